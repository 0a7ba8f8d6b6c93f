/*
 * Remote half of a file-transfer window: an AWT panel that lists a server folder over either an
 * FTP session or an SFTP session, and lets the user enter folders, go up, and create, rename,
 * delete and open entries. Button and menu events arrive on the event dispatch thread in
 * actionPerformed, which runs quick actions at once and hands the rest to startThrd; that starts a
 * worker thread whose run method dispatches on the command stored in g_IntRemActPerfCmd. The
 * worker reaches back to the UI through postCustMsg, which posts an ItemEvent from thrdRemCmds and
 * blocks until itemStateChanged has handled it and notified thrdRemLock. Listings become
 * five-field rows (name, size, type, date, attributes) through parseHostInfo or listDirSSH, are
 * filtered by isFilterMatch and are sorted through compareRow. Aborts are shared with the owner
 * through one-element flag arrays and a lock that pauses transfers while the user confirms.
 */
package hob.ftpb;

import hob.ssh.SFDIRDSC;
import hob.ssh.SFDIRENT;
import hob.ssh.SFTPATTS;
import hob.ssh.SFTP_Session;
import hob.ssl.h1;
import hob.tools.AHM;
import hob.tools.CHM;
import hob.tools.Cell;
import hob.tools.FTPSession;
import hob.tools.HobContext;
import hob.tools.ICompare;
import hob.tools.ImgButton;
import hob.tools.ImgViewer;
import hob.tools.MList;
import hob.tools.MessageDialog;
import hob.tools.logging.Log;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.awt.BorderPanel;

/**
 * Serves as its own comparator for every list column (ICompare) and as the listener for its
 * buttons, menus, keys and resize events; Runnable is the body of each worker thread started by
 * startThrd.
 */
public class PnlHostBrws extends BorderPanel implements ICompare, ActionListener, ComponentListener, ItemListener, KeyListener, Runnable // For the remote components
{
	boolean g_Toggle = true;
	/**
	 * Plain FTP session, used whenever bFTPSSHsecure is false; in that mode a null value means not
	 * connected (see isConnected).
	 */
	protected FTPSession ftps = null;
	/**
	 * SFTP session used when bFTPSSHsecure is true; its strPath field is the current remote
	 * folder, which this class assigns directly to change folders.
	 */
	protected SFTP_Session objSFTP = null;
	/**
	 * Chooses the protocol for every operation: true routes calls to objSFTP, false to ftps.
	 */
	protected boolean bFTPSSHsecure;
	protected boolean bFTPSSLsecure;
	protected java.awt.Container parentCont;
	protected ResourceBundle resSess;
    /**
     * Folder last entered or displayed; updateRemFileList changes directory only when the folder
     * field differs from it, and clear resets it to null so the next refresh enters the folder
     * again.
     */
    protected String lastPath = null;
	protected boolean bShowErrMsg = false;
	protected boolean bStopOnErr = false;
	/**
	 * Seconds slept after each deleted file; 0 means no pause.
	 */
	protected int iDelayBetFiles = 0;
	/**
	 * Folder used when the folder field is empty at refresh time.
	 */
	protected String startPath = "";
	/**
	 * Size of the read buffer in downloadToTmp; plain FTP reads also get a stream buffer of twice
	 * this size.
	 */
	protected int iPktSize = 0;
	/**
	 * Listing format selector: parseHostInfo, parseDateTime, isFilterMatch and the path building
	 * in onRemOpen and updateRemTfFolder branch on the values 0, 1, 5, 6 and 7.
	 */
	protected int iHostSys = 0;
	  
	/**
	 * Monitor for the hand-off between worker and event thread: postCustMsg waits on it and
	 * itemStateChanged notifies it.
	 */
	protected Object thrdRemLock = null;
	/**
	 * Source of the custom events; itemStateChanged tells them apart from menu events by this
	 * source and reads the message code from the state-change value.
	 */
	protected CheckboxMenuItem thrdRemCmds = null;
	/**
	 * One-element abort flag held by reference, so the caller and this panel see the same value;
	 * set by onRemAbort or a stop answer and tested by the download and delete loops.
	 */
	protected boolean[] g_barrAbort;
	protected Button g_btnAbort;
	/**
	 * One-element flag that is true while an abort question is open; isRemAbortReplyYes waits on
	 * g_objPendAbortLock while it is set.
	 */
	protected boolean[] g_barrPendAbort;
	protected Object g_objPendAbortLock;
	protected List g_tfStatusInfo;
	protected FtpbPanel g_FtpbPnl;
	/**
	 * Command for the next worker; written by startThrd just before the thread starts and read by
	 * run.
	 */
	protected int g_IntRemActPerfCmd = -1;
	/**
	 * Last answer to the delete question; onRemDelete compares it with 2, 8 and 32, and 4 is its
	 * reset value.
	 */
	protected int g_IntRemBtnPressed = 4;
	/**
	 * Latest raw listing: String lines for FTP, String[] rows for SFTP; filled on the worker and
	 * drawn by showRemFiles on the event thread.
	 */
	protected java.util.Vector g_VecRemLines = null;
	protected Cursor g_RemCursor = null;
	/**
	 * Name from the new-folder dialog, passed from onRemNew on the event thread to remCreateDir on
	 * the worker.
	 */
	protected String g_NewDirName = null;
	/**
	 * Notified at the end of every updateRemFileList, so other code can wait for a refresh to
	 * finish.
	 */
	public Object g_objRemPnlRefLock = new Object();	
	
	
	/**
	 * Static, so all panels share it; parseHostInfo sets it from the first line of each listing on
	 * host type 7.
	 */
	private static boolean bMVS_Vol_Head = false;
	
	/**
	 * Security icon that setRemConnInfo inserts into the layout when the connection is secured.
	 */
	protected ImgViewer secImg = null;
	
	public TextField tfRemFolder = null;
	protected Panel pnlRemBtns = null;
    protected ImgButton btnRemBack = null;
    protected ImgButton btnRemNew = null;
    protected ImgButton btnRemView = null;
    protected PopupMenu viewRemMenu = null;
    protected CheckboxMenuItem miRemList = null;
    protected CheckboxMenuItem miRemDetail = null;
    public MList mlRemFiles = null;
    protected PopupMenu editRemMenu = null;
    protected TextField tfRemFilter = null;
    protected Button btnRemRefresh = null;
    protected Button btnRemSelAll = null;
    
    /**
     * Requires all four abort parameters and throws NullPointerException otherwise; the status
     * list and owner panel may be null, and every later use checks them first.
     */
    public PnlHostBrws( java.awt.Container parentCont, boolean[] abortFlag, Button abortBtn, boolean[] pendAbortFlag, Object pendAbortLock,
    		List tfStatusInfo, FtpbPanel ftpbPnl ) throws Exception
    {
    	if ( abortFlag == null || abortBtn == null || pendAbortFlag == null || pendAbortLock == null )
    		throw new NullPointerException( "Constructor of PnlHostBrws contained null parameters" );
    	
    	g_barrAbort = abortFlag;
    	g_btnAbort = abortBtn;
    	g_barrPendAbort = pendAbortFlag;
    	g_objPendAbortLock = pendAbortLock;
    	g_tfStatusInfo = tfStatusInfo;
    	g_FtpbPnl = ftpbPnl;
    	
    	this.parentCont = parentCont;
    	this.resSess = CHM.getResourceBundle("hob.ftpb.res.ResFTPB");
    	
    	// The lock and the event-source item must exist before any worker starts, since
    	// postCustMsg synchronizes on the one and posts from the other.
    	thrdRemLock = new Object();
    	thrdRemCmds = new CheckboxMenuItem();
    	thrdRemCmds.addItemListener( this );

    
    	this.setLabel(CHM.getResourceString(resSess, "\u0130")); 
    	this.setBackground( SystemColor.control );
    	this.setLayout( new GridBagLayout() );
    	setBevelStyle( 0 );
    	setAlignStyle( 0 );
    	
    	// init builds every child component, so fields such as mlRemFiles stay null until this
    	// call returns.
    	init();
    }
    
    
    /**
     * Lays out three GridBag rows: folder label, folder field and button strip; then the file list
     * taking all spare space; then filter label, filter field, Refresh and Select All. The layout
     * copies the constraints on each add, so gbc is changed in place between calls.
     */
    public void init()
    {
    	GridBagConstraints gbc = new GridBagConstraints();
    	
    	String imageDir = ( String )HobContext.getFeature( "image.dir" );
    	Image image = CHM.getResourceImg(this.getClass(), imageDir + "TB_SMALL_SECURE.png");
    	secImg = new ImgViewer( image );     
    	
    gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.fill = GridBagConstraints.NONE;
	 
	
    Label lblFolder = new Label( ( CHM.getResourceString( resSess, "\u0132" ) ) );
    add( lblFolder, gbc );
    
    gbc.weightx = 6.0;
	// RELATIVE makes the field the next-to-last cell, so the button strip with REMAINDER closes
	// the row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.fill = GridBagConstraints.HORIZONTAL;
    tfRemFolder = new TextField( "" );
    add( tfRemFolder, gbc );
    
    gbc.weightx = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets.left = 5;
	gbc.insets.right = 7;
	gbc.fill = GridBagConstraints.NONE;
    pnlRemBtns = new Panel( new GridLayout( 1, 4, 5, 0 ) );
    add( pnlRemBtns, gbc );
    
    image = CHM.getResourceImg(this.getClass(), imageDir + "prevfold.png");
    btnRemBack = new ImgButton( image );
    pnlRemBtns.add( btnRemBack );
    
    image = CHM.getResourceImg(this.getClass(), imageDir + "newdir.png");
    btnRemNew = new ImgButton( image );
    pnlRemBtns.add( btnRemNew );
    
    image = CHM.getResourceImg(this.getClass(), imageDir + "DISPLAYSEL.png");
    btnRemView = new ImgButton( image );
    pnlRemBtns.add( btnRemView );
    
    viewRemMenu = new PopupMenu();
    miRemList = new CheckboxMenuItem( CHM.getResourceString( resSess, "\u0116" ), false );
    miRemList.addItemListener( this );
    viewRemMenu.add( miRemList );
    miRemDetail = new CheckboxMenuItem( CHM.getResourceString( resSess, "\u0117" ), true );
    miRemDetail.addItemListener( this );
    viewRemMenu.add( miRemDetail );
    this.add( viewRemMenu );
    
    gbc.weightx = 1.0; 
	gbc.weighty = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	// RELATIVE height leaves the last row free for the filter controls.
	gbc.gridheight = GridBagConstraints.RELATIVE; 
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 5, 5, 5, 5 );
    mlRemFiles = new MList();
    add( mlRemFiles, gbc );
    
    try
    {
	    mlRemFiles.setCellHeight( 18 );
	    String tempString[] = new String[]{ CHM.getResourceString( resSess, "\u012e" ), 
	                                        CHM.getResourceString( resSess, "\u0125" ),
	                                        CHM.getResourceString( resSess, "\u0126" ),
	                                        CHM.getResourceString( resSess, "\u0127" ),
	                                        CHM.getResourceString( resSess, "\u0128" ) };
	    // Five columns, one for each field of a listing row; every column sorts through
	    // compareRow.
	    mlRemFiles.setNumberOfCols(tempString.length);
	    mlRemFiles.setHeadings( tempString, new ICompare[]{ this, this, this, this, this });
	    mlRemFiles.setMultipleMode( true );
	    // Initial sort is by the type column, ascending.
	    mlRemFiles.sort( 2, true );
    }
    catch ( PropertyVetoException e )
    {}
    
