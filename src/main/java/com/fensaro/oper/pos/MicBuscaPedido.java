/*
 * Reads the order key the operator typed from the transition event, loads that sales order from
 * the orders database inside a transaction, and keeps it only if its status is LIBERADO_CAIXA,
 * then stores it in CMOS. Each failure builds a transaction-error object and passes it to
 * componente.trataExcecaoMic. Rollback errors are ignored. Returns 0 when the order is stored in
 * CMOS, 2 when no order exists for the key, and 1 for empty input and every other failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro-operação que busca o pedido de venda informado, verifica se ele está liberado para o caixa e o grava na
 * CMOS.
 */
public class MicBuscaPedido extends MicroOperacao {

	/**
	 * Message keys passed to getDescricao for the operator display; PEDIDO_INVALIDO is looked up
	 * in Mensagens, and the others are looked up in MensagensPDV.
	 */
	private static final String PEDIDO_INVALIDO = "TRVE13";
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15";
	private static final String PEDIDO_CANCELADO = "TRVE16";
	private static final String PEDIDO_PAGO = "TRVE17";
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166";

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("Inicio de MicBuscaPedido");
		PDV pdv = null;

		// Only a PDV provides the peripherals and order registries used below; any other component
		// is reported as an invalid cast and gets 1.
		if (componente instanceof PDV) {
			pdv = (PDV) componente;
		}
		// Se não for uma instancia de PDV.
		else {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			        new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { this.getClass()
			                .getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
			        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}

		String param = "";
		// The parameter must be a String and is trimmed at both ends; any other type, null
		// included, is reported as invalid data and returns 1.
		if (eventoTransicao.getParam() instanceof String) {
			param = (String) eventoTransicao.getParam();
			// Retirando espaços em branco do inicio e final da string.
			param = StringUtil.allTrim(param);
		} else {
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoDadoInvalido("EX20"),
			        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
			                .getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		ControladorPerifericos control = pdv.getPerifericos();

		// String de zeros com o tamanho da máscara do teclado.
		String leituraVazia = StringUtil.copia('0', control.getTeclado().getParametros().getMascara().length());
		if (param == null || param.equals(leituraVazia) || param.equals("")) {
			return 1;
		}
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		PedidoVenda pedidoVenda = null;
		// recuperando o pedido do banco de dados
		// Fazendo o begin transaction
		try {
			(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).beginTransaction(6);
			// The transaction opened just above is committed only when the order is found and
			// released; the not-released and ExcecaoLocal paths roll it back before returning.
			try {
				CadastroPedidoVenda cad = (pdv.getConcentradorCadastros().getCadastroPedidos());
				try {
					pedidoVenda = cad.busca(new ChaveString(param));
				} catch (ExcecaoNaoLocal e) {
					// A non-local failure during the lookup is reported as a database error, using
					// its original exception, and returns 1 at once.
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos", e
					        .getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass()
					        .getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
					        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro);
					return 1;

				}

				// Any status other than LIBERADO_CAIXA rejects the order. The error is reported
				// first, then the message is chosen: CANCELADO gives PEDIDO_CANCELADO, PAGO gives
				// PEDIDO_PAGO and any other status gives PEDIDO_NAO_LIBERADO.
				if (!pedidoVenda.getStatus().equals("LIBERADO_CAIXA")) {

					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inválido",
					        new ExcecaoPedidoInvalido("EX38"), componente.getEstadoMacroOperacao(), new String[] { this
					                .getClass().getName() }, this.getNumeroTransacao(componente), componente
					                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					                .getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro);

					// exibe mensagem dependendo do status
					String msg = PEDIDO_NAO_LIBERADO;

					if (pedidoVenda.getStatus().equals("CANCELADO")) {
						msg = PEDIDO_CANCELADO;
					} else if (pedidoVenda.getStatus().equals("PAGO")) {
						msg = PEDIDO_PAGO;
					}

					// Fazer o rollback.
					try {
						(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).rollbackTransaction();
					} catch (ExcecaoLocal l) {
					}
					CSIDebug.println("Dei o rollback");

					try {
						// The message is shown through esperaVolta; both its normal end and a
						// display or keyboard failure return 1.
						control.esperaVolta(MensagensPDV.getDescricao(msg), "", "ZZZZZZZZZZZZZZ");
						return 1;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
						        "Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente
						                .getEstadoMacroOperacao(),
						        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
						        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						                .getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro1);
						return 1;
					}

				}

			}
			// Caso o objeto pedido não seja encontrado
			catch (ExcecaoLocal e) {
				// A missing order is reported as invalid data and rolled back, and after the
				// PEDIDO_INVALIDO message it returns 2, the only path with that result; a display
				// failure here returns 1 instead.
				if (e instanceof ExcecaoObjetoInexistente) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					        "Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass()
					                .getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
					                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);

					// Dando o rollback e fechando a conexao com o banco.
					try {
						(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).rollbackTransaction();
					} catch (ExcecaoLocal l) {
					}

					try {
						control.esperaVolta(Mensagens.getDescricao(PEDIDO_INVALIDO), "", "ZZZZZZZZZZZZZZ");
						return 2;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
						        "Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente
						                .getEstadoMacroOperacao(),
						        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
						        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						                .getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro1);
						return 1;
					}

				}
				// Fazer o rollback.
				try {
					(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).rollbackTransaction();
				} catch (ExcecaoLocal l) {
				}

				// Any other local exception from the lookup is rolled back and reported as a
				// database access error, returning 1.
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos", e,
				        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
				        this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
				        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}
			(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).commitTransaction();

		}// end do transactional try
		catch (ExcecaoLocal e) {
			// Reached when beginning or committing the transaction throws. The error is reported,
			// the ERRO_ACESSO_PEDIDOS text is shown with a VOLTA option and the code waits on
			// leDados. It then rolls back, ignoring any rollback error.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos", e,
			        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
			                .getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);
			// Limpa o display e exibe a mensagem de erro
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_PEDIDOS), "",
				        new String[] { "VOLTA" });
				control.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
				        "Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente
				                .getEstadoMacroOperacao(),
				        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
				                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1);
				return 1;
			}
			// Dando o rollback e fechando a conexao com o banco.
			try {
				(pdv.getConcentradorCadastros().getCadastroBancoPedidos()).rollbackTransaction();
			} catch (Exception r) {
			}
			return 1;
		}

		// Grava na CMOS o pedido previamente carregado em memoria
		try {
			// The order is written to CMOS under its own key after the commit; a CMOS failure is
			// reported as a peripheral error and returns 1.
			cmos.setPedidoVenda(pedidoVenda, pedidoVenda.getChaveString());
		} catch (ExcecaoNaoLocal e) {

			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			        "Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
			        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
			                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			return 1;
		}

		return 0;
	}
}
