/*
 * Gallery adapter for weather_Info focus pictures: each cell shows either a bundled drawable or an
 * image loaded from a URL, stretched to fill the cell. Every cell gets a touch listener that logs
 * the event and stores the latest move coordinates in the adapter's x, y, rawx and rawy fields.
 * All cells share those fields, so the last move on any cell wins. The constructor initializes the
 * shared image loader and builds the display options used for URL images.
 */
package com.special.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.ResideMenu.R;
import com.special.info.weather_Info;

import java.util.ArrayList;

/**
 * 
 * Gallery
 */
public class MyGalleryViewAdapt extends BaseAdapter {
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context mContext;
	private ArrayList<weather_Info> focusPics_infos;
	private int selection;  
    private DisplayMetrics metric = new DisplayMetrics();  
    /**
     * The image view of the last cell built.
     */
    private ImageView iv_focus;
	/**
	 * Latest move position, in cell coordinates for x and y and in screen coordinates for rawx and
	 * rawy.
	 */
	int x = 0;
	int y = 0;
	int rawx = 0;
	int rawy = 0;


	public MyGalleryViewAdapt(Context context, ArrayList<weather_Info> weatherList) {
		focusPics_infos=weatherList;
		mContext = context;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)  
        .displayer(new FadeInBitmapDisplayer(300))  
        .build();

	}
	
	@Override
	public int getCount() {
		return focusPics_infos.size();
	}

	@Override
	public Object getItem(int position) {
		return focusPics_infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectionItem(){  
    } 

	private class HolderView {
		ImageView more_btn;
		
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = new HolderView();
		LinearLayout lImageView_Item = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.home_gallery_item, null);
		iv_focus = (ImageView) lImageView_Item.findViewById(R.id.gallery_img);
		// A null URL means the item carries a local drawable id in getImg. Otherwise the URL is
		// loaded with the options built above.
		if(focusPics_infos.get(position).getImgurl()==null){
			iv_focus.setImageResource(focusPics_infos.get(position).getImg());
		}else{
			imageLoader.displayImage(focusPics_infos.get(position).getImgurl(),iv_focus,options);  
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		lImageView_Item.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					Log.i("info", "touchdown");
					event.getX();
					break;
				case MotionEvent.ACTION_MOVE: 
					// For example, a touch 20 px into a cell whose left edge sits 100 px from the
					// screen edge gives x 20 and rawx 120.
					x = (int) event.getX();
	                y = (int) event.getY(); 
	                rawx = (int) event.getRawX();
	                rawy = (int) event.getRawY(); 
	                Log.i("info", "检测到move事件");
					Log.i("info", "getX="+x+"getY="+y+"\n"+"getRawX="+rawx+"getRawY="+rawy+"\n");
					break;
				}
				return false;
			}
		});
		// FIT_XY stretches both axes independently, so the image fills the cell even when its
		// aspect ratio differs.
		iv_focus.setScaleType(ImageView.ScaleType.FIT_XY);
		return lImageView_Item;
	}

}
