import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
* GUI for selecting, reducing and filtering BSM audit trails.
*/
public class bsmGUI extends JFrame implements ActionListener {
	// Timestamps (long) from filenames of the form x.y.not_terminated
	static String NOT_TERMINATED="not_terminated";
	/**
	 * Starting folder for the file chooser.
	 */
	static String DEFAULT_DIR="/var/audit";

	private myDate startDate;
	private myDate stopDate;
	private bsmFilter myFilter=new bsmFilter();

	private JTextArea ta=new JTextArea(2,40);
	private bsm selection=new bsm();

	// Chooser widget 
	private JFileChooser fc=new JFileChooser(DEFAULT_DIR);
	// Filename extensions as taken from filechooser choice
	private String fileStart=NOT_TERMINATED;
	/**
	 * These stay NOT_TERMINATED until a file is chosen. Parsing them in actionPerformed then
	 * throws, which shows the "File not selected?" message.
	 */
	private String fileStop=NOT_TERMINATED;

	// Output as a spreadsheet
	private resultTable rt=new resultTable();

	// Local host address
	private InetAddress addr=null;

	public bsmGUI(String title) {
		super(title);

		try {
			addr=InetAddress.getLocalHost();
		}
		catch(java.net.UnknownHostException e) {
			e.printStackTrace();
		}

		// Title and basic layout
		JPanel p=new JPanel();
		p.setLayout(new java.awt.BorderLayout(2,2));

		// 1. Date panel as NORTH border
		JPanel bsmp=new JPanel();
		bsmp.setLayout(new java.awt.BorderLayout(2,2));

		JPanel timep=new JPanel();
		startDate=new myDate("Start Time");
		timep.add(startDate.getPanel());

		stopDate=new myDate("Stop Time");
		timep.add(stopDate.getPanel());

		p.add(timep,BorderLayout.NORTH);

		// Bottom panel buttons
		JButton open=new JButton("Open");
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// And then get the filechooser if Open
				fileStart=NOT_TERMINATED;
				fileStop=NOT_TERMINATED;
				int returnVal=fc.showOpenDialog(bsmGUI.this);
				if (returnVal==JFileChooser.APPROVE_OPTION) {
					// set text of date or blank 
					String fname=fc.getSelectedFile().getName();
					bsmGUI.this.displayMessage("Open: "+fname);
					// take extensions if they exist - i.e. FROM file exp.
					int firstDot=fname.indexOf('.');
					int secondDot=fname.indexOf('.',firstDot+1);
					String startPart=fname.substring(0,firstDot);
					String stopPart=null;
					if (secondDot<0) {
						stopPart=fname.substring(firstDot+1);
					}
					else {
						stopPart=fname.substring(firstDot+1,secondDot);
					}

					// if extension is not long, then it exists, else set to now
					try {
						Long.parseLong(startPart);
						Long.parseLong(stopPart);
					}
					catch (Exception ex) {
						// An open audit file ends with not_terminated, so the stop field falls
						// back to the current time.
						if (stopPart.equals(NOT_TERMINATED)) {
							bsmGUI.this.stopDate.setDate(bsmGUI.this.stopDate.getNow());
						}
					}
					// set text
					bsmGUI.this.startDate.setDate(startPart,true);
					fileStart=bsmGUI.this.startDate.getDateString();
					bsmGUI.this.stopDate.setDate(stopPart,!stopPart.equals(NOT_TERMINATED));
					fileStop=bsmGUI.this.stopDate.getDateString();
				}
			}
		});

		// Execute button
		JButton execute=new JButton("Execute");
		execute.setActionCommand("Execute");
		execute.addActionListener(this);

		JButton exit=new JButton("Exit");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0); }
		});

		// 2. Filters in CENTER
		JPanel midp=new JPanel();
		midp.setLayout(new java.awt.BorderLayout(2,2));
		midp.add(selection.getPanel(),BorderLayout.NORTH);
		midp.add(myFilter.getPanel(),BorderLayout.SOUTH);

		p.add(midp,BorderLayout.CENTER);

		// 3. Run, Exit area at bottom
		JPanel bp=new JPanel();

		bp.add(open);
		bp.add(execute);
		bp.add(exit);

		// Add button panel first
		bsmp.add(bp,BorderLayout.CENTER);

		// Text area for messages
		ta.setEditable(false);
		JScrollPane sp=new JScrollPane(ta);
		bsmp.add(sp,BorderLayout.SOUTH);
		
		// Add (2) parts (top/bottom of bsm frame) to base panel
		p.add(bsmp,BorderLayout.SOUTH);

		getContentPane().add(p);

		addWindowListener(
			new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
					System.exit(0); }
			});
	}

	// local error
	private void displayMessage(String s) {
		ta.append("\n"+s);
	}

	// Handle 'Execute' button
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Execute")) {
			String start;
			String stop;

			// Compare user entered date times to filechooser date time
			try {
				start=startDate.checkDate();
				// Clamps the user's range to the chosen file's range. Note that start and stop
				// keep the values entered before clamping.
				if (Long.parseLong(start)<Long.parseLong(fileStart)) {
					startDate.setDate(fileStart);
				}

				stop=stopDate.checkDate();
				if (Long.parseLong(stop)>Long.parseLong(fileStop)) {
					stopDate.setDate(fileStop);
				}

				// Error here: all inputs are valid, but start time > stop time
				if (Long.parseLong(start)>Long.parseLong(stop)) {
					displayMessage("Error: Start time > Stop time");
					// When the range is inverted, it collapses to stop so that only -a is sent.
					start=stop;
				}
			}
			catch (Exception ex) {
				displayMessage("Error: File not selected?");
				return;
			}

			// Set 'timestr' for auditreduce: -a always, -b only if stop differs
			String timeStr=" -a "+startDate.getDateString();
			// -b is added only when the range is not empty and the stop is not the file's own end.
			if (!start.equals(stop)) {
				if (!stop.equals(fileStop)) {
					timeStr+=" -b "+stopDate.getDateString();
				}
			}

			// 'File' set by usual means, file should be valid now
			// (path is single-quoted for the shell)
			String cli="/usr/sbin/auditreduce -c "+selection.getParams()+timeStr+
				" '"+(fc.getCurrentDirectory()+File.separator+
				fc.getSelectedFile().getName()).replace("'","'\\''") +
				"' 2>/dev/null | /usr/sbin/praudit -s";

			String[] inc=myFilter.getTokens(bsmFilter.INCLUDE);
			String[] exc=myFilter.getTokens(bsmFilter.EXCLUDE);

      		callNative cmd=new callNative();

			// Vector of String[]'s
			System.out.println(cli);
			Vector v=cmd.doCmd(cli,inc,exc);
			int size=v.size();

			displayMessage(cli);

			// Create result set
			displayMessage("Result Set size = "+size+" entries");
			if (size>0) {
				// Each result row is cut to resultTable.SIZE fields, so every row from doCmd must
				// have at least that many elements.
				String[][] rset=new String[size][resultTable.SIZE];
				String[] elem;
				for (int i=0;i<size;i++) {
					elem=(String[])v.elementAt(i);
					for (int j=0;j<resultTable.SIZE;j++) {
						rset[i][j]=elem[j];
					}
				}
				rt.setData(rset);
			}
			else {
				displayMessage("Error: Empty result set - events of specified type not encountered.");
			}
		}
	}

   public static void main(String[] args) {
		bsmGUI f=new bsmGUI("BSM GUI");
		f.pack();
		f.setVisible(true);
   }
}
