/*
 * Describes the BeanInformacoesPagamentos bean to JavaBeans introspection: its bean descriptor, 20
 * property descriptors, one listener event set and 36 method descriptors, plus the BeanInfo of its
 * superclass. Every builder looks up its accessor or listener method by reflection with getMethod
 * and the exact parameter types. If that fails, it falls back to findMethod, which matches by name
 * and parameter count, and then to a coarser descriptor constructor. Each builder catches every
 * Throwable, so a lookup failure gives a reduced descriptor or null rather than an exception.
 * Parameter and listener types are loaded on first use through class$ and cached in static fields
 * that all builders share. No call order is required, and each getXxxDescriptors call builds fresh
 * descriptor objects.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import java.awt.ComponentOrientation;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo, so any descriptor kind not overridden here keeps that class's null
 * default, and Introspector then analyses the bean class itself for it. This class overrides
 * property, event set, method and additional BeanInfo lookups, plus the bean descriptor.
 */
public class BeanInformacoesPagamentosBeanInfo extends SimpleBeanInfo {
	/**
	 * equivalent to getBeanDescriptor().getBeanClass()
	 */
	public static Class getBeanClass() {
		// A class literal can still fail at run time if the bean class cannot be loaded or linked.
		// The catch turns any such Throwable into NoClassDefFoundError carrying only the message,
		// and each descriptor builder that calls this method catches that error in its own
		// handler.
		try {
			return com
					.fensaro
					.components
					.gui
					.telaTransacaoVenda
					.BeanInformacoesPagamentos
					.class;
		}
		catch (Throwable loadingException) {
			throw new java.lang.NoClassDefFoundError(loadingException.getMessage());
		}
	}
	/**
	 * equivalent to getBeanDescriptor().getBeanClass().getName()
	 */
	public static String getBeanClassName() {
		// A literal that is not derived from the class literal in getBeanClass. Renaming or moving
		// the bean class leaves this string stale unless it is edited by hand.
		return "com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos";
	}
	/**
	 * Cached Class of the listener interface, null until the first builder that needs it calls
	 * class$. The event set descriptor, the add and remove descriptors and the listener-method
	 * descriptors all read and fill this one field.
	 */
	private static Class listenerClass;
	/**
	 * Cached parameter type for setBeanErrorManager, filled on first use by the beanErrorManager
	 * property builder or the setBeanErrorManager method descriptor, whichever runs first.
	 */
	private static Class errorManagerListenerClass;
	/**
	 * Cached java.util.EventObject class, used as the single parameter type when looking up the
	 * listener interface's event methods.
	 */
	private static Class eventObjectClass;
	/**
	 * Filled only by the componentOrientation property builder, for the exact-type lookup of
	 * setComponentOrientation.
	 */
	private static Class componentOrientationClass;
	/**
	 * Shared by the dados and titulosColunas builders, both property and method descriptors, since
	 * every one of their setters is looked up with a Vector parameter.
	 */
	private static Class vectorClass;
	/**
	 * Parameter type of setGenericRNNCompleto. If that class cannot be loaded, class$ throws and
	 * the builders fall back to findMethod's name-and-count match.
	 */
	private static Class relacionamentoClass;

	/**
	 * Package-private, unlike the caches above, but filled the same lazy way. Used by the
	 * valorDefault, getValor1 and getValor2 lookups, each of which takes an Object parameter.
	 */
	static Class objectClass;
	/**
	 * Holds the String[] class that class$ loads from its binary array name, used only to find
	 * main.
	 */
	static Class stringArrayClass;
	/**
	 * Shared by the separadorDecimal and separadorGrupo property builders and their setter method
	 * descriptors.
	 */
	static Class stringClass;

	/**
	 * Builds a plain BeanDescriptor with no customizer class, so tools get only the bean class and
	 * a display name derived from it.
	 */
	public BeanDescriptor getBeanDescriptor() {
		try {
			return new BeanDescriptor(com
							.fensaro
							.components
							.gui
							.telaTransacaoVenda
							.BeanInformacoesPagamentos
							.class);
		}
		catch (Throwable th) {
		}
		// Reached only when construction threw. Callers that chain on the result, as
		// getAdditionalBeanInfo does, must expect null here.
		return null;
	}

