package cn.gundam.sdk.shell.exception;

/**
 * Stands for the UC SDK's exception (cn.gundam.sdk.shell.exception.AliLackActivityException), which can't be had
 * here: thrown when no activity was given.
 */
public class AliLackActivityException extends Exception {
}
