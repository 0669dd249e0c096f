/*
 * Describes the CSIPhoneNumber8 bean to JavaBeans introspection. The Introspector calls the public
 * getters here and receives property, event-set and method descriptors built by reflection against
 * the bean class. Each descriptor helper resolves its target method first by exact signature and
 * then by name and parameter count, and if that fails it builds a simpler descriptor or gives back
 * null, so most failures surface as null rather than as exceptions. The bean class and the few
 * parameter classes are loaded by name on first use and kept in static fields shared by all
 * helpers. The superclass's BeanInfo is offered as additional info so that inherited features are
 * described too.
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

public class CSIPhoneNumber8BeanInfo extends SimpleBeanInfo {

	// Lazily loaded classes used by the descriptors
	private static Class beanClassCache = null;
	/**
	 * Filled by whichever KeyListener-using helper runs first; every use checks it for null and
	 * loads the class by name if needed.
	 */
	private static Class keyListenerClassCache = null;
	private static Class keyEventClassCache = null;
	/**
	 * Holds the String[] class, needed only to match the parameter of main.
	 */
	private static Class stringArrayClassCache = null;
	/**
	 * Holds Object.class, shared by both helpers that resolve setValorDefault(Object).
	 */
	private static Class objectClassCache = null;

	/**
	 * Gets the bean's <code>BeanDescriptor</code>.
	 */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = null;
        try {
            // Shares beanClassCache with getBeanClass, so either method may be the one that fills
            // it.
            Class cls = beanClassCache;
            if (cls == null) {
                try {
                    cls = Class.forName("com.fensaro.services.gui.dataInput.CSIPhoneNumber8");
                }
                catch (ClassNotFoundException e) {
                    // The Error is caught by the enclosing catch, so a missing bean class makes
                    // this method return null.
                    throw new NoClassDefFoundError(e.getMessage());
                }
                beanClassCache = cls;
            }
            bd = new BeanDescriptor(cls);
        } catch (Throwable ex) {
            // fail - return null
        }
        return bd;
    }

	/**
	 * Gets the BeanInfo of the bean's superclass, or null if none is available.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			// If getBeanDescriptor returned null, this chained call throws NullPointerException
			// and the catch returns null, meaning no additional BeanInfo.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch(Throwable th) {
			return null;
		}
		try {
			// Only IntrospectionException is caught here; superBeanInfo then stays null and the
			// method returns null.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch(IntrospectionException ex) {
		}
		if (superBeanInfo != null) {
			BeanInfo[] ret = new BeanInfo[] { superBeanInfo };
			return ret;
		}
		return null;
	}

	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

			try{
				// Each helper catches its own failures and returns null, so a property that could
				// not be described shows up as a null element in this array rather than through
				// the catch below.
				PropertyDescriptor[] pds = new PropertyDescriptor[] { 
                                                        sitCadastroPropertyDescriptor(), 
                                                        sitCampoNoCadastroPropertyDescriptor(), 
                                                        telefone8PropertyDescriptor(), 
                                                        valorDefaultPropertyDescriptor()};
				return pds;
			}
			catch(Throwable th) {
				handleException(th);
				return null;
			}
		}

	/**
	 * Gets the bean's <code>EventSetDescriptor</code>s.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {

			try{
				 // The bean exposes a single event set, for key events.
				 EventSetDescriptor[] esds = new EventSetDescriptor[] {keyEventSetDescriptor()};
				return esds;
			}
			catch(Throwable th) {
				handleException(th);
				return null;
			}
		}

	/**
	 * Gets the bean's <code>MethodDescriptor</code>s.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Lists nine descriptors, including the getters and setters already covered by the
			// property descriptors; as with properties, a helper that failed contributes a null
			// entry.
			MethodDescriptor[] mds = new MethodDescriptor[] { 
                                                        desabilitaMethodDescriptor(), 
                                                        getsitCadastroMethodDescriptor(), 
                                                        getSitCampoNoCadastroMethodDescriptor(), 
                                                        getTelefone8MethodDescriptor(), 
                                                        habilitaMethodDescriptor(), 
                                                        limpaMethodDescriptor(), 
                                                        main_javalangString__MethodDescriptor(), 
                                                        setsitCadastro_intMethodDescriptor(), 
                                                        setValorDefault_javalangObjectMethodDescriptor()};
			return mds;
		} catch(Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Returns the first public method of the class with the given name and
	 * number of parameters, or null if there is none.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			// getMethods returns public methods, inherited ones included, in no guaranteed order,
			// so when overloads share the same arity the one returned is not fixed.
			Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				// Example: findMethod(cls, "setValorDefault", 1) skips any same-named method with
				// two parameters and returns the first one-parameter match.
				if (method.getParameterTypes().length == parameterCount && method.getName().equals(methodName)) {
					return method;
				}
			}
			return null;
		} catch(Throwable th) {
			// Any Throwable, for instance from a null aClass, also yields null.
			return null;
		}
	}

	// Errors are ignored; callers fall back to simpler descriptors
	private void handleException(Throwable th) {
	}

	/**
	 * Describes the no-argument desabilita method. The lookup is exact first (getMethod with an
	 * empty type array), then by name and arity; the descriptor gets an empty parameter list, and
	 * if that constructor fails a plain one is built. The other no-argument helpers below follow
	 * the same steps.
	 */
	public MethodDescriptor desabilitaMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("desabilita" , args); 

			} catch(Throwable th) {
				handleException(th);
				// findMethod returns null rather than throwing; if the method is null, whatever
				// the descriptor constructors throw is swallowed by the outer catch and null is
				// returned.
				method = findMethod(getBeanClass(), "desabilita"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same two-step lookup as desabilitaMethodDescriptor, for getsitCadastro with no arguments;
	 * both lookups need the name exactly as written, lowercase s included.
	 */
	public MethodDescriptor getsitCadastroMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("getsitCadastro" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getsitCadastro"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same two-step lookup for the no-argument getSitCampoNoCadastro.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("getSitCampoNoCadastro" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getSitCampoNoCadastro"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same two-step lookup for the no-argument getTelefone8.
	 */
	public MethodDescriptor getTelefone8MethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("getTelefone8" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getTelefone8"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same two-step lookup for the no-argument habilita.
	 */
	public MethodDescriptor habilitaMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("habilita" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "habilita"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Builds the "key" event set for KeyListener. The first attempt assembles three
	 * listener-method descriptors and resolves addKeyListener and removeKeyListener on the bean
	 * class; if anything there throws, the fallback constructor is given only names and looks the
	 * methods up itself.
	 */
	public EventSetDescriptor keyEventSetDescriptor () {
		EventSetDescriptor eventset = null;

		try {
			try {
				// Listed as released, typed, pressed; the name-based fallback below lists them as
				// pressed, released, typed.
				MethodDescriptor[] methods = new MethodDescriptor [] {
					keykeyReleased_javaawteventKeyEventMethodEventDescriptor (),
					keykeyTyped_javaawteventKeyEventMethodEventDescriptor (),
					keykeyPressed_javaawteventKeyEventMethodEventDescriptor ()
				};
				Method addKeyListenerMethod = null;
				try {
					// KeyListener is loaded on demand in each block, because any of them may be
					// the first to run while the cache is still null.
					Class listenerClass = keyListenerClassCache;
					if (listenerClass == null) {
						try {
							listenerClass = Class.forName("java.awt.event.KeyListener");
						}
						catch(ClassNotFoundException ex) {
						 throw new NoClassDefFoundError(ex.getMessage());
						}
						keyListenerClassCache = listenerClass;
					}
					Class[] args = new Class [] { listenerClass };
					// The parameter type must be exactly KeyListener; the search by name and one
					// parameter is the fallback.
					addKeyListenerMethod = getBeanClass().getMethod("addKeyListener" , args); 

				} catch(Throwable th) {
					handleException(th);
					addKeyListenerMethod = findMethod(getBeanClass(), "addKeyListener"  , 1);
				}
				Method removeKeyListenerMethod = null;
				try {
					Class listenerClass = keyListenerClassCache;
					if (listenerClass == null) {
						try {
							listenerClass = Class.forName("java.awt.event.KeyListener");
						}
						catch(ClassNotFoundException ex) {
						 throw new NoClassDefFoundError(ex.getMessage());
						}
						keyListenerClassCache = listenerClass;
					}
					Class[] args = new Class [] { listenerClass };
					removeKeyListenerMethod = getBeanClass().getMethod("removeKeyListener" , args);
				} catch(Throwable th) {
					handleException(th);
					removeKeyListenerMethod = findMethod(getBeanClass(), "removeKeyListener"  , 1);
				}
				// Ensures the listener type is available even when both blocks above threw before
				// caching it.
				Class listenerClass = keyListenerClassCache;
				if (listenerClass == null) {
					try {
						listenerClass = Class.forName("java.awt.event.KeyListener");
					}
					catch(ClassNotFoundException ex) {
					 throw new NoClassDefFoundError(ex.getMessage());
					}
					keyListenerClassCache = listenerClass;
				}
				// If this constructor throws, for instance because an add/remove method or a
				// listener-method descriptor is null, control moves to the name-based fallback.
				eventset = new EventSetDescriptor("key"  , listenerClass, methods, addKeyListenerMethod, removeKeyListenerMethod);
			} catch(Throwable th) {
				handleException(th);
				String[] fixedMethodNames = {
					"keyPressed"  ,
					"keyReleased"  ,
					"keyTyped"  
				};
				Class beanClass = getBeanClass();
				Class listenerClass = keyListenerClassCache;
				if (listenerClass == null) {
					try {
						listenerClass = Class.forName("java.awt.event.KeyListener");
					}
					catch(ClassNotFoundException ex) {
					 throw new NoClassDefFoundError(ex.getMessage());
					}
					keyListenerClassCache = listenerClass;
				}

				// This constructor resolves each listener method by name on listenerClass and the
				// add/remove methods on beanClass; if it fails as well, the outer catch leaves
				// eventset null.
				eventset = new EventSetDescriptor(beanClass  , "key", listenerClass, fixedMethodNames, "addKeyListener", "removeKeyListener");
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return eventset;
	}

	/**
	 * Describes KeyListener.keyPressed(KeyEvent). The method is looked up on the KeyListener
	 * interface rather than on the bean, because an event set's listener methods belong to the
	 * listener type.
	 */
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class eventClass = keyEventClassCache;
				if(eventClass == null){
					try{
						eventClass = Class.forName ( "java.awt.event.KeyEvent" ); 
					}
					catch(ClassNotFoundException ex){
						throw new NoClassDefFoundError(ex.getMessage());}
						// Reached only when forName succeeded, since the throw above skips it.
						keyEventClassCache = eventClass;
				 }
				Class[] args = new Class [] { eventClass };
				Class listenerClass = keyListenerClassCache;
						if (listenerClass == null) {
							try {
								listenerClass = Class.forName("java.awt.event.KeyListener");
							} catch(ClassNotFoundException ex) {
							 throw new NoClassDefFoundError(ex.getMessage());
							}
							 keyListenerClassCache = listenerClass;
						}
						// Exact lookup by name and the KeyEvent parameter type.
						method = listenerClass.getMethod("keyPressed" , args); 

			} catch(Throwable th) {
				handleException(th);
				Class listenerClass = keyListenerClassCache;
			if (listenerClass == null) {
				try { listenerClass = Class.forName( "java.awt.event.KeyListener"); }
				catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
				keyListenerClassCache = listenerClass;
			}
				// Fallback by name and one parameter on the same interface.
				method = findMethod(listenerClass, "keyPressed"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				// The single parameter gets the programmatic name arg1 and the display name e.
				pd.setName("arg1");
				pd.setDisplayName("e");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
			// Runs after either constructor path; if both constructors threw, control is already
			// in the outer catch and mdesc stays null.
			mdesc.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)"  );
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same steps as the keyPressed helper, for KeyListener.keyReleased(KeyEvent).
	 */
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class eventClass = keyEventClassCache;
				if(eventClass == null){
					try{
						eventClass = Class.forName ( "java.awt.event.KeyEvent" ); 
					}
					catch(ClassNotFoundException ex){
						throw new NoClassDefFoundError(ex.getMessage());}
						keyEventClassCache = eventClass;
				 }
				Class[] args = new Class [] { eventClass };
				Class listenerClass = keyListenerClassCache;
						if (listenerClass == null) {
							try {
								listenerClass = Class.forName("java.awt.event.KeyListener");
							} catch(ClassNotFoundException ex) {
							 throw new NoClassDefFoundError(ex.getMessage());
							}
							 keyListenerClassCache = listenerClass;
						}
						method = listenerClass.getMethod("keyReleased" , args); 

			} catch(Throwable th) {
				handleException(th);
				Class listenerClass = keyListenerClassCache;
			if (listenerClass == null) {
				try { listenerClass = Class.forName( "java.awt.event.KeyListener"); }
				catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
				keyListenerClassCache = listenerClass;
			}
				method = findMethod(listenerClass, "keyReleased"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("e");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
			mdesc.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)"  );
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same steps as the keyPressed helper, for KeyListener.keyTyped(KeyEvent).
	 */
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class eventClass = keyEventClassCache;
				if(eventClass == null){
					try{
						eventClass = Class.forName ( "java.awt.event.KeyEvent" ); 
					}
					catch(ClassNotFoundException ex){
						throw new NoClassDefFoundError(ex.getMessage());}
						keyEventClassCache = eventClass;
				 }
				Class[] args = new Class [] { eventClass };
				Class listenerClass = keyListenerClassCache;
						if (listenerClass == null) {
							try {
								listenerClass = Class.forName("java.awt.event.KeyListener");
							} catch(ClassNotFoundException ex) {
							 throw new NoClassDefFoundError(ex.getMessage());
							}
							 keyListenerClassCache = listenerClass;
						}
						method = listenerClass.getMethod("keyTyped" , args); 

			} catch(Throwable th) {
				handleException(th);
				Class listenerClass = keyListenerClassCache;
			if (listenerClass == null) {
				try { listenerClass = Class.forName( "java.awt.event.KeyListener"); }
				catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
				keyListenerClassCache = listenerClass;
			}
				method = findMethod(listenerClass, "keyTyped"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("e");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
			mdesc.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)"  );
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Same two-step lookup for the no-argument limpa.
	 */
	public MethodDescriptor limpaMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class[] args = new Class [0];
				method = getBeanClass().getMethod("limpa" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "limpa"  , 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor [0];
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Describes the bean's main(String[]) method, with one parameter whose display name is args.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				Class argClass = stringArrayClassCache;
				if (argClass == null) {
					try {
						// forName with this array descriptor form returns the class of String[],
						// which is then cached in stringArrayClassCache.
						argClass = Class.forName("[Ljava.lang.String;");
					} catch(ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					stringArrayClassCache = argClass;
				}
				Class[] args = new Class [] { argClass };
				method = getBeanClass().getMethod("main" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "main"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("args");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Describes setsitCadastro(int), the same method that sitCadastroPropertyDescriptor uses as
	 * its setter.
	 */
	public MethodDescriptor setsitCadastro_intMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				// int.class is a primitive type literal, so it needs neither loading by name nor a
				// cache.
				Class[] args = new Class [] { int.class };
				method = getBeanClass().getMethod("setsitCadastro" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "setsitCadastro"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("value");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Describes setValorDefault(Object), the same method that valorDefaultPropertyDescriptor uses
	 * as its setter.
	 */
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor () {
		MethodDescriptor mdesc = null;
		try {
			Method method = null;
			try { 
				// Shares objectClassCache with valorDefaultPropertyDescriptor, so whichever runs
				// first loads Object.
				Class argClass = objectClassCache;
				if (argClass == null) {
					try {
						argClass = Class.forName("java.lang.Object");
					} catch(ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					objectClassCache = argClass;
				}
				Class[] args = new Class [] { argClass };
				method = getBeanClass().getMethod("setValorDefault" , args); 
			} catch(Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "setValorDefault"  , 1);
			}
			try {
				ParameterDescriptor pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("obj");
				ParameterDescriptor[] pds = new ParameterDescriptor [] { pd };
				mdesc = new MethodDescriptor(method, pds);
			} catch(Throwable th) {
				handleException(th);
				mdesc = new MethodDescriptor(method);
			}
		} catch(Throwable th) {
			handleException(th);
		}
		return mdesc;
	}

	/**
	 * Read-write property backed by getsitCadastro() and setsitCadastro(int), each found by the
	 * usual two-step lookup.
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor () {
		PropertyDescriptor pdesc = null;
		try {
			try {
				Method getMethod = null;
				try {
					Class[] args = new Class [0];
					getMethod = getBeanClass().getMethod("getsitCadastro" , args);
				} catch(Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getsitCadastro"  , 0);
				}
				Method setMethod = null;
				try {
					Class[] args = new Class [] { int.class };
					setMethod = getBeanClass().getMethod("setsitCadastro" , args);
				} catch(Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setsitCadastro"  , 1);
				}
				// This constructor checks that the getter and setter agree, for example that the
				// getter's return type matches the setter's parameter; a failure sends control to
				// the fallback below.
				pdesc = new PropertyDescriptor("sitCadastro", getMethod, setMethod);
			} catch(Throwable th) {
				handleException(th);
				// The fallback derives accessor names by capitalizing the property name, so
				// sitCadastro needs getSitCadastro or isSitCadastro plus setSitCadastro; if they
				// are absent it throws and the outer catch leaves pdesc null.
				pdesc = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			// setBound only flags the descriptor as reporting PropertyChange events; it does not
			// make the bean fire them.
			pdesc.setBound(true);
		} catch(Throwable th) {
			handleException(th);
		}
		return pdesc;
	}

	/**
	 * Read-only property: setMethod stays null, so only getSitCampoNoCadastro backs it.
	 */
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor () {
		PropertyDescriptor pdesc = null;
		try {
			try {
				Method getMethod = null;
				try {
					Class[] args = new Class [0];
					getMethod = getBeanClass().getMethod("getSitCampoNoCadastro" , args);
				} catch(Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro"  , 0);
				}
				Method setMethod = null;
				pdesc = new PropertyDescriptor("sitCampoNoCadastro", getMethod, setMethod);
			} catch(Throwable th) {
				handleException(th);
				// The fallback requires a capitalized getter and setter pair for
				// sitCampoNoCadastro and throws without it, which leaves pdesc null.
				pdesc = new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
			}
			pdesc.setBound(true);
		} catch(Throwable th) {
			handleException(th);
		}
		return pdesc;
	}

	/**
	 * Read-only property backed only by getTelefone8; setMethod is left null.
	 */
	public PropertyDescriptor telefone8PropertyDescriptor () {
		PropertyDescriptor pdesc = null;
		try {
			try {
				Method getMethod = null;
				try {
					Class[] args = new Class [0];
					getMethod = getBeanClass().getMethod("getTelefone8" , args);
				} catch(Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getTelefone8"  , 0);
				}
				Method setMethod = null;
				pdesc = new PropertyDescriptor("telefone8", getMethod, setMethod);
			} catch(Throwable th) {
				handleException(th);
				// The fallback needs both getTelefone8 and setTelefone8 on the bean class;
				// otherwise it throws and pdesc stays null.
				pdesc = new PropertyDescriptor("telefone8", getBeanClass());
			}
			pdesc.setBound(true);
		} catch(Throwable th) {
			handleException(th);
		}
		return pdesc;
	}

	/**
	 * Write-only property: getMethod stays null and only setValorDefault(Object) backs it.
	 */
	public PropertyDescriptor valorDefaultPropertyDescriptor () {
		PropertyDescriptor pdesc = null;
		try {
			try {
				Method getMethod = null;
				Method setMethod = null;
				try {
					Class argClass = objectClassCache;
					if (argClass == null) {
						try {
							argClass = Class.forName("java.lang.Object");
						} catch(ClassNotFoundException ex) {
							throw new NoClassDefFoundError(ex.getMessage());
						}
						objectClassCache = argClass;
					}
					Class[] args = new Class [] { argClass };
					setMethod = getBeanClass().getMethod("setValorDefault" , args);
				} catch(Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setValorDefault"  , 1);
				}
				pdesc = new PropertyDescriptor("valorDefault", getMethod, setMethod);
			} catch(Throwable th) {
				handleException(th);
				// The fallback needs both getValorDefault (or isValorDefault) and setValorDefault;
				// otherwise it throws and pdesc stays null.
				pdesc = new PropertyDescriptor("valorDefault", getBeanClass());
			}
			pdesc.setBound(true);
		} catch(Throwable th) {
			handleException(th);
		}
		return pdesc;
	}

	/**
	 * Loads and caches the bean class. Unlike getBeanDescriptor, it lets NoClassDefFoundError
	 * escape, and the descriptor helpers catch it as a Throwable.
	 */
	public static Class getBeanClass () 
	{
      		Class cls = beanClassCache;
      		if(cls == null) {
      			try {
         			cls = Class.forName("com.fensaro.services.gui.dataInput.CSIPhoneNumber8");
         		}catch(ClassNotFoundException ex) {
         			throw new NoClassDefFoundError(ex.getMessage());
         		}
         		beanClassCache = cls;
      		}
         	return cls;
	} 
	/**
	 * Returns the name literal directly, without loading the class.
	 */
	public static String getBeanClassName () {
		return "com.fensaro.services.gui.dataInput.CSIPhoneNumber8"  ;
	}

}
