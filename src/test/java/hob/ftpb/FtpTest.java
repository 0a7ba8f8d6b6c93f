/*
 * Drives whole FTP and FTPS jobs from the session's panel against the server fixture, checking the
 * panel's lists, log and status as well as the files on disk at both ends. Each test builds its
 * server with serve, opens a session with start, and then acts as a user would: selecting rows,
 * firing panel commands by number on the event thread, filling dialogs and pressing their buttons.
 * serve must run before start, since start reads the fixture's port. tearDown closes every panel
 * opened through start before the server stops.
 */
package hob.ftpb;

import static hob.ftpb.SessionFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import hob.tools.MList;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The FTP and FTPS jobs of the session against an Apache FtpServer, through FtpbPanel as the launcher builds it. */
class FtpTest
{
	@TempDir
	File tmp;
	/**
	 * home is the session's local folder and root the server user's root; both sit under the
	 * per-test temporary folder.
	 */
	File home;
	File root;
	FtpServerFixture server;
	List<FtpbPanel> panels = new ArrayList<>();

	@AfterEach
	void tearDown() throws Exception
	{
		// Sessions are closed first, while the server they may be connected to is still up.
		for (FtpbPanel p : panels)
			close(p);
		if (server != null)
			server.stop();
	}

	/** Starts the server over root/library with the given files (a name ending in / is a folder). */
	void serve(boolean tls, String... files) throws Exception
	{
		home = new File(tmp, "home");
		root = new File(tmp, "root");
		home.mkdirs();
		new File(root, "library").mkdirs();
		// files alternates name and content, so an odd count runs past the end at files[i + 1]; a
		// name with a slash such as sub/inner.txt gets its folder made by write.
		for (int i = 0; i < files.length; i += 2)
			write(new File(root, "library/" + files[i]), files[i + 1]);
		server = FtpServerFixture.start(root, tls);
	}

