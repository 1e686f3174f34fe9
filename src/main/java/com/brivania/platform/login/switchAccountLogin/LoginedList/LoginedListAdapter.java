/*
 * Binds each saved account in the login-history list to one row: the username text, a clear icon
 * whose clicks go to the adapter's child-click listener, and a right-side icon chosen from the
 * first two characters of the username.
 */
package com.brivania.platform.login.switchAccountLogin.LoginedList;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.widget.adapter.SimpleAdapter;
import com.brivania.platform.widget.adapter.SimpleAdapterHelper;

import java.util.List;

public class LoginedListAdapter extends SimpleAdapter<FYUserInfo> {

    public LoginedListAdapter( List<FYUserInfo> datas) {
        super(FYResUtils.getLayoutId("item_logined"), datas);
    }

    @Override
    public void convert(SimpleAdapterHelper helper, FYUserInfo item,int postion) {
        helper.setText(FYResUtils.getId("tv_username"), item.getUsername());
        helper.bindChildClick(FYResUtils.getId("iv_clear"));
        // The icon is set only when the username has at least two characters. For example, "qq123"
        // gets the QQ icon, "wxabc" gets the WeChat icon, and "bob" gets the generic user icon. A
        // null or one-character name skips every setImageResources call.
        if (item.getUsername()!=null && item.getUsername().length()>=2){
            if (item.getUsername().substring(0,2).equals("qq")){
                helper.setImageResources(FYResUtils.getId("right_icon"),FYResUtils.getDrawableId("accounttypeqq"));
            }else if (item.getUsername().substring(0,2).equals("wx")){
                helper.setImageResources(FYResUtils.getId("right_icon"),FYResUtils.getDrawableId("accounttypeweixin"));
            }else {
                helper.setImageResources(FYResUtils.getId("right_icon"),FYResUtils.getDrawableId("usericon"));
            }
        }
    }
}
