/*
 * Supplies JavaBeans introspection metadata for the radio-button bean class that getBeanClass
 * loads by name: a bean descriptor, four int layout properties, one radio-button-group event set
 * and a descriptor for the bean's main method. Each descriptor builder first resolves methods with
 * Class.getMethod and exact parameter types. If that throws, it falls back to findMethod's
 * name-and-arity scan. If building the descriptor still fails, it falls back to a java.beans
 * constructor that finds methods by naming convention. Loaded Class objects are cached lazily in
 * static fields shared by all builders, so builders may be called in any order; most failures are
 * discarded through handleException, leaving null results.
 */
package com.fensaro.services.gui.dataInput;

/**
 * Extending SimpleBeanInfo means every query not overridden here, such as icons and default
 * property or event index, keeps the superclass answer of null or -1.
 */
public class CSIRadioButtonBeanInfo extends java.beans.SimpleBeanInfo {
/**
 * Method to locate the Introspector descriptor for a named method.
 */
public static java.lang.reflect.Method findMethod(java.lang.Class aClass, String methodName, int parameterCount) {
	try {
		// getMethods lists only public methods, inherited ones included, in no guaranteed order.
		// With two overloads of the same name and arity, which one is returned is not fixed.
		java.lang.reflect.Method[] methods = aClass.getMethods();
		for (int index = 0; index < methods.length; index++){
			java.lang.reflect.Method method = methods[index];
			// Only name and arity are compared, so findMethod(beanClass, "setHorizontalAlignment",
			// 1) accepts a one-argument overload whatever its parameter type.
			if (method.getParameterTypes().length == parameterCount){
				if ((method.getName().equals(methodName))) return method;
			}
		}
	} catch (java.lang.Throwable anyException) {
		// Just return null at the outer catch.
	}
	// Reached when nothing matches, or when the scan threw, for example a NullPointerException
	// from a null aClass.
	return null;
}
/**
 * Gets the bean's <code>BeanInfo</code> objects.
 *
 * @return an array holding the <code>BeanInfo</code> of the bean's superclass,
 * or null if it cannot be obtained.
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	java.beans.BeanInfo superBeanInfo = null;
	Class superClass;
	try {
		// getBeanDescriptor yields null if the bean class cannot be loaded, so this chain can
		// throw NullPointerException; that case also ends in a null return.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable anyException) {
		return null;
	}
	
	try {
		// The superclass's BeanInfo is returned as additional info so the Introspector also
		// reports the properties and events inherited by the bean. An IntrospectionException
		// leaves superBeanInfo null, and the method then returns null instead of an empty array.
		superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
	} catch (java.beans.IntrospectionException i) {
	}
	
	if (superBeanInfo != null)
	{
		java.beans.BeanInfo[] ret=new java.beans.BeanInfo[1];
		ret[0] = superBeanInfo;
		return ret;
	}
	else
		return null;
}
/**
 * Returns the bean class, loading it on first use.
 */
public static Class getBeanClass() {
	Class c = radioButtonClass;
	// The first call loads the class and stores it in radioButtonClass; later calls reuse the
	// cached value.
	if (c == null) {
		try {
			// The class is named by a string, so a missing class surfaces only at run time, as a
			// NoClassDefFoundError. That is an Error, not an Exception, but the Throwable handlers
			// in the builders still catch it.
			c = Class.forName("com.fensaro.services.gui.dataInput.CSIRadioButton"); //$NON-NLS-1$
		} catch (ClassNotFoundException e) {
			// This ClassNotFoundException will only be thrown if you remove the definition of
			// the bean class - since it is hardcoded in this method. Just re-throw as an
			// Error since things are out of whack.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
		radioButtonClass = c;
	}
	return c;
}
/**
 * This property defines the String object for this builder's name.
 */
public static String getBeanClassName() {
	return "com.fensaro.beans.basicGUI.CSIRadioButton"; //$NON-NLS-1$
}
/**
 * This method returns the BeanDescriptor for the Bean.
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor aDescriptor = null;
	try {
		Class c = getBeanClass();
		// No customizer class is given, so tools see no customizer for the bean.
		aDescriptor = new java.beans.BeanDescriptor(c);
	} catch (Throwable anyException) {
		// Just return null. THis shouldn't happen.
	}
	return aDescriptor;
}
/**
 * Gets the bean's <code>EventSetDescriptor</code>s.
 *
 * @return An array of EventSetDescriptors describing the kinds of
 * events fired by this bean.
 */
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {
		// radioButtonGroupEventSetDescriptor discards its own failures and returns null, so a
		// failure there yields a one-element array holding null rather than a null array.
		java.beans.EventSetDescriptor[] aDescriptorList = {
			radioButtonGroupEventSetDescriptor(),
			};
		return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * This method returns an array of MethodDescriptors for methods that can be invoked on the Bean.
 * It isn't absolutely necessary to override this method. The default MethodDescriptors will be extracted using the Reflection API.
 */
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	try {
		// As with the event sets, a failed main descriptor appears as a null element, not a null
		// array.
		java.beans.MethodDescriptor[] aDescriptorList = {
			main_javalangString__MethodDescriptor(),
		};
		return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * Gets the bean's <code>PropertyDescriptor</code>s.
 *
 * Returns: An array of PropertyDescriptors describing the editable
 * properties supported by this bean.  May return a null if the
 * information should be obtained by automatic analysis.
 *
 * If a property is indexed, then its entry in the result array will
 * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
 * A client of getPropertyDescriptors can use "instanceof" to check
 * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	try {
		// Each builder returns null on failure, so any of these four slots may be null while the
		// others are still filled.
		java.beans.PropertyDescriptor[] aDescriptorList = {
			horizontalAlignmentPropertyDescriptor(),
			horizontalTextPositionPropertyDescriptor(),
			verticalAlignmentPropertyDescriptor(),
			verticalTextPositionPropertyDescriptor(),
		};
		return aDescriptorList;
	} catch (java.lang.Throwable exception) {
		handleException(exception);
		return null;
	}
}
/**
 * Default constructor
 */
public CSIRadioButtonBeanInfo() {
	super();
}
/**
 * Called whenever the bean-info object catches an error; errors are ignored.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Property descriptor for the horizontal alignment of icon and text
 */
public java.beans.PropertyDescriptor horizontalAlignmentPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;
	try {
		// The inner try picks the accessor methods; the outer one exists so a failure while
		// building the descriptor can fall back to the name-based constructor.
		try {
		   	java.lang.reflect.Method aGetMethod = null;
		   	try {
		   		// An empty parameter-type array selects the zero-argument getter.
		   		Class[] aGetMethodParameterTypes = {
		   		};	
				aGetMethod = getBeanClass().getMethod("getHorizontalAlignment", aGetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				// Reached when the exact lookup throws, such as NoSuchMethodException; findMethod
				// may still return null.
				aGetMethod = findMethod(getBeanClass(), "getHorizontalAlignment", 0);
			} 
			java.lang.reflect.Method aSetMethod = null;
			try {
				// Integer.TYPE is the class of primitive int, so only a setter taking int matches
				// here, not one taking Integer.
				Class[] aSetMethodParameterTypes = { Integer.TYPE };
				aSetMethod = getBeanClass().getMethod("setHorizontalAlignment", aSetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aSetMethod = findMethod(getBeanClass(), "setHorizontalAlignment", 1);
			} 
			// The constructor throws IntrospectionException if the getter's return type and the
			// setter's parameter type disagree, which sends control to the convention-based
			// fallback.
			aDescriptor = new java.beans.PropertyDescriptor("horizontalAlignment", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable anyException) { 
			handleException(anyException);
			// This constructor looks up isHorizontalAlignment or getHorizontalAlignment and
			// setHorizontalAlignment on the bean class. If they are absent it throws, aDescriptor
			// stays null and the outer catch makes the method return null.
			aDescriptor = new java.beans.PropertyDescriptor("horizontalAlignment", getBeanClass());
		} 
		// Marking the property bound tells tools that a property-change event is expected when it
		// changes. The step runs only once a descriptor exists.
		aDescriptor.setBound(true);
		aDescriptor.setShortDescription("Horizontal alignment of icon and text in button");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Property descriptor for the horizontal position of text relative to the icon
 */
public java.beans.PropertyDescriptor horizontalTextPositionPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;
	try {
		try {
		   	java.lang.reflect.Method aGetMethod = null;
		   	try {
		   		Class[] aGetMethodParameterTypes = {
		   		};	
				aGetMethod = getBeanClass().getMethod("getHorizontalTextPosition", aGetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aGetMethod = findMethod(getBeanClass(), "getHorizontalTextPosition", 0);
			} 
			java.lang.reflect.Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = { Integer.TYPE };
				aSetMethod = getBeanClass().getMethod("setHorizontalTextPosition", aSetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aSetMethod = findMethod(getBeanClass(), "setHorizontalTextPosition", 1);
			} 
			// Built the same way as horizontalAlignment, with int setter and bound flag, differing
			// only in the property and method names.
			aDescriptor = new java.beans.PropertyDescriptor("horizontalTextPosition", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable anyException) { 
			handleException(anyException);
			aDescriptor = new java.beans.PropertyDescriptor("horizontalTextPosition", getBeanClass());
		} 
		aDescriptor.setBound(true);
		aDescriptor.setShortDescription("Horizontal position of text relative to the icon");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Launching this bean outside of the builder.
 */
public java.beans.MethodDescriptor main_javalangString__MethodDescriptor() {
	java.beans.MethodDescriptor aDescriptor = null;
	try {
		java.lang.reflect.Method aMethod = null;
		try {
			Class[] aParameterTypes = new Class[1];
			Class c = stringArrayClass;
			if (c == null){
				try {
					// The string is the JVM binary name of String[], so the exact lookup below
					// asks for main(String[]). The loaded class is cached in stringArrayClass.
					c = Class.forName("[Ljava.lang.String;");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				stringArrayClass = c;
			}
			aParameterTypes[0] = c;
			aMethod = getBeanClass().getMethod("main", aParameterTypes);
		} catch (java.lang.Throwable anyException) { 
			handleException(anyException);
			// Falls back to any public one-argument method named main.
			aMethod = findMethod(getBeanClass(), "main", 1);
		} 

		try {
			java.beans.ParameterDescriptor aParameterDescriptor1 = new java.beans.ParameterDescriptor();
			aParameterDescriptor1.setName("arg1");
			aParameterDescriptor1.setDisplayName("args");

			java.beans.ParameterDescriptor[] aParameterDescriptors =
					{
						aParameterDescriptor1
					};

			// Attaches parameter metadata with name "arg1" and display name "args". If this
			// constructor throws, the plain descriptor below is built from the same method without
			// it.
			aDescriptor = new java.beans.MethodDescriptor(aMethod, aParameterDescriptors);
		}
		catch (java.lang.Throwable anyException) {
			handleException(anyException); 
			aDescriptor = new java.beans.MethodDescriptor(aMethod);
		}
	} 

	catch (java.lang.Throwable anyException) {
		handleException(anyException);
		
	}
	return aDescriptor;
}
/**
 * Describes the events fired by this bean.
 */
public java.beans.EventSetDescriptor radioButtonGroupEventSetDescriptor() {
	java.beans.EventSetDescriptor aDescriptor = null;
	try {
		try {
			// The event's listener-method descriptor is built first because the primary
			// EventSetDescriptor constructor below takes it as an array.
			java.beans.MethodDescriptor[] eventMethodDescriptors = new java.beans.MethodDescriptor[] {
				radioButtonGroupradioButtonGroupEncontrado_comcsibeansbasicGUIRadioButtonGroupEventMethodEventDescriptor()};
			java.lang.reflect.Method anAddMethod = null;
			try {
				Class[] anAddMethodParameterTypes = new Class[1];
				// The listener class is loaded and cached the same way in each block, because any
				// of them may run first and each local c is scoped to its block.
				Class c = listenerClass;
				if (c == null){
					try {
						c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
					} catch (java.lang.ClassNotFoundException e) {
						throw new java.lang.NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				anAddMethodParameterTypes[0] = c;
				// Looks for addRadioButtonGroupListener taking exactly the listener type; the
				// remove lookup below mirrors it.
				anAddMethod = getBeanClass().getMethod("addRadioButtonGroupListener", anAddMethodParameterTypes);
			} catch (java.lang.Throwable anyException) {
				handleException(anyException);
				anAddMethod = findMethod(getBeanClass(), "addRadioButtonGroupListener", 1);
			}
			java.lang.reflect.Method aRemoveMethod = null;
			try {
				Class[] aRemoveMethodParameterTypes = new Class[1];
				Class c = listenerClass;
				if (c == null){
					try {
						c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
					} catch (java.lang.ClassNotFoundException e) {
						throw new java.lang.NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				aRemoveMethodParameterTypes[0] = c;
				aRemoveMethod = getBeanClass().getMethod("removeRadioButtonGroupListener", aRemoveMethodParameterTypes);
			} catch (java.lang.Throwable anyException) {
				handleException(anyException);
				aRemoveMethod = findMethod(getBeanClass(), "removeRadioButtonGroupListener", 1);
			}
			Class c = listenerClass;
			if (c == null){
				try {
					c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				listenerClass = c;
			}
			// Builds the event set from explicit methods: name "radioButtonGroup", listener type,
			// event method descriptors, and the add and remove methods.
			aDescriptor = new java.beans.EventSetDescriptor("radioButtonGroup", c, eventMethodDescriptors, anAddMethod, aRemoveMethod);
		} catch (java.lang.Throwable anyException) {
			handleException(anyException);
			String[] eventMethodNames = { "radioButtonGroupEncontrado" };
			Class beanClass = getBeanClass();
			Class c = listenerClass;
			if (c == null){
				try {
					c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				listenerClass = c;
			}
			// The fallback resolves everything by name. It requires radioButtonGroupEncontrado on
			// the listener class and addRadioButtonGroupListener and
			// removeRadioButtonGroupListener on the bean; if they are absent it throws and the
			// outer catch returns null.
			aDescriptor = new java.beans.EventSetDescriptor(beanClass, "radioButtonGroup", c, eventMethodNames, "addRadioButtonGroupListener", "removeRadioButtonGroupListener");
		}
	} catch(java.lang.Throwable anyException) {
		handleException(anyException);
	}
	return aDescriptor;
}
/**
 * Method descriptor for method: radioButtonGroupEncontrado
 */
public java.beans.MethodDescriptor radioButtonGroupradioButtonGroupEncontrado_comcsibeansbasicGUIRadioButtonGroupEventMethodEventDescriptor() {
	java.beans.MethodDescriptor aDescriptor = null;
	try {
		java.lang.reflect.Method aMethod = null;
		try {
			Class[] aParameterTypes = new Class[1];
			Class c = eventClass;
			if (c == null){
				try{
					// The event class is the parameter type of the listener method, cached in
					// eventClass.
					c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupEvent");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				eventClass = c;
			}
			aParameterTypes[0] = c;
			c = listenerClass;
			if (c == null){
				try{
					c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				listenerClass = c;
			}
			// The method is looked up on the listener interface, not on the bean class, because it
			// is the callback that listeners implement.
			aMethod = c.getMethod("radioButtonGroupEncontrado", aParameterTypes);
		} catch (java.lang.Throwable anyException) {
			handleException(anyException);
			Class c = listenerClass;
			if (c == null){
				try{
					c = Class.forName("com.fensaro.services.gui.dataInput.RadioButtonGroupListener");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				listenerClass = c;
			}
			// Falls back to any public one-argument radioButtonGroupEncontrado on the listener
			// class.
			aMethod = findMethod(c, "radioButtonGroupEncontrado", 1);
		}
		try {
			java.beans.ParameterDescriptor aParameterDescriptor1 = new java.beans.ParameterDescriptor();
			aParameterDescriptor1.setName("arg1");
			aParameterDescriptor1.setDisplayName("e");

			java.beans.ParameterDescriptor[] aParameterDescriptors =
				{
					aParameterDescriptor1
			};
			aDescriptor = new java.beans.MethodDescriptor(aMethod, aParameterDescriptors);
		}
		catch (java.lang.Throwable anyException) {
			handleException(anyException);
			aDescriptor = new java.beans.MethodDescriptor(aMethod);
		}
		// The display name is set on whichever of the two descriptors above was built.
		aDescriptor.setDisplayName("radioButtonGroup.radioButtonGroupEncontrado(com.fensaro.beans.basicGUI.RadioButtonGroupEvent)");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Property descriptor for the vertical alignment of icon and text
 */
public java.beans.PropertyDescriptor verticalAlignmentPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;
	try {
		try {
		   	java.lang.reflect.Method aGetMethod = null;
		   	try {
		   		Class[] aGetMethodParameterTypes = {
		   		};	
				aGetMethod = getBeanClass().getMethod("getVerticalAlignment", aGetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aGetMethod = findMethod(getBeanClass(), "getVerticalAlignment", 0);
			} 
			java.lang.reflect.Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = { Integer.TYPE };
				aSetMethod = getBeanClass().getMethod("setVerticalAlignment", aSetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aSetMethod = findMethod(getBeanClass(), "setVerticalAlignment", 1);
			} 
			// Same construction as the horizontal properties: exact int-setter lookup,
			// name-and-arity fallback, then the convention-based constructor.
			aDescriptor = new java.beans.PropertyDescriptor("verticalAlignment", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable anyException) { 
			handleException(anyException);
			aDescriptor = new java.beans.PropertyDescriptor("verticalAlignment", getBeanClass());
		} 
		aDescriptor.setBound(true);
		aDescriptor.setShortDescription("Vertical alignment of icon and text in button");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Property descriptor for the vertical position of text relative to the icon
 */
public java.beans.PropertyDescriptor verticalTextPositionPropertyDescriptor() {
	java.beans.PropertyDescriptor aDescriptor = null;
	try {
		try {
		   	java.lang.reflect.Method aGetMethod = null;
		   	try {
		   		Class[] aGetMethodParameterTypes = {
		   		};	
				aGetMethod = getBeanClass().getMethod("getVerticalTextPosition", aGetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aGetMethod = findMethod(getBeanClass(), "getVerticalTextPosition", 0);
			} 
			java.lang.reflect.Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = { Integer.TYPE };
				aSetMethod = getBeanClass().getMethod("setVerticalTextPosition", aSetMethodParameterTypes);
			} catch (java.lang.Throwable anyException) { 
				handleException(anyException);
				aSetMethod = findMethod(getBeanClass(), "setVerticalTextPosition", 1);
			} 
			// Built like the other three properties, with the same fallbacks.
			aDescriptor = new java.beans.PropertyDescriptor("verticalTextPosition", aGetMethod, aSetMethod);
		} catch (java.lang.Throwable anyException) { 
			handleException(anyException);
			aDescriptor = new java.beans.PropertyDescriptor("verticalTextPosition", getBeanClass());
		} 
		// Unlike the other three property descriptors, this one is not marked bound before its
		// description is set.
		aDescriptor.setShortDescription("Vertical position of text relative to the icon");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Lazily filled by getBeanClass and read by every builder through it.
 */
static Class radioButtonClass;
static Class spareClass;
/**
 * Filled on first use by the main method descriptor builder.
 */
static Class stringArrayClass;
/**
 * Shared by the event set builder and the event-method builder; whichever runs first fills it.
 */
static Class listenerClass;
/**
 * Filled by the event-method builder when it resolves the listener method's parameter type.
 */
static Class eventClass;
}
