/*
 * Builds the flat string parameter maps sent for each ad report event. baseParams collects the
 * shared fields (server time, device UUID, channel id, IMEI, device model and a fixed os value).
 * Each get*Params method starts from that map and adds keys read from its bean, plus extra device
 * details for activation. The beans' own getParams JSON and their extra fields are not used here.
 */
package com.brivania.adreport.controller;

import com.brivania.adreport.bean.FYADAccountLoginInfo;
import com.brivania.adreport.bean.FYADActivityInfo;
import com.brivania.adreport.bean.FYADLoginInfo;
import com.brivania.adreport.bean.FYADPayInfo;
import com.brivania.adreport.bean.FYADUserInfo;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

/**
 * Description : Ad需要的一些基本参数
 * PackageName : com.brivania.adreport.controller
 */
public class FYADReportController {
    /**
     * Returns a new map on every call, so each event method can add keys without touching another
     * event's map; no event key reuses a base key, so nothing set here is overwritten.
     */
    public HashMap<String, String> baseParams() {
        HashMap<String, String> baseHashMap = new HashMap<>();
        baseHashMap.put("time", FYStringUtils.clearNull(FYServerConfigManager.getInstance().getServerTime()));
        baseHashMap.put("did", FYStringUtils.clearNull(FYDeviceInfo.getDeviceUUID()));
        baseHashMap.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
        baseHashMap.put("imei", FYStringUtils.clearNull(FYDeviceInfo.getIMEI()));
        baseHashMap.put("hd", FYStringUtils.clearNull(FYDeviceInfo.getDeviceModel()));
        // The os value is the constant "2" for every report, not read from the device.
        baseHashMap.put("os", "2");
        return baseHashMap;
    }

    /**
     * Description : 获取激活广告信息参数集
     */
    public HashMap<String, String> getActivityParams(FYADActivityInfo info) {
        HashMap<String, String> tempParams = baseParams();
        tempParams.put("screen", FYStringUtils.clearNull(FYDeviceInfo.getResolution()));//分辨率
        tempParams.put("osv", FYStringUtils.clearNull(FYDeviceInfo.getOSVersion()));
        tempParams.put("gv", FYStringUtils.clearNull(info.getGameVersion()));
        tempParams.put("mac", FYStringUtils.clearNull(FYDeviceInfo.getMacAddress()));
        // The idfa key carries the value of FYDeviceInfo.getAndroidID().
        tempParams.put("idfa", FYStringUtils.clearNull(FYDeviceInfo.getAndroidID()));
        return tempParams;
    }

    /**
     * Description : 获取广告登入信息参数集
     */
    public HashMap<String, String> getLoginParams(FYADLoginInfo info) {
        HashMap<String, String> tempParams = baseParams();
        // logout is fixed at "0" in every map this method returns.
        tempParams.put("logout", "0");
        tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
        // pid joins role and server ids, e.g. role "1001" on server "7" gives "1001_s7"; it skips
        // the outer clearNull the other keys use and relies on the getters alone.
        String pid = info.getRoleId() + "_s" + info.getServerId();
        tempParams.put("pid", pid);
        tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
        return tempParams;
    }

    /**
     * Description : 获取角色创建信息参数集
     */
    public HashMap<String, String> getUserParams(FYADUserInfo userInfo) {
        // Values are cleared twice, once in the bean getter and once here, before they go into the
        // map.
        HashMap<String, String> tempParams = baseParams();
        tempParams.put("uid", FYStringUtils.clearNull(userInfo.getUserId()));
        tempParams.put("username", FYStringUtils.clearNull(userInfo.getUsername()));
        return tempParams;
    }
    /**
     * Description : 获取账号登录信息参数集
     */
    public HashMap<String, String> getAccountLoginParams(FYADAccountLoginInfo info) {
        // Adds only uid on top of the base keys.
        HashMap<String, String> tempParams = baseParams();
        tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
        return tempParams;
    }
    /**
     * Description : 获取广告订单信息参数集
     */
    public HashMap<String, String> getPayParams(FYADPayInfo info) {
        // pay_time reads the server time again, separately from the base time key. pid here is the
        // bare role id, not the joined role and server form built in getLoginParams.
        HashMap<String, String> tempParams = baseParams();
        tempParams.put("product_id", FYStringUtils.clearNull(info.getProductId()));//产品ID
        tempParams.put("product_name", FYStringUtils.clearNull(info.getProductName()));//产品名字
        tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));//服务器ID
        tempParams.put("pid", FYStringUtils.clearNull(info.getRoleId()));//角色ID
        tempParams.put("pname", FYStringUtils.clearNull(info.getRoleName()));//用户角色名称
        tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));//用户ID
        tempParams.put("username", FYStringUtils.clearNull(info.getUsername()));//用户名
        tempParams.put("platform", FYStringUtils.clearNull(info.getPlatform()));//平台标识
        tempParams.put("player_level", FYStringUtils.clearNull(info.getRoleLevel()));//玩家角色等级
        tempParams.put("pay_time", FYStringUtils.clearNull(FYServerConfigManager.getInstance().getServerTime()));//充值时间
        tempParams.put("payment", FYStringUtils.clearNull(info.getAmount()));//充值金额
        tempParams.put("get_gold", FYStringUtils.clearNull(info.getGetGold()));//玩家获得的游戏币
        tempParams.put("order_id", FYStringUtils.clearNull(info.getOrderId()));//订单号
        tempParams.put("vip", FYStringUtils.clearNull(info.getVipLevel()));//玩家角色Vip等级
        return tempParams;
    }
}
