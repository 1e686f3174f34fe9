/*
 * Looks up resource ids by resource name. Each method passes the application from
 * FYAPP.getInstance() to the matching FYKefuReSourceUtil lookup. The application is fetched on
 * every call, so no Context is held in this class.
 */
package com.brivania.core.utils;

import com.brivania.core.base.FYAPP;
import com.brivania.service.widget.FYKefuReSourceUtil;

/**
 * Resource ids by name in the app's package, through FYKefuReSourceUtil.
 */
public class FYResUtils {

    /**
     * Same pattern for every lookup below: only the resource type differs, and the name is passed
     * through unchanged.
     */
    public static int getLayoutId(String name) {
        return FYKefuReSourceUtil.getLayoutId(FYAPP.getInstance().getApplication(), name);
    }

    public static int getId(String name) {
        return FYKefuReSourceUtil.getId(FYAPP.getInstance().getApplication(), name);
    }

    public static int getDrawableId(String name) {
        return FYKefuReSourceUtil.getDrawableId(FYAPP.getInstance().getApplication(), name);
    }

    public static int getColorId(String name) {
        return FYKefuReSourceUtil.getColorId(FYAPP.getInstance().getApplication(), name);
    }

    public static int getStringId(String name) {
        return FYKefuReSourceUtil.getStringId(FYAPP.getInstance().getApplication(), name);
    }

    public static int getAnimId(String name) {
        return FYKefuReSourceUtil.getAnimId(FYAPP.getInstance().getApplication(), name);
    }
}
