/*
 * Presenter with no behaviour of its own, bound by the forced tip dialog.
 */
package com.brivania.platform.realname.userrealname.forcerealname;

import com.brivania.platform.base.FYPresenter;

public class ForceTipPresenter extends FYPresenter<ForceTipContract.View>implements ForceTipContract.TPresenter {
}
