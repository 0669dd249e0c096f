/*
 * Drives the screen on which a sale's amount is split among payment forms under a cash plan
 * (PlanoAVista), and hands each form's share to the processing configuration. Every widget is
 * built lazily by its getter, and the constructors only register this object as the listener of
 * the frame and the six buttons. inicializaInternacionalizacao must run before any method that
 * touches the forms table, because it loads the texts, builds the table columns and creates
 * modeloFormas. inicializaControlesGraficos then fills labels, products and one InfoRecebimento
 * row per form id. Confirma sets a row's value, Processa sends one row, Limpa undoes one row and
 * Ok validates the total and sends every row, while valorAReceber tracks what is still unassigned.
 */
package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Esta classe define a tela principal do componente Forma de Pagamento
 */
public class TelaFormaPagamento extends CSIGuiAssistenteVendas implements IntCSITableBehavior, ActionListener,
        WindowListener {

    /**
     * Selection behaviour installed on the forms table by inicializaTabelaForma. Of its use flags
     * only usarValueChanged returns true; the others return false, and the matching getValueAt,
     * setValueAt and isCellEditable return null or false. Its valueChanged turns the Processa and
     * Limpa buttons back on after inicializaControlesGraficos has switched them off.
     */
    class TableFormasHandler implements IntCSITableBehavior {
        public void valueChanged(ListSelectionEvent e) {
            // Both buttons start disabled, so the first selection change is what enables them.
            // Later selection changes find them already enabled and leave them alone; nothing in
            // this class disables them again after initialization.
            if (!getBtnProcessa().isEnabled()) {
                getBtnProcessa().setEnabled(true);
            }
            if (!getBtnLimpa().isEnabled()) {
                getBtnLimpa().setEnabled(true);
            }
        }

        /**
         * Each use flag tells the table whether to call the matching hook below. Only value
         * changes are routed to this handler.
         */
        public boolean usarGetValueAt() {
            return false;
        }

        public boolean usarSetValueAt() {
            return false;
        }

        public boolean usarIsCellEditable() {
            return false;
        }

        public boolean usarValueChanged() {
            return true;
        }

        public Object getValueAt(int row, int column) {
            return null;
        }

        public void setValueAt(Object obj, int row, int column) {

        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Uses the MSG_ERR_ACESSO_BD message key for a non-local error, which differs from the
         * outer class's own trataErroCSITable, which uses MSG_ERRO_PROG. Both wrap the table's
         * exception so trataExcecao receives a screen exception carrying the original cause.
         */
        public void trataErroCSITable(ExcecaoNaoLocal e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
        }

        public void trataErroCSITable(ExcecaoObjetoInexistente e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
        }
    }

    /**
     * Widget fields start as null and are filled on the first call of their getter. After that the
     * getter always returns the same instance, which is what lets actionPerformed and windowOpened
     * compare event sources by identity.
     */
    private javax.swing.JPanel ivjCSIFrameContentPane = null;
    private CSIFrame ivjFormaPagamentoFrame = null;
    private CSILabel ivjLabelCliente = null;
    private CSILabel ivjLabelClienteID = null;
    private CSILabel ivjLabelPedido = null;
    private CSILabel ivjLabelPedidoID = null;

    private CSILabel ivjLabelVendedor = null;
    private CSILabel ivjLabelVendedorID = null;
    private CSIPanel ivjPanelAcompanhamentos = null;
    private CSIPanel ivjPanelPrincipal = null;
    private CSIButton ivjBtnAjuda = null;
    private CSIButton ivjBtnCancelar = null;
    private CSIButton ivjBtnOk = null;

    private CSILabel ivjLabelTotalVenda = null;
    private CSIPanel ivjPnBotoes = null;
    private CSIPanel ivjPnJustToFill2 = null;
    private CSIPanel ivjPnTotalVenda = null;

    /**
     * Model of the forms table, holding one InfoRecebimento row per form id returned by
     * getListaFormas. It is created only in inicializaTabelaForma, and the click handlers,
     * atualizarRecebimentos and validaDadosTela all read and update it.
     */
    private ModeloRecebimentos modeloFormas;

    /**
     * Column titles for the three tables, appended by the inicializaTabela methods. The forms
     * titles are passed to ModeloRecebimentos, and the other two sets become the column
     * identifiers of a DefaultTableModel.
     */
    private Vector TIT_COLUNAS_FORMA = new Vector();
    private Vector TIT_COLUNAS_PRODUTOS = new Vector();
    private Vector TIT_COLUNAS_GARANTIAS = new Vector();

    /**
     * Running sum of the amounts found in already recorded payments. atualizarRecebimentos adds to
     * it on every call without resetting it, and only inicializaControlesGraficos sets it back to
     * zero.
     */
    private CSIBigDecimal valorTotalFormas = CSIBigDecimal.ZERO;
    /**
     * Amount still to be assigned, shown in LabelValorReceber. It is set in
     * inicializaControlesGraficos from the formatted plan value, lowered by clickProcessa, and
     * raised by clickLimpa and clickConfirma when a processed form is cleared. Example: plan value
     * 100,00; processing 40,00 gives 60,00; clearing that form gives 100,00 again.
     */
    private CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;

    /**
     * Texts loaded in inicializaInternacionalizacao. lBtnSim and lBtnNao are the dialog button
     * captions, lbSim and lbNao are handed to ModeloRecebimentos, msgLimpaProcessamento is used by
     * clickLimpa and msgErroFormaJaProcessada by clickConfirma.
     */
    private String lBtnSim;
    private String lBtnNao;
    private String lbSim;
    private String lbNao;
    private String msgProcessaForma;
    private String msgLimpaProcessamento;
    private String msgErroValorFormas;
    private String msgErroFormaJaProcessada;

    /**
     * The constants below are lookup keys for getConstantes().busca, not display text. Most of
     * them also appear in the array returned by getCodigosConstantes.
     */
    private static final String FPAGAMENTO_TIT_JANELA = "FPAGAMENTO_TIT_JANELA";

    private static final String TSP_LA_CLIENTE = "TSP_LA_CLIENTE";
    private static final String TSP_LA_VENDEDOR = "TSP_LA_VENDEDOR";
    private static final String TSP_LA_PEDIDO = "TSP_LA_PEDIDO";
    private static final String FPAGAMENTO_LA_FORMA = "FPAGAMENTO_LA_FORMA";

    private static final String FPAGAMENTO_LA_SIM = "FPAGAMENTO_LA_SIM";
    private static final String FPAGAMENTO_LA_NAO = "FPAGAMENTO_LA_NAO";

    private static final String FPAGAMENTO_LA_ACOMPANHAMENTOS = "FPAGAMENTO_LA_ACOMPANHAMENTOS";

    //TITULO INFORMATIVO DOS DESCONTOS

    private static final String FPAGAMENTO_LA_DESC_PEDIDO = "FPAGAMENTO_LA_DESC_PEDIDO";
    private static final String FPAGAMENTO_LA_DESC_PLANO = "FPAGAMENTO_LA_DESC_PLANO";

    //BOTÕES DA TELA

    private static final String FPAGAMENTO_LA_BT_PROCESSA = "FPAGAMENTO_LA_BT_PROCESSA";
    private static final String FPAGAMENTO_LA_BT_LIMPA = "FPAGAMENTO_LA_BT_LIMPA";

    private static final String FPAGAMENTO_LA_BT_CONFIRMA = "FPAGAMENTO_LA_BT_CONFIRMA";

    //TABELA DE PRODUTOS

    private static final String TSP_TB_PRODUTOS_VENDIDOS = "TSP_TB_PRODUTOS_VENDIDOS";

    //LABELS DA BARRA INFERIOR

    private static final String TSP_LA_TOTAL_VENDA = "TSP_LA_TOTAL_VENDA";
    private static final String FPAGAMENTO_LA_TOTAL_RECEBER = "FPAGAMENTO_LA_TOTAL_RECEBER";

    /**
     * Their values carry the SELPROD_ prefix, so these tab and total titles come from the same
     * keys as texts named with that prefix.
     */
    private static final String FPAGAMENTO_LB_PRODUTOS = "SELPROD_LA_PRODUTOS";
    private static final String FPAGAMENTO_LB_GARANTIAS = "SELPROD_LA_GARANTIA";

    /**
     * Except for the months key, each value here equals a FPAGAMENTO_GRID_PROD_TIT key, so
     * warranty columns reuse the product column titles. inicializaTabelaGarantia reads the
     * PROD_TIT constants directly and only the months title through a GARANTIA constant.
     */
    private static final String FPAGAMENTO_GRID_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
    private static final String FPAGAMENTO_GRID_GARANTIA_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
    private static final String FPAGAMENTO_GRID_GARANTIA_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
    private static final String FPAGAMENTO_GRID_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
    private static final String FPAGAMENTO_GRID_GARANTIA_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
    private static final String FPAGAMENTO_GRID_GARANTIA_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";

    private static final String FPAGAMENTO_LB_TOTAL_GARANTIAS = "SELPROD_LA_TOTAL_GARANTIAS";
    private static final String FPAGAMENTO_LB_TOTAL_PRODUTOS = "SELPROD_LA_TOTAL_PRODUTOS";

    private static final String FPAGAMENTO_GRID_FORMA_TIT_NOME = "FPAGAMENTO_GRID_FORMA_TIT_NOME";
    private static final String FPAGAMENTO_GRID_FORMA_TIT_DESCRICAO = "FPAGAMENTO_GRID_FORMA_TIT_DESCRICAO";
    private static final String FPAGAMENTO_GRID_FORMA_TIT_PROC = "FPAGAMENTO_GRID_FORMA_TIT_PROC";
    /**
     * Title keys for the six product columns. inicializaTabelaGarantia also uses them for the
     * warranty table, so changing a value here changes both grids.
     */
    public static final String FPAGAMENTO_GRID_PROD_TIT_CODIGO = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
    public static final String FPAGAMENTO_GRID_PROD_TIT_DESCRICAO = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
    public static final String FPAGAMENTO_GRID_PROD_TIT_QTDE = "FPAGAMENTO_GRID_PROD_TIT_QTDE";
    public static final String FPAGAMENTO_GRID_PROD_TIT_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
    public static final String FPAGAMENTO_GRID_PROD_TIT_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
    public static final String FPAGAMENTO_GRID_PROD_TIT_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";

    //TOOLTIPS

    private static final String FPAGAMENTO_TT_OK = "FPAGAMENTO_TT_OK";
    private static final String FPAGAMENTO_TT_CANC = "FPAGAMENTO_TT_CANC";
    private static final String FPAGAMENTO_TT_AJUD = "FPAGAMENTO_TT_AJUD";
    private static final String FPAGAMENTO_TT_PROCESSA = "FPAGAMENTO_TT_PROCESSA";
    private static final String FPAGAMENTO_TT_LIMPA = "FPAGAMENTO_TT_LIMPA";
    private static final String FPAGAMENTO_TT_CONFIRMA = "FPAGAMENTO_TT_CONFIRMA";

    //TECLAS DE COMANDO

    private static final String FPAGAMENTO_TC_EV_PROCESSA = "FPAGAMENTO_TC_EV_PROCESSA";
    private static final String FPAGAMENTO_TC_EV_LIMPA = "FPAGAMENTO_TC_EV_LIMPA";
    private static final String FPAGAMENTO_TC_EV_OK = "FPAGAMENTO_TC_EV_OK";
    private static final String FPAGAMENTO_TC_EV_CANC = "FPAGAMENTO_TC_EV_CANC";
    private static final String FPAGAMENTO_TC_EV_AJUD = "FPAGAMENTO_TC_EV_AJUD";
    private static final String FPAGAMENTO_TC_EV_CONFIRMA = "FPAGAMENTO_TC_EV_CONFIRMA";

    //MENSAGENS

    private static final String FPAGAMENTO_MSG_PERGUNTA_LIMPAR_FORMA = "FPAGAMENTO_MSG_PERGUNTA_LIMPAR_FORMA";
    private static final String FPAGAMENTO_MSG_PERGUNTA_PROXIMA_FORMA = "FPAGAMENTO_MSG_PERGUNTA_PROXIMA_FORMA";
    private static final String FPAGAMENTO_MSG_PERGUNTA_ERRO_VALOR = "FPAGAMENTO_MSG_PERGUNTA_ERRO_VALOR";
    private static final String FPAGAMENTO_MSG_PERGUNTA_ERRO_FORMA = "FPAGAMENTO_MSG_PERGUNTA_ERRO_FORMA";

    /**
     * Error message keys; the ones actually raised in this class are DADOS_INV, FORMA_NAO_SEL,
     * PLANO_INEXISTENTE and PEDIDO_INEXISTENTE.
     */
    private static final String FPAGAMENTO_TIT_MSG_ERR = "FPAGAMENTO_TIT_MSG_ERR";
    private static final String FPAGAMENTO_MSG_ERR_DADOS_INV = "FPAGAMENTO_MSG_ERR_DADOS_INV";
    private static final String FPAGAMENTO_MSG_ERR_OPP_INV = "FPAGAMENTO_MSG_ERR_OPP_INV";
    private static final String FPAGAMENTO_MSG_ERR_NUMERO = "FPAGAMENTO_MSG_ERR_NUMERO";
    private static final String FPAGAMENTO_MSG_ERR_FORMA_INV = "FPAGAMENTO_MSG_ERR_FORMA_INV";

    private static final String FPAGAMENTO_MSG_ERR_PLANO_INEXISTENTE = "FPAGAMENTO_MSG_ERR_PLANO_INEXISTENTE";
    private static final String FPAGAMENTO_MSG_ERR_PEDIDO_INEXISTENTE = "FPAGAMENTO_MSG_ERR_PEDIDO_INEXISTENTE";
    private static final String FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL = "FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL";

    /**
     * Widgets of the forms area, the status bar and the product and warranty tabs, all built
     * lazily like the fields above.
     */
    private CSITable ivjTbFormasPagamento = null;
    private CSILabel ivjLabelTotal = null;
    private CSIPanel ivjPanelFormaPagamento = null;
    private CSIStatusToolBar ivjStatusBar = null;
    private JScrollPane ivjSPTbFormasPagamento = null;

    private CSIButton ivjBtnLimpa = null;
    private CSIButton ivjBtnProcessa = null;

    private CSIButton ivjBtnConfirma = null;
    private CSICombo ivjComboFormas = null;
    private CSIPanel ivjPnFormas = null;
    private CSIMoney ivjTfValorFormas = null;
    private CSILabel ivjLabelTotalVendaDesconto = null;
    private CSILabel ivjLabelDescontoPedido = null;
    private CSILabel ivjLabelDescPlano = null;
    private CSILabel ivjLabelTotalFinal = null;
    private CSIPercent ivjTfDescPedido = null;
    private CSIPercent ivjTfDescPlano = null;
    private CSILabel ivjLabelData = null;
    private CSILabel ivjLabelDataID = null;
    private CSILabel ivjLabelTotalGarantias = null;
    private CSILabel ivjLabelTotalGarantiasID = null;
    private CSILabel ivjLabelTotalProdutos = null;
    private CSILabel ivjLabeltotalProdutosID = null;
    private javax.swing.JPanel ivjPaginaGarantias = null;
    private javax.swing.JPanel ivjPaginaProdutos = null;
    private JTabbedPane ivjPainelItensPedido = null;
    private CSIPanel ivjPntotalGarantias = null;
    private CSIPanel ivjPntotalProduto = null;
    private JScrollPane ivjScroll = null;
    private JScrollPane ivjSPProdutos1 = null;
    private CSITable ivjTabelaGarantias = null;
    private CSITable ivjTabelaProdutos = null;
    private CSILabel ivjLabelTotalReceber = null;
    private CSILabel ivjLabelValorReceber = null;

    /**
     * Cria TelaFormasPagamento
     */
    public TelaFormaPagamento() {
        // initialize only registers listeners. Texts, tables and data are filled later through
        // inicializaInternacionalizacao and inicializaControlesGraficos.
        super();
        initialize();
    }

    /**
     * Cria TelaFormasPagamento com interfaces de entrada e saida de dados especificadas
     */
    public TelaFormaPagamento(com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela intEntrada, com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela intSaida) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
        // The superclass keeps the input and output interfaces that getEntradaDados and
        // getSaidaDados later cast to their screen-specific types. Listener registration follows,
        // so the buttons exist and are wired once construction ends.
        super(intEntrada, intSaida);
        initialize();
        CSIDebug.println("TelaFormaPagamento: construtor");
    }

    /**
     * Chamada de Eventos se ocorrer evento na tela
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Each button getter returns its single cached instance, so comparing the source by
        // identity is enough. Each branch goes through a connEtoC wrapper, which catches every
        // Throwable and passes it to handleException.
        if (e.getSource() == getBtnAjuda()) {
            this.connEtoC2(e);
        }
        if (e.getSource() == getBtnCancelar()) {
            this.connEtoC3(e);
        }
        if (e.getSource() == getBtnOk()) {
            this.connEtoC1(e);
        }
        if (e.getSource() == getBtnProcessa()) {
            this.connEtoC5();
        }
        if (e.getSource() == getBtnLimpa()) {
            this.connEtoC6();
        }
        if (e.getSource() == getBtnConfirma()) {
            this.connEtoC7();
        }
    }

    /**
     * Carrega a tabela de recebimentos com o que o que foi processado pelo componente de recebimento
     */
    private void atualizarRecebimentos() {
        // Recomputes each form row from the payments already recorded for the order. Only
        // RecebimentoAVista payments count; a payment matches a row when its getIdFormaImpressora
        // equals the row's form id, and the net values of all matches are summed. Example: two
        // matching payments with net values 30,00 and 20,00 set that row to 50,00 and mark it
        // processed, while a row with no match gets 0 and is marked unprocessed.
        CSIDebug.println("TelaFormasPagamento: carregar tabela de formas()");
        InfoRecebimento rec;
        CSIBigDecimal valor;

        Enumeration ef = modeloFormas.elementos();

        while (ef.hasMoreElements()) {
            rec = (InfoRecebimento)ef.nextElement();
            valor = CSIBigDecimal.ZERO;

            CSIDebug.println("TelaFormaPagamento:CarregaTabelaformaPagamento-> Forma " + rec.getIdForma());

            // A fresh enumeration is requested for every row because an Enumeration can be walked
            // only once.
            Enumeration e = getEntradaDados().getPagamentos();

            while (e.hasMoreElements()) {
                PagamentoPedido pp = (PagamentoPedido)e.nextElement();
                if (pp.getRecebimento() instanceof com.fensaro.info.recebimentos.RecebimentoAVista) {
                    String fID = pp.getRecebimento().getIdFormaImpressora();
                    if (fID.equals(rec.getIdForma())) {
                        // The debug line prints the gross value, but the sum below uses the net
                        // value.
                        CSIDebug.println("TelaFormaPagamento:CarregaTabelaformaPagamento-> Valor " + pp.getRecebimento().getValorBruto());
                        valor = valor.add(pp.getRecebimento().getValorLiquido());
                    }
                }

            }

            // Adds this row's sum to the running total kept across calls; see valorTotalFormas.
            setValorTotalFormas(getValorTotalFormas().add(valor));

            rec.setValor(valor);
            // The processed flag is derived purely from the sum: zero means unprocessed, and any
            // other sum, negative included, means processed.
            if (!valor.equals(CSIBigDecimal.ZERO)) {
                rec.setProcessado(true);
            }
            else {
                rec.setProcessado(false);
            }
        }
        // The model is refreshed once after all rows are updated, and then the table is repainted
        // so the new values and flags appear.
        modeloFormas.atualizar();
        getTbFormasPagamento().repaint();
    }

    /**
     * Entry points used by the connEtoC wrappers and by trataTeclas; each one delegates to the
     * matching click method.
     */
    public void btnAjuda_ActionEvents() {
        clickAjuda();
    }

    public void btnCancelar_ActionEvents() {
        clickCancela();
    }

    public void btnConfirma_ActionEvents() {
        clickConfirma();
    }

    public void btnLimpa_ActionEvents() {
        clickLimpa();
    }

    /**
     * Valida os dados da tela e confirma as formas de pagamento
     */
    public void btnOk_ActionEvents() {
        // Ok only proceeds when validaDadosTela accepts the assigned amounts. Otherwise the screen
        // reports FPAGAMENTO_MSG_ERR_DADOS_INV and nothing is sent.
        CSIDebug.println("TelaFormaPagamento:btnOk_ActionEvents->OK  clicado");
        if (validaDadosTela()) {
            clickOk();
        }
        else {
            trataExcecao(new ExcecaoTela("FPAGAMENTO_MSG_ERR_DADOS_INV"), 2);
        }
    }

    public void btnProcessa_ActionEvents() {
        clickProcessa();
    }

    /**
     * Carrega a tabela com o qual o vendedor irá trabalhar
     * desta forma poderá escolher qual a forma vai trabalhar,
     * depois de ter o controle da tabela tera que notificar
     * ao controlador uma forma de processamento (suas váriaveis sao :
     * a forma (string), o valor por forma e um boolean pra saber se ja
     * foi processado
     */
    private void carregarTabelaFormaPagamento() {
        // Rebuilds the forms table and the combo from the same getListaFormas array and in the
        // same order. This keeps combo entries and table rows matched by form id, which
        // clickConfirma relies on when it looks a row up by the combo text.
        try {
            CSIDebug.println("TelaFormasPagamento:carregarTabelaFormaPagamento->inicio");
            // Clearing and refreshing first means a repeated call does not leave rows from the
            // earlier load.
            modeloFormas.limpar();
            modeloFormas.atualizar();

            String formas[] = getEntradaDados().getListaFormas();
            // Emptied here so that repeated loads do not duplicate entries in the combo.
            getComboFormas().removeAllItems();

            InfoRecebimento rec;

            for (int i = 0; i < formas.length; i++) {
                CSIDebug.println("TelaFormasPagamento:carregarTabelaFormaPagamento " + "adicionando forma " + formas[i]);

                // Every form starts with value zero and unprocessed; real values come only from
                // atualizarRecebimentos or from Confirma.
                rec = new InfoRecebimento(formas[i], CSIBigDecimal.ZERO, false);

                modeloFormas.addRow(rec);
                getComboFormas().addItem(formas[i]);

            }

            // Only an order that is not new can already have payments, so only then are the row
            // values filled from them.
            if (!getEntradaDados().getAV().ehPedidoNovo()) {
                atualizarRecebimentos();
            }

        }
        catch (ExcecaoTelaGenerica e) {
            handleException(e);
        }
    }

    /**
     * Carrega produtos
     */
    private void carregarTabelaProdutos() {

        // Copies the first six cells of each row returned by getTabelaProdutos into the products
        // table. Each row must have at least six cells or the inner loop fails with an
        // ArrayIndexOutOfBoundsException; any extra cells are ignored. The six cells line up with
        // the six columns set up in inicializaTabelaProdutos.
        CSIDebug.println("TelaFormasPagamento: carregar tabela de produtos()");

        Vector linha = null;

        getTabelaProdutos().removeAll();
        getTabelaProdutos().limpaTudo();

        String[][] itensPedido = getEntradaDados().getTabelaProdutos();

        for (int j = 0; j < itensPedido.length; j++) {
            linha = new Vector();
            for (int k = 0; k < 6; k++) {
                linha.addElement(itensPedido[j][k]);
            }
            getTabelaProdutos().addRow(linha);
        }
    }

    /**
     * Only writes a debug line; the help button has no further action here.
     */
    public void clickAjuda() {
        CSIDebug.println("Ajuda Clicado!!!!");
    }

    /**
     * The Cancel button, the cancel command key and invocaCancela all end here and send the same
     * event name.
     */
    public void clickCancela() {
        this.notificaEvento("EV_CANCEL_FORMAPGTO");
    }

    /**
     * Atribui o valor informado à forma selecionada no combo;
     * se a forma ja foi processada, pergunta se o processamento deve ser limpo antes
     */
    public void clickConfirma() {
        // Assigns the amount in the value field to the form chosen in the combo, not to the row
        // selected in the table. The new value is stored as unprocessed, so valorAReceber changes
        // only when the form is later processed.
        InfoRecebimento rec;
        String formaId = null;
        // The combo holds only the form id strings added by carregarTabelaFormaPagamento. With no
        // selection the method returns without any message.
        formaId = (String)getComboFormas().getSelectedItem();
        if (formaId == null) {
            CSIDebug.println("TelaFormasPagamento:clickConfirma->Forma nao selecionada");
            return;
        }

        CSIDebug.println("TelaFormasPagamento:clickConfirma->Forma selecionada " + formaId);

        rec = modeloFormas.getInfo(formaId);

        if (rec == null) {

            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"), 2);
        }

        // A processed form has already been subtracted from valorAReceber, so it must be cleared
        // before it can take a new amount.
        if (rec.isProcessado()) {
            CSIDebug.println("TelaFormasPagamento:clickConfirma->Forma ja processada");
            CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
            // Only a result of 0 clears the form; the Sim text is passed as the first button. Any
            // other answer leaves the row and valorAReceber unchanged.
            if (mm.mostraMensagemPergunta(getMsgErroFormaJaProcessada(), getFramePrincipal().getTitle(), getLBtnSim(), getLBtnNao()) == 0) {
                CSIDebug.println("TelaFormasPagamento:clickConfirma->Limpar processamentos");
                // Reads the row's value before limparProcessamentos, because that call runs
                // atualizarRecebimentos, which overwrites the row's value from the recorded
                // payments. Example: valorAReceber 60,00 and a processed row of 40,00 give 100,00.
                valorAReceber = valorAReceber.add(rec.getValor());
                String simbolo = getEntradaDados().getMoeda().getSimbolo();
                getLabelValorReceber().setText(simbolo + " " + internacionalizacao(valorAReceber));

                limparProcessamentos(formaId);
                CSIDebug.println("TelaFormasPagamento:clickConfirma->Limpar processamentos:OK");
                // The entered value replaces the row's value only when the model accepts it
                // against the plan total. A rejected value leaves the row as limparProcessamentos
                // left it.
                if (modeloFormas.verificaConsistencia(getTfValorFormas().getValor(), getEntradaDados().getValorPorPlano())) {
                    CSIDebug.println("TelaFormasPagamento:clickConfirma->Atualizando tabela");
                    rec.setValor(getTfValorFormas().getValor());
                    rec.setProcessado(false);
                    modeloFormas.atualizar();
                }
            }
        }
        else {
            CSIDebug.println("TelaFormasPagamento:clickConfirma->Atualizando rec");
            // An unprocessed row takes the new amount directly, subject to the same check;
            // valorAReceber is left as it is.
            if (modeloFormas.verificaConsistencia(getTfValorFormas().getValor(), getEntradaDados().getValorPorPlano())) {
                CSIDebug.println("TelaFormasPagamento:clickConfirma->Atualizando tabela");
                rec.setValor(getTfValorFormas().getValor());
                rec.setProcessado(false);
                modeloFormas.atualizar();
            }
        }
        getTbFormasPagamento().repaint();
    }

    /**
     * Retira o valor referente a a forma da tabela de formas
     * para o botao limpa, portanto é limpo o processamento daquela forma
     */
    public void clickLimpa() {
        // Clears the form on the selected table row. A processed form is first confirmed with the
        // user and then removed from the recorded payments and added back to valorAReceber. An
        // unprocessed form is restored in the model only, and valorAReceber does not change
        // because its amount was never subtracted.
        CSIDebug.println("TelaFormasPagamento:clickLimpa->inicio");
        InfoRecebimento rec = null;
        int indForma = getTbFormasPagamento().getSelectedRow();
        CSIDebug.println("TelaFormasPagamento:clickLimpa->inidice da forma " + indForma);
        // A value of -1 means no row is selected, and the else branch reports
        // FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL.
        if (indForma != -1) {
            CSIDebug.println("TelaFormasPagamento:clickLimpa->pegar info recebimento");
            rec = modeloFormas.getInfo(indForma);
            CSIDebug.println("TelaFormasPagamento:clickLimpa->pegar info recebimento:OK");
            if (rec != null) {
                if (rec.isProcessado()) {
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->Forma ja processada");
                    // The question text is followed by the form id, so the user sees which form is
                    // about to be cleared.
                    int resultado = getEntradaDados().getAV().getMessageManager().mostraMensagemConfirmacao(getMsgLimpaProcessamento() + " " + rec.getIdForma(), getFramePrincipal().getTitle(), getLBtnSim(), getLBtnNao());

                    if (resultado == 0) {
                        // Captured before limparProcessamentos, because that call recomputes the
                        // row from the payments and may change this value. Example: valorAReceber
                        // 60,00 and a cleared value of 40,00 give 100,00.
                        CSIBigDecimal valorLimpo = rec.getValor();
                        limparProcessamentos(rec.getIdForma());
                        String simbolo = getEntradaDados().getMoeda().getSimbolo();
                        valorAReceber = valorAReceber.add(valorLimpo);
                        CSIDebug.println("TelaForma::click Limpa:: valorAreceber -> " + valorAReceber);
                        getLabelValorReceber().setText(simbolo + " " + internacionalizacao(valorAReceber));
                    }
                }
                else {
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->Forma nao processada");
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->restaurar");
                    // Whatever restaura restores is only the model row; no processing call is made
                    // for an unprocessed form.
                    rec.restaura();
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->restaurar:OK");

                    CSIDebug.println("TelaFormasPagamento:clickLimpa->atualizar");
                    modeloFormas.atualizar();
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->atualizar:OK");

                    CSIDebug.println("TelaFormasPagamento:clickLimpa->repaint");
                    getTbFormasPagamento().repaint();
                    CSIDebug.println("TelaFormasPagamento:clickLimpa->repaint:OK");
                }
            }
        }
        else {
            trataExcecao(new ExcecaoTela(FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL), 2);
        }
        CSIDebug.println("TelaFormasPagamento:clickLimpa->fim");
    }

    /**
     * Registra no processamento todas as formas com valor e notifica o evento de processamento
     */
    public void clickOk() {
        // Sends every row to the processing configuration as one batch and fires EV_PROC. It works
        // only under a PlanoAVista plan; any other plan is reported as
        // FPAGAMENTO_MSG_ERR_PLANO_INV. A row whose form id is not found, or that adicionarForma
        // rejects, is reported and skipped, and the event is still sent for the remaining rows.
        // Example: rows with 60,00 and 40,00 produce two adicionarForma calls.
        com.fensaro.info.planosPagamentos.PlanoAVista plano;
        com.fensaro.info.recebimentos.FormasRecebimento fR;

        if (getEntradaDados().getAV().getPlanoCorrente() instanceof com.fensaro.info.planosPagamentos.PlanoAVista) {
            plano = (com.fensaro.info.planosPagamentos.PlanoAVista)getEntradaDados().getAV().getPlanoCorrente();
            // limparFormas runs before any adicionarForma, so each Ok rebuilds the list from the
            // table instead of adding to what an earlier Processa left behind.
            getEntradaDados().getAV().getConfigProc().limparFormas();

            CSIDebug.println("TelaFormasPagamento:clickOk->Inicio");

            // Only the rows returned by elementosNaoNulos are sent; unlike clickProcessa, this
            // loop does not test for zero values itself.
            Vector recebimentos = modeloFormas.elementosNaoNulos();
            InfoRecebimento rec;

            for (int i = 0; i < recebimentos.size(); i++) {
                try {
                    rec = (InfoRecebimento)recebimentos.elementAt(i);
                    CSIDebug.println("TelaFormasPagamento:clickOk->" + "Forma " + rec.getIdForma());
                    // buscaPorID maps the row's id back to the plan's FormasRecebimento; a missing
                    // id raises ExcecaoObjetoInexistente and is handled by the outer catch.
                    fR = plano.getFormaRecebimento().buscaPorID(rec.getIdForma());
                    CSIBigDecimal valor = rec.getValor();

                    CSIDebug.println("TelaFormasPagamento:clickOk->" + "Forma " + fR.getIdForma());
                    CSIDebug.println("TelaFormasPagamento:clickOk->" + "Tipo da Forma " + fR.getTipo());

                    try {
                        getEntradaDados().getAV().getConfigProc().adicionarForma(fR, valor);
                    }
                    catch (ExcecaoDadoInvalido e) {
                        e.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
                    }

                }
                catch (ExcecaoObjetoInexistente eoi) {
                    eoi.printStackTrace();
                    trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", eoi), 2);
                }
            }
            // Set to false here and to true in clickProcessa, so whoever handles EV_PROC can tell
            // a final Ok from processing a single form.
            getEntradaDados().getAV().getConfigProc().setVoltarTelaForma(false);
            notificaEvento("EV_PROC");
        }
        else {
            handleException(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PLANO_INV"));
        }
    }

    /**
     * Processa a forma selecionada na tabela e atualiza o valor a receber
     */
    public void clickProcessa() {
        // Sends only the selected row to the processing configuration and subtracts the amount
        // from valorAReceber. The configuration's forms are cleared first, so only this one form
        // is present afterwards. A zero row is not added and does not set the return flag, and the
        // event fires only when the row's value is greater than zero.
        com.fensaro.info.planosPagamentos.PlanoAVista plano;
        // With any plan other than PlanoAVista, the error is reported and nothing below runs.
        if (!(getEntradaDados().getAV().getPlanoCorrente() instanceof com.fensaro.info.planosPagamentos.PlanoAVista))
            handleException(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PLANO_INV"));
        else {

            plano = (com.fensaro.info.planosPagamentos.PlanoAVista)getEntradaDados().getAV().getPlanoCorrente();
            com.fensaro.info.recebimentos.FormasRecebimento fR;
            CSIDebug.println("TelaFormaPagamento:clickProcessa->" + "Inicio");
            InfoRecebimento rec;

            CSIDebug.println("TelaFormaPagamento:clickProcessa->" + "Limpar processamentos anteriores");
            // Cleared before the selection is checked, so even a click with no row selected
            // empties the configuration's forms.
            getEntradaDados().getAV().getConfigProc().limparFormas();
            int indForma = getTbFormasPagamento().getSelectedRow();
            if (indForma != -1) {
                rec = modeloFormas.getInfo(indForma);
                if (rec != null) {
                    try {
                        CSIDebug.println("TelaFormasPagamento:clickProcessa->" + "Forma " + rec.getIdForma());
                        fR = plano.getFormaRecebimento().buscaPorID(rec.getIdForma());
                        CSIBigDecimal valor = rec.getValor();

                        CSIDebug.println("TelaFormasPagamento:clickProcessa->" + "Forma " + rec.getIdForma());
                        CSIDebug.println("TelaFormasPagamento:clickProcessa->" + "Tipo da Forma " + fR.getTipo());

                        // A zero row is skipped, so the configuration stays empty and
                        // setVoltarTelaForma is not called.
                        if (!valor.equals(CSIBigDecimal.ZERO)) {
                            try {
                                getEntradaDados().getAV().getConfigProc().adicionarForma(fR, valor);
                            }
                            catch (ExcecaoDadoInvalido e) {
                                e.printStackTrace();
                                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
                            }
                            getEntradaDados().getAV().getConfigProc().setVoltarTelaForma(true);
                        }
                    }
                    catch (ExcecaoObjetoInexistente eoi) {
                        eoi.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", eoi), 2);
                    }

                    // Zero and negative values neither fire the event nor change valorAReceber.
                    if (rec.getValor().greater(CSIBigDecimal.ZERO)) {
                        notificaEvento("EV_PROC");

                        String simbolo = getEntradaDados().getMoeda().getSimbolo();
                        // The amount subtracted is read from the value field, not from the row.
                        // Example: valorAReceber 100,00 and a field showing 40,00 give 60,00. The
                        // event is sent before the label is updated.
                        CSIBigDecimal valorProcessado = getTfValorFormas().getDado().getValor();
                        valorAReceber = valorAReceber.subtract(valorProcessado);
                        CSIDebug.println("TelaForma::click Processa:: valorAreceber -> " + valorAReceber);
                        getLabelValorReceber().setText(simbolo + " " + internacionalizacao(valorAReceber));
                    }
                }
            }
            else {
                trataExcecao(new ExcecaoTela(FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL), 2);
            }

            CSIDebug.println("TelaFormaPagamento:clickProcessa->" + "Fim");
        }
    }

    /**
     * Each connEtoC wrapper runs one handler and catches every Throwable, including runtime
     * errors, so nothing escapes into the AWT event thread; handleException shows it instead.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            this.btnOk_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.btnAjuda_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        try {
            this.btnCancelar_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    /**
     * Called from windowOpened for this screen's frame; it runs formaPagamentoFrame_WindowOpened,
     * which has an empty body.
     */
    private void connEtoC4(java.awt.event.WindowEvent arg1) {
        try {
            this.formaPagamentoFrame_WindowOpened(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    private void connEtoC5() {
        try {
            this.btnProcessa_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    private void connEtoC6() {
        try {
            this.btnLimpa_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    private void connEtoC7() {
        try {
            this.btnConfirma_ActionEvents();
        }
        catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

    public void formaPagamentoFrame_WindowOpened(WindowEvent windowEvent) {
    }

    /**
     * Every lazy getter in this class follows the same pattern: create the widget on the first
     * call, store it, configure it, and pass any failure to handleException, in which case it may
     * return null. The bottom buttons get equal preferred, minimum and maximum sizes of 127x23, so
     * the grid bag layout neither stretches nor shrinks them.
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
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnAjuda;
    }

    private CSIButton getBtnCancelar() {
        if (ivjBtnCancelar == null) {
            try {
                ivjBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnCancelar.setName("BtnCancelar");
                ivjBtnCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
                ivjBtnCancelar.setText("Cancelar");
                ivjBtnCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
                ivjBtnCancelar.setMinimumSize(new java.awt.Dimension(127, 23));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnCancelar;
    }

    /**
     * Buttons in the forms area use 75x23, smaller than the 127x23 of the bottom row.
     */
    private CSIButton getBtnConfirma() {
        if (ivjBtnConfirma == null) {
            try {
                ivjBtnConfirma = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnConfirma.setName("BtnConfirma");
                ivjBtnConfirma.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjBtnConfirma.setText("Confirma");
                ivjBtnConfirma.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjBtnConfirma.setMinimumSize(new java.awt.Dimension(75, 23));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnConfirma;
    }

    /**
     * Public so the TableFormasHandler inner class and callers can reach it. It is created
     * enabled, but inicializaControlesGraficos disables it until a table row is selected.
     */
    public CSIButton getBtnLimpa() {
        if (ivjBtnLimpa == null) {
            try {
                ivjBtnLimpa = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnLimpa.setName("BtnLimpa");
                ivjBtnLimpa.setText("Limpa");
                ivjBtnLimpa.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjBtnLimpa.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjBtnLimpa.setMinimumSize(new java.awt.Dimension(75, 23));
                ivjBtnLimpa.setEnabled(true);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnLimpa;
    }

    private CSIButton getBtnOk() {
        if (ivjBtnOk == null) {
            try {
                ivjBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnOk.setName("BtnOk");
                ivjBtnOk.setPreferredSize(new java.awt.Dimension(127, 23));
                ivjBtnOk.setText("Ok");
                ivjBtnOk.setMaximumSize(new java.awt.Dimension(127, 23));
                ivjBtnOk.setMinimumSize(new java.awt.Dimension(127, 23));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnOk;
    }

    public CSIButton getBtnProcessa() {
        if (ivjBtnProcessa == null) {
            try {
                ivjBtnProcessa = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnProcessa.setName("BtnProcessa");
                ivjBtnProcessa.setText("Processa");
                ivjBtnProcessa.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjBtnProcessa.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjBtnProcessa.setMinimumSize(new java.awt.Dimension(75, 23));
                ivjBtnProcessa.setEnabled(true);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnProcessa;
    }

    /**
     * Método implementado por todas as classes derivadas da classe CSITela que tenham constantes a serem
     * atualizadas na interface gráfica.
     * Ele deve retornar um array de Strings contendo os códigos das constantes que devem ser atualizadas.
     * @return returns an array of Strings containing the code constants
     */
    public String[] getCodigosConstantes() {
        // The literal at the end is the key that clickOk and clickProcessa pass to
        // ExcecaoTelaAbend; no named constant exists for it. Some keys appear in the array more
        // than once.
        String codConstantes[] = { FPAGAMENTO_TIT_JANELA, TSP_LA_CLIENTE, TSP_LA_VENDEDOR, TSP_LA_PEDIDO, FPAGAMENTO_LA_FORMA, FPAGAMENTO_LA_ACOMPANHAMENTOS, TSP_TB_PRODUTOS_VENDIDOS, TSP_LA_TOTAL_VENDA, FPAGAMENTO_LA_TOTAL_RECEBER, FPAGAMENTO_LA_BT_PROCESSA, FPAGAMENTO_LA_BT_LIMPA, FPAGAMENTO_LA_BT_CONFIRMA, FPAGAMENTO_LA_SIM, FPAGAMENTO_LA_NAO, FPAGAMENTO_LB_PRODUTOS, FPAGAMENTO_LB_GARANTIAS, FPAGAMENTO_LA_DESC_PEDIDO, FPAGAMENTO_LA_DESC_PLANO, FPAGAMENTO_GRID_PROD_TIT_CODIGO, FPAGAMENTO_GRID_PROD_TIT_DESCRICAO, FPAGAMENTO_GRID_PROD_TIT_PRECO, FPAGAMENTO_GRID_GARANTIA_QTDE_MESES, FPAGAMENTO_GRID_PROD_TIT_DESCONTO, FPAGAMENTO_GRID_PROD_TIT_VALORDESC, FPAGAMENTO_LB_TOTAL_GARANTIAS, FPAGAMENTO_LB_TOTAL_PRODUTOS, FPAGAMENTO_GRID_FORMA_TIT_NOME, FPAGAMENTO_GRID_FORMA_TIT_DESCRICAO, FPAGAMENTO_GRID_FORMA_TIT_PROC, FPAGAMENTO_GRID_PROD_TIT_CODIGO, FPAGAMENTO_GRID_PROD_TIT_DESCRICAO, FPAGAMENTO_GRID_PROD_TIT_QTDE, FPAGAMENTO_GRID_PROD_TIT_PRECO, FPAGAMENTO_GRID_PROD_TIT_DESCONTO, FPAGAMENTO_GRID_PROD_TIT_VALORDESC, FPAGAMENTO_TT_OK, FPAGAMENTO_TT_CANC, FPAGAMENTO_TT_AJUD, FPAGAMENTO_TT_PROCESSA, FPAGAMENTO_TT_LIMPA, FPAGAMENTO_TT_CONFIRMA, FPAGAMENTO_TC_EV_OK, FPAGAMENTO_TC_EV_CANC, FPAGAMENTO_TC_EV_AJUD, FPAGAMENTO_TC_EV_PROCESSA, FPAGAMENTO_TC_EV_LIMPA, FPAGAMENTO_TC_EV_CONFIRMA, FPAGAMENTO_MSG_PERGUNTA_PROXIMA_FORMA, FPAGAMENTO_MSG_PERGUNTA_LIMPAR_FORMA, FPAGAMENTO_MSG_PERGUNTA_ERRO_VALOR, FPAGAMENTO_MSG_PERGUNTA_ERRO_FORMA, FPAGAMENTO_TIT_MSG_ERR, FPAGAMENTO_MSG_ERR_DADOS_INV, FPAGAMENTO_MSG_ERR_OPP_INV, FPAGAMENTO_MSG_ERR_NUMERO, FPAGAMENTO_MSG_ERR_FORMA_INV, FPAGAMENTO_MSG_ERR_PLANO_INEXISTENTE, FPAGAMENTO_MSG_ERR_PEDIDO_INEXISTENTE, FPAGAMENTO_MSG_ERR_FORMA_NAO_SEL, "FPAGAMENTO_MSG_ERR_PLANO_INV" };
        return codConstantes;
    }

    /**
     * Filled with form ids by carregarTabelaFormaPagamento and read by clickConfirma;
     * windowActivated gives it the focus.
     */
    private CSICombo getComboFormas() {
        if (ivjComboFormas == null) {
            try {
                ivjComboFormas = new CSICombo();
                ivjComboFormas.setName("ComboFormas");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjComboFormas;
    }

    /**
     * Lays out three stacked rows, each spanning three columns: the main panel, the button bar and
     * the status bar. Only the main panel has weights, so it takes all extra space when the frame
     * is resized, while the other two keep their height and stretch only horizontally.
     */
    private javax.swing.JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsPanelPrincipal = new java.awt.GridBagConstraints();
                constraintsPanelPrincipal.gridx = 0;
                constraintsPanelPrincipal.gridy = 0;
                constraintsPanelPrincipal.gridwidth = 3;
                constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPanelPrincipal.anchor = java.awt.GridBagConstraints.NORTH;
                constraintsPanelPrincipal.weightx = 1.0;
                constraintsPanelPrincipal.weighty = 1.0;
                constraintsPanelPrincipal.insets = new java.awt.Insets(6, 12, 6, 12);
                // The field is already assigned at this point, so calling the getter again returns
                // the same panel instead of recursing.
                getCSIFrameContentPane().add(getPanelPrincipal(), constraintsPanelPrincipal);

                java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
                constraintsPnBotoes.gridx = 0;
                constraintsPnBotoes.gridy = 1;
                constraintsPnBotoes.gridwidth = 3;
                constraintsPnBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
                getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);

                java.awt.GridBagConstraints constraintsStatusBar = new java.awt.GridBagConstraints();
                constraintsStatusBar.gridx = 0;
                constraintsStatusBar.gridy = 2;
                constraintsStatusBar.gridwidth = 3;
                constraintsStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsStatusBar.anchor = java.awt.GridBagConstraints.WEST;
                getCSIFrameContentPane().add(getStatusBar(), constraintsStatusBar);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * Retorna a interface de entrada de dados da tela.
     */
    public com.fensaro.components.av.gui.telaFormasPagamento.EntradaTelaFormasPagamento getEntradaDados() {
        // The cast fails with a ClassCastException if the screen was built with an input interface
        // of another type; all data reads in this class go through this method.
        return (EntradaTelaFormasPagamento)getIntEntrada();
    }

    /**
     * Retorna, por reflexão, os valores dos campos declarados nesta classe, para uso em debug.
     */
    public Object[] getFieldsSub() {
        // Returns the values of the fields declared in this class, in the order given by
        // getDeclaredFields, static ones included. Any exception returns null instead of a partly
        // filled array.
        try {

            java.lang.reflect.Field campos[] = this.getClass().getDeclaredFields();
            Object o[] = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                o[i] = campos[i].get(this);
            }
            return o;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Disposes the frame when it is closed and gives it a fixed 833x618 size; the content pane is
     * built on demand by getCSIFrameContentPane.
     */
    private CSIFrame getFormaPagamentoFrame() {
        if (ivjFormaPagamentoFrame == null) {
            try {
                ivjFormaPagamentoFrame = new com.fensaro.services.gui.basicComponents.CSIFrame();
                ivjFormaPagamentoFrame.setName("FormaPagamentoFrame");
                ivjFormaPagamentoFrame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
                ivjFormaPagamentoFrame.setBounds(10, -2, 833, 618);
                getFormaPagamentoFrame().setContentPane(getCSIFrameContentPane());
                CSIDebug.println("TelaFormaPagamento:getFOrmaPagamentoFrame->Acessou");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFormaPagamentoFrame;
    }

    /**
     * The caption labels carry default texts that inicializaInternacionalizacao replaces with
     * looked-up texts.
     */
    private CSILabel getLabelCliente() {
        if (ivjLabelCliente == null) {
            try {
                ivjLabelCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelCliente.setName("LabelCliente");
                ivjLabelCliente.setText("Cliente:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelCliente;
    }

    /**
     * Placeholder text; inicializaControlesGraficos sets the customer name here. The fixed 180
     * pixel width keeps long names from widening the panel.
     */
    private CSILabel getLabelClienteID() {
        if (ivjLabelClienteID == null) {
            try {
                ivjLabelClienteID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelClienteID.setName("LabelClienteID");
                ivjLabelClienteID.setPreferredSize(new java.awt.Dimension(180, 15));
                ivjLabelClienteID.setText("ClienteID");
                ivjLabelClienteID.setMaximumSize(new java.awt.Dimension(180, 15));
                ivjLabelClienteID.setMinimumSize(new java.awt.Dimension(180, 15));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelClienteID;
    }

    private CSILabel getLabelData() {
        if (ivjLabelData == null) {
            try {
                ivjLabelData = new CSILabel();
                ivjLabelData.setName("LabelData");
                ivjLabelData.setText("Data da Venda:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelData;
    }

    /**
     * Placeholder text, replaced with getDataVenda in inicializaControlesGraficos.
     */
    private CSILabel getLabelDataID() {
        if (ivjLabelDataID == null) {
            try {
                ivjLabelDataID = new CSILabel();
                ivjLabelDataID.setName("LabelDataID");
                ivjLabelDataID.setText("DataID");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelDataID;
    }

    private CSILabel getLabelDescontoPedido() {
        if (ivjLabelDescontoPedido == null) {
            try {
                ivjLabelDescontoPedido = new CSILabel();
                ivjLabelDescontoPedido.setName("LabelDescontoPedido");
                ivjLabelDescontoPedido.setText("Desc. Pedido:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelDescontoPedido;
    }

    /**
     * Retorna o label do desconto do plano.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelDescPlano() {
        if (ivjLabelDescPlano == null) {
            try {
                ivjLabelDescPlano = new CSILabel();
                ivjLabelDescPlano.setName("LabelDescPlano");
                ivjLabelDescPlano.setText("Desc. Plano:");
            }
            catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return ivjLabelDescPlano;
    }

    private CSILabel getLabelPedido() {
        if (ivjLabelPedido == null) {
            try {
                ivjLabelPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPedido.setName("LabelPedido");
                ivjLabelPedido.setText("Pedido:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPedido;
    }

    private CSILabel getLabelPedidoID() {
        if (ivjLabelPedidoID == null) {
            try {
                ivjLabelPedidoID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPedidoID.setName("LabelPedidoID");
                ivjLabelPedidoID.setText("PedidoID");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPedidoID;
    }

    private CSILabel getLabelTotal() {
        if (ivjLabelTotal == null) {
            try {
                ivjLabelTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotal.setName("LabelTotal");
                ivjLabelTotal.setText("Total da Venda:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotal;
    }

    /**
     * Retorna o label do total final.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelTotalFinal() {
        if (ivjLabelTotalFinal == null) {
            try {
                ivjLabelTotalFinal = new CSILabel();
                ivjLabelTotalFinal.setName("LabelTotalFinal");
                ivjLabelTotalFinal.setText("Total Final:");
            }
            catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return ivjLabelTotalFinal;
    }

    private CSILabel getLabelTotalGarantias() {
        if (ivjLabelTotalGarantias == null) {
            try {
                ivjLabelTotalGarantias = new CSILabel();
                ivjLabelTotalGarantias.setName("LabelTotalGarantias");
                ivjLabelTotalGarantias.setText("Total Garantias:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalGarantias;
    }

    /**
     * Starts at "0,00"; no code in this class sets this label afterwards.
     */
    private CSILabel getLabelTotalGarantiasID() {
        if (ivjLabelTotalGarantiasID == null) {
            try {
                ivjLabelTotalGarantiasID = new CSILabel();
                ivjLabelTotalGarantiasID.setName("LabelTotalGarantiasID");
                ivjLabelTotalGarantiasID.setText("0,00");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalGarantiasID;
    }

    private CSILabel getLabelTotalProdutos() {
        if (ivjLabelTotalProdutos == null) {
            try {
                ivjLabelTotalProdutos = new CSILabel();
                ivjLabelTotalProdutos.setName("LabelTotalProdutos");
                ivjLabelTotalProdutos.setText("Total Produtos:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalProdutos;
    }

    /**
     * Starts at "0,00"; inicializaControlesGraficos replaces it with the currency symbol followed
     * by the formatted product total.
     */
    private CSILabel getLabeltotalProdutosID() {
        if (ivjLabeltotalProdutosID == null) {
            try {
                ivjLabeltotalProdutosID = new CSILabel();
                ivjLabeltotalProdutosID.setName("LabeltotalProdutosID");
                ivjLabeltotalProdutosID.setText("0,00");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabeltotalProdutosID;
    }

    private CSILabel getLabelTotalReceber() {
        if (ivjLabelTotalReceber == null) {
            try {
                ivjLabelTotalReceber = new CSILabel();
                ivjLabelTotalReceber.setName("LabelTotalReceber");
                ivjLabelTotalReceber.setText("Total a Receber:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalReceber;
    }

    /**
     * Placeholder replaced in inicializaControlesGraficos by the currency symbol and the formatted
     * order total.
     */
    private CSILabel getLabelTotalVenda() {
        if (ivjLabelTotalVenda == null) {
            try {
                ivjLabelTotalVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotalVenda.setName("LabelTotalVenda");
                ivjLabelTotalVenda.setPreferredSize(new java.awt.Dimension(70, 15));
                ivjLabelTotalVenda.setText("R$ 00,00");
                ivjLabelTotalVenda.setMinimumSize(new java.awt.Dimension(140, 15));
                ivjLabelTotalVenda.setMaximumSize(new java.awt.Dimension(140, 15));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalVenda;
    }

    /**
     * Shows the plan value after discounts, formatted with the currency symbol in
     * inicializaControlesGraficos.
     */
    private CSILabel getLabelTotalVendaDesconto() {
        if (ivjLabelTotalVendaDesconto == null) {
            try {
                ivjLabelTotalVendaDesconto = new CSILabel();
                ivjLabelTotalVendaDesconto.setName("LabelTotalVendaDesconto");
                ivjLabelTotalVendaDesconto.setPreferredSize(new java.awt.Dimension(50, 15));
                ivjLabelTotalVendaDesconto.setText("total");
                ivjLabelTotalVendaDesconto.setMinimumSize(new java.awt.Dimension(40, 15));
                ivjLabelTotalVendaDesconto.setMaximumSize(new java.awt.Dimension(140, 15));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelTotalVendaDesconto;
    }

    /**
     * Shows valorAReceber; its text is rebuilt as symbol plus formatted value by every method that
     * changes that field.
     */
    private CSILabel getLabelValorReceber() {
        if (ivjLabelValorReceber == null) {
            try {
                ivjLabelValorReceber = new CSILabel();
                ivjLabelValorReceber.setName("LabelValorReceber");
                ivjLabelValorReceber.setText("R$ 00,00");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelValorReceber;
    }

    private CSILabel getLabelVendedor() {
        if (ivjLabelVendedor == null) {
            try {
                ivjLabelVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelVendedor.setName("LabelVendedor");
                ivjLabelVendedor.setText("Vendedor:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelVendedor;
    }

    /**
     * Placeholder replaced with the seller name, using the same fixed 180 pixel width as the
     * customer label.
     */
    private CSILabel getLabelVendedorID() {
        if (ivjLabelVendedorID == null) {
            try {
                ivjLabelVendedorID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelVendedorID.setName("LabelVendedorID");
                ivjLabelVendedorID.setPreferredSize(new java.awt.Dimension(180, 15));
                ivjLabelVendedorID.setText("VendID");
                ivjLabelVendedorID.setMinimumSize(new java.awt.Dimension(180, 15));
                ivjLabelVendedorID.setMaximumSize(new java.awt.Dimension(180, 15));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelVendedorID;
    }

    /**
     * Retorna Label NAO
     * @return String
     */
    private String getLbNao() {
        // These getters only return the texts stored by the setters called in
        // inicializaInternacionalizacao, so they return null if read before that method runs.
        return lbNao;
    }

    /**
     * Retorna Label SIM
     * @return String
     */
    private String getLbSim() {
        return lbSim;
    }

    /**
     * Retorna Botao NAO
     * @return String
     */
    private String getLBtnNao() {
        return lBtnNao;
    }

    /**
     * Retorna Botao SIM
     * @return String
     */
    private String getLBtnSim() {
        return lBtnSim;
    }

    /**
     * Retorna Mensagem erro ja processada
     * @return String
     */
    private String getMsgErroFormaJaProcessada() {
        return msgErroFormaJaProcessada;
    }

    /**
     * Retorna Mensagem erro de valores de formas
     * @return String
     */
    private String getMsgErroValorFormas() {
        return msgErroValorFormas;
    }

    /**
     * Retorna Mensagem Limpa processamento
     * @return String
     */
    private String getMsgLimpaProcessamento() {
        return msgLimpaProcessamento;
    }

    /**
     * Retorna Mensagem PRocessa Forma
     * @return String
     */
    public String getMsgProcessaForma() {
        return msgProcessaForma;
    }

    /**
     * The warranty table takes all vertical slack because only its scroll pane has weighty, and
     * the totals strip sits below it.
     */
    private javax.swing.JPanel getPaginaGarantias() {
        if (ivjPaginaGarantias == null) {
            try {
                ivjPaginaGarantias = new JPanel();
                ivjPaginaGarantias.setName("PaginaGarantias");
                ivjPaginaGarantias.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsSPProdutos1 = new java.awt.GridBagConstraints();
                constraintsSPProdutos1.gridx = 1;
                constraintsSPProdutos1.gridy = 1;
                constraintsSPProdutos1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsSPProdutos1.weightx = 1.0;
                constraintsSPProdutos1.weighty = 1.0;
                getPaginaGarantias().add(getSPProdutos1(), constraintsSPProdutos1);

                java.awt.GridBagConstraints constraintsPntotalGarantias = new java.awt.GridBagConstraints();
                constraintsPntotalGarantias.gridx = 1;
                constraintsPntotalGarantias.gridy = 2;
                constraintsPntotalGarantias.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPntotalGarantias.weightx = 1.0;
                getPaginaGarantias().add(getPntotalGarantias(), constraintsPntotalGarantias);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPaginaGarantias;
    }

    /**
     * The products page is built the same way: the table scroll pane in row 0 takes the slack, and
     * the totals strip is anchored at the bottom in row 1.
     */
    private javax.swing.JPanel getPaginaProdutos() {
        if (ivjPaginaProdutos == null) {
            try {
                ivjPaginaProdutos = new JPanel();
                ivjPaginaProdutos.setName("PaginaProdutos");
                ivjPaginaProdutos.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsPntotalProduto = new java.awt.GridBagConstraints();
                constraintsPntotalProduto.gridx = 0;
                constraintsPntotalProduto.gridy = 1;
                constraintsPntotalProduto.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsPntotalProduto.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsPntotalProduto.weightx = 1.0;
                getPaginaProdutos().add(getPntotalProduto(), constraintsPntotalProduto);

                java.awt.GridBagConstraints constraintsScroll = new java.awt.GridBagConstraints();
                constraintsScroll.gridx = 0;
                constraintsScroll.gridy = 0;
                constraintsScroll.fill = java.awt.GridBagConstraints.BOTH;
                constraintsScroll.weightx = 1.0;
                constraintsScroll.weighty = 1.0;
                getPaginaProdutos().add(getScroll(), constraintsScroll);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPaginaProdutos;
    }

    /**
     * Tab 0 is Produtos and tab 1 is Garantias; inicializaInternacionalizacao retitles them by
     * those indexes, and inicializaControlesGraficos selects index 0. Changing the tab order means
     * changing those calls too.
     */
    private JTabbedPane getPainelItensPedido() {
        if (ivjPainelItensPedido == null) {
            try {
                ivjPainelItensPedido = new JTabbedPane();
                ivjPainelItensPedido.setName("PainelItensPedido");
                ivjPainelItensPedido.insertTab("Produtos", null, getPaginaProdutos(), null, 0);
                ivjPainelItensPedido.insertTab("Garantias", null, getPaginaGarantias(), null, 1);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPainelItensPedido;
    }

    /**
     * Four label and value pairs, one per row, for order, customer, seller and date. Only the last
     * value cell has weights, so it absorbs the free space and keeps the pairs packed at the top
     * left.
     */
    private CSIPanel getPanelAcompanhamentos() {
        if (ivjPanelAcompanhamentos == null) {
            try {
                ivjPanelAcompanhamentos = new CSIPanel();
                ivjPanelAcompanhamentos.setName("PanelAcompanhamentos");
                ivjPanelAcompanhamentos.setPreferredSize(new java.awt.Dimension(140, 46));
                ivjPanelAcompanhamentos.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelPedido = new java.awt.GridBagConstraints();
                constraintsLabelPedido.gridx = 0;
                constraintsLabelPedido.gridy = 0;
                constraintsLabelPedido.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelPedido.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelPedido(), constraintsLabelPedido);

                java.awt.GridBagConstraints constraintsLabelPedidoID = new java.awt.GridBagConstraints();
                constraintsLabelPedidoID.gridx = 1;
                constraintsLabelPedidoID.gridy = 0;
                constraintsLabelPedidoID.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelPedidoID.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelPedidoID(), constraintsLabelPedidoID);

                java.awt.GridBagConstraints constraintsLabelCliente = new java.awt.GridBagConstraints();
                constraintsLabelCliente.gridx = 0;
                constraintsLabelCliente.gridy = 1;
                constraintsLabelCliente.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelCliente.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelCliente(), constraintsLabelCliente);

                java.awt.GridBagConstraints constraintsLabelClienteID = new java.awt.GridBagConstraints();
                constraintsLabelClienteID.gridx = 1;
                constraintsLabelClienteID.gridy = 1;
                constraintsLabelClienteID.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelClienteID.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelClienteID(), constraintsLabelClienteID);

                java.awt.GridBagConstraints constraintsLabelVendedor = new java.awt.GridBagConstraints();
                constraintsLabelVendedor.gridx = 0;
                constraintsLabelVendedor.gridy = 2;
                constraintsLabelVendedor.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelVendedor.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelVendedor(), constraintsLabelVendedor);

                java.awt.GridBagConstraints constraintsLabelVendedorID = new java.awt.GridBagConstraints();
                constraintsLabelVendedorID.gridx = 1;
                constraintsLabelVendedorID.gridy = 2;
                constraintsLabelVendedorID.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelVendedorID.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelVendedorID(), constraintsLabelVendedorID);

                java.awt.GridBagConstraints constraintsLabelData = new java.awt.GridBagConstraints();
                constraintsLabelData.gridx = 0;
                constraintsLabelData.gridy = 3;
                constraintsLabelData.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelData.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelData(), constraintsLabelData);

                java.awt.GridBagConstraints constraintsLabelDataID = new java.awt.GridBagConstraints();
                constraintsLabelDataID.gridx = 1;
                constraintsLabelDataID.gridy = 3;
                constraintsLabelDataID.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabelDataID.weightx = 1.0;
                constraintsLabelDataID.weighty = 1.0;
                constraintsLabelDataID.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelAcompanhamentos().add(getLabelDataID(), constraintsLabelDataID);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPanelAcompanhamentos;
    }

    /**
     * Row 0 holds the combo, value field and Confirma; row 1 holds the forms table across both
     * columns; row 2 holds Processa and Limpa. The weight on Processa's cell with an EAST anchor
     * pushes both buttons to the right.
     */
    private CSIPanel getPanelFormaPagamento() {
        if (ivjPanelFormaPagamento == null) {
            try {
                ivjPanelFormaPagamento = new CSIPanel();
                ivjPanelFormaPagamento.setName("PanelFormaPagamento");
                ivjPanelFormaPagamento.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsSPTbFormasPagamento = new java.awt.GridBagConstraints();
                constraintsSPTbFormasPagamento.gridx = 0;
                constraintsSPTbFormasPagamento.gridy = 1;
                constraintsSPTbFormasPagamento.gridwidth = 2;
                constraintsSPTbFormasPagamento.fill = java.awt.GridBagConstraints.BOTH;
                constraintsSPTbFormasPagamento.weightx = 1.0;
                constraintsSPTbFormasPagamento.weighty = 1.0;
                constraintsSPTbFormasPagamento.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelFormaPagamento().add(getSPTbFormasPagamento(), constraintsSPTbFormasPagamento);

                java.awt.GridBagConstraints constraintsBtnProcessa = new java.awt.GridBagConstraints();
                constraintsBtnProcessa.gridx = 0;
                constraintsBtnProcessa.gridy = 2;
                constraintsBtnProcessa.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBtnProcessa.weightx = 1.0;
                constraintsBtnProcessa.insets = new java.awt.Insets(6, 6, 6, 6);
                getPanelFormaPagamento().add(getBtnProcessa(), constraintsBtnProcessa);

                java.awt.GridBagConstraints constraintsBtnLimpa = new java.awt.GridBagConstraints();
                constraintsBtnLimpa.gridx = 1;
                constraintsBtnLimpa.gridy = 2;
                constraintsBtnLimpa.insets = new java.awt.Insets(6, 6, 6, 6);
                getPanelFormaPagamento().add(getBtnLimpa(), constraintsBtnLimpa);

                java.awt.GridBagConstraints constraintsPnFormas = new java.awt.GridBagConstraints();
                constraintsPnFormas.gridx = 0;
                constraintsPnFormas.gridy = 0;
                constraintsPnFormas.gridwidth = 2;
                constraintsPnFormas.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnFormas.weightx = 1.0;
                getPanelFormaPagamento().add(getPnFormas(), constraintsPnFormas);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPanelFormaPagamento;
    }

    /**
     * The forms panel and the order summary sit side by side in row 0, the product and warranty
     * tabs fill row 1, and the totals strip takes row 2 across both columns.
     */
    private CSIPanel getPanelPrincipal() {
        if (ivjPanelPrincipal == null) {
            try {
                ivjPanelPrincipal = new CSIPanel();
                ivjPanelPrincipal.setName("PanelPrincipal");
                ivjPanelPrincipal.setBorder(new javax.swing.border.EtchedBorder());
                ivjPanelPrincipal.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsPanelFormaPagamento = new java.awt.GridBagConstraints();
                constraintsPanelFormaPagamento.gridx = 0;
                constraintsPanelFormaPagamento.gridy = 0;
                constraintsPanelFormaPagamento.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPanelFormaPagamento.weightx = 1.0;
                constraintsPanelFormaPagamento.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelPrincipal().add(getPanelFormaPagamento(), constraintsPanelFormaPagamento);

                java.awt.GridBagConstraints constraintsPanelAcompanhamentos = new java.awt.GridBagConstraints();
                constraintsPanelAcompanhamentos.gridx = 1;
                constraintsPanelAcompanhamentos.gridy = 0;
                constraintsPanelAcompanhamentos.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPanelAcompanhamentos.weightx = 1.0;
                constraintsPanelAcompanhamentos.weighty = 1.0;
                constraintsPanelAcompanhamentos.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelPrincipal().add(getPanelAcompanhamentos(), constraintsPanelAcompanhamentos);

                java.awt.GridBagConstraints constraintsPnTotalVenda = new java.awt.GridBagConstraints();
                constraintsPnTotalVenda.gridx = 0;
                constraintsPnTotalVenda.gridy = 2;
                constraintsPnTotalVenda.gridwidth = 2;
                constraintsPnTotalVenda.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnTotalVenda.insets = new java.awt.Insets(6, 6, 0, 6);
                getPanelPrincipal().add(getPnTotalVenda(), constraintsPnTotalVenda);

                java.awt.GridBagConstraints constraintsPainelItensPedido = new java.awt.GridBagConstraints();
                constraintsPainelItensPedido.gridx = 0;
                constraintsPainelItensPedido.gridy = 1;
                constraintsPainelItensPedido.gridwidth = 2;
                constraintsPainelItensPedido.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPainelItensPedido.weightx = 1.0;
                constraintsPainelItensPedido.weighty = 1.0;
                constraintsPainelItensPedido.insets = new java.awt.Insets(6, 6, 6, 6);
                getPanelPrincipal().add(getPainelItensPedido(), constraintsPainelItensPedido);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPanelPrincipal;
    }

    /**
     * The empty filler panel at gridx 0 takes all horizontal slack, which pushes Ok, Ajuda and
     * Cancelar to the right edge.
     */
    private CSIPanel getPnBotoes() {
        if (ivjPnBotoes == null) {
            try {
                ivjPnBotoes = new CSIPanel();
                ivjPnBotoes.setName("PnBotoes");
                ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
                constraintsBtnOk.gridx = 1;
                constraintsBtnOk.gridy = 0;
                constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBtnOk.insets = new java.awt.Insets(6, 0, 6, 6);
                getPnBotoes().add(getBtnOk(), constraintsBtnOk);

                java.awt.GridBagConstraints constraintsBtnAjuda = new java.awt.GridBagConstraints();
                constraintsBtnAjuda.gridx = 2;
                constraintsBtnAjuda.gridy = 0;
                constraintsBtnAjuda.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBtnAjuda.insets = new java.awt.Insets(6, 6, 6, 6);
                getPnBotoes().add(getBtnAjuda(), constraintsBtnAjuda);

                java.awt.GridBagConstraints constraintsBtnCancelar = new java.awt.GridBagConstraints();
                constraintsBtnCancelar.gridx = 3;
                constraintsBtnCancelar.gridy = 0;
                constraintsBtnCancelar.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBtnCancelar.insets = new java.awt.Insets(6, 6, 6, 12);
                getPnBotoes().add(getBtnCancelar(), constraintsBtnCancelar);

                java.awt.GridBagConstraints constraintsPnJustToFill2 = new java.awt.GridBagConstraints();
                constraintsPnJustToFill2.gridx = 0;
                constraintsPnJustToFill2.gridy = 0;
                constraintsPnJustToFill2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnJustToFill2.weightx = 1.0;
                constraintsPnJustToFill2.weighty = 1.0;
                getPnBotoes().add(getPnJustToFill2(), constraintsPnJustToFill2);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnBotoes;
    }

    /**
     * The combo takes the free width through weightx, and the value field keeps its own size.
     */
    private CSIPanel getPnFormas() {
        if (ivjPnFormas == null) {
            try {
                ivjPnFormas = new CSIPanel();
                ivjPnFormas.setName("PnFormas");
                ivjPnFormas.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsComboFormas = new java.awt.GridBagConstraints();
                constraintsComboFormas.gridx = 1;
                constraintsComboFormas.gridy = 1;
                constraintsComboFormas.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsComboFormas.anchor = java.awt.GridBagConstraints.WEST;
                constraintsComboFormas.weightx = 1.0;
                constraintsComboFormas.insets = new java.awt.Insets(0, 6, 0, 6);
                getPnFormas().add(getComboFormas(), constraintsComboFormas);

                java.awt.GridBagConstraints constraintsTfValorFormas = new java.awt.GridBagConstraints();
                constraintsTfValorFormas.gridx = 2;
                constraintsTfValorFormas.gridy = 1;
                constraintsTfValorFormas.insets = new java.awt.Insets(0, 0, 0, 6);
                getPnFormas().add(getTfValorFormas(), constraintsTfValorFormas);

                java.awt.GridBagConstraints constraintsBtnConfirma = new java.awt.GridBagConstraints();
                constraintsBtnConfirma.gridx = 3;
                constraintsBtnConfirma.gridy = 1;
                constraintsBtnConfirma.fill = java.awt.GridBagConstraints.BOTH;
                constraintsBtnConfirma.anchor = java.awt.GridBagConstraints.WEST;
                constraintsBtnConfirma.weightx = 1.0;
                constraintsBtnConfirma.insets = new java.awt.Insets(0, 0, 0, 6);
                getPnFormas().add(getBtnConfirma(), constraintsBtnConfirma);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnFormas;
    }

    private CSIPanel getPnJustToFill2() {
        if (ivjPnJustToFill2 == null) {
            try {
                ivjPnJustToFill2 = new CSIPanel();
                ivjPnJustToFill2.setName("PnJustToFill2");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnJustToFill2;
    }

    private CSIPanel getPntotalGarantias() {
        if (ivjPntotalGarantias == null) {
            try {
                ivjPntotalGarantias = new CSIPanel();
                ivjPntotalGarantias.setName("PntotalGarantias");
                ivjPntotalGarantias.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelTotalGarantias = new java.awt.GridBagConstraints();
                constraintsLabelTotalGarantias.gridx = 0;
                constraintsLabelTotalGarantias.gridy = 0;
                constraintsLabelTotalGarantias.insets = new java.awt.Insets(4, 4, 4, 4);
                getPntotalGarantias().add(getLabelTotalGarantias(), constraintsLabelTotalGarantias);

                java.awt.GridBagConstraints constraintsLabelTotalGarantiasID = new java.awt.GridBagConstraints();
                constraintsLabelTotalGarantiasID.gridx = 1;
                constraintsLabelTotalGarantiasID.gridy = 0;
                constraintsLabelTotalGarantiasID.insets = new java.awt.Insets(4, 4, 4, 4);
                getPntotalGarantias().add(getLabelTotalGarantiasID(), constraintsLabelTotalGarantiasID);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPntotalGarantias;
    }

    private CSIPanel getPntotalProduto() {
        if (ivjPntotalProduto == null) {
            try {
                ivjPntotalProduto = new CSIPanel();
                ivjPntotalProduto.setName("PntotalProduto");
                ivjPntotalProduto.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelTotalProdutos = new java.awt.GridBagConstraints();
                constraintsLabelTotalProdutos.gridx = 1;
                constraintsLabelTotalProdutos.gridy = 1;
                constraintsLabelTotalProdutos.insets = new java.awt.Insets(6, 6, 6, 6);
                getPntotalProduto().add(getLabelTotalProdutos(), constraintsLabelTotalProdutos);

                java.awt.GridBagConstraints constraintsLabeltotalProdutosID = new java.awt.GridBagConstraints();
                constraintsLabeltotalProdutosID.gridx = 2;
                constraintsLabeltotalProdutosID.gridy = 1;
                constraintsLabeltotalProdutosID.insets = new java.awt.Insets(6, 6, 6, 6);
                getPntotalProduto().add(getLabeltotalProdutosID(), constraintsLabeltotalProdutosID);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPntotalProduto;
    }

    /**
     * Cells are placed by gridx and not by the order of the add calls: 0 and 1 sale total, 2 and 3
     * amount to receive, 4 and 5 order discount, 6 and 7 plan discount, 8 and 9 final total.
     */
    private CSIPanel getPnTotalVenda() {
        if (ivjPnTotalVenda == null) {
            try {
                ivjPnTotalVenda = new CSIPanel();
                ivjPnTotalVenda.setName("PnTotalVenda");
                ivjPnTotalVenda.setPreferredSize(new java.awt.Dimension(225, 25));
                ivjPnTotalVenda.setLayout(new java.awt.GridBagLayout());
                ivjPnTotalVenda.setMinimumSize(new java.awt.Dimension(225, 25));

                java.awt.GridBagConstraints constraintsLabelTotalVenda = new java.awt.GridBagConstraints();
                constraintsLabelTotalVenda.gridx = 1;
                constraintsLabelTotalVenda.gridy = 0;
                constraintsLabelTotalVenda.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelTotalVenda.insets = new java.awt.Insets(0, 4, 0, 0);
                getPnTotalVenda().add(getLabelTotalVenda(), constraintsLabelTotalVenda);

                java.awt.GridBagConstraints constraintsLabelTotal = new java.awt.GridBagConstraints();
                constraintsLabelTotal.gridx = 0;
                constraintsLabelTotal.gridy = 0;
                constraintsLabelTotal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelTotal.insets = new java.awt.Insets(0, 12, 0, 0);
                getPnTotalVenda().add(getLabelTotal(), constraintsLabelTotal);

                java.awt.GridBagConstraints constraintsTfDescPedido = new java.awt.GridBagConstraints();
                constraintsTfDescPedido.gridx = 5;
                constraintsTfDescPedido.gridy = 0;
                constraintsTfDescPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsTfDescPedido.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTfDescPedido.insets = new java.awt.Insets(0, 4, 0, 0);
                getPnTotalVenda().add(getTfDescPedido(), constraintsTfDescPedido);

                java.awt.GridBagConstraints constraintsLabelTotalVendaDesconto = new java.awt.GridBagConstraints();
                constraintsLabelTotalVendaDesconto.gridx = 9;
                constraintsLabelTotalVendaDesconto.gridy = 0;
                constraintsLabelTotalVendaDesconto.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLabelTotalVendaDesconto.insets = new java.awt.Insets(0, 4, 0, 0);
                getPnTotalVenda().add(getLabelTotalVendaDesconto(), constraintsLabelTotalVendaDesconto);

                java.awt.GridBagConstraints constraintsLabelDescontoPedido = new java.awt.GridBagConstraints();
                constraintsLabelDescontoPedido.gridx = 4;
                constraintsLabelDescontoPedido.gridy = 0;
                constraintsLabelDescontoPedido.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLabelDescontoPedido.insets = new java.awt.Insets(0, 6, 0, 0);
                getPnTotalVenda().add(getLabelDescontoPedido(), constraintsLabelDescontoPedido);

                java.awt.GridBagConstraints constraintsLabelDescPlano = new GridBagConstraints();
                constraintsLabelDescPlano.gridx = 6;
                constraintsLabelDescPlano.gridy = 0;
                constraintsLabelDescPlano.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLabelDescPlano.insets = new java.awt.Insets(0, 6, 0, 0);
                getPnTotalVenda().add(getLabelDescPlano(), constraintsLabelDescPlano);

                java.awt.GridBagConstraints constraintsTfDescPlano = new GridBagConstraints();
                constraintsTfDescPlano.gridx = 7;
                constraintsTfDescPlano.gridy = 0;
                constraintsTfDescPlano.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsTfDescPlano.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTfDescPlano.insets = new java.awt.Insets(0, 4, 0, 0);
                getPnTotalVenda().add(getTfDescPlano(), constraintsTfDescPlano);

                java.awt.GridBagConstraints constraintsLabelTotalFinal = new GridBagConstraints();
                constraintsLabelTotalFinal.gridx = 8;
                constraintsLabelTotalFinal.gridy = 0;
                constraintsLabelTotalFinal.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLabelTotalFinal.insets = new java.awt.Insets(0, 6, 0, 0);
                getPnTotalVenda().add(getLabelTotalFinal(), constraintsLabelTotalFinal);

                java.awt.GridBagConstraints constraintsLabelTotalReceber = new java.awt.GridBagConstraints();
                constraintsLabelTotalReceber.gridx = 2;
                constraintsLabelTotalReceber.gridy = 0;
                constraintsLabelTotalReceber.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelTotalReceber.insets = new java.awt.Insets(0, 6, 0, 0);
                getPnTotalVenda().add(getLabelTotalReceber(), constraintsLabelTotalReceber);

                java.awt.GridBagConstraints constraintsLabelValorReceber = new java.awt.GridBagConstraints();
                constraintsLabelValorReceber.gridx = 3;
                constraintsLabelValorReceber.gridy = 0;
                constraintsLabelValorReceber.insets = new java.awt.Insets(0, 4, 0, 0);
                getPnTotalVenda().add(getLabelValorReceber(), constraintsLabelValorReceber);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnTotalVenda;
    }

    /**
     * Retorna a interface de saída de dados da tela de formas de pagamento.
     */
    public SaidaTelaFormasPagamento getSaidaDados() {
        // Casts the output interface kept by the superclass; a screen built with another type
        // fails here with a ClassCastException.
        return (SaidaTelaFormasPagamento)getIntSaida();
    }

    /**
     * Retorna o scroll da tabela de produtos.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScroll() {
        // getTabelaProdutos calls getScroll again to set the column header. That works only
        // because the field is assigned before setViewportView, so the nested call returns this
        // scroll pane instead of creating another one.
        if (ivjScroll == null) {
            try {
                ivjScroll = new JScrollPane();
                ivjScroll.setName("Scroll");
                ivjScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                getScroll().setViewportView(getTabelaProdutos());
            }
            catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return ivjScroll;
    }

    /**
     * Retorna o scroll da tabela de garantias.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSPProdutos1() {
        // A 0x0 preferred size means the pane asks for no room of its own and gets only the extra
        // space its weights give it in the warranty page. It follows the same create-then-nest
        // order as getScroll.
        if (ivjSPProdutos1 == null) {
            try {
                ivjSPProdutos1 = new JScrollPane();
                ivjSPProdutos1.setName("SPProdutos1");
                ivjSPProdutos1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjSPProdutos1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                ivjSPProdutos1.setMaximumSize(new java.awt.Dimension(0, 0));
                ivjSPProdutos1.setPreferredSize(new java.awt.Dimension(0, 0));
                ivjSPProdutos1.setMinimumSize(new java.awt.Dimension(0, 0));
                getSPProdutos1().setViewportView(getTabelaGarantias());
            }
            catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return ivjSPProdutos1;
    }

    private JScrollPane getSPTbFormasPagamento() {
        if (ivjSPTbFormasPagamento == null) {
            try {
                ivjSPTbFormasPagamento = new javax.swing.JScrollPane();
                ivjSPTbFormasPagamento.setName("SPTbFormasPagamento");
                ivjSPTbFormasPagamento.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjSPTbFormasPagamento.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                ivjSPTbFormasPagamento.setPreferredSize(new java.awt.Dimension(250, 200));
                ivjSPTbFormasPagamento.setMinimumSize(new java.awt.Dimension(250, 50));
                getSPTbFormasPagamento().setViewportView(getTbFormasPagamento());
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSPTbFormasPagamento;
    }

    private CSIStatusToolBar getStatusBar() {
        if (ivjStatusBar == null) {
            try {
                ivjStatusBar = new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
                ivjStatusBar.setName("StatusBar");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusBar;
    }

    /**
     * The table header is placed in the scroll pane's column header explicitly, and backing store
     * is enabled on the viewport.
     */
    private CSITable getTabelaGarantias() {
        if (ivjTabelaGarantias == null) {
            try {
                ivjTabelaGarantias = new CSITable();
                ivjTabelaGarantias.setName("TabelaGarantias");
                getSPProdutos1().setColumnHeaderView(ivjTabelaGarantias.getTableHeader());
                getSPProdutos1().getViewport().setBackingStoreEnabled(true);
                ivjTabelaGarantias.setBounds(0, 0, 200, 200);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTabelaGarantias;
    }

    private CSITable getTabelaProdutos() {
        if (ivjTabelaProdutos == null) {
            try {
                ivjTabelaProdutos = new CSITable();
                ivjTabelaProdutos.setName("TabelaProdutos");
                getScroll().setColumnHeaderView(ivjTabelaProdutos.getTableHeader());
                getScroll().getViewport().setBackingStoreEnabled(true);
                ivjTabelaProdutos.setBounds(0, 0, 200, 200);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTabelaProdutos;
    }

    /**
     * The forms table gets its columns, model and TableFormasHandler in inicializaTabelaForma, not
     * here.
     */
    private CSITable getTbFormasPagamento() {
        if (ivjTbFormasPagamento == null) {
            try {
                ivjTbFormasPagamento = new com.fensaro.services.gui.browser.CSITable();
                ivjTbFormasPagamento.setName("TbFormasPagamento");

                getSPTbFormasPagamento().setColumnHeaderView(ivjTbFormasPagamento.getTableHeader());
                getSPTbFormasPagamento().getViewport().setBackingStoreEnabled(true);
                ivjTbFormasPagamento.setBounds(0, 0, 200, 200);
            }

            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTbFormasPagamento;
    }

    /**
     * Display-only percentage limited to 0 to 100 with two digits before and two after the decimal
     * point; inicializaControlesGraficos writes the discount into it.
     */
    private CSIPercent getTfDescPedido() {
        if (ivjTfDescPedido == null) {
            try {
                ivjTfDescPedido = new CSIPercent();
                ivjTfDescPedido.setName("TfDescPedido");
                ivjTfDescPedido.setDigitsBeforeDP(2);
                ivjTfDescPedido.setMaxValue(100.0);
                ivjTfDescPedido.setMinValue(0.0);
                ivjTfDescPedido.seteditable(false);
                ivjTfDescPedido.setDigitsAfterDP(2);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfDescPedido;
    }

    private CSIPercent getTfDescPlano() {
        if (ivjTfDescPlano == null) {
            try {
                ivjTfDescPlano = new CSIPercent();
                ivjTfDescPlano.setName("TfDescPlano");
                ivjTfDescPlano.setDigitsBeforeDP(2);
                ivjTfDescPlano.setMaxValue(100.0);
                ivjTfDescPlano.setMinValue(0.0);
                ivjTfDescPlano.seteditable(false);
                ivjTfDescPlano.setDigitsAfterDP(2);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfDescPlano;
    }

    /**
     * Amount field read by Confirma and Processa. It is preset to the plan value and enabled only
     * when isMultiplas is true.
     */
    private CSIMoney getTfValorFormas() {
        if (ivjTfValorFormas == null) {
            try {
                ivjTfValorFormas = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjTfValorFormas.setName("TfValorFormas");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfValorFormas;
    }

    /**
     * Retorna o valorTotalFormas para as formas de pagamento
     *
     * @return com.fensaro.util.CSIBigDecimal
     */
    private CSIBigDecimal getValorTotalFormas() {
        return valorTotalFormas;
    }

    /**
     * @return java.lang.Object
     * @param row int
     * @param column int
     */
    public Object getValueAt(int row, int column) {
        // The outer class's table hooks are inert: getValueAt returns null and the matching use
        // flag is false. The behaviour actually installed on the forms table is
        // TableFormasHandler.
        return null;
    }

    /**
     * Screen exceptions are passed on as they are. Anything else, such as a runtime error caught
     * by a connEtoC wrapper, is wrapped in ExcecaoTelaAbend with MSG_ERR_GRAVE and the original as
     * cause, so trataExcecao always receives an ExcecaoTelaGenerica.
     */
    private void handleException(Throwable exception) {
        CSIDebug.println(exception);
        ExcecaoTelaGenerica e;

        if (!(exception instanceof ExcecaoTelaGenerica))
            e = new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception);
        else
            e = (ExcecaoTelaGenerica)exception;

        trataExcecao(e, 2);
    }

    /**
     * Calling the getters here creates the frame and the six buttons on construction. Each one
     * gets this object as its single listener, and actionPerformed then routes by source.
     */
    private void initConnections() throws java.lang.Exception {
        getFormaPagamentoFrame().addWindowListener(this);
        getBtnAjuda().addActionListener(this);
        getBtnCancelar().addActionListener(this);
        getBtnOk().addActionListener(this);
        getBtnProcessa().addActionListener(this);
        getBtnLimpa().addActionListener(this);
        getBtnConfirma().addActionListener(this);
    }

    /**
     *  Método Inicializa Barra de Ferramentas.
     */
    private void inicializaBarraDeFerramentas() {
        // Adds tools 0 to 4 to the status toolbar configuration. A rejected tool is reported, but
        // addBarraFeramentas still runs with whatever was added.
        AVStatusToolBarConfig config = new AVStatusToolBarConfig();
        try {
            config.addFerramenta(0);
            config.addFerramenta(1);
            config.addFerramenta(2);
            config.addFerramenta(3);
            config.addFerramenta(4);
        }
        catch (ExcecaoDadoInvalido e) {
            e.printStackTrace();
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
        }
        addBarraFeramentas(config);
    }

    /**
     * Preenche os controles da tela com os dados do pedido e do plano corrente
     */
    public void inicializaControlesGraficos() {
        // Fills the screen from the input interface. The order matters: the processing forms and
        // valorTotalFormas are reset, labels are filled, products and forms are loaded, and
        // totals, discounts and valorAReceber are derived. A missing order or plan is reported,
        // but the method keeps going. It uses modeloFormas, so inicializaInternacionalizacao must
        // have run first.
        try {
            CSIDebug.println("TelaFormasPagamento: inicContrGraficos()");
            if (getEntradaDados().getAV().getPedido() == null)
                trataExcecao(new ExcecaoTelaAbend(FPAGAMENTO_MSG_ERR_PEDIDO_INEXISTENTE, "005"), 2);
            if (getEntradaDados().getAV().getPlanoCorrente() == null)
                trataExcecao(new ExcecaoTelaAbend(FPAGAMENTO_MSG_ERR_PLANO_INEXISTENTE, "005"), 2);

            // Starts with an empty form list in the processing configuration, so nothing left from
            // an earlier visit is sent along with later Processa or Ok calls.
            getEntradaDados().getAV().getConfigProc().limparFormas();
            setValorTotalFormas(CSIBigDecimal.ZERO);
            getLabelClienteID().setText(getEntradaDados().getNomeCliente());
            getLabelVendedorID().setText(getEntradaDados().getNomeVendedor());
            getLabelPedidoID().setText(getEntradaDados().getCodigoPedidoAtual());
            getLabelDataID().setText(getEntradaDados().getDataVenda());

            carregarTabelaProdutos();
            carregarTabelaFormaPagamento();

            String simbolo = getEntradaDados().getMoeda().getSimbolo();
            String totalProdutos = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(getEntradaDados().getTotalProdutos());
            getLabeltotalProdutosID().setText(simbolo + " " + totalProdutos);

            String total = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(getEntradaDados().getTotalPedido());
            getLabelTotalVenda().setText(simbolo + " " + total);

            // For sales of type 2 the order discount field shows zero; any other type shows
            // getDescontoPedido.
            if (getEntradaDados().getAV().getTipoVenda() == 2)
                getTfDescPedido().setValor(CSIBigDecimal.ZERO);
            else
                getTfDescPedido().setValor(getEntradaDados().getDescontoPedido());

            getTfDescPlano().setValor(getEntradaDados().getDescontoPlano());

            // The plan value after discounts is formatted once and shown both as the discounted
            // total and as the initial amount to receive.
            String totalDesc = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(getEntradaDados().getValorPorPlano());
            getLabelTotalVendaDesconto().setText(simbolo + " " + totalDesc);
            getLabelValorReceber().setText(simbolo + " " + totalDesc);

            // valorAReceber is parsed back from the formatted text, so it starts at exactly the
            // figure shown. If numeroToString shows two decimals, a plan value with more decimals
            // becomes the two-decimal figure seen in the label.
            valorAReceber = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().stringInternacionalizadoToNumero(totalDesc);

            CSIDebug.println("TelaForma:inicializaControles::valorAReceber -> " + valorAReceber);

            // With a single form the value field is disabled, but it is still preset below with
            // the whole plan value, so Confirma assigns the full amount.
            if (!getEntradaDados().isMultiplas())
                getTfValorFormas().setEnabled(false);
            else
                getTfValorFormas().setEnabled(true);

            getTfValorFormas().setValor(getEntradaDados().getValorPorPlano());
            getPainelItensPedido().setSelectedIndex(0);
            // Disabled until the user selects a row; TableFormasHandler.valueChanged enables them.
            getBtnProcessa().setEnabled(false);
            getBtnLimpa().setEnabled(false);
        }
        catch (ExcecaoTelaGenerica e) {
            handleException(e);
        }
    }

    /**
     * Método implementado por todas as classes derivadas da classe CSITela que tenham constantes a serem
     * atualizadas na interface gráfica.
     * Este método deve encamihar todas as mensagens.
     */
    public void inicializaInternacionalizacao() {
        // Loads every text and then builds the tables and the toolbar. A missing constant from any
        // lookup jumps to the catch, which skips the rest of the method, including the creation of
        // modeloFormas.
        try {

            CSIDebug.println("TelaFormasPagamento: inicializaInternacionalizacao()");
            this.getFramePrincipal().setTitle(getConstantes().busca(FPAGAMENTO_TIT_JANELA));

            getLabelCliente().setText(getConstantes().busca(TSP_LA_CLIENTE));
            getLabelVendedor().setText(getConstantes().busca(TSP_LA_VENDEDOR));
            getLabelPedido().setText(getConstantes().busca(TSP_LA_PEDIDO));

            getPanelFormaPagamento().setBorder(new javax.swing.border.TitledBorder(getConstantes().busca(FPAGAMENTO_LA_FORMA)));
            CSIDebug.println("TelaFormasPagamento: inicializaInternacionalizacao() ...1");
            getPanelAcompanhamentos().setBorder(new javax.swing.border.TitledBorder(getConstantes().busca(FPAGAMENTO_LA_ACOMPANHAMENTOS)));
            getLabelTotal().setText(getConstantes().busca(TSP_LA_TOTAL_VENDA));

            getPainelItensPedido().setTitleAt(0, getConstantes().busca(FPAGAMENTO_LB_PRODUTOS));
            getPainelItensPedido().setTitleAt(1, getConstantes().busca(FPAGAMENTO_LB_GARANTIAS));

            getLabelTotalGarantias().setText(getConstantes().busca(FPAGAMENTO_LB_TOTAL_GARANTIAS));
            getLabelTotalProdutos().setText(getConstantes().busca(FPAGAMENTO_LB_TOTAL_PRODUTOS));

            getLabelDescontoPedido().setText(getConstantes().busca(FPAGAMENTO_LA_DESC_PEDIDO));
            getLabelDescPlano().setText(getConstantes().busca(FPAGAMENTO_LA_DESC_PLANO));
            getLabelTotalReceber().setText(getConstantes().busca(FPAGAMENTO_LA_TOTAL_RECEBER));

            // lbSim and lbNao must be set before inicializaTabelaForma runs below, because
            // ModeloRecebimentos receives them when it is constructed.
            setLBtnSim(getConstantes().busca("LA_BT_SIM"));
            setLBtnNao(getConstantes().busca("LA_BT_NAO"));
            setLbSim(getConstantes().busca(FPAGAMENTO_LA_SIM));
            setLbNao(getConstantes().busca(FPAGAMENTO_LA_NAO));
            setMsgProcessaForma(getConstantes().busca(FPAGAMENTO_MSG_PERGUNTA_PROXIMA_FORMA));
            setMsgLimpaProcessamento(getConstantes().busca(FPAGAMENTO_MSG_PERGUNTA_LIMPAR_FORMA));
            setMsgErroValorFormas(getConstantes().busca(FPAGAMENTO_MSG_PERGUNTA_ERRO_VALOR));
            setMsgErroFormaJaProcessada(getConstantes().busca(FPAGAMENTO_MSG_PERGUNTA_ERRO_FORMA));

            getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
            getBtnCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
            getBtnAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
            getBtnProcessa().setText(getConstantes().busca(FPAGAMENTO_LA_BT_PROCESSA));
            getBtnLimpa().setText(getConstantes().busca(FPAGAMENTO_LA_BT_LIMPA));
            getBtnConfirma().setText(getConstantes().busca(FPAGAMENTO_LA_BT_CONFIRMA));

            // Each tooltip shows its text followed by the command key name in angle brackets, for
            // example "Confirmar <F5>" if those were the looked-up texts.
            getBtnConfirma().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_CONFIRMA) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_CONFIRMA) + ">");
            getBtnOk().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_OK) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_OK) + ">");
            getBtnCancelar().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_CANC) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_CANC) + ">");
            getBtnAjuda().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_AJUD) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_AJUD) + ">");
            getBtnProcessa().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_PROCESSA) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_PROCESSA) + ">");
            getBtnLimpa().setToolTipText(getConstantes().busca(FPAGAMENTO_TT_LIMPA) + " <" + getConstantes().busca(FPAGAMENTO_TC_EV_LIMPA) + ">");

            // Tables are built after all texts have been stored, since their titles and the forms
            // model depend on them.
            inicializaTabelaForma();
            inicializaTabelaProdutos();
            inicializaTabelaGarantia();

            inicializaBarraDeFerramentas();

            CSIDebug.println("TelaFormasPagamento: inicializaInternacionalizacao() fim");
        }
        catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("TelaFormasPagamento: inicializaInternacionalizacao->Erro no carregamento das constantes");
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
        }

    }

    /**
     * Incializa tabela de Forma de Pagamento
     */
    private void inicializaTabelaForma() throws ExcecaoObjetoInexistente {
        // Builds the three forms columns (name, value with the configured default currency symbol,
        // processed flag), creates modeloFormas with those titles and the Sim/Não texts, and
        // installs TableFormasHandler. Each TableColumn gets model index i, so column i shows
        // model column i. The catch only rethrows, so a lookup failure reaches
        // inicializaInternacionalizacao.
        CSIDebug.println("TelaFormasPagamento: inicializaTabelaForma()");
        try {
            TIT_COLUNAS_FORMA.addElement(getConstantes().busca(FPAGAMENTO_GRID_FORMA_TIT_NOME));
            TIT_COLUNAS_FORMA.addElement(getConstantes().busca(FPAGAMENTO_GRID_FORMA_TIT_DESCRICAO) + " (" + getEntradaDados().getAV().getConfiguracao().getMoedaPadrao().getSimbolo() + ")");
            TIT_COLUNAS_FORMA.addElement(getConstantes().busca(FPAGAMENTO_GRID_FORMA_TIT_PROC));
        }
        catch (ExcecaoObjetoInexistente e) {
            throw e;
        }
        int numColunas = TIT_COLUNAS_FORMA.size();
        TableColumn[] colunas = new TableColumn[numColunas];
        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String)TIT_COLUNAS_FORMA.elementAt(i));
            getTbFormasPagamento().addColumn(colunas[i]);
        }
        Vector LINHAS = new Vector();

        // The formatting parameters come from the configuration cast to ConfComponente, and the
        // model uses them to format its values.
        ParametrosInternacionalizacao param = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getAV().getConfAV()).getParametroInternacionalizacao();
        modeloFormas = new ModeloRecebimentos(TIT_COLUNAS_FORMA, param, getLbSim(), getLbNao());
        getTbFormasPagamento().setModel(modeloFormas);
        getTbFormasPagamento().setRowSelectionAllowed(true);
        getTbFormasPagamento().setBehavior(new TableFormasHandler());

        CSIDebug.println("TelaFormasPagamento: inicializaTabelaForma() fim");
    }

    /**
     * Incializa Tabela de Garantia
     */
    private void inicializaTabelaGarantia() throws ExcecaoObjetoInexistente {

        // Six warranty columns, the third being months. Price and discounted value get "(symbol)"
        // with no space, using getMoeda, whereas the product titles use " (symbol)" with the
        // configuration's default currency.
        try {
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_CODIGO));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_DESCRICAO));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_GARANTIA_QTDE_MESES));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_PRECO) + "(" + getEntradaDados().getMoeda().getSimbolo() + ")");
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_DESCONTO));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_VALORDESC) + "(" + getEntradaDados().getMoeda().getSimbolo() + ")");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw e;
        }

        int numColunas = TIT_COLUNAS_GARANTIAS.size();
        TableColumn[] colunas = new TableColumn[numColunas];
        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String)TIT_COLUNAS_GARANTIAS.elementAt(i));
            getTabelaGarantias().addColumn(colunas[i]);
        }
        Vector LINHAS = new Vector();
        // The model starts with no rows and uses the title vector as column identifiers.
        getTabelaGarantias().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_GARANTIAS));
        getTabelaGarantias().setRowSelectionAllowed(true);

        // Every column is sized to fit its header and then locked against resizing by the user.
        for (int i = 0; i < getTabelaGarantias().getColumnCount(); i++) {
            getTabelaGarantias().getColumnModel().getColumn(i).sizeWidthToFit();
            getTabelaGarantias().getColumnModel().getColumn(i).setResizable(false);
        }

        getTabelaGarantias().alinharColuna(0, 0);
        getTabelaGarantias().alinharColuna(1, 0);
        getTabelaGarantias().alinharColuna(2, 2);
        getTabelaGarantias().alinharColuna(3, 2);
        getTabelaGarantias().alinharColuna(4, 2);
        getTabelaGarantias().alinharColuna(5, 2);
    }

    /**
     * Incializa Tabela de Produtos
     */
    private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente {

        // Six product columns matching the six cells that carregarTabelaProdutos copies per row;
        // price and discounted value carry the default currency symbol.
        try {
            String simboloMoeda = " (" + getEntradaDados().getAV().getConfiguracao().getMoedaPadrao().getSimbolo() + ")";
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_CODIGO));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_DESCRICAO));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_QTDE));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_PRECO) + simboloMoeda);
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_DESCONTO));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(FPAGAMENTO_GRID_PROD_TIT_VALORDESC) + simboloMoeda);

        }
        catch (ExcecaoObjetoInexistente e) {
            throw e;
        }

        int numColunas = TIT_COLUNAS_PRODUTOS.size();
        TableColumn[] colunas = new TableColumn[numColunas];

        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String)TIT_COLUNAS_PRODUTOS.elementAt(i));
            getTabelaProdutos().addColumn(colunas[i]);
        }

        Vector LINHAS = new Vector();
        DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS_PRODUTOS);
        getTabelaProdutos().setModel(modelo);
        getTabelaProdutos().setRowSelectionAllowed(true);

        getTabelaProdutos().alinharColuna(0, 0);
        getTabelaProdutos().alinharColuna(1, 0);
        getTabelaProdutos().alinharColuna(2, 2);
        getTabelaProdutos().alinharColuna(3, 2);
        getTabelaProdutos().alinharColuna(4, 2);
        getTabelaProdutos().alinharColuna(5, 2);

    }

    /**
     * Registra os listeners de eventos da tela.
     */
    private void initialize() {
        // Called by both constructors; a failure while wiring listeners is shown through
        // handleException instead of failing construction.
        try {
            initConnections();
        }

        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Retorna um valor internacionalizado de acordo com os parametros internacionais
     * CSIBigDecimal valor qualquer do produto
     * @return String
     */
    public String internacionalizacao(CSIBigDecimal valor) {
        // Formats a value with the configuration's internationalization parameters; every amount
        // label update in this class goes through it.
        String valorString = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(valor);
        return valorString;
    }

    /**
     * Executa o método de click do botão cancelar
     * diretamente
     */
    public void invocaCancela() {
        // Same path as the Cancel button, but it skips the connEtoC wrapper, so exceptions reach
        // the caller.
        this.clickCancela();
    }

    /**
     * @return boolean
     * @param row int
     * @param column int
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Retira o processamento do valor referente a a forma
     * para o botao limpa
     */
    private void limparProcessamentos(String idForma) {
        // Clears the form's processing in the input interface and then recomputes every row from
        // the remaining payments. Because of that recomputation, callers read a row's value before
        // calling this method.
        try {
            getEntradaDados().limparProcessamentos(idForma);
            atualizarRecebimentos();
        }
        catch (ExcecaoTelaGenerica e) {
            this.trataExcecao(e, 2);
        }
    }

    /**
     * Retira todos os processamentos de formas
     * para o botao limpa
     */
    private void limparTodosProcessamentos() {
        // Clears all processing and empties the model rows; valorAReceber, the combo and
        // valorTotalFormas are left as they were.
        getEntradaDados().limparTodosProcessamentos();
        modeloFormas.limpar();
    }

    public static void main(java.lang.String[] args) {
    }

    /**
     * Converte o valor para texto internacionalizado; se a conversão arredondar para cima,
     * retorna o valor arredondado menos 0,01
     * CSIBigDecimal valor qualquer
     * @return String
     */
    public String normalizarInternacionalizacao(CSIBigDecimal valor) {
        // Formats the value and parses it back; if formatting rounded up, it formats the rounded
        // value minus 0,01 instead. Example: if 10,005 formats as "10,01", the parsed 10,01 is
        // greater than 10,005, so "10,00" is returned. Values that were rounded down or not
        // rounded are returned as first formatted.
        String valorString = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(valor);

        CSIBigDecimal valAux = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().stringInternacionalizadoToNumero(valorString);
        if (valAux.greater(valor)) {
            CSIDebug.println("TelaForma -> Houve arredondamento");
            valorString = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(valAux.subtract(new CSIBigDecimal("0,01", 2)));
        }
        return valorString;
    }

    /**
     * Seta Label NAO
     * @param newLbNao String
     */
    private void setLbNao(String newLbNao) {
        lbNao = newLbNao;
    }

    /**
     * Seta Label SIM
     * @param newLbSim String
     */
    private void setLbSim(String newLbSim) {
        lbSim = newLbSim;
    }

    /**
     * Seta Botão NAO
     * @param newLBtnNao String
     */
    private void setLBtnNao(String newLBtnNao) {
        lBtnNao = newLBtnNao;
    }

    /**
     * Seta Btn SIM
     * @param newLBtnSim String
     */
    private void setLBtnSim(String newLBtnSim) {
        lBtnSim = newLBtnSim;
    }

    /**
     * Seta Error forma ja processada
     * @param newMsgErroFormaJaProcessada String
     */
    private void setMsgErroFormaJaProcessada(String newMsgErroFormaJaProcessada) {
        msgErroFormaJaProcessada = newMsgErroFormaJaProcessada;
    }

    /**
     * Seta erro de valor de formas
     * @param newMsgErroValorFormas String
     */
    private void setMsgErroValorFormas(String newMsgErroValorFormas) {
        msgErroValorFormas = newMsgErroValorFormas;
    }

    /**
     * Seta mensagem de limpa processamento
     * @param newMsgLimpaProcessamento String
     */
    private void setMsgLimpaProcessamento(String newMsgLimpaProcessamento) {
        msgLimpaProcessamento = newMsgLimpaProcessamento;
    }

    /**
     * Seta mensagem processa forma
     * @param newMsgProcessaForma String
     */
    public void setMsgProcessaForma(String newMsgProcessaForma) {
        msgProcessaForma = newMsgProcessaForma;
    }

    /**
     * Seta valor total Das formas de pagamento
     *
     * @param newValorTotalFormas com.fensaro.util.CSIBigDecimal
     */
    private void setValorTotalFormas(CSIBigDecimal newValorTotalFormas) {
        // Only atualizarRecebimentos and inicializaControlesGraficos write this total.
        valorTotalFormas = newValorTotalFormas;
    }

    /**
     * Grava o valor na tabela de formas; na coluna de valor, só aceita texto numérico
     * @param obj java.lang.Object
     * @param row int
     * @param column int
     */
    public void setValueAt(Object obj, int row, int column) {
        // Column 1 is the value column. Text that does not parse as a Double is ignored without
        // any message, and other columns are written straight to the model. Example: "12.50" is
        // stored, while "abc" leaves the cell unchanged.
        if (column == 1)
            try {
                new Double(obj.toString());
                getTbFormasPagamento().getModel().setValueAt(obj, row, column);
            }
            catch (NumberFormatException nf) {
            }
        else getTbFormasPagamento().getModel().setValueAt(obj, row, column);
    }

    /**
     * Trata tecla Enter e executa OK
     */
    public void trataEnter() {
        // Enter follows the same validate-then-Ok path as the Ok button, but without the connEtoC
        // wrapper.
        btnOk_ActionEvents();
    }

    /**
     * Trata erro não local ocorrido na tabela.
     * @param e The thrown exception
     */
    public void trataErroCSITable(ExcecaoNaoLocal e) {
        // Wraps the table's error in ExcecaoTelaAbend with MSG_ERRO_PROG, keeping the original as
        // cause; both overloads of this class use the same key.
        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
    }

    /**
     * Trata objeto inexistente na tabela.
     */
    public void trataErroCSITable(ExcecaoObjetoInexistente e) {
        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
    }

    /**
     * Trata o evento quando o usuário pressiona as teclas de comando da tela.
     * @param keyCode int O código da tecla que foi pressionada.
     */
    public void trataTeclas(int keyCode) {
        // Converts each command key text to a key code and compares it with the pressed key, in
        // the order Ok, Cancel, Help, Processa, Limpa, so the first match wins. Processa and Limpa
        // are called directly, so their keys act even while the buttons are disabled; both methods
        // check the table selection themselves. A missing constant aborts the whole check.
        try {
            if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(getConstantes().busca(FPAGAMENTO_TC_EV_OK))) {
                btnOk_ActionEvents();
            }
            else if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(getConstantes().busca(FPAGAMENTO_TC_EV_CANC))) {
                btnCancelar_ActionEvents();
            }
            else if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(getConstantes().busca(FPAGAMENTO_TC_EV_AJUD))) {
                btnAjuda_ActionEvents();
            }
            else if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(getConstantes().busca(FPAGAMENTO_TC_EV_PROCESSA))) {
                clickProcessa();
            }
            else if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(getConstantes().busca(FPAGAMENTO_TC_EV_LIMPA))) {
                clickLimpa();
            }
        }
        catch (ExcecaoObjetoInexistente e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
        }
    }

    /**
     * Getter para caso de trabalhar com o método getValueAt
     * @return boolean
     */
    public boolean usarGetValueAt() {
        // The outer class's use flags match those of TableFormasHandler: only value changes are
        // used.
        return false;
    }

    /**
     * getter usar isCellEditable
     * @return boolean
     */
    public boolean usarIsCellEditable() {
        return false;
    }

    /**
     * getter para setValueAt
     * @return boolean
     */
    public boolean usarSetValueAt() {
        return false;
    }

    /**
     * Getter indicando que o value Changed deve ser usado
     * @return boolean
     */
    public boolean usarValueChanged() {
        return true;
    }

    /**
     * Valida dados da tela
     * @return boolean tru se estiver OK
     */
    public boolean validaDadosTela() {
        // Formats the plan value with the display parameters and hands the text to verificaTotal,
        // so the rows are checked against the rounded figure the user sees rather than the exact
        // value.
        CSIBigDecimal valorTotal = getEntradaDados().getValorPorPlano();

        String valorTotalArredondadoStr = ((com.fensaro.info.parametrizacoes.ConfComponente)getEntradaDados().getAV().getConfAV()).getParametroInternacionalizacao().numeroToString(valorTotal);

        if (modeloFormas.verificaTotal(valorTotalArredondadoStr)) {
            CSIDebug.println("TelaFormaPagamento:validaDadostela->Dados OK!!!!!");
            return true;
        }
        CSIDebug.println("TelaFormaPagamento:validaDadostela->Dados Incorretos!!!!!");
        return false;
    }

    /**
     * Habilita os botões de processar e limpar quando a seleção da tabela muda
     */
    public void valueChanged(ListSelectionEvent e) {
        // Same effect as TableFormasHandler.valueChanged, with an extra debug line.
        CSIDebug.println("TelaForma -> Entrei no outro valueChanged da tabela");
        if (!getBtnProcessa().isEnabled()) {
            getBtnProcessa().setEnabled(true);
        }
        if (!getBtnLimpa().isEnabled()) {
            getBtnLimpa().setEnabled(true);
        }

    }

    /**
     * Atualiza os recebimentos da tabela de formas e foca o combo de formas
     */
    public void windowActivated(WindowEvent e) {

        // Runs on every activation of the window, for example when focus comes back after
        // processing, so the rows show what was recorded meanwhile. modeloFormas must already
        // exist, and each run adds to valorTotalFormas again.
        atualizarRecebimentos();

        getComboFormas().requestFocus();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
        // Reacts only to the frame built by getFormaPagamentoFrame; the path ends in
        // formaPagamentoFrame_WindowOpened, which has an empty body.
        if (e.getSource() == getFormaPagamentoFrame())
            this.connEtoC4(e);
    }
}
