/*
 * Describes BordaDegrade to JavaBeans introspection. getPropertyDescriptors exposes corFinal,
 * corInicial and espessura as bound properties, each built by its own method. Each method looks up
 * the getter and setter by exact signature. If that fails it falls back to findMethod's name and
 * parameter-count search, and then to the PropertyDescriptor constructor that derives the
 * accessors from the property name. handleException does nothing, so failures caught here are
 * swallowed and can leave a null descriptor. BeanInfo for the superclass is chained through
 * getAdditionalBeanInfo.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class BordaDegradeBeanInfo extends SimpleBeanInfo
{

	/**
	 * Class objects cached by the ternaries in the descriptor methods; each one is loaded the
	 * first time it is needed and reused after that.
	 */
	static Class corClass;
	static Class graphicsClass;
	static Class unusedClass;
	static Class bordaDegradeClass;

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
	 * Finds getCorFinal with no parameters and setCorFinal taking java.awt.Color. If either exact
	 * lookup throws, it falls back to the first public method with that name and parameter count.
	 */
	public PropertyDescriptor corFinalPropertyDescriptor()
	{
		PropertyDescriptor aDescriptor = null;

		try 
		{
			try 
			{
				Method aGetMethod = null;

				try 
				{
					Class[] aGetMethodParameterTypes = {
					};
					aGetMethod = getBeanClass().getMethod(
					"getCorFinal", aGetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aGetMethod = findMethod(getBeanClass(), "getCorFinal", 0);
				};

				Method aSetMethod = null;

				try 
				{
					Class[] aSetMethodParameterTypes = {
						((corClass == null)?(corClass=loadClass("java.awt.Color")):corClass)};
					aSetMethod = getBeanClass().getMethod(
					"setCorFinal", aSetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aSetMethod = findMethod(getBeanClass(), "setCorFinal", 1);
				};
				aDescriptor = new PropertyDescriptor("corFinal", aGetMethod, aSetMethod);
			}
			catch (Throwable th) 
			{
				handleException( th );
				// Fallback that lets PropertyDescriptor find the accessors by naming convention.
				// If this throws too, the outer catch returns null and setBound is never reached.
				aDescriptor = new PropertyDescriptor("corFinal", getBeanClass());
			};
			// Marked bound because BordaDegrade's setters fire property change events.
			aDescriptor.setBound( true );
			aDescriptor.setShortDescription("Cor Final");
		}
		catch (Throwable th) {
			handleException( th );
		}
		return aDescriptor;
	}

	/**
	 * Same three-stage lookup as corFinalPropertyDescriptor, applied to getCorInicial and
	 * setCorInicial.
	 */
	public PropertyDescriptor corInicialPropertyDescriptor()
	{
		PropertyDescriptor aDescriptor = null;

		try 
		{
			try 
			{
				Method aGetMethod = null;

				try 
				{
					Class[] aGetMethodParameterTypes = {
					};
					aGetMethod = getBeanClass().getMethod(
					"getCorInicial", aGetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aGetMethod = findMethod(getBeanClass(), "getCorInicial", 0);
				};

				Method aSetMethod = null;

				try 
				{
					Class[] aSetMethodParameterTypes = {
						((corClass == null)?(corClass=loadClass("java.awt.Color")):corClass)};
					aSetMethod = getBeanClass().getMethod(
					"setCorInicial", aSetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aSetMethod = findMethod(getBeanClass(), "setCorInicial", 1);
				};
				aDescriptor = new PropertyDescriptor("corInicial", aGetMethod, aSetMethod);
			}
			catch (Throwable th)
			{
				handleException( th );
				aDescriptor = new PropertyDescriptor("corInicial", getBeanClass());
			};
			aDescriptor.setBound( true );
			aDescriptor.setShortDescription("Cor Inicial");
		}
		catch (Throwable th) 
		{
			handleException( th );
		}
		return aDescriptor;
	}
	/**
	 * Looks for a desenha method with a single Graphics parameter. Failing that, it takes the
	 * first public desenha with one parameter. Its one parameter is described as "arg1", shown as
	 * "g". If building the descriptor with parameter info throws, a plain MethodDescriptor is
	 * tried.
	 */
	public MethodDescriptor desenha_javaawtGraphicsMethodDescriptor()
	{
		MethodDescriptor aDescriptor = null;

		try 
		{
			Method aMethod = null;

			try 
			{
				Class[] aParameterTypes = {
					((graphicsClass == null)?(graphicsClass=loadClass("java.awt.Graphics")):graphicsClass)};

				aMethod = getBeanClass().getMethod
				("desenha", // Method name
				aParameterTypes);
			}
			catch( Throwable th ) 
			{
				handleException( th );
				aMethod = findMethod(getBeanClass(), "desenha", 1);
			};

			try 
			{
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("g");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			}
			catch (Throwable th) 
			{
				handleException( th );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		}
		catch (Throwable th) 
		{
			handleException( th );
		}
		return aDescriptor;
	}
	/**
	 * The setter is looked up with Integer.TYPE because setEspessura takes a primitive int, not
	 * Integer.
	 */
	public PropertyDescriptor espessuraPropertyDescriptor()
	{
		PropertyDescriptor aDescriptor = null;

		try 
		{
			try 
			{
				Method aGetMethod = null;

				try 
				{
					Class[] aGetMethodParameterTypes = {
					};
					aGetMethod = getBeanClass().getMethod(
					"getEspessura", aGetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aGetMethod = findMethod(getBeanClass(), "getEspessura", 0);
				};

				Method aSetMethod = null;

				try 
				{
					Class[] aSetMethodParameterTypes = {
						Integer.TYPE};
					aSetMethod = getBeanClass().getMethod(
					"setEspessura", aSetMethodParameterTypes);
				}
				catch( Throwable th ) 
				{
					handleException( th );
					aSetMethod = findMethod(getBeanClass(), "setEspessura", 1);
				};
				aDescriptor = new PropertyDescriptor("espessura", aGetMethod, aSetMethod);
			}
			catch (Throwable th) 
			{
				handleException( th );
				aDescriptor = new PropertyDescriptor("espessura", getBeanClass());
			};
			aDescriptor.setBound( true );
			aDescriptor.setShortDescription("Espessura");
		}
		catch (Throwable th) 
		{
			handleException( th );
		}
		return aDescriptor;
	}
	/**
	 * Scans the public methods, including inherited ones, and returns the first whose name and
	 * parameter count match. Among overloads with the same count, which one is returned depends on
	 * getMethods' order. Any Throwable gives null.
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
	 * Chains the superclass's introspected BeanInfo. It returns null when the bean descriptor is
	 * null (the resulting exception is caught) or when introspecting the superclass fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() 
	{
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
	 * Loads and caches the class on first call; a missing class surfaces as NoClassDefFoundError
	 * from loadClass.
	 */
	public static Class getBeanClass()
	{
		if ( bordaDegradeClass == null )
		{
			bordaDegradeClass = loadClass("com.fensaro.services.gui.screenManagercomponents.BordaDegrade");
		};
		return bordaDegradeClass;
	}
	public static String getBeanClassName()
	{
		return "Telas.BordaDegrade";
	}
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor aDescriptor = null;

		try 
		{
			// Fills the same cached field as getBeanClass, so whichever method runs first loads
			// the class. Any failure leaves the descriptor null.
			aDescriptor = new BeanDescriptor( (Class)((bordaDegradeClass == null)?(bordaDegradeClass=loadClass("com.fensaro.services.gui.screenManagercomponents.BordaDegrade")):bordaDegradeClass) );
		}
		catch (Throwable th) 
		{
		};
		return aDescriptor;
	}
	public EventSetDescriptor[] getEventSetDescriptors() 
	{
		try {
			// An empty array, unlike null, tells the Introspector the bean has no event sets,
			// rather than asking it to find them by reflection.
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
	public MethodDescriptor[] getMethodDescriptors()
	{
		try 
		{
			// An empty array reports no methods here, so desenha_javaawtGraphicsMethodDescriptor's
			// result is not part of this list.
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
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		try 
		{
			// An entry is null if its descriptor method failed.
			PropertyDescriptor[] aDescriptorList = {
				corFinalPropertyDescriptor(),
				corInicialPropertyDescriptor(),
				espessuraPropertyDescriptor(),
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
	 * Intentionally empty, so every exception routed here is ignored and the caller's fallback or
	 * null result decides the outcome.
	 */
	private void handleException( Throwable th ) 
	{};
}
