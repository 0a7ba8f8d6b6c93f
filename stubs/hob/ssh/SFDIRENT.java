/*
 * Replacement for hob.ssh.SFDIRENT of the SSH library: one entry of a remote folder.
 */
package hob.ssh;

public class SFDIRENT
{
	public byte[] pShortName;
	public SFTPATTS pAttsStruc;
}
