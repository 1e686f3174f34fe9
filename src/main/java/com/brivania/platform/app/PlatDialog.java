package com.brivania.platform.app;

import com.brivania.platform.base.FYBaseDialog;
import com.brivania.platform.base.view.IFYPresenter;

/**
 * Adds nothing to FYBaseDialog. It gives platform dialogs one shared base type with a presenter
 * bound to IFYPresenter.
 */
public abstract class PlatDialog<T extends IFYPresenter> extends FYBaseDialog<T> {


}
