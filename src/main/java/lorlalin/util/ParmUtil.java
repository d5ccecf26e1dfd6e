package lorlalin.util;

import java.util.Properties;

public class ParmUtil {

	/**
	 * Parses "key=value" pairs joined by "&"; each pair splits at its first "=", and a piece
	 * without "=" is skipped.
	 */
	public static Properties parseParms(String parmString) {
		Properties parms = new Properties();
		for (String parm : parmString.split("&")) {
			int i = parm.indexOf('=');
			if (i >= 0) {
				// Splitting at the first "=" keeps any later ones in the value: "a=b=c" gives a ->
				// "b=c". A repeated key keeps its last value.
				parms.setProperty(parm.substring(0, i), parm.substring(i + 1));
			}
		}
		return parms;
	}
}
