/*
 * Presenter contract: attach a view of type T, and detach it.
 */
package com.brivania.platform.base.view;

public interface IFYPresenter<T> {
    void bindView(T view);
    void unBindView();
}
