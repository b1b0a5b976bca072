/*
 * Builds a profile screen with two movie lists read from AppDatabase: favorites from
 * getLatestFavorites(66) in a horizontal row, and history from getHistory in a three-column grid.
 * Each list opens the database, reads, attaches a MovieAdapter and closes it again. A SQLException
 * in either read is printed and the other list still loads. The "more" button opens
 * FavoriteActivity, and the ads label is hidden once onCreate has returned.
 */
package com.green.mov.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AppDatabase;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import android.database.SQLException;
import java.util.ArrayList;

public class ProfilesActivity extends AppCompatActivity{

	private RecyclerView favoriteList, historyList;
	private NestedScrollView scrollView;
	private TextView adsText, moreFavoriteButton;
	private MovieAdapter favoriteAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (getResources().getBoolean(R.bool.isTablet))
        {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } 
		else 
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_profiles);
		

		favoriteList = (RecyclerView) findViewById(R.id.rcFavorite);
		historyList = (RecyclerView) findViewById(R.id.rcHistory);
		// Nested scrolling is turned off on both lists so the enclosing NestedScrollView scrolls
		// the whole page as one.
		favoriteList.setNestedScrollingEnabled(false);
		favoriteList.setHasFixedSize(true);
		historyList.setHasFixedSize(true);
		historyList.setNestedScrollingEnabled(false);
		scrollView = (NestedScrollView) findViewById(R.id.nsTop);
		moreFavoriteButton = (TextView) findViewById(R.id.btnMoreFavorite);

		moreFavoriteButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Intent favoriteIntent = new Intent(getApplication(), FavoriteActivity.class);
				startActivity(favoriteIntent);
			}
		});
		
		adsText = (TextView) findViewById(R.id.tvLoadAds);
		
		// Load favorites and history list

		AppDatabase db = new AppDatabase(getApplicationContext());

		try {
			db.openDatabase();
			
			ArrayList<Movie> listFavorites = db.getLatestFavorites(66);
			
			favoriteAdapter = new MovieAdapter(getApplicationContext(), listFavorites);
			
			// The adapter is attached before the null check below, so the row gets an adapter even
			// when the query returns null.
			favoriteList.setAdapter(favoriteAdapter);
			
			if (listFavorites != null) {
				
				final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
				
				try {
					
					// onCreate already runs on the main thread, so runOnUiThread runs this block
					// at once instead of queuing it.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							favoriteAdapter.notifyDataSetChanged();
							favoriteList.setLayoutManager(layoutManager);
							favoriteList.setBackgroundColor(Color.parseColor("#141414"));
						}
					});
				} catch (Exception e) {
					
				}
			}
			
			// Closed before the history block opens the same AppDatabase instance again.
			db.close();
		} 
		
		catch (SQLException sqlExceptionFavorite) {
			sqlExceptionFavorite.printStackTrace();
		}
		

		try {
			db.openDatabase();
			
			final ArrayList<Movie> listHistorys = db.getHistory();
			
			if (listHistorys != null) {
				final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
				
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							// A new adapter is made for each load here, while the favorites
							// adapter is kept in a field.
							MovieAdapter historyAdapter = new MovieAdapter(getApplicationContext(), listHistorys);
							historyAdapter.notifyDataSetChanged();
							historyList.setLayoutManager(manager);
							historyList.setAdapter(historyAdapter);
						}
					});
				} catch (Exception exp) {}
			}
			db.close();
		} catch (SQLException sqlHistoryException) {
			sqlHistoryException.printStackTrace();
		}
		

		// A delay of 0 still goes through the message queue, so the label is hidden only after
		// onCreate and the current message have finished.
		Handler handler = new Handler();
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adsText.setVisibility(View.GONE);
			}
		}, 0);
	}
}
