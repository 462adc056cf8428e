package unnamed;

/**
 * A word as the dictionary screens and the word list show it.
 */
public interface Headword
{
	public String getWord();
}
