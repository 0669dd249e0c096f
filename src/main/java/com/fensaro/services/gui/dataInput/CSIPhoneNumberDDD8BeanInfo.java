/*
 * Describes the component class named by getBeanClassName for JavaBeans introspection: its bean
 * descriptor, the superclass's bean info as additional info, one "key" event set, nine public
 * methods and four properties marked bound. Each descriptor builder first looks a member up by its
 * exact signature. If that throws, it searches again by name and parameter count through
 * findMethod. Failures go to the empty handleException, so a builder that fails at every step
 * returns null instead of throwing. Class references are loaded on first use into static fields
 * that all builders and instances share; each public getter builds new descriptors on every call.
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

public class CSIPhoneNumberDDD8BeanInfo
extends SimpleBeanInfo {
    // Lazily loaded class references
    static Class<?> beanClassCache;
    /**
     * Filled on first use by the inline null-check-then-load expressions in the builders.
     * KeyListener is both the class on which the key event methods are looked up and the listener
     * type of the "key" event set.
     */
    static Class<?> keyListenerClassCache;
    /**
     * Parameter type of the three KeyListener methods, loaded once for their exact lookups.
     */
    static Class<?> keyEventClassCache;
    /**
     * Holds the String[] class, loaded through its binary array name for the main(String[])
     * lookup.
     */
    static Class<?> stringArrayClassCache;
    /**
     * Holds java.lang.Object, the parameter type used to find setValorDefault in both its method
     * and property builders.
     */
    static Class<?> objectClassCache;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error and not a checked exception, so
     * callers need not declare it. Every caller here runs inside a catch of Throwable, which
     * absorbs it.
     */
    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Builds the descriptor for the no-argument desabilita method in three steps. It tries an
     * exact getMethod lookup, then findMethod by name and parameter count if that throws. It then
     * builds a MethodDescriptor with an explicit, here empty, parameter list, or with the
     * one-argument constructor if that fails. The other method builders repeat this pattern. The
     * result is null only when construction fails in both forms, since handleException does
     * nothing.
     */
    public MethodDescriptor desabilitaMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                // getBeanClass is static, so calling it through this still resolves the class from
                // getBeanClassName and reuses the cached reference.
                method = this.getBeanClass().getMethod("desabilita", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                // getMethod throws NoSuchMethodException when no public zero-argument desabilita
                // exists. findMethod then searches by name and arity alone and may return null.
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "desabilita", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                // Tried with the same method when the parameter-list form throws. If this also
                // throws, the outer catch leaves methodDescriptor null.
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Scans the public methods of clazz, inherited ones included, and returns the first whose name
     * and parameter count both match; parameter types are ignored. When overloads share an arity,
     * the winner depends on the order getMethods returns, which is unspecified. Returns null when
     * nothing matches or when anything throws, such as for a null clazz. Example: findMethod(bean,
     * "main", 1) accepts main(String[]) or any other public one-argument method named main.
     */
    public static Method findMethod(Class<?> clazz, String methodName, int parameterCount) {
        try {
            Method[] methods = clazz.getMethods();
            for (int i = 0; i < methods.length; ++i) {
                Method method = methods[i];
                // Arity is tested first, so the name comparison runs only for methods with the
                // requested parameter count.
                if (method.getParameterTypes().length != parameterCount || !method.getName().equals(methodName)) continue;
                return method;
            }
            return null;
        }
        catch (Throwable th) {
            return null;
        }
    }

    /**
     * Gives the introspector the superclass's BeanInfo, so inherited properties, events and
     * methods are added to those described here. Returns null when the bean descriptor or its
     * class cannot be obtained, or when introspecting the superclass raises
     * IntrospectionException.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo bi = null;
        Class<?> superCls = null;
        try {
            // getBeanDescriptor returns null when the bean class cannot be loaded. The chained
            // call then throws, and the catch returns null.
            superCls = this.getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch (Throwable th) {
            return null;
        }
        try {
            // An IntrospectionException leaves bi null, which reaches the null return below.
            bi = Introspector.getBeanInfo(superCls);
        }
        catch (IntrospectionException ex) {
            // empty catch block
        }
        if (bi != null) {
            BeanInfo[] result = new BeanInfo[]{bi};
            return result;
        }
        return null;
    }

    /**
     * Loads the bean class on the first call and stores it in beanClassCache; later calls return
     * the cached reference without another lookup. A missing class surfaces as
     * NoClassDefFoundError, not as a null return.
     */
    public static Class<?> getBeanClass() {
        Class<?> clazz = beanClassCache;
        if (clazz == null) {
            try {
                clazz = Class.forName(CSIPhoneNumberDDD8BeanInfo.getBeanClassName());
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            beanClassCache = clazz;
        }
        return clazz;
    }

    /**
     * The only place the bean class name appears. getBeanClass, and through it every descriptor
     * builder, depends on this value.
     */
    public static String getBeanClassName() {
        return "com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD8";
    }

    /**
     * Creates a descriptor for the bean class with no customizer. Any failure, including the
     * NoClassDefFoundError from getBeanClass, is swallowed and null is returned.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = null;
        try {
            Class<?> cls = CSIPhoneNumberDDD8BeanInfo.getBeanClass();
            beanDescriptor = new BeanDescriptor(cls);
        }
        catch (Throwable th) {
            // empty catch block
        }
        return beanDescriptor;
    }

    /**
     * Reports exactly one event set, "key". The array can hold a null entry when
     * keyEventSetDescriptor fails, because that builder returns null instead of throwing.
     */
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        EventSetDescriptor[] eventSets = null;
        try {
            eventSets = new EventSetDescriptor[]{this.keyEventSetDescriptor()};
        }
        catch (Throwable th) {
            this.handleException(th);
            return null;
        }
        return eventSets;
    }

    /**
     * Lists nine method descriptors in a fixed order. Each builder returns null instead of
     * throwing, so entries may be null while the array is still returned. The catch applies only
     * if building the array itself throws.
     */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] methodDescriptors = null;
        try {
            MethodDescriptor[] mds = new MethodDescriptor[]{this.desabilitaMethodDescriptor(), this.getsitCadastroMethodDescriptor(), this.getSitCampoNoCadastroMethodDescriptor(), this.getTelefoneD8MethodDescriptor(), this.habilitaMethodDescriptor(), this.limpaMethodDescriptor(), this.main_javalangString__MethodDescriptor(), this.setsitCadastro_intMethodDescriptor(), this.setValorDefault_javalangObjectMethodDescriptor()};
            methodDescriptors = mds;
        }
        catch (Throwable th) {
            this.handleException(th);
            return null;
        }
        return methodDescriptors;
    }

    /**
     * Lists the properties sitCadastro, sitCampoNoCadastro, telefoneD8 and valorDefault. As with
     * the method list, an entry is null when its builder fails.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] properties = null;
        try {
            PropertyDescriptor[] pds = new PropertyDescriptor[]{this.sitCadastroPropertyDescriptor(), this.sitCampoNoCadastroPropertyDescriptor(), this.telefoneD8PropertyDescriptor(), this.valorDefaultPropertyDescriptor()};
            properties = pds;
        }
        catch (Throwable th) {
            this.handleException(th);
            return null;
        }
        return properties;
    }

    /**
     * Same lookup pattern as desabilitaMethodDescriptor, applied to the no-argument
     * getsitCadastro. Its name keeps a lowercase s after get, and the exact lookup uses that
     * spelling.
     */
    public MethodDescriptor getsitCadastroMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                method = this.getBeanClass().getMethod("getsitCadastro", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getsitCadastro", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same three-step lookup pattern, applied to the no-argument getSitCampoNoCadastro.
     */
    public MethodDescriptor getSitCampoNoCadastroMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                method = this.getBeanClass().getMethod("getSitCampoNoCadastro", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getSitCampoNoCadastro", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same three-step lookup pattern, applied to the no-argument getTelefoneD8.
     */
    public MethodDescriptor getTelefoneD8MethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                method = this.getBeanClass().getMethod("getTelefoneD8", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getTelefoneD8", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same three-step lookup pattern, applied to the no-argument habilita.
     */
    public MethodDescriptor habilitaMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                method = this.getBeanClass().getMethod("habilita", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "habilita", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Has an empty body, so every failure passed here vanishes and each builder continues with its
     * fallback or returns null. Adding logging or rethrowing here would change that behavior for
     * every builder at once.
     */
    private void handleException(Throwable th) {
    }

    /**
     * Builds the "key" event set in one of two ways. The first way assembles the three
     * listener-method descriptors and resolves addKeyListener and removeKeyListener taking a
     * KeyListener on the bean, each with a name-and-arity fallback. It then calls the explicit
     * EventSetDescriptor constructor. If anything in that path throws, the name-based constructor
     * lets EventSetDescriptor find the methods itself. Returns null if both ways fail.
     */
    public EventSetDescriptor keyEventSetDescriptor() {
        EventSetDescriptor eventSetDescriptor = null;
        try {
            try {
                // Order here is released, pressed, typed. Any of these builders may return null
                // without throwing.
                MethodDescriptor[] eventMethodDescriptors = new MethodDescriptor[]{this.keykeyReleased_javaawteventKeyEventMethodEventDescriptor(), this.keykeyPressed_javaawteventKeyEventMethodEventDescriptor(), this.keykeyTyped_javaawteventKeyEventMethodEventDescriptor()};
                Method addListenerMethod = null;
                try {
                    // The conditional loads java.awt.event.KeyListener into the shared cache only
                    // while the cache is null, then reuses it here and in every later lookup.
                    Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache};
                    addListenerMethod = this.getBeanClass().getMethod("addKeyListener", methodParams);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    // The fallback accepts any public one-argument method named addKeyListener,
                    // whatever its parameter type.
                    addListenerMethod = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "addKeyListener", 1);
                }
                Method removeListenerMethod = null;
                try {
                    Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache};
                    removeListenerMethod = this.getBeanClass().getMethod("removeKeyListener", methodParams);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    // Same name-and-arity fallback for the remove method, with the same loose
                    // matching on parameter type.
                    removeListenerMethod = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "removeKeyListener", 1);
                }
                // Passes the listener type, the prebuilt method descriptors and the resolved add
                // and remove methods directly, under the set name "key".
                eventSetDescriptor = new EventSetDescriptor("key", CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache, eventMethodDescriptors, addListenerMethod, removeListenerMethod);
            }
            catch (Throwable th) {
                this.handleException(th);
                // Names here run pressed, released, typed. In this form the constructor looks the
                // listener methods up on KeyListener, and looks addKeyListener and
                // removeKeyListener up on the bean class by name.
                String[] eventMethodNames = new String[]{"keyPressed", "keyReleased", "keyTyped"};
                eventSetDescriptor = new EventSetDescriptor(CSIPhoneNumberDDD8BeanInfo.getBeanClass(), "key", CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache, eventMethodNames, "addKeyListener", "removeKeyListener");
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return eventSetDescriptor;
    }

    /**
     * Describes KeyListener.keyPressed(KeyEvent), looked up on the listener interface and not on
     * the bean. The single parameter gets the name "arg1" and the display name "e". The
     * descriptor's display name is set to "key.keyPressed(java.awt.event.KeyEvent)". If no
     * descriptor was built, setDisplayName throws and the outer catch returns null.
     */
    public MethodDescriptor keykeyPressed_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                // Loads java.awt.event.KeyEvent into keyEventClassCache only while the cache is
                // null; later builders reuse it.
                Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.keyEventClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyEventClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyEvent")) : CSIPhoneNumberDDD8BeanInfo.keyEventClassCache};
                method = (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache).getMethod("keyPressed", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache, "keyPressed", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("e");
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // Runs after either constructor branch, so both forms carry the same qualified display
            // name.
            methodDescriptor.setDisplayName("key.keyPressed(java.awt.event.KeyEvent)");
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same as the keyPressed builder for keyReleased, with the display name
     * "key.keyReleased(java.awt.event.KeyEvent)" and parameter display name "e".
     */
    public MethodDescriptor keykeyReleased_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.keyEventClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyEventClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyEvent")) : CSIPhoneNumberDDD8BeanInfo.keyEventClassCache};
                method = (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache).getMethod("keyReleased", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache, "keyReleased", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("e");
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            methodDescriptor.setDisplayName("key.keyReleased(java.awt.event.KeyEvent)");
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same as the keyPressed builder for keyTyped, with the display name
     * "key.keyTyped(java.awt.event.KeyEvent)" and parameter display name "e".
     */
    public MethodDescriptor keykeyTyped_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.keyEventClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyEventClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyEvent")) : CSIPhoneNumberDDD8BeanInfo.keyEventClassCache};
                method = (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache).getMethod("keyTyped", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.awt.event.KeyListener")) : CSIPhoneNumberDDD8BeanInfo.keyListenerClassCache, "keyTyped", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("e");
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            methodDescriptor.setDisplayName("key.keyTyped(java.awt.event.KeyEvent)");
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Same three-step lookup pattern, applied to the no-argument limpa.
     */
    public MethodDescriptor limpaMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{};
                method = this.getBeanClass().getMethod("limpa", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "limpa", 0);
            }
            try {
                ParameterDescriptor[] params = new ParameterDescriptor[]{};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Describes main(String[]) on the bean, with its one parameter shown as "args". The findMethod
     * fallback accepts any public one-argument method named main.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                // Class.forName on an array's binary name returns the array class itself. The
                // result is cached in stringArrayClassCache.
                Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.stringArrayClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.stringArrayClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("[Ljava.lang.String;")) : CSIPhoneNumberDDD8BeanInfo.stringArrayClassCache};
                method = this.getBeanClass().getMethod("main", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "main", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("args");
                ParameterDescriptor[] params = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Describes setsitCadastro taking a primitive int, given as Integer.TYPE. A setter taking
     * Integer would miss the exact lookup and be found only by the arity fallback. The parameter's
     * display name is "value".
     */
    public MethodDescriptor setsitCadastro_intMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{Integer.TYPE};
                method = this.getBeanClass().getMethod("setsitCadastro", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "setsitCadastro", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("value");
                ParameterDescriptor[] params = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Describes setValorDefault(Object); its parameter shows as "obj". java.lang.Object is loaded
     * once into objectClassCache, which valorDefaultPropertyDescriptor also uses.
     */
    public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class<?>[] methodParams = new Class[]{CSIPhoneNumberDDD8BeanInfo.objectClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.objectClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.lang.Object")) : CSIPhoneNumberDDD8BeanInfo.objectClassCache};
                method = this.getBeanClass().getMethod("setValorDefault", methodParams);
            }
            catch (Throwable th) {
                this.handleException(th);
                method = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "setValorDefault", 1);
            }
            try {
                ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor();
                parameterDescriptor1.setName("arg1");
                parameterDescriptor1.setDisplayName("obj");
                ParameterDescriptor[] params = new ParameterDescriptor[]{parameterDescriptor1};
                methodDescriptor = new MethodDescriptor(method, params);
            }
            catch (Throwable th) {
                this.handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Builds the read/write sitCadastro property from getsitCadastro and setsitCadastro(int), each
     * with the name-and-arity fallback. If the three-argument constructor throws, for example when
     * getter and setter types disagree, the fallback PropertyDescriptor(String, Class) is used.
     * That fallback assumes conventional accessors formed from the capitalized name, such as
     * getSitCadastro and setSitCadastro.
     */
    public PropertyDescriptor sitCadastroPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method get = null;
                try {
                    Class<?>[] noParams = new Class[]{};
                    get = this.getBeanClass().getMethod("getsitCadastro", noParams);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    get = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getsitCadastro", 0);
                }
                Method set = null;
                try {
                    Class<?>[] oneParam = new Class[]{Integer.TYPE};
                    set = this.getBeanClass().getMethod("setsitCadastro", oneParam);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    set = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "setsitCadastro", 1);
                }
                propertyDescriptor = new PropertyDescriptor("sitCadastro", get, set);
            }
            catch (Throwable th) {
                this.handleException(th);
                propertyDescriptor = new PropertyDescriptor("sitCadastro", CSIPhoneNumberDDD8BeanInfo.getBeanClass());
            }
            // Only flags the descriptor as bound; whether change events fire depends on the bean
            // class. If neither constructor produced a descriptor, this call throws and the outer
            // catch returns null.
            propertyDescriptor.setBound(true);
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Read-only property: set stays null, so only getSitCampoNoCadastro is passed. The fallback
     * constructor needs both a conventional read method and a conventional write method on the
     * bean class, so it throws when either is absent.
     */
    public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method get = null;
                try {
                    Class<?>[] noParams = new Class[]{};
                    get = this.getBeanClass().getMethod("getSitCampoNoCadastro", noParams);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    get = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getSitCampoNoCadastro", 0);
                }
                // A null write method is what makes the descriptor read-only.
                Method set = null;
                propertyDescriptor = new PropertyDescriptor("sitCampoNoCadastro", get, set);
            }
            catch (Throwable th) {
                this.handleException(th);
                propertyDescriptor = new PropertyDescriptor("sitCampoNoCadastro", CSIPhoneNumberDDD8BeanInfo.getBeanClass());
            }
            propertyDescriptor.setBound(true);
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Read-only telefoneD8 property built from getTelefoneD8, with the same structure, fallback
     * and bound flag as sitCampoNoCadastro.
     */
    public PropertyDescriptor telefoneD8PropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method get = null;
                try {
                    Class<?>[] noParams = new Class[]{};
                    get = this.getBeanClass().getMethod("getTelefoneD8", noParams);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    get = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "getTelefoneD8", 0);
                }
                Method set = null;
                propertyDescriptor = new PropertyDescriptor("telefoneD8", get, set);
            }
            catch (Throwable th) {
                this.handleException(th);
                propertyDescriptor = new PropertyDescriptor("telefoneD8", CSIPhoneNumberDDD8BeanInfo.getBeanClass());
            }
            propertyDescriptor.setBound(true);
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Write-only property: get stays null, and only setValorDefault(Object) is resolved, falling
     * back to any public one-argument setValorDefault. With a null read method, the three-argument
     * constructor takes the property type from the setter's parameter, here Object. The fallback
     * constructor needs conventional read and write methods, so it throws when the bean lacks a
     * getter.
     */
    public PropertyDescriptor valorDefaultPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method get = null;
                Method set = null;
                try {
                    Class<?>[] oneParam = new Class[]{CSIPhoneNumberDDD8BeanInfo.objectClassCache == null ? (CSIPhoneNumberDDD8BeanInfo.objectClassCache = CSIPhoneNumberDDD8BeanInfo.loadClass("java.lang.Object")) : CSIPhoneNumberDDD8BeanInfo.objectClassCache};
                    set = this.getBeanClass().getMethod("setValorDefault", oneParam);
                }
                catch (Throwable th) {
                    this.handleException(th);
                    set = CSIPhoneNumberDDD8BeanInfo.findMethod(this.getBeanClass(), "setValorDefault", 1);
                }
                propertyDescriptor = new PropertyDescriptor("valorDefault", get, set);
            }
            catch (Throwable th) {
                this.handleException(th);
                propertyDescriptor = new PropertyDescriptor("valorDefault", CSIPhoneNumberDDD8BeanInfo.getBeanClass());
            }
            // Marks valorDefault bound like the other three properties. A null descriptor makes
            // this throw, and null is returned.
            propertyDescriptor.setBound(true);
        }
        catch (Throwable th) {
            this.handleException(th);
        }
        return propertyDescriptor;
    }
}
