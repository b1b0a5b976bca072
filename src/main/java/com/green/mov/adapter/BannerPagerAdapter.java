/*
 * Supplies ViewPager pages, one per Movie, each showing an image, its 1-based page number and the
 * quality label. A tap on the image opens DetailActivity with that movie's fields. instantiateItem
 * inflates the page, adds it to the container and returns the view itself as the page key.
 * isViewFromObject therefore matches keys by identity, and destroyItem removes that same view.
 */
package com.green.mov.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.green.mov.b.DetailActivity;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
	  /**
	   * Overwritten on every instantiateItem, so these point at whichever page was built last.
	   * Clicks rely on the captured position, not on these fields.
	   */
	  ImageView shadowView;
	  ImageView bannerView;
	  TextView titleView,qualityView;
	  Context context;
      List<Movie> items;
      public BannerPagerAdapter(Context context,List<Movie> items){
    	 this.context=context;
		 this.items=items;
      }
      @Override
	  public Object instantiateItem(ViewGroup container, final int position) {
			View view = LayoutInflater.from(container.getContext())
				.inflate(R.layout.newspage, container, false);
		    bannerView = (ImageView) view.findViewById(R.id.imgBanner);
		    shadowView = (ImageView) view.findViewById(R.id.imgShadow);
		    titleView=(TextView)view.findViewById(R.id.tvTitle);
		    qualityView=(TextView)view.findViewById(R.id.tvQuality);
		    Boolean isTabletDevice =context.getResources().getBoolean(R.bool.isTablet);
		    // Tablets show the banner and other devices the poster, both at Glide's default size.
		    if(isTabletDevice)Glide.with(container.getContext()).load(items.get(position).banner).into(bannerView);
		    else Glide.with(container.getContext()).load(items.get(position).poster).into(bannerView);
		    // The title shows the page number rather than the movie title: position 0 shows "1".
		    titleView.setText(String.valueOf(position+1));
		    // A failure setting the quality is ignored, so the label may simply stay empty.
		    try{ qualityView.setText(items.get(position).quality); }catch(Exception e){ }    
			container.addView(view);
			bannerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context, DetailActivity.class);
					 // Unlike the list adapters, no episode extras are sent from a banner tap.
					 intent.putExtra("id",String.valueOf(items.get(position).id));
					 intent.putStringArrayListExtra("server",items.get(position).servers);
					 intent.putExtra("link",items.get(position).link);
					 intent.putExtra("title",items.get(position).title);
					 intent.putExtra("banner",items.get(position).banner);
					 intent.putExtra("poster",items.get(position).poster);
					 intent.putExtra("description",items.get(position).description);
					 intent.putExtra("views",items.get(position).views);
					 intent.putExtra("type",items.get(position).type);
					 intent.putExtra("rate",items.get(position).rate);
					 intent.putExtra("quality",items.get(position).quality);
					 // NEW_TASK is needed because context may not be an Activity.
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intent);
				}
			});
			return view;
		}
	    @Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			// Removes the view that instantiateItem returned as this page's key.
			container.removeView((View) view);
		}
        @Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
        @Override
		public int getCount() {
			return items.size();
		}
}
