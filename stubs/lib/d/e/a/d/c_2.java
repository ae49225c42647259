/*
 * Stand-in for the one-key login SDK's auth page look (d.e.a.d.c_2, a renamed class, with its
 * Builder); not the real library. Written from the app's calls only, under the short (renamed)
 * member names the app calls. It only keeps the settings; no auth page is shown by the
 * stand-in QuickLoginManager.
 */
package d.e.a.d;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /** The settings by setter and argument types, e.g. "i(int)". */
    final Map<String, Object> settings;
    /** The app's own views to put on the page, each with its click callback. */
    final List<Object[]> customViews;

    c_2(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public static class Builder {
        final Map<String, Object> settings = new LinkedHashMap<>();
        final List<Object[]> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder a(int v) {
            return put("a(int)", v);
        }

        public Builder b(int v) {
            return put("b(int)", v);
        }

        public Builder c(int v) {
            return put("c(int)", v);
        }

        public Builder d(int v) {
            return put("d(int)", v);
        }

        public Builder e(int v) {
            return put("e(int)", v);
        }

        public Builder f(int v) {
            return put("f(int)", v);
        }

        public Builder g(int v) {
            return put("g(int)", v);
        }

        public Builder h(int v) {
            return put("h(int)", v);
        }

        public Builder i(int v) {
            return put("i(int)", v);
        }

        public Builder j(int v) {
            return put("j(int)", v);
        }

        public Builder k(int v) {
            return put("k(int)", v);
        }

        public Builder l(int v) {
            return put("l(int)", v);
        }

        public Builder m(int v) {
            return put("m(int)", v);
        }

        public Builder n(int v) {
            return put("n(int)", v);
        }

        public Builder o(int v) {
            return put("o(int)", v);
        }

        public Builder p(int v) {
            return put("p(int)", v);
        }

        public Builder q(int v) {
            return put("q(int)", v);
        }

        public Builder r(int v) {
            return put("r(int)", v);
        }

        public Builder s(int v) {
            return put("s(int)", v);
        }

        public Builder a(int v1, int v2) {
            return put("a(int,int)", new int[]{v1, v2});
        }

        public Builder a(boolean v) {
            return put("a(boolean)", v);
        }

        public Builder b(boolean v) {
            return put("b(boolean)", v);
        }

        public Builder a(String v) {
            return put("a(String)", v);
        }

        public Builder b(String v) {
            return put("b(String)", v);
        }

        public Builder a(String name, String url) {
            return put("a(String,String)", new String[]{name, url});
        }

        public Builder b(String name, String url) {
            return put("b(String,String)", new String[]{name, url});
        }

        public Builder a(Drawable v) {
            return put("a(Drawable)", v);
        }

        public Builder b(Drawable v) {
            return put("b(Drawable)", v);
        }

        public Builder c(Drawable v) {
            return put("c(Drawable)", v);
        }

        public Builder d(Drawable v) {
            return put("d(Drawable)", v);
        }

        public Builder e(Drawable v) {
            return put("e(Drawable)", v);
        }

        /** Adds one of the app's views to the page, with the callback for clicks on it. */
        public Builder a(View view, boolean finishOnClick, boolean inTitleBar, Object callback) {
            customViews.add(new Object[]{view, finishOnClick, inTitleBar, callback});
            return this;
        }

        /** Builds the look. */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
