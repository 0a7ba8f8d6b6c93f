/*
 * Replacement for hob.ssh.SFDIRDSC of the SSH library: the entries of a remote folder.
 */
package hob.ssh;

public class SFDIRDSC
{
	public SFDIRENT[] pDirEntArr;
	public int UsedSize;
}
