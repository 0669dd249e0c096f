/*
 * Keeps an editable table of rows, each holding a code, a description, a value and a percentual,
 * and reports how the rows differ from the ones first loaded. carregaDadosTabela fills the table
 * from parallel arrays or a query result and remembers those arrays as a baseline. The user picks
 * a code through the embedded CSIBrowserIntegrator, types a value or a percentual, and presses
 * insert; selecting a row copies it into the fields and enables delete. getDado compares the
 * model's current rows with the baseline and returns inclusion, alteration and exclusion items,
 * each tagged VALOR or PERCENTUAL. The nested table model holds the row vector shared by the
 * JTable, the edit actions and getDado.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTroco;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Componente para trocar os dados entre o Bean Browser Integrator e um componente que precisa
 * estar relacionado com array de dados. O campo valor conterá números
 * OBS: não está fazendo críticas de acordo com o tipo do dado
 */
public class CSITrocoNN extends javax.swing.JPanel implements InterfaceControleBeansEntrada, InterfaceListenerIntegrator, java.awt.event.ActionListener {

    /**
     * Number of columns a query line must have, and the size of the per-column arrays in
     * setParametrosColunas, which also rejects a formatting queue longer than this.
     */
    private static final int QTDE_MINIMA_COLUNAS = 4;

    /**
     * Default column headers, also used for the code caption on the integrator and for the value
     * and percentual labels that initialize sets.
     */
    private static final String LABEL_DEFAULT_CODIGO = "Código";
    private static final String LABEL_DEFAULT_DESCRICAO = "Descrição";
    private static final String LABEL_DEFAULT_VALOR = "Valor";
    private static final String LABEL_DEFAULT_PERCENTUAL = "Percentual";

    /**
     * Created first in initialize, because getScrollPaneTable binds the JTable to it and getDado
     * reads its rows.
     */
    protected CSITrocoTableModel model;
    /**
     * Optional validator. While it is null, insereDados adds rows as typed and accepts repeated
     * codes.
     */
    private IntBeanTroco clienteBean;

    /**
     * Vector-backed table model whose rows are DadoAssociacaoValor objects. Its column count can
     * be lowered at run time, which setParametrosColunas does to hide the value and percentual
     * columns.
     */
    public static class CSITrocoTableModel extends AbstractTableModel {

        /**
         * Starts as an empty vector. setDados stores the caller's vector itself, so the caller and
         * the model then share one list.
         */
        private Vector dados;
        private String[] nomeDasColunas;
        /**
         * Starts at 4. setParametrosColunas sets it to 2 when the value column's width is zero.
         */
        private int NUMERO_DE_COLUNAS;

        private final CSITrocoNN trocoNN;

        /**
         * The row list starts empty rather than null, so getRowCount is 0 before any load.
         */
        public CSITrocoTableModel(CSITrocoNN trocoNN) {
            this.trocoNN = trocoNN;
            NUMERO_DE_COLUNAS = 4;
            dados = new Vector();
        }

        /**
         * Appends at the end and fires an insert for that one index. For example, with 3 rows the
         * new row is index 3 and rows 3..3 are reported.
         */
        public synchronized void adicionaDado(DadoAssociacaoValor dado) {
            dados.addElement(dado);
            fireTableRowsInserted(dados.size() - 1, dados.size() - 1);
        }

        public int getColumnCount() {
            return NUMERO_DE_COLUNAS;
        }

        public void setColumnCount(int colunas) {
            NUMERO_DE_COLUNAS = colunas;
        }

        /**
         * Headers come from the array given to setNomeDasColunas, indexed by column. Before that
         * array is set every header is empty.
         */
        public String getColumnName(int coluna) {
            if (nomeDasColunas == null) {
                return "";
            } else {
                return nomeDasColunas[coluna];
            }
        }

        /**
         * Index lookup into the row vector. An index outside 0..size-1 makes Vector throw.
         */
        public DadoAssociacaoValor getDado(int index) {
            if (dados == null) {
                return null;
            } else {
                return (DadoAssociacaoValor) dados.elementAt(index);
            }
        }

        /**
         * Linear scan that returns the first row whose key string, description, value and
         * percentual all equal the arguments, or null when none does.
         */
        public DadoAssociacaoValor getDado(String codigo, String descricao, String valor, String percentual) {
            if (dados == null) {
                return null;
            } else {
                for (int i = 0; i < dados.size(); i++) {
                    DadoAssociacaoValor temp = (DadoAssociacaoValor) dados.elementAt(i);
                    if (temp.getChaveString().equals(codigo) && temp.getDescricao().equals(descricao)
                            && temp.getValor().equals(valor) && temp.getPercentual().equals(percentual)) {
                        return temp;
                    }
                }
                return null;
            }
        }

        /**
         * Linear scan on the key string alone that returns the first match. insereDados uses it to
         * detect a repeated code.
         */
        public DadoAssociacaoValor getDadoCodigo(String codigo) {
            if (dados == null) {
                return null;
            } else {
                for (int i = 0; i < dados.size(); i++) {
                    DadoAssociacaoValor temp = (DadoAssociacaoValor) dados.elementAt(i);
                    if (temp.getChaveString().equals(codigo)) {
                        return temp;
                    }
                }
                return null;
            }
        }

        /**
         * Returns the live vector. Changing it directly fires no table event, so the JTable does
         * not repaint until something else fires one.
         */
        public Vector getDados() {
            return dados;
        }

        public int getRowCount() {
            if (dados == null) {
                return 0;
            } else {
                return dados.size();
            }
        }

        /**
         * Column 0 shows the ChaveString object from getCodigo, column 1 the description and
         * column 2 the value. Any other index, including 3, shows the percentual.
         */
        public Object getValueAt(int linha, int col) {
            DadoAssociacaoValor tmp = (DadoAssociacaoValor) dados.elementAt(linha);
            if (col == 0) {
                return tmp.getCodigo();
            } else if (col == 1) {
                return tmp.getDescricao();
            } else if (col == 2) {
                return tmp.getValor();
            } else {
                return tmp.getPercentual();
            }
        }

        /**
         * Replaces the row at index and repaints only that row.
         */
        public synchronized void modificaDadoEm(int index, DadoAssociacaoValor dado) {
            dados.setElementAt(dado, index);
            fireTableRowsUpdated(index, index);
        }

        /**
         * Removes the row and shifts the later rows up one index. An index such as -1 or size
         * makes Vector throw before any event fires.
         */
        public synchronized void removeDadoEm(int index) {
            dados.removeElementAt(index);
            fireTableRowsDeleted(index, index);
        }

        /**
         * Same replacement as modificaDadoEm. insereDados uses it to overwrite the selected row.
         */
        public void setDado(int index, DadoAssociacaoValor dado) {
            dados.setElementAt(dado, index);
            fireTableRowsUpdated(index, index);
        }

