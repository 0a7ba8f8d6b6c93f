/*
 * Replacement for hob.ssh.SFTP_Session of the SSH library: an SFTP session on port 22 of a host, or
 * over a socket already open to it; hands on to JSch. JSch's ChannelSftp has no handle API, so the
 * handles given out here are keys of a table of open JSch streams, read or written at the position
 * the caller gives. Failures throw an Exception "HOBSFTP: <SFTP status code> <text>"; a lost
 * connection throws a SocketException with that message and status 7.
 */
package hob.ssh;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SocketFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

public class SFTP_Session
{
	/** the remote folder the session is in, ending in "/"; names given to the members are taken relative to it */
	public String strPath = "/";

	private final Session session;
	private final ChannelSftp channel;
	private final Hashtable openFiles = new Hashtable();
	private int nextHandle = 0;

	private static class OpenFile
	{
		String path;
		InputStream in;
		OutputStream out;
		long pos;
	}

	/**
	 * Logs in with the password (and the identity file when one is named), checks the server's key
	 * against the known-hosts file when one is named, else accepts it, and opens the SFTP channel.
	 */
	public SFTP_Session(String host, String user, String pwd, String knownHosts, String identity, Integer timeout, final Socket socket) throws Exception
	{
		int ms = timeout != null ? timeout.intValue() : 0;
		Session sess = null;
		try
		{
			JSch jsch = new JSch();
			boolean bKnownHosts = knownHosts != null && knownHosts.length() > 0;
			if (bKnownHosts)
				jsch.setKnownHosts(knownHosts);
			if (identity != null && identity.length() > 0)
				jsch.addIdentity(identity);
			sess = jsch.getSession(user, host, 22);
			sess.setPassword(pwd);
			sess.setConfig("StrictHostKeyChecking", bKnownHosts ? "yes" : "no");
			sess.setConfig("PreferredAuthentications", "publickey,keyboard-interactive,password");
			sess.setDaemonThread(true);
			if (socket != null)
				sess.setSocketFactory(new SocketFactory()
				{
					public Socket createSocket(String h, int p) { return socket; }
					public InputStream getInputStream(Socket s) throws java.io.IOException { return s.getInputStream(); }
					public OutputStream getOutputStream(Socket s) throws java.io.IOException { return s.getOutputStream(); }
				});
			sess.connect(ms);
			channel = (ChannelSftp) sess.openChannel("sftp");
			channel.connect(ms);
		}
		catch (Exception e)
		{
			if (sess != null)
				sess.disconnect();
			throw new Exception("HOBSFTP: " + ChannelSftp.SSH_FX_NO_CONNECTION + " " + e.getMessage(), e);
		}
		session = sess;
	}

