/*
 * Describes the bean class named by getBeanClassName to java.beans introspection, listing which of
 * its properties, public methods and key events a visual builder should expose. Each descriptor
 * helper first looks up the target Method by exact signature with getMethod. If that fails, it
 * falls back to findMethod's match on name and parameter count, then wraps the result in a
 * PropertyDescriptor, MethodDescriptor or EventSetDescriptor. getPropertyDescriptors,
 * getMethodDescriptors and getEventSetDescriptors gather those helpers into arrays, while the bean
 * class and several parameter classes are loaded once into static caches that all helpers share.
 * Every caught failure goes to handleException, which does nothing, so a descriptor that cannot be
 * built comes back as null instead of an exception.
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
 * Extends SimpleBeanInfo, so any descriptor kind not overridden here keeps SimpleBeanInfo's
 * default answer; Introspector finds this class because its name is the bean class name with the
 * BeanInfo suffix, in the same package.
 */
public class CSIGenericBeanBeanInfo extends SimpleBeanInfo {
	// Property Identifiers
	public PropertyDescriptor dadoPropertyDescriptor() {
		// Stays null if even the fallback descriptor cannot be built, which then shows up as a
		// null entry in getPropertyDescriptors.
		PropertyDescriptor aDescriptor = null;

		try {
			// dado
			try {
				// dado is read-only here: only getDado() is resolved and aSetMethod stays null.
				String aPropertyName = "dado";
				Method aGetMethod = null;
				Method aSetMethod = null;

				try {
					// Get the "get" method by reflection
					Class[] aGetMethodParameterTypes = { };
					// The empty parameter-type array selects the no-argument getDado, not the
					// getDado(int) overload described by getDado_intMethodDescriptor.
					aGetMethod = getBeanClass().getMethod("getDado", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// findMethod returns the first public method named getDado with zero
					// parameters, or null when none exists.
					aGetMethod = findMethod(getBeanClass(), "getDado", 0);
				}
				// There is no "set" method

				// Create the PropertyDescriptor for property dado.
				aDescriptor = new PropertyDescriptor(aPropertyName, aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The class-based constructor derives accessor names from the property name; if it
				// also throws, the outer catch leaves aDescriptor null and setBound is skipped.
				aDescriptor = new PropertyDescriptor("dado", getBeanClass());	// Default PropertyDescriptor (for uninitialized or illegal values)
			}
			// Declares to builder tools that changes to dado are reported through
			// PropertyChangeEvent; the descriptor itself does not check that the bean fires them.
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor desabilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// desabilita
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				// getMethod finds public methods only, including ones inherited from superclasses,
				// so a non-public desabilita is not found here.
				aMethod = getBeanClass().getMethod("desabilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "desabilita", 0);
			}

			// The empty ParameterDescriptor array matches the zero parameters; if this constructor
			// throws, the single-argument form is tried with the same Method, and if that throws
			// too the result stays null.
			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Bean class loaded on the first getBeanClass call and reused afterwards; it is static, so all
	 * instances of this BeanInfo share it.
	 */
	static Class beanClassCache;

	static Class unusedClassCache;
	/**
	 * Lazily filled class caches, each set by the conditional assignments in the lookups below the
	 * first time it is needed; for example keyListenerClassCache is filled by whichever key
	 * descriptor runs first.
	 */
	static Class keyListenerClassCache;
	static Class keyEventClassCache;
	static Class stringArrayClassCache;
	static Class stringClassCache;
	static Class objectClassCache;

	/**
	 * Scans aClass.getMethods(), the public methods including inherited ones, and returns the
	 * first whose parameter count and name both match; with overloads of equal arity the array
	 * order decides which one wins. It returns null when nothing matches or when anything throws,
	 * including a null aClass. For example, findMethod(beanClass, "getDado", 1) skips the
	 * no-argument getDado because its count is 0.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			Method[] methods = aClass.getMethods();

			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];

				if (method.getParameterTypes().length != parameterCount)
					continue;

				if (method.getName().equals(methodName) == false)
					continue;

				return method;
			}

			return null;
		} catch (Throwable exception) {
			return null;
		}
	}

	/**
	 * Offers the superclass's BeanInfo as additional info so Introspector can merge the
	 * superclass's features with the ones declared here; it returns null when no superclass info
	 * can be obtained.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo[] ret = null;

		Class superClass;

		BeanInfo superBeanInfo = null;

		try {
			// If getBeanDescriptor returned null because the bean class failed to load, the
			// resulting NullPointerException lands here and the method returns null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable t) {
			// Ignore superclass
			return null;
		}

		try {
			// An IntrospectionException leaves superBeanInfo null, so ret stays null; other
			// exceptions from this call are not caught here.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ie) {
			// Ignore inspection failures on superclass
		}

		if (superBeanInfo != null) {
			ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
		}

		return ret;
	}

	/**
	 * Loads the class once and caches it; a missing class is rethrown as NoClassDefFoundError with
	 * the original message. That is an Error, not an Exception, yet the Throwable catches in every
	 * helper still absorb it and turn their result into null.
	 */
	public static Class getBeanClass() {
		if (beanClassCache == null) {
			try {
				// Class.forName(String) resolves the name through the class loader that loaded
				// this BeanInfo class.
				beanClassCache = Class.forName(getBeanClassName());
			} catch (ClassNotFoundException exception) {
				throw new NoClassDefFoundError(exception.getMessage());
			}
		}

		return beanClassCache;
	}

	/**
	 * Fully qualified name of the described bean; getBeanClass loads exactly this name, so moving
	 * or renaming the bean means changing it here.
	 */
	public static String getBeanClassName() {
		return "com.fensaro.services.gui.dataInput.CSIGenericBean";
	}

	/**
	 * Builds a new BeanDescriptor on each call, without a customizer class; it returns null if the
	 * bean class cannot be loaded.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;

		try {
			aDescriptor = new BeanDescriptor(getBeanClass());
		} catch (Throwable exception) {
			// Ignore introspection failures and return a null BeanDescriptor
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor getDado_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// getDado
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { int.class };
				// int.class selects the overload with a primitive int parameter; a
				// getDado(Integer) would not match this lookup.
				aMethod = getBeanClass().getMethod("getDado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// The fallback accepts the first public one-parameter getDado, whatever the
				// parameter's type.
				aMethod = findMethod(getBeanClass(), "getDado", 1);
			}

			try {
				// arg1 is the positional name, and the display name tipoOperacao is what a tool
				// shows for this argument.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("tipoOperacao");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor getDadoMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// getDado
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				// Same lookup as the getter in dadoPropertyDescriptor, so the no-argument getDado
				// is exposed both as a property reader and as an invocable method.
				aMethod = getBeanClass().getMethod("getDado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getDado", 0);
			}

			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// event key
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// A single event set named key; if keyEventSetDescriptor failed, this array holds one
			// null element rather than being null itself.
			return new EventSetDescriptor[] {
				keyEventSetDescriptor() 
			};
		} catch (Throwable exception) {
			handleException(exception);

			return null;
		}
	}

	// Method Identifiers
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Eleven descriptors in fixed order. Each helper catches its own failures and returns
			// null, so a missing bean method becomes a null element instead of losing the whole
			// array.
			return new MethodDescriptor[] {
				desabilitaMethodDescriptor(),
				getDado_intMethodDescriptor(),
				getDadoMethodDescriptor(),
				getsitCadastroMethodDescriptor(),
				getSitCampoNoCadastroMethodDescriptor(),
				habilitaMethodDescriptor(),
				limpaMethodDescriptor(),
				main_javalangString__MethodDescriptor(),
				setsitCadastro_intMethodDescriptor(),
				setValor_javalangStringMethodDescriptor(),
				setValorDefault_javalangObjectMethodDescriptor() 
			};
		} catch (Throwable exception) {
			handleException(exception);

			return null;
		}
	}

	// Property Identifiers
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The accessors each helper resolves set the access: dado and sitCampoNoCadastro are
			// read-only, valor and valorDefault write-only, sitCadastro read-write.
			return new PropertyDescriptor[] {
				dadoPropertyDescriptor(),
				sitCadastroPropertyDescriptor(),
				sitCampoNoCadastroPropertyDescriptor(),
				valorDefaultPropertyDescriptor(),
				valorPropertyDescriptor() 
			};
		} catch (Throwable exception) {
			handleException(exception);

			return null;
		}
	}

	// Method Identifiers
	public MethodDescriptor getsitCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// getsitCadastro
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				// The lowercase s after get matches the bean's getsitCadastro exactly; getMethod
				// compares names case-sensitively.
				aMethod = getBeanClass().getMethod("getsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
			}

			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// getSitCampoNoCadastro
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				// Here the name is capitalized after get, unlike getsitCadastro; each lookup uses
				// the spelling of its own bean method.
				aMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
			}

			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor habilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// habilita
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				// A public no-argument method, exposed with an empty parameter list like
				// desabilita and limpa.
				aMethod = getBeanClass().getMethod("habilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "habilita", 0);
			}

			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Receives every Throwable caught in this class and discards it, so each helper silently moves
	 * on to its fallback or returns null.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Builds the key event set from the java.awt.event.KeyListener interface, with three listener
	 * MethodDescriptors plus the bean's addKeyListener and removeKeyListener. If any step on that
	 * path throws, the descriptor is rebuilt from method names through the name-based
	 * EventSetDescriptor constructor, and if that throws too, null is returned.
	 */
	public EventSetDescriptor keyEventSetDescriptor() {
		EventSetDescriptor aDescriptor = null;
		try {
			// eventName
			String eventName = "key";
			// listenerMethods
			try {
				// Each listener descriptor is resolved on KeyListener itself, not on the bean, and
				// may be null if its own lookup failed.
				MethodDescriptor[] listenerMethods = {
					keykeyReleased_javaawteventKeyEventMethodEventDescriptor(),
					keykeyTyped_javaawteventKeyEventMethodEventDescriptor(),
					keykeyPressed_javaawteventKeyEventMethodEventDescriptor()
				};

				// addListenerMethod
				Method anAddMethod = null;

				try {
					// Get the method by reflection
					Class[] anAddMethodParameterTypes = { keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache }; 
					anAddMethod = getBeanClass().getMethod("addKeyListener", anAddMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// The fallback accepts any public one-argument addKeyListener on the bean,
					// whatever its parameter type.
					anAddMethod = findMethod(getBeanClass(), "addKeyListener", 1);
				}

				// removeListenerMethod
				Method aRemoveMethod = null;
				try {
					// Get the method by reflection
					Class[] aRemoveMethodParameterTypes = { keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache };
					aRemoveMethod = getBeanClass().getMethod("removeKeyListener", aRemoveMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(), "removeKeyListener", 1);
				}

				// Create the event set descriptor
				aDescriptor = new EventSetDescriptor(eventName, keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache, listenerMethods, anAddMethod, aRemoveMethod);
			} catch (Throwable exception) {
				handleException(exception);

				// Create the event set descriptor
				String[] eventMethodNames = new String[] {
				"keyPressed", "keyReleased", "keyTyped" 
				};
				// This constructor finds the three listener methods on KeyListener and the add and
				// remove methods on the bean class by name; if it throws, the outer catch leaves
				// aDescriptor null.
				aDescriptor = new EventSetDescriptor(getBeanClass(), eventName, keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache, eventMethodNames, "addKeyListener", "removeKeyListener");
			}
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes KeyListener.keyPressed(KeyEvent) as one listener method of the key event set; the
	 * keyReleased and keyTyped descriptors below follow the same steps.
	 */
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// keyPressed
			Method aMethod = null;
			try {
				// Get the method by reflection
				Class[] aParameterTypes = { keyEventClassCache == null ? keyEventClassCache = Class.forName("java.awt.event.KeyEvent") : keyEventClassCache };
				aMethod = (keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache).getMethod("keyPressed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// If Class.forName already threw in the try above, this repeated conditional can
				// throw again, and the outer catch then returns null.
				aMethod = findMethod(keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache, "keyPressed", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Reached only after one of the two constructors succeeded, so aDescriptor is non-null
			// here; the name combines the event set name, method and parameter type.
			aDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Same steps as the keyPressed descriptor, for KeyListener.keyReleased(KeyEvent).
	 */
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// keyReleased
			Method aMethod = null;
			try {
				// Get the method by reflection
				Class[] aParameterTypes = { keyEventClassCache == null ? keyEventClassCache = Class.forName("java.awt.event.KeyEvent") : keyEventClassCache };
				aMethod = (keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache).getMethod("keyReleased", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache, "keyReleased", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Same steps as the keyPressed descriptor, for KeyListener.keyTyped(KeyEvent).
	 */
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// keyTyped
			Method aMethod = null;
			try {
				// Get the method by reflection
				Class[] aParameterTypes = { keyEventClassCache == null ? keyEventClassCache = Class.forName("java.awt.event.KeyEvent") : keyEventClassCache };
				aMethod = (keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache).getMethod("keyTyped", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(keyListenerClassCache == null ? keyListenerClassCache = Class.forName("java.awt.event.KeyListener") : keyListenerClassCache, "keyTyped", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor limpaMethodDescriptor() {
		// Stays null only when both MethodDescriptor constructors throw for the limpa method.
		MethodDescriptor aDescriptor = null;

		try {
			// limpa
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { };
				aMethod = getBeanClass().getMethod("limpa", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "limpa", 0);
			}

			try {
				ParameterDescriptor[] aParameterDescriptors = {
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// main
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { stringArrayClassCache == null ? stringArrayClassCache = Class.forName("[Ljava.lang.String;") : stringArrayClassCache };
				aMethod = getBeanClass().getMethod("main", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// The fallback takes any public one-parameter main on the bean.
				aMethod = findMethod(getBeanClass(), "main", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("args");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor setsitCadastro_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// setsitCadastro
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { int.class };
				// A primitive int parameter; sitCadastroPropertyDescriptor resolves the same
				// method as that property's writer.
				aMethod = getBeanClass().getMethod("setsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("value");				
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor setValor_javalangStringMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// setValor
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { stringClassCache == null ? stringClassCache = Class.forName("java.lang.String") : stringClassCache };
				aMethod = getBeanClass().getMethod("setValor", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setValor", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("valor");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Method Identifiers
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try {
			// setValorDefault
			Method aMethod = null;

			try {
				// Get the method by reflection
				Class[] aParameterTypes = { objectClassCache == null ? objectClassCache = Class.forName("java.lang.Object") : objectClassCache };
				aMethod = getBeanClass().getMethod("setValorDefault", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setValorDefault", 1);
			}

			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("obj");
				ParameterDescriptor[] aParameterDescriptors = {
					aParameterDescriptor1	//arg1
				};
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Property Identifiers
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;

		try {
			// sitCadastro
			try {
				String aPropertyName = "sitCadastro";
				Method aGetMethod = null;
				Method aSetMethod = null;

				try {
					// Get the "get" method by reflection
					Class[] aGetMethodParameterTypes = { };
					aGetMethod = getBeanClass().getMethod("getsitCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
				}
				try {
					// Get the "set" method by reflection
					Class[] aSetMethodParameterTypes = { int.class };
					// PropertyDescriptor checks that the getter's return type and this int
					// parameter agree and throws on a mismatch, which sends control to the
					// fallback below.
					aSetMethod = getBeanClass().getMethod("setsitCadastro", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
				}

				// Create the PropertyDescriptor for property sitCadastro.
				aDescriptor = new PropertyDescriptor(aPropertyName, aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The class-based constructor derives accessor names from sitCadastro with its
				// first letter capitalized, so it does not reuse the methods resolved above; if it
				// throws, null is returned.
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());	// Default PropertyDescriptor (for uninitialized or illegal values)
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Property Identifiers
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;

		try {
			// sitCampoNoCadastro
			try {
				// Read-only like dado: only the getter is resolved and aSetMethod stays null.
				String aPropertyName = "sitCampoNoCadastro";
				Method aGetMethod = null;
				Method aSetMethod = null;

				try {
					// Get the "get" method by reflection
					Class[] aGetMethodParameterTypes = { };
					aGetMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
				// There is no "set" method

				// Create the PropertyDescriptor for property sitCampoNoCadastro.
				aDescriptor = new PropertyDescriptor(aPropertyName, aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());	// Default PropertyDescriptor (for uninitialized or illegal values)
			}
			// Marked bound like the other four properties; skipped when both constructions fail,
			// so null is returned.
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Property Identifiers
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;

		try {
			// valorDefault
			try {
				// Write-only: aGetMethod stays null, so the property type comes from the setter's
				// parameter, Object for setValorDefault(Object).
				String aPropertyName = "valorDefault";
				Method aGetMethod = null;
				Method aSetMethod = null;

				try {
					// Get the "set" method by reflection
					Class[] aSetMethodParameterTypes = { objectClassCache == null ? objectClassCache = Class.forName("java.lang.Object") : objectClassCache };
					aSetMethod = getBeanClass().getMethod("setValorDefault", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setValorDefault", 1);
				}				

				// Create the PropertyDescriptor for property valorDefault.
				aDescriptor = new PropertyDescriptor(aPropertyName, aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The class-based fallback looks up accessors by name; if it throws, the outer
				// catch skips setBound and null is returned.
				aDescriptor = new PropertyDescriptor("valorDefault", getBeanClass());	// Default PropertyDescriptor (for uninitialized or illegal values)
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	// Property Identifiers
	public PropertyDescriptor valorPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;

		try {
			// valor
			try {
				// Write-only as well, with its type String taken from setValor(String).
				String aPropertyName = "valor";
				Method aGetMethod = null;
				Method aSetMethod = null;

				try {
					// Get the "set" method by reflection
					Class[] aSetMethodParameterTypes = { stringClassCache == null ? stringClassCache = Class.forName("java.lang.String") : stringClassCache };
					aSetMethod = getBeanClass().getMethod("setValor", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// The fallback takes any public one-argument setValor, so the property type
					// then follows that method's parameter type.
					aSetMethod = findMethod(getBeanClass(), "setValor", 1);
				}				

				// Create the PropertyDescriptor for property valor.
				aDescriptor = new PropertyDescriptor(aPropertyName, aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("valor", getBeanClass());	// Default PropertyDescriptor (for uninitialized or illegal values)
			}
			// Applied to whichever descriptor was built; if both constructions failed, control has
			// already jumped to the outer catch.
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}
}
