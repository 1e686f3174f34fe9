/*
 * Builds the flat string maps of parameters for each kind of game report from device data,
 * configuration singletons and the bean passed in. Every method starts from baseParams, which
 * makes a new map on each call, and then adds its own keys. Because of this the controller keeps
 * no state, and its methods can be called in any order. Most methods also derive a pid key by
 * joining the role id and server id. The methods only build and return maps; none of them sends
 * anything.
 */
package com.brivania.gamereport.controller;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.gamereport.bean.FYGAccountLoginInfo;
import com.brivania.gamereport.bean.FYGActivityInfo;
import com.brivania.gamereport.bean.FYGEventInfo;
import com.brivania.gamereport.bean.FYGLoginInfo;
import com.brivania.gamereport.bean.FYGMissionInfo;
import com.brivania.gamereport.bean.FYGPayInfo;
import com.brivania.gamereport.bean.FYGRecordInfo;
import com.brivania.gamereport.bean.FYGRoleInfo;
import com.brivania.gamereport.bean.FYGUserInfo;

import java.util.HashMap;

public class FYGameReportController {
	
	// 公共基本参数
	public HashMap<String, String> baseParams() {

		// 公共参数
		HashMap<String, String> baseHashMap = new HashMap<String, String>();
		// Time comes from the FYServerConfigManager singleton rather than the device clock, so it
		// follows whatever that manager reports.
		baseHashMap.put("time", FYStringUtils.clearNull(FYServerConfigManager.getInstance().getServerTime()));
		baseHashMap.put("did", FYStringUtils.clearNull(FYDeviceInfo.getDeviceUUID()));
		// FY_GAME_CHANNELID is read from the FYCoreConfigManager instance at call time, so a later
		// change to it appears in the next map built.
		baseHashMap.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
		baseHashMap.put("imei", FYStringUtils.clearNull(FYDeviceInfo.getIMEI()));
		baseHashMap.put("hd", FYStringUtils.clearNull(FYDeviceInfo.getDeviceModel()));
		// This is the only base value not wrapped in clearNull, because it is a fixed literal.
		baseHashMap.put("os", "2");	// 2=android
		return baseHashMap;
	}
	
	// 获取activity的上报参数
	public HashMap<String, String> getActivityParams(FYGActivityInfo info) {
		// None of the keys added in this controller repeat the six base keys, so put never
		// overwrites a base value.
		HashMap<String, String> tempParams = baseParams();
		
		// 初始化参数
		tempParams.put("screen", FYStringUtils.clearNull(FYDeviceInfo.getResolution()));
		tempParams.put("osv", FYStringUtils.clearNull(FYDeviceInfo.getOSVersion()));
		// Only gv comes from the passed bean; every other value this method adds is read from
		// FYDeviceInfo.
		tempParams.put("gv", FYStringUtils.clearNull(info.getGameVersion()));
		tempParams.put("mac", FYStringUtils.clearNull(FYDeviceInfo.getMacAddress()));
		// The Android ID goes into the key idfa; this map has no other key for it.
		tempParams.put("idfa", FYStringUtils.clearNull(FYDeviceInfo.getAndroidID()));
		return tempParams;
	}

	// 获取用户基础信息的上报参数
	public HashMap<String, String> getUserParams(FYGUserInfo userInfo) {
		HashMap<String, String> tempParams = baseParams();
		
		// 初始化参数
		tempParams.put("uid", FYStringUtils.clearNull(userInfo.getUserId()));
		// clearNull is applied here on top of the getter's own call.
		tempParams.put("username", FYStringUtils.clearNull(userInfo.getUsername()));
		return tempParams;
	}
	
	// 获取创建新角色上报参数
	public HashMap<String, String> getCreateRoleParams(FYGRoleInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		// pid joins the role id and server id with _s. For example, role 1024 on server 7 gives
		// 1024_s7. It uses the getter results directly, and for FYGRoleInfo those have already
		// gone through clearNull.
		String pid = info.getRoleId() + "_s" + info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		tempParams.put("pname", FYStringUtils.clearNull(info.getRoleName()));
		// Creating and updating a role build the same keys and differ only in this update flag, 0
		// here and 1 in getUpdateRoleParams.
		tempParams.put("update", "0");	// 1.升级; 0.非升级
		tempParams.put("level", FYStringUtils.clearNull(info.getLevel()));
		return tempParams;
	}
	
	// 获取更新角色信息上报参数
	public HashMap<String, String> getUpdateRoleParams(FYGRoleInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid = info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		tempParams.put("pname", FYStringUtils.clearNull(info.getRoleName()));
		tempParams.put("update", "1");	// 1.升级; 0.非升级
		tempParams.put("level", FYStringUtils.clearNull(info.getLevel()));
		return tempParams;
	}
	
	// 获取角色登录上报参数
	public HashMap<String, String> getLoginParams(FYGLoginInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("logout", "0");	// 1.登出; 0.登录
		// Login, short login and logout share sid, pid and uid. They differ only in the logout
		// flag and, for short login, the shortlogin key.
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid =info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		return tempParams;
	}
	
	// 获取角色短登录上报参数
	public HashMap<String, String> getShortLoginParams(FYGLoginInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("logout", "0");	// 1.登出; 0.登录
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid =info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		// Only this method adds shortlogin; the plain login map has no shortlogin key at all
		// rather than a 0 value.
		tempParams.put("shortlogin", "1");
		return tempParams;
	}
	
