/*
 * Draws up to ten saved WordRecord rows from topRow, marking the selected row. When the selected
 * text is too wide, a background thread running run() scrolls it a character at a time. The items
 * mirror a record store named recordName with 20 fixed slots: loadRecords fills the list, and
 * addItem and deleteSelected rewrite the store through saveRecords. onKey moves the selection and
 * opens the chosen entry through the controller; in deleteMode the arrow and fire keys are
 * ignored.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class WordList extends ScrollableScreen implements Runnable
{
	/**
	 * Loaded once by the first instance; a failed load leaves an icon null, and paint then skips
	 * the selection icon.
	 */
	private static Image selectedIcon,deleteIcon;
	public String recordName;
	public int topRow;
	public Vector items=new Vector(20);
	public int selected=0;
	/**
	 * Volatile because paint and the thread in run() both read and write these.
	 */
	public volatile int scrollOffset=0;
	public volatile boolean scrolling=false;
	public boolean deleteMode=false;

	public WordList(String name, Controller controller)
	{
		super(name, controller);
		if(selectedIcon==null)
		{
			try{
				selectedIcon=Image.createImage("/res/selected.png");
			}catch(Exception e){}
		}
		if(deleteIcon==null)
			try{
				deleteIcon=Image.createImage("/res/del.png");
			}catch(Exception e){}
	}

	public final int size()
	{
		return items.size();
	}

	public final void paint(Graphics g)
	{
		drawBackground(g);

		// ten rows fit below the header
		int lineHeight=(height-headerHeight-4)/10;
		// With height 210 and headerHeight 30, rows are 17 px apart and start at y 34.
		int y=headerHeight+4;
		for(int i=topRow;i<items.size();i++)
		{
			String text=((WordRecord)items.elementAt(i)).text.replace('_',' ');
			if(i==selected)
			{
				if(selectedIcon!=null)
					g.drawRegion(selectedIcon,0,0,selectedIcon.getWidth(),selectedIcon.getHeight(),Sprite.TRANS_NONE,0,y,0);
				// a selected row wider than the screen scrolls in a background thread
				if(Font.getDefaultFont().stringWidth(text)>width)
				{
					// The flag keeps repaints from starting a second scrolling thread while one
					// runs.
					if(!scrolling)
					{
						scrolling=true;
						new Thread(this).start();
					}
				}
				else scrollOffset=0;
				int split=fitLength(text.substring(scrollOffset),Font.getDefaultFont(),width,false);
				if(scrolling)
					g.drawString(text.substring(scrollOffset,scrollOffset+split),6,y,Graphics.TOP|Graphics.LEFT);
				else g.drawString(text.substring(0,split),6,y,Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				int split=fitLength(text,Font.getDefaultFont(),width,false);
				g.drawString(text.substring(0,split),6,y,Graphics.TOP|Graphics.LEFT);
			}
			y+=lineHeight;
			if(i-topRow+1>=10) break;
		}
		if(deleteMode)
			paintDeleteIcon(g);
		if(items.size()<=10) return;
		// Example: height 210, headerHeight 30 and 40 items give a 45 px thumb, and topRow 20
		// places it at 30+90-22 = 98.
		int scrollerHeight=(height-headerHeight)*10/items.size();
		int scrollerY=headerHeight+(height-headerHeight)*topRow/items.size()-scrollerHeight/2;
		// The thumb is pinned to the top at the first row and to the bottom once the last ten
		// items show.
		if(topRow==0) scrollerY=lineHeight;
		else if(items.size()-topRow<=10) scrollerY=height-scrollerHeight;
		if(scrollerY<lineHeight) scrollerY=lineHeight;
		int oldColor=g.getColor();
		g.setColor(0x243A90);
		g.fillRect(width-4,lineHeight,4,height-headerHeight);
		g.setColor(0xB0BDF1);
		g.fillRect(width-4+1,scrollerY,2,scrollerHeight);
		g.setColor(oldColor);
		if(deleteMode)
			paintDeleteIcon(g);
	}

	public final void paintDeleteIcon(Graphics g)
	{
		int oldColor=g.getColor();
		g.drawImage(deleteIcon,0,80,0);
		g.setColor(oldColor);
	}

	/**
	 * Appends the entry, first dropping the oldest when the list is at capacity. It then selects
	 * the new entry, saves the list and scrolls so the entry is the bottom row: 16 items give
	 * selected 15 and topRow 6.
	 */
	public void addItem(int kind, String word,int pageNumber,int position)
	{
		// when full, the oldest entry is dropped
		if(items.size()==items.capacity()){
			items.removeElementAt(0);
			items.addElement(new WordRecord(word,kind,pageNumber,position));
			selected=items.size()-1;
			saveRecords(0, selected);
		}else{
			items.addElement(new WordRecord(word,kind,pageNumber,position));
			selected=items.size()-1;
			saveRecords(selected, selected);
		}
		topRow=selected-10+1;
		if(topRow<0) topRow=0;
		scrollOffset=0;
	}

	public final boolean onKey(int k)
	{
		if(items.size()==0) return true;
		switch(k)
		{
			case Canvas.UP:
				if(!deleteMode)
				{
					selected--;
					if(selected<0)
					{
						selected=0;
						topRow=0;
						return true;
					}
					if(topRow>selected)
						topRow=selected;
					scrollOffset=0;
					controller.refresh();
				}
				return true;
			case Canvas.DOWN:
				if(!deleteMode)
				{
					selected++;
					if(selected>=items.size())
					{
						selected--;
						return true;
					}
					// Scrolls one row once the selection passes the tenth drawn row; for example,
					// topRow 0 and selected 10 give topRow 1.
					if(topRow+10-1<selected)
						topRow++;
					scrollOffset=0;
					controller.refresh();
				}
				return true;
			case Canvas.FIRE:
				if(!deleteMode)
				{
					WordRecord record=(WordRecord)items.elementAt(selected);
					controller.open(record.kind,record.page,record.position);
				}
				return true;
		}
		return true;
	}

	/**
	 * Removes the selected item, rewrites the store and selects the previous item, or the first
	 * one; on an empty list it only leaves deleteMode.
	 */
	public final void deleteSelected()
	{
		if(items.size()>0)
		{
			items.removeElementAt(selected);
			scrollOffset=0;
			saveRecords(0, 20);
			selected--;
			if(selected<0)
			{
				selected=0;
				topRow=0;
				controller.refresh();
				return;
			}
			if(topRow>selected)
				topRow=selected;
			controller.refresh();
		}
		else
		{
			deleteMode=false;
		}
	}

	/**
	 * Does nothing without recordName. A new store gets 20 zeroed 100-byte records; otherwise
	 * records 1 to 20 are read, and each one that WordRecord.read accepts is appended. Store
	 * errors are ignored, and the finally block closes the store.
	 */
	public final void loadRecords()
	{
		if (recordName==null||recordName.length()==0)
			return;
		RecordStore store=null;
		try {
			int nRecords=(store=RecordStore.openRecordStore(recordName, true)).getNumRecords();
			// a new store is filled with 20 empty slots
			if(nRecords==0)
			{
				for(int i=0;i<20;i++)
				{
					byte[] b=new byte[100];
					store.addRecord(b,0,b.length);
				}
			}
			else
			for(int i=1;i<=20;i++)
			{
				byte[] b=new byte[100];
				store.getRecord(i,b, 0);
				parseRecord(0, b);
			}
		}
		catch (RecordStoreNotOpenException e) {}
		catch(InvalidRecordIDException e){}
		catch(RecordStoreException e){}
		finally{
			try{
				if(store!=null) store.closeRecordStore();
			}catch(RecordStoreException e){}
		}
	}

	public final boolean parseRecord(int id, byte[] data)
	{
		ByteArrayInputStream is=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(is);
		WordRecord record=new WordRecord(null);
		if(record.read(dis))
		{
			items.addElement(record);
			return true;
		}
		return false;
	}

	/**
	 * Writes item i to record i+1 and zeroes the remaining slots up to 20, so the store matches
	 * the list; a record store exception makes it return false.
	 */
	public final boolean saveRecords(int start,int end)
	{
		if(recordName==null||recordName.length()==0)
			return false;
		RecordStore store=null;
		try
		{
			int nRecords=(store=RecordStore.openRecordStore(recordName, true)).getNumRecords();
			if(nRecords==0)
			{
				byte[] b=new byte[100];
				for(int i=0;i<20;i++)
				{
					store.addRecord(b,0,b.length);
				}
			}
			for(int i=0;i<items.size();i++)
			{
				WordRecord item=((WordRecord)items.elementAt(i));
				byte[] b=item.toBytes();
				store.setRecord(i+1,b,0,b.length);
			}
			for(int i=items.size();i<20;i++)
			{
				byte[] b=new byte[100];
				store.setRecord(i+1,b,0,b.length);
			}
		}
		catch(RecordStoreNotOpenException e){
			return false;
		}
		catch(InvalidRecordIDException e){
			return false;
		}
		catch(RecordStoreException e){
			return false;
		}
		finally{
			try{
				if(store!=null) store.closeRecordStore();
			}catch(RecordStoreException e){}
		}
		return true;
	}

	public final void resetPosition()
	{
		topRow=0;
		selected=0;
		scrollOffset=0;
	}

	/**
	 * Advances one character every 500 ms while this screen is current, an item is selected and its
	 * text is too wide. A 30-character item cycles through offsets 0..27. Clearing scrolling lets
	 * paint start a new thread later.
	 */
	public final void run()
	{
		while(controller.isCurrent(this)&&selected<items.size())
		{
			String item=((WordRecord)items.elementAt(selected)).text.replace('_',' ');
			if(Font.getDefaultFont().stringWidth(item)<width)
				break;
			try{
				Thread.sleep(500);
				scrollOffset++;
				if(scrollOffset>=item.length()-2)
					scrollOffset=0;
				controller.refresh();
			}
			catch(Exception e){}
		}
		scrolling=false;
	}

	/**
	 * Returns how many leading characters of item fit in width pixels, with cut tracking the last
	 * character that fit; with 6 px characters and width 20, three fit. A newline ends the line
	 * and is counted. With wordWrap, the cut backs up to the nearest character below '0' or above
	 * 128. A non-empty item always yields at least one character.
	 */
	public static final int fitLength(String item,Font font,int width,boolean wordWrap)
	{
		int i=0, cw=0, cut=0;
		for(;i<item.length();i++)
		{
			if(item.charAt(i)=='\n')
			{
				if(i==0) return cut+1;
				else return cut+2;
			}
			if((cw+=font.charWidth(item.charAt(i)))>width)
			{
				if(wordWrap)
				{
					for(int j=cut;j>=0;j--)
					{
						if(item.charAt(j)<'0'||item.charAt(j)>128)
						{
							cut=j;
							break;
						}
					}
				}
				return cut+1;
			}
			cut=i;
		}
		return item.length()>0?item.length():0;
	}
}
