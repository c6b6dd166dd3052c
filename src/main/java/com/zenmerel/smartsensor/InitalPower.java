/*
 * A full-screen page for R.layout.init. It gives four MyButtons pressed and released images and
 * white text, then restores the orientation the caller passed under "reve". Callers must supply an
 * extras bundle: getExtras returns null when there is none, and the next line dereferences it.
 * OnClickToMenu ends the page with RESULT_OK and an intent naming UartLoopBackActivity as the
 * result data.
 */
package com.zenmerel.smartsensor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InitalPower extends Activity
{
	
	@Override
	protected void onCreate(Bundle icicle)
	{	
		super.onCreate(icicle);
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.init);
		
		 int textColor = this.getResources().getColor(R.drawable.white);
		 
		MyButton	btn_send = (MyButton)findViewById(R.id.Button05Send);
	    btn_send.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    btn_send.setTextColor(textColor);
	    MyButton btn_broad =  (MyButton)findViewById(R.id.Button05_broadcast);
	    btn_broad.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    btn_broad.setTextColor(textColor);

	    MyButton btn_menu = (MyButton)findViewById(R.id.Button05_menu);
	    btn_menu.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    btn_menu.setTextColor(textColor);
	    
	    MyButton btn_version = (MyButton)findViewById(R.id.Button06Version);
	    btn_version.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    btn_version.setTextColor(textColor);
	    Bundle bundle =this.getIntent().getExtras();  
		// getBoolean yields false when the key is absent, which selects normal portrait.
		mIsReverse =	bundle.getBoolean("reve");
		if(mIsReverse == true)
	    {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);	    		
	    }
	    else
	    {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	    		
	    }
	    
	}
	
	/**
	 * Orientation flag taken from the intent; set once in onCreate.
	 */
	Boolean mIsReverse;
	 public void OnClickToMenu(View vi)
	 {
		 Intent i_toMenu = new Intent(this,UartLoopBackActivity.class);
		 // Returns RESULT_OK with this intent as data, then closes.
		 setResult(RESULT_OK, i_toMenu);
		 InitalPower.this.finish();
	 }
	 
}
