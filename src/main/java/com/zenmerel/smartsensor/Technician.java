/*
 * Turns touches on a technician screen into framed command packets and writes them to the serial
 * driver held by MyApp. onCreate styles the buttons and attaches one shared ButtonListener. On
 * each touch the listener records the chosen option in PareArr and bCmd1 and builds a direct and a
 * broadcast packet through GetSendBag. On ACTION_DOWN it vibrates and writes one of the two
 * packets.
 */
package com.zenmerel.smartsensor;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

public class Technician extends Activity {
	/**
	 * Only these four buttons get the touch listener; btn_menu is styled but gets no listener
	 * here.
	 */
	MyButton btn[] = new MyButton[4];
	MyButton btn_menu;
	
	private Vibrator mVibrator01;
	byte[] writeBuffer = new byte[100];
	byte[] BoastWriteBuffer = new byte[100];
	byte[] SendBuffer = new byte[100];
	/**
	 * Only PareArr[0] is ever sent, because every call passes a data length of 1.
	 */
	byte PareArr[] = new byte[14];

	short NumBytes = 0;	
	/**
	 * Starts at 0x53 and becomes 0x14 once an option button is touched, so a broadcast touched
	 * first sends 0x53 + 0x20 = 0x73.
	 */
	byte bCmd1 = 0x53;
	byte numb = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.technician);

		// A true "reve" selects reverse portrait; false or absent selects normal portrait.
		Boolean mIsReverse = this.getIntent().getExtras().getBoolean("reve");
		if(mIsReverse)
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		else 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		btn[0]=(MyButton)findViewById(R.id.Button01_Init);
		btn[1]=(MyButton)findViewById(R.id.Button02_Photo);
		btn[2]=(MyButton)findViewById(R.id.Button03_EEP);
		btn[3]=(MyButton)findViewById(R.id.Button06_Broadcast);
		btn_menu = (MyButton)findViewById(R.id.Button05);
		
		int textColor =this.getResources().getColor(R.drawable.white);
		
		btn[0].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[0].setTextColor(textColor);
		btn[1].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[1].setTextColor(textColor);
		btn[2].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[2].setTextColor(textColor);
		btn[3].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[3].setTextColor(textColor);
		
		btn_menu.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn_menu.setTextColor(textColor);
		
		ButtonListener btnlistenTech = new ButtonListener();
		 
		for(int i =0;i<btn.length;i++)
			btn[i].setOnTouchListener(btnlistenTech);
		
		mVibrator01 = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	
	}
	
	/**
	 * Closes this screen and hands back RESULT_OK with an intent naming the menu activity.
	 */
	public void OnClickToMenu(View vi){
		Intent intent = new Intent(this,UartLoopBackActivity.class);
        setResult(RESULT_OK, intent);  
        finish(); 
	}
	
	/**
	 * Lays out the packet as follows: '%' and 'l' at 0 and 1, sender id 1 at 4, command at 14,
	 * data from 15, then the 04 05 2e tail, with the total length little-endian at 2 and 3. For
	 * one data byte the length is 15 + 1 + 3 = 19, stored as 19 and 0, with the tail at 16 to 18.
	 * Bytes 5 to 13 are left untouched, and usBagIndex is not read.
	 */
	public short GetSendBag(byte[] pucTxBuf, byte ucCmd, byte[] pucData, short usDataLen,
			short usBagIndex) {
		short usBagLen; // 发送包总长度

		pucTxBuf[0] = (byte) '%'; // 起始标志!
		pucTxBuf[1] = (byte) 'l'; // 起始标志!
		pucTxBuf[4] = 1; // 发送方ID号

		pucTxBuf[14] = ucCmd; // 命令码

		usBagLen = 15; // 包长度
		if (usDataLen > 0) {

			for (int i = 0; i < usDataLen; i++) {

				pucTxBuf[15 + i] = pucData[i];

			}
		}

		usBagLen += usDataLen;

		usBagLen += 3; //+3是包尾！

		pucTxBuf[2] = (byte) (usBagLen & 0xff); // 长度标志！
		pucTxBuf[3] = (byte) ((usBagLen >> 8) & 0xff); // 长度标志！
		// 根据长度，放入包尾
		pucTxBuf[usBagLen - 3] = 0x04; // !“04 05 2e”！
		pucTxBuf[usBagLen - 2] = 0x05;
		pucTxBuf[usBagLen - 1] = 0x2e;
		return usBagLen;
	}
	
	class ButtonListener implements OnClickListener,OnTouchListener {
		@Override
		public void onClick(View vie) {
					
		}
		
		@Override
		public boolean onTouch(View vie, MotionEvent event) {

		switch (vie.getId()) {
			case R.id.Button01_Init: 
				PareArr[0] = 0;
				bCmd1 = 0x14; 
				break; 
			case R.id.Button02_Photo: 
				PareArr[0] = 1; 
				bCmd1 = 0x14; 
				break; 
			case R.id.Button03_EEP: 
				PareArr[0] = 2; 
				bCmd1 = 0x14; 
				break; 
			
			// The broadcast button lands here and keeps the PareArr[0] and bCmd1 left by the last
			// option touched.
			default:
				break;
			} 
		NumBytes = GetSendBag(writeBuffer, bCmd1, PareArr, (short)1, (short)0);
		
		// Adds 0x20 for broadcast, so 0x14 goes out as 0x34; NumBytes is 19 for both packets.
		NumBytes = GetSendBag(BoastWriteBuffer, (byte)(bCmd1+0x20), PareArr, (short)1, (short)0);
			
		if(event.getAction() == MotionEvent.ACTION_DOWN ){
			mVibrator01 = (Vibrator) getApplication().getSystemService(
					VIBRATOR_SERVICE);
			mVibrator01.vibrate(100);
			
			SendBuffer = writeBuffer.clone();
			
			if(vie.getId()== R.id.Button06_Broadcast)
				SendBuffer = BoastWriteBuffer.clone();
			
			  
			// A short write is only logged and not retried.
			int mLen = MyApp.driver.WriteData(SendBuffer, NumBytes);
			if (NumBytes != mLen) {
				Log.d("tag", "WriteData Error lens " + mLen);
			}
			
			
			Log.d("tag", "WriteData Length is " + mLen);
		}
		// Returning false leaves the event unconsumed, so the view's own press handling still
		// runs.
		return false;	
		}
		
	}
	
}
