/*
 * Supplies JavaBeans metadata for the class named by getBeanClassName: a bean descriptor, one
 * "key" event set, nine method descriptors, four bound property descriptors, and the superclass's
 * BeanInfo as additional info. Each descriptor builder finds methods by reflection in two steps.
 * It first tries getMethod with the exact signature, then falls back to findMethod, which matches
 * by name and parameter count. Class objects are loaded once and kept in static fields, which the
 * builders share and fill in whatever order they run. Failures go to handleException, whose body
 * is empty, so a failed builder returns null and the arrays may hold null entries.
 */
package com.fensaro.services.gui.dataInput;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * A getter that returns null tells the Introspector to use its own reflection for that feature, as
 * SimpleBeanInfo's defaults do. The overrides below supply explicit descriptors instead.
 */
public class CSIPhoneNumber7BeanInfo extends SimpleBeanInfo {

    /*cached class lookups*/
    static java.lang.Class beanClassCache;
    /**
     * Shared cache for the KeyListener interface, filled on first use. Each key-related builder
     * checks it before calling Class.forName, so the first one to run stores it and the later ones
     * reuse it.
     */
    static java.lang.Class keyListenerClass;
    /**
     * Cache for KeyEvent, filled by the first key listener method descriptor that is built. It is
     * the single parameter type of the three listener callbacks.
     */
    static java.lang.Class keyEventClass;
    /**
     * Cache for the String[] class. It is resolved from its JVM array name so that main's
     * one-parameter signature can be matched exactly.
     */
    static java.lang.Class stringArrayClass;
    static java.lang.Class spareClassCache;
    /**
     * Cache for Object, the exact parameter type that both setValorDefault lookups try first.
     */
    static java.lang.Class objectClass;


    /*find a method in a class*/
    public static java.lang.reflect.Method findMethod(java.lang.Class aClass, java.lang.String methodName, int parameterCount) {
        try {
            // getMethods returns only public methods, inherited ones included, in no fixed order.
            // When two overloads share a name and a parameter count, which one is returned is not
            // determined.
            java.lang.reflect.Method[] methods = aClass.getMethods();
            for (int index = 0; index < methods.length; index++) {
                java.lang.reflect.Method m = methods[index];
                // Only the arity is compared, never the parameter types. For example, a
                // setsitCadastro(Integer) missed by an exact int lookup would still be matched
                // here with count 1.
                if (m.getParameterTypes().length == parameterCount && m.getName().equals(methodName))
                    return m;
            }
        } catch (java.lang.Throwable t) {
        }

        // Reached when nothing matched or when the scan threw, since the catch is empty. Callers
        // get null and pass it straight on to the descriptor constructors.
        return null;
        }

    /*get the beans information of the super class*/
    public BeanInfo[] getAdditionalBeanInfo() {

        java.beans.BeanInfo superBeanInfo = null;
        java.lang.Class superBeanClass = null;
        // The bean class is taken from this BeanInfo's own descriptor. If the bean class cannot
        // load, getBeanDescriptor returns null, the next call throws, and this method returns
        // null.
        try {
            /*the bean descriptor*/
            BeanDescriptor descriptor = this.getBeanDescriptor();

            /*the bean class*/
            superBeanClass = descriptor.getBeanClass();

            /*get the super class*/
            superBeanClass = superBeanClass.getSuperclass();

        } catch (java.lang.Throwable t) {
            /*if exception then return null*/
            return null;
        }

        /*get the super bean information*/
        try {
            // The Introspector analyses the superclass, applying any BeanInfo of its own. An
            // IntrospectionException leaves superBeanInfo null, so the method returns null.
            superBeanInfo = java.beans.Introspector.getBeanInfo(superBeanClass);
        } catch (java.beans.IntrospectionException i) {
        }

        /*return the bean information*/
        if (superBeanInfo != null) {

            // A one-element array. The Introspector combines it with the descriptors this class
            // returns, so inherited properties, events and methods are still reported.
            BeanInfo[] additionalBeanInfo = new BeanInfo[1];
            additionalBeanInfo[0] = superBeanInfo;
            return additionalBeanInfo;
        } /*if super bean is null then return null*/
        else
            return null;
    }

