/*
 * Shows the R.layout.irtran screen in the orientation the caller passed under "reve", and closes
 * with RESULT_OK when OnClickToMenu runs. The starting intent must carry extras, since getExtras
 * returns null when it has none.
 */
package com.zenmerel.smartsensor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

public class HoldTimer extends Activity
{
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.irtran);
		Bundle bundle =this.getIntent().getExtras();  
		Boolean mIsReverse =	bundle.getBoolean("reve");
		if(mIsReverse == true)
	    {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);	    		
	    }
	    else
	    {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	    		
	    }
	}
	
	 public void OnClickToMenu(View vi)
	 {
		 Intent i_toMenu = new Intent(HoldTimer.this,UartLoopBackActivity.class);
		 // The intent goes back to the caller as the result data.
		 setResult(RESULT_OK, i_toMenu);
		 HoldTimer.this.finish();
	 }

}
