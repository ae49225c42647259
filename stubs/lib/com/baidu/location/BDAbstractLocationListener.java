/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDAbstractLocationListener); not the real library.
 * Written from the app's calls only, under the SDK's names of the members the app calls.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String message) {
    }
}
