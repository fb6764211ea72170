package com.bradano.general;

public class checkable extends property {

	/**
	 * A property that can be checked or unchecked.
	 */

	private boolean checked = false;
	
	public checkable(boolean checked) {
		this.checked = checked;
	}
	
	public void set_checked(boolean checked){
		this.checked = checked;
	}
	
	public boolean get_checked(){
		return this.checked;
	}
	
	public void toggle(){
		this.checked = !this.checked;
	}
}
