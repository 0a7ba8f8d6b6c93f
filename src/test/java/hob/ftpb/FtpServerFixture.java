/*
 * Runs a throwaway FTP server for the session tests. start reserves a free port and builds a
 * listener on the loopback address. When asked, it adds explicit TLS from a freshly generated
 * keystore; it then installs a command hook and one user and starts the server. The returned
 * fixture carries the port for the tests' settings and the server for stop. The noSyst flag is
 * written by the test thread and read by server threads in the hook, so a test can change the SYST
 * answer while the server runs.
 */
package hob.ftpb;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An Apache FtpServer on a free local port, user tester / secret with write rights over a folder,
 * optionally with explicit TLS (AUTH TLS) over a keystore made at run time with the JDK's keytool.
 * With noSyst set, it answers SYST as a server that does not tell its system type.
 */
class FtpServerFixture
{
	/** The port the server listens on. */
	int port;
	/**
	 * Volatile because server threads read it while the test thread may set it between connects.
	 */
	volatile boolean noSyst;
	private FtpServer server;

	static FtpServerFixture start(File root, boolean tls) throws Exception
	{
		FtpServerFixture fix = new FtpServerFixture();
		// Port 0 lets the system pick a free port; the socket is closed right away so the listener
		// can bind that number.
		try (ServerSocket s = new ServerSocket(0))
		{
			fix.port = s.getLocalPort();
		}
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(fix.port);
		if (tls)
		{
			File ks = File.createTempFile("ftpkeys", ".p12");
			// Only a fresh name is wanted: the empty file is removed so keytool creates the
			// keystore itself rather than finding an empty file at that path.
			ks.delete();
			ks.deleteOnExit();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "ftp", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "2", "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", ks.getPath(),
					"-storepass", "secret", "-keypass", "secret").redirectErrorStream(true).start();
			// Draining the merged output keeps keytool from blocking on a full pipe before waitFor
			// can return.
			p.getInputStream().readAllBytes();
			if (p.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
			SslConfigurationFactory ssl = new SslConfigurationFactory();
			ssl.setKeystoreFile(ks);
			ssl.setKeystoreType("PKCS12");
			ssl.setKeystorePassword("secret");
			ssl.setKeyPassword("secret");
			lf.setSslConfiguration(ssl.createSslConfiguration());
			// Explicit TLS: clients connect in plain text and switch with AUTH TLS.
			lf.setImplicitSsl(false);
		}
		sf.addListener("default", lf.createListener());
		sf.setFtplets(new HashMap<String, Ftplet>(Map.of("syst", new DefaultFtplet()
		{
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException
			{
				// Every other command, and SYST while the flag is off, goes to the server's normal
				// handling.
				if (!fix.noSyst || !request.getCommand().equalsIgnoreCase("SYST"))
					return FtpletResult.DEFAULT;
				session.write(new DefaultFtpReply(502, "Command not implemented."));
				// SKIP keeps the server from sending its own SYST reply after the 502.
				return FtpletResult.SKIP;
			}
		})));
		UserManager um = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		// The user's root is the folder given, so the tests' /library path maps to root/library.
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> auth = new ArrayList<>();
		// Without this authority the user could only read; uploads, new folders, renames and
		// deletes all need it.
		auth.add(new WritePermission());
		user.setAuthorities(auth);
		um.save(user);
		sf.setUserManager(um);
		fix.server = sf.createServer();
		fix.server.start();
		return fix;
	}

	void stop()
	{
		server.stop();
	}
}
