/*
 * Supplies the service page address and the API domain for either the dev or the production
 * environment from one shared instance. Its isDev flag chooses between each pair of constants.
 * Domain templates carry an {app_id} placeholder, which is replaced with the core config's game
 * app id on every call.
 */
package com.brivania.service.manager;

import com.brivania.core.manager.FYCoreConfigManager;

public class FYSUrlManager {

	// 主线
	public static final String FYSUrlManagerBaseUrl = "https://sdkcdn.gamevendor.example/cs/";

	// 测试线
	public static final String FYSUrlManagerDevBaseUrl = "http://sdk.devcdn.example/cs/";

	// 配置文件地址
	private static final String FYSUrlManagerConfigUrl = "https://{app_id}-open-nebula.gamevendor.example/v1/qnc/";

	private static final String FYSUrlManagerDevConfigUrl = "http://{app_id}-dev-cssdkapi-nebula.devvendor.example/v1/qnc/";

	private static final String FYSUrlManagerDomainUrl = "https://{app_id}-open-nebula.gamevendor.example/";

	private static final String FYSUrlManagerDevDomainUrl = "http://{app_id}-dev-cssdkapi-nebula.devvendor.example/";

	private static FYSUrlManager instance;

	/**
	 * Defaults to production. It must be set before FYServiceActivity starts, because the activity
	 * reads baseUrl and domainUrl during setup.
	 */
	private boolean isDev = false;

	private FYSUrlManager() {
	}

	public static FYSUrlManager getInstance() {
		if (instance == null) {
			instance = new FYSUrlManager();
		}
		return instance;
	}

	public boolean isDev() {
		return isDev;
	}

	public void setDev(boolean dev) {
		isDev = dev;
	}


	public String baseUrl() {
		if (isDev) {
			return FYSUrlManagerDevBaseUrl;
		} else {
			return FYSUrlManagerBaseUrl;
		}
	}

	public String domainUrl() {
		String url = "";
		if (isDev) {
			url = FYSUrlManagerDevDomainUrl;
		} else {
			url = FYSUrlManagerDomainUrl;
		}
		// Every {app_id} occurrence is replaced, and the app id is read fresh on each call, so
		// later config changes show up in the result.
		return url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
	}

	public String configUrl() {
		String url = "";
		if (isDev) {
			url = FYSUrlManagerDevDomainUrl;
		} else {
			url = FYSUrlManagerDomainUrl;
		}
		return url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
	}
}
