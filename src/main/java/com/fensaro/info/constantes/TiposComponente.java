package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * A Class <tt>TiposComponente</tt> defines the different types of parts 
 * of a component. 
 */
public class TiposComponente {
	
	/**
	 * Repositório de constantes e descrições para cada código de
	 * tipo de componente.
	 */
	private static ConstantesConfiguracao constantes = null;
	
	/**
	 * Locale padrão do sistema a ser usada sempre que não especificada.
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	
	/**
	 * Nome do arquivo que contém os tipos possíveis para os componentes.
	 */
	private static final String NOMEARQUIVO = "tiposComponentes";

	/**
	 * Construtor default.
	 */
	private TiposComponente(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de componente é válido
	 *
	 * @param codigo Código do tipo de componente
	 * 
	 * @return <b>True</b> se o código existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// Unlike the sibling classes, every call here reloads the bundle, so the default-locale
		// methods always answer in the default locale.
		inicializaConstantes(localPadrao);
		return constantes.existeConstante(codigo);	
	}
	
	/**
	 * Verifica se o código de componente é válido em um locale específico
	 *
	 * @param codigo código do componente
	 * 
	 * @param loc Locale
	 *   
	 * @return <b>True</b> se o código de componente existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo, Locale loc){
		// The reload replaces the shared repository; the next default-locale call reloads it
		// again.
		inicializaConstantes(loc);
		return constantes.existeConstante(codigo);		
	}
	
	/**
	 * Retorna a constante para um código de tipo componente 
	 *
	 * @param codigo Código do tipo do Componente
	 * 
	 * @return Tipo de componente solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		inicializaConstantes(localPadrao);
		return constantes.getConstante(codigo);
	}
	
	/**
	 * Retorna o tipo de componente dado o seu código em um locale específico
	 * 
	 * @param codigo Código do tipo de componente
	 * 
	 * @param loc Locale
	 * 
	 * @return Tipo de componente
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return constantes.getConstante(codigo);
	}
	
	/**
	 * Retorna uma lista das constantes para todos tipos componente no locale padrão 
	 *
	 * @return Vetor de constantes relacionadas a todos os tipos de componentes do sistema
	 */
	public static Constante[] getConstantes() {
		inicializaConstantes(localPadrao);
		return constantes.getConstantes();
	}
	
	/**
	 * Retorna o vetor de constantes que descrevem todos os tipos de componentes do locale especificado.
	 * 
	 * @param loc Locale
	 * 
	 * @return Vetor de constantes relacionadas a todos os tipos de componentes do sistema
	 */
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return constantes.getConstantes();		
	}
	
	/**
	 * Retorna uma descrição de um tipo de componente dado o seu código
	 * 
	 * @param codigo Código do tipo de componente solicitado
	 * 
	 * @return Tipo de componente
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		inicializaConstantes(localPadrao);
		return constantes.getDescricao(codigo);		
	}
	
	/**
	 * Retorna uma descrição de um tipo de componente, dado o seu código em um locale específico
	 * 
	 * @param codigo Código do tipo de componente solicitado
	 * 
	 * @param loc Locale
	 * 
	 * @return Descrição do tipo de componente
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return constantes.getDescricao(codigo);
	}	
	
	/**
	 * Inicializa as constantes para um idioma específico
	 * 
	 * @param loc Locale
	 */
	private static void inicializaConstantes(Locale loc) {
		// Each call creates a new repository, so any loading cost is paid on every lookup.
		try {		
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, loc);		
		}
		catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	

}
