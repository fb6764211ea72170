/*
 * Holds a message's arguments and names its target either by a process string or by a numeric
 * identifier; each setProcess overload clears the other form, setting identifier to 0 or process
 * to null.
 */
package com.bradano.general.game_mechanica;

class Message {

	private String arguments;
	private String process;
	private int identifier;

	public Message(String process, String arguments) {
		setArguments(arguments);
		setProcess(process);
	}
	
	public Message(int identifier, String arguments) {
		setArguments(arguments);
		setProcess(identifier);
	}

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
		identifier = 0;
		
	}
	public void setProcess(int identifier) {
		process = null;
		this.identifier = identifier;
	}
}
