/*
 * Stand-in for hob.lau.DlgAbout of the launcher: the about box, showing the session's name and
 * closed with OK.
 */
package hob.lau;

import hob.tools.AHM;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DlgAbout extends Dialog
{
	public DlgAbout(Frame frame, String name, Boolean modal)
	{
		super(frame, "About", modal.booleanValue());
		add(new Label(name, Label.CENTER), "Center");
		Panel buttons = new Panel(new FlowLayout());
		Button btnOk = new Button("OK");
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		buttons.add(btnOk);
		add(buttons, "South");
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		pack();
		setSize(Math.max(getWidth(), 240), getHeight());
		AHM.centerComponent(this);
		setVisible(true);
	}
}
