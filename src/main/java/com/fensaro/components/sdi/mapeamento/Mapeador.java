package com.fensaro.components.sdi.mapeamento;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Mapeador base de todos os Mapeadores.
 *
 */
public abstract class Mapeador implements Serializable {
	static final long serialVersionUID = -8989656418074200900L;
	
	/** Objeto Lido/Vizualizado SOMENTE !!! O VERDADEIRO OBJETO (mapeado) ESTA NA SUBCLASSE !!! */
	private transient Object object;
	
	/**
	 * Retorna o Objeto (local) Lido/Visualizado.
	 * 
	 * @return Objeto Visualizado (acessado).
	 */
	public Object getObject() {
		return this.object;
	}
	
	/**
	 * Cria e Retorna um Novo Objeto de acordo com a className passada como parametro.
	 * 
	 * @param className Nome Completo da classe a ser instanciado. 
	 * @return Objeto instanciado.
	 */	
	public Object instanciaClasse( String className ) {
		Object objeto = null;
		try {
			Class classe = Class.forName( className );
			Constructor construtor = classe.getDeclaredConstructor( null );
			construtor.setAccessible ( true );
			// Every reflection failure is swallowed and null is returned, so callers must check
			// for null instead of catching an exception.
			objeto = construtor.newInstance( null );
			// Instances descending from Dado get their altera field set to true right after
			// construction.
			if ( this.herdaDeDado( classe ) )
			    this.setAtributoAltera( objeto );
		} catch ( ClassNotFoundException e ) {
		} catch ( InstantiationException  e ) {
		} catch ( IllegalAccessException  e ) {
	 	} catch ( NoSuchMethodException   e ) {
		} catch ( InvocationTargetException   e ) {
		}
		return objeto;
	}
	
	/** retorna o atributo identificado pelo parâmetro nomeAtrib no Objeto Dado 
	 *
	 * @param objeto Objeto contendo o atributo a ser retornado
	 * @param nomeAtrib nome do atributo a ser retornado
	 * @return Field atributo identificado
	 */
	
	public Field retornaAtributo ( Object objeto, String nomeAtrib ) {
		Field atributo = null;
		
		if ( objeto != null )
			try {
				atributo = objeto.getClass().getDeclaredField( nomeAtrib );
			} catch ( NoSuchFieldException e ) {
				Class superClasse = objeto.getClass().getSuperclass();					 
				while ( superClasse != null ) {
					// The upward search stops before Object and before ObjetoCadastro, so fields
					// declared in those classes are never found and null is returned.
					if ( superClasse.getName().equals( "java.lang.Object" ) || superClasse.getName().equals( "com.fensaro.info.tiposGerais.ObjetoCadastro" ) )
						 break;
					try {
						atributo = superClasse.getDeclaredField( nomeAtrib );
						break;
					} catch ( NoSuchFieldException e1 ) {
						superClasse = superClasse.getSuperclass();
					}					
				}
			} 
		return atributo;
	}	
	
	/**
	 * Modifica o Objeto local Visualizado (acessado).
	 * 
	 * @param newObject Novo Objeto que sera acessado.
	 */	
	public void setObject( Object newObject ) {
		this.object = newObject;
	}
	
	/**
	 * True when any superclass, excluding the class itself, is Dado; a class that is Dado itself
	 * yields false.
	 */
	public boolean herdaDeDado( Class classeDado ) {
		
		boolean herda = false;
		
		Class superClasse = classeDado.getSuperclass();
					 
		while ( superClasse != null ) {
			if ( superClasse.getName().equals( "java.lang.Object" ) )
				break;
			if ( superClasse.getName().equals( "com.fensaro.info.tiposGerais.Dado" ) )
				herda = true;				
			superClasse = superClasse.getSuperclass();
		}
		return herda;
	}
	
	/**
	 * Setar o atributo Altera de um objeto Dado 
	 * 
	 * @param dado Objeto dado
	 */
	public Object setAtributoAltera( Object dado  ) {
	    Field atribAltera = null;
	    try {
		    atribAltera = this.retornaAtributo( dado, "altera" );
			// If no altera field is found, the null Field throws NullPointerException here, which
			// the catch below does not handle.
			atribAltera.setAccessible( true );
			atribAltera.setBoolean( dado, true );
	    } catch ( IllegalAccessException e ) { }
	    return dado;
	}	
}
