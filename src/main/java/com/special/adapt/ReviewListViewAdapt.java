/*
 * Shows comments as rows of nickname, content and time from a CommentList_Info list held by
 * reference. Callers that change that list in place call setNotifyChange to redraw; no method here
 * replaces the list.
 */
package com.special.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.ResideMenu.R;
import com.special.info.CommentList_Info;

import java.util.ArrayList;

public class ReviewListViewAdapt extends BaseAdapter {

	private ArrayList<CommentList_Info> mHistory_list;
	private Context mContext;

	public ReviewListViewAdapt(Context context,
			ArrayList<CommentList_Info> History_list) {
		mHistory_list = History_list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mHistory_list.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistory_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Needed after the caller adds or removes comments in the shared list, since the adapter
	 * cannot see those changes by itself.
	 */
	public void setNotifyChange() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row each time, ignoring convertView, and fills the three text fields
			// only when the list is not empty.
			LayoutInflater inflater = LayoutInflater.from(mContext);
			HolderView holderCurve = new HolderView();
			LinearLayout convertViewcurve = (LinearLayout) inflater.inflate(
					R.layout.review_list_item, null);
			holderCurve.TitleName = (TextView) convertViewcurve
					.findViewById(R.id.item_reviwe_title);
			holderCurve.ContentName = (TextView) convertViewcurve
					.findViewById(R.id.item_reviwe_content);
			holderCurve.time = (TextView) convertViewcurve
					.findViewById(R.id.item_reviwe_time);
			if (mHistory_list.size() != 0) {
				holderCurve.TitleName.setText(mHistory_list.get(position)
						.getNickname());
				holderCurve.ContentName.setText(mHistory_list.get(position)
						.getContent());
				holderCurve.time.setText(mHistory_list.get(position).getTime());
			}
			return convertViewcurve;
	}

	/**
	 * Holds the three text views found in one row; it is built per call and not stored on the
	 * view.
	 */
	private class HolderView {
		TextView TitleName, ContentName, time;

	}
}
