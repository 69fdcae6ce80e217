/*
 * Reports a command lookup that found no definition.
 */
package com.selmetix.mb.client.comm.exception;

import com.selmetix.mb.client.comm.bean.CommandHeader;

public class CommandDefineNotExistException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * This form puts only the command ID in the message, not the app class.
	 */
	public  CommandDefineNotExistException(CommandHeader commandHeader) {
		super("Command define not found, commandId = "+commandHeader.getCommandID());
	}

	/**
	 * Names both IDs, e.g. appClassId = 1900, commandId = 9999.
	 */
	public CommandDefineNotExistException(int appClassId, int commandId) {
		super("Command define not found, appClassId = "+appClassId+", commandId = "+commandId);
	}
}
