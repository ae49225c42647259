package com.solnovik.heartfelt.ui.personal.homepage;

/**
 * Empty interface declaring no members, usable only as a type tag.
 */
public interface HomePageTag {
}
