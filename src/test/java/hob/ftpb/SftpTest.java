/*
 * Drives an FTP session over SFTP end to end: each test builds the session from a settings file
 * through SessionFixture, against an SSH server running in the same JVM over the folder root, and
 * checks both the session's lists and fields and the files at either end. Commands are given by
 * number, as the menu and remote panel give them, and the test then waits for the worker thread or
 * for the remote panel's cursor to turn back to default. Dialogs that commands raise are answered
 * from the test thread, so such commands are started with invokeLater or on a thread the test
 * joins itself.
 */
package hob.ftpb;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sessions over SFTP, against an SSH server on 127.0.0.1 port 22, as the launcher builds them. */
class SftpTest
{
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so home and root start
	 * empty every time.
	 */
	@TempDir
	File tmp;

	/**
	 * home becomes the user's folder when the session opens; root is what the SSH server shows as
	 * its file system root.
	 */
	File home, root;
	SshServerFixture server;
	FtpbPanel panel;

	@BeforeEach
	void setUp() throws Exception
	{
		// Labels and messages are matched as text, so the default locale is fixed rather than left
		// to the machine.
		Locale.setDefault(Locale.ENGLISH);
		home = new File(tmp, "home");
		root = new File(tmp, "root");
		// Every test starts from this remote tree: a.txt, sub/b.txt and sub/deep/c.txt.
		new File(root, "sub/deep").mkdirs();
		home.mkdir();
		write(new File(root, "a.txt"), "hello");
		write(new File(root, "sub/b.txt"), "b");
		write(new File(root, "sub/deep/c.txt"), "c");
		server = SshServerFixture.start(root);
	}

	@AfterEach
	void tearDown() throws Exception
	{
		// panel stays null when a test fails before connect.
		if (panel != null)
			SessionFixture.close(panel);
		server.stop();
	}

	static void write(File f, String text) throws Exception
	{
		Files.writeString(f.toPath(), text);
	}

	static String read(File f) throws Exception
	{
		return Files.readString(f.toPath());
	}

	/** Opens and starts the session with the given password and connects. */
	void connect(String password) throws Exception
	{
		// bShowErrMsg is true only for the wrong password, so only that test gets an error dialog
		// to answer.
		panel = SessionFixture.open(home, SessionFixture.settings("srvName=127.0.0.1\nbFTPSSHsecure=true\nloginAs=tester\n"
				+ "password=" + password + "\niTvieMub=81\nwGoaBefu=8309\naIvmeRrpZmr=" + password.equals("wrong") + "\n"), "1");
		SessionFixture.run(panel, 132);
		// With the wrong password command 101 would stop at the modal error dialog, and run would
		// wait for it in vain; that test starts it itself.
		if (!password.equals("wrong"))
			SessionFixture.run(panel, 101);
	}

	List<String> names()
	{
		List<String> names = new ArrayList<>();
		// Column 0 holds the name; rows are read in display order, which the tests assert.
		for (int i = 0; i < panel.remPnl.mlRemFiles.getNumberOfRows(); i++)
			names.add(panel.remPnl.mlRemFiles.getCellText(i, 0));
		return names;
	}

	void select(String name)
	{
		// The name must be listed, else indexOf gives -1.
		panel.remPnl.mlRemFiles.setSelectedRow(names().indexOf(name));
	}

	/** Gives the remote panel a command as its buttons and menu do, and waits for its worker. */
	void rem(String cmd) throws Exception
	{
		EventQueue.invokeAndWait(() -> panel.remPnl.actionPerformed(
				new ActionEvent(panel.remPnl, ActionEvent.ACTION_PERFORMED, cmd)));
		idle();
	}

