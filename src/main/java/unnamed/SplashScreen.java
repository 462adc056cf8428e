package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one image in the middle of a white screen while the program starts.
 */
public final class SplashScreen extends Canvas
{
	private Image image;

	public SplashScreen(String imageName)
	{
		try{
			image=Image.createImage(imageName);
		}catch(Exception e){}
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,getWidth(),getHeight());
		if(image!=null)
			g.drawImage(image,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
	}
}
