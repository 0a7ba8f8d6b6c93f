/*
 * Runs macros and synchronisation end to end. open writes the session settings together with macro
 * sections, play picks a macro from the Play dialog, and the macro thread then works against the
 * fixture server while the test answers its questions. Files are given set modification times so
 * the sync tests can check that only newer or missing files cross in each direction, with and
 * without subfolders. ended checks that a macro thread has finished and that the panel is back to
 * its idle macro state.
 */
package hob.ftpb;

import static hob.ftpb.SessionFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import hob.tools.CHM;

import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Macros and synchronisation of the session, against a local FTP server. */
class MacroSyncTest
{
	static final ResourceBundle RES = CHM.getResourceBundle("hob.ftpb.res.ResFTPB");
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@TempDir
	File home;
	/**
	 * root is the server's folder, kept apart from the session home.
	 */
	@TempDir
	File root;

	FtpbPanel panel;
	FtpServerFixture server;

	@AfterEach
	void tearDown() throws Exception
	{
		if (panel != null)
			close(panel);
		if (server != null)
			server.stop();
	}

	/** Opens the session with the macros (ID and lines), and with a server when asked. */
	FtpbPanel open(boolean ftp, String sessionLines, String macros) throws Exception
	{
		String srv = "";
		if (ftp)
		{
			server = FtpServerFixture.start(root, false);
			// bAutoReplace lets downloads replace local files without asking.
			srv = "srvName=127.0.0.1\niFTPport=" + server.port + "\nloginAs=tester\npassword=secret\nbAutoReplace=true\n";
		}
		// Turns each macro section into its ID and a comma: sections [P\10] and [P\11] give
		// "10,11,", and an empty macros string gives an empty list. A section body is matched up
		// to the next [, so macro lines must not contain one.
		String ids = macros.replaceAll("(?s)\\[P\\\\(\\d+)\\][^\\[]*", "$1,");
		return panel = SessionFixture.open(home, "Macros=" + ids + "\n" + settings(srv + sessionLines) + macros, "1");
	}

	static String macro(int id, String name, String... lines)
	{
		// Lines holds the count, followed by one numbered key per line starting from 0.
		StringBuilder sb = new StringBuilder("[P\\" + id + "]\nName=" + name + "\nLines=" + lines.length + "\n");
		for (int i = 0; i < lines.length; i++)
			sb.append(i).append('=').append(lines[i]).append('\n');
		return sb.toString();
	}

	/** Macro → Play, choosing the preselected macro; returns the macro thread. */
	Thread play() throws Exception
	{
		menu(panel, 104);
		// The button is found by the resource string under that key, so the test does not depend
		// on the display language.
		press(CHM.getResourceString(RES, "\u0100"));
		waitFor(() -> panel.g_ThrdMcr != null, "the macro thread");
		return panel.g_ThrdMcr;
	}

	void ended(Thread mcr) throws Exception
	{
		mcr.join(30000);
		assertFalse(mcr.isAlive(), "the macro did not end");
		waitFor(() -> panel.miPlay.isEnabled(), "Play enabled");
		// 0 is the state the panel shows with no macro, as withNoMacrosPlaySaysSo checks.
		assertEquals(0, panel.g_nMcrState);
	}

	static File write(File file, String text, long time) throws Exception
	{
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		file.setLastModified(time);
		return file;
	}

	static String read(File file) throws Exception
	{
		// null for a missing file lets asserts tell an absent file from an empty one.
		return file.exists() ? Files.readString(file.toPath()) : null;
	}

	String status()
	{
		// Only the newest status line.
		return panel.tfStatusInfo.getItem(panel.tfStatusInfo.getItemCount() - 1);
	}

	@Test
	void withNoMacrosPlaySaysSo() throws Exception
	{
		open(false, "", "");
		menu(panel, 104);
		assertNull(find(dialog(), List.class), "a macro list opened");
		press("OK");
		assertEquals(0, panel.g_nMcrState);
		assertTrue(panel.miPlay.isEnabled());
	}

	@Test
	void playListsSortedRunsTheChosenMacroAndAsksAfterAFailure() throws Exception
	{
		String lcl = new File(home, "lcl").getPath() + File.separator;
		write(new File(lcl + "up.txt"), "up", System.currentTimeMillis());
		write(new File(root, "down.txt"), "down", System.currentTimeMillis());
		write(new File(lcl + "sync/s.txt"), "s", System.currentTimeMillis());
		// Macro 10 is offered but never played, so other must not appear.
		open(true, "Macro=11\n", macro(10, "Another", "QuoteCmd(\"MKD other\")")
				+ macro(11, "Mine", "SendFile(\"" + lcl + "up.txt\", \"in/up.txt\", \"Binary\")",
						"Wait", "ReceiveFile(\"" + lcl + "got/down.txt\", \"down.txt\", \"Auto\")",
						"Wait(200 Milliseconds)", "QuoteCmd(\"MKD quoted\")",
						"Synchronize(\"" + lcl + "sync\", \"/mirror/\", \"To remote\")",
						"Wait(0 Seconds)", "QuoteCmd(\"MKD never\")"));
		run(panel, 101);
		menu(panel, 104);
		List list = find(dialog(), List.class);
		// Both macros are offered by name, with Mine, the Macro=11 choice, preselected at index 1.
		assertArrayEquals(new String[] { "Another", "Mine" }, list.getItems());
		assertEquals(1, list.getSelectedIndex());
		press(CHM.getResourceString(RES, "\u0100"));
		waitFor(() -> panel.g_ThrdMcr != null, "the macro thread");
		Thread mcr = panel.g_ThrdMcr;
		press("Yes"); // the bare Wait is an unknown command: go on
		press("No"); // Wait(0 Seconds) fails: stop
		ended(mcr);
		assertEquals("up", read(new File(root, "in/up.txt")));
		assertEquals("down", read(new File(lcl + "got/down.txt")));
		assertTrue(new File(root, "quoted").isDirectory());
		// The sync step sent the local sync folder to /mirror/ before the failing wait stopped the
		// macro, so never was not made.
		assertEquals("s", read(new File(root, "mirror/s.txt")));
		assertFalse(new File(root, "never").exists());
		assertFalse(new File(root, "other").exists());
	}

