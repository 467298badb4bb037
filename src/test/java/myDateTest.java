/*
 * Types values into the date panel's fields and checks the yyyyMMddHHmm string that checkDate
 * returns.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class myDateTest {

	/** Types month, day, year, hour and minute into the panel's fields, then checks them. */
	private static String check(myDate d, String... typed) {
		List<JTextField> fields = TestSupport.find(d.getPanel(), JTextField.class);
		for (int i = 0; i < typed.length; i++)
			fields.get(i).setText(typed[i]);
		return d.checkDate();
	}

	@Test
	public void outOfRangeFieldsKeepTheirValue() {
		myDate d = new myDate("Start Time");
		d.setDate("202611301015");
		// Month 13, hour 24 and minute 60 are out of range and keep their earlier values; day and
		// year are unchanged anyway.
		assertEquals("202611301015", check(d, "13", "30", "2026", "24", "60"));
		assertEquals("202603301015", check(d, "3", "30", "2026", "10", "15"));
	}

	@Test
	public void badDayBecomesOne() throws Exception {
		final myDate d = new myDate("Start Time");
		d.setDate("202611011015");
		String out = TestSupport.stdout(() -> assertEquals("202611011015", check(d, "11", "31", "2026", "10", "15")));
		assertEquals(String.format("Day 31 invalid. Set day to 1.%n"), out);

		// 29 February stands in 2028 and 2000 but becomes day 1 in 2027 and in 1900, a century
		// year not divisible by 400.
		assertEquals("202802291015", check(d, "2", "29", "2028", "10", "15"));
		assertEquals("200002291015", check(d, "2", "29", "2000", "10", "15"));
		assertEquals("202702011015", check(d, "2", "29", "2027", "10", "15"));
		assertEquals("190002011015", check(d, "2", "29", "1900", "10", "15"));
	}
}
