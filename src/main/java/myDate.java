/*
 * Keeps a date and time to the minute as five int fields, starting from the current time, and
 * shows them in a titled Swing panel of text fields. User edits reach the int fields only through
 * checkDate, which validates them, writes the normalised values back to the screen and returns the
 * compact date string. setDate loads a "yyyyMMddHHmm" string instead. The int fields and text
 * fields stay in step because setTextFields runs after every change.
 */
import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class myDate {
	
	private JPanel p;	
	private JTextField tfmonth, tfday, tfyear, tfhour, tfminute;
	private	int month, day, year, hour, minute; 
	/**
	 * Zero-padding formats: month 3 becomes "03" and year 987 becomes "0987".
	 */
	private DecimalFormat twoDigits = new DecimalFormat("00");
	private DecimalFormat fourDigits = new DecimalFormat("0000");
	
	public myDate(String title) {
		
		Calendar cur = Calendar.getInstance();			
		// Getting current date   
		month = 1 + cur.get(Calendar.MONTH);
		day = cur.get(Calendar.DAY_OF_MONTH);
		year = cur.get(Calendar.YEAR);
		hour = cur.get(Calendar.HOUR_OF_DAY);
		minute = cur.get(Calendar.MINUTE);

		p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(title));
		p.setLayout(new BorderLayout(2,2));
	 	
	 	JPanel dp = new JPanel();
	   	JPanel tp = new JPanel();
    
    	tfmonth = new JTextField(twoDigits.format(month));
    	tfday = new JTextField(twoDigits.format(day));
    	tfyear = new JTextField(fourDigits.format(year));
    	tfhour = new JTextField(twoDigits.format(hour));
    	tfminute = new JTextField(twoDigits.format(minute));

    	dp.add(new JLabel("Date:"));
    	dp.add(tfmonth);
    	dp.add(new JLabel("/"));
    	dp.add(tfday);
    	dp.add(new JLabel("/"));
    	dp.add(tfyear);
    	
    	tp.add(new JLabel("Time:"));
    	tp.add(tfhour);
    	tp.add(new JLabel(":"));
    	tp.add(tfminute);

    	p.add(dp, BorderLayout.NORTH);	
    	p.add(tp, BorderLayout.WEST);
    
 	}
 	
 	JPanel getPanel() {
 		return this.p;
 	}
 	
	String getDateString() {
		
		// time string = "yyyyMMddHHmm"; on FreeBSD seconds "00" are appended
		boolean isFreebsd = (System.getProperty("os.name").toLowerCase().indexOf("freebsd") != -1);

		String ds =  fourDigits.format(year) + 
               twoDigits.format(month) +
			         twoDigits.format(day) +
               twoDigits.format(hour) +
               twoDigits.format(minute);

		if (isFreebsd)
			ds += "00";
		return ds;

 	}
 	
  Calendar getDate() {		
		Calendar c = Calendar.getInstance();			
		// Calendar months run 0 to 11, hence month - 1. Seconds and milliseconds keep the
		// current-time values from getInstance.
		c.set(year, month - 1, day, hour, minute); 
		return c;

 	}

 	/**
 	 * Uses the same layout as getDateString but for the present moment, and never appends the
 	 * extra seconds.
 	 */
 	String getNow() {
					
		Calendar c = Calendar.getInstance();			

		String ds =  fourDigits.format(c.get(Calendar.YEAR)) + 
               twoDigits.format(c.get(Calendar.MONTH) + 1) +
			         twoDigits.format(c.get(Calendar.DAY_OF_MONTH)) +
               twoDigits.format(c.get(Calendar.HOUR_OF_DAY)) +
               twoDigits.format(c.get(Calendar.MINUTE));

    return ds;
 	}
 	
 	String checkDate() {
		
		// Any non-numeric field makes parseInt throw NumberFormatException out of this method
		// before anything is stored.
		int tmonth = Integer.parseInt(this.tfmonth.getText());
		int tday = Integer.parseInt(this.tfday.getText());
		int tyear = Integer.parseInt(this.tfyear.getText());
		int thour = Integer.parseInt(this.tfhour.getText());
		int tminute = Integer.parseInt(this.tfminute.getText());
		
		// An out-of-range month, hour or minute keeps the previous value, which setTextFields then
		// puts back on screen.
		if (tmonth > 0 && tmonth <= 12)
		  this.month = tmonth;
		
		this.year = tyear;
    // Month and year are stored first because checkDay reads this.month and this.year.
    this.day = checkDay(tday);
    
		if (thour >=0 && thour <= 23)
			this.hour = thour;

		if (tminute >= 0 && tminute <= 59)
			this.minute = tminute;
		
		setTextFields();

		return getDateString();

 	}
 		
 	private int checkDay(int testDay) { 
	
		// Index 0 is padding, so the 1-based month indexes the array directly.
		int[] daysPerMonth = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }; 
 				
		 if ( testDay > 0 && testDay <= daysPerMonth[ month ] ) 
		     
		 	return testDay; 
		      
		 // Leap rule is divisible by 4 and not by 100, or divisible by 400. Day 29 in month 2
		 // passes for year 2000 but falls to 1 for year 1900.
		 if ( (month == 2 && testDay == 29) && ((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0)) )
		 
		    return testDay; 
			System.out.println("Day " + testDay + " invalid. Set day to 1.");
		  
		 return 1; // leave object in consistent state 
 	}
  
    private void setTextFields() {
	 	tfmonth.setText(twoDigits.format(month));
    	tfday.setText(twoDigits.format(day));
    	tfyear.setText(fourDigits.format(year));
    	tfhour.setText(twoDigits.format(hour));
    	tfminute.setText(twoDigits.format(minute));
 	}
 	
 	void setDate(String yyyymmddhhmm, boolean offset) {
 			
 		setDate(yyyymmddhhmm);	// set from given date
 		
 		if (offset) {			// add time zone offset to given date
			Calendar c = Calendar.getInstance();			
			c.set(year, (month - 1), day, hour, minute); 
			Date d = c.getTime();	
			// ZONE_OFFSET is the raw offset in milliseconds, so at -5 hours the time moves back
			// five hours, and Calendar carries any change of day, month or year.
			d.setTime(d.getTime()+c.get(Calendar.ZONE_OFFSET));
			c.setTime(d);

			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
		 	day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
				
			setTextFields();

 		}

 	}
 	
	void setDate(String yyyymmddhhmm) {
			
		try {
 				
 			// Only non-digits fall back to the current time. A string shorter than 12 characters
 			// throws StringIndexOutOfBoundsException, and digit values are stored without range
 			// checks.
 			year = Integer.parseInt(yyyymmddhhmm.substring(0,4));
 			month = Integer.parseInt(yyyymmddhhmm.substring(4,6));
 			day = Integer.parseInt(yyyymmddhhmm.substring(6,8));
 			hour = Integer.parseInt(yyyymmddhhmm.substring(8,10));
 			minute = Integer.parseInt(yyyymmddhhmm.substring(10,12));
 					
		} catch(NumberFormatException e) {
			Calendar c = Calendar.getInstance();
						
 			// Getting current date   
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
		 	day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
 		}

 		setTextFields();
			
 	}
}
