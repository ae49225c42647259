// Stand-in for the short-named (renamed) class d.g.d.a.a.f_2, the pipeline drawee controller
// builder the app fills with an image request. Not the real library: it wraps a real Fresco
// 1.13.0 PipelineDraweeControllerBuilder and hands each call on to it.
package d.g.d.a.a;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class f_2 {

    private final PipelineDraweeControllerBuilder builder;

    public f_2(PipelineDraweeControllerBuilder builder) {
        this.builder = builder;
    }

    /** Lets the new controller reuse the view's current one. */
    public f_2 setOldController(DraweeController oldController) {
        builder.setOldController(oldController);
        return this;
    }

    /** Sets the image request the controller will load. */
    public f_2 c(ImageRequest request) {
        builder.setImageRequest(request);
        return this;
    }

    public DraweeController build() {
        return builder.build();
    }
}
