package input;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.biojava.bio.BioException;
import org.biojava.bio.seq.db.HashSequenceDB;
import org.biojava.bio.seq.db.IllegalIDException;
import org.biojava.bio.seq.db.SequenceDB;
import org.biojava.bio.seq.io.SeqIOTools;
import org.biojava.bio.symbol.Alphabet;
import org.biojava.bio.symbol.AlphabetManager;

import util.DialogGUI;

/**
 * class performs Fasta file checking and parsing 
 */
public class FastaReaderUtil  {

	/**
	 * Path location of FASTA file
	 */
	private String path;
	
	/**
	 * all files of the directory
	 */
	private String[] allFiles;
	
	/**
	 * Arraylist of all real files in directory
	 */
	private ArrayList<String> arrayFiles;
	
	/**
	 * boolean to indicate has parsing been successful
	 */
	private boolean isParse = true;
	
	private JTabbedPane mainPane;
	
	/**
	 * public constructor
	 * @param path, FASTA file or directory of FASTA files
	 * @param mainPane, parent component for dialogs
	 */
	public FastaReaderUtil (String path, JTabbedPane mainPane) {
		// allFiles is filled only when path is a directory, and the directory methods read it, so
		// they need a directory path.
		this.mainPane = mainPane;
		this.path = path;	
		File file = new File(path);
		if (file.isDirectory()) {
			allFiles = file.list();	
		}
	}
	/**
	 * @return isParse
	 */
	public boolean getIsParse() {
		return isParse;
	}
	
	/**
	 * method tests if any spaces in the file id
	 * Returns boolean, true is there are ID's with spaces.
	 */
	public boolean containSpacesFile(String filePath) {
		// Only header lines (starting with ">") are checked, and the scan stops at the first one
		// that holds a space.
		String line;
		boolean present = false;
		try (BufferedReader in = 
				new BufferedReader (new FileReader(filePath)))
		{
			while((line = in.readLine()) != null)
			{
				if(line.startsWith(">"))
				{
					if(line.contains(" "))
					{
						present = true;
						break;
					}
				}
			}
			// A missing or unreadable file gives false, the same as a file with no spaced headers.
			return present;
			
		} 
		catch (FileNotFoundException e) 
		{
		}
		catch (IOException e) 
		{
		}
		return present;
	}
	
	/**
	 * method replaces spaces in the file ids with underscores
	 * ID's files must not have spaces 
	 * Returns true if the file was rewritten succesfully otherwise false
	 */
	
