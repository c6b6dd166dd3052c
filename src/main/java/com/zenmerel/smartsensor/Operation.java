/*
 * Shows a full-screen keypad whose ten digit buttons and broadcast button each send a one-byte
 * command frame through MyApp.driver as soon as they are pressed. Every touch resets the command
 * to 0x10, stores the pressed digit in PareArr[0], and rebuilds a direct frame and a broadcast
 * frame (command 0x30) with GetSendBag. On touch-down the device vibrates and writes the direct
 * frame, or the broadcast frame when the broadcast button was touched, which resends the last
 * digit chosen. The menu button gets no touch listener; OnClickToMenu returns RESULT_OK and closes
 * the screen.
 */
package com.zenmerel.smartsensor;

import android.annotation.SuppressLint;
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

public class Operation extends Activity {
	/**
	 * Indices 0-9 are digit buttons, 10 the menu button and 11 the broadcast button; the listener
	 * loop's skip of index 10 depends on this order.
	 */
	MyButton[] btn = new MyButton[12];
	byte[] writeBuffer = new byte[100];
	byte[] BoastWriteBuffer = new byte[100];
	byte[] SendBuffer = new byte[100];
	byte PareArr[] = new byte[12];
	short NumBytes = 0;
	/**
	 * The initial 0x53 is replaced by 0x10 on the first touch, before any frame is built.
	 */
	byte bCmd1 = 0x53;
	byte numb = 0;
	Boolean mIsReverse;

