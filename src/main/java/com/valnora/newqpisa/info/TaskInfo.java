/*
 * Carries one task's id, its parameter maps, a visit id, a file list, a status flag and a result
 * string. It does not extend BaseInfo, so it is not Serializable. Apart from taskFlag, which
 * starts at 0, every field is left null until a constructor or setter assigns it.
 */
package com.valnora.newqpisa.info;

import java.util.HashMap;
import java.util.List;

/**
 * 任务信息
 */
public class TaskInfo {

    /**
     * 任务ID
     */
    private int taskId;
    /**
     * 结果集
     */
    private List<HashMap<String, String>> paramMapList;
    /**
     * 当前受访者ID
     */
    private String visitId;
    /**
     * 文件集
     */
    private List<String> fileList;
    /**
     * 任务状态标志
     */
    private int taskFlag = 0;
    /**
     * 结果信息
     */
    private String result;

    /**
     * Sets only the id and visitId, so getParamMapList, getFileList and getResult return null
     * until they are set.
     */
    public TaskInfo(int taskId, String visitId) {
        this.taskId = taskId;
        this.visitId = visitId;
    }

    /**
     * Sets only the id and the map list, so visitId, fileList and result start as null.
     */
    public TaskInfo(int taskId, List<HashMap<String, String>> paramMapList) {
        this.taskId = taskId;
        this.paramMapList = paramMapList;
    }



    public String getVisitId() {
        return visitId;
    }

    public String getResult() {
        return result;
    }

    /**
     * 获取任务状态标志
     *
     * @return 任务状态标志
     */
    public int getTaskFlag() {
        return taskFlag;
    }

    /**
     * 获取任务ID
     *
     * @return 任务ID
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * 设置文件集
     *
     * @param fileList 文件集
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    /**
     * 获取文件集
     *
     * @return 文件集
     */
    public List<String> getFileList() {
        return fileList;
    }

    /**
     * 获取结果集
     *
     * @return 结果集
     */
    public List<HashMap<String, String>> getParamMapList() {
        // Returns the list reference itself, so callers that change it change this task's data.
        return paramMapList;
    }

    /**
     * 设置结果集
     *
     * @param paramMapList 结果集
     */
    public void setParamMapList(List<HashMap<String, String>> paramMapList) {
        this.paramMapList = paramMapList;
    }

    /**
     * 设置当前受访者ID
     *
     * @param visitId 受访者ID
     */
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * 设置返回结果
     *
     * @param result 返回结果
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 设置任务状态标志
     *
     * @param taskFlag 任务状态标志
     */
    public void setTaskFlag(int taskFlag) {
        this.taskFlag = taskFlag;
    }

    /**
     * 设置任务ID
     *
     * @param taskId 任务ID
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        // visitId and result are wrapped in single quotes. Null fields print as null, for example
        // visitId='null'.
        return "TaskInfo{" +
                "taskId=" + taskId +
                ", paramMapList=" + paramMapList +
                ", visitId='" + visitId + '\'' +
                ", fileList=" + fileList +
                ", taskFlag=" + taskFlag +
                ", result='" + result + '\'' +
                '}';
    }
}
