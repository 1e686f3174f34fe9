/*
 * Keeps a single process-wide profile for the user-centre screens. getInstance creates it on first
 * use with no locking, and every caller then reads and writes that same object. The string fields
 * start empty and the int flags start at 0 until a setter replaces them. Setters store whatever
 * they are given, null included, so the empty-string start holds only until the first set.
 */
package com.brivania.platform.bean;

/**
 * The user centre's copy of the profile from user/me. Strings start as "" because the screens
 * cut and match them before the first fetch.
 */
public class FYUserCenterInfo {
    /**
     * Static, so the profile lasts as long as the class stays loaded; nothing in this class clears
     * or replaces it.
     */
    private static FYUserCenterInfo fyUserCenterInfo;
    private String email = "";
    private String identity_no = "";
    private String is_visitor = "";
    private String username = "";
    private String name = "";
    private String mobile = "";
    private String nickname = "";
    /**
     * These counters stay 0 until the matching setter runs, so a reader cannot tell "never set"
     * from a real 0.
     */
    private int enable_unbind_thirdparty;
    private int qq_bind;
    private int wechat_bind;
    private int show_modify_pwd;

    public static FYUserCenterInfo getInstance() {
        if (fyUserCenterInfo == null) {
            fyUserCenterInfo = new FYUserCenterInfo();
        }
        return fyUserCenterInfo;
    }

    /**
     * Like every setter here, this stores null as given, which would undo the empty-string start.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public void setIs_visitor(String is_visitor) {
        this.is_visitor = is_visitor;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getEnable_unbind_thirdparty() {
        return enable_unbind_thirdparty;
    }

    public void setEnable_unbind_thirdparty(int enable_unbind_thirdparty) {
        this.enable_unbind_thirdparty = enable_unbind_thirdparty;
    }

    public int getQq_bind() {
        return qq_bind;
    }

    public void setQq_bind(int qq_bind) {
        this.qq_bind = qq_bind;
    }

    public int getWechat_bind() {
        return wechat_bind;
    }

    public void setWechat_bind(int wechat_bind) {
        this.wechat_bind = wechat_bind;
    }

    public int getShow_modify_pwd() {
        return show_modify_pwd;
    }

    public void setShow_modify_pwd(int show_modify_pwd) {
        this.show_modify_pwd = show_modify_pwd;
    }
}
