package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Micro-operation that blocks a payment already recorded on the current movement date. It returns
 * 0 to continue, 1 when the payment is refused or a database or peripheral step fails, and 2 on an
 * invalid cast.
 */
public class MicVerificaPagamentoContaNegociada extends MicroOperacao {
	// Constante para erro no acesso ao banco de transacoes
	private static final String ERRO_ACESSO_TRANSACOES = "PDV168";

	// Constante Pagamento ja efetuado
	private static final String PAGTO_EFETUADO = "PDV290";

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - entrou");
		boolean verificaContaNegociada = false;
		try {
			// Any failure reading the parameter leaves the flag false, so the check is skipped
			// rather than blocking the sale.
			verificaContaNegociada = ParametrosGeraisPDV.getDescricao("VERIFICA_CONTA_NEGOCIADA").equals("true");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!verificaContaNegociada) {
			CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - Nao sera necessario verificar conta negociada");
			return 0;
		}
		PDV pdv = null;
		ControladorPerifericos control = componente.getPerifericos();
		componente.getConcentradorCadastros();
		GerenciadorCMOS cmos;

		try {
			// Both casts share one handler; if either fails, the error is reported with "ERRO18"
			// and the method returns 2.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// Pega as informações necessárias da CMOS para seguir o programa
		String numeroDoc = null;
		CSIBigDecimal valorPagto = null;
		Data dtMovto = pdv.getDataMovimento();
		// For a negotiated-account payment the key is the customer number; for any other operation
		// it is the payment document number. The same rule must be applied to each stored payment
		// further down.
		if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA"))
			numeroDoc = cmos.getNumeroCliente();
		else
			numeroDoc = cmos.getNumDoctoPagamento();
		valorPagto = cmos.getValorPagamento();
		// Pega o código da loja
		String codLoja = componente.getConfiguracao().getCodigoLoja();

		CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa: " + "numeroDoc=" + numeroDoc + " valorPagto=" + valorPagto + " codLoja="
				+ codLoja);
		// Recupera o cadastro do banco de transacoes
		CADBancoTransacoes cadTransacoes = null;
		Collection transacoesRetornadas = null;
		try {
			// A failure to obtain the register is reported with "ERRO17" and returns 1 before any
			// transaction is opened, so there is nothing to roll back.
			cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		} catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}

		// Abre uma transacao no banco de transacoes
		try {
			// The fetch runs inside a register transaction. Every exit path below closes it, with
			// a commit on success and a rollback on failure, and any failure during the rollback
			// is ignored.
			cadTransacoes.beginTransaction(6);
			try {
				CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - vai buscar transacoes");
				// Busca as transacoes de pagamento de uma determinada data
				// de uma determinada loja
				transacoesRetornadas = componente.getConcentradorCadastros().getCadastroTransacoes()
						.buscaTransacoesPorLojaDataTipo(codLoja, dtMovto, 67);
				CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - buscou");
			}
			// Ocorre quando nao encontra transacao alguma no banco de
			// transacoes
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - nao encontrou transacoes");
				// Trata a excecao
				try {
					// Fecha a transacao
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal exception) {
				}
				// Return 0, eh a macro de saida.
				return 0;
			} catch (ExcecaoCADFatal e) {
				try {
					// Trata a excecao
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal exception) {
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
				return 1;
			}
			// Tudo ok. Fecha a transacao
			cadTransacoes.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				// Trata a excecao
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal exception2) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			try {
				// Trata a excecao
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal exception2) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		}
		// transacoesRetornadas is set here, because every path that leaves it unset has already
		// returned.
		CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa - num transacoes " + transacoesRetornadas.size());
		// itera sobre as transacoes retornadas na computacao acima
		Iterator interTransacoes = transacoesRetornadas.iterator();
		boolean achou_pagto = false;
		// The search stops at the first match; both loops test achou_pagto.
		while ((interTransacoes.hasNext()) && (!achou_pagto)) {
			// Retorna uma transacao de pagamento j'a feito
			TransacaoPagamento transacao = (TransacaoPagamento) interTransacoes.next();
			// Pega as informacoes de pagamento desta transacao
			Enumeration pagamentosRetornados = transacao.getInfoPagamentos().elementos();
			while ((pagamentosRetornados.hasMoreElements()) && (!achou_pagto)) {
				// Pega informações de pagamento, como o número do cliente
				// e valor de pagamento
				InformacoesPagamento infoPagamento = (InformacoesPagamento) pagamentosRetornados.nextElement();
				String numeroDocRetornado;
				if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA"))
					numeroDocRetornado = infoPagamento.getNumeroCliente();
				else
					numeroDocRetornado = infoPagamento.getNumeroDoc();
				CSIBigDecimal valorPagtoRetornado = infoPagamento.getValorPagamento();
				// Compara o numero de documento e o valor com os dados da
				// da CMOS (Documento informado pelo operador), ignorando
				// transacoes canceladas
				if (numeroDocRetornado.equals(numeroDoc)) {
					// The amount is compared with equals, not compareTo, so the result follows
					// CSIBigDecimal's equality rule.
					if (valorPagtoRetornado.equals(valorPagto)) {
						if (!transacao.getStatus().equals("cancelada"))
							achou_pagto = true;
					}
				}
			}
		}
		// Caso tenha sido encontrado um pagamento naquela conta
		if (achou_pagto) {
			CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa -  achou pagamento");
			try {
				// Avisa o usuario que impossivel prosseguir com aquela operacao
				// e limpa a CMOS
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PAGTO_EFETUADO), "ZZZZZZZZZZZZZZ");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV216"), "", 1, 0);
				// Both document fields are cleared so the refused payment cannot be resubmitted as
				// it stands.
				cmos.setNumeroCliente("");
				cmos.setNumDoctoPagamento("");
				// Espera a tecla voltar
				EventoTeclado ev = null;
				// Blocks until the operator presses "VOLTA"; every other key is read and
				// discarded.
				do {
					// Leitura dos dados do teclado.
					ev = (EventoTeclado) control.leDados(new long[] { 1L });
				} while (!ev.getTeclaFinalizadora().equals("VOLTA"));
				// coloca a tela do menu principal
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZZZZZZ");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), "", 1, 0);
				// Returning 1 after the main menu is redrawn sends the flow away from the payment
				// step.
				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 1;
			}
		} else {
			// Caso nao tenha efetuado at'e agora o pagamento
			CSIDebug.println("MicVerificaPagamentoContaNegociada:: processa -  nao achou pagamento");
			return 0;
		}
	}
}
