package com.pelrato.model;

/**
 * A home grid tile: id, icon and title (the callers' last argument repeats the id as text).
 */
public class HomeTabBean {

    public int id;
    public int icon;
    public String title;

    public HomeTabBean(int id, int icon, String title, String code) {
        this.id = id;
        this.icon = icon;
        this.title = title;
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
