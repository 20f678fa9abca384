/*
 * Copies every declared field value, from a's class up to but excluding Object, from a into b,
 * where b must be a's class or a subclass.
 */
package yourapp24.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public final class ReflectionUtils
{
	public static void copyFields(Object a, Object b)
	{
		Class aClass = a.getClass();
		Class bClass = b.getClass();
		
		// Climbs b's hierarchy to a's class so only fields that a also has are copied.
		while (bClass != aClass)
		{
			bClass = bClass.getSuperclass();
		}
		
		ArrayList fields = new ArrayList();
		while (bClass != Object.class)
		{
			fields.addAll(Arrays.asList(bClass.getDeclaredFields()));
			bClass = bClass.getSuperclass();
		}
		
		for (int i = 0; i < fields.size(); i++)
		{
			Field field = (Field)fields.get(i);
			try
			{
				field.setAccessible(true);
				// A failure is printed and skipped per field, so the remaining fields are still
				// copied.
				field.set(b, field.get(a));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