    gbc.weightx = 0.0; 
	gbc.weighty = 0.0;
	gbc.gridwidth = 1;
	gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 0, 10, 0, 5 );
    Label lblFilter = new Label( ( CHM.getResourceString( resSess, "\u0129" ) ) );
    add( lblFilter, gbc );
    
    gbc.weightx = 1.0; 
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 0, 0, 0, 0 );
    gbc.insets.right = 10;
    // The default filter "*.*" also admits names without a dot, because isFilterMatch accepts a
    // leftover ".*" at the end of the pattern.
    tfRemFilter = new TextField( "*.*" );
    add( tfRemFilter, gbc );
    
    gbc.weightx = 0.0; 
	gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    btnRemRefresh = new Button( CHM.getResourceString( resSess, "\u012a" ) );
    add( btnRemRefresh, gbc );
    
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    btnRemSelAll = new Button( CHM.getResourceString( resSess, "\u012b" ) );
    add( btnRemSelAll, gbc );
    
    gbc.insets.right = 0;
    editRemMenu = new PopupMenu();
    // The menu action commands are the numbers that actionPerformed and run switch on: 119 calls
    // the owner's onRecv, 124 opens, 125 renames, 126 deletes, 127 selects all.
    MenuItem mi = new MenuItem( CHM.getResourceString( resSess, "\u0134" ) );
    mi.setActionCommand( "119" );
    mi.addActionListener( this );
    editRemMenu.add( mi );
    editRemMenu.addSeparator();
    mi = new MenuItem( CHM.getResourceString( resSess, "\u012c" ) );
    mi.setActionCommand( "124" );
    mi.addActionListener( this );
    editRemMenu.add( mi );
    mi = new MenuItem( CHM.getResourceString( resSess, "\u012d" ) );
    mi.setActionCommand( "125" );
    mi.addActionListener( this );
    editRemMenu.add( mi );
    mi = new MenuItem( CHM.getResourceString( resSess, "\u0105" ) );
    mi.setActionCommand( "126" );
    mi.addActionListener( this );
    editRemMenu.add( mi );
    editRemMenu.addSeparator();
    mi = new MenuItem( CHM.getResourceString( resSess, "\u012b" ) );
    mi.setActionCommand( "127" );
    mi.addActionListener( this );
    editRemMenu.add( mi );
    mlRemFiles.add( editRemMenu );  
    
    // Listeners
    tfRemFolder.addKeyListener( this );
    // Toolbar commands: 120 goes up a folder, 122 creates a folder, 123 shows the view menu; 128
    // on Refresh reloads the list.
    btnRemBack.setActionCommand( "120" );
    btnRemBack.addActionListener( this );
    btnRemNew.setActionCommand( "122" );
    btnRemNew.addActionListener( this );
    btnRemView.setActionCommand( "123" );
    btnRemView.addActionListener( this );
    
    // The list's own action events carry no numeric command, so actionPerformed maps them to 124,
    // open.
    mlRemFiles.addActionListener(this);
    mlRemFiles.addComponentListener( this );
    
    btnRemSelAll.setActionCommand( "127" );
    btnRemSelAll.addActionListener( this );
    tfRemFilter.addKeyListener( this );
    btnRemRefresh.setActionCommand( "128" );
    btnRemRefresh.addActionListener( this );
    }
    

  /**
   * Stores the session and options that all later operations read, then updates the frame label. A
   * label containing four consecutive spaces marks that secImg is already in the layout, so the
   * icon is added only once while secured and removed only when present after a disconnect. When a
   * session is set, a refresh (command 128) is started.
   */
  public void setRemConnInfo( FTPSession ftps, SFTP_Session objSFTP, boolean bFTPSSHsecure, boolean bFTPSSLsecure, boolean bShowErrMsg, boolean bStopOnErr,
		  int iDelayBetFiles, String startPath, int iPktSize, int iHostSys, String srvName)
  {
	  this.ftps = ftps;
	  this.objSFTP = objSFTP;
	  this.bFTPSSHsecure = bFTPSSHsecure;
	  this.bFTPSSLsecure = bFTPSSLsecure;
	  this.bShowErrMsg = bShowErrMsg;
	  this.bStopOnErr = bStopOnErr;
	  this.iDelayBetFiles = iDelayBetFiles; 
	  this.startPath = startPath;
	  this.iPktSize = iPktSize; 
	  this.iHostSys = iHostSys;  
	  
	  try
	  {
		  String lbl = this.getLabel();
		  
		  if( isConnected() )
		  {  
			  
			  // Unsecured connection: the label becomes the title plus " - name" for a nonempty
			  // server name; a null srvName leaves the label unchanged.
			  if (!bFTPSSHsecure && !bFTPSSLsecure && CHM.vRD_VPN == null )
			  {
				  if( srvName != null )  
					  this.setLabel(CHM.getResourceString(resSess, "\u0130") 
			  			+ (( srvName.length() > 0 ) ? ( " - " +  srvName ) : "" ));   
			  }
			  else  
			  {
				  if (( lbl == null ) ||  ( lbl.lastIndexOf( "    " ) == -1 ) )
				  {
					  GridBagConstraints gbc = new GridBagConstraints();
					  
					  gbc.weightx = 1.0;
					  gbc.weighty = 0.0;
					  gbc.gridwidth = 1;
					  gbc.gridheight = GridBagConstraints.REMAINDER; 
					  gbc.fill = GridBagConstraints.HORIZONTAL;			  
					  
					  // Position 4 in the child order is right after the file list, so GridBag
					  // places the icon ahead of the filter controls.
					  add(secImg, gbc, 4 );
				  }
				  
				  // These four spaces are the marker tested above; with SSH alone and server "srv"
				  // the label reads "title - srv     SSH".
				  String str_secure = "    ";
				  
				  if( CHM.vRD_VPN != null )
					  str_secure += "RD VPN";
					  
				  if (bFTPSSHsecure)				  
					  str_secure +=  " SSH";

				  if( bFTPSSLsecure )
					  str_secure += " SSL";
				  
				  if( srvName != null )
					  this.setLabel(CHM.getResourceString( resSess, "\u0130" ) 
						  + (( srvName.length() > 0 ) ? ( " - " +  srvName ) : "" ) + str_secure );  
			  }  
		  }  
		  else
		  {  
			  // Disconnected: the marker in the old label shows the icon is still present and must
			  // be removed.
			  if( ( lbl != null )  &&  ( lbl.lastIndexOf( "    " ) != - 1 ) )
				  remove( secImg );
			  
			  if( srvName != null  )
				  this.setLabel(CHM.getResourceString( resSess, "\u0130" ) 
			  			+ (( srvName.length() > 0 ) ? ( " - " + srvName ) : "" ) );
		  }  
		  
		  // Re-lays out the panel after the icon was added or removed.
		  this.validate();  
	  }
	  catch( Exception e) { }
	  
	  if( isConnected() )
		  startThrd( 128 );
	  
  }
  
  /**
   * Rows typed as directories are ordered ahead of all others for either direction, because that
   * return happens before bAsc is applied. Columns 0, 2 and 4 compare uppercase text, column 1
   * compares sizes as numbers, column 3 compares parsed dates, and any tie or parse failure falls
   * back to the name.
   */
  public int compareRow( Cell rowA[], Cell rowB[], int col, boolean bAsc )
  {
    // Directories always come first
    if( rowA[ 2 ].text.compareTo( rowB[ 2 ].text ) != 0 )
    {
      if( rowA[ 2 ].text.equals( resSess.getString( "\u0124" ) ) )
        return -1;
      else
      {
        if( rowB[ 2 ].text.equals( resSess.getString( "\u0124" ) ) )
          return 1;
      }
    }
    
    int i = 0;
    if( col == 0 )
    {
   	  String rowAtxt = rowA[ col ].text.toUpperCase( Locale.ENGLISH );
      String rowBtxt = rowB[ col ].text.toUpperCase( Locale.ENGLISH );
      i = rowAtxt.compareTo( rowBtxt );
    }
    
    if( col == 2 )
    {
   	  String rowAtxt = rowA[ col ].text.toUpperCase( Locale.ENGLISH );
      String rowBtxt = rowB[ col ].text.toUpperCase( Locale.ENGLISH );
      i = rowAtxt.compareTo( rowBtxt );
    }
    
    if( col == 4 )
    {
   	  String rowAtxt = rowA[ col ].text.toUpperCase( Locale.ENGLISH );
      String rowBtxt = rowB[ col ].text.toUpperCase( Locale.ENGLISH );
      i = rowAtxt.compareTo( rowBtxt );
    }
    
    // A size that does not parse as a long, such as the empty size of a folder, leaves i at 0 so
    // the name decides.
    if(col == 1)
	{
		try
		{
			long sizeA = Long.parseLong( rowA[ col ].text );
			long sizeB = Long.parseLong( rowB[ col ].text );
			
			if( sizeA > sizeB )
			  i = 1;
			else if( sizeA < sizeB )
			      i = -1;
		}
		catch ( Exception e )
		{}
	}

	if(col == 3)
	{ 
	  // parseDateTime reads each row through a five-element copy; SFTP rows take its SSH branch,
	  // all others the branch for iHostSys.
	  String[] info = new String[5];
	  long dateA[] = null;
	  long dateB[] = null;
	  
	  info[0] = rowA[0].text;
	  info[1] = rowA[1].text;
	  info[2] = rowA[2].text;
	  info[3] = rowA[3].text;
	  info[4] = rowA[4].text;
	  
	  // A listing without dates (null) or with a date that does not parse falls back to the name
	  try
	  {
	    dateA = parseDateTime(info, bFTPSSHsecure, (bFTPSSHsecure) ? -1 : iHostSys, resSess);
	  
	    info[0] = rowB[0].text;
	    info[1] = rowB[1].text;
	    info[2] = rowB[2].text;
	    info[3] = rowB[3].text;
	    info[4] = rowB[4].text;
	  
	    dateB = parseDateTime(info, bFTPSSHsecure, (bFTPSSHsecure) ? -1 : iHostSys, resSess);
	  
	    // A null result from an unhandled host type leaves i at 0 and the name decides.
	    if( dateA != null && dateB != null )
	      i = compareDates(dateA, dateB);
	  }
	  catch ( Exception e )
	  {}
	}
	
	if(i == 0) // fall back to the name
	{
	  String row0txt = rowA[ 0 ].text.toUpperCase( Locale.ENGLISH );
	  String row1txt = rowB[ 0 ].text.toUpperCase( Locale.ENGLISH );
	  i = row0txt.compareTo( row1txt );
	}
    // Reversing only here keeps directories first in both directions.
    if( bAsc == false )
      i *= -1;
    return i;
  }
  
  /**
   * Compares fields 2 to 7 of two parseDateTime arrays from year down to second. The smaller value
   * returns 1, so an earlier time ranks after a later one: years 2020 and 2021 give 1. When either
   * side holds -1 in the field reached, it returns 0 and compareRow falls back to the name;
   * listings without seconds store -1 there, so rows equal to the minute tie.
   */
  public int compareDates(long dateA[], long dateB[])
  {
	//Year    
	  if(dateA[2] == -1 || dateB[2] == -1)
	    return 0;
	    
		if(dateA[2] < dateB[2])
			return 1;
		else if (dateA[2] > dateB[2])
			return -1;

	//Month    
	  if(dateA[3] == -1 || dateB[3] == -1)
	    return 0;
	    
		if(dateA[3] < dateB[3])
			return 1;
		else if (dateA[3] > dateB[3])
			return -1;

	//Day     
	  if(dateA[4] == -1 || dateB[4] == -1)
	    return 0;
	    
		if(dateA[4] < dateB[4])
			return 1;
		else if (dateA[4] > dateB[4])
			return -1;

	//Hour       
	  if(dateA[5] == -1 || dateB[5] == -1)
	    return 0;
	    
		if(dateA[5] < dateB[5])
			return 1;
		else if (dateA[5] > dateB[5])
			return -1;

	//Minute   
	  if(dateA[6] == -1 || dateB[6] == -1)
	    return 0;
	    
		if(dateA[6] < dateB[6])
			return 1;
		else if (dateA[6] > dateB[6])
			return -1;

	//Second    
	  if(dateA[7] == -1 || dateB[7] == -1)
	    return 0;
	    
		if(dateA[7] < dateB[7])
			return 1;
		else if (dateA[7] > dateB[7])
			return -1;

	return 0; //they must be the same...
  } 
  
  
	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	/**
	 * Column widths follow the list's width on each resize.
	 */
	public void componentResized( ComponentEvent event )
	{
		setColumnSizes( this.mlRemFiles );
	}

	public void keyPressed( KeyEvent event ) {}

	public void keyTyped( KeyEvent event ) {}
	
	/**
	 * Enter in the folder or filter field starts a full reload, so a new folder is entered and a
	 * new filter takes effect through the same command 128.
	 */
	public void keyReleased( KeyEvent event )
	{
		Object obj = event.getSource();

			if( ( obj == tfRemFolder || obj == tfRemFilter ) && 
				event.getKeyCode() == KeyEvent.VK_ENTER )
				startThrd( 128 );
	}
	/**
	 * Handles two kinds of events: custom messages posted by postCustMsg (code in the state-change
	 * value, payload in the item), run here on the event thread while holding thrdRemLock, and the
	 * view menu's list and detail items.
	 */
	public void itemStateChanged( ItemEvent event )
	{
		Object obj = event.getSource();

		if( obj == thrdRemCmds )
		{
			synchronized( thrdRemLock )
			{
				switch( event.getStateChange() )
				{
					// 130 redraws from g_VecRemLines; the Boolean payload decides whether a
					// synthetic HOME key moves the list to the top.
					case 130: 
						
						showRemFiles();
						
						Boolean bScrollToTop = (Boolean)event.getItem();
						
						//If scrollToTop is true then inject a VK_HOME key event ( scroll to top )
						if ( bScrollToTop.booleanValue() )
							mlRemFiles.keyPressed( new KeyEvent( mlRemFiles.grid, KeyEvent.KEY_RELEASED, 0L, -1, KeyEvent.VK_HOME , KeyEvent.CHAR_UNDEFINED ) );
						
						break;

					// 200 asks whether to delete the named entry; the answer goes into
					// g_IntRemBtnPressed, which onRemDelete reads once the worker wakes.
					case 200: 
						g_IntRemBtnPressed = MessageDialog.messageBox(this, CHM.getResourceString( resSess, "\u011f" ), 
					   																CHM.msgFormat( resSess, "\u0135", new String[] { ( String )event.getItem( ) } ), 
					   																262190 );
						break;  
						
					// 201 shows the payload text in a plain message box.
					case 201:         
						MessageDialog.messageBox( this, CHM.getResourceString(resSess, "\u011f"), ( String )event.getItem(), 196609 );
						break;
						
					// 202 takes the number after the last '-', e.g. "...-42" gives 42, and shows
					// it through CHM.showCommError; a tail that does not parse shows nothing.
					case 202:
						
						try
						{
							String msg = ( String )event.getItem( );
							int ind = msg.lastIndexOf( '-' );
							String szErr = msg.substring( ind + 1, msg.length() );
							int iErr = Integer.parseInt( szErr );

							CHM.showCommError( iErr, null, this );
						}
						catch ( Exception e )
						{}
						
						break;
				}

				// Runs after every code, including ones the switch does not handle, so the waiting
				// worker is released in each case.
				thrdRemLock.notifyAll(); // Release the thread waiting for response
			}
		}
		else if( obj == miRemList )
		{
			// Keeps the two view items mutually exclusive and switches the list's display mode.
			miRemList.setState( true );
			miRemDetail.setState( false );
			mlRemFiles.setMode( 2 );
		}
		else if( obj == miRemDetail )
		{
			miRemList.setState( false );
			miRemDetail.setState( true );
			mlRemFiles.setMode( 0 );
		}
	}
	/**
	 * Evt handling for menu and buttons and thread call handling
	 */
	public void actionPerformed( ActionEvent event )
	{
		// Commands that need no server work (view menu, select all, abort, and the new-folder
		// dialog) run here on the event thread; everything else goes to a worker through
		// startThrd. A command that is neither numeric nor from the list stays -1, which starts a
		// worker that only restores the cursor and enable state.
		int nActPerfCmd = -1;

		try
		{
			nActPerfCmd = Integer.parseInt( event.getActionCommand() );
		}
		catch ( Exception e )
		{
			if( event.getSource( ) == mlRemFiles )
				nActPerfCmd = 124;
		}

		switch( nActPerfCmd )
		{
			case 122: 	
				onRemNew();
				break;

			case 123: 
				Rectangle rect = btnRemView.getBounds();
				viewRemMenu.show( pnlRemBtns, rect.x + rect.width, rect.y );
				break;

			case 127: 
				mlRemFiles.selectAll();
				break;

			// 131 asks for confirmation and then sets the shared abort flag.
			case 131: 
				onRemAbort( true );
				break;

			default: 
				startThrd( nActPerfCmd );
		}
	}
	
	/**
	 * Worker body. Whatever the command did, the finally block restores the default cursor and
	 * re-enables what startThrd disabled; with an owner panel, its button and remote panels are
	 * enabled only while a session exists.
	 */
	public void run()
	{
		try
		{
			switch( g_IntRemActPerfCmd )
			{
				// 119 hands the receive to the owner panel, disabling its settings, macro and sync
				// menus and enabling its abort button around the call.
				case 119:
					g_FtpbPnl.miSettings.setEnabled(false);
					g_FtpbPnl.mMacro.setEnabled(false);
					g_FtpbPnl.mSync.setEnabled( false );
					g_FtpbPnl.g_bAbort[0] = false;
					g_FtpbPnl.btnAbort.setEnabled( true );
					g_FtpbPnl.onRecv();
					g_FtpbPnl.btnAbort.setEnabled( false );
					g_FtpbPnl.mSync.setEnabled( isConnected() );
					g_FtpbPnl.mMacro.setEnabled(isConnected());
					g_FtpbPnl.miSettings.setEnabled(true);
					break;

				case 120:
					onRemBack();
					break;

				case 122: 
					remCreateDir();
					break;
					
				// Open and delete clear the abort flag first, so an abort left from an earlier
				// command does not stop them at once, and enable the abort button only while they
				// run.
				case 124:
					g_barrAbort[ 0 ] = false;
					g_btnAbort.setEnabled( true );
					onRemOpen();
					g_btnAbort.setEnabled( false );
					break;
					
				case 125:
					onRemRename();
					break;
					
				case 126:
					g_barrAbort[ 0 ] = false;
					g_btnAbort.setEnabled( true );
					onRemDelete();
					g_btnAbort.setEnabled( false );
					break;

				case 128:
					updateRemFileList( true );
					break;
			}
		}
		finally {
			 
			g_RemCursor = new Cursor( Cursor.DEFAULT_CURSOR );
			parentCont.setCursor( g_RemCursor );
			
			if( g_FtpbPnl == null )
				setEnabledContainer( parentCont, true, false ); 
			else
			{
				setEnabledContainer( g_FtpbPnl.lclPnl, true, true );
				setEnabledContainer( g_FtpbPnl.btnPnl, isConnected(), true );
				setEnabledContainer( g_FtpbPnl.remPnl, isConnected(), true );
			}
		}
	}
	/**
	 * Sets the wait cursor and disables every child of parentCont (parentCont itself stays
	 * enabled) before starting, so the user cannot fire another command meanwhile; the command is
	 * stored in the shared field before start so run reads the right value.
	 */
	protected void startThrd( int nActPerfCmd )
	{
		g_RemCursor = new Cursor( Cursor.WAIT_CURSOR );
		parentCont.setCursor( g_RemCursor );
		setEnabledContainer( parentCont, false, false );
		
		Thread thrd = new Thread( this );
		thrd.setPriority( Thread.MIN_PRIORITY );
		
		g_IntRemActPerfCmd = nActPerfCmd; 
		thrd.start();
	}
	/**
	 * Moves up one folder and reloads. Returns false at once for a field of length 0 or 1, such as
	 * "/", and in SFTP mode for a path without any '/'.
	 */
	protected boolean onRemBack()
	{
		boolean bRet = false;

		String pathName = tfRemFolder.getText();
		
		if ( pathName.length() <= 1 ) 
			return bRet;  

		try
		{
			String displayPath = ""  ;

			if ( bFTPSSHsecure )
			{
				// E.g. "/home/a/docs/" becomes "/home/a/docs", the last '/' is at index 7, and
				// "/home/a/" becomes the SFTP current path.
				if ( pathName.endsWith( "/" ) )
		        {
		            pathName = pathName.substring( 0, pathName.length() - 1);
		        }
	
		        int nIndex = pathName.lastIndexOf( '/' );
	
		        if ( nIndex == - 1 ) 
		        	return bRet;
	
		        displayPath = pathName.substring( 0, nIndex + 1);
		        objSFTP.strPath = displayPath;
			}  
			else  
			{  
				// Over FTP the server moves to the parent itself and reports the resulting folder.
				ftps.changeDirParent();
				displayPath = ftps.currentDir();
			}
	
			// updateRemTfFolder writes the new folder into the field and into lastPath, so the
			// following updateRemFileList lists it without changing directory a second time.
			if ( updateRemTfFolder() )
			{
				String msg = CHM.msgFormat( resSess, "\u013e", new String[] { displayPath } );
				
				if ( g_tfStatusInfo != null )
				{
					g_tfStatusInfo.add( msg );
					g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount ( ) - 1 );
				}
					
				if ( g_FtpbPnl != null )
					g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u012c" ), displayPath, "" , msg );
				
				mlRemFiles.clear();
				bRet = updateRemFileList( true );
			}
		}
		catch ( Throwable e )  
		{
			// -1 means a NullPointerException or a lost connection; either way false is returned.
			if ( showErrMsg( e ) == - 1 )
				return bRet;
		}

		return bRet;
	}
	/**
	 * Runs on the event thread: only an accepted, nonempty name starts command 122, and the name
	 * reaches the worker through g_NewDirName.
	 */
	protected void onRemNew()
	{
		DlgName dlg;

		try
		{
			dlg = new DlgName( AHM.getNearestFrame( null ),
					"", new java.lang.Integer ( - 1 ) );
			if( dlg.getAccepted() == 1 )
			{
				g_NewDirName = dlg.getDir();
				if( g_NewDirName != null && g_NewDirName.length() > 0 )
					startThrd( 122 );
			}
		}
		catch ( Throwable e )
		{
			if ( showErrMsg( e ) == - 1 )
				return;

			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( CHM.getResourceString( resSess, "\u0155" ) );
		        g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}
			
			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0103" ), g_NewDirName, "" , CHM.getResourceString( resSess, "\u0155" ) );
		}
	}
	/**
	 * Creates g_NewDirName in the current remote folder (with default attributes over SFTP) and
	 * reloads; on an error that is not a lost connection, a failure line goes to the status list
	 * and log.
	 */
	protected void remCreateDir()
	{
		try
		{
			if ( bFTPSSHsecure )
			{
				SFTPATTS objSFTPATTS = new SFTPATTS( );
				objSFTP.createDir( g_NewDirName, objSFTPATTS );
			}  
			else  
			{
				ftps.makeDir( g_NewDirName );
			}

			updateRemFileList( true );
		}
		catch (Throwable e)
		{
			if ( showErrMsg( e ) == - 1 )
				return;

			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( CHM.getResourceString( resSess, "\u0155" ) );
				g_tfStatusInfo.makeVisible(g_tfStatusInfo.getItemCount() - 1);
			}

			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0103" ), g_NewDirName, "" , CHM.getResourceString( resSess, "\u0155" ) );
		}
	}
	/**
	 * Opens the first selected row. Folder-typed, link-typed and untyped entries are first tried
	 * as folders by extending the folder field and reloading; if that fails the parent is restored
	 * and, for anything not typed as a directory, the entry is downloaded and opened as a file.
	 * Other entries are downloaded directly.
	 */
	protected void onRemOpen()
	{
		// Get the selected row of the list
		int nIndex = mlRemFiles.getSelectedRow();
		if (nIndex >= 0)
		{
			String remFName = mlRemFiles.getCellText(nIndex, 0);
			String remFType = mlRemFiles.getCellText(nIndex, 2);
			
		   if ( remFType.equals( resSess.getString( "\u0124" ) ) ||
		   	 remFType.equals( resSess.getString( "\u0137" ) ) || 
			 remFType.length() == 0 )
		   {
				String remPath = tfRemFolder.getText(); 
				
				// Dotted path on host type 7 without '/': "'A.B'" with entry C becomes "'A.B." and
				// then "'A.B.C'".
				if ( iHostSys == 7 && remPath.indexOf( "/" ) == - 1 ) 
				{
					if ( remPath.endsWith( "'" ) ) 
						remPath = remPath.substring( 0, remPath.length() - 1);
					if ( !remPath.endsWith( "." ) ) 
						remPath += ".";
					remPath += ( remFName + "'" );
				}
				else  
				{
					// Otherwise "/x" with entry y becomes "/x/y/"; host type 1 over plain FTP gets
					// no trailing '/'.
					if ( !remPath.endsWith( "/" ) ) 
						remPath += "/";
					remPath += remFName;
					if ( bFTPSSHsecure || iHostSys != 1 ) 
						remPath += "/";
				}
				
				tfRemFolder.setText( remPath );
				
				if ( !updateRemFileList( true ) )
				{ // If that doesn't work...
					
					remPath = tfRemFolder.getText(); 
					int i = 0;
					// Undoes the step above: "'A.B.C'" becomes "'A.B.C", then the cut after the
					// last dot gives "'A.B.'"; "/x/y/" becomes "/x/y" and then "/x/", or "/x" for
					// host type 1 over FTP.
					if ( iHostSys == 7 && remPath.indexOf( "/" ) == - 1 )
					{
						if ( remPath.endsWith( "'" ) ) 
							remPath = remPath.substring( 0, remPath.length() - 1);
						if ( remPath.endsWith("." ) ) 
							remPath = remPath.substring( 0, remPath.length() - 1);
						i = remPath.lastIndexOf( "." );
						i++;
						remPath = remPath.substring( 0, i ) + "'";
						tfRemFolder.setText( remPath );
					}  
					else   
					{
						if ( remPath.endsWith( "/" ) ) 
							remPath = remPath.substring( 0, remPath.length() - 1);
						i = remPath.lastIndexOf( "/" );
						if ( bFTPSSHsecure || iHostSys != 1 ) 
							i++;
						tfRemFolder.setText( remPath.substring( 0, i ) );
					}
					
					if ( updateRemFileList( true ) )
					{ // Back in the parent folder, try it as a file; the failed folder attempt set the abort flag
						// The row is selected again by its position, and the abort flag set by the
						// failed folder reload is cleared so the download can run.
						mlRemFiles.setSelectedRow( nIndex );
						g_barrAbort[ 0 ] = false;
						
						if ( !remFType.equals( resSess.getString( "\u0124" ) ) ) 
							onRemOpenFile( remFName );
					}
				}
			}
			else 
			{ // It's a file...
				onRemOpenFile( remFName );
		    }
		}
	}
	/**
	 * Announces, downloads to the temp folder and opens the copy. Any result but 1 (a refused or
	 * failed copy, an abort, or a lost connection) shows the not-opened message.
	 */
	protected void onRemOpenFile( String remFName )
	{
		// Download the file...
		String msgRem = CHM.msgFormat( resSess, "\u013f", new String[] { remFName } );
		if ( g_tfStatusInfo != null )
		{
			g_tfStatusInfo.add( msgRem );
			g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount ( ) - 1 );
		}

		if ( g_FtpbPnl != null )
			g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u012c" ), remFName, "" , msgRem );

		if ( downloadToTmp( remFName ) == 1 )
		{
			// ...then open it
			openFromTmp( remFName );
		}
	    else  
		{
			String msg = CHM.msgFormat( resSess, "\u0151", new String[] { remFName } );
			showErrMsg( msg, this.bShowErrMsg );
		}
	}
	/**
	 * Copies a file from the current remote folder into the "ftpb" folder under CHM.m_OurHome,
	 * replacing an older copy. Returns 1 for a complete copy, 0 when refused, aborted or after an
	 * error that showErrMsg reports normally, and -1 when showErrMsg returns -1.
	 */
	protected int downloadToTmp( String remFName )
	{
		// Create temp folder if necessary
		String tmpDir = CHM.m_OurHome + File.separator + "ftpb";
		File dstDir = new File( tmpDir );
		if ( !dstDir.exists() )
		{
			// Create folder
			dstDir.mkdir();
		}
		int nRet = 0;
		byte[] data = new byte[ this.iPktSize ];

		// Delete file in temp (if exists); a directory by that name is left alone
		File file = new File( tmpDir, remFName );
		// Names that resolve outside the temp folder, for instance through "..", are refused
		// before anything is deleted or written.
		if ( !isInDir( dstDir, file ) )
			return nRet;
		// An existing plain file that cannot be deleted also refuses the copy; a directory of that
		// name is left in place, and the later FileOutputStream on it throws into the catch below.
		if ( file.exists() && !file.isDirectory() && !file.delete() )
			return nRet;

		BufferedOutputStream lclStream = null;
		if ( this.bFTPSSHsecure )
		{
			byte[] handle = null;
			
			try
			{
				// The SFTP file is opened by name with default attributes and read at an explicit
				// offset iPos advanced by each chunk, until a read returns 0 or less or an abort
				// is confirmed.
				int iMode = 1;
				SFTPATTS objSFTPATTS = new SFTPATTS( );
				handle = this.objSFTP.openFile( remFName, new Integer( iMode ), objSFTPATTS );
				int iPos = 0;
				int nRead = objSFTP.readFile( handle, data, 0, data.length, iPos );
				lclStream = new BufferedOutputStream( new FileOutputStream( file ) );
				// isRemAbortReplyYes blocks while an abort question is open, so the copy pauses
				// until the user answers.
				while ( nRead > 0 && !isRemAbortReplyYes() )
				{
					lclStream.write( data, 0, nRead );
					iPos += nRead;
					nRead = objSFTP.readFile(handle, data, 0, data.length, iPos);
				}

				objSFTP.close( handle );
				if ( !g_barrAbort[0] )
					lclStream.flush();
				lclStream.close();
				// An aborted copy returns 0, so onRemOpenFile does not open it.
				nRet = g_barrAbort[0] ? 0 : 1;
			}
			catch ( Throwable e )
			{
				try
				{
					if ( lclStream != null )
						lclStream.close();
				}
				catch ( Exception e1 )
				{}

				try
				{
					// The handle is closed only if it was opened and a session still exists.
					if ( handle != null && isConnected() ) 
						objSFTP.close( handle );
				}
				catch ( Exception e1 )
				{}

				// Errors reported normally leave nRet at 0.
				if ( showErrMsg( e ) == - 1 )
					nRet = - 1;
			}
		}
		else  
		{
			// Transfer type: owner mode 1 forces ASCII; mode 0 asks the owner's template matcher
			// and uses ASCII only when the matching template says so; any other mode, or no owner,
			// is binary.
			boolean bBinary = true;
			if ( g_FtpbPnl != null )
			{
				if ( g_FtpbPnl.iTransferMode == 1 )
					bBinary = false;
				else if ( g_FtpbPnl.iTransferMode == 0 ) {
					try
					{
						// Match the template 
						g_FtpbPnl.sData.matchTemplate( false, remFName );
						// ok, we got a result...
						if ( g_FtpbPnl.sData.g_TmpltActive != null && g_FtpbPnl.sData.g_TmpltActive.r_bASCII )
							bBinary = false;
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			}

			InputStream remIS = null;
			BufferedInputStream remStream = null;
			try
			{
				// The FTP data stream comes from getFileStart, and getFileStop must follow to end
				// the transfer, after the remote stream is closed.
				remIS = ftps.getFileStart( remFName, bBinary );
				remStream = new BufferedInputStream( remIS, iPktSize * 2 );
				int ret = remStream.read( data, 0, data.length );
				lclStream = new BufferedOutputStream( new FileOutputStream( file ) );
				while ( ret != - 1 && !isRemAbortReplyYes() )
				{
					lclStream.write( data, 0, ret );
					ret = remStream.read( data, 0, data.length );
				}
				// Close receiving end first!
				remStream.close();
				if ( !g_barrAbort[0] )
					lclStream.flush();
				lclStream.close();
				nRet = g_barrAbort[0] ? 0 : 1;
				try
				{
					ftps.getFileStop();
				}
				catch ( Exception e )
				{}
			}
			catch ( Throwable e )
			{
				try
				{
					if ( lclStream != null )
						lclStream.close();
				}
				catch ( Exception e1 )
				{}

				try
				{
					if ( isConnected() )
					{
						try
						{
							remStream.close();
						}
						catch ( Exception e1 )
						{}

						ftps.getFileStop();
					}
				}
				catch ( Exception e1 )
				{}

				if ( showErrMsg( e ) == - 1 )
					nRet = - 1;
			}
		}
		return nRet;
	}
	/**
	 * Open the file from temp directory
	 * 
	 * @param fName
	 */
	protected void openFromTmp( String fName )
	{
		// Runs the downloaded file's path itself as a command; if starting it throws, the path is
		// passed to a fixed text viewer program, and if that also throws the first exception is
		// shown. A missing file, or one outside the temp folder, gives an error message naming its
		// path.
		String tmpDir =  CHM.m_OurHome + File.separator + "ftpb";

        // Verify if file exists
        File file = new File( tmpDir, fName );
        if ( !isInDir( new File( tmpDir ), file ) || !file.exists() )
        { 
            String msg = CHM.msgFormat( this.resSess, "\u014e", new String[] { file.getPath() } );
            showErrMsg( msg, this.bShowErrMsg );
            return;
        }

        String progName = file.getPath();
        if ( progName != null && progName.length() > 0 ) 
        {
            try
            {
                Runtime.getRuntime().exec( new String[] { progName } );
            }
            catch ( Exception e )
            {
                try
                {
                    String defaultViewer = "notepad.exe";
                    Runtime.getRuntime().exec( new String[] { defaultViewer, progName } );
                }
                catch ( Exception e1 )
                {
                    showErrMsg( CHM.getResourceString( this.resSess, "\u0156" ) + e.toString(), this.bShowErrMsg );
                }
            }
        }	
	}
	/**
	 * True only when the canonical file path starts with the canonical folder path plus a
	 * separator, so "dir/x" passes while "dir/../x" and the folder itself do not; a failure to
	 * canonicalize counts as outside.
	 */
	private static boolean isInDir( File dir, File file )
	{
		try
		{
			String base = dir.getCanonicalPath();
			if ( !base.endsWith( File.separator ) )
				base += File.separator;
			return file.getCanonicalPath().startsWith( base );
		}
		catch ( IOException e )
		{
			return false;
		}
	}
	/**
	 * Runs on the worker: a dialog prefilled with the selected name, a rename in the current
	 * folder, then a reload without scrolling. from is declared outside the try so the failure
	 * message can name it.
	 */
	protected void onRemRename()
	{
		String from = "";
		try
		{
			int nIndex = mlRemFiles.getSelectedRow();
			if ( nIndex < 0 ) 
				return;

			from = mlRemFiles.getCellText(nIndex, 0);
			DlgName dlg = new DlgName( AHM.getNearestFrame( null ), from, new java.lang.Integer( - 1 ) );
			if ( dlg.getAccepted() != 1 ) 
				return;
			String to = dlg.getDir(); 
			if ( to == null || to.length() == 0 ) 
				return;

			String msg = CHM.msgFormat( resSess, "\u0142", new String[] { from, to } );
			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( msg );
				g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}

			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u012d" ), from, to, msg );

			if ( bFTPSSHsecure )
			{ 
			 	objSFTP.renameFile( from, to );
			}  
			else  
			{  
	        	ftps.rename( from, to );
			}

			updateRemFileList( false );
		}
		catch ( Throwable e )
		{
			if ( showErrMsg( e ) == - 1 )
				return;

			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( CHM.msgFormat( resSess, "\u0152", new String[] { from } ) ); 
			    g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}
				
			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u012d" ), from, "" , CHM.msgFormat( resSess, "\u0152", new String[] { from } ) );
		}
	}
	/**
	 * Deletes each selected row in order. Resetting the answer to 4 makes the first item ask; an
	 * answer of 32 suppresses the question for the rest of the run. The loop stops on -1, on
	 * abort, or on a 0 result when stop-on-error is set; then the list reloads and either the
	 * abort or, when the last item returned 1, the success is reported.
	 */
	protected void onRemDelete()
	{
		int[] nIndexs = mlRemFiles.getSelectedRows();
		if( nIndexs != null && nIndexs.length > 0 )
		{
			int nRet = 0;
			g_IntRemBtnPressed = 4;
			String remName = "";
			String remType = "";
	
			for(int i = 0; i < nIndexs.length; i++)
			{
				remName = mlRemFiles.getCellText(nIndexs[i], 0);
				remType = mlRemFiles.getCellText(nIndexs[i], 2);
				
				nRet = onRemDelete( remName, remType, lastPath, true );
				
				if( nRet == -1 || g_barrAbort[ 0 ] || ( nRet == 0 && bStopOnErr ) ) 
					break; // User said stop		  
			}
	
			updateRemFileList( false );
	
			if( g_barrAbort[ 0 ] )
			{
				if( g_tfStatusInfo != null )
				{
					g_tfStatusInfo.add( CHM.getResourceString( resSess, "\u014a" ) ); 
				    g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
				}
					
				if( g_FtpbPnl != null )
					g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0105" ), remName, "" , CHM.getResourceString( resSess, "\u014a" ) );
				
				return;
			}
			else if( nRet == 1 )
			{
				if ( g_FtpbPnl != null )
				{
					if ( g_tfStatusInfo != null )
					{
						g_tfStatusInfo.add( CHM.getResourceString( resSess, "\u014b" ) );
						g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
					}
					
					g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u0105" ), remName, "" , CHM.getResourceString( resSess, "\u014b" ) );
				}
			}
		}
	}
	/**
	 * Deletes one entry. Returns 1 when deleted, 2 when the answer was 8, and 0 for an empty name,
	 * an abort, an answer of 2 (which also sets the abort flag) or a failed file delete; folders
	 * return what remDeleteDir returns. With bAsk false, as in the recursive calls, the answer
	 * stored earlier still applies.
	 */
	protected int onRemDelete( String remName, String remType, String displayPath, boolean bAsk )
	{
		int nRet = 0;
		if( remName.length() == 0 )
			return nRet;
		if ( isRemAbortReplyYes() ) return nRet;
		if( g_IntRemBtnPressed != 32 && bAsk )
	    {	
			if ( isRemAbortReplyYes() ) return nRet;
			try
			{
				// The question is shown on the event thread while the worker waits for the answer
				// in g_IntRemBtnPressed; if posting fails the entry is left alone.
				postCustMsg( 200, remName );
			}
			catch ( Exception e )
			{
				return nRet;
			}
		}
		if( g_IntRemBtnPressed == 2 )
		{
			g_barrAbort[0] = true;
			return nRet;
		}
		else if( g_IntRemBtnPressed == 8 )
			return 2;
		String msg = CHM.msgFormat( resSess, "\u0145", new String[] { remName } );
		if( g_tfStatusInfo != null )
		{
			g_tfStatusInfo.add( msg );
			g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
		}
			
		if( g_FtpbPnl != null )
			g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u0105" ), remName, "" , msg );
		// Entries typed as directories go straight to folder removal.
		if( remType.equals( resSess.getString( "\u0124" ) ) )
			nRet = remDeleteDir( remName );
		else
		{
			try
			{
				if( bFTPSSHsecure )  	objSFTP.delFileDir( remName, 15 );
				else ftps.delete( remName );
				nRet = 1;
				// E.g. iDelayBetFiles 2 sleeps 2000 ms after each deleted file.
				if( iDelayBetFiles != 0  )
				{
					try { java.lang.Thread.sleep( iDelayBetFiles * 1000 ); }// Wait iDelayBetFiles sec
					catch( Exception e1 ) {}
				}
			}
			catch ( Throwable e )
			{
			  // A failed delete of an entry not typed as a plain file, such as a link or an
			  // untyped entry, is retried as a folder removal; plain-file failures are reported.
			  if( !remType.equals( CHM.getResourceString( resSess, "\u010b" ) ) )
			  {
					nRet = remDeleteDir( remName );
			  }
			  else
			  {
					showErrMsg( e );
					if( g_tfStatusInfo != null )
					{
						g_tfStatusInfo.add( CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
						g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
					}
					
					if( g_FtpbPnl != null )
						g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0105" ), remName, "" , CHM.msgFormat( resSess, "\u0153" , new String[] { remName } ) );
			  }
			}
		}
		return nRet;
	}
	/**
	 * Removes a folder. If direct removal fails, the folder is taken to have contents: they are
	 * listed and deleted recursively without asking, the previous remote path is restored, and
	 * removal is tried again unless the loop stopped. Other errors are reported, and -1 is
	 * returned when showErrMsg returns -1.
	 */
	protected int remDeleteDir( String remName )
	{
		int nRet = 0;
		// Do remote deletion of folder
		try
		{
			String currentRemPath = null;
			if( bFTPSSHsecure )
			{
				try
				{
					objSFTP.delFileDir( remName, 17 );
					nRet = 1;
				}
				catch( Exception e )
				{
					// Folder not empty: delete its contents first
					currentRemPath = objSFTP.strPath;
					// SFTP descends by editing strPath, e.g. "/a/" and entry "b" give "/a/b/".
					objSFTP.strPath = currentRemPath + ( remName + "/" );
					try
					{
						java.util.Vector vecLines = listDirSSH(); 
						if( vecLines != null )
						{
							for( int i = 0; i < vecLines.size(); i++ )
							{
								String[] info = ( String[] )vecLines.elementAt( i );
								if( info != null )
								{
									nRet = onRemDelete( info[ 0 ], info[ 2 ], currentRemPath + remName, false );
									if( nRet == -1 || g_barrAbort[ 0 ] || ( nRet == 0 && bStopOnErr ) ) break; // User said stop
								}
							}
						}
					}
					catch ( Throwable e1 )
					{
						showErrMsg( e1 );
						if( g_tfStatusInfo != null )
						{
							g_tfStatusInfo.add( CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
							g_tfStatusInfo.makeVisible(g_tfStatusInfo.getItemCount() - 1);
						}
					    if( g_FtpbPnl != null )
					    	g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0105" ), remName, "" , CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
					}
					// The parent path is restored before the retry, so the folder name resolves
					// from its parent again.
					objSFTP.strPath = currentRemPath;
					// Try deleting now
					if( nRet != -1 && !g_barrAbort[ 0 ] && ( nRet != 0 || !bStopOnErr ) )
						objSFTP.delFileDir( remName, 17 );
				}
			}
			else  
			{
				try
				{
					ftps.removeDir( remName );
					nRet = 1;
				}
				catch ( IOException e )
				{
					// FTP descends with changeDir and returns afterwards to the folder saved here.
					currentRemPath = ftps.currentDir();
					ftps.changeDir( remName );
					try
					{
						// Uses the same listing call and host type as updateRemFileList; the
						// folder field still holds the parent, which parseHostInfo only checks for
						// a '/'.
						java.util.Vector vecLines = ftps.listDir( iHostSys != 0 );
						if( vecLines != null )
						{
							for( int i = 0; i < vecLines.size(); i++ )
							{
								String[] info = parseHostInfo( ( ( String )vecLines.elementAt( i ) ).trim(), iHostSys, resSess, i, this.tfRemFolder.getText() );
								if( info != null )
								{
									nRet = onRemDelete( info[ 0 ], info[ 2 ], currentRemPath + remName, false); // No prompt
									if( nRet == -1 || g_barrAbort[ 0 ] || ( nRet == 0 && bStopOnErr ) ) break; // User said stop
								}
							}
						}
					}
					catch ( Throwable e1 )
					{
						showErrMsg( e1 );
						if( g_tfStatusInfo != null )
						{
							g_tfStatusInfo.add( CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
							g_tfStatusInfo.makeVisible(g_tfStatusInfo.getItemCount() - 1);
						}
						
						if( g_FtpbPnl != null )
				    		g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0105" ), remName, "", CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
					}
					ftps.changeDir( currentRemPath );
					// Try deleting now
					if( nRet != -1 && !g_barrAbort[ 0 ] && ( nRet != 0 || !bStopOnErr ) )
						ftps.removeDir( remName );
				}
			}
		}
		catch ( Throwable e )
		{
			if ( showErrMsg( e ) == - 1 )
				nRet = - 1;

			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( CHM.msgFormat( resSess, "\u0153", new String[]{ remName } ) ); 
			    g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}
				
			if ( g_FtpbPnl != null ) 
				g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0105" ), remName,  "", CHM.msgFormat( resSess, "\u0153", new String[] { remName } ) );
		}
		return nRet;
	}
	/**
	 * With bAsk, the pending flag is raised before the question appears, so loops calling
	 * isRemAbortReplyYes pause instead of running on; an answer of 8 restores the cursor and
	 * leaves the abort flag unchanged. Otherwise the abort flag is set and logged. The finally
	 * block clears the pending flag and wakes the waiting loops in every case.
	 */
	protected void onRemAbort( boolean bAsk )
	{
		try
		{
			if ( bAsk ) 
			{
				synchronized ( g_objPendAbortLock )
				{
					g_barrPendAbort[0] = true;
				}

				int ret = MessageDialog.messageBox( this, CHM.getResourceString( resSess, "\u011f" ), CHM.getResourceString( resSess, "\u013a" ),  262156 );

				if ( ret == 8 )
				{
					parentCont.setCursor( g_RemCursor );
					return;// NO
				}
			}
			g_barrAbort[0] = true;
			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( CHM.getResourceString( resSess, "\u0148" ) );
			    g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}
			
			if ( g_FtpbPnl != null )
			{
				g_FtpbPnl.writeToLog( 1 , CHM.getResourceString( resSess, "\u0139" ), "", "" , CHM.getResourceString( resSess, "\u0148" ) );
			}
		}
		finally {
			synchronized ( g_objPendAbortLock )
			{
				if ( g_barrPendAbort[0] )
				{
					g_barrPendAbort[0] = false;
					g_objPendAbortLock.notifyAll();
				}
			}
		}
	}
	/**
	 * Blocks while an abort question is open, then returns the shared abort flag; an interrupt
	 * ends the wait early.
	 */
	protected boolean isRemAbortReplyYes()
	{
		synchronized ( g_objPendAbortLock )
		{
			try
			{
				if ( g_barrPendAbort[0] )
					g_objPendAbortLock.wait();
			}
			catch ( InterruptedException e )
			{}
		}

		if ( g_barrAbort[0] ) 
			return true;

		return false;
	}
	/**
	 * Loads the folder named in tfRemFolder. Returns false without a session; an empty field takes
	 * startPath; a path different from lastPath is announced and entered. The listing goes into
	 * g_VecRemLines, the event thread redraws it through message 130 while this thread waits, and
	 * updateRemTfFolder normalizes the field. The finally block notifies g_objRemPnlRefLock even
	 * on early returns.
	 */
	protected boolean updateRemFileList( boolean bScrollToTop )
	{
		try
		{
		  if( !isConnected() )
				return false;  
		  boolean bChgDir = false;
	
		  String path = tfRemFolder.getText();
		  if( path.length() == 0 ) 
		  {
		  	path = startPath; 
		  	tfRemFolder.setText( path );
		  }
		  if( path.length() > 0 && ! path.equals( lastPath ) )
		  {
			// lastPath is updated before the directory change is attempted.
			lastPath = path;
			bChgDir = true;
			String msg = CHM.msgFormat( resSess, "\u013e", new String[] { path } );
			if ( g_tfStatusInfo != null )
			{
				g_tfStatusInfo.add( msg );
				g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount ( ) - 1 );
			}
				
			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 3 , CHM.getResourceString( resSess, "\u012c" ), path, "", msg );
		  }
	
	      if ( bFTPSSHsecure )
	      {
		        try
		        {
		            if ( bChgDir )
		            {
		                // Over SFTP the change is local: strPath gets the path with a trailing
		                // '/', and listDirSSH then lists it.
		                if( !path.endsWith( "/" ) )
		                {
		                	path = path + "/";
		                }
		                objSFTP.strPath = path;
		            }
		            g_VecRemLines = listDirSSH();
		        }
		        catch ( Throwable e )
		        {
		            showErrMsg( e );
		            return false;
		        }
	      }
	      else
	      {
		        try 
		        {
	                if ( bChgDir )
	                    ftps.changeDir( path ); 
	                g_VecRemLines = ftps.listDir( iHostSys != 0 );
		        }
	            catch ( Throwable e ) // MVS reports an empty member list as an error
		        {
	                String tmpMsg = e.getMessage();
	                tmpMsg = ( tmpMsg == null ) ? "" : tmpMsg.toLowerCase( Locale.ENGLISH );
	                // On host type 7 a "no members found" error counts as an empty folder; any
	                // other error sets the abort flag through onRemAbort(false), so a running open
	                // or delete stops.
	                if ( iHostSys == 7 && tmpMsg.indexOf( "no members found" ) != -1 )
	                {
	                	if ( g_VecRemLines != null )
	                		g_VecRemLines.removeAllElements();
	                }
	                else
	                { 
	                	onRemAbort( false );
	                	showErrMsg( e ); 
	                	return false;
	                }
	            }
	      }

		  try {
		 			// The redraw must finish before the field is normalized; the result is
		 			// updateRemTfFolder's result.
		 			postCustMsg( 130, new Boolean( bScrollToTop ) );
		 			return updateRemTfFolder();
		 		}
		 	catch ( Exception e )
		 	{
		 		System.out.println( e );
		 			return false;
		 	}
		}
		finally
		{
			synchronized ( g_objRemPnlRefLock )
			{
				g_objRemPnlRefLock.notifyAll();
			}
		}
	} //END updateRemFileList
	/**
	 * Runs on the event thread through message 130. SFTP rows are used as they are, FTP lines are
	 * parsed here, and null results are dropped. Icons appear only for nonzero host types or SFTP.
	 * Directories and links are listed whatever the filter; the list is then re-sorted with its
	 * current column and direction.
	 */
	protected void showRemFiles()
	{
		mlRemFiles.clear();
		
		if( g_VecRemLines == null ) return;
		
		int nRow;
		
		String imgDir = ( String )HobContext.getFeature( "image.dir" );
		
		Image imgSmallDir = CHM.getResourceImg(this.getClass(), imgDir + "SMALL_DIR.png");
        Image imgSmallSchown = CHM.getResourceImg(this.getClass(), imgDir + "SMALL_SCHOWN.png");
        Image imgFile = CHM.getResourceImg(this.getClass(), imgDir + "file.png");
		
			for( int i = 0; i < g_VecRemLines.size(); i++ )
			{
				String[] info = null;
		
				if ( bFTPSSHsecure )
				{
					info = ( String[] )g_VecRemLines.elementAt( i );
				}
				else  
				{
					info = parseHostInfo( ( ( String )g_VecRemLines.elementAt( i ) ).trim(), this.iHostSys, this.resSess, i, this.tfRemFolder.getText() );	  
				}  
				
				if( info != null )
				{
					Image img = null;
					if( ( iHostSys != 0 ) || bFTPSSHsecure )
					{
						if( info[ 2 ].equals( resSess.getString( "\u0124" ) ) )
							img = imgSmallDir;
						else if( info[ 2 ].equals( resSess.getString( "\u0137" ) ) )
							img = imgSmallSchown;
						else
							img = imgFile;
					}
					if( info[ 2 ].equals( resSess.getString( "\u0124" ) ) ||
						info[ 2 ].equals( resSess.getString( "\u0137" ) ) || 
						isFilterMatch( info[ 0 ], tfRemFilter.getText(), iHostSys ) )
					{
						nRow = mlRemFiles.getNumberOfRows();
						mlRemFiles.addCell( nRow, 0, info[ 0 ], img );
						mlRemFiles.addCell( nRow, 1, info[ 1 ] );
						mlRemFiles.addCell( nRow, 2, info[ 2 ] );
						mlRemFiles.addCell( nRow, 3, info[ 3 ] );
						mlRemFiles.addCell( nRow, 4, info[ 4 ] );
					}
				} /* If info[...]  */
		    } /* End for  ( loop for listed files */
			
			mlRemFiles.sort( mlRemFiles.sortCol, mlRemFiles.sortAsc );
		}
		/**
		 * Reads the session's current folder, normalizes it and writes it to the field and to
		 * lastPath. SFTP gets a trailing '/'; FTP on host type 1 stays as reported; host type 7
		 * without '/' stays as is except that "''" becomes empty; other hosts get a trailing '/'.
		 * A null folder reports an error, disconnects through the owner and returns false.
		 */
		protected boolean updateRemTfFolder()
		{
			try
			{
				String cDir = null;
				if ( bFTPSSHsecure )
		        {
		            cDir = objSFTP.strPath;
		            if ( cDir != null && !cDir.endsWith( "/" ) ) 
		            	cDir += "/";
		        }//end of if 
				else
		        {
		            cDir = ftps.currentDir();
		            if ( iHostSys != 1 && cDir != null )
		            {
		                if ( iHostSys == 7 && cDir.indexOf( "/" ) == -1 )
		                {
		                    if ( cDir.equals( "''" ) )
		                    	cDir = "";
		                }
		                else if ( !cDir.endsWith( "/" ) ) 
		                	cDir += "/";
		            }
		        }//end of else
		
		        if ( cDir == null ) 
		        {
		            showErrMsg( CHM.getResourceString( this.resSess, "\u0181" ), bShowErrMsg );
		            if ( g_FtpbPnl != null )
		    		{
		    			g_FtpbPnl.onDisconnect( false );
		            }
		            return false;
		        }//end of if 
		
				tfRemFolder.setText( cDir );
				lastPath = cDir;
				return true;
			}
			catch( Throwable e )
			{
				 showErrMsg( e );
				 return false;
			}
		}
		/**
		 * Reads the current SFTP folder into five-field rows. A null descriptor, a null entry
		 * array or a count of 0 or less reports a message and returns null, which showRemFiles
		 * shows as an empty list. Null entries add a status line and are skipped, as are "." and
		 * "..".
		 */
		protected java.util.Vector listDirSSH() throws Exception
		{
		   SFDIRDSC objSFDIRDSC = objSFTP.getDirEntries( "." );
		   if( objSFDIRDSC == null )
		   {
			 showErrMsg( CHM.getResourceString( resSess, "\u0157" ), bShowErrMsg );
			 return null;
		   }
	
		   SFDIRENT[] arrSFDIRENT = objSFDIRDSC.pDirEntArr;
		   if( arrSFDIRENT == null ) {
		     showErrMsg( CHM.getResourceString( resSess, "\u0159" ), bShowErrMsg );
		     return null;
		   }
	
		   int entryCount = objSFDIRDSC.UsedSize;
	
			if ( entryCount <= 0 )
			{
				showErrMsg( CHM.getResourceString( this.resSess, "\u0159" ), this.bShowErrMsg );
				return null;
			}
	
		   java.util.Vector vecEntries = new java.util.Vector( entryCount );
		   for( int i = 0; i < entryCount; i++ )
		   {
			 SFDIRENT objSFDIRENT = arrSFDIRENT[ i ];
			
			 if( objSFDIRENT == null )
			 {
				if ( g_tfStatusInfo != null )
				{
					g_tfStatusInfo.add( CHM.getResourceString( this.resSess, "\u015a" ) );
					g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
				}
			 }
			 else
			 {
	        
			   byte[] arrName = objSFDIRENT.pShortName;
			
			 if ( arrName != null )
			 {
			    String[] info = { "", "", "", "", "" };
			    // Name bytes are decoded with the platform's default charset and trimmed.
			    info[ 0 ] = ( new String( arrName ) ).trim( );

			    if ( !info[ 0 ].equals( "." ) && !info[ 0 ].equals( ".." ) )  
				    {
				      // The row is added before its fields are filled; the same array is filled
				      // afterwards.
				      vecEntries.addElement( info );
		
				     SFTPATTS objSFTPATTS = objSFDIRENT.pAttsStruc;
				      int nFlags = objSFTPATTS.PresenceFlags;
	
				      if( ( nFlags & 1 ) != 0 )
				      { // Size is present
				        int nFileSizeLow = objSFTPATTS.FileSizeLow;
				        int nFileSizeHigh = objSFTPATTS.FileSizeHigh;
				        // The high and low 32-bit halves form a 64-bit size; masking stops a
				        // negative low half from subtracting: high 1 and low -1 give 4294967296 +
				        // 4294967295 = 8589934591.
				        info[ 1 ] = Long.toString( ( ( long ) nFileSizeHigh << 32 ) + ( nFileSizeLow & 0xffffffffL ), 10 );
				      }
				      if( ( nFlags & 4 ) != 0 )
				      { // Type and permissions are present
					        info[ 2 ] = resSess.getString( "\u010b" );
								        int nPermissions = objSFTPATTS.TypePermissions;
								        // Bits 12 to 15 hold the file type; 4 marks a directory
								        // and 10 a link, the only two that set the type column;
								        // the others only set the first letter.
								        int nFileType = ( nPermissions & 0xf000 ) >> 12;
								        nFileType &= 0xf;
								        StringBuffer strAttr = new StringBuffer( "" );
								        switch( nFileType )
								        {
								          case 4:
								            strAttr.append( "d" );
								            info[ 2 ] = resSess.getString( "\u0124" );
								            break;
								          case 2:
								            strAttr.append( "c" );
								            break;
								          case 6:
								            strAttr.append( "b" );
								            break;
								          case 1:
								            strAttr.append( "p" );
								            break;
								          case 10:
								            strAttr.append( "l" );
								            info[ 2 ] = resSess.getString( "\u0137" );
								            break;
								          case 12:
								            strAttr.append( "s" );
								            break;
								          default:
								            strAttr.append( "-" );
								            break;
								        }
								        // Nine permission characters follow the type letter; e.g.
								        // 0x41ED gives "drwxr-xr-x". Bit 0x800 turns the owner
								        // execute slot into s or S, 0x400 the group slot into s or
								        // l, 0x200 the others slot into t or T.
								        if( ( nPermissions & 0x100 ) != 0 ) strAttr.append( "r" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 0x80 ) != 0 ) strAttr.append( "w" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 0x40 ) != 0 )
								        {
								          if( ( nPermissions & 0x800 ) == 0 ) strAttr.append( "x" );
								          else strAttr.append( "s" );
								        }
								        else
								        {
								          if( ( nPermissions & 0x800 ) == 0 ) strAttr.append( "-" );
								          else strAttr.append( "S" );
								        }
	
								        if( ( nPermissions & 0x20 ) != 0 ) strAttr.append( "r" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 0x10 ) != 0 ) strAttr.append( "w" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 8 ) != 0 )
								        {
								          if( ( nPermissions & 0x400 ) == 0 ) strAttr.append( "x" );
								          else strAttr.append( "s" );
								        }
								        else
								        {
								          if( ( nPermissions & 0x400 ) == 0 ) strAttr.append( "-" );
								          else strAttr.append( "l" );
								        }
	
								        if( ( nPermissions & 4 ) != 0 ) strAttr.append( "r" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 2 ) != 0 ) strAttr.append( "w" );
								        else strAttr.append( "-" );
								        if( ( nPermissions & 1 ) != 0 )
								        {
								          if( ( nPermissions & 0x200 ) == 0 ) strAttr.append( "x" );
								          else strAttr.append( "t" );
								        }
								        else
								        {
								          if( ( nPermissions & 0x200 ) == 0 ) strAttr.append( "-" );
								          else strAttr.append( "T" );
								        }
								        info[ 4 ] = strAttr.toString();
	
					       } /* End if type and permissions */
					       if ( ( nFlags & 8 ) != 0 )
					       { // Last modified present
					         int nTime = objSFTPATTS.LastModifyTime;
					         int[] arrTime = new int[8];
					         // The first six values of arrTime are joined as "a/b/c d:e:f", which
					         // parseDateTime's SSH branch reads back as year/month/day
					         // hour:minute:second.
					         h1.H1y1( nTime, 1, arrTime);
					         StringBuffer strTime = new StringBuffer( "" );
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
					         info[ 3 ] = strTime.toString();
					       }
					     } /* End if  ! info */
					  } /* End if arrName */
					} /* End else objSFDIRENT*/
				 }  /* end for */
	
	   return vecEntries;
	}
	     /**
	      * A session object of the active protocol counts as connected; the link itself is not
	      * checked.
	      */
	     private boolean isConnected() 
	   {
	     if( bFTPSSHsecure ) 
			   {
	       if( this.objSFTP != null ) 
				return true;
	     }
	     else 
			   {
	       if( this.ftps != null ) 
				return true;
	     }
	     return false;
	   }
	     /**
	      * Central error handler. Returns -1, with nothing shown, for a NullPointerException, and
	      * -1 for connection errors (socket errors, interrupted I/O, or "timeout" anywhere in the
	      * text): those show a message and disconnect through the owner, or, without an owner,
	      * drop this panel's session and clear the view. Everything else returns
	      * showErrMsg(String)'s result.
	      */
	     protected int showErrMsg( Throwable exc )
		{
		if ( exc instanceof InvocationTargetException )
			exc = ((InvocationTargetException) exc).getTargetException();

		if ( exc instanceof NullPointerException )
			return -1;

		String msg = exc.toString();

		if ( ( exc instanceof SocketException ) 
			|| ( exc instanceof InterruptedIOException)
			|| msg.toLowerCase( Locale.ENGLISH ).indexOf( "timeout" ) != -1 ) {
			System.out.println( exc );
			showErrMsg( CHM.getResourceString( this.resSess, "\u0138" ), this.bShowErrMsg );
			if ( g_FtpbPnl != null )
			{
				g_FtpbPnl.onDisconnect(false);
		    }
			else if ( isConnected() ) 
			{
				if ( bFTPSSHsecure ) {
					objSFTP = null;
				} 
				else {
					// Close the broken link
					try
					{
						ftps.logout();
						ftps.close();
					}
					catch ( Exception ignored )
					{}

					// Disconnect
					ftps = null;
				}
				// Clear the user display
				clear();
			}
			return -1;
		}
		else 
		{
			// For HOB errors show only the message text
			if ( bFTPSSHsecure && ( msg.indexOf( "HOBSFTP:" ) != -1 ) ||
				 bFTPSSLsecure && ( msg.indexOf( "HSSL-RET") != -1 ) )
				msg = exc.getMessage();

			return showErrMsg( msg, this.bShowErrMsg);
		}
	}
	
	/**
	 * Adds the message to the status list and the log, and shows a box when the flag is set;
	 * prefixed messages go to message 202 for the numeric error display. Returns 0 for an empty
	 * message or a failed post, 1 otherwise.
	 */
	protected int showErrMsg( String msg, boolean bShowErrMsg )
		{
			if ( msg == null || msg.length( ) == 0 ) 
				return 0;
			
			if ( g_tfStatusInfo != null )
			{
		        g_tfStatusInfo.add( msg );
		        g_tfStatusInfo.makeVisible( g_tfStatusInfo.getItemCount() - 1 );
			}

			if ( g_FtpbPnl != null )
				g_FtpbPnl.writeToLog( 0, "", "", "", msg ); 

			if ( bShowErrMsg)
		    {
				try
				{
					if ( bFTPSSHsecure && (msg.startsWith( "HOBSFTP:" ) ) ||
										   bFTPSSLsecure && (msg.startsWith( "HSSL-RET" ) ) )
		   				postCustMsg( 202, msg );
					else
		     			postCustMsg( 201, msg );
	        	}
				catch ( Exception e )
				{
					return 0;
				}
		 	}
		 	return 1;
		}
	/**
	 * Posting happens while holding the lock, so itemStateChanged cannot take it and notify before
	 * wait releases it, and the wake-up cannot be missed. The caller blocks until the event thread
	 * has handled the event.
	 */
	protected void postCustMsg( int nCustMsg, Object extraInfo ) throws Exception 
	    {
		synchronized ( thrdRemLock )
		{ // Sync
			EventQueue evtQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			evtQueue.postEvent( new ItemEvent( thrdRemCmds, ItemEvent.ITEM_STATE_CHANGED, extraInfo, nCustMsg ) );
			thrdRemLock.wait();
		}
	}
	  
	/**
	 * Setting lastPath to null makes the next refresh enter the folder again.
	 */
	protected void clear()
		{
	        mlRemFiles.clear();
	        tfRemFolder.setText( "" );
	        lastPath = null;
	    }
	
	/**
	 * Matches a name against a pattern with * and ?, ignoring case except on host type 6. An exact
	 * match is true and a pattern without wildcards is otherwise false. Traced: "report.txt" with
	 * "*.txt" is true; "readme" with "*.*" is true through the trailing ".*" check; a '?' facing a
	 * '.' is false.
	 */
	public static boolean isFilterMatch(  String rFile, String wildcard, int iHostSys )
	{
		 boolean bStar = false;
		 char wildChar = ( char )0;
		 char filechar = ( char )0;
		 char starTerm = ( char )0;
		 int fileIndex = 0;
		 int wildIndex = 0;
		
		 if( iHostSys != 6 )
		 {
			 rFile = rFile.toLowerCase( Locale.ENGLISH );
			 wildcard = wildcard.toLowerCase( Locale.ENGLISH );
		 }
		 if( rFile.compareTo( wildcard ) == 0 ) return true;
		 if( wildcard.indexOf( '*' ) == -1 && wildcard.indexOf( '?' ) == -1 )
		 {
			 return false;
		 }
		
		 int wildLen = wildcard.length();
		 int fileLen = rFile.length();
		
		 int nTmp = 0;
		 int nDotPos = rFile.lastIndexOf( "." );
		 while( fileIndex < fileLen )
		 {
		 	if( fileIndex < fileLen )       filechar = rFile.charAt( fileIndex );
		 	if( wildIndex < wildLen )       wildChar = wildcard.charAt( wildIndex );
		
		 	// On reaching a star: if the file character equals the pattern character after the
		 	// star, and is not a dot other than the last one, the star matches nothing and the
		 	// pattern moves on; otherwise the star starts consuming characters.
		 	if( wildChar == '*' && bStar == false )  // met a * in the wildcard
		 	{
				nTmp = wildIndex;
		 		if( (++nTmp) < wildLen )   starTerm = wildcard.charAt( nTmp );
		 		// a dot other than the last one is swallowed by the star
		 		if( filechar == starTerm)
		 		{
		 			if( (nDotPos != fileIndex) && (filechar == '.') )
		 			{
		 				bStar = true;
		 			}
		 			else
		 				wildIndex++;
		 		}
		 		else
		 			bStar = true;
		 	}
		 	else if( wildChar == '?' && wildIndex != wildLen )
		 	{
				if( filechar == '.' )
		 			return false;
		 	}
		 	else
		 	{
		 		// A consuming star ends at a character equal to its terminator, but at a dot only
		 		// if it is the last dot: "a.b.txt" with "*.txt" skips the dot at 1 (the last dot
		 		// is at 3), so the star swallows "a.b".
		 		if( ( starTerm == filechar && bStar == true || fileIndex == fileLen )
		 			&& ( ( nDotPos == fileIndex && filechar == '.' ) || filechar != '.' ) )
		 		{
		 			if( wildIndex < wildLen )  wildIndex++;
		 			bStar = false;
		 		}
		 		if( wildChar != filechar && wildChar != '*')
		 			return false;
		 	}
		 	if( fileIndex < fileLen )    fileIndex++;
		 	if( bStar == false && wildIndex < wildLen )    wildIndex++;
		}
		// Unused pattern left over after the name ends matches only when it is exactly ".*".
		if( wildIndex < wildLen - 1 )
		{
			 String rTmp = wildcard.substring( wildIndex + 1 );
			 if( rTmp.compareTo( ".*" ) == 0 ) return true;
			 return false;
		}
		return true;
	}

	
	/**
	 * Each column starts at a fifth of the width; e.g. width 600 gives name 170, size 110, type
	 * 90, modified 140 and attributes 85, with the reduced columns floored at 0.
	 */
	public static void setColumnSizes( MList mList )
	{
		Dimension size = mList.getSize();
		int iNameCol = size.width / 5 + 50;
		int iSizeCol = Math.max(size.width / 5 - 10, 0);
		int iTypeCol = Math.max(size.width / 5 - 30, 0);
		int iModCol = size.width / 5 + 20;
		int iAttrCol = Math.max(size.width / 5 - 35, 0);
		try
		{
			int[] sizes = { iNameCol, iSizeCol, iTypeCol, iModCol, iAttrCol };
			mList.setColumnSizes( sizes );
		}
		catch ( PropertyVetoException e )
		{}
	}
	/**
	 * Sets the state on every child and, through recursion, on every nested container and its
	 * children; the top container changes only when bEnableParent is true.
	 */
	public static void setEnabledContainer( java.awt.Container cont,
			boolean bEnabled, boolean bEnableParent ) 
	{
		java.awt.Component[] allComp = cont.getComponents();
		if ( allComp != null )
		{
			for ( int i = 0; i < allComp.length; i++ )
			{
				// Alter our enable state
				allComp[i].setEnabled( bEnabled );
				// Recursive call if it is also a "container"
				if ( allComp[i] instanceof java.awt.Container ) 
				{
					setEnabledContainer( ( java.awt.Container )allComp[i], bEnabled, true );
				}
			}
		}
	
		if ( bEnableParent )
			cont.setEnabled( bEnabled );
	
	}

	/**
	 * Turns one listing line into {name, size, type, date, attributes}, with empty strings where
	 * unknown, or returns null for lines to skip. Host type 7 parses as type 6 when the folder
	 * path contains '/'.
	 */
	public static String[] parseHostInfo( String line, int iHostSys, ResourceBundle resSess, int nVecPos, String remPath )
	{
		String[] info = { "", "", "", "", "" };
	
		if ( iHostSys == 7 )
		{
			if ( remPath.indexOf( "/" ) != -1 )
				iHostSys = 6;
		}
	
		if ( iHostSys == 1 ) 
		{
			// E.g. "OWNER 4096 01.02.03 10:20:30 *DIR MYDIR" finds the '*' token at 4, gives name
			// "MYDIR", directory type, size "4096" and date "01.02.03 10:20:30 ".
			String[] sect = CHM.tokenize( line, " " );
			int typIndex = 0; // Index of the type token starting with '*'
			for ( typIndex = 0; typIndex < sect.length; typIndex++ ) if ( sect[ typIndex ].startsWith( "*" ) ) break;
			if ( typIndex >= sect.length || sect.length < 2 ) return null; // Pattern not found
			info[0] = "";
			for ( int i = typIndex + 1; i < sect.length; i++ )
			{
				info[0] += sect[ i ];
				if ( i < ( sect.length - 1 ) )
					info[0] += " ";
			}
			// Other '*' tokens leave the type empty, which onRemOpen treats as a possible folder.
			if ( sect[ typIndex ].equalsIgnoreCase( "*MEM" ) ||
					sect[ typIndex ].equalsIgnoreCase( "*FILE" ) ||
					sect[ typIndex ].equalsIgnoreCase( "*STMF" ) ||
					sect[ typIndex ].equalsIgnoreCase( "*DOC" ) )
			{
				info[2] = resSess.getString( "\u010b" );
			}
			else 
			{
				if ( sect[ typIndex ].equalsIgnoreCase( "*DIR" ) ||
					 sect[ typIndex ].equalsIgnoreCase( "*FLR" ) || 
					 sect[ typIndex ].equalsIgnoreCase( "*LIB" ) )
				{
					info[2] = resSess.getString( "\u0124" );
				}
			}
			// Among the tokens before the type, integers become the size (the last one wins);
			// others are kept as date parts only if they contain '/', '.' or ':', each followed by
			// a space.
			for ( int i = 0; i < typIndex; i++ )
			{
				// Try getting a size field
				try
				{
					Integer.parseInt( sect[ i ] );
					info[1] = sect[ i ];
				}
				catch ( Exception e )
				{
					if ( sect[ i ].indexOf( '/' ) == -1 && sect[ i ].indexOf( '.' ) == -1 )
					{
						if ( sect[ i ].indexOf( ':' ) != -1 )
							info[3] += sect[ i ] + " ";
					}
					else info[3] += sect[ i ] + " ";
				}
			}
		}
		else if ( iHostSys == 7 )
		{
			if ( Log.ds_log.m_is_loggable( null, 300 ) )
				Log.ds_log.m_log( null, 300, "FTP line: " + line, null, null );
			try {
				// The first line is a header, skipped every time; it only sets the static flag
				// shared by all panels.
				if ( nVecPos == 0 )
				{
					// First line tells whether a volume heading is present
					bMVS_Vol_Head = line.startsWith( "Volume" );
					return null;
				}
				if ( line.indexOf( "Error determining attributes" ) != -1 )
					return null;
	
				String[] sect = CHM.tokenize( line, " " );
	            // Ten tokens without "Migrated": name last, size third from last, "PO" marks a
	            // directory and "PS" a file (anything else leaves the type empty), and token 2 is
	            // the date.
	            if ( sect.length == 10 && line.indexOf( "Migrated" ) == -1 )
	            {
					info[0] = sect[ sect.length - 1 ]; // name
					info[1] = sect[ sect.length - 3 ]; // size
					if ( sect[ sect.length - 2 ].equalsIgnoreCase( "PO" ) ) info[2] = resSess.getString( "\u0124" );
					else if ( sect[ sect.length - 2 ].equalsIgnoreCase( "PS" ) ) info[2] = resSess.getString( "\u010b" );
					info[3] = sect[ 2 ]; // create date
	            }
				else if ( sect.length == 9 )
				{
					// Nine tokens: name first, size sixth, date and time from tokens 3 and 4,
					// always typed as a file.
					info[0] = sect[ 0 ];
					info[1] = sect[ 5 ];
					info[2] = resSess.getString( "\u010b" );
					info[3] = sect[ 3 ] + " " + sect[ 4 ]; // Date-time
				}
				else if ( sect.length == 4 )
				{
					// Four tokens: name from token 3 and the type text taken verbatim from token
					// 2; two tokens give type then name; a single token is a file name.
					info[0] = sect[ 3 ];
					info[2] = sect[ 2 ];
				}
				else if ( sect.length == 2 )
				{
					info[0] = sect[ 1 ];
					info[2] = sect[ 0 ];
				}
				else if ( sect.length == 1 )
				{
					info[0] = sect[ 0 ];
					info[2] = resSess.getString( "\u010b" );
				}
	            // Any other token count returns the array with all fields empty rather than null.
	            return info;
	        }
	        catch ( Exception ds_e )
	        {
	            Log.ds_log.m_log( null, 1000, "FTP - MVS Parsing error", null, ds_e );
	            return null;
	        }
		}
		else if ( iHostSys == 5 )
		{
			// E.g. "03-15-21 02:30PM <DIR> My Docs" gives name "My Docs", directory type, no size
			// and date "03-15-21 02:30PM"; names with spaces are rejoined from token 3 on.
			String[] sect = CHM.tokenize( line, " " );
			if ( sect.length < 4 )
				return null;
	
			for ( int i = 3; i < sect.length; i++ )
			{
	            info[0] += sect[ i ];
	            if ( i < ( sect.length - 1) ) info[0] += " ";
	        }
	        if ( sect[ 2 ].equalsIgnoreCase( "<DIR>" ) )
			{
	            info[2] = resSess.getString( "\u0124" );
	        }
			else
			{
	            info[1] = sect[ 2 ];
	            info[2] = resSess.getString( "\u010b" );
	        }
	        info[3] = sect[ 0 ] + " " + sect[ 1 ]; // Date-time
		}
		else if ( iHostSys == 6 )
		{
	        String[] sect = CHM.tokenize( line, " " );
	        
			// E.g. "drwxr-xr-x 2 u g 4096 Apr 15 17:07 my docs" gives name "my docs", size "4096",
			// directory type, date "Apr 15 17:07" and the mode string as attributes; for "x -> y"
			// the name stops before the arrow.
			if ( sect.length < 9 || sect[ 8 ].equals( "." ) || sect[ 8 ].equals( ".." ) )
				return null;
	        for ( int i = 8; i < sect.length; i++ )
			{
	            info[0] += sect[ i ];
	            if ( i < ( sect.length - 1) )
				{
	                if ( sect[ i + 1 ].equals( "->" ) )
	                	break; // We got a link
				    info[0] += " ";		   
	            }
	        }
	        info[1] = sect[ 4 ];
	        if ( sect[ 0 ].startsWith( "d" ) ) info[2] = resSess.getString( "\u0124" );
			else if ( sect[ 0 ].startsWith( "l" ) ) info[2] = resSess.getString( "\u0137" );
			else info[2] = resSess.getString( "\u010b" );
	
	        info[3] = sect[ 5 ] + " " + sect[ 6 ] + " " + sect[ 7 ]; // date time pattern for Unix is Apr 15 17:07
			info[4] = sect[ 0 ];
	    }
		else
		{
			// Host type 0 lists bare names; other host types return null.
			if ( iHostSys != 0 )
				return null;
			// Plain name listing
			if ( line.equals( "." ) || line.equals( ".." ) )
				return null;
			info[0] = line;
		}
	
		return info;
	}

	/**
	 * Returns long[8]: [0] the size or -1, [1] 0 for a file, 1 for a directory, 2 otherwise, and
	 * [2] to [7] year, month, day, hour, minute, second, with -1 for unknown. Unhandled host types
	 * return null. The SSH, 1 and 5 branches throw on malformed text, which compareRow catches;
	 * branch 7 catches its own errors.
	 */
	public static long[] parseDateTime( String[] info, boolean bSSH, int iHostSys, ResourceBundle resSess )
	{
		long fInfo[] = new long[8];
	
		try
		{
			fInfo[0] = Long.parseLong( info[1] );
		}
		catch ( Exception e )
		{
			fInfo[0] = -1;
		}
		
		long typ = 2;
		
		if( resSess.getString( "\u010b" ).equals( info[2] ) )
		{
			typ = 0;
		}
		else if( resSess.getString( "\u0124" ).equals( info[2] ) )
		{
			typ = 1;
		}
		
		fInfo[1] = typ;
		
		if ( bSSH )
		{
			// E.g. "2021/3/5 14:7:9" gives 2021, 3, 5, 14, 7 and 9; the fields are unpadded
			// because listDirSSH builds them from ints.
			String[] dateTime = CHM.tokenize( info[3], " " );
	
			String[] date = CHM.tokenize( dateTime[0], "/" );
			String[] time = CHM.tokenize( dateTime[1], ":" );
	
			fInfo[2] = Long.parseLong( date[0] );
			fInfo[3] = Long.parseLong( date[1] );
			fInfo[4] = Long.parseLong( date[2] );
	
			// Hour
			fInfo[5] = Long.parseLong( time[0] );
			// Minute
			fInfo[6] = Long.parseLong( time[1] );
			// Second
			fInfo[7] = Long.parseLong( time[2] );
		}
		else if ( iHostSys == 1 )
		{
			// Day.month.year order: "01.02.03 10:20:30" gives day 1, month 2, year 3, which
			// becomes 2003 below.
			String[] dateTime = CHM.tokenize( info[3], " " );
			String[] date = CHM.tokenize( dateTime[0], "." );
			String[] time = CHM.tokenize( dateTime[1], ":" );
			
			// Year
			fInfo[2] = Long.parseLong( date[2] );
			// Two-digit years 0 to 69 map to 2000 to 2069 and 70 to 99 to 1970 to 1999; four-digit
			// years stay as they are.
			if ( fInfo[2] >= 0 && fInfo[2] <= 69 )
			{
				fInfo[2] += 2000;
			}
			if ( fInfo[2] >= 70 && fInfo[2] <= 99 )
			{
				fInfo[2] += 1900;
			}
			
			//Month
			fInfo[3] = Long.parseLong( date[1] );
	
			//Day
			fInfo[4] = Long.parseLong( date[0] );
			//Hour
			fInfo[5] = Long.parseLong( time[0] );
			//Minute
			fInfo[6] = Long.parseLong( time[1] );
			//Second
			fInfo[7] = Long.parseLong( time[2] );
	
		}
		else if ( iHostSys == 5 )
		{
			String[] dateTime = CHM.tokenize( info[3], " " );
			String[] date = CHM.tokenize( dateTime[0], "-" );
			
			// Time is given as hh:mmAM / hh:mmPM
			int nInd = dateTime[1].indexOf( ":" );
			long hr = Long.parseLong( dateTime[1].substring( 0, nInd ) );
			long min = Long.parseLong( dateTime[1].substring( nInd + 1, dateTime[1].length() - 2 ) );
			if ( dateTime[1].substring( dateTime[1].length() - 2, dateTime[1].length() ).equals( "PM" ) )
			{
				if ( hr < 12 )
					hr += 12;
			}
			else if ( hr == 12 )
			{
				hr -= 12;
			}
			
			// Year
			fInfo[2] = Long.parseLong( date[2] );
			if ( fInfo[2] >= 0 && fInfo[2] <= 69 )
			{
				fInfo[2] += 2000;
			}
			if ( fInfo[2] >= 70 && fInfo[2] <= 99 )
			{
				fInfo[2] += 1900;
			}
			
			//Month
			fInfo[3] = Long.parseLong( date[0] );
			//Day
			fInfo[4] = Long.parseLong( date[1] );
			fInfo[5] = hr;
			fInfo[6] = min;
			fInfo[7] = -1;
		}
		else if ( iHostSys == 6 )
		{
			String[] dateTime = CHM.tokenize( info[3], " " );
			// Year
			long yr = -1L; 
			// Month
			long mn = -1L;
			// Day
			long dy = -1L;
			// Hour
			long hr = -1L;
			// Minute
			long min = -1L;
			
			// Month text outside these twelve English abbreviations stays -1.
			if ( dateTime[0].equals( "Jan" ) ) mn = 1L;
			else if ( dateTime[0].equals( "Feb" ) ) mn = 2L;
			else if ( dateTime[0].equals( "Mar" ) ) mn = 3L;
			else if ( dateTime[0].equals( "Apr" ) ) mn = 4L;
			else if ( dateTime[0].equals( "May" ) ) mn = 5L;
			else if ( dateTime[0].equals( "Jun" ) ) mn = 6L;
			else if ( dateTime[0].equals( "Jul" ) ) mn = 7L;
			else if ( dateTime[0].equals( "Aug" ) ) mn = 8L;
			else if ( dateTime[0].equals( "Sep" ) ) mn = 9L;
			else if ( dateTime[0].equals( "Oct" ) ) mn = 10L;
			else if ( dateTime[0].equals( "Nov" ) ) mn = 11L;
			else if ( dateTime[0].equals( "Dec" ) ) mn = 12L;
			
			dy = Long.parseLong( dateTime[1] );
	        
			// A time such as "17:07" means the current year with hour 17 and minute 7; a year such
			// as "2019" leaves hour and minute at -1.
			int nInd = dateTime[2].indexOf( ":" );
			if ( nInd != -1 )
		    {
				yr = Calendar.getInstance().get( Calendar.YEAR );
				hr = Long.parseLong( dateTime[2].substring( 0, nInd ) );
				min = Long.parseLong( dateTime[2].substring( nInd + 1, dateTime[2].length() ) );
			}
			else
			{
				yr = Long.parseLong( dateTime[2] );
			}
			fInfo[2] = yr;
			fInfo[3] = mn;
			fInfo[4] = dy;
			fInfo[5] = hr;
			fInfo[6] = min;
			fInfo[7] = -1;
		}
		else if ( iHostSys == 7 )
		{
			String[] dateTime = CHM.tokenize( info[3], " " );
			// Year
			long yr = -1L;
			// Month
			long mn = -1L;
			// Day
			long dy = -1L;
			// Hour
			long hr = -1L;
			// Minute
			long min = -1L;
	
			// E.g. "00/11/25 13:20" gives year 0, month 11, day 25, hour 13 and minute 20, with
			// the year used as written; a parse failure keeps -1 for the field that failed and
			// every later one.
			try{
			// Pattern of MVS is 00/11/25 13:20
			if ( dateTime != null )
			{
				if ( dateTime.length >= 1 )
				{
					String[] date = CHM.tokenize( dateTime[0], "/" );
					// Year
					yr = Long.parseLong( date[0] );
					// Month
					mn = Long.parseLong( date[1] );
					// Day
					dy = Long.parseLong( date[2] );
				}
				if ( dateTime.length >= 2 )
				{
					String[] time = CHM.tokenize( dateTime[1], ":" );
					// Hour
					hr = Long.parseLong( time[0] );
					// Minute
					min = Long.parseLong( time[1] );
	
				} 
			}
			}
			catch(Exception e)
			{}
			
			fInfo[2] = yr;
			fInfo[3] = mn;
			fInfo[4] = dy;
			fInfo[5] = hr;
			fInfo[6] = min;
			fInfo[7] = -1;
		}
		else  
		{
			return null;
		}
	
		return fInfo;
	}

	
}
