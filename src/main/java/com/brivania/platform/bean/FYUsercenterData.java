package com.brivania.platform.bean;

/**
 * The game's role data for the user centre (VIP level, player id, name and level, server id);
 * the welfare page URL is signed over what getInstence() holds.
 */
public class FYUsercenterData {
    private static FYUsercenterData fyUsercenterData;
    private String vipLevel = "";
    private String playerId = "";
    private String playerName = "";
    private String serverId = "";
    private String playerLevel = "";

    public static FYUsercenterData getInstence() {
        if (fyUsercenterData == null) {
            fyUsercenterData = new FYUsercenterData();
        }
        return fyUsercenterData;
    }

    /** The role data the game hands to the user centre; null leaves an empty one. */
    public static void setInstence(FYUsercenterData data) {
        fyUsercenterData = data;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }
}
