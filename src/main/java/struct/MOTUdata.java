package struct;

import java.util.TreeMap;

/**
 * <p>
 * The MOTU defined with one cutoff. The cluster map holds every sequence that was clustered,
 * singletons included: its FASTA id and the number (from 1) of its MOTU.
 * </p>
 */
public class MOTUdata {

	private int cutoff;
	private int numberOfMotu;
	private TreeMap<String, Integer> clusterDB;


	public MOTUdata(int cutoff, int numberOfMotu, TreeMap<String, Integer> clusterDB) {
		this.cutoff = cutoff;
		this.numberOfMotu = numberOfMotu;
		this.clusterDB = clusterDB;
	}


	public int getCutoff() {
		return cutoff;
	}


	public int getNumberOfMotu() {
		return numberOfMotu;
	}


	/**
	 * @return FASTA id - MOTU id, sorted by FASTA id
	 */
	public TreeMap<String, Integer> getClusterDB() {
		return clusterDB;
	}
}
