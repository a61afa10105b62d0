/*
 * Keeps the current user's identity, credentials, type, role and master group in static fields, so
 * all code reads one shared copy through the static getters and setters. Building a UserInfo
 * object writes into that same shared state.
 */
package com.evleZo.Tavl.Domain;

public class UserInfo 
{	
	static int _id;
	static int _clientId;
	static String _clientCode;
	static String _name;
	static String _password;
	static UserType _userType;
	static int roleId;
	static int masterGroupId;
	
	/**
	 * Joins name and client with "@": ("user", "acme") gives "user@acme", and ("user", null) gives
	 * "user@". A null or empty username throws NullPointerException, even though Exception is
	 * declared.
	 */
	public static String GetFullUsername(String username, String client) throws Exception
	{
		if (username == null || "".equals(username)) {
	        throw new NullPointerException("Username");
	    }		
	    
	    if (client == null)
	    	return username + "@";
	    else
	    	return username + "@" + client;	    
	}
	
	/**
	 * Every field is static, so each new UserInfo replaces the values returned by all the static
	 * getters, and the new object holds no data of its own.
	 */
	public UserInfo(int _id, int _clientId, String _clientCode, String _name,
			String _password, UserType _userType, int _roleId, int _masterGroupId) {
		super();
		this._id = _id;
		this._clientId = _clientId;
		this._clientCode = _clientCode;
		this._name = _name;
		this._password = _password;
		this._userType = _userType;
		this.roleId = _roleId;
		this.masterGroupId = _masterGroupId;
	}
	

	public static int get_id() {
		return _id;
	}
	public static void set_id(int _id) {
		UserInfo._id = _id;
	}
	public static int get_clientId() {
		return _clientId;
	}
	public static void set_clientId(int _clientId) {
		UserInfo._clientId = _clientId;
	}
	public static String get_clientCode() {
		return _clientCode;
	}
	public static void set_clientCode(String _clientCode) {
		UserInfo._clientCode = _clientCode;
	}
	public static String get_name() {
		return _name;
	}
	public static void set_name(String _name) {
		UserInfo._name = _name;
	}
	public static String get_password() {
		return _password;
	}
	public static void set_password(String _password) {
		UserInfo._password = _password;
	}
	public static UserType get_userType() {
		return _userType;
	}
	public static void set_userType(UserType _userType) {
		UserInfo._userType = _userType;
	}


	public static int getRoleId() {
		return roleId;
	}


	public static void setRoleId(int roleId) {
		UserInfo.roleId = roleId;
	}


	public static int getMasterGroupId() {
		return masterGroupId;
	}


	public static void setMasterGroupId(int masterGroupId) {
		UserInfo.masterGroupId = masterGroupId;
	}
	
}
