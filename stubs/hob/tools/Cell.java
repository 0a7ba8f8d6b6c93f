/*
 * Replacement for hob.tools.Cell of the shared library: one cell of an MList, its text and its
 * image.
 */
package hob.tools;

import java.awt.Image;

public class Cell
{
	public String text;
	public Image image;

	public Cell(String text, Image image)
	{
		this.text = text;
		this.image = image;
	}
}
