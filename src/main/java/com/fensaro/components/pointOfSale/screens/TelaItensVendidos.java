/*
 * Shows a modal dialog with the sold items of one sale receipt in a table and lets the operator
 * tick rows, either to pick a complementary guarantee for an item or to set the quantity for an
 * exchange or return. The Transacao constructors run atualizaInformacoesTela to fill
 * itensSelecionados, itensRecebimento, valorGarantia and conjuntoEventoTransacao. initialize then
 * builds the panel and calls preencheDadosTabela to fill the table model. The checkbox editor's
 * tecla turns SPACE into calls to validaGarantiaSelecionada or validaQtdeProduto, whose results go
 * into per-row Hashtables or itensRegistradosSelecionados. On OK or Cancel, montaRespostaBtnOk or
 * montaRespostaBtnCancel builds the RetornoTelaItensVendidos that play() returns. componente must
 * be set before initialize runs, because preencheDadosTabela reads the CMOS through it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TelaItensVendidos extends CSIDialog {

    /**
     * Sentinel product nsu. In atualizaInformacoesTela, a guarantee event whose
     * getNsuProdutoGarantia() equals "-1" is summed as value × quantity × months instead of being
     * matched to a registered item.
     */
    private static final String INDICE_CASA_MOBILIADA = "-1";
    private static final long serialVersionUID = 1L;
    private JPanel jPanel = null;
    JTable jTable = null;
    private JScrollPane jScrollPane = null;
    private JButton btnOk = null;
    private JButton btnCancel = null;
    /**
     * Comma-separated list of guarantee type codes, read once per instance as a field initializer.
     * It is therefore ready before any constructor body runs and before buscarGarantiaComlementar
     * filters on it.
     */
    String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
    /**
     * Split on "," without trimming, so an entry matches getTipoGarantia() only if it is spelled
     * exactly the same, with no surrounding spaces.
     */
    List colecaoSeguroPortateis = java.util.Arrays.asList(constantesSeguroPortateis.split(","));
    /**
     * Receipt total. The header label shows it minus valorGarantia; if it is null the label shows
     * zero.
     */
    private CSIBigDecimal valor = CSIBigDecimal.getZero();
    /**
     * Sum of future-delivery guarantee values, service values and matched guarantee events, built
     * in atualizaInformacoesTela and subtracted from valor for display.
     */
    private CSIBigDecimal valorGarantia = CSIBigDecimal.getZero();
    private int numeroCupom;
    private String serieNfe;
    /**
     * Registered items in sorted nsu order. The code treats table row i as the item at index i
     * when it reads selections back.
     */
    private java.util.Vector itensSelecionados;
    /**
     * Output vectors filled by atualizaVetoresGarantias from the per-row Hashtables. They are
     * passed into the return object only in guarantee mode.
     */
    private java.util.Vector garantiasObtidas = new java.util.Vector();
    private java.util.Vector descricaoProduto = new java.util.Vector();
    private java.util.Vector codigoProduto = new java.util.Vector();
    private java.util.Vector nscuCodigoProduto = new java.util.Vector();
    private java.util.Vector codigoAutomacao = new java.util.Vector();
    private java.util.Vector nsuProduto = new java.util.Vector();
    private java.util.Vector quantidaGarantia = new java.util.Vector();
    /**
     * Payment events taken from the transaction. They are passed unchanged into every OK response.
     */
    private java.util.Vector itensRecebimento;
    /**
     * Set to this in initialize. tecla and the button listeners use it to close the dialog after
     * building a response.
     */
    TelaItensVendidos tela;
    boolean focoInicial = true;
    private RetornoTelaItensVendidos retorno;
    /**
     * When false the checkbox column is removed from the view, every row starts ticked, and OK
     * returns all items.
     */
    private boolean exibeColunaCheckBox;
    boolean hemouse = false;
    /**
     * Chooses what SPACE on the checkbox does: guarantee selection when true, quantity change for
     * exchange or return when false.
     */
    private boolean validaGarantia = false;

    private Componente componente = null;

    private javax.swing.JLabel jlabelCupomVenda = null;
    private javax.swing.JLabel jLabelNumCupom = null;
    private javax.swing.JLabel jLabelValor = null;
    /**
     * Operation name, compared against values such as "TROCA" and "ANULACAO_VENDA". Constructors
     * that take no operation leave it as "", which matches none of them.
     */
    String tipoOperacao = "";

    /**
     * Maps an item nsu to its quantity as first loaded. It is filled only for the cancel, exchange
     * and return operation types. validaQtdeProduto reads it so the quantity dialog always starts
     * from the original amount, even after the item has been changed.
     */
    private Hashtable quantidaTrocaDev = new Hashtable();
    /**
     * Items chosen for exchange or return, each holding its edited quantity. Only TROCA and
     * DEVOLUCAO_MERCADORIAS responses include it.
     */
    private java.util.Vector itensRegistradosSelecionados = new java.util.Vector();

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE SimpleTableModel
    ////////////////////////////////////////////////////////////////////////////
    static class SimpleTableModel extends DefaultTableModel {
        /**
         * Table model that keeps a reference to the dialog so editability can consult its
         * tipoOperacao.
         */
        private final TelaItensVendidos telaItensVendidos;

        public void fireTableCellUpdated(int row, int column) {
            super.fireTableCellUpdated(row, column);
        }

        public SimpleTableModel(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
        }

        /**
         * Only column 0, the checkbox, reports as editable. Every other column returns false
         * whatever tipoOperacao holds, so quantity and money cells are never edited through the
         * table.
         */
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {
                return true;
            } else if ((column == 1) && (telaItensVendidos.tipoOperacao != null) && ((telaItensVendidos.tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA")) || (telaItensVendidos.tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")))) {
                return false;
            } else {
                return false;
            }
        }

        /**
         * The column class is taken from the value in row 0. Column 0 therefore reports Boolean,
         * the quantity and code columns String, and the money columns CSIBigDecimal once a row
         * exists.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSIMoneyEditor
    ////////////////////////////////////////////////////////////////////////////
    static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
        /**
         * Listeners are kept in this Vector instead of DefaultCellEditor's own list. The overrides
         * below return without firing any event to them.
         */
        private Vector listeners; // List especializada em listeners

        CSIMoney resposta;
        JTable tabela;
        int linhaGeral;
        int colunaGeral;
        private final TelaItensVendidos telaItensVendidos;

        /**
         * The JTextField handed to super is not the component shown; editing uses the CSIMoney
         * field created below.
         */
        public CSIMoneyEditor(final TelaItensVendidos telaItensVendidos, JTextField j) {
            super(j);
            this.telaItensVendidos = telaItensVendidos;
            listeners = new Vector();
            resposta = null;
            this.tabela = null;
            resposta = new CSIMoney();
        }

        /**
         * Records the cell position and reuses the single CSIMoney instance for every cell. The
         * value must be a CSIBigDecimal, or the cast throws.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            tabela = table;
            linhaGeral = row;
            colunaGeral = column;

            resposta.setValor((CSIBigDecimal) value);
            resposta.setHorizontalAlignment(SwingConstants.RIGHT);
            resposta.setBorder(null);

            return resposta;
        }

        public boolean shouldSelectCell(EventObject o) {
            return true;
        }

        public void removeCellEditorListener(CellEditorListener l) {
            listeners.remove(l);
        }

        public void addCellEditorListener(CellEditorListener l) {
            listeners.add(l);
        }

        public void cancelCellEditing() {
        }

        /**
         * Returns whatever amount the money field currently holds, as CSIBigDecimal.
         */
        public Object getCellEditorValue() {
            return resposta.getValor();
        }

        public boolean isCellEditable(EventObject o) {
            return true;
        }

        public boolean stopCellEditing() {
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSIMoneyRenderer
    ////////////////////////////////////////////////////////////////////////////
    static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer {
        private final TelaItensVendidos telaItensVendidos;

        /**
         * The later setBorder(null) overrides the header border set first, so money cells draw
         * with no border, right-aligned in a 10-point font.
         */
        public CSIMoneyRenderer(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
            setOpaque(true);
            setForeground(UIManager.getColor("TableCell.foreground"));
            setBackground(UIManager.getColor("TableCell.background"));
            setSelectionColor(UIManager.getColor("TableCell.background"));
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(SwingConstants.RIGHT);
            setFont(new Font("Dialog", Font.PLAIN, 10));
            setBorder(null);
            setRequestFocusEnabled(true);
        }

        /**
         * One renderer instance paints every money cell, so each call resets the text and colours.
         * Selected cells take the table's selection colours. A focused cell also turns itself
         * editable and requests focus.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setValor((CSIBigDecimal) value);
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            if (hasFocus) {
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
                this.seteditable(true);
                this.setEditable(true);
                this.requestFocus(true);

            }
            return this;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSITextEditor
    ////////////////////////////////////////////////////////////////////////////
    static class CSITextEditor extends DefaultCellEditor implements TableCellEditor {
        private Vector listeners; // List especializada em listeners
        JTable tabela;
        int linhaGeral;
        int colunaGeral;
        JTextField resposta;
        final TelaItensVendidos telaItensVendidos;

        /**
         * The parameter j is ignored. A fresh JTextField goes to super, and resposta, with focus
         * and key listeners from the closure classes, is the component actually returned for
         * editing.
         */
        public CSITextEditor(final TelaItensVendidos telaItensVendidos, JTextField j) {
            super(new JTextField());
            this.telaItensVendidos = telaItensVendidos;
            listeners = new Vector();
            this.tabela = null;
            resposta = new JTextField();
            resposta.addFocusListener(new TelaItensVendidosCSITextEditorClosure(this, telaItensVendidos));

            resposta.addKeyListener(new TelaItensVendidosCSITextEditorClosure2(this, telaItensVendidos));
        }

        /**
         * Stores row, column and table for the attached listeners and shows the cell's String
         * value right-aligned.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            linhaGeral = row;
            colunaGeral = column;
            tabela = table;

            resposta.setText((String) value);
            resposta.setHorizontalAlignment(SwingConstants.RIGHT);
            resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
            resposta.setBorder(null);

            return resposta;
        }

        public boolean shouldSelectCell(EventObject o) {
            return true;
        }

        public void removeCellEditorListener(CellEditorListener l) {
            listeners.remove(l);
        }

        public void addCellEditorListener(CellEditorListener l) {
            listeners.add(l);
        }

        public void cancelCellEditing() {
        }

        /**
         * Returns the current text of resposta, not the value originally passed in.
         */
        public Object getCellEditorValue() {
            return (String) resposta.getText();
        }

        public boolean isCellEditable(EventObject o) {
            return true;
        }

        public boolean stopCellEditing() {
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSITextRenderer
    ////////////////////////////////////////////////////////////////////////////
    static class CSITextRenderer extends JTextField implements TableCellRenderer {
        private final TelaItensVendidos telaItensVendidos;

        public CSITextRenderer(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
            setOpaque(true);
            setForeground(UIManager.getColor("TableCell.foreground"));
            setBackground(UIManager.getColor("TableCell.background"));
            setHorizontalAlignment(SwingConstants.LEFT);
            setFont(new Font("Dialog", Font.PLAIN, 11));

            setBorder(null);
            setRequestFocusEnabled(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText((String) value);

            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            if (hasFocus) {
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            }
            return this;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // CLASSE CSITextEditorQtd
    // ///////////////////////////////////////////////////////////////////////////
    static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor {

        private Vector listeners; // List especializada em listeners
        JTable tabela;
        int linhaGeral;
        int colunaGeral;
        JTextField resposta;
        final TelaItensVendidos telaItensVendidos;

        /**
         * Same pattern as CSITextEditor but centred. resposta is made editable, and its focus and
         * key events go to their own closure classes.
         */
        public CSITextEditorQtd(final TelaItensVendidos telaItensVendidos, JTextField j) {
            super(new JTextField());
            this.telaItensVendidos = telaItensVendidos;
            listeners = new Vector();
            this.tabela = null;
            resposta = new JTextField();
            resposta.setEditable(true);
            resposta.addFocusListener(new TelaItensVendidosCSITextEditorQtdClosure(this, telaItensVendidos));

            resposta.addKeyListener(new TelaItensVendidosCSITextEditorQtdClosure2(this, telaItensVendidos));
        }

        /**
         * The value must be a String; the quantity column holds the quantity as text, for example
         * "2".
         */
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            linhaGeral = row;
            colunaGeral = column;
            tabela = table;

            resposta.setText((String) value);
            resposta.setHorizontalAlignment(SwingConstants.CENTER);
            resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
            resposta.setBorder(null);

            return resposta;
        }

        public boolean shouldSelectCell(EventObject o) {
            return true;
        }

        public void removeCellEditorListener(CellEditorListener l) {
            listeners.remove(l);
        }

        public void addCellEditorListener(CellEditorListener l) {
            listeners.add(l);
        }

        public void cancelCellEditing() {
        }

        public Object getCellEditorValue() {
            return (String) resposta.getText();
        }

        /**
         * Returns false, so the table never starts editing with this editor. Together with the
         * model refusing any column other than 0, the quantity and code cells stay read-only.
         */
        public boolean isCellEditable(EventObject o) {
            return false;
        }

        public boolean stopCellEditing() {
            return true;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // CLASSE CSITextRendererQtd
    // ///////////////////////////////////////////////////////////////////////////
    static class CSITextRendererQtd extends JTextField implements
            TableCellRenderer {
        private final TelaItensVendidos telaItensVendidos;

        /**
         * Centred 11-point text with no border, used for both the quantity column and the product
         * code column.
         */
        public CSITextRendererQtd(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
            setOpaque(true);
            setForeground(UIManager.getColor("TableCell.foreground"));
            setBackground(UIManager.getColor("TableCell.background"));
            setHorizontalAlignment(SwingConstants.CENTER);
            setFont(new Font("Dialog", Font.PLAIN, 11));

            setBorder(null);
            setRequestFocusEnabled(true);
        }

        /**
         * Unlike the other renderers, a focused editable cell changes only its foreground, not its
         * background.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            setText((String) value);
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            if (hasFocus) {
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager
                            .getColor("Table.focusCellForeground"));
                }
            }

            return this;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSICheckRenderer
    ////////////////////////////////////////////////////////////////////////////
    static class CSICheckRenderer extends JCheckBox implements TableCellRenderer {
        JTable tabela;
        private final TelaItensVendidos telaItensVendidos;

        /**
         * One checkbox renderer paints every column-0 cell; the cell value decides whether it is
         * drawn ticked.
         */
        public CSICheckRenderer(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
            this.tabela = null;
            setOpaque(true);
            setForeground(UIManager.getColor("TableCell.foreground"));
            setBackground(UIManager.getColor("TableCell.background"));
            setHorizontalAlignment(SwingConstants.CENTER);
            setFont(new Font("Dialog", Font.PLAIN, 12));
            setBorder(null);
            setRequestFocusEnabled(true);
        }

        /**
         * The cell value must be a Boolean. preencheDadosTabela always puts a Boolean in column 0.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setSelected(((Boolean) value).booleanValue());

            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            if (hasFocus) {
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            }

            return this;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE CSICheckEditor
    ////////////////////////////////////////////////////////////////////////////
    static class CSICheckEditor extends DefaultCellEditor implements TableCellEditor {
        private Vector listeners; // List especializada em listeners
        JTable tabela;
        int linhaGeral;
        int colunaGeral;
        boolean linhaChecado;
        JCheckBox resposta;
        final TelaItensVendidos telaItensVendidos;

        /**
         * The JCheckBox argument is ignored. resposta is the checkbox actually shown, and its
         * focus, mouse and key listeners come from the three closure classes.
         */
        public CSICheckEditor(final TelaItensVendidos telaItensVendidos, JCheckBox j) {
            super(new JCheckBox());
            this.telaItensVendidos = telaItensVendidos;
            listeners = new Vector();
            this.tabela = null;
            linhaChecado = false;
            resposta = new JCheckBox();
            resposta.addFocusListener(new TelaItensVendidosCSICheckEditorClosure(this, telaItensVendidos));
            resposta.addMouseListener(new TelaItensVendidosCSICheckEditorClosure2(this, telaItensVendidos));
            resposta.addKeyListener(new TelaItensVendidosCSICheckEditorClosure3(this, telaItensVendidos));
        }

        // ---------------------------------------------------------------------
        // TRATAMENTO DA TECLA
        // ---------------------------------------------------------------------
        public void tecla(int key) {
            // The CMOS is fetched before the key is checked, so componente must be set even for
            // keys that do not use it. TAB moves focus to OK, SPACE toggles the row, ESC cancels,
            // ENTER confirms, and the arrow keys move the edit one row.
            GerenciadorCMOS cmos = (GerenciadorCMOS) telaItensVendidos.componente.getPerifericos().getCmos();
            if (key == KeyEvent.VK_TAB) {
                telaItensVendidos.getBtnOk().requestFocus();
            } else if (key == KeyEvent.VK_SPACE) {
                // Guarantee mode. A SPACE on an unticked row runs validaGarantiaSelecionada; a
                // SPACE on a ticked row unticks it and discards what was chosen for that row.
                if (telaItensVendidos.validaGarantia) {
                    // The current state is read from the table model at the edited row, not from
                    // the checkbox, so it reflects what was last stored.
                    Boolean valor = (Boolean) telaItensVendidos.getJTable().getValueAt(linhaGeral, 0);
                    if (!valor.booleanValue()) {
                        /**
                         * RETORNO
                         * 0 OK
                         * 1 NAO EXISTE GARANTIA PARA ESTE PRODUTO
                         * 2 OPERADOR CANCELOU A TELA QUE APRESENTA OS VALORES DISPONIVEIS
                         * PARA COMPRA DE GARANTIA COMPLEMENTAR
                         * 3 TODAS AS GARANTIAS DO PRODUTO JA FORAM VENDIDAS
                         */
                        int result = telaItensVendidos.validaGarantiaSelecionada((ItemRegistrado) telaItensVendidos.itensSelecionados.get(linhaGeral), linhaGeral);
                        // Result 0 means a guarantee was accepted, or nothing was decided; the row
                        // is stored as ticked.
                        if (result == 0) {
                            resposta.setSelected(!resposta.isSelected());
                            tabela.setValueAt(new Boolean(true),
                                    linhaGeral, colunaGeral);
                        } else if (result == 1) {
                            // The warning text depends on the CMOS operation type;
                            // portable-insurance operations get their own message key.
                            if (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                                JOptionPane.showMessageDialog(null,
                                        MensagensPDV.getDescricao("TELA_SEGURO_INVALIDA") + " ",
                                        "Erro", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null,
                                        MensagensPDV.getDescricao("GARANTIA_INVALIDA") + " ",
                                        "Erro",
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            // The row is forced back to unticked, and editing moves to the next
                            // editable row below in the same column.
                            tabela.setValueAt(new Boolean(false),
                                    linhaGeral, colunaGeral);
                            telaItensVendidos.ajustaFocoElementosTabela(tabela, linhaGeral, colunaGeral);
                        } else if (result == 2) {
                            Boolean val = (Boolean) tabela.getValueAt(0, 0);
                            if (val.booleanValue()) {
                                tabela.setValueAt(new Boolean(false),
                                        linhaGeral, colunaGeral);
                            }
                        } else if (result == 3) {
                            // Result 3 means every guarantee type offered for the product was
                            // already sold in this transaction.
                            if (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                                JOptionPane.showMessageDialog(null,
                                        MensagensPDV.getDescricao("MSG_POPUP_SEGURO_PORTATEIS") + " ",
                                        "Erro", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null,
                                        MensagensPDV.getDescricao("PDV899") + " ",
                                        "Erro",
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            tabela.setValueAt(new Boolean(false),
                                    linhaGeral, colunaGeral);
                            telaItensVendidos.ajustaFocoElementosTabela(tabela, linhaGeral, colunaGeral);
                        } else {
                            // Any other result just flips the checkbox and stores the new state.
                            resposta.setSelected(!resposta.isSelected());
                            tabela.setValueAt(new Boolean(resposta.isSelected()), linhaGeral, colunaGeral);
                        }
                    } else {
                        // Unticking clears the row's entries in all seven per-row Hashtables, so
                        // atualizaVetoresGarantias no longer exports them. Removing a key that is
                        // absent simply does nothing.
                        tabela.setValueAt(new Boolean(false),
                                linhaGeral, colunaGeral);
                        try {
                            telaItensVendidos.hashCodigoProduto.remove(new Integer(linhaGeral));
                            telaItensVendidos.hashGarantiaObtida.remove(new Integer(linhaGeral));
                            telaItensVendidos.hashQuantidaGarantia.remove(new Integer(linhaGeral));
                            telaItensVendidos.hashDescricaoProduto.remove(new Integer(linhaGeral));
                            telaItensVendidos.nscuProduto.remove(new Integer(linhaGeral));
                            telaItensVendidos.hashCodigoAutomacao.remove(new Integer(linhaGeral));
                            telaItensVendidos.hashNsuProduto.remove(new Integer(linhaGeral));
                        } catch (Exception ef) {
                            CSIDebug.println("Erro na Remocao::");
                        }
                    }
                }//fim necessidade do boolean validaGarantia
                else {
                    // Exchange and return mode: the tick is driven by the quantity dialog in
                    // validaItem.
                    validaItem();
                }
            } else if (key == KeyEvent.VK_ESCAPE) {
                // ESC always produces a tipoRetorno 1 response before closing, so play() returns a
                // cancel result.
                telaItensVendidos.montaRespostaBtnCancel();
                telaItensVendidos.tela.dispose();
            } else if (key == KeyEvent.VK_ENTER) {
                // ENTER closes only when montaRespostaBtnOk accepts. For TROCA or
                // DEVOLUCAO_MERCADORIAS with no ticked row it returns false and the dialog stays
                // open.
                if (telaItensVendidos.montaRespostaBtnOk()) {
                    telaItensVendidos.tela.dispose();
                }
            } else if (key == KeyEvent.VK_DOWN) {
                // The returns make the arrow keys do nothing beyond moving the editor one row.
                telaItensVendidos.ajustaFocoCelulaParaBaixo(tabela, linhaGeral, colunaGeral);
                return;
            } else if (key == KeyEvent.VK_UP) {
                telaItensVendidos.ajustaFocoCelulaParaCima(tabela, linhaGeral, colunaGeral);
                return;
            }
        }

        /**
         * Records the edited cell so tecla and validaItem know which row a key press refers to,
         * then mirrors the cell's Boolean into the checkbox.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            linhaGeral = row;
            colunaGeral = column;
            tabela = table;

            resposta.setSelected(((Boolean) value).booleanValue());
            resposta.setHorizontalAlignment(SwingConstants.CENTER);
            resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
            resposta.setBorder(null);

            return resposta;
        }

        public boolean shouldSelectCell(EventObject o) {
            return true;
        }

        public void removeCellEditorListener(CellEditorListener l) {
            listeners.remove(l);
        }

        public void addCellEditorListener(CellEditorListener l) {
            listeners.add(l);
        }

        public void cancelCellEditing() {
        }

        /**
         * Prints the state to standard output and returns it as a new Boolean, which the table
         * stores in column 0.
         */
        public Object getCellEditorValue() {
            System.out.println("Vou retornar valor - " + resposta.isSelected());
            return new Boolean(resposta.isSelected());
        }

        public boolean isCellEditable(EventObject o) {
            return true;
        }

        public boolean stopCellEditing() {
            return true;
        }

        /**
         * Toggles a row in exchange or return mode. Ticking opens the quantity dialog; unticking
         * drops the item from itensRegistradosSelecionados.
         */
        public void validaItem() {
            Boolean valor = (Boolean) tabela.getValueAt(linhaGeral, 0);
            if (!valor.booleanValue()) {
                // A positive result is the quantity chosen. For example, if the original quantity
                // is 3 and the operator keeps 2, the row is ticked and column 1 becomes "2".
                int result = telaItensVendidos.validaQtdeProduto((ItemRegistrado) telaItensVendidos.itensSelecionados.get(linhaGeral), linhaGeral, new Boolean(true));
                if (result > 0) {
                    resposta.setSelected(true);
                    tabela.setValueAt(new Boolean(true), linhaGeral, 0);
                    tabela.setValueAt(Integer.toString(result), linhaGeral, 1);
                } else {
                    // A result of 0, from a cancelled dialog or a chosen quantity of 0, or of -1
                    // leaves the row unticked.
                    resposta.setSelected(false);
                    tabela.setValueAt(new Boolean(false), linhaGeral, 0);
                }
            } else {
                // The item is matched with equals against itensRegistradosSelecionados and
                // removed, so it is no longer part of the exchange response.
                resposta.setSelected(false);
                tabela.setValueAt(new Boolean(false), linhaGeral, 0);
                for (int i = 0; i < telaItensVendidos.itensRegistradosSelecionados.size(); i++) {
                    if (telaItensVendidos.itensRegistradosSelecionados.elementAt(i).equals(
                            (ItemRegistrado) telaItensVendidos.itensSelecionados.get(linhaGeral))) {
                        telaItensVendidos.itensRegistradosSelecionados.remove(i);
                    }
                }
            }
            // Restarts editing on column 0 of the same row and focuses its editor, so the next key
            // press still reaches this checkbox editor.
            tabela.editCellAt(linhaGeral, 0);
            tabela.getCellEditor().getTableCellEditorComponent(
                    tabela, tabela.getValueAt(linhaGeral, 0),
                    true, linhaGeral, 0).requestFocus();

            resposta.repaint();
        }//fim da rotina
    }
    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE JTableExtendida
    ////////////////////////////////////////////////////////////////////////////

    static class JTableExtendida extends JTable {
        private final TelaItensVendidos telaItensVendidos;

        public JTableExtendida(final TelaItensVendidos telaItensVendidos) {
            this.telaItensVendidos = telaItensVendidos;
        }

        /**
         * Columns 0 and 1 always report as selected and all others never do, whatever the
         * selection model holds.
         */
        public boolean isCellSelected(int row, int column) {
            if ((column == 0) || (column == 1)) {
                return true;
            } else {
                return false;
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////
    //	CLASSE PRINCIPAL
    ////////////////////////////////////////////////////////////////////////////

    /**
     * This is the default constructor
     */
    public TelaItensVendidos() {
        // Builds the dialog with no items and no componente.
        initialize();
    }

    ////////////////////////////////////////////////////////////////////////////	
    //	TESTE
    ////////////////////////////////////////////////////////////////////////////
    public TelaItensVendidos(java.util.Vector itensSelecionados) {
        // Used by main with hand-built items. componente stays null.
        this.itensSelecionados = itensSelecionados;
        initialize();
    }
    ////////////////////////////////////////////////////////////////////////////	
    //	Nova construtora receb um vetor de itens vendidos
    ////////////////////////////////////////////////////////////////////////////

    public TelaItensVendidos(Frame owner, boolean modal,
            Vector itensSelecionados,
            CSIBigDecimal valor, int numeroCupom, boolean exibeColunaCheckBox, String tipoOperacao) {
        // Receives the items and receipt data directly, without reading a transaction, so
        // payments, the event set and valorGarantia stay empty.
        super(owner, modal);
        this.valor = valor;
        this.numeroCupom = numeroCupom;
        this.itensSelecionados = itensSelecionados;
        this.exibeColunaCheckBox = exibeColunaCheckBox;
        this.tipoOperacao = tipoOperacao;
        initialize();
    }

    public TelaItensVendidos(Frame owner, boolean modal, Transacao transacao, Componente componente, boolean exibeColunaCheckBox) {
        super(owner, modal);
        // componente must be assigned before atualizaInformacoesTela, which reads the CMOS through
        // it. exibeColunaCheckBox can follow, because only initialize reads it.
        this.componente = componente;
        atualizaInformacoesTela(transacao);
        this.exibeColunaCheckBox = exibeColunaCheckBox;
        initialize();
    }

    ////////////////////////////////////////////////////////////////////////////	
    // Construtora para validar as garantias complementares
    ////////////////////////////////////////////////////////////////////////////
    public TelaItensVendidos(Frame owner, boolean modal, Transacao transacao, Componente componente,
            boolean exibeColunaCheckBox, boolean validaGarantia) {
        super(owner, modal);
        this.componente = componente;
        atualizaInformacoesTela(transacao);
        this.exibeColunaCheckBox = exibeColunaCheckBox;
        // Guarantee mode: SPACE on the checkbox column opens the guarantee choice instead of the
        // quantity dialog.
        this.validaGarantia = validaGarantia;
        initialize();
    }

    public TelaItensVendidos(Frame owner, boolean modal, Transacao transacao, Componente componente,
            boolean exibeColunaCheckBox, boolean validaGarantia, String tipoOperacao) {
        super(owner, modal);
        // tipoOperacao is set before atualizaInformacoesTela because that method decides from it
        // whether to record original quantities in quantidaTrocaDev.
        this.tipoOperacao = tipoOperacao;
        this.componente = componente;
        atualizaInformacoesTela(transacao);
        this.exibeColunaCheckBox = exibeColunaCheckBox;
        this.validaGarantia = validaGarantia;
        initialize();
    }

    /**
     * @param transacao
     */
    private void atualizaInformacoesTela(Transacao transacao) {
        // Both lists are recreated on each call, so the dialog shows only this transaction's items
        // and payments.
        itensSelecionados = new Vector();
        itensRecebimento = new Vector();

        GerenciadorCMOS cmos = null;
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        Vector itensGarantia = new Vector();

        // Only TransVendaComPedido is read. Another transaction type shows an error unless the
        // operation is TROCA or DEVOLUCAO_MERCADORIAS.
        if (transacao instanceof TransVendaComPedido) {
            TransVendaComPedido transVenda = (TransVendaComPedido) transacao;
            this.valor = transVenda.getValorTotalCupom();
            this.numeroCupom = transVenda.getNumeroCupom();

            if (transVenda.getConjuntoEventoTransacoes() != null) {
                java.util.Vector v1 = new java.util.Vector();

                java.util.Enumeration enumsort = transVenda.getConjuntoEventoTransacoes().elementos();

                AnalisadorProdutoFinanceiro analisadorProdutoFinanceiro = AnalisadorProdutoFinanceiro.getInstancia();

                while (enumsort.hasMoreElements()) {
                    EventoTransacao evto = (EventoTransacao) enumsort.nextElement();

                    // First pass: collects the registered items. Under
                    // ASSISTENCIA_COMPUTADOR_AVULSO, items for which no portable insurance is
                    // found are left out.
                    if ((evto instanceof ItemRegistrado) && (evto != null)) {
                        ItemRegistrado item = (ItemRegistrado) evto;
						//---------- SEG PORTATEIS --------------------------------------
                        if (analisadorProdutoFinanceiro.buscarSeguroPortateis(componente, item).size() == 0 && cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                            continue;
                        }
						//---------- SEG PORTATEIS --------------------------------------
                        try {
                            if (item != null) {
                                v1.add(item);
                            }
                        } catch (Exception e) {
                            CSIDebug.println(e);
                        }
                    }
                }
                // Sorted by numeric nsu through Comparador, so "10" comes after "9" rather than
                // after "1".
                Object[] arraysort = v1.toArray();

                java.util.Arrays.sort(arraysort, new Comparador());
                int tamanho = arraysort.length;

                for (int i = 0; i < tamanho; i++) {
                    ItemRegistrado item = (ItemRegistrado) arraysort[i];

                    try {
                        if ((item != null) && (item != null)) {
                            // Items with status "cancelada" are not listed, and their guarantee
                            // values are not added to valorGarantia.
                            if (!item.getStatus().equals("cancelada")) {
                                this.itensSelecionados.add(item);
                                // The original quantity is stored by nsu only for cancellation,
                                // online cancellation, exchange and return; validaQtdeProduto
                                // needs it for the exchange and return cases.
                                if ((tipoOperacao != null) && ((tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA")) || (tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")) || (tipoOperacao.equalsIgnoreCase("TROCA")) || (tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")))) {
                                    if (item.getItem() != null) {
                                        quantidaTrocaDev.put(item.getNsu(), item.getItem().getQuantidade());
                                    }
                                }

                                if (item.getItem() != null) {
                                    // Future-delivery items carry their own complementary
                                    // guarantee value, which is added to valorGarantia.
                                    if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
                                        this.valorGarantia = valorGarantia.add(((ItemPedidoTransacaoEntregaFuturaExtensivel) item.getItem()).getValorGarantiaComplementar());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        CSIDebug.println(e);
                    }
                }

                // Second pass over every event: payments are kept for the response, guarantee
                // events are set aside, and service values are added to valorGarantia.
                Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
                // Kept for verificaProdutoJaVendeuGarantia, which checks the same event set for
                // guarantees already sold.
                conjuntoEventoTransacao = transVenda.getConjuntoEventoTransacoes();

                while (enumeration.hasMoreElements()) {
                    EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();

                    if (eventoTransacao instanceof ItemPagamento) {
                        itensRecebimento.add((ItemPagamento) eventoTransacao);
                    } else if (eventoTransacao instanceof ItemGarantiaComplementarExtensivel) {
                        itensGarantia.add((ItemGarantiaComplementarExtensivel) eventoTransacao);
                    } else if (eventoTransacao instanceof ItemServico) {
                        this.valorGarantia = valorGarantia.add(((ItemServico) eventoTransacao).getValorItemServico());
                    }
                }

                // Each guarantee event is added at most once. If it points to a listed,
                // non-cancelled item, its plain value is added. If it carries the "-1" sentinel,
                // value × quantity × months is added, for example 10 × (2 × 12) = 240. When no
                // registered item exists, the inner loop never runs and nothing is added.
                enumeration = itensGarantia.elements();

                while (enumeration.hasMoreElements()) {
                    ItemGarantiaComplementarExtensivel item = (ItemGarantiaComplementarExtensivel) enumeration.nextElement();
                    boolean isSoma = false;
                    CSIBigDecimal valorItem = CSIBigDecimal.ZERO;

                    for (int i = 0; i < tamanho; i++) {
                        ItemRegistrado itemReg = (ItemRegistrado) arraysort[i];
                        if (itemReg.getNsu().equals(item.getNsuProdutoGarantia()) && !itemReg.getStatus().equals("cancelada")) {
                            isSoma = true;
                            valorItem = item.getValorGarantia();
                            break;
                        }
                        if (item.getNsuProdutoGarantia().equals(TelaItensVendidos.INDICE_CASA_MOBILIADA)) {
                            isSoma = true;
                            valorItem = item.getValorGarantia().multiply(new CSIBigDecimal(item.getQuantidade() * item.getQuantidadeMeses().intValue(), 0));
                            break;
                        }
                    }
                    if (isSoma) {
                        this.valorGarantia = valorGarantia.add(valorItem);
                    }
                }
            } else {
                // The message key is shown when the sale has no event set, and a cancel response
                // is prepared.
                JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("ERRO_TELA_ITENS_VENDIDOS_2"));

                montaRespostaBtnCancel();
                tela.dispose();

            }
        } else if (!tipoOperacao.equalsIgnoreCase("TROCA") && !tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
            // Non-sale transactions are rejected unless the operation is exchange or return, which
            // may open with an empty list.
            JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("ERRO_TELA_ITENS_VENDIDOS_1"));

            montaRespostaBtnCancel();
            tela.dispose();

        }
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // The content pane must be built first, because inicializaInternacionalizacao writes to
        // the label that getJPanel creates. The title set here is then replaced by the
        // message-based title.
        this.setTitle("Produtos Vendidos");
        this.setContentPane(getJPanel());
        tela = this;

        inicializaInternacionalizacao();
        preencheDadosTabela(itensSelecionados);
        // Fixed size, because the panel uses a null layout with absolute bounds.
        this.setSize(770, 287);
        this.getJTable().requestFocus();
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Built once. With a null layout every child needs explicit bounds; the label's setBounds
        // overrides its earlier setLocation.
        if (jPanel == null) {

            jPanel = new JPanel();
            jlabelCupomVenda = new JLabel();
            jlabelCupomVenda.setText("CUPOM DE VENDA");
            jlabelCupomVenda.setForeground(new Color(0, 0, 102));
            jlabelCupomVenda.setFont(new Font("Dialog", Font.BOLD, 16));
            jPanel.setLayout(null);
            jlabelCupomVenda.setLocation(204, 9);
            jPanel.add(getJScrollPane(), null);
            jPanel.add(getBtnOk(), null);
            jPanel.add(getBtnCancel(), null);

            jPanel.add(jlabelCupomVenda, null);
            jlabelCupomVenda.setBounds(205, 9, 361, 40);

        }
        return jPanel;
    }

    public void inicializaInternacionalizacao() {
        // The OK label uses one message key in plain mode and another for guarantee, exchange,
        // return and cancellation modes.
        setTitle(MensagensPDV.getConstante("TITULO_TELA_ITENS_VENDIDO").getDescricao());
        //Altera o label do btn, pois depende de onde esta sendo chamada
        if (!this.validaGarantia && !tipoOperacao.equalsIgnoreCase("TROCA") && !tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") && !tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") && !tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")) {
            getBtnOk().setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_BTN_LIBERA").getDescricao());
        } else {
            getBtnOk().setText(MensagensPDV.getConstante("CADASTRO_CLIENTE_BT_OK").getDescricao());
        }
        getBtnCancel().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
        
        // The header shows the receipt number and valor minus valorGarantia, for example 500.00 −
        // 60.00 = 460.00 formatted with two decimals.
        CSIBigDecimal novoValor = CSIBigDecimal.getZero();
        if (this.valor != null) {
            novoValor = novoValor.add(this.valor);
            novoValor = novoValor.subtract(valorGarantia);
        }

        jlabelCupomVenda.setText(MensagensPDV.getDescricao("PDV706") + " - "+ this.numeroCupom
                +" - "+StringUtil.numeroToString(novoValor, 2, 0, ",", ".", true));
        
        jlabelCupomVenda.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * This method initializes jTable
     *
     * @return javax.swing.JTable
     */
    final JTable getJTable() {
        // Single-row selection, with a selection background equal to the normal background, so a
        // selected row does not stand out. Focus and key events go to the closure listeners.
        if (jTable == null) {
            jTable = new JTable();
            jTable.setBackground(Color.white);
            jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jTable.setSelectionBackground(jTable.getBackground());
            jTable.addFocusListener(new TelaItensVendidosClosure(this));
            jTable.addKeyListener(new TelaItensVendidosClosure2(this));
        }
        return jTable;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    final JScrollPane getJScrollPane() {
        // Absolute bounds inside the null-layout panel. The table is its viewport view.
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setBounds(19, 52, 725, 159);
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }

    private void preencheDadosTabela(Vector itensSelecionados) {
        // Headers come from message keys. The empty string names the checkbox column, and these
        // texts also serve as identifiers for matching columns below.
        String coluna0 = "";
        String coluna1 = MensagensPDV.getDescricao("LB_QTDE");
        String colunaCodigoProduto = MensagensPDV.getDescricao("PDV278").toUpperCase();
        String coluna2 = MensagensPDV.getDescricao("PDV274").toUpperCase();
        String coluna3 = MensagensPDV.getDescricao("PDV276").toUpperCase();
        String coluna4 = MensagensPDV.getDescricao("PDV819").toUpperCase();
        String coluna5 = MensagensPDV.getDescricao("ENVRP25");

        SimpleTableModel dm = new SimpleTableModel(this);

        // Null data with seven headers gives a model with seven columns and no rows; rows are
        // appended below.
        dm.setDataVector((Object[][]) null, new Object[] {coluna0, coluna1,
                colunaCodigoProduto, coluna2, coluna3, coluna4, coluna5});
        getJTable().setModel(dm);

        GerenciadorCMOS cmos = null;
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        Enumeration columns = getJTable().getColumnModel().getColumns();

        while (columns.hasMoreElements()) {
            TableColumn temp = (TableColumn) columns.nextElement();

            // Columns are matched by identifier ignoring case. The checkbox, quantity, code and
            // description columns get their own renderer and editor; everything else, meaning
            // price, discount and total, gets the money pair.
            if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
                CSICheckRenderer lineRender = new CSICheckRenderer(
                        TelaItensVendidos.this);

                temp.setCellRenderer(lineRender);

                CSICheckEditor editor = new CSICheckEditor(
                        TelaItensVendidos.this, new JCheckBox());

                temp.setCellEditor(editor);
                temp.setPreferredWidth(5);

            } else if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna1)) {
                CSITextRendererQtd lineRender = new CSITextRendererQtd(
                        TelaItensVendidos.this);
                lineRender.setEditable(true);
                temp.setCellRenderer(lineRender);

                CSITextEditorQtd editor = new CSITextEditorQtd(
                        TelaItensVendidos.this, new JTextField());
                temp.setCellEditor(editor);

                temp.setPreferredWidth(5);
            } else if (((String) temp.getIdentifier()).equalsIgnoreCase(colunaCodigoProduto)) {
                CSITextRendererQtd lineRender = new CSITextRendererQtd(TelaItensVendidos.this);
                lineRender.setEditable(true);
                temp.setCellRenderer(lineRender);

                CSITextEditorQtd editor = new CSITextEditorQtd(TelaItensVendidos.this, new JTextField());
                temp.setCellEditor(editor);

                temp.setPreferredWidth(50);
            } else if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna2)) {
                CSITextRenderer lineRender = new CSITextRenderer(
                        TelaItensVendidos.this);
                temp.setCellRenderer(lineRender);

                CSITextEditor editor = new CSITextEditor(
                        TelaItensVendidos.this, new JTextField());
                temp.setCellEditor(editor);
                temp.setPreferredWidth(200);
            } else {
                CSIMoneyRenderer lineRender = new CSIMoneyRenderer(
                        TelaItensVendidos.this);
                temp.setCellRenderer(lineRender);

                CSIMoneyEditor editor = new CSIMoneyEditor(TelaItensVendidos.this, new JTextField());
                temp.setCellEditor(editor);
            }
        }

        // When the checkbox column is hidden, every row starts ticked.
        boolean indicador = false;
        //CLIENTE DEVE SER TRUE - Quando informio
        if (!exibeColunaCheckBox) {
            indicador = true;
        }

        ItemRegistrado info;

        for (int i = 0; i < itensSelecionados.size(); i++) {
            info = (ItemRegistrado) itensSelecionados.elementAt(i);

            CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
            CSIBigDecimal desconto = CSIBigDecimal.getZero();

            // A positive relative discount takes precedence over the absolute one. For example,
            // total 24.12 with discount 12.12 shows 12.00 as total and 12.12 as discount; with
            // neither, the item total is shown unchanged.
            if ((info.getItem().getDesconto() != null) && info.getItem().getDesconto().greater(CSIBigDecimal.getZero())) {
                valorTotal = info.getItem().getValorTotal().subtract(info.getItem().getDesconto());
                desconto = info.getItem().getDesconto();
            } else if ((info.getItem().getDescontoAbsoluto() != null) && info.getItem().getDescontoAbsoluto().greater(CSIBigDecimal.getZero())) {
                valorTotal = info.getItem().getValorTotal().subtract(info.getItem().getDescontoAbsoluto());
                desconto = info.getItem().getDescontoAbsoluto();
            } else {
                valorTotal = info.getItem().getValorTotal();
            }

			//---------- SEG PORTATEIS --------------------------------------
            String chave = "";
            // The product code is used as the guarantee lookup key only when the product has a
            // non-empty key string; otherwise the empty key is searched.
            if ((info.getItem().getProduto().getChaveString() != null) && !info.getItem().getProduto().getChaveString().equals("")) {
                chave = info.getItem().getProduto().getCodigo();
            }
            Vector vetor = buscarGarantiaComlementar(componente, chave, info.getItem());

            // Under ASSISTENCIA_COMPUTADOR_AVULSO, a product with no offered guarantee gets no
            // table row.
            if ((vetor.size() == 0) && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                continue;
            }
			//---------- SEG PORTATEIS --------------------------------------

            Object[] linha = new Object[] {new Boolean(indicador), "" +
                        info.getItem().getQuantidade().intValue(),
                        info.getItem().getProduto().getCodigoAutomacao(),
                        info.getItem().getProduto().getDescricaoCompleta(),
                        info.getItem().getPrecoPraticado(),
                        //desconto atualizado de acordo com a condicao acima
                        desconto, valorTotal
            };

            // Row layout: tick flag, quantity as integer text, automation code, full description,
            // price charged, discount and net total.
            dm.addRow(linha);

        }//fim do for

        // Starts editing row 0 of the checkbox column and focuses its editor, so keyboard handling
        // begins in CSICheckEditor.tecla.
        getJTable().editCellAt(0, 0);
        jTable.getCellEditor().getTableCellEditorComponent(jTable,
                jTable.getValueAt(0, 0), true, 0,
                0).requestFocus();

        if (!exibeColunaCheckBox) {
            // Removes the column from the view only; the model keeps the Boolean in column 0.
            getJTable().removeColumn(getJTable().getColumnModel().getColumn(0));
        }

        getJTable().repaint();
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    final JButton getBtnOk() {
        // Created once with absolute location and size. Its focus, mouse and key handling comes
        // from closure listeners.
        if (btnOk == null) {
            btnOk = new JButton();
            btnOk.setName("btnOk");
            btnOk.setText("OK");
            btnOk.setLocation(237, 218);
            btnOk.setSize(112, 24);
            btnOk.setPreferredSize(new Dimension(80, 35));
            btnOk.addFocusListener(new TelaItensVendidosClosure3(this));
            btnOk.addMouseListener(new TelaItensVendidosClosure4(this));
            btnOk.addKeyListener(new TelaItensVendidosClosure5(this));
        }
        return btnOk;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    final JButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new JButton();
            btnCancel.setName("btnCancel");
            btnCancel.setText("Cancela");
            btnCancel.setPreferredSize(new Dimension(80, 35));
            btnCancel.setLocation(467, 219);
            btnCancel.setSize(112, 24);
            btnCancel.addMouseListener(new TelaItensVendidosClosure6(this));
            // A button action builds the cancel response before closing, so play() returns
            // tipoRetorno 1.
            btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    System.out.println("actionPerformed()");

                    montaRespostaBtnCancel();
                    tela.dispose();
                }
            });
            btnCancel.addFocusListener(new TelaItensVendidosClosure8(this));
            btnCancel.addKeyListener(new TelaItensVendidosClosure9(this));
        }
        return btnCancel;
    }

    private String formataDataParaExibicao(Data data) {
        // Formats as day/month/year, zero-padded to 2, 2 and 4 digits, so day 5 and month 3 become
        // "05" and "03". A null date returns null.
        if (data != null) {
            return (StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO(data.getMes(), 2) + "/" + StringUtil.completeNumberZERO(data.getAno(), 4));
        }
        return null;
    }
    ////////////////////////////////////////////////////////////////////////////
    //	METODO PRINCIPAL
    ////////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) {


        // Builds two registered items by hand and opens the dialog with them. Any exception is
        // swallowed.
        try {
            ItemRegistrado itemRegistradoUm;
            ProdutoTransacao produtoUm;
            ItemTransacao itemTransacaoUm;

            itemRegistradoUm = new ItemRegistrado();

            produtoUm = new ProdutoTransacao("7891000100103");
            produtoUm.setDescricaoCompleta("Maquina Fotografica");
            itemTransacaoUm = new ItemTransacao(produtoUm,
                    new CSIBigDecimal("1"),
                    new CSIBigDecimal("12.12"),
                    new CSIBigDecimal("24.12"));
            itemTransacaoUm.setDesconto(new CSIBigDecimal("12.12"));

            itemRegistradoUm.setItem(itemTransacaoUm);

            ItemRegistrado itemRegistradoDois;
            ProdutoTransacao produtoDois;
            ItemTransacao itemTransacaoDois;

            itemRegistradoDois = new ItemRegistrado();

            produtoDois = new ProdutoTransacao("2002491941");
            produtoDois.setDescricaoCompleta("Computador de Mesa");
            itemTransacaoDois = new ItemTransacao(produtoDois,
                    new CSIBigDecimal("2"),
                    new CSIBigDecimal("12.12"),
                    new CSIBigDecimal("24.12"));
            itemTransacaoDois.setDesconto(new CSIBigDecimal("15"));

            itemRegistradoDois.setItem(itemTransacaoDois);

            Vector v1 = new Vector();

            v1.add(itemRegistradoUm);
            v1.add(itemRegistradoDois);

            TelaItensVendidos t = new TelaItensVendidos(v1);

            t.show();
        } catch (Exception e) {
        }
    }

    /**
     * Walks upward from the given row until the table reports an editable cell in that column,
     * then starts editing it and focuses its editor.
     */
    public void ajustaFocoElementosTabelaInverso(JTable tabela, int linhaGeral, int colunaGeral) {
        int qtdColunas = 0;
        qtdColunas = tabela.getColumnCount();
        int qtdLinhas = tabela.getRowCount();
        int coluna = colunaGeral;
        int linha = linhaGeral;

        do {
            linha--;
            if (linha >= qtdLinhas) {
                getBtnOk().requestFocus();
                return;
            }
        } while (!tabela.isCellEditable(linha, coluna));
        tabela.editCellAt(linha, coluna);
        tabela.getCellEditor().getTableCellEditorComponent(
                tabela, tabela.getValueAt(linha, coluna),
                true, linha, coluna).requestFocus();

    }

    /**
     * Walks downward from the given row until an editable cell is found in the same column, then
     * starts editing there and focuses its editor. With only column 0 editable, this moves to the
     * next checkbox.
     */
    public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral) {

        int qtdColunas = 0;
        qtdColunas = tabela.getColumnCount();
        int qtdLinhas = tabela.getRowCount();
        int coluna = colunaGeral;
        int linha = linhaGeral;

        do {
            linha++;
        } while(!tabela.isCellEditable(linha, coluna));
        tabela.editCellAt(linha, coluna);
        tabela.getCellEditor().getTableCellEditorComponent(
                tabela, tabela.getValueAt(linha, coluna),
                true, linha, coluna).requestFocus();

    }

    final boolean montaRespostaBtnOk() {
        Vector resposta = new Vector();
        int qtdLinhas = getJTable().getRowCount();
        int coluna = 0;
        boolean temitem = false;
        ArrayList colecaoIndiceSelecionado = new ArrayList();
        // With the checkbox shown, the ticked rows' items are collected by row index and temitem
        // records whether any row was ticked. With it hidden, every item is returned.
        for (int i = 0; i < qtdLinhas; i++) {
            if (this.exibeColunaCheckBox) {
                Boolean valor = (Boolean) getJTable().getValueAt(i, 0);

                if (valor.booleanValue()) {
                    resposta.add(itensSelecionados.get(i));
                    colecaoIndiceSelecionado.add(i + "");
                    temitem = true;

                }
            } else {
                resposta.add(itensSelecionados.get(i));
            }
        }


        // Exchange and return need at least one ticked row. Without one, a warning is shown, focus
        // returns to row 0, and false keeps the dialog open.
        if (!temitem && (tipoOperacao.equals("TROCA") || tipoOperacao.equals("DEVOLUCAO_MERCADORIAS"))) {
            JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("TELA_ITEM_ERRO_NAO_SELECIONADO") + " ", "Erro", JOptionPane.WARNING_MESSAGE);
            getJTable().editCellAt(0, 0);
            jTable.getCellEditor().getTableCellEditorComponent(jTable,
                    jTable.getValueAt(0, 0), true, 0,
                    0).requestFocus();
            return false;
        }
        // tipoRetorno 0 marks a confirmed response, which always carries the chosen items and the
        // payment events.
        retorno = new RetornoTelaItensVendidos();
        retorno.setValor(resposta);
        if (this.validaGarantia) {
            // In guarantee mode, the per-row Hashtables are flattened into the output vectors and
            // attached with the receipt number.
            atualizaVetoresGarantias();
            this.retorno.setVetorGarantiasObtidas(garantiasObtidas);
            this.retorno.setDescricaoProduto(descricaoProduto);
            this.retorno.setCodigoProduto(codigoProduto);
            this.retorno.setNscuProduto(this.nscuCodigoProduto);
            this.retorno.setQuantidadeGarantia(quantidaGarantia);
            this.retorno.setNumeroCupom(this.numeroCupom);
            this.retorno.setCodigoAutomacao(codigoAutomacao);
            this.retorno.setNsuProduto(nsuProduto);
        }

        this.retorno.setVetorItensPagamentos(itensRecebimento);
        retorno.setTipoRetorno(0);

        if (tipoOperacao.equalsIgnoreCase("TROCA") || tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
            // Only exchange and return include the items with their edited quantities.
            retorno.setItensRegistradosSelecionados(this.itensRegistradosSelecionados);
        }

        return true;
    }

    final void montaRespostaBtnCancel() {
        // A cancel response carries only tipoRetorno 1 and no items.
        retorno = new RetornoTelaItensVendidos();
        retorno.setTipoRetorno(1);
    }

    /**
     * Remove das garantias disponiveis as que ja foram vendidas para o item.
     *
     * @param nsu
     * @param codigoItemProduto
     * @param vetorGarantias
     * @return
     */
    private Vector verificaProdutoJaVendeuGarantia(String nsu, String codigoItemProduto, Vector vetorGarantias) {
        // O nsu informado sera do item registrado
        // portanto deve-se incremetar mais um para achar a garantia
        int nsuItemRegistrado = Integer.parseInt(nsu);
        // Guarantees sold for an item are expected at consecutive nsus right after it, so the
        // search starts at the item's nsu + 1. For example, item nsu "7" starts at 8. A
        // non-numeric nsu makes parseInt throw NumberFormatException.
        nsuItemRegistrado++;

        // Reads the event set stored by atualizaInformacoesTela and keeps only the guarantee
        // events.
        java.util.Enumeration enumerationConjuntoEvento = conjuntoEventoTransacao.elementos();
        Vector vectorItemGarantiaComplementar = new Vector();

        while (enumerationConjuntoEvento.hasMoreElements()) {
            EventoTransacao ev = (EventoTransacao) (enumerationConjuntoEvento.nextElement());

            if (ev instanceof ItemGarantiaComplementarExtensivel) {
                ItemGarantiaComplementarExtensivel itemGarantiaComplementar = (ItemGarantiaComplementarExtensivel) ev;
                vectorItemGarantiaComplementar.add(itemGarantiaComplementar);
            }
        }

        Object[] arraysort = vectorItemGarantiaComplementar.toArray();

        // Sorted by numeric nsu through Comparador2, so the consecutive walk below meets them in
        // order.
        java.util.Arrays.sort(arraysort, new Comparador2());
        int tamanho = arraysort.length;
        for (int i = 0; i < tamanho; i++) {
            // Veriifica na collection de garantias as garantias ja vendidas.
            ItemGarantiaComplementarExtensivel item = (ItemGarantiaComplementarExtensivel) arraysort[i];
            int nsuGarantia = Integer.parseInt(item.getNsu());

            if (item.getCodGeral() != null) {
                // A guarantee counts only if its general code equals the product code passed in
                // and it is not cancelled. The expected nsu advances only when the guarantee sits
                // exactly at it.
                if ((item.getCodGeral().getCodigo().equals(codigoItemProduto)) && (!item.getStatus().equals("cancelada"))) {
                    if (nsuItemRegistrado == nsuGarantia) {
                        // For example, with an item at 7, guarantees at 8 (type A) and 9 (type B)
                        // remove types A and B, while a guarantee at 11 is ignored because the
                        // walk expects 10 next.
                        nsuItemRegistrado++;
                        Iterator iter = vetorGarantias.iterator();
                        while (iter.hasNext()) {
                            GarantiaComplementarExtensivel garantia = (GarantiaComplementarExtensivel) iter.next();

                            if ((garantia != null) && (item.getTipoGarantia().equals(garantia.getTipoGarantia()))) {
                                // Every offered guarantee of the sold type is removed from the
                                // vector passed in. The same vector, changed in place, is
                                // returned.
                                iter.remove();
                            }
                        }
                    }
                }
            }
        }

        return vetorGarantias;
    }

    /**
     * @param item
     * @param linhaSelecionada
     * @return
     */
    private int validaGarantiaSelecionada(ItemRegistrado item, int linhaSelecionada) {
        // Gathers the product data to store for the row. Every field defaults to "" or 0 when the
        // item or product leaves it null or empty.
        String chave = "";
        String descricaoProduto = "";
        String codigoProduto = "";
        int quantidade = 0;
        String nscuProduto = "";
        String codigoAutomacao = "";
        String nsu = "";

        TelaExibeGarantiaComplementar telaCadastro = null;
        RetornoTelaExibeGarantiaComplementar retornoTela = null;

        if (item != null) {
            if ((item != null) && (item.getItem() != null) && (item.getItem().getProduto() != null)) {
                // The lookup key is the product code, used only when the product's key string is
                // non-empty, as in preencheDadosTabela.
                if ((item.getItem().getProduto().getChaveString() != null) && !item.getItem().getProduto().getChaveString().equals("")) {
                    chave = item.getItem().getProduto().getCodigo();
                }

                if ((item.getItem().getProduto().getDescricaoCompleta() != null) && (!item.getItem().getProduto().getDescricaoCompleta().equals(""))) {
                    descricaoProduto = item.getItem().getProduto().getDescricaoCompleta();
                }

                if ((item.getItem().getProduto().getCodigo() != null) && !item.getItem().getProduto().getCodigo().equals("")) {
                    codigoProduto = item.getItem().getProduto().getCodigo();
                }

                if (item.getItem().getQuantidade() != null) {
                    quantidade = item.getItem().getQuantidade().intValue();
                }

                if (item.getItem().getProduto().getNscu() != null) {
                    nscuProduto = item.getItem().getProduto().getNscu().getCodigo();
                }

                if (item.getItem().getProduto().getCodigoAutomacao() != null) {
                    String temp = item.getItem().getProduto().getCodigoAutomacao();
                    try {
                    	// Drops the last character of the automation code, so "7891000100103"
                    	// becomes "789100010010". For an empty code, substring(0, -1) throws, the
                    	// exception is caught, and the value stays "".
                    	codigoAutomacao = temp.substring( 0, temp.length() -1 );
                    } catch (Exception e) {
                    }
                }

                if (item.getNsu() != null) {
                    nsu = item.getNsu();
                }
            }

            // Returns 1 when the lookup fails (null) or finds no offered guarantee.
            Vector vetor = buscarGarantiaComlementar(componente, chave, item.getItem());

            if ((vetor == null) || (vetor.size() < 1)) {
                return 1;
            }

            // The already-sold check compares against the product's nscu code. Returns 3 when
            // every offered type has been removed.
            vetor = verificaProdutoJaVendeuGarantia(item.getNsu(), item.getItem().getProduto ().getNscu().getCodigo(), vetor);

            if (vetor.isEmpty ()) {
                return 3;
            }
            //Exibe a tela que contem os valores das garantias complementares disponiveis
            telaCadastro = new TelaExibeGarantiaComplementar(this, true,
                    vetor, componente, quantidade, descricaoProduto,
                    true);
            // play() blocks until the modal guarantee dialog closes and returns its choice.
            retornoTela = telaCadastro.play();
            // On OK with a guarantee chosen, the guarantee, its quantity and the product data are
            // stored in the Hashtables under the row index, replacing any earlier choice for that
            // row, and 0 is returned.
            if ((retornoTela != null) && (retornoTela.getGarantiaComplementarExtensivel() != null) && (retornoTela.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK)) {
                GarantiaComplementar garantia = retornoTela.getGarantiaComplementarExtensivel();
                int quantidadeObtida = retornoTela.getQuantidade();
                if (garantia != null) {
                    hashGarantiaObtida.put(new Integer(linhaSelecionada), garantia);
                    hashQuantidaGarantia.put(new Integer(linhaSelecionada), new Integer(quantidadeObtida));
                    hashDescricaoProduto.put(new Integer(linhaSelecionada), descricaoProduto);
                    hashCodigoProduto.put(new Integer(linhaSelecionada), codigoProduto);
                    this.nscuProduto.put(new Integer(linhaSelecionada), nscuProduto);
                    hashCodigoAutomacao.put(new Integer(linhaSelecionada), codigoAutomacao);
                    hashNsuProduto.put(new Integer(linhaSelecionada), nsu);
                }
                return 0;
            }//fim segundo if
            else if (retornoTela.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL) {
                // Returns 2 when the guarantee dialog was cancelled; any other outcome falls
                // through to 0.
                CSIDebug.println("------  Cancelou a tela que exibe as garantias de compra garantia -----");
                return 2;
            }
        }//quarto if
        return 0;
    }
    //VALIDA A QUANTIDADE E QTD QUE FOI DEVOLVIDA PARA O PRODUTO
    private int validaQtdeProduto(ItemRegistrado item, int linhaSelecionada, Boolean valor) {
        // Shows the quantity dialog for one item and applies the chosen quantity to the item
        // itself. It returns that quantity, 0 when nothing is chosen, or -1 when valor is false.
        String chave = "";
        String descricaoProduto = "";
        String codigoProduto = "";
        int quantidade = 0;

        TelaAlteraItemTrocaDevolucao telaCadastro = null;
        RetornoTelaAlteraItemTrocaDevolucao retornoTela = null;

        if (item != null) {
            if ((item != null) && (item.getItem() != null) && (item.getItem().getProduto() != null)) {
                if ((item.getItem().getProduto().getChaveString() != null) && !item.getItem().getProduto().getChaveString().equals("")) {
                    chave = item.getItem().getProduto().getCodigo();
                }

                if ((item.getItem().getProduto().getDescricaoCompleta() != null) && (!item.getItem().getProduto().getDescricaoCompleta().equals(""))) {
                    descricaoProduto = item.getItem().getProduto().getDescricaoCompleta();
                }

                if ((item.getItem().getProduto().getCodigo() != null) && !item.getItem().getProduto().getCodigo().equals("")) {
                    codigoProduto = item.getItem().getProduto().getCodigo();
                }

                if (item.getItem().getQuantidade() != null) {
                    // The starting quantity comes from quantidaTrocaDev by nsu, that is, the
                    // quantity first loaded, not the item's current one, which earlier calls may
                    // have changed.
                    CSIBigDecimal qtditem = (CSIBigDecimal) quantidaTrocaDev.get(item.getNsu());
                    quantidade = qtditem.intValue();
                }
            }
            if (valor.booleanValue() == false) {
                // A false valor just removes the item from the exchange list and returns -1. tecla
                // always passes true.
                itensRegistradosSelecionados.remove(item);
                return -1;
            }
            // Opens the quantity dialog with the description and original quantity; play() blocks
            // until it closes.
            telaCadastro = new TelaAlteraItemTrocaDevolucao(this, true,
                    descricaoProduto, quantidade);
            retornoTela = telaCadastro.play();
            if ((retornoTela != null) && (retornoTela.getTipoRetorno() == TelaAlteraItemTrocaDevolucao.RETORNO_BUTTON_OK)) {
                int quantidadeObtida = retornoTela.getQtd();

                if ((item.getItem() != null)
                        && (item.getItem().getDesconto() != null)
                        && item.getItem().getDesconto().greater(CSIBigDecimal.ZERO)) {
                    // The relative discount is rescaled per unit using the item's current
                    // quantity. For example, 15 over 2 units gives 7.5 per unit, and keeping 1
                    // unit leaves 7.5.
                    CSIBigDecimal valorDesconto = item.getItem().getDesconto().divide(item.getItem().getQuantidade(), 1);
                    item.getItem().setDesconto(valorDesconto.multiply(new CSIBigDecimal(quantidadeObtida, 0)));
                }

                // When the quantity changes, the product discount is scaled by new/original, with
                // the ratio at 4 decimals and the result rounded half-up to 2. For example,
                // keeping 1 of 3 gives 0.3333 × 9.00 = 2.9997, which becomes 3.00. A null discount
                // becomes zero.
                if (quantidade != quantidadeObtida) {
                    CSIDebug.println("TelaItensVendidos.validaQtdeProduto - recalcular valorDescontProduto");
                    if (item.getItem() instanceof ItemTransacaoExtensivel) {
                        ItemTransacaoExtensivel itemExt = (ItemTransacaoExtensivel) item.getItem();
                        CSIBigDecimal valorDescontoProduto = itemExt.getValorDescontoProduto();
                        //descProduto / quantidade * quantidadeNova
                        CSIBigDecimal descProdutoDepois = new CSIBigDecimal(quantidadeObtida + "").divide(new CSIBigDecimal(quantidade + ""), 4, BigDecimal.ROUND_HALF_UP);

                        if (itemExt.getValorDescontoProduto() != null) {
                            descProdutoDepois = descProdutoDepois.multiply(itemExt.getValorDescontoProduto(), 2, BigDecimal.ROUND_HALF_UP);
                        } else {
                            descProdutoDepois = CSIBigDecimal.ZERO;
                        }
                        itemExt.setValorDescontoProduto(descProdutoDepois);

                    }
                }

                // The item is changed in place: quantity becomes the chosen one and total becomes
                // price charged × quantity, without subtracting any discount.
                item.getItem().setQuantidade(new CSIBigDecimal(quantidadeObtida, 0));
                CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

                item.getItem().setValorTotal(item.getItem().getPrecoPraticado().multiply(new CSIBigDecimal(quantidadeObtida, 0)));
                //REDEFINE O ITENSREGISTRADO COM NOVA QUANTIDADE

                for (int i = 0; i < itensRegistradosSelecionados.size(); i++) {
                    // Drops an earlier entry equal to this item so the appended one carries the
                    // new quantity.
                    if (itensRegistradosSelecionados.elementAt(i).equals(item)) {
                        itensRegistradosSelecionados.remove(i);
                    }
                }
                itensRegistradosSelecionados.add(item);
                // A chosen quantity of 0 is returned as 0, which validaItem treats like a cancel
                // and leaves unticked.
                return quantidadeObtida;
            }//fim segundo if
        }//quarto if
        return 0;
    }

    
    public RetornoTelaItensVendidos play(){
        // show() blocks while the modal dialog is open. retorno is whatever the OK or Cancel path
        // last built, and null if the dialog closes without either running.
        this.show();
        return this.retorno;
    }

    private Vector buscarGarantiaComlementar(Componente componente, String chave, ItemTransacao item) {
        // Returns null when the guarantee query fails or returns null. Otherwise it returns a
        // vector, possibly empty, of guarantees that pass the range and operation filters.
        Vector vetorGarantiaComplementar = null;
        Vector pesquisaGarantiaComplementar = null;

        CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
        GerenciadorCMOS cmos = null;
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        try {
            cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
            CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();

            CSIDebug.println("TelaItensVendidos:: buscaGarantiaComplementar:: ChaveString: " + chave);
            // The validity query runs inside a database transaction, keyed by product and the CMOS
            // transaction date. On an exception the transaction is rolled back, and failures of
            // the rollback itself are ignored.
            cadBanGarantiaComplementar.beginTransaction(6);
            Data data = cmos.getChaveTransacao().getData();
            pesquisaGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(
                    chave, data);
            cadBanGarantiaComplementar.commitTransaction();
        } catch (Exception e) {
            CSIDebug.println("TelaItensVendidos:: Excecao:: buscaGarantiaComplementar ::" + e);
            try {
                cadBanGarantiaComplementar.rollbackTransaction();
            } catch (Exception ex) {
            }
        }

        if (pesquisaGarantiaComplementar != null) {
            vetorGarantiaComplementar = new Vector();

            for (int i = 0; i < pesquisaGarantiaComplementar.size(); i++) {
                GarantiaComplementarExtensivel garantiaComplementarExtensivel = (GarantiaComplementarExtensivel) (pesquisaGarantiaComplementar.get(i));

                FaixaValorProdutoFinanceiro faixa = null;
                ValorVigenciaGrupoFaixa grupoFaixa = null;

                // The value used to find the price range is the price charged, minus the item's
                // discount when the guarantee uses discounts, for example 1000 − 100 = 900.
                CSIBigDecimal valorProduto = item.getPrecoPraticado();

                // A guarantee with group 0 has no range group and is skipped.
                if (garantiaComplementarExtensivel.getCodigoGrupo() == 0) {
                    CSIDebug.println("TelaItensVendidos :: processa ::Grupo está zerado, passa para proximo");
                    continue;
                }

                if (garantiaComplementarExtensivel.isUtilizaDesconto()) {
                    if ((item.getDesconto() != null)
                            && item.getDesconto().greater ( CSIBigDecimal.getZero())) {
                        valorProduto = valorProduto.subtract(item.getDesconto());
                    }
                }

                CSIDebug.println("TelaItensVendidos:: ValorProduto " + valorProduto);
                CSIDebug.println("TelaItensVendidos:: CodigoGrupo " + garantiaComplementarExtensivel.getCodigoGrupo ());
                try {
                    // Loads the range list for the guarantee's group, picks the range containing
                    // the product value, then picks that group-range's price.
                    ArrayList listaGrupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().buscaGrupoFaixaProdutoFinanceiro(componente, cmos, Long.valueOf(garantiaComplementarExtensivel.getCodigoGrupo() + ""));

                    CSIDebug.println("TelaItensVendidos :: processa :: Grupo Faixa " + grupoFaixa);

                    faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente, valorProduto, listaGrupoFaixa);
                    CSIDebug.println("TelaItensVendidos :: processa :: Faixa " + faixa);

                    if ((faixa != null) && (listaGrupoFaixa != null)) {
                        grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().
                                getGrupoFaixa(
                                Long.valueOf(garantiaComplementarExtensivel.getCodigoGrupo() + ""),
                                Long.valueOf(faixa.getCodigo() + ""),
                                listaGrupoFaixa);

                        if (grupoFaixa != null) {
                            // Overwrites the guarantee's own value with the group-range price, so
                            // callers see the price for this product's range.
                            garantiaComplementarExtensivel.setValorGarantia(grupoFaixa.getValor());
                        }

                        //---------- SEG PORTATEIS --------------------------------------
                        if ((cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) && (colecaoSeguroPortateis.contains(garantiaComplementarExtensivel.getTipoGarantia()))) {
                            vetorGarantiaComplementar.add(garantiaComplementarExtensivel);
                        }

                        if ((cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) && (!colecaoSeguroPortateis.contains(garantiaComplementarExtensivel.getTipoGarantia())) && ((garantiaComplementarExtensivel.getIndicadorOferta() == 3) || (garantiaComplementarExtensivel.getIndicadorOferta() == 2))) {
                            vetorGarantiaComplementar.add(garantiaComplementarExtensivel);
                        }
						//---------- SEG PORTATEIS --------------------------------------
                   } else {
                        CSIDebug.println("TelaItensVendidos:: Faixa ou GrupoFaixa == null Faixa: " + faixa + " GrupoFaixa" + grupoFaixa);
                        CSIDebug.println("TelaItensVendidos:: continue");
                    }
                } catch (Exception e) {
                    // An exception while resolving one guarantee's range only skips that
                    // guarantee; the loop goes on with the rest.
                    CSIDebug.println("TelaItensVendidos:: Erro na busca de Faixa e Grupo Faixa");
                    CSIDebug.println("TelaItensVendidos:: erro Exception" + e);
                }
            }
        }

        return vetorGarantiaComplementar;
    }

	//---------- SEG PORTATEIS --------------------------------------

    private void atualizaVetoresGarantias() {
        // Appends each Hashtable's values to its output vector in that table's enumeration order,
        // not in row order. The vectors are appended to, not cleared first.
        Enumeration enumeration = hashGarantiaObtida.elements();
        while (enumeration.hasMoreElements()) {
            garantiasObtidas.add(enumeration.nextElement());
        }

        enumeration = hashQuantidaGarantia.elements();
        while (enumeration.hasMoreElements()) {
            quantidaGarantia.add(enumeration.nextElement());
        }

        enumeration = hashDescricaoProduto.elements();
        while (enumeration.hasMoreElements()) {
            descricaoProduto.add(enumeration.nextElement());
        }

        enumeration = hashCodigoProduto.elements();
        while (enumeration.hasMoreElements()) {
            codigoProduto.add(enumeration.nextElement());
        }

        enumeration = nscuProduto.elements();
        while (enumeration.hasMoreElements()) {
            nscuCodigoProduto.add(enumeration.nextElement());
        }

        enumeration = hashCodigoAutomacao.elements();
        while (enumeration.hasMoreElements()) {
            codigoAutomacao.add(enumeration.nextElement());
        }

        enumeration = hashNsuProduto.elements();
        while (enumeration.hasMoreElements()) {
            nsuProduto.add(enumeration.nextElement());
        }
    }

    /**
     * Moves the edit to the next row in the same column, staying on the last row; with 5 rows, row
     * 4 stays at 4. It works on this dialog's table, not on the argument.
     */
    public void ajustaFocoCelulaParaBaixo(JTable tabela, int linhaGeral, int colunaGeral) {
        int qtdColunas = 0;
        qtdColunas = tabela.getColumnCount();
        int qtdLinhas = tabela.getRowCount();
        int coluna = colunaGeral;
        int linha = linhaGeral;
        int proximaLinha = linhaGeral + 1;

		//caso seja a ultima linha, manter o foco nela
        if (proximaLinha == tabela.getRowCount()) {
            proximaLinha--;
        }

        System.out.println("Colcando foco pra baixo");

        getJTable().editCellAt(proximaLinha, coluna);
        getJTable().getCellEditor().getTableCellEditorComponent(
                getJTable(), getJTable().getValueAt(proximaLinha, coluna),
                true, proximaLinha,
                coluna).requestFocus();
    }

    /**
     * Moves the edit one row up, clamped at row 0, so from row 0 or 1 it goes to row 0.
     */
    public void ajustaFocoCelulaParaCima(JTable tabela, int linhaGeral,
            int colunaGeral) {
        int qtdColunas = 0;
        qtdColunas = tabela.getColumnCount();
        int qtdLinhas = tabela.getRowCount();
        int coluna = colunaGeral;
        int linha = linhaGeral;
        int proximaLinha = linhaGeral - 1;

		//caso seja a primeira linha, manter o foco nela
        if (proximaLinha <= 0) {
            proximaLinha = 0;
        }

        if (proximaLinha >= 0) {
            System.out.println("Colcando foco pra baixo");
            getJTable().editCellAt(proximaLinha, coluna);
            getJTable().getCellEditor().getTableCellEditorComponent(
                    getJTable(), getJTable()
                    .getValueAt(proximaLinha, coluna), true,
                    proximaLinha, coluna).requestFocus();
        } else {
            System.out.println("Limite de foco pra baixo");
        }
    }
    /**
     * Per-row guarantee choices, keyed by Integer row index. validaGarantiaSelecionada fills them,
     * tecla clears a row when it is unticked, and atualizaVetoresGarantias flattens them.
     */
    private Hashtable hashGarantiaObtida = new Hashtable();
    private Hashtable hashDescricaoProduto = new Hashtable();
    private Hashtable hashCodigoProduto = new Hashtable();
    private Hashtable hashQuantidaGarantia = new Hashtable();
    /**
     * Row index to nscu code. It is the Hashtable counterpart of the nscuCodigoProduto vector.
     */
    private Hashtable nscuProduto = new Hashtable();
    private Hashtable hashCodigoAutomacao = new Hashtable();
    private Hashtable hashNsuProduto = new Hashtable();
    /**
     * Event set of the sale, set in atualizaInformacoesTela. It stays null when that path did not
     * run.
     */
    private ConjuntoEventoTransacao conjuntoEventoTransacao = null;

    private class Comparador implements Comparator {

        /**
         * Orders registered items by numeric nsu, with Integer.compare giving -1 for "9" against
         * "10". Any parse or cast failure makes the pair compare as equal.
         */
        public int compare(Object dados1, Object dados2) {
            try {
                int v1 = Integer.parseInt(((ItemRegistrado) dados1).getNsu());
                int v2 = Integer.parseInt(((ItemRegistrado) dados2).getNsu());

                return Integer.compare(v1, v2);

            } catch (Exception e) {
                return 0;
            }
        }

        public boolean equals(ItemRegistrado dados2) {
            return equals(dados2);
        }
    }

    private class Comparador2 implements Comparator {

        /**
         * Same numeric nsu ordering for guarantee events. Unparseable nsus compare as equal.
         */
        public int compare(Object dados1, Object dados2) {
            try {
                int v1 = Integer.parseInt(((ItemGarantiaComplementarExtensivel) dados1).getNsu());
                int v2 = Integer.parseInt(((ItemGarantiaComplementarExtensivel) dados2).getNsu());

                return Integer.compare(v1, v2);

            } catch (Exception e) {
                return 0;
            }
        }

        public boolean equals(ItemGarantiaComplementarExtensivel dados2) {
            return equals(dados2);
        }
    }
}//FIM DA CLASSE
