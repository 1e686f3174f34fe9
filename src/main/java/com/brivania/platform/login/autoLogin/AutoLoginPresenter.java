/*
 * Presenter for the auto-login dialog; it adds nothing beyond FYPresenter.
 */
package com.brivania.platform.login.autoLogin;

import com.brivania.platform.base.FYPresenter;

public class AutoLoginPresenter extends FYPresenter<AutotLoginContract.View> implements AutotLoginContract.Presenter {
}
