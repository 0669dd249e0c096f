/*
 * Shows a window where the user picks a date, loads from the server the import files for that date
 * into a table, ticks rows and imports them. The five-argument constructor builds the lazily
 * created components, creates the table model and translates the texts; carregaTabela fills the
 * model with one row per server line. The OK button calls importaArquivos, which starts run on one
 * thread and a progress-bar animation on another, and the two threads coordinate through the
 * inicioProcessamento and terminouProcessamento flags. For each ticked row, run checks reimport,
 * availability and sequence order, calls executaEntrada, then reports each result and reloads the
 * table.
 */
package com.fensaro.components.gui.telaImportacao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroImportExportGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.CheckCellRenderer;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Classe com o intuito de implementar a interface grafica de uma tela de
 * selecao de layout (importacao) de arquivos.
 */
public class TelaImportacao extends CSIFrame implements Runnable {
    /**
     * Pairs an occurrence text with its error text; both fields start as empty strings and the
     * constructor overwrites both.
     */
    class ObjetoTupla {
        public String ocorrencia = "";

        public String erro = "";

        ObjetoTupla(String pOcorrencia, String pErro) {
            ocorrencia = pOcorrencia;
            erro = pErro;
        }
    }


    /**
     * Classe para receber um dado da classe InterfaceLine para rodar na tabela.
     */
    class ObjetoAux {
        /**
         * Keeps the whole server line, not only the displayed name, so podeImportar and run can
         * later read the sequence, availability and import flags from the ticked row.
         */
        public InterfaceLine obj;

        ObjetoAux(InterfaceLine objeto) {
            obj = objeto;
        }


        /**
         * The table shows this object through its toString, so the cell displays the string at
         * position 0 of the line (the file key). If that position is missing, the cell shows
         * "Erro".
         */
        public String toString() {
            String retorno = "Erro";

            try {
                retorno = ((DadoString) obj.getDado(0)).getValor();
            } catch (ExcecaoInvalidColumn e) {
                // Nao pode ocorrer
            }

            return retorno;
        }
    }


    /**
     * Constantes internacionalizadas na cache local.
     */
    private ColecaoConstante constantesInternacionalizadas = null;

    /** Entidade previamente conhecida do cliente. */
    public Locale locale = null;

    /** Indica se o processo de importacao terminou. */
    private boolean terminouProcessamento = false;

    /** Indica se a Thread foi ativada. */
    private boolean inicioProcessamento = false;

    /** Dialogo para indicar o processamento de uma copia */
    private DialogoComProgressBarDesacoplada dcpb = null;

    /** Objeto que implementa a comunicacao de servico */
    private IntCadastroImportExportGui clienteImportExport = null;

    /** Mensagens */
    private CSIMessageManager messagem = null;

    /** MOdelo para simular a grid da tabela de arquiovs */
    private DefaultTableModel modelo = null;

    /** Parametrização do sistema */
    private ParametrosCliente paramClient = null;


    // Constantes Necessarias
    private static final String BTN_SIM = "MSG_BT_04"; //$NON-NLS-1$

    /**
     * The confirmation dialogs in run always pass BTN_SIM as the first button and BTN_NAO as the
     * second, and run reads a returned option 0 as yes and 1 as no.
     */
    private static final String BTN_NAO = "MSG_BT_05"; //$NON-NLS-1$

    private static final String BTN_OK = "BTN_OK"; //$NON-NLS-1$

    private static final String BTN_CANCELAR = "BTN_CANCELAR"; //$NON-NLS-1$

    private static final String LABEL_TABELA = "TELAIMPORTACAO_LABEL_TABELA"; //$NON-NLS-1$

    private static final String LABEL_DATA = "TELAIMPORTACAO_LABEL_DATA"; //$NON-NLS-1$

    private static final String LABEL_FONTE = "TELAIMPORTACAO_LABEL_FONTE"; //$NON-NLS-1$

    private static final String ROTULO_COPIA = "TELAIMPORTACAO_ROTULO_COPIA"; //$NON-NLS-1$

    private static final String TABLE_HEADER_ARQUIVO = "TELAIMPORTACAO_TABLE_HEADER_ARQUIVO"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO_IMPORTACAO =
                "TELAIMPORTACAO_MENSAGEM_ERRO_IMPORTACAO"; //$NON-NLS-1$

    private static final String TABLE_HEADER_DISPONIBILIDADE =
                "TELAIMPORTACAO_TABLE_HEADER_DISPONIBILIDADE"; //$NON-NLS-1$

    private static final String TABLE_HEADER_STATUS = "TELAIMPORTACAO_TABLE_HEADER_STATUS"; //$NON-NLS-1$

    private static final String TABLE_HEADER_SEQUENCIAL =
                "TELAIMPORTACAO_TABLE_HEADER_SEQUENCIAL"; //$NON-NLS-1$

    private static final String TITULO_JANELA = "TELAIMPORTACAO_TITULO_JANELA"; //$NON-NLS-1$

    private static final String COMBO_DISQUETE = "TELAIMPORTACAO_COMBO_DISQUETE"; //$NON-NLS-1$

    private static final String COMBO_SERVIDOR = "TELAIMPORTACAO_COMBO_SERVIDOR"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS =
                "TELAIMPORTACAO_MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO_DAL = "TELAIMPORTACAO_MENSAGEM_ERRO_DAL"; //$NON-NLS-1$

    private static final String MENSAGEM_OBJETO_INEXISTENTE =
                "TELAIMPORTACAO_MENSAGEM_OBJETO_INEXISTENTE"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR =
                "TELAIMPORTACAO_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO_PARAMETROS_INVALIDOS =
                "TELAIMPORTACAO_MENSAGEM_ERRO_PARAMETROS_INVALIDOS"; //$NON-NLS-1$

    private static final String PODE_SER_IMPORTADO = "TELAIMPORTACAO_PODE_SER_IMPORTADO"; //$NON-NLS-1$

    private static final String TITULO_ERRO = "TELAIMPORTACAO_TITULO_ERRO"; //$NON-NLS-1$

    private static final String NAO_DISPONIVEL = "TELAIMPORTACAO_NAO_DISPONIVEL"; //$NON-NLS-1$

    private static final String DISPONIVEL = "TELAIMPORTACAO_DISPONIVEL"; //$NON-NLS-1$

    private static final String INDISPONIVEL = "TELAIMPORTACAO_INDISPONIVEL"; //$NON-NLS-1$

    private static final String IMPORTADO = "TELAIMPORTACAO_IMPORTADO"; //$NON-NLS-1$

    private static final String NAOIMPORTADO = "TELAIMPORTACAO_NAOIMPORTADO"; //$NON-NLS-1$

    private static final String TITILO_COPIA = "TELAIMPORTACAO_TITILO_COPIA"; //$NON-NLS-1$

    private static final String COMBO_HOJE = "LA_CHECK_ATU_DIA_SEG"; //$NON-NLS-1$

    private static final String MENSAGEM_ARQUIVOS_IMPORTADOS =
                "TELAIMPORTACAO_MENSAGEM_ARQUIVOS_IMPORTADOS"; //$NON-NLS-1$

    private static final String MENSAGEM_ARQUIVOS_NAO_IMPORTADOS =
                "TELAIMPORTACAO_MENSAGEM_ARQUIVO_NAO_IMPORTADO"; //$NON-NLS-1$

    private static final String TITULO_MENSAGEM_ARQUIVOS_IMPORTADOS =
                "TELAIMPORTACAO_TITULO_MENSAGEM_ARQUIVOS_IMPORTADOS"; //$NON-NLS-1$

    private static final String MENSAGEM_ERRO =
                "TELAIMPORTACAO_TITULO_MENSAGEM_ERRO"; //$NON-NLS-1$

    private static final String REIMPORTACAO = "TELAIMPORTACAO_REIMPORTACAO"; //$NON-NLS-1$

    private static final String CONTINUAR = "TELAIMPORTACAO_CONTINUAR"; //$NON-NLS-1$

    /**
     * These four indexes are positions inside each InterfaceLine returned by buscaMovHostEntrada,
     * not table column indexes; in the table, column 0 is the checkbox and column 1 holds the
     * ObjetoAux wrapping the line.
     */
    private static final int NOMEARQUIVO = 0;

    private static final int SEQUENCIAL = 1;

