/*
 * Checks the audit report over the sample trail: logins paired with logouts, per-user totals and
 * cost, the running-session check, and reading a command's records while it floods its error
 * stream.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The report over the sample trail that stubs/install puts in /var/audit. */
public class bsmAuditTest {

	@Test
	public void reportPairsLoginsWithLogouts() throws Exception {
		String out = TestSupport.stdout(() -> bsmAudit.main(new String[0]));
		// A logout whose login is absent is reported before anything else.
		assertTrue(out, out.startsWith(String.format("login for pid 999 not found%n")));
		assertTrue(out, out.matches("(?s).*   100   1201 6172      192\\.0\\.2\\.10 [0-9/: ]{17} 02h30m00s \\R.*"));
		assertTrue(out, out.matches("(?s).*   101 4194400 6154    198\\.51\\.100\\.7 [0-9/: ]{17} 00h00m00s \\[Not Found\\]\\R.*"));
		assertFalse("the failed login is left out", out.contains("1320"));
		// The two costs add up to the billable total: 1.50 plus 0.38 gives 1.88.
		assertTrue(out, out.contains("               100, Total:03h00m02s Cost:$1.50"));
		assertTrue(out, out.contains("      198.51.100.7, Total:00h45m02s Cost:$0.38"));
		// Splitting yields one piece more than the matches while text follows the last one, so
		// this expects the total printed twice.
		assertEquals(2, out.split("Total Billable: \\$1\\.88").length - 1);
	}

	@Test
	public void activeSessionIsOneWhosePidRuns() {
		bsmAudit b = new bsmAudit();
		assertTrue(b.pidCheck(ProcessHandle.current().pid()));
		assertFalse(b.pidCheck(4194400));
	}

	@Test(timeout = 20000)
	public void activeSessionTotalHoldsWhenTheClockTicksBetweenItsLoops() {
		// Each pid check sleeps 1.1 s, so the clock passes a second boundary between the loops; a
		// record stamped ten seconds ago must still total at least 11.
		bsmAudit b = new bsmAudit() {
			public boolean pidCheck(long pid) {
				try {
					Thread.sleep(1100);
				} catch (InterruptedException e) {}
				return true;
			}
		};
		String[] sa = bsmReader.parse("1,".repeat(6) + (System.currentTimeMillis() / 1000 - 10) + ",1".repeat(13) + ",", 44);
		Vector<String[]> v = new Vector<String[]>();
		v.add(sa);
		assertTrue(b.getTotal(v) >= 11);
	}

	@Test(timeout = 20000)
	public void muchErrorOutputDoesNotStopTheRead() {
		assertEquals(10, new bsmAudit().doCmd("head -c 1000000 /dev/zero >&2; auditreduce -c +lo | praudit -rl").size());
	}
}
