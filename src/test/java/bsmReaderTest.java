/*
 * Feeds a fixed praudit -s listing to the reader and checks the rows it builds, the include and
 * exclude filters, and that a record missing its subject is skipped.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

import org.junit.Test;

public class bsmReaderTest {

	/**
	 * Each record runs from a header line to its return line; the file lines around them yield no
	 * row.
	 */
	static final String PRAUDIT_S = String.join("\n",
		"file,2026-12-01 08:05:00.120,/var/audit/trail",
		"header,69,2,AUE_ssh,,localhost,2026-12-01 08:05:00.120",
		"subject,100,100,10,100,10,1201,1201,0 0 192.0.2.10",
		"return,success,0",
		"header,98,2,AUE_OPEN_R,,localhost,2026-12-01 08:12:40.310",
		"subject,100,101,11,102,12,1215,1201,0 0 192.0.2.10",
		"path,/etc/shadow",
		"return,failure,-1",
		"header,112,2,AUE_OPEN_W,,localhost,2026-12-01 09:20:05.077",
		"subject,101,101,10,101,10,1330,1305,0 0 198.51.100.7",
		"text,report saved",
		"return,success,4",
		"file,2026-12-01 15:00:00.000,/var/audit/trail");

	private static Vector format(String[] inc, String[] exc) {
		return bsmReader.format(new BufferedReader(new StringReader(PRAUDIT_S)), inc, exc);
	}

	@Test
	public void recordsBecomeRows() {
		Vector v = format(new String[0], new String[0]);
		assertEquals(3, v.size());
		// The second record traced: event and time from the header, subject fields two to six, the
		// address after "0 0 ", the path, then the return status with its value.
		assertArrayEquals(new String[] {"AUE_OPEN_R", "2026-12-01 08:12:40.310", "101", "11", "102", "12",
			"1215", "192.0.2.10", "/etc/shadow", "failure,-1"}, (String[]) v.elementAt(1));
		assertEquals("report saved", ((String[]) v.elementAt(2))[8]);
	}

	@Test
	public void includeThenExcludeDropRows() {
		// Include keeps a record matching any token, the first by address and the third by
		// "report"; the second matches the address but "failure" then drops it.
		Vector v = format(new String[] {"192.0.2.10", "report"}, new String[] {"failure"});
		assertEquals(2, v.size());
		assertEquals("AUE_ssh", ((String[]) v.elementAt(0))[0]);
		assertEquals("AUE_OPEN_W", ((String[]) v.elementAt(1))[0]);

		// Tokens match as substrings: "192.0.2" drops both records from that address, leaving one.
		assertEquals(1, format(new String[0], new String[] {"192.0.2"}).size());
	}

	@Test
	public void recordWithoutSubjectIsSkippedAndTheReadGoesOn() {
		Vector v = bsmReader.format(new StringBuffer(PRAUDIT_S.replace("subject,100,100,10,100,10,1201,1201,0 0 192.0.2.10\n", "")));
		assertEquals(2, v.size());
		assertEquals("AUE_OPEN_R", ((String[]) v.elementAt(0))[0]);
	}
}
