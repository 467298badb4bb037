/*
 * Editing a filter cell prints each comma-separated token and keeps it for getTokens; the empty
 * token between two commas is dropped, and an empty cell prints a notice and yields no tokens.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.table.TableModel;

import org.junit.Test;

public class bsmFilterTest {

	@Test
	public void editPrintsAndKeepsItsTokens() throws Exception {
		final bsmFilter f = new bsmFilter();
		final TableModel m = f.tbl.getModel();
		String out = TestSupport.stdout(() -> {
			m.setValueAt("root,,192.0.2.10", bsmFilter.INCLUDE, 1);
			m.setValueAt("", bsmFilter.EXCLUDE, 1);
		});
		assertEquals(String.format("Include Filter: root%nInclude Filter: 192.0.2.10%nNo Exclude Filter tokens specified%n"), out);
		assertArrayEquals(new String[] {"root", "192.0.2.10"}, f.getTokens(bsmFilter.INCLUDE));
		assertEquals(0, f.getTokens(bsmFilter.EXCLUDE).length);
	}
}
