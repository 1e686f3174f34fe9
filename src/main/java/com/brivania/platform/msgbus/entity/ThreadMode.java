/*
 * Two delivery choices, MAIN and BACKGROUND, chosen per receiver through OnReceiveMsg.target.
 */
package com.brivania.platform.msgbus.entity;

public enum ThreadMode {
    MAIN,
    BACKGROUND
}
