/*
 * Replacement for hob.tools.MList of the shared library: a sortable list of rows with several
 * columns. Mode 0 shows the details under headings (a heading click sorts by that column, a
 * second click reverses); mode 2 shows the first column only. A double click or Enter on a row
 * fires an ActionEvent whose source is the list; the PopupMenu added to the list opens on the
 * popup trigger.
 */
package hob.tools;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class MList extends Panel implements AdjustmentListener
{
	/** the component showing the rows */
	public Component grid;
	public int sortCol = 0;
	public boolean sortAsc = true;

	protected int cellHeight = 18;
	protected int numCols = 1;
	protected String[] headings = new String[0];
	protected ICompare[] comparers = new ICompare[0];
	protected int[] colSizes = new int[0];
	protected boolean multipleMode;
	protected int mode = 0;
	/** the rows, each a Cell[] */
	protected Vector rows = new Vector();
	protected Vector selected = new Vector();
	protected int anchor = -1;
	protected Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);
	protected PopupMenu popup;
	protected ActionListener actionListener;

	public MList()
	{
		setLayout(new BorderLayout());
		grid = new Grid();
		add(grid, BorderLayout.CENTER);
		add(scroll, BorderLayout.EAST);
		scroll.addAdjustmentListener(this);
	}

	public void setCellHeight(int height) throws PropertyVetoException
	{
		cellHeight = height;
		refresh();
	}

	public void setNumberOfCols(int cols) throws PropertyVetoException
	{
		numCols = cols;
	}

	public void setHeadings(String[] headings, ICompare[] comparers) throws PropertyVetoException
	{
		this.headings = headings;
		this.comparers = comparers;
		refresh();
	}

	public void setMultipleMode(boolean multiple) throws PropertyVetoException
	{
		multipleMode = multiple;
	}

	public void setColumnSizes(int[] sizes) throws PropertyVetoException
	{
		colSizes = sizes;
		refresh();
	}

	/** 0 details, 2 names only */
	public void setMode(int mode)
	{
		this.mode = mode;
		refresh();
	}

	public synchronized void clear()
	{
		rows.removeAllElements();
		selected.removeAllElements();
		anchor = -1;
		refresh();
	}

	public void addCell(int row, int col, String text)
	{
		addCell(row, col, text, null);
	}

	public synchronized void addCell(int row, int col, String text, Image image)
	{
		while (rows.size() <= row)
			rows.addElement(new Cell[numCols]);
		Cell[] cells = (Cell[]) rows.elementAt(row);
		if (col >= cells.length)
		{
			Cell[] grown = new Cell[col + 1];
			System.arraycopy(cells, 0, grown, 0, cells.length);
			rows.setElementAt(cells = grown, row);
		}
		cells[col] = new Cell(text, image);
		refresh();
	}

	public int getNumberOfRows()
	{
		return rows.size();
	}

	public synchronized String getCellText(int row, int col)
	{
		Cell[] cells = (Cell[]) rows.elementAt(row);
		return col < cells.length && cells[col] != null ? cells[col].text : "";
	}

	/** Sorts the rows by a column through its ICompare; the selection is cleared. */
	public synchronized void sort(final int col, final boolean asc)
	{
		sortCol = col;
		sortAsc = asc;
		if (col < comparers.length && comparers[col] != null)
		{
			Cell[][] sorted = new Cell[rows.size()][];
			rows.copyInto(sorted);
			for (int i = 0; i < sorted.length; i++)
				for (int j = 0; j < sorted[i].length; j++)
					if (sorted[i][j] == null)
						sorted[i][j] = new Cell("", null);
			Arrays.sort(sorted, new Comparator()
			{
				public int compare(Object a, Object b)
				{
					return comparers[col].compareRow((Cell[]) a, (Cell[]) b, col, asc);
				}
			});
			rows = new Vector(Arrays.asList(sorted));
		}
		selected.removeAllElements();
		refresh();
	}

	/** the first selected row, -1 when none */
	public synchronized int getSelectedRow()
	{
		int[] sel = getSelectedRows();
		return sel.length > 0 ? sel[0] : -1;
	}

	public synchronized int[] getSelectedRows()
	{
		int[] sel = new int[selected.size()];
		for (int i = 0; i < sel.length; i++)
			sel[i] = ((Integer) selected.elementAt(i)).intValue();
		Arrays.sort(sel);
		return sel;
	}

	public synchronized void setSelectedRow(int row)
	{
		selected.removeAllElements();
		if (row >= 0 && row < rows.size())
		{
			selected.addElement(Integer.valueOf(row));
			anchor = row;
			showRow(row);
		}
		refresh();
	}

	public synchronized void selectAll()
	{
		selected.removeAllElements();
		for (int i = 0; i < rows.size(); i++)
			selected.addElement(Integer.valueOf(i));
		refresh();
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void add(PopupMenu menu)
	{
		super.add(menu);
		popup = menu;
	}

	/** Keys on the list: Home, End, Up, Down move the selection, Enter opens the row. */
	public void keyPressed(KeyEvent e)
	{
		int row = getSelectedRow();
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_HOME:
			scroll.setValue(0);
			if (rows.size() > 0)
				setSelectedRow(0);
			break;
		case KeyEvent.VK_END:
			setSelectedRow(rows.size() - 1);
			break;
		case KeyEvent.VK_UP:
			setSelectedRow(Math.max(0, row - 1));
			break;
		case KeyEvent.VK_DOWN:
			setSelectedRow(Math.min(rows.size() - 1, row + 1));
			break;
		case KeyEvent.VK_ENTER:
			if (row != -1)
				fireAction();
			break;
		}
		refresh();
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		grid.repaint();
	}

	protected void fireAction()
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
	}

	protected int headerHeight()
	{
		return mode == 0 ? cellHeight + 2 : 0;
	}

	protected int visibleRows()
	{
		return Math.max(1, (grid.getHeight() - headerHeight()) / cellHeight);
	}

	protected void showRow(int row)
	{
		int top = scroll.getValue();
		if (row < top)
			scroll.setValue(row);
		else if (row >= top + visibleRows())
			scroll.setValue(row - visibleRows() + 1);
	}

	protected void refresh()
	{
		int visible = visibleRows();
		scroll.setValues(Math.min(scroll.getValue(), Math.max(0, rows.size() - visible)), visible, 0, Math.max(rows.size(), visible));
		grid.repaint();
	}

	/** the left edge of each column and the right edge of the last */
	protected int[] colEdges()
	{
		int cols = mode == 0 ? Math.max(numCols, 1) : 1;
		int[] edges = new int[cols + 1];
		for (int i = 0; i < cols; i++)
		{
			int width = i < colSizes.length && colSizes[i] > 0 ? colSizes[i] : grid.getWidth() / cols;
			edges[i + 1] = edges[i] + (mode == 0 ? width : grid.getWidth());
		}
		return edges;
	}

	protected void clickRow(int row, MouseEvent e)
	{
		if (row < 0 || row >= rows.size())
		{
			if (!e.isPopupTrigger())
				selected.removeAllElements();
		}
		else if (multipleMode && e.isShiftDown() && anchor != -1)
		{
			selected.removeAllElements();
			for (int i = Math.min(anchor, row); i <= Math.max(anchor, row); i++)
				selected.addElement(Integer.valueOf(i));
		}
		else if (multipleMode && e.isControlDown())
		{
			Integer r = Integer.valueOf(row);
			if (!selected.removeElement(r))
				selected.addElement(r);
			anchor = row;
		}
		else if (!(e.isPopupTrigger() && selected.contains(Integer.valueOf(row))))
		{
			selected.removeAllElements();
			selected.addElement(Integer.valueOf(row));
			anchor = row;
		}
		refresh();
	}

	/** the component that draws the headings and rows and takes mouse and keys */
	protected class Grid extends Canvas
	{
		protected Grid()
		{
			setBackground(Color.white);
			setFocusable(true);
			addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					requestFocus();
					if (e.getY() < headerHeight())
					{
						int[] edges = colEdges();
						for (int i = 0; i < edges.length - 1; i++)
							if (e.getX() >= edges[i] && e.getX() < edges[i + 1])
								sort(i, i == sortCol ? !sortAsc : true);
						return;
					}
					clickRow(scroll.getValue() + (e.getY() - headerHeight()) / cellHeight, e);
					if (e.isPopupTrigger())
						showPopup(e);
					else if (e.getClickCount() == 2 && getSelectedRow() != -1)
						fireAction();
				}

				public void mouseReleased(MouseEvent e)
				{
					if (e.isPopupTrigger())
						showPopup(e);
				}
			});
			addMouseWheelListener(new MouseWheelListener()
			{
				public void mouseWheelMoved(MouseWheelEvent e)
				{
					scroll.setValue(scroll.getValue() + e.getWheelRotation() * 3);
					repaint();
				}
			});
			addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() && multipleMode)
						selectAll();
					else
						MList.this.keyPressed(e);
				}
			});
		}

		protected void showPopup(MouseEvent e)
		{
			if (popup != null)
				popup.show(this, e.getX(), e.getY());
		}

		public void update(Graphics g)
		{
			paint(g);
		}

		public void paint(Graphics g)
		{
			Image buffer = createImage(Math.max(1, getWidth()), Math.max(1, getHeight()));
			Graphics bg = buffer.getGraphics();
			bg.setColor(getBackground());
			bg.fillRect(0, 0, getWidth(), getHeight());
			FontMetrics fm = bg.getFontMetrics(getFont());
			int[] edges = colEdges();
			int y = headerHeight();
			if (mode == 0)
			{
				for (int i = 0; i < edges.length - 1; i++)
				{
					bg.setColor(SystemColor.control);
					bg.fillRect(edges[i], 0, edges[i + 1] - edges[i], y - 1);
					bg.setColor(Color.gray);
					bg.drawRect(edges[i], 0, edges[i + 1] - edges[i] - 1, y - 2);
					bg.setColor(Color.black);
					String text = i < headings.length ? headings[i] : "";
					if (i == sortCol)
						text += sortAsc ? " \u25b2" : " \u25bc";
					drawText(bg, fm, text, null, edges[i], 0, edges[i + 1] - edges[i]);
				}
			}
			synchronized (MList.this)
			{
				for (int row = scroll.getValue(); row < rows.size() && y < getHeight(); row++, y += cellHeight)
				{
					boolean sel = selected.contains(Integer.valueOf(row));
					if (sel)
					{
						bg.setColor(SystemColor.textHighlight);
						bg.fillRect(0, y, getWidth(), cellHeight);
					}
					bg.setColor(sel ? SystemColor.textHighlightText : Color.black);
					Cell[] cells = (Cell[]) rows.elementAt(row);
					for (int i = 0; i < edges.length - 1 && i < cells.length; i++)
						if (cells[i] != null)
							drawText(bg, fm, cells[i].text, cells[i].image, edges[i], y, edges[i + 1] - edges[i]);
				}
			}
			bg.dispose();
			g.drawImage(buffer, 0, 0, this);
		}

		protected void drawText(Graphics g, FontMetrics fm, String text, Image image, int x, int y, int width)
		{
			Graphics cg = g.create(x, y, Math.max(0, width - 2), cellHeight);
			int tx = 3;
			if (image != null)
			{
				cg.drawImage(image, tx, (cellHeight - image.getHeight(this)) / 2, this);
				tx += image.getWidth(this) + 3;
			}
			cg.drawString(text != null ? text : "", tx, (cellHeight + fm.getAscent() - fm.getDescent()) / 2);
			cg.dispose();
		}
	}
}
