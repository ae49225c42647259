/*
 * Holds a checked exception type, nested static so it needs no enclosing instance.
 */
package com.solnovik.heartfelt.utils;

public class PhoneUtils {

    public static class MethodNotFoundException extends Exception {
        public static final long serialVersionUID = -3241033488141442594L;

        /**
         * Package-private, so only code in this package can create one.
         */
        MethodNotFoundException(String message) {
            super(message);
        }
    }

}
