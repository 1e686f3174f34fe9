/*
 * Declares the view and presenter interfaces for the tip dialog, with the presenter typed to that
 * view.
 */
package com.brivania.platform.tip;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface TipContract {

	interface View extends IFYView {
	}

	interface TPresenter extends IFYPresenter<View> {
	}
}
