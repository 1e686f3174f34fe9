package cn.gundam.sdk.shell.exception;

/**
 * Stands for the UC SDK's exception (cn.gundam.sdk.shell.exception.AliNotInitException), which can't be had
 * here: thrown when the SDK is not initialised.
 */
public class AliNotInitException extends Exception {
}
