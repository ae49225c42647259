package lib.mvp.core.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 presenter 字段上，ViewPresenter 在 attachView 时按字段类型创建实例并赋值。
 * 运行时通过反射读取，所以保留到 RUNTIME。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
}
