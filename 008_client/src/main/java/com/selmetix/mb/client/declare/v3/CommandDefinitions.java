/*
 * Loads API function definitions from an XML file once per process and indexes them by application
 * class, then by command ID. The path is resolved against the operating system and the working
 * directory before APIDefinition parses the file. The resulting two-level table is shared through
 * a single lazily created instance.
 */
package com.selmetix.mb.client.declare.v3;

import com.selmetix.mb.client.declare.v3.apiconfig.APIDefinition;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;

import java.io.File;
import java.util.Hashtable;

public class CommandDefinitions {
	private static CommandDefinitions instance = null;

	/*****************************
	 * key1 : appClass key2 : commandId, value: commandDefine object;
	 *****************************/
	private Hashtable<Integer, Hashtable<Integer, APIFunction>> defineMap = null;

	protected CommandDefinitions(String apiDefineFile) throws Exception {
		defineMap = new Hashtable<Integer, Hashtable<Integer, APIFunction>>();
		loadDefine(apiDefineFile);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the file argument is
	 * used on the first call and ignored after that.
	 */
	public static synchronized CommandDefinitions getInstance(String apiDefineFile) throws Exception {
		if (instance == null) {
			instance = new CommandDefinitions(apiDefineFile);
		}

		return instance;
	}

	/**
	 * Only an os.name equal to Linux, ignoring case, counts; every other system takes the
	 * drive-letter branch below.
	 */
	private boolean isLinux() {
		return System.getProperty("os.name").equalsIgnoreCase("Linux");
	}

	private void loadDefine(String apiDefineFile) throws Exception {
		StringBuilder configFileName = new StringBuilder();

		// Null or empty input falls back to a fixed default path for each system.
		if (null == apiDefineFile || apiDefineFile.length() == 0) {
			// linux
			if (this.isLinux()) {
				configFileName.append("/etc/apiDefine.xml");
			}
			// windows
			else {
				configFileName.append("c:\\windows\\system32\\apiDefine.xml");
			}
		} else {
			if (this.isLinux()) {
				// /表示根目录
				if (apiDefineFile.startsWith("/")) {
					configFileName.append(apiDefineFile);
				}
				// /不代表根目录,要拼接上user.dir
				else {
					configFileName.append(System.getProperty("user.dir")).append(File.separator).append(apiDefineFile);
				}
			} else {
				// 第二个字符为':'
				if (":".equals(apiDefineFile.substring(1, 2))) {
					configFileName.append(apiDefineFile);
				}
				// 不代表根目录,要拼接上user.dir
				else {
					configFileName.append(System.getProperty("user.dir")).append(File.separator).append(apiDefineFile);
				}
			}
		}

		File file = new File(configFileName.toString());

		// canRead is false both for a missing file and for an unreadable one, so either case stops
		// loading here.
		if (!file.canRead()) {
			throw new Exception(configFileName.toString() + " cant't read or not exists");
		}

		APIDefinition defObj = APIDefinition.load(file);

		Hashtable<Integer, APIFunction> subDef = null;

		for (APIFunction func : defObj.interfaces.function) {
			subDef = this.defineMap.get(func.appClass);
			if (subDef != null) {
				APIFunction funcDef = subDef.get(func.commandId);
				// When two definitions share appClass and commandId, the first one read is kept
				// and later ones are dropped.
				if (funcDef == null) {
					subDef.put(func.commandId, func);
				}
			} else {
				subDef = new Hashtable<Integer, APIFunction>();
				subDef.put(func.commandId, func);
				this.defineMap.put(func.appClass, subDef);
			}
		}
	}

	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable<Integer, Hashtable<Integer, APIFunction>> getDefineMap() throws Exception {
		return this.defineMap;
	}
}
