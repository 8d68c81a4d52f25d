/*
 * Extends ListView with a pull-down header and a tap-to-load footer. The header sits inside a
 * wrapper LinearLayout added as list position 0, and its visible height is its layout params
 * height. onTouchEvent grows that height by each move while the first visible position is 0. On
 * release it either pins the header at its content height and calls onRefresh, or collapses it to
 * 0. The footer stays hidden until setPullLoadEnable(true) makes it clickable, and a click calls
 * onLoadMore only once until stopLoadMore clears mPullLoading. stopRefresh likewise clears
 * mPullRefreshing, which otherwise blocks header dragging.
 */
package com.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.special.ResideMenu.R;

/**
 * 带下拉刷新头(xlistview_header, 列表位置0)和加载更多脚(xlistview_footer)的ListView.
 * 在顶端下拉超过刷新头高度再松手调用onRefresh(); setPullLoadEnable(true)后点击脚调用onLoadMore().
 */
public class XListView extends ListView {
	private View mHeaderView;
	private ImageView mHeaderArrow;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderTime;
	/**
	 * Measured height of the header's content. Pulling past it switches the hint to ready, and
	 * releasing past it starts a refresh.
	 */
	private int mHeaderViewHeight;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	/**
	 * Last raw Y of the current gesture. -1 means no gesture is tracked, so the next event
	 * re-seeds it.
	 */
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private IXListViewListener mListViewListener;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// 刷新头: 量出内容高度后把可见高度设为0 (放在LinearLayout里, ListView会把高度0当作不限高)
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		LinearLayout headerWrap = new LinearLayout(context);
		headerWrap.addView(mHeaderView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Taken from the inner content view, not the header itself, because the header's own
		// height is set to 0 right after.
		mHeaderViewHeight = mHeaderView.findViewById(R.id.xlistview_header_content).getMeasuredHeight();
		setVisibleHeight(0);
		// Added as not selectable, so tapping the header is never an item click.
		addHeaderView(headerWrap, null, false);

		// 加载更多脚: setPullLoadEnable(true)后显示并可点击
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public View getFootView() {
		return mFooterView;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		}
	}

	private void startLoadMore() {
		// Stops repeated clicks from starting a second load before stopLoadMore.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListViewListener != null)
			mListViewListener.onLoadMore();
	}

	/**
	 * 停止加载更多, 脚恢复为"查看更多"
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 停止刷新, 收起刷新头
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		setVisibleHeight(0);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getVisibleHeight() {
		// Reads the layout params height, not getHeight, so the value already reflects earlier
		// moves in the same drag before any relayout.
		return mHeaderView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Clamped so an upward drag collapses the header but never gives a negative height.
		if (height < 0)
			height = 0;
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta since the previous event, so the header grows by the finger's travel. For
			// example, moves at raw Y 100, 130 and 160 each add 30 px.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 列表在顶端(刷新头是位置0)时, 下拉拉开刷新头
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(getVisibleHeight() + (int) deltaY);
				mHeaderHint.setText(getVisibleHeight() > mHeaderViewHeight
						? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			break;
		default:
			// Any action other than DOWN or MOVE ends tracking of the gesture.
			mLastY = -1;
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& getVisibleHeight() > mHeaderViewHeight) {
					// 拉过刷新头高度后松手: 刷新
					mPullRefreshing = true;
					// Snaps to exactly the content height while loading. A release at 200 px with
					// a 120 px header leaves 120 px visible.
					setVisibleHeight(mHeaderViewHeight);
					mHeaderArrow.setVisibility(View.GONE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListViewListener != null)
						mListViewListener.onRefresh();
				} else {
					setVisibleHeight(0);
				}
				// 拉开过刷新头: 松手不算点击列表项
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		// The event always reaches ListView, except a MOVE the header used above, which returns
		// early. An UP after an open header arrives rewritten as CANCEL.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
