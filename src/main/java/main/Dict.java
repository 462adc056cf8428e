/*
 * MIDlet entry point. The constructor puts a splash image on the display, and the first startApp
 * waits until it has been shown for two seconds before handing control to AppLauncher.launch. The
 * static started flag makes later startApp calls do nothing.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppLauncher;
import unnamed.SplashScreen;

public class Dict extends MIDlet{

	private SplashScreen splash;
	private static boolean started=false;

    private long startTime=System.currentTimeMillis();
	public Dict()
	{
		splash = new SplashScreen("/res/splash.png");
		Display.getDisplay(this).setCurrent(splash);
	}

	public final void startApp() throws MIDletStateChangeException
	{
		if(!started){
			// Example: called 500 ms after construction, t is 1500 and the thread sleeps that
			// long.
			long t;
			// keep the splash screen visible for at least two seconds
			if((t=2000-(System.currentTimeMillis()-startTime))>0)
			{
				try{
					Thread.sleep(t);
				}catch(InterruptedException ie){
				}
			}
			AppLauncher.launch(this);
			started=true;
		}
	}

	public final void pauseApp()
	{
	}

	public final void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
	}

	public final void exit()
	{
		notifyDestroyed();
	}

	public final Display getDisplay()
	{
		return Display.getDisplay(this);
	}
}
