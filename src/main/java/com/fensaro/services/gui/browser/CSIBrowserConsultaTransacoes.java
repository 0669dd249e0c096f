/*
 * Provides a modal dialog for searching transactions by date, PDV text and number, and for letting
 * the user pick one row from the results. Widgets are built lazily by their getters, and the first
 * call to the dialog or content-pane getter creates all of them. IvjEventHandler routes button,
 * mouse and key events through the connEtoC methods to clickBusca, clickSeleciona or clickCancela.
 * clickBusca packs the field values and the store code into a Vector and runs the query named by
 * the hidden combo's selected code on the CSIBrowser table. It then stores the data source's
 * ResultQuery in rq. play(JFrame) blocks on the modal dialog, then returns the chosen line from
 * the table or from rq, or null.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Each instance owns one dialog and its widgets. The static image base path and search tooltip are
 * shared by all instances and are read only during initialize, so they must be set before an
 * instance is constructed to affect it.
 */
public class CSIBrowserConsultaTransacoes {
        /**
         * GridBagLayout panel holding every widget. It is created on first use and then reused as
         * the dialog's content pane.
         */
        private JPanel ivjCSIDialogContentPane = null;
        private CSIButton ivjBtnCancela = null;
        private CSIButton ivjBtnConsulta = null;
        private CSIButton ivjBtnSeleciona = null;
        /**
         * The dialog is disposed by both select and cancel. play(JFrame) makes it modal, so its
         * setVisible call returns only after one of those or a window close.
         */
        private CSIDialog ivjDialogoConsulta = null;
        private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
        private JScrollPane ivjBrowser = null;
        /**
         * The CSIBrowser table that runs the queries and holds the selection. It is shown as the
         * viewport view of ivjBrowser.
         */
        private CSIBrowser ivjScrollPaneTable = null;
        /**
         * Besides being handed to the table, this supplies rq and the row count that clickBusca
         * reads right after a search, so it must be the same source the table queries.
         */
        private InterfaceDataSourceGui clienteDataSource;//Objeto que mantem a conexao com o servidor
        private JFrame owner;

// Nome do icone apresentado no botao de busca colocado no painel 
        private final static String NOME_ICO_BT_BUSCA="localizar.gif";
        /**
         * Prefix joined to NOME_ICO_BT_BUSCA to build the search icon's address. It is static, so
         * setCaminhoBase changes it for every later instance.
         */
        private static String CAMINHO_BASE_DEF="";
        /**
         * Supplies localized texts and the session id. Only the constructor with
         * internationalization assigns it, yet clickBusca and play(JFrame) call getIdSessao on it.
         */
        private InterfaceMensagensInternacionalizacao pClient;
        private String titulo;
        /**
         * Set only when inicializaCodigosConsultas receives no descriptions. play(JFrame) then
         * runs this query at once with no parameters.
         */
        private String codigoOperacao=null;
        /**
         * True only after clickSeleciona. play(JFrame) reads it after the modal dialog closes to
         * decide whether to return a line.
         */
        private boolean boSeleciona=false;
        /**
         * Message keys passed to pClient.getMsg together with the session id. They are lookup
         * keys, not display text.
         */
        private static final String MSG_OBJ_INEXISTENTE="MSG_OBJ_INEXISTENTE";
        private static final String BROWSETRANS_TITLE="BROWSETRANS_TITLE";
        private static final String BROWSETRANS_TOOLTIP1="BROWSETRANS_TOOLTIP1";
        private static final String BROWSE_SELECT="BROWSE_SELECT";
        private static final String BROWSE_CANCEL="BROWSE_CANCEL";
        /**
         * Result of the last search. In non-paged mode, play(JFrame) indexes it by the table's
         * selected row.
         */
        private ResultQuery rq;
        /**
         * Sent as the fourth search parameter. It defaults to an empty string, so a value is
         * always present.
         */
        private String codLoja="";
        /**
         * Static tooltip for the search button, applied in initialize. Change it with
         * defineToolTipBotaoBusca before construction.
         */
        private static String TOOLTIP_BOTAO_BUSCA="";

        /**
         * One listener instance serves all three buttons and the table's mouse and key events.
         */
        IvjEventHandler ivjEventHandler = new IvjEventHandler();
        private CSILabel ivjlbData = null;
        private CSILabel ivjlbPDV = null;
        private CSIDate ivjdtData = null;
        private CSILabel ivjlbNumero = null;
        private CSINumeric ivjnmNumero = null;
        private CSIText ivjtxtPDV = null;
        /**
         * Combo mapping descriptions to query codes. Its selected code picks the query that
         * clickBusca runs.
         */
        private CSICombo ivjComboCamposConsulta = null;

        /**
         * CSIBrowserConsultaTransacoes constructor comment.
         */
        public CSIBrowserConsultaTransacoes() {
                super();
                // initialize registers the listeners. Because that calls the lazy getters, the
                // widgets exist once it returns.
                initialize();
                
        }
        /**
         * executa no dialogo de consulta
         */
        
        public CSIBrowserConsultaTransacoes(InterfaceDataSourceGui cliente,String[] opcoesConsultas,String[] codigosConsultas) {
                super();
                // This constructor leaves pClient and rq unset.
                CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource ,String[] ,String[] ) ->inicio");
                clienteDataSource=cliente;
                initialize();
                try{
                        // Hands the data source to the table. An ExcecaoInterfaceInvalida is only
                        // printed, and construction continues with the combo setup.
                        getScrollPaneTable().setInterfaceDataSource(clienteDataSource);
                }catch(ExcecaoInterfaceInvalida eii){
                        eii.printStackTrace();
                }        
                
