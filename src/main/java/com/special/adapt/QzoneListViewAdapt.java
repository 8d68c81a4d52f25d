/*
 * Shows a list of Catinfo_info entries as rows with a name, a description and a thumbnail fetched
 * through the Universal Image Loader singleton. The constructor initialises that loader and builds
 * one shared set of display options. getView uses those options for every row's image, and refresh
 * swaps in a new list and redraws.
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
import com.special.info.Catinfo_info;

import java.util.ArrayList;

public class QzoneListViewAdapt extends BaseAdapter {

	private ArrayList<Catinfo_info> catinfo_infos;
	private Context mContext;
	private class HolderView {
		TextView TitleName, ContentName;
		ImageView img;
	}

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in the constructor: clears the view before each load, caches on disc, scales
	 * exactly, decodes as RGB_565 and fades in over 300 ms.
	 */
	DisplayImageOptions options;

	public QzoneListViewAdapt(Context context,
			ArrayList<Catinfo_info> History_list) {
		catinfo_infos = History_list;
		mContext = context;
		// Initialises the process-wide ImageLoader with default settings from this context before
		// any row asks it for an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

	}

	@Override
	public int getCount() {
		return catinfo_infos.size();
	}

	@Override
	public Object getItem(int position) {
		return catinfo_infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list reference rather than copying into it, so later changes to the passed list
	 * show on the next redraw.
	 */
	public void refresh(ArrayList<Catinfo_info> list) {
		catinfo_infos = list;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderCurve = new HolderView();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout convertViewcurve = (LinearLayout) inflater.inflate(
				R.layout.qzone_list_item, null);

		holderCurve.TitleName = (TextView) convertViewcurve
				.findViewById(R.id.item_qzone_name);
		holderCurve.ContentName = (TextView) convertViewcurve
				.findViewById(R.id.item_qzone_content);
		holderCurve.img = (ImageView) convertViewcurve
				.findViewById(R.id.qzone_item_img_photo);

		// Text and image are only set when the list has entries.
		if (catinfo_infos.size() != 0) {
			holderCurve.TitleName.setText(catinfo_infos.get(position)
					.getName());
			holderCurve.ContentName.setText(catinfo_infos.get(position)
					.getDescription());
			imageLoader.displayImage(catinfo_infos.get(position).getThumb(), holderCurve.img, options);
		}
		return convertViewcurve;
	}
}