	/** Types text into a field of the remote panel and presses Enter there. */
	void enter(TextField field, String text) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			field.setText(text);
			// keyReleased is called directly with Enter, not posted, so the panel reacts before
			// invokeAndWait returns.
			panel.remPnl.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
		});
		idle();
	}

	void idle() throws Exception
	{
		// The remote panel shows it is busy by its container's cursor; waitFor gives up after 30
		// s.
		SessionFixture.waitFor(() -> panel.remPnl.parentCont.getCursor().getType() == Cursor.DEFAULT_CURSOR, "the remote worker");
	}

	@Test
	void aWrongPasswordShowsTheErrorThenConnectShowsSshAndDisconnectClears() throws Exception
	{
		connect("wrong");
		// Run on its own thread so the test can press OK on the error dialog while the command is
		// blocked by it.
		Thread thrd = panel.startThrd(101);
		SessionFixture.press("OK");
		thrd.join(60000);
		assertTrue(panel.tfStatusInfo.getItem(panel.tfStatusInfo.getItemCount() - 1).startsWith("HOBSFTP: 6 Auth fail"));
		assertTrue(panel.miConnect.isEnabled());
		assertFalse(panel.remPnl.getLabel().contains("SSH"));

		// The session data is changed in place, so the same session retries without reopening.
		panel.sData.password = "secret";
		SessionFixture.run(panel, 101);
		assertEquals("Remote - 127.0.0.1     SSH", panel.remPnl.getLabel());
		assertEquals("//", panel.remPnl.tfRemFolder.getText());
		// Folders come before files.
		assertEquals(Arrays.asList("sub", "a.txt"), names());

		assertEquals(1, server.sshd.getActiveSessions().size());
		SessionFixture.run(panel, 102);
		// The server may drop the session after the command has returned, so its count is polled.
		SessionFixture.waitFor(() -> server.sshd.getActiveSessions().isEmpty(), "the SSH connection to end");
		assertFalse(panel.remPnl.getLabel().contains("SSH"));
		assertEquals(0, panel.remPnl.mlRemFiles.getNumberOfRows());
		assertTrue(panel.miConnect.isEnabled());
	}

	@Test
	void browsingShowsSizeAndDateOpensGoesBackFollowsAPathRefreshesAndFilters() throws Exception
	{
		try (RandomAccessFile big = new RandomAccessFile(new File(root, "big.bin"), "rw"))
		{
			// 5L << 30 is 5368709120 bytes, above the int range, so the size column must carry a
			// long.
			big.setLength(5L << 30);
		}
		Files.setLastModifiedTime(new File(root, "a.txt").toPath(),
				FileTime.from(LocalDateTime.of(2020, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant()));
		connect("secret");
		assertEquals("5368709120", panel.remPnl.mlRemFiles.getCellText(names().indexOf("big.bin"), 1));
		// The time is shown in local time with no zero padding.
		assertEquals("2020/1/2 3:4:5", panel.remPnl.mlRemFiles.getCellText(names().indexOf("a.txt"), 3));

		select("sub");
		rem("124");
		assertEquals("//sub/", panel.remPnl.tfRemFolder.getText());
		assertEquals(Arrays.asList("deep", "b.txt"), names());
		rem("120");
		assertEquals("//", panel.remPnl.tfRemFolder.getText());
		assertTrue(names().contains("sub"));

		enter(panel.remPnl.tfRemFolder, "/sub/deep");
		assertEquals("/sub/deep/", panel.remPnl.tfRemFolder.getText());
		assertEquals(Arrays.asList("c.txt"), names());
		// The file appears only after command 128.
		write(new File(root, "sub/deep/n.txt"), "n");
		rem("128");
		assertEquals(Arrays.asList("c.txt", "n.txt"), names());
		enter(panel.remPnl.tfRemFilter, "n*");
		assertEquals(Arrays.asList("n.txt"), names());
	}

	@Test
	void newFolderRenameDeleteOfAFolderWithContentAndOpenOfAFile() throws Exception
	{
		connect("secret");
		// invokeLater leaves the test thread free to find and fill the modal dialog while the
		// event thread handles the command.
		EventQueue.invokeLater(() -> panel.remPnl.actionPerformed(
				new ActionEvent(panel.remPnl, ActionEvent.ACTION_PERFORMED, "122")));
		SessionFixture.type(SessionFixture.dialog(), "made");
		// press matches labels trimmed and ignoring case, so "Ok" finds an "OK" button.
		SessionFixture.press("Ok");
		idle();
		assertTrue(new File(root, "made").isDirectory());
		assertTrue(names().contains("made"));

		select("a.txt");
		EventQueue.invokeAndWait(() -> panel.remPnl.actionPerformed(
				new ActionEvent(panel.remPnl, ActionEvent.ACTION_PERFORMED, "125")));
		SessionFixture.type(SessionFixture.dialog(), "r.txt");
		SessionFixture.press("Ok");
		idle();
		assertEquals("hello", read(new File(root, "r.txt")));
		assertFalse(new File(root, "a.txt").exists());

		select("sub");
		EventQueue.invokeAndWait(() -> panel.remPnl.actionPerformed(
				new ActionEvent(panel.remPnl, ActionEvent.ACTION_PERFORMED, "126")));
		SessionFixture.press("Yes");
		idle();
		// The folder goes with all it holds, including sub/deep/c.txt.
		assertFalse(new File(root, "sub").exists());
		assertFalse(names().contains("sub"));

		select("r.txt");
		rem("124");
		// Command 124 on a file, rather than a folder, lands a copy in ftpb under home.
		assertEquals("hello", read(new File(home, "ftpb/r.txt")));
	}

	@Test
	void sendAndReceiveFilesAndWholeFolders() throws Exception
	{
		new File(home, "out/d").mkdirs();
		new File(home, "in").mkdir();
		new File(root, "up").mkdir();
		write(new File(home, "out/f.txt"), "f");
		write(new File(home, "out/d/g.txt"), "g");
		connect("secret");

		// With the trailing separator the folder is taken as a folder; after command 117 the local
		// list shows f.txt and d.
		EventQueue.invokeAndWait(() -> panel.tfLclFolder.setText(new File(home, "out").getPath() + File.separator));
		SessionFixture.run(panel, 117);
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.selectAll());
		enter(panel.remPnl.tfRemFolder, "/up");
		SessionFixture.run(panel, 118);
		assertEquals("f", read(new File(root, "up/f.txt")));
		// The folder d is sent with its content.
		assertEquals("g", read(new File(root, "up/d/g.txt")));
		assertEquals(Arrays.asList("d", "f.txt"), names());

		EventQueue.invokeAndWait(() -> panel.tfLclFolder.setText(new File(home, "in").getPath() + File.separator));
		SessionFixture.run(panel, 117);
		enter(panel.remPnl.tfRemFolder, "/sub");
		EventQueue.invokeAndWait(() -> panel.remPnl.mlRemFiles.selectAll());
		SessionFixture.run(panel, 119);
		assertEquals("b", read(new File(home, "in/b.txt")));
		assertEquals("c", read(new File(home, "in/deep/c.txt")));

		// a macro receives a folder into a folder outside the local folder field
		File other = new File(tmp, "o");
		enter(panel.remPnl.tfRemFolder, "/");
		// Nothing under o exists beforehand, so the receive must make o, o/sub and o/sub/deep;
		// execMcrCmd returns whether the command succeeded.
		assertTrue(panel.execMcrCmd("ReceiveFile(\"" + other.getPath() + File.separator + "sub\", \"sub\", \"Binary\")"));
		assertEquals("b", read(new File(other, "sub/b.txt")));
		assertEquals("c", read(new File(other, "sub/deep/c.txt")));
	}

	@Test
	void abortStopsAReceiveAndRemovesThePartialFile() throws Exception
	{
		// 8 << 20 is 8388608 zero bytes; with the delay per read request the receive lasts long
		// enough to abort partway.
		Files.write(new File(root, "slow.bin").toPath(), new byte[8 << 20]);
		server.delayMs = 20;
		connect("secret");
		select("slow.bin");
		// Started directly so the test can act while it runs.
		Thread thrd = panel.startThrd(119);
		File part = new File(home, "slow.bin");
		SessionFixture.waitFor(() -> part.length() > 0, "the transfer to start");
		// The abort is confirmed in a modal dialog, so it is queued with invokeLater and answered
		// with Yes.
		EventQueue.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel.btnAbort, ActionEvent.ACTION_PERFORMED, "131")));
		SessionFixture.press("Yes");
		thrd.join(60000);
		assertFalse(thrd.isAlive());
		assertFalse(part.exists());
	}
}
