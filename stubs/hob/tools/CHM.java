/*
 * Replacement for hob.tools.CHM of the shared library: the session's common helpers (resources,
 * settings files, tokens, help and error messages) and facts about the machine.
 */
package hob.tools;

import hob.tools.logging.Log;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.imageio.ImageIO;

public class CHM
{
	/** the user's folder */
	public static String m_OurHome = System.getProperty("user.home");

	/** 0 Windows, 1 Linux/Unix */
	public static int osType = System.getProperty("os.name").startsWith("Windows") ? 0 : 1;

	/** the running JVM as 1.x, major in the top byte, minor in the next: 1.2 is 16908288 */
	public static int in_jvm_version = (1 << 24) | (Runtime.version().feature() << 16);

	/** the VPN gateway's data; null: no VPN */
	public static Vector vRD_VPN = null;

	/** the launcher's login, set by the launcher */
	public static Startup m_startup = new Startup();

	/**
	 * The bundle for the default locale; a locale with no bundle of its own gets the English one.
	 */
	public static ResourceBundle getResourceBundle(String name)
	{
		try
		{
			return ResourceBundle.getBundle(name);
		}
		catch (MissingResourceException e)
		{
			return ResourceBundle.getBundle(name, Locale.ENGLISH);
		}
	}

	public static String getResourceString(ResourceBundle bundle, String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public static String msgFormat(ResourceBundle bundle, String key, String[] args)
	{
		return MessageFormat.format(getResourceString(bundle, key), (Object[]) args);
	}

	public static String[] tokenize(String text, String delims)
	{
		StringTokenizer st = new StringTokenizer(text, delims);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = st.nextToken();
		return tokens;
	}

	/**
	 * Loads an image from the class path, null when it is not there.
	 */
	public static Image getResourceImg(Class cls, String path)
	{
		try
		{
			URL url = cls.getResource(path);
			return url != null ? ImageIO.read(url) : null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Reads a settings file; throws when it cannot be read.
	 */
	public static PNode getPNode(String path) throws Exception
	{
		PNode node = new PNode();
		InputStreamReader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
		try
		{
			node.read(in);
		}
		finally
		{
			in.close();
		}
		return node;
	}

	public static void writePNode(PNode node, String folder, String name) throws Exception
	{
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(folder, name)), "UTF-8"));
		node.write(out);
		out.close();
		if (out.checkError())
			throw new java.io.IOException("cannot write " + name);
	}

	public static Startup get_startup()
	{
		return m_startup;
	}

	public static void showCommError(int code, String text, Component comp)
	{
		MessageDialog.messageBox(AHM.getNearestFrame(comp), "Communication error " + code + (text != null ? ": " + text : ""));
	}

	/**
	 * Opens a help topic, HELPBASE + topic below the user's folder, in the desktop's browser.
	 */
	public static void showDoc(ResourceBundle bundle, String topic)
	{
		File doc = new File(m_OurHome, getResourceString(bundle, "HELPBASE") + topic);
		try
		{
			Desktop.getDesktop().browse(doc.toURI());
		}
		catch (Exception e)
		{
			Log.ds_log.m_log(null, 900, "cannot show " + doc, null, e);
		}
	}
}
