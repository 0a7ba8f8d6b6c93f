/*
 * Replacement for hob.comm.InitSSH of the communication library.
 */
package hob.comm;

import hob.tools.PNode;

public class InitSSH
{
	public static String[] get_ssh_info(PNode settings)
	{
		throw new UnsupportedOperationException();
	}
}
