/*
 * Supplies one page per native ad to the share screen's carousel. It reads Constants.mynativeAds
 * afresh in both getItemCount and onBindViewHolder and keeps no copy. Whoever changes that list
 * must therefore notify this adapter, as RecyclerView requires, or the count and the bound pages
 * disagree.
 */
package com.cyririx.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririx.R;
import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pages of the share screen's ad carousel: one native ad of Constants.mynativeAds a page,
 * its image loaded through the given ImageLoader, and its title.
 */
public class NativeAdAdapter extends RecyclerView.Adapter<NativeAdAdapter.ViewHolder> {

	private Context context;
	private ImageLoader imageLoader;

	public NativeAdAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView title;

		ViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.nativeImage);
			title = itemView.findViewById(R.id.nativeTitle);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent for its layout params but not attached, since RecyclerView
		// adds the item itself.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.native_ad_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CMSAd ad = Constants.getInstance().mynativeAds.get(position);
		holder.title.setText(ad.title);
		// A recycled holder just gets the next ad's link, and the loader fills the same ImageView
		// from it.
		imageLoader.displayImage(ad.imageLink, holder.image);
	}

	@Override
	public int getItemCount() {
		return Constants.getInstance().mynativeAds.size();
	}
}
