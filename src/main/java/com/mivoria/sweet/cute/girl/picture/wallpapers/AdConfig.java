package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * Plain holder pairing a numeric version with its AdSettings; the fields are public and have no checks.
 */
public class AdConfig {
    public long bachelor;
    public AdSettings deeply;
}