    /*returns the bean class*/
    public static java.lang.Class getBeanClass() {
        java.lang.Class beanClass;

        // Lazy load: the first call resolves the name with Class.forName and stores the result in
        // beanClassCache. Later calls return the cached Class without a lookup.
        beanClass = beanClassCache;
        if (beanClass == null) {
            try {
                /*get the bean class*/
                beanClassCache = beanClass = Class.forName(getBeanClassName());
            } catch (java.lang.ClassNotFoundException exc) {
                // The checked ClassNotFoundException is rethrown as an unchecked
                // NoClassDefFoundError. The descriptor builders catch it in their Throwable
                // handlers, but direct callers of getBeanClass receive it.
                throw new java.lang.NoClassDefFoundError(exc.getMessage());
            }
        }
        return beanClass;
    }

    /*get the bean class name*/
    public static String getBeanClassName() {
        // The only place the bean's fully qualified name is held. getBeanClass and
        // getBeanDescriptor both load the class from this string, so renaming the bean class
        // requires changing it here too.
        return "com.fensaro.services.gui.dataInput.CSIPhoneNumber7";
    }

    /*get the bean information*/
    public java.beans.BeanDescriptor getBeanDescriptor() {

        // Stays null unless the bean class loads and the descriptor is constructed.
        java.beans.BeanDescriptor itsComputedBeanDescriptor = null;
        try {

            java.lang.Class beanClass;

            /*get the bean class*/
            beanClass = beanClassCache;
            // The same lazy-cache step as getBeanClass, repeated inline. Both methods share
            // beanClassCache, so whichever runs first does the load.
            if (beanClass == null) {
                try {
                    /*Get the bean class*/
                    beanClassCache = beanClass = Class.forName(getBeanClassName());
                } catch (java.lang.ClassNotFoundException exc) {
                    throw new java.lang.NoClassDefFoundError(exc.getMessage());
                }

            }

            /*the bean descriptor*/
            itsComputedBeanDescriptor = new java.beans.BeanDescriptor(beanClass);

        } catch (java.lang.Throwable exc) {
        }

        // Null when anything failed, because the outer catch also swallows the
        // NoClassDefFoundError thrown above. getAdditionalBeanInfo depends on that null to return
        // early.
        return itsComputedBeanDescriptor;
    }

