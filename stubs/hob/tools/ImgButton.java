/*
 * Replacement for hob.tools.ImgButton of the shared library: a button that shows an image.
 */
package hob.tools;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ImgButton extends ImgViewer
{
	protected String actionCommand = "";
	protected ActionListener actionListener;
	protected boolean pressed;

	public ImgButton(Image image)
	{
		super(image);
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				pressed = isEnabled();
				repaint();
			}

			public void mouseReleased(MouseEvent e)
			{
				boolean fire = pressed && contains(e.getPoint());
				pressed = false;
				repaint();
				if (fire)
					doClick();
			}
		});
	}

	public void setActionCommand(String command)
	{
		actionCommand = command;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/** Presses the button as a click does. */
	public void doClick()
	{
		if (actionListener != null && isEnabled())
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		return new Dimension(d.width + 6, d.height + 6);
	}

	public void paint(Graphics g)
	{
		int w = getWidth() - 1, h = getHeight() - 1;
		g.setColor(pressed ? Color.gray : Color.white);
		g.drawLine(0, 0, w, 0);
		g.drawLine(0, 0, 0, h);
		g.setColor(pressed ? Color.white : Color.gray);
		g.drawLine(w, 0, w, h);
		g.drawLine(0, h, w, h);
		if (image != null)
			g.drawImage(image, (getWidth() - image.getWidth(this)) / 2 + (pressed ? 1 : 0),
					(getHeight() - image.getHeight(this)) / 2 + (pressed ? 1 : 0), this);
	}
}
