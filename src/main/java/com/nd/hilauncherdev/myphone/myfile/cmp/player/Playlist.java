/*
 * Holds Songs in insertion order with a current index that is -1 while empty; getIndex turns a
 * never-set -1 into 0 once songs exist. next wraps, so index 2 of 3 goes to 0. setIndex ignores
 * out-of-range values, and getCurrent returns null on an empty list.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Playlist implements Serializable{
	
	public List getItems() {
		return items;
	}
	private ArrayList items = new ArrayList();
	
	private int index = -1;
	
	public void addItem(Song song){
		if(items != null){
			items.add(song);
		}
	}

	public boolean isEmpty(){
		return items.size() == 0 ;
	}
	
	public void next() {
		if(!isEmpty()){
			index++;
			index %= items.size();	
		}
	}

	public void setIndex(int index){
		if(isEmpty()){
		}else if(index >= 0 && index < items.size()){
			this.index = index;					
		}
	}
	
	public int getIndex (){
		if(isEmpty()){
			index = -1;
		}
		if(index == -1 && isEmpty()==false){
			index = 0;
		}
		return index;
	}
	
	public Song getCurrent(){
		return isEmpty() ? null:(Song) items.get(getIndex());
	}
}
