/*
 * Replacement for hob.lau.SchemeTag of the launcher: what the launcher lists of a scheme.
 */
package hob.lau;

import java.util.Arrays;
import java.util.Comparator;

public class SchemeTag
{
	public String name;
	public int schemeID;
	public String member;
	public Scheme scheme;

	public SchemeTag(String name, int schemeID, String member, Scheme scheme)
	{
		this.name = name;
		this.schemeID = schemeID;
		this.member = member;
		this.scheme = scheme;
	}

	/** Sorts the tags by name, ascending or descending. */
	public static void sort(SchemeTag[] tags, final boolean bAsc)
	{
		Arrays.sort(tags, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int i = ((SchemeTag) a).name.compareToIgnoreCase(((SchemeTag) b).name);
				return bAsc ? i : -i;
			}
		});
	}
}
