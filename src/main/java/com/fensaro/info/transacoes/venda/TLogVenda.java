package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Sales-only view of the transaction log: every read and write is checked or cast to the sale
 * types, and storage-layer exceptions are translated into service-layer ones.
 */
public class TLogVenda extends TLog {

    /**
 * @param novaTransacao com.fensaro.info.transacoes.venda.RepositorioTLogVenda
 */
public TLogVenda(RepositorioTLogVenda novaTransacao) {
	// The repository must be a RepositorioTLogVenda, because the query and event methods below
	// cast the inherited repository to that type.
	super(novaTransacao);
}


	/**
	 * Altera uma transação. O objeto da transação que vem como parâmetro deve ser
	 * uma instância de TransacaoVenda, senão é lançada uma exceção.
	 * 
	* @param transacao com.fensaro.info.transacoes.Transacao
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public void atualiza(Transacao transacao) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		// A non-sale transaction is reported as nonexistent rather than updated, so the caller
		// sees the same exception as for a missing key.
		if (transacao instanceof TransacaoVenda) {
			super.atualiza(transacao);
		} else {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
	}


	/**
	 * Busca uma determinda transação.
	 * 
	* @param chave com.fensaro.info.transacoes.ChaveTransacao
	 * @return com.fensaro.info.transacoes.Transacao
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public Transacao busca(ChaveTransacao chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		Transacao resultado;
		// The parent lookup may find a transaction of any type; the type check below keeps other
		// kinds from leaking through this log.
		resultado = (Transacao) super.busca(chave);
		if (resultado instanceof TransacaoVenda) {
			return resultado;
		} else {
			// A transaction that exists but is not a TransacaoVenda is treated as absent, the same
			// as a missing key.
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
	}
	
	/**
	 * Busca uma determinada venda pelo numero do pedido
	 	 * 
	* @param numeroPedido identifica o pedido.
	 *@param loja em que foi feita a compra
	 *@param dataAberturaLoja em que foi feita a compra
	 * @return com.fensaro.info.transacoes.venda.TransVendaComPedido
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public TransVendaComPedido buscaTransacaoPedido(String loja, Data dataAberturaLoja, String numeroPedido) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		
		try {
			// Only a missing object maps to the "TR188" message code; transaction-state and fatal
			// storage errors become ExcecaoErroCAD with the cause kept.
			return ((RepositorioTLogVenda) transacoes).buscaTransacaoPedido(loja,dataAberturaLoja, numeroPedido);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("TR188");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}	
	/**
	 * Busca uma determinda transação do tipo Venda, na loja em que esta foi aberta e da data da última abertura, com o status Processado
	 * (Ultima venda com operador processada). 
	 * 
	* @param loja String
	 * @param dataAbLoja com.fensaro.info.datas.Data
	 * @return com.fensaro.info.transacoes.venda.TransVendaComPedido
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public TransVendaComPedido buscaUltimaTransacaoVendaProcessada(String loja, Data dataAbLoja)

	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		
		try {
			// Same exception mapping as buscaTransacaoPedido, including the "TR188" code when
			// nothing matches.
			return ((RepositorioTLogVenda) transacoes).buscaUltimaTransacaoVendaProcessada(loja,dataAbLoja);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("TR188");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	


	/**
	 * Consulta se uma transção venda existe.
	 * 
	* @param chave com.fensaro.info.transacoes.ChaveTransacao
	 * @return boolean
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 */
	public boolean consulta(ChaveTransacao chave) throws ExcecaoErroCAD {
		Transacao resultado;
		try {
			// This calls super.busca, not this.busca, so a non-sale result can be answered with
			// false instead of an exception.
			resultado = (Transacao) super.busca(chave);

			if (!(resultado instanceof TransacaoVenda))
				return false;

		} catch (ExcecaoObjetoInexistente e) {
			// A missing key yields false; ExcecaoErroCAD still propagates to the caller.
			return false;
		}
		return true;
	}
	


