/*
 * Singleton that checks game events (activation, user creation, account login, role login and
 * payment), turns them into signed request parameters and hands them to a request queue. Each
 * public event method validates its input, gets the parameter map from FYADReportController and
 * calls tickTaskWithAction, which adds a sign entry and queues a task for baseUrl() plus the
 * action. Every call, accepted or rejected, is also reported to FYDebugger and FYLog. An accepted
 * login is stored and resent on each timer tick. queueListener stores child_channel_id on success
 * and logs failures, and bridgeCallFunc reaches the event methods by name from JSON input.
 */
package com.brivania.adreport;

import com.brivania.adreport.bean.FYADAccountLoginInfo;
import com.brivania.adreport.bean.FYADActivityInfo;
import com.brivania.adreport.bean.FYADLoginInfo;
import com.brivania.adreport.bean.FYADPayInfo;
import com.brivania.adreport.bean.FYADUserInfo;
import com.brivania.adreport.controller.FYADReportController;
import com.brivania.adreport.datastorage.FYADStorage;
import com.brivania.adreport.manager.FYADURLManager;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYADReport {

	public static final String FLAG = "FYADReport";
	
	public static final String SDK_NAME = "FYADReport";
	public static final String VERSION = "1.1.0";
	/**
	 * The value passed to setIntervalSecond for the timer that resends the stored login.
	 */
	public static final int TIMER_DELAY = 600;
	
	/**
	 * Each action string is appended to the base URL to form the endpoint, and getMethod reads it
	 * back from the last path segment.
	 */
	public static final String ACTION_ACTIVITY = "activity";
	public static final String ACTION_USER = "user";
	public static final String ACTION_ACCOUNT_LOGIN = "accountlogin";
	public static final String ACTION_LOGIN = "login";
	public static final String ACTION_PAY = "pay";
	
	private static FYADReport instance = null;
	
	private FYADReportController controller;
	private FYRequestQueue queue;
	private FYTimer timer;
	/**
	 * The most recently accepted login; timerListener resends it on each tick.
	 */
	private FYADLoginInfo loginInfo;
	private FYDebugger debugger;
	private FYADURLManager urlManager;
	private boolean isDev;
	
	/**
	 * Built on first call; every event method and bridgeCallFunc work on this one instance.
	 */
	public static FYADReport getInstance() {
		if (instance == null) {
			instance = new FYADReport();
		}
		return instance;
	}
	
	private FYADReport() {
		this.controller = new FYADReportController();
		// queueListener and timerListener are field initializers, which run before this
		// constructor body, so both are already set when passed here and below.
		this.queue = new FYRequestQueue(FLAG, queueListener);
		this.debugger = FYDebugger.getInstance();
		this.urlManager = FYADURLManager.getInstance();
		this.timer = new FYTimer();
		this.timer.setIntervalSecond(TIMER_DELAY);
		this.timer.setListener(timerListener);
		String info = "sdk:" + FYADReport.SDK_NAME + ">>version:" + FYADReport.VERSION;
		this.debugger.logMessage(info);
		FYLog.i(info);
		this.queue.tick();
	}
	
	public void doInit() {
		
	}
	
	public void activity(FYADActivityInfo info) {
		if(info == null) {
			sendDebugger(ACTION_ACTIVITY, "", "", "info null", "", "0");
			logDebugger(ACTION_ACTIVITY, "info null");
			return;
		}
		
		if(FYStringUtils.isEmpty(info.getGameVersion())) {
			sendDebugger(ACTION_ACTIVITY, info.getParams(), "", "gameVersion empty", "", "0");
			logDebugger(ACTION_ACTIVITY, "gameVersion empty");
			return;
		}
		
		// Activation is queued only if storage has no record of it for this game version; the
		// debugger still gets status "1" either way.
		if(!FYADStorage.getInstance().isActivity(info.getGameVersion())) {
			HashMap<String, String> tempParams = controller.getActivityParams(info);
			tickTaskWithAction(ACTION_ACTIVITY, tempParams);
		}
		
		sendDebugger(ACTION_ACTIVITY, info.getParams(), "", "", "", "1");
		logDebugger(ACTION_ACTIVITY, "");
	}
	
	public void user(FYADUserInfo info) {
		if(info == null) {
			sendDebugger(ACTION_USER, "", "", "info null", "", "0");
			logDebugger(ACTION_USER, "info null");
			return;
		}
		
		if(FYStringUtils.isEmpty(info.getUserId())) {
			sendDebugger(ACTION_USER, info.getParams(), "", "userId empty", "", "0");
			logDebugger(ACTION_USER, "userId empty");
			return;
		}
		
		// Same pattern as activity: the request is queued only when storage has no record for this
		// userId.
		if(!FYADStorage.getInstance().isCreateAccount(info.getUserId())) {
			HashMap<String, String> tempParams = controller.getUserParams(info);
			tickTaskWithAction(ACTION_USER, tempParams);
		}
		
		sendDebugger(ACTION_USER, info.getParams(), "", "", "", "1");
		logDebugger(ACTION_USER, "");
	}
	
	public void accountLogin(FYADAccountLoginInfo info) {
		String method = "accountLogin";
		if(info == null) {
			sendDebugger(method, "", "", "info null", "", "0");
			logDebugger(method, "info null");
			return;
		}

		// Unlike login, no fields are checked beyond the null test.
		HashMap<String, String> tempParams = controller.getAccountLoginParams(info);
		tickTaskWithAction(ACTION_ACCOUNT_LOGIN, tempParams);
		
		sendDebugger(method, info.getParams(), "", "", "", "1");
		logDebugger(method, "");
	}
	
	public void login(FYADLoginInfo info) {
		if(info == null) {
			sendDebugger(ACTION_LOGIN, "", "", "info null", "", "0");
			logDebugger(ACTION_LOGIN, "info null");
			return;
		}

		if(FYStringUtils.isEmpty(info.getServerId())) {
			sendDebugger(ACTION_LOGIN, info.getParams(), "", "serverId empty", "", "0");
			logDebugger(ACTION_LOGIN, "serverId empty");
			return;
		}
		
		if(FYStringUtils.isEmpty(info.getRoleId())) {
			sendDebugger(ACTION_LOGIN, info.getParams(), "", "roleId empty", "", "0");
			logDebugger(ACTION_LOGIN, "roleId empty");
			return;
		}
		
		HashMap<String, String> tempParams = controller.getLoginParams(info);
		tickTaskWithAction(ACTION_LOGIN, tempParams);
		
		sendDebugger(ACTION_LOGIN, info.getParams(), "", "", "", "1");
		logDebugger(ACTION_LOGIN, "");
		// Each accepted login replaces the stored info and calls timer.start, so later ticks
		// resend the latest login.
		this.loginInfo = info;
		this.timer.start();
	}
	
	public void pay(FYADPayInfo info) {
		if(info == null) {
			sendDebugger(ACTION_PAY, "", "", "info null", "", "0");
			logDebugger(ACTION_PAY, "info null");
			return;
		}
		
		// As with accountLogin, only a null info is rejected.
		HashMap<String, String> tempParams = controller.getPayParams(info);
		tickTaskWithAction(ACTION_PAY, tempParams);
		
		sendDebugger(ACTION_PAY, info.getParams(), "", "", "", "1");
		logDebugger(ACTION_PAY, "");
	}
	
	/**
	 * Always returns an empty string. Missing JSON keys become empty strings through optString and
	 * then fail the target method's own checks. For example, ("login", "{\"serverId\":\"1\"}")
	 * gives roleId "", which login rejects as "roleId empty".
	 */
	public String bridgeCallFunc(String funcName, String infoJson) {
		if(FYStringUtils.isEmpty(funcName)) {
			logDebugger("bridgeCallFunc", "funcName empty");
			return "";
		}
		
		if(FYStringUtils.isEmpty(infoJson)) {
			logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson empty");
			return "";
		}
		
		JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
		if(infoObj == null) {
			logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson format error");
			return "";
		}

		logDebugger("bridgeCallFunc", "funcName:" + funcName);
		if(ACTION_ACTIVITY.equals(funcName)) {
			FYADActivityInfo adActivityInfo = new FYADActivityInfo();
			adActivityInfo.setGameVersion(infoObj.optString("gameVersion", ""));
			FYADReport.getInstance().activity(adActivityInfo);
		}
		else if(ACTION_USER.equals(funcName)) {
			FYADUserInfo adUserInfo = new FYADUserInfo();
			adUserInfo.setUserId(infoObj.optString("userId", ""));
			adUserInfo.setUsername(infoObj.optString("username", ""));
			FYADReport.getInstance().user(adUserInfo);
		}
		else if(ACTION_LOGIN.equals(funcName)) {
			FYADLoginInfo adLoginInfo = new FYADLoginInfo();
			adLoginInfo.setRoleId(infoObj.optString("roleId", ""));
			adLoginInfo.setServerId(infoObj.optString("serverId", ""));
			adLoginInfo.setUserId(infoObj.optString("userId", ""));
			FYADReport.getInstance().login(adLoginInfo);
		}
		else if("accountLogin".equals(funcName)) {
			FYADAccountLoginInfo adAccountLoginInfo = new FYADAccountLoginInfo();
			adAccountLoginInfo.setUserId(infoObj.optString("userId", ""));
			FYADReport.getInstance().accountLogin(adAccountLoginInfo);
		}
		else if(ACTION_PAY.equals(funcName)) {
			FYADPayInfo adPayInfo = new FYADPayInfo();
            adPayInfo.setProductId(infoObj.optString("productId",""));
            adPayInfo.setProductName(infoObj.optString("productName",""));
            adPayInfo.setServerId(infoObj.optString("serverId",""));
            adPayInfo.setRoleId(infoObj.optString("roleId",""));
            adPayInfo.setRoleName(infoObj.optString("roleName",""));
            adPayInfo.setRoleLevel(infoObj.optString("roleLevel",""));
            adPayInfo.setUserId(infoObj.optString("userId",""));
            adPayInfo.setUsername(infoObj.optString("username",""));
            adPayInfo.setPlatform(infoObj.optString("platform",""));
            adPayInfo.setAmount(infoObj.optString("amount",""));
            adPayInfo.setGetGold(infoObj.optString("getGold",""));
            adPayInfo.setOrderId(infoObj.optString("orderId",""));
            adPayInfo.setVipLevel(infoObj.optString("vipLevel",""));
			FYADReport.getInstance().pay(adPayInfo);
		}
		else {
			logDebugger("bridgeCallFunc", "func not exist:" + funcName);
		}
		return "";
	}
	
	/**
	 * Returns quietly, with only a FYLog line, when the queue, action or params are missing.
	 * Otherwise it changes the caller's map by adding "sign" and gives the task a random UUID as
	 * its id.
	 */
	private void tickTaskWithAction(final String action, HashMap<String, String> params) {
		if(queue == null) {
            FYLog.d("queue is null");
			return;
		}
		
		if(FYStringUtils.isEmpty(action)) {
            FYLog.d("action is null");
			return;
		}
		
        if(params == null) {
            FYLog.d("params is null");
            return;
        }

        String taskId = FYStringUtils.getRandomUUID();
        String url = urlManager.baseUrl() + action;
        // The signature is computed before "sign" is put into the map, so the sign value is not
        // part of its own input.
        String sign = FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        params.put("sign", sign);
        FYRequestQueueTask task = new FYRequestQueueTask(taskId, url, params);
        queue.addTask(task);
        queue.tick();
	}
	
	private FYRequestQueue.FYRequestQueueListener queueListener = new FYRequestQueue.FYRequestQueueListener() {
		@Override
		public void response(boolean connect, String resp, Map httpInfo, FYRequestQueueTask task) {
			// Failed connections and non-JSON bodies are dropped without any report.
			if(!connect) {
				return;
			}
			JSONObject respObj = FYJSONUtils.jsonToJSONObject(resp);
			if(respObj == null) {
				return;
			}
			String status = respObj.optString("status", "");
			String message = respObj.optString("message", "");
			JSONObject dataObj = respObj.optJSONObject("data");

			if("success".equals(status)) {
				if(dataObj != null) {
					// If data is present but has no child_channel_id, an empty string is saved.
					String childChannleId = dataObj.optString("child_channel_id", "");
					FYADStorage.getInstance().saveChildChannelId(childChannleId);
				}
			}
			else {
				// Recovers the action from the task URL, for example base plus "pay" gives "pay".
				// The debug URL is rebuilt with the signed params as the query string.
				String method = getMethod(task.getUrl());
				if(!FYStringUtils.isEmpty(method)) {
					String url = task.getUrl() + "?" + FYURLUtils.mapToURLParam(task.getParams());
					sendDebugger(method, "", url, message, resp, "0");
					logDebugger(method, message);
				}
			}
		}
	};
	
	private FYTimer.FYTimerListener timerListener = new FYTimer.FYTimerListener() {
		@Override
		public void onTick() {
			// Ticks before the first accepted login do nothing.
			if(loginInfo == null) {
				return;
			}
			// The parameters are rebuilt and signed again on each tick, so every resend is a new
			// task with its own id.
			HashMap<String, String> tempParams = controller.getLoginParams(loginInfo);
			tickTaskWithAction(ACTION_LOGIN, tempParams);
			logDebugger(ACTION_LOGIN, "在线时长统计");
		}
		@Override
		public void onFinish() {
			
		}
	};
	
	/**
	 * status is "1" for accepted calls and "0" for rejected calls or failed responses.
	 */
	private void sendDebugger(String method, String params, String url, String message, String response, String status) {
		FYDebuggerInfo info = new FYDebuggerInfo();
		info.setSdk(FYADReport.SDK_NAME);
		info.setMethod(method);
		info.setVersion(FYADReport.VERSION);
		info.setParams(params);
		info.setUrl(url);
		info.setMessage(message);
		info.setResponse(response);
		info.setStatus(status);
		debugger.send(info);
	}
	
	private void logDebugger(String method, String message) {
		FYDebuggerLogInfo info = new FYDebuggerLogInfo();
		info.setSdk(FYADReport.SDK_NAME);
		info.setMethod(method);
		info.setMessage(message);
		debugger.log(info);
		String log = "#sdk:" + SDK_NAME + ">>method:" + method + ">>message:" + message;
		FYLog.d(log);
	}
	
	private String getMethod(String url) {
		if(FYStringUtils.isEmpty(url)) {
			return "";
		}
		String method = "";
		String[] segments = url.split("\\/");
		if(segments != null && segments.length > 0) {
			method = segments[segments.length - 1];
		}
		return method;
	}

	public boolean isDev() {
		return isDev;
	}

	/**
	 * Also switches FYADURLManager, which changes baseUrl for every task queued afterwards.
	 */
	public void setDev(boolean dev) {
		isDev = dev;
		FYADURLManager.getInstance().setDev(dev);
	}

}
