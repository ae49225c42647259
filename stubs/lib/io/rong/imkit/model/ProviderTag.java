// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.ProviderTag): not the real library; tells the kit which message body a row provider draws and how the row looks.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress() default true;

    boolean hide() default false;

    boolean showReadState() default false;

    boolean showPortrait() default true;

    boolean showWarning() default true;

    boolean centerInHorizontal() default false;

    boolean showSummaryWithName() default true;
}
