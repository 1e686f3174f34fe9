/*
 * Holds one switch that chooses between production and development endpoints for login, payment
 * and config requests. Callers take the shared instance from getInstance. Each base-URL getter
 * reads isDev at call time, so setDev changes what later calls return but not URLs a caller
 * already fetched.
 */
package com.brivania.platform.urlmanager;

public class FYPDebugConfig {
	private static FYPDebugConfig instance;
	/**
	 * Starts false, so production addresses are returned until setDev(true) is called.
	 */
	private boolean isDev = false;


	private static final String FY_LOGIN_BASE_URL = "https://login.example/";
	private static final String FY_LOGIN_DEV_BASE_URL = "http://login-dev.example/";

	private static final String PayUrl = "https://pay.example/";
	private static final String PayDevUrl = "http://pay-dev.example/";

	private static final String FY_CONFIG_URL = "https://login.example/api/config";
	private static final String FY_DEV_CONFIG_URL = "http://login-dev.example/api/config";


	private FYPDebugConfig() {
	}

	/**
	 * Builds the single instance lazily, re-checking inside the class lock so two threads that
	 * pass the outer check together still create only one.
	 */
	public static FYPDebugConfig getInstance() {
		if (instance == null) {
			synchronized (FYPDebugConfig.class) {
				if (instance == null) {
					instance = new FYPDebugConfig();
				}
			}
		}
		return instance;
	}


	public String baseLoginUrl() {
		if (isDev) {
			return FY_LOGIN_DEV_BASE_URL;
		} else {
			return FY_LOGIN_BASE_URL;
		}
	}


	public String basePaynUrl() {
		if (isDev) {
			return PayDevUrl;
		} else {
			return PayUrl;
		}
	}

	public String baseConfigUrl() {
		if (isDev) {
			return FY_DEV_CONFIG_URL;
		} else {
			return FY_CONFIG_URL;
		}
	}


	public boolean isDev() {
		return isDev;
	}

	public void setDev(boolean dev) {
		isDev = dev;
	}
}
