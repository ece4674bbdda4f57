/*
 * Callback for a command outcome: a success flag plus an untyped result.
 */
package com.hk.galraria.command;

public interface CmdEventLinster {
	public void onCmdEvent(boolean bSucess, Object result);
}
