package com.jalretix.ui2.e.voicenavi;

/**
 * One understanding result as read by SUJsonParser; fields the JSON lacks stay null (rc stays -1).
 */
public class SUDataBean {

    private String sJson;
    /**
     * rc starts at -1 so that a bean whose JSON has no rc never counts as a success in isMapData
     * or isAnswerData.
     */
    private int rc = -1;
    private String operation;
    private String service;
    private String text;
    private String city;
    private String province;
    private String poi;

    public SUDataBean() {
    }

    public void setsJson(String sJson) {
        this.sJson = sJson;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    /**
     * A successful navigation request (service "map").
     */
    public boolean isMapData() {
        return rc == 0 && "map".equals(service);
    }

    /**
     * A successful result of any other service that carries a text.
     */
    public boolean isAnswerData() {
        // Map results are left out even when they carry a text, so a result is never both kinds. A
        // null or empty text counts as no answer.
        return rc == 0 && !isMapData() && text != null && text.length() > 0;
    }
}
