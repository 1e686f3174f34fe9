/*
 * Runtime-kept method annotation holding one tag string, nested in OnReceiveMsg.tags as in
 * @Tag("real_name_close").
 */
package com.brivania.platform.msgbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Tag {

    String DEFAULT = "msgbus_default_tag";

    String value();
}
