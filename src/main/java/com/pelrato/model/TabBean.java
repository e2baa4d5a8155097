/*
 * Grid tile with two shapes: the four-argument constructor sets enable and leaves desc and colour
 * null, while the five-argument one sets desc and colour and leaves enable null.
 */
package com.pelrato.model;

/**
 * A grid tile: panel options (id, icon, title, enable code) or payment options (id, icon, title,
 * description, colour).
 */
public class TabBean {

    public long id;
    public int icon;
    public String title;
    public String enable;
    public String desc;
    /**
     * A #RRGGBB text that ClareApisAdapter passes to Color.parseColor.
     */
    public String colour;

    /**
     * Panel-option tile.
     */
    public TabBean(long id, int icon, String title, String enable) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.enable = enable;
    }

    /**
     * Payment-option tile.
     */
    public TabBean(long id, int icon, String title, String desc, String colour) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.colour = colour;
    }

    public long getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getEnable() {
        return enable;
    }

    public String getDesc() {
        return desc;
    }

    public String getColour() {
        return colour;
    }
}
