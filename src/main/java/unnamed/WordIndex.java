/*
 * Pages through a word list stored in resource files and reads the text for each word. The
 * constructor reads the master index once. seek picks a page through that index, seekTo jumps to a
 * known page, and loadPage fills pageWords. next and previous then move position and an 8-row
 * window, crossing into neighbouring pages. Every file is read whole by readResource, converted by
 * decode and split at newlines. readDefinition, readSynonym and readAlternate return the .dat line
 * matching a word's slot; the last two keep their own lazily loaded sa and as indexes and pages.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class WordIndex
{
	private static Decoder decoder=new Decoder();
	private Vector pageWords=new Vector();
	private Vector
		asWords=new Vector(),
		saWords=new Vector();
	public String[] saIndex, asIndex;
	/**
	 * One lowercase key per page, read from the master index; findPage walks it to choose a page.
	 */
	public String[] index;
	/**
	 * position is the current word in pageWords; windowStart is the first of up to 8 rows shown.
	 */
	public int windowStart=0,position=0;
	private int lastIndex=0;
	public int pageNumber=0;
	private int saPage=0, asPage=0;
	public String dictName;

	public WordIndex(String dictName)
	{
		this.dictName=dictName;
		loadIndex();
	}

	public final Headword currentEntry()
	{
		return new WordRecord((String)pageWords.elementAt(position));
	}

	public final Headword entryAt(int index)
	{
		if(index>=0&&index<pageWords.size())
			return new WordRecord((String)pageWords.elementAt(index));
		else return null;
	}

	public final boolean isAt(int pos)
	{
		if(position==pos) return true;
		else return false;
	}

	/**
	 * Searches the loaded page, then the page findPage picks, and always returns true. An absent
	 * word lands on a nearby word; for example, a word past the dictionary's end selects the last
	 * word of the last page.
	 */
	public final boolean seek(Headword h)
	{
		if(findInPage(h.getWord().toLowerCase()))
		{
			return true;
		}
		else
		{
			seekPage(h.getWord().toLowerCase());
			if(findInPage(h.getWord().toLowerCase()))
			{
				return true;
			}
			else
			{
				// past the last word of the last page: stay on the last word
				if(pageNumber>=index.length-1&&((String)pageWords.lastElement()).compareTo(h.getWord().toLowerCase())<0)
				{
					position=lastIndex;
					windowStart=position;
				}
				// between this page's last word and the next page's first: the next page's first word
				else if(((String)pageWords.lastElement()).compareTo(h.getWord().toLowerCase())<0)
					loadPage(pageNumber+1);
				// A word sorting before the page's first word stays on slot 0, where loadPage left
				// position.
				return true;
			}
		}
	}

	/**
	 * Succeeds only when key lies between the page's first and last words in lowercase. It then
	 * moves position and windowStart to the first word not below key; for example, page apple,
	 * bank, cat with key "b" selects slot 1.
	 */
	private boolean findInPage(String key)
	{
		if(pageWords==null||pageWords.size()==0) return false;
		if(((String)pageWords.firstElement()).toLowerCase().compareTo(key)<=0&&((String)pageWords.lastElement()).toLowerCase().compareTo(key)>=0)
		{
			for(int i=0;i<pageWords.size();i++)
			{
				if(((String)pageWords.elementAt(i)).toLowerCase().compareTo(key)>=0)
				{
					windowStart=i;
					position=windowStart;
					return true;
				}
			}
			return false;
		}
		else return false;
	}

	private boolean seekPage(String key)
	{
		findPage(key);
		loadPage(pageNumber);
		return true;
	}

	/**
	 * Reads /dict/<dictName>/<i>.idx and keeps each line after the first as a word, restarting
	 * position and window at slot 0. Text with no newline, or text starting with one, returns
	 * false and keeps the old page.
	 */
	private boolean loadPage(int i)
	{
		byte[] data=null;
		StringBuffer name=new StringBuffer(256);
		name.append("/dict/");
		name.append(dictName);
		name.append("/");
		name.append(i);
		name.append(".idx");

		data=readResource(name.toString());
		char[] chars=new char[data.length];
		int len=decode(data,data.length, chars, chars.length);
		String text=new String(chars,0,len);

		int k=text.indexOf('\n');
		if(k<=0) return false;

		pageWords.removeAllElements();

		// skip the header line, then one word per line
		k++;
		for(int j;(j=text.indexOf('\n',k))>=0;k=j+1)
		{
			pageWords.addElement(text.substring(k,j));
		}

		pageNumber=i;
		windowStart=0;
		position=0;
		lastIndex=pageWords.size()-1;
		return true;
	}

	/**
	 * Returns, and stores in pageNumber, the first page whose key sorts after key, or the last
	 * page if none does. With keys b, d, f, "c" gives page 1 and "z" gives page 2.
	 */
	private int findPage(String key)
	{
		for(int i=0;i<index.length;i++)
		{
			pageNumber=i;
			if((index[i]).compareTo(key)>0)
				return pageNumber;
		}

		return pageNumber;
	}

	/**
	 * The first line holds the entry count; index is sized from it only once, and each later line
	 * is lowercased into the next slot.
	 */
	private void loadIndex()
	{
		byte[] data=null;
			StringBuffer name=new StringBuffer("/dict/");
			name.append(dictName);
			name.append(".idx");

			data=readResource(name.toString());
			char[] chars=new char[data.length];
			int len=decode(data,data.length, chars, chars.length);
			String text=new String(chars,0,len);

			// first line holds the number of pages
			int k=text.indexOf('\n');

			if(k<=0) return;
			int count=Integer.parseInt(text.substring(0,k));
			if(index==null) index=new String[count];

			k++;
			for(int i=0,j;(j=text.indexOf('\n',k))>=0;k=j+1,i++)
			{
				index[i]=text.substring(k,j).toLowerCase();
			}
	}

	/**
	 * Reads a packaged resource whole into an array sized by available(), at most 1024 bytes per
	 * read, so 2500 bytes take reads of 1024, 1024 and 452. A missing resource or an IOException
	 * gives null.
	 */
	public static final byte[] readResource(String name)
    {
		InputStream is=MIDlet.class.getResourceAsStream(name);
        if (is == null)
            return null;
        byte[] data = null;
        try {
            data = new byte[is.available()];
            int read;
            for (int i=0;i<data.length;i+=read){
                read=is.read(
                    data, i,
                    data.length-i>1024?1024:data.length-i
                );
                if (read==-1) break;
            }
            is.close();
        } catch(IOException ie) { data=null; }
        return data;
    }

    public static final int decode(byte[] in, int inLength, char[] out, int outLength)
    {
		return decoder.decode(in,inLength,out,outLength);
    }

	/**
	 * Moves to the next word and always returns 0. The window slides once position is 8 past
	 * windowStart: windowStart 0 and position 7 become position 8 and windowStart 1. On the last
	 * page the window stops sliding when fewer than 8 entries remain. Running off any other page
	 * loads the next page at slot 0.
	 */
	public final int next()
	{
		if(pageNumber==index.length-1&&position>=pageWords.size()-1) return 0;

		position++;
		if(position-windowStart>=8)
		{
			if(pageNumber==index.length-1&&lastIndex-windowStart<8)
				return 0;
			windowStart++;
		}
		if(position>=pageWords.size())
		{
			if(pageNumber+1<index.length)
			{
				pageNumber++;
				loadPage(pageNumber);
			}
			else
			{
				position--;
				windowStart=position;
			}
		}
		return 0;
	}

	/**
	 * Moves to the previous word and always returns 0. The window follows position up, and
	 * stepping back from slot 0 loads the previous page at its last word.
	 */
	public final int previous()
	{
		if(pageNumber==0&&position==0) return 0;
		position--;
		if(position<windowStart)
			windowStart--;
		if(position<0)
		{
			if(pageNumber>0)
			{
				pageNumber--;
				loadPage(pageNumber);
				position=lastIndex;
				// Shows the page's last 8 words: lastIndex 19 gives windowStart 12.
				windowStart=position-8+1;
			}
			else
			{
				position=0;windowStart=0;
				return 0;
			}
		}
		// A page of fewer than 8 words drives windowStart negative (lastIndex 4 gives -3), so the
		// window starts at the selected word instead.
		if(windowStart<0) windowStart=position;
		return 0;
	}

	/**
	 * Types 0, 1 and 2 read through readDefinition, readSynonym and readAlternate at the current
	 * position; other types give null.
	 */
	public final String getField(int type,int index)
	{
		switch(type)
		{
			case 0:
				return readDefinition(position);
			case 1:
				return readSynonym(position);
			case 2:
				return readAlternate(position);
		}
		return null;
	}

	/**
	 * Returns line index, counting from 0, of /dict/<dictName>/<pageNumber>.dat with underscores
	 * turned to spaces, or null if there are fewer lines. Unlike the .idx page, this file has no
	 * header line.
	 */
	public final String readDefinition(int index)
	{
		byte[] data=null;
			StringBuffer name=new StringBuffer(256);
			name.append("/dict/");
			name.append(dictName);
			name.append("/");
			name.append(pageNumber);
			name.append(".dat");

			data=readResource(name.toString());

			char[] chars=new char[data.length];
			int len=decode(data,data.length, chars, chars.length);
			String text=new String(chars,0,len);

			// the entry is the line with the given number
			int k=text.indexOf('\n'), j=0;
			for(int i=0;k>=0&&i<=index;k=text.indexOf('\n',j),i++)
			{
				if(i==index) return text.substring(j,k).replace('_',' ');
				j=k+1;
			}
			return null;
	}

	/**
	 * Reads the word's entry from the sa files; any dictName other than "ec" gives null.
	 */
	public final String readSynonym(int index)
	{
		if(dictName!="ec") return null;
		int n;
		String word=((String)pageWords.elementAt(index)).replace('_',' ');
		// A trailing 1 is dropped and a trailing 2 to 9 gives null: "bank1" is looked up as
		// "bank", and "bank2" is not looked up at all.
		if((n=word.charAt(word.length()-1))=='1')
			word=word.substring(0, word.length()-1);
		else if(n>'1'&&n<='9')
			return null;

		// A new sa page is loaded only when the word lies outside the loaded page's first and last
		// words; the page is chosen by the same rule as findPage.
		if(saWords.size()==0||word.compareTo((String)saWords.firstElement())<0||word.compareTo((String)saWords.lastElement())>0)
		{
			if(null==saIndex)
				loadSaIndex();
			int page=0;
			for(int i=0;i<saIndex.length;i++)
			{
				page=i;
				if((saIndex[i]).compareTo(word)>0)
				{
					break;
				}
			}
			loadSaPage(page);
		}

		int slot=-1;
		// Scans back past larger words and stops at the first word that is not larger; stopping on
		// a smaller one means the word is absent. With words a, c, e, "c" gives slot 1 and "d"
		// gives null.
		for(slot=saWords.size()-1;slot>=0;slot--)
		{
			int i;
			if((i=word.compareTo(((String)saWords.elementAt(slot))))<0);
			else if(i>0) return null;
			else break;
		}
		if(slot<0) return null;

		byte[] data=null;
			StringBuffer name=new StringBuffer(256);
			name.append("/dict/sa/");
			name.append(saPage);
			name.append(".dat");

			data=readResource(name.toString());

			char[] chars=new char[data.length];
			int len=decode(data,data.length, chars, chars.length);
			String text=new String(chars,0,len);

			int k=text.indexOf('\n'), j=0;
			for(int i=0;k>=0&&i<=slot;k=text.indexOf('\n',j),i++)
			{
				if(i==slot) return text.substring(j,k).replace('_',' ');
				j=k+1;
			}
			return null;
	}

	/**
	 * Same steps as readSynonym, over asIndex, asWords, asPage and the as directory.
	 */
	public final String readAlternate(int index)
	{
		if(dictName!="ec") return null;
		int n;
		String word=((String)pageWords.elementAt(index)).replace('_',' ');
		if((n=word.charAt(word.length()-1))=='1')
			word=word.substring(0, word.length()-1);
		else if(n>'1'&&n<='9')
			return null;

		if(asWords.size()==0||word.compareTo((String)asWords.firstElement())<0||word.compareTo((String)asWords.lastElement())>0)
		{
			if(null==asIndex)
				loadAsIndex();
			int page=0;
			for(int i=0;i<asIndex.length;i++)
			{
				page=i;
				if((asIndex[i]).compareTo(word)>0)
				{
					break;
				}
			}
			loadAsPage(page);
		}

		int slot=-1;
		for(slot=asWords.size()-1;slot>=0;slot--)
		{
			int i;
			if((i=word.compareTo(((String)asWords.elementAt(slot))))<0);
			else if(i>0) return null;
			else break;
		}
		if(slot<0) return null;

		byte[] data=null;
			StringBuffer name=new StringBuffer(256);
			name.append("/dict/as/");
			name.append(asPage);
			name.append(".dat");
			System.out.println(name.toString());
			data=readResource(name.toString());

			char[] chars=new char[data.length];
			int len=decode(data,data.length, chars, chars.length);
			String text=new String(chars,0,len);

			int k=text.indexOf('\n'), j=0;
			for(int i=0;k>=0&&i<=slot;k=text.indexOf('\n',j),i++)
			{
				if(i==slot) return text.substring(j,k).replace('_',' ');
				j=k+1;
			}
			return null;
	}

	public final void loadSaIndex()
	{
		byte[] data=null;
		StringBuffer name=new StringBuffer("/dict/");
		name.append("sa");
		name.append(".idx");

		data=readResource(name.toString());
		char[] chars=new char[data.length];
		int len=decode(data,data.length, chars, chars.length);
		String text=new String(chars,0,len);

		int k=text.indexOf('\n');
		if(k<=0) return;
		int count=Integer.parseInt(text.substring(0,k));
		if(saIndex==null) saIndex=new String[count];

		k++;
		for(int i=0,j;(j=text.indexOf('\n',k))>=0;k=j+1,i++)
		{
			saIndex[i]=text.substring(k,j).toLowerCase();
		}
	}

	public final void loadAsIndex()
	{
		byte[] data=null;
		StringBuffer name=new StringBuffer("/dict/");
		name.append("as");
		name.append(".idx");

		data=readResource(name.toString());
		char[] chars=new char[data.length];
		int len=decode(data,data.length, chars, chars.length);
		String text=new String(chars,0,len);

		int k=text.indexOf('\n');
		if(k<=0) return;
		int count=Integer.parseInt(text.substring(0,k));
		if(asIndex==null) asIndex=new String[count];

		k++;
		for(int i=0,j;(j=text.indexOf('\n',k))>=0;k=j+1,i++)
		{
			asIndex[i]=text.substring(k,j).toLowerCase();
		}
	}

	/**
	 * Replaces asWords with the lines after the first line of /dict/as/<i>.idx and records i in
	 * asPage, keeping both when the first line is unusable; loadSaPage does the same for sa.
	 */
	public final void loadAsPage(int i)
	{
		byte[] data=null;
		StringBuffer name=new StringBuffer(256);
		name.append("/dict/");
		name.append("as");
		name.append("/");
		name.append(i);
		name.append(".idx");

		data=readResource(name.toString());
		char[] chars=new char[data.length];
		int len=decode(data,data.length, chars, chars.length);
		String text=new String(chars,0,len);

		int k=text.indexOf('\n');
		if(k<=0) return;

		asWords.removeAllElements();

		k++;
		for(int j;(j=text.indexOf('\n',k))>=0;k=j+1)
		{
			asWords.addElement(text.substring(k,j));
		}
		asPage=i;
	}

	public final void loadSaPage(int i)
	{
		byte[] data=null;
		StringBuffer name=new StringBuffer(256);
		name.append("/dict/");
		name.append("sa");
		name.append("/");
		name.append(i);
		name.append(".idx");

		data=readResource(name.toString());
		char[] chars=new char[data.length];
		int len=decode(data,data.length, chars, chars.length);
		String text=new String(chars,0,len);

		int k=text.indexOf('\n');
		if(k<=0) return;

		saWords.removeAllElements();

		k++;
		for(int j;(j=text.indexOf('\n',k))>=0;k=j+1)
		{
			saWords.addElement(text.substring(k,j));
		}
		saPage=i;
	}

	/**
	 * Jumps to a stored page and slot, loading words only when the page differs; lastIndex is
	 * recomputed because loadPage may be skipped.
	 */
	public final void seekTo(int pageNumber, int position)
	{
		if(this.pageNumber!=pageNumber)
		{
			loadPage(pageNumber);
			this.pageNumber=pageNumber;
		}
		windowStart=position;
		this.position=position;
		lastIndex=pageWords.size()-1;

	}
}