    /*get the event set descriptors*/
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // The array is built even when keyEventSetDescriptor returns null. Callers can
            // therefore get a one-element array holding null rather than a null array.
            java.beans.EventSetDescriptor[] itsComputedEventSetDescriptorList = { keyEventSetDescriptor() };
            return itsComputedEventSetDescriptorList;
        } catch (java.lang.Throwable exc) {
            // handleException discards the throwable, so control falls through to return null, and
            // the Introspector then finds events by itself.
            handleException(exc);
        }
        return null;
    }

    /*get the method descriptor*/
    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        try {
            // Nine descriptors in a fixed order. Each builder catches its own failures, so an
            // entry can be null while the array is still returned. The three key listener
            // descriptors are not listed here; they are used only by keyEventSetDescriptor.
            java.beans.MethodDescriptor[] itsComputedMethodDescriptorList = { desabilitaMethodDescriptor(), 
                                                                              getsitCadastroMethodDescriptor(), 
                                                                              getSitCampoNoCadastroMethodDescriptor(), 
                                                                              getTelefone7MethodDescriptor(), 
                                                                              habilitaMethodDescriptor(), 
                                                                              limpaMethodDescriptor(), 
                                                                              main_javalangString__MethodDescriptor(), 
                                                                              setsitCadastro_intMethodDescriptor(), 
                                                                              setValorDefault_javalangObjectMethodDescriptor() };
            return itsComputedMethodDescriptorList;
        } catch (java.lang.Throwable exc) {
            // Swallowed; the null returned below makes the Introspector derive methods by
            // reflection.
            handleException(exc);
        }
        return null;
    }

    /*get the properties descriptor*/
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Four properties, each marked bound by its builder. When the lookups succeed,
            // sitCadastro gets a getter and setter, sitCampoNoCadastro and telefone7 get only a
            // getter, and valorDefault gets only a setter.
            java.beans.PropertyDescriptor[] itsComputedPropertyDescriptorList = { sitCadastroPropertyDescriptor(), 
                                                                                  sitCampoNoCadastroPropertyDescriptor(), 
                                                                                  telefone7PropertyDescriptor(), 
                                                                                  valorDefaultPropertyDescriptor() };
            return itsComputedPropertyDescriptorList;
        } catch (java.lang.Throwable exc) {
            // Swallowed; the null returned below makes the Introspector derive properties by
            // reflection.
            handleException(exc);
        }
        return null;
    }

    /**
     * Builds the "key" event set in two tiers. The first uses explicit listener MethodDescriptors
     * plus add and remove methods found by reflection. If that throws, the second builds it from
     * method names alone. A throwable that escapes both tiers is dropped by the outer catch, and
     * null is returned.
     */
    public java.beans.EventSetDescriptor keyEventSetDescriptor() {
        java.beans.EventSetDescriptor itsComputedEventSetDescriptor = null;
        try {
            try {

                // Listed as released, typed, pressed. Each entry may be null if its own builder
                // failed.
                java.beans.MethodDescriptor[] itsComputedMethodDescriptorList = { keykeyReleased_javaawteventKeyEventMethodEventDescriptor(), 
                                                                                  keykeyTyped_javaawteventKeyEventMethodEventDescriptor(), 
                                                                                  keykeyPressed_javaawteventKeyEventMethodEventDescriptor() };

                java.lang.Class listenerClass;
                java.beans.MethodDescriptor[] listenerMethods = itsComputedMethodDescriptorList;

                java.lang.reflect.Method addListenerMethod = null;
                java.lang.Class[] addListenerMethodParameterTypes;
                try {
                    addListenerMethodParameterTypes = new java.lang.Class[1];
                    // KeyListener comes from the shared cache and is loaded once if no earlier
                    // builder has done so. It is the exact parameter type addKeyListener must
                    // declare.
                    listenerClass = keyListenerClass;
                    if (listenerClass == null) {
                        try {
                            keyListenerClass =
                                    listenerClass = Class.forName("java.awt.event.KeyListener");
                        } catch (java.lang.ClassNotFoundException exc) {
                            throw new java.lang.NoClassDefFoundError(exc.getMessage());
                        }
                    }
                    addListenerMethodParameterTypes[0] = listenerClass;
                    // getMethod needs a public addKeyListener(KeyListener) on the bean class,
                    // inherited ones included. On any failure, the catch retries by name with a
                    // one-parameter count.
                    addListenerMethod = getBeanClass().getMethod("addKeyListener", addListenerMethodParameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    // The fallback accepts any public addKeyListener taking one argument, whatever
                    // its type. A null result is passed to the constructor unchanged.
                    addListenerMethod = findMethod(getBeanClass(), "addKeyListener", 1);
                }

                java.lang.reflect.Method removeListenerMethod = null;
                java.lang.Class[] removeListenerMethodParameterTypes;
                try {
                    removeListenerMethodParameterTypes = new java.lang.Class[1];
                    listenerClass = keyListenerClass;
                    if (listenerClass == null) {
                        try {
                            keyListenerClass =
                                    listenerClass = Class.forName("java.awt.event.KeyListener");
                        } catch (java.lang.ClassNotFoundException exc) {
                            throw new java.lang.NoClassDefFoundError(exc.getMessage());
                        }
                    }
                    removeListenerMethodParameterTypes[0] = listenerClass;
                    // The same two-step lookup, for the matching remove method.
                    removeListenerMethod =
                            getBeanClass().getMethod("removeKeyListener", removeListenerMethodParameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    removeListenerMethod = findMethod(getBeanClass(), "removeKeyListener", 1);
                }

                // Java's definite-assignment rules do not count the assignments made inside the
                // try blocks above, so listenerClass is set again here before it is used.
                listenerClass = keyListenerClass;
                if (listenerClass == null) {
                    try {
                        keyListenerClass =
                                listenerClass = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                // Five-argument form: the event set name "key", the listener type, the explicit
                // listener method descriptors, and the reflected add and remove methods.
                itsComputedEventSetDescriptor =
                        new java.beans.EventSetDescriptor("key", listenerClass, listenerMethods, addListenerMethod,
                                                          removeListenerMethod);

            } catch (java.lang.Throwable t) {
                // Fallback tier, by names only. The constructor itself looks up keyPressed,
                // keyReleased and keyTyped on KeyListener, and addKeyListener and
                // removeKeyListener on the bean class.
                handleException(t);
                String[] listenerMethodNames = { "keyPressed", "keyReleased", "keyTyped" };

                java.lang.Class targetClass = getBeanClass();
                java.lang.Class listenerClass = keyListenerClass;
                // The if guards only the try statement. The descriptor assignment after the catch
                // runs in either case, once listenerClass holds KeyListener.
                if (listenerClass == null)
                    try {
                        keyListenerClass =
                                listenerClass = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    } itsComputedEventSetDescriptor =
                            new java.beans.EventSetDescriptor(targetClass, "key", listenerClass, listenerMethodNames,
                                                              "addKeyListener", "removeKeyListener");

            }
        } catch (java.lang.Throwable t) {
            // Reached when the fallback throws too, for example when getBeanClass raises
            // NoClassDefFoundError; the method then returns null.
            handleException(t);
        }

        return itsComputedEventSetDescriptor;
    }

    /**
     * Pattern shared by every zero-argument method descriptor below. It tries an exact lookup with
     * an empty parameter array, then a fallback by name with count 0. It then builds a descriptor
     * with an empty ParameterDescriptor array, or with the one-argument constructor if that
     * throws.
     */
    public java.beans.MethodDescriptor desabilitaMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                // An empty Class array matches only a no-argument desabilita. A public one
                // inherited from a superclass also counts, because getMethod searches
                // superclasses.
                method = getBeanClass().getMethod("desabilita", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "desabilita", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                // This constructor carries no parameter descriptors. If it throws as well, the
                // outer catch leaves the result null.
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        // Null only if both constructors threw, or if getBeanClass failed inside the fallback
        // lookup.
        return itsComputedMethodDescriptor;
    }

    /**
     * Follows the desabilita pattern for getsitCadastro. The same getter is also the read method
     * of the sitCadastro property.
     */
    public java.beans.MethodDescriptor getsitCadastroMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                method = getBeanClass().getMethod("getsitCadastro", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getsitCadastro", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same pattern for getSitCampoNoCadastro, which is also the only accessor attached to the
     * sitCampoNoCadastro property.
     */
    public java.beans.MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                method = getBeanClass().getMethod("getSitCampoNoCadastro", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same pattern for getTelefone7, which is also the only accessor attached to the telefone7
     * property.
     */
    public java.beans.MethodDescriptor getTelefone7MethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                method = getBeanClass().getMethod("getTelefone7", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getTelefone7", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same zero-argument pattern, for habilita.
     */
    public java.beans.MethodDescriptor habilitaMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                method = getBeanClass().getMethod("habilita", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "habilita", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Unlike the bean-method builders, this one looks up keyPressed on the KeyListener interface,
     * not on the bean class, because the descriptor describes a callback of the key event set.
     */
    public java.beans.MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = new java.lang.Class[1];
                // Both caches may be filled here: KeyEvent becomes the parameter type, and
                // KeyListener becomes the class that is searched.
                java.lang.Class parameterType = keyEventClass;
                if (parameterType == null) {
                    try {
                        keyEventClass =
                                parameterType = Class.forName("java.awt.event.KeyEvent");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                parameterTypes[0] = parameterType;
                parameterType = keyListenerClass;
                if (parameterType == null) {
                    try {
                        keyListenerClass =
                                parameterType = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                // Exact lookup of keyPressed(KeyEvent) on KeyListener. If anything above throws,
                // the catch resolves KeyListener again and matches by name with one parameter.
                method = parameterType.getMethod("keyPressed", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                java.lang.Class c = keyListenerClass;
                if (c == null) {
                    try {
                        keyListenerClass =
                                c = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                // KeyListener is checked again because the failure may have happened before the
                // cache was set.
                method = findMethod(c, "keyPressed", 1);
            }

            try {
                // The single parameter gets the programmatic name arg1 and the display name e.
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                parmDescriptor0.setDisplayName("e");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }

            // Reached only when one of the two constructors succeeded, since a throw from the
            // fallback constructor jumps straight to the outer catch. The display name puts the
            // event set name "key" in front of the listener signature.
            itsComputedMethodDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same as the keyPressed builder, for keyReleased, sharing the KeyEvent and KeyListener
     * caches.
     */
    public java.beans.MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = new java.lang.Class[1];
                java.lang.Class parameterType = keyEventClass;
                if (parameterType == null) {
                    try {
                        keyEventClass =
                                parameterType = Class.forName("java.awt.event.KeyEvent");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                parameterTypes[0] = parameterType;
                parameterType = keyListenerClass;
                if (parameterType == null) {
                    try {
                        keyListenerClass =
                                parameterType = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                method = parameterType.getMethod("keyReleased", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                java.lang.Class c = keyListenerClass;
                if (c == null) {
                    try {
                        keyListenerClass =
                                c = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                method = findMethod(c, "keyReleased", 1);
            }

            try {
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                parmDescriptor0.setDisplayName("e");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }

            itsComputedMethodDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same as the keyPressed builder, for keyTyped, sharing the KeyEvent and KeyListener caches.
     */
    public java.beans.MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = new java.lang.Class[1];
                java.lang.Class parameterType = keyEventClass;
                if (parameterType == null) {
                    try {
                        keyEventClass =
                                parameterType = Class.forName("java.awt.event.KeyEvent");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                parameterTypes[0] = parameterType;
                parameterType = keyListenerClass;
                if (parameterType == null) {
                    try {
                        keyListenerClass =
                                parameterType = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                method = parameterType.getMethod("keyTyped", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                java.lang.Class c = keyListenerClass;
                if (c == null) {
                    try {
                        keyListenerClass =
                                c = Class.forName("java.awt.event.KeyListener");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                method = findMethod(c, "keyTyped", 1);
            }

            try {
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                parmDescriptor0.setDisplayName("e");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }

            itsComputedMethodDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Same zero-argument pattern, for limpa.
     */
    public java.beans.MethodDescriptor limpaMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = {};
                method = getBeanClass().getMethod("limpa", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "limpa", 0);
            }

            try {
                java.beans.ParameterDescriptor[] parmDescriptors = {};
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * main takes a String[]. The array class is loaded from its JVM name, the same form
     * Class.getName returns for String[], and cached in stringArrayClass.
     */
    public java.beans.MethodDescriptor main_javalangString__MethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = new java.lang.Class[1];
                java.lang.Class parameterType = stringArrayClass;
                if (parameterType == null) {
                    try {
                        stringArrayClass =
                                parameterType = Class.forName("[Ljava.lang.String;");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                parameterTypes[0] = parameterType;
                // getMethod finds only a public main. A static method is found like any other,
                // because getMethod does not filter out static members.
                method = getBeanClass().getMethod("main", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "main", 1);
            }

            try {
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                // The single parameter is shown as args, with the programmatic name arg1.
                parmDescriptor0.setDisplayName("args");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Integer.TYPE is the primitive int class, so the exact lookup matches only
     * setsitCadastro(int). A setsitCadastro(Integer) would miss here and be found by the
     * name-and-count fallback.
     */
    public java.beans.MethodDescriptor setsitCadastro_intMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = { Integer.TYPE };
                method = getBeanClass().getMethod("setsitCadastro", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setsitCadastro", 1);
            }

            try {
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                parmDescriptor0.setDisplayName("value");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * The exact lookup needs a parameter declared as Object. A narrower type, such as String,
     * would miss and be picked up by the fallback.
     */
    public java.beans.MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
        java.beans.MethodDescriptor itsComputedMethodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                java.lang.Class[] parameterTypes = new java.lang.Class[1];
                java.lang.Class parameterType = objectClass;
                if (parameterType == null) {
                    try {
                        objectClass =
                                parameterType = Class.forName("java.lang.Object");
                    } catch (java.lang.ClassNotFoundException exc) {
                        throw new java.lang.NoClassDefFoundError(exc.getMessage());
                    }
                }
                parameterTypes[0] = parameterType;
                // Uses the objectClass cache, which it shares with valorDefaultPropertyDescriptor.
                method = getBeanClass().getMethod("setValorDefault", parameterTypes);
            } catch (java.lang.Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setValorDefault", 1);
            }

            try {
                java.beans.ParameterDescriptor parmDescriptor0 = new java.beans.ParameterDescriptor();
                parmDescriptor0.setName("arg1");
                parmDescriptor0.setDisplayName("obj");
                java.beans.ParameterDescriptor[] parmDescriptors = { parmDescriptor0 };
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method, parmDescriptors);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedMethodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedMethodDescriptor;
    }

    /**
     * Builds the sitCadastro property from the getsitCadastro and setsitCadastro pair. If building
     * from those methods throws, the catch has the PropertyDescriptor constructor find accessors
     * on the bean class by the standard get/set naming for "sitCadastro".
     */
    public java.beans.PropertyDescriptor sitCadastroPropertyDescriptor() {
        java.beans.PropertyDescriptor itsComputedPropertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method readMethod = null;
                try {
                    java.lang.Class[] parameterTypes = {};
                    readMethod = getBeanClass().getMethod("getsitCadastro", parameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getsitCadastro", 0);
                }

                java.lang.reflect.Method writeMethod = null;
                try {
                    java.lang.Class[] parameterTypes = { Integer.TYPE };
                    writeMethod = getBeanClass().getMethod("setsitCadastro", parameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setsitCadastro", 1);
                }

                // The constructor throws IntrospectionException when the two methods do not fit
                // together as getter and setter, and that sends control to the fallback.
                itsComputedPropertyDescriptor = new java.beans.PropertyDescriptor("sitCadastro", readMethod,
                                                                                  writeMethod);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedPropertyDescriptor =
                        new java.beans.PropertyDescriptor("sitCadastro", getBeanClass());
            }

            // Declares that the bean fires PropertyChangeEvents for this property. It runs only
            // once a descriptor exists, because a throw from the fallback jumps to the outer
            // catch.
            itsComputedPropertyDescriptor.setBound(true);
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedPropertyDescriptor;
    }

    /**
     * Read-only property: writeMethod stays null, so only getSitCampoNoCadastro is attached.
     */
    public java.beans.PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
        java.beans.PropertyDescriptor itsComputedPropertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method readMethod = null;
                try {
                    java.lang.Class[] parameterTypes = {};
                    readMethod = getBeanClass().getMethod("getSitCampoNoCadastro", parameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getSitCampoNoCadastro", 0);
                }

                java.lang.reflect.Method writeMethod = null;
                itsComputedPropertyDescriptor = new java.beans.PropertyDescriptor("sitCampoNoCadastro", readMethod,
                                                                                  writeMethod);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedPropertyDescriptor =
                        new java.beans.PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
            }

            itsComputedPropertyDescriptor.setBound(true);
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedPropertyDescriptor;
    }

    /**
     * Read-only property: only getTelefone7 is attached, and writeMethod stays null.
     */
    public java.beans.PropertyDescriptor telefone7PropertyDescriptor() {
        java.beans.PropertyDescriptor itsComputedPropertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method readMethod = null;
                try {
                    java.lang.Class[] parameterTypes = {};
                    readMethod = getBeanClass().getMethod("getTelefone7", parameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getTelefone7", 0);
                }

                java.lang.reflect.Method writeMethod = null;
                itsComputedPropertyDescriptor = new java.beans.PropertyDescriptor("telefone7", readMethod, writeMethod);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedPropertyDescriptor = new java.beans.PropertyDescriptor("telefone7", getBeanClass());
            }

            itsComputedPropertyDescriptor.setBound(true);
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        return itsComputedPropertyDescriptor;
    }

    /**
     * Write-only property: readMethod stays null, and only setValorDefault is attached as the
     * write method.
     */
    public java.beans.PropertyDescriptor valorDefaultPropertyDescriptor() {
        java.beans.PropertyDescriptor itsComputedPropertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method readMethod = null;

                java.lang.reflect.Method writeMethod = null;
                try {
                    java.lang.Class[] parameterTypes = new java.lang.Class[1];
                    java.lang.Class parameterType = objectClass;
                    if (parameterType == null) {
                        try {
                            objectClass =
                                    parameterType = Class.forName("java.lang.Object");
                        } catch (java.lang.ClassNotFoundException exc) {
                            throw new java.lang.NoClassDefFoundError(exc.getMessage());
                        }
                    }
                    parameterTypes[0] = parameterType;
                    // Looked up with Object as its parameter type, exactly as in the
                    // setValorDefault method descriptor.
                    writeMethod = getBeanClass().getMethod("setValorDefault", parameterTypes);
                } catch (java.lang.Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setValorDefault", 1);
                }

                itsComputedPropertyDescriptor = new java.beans.PropertyDescriptor("valorDefault", readMethod,
                                                                                  writeMethod);
            } catch (java.lang.Throwable t) {
                handleException(t);
                itsComputedPropertyDescriptor =
                        new java.beans.PropertyDescriptor("valorDefault", getBeanClass());
            }

            // Same rule as for the other properties: it runs only when one of the constructors
            // succeeded.
            itsComputedPropertyDescriptor.setBound(true);
        } catch (java.lang.Throwable t) {
            handleException(t);
        }

        // Null when both construction routes failed, or when getBeanClass threw inside the
        // fallback.
        return itsComputedPropertyDescriptor;
    }

    /**
     * Every builder sends its caught throwables here. The empty body discards them, so a failure
     * shows only as a null descriptor or as a result from a fallback route.
     */
    private void handleException(java.lang.Throwable t) {
    }
}
