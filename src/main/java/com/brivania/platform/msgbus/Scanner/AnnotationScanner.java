package com.brivania.platform.msgbus.Scanner;

import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.MsgType;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the @OnReceiveMsg methods with exactly one parameter in a class and its superclasses
 * (framework classes are skipped). A method with no tags listens on Tag.DEFAULT; a method
 * overridden lower in the hierarchy is taken once, from the lowest class.
 */
public class AnnotationScanner implements Scanner<Object> {

    @Override
    public Class<Object> getScanTarget() {
        return Object.class;
    }

    @Override
    public Set<MsgType> scanAllMsgType(Object entity, Class<?> clazz) {
        Set<MsgType> types = new LinkedHashSet<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = clazz; c != null && !isFramework(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                OnReceiveMsg receive = method.getAnnotation(OnReceiveMsg.class);
                if (receive == null || method.getParameterTypes().length != 1
                        || !seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                method.setAccessible(true);
                Class<?> paramType = method.getParameterTypes()[0];
                if (receive.tags().length == 0) {
                    types.add(new MsgType(Tag.DEFAULT, paramType, method, receive.target(), entity));
                }
                for (Tag tag : receive.tags()) {
                    types.add(new MsgType(tag.value(), paramType, method, receive.target(), entity));
                }
            }
        }
        return types;
    }

    private static boolean isFramework(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
