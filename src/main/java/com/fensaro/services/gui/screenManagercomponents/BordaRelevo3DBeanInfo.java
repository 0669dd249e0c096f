/*
 * Describes BordaRelevo3D to the JavaBeans Introspector. It declares five bound properties with
 * short captions, one method descriptor for desenha, an empty event-set list, and the superclass's
 * BeanInfo as additional info. Each property descriptor first looks up the accessor by exact
 * signature, then falls back to findMethod by name and parameter count, and finally to
 * PropertyDescriptor's own name-based lookup. Class objects are loaded with Class.forName once and
 * kept in static fields.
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

/**
 * BeanInfo for BordaRelevo3D. The descriptor methods wrap their work in
 * try {} catch(Throwable exception){ handleException(exception); }
 * and handleException is empty, so any exception or error raised while
 * building a descriptor is swallowed.
 * @see: java.beans.SimpleBeanInfo
 * @see: java.beans.BeanInfo
 * @see: java.beans.Introspector
 **/

public class BordaRelevo3DBeanInfo extends SimpleBeanInfo {
	
	/**
	 * Holds the java.awt.Color class, used as the setter parameter type by the three color
	 * descriptors once it is loaded.
	 */
	static Class colorClassCache;
	static Class unusedClassCache;
	/**
	 * Holds the bean class once it is loaded; getBeanClass and getBeanDescriptor both fill it.
	 */
	static Class beanClassCache;
		
