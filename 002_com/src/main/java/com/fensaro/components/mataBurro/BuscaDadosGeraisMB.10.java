package com.fensaro.components.mataBurro;

import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLine;
import java.util.Enumeration;

public class BuscaDadosGeraisMB {

	/**
	 * Builds one result row for a transaction. The columns and their order depend on tipoTrans,
	 * which must match the concrete class of trans or the cast throws ClassCastException. Every
	 * branch is followed by the same five common columns: store, date, time, number and processed
	 * flag.
	 */
	public QueryLine createQueryLine(Transacao trans, int tipoTrans)
			throws ExcecaoObjetoInexistente {

		QueryLine linha = new QueryLine();

		// Each branch adds its columns in a fixed order; changing that order moves the data under
		// a different header for whoever consumes the row.
		if (tipoTrans == 66) {

			TransFechamentoDia transFechamento = (TransFechamentoDia) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transFechamento.getStatusExecucao()
					.toString());
			linha.adicionaColuna(statusTransacao);

		} else if (tipoTrans == 24) {

			TransFechamentoZ transFechamento = (TransFechamentoZ) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
			// Without fiscal data, gross sales and the daily total stay unset but their columns
			// are still added, keeping positions stable for readers of the line.
			if (transFechamento.getDadosFiscais() != null) {
				vendaTotal.setValor(transFechamento.getDadosFiscais()
						.getVendaBruta());
			}
			linha.adicionaColuna(vendaTotal);

			DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
			if (transFechamento.getDadosFiscais() != null) {
				gt.setValor(transFechamento.getDadosFiscais().getGtDia());
			}
			linha.adicionaColuna(gt);

			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transFechamento.getFundoTroco());
			linha.adicionaColuna(fundoTroco);

			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			dTotal.setValor(transFechamento.calculaValorTotalSangrado());
			linha.adicionaColuna(dTotal);

		} else if (tipoTrans == 65) {

			TransAberturaDia transAbertura = (TransAberturaDia) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transAbertura.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transAbertura.getStatusExecucao()
					.toString());
			linha.adicionaColuna(statusTransacao);

		} else if (tipoTrans == 22) {

			TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transSangria.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString dTipo = new DadoString();
			dTipo.setValor(transSangria.getTipo().toString());
			linha.adicionaColuna(dTipo);

		} else if (tipoTrans == 12) {

			TransCancComReceb transCanc = (TransCancComReceb) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transCanc.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoInt dNumCupom = new DadoInt();
			dNumCupom.setValor(transCanc.getNumeroCupom());
			linha.adicionaColuna(dNumCupom);

			DadoInt dNumTransVenda = new DadoInt();
			// A null cancelled-transaction key leaves the sale number column unset rather than
			// omitting it, so the column count stays fixed.
			ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();
			if (chaveTrans != null) {
				dNumTransVenda.setValor(chaveTrans.getNumero());
			}
			linha.adicionaColuna(dNumTransVenda);

			DadoString dcodComponente = new DadoString();
			// Unlike the other branches, this calls toString() on the PDV number, so a null value
			// throws here.
			dcodComponente.setValor(trans.getNumeroPDV().toString());
			linha.adicionaColuna(dcodComponente);

		} else if (tipoTrans == 10) {

			TransVendaComPedido transVenda = (TransVendaComPedido) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transVenda.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoInt numCupom = new DadoInt();
			numCupom.setValor(transVenda.getNumeroCupom());
			linha.adicionaColuna(numCupom);

			DadoString dRecebimentos = new DadoString();
			StringBuffer dados = new StringBuffer(3000);
			StringBuffer cabecalhoItem = new StringBuffer(3000);
			StringBuffer linhasItem = new StringBuffer(3000);
			StringBuffer cabecalhoProd = new StringBuffer(3000);
			StringBuffer linhasProd = new StringBuffer(3000);

			cabecalhoItem
					.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
			cabecalhoProd
					.append("<table> <tr> <td>Produto</td><td>C\u00f3d. Externo</td><td>Status</td><td>Qtde</td><td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Al\u00edquota Imposto</td><td>Bruto</td><td>Desconto</td><td>L\u00edquido</td><td>N\u00famero Pedido</td></tr>");
			if (transVenda.getConjuntoEventoTransacoes() != null) {

				Enumeration enumeration = transVenda
						.getConjuntoEventoTransacoes().elementos();
				while (enumeration.hasMoreElements()) {
					Object obj = enumeration.nextElement();
					if (obj instanceof ItemPagamento) {

						ItemPagamento ipgto = (ItemPagamento) obj;
						if (ipgto.getRecebimento() != null) {
							linhasItem.append("<tr>");

							String idForma = ipgto.getRecebimento()
									.getIdFormaImpressora();

							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getFormaRecebimentoAssociada().toString()
									+ "-" + idForma);
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getPlanoUtilizado());
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento()
									.getValorRecebimento().toString());
							linhasItem.append("</td></tr>");
						}

					} else if (obj instanceof ItemRegistrado) {

						ItemRegistrado iReg = (ItemRegistrado) obj;
						linhasProd.append("<tr>");

						if (iReg.getItem() != null) {
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null) {
								linhasProd
										.append(iReg.getItem().getProduto()
												.getCodigo());
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null) {
								linhasProd.append(iReg.getItem().getProduto()
										.getCodigoExterno());
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							// Assumes every ItemRegistrado in the set is also an ItemLido and that
							// its item is an ItemGenerico; any other type fails here with
							// ClassCastException.
							linhasProd.append(((ItemLido) iReg).getStatus());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(((ItemGenerico) iReg.getItem())
									.getQuantidade());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem()
									.getNumeroSequencial());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getValorTributado());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null
									&& iReg.getItem().getProduto()
											.getPercentualTributacao() != null) {
								linhasProd.append(iReg.getItem().getProduto()
										.getPercentualTributacao()
										.toString()
										+ "%");
							}
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(((ItemGenerico) iReg.getItem())
									.getValorTotal());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd
									.append(((ItemGenerico) iReg.getItem())
											.getDescontoAbsoluto());
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							// Net value is gross total minus absolute discount, e.g. 10.00 - 1.50
							// gives 8.50; both values must be non-null or subtract throws.
							linhasProd
									.append(((ItemGenerico) iReg.getItem())
											.getValorTotal()
											.subtract(
													((ItemGenerico) iReg
															.getItem())
															.getDescontoAbsoluto()));
							linhasProd.append("</td>");

							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");

						}

						// A registered item with no inner item still yields a row, but an empty
						// one with no cells.
						linhasProd.append("</tr>\n");
					} else if (obj instanceof ItemNaoCadastrado) {

						ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado) obj;
						linhasProd.append("<tr>");

						linhasProd.append("<td>");
						if (iNaoCad.getCodigoItem() != null) {
							linhasProd.append(iNaoCad.getCodigoItem());
						}
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(((ItemLido) iNaoCad).getStatus());
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getQuantidade());
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getValorTributado());
						linhasProd.append("</td>");

						// The tax rate cell is only added when a section exists, so without one
						// this row has one cell fewer and the following cells shift left under the
						// headers.
						if (iNaoCad.getSecao() != null) {
							linhasProd.append("<td>");
							if (iNaoCad.getSecao().getTributacaoTransacao() != null
									&& iNaoCad.getSecao()
											.getTributacaoTransacao()
											.getPercentual() != null) {
								linhasProd.append(iNaoCad.getSecao()
										.getTributacaoTransacao()
										.getPercentual().toString()
										+ "%");
							}
							linhasProd.append("</td>");
						}

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd
								.append("---");
						linhasProd.append("</td>");

						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getPrecoPraticado());
						// Closes the row without a newline, unlike registered items.
						linhasProd.append("</td></tr>");

					}
				}

				// The closing tags are added only when the event set exists; with no events the
				// product and payment headers are emitted with their tables left unclosed.
				linhasProd.append("</table>");
				linhasItem.append("</table>");
			}
			// Products are written before payments, though the payment header was built first.
			dados.append(cabecalhoProd);
			dados.append(linhasProd);
			dados.append(cabecalhoItem);
			dados.append(linhasItem);
			dRecebimentos.setValor(dados.toString());

			linha.adicionaColuna(dRecebimentos);

			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			dTotal.setValor(transVenda.getValorTotalCupom());
			linha.adicionaColuna(dTotal);

			DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
			if (transVenda.getTroco() != null) {
				dTroco.setValor(transVenda.getTroco().getValor());
			}
			linha.adicionaColuna(dTroco);

			DadoString dStatus = new DadoString();
			dStatus.setValor(transVenda.getStatus().toString());
			linha.adicionaColuna(dStatus);

		} else if (tipoTrans == 20) {

			TransEntradaOperador transOperador = (TransEntradaOperador) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transOperador.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transOperador.getFundoTroco());
			linha.adicionaColuna(fundoTroco);

		} else if (tipoTrans == 67) {

			TransacaoPagamento transPgto = (TransacaoPagamento) trans;
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transPgto.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoString dInfoPgtos = new DadoString();
			StringBuffer infoPgtoStr = new StringBuffer(2000);
			infoPgtoStr.append("<table> <tr> ");
			infoPgtoStr.append("<td>Tipo Pgto</td>");
			infoPgtoStr.append("</tr>");

			// Unlike the event set below, getInfoPagamentos() is used without a null check, so
			// this type needs it to be present.
			Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
			String numDocumento = "";
			int tipoPagamento = -1;
			while (enumeration.hasMoreElements()) {
				InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration
						.nextElement();
				tipoPagamento = infoPgto.getTipoPagamento();
				numDocumento = infoPgto.getNumeroDoc();

				infoPgtoStr.append("<tr>");
				infoPgtoStr.append("<td>");
				// Types other than 1 to 4 still get a row, but with an empty cell.
				if (infoPgto.getTipoPagamento() == 1) {
					infoPgtoStr.append("Conta Negoc.");
				} else if (infoPgto.getTipoPagamento() == 3) {
					infoPgtoStr.append("Reembolso");
				} else if (infoPgto.getTipoPagamento() == 2) {
					infoPgtoStr.append("Conta Normal");
				} else if (infoPgto.getTipoPagamento() == 4) {
					infoPgtoStr.append("Televenda");
				}

				infoPgtoStr.append("</td>");
				infoPgtoStr.append("</tr>\n");
			}
			infoPgtoStr.append("</table>\n");
			dInfoPgtos.setValor(infoPgtoStr.toString());
			linha.adicionaColuna(dInfoPgtos);

			DadoString dInfoRecebimentos = new DadoString();
			StringBuffer infoRecebStr = new StringBuffer(2000);
			infoRecebStr.append("<table> <tr> "
					+ "<td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
			if (transPgto.getConjuntoEventoTransacoes() != null) {
				Enumeration enumEventos = transPgto
						.getConjuntoEventoTransacoes().elementos();
				while (enumEventos.hasMoreElements()) {
					Object obj = enumEventos.nextElement();
					if (obj instanceof ItemPagamento) {
						ItemPagamento ipgto = (ItemPagamento) obj;
						if (ipgto.getRecebimento() != null) {
							String idForma = ipgto.getRecebimento()
									.getIdFormaImpressora();
							infoRecebStr.append("<tr><td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getFormaRecebimentoAssociada().toString()
									+ "-" + idForma);
							infoRecebStr.append("</td>");
							infoRecebStr.append("<td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getPlanoUtilizado());
							infoRecebStr.append("</td>");
							infoRecebStr.append("<td>");
							infoRecebStr.append(ipgto.getRecebimento()
									.getValorRecebimento().toString());
							infoRecebStr.append("</td></tr>\n");
						}

					}
				}
			}
			infoRecebStr.append("</table>");
			dInfoRecebimentos.setValor(infoRecebStr.toString());
			linha.adicionaColuna(dInfoRecebimentos);

			DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
			if (transPgto.getTroco() != null) {
				dTroco.setValor(transPgto.getTroco().getValor());
			}
			linha.adicionaColuna(dTroco);

			DadoString dNumConta = new DadoString();
			// Only the last payment information read decides which of the four document columns
			// receives the document number; the other three always get "-". With no payment
			// information tipoPagamento stays -1 and all four show "-".
			if (tipoPagamento == 2) {
				dNumConta.setValor(numDocumento);
			} else {
				dNumConta.setValor("-");
			}
			linha.adicionaColuna(dNumConta);

			DadoString dNumOV = new DadoString();
			if (tipoPagamento == 4) {
				dNumOV.setValor(numDocumento);
			} else {
				dNumOV.setValor("-");
			}
			linha.adicionaColuna(dNumOV);

			DadoString dNumCliente = new DadoString();
			if (tipoPagamento == 1) {
				dNumCliente.setValor(numDocumento);
			} else {
				dNumCliente.setValor("-");
			}
			linha.adicionaColuna(dNumCliente);

			DadoString dNumDoc = new DadoString();
			if (tipoPagamento == 3) {
				dNumDoc.setValor(numDocumento);
			} else {
				dNumDoc.setValor("-");
			}
			linha.adicionaColuna(dNumDoc);

			DadoString dStatus = new DadoString();
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);

		} else {

			// Any other type only gets the PDV and the description found for the transaction's own
			// type code; getDescricao must return non-null for it.
			DadoString dcodComponente = new DadoString();
			dcodComponente.setValor(trans.getNumeroPDV());
			linha.adicionaColuna(dcodComponente);

			DadoString ddescTransacao = new DadoString();
			ddescTransacao.setValor(TiposTransacao.getDescricao(
					"" + trans.getTipoTransacao()).toString());
			linha.adicionaColuna(ddescTransacao);
		}

		DadoString loja = new DadoString();
		loja.setValor(trans.getCodigoLoja().toString());
		linha.adicionaColuna(loja);

		DadoData dData = new DadoData();
		dData.setValor(trans.getData());
		linha.adicionaColuna(dData);

		DadoHora dHora = new DadoHora();
		// Time is taken from the date, so a null date leaves both the date and time columns empty.
		if (trans.getData() != null) {
			dHora.setValor(trans.getData().getHora());
		}
		linha.adicionaColuna(dHora);

		DadoInt d2 = new DadoInt();
		d2.setValor(trans.getNumero());
		linha.adicionaColuna(d2);

		DadoString dProcessada = new DadoString();
		// Stores the processed flag as the text "true" or "false".
		dProcessada.setValor(new StringBuffer(String.valueOf(trans
				.isProcessadoSP())).append("")
				.toString());
		linha.adicionaColuna(dProcessada);

		return linha;
	}

	/*
	 * Replaces the placeholders #PARAM_0#, #PARAM_1#, ... in the template with
	 * the given parameters, in order.
	 */
	private String criarAcao(String template, String[] parametros) {
		StringBuffer retorno = new StringBuffer();
		int indexEnd = -1;
		int indexIni = 0;
		int count = 0;
		// The search always starts at the beginning of the template and looks only for the next
		// numbered placeholder, so placeholders must be numbered from 0 with no gaps; the first
		// missing number ends the loop and everything after the last match is copied as is. A
		// placeholder appearing twice is replaced only at its first occurrence.
		while ((indexEnd = template.indexOf(new StringBuffer("#PARAM_")
				.append(count).append("#")
				.toString())) != -1) {
			retorno.append(template.substring(indexIni, indexEnd));
			// When the template holds more placeholders than parameters, substitution stops at the
			// first one without a value and that placeholder stays in the output literally.
			if (count < parametros.length) {
				retorno.append(parametros[count]);
			} else {
				// the rest, from this placeholder on, is appended below
				indexIni = indexEnd;
				break;
			}
			// Skips past the placeholder: 8 is the length of "#PARAM_" plus the closing "#", and
			// the digits of count are added. For count 12 the placeholder "#PARAM_12#" is 10
			// characters, so indexIni = indexEnd + 8 + 2.
			indexIni = indexEnd + 8 + String.valueOf(count).length();
			count++;
		}

		// Also copies the text after the last replaced placeholder; with no placeholder at all the
		// template is returned whole.
		if (indexIni < template.length()) {
			retorno.append(template.substring(indexIni));
		}

		return retorno.toString();
	}

	private static String CONSULTA_LA_COMPONENTETRBYPASS = "CONSULTA_LA_COMPONENTETRBYPASS";
	private static String CONSULTA_LA_DATATRBYPASS = "CONSULTA_LA_DATATRBYPASS";
	private static String CONSULTA_LA_DTPENDENCIA = "CONSULTA_LA_DTPENDENCIA";
	private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";
	private static String CONSULTA_LA_HRPENDENCIA = "CONSULTA_LA_HRPENDENCIA";
	private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";
	private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";
	private static String CONSULTA_LA_QTDBYPASS = "CONSULTA_LA_QTDBYPASS";
	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";
	private static String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";

	/**
	 * A null, empty or blank action is stored as null, so only descriptions with a real action
	 * carry one.
	 */
	private DadoAcao criarDadoAcao(String descricao, String acao) {
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);
		if (acao != null && !acao.trim().equals("")) {
			dado.setAcao(acao);
		} else {
			dado.setAcao(null);
		}

		return dado;
	}
}
