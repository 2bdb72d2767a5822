package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * Public fields with no checks. The eight slot fields each hold one placement string that zaiden
 * hands to AdPlacement.
 */
public class AdSettings {
    public String rash;
    public String ujwalujjala;
    public long espresso;
    public String simon;
    public String chitresh;
    public long tickets;
    public long gently;
    public long ralph;
    public long court;
    public String skinner11,skinner12,skinner21,skinner22,skinner31,skinner32,skinner41,skinner42;
}
