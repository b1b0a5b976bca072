/*
 * Turns a list of Movie records into RecyclerView rows of image, episode label, title and
 * description. A tap on a row opens DetailActivity with the movie's fields as Intent extras. The
 * layout is chosen per device in onCreateViewHolder, and MovieViewHolder looks up the child views
 * once. onBindViewHolder refills those views on every bind. The list passed in is kept by
 * reference, so the rows always reflect the caller's current list.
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
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class MovieAdapter extends RecyclerView.Adapter {
	ArrayList<Movie> items = new ArrayList<Movie>();
	/**
	 * Phones use this narrow layout unless the three-argument constructor switches it to
	 * layout_items_full.
	 */
	int layoutRes=R.layout.layout_items;
	Context context;
	public MovieAdapter(Context context,ArrayList<Movie> items) {
		this.items=items;
		this.context=context;
	}
	// The byte parameter only selects the full-width item layout
	public MovieAdapter(Context context, ArrayList<Movie> items,byte fullWidth) {
		this.items=items;
        this.context=context;
		this.layoutRes=R.layout.layout_items_full;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup container=null;
		
		// Tablets always use layout_items_table, and only phones honour layoutRes.
		Boolean isTabletDevice =context.getResources().getBoolean(R.bool.isTablet);
		container = (ViewGroup) LayoutInflater.from(parent.getContext())
				 .inflate(R.layout.layout_items, parent, false);
		if(isTabletDevice){
			container = (ViewGroup) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_items_table, parent, false);
		}else container = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(layoutRes, parent, false); 
		MovieViewHolder viewHolder = new MovieViewHolder(container);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		MovieViewHolder others=(MovieViewHolder) holder;	
		// Captured by the click listener so the tap opens this row's movie.
		final Movie movie=items.get(i);
		try{
			 // With no poster, nothing is loaded even on tablets, which would otherwise show the
			 // banner.
			 if(movie.poster !=null){
				 Boolean isTabletDevice =context.getResources().getBoolean(R.bool.isTablet);
				 if(isTabletDevice){
					Glide.with(context).load(movie.banner).into(others.bannerView);
					others.titleView.setTextSize(18f);
				}else {
					// On phones the poster is resized to 180 by 280 pixels before display.
					Glide.with(context).load(movie.poster).override(180,280).into(others.bannerView);
				}
	         }  
			 // For "tvshows", "Episode" is stripped from quality and re-prefixed, so quality "5"
			 // shows "Episode 5". The label is hidden when there is no quality or epCount.
			 others.episodeView.setVisibility(View.GONE);
			 if(movie.quality!=null){
				 if("tvshows".equals(movie.type)){
					 others.episodeView.setText("Episode "+movie.quality.replaceAll("Episode", ""));
				 }else
				 others.episodeView.setText(movie.quality);
				 others.episodeView.setVisibility(View.VISIBLE);
			}
			// epCount overrides the quality text when both exist: quality "HD" with epCount "8"
			// shows "8".
			if(movie.epCount!=null){
				others.episodeView.setText(movie.epCount);
				others.episodeView.setVisibility(View.VISIBLE);
			}
			// Replaces the HTML entities for a right single quote and an en dash with an
			// apostrophe and a hyphen.
			if(movie.title!=null)others.titleView.setText(movie.title.replaceAll("&#8217;", "\'").replaceAll("&#8211;", "-"));
			if(movie.description!=null){
				try{  others.descriptionView.setText(movie.description);}catch(Exception ex){  }
			}
			// A fresh listener on each bind keeps recycled rows from opening a stale movie.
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
					  // epcount is sent only when present, and eptitle and epslug are sent
					  // together only when epTitles is set.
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

	public final class MovieViewHolder extends RecyclerView.ViewHolder {
		private ViewGroup container;
		
		private ImageView bannerView;
		
		private TextView titleView,episodeView,descriptionView;
		private LinearLayout itemLayout;
		public MovieViewHolder(ViewGroup container) {
			super(container);
			this.container = container;
			this.bannerView = (ImageView) container.findViewById(R.id.imgBanner);
			this.titleView=(TextView)container.findViewById(R.id.tvTitle);
			this.episodeView=(TextView)container.findViewById(R.id.tvEpisode);
			this.descriptionView=(TextView)container.findViewById(R.id.tvDescription);
			this.itemLayout=(LinearLayout) container.findViewById(R.id.layout_item);
		}
	}
}
