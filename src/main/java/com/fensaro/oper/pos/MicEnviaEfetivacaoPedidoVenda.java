/*
 * Builds a fixed-width text message for request code "053", which reports a finished sale with an
 * order, and hands it to the external-system transmission inherited from
 * MicConsultaAutorizadorExterno. processa is the entry point. It skips the work when the CMOS
 * state holds no order, then shows a display message, calls montaMensagem and wraps the result in
 * a TransacaoParaSistemaExterno for logging and sending. montaMensagem loads the current sale
 * through buscaTransacaoVendaAtual and sorts its events into sold items, warranty items and
 * payments. It then appends a header from montaCabecalhoALTSA, the order fields, and one fixed
 * block per sold item. The CMOS object is the shared state: it supplies the operation type, order,
 * offline order number and report number, and the report number is reset to null once the message
 * has read it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MicEnviaEfetivacaoPedidoVenda extends MicConsultaAutorizadorExterno {

	/**
	 * Returns the complete message string. The layout is a two-character prefix, the header, the
	 * order fields, a two-digit sold-item count, and then one block per sold item made of fiscal
	 * number, series, counter, article/colour/size, a fixed "0", contract, warranty code, rate and
	 * tax situation. Exceptions thrown here reach processa, which prints them and sends nothing.
	 */
	private String montaMensagem(Componente comp, GerenciadorCMOS cmos)
			throws IOException, ExcecaoP2k {

		StringBuffer resposta = new StringBuffer();
		String tipoOperacaoSettado = cmos.getTipoDeOperacao();
		boolean ehEntregaDeposito = false;


		// A case-insensitive "VENDA_CUPOM_NAO_FISCAL" operation type marks a deposit delivery,
		// which later forces a blank three-space series in every item block.
		if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))) {
			ehEntregaDeposito = true;
		}

		CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: montaMensagem :: Eh entrega deposito :: "+ehEntregaDeposito);
		TransVendaComPedido transacao = buscaTransacaoVendaAtual(comp);
		PedidoVenda pedido = cmos.getPedidoVenda();
		Enumeration enumeration = null;
		EventoTransacao eventoTransacao = null;
		Vector itensVendidos = new Vector();
		Vector itensRecebidos = new Vector();
		Vector itensGarantia = new Vector();

		int quantidadeItens = 0;

		for (enumeration = transacao.getConjuntoEventoTransacoes().elementos(); enumeration
				.hasMoreElements();) {
			eventoTransacao = (EventoTransacao) enumeration.nextElement();

			// Only events that are not "cancelada" are kept. ItemRegistrado events become sold
			// items and are counted, ItemGarantiaComplementar events become warranty items, and
			// ItemPagamento events become payments whatever their status. Any other event type is
			// ignored.
			if (eventoTransacao instanceof ItemLido) {
				if (!((ItemLido) eventoTransacao).getStatus().equals("cancelada")) {
					if (eventoTransacao instanceof ItemRegistrado) {
						itensVendidos.add(eventoTransacao);
						quantidadeItens++;
					} else if (eventoTransacao instanceof ItemGarantiaComplementar) {
						itensGarantia.add(eventoTransacao);
					}
				}
			} else if (eventoTransacao instanceof ItemPagamento) {
				itensRecebidos.add(eventoTransacao);
			}
		}

		StringBuffer cabecalho = new StringBuffer();
		// The header carries "053" as its request code, so the code field of the header reads
		// "053" rather than the default "035".
		cabecalho = montaCabecalhoALTSA(comp, "053");

		CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: cabecalho:: " + cabecalho);
		// The prefix is written as "00". The size computed by calculaTamanhoRespostaAutExterno
		// near the end of the method is only printed to debug and is not written into the message.
		String tamanhoCabecalho = "00";
		resposta.append(tamanhoCabecalho);
		resposta.append(cabecalho);


		String tipoPedido = "1";
		resposta.append(tipoPedido);
		CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Tipo de Pedido :: " + tipoPedido);

		// The sale date goes out as ddMMyyyy, with day and month padded to two digits and the year
		// to four. Eight zeros are sent when there is no transaction or no date.
		if (transacao != null && transacao.getData() != null){
			String dia = transacao.getData().getDia() + "";
			String mes = transacao.getData().getMes() + "";
			String ano = transacao.getData().getAno() + "";
			dia = StringUtil.completeStringZERO(dia, 2);
			mes = StringUtil.completeStringZERO(mes, 2);
			ano = StringUtil.completeStringZERO(ano, 4);
			resposta.append(dia + mes + ano);

			CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Dia Vencimento :: " + dia + mes + ano);
		}
		else
			resposta.append("00000000");

		// The store code, padded to four characters, fills the first of two store fields. The same
		// value fills the second one after the offline flag.
		if (transacao != null && transacao.getCodigoLoja() != null){
			String loja = StringUtil.completeStringZERO(transacao.getCodigoLoja(), 4);
			resposta.append(loja);

			CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Cod Estab do Pedido:: " + loja);
		}
		else
			resposta.append("0000");


		// Each processed order number overwrites the previous one, so only the last one is sent.
		// If there are none, the six-character "000000" goes out instead of a ten-character value.
		String numeroPedido = "000000";
		if (transacao != null && transacao.getPedidosProcessados() != null)
		{
			for (Enumeration e = transacao.getPedidosProcessados().elementos(); e
					.hasMoreElements();)
			{
				// remove os zeros à esquerda e o último dígito do número do pedido
				numeroPedido = (String) e.nextElement();
				// Example: "0012345" parses to 12345, becomes "12345", loses its last digit to
				// give "1234", and is then padded with zeros to ten characters.
				long eliminaZerosEsq = Long.parseLong(numeroPedido);
				numeroPedido = Long.toString(eliminaZerosEsq);
				numeroPedido = numeroPedido.substring(0, numeroPedido.length() -1);

				numeroPedido = StringUtil.completeStringZERO(numeroPedido, 10);
			}
		}

		CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: NumeroPedido :: " + numeroPedido);
		resposta.append(numeroPedido);

		// The order's sale type is written as a single character, defaulting to "1" when the CMOS
		// holds no order.
		if (pedido != null) {
			int tipo = pedido.getTipoVenda();
			resposta.append(tipo + "");
			CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: NumeroPedido ::" + tipo);
		}
		else {
			resposta.append("1");
		}

		// "2" marks an order taken offline, meaning the CMOS offline number is present and
		// non-empty. Otherwise "1" is written.
		if (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equals("")) {
			resposta.append("2");
		} else {
			resposta.append("1");
		}

		if (transacao != null && transacao.getCodigoLoja() != null) {
			String loja = StringUtil.completeStringZERO(transacao.getCodigoLoja(), 4);
			resposta.append(loja);

			CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Cod Estab do Cupom:: " + loja);
		} else
			resposta.append("0000");

		String numCOORelPedVenda = "000000";
		// The report number is padded to six characters, or "000000" when absent. The finally
		// block clears it in the CMOS even if padding fails, so the next message sends zeros
		// unless it is set again.
		try {
			if (cmos.getNumCOORelPedVenda() != null) {
				numCOORelPedVenda = StringUtil.completeStringZERO(cmos.getNumCOORelPedVenda(), 6);
				resposta.append(numCOORelPedVenda);
			} else {
				resposta.append(numCOORelPedVenda);
			}
		} catch (Exception e){ }
		finally {
			cmos.setNumCOORelPedVenda(null);
		}

		CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Numero COO relatório pedido de venda:: " + numCOORelPedVenda);


		// The count is the number of non-cancelled ItemRegistrado events, padded to two digits.
		// Example: 3 items give "03".
		if (transacao != null) {
			String qtd = quantidadeItens + "";
			resposta.append(StringUtil.completeStringZERO(qtd, 2));

			CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: quantidade itens:: " + quantidadeItens);
		}
		else {
			resposta.append("00");
		}

		// One block is appended per sold item, in event order. The fiscal number, series, counter
		// and contract number do not depend on the item, so they repeat identically in every
		// block.
		if (transacao != null) {
			for(int i=0; i < itensVendidos.size(); i++) {

				// The fiscal number is filled only for the "VENDA_CUPOM_FISCAL" operation type. It
				// is the coupon number padded to nine digits, replaced by the NFE number when the
				// transaction is extensible and that number is positive. Otherwise nine zeros are
				// sent.
				String numeroCooFiscal = "000000000";
				if (transacao != null && tipoOperacaoSettado.equals("VENDA_CUPOM_FISCAL")){
					numeroCooFiscal = StringUtil.completeStringZERO(transacao.getNumeroCupom() + "", 9);

					if (transacao instanceof TransVendaComPedidoExtensivel
							&& ((TransVendaComPedidoExtensivel) transacao).getNumeroNFE() > 0L) {
						numeroCooFiscal = StringUtil.completeStringZERO(((TransVendaComPedidoExtensivel) transacao).getNumeroNFE() + "", 9);
					}

					CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Numero Cupom:: " + numeroCooFiscal);
				}
				resposta.append(numeroCooFiscal);

				boolean isPedidoOff = false;
				if ((cmos.getNumeroPedidoOff() != null)
						&& (!cmos.getNumeroPedidoOff().equalsIgnoreCase(""))) {
					isPedidoOff = true;
				}

				// The series is three spaces when there is neither an order nor an offline number,
				// or on deposit delivery. In emulated fiscal mode it is the printer's
				// cash-register reading padded to three digits. Otherwise sale type 1 gives "M9 "
				// and any other type gives "M8 ".
				String serie = "   ";
				if ((pedido == null && !isPedidoOff) || ehEntregaDeposito) {
					resposta.append(serie);
				}
				else {
					if (comp.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
					{
						int serieNFCe = comp.getPerifericos().getGerenciadorImpressora()
								.getLeituraNumeroCaixa();
						serie = StringUtil.completeNumberZERO(serieNFCe, 3);
					}
					else
					{
						int tipo = pedido.getTipoVenda();
	
						if (tipo == 1) {
							serie = "M9 ";
						} else {
							serie = "M8 ";
						}
					}

					resposta.append(serie);
				}
				
				// The counter is filled only for coupon types "fiscal" and "fiscal e não-fiscal".
				// Emulated mode keeps "000000". A printer read failure is reported as "ERRO4" and
				// leaves the zeros, which are then padded to six digits.
				String ccfCupomFiscal = "000000";
				if (transacao != null && transacao instanceof TransacaoVenda &&
						(((TransacaoVenda) transacao).getTipoCupom().equals("fiscal")
						|| ((TransacaoVenda) transacao).getTipoCupom().equals("fiscal e não-fiscal")))
				{
					try
					{
						if (comp.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
						{
							ccfCupomFiscal = "000000";
							CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: NCFe :: ccfCupomFiscal= " + ccfCupomFiscal);
						}
						else
						{
							ccfCupomFiscal = (comp.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal()) + "";
						}
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", e,
								comp.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, comp.getNumeroTransacao(),
								comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());

						comp.trataExcecaoMic(transacaoErro, "ERRO4");
					}
	
					ccfCupomFiscal = StringUtil.completeStringZERO(ccfCupomFiscal + "", 6);
					CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: CCF:: " + ccfCupomFiscal);
				}
				resposta.append(ccfCupomFiscal);

				CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: Numero Serie :: " + serie);

				eventoTransacao = (EventoTransacao) itensVendidos.get(i);
				ItemRegistrado itemRegistrado = (ItemRegistrado) eventoTransacao;
				String codAutomacao = null;

				// A missing product or a null automation code falls back to ten zeros. Otherwise
				// the code is padded to ten characters so the fixed offsets below can be read.
				codAutomacao = "0000000000";
				if ((itemRegistrado != null) && (itemRegistrado.getItem() != null)
						&& (itemRegistrado.getItem().getProduto() != null)) {
					ProdutoTransacao produto = itemRegistrado.getItem().getProduto();
					codAutomacao = produto.getCodigoAutomacao();
					if (codAutomacao != null) {
						codAutomacao = StringUtil.completeStringZERO(codAutomacao, 10);
					}
					else {
						codAutomacao = "0000000000";
					}
				}
				int tamCodAutomacao = codAutomacao.length();
				String tamanaho = "";
				String cor = "";
				String artigo = "";

				// código de automação: artigo (6 posições), cor (1) e tamanho (2)
				int posIncioArtigo = 0;
				int posInicioCor = 6;
				int posInicioTamanho = 7;

				// With ten characters, indexes 0-5 give the article, 6 the colour and 7-8 the
				// size. Index 9 is not sent.
				tamanaho = codAutomacao.substring(posInicioTamanho, posInicioTamanho + 2);
				cor = codAutomacao.substring(posInicioCor, posInicioCor + 1);
				artigo = codAutomacao.substring(posIncioArtigo, posIncioArtigo + 6);

				CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Tamanho "
						+ tamanaho);
				CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Cor " + cor);
				CSIDebug.println("MicEnviaEfetivacaoVendaPedido :: montaMensagem :: Artigob "
						+ artigo);

				resposta.append(StringUtil.completeStringZERO(artigo, 6));

				// The one-character colour is widened to two characters, so the article, colour
				// and size fields take 6, 2 and 2 positions.
				cor = StringUtil.completeStringZERO(cor, 2);
				resposta.append(cor);

				resposta.append(StringUtil.completeStringZERO(tamanaho, 2));

				resposta.append("0");
				CSIDebug.println("0");

				// The contract number is searched for through a long chain of conditions. The
				// payment must be a RecebimentoAPrazo holding a RecebimentoGenerico. Its form key
				// must equal the integer in the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter. An
				// order item of the extensible future-delivery type must use the same plan as the
				// payment. Finally, a generic datum keyed "NUMERO_CONTRATO" must exist. The first
				// match clears continua, which stops every nested loop.
				String numeroContrato = "000000000";

				boolean continua = true;
				try {
					for (int k = 0; (k < itensRecebidos.size()) && (continua); k++) {
						ItemPagamento itemPagamento = (ItemPagamento) itensRecebidos.elementAt(k);
						Recebimento recebimento = itemPagamento.getRecebimento();

						if (recebimento instanceof RecebimentoAPrazo) {
							RecebimentoAPrazo recPrazo = (RecebimentoAPrazo) recebimento;
							Enumeration enu = recPrazo.getRecebimentos().elementos();
							while (enu.hasMoreElements() && continua) {
								DadosRecebimento dadosRec = (DadosRecebimento) enu.nextElement();
								if (dadosRec instanceof RecebimentoGenerico) {
									String formaCartaoProprio = ParametrosGerais
											.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
									int formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);

									ChaveInteira chave = (ChaveInteira) recebimento
											.getFormaRecebimentoAssociada();

									if (chave.getValor() == formaRecCartoProprio) {
										Enumeration enumeration1 = pedido.getItens().elementos();
										while (enumeration1.hasMoreElements() && continua) {
											ItemPedido itemPedido = (ItemPedido) enumeration1
													.nextElement();
											ItemTransacao itemTransacao = itemPedido.getItem();

											if (itemTransacao instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
												int numPlanoPedido = ((ItemPedidoTransacaoEntregaFuturaExtensivel) itemTransacao)
														.getPlanoUtilizadoItem();

												if (numPlanoPedido == recebimento
														.getPlanoUtilizado()) {
													Enumeration e = ((RecebimentoGenerico) dadosRec)
															.getDadosGenericos().elementos();

													while (e.hasMoreElements() && continua) {
														DadoGenerico dadoGenerico = (DadoGenerico) e
																.nextElement();
														if (dadoGenerico.getChaveString().equals(
																"NUMERO_CONTRATO")) {
															numeroContrato = dadoGenerico
																	.getDescricao();
															numeroContrato = StringUtil
																	.completaString(
																			numeroContrato, 9, '0',
																			true);
															continua = false;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}

					resposta.append(StringUtil.completeStringZERO(numeroContrato, 9));
				} catch (Exception e) {
					resposta.append(numeroContrato);
				}

				CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: Numero Contrato"
						+ numeroContrato);

				// The first warranty item whose product NSU matches the sold item's NSU, compared
				// case-insensitively, supplies its sequential padded to fifteen digits. Without a
				// match, fifteen zeros are sent.
				boolean encontrou = false;
				for (int j = 0; j < itensGarantia.size(); j++) {
					ItemGarantiaComplementar itemGarantiaComplementar = (ItemGarantiaComplementar) itensGarantia
							.elementAt(j);

					String nscu = itemGarantiaComplementar.getNsuProdutoGarantia();

					CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: NSCU produto garantia - "
							+ nscu);
					CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: Codigo do produto - "
							+ codAutomacao);


					if ((nscu != null) && (nscu.equalsIgnoreCase(itemRegistrado.getNsu()))) {

						String codGarantia = itemGarantiaComplementar.getSequencialGarantia()
								+ "";

						codGarantia = StringUtil.completeStringZERO(codGarantia, 15);

						resposta.append(codGarantia);
						CSIDebug
								.println("MicEnviaEfetivacaoPedidoVenda :: Codigo Garantia "
										+ codGarantia);
						encontrou = true;
						break;
					}
				}
				if (!encontrou) {
					resposta.append("000000000000000");
					CSIDebug.println("000000000000000");
				}

				// A failed product lookup is only printed and leaves prod null. In that case the
				// rate stays "00000" and the tax situation stays "0".
				Produto prod = null;
				try
				{
					ProdutoTransacao produto = itemRegistrado.getItem().getProduto();
					prod = AnalisadorProdutos.buscaProduto(comp, produto.getCodigo());
				} catch (Exception e)
				{
					CSIDebug.println(e);
				}
				String aliquota = "00000";

				if (prod != null) {
					aliquota = recuperaValorTributacao(prod, comp);
				}
				// Dots are removed before padding with '0' to five characters. Example: "18.00"
				// becomes "1800", then "01800". An empty rate from recuperaValorTributacao is
				// padded with '0' in the same way.
				resposta.append(StringUtil.completaString(aliquota.replaceAll("\\.", ""), 5, '0',
						true));

				String situacao = "0";

				if (prod != null) {
					situacao = buscaSituacaoTributaria(prod, buscaUF(comp));
				}

				// Only the first character of the tax situation is sent.
				resposta.append(situacao.substring(0, 1));

			}
		} else {
			// With no transaction, a single zero-filled item block is written in place of the
			// per-item fields.
			resposta.append("000000");
			resposta.append("00");
			resposta.append("00");
			resposta.append("0");
			resposta.append("000000000");
			resposta.append("000000000000000");
		}

		CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: Tamanho da mensagem no cabecalho = "
				+ calculaTamanhoRespostaAutExterno(resposta.toString().getBytes()));
		CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: enviaMensagem() :: mensagem enviada = "
				+ resposta.toString());
		CSIDebug.println("MicEnviaEfetivacaoPedidoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "
				+ resposta.toString().length());

		return resposta.toString();
	}

	/**
	 * Runs the step and returns 0 both when the message is sent and when it is skipped. It returns
	 * 2 only when the operator display fails, after reporting the error as "ERRO9".
	 */
	public int processa(Componente comp,
			EventoTransicaoEstado eventoTransicaoEstado,
			ParametroMacroOperacao macroOperacao) {


		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		String tipoOperacao = cmos.getTipoDeOperacao();


		// Nothing is sent when there is no order and the offline order number is null or blank.
		// Nothing is sent either when an order exists and the resgate-venda-celular flag is set.
		if (((cmos.getPedidoVenda() == null) && ((cmos.getNumeroPedidoOff() == null) || (cmos
				.getNumeroPedidoOff().trim().equals(""))))
				|| ((cmos.getPedidoVenda() != null) && (cmos.getEhResgateVendaCelular()))) {
			return 0;
		}

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							comp.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(comp), comp.getConfiguracao()
									.getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());

			comp.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		try {
			// The message is built before the transaction object, so a failure while building it
			// skips the send. That exception is caught below and only printed.
			String mensagem = montaMensagem(comp, cmos);

			TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();

			// The record points to the sale through the CMOS transaction key. All its date fields
			// take the movement date, and its number and version are 0.
			transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
			transacao.setCodigoLoja(comp.getConfiguracao().getCodigoLoja());
			transacao.setData(comp.getDataMovimento());
			transacao.setDataAbertura(comp.getDataMovimento());
			transacao.setDataInicioValidade(comp.getDataMovimento());
			transacao.setDataUltimaAlteracao(comp.getDataMovimento());
			transacao.setNumero(0);
			transacao.setNumeroPDV(comp.getConfiguracao().getNumeroComponente());
			transacao.setNumeroVersao(0);
			
			// The message is traced under "053" with direction "in" before it is stored in the
			// record and handed to logaTransmiteTransacaoSistemaExterno.
			gerarTrace("053", "in", mensagem);
			transacao.setTransacaoSistemaExterno(mensagem);
			logaTransmiteTransacaoSistemaExterno(comp, transacao);

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return 0;
	}

	/**
	 * Reads the sale whose key is held in the CMOS, inside a transaction opened with code 6 on the
	 * transaction database and committed after the read. On ExcecaoP2k it rolls back, ignoring
	 * rollback failures, and reports a database error. In that case it returns null or whatever
	 * had been read so far.
	 */
	private TransVendaComPedido buscaTransacaoVendaAtual(Componente comp) throws ExcecaoP2k {
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadBancoTr = null;
		CADBancoProdutos cadBancoPr = null;
		TLogVenda cadTr = null;
		TransVendaComPedido transacao = null;

		try {
			cadBancoTr = comp.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6);
			cadTr = comp.getConcentradorCadastros().getCadastroTransacoesVenda();
			cmos = (GerenciadorCMOS) control.getCmos();
			// The stored sale is cast to TransVendaComPedido, so a key that points to a sale of
			// another type fails at this cast.
			transacao = (TransVendaComPedido) cadTr.busca(cmos.getChaveTransacao());

			CSIDebug.println("MicImpComprovantesCrediario :: chaveTrans - "
					+ cmos.getChaveTransacao());
			CSIDebug.println("MicImpComprovantesCrediario :: cmos - "
					+ transacao.getConjuntoEventoTransacoes().tamanho());


			cadBancoTr.commitTransaction();


		} catch (ExcecaoP2k e) {
			try {
				cadBancoTr.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(comp), comp
							.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
							.getCodigoLoja());

			comp.trataExcecaoMic(transacaoErro);
		}

		return transacao;

	}

	/**
	 * Assembles the header fields in order. These are version "0001", message version,
	 * four-character store, three-character terminal, channel "03", type "00" and the
	 * three-character request code. Then come a six-character sequential, a timestamp and
	 * zero-filled response fields of 5, 5, 2, 2, 1, 9 and 14 characters.
	 */
	private StringBuffer montaCabecalhoALTSA(Componente comp, String tipoConsulta,
			boolean versaoMensagem) {
		StringBuffer resposta = new StringBuffer();

		String versaoCabecalho = "0001";
		resposta.append(versaoCabecalho);

		String versaoMensagens = getVersaoMensagem(tipoConsulta);
		resposta.append(versaoMensagens);

		String loja = "0000";

		if (comp != null) {
			loja = comp.getConfiguracao().getLoja().getCodigo();
		}

		resposta.append(StringUtil.completaString(loja, 4, '0', true));

		String pdv = "000";

		// Only the last three characters of a longer terminal number are kept. Example: "0123"
		// becomes "123", and "12" is padded to "012".
		if (comp != null) {
			pdv = comp.getConfiguracao().getNumeroComponente();

			if (pdv.length() > 2) {
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3),
						3, '0', true);
			}
		}

		resposta.append(StringUtil.completaString(pdv, 3, '0', true));

		String canal = "03";

		resposta.append(canal);

		String tipoMsg = "00";

		resposta.append(tipoMsg);

		String codSolicitacao = "035";

		// A null or empty request code falls back to "035". Any other code is padded to three
		// characters.
		if ((tipoConsulta != null) && (!tipoConsulta.equalsIgnoreCase(""))) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0',
					true);
		}

		resposta.append(codSolicitacao);

		String seqPDV = "000000";

		// A failure while reading the sequential is ignored, so "000000" is sent.
		try
		{
			seqPDV = getSequencialPDV(comp);
		}
		catch (Exception e)
		{

		}

		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);

		resposta.append(seqPDV);

		// The timestamp is the current clock as year, month, day, hour, minute and second. Every
		// part except the year is padded to two digits.
		Data data = new Data();
		Hora hora = new Hora();

		String anoString = data.getAno() + "";

		String mesString = StringUtil.completaString(data.getMes() + "", 2, '0',
				true);
		String diaString = StringUtil.completaString(data.getDia() + "", 2, '0',
				true);
		String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0',
				true);
		String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0',
				true);

		String segunString = StringUtil.completaString(hora.getSegundos() + "",
				2, '0', true);
		resposta.append(anoString + mesString + diaString + horaString
				+ minuString + segunString);

		String tempoResposta = "00000";
		resposta.append(tempoResposta);

		String tempoRespostaPDV = "00000";
		resposta.append(tempoRespostaPDV);
		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);

		String resultadoReq = "00";
		resposta.append(resultadoReq);

		String acaoPDV = "0";
		resposta.append(acaoPDV);

		String autorizacao = "000000000";
		resposta.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		resposta.append(dataHoraAutorizador);

		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		return resposta;
	}

	/**
	 * Shortcut that always passes true for the message-version flag.
	 */
	private StringBuffer montaCabecalhoALTSA(Componente comp, String tipoConsulta) {
		return montaCabecalhoALTSA(comp, tipoConsulta, true);
	}

	
	/**
	 * Returns the product's rate for the store's UF scaled to two decimals, for example "18.00".
	 * It returns "" when the fiscal category is invalid, the fiscal figure is missing, or the UF
	 * lookup fails.
	 */
	private String recuperaValorTributacao(Produto prod, Componente comp)
	{
		try
		{
			CSIBigDecimal aliquota = GerenciadorServicosComponente.buscaPercentual(prod, buscaUF(comp));

			aliquota = aliquota.setScale(2, 7);

			if (aliquota == null)
			{
				aliquota = CSIBigDecimal.ZERO;
			}

			return aliquota.toString();
		}
		catch (ExcecaoCategoriaFiscalInvalida e)
		{
			CSIDebug.println("MicExibeConsulta :: run -> aliquota do produto inválida");
			return "";
		}
		catch (ExcecaoFiguraFiscalInexistente e)
		{
			CSIDebug.println("MicExibeConsulta :: run -> aliquota do produto inexistente");
			return "";
		}
		catch (ExcecaoP2k e)
		{
			CSIDebug.println("MicExibeConsulta :: run -> erro na busca da UF do produto");
			return "";
		}
	}
	
	/**
	 * Returns the tax situation of the product's fiscal figure for the given UF. An ICMS category
	 * is looked up with code "512" and the UF, and any other category is treated as ISS. A product
	 * without a category raises ExcecaoCategoriaFiscalInvalida with "CFPAPO07".
	 */
	public static final String buscaSituacaoTributaria(Produto prod, String uf)  throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
	{
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		FiguraFiscalISS fig = null;

		if (catFis == null)
		{
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}
		else
		{
			if (catFis.getTipo().equals("ICMS"))
			{
				fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", uf);
			}
			else
			{
				fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
			}
		}

		return fig.getSituacaoTributaria();
	}
}
