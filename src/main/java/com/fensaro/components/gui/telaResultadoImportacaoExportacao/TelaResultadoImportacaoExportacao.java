/*
 * A Swing window that lists import/export result records for one date and asks the server to print
 * a report for the selected record. The user types a date and presses the icon button or Enter in
 * the date field. carregaTabela then queries clienteImportExport, fills the table model with hour,
 * layout, file and error count, and keeps the records in arrayResults in the same row order.
 * Selecting a row enables the print button, which sends that record's key to
 * geraRelatorioResultado. The constructor must create modelo before initialize, whose translation
 * step adds the columns that inicializaGraficos then turns into TableColumns; play shows the
 * window.
 */
package com.fensaro.components.gui.telaResultadoImportacaoExportacao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntCadastroImportExportGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TelaResultadoImportacaoExportacao extends CSIFrame {
    /**
     * Client context for the session: it supplies the session id, translated texts, the image
     * folder and the date pattern, so every message and query below depends on it being non-null.
     */
    ParametrosCliente paramClient = null;

    /**
     * Translated texts keyed by message code, filled in one batch on the first lookup and extended
     * one key at a time on misses.
     */
    private ColecaoConstante cache = null;

    /**
     * Records of the last successful load, stored so that index i is the record shown in table row
     * i; getElementoSelecionado depends on that match.
     */
    private DadoResultadoSDI[] arrayResults = null;

    /**
     * Server-side service used both to fetch the records for a date and to generate the report for
     * one record.
     */
    private IntCadastroImportExportGui clienteImportExport = null;

    /**
     * Shared table model: inicializaInternacionalizacao adds its four columns, inicializaGraficos
     * builds the view columns from them and addLinha appends one row per record.
     */
    private DefaultTableModel modelo = null;

    /**
     * Created on first use by getMsg and reused for every error dialog.
     */
    private CSIMessageManager message = null;

    /**
     * Message codes below are keys that paramClient turns into text for the session; they are not
     * shown to the user as they are.
     */
    private static final String BTN_SIM = "MSG_BT_04";

    private static final String BTN_NAO = "MSG_BT_05";

    private static final String BTN_OK = "BTN_OK";

    private static final String MENSAGEM_ERRO_DAL = "TELAIMPEXP_MENSAGEM_ERRO_DAL";

    private static final String MENSAGEM_OBJETO_INEXISTENTE = "TELAIMPEXP_MENSAGEM_OBJETO_INEXISTENTE";

    private static final String MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR = "TELAIMPEXP_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR";

    private static final String BTN_IMPRIMIR = "TELAIMPEXP_BTN_IMPRIMIR";

    private static final String BTN_SAIR = "TELAIMPEXP_BTN_SAIR";

    private static final String LABEL_TABELA = "TELAIMPEXP_LABEL_TABELA";

    private static final String LABEL_DATA = "TELAIMPEXP_LABEL_DATA";

    private static final String TABLE_HEADER_HORA = "TELAIMPEXP_TABLE_HEADER_HORA";

    private static final String TABLE_HEADER_LAYOUT = "TELAIMPEXP_TABLE_HEADER_LAYOUT";

    private static final String TABLE_HEADER_ARQUIVO = "TELAIMPEXP_TABLE_HEADER_ARQUIVO";

    private static final String TABLE_HEADER_ERROS = "TELAIMPEXP_TABLE_HEADER_ERROS";

    private static final String TITULO_JANELA = "TELAIMPEXP_TITULO_JANELA";

    private static final String TITULO_ERRO = "TELAIMPEXP_TITULO_ERRO";

    private static final String MENSAGEM_ERRO_NAO_SELECIONADO = "TELAIMPEXP_MENSAGEM_ERRO_NAO_SELECIONADO";

    /**
     * Icon file name, appended to the image folder in setCaminhoFiguras.
     */
    private static final String NOME_ICONE_ACESSO = "localizar.gif";

    

    private CSIButton ivjbutton_cancela = null;

    private CSIButton ivjbutton_Ok = null;

    private CSIButton ivjCSIButton = null;

    private JPanel ivjCSIFrameContentPane = null;

    private JPanel ivjCSIFrameContentPane1 = null;

    private CSIFrameStatusBar ivjCSIFrameStatusBar = null;

    /**
     * One shared listener for the buttons, the date field and the table, registered in
     * initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private CSILabel ivjlabelBase = null;

    private CSILabel ivjlabelData = null;

    private CSIPanel ivjpainel = null;

    private CSIPanel ivjpainelData = null;

    private CSITable ivjScrollPaneTable = null;

    private JScrollPane ivjtabela = null;

    private CSIDate ivjtextData = null;

    /**
     * Routes each event by comparing its source with the lazily built components; each match goes
     * through a connEtoC wrapper so that a failing handler does not throw out of the listener.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener,
            java.awt.event.MouseListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getCSIButton())
                connEtoC1();
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getbutton_Ok())
                connEtoC2();
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getbutton_cancela())
                connEtoC3();
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.gettextData())
                connEtoC4(e);
        }

        /**
         * Every key event on the table re-checks the selection, so keyboard moves between rows
         * enable or disable the print button at once.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC5();
        }

        public void keyReleased(KeyEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC5();
        }

        public void keyTyped(KeyEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC5();
        }

        /**
         * Every mouse event on the table, including enter and exit, re-checks the selection in the
         * same way as the key events.
         */
        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC6();
        }

        public void mouseEntered(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC6();
        }

        public void mouseExited(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC6();
        }

        public void mousePressed(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC6();
        }

        public void mouseReleased(java.awt.event.MouseEvent e) {
            if (e.getSource() == TelaResultadoImportacaoExportacao.this.getScrollPaneTable())
                connEtoC6();
        }
    }
    
    /**
     * Runs only initialize, without creating the table model, the client references or the column
     * layout.
     */
    public TelaResultadoImportacaoExportacao() {
        super();

        initialize();
    }
    
    /**
     * Main constructor. The window stays hidden until play is called.
     */
    public TelaResultadoImportacaoExportacao(ParametrosCliente params,
            IntCadastroImportExportGui clienteImpExp) {
        super();

        System.out
                .println("TelaImportacaoExportacao.TelaImportacaoExportacao() -> INICIO");

        this.paramClient = params;

        this.clienteImportExport = clienteImpExp;

        // Inicializo a tabela
        modelo = new DefaultTableModel();
        initialize();
        System.out
                .println("TelaImportacaoExportacao.TelaImportacaoExportacao() -> Inicialize...Ok");
        // Must follow initialize: it reads the column count that the translation step has just
        // set, four columns here.
        inicializaGraficos();
        System.out
                .println("TelaImportacaoExportacao.TelaImportacaoExportacao() -> InicializaGraficos...Ok");
        System.out
                .println("TelaImportacaoExportacao.TelaImportacaoExportacao() -> FIM");
    }

    /**
     * Adds a title to the model only; the visible TableColumn is created later in
     * inicializaGraficos.
     */
    private void addColuna(String coluna) {
        modelo.addColumn(coluna);
    }

    /**
     * Builds one model row whose four cells follow the column order hour, layout, file, errors.
     */
    private void addLinha(DadoResultadoSDI base) {
        Vector vetor = new Vector();

        String hora = null;
        String layout = null;
        String movHost = null;
        Integer erros = null;

        hora = base.getHoraFormatada();
        layout = base.getNomeDoLayout();

        int tipoES = base.getTipo();

        // o nome do MovHost so e preenchido para o tipo 1
        if (tipoES == 1) {
            movHost = base.getNomeMovHost();
        }

        // Boxed so the cell holds a number; inicializaGraficos right-aligns this fourth column.
        erros = new Integer(base.getNumErros());

        vetor.add(hora);
        vetor.add(layout);
        vetor.add(movHost);
        vetor.add(erros);

        modelo.addRow(vetor);
    }

    /**
     * Closes this window only; the default close operation set in initialize is also dispose.
     */
    public void button_cancela_ActionEvents() {
        dispose();
    }

    /**
     * Print action: maps the selected row to its record key and asks the server for the report.
     * Every failure path, and the no-selection case, ends in one error dialog.
     */
    public void button_Ok_ActionEvents() {
        String mens = "";
        String trace = "";
        boolean erro = false;

        String idSessao = paramClient.getIdSessao();
        // -1 means no row is selected. That check also keeps getElementoSelecionado from indexing
        // arrayResults before any load.
        if (getScrollPaneTable().getSelectedRow() != -1) {
            try {
                String idResultado = getElementoSelecionado();

                clienteImportExport.geraRelatorioResultado(idResultado,
                        idSessao);
            } catch (ExcecaoComunicacaoComServidor e) {
                // A missing record arrives wrapped in the communication exception; it is reported
                // with its own message and the inner exception's text as detail.
                if (e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente) {
                    mens = MENSAGEM_OBJETO_INEXISTENTE;
                    trace = e.getExcecaoOriginal().toString();
                } else {
                    mens = MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR;
                    trace = e.toString();
                }

                erro = true;

            } catch (ExcecaoNaoLocal e) {
                mens = MENSAGEM_ERRO_DAL;
                trace = e.toString();
                erro = true;

            } catch (SDIIOException e) {
                mens = MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR;
                trace = e.toString();
                erro = true;
            }
        } else {
            mens = MENSAGEM_ERRO_NAO_SELECIONADO;
            erro = true;
            trace = "";
        }

        if (erro) {
            System.out.println("TelaImportacaoExportacao::carregaTabela->"
                    + "Erro 2 /n" + mens + "/n" + trace);

            // On success nothing else happens; the report request is the whole action.
            getMsg().mostraMensagemErro(
                    paramClient.getMsg(mens, idSessao),
                    paramClient.getMsg(TITULO_ERRO, idSessao),
                    paramClient.getMsg(BTN_OK, idSessao), trace);

            return;
        }

    }

    /**
     * Reads the date, fetches that date's records and rebuilds the table and arrayResults. An
     * empty date shows an error and stops before any query.
     */
    private void carregaTabela() {
        boolean erro = false;

        String mens = null;
        String trace = "";

        String idSessao = paramClient.getIdSessao();

        Collection resultados = null;

        ExcecaoP2k exce = null;
        try {
            System.out.println("TelaImportacaoExportacao::carregaTabela-> INICIO");
            Data data;

            // getDataEditada throws when no date was typed; otherwise the parsed date is written
            // back into the field before the query.
            try {
                data = gettextData().getDataEditada();
                gettextData().setValor(data);
            } catch (ExcecaoDataNaoDigitada e) {
                 
                // The exception's message text is then used as a message code and translated for
                // the dialog.
                mens = e.getMessage();

                getMsg().mostraMensagemErro(
                      paramClient.getMsg(TITULO_ERRO, idSessao),
                      paramClient.getMsg(mens, idSessao),
                      e, paramClient);

                return;
            }

            // If this call throws, the old rows and arrayResults are left as they were, because
            // the table is only cleared afterwards.
            resultados = clienteImportExport
                    .buscaDadoResultadoSDIPorData(data, idSessao);

            System.out.println("TelaImportacaoExportacao::carregaTabela-> pegou "
                            + "a lista de resultados para a data informada...Ok");

            // Clears the table before the new rows are added, so results of an earlier date do not
            // mix with these.
            getScrollPaneTable().limpa();

            // Sized from the collection, so an empty result gives a zero-length array and an empty
            // table. With three records, rows 0 to 2 map to arrayResults[0] to [2].
            arrayResults = new DadoResultadoSDI[resultados.size()];
            int contador = 0;
            Iterator iterator = resultados.iterator();
            while (iterator.hasNext()) {
                DadoResultadoSDI result = (DadoResultadoSDI) iterator.next();
                addLinha(result);
                arrayResults[contador] = result;
                contador++;
            }

        } catch (ExcecaoComunicacaoComServidor e) {
            if (e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente) {
                mens = MENSAGEM_OBJETO_INEXISTENTE;
                trace = e.getExcecaoOriginal().toString();
                exce = e;
                erro = true;
            } else {
                mens = MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR;
                trace = e.toString();
                exce = e;
                erro = true;
            }
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente) {
                mens = MENSAGEM_OBJETO_INEXISTENTE;
                trace = e.getExcecaoOriginal().toString();
                exce = e;
                erro = true;
            } else {
                mens = MENSAGEM_ERRO_DAL;
                trace = e.toString();
                exce = e;
                erro = true;
            }
        }

        // A single dialog for all caught failures, showing the translated title and message plus
        // the exception itself.
        if (erro) {
            System.out.println("TelaImportacaoExportacao::carregaTabela->" + "Erro 2 /n"
                    + message + "/n" + mens + "/n" + paramClient + "/n" + trace);
            
            getMsg().mostraMensagemErro(
                    paramClient.getMsg(TITULO_ERRO, idSessao),
                    paramClient.getMsg(mens, idSessao), exce, paramClient);
        }

        System.out.println("TelaImportacaoExportacaoExportacao::carregaTabela-> FIM");
    }

    /**
     * Each connEtoC wrapper runs one handler and passes any Throwable to handleException, whose
     * body is empty, so the failure stops there.
     */
    private void connEtoC1() {
        try {
            this.cSIButton_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2() {
        try {
            this.button_Ok_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3() {
        try {
            this.button_cancela_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(ActionEvent evento) {
        try {
            this.textData_ActionPerformed(evento);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5() {
        try {
            this.scrollPaneTable_KeyEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6() {
        try {
            this.scrollPaneTable_MouseEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The icon button next to the date field runs the same load as pressing Enter in the date
     * field.
     */
    public void cSIButton_ActionEvents() {
        carregaTabela();
    }

    /**
     * Lazy builders: each creates its component on the first call and returns the same instance
     * afterwards. Button texts are set later by inicializaInternacionalizacao.
     */
    private CSIButton getbutton_cancela() {
        if (ivjbutton_cancela == null) {
            try {
                ivjbutton_cancela = new CSIButton();
                ivjbutton_cancela.setName("button_cancela");
                ivjbutton_cancela.setPreferredSize(new Dimension(75, 23));
                ivjbutton_cancela.setMnemonic('c');
                ivjbutton_cancela.setMaximumSize(new Dimension(75, 23));
                ivjbutton_cancela.setMinimumSize(new Dimension(75, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbutton_cancela;
    }

    private CSIButton getbutton_Ok() {
        if (ivjbutton_Ok == null) {
            try {
                ivjbutton_Ok = new CSIButton();
                ivjbutton_Ok.setName("button_Ok");
                ivjbutton_Ok.setPreferredSize(new Dimension(75, 23));
                ivjbutton_Ok.setMnemonic('o');
                ivjbutton_Ok.setMaximumSize(new Dimension(75, 23));
                ivjbutton_Ok.setMinimumSize(new Dimension(75, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbutton_Ok;
    }

    /**
     * Message codes fetched in one server call to prime the cache. A code missing here is still
     * resolved one at a time on its first lookup.
     */
    private String[] getConstantesEspecificas() {
        String[] conjunto = {
                BTN_SIM, BTN_NAO, BTN_OK, MENSAGEM_ERRO_DAL,
                MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR, BTN_IMPRIMIR,
                BTN_SAIR, LABEL_TABELA, LABEL_DATA, TABLE_HEADER_HORA,
                TABLE_HEADER_LAYOUT, TABLE_HEADER_ARQUIVO,
                TABLE_HEADER_ERROS, TITULO_JANELA, TITULO_ERRO };
        return conjunto;
    }

    private CSIButton getCSIButton() {
        if (ivjCSIButton == null) {
            try {
                ivjCSIButton = new CSIButton();
                ivjCSIButton.setName("CSIButton");
                ivjCSIButton.setPreferredSize(new Dimension(30, 30));
                ivjCSIButton.setText("");
                ivjCSIButton.setMaximumSize(new Dimension(30, 30));
                ivjCSIButton.setMinimumSize(new Dimension(30, 30));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIButton;
    }

    /**
     * The self-call to getCSIFrameContentPane inside returns the field just assigned, so no second
     * panel is built; the same pattern is used in gettabela and getpainelData.
     */
    private JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new BorderLayout());
                getCSIFrameContentPane().add(getCSIFrameContentPane1(),
                        "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * Grid layout: row 0 holds the date panel and, at column 4, the search button; row 1 the
     * label; row 2 the table across five columns; row 3 the print and exit buttons; row 4 the
     * status bar.
     */
    private JPanel getCSIFrameContentPane1() {
        if (ivjCSIFrameContentPane1 == null) {
            try {
                ivjCSIFrameContentPane1 = new JPanel();
                ivjCSIFrameContentPane1.setName("CSIFrameContentPane1");
                ivjCSIFrameContentPane1.setLayout(new GridBagLayout());

                GridBagConstraints constraintslabelBase = new GridBagConstraints();
                constraintslabelBase.gridx = 0;
                constraintslabelBase.gridy = 1;
                constraintslabelBase.anchor = GridBagConstraints.WEST;
                constraintslabelBase
                        .insets = new Insets(12, 12, 0, 0);
                getCSIFrameContentPane1().add(getlabelBase(),
                        constraintslabelBase);

                GridBagConstraints constraintspainelData = new GridBagConstraints();
                constraintspainelData.gridx = 0;
                constraintspainelData.gridy = 0;
                constraintspainelData.fill = GridBagConstraints.BOTH;
                constraintspainelData
                        .insets = new Insets(18, 12, 0, 0);
                getCSIFrameContentPane1().add(getpainelData(),
                        constraintspainelData);

                GridBagConstraints constraintsCSIButton = new GridBagConstraints();
                constraintsCSIButton.gridx = 4;
                constraintsCSIButton.gridy = 0;
                constraintsCSIButton.anchor = GridBagConstraints.NORTHEAST;
                constraintsCSIButton
                        .insets = new Insets(18, 0, 0, 12);
                getCSIFrameContentPane1().add(getCSIButton(),
                        constraintsCSIButton);

                GridBagConstraints constraintsbutton_Ok = new GridBagConstraints();
                constraintsbutton_Ok.gridx = 3;
                constraintsbutton_Ok.gridy = 3;
                constraintsbutton_Ok.anchor = GridBagConstraints.EAST;
                // A horizontal weight of 1 lets this cell take the spare width, so with the east
                // anchor the print button sits next to the exit button at the right edge.
                constraintsbutton_Ok.weightx = 1.0;
                constraintsbutton_Ok
                        .insets = new Insets(12, 0, 12, 6);
                getCSIFrameContentPane1().add(getbutton_Ok(),
                        constraintsbutton_Ok);

                GridBagConstraints constraintsbutton_cancela = new GridBagConstraints();
                constraintsbutton_cancela.gridx = 4;
                constraintsbutton_cancela.gridy = 3;
                constraintsbutton_cancela.anchor = GridBagConstraints.EAST;
                constraintsbutton_cancela
                        .insets = new Insets(12, 0, 12, 12);
                getCSIFrameContentPane1().add(getbutton_cancela(),
                        constraintsbutton_cancela);

                GridBagConstraints constraintstabela = new GridBagConstraints();
                constraintstabela.gridx = 0;
                constraintstabela.gridy = 2;
                constraintstabela.gridwidth = 5;
                constraintstabela.fill = GridBagConstraints.BOTH;
                constraintstabela.weightx = 1.0;
                // The table is the only cell with vertical weight, so it alone grows when the
                // window is resized.
                constraintstabela.weighty = 1.0;
                constraintstabela
                        .insets = new Insets(6, 12, 4, 12);
                getCSIFrameContentPane1().add(gettabela(),
                        constraintstabela);

                GridBagConstraints constraintsCSIFrameStatusBar = new GridBagConstraints();
                constraintsCSIFrameStatusBar.gridx = 0;
                constraintsCSIFrameStatusBar.gridy = 4;
                constraintsCSIFrameStatusBar.gridwidth = 5;
                constraintsCSIFrameStatusBar.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSIFrameStatusBar.anchor = GridBagConstraints.SOUTH;
                constraintsCSIFrameStatusBar.weightx = 1.0;
                getCSIFrameContentPane1().add(getCSIFrameStatusBar(),
                        constraintsCSIFrameStatusBar);

                // This panel shares cell (3,3) with the print button.
                GridBagConstraints constraintspainel = new GridBagConstraints();
                constraintspainel.gridx = 3;
                constraintspainel.gridy = 3;
                constraintspainel.anchor = GridBagConstraints.EAST;
                constraintspainel
                        .insets = new Insets(12, 0, 12, 12);
                getCSIFrameContentPane1().add(getpainel(),
                        constraintspainel);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane1;
    }

    private CSIFrameStatusBar getCSIFrameStatusBar() {
        if (ivjCSIFrameStatusBar == null) {
            try {
                ivjCSIFrameStatusBar = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
                ivjCSIFrameStatusBar.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar;
    }

    /**
     * Turns the selected view row into the record key. It depends on the row order matching
     * arrayResults and on a row being selected.
     */
    private String getElementoSelecionado() {
        return arrayResults[getScrollPaneTable().getSelectedRow()]
                .getChaveString();
    }

    private CSILabel getlabelBase() {
        if (ivjlabelBase == null) {
            try {
                ivjlabelBase = new CSILabel();
                ivjlabelBase.setName("labelBase");
                ivjlabelBase.setText("labelBase");
                ivjlabelBase.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlabelBase;
    }

    private CSILabel getlabelData() {
        if (ivjlabelData == null) {
            try {
                ivjlabelData = new CSILabel();
                ivjlabelData.setName("labelData");
                ivjlabelData.setText("labelData");
                // 2 is the Swing LEFT constant for the text position.
                ivjlabelData.setHorizontalTextPosition(2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlabelData;
    }

    /**
     * Looks a code up in the cache, filling the cache in one batch on first use. On a miss it asks
     * paramClient for that single code, adds it to the cache and returns it; errors while adding
     * are ignored, so the text is still returned.
     */
    private String getMensagemInternacionalizada(String cod)
    {
        if (cache == null)
        {
           cache = paramClient.getMsgs(getConstantesEspecificas(),paramClient.getIdSessao());
        }
      try
      {
         return cache.busca(cod);
         
        }
      catch (ExcecaoObjetoInexistente inexistente)
        {
        String inter =  paramClient.getMsg(cod,paramClient.getIdSessao());
        try {
            cache.inclui(new com.fensaro.info.constantes.Constante(cod,inter));
         }
        catch (ExcecaoObjetoJaExistente jaExistente){}
        catch(ExcecaoStringInvalido local) {}
        return inter;
        }
    }
    
    /**
     * If creating the manager throws ExcecaoDadoInvalido, message stays null and the next call
     * tries again.
     */
    private CSIMessageManager getMsg() {
        if (message == null) {
            try {
                message = new CSIMessageManager(this, paramClient
                        .getUrlImagens());
            } catch (ExcecaoDadoInvalido e) {
            }
        }
        return message;
    }

    private CSIPanel getpainel() {
        if (ivjpainel == null) {
            try {
                ivjpainel = new CSIPanel();
                ivjpainel.setName("painel");
                ivjpainel.setLayout(new GridBagLayout());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainel;
    }

    private CSIPanel getpainelData() {
        if (ivjpainelData == null) {
            try {
                ivjpainelData = new CSIPanel();
                ivjpainelData.setName("painelData");
                ivjpainelData.setLayout(new GridBagLayout());

                GridBagConstraints constraintslabelData = new GridBagConstraints();
                constraintslabelData.gridx = 0;
                constraintslabelData.gridy = 0;
                constraintslabelData.anchor = GridBagConstraints.WEST;
                getpainelData().add(getlabelData(),
                        constraintslabelData);

                GridBagConstraints constraintstextData = new GridBagConstraints();
                constraintstextData.gridx = 1;
                constraintstextData.gridy = 0;
                constraintstextData.anchor = GridBagConstraints.WEST;
                constraintstextData.weightx = 1.0;
                constraintstextData
                        .insets = new Insets(0, 6, 0, 0);
                getpainelData().add(gettextData(),
                        constraintstextData);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelData;
    }

    /**
     * getScrollPaneTable and gettabela call each other. This works because each stores its field
     * before calling the other, so the nested call returns the object already built instead of
     * building a second one.
     */
    private CSITable getScrollPaneTable() {
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable = new CSITable();
                ivjScrollPaneTable.setName("ScrollPaneTable");
                gettabela().setColumnHeaderView(
                        ivjScrollPaneTable.getTableHeader());
                gettabela().getViewport().setBackingStoreEnabled(true);
                // Initial bounds: inicializaGraficos divides this width among the columns if
                // layout has not yet resized the table.
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
                ivjScrollPaneTable.setRequestFocusEnabled(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable;
    }

    private JScrollPane gettabela() {
        if (ivjtabela == null) {
            try {
                ivjtabela = new JScrollPane();
                ivjtabela.setName("tabela");
                // Both scroll bars are always shown, even when the rows and columns fit.
                ivjtabela.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ivjtabela.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                ivjtabela.setRequestFocusEnabled(true);
                gettabela().setViewportView(getScrollPaneTable());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabela;
    }

    private CSIDate gettextData() {
        if (ivjtextData == null) {
            try {
                ivjtextData = new CSIDate();
                ivjtextData.setName("textData");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtextData;
    }

    /**
     * Receives every Throwable caught by the component builders and the connEtoC wrappers; its
     * empty body discards them.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Builds one view column per model column and sets the icon. Automatic column creation is
     * turned off before setModel, so these manual columns are the only ones and none are
     * duplicated.
     */
    private void inicializaGraficos() {
        TableCellRenderer renderer = null;

        setCaminhoFiguras(paramClient.getUrlImagens());

        getScrollPaneTable().setAutoCreateColumnsFromModel(false);
        getScrollPaneTable().setModel(modelo);
        // 0 is the single-selection mode, so at most one row, and so one record key, can be
        // selected for printing.
        getScrollPaneTable().setSelectionMode(0);

        for (int f = 0; f < modelo.getColumnCount(); f++) {

            // Column 3 holds the error count and is right-aligned; the other three columns are
            // left-aligned text.
            if (f == 3) {

                DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
                normalRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

                renderer = normalRenderer;
            } else {
                DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
                normalRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

                renderer = normalRenderer;

            }

            TableCellEditor editor = null;

            // Equal widths: with the 200-pixel bounds set in getScrollPaneTable and four columns,
            // each column starts 50 pixels wide.
            int larguraColuna = getScrollPaneTable().getWidth()
                    / modelo.getColumnCount();

            // Model index f ties this view column to model column f. The null editor means the
            // column uses the table's default editor.
            TableColumn coluna = new TableColumn(f, larguraColuna, renderer,
                    editor);

            getScrollPaneTable().addColumn(coluna);

        }

        JTableHeader header = getScrollPaneTable().getTableHeader();
        header.setUpdateTableInRealTime(false);

    }

    /**
     * Sets every visible text from translated codes. The four addColuna calls fix the column order
     * hour, layout, file, errors that addLinha and inicializaGraficos depend on.
     */
    private void inicializaInternacionalizacao() {
        
        getbutton_cancela().setText(
                getMensagemInternacionalizada(BTN_SAIR));
        getbutton_Ok().setText(
                getMensagemInternacionalizada(BTN_IMPRIMIR));
        getlabelBase().setText(
                getMensagemInternacionalizada(LABEL_TABELA));
        addColuna(getMensagemInternacionalizada(TABLE_HEADER_HORA));
        addColuna(getMensagemInternacionalizada(TABLE_HEADER_LAYOUT));
        addColuna(getMensagemInternacionalizada(TABLE_HEADER_ARQUIVO));
        addColuna(getMensagemInternacionalizada(TABLE_HEADER_ERROS));
        setTitle(getMensagemInternacionalizada(TITULO_JANELA));
        getlabelData().setText(
                getMensagemInternacionalizada(LABEL_DATA));
      
        // The date field uses the session's date pattern, so the input format follows the client
        // settings.
        gettextData().setMask(paramClient.getPadraoData());
    }

    private void initConnections() throws java.lang.Exception {
        getCSIButton().addActionListener(ivjEventHandler);
        getbutton_Ok().addActionListener(ivjEventHandler);
        getbutton_cancela().addActionListener(ivjEventHandler);
        ((JTextField)this.gettextData()).addActionListener(ivjEventHandler);
        getScrollPaneTable().addKeyListener(ivjEventHandler);
        getScrollPaneTable().addMouseListener(ivjEventHandler);

    }

    /**
     * Builds the frame, its components and the listeners, then applies the texts. The translation
     * step runs outside the try, so a failure there reaches the constructor's caller.
     */
    private void initialize() {
        try {
            setName("TelaImportacaoExportacao");
            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setSize(600, 462);
            setContentPane(getCSIFrameContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        inicializaInternacionalizacao();
    }

    /**
     * Opens the window with null client parameters and exits the JVM when the window is closing;
     * any exception from the constructor is printed.
     */
    public static void main(java.lang.String[] args) {
        try {
            TelaResultadoImportacaoExportacao aTelaResultadoImportacaoExportacao;
            aTelaResultadoImportacaoExportacao = new TelaResultadoImportacaoExportacao(null,
                    null);
            aTelaResultadoImportacaoExportacao
                    .addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            System.exit(0);
                        }
                    });
            aTelaResultadoImportacaoExportacao.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of "
                            + "com.fensaro.services.gui.basicComponents.CSIFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * The constructors do not show the window; this is the call that makes it visible.
     */
    public void play() {
        this.setVisible(true);

    }

    /**
     * The print button is enabled only while a row is selected: it calls desabilita when
     * getSelectedRow returns -1 and habilita otherwise.
     */
    public void scrollPaneTable_KeyEvents() {
        if (getScrollPaneTable().getSelectedRow() == -1)
            getbutton_Ok().desabilita();
        else
            getbutton_Ok().habilita();
    }

    public void scrollPaneTable_MouseEvents() {
        if (getScrollPaneTable().getSelectedRow() == -1)
            getbutton_Ok().desabilita();
        else
            getbutton_Ok().habilita();

    }

    /**
     * Appends the icon name to the given image folder, so the folder must end with its separator.
     * If the result is not a valid URL, the same string is loaded as a file path instead.
     */
    public void setCaminhoFiguras(String caminho) {
        CSIDebug.println("\nTelaConsultaPedido : setCaminhoFiguras(String caminho)--->" + caminho + NOME_ICONE_ACESSO);
        try {
            URL urlAcesso = new URL(caminho + NOME_ICONE_ACESSO);
            this.getCSIButton().setIcon(new ImageIcon(urlAcesso));
        } catch (MalformedURLException e) {
            this.getCSIButton().setIcon(new ImageIcon(caminho + NOME_ICONE_ACESSO));
        }
    }

    /**
     * Pressing Enter in the date field reloads the table for the typed date.
     */
    public void textData_ActionPerformed(java.awt.event.ActionEvent evento) {
       this.carregaTabela();
    }
}
