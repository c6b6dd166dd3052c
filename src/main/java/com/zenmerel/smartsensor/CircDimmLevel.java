/*
 * A full-screen control panel that turns button touches into framed commands and sends them over a
 * CH34x USB serial adapter. onCreate lays out and skins the buttons and replaces the shared driver
 * in MyApp. It then opens, initialises and configures the port. Each touch runs
 * ButtonListener.onTouch, which picks a command byte and a one-byte payload and builds an
 * addressed frame and a broadcast frame with GetSendBag; on ACTION_DOWN it vibrates and writes one
 * of them. The chosen command and payload stay in fields between touches. A shared orientation
 * flag is toggled by two handlers and passed on by onClickTest, and the back key needs two presses
 * to quit.
 */
package com.zenmerel.smartsensor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

public class CircDimmLevel extends Activity implements SensorEventListener
{
	/**
	 * Filled in onCreate in the order ButtonPercent10 to ButtonPercent100, so index i is the
	 * button for level 10*(i+1).
	 */
	MyButton[] butPercent= new MyButton[10];
	MyButton butBroad;	
	MyButton mMenuButton;
	MyButton mReveButton;
	Button[] butOAL = new Button[3];
	int iCount=10;
	/**
	 * Serial settings handed to SetConfig in onCreate: 9600 baud, 8 data bits, 1 stop bit, parity
	 * 0 and flow control 0.
	 */
	int baudRate ;
	byte stopBit;
	byte dataBit;
	byte parity ;
	byte flowControl;
	/**
	 * Addressed frame, rebuilt by every onTouch call and copied into SendBuffer before it is sent.
	 */
	byte[] writeBuffer;
	EditText mEditText;
	Boolean isConfiged_340 = false;
	
	   public String circ_act_string;
	   public MyButton OccupancyButton_On ;
	   public MyButton AmbienButton_On;
	   public MyButton LightButton_On ;
	   
	   public MyButton OccupancyButton_Off ;
	   public MyButton AmbienButton_Off;
	   public MyButton LightButton_Off ;
	   public UartLoopBackActivity per;
    	private static final String ACTION_USB_PERMISSION = "com.zenmerel.smartsensor.USB_PERMISSION";
    	
    	private Vibrator mVibrator01;
    	
    	/**
    	 * The same frame with the command byte raised by 32; only the Broad button sends it.
    	 */
    	byte[] BoastWriteBuffer;
    	
    	/**
    	 * Replaced by a fresh clone on each ACTION_DOWN, so WriteData gets a copy and not the
    	 * buffer that onTouch keeps rebuilding.
    	 */
    	byte[] SendBuffer;
    	/**
    	 * Payload source for GetSendBag; only index 0 is used, because every call here passes a
    	 * length of 1.
    	 */
    	byte[] PareArr;
    	/**
    	 * Frame length returned by GetSendBag, 19 for a one-byte payload; WriteData must report
    	 * this many bytes written.
    	 */
    	short NumBytes;
    	/**
    	 * Current level index and command byte; they persist between touches. Before any level or
    	 * toggle button is touched, bCmd1 is 0x13 and PareArr[0] is 0.
    	 */
    	byte numb = 0,bCmd1 = (byte)0x13;
        /**
         * Starts UartLoopBackActivity and passes the current orientation under the key "reve", so
         * the next screen can open the same way up.
         */
        public void onClickTest(View view)
        {
        	Bundle bundle = new Bundle();
    		Intent intent = new Intent();
    		
    		bundle.putBoolean("reve", mIsReverse);
    		intent.putExtras(bundle);
    		intent.setClass(CircDimmLevel.this,UartLoopBackActivity.class);
    		startActivity(intent);
        }
     	
        Button speakButton;
    	
