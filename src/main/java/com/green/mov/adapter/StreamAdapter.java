/*
 * Lists KeyValueEntry items as stream rows that display each key. A tap hands the tapped entry to
 * the OnStreamClickListener given to the constructor, which decides what to do. StreamViewHolder
 * caches the row views, and onBindViewHolder fills them and rebinds the click listener each time.
 */
package com.green.mov.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.mov.model.KeyValueEntry;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class StreamAdapter extends RecyclerView.Adapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference.
	 */
	ArrayList<KeyValueEntry> items = new ArrayList<KeyValueEntry>();
	private Context context;
	/**
	 * Must not be null: it is called on every tap, outside the bind's try block.
	 */
	OnStreamClickListener listener;
	public static interface OnStreamClickListener {
	    void onStreamClick(KeyValueEntry category);
	}
	public StreamAdapter(Context context,ArrayList<KeyValueEntry> items,OnStreamClickListener listener) {
		this.items=items;
		this.context=context;
		this.listener=listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup container = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_stream, parent, false);
		StreamViewHolder viewHolder = new StreamViewHolder(container);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
		StreamViewHolder others=(StreamViewHolder) holder;	
		// Final so the tap reports the entry shown in this row when it was bound.
		final KeyValueEntry item=items.get(i);
		try{
			others.titleView.setText(item.key);
			others.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
		          // Passes the list's own entry object to the listener.
		          listener.onStreamClick(item);
				}
			});
		}catch(Exception e){   e.printStackTrace(); }
	}

	public final class StreamViewHolder extends RecyclerView.ViewHolder {
		private ViewGroup container;
		
		private ImageView bannerView;
		
		private TextView titleView;
		public StreamViewHolder(ViewGroup container) {
			super(container);
			this.container = container;
			this.bannerView = (ImageView) container.findViewById(R.id.imgbanner);
			this.titleView=(TextView)container.findViewById(R.id.tvTitle);
		}
	}
}
