/*
 * Holds one sticker as two strings, its category name and its sticker name. The constructor sets
 * both of them, and the getters and setters read or replace each one.
 */
package com.meltevex.photovideo.Model;

public class StickerBean {
    String CategoryName,StickerName;

    public StickerBean(String categoryname,String stikername) {
        this.CategoryName = categoryname;
        this.StickerName = stikername;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getStickerName() {
        return StickerName;
    }

    public void setStickerName(String stickerName) {
        StickerName = stickerName;
    }
}
