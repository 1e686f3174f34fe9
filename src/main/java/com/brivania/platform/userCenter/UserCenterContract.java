/*
 * Declares what the user-centre activity and its presenter call on each other. The view exposes
 * its root screen and a refresh callback for after ID verification; the presenter offers the
 * user-info requests and the title push and pop.
 */
package com.brivania.platform.userCenter;

import android.app.Fragment;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.bean.FYLoginUserInfo;

public interface UserCenterContract {
	interface View extends IFYView {
		void onUserInfo(FYLoginUserInfo userInfo);

		Fragment getRootFragment();

		void onVerifiedIDSuccessRefreshUserinfo();
	}

	interface Presenter extends IFYPresenter<View> {
		void getUserInfo();
		void getUserInfo4VerifiedIDSuccess();
		void addTitle(String title);

		void backTitle();
	}
}
