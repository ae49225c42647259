/*
 * Declares an empty public class with no fields or methods.
 */
package com.solnovik.heartfelt.ui.hall.im;

public class ConversationStub {}
