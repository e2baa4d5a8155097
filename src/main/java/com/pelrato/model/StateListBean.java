package com.pelrato.model;

/**
 * A state (circle) by its code and name.
 */
public class StateListBean {

    public String code;
    public String title;

    public StateListBean(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
