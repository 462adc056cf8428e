/*
 * Tests the saved-word list through the Controller: saving from an entry, opening a saved word,
 * delete mode, reloading from the "words" record store, the 20-word limit and sideways scrolling
 * of long words. Before each test the store is deleted and only then is a new Controller built, so
 * loadRecords starts with an empty list. Scrolling is checked by sleeping while the list's own
 * thread advances scrollOffset, and by polling its scrolling flag.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

public class WordListTest
{
	private Controller c;

	@Before
	public void emptyStore() throws Exception
	{
		Phone.start();
		try{
			// With the store gone, loadRecords finds no saved words; a store that does not exist
			// yet is not an error here.
			RecordStore.deleteRecordStore("words");
		}catch(RecordStoreNotFoundException e){}
		c=new Controller(Phone.dict);
	}

	private void press(int gameAction)
	{
		c.wordList.keyPressed(c.wordList.getKeyCode(gameAction));
	}

	private String word(int i)
	{
		// The list holds WordRecord objects, read here by their text.
		return ((WordRecord)c.wordList.items.elementAt(i)).text;
	}

	/**
	 * 猫 is the Chinese-English word at page 1, position 3.
	 */
	private void assertCat(Object item)
	{
		WordRecord cat=(WordRecord)item;
		assertEquals("猫",cat.text);
		assertEquals(1,cat.kind);
		assertEquals(1,cat.page);
		assertEquals(3,cat.position);
	}

	@Test
	public void saveFromEntry() throws Exception
	{
		c.chinese.hintBox.setText("猫");
		c.showEntry(c.chinese);
		// Saving takes the word, page and position from current, which is chinese here, so the
		// record gets kind 1.
		c.commandAction(c.saveCommand,c.entry);
		assertSame(c.wordList,Phone.current());
		assertCat(c.wordList.items.elementAt(0));
	}

	@Test
	public void openInDictionaryNotBrowsedYet() throws Exception
	{
		c.wordList.addItem(1,"猫",1,3);
		c.wordList.addItem(0,"bank1",0,3);
		c.commandAction(c.listCommand,c.chinese);
		assertSame(c.wordList,Phone.current());
		// DOWN selects the second saved word, "bank1" of kind 0; FIRE opens it in the English
		// dictionary, which is positioned only by page and position and becomes current.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertSame(c.entry,Phone.current());
		assertEquals("bank1",c.entry.getTitle());
		assertEquals(3,c.entry.size());
		assertSame(c.english,c.current);
	}

	@Test
	public void deleteMode() throws Exception
	{
		c.wordList.addItem(0,"apple",0,2);
		c.wordList.addItem(0,"big",0,5);
		c.commandAction(c.listCommand,c.english);
		press(Canvas.DOWN);
		// The first delete only enters delete mode.
		c.commandAction(c.deleteCommand,c.wordList);
		assertTrue(c.wordList.deleteMode);
		// keys do nothing in delete mode
		press(Canvas.UP);
		assertEquals(1,c.wordList.selected);
		c.commandAction(c.deleteCommand,c.wordList);
		assertEquals(1,c.wordList.size());
		assertEquals("apple",word(0));
		// Deleting the bottom row of two moves the selection up to row 0.
		assertEquals(0,c.wordList.selected);
		// at the top row the selection stays there
		c.commandAction(c.deleteCommand,c.wordList);
		assertEquals(0,c.wordList.size());
		assertEquals(0,c.wordList.selected);
		assertTrue(c.wordList.deleteMode);
		// on an empty list delete mode ends
		c.commandAction(c.deleteCommand,c.wordList);
		assertFalse(c.wordList.deleteMode);
		c.wordList.deleteMode=true;
		// Back in delete mode only ends the mode; the list stays shown.
		c.commandAction(c.backCommand,c.wordList);
		assertFalse(c.wordList.deleteMode);
		assertSame(c.wordList,Phone.current());
	}

	@Test
	public void savedWordsComeBackAtStart()
	{
		c.wordList.addItem(0,"apple",0,2);
		c.wordList.addItem(1,"猫",1,3);
		// the other 18 slots are zeroed and read as no word
		Controller restarted=new Controller(Phone.dict);
		assertEquals(2,restarted.wordList.size());
		assertCat(restarted.wordList.items.elementAt(1));
	}

	@Test
	public void twentyFirstWordDropsTheOldest()
	{
		// The 21st add drops the oldest word, "w1", and selects the newest; topRow 10 with
		// selected 19 leaves the last ten rows in view.
		for(int i=1;i<=21;i++) c.wordList.addItem(0,"w"+i,0,0);
		assertEquals(20,c.wordList.size());
		assertEquals("w2",word(0));
		assertEquals("w21",word(19));
		assertEquals(19,c.wordList.selected);
		assertEquals(10,c.wordList.topRow);
		// The limit also holds after reloading from the store.
		assertEquals(20,new Controller(Phone.dict).wordList.size());
	}

	@Test
	public void scrollbarPastTenWordsAndLongWordScrollsSideways() throws Exception
	{
		c.commandAction(c.listCommand,c.chinese);
		for(int i=1;i<=11;i++) c.wordList.addItem(0,i<11?"w"+i:"a_saved_word_far_wider_than_the_screen",0,0);
		Image image=Image.createImage(c.wordList.getWidth(),c.wordList.getHeight());
		c.wordList.paint(image.getGraphics());
		int[] pixel=new int[1];
		// A pixel 4 from the right edge at mid height must have the header colour, which is where
		// the scrollbar is drawn.
		image.getRGB(pixel,0,1,c.wordList.width-4,c.wordList.height/2,1,1);
		assertEquals(0x243A90,pixel[0]&0xFFFFFF);
		assertTrue(c.wordList.scrolling);
		// After 1.2 s the scrolling thread has moved the wide selected word sideways.
		Thread.sleep(1200);
		assertTrue(c.wordList.scrollOffset>0);
	}

	@Test
	public void sidewaysScrollAfterMovingToAnotherWideWordAndAfterDelete() throws Exception
	{
		String wide="a_saved_word_far_wider_than_the_screen";
		c.commandAction(c.listCommand,c.chinese);
		assertSame(c.wordList,Phone.current());
		c.wordList.addItem(0,wide,0,0);
		c.wordList.addItem(0,wide+"_and_longer_still",0,0);
		Image image=Image.createImage(c.wordList.getWidth(),c.wordList.getHeight());
		// scrolled past the end of the shorter word, then moved to it
		c.wordList.scrollOffset=wide.length()+5;
		press(Canvas.UP);
		c.wordList.paint(image.getGraphics());
		// the scrolling word is deleted while its thread sleeps: the thread ends, and a new wide word
		// scrolls again
		c.commandAction(c.deleteCommand,c.wordList);
		c.commandAction(c.deleteCommand,c.wordList);
		c.commandAction(c.deleteCommand,c.wordList);
		for(int i=0;i<40&&c.wordList.scrolling;i++) Thread.sleep(50);
		assertFalse(c.wordList.scrolling);
		// Back leaves delete mode, which is still on after the list emptied, so the new wide word
		// can scroll again.
		c.commandAction(c.backCommand,c.wordList);
		c.wordList.addItem(0,wide,0,0);
		c.wordList.paint(image.getGraphics());
		Thread.sleep(1200);
		assertTrue(c.wordList.scrollOffset>0);
	}
}
