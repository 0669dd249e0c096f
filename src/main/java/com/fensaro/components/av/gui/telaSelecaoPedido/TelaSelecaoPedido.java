package com.fensaro.components.av.gui.telaSelecaoPedido;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Tela de seleção de pedidos do assistente de vendas.
 */
public class TelaSelecaoPedido extends CSIGuiAssistenteVendas {
    /**
     * Selection behaviour plugged into the pending-order CSITable by inicializaTabelaPedidos
     * through setBehavior. The usar* flags tell the table which of the callbacks below to use:
     * only valueChanged is switched on, so cell editing and custom value lookup stay with the
     * table's own model. Because it is an inner class, it reaches the enclosing screen's
     * vetorChavesPedidos, carregarDadosPedido and exception handling directly.
     */
    class TablePedidosHandler implements IntCSITableBehavior {
        /*
         *  Retorna true se deve usar o método isCellEditable()
         */
        public boolean usarIsCellEditable() {
            return false;
        }

        /*
         *  Retorna true se deve usar o método getValueAt()
         */
        public boolean usarGetValueAt() {
            return false;
        }

        /*
         *  Retorna true se deve usar o método setValueAt()
         */
        public boolean usarSetValueAt() {
            return false;
        }

        /*
         *  Retorna true se deve usar o método valueChanged()
         */
        public boolean usarValueChanged() {
            return true;
        }

        /*
         *  Não utilizada pois o método usarIsCellEditable retorna false
         */
        public boolean isCellEditable(int linha, int coluna) {
            return false;
        }

        /*
         *  Não utilizada pois o método usarSetValueAt retorna false
         */
        public void setValueAt(Object objNovoVal, int linha, int coluna) {
        }

        /*
         *  Não utilizada pois o método usarGetValueAt retorna false
         */
        public Object getValueAt(int linha, int coluna) {
            return null;
        }

        /*
         *  Utilizado para selecionar o pedido desejado pelo usuário
         */
        public void valueChanged(ListSelectionEvent e) {
            // The cast assumes the event comes from the table's ListSelectionModel; an event from
            // any other source would throw ClassCastException here.
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();

            // With a single row selected this is that row; with a range it is the top row; with
            // nothing selected it is -1, which the test below filters out, for example when the
            // table is cleared by limpaTudo.
            int selectedRow = lsm.getMinSelectionIndex();

            if (selectedRow > -1) {
                try {

                    // carrega o pedido na linha que estiver selecionada
                    System.out.println(
                        "TablePedidosHandler:valueChanged->carregar novo pedido ");
                    System.out.println(
                        "TablePedidosHandler:valueChanged->linha :" +
                        selectedRow);
                    // The selected row index is used as a position in vetorChavesPedidos, which
                    // carregarTabelaPedido fills in the same order as the rows; with rows A and B
                    // loaded, selecting row 1 loads B's key. carregarDadosPedido then skips the
                    // work if that key equals ultimoPedido.
                    carregarDadosPedido(vetorChavesPedidos.buscaEm(
                            selectedRow));
                } catch (ExcecaoTela exc) {
                    exc.printStackTrace();
                    // Besides the stack trace, the error goes through handleException, which
                    // passes ExcecaoTelaGenerica instances on as they are and wraps anything else
                    // before handing it to trataExcecao.
                    handleException(exc);
                }
            }
        }

