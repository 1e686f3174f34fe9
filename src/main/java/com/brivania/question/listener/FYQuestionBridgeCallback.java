/*
 * Single-method callback that receives a string key and a string value.
 */
package com.brivania.question.listener;

public interface FYQuestionBridgeCallback {
    void callback(String key,String value);
}
