/*
 * Runs the product-selection screen of the sales assistant. It fills a product table from a
 * merchandise-category code supplied by intEntrada. It rebuilds the sold-products table from the
 * order's items, looking each product up in the product register inside a transaction and working
 * out its discount as both a percentage and an amount. Button handlers add, edit, restore and
 * remove product and warranty rows in modeloItens and modeloGarantias, and most of them then call
 * atualizaTotalVenda. The group-filter and item-edit sub-screens are created on first use and kept
 * in fields for later clicks.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
    

	/**
	 * Rows of the sold-warranties table: edit and restore read rows from it by the selected row
	 * index, clickOk sums it, and the remove-all handler clears it.
	 */
	private ModeloGarantias modeloGarantias;
	/**
	 * Rows of the sold-products table: carregarTabelaProdutosVendidos adds one ItemProdutoInfo per
	 * order item, and edit, restore and clickOk read it back.
	 */
	private ModeloItens modeloItens;
       
	

    //Telas do Sistema
    private TelaSelecaoGrupo aTelaSelecaoGrupo = null;
    /**
     * Edit screens are built on the first Editar click and kept here; later clicks call setItem on
     * the same instance instead of building a new one.
     */
    private TelaDadosItem aTelaDadosItem = null;
    private TelaDadosGarantia aTelaDadosGarantia = null;

    /**
     * Nome: IntEntrada <BR>
     * 
     * Atributo da classe de entrada da Intermediaria
     */
	private IntEntradaTelaSelecaoProdutos intEntrada;

    /**
     * Only the row count of this field is read in carregarTabelaProdutos; rows are removed from a
     * local variable of the same name that holds the table's current model.
     */
    private TableSorter modeloProdutos;

    /**
     * Nome: TIT_COLUNAS_PRODUTOS <BR>
     * 
     * Títulos das colunas da tabela de produtos
     */
    private static final Vector TIT_COLUNAS_PRODUTOS = new Vector();

    /**
     * Método para carregar a tabela de produtos pelo filtro do mercadologo <BR>
     * 
     * @param cod
     *            representa o código do mercadologo <BR>
     */
    private void carregarTabelaProdutos(String cod) {
        getTableProdutos().removeAll();

        // The count is taken from the field before the local model is fetched, so the loop below
        // runs once per row counted here.
        int numElemTabela = modeloProdutos.getRowCount();
        TableSorter modeloProdutos = (TableSorter) getTableProdutos()
                .getModel();
        // Row 0 is removed on each pass instead of row i because every removal shifts the
        // remaining rows up; with 3 rows, three removals of row 0 empty the model.
        for (int i = 0; i < numElemTabela; i++) {
            modeloProdutos.removeRow(0);
        }
        try {
            Object[][] produtos = intEntrada
                    .getTabelaProdutosMercadologico(cod);
            // Each product row is copied only up to the number of column titles, so extra columns
            // in the returned array are ignored; each row must hold at least that many entries.
            for (int i = 0; i < produtos.length; i++) {
                Vector linha = new Vector();
                for (int j = 0; j < TIT_COLUNAS_PRODUTOS.size(); j++) {
                    linha.addElement(produtos[i][j]);
                }
                modeloProdutos.addRow(linha);
            }

        } catch (ExcecaoDadoInvalido invalido) {
            // Invalid data only shows an error message, and the screen stays open with whatever
            // rows were added before the failure.
            intEntrada.getAV().getMessageManager().mostraMensagemErro(
                    getMenErroDados(), getFrameItens().getTitle(),
                    getLabelOK());
        } catch (ExcecaoErroCAD cad) {
            intEntrada.getAV().getMessageManager().mostraMensagemErro(
                    getMenErrorBD(), getFrameItens().getTitle(), getLabelOK());
            // A database error shows a message and then also fires the cancel event, the same one
            // the Cancelar button sends.
            notificaEvento("EV_CANCEL_SEL_PRODUTO");
        }
    }

    /**
     * Método para carregar as informações da lista de produtos <BR>
     */
    private void carregarTabelaProdutosVendidos() {
        
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:inicio");

        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:limpaItens");
        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:dentro pedido");
        // Each element is an ItemPedido already in the order; the loop turns each one into a row
        // of modeloItens.
        Enumeration tabelaProdutosVendidos = intEntrada
                .getTabelaProdutosVendidos();
        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Pegar pedido:OK");
        while (tabelaProdutosVendidos.hasMoreElements()) {
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Dados:laco");
            ItemPedido item = (ItemPedido) tabelaProdutosVendidos
                    .nextElement();
            Produto prod = null;
            CodGeral chave = null;
            try{
                // If the key string fails the digit or code check, the exception is swallowed and
                // chave stays null, and that null is still passed to busca below.
                chave = new CodGeral(item.getItem().
                    getProduto().getChaveString());
                }catch (ExcecaoDigitoInvalido e1)
                {
                }catch (ExcecaoCodigoInvalido e1)
                {
                }
                ConcentradorCadastrosComponente ccc = this.getIntEntrada().getAV().getConcentradorCadastros();


                try {
                    // The lookup runs between begin and commit on the product database; on a local
                    // or non-local error the transaction is rolled back, any rollback failure is
                    // ignored, and prod stays null.
                    ccc.getCadastroBancoProdutos().beginTransaction(6);
                    prod = ccc.getCadastroProduto().busca(chave);
                    ccc.getCadastroBancoProdutos().commitTransaction();
                } catch (ExcecaoLocal e) {
                    try {
                        ccc.getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e1) {
                    }
                } catch (ExcecaoNaoLocal e) {
                    try {
                        ccc.getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e1) {
                    }
                }

            String codigo = prod.getCodigo();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Codigo: ").append(codigo).toString());
            String descricao = prod.getDescricaoCompacta();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Descricao: ").append(descricao).toString());
            CSIBigDecimal quantidade = ((ItemGenerico) item.getItem())
                    .getQuantidade();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Quantidade: ").append(quantidade).toString());
            CSIBigDecimal precoVenda = ((ItemGenerico) item.getItem()).getPrecoPraticado();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:->reço Bruto Unitário: ").append(precoVenda).toString());
            CSIBigDecimal desc = ((ItemGenerico) item.getItem()).getDesconto();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:->esc: ").append(desc).toString());
            // Both values start at minus one and keep it only when the discount indicator is
            // neither null, PERCENTUAL nor ABSOLUTO.
            CSIBigDecimal percDesc = CSIBigDecimal.UM.negative();
            CSIBigDecimal valDesc = CSIBigDecimal.UM.negative();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Indic Desc: ").append(((ItemGenerico)item.getItem()).getIndicadorDesconto()).toString());
            if (((ItemGenerico)item.getItem()).getIndicadorDesconto() != null){
                if(((ItemGenerico)item.getItem()).getIndicadorDesconto().equals("PERCENTUAL")){
                    percDesc = desc;
                    // For PERCENTUAL, desc is a percentage: price 200, quantity 2 and desc 10 give
                    // 10/100 = 0.10 at two decimals, so valDesc = 200 × 2 × 0.10 = 40.
                    valDesc = precoVenda.multiply(quantidade).multiply(percDesc.divide(CSIBigDecimal.CEM,2,4));
                }
                else if (((ItemGenerico)item.getItem()).getIndicadorDesconto().equals("ABSOLUTO")){
                    //	aqui desc == valDesc
                    valDesc = desc.multiply(quantidade);
                    // For ABSOLUTO, desc is an amount per unit: desc 30, price 200 and quantity 2
                    // give valDesc 60, and percDesc is 30/200 = 0.15 × 100 = 15; because the ratio
                    // is cut to two decimals, the percentage comes out as a whole number.
                    percDesc = desc.divide(precoVenda,2,4).multiply(CSIBigDecimal.CEM);
                }
            }else{
                // A null indicator is handled exactly like PERCENTUAL, with desc read as a
                // percentage.
                percDesc = desc;
                valDesc = precoVenda.multiply(quantidade).multiply(percDesc.divide(CSIBigDecimal.CEM,2,4));
            }
            // The seller name stays null when the item has no seller.
            String nomeVendedor = null;
            if (item.getVendedor() != null) {
                nomeVendedor = item.getNomeVendedor();
                CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Nome Vend: ").append(nomeVendedor).toString());
            }
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Buscar Estoque");
            // The stock quantity stays -1 and okBusca stays false unless the stock lookup
            // succeeds; lookup errors are swallowed and only choose which constructor is used
            // below.
            int quantidadeIni = -1 ;
	        boolean okBusca = false ;
	        try
	        {
	        	quantidadeIni = intEntrada.getEstoqueProduto(codigo).getQuantidadeEstoque().intValue() ;
	        	okBusca = true ;
	        }
	        catch( ExcecaoErroCAD eErro )
	        { }
	        catch( ExcecaoDadoInvalido eDado )
	        {
	        }
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Buscar Estoque:OK");
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Criar Item Produto Info");
            ItemProdutoInfo itemP = null;
            int quant = quantidade.intValue();
            // With stock known, the row is built with the starting stock quantity; otherwise the
            // constructor without a stock argument is used.
            if (okBusca)
                itemP = new ItemProdutoInfo(codigo, descricao, quantidadeIni,
                    precoVenda, quant, percDesc, valDesc);
            else
            	itemP = new ItemProdutoInfo(codigo, descricao,
                    quant, precoVenda, percDesc, valDesc);
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Criar Item Produto Info:OK");
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Adicionar ao modelo");
            modeloItens.addRow(itemP);
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Adicionar ao modelo:OK");

        }
        CSIDebug
        .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:atualizaTotal");
        
        // The total is recalculated once, after all order items have been added.
        atualizaTotalVenda();
        
        
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Fim");

    }

    /**
     * Método quando o botão Adicionar é clicado <BR>
     */
    private void clickAdicionarGarantia() {
        // Adds the warranties selected in the offer table to the sold list, then refreshes the
        // total.
        incluiGarantiaLista(getTabelaGarantia().getSelectedRows());
        atualizaTotalVenda();
    }

    /**
     * Método quando o botão Adicionar é clicado <BR>
     */
    private void clickAdicionarProduto() {
        // Adds the products selected in the search table to the sold list, then refreshes the
        // total.
        incluiProdutoLista(getTableProdutos().getSelectedRows());
        atualizaTotalVenda();
    }

    /**
     * Método quando o botão Ajuda é clicado <BR>
     */
    private void clickAjuda() {
        
    }

    /**
     * Método quando o botão Buscar é clicado <BR>
     */
    private void clickBuscarMaisProximo() {

        	Vector paramPag = new Vector();

            // The code field takes precedence: the description is used only when the code field is
            // empty. When both are empty, paramPag stays empty and no search runs.
            if (!getTfCodigo().getText().equals("")) {
            	CSIDebug.println("TelaSelecaoProduct:clickBuscaMaisProximo:buscarPorCodigo");
                paramPag.addElement(getTfCodigo().getText());
                // In both branches the search text is followed by the same two integers, 0 and 50.
                paramPag.addElement(new Integer(0));
                paramPag.addElement(new Integer(50));
            }

            else if (!getTfDescricao().getText().equals("")) {
            	CSIDebug.println("TelaSelecaoProduct:clickBuscaMaisProximo:buscarPorDescricao");
                paramPag.addElement(getTfDescricao().getText());
                paramPag.addElement(new Integer(0));
                paramPag.addElement(new Integer(50));

            }

            //chama o metodo para executar a busca que retorna os dados paginados
            if (paramPag.size() > 0) {
                try {
                    // The paged search receives the command "SEM_COMANDO", an empty vector and the
                    // session id of the component. Communication and database errors are wrapped
                    // in ExcecaoTelaAbend with their own message keys and passed to trataExcecao
                    // with level 2.
                    getTableProdutos()
                            .executaBuscaPaginada(
                                    "SEM_COMANDO",
                                    new Vector(),
                                    paramPag,
                                    intEntrada.getAV().getSessaoComponente()
                                            .getIdSessao());
                } catch (ExcecaoComunicacaoComServidor e) {
                    	CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
                        e.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend(
                                "MSG_ERR_COMUNICACAO", "004", e), 2);
                    } catch (ExcecaoErroCAD e) {
                    	CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
                        e.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD",
                                "002", e), 2);
                    }
            }
        
    }

    /**
     * Método quando o botão Cancelar é clicado <BR>
     */
    private void clickCancela() {
        CSIDebug.println("Cancela Clicado!");
        notificaEvento("EV_CANCEL_SEL_PRODUTO");
    }

    /**
     * Método quando o botão Editar é clicado <BR>
     */
    private void clickEditarGarantia() {
        CSIDebug.println("TelaSelecaoProdutos:clickEditarGarantia->inicio");
        // Edit works on the single selected row only; -1 means nothing is selected, and then the
        // method does nothing.
        int linhaSel = getTabelaGarantiasVendidas().getSelectedRow();

        if (linhaSel != -1) {
            CSIDebug.println(new StringBuffer("Linha: ").append(linhaSel)
                    .toString());
            CSIDebug.println(new StringBuffer("Num Elementos: ").append(
                    modeloGarantias.getRowCount()).toString());
            ItemGarantiaInfo item = modeloGarantias.getItem(linhaSel);
            if (item != null) {
                // If building the screen throws, the error goes to trataExcecao and the field
                // stays null, so the next click tries to build it again.
                if (aTelaDadosGarantia == null) {
                    try {
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->AntesCriarTelaGrupo");
                        aTelaDadosGarantia = new TelaDadosGarantia(intEntrada,
                                null, this, item);
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->DepoisCriarTelaGrupo");
                        CSIDebug.println("TelaSelecaoProduto:clickEditar->FrameOK");
                    } catch (Throwable exception) {

                        exception.printStackTrace();
                        trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005",
                                exception), 2);
                    }
                } else {
                    aTelaDadosGarantia.setItem(item);
                }
                try {
                    aTelaDadosGarantia.play();
                } catch (ExcecaoDadoInvalido edi) {
                    edi.printStackTrace();
                    trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                            2);
                }
            } else {
                // A selected row with no item behind it is reported as a program error, and no
                // screen opens.
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

    /**
     * Método quando o botão Editar é clicado <BR>
     */
    private void clickEditarProduto() {
        CSIDebug.println("Editar Clicado!");
        // Same flow as warranty editing, but it uses the sold-products table, modeloItens and
        // TelaDadosItem.
        int linhaSel = getTableProdVendidos().getSelectedRow();

        if (linhaSel != -1) {
            CSIDebug.println(new StringBuffer("Linha: ").append(linhaSel)
                    .toString());
            CSIDebug.println(new StringBuffer("Num Elementos: ").append(
                    modeloItens.getRowCount()).toString());
            ItemProdutoInfo item = modeloItens.getItem(linhaSel);
            if (item != null) {
                // The item screen is built once with this screen as its parent; later clicks only
                // swap the item it shows.
                if (aTelaDadosItem == null) {
                    try {
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->AntesCriarTelaGrupo");
                        aTelaDadosItem = new TelaDadosItem(intEntrada, null,
                                this, item);
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->DepoisCriarTelaGrupo");
                        CSIDebug.println("TelaSelecaoProduto:clickEditar->FrameOK");
                    } catch (Throwable exception) {

                        exception.printStackTrace();
                        trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005",
                                exception), 2);
                    }
                } else {
                    aTelaDadosItem.setItem(item);
                }
                try {
                    aTelaDadosItem.play();
                } catch (ExcecaoDadoInvalido edi) {
                    edi.printStackTrace();
                    trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                            2);
                }
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

    /**
     * Método quando o botão Filtro é clicado <BR>
     */
    private void clickFiltro() {

        // The group screen is built once, given its own frame as the main frame, and reused; play
        // is called on every click.
        if (aTelaSelecaoGrupo == null) {
            try {

                EntradaTelaSelecaoGrupo entrada = new EntradaTelaSelecaoGrupo(
                        intEntrada.getAV());
                CSIDebug
                        .println("TelaSelecaoProduto:clickfiltro:AntesCriarTelaGrupo");
                aTelaSelecaoGrupo = new TelaSelecaoGrupo(entrada, null, this);
                CSIDebug
                        .println("TelaSelecaoProduto:clickfiltro:DepoisCriarTelaGrupo");
                CSIDebug.println("TelaSelecaoProduto:clickfiltro:FrameOK");
                aTelaSelecaoGrupo.setFramePrincipal(aTelaSelecaoGrupo
                        .getFrameGrupo());
                CSIDebug.println("TelaSelecaoProduto:clickfiltro:SetarFrame");
            } catch (Throwable exception) {

                exception.printStackTrace();
                trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", exception),
                        2);
            }
        }

        try {
            aTelaSelecaoGrupo.play();
        } catch (ExcecaoDadoInvalido edi) {
            edi.printStackTrace();
            trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                    2);
        }
    }

    /**
     * Método quando o botão Ok é clicado <BR>
     */
    private void clickOk() {
        CSIDebug.println("Ok CLicado!");
        try {
            // The percentage typed in the field is stored as the order discount before the total
            // is worked out.
            intEntrada.getAV().getPedido().setDesconto(
                    getTfPercentual().getValor());
            CSIBigDecimal totalVendaP = CSIBigDecimal.ZERO;
            // The final total is the sum of getPrcTotal over all product rows plus all warranty
            // rows.
            for (Enumeration e = modeloItens.getItensPedido().elements(); e
                    .hasMoreElements();) {
                CSIDebug
                        .println("TelaSelecaoProdutos:atualizaTotalVenda:for:passou item");
                ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
                CSIDebug.println(new StringBuffer(
                        "TelaSelecaoProdutos:atualizaTotalVenda:item ").append(
                        item.getDescricao()).toString());

                CSIBigDecimal precoVenda = item.getPrcTotal();
                totalVendaP = totalVendaP.add(precoVenda);
            }
            CSIBigDecimal totalVendaG = CSIBigDecimal.ZERO;
            for (Enumeration e = modeloGarantias.getItensPedido().elements(); e
                    .hasMoreElements();) {
                CSIDebug
                        .println("TelaSelecaoProdutos:atualizaTotalVenda:for:passou item");
                ItemGarantiaInfo item = (ItemGarantiaInfo) e.nextElement();
                CSIDebug.println(new StringBuffer(
                        "TelaSelecaoProdutos:atualizaTotalVenda:item ").append(
                        item.getDescricao()).toString());

                CSIBigDecimal precoVenda = item.getPrcTotal();
                totalVendaG = totalVendaG.add(precoVenda);
            }
            CSIBigDecimal totalVenda = totalVendaP.add(totalVendaG);

            // The discount is applied to the combined total: 500 with 10 percent gives 10/100 =
            // 0.10 at two decimals, so 500 − 50 = 450.
            CSIBigDecimal totalFinal = totalVenda.subtract(totalVenda
                    .multiply(getTfPercentual().getValor().divide(
                    		CSIBigDecimal.CEM, 2, 4)));

            // The total is formatted with the internationalisation parameter from the
            // configuration, and the label shows the default currency's symbol, a space, then that
            // text.
            String totalFinalStr = ((ConfComponente) intEntrada
                    .getConfiguracaoAV()).getParametroInternacionalizacao()
                    .numeroToString(totalFinal);
            String simbolo = this.getIntEntrada().getAV().getMoedaPadrao()
                    .getSimbolo();
            getLabelTotalFinal().setText(
                    new StringBuffer(String.valueOf(simbolo)).append(" ")
                            .append(totalFinalStr).toString());

        } catch (ExcecaoDadoInvalido e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
                    2);
        }
    }

    /**
     * Método quando o botão Remover é clicado <BR>
     */
    private void clickRemoverGarantia() {
        // All selected warranty rows are removed in one call, and the total is refreshed before
        // the selection is reset.
        removeGarantiaLista(getTabelaGarantiasVendidas().getSelectedRows());
        atualizaTotalVenda();

        // Selecionar a última linha.
        int numLinhas = getTabelaGarantiasVendidas().getRowCount();
        // Selecting the last remaining row keeps Editar and Restaurar pointing at a valid row;
        // when the table is empty, those buttons are disabled instead.
        if (numLinhas > 0) {
            getTabelaGarantiasVendidas().setRowSelectionInterval(
                    numLinhas - 1, numLinhas - 1);
        } else {
            // Não tem item selecionado.
            getBtnEditarGarantia().setEnabled(false);
            getBtnRestaurarGarantia().setEnabled(false);
        }

    }

    /**
     * Método quando o botão Remover é clicado <BR>
     */
    private void clickRemoverProduto() {
        // All selected product rows are removed in one call, and the total is refreshed before the
        // selection is reset.
        removeItemLista(getTableProdVendidos().getSelectedRows());
        atualizaTotalVenda();

        // Selecionar a última linha.
        int numLinhas = getTableProdVendidos().getRowCount();
        // Same rule as for warranties: select the last row if any rows remain, otherwise disable
        // the edit and restore buttons.
        if (numLinhas > 0) {
            getTableProdVendidos().setRowSelectionInterval(numLinhas - 1,
                    numLinhas - 1);
        } else {
            // Não tem item selecionado.
            getBtnEditarProduto().setEnabled(false);
            getBtnRestaurarProduto().setEnabled(false);
        }

    }

    /**
     * Método quando o botão Remover Todos é clicado <BR>
     */
    private void clickRemoverTodosGarantias() {
        // After the model is cleared no row can be selected, so edit and restore are disabled
        // without checking the row count.
        modeloGarantias.limpar();
        atualizaTotalVenda();

        // Não tem item selecionado.
        getBtnEditarGarantia().setEnabled(false);
        getBtnRestaurarGarantia().setEnabled(false);
    }

    /**
     * Método quando o botão Remover Todos é clicado <BR>
     */
    private void clickRemoverTodosProduto() {
        // After the model is cleared no row can be selected, so edit and restore are disabled
        // without checking the row count.
        modeloItens.limpar();
        atualizaTotalVenda();

        // Não tem item selecionado.
        getBtnEditarProduto().setEnabled(false);
        getBtnRestaurarProduto().setEnabled(false);
    }

    /**
     * Método quando o botão Restaurar é clicado <BR>
     */
    private void clickRestauraGarantia() {
        CSIDebug.println("TelaSelecaoProduto:clickRestauraGarantia->inicio");
        int linhaSel = getTabelaGarantiasVendidas().getSelectedRow();

        if (linhaSel != -1) {
            ItemGarantiaInfo item = modeloGarantias.getItem(linhaSel);
            if (item != null) {
                // The item restores its own values, the model refreshes the table view, and the
                // total is then recalculated from the refreshed rows.
                item.restaurar();
                modeloGarantias.atualizar();
                atualizaTotalVenda();
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }
        CSIDebug.println("TelaSelecaoProduto:clickRestauraGarantia->fim");
    }

    /**
     * Método quando o botão Restaurar é clicado <BR>
     */
    private void clickRestauraProduto() {
        CSIDebug.println("Restaura Clicado!");
        int linhaSel = getTableProdVendidos().getSelectedRow();

        if (linhaSel != -1) {
            ItemProdutoInfo item = modeloItens.getItem(linhaSel);
            if (item != null) {
            	// Same order as for warranties: restore the item, refresh the model view, then
            	// recalculate the total.
            	item.restaurar() ;
                modeloItens.atualizar();
                atualizaTotalVenda();
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

}
