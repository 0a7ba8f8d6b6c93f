/*
 * Replacement for hob.tools.HashtableResourceBundle of the shared library: a ResourceBundle whose
 * subclass fills a table once through getContents and put.
 */
package hob.tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public abstract class HashtableResourceBundle extends ResourceBundle
{
	private Hashtable table;

	protected abstract void getContents();

	protected void put(String key, Object value)
	{
		table.put(key, value);
	}

	private synchronized Hashtable getTable()
	{
		if (table == null)
		{
			table = new Hashtable();
			getContents();
		}
		return table;
	}

	protected Object handleGetObject(String key)
	{
		return getTable().get(key);
	}

	public Enumeration getKeys()
	{
		return getTable().keys();
	}
}
