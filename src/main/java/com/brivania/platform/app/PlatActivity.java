package com.brivania.platform.app;

import com.brivania.platform.base.FYBaseActivity;
import com.brivania.platform.base.view.IFYPresenter;

/**
 * Adds nothing to FYBaseActivity. It gives platform activities one shared base type with a
 * presenter bound to IFYPresenter.
 */
public abstract class PlatActivity<T extends IFYPresenter> extends FYBaseActivity<T> {


}
