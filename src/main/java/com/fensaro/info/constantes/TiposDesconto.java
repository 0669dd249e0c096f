package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * A classe <tt>TiposDesconto</tt> register all possible types for the different 
 * kinds of discounts offered by a company.
 */
public class TiposDesconto {
	
	/**
	 * Repositório de constantes e descrições para cada código de
	 * TiposDesconto.
	 */
	private static ConstantesConfiguracao constantes = null;
	
	
	/**
	 * Nome do arquivo que contém todos os tipos possíveis de descontos.
	 */
	private static final String NOMEARQUIVO = "tiposDesconto";

	/**
	 * Construtor default.
	 */
	private TiposDesconto(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de desconto é válido
	 *
	 * @param codigo Código do TiposDesconto
	 * 
	 * @return <b>True</b> se o código de desconto existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// Loaded once and never replaced, since this class has no locale variant.
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.existeConstante(codigo);	
	}
	
	/**
	 * Retorna uma constante do desconto dado o seu código
	 *
	 * @param codigo Código do desconto
	 * 
	 * @return Tipo de desconto solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (constantes == null) {
			inicializaConstantes();
		}				
		return constantes.getConstante(codigo);
	}
	
	
	/**
	 * Retorna a lista de todas as constantes dos descontos
	 *
	 * @return Vetor de constantes relacionadas a todos os descontos do sistema
	 */
	public static Constante[] getConstantes() {
		if (constantes == null) {
			inicializaConstantes();
		}		
		return constantes.getConstantes();
	}
	
	
	/**
	 * Retorna uma descrição de um desconto dado o seu código
	 * 
	 * @param codigo Código do desconto solicitado
	 * 
	 * @return Descrição do desconto
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (constantes == null) {
			inicializaConstantes();
		}		
		return constantes.getDescricao(codigo);		
	}
	

	/**
	 * Inicializa as constantes a partir do arquivo de tipos de desconto
	 */
	private static void inicializaConstantes() {
		// The constructor without a locale is used, so the language choice is left to
		// ConstantesConfiguracao.
		try {		
			constantes = new ConstantesConfiguracao(NOMEARQUIVO);		
		}
		catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
}
