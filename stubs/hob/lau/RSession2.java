/*
 * Replacement for hob.lau.RSession2 of the launcher: what a session offers the launcher.
 */
package hob.lau;

import java.awt.Component;
import java.awt.Frame;

public interface RSession2
{
	public boolean initialize(Frame frame);
	public SchemeTag getSessTag();
	public void start();
	public void start(String strapp, String strparam);
	public void notifyStatus(StatusListener listener);
	public boolean close();
	public Component getWin();
	public int getStatus();
	public String getProtocol();
}
