package com.brivania.platform.service.listener;

import com.brivania.platform.service.model.FYPSResponse;

/**
 * Callbacks for opening and closing the service page. Both receive an FYPSResponse.
 */
public interface FYServiceListener {
    /**
     * 打开客服页的回调
     * @param response 打开或关闭客服视图时的参数
     */
    void fyServiceInitCallback(FYPSResponse response);

    /**
     * 客服页关闭后的回调
     * @param closeResponse 关闭后所携带的类容
     */
    void fyServiceCloseCallBack(FYPSResponse closeResponse);
}
