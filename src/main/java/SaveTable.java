/*
 * Writes a JTable to a file as tab-separated text that a spreadsheet opens: a line of column
 * names, then one line per row. Tabs separate the cells because the cells themselves hold commas,
 * and a null cell is written empty.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JTable;

public class SaveTable {

	public void save(JTable tbl, File file) throws IOException {

		PrintWriter out = new PrintWriter(new FileWriter(file));

		try {
			for (int j = 0; j < tbl.getColumnCount(); j++)
				out.print((j > 0 ? "\t" : "") + tbl.getColumnName(j));
			out.println();

			for (int i = 0; i < tbl.getRowCount(); i++) {
				for (int j = 0; j < tbl.getColumnCount(); j++) {
					Object cell = tbl.getValueAt(i, j);
					out.print((j > 0 ? "\t" : "") + (cell == null ? "" : cell));
				}
				out.println();
			}
		} finally {
			out.close();
		}
	}
}
