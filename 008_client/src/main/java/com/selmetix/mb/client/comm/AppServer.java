/*
 * Wraps an Expo4Warper bus client for one application. The constructor resolves the config path
 * and creates the wrapper, and setCommandManager must be called before start. start registers that
 * path with a CommandListener bound to this server and its manager, starts the wrapper, then
 * broadcasts a maintenance message carrying this application's class ID, address and in-service
 * flag. Class ID and address queries go straight to the wrapper.
 */
package com.selmetix.mb.client.comm;

import com.selmetix.mb.client.Expo4Warper;
import com.selmetix.mb.client.comm.utils.FilePathUtils;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.intf.IExpo4Logger;

import java.io.FileNotFoundException;

public class AppServer {
	private String url;
	private Expo4Warper expo4Warper;
	private CommandManager commandManager;

	public AppServer(String appConfigXMLClassPath) throws FileNotFoundException {
		setURL(appConfigXMLClassPath);
		expo4Warper = new Expo4Warper();

	}

	protected void setCommandManager(CommandManager commandManager) {
		if (commandManager != null)
			this.commandManager = commandManager;
	}

	/**
	 * A path to an existing file is kept as given. Otherwise it is treated as a classpath resource
	 * and converted to an absolute path, and a failed conversion is rethrown with a fixed message
	 * that drops the original one.
	 */
	public void setURL(String url) throws FileNotFoundException {
		if (FilePathUtils.existsFile(url))
			this.url = url;
		else {
			try {
				String convertFileName = FilePathUtils.convertCP2AbsPath(url);
				this.url = convertFileName;
			} catch (FileNotFoundException fnfe) {
				throw new FileNotFoundException("appConfig.xml cant't read or not exists");
			}
		}
	}

	public void setLogger(IExpo4Logger logger) {
		if (logger != null)
			expo4Warper.setLogger(logger);
	}

	public IExpo4Logger getLogger() {
		return ExpoLogger.getLogger();
	}

	public int getAppClassID() {
		return expo4Warper.getDefaultAppClassID();
	}

	public int start() {
		return start(false);
	}

	public int shutdown() {
		return expo4Warper.stop();
	}

	public Expo4Warper getExpo4Warper() {
		return expo4Warper;
	}

	public long getAppAddress() {
		return expo4Warper.getAppAddress();
	}

	public void setMaintenanceState(boolean isMaintenanceMode) {
		MessageV2 message = new MessageV2();
		message.setCommand(0, 0XE8);

		MessageV2BuilderHelper messageV2BuilderHelper = new MessageV2BuilderHelper();

		getLogger().writeLog("appClassID:" + this.getAppClassID() + ", addr:" + this.getAppAddress());

		try {
			messageV2BuilderHelper.writeInt(this.getAppClassID());
			messageV2BuilderHelper.writeLong(this.getAppAddress());
			// The flag is inverted, so true is written when the application is not in maintenance.
			messageV2BuilderHelper.writeBool(!isMaintenanceMode);

			message.setMsgBody(messageV2BuilderHelper.getMsgBody());
			message.getHeader().setDealType(PacketHeader.DealType.InterGroup);
			this.expo4Warper.condBroadcastMessage(message);
		} catch (Exception e) {
			getLogger().writeLog("method setMaintenanceStateState occurred exception.");
		}
	}

	public int start(boolean mainTenance) {
		ExpoLogger.setLogger(this.expo4Warper.getLogger());
		// The listener captures the command manager now, so a manager set after start does not
		// reach it.
		this.expo4Warper.addDefaultMBConfig(this.url, new CommandListener(this, commandManager));
		int result = this.expo4Warper.start();
		// The maintenance broadcast is sent whatever start returned, and its failures are only
		// logged. The returned code therefore reflects the wrapper start alone.
		this.setMaintenanceState(mainTenance);
		return result;
	}

}
