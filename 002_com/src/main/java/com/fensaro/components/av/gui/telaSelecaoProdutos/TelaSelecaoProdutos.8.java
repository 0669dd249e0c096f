/*
 * Builds and fills the product-selection screen of the sales assistant, a CSIGuiAssistenteVendas
 * subclass. Its Swing parts are made lazily by getters that each create a component on the first
 * call and return the cached one afterwards. The scroll panes and tables call each other while
 * being built, so each getter stores its field before calling the others. Selected rows of the
 * product browser and of the warranty table are copied into the sold-items model and the
 * sold-warranties model, with duplicates merged or skipped. Any failure during building or copying
 * is reported through trataExcecao.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.garantia.Garantia;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowser;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.swing.JScrollPane;

public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {

  private Hashtable tabelaGG = new Hashtable();

  /**
   * Maps a warranty table row index, boxed as Integer, to its Garantia; incluiGarantiaLista skips
   * any selected row that has no entry here.
   */
  private Hashtable tabelaG = new Hashtable();

  /**
   * Model of the sold warranties; incluiGarantiaLista scans its getItensPedido() for duplicates
   * and appends new rows with addRow.
   */
  private ModeloGarantias modeloGarantias;

  /**
   * Model of the sold products; incluiProdutoLista either raises an existing item's quantity and
   * calls atualizar, or appends a new row.
   */
  private ModeloItens modeloItens;

  private String titulo;

	/**
	 * Supplies the seller name stamped on new items, the configuration used to parse prices, and
	 * the AV whose message manager shows the error dialogs.
	 */
	private IntEntradaTelaSelecaoProdutos intEntrada;

	/**
	 * Despite its name, this pane hosts the product browser returned by getTableProdutos, which is
	 * the table incluiProdutoLista reads.
	 */
	private javax.swing.JScrollPane ivjSPFormasPagamento = null;

	private javax.swing.JScrollPane ivjSPProdutos = null;

	private CSIBrowser ivjTableProdutos = null;

	private CSITable ivjTableProdVendidos = null;

	private CSITextField ivjTfCodigo = null;

	private CSITextField ivjTfDescricao = null;

	private com.fensaro.services.gui.dataInput.CSIPercent ivjTfPercentual = null;

	private javax.swing.JScrollPane ivjSPProdutos1 = null;

	private CSITable ivjTabelaGarantia = null;

	private CSITable ivjTabelaGarantiasVendidas = null;

	private CSITable ivjTabelaGrupoGarantia = null;

	private CSIPanel ivjPnTotalVenda = null;

			/**
			 * Lays out one row of seven GridBag columns: seller checkbox (0), total label (1),
			 * sale total (2), discount label (3), percent field (4), OK button (5) and final total
			 * (6). Only columns 0, 1, 2 and 6 have weights (3, 2, 1, 1), so extra width goes to
			 * them alone, roughly 3/7, 2/7, 1/7 and 1/7 of it.
			 */
			private CSIPanel getPnTotalVenda() {
				if (ivjPnTotalVenda == null) {
					try {
						ivjPnTotalVenda = new com.fensaro.services.gui.basicComponents.CSIPanel();
						ivjPnTotalVenda.setName("PnTotalVenda");
						ivjPnTotalVenda.setPreferredSize(new java.awt.Dimension(225, 25));
						ivjPnTotalVenda.setLayout(new java.awt.GridBagLayout());
						ivjPnTotalVenda.setMinimumSize(new java.awt.Dimension(225, 25));
						java.awt.GridBagConstraints constraintsLblTotal = new java.awt.GridBagConstraints();
						constraintsLblTotal.gridx = 1;
						constraintsLblTotal.gridy = 0;
						constraintsLblTotal.anchor = java.awt.GridBagConstraints.EAST;
						constraintsLblTotal.weightx = 2.0;
						constraintsLblTotal.insets = new java.awt.Insets(0, 6, 0, 0);
						// The field is already assigned above, so this self-call returns the same
						// panel instead of recursing.
						getPnTotalVenda().add(getLblTotal(), constraintsLblTotal);

						java.awt.GridBagConstraints constraintsLabelTotalVenda = new java.awt.GridBagConstraints();
						constraintsLabelTotalVenda.gridx = 2;
						constraintsLabelTotalVenda.gridy = 0;
						constraintsLabelTotalVenda.fill = java.awt.GridBagConstraints.BOTH;
						constraintsLabelTotalVenda.anchor = java.awt.GridBagConstraints.WEST;
						constraintsLabelTotalVenda.weightx = 1.0;
						constraintsLabelTotalVenda.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLabelTotalVenda(), constraintsLabelTotalVenda);

						java.awt.GridBagConstraints constraintsTfPercentual = new java.awt.GridBagConstraints();
						constraintsTfPercentual.gridx = 4;
						constraintsTfPercentual.gridy = 0;
						getPnTotalVenda().add(getTfPercentual(), constraintsTfPercentual);

						java.awt.GridBagConstraints constraintsLabelTotalFinal = new java.awt.GridBagConstraints();
						constraintsLabelTotalFinal.gridx = 6;
						constraintsLabelTotalFinal.gridy = 0;
						constraintsLabelTotalFinal.fill = java.awt.GridBagConstraints.BOTH;
						constraintsLabelTotalFinal.anchor = java.awt.GridBagConstraints.WEST;
						constraintsLabelTotalFinal.weightx = 1.0;
						constraintsLabelTotalFinal.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLabelTotalFinal(), constraintsLabelTotalFinal);

						java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
						constraintsBtnOk.gridx = 5;
						constraintsBtnOk.gridy = 0;
						constraintsBtnOk.insets = new java.awt.Insets(4, 4, 4, 4);
						getPnTotalVenda().add(getBtnOk(), constraintsBtnOk);

						java.awt.GridBagConstraints constraintsLblDesconto = new java.awt.GridBagConstraints();
						constraintsLblDesconto.gridx = 3;
						constraintsLblDesconto.gridy = 0;
						constraintsLblDesconto.anchor = java.awt.GridBagConstraints.EAST;
						constraintsLblDesconto.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLblDesconto(), constraintsLblDesconto);

						java.awt.GridBagConstraints constraintsChkVendedores = new java.awt.GridBagConstraints();
						constraintsChkVendedores.gridx = 0;
						constraintsChkVendedores.gridy = 0;
						constraintsChkVendedores.anchor = java.awt.GridBagConstraints.EAST;
						constraintsChkVendedores.weightx = 3.0;
						constraintsChkVendedores.insets = new java.awt.Insets(0, 6, 0, 6);
						getPnTotalVenda().add(getChkVendedores(), constraintsChkVendedores);
					} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
				return ivjPnTotalVenda;
			}

	private JScrollPane getSPFormasPagamento() {
		if (ivjSPFormasPagamento == null) {
			try {
				ivjSPFormasPagamento = new javax.swing.JScrollPane();
				ivjSPFormasPagamento.setName("SPFormasPagamento");
				// Both scrollbars are turned off and all three sizes are zero, so the pane's space
				// comes only from its container's layout, not from the table's contents.
				ivjSPFormasPagamento.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				ivjSPFormasPagamento.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				ivjSPFormasPagamento.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPFormasPagamento.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPFormasPagamento.setMinimumSize(new java.awt.Dimension(0, 0));
				// getTableProdutos calls back into this getter to set the header; that call gets
				// the pane already stored in the field, so the two getters do not loop.
				getSPFormasPagamento().setViewportView(getTableProdutos());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPFormasPagamento;
	}

	private JScrollPane getSPProdutos() {
		if (ivjSPProdutos == null) {
			try {
				ivjSPProdutos = new javax.swing.JScrollPane();
				ivjSPProdutos.setName("SPProdutos");
				// Scrollbars appear only when the sold-products table outgrows the pane.
				ivjSPProdutos.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos.setMinimumSize(new java.awt.Dimension(0, 0));
				// Same mutual call as with the product browser: getTableProdVendidos calls
				// getSPProdutos again and receives the cached pane.
				getSPProdutos().setViewportView(getTableProdVendidos());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPProdutos;
	}

	private JScrollPane getSPProdutos1() {
		if (ivjSPProdutos1 == null) {
			try {
				ivjSPProdutos1 = new javax.swing.JScrollPane();
				ivjSPProdutos1.setName("SPProdutos1");
				ivjSPProdutos1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos1.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos1.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos1.setMinimumSize(new java.awt.Dimension(0, 0));
				// getTabelaGarantiasVendidas also calls this getter, which at that point returns
				// the pane stored just above.
				getSPProdutos1().setViewportView(getTabelaGarantiasVendidas());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPProdutos1;
	}

	/**
	 * Returns the live Hashtable, not a copy, so changes made by callers are seen by
	 * incluiGarantiaLista.
	 */
	private Hashtable getTabelaG() {
		return tabelaG;
	}

	private CSITable getTabelaGarantia() {
		if (ivjTabelaGarantia == null) {
			try {
				ivjTabelaGarantia = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGarantia.setName("TabelaGarantia");
				
				// The header goes into the column-header area of the pane from getJScrollPane, and
				// backing store lets that viewport scroll by copying pixels it already drew.
				getJScrollPane().setColumnHeaderView(ivjTabelaGarantia.getTableHeader());
				getJScrollPane().getViewport().setBackingStoreEnabled(true);
				ivjTabelaGarantia.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGarantia;
	}

	private CSITable getTabelaGarantiasVendidas() {
		if (ivjTabelaGarantiasVendidas == null) {
			try {
				ivjTabelaGarantiasVendidas = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGarantiasVendidas.setName("TabelaGarantiasVendidas");
	
				getSPProdutos1().setColumnHeaderView(ivjTabelaGarantiasVendidas.getTableHeader());
				getSPProdutos1().getViewport().setBackingStoreEnabled(true);
				// Lets the user select several sold-warranty rows at once.
				ivjTabelaGarantiasVendidas.setSelecao("MULTIPLE_SELECTION");
	
				ivjTabelaGarantiasVendidas.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGarantiasVendidas;
	}

	private Hashtable getTabelaGG() {
		return tabelaGG;
	}

	private CSITable getTabelaGrupoGarantia() {
		if (ivjTabelaGrupoGarantia == null) {
			try {
				ivjTabelaGrupoGarantia = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGrupoGarantia.setName("TabelaGrupoGarantia");

				// Header and backing-store setup as for the warranty table, but on the pane from
				// getJScrollPane1.
				getJScrollPane1().setColumnHeaderView(ivjTabelaGrupoGarantia.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjTabelaGrupoGarantia.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGrupoGarantia;
	}

	private CSIBrowser getTableProdutos() {
		if (ivjTableProdutos == null) {
			try {
				ivjTableProdutos = new com.fensaro.services.gui.browser.CSIBrowser();
				ivjTableProdutos.setName("TableProdutos");

				// This registers the header with the pane that also receives the browser as its
				// viewport view in getSPFormasPagamento.
				getSPFormasPagamento().setColumnHeaderView(ivjTableProdutos.getTableHeader());
				getSPFormasPagamento().getViewport().setBackingStoreEnabled(true);
				ivjTableProdutos.setBounds(0, 0, 160, 120);
				ivjTableProdutos.setBounds(0, 0, 726, 120);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableProdutos;
	}

	private CSITable getTableProdVendidos() {
		if (ivjTableProdVendidos == null) {
			try {
				ivjTableProdVendidos = new com.fensaro.services.gui.browser.CSITable();
				ivjTableProdVendidos.setName("TableProdVendidos");

				getSPProdutos().setColumnHeaderView(ivjTableProdVendidos.getTableHeader());
				getSPProdutos().getViewport().setBackingStoreEnabled(true);
				// Lets the user select several ranges of sold-product rows at once.
				ivjTableProdVendidos.setSelecao("MULTIPLE_INTERVAL_SELECTION");

				ivjTableProdVendidos.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableProdVendidos;
	}

	private CSITextField getTfCodigo() {
		if (ivjTfCodigo == null) {
			try {
				ivjTfCodigo = new CSITextField();
				ivjTfCodigo.setName("TfCodigo");
				ivjTfCodigo.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfCodigo;
	}

	private CSITextField getTfDescricao() {
		if (ivjTfDescricao == null) {
			try {
				ivjTfDescricao = new CSITextField();
				ivjTfDescricao.setName("TfDescricao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfDescricao;
	}

	private com.fensaro.services.gui.dataInput.CSIPercent getTfPercentual() {
		if (ivjTfPercentual == null) {
			try {
				ivjTfPercentual = new com.fensaro.services.gui.dataInput.CSIPercent();
				ivjTfPercentual.setName("TfPercentual");
				// Accepts a percentage with up to two integer and two decimal digits, limited to
				// the range 0 to 100.
				ivjTfPercentual.setDigitsBeforeDP(2);
				ivjTfPercentual.setMinValue(0D);
				ivjTfPercentual.setMaxValue(100D);
				ivjTfPercentual.setDigitsAfterDP(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfPercentual;
	}

	private String getTitulo() {
		return titulo;
  }

	/**
	 * Central handler for failures while building components: it prints the stack trace to
	 * standard output, then raises a severe screen error (MSG_ERR_GRAVE, code 003) through
	 * trataExcecao at level 2.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
	}

	/**
	* Inclui as garantias selecionadas na tabela de garantias vendidas,
	* ignorando as que ja constam da lista.
	*/
  private void incluiGarantiaLista(int[] indiceLinha){
    int indiceLinhaSelec;
    CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> Inicio");
    // A null or empty selection adds nothing.
    if (indiceLinha == null || indiceLinha.length == 0){
        return;
    }
    for (int j = 0; j < indiceLinha.length; j++ ){
      indiceLinhaSelec = indiceLinha[j];
      CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> linha " + indiceLinhaSelec);
      // Rows are looked up by their index in the table, so tabelaG must be filled with the same
      // indexes the table shows.
      Garantia g = (Garantia)getTabelaG().get(new Integer(indiceLinhaSelec));
      if (g == null){
        continue;
       }
      ItemGarantiaInfo itemG = (ItemGarantiaInfo)modeloGarantias.getItem(j);
      boolean encontrou = false;
      // Checks for duplicates by comparing getChaveString() of each warranty already in the model.
      // Equal keys mean the warranty is already listed, and that row is skipped.
      Enumeration e = modeloGarantias.getItensPedido().elements();
      while(e.hasMoreElements() && !encontrou){
          itemG = (ItemGarantiaInfo)e.nextElement();
          if (itemG.getGarantia().getChaveString().equals(g.getChaveString())){
              encontrou = true;
            }
        }
        if (encontrou){
          continue;
        }else{
            CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> Item nao encontrado");
             // A new warranty line starts with both amounts at zero and is stamped with the
             // current seller.
             ItemGarantiaInfo novoItem = new ItemGarantiaInfo(g,
                                                            CSIBigDecimal.ZERO,
                                                            CSIBigDecimal.ZERO);
            novoItem.setVendedor(intEntrada.getNomeVendedor());
	        modeloGarantias.addRow(novoItem);
	    }
 	}
  }
/**
 * Inclui produtos a tabela de produtos vendidos.
 */
	private void incluiProdutoLista(int[] indiceLinha) {
	  String situacaoNormal = "";

		CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Inicio");
		// A null or empty selection returns before the constants are looked up.
		if (indiceLinha == null || indiceLinha.length == 0) {
			return;
		}
		try {
		  // Reads the description of situation "N" once for all rows. If that constant is missing,
		  // the error is reported and no row is processed.
		  situacaoNormal = TiposSituacoesProduto.getDescricao("N");
		} catch (ExcecaoObjetoInexistente eoi) {
		  trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
		  return;
		}

		int indiceLinhaSelec;
		String mensagem;
		String mensErro;
		String mensOk;
		String desc="";
		String codProduto;
		String situacao="";
		String valor;
		CSIBigDecimal precoUnit;
		CSIMessageManager mm;

		for (int j = 0; j < indiceLinha.length; j++) {
			indiceLinhaSelec = indiceLinha[j];
			CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> linha " + indiceLinhaSelec);
			
			// Column layout of the product browser as read here: 0 code, 1 description, 2 unit
			// price as a localized string, 3 situation description.
			valor = (String)getTableProdutos().getValueAt(indiceLinhaSelec, 2);
			// Parses the price with the locale rules in the AV configuration, so the text must
			// follow that format.
			precoUnit = ((ConfComponente)getIntEntrada().getConfiguracaoAV()).getParametroInternacionalizacao().stringInternacionalizadoToNumero(valor);
			// A price of zero or less shows an error dialog, and break stops the whole loop. Rows
			// copied before it stay in the list, and later selected rows are ignored. Example:
			// selecting rows 4, 7 and 9 where row 7 costs zero adds only row 4.
			if (precoUnit.lesserOrEquals(CSIBigDecimal.ZERO)) {
				try {
					mensagem = getConstantes().busca("SELPROD_MSG_ERR_PROD_ZERO");
					mensOk = getConstantes().busca("LA_BT_OK");
					mensErro = getConstantes().busca("TIT_MSG_ERRO");
					mm = intEntrada.getAV().getMessageManager();
					mm.mostraMensagemErro(mensagem, mensErro, mensOk);
				} catch (ExcecaoObjetoInexistente eoi) {
					trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
				}
				break;
			}

			situacao = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 3);
			// The situation must match the normal description, ignoring case. Any other situation
			// shows an error dialog and stops the loop in the same way as a bad price.
			if (!(situacao.equalsIgnoreCase(situacaoNormal))) {
				try {
					mensagem = getConstantes().busca("SELPROD_MSG_ERR_PROD_ANORMAL");
					mensOk = getConstantes().busca("LA_BT_OK");
					mensErro = getConstantes().busca("TIT_MSG_ERRO");
					mm = intEntrada.getAV().getMessageManager();
					mm.mostraMensagemErro(mensagem, mensErro, mensOk);
				} catch (ExcecaoObjetoInexistente eoi) {
					trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
				}
				break;
			} else {
				desc = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 1);
				codProduto = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 0);
				CSIDebug.println("A Situacao eh : " + situacao);
				getLabelVendedorID().getText().trim();
				ItemProdutoInfo itemP = (ItemProdutoInfo) modeloItens.getItem(j);
				boolean encontrou = false;
				Enumeration e = modeloItens.getItensPedido().elements();
				// A product counts as already sold when both its description and its code match an
				// existing item. After the loop, itemP holds the matching item when one was found.
				while (e.hasMoreElements() && !encontrou) {
					itemP = (ItemProdutoInfo) e.nextElement();
					if (itemP.getDescricao().equals(desc) && itemP.getCodigo().equals(codProduto)) {
						encontrou = true;
					}
				}
				if (encontrou) {
					CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Item encontrado");
					// Selecting a product that is already listed raises its quantity by one, for
					// example from 2 to 3. atualizar then refreshes the table to show it.
					int qtdeItem = itemP.getQntd();
					try{
					    qtdeItem++;
						itemP.setNovaQntd(qtdeItem, false);
					    modeloItens.atualizar();
					} catch (ExcecaoParametroInvalido e1){
					        e1.printStackTrace();
					        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e1), 2);
					}

				} else {
					CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Item nao encontrado");
					ItemProdutoInfo novoItem = null;
                    // A new product line has quantity 1, the parsed unit price and two zero
                    // amounts, and is stamped with the current seller.
                    novoItem = new ItemProdutoInfo(codProduto,
												  desc, 
												  1, 
												  precoUnit,
												  CSIBigDecimal.ZERO,
												  CSIBigDecimal.ZERO);
                    novoItem.setVendedor(intEntrada.getNomeVendedor());
					modeloItens.addRow(novoItem);
				}
			}
		}
	}

	/**
	 * Este metodo cria a barra de ferramentas que vai ficar integrada a janela.
	 */

	private void inicializaBarraDeFerramentas() {
		// Registers tools 0 through 5 in that order on the status toolbar configuration.
		AVStatusToolBarConfig config = new AVStatusToolBarConfig();
		try {
			config.addFerramenta(0);
			config.addFerramenta(1);
			config.addFerramenta(2);
			config.addFerramenta(3);
			config.addFerramenta(4);
			config.addFerramenta(5);
		} catch (ExcecaoDadoInvalido e) {
			// An invalid tool id is reported as a program error with code 005.
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}
		// The toolbar is added even if registering a tool failed, carrying whichever tools were
		// registered before the failure.
		addBarraFeramentas(config);
	}
}