	/**
	 * Exclui uma transação através da chave dela, ou seja, ChaveTransacao.
	 * 
* @param chave com.fensaro.info.transacoes.ChaveTransacao
	 * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public void exclui(ChaveTransacao chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		// Checks first that the key names a sale; this throws ExcecaoObjetoInexistente, so a
		// transaction of another type is never deleted through this log.
		busca(chave);
		super.exclui(chave);
	}



	/**
	 * Inclui uma transação.
	 * 
* @param transacao com.fensaro.info.transacoes.Transacao
	 * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	* @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	 */
	public void inclui(Transacao transacao) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		// A non-sale transaction is rejected with ExcecaoObjetoJaExistente, not a type error, so
		// callers cannot tell it apart from a duplicate key.
		if (transacao instanceof TransacaoVenda) {
			super.inclui(transacao);
		} else {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
		}
	}



	/**
	 * Insere um evento na TransacaoVenda correspondente a ChaveTransacao especificada.
	 * 
	 * Entradas:
	 * 		ev: ConjuntoEventoTransacao: Evento a ser incluido na transacao
	 * 		chave: Chave da Transacao na qual o evento sera incluido
	 * Saidas:
	 * 		Nenhuma
	 * Observacoes:
	 * 		Nenhuma
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD 
	* @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	* @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	 */
public void insereEvento(ConjuntoEventoTransacao ev, ChaveTransacao chave)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
	RepositorioTLogVenda repVenda =
		(RepositorioTLogVenda) getRepositorioTransacoes();
	// Estao sendo capturadas as excecoes dala para poder
	// traduzi-las para excecoes da camada SNTA.
	try {
		// The write exceptions (no transaction in progress, fatal, no write permission) all
		// collapse into ExcecaoErroCAD, while a missing or duplicate object keeps its own type.
		repVenda.insereEvento(ev, chave);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADObjetoJaExistente e) {
		throw new ExcecaoObjetoJaExistente();
	}
}



	/**
	 * Insere um evento na TransacaoVenda correspondente a ChaveTransacao especificada.
	 * 
	 * Entradas:
	 * 		ev: EventoTransacao: Evento a ser inserido na transacao
	 * 		chave: Chave da Transacao na qual o evento sera incluido
	 * Saidas:
	 * 		Nenhuma
	 * Observacoes:
	 * 		Nenhuma
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD 
	* @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	* @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	 */
public void insereEvento(EventoTransacao ev, ChaveTransacao chave)

	throws
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
		com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
		com.fensaro.services.exceptions.ExcecaoErroCAD {

	RepositorioTLogVenda repVenda =
		(RepositorioTLogVenda) getRepositorioTransacoes();

	// Estao sendo capturadas as excecoes dala para poder
	// traduzi-las para excecoes da camada SNTA.
	try {
		// Same translation as the ConjuntoEventoTransacao overload; the two must be kept in step.
		repVenda.insereEvento(ev, chave);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	} catch (ExcecaoCADObjetoJaExistente e) {
		throw new ExcecaoObjetoJaExistente();
	}
}


	public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD  {
		// Always false here; subclasses that track cancellations override it.
		return false; //virtual
}
	
	
	/**
	 * Busca uma determinda transação do tipo TransVendaPapaFila, no TLog, para uma dada loja,na data da última abertura do papafila, e com o status processado
	 * (Ultima venda papafila processada). 
	 * 
	* @param loja String
	 * @param dataAbLoja com.fensaro.info.datas.Data
	 * @return com.fensaro.info.transacoes.venda.TransVendaComPedido
	* @throws com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public TransVendaComPedido buscaUltimaTransacaoVendaPapaFilaProcessada(String loja, Data dataAbLoja)
	
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		
		try {
			// Same mapping as the other query methods, with "TR188" when no processed sale
			// matches.
			return ((RepositorioTLogVenda) transacoes).buscaUltimaTransacaoVendaPapaFilaProcessada(loja,dataAbLoja);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("TR188");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	}
