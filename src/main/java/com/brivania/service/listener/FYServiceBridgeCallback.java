/*
 * Takes a key and its text value on each call.
 */
package com.brivania.service.listener;

public interface FYServiceBridgeCallback {
    void callback(String key,String value);
}
