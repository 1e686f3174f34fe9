/*
 * Shows a two-button tip dialog whose title and content come from its arguments bundle, and
 * broadcasts the user's choice over the message bus. initView binds both buttons to this listener
 * and initData fills the texts. onClick closes the dialog before posting TIP_SURE or TIP_CANCEL
 * with code 1, so listeners hear the answer only after dismissal.
 */
package com.brivania.platform.tip;

import android.view.View;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class TipDialog extends PlatDialog<TipContract.TPresenter> implements TipContract.View, View.OnClickListener {
	private TextView mTvTitle, mTvContent;
	private ZoomRelativeLayout mZoomCancel, mZoomSure;
	/**
	 * Payloads posted on the bus; listeners compare against these strings to tell which button
	 * closed the dialog.
	 */
	public static final String TIP_SURE = "tip_sure";
	public static final String TIP_CANCEL = "tip_cancel";

	@Override
	public int getLayoutId() {
		return FYResUtils.getLayoutId("dialog_tip");
	}

	@Override
	public void initView(View view) {
		mTvTitle = view.findViewById(FYResUtils.getId("tv_title"));
		mTvContent = view.findViewById(FYResUtils.getId("tv_content"));
		mZoomCancel = view.findViewById(FYResUtils.getId("zoom_cancel"));
		mZoomSure = view.findViewById(FYResUtils.getId("zoom_sure"));
		mZoomSure.setOnClickListener(this);
		mZoomCancel.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Only non-null values overwrite the text views, so a missing key leaves the layout's own
		// text in place.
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
	public TipContract.TPresenter bindPresenter() {
		return new TipPresenter();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name through FYResUtils at click time, the same way initView found
		// the buttons, so both lookups must use the same resource names.
		int id = v.getId();
		if (id == FYResUtils.getId("zoom_sure")) {
			dismiss();
			MsgBus.get().post(1, TIP_SURE);

		} else if (id == FYResUtils.getId("zoom_cancel")) {
			dismiss();
			MsgBus.get().post(1, TIP_CANCEL);

		}
	}
}
