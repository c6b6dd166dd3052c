/*
 * onSetBmp takes two drawable resource IDs, pressed first, and installs them as one background
 * that changes with the view's state.
 */
package com.zenmerel.smartsensor;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows one image while pressed and another while released. The pressed state comes
 * from the view's own touch handling, so touch listeners that return false keep it working.
 */
public class MyButton extends Button
{
	public MyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void onSetBmp(int pressed, int released)
	{
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, getContext().getDrawable(pressed));
		// Added last because StateListDrawable uses the first entry that matches, and an empty
		// state set matches every state.
		states.addState(new int[] {}, getContext().getDrawable(released));
		setBackground(states);
	}
}
