/*
 * Declares one callback method through which an FYSResponse is handed back to the caller.
 */
package com.brivania.service.listener;

import com.brivania.service.model.FYSResponse;

public interface FYServiceCallback {
    void initCallback(FYSResponse response);
}
