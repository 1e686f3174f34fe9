/*
 * Presenter for the real-name dialog that declares nothing beyond FYPresenter.
 */
package com.brivania.platform.realname;

import com.brivania.platform.base.FYPresenter;

public class RealNamePresenter extends FYPresenter<RealNameContract.View> implements RealNameContract.Presenter {

}
