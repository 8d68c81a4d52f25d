/*
 * Full-screen swipeable viewer for the pictures in the static photosInfos list, which the caller
 * fills before starting it. The start page comes from the "position" extra, or from saved state
 * after recreation, and a counter shows the one-based page over the total. Each page inflates an
 * image view loaded through ImageLoader, with a spinner while loading. The save button asks for
 * confirmation, then downloads the current page's thumb URL on a worker thread and writes it as a
 * JPEG under Constant.SD_IMAGE_PATH, toasting on success or when no SD card is present.
 */
package com.special.activity.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.ResideMenu.R;
import com.special.info.PictureGroupChilds_info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoPageActivity extends Activity {

	/**
	 * Bundle key under which the current page index survives recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	/**
	 * Static, so it is shared across instances and must be assigned before the activity starts;
	 * the adapter keeps this same list object.
	 */
	public static List<PictureGroupChilds_info> photosInfos = new ArrayList<PictureGroupChilds_info>();

	ViewPager pager;
	private PhotoPagerAdapter adapter;
	private TextView photo_tv_pages, photo_save;
	private int position;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载工具
	private ImageView photo_iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pager);

		// Saved state wins over the intent extra; with no extra the viewer starts at page 0.
		position = getIntent().getIntExtra("position", 0);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}
		// initView must run first because it finds the pager and the counter view before the
		// adapter is set.
		initView();
		adapter = new PhotoPagerAdapter(photosInfos);
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
		setListener();
	}

	private void initView() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		photo_save = (TextView) findViewById(R.id.photo_save);
		pager = (ViewPager) findViewById(R.id.pager);
		photo_tv_pages = (TextView) findViewById(R.id.photo_tv_pages);
		// Shows the one-based page over the total, e.g. position 0 with 5 pictures reads "1/5".
		photo_tv_pages.setText((position + 1) + "/" + photosInfos.size());
		photo_iv_back = (ImageView) findViewById(R.id.photo_iv_back);
	}

	private void setListener() {
		photo_save.setOnClickListener(mOnClickListener);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Same one-based format as in initView, updated on every page change.
				photo_tv_pages.setText((pos + 1) + "/" + photosInfos.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		photo_iv_back.setOnClickListener(mOnClickListener);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the page the pager shows, which onCreate reads back in place of the intent extra.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photo_iv_back:
				finish();
				break;
			case R.id.photo_save:
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						PhotoPageActivity.this);
				dialog.setMessage("保存文件到本地？");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Log.i("111", "oncl");
								// The download runs on its own thread because Android does not
								// allow network I/O on the main thread.
								// It tells the user once the picture is saved.
								new Thread(downloadThread).start();
							}
						});
				dialog.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				dialog.show();
				break;
			default:
				break;
			}
		}
	};

	Runnable downloadThread = new Runnable() {
		@Override
		public void run() {
			try {
				// The target file name joins the image directory, AppUtils.NameToTime() and
				// ".jpg".
				String address = Constant.SD_IMAGE_PATH + AppUtils.NameToTime()
						+ ".jpg";
				Log.i("info", "url:" + adapter.getItem().getThumb());
				Log.i("info", "addr" + address);
				if (!AppUtils.ExistSDCard()) {
					Log.i("info", "sd卡不在");
					// runs on a worker thread, so the toast has to go through the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PhotoPageActivity.this, "sd卡不存在",
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// Makes sure the image directory exists before writing, then fetches the
					// current page's thumb URL with a 5000 ms connect timeout.
					AppUtils.ExistFile(Constant.SD_IMAGE_PATH);
					URL url = new URL(adapter.getItem().getThumb());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					InputStream inputStream = conn.getInputStream();
					Log.i("info", "2");
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					Log.i("info", "3");
					// The success toast appears only when saveBitmapAsJPG returns true; URL and
					// I/O exceptions are only printed to the log.
					if (AppUtils.saveBitmapAsJPG(bitmap, address)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(PhotoPageActivity.this,
										"已保存到手机相册", Toast.LENGTH_SHORT).show();
							}
						});
					}
					inputStream.close();
					conn.disconnect();
				}

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Each page object is the inflated view itself, so instantiateItem returns that view and
	 * isViewFromObject matches it with equals.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		private List<PictureGroupChilds_info> infos = new ArrayList<PictureGroupChilds_info>();

		private LayoutInflater inflater = getLayoutInflater();

		public PhotoPagerAdapter(List<PictureGroupChilds_info> photosInfos) {
			infos = photosInfos;
		}

		/**
		 * Removes the page view the pager no longer keeps.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return infos.size();
		}
		public void setPosition(int pos){
			// Writes the activity's position field, as this adapter has none; instantiateItem sets
			// it to the page being built, which can be a neighbour of the visible page.
			position = pos;
		}
		// the page shown to the user, not the last one the pager built
		public PictureGroupChilds_info getItem(){
			return infos.get(pager.getCurrentItem());
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.pager_image_item, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			setPosition(position);
			// The spinner shows while loading and hides on completion or failure; a failure also
			// toasts a message chosen by its reason type.
			imageLoader.displayImage(infos.get(position).getThumb(), imageView,
					options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							default:
								break;
							}
							Toast.makeText(PhotoPageActivity.this, message,
									Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							spinner.setVisibility(View.GONE);
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own; the activity stores the
			// page index itself.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