	@Test
	void pauseHoldsTheMacroResumeGoesOnStopEndsIt() throws Exception
	{
		open(false, "Macro=5\n", macro(5, "Waits", "Wait(1 Seconds)", "Wait(30 Seconds)"));
		Thread mcr = play();
		menu(panel, 105);
		// State 3 while paused. For 1.5 seconds, longer than the first 1-second wait, the macro
		// must not reach the second wait.
		waitFor(() -> panel.g_nMcrState == 3, "pause");
		Thread.sleep(1500);
		assertFalse(status().startsWith("Wait 30"), "the macro went on while paused: " + status());
		menu(panel, 105);
		waitFor(() -> status().startsWith("Wait 30"), "the macro to resume");
		long start = System.currentTimeMillis();
		// Stop runs on its own worker; an end well under 10 seconds shows it cut the 30-second
		// wait short.
		panel.startThrd(106);
		ended(mcr);
		assertTrue(System.currentTimeMillis() - start < 10000, "stop did not end the wait");
	}

	@Test
	void startMacroRunsAfterTheAutomaticConnect() throws Exception
	{
		open(true, "m_bAutoconn=true\nStartMacro=3\n", macro(3, "Start", "QuoteCmd(\"MKD started\")"));
		Thread thrd = panel.startThrd(132);
		thrd.join(30000);
		assertFalse(thrd.isAlive());
		assertEquals(2, panel.getStatus());
		// With StartMacro=3, the macro runs once the automatic connect by 132 is done and makes
		// started.
		assertTrue(new File(root, "started").isDirectory());
	}

	@Test
	void syncSendsAndFetchesOnlyNewerOrMissingWithAndWithoutSubfolders() throws Exception
	{
		long now = System.currentTimeMillis();
		File lcl = new File(home, "lcl");
		write(new File(lcl, "new.txt"), "L", now);
		write(new File(lcl, "newer.txt"), "L", now);
		// newer.txt is newer locally and older.txt is newer on the server, while new.txt, sub and
		// rsub each exist on one side only.
		write(new File(root, "newer.txt"), "R", now - 3 * DAY);
		write(new File(lcl, "older.txt"), "L", now - 3 * DAY);
		write(new File(root, "older.txt"), "R", now - DAY);
		write(new File(lcl, "sub/deep.txt"), "L", now);
		write(new File(root, "rsub/rdeep.txt"), "R", now);
		open(true, "", "");
		run(panel, 101);
		EventQueue.invokeAndWait(() -> {
			panel.tfLclFolder.setText(lcl.getPath() + File.separator);
			panel.itemStateChanged(new ItemEvent(panel.miIncludeSubdirs, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.DESELECTED));
		});
		assertFalse(panel.g_bIncludeSubdirs);

		// To remote without subfolders: new and newer go up, older stays R, and sub is not made.
		run(panel, 133);
		assertEquals(RES.getString("\u016f"), status());
		assertEquals("L", read(new File(root, "new.txt")));
		assertEquals("L", read(new File(root, "newer.txt")));
		assertEquals("R", read(new File(root, "older.txt")));
		assertFalse(new File(root, "sub").exists());

		// stale.txt is newer locally, so fetching must keep it while older.txt comes down.
		write(new File(lcl, "stale.txt"), "L", now - DAY);
		write(new File(root, "stale.txt"), "R", now - 3 * DAY);
		run(panel, 134);
		assertEquals(RES.getString("\u0170"), status());
		assertEquals("L", read(new File(lcl, "stale.txt")));
		assertEquals("R", read(new File(lcl, "older.txt")));
		assertFalse(new File(lcl, "rsub").exists());

		EventQueue.invokeAndWait(() -> panel.itemStateChanged(
				new ItemEvent(panel.miIncludeSubdirs, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED)));
		// With subfolders on, each direction also carries the one-sided folders.
		run(panel, 133);
		assertEquals("L", read(new File(root, "sub/deep.txt")));
		run(panel, 134);
		assertEquals("R", read(new File(lcl, "rsub/rdeep.txt")));
	}
}
