/*
 * Lets the user write a comment on one item and post it. The item's contentid comes from the
 * starting intent. Pressing send checks the text, and submitData builds the request parameters and
 * hands them to AddCommentTask. Its callback closes the screen when the response is non-null.
 */
package com.special.activity.history;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.special.ResideMenu.R;
import com.special.http.AddCommentTask;
import com.special.http.BaseTask;
import com.special.info.Response;
import com.special.tools.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论：HistoryActivity的评论按钮带着contentid打开
 */
public class CommentActivity extends Activity implements View.OnClickListener {
	private ImageView suggest_btn_return;
	private Button suggest_send;
	private EditText suggest_edit;
	private String contentid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Read once here. If the extra is missing it stays null, and string concatenation later
		// sends it as the text "contentid=null".
		contentid = getIntent().getStringExtra("contentid");
		suggest_btn_return = (ImageView) findViewById(R.id.suggest_btn_return);
		suggest_send = (Button) findViewById(R.id.suggest_send);
		suggest_edit = (EditText) findViewById(R.id.suggest_edit);
		suggest_btn_return.setOnClickListener(this);
		suggest_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggest_btn_return:
			finish();
			break;
		case R.id.suggest_send:
			// 与意见反馈相同：空内容不提交
			if ("".equals(suggest_edit.getText().toString())) {
				Toast.makeText(this, "评论不可为空呦！", Toast.LENGTH_SHORT).show();
			} else {
				submitData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评论
	 */
	private void submitData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key", Constant.auth_key);
		map.put("action", Constant.addcomment);
		// Each value carries its own key= prefix. The comment text is URL-encoded, while contentid
		// is not.
		map.put("contentid", "contentid=" + contentid);
		try {
			map.put("content", "content="
					+ URLEncoder.encode(suggest_edit.getText().toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			e.printStackTrace();
		}

		BaseTask task = new AddCommentTask(this, Constant.BaseUrl, map,
				new BaseTask.CallBack() {

					@Override
					public void onDataBack(Response o) {
						Log.i("info", "评论返回");
						// On a null response the screen stays open with the text intact, so the
						// user can press send again.
						if (o != null) {
							Toast.makeText(CommentActivity.this, "评论成功",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
		task.execute();
	}
}
