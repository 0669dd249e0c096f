/*
 * Describes the CSIText component to JavaBeans introspection. getPropertyDescriptors,
 * getMethodDescriptors and getEventSetDescriptors each fill an array by calling one builder method
 * per slot, getBeanDescriptor names the bean class, and getAdditionalBeanInfo returns the
 * superclass's BeanInfo for merging. The builders share the static Class fields below as a lazily
 * filled cache, along with the static getBeanClass and findMethod helpers, so no call order is
 * needed: the first builder to need a class loads it and later builders reuse it. Every caught
 * Throwable goes to handleException, whose body is empty, so a failure shows only as a null
 * descriptor or a null array slot. Listener-method builders set display names and parameter labels
 * for builder tools, and several are marked hidden.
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
 * BeanInfo for com.fensaro.services.gui.dataInput.CSIText. Every descriptor is built with up to three
 * attempts: an exact getMethod lookup, then findMethod by name and parameter count, then a
 * name-based descriptor constructor. A builder that fails at every step returns null and never
 * throws.
 */
public class CSITextBeanInfo extends SimpleBeanInfo {
	/**
	 * Cache for javax.swing.event.ChangeListener. Like each Class field here it starts null, is
	 * filled by the first builder that needs it through Class.forName, and is read by later
	 * builders. The fields are unsynchronized; two threads that miss at the same moment both store
	 * the Class that forName returns to them.
	 */
	static Class changeListenerClass;
	/**
	 * Cache for javax.swing.event.ChangeEvent, the exact parameter type the two
	 * change.stateChanged builders pass to getMethod.
	 */
	static Class changeEventClass;
	/**
	 * Cache for the CSITextListener interface; the CSIText event set and most listener-method
	 * builders look methods up on it.
	 */
	static Class csiTextListenerClass;
	/**
	 * Cache for java.util.EventObject, the single parameter type used in every exact lookup on
	 * CSITextListener, so getMethod there matches only methods declared with an EventObject
	 * parameter.
	 */
	static Class eventObjectClass;
	/**
	 * Cache for java.awt.event.FocusListener, used by the focus event set and its two hidden
	 * method builders.
	 */
	static Class focusListenerClass;
	/**
	 * Cache for java.awt.event.FocusEvent, the parameter type for the focusGained and focusLost
	 * lookups on FocusListener.
	 */
	static Class focusEventClass;
	/**
	 * Cache for the bean class itself, filled by getBeanClass or getBeanDescriptor, whichever runs
	 * first.
	 */
	static Class csiTextClass;
	static Class unusedClass;
	/**
	 * Cache for java.awt.event.KeyListener, used by the key event set and its three hidden method
	 * builders.
	 */
	static Class keyListenerClass;
	/**
	 * Cache for java.awt.event.KeyEvent, the parameter type for keyPressed, keyReleased and
	 * keyTyped on KeyListener.
	 */
	static Class keyEventClass;
	/**
	 * Cache for the String[] class, the parameter type in the main method lookup.
	 */
	static Class stringArrayClass;
	/**
	 * Cache for java.lang.String, shared by the setValor method descriptor and the valor property.
	 */
	static Class stringClass;
	/**
	 * Cache for java.lang.Object, shared by the setValorDefault method descriptor and the
	 * valorDefault property.
	 */
	static Class objectClass;
	