    private static final int DISPONIBILIDADE = 2;

    private static final int IMPORTACAO = 3;

    private static final int POSICAO_INDICADOR_DE_ERRO = 0;

    private static final int POSICAO_MENSAGEM_ERRO = 1;

    private static final int POSICAO_DETALHES_ERRO = 2;

    /**
     * Appended directly to the image path in setCaminhoFiguras, so that path needs its trailing
     * separator.
     */
    private static final String NOME_ICONE_ACESSO = "localizar.gif"; //$NON-NLS-1$

    private javax.swing.JPanel ivjCSIFrameContentPane = null;

    /**
     * One listener instance is registered on all four event sources in initConnections and tells
     * them apart by comparing e.getSource() with each lazy getter.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private CSILabel ivjlabelBase = null;

    private CSITable ivjScrollPaneTable = null;

    private JScrollPane ivjtabela = null;

    private CSIButton ivjbutton_cancela = null;

    private CSIButton ivjbutton_Ok = null;

    private CSIPanel ivjpainel = null;

    private com.fensaro.services.gui.dataInput.CSICheckBox ivjcbHoje = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlabelData = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjtextData = null;

    private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelData =
                null;

    private CSIFrameStatusBar ivjCSIFrameStatusBar = null;

    private CSIButton ivjCSIButton = null;

    /**
     * Used as the input mask of the date field in inicializaInternacionalizacao, so it has to be
     * assigned before inicializaGraficos runs, as the five-argument constructor does.
     */
    public String padraoData = null;

    private Thread thread = null;

