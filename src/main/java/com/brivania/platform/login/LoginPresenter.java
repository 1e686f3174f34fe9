/*
 * Presenter for the login dialog; it adds nothing beyond FYPresenter.
 */
package com.brivania.platform.login;

import com.brivania.platform.base.FYPresenter;

public class LoginPresenter extends FYPresenter<LoginContract.View> implements LoginContract.Presenter {
}
