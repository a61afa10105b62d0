/*
 * Account types, each carrying a numeric status code from -1 to 2.
 */
package com.evleZo.Tavl.Domain;

public enum UserType 
{
	Administrator(-1),
	PowerUser(0), 
	User(1),
	Disabled(2);
	private int statusCode;
	
	private UserType(int code)
	{
		this.statusCode = code;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
}
