/*
 * Plain holder for an album's count, cover id, id, name and image path.
 */
package com.meltevex.photovideo.Model;

public class Album {
    public int count;
    public long coverId;
    public String id;
    public String name;
    public String strImagePath;
}
