package unnamed;

import javax.microedition.lcdui.Displayable;

import main.Dict;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program once per test JVM in MicroEmulator's headless host, as the phone does.
 */
final class Phone
{
	static Dict dict;
	static Displayable splash;
	static long startMillis;
	static Controller controller;

	static synchronized Controller start() throws Exception
	{
		if(controller!=null) return controller;
		long t0=System.currentTimeMillis();
		Thread host=new Thread()
		{
			public void run()
			{
				Headless.main(new String[]{"--rms","memory","--appclassloader","system","main.Dict"});
			}
		};
		host.start();
		while(dict==null||(splash=dict.getDisplay().getCurrent())==null)
		{
			Thread.sleep(5);
			dict=(Dict)MIDletBridge.getCurrentMIDlet();
		}
		host.join();
		startMillis=System.currentTimeMillis()-t0;
		return controller=((BaseScreen)current()).controller;
	}

	/**
	 * The current screen once the host has handled what the program asked of its display.
	 */
	static Displayable current() throws InterruptedException
	{
		final Object done=new Object();
		synchronized(done)
		{
			dict.getDisplay().callSerially(new Runnable()
			{
				public void run()
				{
					synchronized(done){done.notify();}
				}
			});
			done.wait(5000);
		}
		return dict.getDisplay().getCurrent();
	}
}
