package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * Plain holder pairing a numeric id with its AdSettings; the fields are public and have no checks.
 */
public class AdConfig {
    public long id;
    public AdSettings settings;
}
