/*
 * Shows KeyValuePair entries as category rows that display each key. A tap starts QuerryActivity
 * and passes the pair's value as the "id" extra. CategoryViewHolder finds the row's views once,
 * and onBindViewHolder fills them and sets the click listener on each bind.
 */
package com.green.mov.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.mov.b.QuerryActivity;
import com.green.mov.model.KeyValuePair;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference.
	 */
	ArrayList<KeyValuePair> items = new ArrayList<KeyValuePair>();
	Context context;
	public CategoryAdapter(Context context,ArrayList<KeyValuePair> items) {
		this.items=items;
		this.context=context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup container = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_category, parent, false);
		CategoryViewHolder viewHolder = new CategoryViewHolder(container);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
		CategoryViewHolder others=(CategoryViewHolder) holder;	
		// Final so the click listener opens the category bound at this moment, even after the row
		// is recycled.
		final KeyValuePair item=items.get(i);
		try{
			others.titleView.setText(item.key);
			others.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context, QuerryActivity.class);
					intent.putExtra("id",item.value);
					// NEW_TASK lets startActivity work when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}catch(Exception e){   e.printStackTrace(); }
	}

	public final class CategoryViewHolder extends RecyclerView.ViewHolder {
		private ViewGroup container;
		
		private ImageView bannerView;
		
		private TextView titleView;
		public CategoryViewHolder(ViewGroup container) {
			super(container);
			this.container = container;
			this.bannerView = (ImageView) container.findViewById(R.id.imgbanner);
			this.titleView=(TextView)container.findViewById(R.id.tvTitle);
		}
	}
}
