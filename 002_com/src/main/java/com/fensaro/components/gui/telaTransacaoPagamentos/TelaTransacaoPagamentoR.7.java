/*
 * Builds a payment transaction (DadosTransacaoPagamento) from what is on the screen. montaDado
 * first copies the header fields: store, date and hour, PDV, change, NSU, receipt number, operator
 * and authorizer. It then adds one payment-information entry whose type and fields depend on the
 * payment kind chosen in the combo, placed after infoPagInicial when that is set. Finally it turns
 * each row of the payments table into a payment event, whose receipt is either found by NSU in the
 * cheque or TEF vectors or built here as a generic cash receipt. montaDado reads the form arrays
 * and the NSU/receipt vectors but never fills them.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.DadoCodigoBarras;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoPagamentoR
	extends CSIManutencaoCadastro
	implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	/**
	 * Parallel with descricoesFormas, tiposFormas and idsFormas: montaDado uses one index across
	 * all four, so they must keep the same length and order. For generic receipts a code is parsed
	 * with Integer.valueOf, so it must be a numeric string.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	/**
	 * Form type numbers. Type 2 sends a row down the cheque path, and types 4 and 5 (or 2 with
	 * code "7") make it parcelable.
	 */
	private int[] tiposFormas = null;

	/**
	 * NSU of each cheque. Position k here is matched to the receipt at position k of vetorCheques.
	 */
	private Vector nsusCheques = new Vector();
	/**
	 * NSU of each TEF payment. Position k here is matched to the receipt at position k of
	 * vetorTEFS.
	 */
	private Vector nsusTEFS = new Vector();
	/**
	 * Cheque receipts. They are cast to DadoRecebimentoAPrazo for parcelable rows and to
	 * DadoRecebimentoAVista otherwise.
	 */
	private Vector vetorCheques = new Vector();
	/**
	 * TEF receipts may be either DadoRecebimentoAPrazo or DadoRecebimentoAVista; montaDado picks
	 * the cast with instanceof.
	 */
	private Vector vetorTEFS = new Vector();

	private String[] idsFormas = null;
	/**
	 * When not null, this entry goes first in the payment-information vector, ahead of the one
	 * built from the screen.
	 */
	private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

	/**
		* Monta os dados da transacao de pagamento a partir dos campos da tela.
		*/
	public DadosGerais montaDado(int tipoOperacao) {
		CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
		DadosTransacaoPagamento dadosTrans = new DadosTransacaoPagamento();

		// The plain store and PDV codes are kept apart from the values set on dadosTrans because
		// geraMAC needs them as strings. If reading fails, each keeps its initial value and the
		// field on dadosTrans stays unset.
		String loja = "";
		try {
			loja = getbiLoja().getCodigo();
			((DadosTransacao) dadosTrans).setCodigoLoja(getbiLoja().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}

		// If no date was typed, dataTrans stays a default Data, which still receives the hour and
		// goes into the transaction and the MAC.
		Data dataTrans = new Data();
		try {
			dataTrans = getdtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e) {
		}

		Hora hora = null;
		// Any failure reading the hour is only printed, so the date goes on without the screen
		// hour.
		try {
			hora = gettmHora().getHora();
			dataTrans.setHora(hora);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DadoData dadoData = new DadoData();
		dadoData.setValor(dataTrans);
		((DadosTransacao) dadosTrans).setData(dadoData);
		String pdv = "";
		try {
			pdv = getbiComponente().getCodigo();
			((DadosTransacao) dadosTrans).setNumeroPDV(getbiComponente().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}

		DadoTroco dadoTroco = new DadoTroco();
		Troco troco = new Troco();
		// The displayed change text is passed through formataTexto before being parsed into a
		// CSIBigDecimal.
		String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
		troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
		dadoTroco.setValor(troco);
		dadosTrans.setTroco(dadoTroco);

		((DadosTransacao) dadosTrans).setNumeroTransacao(getnmNSU().getDado(tipoOperacao));

		// Kept as a plain int because the same number also feeds geraMAC.
		int cupom = getnmNumeroCupom().getNumeric();
		DadoInt numCupom = new DadoInt();
		numCupom.setValor(cupom);
		dadosTrans.setNumeroCupom(numCupom);

		DadoChaveString op = new DadoChaveString();
		op.setValor(new ChaveString(getbiOperador().getCodigo()));
		((DadosTransacaoComOperador) dadosTrans).setChaveOperador(op);

		DadoChaveString auto = new DadoChaveString();
		auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
		((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);

		// The capacity matches the entries that will be added: the initial one, when present, plus
		// the one built below.
		DadoVetor dadoVetorInfoPag = new DadoVetor();
		Vector vetorInfoPag = null;
		if (infoPagInicial != null) {
			vetorInfoPag = new Vector(2);
			vetorInfoPag.add(infoPagInicial);
		} else {
			vetorInfoPag = new Vector(1);
		}
		DadoOpcaoVetorInformacoesPagamento dadoOpInfoPag = new DadoOpcaoVetorInformacoesPagamento();
		((DadoOpcaoVetorGeral) dadoOpInfoPag).setTipoOperacao("inclusao");
		DadoInformacoesPagamento dadoInfoPag = new DadoInformacoesPagamento();
		DadoInt tipoPag = new DadoInt();
		// tipoPagamento stays -1 when the combo has no codes or no selection, because
		// codigoTipoPag then matches no branch. In that case the entry is still added with only
		// its value, MAC and type -1.
		int tipoPagamento = -1;
		String codigoTipoPag = "";
		try {
			codigoTipoPag = getcmbTipoPagamento().getCodigoSelecionado();
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		// Codes map to types: NORMAL is 2, NEGOCIADA is 1, TELEVENDA is 4 and REEMBOLSO is 3. Each
		// branch fills only the fields that kind uses.
		if (codigoTipoPag.equals("PAGAMENTO_CONTA_NORMAL")) {
			//Pagamento de Conta
			tipoPagamento = 2;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
			// Client and credited company are set only when their text is not blank. An empty or
			// spaces-only field leaves them unset.
			if (gettxtCliente().getText() != null && gettxtCliente().getText().trim().length() > 0) {
				DadoString cli = new DadoString();
				cli.setValor(gettxtCliente().getText());
				dadoInfoPag.setNumeroCliente(cli);
			}
			if (gettxtEmpresa().getText() != null && gettxtEmpresa().getText().trim().length() > 0) {
				DadoString empresa = new DadoString();
				empresa.setValor(gettxtEmpresa().getText());
				dadoInfoPag.setEmpresaCreditada(empresa);
			}
			//Tentando preencher o CodigoBarras
			try {
				// The barcode is read from the document number. If CodigoFebraban rejects it with
				// ExcecaoCodigoInvalido, the entry simply has no barcode.
				DadoCodigoBarras dadoCodBarras = new DadoCodigoBarras();
				CodigoFebraban codFeb = new CodigoFebraban(doc.getValor());
				dadoCodBarras.setValor(codFeb);
				dadoInfoPag.setCodigoBarras(dadoCodBarras);
			} catch (ExcecaoCodigoInvalido e) {
			}

		} else if (codigoTipoPag.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
			//Pagamento de Conta Negociada
			tipoPagamento = 1;
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
			// In negotiated payments the same DadoString object serves as both client number and
			// document number.
			DadoString cli = new DadoString();
			cli.setValor(gettxtCliente().getText());
			dadoInfoPag.setNumeroCliente(cli);
			dadoInfoPag.setNumeroDoc(cli);
		} else if (codigoTipoPag.equals("PAGAMENTO_TELEVENDA")) {
			//Pagamento de Contas de Televendas
			tipoPagamento = 4;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
		} else if (codigoTipoPag.equals("PAGAMENTO_REEMBOLSO")) {
			//Pagamento Reembolso
			tipoPagamento = 3;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
		}

		// The payment value is read once and used both as the entry's value and as an input to the
		// MAC.
		DadoCSIBigDecimal dadoValorPag = new DadoCSIBigDecimal();
		CSIBigDecimal valorPago = getmnValorPagamento().getValor();
		dadoValorPag.setValor(valorPago);
		dadoInfoPag.setValorPagamento(dadoValorPag);
		// The MAC combines date, store code, PDV code, receipt number and value. If geraMAC throws
		// any of the three caught exceptions, the MAC is left unset and the entry is still added.
		try {
			DadoInt dadoMac = new DadoInt();
			dadoMac.setValor(geraMAC(dataTrans,
					loja,
					pdv,
					cupom,
					valorPago));
			dadoInfoPag.setMac(dadoMac);
		} catch (ExcecaoDataInvalida e) {
		} catch (ExcecaoStringInvalido e) {
		} catch (ExcecaoValorInvalido e) {
		}
		tipoPag.setValor(tipoPagamento);
		dadoInfoPag.setTipoPagamento(tipoPag);
		dadoOpInfoPag.setValor(dadoInfoPag);
		vetorInfoPag.add(dadoOpInfoPag);
		dadoVetorInfoPag.setValor(vetorInfoPag);
		dadosTrans.setInfoPagamentos(dadoVetorInfoPag);

		// This loop only logs each payment-information entry; it changes nothing.
		for (int i = 0; i < vetorInfoPag.size(); i++) {
			DadoOpcaoVetorInformacoesPagamento dovTemp =
				(DadoOpcaoVetorInformacoesPagamento) vetorInfoPag.elementAt(i);
			CSIDebug.println(new StringBuffer("dovTemp:").append(dovTemp).toString());
			CSIDebug.println(new StringBuffer("dovTemp - tipo operacao:").append(((DadoOpcaoVetorGeral) dovTemp).getTipoOperacao()).toString());
			CSIDebug.println(new StringBuffer("dovTemp - valor:").append(dovTemp.getValor()).toString());

		}

		CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
		DadoVetor dadoVetEv = new DadoVetor();
		Vector vetEv = new Vector();
		DadoOpcaoVetorGenerico dovg = null;
		Vector linha = null;
		// Each table row is a DadoOpcaoVetorGenerico whose operation type ("exclusao" and others)
		// travels into the matching output event.
		Vector linhasTabelaPag = getrelNNItensPagamentos().getLinhasTabela();

		int linhasExcluidasPag = 0;
		for (int i = 0; i < linhasTabelaPag.size(); i++) {
			dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
			if (((DadoOpcaoVetorGeral) dovg).getTipoOperacao().equals("exclusao")) {
				linhasExcluidasPag++;
			}
		}

		CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

		// These variables live outside the row loop. A row whose branch does not assign them keeps
		// the values left by the previous row.
		DadoRecebimento dadoRec = new DadoRecebimento();
		DadoCSIBigDecimal valor = null;
		DadoString descForma = null;
		String identForma = null;
		DadoInt plano = null;

		for (int i = 0; i < linhasTabelaPag.size(); i++) {
			dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
			DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();

			((DadoOpcaoVetorGeral) dovet).setTipoOperacao(((DadoOpcaoVetorGeral) dovg).getTipoOperacao());
			DadoItemPagamento itemPag = new DadoItemPagamento();
			linha = dovg.getDadosLinha();
			CSIDebug.println(new StringBuffer("Tipo da operacao:").append(((DadoOpcaoVetorGeral) dovet).getTipoOperacao()).toString());
			// Row columns: 0 is the value, 1 the form description, 2 the NSU and 3 the plan. Rows
			// without data still yield an event, with only its hour and no receipt.
			if (linha != null && linha.size() > 1) {
				DadoString nsuEv = (DadoString) linha.elementAt(2);
				((DadoEventoTransacao) itemPag).setNsu(nsuEv);
				valor = (DadoCSIBigDecimal) linha.elementAt(0);
				DadoDadosRecebimento dadoDadosRec = null;
				descForma = (DadoString) linha.elementAt(1);
				plano = (DadoInt) linha.elementAt(3);

				CSIDebug.println(new StringBuffer("IdForma:").append(descForma.getDescricao()).append("$").toString());
				CSIDebug.println(new StringBuffer("DescForma:").append(descForma.getValor()).append("$").toString());
				CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).append("$").toString());
				boolean parcelavel = false;
				int indice = 0;

				// The form is found by matching the description text, and the first match wins. If
				// nothing matches, indice stays 0 and parcelavel stays false.
				if (descForma != null) {
					for (int j = 0; j < descricoesFormas.length; j++) {
						if (descricoesFormas[j].equals(descForma.getValor())) {
							identForma = idsFormas[j];
							indice = j;
							// Parcelaveis: tipos 4 e 5, ou tipo 2 com codigo "7"
							parcelavel =
								tiposFormas[j] == 4
									|| tiposFormas[j] == 5
									|| tiposFormas[j] == 2
										&& codigosFormas[j].equals("7");
							break;
						}
					}
				}

				CSIDebug.println(new StringBuffer("Codigo da forma:").append(codigosFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Id da forma:").append(idsFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Desc da Forma:").append(descricoesFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Parcelavel:").append(parcelavel).toString());

				// A parcelable cheque that is not deleted takes its stored receipt from
				// vetorCheques. Any other parcelable row that is not deleted takes its receipt
				// from vetorTEFS. Deleted parcelable rows assign no new receipt here.
				if (parcelavel) {
					if (tiposFormas[indice] == 2
						&& !((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());
						CSIDebug.println(new StringBuffer("NSUItemPag:").append(nsuItemPag).toString());
						int indiceNSU = -1;
						// This search compares NSUs exactly. The search for non-parcelable cheques
						// below trims both sides first.
						for (int k = 0; k < nsusCheques.size(); k++) {
							String temp = (String) nsusCheques.elementAt(k);
							CSIDebug.println(new StringBuffer("NSU:").append(temp).toString());
							if (nsuItemPag.equals(temp)) {
								indiceNSU = k;
								break;
							}
						}
						CSIDebug.println(new StringBuffer("IndiceNSU:").append(indiceNSU).toString());
						dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
						CSIDebug.println("===========================================");
						CSIDebug.println(new StringBuffer("============Tam.de rec do dadoRecAPrazo:").append(((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size()).toString());
					} else {
						if (!((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
							String nsuItemPag = nsuEv.getValor();
							CSIDebug.println(new StringBuffer("Size de nsusTEFS:").append(nsusTEFS.size()).toString());
							int indiceNSU = -1;
							for (int k = 0; k < nsusTEFS.size(); k++) {
								if (nsuItemPag.equals((String) nsusTEFS.elementAt(k))) {
									indiceNSU = k;
									break;
								}
							}
							if (vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo) {
								dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
							} else {
								dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
							}
						}
					}
					// Logging only; it runs when the receipt carries a plan.
					if (dadoRec != null && dadoRec.getPlanoUtilizado() != null) {
						CSIDebug.println(new StringBuffer("Plano===>>>").append(dadoRec.getPlanoUtilizado().getValor()).toString());
					}
				} else {
					// A non-parcelable row starts with a fresh cash receipt. The cheque branch
					// swaps it for the stored cheque receipt and reuses that receipt's own
					// recebimento. That same object is then set back on it after the branch.
					dadoRec = new DadoRecebimentoAVista();

					if (tiposFormas[indice] == 2
						&& !((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
						CSIDebug.println("\u00c9 Cheque");
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println(new StringBuffer("NSU:").append(nsuItemPag).append("#").toString());
						CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());

						int indiceNSU = -1;
						for (int k = 0; k < nsusCheques.size(); k++) {
							CSIDebug.println("NSU Cheque dentro do for");
							Object obj = nsusCheques.elementAt(k);
							CSIDebug.println(new StringBuffer("NSU Cheque dentro do for:")
								.append(obj.getClass().getName())
								.toString());
							String temp = (String) obj;
							CSIDebug.println(new StringBuffer("NSU Cheque:").append(temp).append("#").toString());
							if (nsuItemPag.trim().equals(temp.trim())) {
								indiceNSU = k;
								break;
							}
						}

						CSIDebug.println(new StringBuffer("Indice do NSU:").append(indiceNSU).toString());

						DadoRecebimentoAVista aux =
							(DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
						dadoRec = aux;
						dadoDadosRec = aux.getRecebimento();
						CSIDebug.println(new StringBuffer("DadoDadosRecCheque:").append(dadoDadosRec).toString());
					} else {
						CSIDebug.println("\u00c9 Generica");
						// The generic branch builds a complete cash receipt. It sets the form id,
						// the form code (for example "7" becomes ChaveInteira(7)), and the gross
						// value in both base and used currency. It also sets currency code "001",
						// the form type, zero discount and charge, the plan from column 3 and
						// status constant "1".
						dadoDadosRec = new DadoRecebimentoGenerico();
						if (dadoDadosRec != null) {
							dadoDadosRec.setValor(valor);
						}
						DadoString idForma = new DadoString();
						idForma.setValor(identForma);
						dadoRec.setIdForma(idForma);
						int codForma = (Integer.valueOf(codigosFormas[indice])).intValue();
						DadoChaveInteira dadoChave = new DadoChaveInteira();
						dadoChave.setValor(new ChaveInteira(codForma));
						dadoRec.setFormaRecebimentoAssociada(dadoChave);
						dadoRec.setValorBruto(valor);
						dadoRec.setValorBrutoMoedaUtilizada(valor);
						DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
						MoedaTransacao moedaTrans = new MoedaTransacao();
						try {
							// An ExcecaoCodigoInvalido here is ignored, and the currency object is
							// attached either way.
							moedaTrans.setCodigo("001");
						} catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {
						}
						dadoMoedaTrans.setMoeda(moedaTrans);
						dadoRec.setMoedaUtilizada(dadoMoedaTrans);
						DadoInt tf = new DadoInt();
						tf.setValor(tiposFormas[indice]);
						dadoRec.setTipoForma(tf);
						DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
						DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
						desconto.setValor(CSIBigDecimal.getZero());
						encargo.setValor(CSIBigDecimal.getZero());
						dadoRec.setDesconto(desconto);
						dadoRec.setEncargo(encargo);

						CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).toString());
						dadoRec.setPlanoUtilizado(plano);
						DadoConstante status = new DadoConstante();
						try {
							// If the status constant is not found, the empty DadoConstante is
							// still set on the receipt.
							status.setValor(TiposStatusRecebimento.getConstante("1"));
						} catch (ExcecaoObjetoInexistente e) {
						}
						dadoRec.setStatus(status);
					}
					((DadoRecebimentoAVista) dadoRec).setRecebimento(dadoDadosRec);
				}

				itemPag.setRecebimento(dadoRec);
			}
			try {
				// The hour is read again for every event. A failure is printed and the event is
				// still added, only without an hour.
				Hora h = gettmHora().getHora();
				DadoHora dh = new DadoHora();
				dh.setValor(h);
				((DadoEventoTransacao) itemPag).setHora(dh);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dovet.setValor(itemPag);

			vetEv.add(dovet);

		}

		// Events are stored in table order, deleted rows included, and the transaction is stamped
		// with the screen's version number.
		dadoVetEv.setValor(vetEv);
		dadosTrans.setItensPagamento(dadoVetEv);
		((DadosGerais) dadosTrans).setNumeroVersao(getNumeroVersao());
		return dadosTrans;

	}

}
