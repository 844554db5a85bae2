/*
 * Serializable bean for one location record. Numbers start at 0 except locationType, and strings
 * start empty, so the getters return non-null text until a setter stores null. The setters store
 * values as given, with no checks.
 */
package com.valnora.newqpisa.info;

/**
 * 位置信息
 */
public class LocationInfo extends BaseInfo {
    // 位置信息的ID
    private int locationId = 0;
    // 位置信息的名称
    private String locationName = "";
    // 诊疗机构信息的ID
    private int doctorId = 0;
    // 标签的编号
    private String tagCode = "";
    // 经度
    private String longitude = "";
    // 纬度
    private String latitude = "";
    // 定位的方式，-1：未定位
    private int locationType = -1;
    // 定位的时间
    private String locationTime = "";
    // 定位的描述
    private String description = "";
    // 定位的状态
    private int status = 0;
    // 备注
    private String remark = "";

    public String getDescription() {
        return this.description;
    }

    public int getDoctorId() {
        return this.doctorId;
    }

    /**
     * Latitude and longitude are kept as the strings given. Nothing here parses them or checks
     * their range.
     */
    public String getLatitude() {
        return this.latitude;
    }

    public int getLocationId() {
        return this.locationId;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public String getLocationTime() {
        return this.locationTime;
    }

    /**
     * This stays at the -1 default until setLocationType is called, so callers can tell a record
     * that was never assigned a type.
     */
    public int getLocationType() {
        return this.locationType;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTagCode() {
        return this.tagCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
