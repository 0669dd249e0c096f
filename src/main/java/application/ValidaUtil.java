/*
 * Static checks that report, without throwing, whether a string parses as a double, as a yyyyMMdd
 * date or as an hhmmss time.
 */
package application;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ValidaUtil
{
	public static boolean ehNumero(String s)
	{
		try
		{
			// Any exception, including the one thrown for a null string, turns into false.
			Double.parseDouble(s);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public static boolean ehData(String s)
	{
		try
		{
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			df.parse(s);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public static boolean ehHora(String s)
	{
		try
		{
			DateFormat df = new SimpleDateFormat("hhmmss");
			df.parse(s);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
