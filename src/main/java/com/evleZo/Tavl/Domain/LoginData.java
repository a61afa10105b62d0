/*
 * Immutable record of one login's results: account and client identifiers, credentials, role,
 * master group, and the server's date-time and time zone as strings. Every field is public final
 * and set only in the constructor, so the getters and direct field reads return the same values.
 */
package com.evleZo.Tavl.Domain;

public final class LoginData {
	
	public final long id;
	public final String clientId;
	public final String username;
	public final String password;
	public final long roleId;
	public final int masterGroupId;
	public final String serverDateTime;
	public final String serverTimeZone;
	
	/**
	 * Takes the values in the same order as the fields; there are no checks, so null strings are
	 * stored as given.
	 */
	public LoginData(long id, String clientId, String username,
			String password, long roleId, int masterGroupId, String serverDateTime, String serverTimeZone) {
		super();
		this.id = id;
		this.clientId = clientId;
		this.username = username;
		this.password = password;
		this.roleId = roleId;
		this.masterGroupId = masterGroupId;
		this.serverDateTime = serverDateTime;
		this.serverTimeZone = serverTimeZone;
	}

	public long getId() {
		return id;
	}
	public String getClientId() {
		return clientId;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}

	public long getRoleId() {
		return roleId;
	}

	public int getMasterGroupId() {
		return masterGroupId;
	}

	public String getServerDateTime() {
		return serverDateTime;
	}
	
	public String getServerTimeZone() {
		return serverTimeZone;
	}
}
