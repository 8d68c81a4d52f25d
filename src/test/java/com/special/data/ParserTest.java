/*
 * Pushes canned server answers through each http task's parseRequestString and checks the beans
 * that come out of getListResponse, then runs every task for real against the server at URL. parse
 * wraps a data fragment in one fixed envelope, and rs wraps item objects in the {"rs":[...]} shape
 * most tasks expect. j joins getter results with "|", so a single assertEquals can compare many
 * fields at once. The third test needs a server that answers both an unknown and a known action,
 * because it compares the two.
 */
package com.special.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.special.Host;
import com.special.http.BaseTask;
import com.special.http.CatVideoListTask;
import com.special.http.CatinfoTask;
import com.special.http.FocusPicsTask;
import com.special.http.GetCommentTask;
import com.special.http.GetrecordTask;
import com.special.http.PictureGroupTask;
import com.special.http.VideoPageTask;
import com.special.http.WeatherInfoTask;
import com.special.info.CatVedioList_info;
import com.special.info.Catinfo_info;
import com.special.info.CommentList_Info;
import com.special.info.FocusPics_info;
import com.special.info.GetRecord_info;
import com.special.info.PictureGroup_info;
import com.special.info.Response;
import com.special.info.Videopage_info;
import com.special.info.weather_Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The http tasks read the server's envelope (access, accessinfo, state, info, data). */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	/**
	 * The parse tests only pass this URL to the task constructors; answerWithoutDataGivesNull
	 * actually executes tasks against it.
	 */
	private static final String URL = "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0";
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * The envelope always carries access "1", state "1" and info "成功". data is spliced in
	 * unescaped, so the caller must pass valid JSON, either an object or an array. The weather
	 * test reads "成功" back from the bean, which shows that the envelope's info reaches
	 * weather_Info.
	 */
	private static List<?> parse(BaseTask task, String data) {
		return task.parseRequestString("{\"access\":\"1\",\"accessinfo\":\"ok\",\"state\":\"1\",\"info\":\"成功\",\"data\":"
				+ data + "}").getListResponse();
	}

	/**
	 * String.join appends a null part as "null", so a missing field shows up in the compared text
	 * instead of throwing. For example, j("1005", "b.png") gives "1005|b.png".
	 */
	private static String j(String... parts) {
		return String.join("|", parts);
	}

	/**
	 * Items are passed already comma-separated: rs("{a},{b}") gives {"rs":[{a},{b}]}.
	 */
	private static String rs(String items) {
		return "{\"rs\":[" + items + "]}";
	}

	/** The tasks reading data.rs, one item each per element, with the server keys renamed as the beans keep them. */
	@Test
	public void rsListsGiveOneItemPerElement() {
		// Two elements give two beans in array order, and index 1 is checked to prove that order
		// is kept.
		List<?> focus = parse(new FocusPicsTask(ctx, URL, null, null),
				rs("{\"contentid\":\"1001\",\"thumb\":\"a.png\"},{\"contentid\":\"1005\",\"thumb\":\"b.png\"}"));
		assertEquals(2, focus.size());
		FocusPics_info f = (FocusPics_info) focus.get(1);
		assertEquals("1005|b.png", j(f.getContentid(), f.getThumb()));

		CatVedioList_info v = (CatVedioList_info) parse(new CatVideoListTask(ctx, URL, null, null),
				rs("{\"catid\":\"109\",\"name\":\"甜甜\",\"contentid\":\"1002\",\"title\":\"周末\",\"thumb\":\"t.png\",\"description\":\"d\"}")).get(0);
		assertEquals("甜甜|1002|周末|t.png|d", j(v.getName(), v.getContentid(), v.getTitle(), v.getThumb(), v.getDescription()));

		GetRecord_info r = (GetRecord_info) parse(new GetrecordTask(ctx, URL, null, null),
				rs("{\"contentid\":\"1003\",\"thumb\":\"t.png\",\"description\":\"d\",\"catthumb\":\"c.png\",\"catname\":\"小雨\"}")).get(0);
		// The server's catthumb comes back through getTouxiang, under a different name.
		assertEquals("1003|t.png|d|c.png|小雨", j(r.getContentid(), r.getThumb(), r.getDescription(), r.getTouxiang(), r.getCatname()));

		weather_Info w = (weather_Info) parse(new WeatherInfoTask(ctx, URL, null, null),
				rs("{\"cityname\":\"广州\",\"weatherinfo\":\"多云\",\"forcaststartdt\":\"2014-05-12 08:00\",\"lowtemp\":\"22\",\"hightemp\":\"28\","
						+ "\"temp\":\"23\",\"windd\":\"东风\",\"windv\":\"微风\",\"humidity\":\"48\"}")).get(0);
		// weatherinfo is read back through getWeatherString, forcaststartdt through getTime and
		// temp through getTemperature.
		assertEquals("成功|广州|多云|2014-05-12 08:00|22|28|23|东风|微风|48", j(w.getInfo(), w.getCityname(), w.getWeatherString(), w.getTime(),
				w.getLowtemp(), w.getHightemp(), w.getTemperature(), w.getWindd(), w.getWindv(), w.getHumidity()));

		// totla and page sit beside rs rather than inside each item, yet the comment bean returns
		// them too: "12" and "2".
		CommentList_Info c = (CommentList_Info) parse(new GetCommentTask(ctx, URL, null, null), "{\"totla\":\"12\",\"page\":\"2\",\"rs\":["
				+ "{\"contentid\":\"1001\",\"content\":\"好\",\"nickname\":\"阿明\",\"photo\":\"p.png\",\"time\":\"t1\"}]}").get(0);
		assertEquals("12|2|1001|好|阿明|p.png|t1", j(c.getTotla(), c.getGetPage(), c.getContentid(), c.getContent(),
				c.getNickname(), c.getPhotopath(), c.getTime()));
	}

	/** catinfo's data is the array itself, videopage's a single object (ios_500 is the stream), picture groups nest their pictures. */
	@Test
	public void otherShapesOfData() {
		// Here data is a bare array, not wrapped in rs.
		Catinfo_info cat = (Catinfo_info) parse(new CatinfoTask(ctx, URL, null, null),
				"[{\"catid\":\"109\",\"name\":\"甜甜\",\"thumb\":\"o.png\",\"description\":\"主播\"}]").get(0);
		assertEquals("109|甜甜|o.png|主播", j(cat.getCatid(), cat.getName(), cat.getThumb(), cat.getDescription()));

		// data is a single object, and the list still holds exactly one bean.
		List<?> page = parse(new VideoPageTask(ctx, URL, null, null), "{\"contentid\":\"1001\",\"catid\":\"109\",\"title\":\"早知道\","
				+ "\"thumb\":\"r.png\",\"ios_500\":\"u500\",\"description\":\"d\"}");
		assertEquals(1, page.size());
		Videopage_info p = (Videopage_info) page.get(0);
		// getAndroid_500 returns the value sent as ios_500, "u500".
		assertEquals("1001|109|早知道|r.png|u500|d", j(p.getContentid(), p.getCatid(), p.getTitle(), p.getThumb(), p.getAndroid_500(), p.getDescription()));

		// picture_gorup is spelled as the server sends it. Each group's childs list gets one entry
		// per inner thumb: two for 3001 and one for 3002.
		List<?> groups = parse(new PictureGroupTask(ctx, URL, null, null), rs(
				"{\"contentid\":\"3001\",\"picture_gorup\":[{\"thumb\":\"1.png\"},{\"thumb\":\"2.png\"}]},{\"contentid\":\"3002\",\"picture_gorup\":[{\"thumb\":\"3.png\"}]}"));
		PictureGroup_info g0 = (PictureGroup_info) groups.get(0), g1 = (PictureGroup_info) groups.get(1);
		// Reading the expected text left to right: 2 groups, 2 children for the first, 1 for the
		// second, the first group's second thumb, and the second group's only thumb.
		assertEquals("2|2|1|2.png|3.png", j("" + groups.size(), "" + g0.getChilds().size(), "" + g1.getChilds().size(),
				g0.getChilds().get(1).getThumb(), g1.getChilds().get(0).getThumb()));
	}

	/** An answer without data (here the server's answer to an unknown action) reaches each task's callback as null. */
	@Test
	public void answerWithoutDataGivesNull() throws Exception {
		// The callback appends one entry per call. The read of got.get(tasks.length) below relies
		// on each of the eight tasks calling back exactly once before the ninth does.
		final List<Response> got = new ArrayList<Response>();
		BaseTask.CallBack cb = new BaseTask.CallBack() {
			@Override
			public void onDataBack(Response response) {
				got.add(response);
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		// Each map value carries the whole "key=value" text, not just the value.
		map.put("auth_key", "auth_key=YOUR_AUTH_KEY");
		map.put("action", "action=none");
		BaseTask[] tasks = { new FocusPicsTask(ctx, URL, map, cb), new CatinfoTask(ctx, URL, map, cb),
				new CatVideoListTask(ctx, URL, map, cb), new VideoPageTask(ctx, URL, map, cb), new PictureGroupTask(ctx, URL, map, cb),
				new GetCommentTask(ctx, URL, map, cb), new GetrecordTask(ctx, URL, map, cb), new WeatherInfoTask(ctx, URL, map, cb) };
		// All eight tasks run together, so callbacks can arrive in any order; that is why every
		// entry gets the same null check.
		for (BaseTask t : tasks)
			t.execute();
		Host.waitFor(() -> got.size() == tasks.length);
		for (Response r : got)
			assertEquals(null, r);
		// the same server answers a known action, so the nulls above are the parses', not the connection's
		map.put("action", "action=catinfo");
		map.put("catid", "catid=108");
		new CatinfoTask(ctx, URL, map, cb).execute();
		Host.waitFor(() -> got.size() == tasks.length + 1);
		// The ninth answer sits at index tasks.length (8); catid 108 yields three anchors.
		assertEquals(3, got.get(tasks.length).getListResponse().size());
	}
}
