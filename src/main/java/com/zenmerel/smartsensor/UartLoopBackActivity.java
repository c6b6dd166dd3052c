/*
 * Acts as the menu screen. onCreate applies the "reve" orientation flag from its launching intent
 * and gives six buttons the same pressed and released images and white text. Each OnclickTo
 * handler opens another screen with a fresh intent carrying that flag, so every screen opened from
 * here keeps the same orientation. onClickToDimmingPage instead finishes with a result.
 */
package com.zenmerel.smartsensor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UartLoopBackActivity extends Activity {
	/**
	 * Set in onCreate; the handlers unbox it into each bundle, so it must be set before any of
	 * them runs.
	 */
	Boolean mIsReverse;

    // Log string
    public static final String TAG = "com.zenmerel.smartsensor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		// getBoolean gives false when the key is absent, but getExtras() returns null when the
		// intent carries no extras at all.
		mIsReverse = this.getIntent().getExtras().getBoolean("reve");
		if(mIsReverse)
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		else 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		int textColor = this.getResources().getColor(R.drawable.white);
		MyButton btn_to = (MyButton)findViewById(R.id.Button05);
		btn_to.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_to.setTextColor(textColor);
		
		MyButton btn_change = (MyButton)findViewById(R.id.Button04);
		btn_change.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_change.setTextColor(textColor);
		
		MyButton btn_ir = (MyButton)findViewById(R.id.btn_ir);
		btn_ir.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_ir.setTextColor(textColor);
		
		MyButton btn_te = (MyButton)findViewById(R.id.btn_technician);
		btn_te.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_te.setTextColor(textColor);
		
		MyButton btn_di = (MyButton)findViewById(R.id.Button03);
		btn_di.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_di.setTextColor(textColor);
		
		MyButton btn_nu = (MyButton)findViewById(R.id.btn_number);
		btn_nu.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_nu.setTextColor(textColor);
    }

    /**
     * Does not start CircDimmLevel itself. It returns RESULT_OK with an intent naming that class
     * to whichever activity opened this one, then closes this screen.
     */
    public void onClickToDimmingPage(View view) {
    	Intent intent = new Intent(this,CircDimmLevel.class);
        setResult(RESULT_OK, intent);  
        finish();  
    }
    
    /**
     * Each navigation handler copies mIsReverse into "reve". Technician reads it in onCreate and
     * cannot start without it.
     */
    public void OnclickToInitalPower(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, InitalPower.class);
    	// startActivity keeps this menu on the back stack, so leaving the opened screen returns
    	// here.
    	this.startActivity(intent);	
    }
    
    public void OnclickToOperation(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, Operation.class);
    	this.startActivity(intent);
    }

    /**
     * Opens HoldTimer, the same screen that OnclickToHoldTimer opens.
     */
    public void OnclickToIR(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, HoldTimer.class);
    	this.startActivity(intent);
    }

    public void OnclickToHoldTimer(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, HoldTimer.class);
    	this.startActivity(intent);
    }
    
    public void OnclickToNumber(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, Number.class);
    	this.startActivity(intent);
    }
    
    public void OnclickToTechnician(View vi){
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	bundle.putBoolean("reve",mIsReverse);
    	intent.putExtras(bundle);
    	intent.setClass(this, Technician.class);
    	this.startActivity(intent);
    }
}
