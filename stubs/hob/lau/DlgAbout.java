/*
 * Stand-in for hob.lau.DlgAbout of the launcher: the about box.
 */
package hob.lau;

import java.awt.Frame;

public class DlgAbout
{
	public DlgAbout(Frame frame, String name, Boolean modal)
	{
		throw new UnsupportedOperationException("about");
	}
}
