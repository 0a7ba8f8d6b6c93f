/*
 * Replacement for hob.tools.FTPSession of the shared library: the session's FTP client.
 */
package hob.tools;

import java.awt.Frame;
import java.awt.TextArea;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class FTPSession
{
	public String sLineEnd;

	public FTPSession(String host, int port, String user, String password, Object o, int timeout, boolean bSSL,
			boolean bPassive, Frame frame, TextArea log) throws IOException
	{
		throw new UnsupportedOperationException("FTP");
	}

	public void login() throws IOException { throw new UnsupportedOperationException(); }
	public String getHostOS() throws IOException { throw new UnsupportedOperationException(); }
	public String currentDir() throws IOException { throw new UnsupportedOperationException(); }
	public void changeDir(String dir) throws IOException { throw new UnsupportedOperationException(); }
	public void changeDirParent() throws IOException { throw new UnsupportedOperationException(); }
	public void makeDir(String dir) throws IOException { throw new UnsupportedOperationException(); }
	public void removeDir(String dir) throws IOException { throw new UnsupportedOperationException(); }
	public void delete(String name) throws IOException { throw new UnsupportedOperationException(); }
	public void rename(String from, String to) throws IOException { throw new UnsupportedOperationException(); }
	public Vector listDir(boolean bDetail) throws IOException { throw new UnsupportedOperationException(); }
	public Vector listFile(String name) throws IOException { throw new UnsupportedOperationException(); }
	public String sendQuoteCommand(String cmd) throws IOException { throw new UnsupportedOperationException(); }
	public OutputStream putFileStart(String name, boolean bBinary) throws IOException { throw new UnsupportedOperationException(); }
	public void putFileStop() throws IOException { throw new UnsupportedOperationException(); }
	public InputStream getFileStart(String name, boolean bBinary) throws IOException { throw new UnsupportedOperationException(); }
	public void getFileStop() throws IOException { throw new UnsupportedOperationException(); }
	public void logout() throws IOException { throw new UnsupportedOperationException(); }
	public void close() throws IOException { throw new UnsupportedOperationException(); }
}
