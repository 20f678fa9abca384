package yourapp24.aivc.api;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.common.Pair;
import yourapp24.util.StringUtils;
import yourapp24.util.format.ElapsedTime;
import yourapp24.util.format.MathUtil;
import yourapp24.util.format.TimeSpan;
import yourapp24.core.format.expression.ExprParser;

/**
 * Auswertung und sprachliche Ausgabe von Zeit- und Datumsangaben.
 */
public final class DateTimeSpeech
{
	protected AbstractService engine;

	public DateTimeSpeech(AbstractService abstractService) {
		this.engine = abstractService;
	}

	/**
	 * Berechnet aus den Parametern das Zeitintervall.
	 */
	public static long getOffsetMillis(MatchResult matchResult)
	{
		long offset = 0;

		//--- Zeitangaben auslesen
		ExprParser exprParser = new ExprParser();
		String strHour = CommandXmlLoader.joinValues(matchResult.fields.findByName("%HOUR%"));
		String strMin = CommandXmlLoader.joinValues(matchResult.fields.findByName("%MIN%"));
		String strSek = CommandXmlLoader.joinValues(matchResult.fields.findByName("%SEK%"));

		String timeIncType = CommandXmlLoader.joinValues(matchResult.fields.findByName("%TIME_INC_TYPE%"));

		//--- Stunden
		int date_hour = 0;
		try
		{
			if( strHour != null )
            {
				double hour = exprParser.evaluate(strHour);
				date_hour = (int) hour;
            }
		}
		catch(IllegalArgumentException e){}

		//--- Minuten
		int min = 0;
		try
		{
			if(strMin!=null)
			{
				double min_rund = exprParser.evaluate(strMin);
				min = (int) min_rund;
			}
		}
		catch(IllegalArgumentException e){}

		//--- Sekunden
		int sek = 0;
		try
		{
			if(strSek!=null)
			{
				double sek_rund = exprParser.evaluate(strSek);
				sek = (int) sek_rund;
			}
		}
		catch(IllegalArgumentException e){}

		// The int arithmetic gives milliseconds. For example, 1 h, 2 min and 3 s give 3000 +
		// 120000 + 3600000 = 3723000.
		offset = sek*1000 + 1000*60*min + 1000*60*60*date_hour;

		//--- bei past den offset negieren
		if( timeIncType!=null && timeIncType.equals("past") )
		{
			offset = (-1L)*offset;
		}

		return offset;
	}

	/**
	 * Formatiert einen Zeitpunkt als Datum nach einem Muster.
	 * @param timeMillis Zeitpunkt
	 * @param pattern Muster mit %s für Tag, Monat, Jahr <BR>Bsp: %s.%s.%s ergibt 12.05.2225
	 * @return Formatiertes Datum
	 */
	public static String formatDate(long timeMillis, String pattern)
	{
		//--- Zeitstempel
		GregorianCalendar dateCal = new GregorianCalendar();
		dateCal.setTimeInMillis(timeMillis);

		return formatWithPattern(dateCal, pattern);
	}

	/**
	 * Formatiert ein Datum in der Form yyyy-MM-dd (oder yyyy-MM) im langen Datumsformat der Lokalisierung.
	 * @param strDate Datum
	 * @param locale Lokalisierung
	 * @return Formatierter String
	 */
	public static String formatDateString(String strDate, String locale)
	{
		//--- Akzeptiere nur 1:1 Datum "yyyy-MM-dd"
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", new Locale(locale));
		try
		{
			Date date = df.parse(strDate);
			strDate = DateFormat.getDateInstance(DateFormat.LONG, new Locale(locale)).format(date);
		}
		catch (Throwable e)
		{
			//--- Akzeptiere nur 1:1 "yyyy-MM"
			try
			{
				df = new SimpleDateFormat("yyyy-MM", new Locale(locale));
				Date date = df.parse(strDate);
				// Only the year-month form lands here. The day token of the long format is
				// dropped, so a long form "1. Mai 2225" yields "Mai 2225".
				String[] arrNodes = DateFormat.getDateInstance(DateFormat.LONG, new Locale(locale)).format(date).split(" ");
				strDate = ("en".equals(locale)? arrNodes[0]:arrNodes[1])+" "+arrNodes[2];
			}
			catch (Throwable e2)
			{

			}
		}

		// If neither pattern parses, the input comes back unchanged.
		return strDate;
	}

