/*
 * Describes a mission or dungeon event. The fields are the role and server ids, the mission id,
 * status and level, three first-time flags and three category levels, all as strings.
 * FYGameReportCompat.mission sends the role, server, mission, status, level and the three flags.
 * The category levels and userId appear only in the JSON from getParams.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务（副本）
 *
 */
public class FYGMissionInfo {
    //角色ID
    private String roleId;
    //区服ID
    private String serverId;
    //自定义任务（副本）ID
    private String mission;
    //任务（副本）状态
    private String status;
    //关卡等级
    private String level;
    //是否首次通过
    private String firstpass;
    //是否首次失败
    private String firstfail;
    //是否首次进入
    private String firstenter;
    //备用
    private String extra;

    //用户ID
    private String userId;

    //副本一级分类
    private String missionLevel1;
    //副本二级分类
    private String missionLevel2;
    //副本三级分类
    private String missionLevel3;

    /**
     * userId and the three category getters return the raw field, so they can be null. The other
     * getters pass their field through clearNull.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMissionLevel1() {
        return missionLevel1;
    }

    public void setMissionLevel1(String missionLevel1) {
        this.missionLevel1 = missionLevel1;
    }

    public String getMissionLevel2() {
        return missionLevel2;
    }

    public void setMissionLevel2(String missionLevel2) {
        this.missionLevel2 = missionLevel2;
    }

    public String getMissionLevel3() {
        return missionLevel3;
    }

    public void setMissionLevel3(String missionLevel3) {
        this.missionLevel3 = missionLevel3;
    }

    public String getRoleId() {
        return FYStringUtils.clearNull(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return FYStringUtils.clearNull(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getMission() {
        return FYStringUtils.clearNull(mission);
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    /**
     * Status is passed on as given; no set of allowed values is checked here.
     */
    public String getStatus() {
        return FYStringUtils.clearNull(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLevel() {
        return FYStringUtils.clearNull(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * The first-time flags are free-form strings and are not checked here. The mission report
     * sends them under firstpass, firstfail and firstenter.
     */
    public String getFirstpass() {
        return FYStringUtils.clearNull(firstpass);
    }

    public void setFirstpass(String firstpass) {
        this.firstpass = firstpass;
    }

    public String getFirstfail() {
        return FYStringUtils.clearNull(firstfail);
    }

    public void setFirstfail(String firstfail) {
        this.firstfail = firstfail;
    }

    public String getFirstenter() {
        return FYStringUtils.clearNull(firstenter);
    }

    public void setFirstenter(String firstenter) {
        this.firstenter = firstenter;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds JSON from every field except extra. This includes the category levels and user id,
     * which can be null because their getters skip clearNull.
     */
    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", getRoleId());
        params.put("serverId", getServerId());
        params.put("mission", getMission());
        params.put("status", getStatus());
        params.put("level", getLevel());

        params.put("firstpass", getFirstpass());
        params.put("firstfail", getFirstfail());
        params.put("firstenter", getFirstenter());

        params.put("missionLevel1", getMissionLevel1());
        params.put("missionLevel2", getMissionLevel2());
        params.put("missionLevel3", getMissionLevel3());

        params.put("userId", getUserId());

        return FYJSONUtils.mapToJSON(params);
    }
}
