/*
 * Replacement for hob.ssl.h1 of the SSL library: date helpers.
 */
package hob.ssl;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class h1
{
	/**
	 * The local date and time of seconds since 1970 (taken unsigned): out = year, month (1-12),
	 * day, hour, minute, second. The form 1 is the only one the session asks for.
	 */
	public static void H1y1(int seconds, int mode, int[] out)
	{
		ZonedDateTime t = Instant.ofEpochSecond(seconds & 0xffffffffL).atZone(ZoneId.systemDefault());
		out[0] = t.getYear();
		out[1] = t.getMonthValue();
		out[2] = t.getDayOfMonth();
		out[3] = t.getHour();
		out[4] = t.getMinute();
		out[5] = t.getSecond();
	}
}
