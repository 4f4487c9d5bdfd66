/*
 * Shows a settings screen that receives the current game settings as intent extras, lets the user
 * edit them, and hands them back as the activity result. onCreate copies the extras into fields
 * and binds seek bars, text fields and choice dialogs that write straight into those fields.
 * finish then packs the same fields under the same keys with RESULT_OK. Choice dialogs are built
 * by createChoiceDialog and report the picked entry to a SelectionHandler subclass, which maps the
 * label back to a value through lookup tables. Store, rate, link and sign-in buttons are wired
 * too, and a repeating timer keeps the signed-in and signed-out panels in step with the sign-in
 * state.
 */
package com.norreNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.services.GoogleSignInHelper;
import app.services.LeaderboardHelper;
import app.services.PlayGamesHelper;
import app.services.RatePrompt;

public class SettingsActivity extends Activity {
	/**
	 * Receives the position tapped in a choice dialog together with the label array shown, so each
	 * subclass can look the label up; index tells the colour and player handlers which player they
	 * serve, with 1 meaning player 1 and any other value player 2.
	 */
	abstract class SelectionHandler
	{
		int index;
		public SelectionHandler(int index)
		{
			this.index = index;
		}
		abstract void onItemSelected(int which, String choices []);
	}
	
	class SpeedSelectionHandler extends SelectionHandler
	{
		public SpeedSelectionHandler(int index) {
			super(index);
		}
		@Override
		public void onItemSelected(int which, String choices[]) {
			// The label, not the position, is looked up, so the result does not depend on the
			// order speedNames was built in; every label offered must be a key of labelSpeeds, or
			// floatValue is called on null.
			String chosenItem = choices[which];
			gameSpeed = NorreNexActivity.labelSpeeds.get(chosenItem).floatValue();
			gameSpeedSelection.setText(chosenItem);
		}
		
	}
	class ColourSelectionHandler extends SelectionHandler
	{
		public ColourSelectionHandler(int index) {
			super(index);
		}
		@Override
		public void onItemSelected(int which, String choices[]) {
			String chosenItem = choices[which];
			// The name must be a key of byName. The dialog offers values of byColour,
			// so both maps have to hold the same names.
			j5.a_2 colour = Player.PlayerColours.byName.get(chosenItem);
			// The three values read from the entry are each scaled by 255 and truncated, so 1.0
			// becomes 255 and 0.5 becomes 127, and Color.rgb packs them with full alpha.
			float r = colour.h();
			float g = colour.g();
			float b = colour.f();
			int compoundColour = Color.rgb((int)(r*255), (int)(g*255), (int)(b*255));
			TextView updateField;
			// Index 1 writes player 1's fields and any other index writes player 2's; the chosen
			// name is shown in that player's label, tinted with the picked colour.
			if(index == 1)
			{
				p1Red = r;
				p1Blue = b;
				p1Green = g;
				p1ColourSelection.setText(chosenItem);
				updateField = p1ColourSelection;
			}
			else
			{
				p2Red = r;
				p2Blue = b;
				p2Green = g;
				p2ColourSelection.setText(chosenItem);
				updateField = p2ColourSelection;
			}
			updateField.setTextColor(compoundColour);
		}
	}
	
	class PlayerSelectionHandler extends SelectionHandler
	{
		public PlayerSelectionHandler(int index) {
			super(index);
		}
		@Override
		public void onItemSelected(int which, String choices[]) {
			String chosenItem = choices[which];
			// The Integer from the map is unboxed into an int field, so every name offered in the
			// dialog must be one of the five keys from the static block; an unknown name yields
			// null and the assignment throws.
			Integer playerID = difficultyIdsByName.get(chosenItem);
			TextView updateField;
			if(index == 1)
			{
				p1Difficulty = playerID;
				updateField = p1Selection;
			}
			else
			{
				p2Difficulty = playerID;
				updateField = p2Selection;
			}
			updateField.setText(chosenItem);
		}
	}

	
	/**
	 * Two lookup tables between difficulty ids -1 to 3 and the first five entries of
	 * NorreNexActivity.difficultyNames, in the same order, so id -1 maps to difficultyNames[0] and
	 * id 3 to difficultyNames[4]. The reverse map keys on names, so the five names must differ or
	 * a later put replaces an earlier id.
	 */
	public static HashMap<Integer,String> difficultyNamesById = new HashMap<Integer,String>();
	public static HashMap<String, Integer> difficultyIdsByName = new HashMap<String, Integer>();

