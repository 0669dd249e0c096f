/*
 * Describes the CSINumeric component to the JavaBeans Introspector and to visual builders: which
 * properties, public methods and event sets it exposes, with display names and parameter labels.
 * Each public descriptor builder first resolves a Method by exact name and parameter types. If
 * that throws, it resolves the method by name and parameter count through findMethod, then wraps
 * it in a MethodDescriptor, PropertyDescriptor or EventSetDescriptor. The get*Descriptors methods
 * collect those results into the arrays the Introspector reads, and getAdditionalBeanInfo adds the
 * superclass's BeanInfo. Class objects for the bean, the listener interfaces and the parameter
 * types are loaded by name on first use and kept in static fields that all builders share. Inside
 * the builders, caught failures go to an empty handleException and the builder returns whatever it
 * managed to build, possibly null.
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
 * Extends SimpleBeanInfo, whose inherited defaults report nothing, and overrides
 * getBeanDescriptor, getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors and
 * getAdditionalBeanInfo. The Introspector therefore takes its description of CSINumeric from these
 * explicit lists instead of deriving one from method naming patterns. Any descriptor left out of
 * the returned arrays is invisible to tools, even if the bean declares the method.
 */
public class CSINumericBeanInfo extends SimpleBeanInfo {

	/**
	 * Holds no instance state. Every cached Class lives in a static field, so all instances the
	 * Introspector creates share the same loaded classes.
	 */
	public CSINumericBeanInfo() {
	}

	/**
	 * Builds the event set named "CSINumeric", whose listener type is CSINumericListener, from ten
	 * listener-method descriptors plus the bean's addCSINumericListener and
	 * removeCSINumericListener methods. It becomes element 0 of getEventSetDescriptors. If the
	 * descriptor-array constructor fails, a name-based constructor is tried. If that also fails,
	 * null is returned.
	 */
	@SuppressWarnings("unchecked")
	public EventSetDescriptor CSINumericEventSetDescriptor() {
		// Stays null when every construction path fails, and that null is what the caller
		// receives.
		EventSetDescriptor aDescriptor = null;
		try {
			try {
				// The length must equal the number of slots filled below, because the whole array
				// is handed to the EventSetDescriptor constructor as the set's listener methods.
				MethodDescriptor[] eventMethodDescriptors = new MethodDescriptor[10];

				// Each slot comes from a builder that returns null when its listener method cannot
				// be described. The listener methods appear in the descriptor in this slot order.
				eventMethodDescriptors[0] = CSINumericPropertyChange_propertyChange_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[1] = CSINumericfocusLost_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[2] = CSINumerickeyTyped_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[3] = CSINumerickeyPressed_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[4] = CSINumerictextValueChanged_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[5] = maskINumericText_textValueChanged_javaawteventTextEventMethodEventDescriptor();
				eventMethodDescriptors[6] = CSINumerickeyReleased_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[7] = CSINumericmaskINumericFocus_focusLost_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[8] = CSINumericmaskINumericFocus_focusGained_javautilEventObjectMethodEventDescriptor();
				eventMethodDescriptors[9] = CSINumericfocusGained_javautilEventObjectMethodEventDescriptor();

				// The add method is looked up with CSINumericListener as its exact parameter type.
				// On any failure, findMethod takes the first public addCSINumericListener with one
				// parameter, whatever that parameter's type.
				Method aMethod = null;
				try {
					Class[] anAddMethodParameterTypes = new Class[]{
						cachedListenerClass != null ? cachedListenerClass
								: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))};
					aMethod = getBeanClass().getMethod("addCSINumericListener", anAddMethodParameterTypes);
				} catch (Throwable exception) {
					// handleException has an empty body, so this call only marks where the exact
					// lookup failed and the name-and-count search takes over.
					handleException(exception);
					aMethod = findMethod(getBeanClass(), "addCSINumericListener", 1);
				}
				// Same two-step lookup for the remove method. aMethod1 can end up null if neither
				// step finds a match.
				Method aMethod1 = null;
				try {
					Class[] aRemoveMethodParameterTypes = new Class[]{
						cachedListenerClass != null ? cachedListenerClass
								: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))};
					aMethod1 = getBeanClass().getMethod("removeCSINumericListener", aRemoveMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aMethod1 = findMethod(getBeanClass(), "removeCSINumericListener", 1);
				}

