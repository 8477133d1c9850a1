/*
 * Describes a sticker category with an id, a name, a directory name, two text flags and its list
 * of StickerBean items. The three constructors fill more of these fields in turn, and each field
 * has a getter and setter.
 */
package com.meltevex.photovideo.Model;

import java.util.ArrayList;

public class StickerCategoryBean {
    public  String ID;
    /**
     * The string "false" is the default for flag only with the one-argument constructor. The other
     * constructors overwrite it with whatever they are given, including null.
     */
    String CategoryName,DirName,flag="false",DownloadFlag;
    ArrayList<StickerBean> arrayList;
    /**
     * Only the name is set, so ID, DirName, DownloadFlag and arrayList stay null.
     */
    public StickerCategoryBean(String categoryName) {
        this.CategoryName = categoryName;
    }

    /**
     * DownloadFlag and arrayList stay null until their setters are called.
     */
    public StickerCategoryBean(String Id,String categoryname,String dirname,String flag) {
        this.ID = Id;
        this.CategoryName = categoryname;
        this.DirName = dirname;
        this.flag = flag;
    }

    public StickerCategoryBean(String Id,String categoryname,String dirname,String flag,String Downloadflag,ArrayList<StickerBean> arrayList) {
        this.ID = Id;
        this.CategoryName = categoryname;
        this.DirName = dirname;
        this.flag = flag;
        this.DownloadFlag=Downloadflag;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getArrayList.
        this.arrayList = arrayList;
    }

    public String getDownloadFlag() {
        return DownloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        DownloadFlag = downloadFlag;
    }

    public ArrayList<StickerBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<StickerBean> arrayList) {
        this.arrayList = arrayList;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

}
