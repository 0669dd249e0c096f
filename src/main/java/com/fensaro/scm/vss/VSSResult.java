package com.fensaro.scm.vss;

/**
 * A class which simplify results of VSSBridge class operations
 */
public class VSSResult {

    private boolean result;
    private String command;

    public VSSResult(boolean result, String command) {
	this.result = result;
	// A null command throws NullPointerException here.
	this.command = new String (command);
    }

    public String getCommand() {
	return new String(command);
    }

    public boolean getResult() {
	return result;
    }
}
