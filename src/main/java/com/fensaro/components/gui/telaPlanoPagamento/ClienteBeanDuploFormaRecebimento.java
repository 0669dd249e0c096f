package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNNDuplo;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Decides whether a row can be added to a double N:N relation. It compares the new row's key with
 * the key in the first column of every existing row.
 */
public class ClienteBeanDuploFormaRecebimento implements IntBeanRelacionamentoNNDuplo{
	
	private CSIRelacionamentoNNDuplo relNNDuplo = null;
	
	/*
	 *	Construtor da classe....
	 */
	public ClienteBeanDuploFormaRecebimento(CSIRelacionamentoNNDuplo rel) {
		// The relation is kept as given; a null value fails only when validation first calls
		// getDadosTabela.
		relNNDuplo=rel;
	}
	/**
	 * Este método inicializa o atribuito pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	   public CSIRelacionamentoNNDuplo getRelNNDuplo() {
		return relNNDuplo;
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
	public DadoAssociacaoDuplo validaValorRelacionamento(DadoAssociacaoDuplo dado)throws ExcecaoDadoInvalido {
	CSIDebug.println("ClienteBeanDuploFormaRecebimento -> validaValorRelacionamento -> cheguei");	
		//Verifica se o item a ser incluido é valido.
		if ((dado.getChaveString() == null) || (dado.getChaveString().trim().equals("")) || (dado.getDescricao() == null) || (dado.getDescricao().trim().equals(""))) {
			CSIDebug.println("ClienteBeanDuploFormaRecebimento -> validaValorRelacionamento -> ExcecaoDadoInvalido -> 1");	
			throw new ExcecaoDadoInvalido();
		}
		String cod;
		// The row count is read once, so the loop assumes the table does not change while it runs.
		int linhas = getRelNNDuplo().getDadosTabela().size();
		CSIDebug.println("ClienteBeanDuploFormaRecebimento -> validaValorRelacionamento -> Chave do dado:"+dado.getChaveString());
	
		/*
		 *	Valida dos valores incluidos na tabela
		 */	
		for (int i = 0; i < linhas; i++) {
			Vector vetorLinha = (Vector) getRelNNDuplo().getDadosTabela().elementAt(i);
			
			// Only the first column of each row holds the key that is compared.
			DadoAssociacaoDuplo linha = (DadoAssociacaoDuplo) vetorLinha.elementAt(0);		
			
			cod = linha.getChaveString();
			CSIDebug.println("ClienteBeanDuploFormaRecebimento -> validaValorRelacionamento -> cod:"+cod);
			
			if (dado.getChaveString().equals(cod)) {
				// A duplicate is signalled by returning null rather than throwing. Callers must
				// check for null before using the result.
				return null;
			}
		}
	CSIDebug.println("ClienteBeanDuploFormaRecebimento -> validaValorRelacionamento -> retornou dado" );
	
		return dado;
	}
}
