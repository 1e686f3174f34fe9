package cn.gundam.sdk.shell.open;

/**
 * Stands for the UC SDK's screen orientation (cn.gundam.sdk.shell.open.UCOrientation), which can't
 * be had here.
 */
public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
