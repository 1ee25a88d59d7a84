/*
 * Supplies three drawable resources to an AdapterView, turning each position into an ImageView
 * that shows the matching image.
 */
package com.rd.nosmoking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rd.nosmoking.R;

/**
 * Shows the app's images in the main screen's gallery, one ImageView each.
 */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Array order is display order, so position n shows images[n]; for example, position 1 shows
	 * gallery2.
	 */
	private final int[] images = { R.drawable.gallery1, R.drawable.gallery2,
			R.drawable.gallery3 };

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		// The array never changes, so positions serve as stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is already an ImageView. Otherwise, including when
		// convertView is null, a new one is built from the stored context.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		imageView.setImageResource(images[position]);
		return imageView;
	}
}
