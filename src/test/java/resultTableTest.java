/*
 * Checks that SaveTable writes the result table's column names and rows tab-separated, and that
 * the demo window adds one row for each click of Show.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class resultTableTest {

	@Test
	public void saveWritesTheShownTableTabSeparated() throws Exception {
		resultTable rt = new resultTable();
		String[][] rows = new String[1][resultTable.SIZE];
		Arrays.fill(rows[0], "x");
		rows[0][0] = "AUE_OPEN_W";
		// A null cell must come out empty, giving two adjacent tabs before the return column.
		rows[0][8] = null;
		rows[0][9] = "success,4";
		rt.setData(rows);
		rt.setVisible(false);

		File f = File.createTempFile("results", ".tsv");
		f.deleteOnExit();
		new SaveTable().save(rt.tbl, f);
		assertEquals(Arrays.asList(
			"Event\tTime Stamp\tEff UID\tEff GID\tReal UID\tReal GID\tPID\tHostID\tText\tReturn",
			"AUE_OPEN_W\tx\tx\tx\tx\tx\tx\tx\t\tsuccess,4"), Files.readAllLines(f.toPath()));
	}

	@Test
	public void demoShowAddsARowAClick() throws Exception {
		SwingUtilities.invokeAndWait(() -> resultTable.main(new String[0]));
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.getClass() == JFrame.class && w.isShowing()) {
				final JButton show = TestSupport.button((JFrame) w, "Show");
				SwingUtilities.invokeAndWait(() -> { show.doClick(); show.doClick(); });
			}
		resultTable rt = TestSupport.window(resultTable.class);
		assertEquals(2, rt.tbl.getRowCount());
		assertEquals("hostid1", rt.tbl.getValueAt(1, 7));
		rt.setVisible(false);
	}
}
