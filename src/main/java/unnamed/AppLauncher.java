package unnamed;

import main.Dict;

/**
 * Starts the program once the splash has been shown: the controller builds the screens and shows
 * the Chinese-English one.
 */
public final class AppLauncher
{
	public static final void launch(Dict dict)
	{
		new Controller(dict);
	}
}
