// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) spinner style
// com.scwang.smart.refresh.layout.constant.b_2, i.e. how a header or footer moves while pulled.
// Not the real library. a is the style that moves with the content; f holds every style by its
// index g (the index the app's XML attributes give).
package com.scwang.smart.refresh.layout.constant;

public final class b_2 {

    /** Moves along with the content. */
    public static final b_2 a = new b_2(0, "Translate", true);

    /** All styles, indexed by their g. */
    public static final b_2[] f = {
            a,
            new b_2(1, "FixedBehind", false),
            new b_2(2, "Scale", false),
            new b_2(3, "FixedFront", false),
            new b_2(4, "MatchLayout", false),
    };

    public final int g;
    private final String name;
    private final boolean translate;

    private b_2(int index, String name, boolean translate) {
        this.g = index;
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
