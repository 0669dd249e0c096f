/*
 * Decides whether the requested quantity of the current order item can be served from the delivery
 * store's stock, returning 0 to go on, 1 to reject and 2 when setup fails. processa reads the
 * order, item and stock table from the CMOS manager and totals every stock entry for the delivery
 * store through getMensagemResposta. It subtracts what this product has already used at that store
 * and compares the result with the requested quantity. When stock is short it either asks the
 * operator about future delivery or shows the maximum available, and in both cases it records an
 * authorization description on the CMOS manager. The shared internationalization number mask is
 * switched for the comparison and put back before each return that follows the switch.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.estoque.av.MensagemRespostaEstoqueAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Enumeration;

/**
 * Micro-operacao responsavel pela verificacao do estoque disponivel na loja
 * de entrega para o item do pedido.
 */
public class MicVerificaEstoqueLoja extends MicroOperacao {

	/**
	 * Message key for the label placed before the available quantity in the insufficient-stock
	 * text shown when future delivery is off.
	 */
	private static final String VAL_MAX = "TVP_VAL_MAX";

	/**
	 * Processa a micro-operacao. O metodo compara a quantidade solicitada do
	 * item com a quantidade disponivel em estoque na loja de entrega.
	 * 
	 * @return 0 (sucesso) se o estoque for suficiente ou a consulta nao se
	 *         aplicar; <br>1 (falha) se nao houver informacao de estoque ou o
	 *         estoque for insuficiente; <br>2 (falha por erro) em caso de
	 *         excecao na validacao.
	 */

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicVerificaEstoqueLoja::processa -> INICIO");
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		MensagensAV mensagens = new MensagensAV();

