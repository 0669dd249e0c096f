/*
 * Describes the CSIDoubleList component to JavaBeans introspection: one bound int property, one
 * listener event set, and a fixed list of method descriptors. Each descriptor builder first asks
 * for the exact public method by name and parameter types. If that throws, it falls back to
 * findMethod's search by name and parameter count. It then builds the descriptor with named
 * parameters or, if that fails, without them. Needed classes are loaded once by name into static
 * fields that all builders share, and caught failures go to handleException, so a builder that
 * cannot finish returns null instead of throwing.
 */
package com.fensaro.services.gui.integratorBeans;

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

public class CSIDoubleListBeanInfo extends SimpleBeanInfo {
	/**
	 * Holds java.awt.event.ActionEvent after the first of the five action-event builders loads it;
	 * the other four then reuse it instead of calling Class.forName again.
	 */
	static Class actionEventClass;
	static Class unusedClass;
	/**
	 * Listener type, loaded on first need and shared by the event set builder and both event
	 * method builders.
	 */
	static Class listenerClass;
	/**
	 * Event type used as the parameter of the listener method; filled by whichever event method
	 * builder runs first.
	 */
	static Class eventClass;
	/**
	 * Bean class, filled by either getBeanClass or getBeanDescriptor, whichever runs first.
	 */
	static Class beanClassCache;
	/**
	 * String[] class for the main descriptor; array classes are also loaded through Class.forName
	 * here.
	 */
	static Class stringArrayClass;
	
