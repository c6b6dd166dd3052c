/*
 * Test helpers that start the app the way the system would, plus one test that prints what
 * appeared on screen. attachAdapter registers a device in the shadow USB manager, with host
 * support and permission. launch resolves the manifest's launcher intent, and start runs any
 * activity through its full lifecycle. RecordingUsbManager sits in front of openDevice so tests
 * can read back what the driver wrote. attachAdapter must run before launch, because the launcher
 * looks for the device while it starts.
 */
package com.zenmerel.smartsensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Starts the app as Android would, doing only the host's part: a CH340 adapter attached with
 * permission, USB host support, and the launcher activity taken from the manifest. It prints the
 * toasts that the launcher showed and the words on its buttons. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RecordingUsbManager.class)
public class StartApp
{
	/** Keeps the connection that the driver opened, so that the frames sent can be read back. */
	@Implements(UsbManager.class)
	public static class RecordingUsbManager extends ShadowUsbManager
	{
		/**
		 * Static, so it holds only the connection opened most recently.
		 */
		static UsbDeviceConnection opened;

		@Implementation
		protected UsbDeviceConnection openDevice(UsbDevice device)
		{
			// Delegates to the base shadow so that opening behaves as before; only the result is
			// kept.
			return opened = super.openDevice(device);
		}
	}

	static void attachAdapter()
	{
		Context context = RuntimeEnvironment.getApplication();
		// Without this feature the driver's UsbFeatureSupported reports false.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
		UsbInterface usbInterface = new UsbInterface(0, 0, null, 0xff, 1, 2);
		// Address 0x02 has the direction bit clear, so this bulk endpoint is OUT, which is the
		// kind UartInit looks for.
		usbInterface.setEndpoints(new UsbEndpoint[] {
				new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
		configuration.setInterfaces(new UsbInterface[] { usbInterface });
		// The vendor ID 0x1A86 here is the value ResumeUsbList matches.
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1A86, 0x7523, 0xff, 0, 0,
				"WCH", "USB Serial", "1.0", new UsbConfiguration[] { configuration }, "0001", false,
				false, false, false, false).build(new IUsbSerialReader.Default());
		// Passing true grants permission, so ResumeUsbList opens the device instead of requesting
		// permission and returning false.
		shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE))
				.addOrUpdateUsbDevice(device, true);
	}

	/** Starts the launcher activity that the manifest names, as the home screen would. */
	static Activity launch()
	{
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Creates, starts and shows the activity that the intent names. */
	static Activity start(Intent intent)
	{
		try
		{
			// setup runs create, start, postCreate, resume and visible, with the intent attached
			// so that getIntent and its extras are there.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			// A component that names no class fails the test with an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void start() throws Exception
	{
		attachAdapter();
		Activity activity = launch();
		System.out.println("Started " + activity.getClass().getName());
		// Each toast's text is read by reflection from its shadow.
		Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts())
			System.out.println("Toast: " + text.get(Shadow.extract(toast)));
		printButtons(activity.getWindow().getDecorView());
	}

	private static void printButtons(View view)
	{
		// Walks depth first from the decor view. A Button, including MyButton, is printed and not
		// searched further; any other leaf view is skipped.
		if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
