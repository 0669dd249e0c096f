/*
 * Holds the fully qualified type names the mapping code compares against, plus reflection helpers
 * that classify a field or class by those names. Each helper compares Class.getName() strings with
 * equals, so only the exact name matches. Subclasses and simple names such as Integer never match.
 */
package com.fensaro.components.sdi.mapeamento;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConstantesMapeamento {
	
    //Tipos
    public static final String TIPO_BOOLEAN         						 = "boolean";
	public static final String TIPO_CHAR            						 = "char";
	public static final String TIPO_BYTE            						 = "byte";
	public static final String TIPO_SHORT           						 = "short";
	public static final String TIPO_INT             						 = "int";
	public static final String TIPO_LONG            						 = "long";
	public static final String TIPO_FLOAT           						 = "float";
	public static final String TIPO_DOUBLE          						 = "double";
	
	/**
	 * These are full class names, not simple names, because the helpers compare them with
	 * Class.getName() output.
	 */
	public static final String TIPO_BOOLEAN_CLASS   						 = "java.lang.Boolean";
	public static final String TIPO_BYTE_CLASS      						 = "java.lang.Byte";
	public static final String TIPO_CHARACTER_CLASS 						 = "java.lang.Character";
	public static final String TIPO_SHORT_CLASS     						 = "java.lang.Short";
	public static final String TIPO_INT_CLASS       						 = "java.lang.Integer";
	public static final String TIPO_LONG_CLASS      						 = "java.lang.Long";
	public static final String TIPO_FLOAT_CLASS     						 = "java.lang.Float";
	public static final String TIPO_DOUBLE_CLASS    						 = "java.lang.Double";
	public static final String TIPO_STRING          						 = "java.lang.String";
	public static final String TIPO_DATA            						 = "com.fensaro.info.datas.Data";
	public static final String TIPO_HORA            						 = "com.fensaro.info.datas.Hora";
	public static final String TIPO_CSIBIGDECIMAL   						 = "com.fensaro.util.CSIBigDecimal";
	
	/**
	 * Names of the Dado wrapper types; all nine count as single values in ehPrimitivo.
	 */
	public static final String TIPO_DADO_BOOLEAN   							 = "com.fensaro.info.tiposGerais.DadoBoolean"; 
	public static final String TIPO_DADO_CHAR     							 = "com.fensaro.info.tiposGerais.DadoChar"; 
	public static final String TIPO_DADO_CSIBIGDECIMAL   					 = "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"; 
	public static final String TIPO_DADO_DATA   							 = "com.fensaro.info.tiposGerais.DadoData"; 
	public static final String TIPO_DADO_DOUBLE   							 = "com.fensaro.info.tiposGerais.DadoDouble"; 
	public static final String TIPO_DADO_HORA     							 = "com.fensaro.info.datas.DadoHora"; 
	public static final String TIPO_DADO_INT     						 	 = "com.fensaro.info.tiposGerais.DadoInt"; 
	public static final String TIPO_DADO_LONG     							 = "com.fensaro.info.tiposGerais.DadoLong"; 
	public static final String TIPO_DADO_STRING     						 = "com.fensaro.info.tiposGerais.DadoString"; 
	
	public static final String TIPO_OBJETO_CADASTRO 			  			 = "com.fensaro.info.tiposGerais.ObjetoCadastro";
	public static final String TIPO_OBJECT          			  			 = "java.lang.Object";
	public static final String TIPO_DADO 										 = "com.fensaro.info.tiposGerais.Dado";
	
	public static final String CLASSE_DADO_ATRIBUTO_ALTERA 			     = "altera";
	
	//Tipo do atributo para conjunto
	public static final String TIPO_CONJUNTO        						 = "com.fensaro.info.tiposGerais.Conjunto";
	public static final String TIPO_DADO_VETOR 								 = "com.fensaro.info.tiposGerais.DadoVetor";
	/**
	 * Method name whose first parameter type gives a Conjunto's element type.
	 */
	public static final String METODO_INCLUI                  				 = "inclui"; 
	public static final char   ENTER                                         = '\n';
	
	//Identificador do tipo do objeto a ser mapeado
	public static final String IDENTIFICA_TIPO_OBJETO      					 = "tipoObjeto";
	
		
	/**
	 * Returns the name of the first parameter type of the first declared method named inclui on
	 * the field's type, or null when there is none. For a type declaring inclui(Pessoa), the
	 * result is Pessoa's full class name.
	 */
	public static String determinaTipoElementoConjunto( Field atributo ) {
		String tipoElemento = null;
		// getDeclaredMethods leaves out inherited methods and returns them in no fixed order, so
		// an inherited inclui is not found and the choice among overloads is not fixed.
		Method metodos[] = atributo.getType().getDeclaredMethods();
		
		//Verifica o nome do metodo para encontrar qual a classe do elemento do conjunto
		for( int i = 0; i < metodos.length; i++ ) {
			String nomeMetodo = metodos[i].getName();
			if ( nomeMetodo.equals(METODO_INCLUI) ){
				tipoElemento = metodos[i].getParameterTypes()[0].getName();
				break;
			}
		}	
		return tipoElemento;
	}

		
	/**
	 * True when any field declared directly on the class, not inherited, has type Conjunto. The
	 * loop keeps scanning after a match without changing the result.
	 */
	public static boolean ehConjunto( Class classeDoAtributo ) {
		boolean ehConjunto = false;
		Field campos[]     = classeDoAtributo.getDeclaredFields();
		
		for( int i = 0; i < campos.length; i++ ) {
			if ( campos[i].getType().getName().equals(TIPO_CONJUNTO) ) {
				ehConjunto = true;
			}		
		}
		
		return ehConjunto;
	}
	

	/**
	 * Exact match on the ObjetoCadastro name; a null tipo throws NullPointerException.
	 */
	public static boolean ehObjetoCadastro( String tipo ) {
		return (tipo.equals(TIPO_OBJETO_CADASTRO));
	}
	
	/**
	 * Treats as single values the Java primitive names and their wrappers, String, Data, Hora,
	 * CSIBigDecimal and every Dado wrapper name. TIPO_OBJECT, TIPO_DADO, ObjetoCadastro, Conjunto,
	 * DadoVetor and any unlisted name return false.
	 */
	public static boolean ehPrimitivo( String tipo ) {
		if( tipo.equals(TIPO_BOOLEAN) ||
			tipo.equals(TIPO_BOOLEAN_CLASS) ||  
			tipo.equals(TIPO_BYTE) ||     

			tipo.equals(TIPO_BYTE_CLASS) || 
			tipo.equals(TIPO_CHAR) ||
			tipo.equals(TIPO_CHARACTER_CLASS) || 	
			
			tipo.equals(TIPO_CSIBIGDECIMAL) ||
			tipo.equals(ConstantesMapeamento.TIPO_DADO_BOOLEAN) ||
			tipo.equals(ConstantesMapeamento.TIPO_DADO_CHAR) ||
			tipo.equals(ConstantesMapeamento.TIPO_DADO_CSIBIGDECIMAL) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_DATA) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_DOUBLE) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_HORA) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_INT) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_LONG) || 
			tipo.equals(ConstantesMapeamento.TIPO_DADO_STRING) || 
			
			tipo.equals(TIPO_DATA)               || 
			tipo.equals(TIPO_DOUBLE)             || 
			tipo.equals(TIPO_FLOAT)              || 
			tipo.equals(TIPO_FLOAT_CLASS)        ||
			tipo.equals(TIPO_DOUBLE_CLASS)          ||
			tipo.equals(TIPO_HORA)               ||
			
			tipo.equals(TIPO_INT)                ||
			tipo.equals(TIPO_INT_CLASS)          ||
			tipo.equals(TIPO_LONG)               ||
			tipo.equals(TIPO_LONG_CLASS)         ||
			tipo.equals(TIPO_SHORT)              ||
			tipo.equals(TIPO_SHORT_CLASS)        ||
			tipo.equals(TIPO_STRING)   )      {
			return true;
		} else {
			return false;	
		}
	}
	
	
	/**
	 * True only when the field's declared type is exactly DadoVetor.
	 */
	public static boolean ehVetor( Field atributo ) {
		boolean ehVetor = false;
		if ( atributo.getType().getName().equals(TIPO_DADO_VETOR) ) {
			ehVetor = true;
		}
		return ehVetor;
	}

}
