/*
 * Stand-in for hob.lau.PaneLaunch, the launcher's pane of sessions: it only keeps what the
 * session tells it.
 */
package hob.lau;

public class PaneLaunch
{
	public RSession2 activeSession;
	public boolean bReadOnly;

	public PaneLaunch(boolean bReadOnly)
	{
		this.bReadOnly = bReadOnly;
	}

	/** The launcher's buttons follow the sessions' state; this pane has none. */
	public void enableBtns()
	{
	}
}
