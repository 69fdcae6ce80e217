/*
 * Uses appConfig.xml as the default config path and makes the protected command-manager setter
 * public, so callers can install their handler before start.
 */
package com.selmetix.mb.client.comm;

import java.io.FileNotFoundException;

public class BasePassiveAppServer extends AppServer {
	private static final String DEFAULT_APP_CONFIG_URL = "appConfig.xml";

	public BasePassiveAppServer() throws FileNotFoundException {
		super(DEFAULT_APP_CONFIG_URL);
	}

	public BasePassiveAppServer(String appConfigURL) throws FileNotFoundException {
		super(appConfigURL);
	}

	public void setCommandHandler(CommandManager handler) {
		super.setCommandManager(handler);
	}

}