        /**
         * Trata erro de acesso ao banco ocorrido na tabela.
         * @param e com.fensaro.services.exceptions.ExcecaoNaoLocal
         */
        public void trataErroCSITable(ExcecaoNaoLocal e) {
            // Called by the table on a database access failure; the failure is wrapped in an
            // ExcecaoTelaAbend with a message key and code, keeping the original as cause, and
            // passed to trataExcecao with the same level handleException uses.
            trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e),
                2);
        }

        /**
         * Trata erro de objeto inexistente ocorrido na tabela.
         * @param e com.fensaro.services.exceptions.ExcecaoObjetoInexistente
         */
        public void trataErroCSITable(ExcecaoObjetoInexistente e) {
            // Same reporting path as the overload above, used when the table reports a missing
            // object; only the message key and code differ.
            trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", e),
                2);
        }
    }

    /**
     * Constant keys naming the keyboard shortcut for each action. inicializaInternacionalizacao
     * appends the resolved text to button tooltips, and trataTeclas turns the resolved text into a
     * key code through ServicosTeclas to decide which action a key press triggers.
     */
    private String TSP_TC_EV_NOVO = "TSP_TC_EV_NOVO";
    private String TSP_TC_EV_ACESSO = "TSP_TC_EV_ACESSO";
    private String TSP_TC_EV_APROVA_CREDITO = "TSP_TC_EV_APROVA_CREDITO";
    private String TSP_TC_EV_LIBERA_CHEQUE = "TSP_TC_EV_LIBERA_CHEQUE";
    private String TSP_TC_EV_REEMITIR_DOC = "TSP_TC_EV_REEMITIR_DOC";
    private String TSP_TC_EV_SIMULACAO_VENDA = "TSP_TC_EV_SIMULACAO_VENDA";
    private String TSP_TC_EV_AJUDA = "TSP_TC_EV_AJUDA";
    private String TSP_TC_EV_CANC = "TSP_TC_EV_CANC";
    /**
     * Raised while carregarTabelaPedido refills the pending-order table and lowered when it
     * finishes or when fetching the orders fails.
     */
    private boolean carregandoTabelaPedidos = false;
    /**
     * True from construction and again after each inicializaControlesGraficos;
     * frameSelecaoPedido_WindowOpened does its first-row selection only while it is true and then
     * clears it, so later window activations leave the user's selection alone.
     */
    private boolean inicializandoControles = true;

    /**
     * Key of the order whose products and warranties are on screen. Both table loaders set it,
     * carregarDadosPedido compares against it to skip reloading, and inicializaControlesGraficos
     * resets it to an empty string so the next selection loads again.
     */
    private String ultimoPedido;

    /**
     * Order keys in the same order as the rows of the pending-order table: position i holds the
     * key of row i. It is replaced by a fresh VetorString on every carregarTabelaPedido, and both
     * valueChanged and clickAcesso read it with the selected row index.
     */
    private VetorString vetorChavesPedidos = new VetorString();

    /**
     * Column titles of the pending-order table, resolved from constant keys. Being static, the
     * vector is shared by every instance of this screen and is appended to, not replaced, each
     * time the table is set up.
     */
    private static final Vector TIT_COLUNAS_PEDIDOS = new Vector();

    /**
     * Column titles of the product and warranty tables; as static vectors they are shared by all
     * instances. Their sizes decide how many cells per row carregarTabelaProdutos and
     * carregarTabelaGarantias copy.
     */
    private static final Vector TIT_COLUNAS_PRODUTOS = new Vector();
    private static final Vector TIT_COLUNAS_GARANTIAS = new Vector();
    /**
     * Data source and result sink handed to the second constructor; getEntradaDados and
     * getSaidaDados return them, and they stay null when the no-argument constructor is used.
     */
    private IntEntradaTelaSelecaoPedido intEntradaTela;
    private IntSaidaTelaSelecaoPedido intSaidaTela;
    /**
     * Keys passed to getConstantes().busca to get the displayed text of the title, labels, table
     * titles, buttons and tooltips; each field's value is the key that is looked up.
     */
    private static final String TSP_TIT_JANELA = "TSP_TIT_JANELA";
    private static final String TSP_LA_VENDEDOR = "TSP_LA_VENDEDOR";
    private static final String TSP_LA_TB_PEDIDO = "TSP_LA_TB_PEDIDO";
    private static final String TSP_LA_TB_CLIENTE = "TSP_LA_TB_CLIENTE";
    private static final String TSP_LA_TB_DATA = "TSP_LA_TB_DATA";
    private static final String TSP_LA_PEDIDO = "TSP_LA_PEDIDO";
    private static final String TSP_LA_CLIENTE = "TSP_LA_CLIENTE";
    private static final String TSP_LA_SITUACAO = "TSP_LA_SITUACAO";
    private static final String TSP_LA_TIPO = "TSP_LA_TIPO";
    private static final String TSP_LA_DATA_VENDA = "TSP_LA_DATA_VENDA";
    private static final String TSP_LA_MEIO_PAGTO = "TSP_LA_MEIO_PAGTO";
    private static final String TSP_LA_ENTREGA = "TSP_LA_ENTREGA";
    /**
     * Here the field name and the key differ: the lookups use the value, a key shared with another
     * screen, not the field name.
     */
    private static final String TSP_LA_PRODUTOS = "SELPROD_LA_PRODUTOS";
    private static final String TSP_LA_GARANTIAS = "SELPROD_LA_GARANTIA";
    private static final String TSP_BT_NOVO = "TSP_BT_NOVO";
    private static final String TSP_BT_ACESSO = "TSP_BT_ACESSO";
    private static final String TSP_BT_APROVA_CREDITO = "TSP_BT_APROVA_CREDITO";
    private static final String TSP_BT_LIBERA_CHEQUE = "TSP_BT_LIBERA_CHEQUE";
    private static final String TSP_BT_REEMITIR_DOC = "TSP_BT_REEMITIR_DOC";
    private static final String TSP_BT_SIMULACAO_VENDA = "TSP_BT_SIMULACAO_VENDA";
    private static final String TSP_TB_PEDIDOS_PENDENTES = "TSP_TB_PEDIDOS_PENDENTES";
    private static final String TSP_TB_DADOS_PEDIDO = "TSP_TB_DADOS_PEDIDO";
    private static final String TSP_TB_PRODUTOS_VENDIDOS = "TSP_TB_PRODUTOS_VENDIDOS";
    /**
     * The warranty column titles reuse keys of a payment grid; only TST_TB_GARANTIA_QTDE_MESES is
     * specific to warranties.
     */
    private static final String TST_TB_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
    private static final String TST_TB_GARANTIA_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
    private static final String TST_TB_GARANTIA_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
    private static final String TST_TB_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
    private static final String TST_TB_GARANTIA_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
    private static final String TST_TB_GARANTIA_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
    private static final String TSP_LA_TOTAL_VENDA = "TSP_LA_TOTAL_VENDA";
    private static final String TSP_LA_TOTAL_GARANTIAS = "SELPROD_LA_TOTAL_GARANTIAS";
    private static final String TSP_LA_TOTAL_PRODUTOS = "SELPROD_LA_TOTAL_PRODUTOS";
    private static final String TSP_TT_BT_NOVO = "TSP_TT_BT_NOVO";
    private static final String TSP_TT_BT_ACESSO = "TSP_TT_BT_ACESSO";
    private static final String TSP_TT_BT_APROVA_CREDITO = "TSP_TT_BT_APROVA_CREDITO";
    private static final String TSP_TT_BT_LIBERA_CHEQUE = "TSP_TT_BT_LIBERA_CHEQUE";
    private static final String TSP_TT_BT_REEMITIR_DOC = "TSP_TT_BT_REEMITIR_DOC";
    private static final String TSP_TT_BT_SIMULACAO_VENDA = "TSP_TT_BT_SIMULACAO_VENDA";
    private static final String TSP_TT_BT_AJUDA = "TSP_TT_BT_AJUDA";
    private static final String TSP_TT_BT_CANC = "TSP_TT_BT_CANC";
    private static final String TSP_TT_TB_PEDIDOS_PENDENTES = "TSP_TT_TB_PEDIDOS_PENDENTES";
    private static final String TSP_TT_TB_PRODUTOS_PEDIDOS = "TSP_TT_TB_PRODUTOS_PEDIDOS";
    /**
     * Widget fields all start null and are filled once by their matching private getter, so code
     * must go through the getter rather than the field to be sure the widget exists.
     */
    private JPanel ivjCSIFrameContentPane = null;
    private CSIFrame ivjFrameSelecaoPedido = null;
    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;
    private JScrollPane ivjJScrollPane2 = null;
    /**
     * One shared listener instance registered by initConnections on the frame, the four buttons
     * and the pending-order table.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonAcesso = null;
    private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonNovo = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelCliente = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelDataDaVenda = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomeCliente = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomeDataVenda = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomePedido = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomeSituacao = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomeVendedor = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelPedido = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelSituacao = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelVendedor = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNomeTipo = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelTipo = null;
    private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonAjuda = null;
    private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonCancelar = null;

    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelDadosPedido = null;
    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelProdutosVendidos = null;
    private CSILabel ivjCSILabelNomeTotalVenda = null;
    private CSILabel ivjCSILabelTotalVenda = null;
    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel2 = null;
    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelPedidosPendentes = null;
    private JPanel ivjPaginaProdutos = null;
    private JTabbedPane ivjPainelInfoPedido = null;
    private CSILabel ivjLabelTotalProduto = null;
    private CSILabel ivjLabelTotalProdutoID = null;
    private CSIPanel ivjPnTotalProduto = null;
    private com.fensaro.services.gui.browser.CSITable ivjTabelaPedidosPendentes = null;
    private com.fensaro.services.gui.browser.CSITable ivjTabelaProdutos = null;
    private CSILabel ivjLabelTotalGarantia = null;
    private CSILabel ivjLabelTotalGarantiaID = null;
    private JPanel ivjPaginaGarantia = null;
    private CSIPanel ivjPnTotalGarantia = null;
    private JScrollPane ivjScrollPaneGarantia = null;
    private JScrollPane ivjScrollPaneProduto = null;
    private com.fensaro.services.gui.browser.CSITable ivjTabelaGarantias = null;
    private CSIFrameStatusBar ivjFrameStatusBar = null;
    private CSIPanel ivjPnTotalVenda = null;
    /**
     * Single listener for every widget on this screen. Each callback compares the event source
     * against the lazily created widgets; since each getter returns the same stored instance after
     * the first call, the identity test picks the right widget. Matched events go to a connEtoC
     * wrapper, which catches any Throwable so a failure in a handler is reported instead of
     * escaping into the event thread.
     */
    class IvjEventHandler
        implements java.awt.event.ActionListener, java.awt.event.KeyListener, 
        java.awt.event.MouseListener, java.awt.event.WindowListener {
        /**
         * The tests are independent ifs, but an event has one source, so at most one wrapper runs:
         * Ajuda to clickAjuda, Acesso to clickAcesso, Novo to clickNovo, Cancelar to
         * clickCancelar.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaSelecaoPedido.this.getCSIButtonAjuda()) 
                connEtoC8(e);
            if (e.getSource() == TelaSelecaoPedido.this.getCSIButtonAcesso()) 
                connEtoC3(e);
            if (e.getSource() == TelaSelecaoPedido.this.getCSIButtonNovo()) 
                connEtoC2(e);
            if (e.getSource() == TelaSelecaoPedido.this.getCSIButtonCancelar()) 
                connEtoC9(e);
          };
        /**
         * Key presses are watched only on the pending-order table;
         * tabelaPedidosPendentes_KeyPressed then reacts to Enter alone.
         */
        public void keyPressed(java.awt.event.KeyEvent e) {
            if (e.getSource() == TelaSelecaoPedido.this.getTabelaPedidosPendentes()) 
                connEtoC4(e);
          };
        public void keyReleased(java.awt.event.KeyEvent e) {};
        public void keyTyped(java.awt.event.KeyEvent e) {};
        /**
         * Every click on the pending-order table reaches tabelaPedidosPendentes_MouseClicked,
         * which acts only on double or further clicks.
         */
        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaSelecaoPedido.this.getTabelaPedidosPendentes()) 
                connEtoC1(e);
          };
        public void mouseEntered(java.awt.event.MouseEvent e) {};
        public void mouseExited(java.awt.event.MouseEvent e) {};
        public void mousePressed(java.awt.event.MouseEvent e) {};
        public void mouseReleased(java.awt.event.MouseEvent e) {};
        /**
         * Activation, not opening, triggers the first-row setup; the inicializandoControles flag
         * keeps it to once per initialization even though a window is activated many times.
         */
        public void windowActivated(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaSelecaoPedido.this.getFrameSelecaoPedido()) 
                connEtoC11(e);
          };
        public void windowClosed(java.awt.event.WindowEvent e) {};
        /**
         * Closing the frame is treated like the Cancelar button, so the same cancel event is sent
         * whichever way the user leaves.
         */
        public void windowClosing(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaSelecaoPedido.this.getFrameSelecaoPedido()) 
                connEtoC10(e);
          };
        public void windowDeactivated(java.awt.event.WindowEvent e) {};
        public void windowDeiconified(java.awt.event.WindowEvent e) {};
        public void windowIconified(java.awt.event.WindowEvent e) {};
        public void windowOpened(java.awt.event.WindowEvent e) {};
      };

    /**
     * TelaSelecaoPedido constructor comment.
     */
    public TelaSelecaoPedido() {
        super();
        // initialize only registers listeners, but asking for each widget through its getter
        // builds the whole widget tree as a side effect.
        initialize();
    }

    /**
     * TelaSelecaoPedido constructor comment.
     */
    public TelaSelecaoPedido(IntEntradaTelaSelecaoPedido intEntrada, 
            IntSaidaTelaSelecaoPedido intSaida)
        throws ExcecaoDadoInvalido {
        // Whatever the superclass constructor does with intEntrada and intSaida, this class's own
        // fields are set only a few steps later.
        super(intEntrada, intSaida);
        // Runs before intEntradaTela and intSaidaTela are assigned, so nothing reached from
        // initialize may call getEntradaDados or getSaidaDados; listener registration does not.
        initialize();

        // The frame is normally built already by initConnections; this call makes sure of it.
        getFrameSelecaoPedido();
        // From here on getEntradaDados and getSaidaDados return the interfaces passed in; the
        // no-argument constructor never sets them.
        intEntradaTela = intEntrada;
        intSaidaTela = intSaida;
    }

    /**
     * Shows one order: the product and warranty tabs, the total and the header labels, each read
     * from getEntradaDados with the order key. If the key equals ultimoPedido nothing is reloaded,
     * so clicking the same row twice costs nothing. ExcecaoObjetoInexistente and
     * ExcecaoTelaGenerica are reported here and stop the update part way through.
     */
    private void carregarDadosPedido(String pedido)
        throws ExcecaoTela {
        try {
            CSIDebug.println("Carregando dados de produtos");

            // A null ultimoPedido means nothing has been loaded yet; otherwise only a different
            // key causes a reload. After inicializaControlesGraficos it holds an empty string,
            // which differs from any non-empty key.
            if ((ultimoPedido == null) || !ultimoPedido.equals(pedido)) {
                CSIDebug.println("Preparando para carregar dados de produtos");
                carregarTabelaProdutos(pedido);
                carregarTabelaGarantias(pedido);

                // Total text is the currency symbol, a space and the total as the data source
                // returns it; with symbol "$" and total "10,00" the label reads "$ 10,00".
                getCSILabelNomeTotalVenda().setText(getEntradaDados().
                        getMoeda().getSimbolo() + " " + 
                        getEntradaDados().getTotalVenda(pedido));
                getCSILabelNomePedido().setText(getEntradaDados().
                        getCodigoPedido(pedido));
                getCSILabelNomeCliente().setText(getEntradaDados().
                        getCliente(pedido));

                // The situation arrives as a code and is translated into display text through
                // getConstantes(); a null or empty code shows a blank label instead of looking up
                // an empty key.
                String situacao = getEntradaDados().getSituacao(pedido);

                if ((situacao != null) && !situacao.equals("")) {
                    situacao = getConstantes().busca(situacao);
                } else {
                    situacao = "";
                }

                getCSILabelNomeSituacao().setText(situacao);
                getCSILabelNomeTipo().setText(getEntradaDados().getTipo(pedido));
                getCSILabelNomeDataVenda().setText(getEntradaDados().
                    getDataVenda(pedido));
                // Repaints the frame returned by the inherited getFramePrincipal so the new label
                // texts and table rows are drawn together.
                getFramePrincipal().repaint();
            }
        } catch (ExcecaoObjetoInexistente e) {
            handleException(e);
        } catch (ExcecaoTelaGenerica e) {
            handleException(e);
        }
    }

    /**
     * Replaces the warranty table's rows with those of the given order and shows the warranty
     * total. Each row of getGarantias must have at least as many entries as TIT_COLUNAS_GARANTIAS
     * has titles, or the copy throws ArrayIndexOutOfBoundsException; extra entries are ignored.
     */
    private void carregarTabelaGarantias(String pedido)
        throws ExcecaoTelaGenerica {
        // Clearing first means the table never shows rows of two orders at once, even when the new
        // order has no warranties.
        getTabelaGarantias().limpaTudo();
        CSIDebug.println(
            "TelaSelecaoPedidos:carregarTabelaGarantias->buscar garantias");

        // The data source is expected to return an array, possibly empty, of rows; an empty array
        // leaves the table empty and still updates the total below.
        String[][] itensPedido = getEntradaDados().getGarantias(pedido);
        CSIDebug.println(
            "TelaSelecaoPedidos:carregarTabelaGarantias->buscar garantias:OK");

        CSIDebug.println(
            "TelaSelecaoPedidos:carregarTabelaGarantias->carregar garantias");

        // Rows keep the order given by the data source; each becomes a Vector because addRow takes
        // one cell per element.
        for (int j = 0; j < itensPedido.length; j++) {
            Vector linha = new Vector();

            // Copies only as many cells as there are column titles; with six titles, cells 0 to 5
            // of each row are used.
            for (int k = 0; k < TIT_COLUNAS_GARANTIAS.size(); k++) {
                linha.addElement(itensPedido[j][k]);
            }

            getTabelaGarantias().addRow(linha);
        }

        CSIDebug.println(
            "TelaSelecaoPedidos:carregarTabelaGarantias->carregar garantias:OK");
        // Set only after every row was added, so a failure while fetching or copying leaves the
        // previous key and a later selection of the same order tries again.
        ultimoPedido = pedido;
        // Same format as the sale total: currency symbol, a space, then the warranty total
        // returned for this order.
        getLabelTotalGarantiaID().setText(getEntradaDados().getMoeda().
            getSimbolo() + " " + getEntradaDados().getTotalGarantia(pedido));
    }

    /**
     * Refills the pending-order table and, alongside it, vetorChavesPedidos. Each order row from
     * getPedidos must hold at least four entries: the first three become the visible cells and the
     * fourth is the key. Row i of the table and position i of the key list always refer to the
     * same order, which is what lets a selected row index be turned into a key.
     */
    private void carregarTabelaPedido()
        throws ExcecaoTelaGenerica {
        // Raised before any change to the table so it is set during the whole refill.
        carregandoTabelaPedidos = true;

        CSIDebug.println("TelaSelecaoPedido:carregarTabelaPedido:inicio");

        String[][] pedidos = null;

        CSIDebug.println(
            "TelaSelecaoPedido:carregarTabelaPedido:antes de modeloTabela");
        // Clearing the table before the data is fetched means a fetch failure leaves an empty
        // table rather than stale rows.
        getTabelaPedidosPendentes().limpaTudo();

        CSIDebug.println(
            "TelaSelecaoPedido:carregarTabelaPedido:obtendo os pedidos do banco");

        // The flag is lowered before the exception is rethrown so a failed load does not leave it
        // raised; the caller reports the failure.
        try {
            pedidos = getEntradaDados().getPedidos();
        } catch (ExcecaoTelaGenerica e) {
            carregandoTabelaPedidos = false;
            throw e;
        }

        CSIDebug.println("TelaSelecaoPedido:carregarTabelaPedido:pedidos ok");
        CSIDebug.println(
            "TelaSelecaoPedido:carregarTabelaPedido:numero de pedidos = " + 
            pedidos.length);
        // A new list rather than a cleared one, so the keys always start at position 0 alongside
        // the first table row.
        vetorChavesPedidos = new VetorString();

        for (int j = 0; j < pedidos.length; j++) {
            Vector linha = new Vector();

            // The first three entries fill the three columns set up by inicializaTabelaPedidos;
            // this count is fixed and does not follow the size of TIT_COLUNAS_PEDIDOS.
            for (int k = 0; k < 3; k++) {
                linha.addElement(pedidos[j][k]);
            }

            // a quarta coluna traz a chave do pedido
            vetorChavesPedidos.inclui(pedidos[j][3]);
            CSIDebug.println(
                "TelaSelecaoPedido:carregarTabelaPedido:adicionando linha = " + 
                j);
            // The key is added before its row, so when the row appears and could be selected its
            // key is already at the matching position.
            getTabelaPedidosPendentes().addRow(linha);
        }

        // Reached only after every row was added; an exception thrown while copying rows leaves
        // the flag raised.
        carregandoTabelaPedidos = false;
    }

    /**
     * Replaces the product table's rows with those of the given order and shows the product total,
     * following the same steps as carregarTabelaGarantias. Each product row must have at least as
     * many entries as TIT_COLUNAS_PRODUTOS has titles.
     */
    private void carregarTabelaProdutos(String pedido)
        throws ExcecaoTelaGenerica {
        getTabelaProdutos().limpaTudo();

        // An empty result leaves the product table empty; the total below is still fetched and
        // shown.
        String[][] itensPedido = getEntradaDados().getProdutos(pedido);

        for (int j = 0; j < itensPedido.length; j++) {
            Vector linha = new Vector();
            CSIDebug.println("TelaSelecaoPedido:carregarTabelaProdutos-> linha " + 
                j);

            // Logs each cell before copying it, so the debug output shows the value that was being
            // read when a short row throws.
            for (int k = 0; k < TIT_COLUNAS_PRODUTOS.size(); k++) {
                CSIDebug.println(
                    "TelaSelecaoPedido:carregarTabelaProdutos-> dado a inserir " + 
                    itensPedido[j][k]);
                linha.addElement(itensPedido[j][k]);
            }

            getTabelaProdutos().addRow(linha);
        }

        // carregarTabelaGarantias also sets this key, so within carregarDadosPedido it is set by
        // the product load and set again by the warranty load.
        ultimoPedido = pedido;
        getLabelTotalProdutoID().setText(getEntradaDados().getMoeda().
            getSimbolo() + " " + getEntradaDados().getTotalProdutos(pedido));
    }

    /**
     * Opens the selected order: its key is found through vetorChavesPedidos, handed to
     * getSaidaDados().selecionaPedido and followed by the EV_ACESSO_SEL_PEDIDO event. With no
     * selection model or no selected row it does nothing. If selecting the order throws
     * ExcecaoTela, the error is reported and the screen is cleared and reloaded from the data
     * source, and Acesso is disabled when no orders remain.
     */
    public void clickAcesso() {
        if ((getTabelaPedidosPendentes().getSelectionModel() != null) && 
                (getTabelaPedidosPendentes().getSelectionModel().
                    getMinSelectionIndex() >= 0)) {
            // getMinSelectionIndex gives the top selected row, which indexes vetorChavesPedidos in
            // load order; row 2 selected yields the third key added.
            String pedido = vetorChavesPedidos.buscaEm(getTabelaPedidosPendentes().
                    getSelectionModel().getMinSelectionIndex());

            try {
                // The event is sent only after the selection succeeds; if selecionaPedido throws,
                // no event is sent and the catch blocks below run instead.
                getSaidaDados().selecionaPedido(pedido);
                notificaEvento("EV_ACESSO_SEL_PEDIDO");
            } catch (ExcecaoTela e) {
                CSIDebug.println(
                    "TelaSelecaoPedido::clickAcesso - Objeto inexistente");
                // The error is reported first, then the screen recovers by reloading, so the
                // message refers to the failed attempt and not to the reload.
                trataExcecao(e, 2);

                try {
                    CSIDebug.println(
                        "TelaSelecaoPedido::clickAcesso - Limpando controles");
                    // Clears the header labels and all three tables before the data source
                    // reloads.
                    limpaControles();
                    CSIDebug.println(
                        "TelaSelecaoPedido::clickAcesso - Recarregando pedidos");
                    getEntradaDados().carregaPedidos();
                    CSIDebug.println(
                        "TelaSelecaoPedido::clickAcesso - Recarregando pedidos nos controles");
                    // Runs the full reinitialization: it clears again, reloads, refills the
                    // pending-order table and raises inicializandoControles so the next window
                    // activation selects the first row again.
                    inicializaControlesGraficos();
                } catch (ExcecaoTelaGenerica e1) {
                    trataExcecao(e1, 2);
                }

                // Runs after the reload whether or not it worked; if the reload failed or found no
                // orders the table is empty and Acesso is turned off so it cannot be pressed with
                // nothing to open.
                if (getTabelaPedidosPendentes().getRowCount() <= 0) {
                    getCSIButtonAcesso().setEnabled(false);
                }

                getFrameSelecaoPedido().repaint();
            } catch (ExcecaoTelaGenerica e) {
                trataExcecao(e, 2);
            }
        }
    }

    public void clickAjuda() {
    }

    public void clickAprovaCredito() {
    }

    /**
     * Sends the cancel event without touching the output interface; the Cancelar button, closing
     * the window, the cancel shortcut in trataTeclas and invocaCancela all end here.
     */
    public void clickCancelar() {
        notificaEvento("EV_CANCELA_SEL_PEDIDO");
    }

    public void clickLiberaCheque() {
    }

    /**
     * Tells the output interface a new order is wanted before sending the event, so whatever
     * listens to EV_NOVO_SEL_PEDIDO sees that state already set.
     */
    public void clickNovo() {
        getSaidaDados().novoPedido();
        notificaEvento("EV_NOVO_SEL_PEDIDO");
    }

    public void clickReemitirDoc() {
    }

    public void clickSimulacaoVenda() {
    }

    /**
     * connEtoC1:  (TabelaPedidosPendentes.mouse.mouseClicked(java.awt.event.MouseEvent) --> TelaSelecaoPedido.tabelaPedidosPendentes_MouseClicked(Ljava.awt.event.MouseEvent;)V)
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoC1(MouseEvent arg1) {
        // Each connEtoC wrapper calls one screen method and catches every Throwable, including
        // runtime errors, passing it to handleException; this keeps an exception in a handler from
        // reaching the Swing event thread and turns it into a screen error report.
        try {
            tabelaPedidosPendentes_MouseClicked(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC10:  (FrameSelecaoPedido.window.windowClosing(java.awt.event.WindowEvent) --> TelaSelecaoPedido.clickCancelar()V)
     * @param arg1 java.awt.event.WindowEvent
     */
    private void connEtoC10(WindowEvent arg1) {
        // Reached from windowClosing; the frame's own close operation still disposes the window
        // after this runs.
        try {
            clickCancelar();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC11:  (FrameSelecaoPedido.window.windowActivated(java.awt.event.WindowEvent) --> TelaSelecaoPedido.frameSelecaoPedido_WindowOpened(Ljava.awt.event.WindowEvent;)V)
     * @param arg1 java.awt.event.WindowEvent
     */
    private void connEtoC11(WindowEvent arg1) {
        // Despite the method name, this runs on every windowActivated; the inicializandoControles
        // flag inside limits the work to once per initialization.
        try {
            frameSelecaoPedido_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2:  (CSIButtonNovo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoPedido.clickNovo()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            clickNovo();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC3:  (CSIButtonAcesso.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoPedido.clickAcesso()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC3(ActionEvent arg1) {
        // Reached from the Acesso button; double-clicks and Enter on the table go to clickAcesso
        // through their own wrappers.
        try {
            clickAcesso();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC4:  (TabelaPedidosPendentes.key.keyPressed(java.awt.event.KeyEvent) --> TelaSelecaoPedido.tabelaPedidosPendentes_KeyPressed(Ljava.awt.event.KeyEvent;)V)
     * @param arg1 java.awt.event.KeyEvent
     */
    private void connEtoC4(KeyEvent arg1) {
        // Receives every key press on the pending-order table; filtering for Enter happens in
        // tabelaPedidosPendentes_KeyPressed.
        try {
            tabelaPedidosPendentes_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC8:  (CSIButtonAjuda.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoPedido.clickAjuda()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC8(ActionEvent arg1) {
        try {
            clickAjuda();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC9:  (CSIButtonCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSelecaoPedido.clickCancelar()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC9(ActionEvent arg1) {
        try {
            clickCancelar();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * First-activation setup: selects the first order if there is one and enables Acesso,
     * otherwise disables Acesso and clears the selection, then moves focus to the table so Enter
     * and the arrow keys work right away.
     */
    public void frameSelecaoPedido_WindowOpened(WindowEvent windowEvent) {
        if (inicializandoControles) {
            if (getTabelaPedidosPendentes().getRowCount() > 0) {
                // Changing the table selection is what TablePedidosHandler.valueChanged reacts to,
                // so selecting row 0 is how the first order's details get loaded without a click.
                getTabelaPedidosPendentes().setRowSelectionInterval(0, 0);
                getCSIButtonAcesso().setEnabled(true);
            } else {
                // With no rows, clearing the selection makes valueChanged see -1 and clickAcesso
                // find no row, so nothing tries to read a missing key.
                getCSIButtonAcesso().setEnabled(false);
                getTabelaPedidosPendentes().clearSelection();
            }

            getTabelaPedidosPendentes().requestFocus();
            // Cleared only after the setup, so an activation before initialization finishes would
            // repeat it, while later activations keep whatever row the user picked.
            inicializandoControles = false;
        }
    }

    /**
     * Lists the constant keys whose text this screen looks up: labels, table titles, buttons,
     * tooltips, shortcuts, column titles and one message key. The keys appear as their field
     * values, plus a few written inline such as the product quantity column title.
     */
    public String[] getCodigosConstantes() {
        String[] codConstantes = { TSP_BT_ACESSO, TSP_BT_APROVA_CREDITO, 
            TSP_BT_LIBERA_CHEQUE, TSP_BT_NOVO, TSP_BT_REEMITIR_DOC, 
            TSP_BT_SIMULACAO_VENDA, TSP_LA_CLIENTE, TSP_LA_DATA_VENDA, 
            TSP_LA_ENTREGA, TSP_LA_MEIO_PAGTO, TSP_LA_PEDIDO, 
            TSP_LA_SITUACAO, TSP_LA_TIPO, TSP_LA_TOTAL_VENDA, 
            TSP_LA_TOTAL_GARANTIAS, TSP_LA_TOTAL_PRODUTOS, TSP_LA_VENDEDOR, 
            TSP_LA_PRODUTOS, TSP_LA_GARANTIAS, TSP_TB_DADOS_PEDIDO, 
            TSP_LA_TB_CLIENTE, TSP_LA_TB_PEDIDO, TSP_LA_TB_DATA, 
            TSP_TB_PEDIDOS_PENDENTES, TSP_TB_PRODUTOS_VENDIDOS, 
            TSP_TIT_JANELA, TSP_TT_BT_AJUDA, TSP_TT_BT_ACESSO, 
            TSP_TT_BT_APROVA_CREDITO, TSP_TT_BT_CANC, 
            TSP_TT_BT_LIBERA_CHEQUE, TSP_TT_BT_NOVO, TSP_TT_BT_REEMITIR_DOC, 
            TSP_TT_BT_SIMULACAO_VENDA, TSP_TT_TB_PEDIDOS_PENDENTES, 
            TSP_TT_TB_PRODUTOS_PEDIDOS, TSP_TC_EV_ACESSO, TSP_TC_EV_AJUDA, 
            TSP_TC_EV_APROVA_CREDITO, TSP_TC_EV_CANC, 
            TSP_TC_EV_LIBERA_CHEQUE, TSP_TC_EV_NOVO, TSP_TC_EV_REEMITIR_DOC, 
            TSP_TC_EV_SIMULACAO_VENDA, TST_TB_GARANTIA_COD, 
            TST_TB_GARANTIA_DESCONTO, TST_TB_GARANTIA_DESC, 
            TST_TB_GARANTIA_PRECO, "FPAGAMENTO_GRID_PROD_TIT_QTDE", 
            TST_TB_GARANTIA_VALORDESC, TST_TB_GARANTIA_COD, 
            TST_TB_GARANTIA_DESC, TST_TB_GARANTIA_PRECO, 
            TST_TB_GARANTIA_QTDE_MESES, TST_TB_GARANTIA_DESCONTO, 
            TST_TB_GARANTIA_VALORDESC, "TSP_MSG_PEDIDOS_NAO_ENCONTRADOS" 
        };

        return codConstantes;
    }

    /**
     * Return the CSIButtonAcesso property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonAcesso() {
        // Lazy getter pattern used by every widget below: on first call the widget is created,
        // named and sized, then stored; later calls return the stored instance. A Throwable during
        // setup goes to handleException, and the field may then hold a partly set up widget or
        // stay null.
        if (ivjCSIButtonAcesso == null) {
            try {
                ivjCSIButtonAcesso = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonAcesso.setName("CSIButtonAcesso");
                ivjCSIButtonAcesso.setPreferredSize(new java.awt.Dimension(127, 23));
                ivjCSIButtonAcesso.setText("Acesso");

                ivjCSIButtonAcesso.setMaximumSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonAcesso.setMinimumSize(new java.awt.Dimension(127, 
                        23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIButtonAcesso;
    }

    /**
     * Return the CSIButtonAjuda property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonAjuda() {
        if (ivjCSIButtonAjuda == null) {
            try {
                ivjCSIButtonAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonAjuda.setName("CSIButtonAjuda");
                ivjCSIButtonAjuda.setText("Ajuda");

                ivjCSIButtonAjuda.setMaximumSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonAjuda.setPreferredSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonAjuda.setMinimumSize(new java.awt.Dimension(127, 
                        23));
                // Created disabled, so the help button cannot be pressed and its listener is not
                // reached by clicks.
                ivjCSIButtonAjuda.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIButtonAjuda;
    }

    /**
     * Return the CSIButtonCancelar property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonCancelar() {
        if (ivjCSIButtonCancelar == null) {
            try {
                ivjCSIButtonCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonCancelar.setName("CSIButtonCancelar");
                ivjCSIButtonCancelar.setPreferredSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonCancelar.setText("Cancelar");

                ivjCSIButtonCancelar.setMaximumSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonCancelar.setMinimumSize(new java.awt.Dimension(127, 
                        23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIButtonCancelar;
    }

    /**
     * Return the CSIButtonNovo property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonNovo() {
        if (ivjCSIButtonNovo == null) {
            try {
                ivjCSIButtonNovo = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonNovo.setName("CSIButtonNovo");
                ivjCSIButtonNovo.setToolTipText("");
                ivjCSIButtonNovo.setText("Novo");

                ivjCSIButtonNovo.setMaximumSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonNovo.setPreferredSize(new java.awt.Dimension(127, 
                        23));
                ivjCSIButtonNovo.setMinimumSize(new java.awt.Dimension(127, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIButtonNovo;
    }

    /**
     * Return the CSIFrameContentPane property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getCSIFrameContentPane() {
        // Lays out the whole window on a GridBagLayout: the seller row on top, the main panel
        // below it taking all extra space, the four buttons side by side in the third row, and the
        // status bar at the bottom. The nested getCSIFrameContentPane calls return the field set
        // just above, not a second panel.
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSIButtonNovo = new java.awt.GridBagConstraints();
                // Only the Novo button has weightx and anchor EAST; it takes the spare width of
                // the row and pushes all four buttons to the right edge.
                constraintsCSIButtonNovo.gridx = 0;
                constraintsCSIButtonNovo.gridy = 2;
                constraintsCSIButtonNovo.anchor = java.awt.GridBagConstraints.EAST;
                constraintsCSIButtonNovo.weightx = 1.0;
                constraintsCSIButtonNovo.insets = new java.awt.Insets(0, 0, 6, 6);
                getCSIFrameContentPane().add(getCSIButtonNovo(), 
                    constraintsCSIButtonNovo);

                java.awt.GridBagConstraints constraintsCSIButtonAcesso = new java.awt.GridBagConstraints();
                constraintsCSIButtonAcesso.gridx = 1;
                constraintsCSIButtonAcesso.gridy = 2;
                constraintsCSIButtonAcesso.insets = new java.awt.Insets(0, 0, 6, 6);
                getCSIFrameContentPane().add(getCSIButtonAcesso(), 
                    constraintsCSIButtonAcesso);

                java.awt.GridBagConstraints constraintsCSIButtonAjuda = new java.awt.GridBagConstraints();
                constraintsCSIButtonAjuda.gridx = 2;
                constraintsCSIButtonAjuda.gridy = 2;
                constraintsCSIButtonAjuda.insets = new java.awt.Insets(0, 0, 6, 6);
                getCSIFrameContentPane().add(getCSIButtonAjuda(), 
                    constraintsCSIButtonAjuda);

                java.awt.GridBagConstraints constraintsCSIButtonCancelar = new java.awt.GridBagConstraints();
                constraintsCSIButtonCancelar.gridx = 3;
                constraintsCSIButtonCancelar.gridy = 2;
                constraintsCSIButtonCancelar.insets = new java.awt.Insets(0, 0, 6, 6);
                getCSIFrameContentPane().add(getCSIButtonCancelar(), 
                    constraintsCSIButtonCancelar);

                // weighty 1.0 only here, so when the window grows vertically all extra height goes
                // to the main panel while the top row, buttons and status bar keep their size.
                java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
                constraintsCSIPanel1.gridx = 0;
                constraintsCSIPanel1.gridy = 1;
                constraintsCSIPanel1.gridwidth = 8;
                constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel1.weightx = 1.0;
                constraintsCSIPanel1.weighty = 1.0;
                constraintsCSIPanel1.insets = new java.awt.Insets(6, 6, 6, 6);
                getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

                // Spans eight columns like the main panel so it stretches across the window width
                // above the four button cells.
                java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
                constraintsCSIPanel2.gridx = 0;
                constraintsCSIPanel2.gridy = 0;
                constraintsCSIPanel2.gridwidth = 8;
                constraintsCSIPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel2.weightx = 1.0;
                getCSIFrameContentPane().add(getCSIPanel2(), constraintsCSIPanel2);

                java.awt.GridBagConstraints constraintsFrameStatusBar = new java.awt.GridBagConstraints();
                constraintsFrameStatusBar.gridx = 0;
                constraintsFrameStatusBar.gridy = 3;
                // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the
                // status bar takes the rest of its row and column.
                constraintsFrameStatusBar.gridwidth = 0;
                constraintsFrameStatusBar.gridheight = 0;
                constraintsFrameStatusBar.fill = java.awt.GridBagConstraints.BOTH;
                constraintsFrameStatusBar.insets = new java.awt.Insets(0, 6, 
                        6, 6);
                getCSIFrameContentPane().add(getFrameStatusBar(), 
                    constraintsFrameStatusBar);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIFrameContentPane;
    }

    /**
     * Return the CSILabelCliente property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelCliente() {
        if (ivjCSILabelCliente == null) {
            try {
                ivjCSILabelCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelCliente.setName("CSILabelCliente");
                ivjCSILabelCliente.setText("Cliente:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelCliente;
    }

    /**
     * Return the CSILabelDataDaVenda property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelDataDaVenda() {
        if (ivjCSILabelDataDaVenda == null) {
            try {
                ivjCSILabelDataDaVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelDataDaVenda.setName("CSILabelDataDaVenda");
                ivjCSILabelDataDaVenda.setText("Data da Venda:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelDataDaVenda;
    }

    /**
     * Return the CSILabelNomeCliente property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomeCliente() {
        if (ivjCSILabelNomeCliente == null) {
            try {
                ivjCSILabelNomeCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeCliente.setName("CSILabelNomeCliente");
                ivjCSILabelNomeCliente.setPreferredSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeCliente.setText("");

                ivjCSILabelNomeCliente.setMaximumSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeCliente.setMinimumSize(new java.awt.Dimension(15, 
                        15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeCliente;
    }

    /**
     * Return the CSILabelNomeDataVenda property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomeDataVenda() {
        if (ivjCSILabelNomeDataVenda == null) {
            try {
                ivjCSILabelNomeDataVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeDataVenda.setName("CSILabelNomeDataVenda");
                ivjCSILabelNomeDataVenda.setPreferredSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeDataVenda.setText("");

                ivjCSILabelNomeDataVenda.setMaximumSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeDataVenda.setMinimumSize(new java.awt.Dimension(15, 
                        15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeDataVenda;
    }

    /**
     * Return the CSILabelNomePedido property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomePedido() {
        if (ivjCSILabelNomePedido == null) {
            try {
                ivjCSILabelNomePedido = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomePedido.setName("CSILabelNomePedido");
                ivjCSILabelNomePedido.setPreferredSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomePedido.setText("");

                ivjCSILabelNomePedido.setMaximumSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomePedido.setMinimumSize(new java.awt.Dimension(15, 
                        15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomePedido;
    }

    /**
     * Return the CSILabelNomeSituacao property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomeSituacao() {
        if (ivjCSILabelNomeSituacao == null) {
            try {
                ivjCSILabelNomeSituacao = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeSituacao.setName("CSILabelNomeSituacao");
                ivjCSILabelNomeSituacao.setPreferredSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeSituacao.setText("");

                ivjCSILabelNomeSituacao.setMaximumSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeSituacao.setMinimumSize(new java.awt.Dimension(15, 
                        15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeSituacao;
    }

    /**
     * Return the CSILabelNomeTipo property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomeTipo() {
        if (ivjCSILabelNomeTipo == null) {
            try {
                ivjCSILabelNomeTipo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeTipo.setName("CSILabelNomeTipo");
                ivjCSILabelNomeTipo.setPreferredSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeTipo.setText("");

                ivjCSILabelNomeTipo.setMaximumSize(new java.awt.Dimension(15, 
                        15));
                ivjCSILabelNomeTipo.setMinimumSize(new java.awt.Dimension(15, 
                        15));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeTipo;
    }

    /**
     * Return the CSILabelNomeTotalVenda property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelNomeTotalVenda() {
        if (ivjCSILabelNomeTotalVenda == null) {
            try {
                ivjCSILabelNomeTotalVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeTotalVenda.setName("CSILabelNomeTotalVenda");
                ivjCSILabelNomeTotalVenda.setPreferredSize(new java.awt.Dimension(7, 
                        15));
                // Shows a zero amount until an order is loaded; limpaControles later blanks it
                // rather than restoring this text.
                ivjCSILabelNomeTotalVenda.setText("0,00");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeTotalVenda;
    }

    /**
     * Return the CSILabelNomeVendedor property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNomeVendedor() {
        if (ivjCSILabelNomeVendedor == null) {
            try {
                ivjCSILabelNomeVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNomeVendedor.setName("CSILabelNomeVendedor");
                ivjCSILabelNomeVendedor.setText("");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelNomeVendedor;
    }

    /**
     * Return the CSILabelPedido property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelPedido() {
        if (ivjCSILabelPedido == null) {
            try {
                ivjCSILabelPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelPedido.setName("CSILabelPedido");
                ivjCSILabelPedido.setText("Pedido:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelPedido;
    }

    /**
     * Return the CSILabelSituacao property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelSituacao() {
        if (ivjCSILabelSituacao == null) {
            try {
                ivjCSILabelSituacao = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelSituacao.setName("CSILabelSituacao");
                ivjCSILabelSituacao.setText("Situação:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelSituacao;
    }

    /**
     * Return the CSILabelTipo property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelTipo() {
        if (ivjCSILabelTipo == null) {
            try {
                ivjCSILabelTipo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelTipo.setName("CSILabelTipo");
                ivjCSILabelTipo.setText("Tipo:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelTipo;
    }

    /**
     * Return the CSILabelTotalVenda property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelTotalVenda() {
        if (ivjCSILabelTotalVenda == null) {
            try {
                ivjCSILabelTotalVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelTotalVenda.setName("CSILabelTotalVenda");
                ivjCSILabelTotalVenda.setText("Total da Venda:");

                ivjCSILabelTotalVenda.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                ivjCSILabelTotalVenda.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
                ivjCSILabelTotalVenda.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
                ivjCSILabelTotalVenda.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelTotalVenda;
    }

    /**
     * Return the CSILabelVendedor property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelVendedor() {
        if (ivjCSILabelVendedor == null) {
            try {
                ivjCSILabelVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelVendedor.setName("CSILabelVendedor");
                ivjCSILabelVendedor.setText("Vendedor:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSILabelVendedor;
    }

    /**
     * Return the CSIPanel1 property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel1() {
        // Main area: the pending-order list on the left and the order header on the right in the
        // first row, the product and warranty tabs across both columns below with the largest
        // weights, and the sale total at the bottom.
        if (ivjCSIPanel1 == null) {
            try {
                ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel1.setName("CSIPanel1");
                ivjCSIPanel1.setBorder(new javax.swing.border.TitledBorder(""));
                ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSIPanelPedidosPendentes = new java.awt.GridBagConstraints();
                constraintsCSIPanelPedidosPendentes.gridx = 0;
                constraintsCSIPanelPedidosPendentes.gridy = 0;
                constraintsCSIPanelPedidosPendentes.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPedidosPendentes.weightx = 1.0;
                constraintsCSIPanelPedidosPendentes.insets = new java.awt.Insets(0, 6, 0, 6);
                getCSIPanel1().add(getCSIPanelPedidosPendentes(), 
                    constraintsCSIPanelPedidosPendentes);

                java.awt.GridBagConstraints constraintsCSIPanelDadosPedido = new java.awt.GridBagConstraints();
                constraintsCSIPanelDadosPedido.gridx = 1;
                constraintsCSIPanelDadosPedido.gridy = 0;
                constraintsCSIPanelDadosPedido.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelDadosPedido.weightx = 1.0;
                constraintsCSIPanelDadosPedido.insets = new java.awt.Insets(0, 0, 0, 6);
                getCSIPanel1().add(getCSIPanelDadosPedido(), 
                    constraintsCSIPanelDadosPedido);

                // Placed in grid row 2, which no other component uses; with GridBagLayout an empty
                // row takes no space, so this sits right below the first row.
                java.awt.GridBagConstraints constraintsCSIPanelProdutosVendidos = new java.awt.GridBagConstraints();
                constraintsCSIPanelProdutosVendidos.gridx = 0;
                constraintsCSIPanelProdutosVendidos.gridy = 2;
                constraintsCSIPanelProdutosVendidos.gridwidth = 2;
                constraintsCSIPanelProdutosVendidos.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelProdutosVendidos.weightx = 2.0;
                constraintsCSIPanelProdutosVendidos.weighty = 2.0;
                constraintsCSIPanelProdutosVendidos.insets = new java.awt.Insets(0, 6, 6, 6);
                getCSIPanel1().add(getCSIPanelProdutosVendidos(), 
                    constraintsCSIPanelProdutosVendidos);

                java.awt.GridBagConstraints constraintsPnTotalVenda = new java.awt.GridBagConstraints();
                constraintsPnTotalVenda.gridx = 0;
                constraintsPnTotalVenda.gridy = 3;
                constraintsPnTotalVenda.gridwidth = 2;
                constraintsPnTotalVenda.fill = java.awt.GridBagConstraints.BOTH;
                getCSIPanel1().add(getPnTotalVenda(), constraintsPnTotalVenda);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIPanel1;
    }

    /**
     * Return the CSIPanel2 property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel2() {
        // Top strip holding the seller caption and the seller name; inicializaControlesGraficos
        // fills the name from the data source.
        if (ivjCSIPanel2 == null) {
            try {
                ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel2.setName("CSIPanel2");
                ivjCSIPanel2.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSILabelNomeVendedor = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeVendedor.gridx = 1;
                constraintsCSILabelNomeVendedor.gridy = 0;
                constraintsCSILabelNomeVendedor.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNomeVendedor.weightx = 1.0;
                constraintsCSILabelNomeVendedor.insets = new java.awt.Insets(6, 6, 0, 0);
                getCSIPanel2().add(getCSILabelNomeVendedor(), 
                    constraintsCSILabelNomeVendedor);

                java.awt.GridBagConstraints constraintsCSILabelVendedor = new java.awt.GridBagConstraints();
                constraintsCSILabelVendedor.gridx = 0;
                constraintsCSILabelVendedor.gridy = 0;
                constraintsCSILabelVendedor.insets = new java.awt.Insets(6, 18, 0, 0);
                getCSIPanel2().add(getCSILabelVendedor(), 
                    constraintsCSILabelVendedor);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIPanel2;
    }

    /**
     * Return the CSIPanelDadosPedido property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelDadosPedido() {
        // Fixed-size order header panel with captions in column 0 and values in column 1, one
        // order field per row; the value labels are blanked by limpaControles and filled by
        // carregarDadosPedido.
        if (ivjCSIPanelDadosPedido == null) {
            try {
                ivjCSIPanelDadosPedido = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanelDadosPedido.setName("CSIPanelDadosPedido");
                ivjCSIPanelDadosPedido.setBorder(new javax.swing.border.TitledBorder("Dados do Pedido"));
                ivjCSIPanelDadosPedido.setLayout(new java.awt.GridBagLayout());

                ivjCSIPanelDadosPedido.setMaximumSize(new java.awt.Dimension(150, 
                        147));
                ivjCSIPanelDadosPedido.setPreferredSize(new java.awt.Dimension(150, 
                        147));
                ivjCSIPanelDadosPedido.setMinimumSize(new java.awt.Dimension(150, 
                        147));

                java.awt.GridBagConstraints constraintsCSILabelPedido = new java.awt.GridBagConstraints();
                constraintsCSILabelPedido.gridx = 0;
                constraintsCSILabelPedido.gridy = 0;
                constraintsCSILabelPedido.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelPedido.insets = new java.awt.Insets(4, 4, 0, 
                        0);
                getCSIPanelDadosPedido().add(getCSILabelPedido(), 
                    constraintsCSILabelPedido);

                java.awt.GridBagConstraints constraintsCSILabelCliente = new java.awt.GridBagConstraints();
                constraintsCSILabelCliente.gridx = 0;
                constraintsCSILabelCliente.gridy = 1;
                constraintsCSILabelCliente.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelCliente.insets = new java.awt.Insets(4, 4, 0, 
                        0);
                getCSIPanelDadosPedido().add(getCSILabelCliente(), 
                    constraintsCSILabelCliente);

                java.awt.GridBagConstraints constraintsCSILabelSituacao = new java.awt.GridBagConstraints();
                constraintsCSILabelSituacao.gridx = 0;
                constraintsCSILabelSituacao.gridy = 2;
                constraintsCSILabelSituacao.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelSituacao.insets = new java.awt.Insets(4, 4, 0, 
                        0);
                getCSIPanelDadosPedido().add(getCSILabelSituacao(), 
                    constraintsCSILabelSituacao);

                java.awt.GridBagConstraints constraintsCSILabelTipo = new java.awt.GridBagConstraints();
                constraintsCSILabelTipo.gridx = 0;
                constraintsCSILabelTipo.gridy = 3;
                constraintsCSILabelTipo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelTipo.insets = new java.awt.Insets(4, 4, 0, 0);
                getCSIPanelDadosPedido().add(getCSILabelTipo(), 
                    constraintsCSILabelTipo);

                java.awt.GridBagConstraints constraintsCSILabelDataDaVenda = new java.awt.GridBagConstraints();
                constraintsCSILabelDataDaVenda.gridx = 0;
                constraintsCSILabelDataDaVenda.gridy = 4;
                constraintsCSILabelDataDaVenda.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelDataDaVenda.insets = new java.awt.Insets(4, 
                        4, 0, 0);
                getCSIPanelDadosPedido().add(getCSILabelDataDaVenda(), 
                    constraintsCSILabelDataDaVenda);

                // Value labels fill horizontally and only this first one carries weightx, which is
                // enough to give column 1 all the spare width, so every value label can widen
                // while the captions keep their natural width.
                java.awt.GridBagConstraints constraintsCSILabelNomePedido = new java.awt.GridBagConstraints();
                constraintsCSILabelNomePedido.gridx = 1;
                constraintsCSILabelNomePedido.gridy = 0;
                constraintsCSILabelNomePedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomePedido.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSILabelNomePedido.weightx = 1.0;
                constraintsCSILabelNomePedido.insets = new java.awt.Insets(4, 4, 
                        0, 0);
                getCSIPanelDadosPedido().add(getCSILabelNomePedido(), 
                    constraintsCSILabelNomePedido);

                java.awt.GridBagConstraints constraintsCSILabelNomeCliente = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeCliente.gridx = 1;
                constraintsCSILabelNomeCliente.gridy = 1;
                constraintsCSILabelNomeCliente.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomeCliente.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNomeCliente.insets = new java.awt.Insets(4, 4, 
                        0, 0);
                getCSIPanelDadosPedido().add(getCSILabelNomeCliente(), 
                    constraintsCSILabelNomeCliente);

                java.awt.GridBagConstraints constraintsCSILabelNomeSituacao = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeSituacao.gridx = 1;
                constraintsCSILabelNomeSituacao.gridy = 2;
                constraintsCSILabelNomeSituacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomeSituacao.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNomeSituacao.insets = new java.awt.Insets(4, 
                        4, 0, 0);
                getCSIPanelDadosPedido().add(getCSILabelNomeSituacao(), 
                    constraintsCSILabelNomeSituacao);

                java.awt.GridBagConstraints constraintsCSILabelNomeTipo = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeTipo.gridx = 1;
                constraintsCSILabelNomeTipo.gridy = 3;
                constraintsCSILabelNomeTipo.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomeTipo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNomeTipo.insets = new java.awt.Insets(4, 4, 0, 
                        0);
                getCSIPanelDadosPedido().add(getCSILabelNomeTipo(), 
                    constraintsCSILabelNomeTipo);

                java.awt.GridBagConstraints constraintsCSILabelNomeDataVenda = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeDataVenda.gridx = 1;
                constraintsCSILabelNomeDataVenda.gridy = 4;
                constraintsCSILabelNomeDataVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomeDataVenda.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNomeDataVenda.insets = new java.awt.Insets(4, 
                        4, 0, 0);
                getCSIPanelDadosPedido().add(getCSILabelNomeDataVenda(), 
                    constraintsCSILabelNomeDataVenda);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIPanelDadosPedido;
    }

    /**
     * Return the CSIPanelPedidosPendentes property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelPedidosPendentes() {
        if (ivjCSIPanelPedidosPendentes == null) {
            try {
                ivjCSIPanelPedidosPendentes = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanelPedidosPendentes.setName("CSIPanelPedidosPendentes");
                ivjCSIPanelPedidosPendentes.setBorder(new javax.swing.border.TitledBorder("Pedidos Pendentes"));
                ivjCSIPanelPedidosPendentes.setLayout(new java.awt.GridBagLayout());

                ivjCSIPanelPedidosPendentes.setMaximumSize(new java.awt.Dimension(100, 
                        200));
                ivjCSIPanelPedidosPendentes.setPreferredSize(new java.awt.Dimension(100, 
                        200));
                ivjCSIPanelPedidosPendentes.setMinimumSize(new java.awt.Dimension(100, 
                        200));

                java.awt.GridBagConstraints constraintsJScrollPane2 = new java.awt.GridBagConstraints();
                constraintsJScrollPane2.gridx = 0;
                constraintsJScrollPane2.gridy = 0;
                constraintsJScrollPane2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJScrollPane2.weightx = 1.0;
                constraintsJScrollPane2.weighty = 1.0;
                constraintsJScrollPane2.insets = new java.awt.Insets(6, 6, 6, 6);
                getCSIPanelPedidosPendentes().add(getJScrollPane2(), 
                    constraintsJScrollPane2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIPanelPedidosPendentes;
    }

    /**
     * Return the CSIPanelProdutosVendidos property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelProdutosVendidos() {
        if (ivjCSIPanelProdutosVendidos == null) {
            try {
                ivjCSIPanelProdutosVendidos = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanelProdutosVendidos.setName("CSIPanelProdutosVendidos");
                ivjCSIPanelProdutosVendidos.setBorder(new javax.swing.border.TitledBorder("Produtos Vendidos"));
                ivjCSIPanelProdutosVendidos.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsPainelInfoPedido = new java.awt.GridBagConstraints();
                constraintsPainelInfoPedido.gridx = 0;
                constraintsPainelInfoPedido.gridy = 0;
                constraintsPainelInfoPedido.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPainelInfoPedido.weightx = 1.0;
                constraintsPainelInfoPedido.weighty = 1.0;
                constraintsPainelInfoPedido.insets = new java.awt.Insets(4, 4, 4, 
                        4);
                getCSIPanelProdutosVendidos().add(getPainelInfoPedido(), 
                    constraintsPainelInfoPedido);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIPanelProdutosVendidos;
    }

    /**
     * Returns the data source from the second constructor; null until that constructor has
     * assigned it, and always null after the no-argument constructor.
     */
    public IntEntradaTelaSelecaoPedido getEntradaDados() {
        return intEntradaTela;
    }

    /* Método para acessar os campos ocultos aos objetos de uma subclasse.
     */
    public Object[] getFieldsSub() {
        // Returns the values of the fields declared by the object's runtime class, one per field
        // in getDeclaredFields order; for a subclass these are the subclass's own fields, not this
        // class's.
        try {
            Class cl = this.getClass();
            java.lang.reflect.Field oo[] = cl.getDeclaredFields();
            Object o[] = new Object[oo.length];

            for (int i = 0; i < o.length; i++) {
                // Field.get applies Java access checks; any exception from it or the loop makes
                // the whole method return null, never a partly filled array.
                o[i] = oo[i].get(this);
            }

            return o;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Return the FrameSelecaoPedido property value.
     * @return com.fensaro.services.gui.basicComponents.CSIFrame
     */
    private CSIFrame getFrameSelecaoPedido() {
        // Builds the top-level window and attaches the content pane, which in turn builds the rest
        // of the widget tree. The inner getFrameSelecaoPedido call returns the frame stored just
        // above.
        if (ivjFrameSelecaoPedido == null) {
            try {
                ivjFrameSelecaoPedido = new com.fensaro.services.gui.basicComponents.CSIFrame();
                ivjFrameSelecaoPedido.setName("FrameSelecaoPedido");
                // DISPOSE_ON_CLOSE releases the window after the windowClosing listener has run
                // clickCancelar, so the cancel event always goes out before the window goes away.
                ivjFrameSelecaoPedido.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                ivjFrameSelecaoPedido.setTitle("Assistente de Vendas - Pedidos");

                ivjFrameSelecaoPedido.settelaPrincipalCadastro(true);
                ivjFrameSelecaoPedido.settelaCentralizada(true);
                ivjFrameSelecaoPedido.setBounds(19, 18, 800, 600);
                ivjFrameSelecaoPedido.setResizable(true);

                // The frame's first creation therefore also builds every panel, button, label and
                // table through their getters.
                getFrameSelecaoPedido().setContentPane(getCSIFrameContentPane());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjFrameSelecaoPedido;
    }

    /**
     * Return the FrameStatusBar property value.
     * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
     */
    private CSIFrameStatusBar getFrameStatusBar() {
        if (ivjFrameStatusBar == null) {
            try {
                ivjFrameStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                ivjFrameStatusBar.setName("FrameStatusBar");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjFrameStatusBar;
    }

    /**
     * Return the JScrollPane2 property value.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane2() {
        if (ivjJScrollPane2 == null) {
            try {
                ivjJScrollPane2 = new javax.swing.JScrollPane();
                ivjJScrollPane2.setName("JScrollPane2");
                ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

                // getJScrollPane2 and getTabelaPedidosPendentes call each other: whichever runs
                // first stores its own field before calling the other, so the inner call returns
                // that instance and no second scroll pane or table is made.
                getJScrollPane2().setViewportView(getTabelaPedidosPendentes());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjJScrollPane2;
    }

    /**
     * Return the LabelTotalGarantia property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelTotalGarantia() {
        if (ivjLabelTotalGarantia == null) {
            try {
                ivjLabelTotalGarantia = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotalGarantia.setName("LabelTotalGarantia");
                ivjLabelTotalGarantia.setText("Total Garantias:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjLabelTotalGarantia;
    }

    /**
     * Return the LabelTotalGarantiaID property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelTotalGarantiaID() {
        if (ivjLabelTotalGarantiaID == null) {
            try {
                ivjLabelTotalGarantiaID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotalGarantiaID.setName("LabelTotalGarantiaID");
                ivjLabelTotalGarantiaID.setText("0,00");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjLabelTotalGarantiaID;
    }

    /**
     * Return the LabelTotalProduto property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelTotalProduto() {
        if (ivjLabelTotalProduto == null) {
            try {
                ivjLabelTotalProduto = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotalProduto.setName("LabelTotalProduto");
                ivjLabelTotalProduto.setText("Total Produto:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjLabelTotalProduto;
    }

    /**
     * Return the LabelTotalProdutoID property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getLabelTotalProdutoID() {
        if (ivjLabelTotalProdutoID == null) {
            try {
                ivjLabelTotalProdutoID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelTotalProdutoID.setName("LabelTotalProdutoID");
                ivjLabelTotalProdutoID.setText("0,00");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjLabelTotalProdutoID;
    }

    /**
     * Return the PaginaGarantia property value.
     * @return javax.swing.JPanel
     */
    private JPanel getPaginaGarantia() {
        if (ivjPaginaGarantia == null) {
            try {
                ivjPaginaGarantia = new javax.swing.JPanel();
                ivjPaginaGarantia.setName("PaginaGarantia");
                ivjPaginaGarantia.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsScrollPaneGarantia = new java.awt.GridBagConstraints();
                constraintsScrollPaneGarantia.gridx = 0;
                constraintsScrollPaneGarantia.gridy = 0;
                constraintsScrollPaneGarantia.fill = java.awt.GridBagConstraints.BOTH;
                constraintsScrollPaneGarantia.weightx = 1.0;
                constraintsScrollPaneGarantia.weighty = 1.0;
                constraintsScrollPaneGarantia.insets = new java.awt.Insets(4, 4, 
                        4, 4);
                getPaginaGarantia().add(getScrollPaneGarantia(), 
                    constraintsScrollPaneGarantia);

                java.awt.GridBagConstraints constraintsPnTotalGarantia = new java.awt.GridBagConstraints();
                constraintsPnTotalGarantia.gridx = 0;
                constraintsPnTotalGarantia.gridy = 1;
                constraintsPnTotalGarantia.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnTotalGarantia.weightx = 1.0;
                constraintsPnTotalGarantia.insets = new java.awt.Insets(0, 6, 0, 
                        6);
                getPaginaGarantia().add(getPnTotalGarantia(), 
                    constraintsPnTotalGarantia);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPaginaGarantia;
    }

    /**
     * Return the PaginaProdutos property value.
     * @return javax.swing.JPanel
     */
    private JPanel getPaginaProdutos() {
        if (ivjPaginaProdutos == null) {
            try {
                ivjPaginaProdutos = new javax.swing.JPanel();
                ivjPaginaProdutos.setName("PaginaProdutos");
                ivjPaginaProdutos.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsScrollPaneProduto = new java.awt.GridBagConstraints();
                constraintsScrollPaneProduto.gridx = 0;
                constraintsScrollPaneProduto.gridy = 0;
                constraintsScrollPaneProduto.fill = java.awt.GridBagConstraints.BOTH;
                constraintsScrollPaneProduto.weightx = 1.0;
                constraintsScrollPaneProduto.weighty = 1.0;
                constraintsScrollPaneProduto.insets = new java.awt.Insets(4, 4, 
                        4, 4);
                getPaginaProdutos().add(getScrollPaneProduto(), 
                    constraintsScrollPaneProduto);

                java.awt.GridBagConstraints constraintsPnTotalProduto = new java.awt.GridBagConstraints();
                constraintsPnTotalProduto.gridx = 0;
                constraintsPnTotalProduto.gridy = 1;
                constraintsPnTotalProduto.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnTotalProduto.weightx = 1.0;
                constraintsPnTotalProduto.insets = new java.awt.Insets(0, 6, 0, 
                        6);
                getPaginaProdutos().add(getPnTotalProduto(), 
                    constraintsPnTotalProduto);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPaginaProdutos;
    }

    /**
     * Return the PainelInfoPedido property value.
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getPainelInfoPedido() {
        if (ivjPainelInfoPedido == null) {
            try {
                ivjPainelInfoPedido = new javax.swing.JTabbedPane();
                ivjPainelInfoPedido.setName("PainelInfoPedido");
                // Tab 0 is the product page and tab 1 the warranty page;
                // inicializaInternacionalizacao retitles them by index and
                // inicializaControlesGraficos selects index 0, so the order of these inserts
                // matters.
                ivjPainelInfoPedido.insertTab("Produtos Vendidos", null, 
                    getPaginaProdutos(), null, 0);
                ivjPainelInfoPedido.insertTab("Garantias Vendidas", null, 
                    getPaginaGarantia(), null, 1);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPainelInfoPedido;
    }

    /**
     * Return the PnTotalGarantia property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getPnTotalGarantia() {
        if (ivjPnTotalGarantia == null) {
            try {
                ivjPnTotalGarantia = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjPnTotalGarantia.setName("PnTotalGarantia");
                ivjPnTotalGarantia.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelTotalGarantia = new java.awt.GridBagConstraints();
                constraintsLabelTotalGarantia.gridx = 0;
                constraintsLabelTotalGarantia.gridy = 0;
                constraintsLabelTotalGarantia.insets = new java.awt.Insets(6, 6, 
                        6, 6);
                getPnTotalGarantia().add(getLabelTotalGarantia(), 
                    constraintsLabelTotalGarantia);

                java.awt.GridBagConstraints constraintsLabelTotalGarantiaID = new java.awt.GridBagConstraints();
                constraintsLabelTotalGarantiaID.gridx = 1;
                constraintsLabelTotalGarantiaID.gridy = 0;
                constraintsLabelTotalGarantiaID.insets = new java.awt.Insets(6, 6, 
                        6, 6);
                getPnTotalGarantia().add(getLabelTotalGarantiaID(), 
                    constraintsLabelTotalGarantiaID);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPnTotalGarantia;
    }

    /**
     * Return the PnTotalProduto property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getPnTotalProduto() {
        if (ivjPnTotalProduto == null) {
            try {
                ivjPnTotalProduto = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjPnTotalProduto.setName("PnTotalProduto");
                ivjPnTotalProduto.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelTotalProduto = new java.awt.GridBagConstraints();
                constraintsLabelTotalProduto.gridx = 0;
                constraintsLabelTotalProduto.gridy = 0;
                constraintsLabelTotalProduto.insets = new java.awt.Insets(6, 6, 
                        6, 6);
                getPnTotalProduto().add(getLabelTotalProduto(), 
                    constraintsLabelTotalProduto);

                java.awt.GridBagConstraints constraintsLabelTotalProdutoID = new java.awt.GridBagConstraints();
                constraintsLabelTotalProdutoID.gridx = 1;
                constraintsLabelTotalProdutoID.gridy = 0;
                constraintsLabelTotalProdutoID.insets = new java.awt.Insets(6, 6, 
                        6, 6);
                getPnTotalProduto().add(getLabelTotalProdutoID(), 
                    constraintsLabelTotalProdutoID);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPnTotalProduto;
    }

    /**
     * Return the PnTotalVenda property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getPnTotalVenda() {
        if (ivjPnTotalVenda == null) {
            try {
                ivjPnTotalVenda = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjPnTotalVenda.setName("PnTotalVenda");
                ivjPnTotalVenda.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSILabelTotalVenda = new java.awt.GridBagConstraints();
                constraintsCSILabelTotalVenda.gridx = 1;
                constraintsCSILabelTotalVenda.gridy = 1;
                constraintsCSILabelTotalVenda.anchor = java.awt.GridBagConstraints.EAST;
                constraintsCSILabelTotalVenda.weightx = 1.0;
                getPnTotalVenda().add(getCSILabelTotalVenda(), 
                    constraintsCSILabelTotalVenda);

                java.awt.GridBagConstraints constraintsCSILabelNomeTotalVenda = new java.awt.GridBagConstraints();
                constraintsCSILabelNomeTotalVenda.gridx = 2;
                constraintsCSILabelNomeTotalVenda.gridy = 1;
                constraintsCSILabelNomeTotalVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSILabelNomeTotalVenda.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSILabelNomeTotalVenda.weightx = 1.0;
                constraintsCSILabelNomeTotalVenda.insets = new java.awt.Insets(0, 
                        6, 0, 0);
                getPnTotalVenda().add(getCSILabelNomeTotalVenda(), 
                    constraintsCSILabelNomeTotalVenda);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjPnTotalVenda;
    }

    /**
     * Returns the result sink from the second constructor; clickAcesso and clickNovo write to it
     * before sending their event.
     */
    public IntSaidaTelaSelecaoPedido getSaidaDados() {
        return intSaidaTela;
    }

    /**
     * Return the ScrollPaneGarantia property value.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPaneGarantia() {
        if (ivjScrollPaneGarantia == null) {
            try {
                ivjScrollPaneGarantia = new javax.swing.JScrollPane();
                ivjScrollPaneGarantia.setName("ScrollPaneGarantia");
                ivjScrollPaneGarantia.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjScrollPaneGarantia.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

                getScrollPaneGarantia().setViewportView(getTabelaGarantias());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjScrollPaneGarantia;
    }

    /**
     * Return the ScrollPaneProduto property value.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPaneProduto() {
        if (ivjScrollPaneProduto == null) {
            try {
                ivjScrollPaneProduto = new javax.swing.JScrollPane();
                ivjScrollPaneProduto.setName("ScrollPaneProduto");
                ivjScrollPaneProduto.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjScrollPaneProduto.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

                getScrollPaneProduto().setViewportView(getTabelaProdutos());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjScrollPaneProduto;
    }

    /**
     * Return the TabelaGarantias property value.
     * @return com.fensaro.services.gui.browser.CSITable
     */
    private com.fensaro.services.gui.browser.CSITable getTabelaGarantias() {
        if (ivjTabelaGarantias == null) {
            try {
                ivjTabelaGarantias = new com.fensaro.services.gui.browser.CSITable();
                ivjTabelaGarantias.setName("TabelaGarantias");

                // The table header goes into the scroll pane's column header so it stays visible
                // while rows scroll; backing store on the viewport keeps a copy of the view for
                // scroll repaints.
                getScrollPaneGarantia().setColumnHeaderView(ivjTabelaGarantias.getTableHeader());
                getScrollPaneGarantia().getViewport().setBackingStoreEnabled(true);
                ivjTabelaGarantias.setBounds(0, 0, 200, 200);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjTabelaGarantias;
    }

    /**
     * Return the TabelaPedidosPendentes property value.
     * @return com.fensaro.services.gui.browser.CSITable
     */
    private com.fensaro.services.gui.browser.CSITable getTabelaPedidosPendentes() {
        if (ivjTabelaPedidosPendentes == null) {
            try {
                ivjTabelaPedidosPendentes = new com.fensaro.services.gui.browser.CSITable();
                ivjTabelaPedidosPendentes.setName("TabelaPedidosPendentes");

                // Same header and viewport setup as the other two tables, on the scroll pane that
                // the pending-order panel shows.
                getJScrollPane2().setColumnHeaderView(ivjTabelaPedidosPendentes.getTableHeader());
                getJScrollPane2().getViewport().setBackingStoreEnabled(true);
                ivjTabelaPedidosPendentes.setBounds(0, 0, 200, 200);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjTabelaPedidosPendentes;
    }

    /**
     * Return the TabelaProdutos property value.
     * @return com.fensaro.services.gui.browser.CSITable
     */
    private com.fensaro.services.gui.browser.CSITable getTabelaProdutos() {
        if (ivjTabelaProdutos == null) {
            try {
                ivjTabelaProdutos = new com.fensaro.services.gui.browser.CSITable();
                ivjTabelaProdutos.setName("TabelaProdutos");

                getScrollPaneProduto().setColumnHeaderView(ivjTabelaProdutos.getTableHeader());
                getScrollPaneProduto().getViewport().setBackingStoreEnabled(true);
                ivjTabelaProdutos.setBounds(0, 0, 200, 200);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjTabelaProdutos;
    }

    /**
     * Central error path for this screen: logs the throwable, makes sure it is an
     * ExcecaoTelaGenerica and passes it to the inherited trataExcecao with the same level value
     * used elsewhere in this class. Every connEtoC wrapper and lazy getter ends here on failure.
     */
    private void handleException(java.lang.Throwable exception) {
        CSIDebug.println(exception);

        ExcecaoTelaGenerica e = null;

        // exceções que não são de tela são embrulhadas como abend
        if (!(exception instanceof ExcecaoTelaGenerica)) {
            // Any other throwable, including a RuntimeException, is kept as the cause of an
            // ExcecaoTelaAbend so trataExcecao always receives the screen exception type.
            e = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION",
                    "003", exception);
        } else {
            e = (ExcecaoTelaGenerica) exception;
        }

        // The same second argument is used by every call to trataExcecao in this class, so all
        // errors from this screen are reported the same way.
        trataExcecao(e, 2);
    }

    /**
     * Recarrega os pedidos e reinicia os controles da tela.
     */
    public void inicializaControlesGraficos() {
        // Reloads the screen from the data source: resets the first-activation flag and the
        // last-order cache, clears the widgets, asks the data source to reload its orders, shows
        // the seller name and refills the pending-order table. A failure in any step stops the
        // remaining steps and is reported through handleException.
        try {
            // Raised first so the next window activation selects the first order again, even if a
            // later step fails.
            inicializandoControles = true;
            // An empty key instead of null still differs from any real non-empty key, so the next
            // selection always reloads the detail tables after clearing.
            ultimoPedido = "";

            // Clears before reloading so no old header, product or warranty data stays visible
            // next to the new order list.
            limpaControles();
            // The data source reloads first; getNomeVendedor and getPedidos are read only
            // afterwards, so they see the fresh data.
            getEntradaDados().carregaPedidos();
            getCSILabelNomeVendedor().setText(getEntradaDados().getNomeVendedor());
            // Also replaces vetorChavesPedidos, so keys and rows stay aligned after the reload.
            carregarTabelaPedido();
            // Always comes back on the product tab, whichever tab was open before.
            getPainelInfoPedido().setSelectedIndex(0);
        } catch (ExcecaoTelaGenerica e) {
            handleException(e);
        }
    }

    /**
     * Replaces every visible text with the value of its constant key, then builds the columns of
     * the three tables. A missing key throws ExcecaoObjetoInexistente out of a busca call and
     * skips everything after it, including the table setup, so a missing label key leaves the
     * tables without columns.
     */
    public void inicializaInternacionalizacao() {
        try {
            getFrameSelecaoPedido().setTitle(getConstantes().busca(
                    TSP_TIT_JANELA));
            getCSILabelCliente().setText(getConstantes().busca(TSP_LA_CLIENTE));

            getCSILabelDataDaVenda().setText(getConstantes().busca(
                    TSP_LA_DATA_VENDA));
            getCSILabelPedido().setText(getConstantes().busca(TSP_LA_PEDIDO));
            getCSILabelSituacao().setText(getConstantes().busca(TSP_LA_SITUACAO));
            getCSILabelTipo().setText(getConstantes().busca(TSP_LA_TIPO));

            getCSILabelTotalVenda().setText(getConstantes().busca(
                    TSP_LA_TOTAL_VENDA));
            getCSILabelVendedor().setText(getConstantes().busca(TSP_LA_VENDEDOR));

            getLabelTotalProduto().setText(
                getConstantes().busca(TSP_LA_TOTAL_PRODUTOS));
            getLabelTotalGarantia().setText(
                getConstantes().busca(TSP_LA_TOTAL_GARANTIAS));

            getPainelInfoPedido().setTitleAt(0,
                getConstantes().busca(TSP_LA_PRODUTOS));
            getPainelInfoPedido().setTitleAt(1,
                getConstantes().busca(TSP_LA_GARANTIAS));

            getCSIButtonAcesso().setText(getConstantes().busca(TSP_BT_ACESSO));
            getCSIButtonAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
            getCSIButtonCancelar().setText(getConstantes().
                busca("LA_BT_CANCELA"));
            getCSIButtonNovo().setText(getConstantes().busca(TSP_BT_NOVO));

            getCSIPanelDadosPedido().setBorder(new TitledBorder(
                    getConstantes().busca(TSP_TB_DADOS_PEDIDO)));
            getCSIPanelPedidosPendentes().setBorder(new TitledBorder(
                    getConstantes().busca(TSP_TB_PEDIDOS_PENDENTES)));
            getPaginaProdutos().setName(getConstantes().
                busca(TSP_TB_PRODUTOS_VENDIDOS));
            // Tooltips combine the action's description with its shortcut text in angle brackets;
            // with description "Open" and shortcut text "F5" the tooltip is "Open <F5>".
            getCSIButtonAcesso().setToolTipText(getConstantes().
                busca(TSP_TT_BT_ACESSO) + " <" +
                getConstantes().busca(TSP_TC_EV_ACESSO) + ">");
            getCSIButtonAjuda().setToolTipText(getConstantes().
                busca(TSP_TT_BT_AJUDA) + " <" +
                getConstantes().busca(TSP_TC_EV_AJUDA) + ">");
            getCSIButtonCancelar().setToolTipText(getConstantes().
                busca(TSP_TT_BT_CANC) + " <" +
                getConstantes().busca(TSP_TC_EV_CANC) + ">");
            getCSIButtonNovo().setToolTipText(getConstantes().
                busca(TSP_TT_BT_NOVO) + " <" +
                getConstantes().busca(TSP_TC_EV_NOVO) + ">");

            getTabelaPedidosPendentes().setToolTipText(getConstantes().
                busca(TSP_TT_TB_PEDIDOS_PENDENTES));
            // The table setups run last because they need the constants resolved and, for the
            // warranty and product titles, the currency symbol from the data source.
            inicializaTabelaPedidos();
            inicializaTabelaProdutos();
            inicializaTabelaGarantias();
        } catch (ExcecaoObjetoInexistente e) {
            handleException(e);
        }
    }

    /**
     * Builds the warranty table's six titled columns and an empty model, with titles resolved from
     * constants and the price and discount-value titles followed by the currency symbol in
     * parentheses. A missing key propagates to inicializaInternacionalizacao, which reports it.
     * The number of titles fixes how many cells carregarTabelaGarantias copies per row.
     */
    private void inicializaTabelaGarantias()
        throws ExcecaoObjetoInexistente {
        try {
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_COD));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_DESC));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_QTDE_MESES));
            // The symbol comes from getEntradaDados().getMoeda(), the same source used for the
            // warranty total; with title "Price" and symbol "$" the header reads "Price($)".
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_PRECO) + "(" +
                getEntradaDados().getMoeda().getSimbolo() + ")");
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_DESCONTO));
            TIT_COLUNAS_GARANTIAS.addElement(getConstantes().
                busca(TST_TB_GARANTIA_VALORDESC) + "(" +
                getEntradaDados().getMoeda().getSimbolo() + ")");
        } catch (ExcecaoObjetoInexistente e) {
            // The exception is rethrown unchanged, so any titles already appended stay in the
            // shared vector.
            throw e;
        }

        // The count is taken from the vector after appending, so it includes every title the
        // shared vector holds at this point.
        int numColunas = TIT_COLUNAS_GARANTIAS.size();

        TableColumn[] colunas = new TableColumn[numColunas];

        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String) TIT_COLUNAS_GARANTIAS.elementAt(
                    i));
            getTabelaGarantias().addColumn(colunas[i]);
        }

        // The model gets the same title vector and no rows; rows are added later by
        // carregarTabelaGarantias through addRow.
        getTabelaGarantias().setModel(new DefaultTableModel(new Vector(),
                TIT_COLUNAS_GARANTIAS));
        getTabelaGarantias().setRowSelectionAllowed(true);

        for (int i = 0; i < getTabelaGarantias().getColumnCount(); i++) {
            getTabelaGarantias().getColumnModel().getColumn(i).sizeWidthToFit();
            getTabelaGarantias().getColumnModel().getColumn(i).setResizable(false);
        }

        // Sets an alignment for each of the six columns; the second argument is a CSITable
        // alignment code, and columns 0 and 1 get one code while columns 2 to 5 get another.
        getTabelaGarantias().alinharColuna(0, 0);
        getTabelaGarantias().alinharColuna(1, 0);
        getTabelaGarantias().alinharColuna(2, 2);
        getTabelaGarantias().alinharColuna(3, 2);
        getTabelaGarantias().alinharColuna(4, 2);
        getTabelaGarantias().alinharColuna(5, 2);
    }

    /**
     * Builds the pending-order table's columns from three titles and installs TablePedidosHandler
     * as its behaviour. Unlike the warranty table, a missing title key is only printed and the
     * setup continues with the titles found so far.
     */
    private void inicializaTabelaPedidos() {
        CSIDebug.println("TelaSelecaoPedidos:inicializaTabelaPedidos->inicio");
        CSIDebug.println(
            "TelaSelecaoPedidos:inicializaTabelaPedidos->buscar titulos");

        try {
            TIT_COLUNAS_PEDIDOS.addElement(getConstantes().
                busca(TSP_LA_TB_DATA));
            TIT_COLUNAS_PEDIDOS.addElement(getConstantes().
                busca(TSP_LA_TB_PEDIDO));
            TIT_COLUNAS_PEDIDOS.addElement(getConstantes().
                busca(TSP_LA_TB_CLIENTE));
        } catch (ExcecaoObjetoInexistente inexistente) {
            // The exception is not rethrown, so column setup and handler installation still happen
            // even without titles.
            System.out.println("Nao achou as constantes!");
        }

        CSIDebug.println(
            "TelaSelecaoPedidos:inicializaTabelaPedidos->buscar titulos:OK");
        CSIDebug.println(
            "TelaSelecaoPedidos:inicializaTabelaPedidos->montar colunas");

        int numColunas = TIT_COLUNAS_PEDIDOS.size();

        TableColumn[] colunas = new TableColumn[numColunas];

        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String) TIT_COLUNAS_PEDIDOS.elementAt(i));
            getTabelaPedidosPendentes().addColumn(colunas[i]);
        }

        CSIDebug.println(
            "TelaSelecaoPedidos:inicializaTabelaPedidos->montar colunas:OK");

        // The model's columns come from the shared title vector, while carregarTabelaPedido always
        // adds three cells per row.
        getTabelaPedidosPendentes().setModel(new DefaultTableModel(
                new Vector(), TIT_COLUNAS_PEDIDOS));
        getTabelaPedidosPendentes().setRowSelectionAllowed(true);

        for (int i = 0; i < getTabelaPedidosPendentes().getColumnCount();
                i++) {
            getTabelaPedidosPendentes().getColumnModel().getColumn(i).sizeWidthToFit();
            getTabelaPedidosPendentes().getColumnModel().getColumn(i).setResizable(false);
        }

        getTabelaPedidosPendentes().alinharColuna(0, 1);
        getTabelaPedidosPendentes().alinharColuna(0, 0);
        // Installing the handler is what connects row selection to carregarDadosPedido; without
        // it, selecting a row would not update the detail panels.
        getTabelaPedidosPendentes().setBehavior(new TablePedidosHandler());
        CSIDebug.println("TelaSelecaoPedidos:inicializaTabelaPedidos->fim");
    }

    /**
     * Builds the product table's six titled columns and an empty model in the same way as the
     * warranty table. Here a missing key is reported through handleException and the setup
     * continues with the titles found so far.
     */
    private void inicializaTabelaProdutos() {
        double[] ds = {
            0.1, 0.3, 0.1, 0.2, 0.1, 0.2
        };

        try {
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_QTDE"));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_PRECO"));
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_DESCONTO"));
            // The currency symbol for this title comes from
            // getEntradaDados().getAV().getMoedaPadrao(), a different source from the one the
            // warranty table and both totals use.
            TIT_COLUNAS_PRODUTOS.addElement(getConstantes().
                busca("FPAGAMENTO_GRID_PROD_TIT_VALORDESC") + "(" +
                getEntradaDados().getAV()
                .getMoedaPadrao().getSimbolo() + ")");
        } catch (ExcecaoObjetoInexistente e) {
            handleException(e);
        }

        int numColunas = TIT_COLUNAS_PRODUTOS.size();

        TableColumn[] colunas = new TableColumn[numColunas];

        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String) TIT_COLUNAS_PRODUTOS.elementAt(i));
            // Columns are set not resizable here before they are added, while the other two tables
            // do it afterwards through the column model.
            colunas[i].setResizable(false);
            getTabelaProdutos().addColumn(colunas[i]);
        }

        Vector LINHAS = new Vector();
        getTabelaProdutos().setModel(new DefaultTableModel(LINHAS,
                TIT_COLUNAS_PRODUTOS));
        getTabelaProdutos().setRowSelectionAllowed(true);

        for (int i = 0; i < numColunas; i++) {
            getTabelaProdutos().getColumnModel().getColumn(i).sizeWidthToFit();
        }

        getTabelaProdutos().alinharColuna(0, 0);
        getTabelaProdutos().alinharColuna(1, 0);
        getTabelaProdutos().alinharColuna(2, 2);
        getTabelaProdutos().alinharColuna(3, 2);
        getTabelaProdutos().alinharColuna(4, 2);
        getTabelaProdutos().alinharColuna(5, 2);
    }

    /**
     * Registers the event listeners on the components.
     */
    private void initConnections()
        throws java.lang.Exception {
        // Registers the one IvjEventHandler on the frame, the four buttons and the pending-order
        // table; every getter called here builds its widget on first use, so registration also
        // builds the screen.
        getFrameSelecaoPedido().addWindowListener(ivjEventHandler);
        getCSIButtonAjuda().addActionListener(ivjEventHandler);
        getCSIButtonAcesso().addActionListener(ivjEventHandler);
        getCSIButtonNovo().addActionListener(ivjEventHandler);
        getCSIButtonCancelar().addActionListener(ivjEventHandler);
        getTabelaPedidosPendentes().addMouseListener(ivjEventHandler);
        getTabelaPedidosPendentes().addKeyListener(ivjEventHandler);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // Any failure while registering listeners is reported through handleException instead of
        // escaping the constructor.
        try {
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Public entry point that cancels exactly like the Cancelar button.
     */
    public void invocaCancela() {
        clickCancelar();
    }

    /**
     * @exception com.fensaro.services.exceptions.ExcecaoTela The exception description.
     */
    private void limpaControles()
        throws ExcecaoTela {
        // Blanks the order header labels and the sale total and removes all rows from the three
        // tables; the product and warranty total labels keep their last text.
        getCSILabelNomeTotalVenda().setText("");
        getCSILabelNomePedido().setText("");
        getCSILabelNomeCliente().setText("");
        getCSILabelNomeSituacao().setText("");
        getCSILabelNomeTipo().setText("");
        getCSILabelNomeDataVenda().setText("");
        // Clearing the pending-order table does not clear vetorChavesPedidos; the list is replaced
        // on the next carregarTabelaPedido.
        getTabelaPedidosPendentes().limpaTudo();
        getTabelaProdutos().limpaTudo();
        getTabelaGarantias().limpaTudo();
    }

    private void limpaDadosProdutos(String pedido)
        throws ExcecaoTelaGenerica {
        if ((ultimoPedido == null) || !ultimoPedido.equals(pedido)) {
            carregarTabelaProdutos(pedido);
            getCSILabelNomeTotalVenda().setText("");
            getCSILabelNomePedido().setText("");
            getCSILabelNomeCliente().setText("");
            getCSILabelNomeSituacao().setText("");
            getCSILabelNomeTipo().setText("");
            getCSILabelNomeDataVenda().setText("");
        }
    }

    public static void main(java.lang.String[] args) {
    }

    public void tabelaPedidosPendentes_KeyPressed(KeyEvent keyEvent) {
        // Enter opens the selected order, the same as the Acesso button.
        if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            clickAcesso();
        }
    }

    public void tabelaPedidosPendentes_MouseClicked(MouseEvent mouseEvent) {
        // getClickCount above 1 means a double or further click; a single click only changes the
        // selection, which TablePedidosHandler handles.
        if (mouseEvent.getClickCount() > 1) {
            clickAcesso();
        }
    }

    public void trataEnter() {
    }

    /**
     * Maps a key code to an action by turning each shortcut constant's text into a key code with
     * ServicosTeclas and comparing in turn: Acesso, Ajuda, Cancelar, then Novo, stopping at the
     * first match. A code matching none does nothing; a missing shortcut key stops the checks
     * after it and is reported.
     */
    public void trataTeclas(int keyCode) {
        try {
            if (keyCode == ServicosTeclas.identificaCodigoTecla(
                        getConstantes().busca(TSP_TC_EV_ACESSO))) {
                clickAcesso();
            } else if (keyCode == ServicosTeclas.identificaCodigoTecla(
                        getConstantes().busca(TSP_TC_EV_AJUDA))) {
                clickAjuda();
            } else if (keyCode == ServicosTeclas.identificaCodigoTecla(
                        getConstantes().busca(TSP_TC_EV_CANC))) {
                clickCancelar();
            }
            else if (keyCode == ServicosTeclas.identificaCodigoTecla(
                        getConstantes().busca(TSP_TC_EV_NOVO))) {
                clickNovo();
            }
        } catch (ExcecaoObjetoInexistente e) {
            handleException(e);
        }
    }

    /**
     * @return boolean
     */
    public boolean validaDadosTela() {
        return false;
    }
}
