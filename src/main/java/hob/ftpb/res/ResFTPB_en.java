/*
 * Supplies the English user-interface texts for an FTP client as key/value pairs. getContents
 * calls the inherited put once per entry, pairing a one-character key with the text shown for it.
 * Each of these keys is a code point from U+0100 upward. The Spanish and French bundles define the
 * same key set, each with its own language's text, so a key added here has to be added to both of
 * them. Two string keys at the end hold relative help-folder paths instead of display text.
 */
package hob.ftpb.res;

import hob.tools.HashtableResourceBundle;

/**
 * Declares no fields or constructor; getContents is its only member.
 */
public class ResFTPB_en extends HashtableResourceBundle
{
	/**
	 * Final, so a subclass cannot replace the entry list. Every key in this method is distinct, so
	 * no put here overwrites an earlier one.
	 */
	protected final void getContents()
	{
		// Some texts repeat under different keys: "Exit" under U+0107 and U+010C, "Edit" under
		// U+0104 and U+010D, and "Help" under U+0106 and U+011C. Each must therefore be changed
		// under its own key.
		put("\u0100", "Ok");
		put("\u0101", "Run");
		put("\u0102", "Close");
		put("\u0103", "New");
		put("\u0104", "Edit");
		put("\u0105", "Delete");
		put("\u0106", "Help");
		put("\u0107", "Exit");
		
		// U+0108 to U+010A are full sentences ending in a period, unlike the bare labels around
		// them.
		put("\u0108", "Login was cancelled.");
		put("\u0109", "Edit Session already open.");
		put("\u010a", "Sufficient rights are not available to edit this session.");
		
		// U+010B to U+011F form File, Edit, Communication, View and Help headings with their
		// items. U+0118 to U+011B and U+0120 to U+0123 are not defined in this bundle.
		put("\u010b", "File");
		put("\u010c", "Exit");
		
		put("\u010d", "Edit");
		
		put("\u010e", "Communication");
		put("\u010f", "Connect");
		put("\u0110", "Disconnect");
		put("\u0111", "Auto");
		put("\u0112", "Ascii");
		put("\u0113", "Binary");
		put("\u0114", "Settings...");
		
		put("\u0115", "View");
		put("\u0116", "List");
		put("\u0117", "Detail");
		
		put("\u011c", "Help");
		put("\u011d", "Help Topics");
		put("\u011e", "About...");
		
		put("\u011f", "FTP Session");
	
		// U+0129 and U+0132 keep their trailing colon inside the text itself.
		put("\u0124", "Folder");
		put("\u0125", "Size");
		put("\u0126", "Type");
		put("\u0127", "Modified");
		put("\u0128", "Attribute");
		put("\u0129", "Filter:");
		put("\u012a", "Refresh");
		put("\u012b", "Select All");
		put("\u012c", "Open");
		put("\u012d", "Rename");
		put("\u012e", "Name");
		put("\u012f", "Local");
		put("\u0130", "Remote");
		
		put("\u0131", "Cancel");
		
		put("\u0132", "Path:");
		
		put("\u0133", "Upload File");
		put("\u0134", "Download File");
		// The {0} and {1} markers use java.text.MessageFormat syntax and stay literal here,
		// because this class does no substitution. For example, U+0135 formatted with "a.txt"
		// reads: Are you sure you want to delete "a.txt" ?
		put("\u0135", "Are you sure you want to delete \"{0}\" ?");
	
		put("\u0136", "Overwrite file \"{0}\" ?");
		put("\u0137", "Link");
		
		// The + joins only literals, so the value is one constant string. It ends in a single
		// space after the period.
		put("\u0138", "FTP timed out. Session will be disconnected." + " ");
		
		put("\u0139", "Abort");
		put("\u013a", "Abort File transfer ?");
		put("\u013b", "Are you sure you want to delete the selected session?");
		
		put("\u013c", "Opening local directory \"{0}\"");
		put("\u013d", "Opening local file \"{0}\"");	
		put("\u013e", "Opening remote directory \"{0}\"");
		put("\u013f", "Opening remote file \"{0}\"");				
		// U+0140 to U+0142 take two arguments: the old name as {0} and the new name as {1}.
		put("\u0140", "Renaming local directory from : \"{0}\" to \"{1}\"");
		put("\u0141", "Renaming local file from : \"{0}\" to \"{1}\"");
		put("\u0142", "Renaming remotely from : \"{0}\" to \"{1}\"");
		
		put("\u0143", "Deleting local directory \"{0}\"");
		put("\u0144", "Deleting local file \"{0}\"");
		put("\u0145", "Deleting remotely \"{0}\"");
		put("\u0146", "Connected to remote FTP server" + " - {0}");
		put("\u0147", "Disconnected from remote FTP server" + " - {0}");
		
		put("\u0148", "File transfer aborted");	
		put("\u0149", "File transfer completed");
		put("\u014a", "Deleting operation aborted");
		put("\u014b", "Deleting operation complete");
		put("\u014c", "Sending : \"{0}\"");
		put("\u014d", "Receiving : \"{0}\"");
		put("\u014e", "\"{0}\" does not exist");
		put("\u014f", "\"{0}\" is not a directory");
		put("\u0150", "\"{0}\" does not have read properties");
		put("\u0151", "Failed to open \"{0}\"");
		put("\u0152", "Failed to rename \"{0}\"");
		put("\u0153", "Failed to delete \"{0}\"");
		put("\u0154", "Communication to FTP server is disconnected");
		put("\u0155", "Failed to create directory on server");
		put("\u0156", "Cannot open with default viewer");
		put("\u0157", "No directory structure");
		// U+0158 is skipped here, and further down so are U+0161, U+016D and U+0171. Looking up
		// any of those keys finds nothing in this bundle.
		put("\u0159", "No directory entries");
		put("\u015a", "Empty slot in entry array");
		put("\u015b", "Logout");
		put("\u015c", "\"{0}\" is a read only file. Are you sure you want to delete it?");
		put("\u015d", "\"{0}\" is a read only file. Are you sure you want to overwrite it?");
		
		put("\u015e", "Send File");
		put("\u015f", "Receive File");
		
		put("\u0160", "Wait");
		
		put("\u0162", "Macro");
		put("\u0163", "Play");
		put("\u0164", "Pause");
		put("\u0165", "Resume");
		put("\u0166", "Stop");
		put("\u0167", "There are no macros to play.");
		put("\u0168", "Play Macro");
		// The joined value has a line feed between the failure sentence and the question.
		put("\u0169", "Command \"{0}\" failed." + "\n" + "Continue playing macro?");
		put("\u016a", "Macro \"{0}\" is ready.");
		put("\u016b", "To remote");
		put("\u016c", "From remote");
		
		put("\u016e", "Synchronize");
		put("\u016f", "Synchronization of remote folder with local folder ready");
		put("\u0170", "Synchronization of local folder with remote folder ready");
		
		put("\u0172", "Macro paused by user");
		put("\u0173", "Macro resumed by user");
		put("\u0174", "Macro stopped by user");
		
		put("\u0175", "Skip");
		put("\u0176", "Include Subdirectories");
		put("\u0177", "View Log file");
		
		put("\u0178", "Session loaded");
		put("\u0179", "Logging session messages");
		put("\u017a", "Back");
		put("\u017b", "Browse");
		// Three literals join into one text, Cannot download file "{0}" : Access is denied, which
		// still has a single {0} marker.
		put("\u017c", "Cannot download file \"{0}\"" + " : " + "Access is denied");
		put("\u017d", "Synchronization of remote folder with local folder started");
		put("\u017e", "Synchronization of local folder with remote folder started");
		
		put("\u017f", "Email initialization");
		put("\u0180", "Sending of emails was successfully initialized");
		
		put("\u0181", "Failed to retrieve the current FTP server directory");
		
		put("\u0182", "Quote Command");
		put("\u0183", "QuoteCmd Sent");
		put("\u0184", "QuoteCmd Response");
		put("\u0185", "Failed to create folder \"{0}\" : Access denied");
		
		put("\u0186", "File Transfer FAILED");
		
		// HELPBASE and SHRHELPBASE are the only keys that are not single characters. Both values
		// end in a slash, so a page name can be appended directly, and the shared path is the main
		// path plus shared/.
		put("HELPBASE", "help/en/JTerm/Content/");
		put("SHRHELPBASE", "help/en/JTerm/Content/shared/");
	}
}
