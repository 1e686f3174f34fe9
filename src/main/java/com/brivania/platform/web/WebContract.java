/*
 * Declares empty presenter and view interfaces that tie WebActivity to WebPresenter.
 */
package com.brivania.platform.web;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface WebContract {

    interface Presenter extends IFYPresenter<View> {

    }

    interface View extends IFYView {

    }
}
