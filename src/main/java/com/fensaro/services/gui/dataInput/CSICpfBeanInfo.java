/*
 * Describes the CSICpf bean to JavaBeans introspection by building its property, method and
 * event-set descriptors through reflection. Each builder first asks for a public method with exact
 * parameter types, either on the bean class or, for key events, on KeyListener. If that fails it
 * falls back to findMethod, which matches by name and parameter count, and then wraps the Method
 * in a descriptor. A failure at any stage drops to a simpler constructor, or else to a null
 * result. getPropertyDescriptors, getMethodDescriptors and getEventSetDescriptors collect these
 * builders into arrays, while parameter classes are loaded on first use and cached in static
 * fields that all instances share.
 */
package com.fensaro.services.gui.dataInput;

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
 * BeanInfo describing the properties, methods and events of CSICpf.
 */
public class CSICpfBeanInfo extends SimpleBeanInfo {
	/**
	 * Cache for the ActionEvent class. It starts null, is filled by the first builder that needs
	 * it, and is reused afterwards; the other Class fields that follow work the same way for their
	 * own types.
	 */
	static Class actionEventClass;
	static Class keyEventClass;
	static Class fontClass;
	/**
	 * Set only by getBeanClass and null until its first call; every builder reaches the bean class
	 * through that method rather than this field.
	 */
	static Class beanClass;
	static Class keyListenerClass;
	/**
	 * Holds the String[] class, loaded from its binary array name for the main descriptor.
	 */
	static Class stringArrayClass;
	static Class unusedClass;
	/**
	 * Holds java.lang.Object, the parameter type of setValorDefault, shared by the method and
	 * property builders for that setter.
	 */
	static Class objectClass;
/**
 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
 */
static Class loadClass(String className) {
	try {
		// Class.forName here resolves with the loader that defined CSICpfBeanInfo and initializes
		// the class if it is found.
		return Class.forName(className);
	}
	catch (ClassNotFoundException exception) {
		// Turns the checked exception into an Error, so callers need no throws clause; the
		// builders' catch (Throwable) blocks still intercept it and move on to findMethod.
		throw new NoClassDefFoundError(exception.getMessage());
	}
}
/**
 * Special return of _actionPerformed method<!-- method="actionPerformed" name="actionPerformed" signature="void actionPerformed(java.awt.event.ActionEvent)" -->
 */
public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// The conditional loads ActionEvent only while the cache field is null, and stores the
			// loaded class as it yields it.
			Class aParameterTypes [] = {actionEventClass != null ? actionEventClass : (actionEventClass = CSICpfBeanInfo.loadClass("java.awt.event.ActionEvent"))};
			// getMethod matches the exact signature among public methods, inherited ones included;
			// NoSuchMethodException or a loading error lands in the catch that follows.
			aMethod = getBeanClass().getMethod( "actionPerformed",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			// The fallback matches only the name and one parameter, so it can return an overload
			// with a different parameter type, or null if nothing matches.
			aMethod = findMethod( getBeanClass(), "actionPerformed", 1 );
		}
		try {
			// One ParameterDescriptor per parameter: "arg1" is its programmatic name and "e" the
			// name shown in builder tools.
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("e");
			// If aMethod is null, this constructor and the plain one in the catch both fail on it,
			// control reaches the outer catch, and the caller receives null.
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			// Used only when the constructor with parameter names throws; the resulting descriptor
			// carries no parameter names.
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _CPFPropertyDescriptor method<!-- property="CPF" name="CPF" getMethod="getCPF" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor CPFPropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class aGetMethodParameterTypes [] = {};
				// An empty parameter-type array selects the no-argument getCPF.
				aGetMethod = getBeanClass().getMethod("getCPF",aGetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod( getBeanClass(), "getCPF", 0 );
				}
			// No setter is looked up, so the descriptor built next is read-only.
			Method aSetMethod = null;
			aDescriptor = 
				new PropertyDescriptor(
					"CPF",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// This constructor derives the accessor names from the capitalised property name,
			// getCPF or isCPF and setCPF. It throws IntrospectionException when either accessor is
			// missing, and because that is thrown from inside a catch it reaches the outer catch
			// and leaves null.
			aDescriptor =
				new PropertyDescriptor(
					"CPF",
					getBeanClass());
		}
		// Reached only with a non-null descriptor. It records the property as bound, so tools
		// expect a PropertyChangeEvent when it changes; only the flag is set here.
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _cSICpf_KeyPressed method<!-- method="cSICpf_KeyPressed" name="CSICpf_KeyPressed" signature="void cSICpf_KeyPressed(java.awt.event.KeyEvent)" -->
 */
public MethodDescriptor cSICpf_KeyPressed_javaawteventKeyEventMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// KeyEvent is cached in keyEventClass, which is shared with the other KeyPressed
			// builder and the three key-listener builders.
			Class aParameterTypes [] = {keyEventClass != null ? keyEventClass : (keyEventClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyEvent"))};
			aMethod = getBeanClass().getMethod( "cSICpf_KeyPressed",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			// The name-and-count fallback for the same handler, used when the exact KeyEvent
			// signature is not found.
			aMethod = findMethod( getBeanClass(), "cSICpf_KeyPressed", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("keyEvent");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _cSICpf_KeyPressed1 method<!-- method="cSICpf_KeyPressed1" name="CSICpf_KeyPressed1" signature="void cSICpf_KeyPressed1(java.awt.event.KeyEvent)" -->
 */
public MethodDescriptor cSICpf_KeyPressed1_javaawteventKeyEventMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {keyEventClass != null ? keyEventClass : (keyEventClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyEvent"))};
			// The same lookup as for cSICpf_KeyPressed, with a different method name, so the two
			// handlers get separate descriptors.
			aMethod = getBeanClass().getMethod( "cSICpf_KeyPressed1",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "cSICpf_KeyPressed1", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("keyEvent");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _desabilita method<!-- method="desabilita" name="desabilita" signature="void desabilita()" -->
 */
public MethodDescriptor desabilitaMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// A zero-length type array matches the no-argument desabilita only.
			Class aParameterTypes [] = {};
			aMethod = getBeanClass().getMethod( "desabilita",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "desabilita", 0 );
		}
		try {
			// An empty ParameterDescriptor array matches the method's zero parameters.
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Finds the first public method with the given name and parameter count.
 * @return java.lang.reflect.Method, or null if none matches
 */
public static java.lang.reflect.Method findMethod(Class aClass, String methodName, int parameterCount) {
	try{
		// getMethods lists public methods, inherited ones included, in no guaranteed order, so
		// among several overloads with the same count the one returned is not fixed.
		Method methodList [] = aClass.getMethods();
		Method method;
		for( int index = 0; index < methodList.length; index++ ) {
			method = methodList[ index ];
			// Both tests must pass. For example, findMethod(beanClass, "setFonte", 1) accepts any
			// public one-argument setFonte whatever its parameter type.
			if( ( method.getParameterTypes().length == parameterCount ) &&
				( method.getName().equals(methodName ) ) )
				return method;
		}
	}
	catch( Throwable ex ) {
	}
	// Reached when nothing matches or when the lookup throws, for example on a null aClass, since
	// the empty catch absorbs the error.
	return null;
}
/**
 * Special return of _fontePropertyDescriptor method<!-- property="fonte" name="fonte" getMethod="getFonte" setMethod="setFonte" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor fontePropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class aGetMethodParameterTypes [] = {};
				aGetMethod = getBeanClass().getMethod("getFonte",aGetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod( getBeanClass(), "getFonte", 0 );
				}
			Method aSetMethod = null;
			try {
				// The setter takes java.awt.Font, which is loaded through the fontClass cache.
				Class aSetMethodParameterTypes [] = {fontClass != null ? fontClass : (fontClass = CSICpfBeanInfo.loadClass("java.awt.Font"))};
				// The setter lookup runs whether or not the getter lookup above succeeded; each
				// has its own fallback.
				aSetMethod = getBeanClass().getMethod("setFonte",aSetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod( getBeanClass(), "setFonte", 1 );
				}
			// The constructor checks that the getter's return type agrees with the setter's
			// parameter type and throws IntrospectionException on a mismatch, which sends control
			// to the name-based constructor.
			aDescriptor = 
				new PropertyDescriptor(
					"fonte",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// For "fonte" the derived accessor names are getFonte or isFonte and setFonte.
			aDescriptor =
				new PropertyDescriptor(
					"fonte",
					getBeanClass());
		}
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Returns the BeanInfo of the bean's superclass, or null if it
 * cannot be obtained.
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo superBeanInfo = null;
	Class superClass;
	// This goes through getBeanDescriptor; if that returned null, the dereference throws and the
	// method returns null at once.
	try	{ superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
	} catch( Throwable e )	{
		return null;
	}
	try {
		// The superclass's BeanInfo already includes whatever its own ancestors contribute; an
		// IntrospectionException leaves superBeanInfo null.
		superBeanInfo = Introspector.getBeanInfo( superClass );
	}catch( IntrospectionException iex ) {}
	if( superBeanInfo != null ) {
		// A one-element array, so introspection of CSICpf also reports the superclass's features
		// alongside the ones listed here.
		BeanInfo ret[] = new BeanInfo[1];
		ret[0] = superBeanInfo;
		return ret;
	}
	// Returning null adds no additional BeanInfo.
	return null;
}
/**
 * Returns the described bean class, loading it on first use.
 * @return java.lang.Class
 */
public static Class getBeanClass() {
	// The class is loaded only once; later calls return the cached value.
	if( beanClass == null ) {
		try{
			// The same name getBeanClassName returns, so the two stay consistent only if both are
			// edited together.
			beanClass = Class.forName( "com.fensaro.services.gui.dataInput.CSICpf" );
		}
		catch (ClassNotFoundException exception) {
			// Raised as an Error, which the builders' catch (Throwable) blocks and
			// getBeanDescriptor still intercept.
			throw new NoClassDefFoundError (exception.getMessage());
		}
	}
	return beanClass;
}
/**
 * Returns the name of the described bean class.
 * @return java.lang.String
 */
public static String getBeanClassName() {
	return "com.fensaro.services.gui.dataInput.CSICpf";
}
/**
 * This method returns the BeanDescriptor for the JavaBean.
 */
public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
		// Any failure, including the NoClassDefFoundError from getBeanClass, leaves the descriptor
		// null.
		aDescriptor = new BeanDescriptor(getBeanClass());
	}
	catch (Throwable exception) {
	}
	return aDescriptor;
}
/**
 * getCPF property method<!-- method="getCPF" -->
 */
public MethodDescriptor getCPFMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The same lookup CPFPropertyDescriptor makes for its getter, here turned into a
			// method descriptor.
			aMethod = getBeanClass().getMethod("getCPF",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "getCPF", 0 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Gets the event set descriptors of the bean
 */
public EventSetDescriptor[] getEventSetDescriptors () {
	try {
		// A single "key" event set. If its builder returned null the array holds a null element;
		// the array itself is still returned.
		EventSetDescriptor aDescriptorList [] = {
		keyEventSetDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * getFonte property method<!-- method="getFonte" -->
 */
public MethodDescriptor getFonteMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			aMethod = getBeanClass().getMethod("getFonte",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "getFonte", 0 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Gets the method descriptors of the bean
 */
public MethodDescriptor[] getMethodDescriptors () {
	try {
		// Sixteen builders in a fixed order. Each catches its own failures, so an element may be
		// null while the array is still returned; the catch that follows covers only errors raised
		// outside them.
		MethodDescriptor aDescriptorList [] = {
		actionPerformed_javaawteventActionEventMethodDescriptor(),
		cSICpf_KeyPressed_javaawteventKeyEventMethodDescriptor(),
		cSICpf_KeyPressed1_javaawteventKeyEventMethodDescriptor(),
		desabilitaMethodDescriptor(),
		getCPFMethodDescriptor(),
		getFonteMethodDescriptor(),
		getsitCadastroMethodDescriptor(),
		getSitCampoNoCadastroMethodDescriptor(),
		habilitaMethodDescriptor(),
		limpaMethodDescriptor(),
		main_javalangString__MethodDescriptor(),
		maskCPF_ActionMethodDescriptor(),
		setFonte_javaawtFontMethodDescriptor(),
		setsitCadastro_intMethodDescriptor(),
		setValorDefault_javalangObjectMethodDescriptor(),
		validaCPFMethodDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * Gets the property descriptors of the bean
 */
public PropertyDescriptor[] getPropertyDescriptors () {
	try {
		// Six property builders with the same rule as the method list: a failing builder yields a
		// null element, not a null array.
		PropertyDescriptor aDescriptorList [] = {
		CPFPropertyDescriptor(),
		fontePropertyDescriptor(),
		sitCadastroPropertyDescriptor(),
		sitCampoNoCadastroPropertyDescriptor(),
		tabOrderPropertyDescriptor(),
		valorDefaultPropertyDescriptor()
		};
		return aDescriptorList;
	} catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}
/**
 * getsitCadastro property method<!-- method="getsitCadastro" -->
 */
public MethodDescriptor getsitCadastroMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The lowercase s in getsitCadastro is significant, since getMethod compares names
			// case-sensitively.
			aMethod = getBeanClass().getMethod("getsitCadastro",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "getsitCadastro", 0 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * getSitCampoNoCadastro property method<!-- method="getSitCampoNoCadastro" -->
 */
public MethodDescriptor getSitCampoNoCadastroMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The getter for sitCampoNoCadastro is capitalised after get, unlike getsitCadastro.
			aMethod = getBeanClass().getMethod("getSitCampoNoCadastro",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "getSitCampoNoCadastro", 0 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _habilita method<!-- method="habilita" name="habilita" signature="void habilita()" -->
 */
public MethodDescriptor habilitaMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The no-argument habilita, looked up like desabilita.
			aMethod = getBeanClass().getMethod( "habilita",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "habilita", 0 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Handles the exception; exceptions are silently ignored.
 */
private void handleException (Throwable exception) {
}
/**
 * Special return of _keyEventSetDescriptor method<!-- eventset="key" name="key" -->
 */
public EventSetDescriptor keyEventSetDescriptor () {
	EventSetDescriptor aDescriptor = null;
	try {
		try {
			// The three listener-method descriptors are built first; any that failed is a null
			// element in this array.
			MethodDescriptor eventMethodDescriptors [] = {
			keykeyPressed_javaawteventKeyEventMethodEventDescriptor(),
			keykeyReleased_javaawteventKeyEventMethodEventDescriptor(),
			keykeyTyped_javaawteventKeyEventMethodEventDescriptor()
			};
			Method anAddMethod = null;
			try {
				// The add and remove methods are sought on the bean class with a KeyListener
				// parameter, using the class cached in keyListenerClass.
				Class anAddMethodParameterTypes [] = {keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))};
				anAddMethod = getBeanClass().getMethod("addKeyListener",anAddMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					anAddMethod = findMethod( getBeanClass(), "addKeyListener", 1 );
				}
			Method aRemoveMethod = null;
			try {
				Class aRemoveMethodParameterTypes [] = {keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))};
				// The remove lookup is independent of the add lookup, each with its own
				// name-and-count fallback.
				aRemoveMethod = getBeanClass().getMethod("removeKeyListener",aRemoveMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aRemoveMethod = findMethod( getBeanClass(), "removeKeyListener", 1 );
				}
			// Names the event set "key" with KeyListener as the listener type; if this constructor
			// throws, the name-based one in the catch is tried.
			aDescriptor =
				new EventSetDescriptor(
					"key",
					(keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))),
					eventMethodDescriptors,
					anAddMethod,
					aRemoveMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// This constructor looks the three names up on KeyListener and finds addKeyListener
			// and removeKeyListener on the bean class by name. If that fails it throws
			// IntrospectionException to the outer catch, and null is returned.
			String eventMethodNames [] = {
				"keyPressed",
				"keyReleased",
				"keyTyped"
			};
			aDescriptor =
				new EventSetDescriptor(
					getBeanClass(),
					"key",
					keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener")),
					eventMethodNames,
					"addKeyListener",
					"removeKeyListener");
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _keykeyPressed_javaawteventKeyEventMethodEventDescriptor method<!-- method="keyPressed" name="keyPressed" signature="void keyPressed(java.awt.event.KeyEvent)" -->
 */
public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// The parameter type for all three listener methods is KeyEvent, shared through
			// keyEventClass.
			Class aParameterTypes [] = {keyEventClass != null ? keyEventClass : (keyEventClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyEvent"))};
			// The Method comes from the KeyListener interface, not the bean, because an event set
			// describes the listener's methods.
			aMethod = (keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))).getMethod( "keyPressed",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			// The fallback searches KeyListener as well, by name and one parameter.
			aMethod = findMethod( keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener")), "keyPressed", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("e");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
		// Applied after either construction branch succeeds. It replaces the plain method name
		// with one that names the event set too, here key.keyPressed(java.awt.event.KeyEvent).
		aDescriptor.setDisplayName( "key.keyPressed(java.awt.event.KeyEvent)" );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _keykeyReleased_javaawteventKeyEventMethodEventDescriptor method<!-- method="keyReleased" name="keyReleased" signature="void keyReleased(java.awt.event.KeyEvent)" -->
 */
public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {keyEventClass != null ? keyEventClass : (keyEventClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyEvent"))};
			// The same KeyListener lookup as keyPressed, here for keyReleased.
			aMethod = (keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))).getMethod( "keyReleased",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener")), "keyReleased", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("e");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
		// The display name keeps the event-set prefix, giving
		// key.keyReleased(java.awt.event.KeyEvent).
		aDescriptor.setDisplayName( "key.keyReleased(java.awt.event.KeyEvent)" );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _keykeyTyped_javaawteventKeyEventMethodEventDescriptor method<!-- method="keyTyped" name="keyTyped" signature="void keyTyped(java.awt.event.KeyEvent)" -->
 */
public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {keyEventClass != null ? keyEventClass : (keyEventClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyEvent"))};
			// The same KeyListener lookup, here for keyTyped.
			aMethod = (keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener"))).getMethod( "keyTyped",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( keyListenerClass != null ? keyListenerClass : (keyListenerClass = CSICpfBeanInfo.loadClass("java.awt.event.KeyListener")), "keyTyped", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("e");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
		// The display name becomes key.keyTyped(java.awt.event.KeyEvent).
		aDescriptor.setDisplayName( "key.keyTyped(java.awt.event.KeyEvent)" );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _limpa method<!-- method="limpa" name="limpa" signature="void limpa()" -->
 */
public MethodDescriptor limpaMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The no-argument limpa, with an empty parameter descriptor array to match.
			aMethod = getBeanClass().getMethod( "limpa",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "limpa", 0 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _main_javalangString__MethodDescriptor method<!-- method="main" name="main" signature="void main(java.lang.String[])" -->
 */
public MethodDescriptor main_javalangString__MethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// "[Ljava.lang.String;" is the binary name Class.forName accepts for String[], so this
			// matches main(String[]).
			Class aParameterTypes [] = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = CSICpfBeanInfo.loadClass("[Ljava.lang.String;"))};
			aMethod = getBeanClass().getMethod( "main",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "main", 1 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			// The parameter's display name is "args".
			aParameterDescriptors[0].setDisplayName("args");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _maskCPF_ActionMethodDescriptor method<!-- method="maskCPF_Action" name="maskCPF_Action" signature="void maskCPF_Action()" -->
 */
public MethodDescriptor maskCPF_ActionMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The no-argument maskCPF_Action, looked up on the bean class.
			aMethod = getBeanClass().getMethod( "maskCPF_Action",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "maskCPF_Action", 0 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * setFonte method<!-- method="setFonte" -->
 */
public MethodDescriptor setFonte_javaawtFontMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// This shares the fontClass cache with fontePropertyDescriptor, so whichever runs
			// first performs the load.
			Class aParameterTypes [] = {fontClass != null ? fontClass : (fontClass = CSICpfBeanInfo.loadClass("java.awt.Font"))};
			aMethod = getBeanClass().getMethod("setFonte",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "setFonte", 1 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			// Here the display name equals the programmatic name, "arg1".
			aParameterDescriptors[0].setDisplayName("arg1");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * setsitCadastro property method<!-- method="setsitCadastro" -->
 */
public MethodDescriptor setsitCadastro_intMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// Integer.TYPE is the primitive int class, so this matches setsitCadastro(int) and not
			// a method taking Integer.
			Class aParameterTypes [] = {Integer.TYPE};
			aMethod = getBeanClass().getMethod("setsitCadastro",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				// The fallback may pick any one-argument setsitCadastro, such as an Integer
				// overload.
				aMethod = findMethod( getBeanClass(), "setsitCadastro", 1 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			aParameterDescriptors[0].setDisplayName("value");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * setValorDefault method<!-- method="setValorDefault" -->
 */
public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			// The parameter must be exactly Object; a setValorDefault(String) would not match here
			// but could be returned by the findMethod fallback.
			Class aParameterTypes [] = {objectClass != null ? objectClass : (objectClass = CSICpfBeanInfo.loadClass("java.lang.Object"))};
			aMethod = getBeanClass().getMethod("setValorDefault",aParameterTypes );
		}
			catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod( getBeanClass(), "setValorDefault", 1 );
			}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
				new ParameterDescriptor()
			};
			aParameterDescriptors[0].setName("arg1");
			// The parameter's display name is "obj".
			aParameterDescriptors[0].setDisplayName("obj");
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
			}
		}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _sitCadastroPropertyDescriptor method<!-- property="sitCadastro" name="sitCadastro" getMethod="getsitCadastro" setMethod="setsitCadastro" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor sitCadastroPropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class aGetMethodParameterTypes [] = {};
				aGetMethod = getBeanClass().getMethod("getsitCadastro",aGetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod( getBeanClass(), "getsitCadastro", 0 );
				}
			Method aSetMethod = null;
			try {
				// The int setter parameter, again given as Integer.TYPE.
				Class aSetMethodParameterTypes [] = {Integer.TYPE};
				aSetMethod = getBeanClass().getMethod("setsitCadastro",aSetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod( getBeanClass(), "setsitCadastro", 1 );
				}
			// The getter's return type has to agree with the int setter, or the name-based
			// constructor runs instead.
			aDescriptor = 
				new PropertyDescriptor(
					"sitCadastro",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// Capitalising "sitCadastro" gives getSitCadastro or isSitCadastro and setSitCadastro.
			// These names differ from the getsitCadastro and setsitCadastro looked up above.
			aDescriptor =
				new PropertyDescriptor(
					"sitCadastro",
					getBeanClass());
		}
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _sitCampoNoCadastroPropertyDescriptor method<!-- property="sitCampoNoCadastro" name="sitCampoNoCadastro" getMethod="getSitCampoNoCadastro" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class aGetMethodParameterTypes [] = {};
				aGetMethod = getBeanClass().getMethod("getSitCampoNoCadastro",aGetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod( getBeanClass(), "getSitCampoNoCadastro", 0 );
				}
			// No setter is looked up, so the property is read-only.
			Method aSetMethod = null;
			aDescriptor = 
				new PropertyDescriptor(
					"sitCampoNoCadastro",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// The name-based fallback also requires setSitCampoNoCadastro to exist, or it throws
			// to the outer catch.
			aDescriptor =
				new PropertyDescriptor(
					"sitCampoNoCadastro",
					getBeanClass());
		}
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _tabOrderPropertyDescriptor method<!-- property="tabOrder" name="tabOrder" getMethod="getTabOrder" setMethod="setTabOrder" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor tabOrderPropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class aGetMethodParameterTypes [] = {};
				// getTabOrder is found among public methods, inherited ones included, even though
				// no method descriptor for it is listed in getMethodDescriptors.
				aGetMethod = getBeanClass().getMethod("getTabOrder",aGetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod( getBeanClass(), "getTabOrder", 0 );
				}
			Method aSetMethod = null;
			try {
				// The setter takes a primitive int.
				Class aSetMethodParameterTypes [] = {Integer.TYPE};
				aSetMethod = getBeanClass().getMethod("setTabOrder",aSetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod( getBeanClass(), "setTabOrder", 1 );
				}
			aDescriptor = 
				new PropertyDescriptor(
					"tabOrder",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// For "tabOrder" the fallback looks for getTabOrder or isTabOrder and setTabOrder.
			aDescriptor =
				new PropertyDescriptor(
					"tabOrder",
					getBeanClass());
		}
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _validaCPFMethodDescriptor method<!-- method="validaCPF" name="validaCPF" signature="void validaCPF()" -->
 */
public MethodDescriptor validaCPFMethodDescriptor () {
	MethodDescriptor aDescriptor = null;
	try {
		Method aMethod = null;
		try {
			Class aParameterTypes [] = {};
			// The no-argument validaCPF, the last entry in getMethodDescriptors.
			aMethod = getBeanClass().getMethod( "validaCPF",aParameterTypes );
		}
		catch (Throwable exception) {
			handleException(exception);
			aMethod = findMethod( getBeanClass(), "validaCPF", 0 );
		}
		try {
			ParameterDescriptor aParameterDescriptors [] = {
			};
			aDescriptor = 
				new MethodDescriptor(
					aMethod,
					aParameterDescriptors);
		}
		catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new MethodDescriptor(aMethod);
		}
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
/**
 * Special return of _valorDefaultPropertyDescriptor method<!-- property="valorDefault" name="valorDefault" setMethod="setValorDefault" -->
 * Returns the property desriptor for the property.
 */
public PropertyDescriptor valorDefaultPropertyDescriptor () {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			// There is no getter, so the property is write-only.
			Method aGetMethod = null;
			Method aSetMethod = null;
			try {
				// Object is loaded through the objectClass cache it shares with the
				// setValorDefault method descriptor.
				Class aSetMethodParameterTypes [] = {objectClass != null ? objectClass : (objectClass = CSICpfBeanInfo.loadClass("java.lang.Object"))};
				aSetMethod = getBeanClass().getMethod("setValorDefault",aSetMethodParameterTypes );
			}
				catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod( getBeanClass(), "setValorDefault", 1 );
				}
			// With only a setter, the property type comes from that setter's parameter, Object
			// when the exact lookup succeeded.
			aDescriptor = 
				new PropertyDescriptor(
					"valorDefault",
					aGetMethod,
					aSetMethod);
		}
		catch (Throwable exception) {
			handleException(exception);
			// The name-based fallback also requires getValorDefault or isValorDefault, or it
			// throws to the outer catch and null is returned.
			aDescriptor =
				new PropertyDescriptor(
					"valorDefault",
					getBeanClass());
		}
		// Marks the write-only property as bound, as the other five property builders do for
		// theirs.
		aDescriptor.setBound( true );
	}
	catch (Throwable exception) {
		handleException(exception);
	}
	return aDescriptor;
}
}
