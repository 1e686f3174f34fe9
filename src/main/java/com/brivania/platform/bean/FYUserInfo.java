/*
 * A plain holder for one user's identifiers, token, session and display details, with a getter and
 * setter per field and no checks. Unlike FYUserCenterInfo, every field starts null and each
 * instance is separate, with nothing shared.
 */
package com.brivania.platform.bean;

/**
 * The logged-in user as handed to the game in FYPlatformListener.loginSuccess, and one row of the
 * stored login history.
 */
public class FYUserInfo {
    private String userId;
    private String uuid;
    private String username;
    /**
     * Stored and returned exactly as given; this class neither checks nor refreshes it.
     */
    private String token;
    private String nickname;
    private String sessionid;
    /**
     * Kept as text as received; nothing here parses it into a boolean.
     */
    private String isvistor;
    private String realname;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getIsvistor() {
        return isvistor;
    }

    public void setIsvistor(String isvistor) {
        this.isvistor = isvistor;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
