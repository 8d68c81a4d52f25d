/*
 * Base of the network requests in this package: an AsyncTask whose doInBackground appends the
 * parameter values to the URL, sends a POST with 10-second connect and read timeouts, and on
 * status 200 hands the body text to the subclass's parseRequestString. What that returns reaches
 * onPostExecute on the main thread and goes to the CallBack. A non-200 status or a caught
 * exception yields null instead. An I/O failure sends message 2 to HomeFragment.handler, and so
 * does any other exception when the context is a MenuActivity.
 */
package com.special.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.special.ResideMenu.HomeFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.info.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @ClassName: BaseTask
 * @Description:网络请求的所有的子类继承自这个类
 * 
 */
public abstract class BaseTask extends AsyncTask<Void, Void, Response> {
	/**
	 * 接收请求数据
	 */
	private CallBack cb;
	/**
	 * 网络请求地址
	 */
	private String url;
	private Context mContext;
	/**
	 * 请求参数的封装
	 */
	private Map<String, String> map = null;

	public BaseTask(Context mContext, String url, Map<String, String> map,
			CallBack cb) {
		this.mContext = mContext;
		this.url = url;
		this.map = map;
		this.cb = cb;
	}

	@Override
	protected Response doInBackground(Void... params) {
		// The suffix is joined to url with no separator added, so with url "base" and values x
		// then y the request goes to "base&x&y".
		String paraString = SpliceParamsToUrl(map);
		url = url + paraString;
		Log.i("info","请求url：" + url);
		HttpPost request = new HttpPost(url);
		HttpClient httpClient = new DefaultHttpClient();

		try {
			Log.i("info" ,"设置请求");
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);// 设置连接超时
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);// 设置读取数据超时
			HttpResponse response = httpClient.execute(request);
			Log.i("info" ,"开始请求");
			// Only status 200 leads to parsing; any other status shows a toast and falls through
			// to return null.
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				Log.i("info" , "response:"+strResult);
				// Exceptions thrown while parsing, such as a missing JSON key, are caught by the
				// last catch below, so a malformed body also ends in a null result.
				return parseRequestString(strResult);
			} else {
				// This runs off the main thread, so the toast is shown from there.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "请求超时", Toast.LENGTH_SHORT).show();
					}
				});
			}

		} catch (IllegalArgumentException e1) {
			Log.i("info" , "error1");
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.i("info" , "error2");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("info" , "输入输出链接");
			// Sent on every I/O failure, whatever mContext is.
			HomeFragment.handler.sendEmptyMessage(2);
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("info" , "超时链接");
			// Other exceptions, parse errors included, notify HomeFragment only when the task was
			// started from a MenuActivity.
			if (mContext instanceof MenuActivity) {
				HomeFragment.handler.sendEmptyMessage(2);
			}
		} finally {
			// Each task makes its own client, so its connections are closed with the task.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Response result) {
		// Runs on the main thread, so the callback may update views; with no callback the result
		// is dropped.
		if (cb != null) {
			cb.onDataBack(result);
		}
		super.onPostExecute(result);
	}

	/**
	 * 解析网络请求结果方法，由子类去实现
	 * 
	 * @param response
	 */
	public abstract Response parseRequestString(String response);

	/**
	 * 网络请求的接口类，用于把解析后的数据回调给调用者
	 * 
	 * @ClassName: CallBack
	 */
	public interface CallBack {
		void onDataBack(Response response);
	}

	/**
	 * 
	 * @Title: SpliceParamsToUrl
	 * @Description: 拼接参数到url中
	 * @param map 参数map
	 * @return 返回参数信息
	 */
	public String SpliceParamsToUrl(Map<String, String> map) {
		// Only values are written, each preceded by "&", and keys are not. Values come in the
		// map's iteration order. An empty map gives "", and a null map throws before any request
		// is built.
		StringBuilder spliceString = new StringBuilder();

		Set<String> set = map.keySet();

		Iterator<String> interator = set.iterator();
		String key;
		while (interator.hasNext()) {
			key = interator.next();
			spliceString.append("&");
			spliceString.append(map.get(key));
		}
		return spliceString.toString();
	}
}
