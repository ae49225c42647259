/*
 * An empty event posted by SingleLoginConnection on errors, exhausted retries and failed
 * heartbeats.
 */
package com.solnovik.ktv.socket;

public class SingleErrorEvent {
}
