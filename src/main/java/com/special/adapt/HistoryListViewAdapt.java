/*
 * List adapter that shows each CatVedioList_info as a row with a thumbnail, a name and a
 * description. The constructor initializes the shared Universal Image Loader and builds fade-in,
 * disk-cached RGB_565 display options. getView inflates a fresh row on each call, loads the thumb
 * with those options and fills the texts, and refresh replaces the list and redraws.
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

public class HistoryListViewAdapt extends BaseAdapter {
	private Context mContext;
	private ArrayList<CatVedioList_info> catVedioList_infos;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public HistoryListViewAdapt(Context context, ArrayList<CatVedioList_info> History_list) {
		catVedioList_infos = History_list;
		mContext = context;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
		// The list is read directly, so it must not be null; an empty list shows no rows.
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

	public void refresh(ArrayList<CatVedioList_info> list) {
		// Kept by reference; notifyDataSetChanged makes the list rebuild its rows from it.
		catVedioList_infos = list;
		notifyDataSetChanged();
	}

	private class HolderView {
		TextView title;
		ImageView thumb;
		TextView discripton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView.
		HolderView holderView = new HolderView();
		LinearLayout lNews_Item = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.history_list_item, null);
		holderView.title = (TextView)lNews_Item.findViewById(R.id.history_item_title);
		holderView.thumb=(ImageView) lNews_Item.findViewById(R.id.history_item_img);
		holderView.discripton=(TextView) lNews_Item.findViewById(R.id.history_item_discription);
		// The thumb URL is loaded with the options built in the constructor, so the view is
		// cleared first and the image fades in.
		imageLoader.displayImage(catVedioList_infos.get(position).getThumb(), holderView.thumb,options);
		holderView.title.setText(catVedioList_infos.get(position).getName());
		Log.i("zhou", "tiantian");
		// An empty name is replaced with the fixed text 甜甜; a null name fails the equals check and
		// is passed to setText unchanged.
		if("".equals(catVedioList_infos.get(position).getName())){
			holderView.title.setText("甜甜");
		}
		holderView.discripton.setText(AppUtils.addSpaceToString(catVedioList_infos.get(position).getDescription()));
		return lNews_Item;
	}



}
