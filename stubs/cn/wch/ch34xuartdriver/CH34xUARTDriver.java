/*
 * Stand-in for WCH's CH34x USB serial driver library, which no package registry serves. It has
 * only the members that the app calls and works through Android's USB host API.
 */
package cn.wch.ch34xuartdriver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class CH34xUARTDriver
{
	private static final int VENDOR_WCH = 0x1A86;
	private static final int TIMEOUT = 500;
	// Vendor request that writes two adapter registers: line control, then baud prescaler and divisor
	private static final int REQUEST_WRITE_REGISTERS = 0x9A;

	private final UsbManager usbManager;
	private final Context context;
	private final String permissionAction;
	private UsbDevice device;
	private UsbDeviceConnection connection;
	private UsbInterface usbInterface;
	private UsbEndpoint endpointOut;

	public CH34xUARTDriver(UsbManager usbManager, Context context, String permissionAction)
	{
		this.usbManager = usbManager;
		this.context = context;
		this.permissionAction = permissionAction;
	}

	public boolean UsbFeatureSupported()
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
	}

	/** Finds an attached WCH adapter and opens it; asks for permission where it lacks it. */
	public boolean ResumeUsbList()
	{
		for (UsbDevice candidate : usbManager.getDeviceList().values())
		{
			if (candidate.getVendorId() != VENDOR_WCH)
				continue;
			if (!usbManager.hasPermission(candidate))
			{
				usbManager.requestPermission(candidate, PendingIntent.getBroadcast(context, 0,
						new Intent(permissionAction), PendingIntent.FLAG_IMMUTABLE));
				return false;
			}
			connection = usbManager.openDevice(candidate);
			if (connection == null)
				return false;
			device = candidate;
			return true;
		}
		return false;
	}

	/** Claims the adapter's interface and finds its bulk OUT endpoint. */
	public boolean UartInit()
	{
		if (connection == null || device.getInterfaceCount() == 0)
			return false;
		usbInterface = device.getInterface(0);
		if (!connection.claimInterface(usbInterface, true))
			return false;
		for (int i = 0; i < usbInterface.getEndpointCount(); i++)
		{
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
					&& endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
				endpointOut = endpoint;
		}
		return endpointOut != null;
	}

	/**
	 * dataBit 5 to 8, stopBit 1 or 2, parity 0 none, 1 odd, 2 even, 3 mark, 4 space; flowControl
	 * 0 none or 1 hardware.
	 */
	public boolean SetConfig(int baudRate, byte dataBit, byte stopBit, byte parity, byte flowControl)
	{
		if (endpointOut == null || baudRate <= 0 || dataBit < 5 || dataBit > 8
				|| stopBit < 1 || stopBit > 2 || parity < 0 || parity > 4 || flowControl < 0
				|| flowControl > 1)
			return false;
		int lineControl = 0xC0 | (dataBit - 5) | (stopBit == 2 ? 0x04 : 0)
				| (parity == 0 ? 0 : 0x08 | (parity - 1) << 4);
		// 12 MHz clock divided by a prescaler of 1, 8, 64 or 512, then by 256 - divisor
		int prescaler = 3;
		long factor = 12000000L / baudRate;
		while (factor > 256 && prescaler > 0)
		{
			factor /= 8;
			prescaler--;
		}
		if (factor < 1 || factor > 256)
			return false;
		int baud = (int) (256 - factor) << 8 | prescaler | 0x80;
		return connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT,
				REQUEST_WRITE_REGISTERS, 0x2518, lineControl, null, 0, TIMEOUT) >= 0
				&& connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT,
						REQUEST_WRITE_REGISTERS, 0x1312, baud, null, 0, TIMEOUT) >= 0;
	}

	/** Returns the number of bytes sent, or -1 when no adapter is open. */
	public int WriteData(byte[] buffer, int length)
	{
		if (endpointOut == null)
			return -1;
		return connection.bulkTransfer(endpointOut, buffer, length, TIMEOUT);
	}

	public void CloseDevice()
	{
		if (connection != null)
		{
			if (usbInterface != null)
				connection.releaseInterface(usbInterface);
			connection.close();
		}
		device = null;
		connection = null;
		usbInterface = null;
		endpointOut = null;
	}
}