	/** the server's full path of name; "." is the folder the server started the session in */
	public synchronized String resolvePath(String name) throws Exception
	{
		try
		{
			return channel.realpath(name);
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** the entries of the folder strPath + name ("." is strPath); throws when that is no readable folder */
	public synchronized SFDIRDSC getDirEntries(String name) throws Exception
	{
		try
		{
			String path = path(name);
			if (!channel.stat(quote(path)).isDir())
				throw new SftpException(ChannelSftp.SSH_FX_NO_SUCH_FILE, path + " is no folder");
			Vector entries = channel.ls(quote(path));
			SFDIRDSC dsc = new SFDIRDSC();
			dsc.UsedSize = entries.size();
			dsc.pDirEntArr = new SFDIRENT[dsc.UsedSize];
			for (int i = 0; i < dsc.UsedSize; i++)
			{
				ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) entries.elementAt(i);
				dsc.pDirEntArr[i] = new SFDIRENT();
				dsc.pDirEntArr[i].pShortName = entry.getFilename().getBytes();
				dsc.pDirEntArr[i].pAttsStruc = atts(entry.getAttrs());
			}
			return dsc;
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** the attributes of strPath + name (links followed); the handle is not used */
	public synchronized SFTPATTS getAttr(byte[] handle, String name) throws Exception
	{
		try
		{
			return atts(channel.stat(quote(path(name))));
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** mode 1 opens for reading, 15 creates or truncates for writing; the atts are not used */
	public synchronized byte[] openFile(String name, int mode, SFTPATTS atts) throws Exception
	{
		try
		{
			OpenFile file = new OpenFile();
			file.path = path(name);
			if ((mode & 2) != 0)
				file.out = channel.put(quote(file.path), ChannelSftp.OVERWRITE);
			else
			{
				if (channel.stat(quote(file.path)).isDir())
					throw new SftpException(ChannelSftp.SSH_FX_FAILURE, file.path + " is a folder");
				file.in = channel.get(quote(file.path));
			}
			byte[] handle = Integer.toString(++nextHandle).getBytes();
			openFiles.put(new String(handle), file);
			return handle;
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/**
	 * Reads up to len bytes at pos: the count read, -1 at the end. pos is taken as the low 32 bits
	 * of the position, so that files of 2 GiB and more read on in sequence.
	 */
	public synchronized int readFile(byte[] handle, byte[] buf, int off, int len, int pos) throws Exception
	{
		OpenFile file = file(handle);
		try
		{
			if ((int) file.pos != pos)
			{
				file.in.close();
				file.pos = pos & 0xffffffffL;
				file.in = channel.get(quote(file.path), null, file.pos);
			}
			int n = file.in.read(buf, off, len);
			if (n > 0)
				file.pos += n;
			return n;
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** writes len bytes at pos (taken as in readFile) */
	public synchronized void writeFile(byte[] handle, byte[] buf, int off, int len, int pos) throws Exception
	{
		OpenFile file = file(handle);
		try
		{
			if ((int) file.pos != pos)
			{
				// the open is without truncation, at an offset from the file's end
				file.out.close();
				file.pos = pos & 0xffffffffL;
				long size = channel.stat(quote(file.path)).getSize();
				file.out = channel.put(quote(file.path), null, ChannelSftp.RESUME, file.pos - size);
			}
			file.out.write(buf, off, len);
			file.pos += len;
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	public synchronized void close(byte[] handle) throws Exception
	{
		OpenFile file = file(handle);
		openFiles.remove(new String(handle));
		try
		{
			if (file.in != null)
				file.in.close();
			else
				file.out.close();
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** ends the SFTP channel and the SSH connection */
	public synchronized void close()
	{
		channel.disconnect();
		session.disconnect();
	}

	public synchronized void createDir(String name, SFTPATTS atts) throws Exception
	{
		try
		{
			// mkdir takes the name as it is, not as a pattern
			channel.mkdir(path(name));
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	public synchronized void renameFile(String from, String to) throws Exception
	{
		try
		{
			channel.rename(quote(path(from)), quote(path(to)));
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	/** type 15 deletes a file, 17 an empty folder */
	public synchronized void delFileDir(String name, int type) throws Exception
	{
		try
		{
			if (type == 17)
				channel.rmdir(quote(path(name)));
			else
				channel.rm(quote(path(name)));
		}
		catch (Exception e)
		{
			throw fail(e);
		}
	}

	private String path(String name)
	{
		if (name.equals("."))
			return strPath;
		return name.startsWith("/") ? name : strPath + name;
	}

	/** JSch takes paths as patterns: * ? and \ are escaped to stand for themselves */
	private static String quote(String path)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < path.length(); i++)
		{
			char c = path.charAt(i);
			if (c == '*' || c == '?' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	private OpenFile file(byte[] handle) throws Exception
	{
		OpenFile file = handle != null ? (OpenFile) openFiles.get(new String(handle)) : null;
		if (file == null)
			throw new Exception("HOBSFTP: " + ChannelSftp.SSH_FX_FAILURE + " invalid handle");
		return file;
	}

	private static SFTPATTS atts(SftpATTRS a)
	{
		SFTPATTS atts = new SFTPATTS();
		atts.PresenceFlags = a.getFlags();
		atts.FileSizeLow = (int) a.getSize();
		atts.FileSizeHigh = (int) (a.getSize() >>> 32);
		atts.TypePermissions = a.getPermissions();
		atts.LastModifyTime = a.getMTime();
		return atts;
	}

	/** the failure in the session's form; a lost connection as a SocketException */
	private Exception fail(Exception e)
	{
		if (!channel.isConnected())
			return new SocketException("HOBSFTP: " + ChannelSftp.SSH_FX_CONNECTION_LOST + " connection lost");
		Throwable t = e;
		while (t != null && !(t instanceof SftpException))
			t = t.getCause();
		if (t == null)
			return new Exception("HOBSFTP: " + ChannelSftp.SSH_FX_FAILURE + " " + e.getMessage(), e);
		return new Exception("HOBSFTP: " + ((SftpException) t).id + " " + t.getMessage(), e);
	}
}
