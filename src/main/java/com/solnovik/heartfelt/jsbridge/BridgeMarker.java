/*
 * Empty interface with no methods; WebCmdDispatcher also implements it.
 */
package com.solnovik.heartfelt.jsbridge;

public interface BridgeMarker {

}