	//------------------------------------------------------------------------------
	public EventSetDescriptor changeEventSetDescriptor() {
		// Builds the hidden "change" event set, through which CSIText exposes ChangeListener
		// registration. The first attempt hands prebuilt MethodDescriptor and Method objects to
		// the constructor. If any step throws, the catch below rebuilds the set from names alone.
		// setHidden follows both branches. If the fallback constructor also throws, control skips
		// setHidden and null is returned.
		EventSetDescriptor aDescriptor = null;
		try {
			try 
			{
				// Uses the javax-named stateChanged builder. That builder catches its own
				// failures, so a lookup problem puts a null element in this array instead of
				// throwing here.
				MethodDescriptor[] eventMethodDescriptors = 
								{
									changestateChanged_javaxswingeventChangeEventMethodEventDescriptor()
								};
				Method anAddMethod = null;
				try 
				{
					Class[] types = new Class[1];
					// The cache-or-load pattern repeated throughout: read the shared field, and on
					// a miss load the class by name and store it. ClassNotFoundException is
					// rethrown as NoClassDefFoundError so the surrounding catch (Throwable) treats
					// a missing class the same way as a missing method.
					Class type = changeListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("javax.swing.event.ChangeListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						changeListenerClass = type;
					}
					types[0] = type;
					Class[] anAddMethodParameterTypes = types;
					// Exact lookup for a public addChangeListener taking exactly ChangeListener,
					// declared on CSIText or inherited by it.
					anAddMethod = getBeanClass().getMethod("addChangeListener",anAddMethodParameterTypes);
				} catch ( Throwable exception ) {	
					// handleException has an empty body, so the failure is dropped. findMethod
					// then retries by name and argument count and accepts any public one-argument
					// addChangeListener, whatever its parameter type; it returns null when none
					// exists.
					handleException(exception);
					anAddMethod = findMethod(getBeanClass(),"addChangeListener",1);
				}
				Method aRemoveMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = changeListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("javax.swing.event.ChangeListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						changeListenerClass = type;
					}
					types[0] = type;
					Class[] aRemoveMethodParameterTypes = types;
					// The same two-step lookup for the matching remove method. The add and remove
					// lookups succeed or fail independently of each other.
					aRemoveMethod = getBeanClass().getMethod("removeChangeListener",aRemoveMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(),"removeChangeListener",1);
				}
				// Resolved again because the type variables above are local to their try blocks.
				// By this point the cache is normally filled, so this is just a field read.
				Class type = changeListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = type;
				}
				// Named "change", the same prefix the stateChanged descriptor repeats in its
				// display name.
				aDescriptor = new EventSetDescriptor("change",type,eventMethodDescriptors,anAddMethod,aRemoveMethod);
			} catch ( Throwable exception ) {
				// Reached on any Throwable from the block above, including one thrown inside the
				// constructor.
				handleException(exception);
				// Only the method names are needed here. The name-based constructor looks up
				// stateChanged on the listener type, and addChangeListener and
				// removeChangeListener on the bean class, by itself.
				String[] eventMethodNames = {
									"stateChanged"
								};

				Class beanClass = getBeanClass();
				Class type = changeListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = type;
				}
				// java.beans throws IntrospectionException from this constructor when a named
				// method is missing. That exception reaches the outer catch, and null is returned.
				aDescriptor = new EventSetDescriptor(beanClass,"change",type,eventMethodNames,"addChangeListener","removeChangeListener");
			} 
			// Hides the set from a builder tool's ordinary views, whichever branch produced the
			// descriptor.
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		} 
		// Null only when both constructors threw, or when the listener type could not be loaded.
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor changestateChanged_comsunjavaswingeventChangeEventMethodEventDescriptor() {
		// Describes ChangeListener.stateChanged(ChangeEvent) as a hidden member of the "change"
		// set. Its steps match the javax-named builder that follows, step for step.
		// changeEventSetDescriptor calls the javax-named one.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				// ChangeEvent is loaded first so the exact lookup can require
				// stateChanged(ChangeEvent) precisely.
				Class type = changeEventClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = changeListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = listenerType;
				}
				// Looked up on the listener interface rather than on the bean, because the
				// descriptor names the callback that a listener implements.
				aMethod = listenerType.getMethod("stateChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				// Fallback by name and count on ChangeListener. From here on the parameter type is
				// no longer checked.
				Class type = changeListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = type;
				}
				aMethod = findMethod(type,"stateChanged",1);
			}
			try {
				// arg1 is the programmatic parameter name; "e" is the name tools show for it.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				// Second attempt, without parameter metadata. If it also throws, aDescriptor stays
				// null, setDisplayName is skipped and the outer catch returns null.
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The display name puts the event set name "change" in front of the full signature,
			// the same pattern the focus and key listener builders use.
			aDescriptor.setDisplayName("change.stateChanged(javax.swing.event.ChangeEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor changestateChanged_javaxswingeventChangeEventMethodEventDescriptor() {
		// Describes ChangeListener.stateChanged(ChangeEvent) for the array in
		// changeEventSetDescriptor. It tries an exact lookup with ChangeEvent, falls back to
		// findMethod, labels its one parameter "e", sets display name change.stateChanged(...) and
		// marks the descriptor hidden.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = changeEventClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				// changeEventSetDescriptor builds its array before its add and remove lookups. So
				// when the cache is empty, this is where ChangeListener gets loaded and stored for
				// those lookups.
				Class listenerType = changeListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("stateChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				// handleException discards the failure; findMethod then takes the first public
				// one-argument stateChanged that ChangeListener exposes.
				handleException(exception);
				Class type = changeListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("javax.swing.event.ChangeListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					changeListenerClass = type;
				}
				aMethod = findMethod(type,"stateChanged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				// The parameter descriptor only adds naming; the Method alone still fixes the
				// signature.
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("change.stateChanged(javax.swing.event.ChangeEvent)");
			// Hidden, like the set that contains it.
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public EventSetDescriptor CSITextEventSetDescriptor() {
		// Builds the "CSIText" event set for CSITextListener. Of the four sets returned by
		// getEventSetDescriptors, this is the only one left visible, and it gets no display name
		// or short description, so tools list it under its programmatic name. The primary and
		// fallback paths have the same shape as the change set, with addCSITextListener and
		// removeCSITextListener as the registration methods.
		EventSetDescriptor aDescriptor = null;
		try {
			try 
			{
				// Eleven descriptors in this order, covering ten distinct listener methods. The
				// first and sixth entries both resolve maskITextKey_keyReleased; the first is
				// marked hidden and the sixth stays visible. A builder that fails contributes a
				// null element.
				MethodDescriptor[] eventMethodDescriptors = 
								{
									CSITextmaskITextKey_keyReleased_javautilEventObjectMethodEventDescriptor(),
									CSITextstateChanged_javautilEventObjectMethodEventDescriptor(),
									CSITextfocusLost_javautilEventObjectMethodEventDescriptor(),
									CSITextmaskITextKey_keyTyped_javautilEventObjectMethodEventDescriptor(),
									CSITextfocusGained_javautilEventObjectMethodEventDescriptor(),
									maskITextKey_keyReleased_javaawteventKeyEventMethodEventDescriptor(),
									CSITextkeyTyped_javautilEventObjectMethodEventDescriptor(),
									CSITextkeyPressed_javautilEventObjectMethodEventDescriptor(),
									CSITexttextValueChanged_javautilEventObjectMethodEventDescriptor(),
									CSITextkeyReleased_javautilEventObjectMethodEventDescriptor(),
									CSITextmaskITextKey_keyPressed_javautilEventObjectMethodEventDescriptor()
								};
				Method anAddMethod = null;
				try 
				{
					Class[] types = new Class[1];
					// On a first call this is normally already filled, because the CSITextListener
					// builders in the array above load that interface before the add lookup runs.
					Class type = csiTextListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						csiTextListenerClass = type;
					}
					types[0] = type;
					Class[] anAddMethodParameterTypes = types;
					// Exact lookup of addCSITextListener(CSITextListener) on the bean class. On
					// failure, findMethod accepts any public one-argument method with that name.
					anAddMethod = getBeanClass().getMethod("addCSITextListener",anAddMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					anAddMethod = findMethod(getBeanClass(),"addCSITextListener",1);
				}
				Method aRemoveMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = csiTextListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						csiTextListenerClass = type;
					}
					types[0] = type;
					Class[] aRemoveMethodParameterTypes = types;
					// The remove method is resolved separately. The descriptor can therefore end
					// up with a found add method and a null remove method, or the other way round.
					aRemoveMethod = getBeanClass().getMethod("removeCSITextListener",aRemoveMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(),"removeCSITextListener",1);
				}
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// Built from the prepared descriptors; no name-based lookup happens on this path.
				aDescriptor = new EventSetDescriptor("CSIText",type,eventMethodDescriptors,anAddMethod,aRemoveMethod);
			} catch ( Throwable exception ) {
				// The fallback lists nineteen listener method names, nine more than the descriptor
				// array: the seven mouse callbacks, propertyChange, and ocusGained spelled as
				// given. The name-based constructor needs every one of them to exist on
				// CSITextListener. A single absent name makes it throw, and the method returns
				// null.
				handleException(exception);
				String[] eventMethodNames = {
								"mouseDragged",
								"stateChanged",
								"mouseEntered",
								"mousePressed",
								"maskITextKey_keyTyped",
								"maskITextKey_keyPressed",
								"keyReleased",
								"ocusGained",
								"keyTyped",
								"maskITextKey_keyReleased",
								"focusLost",
								"mouseClicked",
								"propertyChange",
								"mouseReleased",
								"keyPressed",
								"mouseExited",
								"mouseMoved",
								"textValueChanged",
								"focusGained"
								};

				Class beanClass = getBeanClass();
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// Searches the bean class for addCSITextListener and removeCSITextListener by
				// name, independently of the Method objects sought above.
				aDescriptor = new EventSetDescriptor(beanClass,"CSIText",type,eventMethodNames,"addCSITextListener","removeCSITextListener");
			} 
		} catch ( Throwable exception ) {
			handleException(exception);
		} 
		// Unlike the other three set builders, nothing runs after construction, so a built
		// descriptor keeps the default visibility.
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextfocusGained_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.focusGained for the CSIText event set. The exact lookup asks
		// for focusGained(java.util.EventObject). A focusGained with any other single parameter
		// type is still picked up by findMethod, which compares only the name and the count. The
		// descriptor stays visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				// The parameter type for the exact lookup comes from the EventObject cache.
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				// Succeeds only when CSITextListener declares or inherits a focusGained that takes
				// exactly EventObject.
				aMethod = listenerType.getMethod("focusGained",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// findMethod scans the listener's public methods for focusGained with one
				// parameter and returns null if there is none.
				aMethod = findMethod(type,"focusGained",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				// newEvent is the parameter label shown by tools; every CSITextListener builder in
				// this class uses this label.
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The display name has no event-set prefix, unlike the hidden change, focus and key
			// listener builders.
			aDescriptor.setDisplayName("focusGained(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextfocusLost_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.focusLost for the CSIText event set by the same route: an
		// EventObject-typed exact lookup, a findMethod fallback by name and one argument, the
		// newEvent label, and a visible descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				// An exact match needs focusLost declared with an EventObject parameter.
				aMethod = listenerType.getMethod("focusLost",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"focusLost",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				// Reached only if the two-argument constructor throws. The plain constructor
				// receives the same Method; if it also throws, the outer catch returns null.
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focusLost(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextkeyPressed_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.keyPressed for the CSIText set. The display name shows a
		// KeyEvent signature, but the exact lookup uses EventObject, so a listener method declared
		// with KeyEvent would be reached through findMethod rather than getMethod.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyPressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// findMethod matches keyPressed with one parameter. If CSITextListener exposed
				// several one-argument keyPressed overloads, whichever one getMethods lists first
				// would be returned.
				aMethod = findMethod(type,"keyPressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Set after construction, so it applies whichever constructor produced the descriptor.
			aDescriptor.setDisplayName("keyPressed(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextkeyReleased_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.keyReleased for the CSIText set: getMethod with an EventObject
		// parameter, then findMethod by name and count, then the newEvent label and a
		// KeyEvent-style display name.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// A fallback that ignores parameter types; null when no public one-argument
				// keyReleased exists.
				aMethod = findMethod(type,"keyReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				// If this also throws, aDescriptor is still null, and the outer catch makes the
				// builder return null.
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyReleased(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextkeyTyped_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.keyTyped for the CSIText set with the same steps:
		// EventObject-typed lookup, findMethod fallback, newEvent label, and a visible descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyTyped",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				// Name-and-count fallback on the CSIText listener interface.
				aMethod = findMethod(type,"keyTyped",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyTyped(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextmaskITextKey_keyPressed_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.maskITextKey_keyPressed for the CSIText set. Unlike the
		// keyReleased and keyTyped variants next to it, this one is not marked hidden, so tools
		// show it.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyPressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyPressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// No setHidden follows, so the descriptor keeps the default visibility.
			aDescriptor.setDisplayName("maskITextKey_keyPressed(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextmaskITextKey_keyReleased_javautilEventObjectMethodEventDescriptor() {
		// Describes maskITextKey_keyReleased as the first, hidden entry in the CSIText set's
		// array. The sixth entry, built by
		// maskITextKey_keyReleased_javaawteventKeyEventMethodEventDescriptor, resolves the same
		// listener method but stays visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextKey_keyReleased(java.awt.event.KeyEvent)");
			// The hidden flag is set after the display name, inside the same try, so it is skipped
			// when no descriptor was built.
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextmaskITextKey_keyTyped_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.maskITextKey_keyTyped for the CSIText set and marks it hidden.
		// A separate visible builder for the same listener method exists further down, but it is
		// not in the set's array.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyTyped",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyTyped",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextKey_keyTyped(java.awt.event.KeyEvent)");
			// Hidden, like the keyReleased variant; the maskITextKey_keyPressed entry is the
			// visible one.
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITextstateChanged_javautilEventObjectMethodEventDescriptor() {
		// Describes the stateChanged declared on CSITextListener, separate from the
		// ChangeListener.stateChanged in the change set. Here the exact lookup uses an EventObject
		// parameter, and the descriptor stays visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				// Looked up on CSITextListener, so this Method and the change set's stateChanged
				// Method belong to different interfaces even though the names match.
				aMethod = listenerType.getMethod("stateChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"stateChanged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("stateChanged(javax.swing.event.ChangeEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor CSITexttextValueChanged_javautilEventObjectMethodEventDescriptor() {
		// Describes CSITextListener.textValueChanged for the CSIText set: EventObject-typed exact
		// lookup, findMethod fallback, newEvent label, and a visible descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("textValueChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"textValueChanged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The display name gives a TextEvent signature; the Method itself comes from the
			// lookup above.
			aDescriptor.setDisplayName("textValueChanged(java.awt.event.TextEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor dadoPropertyDescriptor() {
		// Read-only bound property "dado": the getter is getDado() and the setter stays null. If
		// construction throws, the fallback constructor derives accessor names from the
		// capitalized name, meaning getDado or isDado and setDado, and throws
		// IntrospectionException when no setter exists. So the fallback yields null unless CSIText
		// has a setDado.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					// The empty type array selects the no-argument getDado, not the getDado(int)
					// overload that getDado_intMethodDescriptor describes.
					aGetMethod = getBeanClass().getMethod("getDado",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					// findMethod with a count of 0 keeps the same distinction between the two
					// getDado overloads.
					aGetMethod = findMethod(getBeanClass(),"getDado",0);
				}
				// The null setter is what makes the property read-only on this path.
				Method aSetMethod = null;
				aDescriptor = new PropertyDescriptor("dado",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("dado",getBeanClass());
			}
			// Marks the property bound, which tells tools that changes fire PropertyChangeEvent;
			// nothing in this class checks that CSIText does so.
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor desabilitaMethodDescriptor() {
		// Describes CSIText's public no-argument desabilita method: exact lookup with an empty
		// type array, findMethod with a count of 0 as the fallback, and an empty
		// ParameterDescriptor array because there is nothing to label.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				// A zero-length array asks getMethod for the overload with no parameters.
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("desabilita",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"desabilita",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				// The parameter descriptor array must line up with the method's parameters, which
				// is why it is empty here.
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		// A linear scan of getMethods, which covers the public methods declared on aClass and
		// those it inherits. It returns the first method whose name equals methodName and whose
		// parameter count equals parameterCount, ignoring parameter types. For example, with
		// getDado() and getDado(int) present, a count of 1 skips the first and returns
		// getDado(int). getMethods lists methods in no fixed order, so between two overloads with
		// the same count the winner is not defined.
		try {
			Method[] methods = aClass.getMethods();
			int index = 0;
			while (index < methods.length) {
				Method method = methods[index];
				Class[] parameterTypes = method.getParameterTypes();
				// Both tests must hold; a match on the name alone with the wrong count moves on to
				// the next method.
				if ((parameterTypes.length == parameterCount) && method.getName().equals(methodName)) {
					return method;
				}
				index++;
			}
			return null;
		} catch (Throwable e) {
			return null;
		}
	}
	//------------------------------------------------------------------------------
	public EventSetDescriptor focusEventSetDescriptor() {
		// Builds the hidden "focus" event set for FocusListener, registered through
		// addFocusListener and removeFocusListener. After either branch it sets the display name
		// focusEvents, a short description, and the hidden flag, in that order inside one try.
		EventSetDescriptor aDescriptor = null;
		try {
			try 
			{
				// The descriptor array lists focusLost before focusGained; the fallback name list
				// has them in the opposite order.
				MethodDescriptor[] eventMethodDescriptors = 
								{
									focusfocusLost_javaawteventFocusEventMethodEventDescriptor(),
									focusfocusGained_javaawteventFocusEventMethodEventDescriptor()
								};
				Method anAddMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = focusListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("java.awt.event.FocusListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						focusListenerClass = type;
					}
					types[0] = type;
					Class[] anAddMethodParameterTypes = types;
					// Exact lookup of addFocusListener(FocusListener). The method may be
					// inherited, since getMethod also searches supertypes.
					anAddMethod = getBeanClass().getMethod("addFocusListener",anAddMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					anAddMethod = findMethod(getBeanClass(),"addFocusListener",1);
				}
				Method aRemoveMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = focusListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("java.awt.event.FocusListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						focusListenerClass = type;
					}
					types[0] = type;
					Class[] aRemoveMethodParameterTypes = types;
					aRemoveMethod = getBeanClass().getMethod("removeFocusListener",aRemoveMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					// findMethod fallback for the remove method; any public one-argument
					// removeFocusListener qualifies.
					aRemoveMethod = findMethod(getBeanClass(),"removeFocusListener",1);
				}
				Class type = focusListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = type;
				}
				aDescriptor = new EventSetDescriptor("focus",type,eventMethodDescriptors,anAddMethod,aRemoveMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				String[] eventMethodNames = {
									"focusGained",
									"focusLost"
								};

				Class beanClass = getBeanClass();
				Class type = focusListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = type;
				}
				// The name-based constructor repeats the lookups by itself and throws if any
				// listed name is missing.
				aDescriptor = new EventSetDescriptor(beanClass,"focus",type,eventMethodNames,"addFocusListener","removeFocusListener");
			} 
			// Runs for both branches. If the fallback constructor threw, these three calls are
			// skipped and null is returned.
			aDescriptor.setDisplayName("focusEvents");
			aDescriptor.setShortDescription("All focus events");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		} 
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor focusfocusGained_javaawteventFocusEventMethodEventDescriptor() {
		// Describes FocusListener.focusGained(FocusEvent) for the focus set: an exact lookup on
		// the AWT listener with FocusEvent, a fallback by name and one argument, the parameter
		// label "e", a display name prefixed with "focus.", and the hidden flag.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = focusEventClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = focusListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("focusGained",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = focusListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = type;
				}
				// Fallback on FocusListener rather than on CSITextListener, so this Method differs
				// from the CSIText set's focusGained.
				aMethod = findMethod(type,"focusGained",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// The display and hidden settings share the outer try, so both are skipped when no
			// descriptor was built.
			aDescriptor.setDisplayName("focus.focusGained(java.awt.event.FocusEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor focusfocusLost_javaawteventFocusEventMethodEventDescriptor() {
		// Describes FocusListener.focusLost(FocusEvent) for the focus set, by the same steps as
		// the focusGained builder above: label "e", prefix "focus.", hidden.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = focusEventClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = focusListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("focusLost",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = focusListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.FocusListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					focusListenerClass = type;
				}
				// Name-and-count fallback on FocusListener.
				aMethod = findMethod(type,"focusLost",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focus.focusLost(java.awt.event.FocusEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor focusGained_javaawteventFocusEventMethodEventDescriptor() {
		// Describes CSITextListener.focusGained with the same steps and results as
		// CSITextfocusGained_javautilEventObjectMethodEventDescriptor: an EventObject-typed
		// lookup, a findMethod fallback, the newEvent label, and a visible descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				// The exact lookup requires an EventObject parameter, as in the other
				// CSITextListener builders.
				aMethod = listenerType.getMethod("focusGained",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"focusGained",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focusGained(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor focusLost_javaawteventFocusEventMethodEventDescriptor() {
		// Describes CSITextListener.focusLost with the same steps as
		// CSITextfocusLost_javautilEventObjectMethodEventDescriptor, producing a visible
		// descriptor labeled newEvent.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("focusLost",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"focusLost",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("focusLost(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public BeanInfo[] getAdditionalBeanInfo() {
		// Returns the superclass's BeanInfo as a one-element array, so the Introspector merges
		// inherited properties, methods and events with the ones listed here. Returns null when
		// the bean class cannot be reached through getBeanDescriptor, or when introspecting the
		// superclass throws IntrospectionException.
		Class superClass;
		try {
			// Goes through a fresh BeanDescriptor. If getBeanDescriptor returned null, the
			// resulting NullPointerException lands in this catch and null is returned.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}
		BeanInfo superBeanInfo = null;
		try {
			// Introspecting the superclass uses that class's own BeanInfo if one exists, so its
			// hidden flags and names carry over.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException e) {
		}
		
		// superBeanInfo stays null when the exception above was dropped, and returning null then
		// tells the caller there is nothing to add.
		if (superBeanInfo!= null ) {
			BeanInfo[] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		} else  {
			return null;
		}
		
	}
	//------------------------------------------------------------------------------
	public static Class getBeanClass()
	{
		// Static accessor for CSIText, cached in csiTextClass. Unlike the builders, it does not
		// catch its own NoClassDefFoundError; each caller in this class runs it inside a try that
		// catches Throwable.
		Class type = csiTextClass;
		if( type == null ) {
			try {
				type = Class.forName("com.fensaro.services.gui.dataInput.CSIText");
			} catch ( ClassNotFoundException e ) {
				throw new NoClassDefFoundError( e.getMessage() );
			}
			csiTextClass = type;
		}
		return type;
	}
	//------------------------------------------------------------------------------
	public static String getBeanClassName()
	{
		// Kept equal to the class name that getBeanClass and getBeanDescriptor load, so the three
		// strings change together.
		return "com.fensaro.services.gui.dataInput.CSIText";
	}
	//------------------------------------------------------------------------------
	public BeanDescriptor getBeanDescriptor()
	{
		// Creates a new BeanDescriptor for CSIText on each call, with no customizer class. It
		// fills csiTextClass through its own copy of the cache pattern, and its catch drops
		// failures without calling handleException, returning null.
		BeanDescriptor aDescriptor = null;
		try
		{
			Class type = csiTextClass;
			if( type == null ) {
				try {
					type = Class.forName("com.fensaro.services.gui.dataInput.CSIText");
				} catch ( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
				csiTextClass = type;
			}
			aDescriptor = new BeanDescriptor(type);
		} catch ( Throwable exception ) {
		}
		// Null only when CSIText could not be loaded or the constructor threw;
		// getAdditionalBeanInfo then returns null as well.
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getDado_intMethodDescriptor() {
		// Describes the getDado(int) overload, with its one parameter labeled tipoOperacao.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				// int.class in the type array picks the int overload exactly; a getDado(Integer)
				// would not match here.
				Class[] aParameterTypes = {
								int.class
							};
				aMethod = getBeanClass().getMethod("getDado",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				// A count of 1 keeps this fallback from returning the no-argument getDado
				// described by getDadoMethodDescriptor.
				aMethod = findMethod(getBeanClass(),"getDado",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				// The label exists only for tools; it does not affect which Method is found.
				aParameterDescriptor1.setDisplayName("tipoOperacao");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getDadoMethodDescriptor() {
		// Describes the no-argument getDado, the same Method that dadoPropertyDescriptor uses as
		// the property getter, found by the same two-step lookup.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("getDado",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"getDado",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	} //------------------------------------------------------------------------------
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Returns the change, CSIText, focus and key event sets in that order. Each builder
		// catches its own failures, so a set that cannot be built appears as a null element rather
		// than a null array. The catch here covers only what is thrown while forming the array
		// itself.
		try
		{
			// The change set runs first, so on a cold start it loads ChangeListener; later
			// builders load their own listener types as they go.
			EventSetDescriptor aDescriptorList[] = 
			{
				changeEventSetDescriptor(),
					CSITextEventSetDescriptor(),
					focusEventSetDescriptor(),
					keyEventSetDescriptor()
			};
			return aDescriptorList;
		} catch ( Throwable exception ) {
			handleException(exception);
			return null;
		}
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor[] getMethodDescriptors()
	{
		// Returns fourteen method descriptors for CSIText's own public methods, from desabilita to
		// setValorDefault. Listener callbacks are described through the event sets instead. A
		// builder that fails leaves null in its slot.
		try
		{
			MethodDescriptor aDescriptorList[] = 
			{
				desabilitaMethodDescriptor(),
					getDado_intMethodDescriptor(),
					getDadoMethodDescriptor(),
					getsitCadastroMethodDescriptor(),
					getSitCampoNoCadastroMethodDescriptor(),
					getTamanhoMethodDescriptor(),
					getTextMethodDescriptor(),
					habilitaMethodDescriptor(),
					limpaMethodDescriptor(),
					main_javalangString__MethodDescriptor(),
					setsitCadastro_intMethodDescriptor(),
					setTamanho_intMethodDescriptor(),
					setValor_javalangStringMethodDescriptor(),
					setValorDefault_javalangObjectMethodDescriptor()
			};
			return aDescriptorList;
		} catch ( Throwable exception ) {
			handleException(exception);
			return null;
		}
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Returns the eight property descriptors. As the primary path builds them, three are
		// read-only (dado, sitCampoNoCadastro, text), two are write-only (valorDefault, valor) and
		// three have both accessors (sitCadastro, tabOrder, tamanho). All are marked bound, and a
		// builder that fails leaves null in its slot.
		try
		{
			PropertyDescriptor aDescriptorList[] = 
			{
				dadoPropertyDescriptor(),
					sitCadastroPropertyDescriptor(),
					sitCampoNoCadastroPropertyDescriptor(),
					tabOrderPropertyDescriptor(),
					tamanhoPropertyDescriptor(),
					textPropertyDescriptor(),
					valorDefaultPropertyDescriptor(),
					valorPropertyDescriptor()
			};
			return aDescriptorList;
		} catch ( Throwable exception ) {
			handleException(exception);
			return null;
		}
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getsitCadastroMethodDescriptor() {
		// Describes getsitCadastro, with its lowercase s, as spelled on CSIText. getMethod and
		// findMethod both compare names exactly, so a getSitCadastro spelling would not match.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				// No parameters, so the empty array also serves as the exact-lookup signature.
				aMethod = getBeanClass().getMethod("getsitCadastro",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"getsitCadastro",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
		// Describes the no-argument getSitCampoNoCadastro, which is also the getter of the
		// read-only sitCampoNoCadastro property.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("getSitCampoNoCadastro",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"getSitCampoNoCadastro",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getTamanhoMethodDescriptor() {
		// Describes the no-argument getTamanho, also used as the getter of the tamanho property,
		// by exact lookup first and findMethod with a count of 0 second.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("getTamanho",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"getTamanho",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor getTextMethodDescriptor() {
		// Describes the no-argument getText, the getter of the read-only text property. The lookup
		// searches inherited public methods too, so getText may come from a superclass of CSIText.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("getText",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"getText",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor habilitaMethodDescriptor() {
		// Describes the public no-argument habilita method of CSIText, with an empty parameter
		// descriptor array.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("habilita",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"habilita",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	private void handleException(Throwable exception) {
	}
	//------------------------------------------------------------------------------
	public EventSetDescriptor keyEventSetDescriptor() {
		// Builds the hidden "key" event set for KeyListener, registered through addKeyListener and
		// removeKeyListener. The display name keyEvents and a short description are set after
		// either branch.
		EventSetDescriptor aDescriptor = null;
		try {
			try 
			{
				// The array order is keyReleased, keyPressed, keyTyped; the fallback name list
				// uses keyPressed, keyReleased, keyTyped. Neither order changes which methods are
				// covered.
				MethodDescriptor[] eventMethodDescriptors = 
								{
									keykeyReleased_javaawteventKeyEventMethodEventDescriptor(),
									keykeyPressed_javaawteventKeyEventMethodEventDescriptor(),
									keykeyTyped_javaawteventKeyEventMethodEventDescriptor()
								};
				Method anAddMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = keyListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("java.awt.event.KeyListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						keyListenerClass = type;
					}
					types[0] = type;
					Class[] anAddMethodParameterTypes = types;
					anAddMethod = getBeanClass().getMethod("addKeyListener",anAddMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					anAddMethod = findMethod(getBeanClass(),"addKeyListener",1);
				}
				Method aRemoveMethod = null;
				try 
				{
					Class[] types = new Class[1];
					Class type = keyListenerClass;
					if( type == null ) {
						try {
							type = Class.forName("java.awt.event.KeyListener");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						keyListenerClass = type;
					}
					types[0] = type;
					Class[] aRemoveMethodParameterTypes = types;
					aRemoveMethod = getBeanClass().getMethod("removeKeyListener",aRemoveMethodParameterTypes);
				} catch ( Throwable exception ) {	
					handleException(exception);
					aRemoveMethod = findMethod(getBeanClass(),"removeKeyListener",1);
				}
				Class type = keyListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = type;
				}
				// Named "key", the prefix repeated in the display names of the three KeyListener
				// builders.
				aDescriptor = new EventSetDescriptor("key",type,eventMethodDescriptors,anAddMethod,aRemoveMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				String[] eventMethodNames = {
									"keyPressed",
									"keyReleased",
									"keyTyped"
								};

				Class beanClass = getBeanClass();
				Class type = keyListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = type;
				}
				// The name-based constructor finds keyPressed, keyReleased and keyTyped on
				// KeyListener and the add and remove methods on CSIText by name.
				aDescriptor = new EventSetDescriptor(beanClass,"key",type,eventMethodNames,"addKeyListener","removeKeyListener");
			} 
			// Skipped when the fallback constructor threw, leaving null.
			aDescriptor.setDisplayName("keyEvents");
			aDescriptor.setShortDescription("All key events");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		} 
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
		// Describes KeyListener.keyPressed(KeyEvent) for the key set, labeled "e", prefixed "key."
		// and hidden. Lookup and fallback both run against the AWT listener, not against
		// CSITextListener.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = keyEventClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = keyListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = listenerType;
				}
				// Requires keyPressed with exactly a KeyEvent parameter.
				aMethod = listenerType.getMethod("keyPressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = keyListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = type;
				}
				aMethod = findMethod(type,"keyPressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
		// Describes KeyListener.keyReleased(KeyEvent) for the key set with the same steps:
		// KeyEvent-typed exact lookup, name-and-count fallback, label "e", hidden.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = keyEventClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = keyListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = keyListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = type;
				}
				aMethod = findMethod(type,"keyReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
		// Describes KeyListener.keyTyped(KeyEvent) for the key set, built like the keyPressed and
		// keyReleased builders above it and likewise hidden.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = keyEventClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyEvent");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyEventClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = keyListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyTyped",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = keyListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("java.awt.event.KeyListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					keyListenerClass = type;
				}
				aMethod = findMethod(type,"keyTyped",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("e");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
			aDescriptor.setHidden(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keyPressed_javaawteventKeyEventMethodEventDescriptor() {
		// Describes CSITextListener.keyPressed with the same steps and results as
		// CSITextkeyPressed_javautilEventObjectMethodEventDescriptor: EventObject-typed lookup,
		// findMethod fallback, newEvent label, visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyPressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"keyPressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyPressed(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keyReleased_javaawteventKeyEventMethodEventDescriptor() {
		// Describes CSITextListener.keyReleased by the same steps as the CSITextkeyReleased
		// builder, producing a visible descriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"keyReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyReleased(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor keyTyped_javaawteventKeyEventMethodEventDescriptor() {
		// Describes CSITextListener.keyTyped by the same steps as the CSITextkeyTyped builder,
		// producing a visible descriptor labeled newEvent.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("keyTyped",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"keyTyped",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("keyTyped(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor limpaMethodDescriptor() {
		// Describes CSIText's public no-argument limpa method: exact lookup, findMethod fallback
		// with a count of 0, empty parameter descriptors.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("limpa",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"limpa",0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = 
							{
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		// Describes the main(String[]) method of CSIText. getMethod also returns static methods,
		// so main is found the same way as the instance methods.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = stringArrayClass;
				if( type == null ) {
					try {
						// "[Ljava.lang.String;" is the JVM binary name of String[], which
						// Class.forName accepts for array classes.
						type = Class.forName("[Ljava.lang.String;");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					stringArrayClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				// An exact lookup for main taking exactly String[]; the fallback accepts any
				// public one-argument main.
				aMethod = getBeanClass().getMethod("main",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"main",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("args");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor maskITextFocus_focusLost_javaawteventFocusEventMethodEventDescriptor() {
		// Describes CSITextListener.maskITextFocus_focusLost with an EventObject-typed exact
		// lookup and a findMethod fallback. The descriptor stays visible, and its parameter is
		// labeled newEvent.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextFocus_focusLost",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextFocus_focusLost",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextFocus_focusLost(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor maskITextKey_keyPressed_javaawteventKeyEventMethodEventDescriptor() {
		// The visible descriptor for CSITextListener.maskITextKey_keyPressed, built by the same
		// steps as CSITextmaskITextKey_keyPressed_javautilEventObjectMethodEventDescriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyPressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyPressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextKey_keyPressed(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor maskITextKey_keyReleased_javaawteventKeyEventMethodEventDescriptor() {
		// The visible counterpart of the hidden CSITextmaskITextKey_keyReleased builder. The
		// CSIText event-set array holds both, as its first and sixth entries.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextKey_keyReleased(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor maskITextKey_keyTyped_javaawteventKeyEventMethodEventDescriptor() {
		// The visible counterpart of the hidden CSITextmaskITextKey_keyTyped builder, with the
		// same lookup, label and display name but no hidden flag.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("maskITextKey_keyTyped",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"maskITextKey_keyTyped",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("maskITextKey_keyTyped(java.awt.event.KeyEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseClicked_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseClicked with an EventObject-typed exact lookup and a
		// findMethod fallback. mouseClicked is also one of the names in the CSIText set's fallback
		// list, where the name-based constructor looks it up itself.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseClicked",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseClicked",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseClicked(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseDragged_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseDragged by the usual steps. The name also appears in the
		// CSIText fallback list, so its absence from the listener would make that fallback throw.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseDragged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseDragged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseDragged(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseEntered_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseEntered: an exact lookup with EventObject, then by name
		// with one argument, with a visible descriptor labeled newEvent.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseEntered",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseEntered",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseEntered(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseExited_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseExited by the same steps as the other mouse builders; the
		// display name gives a MouseEvent signature.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseExited",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseExited",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseExited(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseMoved_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseMoved, resolved by exact lookup or by findMethod on the
		// listener interface.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseMoved",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseMoved",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseMoved(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mousePressed_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mousePressed, built like the other CSITextListener method
		// builders and left visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mousePressed",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mousePressed",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mousePressed(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor mouseReleased_javaawteventMouseEventMethodEventDescriptor() {
		// Describes CSITextListener.mouseReleased, the last of the seven mouse builders, with the
		// same lookup, label and visibility.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("mouseReleased",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"mouseReleased",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("mouseReleased(java.awt.event.MouseEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor ocusGained_javaawteventFocusEventMethodEventDescriptor() {
		// Describes the CSITextListener method named ocusGained, spelled as given. Both getMethod
		// and findMethod compare names exactly, so only a method with this spelling matches; the
		// CSIText fallback list uses the same spelling.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("ocusGained",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"ocusGained",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("ocusGained(java.awt.event.FocusEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor propertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
		// Describes a propertyChange method looked up on CSITextListener, not on
		// PropertyChangeListener, with an EventObject parameter. propertyChange is also named in
		// the CSIText fallback list.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("propertyChange",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"propertyChange",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor setsitCadastro_intMethodDescriptor() {
		// Describes setsitCadastro(int), with its parameter labeled value. The same Method serves
		// as the setter of the sitCadastro property.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = {
								int.class
							};
				aMethod = getBeanClass().getMethod("setsitCadastro",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"setsitCadastro",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("value");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor setTamanho_intMethodDescriptor() {
		// Describes setTamanho(int), with its parameter labeled param1; the tamanho property uses
		// the same Method as its setter.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] aParameterTypes = {
								int.class
							};
				aMethod = getBeanClass().getMethod("setTamanho",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"setTamanho",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("param1");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor setValor_javalangStringMethodDescriptor() {
		// Describes setValor(String), with its parameter labeled valor. This is the method the
		// write-only valor property uses as its setter.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = stringClass;
				if( type == null ) {
					try {
						type = Class.forName("java.lang.String");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					stringClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				aMethod = getBeanClass().getMethod("setValor",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"setValor",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("valor");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
		// Describes setValorDefault with its parameter labeled obj. The exact lookup requires a
		// parameter declared as exactly Object; a setValorDefault with a narrower type is found
		// only by findMethod's name-and-count match.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = objectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.lang.Object");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					objectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				// The type array holds Object from the shared cache, also read by
				// valorDefaultPropertyDescriptor.
				aMethod = getBeanClass().getMethod("setValorDefault",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(),"setValorDefault",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("obj");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor sitCadastroPropertyDescriptor() {
		// Bound property sitCadastro, with getter getsitCadastro() and setter setsitCadastro(int).
		// The three-argument constructor also checks that the getter's return type and the
		// setter's parameter type agree, and throws IntrospectionException when they do not.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getsitCadastro",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getsitCadastro",0);
				}
				Method aSetMethod = null;
				try
				{
					Class[] aSetMethodParameterTypes = {
								int.class
							};
					// int.class requires a primitive int parameter, matching the type used by
					// setsitCadastro_intMethodDescriptor.
					aSetMethod = getBeanClass().getMethod("setsitCadastro",aSetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setsitCadastro",1);
				}
				// A getter or setter left null by a failed lookup makes this descriptor read-only
				// or write-only instead of failing.
				aDescriptor = new PropertyDescriptor("sitCadastro",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				// The fallback capitalizes "sitCadastro" to "SitCadastro", so it looks for
				// getSitCadastro or isSitCadastro and setSitCadastro, not the lowercase-s names
				// used above.
				aDescriptor = new PropertyDescriptor("sitCadastro",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
		// Read-only bound property sitCampoNoCadastro, with getter getSitCampoNoCadastro() and no
		// setter.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getSitCampoNoCadastro",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getSitCampoNoCadastro",0);
				}
				Method aSetMethod = null;
				// A null setter makes the property read-only.
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				// The fallback derives getSitCampoNoCadastro and setSitCampoNoCadastro from the
				// name, so it also requires a setter.
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor stateChanged_comsunjavaswingeventChangeEventMethodEventDescriptor() {
		// Describes stateChanged looked up on CSITextListener, not on ChangeListener, with an
		// EventObject parameter, the newEvent label and a visible descriptor, the same steps as
		// CSITextstateChanged_javautilEventObjectMethodEventDescriptor.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("stateChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"stateChanged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("stateChanged(javax.swing.event.ChangeEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor tabOrderPropertyDescriptor() {
		// Bound property tabOrder, read by getTabOrder() and written by setTabOrder(int). The name
		// capitalizes to "TabOrder", so the fallback derives the same getTabOrder and setTabOrder,
		// and both paths describe the same accessors.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getTabOrder",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getTabOrder",0);
				}
				Method aSetMethod = null;
				try
				{
					Class[] aSetMethodParameterTypes = {
								int.class
							};
					aSetMethod = getBeanClass().getMethod("setTabOrder",aSetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setTabOrder",1);
				}
				aDescriptor = new PropertyDescriptor("tabOrder",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				// The name-based fallback; it throws IntrospectionException if either derived
				// accessor is missing.
				aDescriptor = new PropertyDescriptor("tabOrder",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor tamanhoPropertyDescriptor() {
		// Bound property tamanho, with getTamanho() and setTamanho(int). "tamanho" capitalizes to
		// "Tamanho", so the fallback's derived names match the ones looked up above.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getTamanho",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getTamanho",0);
				}
				Method aSetMethod = null;
				try
				{
					Class[] aSetMethodParameterTypes = {
								int.class
							};
					aSetMethod = getBeanClass().getMethod("setTamanho",aSetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setTamanho",1);
				}
				aDescriptor = new PropertyDescriptor("tamanho",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("tamanho",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor textPropertyDescriptor() {
		// Read-only bound property text, with getter getText() and no setter. The fallback would
		// need a setText as well, derived from the capitalized name "Text".
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try
				{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getText",aGetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getText",0);
				}
				Method aSetMethod = null;
				// Passing a null setter makes text read-only on the primary path.
				aDescriptor = new PropertyDescriptor("text",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("text",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public MethodDescriptor textValueChanged_javaawteventTextEventMethodEventDescriptor() {
		// Describes CSITextListener.textValueChanged by the same steps as
		// CSITexttextValueChanged_javautilEventObjectMethodEventDescriptor, labeled newEvent and
		// visible.
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try 
			{
				Class[] types = new Class[1];
				Class type = eventObjectClass;
				if( type == null ) {
					try {
						type = Class.forName("java.util.EventObject");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					eventObjectClass = type;
				}
				types[0] = type;
				Class[] aParameterTypes = types;
				Class listenerType = csiTextListenerClass;
				if( listenerType == null ) {
					try {
						listenerType = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = listenerType;
				}
				aMethod = listenerType.getMethod("textValueChanged",aParameterTypes);
			} catch ( Throwable exception ) {
				handleException(exception);
				Class type = csiTextListenerClass;
				if( type == null ) {
					try {
						type = Class.forName("com.fensaro.services.gui.dataInput.CSITextListener");
					} catch ( ClassNotFoundException e ) {
						throw new NoClassDefFoundError( e.getMessage() );
					}
					csiTextListenerClass = type;
				}
				aMethod = findMethod(type,"textValueChanged",1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = 
							{
								aParameterDescriptor1
							};
				aDescriptor = new MethodDescriptor(aMethod,aParameterDescriptors);
			} 
			catch ( Throwable exception )
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("textValueChanged(java.awt.event.TextEvent)");
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor valorDefaultPropertyDescriptor() {
		// Write-only bound property valorDefault: the getter stays null, and the setter is
		// setValorDefault(Object). The three-argument PropertyDescriptor accepts a null getter
		// when a setter is given. The fallback, by contrast, would also require getValorDefault or
		// isValorDefault.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				Method aSetMethod = null;
				try
				{
					Class[] types = new Class[1];
					Class type = objectClass;
					if( type == null ) {
						try {
							type = Class.forName("java.lang.Object");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						objectClass = type;
					}
					types[0] = type;
					Class[] aSetMethodParameterTypes = types;
					aSetMethod = getBeanClass().getMethod("setValorDefault",aSetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setValorDefault",1);
				}
				// Built with whatever setter the lookup produced; if both lookups failed, the
				// getter and setter are both null.
				aDescriptor = new PropertyDescriptor("valorDefault",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				// Derives names from "ValorDefault" and needs both accessors to exist.
				aDescriptor = new PropertyDescriptor("valorDefault",getBeanClass());
			}
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
	//------------------------------------------------------------------------------
	public PropertyDescriptor valorPropertyDescriptor() {
		// Write-only bound property valor, with the setter setValor(String) and no getter. The
		// setter is found the same way as in setValor_javalangStringMethodDescriptor.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				Method aSetMethod = null;
				try
				{
					Class[] types = new Class[1];
					Class type = stringClass;
					if( type == null ) {
						try {
							type = Class.forName("java.lang.String");
						} catch ( ClassNotFoundException e ) {
							throw new NoClassDefFoundError( e.getMessage() );
						}
						stringClass = type;
					}
					types[0] = type;
					Class[] aSetMethodParameterTypes = types;
					// The String parameter type comes from the shared stringClass cache.
					aSetMethod = getBeanClass().getMethod("setValor",aSetMethodParameterTypes);
				} catch ( Throwable exception ) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setValor",1);
				}
				aDescriptor = new PropertyDescriptor("valor",aGetMethod,aSetMethod);
			} catch ( Throwable exception ) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("valor",getBeanClass());
			}
			// setBound runs for whichever constructor succeeded. If both failed, it is skipped and
			// null is returned.
			aDescriptor.setBound(true);
		} catch ( Throwable exception ) {
			handleException(exception);
		}
		return aDescriptor;
	}
}
