package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>
 * Keeps the settings of the application (the paths of the executables) in a properties file in
 * the user's home folder.
 * </p>
 */
public class PropertiesMOTU {

	private static File getFile() {
		return new File(System.getProperty("user.home"), ".motu.properties");
	}


	private static Properties load() {
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream(getFile());
			properties.load(in);
			in.close();
		} catch (IOException e) {
			// no settings saved yet
		}
		return properties;
	}


	/**
	 * <p>
	 * Method that returns a saved setting.
	 * </p>
	 * 
	 * @param key
	 * @return String the value, or null when none was saved
	 */
	public static String getProperty(String key) {
		return load().getProperty(key);
	}


	/**
	 * <p>
	 * Saves one setting, keeping the others.
	 * </p>
	 * 
	 * @param key
	 * @param value
	 */
	public static void updateProperties(String key, String value) {
		Properties properties = load();
		properties.setProperty(key, value);
		try {
			FileOutputStream out = new FileOutputStream(getFile());
			properties.store(out, null);
			out.close();
		} catch (IOException e) {
			DialogGUI.showError(e.getMessage(), "Error");
		}
	}
}
