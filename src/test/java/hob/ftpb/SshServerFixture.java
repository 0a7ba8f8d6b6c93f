package hob.ftpb;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.FileHandle;
import org.apache.sshd.sftp.server.SftpEventListener;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * An SSH server with SFTP on 127.0.0.1 port 22 (the port the session always uses), user tester /
 * secret over a folder. delayMs slows each read request the server answers.
 */
class SshServerFixture
{
	/**
	 * Volatile: the test thread sets it, and the server's threads read it.
	 */
	volatile int delayMs;
	SshServer sshd;

	static SshServerFixture start(File root) throws Exception
	{
		SshServerFixture fix = new SshServerFixture();
		SftpSubsystemFactory sftp = new SftpSubsystemFactory();
		sftp.addSftpEventListener(new SftpEventListener()
		{
			// Called for each read request before it is answered, so sleeping here delays every
			// answer. An interrupt only cuts that one delay short.
			public void reading(ServerSession s, String h, FileHandle f, long off, byte[] d, int o, int len)
			{
				try
				{
					Thread.sleep(fix.delayMs);
				}
				catch (InterruptedException e)
				{
				}
			}
		});
		// port 22 may be held for a while by another test run: wait for it
		for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(500))
		{
			// A new server for each try; the one that failed to start was stopped.
			fix.sshd = SshServer.setUpDefaultServer();
			fix.sshd.setHost("127.0.0.1");
			fix.sshd.setPort(22);
			fix.sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
			// Only tester / secret is accepted, so any other password fails authentication.
			fix.sshd.setPasswordAuthenticator((user, pwd, session) -> user.equals("tester") && pwd.equals("secret"));
			fix.sshd.setSubsystemFactories(Collections.singletonList(sftp));
			// The session's "/" is the root folder, so remote paths map onto files the test can
			// check.
			fix.sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
			try
			{
				fix.sshd.start();
				break;
			}
			catch (IOException e)
			{
				fix.sshd.stop(true);
				// Retries every 500 ms for up to 60 s, then rethrows the last bind error.
				if (System.currentTimeMillis() > end)
					throw e;
			}
		}
		return fix;
	}

	void stop() throws Exception
	{
		sshd.stop(true);
	}
}
