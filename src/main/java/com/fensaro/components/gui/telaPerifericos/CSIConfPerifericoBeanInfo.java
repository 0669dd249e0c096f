/*
 * Describes the CSIConfPeriferico bean to the java.beans Introspector by listing which properties,
 * methods and listener event set a builder tool or other introspecting code should see. Each
 * descriptor factory first resolves its target with Class.getMethod on the exact parameter types.
 * If that throws, it falls back to findMethod, which matches by name and argument count. Every
 * Throwable goes to handleException, so a factory that cannot finish returns null instead of
 * failing. getPropertyDescriptors, getMethodDescriptors and getEventSetDescriptors gather those
 * factories into arrays, and getAdditionalBeanInfo adds the superclass's introspected info.
 * Resolved Class objects sit in static fields shared by all instances and are loaded by
 * Class.forName on first need.
 */
package com.fensaro.components.gui.telaPerifericos;

import java.awt.ComponentOrientation;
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
 * Extends SimpleBeanInfo, so the descriptor kinds not overridden here, such as icons and default
 * indexes, keep that class's defaults.
 */
public class CSIConfPerifericoBeanInfo extends SimpleBeanInfo {

	// Lazily resolved classes used when looking up methods by reflection
	protected static Class listenerClass;
	protected static Class stringArrayClass;
	protected static Class eventObjectClass;
	protected static Class componentOrientationClass;
	/**
	 * Filled by both getBeanClass and getBeanDescriptor in the same way, so whichever of them runs
	 * first loads the bean class for the other.
	 */
	protected static Class beanClassCache;
	protected static Class stringClass;
	protected static Class vectorClass;
	protected static Class objectClass;