	static
	{
		difficultyNamesById.put(-1,NorreNexActivity.difficultyNames[0]);
		difficultyNamesById.put(0,NorreNexActivity.difficultyNames[1]);
		difficultyNamesById.put(1,NorreNexActivity.difficultyNames[2]);
		difficultyNamesById.put(2,NorreNexActivity.difficultyNames[3]);
		difficultyNamesById.put(3,NorreNexActivity.difficultyNames[4]);
		
		difficultyIdsByName.put(NorreNexActivity.difficultyNames[0],-1);
		difficultyIdsByName.put(NorreNexActivity.difficultyNames[1],0);
		difficultyIdsByName.put(NorreNexActivity.difficultyNames[2],1);
		difficultyIdsByName.put(NorreNexActivity.difficultyNames[3],2);
		difficultyIdsByName.put(NorreNexActivity.difficultyNames[4],3);
	}
	
	/**
	 * Returns the display name for a difficulty id, or null for any id outside -1 to 3; onCreate
	 * uses it to label both player selections.
	 */
	public static String optionName(int i)
	{
		return difficultyNamesById.get(i);
	}
	
	private int rows;
	private int columns;
	private int p1Difficulty;
	private int p2Difficulty;
	
	/**
	 * Seek bar progress starts at 0 while board sizes start at 3, so progress 0 means 3 dots and
	 * progress 5 means 8; valueToProgress is the exact inverse, turning 8 back into progress 5.
	 */
	private int progressToValue(int p)
	{
		return p + 3;
		
	}
	
	private int valueToProgress(int v)
	{
		return v - 3 ;
	}
	
	private TextView p1Title;
	private TextView p1Selection;
	private TextView p2Title;
	private TextView p2Selection;
	
	private TextView p1NameTitle;
	private EditText p1NameField;
	private TextView p2NameTitle;
	private EditText p2NameField;
	
	private TextView p1ColourTitle;
	private TextView p1ColourSelection;
	private TextView p2ColourTitle;
	private TextView p2ColourSelection;
	
	private TextView gameSpeedTitle;
	private TextView gameSpeedSelection;
	
	/**
	 * The colour components, speed and names hold the edited values: filled from the launching
	 * intent in onCreate, changed by the handlers and listeners, and read by setResultExtras.
	 */
	float p1Red;
	float p1Green;
	float p1Blue;
	float p2Red;
	float p2Green;
	float p2Blue;
	float gameSpeed;

