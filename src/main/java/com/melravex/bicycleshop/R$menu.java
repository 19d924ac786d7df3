package com.melravex.bicycleshop;

/**
 * Menu resource IDs use type byte 0x0c. The single entry has index 0.
 */
public final class R$menu {
    public static final int main=0x7f0c0000;
}
