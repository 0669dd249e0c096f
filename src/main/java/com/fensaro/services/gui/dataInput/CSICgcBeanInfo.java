/*
 * Supplies java.beans introspection data for the bean class loaded by the name
 * "com.fensaro.services.gui.dataInput.CSICgc": six bound properties, fourteen public methods, one
 * key-listener event set, and the superclass's BeanInfo as additional info. Each builder first
 * asks for the exact public method with its parameter types. If that lookup throws, it falls back
 * to findMethod, which matches by name and parameter count. If building the descriptor still
 * throws, it tries a simpler constructor or returns null, so one bad member becomes a null entry
 * instead of failing the whole array. Class objects are loaded through loadClass and cached lazily
 * in static fields that all builders share.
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
 * Inherits SimpleBeanInfo, whose methods return null by default, which tells the Introspector to
 * fall back to reflection; only the methods overridden here replace that default.
 */
public class CSICgcBeanInfo extends SimpleBeanInfo {
	/**
	 * Returns the BeanInfo of the bean's superclass, or null if it can't be obtained.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Stays null when Introspector.getBeanInfo throws IntrospectionException, because the
		// empty catch swallows it and control reaches the null return below.
		BeanInfo superBeanInfo = null;
		Class superClass;

		try {
			// getBeanDescriptor returns null when it fails, so this chained call would throw
			// NullPointerException; the Throwable catch turns that and any class-loading Error
			// into a null result.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}

		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException e) {
		}
		// A one-element array makes the superclass's features available for the Introspector to
		// merge in; returning null means there is no additional BeanInfo.
		if (superBeanInfo != null) {
			BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		} else {
			return null;
		}
	}
	/**
	 * Builds the descriptor for actionPerformed(ActionEvent) in two stages. The lookup stage tries
	 * the exact signature, then accepts the first public one-argument method named
	 * actionPerformed. The second stage attaches a parameter descriptor with programmatic name
	 * arg1 and display name e; if that throws, a descriptor without parameter info is returned
	 * instead. Only the outer catch yields null.
	 */
	public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor() {
		// Despite its name, this is the parameter count handed to findMethod, not a number of
		// methods; it must equal the length of the exact parameter list used in the lookup.
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				// On first use the ternary loads java.awt.event.ActionEvent and stores it in
				// actionEventClass; later calls reuse the cached Class.
				method = getBeanClass().getMethod("actionPerformed", new Class[] {actionEventClass == null ? (actionEventClass = CSICgcBeanInfo.loadClass("java.awt.event.ActionEvent")) : actionEventClass });
			}
			catch (Throwable th) {
				handleException(th);
				// Reached when getMethod throws NoSuchMethodException or loadClass throws
				// NoClassDefFoundError; findMethod returns null rather than throwing, so method
				// may be null from here on.
				method = findMethod(getBeanClass(), "actionPerformed", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("e");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Read-only bound property "CGC".
	 */
	public PropertyDescriptor CGCPropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				getMethod = null;
				try {
					getMethod = getBeanClass().getMethod("getCGC", new Class[] {});
				}
				catch (Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getCGC", 0);
				}
				setMethod = null;
				// If this three-argument constructor throws, the fallback below is tried with
				// naming conventions instead of the Method objects found here.
				aDescriptor = new PropertyDescriptor("CGC" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// The convention-based constructor requires both a getter (getCGC or isCGC) and
				// setCGC. If the bean class has no such setter, it throws IntrospectionException
				// and the outer catch returns null for this property.
				aDescriptor = new PropertyDescriptor("CGC", getBeanClass());
			}
			// Applies to whichever branch built the descriptor, so tools expect a
			// PropertyChangeEvent whenever CGC changes.
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes the zero-argument desabilita(); the empty ParameterDescriptor array matches its
	 * empty parameter list.
	 */
	public MethodDescriptor desabilitaMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("desabilita", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "desabilita", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Finds a public method of the given name with the given number of parameters.
	 * @return Method, or null if none matches
	 * @param targetClass java.lang.Class
	 * @param name java.lang.String
	 * @param parameterCount int
	 */
	public static Method findMethod(Class targetClass, String name,	int parameterCount)  {
		try {		
			Method methods[] = targetClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getParameterTypes().length != parameterCount)
					continue;
				if (!method.getName().equals(name))
					continue;
				return method;
			}
			return null;
		} catch (Throwable th) {
			// Any Throwable, for example a NullPointerException when targetClass is null, produces
			// the same null as "no match", so callers cannot tell the two cases apart.
			return null;
		}
	}
	/**
	 * Bound property "fonte".
	 */
	public PropertyDescriptor fontePropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				getMethod = null;
				try {
					getMethod = getBeanClass().getMethod("getFonte", new Class[] {});
				}
				catch (Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getFonte", 0);
				}
				setMethod = null;
				try {
					// The Font parameter class is loaded lazily into fontClass, the same cache
					// that setFonte_javaawtFontMethodDescriptor uses.
					setMethod = getBeanClass().getMethod("setFonte", new Class[] {fontClass == null ? (fontClass = CSICgcBeanInfo.loadClass("java.awt.Font")) : fontClass });
				}
				catch (Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setFonte", 1);
				}
				aDescriptor = new PropertyDescriptor("fonte" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// The convention-based fallback resolves getFonte or isFonte together with
				// setFonte, derived by capitalising "fonte".
				aDescriptor = new PropertyDescriptor("fonte", getBeanClass());
			}
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Static, so findMethod callers and builders can reach the bean class without an instance. It
	 * throws NoClassDefFoundError when the class is absent, and every builder catches that as a
	 * Throwable.
	 */
	public static Class getBeanClass() {
		return cgcClass == null ? (cgcClass = CSICgcBeanInfo.loadClass("com.fensaro.services.gui.dataInput.CSICgc")) : cgcClass;
	}
	/**
	 * Returns the same literal that getBeanClass and getBeanDescriptor load; all three must be
	 * changed together.
	 */
	public static String getBeanClassName() {
		return "com.fensaro.services.gui.dataInput.CSICgc";
	}
	public BeanDescriptor getBeanDescriptor() {
		try {
			// Shares the cgcClass cache with getBeanClass. A new descriptor without a customizer
			// class is created on each call.
			BeanDescriptor aDescriptor = new BeanDescriptor(cgcClass == null ? (cgcClass = CSICgcBeanInfo.loadClass("com.fensaro.services.gui.dataInput.CSICgc")) : cgcClass );
			return aDescriptor;
		}
		catch (Throwable th) { }
		// Reached only when loading the bean class failed. getAdditionalBeanInfo depends on this
		// null and handles it by returning null itself.
		return null;
	}
	/**
	 * Describes getCGC(), the same method the CGC property uses as its read method.
	 */
	public MethodDescriptor getCGCMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("getCGC", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getCGC", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// A single entry for the key event set. If keyEventSetDescriptor fails, the array
			// holds one null element rather than being empty.
			EventSetDescriptor aDescriptorList[] = {
				keyEventSetDescriptor(),

			};
			return aDescriptorList;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes getFonte(), which is also the read method of the fonte property.
	 */
	public MethodDescriptor getFonteMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("getFonte", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getFonte", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Fourteen builders are run afresh on every call, in this fixed order. Each catches
			// its own failures, so a single missing method becomes a null slot instead of aborting
			// the list.
			MethodDescriptor aDescriptorList[] = {
				actionPerformed_javaawteventActionEventMethodDescriptor(),
				desabilitaMethodDescriptor(),
				getCGCMethodDescriptor(),
				getFonteMethodDescriptor(),
				getsitCadastroMethodDescriptor(),
				getSitCampoNoCadastroMethodDescriptor(),
				habilitaMethodDescriptor(),
				limpaMethodDescriptor(),
				main_javalangString__MethodDescriptor(),
				maskCGC_ActionMethodDescriptor(),
				setFonte_javaawtFontMethodDescriptor(),
				setsitCadastro_intMethodDescriptor(),
				setValorDefault_javalangObjectMethodDescriptor(),
				validaCGCMethodDescriptor(),

			};
			return aDescriptorList;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Six property builders are called each time; a builder that fails leaves a null
			// element at its position.
			PropertyDescriptor aDescriptorList[] = {
				CGCPropertyDescriptor(),
				fontePropertyDescriptor(),
				sitCadastroPropertyDescriptor(),
				sitCampoNoCadastroPropertyDescriptor(),
				tabOrderPropertyDescriptor(),
				valorDefaultPropertyDescriptor(),

			};
			return aDescriptorList;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * The name string must match the bean's method exactly, including the lower-case letter after
	 * get, for the exact lookup to succeed.
	 */
	public MethodDescriptor getsitCadastroMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("getsitCadastro", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getsitCadastro", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes getSitCampoNoCadastro(), the read method of the read-only sitCampoNoCadastro
	 * property.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("getSitCampoNoCadastro", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getSitCampoNoCadastro", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes the zero-argument habilita(), following the same two-stage lookup as desabilita.
	 */
	public MethodDescriptor habilitaMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("habilita", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "habilita", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Errors while building descriptors are silently ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * The primary path gathers the three KeyListener method descriptors (any of which may be null)
	 * and the add/remove registration methods, then builds the "key" event set from those objects.
	 * If anything there throws, the fallback constructor resolves everything by name. Null is
	 * returned only when both paths throw.
	 */
	public EventSetDescriptor keyEventSetDescriptor() {
		try {
			EventSetDescriptor aDescriptor;
			try {
				MethodDescriptor eventMethodDescriptors[] = {
					keykeyPressed_javaawteventKeyEventMethodEventDescriptor(),
					keykeyReleased_javaawteventKeyEventMethodEventDescriptor(),
					keykeyTyped_javaawteventKeyEventMethodEventDescriptor(),
				};
				Method addListenerMethod = null;
				try {
					// Looks for addKeyListener(KeyListener) on the bean class. An arity-1 search
					// is the fallback, so any one-argument addKeyListener is accepted.
					addListenerMethod = getBeanClass().getMethod("addKeyListener", new Class[] { keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass});
				}
				catch (Throwable th) {
					handleException(th);
					addListenerMethod = findMethod(getBeanClass(), "addKeyListener", 1);
				}
				Method removeListenerMethod = null;
				try {
					removeListenerMethod = getBeanClass().getMethod("removeKeyListener", new Class[] { keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass});
				}
				catch (Throwable th) {
					handleException(th);
					removeListenerMethod = findMethod(getBeanClass(), "removeKeyListener", 1);
				}
				// keyListenerClass is normally already cached by the lookups above; the ternary
				// repeats only in case those lookups threw before filling it.
				aDescriptor = new EventSetDescriptor("key" , keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass, eventMethodDescriptors ,addListenerMethod , removeListenerMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// Method names the fallback constructor looks up on KeyListener; they must stay in
				// step with the three descriptor builders called above.
				String[] additionalNames =  {"keyPressed", "keyReleased", "keyTyped",};
				aDescriptor = new EventSetDescriptor(getBeanClass(), "key" , keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass, additionalNames, "addKeyListener", "removeKeyListener");
			}
			return aDescriptor;		
		}
		catch (Throwable th) {
			handleException(th);
			return null;		
		}
	}
	/**
	 * The listener method is looked up on the KeyListener interface, not on the bean class,
	 * because the event set describes the calls delivered to listeners.
	 */
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				method = (keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyPressed", new Class[] {keyEventClass == null ? (keyEventClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyEvent")) : keyEventClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass, "keyPressed", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("e");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				// The display name is set in both branches so that tools show the same label
				// whether or not parameter info could be attached.
				methodDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				methodDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Same pattern as the keyPressed builder, applied to keyReleased(KeyEvent) on KeyListener.
	 */
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				method = (keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyReleased", new Class[] {keyEventClass == null ? (keyEventClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyEvent")) : keyEventClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass, "keyReleased", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("e");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				methodDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				methodDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Same pattern as the keyPressed builder, applied to keyTyped(KeyEvent) on KeyListener.
	 */
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				method = (keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass).getMethod("keyTyped", new Class[] {keyEventClass == null ? (keyEventClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyEvent")) : keyEventClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(keyListenerClass == null ? (keyListenerClass = CSICgcBeanInfo.loadClass("java.awt.event.KeyListener")) : keyListenerClass, "keyTyped", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("e");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				methodDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				methodDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes the zero-argument limpa() with the standard exact-then-by-arity lookup.
	 */
	public MethodDescriptor limpaMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("limpa", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "limpa", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Exposes the bean's static main(String[]) as a method descriptor, with its single parameter
	 * shown as args.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				// "[Ljava.lang.String;" is the JVM binary name for String[], which Class.forName
				// accepts for array types; the result is cached in stringArrayClass.
				method = getBeanClass().getMethod("main", new Class[] {stringArrayClass == null ? (stringArrayClass = CSICgcBeanInfo.loadClass("[Ljava.lang.String;")) : stringArrayClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "main", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("args");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes the zero-argument maskCGC_Action().
	 */
	public MethodDescriptor maskCGC_ActionMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("maskCGC_Action", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "maskCGC_Action", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes setFonte(Font); both its programmatic name and its display name are arg1.
	 */
	public MethodDescriptor setFonte_javaawtFontMethodDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("setFonte", new Class[] {fontClass == null ? (fontClass = CSICgcBeanInfo.loadClass("java.awt.Font")) : fontClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "setFonte", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("arg1");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	public MethodDescriptor setsitCadastro_intMethodDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				// int.class is a literal of the primitive type, so there is nothing to load and no
				// cache field for it.
				method = getBeanClass().getMethod("setsitCadastro", new Class[] { int.class });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "setsitCadastro", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("value");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * The exact lookup needs a setValorDefault declared with an Object parameter. Otherwise the
	 * arity-1 fallback takes any one-argument setValorDefault.
	 */
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		final int methodCount = 1;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("setValorDefault", new Class[] {objectClass == null ? (objectClass = CSICgcBeanInfo.loadClass("java.lang.Object")) : objectClass });
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "setValorDefault", methodCount);
			}
			try {
				ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
				parameterDescriptor.setName("arg1");
				parameterDescriptor.setDisplayName("obj");
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] { parameterDescriptor });
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Bound property "sitCadastro".
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				getMethod = null;
				try {
					getMethod = getBeanClass().getMethod("getsitCadastro", new Class[] {});
				}
				catch (Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
				}
				setMethod = null;
				try {
					setMethod = getBeanClass().getMethod("setsitCadastro", new Class[] { int.class });
				}
				catch (Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
				}
				aDescriptor = new PropertyDescriptor("sitCadastro" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Read-only bound property "sitCampoNoCadastro".
	 * @return java.beans.PropertyDescriptor
	 */
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				getMethod = null;
				try {
					getMethod = getBeanClass().getMethod("getSitCampoNoCadastro", new Class[] {});
				}
				catch (Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
				setMethod = null;
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
			}
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Bound property "tabOrder".
	 * @return java.beans.PropertyDescriptor
	 */
	public PropertyDescriptor tabOrderPropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				getMethod = null;
				try {
					getMethod = getBeanClass().getMethod("getTabOrder", new Class[] {});
				}
				catch (Throwable th) {
					handleException(th);
					getMethod = findMethod(getBeanClass(), "getTabOrder", 0);
				}
				setMethod = null;
				try {
					setMethod = getBeanClass().getMethod("setTabOrder", new Class[] { int.class });
				}
				catch (Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setTabOrder", 1);
				}
				aDescriptor = new PropertyDescriptor("tabOrder" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				aDescriptor = new PropertyDescriptor("tabOrder", getBeanClass());
			}
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Describes the zero-argument validaCGC().
	 */
	public MethodDescriptor validaCGCMethodDescriptor() {
		final int methodCount = 0;
		try {
			Method method = null;
			try {
				method = getBeanClass().getMethod("validaCGC", new Class[] {});
			}
			catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "validaCGC", methodCount);
			}
			try {
				MethodDescriptor methodDescriptor = new MethodDescriptor(method , new ParameterDescriptor[] {});
				return methodDescriptor;
			}
			catch (Throwable th) {
				handleException(th);
				MethodDescriptor methodDescriptor = new MethodDescriptor(method);
				return methodDescriptor;
			}
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Write-only bound property "valorDefault".
	 */
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		try {
			Method getMethod;
			Method setMethod;
			PropertyDescriptor aDescriptor;
			try {
				// The getter is left null on purpose, and only setValorDefault is looked up, which
				// gives the write-only form.
				getMethod = null;
				setMethod = null;
				try {
					setMethod = getBeanClass().getMethod("setValorDefault", new Class[] {objectClass == null ? (objectClass = CSICgcBeanInfo.loadClass("java.lang.Object")) : objectClass });
				}
				catch (Throwable th) {
					handleException(th);
					setMethod = findMethod(getBeanClass(), "setValorDefault", 1);
				}
				aDescriptor = new PropertyDescriptor("valorDefault" , getMethod, setMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// The convention fallback needs a getValorDefault or isValorDefault in addition to
				// setValorDefault; without one it throws, and the outer catch returns null.
				aDescriptor = new PropertyDescriptor("valorDefault", getBeanClass());
			}
			aDescriptor.setBound(true);
			return aDescriptor;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Loads a class by name, turning a missing class into NoClassDefFoundError.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
/**
 * Lazily filled Class caches shared by all instances. Each is null until a use site's ternary
 * calls loadClass, and loading the same name through the same loader yields the same Class object
 * again.
 */
static Class actionEventClass;
static Class fontClass;
static Class cgcClass;
static Class keyListenerClass;
static Class keyEventClass;
static Class stringArrayClass;
static Class reservedClass;
static Class objectClass;


}
