package cn.gundam.sdk.shell.even;

/**
 * Stands for the UC SDK's event receiver (cn.gundam.sdk.shell.even.SDKEventReceiver), which can't
 * be had here: a subclass takes the SDK's events in its @Subscribe methods.
 */
public abstract class SDKEventReceiver {
}