	//-------------------------------------------------------------------------------
	public MethodDescriptor addCSIConfPerifericoListener_comcsicomponentsguitelaPerifericosCSIConfPerifericoListenerMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				// Loaded on first use and kept in the static field. A missing listener class
				// becomes NoClassDefFoundError, which the enclosing catch turns into the
				// findMethod fallback.
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = listenerClass;
				md = getBeanClass().getMethod("addCSIConfPerifericoListener",
						p);
			} catch (Throwable t) {
				handleException(t);
				// The fallback checks only the name and a count of one parameter, so it can pick
				// an overload whose parameter type is not the listener type.
				md = findMethod(getBeanClass(), "addCSIConfPerifericoListener",
						1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				// The programmatic name is the positional arg1, while the display name carries the
				// readable label that tools show for the parameter.
				pd.setName("arg1");

				pd.setDisplayName("newListener");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				// If building with parameter descriptors throws, the descriptor is rebuilt from
				// the Method alone so the method is still listed, just without parameter labels.
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor ativaEnterPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				try {
					Class[] p = {};
					readMethod = getBeanClass().getMethod("getAtivaEnter", p);
				} catch (Throwable t) {
					handleException(t);
					readMethod = findMethod(getBeanClass(), "getAtivaEnter", 0);
				}
				Method writeMethod = null;
				result = new PropertyDescriptor("ativaEnter", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				// The fallback constructor finds the accessors itself by naming pattern and
				// expects both a getter and a setter. If either is missing it throws
				// IntrospectionException, the outer catch runs and the method returns null.
				result = new PropertyDescriptor("ativaEnter", getBeanClass());
			}
			// Runs only when one construction succeeded, because a throwing fallback jumps
			// straight to the outer catch. Bound tells tools that changes to this property are
			// reported as property-change events.
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor atualizaListaComboModelo_javalangString___javalangString__MethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[2];
				if (stringArrayClass == null) {
					try {
						// Class.forName with the JVM binary name of String[] returns the array
						// class, the same object as String[].class.
						stringArrayClass = Class
								.forName("[Ljava.lang.String;");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = stringArrayClass;
				if (stringArrayClass == null) {
					try {
						stringArrayClass = Class
								.forName("[Ljava.lang.String;");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[1] = stringArrayClass;
				// getMethod needs exact types. A bean method declared (String[], String[]) matches
				// here, while one taking (Object[], String[]) would fail and drop to findMethod,
				// which accepts any public two-parameter atualizaListaComboModelo.
				md = getBeanClass().getMethod("atualizaListaComboModelo", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "atualizaListaComboModelo", 2);
			}
			try {
				// One descriptor per parameter: arg1 is shown as op and arg2 as cod.
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("op");

				pds[0] = pd;
				pd = new ParameterDescriptor();
				pd.setName("arg2");

				pd.setDisplayName("cod");

				pds[1] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor cmbModeloAction_actionPerformed_javaawteventActionEventMethodEventDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (eventObjectClass == null) {
					try {
						eventObjectClass = Class
								.forName("java.util.EventObject");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = eventObjectClass;
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				// Resolved on the listener type rather than the bean class, because this is an
				// event method of the listener, not an operation of the bean.
				md = listenerClass.getMethod("cmbModeloAction_actionPerformed", p);
			} catch (Throwable t) {
				handleException(t);
				// If forName threw above, listenerClass is still null and the load is retried
				// here. A second failure escapes this catch to the outer one, and the method
				// returns null.
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				md = findMethod(listenerClass,
						"cmbModeloAction_actionPerformed", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("newEvent");
				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
			// Replaces the default display name, which is the plain method name, with a label that
			// shows the event type in parentheses.
			result.setDisplayName("cmbModeloAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor cmbModeloItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (eventObjectClass == null) {
					try {
						eventObjectClass = Class
								.forName("java.util.EventObject");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = eventObjectClass;
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				// Needs a public listener method named cmbModeloItem_itemStateChanged whose only
				// parameter is exactly EventObject. Any other one-argument signature is found only
				// through findMethod below.
				md = listenerClass.getMethod("cmbModeloItem_itemStateChanged", p);
			} catch (Throwable t) {
				handleException(t);
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				md = findMethod(listenerClass,
						"cmbModeloItem_itemStateChanged", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");
				pd.setDisplayName("newEvent");
				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
			// Signature-style label naming ItemEvent, in place of the bare method name.
			result.setDisplayName("cmbModeloItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				try {
					Class[] p = {};
					readMethod = getBeanClass().getMethod("getComponentOrientation",
							p);
				} catch (Throwable t) {
					handleException(t);
					readMethod = findMethod(getBeanClass(),
							"getComponentOrientation", 0);
				}
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					// Loaded lazily like the other cached classes, so the setter lookup asks for
					// the exact ComponentOrientation parameter type.
					if (componentOrientationClass == null) {
						try {
							componentOrientationClass = Class
									.forName("java.awt.ComponentOrientation");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = componentOrientationClass;
					writeMethod = getBeanClass().getMethod("setComponentOrientation",
							p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(),
							"setComponentOrientation", 1);
				}
				result = new PropertyDescriptor("componentOrientation", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("componentOrientation",
						getBeanClass());
			}
			// The values are grouped in triples of display label, the actual ComponentOrientation
			// constant, and the constant's fully qualified name as source text. Three triples give
			// three choices: UNKNOWN, LEFT_TO_RIGHT and RIGHT_TO_LEFT.
			result.setValue("enumerationValues", new Object[] { "UNKNOWN",
					ComponentOrientation.UNKNOWN,
					"java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT",
					ComponentOrientation.LEFT_TO_RIGHT,
					"java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT",
					ComponentOrientation.RIGHT_TO_LEFT,
					"java.awt.ComponentOrientation.RIGHT_TO_LEFT" });
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor CSIConfPerifericocmbModeloAction_actionPerformed_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (eventObjectClass == null) {
					try {
						eventObjectClass = Class
								.forName("java.util.EventObject");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = eventObjectClass;
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				md = listenerClass.getMethod("cmbModeloAction_actionPerformed", p);
			} catch (Throwable t) {
				handleException(t);
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				md = findMethod(listenerClass,
						"cmbModeloAction_actionPerformed", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("newEvent");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public EventSetDescriptor CSIConfPerifericoEventSetDescriptor() {
		EventSetDescriptor result = null;
		try {
			try {
				// Both event methods come from their own factories. Either entry is null if that
				// factory caught a failure.
				MethodDescriptor[] mds = {
						cmbModeloItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(),
						CSIConfPerifericocmbModeloAction_actionPerformed_javautilEventObjectMethodEventDescriptor()
				};
				Method addListenerMethod = null;
				try {
					Class[] p = new Class[1];
					if (listenerClass == null) {
						try {
							listenerClass = Class
									.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = listenerClass;
					// Exact lookup first: the bean must declare a public
					// addCSIConfPerifericoListener taking the listener type itself.
					addListenerMethod = getBeanClass().getMethod(
							"addCSIConfPerifericoListener", p);
				} catch (Throwable t) {
					handleException(t);
					addListenerMethod = findMethod(getBeanClass(),
							"addCSIConfPerifericoListener", 1);
				}
				// The remove method is found the same way as the add method, first by exact
				// listener type and then by name and a count of one parameter.
				Method removeListenerMethod = null;
				try {
					Class[] p = new Class[1];
					if (listenerClass == null) {
						try {
							listenerClass = Class
									.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = listenerClass;
					removeListenerMethod = getBeanClass().getMethod(
							"removeCSIConfPerifericoListener", p);
				} catch (Throwable t) {
					handleException(t);
					removeListenerMethod = findMethod(getBeanClass(),
							"removeCSIConfPerifericoListener", 1);
				}
				// Checked again before the constructor because a failed load in the add or remove
				// block leaves the field null.
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				result = new EventSetDescriptor("CSIConfPeriferico", listenerClass,
						mds, addListenerMethod, removeListenerMethod);
			} catch (Throwable t) {
				// Fallback path: EventSetDescriptor receives only names. It locates the listener
				// methods on the listener type and the add and remove methods on the bean class
				// itself, and throws IntrospectionException if one is missing. The outer catch
				// then makes the result null.
				handleException(t);
				// Names only, with no parameter types, so the constructor resolves each one by
				// name on the listener type.
				String[] es = { "cmbModeloAction_actionPerformed",
						"cmbModeloItem_itemStateChanged" };
				Class beanClass = getBeanClass();
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				result = new EventSetDescriptor(beanClass, "CSIConfPeriferico",
						listenerClass, es, "addCSIConfPerifericoListener",
						"removeCSIConfPerifericoListener");
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor desabilitaMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("desabilita", p);
			} catch (Throwable t) {
				handleException(t);
				// With a parameter count of 0, findMethod can match only a no-argument desabilita.
				md = findMethod(getBeanClass(), "desabilita", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	// Returns the first public method with the given name and parameter count, or null
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			// getMethods lists public members, inherited ones included, in no guaranteed order.
			// With two same-named overloads of equal arity, the one returned is not fixed.
			Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				// Example: findMethod(bean, "setTitulos", 1) skips setTitulos overloads with zero
				// or two parameters and returns the first one-parameter match, whatever its type.
				if (method.getParameterTypes().length == parameterCount
						&& method.getName().equals(methodName)) {
					return method;
				}
			}
			return null;
		} catch (Throwable t) {
			// Any reflection failure, such as a null class, yields null instead of propagating to
			// the caller.
			return null;
		}
	}
	//-------------------------------------------------------------------------------
	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBi = null;
		Class beanClass = null;
		try {
			// getBeanDescriptor returns null when the bean class cannot be loaded. The
			// NullPointerException from calling getBeanClass on that null lands here, and the
			// method returns null.
			beanClass = getBeanDescriptor().getBeanClass();
		} catch (Throwable t) {
			return null;
		}
		Class superClass = beanClass.getSuperclass();
		try {
			// An IntrospectionException is swallowed, which leaves superBi null, so no additional
			// info is returned.
			superBi = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ex) {
		}
		if (superBi != null)
			return new BeanInfo[] { superBi };
		else
			return null;
	}
	//-------------------------------------------------------------------------------
	// Errors while building descriptors are deliberately ignored
	private void handleException(Throwable t) {
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor getAtivaEnterMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("getAtivaEnter", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "getAtivaEnter", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public static Class getBeanClass() {
		if (beanClassCache == null) {
			try {
				beanClassCache = Class
						.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPeriferico");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		return beanClassCache;
	}
	//-------------------------------------------------------------------------------
	public static String getBeanClassName() {
		return "com.fensaro.components.gui.telaPerifericos.CSIConfPeriferico";
	}
	//-------------------------------------------------------------------------------
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor result = null;
		try {
			if (beanClassCache == null) {
				try {
					beanClassCache = Class
							.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPeriferico");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Only the bean class is passed, so no customizer class is declared.
			result = new BeanDescriptor(beanClassCache);
		} catch (Throwable t) {
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor[] result = null;
		try {
			EventSetDescriptor CSIConfPerifico = CSIConfPerifericoEventSetDescriptor();
			result = new EventSetDescriptor[] {
					CSIConfPerifico
			};
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor[] getMethodDescriptors() {
		MethodDescriptor[] result = null;
		try {
			result = new MethodDescriptor[] {
					addCSIConfPerifericoListener_comcsicomponentsguitelaPerifericosCSIConfPerifericoListenerMethodDescriptor(),
					atualizaListaComboModelo_javalangString___javalangString__MethodDescriptor(),
					desabilitaMethodDescriptor(), getAtivaEnterMethodDescriptor(),
					getSitCadastroMethodDescriptor(),
					getSitCampoNoCadastroMethodDescriptor(),
					getTitulosMethodDescriptor(), habilitaMethodDescriptor(),
					inicializaTabelaMethodDescriptor(), limpaMethodDescriptor(),
					removeCSIConfPerifericoListener_comcsicomponentsguitelaPerifericosCSIConfPerifericoListenerMethodDescriptor(),
					setLabelConfiguracao_javalangStringMethodDescriptor(),
					setLabelModelo_javalangStringMethodDescriptor(),
					setSitCadastro_intMethodDescriptor(),
					setTitulos_javautilVectorMethodDescriptor(),
					setValorDefault_javalangObjectMethodDescriptor()
			};
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] result = null;
		try {
			PropertyDescriptor ativaEnter = ativaEnterPropertyDescriptor();
			PropertyDescriptor componentOrientation = componentOrientationPropertyDescriptor();
			PropertyDescriptor labelConfiguracao = labelConfiguracaoPropertyDescriptor();
			PropertyDescriptor labelModelo = labelModeloPropertyDescriptor();
			PropertyDescriptor sitCadastro = sitCadastroPropertyDescriptor();
			PropertyDescriptor sitCampoNoCadastro = sitCampoNoCadastroPropertyDescriptor();
			PropertyDescriptor titulos = titulosPropertyDescriptor();
			PropertyDescriptor valorDefault = valorDefaultPropertyDescriptor();
			result = new PropertyDescriptor[] {
					ativaEnter, componentOrientation, labelConfiguracao,
					labelModelo, sitCadastro, sitCampoNoCadastro, titulos,
					valorDefault
			};
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor getSitCadastroMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("getSitCadastro", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "getSitCadastro", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("getSitCampoNoCadastro", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor getTitulosMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("getTitulos", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "getTitulos", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor habilitaMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("habilita", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "habilita", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor inicializaTabelaMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("inicializaTabela", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "inicializaTabela", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor labelConfiguracaoPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					if (stringClass == null) {
						try {
							stringClass = Class.forName("java.lang.String");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = stringClass;
					writeMethod = getBeanClass()
							.getMethod("setLabelConfiguracao", p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(),
							"setLabelConfiguracao", 1);
				}
				result = new PropertyDescriptor("labelConfiguracao", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				// The name-based constructor expects a getter as well. For a bean without
				// getLabelConfiguracao it throws, and the method returns null through the outer
				// catch.
				result = new PropertyDescriptor("labelConfiguracao",
						getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor labelModeloPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					if (stringClass == null) {
						try {
							stringClass = Class.forName("java.lang.String");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = stringClass;
					writeMethod = getBeanClass().getMethod("setLabelModelo", p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(), "setLabelModelo", 1);
				}
				result = new PropertyDescriptor("labelModelo", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("labelModelo", getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor limpaMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = {};
				md = getBeanClass().getMethod("limpa", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "limpa", 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor removeCSIConfPerifericoListener_comcsicomponentsguitelaPerifericosCSIConfPerifericoListenerMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (listenerClass == null) {
					try {
						listenerClass = Class
								.forName("com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = listenerClass;
				md = getBeanClass().getMethod(
						"removeCSIConfPerifericoListener", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(),
						"removeCSIConfPerifericoListener", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("newListener");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor setLabelConfiguracao_javalangStringMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (stringClass == null) {
					try {
						stringClass = Class.forName("java.lang.String");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = stringClass;
				md = getBeanClass().getMethod("setLabelConfiguracao", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "setLabelConfiguracao", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("valor");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor setLabelModelo_javalangStringMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (stringClass == null) {
					try {
						stringClass = Class.forName("java.lang.String");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = stringClass;
				md = getBeanClass().getMethod("setLabelModelo", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "setLabelModelo", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("valor");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor setSitCadastro_intMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				p[0] = Integer.TYPE;
				md = getBeanClass().getMethod("setSitCadastro", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "setSitCadastro", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("newSitCadastro");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor setTitulos_javautilVectorMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (vectorClass == null) {
					try {
						vectorClass = Class.forName("java.util.Vector");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = vectorClass;
				md = getBeanClass().getMethod("setTitulos", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "setTitulos", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("valor");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		MethodDescriptor result = null;
		try {
			Method md = null;
			try {
				Class[] p = new Class[1];
				if (objectClass == null) {
					try {
						objectClass = Class.forName("java.lang.Object");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				p[0] = objectClass;
				md = getBeanClass().getMethod("setValorDefault", p);
			} catch (Throwable t) {
				handleException(t);
				md = findMethod(getBeanClass(), "setValorDefault", 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				ParameterDescriptor pd;
				pd = new ParameterDescriptor();
				pd.setName("arg1");

				pd.setDisplayName("obj");

				pds[0] = pd;
				result = new MethodDescriptor(md, pds);
			} catch (Throwable t) {
				handleException(t);
				result = new MethodDescriptor(md);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				try {
					Class[] p = {};
					readMethod = getBeanClass().getMethod("getSitCadastro", p);
				} catch (Throwable t) {
					handleException(t);
					readMethod = findMethod(getBeanClass(), "getSitCadastro", 0);
				}
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					// The primitive int type must match the setter's declared parameter, as in
					// setSitCadastro_intMethodDescriptor.
					p[0] = Integer.TYPE;
					writeMethod = getBeanClass().getMethod("setSitCadastro", p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(), "setSitCadastro", 1);
				}
				result = new PropertyDescriptor("sitCadastro", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				Method writeMethod = null;
				try {
					Class[] p = {};
					readMethod = getBeanClass()
							.getMethod("getSitCampoNoCadastro", p);
				} catch (Throwable t) {
					handleException(t);
					readMethod = findMethod(getBeanClass(),
							"getSitCampoNoCadastro", 0);
				}
				result = new PropertyDescriptor("sitCampoNoCadastro", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("sitCampoNoCadastro",
						getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor titulosPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				try {
					Class[] p = {};
					readMethod = getBeanClass().getMethod("getTitulos", p);
				} catch (Throwable t) {
					handleException(t);
					readMethod = findMethod(getBeanClass(), "getTitulos", 0);
				}
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					if (vectorClass == null) {
						try {
							vectorClass = Class.forName("java.util.Vector");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = vectorClass;
					writeMethod = getBeanClass().getMethod("setTitulos", p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(), "setTitulos", 1);
				}
				result = new PropertyDescriptor("titulos", readMethod, writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("titulos", getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		PropertyDescriptor result = null;
		try {
			try {
				Method readMethod = null;
				Method writeMethod = null;
				try {
					Class[] p = new Class[1];
					if (objectClass == null) {
						try {
							objectClass = Class.forName("java.lang.Object");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
					}
					p[0] = objectClass;
					writeMethod = getBeanClass().getMethod("setValorDefault", p);
				} catch (Throwable t) {
					handleException(t);
					writeMethod = findMethod(getBeanClass(), "setValorDefault", 1);
				}
				result = new PropertyDescriptor("valorDefault", readMethod,
						writeMethod);
			} catch (Throwable t) {
				handleException(t);
				result = new PropertyDescriptor("valorDefault", getBeanClass());
			}
			// The bound flag is applied after whichever construction path succeeded. If both
			// failed, this line is skipped and null is returned.
			result.setBound(true);
		} catch (Throwable t) {
			handleException(t);
		}
		return result;
	}
	//-------------------------------------------------------------------------------

}
