/*
 * Search screen whose hint box shows a prompt and browses a WordIndex over "ce"; any key reaching
 * handleKey calls controller.search().
 */
package unnamed;

public final class QueryScreen extends BaseScreen
{
	public QueryScreen(String name, Controller controller)
	{
		super(name, controller, 1);
		hintBox.setHint("请在上面的输\n入框中输入您\n要查询的单词");
		hintBox.hintVisible=true;
		wordIndex=new WordIndex("ce");
		hintBox.activeIndex=wordIndex;
	}

	public final boolean handleKey(int k)
	{
		controller.search();
		return true;
	}
}
