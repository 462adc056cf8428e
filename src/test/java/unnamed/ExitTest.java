/*
 * Checks that the exit command makes the emulator host stop treating the program as its current
 * MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitCommandEndsTheProgram() throws Exception
	{
		Controller c=Phone.start();
		assertSame(Phone.dict,MIDletBridge.getCurrentMIDlet());
		c.commandAction(c.exitCommand,c.chinese);
		// the host goes back to its launcher
		assertNotSame(Phone.dict,MIDletBridge.getCurrentMIDlet());
	}
}
