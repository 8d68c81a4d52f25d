/*
 * Robolectric tests of the share features on a 360×640 dp screen: the home screen's share button,
 * which opens a OnekeyShare panel holding today's weather text, and the four share buttons of
 * MyCustomDialog. The home test first presses the button with the CMS test server stopped. It then
 * restarts the server and checks the panel's text, its SMS entry, and two platform entries by the
 * toasts they leave. The private click helper finds an entry in a dialog by its label, so the
 * tests rely on the panel showing its entries as text.
 */
package com.special.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.tools.AppUtils;
import com.special.widget.MyCustomDialog;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** The share panel shows today's weather of the current city; 短信分享 hands it to the messaging app; Twitter gets ShareContentCustomizeDemo's text. */
	@Test
	public void homeShare() throws Exception {
		// before any weather has come (a first start with no server) the button shows nothing
		stub.cms.CmsServer.stop();
		// The server is restarted in finally on port 8888, so a failed assertion still leaves it
		// running for the rest of this test and for later ones.
		try {
			Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.title_share).performClick();
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			stub.cms.CmsServer.start(8888);
		}
		// The stored city decides whose weather comes back, and the expected text below is the one
		// for 深圳.
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "City_Save_Loc", "City_Save_Loc", "深圳");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Weather arrives asynchronously; pressing share before it has arrived shows no panel, as
		// the first block checks.
		Host.waitFor(() -> ((TextView) menu.findViewById(R.id.home_text_describe)).getText().length() > 0);
		String text = "今天深圳多云,气温25~31°,风向北风,风速4-5级";
		menu.findViewById(R.id.title_share).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(panel.getWindow().getDecorView()).contains(text));
		click(panel, "短信分享");
		Intent sms = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(text, sms.getStringExtra("sms_body"));
		// The OnekeyShare used here only runs an own entry's listener, so the panel being gone
		// shows that the app's SMS listener closed it itself.
		assertFalse(panel.isShowing());

		// Each share closed the panel, so the button is pressed again and the latest dialog is the
		// new panel.
		menu.findViewById(R.id.title_share).performClick();
		click(ShadowDialog.getLatestDialog(), "SinaWeibo");
		// SinaWeibo's toast carries the weather text unchanged; Twitter's below carries the text
		// the share callback put in its place.
		assertEquals("SinaWeibo 分享成功：" + text, ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.title_share).performClick();
		click(ShadowDialog.getLatestDialog(), "Twitter");
		assertEquals("Twitter 分享成功：去分享吧！", ShadowToast.getTextOfLatestToast());
	}

	/** Each of MyCustomDialog's four buttons opens a share and closes the dialog. */
	@Test
	public void dialogButtonsShare() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A new dialog is made each round, because a pressed button closes the one shown.
		for (int id : new int[] { R.id.clickbtn_sina, R.id.clickbtn_qq, R.id.clickbtn_qzone, R.id.clickbtn_renren }) {
			MyCustomDialog d = new MyCustomDialog(a, "分享", null);
			d.show();
			d.findViewById(id).performClick();
			assertFalse(d.isShowing());
			// A different dialog that is showing means the button opened a second dialog rather
			// than only closing the first.
			assertNotSame(d, ShadowDialog.getLatestDialog());
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	private static void click(Dialog d, String label) {
		ArrayList<View> found = new ArrayList<View>();
		d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Uses the first view whose text contains the label, ignoring case; with no match, get(0)
		// throws IndexOutOfBoundsException and the test fails there.
		found.get(0).performClick();
	}
}
