/*
 * Shows CatVedioList_info entries as rows with a thumbnail, a second image from getTouxiang, a
 * name and a spaced-out title. The constructor initialises the Universal Image Loader singleton
 * and builds the shared display options. getView loads both images for each row with those options
 * and fills in the text, while refresh swaps in a new list and redraws.
 */
package com.special.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.ResideMenu.R;
import com.special.info.CatVedioList_info;
import com.special.tools.AppUtils;

import java.util.ArrayList;

public class ZoonListViewAdapt extends BaseAdapter {

	private ArrayList<CatVedioList_info> catVedioList_infos;
	private Context mContext;
	private class HolderView {
		TextView ContentName, TitleName, TimeName;
		ImageView touxiang, thumb;
	}

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public ZoonListViewAdapt(Context context,
			ArrayList<CatVedioList_info> History_list) {
		catVedioList_infos = History_list;
		mContext = context;

		// Initialises the shared loader with defaults from the passed context before any row loads
		// an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Both images use these options: reset before load, disc cache, exact scaling, RGB_565
		// bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

	}

	@Override
	public int getCount() {
		return catVedioList_infos.size();
	}

	@Override
	public Object getItem(int position) {
		return catVedioList_infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes the new list by reference and redraws; getCount and getView read it from then on.
	 */
	public void refresh(ArrayList<CatVedioList_info> list) {
		catVedioList_infos = list;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so displayImage is called for both images every time
		// a row is drawn.
		HolderView holderCurve = new HolderView();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout convertViewcurve = (LinearLayout) inflater.inflate(
				R.layout.zoon_list_item, null);

		holderCurve.TitleName = (TextView) convertViewcurve
				.findViewById(R.id.item_history_name);
		holderCurve.ContentName = (TextView) convertViewcurve
				.findViewById(R.id.item_history_content);
		holderCurve.TimeName = (TextView) convertViewcurve
				.findViewById(R.id.item_history_time);
		holderCurve.thumb = (ImageView) convertViewcurve
				.findViewById(R.id.history_item_img);
		holderCurve.touxiang = (ImageView) convertViewcurve
				.findViewById(R.id.history_item_img_photo);

		imageLoader.displayImage(catVedioList_infos.get(position)
				.getThumb(), holderCurve.thumb, options);
		imageLoader.displayImage(catVedioList_infos.get(position)
				.getTouxiang(), holderCurve.touxiang, options);

		holderCurve.TitleName.setText(catVedioList_infos.get(position)
				.getName());
		// Fallback display name when the entry has none
		if ("".equals(catVedioList_infos.get(position).getName())) {
			holderCurve.TitleName.setText("甜甜");
		}
		holderCurve.ContentName.setText(AppUtils
				.addSpaceToString(catVedioList_infos.get(position)
						.getTitle()));
		return convertViewcurve;
	}
}
