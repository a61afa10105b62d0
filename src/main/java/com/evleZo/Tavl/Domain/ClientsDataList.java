/*
 * Wraps a list of ClientsData so it can be passed or filled as one object; the list stays null
 * until it is set.
 */
package com.evleZo.Tavl.Domain;

import java.util.List;

public class ClientsDataList  {

	List<ClientsData> clientsDataList = null;
	
	public ClientsDataList()
	{
	}
	
	public ClientsDataList(List<ClientsData> clientsDataList) {
		super();
		this.clientsDataList = clientsDataList;
	}


	public List<ClientsData> getClientsDataList() {
		return clientsDataList;
	}


	public void setClientsDataList(List<ClientsData> clientsDataList) {
		this.clientsDataList = clientsDataList;
	}
	
}
