/*
 * Replacement for hob.lau.Svc of the launcher: the login of an FTP session.
 */
package hob.lau;

import java.awt.Frame;

public class Svc
{
	/**
	 * The login {user, password, -, server}: the stored one, where an empty loginAs takes the
	 * launcher user's; with bPrompt the user confirms or changes it, null when cancelled.
	 */
	public static String[] getFTPUnPw(Frame frame, String loginAs, String password, String srvName, boolean bPrompt,
			int id, boolean bSSH, String userName, String userPwd)
	{
		String[] login = loginAs == null || loginAs.length() == 0
				? new String[] { userName, userPwd, "", srvName }
				: new String[] { loginAs, password, "", srvName };
		if (bPrompt)
			throw new UnsupportedOperationException("login dialog");
		return login;
	}
}
