package com.fensaro.components.gui.telaProduto;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

/**
 * classe usada para validar os relacionamentos N-N
 */
public class ClienteBeanMontadora implements IntBeanRelacionamentoNN {

	/**
	 * Must be set through the public constructor. The private one leaves it null, and validation
	 * would then fail.
	 */
	private CSIRelacionamentoNN relNN = null;

	/**
	 * 
	 * construtor padrão - não utilizado
	 */
	private ClienteBeanMontadora() {
		super();
	}
	/**
	 * construtor, com a instância de CSIRelacionamentoNN que será 
	 * usada internamente como atributo
	 * 
	 * @param rel
	 */
	public ClienteBeanMontadora(CSIRelacionamentoNN rel) {
		super();
		relNN = rel;
	}
	/**
	 * retorna o atributo relNN
	 */
	public CSIRelacionamentoNN getRelNN() {
		return relNN;
	}
	/**
	 * chamado com o intuito de que
	 * sejam realizadas as ações apropriadas - chamada sempre que o
	 * usuário tentar incluir um código já existente
	 */
	public boolean notificaInclusaoCodigoRepetido() {
		return false;
	}
	/**
	 * método chamado pelo RelacionamentoNN antes de qualquer operação de
	 * inclusão ou modificação dos dados. O método serve para que sejam
	 * efetuadas validações necessárias pelo usuário da classe.
	 * 
	 * O método faz a validação no seguinte caso:
	 * - a descrição está vazia (null ou somente espaços)
	 * - o código já existe
	 * 
	 * em ambos os casos a excecao ExcecaoDadoInvalido é lançada. Caso contrário,
	 * o dado passado é retornado.
	 * 
	 * @param dado - dado a ser validado - é um DadoAssociacaoString
	 * @see com.fensaro.services.exceptions.ExcecaoDadoInvalido
	 * @see com.fensaro.services.gui.generalComponents.DadoAssociacaoString 
	 */
	public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado) throws ExcecaoDadoInvalido {
		// 1. verificando se o campo descrição estah vazio
		if ((dado.getDescricao() == null) || (dado.getDescricao().trim().equals(""))) {
			throw new ExcecaoDadoInvalido();
		}
		
		// 2. verificando se o campo código já existe (repetindo)
		int linhas = getRelNN().getDadosTabela().size();
		for(int i = 0; i< linhas; i++){
			DadoAssociacaoString linha = (DadoAssociacaoString) getRelNN().getDadosTabela().elementAt(i);	
			String cod = linha.getChaveString();
			// The computed length is never used.
			int nchars = cod.length();
			if (dado.getChaveString().equals(cod)){
				throw new ExcecaoDadoInvalido();	
			} 
		}
		return dado;
	}
}
