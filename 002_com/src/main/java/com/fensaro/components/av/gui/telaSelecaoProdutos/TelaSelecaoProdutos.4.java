package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
	
	private ModeloGarantias modeloGarantias;
	private ModeloItens modeloItens;
	private IntEntradaTelaSelecaoProdutos intEntrada;
	private IntSaidaTelaSelecaoProdutos intSaida;
	private CSIButton ivjBtnBusca = null;
	private CSIButton ivjBtnFiltro = null;
	private CSIStatusToolBar ivjBarraFerramentas = null;
	private CSIButton ivjBtnOk = null;
	private CSIButton ivjBtnEditarGarantia = null;
	private CSIButton ivjBtnEditarProduto = null;
	private CSIButton ivjBtnRestaurarGarantia = null;
	private CSIButton ivjBtnAjuda = null;
	private CSIButton ivjBtnCancelar = null;
	private CSIButton ivjBtAdicionarGarantia = null;
	private CSIButton ivjBtAdicionarProduto = null;

	/**
	 * Handles the a prazo button. The order's type is 0 when no sale type has been chosen yet.
	 */
	private void clickVendaAPrazo() {

		try {
			// A failure to record the screen's sale type is reported but does not stop the flow.
			// validaDadosTela still decides whether anything else runs.
			intEntrada.setTipoVenda(2);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		// The screen code passed to intEntrada.setTipoVenda and the code stored on the order
		// differ by one for each sale kind: here 2 on the screen becomes 3 on the order, à vista
		// uses 1 and 2, and expressa uses 0 and 1. Keep the pair in step when changing either
		// side.
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 3) {
				try {
					// The order type is written before the items are sent, so atualizaItens sees
					// the new type. A failure here is reported as a program error with code 005,
					// and the method still goes on to send the items.
					intEntrada.getAV().getPedido().setTipoVenda((byte) 3);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						true);
                                // The log transaction is only generated once atualizaItens has
                                // returned without throwing. A failure in either call goes to
                                // trataExcecao and raises EV_CANCEL_SEL_PRODUTO.
                                intSaida.geraTransacaoLOG();
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				// This event is reached whether or not the update above threw, because the catch
				// block does not return.
				notificaEvento("EV_VENDA_PRAZO");
			}
			else {
				CSIMessageManager mm = intEntrada.getAV().getMessageManager();
				// An answer other than 0 leaves the order type, items and screen unchanged, and no
				// event is sent.
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao())
					== 0) {
					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 3);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					// Switching an order from another sale type only happens after the user
					// answers yes (0) to the question. It then clears every earlier processing
					// step before the items are resent, so nothing worked out for the old type
					// carries over.
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							false);
                                        intSaida.geraTransacaoLOG();						
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_PRAZO");
				}
			}
		}
	}

	/**
	 * Handles the à vista button. It follows the same steps as clickVendaAPrazo, with screen code
	 * 1 and order code 2.
	 */
	private void clickVendaAVista() {
		CSIMessageManager mm = intEntrada.getAV().getMessageManager();

		try {
			intEntrada.setTipoVenda(1);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 2) {
				try {
					// Order code 2 is the à vista type. Compare it with 3 for a prazo and 1 for
					// expressa.
					intEntrada.getAV().getPedido().setTipoVenda((byte) 2);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						false);
                                        intSaida.geraTransacaoLOG();						
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				notificaEvento("EV_VENDA_VISTA");
			}
			else {
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 0
					) {
					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 2);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							false);
                                                intSaida.geraTransacaoLOG();
						
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_VISTA");
				}
			}
		}
	}

	/**
	 * Handles the expressa button. It follows the same steps as the other sale types, with screen
	 * code 0 and order code 1.
	 */
	private void clickVendaExpressa() {
		CSIMessageManager mm = intEntrada.getAV().getMessageManager();

		try {
			intEntrada.setTipoVenda(0);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 1) {
				try {
					// Order code 1 is the expressa type, set before the items are sent.
					intEntrada.getAV().getPedido().setTipoVenda((byte) 1);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						true);
                                        intSaida.geraTransacaoLOG();						
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				notificaEvento("EV_VENDA_EXPRESSA");
			}
			else {
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 0
					) {

					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 1);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					// Once confirmed, this branch clears earlier processing steps and resends the
					// items with the last flag set to true. No log transaction call is made in
					// this branch.
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							true);
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_EXPRESSA");
				}
			}
		}
	}

	/**
	 * Each connEtoC method forwards one UI event to its handler. Any Throwable, including runtime
	 * errors, is caught and passed to handleException, so a failing handler does not propagate
	 * into the event dispatch thread.
	 */
	private void connEtoC1() {
		try {
			this.btVendaPrazo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC10(ActionEvent arg1) {
		try {
			this.btRemoveTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}



	private void connEtoC11(MouseEvent arg1) {
		try {
			this.tableProdutos_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}



	private void connEtoC12() {
		try {
			this.btnFiltro_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC13() {
		try {
			this.btnBusca_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(FocusEvent arg1) {
		try {
			this.tfCodigo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC15(FocusEvent arg1) {
		try {
			this.tfDescricao_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC16(ActionEvent arg1) {
		try {
			// The same search is reached from two different action sources, connEtoC16 and
			// connEtoC17.
			this.clickBuscarMaisProximo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC17(ActionEvent arg1) {
		try {
			this.clickBuscarMaisProximo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC18() {
		try {
			this.btnRestaurar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC19() {
		try {
			this.btnEditar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC2() {
		try {
			this.btnAjuda_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC20() {
		try {
			this.btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC21() {
		try {
			this.btnRestaurarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC22() {
		try {
			this.btAdicionarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC23() {
		try {
			this.btRemoveGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC24() {
		try {
			this.btRemoveTodosGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC3() {
		try {
			this.btnCancelar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			this.btVendaExpressa_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(ActionEvent arg1) {
		try {
			this.btVendaAVista_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {
		try {
			this.btnEditarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(ActionEvent arg1) {
		try {
			this.btRemove_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(ActionEvent arg1) {
		try {
			this.btAdicionar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(ActionEvent arg1) {
		try {
			this.btAdicionaTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Cancelling the item editor only gives focus back to the main frame. Nothing is reloaded.
	 */
	public void editarItemCancela() {
		getFramePrincipal().requestFocus();
	}

	/**
	 * Called when the item editor confirms. Both table models are refreshed before the sale total
	 * is recalculated, so the total reflects the edited items and warranties.
	 */
	public void editarItemOk() {
		getFramePrincipal().requestFocus();
		modeloItens.atualizar();
		modeloGarantias.atualizar();
		atualizaTotalVenda();
	}

	/**
	 * Re-enables the items frame that was disabled while the child window was open.
	 */
	public void filhoCancela() {
		getFrameItens().setEnabled(true);
	}

	/**
	 * Called when a child window confirms with no category chosen. It restores the plain title and
	 * reloads the full product table.
	 */
	public void filhoOk() {
		getFrameItens().setTitle(getTitulo());
		try {
			carregarTabelaProdutos();
		} catch (ExcecaoComunicacaoComServidor e) {
			// Communication failures are reported with code 004 and database access failures with
			// code 002. In both cases the items frame is still re-enabled below.
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", "004", e),
				2);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e),
				2);
		}
		// Runs after either exception, so the items frame never stays disabled after a load error.
		getFrameItens().setEnabled(true);
	}

	/**
	 * Called when a category is chosen. For example, a title of "Produtos" and a description of
	 * "TV" give the title "Produtos -> TV". String.valueOf turns a null title into "null".
	 */
	public void filhoOk(String codMercadologico, String desMercadologico) {
		getFrameItens().setTitle(new StringBuffer(String.valueOf(getTitulo())).append(" -> ").append(desMercadologico).toString());
		filtrarProdutos(codMercadologico);
		getFrameItens().setEnabled(true);
	}

	/**
	 * A null code leaves the table as it is. Any other value, including an empty string, is passed
	 * to carregarTabelaProdutos.
	 */
	private void filtrarProdutos(String cod) {
		if (cod == null) {
			return;
		}
		carregarTabelaProdutos(cod);
	}


	public void frameItens_WindowClosed(WindowEvent windowEvent) {}

	/**
	 * Created lazily on first access. If construction throws, handleException is called and the
	 * field may still be null, so the next call tries again.
	 */
	private CSIStatusToolBar getBarraFerramentas() {
		if (ivjBarraFerramentas == null) {
			try {
				ivjBarraFerramentas = new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
				ivjBarraFerramentas.setName("BarraFerramentas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBarraFerramentas;
	}

	/**
	 * Lazily built square 25x25 button with no text or icon. Its minimum, preferred and maximum
	 * sizes are all equal, which keeps the layout from resizing it.
	 */
	private CSIButton getBtAdicionarGarantia() {
		if (ivjBtAdicionarGarantia == null) {
			try {
				ivjBtAdicionarGarantia = new CSIButton();
				ivjBtAdicionarGarantia.setName("BtAdicionarGarantia");
				ivjBtAdicionarGarantia.setText("");
				ivjBtAdicionarGarantia.setMaximumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setDisabledIcon(null);
				ivjBtAdicionarGarantia.setIcon(null);
				ivjBtAdicionarGarantia.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setDisabledSelectedIcon(null);
				ivjBtAdicionarGarantia.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setMargin(new java.awt.Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtAdicionarGarantia;
	}

	/**
	 * Same lazy 25x25 icon-less construction as the warranty add button.
	 */
	private CSIButton getBtAdicionarProduto() {
		if (ivjBtAdicionarProduto == null) {
			try {
				ivjBtAdicionarProduto = new CSIButton();
				ivjBtAdicionarProduto.setName("BtAdicionarProduto");
				ivjBtAdicionarProduto.setText("");
				ivjBtAdicionarProduto.setMaximumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setDisabledIcon(null);
				ivjBtAdicionarProduto.setIcon(null);
				ivjBtAdicionarProduto.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setDisabledSelectedIcon(null);
				ivjBtAdicionarProduto.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setMargin(new java.awt.Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtAdicionarProduto;
	}

	/**
	 * Lazily built 127x23 button. Fixing the minimum, preferred and maximum sizes keeps it the
	 * same width as Cancelar.
	 */
	private CSIButton getBtnAjuda() {
		if (ivjBtnAjuda == null) {
			try {
				ivjBtnAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnAjuda.setName("BtnAjuda");
				ivjBtnAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnAjuda.setText("Ajuda");
				ivjBtnAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnAjuda;
	}

	/**
	 * Lazily built 25x25 button without text. Only the preferred size is fixed.
	 */
	private CSIButton getBtnBusca() {
		if (ivjBtnBusca == null) {
			try {
				ivjBtnBusca = new CSIButton();
				ivjBtnBusca.setName("BtnBusca");
				ivjBtnBusca.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnBusca.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnBusca;
	}

	/**
	 * Lazily built 127x23 button, sized to match Ajuda.
	 */
	private CSIButton getBtnCancelar() {
		if (ivjBtnCancelar == null) {
			try {
				ivjBtnCancelar = new CSIButton();
				ivjBtnCancelar.setName("BtnCancelar");
				ivjBtnCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setText("Cancelar");
				ivjBtnCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setMinimumSize(new java.awt.Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancelar;
	}

	/**
	 * Public lazy getter, so the button can be reached from outside this class. It is fixed at
	 * 75x23 like the other Editar, Ok and Restaurar buttons.
	 */
	public CSIButton getBtnEditarGarantia() {
		if (ivjBtnEditarGarantia == null) {
			try {
				ivjBtnEditarGarantia = new CSIButton();
				ivjBtnEditarGarantia.setName("BtnEditarGarantia");
				ivjBtnEditarGarantia.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarGarantia.setText("Editar");
				ivjBtnEditarGarantia.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarGarantia.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnEditarGarantia;
	}

	/**
	 * Public lazy getter for the product Editar button, fixed at 75x23.
	 */
	public CSIButton getBtnEditarProduto() {
		if (ivjBtnEditarProduto == null) {
			try {
				ivjBtnEditarProduto = new CSIButton();
				ivjBtnEditarProduto.setName("BtnEditarProduto");
				ivjBtnEditarProduto.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarProduto.setText("Editar");
				ivjBtnEditarProduto.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarProduto.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnEditarProduto;
	}

	/**
	 * Lazily built 25x25 button without text, paired with the search button.
	 */
	private CSIButton getBtnFiltro() {
		if (ivjBtnFiltro == null) {
			try {
				ivjBtnFiltro = new CSIButton();
				ivjBtnFiltro.setName("BtnFiltro");
				ivjBtnFiltro.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnFiltro.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnFiltro;
	}

	/**
	 * Lazily built 75x23 button.
	 */
	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnOk.setText("Ok");
				ivjBtnOk.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnOk.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}

	/**
	 * Public lazy getter for the warranty Restaurar button, fixed at 75x23.
	 */
	public CSIButton getBtnRestaurarGarantia() {
		if (ivjBtnRestaurarGarantia == null) {
			try {
				ivjBtnRestaurarGarantia = new CSIButton();
				ivjBtnRestaurarGarantia.setName("BtnRestaurarGarantia");
				ivjBtnRestaurarGarantia.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnRestaurarGarantia.setText("Restaurar");
				ivjBtnRestaurarGarantia.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnRestaurarGarantia.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnRestaurarGarantia;
	}

}
