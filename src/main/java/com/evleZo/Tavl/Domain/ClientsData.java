package com.evleZo.Tavl.Domain;

/**
 * The client chosen on the admin or power screen, or the logged-in user's own client.
 */
public class ClientsData {

	public String clientId;
	public String clientName;

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
}
