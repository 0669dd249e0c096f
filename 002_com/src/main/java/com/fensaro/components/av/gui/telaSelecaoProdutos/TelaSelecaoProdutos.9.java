/*
 * Sets up a screen for picking products and guarantees for an order: it fills labels, tables,
 * tooltips and button icons from localized constants, and reloads the order data into the item and
 * guarantee tables. inicializaInternacionalizacao sets every text, tooltip, table layout, icon and
 * toolbar, while inicializaControlesGraficos empties the models and tables, shows customer, seller
 * and order, loads the discount and the product, sold-product and guarantee-group tables, then
 * resets the tab and buttons. Both methods read the intEntrada field for order data and for
 * whether the filter is allowed. Checked failures become either an ExcecaoTelaAbend with a message
 * key and code passed to trataExcecao, or a call to handleException.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.AVBotoesListener;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.browser.ExcecaoDadosInterfaceInvalidos;
import com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida;
import com.fensaro.util.CSIDebug;

import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

/**
 * Screen class that extends the generic assistant screen; it keeps its own models and input source
 * and relies on inherited getters for widgets, constants and image location.
 */
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {

	/**
	 * Table model for guarantees; inicializaControlesGraficos empties it each time before new data
	 * is loaded.
	 */
	private ModeloGarantias modeloGarantias;   
	/**
	 * Table model for order items; it is cleared together with the guarantee model so that no rows
	 * from an earlier load remain.
	 */
	private ModeloItens modeloItens;
	/**
	 * Input source for this screen: it supplies the order (through getAV), the customer, seller
	 * and order labels, and the flag that decides whether the filter button stays enabled.
	 */
	private IntEntradaTelaSelecaoProdutos intEntrada;			
	/**
	 * Inicializa os controles gráficos da tela
	 */	
	 	 public void inicializaControlesGraficos() {
	 	
        // Checa se o pedido existe
	    if (intEntrada.getAV().getPedido() == null) {
            // A missing order is reported with message key SELPROD_MSG_ERR_PEDIDO_INEXISTENTE and
            // code 005. No return follows, so the code below runs unless trataExcecao itself
            // leaves the method.
            trataExcecao(new ExcecaoTelaAbend("SELPROD_MSG_ERR_PEDIDO_INEXISTENTE", "005"), 2);		            
	    }
		
		// Esvazia as tabelas
		modeloItens.limpar();
        // Both models are emptied before any load so that reopening the screen never shows rows
        // from a previous order.
        modeloGarantias.limpar();
		// The tables returned by getTabelaGG and getTabelaG are cleared as well, separately from
		// the two models above.
		getTabelaGG().clear();
        getTabelaG().clear();
        
        // Limpa os valores dos campos de desconto, etc
        limparCampos();
        
		// Atualiza as labels da parte superior da tela
		getLabelClienteID().setText(intEntrada.getNomeCliente());
		getLabelVendedorID().setText(intEntrada.getNomeVendedor());
		// The three header labels show the text returned by intEntrada unchanged, with no
		// formatting here.
		getLabelPedidoID().setText(intEntrada.getCodigoPedidoAtual());
        
        // Loading the discount comes before the product tables. An ExcecaoDadoInvalido is not
        // rethrown; it is turned into an abend.
        try{
        	carregarDesconto();
        } catch (ExcecaoDadoInvalido ex) {
        	ex.printStackTrace();
        	// The stack trace is printed first, then the error is reported with the generic
        	// programming-error key MSG_ERRO_PROG and code 005. The original exception is wrapped
        	// so its cause is kept.
        	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", ex), 2);   
        }
        
		// For an existing order the multiple-sellers checkbox mirrors the flag stored on the order
		// and is locked, so the choice cannot change after creation. For a new order it starts
		// unchecked and stays editable.
		if (!getIntEntrada().getAV().ehPedidoNovo()) {		
			// Read only on this branch, where the order is not new. It relies on getPedido()
			// returning non-null, which the check at the top of the method tests but does not
			// enforce.
			boolean permiteMultVendedores = getIntEntrada().getAV().getPedido().isPermiteVendedoreDiversos();
			getChkVendedores().setSelected(permiteMultVendedores);
			getChkVendedores().setEnabled(false);
		} else {
			getChkVendedores().setSelected(false);
			getChkVendedores().setEnabled(true);
		}      		
		
		// Carrega os produtos
        try{
			// Product loading failures are split by type: a server communication error gives
			// MSG_ERR_COMUNICACAO with code 004, and an ExcecaoErroCAD gives MSG_ERR_ACESSO_BD
			// with code 002.
			carregarTabelaProdutos();
        } catch (ExcecaoComunicacaoComServidor cs) {
			// Sai informando o erro de comunicacao
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			cs.printStackTrace();
			// The severity argument 2 is the same one used for every abend in this class.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", "004", cs), 2);   	           	
        } catch (ExcecaoErroCAD e) {
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			// The abend wraps the original exception so its cause is kept.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);   	           	
        }
		
		// Carrega os produtos vendidos
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela produtos vendidos");		
		// No try surrounds this call or the guarantee-group load, and the method declares no
		// checked exceptions, so by language rules neither call throws a checked exception. Any
		// runtime exception passes straight out of the method.
		carregarTabelaProdutosVendidos();
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela produtos vendidos:OK");

        // Carrega os grupos de garantia
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela grupos de garantia");                
        // Guarantee groups load after the products and sold products, between the two debug
        // messages that bracket the call.
        carregarTabelaGrupoGarantia();
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela grupos de garantia:OK");
        
		// Garante que o painel de produtos seja exibido inicialmente
        getPainelItensPedido().setSelectedIndex(0);
        
        // Desabilita os botões inicialmente
        getBtnEditarProduto().setEnabled(false);
        // Like the edit-product button before it, the restore and guarantee edit/restore buttons
        // start disabled. Nothing in this method enables them again.
        getBtnRestaurarProduto().setEnabled(false);
        getBtnEditarGarantia().setEnabled(false);
        getBtnRestaurarGarantia().setEnabled(false);
    }

	/**
	 * Inicializa a internacionalização 
	 */	
	 	 public void inicializaInternacionalizacao() {

        // Wraps all constant lookups and table setups, so the first failure skips everything after
        // it, including the toolbar setup at the end. Each exception type is handled by its own
        // catch at the bottom.
        try {
            // Constantes
            setTitulo(getConstantes().busca("SELPROD_TIT_JANELA"));
            // setTitulo must run first because the frame title is read back through getTitulo.
            getFrameItens().setTitle(getTitulo());

            // Header caption labels; the value labels beside them are filled in
            // inicializaControlesGraficos.
            getLabelCliente().setText(getConstantes().busca("TSP_LA_CLIENTE"));
            getLabelVendedor().setText(getConstantes().busca("TSP_LA_VENDEDOR"));
            getLabelPedido().setText(getConstantes().busca("TSP_LA_PEDIDO"));
        
            getLblCodigo().setText(getConstantes().busca("SELPROD_LA_CODIGO"));
            getLblDescricao().setText(getConstantes().busca("SELPROD_LA_DESCRICAO"));
            // The discount caption is the constant text with a "% " prefix.
            getLblDesconto().setText("% " + getConstantes().busca("SELPROD_LA_DESCONTO"));
            getLblGrupoGarantia().setText(getConstantes().busca("SELPROD_LA_GRUPO_GARANTIA"));
            getLblGarantia().setText(getConstantes().busca("SELPROD_LA_GARANTIA"));
            getLblTotalGarantias().setText(getConstantes().busca("SELPROD_LA_TOTAL_GARANTIAS"));
            getLblTotalProdutos().setText(getConstantes().busca("SELPROD_LA_TOTAL_PRODUTOS"));
            getLblNumeroItens().setText(getConstantes().busca("SELPROD_LA_NUM_ITENS"));
         
            // Tab 0 is the products tab and tab 1 the guarantees tab. Tab 0 is also the one
            // selected in inicializaControlesGraficos.
            getPainelItensPedido().setTitleAt(0, getConstantes().busca("SELPROD_LA_PRODUTOS"));
            getPainelItensPedido().setTitleAt(1, getConstantes().busca("SELPROD_LA_GARANTIA"));
                 
            getChkVendedores().setText(getConstantes().busca("SELPROD_LA_VENDEDORES"));         
         
            getBtVendaExpressa().setText(getConstantes().busca("SELPROD_BT_VENDAEXPRESSA"));
            getBtVendaAVista().setText(getConstantes().busca("SELPROD_BT_VENDAAVISTA"));
            getBtVendaPrazo().setText(getConstantes().busca("SELPROD_BT_VENDAAPRAZO"));
            getBtnCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
            getBtnAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
            getBtnEditarProduto().setText(getConstantes().busca("SELPROD_BT_EDITAR"));
            // The product and guarantee panels share the same constants for their edit and restore
            // captions and tooltips.
            getBtnEditarGarantia().setText(getConstantes().busca("SELPROD_BT_EDITAR"));
            getBtnRestaurarProduto().setText(getConstantes().busca("SELPROD_BT_RESTAURA"));
            getBtnRestaurarGarantia().setText(getConstantes().busca("SELPROD_BT_RESTAURA"));
            getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
 		    getLblTotal().setText(getConstantes().busca("TSP_LA_TOTAL_VENDA"));
		   
            // These setters store message and button texts for later dialogs and change no widget
            // here.
            setMenErroDados(getConstantes().busca("SELPROD_MSG_ERR_DADOS_INEXISTENTES"));
            setMenErrorBD(getConstantes().busca("MSG_ERR_ACESSO_BD"));
            setMenErroQuantidade(getConstantes().busca("SELPROD_MSG_ERR_QUANTIDADE_INVALIDA"));
            setMenErroPlano(getConstantes().busca("SELPROD_MSG_ERR_PLANO_INVALIDO"));
            setMenErroTipoEntrega(getConstantes().busca("SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO"));            
            setMenErroPedido(getConstantes().busca("SELPROD_MSG_PERGUNTA_ERRO_PLANO"));
            setMenDeseja(getConstantes().busca("SELPROD_MSG_ERR_DESEJA_CONTINUAR"));
            setLabelOK(getConstantes().busca("LA_BT_OK"));
            setLabelSim(getConstantes().busca("LA_BT_SIM"));
            setLabelNao(getConstantes().busca("LA_BT_NAO"));
            
            // Tooltips das barras de ferramentas
            getBtVendaExpressa().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAEXP") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAEXP") + ">");
            // Each tooltip joins a description constant, a space and a second constant inside
            // angle brackets. For example, a description D and a key text K give "D <K>".
            getBtVendaAVista().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAAVISTA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAAVISTA") + ">");
            getBtVendaPrazo().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAAPRAZO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAAPRAZO") + ">");
            
            getBtnBusca().setToolTipText(getConstantes().busca("SELPROD_TT_BUSCAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_BUSCAR") + ">");
            getBtnFiltro().setToolTipText(getConstantes().busca("SELPROD_TT_FILTRO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_FILTRO") + ">");
                    
			// Help and cancel take their description from FPAGAMENTO_ keys, while the bracketed
			// part still comes from SELPROD_ keys.
			getBtnAjuda().setToolTipText(getConstantes().busca("FPAGAMENTO_TT_AJUD") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_AJUDA") + ">");
			getBtnCancelar().setToolTipText(getConstantes().busca("FPAGAMENTO_TT_CANC") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_CANCELA") + ">");            

            getBtnEditarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_EDITAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_EDITAR") + ">");
            getBtnEditarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_EDITAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_EDITAR") + ">");
            getBtnRestaurarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_RESTAURA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_RESTAURA") + ">");
            getBtnRestaurarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_RESTAURA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_RESTAURA") + ">");

            // The add, remove and remove-all tooltips use the same keys for products and
            // guarantees, so both panels show identical texts.
            getBtAdicionarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_ADICIONAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_ADD") + ">");
            getBtRemoveProduto().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_DEL") + ">");
            getBtRemoveTodosProduto().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER_TUDO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO") + ">");
            getBtAdicionarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_ADICIONAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_ADD") + ">");
            getBtRemoveGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_DEL") + ">");
            getBtRemoveTodosGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER_TUDO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO") + ">");
            
            // The multiple-sellers checkbox gets its tooltip the same way as the buttons, even
            // though its enabled state is set elsewhere in this class.
            getChkVendedores().setToolTipText(getConstantes().busca("SELPROD_TT_VEND_DIVERSOS") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VEND_DIVERSOS") + ">");
			
			// Títulos dos painéis de tabelas
			getPnlProdutos().setBorder(new TitledBorder(getConstantes().busca("SELPROD_LA_PRODUTOS")));
			// Titled borders are created fresh on each call and replace any border the panels had.
			getPnlProdutosVendidos().setBorder(new TitledBorder(getConstantes().busca("TSP_TB_PRODUTOS_VENDIDOS")));
            
            //inicializa as Tabelas
            inicializaTabelaProdutos();
            // Table setups sit inside the outer try, so any checked exception they raise falls to
            // the catches at the end and stops the steps that follow.
            inicializaTabelaProdutosVendidos();
            inicializaTabelaGruposGarantia();
            inicializaTabelaGarantia();
            inicializaTabelaGarantiaVendidas();

            // Icones
            try {
            
                // The icon variables are declared up front because the active/disabled pairs and
                // their listeners built for the product buttons are reused for the guarantee
                // buttons below.
                ImageIcon iBuscaAtiv;
                ImageIcon iBuscaDesativ;                        
                ImageIcon iFiltroAtiv;
                ImageIcon iFiltroDesativ;                        
                ImageIcon iAddAtiv;
                ImageIcon iAddDesativ;      
                ImageIcon iRemAtiv;
                ImageIcon iRemDesativ;                                                
                ImageIcon iRemTodosAtiv;
                ImageIcon iRemTodosDesativ;                                                                        
                
                AVBotoesListener buscaListener;
                AVBotoesListener filtroListener;                    
                AVBotoesListener addListener; 
                AVBotoesListener remListener;                                            
                AVBotoesListener remTodosListener;                            
                                                                                
                // Botão buscar                                                                     
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o busca");
                // Each icon is built from the inherited image location plus a file name, with one
                // image for the enabled state and one for the disabled state.
                iBuscaAtiv = new ImageIcon(
                                new CSIImage(
                                    getUrlImagens() + "localizar.gif").getImage());           
                                        
                iBuscaDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "localizar2.gif").getImage()); 
                                        
                // One AVBotoesListener gets both icons and is registered as both focus listener
                // and mouse listener, so a single instance handles both kinds of event for the
                // button.
                buscaListener = new AVBotoesListener(iBuscaAtiv, iBuscaDesativ);
                getBtnBusca().setIcon(iBuscaAtiv);
                // setDisabledIcon is the Swing icon shown while the button is disabled, so
                // disabling the button switches the image with no code here.
                getBtnBusca().setDisabledIcon(iBuscaDesativ);                         
                getBtnBusca().addFocusListener(buscaListener);
                getBtnBusca().addMouseListener(buscaListener);

                // Botão filtro
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o filtro");
                iFiltroAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "mercadologico.gif").getImage());                                        
                                        
                iFiltroDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "mercadologico2.gif").getImage());                             

                // The filter button follows the same pattern as the search button, with its own
                // icon pair and its own listener.
                filtroListener = new AVBotoesListener(iFiltroAtiv, iFiltroDesativ);
                getBtnFiltro().setIcon(iFiltroAtiv);
                getBtnFiltro().setDisabledIcon(iFiltroDesativ);                         
                getBtnFiltro().addFocusListener(filtroListener);
                getBtnFiltro().addMouseListener(filtroListener);                
                
                // Botão adicionar produto
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o filtro");
                iAddAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setabaixo.gif").getImage());                                        
                                        
                iAddDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setabaixo2.gif").getImage());                             

                // This listener is also registered on the add-guarantee button, so one instance
                // serves two buttons.
                addListener = new AVBotoesListener(iAddAtiv, iAddDesativ);
                getBtAdicionarProduto().setIcon(iAddAtiv);
                getBtAdicionarProduto().setDisabledIcon(iAddDesativ);                         
                getBtAdicionarProduto().addFocusListener(addListener);
                getBtAdicionarProduto().addMouseListener(addListener);                                
                
                // Botão remover produto
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover produto");
                iRemAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setacima.gif").getImage());                                        
                                        
                iRemDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setacima2.gif").getImage());                             

                // This pair and listener are shared with the remove-guarantee button in the same
                // way.
                remListener = new AVBotoesListener(iRemAtiv, iRemDesativ);
                getBtRemoveProduto().setIcon(iRemAtiv);
                getBtRemoveProduto().setDisabledIcon(iRemDesativ);                         
                getBtRemoveProduto().addFocusListener(remListener);
                getBtRemoveProduto().addMouseListener(remListener);                                                

                // Botão remover todos
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover todos produto");
                iRemTodosAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setaduplacima.gif").getImage());                                        
                                        
                iRemTodosDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setaduplacima2.gif").getImage());                             

                // This remove-all pair and listener are also reused for the guarantee panel.
                remTodosListener = new AVBotoesListener(iRemTodosAtiv, iRemTodosDesativ);
                getBtRemoveTodosProduto().setIcon(iRemTodosAtiv);
                getBtRemoveTodosProduto().setDisabledIcon(iRemTodosDesativ);                         
                getBtRemoveTodosProduto().addFocusListener(remTodosListener);
                getBtRemoveTodosProduto().addMouseListener(remTodosListener);
    

                // Botão adicionar Garantia
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o adicionar garantia");                

                // No new images or listeners are created for the guarantee buttons; they get the
                // same ImageIcon objects and listener instances as the matching product buttons.
                getBtAdicionarGarantia().setIcon(iAddAtiv);
                getBtAdicionarGarantia().setDisabledIcon(iAddDesativ);                         
                getBtAdicionarGarantia().addFocusListener(addListener);
                getBtAdicionarGarantia().addMouseListener(addListener); 
                
                // Botão remover Garantia
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover garantia");                                                
                getBtRemoveGarantia().setIcon(iRemAtiv);
                getBtRemoveGarantia().setDisabledIcon(iRemDesativ);                         
                getBtRemoveGarantia().addFocusListener(remListener);
                getBtRemoveGarantia().addMouseListener(remListener);                        

                
                // Botão remover todas as garantias
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover todas as garantia");                                                                             
                // After this, all six arrow buttons carry icons, three pairs shared between the
                // product and guarantee panels.
                getBtRemoveTodosGarantia().setIcon(iRemTodosAtiv);
                getBtRemoveTodosGarantia().setDisabledIcon(iRemTodosDesativ);                         
                getBtRemoveTodosGarantia().addFocusListener(remTodosListener);
                getBtRemoveTodosGarantia().addMouseListener(remTodosListener);

            } catch (ExcecaoDadoInvalido ex) {
                // An ExcecaoDadoInvalido raised while building icons is handled here and not
                // rethrown, so the filter check and toolbar setup still run. Any icon assignments
                // after the failing step are skipped.
                handleException(ex);
            }

		    // Desabilita o botão filtro quando a entrada não o habilita
		    if (!intEntrada.habilitaFiltro())
                getBtnFiltro().setEnabled(false);
            
            // Runs only when all earlier steps in the outer try succeed, after the filter button
            // has been disabled when intEntrada does not allow it.
            inicializaBarraDeFerramentas();

        } catch (ExcecaoObjetoInexistente ex) {
			// A missing constant is the only case here that goes through trataExcecao, with
			// MSG_ERRO_CONSTANTES and code 006. The other catches call handleException.
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro no carregamento das constantes");            
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", ex), 2);
        } catch (ExcecaoInterfaceInvalida ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro no datasource de produtos");                        
            // An invalid interface or invalid interface data from the table setup is logged and
            // passed to handleException with no wrapping.
            handleException(ex);
        } catch (ExcecaoDadosInterfaceInvalidos ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos dados do datasource de produtos");    
            handleException(ex);
        } catch (ExcecaoDadoInvalido ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos cadastros de produto");        
            // This catch receives ExcecaoDadoInvalido thrown outside the inner icon try, since the
            // inner catch already handles the ones raised while building icons.
            handleException(ex);
        } catch (ExcecaoCADFatal ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos cadastros de produto");                
            // ExcecaoCADFatal prints the same debug text as the catch above; only the exception
            // type passed to handleException differs.
            handleException(ex);
        } 

    }


}
