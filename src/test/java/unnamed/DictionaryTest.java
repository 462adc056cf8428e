/*
 * Drives the running program through a fresh Controller, using key presses and direct command
 * calls, and checks search, browsing, entries and the seek rules of the word index. Phone starts
 * the emulator host once; each test then builds its own Controller, so screens and indices start
 * over while the display is shared. Assertions about the shown screen go through Phone.current,
 * which waits for the host to apply pending display changes.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

public class DictionaryTest
{
	private Controller c;

	@Before
	public void start() throws Exception
	{
		Phone.start();
		// A new Controller shows its own Chinese screen, so positions and hints left by another
		// test do not leak into this one.
		c=new Controller(Phone.dict);
	}

	private void press(BaseScreen screen,int gameAction)
	{
		// getKeyCode turns the game action into a key code, which keyPressed maps back with
		// getGameAction before calling onKey.
		screen.keyPressed(screen.getKeyCode(gameAction));
	}

	private void type(String word) throws Exception
	{
		// Typing is only valid while the search box is the shown screen.
		assertSame(c.input,Phone.current());
		c.input.setString(word);
		c.commandAction(c.okCommand,c.input);
	}

	private String field(int i)
	{
		return ((StringItem)c.entry.get(i)).getText();
	}

	@Test
	public void chineseWordFromAnyKey() throws Exception
	{
		// A digit key is not UP, DOWN or FIRE, so it goes to this screen's handleKey; the test
		// expects it to open the search box.
		c.chinese.keyPressed(Canvas.KEY_NUM1);
		type("苹果");
		assertSame(c.chinese,Phone.current());
		assertFalse(c.chinese.hintBox.hintVisible);
		WordIndex index=c.chinese.wordIndex;
		assertEquals("苹果",index.currentEntry().getWord());
		// The found word heads the window, and the list continues with the following word.
		assertTrue(index.isAt(index.windowStart));
		assertEquals("银行",index.entryAt(index.windowStart+1).getWord());
	}

	@Test
	public void englishWordFromSearchCommandOnOtherScreen() throws Exception
	{
		// Switching makes english current, so the search and OK that follow act on it.
		c.commandAction(c.switchCommand,c.chinese);
		assertSame(c.english,Phone.current());
		c.commandAction(c.searchCommand,c.english);
		type("Bank");
		assertSame(c.english,Phone.current());
		// The capitalised query "Bank" still lands on the first homograph, "bank1".
		assertEquals("bank1",c.english.wordIndex.currentEntry().getWord());
	}

	@Test
	public void browseAcrossPageEnds()
	{
		// setText seeks directly, with no search box involved.
		c.english.hintBox.setText("fish");
		press(c.english,Canvas.DOWN);
		assertEquals("good",c.english.wordIndex.currentEntry().getWord());
		// "fish" ends page 1 and "good" starts page 2, so DOWN crosses into the next page and UP
		// crosses back.
		assertEquals(2,c.english.wordIndex.pageNumber);
		press(c.english,Canvas.UP);
		assertEquals("fish",c.english.wordIndex.currentEntry().getWord());
		assertEquals(1,c.english.wordIndex.pageNumber);
	}

	@Test
	public void entryShowsDefinitionSynonymAndAlternate() throws Exception
	{
		c.commandAction(c.switchCommand,c.chinese);
		c.english.hintBox.setText("bank");
		press(c.english,Canvas.FIRE);
		assertSame(c.entry,Phone.current());
		assertEquals("bank1",c.entry.getTitle());
		assertEquals(3,c.entry.size());
		assertEquals("n. 银行",field(0));
		assertEquals("depository",field(1));
		assertEquals("banks; banked; banking",field(2));
		// Back from the entry returns to current, which is english after the switch.
		c.commandAction(c.backCommand,c.entry);
		assertSame(c.english,Phone.current());

		// a homograph ending in 2 has neither; a Chinese word only its definition
		c.english.hintBox.setText("bank2");
		c.showEntry(c.english);
		assertEquals(1,c.entry.size());
		c.chinese.hintBox.setText("水");
		c.showEntry(c.chinese);
		assertEquals(1,c.entry.size());
		assertEquals("water",field(0));
	}

	@Test
	public void seekRules()
	{
		// A standalone index with no screen, positioned only by seek.
		WordIndex index=new WordIndex("ec");
		// a page's first word is found on that page, not the one before
		index.seek(new WordRecord("cat"));
		assertEquals(1,index.pageNumber);
		assertEquals(0,index.position);
		// between two pages: the next page's first word
		index.seek(new WordRecord("c"));
		assertEquals("cat",index.currentEntry().getWord());
		// past the last word: stays on the last word
		index.seek(new WordRecord("zebra"));
		assertEquals(2,index.pageNumber);
		assertEquals("world",index.currentEntry().getWord());
		// a space matches the '_' of a headword
		index.seek(new WordRecord("ice cream"));
		assertEquals("ice_cream",index.currentEntry().getWord());
		// the synonym of a word on the second sa page
		index.seek(new WordRecord("small"));
		// Field type 1 holds the synonyms.
		assertEquals("little; tiny",index.getField(1,index.position));
	}
}
