/*
 * Replacement for hob.comm.InitSSH of the communication library: the launcher's SSH settings.
 */
package hob.comm;

import hob.tools.PNode;

public class InitSSH
{
	/**
	 * {known-hosts file, identity file} from the node SSH of the launcher's settings (keys
	 * KnownHosts, Identity); empty when not set.
	 */
	public static String[] get_ssh_info(PNode settings)
	{
		if (settings == null)
			return new String[] { "", "" };
		PNode node = settings.getNode("SSH");
		return new String[] { node.readString("KnownHosts", "").trim(), node.readString("Identity", "").trim() };
	}
}
