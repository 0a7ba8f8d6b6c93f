/*
 * Replacement for hob.lau.StatusListener of the launcher: told when a session's status changes.
 */
package hob.lau;

public interface StatusListener
{
	public void sessionChanged(RSession2 session);
}
