/*
 * Process-wide holder of the logged-in user's fields, reached through getInstence. Every field
 * starts as an empty string. isLogin checks only uuid, and clear resets a subset of the fields, so
 * a logged-out state is recognised by an empty uuid alone.
 */
package com.brivania.platform.bean;

public class FYLoginUserInfo {
    /**
     * Key name strings; this class itself never reads them.
     */
    public static final String UUID = "uuid";
    public static final String USERNAME = "username";
    public static final String NICKNAME = "nickname";
    public static final String TOKEN = "token";
    public static final String PASSWORD = "password";
    public static final String SESSIONID = "session_id";
    public static final String TIME = "time";
    public static final String ISVISITOR = "is_visitor";
    public static final String LoginCount = "app_login_times";// 登录次数
    public static final String ISRealName = "is_identity_authed";// 是否实名制
    public static final String Announcement = "show_announce";// 是否展示公告
    public static final String USERID = "uid";// userId


    /**
     * Created lazily by getInstence without synchronization, so two threads calling it first at
     * the same moment can each create an instance.
     */
    private static FYLoginUserInfo user;
    /**
     * Empty defaults mean the getters return "" rather than null until a setter stores null.
     */
    private String userId = "";
    private String uuid = "";
    private String username = "";
    private String nickname = "";
    private String token = "";
    private String password = "";
    private String sessionid = "";
    private String time = "";
    private String isvisitor = "";
    private String isRealName = "";
    private String logincount = "";
    private String announcement = "";

    public static FYLoginUserInfo getInstence() {
        if (user == null) {
            user = new FYLoginUserInfo();
        }
        return user;
    }


    /**
     * Only uuid, username, nickname, time, password and token are reset; userId, sessionid,
     * isvisitor, isRealName, logincount and announcement keep their values.
     */
    public void clear() {
        this.uuid = "";
        this.username = "";
        this.nickname = "";
        this.time = "";
        this.password = "";
        this.token = "";
    }

    /**
     * True whenever uuid is not empty, for example after setUuid("a1"), and false after clear. A
     * null uuid stored by setUuid makes this throw NullPointerException.
     */
    public boolean isLogin() {
        return !uuid.equals("");
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public String getIsvisitor() {
        return isvisitor;
    }

    public void setIsvisitor(String isvisitor) {
        this.isvisitor = isvisitor;
    }


    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getLogincount() {
        return logincount;
    }

    public void setLogincount(String logincount) {
        this.logincount = logincount;
    }


    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
