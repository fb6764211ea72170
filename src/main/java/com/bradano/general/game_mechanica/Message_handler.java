/*
 * Keeps received messages in arrival order; callers read and remove them by index, and each
 * removal shifts every later message down one place.
 */
package com.bradano.general.game_mechanica;

import java.util.ArrayList;

public class Message_handler {

	private ArrayList<Message> messages =  new ArrayList<Message>();

	public Message_handler() {}

	public void receiveMessage(String process) {
		messages.add(new Message(process, ""));
	}

	public void receiveMessage(String process, String arguments) {
		messages.add(new Message(process, arguments));
	}

	public int get_queuesize(){
		return messages.size();
	}
	public Message get_message(int index){
		return messages.get(index);
	}
	public void remove_message(int index){
		messages.remove(index);
	}
}
