/*
 * Replacement for hob.lau.BundleFTP of the launcher: the launcher's schemes, read from its
 * settings. Root values LUName, LUPwd, LUMID, and Sessions / Macros, comma lists of scheme IDs;
 * each scheme in node S\<id> or P\<id>. editSession is a plain stand-in for the launcher's
 * session editor.
 */
package hob.lau;

import hob.ftpb.SchFTPBMcr;
import hob.tools.BundleListener;
import hob.tools.CHM;
import hob.tools.MessageDialog;
import hob.tools.PNode;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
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

	/**
	 * The launcher's session editor: a modal dialog with the session's settings as key=value lines.
	 * OK stores them in the session's node, writes the settings file and tells the listeners;
	 * Cancel changes nothing.
	 */
	public void editSession(SchSessFTP sess, Frame frame)
	{
		final PNode node = settings.getNode(sess.getBaseKey() + "\\" + sess.getID());
		PNode shown = new PNode();
		sess.save(shown);
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		shown.write(out);
		out.flush();

		final Dialog dlg = new Dialog(frame, sess.getName(), true);
		final TextArea taLines = new TextArea(text.toString(), 22, 50);
		dlg.add(taLines, "Center");
		if (!Svc.showOkCancel(dlg, new TextField[0]))
			return;

		try
		{
			PNode edited = new PNode();
			edited.read(new StringReader(taLines.getText()));
			// lines left out keep their stored values; the node's other keys stay as they are
			SchSessFTP stored = new SchSessFTP(sess.getID(), node, null);
			stored.load(edited);
			stored.save(node);
			sess.load(node);
			File file = new File(fileName).getAbsoluteFile();
			CHM.writePNode(settings, file.getParent(), file.getName());
		}
		catch (Exception e)
		{
			MessageDialog.messageBox(frame, e.toString());
		}
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((BundleListener) copy.elementAt(i)).onBundleChange();
	}
}
