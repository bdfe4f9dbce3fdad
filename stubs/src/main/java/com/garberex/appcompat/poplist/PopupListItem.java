// Stand-in for the UI toolkit's PopupListItem: one entry of a COUIPopupListWindow, made with its Builder.
package com.garberex.appcompat.poplist;

public class PopupListItem {
    private final String title;
    private final boolean checked;
    private final int hintType;
    private final int redDotAmount;

    private PopupListItem(Builder builder) {
        title = builder.title;
        checked = builder.checked;
        hintType = builder.hintType;
        redDotAmount = builder.redDotAmount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /** How the red dot is drawn: 0 a plain dot, otherwise with redDotAmount in it. */
    public int getHintType() {
        return hintType;
    }

    /** The red dot shows while this is above 0. */
    public int getRedDotAmount() {
        return redDotAmount;
    }

    /** Whether tapping this entry opens a second list; the builder makes no such entries. */
    public boolean hasSubArray() {
        return false;
    }

    public static class Builder {
        private String title;
        private boolean checked;
        private int hintType;
        private int redDotAmount;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setHintType(int hintType) {
            this.hintType = hintType;
            return this;
        }

        public Builder setRedDotAmount(int redDotAmount) {
            this.redDotAmount = redDotAmount;
            return this;
        }

        /** Clears the builder for the next item. */
        public Builder reset() {
            title = null;
            checked = false;
            hintType = 0;
            redDotAmount = 0;
            return this;
        }

        public PopupListItem build() {
            return new PopupListItem(this);
        }
    }
}
