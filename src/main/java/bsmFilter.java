import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
*  A class defining the manner in which Result Sets are to be filtered.
*  'GREP' command string used in "get" command string for parameterization
*/
public class bsmFilter {
	static int INCLUDE=0;
	static int EXCLUDE=1;

	JPanel panel;

	JScrollPane scrollPane;
	JTable tbl;

	/**
	 * Row indexes match INCLUDE and EXCLUDE, and column 1 holds the comma-separated text.
	 */
	private Object[][] fields={
		{"Include Filter",""},
		{"Exclude Filter",""},
	};

	private MyTableModel myModel;

	/**
	*  Constructor -
	*/
	public bsmFilter() {
		panel=new JPanel();
		panel.setLayout(new java.awt.BorderLayout(2,2));
		// Set up underlying model and table
		myModel=new MyTableModel();
		tbl=new JTable(myModel);
		tbl.setPreferredScrollableViewportSize(new java.awt.Dimension(400,50));
		// Insure table has scrollpane so column labels scroll with table
		scrollPane=new JScrollPane(tbl);
		panel.add(scrollPane);
	}

	/**
	*  Get frame for this class
	*/
	public JPanel getPanel() {
		return panel;
	}

	/**
	*  For caller to signal data change to the underlying Table Model
	*/
	public void dataChanged() {
		myModel.fireTableDataChanged();
	}

	/**
	*  Return value of tokens 
	*/
	public String[] getTokens(int index) {
		// tokenize
		StringTokenizer tok=new StringTokenizer((String)fields[index][1],",");
		// Empty tokens are skipped, so "a,,b" gives two values and an empty cell gives an empty
		// array.
		int cnt=tok.countTokens();
		String[] rstr=new String[cnt];
		for (int i=0;i<cnt;i++) {
			rstr[i]=tok.nextToken();
		}
		return rstr;
	}
	
	/**
	*  Definition of a TableModel that defines the look and feel (Table rendering) of this Table
	*/
	class MyTableModel extends AbstractTableModel {
		final String[] columnNames={"Result Set Filter","Comma Separated Match Values (CSV)"};

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return fields.length;
		}
		
		public String getColumnName(int col) {
			return columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
			return fields[row][col];
		}

		public boolean isCellEditable(int row, int col) {
			// Only the match values column is editable
			if (col<1) {
				return false;
			}
			else {
				return true;
			}
		}

		public void setValueAt(Object value, int row, int col) {
			fields[row][col]=value;
		
			if (col>0) {
				fields[row][col]=value;
         }

         fireTableCellUpdated(row,col);

			// Re-tokenizes the row just edited and logs its values to stdout.
			String[] tok=bsmFilter.this.getTokens(row);
			if (tok.length==0) {
				System.out.println("No "+fields[row][0]+" tokens specified");
			}
			for (int i=0;i<tok.length;i++) {
				System.out.println(fields[row][0]+": "+tok[i]);
			}
		}

		public Class getColumnClass(int c) {
			// Row 0 decides each column's class, so both columns must stay non-null Strings.
			return getValueAt(0,c).getClass();
		}
	}

	public static void main(String[] args) {
		JFrame frame=new JFrame();
		frame.addWindowListener(
			new WindowAdapter() {
         	public void windowClosing(WindowEvent e) {
					System.exit(0); }
			});
		bsmFilter b=new bsmFilter();
		frame.getContentPane().add(b.getPanel(), BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}
}
