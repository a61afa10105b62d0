/*
 * Android screen that shows application details, a styled website link and change-log text.
 * onCreate loads the layout, runs checklogin and then Initialization to fill the views. Any
 * exception is handed to MenuController.LogExpection together with the current UserInfo values
 * instead of being rethrown. The two click handlers open the site in a browser or start the
 * change-log activity. Every recognised options-menu item is passed to a MenuController method
 * along with ActivityName, after which this activity finishes.
 */
package com.evleZo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.menu.MenuController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_AboutUs extends Activity {

	/**
	 * Assigned only in Initialization; they stay null if onCreate fails before that call.
	 */
	TextView tv,tvSiteLink,tvChangeLog;
	/**
	 * Identifies this screen to every MenuController call.
	 */
	private String ActivityName="TAVLAboutUs";
	private final Logger LOG = LoggerFactory.getLogger(" ABOUT_SCREEN ");
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Catching everything keeps the activity open even when layout, login check or view setup
		// throws.
		try{
				    super.onCreate(savedInstanceState);
				    setContentView(R.layout.layout_tavl_aboutus);				    
				   
				    // Initialization still runs after a failed check, because checklogin neither
				    // throws nor returns a result.
				    checklogin();	
				    LOG.info("Authorization Verified..");
					Initialization();
					LOG.info("Initialized..");
	    }catch(Exception e){
	    					new MenuController(getApplicationContext()).LogExpection(
							LOG,
							e,
							"UserName : "+UserInfo.get_name()
							+", ClientID : "+UserInfo.get_clientId()
							+", ClientCode : "+UserInfo.get_clientCode()
							+", Role : "+UserInfo.getRoleId()
				    		);
	    }
	}
	
	public void Initialization(){
		
		// If an id is absent from the layout, findViewById yields null and setText throws, which
		// onCreate's catch logs.
		tv=(TextView)findViewById(R.id.tvUserName);
		tvSiteLink=(TextView)findViewById(R.id.tvSiteLink);
		tvChangeLog=(TextView)findViewById(R.id.tvChangeLog);
		
		tv.setText(
				getResources().getString(R.string.app_name) +", Created : "+ getResources().getString(R.string.app_creation_date)+
				"\nMade By: EXAMPLE TRACKING PVT LTD\nAll Copyrights Reserved By Example Tracking\n\n"  +
				"Our vision is to provide added value for people and companies by creating electronical devices and solutions, " +
				"which are based on the latest achievements of science and technology.\n\nWe aim to help people to integrate the " +
				"latest technologies in real life, what would bring more cosiness, comfort, freedom of mobility and security to their " +
				"everyday life.\n\nWe seek to make all our solutions an important part of people live"
				);
		
		
		
		SpannableString spanString = new SpannableString(getResources().getString(R.string.teltonika_website_url));
		// Each span covers the whole string, index 0 to its length, with flags 0.
		spanString.setSpan(new UnderlineSpan(),0, spanString.length(), 0);
		spanString.setSpan(new StyleSpan(Typeface.BOLD),0, spanString.length(), 0);
		spanString.setSpan(new StyleSpan(Typeface.ITALIC),0, spanString.length(), 0);
		
		tvSiteLink.setText(spanString);
		tvChangeLog.setText(getResources().getString(R.string.TAVL_SCREEN_Change_Log));
		
	}
	
	public void checklogin(){		//CHECK USER IS LOGGED IN OR NOT
		 		
		new MenuController(getApplicationContext()).load_menuItems(ActivityName, this);
		// Counts as logged in only when loginstatus is 1 and filterAdminUser is neither null nor
		// empty; for example, status 1 with "" still triggers logout.
		if(!(Act_TAVL_Login.loginstatus==1 && Act_TAVL_Login.filterAdminUser!=null && !"".equals(Act_TAVL_Login.filterAdminUser))){
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			
			LOG.info("Unauthorized Logout..");
		}
	}
	
	
	/**
	 * Public with a single View parameter, the signature an XML onClick attribute needs.
	 */
	public void SiteLink_onClick(View view){		//ON SiteLink CLICK
		
		LOG.info("Site Link Clicked..");
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.teltonika_website_url)));
		// Required because the intent may leave this app for a browser task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		
	}
	
	public void ChangeLog_onClick(View view){		//Change Log CLICK
		LOG.info("Moving to Change Log  ....");
		Intent intent = new Intent();
		 intent.setClass(this,Act_TAVL_ChangeLog.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 // Request code 0; the change-log screen is started in a new task.
		 startActivityForResult(intent, 0);
	
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // Stays true for each item handled here; only the default branch asks the superclass.
      boolean b = true;
      switch (item.getItemId()) {
      // The home icon and action_visit_site both go to Menu_Home_Icon with the site URL string.
      case android.R.id.home:
      	new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
      	// Each handled item finishes this screen after delegating, so it is removed from the back
      	// stack.
      	finish();
      	break;
      case R.id.action_home:
      	// Passes the current static login state so MenuController can pick the destination.
      	new MenuController(getApplicationContext()).Menu_Home(ActivityName,Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
      	finish();
        break;
      case R.id.action_search:
      	new MenuController(getApplicationContext()).Menu_Search(ActivityName);
      	finish();
        break;
      case R.id.action_refresh:
      	new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
        finish();
        break;
      case R.id.action_setting:
      	new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
        finish();
        break;
      case R.id.action_about:
        	new MenuController(getApplicationContext()).Menu_About(ActivityName);
          finish();
          break;
      case R.id.action_logout:
        	new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
          finish();
          break;
      case R.id.action_visit_site:
      	new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
        finish();
        break;
      default:
        // Unrecognised items fall through to Activity's own handling, whose result is returned.
        b = super.onOptionsItemSelected(item);
      }

      return b;
    }
    
    
}
