package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;

	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();
	private boolean acessoAltera = true;
	private boolean acessoExclui = true;

	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		CSIDebug.println("TelaTransVenda::carregaDadosTela->inicio");
		// The cheque and TEF lists, with their NSU lists, are recreated on every load. This stops
		// a reload from appending to records left by a previous transaction.
		vetorCheques = new Vector();
		nsusCheques = new Vector();
		vetorTEFS = new Vector();
		nsusTEFS = new Vector();
		ParametrosInternacionalizacao paramsInter = new ParametrosInternacionalizacao();
		// Quantities are formatted with three decimals and a comma as the decimal separator. For
		// example, 1234.5 is shown as 1.234,500.
		paramsInter.setPadraoNumero("ZZZ.ZZ9,999");

		try {
			Data data = getdtData().getDataEditada();
			String numPDV = getbiComponente().getCodigo();
			int nsu = getnmNSU().getNumeric();
			String tipoCupom = "";
			DadosTransVendaComPedido dadosTrans = null;
			dadosTrans = this.getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido(data, numPDV, nsu, this.getbiLoja().getCodigo(), this.getParamClient().getIdSessao());

			// Excluded and cancelled transactions are read-only: alter and delete are switched off
			// whatever access the user has. Other statuses restore the acessoAltera and
			// acessoExclui flags, because an earlier load of an excluded sale may have switched
			// them off.
			if (dadosTrans.getStatus().getValor().equals("excluida")) {
				this.getctButtons().sethabilitaFuncaoAltera(false);
				this.getctButtons().sethabilitaFuncaoExclui(false);
				this.getlbStatus().setVisible(true);
				this.getvalorStatus().setVisible(true);
				try {
					this.getvalorStatus().setText(this.getConstantes().busca("TRANS_VENDA_LB_EXCLUIDA"));
				} catch (ExcecaoObjetoInexistente e) {
				}
			} else if (dadosTrans.getStatus().getValor().equals("cancelada")) {
				this.getctButtons().sethabilitaFuncaoAltera(false);
				this.getctButtons().sethabilitaFuncaoExclui(false);
				this.getlbStatus().setVisible(true);
				this.getvalorStatus().setVisible(true);
				try {
					this.getvalorStatus().setText(this.getConstantes().busca("TRANS_VENDA_LB_CANCELADA"));
				} catch (ExcecaoObjetoInexistente e) {
				}
			} else {
				this.getlbStatus().setVisible(false);
				this.getvalorStatus().setVisible(false);
				this.getctButtons().sethabilitaFuncaoAltera(this.acessoAltera);
				this.getctButtons().sethabilitaFuncaoExclui(this.acessoExclui);
			}

			Data dataAlteracao = dadosTrans.getDataUltimaAlteracao().getValor();

			CSIDebug.println("Data de Ultima alteracao:" + dataAlteracao);
			CSIDebug.println("Data da transacao:" + data);

			// The field is made editable only long enough to set its value, then locked again.
			this.getdtUltimaAlteracao().setEditable(true);
			this.getdtUltimaAlteracao().setValor(dataAlteracao);
			this.getdtUltimaAlteracao().setEditable(false);
			this.gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
			this.gettmUltimaAlteracao().setEditable(false);
			this.gettmUltimaAlteracao().setEnabled(false);
			try {
				// A last-change time of exactly 00:00:00 is treated as "never altered", so no red
				// marker is shown. An edit made exactly at midnight is therefore not flagged.
				if (dadosTrans.getDataUltimaAlteracao().getValor().getHora().equals(new Hora(0, 0, 0))) {
					this.getlbTransacaoAlterada().setVisible(false);
				} else {
					this.getlbTransacaoAlterada().setVisible(true);
					this.getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
					this.getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
					this.getlbHifen2().setForeground(new Color(255, 0, 0));
				}
			} catch (ExcecaoLocal e) {
			}

			if (dadosTrans.getTipoCupom() != null) {
				tipoCupom = dadosTrans.getTipoCupom().getValor();
				try {
					getcmbTipoCupom().localizaCodigo(tipoCupom, true);
				} catch (ExcecaoCodigoNaoEncontrado e) {
				} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				}
			}

			// Change defaults to zero, so copiaValorTroco at the end of the method always receives
			// a value. That final call repeats this copy after the tables are filled.
			CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
			if ((dadosTrans.getTroco() != null) && (dadosTrans.getTroco().getValor() != null)) {
				valorTroco = dadosTrans.getTroco().getValor().getValor();
				this.getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
			}

			// /// CAMPO NumeroCupom
			if (dadosTrans.getNumeroCupom() != null) {
				try {
					this.getnmNumeroCupom().setValor(dadosTrans.getNumeroCupom().getValor());
				} catch (ExcecaoDadoInvalido e) {
					// colocar mensagem
				}
			}
			if ((dadosTrans.getData() != null) && (dadosTrans.getData().getValor() != null) && (dadosTrans.getData().getValor().getHora() != null)) {
				this.gettmHora().setValor(dadosTrans.getData().getValor().getHora());
			}

			if (dadosTrans.getChaveOperador() != null) {
				String codOp = dadosTrans.getChaveOperador().getValor().toString();
				CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::set cod operador: " + codOp);
				this.getbiOperador().setCodigo(codOp);
				try {
					CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::busca nome");
					String nomeOp = this.getClienteDescricoes().buscaNomeUsuario(codOp, this.getParamClient().getIdSessao());
					CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::nomeOp : " + nomeOp);
					this.getbiOperador().setDescricao(nomeOp);
				} catch (ExcecaoEventoNaoAutorizado e) {
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoComunicacaoComServidor e) {
				} catch (ExcecaoErroCAD e) {
				}
			}

			if (dadosTrans.getUsuarioAutorizacao() != null) {
				String codAuto = dadosTrans.getUsuarioAutorizacao().getValor().toString();
				this.getbiAutorizador().setCodigo(codAuto);
				try {
					String nomeAuto = this.getClienteDescricoes().buscaNomeUsuario(codAuto, this.getParamClient().getIdSessao());
					this.getbiAutorizador().setDescricao(nomeAuto);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}

			CSIDebug.println("TelaTransVenda::carregaDadosTela -> autorizador OK");

			if (dadosTrans.getEventos() != null) {
				Vector vetorEventos = dadosTrans.getEventos().getValor();
				// vai popular tabelas secundaria
				Vector vetorItensVendidos = new Vector();
				Vector vetorItensVendidosCompleto = new Vector();
				Vector vetorPag = new Vector();
				Vector vetorPagCompleto = new Vector();

				Vector outroVetorItens = new Vector();
				Vector outroVetorPag = new Vector();

				DadoOpcaoVetorEventoTransacao opcaoEv = null;
				DadoEventoTransacao evento = null;
				DadoItemLido itemLido = null;
				DadoItemRegistrado itemReg = null;
				DadoItemNaoCadastrado itemNaoCad = null;
				DadoItemPagamento itemPag = null;
				DadoItemTransacao itemTrans = null;
				MercadologicoTransacao mercTrans = null;
				DadoProdutoTransacao prodTrans = null;

				Vector vetorItensVendidosLinha = null;
				Vector vetorItensLinha = null;
				Vector vetorItensVendidosCompletoLinha = null;

				Vector vetorPagLinha = null;
				Vector vetorPagCompletoLinha = null;
				DadoRecebimento rec = null;

				DadoOpcaoVetorGenerico dovgItens = null;
				DadoOpcaoVetorGenerico dovgPag = null;
				DadoString dadoNSUEv = null;

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> qtde de eventos:" + vetorEventos.size());
				// Null entries, or option wrappers without a value, are skipped. Events that are
				// neither read items nor payments add no row.
				for (int i = 0; i < vetorEventos.size(); i++) {
					// The row vectors and wrappers are recreated for each event. Rows already
					// added hold references to them, so reusing them would overwrite earlier rows.
					vetorItensLinha = new Vector();
					vetorItensVendidosCompletoLinha = new Vector();
					vetorItensVendidosLinha = new Vector();
					vetorPagCompletoLinha = new Vector();
					vetorPagLinha = new Vector();

					dovgItens = new DadoOpcaoVetorGenerico();
					dovgPag = new DadoOpcaoVetorGenerico();

					opcaoEv = (DadoOpcaoVetorEventoTransacao) vetorEventos.elementAt(i);
					if (opcaoEv == null || opcaoEv.getValor() == null) {
						continue;
					}
					evento = opcaoEv.getValor();

					dadoNSUEv = evento.getNsu();

					if (evento instanceof DadoItemLido) {
						itemLido = (DadoItemLido) evento;
						String status = null;
						String vendedor = "";
						String nomeVendedor = "";

						CSIBigDecimal quant = null;
						String codProduto = "", codMerc = "";
						String descProduto = "", descMerc = "";
						String percentual = "";
						String numeroSerial = "";
						CSIBigDecimal imposto = CSIBigDecimal.getZero();

						DadoString prod = new DadoString();
						DadoString merc = new DadoString();
						DadoString qtde = new DadoString();
						DadoCSIBigDecimal prc = new DadoCSIBigDecimal();
						DadoString cancel = new DadoString();
						DadoCSIBigDecimal desc = new DadoCSIBigDecimal();
						DadoString percent = new DadoString();
						DadoString vend = new DadoString();
						DadoCSIBigDecimal comiss = new DadoCSIBigDecimal();
						DadoString ent = new DadoString();

						DadoString dadoNumSerial = new DadoString();

						DadoCSIBigDecimal percImposto = new DadoCSIBigDecimal();
						DadoCSIBigDecimal valorTrib = new DadoCSIBigDecimal();
						// Taxed value defaults to zero and tax percent to zero, so items without
						// tax data still fill every column.
						valorTrib.setValor(CSIBigDecimal.getZero());
						if (itemLido.getVendedor() != null && itemLido.getVendedor().getValor() != null) {
							vendedor = itemLido.getVendedor().getValor().toString();
							// A blank seller code skips the name lookup. A failed lookup leaves
							// the name empty and does not stop the load.
							if (vendedor != null && vendedor.trim().length() > 0) {
								try {
									nomeVendedor = getClienteDescricoes().buscaNomeUsuarioVendedor(vendedor, this.getParamClient().getIdSessao());
								} catch (ExcecaoObjetoInexistente ex) {
								} catch (ExcecaoErroCAD ex) {
								} catch (ExcecaoEventoNaoAutorizado ex) {
								} catch (ExcecaoComunicacaoComServidor ex) {
								}
							}
						}

						if (itemLido.getStatus() != null) {
							status = itemLido.getStatus().getValor();
						}
						if (itemLido.getValorComissao() != null) {
							comiss = itemLido.getValorComissao();
						}
						if (itemLido.getFormaEntrega() != null) {
							ent = itemLido.getFormaEntrega();
						}

						// This check must come before the DadoItemRegistrado check, because this
						// branch handles the subtype and sets discount to zero. Its quantity is
						// rebuilt from the text of the raw value.
						if (itemLido instanceof DadoItemNaoCadastrado) {
							itemNaoCad = (DadoItemNaoCadastrado) itemLido;

							if (((DadoItemLido) itemNaoCad).getQuantidade() != null) {
								// If the quantity is missing, quant stays null when it is
								// formatted into the quantity column.
								quant = new CSIBigDecimal(((DadoItemLido) itemNaoCad).getQuantidade().getValor() + "");
							}
							if (itemNaoCad.getPrecoPraticado() != null) {
								prc = itemNaoCad.getPrecoPraticado();
							}
							if (itemNaoCad.getSecao() != null) {
								mercTrans = itemNaoCad.getSecao().getValor();
								codMerc = mercTrans.getCodMercadologico();
								descMerc = mercTrans.getDescricaoCompleta();
								if (mercTrans.getTributacaoTransacao() != null) {
									if (mercTrans.getTributacaoTransacao().getPercentual() != null) {
										imposto = mercTrans.getTributacaoTransacao().getPercentual();
									}
								}
							}
							if ((itemNaoCad.getValorTributado() != null) && (itemNaoCad.getValorTributado().getValor() != null)) {
								valorTrib = itemNaoCad.getValorTributado();
							}
							desc.setValor(CSIBigDecimal.getZero());
						} else if (itemLido instanceof DadoItemRegistrado) {

							itemReg = (DadoItemRegistrado) itemLido;

							if ((itemReg.getValorTributado() != null) && (itemReg.getValorTributado().getValor() != null)) {
								valorTrib = itemReg.getValorTributado();
							}

							if (itemReg.getItem() != null) {
								itemTrans = itemReg.getItem();
								if (itemTrans.getDesconto() != null) {
									desc = itemTrans.getDesconto();
								}
								if (itemTrans.getIndicadorDesconto() != null) {
									percentual = itemTrans.getIndicadorDesconto().getValor();
								}
								if (itemTrans.getQuantidade() != null) {
									quant = itemTrans.getQuantidade().getValor();
									CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::quant: " + quant);
								}
								if (itemTrans.getPrecoPraticado() != null) {
									prc = itemTrans.getPrecoPraticado();
								}
								if (itemTrans.getNumeroSerial() != null && itemTrans.getNumeroSerial().getValor() != null) {
									numeroSerial = itemTrans.getNumeroSerial().getValor().getChaveString();
								}
								prodTrans = itemTrans.getProduto();
								if (prodTrans != null) {
									if (prodTrans.getNscu() != null) {
										if (prodTrans.getNscu().getValor() != null) {
											// The product code is shown as code, hyphen, check
											// digit, for example 1234-5.
											codProduto = prodTrans.getNscu().getValor().getCodigo() + "-" + prodTrans.getNscu().getValor().getDigitoVerificador();
										}
									}
									if (prodTrans.getDescricaoCompleta() != null) {
										descProduto = prodTrans.getDescricaoCompleta().getValor();
									}
									if (prodTrans.getMercadologico() != null) {
										if (prodTrans.getMercadologico().getValor() != null) {
											codMerc = prodTrans.getMercadologico().getValor().toString();
											try {
												descMerc = this.getClienteDescricoes().buscaDescricaoMercadologico(codMerc, this.getParamClient().getIdSessao());
											} catch (ExcecaoObjetoInexistente ex) {
											} catch (ExcecaoErroCAD ex) {
											} catch (ExcecaoEventoNaoAutorizado ex) {
											} catch (ExcecaoComunicacaoComServidor ex) {
											}
										}
									}
									if (prodTrans.getPercentualTributacao() != null) {
										if (prodTrans.getPercentualTributacao().getValor() != null) {
											imposto = prodTrans.getPercentualTributacao().getValor();
										}
									}
								}
							}
						}
						percImposto.setValor(imposto);

						prod.setValor(codProduto);
						prod.setDescricao(descProduto);
						merc.setValor(codMerc);
						merc.setDescricao(descMerc);
						qtde.setValor(paramsInter.numeroToString(quant));

						String valor = "";
						// Only a status of exactly "cancelada" shows Yes. A null status shows No.
						if ("cancelada".equals(status)) {
							valor = this.getMsgSim();
						} else {
							valor = this.getMsgNao();
						}
						cancel.setValor(valor);

						String valorPerc = "";
						// Only an indicator of "PERCENTUAL" marks the discount as a percentage.
						// Items without an indicator keep "" and show No.
						if (percentual.equals("PERCENTUAL")) {
							valorPerc = this.getMsgSim();
						} else {
							valorPerc = this.getMsgNao();
						}
						percent.setValor(valorPerc);
						vend.setValor(vendedor);
						vend.setDescricao(nomeVendedor);
						dadoNumSerial.setValor(numeroSerial);

						// The order of this full row is positional: product, mercadologico,
						// quantity, price, cancelled, discount, percent flag, seller, commission,
						// delivery, event NSU, serial, tax percent, taxed value. Code that reads
						// these rows by index must change together with this list.
						vetorItensVendidosCompletoLinha.add(prod);
						vetorItensVendidosCompletoLinha.add(merc);
						vetorItensVendidosCompletoLinha.add(qtde);
						vetorItensVendidosCompletoLinha.add(prc);
						vetorItensVendidosCompletoLinha.add(cancel);
						vetorItensVendidosCompletoLinha.add(desc);
						vetorItensVendidosCompletoLinha.add(percent);
						vetorItensVendidosCompletoLinha.add(vend);
						vetorItensVendidosCompletoLinha.add(comiss);
						vetorItensVendidosCompletoLinha.add(ent);
						vetorItensVendidosCompletoLinha.add(dadoNSUEv);
						vetorItensVendidosCompletoLinha.add(dadoNumSerial);
						vetorItensVendidosCompletoLinha.add(percImposto);
						vetorItensVendidosCompletoLinha.add(valorTrib);

						// The visible row puts discount and percent before cancelled, which is a
						// different order from the full row. It is built into the grid's own row
						// format by getrelNNCompleto().criaLinha.
						vetorItensLinha.add(prod);
						vetorItensLinha.add(merc);
						vetorItensLinha.add(qtde);
						vetorItensLinha.add(prc);
						vetorItensLinha.add(desc);
						vetorItensLinha.add(percent);
						vetorItensLinha.add(cancel);
						vetorItensVendidosLinha = this.getrelNNCompleto().criaLinha(vetorItensLinha);

						vetorItensVendidosCompleto.add(vetorItensVendidosCompletoLinha);
						vetorItensVendidos.add(vetorItensVendidosLinha);

						// The same full-row vector object is shared by vetorItensVendidosCompleto
						// and the "alteracao" line. Changing one changes the other.
						dovgItens.setDadosLinha(vetorItensVendidosCompletoLinha);
						dovgItens.setTipoOperacao("alteracao");
						outroVetorItens.add(dovgItens);
					} else if (evento instanceof DadoItemPagamento) {
						itemPag = (DadoItemPagamento) evento;

						rec = itemPag.getRecebimento();
						if (rec != null) {
							vetorPagCompletoLinha.add(rec.getValorBruto());
							String codTemp = rec.getFormaRecebimentoAssociada().getValor().toString();
							String descTemp = "";
							// Assumes codigosFormas and descricoesFormas are parallel arrays of
							// equal length, filled before this method runs. If either is still
							// null, this throws NullPointerException. If no code matches, the form
							// column shows an empty description instead of failing.
							for (int d = 0; d < this.codigosFormas.length; d++) {
								if (this.codigosFormas[d].equals(codTemp)) {
									descTemp = this.descricoesFormas[d];
									break;
								}
							}
							DadoString forma = new DadoString();
							forma.setValor(descTemp);
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> forma:" + forma.getValor());
							vetorPagCompletoLinha.add(forma);
							vetorPagCompletoLinha.add(dadoNSUEv);
							vetorPagCompletoLinha.add(rec.getPlanoUtilizado());
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...");
							vetorPagLinha = this.getrelNNPagamentos().criaLinha(vetorPagCompletoLinha);
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...OK");

							// The type codes come from the comment below: 2 is cheque, 4 and 5 are
							// card or TEF. Any other type still gets a payment row but goes into
							// neither side list. The record and its event NSU are added in the
							// same step, so vetorCheques and nsusCheques stay index-aligned, and
							// so do vetorTEFS and nsusTEFS.
							int tipoForma = rec.getTipoForma().getValor();
							CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - tipo da forma:" + tipoForma);
							// 2: cheque; 4 e 5: cartao ou TEF
							if (tipoForma == 2) {
								vetorCheques.add(rec);
								// This reads the NSU from the event directly, so an event without
								// an NSU throws here, even though the payment row already holds
								// dadoNSUEv.
								nsusCheques.add(evento.getNsu().getValor());
							} else if (tipoForma == 4 || tipoForma == 5) {
								CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
								vetorTEFS.add(rec);
								nsusTEFS.add(evento.getNsu().getValor());
							}
						}
						// When the payment has no recebimento, an empty full row is still added
						// and vetorPagLinha keeps its reset value, an empty vector. This keeps
						// vetorPag, vetorPagCompleto and outroVetorPag the same length as the
						// payment event count.
						vetorPagCompleto.add(vetorPagCompletoLinha);
						vetorPag.add(vetorPagLinha);

						dovgPag.setDadosLinha(vetorPagCompletoLinha);
						dovgPag.setTipoOperacao("alteracao");
						outroVetorPag.add(dovgPag);
					}
				}

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 1");
				// Each table is loaded in three passes from vectors built in the same event order:
				// full rows, then visible rows, then "alteracao" line wrappers. Index i in each
				// vector refers to the same event.
				this.getrelNNCompleto().setLinhasCompletasTabela(vetorItensVendidosCompleto);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 2");
				this.getrelNNPagamentos().setLinhasCompletasTabela(vetorPagCompleto);

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 1");
				this.getrelNNCompleto().setDadosTabela(vetorItensVendidos);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 2");
				this.getrelNNPagamentos().setDadosTabela(vetorPag);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou dados tabelas OK");

				this.getrelNNCompleto().setLinhasTabela(outroVetorItens);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 1 OK");
				this.getrelNNPagamentos().setLinhasTabela(outroVetorPag);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 2 OK");

			}
			this.setNumeroVersao(dadosTrans.getNumeroVersao());
			this.getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
		} catch (ExcecaoDataNaoDigitada e) {
			e.printStackTrace();
		}

		CSIDebug.println("TelaTransVenda::carregaDadosTela->FIM");
	}

}
