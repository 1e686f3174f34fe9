/*
 * Sets the base type for platform fragments and limits their presenter to IFYPresenter types.
 */
package com.brivania.platform.app;

import com.brivania.platform.base.FYBaseFragment;
import com.brivania.platform.base.view.IFYPresenter;

public abstract class PlatFragment<T extends IFYPresenter> extends FYBaseFragment<T> {


}
