/*
 * Splits fast login into a presenter that toggles the history dropdown, tracks the current and
 * pending-delete accounts and sends the token login, and a view that renders the results. The view
 * also hands out its history list, adapter and popup, so the presenter edits them directly instead
 * of keeping copies.
 */
package com.brivania.platform.login.switchAccountLogin.fastLogin;

import android.widget.PopupWindow;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.login.switchAccountLogin.LoginedList.LoginedListAdapter;

import java.util.List;

public interface FastLoginContract {
    interface Presenter extends IFYPresenter<View> {
        /**
         * 激活下拉
         */
        void enableDropDown();
        /**
         * 设置当前登录信息
         */
        void setCurLoginInfo(FYUserInfo userInfo);
        /**
         * 设置需要删除的登录信息
         */
        void setDeleteLoginInfo(FYUserInfo userInfo);
        /**
         * 确认删除
         */
        void sureDeleteLoginInfo();
        /**
         * 取消删除
         */
        void cancelDeleteLoginInfo();
        /**
         * 快速登录
         */
        void doLogin(FYUserInfo userInfo);
    }

    /**
     * In FastLoginFragment, getAdapter and getLoginedListView return null until the dropdown has
     * opened once. The presenter mutates the list from getDataList and then refreshes the adapter,
     * so both must share the same list.
     */
    interface View extends IFYView {

        /**
         * 设置正常状态
         */
        void onDropDownNormal();

        /**
         * 设置激活下拉
         */
        void onDropDownActive();

        /**
         * 重新登录
         */
        void onReLogin();

        /**
         * 当前登录信息
         */
        void onCurLoginInfo(FYUserInfo userInfo);

        /**
         * 历史登录的数据
         */
        List<FYUserInfo> getDataList();

        /**
         * 历史登录数据adpater
         */
        LoginedListAdapter getAdapter();

        /**
         * 历史登录记录列表
         */
        PopupWindow getLoginedListView();
    }
}
