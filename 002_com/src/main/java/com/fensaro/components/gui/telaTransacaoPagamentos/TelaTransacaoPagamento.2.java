/*
 * Loads one payment transaction from the server into this maintenance screen and builds the lookup
 * dialogs and event forwarding the screen uses. carregaDadosTela reads the key fields (date,
 * component, NSU, store) and fetches the transaction. It then fills status, last-change stamp,
 * change, coupon number, time, operator, authorizer, the first payment-info entry and the
 * payment-item table. While filling the table it collects cheque receipts and card/TEF receipts,
 * each with its event NSU, into paired vectors held as fields. The connEtoC methods route UI
 * events to handlers, and the criaBrowser methods build the store, component and user lookup
 * dialogs.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.text.JTextComponent;

public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
	/**
	 * Parallel arrays: index d of codigosFormas and of descricoesFormas describe the same receipt
	 * form. carregaDadosTela looks a receipt's form code up here and shows the description at the
	 * same index. Both must therefore be non-null and of equal length before it reads any payment
	 * item that has a receipt.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;

	/**
	 * Paired by position with vetorCheques: each cheque receipt and its event NSU are appended in
	 * the same step, so index i of both refers to one payment item.
	 */
	private Vector nsusCheques = new Vector();
	/**
	 * Paired by position with vetorTEFS in the same way, for card and TEF receipts.
	 */
	private Vector nsusTEFS = new Vector();
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();

	// Verifica se o usuario pode alterar e/ou excluir a transacao
	// Default == true
	private boolean acessoAltera = true;
	private boolean acessoExclui = true;
	/**
	 * First payment-info entry of the last transaction that carried one, marked with operation
	 * "exclusao"; it stays null until such a transaction is loaded.
	 */
	private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

	/**
	* Carrega dados da tela com os dados do servidor.
	*/
	public void carregaDadosTela()
		throws
			ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->inicio");
		// All four receipt vectors are replaced at the start of each load so receipts from a
		// previously shown transaction do not accumulate.
		vetorCheques = new Vector();
		nsusCheques = new Vector();
		vetorTEFS = new Vector();
		nsusTEFS = new Vector();
		try {
			// Date, component code, NSU and store together identify the transaction. If no date
			// was typed, getDataEditada throws ExcecaoDataNaoDigitada, which is caught at the end
			// of the method and skips the whole load.
			Data data = getdtData().getDataEditada();
			String numPDV = getbiComponente().getCodigo();
			int nsu = getnmNSU().getNumeric();
			DadosTransacaoPagamento dadosTrans = null;
			dadosTrans =
				getClienteCadastroTransPag()
					.buscaDadosTransacaoPagamento(
					data,
					numPDV,
					nsu,
					getbiLoja().getCodigo(),
					getParamClient().getIdSessao());
			//Aqui vai tratar dados da transacao de pagamento
			//Tratando status correto
			if (((DadosTransacao) dadosTrans)
				.getStatus()
				.getValor()
				.equals("excluida")) {
				// Excluded or cancelled transactions cannot be altered or deleted, and the status
				// label shows why. Any other status hides the label and restores the buttons from
				// acessoAltera and acessoExclui.
				getctButtons().sethabilitaFuncaoAltera(false);
				getctButtons().sethabilitaFuncaoExclui(false);
				getlbStatus().setVisible(true);
				getvalorStatus().setVisible(true);
				// If the constant is not found, the status text is simply left as it was.
				try {
					getvalorStatus().setText(
						getConstantes().busca("TRANS_PAGAMENTO_LB_EXCLUIDA"));
				} catch (ExcecaoObjetoInexistente ex) {
				}
			} else if (
				((DadosTransacao) dadosTrans).getStatus().getValor().equals(
					"cancelada")) {
				getctButtons().sethabilitaFuncaoAltera(false);
				getctButtons().sethabilitaFuncaoExclui(false);
				getlbStatus().setVisible(true);
				getvalorStatus().setVisible(true);
				try {
					getvalorStatus().setText(
						getConstantes().busca("TRANS_PAGAMENTO_LB_CANCELADA"));
				} catch (ExcecaoObjetoInexistente ex) {
				}
			} else {
				getlbStatus().setVisible(false);
				getvalorStatus().setVisible(false);
				getctButtons().sethabilitaFuncaoAltera(acessoAltera);
				getctButtons().sethabilitaFuncaoExclui(acessoExclui);
			}
			//Tratando dataUltimaAlteracao
			Data dataAlteracao =
				((DadosGerais) dadosTrans).getDataUltimaAlteracao().getValor();
			CSIDebug.println(
				new StringBuffer("Data de Ultima alteracao:").append(
					dataAlteracao).toString());
			CSIDebug.println(
				new StringBuffer("Data da transacao:").append(data).toString());
			((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
			// The last-change date field is made editable only for the setValor call and locked
			// again, so the stamp is display-only.
			getdtUltimaAlteracao().setValor(dataAlteracao);
			((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
			gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
			((JTextComponent) gettmUltimaAlteracao()).setEditable(false);
			((JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
			// Equal transaction and last-change dates mean the transaction was never altered.
			// Otherwise the "altered" label is shown and it, the date label and the hyphen are
			// painted pure red (255, 0, 0).
			if (((DadosTransacao) dadosTrans)
				.getData()
				.getValor()
				.equals(dataAlteracao)) {
				getlbTransacaoAlterada().setVisible(false);
			} else {
				getlbTransacaoAlterada().setVisible(true);
				getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
				getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
				getlbHifen2().setForeground(new Color(255, 0, 0));
			}
			//Tratando troco
			CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
			if (dadosTrans.getTroco() != null
				&& dadosTrans.getTroco().getValor() != null) {
				valorTroco = dadosTrans.getTroco().getValor().getValor();
				getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
			}
			//Tratando numero do cupom
			if (dadosTrans.getNumeroCupom() != null) {
				try {
					getnmNumeroCupom().setValor(
						dadosTrans.getNumeroCupom().getValor());
					CSIDebug.println(
						new StringBuffer("carregaDadosTela -> numero cupom:").append(
							getnmNumeroCupom().getNumeric()).toString());
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
				}
			}
			// The time is set only when the whole date chain down to the hour is present.
			if (((DadosTransacao) dadosTrans).getData() != null
				&& ((DadosTransacao) dadosTrans).getData().getValor() != null
				&& ((DadosTransacao) dadosTrans)
					.getData()
					.getValor()
					.getHora()
					!= null) {
				gettmHora().setValor(
					((DadosTransacao) dadosTrans)
						.getData()
						.getValor()
						.getHora());
			}
			//Operador
			if (((DadosTransacaoComOperador) dadosTrans).getChaveOperador()
				!= null) {
				// The operator code is shown even if the name lookup fails; all four lookup
				// exceptions are ignored and leave the description unchanged.
				String codOp =
					((DadosTransacaoComOperador) dadosTrans)
						.getChaveOperador()
						.getValor()
						.toString();
				getbiOperador().setCodigo(codOp);
				try {
					String nomeOp =
						getClienteDescricoes().buscaNomeUsuario(
							codOp,
							getParamClient().getIdSessao());
					getbiOperador().setDescricao(nomeOp);
				} catch (ExcecaoEventoNaoAutorizado ex) {
				} catch (ExcecaoObjetoInexistente ex) {
				} catch (ExcecaoComunicacaoComServidor ex) {
				} catch (ExcecaoErroCAD ex) {
				}
			}
			//Autorizador
			if (((DadosTransacaoComAutorizacao) dadosTrans)
				.getUsuarioAutorizacao()
				!= null) {
				// Same handling as the operator: the code is always shown, and a failed name
				// lookup is ignored.
				String codAuto =
					((DadosTransacaoComAutorizacao) dadosTrans)
						.getUsuarioAutorizacao()
						.getValor()
						.toString();
				getbiAutorizador().setCodigo(codAuto);
				try {
					String nomeAuto =
						getClienteDescricoes().buscaNomeUsuario(
							codAuto,
							getParamClient().getIdSessao());
					getbiAutorizador().setDescricao(nomeAuto);
				} catch (ExcecaoEventoNaoAutorizado ex1) {
				} catch (ExcecaoObjetoInexistente ex1) {
				} catch (ExcecaoComunicacaoComServidor ex1) {
				} catch (ExcecaoErroCAD ex1) {
				}
			}
			//Inicio informacoes do pagamento
			if (dadosTrans.getInfoPagamentos() != null
				&& dadosTrans.getInfoPagamentos().getValor() != null
				&& dadosTrans.getInfoPagamentos().getValor().size() > 0) {
				// Only the first payment-info entry is read; any further entries are not shown.
				DadoOpcaoVetorInformacoesPagamento dovInfoPag =
					(DadoOpcaoVetorInformacoesPagamento) dadosTrans
						.getInfoPagamentos()
						.getValor()
						.elementAt(
						0);
				if (dovInfoPag != null && dovInfoPag.getValor() != null) {
					// The loaded entry is kept and its operation set to "exclusao".
					infoPagInicial = dovInfoPag;
					((DadoOpcaoVetorGeral) infoPagInicial).setTipoOperacao(
						"exclusao");
					DadoInformacoesPagamento dadoInfoPag =
						dovInfoPag.getValor();
					//Tipo pagamento
					int tipoPag = -1;
					if (dadoInfoPag.getTipoPagamento() != null)
						tipoPag = dadoInfoPag.getTipoPagamento().getValor();
					String codigoTipoPag = "";
					// Maps the numeric payment type to a combo code, for example 2 gives
					// "PAGAMENTO_CONTA_NORMAL". A missing type (-1) or a type outside 1 to 4
					// leaves the code empty, and any failed combo lookup is ignored.
					switch (tipoPag) {
						case 1 :
							codigoTipoPag = "PAGAMENTO_CONTA_NEGOCIADA";
							break;
						case 2 :
							codigoTipoPag = "PAGAMENTO_CONTA_NORMAL";
							break;
						case 3 :
							codigoTipoPag = "PAGAMENTO_REEMBOLSO";
							break;
						case 4 :
							codigoTipoPag = "PAGAMENTO_TELEVENDA";
							break;
						default :
							break;
					}
					try {
						getcmbTipoPagamento().localizaCodigo(
							codigoTipoPag,
							true);
					} catch (ExcecaoCodigoNaoEncontrado exc) {
					} catch (ExcecaoComboNaoInicializadoComCodigos exc) {
					}
					//Valor pagamento
					if (dadoInfoPag.getValorPagamento() != null
						&& dadoInfoPag.getValorPagamento().getValor() != null)
						getmnValorPagamento().setValor(
							dadoInfoPag.getValorPagamento().getValor());
					// The payment value is also passed to the paid-total bean as a string; a
					// conversion error is only printed.
					if (dadoInfoPag.getValorPagamento() != null) {
						try {
							getbeanTotalPagoSaldo().copiaValor(
								numeroToString(
									dadoInfoPag.getValorPagamento().getValor()));
						} catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
						}
					}
					//Numero documento
					if (dadoInfoPag.getNumeroDoc() != null
						&& dadoInfoPag.getNumeroDoc().getValor() != null)
						gettxtDocumento().setValor(
							dadoInfoPag.getNumeroDoc().getValor());
					//Data vencimento
					if (dadoInfoPag.getDataVencimento() != null
						&& dadoInfoPag.getDataVencimento().getValor() != null)
						getdtDataVencimento().setValor(
							dadoInfoPag.getDataVencimento().getValor());
					//Empresa
					if (dadoInfoPag.getEmpresaCreditada() != null
						&& dadoInfoPag.getEmpresaCreditada().getValor() != null)
						gettxtEmpresa().setValor(
							dadoInfoPag.getEmpresaCreditada().getValor());
					//Numero cliente
					if (dadoInfoPag.getNumeroCliente() != null
						&& dadoInfoPag.getNumeroCliente().getValor() != null)
						gettxtCliente().setValor(
							dadoInfoPag.getNumeroCliente().getValor());
				}
			}
			CSIDebug.println(
				"TelaTransPagamento::carregaDadosTela -> autorizador OK");
			// Builds the item table. Each event that is a DadoItemPagamento becomes one row, and
			// any other event type is skipped.
			if (dadosTrans.getItensPagamento() != null) {
				Vector vetorItensPagamento =
					dadosTrans.getItensPagamento().getValor();
				Vector vetorPag = new Vector();
				Vector vetorPagCompleto = new Vector();
				Vector outroVetorPag = new Vector();
				DadoOpcaoVetorEventoTransacao opcaoEv = null;
				DadoEventoTransacao evento = null;
				DadoItemPagamento itemPag = null;
				Vector vetorPagLinha = null;
				Vector vetorPagCompletoLinha = null;
				DadoRecebimento rec = null;
				DadoOpcaoVetorGenerico dovgPag = null;
				DadoString dadoNSUEv = null;
				CSIDebug.println(
					new StringBuffer(
						"TelaTransPagamento::carregaDadosTela -> qtde de eventos:").append(
						vetorItensPagamento.size()).toString());
				for (int i = 0; i < vetorItensPagamento.size(); i++) {
					// Fresh row vectors on each pass keep rows from sharing the same Vector.
					vetorPagCompletoLinha = new Vector();
					vetorPagLinha = new Vector();
					dovgPag = new DadoOpcaoVetorGenerico();
					opcaoEv =
						(DadoOpcaoVetorEventoTransacao) vetorItensPagamento
							.elementAt(
							i);
					if (opcaoEv != null && opcaoEv.getValor() != null) {
						evento = opcaoEv.getValor();
						dadoNSUEv = evento.getNsu();
						if (evento instanceof DadoItemPagamento) {
							itemPag = (DadoItemPagamento) evento;
							rec = itemPag.getRecebimento();
							if (rec != null) {
								// Full-row layout is gross value, form description, event NSU and
								// plan used; criaLinha builds the displayed row from this list in
								// this order.
								vetorPagCompletoLinha.add(rec.getValorBruto());
								//Setando forma recebimento
								//Pega codigo forma
								String codTemp =
									rec
										.getFormaRecebimentoAssociada()
										.getValor()
										.toString();
								String descTemp = "";
								//Procura codigo do tipo na tabela dos codigos
								for (int d = 0; d < codigosFormas.length; d++) {
									if (codigosFormas[d].equals(codTemp)) {
										descTemp = descricoesFormas[d];
										break;
									}
								}
								DadoString forma = new DadoString();
								forma.setValor(descTemp);
								CSIDebug.println(
									new StringBuffer(
										"TelaTransPagamento::carregaDadosTela -> forma:").append(
										forma.getValor()).toString());
								vetorPagCompletoLinha.add(forma);
								vetorPagCompletoLinha.add(dadoNSUEv);
								vetorPagCompletoLinha.add(
									rec.getPlanoUtilizado());
								CSIDebug.println(
									"TelaTransPagamento::carregaDadosTela -> vai criar linha de pags...");
								//Linha relacionamento nnn
								vetorPagLinha =
									getrelNNItensPagamentos().criaLinha(
										vetorPagCompletoLinha);
								CSIDebug.println(
									"TelaTransPagamento::carregaDadosTela -> vai criar linha de pags...OK");
								//Adiciona cheques ou TEFs nos vetores
								int tipoForma = rec.getTipoForma().getValor();
								CSIDebug.println(
									new StringBuffer(
										"===========>>>>>>>TelaTransPagamento::carregaDadosTela -> vai criar linha de pags - tipo da forma:").append(
										tipoForma).toString());
								if (tipoForma == 2) //Cheque
									{
									vetorCheques.add(rec);
									nsusCheques.add(evento.getNsu().getValor());
								} else if (
									tipoForma == 4 || tipoForma == 5) { //Cartao ou TEF
									CSIDebug.println(
										"===========>>>>>>>TelaTransPagamento::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
									vetorTEFS.add(rec);
									nsusTEFS.add(evento.getNsu().getValor());
								}
							}
							// A payment item without a receipt still adds a row, made of empty
							// vectors.
							vetorPagCompleto.add(vetorPagCompletoLinha);
							vetorPag.add(vetorPagLinha);
							// Each row's option object carries its full data and is marked
							// "alteracao".
							dovgPag.setDadosLinha(vetorPagCompletoLinha);
							((DadoOpcaoVetorGeral) dovgPag).setTipoOperacao(
								"alteracao");
							outroVetorPag.add(dovgPag);
						}
					}
				}
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> vai setar linhas completas 2");
				// The complete rows, display rows and row option objects are handed over as three
				// lists aligned by index.
				getrelNNItensPagamentos().setLinhasCompletasTabela(
					vetorPagCompleto);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> vai setar dados tabelas 2");
				getrelNNItensPagamentos().setDadosTabela(vetorPag);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> setou linhas 1 OK");
				getrelNNItensPagamentos().setLinhasTabela(outroVetorPag);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> setou linhas 2 OK");
			} //Fim dos itens pagamento
			//Vai manter o numero de versao da transacao atual
			setNumeroVersao(((DadosGerais) dadosTrans).getNumeroVersao());
			// Change is copied to the bean again after the payment value copy made above, so it is
			// applied last.
			getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
		} //Fim try globais
		catch (ExcecaoDataNaoDigitada exd) {
			exd.printStackTrace();
		}
		CSIDebug.println(
			new StringBuffer("carregaDadosTela -> numero cupom:").append(
				getnmNumeroCupom().getNumeric()).toString());
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->FIM");
	} //Fim metodo carregaDados

	/**
	 * Forwards the details-button action to its handler; any Throwable goes to handleException
	 * instead of reaching the event dispatcher.
	 */
	private void connEtoC1(java.util.EventObject arg1) {
		try {
			this
				.infoPagamentos_BtDetalhesFormaAction_actionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards a receipt-form combo change to its handler, with the same Throwable handling.
	 */
	private void connEtoC2(java.util.EventObject arg1) {
		try {
			this.
				infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(
				arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards the main window's opened event to its handler, with the same Throwable handling.
	 */
	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			this.framePrincipal_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards a payment-type combo change to its handler, with the same Throwable handling.
	 */
	private void connEtoC4(java.awt.event.ItemEvent arg1) {
		try {
			this.cmbTipoPagamento_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards the store description property change to its handler, with the same Throwable
	 * handling.
	 */
	private void connEtoC5(java.util.EventObject arg1) {
		try {
			this.biLoja_CsilbDescPropertyChange_propertyChange(
				arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the component lookup with one search option, whose label comes from the constants,
	 * and the query code "BUSCA_CONF_COMPONENTES_POR_LOJA". On any failure, including a missing
	 * constant, it prints the stack trace and returns null.
	 */
	private CSIBrowserConsulta criaBrowserComponente() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca("LA_DESC_COMPONENTE")};
			String[] listaCod = { "BUSCA_CONF_COMPONENTES_POR_LOJA" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Builds the store lookup with the query "BUSCA_LOJA_POR_NOME"; it returns null if creation or
	 * a constant lookup fails.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_LOJA")};
			String[] listaCod = { "BUSCA_LOJA_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Builds the user lookup with the query "BUSCA_USUARIOS_POR_NOME"; it returns null if creation
	 * or a constant lookup fails.
	 */
	private CSIBrowserConsulta criaBrowserUsuario() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca("LA_DESC_USUARIO")};
			String[] listaCod = { "BUSCA_USUARIOS_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_USUARIO"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

}
