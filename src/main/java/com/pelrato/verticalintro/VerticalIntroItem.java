/*
 * Plain page record filled through a nested builder whose setters write straight into one
 * instance. build returns that same object, so builder calls made after build still change it.
 * Fields never set stay 0 or null.
 */
package com.pelrato.verticalintro;

/**
 * One intro page: background colour resource, image resource, title and text.
 */
public class VerticalIntroItem {

    public int backgroundColor;
    public int image;
    public String title;
    public String text;

    public static class Builder {
        private final VerticalIntroItem item = new VerticalIntroItem();

        public Builder backgroundColor(int colorRes) {
            item.backgroundColor = colorRes;
            return this;
        }

        public Builder image(int drawableRes) {
            item.image = drawableRes;
            return this;
        }

        public Builder title(String title) {
            item.title = title;
            return this;
        }

        public Builder text(String text) {
            item.text = text;
            return this;
        }

        public VerticalIntroItem build() {
            return item;
        }
    }
}
