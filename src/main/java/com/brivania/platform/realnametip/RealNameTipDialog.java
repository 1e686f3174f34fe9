/*
 * Shows a two-button tip dialog from the dialog_vistor_dialog layout, with title and content taken
 * from its arguments Bundle. initView wires both buttons to onClick and initData fills the text.
 * Each tap dismisses the dialog and then posts the payload 1 on the message bus under the cancel
 * or confirm tag.
 */
package com.brivania.platform.realnametip;

import android.view.View;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class RealNameTipDialog extends PlatDialog<RealNameTipPresenter> implements RealNameTipContract.View, View.OnClickListener {
    /**
     * Tags that subscribers use to tell a cancel tap from a confirm tap.
     */
    public static final String REAL_TIP_CANCEL = "real_tip_cancel";
    public static final String REAL_TIP_SURE = "real_tip_sure";
    private TextView mTvTitle;
    private TextView mTvContent;
    private ZoomRelativeLayout mZoomCancel;
    private ZoomRelativeLayout mZoomSure;



    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_vistor_dialog");
    }

    @Override
    public void initView(View view) {
        mTvTitle=view.findViewById(FYResUtils.getId("tv_title"));
        mTvContent=view.findViewById(FYResUtils.getId("tv_content"));
        mZoomCancel=view.findViewById(FYResUtils.getId("zoom_cancel"));
        mZoomSure=view.findViewById(FYResUtils.getId("zoom_sure"));
        mZoomSure.setOnClickListener(this);
        mZoomCancel.setOnClickListener(this);


    }

    @Override
    public void initData() {
        // Needs an arguments Bundle; when title or content is absent the layout's default text
        // stays.
        String title=getArguments().getString("title");
        if(title!=null){
            mTvTitle.setText(title);
        }
        String content=getArguments().getString("content");
        if(content!=null){
            mTvContent.setText(content);
        }

    }

    @Override
    public RealNameTipPresenter bindPresenter() {
        return new RealNameTipPresenter();
    }



    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime, so these names must match the ones used in
        // initView.
        if (v.getId() == FYResUtils.getId("zoom_sure")) {
            dismiss();
            MsgBus.get().post(1, REAL_TIP_SURE);
        } else if (v.getId() == FYResUtils.getId("zoom_cancel")) {
            dismiss();
            MsgBus.get().post(1, REAL_TIP_CANCEL);
        }
    }
}