	String p1Name;
	String p2Name;
		
	
	/**
	 * Colours the button and, when a link is given, makes it open that link with ACTION_VIEW; with
	 * a null link the method returns after colouring, so any listener already on the button is
	 * kept.
	 */
	private void styleStoreButton(int bgColour, int fontColor, Button b, final String storeLink)
	{
		b.setBackgroundColor(bgColour);
		b.setTextColor(fontColor);
		if(storeLink == null)
		{
			return;
		}
		b.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent launchIntent = new Intent(Intent.ACTION_VIEW);
				launchIntent.setData(Uri.parse(storeLink));
				PackageManager pm = getPackageManager();
				// Asking the package manager first means that on a device with no app able to
				// handle the link a toast is shown, instead of startActivity throwing
				// ActivityNotFoundException.
				List<?> acts = pm.queryIntentActivities(launchIntent, 0);
				if (acts.size() > 0) {
				    startActivity(launchIntent);
				} else {
				    Toast.makeText(SettingsActivity.this, "Sorry online store is not available", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	
	/**
	 * Builds a cancellable single-choice dialog with nothing preselected (-1). A tap passes the
	 * position and the same choices array to the handler and then dismisses; cancelling by back or
	 * an outside touch calls no handler, so the current value stays.
	 */
	private AlertDialog createChoiceDialog(String title, final String choices[], final SelectionHandler handler, Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setSingleChoiceItems(choices, -1, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int which) {
		    	handler.onItemSelected(which, choices);
		        dialog.dismiss();
		    }
		});
		return builder.create();
	}
	
	
	/**
	 * The lock is static, so every instance of this activity shares it; all callers here run on
	 * the UI thread, the timer included, because it posts through runOnUiThread.
	 */
	private static Object signInLock = new Object();
	private Timer signInRefreshTimer;
	/**
	 * Shows exactly one of the two panels: the signed-in panel when the helper reports a signed-in
	 * account, the sign-in panel otherwise.
	 */
	private void updateSignInViews() {
		synchronized(signInLock){
		        if (GoogleSignInHelper.getInstance().isSignedIn()) {
		        	findViewById(R.id.signinlayout).setVisibility(View.GONE);
		        	findViewById(R.id.signed_in_top_layout).setVisibility(View.VISIBLE);
		        }
		        else {
		        	findViewById(R.id.signinlayout).setVisibility(View.VISIBLE);
		        	findViewById(R.id.signed_in_top_layout).setVisibility(View.GONE);
		        }
		}
	}
	
	/**
	 * Packs every edited field under the same keys onCreate read, so the caller uses one set of
	 * names both ways; the result is RESULT_OK whether or not anything changed.
	 */
	private void setResultExtras() {
		Intent result = new Intent();
		result.putExtra("rows", rows);
		result.putExtra("columns", columns);
		result.putExtra("p1Diff", p1Difficulty);
		result.putExtra("p2Diff", p2Difficulty);
		result.putExtra("p1Name", p1Name);
		result.putExtra("p2Name", p2Name);
		
		result.putExtra("p1Red", p1Red);
		result.putExtra("p1Green", p1Green);
		result.putExtra("p1Blue", p1Blue);
		result.putExtra("p2Red", p2Red);
		result.putExtra("p2Green", p2Green);
		result.putExtra("p2Blue", p2Blue);
		result.putExtra("gameSpeed", gameSpeed);
				
		
		setResult(RESULT_OK, result);
	}
	
	/**
	 * The result has to be set before super.finish, because it is delivered to the caller as the
	 * activity finishes; leaving with the back key also ends in finish, so the current values are
	 * returned then too.
	 */
	@Override
	public void finish()
	{
		setResultExtras();
		super.finish();
	}
	
	/**
	 * Only the sign-in request code is handled, and the helper gets the returned intent and the
	 * same "prefs" preferences the rest of the screen uses; other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
	        final Intent intent) {

	    // result of the sign-in flow
	    if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
	        GoogleSignInHelper.getInstance().handleSignInResult(this, intent, getSharedPreferences("prefs", MODE_PRIVATE));
	    }
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops the timer thread, which would otherwise go on posting refreshes for a
		// destroyed activity every second.
		signInRefreshTimer.cancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		setTitle("Settings");
		
		// The launching intent must carry extras, since getExtras returns null without them; a
		// missing key reads as 0, 0f or null.
		Bundle extras = getIntent().getExtras();
		rows = extras.getInt("rows");
		columns = extras.getInt("columns");
		p1Difficulty = extras.getInt("p1Diff");
		p2Difficulty = extras.getInt("p2Diff");
		p1Name = extras.getString("p1Name");
		p2Name= extras.getString("p2Name");
		p1Red = extras.getFloat("p1Red");
		p1Green = extras.getFloat("p1Green");
		p1Blue = extras.getFloat("p1Blue");
		p2Red = extras.getFloat("p2Red");
		p2Green = extras.getFloat("p2Green");
		p2Blue = extras.getFloat("p2Blue");
		gameSpeed = extras.getFloat("gameSpeed");
		
		TextView verticalCountView = (TextView) findViewById(R.id.textNumberVerticalDots);
        TextView horizontalCountView = (TextView) findViewById(R.id.textNumberHorizontalDots);
        verticalCountView.setText(Integer.toString(rows));
        horizontalCountView.setText(Integer.toString(columns));
        
        // The progress is set before the listener is attached, so the starting value does not pass
        // through onProgressChanged; rows 6 gives progress 3.
        SeekBar verticalSeekBar = (SeekBar) findViewById(R.id.seekBarVertical);
        verticalSeekBar.setProgress(valueToProgress(rows));
        verticalSeekBar.getProgressDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
        
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each move turns the progress back into a count and updates the label beside the
				// bar, so the field and the label stay equal; columns below works the same way.
				rows = progressToValue(seekBar.getProgress());
				verticalCountView.setText(Integer.toString(rows));
				
			}
        });
        
        SeekBar horizontalSeekBar = (SeekBar) findViewById(R.id.seekBarHorizontal);
        horizontalSeekBar.setProgress(valueToProgress(columns));
        horizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				columns = progressToValue(seekBar.getProgress());
				horizontalCountView.setText(Integer.toString(columns));
				
			}
        });
        horizontalSeekBar.getProgressDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
        
        // Each setting row is an included layout with the same child ids, so the row is found
        // first and its title and selection are looked up inside it.
        p1Title = (TextView)findViewById(R.id.p1_select).findViewById(R.id.textViewTitle);
		p1Selection = (TextView)findViewById(R.id.p1_select).findViewById(R.id.textViewSelection);
		p2Title = (TextView)findViewById(R.id.p2_select).findViewById(R.id.textViewTitle);
		p2Selection = (TextView)findViewById(R.id.p2_select).findViewById(R.id.textViewSelection);

 		p1NameTitle = (TextView)findViewById(R.id.p1_name).findViewById(R.id.textViewTitle);
		p1NameField = (EditText)findViewById(R.id.p1_name).findViewById(R.id.textViewSelection);
		// The watcher is attached before the field is filled from p1Name further down, so that
		// setText also passes through onTextChanged; after that each edit overwrites p1Name with
		// the whole text, and p2Name works the same way.
		p1NameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			    p1Name = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		p2NameTitle = (TextView)findViewById(R.id.p2_name).findViewById(R.id.textViewTitle);
		p2NameField = (EditText)findViewById(R.id.p2_name).findViewById(R.id.textViewSelection);
		p2NameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			    p2Name = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		p1ColourTitle = (TextView)findViewById(R.id.p1_colour).findViewById(R.id.textViewTitle);
		p1ColourSelection = (TextView)findViewById(R.id.p1_colour).findViewById(R.id.textViewSelection);
		p2ColourTitle = (TextView)findViewById(R.id.p2_colour).findViewById(R.id.textViewTitle);
		p2ColourSelection = (TextView)findViewById(R.id.p2_colour).findViewById(R.id.textViewSelection);
		
		gameSpeedTitle = (TextView)findViewById(R.id.game_speed).findViewById(R.id.textViewTitle);
		gameSpeedSelection = (TextView)findViewById(R.id.game_speed).findViewById(R.id.textViewSelection);
		
		p1Title.setText("Player 1");
		p2Title.setText("Player 2");
		p1NameTitle.setText("Player 1 Name");
		p2NameTitle.setText("Player 2 Name");
		p1ColourTitle.setText("Player 1 Colour");
		p2ColourTitle.setText("Player 2 Colour");
		gameSpeedTitle.setText("Game Speed");
        
		verticalSeekBar.setVerticalScrollbarPosition(rows);
		horizontalSeekBar.setVerticalScrollbarPosition(columns);
		p1Selection.setText(optionName(p1Difficulty));
		p2Selection.setText(optionName(p2Difficulty));
		p1NameField.setText(p1Name);
		p2NameField.setText(p2Name);
		
		
		// The stored components become a display colour the same way as in ColourSelectionHandler,
		// so (1.0, 0.5, 0.0) becomes rgb(255, 127, 0).
		int compCol1 = Color.rgb((int)(p1Red*255), (int)(p1Green*255), (int)(p1Blue*255));
		int compCol2 = Color.rgb((int)(p2Red*255), (int)(p2Green*255), (int)(p2Blue*255));
		
		// A new j5.a_2 is used as the key, so a name is found only if j5.a_2 compares by its
		// component values. Otherwise the label is set to null.
		p1ColourSelection.setText(Player.PlayerColours.byColour.get(new j5.a_2(p1Red, p1Green, p1Blue)));
		p2ColourSelection.setText(Player.PlayerColours.byColour.get(new j5.a_2(p2Red, p2Green, p2Blue)));
		p1ColourSelection.setTextColor(compCol1);
		p2ColourSelection.setTextColor(compCol2);
		// The boxed gameSpeed must equal a key of speedLabels exactly, or the label is set to
		// null.
		gameSpeedSelection.setText(NorreNexActivity.speedLabels.get(gameSpeed));
		
		
		
		
		findViewById(R.id.p1_select).setOnClickListener(new View.OnClickListener() {	       
      		 @Override 
      		 public void onClick(View v) 
      		 { 
 		    	
		    	// A new handler is made on each click, and its index, 1 here and 2 below, chooses
		    	// whose difficulty it changes.
		    	AlertDialog diag = createChoiceDialog("Select Player 1", NorreNexActivity.difficultyNames, new PlayerSelectionHandler(1), SettingsActivity.this);
		    	diag.show();
      		}
		});
		findViewById(R.id.p2_select).setOnClickListener(new View.OnClickListener() {	       
      		 @Override 
      		 public void onClick(View v) 
      		 { 
		    	AlertDialog diag = createChoiceDialog("Select Player 2", NorreNexActivity.difficultyNames, new PlayerSelectionHandler(2), SettingsActivity.this);
		    	diag.show();
      		}
		});
		
		// The values of byColour are copied into an array on each click, so both colour dialogs
		// list the names in that map's iteration order; ColourSelectionHandler then looks the
		// picked name up in byName.
		final Collection<String> colours = Player.PlayerColours.byColour.values();
		findViewById(R.id.p1_colour).setOnClickListener(new View.OnClickListener() {	       
      		 @Override 
      		 public void onClick(View v) 
      		 { 
      
		    	AlertDialog diag = createChoiceDialog("Select Player 1 Colour", colours.toArray(new String[colours.size()]), new ColourSelectionHandler(1), SettingsActivity.this);
		    	diag.show();
      		}
		});
		
		
		findViewById(R.id.p2_colour).setOnClickListener(new View.OnClickListener() {	       
      		 @Override 
      		 public void onClick(View v) 
      		 { 
      			
		    	AlertDialog diag = createChoiceDialog("Select Player 2 Colour", colours.toArray(new String[colours.size()]), new ColourSelectionHandler(2), SettingsActivity.this);
		    	diag.show();
      		}
		});
		
		// The speed labels are copied once into a String array in the map's iteration order,
		// because the dialog takes String entries while the map holds CharSequence values.
		Collection<CharSequence> labels = NorreNexActivity.speedLabels.values();
		final Iterator<CharSequence> labelIterator = labels.iterator(); 
		final String speedNames[] = new String[labels.size()];
		{
			int idx = 0;
			while(labelIterator.hasNext())
			{
				speedNames[idx] = labelIterator.next().toString();
				idx++;
			}
		}
		
		findViewById(R.id.game_speed).setOnClickListener(new View.OnClickListener() {	       
      		 @Override 
      		 public void onClick(View v) 
      		 { 
      		
		    	
		    	AlertDialog diag = createChoiceDialog("Select Game Speed", speedNames, new SpeedSelectionHandler(2), SettingsActivity.this);
		    	diag.show();
      		}
		});
		
		ImageButton likeButton = (ImageButton)findViewById(R.id.like_button);
		
		
		
		likeButton.setBackgroundColor(Color.WHITE);
		// findViewById called on the button itself returns that button, since its own id matches,
		// so the listener lands on likeButton; a tap opens a fixed web page with ACTION_VIEW.
		likeButton.findViewById(R.id.like_button)
		.setOnClickListener(new View.OnClickListener() {	       
			 @Override 
			 public void onClick(View v) { 
				Uri uri = Uri.parse("http://www.facebook.com/ExampleStudio");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
	      	}
	        });
		

		// Each store button gets a fixed store link and the same white background with black text.
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.delivery_bird_play),"market://details?id=com.birdDropsEggs");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.backgammon_play),"market://details?id=com.example.backgammon");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.domineering_play),"market://details?id=com.CramDomineering");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.sosGame_play),"market://details?id=com.sosGame");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.ticTacToe_play),"market://details?id=com.example.tictactoe");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.dots_and_boxes_buy),"market://details?id=com.norreNexNoAds");
		styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.visitourstore),"market://search?q=pub:Example+Studio");
		
		Button rateButton = (Button)findViewById(R.id.rate_button);
		rateButton.setTextColor(Color.BLACK);
		rateButton.setBackgroundColor(Color.WHITE);
		rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Store opening for rating is handed to RatePrompt, which is obtained with, and
				// also given, the same "prefs" preferences.
				SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
				RatePrompt ratePrompt = RatePrompt.getInstance(pref);
				ratePrompt.openStore(SettingsActivity.this, SettingsActivity.this, pref, ratePrompt, false);
			}
		});
		
        findViewById(R.id.signoutbutton).setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				GoogleSignInHelper.getInstance().signOut(SettingsActivity.this);
				// Refreshes the views at once. The account is cleared when the sign-out task
				// completes, and, as after sign-in below, the timer shows it within a second.
				updateSignInViews();
			}
        });
        
        findViewById(R.id.signinbutton).setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v) {
				// Starts sign-in with the shared preferences; a result that comes back as an
				// activity result is handled in onActivityResult.
				GoogleSignInHelper.getInstance().signInSilently(SettingsActivity.this, getSharedPreferences("prefs", MODE_PRIVATE), false);
			}
        });
        
        // Each feature has a layout row and a button with identical handlers, so a tap on either
        // opens the same screen for the current account.
        findViewById(R.id.achievements_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayGamesHelper.getInstance().showAchievements(GoogleSignInHelper.getInstance().getAccount(),SettingsActivity.this);
			}
		});
        
        findViewById(R.id.achievements_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayGamesHelper.getInstance().showAchievements(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this);
			}
		});
        
        findViewById(R.id.leaderboards_easy_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each difficulty level has its own leaderboard, chosen by string resource id:
				// easy, medium, hard and very hard.
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_easy);
			}
		});
        findViewById(R.id.leaderboards_button_easy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_easy);
			}
		});
        
        findViewById(R.id.leaderboards_medium_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_medium);
			}
		});
        findViewById(R.id.leaderboards_button_medium).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_medium);
			}
		});
        
        findViewById(R.id.leaderboards_layout_hard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_hard);
			}
		});
        findViewById(R.id.leaderboards_button_hard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_hard);
			}
		});
        
        findViewById(R.id.leaderboards_layout_very_hard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_very_hard);
			}
		});
        findViewById(R.id.leaderboards_button_very_hard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderboardHelper.getInstance().showLeaderboard(GoogleSignInHelper.getInstance().getAccount(), SettingsActivity.this, R.string.leaderboard_wins_versus_very_hard);
			}
		});

        // Passing a null link only colours the sign-out button, so the sign-out listener set above
        // stays in place.
        styleStoreButton(Color.WHITE, Color.BLACK, (Button)findViewById(R.id.signoutbutton),null);
		// An immediate refresh sets the panels from the start, before the timer's first run is
		// posted.
		updateSignInViews();
		
		// TimerTask runs on the timer's own thread, starting with no delay and repeating every
		// 1000 ms, so the views are touched only through runOnUiThread.
		signInRefreshTimer = new Timer();
		signInRefreshTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				SettingsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateSignInViews();
					}
				});
			}
		}, 0,1000);
	}
}
