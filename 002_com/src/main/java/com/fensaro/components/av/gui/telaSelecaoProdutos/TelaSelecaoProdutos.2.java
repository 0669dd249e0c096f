/*
 * Swing screen of a sales assistant where products and warranties are picked for an order. It sums
 * the items held in two models, one for products and one for warranties, writes the totals into
 * labels, and enables or disables the sale buttons from the combined total. A single inner
 * listener receives action, focus and mouse events and sends each one on by comparing its source
 * with the component getters. Warranty groups come from the input interface into one table, and
 * each group's warranties go into a second table. Two maps keyed by row index let a selected row
 * be turned back into its GrupoGarantia or Garantia object. The product table is filled through a
 * paginated search that runs within the sales session.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.garantia.Garantia;
import com.fensaro.info.garantia.GrupoGarantia;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Tela de Selecao de Produtos
 */

public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
	
	/**
	 * Hold the order's warranty lines and product lines; the total methods walk their
	 * getItensPedido() collections.
	 */
	private ModeloGarantias modeloGarantias;
	private ModeloItens modeloItens;
	
	/**
	 * Input and output interfaces of the screen. The input supplies currency, configuration,
	 * order, parameters and warranty groups, and the two-argument constructor stores both.
	 */
	private IntEntradaTelaSelecaoProdutos intEntrada;
	private IntSaidaTelaSelecaoProdutos intSaida;
	private CSILabel ivjLblTotalGarantiasID = null;
	private CSILabel ivjLblTotalProdutoID = null;
	private CSILabel ivjLblTotalProdutos = null;
	private JPanel ivjPaginaGarantias = null;
	private JPanel ivjPaginaProdutos = null;
	private JTabbedPane ivjPainelItensPedido = null;
	private CSIPanel ivjPnlBotoes1 = null;
	private CSIPanel ivjPnlControl1 = null;
	private CSIPanel ivjPnlProdutos1 = null;
	private CSIPanel ivjPnlProdutosVendidos1 = null;
	private JScrollPane ivjSPProdutos1 = null;
	private CSITable ivjTabelaGarantia = null;
	private CSITable ivjTabelaGarantiasVendidas = null;
	private CSITable ivjTabelaGrupoGarantia = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel2 = null;
	private CSILabel ivjLabelCliente = null;
	private CSILabel ivjLabelClienteID = null;
	private CSILabel ivjLabelPedido = null;
	private CSILabel ivjLabelPedidoID = null;
	private CSILabel ivjLabelVendedor = null;
	private CSILabel ivjLabelVendedorID = null;
	private CSIPanel ivjPanelCliente = null;
	private CSIPanel ivjPanelPrincipal = null;
	private CSIPanel ivjPanelVendedor = null;
	private CSIButton ivjBtnAjuda = null;
	private CSIButton ivjBtnCancelar = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnJustToFill2 = null;
	private CSIPanel ivjPnTotalVenda = null;
	private CSIButton ivjBtAdicionarGarantia = null;
	private CSIButton ivjBtAdicionarProduto = null;
	private CSIButton ivjBtRemoveGarantia = null;
	private CSIButton ivjBtRemoveProduto = null;
	private CSIButton ivjBtRemoveTodosGarantia = null;
	private CSIButton ivjBtRemoveTodosProduto = null;
	private CSILabel ivjLblGarantia = null;
	private CSILabel ivjLblNumeroItens = null;
	private CSILabel ivjLblNumeroItensID = null;
	
	/**
	 * Each source test is a separate if rather than an else-if, so every check runs for every
	 * event. The connEtoC method for each matching source is then called with or without the
	 * event, as written.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaAVista())
				connEtoC5(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnCancelar())
				connEtoC3();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveProduto())
				connEtoC7(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaExpressa())
				connEtoC4(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getTfCodigo())
				connEtoC16(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveTodosProduto())
				connEtoC10(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getTfDescricao())
				connEtoC17(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtAdicionarProduto())
				connEtoC8(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnBusca())
				connEtoC13();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnAjuda())
				connEtoC2();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnFiltro())
				connEtoC12();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaPrazo())
				connEtoC1();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnRestaurarProduto())
				connEtoC18();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnEditarProduto())
				connEtoC19();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnOk())
				connEtoC20();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnEditarGarantia())
				connEtoC6();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnRestaurarGarantia())
				connEtoC21();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtAdicionarGarantia())
				connEtoC22();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveGarantia())
				connEtoC23();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveTodosGarantia())
				connEtoC24();
		};
		/**
		 * Only focus gained on the code and description fields is forwarded; focus lost does
		 * nothing.
		 */
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaSelecaoProdutos.this.getTfCodigo())
				connEtoC14(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getTfDescricao())
				connEtoC15(e);
		};
		public void focusLost(java.awt.event.FocusEvent e) {};
		/**
		 * Mouse clicks are forwarded only when they come from the products table; other mouse
		 * callbacks are empty.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == TelaSelecaoProdutos.this.getTableProdutos())
				connEtoC11(e);
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
	};
	
	public TelaSelecaoProdutos() {
		super();
		initialize();
	}

	/**
	 * The order matters: super gets the interfaces first, then getFrameItens runs, then the fields
	 * are stored, and initialize runs last so it can read intEntrada and intSaida.
	 */
	public TelaSelecaoProdutos(IntEntradaTelaSelecaoProdutos intEntrada, IntSaidaTelaSelecaoProdutos intSaida)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);
		getFrameItens();
		this.intEntrada = intEntrada;
		this.intSaida = intSaida;
		initialize();
	}
	/**
	 * Atualiza o label com o total da garantia
	 */
	private CSIBigDecimal atualizaTotalGarantia() {
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->inicio");
		// Starts at zero and adds getPrcTotal of every warranty line, so an empty list gives a
		// total of zero.
		CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->for inicio");

		for (Enumeration e = modeloGarantias.getItensPedido().elements(); e.hasMoreElements();) {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->for passou item");
			// Every element is cast to ItemGarantiaInfo; an element of any other type throws
			// ClassCastException here.
			ItemGarantiaInfo item = (ItemGarantiaInfo) e.nextElement();
			CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalGarantia->item ").append(item.getDescricao()).toString());
			CSIBigDecimal precoVenda = item.getPrcTotal();
			totalVenda = totalVenda.add(precoVenda);
		}

		// The label text is the currency symbol, a space, then the total formatted by the
		// internationalization parameter of the configuration, for example symbol "$" and total
		// 150 give "$ " followed by the formatted 150.
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		getLblTotalGarantiasID().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		return totalVenda;
	}
	/**
	 * Atualiza o label com o total dos produtos
	 */
	private CSIBigDecimal atualizaTotalProdutos() {
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:inicio");
		CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
		int quantidade = 0;		
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:for:inicio");

		// These checks only write debug lines; they do not change the flow, and the loop below
		// still reads the model.
		if (modeloItens == null)
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:modelo nulo");
		else
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:formodelo ok");
			
		if (modeloItens.getItensPedido() == null)
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:itens nulos");
		else {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:itens ok");
			if (modeloItens.getItensPedido().elements() == null)
				CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:enumeracao nula");
			else
				CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:enumaracao ok");
		}

		// Adds both the price total and the quantity of each product line. For example, lines with
		// totals 10 and 25 and quantities 1 and 3 give a total of 35 and a count of 4.
		for (Enumeration e = modeloItens.getItensPedido().elements(); e.hasMoreElements();) {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:for:passou item");
			ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
			CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalProdutos:item ").append(item.getDescricao()).toString());
			CSIBigDecimal precoVenda = item.getPrcTotal();
			totalVenda = totalVenda.add(precoVenda);
			quantidade += item.getQntd();			
		}
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->pegar simbolo");
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->pegar simbolo:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->converter total");
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->converter total:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->atribuir");
		getLblTotalProdutoID().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->definindo o numero de itens");
		// The items label shows the summed quantity of units, not the number of lines in the
		// order.
		getLblNumeroItensID().setText(String.valueOf(quantidade));
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->atribuir:OK");
		return totalVenda;
	}
	/**
	 * Atualiza o label com o total da soma dos itens + garantia
	 */
	private void atualizaTotalVenda() {
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:inicio");

		// Products are summed before warranties. Both calls also refresh their own labels as a
		// side effect, so this one call keeps all three totals in step.
		CSIBigDecimal totalVenda = atualizaTotalProdutos().add(atualizaTotalGarantia());
		CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalVenda:total ").append(totalVenda).toString());

		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:verificaplano");
		// Express sale is disabled when the total is greater than the configured limit or is zero.
		// With a limit of 500, totals of 600 and 0 disable it, while 500 keeps it enabled because
		// the test is strictly greater. The isEnabled checks mean setEnabled is only called when
		// the state actually changes.
		if (totalVenda.greater(getIntEntrada().getAV().getConfAV().getValorLimiteVendaExpressa())
			|| totalVenda.equals(CSIBigDecimal.ZERO)) {
			CSIDebug.println("TelaSelecaoProdutos:verificaplano:maior");
			if (getBtVendaExpressa().isEnabled())
				getBtVendaExpressa().setEnabled(false);
		} else {
			CSIDebug.println("TelaSelecaoProdutos:verificaplano:menor");
			if (!getBtVendaExpressa().isEnabled())
				getBtVendaExpressa().setEnabled(true);
		}

		/**
		 * Se o total da venda for zero não deixar os botões de Planos de Venda e Venda a Vista
		 * habilitados. 
		 */
		if (totalVenda.equals(CSIBigDecimal.ZERO)) {
			if (getBtVendaAVista().isEnabled()) {
				getBtVendaAVista().setEnabled(false);
			}
			if (getBtVendaPrazo().isEnabled()) {
				getBtVendaPrazo().setEnabled(false);
			}
		} else {
			if (!getBtVendaAVista().isEnabled()) {
				getBtVendaAVista().setEnabled(true);
			}
			if (!getBtVendaPrazo().isEnabled()) {
				getBtVendaPrazo().setEnabled(true);
			}
		}
		
		
		// The grand total label uses the same symbol-space-value format as the two partial totals.
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:mostratotal");
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		getLabelTotalVenda().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:atualizar valor total com desconto");
		// Runs the OK action after every recalculation so that the discounted total, per the debug
		// text, follows the new sums.
		clickOk();
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:atualizar valor total com desconto:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:fim");
	}
	
	/**
	 * @param actionEvent
	 */
	public void btAdicionar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickAdicionarProduto();
	}
	/**
	 * The button handlers below only forward to the matching click method, and any ActionEvent
	 * argument is ignored.
	 */
	public void btAdicionarGarantia_ActionEvents() {
		clickAdicionarGarantia();
	}
	/**
	 * Sem acao.
	 * @param actionEvent
	 */
	public void btAdicionaTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	}
	public void btnAjuda_ActionEvents() {
		clickAjuda();
	}
	/**
	 * Busca mais proximo atraves do codigo ou da descricao
	 */
	public void btnBusca_ActionEvents() {
		clickBuscarMaisProximo();
	}
	
	public void btnCancelar_ActionEvents() {
		clickCancela();
	}
	public void btnEditar_ActionEvents() {
		clickEditarProduto();
	}
	public void btnEditarGarantia_ActionEvents() {
		clickEditarGarantia();
	}
	public void btnFiltro_ActionEvents() {
		clickFiltro();
	}
	public void btnOk_ActionEvents() {
		clickOk();
	}
	
	public void btnRestaurar_ActionEvents() {
		clickRestauraProduto();
	}

		public void btnRestaurarGarantia_ActionEvents() {
			clickRestauraGarantia();
		}
	
	/**
	 * @param actionEvent
	 */
	public void btRemove_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickRemoverProduto();
	}
		public void btRemoveGarantia_ActionEvents() {
			clickRemoverGarantia();
		}
	/**
	 * @param actionEvent
	 */
	public void btRemoveTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickRemoverTodosProduto();
	}
	public void btRemoveTodosGarantia_ActionEvents() {
		clickRemoverTodosGarantias();
	}
	/**
	 * @param actionEvent
	 */
	public void btVendaAVista_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Writes a debug line, then forwards to the cash sale action.
		CSIDebug.println("TelaSelecaoProdutos:btVendaAVista_ActionPerformed:inicio");
		clickVendaAVista();
	}
	/**
	 * @param actionEvent
	 */
	public void btVendaExpressa_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Writes a debug line, then forwards to the express sale action.
		CSIDebug.println("TelaSelecaoProdutos:btVendaExpressa_ActionPerformed:inicio");
		clickVendaExpressa();
	}
	public void btVendaPrazo_ActionEvents() {
		clickVendaAPrazo();
	}
	/**
	 * Carrega o valor do desconto em %
	 */
	private void carregarDesconto() throws ExcecaoDadoInvalido {
		CSIDebug.println("TelaSelecaoProdutos:carregarDesconto:inicio");
		// An order whose discount type is 1 is switched to type 0 and its discount set to zero
		// before the field is filled. For example, type 1 with 20 ends as type 0 showing 0, while
		// type 0 with 5 shows 5 unchanged.
		if (intEntrada.getAV().getPedido().getTipoDesconto() == 1) {
			intEntrada.getAV().getPedido().setTipoDesconto(0);
			intEntrada.getAV().getPedido().setDesconto(CSIBigDecimal.ZERO);
		}
		// The percentage field always shows the order's current discount after the reset above.
		getTfPercentual().setValor(intEntrada.getAV().getPedido().getDesconto());
		CSIDebug.println("TelaSelecaoProdutos:carregarDesconto:fim");
	}

    private void carregarTabelaGarantia(int linhaSel) {
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->inicio");

        // The selected group row index is looked up in the map filled by
        // carregarTabelaGrupoGarantia. An index with no entry yields null, and the warranty table
        // is then left as it was.
        GrupoGarantia gg = (GrupoGarantia) getTabelaGG().get(new Integer(linhaSel));

        if (gg != null) {
            // The map and the warranty table are cleared together, so the keys added below start
            // again at row 0.
            getTabelaG().clear();
            getTabelaGarantia().limpaTudo();

            for (Enumeration garantias = gg.getGarantias();
                    garantias.hasMoreElements();) {
                Garantia garantia = (Garantia) garantias.nextElement();
                // The key is read from getRowCount before addRow, so it equals the index the new
                // row will get: the first warranty maps to 0, the second to 1.
                getTabelaG().put(new Integer(getTabelaGarantia().getRowCount()), garantia);
                Vector v = new Vector();
                v.addElement(garantia.getChaveString());
                v.addElement(garantia.getDescricao());
                v.addElement(Integer.toString(garantia.getQtdeMeses()));
                // Columns are key, description, months as text and the practiced price formatted
                // by the input parameter.
                v.addElement(intEntrada.getParam().numeroToString(garantia.getPrecoPraticado()));
                getTabelaGarantia().addRow(v);
            }
        }else{
            CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->grupo garantia nulo");
        }
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->fim");
    }

    /**
     * Carrega a tabela do grupo garantia
     */
    private void carregarTabelaGrupoGarantia() {
    	CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGrupoGarantia:inicio");
        // Both tables are emptied, so group row keys restart at 0 and overwrite earlier map
        // entries for the same rows. The warranty table stays empty until a group is chosen.
        getTabelaGrupoGarantia().limpaTudo();
        getTabelaGarantia().limpaTudo();

        try{
            for (Enumeration tabelaGruposGarantia = intEntrada.getTabelaGruposGarantia();
                    tabelaGruposGarantia.hasMoreElements();) {
                GrupoGarantia gg = (GrupoGarantia) tabelaGruposGarantia.nextElement();
                // Same row-index keying as the warranty map: the group is stored under the row
                // number it is about to occupy.
                getTabelaGG().put(new Integer(getTabelaGrupoGarantia().getRowCount()), gg);
                Vector v = new Vector();
                v.addElement(gg.getChaveString());
                v.addElement(gg.getDescricao());
                // The third column shows the supplier warranty months of the group.
                v.addElement(Integer.toString(gg.getQtdeMesesGarantiafornecedor()));
                getTabelaGrupoGarantia().addRow(v);
            }
        }catch(ExcecaoTelaGenerica e){
            trataExcecao(e,2);
        }
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGrupoGarantia:fim");
        }

	
	private void carregarTabelaProdutos() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
	    CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:carrgar tabela inicial");
        // The paging vector holds an empty string, the integer 1 and the integer 50, in that
        // order, and is passed unchanged to the search.
        Vector paramPag = new Vector();
        paramPag.addElement("");
        paramPag.addElement(new Integer(1));
        paramPag.addElement(new Integer(50));
        // Runs the paginated search with the command SEM_COMANDO, an empty criteria vector and the
        // id of the AV component session. Communication and CAD exceptions propagate to the
        // caller.
        getTableProdutos().executaBuscaPaginada("SEM_COMANDO",new Vector() ,paramPag,intEntrada.getAV().getSessaoComponente().getIdSessao());
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:carrgar tabela inicial:OK");
	}
}
