/*
 * An empty class in this package that declares no fields or methods.
 */
package com.solnovik.ktv.socket;

public class SocketMarker {
}
