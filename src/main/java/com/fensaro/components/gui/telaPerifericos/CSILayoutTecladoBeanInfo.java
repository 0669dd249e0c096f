/*
 * Supplies JavaBeans introspection metadata for the CSILayoutTeclado component. It tells builder
 * tools and the Introspector which properties, methods and listener event set to expose. Every
 * descriptor comes from reflection on the bean class named by getBeanClassName, which getBeanClass
 * loads once and keeps in a static field. Each builder first tries an exact getMethod lookup by
 * parameter types; if that throws, it falls back to findMethod, which matches only by name and
 * parameter count. Caught failures go to handleException, whose body is empty, and the builder
 * then returns a simpler descriptor or null instead of throwing. The overridden top-level getters
 * gather the builders' results into arrays, and getAdditionalBeanInfo chains in the superclass's
 * BeanInfo.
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
 * Extends SimpleBeanInfo, so getters not overridden here (icons, default property and event
 * indexes) keep returning the base class defaults and the Introspector works those out itself. The
 * overridden getters cover properties, methods, the event set, the bean descriptor and the
 * superclass BeanInfo.
 */
public class CSILayoutTecladoBeanInfo extends SimpleBeanInfo {

	/**
* Gets the bean's <code>PropertyDescriptor</code>s.
	*
* @return An array of PropertyDescriptors describing the editable
	* properties supported by this bean.  May return null if the
	* information should be obtained by automatic analysis.
	* <p>
	* If a property is indexed, then its entry in the result array will
	* belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
	* A client of getPropertyDescriptors can use "instanceof" to check
	* if a given PropertyDescriptor is an IndexedPropertyDescriptor.
	*/
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Builds the property descriptors in a fixed order by calling one helper per property.
		// Each helper catches every Throwable itself and returns null instead of throwing, so an
		// entry in this array can be null while the array is still returned. The catch below fires
		// only for something thrown outside those helpers. Properties backed only by a getter
		// (ativaEnter, sitCampoNoCadastro, telaConfTecla) come out read-only. Those backed only by
		// a setter (beanErrorManager, sitCadastro, valorDefault) come out write-only. The rest,
		// confTeclado, paramClient, zoom and componentOrientation, are read-write.
		try {
			PropertyDescriptor[] aDescriptorList = {
				ativaEnterPropertyDescriptor(),
				beanErrorManagerPropertyDescriptor(),
				componentOrientationPropertyDescriptor(),
				confTecladoPropertyDescriptor(),
				paramClientPropertyDescriptor(),
				sitCadastroPropertyDescriptor(),
				sitCampoNoCadastroPropertyDescriptor(),
				telaConfTeclaPropertyDescriptor(),
				valorDefaultPropertyDescriptor(),
				zoomPropertyDescriptor()
			};
			return aDescriptorList;
		} catch(Throwable x) {
			handleException( x );
			return null;
		}
	}

	/**
* Gets the bean's <code>EventSetDescriptor</code>s.
	*
* @return  An array of EventSetDescriptors describing the kinds of
	* events fired by this bean.  May return null if the information
	* should be obtained by automatic analysis.
	*/
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Exactly one event set is published. If its builder fails both on its primary path
			// and on its by-name fallback, this returns a one-element array holding null rather
			// than returning null itself.
			EventSetDescriptor[] aDescriptorList = { CSILayoutTecladoEventSetDescriptor() };
			return aDescriptorList;
		} catch(Throwable x) {
			handleException( x );
			return null;
		}
	}

	/**
* Gets the bean's <code>MethodDescriptor</code>s.
	*
* @return  An array of MethodDescriptors describing the methods
	* implemented by this bean.  May return null if the information
	* should be obtained by automatic analysis.
	*/
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Twenty-four method descriptors are listed, each from its own builder, and a failing
			// builder leaves a null slot. For the names described by more than one builder, this
			// list uses one specific builder each. setBeanErrorManager goes through the
			// screenManager-named builder, setParamClient through the ParametrosCliente one, and
			// setZoom through the CSIBigDecimal one. The other builders for those names do not
			// appear in this array.
			MethodDescriptor[] aDescriptorList = {
				actionPerformed_javaawteventActionEventMethodDescriptor(),
				addCSILayoutTecladoListener_comcsicomponentsguitelaPerifericosCSILayoutTecladoListenerMethodDescriptor(),
				atualizaListaComboLayout_javalangString___javalangString__MethodDescriptor(),
				desabilitaMethodDescriptor(),
				desenhaTeclado_comcsidevicesconfigTeclaLayout__MethodDescriptor(),
				getAtivaEnterMethodDescriptor(),
				getConfTecladoMethodDescriptor(),
				getParamClientMethodDescriptor(),
				getSitCampoNoCadastroMethodDescriptor(),
				getTelaConfTeclaMethodDescriptor(),
				getZoomMethodDescriptor(),
				habilitaMethodDescriptor(),
				incluiTecla_comcsiinfotiposGeraisRetangulo_int_booleanMethodDescriptor(),
				indiceSelecionadoComboLayoutMethodDescriptor(),
				inicializaListasMethodDescriptor(),
				limpaMethodDescriptor(),
				removeCSILayoutTecladoListener_comcsicomponentsguitelaPerifericosCSILayoutTecladoListenerMethodDescriptor(),
				selecionaIndiceComboLayout_intMethodDescriptor(),
				setBeanErrorManager_comcsiservicesguiscreenManagerBeanErrorManagerListenerMethodDescriptor(),
				setConfTeclado_comcsiinfoparametrizacoesConfTecladoMethodDescriptor(),
				setParamClient_comcsicomponentsclientParametrosClienteMethodDescriptor(),
				setSitCadastro_intMethodDescriptor(),
				setValorDefault_javalangObjectMethodDescriptor(),
				setZoom_comcsiutilCSIBigDecimalMethodDescriptor()
			};
			return aDescriptorList;
		} catch(Throwable x) {
			handleException( x );
			return null;
		}
	}

	//===========================================================================
	// finds a particular method based on it's name and number of parameters..
	public static Method findMethod(Class aClass, String methodName, int numberOfParams){
		// Scans every public method getMethods reports, inherited ones included, and returns the
		// first one whose parameter count and name both match; parameter types are ignored. Given
		// two one-parameter setZoom overloads, either could come back, depending on the order
		// getMethods yields, which the platform does not fix. If nothing matches it returns null,
		// and it also returns null for a null aClass, because the NullPointerException lands in
		// the empty catch.
		try {
			//get all the methods available to this class...
			Method [] methods = aClass.getMethods();
			//go through them all...
			for(int methodNumber = 0; methodNumber < methods.length; methodNumber++){
				// Parameter count is compared before the name. For example, a search for getZoom
				// with numberOfParams 0 skips any getZoom overload that takes arguments, even
				// though the name matches.
				Method method = methods[methodNumber];
				//make sure the number of parameters is the same..
				if(method.getParameterTypes().length == numberOfParams){
					//now check that the method name is the same..
					if(method.getName().equals(methodName)){
						//found a match - a returning..
						return method;
					}
				}
			}
		} catch (Throwable t){
		}
		return null;
	}

	/**
	 * The catch blocks of the descriptor builders hand their Throwable to this method. With the
	 * body empty, each caller simply carries on with its fallback path or its null result, and
	 * nothing is recorded about why a lookup failed.
	 */
	private void handleException(Throwable t){
	}

	/**
	 * The single place where the bean class is named. getBeanClass loads the class from this
	 * string, so renaming or moving the bean class requires changing this literal, or every
	 * descriptor lookup fails.
	 */
	public static String getBeanClassName() {
		return "com.fensaro.components.gui.telaPerifericos.CSILayoutTeclado";
	}

	public static Class getBeanClass() {
		// Loads the bean class on the first call and caches it in csiLayoutTecladoClass, so later
		// calls reuse it. Builders call this many times per introspection, so the cache avoids
		// repeated Class.forName work.
		if (csiLayoutTecladoClass == null) {
			try {
				csiLayoutTecladoClass = Class.forName(getBeanClassName());
			}catch(ClassNotFoundException e) {
				// A missing class turns from the checked ClassNotFoundException into
				// NoClassDefFoundError, an Error, so callers need no throws clause. Every builder
				// catches Throwable, so a missing bean class ends up as null descriptors rather
				// than an exception escaping the BeanInfo getters.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		return csiLayoutTecladoClass;
	}

	//===================================================
	// cached classes used by the descriptors
	static Class listenerClass;
	/**
	 * These static fields cache the Class objects of types named in the descriptors. Each is
	 * filled lazily by the pattern field != null ? field : (field = Class.forName(...)) at its
	 * first use and then reused by later builders and instances. The listener interface cached
	 * just above this one is shared by the event set builder and by every listener method builder.
	 */
	static Class beanErrorManagerListenerClass;
	static Class eventObjectClass;
	static Class componentOrientationClass;
	static Class confTecladoClass;
	/**
	 * Written only by getBeanClass. It stays null until the first successful load.
	 */
	static Class csiLayoutTecladoClass;
	static Class parametrosClienteClass;
	static Class objectClass;
	static Class csiBigDecimalClass;
	//===========================================================================
	// methods for the top level beans...

	/*
* locates and returns the BeanInfo of the superClass if one exists.
	* Returns null otherwise.
	*/
	public BeanInfo [] getAdditionalBeanInfo() {
		// Offers the BeanInfo of the bean's direct superclass as a one-element array, so the
		// Introspector merges inherited properties, events and methods with those described here.
		// A null return means no additional BeanInfo.
		BeanInfo superBeanInfo = null;

		// get the SuperClass of this bean...
		Class superClass = null;
		try{
			// getBeanDescriptor returns null when the bean class cannot be loaded. The
			// NullPointerException from calling getBeanClass on that null lands in this catch, and
			// the method returns null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}catch (Throwable t){
			// trouble...
			return null;
		}

		// attempt to get the beanInfo...
		try{
			// An IntrospectionException leaves superBeanInfo null, and the check below turns that
			// into a null return instead of an array holding null.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		}catch (IntrospectionException e){
			// could not get the BeanInfo
		}

		if (superBeanInfo != null){
			BeanInfo [] ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		} else {
			return null;
		}
	}

	/**
* get the actionPerformed method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor(){
		// Describes the bean's public actionPerformed(ActionEvent), exposing it as an ordinary
		// callable method. The exact lookup loads ActionEvent by name. If that load or getMethod
		// fails, findMethod takes the first public one-parameter actionPerformed instead, whatever
		// its parameter type.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {Class.forName("java.awt.event.ActionEvent")};
				aMethod = getBeanClass().getMethod("actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "actionPerformed", 1 );
			}

			// Attaches one parameter descriptor with the programmatic name arg1 and the display
			// name e. If building it fails, a descriptor without parameter details is used. If no
			// method was found at all, aMethod is null, both MethodDescriptor constructors throw,
			// and the outer catch leaves the result null.
			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("e");
				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setBeanErrorManager method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setBeanErrorManager_comcsiservicesguiBeanErrorManagerListenerMethodDescriptor(){
		// Resolves setBeanErrorManager with a BeanErrorManagerListener parameter. Despite its
		// shorter name, this builder loads the same screenManager listener type as the next
		// builder, so the two produce descriptors for the same method; the parameter's display
		// name is manager.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.services.gui.screenManager.BeanErrorManagerListener")
				};
				aMethod = getBeanClass().getMethod("setBeanErrorManager", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setBeanErrorManager", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("manager");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setBeanErrorManager method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setBeanErrorManager_comcsiservicesguiscreenManagerBeanErrorManagerListenerMethodDescriptor(){
		// This is the setBeanErrorManager builder that getMethodDescriptors lists. The exact
		// lookup is by the listener type; the fallback is any public one-parameter
		// setBeanErrorManager. beanErrorManagerPropertyDescriptor performs the same lookup,
		// through its cached class field, to find the property's write method.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.services.gui.screenManager.BeanErrorManagerListener")
				};
				aMethod = getBeanClass().getMethod("setBeanErrorManager", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setBeanErrorManager", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("manager");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the addCSILayoutTecladoListener method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor addCSILayoutTecladoListener_comcsicomponentsguitelaPerifericosCSILayoutTecladoListenerMethodDescriptor(){
		// Describes addCSILayoutTecladoListener as an ordinary callable method.
		// CSILayoutTecladoEventSetDescriptor looks up the same method again as the event set's add
		// method, so the two lookups must keep naming the same listener interface.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")
				};
				aMethod = getBeanClass().getMethod("addCSILayoutTecladoListener", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "addCSILayoutTecladoListener", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newListener");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the removeCSILayoutTecladoListener method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor removeCSILayoutTecladoListener_comcsicomponentsguitelaPerifericosCSILayoutTecladoListenerMethodDescriptor(){
		// Mirror of the add builder for removeCSILayoutTecladoListener. Its parameter also carries
		// the display name newListener, and the event set builder uses the same method as its
		// remove method.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")
				};
				aMethod = getBeanClass().getMethod("removeCSILayoutTecladoListener", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "removeCSILayoutTecladoListener", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newListener");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setConfTeclado method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setConfTeclado_comcsiinfoparametrizacoesConfTecladoMethodDescriptor(){
		// The exact lookup uses the ConfTeclado type, and the parameter's display name is param.
		// confTecladoPropertyDescriptor repeats this lookup, through the cached confTecladoClass,
		// to obtain the write method of the confTeclado property.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.info.parametrizacoes.ConfTeclado")
				};
				aMethod = getBeanClass().getMethod("setConfTeclado", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setConfTeclado", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("param");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setParamClient method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setParamClient_comcsicomponentsParametrosClientMethodDescriptor(){
		// Loads a type named ParametrosClient, not ParametrosCliente. If that class cannot be
		// loaded, Class.forName throws and the catch runs. findMethod then returns whichever
		// public one-parameter setParamClient comes first, so this builder can still end up
		// describing the ParametrosCliente setter.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.components.client.ParametrosClient")
				};
				aMethod = getBeanClass().getMethod("setParamClient", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setParamClient", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("param");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setParamClient method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setParamClient_comcsicomponentsclientParametrosClienteMethodDescriptor(){
		// This is the setParamClient builder that getMethodDescriptors lists. Its lookup type,
		// ParametrosCliente, is the same one paramClientPropertyDescriptor uses to find the write
		// method of the paramClient property.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.components.client.ParametrosCliente")
				};
				aMethod = getBeanClass().getMethod("setParamClient", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setParamClient", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("param");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setValorDefault method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setValorDefault_javalangObjectMethodDescriptor(){
		// The parameter type is Object, so the exact getMethod matches only a setValorDefault
		// declared with an Object parameter. An overload with a narrower parameter type is reached
		// only through the name-and-count fallback.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("java.lang.Object")
				};
				aMethod = getBeanClass().getMethod("setValorDefault", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setValorDefault", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("obj");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setZoom method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setZoom_comcsiutilCSIBigDecimalMethodDescriptor(){
		// This is the setZoom builder that getMethodDescriptors lists. It matches exactly on the
		// CSIBigDecimal parameter, the same type zoomPropertyDescriptor uses for the write method,
		// and names the parameter novoZoom.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.util.CSIBigDecimal")
				};
				aMethod = getBeanClass().getMethod("setZoom", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setZoom", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("novoZoom");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setSitCadastro method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setSitCadastro_intMethodDescriptor(){
		// Primitive parameters are given as int.class, because Class.forName cannot load primitive
		// types. A setSitCadastro(Integer) would not match the exact lookup and could be reached
		// only by findMethod.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					int.class
				};
				aMethod = getBeanClass().getMethod("setSitCadastro", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setSitCadastro", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newSitCadastro");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the setZoom method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor setZoom_doubleMethodDescriptor(){
		// Looks for setZoom(double). If the bean has no such overload, getMethod throws and
		// findMethod returns the first public one-parameter setZoom, for example the CSIBigDecimal
		// one. In that case this descriptor describes the same method as
		// setZoom_comcsiutilCSIBigDecimalMethodDescriptor.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					double.class
				};
				aMethod = getBeanClass().getMethod("setZoom", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setZoom", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("novoZoom");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the desenhaTeclado method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor desenhaTeclado_comcsidevicesconfigTeclaLayout__MethodDescriptor(){
		// The string [L...TeclaLayout; is the JVM binary name of the array type TeclaLayout[], and
		// Class.forName accepts it. For the exact match, desenhaTeclado must therefore take an
		// array of TeclaLayout rather than a single element.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("[Lcom.fensaro.devices.config.TeclaLayout;")
				};
				aMethod = getBeanClass().getMethod("desenhaTeclado", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "desenhaTeclado", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("teclasLay");
				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the incluiTecla method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor incluiTecla_comcsiinfotiposGeraisRetangulo_int_booleanMethodDescriptor(){
		// Matches three parameters in order: a Retangulo, an int and a boolean. The fallback asks
		// for a parameter count of 3. The descriptors name the parameters arg1 to arg3, with
		// display names d, codigoTecla and configuravel in the same order.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("com.fensaro.info.tiposGerais.Retangulo"),
					int.class,
					boolean.class
				};
				aMethod = getBeanClass().getMethod("incluiTecla", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "incluiTecla", 3 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[3];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("d");
				parameters[1] = new ParameterDescriptor();
				parameters[1].setName("arg2");
				parameters[1].setDisplayName("codigoTecla");
				parameters[2] = new ParameterDescriptor();
				parameters[2].setName("arg3");
				parameters[2].setDisplayName("configuravel");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the atualizaListaComboLayout method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor atualizaListaComboLayout_javalangString___javalangString__MethodDescriptor(){
		// Both parameters are String arrays, loaded through the binary array name
		// [Ljava.lang.String;. The fallback asks for two parameters, and the display names are op
		// and cod.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					Class.forName("[Ljava.lang.String;"),
					Class.forName("[Ljava.lang.String;")
				};
				aMethod = getBeanClass().getMethod("atualizaListaComboLayout", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "atualizaListaComboLayout", 2 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[2];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("op");
				parameters[1] = new ParameterDescriptor();
				parameters[1].setName("arg2");
				parameters[1].setDisplayName("cod");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the limpa method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor limpaMethodDescriptor(){
		// No-argument method. The empty type array makes getMethod match only limpa(), the
		// fallback asks for zero parameters, and the descriptor receives an empty parameter array
		// rather than none.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("limpa", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "limpa", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the habilita method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor habilitaMethodDescriptor(){
		// Same no-argument pattern as limpa, applied to habilita. Only a public habilita() with no
		// parameters is matched.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("habilita", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "habilita", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the desabilita method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor desabilitaMethodDescriptor(){
		// Same no-argument pattern, applied to desabilita. If the bean has no public desabilita(),
		// both lookups come back null and this returns null.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("desabilita", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "desabilita", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the getParamClient method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor getParamClientMethodDescriptor(){
		// Exposes getParamClient as a callable method. paramClientPropertyDescriptor separately
		// uses the same getter as the read method of the paramClient property.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getParamClient", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getParamClient", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the selecionaIndiceComboLayout method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor selecionaIndiceComboLayout_intMethodDescriptor(){
		// Matches selecionaIndiceComboLayout(int) through int.class. The one parameter's display
		// name is indice.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					int.class
				};
				aMethod = getBeanClass().getMethod("selecionaIndiceComboLayout", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "selecionaIndiceComboLayout", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("indice");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the indiceSelecionadoComboLayout method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor indiceSelecionadoComboLayoutMethodDescriptor(){
		// No-argument lookup for indiceSelecionadoComboLayout. The fallback with a count of zero
		// guards against the exact lookup failing.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("indiceSelecionadoComboLayout", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "indiceSelecionadoComboLayout", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
* get the inicializaListas method descriptor..
	*/
	//=====================================================================================
	public MethodDescriptor inicializaListasMethodDescriptor(){
		// No-argument lookup for inicializaListas, following the same pattern as limpa.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("inicializaListas", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "inicializaListas", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	// =================================================================================
	// methods here ... for each method we add the method
	// descriptor

	public MethodDescriptor getAtivaEnterMethodDescriptor(){
		// Exposes getAtivaEnter as a method. ativaEnterPropertyDescriptor uses the same getter as
		// the only accessor of the read-only ativaEnter property.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getAtivaEnter", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getAtivaEnter", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;

	}
	/**
	 * No-argument lookup for getConfTeclado. The same getter also serves as the read method of the
	 * confTeclado property.
	 */
	public MethodDescriptor getConfTecladoMethodDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getConfTeclado", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getConfTeclado", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
	 * No-argument lookup for getSitCampoNoCadastro, which is also the only accessor of the
	 * read-only sitCampoNoCadastro property.
	 */
	public MethodDescriptor getSitCampoNoCadastroMethodDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getSitCampoNoCadastro", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getSitCampoNoCadastro", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
	 * No-argument lookup for getTelaConfTecla, which is also the only accessor of the read-only
	 * telaConfTecla property.
	 */
	public MethodDescriptor getTelaConfTeclaMethodDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getTelaConfTecla", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getTelaConfTecla", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	/**
	 * No-argument lookup for getZoom. This picks the overload without parameters even if
	 * one-parameter getZoom variants exist.
	 */
	public MethodDescriptor getZoomMethodDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
				};
				aMethod = getBeanClass().getMethod("getZoom", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getZoom", 0 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[0];

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	// ==============================================================================

	/**
* define the events and the event listener
	* methods.
	*/
	public EventSetDescriptor CSILayoutTecladoEventSetDescriptor(){
		// Assembles the single event set named CSILayoutTeclado: seven listener method descriptors
		// from the listener interface plus the bean's add and remove registration methods. The
		// primary path passes the prepared MethodDescriptors to the constructor. If anything there
		// throws, for instance because the listener class cannot be loaded, the catch retries with
		// the constructor that finds the listener methods and the add/remove pair by name. If both
		// attempts fail, null is returned.
		EventSetDescriptor aDescriptor = null;
		try{
			// Six entries come from the CSILayoutTeclado-prefixed builders and one,
			// rdbNumericoItem, from the unprefixed builder. Each builder looks up its method on
			// the listener interface with a single java.util.EventObject parameter.
			MethodDescriptor methods[] = {
				CSILayoutTecladocmbLayoutAction_actionPerformed_javautilEventObjectMethodEventDescriptor(),
				CSILayoutTecladocmbLayoutItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(),
				CSILayoutTecladocmbZoomItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(),
				CSILayoutTecladordbAlfaNumericoItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(),
				CSILayoutTecladordbNumericoAction_actionPerformed_javautilEventObjectMethodEventDescriptor(),
				rdbNumericoItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(),
				CSILayoutTecladordbAlfaNumericoAction_actionPerformed_javautilEventObjectMethodEventDescriptor()
			};
			Method addMethod = null;
			try {
				// The listener interface is loaded into listenerClass on first need. The remove
				// lookup, the constructor argument below and every listener method builder then
				// reuse it.
				Class[] addMethodTypes = { listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))};
				addMethod = getBeanClass().getMethod("addCSILayoutTecladoListener", addMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				addMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "addCSILayoutTecladoListener", 1 );
			}
			Method removeMethod = null;
			try {
				Class[] removeMethodTypes = { listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))};
				removeMethod = getBeanClass().getMethod("removeCSILayoutTecladoListener", removeMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				removeMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "removeCSILayoutTecladoListener", 1 );
			}
			// By this point listenerClass is already set unless loading it failed during both the
			// add and remove lookups. In that case this Class.forName throws again and control
			// moves to the by-name fallback.
			aDescriptor = new EventSetDescriptor ("CSILayoutTeclado",
			listenerClass == null ? (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")) : listenerClass,
			methods, addMethod, removeMethod
			);
		} catch(Throwable x) {
			handleException( x );
			// The by-name fallback lists the same seven listener method names in a different
			// order. Order does not matter, because the constructor looks up each name on the
			// listener interface itself, so each string must match a listener method name exactly.
			String methodNames[] = { "cmbLayoutAction_actionPerformed",
				"cmbZoomItem_itemStateChanged",
				"rdbAlfaNumericoAction_actionPerformed",
				"rdbNumericoItem_itemStateChanged",
				"rdbNumericoAction_actionPerformed",
				"cmbLayoutItem_itemStateChanged",
				"rdbAlfaNumericoItem_itemStateChanged"
			};
			try {
				aDescriptor = new EventSetDescriptor ( getBeanClass(), "CSILayoutTeclado", listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), methodNames, "addCSILayoutTecladoListener", "removeCSILayoutTecladoListener" );
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}
	// ==============================================================================
	//now add the event listener method definitions
	public MethodDescriptor rdbNumericoAction_actionPerformed_javaawteventActionEventMethodEventDescriptor(){
		// Describes the listener's rdbNumericoAction_actionPerformed, looked up with a
		// java.util.EventObject parameter. The display name set below is a fixed string naming
		// java.awt.event.ActionEvent and does not follow the resolved method's signature.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbNumericoAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbNumericoAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// setDisplayName runs outside the inner try. If both MethodDescriptor constructions
			// failed, aDescriptor is null here, the call throws, and the outer catch makes the
			// method return null.
			aDescriptor.setDisplayName("rdbNumericoAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Unprefixed builder for rdbAlfaNumericoAction_actionPerformed. The event set uses the
	 * CSILayoutTeclado-prefixed builder for this listener method, which performs the identical
	 * lookup and sets the same display name.
	 */
	public MethodDescriptor rdbAlfaNumericoAction_actionPerformed_javaawteventActionEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbAlfaNumericoAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbAlfaNumericoAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbAlfaNumericoAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Unprefixed builder for rdbAlfaNumericoItem_itemStateChanged. Its lookup and display name
	 * match
	 * CSILayoutTecladordbAlfaNumericoItem_itemStateChanged_javautilEventObjectMethodEventDescriptor,
	 * which is the builder the event set calls.
	 */
	public MethodDescriptor rdbAlfaNumericoItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbAlfaNumericoItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbAlfaNumericoItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbAlfaNumericoItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * This unprefixed builder is the one the event set calls for rdbNumericoItem_itemStateChanged.
	 * As in the others, the exact lookup is by EventObject and the fallback is any one-parameter
	 * method of that name on the listener interface.
	 */
	public MethodDescriptor rdbNumericoItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbNumericoItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbNumericoItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbNumericoItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Same lookup and display name as the prefixed cmbLayoutAction builder. The event set calls
	 * that prefixed builder, not this one.
	 */
	public MethodDescriptor cmbLayoutAction_actionPerformed_javaawteventActionEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbLayoutAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbLayoutAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbLayoutAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Same lookup and display name as the prefixed cmbLayoutItem builder. The event set calls that
	 * prefixed builder for this listener method.
	 */
	public MethodDescriptor cmbLayoutItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbLayoutItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbLayoutItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbLayoutItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Describes cmbZoomAction_actionPerformed on the listener interface. This name appears neither
	 * among the event set's seven descriptors nor in its by-name fallback list.
	 */
	public MethodDescriptor cmbZoomAction_actionPerformed_javaawteventActionEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbZoomAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbZoomAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbZoomAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	/**
	 * Same lookup and display name as the prefixed cmbZoomItem builder. The event set calls that
	 * prefixed builder for this listener method.
	 */
	public MethodDescriptor cmbZoomItem_itemStateChanged_javaawteventItemEventMethodEventDescriptor(){
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbZoomItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbZoomItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbZoomItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - -
	// beanErrorManager property setter method

	//=====================================================================================
	public PropertyDescriptor beanErrorManagerPropertyDescriptor(){
		// Write-only bound property: getMethod is never assigned, so the descriptor carries only
		// setBeanErrorManager. If the three-argument constructor throws, the two-argument fallback
		// looks for both a getter and a setter by bean naming rules. It succeeds only if the bean
		// also has a matching getBeanErrorManager or isBeanErrorManager; otherwise null is
		// returned.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] setMethodTypes = { beanErrorManagerListenerClass != null ? beanErrorManagerListenerClass : (beanErrorManagerListenerClass=Class.forName("com.fensaro.services.gui.screenManager.BeanErrorManagerListener"))};
				setMethod = getBeanClass().getMethod("setBeanErrorManager", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setBeanErrorManager", 1 );
			}
			aDescriptor = new PropertyDescriptor("beanErrorManager", getMethod, setMethod);
			// setBound marks the property, for tools, as one that fires PropertyChangeEvent when
			// it changes. The flag does not make the bean fire anything.
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("beanErrorManager", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladocmbLayoutAction_actionPerformed_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set. Looks up cmbLayoutAction_actionPerformed(EventObject) on the
		// listener interface, falls back to the first one-parameter method of that name, and
		// labels the result with an ActionEvent display name.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbLayoutAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbLayoutAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbLayoutAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladocmbLayoutItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set. Looks up cmbLayoutItem_itemStateChanged with an EventObject
		// parameter and gives it a display name naming java.awt.event.ItemEvent.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbLayoutItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbLayoutItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbLayoutItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladocmbZoomAction_actionPerformed_javautilEventObjectMethodEventDescriptor(){
		// Prefixed builder for cmbZoomAction_actionPerformed. Like its unprefixed twin, it does
		// not appear among the event set's seven descriptors.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbZoomAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbZoomAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbZoomAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladocmbZoomItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set for cmbZoomItem_itemStateChanged. The method must exist on the
		// listener interface with one parameter, or both lookups yield null and the resulting
		// descriptor is null.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("cmbZoomItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "cmbZoomItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("cmbZoomItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladordbAlfaNumericoItem_itemStateChanged_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set. Resolves rdbAlfaNumericoItem_itemStateChanged on the listener
		// interface with an EventObject parameter.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbAlfaNumericoItem_itemStateChanged", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbAlfaNumericoItem_itemStateChanged", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbAlfaNumericoItem_itemStateChanged(java.awt.event.ItemEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladordbNumericoAction_actionPerformed_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set. Resolves rdbNumericoAction_actionPerformed on the listener
		// interface and labels it with an ActionEvent display name.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbNumericoAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbNumericoAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbNumericoAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}

	//=====================================================================================
	public MethodDescriptor CSILayoutTecladordbAlfaNumericoAction_actionPerformed_javautilEventObjectMethodEventDescriptor(){
		// Listed in the event set. Resolves rdbAlfaNumericoAction_actionPerformed. If the listener
		// interface cannot be loaded, the fallback call inside the catch throws as well, and the
		// outer catch returns null.
		MethodDescriptor aDescriptor = null;
		try{
			Method aMethod = null;
			try {
				Class[] aParameterTypes = {
					/* These are the parameter classes */
					eventObjectClass != null ? eventObjectClass : (eventObjectClass=Class.forName("java.util.EventObject"))
				};
				aMethod = (listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener"))).getMethod("rdbAlfaNumericoAction_actionPerformed", aParameterTypes);
			} catch(Throwable x) {
				handleException( x );
				aMethod = CSILayoutTecladoBeanInfo.findMethod(listenerClass != null ? listenerClass : (listenerClass=Class.forName("com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener")), "rdbAlfaNumericoAction_actionPerformed", 1 );
			}

			try {
				ParameterDescriptor parameters[] = new ParameterDescriptor[1];
				parameters[0] = new ParameterDescriptor();
				parameters[0].setName("arg1");
				parameters[0].setDisplayName("newEvent");

				aDescriptor = new MethodDescriptor(aMethod, parameters);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("rdbAlfaNumericoAction_actionPerformed(java.awt.event.ActionEvent)");
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor ;
	}
	//------------------------------------------------------------------------------------
	// property bindings

	//=====================================================================================
	public PropertyDescriptor ativaEnterPropertyDescriptor(){
		// Read-only bound property: only getAtivaEnter is looked up and setMethod stays null. The
		// three-argument constructor therefore takes the property type from the getter's return
		// type alone. The name-based fallback needs a setter too, so it succeeds only if the bean
		// happens to declare setAtivaEnter.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getAtivaEnter", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getAtivaEnter", 0 );
			}
			aDescriptor = new PropertyDescriptor("ativaEnter", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("ativaEnter", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor componentOrientationPropertyDescriptor(){
		// Unlike the other properties, this one is not marked bound. Its name-based fallback sits
		// inside the outer try, so the enumerationValues attribute below is attached whichever
		// constructor succeeded.
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method getMethod = null;
				Method setMethod = null;
				try{
					Class[] getMethodTypes = { };
					getMethod = getBeanClass().getMethod("getComponentOrientation", getMethodTypes);
				} catch(Throwable x) {
					handleException( x );
					getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getComponentOrientation", 0 );
				}
				try{
					Class[] setMethodTypes = { componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass=Class.forName("java.awt.ComponentOrientation"))};
					setMethod = getBeanClass().getMethod("setComponentOrientation", setMethodTypes);
				} catch(Throwable x) {
					handleException( x );
					setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setComponentOrientation", 1 );
				}
				aDescriptor = new PropertyDescriptor("componentOrientation", getMethod, setMethod);
			} catch(Throwable x) {
				handleException( x );
				aDescriptor = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// GUI builders read enumerationValues to offer a fixed choice list. The entries come
			// in triples of label, value, and the Java expression to generate, here the three
			// ComponentOrientation constants. If both constructors failed, aDescriptor is null,
			// this call throws, and null is returned.
			aDescriptor.setValue("enumerationValues", new Object[] {
				"UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN",
				"LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
				"RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT" });
		} catch(Throwable x) {
			handleException( x );
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor confTecladoPropertyDescriptor(){
		// Read-write bound property whose two accessors are looked up independently. The
		// three-argument constructor checks that getConfTeclado's return type equals
		// setConfTeclado's parameter type. A mismatch throws IntrospectionException and sends
		// control to the name-based fallback.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getConfTeclado", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getConfTeclado", 0 );
			}
			try{
				Class[] setMethodTypes = { confTecladoClass != null ? confTecladoClass : (confTecladoClass=Class.forName("com.fensaro.info.parametrizacoes.ConfTeclado"))};
				setMethod = getBeanClass().getMethod("setConfTeclado", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setConfTeclado", 1 );
			}
			aDescriptor = new PropertyDescriptor("confTeclado", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("confTeclado", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor paramClientPropertyDescriptor(){
		// Read-write bound property; the setter is matched on ParametrosCliente, cached in
		// parametrosClienteClass. For example, if getParamClient returned a different type, the
		// constructor's type check would throw. The fallback would then look up getParamClient and
		// setParamClient by name alone.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getParamClient", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getParamClient", 0 );
			}
			try{
				Class[] setMethodTypes = { parametrosClienteClass != null ? parametrosClienteClass : (parametrosClienteClass=Class.forName("com.fensaro.components.client.ParametrosCliente"))};
				setMethod = getBeanClass().getMethod("setParamClient", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setParamClient", 1 );
			}
			aDescriptor = new PropertyDescriptor("paramClient", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("paramClient", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor sitCadastroPropertyDescriptor(){
		// Write-only bound property backed only by setSitCadastro(int). getMethod stays null, so
		// the property type comes from the setter's int parameter.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] setMethodTypes = { int.class};
				setMethod = getBeanClass().getMethod("setSitCadastro", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setSitCadastro", 1 );
			}
			aDescriptor = new PropertyDescriptor("sitCadastro", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("sitCadastro", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor sitCampoNoCadastroPropertyDescriptor(){
		// Read-only bound property backed only by getSitCampoNoCadastro. setMethod is declared but
		// never looked up, so no writer is recorded.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getSitCampoNoCadastro", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getSitCampoNoCadastro", 0 );
			}
			aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("sitCampoNoCadastro", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor telaConfTeclaPropertyDescriptor(){
		// Read-only bound property backed only by getTelaConfTecla. Its type is whatever that
		// getter returns.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getTelaConfTecla", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getTelaConfTecla", 0 );
			}
			aDescriptor = new PropertyDescriptor("telaConfTecla", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("telaConfTecla", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor valorDefaultPropertyDescriptor(){
		// Write-only bound property whose setter is matched on Object, cached in objectClass. The
		// property type is therefore reported as Object, whatever values the bean actually
		// accepts.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] setMethodTypes = { objectClass != null ? objectClass : (objectClass=Class.forName("java.lang.Object"))};
				setMethod = getBeanClass().getMethod("setValorDefault", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setValorDefault", 1 );
			}
			aDescriptor = new PropertyDescriptor("valorDefault", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("valorDefault", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}

	//=====================================================================================
	public PropertyDescriptor zoomPropertyDescriptor(){
		// Read-write bound property: getZoom is matched without arguments and setZoom on
		// CSIBigDecimal. getZoom must return CSIBigDecimal for the three-argument constructor to
		// accept the pair; otherwise the name-based fallback is tried.
		PropertyDescriptor aDescriptor = null;
		try {
			Method getMethod = null;
			Method setMethod = null;
			try{
				Class[] getMethodTypes = { };
				getMethod = getBeanClass().getMethod("getZoom", getMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				getMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "getZoom", 0 );
			}
			try{
				Class[] setMethodTypes = { csiBigDecimalClass != null ? csiBigDecimalClass : (csiBigDecimalClass=Class.forName("com.fensaro.util.CSIBigDecimal"))};
				setMethod = getBeanClass().getMethod("setZoom", setMethodTypes);
			} catch(Throwable x) {
				handleException( x );
				setMethod = CSILayoutTecladoBeanInfo.findMethod(getBeanClass(), "setZoom", 1 );
			}
			aDescriptor = new PropertyDescriptor("zoom", getMethod, setMethod);
			aDescriptor.setBound(true);
		} catch(Throwable x) {
			handleException( x );
			try {
				aDescriptor = new PropertyDescriptor("zoom", getBeanClass());
				aDescriptor.setBound(true);
			} catch(Throwable y) {
				handleException( y );
			}
		}
		return aDescriptor;
	}
	//=====================================================================================
	public BeanDescriptor getBeanDescriptor(){
		// Names only the bean class, with no customizer. It returns null when getBeanClass throws
		// for a missing class, and getAdditionalBeanInfo reads this result to reach the
		// superclass.
		BeanDescriptor aDescriptor = null;
		try{
			aDescriptor = new BeanDescriptor( getBeanClass() );
		} catch(Throwable x){
			handleException(x);
		}
		return aDescriptor;
	}

}
