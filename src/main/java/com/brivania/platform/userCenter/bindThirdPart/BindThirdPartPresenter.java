package com.brivania.platform.userCenter.bindThirdPart;

import com.brivania.platform.base.FYPresenter;

/**
 * @描述 第三方绑定
 */
public class BindThirdPartPresenter extends FYPresenter<BindThirdPartContract.View> implements BindThirdPartContract.Presenter {

}
