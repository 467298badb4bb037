/*
 * Shows query results in a window holding a ten-column, read-only JTable with Save and Close
 * buttons. The table model reads the enclosing frame's data array on every call, so setData swaps
 * in a new array and fires a change event to redraw. Close only hides the window. main is a demo
 * whose Show button builds one more dummy row on each click.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class resultTable extends JFrame {

	static int SIZE = 10;

	private MyTableModel myModel;
	private JPanel panel = new JPanel();
	private Vector v;
	/**
	 * Row counter for the demo: nexti increments it and geti reads it.
	 */
	private int idx = 0;

    /**
     * Starts as one blank row. Each row needs at least ten entries because the model reports ten
     * columns.
     */
    String[][] data = { { "", "", "", "", "", "", "", "", "", "", "" } };

    JTable tbl = null;

	public resultTable() {

		super("BSM Query Results");

		panel.setLayout(new BorderLayout(2,2));

		myModel = new MyTableModel();
		tbl = new JTable(myModel);

		tbl.setPreferredScrollableViewportSize(new Dimension(768, 120));

		JScrollPane scrollPane = new JScrollPane( tbl );

		panel.add(scrollPane, BorderLayout.CENTER);   
		
		JButton b = new JButton("Close");
		
		b.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					resultTable.this.setVisible(false);
				}
			}
		);

	    JButton save = new JButton("Save");

	    save.addActionListener(
			new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
					System.out.println("saving");
					try {
						final JFileChooser chooser = new JFileChooser();
						int returnVal = chooser.showSaveDialog(resultTable.this);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							SaveTable st = new SaveTable();
							// The chosen file and the live JTable go to SaveTable. Cancelling the
							// dialog writes nothing.
							st.save(tbl, chooser.getSelectedFile());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
	      		}
			}
		);
	    
		JPanel bp = new JPanel();

		// A plain JPanel uses FlowLayout, which ignores the CENTER constraint, so the buttons sit
		// side by side in the order added.
		bp.add(save, BorderLayout.CENTER);
		bp.add(b, BorderLayout.CENTER);

		panel.add(bp, BorderLayout.SOUTH);

		this.getContentPane().add( panel );
		this.pack();

	}

	public JPanel getPane() {
		return panel;
	}
    
	public int nexti() {
		return ++idx;
	}

	public int geti(){
		return idx;
	}
	
	public void setData(String[][] d) {
		data = d;
		myModel.fireTableDataChanged();
		this.setVisible(true);
	}

	/**
	 * Use after changing cells of the current data array in place, so the view repaints without
	 * the array being replaced.
	 */
	public void dataChanged() {
		myModel.fireTableDataChanged();
	}
	
	class MyTableModel extends AbstractTableModel {

		final String[] columnNames = { 
			"Event", 
			"Time Stamp", 
			"Eff UID", 
			"Eff GID", 
			"Real UID", 
			"Real GID",
			"PID",
			"HostID",
     		"Text",
         	"Return"			
		};
		
	    public int getColumnCount() {
	    	return this.columnNames.length;
		}
		
		public int getRowCount() {
	    	return data.length;
		}
	 
		public String getColumnName(int col) {
	    	return this.columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
	    	return data[row][col];
		}
		
		public boolean isCellEditable(int row, int col) { 
			return false; 
		}
	
		/**
		 * Never called from the view, since no cell is editable. A value that is not a String
		 * fails the cast.
		 */
		public void setValueAt(Object value, int row, int col) {
	    	data[row][col] = (String) value;
		}
	
	}

	public static void main(String[] args) {
 	
 		final resultTable t = new resultTable();
 	
 		JFrame f = new JFrame();
    
 		JPanel p = new JPanel();
 
 		JButton b = new JButton("Show");
 
 		b.addActionListener(
 				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// nexti runs first, so the first click gives one row, the second two, and
						// so on.
						String[][] d = new String[t.nexti()][SIZE];
 	
 						for (int i = 0; i < t.geti(); i++) {
 							d[i][0] = "evt" + i;
 		     			    d[i][1] = "tim" + i;
 						    d[i][2] = "euid" + i;
 						    d[i][3] = "egid" + i;
 						    d[i][4] = "ruid" + i;
 						    d[i][5] = "rgid" + i;
 						    d[i][6] = "pid" + i;
 		      			    d[i][7] = "hostid" + i;
							d[i][8] = "txt" + i;
						    d[i][9] = "rtn" + i;
 						}
      			        t.setData(d);
 	        		}
 				}
 		);
 		p.add(b);

 	f.addWindowListener(  
 				new WindowAdapter() {   
 					public void windowClosing(WindowEvent e  ) {
 		    			// Closing the demo launcher ends the program, unlike closing the result
 		    			// window.
 		    			System.exit(0);
 			    	}
 				}
 			);
 	    	
 	f.getContentPane().add(p);
 	f.pack();
 	f.setVisible(true);
 	}
}
