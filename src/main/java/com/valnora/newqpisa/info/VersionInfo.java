/*
 * Serializable bean for a software version record. The id starts at 0 and the three strings start
 * empty.
 */
package com.valnora.newqpisa.info;

/**
 * 软件版本信息
 */
public class VersionInfo extends BaseInfo {
    // 版本ID
    private int versionId = 0;
    // 版本名称
    private String versionName = "";
    // 版本代码
    private String versionCode = "";
    // APK文件
    private String attachFile = "";


    public String getAttachFile() {
        return this.attachFile;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public int getVersionId() {
        return this.versionId;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setAttachFile(String attachFile) {
        this.attachFile = attachFile;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The explicit no-argument constructor leaves every field at those defaults.
     */
    public VersionInfo() {
    }
}
