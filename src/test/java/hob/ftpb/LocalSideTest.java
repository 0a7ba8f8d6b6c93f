/*
 * Covers the session's local side with no server connected: the window and menus at start,
 * locale-dependent menu labels, browsing, filtering and sorting the local list, making, renaming
 * and deleting entries, and saving user settings on close. Each test opens the session on the
 * temporary home folder and runs command 132 through start. Commands that open dialogs run on
 * worker threads from startThrd, which the test answers and then joins.
 */
package hob.ftpb;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start and the local side of the session, as the launcher builds it. */
class LocalSideTest
{
	@TempDir
	File home;

	FtpbPanel panel;

	@AfterEach
	void tearDown() throws Exception
	{
		if (panel != null)
			SessionFixture.close(panel);
		// Tests change the JVM-wide default locale, so it is put back to English for the next
		// test.
		Locale.setDefault(Locale.ENGLISH);
	}

	FtpbPanel start() throws Exception
	{
		// Unlike the other session tests, no session ID is passed here.
		panel = SessionFixture.open(home, SessionFixture.settings("srvName=localhost\n"), null);
		SessionFixture.run(panel, 132);
		return panel;
	}

	String[] names()
	{
		// Reads column 0 of every row: the entry names in displayed order.
		String[] names = new String[panel.mlLclFiles.getNumberOfRows()];
		for (int i = 0; i < names.length; i++)
			names[i] = panel.mlLclFiles.getCellText(i, 0);
		return names;
	}

	int row(String name)
	{
		// Gives -1 when the name is not listed.
		return java.util.Arrays.asList(names()).indexOf(name);
	}

	@Test
	void startShowsMenusAndTheHomeFolderFoldersFirst() throws Exception
	{
		Files.writeString(new File(home, "a.txt").toPath(), "a");
		new File(home, "zdir").mkdir();
		start();
		Frame frame = (Frame) panel.getWin();
		assertEquals("Test", frame.getTitle());
		String[] menus = new String[frame.getMenuBar().getMenuCount()];
		for (int i = 0; i < menus.length; i++)
			menus[i] = frame.getMenuBar().getMenu(i).getLabel();
		assertArrayEquals(new String[] { "File", "Communication", "Macro", "Synchronize", "Help" }, menus);
		assertEquals(home.getPath() + File.separator, panel.tfLclFolder.getText());
		// zdir comes first although a.txt sorts earlier by name, because folders lead the list.
		assertEquals("zdir", panel.mlLclFiles.getCellText(0, 0));
		assertEquals("Folder", panel.mlLclFiles.getCellText(0, 2));
		// Column 1 is the size: the one-byte file shows 1.
		assertEquals("1", panel.mlLclFiles.getCellText(row("a.txt"), 1));
	}

	@Test
	void menusFollowTheLocaleAndFallBackToEnglish() throws Exception
	{
		Locale.setDefault(Locale.GERMAN);
		start();
		// German resources exist; Japanese ones do not, so the English labels are used.
		assertEquals("Datei", ((Frame) panel.getWin()).getMenuBar().getMenu(0).getLabel());
		SessionFixture.close(panel);
		Locale.setDefault(Locale.JAPANESE);
		start();
		assertEquals("File", ((Frame) panel.getWin()).getMenuBar().getMenu(0).getLabel());
	}

	@Test
	void localBrowsing() throws Exception
	{
		File sub = new File(home, "sub");
		sub.mkdir();
		Files.writeString(new File(sub, "b.txt").toPath(), "bb");
		Files.writeString(new File(sub, "c.log").toPath(), "c");
		new File(sub, "inner").mkdir();
		start();

		// double click opens the folder
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.setSelectedRow(row("sub")));
		SessionFixture.run(panel, 113);
		assertEquals(sub.getPath() + File.separator, panel.tfLclFolder.getText());
		// b.txt, c.log and inner.
		assertEquals(3, names().length);

