/*
 * An empty class with no members declared.
 */
package com.solnovik.heartfelt.ui.personal;

public class ReservedPlaceholder {
}
