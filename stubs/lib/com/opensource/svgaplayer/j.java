/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.j); not the real library.
 * Written from the app's calls only (a renamed class: the parser).
 */
package com.opensource.svgaplayer;

import android.content.Context;

/** An animation parser, as {@link SVGAParser}. */
public class j extends SVGAParser {
    public j(Context context) {
        super(context);
    }
}
