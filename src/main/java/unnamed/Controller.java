/*
 * Builds the two dictionary screens, the search box, the entry form and the saved-word list, and
 * answers every command they send. The screens register this object as their listener and share
 * the same Command objects, so commandAction tells commands apart by identity and, where it
 * matters, by the sending Displayable. The field current is the state they all share: OK, back,
 * save and switch act on it, and it is only ever english or chinese. The constructor must attach
 * each screen's index before the loop seeks it, and it ends by showing the Chinese-English screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.Dict;

/**
 * Holds the screens and answers their commands: the two dictionaries (kind 0 "ec", kind 1 "ce"),
 * the search box, the entry of the current word and the saved-word list.
 */
public final class Controller implements CommandListener
{
	private Dict dict;
	private Display display;
	public BaseScreen english;
	public QueryScreen chinese;
	/**
	 * The dictionary screen that OK, back, save and switch refer to; open also changes it, so back
	 * from an opened entry returns to that dictionary.
	 */
	public BaseScreen current;
	public WordList wordList;
	public TextBox input=new TextBox("查询","",64,TextField.ANY);
	public Form entry=new Form("");
	public Command
		okCommand=new Command("确定",Command.OK,1),
		backCommand=new Command("返回",Command.BACK,1),
		searchCommand=new Command("查询",Command.SCREEN,1),
		switchCommand=new Command("切换词典",Command.SCREEN,2),
		listCommand=new Command("生词本",Command.SCREEN,3),
		saveCommand=new Command("保存",Command.SCREEN,1),
		deleteCommand=new Command("删除",Command.SCREEN,1),
		exitCommand=new Command("退出",Command.EXIT,4);

	public Controller(Dict dict)
	{
		this.dict=dict;
		display=dict.getDisplay();
		english=new BaseScreen("英汉词典",this,0);
		english.wordIndex=new WordIndex("ec");
		// HintBox.setText seeks activeIndex, so without this link the OK command on the English
		// screen would throw a NullPointerException.
		english.hintBox.activeIndex=english.wordIndex;
		chinese=new QueryScreen("汉英词典",this);
		wordList=new WordList("生词本",this);
		// The record store name has to be set before loadRecords reads the saved words.
		wordList.recordName="words";
		wordList.loadRecords();

		BaseScreen[] screens={english,chinese};
		for(int i=0;i<screens.length;i++)
		{
			// each dictionary starts on its first word
			screens[i].wordIndex.seek(new WordRecord(""));
			// Both dictionaries get the same Command instances, so one branch of commandAction
			// serves either screen.
			screens[i].addCommand(searchCommand);
			screens[i].addCommand(switchCommand);
			screens[i].addCommand(listCommand);
			screens[i].addCommand(exitCommand);
		}
		input.addCommand(okCommand);
		input.addCommand(backCommand);
		input.setCommandListener(this);
		entry.addCommand(backCommand);
		entry.addCommand(saveCommand);
		entry.setCommandListener(this);
		wordList.addCommand(backCommand);
		wordList.addCommand(deleteCommand);
		wordList.addCommand(exitCommand);
		show(current=chinese);
	}

	/**
	 * Branch order matters: the back in delete mode case must come before the plain back case, or
	 * leaving delete mode would also leave the list.
	 */
	public final void commandAction(Command c, Displayable d)
	{
		if(c==okCommand)
		{
			// setText hides the hint and seeks the typed text in the current screen's index, so
			// the redisplayed screen opens on the found word.
			current.hintBox.setText(input.getString());
			show(current);
		}
		else if(c==backCommand&&d==wordList&&wordList.deleteMode)
		{
			// Back only ends delete mode; the list stays on screen and is repainted.
			wordList.deleteMode=false;
			refresh();
		}
		else if(c==backCommand) show(current);
		else if(c==searchCommand) search();
		else if(c==switchCommand) show(current=current==chinese?english:chinese);
		else if(c==listCommand)
		{
			wordList.resetPosition();
			show(wordList);
		}
		else if(c==saveCommand)
		{
			WordIndex index=current.wordIndex;
			// The kind, page and position are stored with the text, so open can later go straight
			// to the word without searching for it again.
			wordList.addItem(current.kind,index.currentEntry().getWord(),index.pageNumber,index.position);
			show(wordList);
		}
		else if(c==deleteCommand)
		{
			// The first delete only enters delete mode; each later delete removes the selected
			// word.
			if(wordList.deleteMode) wordList.deleteSelected();
			else wordList.deleteMode=true;
			refresh();
		}
		else if(c==exitCommand) dict.exit();
	}

	/**
	 * Asks for the word to look up in the current dictionary.
	 */
	public final void search()
	{
		// Clears the previous query so each search starts with an empty box.
		input.setString("");
		show(input);
	}

	public final void refresh()
	{
		wordList.repaint();
	}

	/**
	 * Positions the dictionary of that kind on a saved word and shows its entry.
	 */
	public final void open(int kind,int page,int position)
	{
		// Kind 0 selects english and any other kind selects chinese.
		current=kind==0?english:chinese;
		current.wordIndex.seekTo(page,position);
		showEntry(current);
	}

	/**
	 * Shows the definition of the screen's current word, and for "ec" its synonym and alternate.
	 */
	public final void showEntry(BaseScreen screen)
	{
		WordIndex index=screen.wordIndex;
		// Removes the previous entry's items before this word's items are appended.
		entry.deleteAll();
		entry.setTitle(index.currentEntry().getWord().replace('_',' '));
		// The definition, field 0, is always appended without a label.
		entry.append(new StringItem(null,index.getField(0,index.position)));
		// Index 0 is never used, so the loop runs types 1 and 2; a null field is skipped, which is
		// why "bank1" gives 3 items and a Chinese word gives 1.
		String[] labels={null,"同义词","其他形式"};
		for(int type=1;type<labels.length;type++)
		{
			String field=index.getField(type,index.position);
			if(field!=null) entry.append(new StringItem(labels[type],field));
		}
		show(entry);
	}

	public final boolean isCurrent(Displayable d)
	{
		return display.getCurrent()==d;
	}

	private void show(Displayable d)
	{
		display.setCurrent(d);
	}
}
