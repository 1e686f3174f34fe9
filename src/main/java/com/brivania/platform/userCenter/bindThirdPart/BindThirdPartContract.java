/*
 * Declares the empty view and presenter contracts that pair the third-party account binding screen
 * with its presenter.
 */
package com.brivania.platform.userCenter.bindThirdPart;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

/**
 * @描述 第三方绑定
 */
public interface BindThirdPartContract {

    public interface View extends IFYView {

    }

    public interface Presenter extends IFYPresenter<View> {
    }
}
