/*
 * Shows a two-button tip dialog whose title and content come from its arguments Bundle, and turns
 * each button tap into a message bus post. initView looks up the views by resource name and wires
 * both buttons to onClick. initData then fills the text. onClick dismisses the dialog before
 * posting, so receivers act after it is gone.
 */
package com.brivania.platform.realname.userrealname.forcerealname;

import android.view.View;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class ForceTipDialog extends PlatDialog<ForceTipPresenter> implements ForceTipContract.View, View.OnClickListener {
    /**
     * Message tags posted on cancel and confirm; receivers subscribe by these strings.
     */
    public static final String FORCE_TIP_CANCEL = "force_tip_cancel";
    public static final String FORCE_TIP_SURE = "force_tip_sure";
    private TextView mTvTitle;
    private TextView mTvContent;
    private ZoomRelativeLayout mZoomCancel;
    private ZoomRelativeLayout mZoomSure;



    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_force_tip");
    }

    @Override
    public void initView(android.view.View view) {
        mTvTitle=view.findViewById(FYResUtils.getId("tv_title"));
        mTvContent=view.findViewById(FYResUtils.getId("tv_content"));
        mZoomCancel=view.findViewById(FYResUtils.getId("zoom_cancel"));
        mZoomSure=view.findViewById(FYResUtils.getId("zoom_sure"));
        mZoomSure.setOnClickListener(this);
        mZoomCancel.setOnClickListener(this);


    }

    @Override
    public void initData() {
        // Expects an arguments Bundle; a missing title or content leaves the layout's own text in
        // place.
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
    public ForceTipPresenter bindPresenter() {
        return new ForceTipPresenter();
    }



    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == FYResUtils.getId("zoom_sure")) {
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // has been saved.
            dismissAllowingStateLoss();
            MsgBus.get().post(1, FORCE_TIP_SURE);
        } else if (v.getId() == FYResUtils.getId("zoom_cancel")) {
            dismissAllowingStateLoss();
            MsgBus.get().post(1, FORCE_TIP_CANCEL);
        }
    }
}
