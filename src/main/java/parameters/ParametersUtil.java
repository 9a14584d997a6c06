package parameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import struct.MOTUdata;

/**
 * Defines MOTU: runs formatdb and megablast, aligns the pairs that megablast reports by
 * Needleman-Wunsch and clusters the sequences by single linkage for each cutoff.
 */
public class ParametersUtil {

	/**
	 * Runs an executable and waits for it to end.
	 *
	 * @param command the executable and its arguments
	 * @param dir working directory
	 * @throws IOException with what the executable printed, if it fails
	 */
	public static void runCommand(String[] command, File dir) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.directory(dir);
		builder.redirectErrorStream(true);
		Process process = builder.start();
		// the output is read while the process runs, so that it never blocks on a full pipe
		InputStream in = process.getInputStream();
		StringBuffer output = new StringBuffer();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			output.append(new String(buffer, 0, read));
		}
		in.close();
		try {
			if (process.waitFor() != 0) {
				throw new IOException(command[0] + " failed:\n" + output);
			}
		} catch (InterruptedException e) {
			throw new IOException(e.getMessage());
		}
	}


	/**
	 * Reads the pairs of different sequences in a megablast tabular output, each pair once.
	 *
	 * @param blastOutput tabular output of sequences numbered 1..n
	 * @return int[] {smaller number, larger number} of each pair
	 * @throws IOException
	 */
	public static ArrayList<int[]> getPairs(File blastOutput) throws IOException {
		ArrayList<int[]> pairs = new ArrayList<int[]>();
		HashSet<String> seen = new HashSet<String>();
		BufferedReader in = new BufferedReader(new FileReader(blastOutput));
		String line;
		while ((line = in.readLine()) != null) {
			String[] fields = line.split("\t");
			if (line.startsWith("#") || fields.length < 2) {
				continue;
			}
			int query = Integer.parseInt(fields[0].trim());
			int subject = Integer.parseInt(fields[1].trim());
			int first = Math.min(query, subject);
			int second = Math.max(query, subject);
			if (first != second && seen.add(first + "\t" + second)) {
				pairs.add(new int[] { first, second });
			}
		}
		in.close();
		return pairs;
	}


	/**
	 * Number of base differences between two sequences aligned whole by Needleman-Wunsch with
	 * unit costs and free end gaps: the mismatches plus the gap columns inside the overlap, so a
	 * longer or shorter end is no difference.
	 *
	 * @param a
	 * @param b
	 * @return differences
	 */
	public static int getDifferences(String a, String b) {
		int n = a.length();
		int m = b.length();
		// a match scores 1, a mismatch or a gap -1; the first row and column stay 0, as leading
		// end gaps are free
		int[][] score = new int[n + 1][m + 1];
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				int diagonal = score[i - 1][j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 1 : -1);
				score[i][j] = Math.max(diagonal, Math.max(score[i - 1][j], score[i][j - 1]) - 1);
			}
		}
		// trailing end gaps are free too: the alignment ends on the best cell of the last row or
		// column
		int i = n;
		int j = m;
		for (int k = 0; k <= m; k++) {
			if (score[n][k] > score[i][j]) {
				i = n;
				j = k;
			}
		}
		for (int k = 0; k <= n; k++) {
			if (score[k][m] > score[i][j]) {
				i = k;
				j = m;
			}
		}
		int differences = 0;
		while (i > 0 && j > 0) {
			boolean match = a.charAt(i - 1) == b.charAt(j - 1);
			if (score[i][j] == score[i - 1][j - 1] + (match ? 1 : -1)) {
				if (!match) {
					differences++;
				}
				i--;
				j--;
			} else {
				differences++;
				if (score[i][j] == score[i - 1][j] - 1) {
					i--;
				} else {
					j--;
				}
			}
		}
		return differences;
	}


	/**
	 * Single linkage: for each cutoff, sequences fall into one MOTU when a chain of pairs, each
	 * differing by no more than the cutoff, links them. MOTU are numbered from 1, in the order of
	 * the sequence numbers.
	 *
	 * @param cutoff
	 * @param nwData int[] {number 1, number 2, differences} of the pairs aligned
	 * @param number2Name FASTA id of each sequence number 1..n
	 * @return one MOTUdata per cutoff
	 */
	public static ArrayList<MOTUdata> getMotuDataList(int[] cutoff, ArrayList<int[]> nwData, HashMap<Integer, String> number2Name) {
		ArrayList<MOTUdata> motuDataList = new ArrayList<MOTUdata>();
		int n = number2Name.size();
		for (int c = 0; c < cutoff.length; c++) {
			int[] parent = new int[n + 1];
			for (int i = 1; i <= n; i++) {
				parent[i] = i;
			}
			for (int[] pair : nwData) {
				if (pair[2] <= cutoff[c]) {
					parent[getRoot(parent, pair[0])] = getRoot(parent, pair[1]);
				}
			}
			HashMap<Integer, Integer> root2Motu = new HashMap<Integer, Integer>();
			TreeMap<String, Integer> clusterDB = new TreeMap<String, Integer>();
			for (int i = 1; i <= n; i++) {
				int root = getRoot(parent, i);
				if (!root2Motu.containsKey(root)) {
					root2Motu.put(root, root2Motu.size() + 1);
				}
				clusterDB.put(number2Name.get(i), root2Motu.get(root));
			}
			motuDataList.add(new MOTUdata(cutoff[c], root2Motu.size(), clusterDB));
		}
		return motuDataList;
	}


	private static int getRoot(int[] parent, int i) {
		while (parent[i] != i) {
			i = parent[i];
		}
		return i;
	}
}
