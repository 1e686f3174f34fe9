/*
 * Empty presenter for the account-switch dialog; all its behaviour is inherited from FYPresenter.
 */
package com.brivania.platform.login.switchAccountLogin;

import com.brivania.platform.base.FYPresenter;

public class SwitchAccoutPresenter extends FYPresenter<SwitchAccountContract.View> implements SwitchAccountContract.Presenter {


}
