/*
 * Checks the session's launcher-side dialogs and lifecycle through FtpbPanel: the login prompt
 * before connecting, the settings editor and who may use it, the about and help commands, and exit
 * by menu or window close. Dialogs are found and answered from the test thread while worker
 * threads wait on them. A fixture server is started only where a real login is needed, and
 * tearDown closes the panel before stopping it.
 */
package hob.ftpb;

import static hob.ftpb.SessionFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import hob.tools.CHM;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The launcher's parts of the session: login prompt, settings editor, about box, exit. */
class LauncherTest
{
	@TempDir
	File home;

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

	/**
	 * Text fields are indexed in the order collect finds them, which the login prompt fills as
	 * user, password, host.
	 */
	static void setField(Dialog dlg, int index, String text) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			Vector<TextField> fields = new Vector<>();
			collect(dlg, fields);
			fields.get(index).setText(text);
		});
	}

	/**
	 * Walks the components in the order getComponents lists them, descending into each nested
	 * container where it appears.
	 */
	static void collect(java.awt.Container cont, Vector<TextField> fields)
	{
		for (java.awt.Component c : cont.getComponents())
			if (c instanceof TextField)
				fields.add((TextField) c);
			else if (c instanceof java.awt.Container)
				collect((java.awt.Container) c, fields);
	}

	@Test
	void loginPromptCancelStopsAndOkConnectsToTheTypedServer() throws Exception
	{
		File root = new File(home, "srv");
		root.mkdir();
		server = FtpServerFixture.start(root, false);
		panel = open(home, settings("srvName=nohost.invalid\niFTPport=" + server.port
				+ "\nbPrompt=true\nloginAs=tester\npassword=wrong\n"), "1");
		Thread thrd = panel.startThrd(101);
		Dialog dlg = dialog();
		Vector<TextField> fields = new Vector<>();
		collect(dlg, fields);
		assertEquals("tester", fields.get(0).getText());
		assertEquals("wrong", fields.get(1).getText());
		assertEquals("nohost.invalid", fields.get(2).getText());
		// Cancel must end the connect thread within 10 seconds without connecting, leaving status
		// 0.
		press("Cancel");
		thrd.join(10000);
		assertFalse(thrd.isAlive(), "the connect goes on after cancel");
		assertEquals(0, panel.getStatus());

		thrd = panel.startThrd(101);
		dlg = dialog();
		setField(dlg, 1, "secret");
		setField(dlg, 2, "127.0.0.1");
		press("OK");
		thrd.join(30000);
		assertEquals(2, panel.getStatus());
	}

	@Test
	void settingsEditorStoresAndTellsTheSessionHiddenWhenReadOnlyRefusedForOthers() throws Exception
	{
		panel = open(home, settings("srvName=old.host\nlibrary=/a\nMacro=7\n"), "1");
		File file = new File(home, "launch.hxml");
		menu(panel, 103);
		TextArea ta = find(dialog(), TextArea.class);
		assertTrue(ta.getText().contains("srvName=old.host\n"), ta.getText());
		EventQueue.invokeAndWait(() -> ta.setText(ta.getText().replace("old.host", "new.host")));
		// Cancel leaves both the session data and launch.hxml untouched.
		press("Cancel");
		assertEquals("old.host", panel.sData.srvName);
		assertFalse(Files.readString(file.toPath()).contains("new.host"));

		menu(panel, 103);
		TextArea ta2 = find(dialog(), TextArea.class);
		EventQueue.invokeAndWait(() -> ta2.setText(ta2.getText().replace("old.host", "new.host")
				.replace("library=/a", "library=/b")));
		press("OK");
		assertEquals("new.host", panel.sData.srvName);
		assertEquals("/b", panel.sData.library);
		assertEquals(7, panel.sData.iMacro);
		// The saved session lives in launch.hxml under node S\1 for session ID 1; Macro=7 survives
		// alongside the edited lines.
		hob.tools.PNode node = CHM.getPNode(file.getPath()).getNode("S\\1");
		assertEquals("new.host", node.readString("srvName", null));
		assertEquals("7", node.readString("Macro", null));
		close(panel);

		// With ReadOnly=true, no Communication menu item may be the settings item.
		panel = open(home, "ReadOnly=true\n" + settings(""), "1");
		for (int i = 0; i < panel.mComm.getItemCount(); i++)
			assertNotSame(panel.miSettings, panel.mComm.getItem(i));
		close(panel);

		panel = open(home, settings("Member=other\n"), "1");
		menu(panel, 103);
		Dialog dlg = dialog();
		// For another member's session only a message box appears, closed with OK.
		assertNull(find(dlg, TextArea.class), "the editor opened for another member's session");
		press("OK");
	}

	@Test
	void aboutShowsTheSessionNameAndHelpFailsHarmlessly() throws Exception
	{
		panel = open(home, settings(""), "1");
		menu(panel, 108);
		assertEquals("Test", find(dialog(), Label.class).getText());
		press("OK");
		// Help runs on the event thread and is waited for; the test passes when no exception comes
		// out of it.
		EventQueue.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "107")));
	}

	@Test
	void exitAndWindowCloseDisconnectSaveAndClose() throws Exception
	{
		File root = new File(home, "srv");
		root.mkdir();
		server = FtpServerFixture.start(root, false);
		String lines = settings("srvName=127.0.0.1\niFTPport=" + server.port + "\nloginAs=tester\npassword=secret\n");
		panel = open(home, lines, "1");
		Vector<Integer> states = new Vector<>();
		// The listener records every status change, so the last one can be checked after exit.
		panel.notifyStatus(s -> states.add(s.getStatus()));
		run(panel, 101);
		assertEquals(2, panel.getStatus());
		run(panel, 100);
		assertNull(panel.ftps);
		// Exit must drop the connection, set status 6 and dispose the window; userset.hxml then
		// has the section for user tester and session 1.
		assertEquals(6, panel.getStatus());
		assertEquals(6, states.lastElement().intValue());
		assertFalse(panel.getWin().isDisplayable());
		File userset = new File(home, "userset.hxml");
		assertTrue(Files.readString(userset.toPath()).contains("[JTE\\tester\\1\\Session]"));

		// Deleted so that the window close below must write it again.
		userset.delete();
		panel = open(home, lines, "1");
		Frame frame = (Frame) panel.getWin();
		EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals(6, panel.getStatus());
		assertFalse(frame.isDisplayable());
		assertTrue(userset.exists());
	}
}
