/*
 * Stand-in for the Bangcle packer's native call gate (com.bangcle.andJni.JniLib1557756502); not
 * the real library. The real one runs code hidden in a native library; nothing of it is decoded
 * or rebuilt here.
 */
package com.bangcle.andJni;

public class JniLib1557756502 {
    /** Runs no hidden code and answers null. */
    public static Object cL(Object... args) {
        return null;
    }
}