        /**
         * Adopts the given vector as the row list and fires a full data change so the JTable
         * reloads every row.
         */
        public synchronized void setDados(Vector dados) {
            this.dados = dados;
            fireTableDataChanged();
        }

        /**
         * Fires a structure change. The JTable then rebuilds its columns from the model, which
         * discards widths and renderers set earlier, so names must be set before those.
         */
        public synchronized void setNomeDasColunas(String[] nomes) {
            nomeDasColunas = nomes;
            fireTableStructureChanged();
        }

    }
    private CSIBrowserIntegrator ivjCSIBrowserIntegrator1 = null;
    private JPanel ivjJPanel1 = null;
    private JScrollPane ivjJScrollPane1 = null;
    private JTable ivjScrollPaneTable = null;
    private JButton ivjJBtnExcluir = null;
    private JButton ivjJBtnInserir = null;
    /**
     * True while a row is chosen for editing. The selection listener sets it, and
     * limpaSelecaoTabela and excluiDados clear it.
     */
    private boolean linSel = false;
    /**
     * Index of the last row the selection listener recorded, or -1 before the first selection.
     * excluiDados and insereDados use it as the target row.
     */
    private int linSelInx = -1;
    /**
     * insereDados overwrites the selected row only when this flag and linSel are both true;
     * otherwise it appends. setModoAlteracaoEclusao resets it to false.
     */
    private boolean valorTxtAlterado = false;
    /**
     * Holds 0 or 1. setsitCadastro turns any other value into 1.
     */
    private int sitCadastro = 1;
    private JPanel ivjJPanel3 = null;
    private CSILabel ivjlbCodigo = null;
    /**
     * The arrays last passed to carregaDadosTabela, kept as the baseline. getDado diffs the table
     * against them by index, so position i of all three belongs to one row.
     */
    private String[] codigosIniciais;
    private String[] valoresIniciais;
    private String[] percentuaisIniciais;
    /**
     * Prefix joined to the icon file names. It is static and read only in initialize, so it
     * applies to panels built after it is set.
     */
    private static String CAMINHO_BASE_DEF = "";
    private static final String NOME_ICO_INCLUIR = "incluir.gif";
    private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
    private static final String NOME_ICO_EXCUIR = "excluir.gif";
    private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
    private CSILabel ivjlbPercentual = null;
    private CSILabel ivjlbValor = null;
    private CSIText ivjtxtPercentual = null;
    private CSIText ivjtxtValor = null;
    /**
     * Receives the exceptions caught by handleException. The constructor runs before this can be
     * set, so errors raised while building the panel are dropped.
     */
    private BeanErrorManagerListener errorManager;
    /**
     * Tipo do dado (valor2) indicando que o item traz um valor
     */
    public static final int VALOR = 1;
    /**
     * Tipo do dado (valor2) indicando que o item traz um percentual
     */
    public static final int PERCENTUAL = 2;

    /**
     * Builds the model, the child components, the layout and the button listeners right away, in
     * initialize.
     */
    public CSITrocoNN() {
        super();
        initialize();
    }

    /**
     * Routes a click by its source button. The two tests are independent, and any other source
     * does nothing.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource() == getJBtnInserir()) {
            connEtoC1(e);
        }
        if (e.getSource() == getJBtnExcluir()) {
            connEtoC2(e);
        }
    }

    /**
     * Carrega cada coluna com um array de Objects. Cada elemento do array será exibido na coluna correspondente
     * Se qualquer dado estiver em desacordo com a estrutura esperada lança uma ExcecaoDadoInvalido e não carrega
     * nenhum dado
     * <p>
     * OBS.: Pressupõe-se que a quantidade de dado de cada coluna seja o mesmo.  se alguma tiver quantidade divergente
     * lança uma ExcecaoDadoInvalido e não carrega nenhuma alteração
     */
    public void carregaDadosTabela(String[] codigos, String[] descricoes, String[] valores, String[] percentuais)
            throws ExcecaoDadoInvalido {

        // If codes, descriptions or values is null the call returns with the table and baseline
        // unchanged. The three lengths must match: lengths 3, 3, 2 throw, and three empty arrays
        // return without a change.
        if ((codigos == null) || (descricoes == null) || (valores == null)) {
            return;
        }
        if ((codigos.length == descricoes.length) && (codigos.length == valores.length)
                && (descricoes.length == valores.length)) {
            if (codigos.length == 0) {
                return;
            }
        } else {
            throw new ExcecaoDadoInvalido();
        }
        // The i-th element of each array makes one row. A new vector is built, so the model never
        // sees a half-filled list.
        Vector v = new Vector();
        for (int i = 0; i < codigos.length; i++) {
            DadoAssociacaoValor dAss = new DadoAssociacaoValor();
            dAss.setCodigo(new ChaveString(codigos[i]));
            dAss.setDescricao(descricoes[i]);
            dAss.setValor(valores[i]);
            dAss.setPercentual(percentuais[i]);
            v.addElement(dAss);
        }
        // Stores the caller's arrays as the new baseline, replacing any earlier one. getDado
        // compares against these.
        codigosIniciais = codigos;
        valoresIniciais = valores;
        percentuaisIniciais = percentuais;
        // The new rows replace the model's rows, and the JTable reloads all of them.
        this.setDadosTabela(v);
    }

    /**
     * Uses query columns 0 to 3 as code, description, value and percentual.
     */
    public void carregaDadosTabela(ResultQuery rq) throws ExcecaoDadoInvalido {
        carregaDadosTabela(rq, 0, 1, 2, 3);
    }

