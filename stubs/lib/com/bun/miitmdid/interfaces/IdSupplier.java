/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IdSupplier); not the real library.
 * Written from the app's calls only.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
