/*
 * Shows a full-screen panel where ten buttons pick a dimming level and nine pick a circle, and
 * sends that choice as a framed command through MyApp.driver. One shared touch listener updates
 * bCmd1 and PareArr[0] on every touch event and refreshes the title. It then rebuilds two frames
 * with GetSendBag: a direct one with the circle command and a broadcast one with that command plus
 * 0x20. Only a press on the set or broadcast button writes a frame, so level and circle must be
 * chosen first; those two buttons reuse whatever the last selection left in the fields.
 * OnClickToMenu returns RESULT_OK and closes the screen.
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
import android.widget.TextView;

public class Number extends Activity {
	/**
	 * Level buttons: index 0 holds button1, which selects the highest level (100), down to index
	 * 9, button10, which selects 10.
	 */
	MyButton[] btnNumber;
	/**
	 * Circle buttons; index k selects command byte 0x20 + k.
	 */
	MyButton[] btnCir;
	MyButton btnMenu;
	MyButton btnBroadcast;
	MyButton SetBtn;
	TextView lblTitle;

	/**
	 * Direct-command frame, rebuilt on each touch; 100 bytes leaves room for the 19-byte frame
	 * built with one data byte.
	 */
	byte[] writeBuffer = new byte[100];
	/**
	 * Broadcast frame, same layout as writeBuffer but carrying command bCmd1 + 0x20.
	 */
	byte[] BoastWriteBuffer = new byte[100];
	/**
	 * Holds a clone of the frame chosen for the current press; replaced by a new array on each
	 * press.
	 */
	byte[] SendBuffer = new byte[100];
	/**
	 * Data payload; only element 0, the dimming level, is set and sent here.
	 */
	byte PareArr[] = new byte[14];
	/**
	 * Frame length from the last GetSendBag call, used as the byte count for the write.
	 */
	short NumBytes = 0;
	/**
	 * Selected circle command, 0x20 to 0x28; the initial 32 (0x20) shows as circle 1.
	 */
	byte bCmd1 = 32;
	byte numb = 0;
	private Vibrator mVibrator01;
	int bSentFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.number);

		// The launching intent must carry extras, since getExtras() returns null without them and
		// this line would throw.
		Boolean mIsReverse = this.getIntent().getExtras().getBoolean("reve");

		if (mIsReverse) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// 设置左边Button

		btnNumber = new MyButton[10];
		btnCir = new MyButton[9];

		btnNumber[0] = (MyButton) findViewById(R.id.button1);
		btnNumber[1] = (MyButton) findViewById(R.id.button2);
		btnNumber[2] = (MyButton) findViewById(R.id.button3);
		btnNumber[3] = (MyButton) findViewById(R.id.button4);
		btnNumber[4] = (MyButton) findViewById(R.id.button5);
		btnNumber[5] = (MyButton) findViewById(R.id.button6);
		btnNumber[6] = (MyButton) findViewById(R.id.button7);
		btnNumber[7] = (MyButton) findViewById(R.id.button8);
		btnNumber[8] = (MyButton) findViewById(R.id.button9);
		btnNumber[9] = (MyButton) findViewById(R.id.button10);

		// 设置右边Button
		btnCir[0] = (MyButton) findViewById(R.id.ButtonC1);
		btnCir[1] = (MyButton) findViewById(R.id.ButtonC2);
		btnCir[2] = (MyButton) findViewById(R.id.ButtonC3);
		btnCir[3] = (MyButton) findViewById(R.id.ButtonC4);
		btnCir[4] = (MyButton) findViewById(R.id.ButtonC5);
		btnCir[5] = (MyButton) findViewById(R.id.ButtonC6);
		btnCir[6] = (MyButton) findViewById(R.id.ButtonC7);
		btnCir[7] = (MyButton) findViewById(R.id.ButtonC8);
		btnCir[8] = (MyButton) findViewById(R.id.ButtonC9);
		// 设置标题Label
		lblTitle = (TextView) findViewById(R.id.textView1);
		// The circle is shown one-based: 0x20 - 0x20 + 1 = 1. The level reads 0 because a new byte
		// array starts zeroed.
		lblTitle.setText("Circle Number:" + (bCmd1 - 0x20 + 1) + "; Dimming Level:"
				+ (int)PareArr[0] + "  ");
		// 设置底部左右两边button
		btnBroadcast = (MyButton) findViewById(R.id.Buttonbroadcast);
		btnMenu = (MyButton) findViewById(R.id.ButtonMenu);
		SetBtn = (MyButton) findViewById(R.id.SetBtn);

		// 设置按钮Drawable
		int textColor = this.getResources().getColor(R.drawable.white);
		btnNumber[0].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[0].setTextColor(textColor);
		btnNumber[1].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[1].setTextColor(textColor);
		btnNumber[2].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[2].setTextColor(textColor);
		btnNumber[3].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[3].setTextColor(textColor);
		btnNumber[4].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[4].setTextColor(textColor);
		btnNumber[5].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[5].setTextColor(textColor);
		btnNumber[6].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[6].setTextColor(textColor);
		btnNumber[7].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[7].setTextColor(textColor);
		btnNumber[8].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[8].setTextColor(textColor);
		btnNumber[9].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnNumber[9].setTextColor(textColor);
		btnCir[0].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[0].setTextColor(textColor);
		btnCir[1].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[1].setTextColor(textColor);
		btnCir[2].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[2].setTextColor(textColor);
		btnCir[3].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[3].setTextColor(textColor);
		btnCir[4].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[4].setTextColor(textColor);
		btnCir[5].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[5].setTextColor(textColor);
		btnCir[6].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[6].setTextColor(textColor);
		btnCir[7].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[7].setTextColor(textColor);
		btnCir[8].onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnCir[8].setTextColor(textColor);
		btnBroadcast.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnBroadcast.setTextColor(textColor);

		btnMenu.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		btnMenu.setTextColor(textColor);

		SetBtn.onSetBmp(R.drawable.btn_d, R.drawable.btn_u);
		SetBtn.setTextColor(textColor);

		// One listener serves all level, circle, set and broadcast buttons; the menu button gets
		// none here.
		ButtonListener btnlistenNumber = new ButtonListener();
		for (int i = 0; i < btnNumber.length; i++) {
			btnNumber[i].setOnTouchListener(btnlistenNumber);
		}

		for (int i = 0; i < btnCir.length; i++) {
			btnCir[i].setOnTouchListener(btnlistenNumber);
		}

		for (int i = 0; i < this.PareArr.length; i++) {
			PareArr[i] = 0;
		}

		btnBroadcast.setOnTouchListener(btnlistenNumber);
		SetBtn.setOnTouchListener(btnlistenNumber);
		// 初始化震动参数
		mVibrator01 = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	}

	/**
	 * Builds a frame in pucTxBuf and returns its length. Bytes 0-1 are fixed header bytes, 2-3 the
	 * length with the low byte first, 4 is 1, 14 the command, and data starts at 15, followed by
	 * three trailer bytes. Bytes 5-13 are not written, so they keep whatever the buffer held. With
	 * usDataLen 1 the length is 15 + 1 + 3 = 19: data sits at 15 and the trailer at 16-18. The
	 * buffer must hold at least 18 + usDataLen bytes.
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

		// The trailer is placed by counting back from the total length, so it follows the data for
		// any usDataLen.
		pucBuf[usBagLen - 3] = 0x04;
		pucBuf[usBagLen - 2] = 0x05;
		pucBuf[usBagLen - 1] = 0x2E;

		return usBagLen;
	}

	// 返回主菜单
	public void OnClickToMenu(View vi) {
		// Passes an intent naming UartLoopBackActivity back as result data with RESULT_OK, then
		// closes this screen.
		Intent intent = new Intent(Number.this, UartLoopBackActivity.class);
		Number.this.setResult(RESULT_OK, intent);

		this.finish();
	}

	/**
	 * Handles touches for every listened button; onClick is empty, so all work happens in onTouch.
	 */
	class ButtonListener implements OnClickListener, OnTouchListener {
		@Override
		public void onClick(View arg0) {
		}

		@Override
		public boolean onTouch(View vie, MotionEvent event) {
			int iZoom = 10;
			// Level buttons run in reverse: button1 sets numb 9, giving (9 + 1) * 10 = 100, and
			// button10 gives 10. The largest value, 100, fits in a signed byte.
			switch (vie.getId()) {
			case R.id.button1:
				numb = 9;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button2:
				numb = 8;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button3:
				numb = 7;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button4:
				numb = 6;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button5:
				numb = 5;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button6:
				numb = 4;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button7:
				numb = 3;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button8:
				numb = 2;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button9:
				numb = 1;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			case R.id.button10:
				numb = 0;
				PareArr[0] = (byte) ((numb + 1) * iZoom);
				break;
			}
			// Circle buttons set the command to 0x20-0x28. Set and broadcast match neither switch,
			// so they leave the last level and circle in place.
			switch (vie.getId()) {
			case R.id.ButtonC1:
				bCmd1 = 0x20;
				break;
			case R.id.ButtonC2:
				bCmd1 = 0x21;
				break;
			case R.id.ButtonC3:
				bCmd1 = 0x22;
				break;
			case R.id.ButtonC4:
				bCmd1 = 0x23;
				break;
			case R.id.ButtonC5:
				bCmd1 = 0x24;
				break;
			case R.id.ButtonC6:
				bCmd1 = 0x25;
				break;
			case R.id.ButtonC7:
				bCmd1 = 0x26;
				break;
			case R.id.ButtonC8:
				bCmd1 = 0x27;
				break;
			case R.id.ButtonC9:
				bCmd1 = 0x28;
				break;
			}
			lblTitle.setText("Circle Number:" + (bCmd1 - 0x20 + 1)
					+ "; Dimming Level:" + (int)PareArr[0] + "  ");
			// Both frames are rebuilt on every touch event, including moves and releases. Each has
			// one data byte, so NumBytes is 19 for either.
			NumBytes = GetSendBag(writeBuffer, bCmd1, PareArr,
					(short) 1, (short) 0);
			// The broadcast command is the circle command plus 0x20; for example, circle 3 (0x22)
			// becomes 0x42.
			NumBytes = GetSendBag(BoastWriteBuffer, (byte) (bCmd1 + 0x20),
					PareArr, (short) 1, (short) 0);
			int action = event.getAction();

			// Only a touch-down vibrates and may send; later events of the same gesture only
			// refresh state and frames.
			if (action == MotionEvent.ACTION_DOWN) {
				// 让手机震动100ms
				mVibrator01 = (Vibrator) Number.this.getApplication()
						.getSystemService(Service.VIBRATOR_SERVICE);
				mVibrator01.vibrate(100);
				// The direct frame is the default; the broadcast button swaps in the broadcast
				// frame.
				SendBuffer = writeBuffer.clone();

				if (vie.getId() == R.id.Buttonbroadcast) {
					SendBuffer = BoastWriteBuffer.clone();
				}
				// 只有设置键和广播键才发送
				if (vie.getId() == R.id.SetBtn
						|| vie.getId() == R.id.Buttonbroadcast) {
					// A write count that differs from NumBytes is only logged; no retry follows.
					int mLen = MyApp.driver.WriteData(SendBuffer, NumBytes);
					if (NumBytes != mLen) {
						Log.d("tag", "WriteData Error lens " + mLen);
					}
					Log.d("tag", "WriteData Length is " + mLen);
				}
			}

			// 如果要某个控件响应拖动事件，他的onTouch返回 值记得要是false。fals表示
			// view自己不消化掉这个事件，要继续分发这个事件，出发view的drag事件
			return false;
		}

	}

}
