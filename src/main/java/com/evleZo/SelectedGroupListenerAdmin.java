/*
 * On each group choice on the admin screen, stores the position in Act_TAVL_Admin.positionGroup
 * and records the id and name at that index as the selected group, then shows a toast naming it.
 */
package com.evleZo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;

/**
 * Records the group chosen on the admin screen, which the object list loads by.
 */
public class SelectedGroupListenerAdmin implements AdapterView.OnItemSelectedListener {

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Act_TAVL_Admin.positionGroup = position;
		// GroupId and GroupName are indexed by the spinner position, so both arrays must line up
		// item for item with the spinner.
		ApplicationStatistics.setSelectedGroupData(Act_TAVL_Admin.GroupId[position], Act_TAVL_Admin.GroupName[position]);
		Toast.makeText(parent.getContext(), ApplicationStatistics.TAVL_Object_List_Msg_Pmt_You_Select
				+ Act_TAVL_Admin.GroupName[position] + ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Group_Selected, Toast.LENGTH_SHORT).show();
	}

	/**
	 * With nothing selected, the last group stays recorded.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
