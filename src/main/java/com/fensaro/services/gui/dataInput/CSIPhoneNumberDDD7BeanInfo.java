/*
 * Describes the phone-number bean class CSIPhoneNumberDDD7 to JavaBeans introspection: five
 * properties, nine methods and one key event set. getPropertyDescriptors, getMethodDescriptors and
 * getEventSetDescriptors each build an array by calling one builder method per feature. Each
 * builder first asks reflection for the exact signature, then falls back to findMethod, which
 * matches on name and argument count. Every failure goes to handleException, so a builder returns
 * a fallback descriptor or null instead of throwing. Class objects are resolved lazily into static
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

public class CSIPhoneNumberDDD7BeanInfo extends SimpleBeanInfo 
{
	/**
	 * Lazily resolved Class objects, filled on first use by the inline null checks in the builder
	 * methods and reused afterwards by every instance.
	 */
	static Class fontClass; 
	/**
	 * Shared by getBeanClass and getBeanDescriptor, so whichever runs first fills it and the other
	 * reuses it.
	 */
	static Class beanClass; 
	static Class keyListenerClass; 
	static Class keyEventClass; 
	static Class stringArrayClass; 
	static Class reservedClass; 
	static Class objectClass; 

	// Resolves a class by name, rethrowing a missing class as a linkage error
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exception) {
			// The error is unchecked, so loadClass can sit inside ternary expressions without a
			// throws clause, and the builders' catch-Throwable blocks still catch it.
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	/**
	 * Builds the descriptor for the no-argument desabilita method. Every other method descriptor
	 * builder in this class follows the same three-stage pattern.
	 */
	public MethodDescriptor desabilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[0];
				// An exact lookup of a public method with no parameters; it throws
				// NoSuchMethodException if there is none.
				aMethod = getBeanClass().getMethod("desabilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// The fallback takes the first public method named desabilita with zero
				// parameters, or null.
				aMethod = findMethod(getBeanClass(), "desabilita", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
				// An empty parameter descriptor array matches the zero-argument signature.
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				// If the two-argument constructor throws, this retries without parameter metadata.
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			// Anything that escapes both attempts lands here, and null is returned.
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Scans the public methods, including inherited ones, and returns the first one whose name and
	 * parameter count both match. Overloads that differ only in parameter types can't be told
	 * apart, so the array order decides. It returns null when nothing matches, and also when any
	 * throwable occurs, for example a null aClass.
	 */
	public static Method findMethod(Class aClass, String methodName, int parCount) {
		try {
			Method methods[] = aClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				Class pTypes[] = method.getParameterTypes();
				// Checking the count first skips the name comparison for most candidates.
				if (pTypes.length != parCount)
					continue;
				String mName = method.getName();
				if (mName.equals(methodName))
					return method;
			}
			return null;
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Builds the fonte property from getFonte and setFonte(Font), then marks it bound and expert
	 * and attaches a font editor.
	 */
	public PropertyDescriptor fontePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class aGetMethodParameterTypes[] = { };
					aGetMethod = getBeanClass().getMethod("getFonte", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getFonte", 0);
				}
				Method aSetMethod = null;
				try {
					// Resolves java.awt.Font on first use; the setter must take exactly that type
					// for the exact lookup to succeed.
					Class aSetMethodParameterTypes[] = { (fontClass == null ? fontClass = loadClass("java.awt.Font") : fontClass) };
					aSetMethod = getBeanClass().getMethod("setFonte", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setFonte", 1);
				}
				aDescriptor = new PropertyDescriptor("fonte", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// This fallback finds the accessors through the standard get/set naming for the
				// given property name.
				aDescriptor = new PropertyDescriptor("fonte", getBeanClass());
			}
			aDescriptor.setBound(true);
			// If this editor class can't be loaded, the throw skips the two lines below. The
			// descriptor is still returned, bound but without a short description or the expert
			// flag.
			aDescriptor.setPropertyEditorClass(Class.forName("com.ibm.uvm.abt.edit.FontEditor"));
			aDescriptor.setShortDescription("Fonte do bean");
			aDescriptor.setExpert(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Adds the superclass's BeanInfo so inherited features are introspected too. It returns a
	 * one-element array, or null when the bean class or its superclass info can't be obtained.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo;
		Class superClass;
		try {
			// If getBeanDescriptor returned null, this dereference throws, and the catch returns
			// null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable thr) {
			return null;
		}
		try {
			// Introspecting the superclass picks up its own BeanInfo or the reflected defaults.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ex) {
			superBeanInfo = null;
		}

		if (superBeanInfo != null) {
			BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}

		return null;
	}

	/**
	 * Returns the bean class, loading it by name once and caching it in beanClass. A missing class
	 * surfaces as NoClassDefFoundError rather than null.
	 */
	public static Class getBeanClass() {
		Class cls = null;
		try {
			if (beanClass == null)
				beanClass = cls = Class.forName("com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD7");
			else
				cls = beanClass;
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
		return cls;
	}

	/**
	 * The same name that getBeanClass loads; getBeanDescriptor uses this one.
	 */
	public static String getBeanClassName() {
		return "com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD7";
	}

	/**
	 * Returns null instead of throwing if the bean class can't be loaded, because the catch below
	 * is empty.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;
		try {
			aDescriptor =  new BeanDescriptor(
				beanClass == null ? (beanClass = loadClass(getBeanClassName())) : beanClass);
		} catch (Throwable exception) {
		}
		return aDescriptor;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// The only event set is "key". If its builder returned null, the array holds a null
			// entry.
			EventSetDescriptor aDescriptorList[] = { keyEventSetDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// The order here is the order builders see. Any builder that failed contributes a null
			// element rather than aborting the array, since each one catches its own errors.
			MethodDescriptor aDescriptorList[] = { desabilitaMethodDescriptor(), getsitCadastroMethodDescriptor(), getSitCampoNoCadastroMethodDescriptor(), getTelefoneD7MethodDescriptor(), habilitaMethodDescriptor(), limpaMethodDescriptor(), main_javalangString__MethodDescriptor(), setsitCadastro_intMethodDescriptor(), setValorDefault_javalangObjectMethodDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The five properties. A builder that fails leaves null in its slot.
			PropertyDescriptor aDescriptorList[] = { fontePropertyDescriptor(), sitCadastroPropertyDescriptor(), sitCampoNoCadastroPropertyDescriptor(), telefoneD7PropertyDescriptor(), valorDefaultPropertyDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	/**
	 * Builds the descriptor for the no-argument getter getsitCadastro, which
	 * sitCadastroPropertyDescriptor also uses as the read method.
	 */
	public MethodDescriptor getsitCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { };
				aMethod = getBeanClass().getMethod("getsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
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
	 * Builds the descriptor for getSitCampoNoCadastro, the read method of the read-only
	 * sitCampoNoCadastro property.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { };
				aMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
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
	 * Builds the descriptor for getTelefoneD7, the read method of the read-only telefoneD7
	 * property.
	 */
	public MethodDescriptor getTelefoneD7MethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { };
				aMethod = getBeanClass().getMethod("getTelefoneD7", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getTelefoneD7", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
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
	 * Builds the descriptor for the no-argument habilita method, the same way as desabilita.
	 */
	public MethodDescriptor habilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { };
				aMethod = getBeanClass().getMethod("habilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "habilita", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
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
	 * Receives every exception caught in this class and does nothing with it. Callers therefore
	 * continue with their fallback, or return null, without any report.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Builds the "key" event set. Its listener type is KeyListener, its three listener-method
	 * descriptors come from the keykey builders, and it uses the bean's addKeyListener and
	 * removeKeyListener.
	 */
	public EventSetDescriptor keyEventSetDescriptor() {
		EventSetDescriptor aDescriptor = null;
		try {
			try {
				// These are built before the add/remove lookup. Any of them may be null if its own
				// builder failed.
				MethodDescriptor eventMethodDescriptors[] = { keykeyTyped_javaawteventKeyEventMethodEventDescriptor(), keykeyPressed_javaawteventKeyEventMethodEventDescriptor(), keykeyReleased_javaawteventKeyEventMethodEventDescriptor() };
				Method anAddMethod = null;
				Method aRemoveMethod = null;
				try {
					// Both add and remove must take a KeyListener. Resolving the listener class
					// here also fills the cache that the later lines reuse.
					Class anAddMethodParameterTypes[] = { (keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass) };
					anAddMethod = getBeanClass().getMethod("addKeyListener", anAddMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					anAddMethod = findMethod(getBeanClass(), "addKeyListener", 1);
				}
				try {
					Class aRemoveMethodParameterTypes[] = { (keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass) };
					aRemoveMethod = getBeanClass().getMethod("removeKeyListener", aRemoveMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(), "removeKeyListener", 1);
				}
				// This constructor takes the already-resolved methods. If it throws, the catch
				// below rebuilds the descriptor from method names instead.
				aDescriptor = new EventSetDescriptor("key", (keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass), eventMethodDescriptors, anAddMethod, aRemoveMethod);
			} catch (Throwable exception) {
				handleException(exception);
				String eventMethodNames[] = { "keyPressed", "keyReleased", "keyTyped" };
				// The name-based fallback makes the constructor look up the listener methods and
				// add/remove methods itself, by the names given here.
				aDescriptor = new EventSetDescriptor(getBeanClass(), "key", (keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass), eventMethodNames, "addKeyListener", "removeKeyListener");
			}
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Describes KeyListener.keyPressed(KeyEvent) as one listener method of the key event set. The
	 * method is looked up on the listener interface, not on the bean.
	 */
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { (keyEventClass == null ? keyEventClass = loadClass("java.awt.event.KeyEvent") : keyEventClass) };
				aMethod = ((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyPressed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass), "keyPressed", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
						
				};
				// Names the single parameter generically and gives it the display name e.
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("e");
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Runs after either construction attempt. If both failed, aDescriptor is null, and the
			// resulting throw is caught below.
			aDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Same as the keyPressed builder, for KeyListener.keyReleased(KeyEvent).
	 */
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { (keyEventClass == null ? keyEventClass = loadClass("java.awt.event.KeyEvent") : keyEventClass) };
				aMethod = ((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyReleased", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass), "keyReleased", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
						
				};
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("e");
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
	 * Same as the keyPressed builder, for KeyListener.keyTyped(KeyEvent).
	 */
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { (keyEventClass == null ? keyEventClass = loadClass("java.awt.event.KeyEvent") : keyEventClass) };
				aMethod = ((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyTyped", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(((keyListenerClass == null) ? (keyListenerClass = loadClass("java.awt.event.KeyListener")) : keyListenerClass), "keyTyped", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
						
				};
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("e");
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

	/**
	 * Builds the descriptor for the no-argument limpa method.
	 */
	public MethodDescriptor limpaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class aParameterTypes[] = { };
				aMethod = getBeanClass().getMethod("limpa", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "limpa", 0);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { };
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
	 * Builds the descriptor for the bean's static main(String[]), exposing it as a method feature.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// The array class is loaded by its binary name, so a String[] parameter is matched
				// exactly.
				Class aParameterTypes[] = { (stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass) };
				aMethod = getBeanClass().getMethod("main", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
						
				};
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("args");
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
	 * Builds the descriptor for setsitCadastro(int), the write method of sitCadastro.
	 */
	public MethodDescriptor setsitCadastro_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// int.class is a primitive type and needs no loading or caching.
				Class aParameterTypes[] = { int.class };
				aMethod = getBeanClass().getMethod("setsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
								
				};
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("value");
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
	 * Builds the descriptor for setValorDefault(Object), whose parameter is displayed as obj.
	 */
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// The setter must declare exactly Object for the exact lookup; otherwise the
				// fallback matches by name and a single argument.
				Class aParameterTypes[] = { (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass) };
				aMethod = getBeanClass().getMethod("setValorDefault", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setValorDefault", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptors[] = { 
						new ParameterDescriptor() ,
						
				};
				aParameterDescriptors[0].setName("arg1");
				aParameterDescriptors[0].setDisplayName("obj");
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
	 * Builds the read/write sitCadastro property from getsitCadastro and setsitCadastro(int).
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class aGetMethodParameterTypes[] = { };
					aGetMethod = getBeanClass().getMethod("getsitCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
				}
				Method aSetMethod = null;
				try {
					Class aSetMethodParameterTypes[] = { int.class };
					aSetMethod = getBeanClass().getMethod("setsitCadastro", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
				}
				aDescriptor = new PropertyDescriptor("sitCadastro", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			// A bound property tells builders the bean reports changes to it through property
			// change events.
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Builds sitCampoNoCadastro as a read-only property: only a getter is looked up.
	 */
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class aGetMethodParameterTypes[] = { };
					aGetMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
				// A null setter passed to the constructor makes the property read-only.
				Method aSetMethod = null;
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Builds telefoneD7 as a read-only property from getTelefoneD7 alone.
	 */
	public PropertyDescriptor telefoneD7PropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class aGetMethodParameterTypes[] = { };
					aGetMethod = getBeanClass().getMethod("getTelefoneD7", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getTelefoneD7", 0);
				}
				Method aSetMethod = null;
				aDescriptor = new PropertyDescriptor("telefoneD7", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("telefoneD7", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}

	/**
	 * Builds valorDefault as a write-only property: only setValorDefault(Object) is looked up.
	 */
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				// A null getter makes the property write-only, so builders can set it but can't
				// read it back.
				Method aGetMethod = null;
				Method aSetMethod = null;
				try {
					Class aSetMethodParameterTypes[] = { (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass) };
					aSetMethod = getBeanClass().getMethod("setValorDefault", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setValorDefault", 1);
				}
				aDescriptor = new PropertyDescriptor("valorDefault", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("valorDefault", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}

		return aDescriptor;
	}
}