	private Vibrator mVibrator01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.operation);

		// Requires extras on the launching intent; getExtras() returns null without them.
		mIsReverse = Operation.this.getIntent().getExtras().getBoolean("reve");

		if (mIsReverse) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// 设置按钮Drawable
		int textColor = this.getResources().getColor(R.drawable.white);
		btn[0] = (MyButton) findViewById(R.id.button1);

		btn[1] = (MyButton) findViewById(R.id.button2);

		btn[2] = (MyButton) findViewById(R.id.button3);

		btn[3] = (MyButton) findViewById(R.id.button4);

		btn[4] = (MyButton) findViewById(R.id.button5);

		btn[5] = (MyButton) findViewById(R.id.button6);

		btn[6] = (MyButton) findViewById(R.id.button7);

		btn[7] = (MyButton) findViewById(R.id.button8);

		btn[8] = (MyButton) findViewById(R.id.button9);

		btn[9] = (MyButton) findViewById(R.id.button10);

		btn[10] = (MyButton) findViewById(R.id.button11_Menu);

		btn[11] = (MyButton) findViewById(R.id.button12_broadcast);

		btn[0].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[0].setTextColor(textColor);
		btn[1].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[1].setTextColor(textColor);
		btn[2].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[2].setTextColor(textColor);
		btn[3].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[3].setTextColor(textColor);
		btn[4].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[4].setTextColor(textColor);
		btn[5].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[5].setTextColor(textColor);
		btn[6].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[6].setTextColor(textColor);
		btn[7].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[7].setTextColor(textColor);
		btn[8].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[8].setTextColor(textColor);
		btn[9].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[9].setTextColor(textColor);
		btn[10].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[10].setTextColor(textColor);
		btn[11].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btn[11].setTextColor(textColor);

		ButtonListener btnlisten = new ButtonListener();
		for (int i = 0; i < btn.length; i++) {
			// 菜单键不发送数据
			if (i != 10) {
				btn[i].setOnTouchListener(btnlisten);
			}
		}

		mVibrator01 = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	}

	/**
	 * Same frame layout as in Number. With one data byte the length is 19, stored as 19 and 0 in
	 * bytes 2-3, with the command at 14, data at 15 and the trailer at 16-18.
	 */
	public short GetSendBag(byte[] pucTxBuf, // 表示编码后的数组
			byte ucCmd, byte[] pucData, // 表示数据内容
			short usDataLen, short usBagIndex) // 表示数据内容的Byte长度和起始位
	{
		short i;
		short CmdLen; // 数据包中有效内容长度
		short usBagLen; // 数据包中帧长度
		byte[] pucBuf; // 帧内容格式，不包括报头和校验和字段
		pucBuf = pucTxBuf;
		CmdLen = (short) (12 + 3); // 发送数据命令头从第15个（即0x0E）开始，然后往后顺延

		pucBuf[0] = 0x25;
		pucBuf[1] = 0x6C;
		pucBuf[4] = 1;

		pucBuf[14] = ucCmd;
		if (usDataLen > 0) {
			for (i = 0; i < usDataLen; i++)
				pucBuf[i + 15] = pucData[i];
		}

		// 加上帧尾3个字节
		usBagLen = (short) (CmdLen + usDataLen + 3);

		pucBuf[2] = (byte) (usBagLen & 0xff); // 低位在前；
		pucBuf[3] = (byte) ((usBagLen >> 8) & 0xff); // 高位在后

		pucBuf[usBagLen - 3] = 0x04;
		pucBuf[usBagLen - 2] = 0x05;
		pucBuf[usBagLen - 1] = 0x2E;
		return usBagLen;
	}

	// 返回主菜单
	public void OnClickToMenu(View vi) {
		// Passes an intent naming UartLoopBackActivity back as result data with RESULT_OK, then
		// finishes.
		Intent intent = new Intent(Operation.this, UartLoopBackActivity.class);
		Operation.this.setResult(RESULT_OK, intent);
		this.finish();
	}

	class ButtonListener implements OnClickListener, OnTouchListener {
		@Override
		public void onClick(View vi) {
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View vie, MotionEvent event) {
			// The command is fixed at 0x10 for every button, so only PareArr[0] tells the buttons
			// apart.
			bCmd1=0x10;
			switch (vie.getId()) {
			// button1 to button9 store 1 to 9 and button10 stores 0. The broadcast button matches
			// no case and keeps the last digit.
			case R.id.button1:
				PareArr[0] = 1;
				break;
			case R.id.button2:
				PareArr[0] = 2;
				break;
			case R.id.button3:
				PareArr[0] = 3;
				break;
			case R.id.button4:
				PareArr[0] = 4;
				break;
			case R.id.button5:
				PareArr[0] = 5;
				break;
			case R.id.button6:
				PareArr[0] = 6;
				break;
			case R.id.button7:
				PareArr[0] = 7;
				break;
			case R.id.button8:
				PareArr[0] = 8;
				break;
			case R.id.button9:
				PareArr[0] = 9;
				break;
			case R.id.button10:
				PareArr[0] = 0;
				break;
			}

			// Both frames are rebuilt on every event of the gesture. Each is 19 bytes, so NumBytes
			// fits either.
			NumBytes = GetSendBag(writeBuffer, bCmd1, PareArr,
					(short) 1, (short) 0);
			// The broadcast frame carries command 0x10 + 0x20 = 0x30.
			NumBytes = GetSendBag(BoastWriteBuffer, (byte) (bCmd1 + 0x20),
					PareArr, (short) 1, (short) 0);
			int action = event.getAction();

			// Unlike Number, every listened button writes on touch-down, including the digit
			// buttons.
			if (action == MotionEvent.ACTION_DOWN) {
				// 让手机震动100ms
				mVibrator01 = (Vibrator) Operation.this.getApplication()
						.getSystemService(Service.VIBRATOR_SERVICE);
				mVibrator01.vibrate(100);
				SendBuffer = writeBuffer.clone();

				if (vie.getId() == R.id.button12_broadcast) {
					SendBuffer = BoastWriteBuffer.clone();
				}

				// A short write is only logged; no retry follows.
				int mLen = MyApp.driver.WriteData(SendBuffer, NumBytes);
				if (NumBytes != mLen) {
					Log.d("tag", "WriteData Error lens " + mLen);
				}
				Log.d("tag", "WriteData Length is " + mLen);
			}
			// 如果要某个控件响应拖动事件，他的onTouch返回 值记得要是false。fals表示
			// view自己不消化掉这个事件，要继续分发这个事件，出发view的drag事件
			return false;
		}

	}

}