		/* recuperacao de componentes */
		try {
			// Both casts share one try, so a component or CMOS of the wrong type reports
			// ERRO_DADO_INVALIDO and ends with 2 before anything else is read or changed.
			cmos = (GerenciadorCMOSAv) control.getCmos();
			av = (AV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		// Boolean.valueOf gives true only for the text "true" in any letter case, so any other
		// description, or null, turns the quotation check off.
		boolean consultarEstoqueCotacao = Boolean.valueOf(
				ParametrosGeraisPDV.getDescricao("CONSULTA_ESTOQUE_COTACAO"))
				.booleanValue();
		// Starts as true so that the check stays on if reading the parameter throws; a description
		// that is not "true" still turns it off.
		boolean consultarEstoque = true;
		try {
			consultarEstoque = Boolean.valueOf(
					ParametrosGeraisPDV.getDescricao("CONSULTA_ESTOQUE"))
					.booleanValue();
		} catch (Throwable e) {
			// parametro ausente: mantem a consulta de estoque habilitada
		}

		String statusPedido = cmos.getPedido().getStatus();
		// A quotation is recognised only by the exact status text COTACAO.
		boolean isCotacao = statusPedido.equals("COTACAO");
		boolean isRDM = cmos.getPedido().isPedidoRDM();

		ItemPedido itemPedido = cmos.getItemPedido();
		ItemTransacao item = itemPedido.getItem();

		// só consulta estoque se:
		// não for RDM e habilitada consulta de estoque ou
		// cotação e habilitada consulta de estoque para cotação
		if (((!isCotacao) && (!isRDM) && consultarEstoque)
				|| (isCotacao && consultarEstoqueCotacao)) {

			Dicionario dic = av.getDicionario();
			ConjuntoCampo conj = dic.getConjuntoCampos();

			CampoCompleto campo = null;
			CampoCompleto campo1 = null;

			// verifica a existencia dos campos no dicionario
			try {
				// Both dictionary fields must exist; if either is missing the step reports
				// ERRO_CAMPO_INEXISTENTE and ends with 2 before any stock is read.
				campo = (CampoCompleto) conj.getCampo("QUANTIDADE");
				campo1 = (CampoCompleto) conj.getCampo("VAL_TOTAL");

			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Campo do dicionário não encontrado", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,
						"ERRO_CAMPO_INEXISTENTE");
				CSIDebug.println("MicVerificaEstoqueLoja::processa -> "
						+ "campo nao encontrado");
				return 2;
			}

			/* Obtencao da quantidade total para insercao no item */
			String codigoLoja = itemPedido.getFormaEntrega().getLoja();
			// The store code selects the stock entries, while the warehouse is only carried into
			// the totalled response.
			String deposito = itemPedido.getFormaEntrega().getDeposito();
			// The order item's transaction item must be an ItemGenerico; its quantity is the
			// amount compared with stock.
			CSIBigDecimal quantidade = ((ItemGenerico) itemPedido.getItem())
					.getQuantidade();
			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja::processa -> codigoLoja = ")
							.append(codigoLoja).toString());
			CSIHashMap dadosEstoque = cmos.getTabelaEstoque();
			MensagemRespostaEstoqueAV mensagem = null;
			CSIBigDecimal disponivel = CSIBigDecimal.getZero();
			CSIBigDecimal entregaFutura = CSIBigDecimal.getZero();

			// seta mascara de quantidade para faze a validacao abaixo
			String mascaraPadrao = inter.getPadraoNumero();
			// The requested quantity and both zero counters are re-parsed under this three-decimal
			// mask so that all of them share one format; mascaraPadrao keeps the earlier mask for
			// restoring.
			inter.setPadraoNumero("Z.ZZZ.ZZ9,999");
			quantidade = inter.stringToNumero(quantidade.toString());
			disponivel = inter.stringToNumero(disponivel.toString());
			entregaFutura = inter.stringToNumero(entregaFutura.toString());

			// A future-delivery item first gets zero available and zero future quantities, so an
			// early rejection below leaves no earlier figures on it.
			if (item instanceof ItemPedidoTransacaoEntregaFutura) {
				((ItemPedidoTransacaoEntregaFutura) item)
						.setQuantidadeDisponivel(disponivel);
				((ItemPedidoTransacaoEntregaFutura) item)
						.setQuantidadeEntregaFutura(entregaFutura);

			}

			// A missing stock table and a table with no entries for this store both reject with 1
			// and record the same authorization text; only the message shown differs.
			if (dadosEstoque == null) {
				// Exibe mensagem de erro e vai para prox. transacao
				CSIDebug
						.println("MicVerificaEstoqueLoja::processa -> dadosEstoque = NULL");
				av.mostraMensagem(2, "ERRO_ESTOQUE_SEM_INFO");
				String mensagemAut = mensagens.getMsg(
						"PRODUTO_SEM_INFO_ESTOQUE", "");
				cmos.setDescricaoAutorizacao(mensagemAut);
				inter.setPadraoNumero(mascaraPadrao);
				return 1;
			}

			// Obtem mensagem para a loja informada
			mensagem = getMensagemResposta(dadosEstoque, codigoLoja, deposito);
			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja::processa -> mensagem = ")
							.append(mensagem).toString());
			if (mensagem == null) {
				// Exibe mensagem de erro e vai para prox. transacao
				av.mostraMensagem(2,
						"ERRO_ESTOQUE_SEM_LOJA");
				String mensagemAut = mensagens.getMsg(
						"PRODUTO_SEM_INFO_ESTOQUE", "");
				cmos.setDescricaoAutorizacao(mensagemAut);
				inter.setPadraoNumero(mascaraPadrao);
				return 1;
			}

