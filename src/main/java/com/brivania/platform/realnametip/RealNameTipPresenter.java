/*
 * Empty presenter that the real-name tip dialog creates in bindPresenter.
 */
package com.brivania.platform.realnametip;

import com.brivania.platform.base.FYPresenter;

public class RealNameTipPresenter extends FYPresenter<RealNameTipContract.View>implements RealNameTipContract.TPresenter {
}
