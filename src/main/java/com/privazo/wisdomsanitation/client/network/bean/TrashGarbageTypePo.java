package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One kind of waste from throw/selectType, offered as a filter of the throw list.
 */
public class TrashGarbageTypePo {

    private String classifyDetailsName;
    private String classifyDetailsNum;

    public String getClassifyDetailsName() {
        return classifyDetailsName;
    }

    public void setClassifyDetailsName(String classifyDetailsName) {
        this.classifyDetailsName = classifyDetailsName;
    }

    public String getClassifyDetailsNum() {
        return classifyDetailsNum;
    }

    public void setClassifyDetailsNum(String classifyDetailsNum) {
        this.classifyDetailsNum = classifyDetailsNum;
    }
}
