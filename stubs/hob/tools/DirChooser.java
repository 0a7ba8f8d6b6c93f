/*
 * Replacement for hob.tools.DirChooser of the shared library: a modal folder chooser. A double
 * click opens a folder ("..": the parent); OK chooses the folder shown, Cancel none.
 */
package hob.tools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

public class DirChooser extends Dialog implements ActionListener
{
	protected TextField tfDir = new TextField();
	protected List lstDirs = new List(12);
	protected Button btnOk = new Button("OK");
	protected Button btnCancel = new Button("Cancel");
	protected String selDir = null;

	public DirChooser(Frame frame, String title, String startDir, boolean bFiles)
	{
		super(frame, title, true);
		add(tfDir, BorderLayout.NORTH);
		add(lstDirs, BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout());
		buttons.add(btnOk);
		buttons.add(btnCancel);
		add(buttons, BorderLayout.SOUTH);
		tfDir.addActionListener(this);
		lstDirs.addActionListener(this);
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		File start = new File(startDir != null ? startDir : ".");
		showDir(start.isDirectory() ? start : new File(System.getProperty("user.home")));
		setSize(360, 320);
	}

	protected void showDir(File dir)
	{
		dir = dir.getAbsoluteFile();
		tfDir.setText(dir.getPath());
		lstDirs.removeAll();
		if (dir.getParentFile() != null)
			lstDirs.add("..");
		String[] names = dir.list();
		if (names == null)
			return;
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
			if (new File(dir, names[i]).isDirectory())
				lstDirs.add(names[i]);
	}

	public void actionPerformed(ActionEvent e)
	{
		File dir = new File(tfDir.getText());
		if (e.getSource() == lstDirs)
		{
			String name = lstDirs.getSelectedItem();
			if (name != null)
				showDir(name.equals("..") ? dir.getAbsoluteFile().getParentFile() : new File(dir, name));
		}
		else if (e.getSource() == tfDir)
		{
			if (dir.isDirectory())
				showDir(dir);
		}
		else
		{
			if (e.getSource() == btnOk && dir.isDirectory())
				selDir = dir.getPath();
			dispose();
		}
	}

	public String getSelDir()
	{
		return selDir;
	}
}
