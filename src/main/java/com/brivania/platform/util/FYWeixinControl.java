/*
 * Holds one action string, initially "action", in an instance created on the first getInstance
 * call. The public static field can also be replaced directly.
 */
package com.brivania.platform.util;

public class FYWeixinControl {
    private String action = "action";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public FYWeixinControl() {
    }

    public static FYWeixinControl fyWeixinControl;

    public static FYWeixinControl getInstance() {
        if (fyWeixinControl == null) {
            fyWeixinControl = new FYWeixinControl();
        }
        return fyWeixinControl;
    }
}
