/*
 * Declares a runtime-retained annotation for fields whose value is a class, which reflection can
 * read from the annotated field.
 */
package com.solnovik.ktv.socket;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * field annotation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldClassAnnotation {
    Class value();
}
