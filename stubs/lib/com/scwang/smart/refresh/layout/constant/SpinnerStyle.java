// Stand-in for SmartRefreshLayout 2.x: the spinner style
// com.scwang.smart.refresh.layout.constant.SpinnerStyle, i.e. how a header or footer moves while
// pulled. Not the real library. Translate is the style that moves with the content; values holds
// every style by its index ordinal (the index the app's XML attributes give).
package com.scwang.smart.refresh.layout.constant;

public final class SpinnerStyle {

    /** Moves along with the content. */
    public static final SpinnerStyle Translate = new SpinnerStyle(0, "Translate", true);

    /** All styles, indexed by their ordinal. */
    public static final SpinnerStyle[] values = {
            Translate,
            new SpinnerStyle(1, "FixedBehind", false),
            new SpinnerStyle(2, "Scale", false),
            new SpinnerStyle(3, "FixedFront", false),
            new SpinnerStyle(4, "MatchLayout", false),
    };

    public final int ordinal;
    private final String name;
    private final boolean translate;

    private SpinnerStyle(int index, String name, boolean translate) {
        this.ordinal = index;
        this.name = name;
        this.translate = translate;
    }

    /** True when the component is drawn moving with the content. */
    public boolean isTranslate() {
        return translate;
    }

    @Override
    public String toString() {
        return name;
    }
}
