/*
 * Drives a sales-assistant product selection screen: it switches the product table between code
 * and description searches, adds products on double click, maps configured shortcut keys to screen
 * actions, removes selected order items, and validates the sale before it goes on. All of it works
 * through the shared items model (modeloItens) and the input interface (intEntrada), which
 * supplies the current seller, product lookups, the AV and the flags that switch each check on.
 * Validation gathers the codes in the sold-products table, looks them up as products, then runs
 * quantity, payment-plan and delivery-type checks chosen by the AV's sale type. Each check warns
 * through the AV message manager, and a reply of 1 vetoes the sale.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.util.CSIDebug;

public class TelaSelecaoProdutos extends com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas {

	/**
	 * Table data source for the description search, set on the product table when the description
	 * field gains focus.
	 */
	private DataSourceProdutos dsDescricao = null;
	/**
	 * Table data source for the code search, set on the product table when the code field gains
	 * focus.
	 */
	private DataSourceProdutosCodigo dsCodigo = null;
	/**
	 * Modelo dos itens do pedido
	 */
	private ModeloItens modeloItens;
	// Atributos de internacionalizacao
	private String titulo;
	private String descValor;
	private String descPerc;
	private String menErrorBD;
	private String menErroDados;
	private String menErroQuantidade;
	private String menErroTipoEntrega;
	private String menErroPlano;
	private String menErroPedido;
	private String menDeseja;
	private String labelOK;
	private String labelSim;
	private String labelNao;
	/**
	 * Source of the current seller name, product lookups, the AV and the flags that enable each
	 * validation.
	 */
	private IntEntradaTelaSelecaoProdutos intEntrada;
	
	
	/**
	 * Removes the given rows, but only those the current seller may remove. Indices are sorted
	 * first, and each one is shifted by the count of rows already removed.
	 */
	private void removeItemLista(int[] indiceLinha) {
		CSIDebug.println("TelaSelecaoProduto:removeItemLista->Remover Item");
		if ((indiceLinha != null) && (indiceLinha.length != 0)) {
			boolean permiteRemocao = true;
			
			/*
			 * Os indices de uma selecao multipla podem vir desordenados, por
			 * isso sao ordenados antes da remocao. Cada remocao sobe as linhas
			 * seguintes, entao cada indice e deslocado pelo numero de linhas
			 * ja removidas.
			 */
			int[] indices = ordenaIndices(indiceLinha);
			int indiceLinhaSelec = 0;
			// Counts only rows actually removed, so a skipped row does not shift later indices.
			int removidos = 0;
			
            CSIDebug.println("TelaSelecaoProduto:removeItemLista->tamanho selecao " + indiceLinha.length);
			
			for (int j = 0; j < indices.length; j++) {
				if (j == 0) {
					indiceLinhaSelec = indices[j];
				} else {
					// Example: selection {5, 2} sorts to {2, 5}. Row 2 is removed, so removidos is
					// 1 and the old row 5 is now row 4.
					indiceLinhaSelec = indices[j]-removidos;
				}    
				String vendedorAtual = intEntrada.getNomeVendedor();
				String vendedorItem = modeloItens.getItem(indiceLinhaSelec).getVendedor();
				CSIDebug.println("TelaSelecaoProduto:removeItemLista->Vendedor atual " + vendedorAtual);
				CSIDebug.println("TelaSelecaoProduto:removeItemLista->Vendedor item " + vendedorItem);
				// Removal is allowed when no seller is set, the seller is blank, or the seller
				// matches the item's seller. Items of other sellers stay in place.
				if ((vendedorAtual==null)||(vendedorAtual.equals(vendedorItem))||(vendedorAtual.equals(""))){
					CSIDebug.println("TelaSelecaoProduto:removeItemLista->permite a remocao");	    
					permiteRemocao = true;
				}else{
					CSIDebug.println("TelaSelecaoProduto:removeItemLista->n\u00e3o permite a remocao");	    
					permiteRemocao = false;
				}
				if(permiteRemocao){
				    CSIDebug.println("TelaSelecaoProduto:removeItemLista->Removendo linha " + indiceLinhaSelec);
					modeloItens.removeRow(indiceLinhaSelec);
					removidos++;
				}
			}
			CSIDebug.println("TelaSelecaoProduto:removeItemLista->Removendo:OK ");
		}
	}
 
 
	// ******************************************************************************
	// Acessores
	// ******************************************************************************
	private void setDescPerc(String newDescPerc) {
		descPerc = newDescPerc;
	}
	private void setDescValor(String newDescValor) {
		descValor = newDescValor;
	}
	private void setLabelNao(String newLabelNao) {
		labelNao = newLabelNao;
	}
	private void setLabelOK(String newLabelOK) {
		labelOK = newLabelOK;
	}
	private void setLabelSim(String newLabelSim) {
		labelSim = newLabelSim;
	}
	private void setMenDeseja(String newMenDeseja) {
		menDeseja = newMenDeseja;
	}
	private void setMenErroDados(String newMenErroDados) {
		menErroDados = newMenErroDados;
	}
	private void setMenErroPedido(String newMenErroPedido) {
		menErroPedido = newMenErroPedido;
	}
	public void setMenErroPlano(String newMenErroPlano) {
		menErroPlano = newMenErroPlano;
	}
	private void setMenErroQuantidade(String newMenErroQuantidade) {
		menErroQuantidade = newMenErroQuantidade;
	}
	private void setMenErrorBD(String newMenErrorBD) {
		menErrorBD = newMenErrorBD;
	}
	public void setMenErroTipoEntrega(String newMenErroTipoEntrega) {
		menErroTipoEntrega = newMenErroTipoEntrega;
	}
	private void setTitulo(String newTitulo) {
		titulo = newTitulo;
	}


	// Inicio de Eventos -------------------------------------------------------------

	public void tableProdutos_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		CSIDebug.println("TelaSelecaoProdutos:tableProdutos_MouseClicked:inicio");
		// Requires a populated table. A double click (click count above 1) adds every selected row
		// to the order and then refreshes the sale total.
		if (getTableProdutos().getRowCount()>0) {
			if (getTableProdutos().getSelectedRowCount() >= 0 && mouseEvent.getClickCount() > 1) {
				incluiProdutoLista(getTableProdutos().getSelectedRows());
				atualizaTotalVenda();
			}
		}
		CSIDebug.println("TelaSelecaoProdutos:tableProdutos_MouseClicked:fim");
	}

	/**
	 * Entering the code field clears the description and binds the code data source before
	 * reloading. Both failures are reported as a program abend with code 005 at level 2.
	 */
	public void tfCodigo_FocusGained(java.awt.event.FocusEvent focusEvent) {
		getTfDescricao().setText("");
		getBtnBusca().setEnabled(true);
		try{
			getTableProdutos().setInterfaceDataSource(dsCodigo);
		} catch (com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida e){
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
		try{
			carregarTabelaProdutos();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k e){
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
	}
	
	/**
	 * Typing in the description field clears the code field so only one search criterion is
	 * active.
	 */
	public void tfDescricao_ActionEvents() {
		getTfCodigo().setText("");
		getBtnBusca().setEnabled(true);
	}

	/**
	 * Mirror of the code-field handler: clears the code, binds the description data source and
	 * reloads the table.
	 */
	public void tfDescricao_FocusGained(java.awt.event.FocusEvent focusEvent) {
		getTfCodigo().setText("");
		getBtnBusca().setEnabled(true);
		try {
			getTableProdutos().setInterfaceDataSource(dsDescricao);
		} catch (com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida e) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		} 
		try {
			carregarTabelaProdutos();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k e) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
	}

	public void trataEnter() {
		// Enter acts as the express-sale shortcut.
		clickVendaExpressa();
	}

	//Tratamento das teclas de atalho
	public void trataTeclas(int keyCode) {
		// Each key code is resolved from the constants table on every press, in chain order. A
		// missing constant raises ExcecaoObjetoInexistente, reported as abend 006.
		try {
			if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAEXP"))) {
				clickVendaExpressa();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAAPRAZO"))) {
				clickVendaAPrazo();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAAVISTA"))) {
				clickVendaAVista();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_CANCELA"))) {
				clickCancela();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_AJUDA"))) {
				clickAjuda();
			} else //** Evento tecla de descricao e codigo/
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_BUSCAR"))) {
				clickBuscarMaisProximo();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_FILTRO"))) {
				clickFiltro();
			} else //** Eventos Teclas de Add, del e etc Produtos/
				if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_ADD"))) {
					// Tab 0 is products and tab 1 is guarantees. Add and delete act only on those
					// two tabs, while remove-all, edit and restore send any non-zero tab to the
					// guarantee action.
					if (getPainelItensPedido().getSelectedIndex() == 0) {
						clickAdicionarProduto();
					} else {
						if (getPainelItensPedido().getSelectedIndex() == 1) {
							clickAdicionarGarantia();
						}
					}
				} else {
					if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_DEL"))) {
						if (getPainelItensPedido().getSelectedIndex() == 0) {
							clickRemoverProduto();
						} else {
							if (getPainelItensPedido().getSelectedIndex() == 1) {
								clickRemoverGarantia();
							}
						}
					} else {
						if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO"))) {
							if (getPainelItensPedido().getSelectedIndex() == 0) {
								clickRemoverTodosProduto();
							} else {
								clickRemoverTodosGarantias();
							}
						} else {
							if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_EDITAR"))) {
								if (getPainelItensPedido().getSelectedIndex() == 0) {
									clickEditarProduto();
								} else {
									clickEditarGarantia();
								}
							} else {
								if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_RESTAURA"))) {
									if (getPainelItensPedido().getSelectedIndex() == 0) {
										clickRestauraProduto();
									} else { 
										clickRestauraGarantia();
									}
								}
								else {
									if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_VEND_DIVERSOS"))) {
										// This key toggles the multiple-sellers checkbox by
										// simulating a click, so the checkbox's own listeners run.
										CSIDebug.println("TelaSelecaoProdutos -> Reconheceu tecla f11");
										getChkVendedores().doClick();
										
									}
								}
							}	
						}
					}
				}
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e2) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_CONSTANTES", "006", e2), 2);
		}
	}

	public boolean validaDadosTela() {
		boolean retorno = false;
		Produto[] p = null;
		try {
			// Column 0 of the sold-products table holds the product code, read as a String and
			// passed to the product lookup.
			String[] cod = new String[getTableProdVendidos().getRowCount()];
			for (int i = 0; i < getTableProdVendidos().getRowCount(); i++) {
				cod[i] = (String) getTableProdVendidos().getValueAt(i, 0);
			}
			p = intEntrada.getProdutos(cod);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		// tipo de venda da AV
		switch (intEntrada.getAV().getTipoVenda()) {
			case 0 : {
				Constante c = null;
				try {
					c = com.fensaro.info.constantes.TiposEntrega.getConstante( "RD");
				} catch (ExcecaoObjetoInexistente e) {
					this.trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
				}
				retorno = validaQuantidades() && 
				          validaPlanoPagamento(intEntrada.getAV().getPlanoCorrente(), p) && 
				          validaTipoEntrega(c, p);
				break;
			}
			case 1 : {
				retorno = validaQuantidades() && 
				          validaPlanoPagamento(intEntrada.getAV().getPlanoCorrente(), p);
				break;
			}
			case 2 : {
				retorno = validaQuantidades();
				break;
			}
		} //fim switch
		return retorno;
	}

	public boolean validaPlanoPagamento(com.fensaro.info.planosPagamentos.PlanoPagamento planoCorrente, com.fensaro.info.produtos.Produto[] produtos) {
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		// Runs only when the input interface enables plan validation. The loop stops at the first
		// product the user vetoes.
		if (intEntrada.validaPlanoPagamento()) {
			for (int i = 0; (i < produtos.length) && (validado); i++) {
				//isso sera verdadeiro apenas se o produto nao for acessivel 
				//pelo plano de pagamento
				if (!planoCorrente.getAcessibilidade().temAcessoProduto(produtos[i])) {
					// The message joins the plan error, the product's compact description and the
					// confirmation question.
					String mensagem = getMenErroPlano() + " - " + produtos[i].getDescricaoCompacta() + " - " + getMenDeseja();
					// A reply of 1 rejects the sale; any other reply accepts the product and
					// checking goes on.
					if( mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) validado = false;
				}
			}
		}
		return validado;
	}

/**
 * Metodo responsavel por ver se a quantidade solicitada de um produto na 
 * venda nao excede a quantidade inicial
 * 
 * @return <code>boolean</code> que diz se as quantidades foram aceitas
 */
	public boolean validaQuantidades() {
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		// caso a validação de quantidade seja true
		if (intEntrada.validaQuatidade()) {
			// recuperando os itens da venda 
			java.util.Enumeration e = modeloItens.getItensPedido().elements();
			// laço para varrer todos os itens
			while (e.hasMoreElements()) {
				//recuperando o item
				ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
                CSIDebug.println("TelaSelecaoProduto:validaquantidades->qini " + item.getQtdeIni());
                CSIDebug.println("TelaSelecaoProduto:validaquantidades->q " + item.getQntd());
				// verificacao da quantidade
				if (item.getQtdeIni() != -1 && (item.getQntd() > item.getQtdeIni())) {
					String mensagem = getMenErroQuantidade() + " - " + item.getDescricao() + " - " + getMenDeseja();
					if( mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) validado = false;
				}
			}
			return validado;
		}
		return validado;
	}


	public boolean validaTipoEntrega(com.fensaro.info.constantes.Constante c, com.fensaro.info.produtos.Produto[] produtos) {
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		// Runs only when enabled. Each product whose delivery types lack the key of c triggers a
		// question.
		if (intEntrada.validaTipoEntrega()) {
			for (int i = 0; (i < produtos.length) && (validado); i++) {
				if (!produtos[i].getTiposEntrega().consulta(c.getChave())) {
					String mensagem = getMenErroTipoEntrega() + " - " + produtos[i].getDescricaoCompacta() + " - " + getMenDeseja();
					if (mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) {
						validado = false;
					} else
						//removendo do vetor
						{
						// On a reply other than 1, the product is dropped from the order, using
						// its array position i as the model row. If no rows remain, the sale is
						// rejected.
						modeloItens.removeRow(i);
						if (modeloItens.getRowCount() == 0) {
							validado = false;
						}
					}
				} //Fim if
			} //Fim for
		} //Fim if validaTipoEntrega()
		return validado;
	}
} // Fim Classe  TelaSelecaoProdutos
