/*
 * Replacement for hob.tools.logging.Log of the shared library: hands on to java.util.logging; the
 * levels are its numbers (300 finest ... 1000 severe).
 */
package hob.tools.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log
{
	public static Log ds_log = new Log();

	public Object m_get_logger(String name)
	{
		return Logger.getLogger(name);
	}

	private Logger logger(Object logger)
	{
		return logger instanceof Logger ? (Logger) logger : Logger.getLogger("hob");
	}

	public boolean m_is_loggable(Object logger, int level)
	{
		return logger(logger).isLoggable(Level.parse(Integer.toString(level)));
	}

	public void m_log(Object logger, int level, String msg, Object param, Throwable t)
	{
		logger(logger).log(Level.parse(Integer.toString(level)), msg, t);
	}
}
