package com.pelrato.model;

/**
 * A home grid tile: id, icon, title and service code.
 */
public class HomeTabBean {

    public int id;
    public int icon;
    public String title;
    public String code;

    public HomeTabBean(int id, int icon, String title, String code) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