                // Descriptions are the visible options and codes are the query codes; note that
                // the argument order is reversed relative to this constructor's parameters.
                inicializaCodigosConsultas(codigosConsultas,opcoesConsultas);
                
        }
        
        
        
        
        /**
         * Construtor com internacionalizacao
         * executa no dialogo de consulta
         */
        
        public CSIBrowserConsultaTransacoes(InterfaceDataSourceGui cliente,String[] opcoesConsultas,String[] codigosConsultas,InterfaceMensagensInternacionalizacao pClient) throws ExcecaoDadoInvalido{
                super();
                // initialize runs before the argument check, so widgets and listeners exist even
                // when ExcecaoDadoInvalido is thrown.
                initialize();
                CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource,String[] ,String[] ,pClient) ->inicio");
                // Both the data source and the message client are required; if either is null the
                // constructor throws ExcecaoDadoInvalido.
                if((pClient!=null)&&(cliente!=null)){
                        clienteDataSource=cliente;
                    
                        try{
                                getScrollPaneTable().setInterfaceDataSource(clienteDataSource);
                        }catch(ExcecaoInterfaceInvalida eii){
                                eii.printStackTrace();
                        }        
                        this.pClient=pClient;
                        // An empty ResultQuery keeps rq non-null before the first search.
                        rq=new ResultQuery();
                        // Replaces the button texts, title and search tooltip with localized
                        // messages.
                        setConstantesInternacionalizacao();
                        inicializaCodigosConsultas(codigosConsultas,opcoesConsultas);
                        // Reloads the search icon from the message client's image address. This
                        // overrides the icon loaded in initialize from the static base path.
                        setImagensBotoes(pClient.getUrlImagens());
                }else{
                        throw new ExcecaoDadoInvalido();
                }        
        }
        
        
        
        
        public CSIBrowserConsultaTransacoes(InterfaceDataSourceGui cliente,String[] opcoesConsultas,String[] codigosConsultas,String laBoSeleciona,String laBoCancela,String tituloJanela) {
                super();
                CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(cliente,opcoesConsultas,codigosConsultas,laBoSeleciona,laBoCancela,tituloJanela) ->inicio");
                clienteDataSource=cliente;
                // The getters build the widgets on demand, so the texts can be set before
                // initialize. initialize only touches the search button's icon and tooltip, so
                // these texts remain.
                getBtnSeleciona().setText(laBoSeleciona);
                getBtnCancela().setText(laBoCancela);
                getDialogoConsulta().setTitle(tituloJanela);
                
                // Runs after the texts are set. It registers the listeners and applies the shared
                // icon and tooltip.
                initialize();
                try{
                        getScrollPaneTable().setInterfaceDataSource(clienteDataSource);
                }catch(ExcecaoInterfaceInvalida eii){
                        eii.printStackTrace();
                }        
                inicializaCodigosConsultas(codigosConsultas,opcoesConsultas);
                
        }
        
        
        
        
        /**
         * CSIBrowserConsulta
         * Foi acionado um keyPressed no table. Foi trtado o caso do 
         * enter que seleciona o elemento do table
         */
        
        private void browserKeyPressed(KeyEvent newEvent) {
                CSIDebug.println("KeyPresses acionado");
               
                // Enter selects only when the table has rows and one is selected. Any other key,
                // or Enter with no selection, leaves the dialog open.
                if(getScrollPaneTable().getRowCount()>0){
// Deve haver alguma linha na tabela
                        CSIDebug.println("KeyPressed acionado com linhas na tabela");                        
                        if(getScrollPaneTable().getSelectedRow()>=0){
//Deve haver alguma linha selecionada
                                CSIDebug.println("KeyPressed acionado com linhas na tabela e uma linha selecionada");
                                CSIDebug.println("Codigo da telca:"+newEvent.getKeyCode());
                                if(newEvent.getKeyCode()==KeyEvent.VK_ENTER){
// A tela acionada deve ser o enter
                                        CSIDebug.println("KeyPressed acionado com linhas na tabela com uma linha selecionada e foi um ENTER");                        
                                        clickSeleciona();
                                        CSIDebug.println("KeyPressed acionado com linhas na tabela com uma linha selecionada, foi um ENTER e chamou doClick do botao");                        
                                }// Fim-if
                        }//Fim-if
                        
                }// Fim-if
                
        }
        
        
        
        
        /**
         * CSIBrowserConsultaTransacoes
         * Foi escutado um evento no browser.
         * Verifica se houve o clique duplo e caso positivo eh tomada a acao de 
         * escolha da linha na tabela 
         */
        
        private void browserMouseClicked(MouseEvent newEvent) {
                // Any click count above one selects, so a triple click also closes the dialog. The
                // table must have a selected row, as with Enter.
                if(getScrollPaneTable().getRowCount()>0){
// Deve haver alguma linha na tabela
                        if(getScrollPaneTable().getSelectedRow()>=0){
//Deve haver alguma linha selecionada
                                if(newEvent.getClickCount()>1){
//Deve ter sido acionado um clique duplo
                                        clickSeleciona();
                                }//Fim-if
                        }//Fim-if
                }// Fim-if
                         
        }
        
        
        
        
        /**
         * Public hooks called by connEtoC1, connEtoC2 and connEtoC3. Each delegates to the
         * matching private click method.
         */
        public void btnCancela_ActionEvents() {
                clickCancela();
                return;
        }
        
        
        
        
        public void btnConsulta_ActionEvents() {
                this.clickBusca();
                return;
        }
        
        
        
        
        public void btnSeleciona_ActionEvents() {
                this.clickSeleciona();
                return;
        }

        
        
        
        
        
