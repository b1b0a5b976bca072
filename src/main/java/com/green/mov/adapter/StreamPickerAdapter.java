/*
 * Shows KeyValuePair entries in the stream row layout, with each row displaying its key. A tap
 * passes the chosen pair to the OnCategoryPickListener supplied at construction rather than acting
 * on it here. StreamPickerViewHolder finds the title and image views once, and onBindViewHolder
 * sets the text and a click listener on every bind.
 */
package com.green.mov.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.mov.model.KeyValuePair;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class StreamPickerAdapter extends RecyclerView.Adapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference.
	 */
	ArrayList<KeyValuePair> items = new ArrayList<KeyValuePair>();
	private Context context;
	/**
	 * Must not be null: it is invoked on each tap, outside the bind's try block.
	 */
	OnCategoryPickListener listener;
	public static interface OnCategoryPickListener {
	    /**
	     * Receives the same KeyValuePair instance held in the list.
	     */
	    void onCategoryClick(KeyValuePair category);
	}
	public StreamPickerAdapter(Context context,ArrayList<KeyValuePair> items,OnCategoryPickListener listener) {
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
		StreamPickerViewHolder viewHolder = new StreamPickerViewHolder(container);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
		StreamPickerViewHolder others=(StreamPickerViewHolder) holder;	
		// Final so the listener reports the pair bound to this row at bind time.
		final KeyValuePair item=items.get(i);
		try{
			others.titleView.setText(item.key);
			others.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
		          listener.onCategoryClick(item);
				}
			});
		}catch(Exception e){   e.printStackTrace(); }
	}

	public final class StreamPickerViewHolder extends RecyclerView.ViewHolder {
		private ViewGroup container;
		
		private ImageView bannerView;
		
		private TextView titleView;
		public StreamPickerViewHolder(ViewGroup container) {
			super(container);
			this.container = container;
			this.bannerView = (ImageView) container.findViewById(R.id.imgbanner);
			this.titleView=(TextView)container.findViewById(R.id.tvTitle);
		}
	}
}
