/*
 * An empty event type that RoomServerConnection posts through EventBusHelper when its retries or
 * heartbeats fail.
 */
package com.solnovik.ktv.socket;

public class RoomErrorEvent {
}
