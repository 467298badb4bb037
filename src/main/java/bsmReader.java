/*
 * Converts a text audit listing into table rows. A record starts at a line beginning with "header"
 * and runs through the next line beginning with "return". Its header and subject lines are split
 * on commas, and selected fields plus the text and return values fill a ten-string row. The
 * three-argument format builds every row first, then drops rows by substring matching through
 * found.
 */
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

public class bsmReader {

	static Vector format(BufferedReader in, String[] inc, String[] exc) {

		Vector v = format(in);

		boolean doInc = false;
		boolean doExc = false;

		if (inc.length > 0)
			doInc = true;
		if (exc.length > 0)
			doExc = true;

		// Walks backwards so that remove(i) only shifts rows already examined.
		for (int i = v.size() - 1; i >= 0; i--) {

			String[] elem = (String[]) v.elementAt(i);

			// A row passes the include list only if some field contains some include pattern, and
			// it is then still tested against the exclude list. An empty list skips its test.
			if (doInc && !found(elem, inc))
				v.remove(i);
			else if (doExc && found(elem, exc))
				v.remove(i);

		} // for

		return v;
	}

	static Vector format(StringBuffer buf) {
		BufferedReader in = new BufferedReader(new StringReader(buf.toString()));
		return format(in);
	}

	static Vector format(BufferedReader in) {

		Vector v = new Vector();
		String ss;

		try {

            while ((ss = in.readLine()) != null ) {

                if (ss.startsWith("header")) {
		            String header = strip(ss);
        			String subject = null;
        	        String text = null;
        	        String ret = null;
                	String unknown = null;

                	// read the record's lines up to and including its "return" line
                	do {
                		// If input ends before a "return" line, readLine gives null and the
                		// resulting exception ends the whole read, keeping the rows already added.
                		ss = in.readLine();
                		if (ss.startsWith("subject"))
                			subject = strip(ss);
                		else if (ss.startsWith("text"))
                			text = strip(ss);
                		else if (ss.startsWith("path"))
                			text = strip(ss);
                		else if (ss.startsWith("return"))
                			ret = strip(ss);
                		else
                			unknown = ss;
                	} while (!ss.startsWith("return"));

                    // A record without a full subject line is skipped, and the read goes on.
                    try {
                        // strip has already dropped the token before the first comma, so index 0 is
                        // the field after it. For example, header text "81,2,AUE_telnet,,..." gives
                        // h[2] = "AUE_telnet".
                        String[] h = bsmReader.parse(header, ',');
                        String[] sub = bsmReader.parse(subject, ',');
                        String[] rset =  {
                            h[2],                     // event
                            h[5],                     // timestamp
                            sub[1],                   // eff UID
                            sub[2],                   // eff GID
                            sub[3],                   // real UID
                            sub[4],                   // real GID
                            sub[5],                   // PID
                            sub[7].substring(sub[7].lastIndexOf(" ") + 1),   // host ID
							text,
							ret
                        };

						v.addElement(rset);
                    } catch (Exception e) {}
				}
			}

		} catch (Exception e) {}

		return v;
	}

	static boolean found(String[] s, String[] match) {

		for (int m = 0; m < match.length; m++)
			for (int i = 0; i < s.length; i++) {
				if (s[i] != null)
					if (s[i].indexOf(match[m]) >= 0)
						return true;
			}
		return false;
	}

	static String strip(String s) {
		// With no comma, indexOf gives -1, so the whole string is returned.
		return s.substring(s.indexOf(',') + 1, s.length());
	}

	static String[] parse(String s, int ch) {

		int beg = 0;
		int next = 0;
		int last = s.lastIndexOf(ch);

		Vector v = new Vector();

		if (last < 0) {
			System.out.println("Error: delimiter not found!");
			return null;
		}

		// Trace for "a,b,,c": last = 4, the loop adds "a", "b" and "", the tail adds "c", and the
		// returned array is [a, b, "", c, ""].
		do {
			next = s.indexOf(ch, beg);
			v.addElement(s.substring(beg, next));
			beg = next + 1;
		} while (next < last);

		if (last < s.length())
		 v.addElement(s.substring(last + 1));

		String[] rset = new String[v.size()+1]; // extra element set to ""
		rset[v.size()] = "";

		for (int i = 0; i < v.size(); i++)
			rset[i] = (String) v.elementAt(i);

		return rset;
	}

	public static void main(String[] arg) {

	    String s = "81,2,AUE_telnet,,Wed 29 Nov 2000 12:18:01 PM EST, + 570001242 msec";
		String x[] = bsmReader.parse(s, ',');

		System.out.println("Size of Result Set = " + x.length);
		System.out.println("Event    : " + x[2]);
		System.out.println("TimeStamp: " + x[4]);
		for (int i = 0; i < x.length; i++)
		    System.out.println("x[" + i + "]: " + x[i]);
	}
}
