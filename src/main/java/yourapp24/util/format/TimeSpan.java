/*
 * Measures the span between two instants. An instance keeps the span in milliseconds and converts
 * it by unit. between splits a span into years, months, weeks, days, hours, minutes and seconds by
 * stepping a calendar from the start date month by month, using the month lengths from daysInMonth
 * and daysInYear.
 */
package yourapp24.util.format;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimeSpan
{
	long startMillis;
	long endMillis;
	long durationMillis;
	
	public TimeSpan(long from, long to)
	{
		this.startMillis = from;
		this.endMillis = to;
		// Negative when to is before from.
		this.durationMillis = endMillis - startMillis;
	}
	
	public TimeSpan(Calendar from, Calendar to)
	{
		this(from.getTimeInMillis(), to.getTimeInMillis());
	}
	
	/* Static methods here
	============================================================*/
	
	private static int daysInMonth(int month, int year)
	{
		// Month is 1-based; 13, the largest value between passes, wraps to January of the next
		// year.
		if ( month > 12 )
		{
			year += (month/12);
			month = month % 12;
		}
		boolean isLeap = (daysInYear(year) == 366);
		
		if ( month == 2 ) return isLeap ? 29 : 28;
		else
		{
			// Up to July odd months have 31 days, from August even ones do: 7 and 8 both give 31,
			// 9 gives 30.
			boolean lesser = month <= 7;
			boolean odd = (month%2)==1;
			
			return lesser == odd ? 31 : 30;
		}
	}
	
	public static int daysInYear(int year)
	{
		// Gregorian leap rule: 2000 gives 366, 1900 gives 365.
		if((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) return 366;
		return 365;
	}
	
	public static ElapsedTime between(long from, long to)
	{	
		int daysLeft, months, years;
		int days_II;
		Calendar start, end;
		int absYear;
		long millisLeft;
		
		start = new GregorianCalendar();
		start.setTimeInMillis(from);
		
		end = new GregorianCalendar();
		end.setTimeInMillis(to);
		
		// both ends are shifted by their daylight saving offset
		long endMillis = end.getTimeInMillis() + end.get(Calendar.DST_OFFSET);
		long startMillis = start.getTimeInMillis() + start.get(Calendar.DST_OFFSET);
		
		// So a span across a daylight saving change counts local clock time.
		long durationMillis = endMillis - startMillis;
		
		ElapsedTime result = new ElapsedTime();
		
		// This day total is only a starting count; the month loop below replaces it with the days
		// left after whole months.
		result.days = (int)( durationMillis / (86400*1000) );		
		millisLeft = durationMillis - result.days*86400L*1000;
		
		result.hours = (int)( millisLeft / (3600*1000) );
		millisLeft = millisLeft - result.hours*3600*1000;
		
		result.minutes = (int)( (millisLeft) / (60*1000) );
		millisLeft = millisLeft - result.minutes*60*1000;
		
		result.seconds = (int)( millisLeft / 1000 );
		
		// days carried over when a month is shorter than the start day
		int old = 0;
		years = months = 0;
		
		for (result.days = days_II = daysLeft = result.days ; daysLeft >= 0 ; )
		{
			int monthEnd = start.get(Calendar.MONTH);
			absYear = start.get(Calendar.YEAR);
			int currentDays = daysInMonth(monthEnd + 1, absYear) + old;
			int inThis = daysInMonth(monthEnd + 2, absYear);
					
			// Example: from 31 January in a common year the step is cut to 28 days, reaching 28
			// February with 3 carried; the next step is 28 + 3 = 31 days, reaching 31 March.
			if ( start.get(Calendar.DAY_OF_MONTH) > inThis )
			{
				old = currentDays - inThis;
				currentDays = inThis;
			}
			else old = 0;
			
			daysLeft = daysLeft - currentDays;
			
			// Stop before stepping once the next month no longer fits; days_II keeps the days left
			// after the last whole month.
			if (daysLeft < 0)
			{
				break;
			}
			
			start.add(Calendar.DATE, currentDays);
			
			// A month counts only when the step lands in another calendar month, and 12 months
			// roll into a year.
			if ( start.get(Calendar.MONTH) != monthEnd ) months += 1;
			
			if ( months == 12 )
			{
				months = 0;
				++years;
			}
			days_II = daysLeft;
		}
		
		result.years = years;
		result.months = months;
		result.days = days_II;
		
		// Example: 17 days left become 2 weeks and 3 days.
		result.weeks = result.days / 7;
		result.days %= 7;
		
		return result;
	}
	
	/* Instance methods here
	============================================================*/
	
	// Unit: 0 milliseconds, 1 seconds, 2 minutes, 3 hours, 4 days
	public final long inUnits(int unit)
	{
		long span;
		// Integer division truncates toward zero: 90000 ms in unit 2 gives 1, and any other unit
		// gives 0.
		switch(unit)
		{
		  case 4:
				span = this.durationMillis / (24*3600*1000);
			  break;
		  case 3:
				span = this.durationMillis / (3600*1000);
			  break;
		  case 2:
				span = this.durationMillis / (60*1000);
			  break;
		  case 1:
				span = this.durationMillis / 1000;
			  break;
		  case 0:
				span = this.durationMillis;
			  break;
		  default: span = 0; break;
		}
		return span;
	}
}
