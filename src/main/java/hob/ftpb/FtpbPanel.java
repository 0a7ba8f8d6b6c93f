package hob.ftpb;

import hob.comm.InitSSH;
import hob.comm.WSP_Auth;
import hob.lau.BundleFTP;
import hob.lau.DlgAbout;
import hob.lau.JLaunch;
import hob.lau.PaneLaunch;
import hob.lau.RSession2;
import hob.lau.SchSessFTP;
import hob.lau.SchemeTag;
import hob.lau.StatusListener;
import hob.lau.Svc;
import hob.ssh.SFDIRDSC;
import hob.ssh.SFDIRENT;
import hob.ssh.SFTPATTS;
import hob.ssh.SFTP_Session;
import hob.ssl.h1;
import hob.tools.AHM;
import hob.tools.BundleListener;
import hob.tools.CHM;
import hob.tools.Cell;
import hob.tools.DirChooser;
import hob.tools.FTPSession;
import hob.tools.HobContext;
import hob.tools.ICompare;
import hob.tools.ImgButton;
import hob.tools.MList;
import hob.tools.MessageDialog;
import hob.tools.PNode;
import hob.tools.Startup;
import hob.tools.logging.Log;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.awt.BorderPanel;

/**
 * A single object acts as the session (RSession2), the sort comparator for the local list
 * (ICompare), the listener for every widget it creates, and the Runnable body of each worker
 * thread started by startThrd.
 */