	/**
	 * Formatiert ein Datum mit Zeit <code>strDateTime</code>, das nach dem Muster <code>inputPattern</code> vorliegt.
	 * @param inputPattern Eingabemuster
	 * @param strDateTime Datum und Zeit
	 * @param localeCode Lokalisierung
	 * @return Formatierter String oder die Eingabe bei Fehlern
	 */
	public static String formatDateTime(String inputPattern, String strDateTime, String localeCode)
	{
		try
		{
			Locale locale;
			try{
				locale = new Locale(localeCode);
			}catch (Throwable e) {
				locale = Locale.getDefault();
			}

			// The localeCode of null falls back to the default locale. Any parse failure returns
			// the input as given.
			Date date = new SimpleDateFormat(inputPattern, locale).parse(strDateTime);
			strDateTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, locale).format(date);

			return strDateTime;
		}
		catch (Throwable e) {
			return strDateTime;
		}
	}

	/**
	 * Formatiert einen Zeitpunkt als Zeit-String
	 * @param dateCal Zeitpunkt
	 * @param locale Sprache ("de" oder "en")
	 * @return Zeit-String, leer bei anderer Sprache
	 */
	public static String formatHourMinute(Calendar dateCal, String locale)
	{
		String timeStr = "";

		int hour = 12;
		int min = dateCal.get(Calendar.MINUTE);

		// "de" uses the 24-hour clock, as in "09:05". "en" uses the 12-hour clock, where HOUR 0 is
		// shown as 12, so 00:05 gives "12:05 AM". Any other locale gives "".
		if( locale.equals("de") )
		{
			timeStr = String.format( new Locale(locale), "%02d:%02d", dateCal.get(Calendar.HOUR_OF_DAY) ,min );
		} else if( locale.equals("en") ) {
			String amPm = "AM";

			//--- Stunden
			if( dateCal.get(Calendar.HOUR_OF_DAY)>=12 )
			{
				amPm = "PM";
			}
			if( dateCal.get(Calendar.HOUR) != 0) {
				hour = dateCal.get(Calendar.HOUR);
			}
			timeStr = String.format( new Locale(locale), "%02d:%02d %s", hour, min, amPm );
		}

		return( timeStr );
	}

	/**
	 * Formatiert einen Zeitpunkt als Zeit-String für den Text-To-Speech
	 * @param dateCal
	 * @param locale
	 * @return
	 */
	public static String formatHourSpoken(Calendar dateCal, String locale)
	{
		String timeStr = "";

		if(locale.equals("de"))
		{
			//--- Minuten
			if( dateCal.get(Calendar.MINUTE) == 0 )
			{
				timeStr = String.format( new Locale(locale), "%d Uhr", dateCal.get(Calendar.HOUR_OF_DAY) );
			}
			else
			{
				timeStr = String.format( new Locale(locale), "%d Uhr %02d", dateCal.get(Calendar.HOUR_OF_DAY),dateCal.get(Calendar.MINUTE) );
			}
		}
		else if(locale.equals("en"))
		{
			// Examples: 15:00 gives "3 o'clock P M", and 00:07 gives "12 07 A M". In "de", 9:05
			// gives "9 Uhr 05" and 9:00 gives "9 Uhr".
			String amPm = "A M";

			//--- Stunden
			if( dateCal.get(Calendar.HOUR_OF_DAY)>=12 )
			{
				amPm = "P M";
			}

			//--- 0 Uhr im 12-Stunden-Format als 12
			int hour = 12;
			if( dateCal.get(Calendar.HOUR) != 0) {
				hour = dateCal.get(Calendar.HOUR);
			}

			//--- Minuten
			if( dateCal.get(Calendar.MINUTE) == 0 )
			{
				timeStr = hour + " o'clock " + amPm;
			}
			else
			{
				timeStr = String.format( new Locale(locale), "%d %02d %s", hour, dateCal.get(Calendar.MINUTE), amPm );
			}
		}
		return( timeStr );
	}

	/**
	 * Erzeugt Kalender aus String.
	 * @param strDate String in Format: yyyy-MM-dd
	 * @return Kalender
	 */
	public static Calendar parseCalendar(String strDate)
	{
		//--- Auswertung von String
		try
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar now = Calendar.getInstance();
			// The time of day comes out as midnight in the default time zone. Null or unparseable
			// input returns null.
			now.setTime( df.parse(strDate) );

			return( now );
		}
		catch(Throwable th) {
			return( null );
		}
	}

	/**
	 * Formatiert ein Datum nach dem konfigurierten Muster %DATE_FORMAT%.
	 */
	public final String formatSpokenDate(Calendar date)
	{
		// The pattern receives day, month and year as strings, as in formatWithPattern.
		String speechOutPattern = this.engine.getCurrentConfig().variables.findByName("%DATE_FORMAT%").getValue(true);

		return formatWithPattern(date, speechOutPattern);
	}

	/**
	 * Returns the target day, normally with dateCal's time of day. dayNum is added only when a
	 * named weekday falls before dateCal, which gives 7 from computeDayMillis and 0 from
	 * computeDateMillis.
	 */
	private long resolveDayMillis(MatchResult matchResult, int dayNum, Calendar dateCal)
	{
		GregorianCalendar dueDate = new GregorianCalendar();
		dueDate.setTimeInMillis( dateCal.getTimeInMillis() );

		//--- Wochentag
		String strDay = CommandXmlLoader.joinValues(matchResult.fields.findByName("%DAY%"));
		if( strDay!=null )
		{
			//--- Benutzerdefinierter Geburtstag?
			if( strDay.equals("myBirthday") )
			{
				// The birthday keeps its own time of day and only takes dateCal's year. It returns
				// before the time copy below.
				GregorianCalendar birthDate = (GregorianCalendar) engine.profile.getBirthday();

				if( birthDate != null )
				{
					birthDate.set(GregorianCalendar.YEAR, dateCal.get(GregorianCalendar.YEAR) );
					return birthDate.getTimeInMillis();
				}

				// 0 signals that the profile holds no birthday.
				return 0;
			}
			//--- Wochenende?
			else if( strDay.equals("weekend") )
			{
				//--- Auf nächsten Sonnabend setzen
				dueDate.add( GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.SATURDAY - dueDate.get(GregorianCalendar.DAY_OF_WEEK) );

				// SATURDAY is 7 and Sunday is 1, so the step above goes from Sunday to +6 and
				// stays on Saturday itself.
				return dueDate.getTimeInMillis();
			}
		}

		//--- Tag des Monats?
		strDay = CommandXmlLoader.joinValues(matchResult.fields.findByName("%DAY_OF_MONTH%"));
		if( strDay != null && StringUtils.isInteger(strDay) )
		{
			dueDate.set( GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(strDay) );

			//--- Monat?
			strDay = CommandXmlLoader.joinValues(matchResult.fields.findByName("%MONTH%"));
			// The month is read only when a day of month was given, and the year only when a month
			// was given. The month input is 1-based.
			if( strDay != null && StringUtils.isInteger(strDay) )
			{
				dueDate.set( GregorianCalendar.MONTH, Integer.parseInt(strDay)-1 );

				//--- Jahr?
				strDay = CommandXmlLoader.joinValues(matchResult.fields.findByName("%YEAR%"));
				if( strDay != null && StringUtils.isInteger(strDay) )
				{
					dueDate.set( GregorianCalendar.YEAR, Integer.parseInt(strDay) );
				}
			}
		}
		else
		{
			//--- Wochentag oder relativer Tag?
			strDay = CommandXmlLoader.joinValues(matchResult.fields.findByName("%DAY%"));
			if( strDay!=null )
			{
				//--- Relativer Tag mit + oder - (+1, -4, usw.)
				if( strDay.startsWith("-") || strDay.startsWith("+") )
				{
					//--- Aktuelle Zeit
					Calendar now = new GregorianCalendar();

					//--- Jahr
					dueDate.set( GregorianCalendar.YEAR, now.get(GregorianCalendar.YEAR) );

					//--- Monat
					dueDate.set( GregorianCalendar.MONTH, now.get(GregorianCalendar.MONTH) );

					//--- Tag
					dueDate.set( GregorianCalendar.DAY_OF_MONTH, now.get(GregorianCalendar.DAY_OF_MONTH) );

					//--- Werte normal addiere, da Vorzeichen schon vorhanden
					if( strDay.startsWith("-") )
					{
						// The base for relative days is today's date, not dateCal's.
						dueDate.add( GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(strDay) );
					}
					//--- Tag
					else {
						dueDate.add( GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(strDay.substring(1)) );
					}
				}
				//--- Absoluter Tag (Sonntag, Freitag, Montag, usw.)
				else {
					Variable themes = engine.getCurrentConfig().variables.findByName("%DAY%");
					int dayOfWeek = 0;
					for( ; dayOfWeek<themes.children.size(); dayOfWeek++  )
					{
						if( themes.children.get(dayOfWeek).text.equalsIgnoreCase(strDay) )
						{
							break;
						}
					}

					// The position in %DAY% maps to DAY_OF_WEEK: index 0 is Sunday (1), index 6 is
					// Saturday (7). The day is set within the calendar's current week.
					dueDate.set(GregorianCalendar.DAY_OF_WEEK, dayOfWeek+1);

					//--- Wenn der Kalendar vor dem aktuellen Zeitpunkt ist, muss noch 1 Woche hinzugefügt werden
					if( dateCal.after(dueDate) )
					{
						dueDate.add(GregorianCalendar.DAY_OF_MONTH, dayNum);
					}
				}
			}
		}

		//--- Zeit des aktuellen Zeitpunktes übertragen
		dueDate.set( GregorianCalendar.HOUR_OF_DAY, dateCal.get(GregorianCalendar.HOUR_OF_DAY) );
		// The copy from dateCal makes every branch except the birthday keep the caller's time of
		// day.
		dueDate.set( GregorianCalendar.MINUTE, dateCal.get(GregorianCalendar.MINUTE) );
		dueDate.set( GregorianCalendar.SECOND, dateCal.get(GregorianCalendar.SECOND) );
		dueDate.set( GregorianCalendar.MILLISECOND, dateCal.get(GregorianCalendar.MILLISECOND) );

		//--- Erzeugung
		return dueDate.getTimeInMillis();
	}

	/**
	 * Formatiert einen Zeitpunkt als Zeit-String
	 * @param timeMillis Zeitpunkt
	 * @param locale Sprache
	 * @return Zeit-String
	 */
	public static String formatHourSpokenMillis(long timeMillis, String locale)
	{
		//--- Zeitstempel
		GregorianCalendar dateCal = new GregorianCalendar();
		dateCal.setTimeInMillis(timeMillis);

		return formatHourMinute(dateCal, locale);
	}

	private static String formatWithPattern(Calendar dateCal, String pattern)
	{
		int day = dateCal.get(GregorianCalendar.DAY_OF_MONTH);
		int month = dateCal.get(GregorianCalendar.MONTH);
		int year = dateCal.get(GregorianCalendar.YEAR);

		//%s heißt je ein String, folgt auf % eine Angabe dann dies verwenden
		DecimalFormat df = new DecimalFormat("00");

		// MONTH is zero-based, hence +1. Day and month are padded to two digits, while the year is
		// not. For example, 5 May 2225 with "%s.%s.%s" gives "05.05.2225".
		return String.format(pattern, df.format(day), df.format(month+1), year);
	}

	/**
	 * Changes dateToCalc itself, or the current time when it is null, and returns its millis. The
	 * return is -1 on any exception. Hours are applied first, then minutes, then seconds, so each
	 * later field refines the earlier ones. If the result lies before the current time, it is
	 * moved forward by day days once. For example, day 7 moves a passed weekday one week on.
	 */
	public final long computeTimeMillis(MatchResult matchResult, int day, Calendar dateToCalc)
	{
		long timeDue = -1;

		try
		{
			if(dateToCalc == null){
				dateToCalc = new GregorianCalendar();;
			}

			//--- Zeitangaben und Attribute bestimmen
			Variable varHours = matchResult.fields.findByName("%HOUR%");
			Variable varMinutes = matchResult.fields.findByName("%MIN%");
			Variable varSeconds = matchResult.fields.findByName("%SEK%");
			Variable varAmPm = matchResult.fields.findByName("%AM_PM%");
			String typeAdd = CommandXmlLoader.joinValues(matchResult.fields.findByName("%TYPE%"));

			//--- Stunden
			if( varHours == null )
			{
				varHours = new Variable();
				varHours.name = "%HOUR%";
			}

			//--- Minuten
			if( varMinutes == null )
			{
				varMinutes = new Variable();
				varMinutes.name = "%MIN%";
			}

			//--- Sekunden
			if( varSeconds == null )
			{
				varSeconds = new Variable();
				varSeconds.name = "%SEK%";
			}

			//--- Parser initialisieren
			ExprParser exprParser = new ExprParser();

			//--- Zeitangaben bestimmen
			int hour = 0, minute = 0, second = 0;

			//--- Stunden (Bsp: 14+1)
			if( varHours != null && !varHours.isEmpty() )
			{
				String varHText = CommandXmlLoader.joinValues(varHours);

				//--- Bsp: 120
				String arrH[] = varHText.contains("+")? varHText.split("\\+"):new String[]{varHText,"0"};
				// An integer above 60 is read as hours and minutes. "1430" becomes hour text
				// "14+0" with minutes "30", and "120" becomes "1+0" with minutes "20".
				if( StringUtils.isInteger(arrH[0]) && Integer.parseInt(arrH[0])>60 )
				{
					//--- Minuten
					String strMinute = arrH[0].substring(arrH[0].length()-2,arrH[0].length());
					//--- Stunden
					String strHour = arrH[0].substring(0,arrH[0].length()-2);

					varHText = strHour+"+"+arrH[1];

					// This replaces any minute value from the match with the last two digits of
					// the hour text.
					varMinutes.value = strMinute;
				}

				//--- Wenn ein positiver Sprach-Offset existiert, + getrennt dranhängen
				if(typeAdd != null && typeAdd.equals("add")){
					if(!varHText.substring(0,1).equals("-") && !varHText.substring(0,1).equals("+")){
						// With %TYPE% "add", an unsigned number becomes a relative offset, so "2"
						// adds two hours instead of setting 02:00.
						varHText = "+"+varHText;
					}
				}

				//--- Ganze Zahl suchen
				int time = 0;
				if( StringUtils.isInteger(varHText) )
				{
					time = Integer.parseInt(varHText);
				}

				//--- Relative Zeitangabe
				if( varHText.length()>0 && varHText.substring(0,1).equals("+") )
				{
					if(StringUtils.isInteger(varHText.substring(1)))
					{
						// If the text after "+" is not an integer, time stays as parsed above,
						// which is 0 for "+x".
						time = Integer.parseInt(varHText.substring(1));
					}
					//--- Zeit setzen
					dateToCalc.add( GregorianCalendar.HOUR_OF_DAY, time );
				}
				//--- bei - ist der Wert bereits negativ
				else if( varHText.length()>0 && varHText.substring(0,1).equals("-") )
				{
					//--- Zeit setzen
					dateToCalc.add( GregorianCalendar.HOUR_OF_DAY, time );
				}
				else {
					//--- Ausdruck parsen
					try
					{
						hour = (int) exprParser.evaluate(varHText);
					}
					catch(Throwable e){
						hour = 0;
					}

					//--- +12 Stunden als PM?
					if( this.engine != null && this.engine.currentKey != null && this.engine.currentKey.equals("en") )
					{
						String amPm = CommandXmlLoader.joinValues(varAmPm);
						//--- AMPM Angabe?
						if( amPm == null || amPm.isEmpty() )
						{
							//--- Zwischen 6 und 12 morgens
							amPm = (hour>=6 && hour<12)? "AM":"PM";
						}
						//--- PM
						if( amPm.equals("PM") )
						{
							// In "en", a missing AM/PM counts as AM only for hours 6 to 11. So "3"
							// gives 15:00, "7" gives 07:00, "12" stays noon, and "12 AM" gives 0.
							hour = (hour==12)? hour:hour+12;
						}
						//--- AM
						else
						{
							hour = (hour==12)? 0:hour;
						}
					}

					//--- Weitere Verarbeitung
					dateToCalc.set( GregorianCalendar.HOUR_OF_DAY, hour );
					// An absolute hour resets minutes and seconds, so "14" means 14:00:00 even
					// when the base calendar had minutes. Milliseconds are kept.
					dateToCalc.set( GregorianCalendar.MINUTE, 0 );
					dateToCalc.set( GregorianCalendar.SECOND, 0 );
				}
			}

			//--- Minuten (Relative: +60 oder Absolute: 60)
			if( varMinutes != null && !varMinutes.isEmpty() )
			{
				String varMText = CommandXmlLoader.joinValues(varMinutes);
				//--- Wenn ein positiver Sprach-Offset existiert, + getrennt dranhängen
				if(typeAdd != null && typeAdd.equals("add")){
					if(!varMText.substring(0,1).equals("-") && !varMText.substring(0,1).equals("+")){
						varMText = "+"+varMText;
					}
				}

				//--- Ganze Zahl suchen
				int time = 0;
				if( StringUtils.isInteger(varMText) )
				{
					time = Integer.parseInt(varMText);
				}

				//--- Relative Zeitangabe
				if(varMText.length()>0 && varMText.substring(0,1).equals("+")){
					if(StringUtils.isInteger(varMText.substring(1)))
					{
						time = Integer.parseInt(varMText.substring(1));
					}
					//--- Zeit setzen
					dateToCalc.add( GregorianCalendar.MINUTE, time );
				}
				//--- bei - ist der Wert bereits negativ
				else if(varMText.length()>0 && varMText.substring(0,1).equals("-")){
					//--- Zeit setzen
					dateToCalc.add( GregorianCalendar.MINUTE, time );
				}
				//--- Absolute: 60
				else
				{
					try
					{
						minute = (int) exprParser.evaluate(varMText);
					}
					catch(Throwable e){
						minute = 0;
					}

					// An absolute minute resets seconds but keeps the hour already set.
					dateToCalc.set( GregorianCalendar.MINUTE, minute );
					dateToCalc.set( GregorianCalendar.SECOND, 0 );
				}
			}

			//--- Sekunden (Relative: +60 oder Absolute: 60)
			if(varSeconds != null && !varSeconds.isEmpty())
			{
				String varSText = CommandXmlLoader.joinValues(varSeconds);

				//--- Wenn ein positiver Sprach-Offset existiert, + getrennt dranhängen
				if(typeAdd != null && typeAdd.equals("add")){
					if(!varSText.substring(0,1).equals("-") && !varSText.substring(0,1).equals("+")){
						varSText = "+"+varSText;
					}
				}

				//--- Ganze Zahl suchen
				int time = 0;
				if( StringUtils.isInteger(varSText) )
				{
					time = Integer.parseInt(varSText);
				}

				//--- Relative Zeitangabe
				if(varSText.length()>0 && varSText.substring(0,1).equals("+")){
					if(StringUtils.isInteger(varSText.substring(1)))
					{
						time = Integer.parseInt(varSText.substring(1));
					}
					//--- Zeit setzen
					dateToCalc.add(GregorianCalendar.SECOND,time);
				}
				//--- bei - ist der Wert bereits negativ
				else if(varSText.length()>0 && varSText.substring(0,1).equals("-"))
				{
					//--- Zeit setzen
					dateToCalc.add(GregorianCalendar.SECOND,time);
				}
				//--- Absolute Angabe
				else {
					try
					{
						second = (int) exprParser.evaluate(varSText);
					}
					catch(Throwable e){
						second = 0;
					}
					dateToCalc.set(GregorianCalendar.SECOND,second);
				}
			}

			//--- Zeit kleiner als aktuelle?
			if(dateToCalc.getTimeInMillis() < System.currentTimeMillis())
			{
				//--- Tage anhängen
				dateToCalc.add(GregorianCalendar.DAY_OF_YEAR,day);
			}

			timeDue = dateToCalc.getTimeInMillis();
		}
		catch(Throwable th){
			timeDue = -1;
		}

		return timeDue;
	}

	/**
	 * Berechnet den Zeitpunkt aus den Ausdrücken, wenn nur Tag und Datum angegeben wurde.
	 */
	public final long computeDateMillis(MatchResult matchResult, Calendar dateToCalc)
	{
		// Without a calendar, a date with no hour or minute defaults to 09:00. %DATE% and
		// "myBirthday" move forward by years until they are not past. Weekday names get a 7-day
		// shift. A "-" prefix, "+0" or an integer %YEAR% stop all forward moves.
		GregorianCalendar curDate = new GregorianCalendar();
		boolean noTime = false;
		//--- Bei true wird das Jahr addiert, sonst der Tag
		boolean jmpYear = false;
		//--- Bsp: -1, +0 (nicht weiter verschieben)
		boolean stopSubtract = false;
		int timeDays = 0;
		if(dateToCalc == null) {
			dateToCalc = new GregorianCalendar();
			noTime = true;
		}

		//--- Tag suchen
		Variable day = matchResult.fields.findByName("%DAY%");
		Variable year = matchResult.fields.findByName("%YEAR%");

		if(day != null)
		{
			//--- Bsp: +0, -1, %DATE%
			if( Variable.isPlaceholder(day.getValue(true)) || day.getValue(true).startsWith("+") || day.getValue(true).startsWith("-") || StringUtils.isInteger(day.getValue(true)) )
			{
				if(day.getValue(true).equals("%DATE%")){
					timeDays = 0;
					jmpYear = true;
				}
			}
			else {
				//--- Bsp: myBirthday?
				if( day.getValue(true).equals("myBirthday") )
				{
					timeDays = 0;
					jmpYear = true;
				}
				else{
					//--- Wochentag: ggf. eine Woche weiter
					timeDays = 7;
				}
			}

			// A past offset, "+0" or an explicit year must stay where it is, so this overrides the
			// year jump.
			if(day.getValue(true).startsWith("-") || day.getValue(true).equals("+0") || (year != null && StringUtils.isInteger(year.getValue(true)))){
				stopSubtract = true;
				jmpYear = false;
			}

			//--- Zum Start immer Tag und Monat des Benutzers nehmen
			dateToCalc.set(GregorianCalendar.DAY_OF_MONTH, curDate.get(GregorianCalendar.DAY_OF_MONTH));
			// Day, month and year start from today, while the time of day comes from dateToCalc.
			dateToCalc.set(GregorianCalendar.MONTH, curDate.get(GregorianCalendar.MONTH));
			dateToCalc.set(GregorianCalendar.YEAR, curDate.get(GregorianCalendar.YEAR));

			// resolveDayMillis gets dayNum 0 here. Moving a passed weekday forward is left to the
			// timeDays shift and the loops below.
			dateToCalc.setTimeInMillis(this.engine.dateSpeech.resolveDayMillis(matchResult,0,dateToCalc));
		}

		//--- Nur Termin, keine Uhrzeit?
		if(matchResult.fields.findByName("%HOUR%") == null && matchResult.fields.findByName("%MIN%") == null)
		{
			//--- Keine Zeitangabe
			if(day == null || day.getValue(true).isEmpty()){
				// -1 means neither a day nor a time was given.
				return -1;
			}

			//--- Standardzeit, wenn kein Kalender übergeben wurde
			if(noTime){
				//--- 9 Uhr setzen
				Variable time = new Variable();
				time.name = "%HOUR%";
				time.value = "9";
				// These defaults are added to the caller's matchResult, so they remain visible
				// after this call.
				matchResult.fields.add(time);

				time = new Variable();
				time.name = "%MIN%";
				time.value = "0";
				matchResult.fields.add(time);
			}
		}

		//--- Berechne Uhrzeit
		long timeDue = this.engine.dateSpeech.computeTimeMillis(matchResult, timeDays, dateToCalc);

		//--- ggf mehrere Tage oder Tag Richtung zukunft bewegen?
		//--- Uhrzeit unverändert behalten
		Calendar computedTime = new GregorianCalendar();
		computedTime.setTimeInMillis(timeDue);

		//--- Jahr wechseln
		if(jmpYear){
			// For example, a birthday on 3 March asked on 10 March ends up in the next year.
			while( curDate.after(computedTime) ){
				computedTime.add(GregorianCalendar.YEAR, 1);
			}
		}
		//--- Tag wechseln
		else{
			if(!stopSubtract){
				// This loop steps one day at a time until the time is not before the current
				// moment.
				while( curDate.after(computedTime) ){
					computedTime.add(GregorianCalendar.DAY_OF_MONTH, 1);
				}
			}
		}

		return computedTime.getTimeInMillis();
	}

	/**
	 * Day 1 maps to the first %DAY% child, and 0 also stays at index 0. Without a %DAY% binding
	 * the result is "".
	 */
	public final String getDayName(int day){
		Variable dayVar = this.engine.getCurrentConfig().variables.findByName("%DAY%");

		//--- Bsp: day 1 ist Sonntag, Array hat 0 als Start
		day = (day>0)? day-1:day;

		String name = "";
		//--- Subpattern zu Wochentagen
		if( dayVar.children.get(day).defaults!=null )
		{
			ArrayList<String> subResults = dayVar.children.get(day).defaults.get("%DAY%");
			if(subResults != null){
				name = subResults.get(0);
			}
		}

		return name;
	}

	public final String speakRelativeTime(long nowMs, long dateMs)
	{
		String speakText;

		//--- Datum erzeugen
		Calendar nowCal = new GregorianCalendar();
		nowCal.setTimeInMillis(nowMs);

		Calendar dateCal = new GregorianCalendar();
		dateCal.setTimeInMillis(dateMs);

		//--- Differenz in Tagen berechnen
		int diffDays = (int) new TimeSpan(nowMs, dateMs).inUnits(4);

		//--- Max 5 Tage
		if( (nowCal.get(GregorianCalendar.DAY_OF_MONTH) == dateCal.get(GregorianCalendar.DAY_OF_MONTH) &&
             nowCal.get(GregorianCalendar.MONTH) == dateCal.get(GregorianCalendar.MONTH) &&
		    nowCal.get(GregorianCalendar.YEAR) == dateCal.get(GregorianCalendar.YEAR) ) || (diffDays<5 && diffDays>=0) )
		{
			// Same calendar date, or 0 to 4 whole days apart, is spoken as a duration.
			speakText = describeDuration(nowMs, dateMs);
		}
		else {
			//--- String des Tages und Datum
			String strPattern = this.engine.getCurrentConfig().variables.findByName("%SPEECH_OUT_DAY_TIME%").getValue(true);
			String strTheme = this.engine.currentKey;

			//--- Zeit
			GregorianCalendar timeCal = new GregorianCalendar();
			timeCal.setTimeInMillis(dateMs);
			String strTime = formatHourSpoken(timeCal, strTheme);
			//--- Tag und Datum
			GregorianCalendar topTlDate = new GregorianCalendar();
			topTlDate.setTimeInMillis(dateMs);

			speakText = String.format(strPattern, speakDayDate(topTlDate), strTime);
		}

		return( speakText );
	}

	public final String speakDayDate(Calendar date)
	{
		//--- Config laden
		Variable days = this.engine.getCurrentConfig().variables.findByName("%DAY%");
		// now takes date's time of day below, so the difference counts whole days. Rounding turns
		// a 23- or 25-hour gap into 1.
		Calendar now = new GregorianCalendar();

		int day = date.get(GregorianCalendar.DAY_OF_WEEK)-1;
		int numDay = date.get(GregorianCalendar.DAY_OF_MONTH);
		int month = date.get(GregorianCalendar.MONTH); //January = 0
		int year = date.get(GregorianCalendar.YEAR);

		//--- Aktuellen Zeitpunkt ermitteln für Vergleich
		now.set( GregorianCalendar.HOUR_OF_DAY, date.get(GregorianCalendar.HOUR_OF_DAY) );
		now.set( GregorianCalendar.MINUTE, date.get(GregorianCalendar.MINUTE) );
		now.set( GregorianCalendar.SECOND, date.get(GregorianCalendar.SECOND) );
		now.set( GregorianCalendar.MILLISECOND, date.get(GregorianCalendar.MILLISECOND) );

		// DAY_OF_WEEK minus 1 indexes %DAY%, so its first seven children must be the weekdays from
		// Sunday.
		String dayStr = days.children.get(day).text;

		//--- Relative Zeit (Bsp: "Montag", "Morgen", "XX.XX.XXXX")
		int diffDays = (int) MathUtil.round( (date.getTimeInMillis() - now.getTimeInMillis()) / (1000.0 * 60 * 60 * 24), 0);

		//--- Wurde ein Subpattern gefunden
		boolean found = false;
		//-- Prüfe auf ein Sub Pattern
		for (int nodeIdx=0; nodeIdx<days.children.size(); nodeIdx++ )
		{
			//--- 1. Variable
			if( days.children.get(nodeIdx).defaults!=null )
			{
				// A child whose binding equals the day difference, such as "+1" for tomorrow,
				// replaces the weekday name.
				ArrayList<String> subResults = days.children.get(nodeIdx).defaults.get("%DAY%");
				if(subResults != null ){
					String strDay = subResults.get(0);

					//--- Bsp: +1
					strDay = (strDay.charAt(0)=='+')? strDay.substring(1):strDay;
					//--- Ist eine Zahl?
					if( StringUtils.isInteger(strDay) && diffDays == Integer.parseInt(strDay) )
					{
						dayStr = days.children.get(nodeIdx).text;
						//--- Wurde ein Subpattern gefunden
						found = true;
						break;
					}
				}
			}
		}

		if( !found )
		{
			// The pattern arguments are the weekday name, two-digit day, two-digit month and year.
			dayStr = String.format(this.engine.getCurrentConfig().variables.findByName("%SPEECH_OUT_DAY_DATE%").getValue(true), dayStr, (new DecimalFormat("00")).format(numDay), (new DecimalFormat("00")).format(month+1), year);
		}

		return( dayStr );
	}

	public final long computeDayMillis(MatchResult matchResult)
	{
		return resolveDayMillis(matchResult, 7, new GregorianCalendar());
	}

	/**
	 * month is zero-based like Calendar.MONTH, while the %MONTH% bindings are 1-based numbers.
	 */
	public final String getMonthName(int month)
	{
		//--- Konfig laden
		Variable variable = this.engine.getCurrentConfig().variables.findByName("%MONTH%");

		//--- Suche Monatskonfig
		for( int monthIdx=0; monthIdx<variable.children.size(); monthIdx++ ){

			// Every %MONTH% child needs a numeric binding, otherwise this throws.
			ArrayList<String> removeResults = variable.children.get(monthIdx).defaults.get("%MONTH%");
			String numMonth = removeResults.get(0);
			if( (Integer.parseInt(numMonth) - 1) == month ){

				return( variable.children.get(monthIdx).text );
			}
		}

		return( "" );
	}

	/**
	 * The argument order only selects the "past" or "future" text, and equal times give "now".
	 * Nonzero units run from years down to seconds. Singular units use keys like "1D".
	 */
	public final String describeDuration(long date1, long date2)
	{
		CommandXmlLoader config = this.engine.getCurrentConfig();

		Variable conjunction = config.variables.findByName("%AND%");
		Variable timeDiff = config.variables.findByName("%SPEECH_OUT_TIME_DIFF%");;
		Variable timeDiffElem = config.variables.findByName("%SPEECH_OUT_TIME_DIFF_ELEM%");

		//--- Berechnung
		boolean past_future = false;
		if(date1 < date2){
			past_future = false;
		}
		else
		{
			if(date2<date1)
			{
				past_future = true;
				//--- Tauschen
				long swap = date1;
				date1 = date2;
				date2 = swap;
			}
			//--- Zeitpunkt
			else {
				return (timeDiff.children.findById("now").getText());
			}
		}

		ElapsedTime duration = TimeSpan.between(date1, date2);

		String strDate = timeDiff.children.findById((past_future)? "past":"future").getText();

		String elemDate = "";
		ArrayList<Pair<Integer,String>> values = new ArrayList<>();
		//--- Anzahl der Jahre
		if(duration.years != 0){
			values.add(new Pair<Integer,String>(duration.years,"Y"));
		}
		//--- Anzahl der Monate
		if( duration.months != 0 ){
			values.add(new Pair<Integer,String>(duration.months,"M"));
		}
		//--- Anzahl der Wochen
		if( duration.weeks != 0 ){
			values.add(new Pair<Integer,String>(duration.weeks,"W"));
		}
		//--- Anzahl der Tage
		if( duration.days != 0 ){
			values.add(new Pair<Integer,String>(duration.days,"D"));
		}
		//--- Anzahl der Stunden
		if( duration.hours != 0 ){
			values.add(new Pair<Integer,String>(duration.hours,"h"));
		}
		//--- Anzahl der Minuten
		if( duration.minutes != 0  ){
			values.add(new Pair<Integer,String>(duration.minutes,"m"));
		}
		//--- Anzahl der Sekunden
		if( duration.seconds != 0 ){
			values.add(new Pair<Integer,String>(duration.seconds,"s"));
		}

		if(values.size() == 0){
			return( timeDiff.children.findById("now").getText() );
		}

		String last = "";
		for( int index=0; index<values.size(); index++ ){
			Pair pair = values.get(index);
			String key = (String) pair.second;
			int value = (int) pair.first;

			String junk = "";

			//--- Und
			String and = "";
			//--- Mehr als eines?
			if(index != 0){
				// Only the last unit gets the %AND% text. For example, 1 day, 2 h and 5 min give
				// "1 <1D> 2 <h> <and> 5 <m>".
				and = (index == values.size()-1)? " "+conjunction.getValue(true)+" ":" ";
				junk = and + value + " ";
			}else{
				junk = String.valueOf(value) + " ";
			}

			//--- Überspringe 0er Angaben
			if(value == 0){
				continue;
			}

			last += junk;

			//--- Pluralzusätze
			key = (value == 1)? 1+key:key;

			String postfix = timeDiffElem.children.findById(key).getText();
			elemDate = last += postfix;
		}
		strDate = String.format(strDate,elemDate);

		return( strDate );
	}
}
