package com.brivania.platform.msgbus.entity;

import java.lang.reflect.Method;

/**
 * One subscription: the handler method of a registered object, the tag it listens on, the type
 * of its single parameter and the thread it runs on.
 */
public class MsgType {
    public final String tag;
    public final Class<?> paramType;
    public final Method method;
    public final ThreadMode threadMode;
    public final Object subscriber;

    public MsgType(String tag, Class<?> paramType, Method method, ThreadMode threadMode, Object subscriber) {
        this.tag = tag;
        this.paramType = paramType;
        this.method = method;
        this.threadMode = threadMode;
        this.subscriber = subscriber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MsgType)) return false;
        MsgType other = (MsgType) o;
        return subscriber == other.subscriber && method.equals(other.method) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(subscriber) * 31 + method.hashCode()) * 31 + tag.hashCode();
    }
}
