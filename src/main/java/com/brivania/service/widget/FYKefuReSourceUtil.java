/*
 * Looks up resource IDs by name in the app's own package, with one method per resource type, so
 * code can reach layouts, strings, views and other resources without compiled R references. Each
 * int lookup goes through Resources.getIdentifier with the context's package name. It returns 0
 * for a null context or an unknown name, and Android never assigns 0 as a real ID. Styleables are
 * read by reflection instead.
 */
package com.brivania.service.widget;

import android.content.Context;

public class FYKefuReSourceUtil {

    /**
     * Public and non-final, so any code can reassign this tag string.
     */
    public static String Logs = "FYSDK";

    public static int getLayoutId(Context context, String id) {
        // 0 is kept when context is null, which matches what getIdentifier returns for a missing
        // name, so callers test one value.
        int result = 0;
        if (context != null) {
            result = context
                    .getResources()
                    .getIdentifier(id, "layout", context.getPackageName());
        }
        return result;
    }

    public static int getStringId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "string",
                    context.getPackageName());
        }
        return result;
    }

    public static int getDrawableId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "drawable",
                    context.getPackageName());
        }
        return result;
    }

    public static int getStyleId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "style",
                    context.getPackageName());
        }
        return result;
    }

    /**
     * Styleables are not in the resource table, so this reads the package's generated R.styleable:
     * the int[] of a styleable or the int index of one of its attributes, or 0 for no such name.
     */
    public static Object getStyleableId(Context context, String id) {
        // Starts as a boxed Integer 0, so callers must check the runtime type before casting to
        // int[] or Integer.
        Object result = 0;
        if (context != null) {
            try {
                result = Class.forName(context.getPackageName() + ".R$styleable")
                        .getField(id).get(null);
            } catch (ReflectiveOperationException e) {
                // no such styleable: 0, as for the other types
            }
        }
        return result;
    }

    public static int getAnimId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "anim",
                    context.getPackageName());
        }
        return result;
    }

    /**
     * Resolves names declared as view IDs, the kind passed to findViewById.
     */
    public static int getId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "id",
                    context.getPackageName());
        }
        return result;
    }

    public static int getColorId(Context context, String id) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(id, "color",
                    context.getPackageName());
        }
        return result;
    }
}
