/*
 * Holds a list of string choices with one selected index, stepped by next and previous, which
 * either stop at the ends or wrap around when rotatable.
 */
package com.bradano.general;

import java.util.ArrayList;

public class chooseable extends property{
	
	private ArrayList<String> list = new ArrayList<String>();
	private boolean rotatable = false;
	private int selected = 0;
	
	public chooseable(String[] list_items){
		for(int i=0; i<list_items.length; i++){
			list.add(list_items[i]);
		}
		rotatable = false;
	}
	
	public chooseable(String[] list_items, boolean rotatable){
		for(int i=0; i<list_items.length; i++){
			list.add(list_items[i]);
		}
		this.rotatable = rotatable;
	}
	
	/**
	 * indexOf picks the first match, so with duplicate items the earliest one is selected.
	 */
	public boolean setSelect(String set){
		if(this.list.contains(set)){
			this.selected = this.list.indexOf(set);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean setSelect(int index){
		if(index < 0 || index >= this.list.size()){
			return false;
		} else {
			selected = index;
			return true;
		}
	}
	
	public String next(){
		// Setting -1 lets the shared increment land on 0; for example, with three items, selected
		// 2 and rotatable, it goes to -1 and then 0. Without rotation the last item is returned
		// and nothing moves.
		if(selected == list.size()-1 && rotatable){
			selected=-1;
		} else if ( selected == list.size()-1 ){
			return list.get(selected);
		}
		
		selected++;
		return list.get(selected);
	}
	
	public String previous(){
		if(selected == 0 && rotatable){
			// Setting the size lets the shared decrement land on the last index.
			selected=list.size();
		} else if ( selected == 0 ){
			return list.get(selected);
		}
		
		selected--;
		return list.get(selected);
	}
	
	/**
	 * For a rotatable list both end checks report false, since it has no end.
	 */
	public boolean first_selected(){
		if(!rotatable && selected == 0){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean last_selected(){
		if(!rotatable && selected == list.size()-1){
			return true;
		} else {
			return false;
		}
	}
	
	public int get_index(){
		return this.selected;
	}
	
	public ArrayList<String> get_choises(){
		return this.list;
	}
	
	public String get_selected(){
		return this.list.get(selected);
	}
	
}
