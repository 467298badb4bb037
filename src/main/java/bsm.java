import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
*  A class defining the manner in which BSM events are segregated
*  in the Selection Table providing a user with a method to 
*  parameterize the audit trail.
* 
*/
public class bsm {
	/**
	 * Column indexes into each row of fields; SHORT and LONG are held in the rows but never shown
	 * by the table model.
	 */
	static int DESCRIPTION=0;
	static int SUCCESS=1;
	static int FAILURE=2;
	static int SHORT=3;
	static int LONG=4;

	JPanel panel;

	JScrollPane scrollPane;
	JTable tbl;

	/**
	 * Row 0 must stay "All": setValueAt treats row 0 as a broadcast and getParams skips it, so
	 * inserting a row above it breaks both.
	 */
	private Object[][] fields={
		{"All", new Boolean(false), new Boolean(false), "all", "All"},
		{"File Read", new Boolean(false), new Boolean(false), "fr", "file_read"},
		{"File Write", new Boolean(false), new Boolean(false), "fw", "file_write"},
		{"File Attribute Access", new Boolean(false), new Boolean(false), "fa", "file_attr_acc"},
		{"File Attribute Modification", new Boolean(false), new Boolean(false), "fm", "file_attr_mod"},
		{"File Creation", new Boolean(false), new Boolean(false), "fc", "file_creation"},
		{"File Deletion", new Boolean(false), new Boolean(false), "fd", "file_deletion"},
		{"File Close", new Boolean(false), new Boolean(false), "cl", "file_close"},
		{"Process Operations", new Boolean(false), new Boolean(false), "pc", "process"},
		{"Network Events", new Boolean(false), new Boolean(false), "nt", "network"},
		{"IPC Operations", new Boolean(false), new Boolean(false), "ip", "ipc"},
		{"Non-attributable Events", new Boolean(false), new Boolean(false), "na", "non_attrib"},
		{"Administration Actions", new Boolean(false), new Boolean(false), "ad", "administrative"},
		{"Login/Logout", new Boolean(false), new Boolean(false), "lo", "login_logout"},
		{"Application Events", new Boolean(false), new Boolean(false), "ap", "application"},
		{"IOCTL System Calls", new Boolean(false), new Boolean(false), "io", "ioctl"},
		{"Program Execution", new Boolean(false), new Boolean(false), "ex", "exec"},
		{"Miscellaneous", new Boolean(false), new Boolean(false), "ot", "other"},
	};

	private MyTableModel myModel;
	
	/**
	*  Constructor - here we set up the Selection Table
	*/
	public bsm() {
		// Title and basic layout
		panel=new JPanel();
		panel.setLayout(new java.awt.BorderLayout(2,2));

		// Set up underlying model and table
		myModel=new MyTableModel();
		tbl=new JTable(myModel);
		tbl.setPreferredScrollableViewportSize(new java.awt.Dimension(400,160));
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
	*  Get CLI parameters needed to parameterize user specified model:
	*  chars from short column preceded by plus (success) or minus (failure),
	*  starting at row 1
	*/
	public String getParams() {
		StringBuffer s=new StringBuffer();
		// Starting at 1 leaves out the "All" row; ticking All has already set every other row to
		// the same value.
		for (int i=1;i<fields.length;i++) {
			// Unboxing a null here would throw, so every row must keep non-null Boolean values in
			// the SUCCESS and FAILURE columns.
			if ((Boolean)fields[i][SUCCESS]) {
				s.append("+"+fields[i][SHORT]+",");
			}
			if ((Boolean)fields[i][FAILURE]) {
				s.append("-"+fields[i][SHORT]+",");
			}
		}
		// Drops the trailing comma, e.g. "+fr,-fw," becomes "+fr,-fw". With no box ticked the
		// result is null, not an empty string.
		if (s.length()>0) {
			return s.substring(0,s.length()-1);
		}
		else {
			return null;
		}
	}

	/**
	*  For caller to signal data change to the underlying Table Model
	*/
	public void dataChanged() {
		myModel.fireTableDataChanged();
	}

	/**
	*  Definition of a TableModel that defines the look and feel (Table rendering) of this Table
	*/
	class MyTableModel extends AbstractTableModel {
		final String[] columnNames={"Description","Success","Failure","Short","Long"};

		// Only use first 3 fields for now
		public int getColumnCount() {
			// Hides the Short and Long columns, so the table shows and edits only columns 0 to 2.
			return columnNames.length-2;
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
			// Activate the success and failure columns only
			if (col<1) {
				return false;
			}
			else {
				return true;
			}
		}

		public void setValueAt(Object value, int row, int col) {
			// if row=0=all, then set all to same boolean
         if (row==0) {
            // Also overwrites row 0 itself, so the All checkbox shows the value it pushed to every
            // row.
            for (int i=0;i<fields.length;i++) {
               fields[i][col]=value;
            }
            // A full refresh is needed because every row changed, not just the edited cell.
            fireTableDataChanged();
         }
         else {
            // single setting
			   fields[row][col]=value;
            fireTableCellUpdated(row,col);
         }
		}

		public Class getColumnClass(int c) {
			// Types are taken from row 0, so Boolean columns render as checkboxes. Row 0 must hold
			// a non-null value of each column's type.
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
      bsm b=new bsm();
      frame.getContentPane().add(b.getPanel(), BorderLayout.CENTER);
      frame.pack();
      frame.setVisible(true);
   }
}