	/**
	 * Receives every Throwable caught in this class and does nothing with it. A failure therefore
	 * shows up only as which fallback ran or as a null result, never in a log or as a rethrow.
	 */
	private void handleException(Throwable th) {
	}
	/**
	 * Returns the 20 properties in alphabetical order. Each element comes from its own builder,
	 * and any builder whose two attempts both failed returns null, so a slot in the array can be
	 * null while the rest stay usable.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each builder catches its own Throwables and returns null, so in practice none of
			// them throws and this array is always filled. The surrounding catch covers only
			// errors that escape those builders.
			PropertyDescriptor result[] =
				{
					ativaEnterPropertyDescriptor(),
					beanErrorManagerPropertyDescriptor(),
					btDetalhesFormaPropertyDescriptor(),
					cmbFormaRecebimentoPropertyDescriptor(),
					colunaValor1PropertyDescriptor(),
					colunaValor2PropertyDescriptor(),
					componentOrientationPropertyDescriptor(),
					dadosMostradosPropertyDescriptor(),
					dadosPropertyDescriptor(),
					genericRNNCompletoPropertyDescriptor(),
					lbFormaRecebimentoPropertyDescriptor(),
					lbValorFormaPropertyDescriptor(),
					mnValorFormaPropertyDescriptor(),
					separadorDecimalPropertyDescriptor(),
					separadorGrupoPropertyDescriptor(),
					sitCadastroPropertyDescriptor(),
					sitCampoNoCadastroPropertyDescriptor(),
					titulosColunasPropertyDescriptor(),
					todosDadosPropertyDescriptor(),
					valorDefaultPropertyDescriptor()};
			// The array is new on every call, so a caller that modifies it or its descriptors does
			// not affect later calls.
			return result;
		}
		catch (Throwable th) {
			// Turns an unexpected failure into null, which SimpleBeanInfo's contract treats as
			// asking Introspector to find the properties itself.
			handleException(th);
			return null;
		}
	}


	/**
	 * Read-only property: only getAtivaEnter is looked up and writeMethod stays null. Every
	 * property builder follows the same three stages: an exact getMethod lookup, then findMethod,
	 * then the two-argument PropertyDescriptor constructor if the three-argument one throws.
	 */
	public PropertyDescriptor ativaEnterPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					// An empty parameter array asks getMethod for the public no-argument overload.
					// getMethod also searches inherited public methods, so a getter declared in a
					// superclass matches.
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getAtivaEnter", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					// The fallback ignores parameter types and matches only the name and zero
					// parameters. If findMethod finds nothing either, readMethod stays null and is
					// passed on as is.
					readMethod = findMethod(getBeanClass(), "getAtivaEnter", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				// The three-argument constructor throws IntrospectionException when the given
				// method cannot be a getter, for example when it takes parameters or returns void.
				// That sends control to the fallback below.
				result = new PropertyDescriptor("ativaEnter", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// The two-argument constructor derives isAtivaEnter, getAtivaEnter and
				// setAtivaEnter from the capitalised property name and needs both a reader and a
				// writer. For this read-only property it can throw, and the outer catch then
				// returns null.
				result = new PropertyDescriptor("ativaEnter", getBeanClass());
			}
			// Declares that the bean fires PropertyChangeEvent when this property changes. The
			// descriptor only asserts this; nothing here checks that the bean really fires those
			// events.
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Write-only property: readMethod is never assigned, so tools can set the error manager but
	 * never read it back.
	 */
	public PropertyDescriptor beanErrorManagerPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				// Get the property's write method.
				Method writeMethod = null;
				try {
					// The ternary loads and caches the listener type on first use. If that class
					// cannot be found, class$ throws NoClassDefFoundError, which the catch below
					// handles by retrying with findMethod.
					Class parameters[] =
						{
							errorManagerListenerClass == null
								? errorManagerListenerClass =
									(Class) class$(
										"com.fensaro.services.gui.screenManager.BeanErrorManagerListener")
								: errorManagerListenerClass };
					writeMethod =
						getBeanClass().getMethod("setBeanErrorManager", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					// Matches any public one-argument setBeanErrorManager whatever its parameter
					// type, so a single overload is picked up even when its exact type could not
					// be loaded.
					writeMethod =
						findMethod(getBeanClass(), "setBeanErrorManager", 1);
				}
				// With readMethod null, the property type is taken from the setter's single
				// parameter.
				result =
					new PropertyDescriptor("beanErrorManager", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("beanErrorManager", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * The getter is spelled getbtDetalhesForma, with a lowercase letter after "get", so the exact
	 * lookup must use that spelling.
	 */
	public PropertyDescriptor btDetalhesFormaPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getbtDetalhesForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					// findMethod compares names with equals, so the lowercase "b" must match
					// exactly here too.
					readMethod = findMethod(getBeanClass(), "getbtDetalhesForma", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("btDetalhesForma", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// The two-argument constructor builds getBtDetalhesForma and setBtDetalhesForma
				// from the capitalised name. It therefore does not find the lowercase-spelled
				// getter above, and without a matching pair it throws to the outer catch, which
				// returns null.
				result = new PropertyDescriptor("btDetalhesForma", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property resolved through getcmbFormaRecebimento, which has the same lowercase
	 * spelling after "get" as the btDetalhesForma getter.
	 */
	public PropertyDescriptor cmbFormaRecebimentoPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getcmbFormaRecebimento", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod =
						findMethod(getBeanClass(), "getcmbFormaRecebimento", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result =
					new PropertyDescriptor("cmbFormaRecebimento", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				// Reached only when the found getter was rejected. The derived accessor names
				// start with getCmb and setCmb, so this attempt depends on the bean also having
				// such methods.
				result =
					new PropertyDescriptor("cmbFormaRecebimento", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property whose getter follows the usual capitalised getColunaValor1 spelling.
	 */
	public PropertyDescriptor colunaValor1PropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getColunaValor1", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getColunaValor1", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				// A single getter passed as the read method with a null write method gives a
				// read-only descriptor whose type is the getter's return type.
				result = new PropertyDescriptor("colunaValor1", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("colunaValor1", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Mirrors colunaValor1 with the getColunaValor2 getter, as a separate read-only bound
	 * property.
	 */
	public PropertyDescriptor colunaValor2PropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getColunaValor2", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getColunaValor2", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("colunaValor2", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("colunaValor2", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * The only read-write property built here with a standard AWT parameter type, and the only
	 * property not marked bound, because setBound is never called on this path.
	 */
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getComponentOrientation", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod =
						findMethod(getBeanClass(), "getComponentOrientation", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					// The setter is looked up with java.awt.ComponentOrientation exactly. An
					// overload taking another type would be missed by getMethod but could still be
					// returned by findMethod's count-only match.
					Class parameters[] =
						{
							componentOrientationClass == null
								? componentOrientationClass =
									(Class) class$(
										"java.awt.ComponentOrientation")
								: componentOrientationClass };
					writeMethod =
						getBeanClass().getMethod("setComponentOrientation", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod =
						findMethod(getBeanClass(), "setComponentOrientation", 1);
				}
				// When both methods are present, the three-argument constructor also checks that
				// the setter's parameter type fits the getter's return type, and it throws
				// IntrospectionException otherwise.
				result =
					new PropertyDescriptor(
						"componentOrientation",
						readMethod,
						writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// The enumerationValues attribute lists triples of display name, value and Java
			// initialisation string. A property editor can offer these three constants as a choice
			// list and write the third element into generated code. Every added constant needs all
			// three entries, or the grouping shifts.
			result.setValue(
				"enumerationValues",
				new Object[] {
					"UNKNOWN",
					ComponentOrientation.UNKNOWN,
					"java.awt.ComponentOrientation.UNKNOWN",
					"LEFT_TO_RIGHT",
					ComponentOrientation.LEFT_TO_RIGHT,
					"java.awt.ComponentOrientation.LEFT_TO_RIGHT",
					"RIGHT_TO_LEFT",
					ComponentOrientation.RIGHT_TO_LEFT,
					"java.awt.ComponentOrientation.RIGHT_TO_LEFT" });
			// Unlike every other property builder, this one returns without setBound(true), so
			// tools treat componentOrientation as unbound.
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only view through getDadosMostrados. A companion write path exists only for dados and
	 * titulosColunas, not for this property.
	 */
	public PropertyDescriptor dadosMostradosPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getDadosMostrados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getDadosMostrados", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("dadosMostrados", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("dadosMostrados", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Write-only property: only setDados(Vector) is looked up and the getter side stays null, so
	 * the property type comes from the setter's parameter.
	 */
	public PropertyDescriptor dadosPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				// Get the property's write method.
				Method writeMethod = null;
				try {
					Class parameters[] =
						{
							vectorClass == null
								? vectorClass = (Class) class$("java.util.Vector")
								: vectorClass };
					// getMethod needs the exact declared type. A setDados declared with List or
					// Collection would not match here and would be reached only through
					// findMethod's count-only match.
					writeMethod = getBeanClass().getMethod("setDados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setDados", 1);
				}
				result = new PropertyDescriptor("dados", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("dados", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-write property: getGenericRNNCompleto supplies the read side and setGenericRNNCompleto
	 * the write side.
	 */
	public PropertyDescriptor genericRNNCompletoPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod(
							"getGenericRNNCompleto",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod =
						findMethod(getBeanClass(), "getGenericRNNCompleto", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					// Loading the parameter class by name means that class needs to be present
					// only when this builder runs. If it is absent, the lookup falls through to
					// findMethod.
					Class parameters[] =
						{
							relacionamentoClass == null
								? relacionamentoClass =
									(Class) class$(
										"com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto")
								: relacionamentoClass };
					writeMethod =
						getBeanClass().getMethod("setGenericRNNCompleto", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod =
						findMethod(getBeanClass(), "setGenericRNNCompleto", 1);
				}
				// If the getter's return type and the setter's parameter type disagree, this
				// constructor throws and the coarser two-argument form below is tried.
				result =
					new PropertyDescriptor(
						"genericRNNCompleto",
						readMethod,
						writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("genericRNNCompleto", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property with the lowercase-after-get spelling getlbFormaRecebimento, handled like
	 * cmbFormaRecebimento.
	 */
	public PropertyDescriptor lbFormaRecebimentoPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getlbFormaRecebimento", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod =
						findMethod(getBeanClass(), "getlbFormaRecebimento", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result =
					new PropertyDescriptor("lbFormaRecebimento", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("lbFormaRecebimento", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property resolved through getlbValorForma. No setter lookup is attempted, so
	 * writeMethod is passed as null.
	 */
	public PropertyDescriptor lbValorFormaPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getlbValorForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getlbValorForma", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("lbValorForma", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("lbValorForma", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property resolved through getmnValorForma, the third of the lowercase-spelled
	 * component getters.
	 */
	public PropertyDescriptor mnValorFormaPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getmnValorForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getmnValorForma", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("mnValorForma", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("mnValorForma", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-write String property. Its setter lookup shares the stringClass cache with
	 * separadorGrupo and the two setter method descriptors.
	 */
	public PropertyDescriptor separadorDecimalPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getSeparadorDecimal", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getSeparadorDecimal", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					// java.lang.String is always loadable, so this lookup fails only when the bean
					// has no public setSeparadorDecimal(String).
					Class parameters[] =
						{
							stringClass == null
								? stringClass = (Class) class$("java.lang.String")
								: stringClass };
					writeMethod = getBeanClass().getMethod("setSeparadorDecimal", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setSeparadorDecimal", 1);
				}
				// A getter returning something other than String would make the types disagree and
				// send control to the two-argument fallback.
				result =
					new PropertyDescriptor("separadorDecimal", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("separadorDecimal", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Same shape as separadorDecimal: a read-write bound String property with its own getter and
	 * setter.
	 */
	public PropertyDescriptor separadorGrupoPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getSeparadorGrupo", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getSeparadorGrupo", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					Class parameters[] =
						{
							stringClass == null
								? stringClass = (Class) class$("java.lang.String")
								: stringClass };
					writeMethod = getBeanClass().getMethod("setSeparadorGrupo", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setSeparadorGrupo", 1);
				}
				result =
					new PropertyDescriptor("separadorGrupo", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("separadorGrupo", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-write property whose setter takes a primitive int.
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getSitCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getSitCadastro", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					// int.class is the primitive type. It needs no class$ loading, and getMethod
					// would not match a setter declared with Integer.
					Class parameters[] =
						{
							int.class
							};
					writeMethod = getBeanClass().getMethod("setSitCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setSitCadastro", 1);
				}
				// The getter's return type must also be int for the pair to be accepted. Otherwise
				// the two-argument fallback is tried.
				result = new PropertyDescriptor("sitCadastro", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only counterpart of sitCadastro's status: only getSitCampoNoCadastro is looked up, so
	 * tools cannot set it.
	 */
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getSitCampoNoCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result =
					new PropertyDescriptor("sitCampoNoCadastro", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result =
					new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-write Vector property. It reuses the vectorClass cache that dados filled, or fills it
	 * itself if it runs first.
	 */
	public PropertyDescriptor titulosColunasPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getTitulosColunas", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getTitulosColunas", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				try {
					Class parameters[] =
						{
							vectorClass == null
								? vectorClass = (Class) class$("java.util.Vector")
								: vectorClass };
					writeMethod = getBeanClass().getMethod("setTitulosColunas", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setTitulosColunas", 1);
				}
				// A getter returning Vector and a setter taking Vector form a consistent pair, so
				// the constructor accepts them.
				result =
					new PropertyDescriptor("titulosColunas", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("titulosColunas", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Read-only property through getTodosDados, paired in name with the write-only dados property
	 * but described separately.
	 */
	public PropertyDescriptor todosDadosPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				try {
					Class parameters[] = new Class[0];
					readMethod =
						getBeanClass().getMethod("getTodosDados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					readMethod = findMethod(getBeanClass(), "getTodosDados", 0);
				}
				// Get the property's write method.
				Method writeMethod = null;
				result = new PropertyDescriptor("todosDados", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("todosDados", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Write-only property typed by its setter's Object parameter, so tools see its type as Object.
	 */
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		try {
			PropertyDescriptor result = null;
			try {
				// Get the property's read method.
				Method readMethod = null;
				// Get the property's write method.
				Method writeMethod = null;
				try {
					Class parameters[] =
						{
							objectClass == null
								? objectClass = (Class) class$("java.lang.Object")
								: objectClass };
					// The exact lookup requires Object as the declared parameter. A
					// setValorDefault(String) would be missed here but found by findMethod below.
					writeMethod = getBeanClass().getMethod("setValorDefault", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					writeMethod = findMethod(getBeanClass(), "setValorDefault", 1);
				}
				result =
					new PropertyDescriptor("valorDefault", readMethod, writeMethod);
			}
			catch (Throwable th) {
				handleException(th);
				result = new PropertyDescriptor("valorDefault", getBeanClass());
			}
			result.setBound(true);
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}



	/**
	 * Finds a public method of the given class by name and parameter count.
	 */
	public static Method findMethod(
		Class beanClass,
		String methodName,
		int parametersCount) {
		// Walks every public method, including inherited ones, and returns the first with the
		// right parameter count and name. The order of getMethods is unspecified, so with two
		// same-named overloads of equal arity the one returned is not defined.
		try {
			Method methods[] = beanClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				// Checking the parameter count first skips most methods before the string
				// comparison. For example, findMethod(beanClass, "setDados", 1) returns a setDados
				// with any single parameter type.
				if (method.getParameterTypes().length != parametersCount) {
					continue;
				}
				if (method.getName().equals(methodName)) {
					return method;
				}
			}
			// No match gives null. Callers pass that on, and a later constructor either keeps it
			// as an absent accessor or throws.
			return null;
		}
		catch (Throwable th) {
		}
		// Reached only after a Throwable, for example a NullPointerException when beanClass is
		// null, so a failed search and a missing method look the same to callers.
		return null;
	}




	/**
	 * Builds the only event set. It is registered with the add and remove listener methods, and
	 * the listener interface supplies the event methods. If that fails, it rebuilds the set from
	 * plain method names, and if that also fails it returns null.
	 */
	public EventSetDescriptor beanInformacoesPagamentosEventSetDescriptor() {
		try {
			EventSetDescriptor result = null;
			try {
				// The three MethodDescriptors are built first. Each builder returns null rather
				// than throwing, so an element here can be null when its listener method was not
				// found.
				MethodDescriptor methodDescriptors[] =
					{
						beanInformacoesPagamentoscmbFormaRecebimentoItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(),
						btDetalhesFormaAction_actionPerformed_javaawteventActionEventMethodEventDescriptor(),
						beanInformacoesPagamentosbtDetalhesFormaAction_actionPerformed_javautilEventObjectMethodEventDescriptor()};
				// Get the listener methods.
				Method addListenerMethod = null;
				// The listener type is loaded and cached here on first use. It must be an
				// interface or class that class$ can load, or the catch below switches to the
				// name-based search.
				try {
					Class parameters[] =
						{
							listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass };
					addListenerMethod =
						getBeanClass().getMethod("addBeanInformacoesPagamentosListener", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					addListenerMethod =
						findMethod(getBeanClass(), "addBeanInformacoesPagamentosListener", 1);
				}
				Method removeListenerMethod = null;
				// The remove method is looked up with the same listener type as add, which keeps
				// the pair matched for the event set.
				try {
					Class parameters[] =
						{
							listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass };
					removeListenerMethod =
						getBeanClass().getMethod(
							"removeBeanInformacoesPagamentosListener",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					removeListenerMethod =
						findMethod(getBeanClass(), "removeBeanInformacoesPagamentosListener", 1);
				}
				// Create the event descriptor.
				result =
					new EventSetDescriptor(
						"beanInformacoesPagamentos",
						listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass,
						methodDescriptors,
						addListenerMethod,
						removeListenerMethod);
			}
			catch (Throwable th) {
				// Reached when any step above threw, including the loading of the listener class.
				// If that class still cannot be loaded, the class$ call below throws again and the
				// outer catch returns null.
				handleException(th);
				// Fall back to building the event set from the listener method names.
				String methodNames[] = new String[3];
				// This fallback list names three listener methods, which differ from the three
				// descriptors built in the primary path.
				methodNames[0] = "cmbFormaRecebimentoAction_actionPerformed";
				methodNames[1] = "cmbFormaRecebimentoItem_itemStateChanged";
				methodNames[2] = "btDetalhesFormaAction_actionPerformed";
				// Create the event descriptor.
				result =
					new EventSetDescriptor(
						getBeanClass(),
						"beanInformacoesPagamentos",
						listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass,
						methodNames,
						"addBeanInformacoesPagamentosListener",
						"removeBeanInformacoesPagamentosListener");
			}
			// Either descriptor form is returned as is, and getEventSetDescriptors wraps it in a
			// one-element array.
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Describes the add-listener registration method for tools, naming its single parameter. The
	 * lookup uses the cached listener type exactly as the event set builder does.
	 */
	public MethodDescriptor addBeanInformacoesPagamentosListener_comcsicomponentsguitelaTransacaoVendaBeanInformacoesPagamentosListenerMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					// Reuses the shared listenerClass cache. After the first builder loads it,
					// later builders skip class$ entirely.
					Class parameters[] =
						{
							listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass };
					method =
						getBeanClass().getMethod("addBeanInformacoesPagamentosListener", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "addBeanInformacoesPagamentosListener", 1);
				}
				try {
					// One ParameterDescriptor per parameter, in order. setName gives the
					// programmatic name and setDisplayName the label tools show.
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newListener");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					// MethodDescriptor(Method) reads the method's name, so when method is null
					// both this and the constructor above throw. The middle catch then leaves
					// result null.
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Describes a listener event method. The lookup is on the listener type, not the bean class,
	 * because event methods belong to the listener interface.
	 */
	public MethodDescriptor beanInformacoesPagamentoscmbFormaRecebimentoItem_itemStateChanged_javautilEventObjectMethodEventDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					// The parameter type is java.util.EventObject, so getMethod matches only a
					// listener method declared with exactly that type.
					Class parameters[] =
						{
							eventObjectClass == null
								? eventObjectClass =
									(Class) class$("java.util.EventObject")
								: eventObjectClass };
					method =
						(listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass)
							.getMethod(
							"cmbFormaRecebimentoItem_itemStateChanged",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					// The name-and-count fallback accepts the listener method whatever its event
					// parameter type, as long as it takes one argument.
					method =
						findMethod(
							(listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass),
							"cmbFormaRecebimentoItem_itemStateChanged",
							1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newEvent");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
				// Overrides the display name derived from the Method with fixed text, so tools
				// show this signature label whichever lookup found the method.
				result.setDisplayName("cmbFormaRecebimentoItem_itemStateChanged(java.awt.event.ItemEvent)");
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Resolves btDetalhesFormaAction_actionPerformed on the listener type with an EventObject
	 * parameter, then relabels it.
	 */
	public MethodDescriptor beanInformacoesPagamentosbtDetalhesFormaAction_actionPerformed_javautilEventObjectMethodEventDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							eventObjectClass == null
								? eventObjectClass =
									(Class) class$("java.util.EventObject")
								: eventObjectClass };
					method =
						(listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass)
							.getMethod(
							"btDetalhesFormaAction_actionPerformed",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method =
						findMethod(
							(listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass),
							"btDetalhesFormaAction_actionPerformed",
							1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newEvent");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
				// This runs only after a MethodDescriptor was created. If creation threw, control
				// skips this line and result stays null.
				result.setDisplayName("btDetalhesFormaAction_actionPerformed(java.awt.event.ActionEvent)");
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Resolves the same listener method as the builder above, with the same parameter type and
	 * display label, and produces a separate descriptor instance.
	 */
	public MethodDescriptor btDetalhesFormaAction_actionPerformed_javaawteventActionEventMethodEventDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							eventObjectClass == null
								? eventObjectClass =
									(Class) class$("java.util.EventObject")
								: eventObjectClass };
					method =
						(listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass)
							.getMethod(
							"btDetalhesFormaAction_actionPerformed",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method =
						findMethod(
							(listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass),
							"btDetalhesFormaAction_actionPerformed",
							1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newEvent");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
				result.setDisplayName("btDetalhesFormaAction_actionPerformed(java.awt.event.ActionEvent)");
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Builds a descriptor for cmbFormaRecebimentoItem_itemStateChanged on the listener type.
	 * Neither getEventSetDescriptors nor getMethodDescriptors includes its result.
	 */
	public MethodDescriptor cmbFormaRecebimentoItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							eventObjectClass == null
								? eventObjectClass =
									(Class) class$("java.util.EventObject")
								: eventObjectClass };
					method =
						(listenerClass == null
							? listenerClass =
								(Class) class$(
									"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
							: listenerClass)
							.getMethod(
							"cmbFormaRecebimentoItem_itemStateChanged",
							parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method =
						findMethod(
							(listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass),
							"cmbFormaRecebimentoItem_itemStateChanged",
							1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newEvent");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
				// Gives this descriptor the same fixed label as the item-state descriptor used in
				// the event set.
				result.setDisplayName("cmbFormaRecebimentoItem_itemStateChanged(java.awt.event.ItemEvent)");
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Describes the no-argument desabilita method. Like every no-argument method descriptor here,
	 * it passes an empty ParameterDescriptor array.
	 */
	public MethodDescriptor desabilitaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("desabilita", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "desabilita", 0);
				}
				try {
					// A zero-length array matches a zero-parameter method. A null array here would
					// simply leave parameter details undescribed.
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Exposes the ativaEnter getter as a callable method as well, separate from the property
	 * descriptor built earlier.
	 */
	public MethodDescriptor getAtivaEnterMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getAtivaEnter", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getAtivaEnter", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Uses the lowercase-after-get spelling getbtDetalhesForma, so the name must match the bean
	 * exactly in both the getMethod and findMethod attempts.
	 */
	public MethodDescriptor getbtDetalhesFormaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getbtDetalhesForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getbtDetalhesForma", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getcmbFormaRecebimento. A null result falls into its slot in
	 * getMethodDescriptors.
	 */
	public MethodDescriptor getcmbFormaRecebimentoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getcmbFormaRecebimento", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getcmbFormaRecebimento", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getColunaValor1. Lookup, fallback and null handling follow the shared
	 * no-argument pattern.
	 */
	public MethodDescriptor getColunaValor1MethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getColunaValor1", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getColunaValor1", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getColunaValor2, resolved with no parameters.
	 */
	public MethodDescriptor getColunaValor2MethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getColunaValor2", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getColunaValor2", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getDadosMostrados, which is also the read method of the dadosMostrados
	 * property.
	 */
	public MethodDescriptor getDadosMostradosMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getDadosMostrados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getDadosMostrados", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Wraps the single event set in an array. If the builder returned null, the array holds one
	 * null element rather than being empty.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			EventSetDescriptor eventSets[] = { beanInformacoesPagamentosEventSetDescriptor()
			};
			return eventSets; // Eventos constumizado que devem ser adicionados
		}
		catch (Throwable th) {
			// An exception here yields null, which tells Introspector to work out event sets by
			// its own analysis of the bean class.
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getGenericRNNCompleto, the read side of the genericRNNCompleto
	 * property.
	 */
	public MethodDescriptor getGenericRNNCompletoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method =
						getBeanClass().getMethod("getGenericRNNCompleto", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getGenericRNNCompleto", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the lowercase-spelled getter getlbFormaRecebimento.
	 */
	public MethodDescriptor getlbFormaRecebimentoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getlbFormaRecebimento", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getlbFormaRecebimento", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getlbValorForma, with no parameters.
	 */
	public MethodDescriptor getlbValorFormaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getlbValorForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getlbValorForma", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Lists 36 method descriptors, mostly in alphabetical order, covering the public methods tools
	 * may call. Any element can be null when its method could not be resolved, because every
	 * builder swallows its failures.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			MethodDescriptor methods[] =
				{
					addBeanInformacoesPagamentosListener_comcsicomponentsguitelaTransacaoVendaBeanInformacoesPagamentosListenerMethodDescriptor(),
					desabilitaMethodDescriptor(),
					getAtivaEnterMethodDescriptor(),
					getbtDetalhesFormaMethodDescriptor(),
					getcmbFormaRecebimentoMethodDescriptor(),
					getColunaValor1MethodDescriptor(),
					getColunaValor2MethodDescriptor(),
					getDadosMostradosMethodDescriptor(),
					getGenericRNNCompletoMethodDescriptor(),
					getlbFormaRecebimentoMethodDescriptor(),
					getlbValorFormaMethodDescriptor(),
					getmnValorFormaMethodDescriptor(),
					getSeparadorDecimalMethodDescriptor(),
					getSeparadorGrupoMethodDescriptor(),
					getSitCadastroMethodDescriptor(),
					getSitCampoNoCadastroMethodDescriptor(),
					getTitulosColunasMethodDescriptor(),
					getTodosDadosMethodDescriptor(),
					getValor1_javalangObjectMethodDescriptor(),
					getValor2_javalangObjectMethodDescriptor(),
					habilitaMethodDescriptor(),
					limpaMethodDescriptor(),
					limparCamposMethodDescriptor(),
					main_javalangString__MethodDescriptor(),
					removeBeanInformacoesPagamentosListener_comcsicomponentsguitelaTransacaoVendaBeanInformacoesPagamentosListenerMethodDescriptor(),
					retornaMensagemErroMethodDescriptor(),
					setBeanErrorManager_comcsiservicesguiscreenManagerBeanErrorManagerListenerMethodDescriptor(),
					setDados_javautilVectorMethodDescriptor(),
					setGenericRNNCompleto_comcsiservicesguiintegratorBeansCSIGenericRelacionamentoNNCompletoMethodDescriptor(),
					setSeparadorDecimal_javalangStringMethodDescriptor(),
					setSeparadorGrupo_javalangStringMethodDescriptor(),
					setSitCadastro_intMethodDescriptor(),
					setTitulosColunas_javautilVectorMethodDescriptor(),
					setValorDefault_javalangObjectMethodDescriptor(),
					temFocoMethodDescriptor(),
					validaDadosMethodDescriptor()};
			// Only methods listed here are described, so a new public method on the bean needs its
			// own builder and an entry in this array before tools can list it.
			return methods;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getmnValorForma, the read method of the mnValorForma property.
	 */
	public MethodDescriptor getmnValorFormaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getmnValorForma", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getmnValorForma", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getSeparadorDecimal, with no parameters.
	 */
	public MethodDescriptor getSeparadorDecimalMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getSeparadorDecimal", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getSeparadorDecimal", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getSeparadorGrupo, the read side of the separadorGrupo property.
	 */
	public MethodDescriptor getSeparadorGrupoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getSeparadorGrupo", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getSeparadorGrupo", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getSitCadastro, the getter paired with the int setter setSitCadastro.
	 */
	public MethodDescriptor getSitCadastroMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getSitCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getSitCadastro", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getSitCampoNoCadastro, looked up as a no-argument method.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method =
						getBeanClass().getMethod("getSitCampoNoCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getTitulosColunas, the read side of the titulosColunas Vector
	 * property.
	 */
	public MethodDescriptor getTitulosColunasMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getTitulosColunas", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getTitulosColunas", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for getTodosDados, with no parameters.
	 */
	public MethodDescriptor getTodosDadosMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("getTodosDados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getTodosDados", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Despite the get prefix, getValor1 takes one Object argument, so it is described as a plain
	 * method and does not appear among the properties.
	 */
	public MethodDescriptor getValor1_javalangObjectMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							objectClass == null
								? objectClass = (Class) class$("java.lang.Object")
								: objectClass };
					method = getBeanClass().getMethod("getValor1", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					// The fallback asks for one parameter, matching the Object overload's arity
					// rather than the zero-argument shape a getter would usually have.
					method = findMethod(getBeanClass(), "getValor1", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("param");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Same shape as getValor1: a one-argument lookup method whose parameter is labelled "param".
	 */
	public MethodDescriptor getValor2_javalangObjectMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							objectClass == null
								? objectClass = (Class) class$("java.lang.Object")
								: objectClass };
					method = getBeanClass().getMethod("getValor2", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "getValor2", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("param");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the no-argument habilita method.
	 */
	public MethodDescriptor habilitaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("habilita", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "habilita", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the no-argument limpa method.
	 */
	public MethodDescriptor limpaMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("limpa", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "limpa", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for limparCampos, a separate no-argument method from limpa.
	 */
	public MethodDescriptor limparCamposMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("limparCampos", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "limparCampos", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Describes the static main entry point. getMethod returns static public methods too, so it
	 * appears alongside the instance methods.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					// "[Ljava.lang.String;" is the binary name Class.forName accepts for the
					// String[] array class, which is the only way class$ can load an array type by
					// name.
					Class parameters[] =
						{
							stringArrayClass == null
								? stringArrayClass =
									(Class) class$("[Ljava.lang.String;")
								: stringArrayClass };
					method = getBeanClass().getMethod("main", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "main", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("args");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Remove-listener counterpart of the add descriptor. Its parameter is labelled "newListener"
	 * as well.
	 */
	public MethodDescriptor removeBeanInformacoesPagamentosListener_comcsicomponentsguitelaTransacaoVendaBeanInformacoesPagamentosListenerMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							listenerClass == null
								? listenerClass =
									(Class) class$(
										"com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener")
								: listenerClass };
					method =
						getBeanClass().getMethod("removeBeanInformacoesPagamentosListener", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "removeBeanInformacoesPagamentosListener", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newListener");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the no-argument retornaMensagemErro method.
	 */
	public MethodDescriptor retornaMensagemErroMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("retornaMensagemErro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "retornaMensagemErro", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setBeanErrorManager, the write method of the write-only
	 * beanErrorManager property, with its parameter labelled "manager".
	 */
	public MethodDescriptor setBeanErrorManager_comcsiservicesguiscreenManagerBeanErrorManagerListenerMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							errorManagerListenerClass == null
								? errorManagerListenerClass =
									(Class) class$(
										"com.fensaro.services.gui.screenManager.BeanErrorManagerListener")
								: errorManagerListenerClass };
					method = getBeanClass().getMethod("setBeanErrorManager", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setBeanErrorManager", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("manager");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setDados with a Vector parameter. It shares the vectorClass cache with
	 * the property builders.
	 */
	public MethodDescriptor setDados_javautilVectorMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							vectorClass == null
								? vectorClass = (Class) class$("java.util.Vector")
								: vectorClass };
					method = getBeanClass().getMethod("setDados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setDados", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("v");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}


	/**
	 * Method descriptor for setGenericRNNCompleto. It depends on the same loadable parameter class
	 * as the property builder.
	 */
	public MethodDescriptor setGenericRNNCompleto_comcsiservicesguiintegratorBeansCSIGenericRelacionamentoNNCompletoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							relacionamentoClass == null
								? relacionamentoClass =
									(Class) class$(
										"com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto")
								: relacionamentoClass };
					method =
						getBeanClass().getMethod("setGenericRNNCompleto", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method =
						findMethod(getBeanClass(), "setGenericRNNCompleto", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("param");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * Method descriptor for setSeparadorDecimal(String).
	 */
	public MethodDescriptor setSeparadorDecimal_javalangStringMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							stringClass == null
								? stringClass = (Class) class$("java.lang.String")
								: stringClass };
					method = getBeanClass().getMethod("setSeparadorDecimal", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setSeparadorDecimal", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("param");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setSeparadorGrupo(String), with the same parameter label as
	 * setSeparadorDecimal.
	 */
	public MethodDescriptor setSeparadorGrupo_javalangStringMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							stringClass == null
								? stringClass = (Class) class$("java.lang.String")
								: stringClass };
					method = getBeanClass().getMethod("setSeparadorGrupo", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setSeparadorGrupo", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("param");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setSitCadastro. The primitive int.class is used directly, since class$
	 * loads only named reference types.
	 */
	public MethodDescriptor setSitCadastro_intMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							int.class
							};
					method = getBeanClass().getMethod("setSitCadastro", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setSitCadastro", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("newSitCadastro");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setTitulosColunas(Vector), with its parameter labelled "v".
	 */
	public MethodDescriptor setTitulosColunas_javautilVectorMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							vectorClass == null
								? vectorClass = (Class) class$("java.util.Vector")
								: vectorClass };
					method = getBeanClass().getMethod("setTitulosColunas", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setTitulosColunas", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("v");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for setValorDefault(Object), the only writer of the write-only
	 * valorDefault property.
	 */
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] =
						{
							objectClass == null
								? objectClass = (Class) class$("java.lang.Object")
								: objectClass };
					method = getBeanClass().getMethod("setValorDefault", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "setValorDefault", 1);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
					ParameterDescriptor propertyDescriptor;
					propertyDescriptor = new ParameterDescriptor();
					propertyDescriptor.setName("arg1");
					propertyDescriptor.setDisplayName("obj");
					parameterDescriptors[0] = propertyDescriptor;
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the no-argument temFoco method.
	 */
	public MethodDescriptor temFocoMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("temFoco", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "temFoco", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Method descriptor for the no-argument validaDados method, the last entry in
	 * getMethodDescriptors.
	 */
	public MethodDescriptor validaDadosMethodDescriptor() {
		try {
			MethodDescriptor result = null;
			try {
				Method method = null;
				try {
					Class parameters[] = new Class[0];
					method = getBeanClass().getMethod("validaDados", parameters);
				}
				catch (Throwable th) {
					handleException(th);
					method = findMethod(getBeanClass(), "validaDados", 0);
				}
				try {
					ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[0];
					result = new MethodDescriptor(method, parameterDescriptors);
				}
				catch (Throwable th) {
					handleException(th);
					result = new MethodDescriptor(method);
				}
			}
			catch (Throwable th) {
				handleException(th);
			}
			return result;
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Merges in the BeanInfo of the bean's superclass, or returns null
	 * when it cannot be obtained.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Obtains the superclass's BeanInfo so that Introspector can add the superclass's features
		// to those listed here, with this class's own descriptors taking precedence.
		Class superClass = null;
		try {
			// If getBeanDescriptor returned null, this chain throws NullPointerException, which
			// the catch turns into a null result, meaning no additional BeanInfo.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable th) {
			return null;
		}
		java.beans.BeanInfo superBeanInfo = null;
		try {
			// Introspector builds or reuses its cached BeanInfo for the superclass. Only
			// IntrospectionException is caught, and it leaves superBeanInfo null.
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
		}
		catch (java.beans.IntrospectionException e) {
		}

		// Returns either a one-element array or null, never an empty array.
		if (superBeanInfo != null) {
			BeanInfo result[] = new BeanInfo[1];
			result[0] = superBeanInfo;
			return result;
		}
		else
			return null;
	}

// Loads a class by name, turning a missing class into NoClassDefFoundError.
static Class class$(String className) {
  	// Loads a class by name with the loader of this class. It is used for every cached parameter
  	// and listener type so that each type is resolved only when a builder first needs it.
  	try {
    	return Class.forName(className);
  	} catch (ClassNotFoundException classNotFoundException) {
  		// Rethrowing as NoClassDefFoundError, an Error, lets the class be loaded inside
  		// field-initialising ternaries without checked-exception handling. The builders' catch
  		// (Throwable) blocks still catch it.
  		throw new NoClassDefFoundError(classNotFoundException.getMessage()); 
  }

}
}
