/*
 * Replacement for hob.tools.FTPSession of the shared library: the session's FTP client (plain FTP
 * or explicit TLS), which hands on to Apache Commons Net. A refused command throws an IOException
 * whose message is the server's reply, starting with its code. The commands and replies go to the
 * log TextArea when one is given.
 */
package hob.tools;

import java.awt.Frame;
import java.awt.TextArea;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Vector;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.FTPFileEntryParserImpl;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.ftp.parser.FTPFileEntryParserFactory;

public class FTPSession
{
	/** Line end of ASCII files on this side; null leaves the bytes unchanged. */
	public String sLineEnd;

	private FTPClient ftp;
	private String user;
	private String password;
	private boolean bSSL;
	private boolean bPending;

	public FTPSession(String host, int port, String user, String password, Object o, int timeout, boolean bSSL,
			boolean bPassive, Frame frame, TextArea log) throws IOException
	{
		this.user = user;
		this.password = password;
		this.bSSL = bSSL;
		ftp = bSSL ? new FTPSClient("TLS", false) : new FTPClient();
		if (log != null)
			ftp.addProtocolCommandListener(new LogListener(log));
		// LIST lines are handed on as the server sends them
		ftp.setParserFactory(new RawParserFactory());
		ftp.configure(new FTPClientConfig());
		ftp.setControlEncoding("UTF-8");
		if (timeout > 0)
		{
			ftp.setConnectTimeout(timeout);
			ftp.setDefaultTimeout(timeout);
			ftp.setDataTimeout(Duration.ofMillis(timeout));
		}
		ftp.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
		{
			String reply = reply();
			close();
			throw new IOException(reply);
		}
		if (bPassive)
			ftp.enterLocalPassiveMode();
	}

	/** USER / PASS, and on a TLS session PBSZ 0 / PROT P for protected data connections. */
	public void login() throws IOException
	{
		if (!ftp.login(user, password))
			throw new IOException(reply());
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		if (bSSL)
		{
			((FTPSClient) ftp).execPBSZ(0);
			((FTPSClient) ftp).execPROT("P");
		}
	}

	/** The SYST reply. */
	public String getHostOS() throws IOException
	{
		return ftp.getSystemType();
	}

	public String currentDir() throws IOException
	{
		String dir = ftp.printWorkingDirectory();
		if (dir == null)
			throw new IOException(reply());
		return dir;
	}

	public void changeDir(String dir) throws IOException
	{
		check(ftp.changeWorkingDirectory(dir));
	}

	public void changeDirParent() throws IOException
	{
		check(ftp.changeToParentDirectory());
	}

	public void makeDir(String dir) throws IOException
	{
		check(ftp.makeDirectory(dir));
	}

	public void removeDir(String dir) throws IOException
	{
		check(ftp.removeDirectory(dir));
	}

	public void delete(String name) throws IOException
	{
		check(ftp.deleteFile(name));
	}

	public void rename(String from, String to) throws IOException
	{
		check(ftp.rename(from, to));
	}

	/** The LIST lines of the current folder, or with bDetail false the NLST names. */
	public Vector listDir(boolean bDetail) throws IOException
	{
		if (bDetail)
			return list(null);
		String[] names = ftp.listNames();
		check(names != null);
		Vector vec = new Vector();
		for (int i = 0; i < names.length; i++)
			vec.addElement(names[i]);
		return vec;
	}

	/** The LIST lines of one name. */
	public Vector listFile(String name) throws IOException
	{
		return list(name);
	}

	/** Sends the command as written and returns the reply. */
	public String sendQuoteCommand(String cmd) throws IOException
	{
		int code = ftp.sendCommand(cmd);
		String reply = reply();
		if (code >= 400)
			throw new IOException(reply);
		return reply;
	}

	/** STOR: the stream of the data connection; putFileStop ends the command. */
	public OutputStream putFileStart(String name, boolean bBinary) throws IOException
	{
		setType(bBinary);
		OutputStream os = ftp.storeFileStream(name);
		if (os == null)
			throw new IOException(reply());
		bPending = true;
		if (bBinary || sLineEnd == null)
			return os;
		return new ToCRLF(new BufferedOutputStream(os));
	}

	public void putFileStop() throws IOException
	{
		complete();
	}

	/** RETR: the stream of the data connection; getFileStop ends the command. */
	public InputStream getFileStart(String name, boolean bBinary) throws IOException
	{
		setType(bBinary);
		InputStream is = ftp.retrieveFileStream(name);
		if (is == null)
			throw new IOException(reply());
		bPending = true;
		if (bBinary || sLineEnd == null)
			return is;
		return new FromCRLF(new BufferedInputStream(is), sLineEnd.getBytes("ISO-8859-1"));
	}