    /**
     * Each comparison calls the lazy getter, which returns the already-built component, so
     * identity checks match the instances registered in initConnections. Events from any other
     * source are ignored.
     */
    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaImportacao.this.getbutton_cancela())
                connEtoC2();
            if (e.getSource() == TelaImportacao.this.getbutton_Ok())
                connEtoC1();

            if (e.getSource() == TelaImportacao.this.getCSIButton())
                connEtoC3();
            if (e.getSource() == TelaImportacao.this.gettextData())
                connEtoC4(e);
        }
    }

    /**
     * Construtor default.
     */
    public TelaImportacao() {
        // Builds only the layout and the listeners; paramClient, modelo and clienteImportExport
        // stay null, and the loading, translation and import methods all read those fields.
        super();
        initialize();
    }


    /**
     * Permite inserir uma coluna na tabela.
     * @param coluna
     *            java.lang.String
     */
    private void addColuna(String coluna) {
        // Columns appear in the order of the calls, so the sequence of addColuna calls in
        // inicializaInternacionalizacao fixes the header order after the initial blank checkbox
        // column.
        modelo.addColumn(coluna);
    }


    /**
     * Permite acrescentar uma linha na tabela, com o nome do arquivo, o
     * sequencial, a disponibilidade e a informacao se ja foi importado.
     * 
     * @param base
     *            linha com os dados do layout do arquivo
     * @param check
     *            nao utilizado
     */
    private void addLinha(InterfaceLine base, boolean check) {
        // Builds one five-cell row in model order: checkbox state, ObjetoAux (file name),
        // sequence, translated availability and translated import status.
        Vector vetor = new Vector();

        String disp = "";

        String interDisp = null;

        String seq = null;

        String importado = "";

        boolean disponivel = false;

        boolean bImportado = false;

        try {
            // If any of these positions is missing, ExcecaoInvalidColumn is swallowed and
            // disponivel stays false, so the row is shown as unavailable with blank sequence and
            // status.
            disponivel = ((DadoBoolean) base.getDado(DISPONIBILIDADE)).getValor();
            bImportado = ((DadoBoolean) base.getDado(IMPORTACAO)).getValor();
            seq = ((DadoString) base.getDado(SEQUENCIAL)).getValor();

            // disp holds a message key rather than text; it is translated once below through
            // paramClient.getMsg with the session id.
            if (disponivel)
                disp = DISPONIVEL;
            else
                disp = INDISPONIVEL;

            if (bImportado)
                importado = paramClient.getMsg(IMPORTADO,paramClient.getIdSessao());
            else
                importado = paramClient.getMsg(NAOIMPORTADO,paramClient.getIdSessao());
        } catch (ExcecaoInvalidColumn e) {
        }


        interDisp = paramClient.getMsg(disp,paramClient.getIdSessao());

        // Every new row starts unticked. Column 0 must hold a Boolean because
        // getElementosSelecionados casts it to Boolean and the checkbox renderer and editor are
        // set on that column.
        vetor.add(new Boolean(false));
        vetor.add(new ObjetoAux(base));

        // For an unavailable file, the sequence cell is left blank and the status is cleared,
        // whatever flags the server sent.
        if (!disponivel) {
            vetor.add("");
            importado = ""; // Indisponivel nao pode ser mostrado como importado
        } else
            vetor.add(seq);

        vetor.add(interDisp);
        vetor.add(importado);
        modelo.addRow(vetor);

        // Prints the class and toString of the first cell of the row just added, which is the
        // Boolean checkbox value.
        System.out.println("$#######################################$");
        System.out.println("GetClass() - <>" +
                    modelo.getValueAt(modelo.getRowCount() - 1, 0).getClass() +
                    "<>");
        System.out
                    .println("ToString() - <>" +
                                modelo.getValueAt(modelo.getRowCount() - 1, 0)
                                            .toString() + "<>");
        System.out.println("$#######################################$");
    }


    /**
     * Metodo que trata o evento action do objeto button_cancela. Por padrao
     * este metodo fecha o dialogo.
     */
    public void button_cancela_ActionEvents() {
        // Closes the window the same way the title-bar close does, since initialize sets
        // DISPOSE_ON_CLOSE.
        this.dispose();
    }


    /**
     * Metodo que trata o evento action do objeto button_Ok.
     */
    public void button_Ok_ActionEvents1() {
        importaArquivos();
    }


    /**
     * Carrega os layouts do servidor referentes a data atual informada.
     */
    private void carregaTabela() {
        // Shows the wait cursor during the server call. Both exits, the early return on a missing
        // date and the normal end, put the default cursor back.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        boolean erro = false;

        String mens = null;

        String trace = "";

        ExcecaoP2k ex = null;

        try {
            // Carrega os layots
            Data data;

            try {
                // The date typed in the field drives the query; when no date was typed, the
                // exception's message text is used as a message key for the error dialog and
                // nothing is loaded.
                data = gettextData().getDataEditada();
            } catch (ExcecaoDataNaoDigitada e) {
                mens = e.getMessage();
                getMsg().mostraMensagemErro(
                            paramClient.getMsg(TITULO_ERRO,paramClient.getIdSessao()),
                            paramClient.getMsg(mens,paramClient.getIdSessao()), e,paramClient);
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }


            // The server returns one line per file for the date, locale and session. The table is
            // cleared only after this call succeeds, so a communication error leaves the previous
            // rows in place.
            ResultQuery resultado =
                        clienteImportExport.buscaMovHostEntrada(data, locale,paramClient.getIdSessao());

            int numArquivos = resultado.getQtdeLines();

            InterfaceLine linha = null;

            // Limpa item anterior
            getScrollPaneTable().limpa();

            // Each line is either a file layout that becomes a table row or an error line that
            // only produces a dialog, so the table can end up with fewer rows than numArquivos.
            for (int f = 0; f < numArquivos; f++) {
                // Cada linha corresponde a um layout de arquivos
                try {
                    linha = resultado.getLine(f);
                }
                // Estes casos sao de indexacao de vetor, impossivel ocorrer
                catch (ExcecaoInvalidLine e) {
                }

                try {
                    // diferenciando o caso de uma linha de erro
                    Dado dadoIndErro = linha.getDado(0);

                    // An error line has the marker string at position 0, the message code at
                    // position 1 and the detail at position 2. The code is translated for the
                    // dialog text and also wrapped, with the detail, in an ExcecaoDadoInvalido
                    // passed to the dialog.
                    if (( dadoIndErro instanceof DadoString )
                                &&
                                ( ((DadoString) dadoIndErro).getValor().equals("ERRO_BALANCELINE") ))
                    {
                        String codErroBl = 
                                    ((DadoString) linha.getDado(1)).getValor();
                        
                        CSIDebug
                        .println("TelaImportacao::carregaTabela - Codigo da mensagem de erro = "+codErroBl);
                        String detErroBl = ((DadoString) linha.getDado(2)).getValor();
                        paramClient.getMsg("MSG_BT_01",paramClient.getIdSessao());
                        
                        //tratando conversao
                        ExcecaoDadoInvalido e1 = new ExcecaoDadoInvalido(codErroBl,detErroBl,"");
                        
                        getMsg().mostraMensagemErro(
                                    paramClient.getMsg(TITULO_ERRO,paramClient.getIdSessao()),
                                    paramClient.getMsg(codErroBl, paramClient.getIdSessao()),
                                    e1,paramClient);
                    } else {                // A linha for realmente de layot
                        // ClassCastException is caught below, so a line whose position 0 or later
                        // fields have unexpected types is skipped without a row or a dialog.
                        this.addLinha(linha, true);
                    }
                }
                catch (ExcecaoInvalidColumn e) {
                }

                catch( ClassCastException e ){
                	//nada fazer
                }

            }
        } catch (ExcecaoComunicacaoComServidor e) {
            // A communication exception that wraps ExcecaoObjetoInexistente gets the not-found
            // message; any other wrapped cause gets the generic communication message.
            // ExcecaoErroCAD maps to the DAL message.
            if (e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente) {
                e.getExcecaoOriginal().printStackTrace();
                mens = MENSAGEM_OBJETO_INEXISTENTE;
                ex = e;
                trace = e.getExcecaoOriginal().toString();
            } else {
                e.printStackTrace();
                mens = MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR;
                ex = e;
                trace = e.toString();
            }

            erro = true;
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            mens = MENSAGEM_ERRO_DAL;
            ex = e;
            trace = e.toString();
            erro = true;
        }

        // At most one error dialog is shown for the whole load, after the try block, using the
        // message key chosen by the catch that ran.
        if (erro) {
            getMsg().mostraMensagemErro(
                        paramClient.getMsg(TITULO_ERRO,paramClient.getIdSessao()),
                        paramClient.getMsg(mens,paramClient.getIdSessao()), ex,paramClient);
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    /**
     * Callback method.
     */
    private void connEtoC1() {
        // Each connEtoC method routes a button or field action to its handler and sends any
        // Throwable to handleException, so no exception escapes to the event dispatch thread.
        try {
            this.button_Ok_ActionEvents1();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Callback method.
     */
    private void connEtoC2() {
        try {
            this.button_cancela_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Callback method.
     */
    private void connEtoC3() {
        try {
            this.cSIButton_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Callback method.
     */
    private void connEtoC4(ActionEvent e) {
        try {
            this.textData_ActionPerformed(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Metodo que trata o evento action do objeto CSIButton. Recarrega a
     * tabela de layouts.
     */
    public void cSIButton_ActionEvents() {
        // The search-icon button only reloads the table for the date currently typed.
        carregaTabela();
    }


    /**
     * Return the button_cancela property value.
     * 
     * @return CSIButton
     */
    private CSIButton getbutton_cancela() {
        // Built on first call and reused afterward. The 75x23 preferred, minimum and maximum sizes
        // keep the OK and Cancel buttons the same fixed size in the grid.
        if (ivjbutton_cancela == null) {
            try {
                ivjbutton_cancela = new CSIButton();
                ivjbutton_cancela.setName("button_cancela");
                ivjbutton_cancela.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjbutton_cancela.setMnemonic('c');
                ivjbutton_cancela.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjbutton_cancela.setMinimumSize(new java.awt.Dimension(75, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjbutton_cancela;
    }


    /**
     * Return the button_Ok property value.
     * 
     * @return CSIButton
     */
    private CSIButton getbutton_Ok() {
        if (ivjbutton_Ok == null) {
            try {
                ivjbutton_Ok = new CSIButton();
                ivjbutton_Ok.setName("button_Ok");
                ivjbutton_Ok.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjbutton_Ok.setMnemonic('o');
                ivjbutton_Ok.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjbutton_Ok.setMinimumSize(new java.awt.Dimension(75, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjbutton_Ok;
    }


    /**
     * Return the cbHoje property value.
     * 
     * @return com.fensaro.services.gui.dataInput.CSICheckBox
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getcbHoje() {
        // Starts ticked; run passes isSelected() of this checkbox straight to executaEntrada as
        // its boolean argument for every imported file.
        if (ivjcbHoje == null) {
            try {
                ivjcbHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjcbHoje.setName("cbHoje");
                ivjcbHoje.setMnemonic('h');
                ivjcbHoje.setText("hoje");
                ivjcbHoje.setMaximumSize(new java.awt.Dimension(200, 19));
                ivjcbHoje.setForeground(new java.awt.Color(0, 0, 0));
                ivjcbHoje.setVisible(true);
                ivjcbHoje.setSelected(true);
                ivjcbHoje.setMinimumSize(new java.awt.Dimension(70, 19));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjcbHoje;
    }


    /**
     * Retorna um vetor de textos (constantes) as quais serao internacionalizadas
     * para o usuario.
     * 
     * @return java.lang.String[]
     */
    private String[] getConstantesEspecificas() {
        // These keys are fetched from the server in one getMsgs call the first time
        // getMensagemInternacionalizada runs. Keys outside this list are looked up one by one
        // later and then added to the cache.
        String[] conjunto =
                    { BTN_SIM, BTN_NAO, BTN_OK, BTN_CANCELAR, LABEL_TABELA,
                                LABEL_DATA, LABEL_FONTE, ROTULO_COPIA,
                                TABLE_HEADER_ARQUIVO,
                                TABLE_HEADER_DISPONIBILIDADE,
                                TABLE_HEADER_STATUS, TABLE_HEADER_SEQUENCIAL,
                                TITULO_JANELA, COMBO_DISQUETE, COMBO_SERVIDOR,
                                MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS,
                                MENSAGEM_ERRO_DAL,
                                MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR,
                                MENSAGEM_ERRO_PARAMETROS_INVALIDOS,
                                PODE_SER_IMPORTADO, TITULO_ERRO,
                                NAO_DISPONIVEL, DISPONIVEL, INDISPONIVEL,
                                IMPORTADO, NAOIMPORTADO, TITILO_COPIA,
                                COMBO_HOJE, MENSAGEM_ARQUIVOS_IMPORTADOS,
                                MENSAGEM_ARQUIVOS_NAO_IMPORTADOS,
                                TITULO_MENSAGEM_ARQUIVOS_IMPORTADOS, MENSAGEM_ERRO,
                                REIMPORTACAO, CONTINUAR,
                                MENSAGEM_ERRO_IMPORTACAO };

        return conjunto;
    }


    /**
     * Return the CSIButton property value.
     * 
     * @return CSIButton
     */
    private CSIButton getCSIButton() {
        // An icon-only 30x30 button; its icon is set by setCaminhoFiguras, and its text stays
        // empty.
        if (ivjCSIButton == null) {
            try {
                ivjCSIButton = new CSIButton();
                ivjCSIButton.setName("CSIButton");
                ivjCSIButton.setPreferredSize(new java.awt.Dimension(30, 30));
                ivjCSIButton.setText("");
                ivjCSIButton.setMaximumSize(new java.awt.Dimension(30, 30));
                ivjCSIButton.setMinimumSize(new java.awt.Dimension(30, 30));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIButton;
    }


    /**
     * Return the CSIFrameContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getCSIFrameContentPane() {
        // Lays out a five-column grid: row 0 has the date panel and refresh button, row 1 the
        // label and today checkbox, row 2 the table, row 3 the buttons and row 4 the status bar.
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslabelBase =
                            new java.awt.GridBagConstraints();
                constraintslabelBase.gridx = 0;
                constraintslabelBase.gridy = 1;
                constraintslabelBase.anchor = java.awt.GridBagConstraints.WEST;
                constraintslabelBase.insets = new java.awt.Insets(12, 12, 0, 0);
                // The recursive getCSIFrameContentPane() call returns the field just assigned
                // above, so it does not rebuild the pane; moving the assignment below these calls
                // would recurse without end.
                getCSIFrameContentPane().add(getlabelBase(), constraintslabelBase);

                java.awt.GridBagConstraints constraintspainelData =
                            new java.awt.GridBagConstraints();
                constraintspainelData.gridx = 0;
                constraintspainelData.gridy = 0;
                constraintspainelData.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelData.insets = new java.awt.Insets(18, 12, 0, 0);
                getCSIFrameContentPane().add(getpainelData(), constraintspainelData);

                java.awt.GridBagConstraints constraintsCSIButton =
                            new java.awt.GridBagConstraints();
                constraintsCSIButton.gridx = 4;
                constraintsCSIButton.gridy = 0;
                constraintsCSIButton.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsCSIButton.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getCSIButton(), constraintsCSIButton);

                java.awt.GridBagConstraints constraintscbHoje =
                            new java.awt.GridBagConstraints();
                constraintscbHoje.gridx = 4;
                constraintscbHoje.gridy = 1;
                constraintscbHoje.anchor = java.awt.GridBagConstraints.EAST;
                constraintscbHoje.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getcbHoje(), constraintscbHoje);

                java.awt.GridBagConstraints constraintsbutton_Ok =
                            new java.awt.GridBagConstraints();
                // OK and the empty panel painel share column 3 of row 3. The weightx of 1.0 on OK
                // takes the spare width, pushing OK and Cancel to the right edge.
                constraintsbutton_Ok.gridx = 3;
                constraintsbutton_Ok.gridy = 3;
                constraintsbutton_Ok.anchor =
                            java.awt.GridBagConstraints.EAST;
                constraintsbutton_Ok.weightx = 1.0;
                constraintsbutton_Ok.insets = new java.awt.Insets(12, 0, 12, 6);
                getCSIFrameContentPane().add(getbutton_Ok(), constraintsbutton_Ok);

                java.awt.GridBagConstraints constraintsbutton_cancela =
                            new java.awt.GridBagConstraints();
                constraintsbutton_cancela.gridx = 4;
                constraintsbutton_cancela.gridy = 3;
                constraintsbutton_cancela.anchor =
                            java.awt.GridBagConstraints.EAST;
                constraintsbutton_cancela.insets =
                            new java.awt.Insets(12, 0, 12, 12);
                getCSIFrameContentPane().add(getbutton_cancela(),
                            constraintsbutton_cancela);

                java.awt.GridBagConstraints constraintsCSIFrameStatusBar =
                            new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar.gridx = 0;
                constraintsCSIFrameStatusBar.gridy = 4;
                constraintsCSIFrameStatusBar.gridwidth = 5;
                constraintsCSIFrameStatusBar.fill =
                            java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSIFrameStatusBar.anchor =
                            java.awt.GridBagConstraints.SOUTH;
                constraintsCSIFrameStatusBar.weightx = 1.0;
                getCSIFrameContentPane().add(getCSIFrameStatusBar(),
                            constraintsCSIFrameStatusBar);

                // Only the table has weighty, so when the window is resized all extra height goes
                // to the table, and it spans the full five columns.
                java.awt.GridBagConstraints constraintstabela =
                            new java.awt.GridBagConstraints();
                constraintstabela.gridx = 0;
                constraintstabela.gridy = 2;
                constraintstabela.gridwidth = 5;
                constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
                constraintstabela.weightx = 1.0;
                constraintstabela.weighty = 1.0;
                constraintstabela.insets = new java.awt.Insets(6, 12, 4, 12);
                getCSIFrameContentPane().add(gettabela(), constraintstabela);

                java.awt.GridBagConstraints constraintspainel =
                            new java.awt.GridBagConstraints();
                constraintspainel.gridx = 3;
                constraintspainel.gridy = 3;
                constraintspainel.anchor = java.awt.GridBagConstraints.EAST;
                constraintspainel.insets = new java.awt.Insets(12, 0, 12, 12);
                getCSIFrameContentPane().add(getpainel(), constraintspainel);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIFrameContentPane;
    }


    /**
     * Return the CSIFrameStatusBar property value.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
     */
    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar() {
        // The status bar spans the five grid columns in row 4, below the buttons.
        if (ivjCSIFrameStatusBar == null) {
            try {
                ivjCSIFrameStatusBar =
                            new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
                ivjCSIFrameStatusBar.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCSIFrameStatusBar;
    }


    /**
     * Informa quais itens da tabela estao selecionados.
     * 
     * @return java.util.Vector
     */
    private Vector getElementosSelecionados() {
        // Returns the ObjetoAux from column 1 of each row whose checkbox in column 0 is true, in
        // table order; run relies on that order to index its result array.
        Vector vetor = new Vector();

        for (int f = 0; f < modelo.getRowCount(); f++) {
            if (((Boolean) modelo.getValueAt(f, 0)).booleanValue()) {
                vetor.add(modelo.getValueAt(f, 1));
            }
        }

        return vetor;
    }


    /**
     * Recupera uma imagem a partir do seu endereco.
     * 
     * @param nomeUrl
     *            endereco da imagem
     * @return javax.swing.ImageIcon
     */
    private ImageIcon getImageIcon(String nomeUrl) {
        ImageIcon ic = null;

        // Loads the image through CSIImage and wraps it for Swing; no cache is kept, so each call
        // builds a new icon.
        ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());

        return ic;
    }


    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlabelBase() {
        // The "labelBase" text is only a placeholder until inicializaInternacionalizacao replaces
        // it with the LABEL_TABELA translation.
        if (ivjlabelBase == null) {
            try {
                ivjlabelBase = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlabelBase.setName("labelBase");
                ivjlabelBase.setText("labelBase");
                ivjlabelBase.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjlabelBase;
    }


    /**
     * Return the labelData property value.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlabelData() {
        if (ivjlabelData == null) {
            try {
                ivjlabelData =
                            new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlabelData.setName("labelData");
                ivjlabelData.setText("labelData");
                ivjlabelData
                            .setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjlabelData;
    }


    /**
     * Busca uma mensagem da cache de internacionalizacao e se nao encontrar
     * procura localmente.
     * 
     * @param cod
     *            codigo da mensagem
     * @return java.lang.String
     */
    private String getMensagemInternacionalizada(String cod) {
        // Se nao possuir a lista, pegar o cliente
        if (constantesInternacionalizadas == null) {
            // Filled on the first lookup with the whole getConstantesEspecificas list in a single
            // server call, so later lookups of those keys need no round trip.
            constantesInternacionalizadas =
                        paramClient.getMsgs(
                                    getConstantesEspecificas(), paramClient.getIdSessao());
        }

        try {
            // A key in the cache returns at once. A missing key raises ExcecaoObjetoInexistente,
            // which switches to the single-key lookup below.
            return constantesInternacionalizadas.busca(cod);
        } catch (ExcecaoObjetoInexistente e) {
            // Resolve na mensagem local
            String inter = paramClient.getMsg(cod,paramClient.getIdSessao());

            try {
                // impede uma nova busca no servidor
                constantesInternacionalizadas.inclui(new Constante(cod, inter));
            } catch (ExcecaoObjetoJaExistente e1) {
                // casos excepcionais
            } catch (ExcecaoStringInvalido e1) {
                // casos excepcionais
            }

            return inter;
        }
    }


    /**
     * Retorna o gerenciador de mensagens, criando-o na primeira chamada.
     */
    private CSIMessageManager getMsg() {
        // Created on first use with this frame as owner and the image URL from paramClient. If
        // construction throws ExcecaoDadoInvalido, the trace is printed and null is returned, and
        // the next call tries again.
        if (messagem == null) {
            try {
                messagem = new CSIMessageManager(this, paramClient.getUrlImagens());
            } catch (ExcecaoDadoInvalido e) {
                e.printStackTrace();
            }
        }

        return messagem;
    }


    /**
     * Retorna o padrao atual de data do sistema.
     * 
     * @return String
     */
    private String getPadraoData() {
        // Returns the mask text given to the constructor; it is read once, when the date field's
        // mask is set.
        return padraoData;
    }


    /**
     * Return the panel property value.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainel() {
        // Holds no children; it only occupies grid cell (3,3) next to the OK button.
        if (ivjpainel == null) {
            try {
                ivjpainel = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainel.setName("painel");
                ivjpainel.setLayout(new java.awt.GridBagLayout());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjpainel;
    }


    /**
     * Return the painelData property value.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainelData() {
        // Places the date label and the date field side by side; the field's weightx lets it take
        // the panel's spare width.
        if (ivjpainelData == null) {
            try {
                ivjpainelData =
                            new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelData.setName("painelData");
                ivjpainelData.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslabelData =
                            new java.awt.GridBagConstraints();
                constraintslabelData.gridx = 0;
                constraintslabelData.gridy = 0;
                constraintslabelData.anchor = java.awt.GridBagConstraints.WEST;
                getpainelData().add(getlabelData(), constraintslabelData);

                java.awt.GridBagConstraints constraintstextData =
                            new java.awt.GridBagConstraints();
                constraintstextData.gridx = 1;
                constraintstextData.gridy = 0;
                constraintstextData.anchor = java.awt.GridBagConstraints.WEST;
                constraintstextData.weightx = 1.0;
                constraintstextData.insets = new java.awt.Insets(0, 6, 0, 0);
                getpainelData().add(gettextData(), constraintstextData);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjpainelData;
    }


    /**
     * Return the ScrollPaneTable property value.
     * 
     * @return com.fensaro.services.gui.browser.CSITable
     */
    private CSITable getScrollPaneTable() {
        // The scroll pane's column header is set to this table's header here. Calling gettabela()
        // is safe because gettabela assigns its field before it asks for this table.
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable =
                            new com.fensaro.services.gui.browser.CSITable();
                ivjScrollPaneTable.setName("ScrollPaneTable");

                // Installs the header explicitly, since the table is set into the viewport from
                // gettabela while the two getters call each other.
                gettabela().setColumnHeaderView(
                            ivjScrollPaneTable.getTableHeader());

                gettabela().getViewport().setBackingStoreEnabled(true);

                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
                ivjScrollPaneTable.setRequestFocusEnabled(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjScrollPaneTable;
    }


    /**
     * Return the tabela property value.
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane gettabela() {
        // Both scroll bars are always shown. ivjtabela is assigned before getScrollPaneTable() is
        // called, so the nested gettabela() call inside getScrollPaneTable returns this pane
        // instead of building a second one.
        if (ivjtabela == null) {
            try {
                ivjtabela = new JScrollPane();
                ivjtabela.setName("tabela");
                ivjtabela.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                ivjtabela.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                ivjtabela.setRequestFocusEnabled(true);
                gettabela().setViewportView(getScrollPaneTable());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjtabela;
    }


    /**
     * Informa se o processo de importacao terminou.
     * 
     * @return boolean
     */
    public synchronized boolean getTerminouProcessamento() {
        // Synchronized accessor for the end flag. run and the progress thread in importaArquivos
        // read and write the field directly rather than through these accessors.
        return this.terminouProcessamento;
    }


    /**
     * Return the textData property value.
     * 
     * @return com.fensaro.services.gui.dataInput.CSIDate
     */
    private com.fensaro.services.gui.dataInput.CSIDate gettextData() {
        // Its ActionEvent, fired when the date is confirmed, reloads the table through connEtoC4.
        if (ivjtextData == null) {
            try {
                ivjtextData = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjtextData.setName("textData");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjtextData;
    }


    /**
     * Lida com excecoes.
     * 
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(Throwable exception) {
    }


    /**
     * Importa todos os arquivos selecionados contando que estes tem layout,
     * assumindo que estando marcadas ja sejam.
     */
    private void importaArquivos() {
        // Reset before each import so the progress thread waits until run actually starts a copy.
        this.inicioProcessamento = false;
        CSIDebug.println("Importa Arquivo Inicio");

        // Cria o visualizador do processo demorado da copia de arquivos.
        try {
            // The progress dialog is created only once per window and kept hidden until the
            // progress thread shows it. If creation fails, dcpb stays null, and run and the
            // progress thread dereference it.
            if (dcpb == null) {
                dcpb =
                            new DialogoComProgressBarDesacoplada(
                                        this, paramClient.getMsg(TITILO_COPIA,paramClient.getIdSessao()), false,paramClient);
                dcpb.setVisible(false);
            }
        } catch (ExcecaoDadoInvalido e) {
            e.printStackTrace();
        }

        // Cleared before either thread starts so that a value left by an earlier import cannot end
        // the new progress loop at once.
        this.terminouProcessamento = false;

        // Inicia a importacao
        Thread thread = new Thread(this);
        // Starts run, the import itself, on its own thread so the window keeps responding while
        // the server copies files.
        thread.start();

        // Bota a progress a funcionar
        thread = new Thread(new Runnable() {
            // Animates the progress bar from the second thread; it reads the two flags that run
            // sets, which is the only link between the two threads.
            public void run() {
                CSIDebug.println("@@@ TelaImportacao.importaArquivos " +
                            "-> Thread -> inicioProcessamento => " +
                            inicioProcessamento);

                // Polls every 100 ms until run sets inicioProcessamento, which run sets when it
                // starts an import or when nothing was ticked.
                while (!inicioProcessamento) {
                    try {

                        Thread currentThread = Thread.currentThread();
                        currentThread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }

                CSIDebug.println("@@@ TelaImportacao.importaArquivos " +
                            "-> Thread -> inicioProcessamento => " +
                            inicioProcessamento);

                // The bar range is 0 to 10, and the loop below steps 0 through 9 at 100 ms each,
                // so one sweep takes about one second and then starts over.
                dcpb.setVisible(true);
                dcpb.setMaximo(10);
                dcpb.setMinimo(0);

                CSIDebug.println("@@@ TelaImportacao.importaArquivos " +
                            "-> Thread -> terminouProcessamento => " +
                            terminouProcessamento);


                // The inner condition also checks the flag, so the animation stops within about
                // 100 ms of run finishing instead of completing the sweep.
                while (!terminouProcessamento) {

                    for (int i = 0;
                                i < 10 && !terminouProcessamento;
                                i++) {
                        dcpb.setPosicao(i);

                        try {

                            Thread currentThread = Thread.currentThread();
                            currentThread.sleep(100);
                        } catch (InterruptedException e) {
                            CSIDebug
                                        .println("@@@ TelaImportacao.importaArquivos " +
                                                    "-> Thread -> Thread interrompida");
                        }
                    }
                }

                // Disposes the dialog when the flag is seen; run also calls dispose on the same
                // dialog before setting the flag.
                dcpb.dispose();

                CSIDebug.println("@@@ TelaImportacao.importaArquivos " +
                            "-> Thread -> terminouProcessamento => " +
                            terminouProcessamento);
            }
        });
        thread.start();

        CSIDebug.println("Importa Arquivo Fim");
    }


    /**
     * Inicializa os componentes graficos, a internacionalizacao e as colunas
     * da tabela.
     */
    private void inicializaGraficos() {
        // Needs paramClient, modelo and padraoData already set, because it translates texts, adds
        // the model columns and then builds one TableColumn per model column.
        TableCellRenderer renderer = null;

        int larguraColuna = 2;

        DefaultComboBoxModel cboModelo = new DefaultComboBoxModel();

        // Resolve a internacionalizacao
        inicializaInternacionalizacao();
        // The search button icon path is the client's image URL plus the icon file name.
        setCaminhoFiguras(paramClient.getUrlImagens());

        // Tipos de layout de entrada
        ColecaoConstante constantes =
                    paramClient.getTiposConstante(
                                14,paramClient.getIdSessao());

        Enumeration elementos = constantes.elementos();

        Constante cons = null;

        while (elementos.hasMoreElements()) {
            cons = (Constante) elementos.nextElement();
        }

        // Iniciar a tabela

        EditableBehaviorTable behavior = new EditableBehaviorTable();

        // Automatic column creation is turned off, so only the TableColumn objects built in the
        // loop below are shown, each with the renderer, editor and width chosen here.
        getScrollPaneTable().setAutoCreateColumnsFromModel(false);
        getScrollPaneTable().setModel(modelo);
        getScrollPaneTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getScrollPaneTable().setBehavior(behavior);

        // Column 0 gets a checkbox renderer and a checkbox editor; every other column gets a
        // left-aligned text renderer and no editor, so only the tick box can be edited.
        for (int f = 0; f < modelo.getColumnCount(); f++) {
            // Setando o renderer
            if (f == 0) {
                renderer = new CheckCellRenderer();
            } else {
                DefaultTableCellRenderer normalRenderer =
                            new DefaultTableCellRenderer();

                normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
                renderer = normalRenderer;
            }

            // Setando o editor
            TableCellEditor editor = null;


            if (f == 0) {
                CSICheckBox check = new CSICheckBox();
                check.setText("");
                check.setHorizontalAlignment(SwingConstants.CENTER);
                editor = new DefaultCellEditor(check);
            }

            // Largura da coluna ajustada ao tamanho do titulo
            if (f == 0) {
                // The checkbox column is fixed at 25 pixels. Any other column is as wide as its
                // header text plus 8; a header measuring 60 pixels gives a 68-pixel column.
                larguraColuna = 25;
            } else {
                larguraColuna =
                            getScrollPaneTable().getFontMetrics(
                                        getScrollPaneTable().getFont())
                                        .stringWidth(modelo.getColumnName(f)) +
                                        8;
            }


            TableColumn coluna =
                        new TableColumn(f, larguraColuna, renderer, editor);

            // Only column 1, the file name, gets no maximum width, so it is the one that can grow
            // when the table widens; the other columns are fixed at their computed width.
            if (f == 1) {
                coluna.setWidth(larguraColuna);
                coluna.setMinWidth(larguraColuna);
            } else {
                coluna.setWidth(larguraColuna);
                coluna.setMinWidth(larguraColuna);
                coluna.setMaxWidth(larguraColuna);
            }

            getScrollPaneTable().addColumn(coluna);
        }

        // Turning off real-time updates means the body columns are redrawn only when a header
        // column drag or resize ends.
        JTableHeader header = getScrollPaneTable().getTableHeader();

        // Economiza tempo de processamento, mas lento visualmente
        header.setUpdateTableInRealTime(false);

        // Fills the date field with the movement date given to the constructor; any failure is
        // printed and the field keeps its previous value.
        try {
            // Pega a data de movimento
            gettextData().setData(getDataMovimento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Aplica os textos internacionalizados aos componentes da tela.
     */
    private void inicializaInternacionalizacao() {
        // With a client, each text comes through the cache. The four addColuna calls follow the
        // blank column the constructor added, giving file, sequence, availability and status
        // headers.
        if (paramClient != null) {
            getbutton_cancela().setText(
                        getMensagemInternacionalizada(BTN_CANCELAR));
            getbutton_Ok().setText(getMensagemInternacionalizada(BTN_OK));
            getlabelBase().setText(getMensagemInternacionalizada(LABEL_TABELA));
            addColuna(getMensagemInternacionalizada(TABLE_HEADER_ARQUIVO));
            addColuna(getMensagemInternacionalizada(TABLE_HEADER_SEQUENCIAL));
            addColuna(getMensagemInternacionalizada(TABLE_HEADER_DISPONIBILIDADE));
            addColuna(getMensagemInternacionalizada(TABLE_HEADER_STATUS));
            setTitle(getMensagemInternacionalizada(TITULO_JANELA));
            getlabelData().setText(getMensagemInternacionalizada(LABEL_DATA));
            // The date mask comes from padraoData, so the date field accepts input in the format
            // the client's locale uses.
            gettextData().setMask(getPadraoData());
            getcbHoje().setText(getMensagemInternacionalizada(COMBO_HOJE));
        } else {
            // Without a client, fixed placeholder texts are set and only one extra column is
            // added, so the table has two columns instead of five.
            getbutton_cancela().setText("Erro:cancela");
            getbutton_Ok().setText("Erro:OK");
            getlabelBase().setText("Erro:Base");
            addColuna("Erro:base tabela");
            setTitle("Erro: liberacao de lotes");
        }
    }


    /**
     * Registra os tratadores de eventos dos componentes.
     * 
     * @exception java.lang.Exception
     *                The exception description.
     */
    private void initConnections() throws java.lang.Exception {
        // Called once from initialize. The date field's ActionEvent reloads the table in the same
        // way as the refresh button.
        getbutton_cancela().addActionListener(ivjEventHandler);
        getbutton_Ok().addActionListener(ivjEventHandler);
        getCSIButton().addActionListener(ivjEventHandler);
        gettextData().addActionListener(ivjEventHandler);
    }


    /**
     * Initialize a user interface application.
     */
    private void initialize() {
        try {
            // Sets the window name, close behavior and the 590x390 size, then installs the lazily
            // built content pane and registers the listeners.
            this.setName("TelaLiberacaoLotes");
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.setSize(590, 390);
            this.setContentPane(getCSIFrameContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

    }


    /**
     * Inicia a interface grafica do arquivo.
     */
    public void play() {
        // Inicia a tela
        setVisible(true);
    }


    /**
     * Verifica se ja foram realizadas todas a combinacoes chaves + sequencial
     * anteriores necessarias para a realizacao da importacao.
     * 
     * @param layout
     *            codigo do layout que sera importado
     * @param seq
     *            Numero sequencial relativo ao layout
     * @return boolean
     */
    private boolean podeImportar(String layout, String seq) {
        // Decides whether a sequence number may be imported given the other rows of the same key.
        // Non-numeric sequence returns false; sequence 1 always returns true. Otherwise it returns
        // true when it finds a row of the same key whose sequence is one less and already
        // imported, or when seq equals the smallest sequence of that key seen so far.
        ObjetoAux objeto = null;

        String sequencial = null;

        String stringChave = null;

        boolean importado = false;

        boolean disponivel = false;

        int nSeq = 0;

        int nSeqAterior = 0;

        int minimoSeq = 100000;

        // Teste para os casos de excecao de boundary por parse
        try {
            // A sequence that is not an integer, such as an empty string from an unavailable row,
            // is rejected here before any scan.
            nSeq = Integer.parseInt(seq);
        } catch (NumberFormatException e) {
            return false;
        }

        // Se for o primeiro, sempre podera ser importado
        if (nSeq == 1)
            return true;

        // Verificar a existencia da combinacao chave + sequencial
        for (int i = 0; i < modelo.getRowCount(); i++) {
            // Column 1 of the model always holds the ObjetoAux that addLinha stored, so the cast
            // reads the original server line, not the displayed text.
            objeto = (ObjetoAux) modelo.getValueAt(i, 1);

            try {
                sequencial =
                            ((DadoString) objeto.obj.getDado(SEQUENCIAL)).getValor();

                stringChave =
                            ((DadoString) objeto.obj.getDado(NOMEARQUIVO)).getValor();

                importado =
                            ((DadoBoolean) objeto.obj.getDado(IMPORTACAO)).getValor();

                disponivel =
                            ((DadoBoolean) objeto.obj.getDado(DISPONIBILIDADE)).getValor();

                // tratamento de ocorrencia errada de sequencial
                try {
                    // Rows whose sequence does not parse as an integer are skipped without
                    // affecting minimoSeq.
                    nSeqAterior = Integer.parseInt(sequencial);

                    // Procurar chave-sequencial na mesma chave
                    if (stringChave.equals(layout)) {
                        // Verificar minimo
                        if (nSeqAterior < minimoSeq)
                            minimoSeq = nSeqAterior;


                        // Example: key "A" with rows 2 (imported) and 3. Asking for "A", 3 reaches
                        // the row with sequence 2; 3 equals 2 plus 1 and that row is imported, so
                        // the result is true. Asking for 4 when row 3 is not imported returns
                        // false.
                        if (( (nSeq == (nSeqAterior + 1)) && (importado) ) ||
                                    (nSeq == minimoSeq)) {
                            // O anterior ja foi importado, ou este e o menor
                            // sequencial da chave
                            return true;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Nao fazer nada (sequencial multiplo)

                }
            } catch (ExcecaoInvalidColumn e) {
            }
        }

        // Se foi encontrado uma sequencia, ela deveria ter sido importada por
        // dependencia
        return false;
    }


    /**
     * Realiza propriamente a importacao dos arquivos fisicos.
     */
    public void run() {
        // Runs on the import thread started by importaArquivos. It imports each ticked row,
        // collects one result per row, reports the results, and reloads the table if anything was
        // sent.
        CSIDebug.println("@@@ TelaImportacao.run----> Inicio");

        // Captures the ticked rows once; ticking or unticking while the import runs does not
        // change what is processed.
        Vector selecao = getElementosSelecionados();

        String stringChave = null;

        String sequencial = null;

        String stringChaveAnterior = null;

        String sequencialAnterior = null;

        InterfaceLine linhaSelecionada = null;

        InterfaceLine linhaSelecionadaAnterior = null;

        Data data;

        try {
            // With no date typed, a new Data object is used for the import date instead of
            // stopping.
            data = gettextData().getDataEditada();
        } catch (ExcecaoDataNaoDigitada e) {
            data = new Data();
        }

        int numItensSelecionados = selecao.size();

        boolean importado = false;

        boolean importadoAnterior = false;

        boolean erro = false;

        boolean erroLayout = false;

        boolean algumImportado = false;

        boolean disponivel = false;

        boolean deveImportar = false;

        ExcecaoP2k ex = null;

        String mensagemErro = null;

        int opcao = 0;

        // Resultados da importacao
        DadoResultadoSDI[] resultado =
                    new DadoResultadoSDI[numItensSelecionados];

        /** Testa o numero de arquivos. */
        CSIDebug.println("@@@ TelaImportacao.run----> Testa o numero de arquivos selecionados");

        // Hides the progress dialog's OK button so the user cannot close it while files are being
        // copied.
        dcpb.setBotaoOkVisible(false);

        // With nothing ticked, both flags are set so the progress thread leaves its wait loop and
        // ends, and the dialog is disposed before returning.
        if (numItensSelecionados == 0) {
            CSIDebug.println("@@@ TelaImportacao.run----> Se nada foi selecionado");
            getMsg().mostraMensagemErro(
                        getMensagemInternacionalizada(MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS),
                        getMensagemInternacionalizada(TITULO_ERRO),
                        getMensagemInternacionalizada(BTN_OK));

            this.inicioProcessamento = true;

            this.terminouProcessamento = true;

            dcpb.dispose();

            return;
        }


        // Each ticked row is handled in turn; setting i to numItensSelecionados on a "no" answer
        // ends the loop after the current row.
        for (int i = 0; i < numItensSelecionados; i++) {
            CSIDebug.println("@@@ TelaImportacao.run----> Layouts foram selecionados");
            // Per-row state is reset here, while erro stays set once any row fails, which later
            // changes how every result is reported.
            deveImportar = false;
            erroLayout = false;

            try {
                // Realiza leitura do layot
                linhaSelecionada =
                            ((ObjetoAux) selecao.elementAt(i)).obj;

                sequencial =
                            ((DadoString) linhaSelecionada.getDado(SEQUENCIAL)).getValor();

                stringChave =
                            ((DadoString) linhaSelecionada.getDado(NOMEARQUIVO)).getValor();

                importado =
                            ((DadoBoolean) linhaSelecionada.getDado(IMPORTACAO)).getValor();

                disponivel =
                            ((DadoBoolean) linhaSelecionada.getDado(DISPONIBILIDADE)).getValor();

                // Se o layout ja havia sido importado, esta nova importacao
                // tambem acaba por ser uma reimportacao.
                if (importado) {
                    // A file already imported needs confirmation. Option 0 (yes) keeps
                    // deveImportar true, and any other answer skips the file.
                    CSIDebug
                                .println("@@@ TelaImportacao.run----> Já foi importado, confirmacao.");
                    mensagemErro =
                                getMensagemInternacionalizada(TABLE_HEADER_ARQUIVO) +
                                            " " +
                                            stringChave +
                                            " " +
                                            getMensagemInternacionalizada(REIMPORTACAO);


                    opcao =
                                getMsg().mostraMensagemConfirmacao(
                                            mensagemErro,
                                            getMensagemInternacionalizada(TITULO_ERRO),
                                            getMensagemInternacionalizada(BTN_SIM),
                                            getMensagemInternacionalizada(BTN_NAO));

                    // Se desejar prosseguir
                    if (opcao == 0) {
                        deveImportar = true;
                    } else {
                        deveImportar = false;
                    }
                } else {
                    deveImportar = true;
                }


                // Se for possivel importar e a importacao deve avancar
                if (disponivel) {
                    // Caso de nao poder importar
                    if (!podeImportar(stringChave, sequencial)) {
                        // An available file whose sequence is out of order gets an error naming
                        // key.sequence and is skipped even if the user confirmed a reimport.
                        mensagemErro =
                                    getMensagemInternacionalizada(PODE_SER_IMPORTADO) +
                                                " " +
                                                stringChave +
                                                "." +
                                                sequencial;
                        getMsg().mostraMensagemErro(
                                    mensagemErro,
                                    getMensagemInternacionalizada(TITULO_ERRO),
                                    getMensagemInternacionalizada(BTN_OK));

                        deveImportar = false;
                    }


                    // Se deve importar
                    if (deveImportar) {
                        // The dialog label names the file being copied, and setting
                        // inicioProcessamento releases the progress thread's wait loop.
                        CSIDebug
                                    .println("@@@ TelaImportacao.run----> Inicia a importacao.");

                        dcpb
                                    .setRotulo(
                                                getMensagemInternacionalizada(ROTULO_COPIA) +
                                                            " " +
                                                            stringChave);
                        System.out
                                    .println("********************************* inicio chamada proxy ***********************************");
                        this.inicioProcessamento = true;
                        // The result goes at the same index as the selection, so skipped rows
                        // leave null entries that the reporting loop below passes over.
                        resultado[i] =
                                    clienteImportExport.executaEntrada(
                                                data,
                                                stringChave,
                                                sequencial,
                                                getcbHoje().isSelected(),paramClient.getIdSessao());


                        // algumImportado is set once any file has been sent, and it triggers the
                        // table reload at the end of run.
                        System.out
                                    .println("*********************************   fim chamada proxy  ***********************************");

                        // Considerar se algum arquivo houver sido importado,
                        // para nao necessitar de consulta
                        // ao servidor no caso de arquivo nao importado
                        algumImportado = true;
                    }
                } else {
                    // An unavailable file only produces an error naming it, and nothing is sent to
                    // the server.
                    mensagemErro =
                                getMensagemInternacionalizada(TABLE_HEADER_ARQUIVO) +
                                            " " +
                                            stringChave +
                                            " " +
                                            getMensagemInternacionalizada(NAO_DISPONIVEL);


                    getMsg().mostraMensagemErro(
                                mensagemErro,
                                getMensagemInternacionalizada(TITULO_ERRO),
                                getMensagemInternacionalizada(BTN_OK));
                }

                /** Interacao com o usuario imediatamente apos a importacao,
                 * de acordo com o estado do dialogo de progresso.
                 */
                if (dcpb.getEstado() == 2) {
                    // When the progress dialog's getEstado returns 2, the user is asked whether to
                    // continue, and option 1 stops the loop after this row.
                    opcao =
                                getMsg().mostraMensagemConfirmacao(
                                            getMensagemInternacionalizada(CONTINUAR),
                                            getMensagemInternacionalizada(TITULO_JANELA),
                                            getMensagemInternacionalizada(BTN_SIM),
                                            getMensagemInternacionalizada(BTN_NAO));

                    // Se desistir, sai do laco
                    if (opcao == 1)
                        i = numItensSelecionados;
                }
            }
            /**
             * Qualquer erro na leitura ou importacao do layout e registrado
             * para ser tratado logo abaixo.
             */
            catch (ExcecaoErroCAD e) {
                // Each listed exception marks both erro and erroLayout and keeps the exception in
                // ex for the message shown below.
                erro = true;
                erroLayout = true;
                ex = e;
                e.printStackTrace();
            } catch (ExcecaoInvalidColumn e) {
                erro = true;
                erroLayout = true;
                ex = e;
                e.printStackTrace();
            } catch (ExcecaoArquivoInvalido e) {
                erro = true;
                erroLayout = true;
                ex = e;
                e.printStackTrace();
            } catch (ExcecaoLayoutNulo e) {
                erro = true;
                erroLayout = true;
                ex = e;
                e.printStackTrace();
            } catch (ExcecaoFaltaCampoTipificacao e) {
                erro = true;
                erroLayout = true;
                ex = e;
                e.printStackTrace();
            } catch (SDIIOException e) {
                erroLayout = true;
                erro = true;
                ex = e;
                e.printStackTrace();
            } catch (ExcecaoErroLeitura e) {
                erroLayout = true;
                erro = true;
                ex = e;
                e.printStackTrace();
            } catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
                erroLayout = true;
                erro = true;
                ex = e;
                e.printStackTrace();
            } catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
                erroLayout = true;
                erro = true;
                ex = e;
                e.printStackTrace();
            } catch (Throwable e) {
                // Any other Throwable is only printed; both error flags stay false, so the loop
                // moves to the next row without a prompt.
                e.printStackTrace();
                e.printStackTrace();
            }

            // Tratamento de excecoes
            if (erroLayout) {
                // For a row that is not the last, the error text and a continue question are
                // shown, and "no" ends the loop. For the last row, only an error dialog appears.
                if (i < (numItensSelecionados - 1)) {
                    opcao =
                                getMsg().mostraMensagemConfirmacao(
                                            paramClient.getMsg(
                                                        5,
                                                        ex.getMessage(),paramClient.getIdSessao()) +
                                                        " " +
                                                        getMensagemInternacionalizada(CONTINUAR),
                                            getMensagemInternacionalizada(TITULO_ERRO),
                                            getMensagemInternacionalizada(BTN_SIM),
                                            getMensagemInternacionalizada(BTN_NAO));

                    // Se desistir, sai do laco
                    if (opcao == 1)
                        i = numItensSelecionados;
                } else {

                    // The message text is obtained through paramClient.getMsg with the value 5 and
                    // the exception message.
                    ex.printStackTrace();
                    // O ultimo layout apenas interrompe sem confirmacao
                    getMsg().mostraMensagemErro(
                                getMensagemInternacionalizada(TITULO_ERRO),
                                paramClient.getMsg(
                                            5,
                                            ex.getMessage(),paramClient.getIdSessao()), ex,paramClient);
                }
            } else {
                // Only reached when the row raised none of the caught exceptions; nothing else is
                // done for it.
                CSIDebug.println("@@@ TelaImportacao.run ----> OK");

            }
        }

        // Ocultar progresso para que o resultado seja mostrado imediatamente
        dcpb.dispose();

        // A partir daqui a thread da barra de progresso e encerrada
        terminouProcessamento = true;

        // From here the progress thread has been told to stop, so each result dialog is shown with
        // no progress dialog on screen.
        int numErros = 0;

        for (int i = 0; i < resultado.length; i++) {
            // Itens nao importados nao possuem resultado
            if (resultado[i] == null)
                continue;

            // Recupera os erros ocorridos
            numErros = resultado[i].getNumErros();

            // A result with errors, or any result when some row failed, gets a yes/no dialog; yes
            // (option 0) asks the server to build the report for that result's key.
            if ((numErros > 0) || erro) {
                opcao =
                            getMsg().mostraMensagemConfirmacao(
                                        montarMensagemImportacao(resultado[i]),
                                        getMensagemInternacionalizada(TITULO_JANELA),
                                        getMensagemInternacionalizada(BTN_SIM),
                                        getMensagemInternacionalizada(BTN_NAO));

                if (opcao == 0) {
                    // Solicita gerar relatorio no servidor
                    try {
                        // Report failures are only printed; the loop goes on to the next result.
                        clienteImportExport.geraRelatorioResultado(
                                    resultado[i].getChaveString(),paramClient.getIdSessao());
                    } catch (ExcecaoNaoLocal e) {
                        e.printStackTrace();
                    } catch (SDIIOException e) {
                        e.printStackTrace();
                    } catch (ExcecaoComunicacaoComServidor e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A result with no errors in a batch without failures gets a plain message with
                // the same text format.
                getMsg().mostraMensagemPlain(
                            montarMensagemImportacao(resultado[i]),
                            getMensagemInternacionalizada(TITULO_JANELA),
                            getMensagemInternacionalizada(BTN_OK));
            }
        }


        // Se algum arquivo tenha sido importado, atualizar a coluna status da
        // tabela
        if (algumImportado) {
            // preciso reouvir o servidor
            carregaTabela();
        }
    }


    /**
     * Concatenates the directory and the icon file name, so "/img/" gives "/img/localizar.gif".
     */
    public void setCaminhoFiguras(String caminho) {
        getCSIButton().setIcon(getImageIcon(caminho + NOME_ICONE_ACESSO));
    }


    /**
     * Seta o padrao atual de data do sistema.
     * 
     * @param newPadraoData
     *            String
     */
    private void setPadraoData(String newPadraoData) {
        // Stores the mask text read by getPadraoData; the constructor assigns the field directly
        // instead.
        padraoData = newPadraoData;
    }


    /**
     * Muda o estado de termino do processamento.
     * 
     * @param value
     *            Estado da variavel.
     */
    public synchronized void setTerminouProcessamento(boolean value) {
        // Synchronized setter for the end flag, which the progress thread polls to stop its
        // animation.
        this.terminouProcessamento = value;
    }


    /**
     * Metodo que trata o evento action do objeto textData.
     * 
     * @param e
     *            java.awt.event.ActionEvent
     */
    public void textData_ActionPerformed(java.awt.event.ActionEvent e) {
        // Fired by the date field's action, so confirming a new date reloads the table.
        carregaTabela();
    }


    /**
     * The movement date text from the constructor; inicializaGraficos writes it into the date
     * field once.
     */
    private String dataMovimento = null;

    /**
     * The three $ placeholders take the layout name, the count of records imported and the count
     * of errors, in that order.
     */
    private static final String TEMPLATE_RESULTADO_IMPORTACAO =
                " ($1 - ok: $2 - err: $3)";

    /**
     * The order matters: initialize builds the components, then the client, dates, locale and
     * service are stored, then the model is created before inicializaGraficos, which adds columns
     * to it and reads paramClient.
     */
    public TelaImportacao(
                ParametrosCliente pClient,
                IntCadastroImportExportGui clienteImpExp,
                Locale newLocale, String newPadraoData, String newDataMovimento) {
        super();
        System.out.println("TelaImportacao.TelaImportacao() -> INICIO");
        initialize();
        System.out.println("TelaImportacao.TelaImportacao() -> Inicitialize...Ok");
        System.out.println("TelaImportacao.TelaImportacao() -> pClient = "  +pClient);
        System.out.println("TelaImportacao.TelaImportacao() -> pClient.getLocalPadraoSistema() = "  +pClient.getLocalPadraoSistema());
        // Reparametriza a importacao de dados
        paramClient = pClient;
        dataMovimento = newDataMovimento;

        padraoData = newPadraoData;
        System.out.println("TelaImportacao.TelaImportacao() -> newLocale = "  +newLocale);

        locale = newLocale;
        clienteImportExport = clienteImpExp;

        // The blank first column is the checkbox column; inicializaInternacionalizacao adds the
        // other four headers after it.
        modelo = new DefaultTableModel();
        modelo.addColumn("");
        // necessario para setar o header
        inicializaGraficos();
        System.out.println("TelaImportacao.TelaImportacao() -> InicializaGraficos...Ok");
        System.out.println("TelaImportacao.TelaImportacao() -> FIM");
    }


    /**
     * @return data de movimento informada na criacao da tela
     */
    private String getDataMovimento() {
        // Read only when inicializaGraficos fills the date field.
        return dataMovimento;
    }


    /**
     * Monta a mensagem de resultado de uma importacao.
     * 
     * @param resultadoImportacao
     * @return mensagem com o nome do layout e os totais de registros
     */
    private String montarMensagemImportacao(DadoResultadoSDI resultadoImportacao) {
        // Picks the error or success message key by the result's error count and appends the
        // layout name and totals in the template's format.
        String chaveMensagem = null;

        int numErros = resultadoImportacao.getNumErros();

        if (numErros > 0) {
            chaveMensagem = MENSAGEM_ERRO_IMPORTACAO;
        } else {
            chaveMensagem = MENSAGEM_ARQUIVOS_IMPORTADOS;
        }

        String mensagem = getMensagemInternacionalizada(chaveMensagem);

        String nomeImportacao = resultadoImportacao.getNomeDoLayout();

        int numRegistrosOk = resultadoImportacao.getNumRegistrosOk();

        // The array order matches the template's $1, $2 and $3. For layout "CLI" with 120 records
        // fine and 0 errors, the suffix carries "CLI", "120" and "0".
        String stringResultado =
                    Utilitarios.produzirString(TEMPLATE_RESULTADO_IMPORTACAO,
                                new String[] { nomeImportacao,
                                            numRegistrosOk + "",
                                            numErros + "" });

        String mensagemComResultado = mensagem + stringResultado;

        return mensagemComResultado;
    }
}
