/*
 * Checks how the program starts: splash first, then the Chinese-English screen with its hint
 * drawn, and the same screen kept when the program is resumed.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashThenChineseEnglishScreenWithItsHint() throws Exception
	{
		Controller c=Phone.start();
		assertTrue(Phone.splash instanceof SplashScreen);
		// Measured until the host thread returns, startup must take at least 2000 ms.
		assertTrue(Phone.startMillis>=2000);
		assertSame(c.chinese,Phone.current());
		assertTrue(c.chinese.hintBox.hintVisible);

		// the three hint lines are drawn below the empty input box, where no word is listed
		Image image=Image.createImage(c.chinese.getWidth(),c.chinese.getHeight());
		c.chinese.paint(image.getGraphics());
		int[] row=new int[image.getWidth()];
		int inked=0;
		// Rows start below the header and 30 pixels for the input box; any non-white pixel counts
		// the row as inked.
		for(int y=c.chinese.headerHeight+30;y<image.getHeight();y++)
		{
			image.getRGB(row,0,row.length,0,y,row.length,1);
			for(int x=0;x<row.length;x++) if((row[x]&0xFFFFFF)!=0xFFFFFF) {inked++; break;}
		}
		assertTrue(inked>10);
	}

	@Test
	public void resumeKeepsTheScreen() throws Exception
	{
		Controller c=Phone.start();
		c.commandAction(c.switchCommand,c.chinese);
		// Calling startApp again, as a resume would, must not replace the screen the user had
		// switched to.
		Phone.dict.startApp();
		assertSame(c.english,Phone.current());
	}
}
