/*
 * Wraps MainActivity.launchGame as a Runnable so it can be posted to the UI thread.
 */
package com.norreNex;

class LaunchGameRunnable implements Runnable
{
	final MainActivity activity;

	LaunchGameRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.launchGame();
	}
}
