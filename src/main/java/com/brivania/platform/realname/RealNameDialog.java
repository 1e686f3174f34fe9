/*
 * Dialog that hosts the user real-name fragment and closes itself on message-bus posts. initView
 * registers with MsgBus, puts a UserRealNameFragment into the "content" container and sizes the
 * window, and onDestroyView unregisters. A post tagged "real_name_close" only dismisses it, while
 * "force_name_close" dismisses it and then calls Navigater.doSWLogin. The window is made square,
 * with its side taken from screen-pixel bands that differ between orientation setting "0" and any
 * other value.
 */
package com.brivania.platform.realname;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.realname.userrealname.UserRealNameFragment;

public class RealNameDialog extends PlatDialog<RealNameContract.Presenter> implements RealNameContract.View {
    public UserRealNameFragment userRealNameFragment;

    @Override
    public RealNameContract.Presenter bindPresenter() {
        return new RealNamePresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_real_dialog");
    }

    @Override
    public void initView(View inflate) {

        // Registration lets the annotated close handlers below receive posts; it pairs with the
        // unregister in onDestroyView.
        MsgBus.get().register(this);

        userRealNameFragment = new UserRealNameFragment();

        // commitAllowingStateLoss lets the swap go through even after instance state was saved,
        // accepting that it may not be restored.
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), userRealNameFragment).commitAllowingStateLoss();

        // Requires getDialog() to be non-null by the time initView runs, since setBottomLayout
        // dereferences it without a check.
        setBottomLayout();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }


    /**
     * Posts with this tag come from UserRealNameFragment's skip and back buttons, its onSure
     * handler, and UserRealNamePresenter after a status-0 reply; the payload is ignored.
     */
    @OnReceiveMsg(tags = {@Tag("real_name_close")}, target = ThreadMode.MAIN)
    public void onCloseRealName(Object entity) {
        dismissAllowingStateLoss();
    }

    /**
     * Reached through UserRealNameFragment.onForceSure, which relays force_tip_sure under this
     * tag; the dismiss happens before doSWLogin is called.
     */
    @OnReceiveMsg(tags = {@Tag("force_name_close")}, target = ThreadMode.MAIN)
    public void onCloseForceRealName(Object entity) {
        dismissAllowingStateLoss();

        Navigater.doSWLogin();
    }

    private void setBottomLayout() {
        final Window win = getDialog().getWindow();
        if (win != null) {
            // Setting "0" sizes from heightPixels with no bottom padding; any other value sizes
            // from widthPixels and pads the bottom by 10.
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                win.getDecorView().setPadding(10, 10, 0, 0);

                DisplayMetrics dm = FYAPP.getInstance().getApplication().getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = win.getAttributes();

                // Width is a share of screen height chosen by band, e.g. heightPixels 720 gives
                // 720 * 0.92 = 662.4, truncated to 662.
                if (dm.heightPixels < 800) {
                    params.width = (int) (dm.heightPixels * 0.92);
                } else if (800 <= dm.heightPixels && dm.heightPixels < 1000) {
                    params.width = (int) (dm.heightPixels * 0.91);
                } else if (1000 <= dm.heightPixels && dm.heightPixels < 1300) {
                    // In the 1000–1299 height band, width is set only when widthPixels is strictly
                    // between 1000 and 2000 or above 2000; e.g. 1080 × 1920 gives 1080 * 0.89 =
                    // 961. A width of exactly 2000, or of 1000 or less, leaves params.width as the
                    // window had it.
                    if (1000 < dm.widthPixels && dm.widthPixels < 2000) {
                        params.width = (int) (dm.heightPixels * 0.89);
                    } else if (dm.widthPixels > 2000) {
                        params.width = (int) (dm.heightPixels * 0.89);
                    }
                } else if (1300 <= dm.heightPixels && dm.heightPixels < 2000) {
                    params.width = (int) (dm.heightPixels * 0.86);
                } else if (dm.heightPixels >= 2000) {
                    params.width = (int) (dm.heightPixels * 0.89);
                }

                // Copying width into height makes the window square; where no band set the width,
                // the height takes the existing width value.
                params.height = params.width;

                win.setAttributes(params);
            } else {
                win.getDecorView().setPadding(10, 10, 0, 10);

                DisplayMetrics dm = FYAPP.getInstance().getApplication().getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = win.getAttributes();

                // Here the side is a share of widthPixels: under 800 high it is the full width,
                // and 800–999 high it is 90%, e.g. width 1280 at height 900 gives 1152.
                if (dm.heightPixels < 800) {
                    params.width = dm.widthPixels;
                } else if (800 <= dm.heightPixels && dm.heightPixels < 1000) {
                    params.width = (int) (dm.widthPixels * 0.9);
                } else if (dm.widthPixels < 2000) {
                    if (1000 <= dm.heightPixels && dm.heightPixels < 2000) {
                        params.width = (int) (dm.widthPixels * 0.9);
                    } else if (dm.heightPixels >= 2000) {
                        params.width = (int) (dm.widthPixels * 0.9);
                    }
                } else if (dm.heightPixels > 2000) {
                    params.width = (int) (dm.widthPixels * 0.9);
                }

                params.height = params.width;
                win.setAttributes(params);
            }

        }
    }
}
