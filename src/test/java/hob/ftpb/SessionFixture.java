package hob.ftpb;

import hob.lau.JLaunch;
import hob.tools.CHM;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Builds the session as the launcher does, over a settings file in a temporary home folder, and
 * answers its dialogs as a user would.
 */
class SessionFixture
{
	/** Writes the settings, makes home the user's folder and opens the session's window. */
	static FtpbPanel open(File home, String settings, String sessionID) throws Exception
	{
		// Set before the settings are loaded, so the session built from them already has the
		// temporary folder as the user's home.
		CHM.m_OurHome = home.getPath();
		File file = new File(home, "launch.hxml");
		Files.writeString(file.toPath(), settings);
		FtpbPanel panel = JLaunch.load(file.getPath(), sessionID);
		// Shown on the event thread and waited for, so the window is showing when the panel is
		// returned.
		EventQueue.invokeAndWait(() -> panel.getWin().setVisible(true));
		return panel;
	}

	/** Settings of one session with ID 1, and the given lines in its node. */
	static String settings(String sessionLines)
	{
		// Root values come first, then the node of session 1. The "\\" in the source is one
		// backslash, so the node line is [S\1]. Each session line must end in "\n", as the root
		// lines do.
		return "LUName=cn=tester\nLUPwd=secret\nLUMID=tester\nSessions=1\n[S\\1]\nName=Test\n" + sessionLines;
	}

	/** Runs a command of the session's worker and waits for its end. */
	static void run(FtpbPanel panel, int cmd) throws Exception
	{
		Thread thrd = panel.startThrd(cmd);
		// One minute at most, so a worker that hangs fails the test instead of blocking it.
		thrd.join(60000);
		if (thrd.isAlive())
			throw new AssertionError("command " + cmd + " did not end");
		// The empty task runs after everything the worker queued on the event thread, so the panel
		// shows the result before the caller checks it.
		EventQueue.invokeAndWait(() -> { });
	}

	/** Starts a menu command the way its menu item does, on the event thread. */
	static void menu(FtpbPanel panel, int cmd)
	{
		// invokeLater, not invokeAndWait: a modal dialog opened by the command blocks the event
		// call until it closes, and the caller must be free to answer it.
		EventQueue.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "" + cmd)));
	}

	/**
	 * Polls every 50 ms off the event thread and fails after 30 s. Once the condition holds, it
	 * flushes the event queue so the display is up to date.
	 */
	static void waitFor(BooleanSupplier condition, String what) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
		EventQueue.invokeAndWait(() -> { });
	}

	/** The modal dialog that is showing, waited for. */
	static Dialog dialog() throws Exception
	{
		// An array, because the lambda can only capture an effectively final variable. If several
		// modal dialogs show, the last one listed is taken.
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal())
					found[0] = (Dialog) w;
			return found[0] != null;
		}, "a dialog");
		return found[0];
	}

	/** Types text into the dialog's first text field. */
	static void type(Dialog dlg, String text) throws Exception
	{
		EventQueue.invokeAndWait(() -> find(dlg, TextField.class).setText(text));
	}

	/** Presses the button of the showing dialog whose label is given. */
	static void press(String label) throws Exception
	{
		Dialog dlg = dialog();
		Button button = button(dlg, label);
		if (button == null)
			throw new AssertionError("no button " + label + " in " + dlg.getTitle());
		EventQueue.invokeAndWait(() -> button.dispatchEvent(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand())));
		// The press counts as done only once the dialog has closed, so a following dialog() call
		// cannot find this one again.
		waitFor(() -> !dlg.isShowing(), "the dialog to close");
	}

	/**
	 * Depth-first search; the label is trimmed and compared ignoring case. Returns null when no
	 * button matches.
	 */
	static Button button(Container cont, String label)
	{
		for (Component c : cont.getComponents())
		{
			if (c instanceof Button && ((Button) c).getLabel().trim().equalsIgnoreCase(label))
				return (Button) c;
			if (c instanceof Container && button((Container) c, label) != null)
				return button((Container) c, label);
		}
		return null;
	}

	/**
	 * Depth-first search, returning the first component of the type, containers included; null
	 * when none.
	 */
	static <T> T find(Container cont, Class<T> type)
	{
		for (Component c : cont.getComponents())
		{
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container && find((Container) c, type) != null)
				return find((Container) c, type);
		}
		return null;
	}

	/** Closes the session as the window's close box does. */
	static void close(FtpbPanel panel) throws Exception
	{
		// Status 6 is the status at which JLaunch.main exits, so a session already at 6 is not
		// closed again.
		if (panel.getStatus() != 6)
			EventQueue.invokeAndWait(() -> panel.close());
	}
}
