/*
 * Replacement for hob.lau.SchSessFTP of the launcher: the settings of an FTP session, each read
 * from its node under its field name, with its macros and transfer templates.
 */
package hob.lau;

import hob.tools.CHM;
import hob.tools.Member;
import hob.tools.PNode;

import java.lang.reflect.Field;
import java.util.Vector;

public class SchSessFTP extends Scheme
{
	/** the fields kept in the settings, by name */
	public static final String[] FIELDS = { "srvName", "iFTPport", "loginAs", "password", "bPrompt",
		"bFTPSSHsecure", "bFTPSSLsecure", "bUsePasvMode", "iTimeOut", "iLineEnd", "iHostSys", "library",
		"iPktSize", "iDelayBetFiles", "bShowErrMsg", "bStopOnErr", "bConfirm", "bAutoReplace",
		"m_bAutoconn", "m_bEnableLogging" };

	/** A transfer template: files whose name matches the pattern go as ASCII or binary. */
	public static class Template
	{
		public String pattern;
		public boolean s_bASCII;
		public boolean r_bASCII;

		public boolean matches(String fileName)
		{
			StringBuffer regex = new StringBuffer();
			for (int i = 0; i < pattern.length(); i++)
			{
				char c = pattern.charAt(i);
				if (c == '*')
					regex.append(".*");
				else if (c == '?')
					regex.append('.');
				else
					regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
			}
			return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE)
					.matcher(fileName).matches();
		}
	}

	public String srvName = "";
	public int iFTPport = 21;
	public String loginAs = "";
	public String password = "";
	public boolean bPrompt;
	public boolean bFTPSSHsecure;
	public boolean bFTPSSLsecure;
	public boolean bUsePasvMode = true;
	public int iTimeOut = 30;
	public int iLineEnd = CHM.osType == 0 ? 0 : 1;
	public int iHostSys;
	public String library = "";
	public int iPktSize = 4096;
	public int iDelayBetFiles;
	public boolean bShowErrMsg = true;
	public boolean bStopOnErr;
	public boolean bConfirm;
	public boolean bAutoReplace;
	public boolean m_bAutoconn;
	public boolean m_bEnableLogging;

	public boolean bHidden;
	public int iMacro;
	public int iStartMacro;
	public Vector templates = new Vector();

	/** the template that matched last, null when none */
	public Template g_TmpltActive;

	public SchSessFTP(int schemeID, PNode node, Member member)
	{
		// loaded here, after the field defaults are set
		super(-16384, schemeID, null, member);
		if (node != null)
			load(node);
	}

	public void load(PNode node)
	{
		super.load(node);
		try
		{
			for (int i = 0; i < FIELDS.length; i++)
			{
				Field field = SchSessFTP.class.getField(FIELDS[i]);
				if (field.getType() == int.class)
					field.setInt(this, node.readInt(FIELDS[i], field.getInt(this)));
				else if (field.getType() == boolean.class)
					field.setBoolean(this, node.readBool(FIELDS[i], field.getBoolean(this)));
				else
					field.set(this, node.readString(FIELDS[i], (String) field.get(this)));
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		bHidden = node.readBool("Hidden", false);
		iMacro = node.readInt("Macro", 0);
		iStartMacro = node.readInt("StartMacro", 0);
		templates = new Vector();
		String line;
		for (int i = 0; (line = node.readString("Tmplt" + i, null)) != null; i++)
		{
			String[] parts = line.split(",");
			Template tmplt = new Template();
			tmplt.pattern = parts[0].trim();
			tmplt.s_bASCII = parts.length > 1 && parts[1].trim().equalsIgnoreCase("true");
			tmplt.r_bASCII = parts.length > 2 && parts[2].trim().equalsIgnoreCase("true");
			templates.addElement(tmplt);
		}
	}

	public void save(PNode node)
	{
		super.save(node);
		try
		{
			for (int i = 0; i < FIELDS.length; i++)
				node.writeString(FIELDS[i], String.valueOf(SchSessFTP.class.getField(FIELDS[i]).get(this)), "");
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String getBaseKey()
	{
		return "S";
	}

	public boolean isSessHidden()
	{
		return bHidden;
	}

	/**
	 * The session's macro (type 1) or its start macro (-32765); null when none is set.
	 */
	public Scheme getScheme(BundleFTP bundle, int type)
	{
		int macroId = type == -32765 ? iStartMacro : iMacro;
		return macroId != 0 ? bundle.getScheme(1, macroId, null, null) : null;
	}

	/**
	 * Makes the first template whose pattern matches the file name the active one, or none.
	 */
	public void matchTemplate(boolean bSend, String fileName)
	{
		g_TmpltActive = null;
		for (int i = 0; i < templates.size() && g_TmpltActive == null; i++)
			if (((Template) templates.elementAt(i)).matches(fileName))
				g_TmpltActive = (Template) templates.elementAt(i);
	}
}
