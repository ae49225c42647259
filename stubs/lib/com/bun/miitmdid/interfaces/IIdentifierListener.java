/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener); not the real
 * library. Written from the app's calls only.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