	// 获取角色登出上报参数
	public HashMap<String, String> getLogoutParams(FYGLoginInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("logout", "1");	// 1.登出; 0.登录
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid =info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		return tempParams;
	}

	/**
	 * 获取account模块登录
	 */

	public HashMap<String, String> getAccountLoginParams(FYGAccountLoginInfo info) {
		// The account-login map adds only uid to the base keys, with no sid or pid.
		HashMap<String, String> tempParams = baseParams();
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));

		return tempParams;
	}
	
	// 获取游戏记录上报参数
	public HashMap<String, String> getRecordParams(FYGRecordInfo info) {
		HashMap<String, String> tempParams = baseParams();
		
		// 初始化参数
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid = info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("mission", FYStringUtils.clearNull(info.getMission()));
		tempParams.put("item", FYStringUtils.clearNull(info.getItem()));
		tempParams.put("itemNum", FYStringUtils.clearNull(info.getItemNum()));
		tempParams.put("itemRemain", FYStringUtils.clearNull(info.getItemRemain()));
		tempParams.put("currency", FYStringUtils.clearNull(info.getCurrency()));
		tempParams.put("currencyNum", FYStringUtils.clearNull(info.getCurrencyNum()));
		tempParams.put("currencyRemain", FYStringUtils.clearNull(info.getCurrencyRemain()));
		tempParams.put("level", FYStringUtils.clearNull(info.getLevel()));
		// The vip level is sent under the key vip, while FYGRecordInfo.getParams uses vipLevel for
		// the same value.
		tempParams.put("vip", FYStringUtils.clearNull(info.getVipLevel()));
		return tempParams;
	}
	
	// 获取角色任务上报参数
	public HashMap<String, String> getMissionParams(FYGMissionInfo info) {
		HashMap<String, String> tempParams = baseParams();

		// 初始化参数
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid = info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		// The mission levels, status and the firstpass, firstfail and firstenter values are copied
		// as given, with no check on their values.
		tempParams.put("level_1", FYStringUtils.clearNull(info.getMissionLevel1()));
		tempParams.put("level_2", FYStringUtils.clearNull(info.getMissionLevel2()));
		tempParams.put("level_3", FYStringUtils.clearNull(info.getMissionLevel3()));
		tempParams.put("mission", FYStringUtils.clearNull(info.getMission()));
		tempParams.put("status", FYStringUtils.clearNull(info.getStatus()));
		tempParams.put("level", FYStringUtils.clearNull(info.getLevel()));
		tempParams.put("firstpass", FYStringUtils.clearNull(info.getFirstpass()));
		tempParams.put("firstfail", FYStringUtils.clearNull(info.getFirstfail()));
		tempParams.put("firstenter", FYStringUtils.clearNull(info.getFirstenter()));
		return tempParams;
	}
	
	// 获取充值上报参数
	public HashMap<String, String> getPayParams(FYGPayInfo info) {
		HashMap<String, String> tempParams = baseParams();
		
		// 初始化参数
		tempParams.put("product_id", FYStringUtils.clearNull(info.getProductId()));
		tempParams.put("product_name", FYStringUtils.clearNull(info.getProductName()));
		tempParams.put("sid", FYStringUtils.clearNull(info.getServerId()));
		String pid = info.getRoleId() +"_s"+ info.getServerId();
		tempParams.put("pid", pid);
		tempParams.put("pname", FYStringUtils.clearNull(info.getRoleName()));
		tempParams.put("uid", FYStringUtils.clearNull(info.getUserId()));
		tempParams.put("username", FYStringUtils.clearNull(info.getUsername()));
		tempParams.put("platform", FYStringUtils.clearNull(info.getPlatform()));
		tempParams.put("player_level", FYStringUtils.clearNull(info.getRoleLevel()));
		// The payment key takes the bean's amount and player_level takes its role level, so these
		// key names differ from the getter names.
		tempParams.put("payment", FYStringUtils.clearNull(info.getAmount()));
		
		tempParams.put("get_gold", FYStringUtils.clearNull(info.getGetGold()));
		tempParams.put("order_id", FYStringUtils.clearNull(info.getOrderId()));
		tempParams.put("vip", FYStringUtils.clearNull(info.getVipLevel()));
		tempParams.put("sandbox", FYStringUtils.clearNull(info.getSandbox()));
		tempParams.put("iap_type", FYStringUtils.clearNull(info.getIapType()));
		tempParams.put("coin_type", FYStringUtils.clearNull(info.getCoinType()));
		
		tempParams.put("publish_company", FYStringUtils.clearNull(info.getPublishCompany()));
		// product_identity and product_id both come from getProductId(), so they always carry the
		// same value.
		tempParams.put("product_identity", FYStringUtils.clearNull(info.getProductId()));
		return tempParams;
	}

	// 获取事件参数
	public HashMap<String, String> getEventParams(FYGEventInfo info) {
		HashMap<String, String> parameters = baseParams();
		
		// 初始化参数
		parameters.put("event", FYStringUtils.clearNull(info.getEvent()));
		parameters.put("key", FYStringUtils.clearNull(info.getKey()));
		parameters.put("value", FYStringUtils.clearNull(info.getValue()));
		parameters.put("sid", FYStringUtils.clearNull(info.getServerId()));
		parameters.put("uid", FYStringUtils.clearNull(info.getUserId()));
		// This is the same role-and-server pid as in the other methods. An empty role id with
		// server 7 would give _s7.
		String pid = info.getRoleId() +"_s"+ info.getServerId();
		parameters.put("pid", pid);
		return parameters;
	}
}