	/**
	 * Back-press state read and armed by pressAgainExit.
	 */
	Exit exit = new Exit();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.circle);
		// Kept in the static MyApp.driver, so each creation of this screen closes and replaces
		// whatever driver was there.
		if (MyApp.driver != null)
			MyApp.driver.CloseDevice();
		MyApp.driver = new CH34xUARTDriver(
				(UsbManager) getSystemService(Context.USB_SERVICE), this,
				ACTION_USB_PERMISSION);
		 baudRate = 9600;
		 stopBit = 1;
		 dataBit = 8;
		 parity = 0;
	     flowControl = 0;
	     // Each frame buffer holds 30 bytes, which fits a payload of at most 12 bytes (15 header
	     // bytes + 12 + 3 trailer bytes).
	     writeBuffer = new byte[30];
	     BoastWriteBuffer = new byte[30];
	     SendBuffer = new byte[30];
	     PareArr = new byte[10];
		 isConfiged_340= false;
		 // Without USB host support, the dialog's button ends the process; the rest of onCreate
		 // still runs while the dialog is shown.
		 if (!MyApp.driver.UsbFeatureSupported())
		 {
			 Dialog dialog = new AlertDialog.Builder(CircDimmLevel.this)
					 .setTitle("prompt")
					 .setMessage(
							 "Your phone doesn't support USB HOST, please replace the other phone to try again!")
					 .setPositiveButton("confirm",
							 new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface arg0, int arg1)
						 {
							 System.exit(0);
						 }
					 }).create();
			 dialog.setCanceledOnTouchOutside(false);
			 dialog.show();
		 }
		 
		butPercent[0] = (MyButton)findViewById(R.id.ButtonPercent10);
	    butPercent[1] = (MyButton)findViewById(R.id.ButtonPercent20);
	    butPercent[2] = (MyButton)findViewById(R.id.ButtonPercent30);
	    butPercent[3] = (MyButton)findViewById(R.id.ButtonPercent40);
	    butPercent[4] = (MyButton)findViewById(R.id.ButtonPercent50);
	    butPercent[5] = (MyButton)findViewById(R.id.ButtonPercent60);
	    butPercent[6] = (MyButton)findViewById(R.id.ButtonPercent70);
	    butPercent[7] = (MyButton)findViewById(R.id.ButtonPercent80);
	    butPercent[8] = (MyButton)findViewById(R.id.ButtonPercent90);
	    butPercent[9] = (MyButton)findViewById(R.id.ButtonPercent100);
	    butBroad = (MyButton)findViewById(R.id.Button11_Broad);
	    mMenuButton = (MyButton)findViewById(R.id.Button13);
	    mReveButton = (MyButton)findViewById(R.id.Button12_Reverse);
	    // One listener serves all level, toggle and broadcast buttons and tells them apart by view
	    // id.
	    ButtonListener btnl = new ButtonListener();
	    butPercent[0].setOnTouchListener(btnl);
	    butPercent[1].setOnTouchListener(btnl);
	    butPercent[2].setOnTouchListener(btnl);
	    butPercent[3].setOnTouchListener(btnl);
	    butPercent[4].setOnTouchListener(btnl);
	    butPercent[5].setOnTouchListener(btnl);
	    butPercent[6].setOnTouchListener(btnl);
	    butPercent[7].setOnTouchListener(btnl);
	    butPercent[8].setOnTouchListener(btnl);
	    butPercent[9].setOnTouchListener(btnl);
	    
	  
	    
	    butBroad.setOnTouchListener(btnl);
	    OccupancyButton_On = (MyButton)findViewById(R.id.toggleButton1Occupancy_On);
	    AmbienButton_On =  (MyButton)findViewById(R.id.toggleButton2Ambient_On);
	    LightButton_On = (MyButton)findViewById(R.id.toggleButton4Light_On);
	    
	    OccupancyButton_Off = (MyButton)findViewById(R.id.toggleButton1Occupancy_Off);
	    AmbienButton_Off =  (MyButton)findViewById(R.id.toggleButton2Ambient_Off);
	    LightButton_Off = (MyButton)findViewById(R.id.toggleButton4Light_Off);
	    
	    int textColor = this.getResources().getColor(R.drawable.white);
	    
	    // Each MyButton gets a pressed/released image pair and white text.
	    butPercent[0].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[0].setTextColor(textColor);
	    butPercent[1].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[1].setTextColor(textColor);
	    butPercent[2].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[2].setTextColor(textColor);
	    butPercent[3].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[3].setTextColor(textColor);
	    butPercent[4].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[4].setTextColor(textColor);
	    butPercent[5].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[5].setTextColor(textColor);
	    butPercent[6].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[6].setTextColor(textColor);
	    butPercent[7].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[7].setTextColor(textColor);
	    butPercent[8].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[8].setTextColor(textColor);
	    butPercent[9].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butPercent[9].setTextColor(textColor);
	    
	    OccupancyButton_On.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    OccupancyButton_On.setTextColor(textColor);
	    OccupancyButton_Off.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    OccupancyButton_Off.setTextColor(textColor);
	    AmbienButton_On.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    AmbienButton_On.setTextColor(textColor);
	    AmbienButton_Off.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    AmbienButton_Off.setTextColor(textColor);
	    LightButton_Off.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    LightButton_Off.setTextColor(textColor);
	    LightButton_On.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    LightButton_On.setTextColor(textColor);
	    
	    butBroad.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    butBroad.setTextColor(textColor);
	    
	    mMenuButton.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    mMenuButton.setTextColor(textColor);
	    
	    mReveButton.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
	    mReveButton.setTextColor(textColor);
	    

	    butOAL[0] = (Button)findViewById(R.id.Button16);
	    butOAL[1] = (Button)findViewById(R.id.Button17);
	    butOAL[2] = (Button)findViewById(R.id.Button10);
	    OccupancyButton_On.setOnTouchListener(btnl);
	    AmbienButton_On.setOnTouchListener(btnl);
	    LightButton_On.setOnTouchListener(btnl);
	    OccupancyButton_Off.setOnTouchListener(btnl);
	    AmbienButton_Off.setOnTouchListener(btnl);
	    LightButton_Off.setOnTouchListener(btnl);
	    
	    // The three plain buttons are made non-clickable and get no listener.
	    butOAL[0].setClickable(false);
	    butOAL[1].setClickable(false);
	    butOAL[2].setClickable(false);
	    
	    mReveButton.setOnLongClickListener(new PicOnLongClick());
	    getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Open, init and configure run in that order, each only after the one before it succeeded.
		// If opening or initialisation fails, the device is closed again.
		if (!MyApp.driver.ResumeUsbList())
		{
			Toast.makeText(this, "Open the equipment failure!", Toast.LENGTH_SHORT)
					.show();
			MyApp.driver.CloseDevice();
			
		}
		else
		{
			// UartInit runs only after ResumeUsbList has opened the device.
			if (!MyApp.driver.UartInit())
			{
				Toast.makeText(this, "Device initialization failed!",Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "OpenEquipment failure!",Toast.LENGTH_SHORT).show();
				MyApp.driver.CloseDevice();
			}
			else
			{		
				Toast.makeText(this, "Open the equipment successfully!",Toast.LENGTH_SHORT).show();				
				// A failed configuration is only reported; the device stays open.
				if (MyApp.driver.SetConfig(baudRate, dataBit, stopBit, parity,flowControl))
				{
					Toast.makeText(this, "A serial port setup success!",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(this, "Serial port Settings failed!",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Inflates R.menu.menu; returning true lets the menu be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
    
    // Frame: header 0x25 0x6C, total length in bytes 2-3, command at 14,
    // payload from 15, trailer 0x04 0x05 0x2E; returns the frame length
    public short GetSendBag(byte[] pucTxBuf, byte ucCmd, byte[] pucData, short usDataLen, short usBagIndex)
    {
    	// Writes in place into the caller's buffer. Bytes 5 to 13 are never written, so they keep
    	// what the buffer already held, which is zeros for the fresh arrays made in onCreate.
    	byte[] pucBuf=pucTxBuf;
    	
    	pucBuf[0]=(byte)0x25;
    	pucBuf[1]=(byte)0x6C;
    	pucBuf[4]=(byte)0x01;
    	pucBuf[14]=ucCmd;
    	short usBagLen=0,i;
    	// The payload starts at offset 15, right after the command byte at 14.
    	usBagLen=15;
    	// With usDataLen 0 nothing is copied and the trailer starts at offset 15, giving an
    	// 18-byte frame.
    	if(usDataLen>0)
    	{
    		for(i=0;i<usDataLen;i++)
    		{
    			pucBuf[i+15]=pucData[i];
    		}
    	}
    	// Example: usDataLen 1 gives 15 + 1 + 3 = 19.
    	usBagLen+=usDataLen;
    	usBagLen+=3;
    	// The length is stored low byte first, so 19 gives byte 2 = 0x13 and byte 3 = 0x00.
    	pucBuf[2]=(byte) (usBagLen&0xFF);
    	pucBuf[3]=(byte) ((usBagLen>>8)&0xFF);
    	// The trailer fills the last three bytes, 16 to 18 for a 19-byte frame. pucTxBuf must hold
    	// at least usDataLen + 18 bytes, or an ArrayIndexOutOfBoundsException is thrown.
    	pucBuf[usBagLen-3]=(byte)0x04;
    	pucBuf[usBagLen-2]=(byte)0x05;
    	pucBuf[usBagLen-1]=(byte)0x2E;
    	
    	return usBagLen;
    }
    
    
    /**
     * Shared by onClickCmdSend, PicOnLongClick and onClickTest; false means normal portrait.
     */
    private boolean mIsReverse = false;
    /**
     * Toggles between portrait and reverse portrait. mIsReverse records which one was requested
     * last and is handed on by onClickTest.
     */
    public void onClickCmdSend(View view)
    {
    			    
			
    			if(mIsReverse == false)
			    {
		    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		    		mIsReverse = true;
			    }
			    else
			    {
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    		mIsReverse = false;
			    }
    		}
     
    
	Vibrator vibrator = null;
	SensorManager sensorManager = null;
    /**
     * Runs on every touch action of its buttons, not only on presses.
     */
    class ButtonListener implements OnClickListener,OnTouchListener{

@Override
public void onClick(View arg0) {
	
}		
		@Override
		public boolean onTouch(View vie, MotionEvent event) {
			// Level buttons: ButtonPercentN sets numb to N/10 - 1 and the payload to 10*(numb+1).
			// For example, ButtonPercent30 gives numb 2, payload 30 and command 0x15.
			switch (vie.getId()) {
			
			case R.id.ButtonPercent100:
				numb = 9;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent90:
				numb = 8;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent80:
				numb = 7;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent70:
				numb = 6;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent60:
				numb = 5;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent50:
				numb = 4;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent40:
				numb = 3;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent30:
				numb = 2;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent20:
				numb = 1;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;
			case R.id.ButtonPercent10:
				numb = 0;PareArr[0] = (byte)(10 * (1+numb));bCmd1 = (byte)0x15;
				break;	
			default:
					break;				
			}
			// Toggle buttons choose command 0x16, 0x17 or 0x18, with payload 1 for On and 0 for
			// Off. An id matched by neither switch, such as the Broad button, leaves bCmd1 and
			// PareArr[0] as the last touch set them.
			switch(vie.getId())
			{
			case R.id.toggleButton1Occupancy_On:
				 
				bCmd1 = (byte)0x16; 
				PareArr[0] =(byte)1;
				break;
			case R.id.toggleButton1Occupancy_Off:
				 
				bCmd1 = (byte)0x16; 
				PareArr[0] = (byte)0;
				break;
			case R.id.toggleButton2Ambient_On:
				bCmd1 = (byte)0x17; 
				PareArr[0] = (byte)1;
				break;
			case R.id.toggleButton2Ambient_Off:
				bCmd1 = (byte)0x17; 
				PareArr[0] = (byte)0;
				break;
			case R.id.toggleButton4Light_On:
				bCmd1 = (byte)0x18; 
				PareArr[0] = (byte)1;
				break;
			case R.id.toggleButton4Light_Off:
				bCmd1 = (byte)0x18; 
				PareArr[0] = (byte)0;
				break;
			default:
				break;
			}
			// Both frames are rebuilt on every touch action, including moves and releases. Both
			// are 19 bytes long, so one NumBytes fits either. Example: command 0x15 gives
			// broadcast command 0x35.
			NumBytes = GetSendBag(writeBuffer,bCmd1,PareArr, (short)1, (short)0);
			// broadcast variant of the same command
			NumBytes = GetSendBag(BoastWriteBuffer, (byte)(bCmd1+32),PareArr, (short)1, (short)0);
			// Only ACTION_DOWN sends, so one press sends one frame.
			switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				 mVibrator01 = ((Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE));  
				 mVibrator01.vibrate( 100 );  
				int mLen;
				SendBuffer = writeBuffer.clone();

				// The Broad button sends the broadcast frame; every other button sends the
				// addressed one.
				if(vie.getId()==R.id.Button11_Broad)
				{

					SendBuffer = BoastWriteBuffer.clone();
					
				}

				mLen = MyApp.driver.WriteData(SendBuffer, NumBytes);
				// A short write is reported by log and toast and is not retried.
				if (NumBytes!=mLen) 
				{
					Log.d("tag", "WriteData Error lens "+mLen);
					Toast.makeText(CircDimmLevel.this, "WriteData Error lens ", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the view still handles it too.
			return false;
		}
		
	}

    
    /**
     * Same orientation toggle as onClickCmdSend; returning true consumes the long press.
     */
    private class PicOnLongClick implements OnLongClickListener
    {

		@Override
		public boolean onLongClick(View view) 
		{
			if(mIsReverse == false)
		    {
	    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	    		mIsReverse = true;
		    }
		    else
		    {
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    		mIsReverse = false;
		    }
			return true;
		}
    	
    }
    

	@Override
	public void onSensorChanged(SensorEvent arg0) {
		
	}
	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	

	/**
	 * Back-twice-to-quit flag. It is set on the first press and cleared by a task one second later
	 * on its own thread, which then ends.
	 */
	class Exit
	{
		private boolean isExit = false;
		 
		/**
		 * Runs on the HandlerThread one second after arming; quitting the looper is what lets that
		 * thread finish.
		 */
		private Runnable task = new Runnable() {
		 
			@Override
			public void run() {
				isExit = false;
				Looper.myLooper().quit();
			}
		};
		 
		public void doExitInOneSecond() 
		{
			isExit = true;
			// A new HandlerThread is started each time the flag is armed.
			HandlerThread doTask = new HandlerThread("doTask");
			doTask.start();
			Handler h = new Handler(doTask.getLooper());
			h.postDelayed(task, 1000);
		}
		
		public boolean isExit() 
		{
			return isExit;
		}
		
		 
		public void setExit(boolean isExit)
		{
			this.isExit = isExit;
		}
	
	}
	/**
	 * The back key is always consumed and sent to pressAgainExit; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			pressAgainExit();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	private void pressAgainExit() {
		// The first press, or any press after the one-second window, shows the hint and arms Exit;
		// a press while armed finishes the activity.
		if (exit.isExit() == false) {
			Toast.makeText(getApplicationContext(), "Again according to exit the program", 500).show();
			exit.doExitInOneSecond();
		} else {
			finish();
		}
	}
}
