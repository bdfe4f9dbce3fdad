/*
 * Collects key/value pairs in a raw HashMap next to one transparent string; putAll ignores null
 * and otherwise merges, with a later value replacing an earlier one under the same key.
 */
package com.ixtavio.acs.base.ad.api.entity;

import java.util.HashMap;
import java.util.Map;

public class StData{
	 
	public Map keyMap = new HashMap();
	
    public String transparent;

	public void put(String key, String value){
        keyMap.put(key, value);
    }
	public void putAll(Map data){
		if(data==null){
			return ;
        }
		keyMap.putAll(data);
	}
    /**
     * Returns the live map, not a copy.
     */
    public Map getKeyMap(){
        return keyMap;
    }
	public String getTransparent(){
        return transparent;
    }
	public void setTransparent(String transparent){
        this.transparent = transparent;
    }
 
}
