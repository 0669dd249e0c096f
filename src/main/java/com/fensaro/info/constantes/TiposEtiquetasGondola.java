package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Descricao: constantes de tipos de etiquetas de gondola. O construtor dessa classe
 * e' privado; por isso, só terá acesso a variaveis e metodos da classe.
 */
public class TiposEtiquetasGondola{

	/**
	 * One bundle shared by all methods; calls that take a Locale replace it for every later
	 * caller.
	 */
	private static ConstantesConfiguracao tiposEtiqueta = null;

	/** 
	 * Construtor privado para forcar o uso dos metodos de classe.
	 */
	private TiposEtiquetasGondola(){
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// localPadrao is declared at the end of the class but is set during class initialisation,
		// before this can run.
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.existeConstante(codigo);
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * na lingua passada como parâmetro.
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo, Locale loc) {
		// Rebuilds on every call; a null loc reaches the constructor unchanged and, if that
		// throws, ends as ErroP2k.
		inicializaConstantes(loc);
		return tiposEtiqueta.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return tiposEtiqueta.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return tipos de etiqueta. 
	 */
	public static Constante[] getConstantes(){
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getConstantes();
	}	

	/** 
	 * Retorna todas as descricoes de constantes na lingua passada como
	 * como parâmetro.
	 * @return tipos de etiqueta. 
	 */
	public static Constante[] getConstantes(Locale loc){
		inicializaConstantes(loc);
		return tiposEtiqueta.getConstantes();
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getDescricao(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return tiposEtiqueta.getDescricao(codigo);
	}

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(Locale loc){

		try{
			// The file name and locale together pick the bundle; changing NOMEARQUIVO changes
			// which properties file is read.
			tiposEtiqueta = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}catch (Exception e){
			// The original exception is dropped; only the fixed message reaches the caller.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}
	

	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main(String[] args){
	}
	// Nome do arquivo de constantes (propriedades de usuario)
	private static final String NOMEARQUIVO = "tiposEtiquetaGondola";

	// Preferencias padrao de idiomas
	private static Locale localPadrao = Locale.getDefault();

}
