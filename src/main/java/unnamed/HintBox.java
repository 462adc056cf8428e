package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The input box at the top of a dictionary screen. Until the first search it shows the hint below
 * it, one line for each '\n'.
 */
public final class HintBox
{
	private String hint="", text="";
	public boolean hintVisible=false;
	public WordIndex activeIndex;

	public final void setHint(String hint)
	{
		this.hint=hint;
	}

	/**
	 * Shows the typed text in the box and seeks it in the active index.
	 */
	public final void setText(String text)
	{
		this.text=text;
		hintVisible=false;
		activeIndex.seek(new WordRecord(text));
	}

	/**
	 * Draws the box, and the hint if it is visible, from y down; returns the y below them.
	 */
	public final int paint(Graphics g,int y,int width)
	{
		int lineHeight=Font.getDefaultFont().getHeight()+2;
		g.drawRect(2,y+2,width-5,lineHeight+2);
		g.drawString(text,5,y+4,Graphics.TOP|Graphics.LEFT);
		y+=lineHeight+6;
		if(hintVisible)
		{
			for(int k=0,j;k<hint.length();k=j+1,y+=lineHeight)
			{
				if((j=hint.indexOf('\n',k))<0) j=hint.length();
				g.drawString(hint.substring(k,j),5,y,Graphics.TOP|Graphics.LEFT);
			}
		}
		return y;
	}
}