public class FtpbPanel extends Container implements RSession2, BundleListener, ICompare, ActionListener, ComponentListener,
		FocusListener, ItemListener, KeyListener, WindowListener, Runnable
{

    /**
     * Logger handle passed to Log.ds_log.m_log by writeToLog; it is only used when the session
     * scheme has logging enabled.
     */
    public static Object dsg_ftp_logger = Log.ds_log.m_get_logger("hob.ftp");

	/**
	 * Macro command table built in the static block: one row per command with column 0 the keyword
	 * matched by getCmdType, column 1 its Integer type code (1 to 5) that getCmdArgs and
	 * execMcrCmd switch on, and column 2 a localized display text.
	 */
	public static Object[][] cmdsInfo;

	protected SchemeTag schemeTag;
	public SchSessFTP sData;
	/**
	 * Copied from the scheme on construction and on each connect; while connected, onBundleChange
	 * leaves both flags alone so isConnected and the error handling keep matching the open
	 * connection.
	 */
	protected boolean bFTPSSHsecure;
	protected boolean bFTPSSLsecure;

	protected PaneLaunch lPanel;
	protected BundleFTP bundle;

	/**
	 * With load set, each doubled quote character collapses to one: in a"" b the pair at positions
	 * 1 and 2 makes cnt skip to 2 and append a single ", giving a"b. Without load, every quote
	 * character is doubled, so a"b becomes a""b. A null input yields the empty string.
	 */
	public static String convertString(String cmdValTxt, boolean load)
	{
		int cnt = 0;
		StringBuffer tmp = new StringBuffer();
		if (cmdValTxt != null)
		{
			if (load)
			{

				for ( ; cnt < cmdValTxt.length(); cnt++)
				{
					try
					{
						// At the last character charAt(cnt + 1) is out of range; the empty catch
						// below lets that character fall through to the append unchanged.
						if (cmdValTxt.charAt(cnt +1) == '\"' && cmdValTxt.charAt(cnt) == '\"')
							cnt++;
						else if (cmdValTxt.charAt(cnt +1) == '\'' && cmdValTxt.charAt(cnt) == '\'')
							cnt++;
					}
					catch (IndexOutOfBoundsException e)
					{
					}
					tmp.append(cmdValTxt.charAt(cnt));
				}
			}
			else
			{
				// Quoting direction: every " and ' is written twice, the form the load branch
				// above turns back into one.
				for ( ; cnt < cmdValTxt.length(); cnt++)
				{
					if (cmdValTxt.charAt(cnt) == '\"')
						tmp.append("\"");
					else if (cmdValTxt.charAt(cnt) == '\'')
						tmp.append("'");
					tmp.append(cmdValTxt.charAt(cnt));
				}
			}
		}
		return tmp.toString();
	}

	/**
	 * Returns the type code of the macro command a line starts with, or -1. The keyword must match
	 * case-insensitively and be followed by a space or '(', so "sendfile (x)" gives 1, while
	 * "SendFiles(x)" and a bare "Wait" give -1.
	 */
	public static int getCmdType(String cmdViewTxt)
	{
		if (cmdViewTxt == null)
			return -1;
		cmdViewTxt = cmdViewTxt.trim();

		// The bound 5 is the row count of cmdsInfo; a new command needs a new row there and a
		// raised bound here.
		for (int cnt = 0; cnt < 5; cnt++)
		{
			int cmdLen = ((String) cmdsInfo[cnt][0]).length();
			// The length test comes before charAt(cmdLen) so a line that is exactly the keyword
			// cannot index past its end.
			if (cmdViewTxt.regionMatches(true, 0, (String) cmdsInfo[cnt][0], 0, cmdLen)
					&& cmdViewTxt.length() > cmdLen
					&& (cmdViewTxt.charAt(cmdLen) == ' ' || cmdViewTxt.charAt(cmdLen) == '('))
				return ((Integer) cmdsInfo[cnt][1]).intValue();
		}
		return -1;
	}

	/**
	 * Dispatches to the parser for the given type code; any other code, including -1 from
	 * getCmdType, yields null. cmd must not be null because it is trimmed first.
	 */
	public static String[] getCmdArgs(int cmdType, String cmd)
	{
		cmd = cmd.trim();
		switch(cmdType)
		{
		case 1:
			return parseFileTransfer("SendFile", cmd);
		case 2:
			return parseFileTransfer("ReceiveFile", cmd);
		case 3:
			return parseWait(cmd);
		case 4:
			return parseSynch(cmd);
		case 5:
			return parseQuote(cmd);
		}
		return null;
	}

	/**
	 * Returns the trimmed text between the outer parentheses that follow cmdName, or null when cmd
	 * is not longer than the name, does not start with it (ignoring case) or the rest is not
	 * wrapped in parentheses. "Wait ( 5, Seconds )" gives "5, Seconds"; "Wait()" gives the empty
	 * string.
	 */
	public static String extractArgs(String cmdName, String cmd)
	{
		int cmdLen = cmdName.length();
		if (cmd.length() <= cmdLen)
			return null;
		if (!cmdName.equalsIgnoreCase(cmd.substring(0, cmdLen)))
			return null;
		String tmp = cmd.substring(cmdLen);
		tmp = tmp.trim();
		// Only the first and last characters are checked, so inner parentheses stay part of the
		// argument text.
		if (tmp.length() >= 2 && tmp.charAt(0) == '(' && tmp.charAt(tmp.length() -1) == ')' )
		{
			tmp = tmp.substring(1, tmp.length() -1);
			tmp = tmp.trim();
			return tmp;
		}
		return null;
	}

	/**
	 * Splits the argument list into comma-separated quoted entries, keeping the quote characters.
	 * Outside quotes only commas, spaces and an opening quote are allowed; any other character
	 * makes the whole result null. "a.txt", "b.txt", "Auto" gives three entries each still wrapped
	 * in ", which execMcrCmd strips.
	 */
	public static String[] parseFileTransfer(String cmdName, String cmd)
	{
		String tmp = extractArgs(cmdName, cmd);
		if (tmp == null)
			return null;
		boolean open = false;
		String entry = "";
		Vector vec = new Vector();
		for (int i = 0; i < tmp.length(); i++)
		{
			if (open)
			{
				// Inside a quoted entry a doubled quote character is taken as one literal
				// character: i skips the first and the append below keeps the second.
				if (tmp.charAt(i) == '\"')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\"')
						i++;
					else
						open = !open;
				}
				else if (tmp.charAt(i) == '\'')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\'')
						i++;
					else
						open = !open;
				}
				// Characters inside quotes, including the closing quote, are kept as written in
				// the entry.
				entry = entry + tmp.charAt(i);
			}
			else if (tmp.charAt(i) == ',')
			{
				// A comma outside quotes closes the entry, so a trailing comma adds an empty last
				// entry.
				vec.addElement(entry);
				entry = "";
			}
			else if (tmp.charAt(i) == ' ')
				continue;
			else if(tmp.charAt(i) == '\"' || tmp.charAt(i) == '\'')
			{
				open = !open;
				entry = entry + tmp.charAt(i);
			}
			else
				return null;
		}
		// The last entry is always added, so an empty argument list returns one empty string
		// rather than an empty array.
		vec.addElement(entry);
		String[] result = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	/**
	 * Accepts "Wait(count, unit)" where count is an integer and unit is Seconds or Milliseconds,
	 * ignoring case; returns the tokens or null. Extra tokens are kept in the array, and
	 * execMcrCmd then rejects the line because it needs exactly two.
	 */
	public static String[] parseWait(String cmd)
	{
		String tmp = extractArgs("Wait", cmd);
		if (tmp == null || tmp.length() == 0)
			return null;
		// Tokenized with both space and comma as delimiters, so "5 Seconds" and "5,Seconds" are
		// both accepted.
		String[] result = CHM.tokenize(tmp, " ,");
		if (result.length <= 1)
			return null;
		result[0] = result[0].trim();
		result[1] = result[1].trim();
		try
		{
			// Only checks that the count parses; doMcrWait rejects zero and negative values later.
			Integer.parseInt(result[0]);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		if (!result[1].equalsIgnoreCase("Seconds") && !result[1].equalsIgnoreCase("Milliseconds"))
			return null;
		return result;
	}

	/**
	 * Same quote-aware splitting as parseFileTransfer, applied to the Synchronize arguments (local
	 * folder, remote folder, direction).
	 */
	public static String[] parseSynch(String cmd)
	{
		String tmp = extractArgs("Synchronize", cmd);
		if (tmp == null)
			return null;
		boolean open = false;
		String entry = "";
		Vector vec = new Vector();
		for (int i = 0; i < tmp.length(); i++)
		{
			if (open)
			{
				if (tmp.charAt(i) == '\"')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\"')
						i++;
					else
						open = !open;
				}
				else if (tmp.charAt(i) == '\'')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\'')
						i++;
					else
						open = !open;
				}
				entry = entry + tmp.charAt(i);
			}
			else if (tmp.charAt(i) == ',')
			{
				vec.addElement(entry);
				entry = "";
			}
			else if (tmp.charAt(i) == ' ')
				continue;
			else if(tmp.charAt(i) == '\"' || tmp.charAt(i) == '\'')
			{
				open = !open;
				entry = entry + tmp.charAt(i);
			}
			else
				return null;
		}
		vec.addElement(entry);
		String[] result = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	/**
	 * Same quote-aware splitting as parseFileTransfer, for QuoteCmd; execMcrCmd accepts only a
	 * single quoted entry.
	 */
	public static String[] parseQuote(String cmd)
	{
		String tmp = extractArgs("QuoteCmd", cmd);
		if (tmp == null)
			return null;
		boolean open = false;
		String entry = "";
		Vector vec = new Vector();
		for (int i = 0; i < tmp.length(); i++)
		{
			if (open)
			{
				if (tmp.charAt(i) == '\"')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\"')
						i++;
					else
						open = !open;
				}
				else if (tmp.charAt(i) == '\'')
				{
					if (i + 1 < tmp.length() && tmp.charAt(i + 1) == '\'')
						i++;
					else
						open = !open;
				}
				entry = entry + tmp.charAt(i);
			}
			else if (tmp.charAt(i) == ',')
			{
				vec.addElement(entry);
				entry = "";
			}
			else if (tmp.charAt(i) == ' ')
				continue;
			else if(tmp.charAt(i) == '\"' || tmp.charAt(i) == '\'')
			{
				open = !open;
				entry = entry + tmp.charAt(i);
			}
			else
				return null;
		}
		vec.addElement(entry);
		String[] result = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	/**
	 * Returns the launcher user name with everything up to and including the first '=' removed, so
	 * "cn=user1" gives "user1" and a name without '=' is returned whole.
	 */
	public static String getUserName()
	{
		BundleFTP bundle = (BundleFTP) HobContext.getFeature("bundleFTP");
		String name = bundle.getLUName();
		int pos = name.indexOf("=");
		return pos == -1 ? name : name.substring(pos + 1);
	}

	/**
	 * A missing launcher password is passed on as an empty string rather than null.
	 */
	public static String getUserPwd()
	{
		BundleFTP bundle = (BundleFTP) HobContext.getFeature("bundleFTP");
		String pw = bundle.getLUPwd();
		return pw != null ? pw : "";
	}

	/**
	 * Fills cmdsInfo once when the class loads; the type code in each row is one more than the row
	 * index, and those codes are the case labels in getCmdArgs and execMcrCmd.
	 */
	static
	{
		ResourceBundle resFTPB = CHM.getResourceBundle("hob.ftpb.res.ResFTPB");
		cmdsInfo = new Object[5][3];
		cmdsInfo[0][0] = "SendFile";
		cmdsInfo[0][1] = new Integer(1);
		cmdsInfo[0][2] = CHM.getResourceString(resFTPB, "\u015e");
		cmdsInfo[1][0] = "ReceiveFile";
		cmdsInfo[1][1] = new Integer(2);
		cmdsInfo[1][2] = CHM.getResourceString(resFTPB, "\u015f");
		cmdsInfo[2][0] = "Wait";
		cmdsInfo[2][1] = new Integer(3);
		cmdsInfo[2][2] = CHM.getResourceString(resFTPB, "\u0160");
		cmdsInfo[3][0] = "Synchronize";
		cmdsInfo[3][1] = new Integer(4);
		cmdsInfo[3][2] = CHM.getResourceString(resFTPB, "\u016e");
		cmdsInfo[4][0] = "QuoteCmd";
		cmdsInfo[4][1] = new Integer(5);
		cmdsInfo[4][2] = CHM.getResourceString(resFTPB, "\u0182");
	}

	/**
	 * Parsed user settings file, loaded in initialize and written back by saveUserSet; it holds
	 * one Session node per member and scheme.
	 */
	protected PNode nodeSet = null;
	protected String userDN = "";
	protected Frame sFrame = null;

	protected MenuBar menuBar = null;
	protected ResourceBundle resSess;
	protected Vector statusListeners = new Vector();
	/**
	 * -1 while open, 5 while onExitSession runs and 6 once it has finished; getStatus reports 5
	 * and 6 directly, and showErrMsg shows no dialogs while the value is 5.
	 */
	protected int iCloseState = -1;
	/**
	 * False only while bundle.editSession runs, so a second settings request in that time is
	 * refused with a message.
	 */
	protected boolean editClosed = true;

	protected Menu mComm;
	protected MenuItem miConnect;
	protected MenuItem miDisconnect;
	protected MenuItem miSettings;
	protected Menu mMacro;
	protected MenuItem miPlay;
	protected MenuItem miPause;
	protected MenuItem miStop;
	protected Menu mSync;

	/**
	 * 0 lets the per-file template decide (Auto), 1 forces ASCII, 2 forces binary; the three check
	 * items are kept in step with it and doMcrSendRecv switches it for one transfer only.
	 */
	public int iTransferMode = 0;
	/**
	 * Remote listing format code set in onConnect: 0 for SFTP or when detection found nothing, 7
	 * after an MVS reply (dataset-style path handling), 6 and 5 for the two listing styles told
	 * apart by getNTDirFormat, 1 for OS/400.
	 */
	protected int iHostSys = 0;

	protected FTPSession ftps = null;
	protected String lastPath = null;
	/**
	 * Monitor through which the worker thread waits for the event thread to finish filling the
	 * local list.
	 */
	protected Object thrdLock = null;
	/**
	 * Never put in a menu; it exists only as the source of the item events posted by
	 * updateLclFileList and recognized in itemStateChanged.
	 */
	protected CheckboxMenuItem thrdCmds = null;
	/**
	 * Command code handed from startThrd to the new thread; run copies it into a local as its
	 * first step.
	 */
	protected int g_IntActPerfCmd = -1;
	protected Vector g_VecRemLines = null;
	protected File g_FileLclDir = null;
	protected String[] g_ArrLclFNames = null;
	protected Cursor g_Cursor = null;
	/**
	 * Last answer from an overwrite or delete question: 2 cancel, 4 yes, 8 no, 32 all. Each batch
	 * resets it to 4 so that an earlier "all" does not carry over.
	 */
	protected int g_IntBtnPressed = 4;
	protected SFTP_Session g_ObjSFTP_Sess = null;
	protected boolean g_bIncludeSubdirs = true;
	/**
	 * One-element arrays so that PnlHostBrws receives references to the same flags and both panels
	 * see an abort set by either.
	 */
	protected boolean g_bAbort[], g_bPendAbort[];
	protected Object g_ObjPendAbortLock;
	/**
	 * Macro state: 0 idle, 1 running, 3 paused; onMcrPlay treats 5 as idle too.
	 */
	protected int g_nMcrState = 0;
	protected SchFTPBMcr g_schMcrSel = null;
	protected Thread g_ThrdMcr = null;
	/**
	 * The macro thread waits here while the state is 3, until onMcrPause or onMcrStop notifies it.
	 */
	protected Object g_ObjMcrPause = new Object();
	protected boolean g_bStopMcr = false;
	/**
	 * A Wait macro command sleeps on this monitor with a timeout, so onMcrStop can end the wait
	 * early.
	 */
	protected Object g_objWaitLock = new Object();
	/**
	 * Notified when a macro ends or is stopped; onAutoConn waits on it until an auto-start macro
	 * has finished.
	 */
	protected Object g_ObjMcrReady = new Object();

	protected CheckboxMenuItem miAuto;
	protected CheckboxMenuItem miAscii;
	protected CheckboxMenuItem miBinary;
	protected CheckboxMenuItem miIncludeSubdirs;
	protected Panel parentCont, btnPnl;
	protected BorderPanel lclPnl, statusPnl;
	protected TextField tfLclFolder;
	protected Panel pnlLclBtns;
	protected ImgButton btnLclBack;
	protected ImgButton btnLclNew;
	protected Button btnLclBrws;
	protected ImgButton btnLclView;
	protected PopupMenu viewLclMenu;
	protected CheckboxMenuItem miLclList;
	protected CheckboxMenuItem miLclDetail;
	protected MList mlLclFiles;
	protected PopupMenu editLclMenu;
	protected TextField tfLclFilter;
	protected Button btnLclRefresh;
	protected Button btnLclSelAll;
	protected ImgButton btnSend;
	protected ImgButton btnRecv;
	protected PnlHostBrws remPnl;
	protected List tfStatusInfo;
	/**
	 * Size captured by the first writeToStatusInfo call and reapplied on every later call.
	 */
	protected Dimension tfStatusInfo_dim = new Dimension(0,0);
	protected TextArea tfLogWin;

	protected Button btnAbort;
	protected TextField tfProgress;

	/**
	 * The abort button and the shared abort flags are created before prInit because prInit passes
	 * them to the PnlHostBrws constructor; the bundle listener is registered last, once the panel
	 * is complete.
	 */
	public FtpbPanel(SchemeTag sTag, PaneLaunch panel, BundleFTP bundleFTP) throws Exception
	{
		schemeTag = sTag;
		sData = (SchSessFTP) schemeTag.scheme;
		bFTPSSHsecure = sData.bFTPSSHsecure;
		bFTPSSLsecure = sData.bFTPSSLsecure;

		lPanel = panel;
		bundle = bundleFTP;
		resSess = CHM.getResourceBundle("hob.ftpb.res.ResFTPB");

		tfStatusInfo = new List(1);
		tfProgress = new TextField("     ");
		tfLogWin = new TextArea("", 16, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
		// Length-one arrays; the element is the shared flag, and the array reference must stay the
		// same for the life of the panel.
		g_bAbort = new boolean[1];
		g_bAbort[0] = false;
		btnAbort = new Button(" " + CHM.getResourceString(resSess, "\u0139") + " ");
		g_bPendAbort = new boolean[1];
		g_bPendAbort[0] = false;
		g_ObjPendAbortLock = new Object();
        thrdLock = new Object();
        thrdCmds = new CheckboxMenuItem();
	    thrdCmds.addItemListener(this);
		prInit();
		addFocusListener(this);
		bundle.addBundleListener(this);
	}

	/**
	 * Builds the component tree: the upper parentCont holds local pane, button column and remote
	 * pane with horizontal weights 15, 1 and 15; below it is the status panel. Vertical extra
	 * space is shared 17 to 5 with logging on (the status panel also holds the log area) and 17 to
	 * 1 without.
	 */
	protected void prInit() throws Exception
	{
		setBackground(SystemColor.control);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		parentCont = new Panel(new GridBagLayout());
		gbc.weightx = 1.0d;
		gbc.weighty = 17;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.BOTH;
		add(parentCont, gbc);

		if (sData.m_bEnableLogging)
			gbc.weighty = 5.0d;
		else
			gbc.weighty = 1.0d;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		statusPnl = new BorderPanel();
		statusPnl.setLayout(new GridBagLayout());
		// A failure to set the bevel is ignored and leaves the panel with its default border.
		try
		{
			statusPnl.setBevelStyle(0);
		}
		catch (Exception e)
		{
		}
		add(statusPnl, gbc);

		gbc.weightx = 15.0d;
		gbc.weighty = 1.0d;
		gbc.gridwidth = 1;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		lclPnl = new BorderPanel(CHM.getResourceString(resSess, "\u012f"), 0);
		lclPnl.setLayout(new GridBagLayout());
		try
		{
			lclPnl.setBevelStyle(0);
		}
		catch (Exception e)
		{
		}
		parentCont.add(lclPnl, gbc);

		gbc.weightx = 1.0d;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		btnPnl = new Panel(new GridBagLayout());
		parentCont.add(btnPnl, gbc);

		gbc.weightx = 15.0d;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The remote pane receives the shared abort flags, the abort button, the pending-abort
		// lock and the status list, so its own operations join the same abort handling.
		remPnl = new PnlHostBrws(parentCont, g_bAbort, btnAbort, g_bPendAbort, g_ObjPendAbortLock, tfStatusInfo, this);
		parentCont.add(remPnl, gbc);

		// local files panel
		gbc.weightx = 0.0d;
		gbc.weighty = 0.0d;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		lclPnl.add(new Label(CHM.getResourceString(resSess, "\u0132")), gbc);

		gbc.weightx = 3.0d;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The starting local folder is the drive root "c:" followed by the separator for osType 0,
		// otherwise the program home directory.
		if (CHM.osType == 0)
			tfLclFolder = new TextField("c:" + File.separator);
		else
			tfLclFolder = new TextField(CHM.m_OurHome + File.separator);
		lclPnl.add(tfLclFolder, gbc);

		gbc.weightx = 0.0d;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets.left = 5;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		// One row of four equal cells with 5-pixel gaps for back, new folder, browse and view.
		pnlLclBtns = new Panel(new GridLayout(1, 4, 5, 0));
		lclPnl.add(pnlLclBtns, gbc);
		String imageDir = (String) HobContext.getFeature("image.dir");
		btnLclBack = new ImgButton(CHM.getResourceImg(getClass(), imageDir + "prevfold.png"));
		pnlLclBtns.add(btnLclBack);
		btnLclNew = new ImgButton(CHM.getResourceImg(getClass(), imageDir + "newdir.png"));
		pnlLclBtns.add(btnLclNew);
		btnLclBrws = new Button("...");
		pnlLclBtns.add(btnLclBrws);
		btnLclView = new ImgButton(CHM.getResourceImg(getClass(), imageDir + "DISPLAYSEL.png"));
		pnlLclBtns.add(btnLclView);
		viewLclMenu = new PopupMenu();
		miLclList = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0116"), false);
		miLclList.addItemListener(this);
		viewLclMenu.add(miLclList);
		miLclDetail = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0117"), true);
		miLclDetail.addItemListener(this);
		viewLclMenu.add(miLclDetail);
		// The view popup is added to this container so it can be shown relative to pnlLclBtns in
		// actionPerformed case 112.
		add(viewLclMenu);

		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		// Five columns (name, size, type, modified, attributes); compareRow sorts every column,
		// and the first sort is on column 2, the type, ascending, which puts folders first.
		mlLclFiles = new MList();
		lclPnl.add(mlLclFiles, gbc);
		try
		{
			mlLclFiles.setCellHeight(18);
			String[] tempString = new String[5];
			tempString[0] = CHM.getResourceString(resSess, "\u012e");
			tempString[1] = CHM.getResourceString(resSess, "\u0125");
			tempString[2] = CHM.getResourceString(resSess, "\u0126");
			tempString[3] = CHM.getResourceString(resSess, "\u0127");
			tempString[4] = CHM.getResourceString(resSess, "\u0128");
			mlLclFiles.setNumberOfCols(tempString.length);
			mlLclFiles.setHeadings(tempString, new ICompare[] {this, this, this, this, this});
			mlLclFiles.setMultipleMode(true);
			mlLclFiles.sort(2, true);
		}
		catch (PropertyVetoException e)
		{
		}

		gbc.weightx = 0.0d;
		gbc.weighty = 0.0d;
		gbc.gridwidth = 1;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,10,0,5);
		lclPnl.add(new Label(CHM.getResourceString(resSess, "\u0129")), gbc);

		gbc.weightx = 1.0d;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,0,0,0);
		gbc.insets.right = 10;
		tfLclFilter = new TextField("*.*");
		lclPnl.add(tfLclFilter, gbc);

		gbc.weightx = 0.0d;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		btnLclRefresh = new Button(CHM.getResourceString(resSess, "\u012a"));
		lclPnl.add(btnLclRefresh, gbc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		btnLclSelAll = new Button(CHM.getResourceString(resSess, "\u012b"));
		lclPnl.add(btnLclSelAll, gbc);

		gbc.insets.right = 0;

		editLclMenu = new PopupMenu();

		// Popup items reuse the toolbar command codes: 118 sends the selection, 113 opens, 114
		// renames, 115 deletes and 116 selects all, so both paths end in the same actionPerformed
		// and run branches.
		MenuItem mi = new MenuItem(CHM.getResourceString(resSess, "\u0133"));
		mi.setActionCommand("118");
		mi.addActionListener(this);
		editLclMenu.add(mi);

		editLclMenu.addSeparator();

		mi = new MenuItem(CHM.getResourceString(resSess, "\u012c"));
		mi.setActionCommand("113");
		mi.addActionListener(this);
		editLclMenu.add(mi);

		mi = new MenuItem(CHM.getResourceString(resSess, "\u012d"));
		mi.setActionCommand("114");
		mi.addActionListener(this);
		editLclMenu.add(mi);

		mi = new MenuItem(CHM.getResourceString(resSess, "\u0105"));
		mi.setActionCommand("115");
		mi.addActionListener(this);
		editLclMenu.add(mi);

		editLclMenu.addSeparator();

		mi = new MenuItem(CHM.getResourceString(resSess, "\u012b"));
		mi.setActionCommand("116");
		mi.addActionListener(this);
		editLclMenu.add(mi);

		mlLclFiles.add(editLclMenu);

		// listeners
		tfLclFolder.addKeyListener(this);
		// Action commands are decimal strings that actionPerformed parses back into the command
		// codes switched on there and in run.
		btnLclBack.setActionCommand("109");
		btnLclBack.addActionListener(this);
		btnLclBrws.setActionCommand("110");
		btnLclBrws.addActionListener(this);
		btnLclNew.setActionCommand("111");
		btnLclNew.addActionListener(this);
		btnLclView.setActionCommand("112");
		btnLclView.addActionListener(this);
		mlLclFiles.addActionListener(this);
		mlLclFiles.addComponentListener(this);
		btnLclSelAll.setActionCommand("116");
		btnLclSelAll.addActionListener(this);
		tfLclFilter.addKeyListener(this);
		btnLclRefresh.setActionCommand("117");
		btnLclRefresh.addActionListener(this);

		// transfer panel
		gbc.weightx = 1.0d;
		gbc.weighty = 0.0d;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,0,0,0);
		btnSend = new ImgButton(CHM.getResourceImg(getClass(), imageDir + "ftsend.png"));
		btnPnl.add(btnSend, gbc);
		gbc.gridheight = GridBagConstraints.RELATIVE;
		btnPnl.add(new Label(), gbc);
		gbc.gridheight = GridBagConstraints.REMAINDER;
		btnRecv = new ImgButton(CHM.getResourceImg(getClass(), imageDir + "ftrecv.png"));
		btnPnl.add(btnRecv, gbc);

		// listeners
		btnSend.setActionCommand("118");
		btnSend.addActionListener(this);
		btnRecv.setActionCommand("119");
		btnRecv.addActionListener(this);

		// status panel
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets.top = 7;
		gbc.insets.right = 10;
		gbc.insets.left = 5;
		statusPnl.add(tfStatusInfo, gbc);

		gbc.weightx = 0.0d;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		statusPnl.add(tfProgress, gbc);
		tfProgress.setEditable(false);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.insets.right = 5;
		gbc.insets.left = 0;
		statusPnl.add(btnAbort, gbc);
		// Stays disabled while idle; run enables it around deletes, transfers and syncs.
		btnAbort.setEnabled(false);

		// listeners
		btnAbort.setActionCommand("131");
		btnAbort.addActionListener(this);

		// add logger if necessary
		if (sData.m_bEnableLogging)
		{
            // The log area goes one grid row below the status row, filling both directions.
            gbc.gridx = 0;
            gbc.gridy++;

			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets.top = 36;
			gbc.insets.left = 5;
			statusPnl.add(tfLogWin, gbc);
			tfLogWin.setEditable(false);
		}
	}

	/**
	 * Returns false for a null frame; otherwise attaches this session to the frame, restores saved
	 * bounds, transfer mode and subfolder option, and returns true. It must run before start,
	 * because run and the command handlers use the menus built here.
	 */
	public boolean initialize(Frame dsp_parentfrm)
	{
		if (dsp_parentfrm == null)
			return false;

		sFrame = dsp_parentfrm;
		sFrame.addWindowListener(this);

		// create the menu
		createMenuBar();
		// createMenuBar has to run before the settings are read below, because miAuto, miAscii,
		// miBinary and miIncludeSubdirs are created there.
		sFrame.setMenuBar(menuBar);
		sFrame.setTitle(schemeTag.name);

		// load the userset.hxml
		String startupPath = CHM.m_OurHome + File.separatorChar;
		try
		{
			// A missing or unreadable settings file is replaced by an empty node, so every readInt
			// and readBool below returns its default.
			nodeSet = CHM.getPNode(startupPath + "userset.hxml");
		}
		catch (Exception e)
		{
			nodeSet = new PNode();
		}
		nodeSet.bXML = false;

		// get the session node
		PNode nodeSess = nodeSet.getNode("JTE\\" + schemeTag.member + "\\" + schemeTag.schemeID + "\\" + "Session");

		// reset the position and size of the frame
		int x = nodeSess.readInt("X", 0);
		int y = nodeSess.readInt("Y", 0);
		// Without saved values the frame opens at 0,0 with size 800 by 600.
		int width = nodeSess.readInt("WIDTH", 800);
		int height = nodeSess.readInt("HEIGHT", 600);

		sFrame.setBounds(x, y, width, height);

		// get the transfer mode
		iTransferMode = nodeSess.readInt("TransferMode", 0);

		// Mode 0 needs no change because createMenuBar already checks miAuto.
		if (iTransferMode == 1)
		{
			miAuto.setState(false);
			miAscii.setState(true);
			miBinary.setState(false);
		}
		else if (iTransferMode == 2)
		{
			miAuto.setState(false);
			miAscii.setState(false);
			miBinary.setState(true);
		}

		g_bIncludeSubdirs = nodeSess.readBool("IncludeSubdirs", true);
		miIncludeSubdirs.setState(g_bIncludeSubdirs);

		Image ds_img = CHM.getResourceImg(getClass(), "/hob/ftpb/res/HobFtp_32.gif");
		if (ds_img != null)
			sFrame.setIconImage(ds_img);

		return true;
	}

	// RSession2 interface
	public SchemeTag getSessTag()
	{
		return schemeTag;
	}

	/**
	 * Runs command 132 on a worker thread, so the first directory listing and any auto-connect do
	 * not block the event thread.
	 */
	public void start()
	{
		startThrd(132);
		requestFocus();
	}

	/**
	 * Worker-thread start step: reports and lists the local folder without scrolling, then
	 * connects if the scheme asks for auto-connect.
	 */
	protected void onStart()
	{
		// get starting directory
		String msg = CHM.msgFormat(resSess, "\u013c", new String[] {tfLclFolder.getText()});
		tfStatusInfo.add(msg);
		writeToLog(3, CHM.getResourceString(resSess, "\u012c"), tfLclFolder.getText(), "", msg);
		updateLclFileList(false);

		if (sData.m_bAutoconn)
			onAutoConn();
	}

	/**
	 * Connects and waits on the remote panel's refresh lock, which it already holds while
	 * connecting, so a notify sent on that lock once connected cannot be missed. Once connected,
	 * it starts the scheme's auto-start macro if one exists and waits for it to end; otherwise it
	 * enables the macro and sync menus.
	 */
	protected void onAutoConn()
	{
		synchronized (remPnl.g_objRemPnlRefLock)
		{
			if (onConnect())
			{
				// Macro and sync stay off while the first remote refresh is pending.
				mMacro.setEnabled(false);
				mSync.setEnabled(false);
				try
				{
					remPnl.g_objRemPnlRefLock.wait();
				}
				catch (Exception e)
				{
					try
					{
						wait(10000);
					}
					catch (Exception e2)
					{
					}
				}
			}
		}

		if (isConnected())
		{
			// The scheme's auto-start macro, if any; a null result or ID 0 means there is none.
			g_schMcrSel = (SchFTPBMcr) sData.getScheme(bundle, -32765);
			if (g_schMcrSel != null && g_schMcrSel.getID() != 0)
			{
				try
				{
					Thread.sleep(500);
				}
				catch (Throwable t)
				{
				}

				// The lock is taken before the macro thread starts, so runMacro's notify on
				// g_ObjMcrReady cannot come before the wait below begins.
				synchronized (g_ObjMcrReady)
				{
					mMacro.setEnabled(true);
					// The remote pane stays disabled while the auto macro runs; run's finally
					// block re-enables it afterwards.
					PnlHostBrws.setEnabledContainer(remPnl, false, true);
					playMacro();
					if (g_nMcrState == 1)
					{
						try
						{
							g_ObjMcrReady.wait();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			else
			{
				mMacro.setEnabled(true);
				mSync.setEnabled(true);
			}
		}
	}

	/**
	 * Listeners are kept in order and called by fireStatusChange when the session closes.
	 */
	public void notifyStatus(StatusListener statusListener)
	{
		statusListeners.addElement(statusListener);
	}

	/**
	 * Closes synchronously on the calling thread and always reports success.
	 */
	public boolean close()
	{
		onExitSession();
		return true;
	}

	/**
	 * The frame once initialize has stored one, otherwise this panel itself.
	 */
	public Component getWin()
	{
		return sFrame != null ? (Component) sFrame : (Component) this;
	}

	/**
	 * The closing states 5 and 6 take priority; otherwise 2 when a connection of the current kind
	 * is open, else 0.
	 */
	public int getStatus()
	{
		if (iCloseState == 5)
			return 5;
		else if (iCloseState == 6)
			return 6;
		else
		{
			if (isConnected())
				return 2;
			else
				return 0;
		}
	}

	public String getProtocol()
	{
		return "";
	}

	public void start(String strapp, String strparam)
	{
	}

	// ICompare interface
	public int compareRow(Cell[] rowA, Cell[] rowB, int col, boolean bAsc)
	{
		// Rows of the directory type text sort before all other rows in both directions, because
		// that test returns before the sign is flipped for a descending sort.
		if (rowA[2].text.compareTo(rowB[2].text) != 0)
		{
			if (rowA[2].text.equals(resSess.getString("\u0124")))
				return -1;
			else if (rowB[2].text.equals(resSess.getString("\u0124")))
				return 1;
		}

		int i = 0;
		// Name, type and attribute columns compare as upper-cased text, so "a.txt" and "A.TXT" tie
		// and fall through to the name tie-break.
		if (col == 0 || col == 2 || col == 4)
		{
			String rowAtxt = rowA[col].text.toUpperCase(Locale.ENGLISH);
			String rowBtxt = rowB[col].text.toUpperCase(Locale.ENGLISH);
			i = rowAtxt.compareTo(rowBtxt);
		}
		else if (col == 1)
		{
			// Sizes compare as numbers, so "900" sorts before "1200"; a folder's empty size fails
			// to parse, leaves i at 0 and falls through to the name tie-break.
			try
			{
				long sizeA = Long.parseLong(rowA[col].text);
				long sizeB = Long.parseLong(rowB[col].text);
				if (sizeA > sizeB)
					i = 1;
				else if (sizeA < sizeB)
					i = -1;
			}
			catch (Exception e)
			{
			}
		}
		else if (col == 3)
		{
			try
			{
				// Dates are parsed in the same short date-time format that showLclFiles writes, so
				// they compare as times rather than as text.
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
						DateFormat.SHORT);
				Date dateA = df.parse(rowA[col].text);
				Date dateB = df.parse(rowB[col].text);
				if (dateA.before(dateB))
					i = -1;
				else if (dateA.after(dateB))
					i = 1;
			}
			catch(Exception e)
			{
				// unparsable dates compare as equal
			}
		}

		// Equal keys are ordered by name, which keeps the order stable across re-sorts.
		if (i == 0)
		{
			String row0txt = rowA[0].text.toUpperCase(Locale.ENGLISH);
			String row1txt = rowB[0].text.toUpperCase(Locale.ENGLISH);
			i = row0txt.compareTo(row1txt);
		}

		if (!bAsc)
			i *= -1;

		return i;
	}

	// BundleListener interface
	public void onBundleChange()
	{
		// Reloads this session's scheme after a bundle change and stores it back in the scheme
		// tag, so later reads of sData see the new settings.
		sData = (SchSessFTP) bundle.getScheme(-16384, schemeTag.schemeID, schemeTag.member, null);
		schemeTag.scheme = sData;
		if (!isConnected())
		{
			bFTPSSHsecure = sData.bFTPSSHsecure;
			bFTPSSLsecure = sData.bFTPSSLsecure;
		}
		else
		{
			// While connected only the per-connection options are pushed to the remote pane; the
			// empty start path and null server name mean no directory change is requested.
			remPnl.setRemConnInfo(ftps, g_ObjSFTP_Sess, bFTPSSHsecure, bFTPSSLsecure, sData.bShowErrMsg,
					sData.bStopOnErr, sData.iDelayBetFiles, "", sData.iPktSize, iHostSys, null);
		}
	}

	// WindowListener interface
	public void windowClosing(WindowEvent we)
	{
		// Closing the frame goes through the same shutdown as a call to close.
		if (we.getSource() instanceof Frame)
			onExitSession();
	}

	public void windowActivated(WindowEvent we)
	{
		// The launcher panel tracks which session window has focus.
		lPanel.activeSession = this;
	}

	public void windowDeactivated(WindowEvent we)
	{
		lPanel.activeSession = null;
	}

	public void windowClosed(WindowEvent we)
	{
	}
	public void windowIconified(WindowEvent we)
	{
	}
	public void windowDeiconified(WindowEvent we)
	{
	}
	public void windowOpened(WindowEvent we)
	{
	}

	// KeyListener interface
	public void keyPressed(KeyEvent event)
	{
	}
	public void keyTyped(KeyEvent event)
	{
	}
	public void keyReleased(KeyEvent event)
	{
		// Enter in the folder or filter field starts a refresh (117) on a worker thread, picking
		// up the edited text.
		Object obj = event.getSource();
		if ((obj == tfLclFolder || obj == tfLclFilter) && event.getKeyCode() == KeyEvent.VK_ENTER)
			startThrd(117);
	}

	// ItemListener interface
	public void itemStateChanged(ItemEvent event)
	{
		// Handles both the posted refresh event on thrdCmds and real check item changes. For the
		// posted event, 129 is a state value chosen by updateLclFileList, not SELECTED or
		// DESELECTED, and the item is a Boolean asking for a scroll to the top.
		Object obj = event.getSource();
		if (obj == thrdCmds)
		{
			synchronized(thrdLock)
			{
				int nCmd = event.getStateChange();
				if (nCmd == 129)
				{
					showLclFiles();
					Boolean bScrollToTop = (Boolean)event.getItem();
					// A synthetic Home key event moves the list to its first row.
					if (bScrollToTop.booleanValue())
						mlLclFiles.keyPressed(new KeyEvent(mlLclFiles.grid, KeyEvent.KEY_RELEASED, 0, -1, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
				}
				// Wakes the worker waiting in updateLclFileList; it runs for any state value so
				// that the worker is always released.
				thrdLock.notifyAll();
			}
		}
		else if (obj == miAuto)
		{
			// The three transfer-mode items act as a radio group: each handler sets all three
			// states and the mode code.
			miAuto.setState(true);
			miAscii.setState(false);
			miBinary.setState(false);
			iTransferMode = 0;
		}
		else if (obj == miAscii)
		{
			miAuto.setState(false);
			miAscii.setState(true);
			miBinary.setState(false);
			iTransferMode = 1;
		}
		else if (obj == miBinary)
		{
			miAuto.setState(false);
			miAscii.setState(false);
			miBinary.setState(true);
			iTransferMode = 2;
		}
		else if (obj == miLclList)
		{
			miLclList.setState(true);
			miLclDetail.setState(false);
			mlLclFiles.setMode(2);
		}
		else if (obj == miLclDetail)
		{
			miLclList.setState(false);
			miLclDetail.setState(true);
			mlLclFiles.setMode(0);
		}
		else if (obj == miIncludeSubdirs)
		{
			// The check item is set from the flag's previous value and the flag is then flipped,
			// so both end up equal.
			miIncludeSubdirs.setState(!g_bIncludeSubdirs);
			g_bIncludeSubdirs = !g_bIncludeSubdirs;
		}
	}

	public void componentHidden(ComponentEvent e)
	{
	}
	public void componentMoved(ComponentEvent e)
	{
	}
	public void componentShown(ComponentEvent e)
	{
	}
	public void componentResized(ComponentEvent e)
	{
		// Column widths follow the list's new size.
		PnlHostBrws.setColumnSizes(mlLclFiles);
	}

	// FocusListener interface
	public void focusLost(FocusEvent e)
	{
	}
	public void focusGained(FocusEvent e)
	{
		requestFocus();
	}

	// ActionListener interface
	public void actionPerformed(ActionEvent event)
	{
		// Non-numeric action commands arrive from list double clicks and are mapped to 113 (open);
		// from any other source the code stays -1, goes to startThrd, matches no case in run, and
		// only the cursor and panel states are restored.
		int nActPerfCmd = -1;
		try
		{
			nActPerfCmd = Integer.parseInt(event.getActionCommand());
		}
		catch (Exception e)
		{
			// double click in the local list opens the entry
			if (event.getSource() == mlLclFiles)
				nActPerfCmd = 113;
		}

		// Help, about, settings, the view popup, select all, macro play/pause and abort run
		// directly on the event thread; abort must, because the worker it interrupts is busy.
		switch (nActPerfCmd)
		{
		case 107: // help topics
			CHM.showDoc(resSess, "FTPBSess.html");
			break;
		case 108: // about
			try
			{
				new DlgAbout(AHM.getNearestFrame(sFrame), schemeTag.name, new Boolean(true));
			}
			catch (Exception e)
			{
				System.out.println("Failed to load about box " + e);
			}
			break;
		case 103: // settings
			onSettings();
			break;
		case 112: // local view menu
			Rectangle rect = btnLclView.getBounds();
			viewLclMenu.show(pnlLclBtns, rect.x + rect.width, rect.y);
			break;
		case 116: // select all
			mlLclFiles.selectAll();
			break;
		case 104: // macro play
			onMcrPlay();
			break;
		case 105: // macro pause
			onMcrPause();
			break;
		case 131: // abort
			onAbort(true);
			break;
		default:
			startThrd(nActPerfCmd);
			break;
		}
	}

	/**
	 * Worker-thread body for one command. Each long case disables the menus that could start a
	 * conflicting operation and re-enables them from the connection state afterwards.
	 */
	public void run()
	{
		// Read once, because a later startThrd call overwrites the shared field.
		int nActPerfCmd = g_IntActPerfCmd;
		try
		{
			switch (nActPerfCmd)
			{
			case 132: // start
				miSettings.setEnabled(false);
				onStart();
				miSettings.setEnabled(true);
				break;
			case 117: // refresh local list
				String msg = CHM.msgFormat(resSess, "\u013c", new String[] {tfLclFolder.getText()});
				writeToStatusInfo(msg);
				writeToLog(3, CHM.getResourceString(resSess, "\u012a"), tfLclFolder.getText(), "", msg);
				updateLclFileList(true);
				break;
			case 101: // connect
				miSettings.setEnabled(false);
				onAutoConn();
				miSettings.setEnabled(true);
				break;
			case 102: // disconnect
				miSettings.setEnabled(false);
				onDisconnect(true);
				miSettings.setEnabled(true);
				break;
			case 100: // exit
				onExitSession();
				break;
			case 109:
				onLclBack();
				break;
			case 110:
				onLclBrowse();
				break;
			case 111:
				onLclNew();
				break;
			case 113:
				onLclOpen();
				break;
			case 114:
				onLclRename();
				break;
			case 115: // local delete
				// Transfer cases clear the abort flag first, so an abort from an earlier operation
				// does not stop this one.
				g_bAbort[0] = false;
				btnAbort.setEnabled(true);
				onLclDelete();
				btnAbort.setEnabled(false);
				break;
			case 118: // send
				miSettings.setEnabled(false);
				mMacro.setEnabled(false);
				mSync.setEnabled(false);
				g_bAbort[0] = false;
				btnAbort.setEnabled(true);
				onSend();
				btnAbort.setEnabled(false);
				mSync.setEnabled(isConnected());
				mMacro.setEnabled(isConnected());
				miSettings.setEnabled(true);
				break;
			case 119: // receive
				miSettings.setEnabled(false);
				mMacro.setEnabled(false);
				mSync.setEnabled(false);
				g_bAbort[0] = false;
				btnAbort.setEnabled(true);
				onRecv();
				btnAbort.setEnabled(false);
				mSync.setEnabled(isConnected());
				mMacro.setEnabled(isConnected());
				miSettings.setEnabled(true);
				break;
			case 104: // macro play
				miSettings.setEnabled(false);
				miPlay.setEnabled(false);
				miPause.setEnabled(true);
				miStop.setEnabled(true);
				mSync.setEnabled(false);
				g_bAbort[0] = false;
				runMacro();
				mSync.setEnabled(isConnected());
				miStop.setEnabled(false);
				miPause.setEnabled(false);
				miPlay.setEnabled(true);
				miSettings.setEnabled(true);
				break;
			case 106: // macro stop
				onMcrStop();
				mSync.setEnabled(isConnected());
				miStop.setEnabled(false);
				miPause.setEnabled(false);
				miPlay.setEnabled(true);
				miSettings.setEnabled(true);
				break;
			case 133: // sync to remote
			case 134: // sync from remote
				miSettings.setEnabled(false);
				mMacro.setEnabled(false);
				mSync.setEnabled(false);
				g_bAbort[0] = false;
				btnAbort.setEnabled(true);
				onMenuSync(nActPerfCmd);
				btnAbort.setEnabled(false);
				mSync.setEnabled(isConnected());
				// Macro and sync are re-enabled only while connected, since a timeout during the
				// operation may have disconnected.
				mMacro.setEnabled(isConnected());
				miSettings.setEnabled(true);
				break;
			}
		}
		finally
		{
			// Runs even when the command throws: restores the cursor and enables the local pane
			// always, but the button column and remote pane only while connected.
			g_Cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			parentCont.setCursor(g_Cursor);
			PnlHostBrws.setEnabledContainer(lclPnl, true, true);
			PnlHostBrws.setEnabledContainer(btnPnl, isConnected(), true);
			PnlHostBrws.setEnabledContainer(remPnl, isConnected(), true);
		}
	}

	/**
	 * Called by onExitSession after iCloseState has reached 6, so listeners that call getStatus
	 * see the closed state.
	 */
	protected void fireStatusChange()
	{
		Enumeration enu = statusListeners.elements();
		while (enu.hasMoreElements())
			((StatusListener) enu.nextElement()).sessionChanged(this);
	}

	/**
	 * Sets the wait cursor and disables all three panes before the thread starts, so nothing in
	 * the panes can start a second command until run's finally block re-enables them. Returns the
	 * thread so playMacro can keep it as g_ThrdMcr.
	 */
	protected Thread startThrd(int nActPerfCmd)
	{
		g_Cursor = new Cursor(Cursor.WAIT_CURSOR);
		parentCont.setCursor(g_Cursor);
		PnlHostBrws.setEnabledContainer(lclPnl, false, true);
		PnlHostBrws.setEnabledContainer(btnPnl, false, true);
		PnlHostBrws.setEnabledContainer(remPnl, false, true);
		Thread thrd = new Thread(this);
		thrd.setPriority(Thread.MIN_PRIORITY);
		g_IntActPerfCmd = nActPerfCmd;
		thrd.start();
		return thrd;
	}

	/**
	 * Command codes: 100 exit, 101 connect, 102 disconnect, 103 settings, 104 to 106 macro play,
	 * pause and stop, 107 help, 108 about, 133 and 134 sync to and from remote. Settings appear
	 * only when the launcher is not read-only; disconnect, the macro menu and the sync menu start
	 * disabled until onConnect enables them.
	 */
	protected void createMenuBar()
	{
		menuBar = new MenuBar();

		// file menu
		MenuItem miExit = new MenuItem(CHM.getResourceString(resSess, "\u010c"));
		miExit.setActionCommand("100");
		miExit.addActionListener(this);
		Menu mFile = new Menu(CHM.getResourceString(resSess, "\u010b"));
		menuBar.add(mFile);
		mFile.add(miExit);

		// comm menu
		miConnect = new MenuItem(CHM.getResourceString(resSess, "\u010f"));
		miConnect.setActionCommand("101");
		miConnect.addActionListener(this);
		miDisconnect = new MenuItem(CHM.getResourceString(resSess, "\u0110"));
		miDisconnect.setActionCommand("102");
		miDisconnect.addActionListener(this);
		miAuto = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0111"), true);
		miAuto.addItemListener(this);
		miAscii = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0112"), false);
		miAscii.addItemListener(this);
		miBinary = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0113"), false);
		miBinary.addItemListener(this);
		miSettings = new MenuItem(CHM.getResourceString(resSess, "\u0114"));
		miSettings.setActionCommand("103");
		miSettings.addActionListener(this);
		mComm = new Menu(CHM.getResourceString(resSess, "\u010e"));
		menuBar.add(mComm);
		mComm.add(miConnect);
		mComm.add(miDisconnect);
		mComm.addSeparator();
		mComm.add(miAuto);
		mComm.add(miAscii);
		mComm.add(miBinary);
		if (!lPanel.bReadOnly)
		{
			mComm.addSeparator();
			mComm.add(miSettings);
		}
		miDisconnect.setEnabled(false);

		// macro menu
		miPlay = new MenuItem(CHM.getResourceString(resSess, "\u0163"));
		miPlay.setActionCommand("104");
		miPlay.addActionListener(this);
		miPause = new MenuItem(CHM.getResourceString(resSess, "\u0164"));
		miPause.setActionCommand("105");
		miPause.addActionListener(this);
		miPause.setEnabled(false);
		miStop = new MenuItem(CHM.getResourceString(resSess, "\u0166"));
		miStop.setActionCommand("106");
		miStop.addActionListener(this);
		miStop.setEnabled(false);
		mMacro = new Menu(CHM.getResourceString(resSess, "\u0162"));
		menuBar.add(mMacro);
		mMacro.add(miPlay);
		mMacro.add(miPause);
		mMacro.add(miStop);
		mMacro.setEnabled(false);

		// sync menu
		MenuItem miToRemote = new MenuItem(CHM.getResourceString(resSess, "\u016b"));
		miToRemote.setActionCommand("133");
		miToRemote.addActionListener(this);
		MenuItem miFromRemote = new MenuItem(CHM.getResourceString(resSess, "\u016c"));
		miFromRemote.setActionCommand("134");
		miFromRemote.addActionListener(this);
		miIncludeSubdirs = new CheckboxMenuItem(CHM.getResourceString(resSess, "\u0176"), g_bIncludeSubdirs);
		miIncludeSubdirs.addItemListener(this);
		mSync = new Menu(CHM.getResourceString(resSess, "\u016e"));
		menuBar.add(mSync);
		mSync.add(miToRemote);
		mSync.add(miFromRemote);
		mSync.addSeparator();
		mSync.add(miIncludeSubdirs);
		mSync.setEnabled(false);

		// help menu
		MenuItem miHelpTopics = new MenuItem(CHM.getResourceString(resSess, "\u011d"));
		miHelpTopics.setActionCommand("107");
		miHelpTopics.addActionListener(this);
		MenuItem miAbout = new MenuItem(CHM.getResourceString(resSess, "\u011e"));
		miAbout.setActionCommand("108");
		miAbout.addActionListener(this);
		Menu mHelp = new Menu(CHM.getResourceString(resSess, "\u011c"));
		menuBar.add(mHelp);
		mHelp.add(miHelpTopics);
		mHelp.addSeparator();
		mHelp.add(miAbout);
	}

	/**
	 * Only the session object of the current mode counts: in SFTP mode a leftover ftps does not
	 * make the session connected, and the reverse holds too.
	 */
	private boolean isConnected()
	{
		if (bFTPSSHsecure)
		{
			if (g_ObjSFTP_Sess != null)
				return true;
		}
		else if (ftps != null)
			return true;
		return false;
	}

	/**
	 * Stores frame bounds, transfer mode and subfolder option under the session node and writes
	 * the file back; any failure is ignored, so closing never fails on it.
	 */
	private void saveUserSet()
	{
		try
		{
			PNode nodeSess = nodeSet.getNode("JTE\\" + schemeTag.member + "\\" + schemeTag.schemeID + "\\" + "Session");
			Rectangle bounds = sFrame.getBounds();
			// Bounds with x or y at -32000 are not stored, so the previous position is kept.
			if (bounds.x != -32000 && bounds.y != -32000)
			{
				nodeSess.writeInt("X", bounds.x, 0);
				nodeSess.writeInt("Y", bounds.y, 0);
				nodeSess.writeInt("WIDTH", bounds.width, 800);
				nodeSess.writeInt("HEIGHT", bounds.height, 600);
			}
			nodeSess.writeInt("TransferMode", iTransferMode, 0);
			nodeSess.writeBool("IncludeSubdirs", g_bIncludeSubdirs, true);
			String startupPath = CHM.m_OurHome + File.separatorChar;
			CHM.writePNode(nodeSet, startupPath, "userset.hxml");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Shutdown order matters: state 5 first so errors during disconnect produce no dialogs, then
	 * disconnect with abort, save settings, remove the window listener before dispose so
	 * windowClosing is not entered again, drop the bundle listener, state 6, notify listeners,
	 * re-enable the launcher buttons.
	 */
	protected void onExitSession()
	{
		iCloseState = 5;
		try
		{
			onDisconnect(true);
		}
		catch (Exception e)
		{
			showErrMsg("", "", "", e);
		}
		saveUserSet();
		if (sFrame != null)
		{
			sFrame.removeWindowListener(this);
			sFrame.dispose();
		}
		bundle.removeBundleListener(this);
		iCloseState = 6;
		fireStatusChange();
		lPanel.enableBtns();
	}

	/**
	 * Returns true at once if already connected. Otherwise takes credentials from Svc (null means
	 * the user cancelled), opens an SFTP session or an FTP/FTPS session, determines the host
	 * listing format, and on success hands the connection to the remote pane and enables the
	 * session menus.
	 */
	private boolean onConnect()
	{
		boolean bSuccess = true;

		if (isConnected())
			return true;
		// Security flags are taken from the current scheme only here, when no connection is open.
		bFTPSSHsecure = sData.bFTPSSHsecure;
		bFTPSSLsecure = sData.bFTPSSLsecure;

		String[] strUnPw = null;
		try
		{
			strUnPw = Svc.getFTPUnPw(sFrame, sData.loginAs, sData.password, sData.srvName, sData.bPrompt,
				sData.getID(), bFTPSSHsecure, getUserName(), getUserPwd());
		}
		catch (Exception e)
		{
			showErrMsg("", "", "", e);
			return false;
		}
		if (strUnPw == null)
			return false;
		// when prompting, connect to the server entered by the user
		String sSrvName = sData.bPrompt ? strUnPw[3] : sData.srvName;

		if (bFTPSSHsecure)
		{
			Socket ds_socket = null;

			try
			{
				String[] sSSHinfo = InitSSH.get_ssh_info(JLaunch.m_hlSet);
				Startup ds_startup;
				String userPwd [];

				// When vRD_VPN is set, the SSH connection to port 22 is opened as a socket through
				// WSP_Auth and given to the SFTP session; otherwise a null socket is passed.
				if (CHM.vRD_VPN != null)
				{
					ds_startup = CHM.get_startup();
					userPwd = new String[3];
					userPwd[0] = ds_startup.user;
					userPwd[1] = ds_startup.password;
					ds_socket = WSP_Auth.connect_to (userPwd, "*", 8080, sSrvName, 22, "SOCKS", true, CHM.vRD_VPN, null);
				}

				// The scheme timeout is in seconds, so 30 becomes 30000 ms here.
				g_ObjSFTP_Sess = new SFTP_Session(sSrvName, strUnPw[0], strUnPw[1], sSSHinfo[0], sSSHinfo[1], new Integer(sData.iTimeOut * 1000), ds_socket);

				// The remote home is resolved once and stored with a trailing "/" as strPath,
				// which later SFTP calls use as the base for relative names.
				String remPath = g_ObjSFTP_Sess.resolvePath(".");
				remPath = remPath.trim() + "/";
				g_ObjSFTP_Sess.strPath = remPath;
				iHostSys = 0;
			}
			catch (Throwable e)
			{
				bSuccess = false;
				try
				{
					if (ds_socket != null)
						ds_socket.close();
				}
				catch (Exception e1)
				{
				}
				showErrMsg("", "", "", e);
			}
		}
		else
		{
			try
			{
				// connect
				ftps = new FTPSession(sSrvName, sData.iFTPport, strUnPw[0], strUnPw[1], null,
						sData.iTimeOut * 1000, bFTPSSLsecure, sData.bUsePasvMode, AHM.getNearestFrame(sFrame), tfLogWin);

				// 0 selects CRLF, 1 LF, and 2 leaves the line end null; other values keep the
				// session's default.
				switch (sData.iLineEnd)
				{
				case 0:
					ftps.sLineEnd = "\r\n";
					break;
				case 1:
					ftps.sLineEnd = "\n";
					break;
				case 2:
					ftps.sLineEnd = null;
					break;
				}

                // login
                ftps.login();

				// A configured format other than 0 and 5 is taken as is; 0 asks the server, and 5
				// is still checked for an NT server.
				iHostSys = sData.iHostSys;
				// determine host
				if (iHostSys == 0)
				{
					try
					{
						String hostOS = ftps.getHostOS().toUpperCase(Locale.ENGLISH);
						// WINDOWS_NT is tested before WINDOWS because the shorter string also
						// matches NT replies; a failed query leaves iHostSys at 0.
						if (hostOS.lastIndexOf("MVS") != -1)
							iHostSys = 7;
						else if (hostOS.lastIndexOf("UNIX") != -1)
							iHostSys = 6;
						else if (hostOS.lastIndexOf("WINDOWS_NT") != -1)
							iHostSys = getNTDirFormat();
						else if (hostOS.lastIndexOf("WINDOWS") != -1)
							iHostSys = 5;
						else if (hostOS.lastIndexOf("OS/400") != -1)
								iHostSys = 1;
					}
					catch (Throwable t)
					{
						// do nothing
					}
				}
				else if (iHostSys == 5)
				{
					// check for NT
					String hostOS = ftps.getHostOS().toUpperCase(Locale.ENGLISH);
					if (hostOS.lastIndexOf("WINDOWS_NT") != -1)
						iHostSys = getNTDirFormat();
				}

			}
			catch (Throwable e)
			{
				// On any connect or login failure the half-open FTP session is logged out, closed
				// and dropped, so isConnected stays false.
				bSuccess = false;
				try
				{
					if (ftps != null)
					{
						ftps.logout();
						ftps.close();
						ftps = null;
					}
				}
				catch (Throwable e1)
				{
					ftps = null;
				}
				showErrMsg("", "", "", e);
			}

		}
		if (bSuccess)
		{
			String startPath = "";

			// get the starting path
			startPath = sData.library;
			// The scheme's library setting is the remote start path; the server name passed is the
			// one actually used, including a prompted one.
			remPnl.setRemConnInfo(ftps, g_ObjSFTP_Sess, bFTPSSHsecure, bFTPSSLsecure, sData.bShowErrMsg,
					sData.bStopOnErr, sData.iDelayBetFiles, startPath, sData.iPktSize, iHostSys, sSrvName);

			String msg = CHM.msgFormat(resSess, "\u0146", new String[] {sSrvName});
			writeToStatusInfo(msg);
			writeToLog(3, CHM.getResourceString(resSess, "\u010f"), "", sData.srvName, msg);

			miConnect.setEnabled(false);
			miDisconnect.setEnabled(true);
			mMacro.setEnabled(true);
			mSync.setEnabled(true);
		}
		return bSuccess;
	}

	private int getNTDirFormat() throws Throwable
	{
		// Decides between format codes 6 and 5 from the first line of a detailed listing: more
		// than four space-separated fields, as in a "-rw-r--r-- 1 owner group 10 ..." line, gives
		// 6; a shorter line gives 5. An empty listing throws from elementAt(0).
		Vector vecLines = ftps.listDir(true);
		String[] sect = CHM.tokenize((String) vecLines.elementAt(0), " ");
		if (sect.length > 4)
		{
			// UNIX
			return 6;
		}
		else
		{
			// MS-DOS
			return 5;
		}
	}

	/**
	 * Stops a running macro and signals abort to transfers before the session is closed and its
	 * objects are dropped.
	 */
	protected void onDisconnect(boolean bSendAbort)
	{
		// Returns quietly when nothing is open, so disconnecting twice or exiting after a
		// disconnect does nothing.
		if (!isConnected())
			return;
		// The macro is stopped before the session object goes away, since its thread uses it.
		onMcrStop();
		if (bSendAbort)
			onAbort(false);

		if (bFTPSSHsecure)
		{
			// Exceptions from the SFTP close propagate; onExitSession catches them and reports
			// them.
			g_ObjSFTP_Sess.close();
			g_ObjSFTP_Sess = null;
		}
		else
		{
			try
			{
				ftps.logout();
				ftps.close();
			}
			catch (Exception e)
			{
				// errors while logging out are ignored
			}
			ftps = null;
		}

		// Clears the remote pane's connection data (host code -1) before clearing its list, so it
		// no longer refers to the closed session.
		remPnl.setRemConnInfo(ftps, g_ObjSFTP_Sess, bFTPSSHsecure, bFTPSSLsecure, false, false, 0, "", 0, -1, "");
		remPnl.clear();
		String msg = CHM.msgFormat(resSess, "\u0147", new String[] {sData.srvName});
		writeToStatusInfo(msg);
		writeToLog(3, CHM.getResourceString(resSess, "\u0110"), "", sData.srvName, msg);
		miConnect.setEnabled(true);
		miDisconnect.setEnabled(false);
		mMacro.setEnabled(false);
		mSync.setEnabled(false);
	}

	/**
	 * Opens the scheme editor only when the launcher member matches this session's member and no
	 * editor from this session is open; either refusal beeps and shows a message.
	 */
	protected void onSettings()
	{
		if (editClosed)
		{
			if (bundle.getLUMID().equalsIgnoreCase(schemeTag.member))
			{
				editClosed = false;
				bundle.editSession(sData, AHM.getNearestFrame(sFrame));
				editClosed = true;
			}
			else
			{
				getToolkit().beep();
				MessageDialog.messageBox(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u010a"));
			}
		}
		else
		{
			getToolkit().beep();
			MessageDialog.messageBox(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u0109"));
		}
	}

	/**
	 * Moves the local folder one level up: "c:\a\b\" loses its trailing separator, is cut after
	 * the last separator and becomes "c:\a\"; a path without any separator becomes empty, and the
	 * refresh then reports it.
	 */
	protected void onLclBack()
	{
		String dir = tfLclFolder.getText();
		if (dir == null || dir.length() == 0)
			return;
		if (dir.endsWith(File.separator))
			dir = dir.substring(0, dir.length() -1);
		int nIndex = dir.lastIndexOf(File.separator);
		if (nIndex != -1)
			tfLclFolder.setText(dir.substring(0, nIndex +1));
		else
			tfLclFolder.setText("");
		String msg = CHM.msgFormat(resSess, "\u013c", new String[] {tfLclFolder.getText()});
		writeToStatusInfo(msg);
		writeToLog(3, CHM.getResourceString(resSess, "\u017a"), tfLclFolder.getText(), "", msg);
		updateLclFileList(true);
	}

	/**
	 * A null selected directory means the dialog was cancelled and nothing changes.
	 */
	protected void onLclBrowse()
	{
		DirChooser dlg = new DirChooser(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u011f"),
				tfLclFolder.getText(), false);
		AHM.centerComponent(dlg);
		dlg.setVisible(true);
		if (dlg.getSelDir() != null)
		{
			tfLclFolder.setText(dlg.getSelDir());
			String msg = CHM.msgFormat(resSess, "\u013c", new String[] {tfLclFolder.getText()});
			writeToStatusInfo(msg);
			writeToLog(3, CHM.getResourceString(resSess, "\u017b"), tfLclFolder.getText(), "", msg);
			updateLclFileList(true);
		}
	}

	/**
	 * Creates a subfolder of the local folder; an existing name or a failed mkdir shows a message,
	 * and only a successful create refreshes the list.
	 */
	protected void onLclNew()
	{
		try
		{
			DlgName dlg = new DlgName(AHM.getNearestFrame(sFrame), "", -1);
			if (dlg.getAccepted() == 1)
			{
				File file = new File(tfLclFolder.getText(), dlg.getDir());
				if (file.exists() || !file.mkdir())
				{
					String msg = CHM.msgFormat(resSess, "\u0185", new String[] {file.getName()});
					MessageDialog.messageBox(AHM.getNearestFrame(sFrame), msg);
				}
				else
					updateLclFileList(false);
			}
		}
		catch (Exception e)
		{
            Log.ds_log.m_log(null, 900, "creating local directory", null, e);
		}
	}

	/**
	 * Opens the first selected row; with nothing selected it does nothing.
	 */
	protected void onLclOpen()
	{
		int nIndex = mlLclFiles.getSelectedRow();
		if (nIndex >= 0)
			onLclOpenFile(mlLclFiles.getCellText(nIndex, 0));
	}

	/**
	 * A folder becomes the new local folder and is listed; a file is started as a program by its
	 * path, and if that fails it is handed to a fixed default viewer. The error shown is the first
	 * exception, from starting the file itself.
	 */
	protected void onLclOpenFile(String fName)
	{
		File file = new File(tfLclFolder.getText(), fName);
		if (!file.exists())
		{
			String msg = CHM.msgFormat(resSess, "\u014e", new String[] {file.getPath()});
			showErrMsg("", "", "", msg, sData.bShowErrMsg);
			return;
		}
		if (file.isDirectory())
		{
			tfLclFolder.setText(file.getPath());
			String msg = CHM.msgFormat(resSess, "\u013c", new String[] {file.getPath()});
			writeToStatusInfo(msg);
			writeToLog(3, CHM.getResourceString(resSess, "\u012c"), file.getPath(), "", msg);
			updateLclFileList(true);
		}
		else
		{
			String progName = file.getPath();
			if (progName != null && progName.length() > 0)
			{
				String msg = CHM.msgFormat(resSess, "\u013d", new String[] {progName});
				writeToStatusInfo(msg);
				writeToLog(3, CHM.getResourceString(resSess, "\u012c"), progName, "", msg);
				try
				{
					Runtime.getRuntime().exec(new String[] {progName});
				}
				catch (Exception e)
				{
					try
					{
                        String defaultViewer = "notepad.exe";
						Runtime.getRuntime().exec(new String[] {defaultViewer, progName});
					}
					catch (Exception e2)
					{
						showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0156") + e.toString(), sData.bShowErrMsg);
					}
				}
			}
		}
	}

	/**
	 * Renames the first selected entry inside the local folder; the status and log messages come
	 * before the rename, and the list is refreshed only when renameTo succeeds.
	 */
	protected void onLclRename()
	{
		int nIndex = mlLclFiles.getSelectedRow();
		if (nIndex >= 0)
		{
			File src = new File(tfLclFolder.getText(), mlLclFiles.getCellText(nIndex, 0));
			try
			{
				DlgName dlg = new DlgName(AHM.getNearestFrame(sFrame), mlLclFiles.getCellText(nIndex, 0), new Integer(-1));
				if (dlg.getAccepted() == 1)
				{
					File dst = new File(tfLclFolder.getText(), dlg.getDir());
					if (src.isDirectory())
					{
						String msg = CHM.msgFormat(resSess, "\u0140", new String[] {src.getName(), dst.getName()});
						writeToStatusInfo(msg);
						writeToLog(3, CHM.getResourceString(resSess, "\u012d"), src.getName(), dst.getName(), msg);
					}
					else
					{
						String msg = CHM.msgFormat(resSess, "\u0141", new String[] {src.getName(), dst.getName()});
						writeToStatusInfo(msg);
						writeToLog(3, CHM.getResourceString(resSess, "\u012d"), src.getName(), dst.getName(), msg);
					}
					if (src.renameTo(dst))
						updateLclFileList(false);
					else
					{
						String msg = CHM.msgFormat(resSess, "\u0152", new String[] {src.getPath()});
						showErrMsg("", "", "", msg, sData.bShowErrMsg);
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("Failed to load rename dailog - " + e);
			}
		}
	}

	/**
	 * Deletes every selected entry, asking per entry until the user answers "all". The loop ends
	 * on a fatal result, an abort, or a failure when the scheme stops on errors; a final status
	 * line appears only for an abort or when the last entry was deleted.
	 */
	protected void onLclDelete()
	{
		int[] nIndexes = mlLclFiles.getSelectedRows();
		if (nIndexes != null && nIndexes.length > 0)
		{
			int nRet = 0;
			g_IntBtnPressed = 4;
			for (int i = 0; i < nIndexes.length; i++)
			{
				File file = new File(tfLclFolder.getText(), mlLclFiles.getCellText(nIndexes[i], 0));
				nRet = onLclDelete(file, true);
				if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
					break;
			}
			updateLclFileList(false);
			if (g_bAbort[0])
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u014a"));
				writeToLog(1, CHM.getResourceString(resSess, "\u0105"), "", "", CHM.getResourceString(resSess, "\u014a"));
			}
			else if (nRet == 1)
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u014b"));
				writeToLog(3, CHM.getResourceString(resSess, "\u0105"), "", "", CHM.getResourceString(resSess, "\u014b"));
			}
		}
	}

	/**
	 * Returns 1 when deleted, 2 when the user said no, 0 on failure or cancel. Recursive calls
	 * pass bAsk false, so a confirmed folder's contents go without further questions and keep the
	 * answer already given.
	 */
	protected int onLclDelete(File file, boolean bAsk)
	{
		int nRet = 0;
		// Checked before and again after building the message, so an abort answered meanwhile
		// stops before another question opens.
		if (isAbortReplyYes())
			return nRet;

		// 32: "all" was chosen before
		if (g_IntBtnPressed != 32 && bAsk)
		{
			String msg;
			if (file.canWrite())
				msg = CHM.msgFormat(resSess, "\u0135", new String[] {file.getName()});
			else
				msg = CHM.msgFormat(resSess, "\u015c", new String[] {file.getName()});
			if (isAbortReplyYes())
				return nRet;
			g_IntBtnPressed = MessageDialog.messageBox(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u011f"),
					msg, 262190);
		}

		// cancel
		if (g_IntBtnPressed == 2)
		{
			// Cancel also ends the surrounding batch through the shared abort flag.
			g_bAbort[0] = true;
			return nRet;
		}

		// no
		if (g_IntBtnPressed == 8)
			return 2;

		String msg = "";
		if (file.isDirectory())
		{
			msg = CHM.msgFormat(resSess, "\u0143", new String[] {file.getName()});
			writeToStatusInfo(msg);
		}
		else
		{
			msg = CHM.msgFormat(resSess, "\u0144", new String[] {file.getName()});
			writeToStatusInfo(msg);
		}
		writeToLog(3, CHM.getResourceString(resSess, "\u0105"), file.getName(), "", msg);
		// delete succeeds on files and empty folders; a non-empty folder fails here and is emptied
		// below first.
		if (file.delete())
			nRet = 1;
		if (nRet == 0 && file.isDirectory())
		{
			String[] subFNames = file.list();
			for (int i = 0; i < subFNames.length; i++)
			{
				// A folder holding two deletable files ends with nRet 1 after the loop, and the
				// second delete below then removes the folder itself.
				nRet = onLclDelete(new File(file, subFNames[i]), false);

				if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
					break;
			}
			if (nRet == 1 && !g_bAbort[0] && !file.delete())
				nRet = 0;
		}
		// One message per failed entry; none after an abort, since the abort is reported once by
		// the caller.
		if (nRet != 1 && !g_bAbort[0])
		{
			msg = CHM.msgFormat(resSess, "\u0153", new String[] {file.getName()});
			showErrMsg("", "", "", msg, sData.bShowErrMsg);
		}
		return nRet;
	}

	/**
	 * Uploads the selected local entries into the current remote folder under their own names,
	 * then refreshes the remote list unless a fatal error (-1) ended the transfer.
	 */
	protected void onSend()
	{
		if (!isConnected())
		{
			showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0154"), sData.bShowErrMsg);
			return;
		}
		int[] nIndexes = mlLclFiles.getSelectedRows();
		if (nIndexes != null && nIndexes.length > 0)
		{
			String[] fNames = new String[nIndexes.length];
			for (int i = 0; i < nIndexes.length; i++)
				fNames[i] = mlLclFiles.getCellText(nIndexes[i], 0);

			int nRet = onUpload(tfLclFolder.getText(), fNames, "", null);
			if (nRet != -1)
				remPnl.updateRemFileList(false);
			if (g_bAbort[0])
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u0148"));
				writeToLog(1, CHM.getResourceString(resSess, "\u0133"), "", "", CHM.getResourceString(resSess, "\u0148"));
			}
			else if (nRet == 1)
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u0149"));
				writeToLog(3, CHM.getResourceString(resSess, "\u0133"), "", "", CHM.getResourceString(resSess, "\u0149"));
			}
		}
	}

	/**
	 * Uploads each name from lclFolder + lclSubDir, recursing into folders. Returns 0 for a null
	 * array, 1 for an empty one (an empty folder counts as done), otherwise the last entry's
	 * result: 1 ok, 0 failed, skipped or aborted, -1 fatal. lclFolder must end with a separator,
	 * since the path is built by plain concatenation.
	 */
	protected int onUpload(String lclFolder, String[] lclFNames, String lclSubDir, String remFName)
	{
		if (lclFNames == null)
			return 0;
		else if (lclFNames.length == 0)
			return 1;

		// One buffer of the scheme's packet size is reused for every chunk of every file in this
		// call.
		byte[] data = new byte[sData.iPktSize];
		int nRet = 0;
		for (int i = 0; i < lclFNames.length; i++)
		{
			nRet = 0;
			if (isAbortReplyYes())
				break;
			File file = new File(lclFolder + lclSubDir, lclFNames[i]);
			String msg = CHM.msgFormat(resSess, "\u014c", new String[] {file.getPath()});
			writeToStatusInfo(msg);

			// A missing or unreadable entry is reported; with stop-on-error the call returns 0,
			// otherwise nRet stays 0 and the next name is tried.
			if (!file.exists() || !file.canRead())
			{
				if (!file.exists())
				{
					msg = CHM.msgFormat(resSess, "\u014e", new String[] {file.getPath()});
					showErrMsg("", "", "", msg, sData.bShowErrMsg);
				}
				else
				{
					msg = CHM.msgFormat(resSess, "\u0150", new String[] {file.getPath()});
					showErrMsg("", "", "", msg, sData.bShowErrMsg);
				}
				if (sData.bStopOnErr)
					return 0;
				continue;
			}

			if (file.isDirectory())
			{
				String currentRemPath = null;
				if (bFTPSSHsecure)
				{
					try
					{
						//position directories
						currentRemPath = g_ObjSFTP_Sess.strPath;
						try
						{
							// Listing the remote subfolder serves as an existence probe; any
							// exception is taken to mean it is missing, and it is created.
							g_ObjSFTP_Sess.getDirEntries(lclFNames[i]);
						}
						catch (Exception e)
						{
							// subdirectory not found
							// create new
							SFTPATTS objSFTPATTS = new SFTPATTS();
							g_ObjSFTP_Sess.createDir(lclFNames[i], objSFTPATTS);
						}
						// SFTP names are relative to strPath, so entering the folder means
						// extending it, and leaving means restoring the saved value.
						g_ObjSFTP_Sess.strPath = currentRemPath + lclFNames[i] + "/";

						//process new list
						String[] subFNames = file.list();
						// Builds the relative subpath for the recursion: "" plus "a" gives "a",
						// and on the next level "a" gains a separator and becomes "a\b".
						String tmpLclSubDir = lclSubDir;
						if (tmpLclSubDir.length() > 0 && !tmpLclSubDir.endsWith(File.separator))
							tmpLclSubDir += File.separator;
						nRet = onUpload(lclFolder, subFNames, tmpLclSubDir + lclFNames[i], null);

						//reset to current directory
						if (nRet != -1 && currentRemPath != null && currentRemPath.length() > 0)
							g_ObjSFTP_Sess.strPath = currentRemPath;
						// The folder's own result is its contents' result; a fatal result, abort
						// or stop-on-error failure ends the whole upload.
						if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
							return nRet;
					}
					catch (Throwable e)
					{
						if (showErrMsg("", "", "", e) == -1)
							return -1;
					}
				}
				else
				{
					// FTP
					try
					{
						//position directories
						currentRemPath = ftps.currentDir();
						String tmpFName = lclFNames[i];
						// For an MVS dataset path the folder becomes a new last qualifier: a
						// current directory of 'USER.DATA' gives 'USER.DATA.SUB' for folder SUB.
						if (iHostSys == 7 && tmpFName.indexOf("/") == -1)
						{
							tmpFName = currentRemPath;
							tmpFName = tmpFName.substring(0, tmpFName.length() - 1);
							if (!tmpFName.endsWith("."))
								tmpFName += ".";
							tmpFName += lclFNames[i] + "'";
						}

						try
						{
							// A failing makeDir is taken to mean the folder exists; changeDir
							// below fails if it really could not be created.
							ftps.makeDir(tmpFName);
						}
						catch (Exception e)
						{
							// directory already exists
						}
						ftps.changeDir(tmpFName);

						//process new list
						String[] subFNames = file.list();
						String tmpLclSubDir = lclSubDir;
						if (tmpLclSubDir.length() > 0 && !tmpLclSubDir.endsWith(File.separator))
							tmpLclSubDir += File.separator;
						nRet = onUpload(lclFolder, subFNames, tmpLclSubDir + lclFNames[i], null);

						//reset to current directory
						if (nRet != -1 && currentRemPath != null && currentRemPath.length() > 0)
							ftps.changeDir(currentRemPath);
						if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
							return nRet;
					}
					catch (Throwable e)
					{
						if (showErrMsg("", "", "", e) == -1)
							return -1;
					}
				}
				// Folders never reach the file transfer below.
				continue;
			}

			// get remote file name
			String nameOfRemFile = remFName == null ? lclFNames[i] : remFName;
			// With confirmation on, the dialog may rename the target (1), skip this file (3) or
			// cancel, which aborts the whole operation.
			if (sData.bConfirm)
			{
				try
				{
					DlgName dlg = new DlgName(AHM.getNearestFrame(sFrame), nameOfRemFile, new Integer(0));
					int nDlgRes = dlg.getAccepted();
					if (nDlgRes == 1)
						nameOfRemFile = dlg.getDir();
					else if (nDlgRes == 3)
						continue;
					else
					{
						g_bAbort[0] = true;
						return 0;
					}
				}
				catch (Exception e)
				{
					// ignored
				}
			}

			// get current directory in remote system
			String sRemPath = "";
			// The remote path is used only for log text and for deleting a partial file after an
			// abort; a failure to read it leaves it empty.
			try
			{
				if (bFTPSSHsecure)
					sRemPath = g_ObjSFTP_Sess.strPath;
				else
					sRemPath = ftps.currentDir();
			}
			catch (Throwable t)
			{
				// do nothing
			}

			if (sRemPath.length() > 0 && !sRemPath.endsWith("/"))
				sRemPath += "/";

			// log the start
			writeToLog(3, CHM.getResourceString(resSess, "\u0133"), file.getPath(), sRemPath + nameOfRemFile, msg);

			BufferedInputStream lclStream = null;
			// bytes transferred so far, for the progress display
			int transferred = 0;
			if (bFTPSSHsecure)
			{
				byte[] handle = null;
				try
				{
					lclStream = new BufferedInputStream(new FileInputStream(file));
					// SFTP open flags and empty attributes for creating the remote file; data is
					// written at explicit offsets tracked in iPos.
					int iMode = 15;
					SFTPATTS objSFTPATTS = new SFTPATTS();
					handle = g_ObjSFTP_Sess.openFile(nameOfRemFile, new Integer(iMode), objSFTPATTS);
					int iPos = 0; //offset in remote file
					int nRead = lclStream.read(data, 0, data.length);
					long fileSize = file.length();
					transferred = nRead;
					setFTBytesTranferedPercent(fileSize, transferred);

					// The abort check runs between chunks and blocks while an abort question is
					// open.
					while (nRead != -1 && !isAbortReplyYes())
					{
						g_ObjSFTP_Sess.writeFile(handle, data, new Integer(0), new Integer(nRead), new Integer(iPos));
						iPos += nRead;
						nRead = lclStream.read(data, 0, data.length);
						transferred += nRead;
						setFTBytesTranferedPercent(fileSize, transferred);
					}
					g_ObjSFTP_Sess.close(handle);
					lclStream.close();
					// After an abort the partial remote file is deleted; the shared flag is
					// cleared for the duration of the delete and set again, so the caller still
					// sees the abort.
					if (g_bAbort[0])
					{
						if (remPnl != null)
						{
							g_bAbort[0] = false;
							remPnl.onRemDelete(nameOfRemFile, resSess.getString("\u010b"), sRemPath, false);
							g_bAbort[0] = true;
						}
						nRet = 0;
					}
					else
						nRet = 1;
				}
				catch (Throwable e)
				{
					try
					{
						if (lclStream != null)
							lclStream.close();
					}
					catch (Exception e1)
					{
					}
					try
					{
						if (handle != null && isConnected())
							g_ObjSFTP_Sess.close(handle);
					}
					catch (Exception e1)
					{
					}
					int nRetShowErrMsg = showErrMsg(CHM.getResourceString(resSess, "\u0133"), file.getPath(),
							sRemPath + nameOfRemFile, e);
					if (nRetShowErrMsg == -1)
						nRet = -1;
				}
			}
			else
			{
				boolean bBinary = true;
				// Mode 1 forces ASCII; in Auto mode a matching send template with its ASCII flag
				// set switches to ASCII; every other case sends binary.
				if (iTransferMode == 1)
					bBinary = false;
				else if (iTransferMode == 0)
				{
					try
					{
						sData.matchTemplate(true, lclFNames[i]);
						if (sData.g_TmpltActive != null)
						{
							if (sData.g_TmpltActive.s_bASCII)
								bBinary = false;
						}
					}
					catch (Exception e)
					{
                        e.printStackTrace ();
					}
				}

				OutputStream remOS = null;
				BufferedOutputStream remStream = null;
				try
				{
					lclStream = new BufferedInputStream(new FileInputStream(file));
					remOS = ftps.putFileStart(nameOfRemFile, bBinary);
					// The output buffer is twice the packet size, so one write does not go
					// straight to the connection for each chunk.
					remStream = new BufferedOutputStream(remOS, sData.iPktSize * 2);
					int ret = lclStream.read(data, 0, data.length);
					long fileSize = file.length();
					transferred = ret;
					setFTBytesTranferedPercent(fileSize, transferred);
					while (ret != -1 && !isAbortReplyYes())
					{
						remStream.write(data, 0, ret);
						ret = lclStream.read(data, 0, data.length);
						transferred += ret;
						setFTBytesTranferedPercent(fileSize, transferred);
					}
					// An aborted transfer skips the flush, so buffered bytes are not sent.
					if (!g_bAbort[0])
						remStream.flush();
					remStream.close();
					lclStream.close();
					try
					{
						ftps.putFileStop();
					}
					catch (Exception e)
					{
						// exception is expected if an abort tried but completed
					}

					if (g_bAbort[0])
					{
						if (remPnl != null)
						{
							g_bAbort[0] = false;
							remPnl.onRemDelete(nameOfRemFile, resSess.getString("\u010b"), sRemPath, false);
							g_bAbort[0] = true;
						}
						nRet = 0;
					}
					else
						nRet = 1;
				}
				catch (Throwable e)
				{
					try
					{
						if (lclStream != null)
							lclStream.close();
					}
					catch (Exception e1)
					{
					}
					try
					{
						if (isConnected())
						{
							try
							{
								remStream.close();
							}
							catch (Exception e1)
							{
								// exception is expected if we do an abort of a large file
							}
							ftps.putFileStop();
						}
					}
					catch (Exception e1)
					{
					}
					int nRetShowErrMsg = showErrMsg(CHM.getResourceString(resSess, "\u0133"), file.getPath(),
							sRemPath + nameOfRemFile, e);
					if (nRetShowErrMsg == -1)
						nRet = -1;
				}
			}
			// Clears the percentage so the next file starts from an empty display.
			tfProgress.setText("    ");

			// Stops on a fatal result, an abort, or a failure when stop-on-error is set; a file
			// skipped in the dialog continues without reaching this point.
			if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
				return nRet;
			// The scheme's delay between files is given in seconds.
			if (sData.iDelayBetFiles != 0)
			{
				try
				{
					Thread.sleep(sData.iDelayBetFiles * 1000);
				}
				catch (Exception e)
				{
				}
			}
		}
		return nRet;
	}

	/**
	 * Downloads the selected remote rows into the local folder, using columns 0, 2 and 1 for name,
	 * type and size. Rows of the directory type go to onDownloadDir; the rest go to
	 * onDownloadFile. The return value is the last row's result.
	 */
	protected int onRecv()
	{
		int nRet = 0;
		int[] nIndexes = remPnl.mlRemFiles.getSelectedRows();
		if (nIndexes != null && nIndexes.length > 0)
		{
			// Reset so the first existing local file asks again even if a previous batch ended
			// with "all".
			g_IntBtnPressed = 4;
			for (int i = 0; i < nIndexes.length; i++)
			{
				String remFName = remPnl.mlRemFiles.getCellText(nIndexes[i], 0);
				String remFType = remPnl.mlRemFiles.getCellText(nIndexes[i], 2);
				String remFTSize = remPnl.mlRemFiles.getCellText(nIndexes[i], 1);
				if (remFType.equals(CHM.getResourceString(resSess, "\u0124")))
					nRet = onDownloadDir(tfLclFolder.getText(), remFName);
				else
					nRet = onDownloadFile(tfLclFolder.getText(), null, "", remFName, remFType, remFTSize);
				if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
					break;
			}
			// The local list is refreshed even after an abort, since some files may already have
			// arrived.
			updateLclFileList(false);
			if (g_bAbort[0])
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u0148"));
				writeToLog(1, CHM.getResourceString(resSess, "\u0134"), "", "", CHM.getResourceString(resSess, "\u0148"));
			}
			else if (nRet == -1)
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u0186"));
			}
			else if (nRet == 1)
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u0149"));
				writeToLog(3, CHM.getResourceString(resSess, "\u0134"), "", "", CHM.getResourceString(resSess, "\u0149"));
			}
		}
		return nRet;
	}

	/**
	 * Downloads one remote file into lclFolder + lclSubDir under lclFName or the remote name.
	 * Returns 1 ok, 2 when the user declined to overwrite, 0 on skip, cancel or failure, -1 when
	 * the folder is not writable, the local file cannot be created, the transfer cannot start, or
	 * the error is fatal.
	 */
	protected int onDownloadFile(String lclFolder, String lclFName, String lclSubDir,
			String remFName, String remFType, String ftSize)
	{
		int nRet = 0;
		byte[] data = new byte[sData.iPktSize];
		if (isAbortReplyYes())
			return nRet;

		// A name taken from a listing must be a single entry name, so the local file is created
		// directly in the target folder.
		if (lclFName == null && !isPlainEntryName(remFName))
		{
			String msg = CHM.msgFormat(resSess, "\u017c", new String[] {remFName});
			showErrMsg("", "", "", msg, sData.bShowErrMsg);
			return nRet;
		}

		// find local file name
		String nameOfLclFile = lclFName == null ? remFName : lclFName;
		// Dialog result 1 renames, 3 skips this file without aborting, anything else aborts the
		// batch.
		if (sData.bConfirm)
		{
			try
			{
				DlgName dlg = new DlgName(AHM.getNearestFrame(sFrame), nameOfLclFile, new Integer(0));
				int nDlgRes = dlg.getAccepted();
				if (nDlgRes == 1)
					nameOfLclFile = dlg.getDir();
				else
				{
					if (nDlgRes != 3)
						g_bAbort[0] = true;
					return 0;
				}
			}
			catch(Exception e)
			{
			}
		}
		
		File file = new File(lclFolder + lclSubDir, nameOfLclFile);
		// Writability is checked by creating and removing a probe folder; a refusal is treated as
		// fatal.
		if (!canWriteInFolder(new File(lclFolder + lclSubDir)))
		{
			String str_msg = CHM.msgFormat(resSess, "\u017c", new String[] {file.getName()});
			MessageDialog.messageBox(AHM.getNearestFrame(sFrame), str_msg);
			return -1;
		}

		if (file.exists() && !file.isDirectory())
		{
			// Asks only when auto-replace is off and no earlier "all" answer in this batch
			// applies.
			if (!sData.bAutoReplace && g_IntBtnPressed != 32)
			{
				String msg;
				if (file.canWrite())
					msg = CHM.msgFormat(resSess, "\u0136", new String[] {file.getName()});
				else
					msg = CHM.msgFormat(resSess, "\u015d", new String[] {file.getName()});
				if (isAbortReplyYes())
					return nRet;
				g_IntBtnPressed = MessageDialog.messageBox(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u011f"),
						msg, 262190);
			}

			if (g_IntBtnPressed == 2)
			{
				g_bAbort[0] = true;
				return nRet;
			}
			if (g_IntBtnPressed == 8)
				return 2;

			// The old file is deleted before the download starts; a failed delete leaves it in
			// place and skips this file.
			if (!file.delete())
			{
				String msg = CHM.msgFormat(resSess, "\u017c", new String[] {file.getName()});
				showErrMsg("", "", "", msg, sData.bShowErrMsg);
				return nRet;
			}
		}

		// Display form of the subpath: "\x\sub" becomes "x/sub/", so status lines show
		// "x/sub/name".
		String tmpLclFPathName = lclSubDir;
		tmpLclFPathName = tmpLclFPathName.replace(File.separatorChar, '/');
		if (tmpLclFPathName.startsWith("/"))
			tmpLclFPathName = tmpLclFPathName.substring(1, tmpLclFPathName.length());
		if (tmpLclFPathName.length() > 0 && !tmpLclFPathName.endsWith("/"))
			tmpLclFPathName += "/";

		String msg = CHM.msgFormat(resSess, "\u014d", new String[] {tmpLclFPathName + remFName});
		writeToStatusInfo(msg);
		writeToLog(3, CHM.getResourceString(resSess, "\u0134"), tmpLclFPathName + remFName, file.getPath(), msg);

		BufferedOutputStream lclStream = null;
		// total and transferred bytes, for the progress display
		long fileSize = 0;
		try
		{
			// An empty or non-numeric size leaves 0, and setFTBytesTranferedPercent then shows no
			// percentage for this file.
			fileSize = Integer.parseInt(ftSize);
		}
		catch(Exception e)
		{
		}
		int transferred = 0;

		if (bFTPSSHsecure)
		{
			byte[] handle = null;
			try
			{
				try
				{
					lclStream = new BufferedOutputStream(new FileOutputStream(file));
				}
				catch (Exception ds_e)
				{
		            Log.ds_log.m_log(null, 1000, ds_e.getMessage(), null, ds_e);
                    return -1;
				}

				int iMode = 1;
				SFTPATTS objSFTPATTS = new SFTPATTS();
				handle = g_ObjSFTP_Sess.openFile(remFName, iMode, objSFTPATTS);
				int iPos = 0; //offset in remote file
				// Reads at explicit offsets; a result of zero or less ends the loop.
				int nRead = g_ObjSFTP_Sess.readFile(handle, data, 0, data.length, iPos);
				transferred = nRead;
				setFTBytesTranferedPercent(fileSize, transferred);

				while (nRead > 0 && !isAbortReplyYes())
				{
					lclStream.write(data, 0, nRead);
					iPos += nRead;
					nRead = g_ObjSFTP_Sess.readFile(handle, data, 0, data.length, iPos);
					transferred += nRead;
					setFTBytesTranferedPercent(fileSize, transferred);
				}
				g_ObjSFTP_Sess.close(handle);
				if (!g_bAbort[0])
					lclStream.flush();
				lclStream.close();
				if (g_bAbort[0])
				{
					// The partial local file is removed with the shared flag cleared for the call,
					// then the flag is set again for the caller.
					g_bAbort[0] = false;
					onLclDelete(file, false);
					g_bAbort[0] = true;
					nRet = 0;
				}
				else
					nRet = 1;
			}
			catch (Throwable e)
			{
				try
				{
					if (lclStream != null)
						lclStream.close();
				}
				catch (Exception e1)
				{
				}
				try
				{
					if (handle != null && isConnected())
						g_ObjSFTP_Sess.close(handle);
				}
				catch (Exception e1)
				{
				}
				String eMsg = e.getMessage();
				// When the entry was not listed as a plain file and the SFTP error message starts
				// with the prefix tested here, the name is retried as a folder inside the target's
				// parent folder.
				if (!remFType.equals(CHM.getResourceString(resSess, "\u010b")) && eMsg != null && eMsg.startsWith("HOBSFTP: 4"))
				{
					String lclPath = file.getParent();
					if (!lclPath.endsWith(File.separator))
						lclPath += File.separator;
					nRet = onDownloadDir(lclPath, remFName);
				}
				else
				{
					int nRetShowErrMsg = showErrMsg(CHM.getResourceString(resSess, "\u0134"), tmpLclFPathName +
							remFName, file.getPath(), e);
					if (nRetShowErrMsg == -1)
						nRet = -1;
				}
			}
		}
		else
		{
			boolean bBinary = true;
			if (iTransferMode == 1)
				bBinary = false;
			else if (iTransferMode == 0)
			{
				try
				{
					// Auto mode asks the receive template, by remote name, whether to use ASCII.
					sData.matchTemplate(false, remFName);
					if (sData.g_TmpltActive != null)
					{
						if (sData.g_TmpltActive.r_bASCII)
							bBinary = false;
					}
				}
				catch (Exception e)
				{
                    e.printStackTrace ();
				}
			}

			InputStream remIS = null;
			BufferedInputStream remStream = null;
			try
			{
				try
				{
					// The local file is created before the remote transfer starts, so either
					// failure below returns -1 with that file already in place.
					lclStream = new BufferedOutputStream(new FileOutputStream(file));
				}
				catch (Exception ds_e)
				{
		            Log.ds_log.m_log(null, 1000, "onDownloadFile() - " + ds_e.getMessage(), null, null);
					showErrMsg (CHM.getResourceString(resSess, "\u0134"), null, null, ds_e);
                    return -1;
				}
				try
				{
					remIS = ftps.getFileStart(remFName, bBinary);
				}
				catch (Exception ds_e)
				{
		            Log.ds_log.m_log(null, 1000, "FTP Failed", null, ds_e);
                    return -1;
				}
				remStream = new BufferedInputStream(remIS, sData.iPktSize * 2);
				int ret = remStream.read(data, 0, data.length);
				transferred = ret;
				setFTBytesTranferedPercent(fileSize, transferred);

				// -1 from the remote stream marks end of file; the abort check runs between
				// chunks.
				while (ret != -1 && !isAbortReplyYes())
				{
					lclStream.write(data, 0, ret);
					ret = remStream.read(data, 0, data.length);
					transferred += ret;
					setFTBytesTranferedPercent(fileSize, transferred);
				}
				if (!g_bAbort[0])
					lclStream.flush();
				remStream.close();
				lclStream.close();
				try
				{
					ftps.getFileStop();
				}
				catch (Exception e)
				{
					// just ignore, if an abort occurs then this will fail
				}

				// Same abort cleanup as the SFTP branch: the partial local file is deleted and the
				// abort flag restored.
				if (g_bAbort[0])
				{
					g_bAbort[0] = false;
					onLclDelete(file, false);
					g_bAbort[0] = true;
					nRet = 0;
				}
				else
					nRet = 1;
			}
			catch(Throwable ds_e)
			{
	            Log.ds_log.m_log(null, 500, "Exception (" + ds_e + ')', null, null);
				String str_msg = ds_e.getMessage();
				try
				{
					if (lclStream != null)
						lclStream.close();
				}
				catch (Exception e)
				{
				}
				try
				{
					if (isConnected())
					{
						try
						{
							remStream.close();
						}
						catch (Exception e)
						{
							// exception expected if an abort is requested for a large file but completes normally
						}
						ftps.getFileStop();
					}
				}
				catch (Exception e)
				{
				}
				// a 550 reply for an entry of unknown type may mean it is a directory
				if (!remFType.equals(CHM.getResourceString(resSess, "\u010b")) && ds_e instanceof IOException &&
						str_msg.startsWith("550"))
				{
					// Retried as a folder download into the parent of the intended file.
					String lclPath = file.getParent();
					if (!lclPath.endsWith(File.separator))
						lclPath += File.separator;
					nRet = onDownloadDir(lclPath, remFName);
				}
				else
				{
					int nRetShowErrMsg = showErrMsg(CHM.getResourceString(resSess, "\u0134"), tmpLclFPathName +
							remFName, file.getPath(), ds_e);
					if (nRetShowErrMsg == -1)
						nRet = -1;
				}
			}
		}
		tfProgress.setText("    ");
		if (sData.iDelayBetFiles != 0)
		{
			try
			{
				Thread.sleep(sData.iDelayBetFiles * 1000);
			}
			catch (Exception e)
			{
			}
		}
		return nRet;
	}

	/**
	 * Copies a remote subfolder of the current remote folder into lclPath, recursing through
	 * subfolders. Returns the last entry's result, or 0 when the name is not a plain entry name or
	 * the local path is not a folder.
	 */
	protected int onDownloadDir(String lclPath, String remSubDir)
	{
		int nRet = 0;
		if (!isPlainEntryName(remSubDir))
		{
			String msg = CHM.msgFormat(resSess, "\u014f", new String[] {remSubDir});
			showErrMsg("", "", "", msg, sData.bShowErrMsg);
			return nRet;
		}
		File lclDir = new File(lclPath, remSubDir);
		// A mkdir failure is not checked here; the isDirectory test below catches every case where
		// no folder exists.
		if (!lclDir.exists())
			lclDir.mkdir();
		if (!lclDir.isDirectory())
		{
			String msg = CHM.msgFormat(resSess, "\u014f", new String[] {lclDir.getPath()});
			showErrMsg("", "", "", msg, sData.bShowErrMsg);
			return nRet;
		}

		// The files go to the local root plus the relative subpath, which is lclPath with the
		// root removed. For example, root "c:\d\" and lclPath "c:\d\x\" give "x\", to which
		// remSubDir is appended. A lclPath outside the local folder field (a macro's folder) is
		// its own root.
		int lclPathLen = lclPath.startsWith(tfLclFolder.getText()) ? (tfLclFolder.getText()).length() : lclPath.length();
		String lclRoot = lclPath.substring(0, lclPathLen);
		// The relative part plus remSubDir becomes each file's subpath: with root "c:\d\", tmp
		// "x\" and folder "y", files land in "c:\d\" + "x\y" + name.
		String tmp = lclPath.substring(lclPathLen, lclPath.length());
		if (!tmp.endsWith(File.separator))
			tmp += File.separator;

		String currentRemPath = null;
		if (bFTPSSHsecure)
		{
			try
			{
				//position directories
				currentRemPath = g_ObjSFTP_Sess.strPath;
				// Enters the remote folder by extending strPath; the saved value is put back after
				// the loop and in the catch block.
				g_ObjSFTP_Sess.strPath = currentRemPath + remSubDir + "/";

				//process new list
				Vector vecEntries = listDirSSH();
				if (vecEntries != null)
				{
					for (int i = 0; i < vecEntries.size(); i++)
					{
						String[] info = (String[])vecEntries.elementAt(i);
						// Entries without a name were left out by listDirSSH; null slots are
						// skipped all the same.
						if (info == null)
							continue;
						else if (info[2].equals(CHM.getResourceString(resSess, "\u0124")))
							nRet = onDownloadDir(lclDir.getPath(), info[0]);
						else
							nRet = onDownloadFile(lclRoot, null, tmp + remSubDir, info[0], info[2], info[1]);
						// Same stop rule as the upload loop: fatal result, abort, or a failure
						// with stop-on-error.
						if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
							break;
					}
				}

				//reset to current directory
				g_ObjSFTP_Sess.strPath = currentRemPath;
			}
			catch (Throwable e)
			{
				try
				{
					if (currentRemPath != null && isConnected())
						g_ObjSFTP_Sess.strPath = currentRemPath;
				}
				catch (Exception e1)
				{
				}
				if (showErrMsg("", "", "", e) == -1)
					nRet = -1;
			}
		}
		else
		{
			try
			{
				//position directories
				currentRemPath = ftps.currentDir();
				ftps.changeDir(remSubDir);

				//process new list
				Vector vecLines = ftps.listDir(iHostSys == 0 ? false : true);
				for (int j = 0; j < vecLines.size(); j++)
				{
					String[] info = PnlHostBrws.parseHostInfo(((String) vecLines.elementAt(j)).trim(),
							iHostSys, resSess, j, remPnl.tfRemFolder.getText());
					if (info == null)
						continue;
					else if (info[2].equals(CHM.getResourceString(resSess, "\u0124")))
						nRet = onDownloadDir(lclDir.getPath(), info[0]);
					else
						nRet = onDownloadFile(lclRoot, null, tmp + remSubDir, info[0], info[2], info[1]);
					if (nRet == -1 || g_bAbort[0] || (nRet == 0 && sData.bStopOnErr))
						break;
				}

				//reset to current directory
				ftps.changeDir(currentRemPath);
			}
			catch (Throwable e)
			{
				try
				{
					if (currentRemPath != null && isConnected())
						ftps.changeDir(currentRemPath);
				}
				catch (Exception e1)
				{
				}
				if (showErrMsg("", "", "", e) == -1)
					nRet = -1;
			}
		}
		return nRet;
	}

	/**
	 * With bAsk set, the pending flag makes workers in isAbortReplyYes wait while the question is
	 * open; "no" leaves g_bAbort unchanged. Without bAsk, as from onDisconnect, the abort is set
	 * at once. The finally block always clears the pending flag and wakes the waiters.
	 */
	protected void onAbort(boolean bAsk)
	{
		try
		{
			if (bAsk)
			{
				synchronized (g_ObjPendAbortLock)
				{
					g_bPendAbort[0] = true;
				}
				int ret = MessageDialog.messageBox(AHM.getNearestFrame(sFrame), CHM.getResourceString(resSess, "\u011f"),
						CHM.getResourceString(resSess, "\u013a"), 262156);
				// no
				if (ret == 8)
				{
					// Restores the cursor the dialog may have changed; the worker keeps running.
					parentCont.setCursor(g_Cursor);
					return;
				}
			}

			g_bAbort[0] = true;

			writeToStatusInfo(CHM.getResourceString(resSess, "\u0148"));
			writeToLog(1, CHM.getResourceString(resSess, "\u0139"), "", "", CHM.getResourceString(resSess, "\u0148"));
		}
		finally
		{
			synchronized (g_ObjPendAbortLock)
			{
				if (g_bPendAbort[0])
				{
					g_bPendAbort[0] = false;
					g_ObjPendAbortLock.notifyAll();
				}
			}
		}
	}

	/**
	 * Blocks while an abort question is pending, then reports whether the abort flag is set;
	 * transfer loops call it between chunks, so a running transfer stops moving data while the
	 * user decides.
	 */
	protected boolean isAbortReplyYes()
	{
		synchronized (g_ObjPendAbortLock)
		{
			try
			{
				if (g_bPendAbort[0])
					g_ObjPendAbortLock.wait();
			}
			catch (InterruptedException e)
			{}
		}
		if (g_bAbort[0])
			return true;
		return false;
	}

	/**
	 * Refused with a beep while a macro is running or paused, or while a transfer is active (abort
	 * button enabled); with no macro schemes defined it shows a message, on the console for hidden
	 * sessions. Otherwise the selected macro is started.
	 */
	protected void onMcrPlay()
	{
		if (!(g_nMcrState == 0 || g_nMcrState == 5) || btnAbort.isEnabled())
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		if (bundle.getSchemes(1, 2, false).length == 0)
		{
			if (sData.isSessHidden())
				System.out.println(resSess.getString("\u0167"));
			else
				MessageDialog.messageBox(AHM.getNearestFrame(sFrame), resSess.getString("\u0167"),
						196609);
			return;
		}

		try
		{
			DlgMcrSel dlg = new DlgMcrSel(sFrame, bundle, sData.getScheme(bundle, 1));
			g_schMcrSel = (SchFTPBMcr) dlg.getSelSch();
			playMacro();
		}
		catch (Exception e)
		{
			showErrMsg("", "", "", e);
		}
	}

	/**
	 * Does nothing for a null selection or ID 0. An earlier macro thread is asked to stop and
	 * given a fixed 500 ms before its reference is dropped; it is not joined. The new thread runs
	 * run case 104, which calls runMacro.
	 */
	protected void playMacro()
	{
		if (g_schMcrSel != null && g_schMcrSel.getID() != 0)
		{
			if (g_ThrdMcr != null)
			{
				g_bStopMcr = true;
				try
				{
					Thread.sleep(500);
				}
				catch (Throwable t)
				{
				}
				g_ThrdMcr = null;
			}
			g_bStopMcr = false;
			g_ThrdMcr = startThrd(104);
			// State 1 lets onMcrPause and onMcrStop act on this run.
			if (g_ThrdMcr != null)
				g_nMcrState = 1;
		}
	}

	/**
	 * Runs every command of the selected macro in order. A failed command ends the run after an
	 * abort; otherwise the user is asked and only "yes" (4) continues. Afterwards both lists are
	 * refreshed and waiters on g_ObjMcrReady are released.
	 */
	protected void runMacro()
	{
		writeToStatusInfo("Started macro \"" + g_schMcrSel.getName());
		writeToLog(3, CHM.getResourceString(resSess, "\u0168"), g_schMcrSel.getName(), "", "Started macro \"" + g_schMcrSel.getName());
		for (int nPos = 0; nPos < g_schMcrSel.getNumCmds(); nPos++)
		{
			String cmd = g_schMcrSel.getCmd(nPos).trim();
			boolean bSuccess = execMcrCmd(cmd);
			// Checked after each command: blocks while paused and ends the run on stop.
			if (isMcrStoppedOrPaused() == 5)
				break;
			if (!bSuccess)
			{
				if (g_bAbort[0])
					break;
				String msg = CHM.msgFormat(resSess, "\u0169", new String[] {cmd});
				int ret = MessageDialog.messageBox(AHM.getNearestFrame(sFrame), msg, 14);
				// continue only on "yes"
				if (ret != 4)
					break;
			}
		}

		remPnl.updateRemFileList(false);
		updateLclFileList(false);

		String msg = CHM.msgFormat(resSess, "\u016a", new String[] {g_schMcrSel.getName()});
		writeToStatusInfo(msg);
		writeToLog(3, CHM.getResourceString(resSess, "\u0168"), g_schMcrSel.getName(), "", msg);

		// Reset before the notify, so a released waiter sees an idle macro state.
		g_nMcrState = 0;
		synchronized (g_ObjMcrReady)
		{
			g_ObjMcrReady.notifyAll();
		}
	}

	/**
	 * Returns 5 when a stop was requested, else 1, after waiting out a pause; the wait ends when
	 * onMcrPause or onMcrStop notifies.
	 */
	protected int isMcrStoppedOrPaused()
	{
		synchronized (g_ObjMcrPause)
		{
			try
			{
				if (g_nMcrState == 3)
					g_ObjMcrPause.wait();
			}
			catch (Exception e)
			{
			}
		}
		if (g_bStopMcr)
			return 5;
		return 1;
	}

	/**
	 * Toggles pause: from running (1) to paused (3), which the macro thread only honours at its
	 * next check between commands; from paused, it wakes the waiting thread and returns to
	 * running.
	 */
	protected void onMcrPause()
	{
		if (g_nMcrState == 1)
		{
			g_nMcrState = 3;
			miPause.setLabel(CHM.getResourceString(resSess, "\u0165"));
			writeToStatusInfo(resSess.getString("\u0172"));
			writeToLog(3, CHM.getResourceString(resSess, "\u0164"), "", "", resSess.getString("\u0172"));
		}
		else if (g_nMcrState == 3)
		{
			synchronized (g_ObjMcrPause)
			{
				g_ObjMcrPause.notifyAll();
			}
			g_nMcrState = 1;
			miPause.setLabel(CHM.getResourceString(resSess, "\u0164"));
			writeToStatusInfo(resSess.getString("\u0173"));
			writeToLog(3, CHM.getResourceString(resSess, "\u0165"), "", "", resSess.getString("\u0173"));
		}
	}

	/**
	 * Wakes a paused macro and a pending Wait command, sets the stop flag and gives the thread 500
	 * ms to notice it. The ready notify and the reset to state 0 happen even when no macro was
	 * running, so a waiting onAutoConn is released on any disconnect.
	 */
	protected void onMcrStop()
	{
		if (g_nMcrState == 1 || g_nMcrState == 3)
		{
			if (g_nMcrState == 3)
			{
				synchronized (g_ObjMcrPause)
				{
					// The state is set to 1 before the notify, so the woken thread does not wait
					// again.
					g_nMcrState = 1;
					g_ObjMcrPause.notifyAll();
				}
			}
			synchronized (g_objWaitLock)
			{
				g_objWaitLock.notifyAll();
			}
			if (g_ThrdMcr != null)
			{
				g_bStopMcr = true;
				try
				{
					Thread.sleep(500);
				}
				catch (Throwable t)
				{
				}

				g_ThrdMcr = null;
			}
			miPause.setLabel(CHM.getResourceString(resSess, "\u0164"));
			writeToStatusInfo(resSess.getString("\u0174"));
			writeToLog(3, CHM.getResourceString(resSess, "\u0166"), "", "", resSess.getString("\u0174"));
		}
		synchronized (g_ObjMcrReady)
		{
			g_ObjMcrReady.notifyAll();
		}
		g_nMcrState = 0;
	}

	/**
	 * Parses and runs one macro line. File commands need exactly three arguments and the sync
	 * command three, each wrapped in double quotes, which are stripped; Wait takes two unquoted
	 * tokens; QuoteCmd one quoted text. Single-quoted or unknown input returns false.
	 */
	protected boolean execMcrCmd(String cmd)
	{
		boolean bSuccess = false;
		int cmdType = getCmdType(cmd);
		String[] cmdParams = getCmdArgs(cmdType, cmd);
		if (cmdType != -1)
		{
			switch(cmdType)
			{
			case 1:
				// For SendFile("c:\a.txt", "/u/a.txt", "Binary") the call becomes doMcrSendRecv
				// with c:\a.txt, /u/a.txt and Binary, sending and changing the remote path.
				if (cmdParams != null && cmdParams.length == 3)
				{
					if (cmdParams[0].startsWith("\"") && cmdParams[0].endsWith("\"") &&
						cmdParams[1].startsWith("\"") && cmdParams[1].endsWith("\"") &&
						cmdParams[2].startsWith("\"") && cmdParams[2].endsWith("\""))
					{
						String lclFName = cmdParams[0].substring(1, cmdParams[0].length() - 1);
						String remFName = cmdParams[1].substring(1, cmdParams[1].length() - 1);
						String mode = cmdParams[2].substring(1, cmdParams[2].length() - 1);
						bSuccess = doMcrSendRecv(lclFName, remFName, mode, true, true);
					}
				}
				break;
			case 2:
				if (cmdParams != null && cmdParams.length == 3)
				{
					if (cmdParams[0].startsWith("\"") && cmdParams[0].endsWith("\"") &&
						cmdParams[1].startsWith("\"") && cmdParams[1].endsWith("\"") &&
						cmdParams[2].startsWith("\"") && cmdParams[2].endsWith("\""))
					{
						String lclFName = cmdParams[0].substring(1, cmdParams[0].length() - 1);
						String remFName = cmdParams[1].substring(1, cmdParams[1].length() - 1);
						String mode = cmdParams[2].substring(1, cmdParams[2].length() - 1);
						bSuccess = doMcrSendRecv(lclFName, remFName, mode, false, true);
					}
				}
				break;
			case 3:
				if (cmdParams != null && cmdParams.length == 2)
					bSuccess = doMcrWait(cmdParams[0], cmdParams[1]);
				break;
			case 4:
				if (cmdParams != null && cmdParams.length == 3)
				{
					if (cmdParams[0].startsWith("\"") && cmdParams[0].endsWith("\"") &&
						cmdParams[1].startsWith("\"") && cmdParams[1].endsWith("\"") &&
						cmdParams[2].startsWith("\"") && cmdParams[2].endsWith("\""))
					{
						String lclFolder = cmdParams[0].substring(1, cmdParams[0].length() - 1);
						String remFolder = cmdParams[1].substring(1, cmdParams[1].length() - 1);
						String direction = cmdParams[2].substring(1, cmdParams[2].length() - 1);
						bSuccess = doMcrSync(lclFolder, remFolder, direction, true);
					}
				}
				break;
			case 5:
				if (cmdParams != null && cmdParams.length == 1)
				{
					if (cmdParams[0].startsWith("\"") && cmdParams[0].endsWith("\""))
					{
						String quoteCmd = cmdParams[0].substring(1, cmdParams[0].length() - 1);
						bSuccess = doMcrQuote(quoteCmd);
					}
				}
				break;
			}
		}
		return bSuccess;
	}

	/**
	 * Transfers one file or folder for a macro. The remote name is split into folder and name,
	 * that folder is entered (created for a send) unless bChgRemPath is false, the transfer runs,
	 * and the previous remote folder and transfer mode are restored. Returns true only when the
	 * transfer result is exactly 1.
	 */
	protected boolean doMcrSendRecv(String lclFName, String remFName, String mode, boolean bSend, boolean bChgRemPath)
	{
		boolean bSuccess = true;
		String currentRemPath = null;
		int iOldTransMode = iTransferMode;

		// Any mode text other than "Auto" or "Ascii", including a misspelled one, means binary.
		if (mode.equals("Auto"))
			iTransferMode = 0;
		else if (mode.equals("Ascii"))
			iTransferMode = 1;
		else
			iTransferMode = 2;

		// change directory
		String remFolderName = "";
		if (bChgRemPath)
		{
			// For an MVS dataset name the last qualifier is the member: 'A.B.C' gives folder 'A.B'
			// and name C, the final quote being dropped from the name.
			if (iHostSys == 7 && remFName.indexOf("/") == -1)
			{
				int nIndex = remFName.lastIndexOf(".");
				if (nIndex != -1)
				{
					remFolderName = remFName.substring(0, nIndex);
					if (remFolderName.indexOf(".") == -1)
						remFolderName += ".";
					remFolderName += "'";
					remFName = remFName.substring(nIndex +1, remFName.length() -1);
				}
			}
			else
			{
				// A path like /u/a.txt splits into folder "/u/" and name "a.txt"; a name without
				// "/" keeps the current folder.
				int nIndex = remFName.lastIndexOf("/");
				if (nIndex != -1)
				{
					remFolderName = remFName.substring(0, nIndex +1);
					remFName = remFName.substring(nIndex +1, remFName.length());
				}
			}
			Object[] result = changeRemFolder(remFolderName, bSend);
			bSuccess = ((Boolean)result[0]).booleanValue();
			currentRemPath = (String)result[1];
		}
		else
		{
			bSuccess = true;
			currentRemPath = null;
		}
		if (bSuccess)
		{
			String lclFolderName = "";
			// A local name without a separator is taken relative to the local folder field.
			int nIndex = lclFName.lastIndexOf(File.separator);
			int nRet;
			if (nIndex != -1)
			{
				lclFolderName = lclFName.substring(0, nIndex +1);
				lclFName = lclFName.substring(nIndex +1, lclFName.length());
			}
			else
				lclFolderName = tfLclFolder.getText();
			if (bSend)
			{
				String[] fNames = new String[1];
				fNames[0] = lclFName;
				nRet = onUpload(lclFolderName, fNames, "", remFName);
			}
			else
			{
				File tmpFile = new File(lclFolderName);
				if (!tmpFile.exists())
					tmpFile.mkdirs();
				try
				{
					String[] info = null;
					if (!bFTPSSHsecure)
					{
						// The remote entry's type and size come from the first listing line that
						// parses; a folder is downloaded as a folder.
						Vector vecLines = ftps.listFile(remFName);
						for (int j = 0; j < vecLines.size(); j++)
						{
							info = PnlHostBrws.parseHostInfo(((String) vecLines.elementAt(j)).trim(),
									iHostSys, resSess, j, remFolderName);
							if (info != null)
								break;
						}
					}
					else
						info = listFileSSH(remFName);
					if (info[2].equals(CHM.getResourceString(resSess, "\u0124")))
						nRet = onDownloadDir(lclFolderName, remFName);
					else
						nRet = onDownloadFile(lclFolderName, lclFName, "", remFName, resSess.getString("\u010b"), info[1]);
				}
				catch (Throwable t)
				{
					// Any failure of the lookup, such as no line parsing, falls back to a plain
					// file download with unknown size.
					nRet = onDownloadFile(lclFolderName, lclFName, "", remFName, resSess.getString("\u010b"), null);
				}
			}
			// A declined overwrite (2) also counts as a failure for the macro.
			bSuccess = nRet == 1;
		}

		// reset to current path
		try
		{
			if (currentRemPath != null)
			{
				if (bFTPSSHsecure)
					g_ObjSFTP_Sess.strPath = currentRemPath;
				else
					ftps.changeDir(currentRemPath);
			}
		}
		catch (Throwable e)
		{
			showErrMsg("", "", "", e);
			bSuccess = false;
		}
		iTransferMode = iOldTransMode;
		return bSuccess;
	}

	/**
	 * Enters remFolderName from the root and returns {Boolean success, previous remote path}. An
	 * empty name leaves the current folder. Missing components are created for a send and fail the
	 * call for a receive. On an exception the error is shown, success is false, and the path may
	 * be null if it was not yet read.
	 */
	protected Object[] changeRemFolder(String remFolderName, boolean bSend)
	{
		Object[] result = new Object[2];
		result[0] = new Boolean(true);
		result[1] = null;
		try
		{
			if (bFTPSSHsecure)
			{
				result[1] = g_ObjSFTP_Sess.strPath;
				if (remFolderName.length() > 0)
				{
					// Walks from the root one component at a time: "/a/b/" sets strPath to "/a/"
					// and then to "/a/b/".
					g_ObjSFTP_Sess.strPath = "/";
					String[] paths = CHM.tokenize(remFolderName, "/");
					for (int i = 0; i < paths.length; i++)
					{
						try
						{
							g_ObjSFTP_Sess.getDirEntries(paths[i]);
						}
						catch (Throwable e)
						{
							if (!bSend)
							{
								result[0] = new Boolean(false);
								return result;
							}
							SFTPATTS objSFTPATTS = new SFTPATTS();
							g_ObjSFTP_Sess.createDir(paths[i], objSFTPATTS);
						}
						g_ObjSFTP_Sess.strPath += paths[i] + "/";
					}
				}
			}
			else
			{
				result[1] = ftps.currentDir();

				if (remFolderName.length() > 0)
				{
					// An MVS dataset name is entered with one changeDir rather than split on
					// slashes.
					if (iHostSys == 7 && remFolderName.indexOf("/") == -1)
					{
						if (bSend)
						{
							try
							{
								ftps.makeDir(remFolderName);
							}
							catch (Exception e)
							{
								// just go on
							}
						}
						ftps.changeDir(remFolderName);
					}
					else
					{
						ftps.changeDir("/");
						String[] paths = CHM.tokenize(remFolderName, "/");
						for (int i = 0; i < paths.length; i++)
						{
							if (bSend)
							{
								try
								{
									ftps.makeDir(paths[i]);
								}
								catch (Exception e)
								{
									// just go on
								}
							}
							ftps.changeDir(paths[i]);
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			showErrMsg("", "", "", e);
			result[0] = new Boolean(false);
		}
		return result;
	}

	/**
	 * Waits the given time on g_objWaitLock; "5" with "Seconds" becomes 5000 ms, any other unit is
	 * taken as milliseconds. A non-positive count returns false; a notify from onMcrStop ends the
	 * wait early and still returns true.
	 */
	protected boolean doMcrWait(String szTime, String szSecMilli)
	{
		try
		{
			int time = Integer.parseInt(szTime);
			if (time <= 0)
				return false;
			if (szSecMilli.equalsIgnoreCase("Seconds"))
				time *= 1000;
			writeToStatusInfo("Wait " + szTime + " " + szSecMilli);
			writeToLog(3, CHM.getResourceString(resSess, "\u0160"), "", "", "Wait " + szTime + " " + szSecMilli);
			synchronized (g_objWaitLock)
			{
				g_objWaitLock.wait(time);
			}
			return true;
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Compares one local folder with one remote folder and copies newer files in the given
	 * direction ("To remote" or "From remote", compared exactly). The remote folder in use before
	 * the call is restored in the finally block, and a failed restore returns false even after a
	 * successful sync.
	 */
	protected boolean doMcrSync(String lclFolder, String remFolder, String direction, boolean bIncSubdirs)
	{
		String currentRemPath = null;

		try
		{
			try
			{
				if (bFTPSSHsecure)
					currentRemPath = g_ObjSFTP_Sess.strPath;
				else
					currentRemPath = ftps.currentDir();
			}
			catch (Throwable e)
			{
				showErrMsg("", "", "", e);
				return false;
			}

			Object[][] lclFilesInfo = getSyncLclFileInfo(lclFolder, direction);
			if (lclFilesInfo == null)
				return false;

			// Collecting the remote info also enters remFolder, so the transfers in the sync
			// methods use names without folders.
			Object[][] remFilesInfo = getSyncRemFileInfo(remFolder, direction);
			if (remFilesInfo == null)
				return false;

			if (direction.equals("To remote"))
				return syncUpwards(lclFolder, remFolder, direction, lclFilesInfo, remFilesInfo, bIncSubdirs);
			else if (direction.equals("From remote"))
				return syncDownwards(lclFolder, remFolder, direction, lclFilesInfo, remFilesInfo, bIncSubdirs);
		}
		finally
		{
			// restore the remote directory
			try
			{
				if (currentRemPath != null)
				{
					if (bFTPSSHsecure)
						g_ObjSFTP_Sess.strPath = currentRemPath;
					else
						ftps.changeDir(currentRemPath);
				}
			}
			catch (Throwable t)
			{
				showErrMsg("", "", "", t);
				return  false;
			}
		}
		return false;
	}

	/**
	 * Sends each local file that has no remote entry of the same name or is newer than it, and
	 * recurses into subfolders when bIncSubdirs is set. Returns false on the first failed send, on
	 * a stop, or on a failed subfolder sync.
	 */
	protected boolean syncUpwards(String lclFolder, String remFolder, String direction,
			Object[][] lclFilesInfo, Object[][] remFilesInfo, boolean bIncSubdirs)
	{
		for (int i = 0; i < lclFilesInfo.length; i++)
		{
			String lclFName = (String)lclFilesInfo[i][0];
			long[] lclFInfo = (long[])lclFilesInfo[i][1];
			// Field 1 of the info array is 1 for folders, which take the subfolder branch.
			if (lclFInfo[1] != 1)
			{
				boolean bSync = true;
				for (int j = 0; j < remFilesInfo.length; j++)
				{
					String remFName = (String)remFilesInfo[j][0];
					long[] remFInfo = (long[])remFilesInfo[j][1];
					if (remFName == null || remFInfo == null)
						continue;
					// Names compare case-sensitively for SFTP and host code 6, otherwise ignoring
					// case.
					boolean bCaseSensitive = false;
					if (iHostSys == 6 || bFTPSSHsecure)
						bCaseSensitive = true;

					// send only if the local file is newer
					if (bCaseSensitive ? lclFName.equals(remFName) : lclFName.equalsIgnoreCase(remFName))
					{
						// Compares year, month, day, hour and minute in turn; the first larger
						// local field sends, a smaller one or an unknown (-1) remote field skips.
						// When all five are equal, local seconds 15 against remote seconds 10
						// send, while an unknown remote seconds value skips.
						if (lclFInfo[2] < remFInfo[2] || remFInfo[2] == -1)
							bSync = false;
						else if (lclFInfo[2] > remFInfo[2])
							break;
						else if (lclFInfo[3] < remFInfo[3] || remFInfo[3] == -1)
							bSync = false;
						else if (lclFInfo[3] > remFInfo[3])
							break;
						else if (lclFInfo[4] < remFInfo[4] || remFInfo[4] == -1)
							bSync = false;
						else if (lclFInfo[4] > remFInfo[4])
							break;
						else if (lclFInfo[5] < remFInfo[5] || remFInfo[5] == -1)
							bSync = false;
						else if (lclFInfo[5] > remFInfo[5])
							break;
						else if (lclFInfo[6] < remFInfo[6] || remFInfo[6] == -1)
							bSync = false;
						else if (lclFInfo[6] > remFInfo[6] ||
								lclFInfo[7] > remFInfo[7] && remFInfo[7] != -1)
							break;
						else
							bSync = false;
						break;
					}
				}
				// bChgRemPath is false because doMcrSync has already entered the remote folder.
				if (bSync && !doMcrSendRecv(lclFolder + File.separator + lclFName, lclFName, "Auto", true, false))
					return false;
				if (isMcrStoppedOrPaused() == 5)
					return false;
			}
			else if (bIncSubdirs)
			{
				if (!lclFolder.endsWith(File.separator))
					lclFolder += File.separator;
				String recurLclDir = lclFolder + lclFName;
				String recurRemDir;
				// An MVS dataset name is extended by one qualifier.
				if (iHostSys == 7 && remFolder.indexOf("/") == -1)
				{
					recurRemDir = remFolder;
					if (recurRemDir.endsWith("'"))
						recurRemDir = recurRemDir.substring(0, recurRemDir.length() - 1);
					if (!recurRemDir.endsWith("."))
						recurRemDir += ".";
					recurRemDir += lclFName + "'";
				}
				else
					recurRemDir = remFolder + lclFName + "/";
				if (!doMcrSync(recurLclDir, recurRemDir, direction, bIncSubdirs))
					return false;
			}
		}
		return true;
	}

	/**
	 * Mirror of syncUpwards: receives each remote file that has no local entry of the same name or
	 * is newer than it, and recurses into remote subfolders when bIncSubdirs is set.
	 */
	protected boolean syncDownwards(String lclFolder, String remFolder, String direction,
			Object[][] lclFilesInfo, Object[][] remFilesInfo, boolean bIncSubdirs)
	{
		for (int i = 0; i < remFilesInfo.length; i++)
		{
			String remFName = (String)remFilesInfo[i][0];
			long[] remFInfo = (long[])remFilesInfo[i][1];
			// The local name is built from the listed name, so one that is not a plain entry
			// name is skipped.
			if (remFName == null || remFInfo == null || !isPlainEntryName(remFName))
				continue;
			if (remFInfo[1] != 1)
			{
				boolean bSync = true;
				for (int j = 0; j < lclFilesInfo.length; j++)
				{
					String lclFName = (String)lclFilesInfo[j][0];
					long[] lclFInfo = (long[])lclFilesInfo[j][1];
					boolean bCaseSensitive = false;
					// Local names compare case-sensitively for osType values 1, 4, 5, 6 and 7,
					// otherwise ignoring case.
					if (CHM.osType == 1 || CHM.osType == 4 || CHM.osType == 5 ||
						CHM.osType == 6 || CHM.osType == 7)
					{
						bCaseSensitive = true;
					}

					// receive only if the remote file is newer
					if (bCaseSensitive ? remFName.equals(lclFName) : remFName.equalsIgnoreCase(lclFName))
					{
						// Same field-by-field rule as syncUpwards with the roles swapped: only a
						// remote entry newer down to the minute, or to the known second, is
						// received.
						if (remFInfo[2] < lclFInfo[2] || remFInfo[2] == -1)
							bSync = false;
						else if (remFInfo[2] > lclFInfo[2])
							break;
						else if (remFInfo[3] < lclFInfo[3] || remFInfo[3] == -1)
							bSync = false;
						else if (remFInfo[3] > lclFInfo[3])
							break;
						else if (remFInfo[4] < lclFInfo[4] || remFInfo[4] == -1)
							bSync = false;
						else if (remFInfo[4] > lclFInfo[4])
							break;
						else if (remFInfo[5] < lclFInfo[5] || remFInfo[5] == -1)
							bSync = false;
						else if (remFInfo[5] > lclFInfo[5])
							break;
						else if (remFInfo[6] < lclFInfo[6] || remFInfo[6] == -1)
							bSync = false;
						else if (remFInfo[6] > lclFInfo[6] ||
								remFInfo[7] > lclFInfo[7] && remFInfo[7] != -1)
							break;
						else
							bSync = false;
						break;
					}
				}
				if (bSync && !doMcrSendRecv(lclFolder + File.separator + remFName, remFName, "Auto", false, false))
					return false;
				if (isMcrStoppedOrPaused() == 5)
					return false;
			}
			else if (bIncSubdirs)
			{
				if (!lclFolder.endsWith(File.separator))
					lclFolder += File.separator;
				String recurLclDir = lclFolder + remFName;
				String recurRemDir;
				if (iHostSys == 7 && remFolder.indexOf("/") == -1)
				{
					recurRemDir = remFolder;
					if (recurRemDir.endsWith("'"))
						recurRemDir = recurRemDir.substring(0, recurRemDir.length() - 1);
					if (!recurRemDir.endsWith("."))
						recurRemDir += ".";
					recurRemDir += remFName + "'";
				}
				else
					recurRemDir = remFolder + remFName + "/";
				if (!doMcrSync(recurLclDir, recurRemDir, direction, bIncSubdirs))
					return false;
			}
		}
		return true;
	}

	/**
	 * Lists the local folder as rows {name, long[8]}: size (-1 for non-files), folder flag, then
	 * year, month, day, hour, minute and second of the last change in the default time zone.
	 * Returns null when the folder is unusable for the direction.
	 */
	protected Object[][] getSyncLclFileInfo(String lclFolder, String direction)
	{
		Object[][] filesInfo;
		try
		{
			if (!lclFolder.endsWith(File.separator))
				lclFolder += File.separator;
			File fileLclFolder = new File(lclFolder);
			// A missing folder fails an upload but is created for a download.
			if (!fileLclFolder.exists())
			{
				if (direction.equals("To remote"))
					return null;
				else
					fileLclFolder.mkdirs();
			}
			if (fileLclFolder.isDirectory())
			{
				if (!fileLclFolder.canRead())
					return null;
				else if (!fileLclFolder.canWrite() && !direction.equals("To remote"))
					return null;
				String[] arrLclFNames = fileLclFolder.list();
				if (arrLclFNames == null)
					return null;
				filesInfo = new Object[arrLclFNames.length][2];
				for (int i = 0; i < arrLclFNames.length; i++)
				{
					File file = new File(lclFolder, arrLclFNames[i]);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date(file.lastModified()));
					long[] fInfo = new long[8];
					fInfo[0] = file.isFile() ? file.length() : -1;
					fInfo[1] = file.isDirectory() ? 1 : 0;
					fInfo[2] = calendar.get(Calendar.YEAR);
					// Calendar months count from 0, so one is added to match the 1-based remote
					// months; a file changed at 14:05:09 stores 14, 5 and 9 in fields 5 to 7.
					fInfo[3] = calendar.get(Calendar.MONTH) + 1;
					fInfo[4] = calendar.get(Calendar.DAY_OF_MONTH);
					fInfo[5] = calendar.get(Calendar.HOUR_OF_DAY);
					fInfo[6] = calendar.get(Calendar.MINUTE);
					fInfo[7] = calendar.get(Calendar.SECOND);

					filesInfo[i][0] = arrLclFNames[i];
					filesInfo[i][1] = fInfo;
				}
				return filesInfo;
			}
		}
		catch (Exception e)
		{
			showErrMsg("", "", "", e);
		}
		return null;
	}

	/**
	 * Enters remFolder and lists it as rows {name, date fields}; lines that do not parse leave
	 * null slots that the sync loops skip. Returns null for an FTP host of unknown format (0), a
	 * failed folder change, or a listing error.
	 */
	protected Object[][] getSyncRemFileInfo(String remFolder, String direction)
	{
		Object[][] filesInfo = null;
		Vector vecLines = null;
		String[] info = null;

		try
		{
			if (iHostSys == 0 && !bFTPSSHsecure)
				return null;

			// The folder is created on the way for an upload, but must exist for a download.
			Object[] result = changeRemFolder(remFolder, direction.equals("To remote"));
			if (!((Boolean)result[0]).booleanValue())
				return null;

			if (bFTPSSHsecure)
			{
				vecLines = listDirSSH();
				if (vecLines != null)
				{
					filesInfo = new Object[vecLines.size()][2];
					for (int i = 0; i < vecLines.size(); i++)
					{
						info = (String[])vecLines.elementAt(i);
						if (info != null)
						{
							filesInfo[i][0] = info[0];
							filesInfo[i][1] = PnlHostBrws.parseDateTime(info, true, -1, resSess);
						}
						else
						{
							filesInfo[i][0] = null;
							filesInfo[i][1] = null;
						}
					}
				}
			}
			else
			{
				try
				{
					vecLines = ftps.listDir(iHostSys == 0 ? false : true);
				}
				catch (Throwable t)
				{

					String tmpMsg = t.getMessage().toLowerCase(Locale.ENGLISH);
					// On an MVS host a "no members found" error means an empty folder and becomes
					// an empty listing.
					if (iHostSys == 7 && tmpMsg.indexOf("no members found") != -1)
						vecLines = new Vector();
					else
						throw t;
				}
				if (vecLines != null)
				{
					filesInfo = new Object[vecLines.size()][2];
					for (int i = 0; i < vecLines.size(); i++)
					{
						String line = ((String) vecLines.elementAt(i)).trim();
						info = PnlHostBrws.parseHostInfo(line, iHostSys, resSess, i, remFolder);
						if (info != null)
						{
							filesInfo[i][0] = info[0];
							filesInfo[i][1] = PnlHostBrws.parseDateTime(info, false, iHostSys, resSess);
						}
						else
						{
							filesInfo[i][0] = null;
							filesInfo[i][1] = null;
						}
					}
				}
			}
			return filesInfo;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			showErrMsg("", "", "", e);
		}
		return null;
	}

	/**
	 * Syncs the local folder field with the remote folder field in the direction given by the menu
	 * code (133 to remote, 134 from remote), then refreshes the list on the receiving side.
	 */
	protected void onMenuSync(int nDirection)
	{
		String remPath = remPnl.tfRemFolder.getText();
		// The remote path gets a trailing "/" ("/data" becomes "/data/") unless it is an MVS
		// dataset name, which the sync methods extend with qualifiers instead.
		if (iHostSys != 7 || remPath.indexOf("/") != -1)
		{
			if (!remPath.endsWith("/"))
				remPath += "/";
		}
		String direction = "To remote";
		if (nDirection == 134)
			direction = "From remote";

		if (nDirection == 133)
		{
			writeToStatusInfo(resSess.getString("\u017d"));
			writeToLog(3, CHM.getResourceString(resSess, "\u016e"), tfLclFolder.getText(), remPath, resSess.getString("\u017d"));
		}
		else if (nDirection == 134)
		{
			writeToStatusInfo(resSess.getString("\u017e"));
			writeToLog(3, CHM.getResourceString(resSess, "\u016e"), tfLclFolder.getText(), remPath, resSess.getString("\u017e"));
		}
		boolean bSuccess = doMcrSync(tfLclFolder.getText(), remPath, direction, g_bIncludeSubdirs);
		if (nDirection == 133)
		{
			remPnl.updateRemFileList(false);
			if (bSuccess)
			{
				writeToStatusInfo(resSess.getString("\u016f"));
				writeToLog(3, CHM.getResourceString(resSess, "\u016e"), tfLclFolder.getText(), remPath, resSess.getString("\u016f"));
			}
		}
		else if (nDirection == 134)
		{
			updateLclFileList(false);
			if (bSuccess)
			{
				writeToStatusInfo(resSess.getString("\u0170"));
				writeToLog(3, CHM.getResourceString(resSess, "\u016e"), tfLclFolder.getText(), remPath, resSess.getString("\u0170"));
			}
		}
	}

	/**
	 * Sends the text as a raw command over the FTP session and logs the reply; in SFTP mode ftps
	 * is null, so the call throws and the command reports failure.
	 */
	protected boolean doMcrQuote(String szQuoteCmd)
	{
		String resp = "";

		writeToStatusInfo(CHM.getResourceString(resSess, "\u0182") + " " + szQuoteCmd);
		writeToLog(3, CHM.getResourceString(resSess, "\u0183"), "", "", szQuoteCmd);

		try
		{
			resp = ftps.sendQuoteCommand(szQuoteCmd);
		}
		catch (Exception e)
		{
			writeToLog(0, CHM.getResourceString(resSess, "\u0184"), "", "", e.getMessage());
			return false;
		}

		writeToLog(3, CHM.getResourceString(resSess, "\u0184"), "", "", resp);
		return true;
	}

	/**
	 * Returns the names unchanged for an empty filter, "*" or "*.*"; otherwise keeps every folder
	 * and only the files matching the filter, so "*.txt" keeps "a.txt" and all subfolders.
	 */
	protected String[] filterLclNames(File fDir, String[] allFNames, String filter)
	{
		if (fDir == null || allFNames == null || allFNames.length == 0 ||
			filter == null || filter.length() == 0 ||
			filter.equals("*") || filter.equals("*.*"))
		{
			return allFNames;
		}
		Vector v = new Vector(allFNames.length);
		for (int i = 0; i < allFNames.length; i++)
		{
			File file = new File(fDir, allFNames[i]);
			if (file.isDirectory() || PnlHostBrws.isFilterMatch(allFNames[i], filter, -1))
				v.addElement(allFNames[i]);
		}
		allFNames = new String[v.size()];
		v.copyInto(allFNames);
		return allFNames;
	}

	/**
	 * Must run off the event thread: it reads and filters the local folder, then posts an item
	 * event and waits on thrdLock until the event thread has filled the list. An invalid folder is
	 * reported and leaves no names, so the list ends up empty.
	 */
	protected void updateLclFileList(boolean bScrollToTop)
	{
		try
		{
			boolean bRet = true;
			g_FileLclDir = new File(tfLclFolder.getText());
			if (!g_FileLclDir.exists())
			{
				String msg = CHM.msgFormat(resSess, "\u014e", new String[] {tfLclFolder.getText()});
				showErrMsg("", "", "", msg, sData.bShowErrMsg);
				bRet = false;
			}
			else if (!g_FileLclDir.isDirectory())
			{
				String msg = CHM.msgFormat(resSess, "\u014f", new String[] {tfLclFolder.getText()});
				showErrMsg("", "", "", msg, sData.bShowErrMsg);
				bRet = false;
			}
			else if (!g_FileLclDir.canRead())
			{
				String msg = CHM.msgFormat(resSess, "\u0150", new String[] {tfLclFolder.getText()});
				showErrMsg("", "", "", msg, sData.bShowErrMsg);
				bRet = false;
			}
			if (bRet)
			{
				if (!tfLclFolder.getText().endsWith(File.separator))
				{
					// The folder field always ends with a separator after a successful refresh,
					// which the upload and download path concatenation relies on.
					tfLclFolder.setText(tfLclFolder.getText() + File.separator);
					g_FileLclDir = new File(tfLclFolder.getText());
				}
				g_ArrLclFNames = g_FileLclDir.list();
				g_ArrLclFNames = filterLclNames(g_FileLclDir, g_ArrLclFNames, tfLclFilter.getText());
			}
			else
				g_ArrLclFNames = null;
			// let the event thread fill the list and wait until it is done
			synchronized(thrdLock)
			{
				EventQueue evtQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
				evtQueue.postEvent(new ItemEvent(thrdCmds, ItemEvent.ITEM_STATE_CHANGED,
						new Boolean(bScrollToTop), 129));
				thrdLock.wait();
			}
		}
		catch (Exception e)
		{
			showErrMsg("", "", "", e);
		}
	}

	/**
	 * Runs on the event thread from itemStateChanged and rebuilds every row from g_ArrLclFNames
	 * and g_FileLclDir as set by updateLclFileList.
	 */
	protected void showLclFiles()
	{
		mlLclFiles.clear();
		if (g_ArrLclFNames == null)
			return;
		String imgDir = (String) HobContext.getFeature("image.dir");
		Image imgSmallDir = CHM.getResourceImg(getClass(), imgDir + "SMALL_DIR.png");
		Image imgFile = CHM.getResourceImg(getClass(), imgDir + "file.png");
		for (int i = 0; i < g_ArrLclFNames.length; i++)
		{
			File file = new File(g_FileLclDir, g_ArrLclFNames[i]);
			String fName = g_ArrLclFNames[i];
			String size = file.isFile() ? Long.toString(file.length()) : "";
			String type = file.isDirectory() ? resSess.getString("\u0124") : resSess.getString("\u010b");
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			String mod = df.format(new Date(file.lastModified()));
			// "R" marks an entry that cannot be written; "H" is added for hidden entries only on
			// JVMs at or above the version number tested below.
			String attr = file.canWrite() ? "" : "R";

			if (CHM.in_jvm_version >= 16908288) // hidden flag only on JVMs that support it
				attr += (file.isHidden() ? "H" : "");

			mlLclFiles.addCell(i, 0, fName, file.isDirectory() ? imgSmallDir : imgFile);
			mlLclFiles.addCell(i, 1, size);
			mlLclFiles.addCell(i, 2, type);
			mlLclFiles.addCell(i, 3, mod);
			mlLclFiles.addCell(i, 4, attr);
		}
		// keep the current sort order
		mlLclFiles.sort(mlLclFiles.sortCol, mlLclFiles.sortAsc);
	}

	/**
	 * Reports a lost connection and disconnects without asking about an abort.
	 */
	protected void timeoutDisc(Throwable e)
	{
		System.out.println(e);
		showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0138"), sData.bShowErrMsg);
		onDisconnect(false);
	}

	/**
	 * Returns {name, size, type, time, permissions} for one remote name, or null when no
	 * attributes come back.
	 */
	protected String[] listFileSSH(String remFName) throws Exception
	{
		SFTPATTS objSFTPATTS = g_ObjSFTP_Sess.getAttr(null, remFName);
		if (objSFTPATTS == null)
		{
			System.out.println("No attribute structure!");
			return null;
		}
		String[] info = new String[5];
		info[0] = info[1] = info[2] = info[3] = info[4] = "";
		info[0] = remFName;
		convertSFTPATTS(objSFTPATTS, info);
		return info;
	}

	/**
	 * Lists the current SFTP folder as {name, size, type, time, permissions} arrays, leaving out
	 * "." and "..", null entries and entries without a name. A missing descriptor, entry array or
	 * a zero count is reported and returns null.
	 */
	protected Vector listDirSSH() throws Exception
	{
		SFDIRDSC objSFDIRDSC = g_ObjSFTP_Sess.getDirEntries(".");
		if (objSFDIRDSC == null)
		{
			showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0157"), sData.bShowErrMsg);
			return null;
		}
		SFDIRENT[] arrSFDIRENT = objSFDIRDSC.pDirEntArr;
		if (arrSFDIRENT == null)
		{
			showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0159"), sData.bShowErrMsg);
			return null;
		}
		int entryCount = objSFDIRDSC.UsedSize;
		if (entryCount <= 0)
		{
			showErrMsg("", "", "", CHM.getResourceString(resSess, "\u0159"), sData.bShowErrMsg);
			return null;
		}
		Vector vecEntries = new Vector(entryCount);
		for (int i = 0; i < entryCount; i++)
		{
			SFDIRENT objSFDIRENT = arrSFDIRENT[i];
			if (objSFDIRENT == null)
			{
				writeToStatusInfo(CHM.getResourceString(resSess, "\u015a"));
				continue;
			}
			byte arrName[] = objSFDIRENT.pShortName;
			if (arrName == null)
				continue;
			String[] info = new String[5];
			info[0] = info[1] = info[2] = info[3] = info[4] = "";
			// Name bytes are decoded with the platform default charset and trimmed.
			info[0] = new String(arrName).trim();
			if (info[0].equals(".") || info[0].equals(".."))
				continue;
			// The array is added before its fields are filled; convertSFTPATTS writes into the
			// same array.
			vecEntries.addElement(info);
			SFTPATTS objSFTPATTS = objSFDIRENT.pAttsStruc;
			if (objSFTPATTS == null)
				System.out.println("No attribute structure!");
			else
				convertSFTPATTS(objSFTPATTS, info);
		}
		return vecEntries;
	}

	protected void convertSFTPATTS(SFTPATTS objSFTPATTS, String[] info) throws Exception
	{
		// presence flags
		int nFlags = objSFTPATTS.PresenceFlags;

		// size
		if ((nFlags & 1) != 0)
		{
			// The size is rebuilt from two ints, the low one masked as unsigned: high 1 and low -1
			// give 4294967296 + 4294967295 = 8589934591.
			int nFileSizeLow = objSFTPATTS.FileSizeLow;
			int nFileSizeHigh = objSFTPATTS.FileSizeHigh;
			info[1] = Long.toString(((long) nFileSizeHigh << 32) + (nFileSizeLow & 0xffffffffL), 10);
		}

		// type
		if ((nFlags & 4) != 0)
		{
			info[2] = resSess.getString("\u010b");
			int nPermissions = objSFTPATTS.TypePermissions;
			// The file type sits in bits 12 to 15 of the permission word: 4 marks a folder and
			// gets the folder type text, 10 a link with its own type text; all other types keep
			// the plain file type text.
			int nFileType = (((nPermissions & 0xf000) >> 12) & 0xf);
			StringBuffer strAttr = new StringBuffer("");

			switch(nFileType)
			{
			case 1:
				strAttr.append("p");    break;
			case 2:
				strAttr.append("c");    break;
			case 4:
				strAttr.append("d");    info[2] = resSess.getString("\u0124");   break;
			case 6:
				strAttr.append("b");    break;
			case 10:
				strAttr.append("l");    info[2] = resSess.getString("\u0137");    break;
			case 12:
				strAttr.append("s");    break;
			default:
				strAttr.append("-");    break;
			}

			// The nine permission bits follow with set-user-ID (2048), set-group-ID (1024) and
			// sticky (512) shown in the execute places: a word of 0x41ED (octal 040755) gives
			// "drwxr-xr-x".
			if ((nPermissions & 256) != 0)
				strAttr.append("r");
			else
				strAttr.append("-");
			if ((nPermissions & 128) != 0)
				strAttr.append("w");
			else
				strAttr.append("-");
			if ((nPermissions & 64) != 0)
				if ((nPermissions & 2048) == 0)
					strAttr.append("x");
				else
					strAttr.append("s");
			else
				if ((nPermissions & 2048) == 0)
					strAttr.append("-");
				else
					strAttr.append("S");

			if ((nPermissions & 32) != 0)
				strAttr.append("r");
			else
				strAttr.append("-");
			if ((nPermissions & 16) != 0)
				strAttr.append("w");
			else
				strAttr.append("-");
			if ((nPermissions & 8) != 0)
				if ((nPermissions & 1024) == 0)
					strAttr.append("x");
				else
					strAttr.append("s");
			else
				if ((nPermissions & 1024) == 0)
					strAttr.append("-");
				else
					strAttr.append("l");

			if ((nPermissions & 4) != 0)
				strAttr.append("r");
			else
				strAttr.append("-");
			if ((nPermissions & 2) != 0)
				strAttr.append("w");
			else
				strAttr.append("-");
			if ((nPermissions & 1) != 0)
				if ((nPermissions & 512) == 0)
					strAttr.append("x");
				else
					strAttr.append("t");
			else
				if ((nPermissions & 512) == 0)
					strAttr.append("-");
				else
					strAttr.append("T");

			info[4] = strAttr.toString();
		}

		// time
		if ((nFlags & 8) != 0)
		{
			int nTime = objSFTPATTS.LastModifyTime;
			int[] arrTime = new int[8];
			// The first six values filled into arrTime are joined as a/b/c d:e:f without zero
			// padding.
			h1.H1y1(nTime, 1, arrTime);
			StringBuffer strTime = new StringBuffer("");
			strTime.append(arrTime[0]);
			strTime.append("/");
			strTime.append(arrTime[1]);
			strTime.append("/");
			strTime.append(arrTime[2]);
			strTime.append(" ");
			strTime.append(arrTime[3]);
			strTime.append(":");
			strTime.append(arrTime[4]);
			strTime.append(":");
			strTime.append(arrTime[5]);
			info[3] = strTime.toString();
		}
	}

	/**
	 * Reduces an exception to a message and returns -1 for fatal cases: a NullPointerException (no
	 * message shown) and socket, interrupted-I/O or timeout errors, which also disconnect through
	 * timeoutDisc. Otherwise it returns the result of the text overload.
	 */
	protected int showErrMsg(String sAct, String sScr, String sDst, Throwable exc)
	{
		if (exc instanceof InvocationTargetException)
			exc = ((InvocationTargetException)exc).getTargetException();

		if (exc instanceof NullPointerException)
			return -1;

		String msg = "";
		if (exc instanceof FileNotFoundException)
			msg = exc.getMessage();
		else
			msg = exc.toString();
		if (exc instanceof SocketException
				|| exc instanceof InterruptedIOException
				|| msg.toLowerCase(Locale.ENGLISH).indexOf("timeout") != -1)
		{
			timeoutDisc(exc);
			return -1;
		}

		// For secure sessions, protocol errors use the bare message without the class name, so the
		// text overload finds the error prefix at its start.
		if ((bFTPSSHsecure && msg.indexOf("HOBSFTP:") != -1) || (bFTPSSLsecure && msg.indexOf("HSSL-RET") != -1))
		{
			msg = exc.getMessage();
		}

        return showErrMsg(sAct, sScr, sDst, msg, sData.bShowErrMsg);
    }

    /**
     * Writes a non-empty message to the status list and the error log and returns 1; an empty or
     * null message returns 0. A dialog appears only when enabled and not while closing; for secure
     * protocol errors the number after the last '-' (12 for "...-12") selects a communication
     * error dialog instead.
     */
    protected int showErrMsg(String sAct, String sScr, String sDst, String msg, boolean bShowErrMsg)
    {
        if (msg != null && msg.length() != 0)
        {
            writeToStatusInfo(msg);
            writeToLog(0, sAct, sScr, sDst, msg);
            if (bShowErrMsg)
            {
                if (iCloseState != 5)
                {
                    if ((bFTPSSHsecure && msg.startsWith("HOBSFTP:")) ||
                            ((bFTPSSLsecure && msg.startsWith("HSSL-RET"))))
                    {
                        try
                        {
                            // A message whose last '-' is not followed by a number falls through
                            // to the plain message box.
                            int ind = msg.lastIndexOf('-');
                            String szErr = msg.substring(ind + 1, msg.length());
                            int iErr = Integer.parseInt(szErr);
                            CHM.showCommError(iErr, null, sFrame);
                            return 1;
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    MessageDialog.messageBox(AHM.getNearestFrame(sFrame),
                            CHM.getResourceString(resSess, "\u011f"), msg,
                            196609);
                }
            }
            return 1;
        }
        else
            return 0;
    }

    /**
        Writes an action to the FTP logger when logging is enabled
        @param iEntryLevel  0 for error, 1 for abort, 3 for info
    */
    protected void writeToLog(int iEntryLevel, String sAct, String sSrc, String sDst, String sComment)
    {
        // The entry level is not written; every entry goes to the logger at the same level.
        if ((sData.m_bEnableLogging == false))
            return;

        // Entries read "Action: a \tFrom: b \tTo: c \tMessage: d".
        Log.ds_log.m_log(dsg_ftp_logger, 800, "Action: " + sAct + " \tFrom: " + sSrc + 
            " \tTo: " + sDst + " \tMessage: " + sComment, null, null);
    }


    /**
        Writes out text to the tfStatusInfo list, keeping at most 64 messages
        @param strp_msg Message to display
    */
    protected void writeToStatusInfo(String strp_msg)
    {
        if (tfStatusInfo != null)
        {
            // The list size is measured once and grown by 4 pixels, then set again on every call.
            if (tfStatusInfo_dim.height == 0)
            {
                tfStatusInfo_dim = tfStatusInfo.getSize();
                tfStatusInfo_dim.height += 4;
            }
            tfStatusInfo.setSize(tfStatusInfo_dim.width, tfStatusInfo_dim.height);
            int iml_count = tfStatusInfo.getItemCount();
            // With more than 64 entries the oldest are removed until 64 remain, before the new
            // line is added and scrolled into view.
            if (iml_count > 64)
            {
                for (int iml_1 = iml_count - 64; iml_1 > 0; iml_1--)
                    tfStatusInfo.remove(0);
            }

            tfStatusInfo.add(strp_msg);
            tfStatusInfo.makeVisible(tfStatusInfo.getItemCount() -1);
        }
    }

    /**
        Calculates and displays as a percent the total data of a file
        which has been transferred
        @param total total number of bytes to be transferred
        @param update current number of bytes which have been transferred
    */
    protected void setFTBytesTranferedPercent(double total, double update)
    {
        // A total of 0, the unknown-size case, shows nothing.
        if (total == 0)
            return;

        // The percentage is truncated: 150000 of 600000 bytes shows "25%"; values above 100 are
        // shown as 99.
        double percent = update / total * 100;

        if (percent > 100)
            percent = 99;

        String percentTxt = Short.toString((short)percent) + "%";
        if (percentTxt.equals("0%"))
            return;
        // The field is updated only when the text changes, not for every chunk.
        if (!percentTxt.equals(tfProgress.getText()))
        {
            tfProgress.setFont(getFont().deriveFont(Font.BOLD));
            tfProgress.setText(percentTxt);
        }
    }


    /**
      * Verifies if we can write in folder
      **/
     protected boolean canWriteInFolder(File folder)
     {
        // Tests writability by creating and removing a probe folder in the given folder.
        File test = new File(folder.getAbsolutePath() + File.separator + "hob_test");
        boolean canWrite = test.mkdir();
        if (canWrite)
            test.delete();
        return canWrite;
     }

    /**
      * Checks that a name denotes a single entry inside its folder
      **/
     private static boolean isPlainEntryName(String name)
     {
        // Accepts only a non-empty single entry name: "a.txt" passes, while ".", "..", "a/b" and
        // names containing the platform separator fail.
        return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') == -1 && name.indexOf(File.separatorChar) == -1;
     }
}
