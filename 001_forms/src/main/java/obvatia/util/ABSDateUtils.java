package obvatia.util;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Date helpers. A "long date" of the server is the epoch milliseconds of the day start (local
 * time zone); 0 stands for no date.
 */
public class ABSDateUtils {

	/**
	 * Date.valueOf reads the date in the local time zone.
	 */
	private static final Date ABS_MAX_DATE = Date.valueOf("9999-12-31");

	private ABSDateUtils() {
	}

	private static LocalDate toLocalDate(java.util.Date d) {
		// java.sql.Date.toInstant throws, so a java.sql.Date is converted directly.
		if (d instanceof Date)
			return ((Date) d).toLocalDate();
		return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/** The date moved by a number of days. */
	public static Date getDatePlusDays(java.util.Date date, int days) {
		if (date == null)
			return null;
		return Date.valueOf(toLocalDate(date).plusDays(days));
	}

	/** Compares two dates by calendar day (time ignored); null sorts before any date. */
	public static int compareSQLDates(java.util.Date d1, java.util.Date d2) {
		if (d1 == null || d2 == null)
			return d1 == null ? (d2 == null ? 0 : -1) : 1;
		return toLocalDate(d1).compareTo(toLocalDate(d2));
	}

	/** The day of a timestamp. */
	public static Date fromTimestampToDate(Timestamp ts) {
		return ts == null ? null : Date.valueOf(ts.toLocalDateTime().toLocalDate());
	}

	/** The "open end" date, 9999-12-31. */
	public static Date getABSMaxDate() {
		// A new copy is made each call because Date is mutable.
		return new Date(ABS_MAX_DATE.getTime());
	}

	/** Today without time. */
	public static Date getToday() {
		return Date.valueOf(LocalDate.now());
	}

	/** A date and a time joined; null date gives null, null time midnight. */
	public static Timestamp getSQLTimestamp(Date date, Time time) {
		if (date == null)
			return null;
		LocalTime lt = time == null ? LocalTime.MIDNIGHT : time.toLocalTime();
		return Timestamp.valueOf(LocalDateTime.of(date.toLocalDate(), lt));
	}

	/** A server long date as a date; 0 gives null. */
	public static Date fromLongToDate(long value) {
		if (value == 0)
			return null;
		// Takes the day in the local zone, so a value that is not a day start still maps to its
		// day.
		return Date.valueOf(new java.util.Date(value).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}

	/** A date as a server long date; null gives 0. */
	public static long fromDateToLong(java.util.Date date) {
		if (date == null)
			return 0;
		// The time of day is dropped, so 14:30 on a day gives the same value as 00:00 on that day.
		return toLocalDate(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** The short date pattern of a locale, e.g. "M/d/yy". */
	public static String getDatePattern(Locale locale) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		// This fallback pattern applies when the locale's format is not a SimpleDateFormat.
		return df instanceof SimpleDateFormat ? ((SimpleDateFormat) df).toPattern() : "yyyy-MM-dd";
	}

	public static String formatDate(String pattern, LocalDate date) {
		// A null date gives an empty string, and the pattern is parsed on each call.
		return date == null ? "" : date.format(DateTimeFormatter.ofPattern(pattern));
	}
}
