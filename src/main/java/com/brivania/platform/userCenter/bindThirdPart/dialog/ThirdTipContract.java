/*
 * Declares the empty view and presenter interfaces used by the third-party binding tip dialog.
 */
package com.brivania.platform.userCenter.bindThirdPart.dialog;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ThirdTipContract {
   public interface View extends IFYView{

   }
    public interface TPresenter extends IFYPresenter<View>{

    }

}