	public void getFileStop() throws IOException
	{
		complete();
	}

	public void logout() throws IOException
	{
		if (ftp.isConnected())
			ftp.logout();
	}

	public void close() throws IOException
	{
		if (ftp.isConnected())
			ftp.disconnect();
	}

	private Vector list(String name) throws IOException
	{
		FTPFile[] files = ftp.listFiles(name);
		check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
		Vector vec = new Vector();
		for (int i = 0; i < files.length; i++)
			vec.addElement(files[i].getRawListing());
		return vec;
	}

	/**
	 * TYPE I, or TYPE A sent as a plain command: Commons Net keeps its binary type then and passes
	 * the bytes unchanged, the line ends are turned in this class's streams.
	 */
	private void setType(boolean bBinary) throws IOException
	{
		if (bBinary)
			check(ftp.setFileType(FTP.BINARY_FILE_TYPE));
		else
			check(FTPReply.isPositiveCompletion(ftp.sendCommand("TYPE", "A")));
	}

	private void complete() throws IOException
	{
		if (!bPending)
			return;
		bPending = false;
		check(ftp.completePendingCommand());
	}

	private void check(boolean bOk) throws IOException
	{
		if (!bOk)
			throw new IOException(reply());
	}

	private String reply()
	{
		String reply = ftp.getReplyString();
		return reply == null ? "" : reply.trim();
	}

	/** Appends the commands (the password hidden) and replies to the log window. */
	private static class LogListener implements ProtocolCommandListener
	{
		private TextArea log;

		LogListener(TextArea log)
		{
			this.log = log;
		}

		public void protocolCommandSent(ProtocolCommandEvent event)
		{
			String msg = event.getMessage();
			if ("PASS".equalsIgnoreCase(event.getCommand()))
				msg = "PASS ****";
			append(msg);
		}

		public void protocolReplyReceived(ProtocolCommandEvent event)
		{
			append(event.getMessage());
		}

		private void append(String msg)
		{
			log.append(msg.replace("\r", "").trim() + "\n");
		}
	}

	/** A listing parser that keeps each line as it is. */
	private static class RawParserFactory extends FTPFileEntryParserImpl implements FTPFileEntryParserFactory
	{
		public FTPFile parseFTPEntry(String line)
		{
			FTPFile file = new FTPFile();
			file.setRawListing(line);
			return file;
		}

		public FTPFileEntryParser createFileEntryParser(String key)
		{
			return this;
		}

		public FTPFileEntryParser createFileEntryParser(FTPClientConfig config)
		{
			return this;
		}
	}

	/** Sends the local lines with CRLF: a LF without CR before it gets one. */
	private static class ToCRLF extends FilterOutputStream
	{
		private int last = -1;

		ToCRLF(OutputStream os)
		{
			super(os);
		}

		public void write(int b) throws IOException
		{
			if (b == '\n' && last != '\r')
				out.write('\r');
			out.write(b);
			last = b;
		}

		public void write(byte[] b, int off, int len) throws IOException
		{
			for (int i = 0; i < len; i++)
				write(b[off + i] & 0xff);
		}
	}

	/** Turns the wire's CRLF into the local line end. */
	private static class FromCRLF extends FilterInputStream
	{
		private byte[] end;
		private byte[] queue = new byte[0];
		private int qpos;
		private int ahead = -2;

		FromCRLF(InputStream is, byte[] end)
		{
			super(is);
			this.end = end;
		}

		public int read() throws IOException
		{
			while (true)
			{
				if (qpos < queue.length)
					return queue[qpos++] & 0xff;
				int c = ahead != -2 ? ahead : in.read();
				ahead = -2;
				if (c != '\r')
					return c;
				int n = in.read();
				if (n != '\n')
				{
					ahead = n;
					return c;
				}
				queue = end;
				qpos = 0;
			}
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			if (len == 0)
				return 0;
			int c = read();
			if (c < 0)
				return -1;
			b[off] = (byte) c;
			int i = 1;
			while (i < len && (qpos < queue.length || ahead >= 0 || in.available() > 0))
			{
				c = read();
				if (c < 0)
					break;
				b[off + i++] = (byte) c;
			}
			return i;
		}

		public long skip(long n) throws IOException
		{
			long i = 0;
			while (i < n && read() >= 0)
				i++;
			return i;
		}

		public int available() throws IOException
		{
			return queue.length - qpos;
		}

		public boolean markSupported()
		{
			return false;
		}
	}
}
