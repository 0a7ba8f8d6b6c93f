/*
 * Replacement for hob.lau.BundleFTP of the launcher: the launcher's schemes, read from its
 * settings. Root values LUName, LUPwd, LUMID, and Sessions / Macros, comma lists of scheme IDs;
 * each scheme in node S\<id> or P\<id>.
 */
package hob.lau;

import hob.ftpb.SchFTPBMcr;
import hob.tools.BundleListener;
import hob.tools.CHM;
import hob.tools.PNode;

import java.awt.Frame;
import java.util.Vector;

public class BundleFTP
{
	protected PNode settings;
	protected String fileName;
	protected Vector listeners = new Vector();

	public BundleFTP(PNode settings, String fileName)
	{
		this.settings = settings;
		this.fileName = fileName;
	}

	public String getLUName()
	{
		return settings.readString("LUName", "");
	}

	public String getLUPwd()
	{
		return settings.readString("LUPwd", "");
	}

	public String getLUMID()
	{
		return settings.readString("LUMID", "");
	}

	protected String[] getIDs(int type)
	{
		return CHM.tokenize(settings.readString(type == 1 ? "Macros" : "Sessions", ""), ", ");
	}

	/**
	 * The tags of all schemes of a type (1 macros, -16384 FTP sessions), in the order listed.
	 */
	public SchemeTag[] getSchemes(int type, int flags, boolean bAll)
	{
		String[] ids = getIDs(type);
		SchemeTag[] tags = new SchemeTag[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			Scheme scheme = getScheme(type, Integer.parseInt(ids[i]), null, null);
			PNode node = settings.getNode(scheme.getBaseKey() + "\\" + ids[i]);
			tags[i] = new SchemeTag(scheme.getName(), scheme.getID(), node.readString("Member", getLUMID()), scheme);
		}
		return tags;
	}

	/**
	 * A scheme loaded anew from the settings, null when no scheme of that type has the ID.
	 */
	public Scheme getScheme(int type, int id, String member, Object o)
	{
		String[] ids = getIDs(type);
		for (int i = 0; i < ids.length; i++)
		{
			if (Integer.parseInt(ids[i]) == id)
			{
				if (type == 1)
					return new SchFTPBMcr(id, settings.getNode("P\\" + id), null);
				return new SchSessFTP(id, settings.getNode("S\\" + id), null);
			}
		}
		return null;
	}

	public void addBundleListener(BundleListener l)
	{
		listeners.addElement(l);
	}

	public void removeBundleListener(BundleListener l)
	{
		listeners.removeElement(l);
	}

	public void editSession(SchSessFTP sess, Frame frame)
	{
		throw new UnsupportedOperationException("session editor");
	}
}
