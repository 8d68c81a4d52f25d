/*
 * Wraps layout content in a vertical LinearLayout whose first child is an inflated header, hidden
 * by a negative top margin equal to its measured height. onInterceptTouchEvent records where a
 * gesture starts and takes over a downward drag only when no refresh is running and the second
 * child cannot scroll further up. onTouchEvent then moves the header's margin with the finger.
 * Releasing past the header height pins the header at margin 0 and calls the listener, and
 * isRefreshing blocks new drags until finishRefresh() hides the header again.
 */
package com.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.special.ResideMenu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新容器: 第一个子控件是刷新头(refresh_top_item), 其后是布局里的内容(如ScrollView).
 * 内容在顶端时下拉超过刷新头高度再松手, 调用RefreshListener.onRefresh;
 * finishRefresh()收起刷新头并显示刷新时间.
 */
public class RefreshableView extends LinearLayout {
	private View refreshView;
	private TextView refresh_hint;
	private TextView refresh_time;
	private ProgressBar progress;
	/**
	 * Negative header height: the margin that hides the header. Its absolute value is the pull
	 * distance a release must exceed to start a refresh.
	 */
	private int refreshTargetTop;
	private int touchSlop;
	/**
	 * Y of the last ACTION_DOWN in this view's coordinates. Both touch handlers share it, so the
	 * drag distance is measured from where the gesture began.
	 */
	private float downY;
	private boolean isRefreshing = false;
	private RefreshListener refreshListener;

	public RefreshableView(Context context) {
		super(context);
		init(context);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated with this as parent but not attached, so the header gets
		// LinearLayout.LayoutParams that setHeaderTop can cast and edit.
		refreshView = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
		refresh_hint = (TextView) refreshView.findViewById(R.id.refresh_hint);
		refresh_time = (TextView) refreshView.findViewById(R.id.refresh_time);
		progress = (ProgressBar) refreshView.findViewById(R.id.progress);
		// 先量出刷新头高度, 再用负的上边距把它藏在顶部
		refreshView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		refreshTargetTop = -refreshView.getMeasuredHeight();
		// Index 0 puts the header first, so the layout's own content becomes child 1, which is the
		// child isContentTop inspects.
		addView(refreshView, 0);
		setHeaderTop(refreshTargetTop);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 刷新结束: 收起刷新头, 显示刷新时间
	 */
	public void finishRefresh() {
		isRefreshing = false;
		progress.setVisibility(View.GONE);
		refresh_hint.setText(R.string.refresh_down_text);
		refresh_time.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		setHeaderTop(refreshTargetTop);
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		lp.topMargin = top;
		refreshView.setLayoutParams(lp);
	}

	/**
	 * 内容是否已在顶端(不能再向上滚动)
	 */
	private boolean isContentTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		// With no content child, the view always counts as being at the top.
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 内容在顶端时向下拉, 交给自己的onTouchEvent处理
			if (!isRefreshing && ev.getY() - downY > touchSlop && isContentTop())
				return true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a refresh runs, returns false so the gesture is not consumed here.
		if (isRefreshing)
			return false;
		// Computed before the switch. For a 120 px header (refreshTargetTop -120), a 150 px drag
		// sets the margin to 30 and shows the release hint, since 150 > 120.
		int distance = (int) (event.getY() - downY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Returning true on DOWN keeps the rest of the gesture coming here when no child took
			// it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// An upward drag is clamped to 0, so the header never goes above its hidden position.
			if (distance < 0)
				distance = 0;
			setHeaderTop(refreshTargetTop + distance);
			// 拉过刷新头高度: 松开刷新
			refresh_hint.setText(distance > -refreshTargetTop ? R.string.refresh_release_text
					: R.string.refresh_down_text);
			return true;
		case MotionEvent.ACTION_UP:
			if (distance > -refreshTargetTop) {
				isRefreshing = true;
				setHeaderTop(0);
				progress.setVisibility(View.VISIBLE);
				refresh_hint.setText(R.string.xlistview_header_hint_loading);
				if (refreshListener != null)
					refreshListener.onRefresh(this);
			} else {
				setHeaderTop(refreshTargetTop);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			setHeaderTop(refreshTargetTop);
			refresh_hint.setText(R.string.refresh_down_text);
			return true;
		}
		return true;
	}

	public interface RefreshListener {
		public void onRefresh(RefreshableView view);
	}
}
