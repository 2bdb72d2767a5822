package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * One ad placement read from a config slot string: network, ad unit id, daily show cap, daily
 * click cap, delay, frequency, limit and wait in ms, comma-separated in that order. A missing
 * part reads as "" or 0.
 */
public class AdPlacement {
    public String network;
    public String adUnitId;
    public long maxShows;
    public long maxClicks;
    public long delay;
    public long frequency;
    public long limit;
    public long waitMillis;

    public AdPlacement(String slot) {
        // A limit of -1 keeps trailing empty parts, so "a,b,," yields four parts and a blank part
        // reads as "" or 0, never a shifted field.
        String[] parts = slot.split(",", -1);
        this.network = part(parts, 0);
        this.adUnitId = part(parts, 1);
        this.maxShows = number(parts, 2);
        this.maxClicks = number(parts, 3);
        this.delay = number(parts, 4);
        this.frequency = number(parts, 5);
        this.limit = number(parts, 6);
        this.waitMillis = number(parts, 7);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }

    private static long number(String[] parts, int i) {
        String value = part(parts, i);
        // A blank part reads as 0, but a part that is not a whole number throws
        // NumberFormatException from the constructor.
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