    /**
     * Each query cell is turned into a string by FormataDados and the four arrays go to the array
     * loader. Any exception inside the try, including this method's own checks, comes out as a new
     * ExcecaoDadoInvalido without its cause.
     */
    public void carregaDadosTabela(ResultQuery rq, int posicaoCodigo, int posicaoDescricao, int posicaoValor,
            int posicaoPercentual) throws ExcecaoDadoInvalido {

        try {
            if (rq == null) {
                return;
            }
            // A null query or one with no lines leaves the table and the baseline as they are.
            if (rq.getQtdeLines() <= 0) {
                return;
            }
            // Only the first line's column count is checked, and the bounds tests below also use
            // that count for every line.
            if (rq.getLine(0).getQtdeColunas() < QTDE_MINIMA_COLUNAS) {
                throw new ExcecaoDadoInvalido();
            }
            // The positions must differ pairwise, but percentual is compared only with valor. For
            // example, (0,1,2,3) passes, (0,0,2,3) throws and (0,1,2,0) passes.
            if ((posicaoCodigo == posicaoDescricao) || (posicaoCodigo == posicaoValor)
                    || (posicaoDescricao == posicaoValor) || (posicaoValor == posicaoPercentual)) {
                throw new ExcecaoDadoInvalido();
            }
            if ((posicaoCodigo < 0) || (posicaoDescricao < 0) || (posicaoValor < 0) || (posicaoPercentual < 0)) {
                throw new ExcecaoDadoInvalido();
            }
            // Each position must be below the first line's column count. With 4 columns, position
            // 4 throws.
            if ((posicaoCodigo >= rq.getLine(0).getQtdeColunas())
                    || (posicaoDescricao >= rq.getLine(0).getQtdeColunas())
                    || (posicaoValor >= rq.getLine(0).getQtdeColunas())
                    || (posicaoPercentual >= rq.getLine(0).getQtdeColunas())) {
                throw new ExcecaoDadoInvalido();
            }
            // Four arrays, one slot per query line, filled in line order.
            String codigos[] = new String[rq.getQtdeLines()];
            String descricoes[] = new String[rq.getQtdeLines()];
            String valores[] = new String[rq.getQtdeLines()];
            String percentuais[] = new String[rq.getQtdeLines()];
            for (int i = 0; i < rq.getQtdeLines(); i++) {
                // The four parameter sets differ only in the data type, which is detected from the
                // cell being formatted.
                ParametrosFormatacao pf = new ParametrosFormatacao(
                        0,
                        10,
                        20,
                        "###",
                        ".",
                        ",",
                        15,
                        10,
                        Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoCodigo)),
                        "PARAMETRO NAO UTILIZADO",
                        true);
                codigos[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoCodigo), pf);
                pf = new ParametrosFormatacao(
                        0,
                        10,
                        20,
                        "###",
                        ".",
                        ",",
                        15,
                        10,
                        Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoDescricao)),
                        "PARAMETRO NAO UTILIZADO",
                        true);
                descricoes[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoDescricao), pf);
                pf = new ParametrosFormatacao(
                        0,
                        10,
                        20,
                        "###",
                        ".",
                        ",",
                        15,
                        10,
                        Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoValor)),
                        "PARAMETRO NAO UTILIZADO",
                        true);
                valores[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoValor), pf);
                pf = new ParametrosFormatacao(
                        0,
                        10,
                        20,
                        "###",
                        ".",
                        ",",
                        15,
                        10,
                        Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoPercentual)),
                        "PARAMETRO NAO UTILIZADO",
                        true);
                percentuais[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoPercentual), pf);
            }
            // The array loader checks the lengths again and stores these arrays as the baseline.
            this.carregaDadosTabela(codigos, descricoes, valores, percentuais);
        } catch (Exception e) {
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * connEtoC1:  (CSIBtnInserir.action.actionPerformed(java.awt.event.ActionEvent) --> CSITroco.insereDados()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // Any Throwable from the insert goes to handleException rather than out to the Swing event
        // thread.
        try {
            this.insereDados();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2:  (CSIBtnExcluir.action.actionPerformed(java.awt.event.ActionEvent) --> CSITroco.excluiDados()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        // Any Throwable from the delete goes to handleException, the same way as for the insert.
        try {
            this.excluiDados();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Disables the integrator, both buttons, both text fields, all three labels and the table.
     */
    public void desabilita() {
        getCSIBrowserIntegrator1().desabilita();
        this.getJBtnExcluir().setEnabled(false);
        this.getJBtnInserir().setEnabled(false);
        gettxtValor().desabilita();
        gettxtPercentual().desabilita();
        getlbCodigo().desabilita();
        getlbValor().desabilita();
        getlbPercentual().desabilita();
        getScrollPaneTable().setEnabled(false);
    }

    /**
     * Remove da tabela a linha selecionada.
     */
    private void excluiDados() {
        // Removes the row at linSelInx, the last index the selection listener recorded. It then
        // re-enables the integrator, which edit mode had disabled, and turns delete off until a
        // row is chosen again.
        model.removeDadoEm(linSelInx);
        linSel = false;
        this.getJBtnExcluir().setEnabled(false);
        getCSIBrowserIntegrator1().habilita();
    }

    public boolean getAtivaEnter() {
        return true;
    }

    /**
     * Return the CSIBrowserIntegrator1 property value.
     * @return CSIBrowserIntegrator
     */
    public CSIBrowserIntegrator getCSIBrowserIntegrator1() {
        // Lazy getter: the first call creates and names the component and later calls return the
        // same one. If creation throws, the error goes to handleException and null is returned.
        // The other ivj getters follow the same pattern.
        if (ivjCSIBrowserIntegrator1 == null) {
            try {
                ivjCSIBrowserIntegrator1 = new CSIBrowserIntegrator();
                ivjCSIBrowserIntegrator1.setName("CSIBrowserIntegrator1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIBrowserIntegrator1;
    }

    /**
     * Builds a vector of DadoOpcaoVetorTroco operations. An empty table with no baseline gives an
     * empty vector. An empty table with a baseline marks every baseline code as exclusao. A filled
     * table with no baseline marks every row as inclusao. Otherwise the table is diffed against
     * the baseline. For each item, a value that is not blank gives a CSIBigDecimal of the value
     * with valor2 VALOR; a null or blank value uses the percentual with PERCENTUAL.
     */
    public DadoVetor getDado() {
        DadoVetor dado = new DadoVetor();
        Vector v = new Vector();
        // getDadosAssociados returns null rather than an empty array when the table has no rows,
        // so this test covers the empty table.
        if ((getDadosAssociados() == null) || (getDadosAssociados().length == 0)) {
            if ((codigosIniciais == null) || (codigosIniciais.length == 0) || (valoresIniciais == null)
                    || (valoresIniciais.length == 0)) {
                dado.setValor(v);
                return dado;
            }
            for (int i = 0; i < codigosIniciais.length; i++) {
                DadoOpcaoVetorTroco dot = new DadoOpcaoVetorTroco();
                dot.setCodigo(codigosIniciais[i]);
                if ((valoresIniciais[i] != null) && (valoresIniciais[i].trim().length() != 0)) {
                    // Console trace of the value, its length and the code before the conversion.
                    System.out.println("CSITroco -> getDado() -> Vai setar valor:" + valoresIniciais[i]);
                    System.out.println("CSITroco -> getDado() -> Vai setar valor:" + valoresIniciais[i].length());
                    System.out.println("CSITroco -> getDado() -> Vai setar valor:" + codigosIniciais[i]);
                    dot.setValor(new CSIBigDecimal(valoresIniciais[i]));
                    dot.setValor2(VALOR);
                } else {
                    System.out.println("CSITroco -> getDado() -> Vai setar percentual");
                    dot.setValor(new CSIBigDecimal(percentuaisIniciais[i]));
                    dot.setValor2(PERCENTUAL);
                }
                // Everything in the baseline counts as removed, because the table now holds
                // nothing.
                dot.setTipoOperacao("exclusao");
                v.addElement(dot);
            }
        } else if ((codigosIniciais == null) || (codigosIniciais.length == 0) || (valoresIniciais == null) || (valoresIniciais.length == 0) ) {
            DadoAssociacaoValor[] ds = getDadosAssociados();
            for (int i = 0; i < ds.length; i++) {
                DadoOpcaoVetorTroco dot = new DadoOpcaoVetorTroco();
                dot.setCodigo(ds[i].getChaveString());
                dot.setTipoOperacao("inclusao");
                if ((ds[i].getValor() != null) && (ds[i].getValor().trim().length() != 0)) {
                    System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[i].getValor());
                    System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[i].getValor().length());
                    dot.setValor(new CSIBigDecimal(ds[i].getValor()));
                    dot.setValor2(VALOR);
                } else {
                    System.out.println("CSITroco -> getDado() -> Vai setar percentual");

                    dot.setValor(new CSIBigDecimal(ds[i].getPercentual()));
                    dot.setValor2(PERCENTUAL);

                }//Fim do IF dos percentuais
                v.addElement(dot);
            }
        } else {
            String flagOpe;
            DadoAssociacaoValor[] ds = getDadosAssociados();
            // First pass, over the baseline. flagOpe starts each code as the literal "exclusao"
            // and is cleared to "" when any table row has that code.
            for (int i = 0; i < codigosIniciais.length; i++) {
                flagOpe = "exclusao";
                // The inner loop does not stop at the first match. Several table rows with the
                // same code each add their own alteracao when their value differs.
                for (int k = 0; k < ds.length; k++) {
                    if (ds[k].getChaveString().equals(codigosIniciais[i])) {
                        flagOpe = "";
                        // Only the value string is compared. A row whose value equals the baseline
                        // adds nothing even if its percentual changed.
                        if (!ds[k].getValor().equals(valoresIniciais[i])) {
                            DadoOpcaoVetorTroco dot = new DadoOpcaoVetorTroco();
                            dot.setCodigo(ds[k].getChaveString());
                            dot.setTipoOperacao("alteracao");

                            if ((ds[k].getValor() != null) && (ds[k].getValor().trim().length() != 0)) {
                                System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[k].getValor());
                                System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[k].getValor().length());

                                dot.setValor(new CSIBigDecimal(ds[k].getValor()));
                                dot.setValor2(VALOR);
                            } else {
                                System.out.println("CSITroco -> getDado() -> Vai setar percentual");
                                dot.setValor(new CSIBigDecimal(ds[k].getPercentual()));
                                dot.setValor2(PERCENTUAL);
                            }//Fim do IF dos percentuais
                            v.addElement(dot);
                        }
                    }

                }
                // flagOpe only ever holds string literals, so this == test is true exactly when no
                // table row matched the code.
                if (flagOpe == "exclusao") {
                    DadoOpcaoVetorTroco dot = new DadoOpcaoVetorTroco();
                    dot.setCodigo(codigosIniciais[i]);
                    dot.setTipoOperacao("exclusao");
                    if ((valoresIniciais[i] != null) && (valoresIniciais[i].trim().length() != 0)) {
                        System.out.println("CSITroco -> getDado() -> Vai setar valor:" + valoresIniciais[i]);
                        System.out.println("CSITroco -> getDado() -> Vai setar valor:" + valoresIniciais[i].length());

                        dot.setValor(new CSIBigDecimal(valoresIniciais[i]));
                        dot.setValor2(VALOR);
                    } else {
                        System.out.println("CSITroco -> getDado() -> Vai setar percentual");

                        dot.setValor(new CSIBigDecimal(percentuaisIniciais[i]));
                        dot.setValor2(PERCENTUAL);

                    }//Fim do IF dos percentuais
                    v.addElement(dot);
                }//Fim do IF de exclusao
            }//Fim do IF-FOR da exclusao
            // Second pass, over the table. A row whose code is not found among the baseline codes
            // becomes an inclusao.
            for (int i = 0; i < ds.length; i++) {
                flagOpe = "inclusao";
                for (int k = 0; k < codigosIniciais.length; k++) {
                    if (ds[i].getChaveString().equals((codigosIniciais[k]))) {
                        flagOpe = "";
                    }
                }
                if (flagOpe == "inclusao") {
                    DadoOpcaoVetorTroco dot = new DadoOpcaoVetorTroco();
                    dot.setCodigo(ds[i].getChaveString());
                    dot.setTipoOperacao("inclusao");
                    if ((ds[i].getValor() != null) && (ds[i].getValor().trim().length() != 0)) {
                        System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[i].getValor());
                        System.out.println("CSITroco -> getDado() -> Vai setar valor:" + ds[i].getValor().length());

                        dot.setValor(new CSIBigDecimal(ds[i].getValor()));
                        dot.setValor2(VALOR);
                    } else {
                        System.out.println("CSITroco -> getDado() -> Vai setar percentual");
                        dot.setValor(new CSIBigDecimal(ds[i].getPercentual()));
                        dot.setValor2(PERCENTUAL);

                    }//Fim do IF dos percentuais
                    v.addElement(dot);
                }//Fim do IF da inclusao
            }//Fim do IF-FOR da inclusao
        }
        dado.setValor(v);
        return dado;
    }

    /**
     * Copies the model's live rows into a new array in table order. It returns null rather than an
     * empty array when there are no rows, which getDado tests for.
     */
    public DadoAssociacaoValor[] getDadosAssociados() {

        Vector vDad = getDadosTabela();
        if ((vDad == null) || (vDad.size() == 0)) {
            return null;
        }
        DadoAssociacaoValor daString[] = new DadoAssociacaoValor[vDad.size()];
        for (int i = 0; i < vDad.size(); i++) {
            daString[i] = (DadoAssociacaoValor) vDad.elementAt(i);
        }
        return daString;
    }

    /**
     * @return java.util.Vector
     */
    public Vector getDadosTabela() {
        return model.getDados();
    }

    /**
     * Retorna um icone a partir de um arquivo
     * @return ImageIcon
     * @param nomeUrl String; Nome da url do arquivo e o nome do arquivo
     */
    private ImageIcon getImageIcon(String nomeUrl) {
        // Loads the image through CSIImage from the given path and wraps it in a Swing icon.
        ImageIcon ic = null;
        ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());
        return ic;
    }

    /**
     * Return the JBtnExcluir property value.
     * @return javax.swing.JButton
     */
    private JButton getJBtnExcluir() {
        // Minimum, preferred and maximum sizes are all 26 by 26, so the layout never stretches the
        // button. The empty text leaves only the icon that setImagensBotoes sets.
        if (ivjJBtnExcluir == null) {
            try {
                ivjJBtnExcluir = new JButton();
                ivjJBtnExcluir.setName("JBtnExcluir");
                ivjJBtnExcluir.setPreferredSize(new Dimension(26, 26));
                ivjJBtnExcluir.setText("");
                ivjJBtnExcluir.setMinimumSize(new Dimension(26, 26));
                ivjJBtnExcluir.setMaximumSize(new Dimension(26, 26));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJBtnExcluir;
    }

    /**
     * Return the JBtnInserir property value.
     * @return javax.swing.JButton
     */
    private JButton getJBtnInserir() {
        if (ivjJBtnInserir == null) {
            try {
                ivjJBtnInserir = new JButton();
                ivjJBtnInserir.setName("JBtnInserir");
                ivjJBtnInserir.setPreferredSize(new Dimension(26, 26));
                ivjJBtnInserir.setText("");
                ivjJBtnInserir.setMaximumSize(new Dimension(26, 26));
                ivjJBtnInserir.setMinimumSize(new Dimension(26, 26));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJBtnInserir;
    }

    /**
     * Return the JPanel1 property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        // Builds the edit row: the value field at grid column 0, the percentual label at 1, the
        // percentual field at 2, and the buttons and the fixed-size JPanel3 after them. The
        // getJPanel1() calls inside the block return the half-built panel, because the field is
        // already assigned and the getter does not recurse.
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new GridBagLayout());

                GridBagConstraints constraintsJBtnInserir = new GridBagConstraints();
                constraintsJBtnInserir.gridx = 3;
                constraintsJBtnInserir.gridy = 0;
                constraintsJBtnInserir.anchor = GridBagConstraints.EAST;
                constraintsJBtnInserir.weighty = 1.0;
                getJPanel1().add(getJBtnInserir(), constraintsJBtnInserir);

                GridBagConstraints constraintsJBtnExcluir = new GridBagConstraints();
                constraintsJBtnExcluir.gridx = 4;
                constraintsJBtnExcluir.gridy = 0;
                constraintsJBtnExcluir.anchor = GridBagConstraints.EAST;
                constraintsJBtnExcluir.weighty = 1.0;
                constraintsJBtnExcluir.insets = new java.awt.Insets(0, 2, 0, 3);
                getJPanel1().add(getJBtnExcluir(), constraintsJBtnExcluir);

                GridBagConstraints constraintstxtValor = new GridBagConstraints();
                constraintstxtValor.gridx = 0;
                constraintstxtValor.gridy = 0;
                constraintstxtValor.fill = GridBagConstraints.HORIZONTAL;
                constraintstxtValor.anchor = GridBagConstraints.WEST;
                constraintstxtValor.weighty = 1.0;
                getJPanel1().add(gettxtValor(), constraintstxtValor);

                GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
                constraintsJPanel3.gridx = 3;
                constraintsJPanel3.gridy = 0;
                constraintsJPanel3.fill = GridBagConstraints.BOTH;
                constraintsJPanel3.anchor = GridBagConstraints.WEST;
                constraintsJPanel3.weightx = 1.0;
                getJPanel1().add(getJPanel3(), constraintsJPanel3);

                GridBagConstraints constraintstxtPercentual = new GridBagConstraints();
                constraintstxtPercentual.gridx = 2;
                constraintstxtPercentual.gridy = 0;
                constraintstxtPercentual.fill = GridBagConstraints.HORIZONTAL;
                constraintstxtPercentual.anchor = GridBagConstraints.WEST;
                constraintstxtPercentual.insets = new java.awt.Insets(0, 6, 0, 0);
                getJPanel1().add(gettxtPercentual(), constraintstxtPercentual);

                GridBagConstraints constraintslbPercentual = new GridBagConstraints();
                constraintslbPercentual.gridx = 1;
                constraintslbPercentual.gridy = 0;
                constraintslbPercentual.anchor = GridBagConstraints.WEST;
                constraintslbPercentual.insets = new java.awt.Insets(0, 12, 0, 0);
                getJPanel1().add(getlbPercentual(), constraintslbPercentual);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the JPanel3 property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel3() {
        // Empty panel with no layout manager, fixed at 20 by 19, with weightx 1.0 where it is
        // placed in getJPanel1.
        if (ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setLayout(null);
                ivjJPanel3.setMaximumSize(new Dimension(20, 19));
                ivjJPanel3.setPreferredSize(new Dimension(20, 19));
                ivjJPanel3.setMinimumSize(new Dimension(20, 19));
                ivjJPanel3.setRequestFocusEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }

    /**
     * Return the JScrollPane1 property value.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane1() {
        // Both scroll bars always show. This getter and getScrollPaneTable call each other, and
        // because each assigns its field before the call, either can run first without recursing
        // forever.
        if (ivjJScrollPane1 == null) {
            try {
                ivjJScrollPane1 = new JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                getJScrollPane1().setViewportView(getScrollPaneTable());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane1;
    }

    /**
     * Return the lbCodigo property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getlbCodigo() {
        // The initial text stays until setLabelCodigo changes it. initialize puts the default code
        // caption on the integrator, not on this label.
        if (ivjlbCodigo == null) {
            try {
                ivjlbCodigo = new CSILabel();
                ivjlbCodigo.setName("lbCodigo");
                ivjlbCodigo.setText("CSILAbel");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCodigo;
    }

    /**
     * Return the lbPercentual property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getlbPercentual() {
        if (ivjlbPercentual == null) {
            try {
                ivjlbPercentual = new CSILabel();
                ivjlbPercentual.setName("lbPercentual");
                ivjlbPercentual.setText("Percentual:");
                ivjlbPercentual.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbPercentual;
    }

    /**
     * Return the lbValor property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getlbValor() {
        if (ivjlbValor == null) {
            try {
                ivjlbValor = new CSILabel();
                ivjlbValor.setName("lbValor");
                ivjlbValor.setText("Valor:");
                ivjlbValor.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbValor;
    }

    /**
     * Return the ScrollPaneTable property value.
     * @return javax.swing.JTable
     */
    private JTable getScrollPaneTable() {
        // The table uses the shared model and allows one selected row at a time. Its selection
        // listener switches the panel between inclusion and edit modes.
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable = new JTable();
                ivjScrollPaneTable.setName("ScrollPaneTable");
                getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
                ivjScrollPaneTable.setModel(model);
                ivjScrollPaneTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListSelectionModel rowSM = ivjScrollPaneTable.getSelectionModel();

                rowSM.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                    // The very first selection only records its index and returns without entering
                    // edit mode. After that, picking a different row stores its index, sets linSel
                    // and copies the row into the fields. For example, the first click on row 1
                    // records 1, and a click on row 2 then edits row 2.
                    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                        ListSelectionModel lsm
                                = (ListSelectionModel) e.getSource();

                        int selectedRow = lsm.getMinSelectionIndex();
                        // Clearing the selection, as limpaSelecaoTabela does, fires an event with
                        // an empty selection, which this test ignores.
                        if (!lsm.isSelectionEmpty()) {
                            boolean alteracao = false;
                            System.out.println("Sel:" + linSelInx + " Linha: " + selectedRow);
                            if (linSelInx == -1) {
                                linSelInx = selectedRow;
                                return;
                            }
                            // Selecionar de novo a linha já marcada volta ao modo de inclusão
                            if (selectedRow == linSelInx) {
                                if (linSel) {
                                    limpaSelecaoTabela();
                                    setModoInclusao();
                                } else {
                                    linSel = true;
                                    alteracao = true;
                                }
                            } else {
                                linSelInx = selectedRow;
                                linSel = true;
                                alteracao = true;
                            }
                            if (alteracao) {
                                // Reads the row straight from the model's vector at linSelInx, so
                                // the index must still be inside the rows.
                                DadoAssociacaoValor d = (DadoAssociacaoValor) model.getDados().elementAt(linSelInx);
                                setModoAlteracaoEclusao(d.getChaveString(), d.getDescricao(), d.getValor(),
                                        d.getPercentual());
                            } else {
                                setModoInclusao();
                            }
                        }
                    }
                });
            } catch (java.lang.Throwable ivjExc) {
                ivjExc.printStackTrace();
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable;
    }

    public int getsitCadastro() {
        return sitCadastro;
    }

    /**
     * Same value as getsitCadastro, under the interface's method name.
     */
    public int getSitCampoNoCadastro() {
        return this.getsitCadastro();
    }

    /**
     * Return the txtPercentual property value.
     * @return com.fensaro.services.gui.dataInput.CSIText
     */
    public CSIText gettxtPercentual() {
        // The field length is fixed at 13 here. setTamanhoValor does not change it.
        if (ivjtxtPercentual == null) {
            try {
                ivjtxtPercentual = new CSIText();
                ivjtxtPercentual.setName("txtPercentual");
                ivjtxtPercentual.setTamanho(13);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtPercentual;
    }

    /**
     * Return the txtValor property value.
     * @return com.fensaro.services.gui.dataInput.CSIText
     */
    public CSIText gettxtValor() {
        if (ivjtxtValor == null) {
            try {
                ivjtxtValor = new CSIText();
                ivjtxtValor.setName("txtValor");
                ivjtxtValor.setTamanho(13);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtValor;
    }

    /**
     * Enables every part, including the delete button, whether or not a row is selected.
     */
    public void habilita() {
        getCSIBrowserIntegrator1().habilita();
        this.getJBtnExcluir().setEnabled(true);
        this.getJBtnInserir().setEnabled(true);
        gettxtValor().habilita();
        gettxtPercentual().habilita();
        getlbCodigo().habilita();
        getlbValor().habilita();
        getlbPercentual().habilita();
        getScrollPaneTable().setEnabled(true);
    }

    /**
     * Forwards the exception to errorManager when one is set; otherwise it is silently dropped.
     */
    private void handleException(Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }

    /**
     * True when any of the six interactive children has focus. Labels are not checked.
     */
    public boolean hasFocus() {
        if (this.getJBtnExcluir().hasFocus()
                || this.getJBtnInserir().hasFocus()
                || this.getCSIBrowserIntegrator1().hasFocus()
                || this.getScrollPaneTable().hasFocus()
                || this.gettxtValor().hasFocus()
                || this.gettxtPercentual().hasFocus()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the frame, the listener, the browser and the code and description column positions on
     * to the embedded integrator, with two fixed true flags.
     */
    public void inicializaIntegrator(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browse,
            int posicaoCodigo, int posicaoDescricao) throws ExcecaoDadoInvalido {
        getCSIBrowserIntegrator1().inicializaParametrosOperacao(frame, intBi, browse, posicaoCodigo, posicaoDescricao,
                true, true);
    }

    /**
     * The panel is the single ActionListener of both buttons, and actionPerformed tells them
     * apart.
     */
    private void initConnections() throws java.lang.Exception {

        this.getJBtnInserir().addActionListener(this);
        this.getJBtnExcluir().addActionListener(this);
    }

    /**
     * The model must exist before the getters below run, since getScrollPaneTable binds to it. Row
     * 0 holds the code label and integrator, row 1 the value label and edit row, and row 2 the
     * table spanning two columns and taking all extra height.
     */
    private void initialize() {
        try {
            model = new CSITrocoTableModel(this);
            setName("CSITroco");
            setPreferredSize(new Dimension(587, 309));
            setLayout(new GridBagLayout());
            setSize(592, 227);
            setMinimumSize(new Dimension(587, 309));
            GridBagConstraints constraintsCSIBrowserIntegrator1 = new GridBagConstraints();
            constraintsCSIBrowserIntegrator1.gridx = 1;
            constraintsCSIBrowserIntegrator1.gridy = 0;
            constraintsCSIBrowserIntegrator1.fill = GridBagConstraints.BOTH;
            constraintsCSIBrowserIntegrator1.anchor = GridBagConstraints.WEST;
            constraintsCSIBrowserIntegrator1.weightx = 1.0;
            constraintsCSIBrowserIntegrator1.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getCSIBrowserIntegrator1(), constraintsCSIBrowserIntegrator1);

            GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
            constraintsJPanel1.gridx = 1;
            constraintsJPanel1.gridy = 1;
            constraintsJPanel1.gridwidth = 2;
            constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
            constraintsJPanel1.anchor = GridBagConstraints.WEST;
            constraintsJPanel1.weightx = 1.0;
            constraintsJPanel1.insets = new java.awt.Insets(3, 4, 0, 0);
            add(getJPanel1(), constraintsJPanel1);

            GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
            constraintsJScrollPane1.gridx = 0;
            constraintsJScrollPane1.gridy = 2;
            constraintsJScrollPane1.gridwidth = 2;
            constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
            constraintsJScrollPane1.anchor = GridBagConstraints.SOUTH;
            constraintsJScrollPane1.weightx = 1.0;
            constraintsJScrollPane1.weighty = 1.0;
            constraintsJScrollPane1.insets = new java.awt.Insets(5, 0, 0, 0);
            add(getJScrollPane1(), constraintsJScrollPane1);

            GridBagConstraints constraintslbCodigo = new GridBagConstraints();
            constraintslbCodigo.gridx = 0;
            constraintslbCodigo.gridy = 0;
            constraintslbCodigo.anchor = GridBagConstraints.WEST;
            constraintslbCodigo.insets = new java.awt.Insets(0, 8, 0, 0);
            add(getlbCodigo(), constraintslbCodigo);

            GridBagConstraints constraintslbValor = new GridBagConstraints();
            constraintslbValor.gridx = 0;
            constraintslbValor.gridy = 1;
            constraintslbValor.anchor = GridBagConstraints.WEST;
            constraintslbValor.insets = new java.awt.Insets(0, 8, 0, 0);
            add(getlbValor(), constraintslbValor);
            this.initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // This runs after the try even if building failed, so it can meet a null component and
        // throw out of the constructor.
        String[] nomeDefaultColunas
                = {
                    LABEL_DEFAULT_CODIGO, LABEL_DEFAULT_DESCRICAO, LABEL_DEFAULT_VALOR, LABEL_DEFAULT_PERCENTUAL
                };
        model.setNomeDasColunas(nomeDefaultColunas);
        // Reads the field directly, which works because getCSIBrowserIntegrator1 already created
        // it when the integrator was added.
        ivjCSIBrowserIntegrator1.setItem(LABEL_DEFAULT_CODIGO + ": ");
        getlbValor().setText(LABEL_DEFAULT_VALOR + ": ");
        getlbPercentual().setText(LABEL_DEFAULT_PERCENTUAL + ": ");
        // Starts in inclusion mode, with insert enabled and delete disabled, and then loads the
        // icons from the current base path.
        setModoInclusao();
        setImagensBotoes(CAMINHO_BASE_DEF);
    }

    /**
     * Builds a row from the integrator's code and description and the two text fields, turning a
     * null text into "". A validator may return a different row or reject it, and a rejection
     * aborts silently. A repeated code aborts unless notificaInclusaoCodigoRepetido returns true.
     * Without a validator, repeated codes are appended.
     */
    private void insereDados() {
        DadoAssociacaoValor dado = new DadoAssociacaoValor();
        dado.setCodigo(new ChaveString(getCSIBrowserIntegrator1().getCodigo()));
        dado.setDescricao(getCSIBrowserIntegrator1().getDescricao());
        if (gettxtValor().getText() == null) {
            dado.setValor("");
        } else {
            dado.setValor(gettxtValor().getText());
        }
        if (gettxtPercentual().getText() == null) {
            dado.setPercentual("");
        } else {
            dado.setPercentual((gettxtPercentual().getText()));
        }
        System.out.println("Incluir");
        if (clienteBean != null) {
            try {
                dado = clienteBean.validaValorRelacionamento(dado);
            } catch (ExcecaoDadoInvalido i) {
                return;
            }
            if ((model.getDadoCodigo(dado.getChaveString()) != null)
                    && (!clienteBean.notificaInclusaoCodigoRepetido())) {
                return;
            }
        }
        // Overwrites the selected row in place when both flags are set; otherwise it appends a new
        // last row.
        if (linSel && valorTxtAlterado) {
            model.setDado(linSelInx, dado);
        } else {
            model.adicionaDado(dado);
        }
    }

    /**
     * Empties the integrator, both fields and the table, but not the baseline. A getDado call
     * right after this reports every baseline code as exclusao.
     */
    public void limpa() {
        getCSIBrowserIntegrator1().limpa();
        gettxtValor().limpa();
        gettxtPercentual().limpa();
        model.setDados(new Vector());
    }

    /**
     * Clearing linSel first means the empty-selection event that clearSelection fires finds no
     * edit state to act on.
     */
    private void limpaSelecaoTabela() {
        linSel = false;
        ivjScrollPaneTable.clearSelection();
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Demo window with 10 sample rows: code i, value i*i and percentual i*i/10 in integer
        // division, so i=7 gives 49 and 4. Closing the window ends the JVM.
        try {
            JFrame frame = new JFrame();
            CSITrocoNN aCSITroco;
            aCSITroco = new CSITrocoNN();
            Vector dado = new Vector();
            for (int i = 0; i < 10; i++) {
                DadoAssociacaoValor d = new DadoAssociacaoValor();
                d.setCodigo(new ChaveString("" + i));
                d.setDescricao("Valor em " + i);
                d.setValor("" + (i * i));
                d.setPercentual("" + (i * i / 10));
                dado.addElement(d);
            }
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao();
            ParametrosFormatacao p2 = new ParametrosFormatacao();
            ParametrosFormatacao p3 = new ParametrosFormatacao();
            ParametrosFormatacao p4 = new ParametrosFormatacao();
            p1.setAlinhamento(0);
            p1.setLarguraColuna(100);
            p2.setAlinhamento(1);
            p2.setLarguraColuna(50);
            p3.setAlinhamento(2);
            p3.setLarguraColuna(0);
            p4.setAlinhamento(2);
            p3.setLarguraColuna(0);
            fila.incluiParametros(p1);
            fila.incluiParametros(p2);
            fila.incluiParametros(p3);
            aCSITroco.setDadosTabela(dado);
            frame.setContentPane(aCSITroco);
            frame.setSize(aCSITroco.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Enables insert exactly when preenchido is true.
     */
    public void notificaEstadoCodigo(boolean preenchido) {
        if (preenchido) {
            this.getJBtnInserir().setEnabled(true);
        } else {
            this.getJBtnInserir().setEnabled(false);
        }
    }

    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        this.errorManager = manager;
    }

    /**
     * CAMINHO_BASE_DEF, indica a url onde de se encontra arquivos tipo imagem
     */
    public static void setCaminhoBase(String caminho) {
        // Only affects panels constructed afterwards, since icons are loaded once in initialize.
        CAMINHO_BASE_DEF = caminho;
    }

    public void setClienteBean(IntBeanTroco cliente) {
        clienteBean = cliente;
    }

    /**
     * A null vector throws. Otherwise the model adopts the vector, but unlike carregaDadosTabela
     * this does not change the baseline, so getDado still diffs against the previous load.
     */
    public synchronized void setDadosTabela(Vector dados) throws ExcecaoDadoInvalido {
        if (dados == null) {
            throw new ExcecaoDadoInvalido();
        }
        model.setDados(dados);
    }

    /**
     * atribui nomes as imagens dos botões.
     * @param caminhoBaseImagens String, caminho para o local onde contem as imagens
     */
    private void setImagensBotoes(String caminhoBaseImagens) {
        // Trims the base path and joins it to each icon file name, loading an enabled and a
        // disabled icon for each button.
        if (caminhoBaseImagens != null) {
            caminhoBaseImagens = caminhoBaseImagens.trim();
        }
        getJBtnInserir().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR));
        getJBtnInserir().setDisabledIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR_DIS));
        getJBtnExcluir().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_EXCUIR));
        getJBtnExcluir().setDisabledIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_EXCLUIR_DIS));
    }

    /**
     * A null label shows as empty text, and the same holds for the two setters below.
     */
    public void setLabelCodigo(String labelCodigo) {
        if (labelCodigo == null) {
            getlbCodigo().setText("");
        } else {
            getlbCodigo().setText(labelCodigo);
        }
    }

    public void setLabelPercentual(String labelPercentual) {
        if (labelPercentual == null) {
            getlbPercentual().setText("");
        } else {
            getlbPercentual().setText(labelPercentual);
        }
    }

    public void setLabelValor(String labelValor) {
        if (labelValor == null) {
            getlbValor().setText("");
        } else {
            getlbValor().setText(labelValor);
        }
    }

    /**
     * If the code or description is null, or the value and percentual are both null, it calls
     * limpa, which also empties the table. Otherwise it fills the fields, enables both buttons,
     * shows the code and description in the integrator, and disables the integrator so the code
     * cannot change while editing.
     */
    private void setModoAlteracaoEclusao(String codigo, String descricao, String valor, String percentual) {
        if ((codigo == null) || (descricao == null) || ((valor == null) && (percentual == null))) {
            limpa();
        } else {
            if (valor == null) {
                gettxtValor().setValor("");
            } else {
                gettxtValor().setValor(valor);
            }
            if (percentual == null) {
                gettxtPercentual().setValor("");
            } else {
                gettxtPercentual().setValor(percentual);
            }
            this.getJBtnInserir().setEnabled(true);
            this.getJBtnExcluir().setEnabled(true);
            getCSIBrowserIntegrator1().setCodigo(codigo);
            getCSIBrowserIntegrator1().setDescricao(descricao);
            getCSIBrowserIntegrator1().desabilita();
            valorTxtAlterado = false;
        }
    }

    /**
     * Clears and re-enables the integrator and allows insert but not delete. The value and
     * percentual fields keep their text.
     */
    private void setModoInclusao() {
        this.getJBtnInserir().setEnabled(true);
        this.getJBtnExcluir().setEnabled(false);
        getCSIBrowserIntegrator1().limpa();
        getCSIBrowserIntegrator1().habilita();
    }

    public synchronized void setParametrosColunas(FilaParametrosFormatacao valor)
            throws ExcecaoDadoInvalido {
        // Up to four parameter sets are read in queue order into columns 0 to 3. Missing entries
        // leave a null name, width 0 and alignment 0, and more than four throws.
        if (valor.tamanhoFila() > QTDE_MINIMA_COLUNAS) {
            throw new ExcecaoDadoInvalido();
        }
        String[] nomeColunas = new String[QTDE_MINIMA_COLUNAS];
        int[] tamColunas = new int[QTDE_MINIMA_COLUNAS];
        int[] alinColunas = new int[QTDE_MINIMA_COLUNAS];
        Enumeration enu = valor.retornaFila();
        int i = 0;
        while (enu.hasMoreElements()) {
            ParametrosFormatacao p = (ParametrosFormatacao) enu.nextElement();
            nomeColunas[i] = p.getTituloColuna();
            tamColunas[i] = p.getLarguraColuna();
            alinColunas[i] = p.getAlinhamento();
            i++;
        }
        // Names are applied only if one of the first three is set. This fires a structure change,
        // so it must come before the widths and renderers below.
        if ((nomeColunas[0] != null) || (nomeColunas[1] != null) || (nomeColunas[2] != null)) {
            model.setNomeDasColunas(nomeColunas);
        }
        // The value label and the integrator's caption follow names 2 and 0, with ": " added.
        if (nomeColunas[2] != null) {
            getlbValor()
                    .setText(nomeColunas[2] + ": ");
        }
        if (nomeColunas[0] != null) {
            getCSIBrowserIntegrator1()
                    .setItem(nomeColunas[0] + ": ");
        }
        // A positive width sets the column's minimum and current width. Otherwise, when the value
        // column's width is 0, the value label is hidden and the column count drops to 2. Widths
        // 100, 50, 0 set columns 0 and 1 to 100 and 50 and take the column-2 path for columns 2
        // and 3.
        for (int i1 = 0; i1 < tamColunas.length; i1++) {
            if (tamColunas[i1] > 0) {
                getScrollPaneTable().getColumnModel().getColumn(i1).setMinWidth(tamColunas[i1]);
                getScrollPaneTable().getColumnModel().getColumn(i1).setWidth(tamColunas[i1]);
            } else if (tamColunas[2] == 0) {
                getlbValor().setVisible(false);
                getlbValor().setVisible(false);
                getScrollPaneTable().getColumnModel().getColumn(i1).setMinWidth(tamColunas[i1]);
                getScrollPaneTable().getColumnModel().getColumn(i1).setWidth(tamColunas[i1]);
                model.setColumnCount(2);
                getScrollPaneTable().revalidate();
            }
            DefaultTableCellRenderer cell = new DefaultTableCellRenderer();
            // Alignment 0 is left, 1 is centre and 2 is right. Any other value leaves the
            // renderer's default alignment.
            if (alinColunas[i1] == 0) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } else if (alinColunas[i1] == 1) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } else if (alinColunas[i1] == 2) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            }
            getScrollPaneTable().getColumnModel().getColumn(i1).setCellRenderer(cell);
        }
    }

    /**
     * Stores 0 or 1 as given. Any other value, such as 5 or -1, becomes 1.
     */
    public void setsitCadastro(int value) {
        if ((value == 1)
                || (value == 0)) {
            sitCadastro = value;
        } else {
            sitCadastro = 1;
        }
    }

    /**
     * Has no effect; the field lengths stay at the 13 set in the getters.
     */
    public void setTamanhoValor(int value) {
    }

    public void setValorDefault(Object obj) {
    }

    public void sinalizaAlteracaoCodigo(boolean preenchido) {
    }

    public void sinalizaEnterTeclado() {
    }

    /**
     * Typing in the percentual field clears the value field, so at most one of them holds text.
     * getDado then uses the percentual because the value is blank.
     */
    public void txtPercentual_KeyPressed(java.awt.event.KeyEvent keyEvent) {
        System.out.println("TxtPercentual:keyPressed");
        gettxtValor().limpa();
    }

    public void txtPercentual_KeyPressed1(java.util.EventObject newEvent) {
        gettxtValor().limpa();
    }

    /**
     * The mirror of the percentual handler: typing a value clears the percentual field.
     */
    public void txtValor_KeyPressed(java.awt.event.KeyEvent keyEvent) {
        System.out.println("TxtValor:keyPressed");
        gettxtPercentual().limpa();
    }

    public void txtValor_KeyPressed1(java.util.EventObject newEvent) {
        gettxtPercentual().limpa();
    }

    /**
     * Builds a row from the four strings. Without a validator it is returned as built; with one,
     * the validator's result is returned, or null when it rejects the row.
     */
    private DadoAssociacaoValor validaCampos(String codigo, String descricao, String valor, String percentual) {
        if (clienteBean == null) {
            DadoAssociacaoValor tmp = new DadoAssociacaoValor();
            tmp.setCodigo(new ChaveString(codigo));
            tmp.setDescricao(descricao);
            tmp.setValor(valor);
            tmp.setPercentual(percentual);
            return tmp;
        } else {
//	Implementação do Cliente
            DadoAssociacaoValor data = new DadoAssociacaoValor();
            data.setCodigo(new ChaveString(codigo));
            data.setValor(valor);
            data.setDescricao(descricao);
            data.setPercentual(percentual);

            try {
                return clienteBean.validaValorRelacionamento(data);
            } catch (ExcecaoDadoInvalido i) {
                return null;
            }
        }
    }
}//Fim da classe CSITrocoNN
