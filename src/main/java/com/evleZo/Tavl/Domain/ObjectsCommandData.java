/*
 * Mutable pair made of a command's numeric id and its description; the no-argument constructor
 * leaves the id 0 and the description null until the setters run.
 */
package com.evleZo.Tavl.Domain;

public class ObjectsCommandData {

	int  commandId;
	String description;
	
	public ObjectsCommandData()
	{
		
	}

	public ObjectsCommandData(int commandId, String description) {
		super();
		this.commandId = commandId;
		this.description = description;
	}

	public int getCommandId() {
		return commandId;
	}

	public String getDescription() {
		return description;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
