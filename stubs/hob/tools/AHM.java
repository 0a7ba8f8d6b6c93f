/*
 * Replacement for hob.tools.AHM of the shared library: AWT helpers.
 */
package hob.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class AHM
{
	/**
	 * Centres a component on its visible owner window, else on the screen.
	 */
	public static void centerComponent(Component comp)
	{
		Dimension size = comp.getSize();
		Rectangle area = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		if (comp instanceof Window && ((Window) comp).getOwner() != null && ((Window) comp).getOwner().isShowing())
			area = ((Window) comp).getOwner().getBounds();
		comp.setLocation(Math.max(0, area.x + (area.width - size.width) / 2),
				Math.max(0, area.y + (area.height - size.height) / 2));
	}

	/**
	 * Walks up from a component to its Frame; for null, or a component in no frame, the first
	 * showing frame of the program.
	 */
	public static Frame getNearestFrame(Component comp)
	{
		for (Component c = comp; c != null; c = c.getParent())
			if (c instanceof Frame)
				return (Frame) c;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i].isShowing())
				return frames[i];
		return null;
	}
}