			// The available figure is the sum over all of this store's entries, as totalled by
			// getMensagemResposta.
			disponivel = mensagem.getQuantDisponivel();
			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja :: processa() :: disponivel remoto ")
							.append(disponivel).toString());

			CSIBigDecimal quantidadeUtilizadaEstoque = CSIBigDecimal.getZero();
			CSIHashMap prodQuantEstoque = cmos.getProdutosQuantidadeEstoque();
			if (prodQuantEstoque != null) {
				// Quantity already used is keyed by the product's external code followed by the
				// store code, e.g. product 123 at store 45 gives "12345".
				String chave = new StringBuffer(String.valueOf(item.getProduto()
						.getCodigoExterno()))
						.append(itemPedido.getFormaEntrega().getLoja())
						.toString();
				quantidadeUtilizadaEstoque = (CSIBigDecimal) prodQuantEstoque
						.get(chave);

				// Without an entry for the key, the remote figure is used unchanged; otherwise the
				// used amount is subtracted and the result is clamped at zero, e.g. 10 available
				// with 12 used gives 0.
				if (quantidadeUtilizadaEstoque != null) {
					disponivel = disponivel
							.subtract(quantidadeUtilizadaEstoque);
					if (disponivel.lesser(CSIBigDecimal.getZero()))
						disponivel = CSIBigDecimal.getZero();
				}
			}

			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja :: processa() :: quantidadeUtilizadaEstoque  ")
							.append(quantidadeUtilizadaEstoque).toString());

			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja :: processa() :: disponivel local ")
							.append(disponivel).toString());

			// The adjusted figure is re-parsed under the same mask as quantidade before the two
			// are compared.
			disponivel = inter.stringToNumero(disponivel.toString());

			// The adjusted availability is stored on a future-delivery item even when the stock
			// proves sufficient.
			if (item instanceof ItemPedidoTransacaoEntregaFutura) {
				((ItemPedidoTransacaoEntregaFutura) item)
						.setQuantidadeDisponivel(disponivel);
			}

			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja::processa -> Quant. Disponivel = ")
							.append(disponivel).toString());

			// Only a request strictly greater than the availability is short: asking for 5 with 5
			// available passes and returns 0.
			if (quantidade.greater(disponivel)) {
				// Exibe mensagem de erro e vai para prox. transacao
				boolean entregaFuturaHabilitada = Boolean.valueOf(
						ParametrosGeraisPDV.getDescricao("ENTREGA_FUTURA"))
						.booleanValue();

				if (entregaFuturaHabilitada) {
					/* MOstra tela interativa a respeito da entrega futura */
					entregaFutura = quantidade.subtract(disponivel);

					// The shortfall is the request minus the availability, e.g. 8 requested with 3
					// available gives 5. The dialog text puts the headline first, the available
					// and requested amounts on the next line, and the shortfall on the last line.
					String msgEstoqueInsuficiente = mensagens.getMsg(
							"MSG_ENTREGA_FUTURA_001", "");
					String msgDisponivel = mensagens.getMsg(
							"MSG_ENTREGA_FUTURA_002", "");

					msgDisponivel = new StringBuffer(String.valueOf(msgDisponivel)).append(" ")
							.append(inter.numeroToString(disponivel))
							.toString();

					String msgSolicitada = mensagens.getMsg(
							"MSG_ENTREGA_FUTURA_003", "");

					msgSolicitada = new StringBuffer(String.valueOf(msgSolicitada)).append(" ")
							.append(inter.numeroToString(quantidade))
							.toString();
					String msgFalta = mensagens.getMsg(
							"MSG_ENTREGA_FUTURA_004", "");
					msgFalta = new StringBuffer(String.valueOf(msgFalta)).append(" ").append(
							inter.numeroToString(entregaFutura)).toString();
					msgEstoqueInsuficiente = new StringBuffer(
							String.valueOf(msgEstoqueInsuficiente)).append("\n")
							.append(msgDisponivel).append("  ").append(
									msgSolicitada).append("\n").append(msgFalta)
							.toString();

					String titulo = mensagens.getMsg("MSG_ENTREGA_FUTURA_005",
							"");
					String labelBtOk = mensagens.getMsg("MSG_ENTREGA_FUTURA_006",
							"");
					String labelBtCancel = mensagens.getMsg(
							"MSG_ENTREGA_FUTURA_007", "");

					// The answer only decides whether the split is stored on the item; either
					// answer still ends in the rejection with 1 below.
					int retorno = av.getMessageManager()
							.mostraMensagemPergunta(msgEstoqueInsuficiente,
									titulo, labelBtOk, labelBtCancel);
					// Only an answer of 0 writes the available and future quantities onto a
					// future-delivery item.
					if (retorno == 0) {
						if (item instanceof ItemPedidoTransacaoEntregaFutura) {
							((ItemPedidoTransacaoEntregaFutura) item)
									.setQuantidadeDisponivel(disponivel);
							((ItemPedidoTransacaoEntregaFutura) item)
									.setQuantidadeEntregaFutura(entregaFutura);
						}

					}

				} else {
					// Without future delivery, the text reads as the insufficient message, a
					// comma, the VAL_MAX label, a colon and the available quantity.
					String msgEstoqueInsuficiente = mensagens.getMsg(
							"ERRO_ESTOQUE_INSUFICIENTE", "");
					String msgValorMaximo = mensagens.getMsg(VAL_MAX, "");
					msgEstoqueInsuficiente = new StringBuffer(
							String.valueOf(msgEstoqueInsuficiente)).append(", ").append(
							msgValorMaximo).append(": ").append(
							inter.numeroToString(disponivel)).toString();
					av.mostraMensagemTela(2, msgEstoqueInsuficiente);
				}

				// Every short-stock path records PRODUTO_SEM_ESTOQUE as the authorization
				// description, restores the mask and rejects with 1.
				String mensagemAut = mensagens.getMsg("PRODUTO_SEM_ESTOQUE",
						"");
				cmos.setDescricaoAutorizacao(mensagemAut);
				inter.setPadraoNumero(mascaraPadrao);
				return 1;
			}
			inter.setPadraoNumero(mascaraPadrao);

		}
		// Reached when stock suffices, or when the order type and parameters skip the check, e.g.
		// an RDM order that is not a quotation.
		return 0;
	}

	/**
	 * Gera mensagem de resposta, com os dados de quantidade, para determinada
	 * loja.
	 * 
	 * @param loja
	 *            codigo da loja.
	 */
	private MensagemRespostaEstoqueAV getMensagemResposta(
			CSIHashMap dadosEstoque, String loja, String deposito) {
		// Entries are matched by the prefix of store code plus hyphen, so store 1 matches "1-..."
		// keys but not "10-..." ones.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(loja);
		strBuffer.append('-');
		String codigoConsulta = strBuffer.toString();

		// Para cada chave do hashMap
		Enumeration enumKey = dadosEstoque.keys();
		boolean achou = false;
		CSIBigDecimal quantDisponivel = CSIBigDecimal.getZero();
		CSIBigDecimal quantReservada = CSIBigDecimal.getZero();
		CSIBigDecimal quantTransito = CSIBigDecimal.getZero();
		CSIBigDecimal quantPendente = CSIBigDecimal.getZero();
		MensagemRespostaEstoqueAV msg = null;

		while (enumKey.hasMoreElements()) {
			// Compara chave com loja, caso encontre, soma na mensagem atual
			String chave = (String) enumKey.nextElement();
			CSIDebug
					.println(new StringBuffer(
							"MicVerificaEstoqueLoja::getMensagemResposta -> chave = ")
							.append(chave).toString());
			// Each matching entry adds its available, reserved, in-transit and pending quantities;
			// the last entry visited also supplies the component and product codes.
			if (chave.startsWith(codigoConsulta)) {
				msg = (MensagemRespostaEstoqueAV) dadosEstoque.get(chave);
				quantDisponivel = quantDisponivel
						.add(msg.getQuantDisponivel());
				quantReservada = quantReservada.add(msg.getQuantReservada());
				quantTransito = quantTransito.add(msg.getQuantTransito());
				quantPendente = quantPendente.add(msg.getQuantPendente());
				achou = true;
			}
		}
		MensagemRespostaEstoqueAV mensagem = null;

		// Caso encontre retorna msg totalizada, senao, null
		if (achou) {
			// The totalled response carries the given store and warehouse, the current date and
			// time, and the four sums; when nothing matches, the method returns null.
			mensagem = new MensagemRespostaEstoqueAV(loja, msg
					.getCodComponente(), msg.getCodProduto(), deposito,
					new Data(), new Hora(), quantDisponivel, quantReservada,
					quantTransito, quantPendente);
		}
		return mensagem;
	}
}
