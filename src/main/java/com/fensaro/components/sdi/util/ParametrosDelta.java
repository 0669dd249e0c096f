package com.fensaro.components.sdi.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ParametrosDelta {
	
	/**
	 * Loaded on first use by any accessor. The null check is not synchronized, so two threads can
	 * both load it.
	 */
	private static ConstantesConfiguracao parametrosGerais = null;
	private static final String NOMEARQUIVO = "parametrosDelta";

	/**
	 * Construtor privado para impossibilitar instanciação da classe
	 *
	 */
	private ParametrosDelta(){}
	
	/**
	 * Verifica se existe uma constante independente
	 * do idioma especificado no arquivo de propriedades
	 * 
	 * @param codigo
	 * 		Codigo da mensagem
	 * 
	 * @return boolean (true) se a constante existir e (false) caso contrario
	 * 
	 */
	public static boolean existeConstante(String codigo){
		if(parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.existeConstante(codigo);
	}

	/**
	 * Obtem a constante independente do idioma definido no
	 * arquivo de propriedades
	 * 
	 * @param codigo
	 * 		Codigo da mensagem
	 * 
	 * @return A constante
	 * 
	 * @throws ExcecaoObjetoInexistente
	 * 		Se a constante nao foi encontrada
	 * 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if(parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstante(codigo);
	}

	/**
	 * Obtem um array de constantes correspondentes ao
	 * conjunto de constantes conhecidas no arquivo de
	 * propriedades, independentes do idioma
	 * 
	 * @return Array de constantes
	 * 
	 */
	public static Constante[] getConstantes(){
		if(parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstantes();
	}
	
	/**
	 * Obtem a descricao associada a uma constante independente do
	 * idioma detinido no arquivo de propriedades
	 * 
	 * @param codigo
	 * 		Codigo da Constante
	 * 
	 * @return A descricao.
	 * 
	 * @throws ExcecaoObjetoInexistente
	 * 		Se a descricao não foi encontrada
	 * 
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente{
		if(parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getDescricao(codigo);
	}
	
	
	/**
	 * Inicializa o resource de constantes do component
	 * 
	 */
	private static void inicializaConstantes(){
		
		
		try{
			// Any failure while loading parametrosDelta becomes an unchecked ErroP2k, so callers
			// see no checked exception.
			parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);		
			
		}catch(Exception e){
			throw new ErroP2k("Resource bundle nao encontrado");
		}
		
	}
	
	public static void main(String[] args) {
		
	}
	
}
