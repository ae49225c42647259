package app.mvp.core.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity 的 presenter 字段上：按字段类型创建 presenter 并 attachView(activity)。
 * 运行时通过反射读取，所以保留到 RUNTIME。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectPresenter {
}
