/*
 * Empty marker interface with no members; HomePagePresenter2 implements it.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

public interface HomePageMarker {
}
