/*
 * Replacement for symantec.itools.awt.BorderPanel of the Symantec AWT library: a panel with a
 * border and a label in it.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * Draws an etched gray-and-white frame with an optional label set into its top edge. The bevel
 * style is stored but paint ignores it, so every style looks the same, whereas Symantec's
 * BorderPanel draws its border by that style.
 */
public class BorderPanel extends Panel
{
	protected String label;
	protected int bevelStyle;
	protected int alignStyle;
	protected int iPadSides = 4;
	protected int paddingLeft;
	protected int paddingRight;

	public BorderPanel()
	{
		this(null, 0);
	}

	public BorderPanel(int bevelStyle)
	{
		this(null, bevelStyle);
	}

	public BorderPanel(String label, int bevelStyle)
	{
		this.label = label;
		this.bevelStyle = bevelStyle;
	}

	public void setLabel(String label)
	{
		this.label = label;
		repaint();
	}

	public String getLabel()
	{
		return label;
	}

	public void setBevelStyle(int style) throws PropertyVetoException
	{
		bevelStyle = style;
		repaint();
	}

	public void setAlignStyle(int style) throws PropertyVetoException
	{
		alignStyle = style;
		repaint();
	}

	public void setIPadSides(int pad) throws PropertyVetoException
	{
		iPadSides = pad;
		invalidate();
	}

	public void setPaddingLeft(int pad) throws PropertyVetoException
	{
		paddingLeft = pad;
		invalidate();
	}

	public void setPaddingRight(int pad) throws PropertyVetoException
	{
		paddingRight = pad;
		invalidate();
	}

	public Insets getInsets()
	{
		int top = label != null ? getFontMetrics(getFont()).getHeight() + 4 : iPadSides + 2;
		return new Insets(top, iPadSides + 2 + paddingLeft, iPadSides + 2, iPadSides + 2 + paddingRight);
	}

	public void paint(Graphics g)
	{
		int top = 2;
		FontMetrics fm = null;
		if (label != null)
		{
			fm = g.getFontMetrics(getFont());
			top = fm.getHeight() / 2 + 2;
		}
		g.setColor(Color.gray);
		g.drawRect(2, top, getWidth() - 5, getHeight() - top - 3);
		g.setColor(Color.white);
		g.drawRect(3, top + 1, getWidth() - 5, getHeight() - top - 3);
		if (label != null)
		{
			int width = fm.stringWidth(label);
			int x = alignStyle == 1 ? (getWidth() - width) / 2 : alignStyle == 2 ? getWidth() - width - 12 : 10;
			g.setColor(getBackground());
			g.fillRect(x - 2, 0, width + 4, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(label, x, fm.getAscent() + 1);
		}
		super.paint(g);
	}
}
