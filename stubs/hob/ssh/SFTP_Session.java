/*
 * Replacement for hob.ssh.SFTP_Session of the SSH library.
 */
package hob.ssh;

import java.net.Socket;

public class SFTP_Session
{
	public String strPath = "/";

	public SFTP_Session(String host, String user, String pwd, String knownHosts, String identity, Integer timeout, Socket socket) throws Exception
	{
		throw new UnsupportedOperationException("SFTP");
	}

	public String resolvePath(String name) throws Exception { throw new UnsupportedOperationException(); }
	public SFDIRDSC getDirEntries(String name) throws Exception { throw new UnsupportedOperationException(); }
	public SFTPATTS getAttr(byte[] handle, String name) throws Exception { throw new UnsupportedOperationException(); }
	public byte[] openFile(String name, int mode, SFTPATTS atts) throws Exception { throw new UnsupportedOperationException(); }
	public int readFile(byte[] handle, byte[] buf, int off, int len, int pos) throws Exception { throw new UnsupportedOperationException(); }
	public void writeFile(byte[] handle, byte[] buf, int off, int len, int pos) throws Exception { throw new UnsupportedOperationException(); }
	public void close(byte[] handle) throws Exception { throw new UnsupportedOperationException(); }
	public void close() throws Exception { throw new UnsupportedOperationException(); }
	public void createDir(String name, SFTPATTS atts) throws Exception { throw new UnsupportedOperationException(); }
	public void renameFile(String from, String to) throws Exception { throw new UnsupportedOperationException(); }
	public void delFileDir(String name, int type) throws Exception { throw new UnsupportedOperationException(); }
}
