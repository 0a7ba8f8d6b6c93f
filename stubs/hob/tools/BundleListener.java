/*
 * Replacement for hob.tools.BundleListener of the shared library: told when the launcher's
 * schemes have changed.
 */
package hob.tools;

public interface BundleListener
{
	public void onBundleChange();
}
