/*
 * An empty event posted by SingleLoginConnection after a login response with result 1.
 */
package com.solnovik.ktv.socket;

public class SingleLoginSuccessEvent {
}
