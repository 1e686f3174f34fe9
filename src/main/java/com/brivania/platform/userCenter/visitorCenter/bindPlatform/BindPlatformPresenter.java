/*
 * Presenter for the bind dialog, with no behavior beyond its FYPresenter base.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatform;

import com.brivania.platform.base.FYPresenter;

public class BindPlatformPresenter extends FYPresenter<BindPlatformContract.View> implements BindPlatformContract.Presenter {

}
