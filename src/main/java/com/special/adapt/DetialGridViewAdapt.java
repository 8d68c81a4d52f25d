/*
 * Grid adapter that shows one thumbnail per PictureGroupChilds_info, fetched from its getThumb URL
 * by the shared Universal Image Loader singleton. The constructor initializes that loader and
 * builds the display options once. getView inflates a cell and loads the image into it, and
 * refresh swaps in a new list and asks the grid to redraw.
 */
package com.special.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.liao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.info.PictureGroupChilds_info;

import java.util.ArrayList;

public class DetialGridViewAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<PictureGroupChilds_info> childs_infos;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private int[] res = {R.drawable.icon,com.special.ResideMenu.R.drawable.b,com.special.ResideMenu.R.drawable.c,
							com.special.ResideMenu.R.drawable.d,com.special.ResideMenu.R.drawable.e,
							com.special.ResideMenu.R.drawable.f,com.special.ResideMenu.R.drawable.g,
							com.special.ResideMenu.R.drawable.h};

	public DetialGridViewAdapt(Context context, ArrayList<PictureGroupChilds_info> group_infos) {
		mContext = context;
		childs_infos = group_infos;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Options: clear the view before loading, keep files in the disk cache, scale exactly to
		// the view, decode as RGB_565 at two bytes per pixel, and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading()
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.EXACTLY)  
        .bitmapConfig(Bitmap.Config.RGB_565)  
        .displayer(new FadeInBitmapDisplayer(300))  
        .build();

	}

	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list yields 0 and the grid draws no cells.
		return childs_infos.size() != 0 ? childs_infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return childs_infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh(ArrayList<PictureGroupChilds_info> list) {
		// The given list is kept by reference, and notifyDataSetChanged makes the grid call
		// getView again for it.
		childs_infos = list;
		notifyDataSetChanged();
	}

	private class HolderView {
		ImageView more_btn;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; convertView is not reused.
		HolderView holderView = new HolderView();
		LinearLayout lDetialGridView_Item = (LinearLayout) LayoutInflater.from(mContext).inflate(com.special.ResideMenu.R.layout.detial_gridview_item, null);
		holderView.more_btn = (ImageView) lDetialGridView_Item.findViewById(com.special.ResideMenu.R.id.detial_grid_img);
		if (childs_infos.size() != 0){
			// For a non-empty list, the thumb is first requested without options and logged; the
			// call below requests it again with the fade and cache options.
			imageLoader.displayImage(childs_infos.get(position).getThumb(), holderView.more_btn);
			Log.i("info", "detialgrid："+childs_infos.get(position).getThumb());
		}
		imageLoader.displayImage(childs_infos.get(position).getThumb(),holderView.more_btn, options);
		return lDetialGridView_Item;
	}



}
