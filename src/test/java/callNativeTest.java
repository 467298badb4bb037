/*
 * Runs a shell pipeline through the command class and expects eight records, both from main and
 * from doCmd while the command writes a megabyte of zeros to its error stream.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class callNativeTest {

	@Test
	public void countsTheRecordsTheCommandPrints() throws Exception {
		String out = TestSupport.stdout(() -> callNative.main(new String[] {
			"/usr/sbin/auditreduce -c +lo /var/audit/* | /usr/sbin/praudit -s"}));
		assertEquals(String.format("Result set = 8%n"), out);
	}

	@Test(timeout = 20000)
	public void muchErrorOutputDoesNotStopTheRead() {
		assertEquals(8, new callNative().doCmd("head -c 1000000 /dev/zero >&2; "
			+ "/usr/sbin/auditreduce -c +lo | /usr/sbin/praudit -s", new String[0], new String[0]).size());
	}
}
