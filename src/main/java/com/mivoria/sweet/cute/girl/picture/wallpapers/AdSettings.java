package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * Public fields with no checks. The eight slot fields are kept as they stand and have no shown
 * readers here.
 */
public class AdSettings {
    public String name;
    public String title;
    public long limit;
    public String url;
    public String description;
    public long createdAt;
    public long updatedAt;
    public long endTime;
    public long startTime;
    public String slot11,slot12,slot21,slot22,slot31,slot32,slot41,slot42;
}
