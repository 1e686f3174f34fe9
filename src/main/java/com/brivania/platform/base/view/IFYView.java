/*
 * Feedback a page can show: a loading state and error or tip messages.
 */
package com.brivania.platform.base.view;

public interface IFYView {
    void startLoading(String msg);
    void stopLoading();
    void showErrorMsg(String errorMsg);
    void showTipMsg(String tip);

}
