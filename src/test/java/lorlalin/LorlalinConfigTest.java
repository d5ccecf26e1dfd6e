/*
 * Checks LorlalinConfig's store: saved values survive a reload, unsaved edits don't, and each open
 * is counted.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorlalinConfigTest {

	@Test
	public void storesReloadsAndCountsOpensPerVersion() {
		GameStart.start();
		LorlalinConfig.setProperty("level", "7");
		LorlalinConfig.setProperty("name", "勇者");
		LorlalinConfig.save();
		LorlalinConfig.setProperty("level", "8");
		LorlalinConfig.removeProperty("name");
		// Reload discards the unsaved 8 and the removal, restoring what save wrote; the one start
		// counted as open 1.
		LorlalinConfig.reload();
		assertEquals("7", LorlalinConfig.getProperty("level"));
		assertEquals("勇者", LorlalinConfig.getProperty("name"));
		assertEquals("1", LorlalinConfig.getProperty("open-app-1.1-times"));

		LorlalinConfig.removeProperty("name");
		LorlalinConfig.save();
		LorlalinConfig.reload();
		assertNull(LorlalinConfig.getProperty("name"));
		// The two-argument getProperty gives the default when the key is absent.
		assertEquals("none", LorlalinConfig.getProperty("name", "none"));
	}

	@Test
	public void oddTrailingKeyAbandonsTheRestOfTheLoad() throws Exception {
		GameStart.start();
		FileOutputStream out = new FileOutputStream(GameStart.CONFIG_FILE);
		// The file holds a key line then a value line; the last key has none, and neither level
		// nor a numeric open count comes through.
		out.write("open-app-1.1-times\nx\nlevel\n".getBytes("UTF-8"));
		out.close();
		LorlalinConfig.reload();
		assertEquals(0, LorlalinConfig.propOpenAppTimes());
		assertNull(LorlalinConfig.getProperty("level"));
	}
}
