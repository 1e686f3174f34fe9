/*
 * Presenter returned by WebActivity.bindPresenter, adding nothing to FYPresenter.
 */
package com.brivania.platform.web;

import com.brivania.platform.base.FYPresenter;

public class WebPresenter  extends FYPresenter<WebContract.View> implements  WebContract.Presenter {

}
