/*
 * Holds a list of ObjectsCommandData as one object; the getter returns the stored list itself, and
 * the list is null until it is set.
 */
package com.evleZo.Tavl.Domain;

import java.util.List;

public class ObjectsCommandDataList {

	List<ObjectsCommandData> objectCommandDataList = null;
	
	public ObjectsCommandDataList()
	{
	}
	
	public ObjectsCommandDataList(List<ObjectsCommandData> objectCommandDataList) {
		super();
		this.objectCommandDataList = objectCommandDataList;
	}


	public List<ObjectsCommandData> getObjectCommandDataList() {
		return objectCommandDataList;
	}


	public void setObjectCommandDataList(List<ObjectsCommandData> traksCommandDataList) {
		this.objectCommandDataList = traksCommandDataList;
	}
}
