/*
 * Turns a list of Movie records into RecyclerView rows, and a record whose id is "-1" becomes a
 * native ad row. onCreateViewHolder inflates the tablet layout or the layout in layoutRes, and
 * AdMovieViewHolder looks up the row's child views once. onBindViewHolder loads the image with
 * Glide and fills the episode, title and description text. It then attaches a click listener that
 * copies the movie's fields into Intent extras and starts DetailActivity. The list given to the
 * constructor is kept by reference, so the rows always reflect the caller's current list.
 */
package com.green.mov.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.green.mov.b.DetailActivity;
import com.green.mov.model.Movie;
import com.green.mov.v.NativeExpressViews;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class AdMovieAdapter extends RecyclerView.Adapter {
	/**
	 * Replaced by the constructor's list, so this initial empty list is never read.
	 */
	ArrayList<Movie> items = new ArrayList<Movie>();
	/**
	 * The constructor always sets this to layout_items_full, so phone rows from this adapter use
	 * the full-width layout.
	 */
	int layoutRes=R.layout.layout_items;
	Context context;
	public AdMovieAdapter(Context context,ArrayList<Movie> items) {
		this.items=items;
		this.context=context;
		this.layoutRes=R.layout.layout_items_full;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// Ad slots get their own view type, so a row cleared for an ad is never reused for a movie.
	@Override
	public int getItemViewType(int position) {
		return "-1".equals(items.get(position).id) ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup container=null;
		
		// Tablets use layout_items_table whatever layoutRes holds, and other devices use
		// layoutRes.
		Boolean isTabletDevice =context.getResources().getBoolean(R.bool.isTablet);
		container = (ViewGroup) LayoutInflater.from(parent.getContext())
				 .inflate(R.layout.layout_items, parent, false);
		if(isTabletDevice){
			container = (ViewGroup) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_items_table, parent, false);
		}else container = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(layoutRes, parent, false); 
		AdMovieViewHolder viewHolder = new AdMovieViewHolder(container);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		AdMovieViewHolder others=(AdMovieViewHolder) holder;	
		// Read once so the click listener below captures this row's movie.
		final Movie movie=items.get(i);
		// Any exception while binding is caught and printed, which leaves the row partly filled
		// rather than crashing the list.
		try{
			 // An image is loaded only when poster is set. Tablets then load the banner instead of
			 // the poster, and phones get the poster resized to 180 by 280 pixels.
			 if(items.get(i).poster !=null){
				 Boolean isTabletDevice =context.getResources().getBoolean(R.bool.isTablet);
				 if(isTabletDevice){
					Glide.with(context).load(items.get(i).banner).into(others.bannerView);
					// setTextSize with a bare float is in scaled pixels, so tablet titles become
					// 18sp.
					others.titleView.setTextSize(18f);
				 }else{
					Glide.with(context).load(items.get(i).poster).override(180,280).into(others.bannerView);
				 }
	         }  
			// For "tvshows", quality "5" is shown as "Episode 5". The label is hidden when there is
			// no quality or epCount.
			others.episodeView.setVisibility(View.GONE);
			if(items.get(i).quality!=null){
				if("tvshows".equals(items.get(i).type)){
					 others.episodeView.setText("Episode "+items.get(i).quality.replaceAll("Episode", ""));
				 }else
				 others.episodeView.setText(items.get(i).quality);
				others.episodeView.setVisibility(View.VISIBLE);
			}
			// epCount is applied after quality, so it wins when both are set: quality "HD" with
			// epCount "12" shows "12".
			if(items.get(i).epCount!=null){
				others.episodeView.setText(items.get(i).epCount);
				others.episodeView.setVisibility(View.VISIBLE);
			}
			// Turns the HTML numeric entities for a right single quote and an en dash into a plain
			// apostrophe and hyphen. Other entities are left as they are.
			if(items.get(i).title!=null)others.titleView.setText(items.get(i).title.replaceAll("&#8217;", "\'").replaceAll("&#8211;", "-"));
			if(items.get(i).description!=null){
				try{  others.descriptionView.setText(items.get(i).description);}catch(Exception ex){  }
			}
			// An id of "-1" marks a slot that shows a native ad instead of a movie
			if(movie.id.equals("-1")){
				NativeExpressViews admobView=new NativeExpressViews(context);
				admobView.initViews();
				// The row's movie views are removed first, so the ad replaces the movie content
				// instead of sitting beside it.
				others.itemLayout.removeAllViews();
				others.itemLayout.addView(admobView);
			}
			// A new listener is set on every bind, so a recycled row opens the movie it now shows.
			others.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(movie!=null){
					  Intent intent=new Intent(context, DetailActivity.class);
					  intent.putExtra("id",movie.id);
					  intent.putStringArrayListExtra("server",movie.servers);
					  intent.putExtra("link",movie.link);
					  intent.putExtra("title",movie.title);
					  intent.putExtra("banner",movie.banner);
					  intent.putExtra("poster",movie.poster);
					  intent.putExtra("description",movie.description);
					  intent.putExtra("views",movie.views);
					  intent.putExtra("rate",movie.rate);
					  intent.putExtra("type",movie.type);
					  intent.putExtra("quality",movie.quality);
					  // epcount is added only when present, and eptitle and epslug are both gated
					  // on epTitles alone.
					  if(movie.epCount!=null)intent.putExtra("epcount",movie.epCount);
					  if(movie.epTitles!=null){
						  intent.putStringArrayListExtra("eptitle",movie.epTitles);
						  intent.putStringArrayListExtra("epslug",movie.epSlugs);
					  }
					  // NEW_TASK lets startActivity run from a context that is not an Activity.
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  context.startActivity(intent);
					}
				}
			});
		}catch(Exception e){   e.printStackTrace(); }
	}

	public final class AdMovieViewHolder extends RecyclerView.ViewHolder {
		private ViewGroup container;
		
		private ImageView bannerView;
		
		private TextView titleView,episodeView,descriptionView;
		private LinearLayout itemLayout;
		public AdMovieViewHolder(ViewGroup container) {
			super(container);
			this.container = container;
			this.bannerView = (ImageView) container.findViewById(R.id.imgBanner);
			this.titleView=(TextView)container.findViewById(R.id.tvTitle);
			this.episodeView=(TextView)container.findViewById(R.id.tvEpisode);
			this.descriptionView=(TextView)container.findViewById(R.id.tvDescription);
			// This is the container that ad rows empty and refill.
			this.itemLayout=(LinearLayout) container.findViewById(R.id.layout_item);
		}
	}
}
