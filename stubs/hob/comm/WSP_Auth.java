/*
 * Stand-in for hob.comm.WSP_Auth of the communication library: the VPN gateway's tunnel.
 */
package hob.comm;

import java.net.Socket;
import java.util.Vector;

public class WSP_Auth
{
	public static Socket connect_to(String[] userPwd, String proxy, int proxyPort, String host, int port, String type, boolean b, Vector vpn, Object o) throws Exception
	{
		throw new UnsupportedOperationException();
	}
}
