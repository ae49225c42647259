/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solnovik.ktv.widget;

public class EmptyWidget {
}
