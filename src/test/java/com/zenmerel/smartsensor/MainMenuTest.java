/*
 * Robolectric tests of the screens reached through the launcher's menu button. mainMenu starts the
 * launcher, optionally reversed, and clicks through to the menu screen. open clicks a button and
 * starts the activity that the click asked for, using the intent and extras it really carried.
 * Frames are read back with the launcher tests' helpers from the same recorded connection.
 * assertMenuReturns checks the shared way back: a button that sets RESULT_OK and finishes the
 * screen.
 */
package com.zenmerel.smartsensor;

import static com.zenmerel.smartsensor.CircDimmLevelTest.expected;
import static com.zenmerel.smartsensor.CircDimmLevelTest.frame;
import static com.zenmerel.smartsensor.CircDimmLevelTest.launched;
import static com.zenmerel.smartsensor.CircDimmLevelTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RecordingUsbManager.class)
public class MainMenuTest
{
	/** Clicks the button and starts the screen that it asked for. */
	static Activity open(Activity from, int button)
	{
		from.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each intent is used
		// once. If the click started nothing, the intent is null and start throws.
		return StartApp.start(shadowOf(from).getNextStartedActivity());
	}

	static Activity mainMenu(boolean reversed)
	{
		Activity dimming = launched();
		if (reversed)
			dimming.findViewById(R.id.Button12_Reverse).performClick();
		return open(dimming, R.id.Button13);
	}

	static void assertMenuReturns(Activity screen, int menuButton)
	{
		screen.findViewById(menuButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mainMenuOpensEachScreenInItsOrientation()
	{
		Activity menu = mainMenu(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, menu.getRequestedOrientation());
		// Each row holds a button ID, the expected class and the expected orientation. All rows
		// expect reverse portrait because the menu was opened reversed.
		Object[][] screens = { { R.id.Button03, InitalPower.class, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT },
				{ R.id.Button04, Operation.class, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT },
				{ R.id.btn_ir, HoldTimer.class, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT },
				{ R.id.btn_number, Number.class, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT },
				{ R.id.btn_technician, Technician.class, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT } };
		for (Object[] screen : screens)
		{
			Activity opened = open(menu, (Integer) screen[0]);
			assertEquals(screen[1], opened.getClass());
			assertEquals(screen[2], opened.getRequestedOrientation());
		}
		// A fresh menu that is not reversed shows the flag does not carry over: the technician
		// screen then asks for plain portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				open(mainMenu(false), R.id.btn_technician).getRequestedOrientation());
		// Checked last, because the click finishes the menu that the loop above needs.
		assertMenuReturns(menu, R.id.Button05);
	}

	@Test
	public void initialPowerAndHoldTimerShowButtonsAndReturn()
	{
		Activity menu = mainMenu(false);
		Activity initial = open(menu, R.id.Button03);
		assertEquals("Version", ((Button) initial.findViewById(R.id.Button06Version)).getText());
		assertMenuReturns(initial, R.id.Button05_menu);
		Activity holdTimer = open(menu, R.id.btn_ir);
		// The Menu button is found by position, as the first child of the content view's root
		// layout, not by ID.
		ViewGroup layout = (ViewGroup) ((ViewGroup) holdTimer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Menu", ((Button) layout.getChildAt(0)).getText());
		layout.getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(holdTimer).getResultCode());
		assertTrue(holdTimer.isFinishing());
	}

	@Test
	public void numberSendsTheCircleAndLevelPicked() throws Exception
	{
		Activity number = open(mainMenu(false), R.id.btn_number);
		TextView title = (TextView) number.findViewById(R.id.textView1);
		// Starts at circle 1 and level 0; the text ends in two spaces.
		assertEquals("Circle Number:1; Dimming Level:0  ", title.getText().toString());
		press(number.findViewById(R.id.ButtonC3));
		press(number.findViewById(R.id.button3));
		assertEquals("Circle Number:3; Dimming Level:80  ", title.getText().toString());
		// Picking a circle and a level only updates the text. Nothing is written before SetBtn, so
		// the outgoing stream is still empty.
		assertEquals(0, shadowOf(StartApp.RecordingUsbManager.opened).getOutgoingDataStream().available());
		press(number.findViewById(R.id.SetBtn));
		// SetBtn sends the level under 0x22, and broadcast sends the same level under 0x42.
		assertArrayEquals(expected(0x22, 80), frame());
		press(number.findViewById(R.id.Buttonbroadcast));
		assertArrayEquals(expected(0x42, 80), frame());
		assertMenuReturns(number, R.id.ButtonMenu);
	}

	@Test
	public void operationSendsEachDigitAtOnce() throws Exception
	{
		Activity operation = open(mainMenu(false), R.id.Button04);
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10 };
		for (int i = 0; i < buttons.length; i++)
		{
			press(operation.findViewById(buttons[i]));
			// Digits are sent at once under 0x10. The buttons are 1 to 9 and then 0, hence (i + 1)
			// % 10: i = 9 gives 0.
			assertArrayEquals(expected(0x10, (i + 1) % 10), frame());
		}
		press(operation.findViewById(R.id.button7));
		// Discards the frame for digit 7 so the broadcast frame is read next.
		frame();
		press(operation.findViewById(R.id.button12_broadcast));
		// Broadcast resends the last digit under 0x30. Across these screens, each broadcast
		// command is the direct command plus 0x20, for example 0x10 + 0x20 = 0x30.
		assertArrayEquals(expected(0x30, 7), frame());
		assertMenuReturns(operation, R.id.button11_Menu);
	}

	@Test
	public void technicianSendsInitPhotoAndEep() throws Exception
	{
		Activity technician = open(mainMenu(false), R.id.btn_technician);
		int[] buttons = { R.id.Button01_Init, R.id.Button02_Photo, R.id.Button03_EEP };
		for (int i = 0; i < buttons.length; i++)
		{
			press(technician.findViewById(buttons[i]));
			// Init, Photo and EEP send 0, 1 and 2 under 0x14, in the order of the buttons array.
			assertArrayEquals(expected(0x14, i), frame());
		}
		press(technician.findViewById(R.id.Button02_Photo));
		frame();
		press(technician.findViewById(R.id.Button06_Broadcast));
		assertArrayEquals(expected(0x34, 1), frame());
		assertMenuReturns(technician, R.id.Button05);
	}
}
