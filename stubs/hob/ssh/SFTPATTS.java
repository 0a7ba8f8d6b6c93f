/*
 * Replacement for hob.ssh.SFTPATTS of the SSH library: the attributes of a remote file.
 */
package hob.ssh;

public class SFTPATTS
{
	/** 1 size, 4 permissions, 8 times */
	public int PresenceFlags;
	public int FileSizeLow;
	public int FileSizeHigh;
	/** st_mode with the type bits */
	public int TypePermissions;
	/** seconds since 1970 */
	public int LastModifyTime;
}
