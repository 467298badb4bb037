/*
 * Runs the main window on the event thread, opens a trail through its file chooser, ticks an event
 * class and a filter, and checks the messages and the result window; other tests cover input
 * errors and a trail whose name has no stop part. The helpers find fields, tables and buttons in
 * the order they were added, so an index picks a specific widget.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the main window as a user does, over the sample trail that stubs/install puts in /var/audit. */
public class bsmGUITest {

	static final File TRAIL = new File("/var/audit/20261201080000.20261201170000.localhost");

	private bsmGUI gui;

	@Before
	public void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			gui = new bsmGUI("BSM GUI");
			gui.pack();
			gui.setVisible(true);
		});
	}

	@After
	public void close() {
		gui.dispose();
	}

	private void open(final File trail) throws Exception {
		// invokeLater, not invokeAndWait: the click opens a modal chooser that holds the event
		// thread until it closes, so the test polls for the dialog instead.
		SwingUtilities.invokeLater(() -> TestSupport.button(gui, "Open").doClick());
		final JFileChooser chooser = TestSupport.find(TestSupport.window(JDialog.class), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(trail);
			chooser.approveSelection();
		});
		// the Open handler goes on after the dialog closes: wait for its message, then for its end
		for (int tries = 0; tries < 100 && !messages().endsWith("Open: " + trail.getName()); tries++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {});
	}

	private String messages() {
		return TestSupport.find(gui, JTextArea.class).get(0).getText();
	}

	private String execute() throws Exception {
		SwingUtilities.invokeAndWait(() -> TestSupport.button(gui, "Execute").doClick());
		return messages();
	}

	/** Month, day, year, hour and minute of the Start Time (from 0) or Stop Time (from 5) fields. */
	private String shown(int from) {
		List<JTextField> f = TestSupport.find(gui, JTextField.class);
		return f.get(from).getText() + f.get(from + 1).getText() + f.get(from + 2).getText()
			+ f.get(from + 3).getText() + f.get(from + 4).getText();
	}

	/**
	 * Formats in the default time zone, so expectations track whatever zone is in force, including
	 * the one notTerminatedTrailStopsNow sets.
	 */
	private static String local(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	@Test
	public void openTickFilterExecuteShowsRows() throws Exception {
		open(TRAIL);
		assertEquals(local("MMddyyyyHHmm", 1796112000000L), shown(0));
		assertEquals(local("MMddyyyyHHmm", 1796144400000L), shown(5));

		List<JTable> tables = TestSupport.find(gui, JTable.class);
		// Row 13 is the row that bsmTest shows giving lo, so its SUCCESS tick yields the "-c +lo"
		// expected in the command below.
		tables.get(0).getModel().setValueAt(Boolean.TRUE, 13, bsm.SUCCESS);
		// The second table is the filter table; only records holding this address are expected to
		// remain.
		tables.get(1).getModel().setValueAt("192.0.2.10", bsmFilter.INCLUDE, 1);
		String messages = execute();
		assertTrue(messages, messages.contains("Open: " + TRAIL.getName()));
		assertTrue(messages, messages.contains("/usr/sbin/auditreduce -c +lo -a 202612010800 '" + TRAIL + "'"));
		assertTrue(messages, messages.endsWith("Result Set size = 4 entries"));

		resultTable rt = TestSupport.window(resultTable.class);
		assertEquals(4, rt.tbl.getRowCount());
		String[] first = new String[resultTable.SIZE];
		for (int col = 0; col < first.length; col++)
			first[col] = (String) rt.tbl.getValueAt(0, col);
		// Text is null because the first record has no text or path token; the time stamp is
		// formatted in the local zone like the fields.
		assertArrayEquals(new String[] {"AUE_ssh", local("yyyy-MM-dd HH:mm:ss.SSS", 1796112300120L),
			"100", "10", "100", "10", "1201", "192.0.2.10", null, "success,0"}, first);
		assertEquals("AUE_login", rt.tbl.getValueAt(2, 0));
		rt.setVisible(false);
	}

	@Test
	public void mistakesAreReported() throws Exception {
		assertTrue(execute().endsWith("Error: File not selected?"));
		open(TRAIL);
		// Nothing is ticked, for which bsmTest shows getParams returning null, and this is
		// reported as an empty result set.
		assertTrue(execute().endsWith("Error: Empty result set - events of specified type not encountered."));

		// Field 2 is the Start year; 2027 puts the start after the trail's stop time.
		TestSupport.find(gui, JTextField.class).get(2).setText("2027");
		assertTrue(execute().contains("Error: Start time > Stop time"));
	}

	@Test
	public void notTerminatedTrailStopsNow() throws Exception {
		TimeZone utc = TimeZone.getDefault();
		// A different default zone checks that the stop time shown follows the local zone; the
		// previous default is restored afterwards.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			File trail = new File(System.getProperty("java.io.tmpdir"), "20261201080000.not_terminated.localhost");
			trail.createNewFile();
			trail.deleteOnExit();
			String before = local("MMddyyyyHHmm", System.currentTimeMillis());
			open(trail);
			String stop = shown(5);
			// A trail named not_terminated is expected to stop now; either time read around the
			// open is accepted, since the minute may change meanwhile.
			assertTrue(stop, stop.equals(before) || stop.equals(local("MMddyyyyHHmm", System.currentTimeMillis())));
		} finally {
			TimeZone.setDefault(utc);
		}
	}
}
