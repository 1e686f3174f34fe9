/*
 * Runtime-kept method annotation that lists tag names and picks main or background delivery,
 * defaulting to MAIN; RealNameDialog and UserRealNameFragment mark their receivers with it.
 */
package com.brivania.platform.msgbus.annotation;

import com.brivania.platform.msgbus.entity.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnReceiveMsg {

    /**
     * Empty by default, so an unannotated tag list names no tags.
     */
    Tag[] tags() default {};

    ThreadMode target() default ThreadMode.MAIN;
}
