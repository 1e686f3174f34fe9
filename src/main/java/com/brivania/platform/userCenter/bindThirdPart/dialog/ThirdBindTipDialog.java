/*
 * Shows a tip with a single button, taking its title and message from the fragment arguments.
 * initView binds the four views and hides the cancel button, so only the confirm button can be
 * seen; both buttons still dismiss the dialog. An arguments bundle must be set before initData
 * runs, because initData reads the title and content keys from it.
 */
package com.brivania.platform.userCenter.bindThirdPart.dialog;

import android.view.View;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class ThirdBindTipDialog extends PlatDialog<ThirdBindTipPresenter> implements ThirdTipContract.View,View.OnClickListener{

    private TextView mTvTitle;
    private TextView mTvContent;
    private ZoomRelativeLayout mZoomCancel;
    private ZoomRelativeLayout mZoomSure;


    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_tip_third");
    }

    @Override
    public void initView(android.view.View view) {
        mTvTitle = view.findViewById(FYResUtils.getId("tv_title"));
        mTvContent = view.findViewById(FYResUtils.getId("tv_content"));
        mZoomCancel = view.findViewById(FYResUtils.getId("zoom_cancel"));
        mZoomSure = view.findViewById(FYResUtils.getId("zoom_sure"));

        mZoomSure.setOnClickListener(this);
        mZoomCancel.setOnClickListener(this);

        mZoomCancel.setVisibility(android.view.View.GONE);
    }

    @Override
    public void initData() {
        // A missing key leaves the layout's own text in place.
        String title = getArguments().getString("title");
        if (title != null) {
            mTvTitle.setText(title);
        }
        String content = getArguments().getString("content");
        if (content != null) {
            mTvContent.setText(content);
        }
    }

    @Override
    public ThirdBindTipPresenter bindPresenter() {
        return new ThirdBindTipPresenter();
    }

    @Override
    public void onClick(android.view.View v) {
        int i = v.getId();
        // Ids are looked up by name at run time, so this is a chain of if tests rather than a
        // switch on constants.
        if (i == FYResUtils.getId("zoom_sure")) {
            dismiss();

        } else if (i == FYResUtils.getId("zoom_cancel")) {
            dismiss();

        }
    }
}
