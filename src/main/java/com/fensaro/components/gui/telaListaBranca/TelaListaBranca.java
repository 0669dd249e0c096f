/*
 * Maintains cheque limit records keyed by a CPF or CGC code. The screen holds a code field, a
 * maximum accumulated value, a maximum count of cheques issued and an "immediate" checkbox, and it
 * talks to the server through the client objects in getParamClient(). The Swing components are
 * built lazily by private getters that cache each one in its ivj field, so a component exists from
 * its getter's first call onward. Key handling depends on call order: validaCpfCgc parses the
 * typed digits and stores the resulting CPF or CGC in cpf or cgc, setting usaCPF. existeChave and
 * montaDado read those fields, so one of the validaChave methods must run before them.
 * carregaDadosTela fills the limits from the server, and gravaEntrada confirms with the user and
 * sends the record that montaDado builds as an include, change or delete.
 */
package com.fensaro.components.gui.telaListaBranca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TelaListaBranca
        extends CSIGuiCadastro
        implements InterfaceListenerBrowserIntegrator
    {   
        /**
         * Data source handed to the search browser in criaBrowserListaBranca; it is set only by
         * the two-argument constructor, so it is null after the no-argument one.
         */
        private InterfaceDataSourceGui intDataSource;
        /**
         * Holds the ParametrosCliente built by criarParametrosCliente, used here as the message
         * source for the search browser.
         */
        private InterfaceMensagensInternacionalizacao intInternacionalizacao;
        private javax.swing.JPanel ivjJPanel3 = null;
        private javax.swing.JPanel ivjCSIFrameContentPane = null;
        private CSIAccessButtons ivjcsiAccessBtn = null;
    
        //Constantes específicas
        private static final String LISTA_BRANCA_TIT_JANELA = "LISTA_BRANCA_TIT_JANELA";
        /**
         * Keys looked up through getConstantes().busca to get screen texts and error messages;
         * each constant's value is the lookup key, not the text shown.
         */
        private static final String LISTA_BRANCA_TIT_BROWSER = "HIST_CHEQUE_TIT_BROWSER";
        private static final String LISTA_BRANCA_LA_CODIGO = "LA_CGC_CPF";
        private static final String LISTA_BRANCA_LA_VALOR = "CHEQUE_LA_MAX_CHEQUES";
        private static final String LISTA_BRANCA_LA_NUM_EMITIDOS = "LISTA_BRANCA_LA_NUM_EMITIDOS";
        private static final String LISTA_BRANCA_LA_BROWSER = "LA_DESC_LISTA_BRANCA";
        private static final String LISTA_BRANCA_LA_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
        private static final String LISTA_BRANCA_MSG_ERRO_CPF = "MSG_ERRO_019";
        private static final String LISTA_BRANCA_MSG_ERRO_CGC = "MSG_ERRO_020";
        private static final String LISTA_BRANCA_MSG_ERRO_CODIGO = "MSG_ERRO_025";
        private static final String LISTA_BRANCA_BOTAO_BUSCA = "LISTA_BRANCA_BOTAO_BUSCA";
        private static final String LISTA_BRANCA_BOTAO_NOVO = "LISTA_BRANCA_BOTAO_NOVO";
        private static final String LISTA_BRANCA_INEXISTENTE = "LISTA_BRANCA_INEXISTENTE";
        private static final String LISTA_BRANCA_JA_EXISTE = "LISTA_BRANCA_JA_EXISTE";
    
        private ConjuntoMercadologico conjMerc = null;
        private CSILabel ivjlblNumCheques = null;
        private CSILabel ivjlblValorCheques = null;
        private CSIFrame ivjcadastroListaBranca = null;
        private CSIControlButtons ivjCSIControlButtons = null;
        private CSILabel ivjLbCodigo = null;
        private CSIMoney ivjMnValorCheques = null;
        private CSINumeric ivjNmEmissoes = null;
        private CSIText ivjTxtCodigo = null;
        private CSICheckBox ivjcbAtualizaImediato = null;
        /**
         * Set only by validaCpfCgc when the digits form an 11-digit code; existeChave and
         * montaDado read it when usaCPF is true.
         */
        private CPF cpf;
        private CGC cgc;
        /**
         * Chooses which of cpf and cgc is the current key; it stays false, and so selects cgc,
         * until validaCpfCgc first accepts an 11-digit code.
         */
        private boolean usaCPF;
        private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
        private ConjuntoEventos conjuntoEventos = new ConjuntoEventos();
        
    /**
     * Leaves the data source, message source and frame unset, because initialize does nothing.
     */
    public TelaListaBranca() 
        {
            super();
            initialize();
        }
    
    /**
     * super(paramClient) runs first because criarParametrosCliente reads getParamClient(). The
     * data source and message source are stored before the frame is built.
     */
    public TelaListaBranca(ParametrosClient paramClient, InterfaceDataSourceGui intDSource) throws ExcecaoDadoInvalido
        {
            super(paramClient);
            intDataSource = intDSource;
            intInternacionalizacao = criarParametrosCliente(paramClient);
            initialize();
            // Forces the frame and its whole component tree into existence, so the icon can be set
            // on it on the next lines.
            getcadastroListaBranca();
            CSIFrame.setUrlImagem(getParamClient().getUrlImagens());  
            getcadastroListaBranca().setIcone(getParamClient().getIcone());   
        }
        
    /**
     * Puts focus on the value field when it already holds a positive amount, as after a record is
     * loaded, and otherwise on the code field. Example: a loaded limit of 500.00 sends focus to
     * the value field, while 0 sends it to the code.
     */
    public void ajustaControlesAlteracao()
        {
            System.out.println("ajusteControlesAlteracao -> cheguei");
            // The value is read through the INumeric interface, so this cast depends on CSIMoney
            // implementing it.
            if (((INumeric) getMnValorCheques()).getValue()>0)
                ((JComponent) getMnValorCheques()).requestFocus();
            else
                getTxtCodigo().requestFocus();
        }
    
    /**
     * Also used by gravaEntrada when the user declines the confirmation or screen validation
     * fails.
     */
    public void ajustaControlesInclusao()
        {
            ((JComponent) getMnValorCheques()).requestFocus();
        }
    
    public void ajustaFocoBotoesControle()
        {
            getTxtCodigo().requestFocus();
        }
    
    public void ajustaFocoEmCriticas(String qualCampo)
        {
        }
    
    public void ajustaFocoErroBotoesAcesso()
        {
            getTxtCodigo().requestFocus();
        }
    
    public void cadastroListaBranca_WindowClosed(java.awt.event.WindowEvent windowEvent)
        {
        }
        
    /**
     * Reads the key from the code field again, not from cpf or cgc, and loads that person's cheque
     * limits and record version from the server into the screen.
     */
    public void carregaDadosTela() 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
        {
        System.out.println("Entrou no carrega dados de ListaBranca");
        String codTxt = getTxtCodigo().getText();
        String codNum = "";
        // Keeps only the digits, so the dots, slash and dash that validaCpfCgc adds are dropped.
        // Example: "123.456.789-01" becomes "12345678901".
        for (int i=0;i<codTxt.length();i++)
        {
            char carac = codTxt.charAt(i);
            if(Character.isDigit(carac))
                codNum = codNum + carac;
        }
        CodigoPessoa codigo = null;
        System.out.println("carregaDadosTela: " + codNum);
        int tam = codNum.length();
        // The last two digits are the check digits and the rest is the base code. Example:
        // "12345678901" gives cod "123456789" and dig "01".
        String cod = codNum.substring(0,tam-2);
        String dig = codNum.substring(tam-2,tam);
        try {
            // Exactly 11 digits means a CPF and any other length a CGC. The field normally holds
            // the 11- or 14-digit form written back by validaCpfCgc.
            if(codNum.length()==11)
            {
                codigo = new CPF(cod,dig);
            }
            else
            {
                codigo = new CGC(cod,dig);
            }
        } catch (ExcecaoCodigoInvalido|ExcecaoDigitoInvalido e) {
        }
        
        HistoricoCheques historico = null;
        try {
            // A code that failed to construct above reaches this call as null.
            historico = getParamClient().getClienteCadastroHistoricoCheques().buscaHistoricoCheque(codigo, getSessaoComp());
            getNmEmissoes().setValor(historico.getLimiteNumeroChequesEmitidos());
            getMnValorCheques().setValor(historico.getLimiteValorAcumuladoCheques());
            // Keeps the version of the loaded record; montaDado copies it into the record sent on
            // change or delete.
            setNumVersaoObj(((ObjetoCadastro)historico).getNumeroVersao());
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();
            throw e;
        } 
        catch (ExcecaoEventoNaoAutorizado e)
        {
            // Unlike the three declared exceptions, a refused event and any other exception are
            // only printed and are not passed on to the caller.
            e.printStackTrace();
        }
        
        catch (ExcecaoComunicacaoComServidor e)
        {
            e.printStackTrace();
            throw e;
        }
        catch(Exception e)
        {
        e.printStackTrace();
        }
        }
        
        // Cria os Browser´s
    private CSIBrowserConsulta criaBrowserListaBranca() 
        {
            // Builds a search browser with a single search option, whose label comes from the
            // LA_DESC_LISTA_BRANCA key and whose query code is BUSCA_HISTORICO_CHEQUES. If
            // anything fails, the error is printed and null is returned.
            System.out.println("Entrou na criacao do browser");
            CSIBrowserConsulta aCSIBrowserConsulta = null;
            try {
                getParamClient().getClienteDataSource();
                // listaOpcoes and listaCod are parallel arrays: each display label sits at the
                // same index as its query code.
                String[] listaOpcoes = {getConstantes().busca(LISTA_BRANCA_LA_BROWSER)};
                String[] listaCod = {"BUSCA_HISTORICO_CHEQUES"};
                System.out.println("Antes do new do browser");
                aCSIBrowserConsulta = new CSIBrowserConsulta(this.intDataSource, listaOpcoes , listaCod, this.intInternacionalizacao);
                aCSIBrowserConsulta.settitulo(getConstantes().busca(LISTA_BRANCA_TIT_BROWSER));
                System.out.println("Apos new do browser");
            }
            catch (java.lang.Throwable exception) {
                System.err.println("Exception occurred in main() of java.lang.Object");
                exception.printStackTrace(System.out);
            }
            return aCSIBrowserConsulta;
        }
    
    /**
     * Builds the client parameter object from the current session: its id, date pattern and
     * decimal and group separators, plus the image URL, icon and a proxy to the constants servlet
     * under the base servlet URL. Any exception leaves the result null.
     */
    private ParametrosCliente criarParametrosCliente (com.fensaro.components.client.ParametrosClient param) throws ExcecaoDadoInvalido
        {
            ParametrosCliente paramCliente = null;
            try {
            String idSessao;
            String urlImagens;
            String icone;
            String data;
            String decimal;
            String grupo;
            String moeda;
            idSessao = param.getSessao().getIdSessao();
            urlImagens = param.getUrlImagens();
            icone = param.getIcone();
            data = param.getSessao().getParametrosInternacionalizacao().getPadraoData();
            decimal = param.getSessao().getParametrosInternacionalizacao().getSeparadorDecimal();
            grupo = param.getSessao().getParametrosInternacionalizacao().getSeparadorGrupo();
            // The currency argument is always passed as null.
            moeda = null;
            // A malformed base servlet URL makes this constructor throw MalformedURLException,
            // which the catch below turns into a null result.
            java.net.URL url = new java.net.URL(getParamClient().getUrlBaseServlets()); 
            ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
            paramCliente = new com.fensaro.components.client.ParametrosCliente(idSessao,
                                                        urlImagens,
                                                        icone,
                                                        impDesc,
                                                        data,
                                                        decimal,
                                                        grupo,
                                                        moeda);          
            }
            catch (Exception e)
            {
                
            }
        // The constructor stores this value as intInternacionalizacao.
        return paramCliente;
        }
        
    /**
     * Returns whether the server already holds a record for the current key. The key is cpf or cgc
     * as set by the last validaCpfCgc, so that call must come first. Server and communication
     * errors are printed and then rethrown.
     */
    public boolean existeChave()throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor
        {   
        boolean result = false;
        CodigoPessoa codigo;
        // usaCPF picks which of the two stored codes is the active key; the other may be null or
        // left over from an earlier entry.
        if (usaCPF)
        {
            codigo = cpf;
        }
        else
        {
            codigo = cgc;
        }
        try
        {
            if (getParamClient().getClienteCadastroHistoricoCheques().consultaHistoricoCheque(codigo))
            {
                result = true;
            }
            else
            {
                result = false;
            }  
        }
        catch (ExcecaoErroCAD e)
            {
            e.printStackTrace();
            throw e;
            }
        catch (ExcecaoComunicacaoComServidor ex)
            {
            ex.printStackTrace();
            throw ex;
            }
        return result;
        }
        
    /**
     * The checkbox state is passed as the last argument of insereEntradaComValidacao in
     * gravaEntrada. It starts selected.
     */
    public boolean getAtualizaDia()
    {
        return getcbAtualizaImediato().isSelected();
    }
    
    /**
     * Creates the frame on first call: it is disposed on close, not resizable, marked as the main
     * registration screen, and centred on the screen. Later calls return the same frame.
     */
    private CSIFrame getcadastroListaBranca()
        {
            if (ivjcadastroListaBranca == null) {
                try {
                    ivjcadastroListaBranca = new CSIFrame();
                    ivjcadastroListaBranca.setName("cadastroListaBranca");
                    ivjcadastroListaBranca.setDefaultCloseOperation(CSIFrame.DISPOSE_ON_CLOSE);
                    ivjcadastroListaBranca.setTitle("Manutencao Lista Branca de Cheques");
                    // The first bounds only fix the 604 by 215 size. The position is replaced
                    // below once the size is known.
                    ivjcadastroListaBranca.setBounds(11, 12, 604, 215);
                    ivjcadastroListaBranca.settelaPrincipalCadastro(true);
                    ivjcadastroListaBranca.setResizable(false);
                    // This recursive call is safe because the field is already assigned, so it
                    // returns the frame being built instead of building it again.
                    getcadastroListaBranca().setContentPane(getCSIFrameContentPane());

                    //posiciona o form no centro da tela
                    int scrWidth = ivjcadastroListaBranca.getToolkit().getScreenSize().width;
                    int scrHeight = ivjcadastroListaBranca.getToolkit().getScreenSize().height;
                    int frmWidth = ivjcadastroListaBranca.getSize().width;
                    int frmHeight = ivjcadastroListaBranca.getSize().height;
                    // Centres the frame. Example: on a 1024 by 768 screen a 604 by 215 frame goes
                    // to x = (1024 - 604) / 2 = 210 and y = (768 - 215) / 2 = 276.
                    ivjcadastroListaBranca.setBounds((scrWidth - frmWidth) / 2,
                    (scrHeight - frmHeight) / 2,
                    frmWidth,
                    frmHeight);
                }
            
                catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
                }
            }
        
            return ivjcadastroListaBranca;
        }
        
    /**
     * Checkbox for same-day updating. It starts selected with the literal text "Imediato", which
     * inicializaInternacionalizacao replaces with the looked-up label.
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getcbAtualizaImediato()
    {
        if (ivjcbAtualizaImediato == null)
        {
            try {
                ivjcbAtualizaImediato = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjcbAtualizaImediato.setName("cbAtualizaImediato");
                ivjcbAtualizaImediato.setSelected(true);
                ivjcbAtualizaImediato.setsitCadastro(0);
                ivjcbAtualizaImediato.setText("Imediato");
                
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcbAtualizaImediato;
    }
    
    /**
     * Returns every key this screen looks up, including LA_BOTAO_IMEDIATO, which is used as a
     * literal in inicializaControlesGraficos.
     */
    public String[] getConstantesEspecificas()
        {
            String[] codConstantes = {LISTA_BRANCA_TIT_JANELA,
                    LISTA_BRANCA_TIT_BROWSER,
                    LISTA_BRANCA_LA_CODIGO,
                    LISTA_BRANCA_LA_VALOR,
                    LISTA_BRANCA_LA_NUM_EMITIDOS,
                    LISTA_BRANCA_LA_IMEDIATO,
                    LISTA_BRANCA_LA_BROWSER,
                    LISTA_BRANCA_MSG_ERRO_CGC,
                    LISTA_BRANCA_MSG_ERRO_CPF,
                    LISTA_BRANCA_MSG_ERRO_CODIGO,
                    LISTA_BRANCA_BOTAO_NOVO,
                    LISTA_BRANCA_BOTAO_BUSCA,
                    LISTA_BRANCA_INEXISTENTE,
                    LISTA_BRANCA_JA_EXISTE,
                    "LA_BOTAO_IMEDIATO"};
            return codConstantes;
        }
    
    /**
    * Return the csiAccessBtn property value.
    * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
    */
    private CSIAccessButtons getcsiAccessBtn() 
        {
        if (ivjcsiAccessBtn == null) 
            {
                try 
                {
                    ivjcsiAccessBtn = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
                    ivjcsiAccessBtn.setName("csiAccessBtn");
                    // Preferred, minimum and maximum are all 66 by 32, so the layout cannot
                    // stretch or shrink the access buttons.
                    ivjcsiAccessBtn.setPreferredSize(new java.awt.Dimension(66, 32));
                    ivjcsiAccessBtn.setMinimumSize(new java.awt.Dimension(66, 32));
                    ivjcsiAccessBtn.setMaximumSize(new java.awt.Dimension(66, 32));
                }
            
                catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
                }
            }
        
            return ivjcsiAccessBtn;
        }
        
    /**
    * Return the CSIControlButtons property value.
    * @return com.fensaro.services.gui.dataInput.CSIControlButtons
    */
    private CSIControlButtons getCSIControlButtons() 
        {
        if (ivjCSIControlButtons == null) 
            {
                try 
                {
                    ivjCSIControlButtons = new CSIControlButtons();
                    ivjCSIControlButtons.setName("CSIControlButtons");
                    // The 574-pixel width matches the content pane's width: the 604-pixel frame
                    // less the 12-pixel insets on each side and the frame border.
                    ivjCSIControlButtons.setPreferredSize(new java.awt.Dimension(574, 23));
                    ivjCSIControlButtons.setMinimumSize(new java.awt.Dimension(574, 23));
                }
            
                catch (java.lang.Throwable ivjExc) 
                {
                handleException(ivjExc);
                }
            }
        
            return ivjCSIControlButtons;
        }
    
    /**
    * Return the CSIFrameContentPane property value.
    * @return javax.swing.JPanel
    */
    private JPanel getCSIFrameContentPane()
        {
        // Lays out the content pane as a four-column grid. Row 0 holds the code label, code field,
        // checkbox and access buttons; row 1 holds the limits panel across all four columns; row 2
        // holds the control buttons; row 3 holds the status bar.
        if (ivjCSIFrameContentPane == null) 
            {
                try 
                {
                    ivjCSIFrameContentPane = new JPanel();
                    ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                    ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                    java.awt.GridBagConstraints constraintsLbCodigo = new java.awt.GridBagConstraints();
                    constraintsLbCodigo.gridx = 0; constraintsLbCodigo.gridy = 0;
                    constraintsLbCodigo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLbCodigo.insets = new Insets(18, 12, 0, 12);
                    // Calling the getter inside its own build is safe for the same reason as in
                    // getcadastroListaBranca: the field is assigned before the first add.
                    getCSIFrameContentPane().add(getLbCodigo(), constraintsLbCodigo);

                    java.awt.GridBagConstraints constraintsTxtCodigo = new java.awt.GridBagConstraints();
                    constraintsTxtCodigo.gridx = 1; constraintsTxtCodigo.gridy = 0;
                    constraintsTxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsTxtCodigo.insets = new Insets(18, 0, 0, 12);
                    getCSIFrameContentPane().add(getTxtCodigo(), constraintsTxtCodigo);

                    java.awt.GridBagConstraints constraintscbAtualizaImediato = new java.awt.GridBagConstraints();
                    constraintscbAtualizaImediato.gridx = 2; constraintscbAtualizaImediato.gridy = 0;
                    constraintscbAtualizaImediato.anchor = java.awt.GridBagConstraints.EAST;
                    // Only this cell in row 0 has horizontal weight, so extra width goes to the
                    // checkbox column and the checkbox, anchored EAST, sits against the access
                    // buttons.
                    constraintscbAtualizaImediato.weightx = 1.0;
                    constraintscbAtualizaImediato.insets = new Insets(18, 0, 0, 12);
                    getCSIFrameContentPane().add(getcbAtualizaImediato(), constraintscbAtualizaImediato);

                    java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
                    constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
                    constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
                    constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
                    getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

                    java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
                    constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 1;
                    // gridwidth 4 with fill BOTH and both weights at 1 lets the limits panel take
                    // all four columns and any spare height.
                    constraintsJPanel3.gridwidth = 4;
                    constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
                    constraintsJPanel3.weightx = 1.0;
                    constraintsJPanel3.weighty = 1.0;
                    constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
                    getCSIFrameContentPane().add(getJPanel3(), constraintsJPanel3);

                    java.awt.GridBagConstraints constraintsCSIControlButtons = new java.awt.GridBagConstraints();
                    constraintsCSIControlButtons.gridx = 0; constraintsCSIControlButtons.gridy = 2;
                    constraintsCSIControlButtons.gridwidth = 4;
                    constraintsCSIControlButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
                    constraintsCSIControlButtons.weightx = 1.0;
                    constraintsCSIControlButtons.insets = new Insets(12, 12, 12, 12);
                    getCSIFrameContentPane().add(getCSIControlButtons(), constraintsCSIControlButtons);

                    java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                    constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
                    // The status bar spans the full width and stretches horizontally. It has no
                    // insets, so it touches the frame edges.
                    constraintsCSIFrameStatusBar1.gridwidth = 4;
                    constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                    constraintsCSIFrameStatusBar1.weightx = 1.0;
                    getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
                }
            
                catch (java.lang.Throwable ivjExc) 
                {
                handleException(ivjExc);
                }
            }
        
        return ivjCSIFrameContentPane;
        }
    
    /**
    * Return the CSIFrameStatusBar1 property value.
    * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
    */
    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar1() 
        {
            if (ivjCSIFrameStatusBar1 == null) 
            {
                try 
                {
                    ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                    ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
                }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
                }
            }
        
        return ivjCSIFrameStatusBar1;
        }
        
    public String getDescricaoAssociada(String codigo)
        {
            String aux = "";
            return aux;
        }
    
    /**
     * Returns the current values of every field declared by the runtime class, in the order
     * reflection reports them, which the platform does not guarantee. Static constants are
     * included.
     */
    public Object[] getFieldsSub()
        {
            // Usada para obter todos os campos declarados nessa classe.
            try
            {
                // getDeclaredFields on getClass() lists only the fields of the actual class of
                // this object, not inherited ones.
                java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
                Object o[] = new Object[campos.length];
                for (int i=0;i<o.length;i++)
                {
                    // Private fields can be read here without setAccessible because the calling
                    // code lies in the class that declares them.
                    o[i] = campos[i].get(this);
                }
            return o;
            }
            catch (Exception e)
            {
                // Any reflection failure returns null instead of a partial array.
                return null;
            }
        }
    
    /**
    * Return the JPanel3 property value.
    * @return javax.swing.JPanel
    */
    private JPanel getJPanel3()
        {
        // Builds the limits panel as a two-by-two grid: row 0 holds the value label and money
        // field, and row 1 holds the count label and numeric field. The order of the add calls
        // does not matter because gridy fixes each row.
        if (ivjJPanel3 == null) { 
            try {
                ivjJPanel3 = new JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslblNumCheques = new java.awt.GridBagConstraints();
                constraintslblNumCheques.gridx = 0; constraintslblNumCheques.gridy = 1;
                constraintslblNumCheques.anchor = java.awt.GridBagConstraints.WEST;
                constraintslblNumCheques.insets = new Insets(5, 0, 5, 0);
                getJPanel3().add(getlblNumCheques(), constraintslblNumCheques);

                java.awt.GridBagConstraints constraintslblValorCheques = new java.awt.GridBagConstraints();
                constraintslblValorCheques.gridx = 0; constraintslblValorCheques.gridy = 0;
                constraintslblValorCheques.anchor = java.awt.GridBagConstraints.WEST;
                constraintslblValorCheques.insets = new Insets(5, 0, 0, 0);
                getJPanel3().add(getlblValorCheques(), constraintslblValorCheques);

                java.awt.GridBagConstraints constraintsMnValorCheques = new java.awt.GridBagConstraints();
                constraintsMnValorCheques.gridx = 1; constraintsMnValorCheques.gridy = 0;
                constraintsMnValorCheques.anchor = java.awt.GridBagConstraints.WEST;
                constraintsMnValorCheques.weightx = 1.0;
                constraintsMnValorCheques.insets = new Insets(5, 6, 0, 0);
                getJPanel3().add(getMnValorCheques(), constraintsMnValorCheques);

                java.awt.GridBagConstraints constraintsNmEmissoes = new java.awt.GridBagConstraints();
                constraintsNmEmissoes.gridx = 1; constraintsNmEmissoes.gridy = 1;
                constraintsNmEmissoes.anchor = java.awt.GridBagConstraints.WEST;
                constraintsNmEmissoes.weightx = 1.0;
                constraintsNmEmissoes.insets = new Insets(5, 6, 5, 0);
                getJPanel3().add(getNmEmissoes(), constraintsNmEmissoes);
                } 
            catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
            }
        }
        return ivjJPanel3;
        }
        
     //LbCodigo
    private CSILabel getLbCodigo() 
        {
        if (ivjLbCodigo == null) 
        {
            try 
            {
                ivjLbCodigo = new CSILabel();
                ivjLbCodigo.setName("LbCodigo");
                ivjLbCodigo.setPreferredSize(new java.awt.Dimension(52, 15));
                ivjLbCodigo.setsitCadastro(0);
                ivjLbCodigo.setText("CPF/CGC:");
            }
        
            catch (java.lang.Throwable ivjExc) 
            {
            handleException(ivjExc);
            }
        }
        return ivjLbCodigo;
        }
    
    /**
    * Return the lblNumCheques property value.
    * @return com.fensaro.services.gui.basicComponents.CSILabel
    */
    private CSILabel getlblNumCheques() 
    {
        if (ivjlblNumCheques == null) 
        {
            try 
            {
                ivjlblNumCheques = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlblNumCheques.setName("lblNumCheques");
                ivjlblNumCheques.setsitCadastro(1);
                ivjlblNumCheques.setText("Número máximo cheques emitidos:");
            }
        
            catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
    
        return ivjlblNumCheques;
    }
    
    /**
    * Return the lblValorCheques property value.
    * @return com.fensaro.services.gui.basicComponents.CSILabel
    */
    private CSILabel getlblValorCheques() 
        {
        if (ivjlblValorCheques == null) 
        {
            try 
            {
                ivjlblValorCheques = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlblValorCheques.setName("lblValorCheques");
                ivjlblValorCheques.setsitCadastro(1);
                ivjlblValorCheques.setText("Valor máximo acumulado de cheques:");
            }
        
            catch (java.lang.Throwable ivjExc) 
        {
                handleException(ivjExc);
            }
        }
    
        return ivjlblValorCheques;
    }
        
    /**
     * Money field for the maximum accumulated value. montaDado reads it with getDado(operacao),
     * and carregaDadosTela fills it from the loaded record.
     */
    private CSIMoney getMnValorCheques()
        {
        if (ivjMnValorCheques == null) 
        {
            try 
            {
                ivjMnValorCheques = new CSIMoney();
                ivjMnValorCheques.setName("MnValorCheques");
            }
        
            catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        
        return ivjMnValorCheques;
        }
        
    /**
     * Returns the text for a missing record, or null when the key LISTA_BRANCA_INEXISTENTE cannot
     * be found. getMsgChaveJaExistente below works the same way with LISTA_BRANCA_JA_EXISTE.
     */
    public String getMsgChaveInexistente()
        {
            try
        {
            return getConstantes().busca(LISTA_BRANCA_INEXISTENTE);
        }
            catch (ExcecaoObjetoInexistente e)
        {
            return null;
	    }
    }
    
    public String getMsgChaveJaExistente()
    {
        try
        {
            return getConstantes().busca(LISTA_BRANCA_JA_EXISTE);
        }
            catch (ExcecaoObjetoInexistente e)
        {
            return null;
	    }
    }
    
    
    /* 
     * Return the NmEmissoes property value.
     */
    
    private CSINumeric getNmEmissoes()
    {
        // Numeric field for the maximum count of cheques issued, fixed at 50 by 19 pixels.
        if (ivjNmEmissoes == null) {
            try {
                ivjNmEmissoes = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjNmEmissoes.setName("NmEmissoes");
                ivjNmEmissoes.setPreferredSize(new java.awt.Dimension(50, 19));
                // The 13 is passed to the field as its size setting; it is separate from the fixed
                // pixel dimensions set around it.
                ivjNmEmissoes.setTamanho(13);
                ivjNmEmissoes.setMaximumSize(new java.awt.Dimension(50, 19));
                ivjNmEmissoes.setMinimumSize(new java.awt.Dimension(50, 19));
                }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNmEmissoes;
    }
        
    /**
     * Record type code passed to insereEntradaComValidacao in gravaEntrada.
     */
    public int getTipoCadastro()
    {
        return 16;
    }
        
 /**
  * Return the TxtCodigo property value.
  * @return CSIText
  */
 private CSIText getTxtCodigo() {
	if (ivjTxtCodigo == null) {
		try {
			ivjTxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
			ivjTxtCodigo.setName("TxtCodigo");
			ivjTxtCodigo.setsitCadastro(0);
			// The 18 equals the length of the CGC form that validaCpfCgc writes back: 2+3+3+4+2
			// digits plus four separators. The CPF form is 14.
			ivjTxtCodigo.setTamanho(18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTxtCodigo;
 }
        
    public boolean habilitaOperacoes()
        {
            return true;
        }
        
    private void handleException(java.lang.Throwable exception) 
        {
        }
        
    /**
     * Sets tooltips and the checkbox default from looked-up texts, builds a search browser, and
     * re-selects the checkbox. A lookup failure prints the error and skips every later step in the
     * block.
     */
    public void inicializaControlesGraficos()
        {
            this.habilitaOperacoes();
            try
            {
                getcbAtualizaImediato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
                getcsiAccessBtn().setToolTipBusca(getConstantes().busca(LISTA_BRANCA_BOTAO_BUSCA));
                getcsiAccessBtn().setToolTipNovo(getConstantes().busca(LISTA_BRANCA_BOTAO_NOVO));
                // The default is true, matching the initial selected state set in
                // getcbAtualizaImediato.
                getcbAtualizaImediato().setValorDefault(new Boolean(true));
                // The browser built here is not kept; validaChaveParaAlteracao builds its own each
                // time it needs one.
                criaBrowserListaBranca();
                System.out.println("antes set selecionado");
                getcbAtualizaImediato().setSelected(true);
                System.out.println("apos set selecionado");
            }
            catch (Exception e) 
            {
                System.out.println("ERRO NO INICIALIZA CONTROLES GRAFICOS:"+e);
            }
            
            
        }
        
    /**
     * Replaces the literal default texts of the title, checkbox and labels with looked-up ones.
     * All five lookups share one try, so a failing key leaves that text and the ones after it at
     * their defaults.
     */
    public void inicializaInternacionalizacao()
    {
        try
        {
        // Sets the title on the frame returned by the getter, so it also builds the frame if it
        // does not exist yet.
        getcadastroListaBranca().setTitle(getConstantes().busca(LISTA_BRANCA_TIT_JANELA));
        getcbAtualizaImediato().setText(getConstantes().busca(LISTA_BRANCA_LA_IMEDIATO));
        getLbCodigo().setText(getConstantes().busca(LISTA_BRANCA_LA_CODIGO));
        getlblValorCheques().setText(getConstantes().busca(LISTA_BRANCA_LA_VALOR));
        getlblNumCheques().setText(getConstantes().busca(LISTA_BRANCA_LA_NUM_EMITIDOS));
        }
        catch (Exception e)
        {
        }
    }
        
    private void initialize() 
        {
        }
        
    public static void main(String[] args) 
    {
    }

    /**
     * Operation codes shared with montaDado and the server call: 1 includes, 3 changes and 2
     * deletes.
     */
    public void inclui() throws ExcecaoOperacaoNaoRealizada
        {
            gravaEntrada(1, msgConfInclui, INC_OK);
        }

    public void altera() throws ExcecaoOperacaoNaoRealizada
        {
            gravaEntrada(3, msgConfAltera, ALT_OK);
        }

    public void exclui() throws ExcecaoOperacaoNaoRealizada
        {
            gravaEntrada(2, msgConfExclui, EXC_OK);
        }

    /**
     * Once the user confirms, sends the record montaDado builds to the store server's batch entry
     * (operation 1 includes, 3 changes, 2 deletes), then shows the server's refusal or the
     * operation's success message.
     */
    private void gravaEntrada(int operacao, String confirmacao, String codigoOk) throws ExcecaoOperacaoNaoRealizada
        {
            // Evaluation stops at the first true condition. A confirmation answer of 1 aborts
            // without validating, and validaDadosTela runs only once the user has confirmed.
            if (getMsg().mostraMensagemConfirmacao(confirmacao, tituloJanelaMsgConf, laBoSim, laBoNao, operacao != 2) == 1
                || !validaDadosTela())
            {
                ajustaControlesInclusao();
                throw new ExcecaoOperacaoNaoRealizada();
            }
            try {
                // Sends the record with the operation, the record type from getTipoCadastro, the
                // code of the session user and the checkbox state. Because montaDado reads cpf or
                // cgc, a validaChave call must have run before.
                getParamClient().getClienteEntradaLote().insereEntradaComValidacao(montaDado(operacao), operacao,
                    getTipoCadastro(), getSessaoComp().getUsuario().getCodigo(), getAtualizaDia());
            }
            catch (ExcecaoP2k e)
            {
                e.printStackTrace();
                // The server's error code is turned into a message with getParamClient().getMsg
                // for the current session. Throwing afterwards tells the caller the operation was
                // not done.
                getMsg().mostraMensagemErro(getParamClient().getMsg(e.getCodigo(), getSessaoComp()), tituloJanelaMsgErro, laBoOk);
                ajustaFocoBotoesControle();
                throw new ExcecaoOperacaoNaoRealizada();
            }
            // Reached only when the server call returned normally. The message for codigoOk is
            // shown under the title looked up by the key MSG.
            getMsg().mostraMensagemPlain(getParamClient().getMsg(codigoOk, getSessaoComp()), getParamClient().getMsg("MSG", getSessaoComp()), laBoOk);
        }
    
    /**
     * Builds the record sent to the server from the current key (cpf or cgc as chosen by usaCPF),
     * the money field value, the cheque count and the stored version.
     */
    public DadosGerais montaDado(int operacao)
        {
            System.out.println("Entrou no monta de ListaBranca");
            DadosHistoricoCheques dado = null;
            try {
                dado = new DadosHistoricoCheques();
                //Seta o Código Digitado
                DadoCodigoPessoa dcodigo = new DadoCodigoPessoa();
                // Uses the key stored by validaCpfCgc, not the current text of the code field.
                if(usaCPF)
                {
                    dcodigo.setValor(cpf);
                }
                else
                {
                    dcodigo.setValor(cgc);
                }
                // Seta o Valor Acumulado
                DadoCSIBigDecimal dvalor = getMnValorCheques().getDado(operacao);
                DadoInt dnumCheques = new DadoInt();
                int val = 0;
                // A missing count, whether from a null result or a NullPointerException inside
                // getDado, is sent as 0.
                try {
                    DadoInt dNumEmissoes = getNmEmissoes().getDado(operacao);
                    if (dNumEmissoes!=null)
                    {
                        val = dNumEmissoes.getValor();
                    }
                } 
                catch (NullPointerException e) {
                }
                dnumCheques.setValor(val);
                dado.setLimiteValorAcumuladoCheque(dvalor);
                dado.setLimiteNumeroChequesEmitidos(dnumCheques);
                dado.setCpfCgc(dcodigo);
                // The version comes from the last carregaDadosTela; for a new record it is
                // whatever the base class holds.
                dado.setNumeroVersao(this.getNumVersaoObj());
            } catch (Exception e) {
                e.printStackTrace();
            }
            

        // If a step above threw, the error is printed and the record is returned with only the
        // parts set before that step.
        return dado;
        }
    public void notificaEstadoCodigo(boolean estado)
        {
            
        }
    
    /**
     * Replaces the event set that was created at construction.
     */
    public void setConjuntoEvento( ConjuntoEventos conjuntoEvento )
        {
        this.conjuntoEventos = conjuntoEvento;
        }
    public void sinalizaAlteracaoCodigo(boolean preenchido)
        {
            
        }
        
    public void sinalizaEnterTeclado()
        {
        }
        
    /**
     * With an empty code field, opens the search browser, without its search criteria, over the
     * frame. The chosen line's first column is put in the code field and its record is loaded.
     * Cancelling refocuses the code field and throws. In every case that gets past the browser,
     * the code is then parsed and validated.
     */
    public void validaChaveParaAlteracao()throws ExcecaoDadoInvalido
        {
            // trim() means a field holding only spaces also opens the browser.
            if (getTxtCodigo().getText().trim().equals(""))
            {
                CSIBrowserConsulta bListaBranca = criaBrowserListaBranca();               
                bListaBranca.desabiltaCriterioBusca();    
                // A null return means no line was chosen.
                InterfaceLine v = bListaBranca.play(getcadastroListaBranca());
                if (v==null)
                {
                    this.getTxtCodigo().requestFocus();
                throw new ExcecaoDadoInvalido();
                }
                try
                {
                    // Column 0 of the browser line is read as a string holding the person code.
                    String codigo = ((DadoString)v.getDado(0)).getValor();
                    System.out.println("validaChave: -> "+codigo);
                    getTxtCodigo().setValor(codigo);
                    this.carregaDadosTela();
                }
                catch (Exception e)
                {
                }
                
            }
            // Runs even after a record was loaded from the browser, so cpf or cgc and usaCPF match
            // the code field before any save.
            validaCpfCgc();
        }

    /**
     * An include only needs the typed code parsed and validated; no browser is offered.
     */
    public void validaChaveParaInclusao()throws ExcecaoDadoInvalido
    {
        validaCpfCgc();
    }
    
    /**
     * Turns the code field's digits into a CPF when there are 11 or fewer and into a CGC
     * otherwise, padding with leading zeros. It stores the code in cpf or cgc, sets usaCPF and
     * writes the formatted code back into the field. Any failure shows the matching error message
     * and throws ExcecaoDadoInvalido.
     */
    private void validaCpfCgc()throws ExcecaoDadoInvalido
        {
        String entrada = getTxtCodigo().getText();
        String entradaNum = "";
        String msgCPF = "";
        String msgCGC = "";
        String msgCodigo = "";
        try {
            // Each message is looked up on its own, so a missing key leaves only that message
            // empty.
            msgCPF = getConstantes().busca(LISTA_BRANCA_MSG_ERRO_CPF);
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
            msgCGC = getConstantes().busca(LISTA_BRANCA_MSG_ERRO_CGC);
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
            msgCodigo = getConstantes().busca(LISTA_BRANCA_MSG_ERRO_CODIGO);
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
        // Keeps only the digits, so punctuation typed by the user or added by an earlier run is
        // ignored.
        for (int i=0;i<entrada.length();i++)
        {
            char caracAtual = entrada.charAt(i);
            if(Character.isDigit(caracAtual))
                entradaNum = entradaNum + caracAtual;
        }
        // Input with no digits at all, including an empty field, is refused with the general code
        // message.
        if (entradaNum.equals(""))
        {
            getMsg().mostraMensagemErro(msgCodigo, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
        
        int numDigitos = entradaNum.length();
        
        if (numDigitos==0)
        {
            getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
        
        // Testa para CPF
        if(numDigitos<11)
        {
            // Left-pads short input to 11 digits. Example: "1234" becomes "00000001234", which is
            // then parsed as a CPF.
            int interacoes = 11 - numDigitos;
            for (int j=0;j<interacoes;j++)
                entradaNum = "0" + entradaNum;
        }
        numDigitos = entradaNum.length();
        String codigo;
        String digito;
        // After padding, exactly 11 digits means the input had 11 or fewer; 12 or more go on to
        // the CGC branch.
        if (numDigitos==11)
        {
            // The first 9 digits are the base code and the last 2 the check digits. Example:
            // "12345678901" gives "123456789" and "01".
            codigo = entradaNum.substring(0,9);
            digito = entradaNum.substring(9,11);
            try
            {
                System.out.println("CPF codigo = " + codigo);
                System.out.println("CPF digito = " + digito);
                cpf = new CPF(codigo,digito);
                // usaCPF changes only after the CPF constructor accepts the code, so a rejected
                // code leaves the earlier key choice in place.
                usaCPF = true;
             }
             catch (ExcecaoCodigoInvalido a)
            {
                getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
            catch (ExcecaoDigitoInvalido b)
            {
                getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
         }
         // Testa para CGC
         else
         {
            // Left-pads 12 or 13 digits to 14. Example: "123456789012" becomes "00123456789012".
            if (numDigitos<14)
            {
                int interacoes = 14 - numDigitos;
                for (int j=0;j<interacoes;j++)
                    entradaNum = "0" + entradaNum;
            }
            // The first 12 digits are the base code and the last 2 the check digits. Example:
            // "00123456789012" gives "001234567890" and "12".
            codigo = entradaNum.substring(0,12);
            digito = entradaNum.substring(12,14);
            try
            {
                System.out.println("CGC codigo = " + codigo);
                System.out.println("CGC digito = " + digito);
                cgc = new CGC(codigo,digito);
                usaCPF = false;
            }
            catch (ExcecaoCodigoInvalido c)
            {
                getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
            catch (ExcecaoDigitoInvalido d)
            {
                getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
         }
         String codFormatado;
         if(usaCPF)
         {
            // CPF form: three groups of three separated by dots, then a dash and the check digits.
            // Example: "123456789" with "01" gives "123.456.789-01".
            codFormatado = codigo.substring(0,3)+"."+codigo.substring(3,6)+"."+codigo.substring(6,9)+"-"+ digito;
         }
         else
         {
            // CGC form: 2.3.3/4-2. Example: "001234567890" with "12" gives "00.123.456/7890-12".
            codFormatado = codigo.substring(0,2)+"."+codigo.substring(2,5)+"."+codigo.substring(5,8)+"/"+codigo.substring(8,12) +"-"+digito;
         }
         // Writing back the formatted code is harmless to the digit-only parsing in
         // carregaDadosTela and in later calls here.
         getTxtCodigo().setValor(codFormatado);
    }
        
     /**
      * Checks no fields, so in gravaEntrada only the confirmation answer can stop a save before
      * the server call.
      */
     public boolean validaDadosTela()
        {
            return true;
        }
}
