/*
 * Scans the operations the CMOS manager holds as pending, grouped by operation type, and looks up
 * each fiscal-coupon sale entry in the local transaction log. Sales that are
 * TransVendaComPedidoExtensivel with a non-null PedidoListaCasamento have their keys gathered and
 * their coupon number pushed to the manager. The gathered keys are then handed to the manager for
 * pending printing. processa returns 0 on success and 2 after reporting an error through
 * trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicResgataTransPendenteLC extends MicroOperacao {

	/**
	 * The peripheral CMOS must be a GerenciadorCMOS; any other type ends the call with 2 before
	 * anything is read.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido .getTransacao("Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido("EX13"), componente .getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao(). getNumeroComponente(), componente.getConfiguracao(). getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;

		}

		// A null map from the manager becomes an empty table, so the loop below runs zero times
		// and an empty list is still stored.
		Hashtable opPendentes = operacoesPendentes(cmos);
		Enumeration enumOpPendentes = opPendentes.keys();
		ArrayList colecaoPedidos = new ArrayList();
		
		while (enumOpPendentes.hasMoreElements()) {
			String tipoOperacao = (String) enumOpPendentes.nextElement();
			// Keys are operation-type descriptions; they are mapped back to codes so the check
			// below compares codes.
			String constante = buscaConstanteTiposOperacoes(tipoOperacao);
			CSIDebug.println("MicAtualizaTotaisPendente :: Tipo de Operacao Na Hash de Pendente:: "+ constante);
			
			try {
				Vector vetorObjetoChaveValorTrans = (Vector) opPendentes .get(tipoOperacao);

				for (int i = 0; i < vetorObjetoChaveValorTrans.size(); i++) {
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetorObjetoChaveValorTrans.get(i);

					// Only this operation type is examined; entries under every other type are
					// skipped without a lookup.
					if (constante .equalsIgnoreCase("VENDA_CUPOM_FISCAL")) {
					
						// Null here means the lookup failed or found nothing, and the entry is
						// skipped.
						Transacao trans = buscaTransacaoLocal(componente,obj.getChaveTransacao());
						
						
						if (trans != null && 
								trans instanceof TransVendaComPedidoExtensivel &&
								((TransVendaComPedidoExtensivel) trans).getPedidoListaCasamento() != null
							) {
							
							colecaoPedidos.add(((TransVendaComPedidoExtensivel) trans).getChave());
							// Each match overwrites the coupon number, so the manager ends up
							// holding the number of the last matching transaction in enumeration
							// order.
							cmos.setNumeroCupom(((TransVendaComPedidoExtensivel) trans).getNumeroCupom());
							
						}
						
					}
				}

			} catch (Exception e) {
				// Any failure, such as a value that is not a Vector, stops the whole scan and
				// returns 2; keys gathered so far are never stored.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido .getTransacao("Objeto inexistente",
						new ExcecaoObjetoInvalido(), componente .getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(componente),
						componente.getConfiguracao(). getNumeroComponente(), componente.getConfiguracao(). getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;

			}

		}
		
		try {
			// An ExcecaoNaoLocal here is only logged, and processa still returns 0.
			cmos.setPedidosListaCasamentoParaImpressaoPendente(colecaoPedidos);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicResgataTransPendenteLC :: ERRO :: " + e);
		}

		return 0;

	}

	/**
	 * Gives the caller a non-null table in every case.
	 */
	private Hashtable operacoesPendentes(GerenciadorCMOS cmos) {
		Hashtable opPendentes = cmos.getMapOperacaoValor();
		if (opPendentes == null) {
			opPendentes = new Hashtable();
		}
		return opPendentes;
	}

	// Returns the code whose description matches the given type; the last code if none matches
	protected String buscaConstanteTiposOperacoes(String tipo) {

		Constante[] cons = TiposOperacao.getConstantes();
		String codigo = "";

		// With an empty constant array the loop never runs and the initial value is returned.
		for (int i = 0; i < cons.length; i++) {
			codigo = cons[i].getCodigo();
			if (TiposOperacao.getDescricao(codigo).equalsIgnoreCase(tipo))
				break;
		}
		return codigo;

	}

	/**
	 * Returns null when the key is not found or when any step throws; errors are logged, never
	 * propagated.
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chaveTrans) {

		TLog tlog = null;
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		Transacao trans = null;

		try {
			tlog = concentrador.getCadastroTransacoes();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The read runs inside a database transaction that is committed right after the
			// lookup.
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicAtualizacaoTotaisPendente :: buscaTransacaoLocal -> chaveTrans :: "+ chaveTrans.toString());
			trans = tlog.busca(chaveTrans);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				// If the failure came before cadBanco was assigned, this call throws as well, and
				// the inner catch only logs it.
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
				CSIDebug.println(e1);
			}
			CSIDebug .println("MicAtualizacaoTotaisPendente :: processa -> Nao achou transacao local");
		}
		return trans;
	}

}
