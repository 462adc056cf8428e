package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A dictionary screen: the input box, then 8 words from windowStart with the current one marked.
 * UP and DOWN browse, FIRE shows the current word's entry, other keys go to handleKey.
 */
public class BaseScreen extends ScrollableScreen
{
	public HintBox hintBox=new HintBox();
	public WordIndex wordIndex;
	public int kind;

	public BaseScreen(String name, Controller controller, int kind)
	{
		super(name, controller);
		this.kind=kind;
	}

	public final void paint(Graphics g)
	{
		drawBackground(g);
		int y=hintBox.paint(g,headerHeight,width);
		if(hintBox.hintVisible) return;
		int lineHeight=Font.getDefaultFont().getHeight()+2;
		for(int i=wordIndex.windowStart;i<wordIndex.windowStart+8;i++,y+=lineHeight)
		{
			Headword word=wordIndex.entryAt(i);
			if(word==null) break;
			if(wordIndex.isAt(i))
			{
				g.setColor(0xB0BDF1);
				g.fillRect(0,y,width,lineHeight);
				g.setColor(0);
			}
			g.drawString(word.getWord().replace('_',' '),5,y+1,Graphics.TOP|Graphics.LEFT);
		}
	}

	public final boolean onKey(int k)
	{
		switch(k)
		{
			case Canvas.UP:
				wordIndex.previous();
				return true;
			case Canvas.DOWN:
				wordIndex.next();
				return true;
			case Canvas.FIRE:
				controller.showEntry(this);
				return false;
		}
		return handleKey(k);
	}

	/**
	 * Keys other than UP, DOWN and FIRE; this screen searches by its command instead.
	 */
	public boolean handleKey(int k)
	{
		return false;
	}
}
