/*
 * Contract pairing a target class with a method that collects MsgType values for an entity.
 */
package com.brivania.platform.msgbus.Scanner;

import com.brivania.platform.msgbus.entity.MsgType;

import java.util.Set;

public interface Scanner<T> {

  Class<T> getScanTarget();

  Set<MsgType> scanAllMsgType(T entity, Class<?> clazz);
}
