/*
 * Keeps a small key/value store in a plain file, held in a static Properties. reload replaces the
 * in-memory contents from disk, and save rewrites the whole file. The file alternates key and
 * value lines, so keys and values must not contain line breaks. init must run first to point the
 * file at the app's data directory and to make the open counter's key specific to the versionName.
 */
package lorlalin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Properties;

/**
 * 独立于主程序存储信息
 */
public class LorlalinConfig {

	private static String filePath = "lorlalin.cfg";
	private static Properties properties = new Properties();
	private static String openAppTimesKey = "open-app-times";

	/** 获得打开应用程序的次数 */
	public static int propOpenAppTimes() {
		int ret = 0;
		try {
			// An unparseable stored value is treated as 0 opens.
			ret = Integer.parseInt(getProperty(openAppTimesKey, "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	static void incrementOpenAppTimes() {
		// 已打开应用次数+1
		try {
			// Reads the current count, e.g. "2", stores "3" and writes the file immediately, so
			// the count survives a process kill.
			int times = Integer.parseInt(getProperty(openAppTimesKey, "0")) + 1;
			setProperty(openAppTimesKey, String.valueOf(times));
			save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}
	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
	public static void reload() {
		// 加载数据
		BufferedReader bf = null;
		try {
			// Clearing first means a missing or unreadable file leaves the store empty rather than
			// stale.
			properties.clear();
			bf = new BufferedReader(new InputStreamReader(
					new FileInputStream(filePath), "UTF-8"));
			while (true) {
				String name = bf.readLine();
				if (name == null) {
					break;
				}
				// The line after each key is its value. Pairs are consumed two lines at a time
				// until a key line is null.
				String value = bf.readLine();
				properties.setProperty(name, value);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bf != null) {
					bf.close();
				}
			} catch (Exception e) {
			}
		}
	}
	public static void removeProperty(String key) {
		properties.remove(key);
	}
	public static void save() {
		// 存储数据
		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filePath), "UTF-8"));
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				bw.write(entry.getKey().toString());
				bw.newLine();
				bw.write(entry.getValue().toString());
				bw.newLine();
			}
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}
	public static void init(LorlalinActivity activity) {
		// Until this runs, filePath is the relative default "lorlalin.cfg".
		filePath = "/data/data/" + activity.getPackageName() + "/lorlalin.cfg";
		
		reload();
		try {
			// The key embeds versionName: for "1.2" it becomes "open-app-1.2-times", so the count
			// restarts at 0 for each new version. If the lookup fails, the previous key is kept.
			openAppTimesKey = "open-app-" +
					activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + "-times";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
