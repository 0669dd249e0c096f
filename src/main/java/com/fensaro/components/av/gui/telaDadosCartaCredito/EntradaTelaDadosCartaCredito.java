/*
 * Holds the data a credit-letter payment screen reads: the letter value, which must be positive,
 * and a form code. It also finds the at-sight receipt already stored in the current order whose
 * receiving form has that code. getRecebimento walks the order's payments and looks up each
 * payment's form inside its own transaction on the products bank. It therefore relies on the order
 * and registries of the AssistenteVendas passed to the constructor.
 */
package com.fensaro.components.av.gui.telaDadosCartaCredito;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class EntradaTelaDadosCartaCredito extends EntradaDadosTela
		implements IntEntradaTelaDadosCartaCredito {
	/**
	 * Null when built with the one-argument constructor; the other constructors accept only values
	 * above zero.
	 */
	private CSIBigDecimal valorCarta;
	/**
	 * Receiving-form code matched in getRecebimento; it stays 0 unless the three-argument
	 * constructor sets it.
	 */
	private int codigo;

	public EntradaTelaDadosCartaCredito(AssistenteVendas av)
			throws ExcecaoDadoInvalido {
		super(av);
	}

	public EntradaTelaDadosCartaCredito(AssistenteVendas av, CSIBigDecimal valor)
			throws ExcecaoDadoInvalido {
		super(av);
		// Zero or negative values are rejected, so 0.00 throws ExcecaoDadoInvalido before anything
		// is stored.
		if (valor.lesserOrEquals(CSIBigDecimal.ZERO)) {
			throw new ExcecaoDadoInvalido();
		}
		valorCarta = valor;
	}


	public EntradaTelaDadosCartaCredito(AssistenteVendas av,
			CSIBigDecimal valor, int cod) throws ExcecaoDadoInvalido {
		super(av);
		if (valor.lesserOrEquals(CSIBigDecimal.ZERO)) {
			throw new ExcecaoDadoInvalido();
		}
		valorCarta = valor;
		codigo = cod;
	}

	public RecebimentoGenerico getRecebimento() {
		CSIDebug
				.println("EntradaTelaDadosCartaCredito:getRecebimento->Verificando existencia previa!!");
		RecebimentoGenerico retorno = null;
		FormasRecebimento f = null;
		// With no payments in the order there is no earlier receipt to reuse.
		if (getAV().getPedido().pagamentoPedidoVazio()) {
			CSIDebug
					.println("EntradaTelaDadosCartaCredito:getRecebimento->Recebimento nao existente!!");
			return null;
		}
		Enumeration e = getAV().getPedido().getPagamentos().elements();
		while (e.hasMoreElements()) {
			PagamentoPedido pp = (PagamentoPedido) e.nextElement();
			try {
				ChaveInteira chave = (ChaveInteira) pp.getRecebimento()
						.getFormaRecebimentoAssociada();
				// Each lookup gets its own begin and commit, so a failed lookup can roll back
				// before returning.
				getAV()
						.getConcentradorCadastros()
						.getCadastroBancoProdutos()
						.beginTransaction(6);
				f = getAV().getConcentradorCadastros()
						.getCadastroFormasRecebimento().busca(chave);
				getAV().getConcentradorCadastros().getCadastroBancoProdutos()
						.commitTransaction();
			} catch (ExcecaoLocal exLocal) {
				// Any lookup failure ends the search with null, even if an earlier payment
				// matched; a failed rollback gives the same result.
				try {
					getAV().getConcentradorCadastros()
							.getCadastroBancoProdutos().rollbackTransaction();
					return null;
				} catch (ExcecaoLocal exInterna) {
					return null;
				}
			} catch (ExcecaoNaoLocal exNaoLocal) {
				try {
					getAV().getConcentradorCadastros()
							.getCadastroBancoProdutos().rollbackTransaction();
					return null;
				} catch (ExcecaoLocal exInterna) {
					return null;
				}
			}
			// Every matching payment overwrites retorno, so with two payments of form code 7 the
			// later one is returned. The receipt is cast to RecebimentoAVista, so a matching
			// payment must hold an at-sight receipt.
			if (f.getCodigo() == codigo) {
				CSIDebug
						.println("EntradaTelaDadosCartaCredito:getRecebimento->Retornando Recebimento");
				retorno = (RecebimentoGenerico) ((RecebimentoAVista) pp
						.getRecebimento()).getRecebimento();
			}
		}
		return retorno;
	}

	public CSIBigDecimal getValor() {
		return valorCarta;
	}

}
