/*
 * Runs a command through /bin/sh -c, so pipes and redirections work, and hands its standard output
 * to bsmReader.format for parsing and include/exclude filtering; its error output is discarded. Any
 * exception is printed, and the method returns whatever result holds at that point.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class callNative {

	protected Vector doCmd(String cmd, String[] inc, String[] exc) {

		Vector result = new Vector();

		try {
			Process proc = new ProcessBuilder("/bin/sh", "-c", cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			InputStream pis = proc.getInputStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(pis));

			result = bsmReader.format(d, inc, exc);

			// format reads to the end of the stream, so closing it and waiting for the process
			// come only after all rows are built.
			pis.close();
            proc.waitFor();

		} catch (Exception e) {
            e.printStackTrace();
        }

		return result;
	}

	public static void main(String[] args) {

	    String[] noFilter = {};

		callNative cmd = new callNative();
		  Vector v = cmd.doCmd(args[0], noFilter, noFilter);

		  if (v.size() > 0)
		    System.out.println("Result set = " + v.size());
		  else
			System.out.println("Empty result set");

	}
}
