/*
 * Stores the chosen client's position in Act_TAVL_Power.positionClient and shows a toast with the
 * item's text between two shared message parts.
 */
package com.evleZo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;

/**
 * Records the client shown on the power-user screen.
 */
public class SelectedClientListenerPower implements AdapterView.OnItemSelectedListener {

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Act_TAVL_Power.positionClient = position;
		Toast.makeText(parent.getContext(), ApplicationStatistics.TAVL_Object_List_Msg_Pmt_You_Select
				+ parent.getItemAtPosition(position) + ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Client_Selected, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing the selection leaves the stored position unchanged.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
