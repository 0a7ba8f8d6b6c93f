/*
 * Replacement for hob.tools.ICompare of the shared library: compares two rows of an MList by a
 * column.
 */
package hob.tools;

public interface ICompare
{
	public int compareRow(Cell[] rowA, Cell[] rowB, int col, boolean bAsc);
}
