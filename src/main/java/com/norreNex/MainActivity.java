package com.norreNex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import consent.ConsentFormError;

/**
 * This activity gathers user consent.
 * Then it starts {@link NorreNexActivity}.
 */
public class MainActivity extends Activity
{
	private AdManager adManager;

	private void handleConsentResult(
			ConsentFormError error)
	{
		if (error != null)
		{
			// Consent form error.
			Log.w("ConsentInformation", String.format("%s: %s",
					error.getErrorCode(),
					error.getMessage()));
		}
		// The game is started whether or not the consent form failed.
		runOnUiThread(new LaunchGameRunnable(this));
	}

	/**
	 * Package-visible so that LaunchGameRunnable can call it.
	 */
	final void launchGame()
	{
		Intent myIntent = new Intent(
				this.getApplicationContext(),
				NorreNexActivity.class);

		// Finishing first takes this activity off the back stack, so Back from the game does not
		// return here.
		finish();
		startActivity(myIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final MainActivity activity = this;

		adManager = AdManager.getInstance(this.getApplicationContext());
		// The launch is posted with runOnUiThread in handleConsentResult, whichever thread this
		// callback arrives on.
		adManager.requestConsent(this,
				(ConsentFormError error) -> {
					activity.handleConsentResult(error);
		});
	}
}
