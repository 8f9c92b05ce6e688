// Stand-in for the tc.TC text-input library: the members this project calls.
package tc;

import java.io.*;
import java.util.Scanner;

public class TC {
	static Scanner in = new Scanner(System.in);

	public static void lectureDansFichier(String file) {
		try {
			in = new Scanner(new File(file));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String lireLigne() { return in.hasNextLine() ? in.nextLine() : null; }
	public static String[] motsDeChaine(String line) { return line.trim().split("\\s+"); }
	public static void lectureEntreeStandard() { in = new Scanner(System.in); }
}
