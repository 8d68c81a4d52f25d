/*
 * Collects feedback text and posts it to the server, with a button that toggles the shared
 * slide-out menu. The focus listener moves the input's hint into its tag on focus and restores it
 * on blur, so the hint is hidden while typing. Submitting rejects empty text, then sends the
 * request, clears the field and toggles the soft keyboard. The success toast comes later from the
 * request callback.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.special.http.AddCommentTask;
import com.special.http.BaseTask;
import com.special.info.Response;
import com.special.tools.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈类
 */
public class SuggestFragment extends Fragment implements View.OnClickListener {

	private ResideMenu resideMenu;
	private View parentView;
	private ImageView suggest_btn_menu;
	private EditText suggest_edit;
	private Button suggest_submit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.suggest, container, false);
		suggest_btn_menu = (ImageView) parentView
				.findViewById(R.id.suggest_btn_menu);
		suggest_btn_menu.setOnClickListener(this);
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		suggest_edit = (EditText) parentView.findViewById(R.id.suggest_edit);
		/*
		 * 点击事件的时候设置hint值为空，失去焦点时设置拿到Tag中的值
		 */
		suggest_edit.setOnFocusChangeListener(focusechange);
		suggest_submit = (Button) parentView.findViewById(R.id.suggest_submit);
		suggest_submit.setOnClickListener(this);
		return parentView;
	}

	/* 意见内容输入框hint值的监听 */
	private View.OnFocusChangeListener focusechange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			/*
			 * 如果没有焦点，则hint设置为上次点击事件拿到的Tag值
			 */
			if (!hasFocus) {
				// Relies on the tag stored when focus was gained; between them the two branches
				// keep the original hint in the tag while the field is focused.
				suggest_edit.setHint(suggest_edit.getTag().toString());

			} else {
				/* 获得焦点的时候，拿到edittext的hint值并进行设置 */
				String hint = suggest_edit.getHint().toString();
				suggest_edit.setTag(hint);
				suggest_edit.setHint("");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggest_btn_menu:
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			} else {
				resideMenu.openMenu();
			}
			break;
		case R.id.suggest_submit:
			Log.i("info", "点击事件");
			// Only a truly empty field is refused; text made only of spaces passes and is sent.
			if ("".equals(suggest_edit.getText().toString())) {
				Toast.makeText(getActivity(), "评论不可为空呦！",
						Toast.LENGTH_SHORT).show();
			} else {
				// submitData reads the field text, so it must run before the field is cleared on
				// the next line.
				submitData();
				// toggleSoftInput flips the keyboard state rather than always hiding it, with
				// HIDE_NOT_ALWAYS passed as the hide flag.
				suggest_edit.setText("");
				/* 切换软键盘 */
				((InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
						0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 意见提交
	 */
	private void submitData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key", Constant.auth_key);
		// The field value carries its "description=" prefix, as the other map values carry theirs;
		// the text is URL-encoded as UTF-8.
		String description = "description=";
		// If UTF-8 encoding failed, the value would stay just "description=" and would be sent
		// with no text.
		try {
			description += URLEncoder.encode(suggest_edit.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String action = Constant.fankui;
		map.put("description", description);
		map.put("action", action);

		// The answer may come after this screen has gone, so the toast takes the application.
		final Context app = getActivity().getApplicationContext();
		// The task starts only when execute is called below; the callback shows a toast only for a
		// non-null response and says nothing otherwise.
		BaseTask task = new AddCommentTask(getActivity(),
				Constant.BaseUrl,
				map, new BaseTask.CallBack() {

					@Override
					public void onDataBack(Response o) {
						Log.i("info", "有返回数据");
						if (o != null) {
							Toast.makeText(app, "意见提交成功",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

		task.execute();
	}

}
