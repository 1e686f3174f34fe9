/*
 * Presenter for the verified-identity display; it adds nothing to its FYPresenter base.
 */
package com.brivania.platform.userCenter.verifiedIDInfo;

import com.brivania.platform.base.FYPresenter;

public class VerifiedIDInfoPresenter extends FYPresenter<VerifiedIDInfoContract.View> implements VerifiedIDInfoContract.Presenter {

}
