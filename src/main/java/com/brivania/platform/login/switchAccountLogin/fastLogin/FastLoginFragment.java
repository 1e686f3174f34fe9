/*
 * Shows the most recent saved account with a one-tap login, a dropdown of the other saved
 * accounts, and entries for phone, WeChat and QQ login. initData fills mDataList from stored
 * history, and index 0 is treated throughout as the current account. The popup, its adapter and
 * its listeners are built on first open and wrap the same mDataList the presenter edits. Delete
 * confirmations return as "tip_sure" or "tip_cancel" messages and are forwarded to the presenter.
 * Phone login is requested by posting "phoneLogin" to the hosting dialog.
 */
package com.brivania.platform.login.switchAccountLogin.fastLogin;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.switchAccountLogin.LoginedList.LoginedListAdapter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.util.ResUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;
import com.brivania.platform.widget.adapter.OnItemChildClickListener;
import com.brivania.platform.widget.adapter.SimpleAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class FastLoginFragment extends PlatFragment<FastLoginContract.Presenter> implements FastLoginContract.View, View.OnClickListener {
    private TextView mTvUsername;
    private ZoomRelativeLayout mZoomDropdown;
    private ImageView mIvDropdown;
    private ZoomRelativeLayout mZoomLogin;
    private ZoomRelativeLayout mZoomPhone;
    private ZoomRelativeLayout mZoomWechat;
    private ZoomRelativeLayout mZoomQQ;
    private ListView mLvLogined;
    PopupWindow mPopupwindow;
    private View mPopupView;
    private LoginedListAdapter mAdapter;
    /**
     * Shared with the adapter and with FastLoginPresenter through getDataList. Whoever changes it
     * must call notifyDataSetChanged.
     */
    private ArrayList<FYUserInfo> mDataList = new ArrayList<>();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so messages reach this fragment only while its
        // view exists.
        MsgBus.get().unregister(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("zoom_dropdown")) {
            mPresenter.enableDropDown();
        } else if (id == FYResUtils.getId("zoom_login")) {
            // Logs in with index 0, which item selection and deletion keep as the displayed
            // account.
            mPresenter.doLogin(mDataList.get(0));
        } else if (id == FYResUtils.getId("zoom_phone")) {
            // SwitchAccountDialog receives this tag and swaps PhoneLoginFragment in place of this
            // fragment.
            MsgBus.get().post("", "phoneLogin");
        }else if (id == FYResUtils.getId("zoom_wechat")){
            Navigater.doWXLogin();
        }else if (id == FYResUtils.getId("zoom_qq")){
            Navigater.doQQLogin();
        }
    }
    @Override
    public FastLoginContract.Presenter bindPresenter() {
        return new FastLoginPresenter();
    }
    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_fast_login");
    }
    @Override
    public void initView(View view) {
        mZoomDropdown = view.findViewById(FYResUtils.getId("zoom_dropdown"));
        mZoomLogin = view.findViewById(FYResUtils.getId("zoom_login"));
        mIvDropdown = view.findViewById(FYResUtils.getId("iv_dropdown"));
        mTvUsername = view.findViewById(FYResUtils.getId("tv_username"));
        mZoomPhone = view.findViewById(FYResUtils.getId("zoom_phone"));
        mZoomWechat = view.findViewById(FYResUtils.getId("zoom_wechat"));
        mZoomQQ = view.findViewById(FYResUtils.getId("zoom_qq"));
        mZoomDropdown.setOnClickListener(this);
        mZoomLogin.setOnClickListener(this);
        MsgBus.get().register(this);
        mZoomPhone.setOnClickListener(this);
        mZoomWechat.setOnClickListener(this);
        mZoomQQ.setOnClickListener(this);
        // The QQ button appears only when the config flag is exactly "1". WeChat also requires the
        // WeChat app to be installed.
        if (APIConfig.getInstance().getQq_login().equals("1")) {
            mZoomQQ.setVisibility(View.VISIBLE);
        } else {
            mZoomQQ.setVisibility(View.GONE);
        }
        if (APIConfig.getInstance().getWechat_login().equals("1") && FYPlatform.getInstance().getWXApi().isWXAppInstalled()) {
            mZoomWechat.setVisibility(View.VISIBLE);
        } else {
            mZoomWechat.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        // When history is null, the list stays empty and no username or current account is set.
        if (SPLocalModel.getInstance().getHistoryUsers() != null) {
            List<FYUserInfo> users = SPLocalModel.getInstance().getHistoryUsers();
            mDataList.clear();
            mDataList.addAll(users);
            // The first stored user becomes both the displayed name and the presenter's current
            // account.
            FYUserInfo userInfo = mDataList.get(0);
            mTvUsername.setText(userInfo.getUsername());
            mPresenter.setCurLoginInfo(userInfo);
        }
    }
    @Override
    public void onDropDownNormal() {
        mIvDropdown.setImageResource(FYResUtils.getDrawableId("dropdownbuttonnormal"));

        // When the popup's own dismissal drives this path through enableDropDown, isShowing is
        // already false, so the guard skips a second dismiss.
        if (mPopupwindow != null && mPopupwindow.isShowing()) mPopupwindow.dismiss();
    }
    @Override
    public void onDropDownActive() {
        mIvDropdown.setImageResource(FYResUtils.getDrawableId("dropdownbuttonactive"));
        if (mPopupwindow == null) {
            // Inflated from the application context with no parent, because the view goes into a
            // PopupWindow rather than this fragment's hierarchy.
            mPopupView = LayoutInflater.from(FYAPP.getInstance().getApplication()).inflate(FYResUtils.getLayoutId("list_logined"), null, false);
            mLvLogined = mPopupView.findViewById(FYResUtils.getId("lv_logined"));
            mAdapter = new LoginedListAdapter(mDataList);
            mLvLogined.setAdapter(mAdapter);
            // The list width copies the dropdown button's width once, at first open; later size
            // changes are not applied.
            mLvLogined.getLayoutParams().width = mZoomDropdown.getWidth();
            // Passing true makes the popup focusable, so it takes touches and key events while
            // open.
            mPopupwindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupwindow.setBackgroundDrawable(new ColorDrawable());
            mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal flips the presenter's isDropDown. For example, open sets it
                    // true, then selecting a row dismisses and flips it back to false, restoring
                    // the normal arrow icon.
                    mPresenter.enableDropDown();
                }
            });
            //删除行上的X
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onItemChildClick(SimpleAdapterHelper helper, View childView, int postion) {
                    int id = childView.getId();

                    if (id == FYResUtils.getId("iv_clear")) {
                        // Records which row's account to delete, then asks for confirmation. The
                        // answer returns as "tip_sure" or "tip_cancel" to the handlers at the end
                        // of this class.
                        mPresenter.setDeleteLoginInfo(mDataList.get(postion));
                        Navigater.getTipDialog(ResUtils.getStringRes(FYResUtils.getStringId("tip_title")),
                                ResUtils.getStringRes(FYResUtils.getStringId("tip_content_delete_confirm"))).show(getChildFragmentManager(), "");
                    }
                }
            });
            //选择历史登录用户，移到列表首位
            mLvLogined.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Moves the chosen account to the front. With [a, b, c], tapping position 2
                    // removes c, leaving [a, b], then inserts it at 0 to give [c, a, b]. After
                    // that, c is shown and used by zoom_login.
                    FYUserInfo item = mDataList.remove(position);
                    mTvUsername.setText(item.getUsername());
                    mPresenter.setCurLoginInfo(item);
                    mDataList.add(0, item);
                    mAdapter.notifyDataSetChanged();
                    mPopupwindow.dismiss();
                }
            });
        }
        // Shown on every activation, reusing the popup built on the first one.
        mPopupwindow.showAsDropDown(mZoomDropdown);
    }
    @Override
    public void onReLogin() {
        // SwitchAccountDialog handles "relogin" by opening LoginDialog and closing itself.
        MsgBus.get().post("", "relogin");
    }
    @Override
    public void onCurLoginInfo(FYUserInfo userInfo) {
        mTvUsername.setText(userInfo.getUsername());
    }

    @Override
    public List<FYUserInfo> getDataList() {
        return mDataList;
    }

    @Override
    public LoginedListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public PopupWindow getLoginedListView() {
        return mPopupwindow;
    }

    /**
     * tip 确认
     */
    @OnReceiveMsg(tags = @Tag(value = "tip_sure"), target = ThreadMode.MAIN)
    public void onSure(Object ob) {
        // Deletes the account stored earlier by setDeleteLoginInfo.
        mPresenter.sureDeleteLoginInfo();
    }
    /**
     * tip 取消
     */
    @OnReceiveMsg(tags = @Tag(value = "tip_cancel"), target = ThreadMode.MAIN)
    public void onCancel(Object ob) {
        mPresenter.cancelDeleteLoginInfo();
    }


}
