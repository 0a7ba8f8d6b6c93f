/*
 * Replacement for hob.tools.MessageDialog of the shared library: a modal message box. The low bits
 * of the style are its buttons: 1 OK, 4 Yes, 32 Yes to all, 8 No, 2 Cancel; the box returns the
 * code of the button pressed. Closing the window counts as Cancel, else No, else OK.
 */
package hob.tools;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDialog extends Dialog implements ActionListener
{
	private static final int[] CODES = { 1, 4, 32, 8, 2 };
	private static final String[] LABELS = { "OK", "Yes", "Yes to all", "No", "Cancel" };

	protected int result;

	protected MessageDialog(Component comp, String title, String msg, int style)
	{
		super(AHM.getNearestFrame(comp), title != null ? title : "", true);
		final int closeCode = (style & 2) != 0 ? 2 : (style & 8) != 0 ? 8 : 1;
		result = closeCode;
		Panel text = new Panel(new java.awt.GridLayout(0, 1));
		String[] lines = msg != null ? msg.split("\n") : new String[0];
		for (int i = 0; i < lines.length; i++)
			text.add(new Label(lines[i]));
		add(text, "Center");
		Panel buttons = new Panel(new FlowLayout());
		if ((style & 47) == 0)
			style |= 1;
		for (int i = 0; i < CODES.length; i++)
		{
			if ((style & CODES[i]) != 0)
			{
				Button button = new Button(LABELS[i]);
				button.setActionCommand(Integer.toString(CODES[i]));
				button.addActionListener(this);
				buttons.add(button);
			}
		}
		add(buttons, "South");
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				result = closeCode;
				dispose();
			}
		});
		pack();
		AHM.centerComponent(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		result = Integer.parseInt(e.getActionCommand());
		dispose();
	}

	public static int messageBox(Component comp, String msg)
	{
		return messageBox(comp, "", msg, 1);
	}

	public static int messageBox(Component comp, String msg, int style)
	{
		return messageBox(comp, "", msg, style);
	}

	public static int messageBox(Component comp, String title, String msg, int style)
	{
		MessageDialog dlg = new MessageDialog(comp, title, msg, style);
		dlg.setVisible(true);
		return dlg.result;
	}
}
