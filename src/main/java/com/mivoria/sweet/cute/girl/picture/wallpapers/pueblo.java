package com.mivoria.sweet.cute.girl.picture.wallpapers;

/**
 * One ad placement read from a config slot string: network, ad unit id, daily show cap, daily
 * click cap, delay, frequency, limit and wait in ms, comma-separated in that order. A missing
 * part reads as "" or 0.
 */
public class pueblo {
    public String schema;
    public String quit;
    public long fireworks;
    public long saratoga;
    public long condos;
    public long jumped;
    public long policy;
    public long swami;

    public pueblo(String slot) {
        String[] parts = slot.split(",", -1);
        this.schema = part(parts, 0);
        this.quit = part(parts, 1);
        this.fireworks = number(parts, 2);
        this.saratoga = number(parts, 3);
        this.condos = number(parts, 4);
        this.jumped = number(parts, 5);
        this.policy = number(parts, 6);
        this.swami = number(parts, 7);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }

    private static long number(String[] parts, int i) {
        String value = part(parts, i);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
