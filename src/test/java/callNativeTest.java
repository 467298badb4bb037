import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class callNativeTest {

	@Test
	public void countsTheRecordsTheCommandPrints() throws Exception {
		String out = TestSupport.stdout(() -> callNative.main(new String[] {
			"/usr/sbin/auditreduce -c +lo /var/audit/* | /usr/sbin/praudit -s"}));
		assertEquals(String.format("Result set = 8%n"), out);
	}
}
