/*
 * Replacement for hob.tools.PNode of the shared library: a tree of named values, stored as plain
 * text. A line [A\B\C] opens a node below the root, key=value lines follow; the root's own values
 * come before the first [.
 */
package hob.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PNode
{
	public boolean bXML = false;

	private Vector keys = new Vector();
	private Hashtable values = new Hashtable();
	private Vector childNames = new Vector();
	private Hashtable children = new Hashtable();

	/**
	 * Returns the child node at a path of names parted by '\', created when missing.
	 */
	public PNode getNode(String path)
	{
		PNode node = this;
		String[] names = CHM.tokenize(path, "\\");
		for (int i = 0; i < names.length; i++)
		{
			PNode child = (PNode) node.children.get(names[i]);
			if (child == null)
			{
				child = new PNode();
				node.childNames.addElement(names[i]);
				node.children.put(names[i], child);
			}
			node = child;
		}
		return node;
	}

	public String readString(String key, String def)
	{
		String value = (String) values.get(key);
		return value != null ? value : def;
	}

	public int readInt(String key, int def)
	{
		try
		{
			return Integer.parseInt(readString(key, "").trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	public boolean readBool(String key, boolean def)
	{
		String value = readString(key, "").trim();
		if (value.equalsIgnoreCase("true") || value.equals("1"))
			return true;
		if (value.equalsIgnoreCase("false") || value.equals("0"))
			return false;
		return def;
	}

	public void writeString(String key, String value, String def)
	{
		if (!values.containsKey(key))
			keys.addElement(key);
		values.put(key, value != null ? value : def);
	}

	public void writeInt(String key, int value, int def)
	{
		writeString(key, Integer.toString(value), null);
	}

	public void writeBool(String key, boolean value, boolean def)
	{
		writeString(key, String.valueOf(value), null);
	}

	/**
	 * Reads the plain text form into this node.
	 */
	public void read(Reader in) throws IOException
	{
		BufferedReader reader = new BufferedReader(in);
		PNode node = this;
		String line;
		while ((line = reader.readLine()) != null)
		{
			String trimmed = line.trim();
			if (trimmed.startsWith("[") && trimmed.endsWith("]"))
				node = getNode(trimmed.substring(1, trimmed.length() - 1));
			else if (trimmed.length() > 0 && !trimmed.startsWith(";") && line.indexOf('=') > 0)
			{
				int pos = line.indexOf('=');
				node.writeString(line.substring(0, pos).trim(), line.substring(pos + 1), null);
			}
		}
	}

	/**
	 * Writes this node and all below it in the plain text form.
	 */
	public void write(PrintWriter out)
	{
		write(out, null);
	}

	private void write(PrintWriter out, String path)
	{
		if (path != null && keys.size() > 0)
			out.println("[" + path + "]");
		for (Enumeration e = keys.elements(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			out.println(key + "=" + values.get(key));
		}
		for (Enumeration e = childNames.elements(); e.hasMoreElements(); )
		{
			String name = (String) e.nextElement();
			((PNode) children.get(name)).write(out, path == null ? name : path + "\\" + name);
		}
	}
}
