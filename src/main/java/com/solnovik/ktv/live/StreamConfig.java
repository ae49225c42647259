/*
 * Global mutable settings: a seed, a 32-byte key buffer and two flags.
 */
package com.solnovik.ktv.live;

public class  StreamConfig {

    public static long seed = 0L;
    public static byte[] encodedKey = new byte[32];
    public static boolean enabled = true;
    public static boolean debugMode = true;
}
