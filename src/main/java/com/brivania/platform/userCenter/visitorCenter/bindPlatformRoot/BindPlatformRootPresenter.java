/*
 * Empty presenter that supplies the base FYPresenter behaviour for the bind-platform root
 * contract.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatformRoot;

import com.brivania.platform.base.FYPresenter;

public class BindPlatformRootPresenter extends FYPresenter<BindPlatformRootContract.View> implements BindPlatformRootContract.Presenter {
}