	/**
	 * Describes the bean's public actionPerformed(ActionEvent), labelling its one parameter "e";
	 * returns null when no such method can be found.
	 */
	public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = actionEventClass;
				if (c == null) {
					try {
						c = Class.forName("java.awt.event.ActionEvent");
					} catch (ClassNotFoundException e) {
						// The rethrown Error is still caught by the catch Throwable below, so a
						// missing ActionEvent class sends the lookup to the name-and-count search
						// instead of aborting.
						throw new NoClassDefFoundError(e.getMessage());
					}
					actionEventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("actionPerformed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// Matches only name and parameter count, so any public one-argument
				// actionPerformed qualifies. A null result makes both MethodDescriptor
				// constructors throw, which ends in the outer catch and a null return.
				aMethod = findMethod(getBeanClass(), "actionPerformed", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
				// "arg1" is the parameter's programmatic name; the display name is what builder
				// tools show.
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				// Retry without parameter metadata, so the method is still described when the
				// richer constructor fails.
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	
	/**
	 * Same two-stage lookup for ajusteDisposicaoVisual(int, int, int). Primitive parameter types
	 * need no class loading, so only a missing or differently typed method reaches the fallback,
	 * which then accepts any public three-argument method of that name.
	 */
	public MethodDescriptor ajusteDisposicaoVisual_int_int_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {int.class, int.class, int.class};
				aMethod = getBeanClass().getMethod("ajusteDisposicaoVisual", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "ajusteDisposicaoVisual", 3);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("padding");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
				aParameterDescriptor2.setName("arg2");
				aParameterDescriptor2.setDisplayName("width");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
				aParameterDescriptor3.setName("arg3");
				aParameterDescriptor3.setDisplayName("height");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1, aParameterDescriptor2, aParameterDescriptor3 };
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
	 * Builds the event set doubleListNaoInicializada, tying the listener's
	 * naoInicializadaEncontrado method to the bean's add and remove listener methods. The first
	 * attempt passes reflected Method objects. If anything there throws, the fallback gives only
	 * names to the EventSetDescriptor constructor, which does its own reflection. If that also
	 * throws, the outer catch yields null.
	 */
	public EventSetDescriptor doubleListNaoInicializadaEventSetDescriptor() {
		EventSetDescriptor aDescriptor = null;
		try {
			try {
				// descritores para os métodos que tratam os eventos
				MethodDescriptor[] eventMethodDescriptors = { doubleListNaoInicializadanaoInicializadaEncontrado_comcsiservicesguiintegratorBeansDoubleListNaoInicializadaEventMethodEventDescriptor() };
				
				// Obtém métodos para registrar/desregistrar ouvintes 
				Method anAddMethod = null;
				try {
					Class[] cs = new Class[1];
					Class c = listenerClass;
					if (c == null) {
						try {
							c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						listenerClass = c;
					}
					cs[0] = c;
					Class[] anAddMethodParameterTypes = cs;
					anAddMethod = getBeanClass().getMethod("addDoubleListNaoInicializadaListener", anAddMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// Accepts any public one-argument method of this name; the remove lookup below
					// follows the same rule.
					anAddMethod = findMethod(getBeanClass(), "addDoubleListNaoInicializadaListener", 1);
				}
				
				// Obtém métodos para registrar/desregistrar ouvintes 
				Method aRemoveMethod = null;
				try {
					Class[] cs = new Class[1];
					Class c = listenerClass;
					if (c == null) {
						try {
							c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						listenerClass = c;
					}
					cs[0] = c;
					Class[] aRemoveMethodParameterTypes = cs;
					aRemoveMethod = getBeanClass().getMethod("removeDoubleListNaoInicializadaListener", aRemoveMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(), "removeDoubleListNaoInicializadaListener", 1);
				}
				
				// constrói descritor para o evento
				Class c = listenerClass;
				// If both lookups above failed to load the listener class, it is still null here;
				// a second load failure jumps straight to the name-based fallback.
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				aDescriptor = new EventSetDescriptor("doubleListNaoInicializada", c, eventMethodDescriptors, anAddMethod, aRemoveMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The one listener method the event set reports; the string-based constructor
				// looks it up on the listener class.
				String[] eventMethodNames = { "naoInicializadaEncontrado" };
				Class beanClass = getBeanClass();
				Class c = listenerClass;
				// If the listener class still cannot be loaded, this rethrow happens inside a
				// catch block, so it escapes to the outer catch and the method returns null.
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				// This constructor resolves the listener method and the add and remove methods
				// from their names on the given classes, and throws IntrospectionException if any
				// is missing.
				aDescriptor = new EventSetDescriptor(beanClass, "doubleListNaoInicializada", c, eventMethodNames, "addDoubleListNaoInicializadaListener", "removeDoubleListNaoInicializadaListener");
			}
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	
	/**
	 * Describes the listener's naoInicializadaEncontrado(DoubleListNaoInicializadaEvent), looked
	 * up on the listener type rather than on the bean. The event class is loaded first because it
	 * supplies the parameter type.
	 */
	public MethodDescriptor doubleListNaoInicializadanaoInicializadaEncontrado_comcsibeansbasicGUIDoubleListNaoInicializadaEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = eventClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					eventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				c = listenerClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				// If either class load above failed, the resulting Error is caught below and the
				// name-and-count search on the listener runs instead.
				aMethod = c.getMethod("naoInicializadaEncontrado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				Class c = listenerClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				// If the listener class cannot be loaded here, the rethrow inside this catch
				// reaches the outer catch and the method returns null.
				aMethod = findMethod(c, "naoInicializadaEncontrado", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Runs only when a descriptor was built. With a null aMethod both constructors throw
			// and control skips to the outer catch.
			aDescriptor.setDisplayName("doubleListNaoInicializada.naoInicializadaEncontrado(com.fensaro.beans.basicGUI.DoubleListNaoInicializadaEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	
	/**
	 * Supplies the descriptor that doubleListNaoInicializadaEventSetDescriptor puts in its
	 * event-method array, so the event set's listener method comes from here; lookup, fallback and
	 * labelling match the method above.
	 */
	public MethodDescriptor doubleListNaoInicializadanaoInicializadaEncontrado_comcsiservicesguiintegratorBeansDoubleListNaoInicializadaEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = eventClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					eventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				c = listenerClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				aMethod = c.getMethod("naoInicializadaEncontrado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				Class c = listenerClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					listenerClass = c;
				}
				aMethod = findMethod(c, "naoInicializadaEncontrado", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("doubleListNaoInicializada.naoInicializadaEncontrado(com.fensaro.beans.basicGUI.DoubleListNaoInicializadaEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	
	/**
	 * @param aClass 		a classe em que será feita a pesquisa
	 * @param methodName 	o nome do método
	 * @param aNumberOfParameters 	número dos parâmetros do método a ser recuperado
	 * @return 				O método de classe especificado
	 */
	public static Method findMethod(Class aClass, String methodName, int aNumberOfParameters) {
		// Linear scan over getMethods, which lists public methods, inherited ones included, and
		// returns the first one whose parameter count and name match. getMethods has no fixed
		// order, so among same-arity overloads the one returned is not predictable. For example, a
		// lookup for "setsitCadastro" with one parameter returns a one-argument setsitCadastro
		// whatever its parameter type.
		try {
			Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				if (method.getParameterTypes().length == aNumberOfParameters) {
					if (method.getName().equals(methodName))
						return method;
				}
			}
			return null;
		} catch (Throwable e) {
		}
		// Reached when the scan threw, for example on a null aClass; callers handle this exactly
		// like no match.
		return null;
	}
	
	/**
	 * Chains in the superclass's BeanInfo so that inherited features are reported too. Returns
	 * null, meaning no additional info, when the bean class cannot be resolved or introspecting
	 * the superclass fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			// getBeanDescriptor returns null when CSIDoubleList cannot be loaded; the
			// NullPointerException that follows is caught here.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}
		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException e) {
			superBeanInfo = null;
		}
		if (superBeanInfo != null) {
			BeanInfo[] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		} else {
			return null;
		}
	}
	
	/**
	 * Loads CSIDoubleList once and caches it. A load failure escapes as NoClassDefFoundError, and
	 * each builder here catches that as a Throwable.
	 */
	public static Class getBeanClass() {
		Class c = beanClassCache;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.services.gui.integratorBeans.CSIDoubleList");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			beanClassCache = c;
		}
		return c;
	}
	
	public static String getBeanClassName() {
		return "com.fensaro.beans.basicGUI.CSIDoubleList";
	}
	
	/**
	 * Unlike getBeanClass, this swallows a load failure and returns null, which
	 * getAdditionalBeanInfo handles by catching the resulting dereference.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;
		try {
			Class c = beanClassCache;
			if (c == null) {
				try {
					c = Class.forName("com.fensaro.services.gui.integratorBeans.CSIDoubleList");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				beanClassCache = c;
			}
			aDescriptor = new BeanDescriptor(c);
		} catch (Throwable e) {
		}
		return aDescriptor;
	}
	
	/**
	 * The builder traps its own failures, so a failure shows up as a null element in this
	 * one-element array rather than as a null array.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			EventSetDescriptor[] aDescriptorList = { doubleListNaoInicializadaEventSetDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	
	/**
	 * Only actionPerformed and main are published to introspection; the other method-descriptor
	 * builders take effect only once added to this array. A failed builder appears as a null
	 * element.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			MethodDescriptor[] aDescriptorList = { actionPerformed_javaawteventActionEventMethodDescriptor(), main_javalangString__MethodDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	
	/**
	 * Publishes the single property sitCadastro; a failure appears as a null element.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] aDescriptorList = { sitCadastroPropertyDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	
	/**
	 * Private with an empty body, it never rethrows, so each catch that calls it continues into
	 * its own fallback.
	 */
	private void handleException(Throwable exception) {
		// exceções de introspecção são descartadas; os chamadores usam alternativas
	}
	
	/**
	 * Describes jbtAdicionar_ActionPerformed(ActionEvent) with its parameter shown as actionEvent;
	 * lookup, fallback and null result work as in the actionPerformed builder.
	 */
	public MethodDescriptor jbtAdicionar_ActionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = actionEventClass;
				if (c == null) {
					try {
						c = Class.forName("java.awt.event.ActionEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					actionEventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("jbtAdicionar_ActionPerformed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "jbtAdicionar_ActionPerformed", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("actionEvent");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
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
	 * Same as the builder above, for jbtAdicionarTodos_ActionPerformed(ActionEvent).
	 */
	public MethodDescriptor jbtAdicionarTodos_ActionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = actionEventClass;
				if (c == null) {
					try {
						c = Class.forName("java.awt.event.ActionEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					actionEventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("jbtAdicionarTodos_ActionPerformed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "jbtAdicionarTodos_ActionPerformed", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("actionEvent");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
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
	 * Same pattern for jbtRemover_ActionPerformed(ActionEvent).
	 */
	public MethodDescriptor jbtRemover_ActionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = actionEventClass;
				if (c == null) {
					try {
						c = Class.forName("java.awt.event.ActionEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					actionEventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("jbtRemover_ActionPerformed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "jbtRemover_ActionPerformed", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("actionEvent");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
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
	 * Same pattern for jbtRemoverTodos_ActionPerformed(ActionEvent).
	 */
	public MethodDescriptor jbtRemoverTodos_ActionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = actionEventClass;
				if (c == null) {
					try {
						c = Class.forName("java.awt.event.ActionEvent");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					actionEventClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("jbtRemoverTodos_ActionPerformed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "jbtRemoverTodos_ActionPerformed", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("actionEvent");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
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
	 * Describes the bean's main(String[]) with its parameter shown as args; this descriptor is one
	 * of the two in getMethodDescriptors.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// constrói descritor para o método
			Method aMethod = null;
			try {
				Class[] cs = new Class[1];
				Class c = stringArrayClass;
				if (c == null) {
					try {
						// Binary name of String[], which Class.forName accepts for array types.
						c = Class.forName("[Ljava.lang.String;");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					stringArrayClass = c;
				}
				cs[0] = c;
				Class[] aParameterTypes = cs;
				aMethod = getBeanClass().getMethod("main", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "main", 1);
			}
			// define dados para os parâmetros do método
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("args");
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1 };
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
	 * Builds the sitCadastro property from getsitCadastro() and setsitCadastro(int). Either
	 * accessor may still be null after its fallback, and both are passed to the PropertyDescriptor
	 * constructor as found.
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			// constrói descritor da propriedade
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getsitCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = { int.class };
					aSetMethod = getBeanClass().getMethod("setsitCadastro", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
				}
				// If this succeeds, setBound(true) below marks the property as reporting changes
				// through PropertyChangeEvent, which builder tools rely on to wire listeners.
				aDescriptor = new PropertyDescriptor("sitCadastro", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// This constructor derives accessor names by capitalizing the property, so it
				// looks for isSitCadastro or getSitCadastro and setSitCadastro, not the lower-case
				// names above. If those are absent it throws, and the outer catch returns null.
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			// define propriedades adicionais
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
}
