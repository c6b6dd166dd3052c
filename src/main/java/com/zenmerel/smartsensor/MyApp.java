/*
 * Holds in a static field the one CH34x serial driver that all screens share.
 */
package com.zenmerel.smartsensor;

import android.app.Application;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

public class MyApp extends Application
{
	static public CH34xUARTDriver driver;
	
	

}
