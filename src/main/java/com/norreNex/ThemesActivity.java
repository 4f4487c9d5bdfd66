/*
 * Lets the user pick one of the unlocked themes from a grid and returns the pick to the caller.
 * onCreate reads the current theme and the unlocked list from the intent, shows the current
 * theme's sample as the background, and fills the grid with the list sorted in reverse. A tile's
 * apply button stores that theme in currentTheme and finishes, and finish returns currentTheme
 * under NEW_CURRENT_THEME, so leaving without a pick returns the starting theme.
 */
package com.norreNex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

public class ThemesActivity extends Activity {

	private GridView themeGrid;
	private ArrayList<String> unlockedThemes;
	private ThemeAdapter adapter;
	private String currentTheme;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_themes);
		Intent i = this.getIntent();
		currentTheme = i.getStringExtra("CURRENT_THEME");
		unlockedThemes = i.getStringArrayListExtra("UNLOCKED_THEMES");

		// The intent's list is copied before sorting so unlockedThemes keeps its order;
		// reverseOrder sorts descending, so [blue, red, green] shows as red, green, blue.
		ArrayList<String> sortedThemes = new ArrayList<String>();
		for(String u : unlockedThemes){
			sortedThemes.add(u);
		}
		Collections.sort(sortedThemes,Collections.reverseOrder());
		

		
		View themeLayout = findViewById(R.id.relativeLayout);
		// The theme name maps to a drawable name, and getIdentifier turns that into a resource id
		// at run time, giving 0 if no drawable has that name.
		int resID = getResources().getIdentifier(NorreNexActivity.themeSampleNames.get(currentTheme), "drawable", getPackageName());
		themeLayout.setBackgroundResource(resID);

		
		themeGrid = (GridView) findViewById(R.id.gridView1);
		

		adapter =  new ThemeAdapter(ThemesActivity.this, sortedThemes);
		themeGrid.setAdapter(adapter);



	}
	
	@Override
	public void onResume() {
		super.onResume();


	}
	
	class ThemeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<String> themes;

		public ThemeAdapter(Context context, ArrayList<String> themes) {
			this.context = context;
			this.themes = themes;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.themes.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A view is only inflated when none is given for reuse; the image and listener are set
			// on every call, so a reused tile shows and applies the theme at its new position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.theme_grid_component,
						null);
			}
			
			ImageView preview = (ImageView) convertView.findViewById(R.id.imageView1);
			int resID = getResources().getIdentifier(NorreNexActivity.themeSampleNames.get(this.themes.get(position)), "drawable", getPackageName());
			preview.setImageResource(resID);
			
			Button select = (Button)convertView.findViewById(R.id.button1);
			
			select.setText(getResources().getString(R.string.apply_theme));
			
			select.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					currentTheme = themes.get(position);
					ThemesActivity.this.finish();
				}

			});
			
			return convertView;
		}

	}
	
	private void returnTheme(String theme){
		Intent returnIntent = new Intent();
		returnIntent.putExtra("NEW_CURRENT_THEME",theme);
		setResult(RESULT_OK,returnIntent);     
	}
	/**
	 * returnTheme runs before super.finish so the result is already set when the activity closes.
	 */
	@Override
	public void finish(){
		returnTheme(currentTheme);
		super.finish();
	}
	

	
}
