/*
 * Static helpers turn a resource name into its id for layouts, strings, drawables, styles,
 * animations, view ids and colours, using the context's package name. Every helper returns 0 for a
 * null context, and callers must check for 0 before using the id.
 */
package com.brivania.platform.service.widget;

import android.content.Context;

/**
 * Resolves resource ids by name from the calling Context's own package. This lets lookups work
 * without a generated R class, except styleables, which only that class holds.
 */
public class FYKefuReSourceUtil {
    public static String Logs="FYSDK";

    public static int getLayoutId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            // getIdentifier looks the name up at run time and returns 0 when no resource of that
            // name and type exists. A missing or renamed resource therefore yields 0 instead of a
            // build error.
            resId= context.getResources().getIdentifier(resName, "layout", context.getPackageName());
        }
        return resId;
    }

    public static int getStringId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "string", context.getPackageName());
        }
        return resId;
    }

    public static int getDrawableId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        }
        return resId;
    }

    public static int getStyleId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "style", context.getPackageName());
        }
        return resId;
    }


    //styleable资源
    public static Object getStyleableId(Context context,String resName){
        // A boxed Integer 0 is the failure value. On success the field's own value is returned,
        // which in a generated R$styleable is either an int[] of attribute ids or an int index,
        // hence the Object return type.
        Object resId=0;
        if(context!=null) {
            try {
                // Class.forName looks for R under getPackageName(). If the R class is generated
                // under a different package, the lookup fails and 0 is returned.
                resId= Class.forName(context.getPackageName()+".R$styleable").getField(resName).get(null);
            } catch (ReflectiveOperationException e) {
                // no such styleable: 0, as for the other types
            }
        }
        return resId;
    }

    public static int getAnimId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "anim", context.getPackageName());
        }
        return resId;
    }

    public static int getId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "id", context.getPackageName());
        }
        return resId;
    }

    public static int getColorId(Context context,String resName){
        int resId=0;
        if(context!=null) {
            resId= context.getResources().getIdentifier(resName, "color", context.getPackageName());
        }
        return resId;
    }



}
