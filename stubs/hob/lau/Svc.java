/*
 * Replacement for hob.lau.Svc of the launcher: the login of an FTP session.
 */
package hob.lau;

import hob.tools.AHM;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Svc
{
	/**
	 * The login {user, password, -, server}: the stored one, where an empty loginAs takes the
	 * launcher user's; with bPrompt the user confirms or changes it, null when cancelled.
	 */
	public static String[] getFTPUnPw(Frame frame, String loginAs, String password, String srvName, boolean bPrompt,
			int id, boolean bSSH, String userName, String userPwd)
	{
		String[] login = loginAs == null || loginAs.length() == 0
				? new String[] { userName, userPwd, "", srvName }
				: new String[] { loginAs, password, "", srvName };
		if (bPrompt)
			return prompt(frame, login);
		return login;
	}

	/**
	 * A modal login dialog with user, password and server, prefilled from the login; the typed
	 * values after OK, null after Cancel or closing.
	 */
	protected static String[] prompt(Frame frame, final String[] login)
	{
		final Dialog dlg = new Dialog(frame, "Login", true);
		final TextField[] fields = { new TextField(login[0], 24), new TextField(login[1], 24), new TextField(login[3], 24) };
		fields[1].setEchoChar('*');
		Panel form = new Panel(new GridLayout(0, 2, 5, 5));
		String[] labels = { "User", "Password", "Server" };
		for (int i = 0; i < fields.length; i++)
		{
			form.add(new Label(labels[i]));
			form.add(fields[i]);
		}
		dlg.add(form, "Center");
		if (!showOkCancel(dlg, fields))
			return null;
		return new String[] { fields[0].getText(), fields[1].getText(), "", fields[2].getText() };
	}

	/**
	 * Adds OK and Cancel to a modal dialog, shows it centred and tells whether it ended with OK
	 * (or Enter in one of the fields); Cancel and closing the window end it without.
	 */
	static boolean showOkCancel(final Dialog dlg, TextField[] okFields)
	{
		final boolean[] ok = new boolean[1];
		Panel buttons = new Panel(new FlowLayout());
		Button btnOk = new Button("OK");
		Button btnCancel = new Button("Cancel");
		buttons.add(btnOk);
		buttons.add(btnCancel);
		dlg.add(buttons, "South");
		ActionListener onOk = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ok[0] = true;
				dlg.dispose();
			}
		};
		btnOk.addActionListener(onOk);
		for (int i = 0; i < okFields.length; i++)
			okFields[i].addActionListener(onOk);
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dlg.dispose();
			}
		});
		dlg.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dlg.dispose();
			}
		});
		dlg.pack();
		AHM.centerComponent(dlg);
		dlg.setVisible(true);
		return ok[0];
	}
}
