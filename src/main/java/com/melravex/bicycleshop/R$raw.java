package com.melravex.bicycleshop;

/**
 * Raw resource IDs use type byte 0x05, with entries 0 through 3 in name order.
 */
public final class R$raw {
    public static final int beep=0x7f050000;
    public static final int citycode=0x7f050001;
    public static final int keep=0x7f050002;
    public static final int libs=0x7f050003;
}
