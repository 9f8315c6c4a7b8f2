package com.evtaza.strangerschat.randomcalling.security;

/**
 * Decoding of the remote-config URL and values. The hidden strings stay hidden in this build, so
 * both methods hand their input back unchanged.
 */
public class Decryptor {
    public static String decrypt(String value) {
        return value;
    }

    public static String decryptValue(String value) {
        return value;
    }
}
