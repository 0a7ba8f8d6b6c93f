/*
 * Replacement for hob.tools.HobContext of the shared library: the features the launcher
 * registers for its sessions ("bundleFTP", "image.dir").
 */
package hob.tools;

import java.util.Hashtable;

public class HobContext
{
	private static Hashtable features = new Hashtable();

	public static Object getFeature(String name)
	{
		return features.get(name);
	}

	public static void setFeature(String name, Object value)
	{
		features.put(name, value);
	}
}
