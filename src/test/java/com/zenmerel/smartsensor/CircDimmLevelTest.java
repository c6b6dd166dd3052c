/*
 * Robolectric tests of the launcher screen. Each test attaches an adapter through StartApp and
 * starts the screen. It then presses controls with real touch events and checks the toasts,
 * vibration, orientation and started intents. It also checks the 19-byte frames written to the USB
 * connection that was opened. frame() reads those frames back in the order they were written, so a
 * test must take one frame per send before it checks the next one. MainMenuTest reuses the static
 * helpers.
 */
package com.zenmerel.smartsensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The recording shadow replaces the UsbManager shadow for every test here, so
 * RecordingUsbManager.opened is set when the launcher opens the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RecordingUsbManager.class)
public class CircDimmLevelTest
{
	/** A finger's press and release on the view. */
	static void press(View view)
	{
		// Sends a down event, then an up event 50 ms later at the same point. Real events reach
		// any OnTouchListener as well as the click handling; performClick would skip the listener.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The next frame that the stand-in adapter received. */
	static byte[] frame() throws Exception
	{
		// The length matches the arrays that expected() builds, so one call takes exactly one
		// frame.
		byte[] frame = new byte[19];
		shadowOf(StartApp.RecordingUsbManager.opened).readOutgoingData(frame);
		return frame;
	}

	static byte[] expected(int command, int data)
	{
		// Only indexes 14 and 15 vary: the command and its data, each cast to a byte. For example,
		// expected(0x15, 70) puts 0x15 at index 14 and 70 at index 15.
		return new byte[] { 0x25, 0x6C, 19, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) command,
				(byte) data, 0x04, 0x05, 0x2E };
	}

	static Activity launched()
	{
		// Attach first, because the launcher opens the adapter while it starts. Without this step
		// the failure path of startWithoutAdapterOrUsbHostSaysSo runs instead.
		StartApp.attachAdapter();
		return StartApp.launch();
	}

	@Test
	public void startOpensAndConfiguresTheAdapter()
	{
		launched();
		assertTrue(ShadowToast.showedToast("Open the equipment successfully!"));
		assertTrue(ShadowToast.showedToast("A serial port setup success!"));
	}

	@Test
	public void startWithoutAdapterOrUsbHostSaysSo()
	{
		// No attachAdapter call, so there is no USB host feature and no device. The screen still
		// starts and reports the failure with a toast and a dialog titled prompt.
		StartApp.launch();
		assertEquals("Open the equipment failure!", ShadowToast.getTextOfLatestToast());
		assertEquals("prompt", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void percentButtonVibratesAndSendsTheLevel() throws Exception
	{
		Activity activity = launched();
		press(activity.findViewById(R.id.ButtonPercent70));
		// Each percent press vibrates for 100 ms and at once writes one frame: command 0x15 with
		// the percent as data.
		assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		assertArrayEquals(expected(0x15, 70), frame());
		press(activity.findViewById(R.id.ButtonPercent100));
		assertArrayEquals(expected(0x15, 100), frame());
	}

	@Test
	public void buttonShowsPressedImageWhilePressed()
	{
		View button = launched().findViewById(R.id.ButtonPercent10);
		// getCurrent gives the drawable the state list shows now, and getCreatedFromResId links it
		// back to its resource.
		assertEquals(R.drawable.btn_u, shadowOf(button.getBackground().getCurrent()).getCreatedFromResId());
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Running the main looper past the tap timeout lets any pressed state the view defers
		// after ACTION_DOWN take effect before the background is read again.
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.btn_d, shadowOf(button.getBackground().getCurrent()).getCreatedFromResId());
	}

	@Test
	public void shortWriteShowsError()
	{
		Activity activity = launched();
		// CloseDevice clears the driver's endpoint, so WriteData returns -1 and the screen shows
		// its write error toast instead of sending.
		MyApp.driver.CloseDevice();
		press(activity.findViewById(R.id.ButtonPercent10));
		assertEquals("WriteData Error lens ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sensorSwitchesSendOnAndOff() throws Exception
	{
		Activity activity = launched();
		// Each row holds a view ID, a command and data. Every sensor has an On button that sends 1
		// and an Off button that sends 0, under that sensor's own command.
		int[][] switches = { { R.id.toggleButton1Occupancy_On, 0x16, 1 },
				{ R.id.toggleButton1Occupancy_Off, 0x16, 0 }, { R.id.toggleButton2Ambient_On, 0x17, 1 },
				{ R.id.toggleButton2Ambient_Off, 0x17, 0 }, { R.id.toggleButton4Light_On, 0x18, 1 },
				{ R.id.toggleButton4Light_Off, 0x18, 0 } };
		for (int[] sw : switches)
		{
			press(activity.findViewById(sw[0]));
			assertArrayEquals(expected(sw[1], sw[2]), frame());
		}
	}

	@Test
	public void broadSendsTheLastPickAsBroadcast() throws Exception
	{
		Activity activity = launched();
		press(activity.findViewById(R.id.ButtonPercent50));
		// Discards the percent frame so the next read gets the broadcast frame.
		frame();
		press(activity.findViewById(R.id.Button11_Broad));
		// Broadcast resends the last level picked, 50, under 0x35 instead of 0x15.
		assertArrayEquals(expected(0x35, 50), frame());
	}

	@Test
	public void reverseTogglesOrientationByClickAndLongPress()
	{
		Activity activity = launched();
		View reverse = activity.findViewById(R.id.Button12_Reverse);
		// Both a click and a long press flip between portrait and reverse portrait; the long press
		// starts from the value the clicks left.
		reverse.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
		reverse.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		reverse.performLongClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void backTwiceWithinASecondCloses() throws InterruptedException
	{
		Activity activity = launched();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		assertEquals("Again according to exit the program", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Idling 1001 ms moves past the one-second window. The loop then waits up to 5 s for each
		// thread named doTask, so any work it started after the first press has ended.
		ShadowLooper.idleMainLooper(1001, TimeUnit.MILLISECONDS);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("doTask"))
				thread.join(5000);
		// Once the window has passed, the next press only shows the toast again, adding one toast
		// without finishing. The third press, made within the new window, finishes.
		int toasts = ShadowToast.shownToastCount();
		activity.dispatchKeyEvent(back);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuIsInflated()
	{
		Activity activity = launched();
		activity.openOptionsMenu();
		assertEquals(1, shadowOf(activity).getOptionsMenu().size());
	}

	@Test
	public void menuOpensMainMenuWithOrientation()
	{
		Activity activity = launched();
		// Reversing first checks that the orientation travels to the next screen as the boolean
		// extra reve.
		activity.findViewById(R.id.Button12_Reverse).performClick();
		activity.findViewById(R.id.Button13).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UartLoopBackActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("reve", false));
	}
}
