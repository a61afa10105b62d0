package com.evleZo.Tavl.Domain;

/**
 * The group chosen on the admin or power screen.
 */
public class GroupsData {

	public String groupId;
	public String groupName;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
