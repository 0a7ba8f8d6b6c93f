/*
 * Replacement for hob.ssl.h1 of the SSL library: date helpers.
 */
package hob.ssl;

public class h1
{
	public static void H1y1(int seconds, int mode, int[] out)
	{
		throw new UnsupportedOperationException();
	}
}
