/*
 * Replacement for hob.tools.ImgViewer of the shared library: shows an image.
 */
package hob.tools;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImgViewer extends Canvas
{
	protected Image image;

	public ImgViewer(Image image)
	{
		this.image = image;
	}

	public Dimension getPreferredSize()
	{
		if (image == null)
			return new Dimension(16, 16);
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
