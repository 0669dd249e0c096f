package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

/**
 * Decides whether a row can be added to a single N:N relation. Unlike the double version, a
 * duplicate key throws an exception here.
 */
public class ClienteBeanFormaRecebimento implements IntBeanRelacionamentoNN {
	
	private CSIRelacionamentoNN relNN = null;
	
	/**
	 * Construtor da classe.
	 */
	private ClienteBeanFormaRecebimento() { 
	}
	
	/**
	 * Construtor da classe.
	 */
	public ClienteBeanFormaRecebimento(CSIRelacionamentoNN rel) {
		// The private no-argument constructor forces callers to supply the relation; a null value
		// fails only when validation first runs.
		relNN=rel;
	}		
	/**
	 * Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	   public CSIRelacionamentoNN getRelNN() {
		return relNN;
	}
	
	/*
	 *	Método notificaInclusaoCodigoRepetido
	 *	Caso exista algum dado que foi incluido na tabela e é incompativel com outro dado incluido anteriormente 
	 *	através de algum campo que é chave na relação entre tabelas, este método notifica ao relacionamento
	 *	se as incompatibilidades de dados devem ser notificadas ou não.
	 */
	public boolean notificaInclusaoCodigoRepetido() {
		// False: incompatible repeated codes are not reported by the relation.
		return false;
	}
	
	/*
	 *	Método validaValorRelacionamento
	 *	Este  método irá verificar todos os itens que irão ser incluidos através de um evento e irá validar 
	 *	se estes dados possuem uma compatibilidade no tempo e no espaço.
	 */
	public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado)throws ExcecaoDadoInvalido {
	
		
		//Verifica se o item a ser incluido é valido.
		if ((dado.getChaveString() == null) || (dado.getChaveString().trim().equals("")) || (dado.getDescricao() == null) || (dado.getDescricao().trim().equals("")))		
			throw new ExcecaoDadoInvalido();
		
		String cod;
		int linhas = getRelNN().getDadosTabela().size();
		
		/*
		 *	Valida dos valores incluidos na tabela
		 */	
		for (int i = 0; i < linhas; i++) {
			// In this relation each table element is itself a DadoAssociacaoString, not a Vector
			// of columns.
			DadoAssociacaoString linha = (DadoAssociacaoString) getRelNN().getDadosTabela().elementAt(i);
			cod = linha.getChaveString();
			// Throws NullPointerException if a stored row has a null key, before the comparison is
			// reached.
			cod.length();		
			if (dado.getChaveString().equals(cod)){			
				// A duplicate key raises the same exception as an empty key or description, so the
				// caller cannot tell the two cases apart.
				throw new ExcecaoDadoInvalido();
			}
		}
		
		return dado;
	}
}
