/*
 * Describes the JavaBeans event sets of the bean class named by getBeanClassName to the
 * Introspector: five listener event sets (change, focus, key, mouse and mouseMotion), an empty
 * method list and an empty property list. getEventSetDescriptors calls one builder per event set.
 * Each builder first gathers a MethodDescriptor for every listener method from a per-method
 * helper, then resolves the bean's add and remove listener methods by exact signature, using
 * findMethod, which matches only by name and parameter count, if that fails. When anything on that
 * path throws, the builder falls back to the EventSetDescriptor constructor that takes plain
 * method names. The listener, event and bean Class objects are loaded lazily with Class.forName
 * and cached in static fields shared by all these methods; errors caught in the builders go to
 * handleException, whose body is empty, so a descriptor that cannot be built comes back as null.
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
 * SimpleBeanInfo supplies the no-information defaults (no icon, default property and default event
 * index of -1) for every BeanInfo method not overridden here. The Introspector pairs this class
 * with the bean by appending the BeanInfo suffix to the bean's fully qualified class name, so the
 * two must stay in the same package with matching simple names.
 */
public 
class CSIIMaskBeanInfo extends SimpleBeanInfo
{
    /**
     * Builds the "change" event set for ChangeListener and its single listener method
     * stateChanged. The primary path passes explicit Method and MethodDescriptor objects to the
     * EventSetDescriptor constructor. The secondary path starting at the outer catch passes only
     * names and lets the constructor do the lookups. The result is null only when both paths fail.
     */
    public EventSetDescriptor changeEventSetDescriptor(){
        EventSetDescriptor aDescriptor = null;
        try {
            // The listener-method descriptors are built before the add and remove lookups. The
            // helper reports its own failure by returning null, and the array is handed unchanged
            // to the constructor below.
            MethodDescriptor[] eventMethodDescriptors = {
                changestateChanged_comsunjavaswingeventChangeEventMethodEventDescriptor()     };

            // The lookup result stays null until one of the two lookups below succeeds; a null
            // that reaches the constructor makes it throw, which moves control to the name-based
            // path.
            Method anAddMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = changeListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("javax.swing.event.ChangeListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        // Wrapping ClassNotFoundException in NoClassDefFoundError turns it into an
                        // unchecked Error. The enclosing catch of Throwable still intercepts it,
                        // so a missing listener type leads to the findMethod lookup instead of
                        // escaping the method.
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    changeListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // getMethod finds only a public method, declared on the bean or inherited, named
                // addChangeListener whose single parameter is exactly ChangeListener. Any other
                // signature makes it throw NoSuchMethodException, which the catch below turns into
                // the looser search.
                anAddMethod = getBeanClass().getMethod("addChangeListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    // The looser search accepts the first public addChangeListener with exactly
                    // one parameter of any type, or null if there is none. That null is passed on
                    // to the constructor rather than being checked here.
                    anAddMethod = findMethod(getBeanClass(), "addChangeListener", 1);
            }
            // The remove method goes through the same two-step lookup as the add method. The two
            // lookups are independent, so one may come from getMethod and the other from
            // findMethod.
            Method aRemoveMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = changeListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("javax.swing.event.ChangeListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    changeListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                aRemoveMethod = getBeanClass().getMethod("removeChangeListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    aRemoveMethod = findMethod(getBeanClass(), "removeChangeListener", 1);
            }
                // The listener type has normally been cached by the lookups above, so this usually
                // just reads the field. If loading failed both times, it fails again here and the
                // outer catch moves control to the name-based path.
                Class aMethodParam0Class = changeListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("javax.swing.event.ChangeListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    changeListenerClass = aMethodParam0Class;
                }
                // This constructor takes the prepared listener-method descriptors and the already
                // resolved add and remove methods, so nothing is looked up again by name. Any
                // exception from it, including one caused by a null argument, is caught below.
                aDescriptor = new EventSetDescriptor(
                "change",
                aMethodParam0Class,
                eventMethodDescriptors,
                anAddMethod,
                aRemoveMethod);
            }
        catch (java.lang.Throwable exception) {
            // Reached when anything in the primary path throws. Nothing built there is kept: the
            // descriptor is rebuilt from names alone.
            handleException(exception);
             // Only the method names are given here; the constructor resolves them against the
             // listener type and resolves the add and remove names against the bean class itself.
             String[] eventMethodNames = { "stateChanged" };
            try {
                Class aMethodParam0Class = changeListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("javax.swing.event.ChangeListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }        
                    changeListenerClass = aMethodParam0Class;
                }
                // This constructor throws IntrospectionException when the bean class lacks the
                // named add or remove method or the listener type lacks stateChanged. That is
                // caught below, and aDescriptor stays null.
                aDescriptor = new EventSetDescriptor(
                getBeanClass(),
                "change",
                aMethodParam0Class,
                eventMethodNames,
                "addChangeListener",
                "removeChangeListener");
            }
            catch (java.lang.Throwable exception2) {
                handleException(exception2);
            }
        }
        // A null result is not filtered out by getEventSetDescriptors; it ends up as one slot of
        // the returned array.
        return aDescriptor;
    }
    /**
     * Builds the MethodDescriptor for ChangeListener.stateChanged with a single parameter
     * descriptor and a display name. The Method comes from an exact signature lookup, or from
     * findMethod by name and one parameter if that fails. A failure that escapes both attempts is
     * caught by the outermost handler, and the method returns null.
     */
    public MethodDescriptor changestateChanged_comsunjavaswingeventChangeEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    // ChangeEvent is cached in its own field because it is needed only as the
                    // parameter type for the exact lookup; the listener interface itself is cached
                    // separately.
                    Class aParameterClass = changeEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("javax.swing.event.ChangeEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        changeEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                        // The listener interface is loaded through the same cache as in
                        // changeEventSetDescriptor, so both methods share one ChangeListener Class
                        // object once either has loaded it.
                        Class aClass = changeListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("javax.swing.event.ChangeListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            changeListenerClass = aClass;
                        }
                        // The exact lookup runs on the listener interface, not on the bean,
                        // because the descriptor describes the method a listener implements.
                        aMethod = aClass.getMethod("stateChanged", aParameterTypes);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                // This reload sits inside a catch block, not inside an inner try, so a
                // NoClassDefFoundError thrown here goes straight to the outermost catch and the
                // method returns null.
                Class aClass = changeListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("javax.swing.event.ChangeListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    changeListenerClass = aClass;
                }
                // Any single-parameter stateChanged on the listener type is accepted. If none
                // exists, aMethod stays null and the descriptor construction below throws.
                aMethod = findMethod(aClass, "stateChanged", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                // The parameter descriptor carries the programmatic name "arg1" and the display
                // name "e". These are labels for tools only; nothing checks them against the real
                // parameter of the method.
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                // The one-element array matches the one parameter of stateChanged. If construction
                // throws, the catch below retries without parameter information.
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                // Descriptor without parameter descriptors. If this also throws, the outermost
                // catch leaves aDescriptor null, and the display name below is never set.
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Runs after either branch, so both kinds of descriptor get the display name, formed
            // as the event set name, a dot and the listener method signature.
            aDescriptor.setDisplayName("change.stateChanged(javax.swing.event.ChangeEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        // Null here signals failure to changeEventSetDescriptor, which puts the value into its
        // descriptor array unchecked.
        return aDescriptor;
    }

    /**
     * Linear search over aClass.getMethods(), meaning public methods declared on the class or
     * inherited. It returns the first method whose parameter count equals parameterCount and whose
     * name equals methodName. Parameter types are never compared, so when several same-named
     * overloads share that count, the one returned depends on the array order of getMethods, which
     * Java does not specify. For example, findMethod(bean, "addKeyListener", 1) skips an
     * addKeyListener overload with two parameters but accepts one whose single parameter is not a
     * KeyListener. Returns null when nothing matches or when anything throws, including a null
     * aClass.
     */
    public static Method findMethod(Class aClass, String methodName, int parameterCount) {
        try {
            // getMethods returns a fresh array on each call, so nothing is cached between
            // searches.
            Method[] methods = aClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                    // The cheap count check runs first; a method must pass both checks to be
                    // returned.
                    if (method.getParameterTypes().length != parameterCount)
                continue;
            // String.equals is exact and case-sensitive, so "addkeylistener" would not match
            // addKeyListener.
            if (method.getName().equals(methodName))
                    return method;
            }
             
        }
        catch (java.lang.Throwable exception) {}
        // Reached both when the loop ends without a match and after the empty catch, so callers
        // cannot tell the two cases apart.
        return null;
    }


          /**
           * Builds the "focus" event set for FocusListener with two listener methods, focusLost
           * and focusGained. It follows the same primary path and name-based fallback as
           * changeEventSetDescriptor, with focusListenerClass as the shared cache.
           */
          public EventSetDescriptor focusEventSetDescriptor() {
        EventSetDescriptor aDescriptor = null;
        try {
            // The descriptors are listed with focusLost first, while the name-based path below
            // lists focusGained first. The two paths therefore pass the listener methods in
            // different orders.
            MethodDescriptor[] eventMethodDescriptors = {
                focusfocusLost_javaawteventFocusEventMethodEventDescriptor(),
                focusfocusGained_javaawteventFocusEventMethodEventDescriptor()     };

            Method anAddMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = focusListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.FocusListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    focusListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // getMethod also returns public methods the bean inherits, so the bean does not
                // have to declare addFocusListener itself for this exact lookup to succeed.
                anAddMethod = getBeanClass().getMethod("addFocusListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    // Single-parameter search by name; it returns null when the bean has no public
                    // addFocusListener at all.
                    anAddMethod = findMethod(getBeanClass(), "addFocusListener", 1);
            }
            Method aRemoveMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = focusListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.FocusListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    focusListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // The remove lookup runs even if the add lookup returned null; both results reach
                // the constructor, which decides whether the pair is usable.
                aRemoveMethod = getBeanClass().getMethod("removeFocusListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    aRemoveMethod = findMethod(getBeanClass(), "removeFocusListener", 1);
            }
                    // This reload of FocusListener normally reads the cache filled above; if the
                    // class could not be loaded, it throws again and the outer catch takes over.
                    Class aMethodParam0Class = focusListenerClass;
                    if (aMethodParam0Class == null) {
                        try {
                            aMethodParam0Class = Class.forName("java.awt.event.FocusListener");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        focusListenerClass = aMethodParam0Class;
                    }
                    // Combines the two focus method descriptors with the resolved add and remove
                    // methods into the event set named "focus".
                    aDescriptor = new EventSetDescriptor(
                    "focus",
                    aMethodParam0Class,
                    eventMethodDescriptors,
                    anAddMethod,
                    aRemoveMethod);
                     }
        catch (java.lang.Throwable exception) {
                 // Any failure of the primary path, including a null method descriptor or a null
                 // add or remove method, lands here.
                 handleException(exception);
                 // The names must match methods declared on FocusListener, since the constructor
                 // below looks each of them up on that type.
                 String[] eventMethodNames = { "focusGained", "focusLost" };
            try {
                Class aMethodParam0Class = focusListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.FocusListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    focusListenerClass = aMethodParam0Class;
                }
                // The constructor looks up addFocusListener and removeFocusListener on the bean
                // class itself. If either lookup fails, the exception is caught below and the
                // result stays null.
                aDescriptor = new EventSetDescriptor(
                getBeanClass(),
                "focus",
                aMethodParam0Class,
                eventMethodNames,
                "addFocusListener",
                "removeFocusListener");
            }
            catch (java.lang.Throwable exception2) {
                handleException(exception2);
            }
        }
        // Either a descriptor from one of the two paths, or null.
        return aDescriptor;
    }
    /**
     * Builds the descriptor for FocusListener.focusGained(FocusEvent) in the same way as the
     * stateChanged helper. focusEventClass and focusListenerClass are shared with the focusLost
     * helper and the focus event set builder, so whichever runs first loads and caches them.
     */
    public MethodDescriptor focusfocusGained_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    // FocusEvent is needed only to form the exact parameter-type array for
                    // getMethod.
                    Class aParameterClass = focusEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.FocusEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        focusEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                        Class aClass = focusListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.FocusListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            focusListenerClass = aClass;
                        }
                        // Exact lookup on the listener interface; a mismatch sends control to the
                        // name-and-count search in the catch below.
                        aMethod = aClass.getMethod("focusGained", aParameterTypes);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = focusListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.FocusListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    focusListenerClass = aClass;
                }
                // Returns null if FocusListener has no single-parameter focusGained; the
                // construction below then throws and falls through to the simpler descriptor.
                aMethod = findMethod(aClass, "focusGained", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                // The parameter descriptor gives the same labels, "arg1" and "e", as in every
                // other listener-method helper in this class.
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // The display name is the event set name followed by the listener signature, set
            // whichever constructor succeeded.
            aDescriptor.setDisplayName("focus.focusGained(java.awt.event.FocusEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for FocusListener.focusLost(FocusEvent). It differs from the
     * focusGained helper only in the method name used for both lookups and in the display name.
     */
    public MethodDescriptor focusfocusLost_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = focusEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.FocusEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        focusEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                        Class aClass = focusListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.FocusListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            focusListenerClass = aClass;
                        }
                        // If focusLost cannot be found with exactly a FocusEvent parameter, the
                        // catch below retries by name and one parameter.
                        aMethod = aClass.getMethod("focusLost", aParameterTypes);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = focusListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.FocusListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    focusListenerClass = aClass;
                }
                // The catch block reloads FocusListener outside any inner try, so a load failure
                // here ends in the outermost catch and a null result.
                aMethod = findMethod(aClass, "focusLost", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Set only if one of the two descriptor constructions above succeeded; otherwise the
            // outer catch skips this line.
            aDescriptor.setDisplayName("focus.focusLost(java.awt.event.FocusEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }


    /**
     * Offers the BeanInfo of the bean's direct superclass as additional information. The
     * Introspector merges additional BeanInfo objects with this one, and entries from this
     * BeanInfo take precedence on conflicts. Returns null when the bean descriptor cannot be
     * obtained or when introspecting the superclass throws IntrospectionException.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo aSuperClassBeanInfo = null;
        Class aBeanClass;
        try {
            // getBeanDescriptor returns null rather than throwing if the bean class cannot be
            // loaded, so the null check is effectively done by the NullPointerException on the
            // next line and the catch that follows.
            BeanDescriptor aBeanDescriptor = getBeanDescriptor();
            aBeanClass = aBeanDescriptor.getBeanClass();
            // Moves one level up the class hierarchy. Only the direct superclass is introspected
            // here, since the Introspector walks further ancestors itself.
            aBeanClass = aBeanClass.getSuperclass();
        }
        catch (java.lang.Throwable exception) {
            // Returns early without calling handleException, so a failure here is silent even in
            // structure.
            return null;
        }
        try {
            // Introspector.getBeanInfo may itself find and use a BeanInfo class for the superclass
            // by the same naming rule that pairs this class with its bean.
            aSuperClassBeanInfo = Introspector.getBeanInfo(aBeanClass);
        }
        catch (IntrospectionException cantIntrospect) {
        }
            // Wraps the single superclass BeanInfo in a one-element array; an
            // IntrospectionException leaves aSuperClassBeanInfo null and the method returns null.
            if (aSuperClassBeanInfo!=null)
                return new BeanInfo[] { aSuperClassBeanInfo };
        return null;
    }

    /**
     * Static lazy loader for the bean class used by every event-set builder. Unlike
     * getBeanDescriptor, it does not catch the load failure: a missing class surfaces as
     * NoClassDefFoundError in the caller, where the builders' catches of Throwable intercept it.
     */
    public static Class getBeanClass() {
        Class aBeanClass = beanClass;
        // A null cache means the class has not been loaded yet; once stored, later calls skip
        // Class.forName entirely.
        if (aBeanClass == null) {
            try {
                // Class.forName with one argument loads through the class loader of this BeanInfo
                // class, so the bean class must be visible to that loader.
                aBeanClass = Class.forName(getBeanClassName());
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
            // beanClass is the same static field that getBeanDescriptor fills, so whichever of the
            // two runs first does the load for both.
            beanClass = aBeanClass;
        }
        return aBeanClass;
    }

    /**
     * The single source of the bean's fully qualified name for getBeanClass and getBeanDescriptor.
     * Moving or renaming the bean class means changing this string, and this BeanInfo class must
     * move with it to stay paired.
     */
    public static String getBeanClassName() {
        return "com.fensaro.services.gui.dataInput.CSIIMask";
    }

    /**
     * Performs the same lazy, cached load as getBeanClass, but the empty catch around it absorbs
     * every Throwable. A missing bean class therefore yields null here instead of an error, and
     * getAdditionalBeanInfo relies on that null to return null itself.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor aDescriptor = null;
        try {
            Class aBeanClass = beanClass;
            if (aBeanClass == null) {
                try {
                    aBeanClass = Class.forName(getBeanClassName());
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
                beanClass = aBeanClass;
            }
            // The one-argument BeanDescriptor constructor records no customizer class, and the
            // display name defaults to the bean class's simple name.
            aDescriptor = new BeanDescriptor(aBeanClass);
        }
        catch (java.lang.Throwable exception)
        {}
        // Null only when loading the bean class or building the descriptor failed.
        return aDescriptor;
    }

    /**
     * Collects the five event sets in a fixed order: change, focus, key, mouse and mouseMotion.
     * Each builder catches its own failures and may return null, so a returned array has five
     * slots but any slot may be null. The outer catch returns null for the whole list only if
     * something escapes a builder.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // The order of this initializer is the order in which tools see the event sets; no
            // default event index is overridden, so SimpleBeanInfo reports -1 and none is marked
            // as default.
            EventSetDescriptor[] aDescriptorList = {
changeEventSetDescriptor(), focusEventSetDescriptor(), keyEventSetDescriptor(), mouseEventSetDescriptor(), mouseMotionEventSetDescriptor() };
            return aDescriptorList;
        }
        catch (java.lang.Throwable exception) {
        handleException(exception);
        // A null return would make the Introspector fall back to discovering event sets by
        // reflection.
        return null;
    }
    }

    /**
     * Returns an empty but non-null array. Under the BeanInfo contract, null would make the
     * Introspector find public methods by reflection, while an empty array declares that this
     * class contributes none at its own level.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // Adding a MethodDescriptor to this initializer is how a method would be exposed to
            // tools.
            MethodDescriptor[] aDescriptorList = {
              };
            return aDescriptorList;
        }
        catch (java.lang.Throwable exception) {
        handleException(exception);
        return null;
    }
    }
    /**
     * Like getMethodDescriptors, this returns an empty non-null array, so no properties are
     * declared at this level and reflection-based property discovery is not used for it.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Adding a PropertyDescriptor to this initializer is how a property would be exposed
            // to tools.
            PropertyDescriptor[] aDescriptorList = {
};
            return aDescriptorList;
        }
        catch (java.lang.Throwable exception) {
        handleException(exception);
        return null;
    }
    }
     /**
      * Receives every throwable caught in the descriptor builders and does nothing with it.
      * Callers depend only on its returning normally, so the fallback statement that follows each
      * call always runs.
      */
     private void handleException(Throwable exception)
    {}

    /**
     * Builds the "key" event set for KeyListener with three listener methods, following the same
     * primary and name-based paths as the other builders. keyListenerClass is the shared cache for
     * this builder and the three key helpers.
     */
    public EventSetDescriptor keyEventSetDescriptor() {
        EventSetDescriptor aDescriptor = null;
        try {
            // The descriptors are listed as keyReleased, keyTyped, keyPressed, whereas the
            // name-based path lists them alphabetically.
            MethodDescriptor[] eventMethodDescriptors = {
                keykeyReleased_javaawteventKeyEventMethodEventDescriptor(),
                keykeyTyped_javaawteventKeyEventMethodEventDescriptor(),
                keykeyPressed_javaawteventKeyEventMethodEventDescriptor()     };

            Method anAddMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = keyListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Exact lookup for addKeyListener(KeyListener) among the bean's public methods,
                // inherited ones included.
                anAddMethod = getBeanClass().getMethod("addKeyListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    // Falls back to any public addKeyListener with one parameter; null if there is
                    // none.
                    anAddMethod = findMethod(getBeanClass(), "addKeyListener", 1);
            }
            Method aRemoveMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = keyListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Resolved independently of the add method, with the same exact-then-loose order.
                aRemoveMethod = getBeanClass().getMethod("removeKeyListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    aRemoveMethod = findMethod(getBeanClass(), "removeKeyListener", 1);
            }
                    // Reads the KeyListener cache filled above; loading is attempted again only if
                    // every earlier attempt failed, and a second failure goes to the outer catch.
                    Class aMethodParam0Class = keyListenerClass;
                    if (aMethodParam0Class == null) {
                        try {
                            aMethodParam0Class = Class.forName("java.awt.event.KeyListener");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        keyListenerClass = aMethodParam0Class;
                    }
                    // Event set "key" built from the three descriptors and the resolved add and
                    // remove methods.
                    aDescriptor = new EventSetDescriptor(
                    "key",
                    aMethodParam0Class,
                    eventMethodDescriptors,
                    anAddMethod,
                    aRemoveMethod);
                     }
        catch (java.lang.Throwable exception) {
                 handleException(exception);
                    // Each name must exist on KeyListener and, together with the add and remove
                    // names, is checked by the constructor below, which throws if any is missing.
                    String[] eventMethodNames = { "keyPressed", "keyReleased", "keyTyped" };
            try {
                Class aMethodParam0Class = keyListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aMethodParam0Class;
                }
                // A failure here is caught below and leaves the key slot of getEventSetDescriptors
                // null.
                aDescriptor = new EventSetDescriptor(
                getBeanClass(),
                "key",
                aMethodParam0Class,
                eventMethodNames,
                "addKeyListener",
                "removeKeyListener");
            }
            catch (java.lang.Throwable exception2) {
                handleException(exception2);
            }
        }
        // Either the primary result, the name-based result or null.
        return aDescriptor;
    }
    /**
     * Builds the descriptor for KeyListener.keyPressed(KeyEvent), first by exact signature and
     * then by name with one parameter. keyEventClass is shared with the keyReleased and keyTyped
     * helpers.
     */
    public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    // KeyEvent is loaded only to build the parameter-type array; the loose search
                    // in the catch does not need it.
                    Class aParameterClass = keyEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.KeyEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        keyEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                    // Loads KeyListener through the shared cache, so the builder and all three key
                    // helpers end up using the same Class object.
                    Class aClass = keyListenerClass;
                    if (aClass == null) {
                        try {
                            aClass = Class.forName("java.awt.event.KeyListener");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        keyListenerClass = aClass;
                    }
                    // A failure here, including a KeyEvent or KeyListener load error, is handled
                    // by the catch below.
                    aMethod = aClass.getMethod("keyPressed", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = keyListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aClass;
                }
                // May return null, in which case the descriptor constructions below throw and the
                // method returns null.
                aMethod = findMethod(aClass, "keyPressed", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                // The parameter labels "arg1" and "e" are identical across all listener-method
                // helpers; change them in each helper to keep tools consistent.
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // The display name follows the pattern event set name, dot, listener signature.
            aDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for KeyListener.keyReleased(KeyEvent) with the same two-step lookup
     * and the same parameter labels as the keyPressed helper.
     */
    public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = keyEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.KeyEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        keyEventClass = aParameterClass;
                    }
                    // The KeyEvent parameter type is fixed before the listener type is loaded; a
                    // failure at either step goes to the catch below.
                    aParameterTypes[0] = aParameterClass;
                        Class aClass = keyListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.KeyListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            keyListenerClass = aClass;
                        }
                        // Exact signature lookup; any throwable moves to the name-and-count
                        // search.
                        aMethod = aClass.getMethod("keyReleased", aParameterTypes);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = keyListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aClass;
                }
                // Accepts the first single-parameter keyReleased on KeyListener; parameter types
                // are not compared.
                aMethod = findMethod(aClass, "keyReleased", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Skipped when neither descriptor constructor succeeded, because control has already
            // passed to the outer catch.
            aDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for KeyListener.keyTyped(KeyEvent), parallel to the other two key
     * helpers except for the method name and the display name.
     */
    public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = keyEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.KeyEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        keyEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                        Class aClass = keyListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.KeyListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            keyListenerClass = aClass;
                        }
                        // The exact lookup needs both cached classes; keyEventClass may already be
                        // set by the keyPressed or keyReleased helper.
                        aMethod = aClass.getMethod("keyTyped", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = keyListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    keyListenerClass = aClass;
                }
                // Loose search by name and one parameter on KeyListener, reached only after the
                // exact lookup failed.
                aMethod = findMethod(aClass, "keyTyped", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // The display name is set on whichever descriptor the two construction attempts
            // produced.
            aDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the "mouse" event set for MouseListener with five listener methods, using the same
     * primary path and name-based fallback as the other builders. mouseListenerClass caches the
     * listener type for this builder and its five helpers.
     */
    public EventSetDescriptor mouseEventSetDescriptor() {
        EventSetDescriptor aDescriptor = null;
        try {
            // Five descriptors, each built by its own helper. A null from any helper makes the
            // constructor below throw, and control moves to the name-based path.
            MethodDescriptor[] eventMethodDescriptors = {
                mousemousePressed_javaawteventMouseEventMethodEventDescriptor(),
                mousemouseEntered_javaawteventMouseEventMethodEventDescriptor(),
                mousemouseExited_javaawteventMouseEventMethodEventDescriptor(),
                mousemouseReleased_javaawteventMouseEventMethodEventDescriptor(),
                mousemouseClicked_javaawteventMouseEventMethodEventDescriptor()     };

            Method anAddMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = mouseListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Exact lookup of addMouseListener(MouseListener) on the bean class, including
                // inherited public methods.
                anAddMethod = getBeanClass().getMethod("addMouseListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    // Name-and-count fallback; it may pick any single-parameter addMouseListener,
                    // or return null.
                    anAddMethod = findMethod(getBeanClass(), "addMouseListener", 1);
            }
            Method aRemoveMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = mouseListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Resolved like the add method; a null result here also sends the primary path
                // into the catch via the constructor.
                aRemoveMethod = getBeanClass().getMethod("removeMouseListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    aRemoveMethod = findMethod(getBeanClass(), "removeMouseListener", 1);
            }
                    Class aMethodParam0Class = mouseListenerClass;
                    if (aMethodParam0Class == null) {
                        try {
                            aMethodParam0Class = Class.forName("java.awt.event.MouseListener");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseListenerClass = aMethodParam0Class;
                    }
                    // Event set "mouse" built from the five descriptors and the resolved add and
                    // remove methods.
                    aDescriptor = new EventSetDescriptor(
                    "mouse",
                    aMethodParam0Class,
                    eventMethodDescriptors,
                    anAddMethod,
                    aRemoveMethod);
                     }
        catch (java.lang.Throwable exception) {
                 handleException(exception);
                    // The names are listed alphabetically, unlike the descriptor array above; each
                    // must exist on MouseListener for the constructor below to succeed.
                    String[] eventMethodNames = { "mouseClicked", "mouseEntered", "mouseExited", "mousePressed", "mouseReleased" };
            try {
                Class aMethodParam0Class = mouseListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }                     
                    mouseListenerClass = aMethodParam0Class;
                }
                // Throws IntrospectionException if any of the five names or the add or remove name
                // is missing, which leaves the mouse slot null.
                aDescriptor = new EventSetDescriptor(
                getBeanClass(),
                "mouse",
                aMethodParam0Class,
                eventMethodNames,
                "addMouseListener",
                "removeMouseListener");
            }
            catch (java.lang.Throwable exception2) {
                handleException(exception2);
            }
        }
        return aDescriptor;
    }
    /**
     * Builds the descriptor for MouseListener.mousePressed(MouseEvent). mouseEventClass is shared
     * by all five mouse helpers and both mouseMotion helpers, so the first of them to run loads
     * MouseEvent for all.
     */
    public MethodDescriptor mousemousePressed_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    // MouseEvent serves as the parameter type for both MouseListener and
                    // MouseMotionListener methods, hence one cache for both builders.
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
 // MouseListener comes through the cache shared with mouseEventSetDescriptor.
 Class aClass = mouseListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseListenerClass = aClass;
                        }
                        // Exact signature lookup on MouseListener; on failure, the catch below
                        // searches by name and one parameter.
                        aMethod = aClass.getMethod("mousePressed", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aClass;
                }
                // Returns the first single-parameter mousePressed, or null if none exists.
                aMethod = findMethod(aClass, "mousePressed", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Display name in the form event set name, dot, listener signature, set only on
            // success.
            aDescriptor.setDisplayName("mouse.mousePressed(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for MouseListener.mouseEntered(MouseEvent), following the mousePressed
     * helper step for step.
     */
    public MethodDescriptor mousemouseEntered_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;

                        Class aClass = mouseListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseListenerClass = aClass;
                        }
                        // Exact lookup by name and MouseEvent parameter; failures move to the
                        // loose search.
                        aMethod = aClass.getMethod("mouseEntered", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aClass;
                }
                // Loose search used only when the exact lookup threw.
                aMethod = findMethod(aClass, "mouseEntered", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Not reached if both descriptor constructions threw; the method then returns null.
            aDescriptor.setDisplayName("mouse.mouseEntered(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }


    /**
     * Builds the descriptor for MouseListener.mouseExited(MouseEvent) in the same way as the other
     * mouse helpers.
     */
    public MethodDescriptor mousemouseExited_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
                        Class aClass = mouseListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseListenerClass = aClass;
                        }
                        // Exact lookup; the catch below repeats the listener load outside an inner
                        // try, so a load failure there ends the method with null.
                        aMethod = aClass.getMethod("mouseExited", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aClass;
                }
                // Name and parameter count only, as in every fallback of this class.
                aMethod = findMethod(aClass, "mouseExited", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Applied to whichever descriptor was built.
            aDescriptor.setDisplayName("mouse.mouseExited(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for MouseListener.mouseReleased(MouseEvent), matching the other mouse
     * helpers apart from the method name.
     */
    public MethodDescriptor mousemouseReleased_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
                        Class aClass = mouseListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseListenerClass = aClass;
                        }
                        // Exact lookup of mouseReleased taking a MouseEvent.
                        aMethod = aClass.getMethod("mouseReleased", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aClass;
                }
                // Fallback used only after the exact lookup failed; its null result is not checked
                // here.
                aMethod = findMethod(aClass, "mouseReleased", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Display name set after either constructor branch.
            aDescriptor.setDisplayName("mouse.mouseReleased(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for MouseListener.mouseClicked(MouseEvent), the last of the five
     * helpers called by mouseEventSetDescriptor.
     */
    public MethodDescriptor mousemouseClicked_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
                        Class aClass = mouseListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseListenerClass = aClass;
                        }
                        // Exact signature lookup on the cached MouseListener type.
                        aMethod = aClass.getMethod("mouseClicked", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseListenerClass = aClass;
                }
                // Loose search; any single-parameter mouseClicked is accepted.
                aMethod = findMethod(aClass, "mouseClicked", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Runs only when a descriptor exists; otherwise the outer catch has already taken
            // over.
            aDescriptor.setDisplayName("mouse.mouseClicked(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }
    /**
     * Builds the "mouseMotion" event set for MouseMotionListener with mouseDragged and mouseMoved,
     * using the same two paths as the other builders. Its listener cache is
     * mouseMotionListenerClass, while the event type cache mouseEventClass is shared with the
     * mouse helpers.
     */
    public EventSetDescriptor mouseMotionEventSetDescriptor() {
        EventSetDescriptor aDescriptor = null;
        try {
            // Descriptors listed as mouseDragged then mouseMoved, the same order the name-based
            // path uses.
            MethodDescriptor[] eventMethodDescriptors = {
                mouseMotionmouseDragged_javaawteventMouseEventMethodEventDescriptor(),
                mouseMotionmouseMoved_javaawteventMouseEventMethodEventDescriptor()     };

            Method anAddMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                // MouseMotionListener has its own cache, separate from MouseListener, because the
                // two are distinct interfaces.
                Class aMethodParam0Class = mouseMotionListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseMotionListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseMotionListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Exact lookup of addMouseMotionListener(MouseMotionListener), falling back to the
                // name-and-count search in the catch below.
                anAddMethod = getBeanClass().getMethod("addMouseMotionListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    anAddMethod = findMethod(getBeanClass(), "addMouseMotionListener", 1);
            }
            Method aRemoveMethod = null;
            try {
                Class[] aMethodParams = new Class[1];
                Class aMethodParam0Class = mouseMotionListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseMotionListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseMotionListenerClass = aMethodParam0Class;
                }
                aMethodParams[0] = aMethodParam0Class;
                // Resolved with the same exact-then-loose order as the add method.
                aRemoveMethod = getBeanClass().getMethod("removeMouseMotionListener", aMethodParams);
            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                    aRemoveMethod = findMethod(getBeanClass(), "removeMouseMotionListener", 1);
            }
                    Class aMethodParam0Class = mouseMotionListenerClass;
                    if (aMethodParam0Class == null) {
                        try {
                            aMethodParam0Class = Class.forName("java.awt.event.MouseMotionListener");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseMotionListenerClass = aMethodParam0Class;
                    }
                    // Event set "mouseMotion" built from the two descriptors and the resolved add
                    // and remove methods.
                    aDescriptor = new EventSetDescriptor(
                    "mouseMotion",
                    aMethodParam0Class,
                    eventMethodDescriptors,
                    anAddMethod,
                    aRemoveMethod);
                     }
        catch (java.lang.Throwable exception) {
                 handleException(exception);
                    // Both names must exist on MouseMotionListener for the name-based constructor
                    // below to succeed.
                    String[] eventMethodNames = { "mouseDragged", "mouseMoved" };
            try {
                Class aMethodParam0Class = mouseMotionListenerClass;
                if (aMethodParam0Class == null) {
                    try {
                        aMethodParam0Class = Class.forName("java.awt.event.MouseMotionListener");
                        
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseMotionListenerClass = aMethodParam0Class;
                }
                // Looks up all named methods itself; an IntrospectionException is caught below and
                // leaves the result null.
                aDescriptor = new EventSetDescriptor(
                getBeanClass(),
                "mouseMotion",
                aMethodParam0Class,
                eventMethodNames,
                "addMouseMotionListener",
                "removeMouseMotionListener");
            }
            catch (java.lang.Throwable exception2) {
                handleException(exception2);
            }
        }
        // This value fills the last slot of the array built by getEventSetDescriptors.
        return aDescriptor;
    }

    /**
     * Builds the descriptor for MouseMotionListener.mouseDragged(MouseEvent), the same way as the
     * MouseListener helpers but against the motion listener type.
     */
    public MethodDescriptor mouseMotionmouseDragged_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    // Reads the MouseEvent cache shared with the MouseListener helpers, which may
                    // already have filled it.
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
                        // The motion listener type, cached separately from MouseListener.
                        Class aClass = mouseMotionListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseMotionListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseMotionListenerClass = aClass;
                        }
                        // Exact lookup on MouseMotionListener; a failure moves to the loose search
                        // below.
                        aMethod = aClass.getMethod("mouseDragged", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseMotionListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseMotionListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseMotionListenerClass = aClass;
                }
                // Any single-parameter mouseDragged qualifies; null if there is none.
                aMethod = findMethod(aClass, "mouseDragged", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Display name prefixed with "mouseMotion", the event set name used by the builder.
            aDescriptor.setDisplayName("mouseMotion.mouseDragged(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }

    /**
     * Builds the descriptor for MouseMotionListener.mouseMoved(MouseEvent), identical in flow to
     * the mouseDragged helper.
     */
    public MethodDescriptor mouseMotionmouseMoved_javaawteventMouseEventMethodEventDescriptor() {
        MethodDescriptor aDescriptor = null;
        try {
            Method aMethod = null;
            try {
                Class[] aParameterTypes = new Class[1];
                    Class aParameterClass = mouseEventClass;
                    if (aParameterClass == null) {
                        try {
                            aParameterClass = Class.forName("java.awt.event.MouseEvent");
                        } catch (java.lang.ClassNotFoundException e) {
                            throw new java.lang.NoClassDefFoundError(e.getMessage());
                        }
                        mouseEventClass = aParameterClass;
                    }
                    aParameterTypes[0] = aParameterClass;
                        Class aClass = mouseMotionListenerClass;
                        if (aClass == null) {
                            try {
                                aClass = Class.forName("java.awt.event.MouseMotionListener");
                            } catch (java.lang.ClassNotFoundException e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            mouseMotionListenerClass = aClass;
                        }
                        // Exact signature lookup of mouseMoved taking a MouseEvent.
                        aMethod = aClass.getMethod("mouseMoved", aParameterTypes);

            }
            catch (java.lang.Throwable exception) {
                handleException(exception);
                Class aClass = mouseMotionListenerClass;
                if (aClass == null) {
                    try {
                        aClass = Class.forName("java.awt.event.MouseMotionListener");
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                    mouseMotionListenerClass = aClass;
                }
                // Name-and-count fallback after a failed exact lookup.
                aMethod = findMethod(aClass, "mouseMoved", 1);
            }
            try {
                ParameterDescriptor[] aParameterDescriptorList = new ParameterDescriptor[1];
                ParameterDescriptor aParameterDescriptor0 = new ParameterDescriptor();
                aParameterDescriptor0.setName("arg1");
                aParameterDescriptor0.setDisplayName("e");
                aParameterDescriptorList[0] = aParameterDescriptor0;
                aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptorList);
            }
            catch (java.lang.Throwable exception) {
                    handleException(exception);
                aDescriptor = new MethodDescriptor(aMethod);
            }
            // Set only when one of the two descriptor constructions succeeded.
            aDescriptor.setDisplayName("mouseMotion.mouseMoved(java.awt.event.MouseEvent)");
        }
        catch (java.lang.Throwable exception) {
            handleException(exception);
        }
        return aDescriptor;
    }
//  Deklarationen
    
    static  Class       changeListenerClass;
    /**
     * Static caches for loaded Class objects, shared by all instances and methods of this class.
     * Each starts null, is filled on the first successful Class.forName, and is then reused. A
     * failed load stores nothing, so the next lookup tries again.
     */
    static  Class   changeEventClass;
    static  Class       focusListenerClass;
    static  Class   focusEventClass;
    /**
     * Filled by either getBeanClass or getBeanDescriptor, whichever runs first.
     */
    static  Class           beanClass;
    static  Class  keyListenerClass;
    static  Class   keyEventClass;
    static  Class mouseListenerClass;
    static  Class mouseMotionListenerClass;
    /**
     * Shared by the MouseListener and MouseMotionListener helpers, since both listener types take
     * MouseEvent parameters.
     */
    static  Class   mouseEventClass;

}
