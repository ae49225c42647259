// Stand-in for the short-named (renamed) class d.g.d.a.a.b_2, which the app uses as the entry
// to Fresco's drawee controller builders (b_2.a().get() gives a builder, cast to f_2). Not the
// real library: it hands on to the real Fresco 1.13.0 (Fresco.newDraweeControllerBuilder()).
package d.g.d.a.a;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;

public class b_2 {

    private static final Supplier<f_2> BUILDER_SUPPLIER = new Supplier<f_2>() {
        @Override
        public f_2 get() {
            return new f_2(Fresco.newDraweeControllerBuilder());
        }
    };

    /** Supplier of fresh controller builders; each get() starts a new builder. */
    public static Supplier<f_2> a() {
        return BUILDER_SUPPLIER;
    }
}