/**
 * Busca por chave nao implementada; retorna sempre null
 */
        
        public InterfaceLine buscaLinha(Chave chave){
                // Key-based lookup is not implemented; it returns null for every key.
                return null;
        }
        
        
        
        
        
/**
 * Esse metodo recupera uma linha usando uma determinada chave
 * recebe uma chave e retorna uma linha
 */
        
        public InterfaceLine buscaLinha(String codigoCategoria){
                // Builds a new LinhaCategoriaFiscal from the given code without running any query.
                return(new LinhaCategoriaFiscal(codigoCategoria));
        }
        
        
        
        
        /**
         * Executa a consulta
         */
        private void clickBusca(){
                // A wait cursor is shown while searching. It is reset in the empty-result branch,
                // in the catch block and again at the end, so the cursor is always restored.
                getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try{
                        //parametros que entrarao como filtro da busca
                        java.util.Vector parametros = new java.util.Vector();
                        
                        //busca a data cadastrada
                        Data date=null;
                        // A date that was not typed raises ExcecaoDataNaoDigitada and leaves date
                        // null. A NullPointerException is printed and likewise leaves date null.
                        try{
                           try{
                                CSIDebug.println("CSIBrowserConsulta:clickBusca -> Bean de data:"+(CSIDate)getdtData());
                                date=((CSIDate)getdtData()).getDataEditada();
                                CSIDebug.println("CSIBrowserConsulta:clickBusca -> data:"+date);
                           }catch(ExcecaoDataNaoDigitada e){}
                        }catch(NullPointerException npe){
                            //nao faz nada, pois o componente nao foi acionado portanto nao tem representacao na tela
                            npe.printStackTrace();
                        }
                        
                        // Parameter positions are fixed: 0 is the date or null, 1 is the PDV text,
                        // 2 is the number and 3 is the store code. The query named by the combo
                        // reads them by position, so a null date still takes slot 0.
                        parametros.addElement(date);
                        //busca o pdv cadastrado
                        parametros.addElement(((CSIText)gettxtPDV()).getText());
                        //codItemBarras vai ser o num trans
                        parametros.addElement(((CSINumeric)getnmNumero()).getNumeric());
                        // The store code is never null here unless setCodLoja was given null,
                        // since the field starts as an empty string.
                        parametros.addElement((String)getCodLoja());
                        
                        CSIDebug.println("CSIBrowserConsulta:clickBusca -> Executar consulta:OK");
                        //faz a busca no datastore
                        getScrollPaneTable().executaBusca(((CSICombo)getComboCamposConsulta()).getCodigoSelecionado(),parametros, pClient.getIdSessao());
                        CSIDebug.println("CSIBrowserConsulta:clickBusca -> Executar consulta:OK");
                        CSIDebug.println("CSIBrowserConsulta:clickBusca -> Pegar result query");
                        //guarda o resultado da consulta
                        rq=clienteDataSource.getResultQuery();
                        CSIDebug.println("CSIBrowserConsulta:clickBusca -> Pegar result query:OK");
                        //now check the message to be shown, caso nao ocorra nenhum registro
                        if(clienteDataSource.getQtdeLinhas()==0){
                                // Restores the normal cursor before the message appears, so it is
                                // not shown over the message box.
                                getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                // The message is owned by a fresh CSIFrame, not by the dialog or
                                // owner.
                                CSIMessageManager m= new CSIMessageManager(new CSIFrame());
                              // The "not found" message is shown only when a session id exists.
                              // Any error while fetching or showing it is printed and does not
                              // abort the search.
                              try{  if((pClient!=null)&&(pClient.getIdSessao()!=null)){
                                        String msg=pClient.getMsg(MSG_OBJ_INEXISTENTE,pClient.getIdSessao());
                                        m.mostraMensagem(msg);
                                }//Fim-if
                                }catch(Exception e){
                                e.printStackTrace();
                            } //Fim-try                          
                        }
                        // Clears the select button's selected state after each search.
                        getBtnSeleciona().setSelected(false);
     
                }catch(Exception e){
                        // Any error from the search is printed and the dialog stays open, so the
                        // user can change the filters and try again.
                        getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        e.printStackTrace();
                }
                getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
        
        
        
        /**
         * chamado quando o botao cancelar eh acionado
         */
        
        private void clickCancela(){
                // Clearing the flag before dispose makes play(JFrame) return null once the modal
                // dialog releases it.
                boSeleciona=false;
                getDialogoConsulta().dispose();
        }
        
        
        
        
        
        /**
         * chamado quando o botao seleciona eh acionado
         */
        
        private void clickSeleciona(){
                // The flag must be set before dispose, because dispose lets play(JFrame) resume
                // and read it.
                boSeleciona=true;
                getDialogoConsulta().dispose();
        }























        /**
         * The connEtoC methods wrap each handler in a catch of Throwable that goes to
         * handleException, which ignores it. No error from a button, mouse or key handler reaches
         * the event thread.
         */
        private void connEtoC1() {
                try {
                        this.btnCancela_ActionEvents();
                } catch (Throwable ivjExc) {handleException(ivjExc);}
        }

        /**
         * Routes the search button to clickBusca.
         */
        private void connEtoC2() {
                try {
                        this.btnConsulta_ActionEvents();
                } catch (Throwable ivjExc) {handleException(ivjExc);}
        }

        /**
         * Routes the select button to clickSeleciona.
         */
        private void connEtoC3() {
                try {
                        this.btnSeleciona_ActionEvents();
                } catch (Throwable ivjExc) {handleException(ivjExc);}
        }

        /**
         * Routes a table mouse click to the double-click check.
         */
        private void connEtoC4(MouseEvent arg1) {
                try {
                        this.scrollPaneTable_MouseClicked(arg1);
                } catch (Throwable ivjExc) {handleException(ivjExc);}
        }

        /**
         * Routes a table key press to the Enter check.
         */
        private void connEtoC5(KeyEvent arg1) {
                try {
                        this.scrollPaneTable_KeyPressed(arg1);
                } catch (Throwable ivjExc) {handleException(ivjExc);}
        }

    /**
     * This changes the static tooltip, so it affects only instances whose initialize runs
     * afterwards.
     */
    public static void defineToolTipBotaoBusca(String valor){
        TOOLTIP_BOTAO_BUSCA=valor;
    }

        /**
         * Return the Browser property value.
         * @return javax.swing.JScrollPane
         */
        

        private JScrollPane getBrowser() {
                // Both scroll bars are disabled, so rows outside the fixed dialog size cannot be
                // scrolled into view by the bars.
                if (ivjBrowser == null) {
                        try {
                                ivjBrowser = new javax.swing.JScrollPane();
                                ivjBrowser.setName("Browser");
                                ivjBrowser.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                ivjBrowser.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                // ivjBrowser is already assigned at this point, so this getBrowser call returns it
                // instead of recursing. Creating the table here also calls getBrowser to install
                // the header.
                getBrowser().setViewportView(getScrollPaneTable());
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBrowser;
        }

        /**
         * Return the BtnCancela property value.
         * @return CSIButton
         */

        private CSIButton getBtnCancela() {
                // Fixed at 95 by 25 pixels through equal minimum, preferred and maximum sizes.
                if (ivjBtnCancela == null) {
                        try {
                                ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
                                ivjBtnCancela.setName("BtnCancela");
                                ivjBtnCancela.setPreferredSize(new java.awt.Dimension(95, 25));
                                ivjBtnCancela.setText("Cancelar");
                                ivjBtnCancela.setMinimumSize(new java.awt.Dimension(95,25));
                                ivjBtnCancela.setMaximumSize(new java.awt.Dimension(95,25));
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnCancela;
        }

        /**
         * Return the BtnConsulta property value.
         * @return CSIButton
         */

        private CSIButton getBtnConsulta() {
                // The search button is a 32 by 32 icon-only button with empty text. Its icon comes
                // from setImagensBotoes and its tooltip from setToolTipBotaoBusca or the localized
                // message.
                if (ivjBtnConsulta == null) {
                        try {
                                ivjBtnConsulta = new com.fensaro.services.gui.dataInput.CSIButton();
                                ivjBtnConsulta.setName("BtnConsulta");
                                ivjBtnConsulta.setText("");
                                ivjBtnConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
                                ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
                                ivjBtnConsulta.setsitCadastro(1);
                                ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(32, 32));

                // o botao eh recriado como uma subclasse propria
                ivjBtnConsulta = new CSIBrowserConsultaTransacoesClosure(this);
                // The sizes and settings are applied again because they were set on the earlier
                // object; only this CSIBrowserConsultaTransacoesClosure instance is kept in the
                // field.
                ivjBtnConsulta.setName("BtnConsulta");
                ivjBtnConsulta.setText("");
                ivjBtnConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
                ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjBtnConsulta.setsitCadastro(1);
                ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(32, 32));

                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnConsulta;
        }

        /**
         * Return the BtnSeleciona property value.
         * @return CSIButton
         */

        final CSIButton getBtnSeleciona() {
                // Package-private and final, unlike the other widget getters. Only a minimum size
                // is fixed, so the layout can widen it.
                if (ivjBtnSeleciona == null) {
                        try {
                                ivjBtnSeleciona = new com.fensaro.services.gui.dataInput.CSIButton();
                                ivjBtnSeleciona.setName("BtnSeleciona");
                                ivjBtnSeleciona.setText("Selecionar");
                                ivjBtnSeleciona.setMinimumSize(new java.awt.Dimension(95,25));
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjBtnSeleciona;
        }

        /**
         * Returns the store code that clickBusca sends as the fourth parameter.
         */
        public String getCodLoja() {
                return codLoja;
        }

        /**
         * Return the ComboCamposConsulta property value.
         * @return com.fensaro.services.gui.dataInput.CSICombo
         */

        private CSICombo getComboCamposConsulta() {
                // Created hidden, and this class only ever hides it. It still provides the
                // selected query code that clickBusca reads.
                if (ivjComboCamposConsulta == null) {
                        try {
                                ivjComboCamposConsulta = new com.fensaro.services.gui.dataInput.CSICombo();
                                ivjComboCamposConsulta.setName("ComboCamposConsulta");
                                ivjComboCamposConsulta.setTamanho(36);
                                ivjComboCamposConsulta.setVisible(false);
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjComboCamposConsulta;
        }

        /**
         * Return the CSIDialogContentPane property value.
         * @return javax.swing.JPanel
         */
        
        
        private JPanel getCSIDialogContentPane() {
                // Grid layout: row 0 holds the filter labels and fields in columns 0 to 5 and the
                // search button in column 6. Row 1 holds the table across 7 columns with all extra
                // space. Row 2 holds select (columns 4 to 5) and cancel (column 6), and row 3
                // holds the status bar. The combo shares cell (1,0) with the date field.
                if (ivjCSIDialogContentPane == null) {
                        try {
                                ivjCSIDialogContentPane = new javax.swing.JPanel();
                                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
                                java.awt.GridBagConstraints constraintsBtnConsulta = new java.awt.GridBagConstraints();
                                constraintsBtnConsulta.gridx = 6; constraintsBtnConsulta.gridy = 0;
                                constraintsBtnConsulta.anchor = java.awt.GridBagConstraints.EAST;
                                constraintsBtnConsulta.insets = new java.awt.Insets(18, 0, 0, 12);
                                // The nested getCSIDialogContentPane calls return the panel
                                // already assigned above, so they do not recurse.
                                getCSIDialogContentPane().add(getBtnConsulta(), constraintsBtnConsulta);
                                
                                java.awt.GridBagConstraints constraintsBtnSeleciona = new java.awt.GridBagConstraints();
                                constraintsBtnSeleciona.gridx = 4; constraintsBtnSeleciona.gridy = 2;
                                constraintsBtnSeleciona.gridwidth = 2;
                                constraintsBtnSeleciona.anchor = java.awt.GridBagConstraints.EAST;
                                constraintsBtnSeleciona.weightx = 1.0;
                                constraintsBtnSeleciona.insets = new java.awt.Insets(12, 12, 0, 6);
                                getCSIDialogContentPane().add(getBtnSeleciona(), constraintsBtnSeleciona);
                                
                                java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
                                constraintsBtnCancela.gridx = 6; constraintsBtnCancela.gridy = 2;
                                constraintsBtnCancela.anchor = java.awt.GridBagConstraints.EAST;
                                constraintsBtnCancela.insets = new java.awt.Insets(12, 0, 0, 12);
                                getCSIDialogContentPane().add(getBtnCancela(), constraintsBtnCancela);
                                
                                java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                                constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
                                constraintsCSIFrameStatusBar1.gridwidth = 7;
                                constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                                constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
                                constraintsCSIFrameStatusBar1.weightx = 1.0;
                constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
                getCSIDialogContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
                java.awt.GridBagConstraints constraintsBrowser = new java.awt.GridBagConstraints();
                constraintsBrowser.gridx = 0; constraintsBrowser.gridy = 1;
                constraintsBrowser.gridwidth = 7;
                constraintsBrowser.fill = java.awt.GridBagConstraints.BOTH;
                constraintsBrowser.anchor = java.awt.GridBagConstraints.WEST;
                constraintsBrowser.weightx = 1.0;
                constraintsBrowser.weighty = 1.0;
                constraintsBrowser.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIDialogContentPane().add(getBrowser(), constraintsBrowser);
                
                java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
                constraintsdtData.gridx = 1; constraintsdtData.gridy = 0;
                constraintsdtData.anchor = java.awt.GridBagConstraints.EAST;
                constraintsdtData.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(getdtData(), constraintsdtData);
                
                java.awt.GridBagConstraints constraintstxtPDV = new java.awt.GridBagConstraints();
                constraintstxtPDV.gridx = 3; constraintstxtPDV.gridy = 0;
                constraintstxtPDV.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtPDV.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(gettxtPDV(), constraintstxtPDV);
                
                java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
                constraintslbData.gridx = 0; constraintslbData.gridy = 0;
                constraintslbData.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbData.insets = new java.awt.Insets(18, 12, 0, 12);
                getCSIDialogContentPane().add(getlbData(), constraintslbData);
                
                java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();
                constraintslbPDV.gridx = 2; constraintslbPDV.gridy = 0;
                constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbPDV.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(getlbPDV(), constraintslbPDV);
                
                java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
                constraintslbNumero.gridx = 4; constraintslbNumero.gridy = 0;
                constraintslbNumero.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumero.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(getlbNumero(), constraintslbNumero);
                
                java.awt.GridBagConstraints constraintsnmNumero = new java.awt.GridBagConstraints();
                constraintsnmNumero.gridx = 5; constraintsnmNumero.gridy = 0;
                constraintsnmNumero.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumero.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(getnmNumero(), constraintsnmNumero);
                
                java.awt.GridBagConstraints constraintsComboCamposConsulta = new java.awt.GridBagConstraints();
                constraintsComboCamposConsulta.gridx = 1; constraintsComboCamposConsulta.gridy = 0;
                constraintsComboCamposConsulta.anchor = java.awt.GridBagConstraints.WEST;
                constraintsComboCamposConsulta.weightx = 1.0;
                constraintsComboCamposConsulta.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIDialogContentPane().add(getComboCamposConsulta(), constraintsComboCamposConsulta);
            } catch (Throwable ivjExc) {handleException(ivjExc);}
        }
        return ivjCSIDialogContentPane;
    }

        /**
         * Return the CSIFrameStatusBar1 property value.
         * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
         */

        private CSIFrameStatusBar getCSIFrameStatusBar1() {
                // The status bar spans the bottom row and stretches horizontally.
                if (ivjCSIFrameStatusBar1 == null) {
                        try {
                                ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjCSIFrameStatusBar1;
        }

        /**
         * Return the DialogoConsulta property value.
         * @return com.fensaro.services.gui.basicComponents.CSIDialog
         */

        private CSIDialog getDialogoConsulta() {
                // The initial bounds are 700 by 400. play(JFrame) resets them to 600 by 360 and
                // sets modality each time it runs.
                if (ivjDialogoConsulta == null) {
                        try {
                                ivjDialogoConsulta = new com.fensaro.services.gui.basicComponents.CSIDialog();
                                ivjDialogoConsulta.setName("DialogoConsulta");
                                ivjDialogoConsulta.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                ivjDialogoConsulta.setResizable(false);
                ivjDialogoConsulta.setBounds(13, 9, 700, 400);
                ivjDialogoConsulta.setTitle("Browser de Dados");
                // Building the content pane here creates every widget, so any getter call that
                // first reaches the dialog builds the whole form.
                getDialogoConsulta().setContentPane(getCSIDialogContentPane());
                } catch (Throwable ivjExc) {
                        handleException(ivjExc);
                        }
                }
                return ivjDialogoConsulta;
        }

        /**
         * The date field has no fixed size. When nothing is typed, its getDataEditada raises
         * ExcecaoDataNaoDigitada, which clickBusca treats as no date filter.
         */
        private CSIDate getdtData() {
                if (ivjdtData == null) {
                        try {
                                ivjdtData = new com.fensaro.services.gui.dataInput.CSIDate();
                                ((Component)ivjdtData).setName("dtData");
                                ivjdtData.setsitCadastro(0);
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjdtData;
        }

        /**
         *  Recupera o ImageIcon para ser usado no botao de consulta
         *  Entrada: endereco da imagem
         *  Saida: imageIcon para ser usado na imagem do botao de consulta 
         */
        
        private ImageIcon getImageIcon(String nomeUrl){
                //imagem a ser utilizada
                CSIImage imagem=null;
                //icone a ser devolvido como resultado
                ImageIcon ic=null;
                // Loads the image through CSIImage and wraps it in a new ImageIcon. Nothing is
                // cached, so each call loads the image again.
                imagem=new CSIImage(nomeUrl);
                ic=new javax.swing.ImageIcon(imagem.getImage());
                return (ic);
        }

        /**
         * The label text equals the widget name until internacionalizaLabels replaces it.
         */
        private CSILabel getlbData() {
                if (ivjlbData == null) {
                        try {
                                ivjlbData = new com.fensaro.services.gui.basicComponents.CSILabel();
                                ivjlbData.setName("lbData");
                                ivjlbData.setText("lbData");
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjlbData;
        }

        private CSILabel getlbNumero() {
                if (ivjlbNumero == null) {
                        try {
                                ivjlbNumero = new com.fensaro.services.gui.basicComponents.CSILabel();
                                ivjlbNumero.setName("lbNumero");
                                ivjlbNumero.setText("lbNumero");
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjlbNumero;
        }

        private CSILabel getlbPDV() {
                if (ivjlbPDV == null) {
                        try {
                                ivjlbPDV = new com.fensaro.services.gui.basicComponents.CSILabel();
                                ivjlbPDV.setName("lbPDV");
                                ivjlbPDV.setText("lbPDV");
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjlbPDV;
        }

        /**
         * The number field, width 10, whose value is the third search parameter.
         */
        private CSINumeric getnmNumero() {
                if (ivjnmNumero == null) {
                        try {
                                ivjnmNumero = new com.fensaro.services.gui.dataInput.CSINumeric();
                                ivjnmNumero.setName("nmNumero");
                                ivjnmNumero.setTamanho(10);
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjnmNumero;
        }

        /**
         * Return the ScrollPaneTable property value.
         * @return CSIBrowser
         */

        final CSIBrowser getScrollPaneTable() {
                // The table header is placed in the scroll pane's column header so the column
                // titles stay visible above the rows.
                if (ivjScrollPaneTable == null) {
                        try {
                                ivjScrollPaneTable = new CSIBrowser();
                                ivjScrollPaneTable.setName("ScrollPaneTable");
                                this.getBrowser().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                this.getBrowser().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
                        } catch (Throwable ivjExc) {
                                handleException(ivjExc);
                        }
                }
                return ivjScrollPaneTable;
        }

        /**
         * Reads the title from the dialog, so it also reflects localized titles and titles set in
         * the constructors.
         */
        public String gettitulo() {
                titulo=this.getDialogoConsulta().getTitle();
                return titulo;
        }

        /**
         * The PDV field, fixed at 123 by 27 pixels with width 13. Its raw text is the second
         * search parameter.
         */
        private CSIText gettxtPDV() {
                if (ivjtxtPDV == null) {
                        try {
                                ivjtxtPDV = new com.fensaro.services.gui.dataInput.CSIText();
                                ivjtxtPDV.setName("txtPDV");
                                ivjtxtPDV.setMaximumSize(new java.awt.Dimension(123, 27));
                                ivjtxtPDV.setPreferredSize(new java.awt.Dimension(123, 27));
                                ivjtxtPDV.setsitCadastro(0);
                                ivjtxtPDV.setTamanho(13);
                                ivjtxtPDV.setMinimumSize(new java.awt.Dimension(123, 27));
                        } catch (Throwable ivjExc) {handleException(ivjExc);}
                }
                return ivjtxtPDV;
        }

        /**
         * ignora as excecoes recebidas
         */
        
        private void handleException(Throwable e) {
                // do nothing
                return;
        }

        /**
         * Two array shapes change the form. With descriptions empty, all filters and the search
         * button are hidden and the first code becomes codigoOperacao; for example codes {"A"}
         * with no descriptions makes play(JFrame) run query "A" directly. With exactly one
         * description, only the combo is hidden, and it already starts hidden.
         */
        private void inicializaCodigosConsultas(String[]codigos,String[] descricoes){
//Caso nao tenha nenhum elemento em pelo menos um dos 2 arrays, nao faz nada
                if((codigos==null)||(descricoes==null)){
                        // A null array on either side leaves the combo empty and every field as
                        // built.
                        return;
                }
                if((codigos.length==0)||(descricoes.length==0)){
                        // Only empty descriptions trigger the direct-query mode. Empty codes with
                        // descriptions present just return without loading the combo.
                        if(descricoes.length==0){
// se nao houver campos descritivos, pode sugerir a unica opcao disponivel para acionar a consulta
                                CSIDebug.println("Sem parametros");
                                this.getComboCamposConsulta().setVisible(false);
                                ((JComponent)this.getdtData()).setVisible(false);
                                this.gettxtPDV().setVisible(false);
                                this.getnmNumero().setVisible(false);
                                this.getBtnConsulta().setVisible(false);
                                // Requires codes to hold at least one element when descriptions
                                // are empty.
                                codigoOperacao=codigos[0];
                        }// Fim-if
                        return;
                }// Fim-if
                if(descricoes.length==1){
// Caso haja apenas uma opcao a combo nao precisa ser apresentada
                        CSIDebug.println("1 parametro");
                        // The combo is still loaded below, so it still has a code to offer
                        // clickBusca.
                        this.getComboCamposConsulta().setVisible(false);
                }
                // The two lists are loaded in parallel, pairing each description with its code.
                try{
                        CSIDebug.println("atualizando lista");
                        ((CSICombo)getComboCamposConsulta()).atualizaLista(descricoes,codigos);
                       }catch(ExcecaoListasInconsistentes elic){
                        // Lists that CSICombo rejects as inconsistent are only logged. The combo
                        // keeps whatever it held before.
                        CSIDebug.println("VARA NA CARGA DOS COMBOS");
                       }//Fim-try
        }

        
        
        
        /**
         * Registers the one shared handler. Calling the getters here forces the lazy creation of
         * the buttons, the table and, through them, the scroll pane.
         */
        private void initConnections() throws Exception {
                getBtnConsulta().addActionListener(ivjEventHandler);
                getBtnCancela().addActionListener(ivjEventHandler);
                getBtnSeleciona().addActionListener(ivjEventHandler);
                getScrollPaneTable().addMouseListener(ivjEventHandler);
                getScrollPaneTable().addKeyListener(ivjEventHandler);
        }

        /**
         * Registra os listeners e configura o botao de busca
         */
        
        private void initialize() {
                // A failure while registering listeners is ignored, and the icon and tooltip are
                // still applied.
                try{
                        initConnections();

                }catch(Throwable throwException){
                        handleException(throwException);
                }
                // Uses the static base path as it stands at construction time.
                this.setImagensBotoes(this.CAMINHO_BASE_DEF);
                this.setToolTipBotaoBusca(this.TOOLTIP_BOTAO_BUSCA);
        }
        
        /**
         * The parameters arrive in the order date, PDV, number, but the texts are set in the order
         * date, number, PDV.
         */
        public void internacionalizaLabels(String lbData,String lbPDV, String lbNumero){
                getlbData().setText(lbData);
                getlbNumero().setText(lbNumero);
                getlbPDV().setText(lbPDV);
        }

        public static void main(String[] args) {
        }

        /**
         * Shows the dialog without changing modality or bounds and returns nothing. Use
         * play(JFrame) to obtain a selection.
         */
        public void play(){
                this.getDialogoConsulta().setVisible(true);
        }

        public InterfaceLine play(JFrame frame){
                owner = frame;
                //possui um codigo de operacao valido
                if (this.codigoOperacao != null){
                  // In direct-query mode the query runs with an empty parameter Vector before the
                  // dialog opens. Any error is dropped so the dialog still appears.
                  try {
                   //isso faz com uqe o registro seja apresentado
                   getScrollPaneTable().executaBusca(codigoOperacao,new Vector(),this.pClient.getIdSessao());
                  }
                  catch (Exception ex){
                    //nao lanca a excecao, dessa forma permite que o browser seja apresentado
                  }
                }
                
                // These settings are reapplied on every call, resizing the dialog to 600 by 360 at
                // position 27,14.
                this.getDialogoConsulta().setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                this.getDialogoConsulta().setBounds(27, 14, 600, 360);
                this.getDialogoConsulta().setContentPane(this.getCSIDialogContentPane());
                // Modality must be set before setVisible so that the next line blocks until the
                // dialog is disposed.
                this.getDialogoConsulta().setModal(true);

                // Blocks here until select, cancel or a window close disposes the dialog.
                this.getDialogoConsulta().setVisible(true);
                try{
                        // A window close leaves boSeleciona unchanged, so the result depends on
                        // the flag's last value, which starts as false.
                        if (this.boSeleciona){
                                //verifica se esta sem paginacao
                                if (getScrollPaneTable().getDataSourceSemPaginacao() == null){
                                    //com paginacao
                                    try{
                                        // In paged mode the line comes from the table itself, and
                                        // only when a row is selected.
                                        if (getScrollPaneTable().getSelectedRow()>=0){
                                                return ((InterfaceLine)getScrollPaneTable().getLinhaSelecionada());
                                        }
                                        else{
                                                return(null);
                                        }//Fim-if
                                    }
                                    catch(ExcecaoDadoInvalido edi){
                                        // A row the table cannot turn into a line yields null
                                        // instead of an exception.
                                        return(null);
                                    }
                                }else{
                                //sem paginacao
                                //verificar se existe algo selecionado
                                    if (getScrollPaneTable().getSelectedRow()>=0){
                                        // In non-paged mode the selected row index is used
                                        // directly as the position in rq. For example, selecting
                                        // the third row returns rq.getLine(2).
                                        return(InterfaceLine) rq.getLine(this.getScrollPaneTable().getSelectedRow());
                                    }else{
                                        return(null);
                                    }//Fim-if
                                }//Fim-if
                        }else{
                                return(null);
                        }//Fim-if
                    }catch(ExcecaoInvalidLine eil){
                            // An index that rq rejects also yields null.
                            return(null);
                    }//Fim-try
        }

        /**
         * Public entry used by connEtoC5. It applies the Enter-to-select rule.
         */
        public void scrollPaneTable_KeyPressed(KeyEvent keyEvent) {
                browserKeyPressed(keyEvent);
                return;
        }

        /**
         * Public entry used by connEtoC4. It applies the double-click-to-select rule.
         */
        public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent) {
                this.browserMouseClicked(mouseEvent);
                return;
        }

        /**
         * Passed straight to the table, which decides how filtered searches behave.
         */
        public void setBuscaFiltrada(boolean valor){
                this.getScrollPaneTable().setBuscaFiltrada(valor);
        }
        
        /**
         * @param caminho
         */
        public static void setCaminhoBase(String caminho) {
              // Static, so it affects the icon of instances constructed afterwards.
              CAMINHO_BASE_DEF=caminho;
              
        }

    /**
     * @param codigo
     */
    public void setCodLoja(String codigo) {
        // The value is used as sent; clickBusca reads it on each search.
        codLoja = codigo;
    }

        /**
         * internacionaliza as constantes a serem apresentadas na tela.
         */
        public void setConstantesInternacionalizacao(){
                // Without a message client nothing changes and the default texts remain. The
                // constructor with internationalization calls this once after setting pClient.
                if(pClient!=null){
                        this.getBtnSeleciona().setText(pClient.getMsg(BROWSE_SELECT,pClient.getIdSessao()));
                this.getBtnCancela().setText(pClient.getMsg(BROWSE_CANCEL,pClient.getIdSessao()));        
                this.getDialogoConsulta().setTitle(pClient.getMsg(BROWSETRANS_TITLE,pClient.getIdSessao()));
                this.getBtnConsulta().setToolTipText(pClient.getMsg(BROWSETRANS_TOOLTIP1,pClient.getIdSessao()));
                }// Fim-if
                
        }
        /**
         * @param date
         */
        
        public void setData(Data date) {
                ((CSIDate)getdtData()).setValor(date);
        }

        /**
         * Informa um endereco para recuperacao das imagens dos botoes
         */
        
        private void setImagensBotoes(String caminhoBaseImagens){
                // Surrounding spaces are trimmed so they do not end up in the icon address. The
                // icon name is then appended directly, so the base must end with its own
                // separator.
                if(caminhoBaseImagens!=null){
                        caminhoBaseImagens=caminhoBaseImagens.trim();
                }// Fim-if
                ((CSIButton)this.getBtnConsulta()).setIcon(this.getImageIcon(caminhoBaseImagens+NOME_ICO_BT_BUSCA));
        }
        /**
         * @param nsu
         */
        
        public void setNumeroTrans(int nsu) {
                // A value the numeric field rejects with ExcecaoDadoInvalido is dropped silently,
                // and the field keeps its previous value.
                try{
                ((CSINumeric)getnmNumero()).setValor(nsu);
                }catch(ExcecaoDadoInvalido edi){
                        
                }
        }

        /**
         * @param novoPdv
         */
        
        public void setPDV(String novoPdv) {
                ((CSIText)gettxtPDV()).setValor(novoPdv);
        }

        /**
         * @param valor
         */
        
        public void settitulo(String valor) {
                // Keeps the field and the dialog title in step; gettitulo reads the title back
                // from the dialog.
                titulo=valor;
                getDialogoConsulta().setTitle(valor);
        }

        private void setToolTipBotaoBusca(String valor){
                // Private; called from initialize with the static tooltip.
                this.getBtnConsulta().setToolTipText(valor);
        }

        /**
         * Disables the label together with its field so the date filter reads as unavailable.
         */
        public void desabilitaData(){
                this.getlbData().desabilita();
                this.getdtData().desabilita();
        }

        /**
         * Disables the PDV label together with its text field.
         */
        public void desabilitaPDV(){
                this.getlbPDV().desabilita();
                this.gettxtPDV().desabilita();
        }

    /**
     * Sources are compared by identity with the getters' results. This works because each getter
     * returns the same cached object after its first call.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                        // Separate ifs rather than else-ifs, but each event has exactly one
                        // source, so at most one handler runs.
                        if (e.getSource() == CSIBrowserConsultaTransacoes.this.getBtnConsulta()) connEtoC2();
                        if (e.getSource() == CSIBrowserConsultaTransacoes.this.getBtnCancela()) connEtoC1();
                        if (e.getSource() == CSIBrowserConsultaTransacoes.this.getBtnSeleciona()) connEtoC3();
                };
                public void keyPressed(java.awt.event.KeyEvent e) {
                        // Only key presses from the table are handled; releases and typed keys do
                        // nothing.
                        if (e.getSource() == CSIBrowserConsultaTransacoes.this.getScrollPaneTable()) connEtoC5(e);
                };
                public void keyReleased(java.awt.event.KeyEvent e) {};
                public void keyTyped(java.awt.event.KeyEvent e) {};
                public void mouseClicked(java.awt.event.MouseEvent e) {
                        // Only clicks on the table are handled; the other mouse events do nothing.
                        if (e.getSource() == CSIBrowserConsultaTransacoes.this.getScrollPaneTable()) connEtoC4(e);
                };
                public void mouseEntered(java.awt.event.MouseEvent e) {};
                public void mouseExited(java.awt.event.MouseEvent e) {};
                public void mousePressed(java.awt.event.MouseEvent e) {};
                public void mouseReleased(java.awt.event.MouseEvent e) {};
        };

}
