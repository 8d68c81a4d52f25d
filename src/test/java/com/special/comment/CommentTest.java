/*
 * Drives the comment flow from a video page opened with contentid 1002. The page's comment button
 * starts CommentActivity. Sending an empty field only shows a toast and keeps the activity open,
 * while sending text makes it finish with a success toast. Reopening the page must then list that
 * text, so the stub server must both store and return the comment.
 */
package com.special.comment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.special.Host;
import com.special.ResideMenu.R;
import com.special.activity.history.CommentActivity;
import com.special.activity.history.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A comment sent from the video page's comment button is in that video's comments; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	private static HistoryActivity videoPage() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("contentid", "1002");
		return Robolectric.buildActivity(HistoryActivity.class, i).setup().get();
	}

	@Test
	public void sentCommentIsInTheVideosComments() throws Exception {
		HistoryActivity page = videoPage();
		page.findViewById(R.id.history_title_comment).performClick();
		Intent i = shadowOf(page).getNextStartedActivity();
		// Skips any other activity the page started first, to reach the CommentActivity intent.
		while (!i.getComponent().getClassName().equals(CommentActivity.class.getName()))
			i = shadowOf(page).getNextStartedActivity();
		final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, i).setup().get();

		comment.findViewById(R.id.suggest_send).performClick();
		assertEquals("评论不可为空呦！", ShadowToast.getTextOfLatestToast());
		// Idling after the empty send runs any posted work before checking that the activity did
		// not finish.
		shadowOf(getMainLooper()).idle();
		assertFalse(comment.isFinishing());

		((EditText) comment.findViewById(R.id.suggest_edit)).setText("雨后 & 晴 100%");
		// The text includes an ampersand and a percent sign, so the final check also covers that
		// these come back unchanged.
		comment.findViewById(R.id.suggest_send).performClick();
		// Finishing is awaited through the looper rather than checked at once, as the send
		// completes asynchronously.
		Host.waitFor(() -> comment.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		final HistoryActivity again = videoPage();
		Host.waitFor(() -> Host.texts(again.findViewById(R.id.detial_comment_page_listview)).contains("雨后 & 晴 100%"));
	}
}
