import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class bsmAudit {
	/**
	 * Event type numbers compared with the TYPE field of each comma-separated praudit record.
	 */
	static int AUE_login=6152;
	static int AUE_logout=6153;
	static int AUE_telnet=6154;
	static int AUE_rlogin=6155;
	static int AUE_ssh=6172;
	static int AUE_zlogin=6227;

	/**
	 * Field indexes into a parsed record. The logout time is kept in the last element, not at a
	 * fixed index.
	 */
	static int TYPE=3;
	static int LOGINTIME=6;
	static int UID=10;
	static int PID=14;
	static int IP=16;
	static int LOGOUTTIME=20;

	/**
	*  Execute native command, get stream, push into Vector
	*/
	protected Vector<String[]> doCmd(String s) {
		Vector<String[]> v=new Vector<String[]>();
		try {
			// Runs through a shell so pipes in s work. Errors are only printed, and a partial or
			// empty vector is returned. Its error output is discarded, so it can't fill a pipe.
			Process proc=new ProcessBuilder("/bin/sh","-c",s).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			InputStream pis=proc.getInputStream();
			BufferedReader d=new BufferedReader(new InputStreamReader(pis));
			String ss;
			while ((ss=d.readLine())!=null) {
				// split into String[] words on comma
				String[] sa=bsmReader.parse(ss, ',');
				v.add(sa);
			}
			pis.close();
			proc.waitFor();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	*  Extract minimum span,max span for a set of overlapping sessions
	*/
	public long getTotal(Vector<String[]> v) {
		// The input vector must be non-empty, or elementAt(0) throws.
		String[] sa=v.elementAt(0);
		long beg=Long.parseLong(sa[LOGINTIME]);
		long end=formatLogout(sa);
		long nbeg;
		long nend;
		for (int i=1;i<v.size();i++) {
			sa=v.elementAt(i);
			nbeg=Long.parseLong(sa[LOGINTIME]);
			nend=formatLogout(sa);
			if (nbeg<beg) {
				beg=nbeg;
			}
			if (nend>end) {
				end=nend;
			}
		}
		// One slot per second from the earliest login to the latest end, so overlapping sessions
		// are counted once. Example: sessions 100-110 and 105-120 give 21 seconds, not 27. The
		// array size grows with the span, and a span over Integer.MAX_VALUE would overflow the
		// cast.
		boolean[] b=new boolean[(int)(end-beg+1)];
		for (int i=0;i<v.size();i++) {
			sa=v.elementAt(i);
			nbeg=Long.parseLong(sa[LOGINTIME]);
			nend=formatLogout(sa);
			// Both ends are inclusive, so a session whose end equals its start still counts as 1
			// second.
			// A running session's end is now, which may be a second past the end the array was
			// sized for.
			for (long j=nbeg-beg;j<=Math.min(nend,end)-beg;j++) {
				b[(int)j]=true;
			}
		}
		int total=0;
		for (int i=0;i<b.length;i++) {
			if (b[i]) {
				total++;
			}
		}
		return total;
	}

	/**
	* Go through Hashtable 
	*/
	public void getTotal(Hashtable<String,Vector<String[]>> ht) {
		// report on totals
		String rkey;
		Enumeration e=ht.keys();
		long total;
		long gtotal=0;			// roll-up

		System.out.println("");
		while (e.hasMoreElements()) {
			rkey=(String)e.nextElement();
			total=getTotal(ht.get(rkey));
			gtotal=gtotal+total;
			System.out.println("   "+pad(rkey,15)+", Total:"+formatDuration(total)+" Cost:"+formatCost(total));
		}
		System.out.println("   Total Billable: "+formatCost(gtotal));
	}

   /**
   *  Format just one entry based on sort key - date sorted
   */
   public void formatByKey(String[] sa, int key) {
      // The key chooses the column order of the line. Any key other than UID or IP ends the
      // process.
      if (key==UID) {
         System.out.print(pad(sa[UID],6)+" "+pad(sa[PID],6)+" "+sa[TYPE]+" "+formatIP(sa[IP])+" "+formatTime(Long.parseLong(sa[LOGINTIME]))+" ");
      }
      else if (key==IP) {
         System.out.print(formatIP(sa[IP])+" "+pad(sa[UID],6)+" "+pad(sa[PID],6)+" "+sa[TYPE]+" "+formatTime(Long.parseLong(sa[LOGINTIME]))+" ");
      }
		else {
			System.out.print("Unknown Sort Key");
			System.exit(1);
		}
		long beg=Long.parseLong(sa[LOGINTIME]);
		long end=0;
		String comment="";

      // An empty last field means no logout was matched. A live PID counts time up to now, and a
      // dead one counts as zero duration.
      if (!sa[sa.length-1].equals("")) {
         end=Long.parseLong(sa[sa.length-1]);
			comment="";
      }
      else if (pidCheck(Long.parseLong(sa[PID]))) {
         // Epoch seconds, the same unit as the audit times.
         end=Calendar.getInstance().getTimeInMillis()/1000;
			comment=" [Active]";
      }
      else {
			end=beg;
			comment="[Not Found]";
      }
      System.out.println(formatDuration(end-beg)+" "+comment);
   }

	/** 
	*  Sort (by side-effect) all audit events under UID
	*  Put them into a Hashtable
	*/
	public void displayUID(Hashtable<String,String[]> h) {
		Vector<String[]> v;

		Hashtable<String,Vector<String[]>> ht=new Hashtable<String,Vector<String[]>>();
		String rkey;
		Enumeration e;
		e=h.keys();
		String[] sa=null;		// temp

		// Sort by UID
		System.out.println("\n\nReport by UID:");
		// labels 
		System.out.println("   "+"UID"+"    "+"PID"+" "+"Type"+"      "+"Address"+"        "+"LoginTime"+"      "+"Duration  "+"Comment");
	
		while (e.hasMoreElements()) {
			rkey=(String)e.nextElement();
			sa=h.get(rkey);

			String key=sa[UID];
			if ((v=ht.get(key))!=null) {
				// entry exists
				v.add(sa);
				ht.put(key,v);
			}
			else {
				// new entry
				Vector<String[]> v1=new Vector<String[]>();
				v1.add(sa);
				ht.put(key, v1);
			}
		}

		// Process
		e=ht.keys();
		while (e.hasMoreElements()) {
			rkey=(String)e.nextElement();
			v=ht.get(rkey);
			for (int i=0;i<v.size();i++) {
				formatByKey(v.elementAt(i), bsmAudit.UID);
			}
		}

		// Total it
		getTotal(ht);
	}

	/**
	*  Sort (by side-effect) all audit records under address
	*/
	public void displayIP(Hashtable<String,String[]> h) {
		Vector<String[]> v;
		Hashtable<String,Vector<String[]>> ht=new Hashtable<String,Vector<String[]>>();
		String rkey;
		Enumeration e;
		e=h.keys();
		String[] sa=null;		// temp

		// Sort by IP address
		System.out.println("\n\nReport by IP:");
		System.out.println("    "+"Address        "+"UID"+"    "+"PID"+" "+"Type"+"     "+"LoginTime      "+"Duration  "+"Comment");
	
		// populate hash set - key=Addr, val=Audit record(s)
		while (e.hasMoreElements()) {
			rkey=(String)e.nextElement();
			sa=h.get(rkey);

			// The group key is the third space-separated word of the IP field, the same word
			// formatIP shows.
			String key=bsmReader.parse(sa[IP],' ')[2];
			if ((v=ht.get(key))!=null) {
				// entry exists
				v.add(sa);
				ht.put(key,v);
			}
			// new entry
			else {
				Vector<String[]> v1=new Vector<String[]>();
				v1.add(sa);
				ht.put(key, v1);
			}
		}

		// Process
		e=ht.keys();
		while (e.hasMoreElements()) {
			rkey=(String)e.nextElement();
			v=ht.get(rkey);
			for (int i=0;i<v.size();i++) {
				formatByKey(v.elementAt(i), bsmAudit.IP );
			}
		}

		// Total it
		getTotal(ht);
	}

	/**
	*  Show result from hashtable
	*/
	public void displayRaw(Hashtable<String,String[]> h) {
		Enumeration e;
		e=h.keys();
		String[] sa=null;		// temp

		System.out.println("Raw:");
		System.out.println("   "+"UID"+"    "+"PID"+" "+"Type"+"      "+"Address"+"        "+"LoginTime      "+"Duration  "+"Comment");
	
		while (e.hasMoreElements()) {
			String rkey=(String)e.nextElement();
			sa=h.get(rkey);
			formatByKey(sa, bsmAudit.UID );
		}
	}

	/**
	*  Extract the address (third space separated word) from a raw IP string and pad it
	*/
	public String formatIP(String s) {
		String[] ip=bsmReader.parse(s,' ');
		return pad(ip[2],15);
	}

	/** 
	* handle the logout PID problem
	*/
	public long formatLogout(String[] sa) {
		long beg=Long.parseLong(sa[LOGINTIME]);
		long end;
		// Uses the same end-time rule as formatByKey. It calls pidCheck again, which starts
		// another process.
		if (!sa[sa.length-1].equals("")) {
			end=Long.parseLong(sa[sa.length-1]);
		}
		else if (pidCheck(Long.parseLong(sa[PID]))) {
			end=Calendar.getInstance().getTimeInMillis()/1000;
		}
		else {
			end=beg;
		}
		return end;
	}

	/**
	*  Get cost given input in terms of seconds
	*/
	public String formatCost(long t) {
		DecimalFormat twoD=new DecimalFormat("0.00");
		// The rate is 0.50 per hour. Example: 5400 s gives 1.5 h, which prints as $0.75.
		return "$"+twoD.format(t/3600.0*.50);
	}

	/**
	*  Helper to present a time in = Seconds to HH:MM:SS
	*/
	public String formatDuration(long t) {
		DecimalFormat twoD=new DecimalFormat("00");
		// Example: 3725 becomes 01h02m05s. Hours wider than two digits are printed in full.
		return twoD.format(t/3600)+"h"+twoD.format((t%3600)/60)+"m"+twoD.format((t%3600)%60)+"s";
	}

	/**
	*  Format time in MM/DD/YY HH:MM:SS
	*  Pass in time in seconds from epoch
	*/
	public String formatTime(long t) {
		DecimalFormat twoD=new DecimalFormat("00");
		Calendar c=Calendar.getInstance();
		// Input is in seconds, so it is scaled to milliseconds. Output uses the default time zone.
		c.setTimeInMillis(t*1000);
		return twoD.format(c.get(Calendar.MONTH)+1)+"/"+twoD.format(c.get(Calendar.DAY_OF_MONTH))+"/"+twoD.format(c.get(Calendar.YEAR)%100)+" "+twoD.format(c.get(Calendar.HOUR_OF_DAY))+":"+twoD.format(c.get(Calendar.MINUTE))+":"+twoD.format(c.get(Calendar.SECOND));
	}

	/*
	*  pad (right-justify with leading spaces)
	*/ 
	public String pad (String s, int len) {
        String[] pad={"",
                      " ",
                      "  ",
                      "   ",
                      "    ",
                      "     ",
                      "      ",
                      "       ",
                      "        ",
                      "         ",
                      "          ",
                      "           ",
                      "            ",
                      "             ",
                      "              ",
                      "               ",
                      "                "};
		
		// Strings longer than len come back unchanged. The table covers gaps up to 16, so len must
		// be at most 16.
		if (len<s.length()) {
			return s;
		}
		else {
			return pad[len-s.length()]+s;
		}
	}

	/**
	*  Return (true) exists pid - (false) not exists
	*/
	public boolean pidCheck(long pid){
		Runtime runtime=Runtime.getRuntime();
		boolean retval=false;
		try {
			// grep -w matches a whole word anywhere in the ps output, so a PID that also appears
			// as another number can give true.
			Process proc=runtime.exec(new String[] {"/bin/sh","-c","ps -e -o pid | grep -w "+pid });
			InputStream pis=proc.getInputStream();
			BufferedReader d=new BufferedReader(new InputStreamReader(pis));
			if (d.readLine()!=null) {
				retval=true;
			}
			pis.close();
			proc.waitFor();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	*  Look at login/logout records in audit records and list them out
	*/
	public static void main(String[] args) {
		// key=PID, val=login record (logout time stored in last field)
		Hashtable<String,String[]> h=new Hashtable<String,String[]>();

		bsmAudit b=new bsmAudit();
		Vector<String[]> v=b.doCmd("auditreduce -c +lo | praudit -rl");

		// first and last records are skipped
		for (int i=1;i<v.size()-1;i++) {
			String[] sa=v.elementAt(i);
			int ptype=Integer.parseInt(sa[TYPE]);
			String[] stmp=null;
			// Login records are keyed by PID, so a later login with the same PID replaces the
			// earlier one.
			if (ptype==bsmAudit.AUE_login || 
			  ptype==bsmAudit.AUE_telnet || 
			  ptype==bsmAudit.AUE_rlogin || 
			  ptype==bsmAudit.AUE_ssh ||
			  ptype==bsmAudit.AUE_zlogin) {
				// login
				h.put(sa[PID],sa);
			}
			else if (ptype==bsmAudit.AUE_logout ) {
				// has the matching session been seen in this audit filterset?
				if ((stmp=h.get(sa[PID]))!=null) {
					// Writes the logout time into the last field of the stored login record in
					// place.
					stmp[stmp.length-1]=sa[LOGINTIME];
					h.put(stmp[PID],stmp);
				}
                else {
                    System.out.println("login for pid "+sa[PID]+" not found");
                }
			}
		}

		// Display by UID
		b.displayUID(h);

		// Display by IP
		b.displayIP(h);
	}
}
