/*
 * Stand-in for hob.lau.JLaunch, the launcher: it loads the FTP session and does its part and no
 * more. Start: JLaunch <settings file> [session ID].
 */
package hob.lau;

import hob.ftpb.FtpbPanel;
import hob.tools.CHM;
import hob.tools.HobContext;
import hob.tools.PNode;

import java.awt.Frame;

public class JLaunch
{
	/** the launcher's settings */
	public static PNode m_hlSet;

	/**
	 * Reads the settings, registers the features and builds the session whose ID is given, else
	 * the first listed; the session is initialized with its frame but not shown or started.
	 */
	public static FtpbPanel load(String settingsFile, String sessionID) throws Exception
	{
		m_hlSet = CHM.getPNode(settingsFile);
		BundleFTP bundle = new BundleFTP(m_hlSet, settingsFile);
		HobContext.setFeature("bundleFTP", bundle);
		HobContext.setFeature("image.dir", "/hob/ftpb/res/");
		CHM.m_startup.user = FtpbPanel.getUserName();
		CHM.m_startup.password = FtpbPanel.getUserPwd();
		SchemeTag[] tags = bundle.getSchemes(-16384, 2, false);
		SchemeTag tag = tags.length > 0 ? tags[0] : null;
		for (int i = 0; i < tags.length; i++)
			if (sessionID != null && Integer.toString(tags[i].schemeID).equals(sessionID))
				tag = tags[i];
		if (tag == null)
			throw new IllegalArgumentException("no FTP session in " + settingsFile);
		FtpbPanel panel = new FtpbPanel(tag, new PaneLaunch(m_hlSet.readBool("ReadOnly", false)), bundle);
		Frame frame = new Frame();
		panel.initialize(frame);
		frame.add(panel);
		return panel;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: JLaunch <settings file> [session ID]");
			System.exit(2);
		}
		FtpbPanel panel = load(args[0], args.length > 1 ? args[1] : null);
		panel.notifyStatus(new StatusListener()
		{
			public void sessionChanged(RSession2 session)
			{
				if (session.getStatus() == 6)
					System.exit(0);
			}
		});
		panel.getWin().setVisible(true);
		panel.start();
	}
}
