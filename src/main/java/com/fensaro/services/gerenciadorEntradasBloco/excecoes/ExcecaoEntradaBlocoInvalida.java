package com.fensaro.services.gerenciadorEntradasBloco.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;

/** 
 * Exceá∆o de erro na inser√ß√£o das entradas 
 *  
 */
public class ExcecaoEntradaBlocoInvalida
extends ExcecaoLocal {
	
	/**
	 * The base message is empty, so the text comes only from complemento and detalhe.
	 */
	private static final String ERRO_ENTRADA_BLOCO_INVALIDA = "";
	
	/**
	 * Construtor desta classe.
	 *  
	 * @param complemento Texto para complementar a mensagem expl√≠cita da exce√ß√£o
	 * @param detalhe Texto com detalhAmento da mensagem expl√≠cita da exce√ß√£o
	 * @param excecao Exce√ß√£o que est√° sendo encapsulada
	 */
	public ExcecaoEntradaBlocoInvalida(String complemento, String detalhe, ExcecaoP2k excecao) {
		// Wraps the given exception as the cause of this local one.
		super(ERRO_ENTRADA_BLOCO_INVALIDA, complemento, detalhe, excecao);
	}
}
