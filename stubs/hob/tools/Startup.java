/*
 * Replacement for hob.tools.Startup of the shared library: the launcher's login data.
 */
package hob.tools;

public class Startup
{
	public String user = "";
	public String password = "";
}
