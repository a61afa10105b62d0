/*
 * Nested enum with the same four names and codes, -1 to 2, as UserType.
 */
package com.evleZo.Tavl.StaticContent;

public class AppEnum {
	
	public static enum E_ACCOUNT_TYPE {
		Administrator(-1),
		PowerUser(0), 
		User(1),
		Disabled(2);
		
		private int type;
		
		private E_ACCOUNT_TYPE(int type) {
			this.type = type;
		}
		
		public int getType(){
			return this.type;
		}
	};
}
