/*
 * Stand-in for hob.comm.WSP_Auth of the communication library: the VPN gateway's tunnel. No gateway
 * exists here, so connect_to opens a plain socket to host:port and ignores the gateway's arguments.
 */
package hob.comm;

import java.net.Socket;
import java.util.Vector;

public class WSP_Auth
{
	public static Socket connect_to(String[] userPwd, String proxy, int proxyPort, String host, int port, String type, boolean b, Vector vpn, Object o) throws Exception
	{
		return new Socket(host, port);
	}
}
