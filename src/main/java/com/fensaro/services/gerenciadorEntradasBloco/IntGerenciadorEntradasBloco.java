package com.fensaro.services.gerenciadorEntradasBloco;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;

/**
 * Inserts many elements in one call and reports problems as returned items instead of one
 * exception.
 */
public interface IntGerenciadorEntradasBloco {
	
	/**
	 * M√©todo para inserir as entradas de acordo com o tipo de cadastro 
	 *  
	 * @param entradas com informaÁıes das entradas.
	 * @param sessaoComponente informaÁıes de quem est· inserindo e em qual sessao.
	 * @return IformeExcecao onde indica se houve erro ao inserir as entradas.
	 * @throws ExcecaoDAL Exce√ß√£o para erros na recupera√ß√£o de informa√ß√µes do(s) banco(s) de dados.
	 * @throws ExcecaoBancoInvalido  
	 * @throws ExcecaoCadastroInvalido  
	 */
	public InformeExcecao[] insereEntradaBloco (ElementoBloco[] entradas, SessaoComponente sessaoComponente) 
	throws	ExcecaoDAL,
			ExcecaoBancoInvalido,
			ExcecaoCadastroInvalido;
}
