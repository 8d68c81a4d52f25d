/*
 * Saves 12 history records through FileService, the last one without a contentid. getData must
 * return the newest ten minus that one, newest first, with every field of each record kept.
 */
package com.special.data;

import static org.junit.Assert.assertEquals;

import com.special.info.GetRecord_info;
import com.special.tools.FileService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history database gives back the newest ten rows, minus those without contentid. */
@RunWith(RobolectricTestRunner.class)
public class FileServiceTest {

	private static GetRecord_info record(String contentid, int n) {
		GetRecord_info r = new GetRecord_info();
		r.setThumb("thumb" + n);
		r.setTouxiang("head" + n);
		r.setDescription("desc" + n);
		r.setCatname("cat" + n);
		r.setContentid(contentid);
		return r;
	}

	@Test
	public void newestTenWithoutRowsLackingContentid() {
		FileService service = new FileService(RuntimeEnvironment.getApplication());
		for (int n = 1; n <= 11; n++)
			service.save(record("c" + n, n));
		// Saved last, so it is the newest row.
		service.save(record(null, 12));

		ArrayList<GetRecord_info> got = service.getData();
		// rows 12..3 are the newest ten; row 12 has no contentid
		assertEquals(9, got.size());
		GetRecord_info first = got.get(0);
		assertEquals("thumb11|head11|desc11|cat11|c11", first.getThumb() + "|" + first.getTouxiang() + "|"
				+ first.getDescription() + "|" + first.getCatname() + "|" + first.getContentid());
		// Index 8 is the oldest row returned, c3. Rows c1 and c2 fall outside the newest ten.
		assertEquals("c3", got.get(8).getContentid());
	}
}