	static void write(File f, String text) throws Exception
	{
		// Parent folders are made first so nested names can be written in one call.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	static String read(File f) throws Exception
	{
		return Files.readString(f.toPath());
	}

	/** Opens the session with the common settings and extra lines, and starts it (auto connect). */
	FtpbPanel start(String extra) throws Exception
	{
		// The common lines point the session at the fixture's port as the fixture's user and
		// connect on start, and the extra lines are appended last. The Tmplt0 line is the template
		// the tests rely on to treat *.txt as ASCII.
		FtpbPanel panel = open(home, settings("srvName=127.0.0.1\niFTPport=" + server.port
				+ "\nloginAs=tester\npassword=secret\nbUsePasvMode=true\niTimeOut=20\niLineEnd=0\n"
				+ "library=library\niPktSize=4096\nbShowErrMsg=true\nm_bAutoconn=true\nm_bEnableLogging=true\n"
				+ "Tmplt0=*.txt,true,true\n" + extra), "1");
		panels.add(panel);
		return panel;
	}

	static List<String> names(MList list)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getNumberOfRows(); i++)
			names.add(list.getCellText(i, 0));
		return names;
	}

	static void select(MList list, String name) throws Exception
	{
		// Waiting first covers lists a worker thread is still filling; the index is looked up
		// again on the event thread so it matches the rows at that moment.
		waitFor(() -> names(list).contains(name), name + " in the list");
		EventQueue.invokeAndWait(() -> list.setSelectedRow(names(list).indexOf(name)));
	}

	/** Fires an action command on the event thread without waiting (modal dialogs may follow). */
	/** Acts as a user does: once the panel is enabled again after its last command. */
	static void act(ActionListener l, Object src, String cmd) throws Exception
	{
		// Only components are waited on; any other source is fired at once.
		if (src instanceof java.awt.Component)
			waitFor(((java.awt.Component) src)::isEnabled, "the panel to be enabled");
		EventQueue.invokeLater(() -> l.actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, cmd)));
	}

	static void enter(PnlHostBrws rem, java.awt.TextField field, String text) throws Exception
	{
		waitFor(field::isEnabled, "the field to be enabled");
		EventQueue.invokeAndWait(() -> {
			// Setting the text and releasing Enter in one event-thread task hands the listener the
			// full text, as if typed and confirmed.
			field.setText(text);
			rem.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	static void mode(FtpbPanel panel, java.awt.CheckboxMenuItem item) throws Exception
	{
		// The event names the item as SELECTED without changing the item's own check state.
		EventQueue.invokeAndWait(() -> panel.itemStateChanged(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED)));
	}

	static String status(FtpbPanel panel)
	{
		// All status lines are joined, so a check can find text from any earlier step.
		return String.join("\n", panel.tfStatusInfo.getItems());
	}

	@Test
	void connectBrowseAndDisconnect() throws Exception
	{
		// Pairs of name and content; sub/inner.txt also makes the folder sub.
		serve(false, "a.txt", "a\n", "b.bin", "b", "sub/inner.txt", "i\n");
		FtpbPanel panel = start("");
		PnlHostBrws rem = panel.remPnl;
		run(panel, 132);
		waitFor(() -> names(rem.mlRemFiles).containsAll(Arrays.asList("sub", "a.txt", "b.bin")), "the start folder");
		assertEquals("/library/", rem.tfRemFolder.getText());
		assertTrue(rem.getLabel().contains("127.0.0.1"), rem.getLabel());
		assertTrue(status(panel).contains("127.0.0.1"));
		// The log holds the login and the server's own SYST answer, given while noSyst is still
		// false.
		assertTrue(panel.tfLogWin.getText().contains("USER tester"));
		assertTrue(panel.tfLogWin.getText().contains("215 UNIX"));

		// double click on a folder, Back, path field + Enter
		select(rem.mlRemFiles, "sub");
		act(rem, rem.mlRemFiles, null);
		waitFor(() -> names(rem.mlRemFiles).equals(Arrays.asList("inner.txt")), "the opened folder");
		act(rem, rem, "120");
		waitFor(() -> names(rem.mlRemFiles).contains("a.txt"), "the parent after Back");
		enter(rem, rem.tfRemFolder, "/library/sub");
		waitFor(() -> names(rem.mlRemFiles).equals(Arrays.asList("inner.txt")), "the typed folder");

		// Refresh shows a new file, the filter keeps the matching names
		write(new File(root, "library/sub/new.bin"), "n");
		act(rem, rem, "128");
		waitFor(() -> names(rem.mlRemFiles).contains("new.bin"), "the refreshed list");
		enter(rem, rem.tfRemFilter, "*.bin");
		waitFor(() -> names(rem.mlRemFiles).equals(Arrays.asList("new.bin")), "the filtered list");

		// Command 102 must leave the remote list empty and Connect enabled again.
		run(panel, 102);
		assertEquals(0, rem.mlRemFiles.getNumberOfRows());
		assertTrue(panel.miConnect.isEnabled());

		// a server that does not tell its system type lists plain names: sorting by date keeps the name order
		server.noSyst = true;
		run(panel, 101);
		// *.bin was set earlier; * shows every entry again.
		enter(rem, rem.tfRemFilter, "*");
		waitFor(() -> names(rem.mlRemFiles).containsAll(Arrays.asList("sub", "a.txt", "b.bin")), "the plain listing");
		// Column 3 is sorted ascending; with no dates in the listing, the rows stay in name order.
		EventQueue.invokeAndWait(() -> rem.mlRemFiles.sort(3, true));
		assertEquals(Arrays.asList("a.txt", "b.bin", "sub"), names(rem.mlRemFiles));

		// Open tries an entry of unknown type as a folder first, then fetches it as a file
		select(rem.mlRemFiles, "a.txt");
		act(rem, rem, "124");
		press("OK");
		press("OK");
		// The file lands under home/ftpb and ends in CR LF, as the *.txt template's ASCII transfer
		// writes it.
		assertEquals("a\r\n", read(new File(home, "ftpb/a.txt")));
	}

	@Test
	void ftpsConnectSendAndReceive() throws Exception
	{
		serve(true, "a.txt", "x\ny\n");
		write(new File(home, "up.bin"), "u\r\n");
		// bFTPSSLsecure makes the session use the fixture's explicit TLS.
		FtpbPanel panel = start("bFTPSSLsecure=true\n");
		PnlHostBrws rem = panel.remPnl;
		run(panel, 132);
		waitFor(() -> names(rem.mlRemFiles).contains("a.txt"), "the start folder");
		assertTrue(rem.getLabel().contains("SSL"), rem.getLabel());
		assertTrue(panel.tfLogWin.getText().contains("AUTH TLS"));
		// PROT P in the log shows the data channel was protected as well as the control channel.
		assertTrue(panel.tfLogWin.getText().contains("PROT P"));

		select(rem.mlRemFiles, "a.txt");
		run(panel, 119);
		// The LF-only text comes back with CR LF, as ASCII for *.txt.
		assertEquals("x\r\ny\r\n", read(new File(home, "a.txt")));
		select(panel.mlLclFiles, "up.bin");
		run(panel, 118);
		// up.bin is not matched by the template, so its bytes arrive as sent.
		assertEquals("u\r\n", read(new File(root, "library/up.bin")));
	}

	@Test
	void remoteNewRenameDeleteAndOpen() throws Exception
	{
		serve(false, "a.txt", "hi\n", "my notes.txt", "n", "full/f1.txt", "1", "full/inner/f2.txt", "2");
		FtpbPanel panel = start("");
		PnlHostBrws rem = panel.remPnl;
		run(panel, 132);

		act(rem, rem, "122");
		type(dialog(), "made");
		press("Ok");
		waitFor(() -> names(rem.mlRemFiles).contains("made"), "the new folder");
		assertTrue(new File(root, "library/made").isDirectory());

		select(rem.mlRemFiles, "made");
		act(rem, rem, "125");
		type(dialog(), "renamed");
		press("Ok");
		waitFor(() -> names(rem.mlRemFiles).contains("renamed") && !names(rem.mlRemFiles).contains("made"), "the renamed folder");
		assertTrue(new File(root, "library/renamed").isDirectory());

		select(rem.mlRemFiles, "full");
		// full holds a file and a nested folder with a file; Yes must remove all of it.
		act(rem, rem, "126");
		press("Yes");
		waitFor(() -> !names(rem.mlRemFiles).contains("full"), "the deleted folder");
		assertFalse(new File(root, "library/full").exists());

		// Open downloads into the temporary folder, then runs it: not executable here
		select(rem.mlRemFiles, "a.txt");
		act(rem, rem, "124");
		press("OK");
		assertEquals("hi\r\n", read(new File(home, "ftpb/a.txt")));

		// a name with a space is run as one file
		select(rem.mlRemFiles, "my notes.txt");
		act(rem, rem, "124");
		press("OK");
		// The status shows the run path with the closing quote right after the name, so the space
		// did not split it.
		assertTrue(status(panel).contains(File.separator + "my notes.txt\""), status(panel));
	}

	@Test
	void sendAndReceiveInEachMode() throws Exception
	{
		serve(false, "t.txt", "a\nb\n", "d.bin", "a\nb\n", "dir/x.txt", "x\n", "dir/deep/y.bin", "y\n");
		write(new File(home, "up/l.txt"), "1\n2\n");
		write(new File(home, "up/sub/z.bin"), "z\r\n");
		// This extra line follows the common bUsePasvMode=true.
		FtpbPanel panel = start("bUsePasvMode=false\n");
		PnlHostBrws rem = panel.remPnl;
		run(panel, 132);

		// Auto: the template makes *.txt ASCII; Select All takes the folder as well
		waitFor(() -> names(rem.mlRemFiles).contains("dir"), "the start folder");
		act(rem, rem, "127");
		run(panel, 119);
		// In Auto, *.txt files gain CR LF while *.bin bytes are kept, including inside the folder
		// and its subfolder.
		assertEquals("a\r\nb\r\n", read(new File(home, "t.txt")));
		assertEquals("a\nb\n", read(new File(home, "d.bin")));
		assertEquals("x\r\n", read(new File(home, "dir/x.txt")));
		assertEquals("y\n", read(new File(home, "dir/deep/y.bin")));

		// an existing file asks: No keeps it, Yes replaces it
		mode(panel, panel.miBinary);
		select(rem.mlRemFiles, "t.txt");
		// startThrd hands back the worker, which waits on the replace question while this thread
		// presses the answer; join then waits up to 30 seconds.
		Thread thrd = panel.startThrd(119);
		press("No");
		thrd.join(30000);
		assertEquals("a\r\nb\r\n", read(new File(home, "t.txt")));
		thrd = panel.startThrd(119);
		press("Yes");
		thrd.join(30000);
		// Binary brings the raw LF text over the earlier ASCII copy.
		assertEquals("a\nb\n", read(new File(home, "t.txt")));
		mode(panel, panel.miAscii);
		select(rem.mlRemFiles, "d.bin");
		thrd = panel.startThrd(119);
		// In ASCII the same LF bytes of d.bin arrive with CR LF.
		press("Yes to all");
		thrd.join(30000);
		assertEquals("a\r\nb\r\n", read(new File(home, "d.bin")));

		// send a whole folder in Binary, a file in Ascii
		mode(panel, panel.miBinary);
		// Command 117, which the local-side tests use to apply the local path and filter fields,
		// runs before up is selected.
		run(panel, 117);
		select(panel.mlLclFiles, "up");
		run(panel, 118);
		assertEquals("1\n2\n", read(new File(root, "library/up/l.txt")));
		assertEquals("z\r\n", read(new File(root, "library/up/sub/z.bin")));
		mode(panel, panel.miAscii);
		write(new File(home, "s.bin"), "1\n2\n");
		run(panel, 117);
		select(panel.mlLclFiles, "s.bin");
		run(panel, 118);
		assertTrue(panel.tfLogWin.getText().contains("TYPE A"));
		// The server runs in this JVM, so its ASCII store uses the same separator as
		// System.lineSeparator(); TYPE A in the log shows ASCII was requested.
		assertEquals("1" + System.lineSeparator() + "2" + System.lineSeparator(), read(new File(root, "library/s.bin")));
	}

	@Test
	void confirmAutoReplaceAndAbort() throws Exception
	{
		serve(false, "a.bin", "new");
		// 64 << 20 is 67,108,864 zero bytes, large enough with 1024-byte packets for the abort to
		// land mid-transfer.
		Files.write(new File(root, "library/big.bin").toPath(), new byte[64 << 20]);
		write(new File(home, "b.bin"), "old");
		FtpbPanel panel = start("bConfirm=true\nbAutoReplace=true\niPktSize=1024\n");
		PnlHostBrws rem = panel.remPnl;
		run(panel, 132);

		// the name is asked for; the existing file is replaced without a question
		select(rem.mlRemFiles, "a.bin");
		Thread thrd = panel.startThrd(119);
		// bConfirm asks for the local name. b.bin sends the download over the existing file, which
		// bAutoReplace overwrites without asking.
		type(dialog(), "b.bin");
		press("Ok");
		thrd.join(30000);
		assertEquals("new", read(new File(home, "b.bin")));

		// Abort during a download removes the partial file
		File big = new File(home, "big.bin");
		select(rem.mlRemFiles, "big.bin");
		thrd = panel.startThrd(119);
		press("Ok");
		// Abort is fired only once bytes are on disk, so it hits a running download.
		waitFor(() -> big.length() > 0, "the download to begin");
		// act fires command 131 on the panel without waiting, since the Yes confirmation follows.
		act(panel, panel, "131");
		press("Yes");
		thrd.join(30000);
		assertFalse(thrd.isAlive());
		assertFalse(big.exists());
	}

	@Test
	void wrongPasswordOrUnknownHostLeavesUnconnected() throws Exception
	{
		// No files are needed; only the login or the host lookup is under test.
		serve(false);
		for (String wrong : new String[] {"password=wrong\n", "srvName=no.such.host.invalid\n"})
		{
			// The extra m_bAutoconn=false follows the common true one; the connect is then started
			// by hand with 101, and its error dialog is answered with OK.
			FtpbPanel panel = start(wrong + "m_bAutoconn=false\n");
			Thread thrd = panel.startThrd(101);
			press("OK");
			thrd.join(30000);
			assertTrue(panel.miConnect.isEnabled());
			assertFalse(panel.miDisconnect.isEnabled());
			assertEquals(0, panel.remPnl.mlRemFiles.getNumberOfRows());
			close(panel);
		}
		// 530 is the FTP reply for a refused login; index 0 is the wrong-password run and index 1
		// the unknown-host run.
		assertTrue(status(panels.get(0)).contains("530"), status(panels.get(0)));
		assertTrue(panels.get(0).tfLogWin.getText().contains("530"));
		assertTrue(status(panels.get(1)).contains("no.such.host.invalid"), status(panels.get(1)));
	}
}