		// filter, then a heading click sorts by name and a second click reverses
		panel.tfLclFilter.setText("*.txt");
		SessionFixture.run(panel, 117);
		// The *.txt filter keeps the folder inner and hides c.log.
		assertArrayEquals(new String[] { "inner", "b.txt" }, names());
		panel.tfLclFilter.setText("*.*");
		SessionFixture.run(panel, 117);
		// folders stay first in either order
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.sort(0, true));
		assertArrayEquals(new String[] { "inner", "b.txt", "c.log" }, names());
		// Descending name order swaps only the files; inner stays on top.
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.sort(0, false));
		assertArrayEquals(new String[] { "inner", "c.log", "b.txt" }, names());

		EventQueue.invokeAndWait(() -> panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "116")));
		// Command 116 selects all three rows.
		assertEquals(3, panel.mlLclFiles.getSelectedRows().length);

		// Back goes to the parent, the path field + Enter to the folder typed
		SessionFixture.run(panel, 109);
		assertEquals(home.getPath() + File.separator, panel.tfLclFolder.getText());
		panel.tfLclFolder.setText(sub.getPath() + File.separator + "inner");
		SessionFixture.run(panel, 117);
		// inner is empty, so the list has no rows.
		assertEquals(0, names().length);
	}

	@Test
	void localNewRenameDelete() throws Exception
	{
		File full = new File(home, "full");
		new File(full, "deep").mkdirs();
		Files.writeString(new File(full, "deep/x.txt").toPath(), "x");
		start();

		// The worker waits on the name dialog, so it runs apart from this thread, which types the
		// name and presses Ok.
		Thread worker = panel.startThrd(111);
		SessionFixture.type(SessionFixture.dialog(), "made");
		SessionFixture.press("Ok");
		worker.join(30000);
		assertTrue(new File(home, "made").isDirectory());
		// The list is refreshed after the worker, so the row is waited for before it is selected.
		SessionFixture.waitFor(() -> row("made") >= 0, "the new folder in the list");

		EventQueue.invokeAndWait(() -> panel.mlLclFiles.setSelectedRow(row("made")));
		worker = panel.startThrd(114);
		SessionFixture.type(SessionFixture.dialog(), "renamed");
		SessionFixture.press("Ok");
		worker.join(30000);
		assertTrue(new File(home, "renamed").isDirectory());
		assertFalse(new File(home, "made").exists());

		// No keeps the entry, Yes deletes a folder with all its content
		SessionFixture.waitFor(() -> row("renamed") >= 0, "the renamed folder in the list");
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.setSelectedRow(row("full")));
		worker = panel.startThrd(115);
		// No must leave the folder in place; the list is then waited for again before the second
		// try.
		SessionFixture.press("No");
		worker.join(30000);
		assertTrue(full.exists());
		SessionFixture.waitFor(() -> row("full") >= 0, "the list");
		EventQueue.invokeAndWait(() -> panel.mlLclFiles.setSelectedRow(row("full")));
		worker = panel.startThrd(115);
		SessionFixture.press("Yes");
		worker.join(30000);
		assertFalse(full.exists());
	}

	@Test
	void closingSavesTheUserSettingsAndTheNextStartRestoresThem() throws Exception
	{
		start();
		EventQueue.invokeAndWait(() -> {
			panel.getWin().setBounds(40, 50, 700, 500);
			// Selecting Binary and clearing Include subfolders sets the states that the next start
			// must restore.
			panel.itemStateChanged(new ItemEvent(panel.miBinary, ItemEvent.ITEM_STATE_CHANGED, panel.miBinary, ItemEvent.SELECTED));
			panel.itemStateChanged(new ItemEvent(panel.miIncludeSubdirs, ItemEvent.ITEM_STATE_CHANGED, panel.miIncludeSubdirs, ItemEvent.DESELECTED));
		});
		SessionFixture.close(panel);
		assertEquals(6, panel.getStatus());
		assertTrue(new File(home, "userset.hxml").isFile());

		start();
		// Window bounds, Binary over Auto, and the subfolder choice all come back from
		// userset.hxml.
		assertEquals(new java.awt.Rectangle(40, 50, 700, 500), panel.getWin().getBounds());
		assertTrue(panel.miBinary.getState());
		assertFalse(panel.miAuto.getState());
		assertFalse(panel.miIncludeSubdirs.getState());
	}
}
