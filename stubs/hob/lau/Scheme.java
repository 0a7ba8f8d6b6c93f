/*
 * Replacement for hob.lau.Scheme of the launcher: a named set of settings of one type (1 macro,
 * -16384 FTP session), loaded from and saved to a settings node.
 */
package hob.lau;

import hob.tools.Member;
import hob.tools.PNode;

public abstract class Scheme
{
	protected int type;
	protected int id;
	protected String name = "";
	protected Member member;

	public Scheme(int type, int id, PNode node, Member member)
	{
		this.type = type;
		this.id = id;
		this.member = member;
		if (node != null)
			load(node);
	}

	public void load(PNode node)
	{
		name = node.readString("Name", "");
	}

	public void save(PNode node)
	{
		node.writeString("Name", name, "");
	}

	public String getName()
	{
		return name;
	}

	public int getID()
	{
		return id;
	}

	public abstract String getBaseKey();
}
