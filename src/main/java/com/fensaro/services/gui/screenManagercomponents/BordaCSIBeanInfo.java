package com.fensaro.services.gui.screenManagercomponents;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo for BordaCSI. It exposes no events, methods or properties of its own, only those
 * reached through the superclass.
 */
public class BordaCSIBeanInfo extends SimpleBeanInfo
{

	static Class bordaCsiClass;

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	private static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns the first public method with this name and parameter count, whatever its parameter
	 * types. Returns null when none matches or reflection fails.
	 */
	public static Method findMethod( 
	Class aClass, String methodName, int parmCount) 
	{
		try 
		{
			Method[] methods = aClass.getMethods();
			for( int i=0; i<methods.length; i++ ) 
			{
				Method method = methods[i];
				if( ( method.getParameterTypes().length == parmCount ) && 
				( method.getName().equals(methodName))) return method;
			}
			return null;
		} 
		catch (Throwable th) 
		{
			return null;
		}
	}

	/**
	 * Gets the bean's <code>BeanInfo</code>s.
	 * 
	 * @return BeanInfo array
	 */

	public BeanInfo[] getAdditionalBeanInfo()
	{
		// Adds the superclass BeanInfo so inherited features still appear. Returns null when the
		// descriptor or the introspection fails.
		BeanInfo superBeanInfo = null;
		Class superClass;

		try 
		{
			superClass =  getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch( Throwable th)
		{
			return null;
		};

		try
		{
			superBeanInfo = Introspector.getBeanInfo( superClass );
		}
		catch( IntrospectionException ex )
		{
		} ;

		if( superBeanInfo != null )
		{
			BeanInfo[] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}
		else
		{
			return null;
		}
	}

	/**
	 * This method returns the bean's class.
	 *
	 * @return a <code>Class</code> value
	 */

	public static Class getBeanClass()
	{
		// Loaded on first use and cached in the static field.
		if ( bordaCsiClass == null )
		{
			bordaCsiClass = loadClass("com.fensaro.services.gui.screenManagercomponents.BordaCSI");
		};
		return bordaCsiClass;
	}

	/**
	 * This method returns the bean's name.
	 *
	 * @return a <code>String</code> value
	 */
	public static String getBeanClassName()
	{
		return "Telas.BordaCSI";
	}

	/**
	 * This method returns the bean's descriptor.
	 *
	 * @return a <code>BeanDescriptor</code> value
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor aDescriptor = null;

		// Any failure, including the NoClassDefFoundError from loadClass, leaves the descriptor
		// null.
		try 
		{
			aDescriptor = new BeanDescriptor( (Class)((bordaCsiClass == null)?(bordaCsiClass=loadClass("com.fensaro.services.gui.screenManagercomponents.BordaCSI")):bordaCsiClass) );
		}
		catch (Throwable th) 
		{
		};
		return aDescriptor;
	}

	/**
	 * This method returns the bean's event set descriptor list.
	 *
	 * @return a <code>EventSetDescriptor[]</code> value
	 */
	public EventSetDescriptor[] getEventSetDescriptors() 
	{
		try {
			// An empty array, unlike null, tells the Introspector there are none, so it does not
			// fall back to reflection.
			EventSetDescriptor[] aDescriptorList = {
			};
			return aDescriptorList;
		}
		catch (Throwable th) 
		{
			handleException( th );
			return null;
		}
	}

	/**
	 * This method returns the methods descriptor list.
	 *
	 * @return a <code>MethodDescriptor[]</code> value
	 */
	public MethodDescriptor[] getMethodDescriptors()
	{
		try 
		{
			MethodDescriptor[] aDescriptorList = {
			};
			return aDescriptorList;
		}
		catch (Throwable th) 
		{
			handleException( th );
			return null;
		}
	}

	/**
	 * This method returns the bean's property set descriptor list.
	 *
	 * @return a <code>PropertyDescriptor[]</code> value
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		try 
		{
			PropertyDescriptor[] aDescriptorList = {
			};
			return aDescriptorList;
		}
		catch (Throwable th) 
		{
			handleException( th );
			return null;
		}
	}

	/**
	 * Errors are swallowed, so callers see only the null results.
	 */
	private void handleException( Throwable th ) 
	{};
}
