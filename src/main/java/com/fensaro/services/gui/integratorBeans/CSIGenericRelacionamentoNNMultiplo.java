/*
 * Keeps a Swing table of related rows together with a list of pending inclusion and exclusion
 * records that describe how the table changed. Insertion reads one or more rows of Dado values
 * from the InterfaceGenericNN form. Each row is turned into display cells by criaLinha, appended
 * to the table, and recorded as an inclusao entry in linhasTabela. Deletion removes the selected
 * row and records an exclusao entry, unless that entry would only cancel a pending inclusao.
 * Selecting a row through valueChanged loads it into the form and marks the next insertion as an
 * edit of that row. The form object must be set, by the constructor or setIntGeneric, before
 * insertion or deletion, and getDado hands the pending records to callers.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Serves as its own listener for button clicks and key presses and as the behavior object of its
 * CSITable, so every event of the composite is handled in this class.
 */
public class CSIGenericRelacionamentoNNMultiplo extends JPanel
		implements InterfaceControleBeansEntrada, IntCSITableBehavior, ActionListener, KeyListener {

    protected BeanErrorManagerListener errorManager;

    /**
     * Optional validator that insereDados consults for plain inclusions; when it is null, rows are
     * added without that check.
     */
    protected IntBeanGenericRelacionamentoNN clienteBean;
    /**
     * True while a table row is selected. valueChanged sets it, and each insert, each delete and
     * limpaSelecaoTabela clear it. Together with alterou it makes insereDados treat the next
     * insertion as an edit.
     */
    protected boolean linSel = false;
    /**
     * Index of the last selected row as the selection model reported it; insereDados removes the
     * row at this index when replacing an edited row. It is not reset when the selection is
     * cleared.
     */
    protected int linSelInx = -1;
    /**
     * Column titles shared by every instance, because the field is static; inicializaTabela
     * replaces it with a new Vector on each call before filling it.
     */
    protected static Vector TIT_COLUNAS = new Vector();
    /**
     * Set by every non-empty selection in valueChanged, even if the form is never edited, and
     * cleared by the first row that insereDados writes as an edit.
     */
    protected boolean alterou = false;
    /**
     * Pending change records, each a DadoOpcaoVetorGenerico tagged inclusao or exclusao, in the
     * order the changes happened; getDado returns these, not the displayed rows.
     */
    protected Vector linhasTabela = new Vector();
    /**
     * Kept at 0 or 1 by setsitCadastro; starts at 1.
     */
    private int sitCadastro = 1;
    /**
     * Prefix for the button icon files, read once per instance in initialize, so setCaminhoBase
     * affects only panels built afterwards.
     */
    private static String CAMINHO_BASE_DEF = "file://./";
    private static final String NOME_ICO_INCLUIR = "incluir.gif",
            NOME_ICO_INCLUIR_DIS = "incluir2.gif",
            NOME_ICO_EXCLUIR = "excluir.gif", NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
    /**
     * Static tooltips applied in initialize; a null value leaves the button without a tooltip.
     */
    private static String TOOLTIP_BOTAO_INCLUI = null,
            TOOLTIP_BOTAO_EXCLUI = null;
    private FilaParametrosFormatacao parametrosColunas;
    /**
     * Constant true, so Enter on a focused button does what a click does.
     */
    private static final boolean ENTER_ATIVADO = true;
    private CSITable ivjScrollPaneTable = null;
    private InterfaceGenericNN intGeneric;
    private CSIButton ivjbtExcluir = null;
    private CSIButton ivjbtInserir = null;
    private JScrollPane ivjtabela = null;
    private CSIPanel ivjpainelBotoes = null;
    /**
     * Data vector of the row last selected, kept so that an edit can record the exclusion of the
     * old contents.
     */
    private Vector ultimaLinhaSelecionada;



    /**
     * Builds the layout without a form object; setIntGeneric must be called before rows can be
     * inserted or deleted.
     */
    public CSIGenericRelacionamentoNNMultiplo() {
        super();
        initialize();
    }

    public CSIGenericRelacionamentoNNMultiplo(InterfaceGenericNN interfaceGeneric) {
        super();

        // The form is stored before initialize runs, so the panel can take insertions as soon as
        // it is built.
        intGeneric = interfaceGeneric;
        initialize();
    }

    /**
     * The two checks run independently; an event whose source is neither button is ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {     
        if (e.getSource() == getbtInserir())
        {
            connEtoC1(e);
        }
        if (e.getSource() == getbtExcluir())
        {
            connEtoC2(e);
        }
    }

    /**
     * Adds a display row to the table only; no change record is written to linhasTabela.
     */
    public void adicionaLinha(Vector linha)
    {
        getScrollPaneTable().addRow(linha);
    }

    /**
     * Enter still passes through the enabled-button check inside excluiDados, exactly like a
     * click.
     */
    public void btExcluir_KeyPressed(KeyEvent keyEvent)
    {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && ENTER_ATIVADO) {
            excluiDados();
        }
    }

    public void btInserir_KeyPressed(KeyEvent keyEvent)
    {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && ENTER_ATIVADO) {
            insereDados();
        }
    }

    /**
     * Runs insereDados for a click and passes any Throwable to handleException, so it does not
     * propagate to the event thread.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            this.insereDados();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same wrapping as connEtoC1, for the delete button.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.excluiDados();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Key counterpart of connEtoC1; the Enter filter lives in btInserir_KeyPressed.
     */
    private void connEtoC3(java.awt.event.KeyEvent arg1) {
        try {
            this.btInserir_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.KeyEvent arg1) {
        try {
            this.btExcluir_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Converts a row of Dado objects into plain cell values in the same order. Strings pass as
     * they are, primitives are boxed, CSIBigDecimal is kept as it is, and dates become text. A
     * null Dado, an unhandled subtype or a date that throws adds nothing, so the result can be
     * shorter than the input and later cells shift left. For example, a DadoInt 7, a null and a
     * DadoString "x" give [7, "x"].
     */
    private Vector criaLinha(Vector param)
    {
    	CSIDebug.println("#### CSIGenericRelacionamentoNN.criaLinha(...) ##INICIO##", 1);
        Vector linha = new Vector();
        Dado d;
        String valor;
        String dia, mes, s;
        Enumeration e = param.elements();
        while (e.hasMoreElements())
        {
            d = (Dado) e.nextElement();
            if (d != null)
            {
                if (d instanceof DadoString)
                {
                    valor = ((DadoString) d).getValor();
                    linha.addElement(valor);
                    CSIDebug.println("\tcriaLinha - e DadoString", 2);
                }

                else if (d instanceof DadoBoolean)
                {
                    boolean val = ((DadoBoolean) d).getValor();
                    linha.addElement(new Boolean(val));
                    CSIDebug.println("\tcriaLinha - e DadoBoolean", 2);
                }

                else if (d instanceof DadoDouble)
                {
                    double val = ((DadoDouble) d).getValor();
                    linha.addElement(new Double(val));
                    CSIDebug.println("\tcriaLinha - e DadoDouble", 2);
                }

                else if (d instanceof DadoInt)
                {
                    int val = ((DadoInt) d).getValor();
                    linha.addElement(new Integer(val));
                    CSIDebug.println("\tcriaLinha - e DadoInt", 2);
                }

                else if (d instanceof DadoChar)
                {
                    // DadoChar is boxed like the other primitives but is not logged.
                    char val = ((DadoChar) d).getValor();
                    linha.addElement(new Character(val));
                }

                else if (d instanceof DadoData)
                {
                    try {
                        CSIDebug.println("\tcriaLinha - e DadoData", 2);
                        Data val = ((DadoData) d).getValor();

                        // Day and month are zero-padded to two digits and the year is appended
                        // unpadded: day 5, month 11 becomes "05/11/" followed by the year. A null
                        // date becomes an empty cell, so the column still receives a value.
                        if (val != null)
                        {
                            if (val.getDia() < 10)
                            {
                                dia = new StringBuffer("0").append(
                                        val.getDia()).toString();
                            }
                            else
                            {
                                dia = new StringBuffer("").append(val.getDia()).toString();
                            }

                            if (val.getMes() < 10)
                            {
                                mes = new StringBuffer("0").append(
                                        val.getMes()).toString();
                            }
                            else
                            {
                                mes = new StringBuffer("").append(val.getMes()).toString();
                            }

                            s = new StringBuffer(String.valueOf(dia)).append("/").append(
                                    mes).append(
                                    "/").append(val.getAno()).toString();
                            CSIDebug.println(new StringBuffer("Data:").append(s).toString());
                        }
                        else
                        {
                            s = "";
                        }

                        linha.addElement(s);
                    }
                    catch (Exception e1)
                    {
                    	CSIDebug.println(e1);
                    }
                }
                else if (d instanceof DadoCSIBigDecimal)
                {
                    CSIBigDecimal val = ((DadoCSIBigDecimal) d).getValor();
                    linha.addElement(val);
                    CSIDebug.println("\tcriaLinha - e DadoCSIBigDecimal", 2);
                }
                else
                {
                	// Unknown Dado subtypes are logged and produce no cell.
                	CSIDebug.println("Erro");
                }
            }
        }
        CSIDebug.println("#### CSIGenericRelacionamentoNN.criaLinha(...) ##FIM##", 1);
        return linha;
    }

    /**
     * Applies to panels built after this call; null or whitespace-only text leaves the current
     * tooltip in place.
     */
    public static void defineToolTipBotaoExclui(String valor)
    {
        if ((valor != null) && (valor.trim().length() > 0)) {
            TOOLTIP_BOTAO_EXCLUI = valor;
        }
    }

    /**
     * Same rule as defineToolTipBotaoExclui, for the insert button.
     */
    public static void defineToolTipBotaoInclui(String valor)
    {
        if ((valor != null) && (valor.trim().length() > 0)) {
            TOOLTIP_BOTAO_INCLUI = valor;
        }
    }

    /**
     * Turns off both buttons and the table; habilita turns back on only the insert button and the
     * table.
     */
    public void desabilita()
    {
        getbtInserir().desabilita();
        getbtExcluir().desabilita();
        
        getScrollPaneTable().desabilita();
        gettabela().setEnabled(false);
    }

    /**
     * A false flag leaves that button's state as it is rather than enabling it.
     */
    public void desabilitaBotoes(boolean botaoIncluir,boolean botaoExcluir)
    {
    	if (botaoIncluir)
        {
    		getbtInserir().desabilita();
        }
    	if (botaoExcluir)
        {
    		getbtExcluir().desabilita();
        }
    }

    /**
     * Deletes the selected row and records the change, but only while the delete button is
     * enabled. setModoAlteracaoExclusao enables that button only when a row is selected.
     */
    public void excluiDados()
    {
    	CSIDebug.println( "CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas tabela:" +  linhasTabela.size() );
        if (getbtExcluir().isEnabled()) {
        	CSIDebug.println( "CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas tabela:" + linhasTabela.size() );
            DadoOpcaoVetorGenerico dov = new DadoOpcaoVetorGenerico();
            dov.setTipoOperacao( "exclusao" );

            // Precondition: a row is selected. With none selected, getSelectedRow gives an index
            // that elementAt rejects, and nothing has been changed yet when that exception is
            // thrown.
            int indiceLinha = getScrollPaneTable().getSelectedRow();
            TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel();

            // The row's data vector is read from the DefaultTableModel beneath the TableSorter;
            // its first cell is the key compared in the loop below.
            Vector v = (Vector)((DefaultTableModel)modeloTabela.getModel()).getDataVector().elementAt(indiceLinha);   
            dov.setDadosLinha(v);

            DadoVetor dv = this.getDado();
            Enumeration enumeration = dv.getValor().elements();
            DadoOpcaoVetorGenerico dovg;
            boolean excluiu = false;

            // Drops the pending operations for this row; a row that was only
            // included and never persisted needs no exclusion record
            while(enumeration.hasMoreElements())
            {
            	dovg = (DadoOpcaoVetorGenerico)enumeration.nextElement();
            	if ((dovg.getDadosLinha()!=null) && (dovg.getDadosLinha().elementAt(0)!=null) &&
            	(dovg.getDadosLinha().elementAt(0) instanceof String) &&
            	(((String)dovg.getDadosLinha().elementAt(0)).equals((String)dov.getDadosLinha().elementAt(0))))
            	{
            	    linhasTabela.removeElement( dovg );

            	    if (((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("inclusao") )
            	    {
            	        excluiu = true;
            	    }
            	}
            }
            CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> 5");
            // Example: with pending [inclusao "A"], deleting row "A" leaves the list empty. With
            // nothing pending for "A", an exclusao record for "A" is appended.
            if ( !excluiu )
            {
                CSIDebug.println( "CSIGenericRelacionamentoNN -> excluiDados -> vai adicionar ao vetor linhasTabela:" + linhasTabela.size()  );
                incluiLinha(dov);
                CSIDebug.println( "CSIGenericRelacionamentoNN -> excluiDados -> vai adicionar ao vetor linhasTabela...OK:" + linhasTabela.size()  );
            }
            // The table row is removed after the record is written; setModoInclusao then clears
            // the form and disables the delete button.
            getScrollPaneTable().removeRow(indiceLinha);
            linSel = false;
            this.setModoInclusao();
        }
        CSIDebug.println( "CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas tabela:" + linhasTabela.size() );
    }

    public boolean getAlterou()
    {
        return alterou;
    }

    public boolean getAtivaEnter()
    {
        return ENTER_ATIVADO;
    }

    /**
     * Lazily creates the delete button as a fixed 32x32 button without text; initialize sets its
     * icons and tooltip later. getbtInserir builds the insert button the same way.
     */
    protected CSIButton getbtExcluir() {
        if (ivjbtExcluir == null) {
            try {
                ivjbtExcluir = new CSIButton();
                ivjbtExcluir.setName("btExcluir");
                ivjbtExcluir.setPreferredSize(new Dimension(32, 32));

                ivjbtExcluir.setText("");
                ivjbtExcluir.setMaximumSize(new Dimension(32, 32));
                ivjbtExcluir.setMinimumSize(new Dimension(32, 32));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjbtExcluir;
    }

    protected CSIButton getbtInserir() {
        if (ivjbtInserir == null) {
            try {
                ivjbtInserir = new CSIButton();
                ivjbtInserir.setName("btInserir");
                ivjbtInserir.setPreferredSize(new Dimension(32, 32));

                ivjbtInserir.setText("");
                ivjbtInserir.setMaximumSize(new Dimension(32, 32));
                ivjbtInserir.setMinimumSize(new Dimension(32, 32));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjbtInserir;
    }

    /**
     * Wraps the pending change records, not the displayed rows, in a new DadoVetor on each call.
     */
    public DadoVetor getDado() {
    	CSIDebug.println("CSIGenericRealcionamentoNN::getDado->1",5);
        DadoVetor dado = new DadoVetor();
        CSIDebug.println("CSIGenericRealcionamentoNN::getDado->2-" + dado,5);
        dado.setValor(getLinhasTabela());
        CSIDebug.println("CSIGenericRealcionamentoNN::getDado->3" + dado.getValor(),5);
        return dado;
    }

    /**
     * Returns the data vector of the DefaultTableModel under the sorter: one Vector of cell values
     * per row, in model order.
     */
    public Vector getDadosTabela() {

        TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel();
        return ((DefaultTableModel)modeloTabela.getModel()).getDataVector();
    }

    protected ImageIcon getImageIcon(String nomeUrl)
    {
        ImageIcon ic = null;
        ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());
        return ic;
    }

    public InterfaceGenericNN getIntGeneric()
    {
        return intGeneric;
    }

    public int getLinhaAtual() {
        return getScrollPaneTable().getSelectedRow();
    }

    public boolean getLinhaSelecionada()
    {
        return linSel;
    }

    public Vector getLinhasTabela()
    {
    	CSIDebug.println("CSIGenericRealcionamentoNN::getLinhasTabla->1-" + linhasTabela,5);
    	if (linhasTabela!=null)
		{
    		CSIDebug.println("CSIGenericRealcionamentoNN::getLinhasTabla->2-" + linhasTabela.size(),5);
		}
        return linhasTabela;
    }

    /**
     * Places the insert button at grid column 0 with a 6-pixel gap on its right, and the delete
     * button at column 1. The nested getpainelBotoes calls return the field assigned just above,
     * so they do not recurse.
     */
    private CSIPanel getpainelBotoes() {
        if (ivjpainelBotoes == null) {
            try {
                ivjpainelBotoes = new CSIPanel();
                ivjpainelBotoes.setName("painelBotoes");
                ivjpainelBotoes.setLayout(new GridBagLayout());

                GridBagConstraints constraintsbtExcluir = new GridBagConstraints();
                constraintsbtExcluir.gridx = 1;constraintsbtExcluir.gridy = 0;

                getpainelBotoes().add(getbtExcluir(), constraintsbtExcluir);

                GridBagConstraints constraintsbtInserir = new GridBagConstraints();
                constraintsbtInserir.gridx = 0;constraintsbtInserir.gridy = 0;
                constraintsbtInserir.insets = new Insets(0, 0, 0, 6);

                getpainelBotoes().add(getbtInserir(), constraintsbtInserir);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjpainelBotoes;
    }

    public FilaParametrosFormatacao getParametrosColunas()
    {
        return parametrosColunas;
    }

    /**
     * Lazily creates the table and attaches its header to the scroll pane. The field is assigned
     * before gettabela is called, so gettabela's own call back here returns this table instead of
     * building a second one.
     */
    protected CSITable getScrollPaneTable() {
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable = new CSITable();
                ivjScrollPaneTable.setName("ScrollPaneTable");
                gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                gettabela().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjScrollPaneTable;
    }

    public int getsitCadastro()
    {
        return sitCadastro;
    }

    public int getSitCampoNoCadastro()
    {
        return this.getsitCadastro();
    }

    /**
     * The field is set before getScrollPaneTable is called, so the two getters can call each other
     * once without looping, whichever runs first.
     */
    protected JScrollPane gettabela() {
        if (ivjtabela == null) {
            try {
                ivjtabela = new JScrollPane();
                ivjtabela.setName("tabela");
                ivjtabela.setAutoscrolls(true);
                ivjtabela.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjtabela.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                gettabela().setViewportView(getScrollPaneTable());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }

        }
        return ivjtabela;
    }

    private Vector getUltimaLinhaSelecionada() {
        return ultimaLinhaSelecionada;
    }

    /**
     * Table behavior hooks: getValueAt, isCellEditable and setValueAt return fixed results or do
     * nothing, and their usar* flags at the end of the class return false.
     */
    public Object getValueAt(int row, int column) {
        return null;
    }

    /**
     * Enables the insert button and the table; the delete button stays as it was until a selection
     * reaches setModoAlteracaoExclusao.
     */
    public void habilita()
    {
        getbtInserir().habilita();
        
        gettabela().setEnabled(true);

        getScrollPaneTable().habilita();
        
    }


    /**
     * Each button is enabled only when its flag is true; the other keeps its state.
     */
    public void habilitaBotoes(boolean botaoIncluir, boolean botaoExcluir)
    {
        if (botaoIncluir) {
            getbtInserir().habilita();
        }
        if (botaoExcluir) {
            getbtExcluir().habilita();
        }
    }

    /**
     * Has no statements, so every Throwable routed here from the lazy getters, initialize and the
     * connEtoC methods ends here.
     */
    private void handleException(Throwable exception) {


    }

    /**
     * True when at least one of the two buttons or the table both has focus and is enabled; focus
     * on a disabled component counts as no focus.
     */
    public boolean hasFocus()
    {
        boolean result1 = (getbtInserir().hasFocus() && getbtInserir().isEnabled());
        boolean result2 = (getbtExcluir().hasFocus() && getbtExcluir().isEnabled());
        boolean result3 = (getScrollPaneTable().hasFocus() && getScrollPaneTable().isEnabled());

        if (!result1 && !result2 && !result3) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Appends without checking for duplicates; any exception from the add is only logged.
     */
    protected void incluiLinha(DadoOpcaoVetorGenerico param)
    {
    	try {
    		linhasTabela.addElement(param);
    	}
    	catch(Exception e)
    	{
    		CSIDebug.println(e);
    	}
    }

    /**
     * Builds the columns and an empty model. When column parameters are set, titles, widths and
     * alignments come from the parameter queue. Otherwise titles come from the form's
     * getTitulosColunas, padded to the size of the first data row. In that fallback the form must
     * hold at least one row, because elementAt(0) on an empty vector throws.
     */
    public void inicializaTabela()
    {
        TIT_COLUNAS = new Vector();
         
        getScrollPaneTable().setAutoscrolls(true);
        gettabela().setAutoscrolls(true);
        // Auto-resize is off, so the pixel widths computed below are kept instead of being
        // stretched to fit the viewport.
        getScrollPaneTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        if (getParametrosColunas() != null)
        {
            // The arrays are sized from tamanhoFila while the loop walks retornaFila, so both must
            // report the same number of parameters.
            int qtdColunas = getParametrosColunas().tamanhoFila();
            int[] tamColunas = new int[qtdColunas];
            int[] alinColunas = new int[qtdColunas];
            ParametrosFormatacao p;
            Enumeration enu = getParametrosColunas().retornaFila();
            int i = 0;
            
            while (enu.hasMoreElements())
            {
            	p = (ParametrosFormatacao) enu.nextElement();
                tamColunas[i] = p.getLarguraColuna();
                alinColunas[i] = p.getAlinhamento();
                TIT_COLUNAS.addElement(p.getTituloColuna());
                i++;
            }
          
            int numColunas = TIT_COLUNAS.size();
            // Widths depend on the table's size at the moment of the call; setDimensaoTabela can
            // set it beforehand.
            int larguraTabela = getScrollPaneTable().getWidth();
            TableColumn[] colunas = new TableColumn[numColunas];

            for (int i1= 0; i1 < numColunas; i1++)
            {
                colunas[i1] = new TableColumn(i1);
                colunas[i1].setHeaderValue((String)TIT_COLUNAS.elementAt(i1));
                getScrollPaneTable().addColumn(colunas[i1]);
              }
            
            int somaColunas = 0;
            
            // Column widths are percentages of the table width
            for (int i1= 0; i1 < numColunas; i1++)
            {
            	// Integer division truncates. With width 250 and 33, 33 and 34 percent, the
            	// columns get 82, 82 and 85 pixels, 249 in total.
            	int larguraColuna = (larguraTabela * tamColunas[i1]) / 100;
                somaColunas += larguraColuna;
                getScrollPaneTable().getColumnModel().getColumn(i1).setPreferredWidth(larguraColuna);
                getScrollPaneTable().getColumnModel().getColumn(i1).setMinWidth(larguraColuna);
                getScrollPaneTable().getColumnModel().getColumn(i1).setWidth(larguraColuna);
                getScrollPaneTable().getColumnModel().getColumn(i1).setResizable(false);
            }
            
            // Spreads the pixels lost to rounding over the first columns
            int dif = larguraTabela - somaColunas;
            // In that example dif is 1, so column 0 is reset to 83 and the widths add up to 250.
            // Each column receives at most one extra pixel.
            if (dif > 0)
            {
                for (int i1= 0; (dif > 0) && (i1 < numColunas); i1++, dif--)
                {
                	int larguraColuna = (larguraTabela * tamColunas[i1]) / 100;
                    larguraColuna ++;
                    getScrollPaneTable().getColumnModel().getColumn(i1).setPreferredWidth(larguraColuna);
                    getScrollPaneTable().getColumnModel().getColumn(i1).setMinWidth(larguraColuna);
                    getScrollPaneTable().getColumnModel().getColumn(i1).setWidth(larguraColuna);
                    getScrollPaneTable().getColumnModel().getColumn(i1).setResizable(false);
                }
            }
          
            DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
            renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);

            DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
            renderCentro.setHorizontalAlignment(SwingConstants.CENTER);

            DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
            renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);

            int alinh;

            // Alignment codes are 0 for left, 1 for centre and 2 for right; any other value keeps
            // the column's current renderer.
            for (int i1 = 0;  i1 < alinColunas.length; i1++)
            {
            	alinh = alinColunas[i1];
            	switch (alinh)
                {
                case 0:
            		getScrollPaneTable().getColumnModel().getColumn(i1).setCellRenderer(renderEsquerdo);
                    break;
                case 1:
            		getScrollPaneTable().getColumnModel().getColumn(i1).setCellRenderer(renderCentro);
                    break;
                case 2:
            		getScrollPaneTable().getColumnModel().getColumn(i1).setCellRenderer(renderDireito);
                    break;
                default:
                }
             }
        }
        
        else
        {
        	if (getIntGeneric() != null && getIntGeneric().getDados() !=null && getIntGeneric().getDados().elementAt(0) != null)
            {
                // The column count comes from the first row of the form's data, and titles that
                // are missing or not String become empty headers. With a 4-cell row and titles [a,
                // b], the headers are a, b, "", "".
                int tamanho = ( (Vector) getIntGeneric().getDados().elementAt(0)).size();
                Vector titCol = getIntGeneric().getTitulosColunas();
                int tamCol = titCol.size();
                
                for (int i = 0; i < tamanho; i++)
                {
                    if (i < tamCol)
                    {
                        if (titCol.elementAt(i) != null && titCol.elementAt(i) instanceof String)
                        {
                            TIT_COLUNAS.addElement( (String) titCol.elementAt(i));
                        }
                        else
                        {
                        	TIT_COLUNAS.addElement("");
                        }
                    }
                    else
                    {
                    	TIT_COLUNAS.addElement("");
                    }
                }

                int numColunas = TIT_COLUNAS.size();
                TableColumn[] colunas = new TableColumn[numColunas];
                
                for (int i = 0; i < numColunas; i++)
                {
                    colunas[i] = new TableColumn(i);
                    colunas[i].setHeaderValue( (String) TIT_COLUNAS.elementAt(i));
                    colunas[i].setResizable(false);
                    getScrollPaneTable().addColumn(colunas[i]);
                }

                for (int i = 0; i < numColunas; i++)
                {
                    getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
                }
            }
            else
            {
            	CSIDebug.println("IntGeneric NULA");
            }
        }
        
        // The model is created with no rows and TIT_COLUNAS as its column names, so it must come
        // after the titles are filled.
        Vector LINHAS = new Vector();
        DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS);
        getScrollPaneTable().setModel(modelo);
        getScrollPaneTable().setRowSelectionAllowed(true);
    }

    /**
     * The panel listens to its own buttons for clicks and keys; actionPerformed and keyPressed
     * tell the buttons apart by event source.
     */
    private void initConnections() throws Exception {
        getbtInserir().addActionListener(this);
        getbtExcluir().addActionListener(this);
        getbtInserir().addKeyListener(this);
        getbtExcluir().addKeyListener(this);
    }

    /**
     * Sizes the panel and places the scroll pane in row 1, spanning two columns and filling spare
     * space. The button panel goes in row 0, column 1, anchored east. Icons and tooltips are read
     * from the static settings here, so setCaminhoBase and the define methods affect only panels
     * built afterwards.
     */
    private void initialize() {
        try {
            setName("painel");
            setAutoscrolls(false);
            setLayout(new GridBagLayout());
            setBackground(new Color(206, 206, 206));
            setMaximumSize(new Dimension(640, 480));
            setPreferredSize(new Dimension(330, 20));
            setSize(471, 282);
            setMinimumSize(new Dimension(330, 20));

            GridBagConstraints constraintstabela = new GridBagConstraints();
            constraintstabela.gridx = 0;constraintstabela.gridy = 1;
            constraintstabela.gridwidth = 2;
            constraintstabela.fill = GridBagConstraints.BOTH;
            constraintstabela.weightx = 1.0;
            constraintstabela.weighty = 1.0;
            constraintstabela.insets = new Insets(6, 0, 0, 0);

            add(gettabela(), constraintstabela);

            GridBagConstraints constraintspainelBotoes = new GridBagConstraints();
            constraintspainelBotoes.gridx = 1;constraintspainelBotoes.gridy = 0;
            constraintspainelBotoes.anchor = GridBagConstraints.EAST;
            constraintspainelBotoes.insets = new Insets(4, 4, 4, 4);

            add(getpainelBotoes(), constraintspainelBotoes);
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }

        CSIDebug.println(new StringBuffer("\tcaminho das imagens: ").append(
                CAMINHO_BASE_DEF).toString());
        setImagensBotoes(CAMINHO_BASE_DEF);

        setToolTipBotaoInclui(TOOLTIP_BOTAO_INCLUI);
        setToolTipBotaoExclui(TOOLTIP_BOTAO_EXCLUI);

        // Registers this panel as the table's behavior; of the usar* flags, only usarValueChanged
        // returns true.
        getScrollPaneTable().setBehavior( this );
    }

    /**
     * Adds every row the form supplies, but only while the insert button is enabled and the form's
     * validaDados returns true. Each row is converted by criaLinha and receives an inclusao
     * record. When a row is selected and the edit flag is set, the first row instead replaces the
     * selected one, preceded by an exclusao record for the old contents. After the loop the form
     * is cleared, the selection dropped and the panel returned to inclusion mode.
     */
    public void insereDados()
    {
    	CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##INICIO##", 1);
        if (this.getbtInserir().isEnabled()) {
            if (getIntGeneric().validaDados()) {
            	CSIDebug.println("\tentrei");
                Vector conjDados = getIntGeneric().getDados();
                DadoOpcaoVetorGenerico dovTemp;
                
                Iterator itConjDados = conjDados.iterator();
                while (itConjDados.hasNext())
                {
                	Vector dados = (Vector)itConjDados.next();
	                Vector linha = criaLinha(dados);
	                Iterator it = linha.iterator();
	                CSIDebug.println("\tvou iterar pela linha criada, so por debug", 2);
	
	                while (it.hasNext()) {
	                    Object temp = it.next();
	                    if (temp instanceof String)
	                    {
	                    	CSIDebug.println(new StringBuffer("\t").append((String) temp).toString(), 3);
	                    }
	                }
	                CSIDebug.println("\tok", 2);
	                DadoOpcaoVetorGenerico dov = new DadoOpcaoVetorGenerico();
	
	                // An edited row is recorded as exclusion of the old row plus inclusion of the new one
	                if (alterou && linSel)
	                {
	                	DadoOpcaoVetorGenerico dovAlterado;
	                	Vector linhaAlterada;
	
	                	CSIDebug.println("\te uma alteracao de uma linha selecionada", 2);
	                	dovAlterado = new DadoOpcaoVetorGenerico();
	                	linhaAlterada = this.getUltimaLinhaSelecionada();
	                	dovAlterado.setTipoOperacao( "exclusao" );
	                	dovAlterado.setDadosLinha(linhaAlterada);
	                	CSIDebug.println("\tincluindo a linha relativa a exclusao da linha antiga", 2);
	                	this.incluiLinha(dovAlterado);
	
	                	dov.setTipoOperacao("inclusao");
	
	                	// The old row is removed by linSelInx, the index saved at selection time,
	                	// and the new one is added with addRow.
	                	getScrollPaneTable().removeRow(linSelInx);
	                	getScrollPaneTable().addRow(linha);
	                	// Clearing alterou here means that when the form supplies several rows,
	                	// only the first replaces the selection; the rest take the inclusion
	                	// branch.
	                	alterou = false;
	                }
	                else
	                {
	                	CSIDebug.println("\tnao alterou nem tem nnenhuma linha selecionada", 2);
	                	// The client bean may return a different record object; its operation type
	                	// and row data are still overwritten below.
	                	if ( this.clienteBean != null )
	                	{
	                		CSIDebug.println("\tClienteBean NAO eh NULO");
	                		try {
	                			dovTemp = new DadoOpcaoVetorGenerico();
	                			dovTemp.setDadosLinha(linha);
	                			CSIDebug.println("\tClienteBean NAO eh NULO -> vai validar");
	                			dov = this.clienteBean.validaValorRelacionamento(dovTemp);
	                			CSIDebug.println("\tClienteBean NAO eh NULO -> validou!");
	                		} catch (ExcecaoDadoInvalido invalido) {
	                			CSIDebug.println("\tExcecaoDadoInvalido na validacao do ClienteBean");
	                			// Returning here skips the remaining rows and the clean-up after
	                			// the loop: rows already added stay in the table and in
	                			// linhasTabela, and the form keeps its contents.
	                			return;
	                		}
	                	}
	                	
	                	dov.setTipoOperacao("inclusao");
	                	CSIDebug.println("\tvai adicionar a linha", 2);
	                	getScrollPaneTable().addRow( linha );
	                }
	                // Both branches end here, so every record carries the display row built by
	                // criaLinha.
	                dov.setDadosLinha(linha);
	                CSIDebug.println("\t setou DadosLInha");
	
	                CSIDebug.println("\tincluindo a linha relativa a inclusao", 2);
	                this.incluiLinha(dov);
	                CSIDebug.println("\tok", 2);
                }

                this.getIntGeneric().limparCampos();
                CSIDebug.println("\t limpou");
                this.getScrollPaneTable().clearSelection();
                linSel = false;
                this.setModoInclusao();
                CSIDebug.println("\t setModoInclusao");
            }                
        }
        
        CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##FIM##", 1);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Forwards key presses from either button; the handlers themselves react only to Enter.
     */
    public void keyPressed(java.awt.event.KeyEvent e) {
        if (e.getSource() == getbtInserir())
        {
            this.connEtoC3(e);
        }
        if (e.getSource() == getbtExcluir())
        {
            this.connEtoC4(e);
        }
    }

    public void keyReleased(java.awt.event.KeyEvent e) {
    }

    public void keyTyped(java.awt.event.KeyEvent e) {
    }

    /**
     * Empties both the table and the pending records, so no change is left to report.
     */
    public void limpa()
    {
        getScrollPaneTable().limpa();
        this.getLinhasTabela().removeAllElements();
        repaint();
    }
    
    /**
     * Uses the field directly; initialize has already created the table through gettabela.
     */
    public void limpaSelecaoTabela()
    {
    	linSel = false;
    	this.ivjScrollPaneTable.clearSelection();
    }

    /**
     * Opens a frame holding a CSIGenericRelacionamentoNN panel, sized to that panel, and ends the
     * program when the window closes.
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new javax.swing.JFrame();
            CSIGenericRelacionamentoNN aCSIGenericRelacionamentoNN;
            aCSIGenericRelacionamentoNN = new CSIGenericRelacionamentoNN();
            frame.setContentPane(aCSIGenericRelacionamentoNN);
            frame.setSize(aCSIGenericRelacionamentoNN.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
        	CSIDebug.println("CSIGenericRelacionamentoNN -> Erro no main!");
        	CSIDebug.println(exception);
        }
    }


    /**
     * Focus goes to the insert button rather than to the panel itself.
     */
    public void requestFocus()
    {
        getbtInserir().requestFocus();
    }

    public void setBeanErrorManager(BeanErrorManagerListener manager)
    {
        errorManager = manager;
    }


    /**
     * Affects panels created after the call; existing buttons keep their icons.
     */
    public static void setCaminhoBase(String caminho)
    {
        CAMINHO_BASE_DEF = caminho;
    }
    
    public void setClienteBean(IntBeanGenericRelacionamentoNN cliente)
    {
    	this.clienteBean = cliente;
    }

    /**
     * Replaces the displayed rows with v, using the form's titles as column names. linhasTabela is
     * not touched, so no change records are written.
     */
    public void setDadosTabela(Vector v)
    {
        TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel();
        
        ((DefaultTableModel)modeloTabela.getModel()).setDataVector( v, getIntGeneric().getTitulosColunas() );
    }


    /**
     * Each icon path is the trimmed base followed by the file name; String.valueOf turns a null
     * base into the text null.
     */
    protected void setImagensBotoes(String caminhoBaseImagens)
    {
        if (caminhoBaseImagens != null)
        {
            caminhoBaseImagens = caminhoBaseImagens.trim();
        }

        getbtInserir().setIcon(
            getImageIcon(
                new StringBuffer(String.valueOf(caminhoBaseImagens)).append(
                    NOME_ICO_INCLUIR).toString()));
        getbtInserir().setDisabledIcon(
            getImageIcon(new StringBuffer(String.valueOf(caminhoBaseImagens)).append(
                NOME_ICO_INCLUIR_DIS).toString()));

        getbtExcluir().setIcon(
            getImageIcon(
                new StringBuffer(String.valueOf(caminhoBaseImagens)).append(
                    NOME_ICO_EXCLUIR).toString()));
        getbtExcluir().setDisabledIcon(
            getImageIcon(new StringBuffer(String.valueOf(caminhoBaseImagens)).append(
                NOME_ICO_EXCLUIR_DIS).toString()));
    }
    
    public void setIntervaloLinhasSelecionadas( int inicio, int fim )
    {
        getScrollPaneTable().setRowSelectionInterval( inicio, fim );
    }

    public void setIntGeneric(InterfaceGenericNN newIntGeneric)
    {
        intGeneric = newIntGeneric;
    }

    public void setLinhasTabela(Vector newLinhasTabela) {
        linhasTabela = newLinhasTabela;
    }

    /**
     * Enters edit mode for a selected row: insert stays enabled, delete follows linSel, and the
     * row is loaded into the form. If setDados throws, the exception is printed and the button
     * changes are kept.
     */
    protected void setModoAlteracaoExclusao(Vector param) {
        getbtInserir().habilita();
        if (linSel)
        {
            getbtExcluir().habilita();
        }
        else
        {
            getbtExcluir().desabilita();
        }
		try {
			this.getIntGeneric().setDados(param);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }

    /**
     * Returns to inclusion mode by disabling delete and clearing and enabling the form; it
     * dereferences getIntGeneric, so a form must be set.
     */
    protected void setModoInclusao()
    {
        getbtInserir().habilita();
        getbtExcluir().desabilita();
        getIntGeneric().limparCampos();
        getIntGeneric().habilita();
	}

    public void setParametrosColunas(FilaParametrosFormatacao valor)
    {
        parametrosColunas = valor;
    }

    /**
     * Any value other than 0 or 1 falls back to 1; for example, 5 stores 1.
     */
    public void setsitCadastro(int value)
    {
        if ( (value == 0)
            || (value == 1))
        {
            sitCadastro = value;
        }
        else
        {
            sitCadastro = 1;
        }
    }

    private void setToolTipBotaoExclui(String new_value)
    {
        getbtExcluir().setToolTipText(new_value);
    }

    private void setToolTipBotaoInclui(String new_value)
    {
        getbtInserir().setToolTipText(new_value);
    }

    private void setUltimaLinhaSelecionada(Vector v)
    {
    	ultimaLinhaSelecionada = v;
    }

    public void setValorDefault(Object obj)
    {
    }

    public void setValueAt(java.lang.Object obj, int row, int column) {
    }

    public void trataErroCSITable(ExcecaoNaoLocal e) {
    }


    public void trataErroCSITable(ExcecaoObjetoInexistente e) {
    }

    public boolean usarGetValueAt() {
        return false;
    }

    public boolean usarIsCellEditable() {
        return false;
    }

    public boolean usarSetValueAt() {
        return false;
    }

    public boolean usarValueChanged() {
        return true;
    }

    /**
     * Handles row selection: the first selected row's data vector is remembered, loaded into the
     * form, and the edit flag is set. An empty selection only clears linSel, leaving linSelInx,
     * alterou and the remembered row as they were.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
    	CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##INICIO##", 1);
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        // getMinSelectionIndex picks the topmost row when several are selected.
        int selectedRow = lsm.getMinSelectionIndex();

        if (!lsm.isSelectionEmpty())
        {
        	CSIDebug.println(new StringBuffer("Sel:").append(linSelInx).append(
        			" Linha: ").append(selectedRow).toString());

        	if (selectedRow > -1)
            {
        		linSelInx = selectedRow;
        		linSel = true;

                TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel();

                DefaultTableModel model = (DefaultTableModel)(modeloTabela.getModel());

                Vector v = (Vector)model.getDataVector().elementAt(selectedRow);

                CSIDebug.println("\tguardando a ultima linha selecionada", 2);
                this.setUltimaLinhaSelecionada(v);
                CSIDebug.println("\tok", 2);
                setModoAlteracaoExclusao(v);
                alterou = true;
            }
            else {
                linSel = false;
            }
        }
        else
        {
        	linSel = false;
        }
    	CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##FIM##", 1);
    }

    private static void getBuilderData() {
    }
    
    /**
     * Resizes the table component only; call it before inicializaTabela if the new width should
     * feed the column percentages.
     */
    public void setDimensaoTabela( int width, int height )
    {
    	getScrollPaneTable().setSize(width,height);
    }
}
