/*
 * Single-method callback that receives an FYQResponse from initialization.
 */
package com.brivania.question.listener;

import com.brivania.question.model.FYQResponse;

public interface FYQuestionCallback {
    void initCallback(FYQResponse resp);
}