	public boolean replaceSpacesFile(String filePath) 
	{
		String line;
		boolean success = true;
		// The whole file is held in memory first, because opening the FileWriter below empties the
		// file before anything is written.
		ArrayList<String> list = new ArrayList<String>();
		try (BufferedReader in = 
				new BufferedReader (new FileReader(filePath)))
		{
			Iterator<String> iter;
			while((line = in.readLine()) != null) 
			{
				if(line.startsWith(">")) 
				{
					// Every space in a header becomes an underscore, e.g. ">seq 1 a" becomes
					// ">seq_1_a"; sequence lines are kept as they are.
					line = line.replaceAll(" ", "_");
				}
				list.add(line);
			}
			File file = new File(filePath);
			boolean	canWrite = file.canWrite();
			if(canWrite == false)
			{
				success = false;
				DialogGUI.showError("Cannot modify write.\n" +
				"Please check you have write permission", "Error");
			}
			else
			{
				try (BufferedWriter out = 
					new BufferedWriter (new FileWriter(filePath)))
				{
					for (iter = list.iterator(); iter.hasNext();)
					{
						// Each line is written with "\n", whatever line ending the file had before.
						out.write(iter.next() + "\n");
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			success = false;
		}
		catch (IOException e) 
		{
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Get all of the sequences within any type of fasta file
	 */
	public SequenceDB getAllSequencesFastaFile() 
	{
		JOptionPane.showMessageDialog(mainPane, "About to load DNA sequences.\nThis may take a while if the number of " +
				"sequences is large - do not close the jMOTU window.\nClick 'OK' to continue.");
		String[] repIdsArray;
		SequenceDB seqDB = new HashSequenceDB();
		Alphabet alpha = AlphabetManager.alphabetForName("DNA");
		try {
			BufferedInputStream in =
				new BufferedInputStream(new FileInputStream(path));
			// If reading fails before this assignment, the empty database made above is returned
			// and isParse is false.
			try {
				seqDB = SeqIOTools.readFasta(in, alpha);
			} finally {
				in.close();
			}
			
			// The file is read a second time to find headers that appear more than once.
			repIdsArray = checkFastaFile(path);
			if (repIdsArray != null && repIdsArray.length != 0) {
				new SeqDialogGUI(repIdsArray);
			}
		} catch (FileNotFoundException e) {
			DialogGUI.showError(e.getMessage(), 
			"FileNotFoundException");
			isParse = false;
		} catch (BioException e) {
			DialogGUI.showError(e.getMessage(), 
			"BioException");
			isParse = false;
		} catch (IOException e) {
			DialogGUI.showError(e.getMessage(), 
			"IOException");
			isParse = false;
		}
		return seqDB;
	}
	
	/**
	 * A private method that skips directories and hidden files.
	 * Method returns the paths of the real files in the directory
	 */
	private ArrayList<String> getArrayFiles()
	{
		arrayFiles = new ArrayList<String>();
		for(int i = 0; i < allFiles.length;i++) 
		{
			File temp = new File(path+File.separator+allFiles[i]);
			// Subdirectories and names starting with "." are skipped.
			if(temp.isFile() && !temp.getName().startsWith(".")) 
			{
				arrayFiles.add(path+File.separator+allFiles[i]);
			}
		}
		return arrayFiles;
	}
	
	public boolean containSpacesDirectory(String dirPath)
	{
		boolean	present = false;
		Iterator<String> iter = getArrayFiles().iterator();
		while(iter.hasNext())
		{
			String filePath =  iter.next();
			if(containSpacesFile(filePath))
			{
				present = true;
				break;
			}
		}
		return present;			
	}
	
	
	public boolean replaceSpacesDirectory(String dirPath) 
	{
		boolean success = true;
		Iterator<String> iter = getArrayFiles().iterator();
		while(iter.hasNext()) 
		{
			String filePath =  iter.next();
			if (!replaceSpacesFile(filePath)) {
				success = false;
			}
		}
		return success;
	}
	
	/**
	 * Get all of the sequences of the fasta files in the directory,
	 * reporting ids that are used more than once
	 */
	public SequenceDB getAllSequencesFastaDir() {
		String[] repIdsArray;
		SequenceDB seqDB = new HashSequenceDB();
		Alphabet alpha = AlphabetManager.alphabetForName("DNA");
		ArrayList<String> repIds = new ArrayList<String>();
		ArrayList<String> uniqueIds = new ArrayList<String>();
		repIdsArray = null;
		// Any error in any file stops the whole load and returns null, unlike the single file
		// method.
		Iterator<String> iterFiles = getArrayFiles().iterator();
		while (iterFiles.hasNext()) {
			try {
				String filename = iterFiles.next();
				BufferedInputStream in =
					new BufferedInputStream(new FileInputStream(
					filename));
				
				SequenceDB db;
				try {
					db = SeqIOTools.readFasta(in, alpha);
				} finally {
					in.close();
				}
				
				String[] repIdsArraySUB = checkFastaFile(filename);
				if (repIdsArraySUB != null && repIdsArraySUB.length != 0) {
					for (int i = 0; i < repIdsArraySUB.length; i++){
						String id = repIdsArraySUB[i];
						if (!repIds.contains(id)){
							repIds.add(id);
						}
					}
				}
				Set<String> set = db.ids();
				Iterator<String> it = set.iterator();
				String id;
				while (it.hasNext()) {
					id = it.next();
					// The first file to use an id supplies its sequence; an id met again in a
					// later file is recorded once as repeated.
					if (!seqDB.ids().contains(id)) {
						if (!uniqueIds.contains(id)) { 
							uniqueIds.add(id);
							// One dot is printed per newly added sequence to show progress.
							System.out.print('.');
							seqDB.addSequence(db.getSequence(id));
						}
					} else {
						if (!repIds.contains(id)) {
							repIds.add(id);
						}
					}
				}
			} catch (FileNotFoundException e) {
				DialogGUI.showError(e.getMessage(), 
				"FileNotFoundException");
				isParse = false;
				return null;
			} catch (IllegalIDException e) {
				DialogGUI.showError(e.getMessage(), 
				"IllegalIDException");
				isParse = false;
				return null;
			} catch (BioException e) {
				DialogGUI.showError(e.getMessage(), 
				"BioException");
				isParse = false;
				return null;
			} catch (IOException e) {
				DialogGUI.showError(e.getMessage(), 
				"IOException");
				isParse = false;
				return null;
			}
		}
		int len = repIds.size();
		repIdsArray = new String[len];
		for (int i = 0; i < len; i++){
			repIdsArray[i] = repIds.get(i);
		}
		// The dialog lists repeats found inside single files and across files together.
		if (repIdsArray != null && repIdsArray.length != 0) {
			new SeqDialogGUI(repIdsArray);
		}
		return seqDB;
	}

/**
 * A method will perform other checks if required on the Fasta
 * file. This will generate an array
 * of sequences whose ID's are used more than once
 * @param filename
 * @return String[]
 */
	private String[] checkFastaFile(String filename) 
	{
		String line;
		ArrayList<String> repIds = new ArrayList<String>();
		String[] array = null;
		try (BufferedReader in = 
				new BufferedReader (new FileReader(filename)))
		{
			ArrayList<String> lines = new ArrayList<String>();
			while((line = in.readLine()) != null)
			{
				// The whole header line is compared, description included, so two headers with the
				// same id but different text are not counted as repeats.
				if(line.startsWith(">"))
				{
					lines.add(line);
				}
			}
			String fastaId;
			ArrayList<String> uniqueIds = new ArrayList<String>();
			Iterator<String> iter = lines.iterator();
			while(iter.hasNext())
			{
				fastaId = iter.next();
				if(!uniqueIds.contains(fastaId))
				{
					uniqueIds.add(fastaId);
				}
				else
				{
					// Every extra use is added, so a header used three times is listed twice.
					repIds.add(fastaId);
				}
			}
		    int len = repIds.size();
			array = new String[len];
			for(int i = 0; i < len; i++)
			{
				array[i] = repIds.get(i);
			}
		} 
		catch (FileNotFoundException e) 
		{
		} 
		catch (IOException e) 
		{
		}
		// Stays null if the file cannot be read; callers check for null before using it.
		return array;
	}
}
