/*
 * Empty presenter that binds the tip dialog to the ThirdTipContract view.
 */
package com.brivania.platform.userCenter.bindThirdPart.dialog;

import com.brivania.platform.base.FYPresenter;

public class ThirdBindTipPresenter extends FYPresenter<ThirdTipContract.View> implements ThirdTipContract.TPresenter {


}