				// The descriptor-array constructor is tried first because it keeps the display
				// names and parameter labels set by the builder methods above.
				aDescriptor = new EventSetDescriptor("CSINumeric", cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), eventMethodDescriptors, aMethod,
						aMethod1);

			} catch (Throwable exception) {
				// Reached when any step above threw, for example when the listener class failed to
				// load or the array constructor rejected its input. This constructor creates its
				// own method descriptors from plain names, so the custom labels set above are not
				// carried over.
				handleException(exception);
				// The listener methods are named here as strings and looked up on
				// CSINumericListener. This list is not the same set as the ten descriptors above.
				// If any named method is missing from the listener interface, the constructor
				// throws and the outer catch leaves the result null.
				aDescriptor = new EventSetDescriptor(getBeanClass(), "CSINumeric",
						cachedListenerClass != null ? cachedListenerClass
								: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), new String[]{
							"maskINumericText_textValueChanged",
							"PropertyChange_propertyChange",
							"maskINumericKey_keyReleased",
							"keyPressed",
							"keyReleased",
							"keyTyped",
							"focusLost",
							"maskINumericFocus_focusGained",
							"keyPressed",
							"maskINumericKey_keyTyped",
							"maskINumericFocus_focusLost",
							"maskINumericKey_keyPressed",
							"textValueChanged",
							"focusGained"}, "addCSINumericListener", "removeCSINumericListener");
			}
		} catch (Throwable exception) {
			// Catches a failure of the name-based fallback itself. aDescriptor is still null at
			// that point.
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.focusGained, looked up with a single java.util.EventObject
	 * parameter and labelled "focusGained(java.awt.event.FocusEvent)". It fills slot 9 of the
	 * CSINumeric event set. Its structure is the template that every listener-method builder in
	 * this class repeats.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumericfocusGained_javautilEventObjectMethodEventDescriptor() {
		// Remains null if neither constructor below produces a descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// The parameter array uses the cached EventObject class. The conditional
				// assignment calls Class.forName only while the static field is still null and
				// reuses the field afterwards.
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				// getMethod matches only an exact public signature. A listener method declared
				// with a different parameter type is not found here, and control moves to the
				// findMethod search in the catch.
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("focusGained", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// findMethod matches on name and a single parameter of any type and returns null
				// when nothing fits. A null Method cannot be wrapped below, so the outer catch
				// then returns null.
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "focusGained", 1);
			}
			try {
				// The single parameter gets the programmatic name "arg1" and the label "newEvent"
				// that a builder shows for it.
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				// Parameter labels are optional. If this constructor throws, the plain constructor
				// in the catch still produces a descriptor, just without labels.
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Set after whichever constructor succeeded. The label names FocusEvent while the
			// lookup used EventObject; the label only changes what a builder displays, not which
			// method is bound.
			aDescriptor.setDisplayName("focusGained(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			// Also catches a failure of the plain constructor or of setDisplayName, so the method
			// returns null instead of throwing.
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.focusLost using the same two-step resolution as the focusGained
	 * builder. It fills slot 1 of the CSINumeric event set and carries the FocusEvent label.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumericfocusLost_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("focusLost", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "focusLost", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Label only; the Method above was resolved with an EventObject parameter.
			aDescriptor.setDisplayName("focusLost(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.keyPressed(EventObject) under the label
	 * "keyPressed(java.awt.event.KeyEvent)" and fills slot 3 of the CSINumeric event set. It is a
	 * different descriptor from the KeyListener.keyPressed one used by the hidden key event set.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumerickeyPressed_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyPressed",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyPressed", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The KeyEvent in the label is display text; the lookup above matched on EventObject.
			aDescriptor.setDisplayName("keyPressed(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.keyReleased(EventObject) for slot 6 of the CSINumeric event
	 * set, with the parameter labelled "newEvent".
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumerickeyReleased_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyReleased",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyReleased", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Label mirrors the AWT key listener signature but does not affect the resolved
			// Method.
			aDescriptor.setDisplayName("keyReleased(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.keyTyped(EventObject) for slot 2 of the CSINumeric event set,
	 * labelled with KeyEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumerickeyTyped_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyTyped",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyTyped", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyTyped(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericFocus_focusGained(EventObject) for slot 8 of the
	 * CSINumeric event set, labelled with FocusEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumericmaskINumericFocus_focusGained_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("maskINumericFocus_focusGained", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// The fallback passes the name and count 1 to findMethod, so any single-parameter
				// overload of this name can be returned.
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericFocus_focusGained",
						1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericFocus_focusGained(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericFocus_focusLost(EventObject) for slot 7 of the
	 * CSINumeric event set, labelled with FocusEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumericmaskINumericFocus_focusLost_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("maskINumericFocus_focusLost", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericFocus_focusLost",
						1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericFocus_focusLost(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.PropertyChange_propertyChange(EventObject) for slot 0 of the
	 * CSINumeric event set. Its label names java.beans.PropertyChangeEvent, while the lookup uses
	 * the EventObject class shared with the other listener builders.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumericPropertyChange_propertyChange_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("PropertyChange_propertyChange", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")),
						"PropertyChange_propertyChange", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("PropertyChange_propertyChange(java.beans.PropertyChangeEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.textValueChanged(EventObject) for slot 4 of the CSINumeric
	 * event set, labelled with java.awt.event.TextEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor CSINumerictextValueChanged_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("textValueChanged",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "textValueChanged", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("textValueChanged(java.awt.event.TextEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the read-only property "dado" and fills element 0 of getPropertyDescriptors. Only
	 * the getter is resolved and the write method stays null. The property is flagged bound, which
	 * tells tools that changes to it are announced as property change events.
	 */
	public PropertyDescriptor dadoPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					// The empty parameter array selects the no-argument getDado, not the
					// getDado(int) overload described by getDado_intMethodDescriptor.
					aGetMethod = getBeanClass().getMethod("getDado", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// With a count of 0 the search skips getDado(int), so the result is either the
					// no-argument getter or null.
					aGetMethod = findMethod(getBeanClass(), "getDado", 0);
				}
				Method aSetMethod = null;
				// A null write method makes the property read-only to the Introspector.
				aDescriptor = new PropertyDescriptor("dado", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The convention-based fallback derives standard get/set accessor names from
				// "dado" and throws if they are absent; the outer catch then returns null.
				aDescriptor = new PropertyDescriptor("dado", getBeanClass());
			}
			// Runs after either construction path. If both failed, aDescriptor is null, this call
			// throws, and the outer catch keeps the null result.
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the bean's public no-argument method desabilita and fills element 0 of
	 * getMethodDescriptors.
	 */
	public MethodDescriptor desabilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("desabilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "desabilita", 0);
			}
			try {
				// An empty array states explicitly that the method has no parameters to label.
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Returns the first public <CODE>Method</CODE> of the class with the given
	 * name and number of parameters, or null when none is found.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		// getMethods returns only public methods, inherited ones included, in no specified order.
		// When two overloads share a name and a parameter count, which one is returned is
		// therefore not fixed.
		Method[] methods;
		try {
			methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				// Both the name and the parameter count must match. For example, searching
				// "getDado" with count 1 passes over a no-argument getDado and returns a
				// one-parameter getDado if the class has one.
				if (method.getParameterTypes().length == parameterCount && method.getName().equals(methodName))
					return method;
			}
		} catch (Throwable exception) {
			// Any failure, for example a null aClass, is reported the same way as a method that
			// was not found.
			return null;
		}
		// Callers hand this null on to descriptor constructors, which then fail into their own
		// catch blocks.
		return null;
	}

	/**
	 * Resolves CSINumericListener.focusGained with an EventObject parameter and the FocusEvent
	 * label. The result has the same content as
	 * CSINumericfocusGained_javautilEventObjectMethodEventDescriptor, so a change to one of these
	 * two builders should be mirrored in the other.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor focusGained_javaawteventFocusEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				// The lookup targets the CSINumericListener interface held in cachedListenerClass,
				// not java.awt.event.FocusListener.
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("focusGained", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "focusGained", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focusGained(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.focusLost with an EventObject parameter, giving the same
	 * descriptor content as CSINumericfocusLost_javautilEventObjectMethodEventDescriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor focusLost_javaawteventFocusEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("focusLost", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "focusLost", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focusLost(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Lets the Introspector merge what the superclass of CSINumeric describes, so inherited
	 * properties, methods and events appear alongside the ones listed in this class.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = null;
		try {
			// The superclass is reached through getBeanDescriptor. If that returned null because
			// the bean class failed to load, the chained call throws and this method returns null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable exception) {
			return null;
		}

		BeanInfo superBeanInfo = null;
		try {
			// Introspector.getBeanInfo analyses the superclass together with its own ancestors and
			// caches the result per class, so repeated calls reuse the earlier analysis.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException exception) {
		}

		// An introspection failure leaves superBeanInfo null and falls through to the final null,
		// which means no additional BeanInfo.
		if (superBeanInfo != null) {
			// One element is enough, because the superclass BeanInfo already covers the classes
			// above it.
			BeanInfo[] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}

		return null;
	}

	/**
	 * Shared by getBeanClass and getBeanDescriptor. It is filled on first successful load and
	 * reused afterwards.
	 */
	private static Class cachedBeanClass;

	/**
	 * Returns the Class for the bean named by getBeanClassName, loading it on the first call. A
	 * missing class is rethrown as NoClassDefFoundError. The builders catch that as Throwable, but
	 * their fallback lookups call getBeanClass again, fail the same way, and end in the outer
	 * catch, so the builder returns null.
	 */
	public static Class getBeanClass() {
		if (cachedBeanClass == null) {
			try {
				// On failure the field stays null, so every later call tries the load again.
				cachedBeanClass = Class.forName(getBeanClassName());
			} catch (ClassNotFoundException exception) {
				// Turns the checked ClassNotFoundException into an unchecked Error that keeps the
				// original message, so getBeanClass needs no throws clause.
				throw new NoClassDefFoundError(exception.getMessage());
			}
		}
		return cachedBeanClass;
	}

	/**
	 * Supplies the one name getBeanClass loads. getBeanDescriptor repeats the same literal instead
	 * of calling this method, so the two must be kept in step.
	 */
	public static String getBeanClassName() {
		return "com.fensaro.services.gui.dataInput.CSINumeric";
	}

	/**
	 * This method returns the bean descriptor.
	 * 
	 * @return The bean descriptor associated with this object
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Stays null if the class cannot be loaded. The empty catch below returns that null
		// without calling handleException.
		BeanDescriptor aDescriptor = null;
		try {
			// Uses the same cachedBeanClass field as getBeanClass, so whichever method runs first
			// loads the class for both.
			aDescriptor = new BeanDescriptor(cachedBeanClass != null ? cachedBeanClass : (cachedBeanClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumeric")));
			// The display name and the short description are both the fully qualified class name.
			aDescriptor.setDisplayName("com.fensaro.services.gui.dataInput.CSINumeric");
			aDescriptor.setShortDescription("com.fensaro.services.gui.dataInput.CSINumeric");
			// Marks the bean as meant for tool use and not to be shown to people in a builder's
			// normal views.
			aDescriptor.setHidden(true);
		} catch (Throwable exception) {
		}
		return aDescriptor;
	}

	/**
	 * Describes the bean's getDado overload that takes an int, with its parameter labelled
	 * "tipoOperacao", and fills element 1 of getMethodDescriptors.
	 */
	public MethodDescriptor getDado_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// int.class is a primitive class literal and needs no Class.forName or cache
				// field, unlike the object parameter types elsewhere in this class.
				Class[] aParameterTypes = new Class[]{int.class};
				aMethod = getBeanClass().getMethod("getDado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				// With count 1 the search can return a one-parameter getDado but not the
				// no-argument getter.
				aMethod = findMethod(getBeanClass(), "getDado", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("tipoOperacao");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes the no-argument getDado as a plain method for element 2 of getMethodDescriptors.
	 * This is separate from the read method held by the dado property descriptor.
	 */
	public MethodDescriptor getDadoMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getDado", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getDado", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * This method returns an array containing the event set descriptors. It
	 * returns null when no descriptor created.
	 * 
	 * @return The array of the event set descriptor(s)
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Exactly two sets: the CSINumeric events at index 0 and the hidden key set at index
			// 1. Each builder catches its own failures and returns null, so an element can be null
			// while the array itself is still returned.
			EventSetDescriptor aDescriptorList[] = new EventSetDescriptor[2];
			aDescriptorList[0] = CSINumericEventSetDescriptor();
			aDescriptorList[1] = keyEventSetDescriptor();
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
		}
		// A null return tells the Introspector to derive event sets from the bean's methods by
		// itself.
		return null;
	}

	/**
	 * Describes the bean's no-argument getMaskINumericFont for element 3 of getMethodDescriptors.
	 * The same getter is the read method of the maskINumericFont property.
	 */
	public MethodDescriptor getMaskINumericFontMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getMaskINumericFont", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getMaskINumericFont", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * This method returns an array containing the method descriptors. It
	 * returns null when no descriptor created.
	 * 
	 * @return The array of the method descriptor(s)
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// The length of 17 must match the slots filled below. Any slot can be null when its
			// builder could not resolve the method.
			MethodDescriptor aDescriptorList[] = new MethodDescriptor[17];
			aDescriptorList[0] = desabilitaMethodDescriptor();
			aDescriptorList[1] = getDado_intMethodDescriptor();
			aDescriptorList[2] = getDadoMethodDescriptor();
			aDescriptorList[3] = getMaskINumericFontMethodDescriptor();
			aDescriptorList[4] = getNumericMethodDescriptor();
			aDescriptorList[5] = getsitCadastroMethodDescriptor();
			aDescriptorList[6] = getSitCampoNoCadastroMethodDescriptor();
			aDescriptorList[7] = getTamanhoMethodDescriptor();
			aDescriptorList[8] = habilitaMethodDescriptor();
			aDescriptorList[9] = limpaMethodDescriptor();
			aDescriptorList[10] = main_javalangString__MethodDescriptor();
			// maskINumericFocusLost is a method of the bean itself that takes a FocusEvent. It is
			// not the maskINumericFocus_focusLost listener method of the CSINumeric event set.
			aDescriptorList[11] = maskINumericFocusLost_javaawteventFocusEventMethodDescriptor();
			aDescriptorList[12] = setMaskINumericFont_javaawtFontMethodDescriptor();
			aDescriptorList[13] = setsitCadastro_intMethodDescriptor();
			aDescriptorList[14] = setTamanho_intMethodDescriptor();
			aDescriptorList[15] = setValor_intMethodDescriptor();
			aDescriptorList[16] = setValorDefault_javalangObjectMethodDescriptor();
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
		}
		// A null return tells the Introspector to list the bean's public methods by its own
		// analysis.
		return null;
	}

	/**
	 * Describes the bean's no-argument getNumeric for element 4 of getMethodDescriptors. It is
	 * also the only accessor of the read-only numeric property.
	 */
	public MethodDescriptor getNumericMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getNumeric", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getNumeric", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * This method returns an array containing the property descriptors. It
	 * returns null when no descriptor created.
	 * 
	 * @return The array of the property descriptor(s)
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Nine properties. Three are read-only (dado, numeric, sitCampoNoCadastro), two are
			// write-only (valorDefault, valor), and the other four have both accessors. Every
			// builder flags its property bound.
			PropertyDescriptor aDescriptorList[] = new PropertyDescriptor[9];
			aDescriptorList[0] = dadoPropertyDescriptor();
			aDescriptorList[1] = maskINumericFontPropertyDescriptor();
			aDescriptorList[2] = numericPropertyDescriptor();
			aDescriptorList[3] = sitCadastroPropertyDescriptor();
			aDescriptorList[4] = sitCampoNoCadastroPropertyDescriptor();
			aDescriptorList[5] = tabOrderPropertyDescriptor();
			aDescriptorList[6] = tamanhoPropertyDescriptor();
			aDescriptorList[7] = valorDefaultPropertyDescriptor();
			aDescriptorList[8] = valorPropertyDescriptor();
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
		}
		// A null return tells the Introspector to derive properties from getter and setter naming
		// patterns.
		return null;
	}

	/**
	 * Describes getsitCadastro for element 5 of getMethodDescriptors. Both lookups compare names
	 * exactly, so the lower-case s must match the bean's declaration.
	 */
	public MethodDescriptor getsitCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Describes the bean's no-argument getSitCampoNoCadastro for element 6 of
	 * getMethodDescriptors.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Describes the bean's no-argument getTamanho for element 7 of getMethodDescriptors. It is
	 * also the read method of the tamanho property.
	 */
	public MethodDescriptor getTamanhoMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("getTamanho", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "getTamanho", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Describes the bean's public no-argument method habilita and fills element 8 of
	 * getMethodDescriptors.
	 */
	public MethodDescriptor habilitaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("habilita", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "habilita", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Receives each failure caught by the descriptor builders and has an empty body. Failures
	 * therefore leave no trace, and only the fallback path taken shows that something went wrong.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Builds the event set "key" for java.awt.event.KeyListener, registered through the bean's
	 * addKeyListener and removeKeyListener. Because getMethod also finds inherited public methods,
	 * these may be declared on a superclass. It fills element 1 of getEventSetDescriptors and is
	 * marked hidden.
	 */
	@SuppressWarnings("unchecked")
	public EventSetDescriptor keyEventSetDescriptor() {
		EventSetDescriptor aDescriptor = null;
		try {
			try {
				// Three KeyListener methods in the order keyTyped, keyReleased, keyPressed. Each
				// slot is null if its builder failed.
				MethodDescriptor eventMethodDescriptors[] = new MethodDescriptor[3];
				eventMethodDescriptors[0] = keykeyTyped_javaawteventKeyEventMethodEventDescriptor();
				eventMethodDescriptors[1] = keykeyReleased_javaawteventKeyEventMethodEventDescriptor();
				eventMethodDescriptors[2] = keykeyPressed_javaawteventKeyEventMethodEventDescriptor();
				Method aMethod = null;
				try {
					Class[] anAddMethodParameterTypes = new Class[]{
							cachedKeyListenerClass != null ? cachedKeyListenerClass
									: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener"))};
					// Unlike the CSINumeric set, the parameter type here is the AWT listener
					// interface cached in cachedKeyListenerClass.
					aMethod = getBeanClass().getMethod("addKeyListener", anAddMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aMethod = findMethod(getBeanClass(), "addKeyListener", 1);
				}
				Method aMethod1 = null;
				try {
					Class[] aRemoveMethodParameterTypes = new Class[]{
							cachedKeyListenerClass != null ? cachedKeyListenerClass
									: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener"))};
					aMethod1 = getBeanClass().getMethod("removeKeyListener", aRemoveMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aMethod1 = findMethod(getBeanClass(), "removeKeyListener", 1);
				}
				aDescriptor = new EventSetDescriptor("key",
						cachedKeyListenerClass != null ? cachedKeyListenerClass
								: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener")), eventMethodDescriptors, aMethod, aMethod1);
			} catch (Throwable exception) {
				handleException(exception);
				// The name-based fallback lists the three methods KeyListener declares and looks
				// them up on that interface.
				aDescriptor = new EventSetDescriptor(getBeanClass(), "key", cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener")), new String[]{"keyPressed", "keyReleased",
						"keyTyped"}, "addKeyListener", "removeKeyListener");
			}
			// Hides the whole set from a builder's normal event list, whichever constructor
			// produced it. A null from both constructors makes this call throw into the outer
			// catch.
			aDescriptor.setHidden(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes KeyListener.keyPressed(KeyEvent) for slot 2 of the hidden key event set. The
	 * parameter is labelled "e" and the descriptor itself is hidden.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// The parameter type is KeyEvent, cached in cachedKeyEventClass, which is the
				// exact signature KeyListener declares.
				Class[] aParameterTypes = new Class[]{
					cachedKeyEventClass != null ? cachedKeyEventClass
							: (cachedKeyEventClass = Class.forName("java.awt.event.KeyEvent"))};
				aMethod = (cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener"))).getMethod("keyPressed",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener")), "keyPressed", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The "key." prefix in the label ties this method to the key event set in a builder's
			// display.
			aDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
			aDescriptor.setHidden(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes KeyListener.keyReleased(KeyEvent) for slot 1 of the hidden key event set, with the
	 * parameter labelled "e".
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedKeyEventClass != null ? cachedKeyEventClass
							: (cachedKeyEventClass = Class.forName("java.awt.event.KeyEvent"))};
				aMethod = (cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener"))).getMethod("keyReleased",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener")), "keyReleased", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
			// Hidden like the set it belongs to.
			aDescriptor.setHidden(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes KeyListener.keyTyped(KeyEvent) for slot 0 of the hidden key event set, with the
	 * parameter labelled "e".
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedKeyEventClass != null ? cachedKeyEventClass
							: (cachedKeyEventClass = Class.forName("java.awt.event.KeyEvent"))};
				aMethod = (cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener"))).getMethod("keyTyped", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedKeyListenerClass != null ? cachedKeyListenerClass
						: (cachedKeyListenerClass = Class.forName("java.awt.event.KeyListener")), "keyTyped", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
			aDescriptor.setHidden(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Although KeyEvent appears in its name, this builder resolves CSINumericListener.keyPressed
	 * with an EventObject parameter. That gives the same content as
	 * CSINumerickeyPressed_javautilEventObjectMethodEventDescriptor, not the KeyListener
	 * descriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keyPressed_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyPressed",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyPressed", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyPressed(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.keyReleased with an EventObject parameter, matching
	 * CSINumerickeyReleased_javautilEventObjectMethodEventDescriptor in content.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keyReleased_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyReleased",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyReleased", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyReleased(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.keyTyped with an EventObject parameter, matching
	 * CSINumerickeyTyped_javautilEventObjectMethodEventDescriptor in content.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor keyTyped_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("keyTyped",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "keyTyped", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyTyped(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the bean's public no-argument method limpa and fills element 9 of
	 * getMethodDescriptors.
	 */
	public MethodDescriptor limpaMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{};
				aMethod = getBeanClass().getMethod("limpa", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "limpa", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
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
	 * Describes the bean's main(String[]) for element 10 of getMethodDescriptors, with the
	 * parameter labelled "args".
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// Class.forName with the binary name "[Ljava.lang.String;" returns the String[]
				// class, which is then cached in cachedStringArrayClass.
				Class[] aParameterTypes = new Class[]{
					cachedStringArrayClass != null ? cachedStringArrayClass
							: (cachedStringArrayClass = Class.forName("[Ljava.lang.String;"))};
				aMethod = getBeanClass().getMethod("main", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("args");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Resolves CSINumericListener.maskINumericFocus_focusGained with an EventObject parameter. It
	 * has the same content as
	 * CSINumericmaskINumericFocus_focusGained_javautilEventObjectMethodEventDescriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericFocus_focusGained_javaawteventFocusEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("maskINumericFocus_focusGained", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericFocus_focusGained",
						1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericFocus_focusGained(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.maskINumericFocus_focusLost with an EventObject parameter. It
	 * has the same content as
	 * CSINumericmaskINumericFocus_focusLost_javautilEventObjectMethodEventDescriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericFocus_focusLost_javaawteventFocusEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("maskINumericFocus_focusLost", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericFocus_focusLost", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericFocus_focusLost(java.awt.event.FocusEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes maskINumericFocusLost(FocusEvent), declared on the bean rather than on the
	 * listener, for element 11 of getMethodDescriptors. Its parameter uses "arg1" as both name and
	 * label.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericFocusLost_javaawteventFocusEventMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				// Loads java.awt.event.FocusEvent once into cachedFocusEventClass; this builder is
				// the only reader of that field.
				Class[] aParameterTypes = new Class[]{
					cachedFocusEventClass != null ? cachedFocusEventClass
							: (cachedFocusEventClass = Class.forName("java.awt.event.FocusEvent"))};
				aMethod = getBeanClass().getMethod("maskINumericFocusLost", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "maskINumericFocusLost", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("arg1");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes the read-write property maskINumericFont, with getMaskINumericFont() as reader and
	 * setMaskINumericFont(Font) as writer, flagged bound. It fills element 1 of
	 * getPropertyDescriptors.
	 */
	@SuppressWarnings("unchecked")
	public PropertyDescriptor maskINumericFontPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getMaskINumericFont", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getMaskINumericFont", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{
						cachedFontClass != null ? cachedFontClass : (cachedFontClass = Class.forName("java.awt.Font"))};
					aSetMethod = getBeanClass().getMethod("setMaskINumericFont", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setMaskINumericFont", 1);
				}
				// This constructor rejects a getter and setter whose types disagree, which sends
				// control to the convention-based fallback below.
				aDescriptor = new PropertyDescriptor("maskINumericFont", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("maskINumericFont", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericKey_keyPressed, resolved with an EventObject
	 * parameter and labelled with KeyEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericKey_keyPressed_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod(
						"maskINumericKey_keyPressed", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericKey_keyPressed", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericKey_keyPressed(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericKey_keyReleased, resolved with an EventObject
	 * parameter and labelled with KeyEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericKey_keyReleased_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod(
						"maskINumericKey_keyReleased", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericKey_keyReleased", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericKey_keyReleased(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericKey_keyTyped, resolved with an EventObject
	 * parameter and labelled with KeyEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericKey_keyTyped_javaawteventKeyEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod(
						"maskINumericKey_keyTyped", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericKey_keyTyped", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericKey_keyTyped(java.awt.event.KeyEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes CSINumericListener.maskINumericText_textValueChanged(EventObject) for slot 5 of
	 * the CSINumeric event set, labelled with java.awt.event.TextEvent.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor maskINumericText_textValueChanged_javaawteventTextEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod(
						"maskINumericText_textValueChanged", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "maskINumericText_textValueChanged",
						1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskINumericText_textValueChanged(java.awt.event.TextEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the read-only property "numeric" with getNumeric() as its only accessor, flagged
	 * bound. It fills element 2 of getPropertyDescriptors.
	 */
	public PropertyDescriptor numericPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getNumeric", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getNumeric", 0);
				}
				Method aSetMethod = null;
				// A null setter makes the property read-only.
				aDescriptor = new PropertyDescriptor("numeric", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("numeric", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.PropertyChange_propertyChange with an EventObject parameter. It
	 * has the same content as
	 * CSINumericPropertyChange_propertyChange_javautilEventObjectMethodEventDescriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor PropertyChange_propertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")))
						.getMethod("PropertyChange_propertyChange", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")),
						"PropertyChange_propertyChange", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("PropertyChange_propertyChange(java.beans.PropertyChangeEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the bean's setMaskINumericFont(Font) for element 12 of getMethodDescriptors. Its
	 * parameter uses "arg1" as both name and label.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor setMaskINumericFont_javaawtFontMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedFontClass != null ? cachedFontClass : (cachedFontClass = Class.forName("java.awt.Font"))};
				aMethod = getBeanClass().getMethod("setMaskINumericFont", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setMaskINumericFont", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("arg1");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes setsitCadastro(int) for element 13 of getMethodDescriptors, with the parameter
	 * labelled "value". The same setter is the write method of the sitCadastro property.
	 */
	public MethodDescriptor setsitCadastro_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{int.class};
				aMethod = getBeanClass().getMethod("setsitCadastro", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("value");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes setTamanho(int) for element 14 of getMethodDescriptors, with the parameter
	 * labelled "param1".
	 */
	public MethodDescriptor setTamanho_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{int.class};
				aMethod = getBeanClass().getMethod("setTamanho", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setTamanho", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("param1");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes setValor(int) for element 15 of getMethodDescriptors, with the parameter labelled
	 * "valor". The same setter is the only accessor of the write-only valor property.
	 */
	public MethodDescriptor setValor_intMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{int.class};
				aMethod = getBeanClass().getMethod("setValor", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setValor", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("valor");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes setValorDefault(Object) for element 16 of getMethodDescriptors, with the parameter
	 * labelled "obj".
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedObjectClass != null ? cachedObjectClass : (cachedObjectClass = Class.forName("java.lang.Object"))};
				aMethod = getBeanClass().getMethod("setValorDefault", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "setValorDefault", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("obj");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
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
	 * Describes the read-write property sitCadastro with getsitCadastro() and setsitCadastro(int),
	 * flagged bound. It fills element 3 of getPropertyDescriptors.
	 */
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getsitCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{int.class};
					aSetMethod = getBeanClass().getMethod("setsitCadastro", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
				}
				aDescriptor = new PropertyDescriptor("sitCadastro", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// The convention-based constructor capitalises the property name, so it looks for
				// getSitCadastro and setSitCadastro rather than the lower-case-s methods resolved
				// above.
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the read-only property sitCampoNoCadastro, whose only accessor is
	 * getSitCampoNoCadastro(), flagged bound. It fills element 4 of getPropertyDescriptors.
	 */
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
				}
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
	 * Describes the read-write property tabOrder with getTabOrder() and setTabOrder(int), flagged
	 * bound, for element 5 of getPropertyDescriptors. Neither accessor has its own entry in
	 * getMethodDescriptors.
	 */
	public PropertyDescriptor tabOrderPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getTabOrder", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getTabOrder", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{int.class};
					aSetMethod = getBeanClass().getMethod("setTabOrder", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setTabOrder", 1);
				}
				aDescriptor = new PropertyDescriptor("tabOrder", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("tabOrder", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the read-write property tamanho with getTamanho() and setTamanho(int), flagged
	 * bound, for element 6 of getPropertyDescriptors.
	 */
	public PropertyDescriptor tamanhoPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[]{};
					aGetMethod = getBeanClass().getMethod("getTamanho", aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getTamanho", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{int.class};
					aSetMethod = getBeanClass().getMethod("setTamanho", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setTamanho", 1);
				}
				aDescriptor = new PropertyDescriptor("tamanho", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("tamanho", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Resolves CSINumericListener.textValueChanged with an EventObject parameter. It has the same
	 * content as CSINumerictextValueChanged_javautilEventObjectMethodEventDescriptor.
	 */
	@SuppressWarnings("unchecked")
	public MethodDescriptor textValueChanged_javaawteventTextEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[]{
					cachedEventObjectClass != null ? cachedEventObjectClass
							: (cachedEventObjectClass = Class.forName("java.util.EventObject"))};
				aMethod = (cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener"))).getMethod("textValueChanged",
						aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aMethod = findMethod(cachedListenerClass != null ? cachedListenerClass
						: (cachedListenerClass = Class.forName("com.fensaro.services.gui.dataInput.CSINumericListener")), "textValueChanged", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor = new ParameterDescriptor();
				aParameterDescriptor.setName("arg1");
				aParameterDescriptor.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("textValueChanged(java.awt.event.TextEvent)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * Describes the write-only property valorDefault, whose only accessor is
	 * setValorDefault(Object), flagged bound. It fills element 7 of getPropertyDescriptors.
	 */
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				// No getter is looked up, so this stays null and the descriptor has no read
				// method.
				Method aGetMethod = null;
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{
						cachedObjectClass != null ? cachedObjectClass
								: (cachedObjectClass = Class.forName("java.lang.Object"))};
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

	/**
	 * Describes the write-only property valor, whose only accessor is setValor(int), flagged
	 * bound. It fills element 8 of getPropertyDescriptors.
	 */
	public PropertyDescriptor valorPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = new Class[]{int.class};
					aSetMethod = getBeanClass().getMethod("setValor", aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setValor", 1);
				}
				// With a null getter, the int parameter of setValor determines the property type.
				aDescriptor = new PropertyDescriptor("valor", aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("valor", getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * CSINumericListener, loaded on first use and shared by the CSINumeric event set builder and
	 * every listener-method builder that targets it.
	 */
	private static Class cachedListenerClass;
	/**
	 * java.util.EventObject, the single parameter type used for each CSINumericListener method
	 * lookup.
	 */
	private static Class cachedEventObjectClass;
	/**
	 * java.awt.event.KeyListener, the listener type of the hidden key event set and the interface
	 * its three method builders search.
	 */
	private static Class cachedKeyListenerClass;
	/**
	 * java.awt.event.KeyEvent, the exact parameter type for the three KeyListener method lookups.
	 */
	private static Class cachedKeyEventClass;
	/**
	 * The String[] class, loaded through its binary name for the main method lookup.
	 */
	private static Class cachedStringArrayClass;
	/**
	 * java.awt.event.FocusEvent, used only for the maskINumericFocusLost lookup on the bean.
	 */
	private static Class cachedFocusEventClass;
	/**
	 * java.awt.Font, shared by the maskINumericFont property builder and the setMaskINumericFont
	 * method builder.
	 */
	private static Class cachedFontClass;
	/**
	 * java.lang.Object, shared by the two setValorDefault lookups.
	 */
	private static Class cachedObjectClass;
}
