package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen with a header that shows its name; width and height are read as it is drawn. Keys
 * reach onKey as game actions, and the screen is repainted when onKey returns true.
 */
public abstract class ScrollableScreen extends Canvas
{
	public String name;
	public Controller controller;
	public int width,height,headerHeight;

	public ScrollableScreen(String name, Controller controller)
	{
		this.name=name;
		this.controller=controller;
		headerHeight=Font.getDefaultFont().getHeight()+4;
		setCommandListener(controller);
	}

	public final void drawBackground(Graphics g)
	{
		width=getWidth();
		height=getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,width,height);
		g.setColor(0x243A90);
		g.fillRect(0,0,width,headerHeight);
		g.setColor(0xFFFFFF);
		g.drawString(name,width/2,2,Graphics.TOP|Graphics.HCENTER);
		g.setColor(0);
	}

	protected final void keyPressed(int keyCode)
	{
		if(onKey(getGameAction(keyCode)))
			repaint();
	}

	public abstract boolean onKey(int k);
}
