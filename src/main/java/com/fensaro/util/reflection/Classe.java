/*
 * Builds an object from a fully qualified class name by reflection, keeps it in a private field,
 * and calls methods on it by name. Both steps choose a public constructor or a declared method by
 * argument count and argument classes. A null argument array selects the no-argument form. The
 * static instanceClass and methodInvocation also work without a Classe instance.
 */
package com.fensaro.util.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Classe {
	/**
	 * Set only by the constructors through setInstance and read by invoke, so every invoke call
	 * targets this one object.
	 */
	private Object instance;
	
public Classe( String className ) throws ClassNotFoundException, 
									NoSuchMethodException, 
									InstantiationException, 
									IllegalAccessException, 
									InvocationTargetException{
	
	this.setInstance( instanceClass( className, null ) ); 	// Instantiate the class at first
}

public Classe( String className, Object[] paramters ) throws ClassNotFoundException, 
									NoSuchMethodException, 
									InstantiationException, 
									IllegalAccessException, 
									InvocationTargetException {
	
	this.setInstance( instanceClass( className, paramters ) ); 	// Instantiate the class at first
}

private Object getInstance(){
	
	return this.instance;
}

/**
 * Class.forName needs a fully qualified name the caller's class loader can see. With null
 * parametros the public no-argument constructor is used; otherwise the public constructors are
 * scanned. parametros is passed unchanged to newInstance.
 */
public static Object instanceClass( String classe, Object[] parametros) throws ClassNotFoundException, 
																		NoSuchMethodException, 
																		InstantiationException, 
																		IllegalAccessException, 
																		InvocationTargetException{
	Class cl = Class.forName( classe );			// Get the class
			
	Constructor[] constructors = null;
	Constructor constructor= null;
			
	if (parametros != null)						// If the parameters were informed
	{
		constructors = cl.getConstructors();
		Class classTypes[] = new Class[parametros.length];
		
		// The labeled break leaves the outer loop with constructor still set to the candidate
		// under test. Each parametros element must be non-null because getClass is called on it.
		constructor: for(int i = 0; i < constructors.length; i++){
			constructor = constructors[i];
			Class[] paramTypes = constructor.getParameterTypes();
			if (paramTypes.length == parametros.length){
				for(int j = 0; j < paramTypes.length; j++){
					if (paramTypes[j].isAssignableFrom(parametros[j].getClass()))
						break constructor;
				}
			}
		}
	}
	else										// Uses the public no-argument constructor
			constructor = cl.getConstructor( null );
			
	// Null only when parametros is non-null and the class has no public constructors, since the
	// loop assigns every constructor it visits and getConstructor throws rather than returning
	// null.
	if (constructor==null)						// If no constructor was found
			throw new NoSuchMethodException("Nao existe construtor para os parametros");   
			
	// newInstance accepts a null array for a zero-argument constructor. An exception thrown inside
	// the constructor arrives wrapped in InvocationTargetException.
	return constructor.newInstance( parametros );    // Instantiate the new object
}

public Object invoke(String methodName, Object[] parametros) throws NoSuchMethodException, 
																	IllegalAccessException,
																	InvocationTargetException{
	
	return methodInvocation( this.getInstance(), methodName, parametros );
}

public static void main(String[] args){
	
	try{
		Classe classe = new Classe("com.fensaro.util.reflection.RErro");
		System.out.println("teste fim" + classe.invoke( "teste",null ) );
	
	} catch ( InvocationTargetException e) {
		
	} catch( Exception e ){
		
		e.printStackTrace();
	} 
}

/*Invoca um metodo que pertence a classe especificada pelo parâmetro object*/

public static Object methodInvocation( Object object, String methodName, Object[] parametros ) throws NoSuchMethodException,
																					 IllegalAccessException,
																					 InvocationTargetException{
	
	Method method = null;
		
	if ( parametros != null )					// If the parameters were informed
	{
		
		// getDeclaredMethods returns only methods declared directly by the object's runtime class,
		// so inherited methods are never matched here.
		Method[] methods = object.getClass().getDeclaredMethods(); 

		methodLoop: for( int i = 0; i < methods.length; i++ ){ 
			method = methods[i]; 
			Class[] paramTypes = method.getParameterTypes();   
			if ( (paramTypes.length == parametros.length) && (method.getName().equals(methodName)) ){      
				for ( int j = 0; j < paramTypes.length; j++ ){           
					if (paramTypes[j].isAssignableFrom( parametros[j].getClass()))        
						break methodLoop;
				}
			}
		}
	}
	else										// Looks up the method without parameters
		method = object.getClass().getDeclaredMethod(methodName, null );
			
	// Null only when parametros is non-null and the class declares no methods at all;
	// getDeclaredMethod throws by itself when nothing matches.
	if ( method==null )							// If no method was found
			throw new NoSuchMethodException("Nao existe construtor para os parametros");   
			
	// Method.invoke accepts a null array for a method with no parameters.
	return method.invoke( object,parametros );  
}

private void setInstance( Object newInstance ){
	
	instance = newInstance;
}

}
