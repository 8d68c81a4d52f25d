/*
 * Shows a city's weather on the home screen: a swipeable gallery of up to five days, a four-day
 * grid, and a middle panel with temperature, wind and humidity tabs. Strings cached through
 * AppUtils fill the lists first; then a chain of requests fetches the seven-day forecast, the
 * focus pictures that supply gallery images, and current conditions that overwrite the first day
 * before the cache is rewritten. The gallery and grid lists hold entries of weatherList7day,
 * refilled by setSizeDayData before each adapter refresh. Gallery taps fetch a video page and open
 * a history screen, and a static handler ends the pull-to-refresh.
 */
package com.special.ResideMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.activity.history.HistoryActivity;
import com.special.activity.history.HistoryDetialActivity;
import com.special.adapt.MyGridViewAdapt;
import com.special.http.BaseTask;
import com.special.http.CatinfoTask;
import com.special.http.FocusPicsTask;
import com.special.http.VideoPageTask;
import com.special.http.WeatherInfoTask;
import com.special.info.Catinfo_info;
import com.special.info.FocusPics_info;
import com.special.info.Response;
import com.special.info.Videopage_info;
import com.special.info.weather_Info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;
import com.special.tools.WeatherDrawable;
import com.special.widget.RefreshableView;
import com.special.widget.ShareContentCustomizeDemo;
import com.special.widget.UGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener, RefreshableView.RefreshListener {

	private View parentView;

	private ResideMenu resideMenu;

	private ImageView title_bar_menu;

	private ImageView title_share;

	private ImageView home_img_left;

	private ImageView home_img_right;

	private TextView home_text_week;

	private TextView home_text_describe;

	private View home_gallery_layout;

	private View home_bg_;

	private ImageView gallery_img;

	private View gallery_img_view;

	private LinearLayout upadte_time_view1;

	private RelativeLayout home_img_left_rl, home_img_right_rl;

	private GridView home_gridview;

	/**
	 * Static so the static handler can end the pull-to-refresh; it holds the view from the most
	 * recent onCreateView.
	 */
	private static RefreshableView mRefreshableView;

	private UGallery home_gallery;

	private RelativeLayout middle_right_view, middle_right_view2;

	private ImageView middle_img_one, middle_img_two, middle_img_three;

	private TextView middle_right_Text_one, middle_right_Text_three,
			middle_right_Text_two, middle_right_Text_view2_one,
			middle_right_Text_view2_two, middle_right_Text_view2_three;

	private TextView upadte_time_text;

	private ProgressBar home_progress;

	/**
	 * Public and static so setTitleName can change the city from outside; its text is also the
	 * city name sent with every weather request.
	 */
	public static TextView home_title_text;

	private Typeface mFace;

	/**
	 * Activity from the latest onCreateView, kept static for the handler's toast and passed to the
	 * request tasks.
	 */
	private static Context mContext;

	private MyGalleryViewAdapt galleryAdapter;

	private MyGridViewAdapt gridAdapter;

	/**
	 * Index of the gallery item in view; the arrows, the middle-panel tabs and
	 * changeMiddleOnGallery all read weatherListFocus at this index.
	 */
	private int localGallery = 0;

	private int oldPosition = 0;

	/**
	 * Set to 10 when the near-square layout is inflated; changeBackGroundColor then also colors
	 * the update-time bar that only that layout provides.
	 */
	private int state = 0;

	/**
	 * Source list of up to five days, from the cache or from the kept items of the seven-day
	 * response; entry 0 is later overwritten with current conditions and supplies the share text.
	 */
	private ArrayList<weather_Info> weatherList7day = new ArrayList<weather_Info>();

	/**
	 * Days shown by the gallery, entries 0 to 4 of weatherList7day; the same list object is handed
	 * to the gallery adapter, so it must be refilled in place and followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<weather_Info> weatherListFocus = new ArrayList<weather_Info>();

	/**
	 * Days shown by the grid, entries 1 to 4 of weatherList7day, which leaves today out.
	 */
	private ArrayList<weather_Info> weatherList4day = new ArrayList<weather_Info>();

	/**
	 * Read only by the share text; the share button copies the title text here first.
	 */
	private String cityname = "广州";

	private ArrayList<FocusPics_info> focusPics_infos = new ArrayList<FocusPics_info>();

	private ArrayList<Videopage_info> videopage_infos = new ArrayList<Videopage_info>();

	/**
	 * Screen size in pixels; middle-panel paddings scale reference values by these, as in Pheight
	 * * 100 / 1920.
	 */
	private int Pheight;

	private int Pwidth;

	/**
	 * Read once when the fragment object is built, so the background reflects the hour of creation
	 * rather than the hour of each redraw.
	 */
	private Calendar rightNow = Calendar.getInstance();

	View mView = null;

	private DisplayMetrics metrics;
	/**
	 * Bitmaps keyed by image URL and shared by every instance; synchronized because download tasks
	 * write it from background threads while getView reads it on the UI thread.
	 */
	public static Map<String, Bitmap> ImgaeMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	
	/**
	 * Selectors telling setSizeDayData which list to fill.
	 */
	private static int ID_focus = 1;
	private static int ID_4day = 2;

	/**
	 * Message 1 ends the pull-to-refresh animation; message 2 shows a poor-network toast only when
	 * AppUtils.testConnectivityManager returns non-null. Both rely on the static view and context
	 * set by the last onCreateView.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mRefreshableView.finishRefresh();
				break;
			case 2:
				if (AppUtils.testConnectivityManager(mContext) != null) {
					Toast.makeText(mContext, "亲，您的网络不给力哟",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
			
	/**
	 * Builds the view and starts loading, in an order that matters: the layout choice sets state
	 * before changeBackGroundColor reads it, views are found before their adapters and listeners
	 * are set, and loading starts last because it fills those adapters and views.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		Log.i("info", "width" + width + "heigh" + height);
		mFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/sss.ttf");
		// A screen whose height exceeds its width by less than 200 pixels gets the compact layout;
		// for example 720 by 720 gives 0 and takes this branch, while 1080 by 1920 gives 840 and
		// does not.
		if (height - width < 200) {
			state = 10;
			parentView = inflater
					.inflate(R.layout.firsthome_q10, container, false);
			upadte_time_view1 = (LinearLayout) parentView
					.findViewById(R.id.upadte_time_view1);
		} else {
			parentView = inflater.inflate(R.layout.firsthome, container, false);
		}

		mRefreshableView = (RefreshableView) parentView
				.findViewById(R.id.refresh_root);
		home_bg_ = parentView.findViewById(R.id.home_bg_);
		changeBackGroundColor();
		home_progress = (ProgressBar) parentView
				.findViewById(R.id.home_progress);
		home_progress.setVisibility(View.VISIBLE);

		middle_right_view = (RelativeLayout) parentView
				.findViewById(R.id.middle_right_view);
		middle_right_view.setPadding(0, -20, 0, 0);
		middle_right_view2 = (RelativeLayout) parentView
				.findViewById(R.id.middle_right_view2);

		title_bar_menu = (ImageView) parentView
				.findViewById(R.id.title_bar_menu);

		title_share = (ImageView) parentView.findViewById(R.id.title_share);

		home_img_left = (ImageView) parentView.findViewById(R.id.home_img_left);
		home_img_right = (ImageView) parentView
				.findViewById(R.id.home_img_right);

		home_text_week = (TextView) parentView.findViewById(R.id.home_text_week);
		home_text_describe = (TextView) parentView
				.findViewById(R.id.home_text_describe);
		home_text_week.setText(AppUtils.getWeek(0));
		home_gridview = (GridView) parentView.findViewById(R.id.home_gridview);
		// Both adapters wrap the fragment's own lists, so later clear and add calls on those lists
		// appear after notifyDataSetChanged.
		gridAdapter = new MyGridViewAdapt(getActivity(), weatherList4day);
		home_gridview.setAdapter(gridAdapter);
		// A transparent selector, so tapped grid cells show no highlight.
		home_gridview.setSelector(new ColorDrawable(0));
		home_gallery = (UGallery) parentView.findViewById(R.id.home_gallery);
		galleryAdapter = new MyGalleryViewAdapt(getActivity(), weatherListFocus);
		home_gallery.setAdapter(galleryAdapter);
		middle_img_one = (ImageView) parentView
				.findViewById(R.id.middle_img_one);
		middle_img_two = (ImageView) parentView
				.findViewById(R.id.middle_img_two);
		middle_img_three = (ImageView) parentView
				.findViewById(R.id.middle_img_three);
		middle_right_Text_one = (TextView) parentView
				.findViewById(R.id.middle_right_Text_one);
		home_title_text = (TextView) parentView
				.findViewById(R.id.home_title_text);
		middle_right_Text_two = (TextView) parentView
				.findViewById(R.id.middle_right_Text_two);
		middle_right_Text_three = (TextView) parentView
				.findViewById(R.id.middle_right_Text_three);
		middle_right_Text_view2_one = (TextView) parentView
				.findViewById(R.id.middle_right_Text_view2_one);
		middle_right_Text_view2_two = (TextView) parentView
				.findViewById(R.id.middle_right_Text_view2_two);
		middle_right_Text_view2_three = (TextView) parentView
				.findViewById(R.id.middle_right_Text_view2_three);
		home_img_left_rl = (RelativeLayout) parentView
				.findViewById(R.id.home_img_left_rl);
		home_img_right_rl = (RelativeLayout) parentView
				.findViewById(R.id.home_img_right_rl);
		gallery_img = (ImageView) parentView.findViewById(R.id.gallery_img);
		upadte_time_text = (TextView) parentView
				.findViewById(R.id.upadte_time_text);
		upadte_time_text.setTextColor(0xaaffffff);

		// On first run the stored city is empty, so a default city is written; the title then
		// shows the stored city, and that title text is what the weather requests send.
		if (AppUtils.readPreferences(getActivity(), Constant.City_Save_Loc,
				Constant.City_Save_Loc).equals("")) {
			AppUtils.writePreferences(getActivity(), Constant.City_Save_Loc,
					Constant.City_Save_Loc, "广州");
		}
		home_title_text
				.setText(AppUtils.readPreferences(getActivity(),
						Constant.City_Save_Loc, Constant.City_Save_Loc));

		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		Pwidth = metrics.widthPixels;
		Pheight = metrics.heightPixels;
		home_gallery_layout = parentView
				.findViewById(R.id.home_gallery_layout);
		RelativeLayout.LayoutParams linearParamsboard = (RelativeLayout.LayoutParams) home_gallery_layout
				.getLayoutParams();
		// Top margin of the gallery by screen height: above 840 and below 1280 gets 20 pixels,
		// 1280 or more gets 80, and 840 or less gets none; a 1920-pixel screen therefore gets 80.
		if (metrics.heightPixels > 840 && metrics.heightPixels < 1280) {
			linearParamsboard.setMargins(0, 20, 0, 0);
		} else if (metrics.heightPixels > 1280 || metrics.heightPixels == 1280) {
			linearParamsboard.setMargins(0, 80, 0, 0);
		} else {
			linearParamsboard.setMargins(0, 0, 0, 0);
		}
		gallery_img_view = parentView
				.findViewById(R.id.gallery_img_view);
		RelativeLayout.LayoutParams linearParamsboard1 = (RelativeLayout.LayoutParams) gallery_img_view
				.getLayoutParams();
		// Same height bands for the weather icon, with 25, 80 and 5 pixels.
		if (metrics.heightPixels > 840 && metrics.heightPixels < 1280) {
			linearParamsboard1.setMargins(0, 25, 0, 0);
		} else if (metrics.heightPixels > 1280 || metrics.heightPixels == 1280) {
			linearParamsboard1.setMargins(0, 80, 0, 0);
		} else {
			linearParamsboard1.setMargins(0, 5, 0, 0);
		}
		home_img_left.setOnClickListener(this);
		home_img_right.setOnClickListener(this);
		middle_img_one.setOnClickListener(this);
		middle_img_two.setOnClickListener(this);
		middle_img_three.setOnClickListener(this);
		home_img_left_rl.setOnClickListener(this);
		home_img_right_rl.setOnClickListener(this);
		gallery_img.setOnClickListener(this);

		home_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid taps only close an open side menu.
				if (resideMenu.isOpened()) {
					resideMenu.closeMenu();
				}
			}
		});

		// Kept in a field because tap handlers remove it while a request runs and put it back when
		// the request answers or fails.
		home_gallery_click = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// With the menu open a tap just closes it. Otherwise the listener is removed so
				// repeated taps can't start more requests, and the progress bar shows until the
				// answer.
				if (!resideMenu.isOpened()) {
					home_gallery.setOnItemClickListener(null);
					home_progress.setVisibility(View.VISIBLE);
					Log.i("info", "gallery单机事件");
					try {
						// Position 0 opens HistoryActivity. Other positions look up a category and
						// open HistoryDetialActivity. Either way, the gallery position is used as
						// an index into focusPics_infos; with no focus picture there, the tap ends
						// here and the gallery takes taps again.
						if (pos == 0) {
							loadDataVideoPageToplay(pos);
						} else {
							loadDataVideoPageToZone(pos);
						}
					} catch (Exception e) {
						e.printStackTrace();
						home_progress.setVisibility(View.GONE);
						home_gallery.setOnItemClickListener(home_gallery_click);
					}
				} else {
					resideMenu.closeMenu();
				}

			}

		};
		home_gallery.setOnItemClickListener(home_gallery_click);

		home_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Runs on every selection, including those made by the arrows through
				// setSelection; it resets the middle panel to the temperature tab, then redraws it
				// for the new day.
				localGallery = position;
				onClick(middle_img_one);
				changeMiddleOnGallery();
				// Only the first day keeps the wind and humidity tabs; later days lose those
				// listeners and the extra texts. The bottom padding scales 100 pixels from a
				// 1920-pixel screen, so 1280 pixels gives 1280 * 100 / 1920 = 66.
				if (position == 0) {
					home_img_left.setVisibility(View.INVISIBLE);
					middle_right_Text_one.setVisibility(View.VISIBLE);
					middle_right_Text_three.setVisibility(View.VISIBLE);
					setReListener();
				} else {
					home_img_left.setVisibility(View.VISIBLE);
					middle_img_two.setOnClickListener(null);
					middle_img_three.setOnClickListener(null);
					middle_right_Text_one.setVisibility(View.GONE);
					middle_right_Text_three.setVisibility(View.GONE);
					middle_right_Text_two.setPadding(0, 0, 0, Pheight * 100
							/ 1920);
				}
				// The right arrow hides on the last item, as the left one does on the first.
				if (position == (galleryAdapter.getCount() - 1)) {
					home_img_right.setVisibility(View.INVISIBLE);
				} else {
					home_img_right.setVisibility(View.VISIBLE);
				}
				mView = view;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected the gallery fades out.
				Animation a = AnimationUtils.loadAnimation(getActivity(),
						R.anim.fade_out);
				parent.startAnimation(a);
			}

		});

		// Measures horizontal swipes: a release more than 60 pixels left of the press points to
		// the next item, more than 60 right to the previous one, each only while such an item
		// exists. Returning false leaves every event to the gallery's own scrolling and taps.
		home_gallery.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private boolean TO_RIGHT = true;
			private boolean TO_LEFT = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("info", "move" + event.getX());
					break;
				case MotionEvent.ACTION_UP:
					int selection;
					int totalCount = galleryAdapter.getCount();
					if (event.getX() + 60 < downX) {
						if (localGallery < (totalCount - 1)) {
							selection = localGallery + 1;
							updateSelectedImage(selection, TO_RIGHT);
						}
					} else if ((event.getX() - 60) > downX) {
						if (localGallery > 0) {
							selection = localGallery - 1;
							updateSelectedImage(selection, TO_LEFT);
						}
					}
					break;
				}
				return false;
			}

			private void updateSelectedImage(int selection, boolean toRight) {
			}

		});
		// setUpViews fetches the host's menu, which the listeners above use; loadView then fills
		// the adapters from cache before the refresh listener can start another load.
		setUpViews();
		loadView();
		mRefreshableView.setRefreshListener(this);
		return parentView;
	}

	private AdapterView.OnItemClickListener home_gallery_click;

	private String firstcontentid;

	/**
	 * Restores the wind and humidity tab listeners that onItemSelected removes for days after the
	 * first.
	 */
	public void setReListener() {
		middle_img_two.setOnClickListener(this);
		middle_img_three.setOnClickListener(this);
	}

	public void setCityName(String cityname) {
		this.cityname = cityname;
	}

	/**
	 * Decodes a drawable resource into a new bitmap; the fragment must be attached, since it reads
	 * the activity's resources.
	 */
	public Bitmap getBitmapFromResources(int drawable) {
		Resources res = this.getActivity().getResources();
		return BitmapFactory.decodeResource(res, drawable);
	}

	/**
	 * Requires onCreateView to have run, since home_title_text is assigned there.
	 */
	public static void setTitleName(String city) {
		home_title_text.setText(city);
	}

	private void setUpViews() {
		// The host must be a MenuActivity; the cast throws otherwise.
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();

		title_bar_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (resideMenu.isOpened()) {
					resideMenu.closeMenu();
				} else {
					resideMenu.openMenu();
				}
			}
		});

		title_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text is today's weather, so a tap before any weather has come does
				// nothing.
				if (weatherList7day.size() != 0) {
					setCityName(home_title_text.getText().toString());
					showShare(false, null);
				}
			}
		});

		RelativeLayout home_gallery_layout = (RelativeLayout) parentView
				.findViewById(R.id.home_gallery_layout);

		// The grid's scroll area and the gallery are registered as ignored views, so touches there
		// are not taken as menu gestures.
		View ignored_view = parentView.findViewById(R.id.scroll_grid);
		resideMenu.addIgnoredView(ignored_view);
		resideMenu.addIgnoredView(home_gallery_layout);
	}

	/**
	 * Shows cached days first so the screen has data before the network answers, then starts the
	 * request chain. Both calls share one try, so an exception while reading the cache also skips
	 * the network load.
	 */
	private void loadView() {
		try {
			loadLocalWeather();
			loadDataWeatherList();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The arrows move localGallery and call setSelection, which fires onItemSelected to redraw
		// the panel; the right bound is weatherListFocus.size() - 1.
		case R.id.home_img_left_rl:
			Log.i("debug", "left单机事件");
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			}
			break;
		case R.id.home_img_left:
			if (localGallery > 0) {
				localGallery = localGallery - 1;
				home_gallery.setSelection(localGallery, true);
			} else {
				Toast.makeText(getActivity(), "已经到顶了", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.home_img_right:
			if (localGallery < (weatherListFocus.size() - 1)) {
				localGallery = localGallery + 1;
				home_gallery.setSelection(localGallery, true);
			} else {
				Toast.makeText(getActivity(), "已经没有了", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.gallery_img:
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			}
			break;
		case R.id.middle_img_one:
			Log.i("info", "!!!!!!!!");
			middle_right_view.setVisibility(View.VISIBLE);
			middle_right_view2.setVisibility(View.GONE);
			middle_img_one.setBackgroundResource(R.drawable.middle_img_one);
			middle_img_two.setBackgroundResource(R.drawable.middle_img_two1);
			middle_img_three.setBackgroundResource(R.drawable.middle_img_three1);
			// A current temperature of "0" is replaced by the day's high. The range line drops the
			// last character of the low and joins it to the high, so a low of "18°" and a high of
			// "25°" read "18~25°".
			if (!(weatherListFocus.size() == 0)) {
				if (weatherListFocus.get(localGallery).getTemperature()
						.equals("0")) {
					middle_right_Text_one.setText(weatherListFocus.get(
							localGallery).getHightemp());
				} else {
					middle_right_Text_one.setText(weatherListFocus.get(
							localGallery).getTemperature());
				}
				middle_right_Text_two.setText(weatherListFocus.get(localGallery).getLowtemp()
						.substring(0,weatherListFocus.get(localGallery).getLowtemp().length()-1)
						+ "~"
						+ weatherListFocus.get(
								localGallery)
								.getHightemp());
			}
			middle_right_Text_one.setTextSize(70);
			middle_right_Text_two.setTextColor(0xaaffffff);
			middle_right_Text_two.setTextSize(20);
			middle_right_Text_three.setText("");
			middle_right_Text_one.setPadding(0, 0, 5, 20);
			middle_right_Text_two.setPadding(0, 0, 0, 0);
			// Paddings scale reference pixels to this screen; at 1280 pixels high, 1280 * 160 /
			// 1920 = 106.
			middle_right_Text_three.setPadding(0, Pheight * 160 / 1920, 0, 0);
			middle_right_Text_two.setVisibility(View.VISIBLE);

			break;
		case R.id.middle_img_two:
			// Wind tab: switches to the second panel and shows the selected day's wind direction
			// and speed.
			middle_right_view.setVisibility(View.GONE);
			middle_right_view2.setVisibility(View.VISIBLE);
			middle_img_one.setBackgroundResource(R.drawable.middle_img_one1);
			middle_img_two.setBackgroundResource(R.drawable.middle_img_two);
			middle_img_three.setBackgroundResource(R.drawable.middle_img_three1);
			middle_right_Text_view2_one.setText("风向");
			if (!(weatherListFocus.size() == 0)) {
				Log.i("info", "字符长长度"
						+ weatherListFocus.get(localGallery).getWindd()
								.length());
				middle_right_Text_view2_two.setText(weatherListFocus.get(
						localGallery).getWindd());
				middle_right_Text_view2_three.setText(weatherListFocus.get(
						localGallery).getWindv());
			}
			middle_right_Text_three.setTextSize(15);
			middle_right_Text_one.setTextSize(20);
			middle_right_Text_two.setTextSize(15);

			break;
		case R.id.middle_img_three:
			// Humidity tab: reuses the first panel with the humidity value, a "%" line and a
			// label; on a 720-pixel-wide screen the right paddings come to 720 * 100 / 1080 = 66
			// and 720 * 250 / 1080 = 166.
			middle_right_view.setVisibility(View.VISIBLE);
			middle_right_view2.setVisibility(View.GONE);
			middle_img_one.setBackgroundResource(R.drawable.middle_img_one1);
			middle_img_two.setBackgroundResource(R.drawable.middle_img_two1);
			middle_img_three.setBackgroundResource(R.drawable.middle_img_three);
			middle_right_Text_three.setText("湿度");
			middle_right_Text_two.setText("%");
			middle_right_Text_one.setPadding(0, Pheight * 90 / 1920, Pwidth
					* 100 / 1080, 0);
			middle_right_Text_two.setPadding(0, 0, 0, 10);
			middle_right_Text_three.setPadding(0, 20, Pwidth * 250 / 1080, 0);
			middle_right_Text_three.setTextSize(15);
			middle_right_Text_one
					.setTextSize(70);
			middle_right_Text_two
					.setTextSize(20);

			if (!(weatherListFocus.size() == 0)) {
				middle_right_Text_one.setText(weatherListFocus.get(localGallery)
						.getHumidity());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the background by hour: 6 to 8 gets red1, 9 to 17 gets blue1, and any other hour, such
	 * as 18 or 3, gets the night image. The compact layout's time bar gets the same choice, with
	 * menu1 at night.
	 */
	private void changeBackGroundColor() {
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		if (6 <= hour && hour < 9) {
			home_bg_.setBackgroundResource(R.drawable.red1);
			if (state == 10) {
				upadte_time_view1.setBackgroundResource(R.drawable.red1);
			}
		} else if (9 <= hour && hour < 18) {
			home_bg_.setBackgroundResource(R.drawable.blue1);
			if (state == 10) {
				upadte_time_view1.setBackgroundResource(R.drawable.blue1);
			}
		} else {
			home_bg_.setBackgroundResource(R.drawable.menu);
			if (state == 10) {
				upadte_time_view1.setBackgroundResource(R.drawable.menu1);
			}
		}
	}

	/**
	 * Appends entries Scon to Econ of weatherList7day, counted from 1 and inclusive, to the list
	 * chosen by direction, without clearing it first; callers that rebuild clear it beforehand.
	 * For example (2, 5, ID_4day) adds indexes 1 to 4. An index past the end throws, is printed,
	 * and keeps what was added. No caller here uses the returned list or null.
	 */
	private ArrayList<weather_Info> setSizeDayData(int Scon, int Econ,int direction) {
		try {
			if (weatherList7day.size() <= Econ - Scon) {
				if (direction == ID_4day) {
					for (int i = Scon - 1; i < Econ; i++) {
						weatherList4day.add(weatherList7day.get(i));
					}
				}else if(direction == ID_focus){
					for(int i = Scon - 1; i < Econ; i++){
						weatherListFocus.add(weatherList7day.get(i));
					}
				}
				return weatherList7day;
			} else {
				if (direction == ID_4day) {
					for (int i = Scon - 1; i < Econ; i++) {
						weatherList4day.add(weatherList7day.get(i));
					}
					Log.i("info", "daxiaojfldj" + weatherList4day.size());
				} else if(direction == ID_focus){
					for(int i = Scon - 1;i < Econ;i ++){
						weatherListFocus.add(weatherList7day.get(i));
					}
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Needs at least one day in weatherList7day, which the share button checks. The text joins the
	 * city, today's conditions, the range built as in the temperature tab, and wind; the image is
	 * the screenshot path from AppUtils.shot. An extra SMS entry opens the messaging app with the
	 * same text and closes the dialog.
	 */
	private void showShare(boolean silent, String platform) {
		final String str = "今天"
				+ cityname
				+ weatherList7day.get(0).getWeatherString()
				+ ",气温"
				+ weatherList7day.get(0).getLowtemp().subSequence(0,
						weatherList7day.get(0).getLowtemp().length() - 1)
				+ "~" + weatherList7day.get(0).getHightemp() + ",风向"
				+ weatherList7day.get(0).getWindd() + ",风速"
				+ weatherList7day.get(0).getWindv();
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getActivity().getString(
				R.string.app_name));
		oks.setTitleUrl("http://t.cn/8FuO5aI");
		oks.setImagePath(AppUtils.shot(getActivity()));
		oks.setUrl("http://t.cn/8FuO5aI");
		oks.setSite("来自" + getActivity().getString(R.string.app_name));
		oks.setText(str);
		oks.setSiteUrl("爱天气为您提供最准的天气信息http://t.cn/8FuO5aI");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		String label = "短信分享";
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
				sendIntent.putExtra("sms_body", str);
				startActivity(sendIntent);
				oks.finish();
			}
		};
		oks.setCustomerLogo(enableLogo, label, listener);
		oks.show(getActivity());
	}

	/**
	 * Redraws the middle panel, icon, weekday and description for the day at localGallery. It
	 * needs weatherListFocus to hold that index. The weekday uses the gallery position as offset,
	 * matching the order in which days were added.
	 */
	private void changeMiddleOnGallery() {
		if (weatherListFocus.get(localGallery).getTemperature()
				.equals("0")) {
			middle_right_Text_one.setText(weatherListFocus.get(localGallery)
					.getHightemp());
		} else {
			middle_right_Text_one.setText(weatherListFocus.get(localGallery)
					.getTemperature());
		}
		middle_right_Text_two.setText(weatherListFocus.get(localGallery)
				.getLowtemp().substring(0, weatherListFocus.get(localGallery)
						.getLowtemp().length() - 1)
				+ "~"
				+ weatherListFocus.get(localGallery)
						.getHightemp());
		gallery_img.setBackgroundResource(WeatherDrawable.stringToDrawable(
				weatherListFocus.get(localGallery).getWeatherString(),2));
		home_text_week.setText(AppUtils.getWeek(localGallery));
		home_text_describe.setText(weatherListFocus.get(localGallery)
				.getWeatherString());
	}

	private void loadLocalWeather() {
		Log.i("info", "读取本地文件");
		// Reads cache entries named 0 to 6 and stops at the first missing one, so days load in
		// order without gaps. Each string is cut at the first occurrence of each separator letter,
		// in the format saveLocalWeather writes, and every cached day gets the placeholder image
		// resource.
		for (int i = 0; i < 7; i++) {
			String s = AppUtils.loadTXTtoStirng(i + "");
			if (s == null) {
				Log.i("info", "读取本地为空");
				break;
			} else {
				// Stored fields are separated by the letters a to h
				weather_Info wea = new weather_Info();
				String Sor_cityname = s.substring(0, s.indexOf("a"));
				String Sor_week = s.substring(s.indexOf("a") + 1,
						s.indexOf("b"));
				String Sor_temperature = s.substring(s.indexOf("b") + 1,
						s.indexOf("c"));
				String Sor_windd = s.substring(s.indexOf("c") + 1,
						s.indexOf("d"));
				String Sor_windv = s.substring(s.indexOf("d") + 1,
						s.indexOf("e"));
				String Sor_humidity = s.substring(s.indexOf("e") + 1,
						s.indexOf("f"));
				String Sor_weatherString = s.substring(s.indexOf("f") + 1,
						s.indexOf("g"));
				String Sor_lowtemp = s.substring(s.indexOf("g") + 1,
						s.indexOf("h"));
				String Sor_hightemp = s.substring(s.indexOf("h") + 1,
						s.length());
				wea.setImg(R.drawable.home_gallery_people);
				wea.setCityname(Sor_cityname);
				wea.setWeek(Sor_week);
				wea.setTemperature(Sor_temperature);
				wea.setWindd(Sor_windd);
				wea.setWindv(Sor_windv);
				wea.setHumidity(Sor_humidity);
				wea.setWeatherString(Sor_weatherString);
				wea.setLowtemp(Sor_lowtemp);
				wea.setHightemp(Sor_hightemp);
				weatherList7day.add(wea);
			}
		}
		// Fills the grid and gallery lists only if some day was cached; on the first call from
		// onCreateView those lists are still empty, so nothing is duplicated.
		if (weatherList7day.size() != 0) {
			setSizeDayData(2, 5,ID_4day);
			setSizeDayData(1, 5,ID_focus);
			galleryAdapter.notifyDataSetChanged();
			home_text_describe.setText(weatherListFocus.get(localGallery)
					.getWeatherString());
			gridAdapter.notifyDataSetChanged();
			home_progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes at most the first five days, each under a name equal to its index, joined by the
	 * separator letters loadLocalWeather splits on. Fields are concatenated as they are, so a null
	 * field is stored as the text "null".
	 */
	private void saveLocalWeather() {

		try {
			for (int i = 0; i < weatherList7day.size(); i++) {
				if (i == 5) {
					break;
				}
				StringBuffer buf = new StringBuffer();
				String Sor_cityname = weatherList7day.get(i).getCityname();
				String Sor_week = weatherList7day.get(i).getWeek();
				String Sor_temperature = weatherList7day.get(i)
						.getTemperature();
				String Sor_windd = weatherList7day.get(i).getWindd();
				String Sor_windv = weatherList7day.get(i).getWindv();
				String Sor_humidity = weatherList7day.get(i).getHumidity();
				String Sor_weatherString = weatherList7day.get(i)
						.getWeatherString();
				String Sor_lowtemp = weatherList7day.get(i).getLowtemp();
				String Sor_hightemp = weatherList7day.get(i).getHightemp();
				buf.append(Sor_cityname + "a" + Sor_week + "b"
						+ Sor_temperature + "c" + Sor_windd + "d" + Sor_windv
						+ "e" + Sor_humidity + "f" + Sor_weatherString + "g"
						+ Sor_lowtemp + "h" + Sor_hightemp);
				Log.i("info", "string:" + buf.toString());
				AppUtils.saveStringtoTXT(buf.toString(), i + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the chain by asking for the seven-day forecast for the city in the title, URL-encoded
	 * as UTF-8. With a null response nothing in the callback runs, so the later requests are not
	 * made.
	 */
	private void loadDataWeatherList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key",
				Constant.auth_key);
		map.put("action", Constant.weatherdata);
		try {
			map.put("cityname",
					"cityname="
							+ URLEncoder.encode(
									home_title_text.getText().toString(),
									"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("tp", "tp=7day");
		new WeatherInfoTask(mContext, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", map,
				new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null) {
							ArrayList<weather_Info> infos = (ArrayList<weather_Info>) response
									.getListResponse();

							weatherList7day.clear();
							int week = 0;
							try {
								for (int i = 0; i < infos.size()
										&& i <= infos.size() - 1; i++) {
									// Keeps only response items 0, 2, 4, 5 and 6 and numbers them
									// as consecutive days with the week counter; a seven-item
									// response gives five days with weekdays 0 to 4.
									if (i == 0 || i == 2 || i == 4 || i == 5
											|| i == 6) {
										weather_Info wea = new weather_Info();
										wea.setCityname(infos.get(i)
												.getCityname());
										wea.setInfo(infos.get(i).getInfo());
										wea.setWeek(AppUtils.getWeek(week));
										wea.setTemperature(infos.get(i)
												.getTemperature());
										wea.setTime(infos.get(i).getTime());
										Log.i("info",
												"weather_time" + wea.getTime());
										wea.setWindd(infos.get(i).getWindd());
										wea.setWindv(infos.get(i).getWindv());
										wea.setHumidity(infos.get(i)
												.getHumidity());
										wea.setWeatherString(infos.get(i)
												.getWeatherString());
										wea.setLowtemp(infos.get(i).getLowtemp());
										wea.setHightemp(infos.get(i)
												.getHightemp());
										Log.i("url", "七天数据：" + wea.toString());
										weatherList7day.add(wea);
										week++;
									}
								}
								// The update-time label uses the time saved by the previous
								// current-conditions load; this response's time is not stored.
								String updata_string = AppUtils.UpDataTime(AppUtils
										.readPreferences(getActivity(),
												Constant.Home_Time_Curr,
												Constant.Home_Time_Curr));
								upadte_time_text.setText(updata_string
										+ "前发布");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Rebuilds the grid from the new list, then fetches focus pictures;
							// the gallery list is rebuilt only once current conditions arrive.
							weatherList4day.clear();
							setSizeDayData(2, 5,ID_4day);
							Log.i("url", "加载7中给4的size"
									+ weatherList4day.size());
							gridAdapter.notifyDataSetChanged();
							home_progress.setVisibility(View.GONE);
							loadDataFocusPics();
						}

					}
				}).execute();
	}

	/**
	 * Stores the focus pictures for gallery taps and pairs picture i with day i by setting that
	 * day's image URL, which the gallery later downloads. A thumbnail whose name after the last
	 * slash is not on storage yet is saved there. An item without a matching day throws inside its
	 * own try and is skipped. Current conditions are requested once the loop ends.
	 */
	private void loadDataFocusPics() {
		Map<String, String> mapvideo = new HashMap<String, String>();
		mapvideo.put("auth_key",
				Constant.auth_key);
		mapvideo.put("action",
				Constant.focusPics);
		mapvideo.put("flag",
				"flag=0");
		new FocusPicsTask(mContext, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", mapvideo,
				new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null) {
							focusPics_infos = (ArrayList<FocusPics_info>) response
									.getListResponse();

							Log.i("info", "ceshi" + String.valueOf(focusPics_infos));
							for (int i = 0; i < focusPics_infos.size()
									&& i < focusPics_infos.size(); i++) {
								try {
									String str = focusPics_infos.get(i)
											.getThumb();
									String imagePth= str.substring(str.lastIndexOf("/") + 1,
											str.length());
									weatherList7day.get(i).setImgurl(str);
									Log.i("info", "" + str);
									Log.i("info", "" + imagePth);
									if (!AppUtils
											.ExistImage(Constant.SD_IMAGE_PATH+ imagePth)) {
										Log.i("info", "文件不存在");
										saveImageToSD(str);
									} else {
										Log.i("info", "文件尊在");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							loadCurrDataWeatherList();
						}
					}
				}).execute();
	}

	/**
	 * Looks up the video page for the tapped focus picture and opens HistoryActivity with the
	 * first result's content id. When the answer comes, empty or not, the progress bar hides and
	 * the gallery tap listener returns.
	 */
	private void loadDataVideoPageToplay(int pos) {
		Map<String, String> mapvideo = new HashMap<String, String>();
		mapvideo.put("auth_key",
				Constant.auth_key);
		mapvideo.put("videopage",
				Constant.videopage);
		mapvideo.put("contentid","contentid="
						+ focusPics_infos.get(pos).getContentid());
		new VideoPageTask(mContext, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", mapvideo,
				new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null && response.getListResponse().size() != 0) {
							videopage_infos = (ArrayList<Videopage_info>) response
									.getListResponse();
							firstcontentid = videopage_infos.get(0)
									.getContentid();
							Intent intent = new Intent(getActivity(),
									HistoryActivity.class);
							intent.putExtra("contentid", firstcontentid);
							startActivity(intent);
						}
						home_progress.setVisibility(View.GONE);
						home_gallery.setOnItemClickListener(home_gallery_click);
					}
				}).execute();
	}

	/**
	 * Two requests in turn: the video page gives a category id, then the category lookup gives the
	 * name and id passed to HistoryDetialActivity. An empty or null first answer restores the tap
	 * listener at once.
	 */
	private void loadDataVideoPageToZone(int pos) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key",
				Constant.auth_key);
		map.put("videopage",
				Constant.videopage);
		map.put("contentid",
				"contentid="
						+ focusPics_infos.get(pos).getContentid());
		new VideoPageTask(mContext, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", map,
				new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null && response.getListResponse().size() != 0) {
							videopage_infos = (ArrayList<Videopage_info>) response
									.getListResponse();
							final String catid = videopage_infos.get(0)
									.getCatid();
							Map<String, String> mapvideo = new HashMap<String, String>();
							mapvideo.put("key",
									Constant.auth_key);
							mapvideo.put("action",
									Constant.catinfo);
							mapvideo.put("catid",
									"catid=" + catid);
							mapvideo.put("flag",
									"flag=2");
							new CatinfoTask(getActivity(), "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", mapvideo,
									new BaseTask.CallBack() {
										@Override
										public void onDataBack(Response response) {
											if (response != null && response.getListResponse().size() != 0) {
												ArrayList<Catinfo_info> catinfo_infos = (ArrayList<Catinfo_info>) response
														.getListResponse();
												String name = catinfo_infos
														.get(0).getName();
												String catid_ = catinfo_infos
														.get(0).getCatid();
												Intent intent = new Intent(
														getActivity(),
														HistoryDetialActivity.class);
												intent.putExtra("name", name);
												intent.putExtra("catid", catid_);
												startActivity(intent);
											}
											home_gallery.setOnItemClickListener(home_gallery_click);
										}
									}).execute();
						} else {
							home_gallery.setOnItemClickListener(home_gallery_click);
						}
						// Hidden when the first response arrives, before the category request
						// answers. The click listener is restored when the second one answers,
						// or at once if there is none.
						home_progress.setVisibility(View.GONE);
					}
				}).execute();
	}

	/**
	 * Gallery adapter over weatherListFocus that inflates a fresh item view for each position.
	 * Images come from ImgaeMap by URL, or from a download task that fills the map.
	 */
	public class MyGalleryViewAdapt extends BaseAdapter {
		/**
		 * Same list object as the fragment's weatherListFocus, as onCreateView passes it in.
		 */
		private ArrayList<weather_Info> focusPics_infos;
		private Context mContext;
		private DisplayImageOptions options;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayMetrics metric = new DisplayMetrics();
		private ImageView iv_focus;
		int x = 0;
		int y = 0;
		int rawx = 0;
		int rawy = 0;
		private int selection = 0;

		public MyGalleryViewAdapt(Context context,
				ArrayList<weather_Info> infos) {
			this.focusPics_infos = infos;
			this.mContext = context;
			// Initializes the shared image loader with default settings each time an adapter is
			// built.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading().cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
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

		private class HolderView {
			ImageView more_btn;
		}

		public void setSelectionItem() {

		}

		/**
		 * With a cached bitmap for the day's URL it shows that; otherwise it shows the placeholder
		 * and starts a download that sets the image and caches it, so later calls for the same URL
		 * hit the map.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			LinearLayout lin = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.home_gallery_item, null);
			// Reassigned on every call; each download task keeps its own reference to the view it
			// must fill.
			iv_focus = (ImageView) lin.findViewById(R.id.gallery_img);
			String Url = focusPics_infos.get(position).getImgurl();
			if (ImgaeMap.containsKey(focusPics_infos.get(position).getImgurl())) {
				iv_focus.setImageBitmap(ImgaeMap.get(Url));
			} else {
				Bitmap bitMap = ImgaeMap.get(Url);
				if (bitMap == null) {
					iv_focus.setImageResource(R.drawable.home_gallery_people);
				}
				newDownLoadTask down = new newDownLoadTask(iv_focus, Url);
				down.execute(Url);
			}
			// Records the last move position in the adapter fields and returns false, so the
			// gallery still scrolls and handles taps.
			lin.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("info", "touchdown");
						event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						 MyGalleryViewAdapt.this.x = (int) event.getX();
						 MyGalleryViewAdapt.this.y = (int) event.getY();
						 MyGalleryViewAdapt.this.rawx = (int) event.getRawX();
						 MyGalleryViewAdapt.this.rawy = (int) event.getRawY();
						 Log.i("info", "检测到move事件");
						 Log.i("info", "getX=" + x + "getY=" + y + "\ngetRawX="
						 + rawx + "getRawY=" + rawy + "\n");

						break;
					case MotionEvent.ACTION_UP:
						break;
					}
					return false;
				}
			});
			iv_focus.setScaleType(ImageView.ScaleType.FIT_XY);
			return lin;
		}
	}

	/**
	 * Downloads one image off the UI thread and sets it on the view it was given.
	 */
	class newDownLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;
		private String mName;

		public newDownLoadTask(ImageView imageView, String Name) {
			this.imageView = imageView;
			this.mName = Name;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL urlconnection = new URL(params[0]);
				InputStream is = urlconnection.openStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 takes two bytes per pixel instead of four; out-of-memory and I/O
				// failures are printed and yield null.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				Bitmap bitMap = BitmapFactory.decodeStream(is, null, options);
				is.close();
				// Stored under the name given to the constructor, which getView passes as the URL.
				ImgaeMap.put(mName, bitMap);
				return bitMap;

			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// On failure the view gets whatever ImgaeMap holds under "background_non_load".
			if (result == null) {
				result = ImgaeMap.get("background_non_load");
			}
			imageView.setImageBitmap(result);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Last request of the chain: current conditions overwrite the fields of day 0, and if several
	 * items come back the last one wins. It then ends the refresh, rebuilds the gallery list,
	 * redraws the panel and saves the cache.
	 */
	private void loadCurrDataWeatherList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key",
				Constant.auth_key);
		map.put("action", Constant.weatherdata);
		try {
			map.put("cityname",
					"cityname="
							+ URLEncoder.encode(
									home_title_text.getText().toString(),
									"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("tp", "tp=curr");
		new WeatherInfoTask(mContext, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0", map,
				new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null) {
							ArrayList<weather_Info> infos = (ArrayList<weather_Info>) response
									.getListResponse();
							try {
								for (int i = 0; i < infos.size()
										&& i <= infos.size() - 1; i++) {
									weatherList7day.get(0).setCityname(
											infos.get(i).getCityname());
									weatherList7day.get(0).setInfo(
											infos.get(i).getInfo());
									weatherList7day.get(0)
											.setWeek(AppUtils.getWeek(i));
									// Drops the last two characters of the temperature before
									// AppUtils.Rounding and appends a degree sign; humidity
									// likewise loses its last two characters.
									weatherList7day.get(0).setTemperature(
											AppUtils.Rounding(infos.get(i)
													.getTemperature()
													.substring(
															0,
															infos.get(i)
																	.getTemperature()
																	.length() - 2))
													+ "°");
									weatherList7day.get(0).setTime(
											infos.get(i).getTime());
									weatherList7day.get(0).setWindd(
											infos.get(i).getWindd());
									weatherList7day.get(0).setWindv(
											infos.get(i).getWindv());
									weatherList7day.get(0).setHumidity(
											infos.get(i)
													.getHumidity()
													.substring(
															0,
															infos.get(i)
																	.getHumidity()
																	.length() - 2));
									weatherList7day.get(0).setWeatherString(
											infos.get(i).getWeatherString());
								}
								Toast.makeText(mContext, "已经更新实时天气", Toast.LENGTH_SHORT).show();
								// Saved so the next seven-day load can show how long ago the data
								// was published.
								AppUtils.writePreferences(getActivity(),
										Constant.Home_Time_Curr, Constant.Home_Time_Curr,
										weatherList7day.get(0).getTime());
								String updata_string = AppUtils.UpDataTime(weatherList7day
										.get(0).getTime());
								// Message 1 is sent both here and in the catch, so the refresh
								// view closes either way once a response arrives.
								handler.sendEmptyMessage(1);
								upadte_time_text.setText(updata_string + "前发布");
							} catch (Exception e) {
								Log.i("info", "cache报错了");
								e.printStackTrace();
								handler.sendEmptyMessage(1);
							}
							home_progress.setVisibility(View.GONE);
							// The gallery list is cleared and refilled from days 1 to 5, so it
							// holds the updated day 0 object and the entries created by the latest
							// forecast.
							weatherListFocus.clear();
							setSizeDayData(1, 5,ID_focus);
							galleryAdapter.notifyDataSetChanged();
							// Redraws the middle panel on the temperature tab, and the selected day's
							// description and icon, with the new data.
							onClick(middle_img_one);
							if (!(weatherListFocus.size() == 0)) {
								changeMiddleOnGallery();
							}
							// Saving last means the cache holds both the forecast and the current
							// conditions.
							saveLocalWeather();
						}
					}
				}).execute();
	}

	/**
	 * Pulling to refresh reruns the whole chain. The progress bar is hidden and the gallery tap
	 * listener restored at once, so taps work again even if an earlier tap request never answered;
	 * the refresh view closes when message 1 arrives.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		loadDataWeatherList();
		home_progress.setVisibility(View.GONE);
		home_gallery.setOnItemClickListener(home_gallery_click);
	}

	/**
	 * Copies the image at path to storage on a new thread, named by the text after the last slash,
	 * which is the name loadDataFocusPics checks. Nothing is written without an SD card, and
	 * AppUtils.ExistFile is called on the folder first. The connection times out after 5 seconds,
	 * the body is copied in 4 KB chunks, and both streams are closed in the finally block.
	 */
	private void saveImageToSD(final String path) {
		Runnable mRun = new Runnable() {

			@Override
			public void run() {
				try {
					String addr = Constant.SD_IMAGE_PATH
							+ path.substring(path.lastIndexOf("/") + 1,
									path.length());
					Log.i("info", "addr" + addr);
					if (!AppUtils.ExistSDCard()) {
						Log.i("info", "sd卡不在");
					} else {
						AppUtils.ExistFile(Constant.SD_IMAGE_PATH);
						URL url = new URL(path);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setConnectTimeout(5000);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.connect();
						InputStream in = conn.getInputStream();
						OutputStream os = null;
						try {
							File file = new File(addr);
							os = new FileOutputStream(file);
							int len = -1;
							byte[] buf = new byte[1024 * 4];
							while ((len = in.read(buf)) != -1) {
								os.write(buf, 0, len);
							}
							os.flush();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							in.close();
							if (os != null)
								os.close();
						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(mRun).start();
	}
}