	/**
	 * There are three nested tries. The inner ones pick each accessor, falling back to findMethod.
	 * The middle one falls back to a descriptor built from the property name if the explicit
	 * constructor throws. The outer one covers setBound and setShortDescription, so the result is
	 * null only if no descriptor could be built at all.
	 */
	public PropertyDescriptor corClaraPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null; 
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getCorClara", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getCorClara", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[1];
					// The Color class is loaded on first use and cached. A missing class is
					// rethrown as NoClassDefFoundError, which the enclosing catch turns into a
					// findMethod lookup.
					Class c = colorClassCache;				
					if (c == null) {
		 				try {
		 					c = Class.forName("java.awt.Color");
		 				} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
		 				}
		 				colorClassCache = c;
					}
					aSetMethodParameterTypes[0] = c;
					aSetMethod = getBeanClass().getMethod("setCorClara", aSetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCorClara", 1);
				}
				aDescriptor = new PropertyDescriptor("corClara", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("corClara", getBeanClass());
			}
			// Marked bound because setCorClara fires a property change event.
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("Cor Clara");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	/**
	 * Follows the same lookup and fallback chain as corClaraPropertyDescriptor, for the corEscura
	 * accessors.
	 */
	public PropertyDescriptor corEscuraPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null; 
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getCorEscura", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getCorEscura", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[1];
					Class c = colorClassCache;				
				    if (c == null) {
		 				try {
		 					c = Class.forName("java.awt.Color");
		 				} catch (ClassNotFoundException e) {
						     throw new NoClassDefFoundError(e.getMessage());
		 				}
		 		       	 colorClassCache = c;
				    }
					aSetMethodParameterTypes[0] = c;
					aSetMethod = getBeanClass().getMethod("setCorEscura", aSetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCorEscura", 1);
				}
				aDescriptor = new PropertyDescriptor("corEscura", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("corEscura", getBeanClass());
			}
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("Cor Escura");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	/**
	 * Follows the same lookup and fallback chain for the corNormal accessors, sharing the cached
	 * Color class.
	 */
	public PropertyDescriptor corNormalPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null; 
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getCorNormal", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getCorNormal", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[1];
					Class c = colorClassCache;				
				    if (c == null) {
		 				try {
		 					c = Class.forName("java.awt.Color");
		 					} catch (ClassNotFoundException e) {
		 						throw new NoClassDefFoundError(e.getMessage());
		 				}
		 				colorClassCache = c;
				    }
					aSetMethodParameterTypes[0] = c;
					aSetMethod = getBeanClass().getMethod("setCorNormal", aSetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCorNormal", 1);
				}
				aDescriptor = new PropertyDescriptor("corNormal", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("corNormal", getBeanClass());
			}
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("Cor Normal");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	/**
	 * Looks up a public desenha with no parameters and then with findMethod. If building a
	 * descriptor with an empty parameter-descriptor list throws, it falls back to the one-argument
	 * MethodDescriptor constructor.
	 */
	public MethodDescriptor desenhaMethodDescriptor() {
		MethodDescriptor aDescriptor = null; 
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("desenha", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"desenha", 0);
				}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	/**
	 * Same chain as the color descriptors, but the setter's parameter type is int.class, so no
	 * class has to be loaded.
	 */
	public PropertyDescriptor espessuraDeclivePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null; 
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getEspessuraDeclive", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getEspessuraDeclive", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[1];
					aSetMethodParameterTypes[0] = int.class;
					aSetMethod = getBeanClass().getMethod("setEspessuraDeclive", aSetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setEspessuraDeclive", 1);
				}
				aDescriptor = new PropertyDescriptor("espessuraDeclive", aGetMethod, aSetMethod);
				
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("espessuraDeclive", getBeanClass());
			}
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("Espessura Declive");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	public PropertyDescriptor espessuraPlanoPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getEspessuraPlano", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getEspessuraPlano", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[1];
					aSetMethodParameterTypes[0] = int.class;
					aSetMethod = getBeanClass().getMethod("setEspessuraPlano", aSetMethodParameterTypes);
					} catch(Throwable exception) {
						handleException(exception);
						aSetMethod = findMethod(getBeanClass(),"setEspessuraPlano", 1);
				}
				aDescriptor = new PropertyDescriptor("espessuraPlano", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("espessuraPlano", getBeanClass());
			}
		aDescriptor.setBound(true);
		aDescriptor.setShortDescription("Espessura Plano");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor; 
	}
	
	/**
	 * Scans every public method, including inherited ones, and returns the first whose parameter
	 * count and name match. Parameter types are ignored, so with overloads of equal count the
	 * choice follows getMethods' order. It returns null when nothing matches or when anything
	 * throws.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		
		try{
		
			Method[] methods = aClass.getMethods();
		
			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				if (method.getParameterTypes().length != parameterCount)
				continue;
				if (!method.getName().equals(methodName))
				continue;
			
				return method;
			}
		} catch(Throwable ex)	{	}
		
		return null;
	}
	
	/**
	 * Introspects the bean class's superclass and returns it as a one-element array so the
	 * Introspector can merge its descriptors with these. It returns null if the bean class cannot
	 * be reached or introspection fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		
		BeanInfo superBeanInfo = null;
		
		Class superClass;
	
		try { superClass = getBeanDescriptor().getBeanClass().getSuperclass(); }
		catch(Throwable e) { return null; }
		
		try { superBeanInfo = Introspector.getBeanInfo(superClass); }
		catch(IntrospectionException e) {}
				
		if(superBeanInfo!=null) {
			BeanInfo[] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}else return null;
	}
	
	/**
	 * Static so the descriptor builders can share it. It throws NoClassDefFoundError if the class
	 * cannot be loaded.
	 */
	public static Class getBeanClass() {
		Class c = beanClassCache;
		if (c == null) {
			try {

				c = Class.forName("com.fensaro.services.gui.screenManagercomponents.BordaRelevo3D");

			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		    beanClassCache = c;
		    }
		return c;
		}
	
	public static String getBeanClassName() {
		
    	return "Telas.BordaRelevo3D";
	}

	/**
	 * Repeats getBeanClass's caching inline; any failure is swallowed and null is returned.
	 */
	public BeanDescriptor getBeanDescriptor() {
		
		BeanDescriptor aDescriptor = null;
		
		try{
				Class c = beanClassCache;
				
				if (c == null) {
		 	
						try {
							c = Class.forName("com.fensaro.services.gui.screenManagercomponents.BordaRelevo3D");
		 				} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
		 				}
		 				beanClassCache = c;
				}
					aDescriptor = new BeanDescriptor(c);
		
				}catch(Throwable e) { }
		
			return aDescriptor; 
	}
	
	/**
	 * Returns an empty array rather than null, which tells the Introspector there are no event
	 * sets instead of letting it discover them by reflection.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		
		try {
			EventSetDescriptor[] aDescriptorList = new EventSetDescriptor[0];
			return aDescriptorList;
	
		}catch(Throwable exception) {
			handleException(exception);
		}
		return null; 
	}
	
    public MethodDescriptor[] getMethodDescriptors() {
		
	try {
			// Only desenha is listed, so this array has exactly one entry, which is null if its
			// builder failed.
			MethodDescriptor[] aDescriptorList = {desenhaMethodDescriptor()};
		return aDescriptorList;
		
		} catch(Throwable exception) {
			handleException(exception);
		}
		return null; 
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
    	
	try {
			// The order here is the order the properties are reported in, and any entry whose
			// builder failed is null.
			PropertyDescriptor[] aDescriptorList = { corClaraPropertyDescriptor(), corEscuraPropertyDescriptor(),
							     corNormalPropertyDescriptor(), espessuraDeclivePropertyDescriptor(), espessuraPlanoPropertyDescriptor() };
		return aDescriptorList;
		
		} catch(Throwable exception) {
			handleException(exception);
		}
 			return null; 
 	
    }
	
    private void handleException(Throwable exception) { }
}
