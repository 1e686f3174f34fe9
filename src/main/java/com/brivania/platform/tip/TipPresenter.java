/*
 * Presenter for the tip dialog, adding nothing to the base presenter.
 */
package com.brivania.platform.tip;

import com.brivania.platform.base.FYPresenter;

public class TipPresenter extends FYPresenter<TipContract.View> implements TipContract.TPresenter {

}
