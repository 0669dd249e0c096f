/*
 * Maintenance screen for a montadora record, built from lazily created Swing widgets: the first
 * call to getframeMontadora builds the whole widget tree, and initialize attaches four listeners
 * to it. carregaDadosTela fetches the record whose code is in nmCodigo and fills both tabs, and
 * montaDado reads the fields back into a DadosMontadora. validaCpfCgc turns the typed CGC/CPF into
 * a CPF or CGC object, rewrites the field in its mask and shows either the individual panel or the
 * company panel. The fields cpf, cgc and usaCPF are the state it leaves behind, and montaDado and
 * validaDadosTela branch on them, so validation must succeed before data is assembled.
 */
package com.fensaro.components.gui.telaMontadora;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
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
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.JTabbedPane;



/**
 * Every widget is held in an ivj* field that stays null until its get* method builds it, names it
 * and, for panels, adds the children by calling their getters. The getters nest, so building the
 * frame builds every panel, tab and field below it, and later calls return the same instance. Code
 * that touches a widget should go through its getter and not the raw field, because the field may
 * still be null.
 */
public class TelaMontadora extends CSIGuiCadastro 
{


 /**
  * Data source handed to the two-argument constructor. criaBrowserMontadora passes it to the
  * search browser. It stays null when the no-argument constructor is used.
  */
 InterfaceDataSourceGui dataSource = null;
 
    /**
     * Set in the two-argument constructor to the ParametrosCliente built by
     * criarParametrosCliente, which gives null if building it failed. It is only passed on to the
     * search browser in criaBrowserMontadora.
     */
    private InterfaceMensagensInternacionalizacao intInternacionalizacao;

    /**
     * The access buttons sit at the right of row 0 of painelPrincipal, and
     * inicializaControlesGraficos gives them their search and new-record tooltips.
     */
    private CSIAccessButtons ivjcsiAccessButtons = null;
    private CSIControlButtons ivjcsiControlButtons = null;
    private CSIPanel ivjpainelPrincipal = null;
    /**
     * Checkbox read by getAtualizaDia. It starts selected here, and inicializaControlesGraficos
     * sets both its default and its current state to true.
     */
    private CSICheckBox ivjchkHoje = null;
    private CSILabel ivjlbCodigo = null;
    /**
     * Record key field. carregaDadosTela, existeChave and montaDado read it and need it filled.
     * When it is empty, validaChaveParaAlteracao fills it from the search browser and
     * validaChaveParaInclusao fills it from a server-issued identifier.
     */
    private CSINumeric ivjnmCodigo = null;
    private CSICheckBox ivjchkMontadoraAtiva = null;
    private CSILabel ivjlbCgcCpf = null;
    private CSILabel ivjlbIdentidade = null;
    private CSILabel ivjlbInscEstadual = null;
    private CSILabel ivjlbInscMunicipal = null;
    private CSILabel ivjlbNome = null;
    private CSILabel ivjlbOrgaoExpedidor = null;
    private CSILabel ivjlbRazaoSocial = null;
    private CSINumeric ivjnmIdentidade = null;
    private CSINumeric ivjnmInscEstadual = null;
    private CSINumeric ivjnmInscMunicipal = null;
    private CSIPanel ivjpainelFisica = null;
    /**
     * Container with no layout manager that stacks painelFisica and painelJuridica in the same
     * rectangle. validaCpfCgc and carregaDadosTela set one of them visible and the other hidden,
     * which is how the Geral tab switches between individual and company fields.
     */
    private CSIPanel ivjpainelFisicaJuridica = null;
    private CSIPanel ivjpainelJuridica = null;
    private CSIPanel ivjpainelJustToFillGeral = null;
    private JTabbedPane ivjtabbedPane = null;
    private CSIPanel ivjtabEndereco = null;
    private CSIPanel ivjtabGeral = null;
    /**
     * Holds the CGC/CPF as typed. After a successful validaCpfCgc it holds the masked form, for
     * example 123.456.789-09 for a CPF. When focus leaves this field, connEtoC1 runs.
     */
    private CSIText ivjtxtCgcCpf = null;
    private CSIText ivjtxtNome = null;
    private CSIText ivjtxtOrgaoExpedidor = null;
    private CSIText ivjtxtRazaoSocial = null;
    private CSIFrame ivjframeMontadora = null;
    private CSILabel ivjlbBairro = null;
    private CSILabel ivjlbCEP = null;
    private CSILabel ivjlbEndereco = null;
    private CSILabel ivjlbEstado = null;
    private CSILabel ivjlbMunicipio = null;
    private CSILabel ivjlbNomeFantasiaFisica = null;
    private CSILabel ivjlbNomeFantasiaJuridica = null;
    private CSILabel ivjlbOutroFone = null;
    private CSILabel ivjlbOutroRamal = null;
    private CSILabel ivjlbRamal = null;
    private CSILabel ivjlbTelefone = null;
    private CSILabel ivjlbUfEmissaoCPF = null;
    private CSIPanel ivjpainelJustToFillEndereco = null;
    private CSIPanel ivjpainelJustToFillFisica = null;
    private CSIPanel ivjpainelJustToFillJuridica = null;
    private CSIPanel ivjpainelUFEmissaoCPFGrid = null;
    private CSIText ivjtxtBairro = null;
    private CSIText ivjtxtCEP = null;
    private CSIText ivjtxtEndereco = null;
    private CSIText ivjtxtEstado = null;
    private CSIText ivjtxtMunicipio = null;
    private CSIText ivjtxtNomeFantasiaFisica = null;
    private CSIText ivjtxtNomeFantasiaJuridica = null;
    private CSIText ivjtxtOutroRamal = null;
    private CSIText ivjtxtOutroTelefone = null;
    private CSIText ivjtxtRamal = null;
    private CSIText ivjtxtTelefone = null;
    /**
     * UF of the CPF. montaDado copies its text into cpf.setEstadoEmissor, and validaDadosTela
     * requires it to be non-blank in CPF mode. When focus arrives here, connEtoC3 runs and the
     * CGC/CPF is validated again.
     */
    private CSIText ivjtxtUfEmissaoCPF = null;

    /**
     * A single listener object, registered by initConnections on the frame and on three text
     * fields. Each event is matched to its source with ==, compared against the instance the
     * getter returns. Only four callbacks do anything; the others have empty bodies because the
     * listener interfaces require them.
     */
    class IvjEventHandler implements com.fensaro.services.gui.dataInput.CSITextListener, java.awt.event.WindowListener 
    {
       
	/**
	 * Validates the CGC/CPF again when the user enters one of the two fields that come after it:
	 * the UF of the CPF (connEtoC3) or the company name (connEtoC4). If validation fails, both
	 * handlers send focus back to the CGC/CPF field.
	 */
	public void focusGained(java.util.EventObject newEvent) 
	{
            if (newEvent.getSource() == TelaMontadora.this.gettxtUfEmissaoCPF()) 
                TelaMontadora.this.connEtoC3(newEvent);
            if (newEvent.getSource() == TelaMontadora.this.gettxtRazaoSocial()) 
                TelaMontadora.this.connEtoC4(newEvent);
          }

	 /**
	  * When focus leaves the CGC/CPF field, connEtoC1 runs. That handler clears valida before
	  * calling validaCpfCgc, so this path checks nothing itself. The checking happens when focus
	  * lands on one of the fields handled in focusGained.
	  */
	 public void focusLost(java.util.EventObject newEvent) 
	 {
            if (newEvent.getSource() == TelaMontadora.this.gettxtCgcCpf()) 
               TelaMontadora.this.connEtoC1(newEvent);
	 }

	 public void keyPressed(java.util.EventObject newEvent) {}

	 public void keyReleased(java.util.EventObject newEvent) {}

	 public void keyTyped(java.util.EventObject newEvent) {}

	 public void maskITextKey_keyPressed(java.util.EventObject newEvent) {}

	 public void maskITextKey_keyReleased(java.util.EventObject newEvent) {}

	 public void maskITextKey_keyTyped(java.util.EventObject newEvent) {}

	 public void mouseClicked(java.util.EventObject newEvent) {}

	 public void mouseDragged(java.util.EventObject newEvent) {}

	 public void mouseEntered(java.util.EventObject newEvent) {}

	 public void mouseExited(java.util.EventObject newEvent) {}

	 public void mouseMoved(java.util.EventObject newEvent) {}

	 public void mousePressed(java.util.EventObject newEvent) {}

	 public void mouseReleased(java.util.EventObject newEvent) {}

	 public void ocusGained(java.util.EventObject newEvent) {}

	 public void propertyChange(java.util.EventObject newEvent) {}

	 public void stateChanged(java.util.EventObject newEvent) {}

	 public void textValueChanged(java.util.EventObject newEvent) {}

	 public void windowActivated(java.awt.event.WindowEvent e) {}

	 public void windowClosed(java.awt.event.WindowEvent e) {}

	 public void windowClosing(java.awt.event.WindowEvent e) {}

	 public void windowDeactivated(java.awt.event.WindowEvent e) {}

	 public void windowDeiconified(java.awt.event.WindowEvent e) {}

	 public void windowIconified(java.awt.event.WindowEvent e) {}

	 /**
	  * Only the montadora frame is registered with this listener, but the source is still compared
	  * before connEtoC2 puts focus in the code field.
	  */
	 public void windowOpened(java.awt.event.WindowEvent e) 
	 {
           if (e.getSource() == TelaMontadora.this.getframeMontadora()) 
            TelaMontadora.this.connEtoC2(e);
	 }
     }


   /**
    * Message keys looked up through getConstantes().busca. The key is the string value, not the
    * constant name. MONTADORA_CODIGO, for instance, looks up NIVEL_LA_CODIGO, so search by the
    * value when tracing which text a widget shows.
    */
   private static final String MONTADORA_TIT_JANELA = "MONTADORA_TIT_JANELA";
   private static final String MONTADORA_CODIGO = "NIVEL_LA_CODIGO";
   private static final String MONTADORA_HOJE = "LA_CHECK_ATU_DIA_SEG";
   private static final String MONTADORA_TAB_GERAL = "RECEB_GERAL";
   private static final String MONTADORA_TAB_ENDERECO = "MONTADORA_TAB_ENDERECO";
   private static final String MONTADORA_CGC_CPF = "LA_CGC_CPF";
   private static final String MONTADORA_UF_EMISSAO = "MONTADORA_UF_EMISSAO";
   private static final String MONTADORA_NOME = "LABEL_NOME";
   private static final String MONTADORA_NOME_FANTASIA = "MONTADORA_NOME_FANTASIA";
   private static final String MONTADORA_IDENTIDADE = "MONTADORA_IDENTIDADE";
   private static final String MONTADORA_ORGAO_EXP = "MONTADORA_ORGAO_EXP";
   private static final String MONTADORA_RAZAO_SOCIAL = "MONTADORA_RAZAO_SOCIAL";
   private static final String MONTADORA_INSC_ESTADUAL = "MONTADORA_INSC_ESTADUAL";
   private static final String MONTADORA_INSC_MUNICIPAL = "MONTADORA_INSC_MUNICIPAL";
   private static final String MONTADORA_REGIAO_ATUACAO = "MONTADORA_REGIAO_ATUACAO";
   private static final String MONTADORA_NUM_ISS = "MONTADORA_NUM_ISS";
   private static final String MONTADORA_ALIQUOTA_ISS = "MONTADORA_ALIQUOTA_ISS";
   private static final String MONTADORA_NUM_INSS = "MONTADORA_NUM_INSS";
   private static final String MONTADORA_DATA_REG_INSS = "MONTADORA_DATA_REG_INSS";
   private static final String MONTADORA_QTD_SAL_MIN = "MONTADORA_QTD_SAL_MIN";
   private static final String MONTADORA_CHECK_ATIVA = "MONTADORA_CHECK_ATIVA";
   private static final String MONTADORA_ENDERECO = "MONTADORA_ENDERECO";
   private static final String MONTADORA_NUMERO = "MONTADORA_NUMERO";
   private static final String MONTADORA_BAIRRO = "MONTADORA_BAIRRO";
   private static final String MONTADORA_MUNICIPIO = "MONTADORA_MUNICIPIO";
   private static final String MONTADORA_ESTADO = "MONTADORA_ESTADO";
   private static final String MONTADORA_CEP = "MONTADORA_CEP";
   private static final String MONTADORA_TELEFONE = "MONTADORA_TELEFONE";
   private static final String MONTADORA_RAMAL = "MONTADORA_RAMAL";
   private static final String MONTADORA_OUTRO_FONE= "MONTADORA_OUTRO_FONE";
   private static final String MONTADORA_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";
   private static final String MONTADORA_BUSCA_POR_DESC = "MONTADORA_BUSCA_POR_DESC";
   /**
    * Error keys used by validaCpfCgc: the first for a rejected CPF, the second for a rejected CGC,
    * and the third when the entry contains no digits.
    */
   private static final String MONTADORA_MSG_ERRO_CPF = "MSG_ERRO_019";
   private static final String MONTADORA_MSG_ERRO_CGC = "MSG_ERRO_020";
   private static final String MONTADORA_MSG_ERRO_CPFCGC = "MSG_ERRO_025";
   private static final String TITULO_BROWSER_MONTADORA = "TITULO_BROWSER_MONTADORA";
   private static final String MONTADORA_TOOLTIP_BUSCA = "MONTADORA_TOOLTIP_BUSCA";
   private static final String MONTADORA_TOOLTIP_NOVO = "MONTADORA_TOOLTIP_NOVO";
   /**
    * The only public key constant here; getMsgChaveInexistente uses it.
    */
   public static final String MONTADORA_INEXISTENTE = "MONTADORA_INEXISTENTE";
   private static final String MONTADORA_JA_EXISTE = "MONTADORA_JA_EXISTE";

   /**
    * Result of the last successful validaCpfCgc for a CPF entry, set back to null when a CGC is
    * accepted. montaDado builds the PessoaFisica from it, after adding the UF typed in
    * txtUfEmissaoCPF.
    */
   private CPF  cpf;
   /**
    * Counterpart of cpf for company entries. After a successful validation, validaCpfCgc leaves at
    * most one of the two non-null.
    */
   private CGC  cgc;
   /**
    * Chooses CPF or CGC handling in montaDado, carregaDadosTela and validaDadosTela. It starts
    * true while cpf is still null. montaDado therefore needs a successful validaCpfCgc first:
    * otherwise the call to cpf.setEstadoEmissor throws, and montaDado returns its partly built
    * object.
    */
   private boolean usaCPF = true;

   private int cont = 0;
   /**
    * Gate for validaCpfCgc: while it is false, that method returns without doing anything. Only
    * connEtoC1 clears it, and connEtoC1 sets it back to true right after the call.
    */
   private boolean valida = true;

   private ConjuntoEventos conjuntoEventos = new ConjuntoEventos();

   /**
    * Widgets for the fiscal rows of the Geral tab: the INSS registration date, the ISS and INSS
    * numbers, the minimum-wage quantity, the ISS rate and the region, each with its label.
    */
   private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataRegistroINSS = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAliquotaISS = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataRegistroINSS = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroINSS = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroISS = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbQtdeSalMin = null;
   private com.fensaro.services.gui.basicComponents.CSILabel ivjlbRegiaoAtuacao = null;
   private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroINSS = null;
   private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroISS = null;
   private com.fensaro.services.gui.dataInput.CSINumeric ivjnmQtdeSalMin = null;
   private CSIPanel ivjpainelCgcCpf = null;
   private CSIPanel ivjpainelUEemissaoCPF = null;
   /**
    * Percentage field for the ISS rate. montaDado reads its value through the INumeric interface
    * and sends the rate only when that value is above zero.
    */
   private com.fensaro.services.gui.dataInput.CSIPercent ivjpcAliquotaISS = null;
   private com.fensaro.services.gui.dataInput.CSIText ivjtxtRegiaoAtuacao = null;
   /**
    * Created by a field initializer, and field initializers run before either constructor body. It
    * therefore already exists when initialize calls initConnections.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();

        /**
         * Widgets added later: the house number, the DDD fields of both phones with the dashes
         * that follow them, and the issuing-state label and field of the identity on the
         * individual panel.
         */
        private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumero = null;
        private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumero = null;
        private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen = null;
        private com.fensaro.services.gui.basicComponents.CSILabel ivjlbOutroHifen = null;
        private com.fensaro.services.gui.dataInput.CSIText ivjtxtDDD = null;
        private com.fensaro.services.gui.dataInput.CSIText ivjtxtOutroDDD = null;
        private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEstadoEmissor = null;
        private com.fensaro.services.gui.dataInput.CSIText ivjtxtEstadoEmissao = null;
        /**
         * Status bar placed on row 3 of painelPrincipal, stretched across the full width.
         */
        private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar = null;


    /**
     * Builds the screen without client parameters. dataSource and intInternacionalizacao stay
     * null, and after super() this class only runs the listener wiring in initialize.
     */
    public TelaMontadora() 
    {
        super();
        initialize();
    }

    /**
     * The order of steps matters. The superclass gets the client parameters first, the data source
     * and message interface are stored next, and initialize runs last, so its getters build
     * widgets after those fields are set. A failure inside criarParametrosCliente's try does not
     * throw; it yields null.
     */
    public TelaMontadora(ParametrosClient paramClient, InterfaceDataSourceGui dataS) throws ExcecaoDadoInvalido 
    {
        super(paramClient);
        dataSource = dataS;
        intInternacionalizacao = criarParametrosCliente(paramClient);
        initialize();
    }

    /**
     * Prepares the screen for editing a loaded record. It shows the Geral tab, runs validaCpfCgc
     * so the CGC/CPF is masked and the matching person panel shown, and puts focus in the CGC/CPF
     * field. If the entry is rejected, validaCpfCgc has already shown its error dialog, so the
     * exception is only logged here.
     */
    public void ajustaControlesAlteracao() 
    {
       CSIDebug.println("AjustaControlesAlteracao");

       gettabbedPane().setSelectedIndex(0);

       try
       {
        validaCpfCgc();
       }
       catch(ExcecaoDadoInvalido e)
       {
        CSIDebug.println(e);
       }

       gettxtCgcCpf().requestFocus();
    }

    /**
     * Prepares a new entry: it shows the Geral tab first and puts focus on the CGC/CPF field,
     * without validating anything yet.
     */
    public void ajustaControlesInclusao() 
    {
        gettabbedPane().setSelectedIndex(0);
        gettxtCgcCpf().requestFocus();
    }

    /**
     * Shows the Geral tab, clears the INSS registration date with limpa and puts focus back in the
     * code field.
     */
    public void ajustaFocoBotoesControle() 
    {
        gettabbedPane().setSelectedIndex(0);
        getdtDataRegistroINSS( ).limpa();
        getnmCodigo().requestFocus();
    }

    public void ajustaFocoEmCriticas(String codMsg) 
    {
    }

    /**
     * After an error from the access buttons, returns to the Geral tab and focuses the code field.
     */
    public void ajustaFocoErroBotoesAcesso() 
    {
        gettabbedPane().setSelectedIndex(0);
        getnmCodigo().requestFocus();
    }

    /**
     * Loads the record whose code is in nmCodigo and copies it into both tabs. The runtime type of
     * getDadosPessoa decides between the CPF path and the CGC path. Optional values are copied
     * only when present, so the field for a missing value keeps whatever it showed before. Server
     * and lookup exceptions declared here propagate to the caller; several numeric fields catch
     * and log their own failures, as noted at each one.
     */
    public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente 
    {
        CSIDebug.println("Cheguei no carregaDadosTela");
        CSIDebug.println("carregaDadosTela -> vou criar ChaveInteira...");
        // The code field must hold a number. If getNumeric() returns null, intValue throws a
        // NullPointerException before any server call.
        ChaveInteira chave = new ChaveInteira(getnmCodigo().getNumeric().intValue());
        CSIDebug.println("carregaDadosTela -> vou criar ChaveInteira...OK");
        Montadora montadora = null;

        CSIDebug.println("carregaDadosTela -> vou buscar montadora...");
        // Fetches the record through the client parameters and the current session; the exceptions
        // this method declares come from this call. The result is used without a null check.
        montadora = getParamClient().getClienteCadastroMontadora().buscaMontadora(chave, getSessaoComp());
        CSIDebug.println("carregaDadosTela -> vou buscar montadora...OK");

        String cpfCgcFormatado = "";
        String nome = "";
        // Any person data that is not a PessoaFisica goes to the else branch and is cast to
        // PessoaJuridica.
        if (montadora.getDadosPessoa() instanceof PessoaFisica) 
        {
            PessoaFisica fisica = (PessoaFisica) montadora.getDadosPessoa();
            CPF cpfFisica = fisica.getCPF();

            // Rebuilds the CPF mask from the stored code and check digit: code 123456789 with
            // digit 09 becomes 123.456.789-09. The code must be at least 9 characters long, or
            // substring throws.
            cpfCgcFormatado = ((Codigo) cpfFisica).getCodigo().substring(0, 3) + "." + ((Codigo) cpfFisica).getCodigo().substring(3, 6) + "." + ((Codigo) cpfFisica).getCodigo().substring(6, 9) + "-" + ((Codigo) cpfFisica).getDigitoVerificador();

            // Copies the issuing state of the CPF into the UF field next to the CGC/CPF field. The
            // identity document's own issuing state goes to txtEstadoEmissao further down.
            gettxtUfEmissaoCPF().setValor(fisica.getCPF().getEstadoEmissor());

            nome = ((Pessoa) fisica).getNome();
            gettxtNome().setValor(nome);
            CSIDebug.println("carregaDadosTela -> setou nome:" + nome);

            gettxtNomeFantasiaFisica().setValor(((Pessoa) fisica).getNomeFantasia());

            // The identity is read without a null check, so a PessoaFisica without one makes this
            // method throw NullPointerException.
            Identidade ident = fisica.getIdentidade();
            try 
            {
             // The identity number is stored as text and shown in a numeric field. Only
             // ExcecaoDadoInvalido from setValor is caught here. Text that is not a number, or a
             // value above 2147483647, makes Integer.parseInt throw NumberFormatException, which
             // leaves the method.
             getnmIdentidade().setValor(Integer.parseInt(ident.getNumero()));
            } 
            catch (ExcecaoDadoInvalido invalido) 
            {
                CSIDebug.println("Erro na identidade!!!!");
            }
            gettxtOrgaoExpedidor().setValor(ident.getOrgaoExpedidor());
            gettxtEstadoEmissao().setValor(ident.getEstadoEmissao());
            } 
            else 
            {
            PessoaJuridica juridica = (PessoaJuridica) montadora.getDadosPessoa();
            CGC cgcJuridica = juridica.getCGC();
            // Rebuilds the CGC mask: code 123456780001 with digit 95 becomes 12.345.678/0001-95,
            // the same 18-character form that validaCpfCgc writes. The code must be at least 12
            // characters long.
            cpfCgcFormatado = ((Codigo) cgcJuridica).getCodigo().substring(0, 2) + "." + ((Codigo) cgcJuridica).getCodigo().substring(2, 5) + "." + ((Codigo) cgcJuridica).getCodigo().substring(5, 8) + "/" + ((Codigo) cgcJuridica).getCodigo().substring(8, 12) + "-" + ((Codigo) cgcJuridica).getDigitoVerificador();
            
            // For a company, the name shown is the razão social, not the value of getNome.
            nome = juridica.getRazaoSocial();
            gettxtRazaoSocial().setValor(nome);
            CSIDebug.println("carregaDadosTela -> setou nome:" + nome);

            gettxtNomeFantasiaJuridica().setValor(((Pessoa) juridica).getNomeFantasia());
            try 
            { 
            // Both inscriptions go through Integer.parseInt with every Exception caught. A value
            // that is not a number, or one above 2147483647 (the numeric fields accept 15
            // characters), only logs a message and leaves the field as it was.
            getnmInscEstadual().setValor(Integer.parseInt(juridica.getInscricaoEstadual()));
            } catch (Exception e) 
            {
                CSIDebug.println("Erro na inscricao estadual!!!!");
            }
            try 
            {
            getnmInscMunicipal().setValor(Integer.parseInt(juridica.getInscricaoMunicipal()));
            } catch (Exception e) 
            {
                CSIDebug.println("Erro na inscricao municipal!!!!");
            }
        }
        // Written after the branch, so both masks go through the same setValor. validaCpfCgc reads
        // either mask back to the same digits.
        gettxtCgcCpf().setValor(cpfCgcFormatado);
        CSIDebug.println("carregaDadosTela -> setou CPF/CGC:" + cpfCgcFormatado);

        // The region and the two numbers below are copied only when non-null and non-blank, so a
        // blank stored value never overwrites what the field already shows.
        if ((montadora.getRegiaoAtuacao() != null) && (montadora.getRegiaoAtuacao().trim().length() > 0))
        {
            gettxtRegiaoAtuacao().setValor(montadora.getRegiaoAtuacao());
            CSIDebug.println("carregaDadosTela -> setou regiao de atuacao:" + montadora.getRegiaoAtuacao());
        }
        if ((montadora.getNumISS() != null) && (montadora.getNumISS().trim().length() > 0)) 
        {
            try 
            {
            // As with the identity, only ExcecaoDadoInvalido is caught. An ISS number that is not
            // a number ends the method with NumberFormatException, after the fields above have
            // already been filled.
            getnmNumeroISS().setValor(Integer.parseInt(montadora.getNumISS()));
            CSIDebug.println("carregaDadosTela -> setou No. ISS:" + Integer.parseInt(montadora.getNumISS()));
            } catch (ExcecaoDadoInvalido e) 
            {
                CSIDebug.println("Erro no numero de ISS");
                CSIDebug.println(e);
            }
        }

        // The ISS rate is copied without a presence check; getAliquotaISS's result goes straight
        // to setValor.
        getpcAliquotaISS().setValor(montadora.getAliquotaISS());
        CSIDebug.println("carregaDadosTela -> setou Aliquota ISS:" + montadora.getAliquotaISS());

        if ((montadora.getNumINSS() != null) && (montadora.getNumINSS().trim().length() > 0)) 
        {
            try 
            {
            getnmNumeroINSS().setValor(Integer.parseInt(montadora.getNumINSS()));
            CSIDebug.println("carregaDadosTela -> setou No. INSS:" + Integer.parseInt(montadora.getNumINSS()));
            } catch (ExcecaoDadoInvalido e) 
            {
                CSIDebug.println("Erro no numero de INSS");
                CSIDebug.println(e);
            }
        }
        // A null registration date leaves the date field untouched. ajustaFocoBotoesControle
        // clears this field with limpa.
        if (montadora.getDataRegistroINSS() != null) 
        {
            getdtDataRegistroINSS().setValor(montadora.getDataRegistroINSS());
            CSIDebug.println("carregaDadosTela -> setou Data de reg. INSS:" + montadora.getDataRegistroINSS());
        }
        try 
        {
         // The minimum-wage quantity is set without a presence check. Only ExcecaoDadoInvalido
         // from setValor is caught and logged.
         getnmQtdeSalMin().setValor(montadora.getQuantidadeSalariosMinimos());
         CSIDebug.println("carregaDadosTela -> setou qtd. de sal.:" + montadora.getQuantidadeSalariosMinimos());
        } catch (ExcecaoDadoInvalido e) 
        {
                CSIDebug.println("Erro na qtd. de sal. min.");
                CSIDebug.println(e);
        }
        // The checkbox follows the stored active flag. Until a record is loaded it keeps the
        // default of true set in inicializaControlesGraficos.
        getchkMontadoraAtiva().setSelected(montadora.getMontadoraAtiva());
        CSIDebug.println("carregaDadosTela -> setou Mont. ativa:" + montadora.getMontadoraAtiva());

        Endereco end = montadora.getEndereco();
        CSIDebug.println("carregaDadosTela -> pegou Endereco");
        if (end == null)
            CSIDebug.println("carregaDadosTela -> pegou Endereco NULO");

        // When the record has no address, every address field keeps its current contents, because
        // nothing is cleared.
        if (end != null) 
        {
            gettxtEndereco().setValor(end.getLogradouro());
            CSIDebug.println("carregaDadosTela -> setou Rua:" + end.getLogradouro());

            try 
            {
            // The house number goes into a numeric field. An ExcecaoDadoInvalido from setValor is
            // logged, and the rest of the address is still filled.
            getnmNumero().setValor(end.getNumero());
            CSIDebug.println("carregaDadosTela -> setou Numero:" + end.getNumero());
            } catch (ExcecaoDadoInvalido e) 
            {
                CSIDebug.println("Erro no numero do endereco");
                CSIDebug.println(e);
            }
            gettxtBairro().setValor(end.getBairro());
            CSIDebug.println("carregaDadosTela -> setou bairro:" + end.getBairro());

            gettxtMunicipio().setValor(end.getCidade());
            CSIDebug.println("carregaDadosTela -> setou cidade:" + end.getCidade());

            gettxtEstado().setValor(end.getUF());
            CSIDebug.println("carregaDadosTela -> setou UF:" + end.getUF());

            gettxtCEP().setValor(end.getCEP());
            CSIDebug.println("carregaDadosTela -> setou CEP:" + end.getCEP());
        }
        // Each phone is split back into its DDD, number and extension fields. A missing phone
        // leaves its three fields as they were.
        if (montadora.getFone1() != null) 
        {
            CSIDebug.println("carregaDadosTela -> FONE 1:");

            gettxtDDD().setValor(montadora.getFone1().getDDD());
            CSIDebug.println("carregaDadosTela -> setou DDD:" + montadora.getFone1().getDDD());
            gettxtTelefone().setValor(montadora.getFone1().getNumero());
            CSIDebug.println("carregaDadosTela -> setou Numero:" + montadora.getFone1().getNumero());
            gettxtRamal().setValor(montadora.getFone1().getRamal());
            CSIDebug.println("carregaDadosTela -> setou Ramal:" + montadora.getFone1().getRamal());
        }
        if (montadora.getFone2() != null) 
        {
            CSIDebug.println("carregaDadosTela -> FONE 2:");

            gettxtOutroDDD().setValor(montadora.getFone2().getDDD());
            CSIDebug.println("carregaDadosTela -> setou DDD:" + montadora.getFone2().getDDD());
            gettxtOutroTelefone().setValor(montadora.getFone2().getNumero());
            CSIDebug.println("carregaDadosTela -> setou Numero:" + montadora.getFone2().getNumero());
            gettxtOutroRamal().setValor(montadora.getFone2().getRamal());
            CSIDebug.println("carregaDadosTela -> setou Ramal:" + montadora.getFone2().getRamal());
        }
        // Panel visibility follows usaCPF as last set by validaCpfCgc, which is true before any
        // validation. Running validaCpfCgc on the CGC/CPF text written above, as
        // ajustaControlesAlteracao does, brings usaCPF and the panels into line with the loaded
        // record.
        if (usaCPF) {
            CSIDebug.println("carregaDadosTela -> usaCPF");
            getpainelUFEmissaoCPFGrid ().setVisible( true );
            getpainelFisica( ).setVisible( true );
            getpainelJuridica( ).setVisible( false );
        }
        else {
            CSIDebug.println("carregaDadosTela -> usaCGC");
            getpainelUFEmissaoCPFGrid ().setVisible( false );
            getpainelJuridica( ).setVisible( true );
            getpainelFisica( ).setVisible( false );
        }

        // Focus requests are queued in order, and the last one asks for the CGC/CPF field, so that
        // field is where focus is meant to end up.
        gettabbedPane().setSelectedIndex(0);
        gettxtCgcCpf().requestFocus();
        gettxtRegiaoAtuacao().requestFocus();
        gettxtCgcCpf().requestFocus();
        // Repaints so that the panel swap above shows at once.
        getframeMontadora().repaint();

        CSIDebug.println("carregaDadosTela -> TUDO OK");

    }

    /**
     * Because valida is cleared, the call to validaCpfCgc returns at once, so this path shows no
     * dialog and raises no exception. valida always ends true, since nothing between the two
     * assignments can throw.
     */
    private void connEtoC1(java.util.EventObject evento) 
    {
        try 
        {
          valida = false;
          validaCpfCgc();
          valida = true;
        } 
        catch (Throwable ivjExc) 
        {
         handleException(ivjExc);
        }
    }

    /**
     * Forwards the window-opened event to frameMontadora_WindowOpened, passing any Throwable to
     * handleException.
     */
    private void connEtoC2(java.awt.event.WindowEvent evento) 
    {
        try 
        {
            frameMontadora_WindowOpened(evento);
        } 
        catch (Throwable ivjExc) 
        {
            handleException(ivjExc);
        }
    }

    /**
     * Validates the CGC/CPF again when focus reaches the UF field, but returns first if the
     * field's own isVisible is false. On ExcecaoDadoInvalido, validaCpfCgc has already shown its
     * dialog; here the Geral tab is selected and focus is sent back to the CGC/CPF field.
     */
    private void connEtoC3(java.util.EventObject evento) 
    {
       try 
       {
         if(!gettxtUfEmissaoCPF().isVisible()) 
          return;
         validaCpfCgc();
       } 
       catch (Throwable ivjExc) 
       {
            if(ivjExc instanceof ExcecaoDadoInvalido) 
            {
                gettabbedPane().setSelectedIndex(0);
                cont++;
                gettxtCgcCpf().requestFocus();
            }
            handleException(ivjExc);
       }
    }

    /**
     * Same as connEtoC3, but for the company-name field, which is the field validaCpfCgc focuses
     * after it accepts a CGC.
     */
    private void connEtoC4(java.util.EventObject evento) 
    {
       try 
       {
           if(!gettxtRazaoSocial().isVisible()) 
             return;
           validaCpfCgc();
        } 
       catch (Throwable ivjExc) 
       {
            if(ivjExc instanceof ExcecaoDadoInvalido) 
            {
                gettabbedPane().setSelectedIndex(0);
                cont++;
                gettxtCgcCpf().requestFocus();
            }
            handleException(ivjExc);
	}
    }

    /**
     * Builds the search dialog used by validaChaveParaAlteracao. It has a single search option:
     * its label is looked up with MONTADORA_BUSCA_POR_DESC and its query code is
     * BUSCA_MONTADORA_POR_NOME, and the two arrays are paired by index. Any Throwable, including a
     * missing key, is logged, and the method returns null.
     */
    private CSIBrowserConsulta criaBrowserMontadora() 
    {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try 
        {
         getParamClient().getClienteDataSource();
         String[] listaOpcoes = new String[1];
         listaOpcoes[0] = getConstantes().busca(MONTADORA_BUSCA_POR_DESC);
         String[] listaCod = new String[1];
         // This is a query code sent with the search, not a message key, so it does not appear in
         // getConstantesEspecificas.
         listaCod[0] = "BUSCA_MONTADORA_POR_NOME";
         aCSIBrowserConsulta = new CSIBrowserConsulta(dataSource, listaOpcoes, listaCod, intInternacionalizacao);
	 aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_MONTADORA));
	} 
        catch  (Throwable exception) 
        {
            CSIDebug.println(exception);
	}
	return aCSIBrowserConsulta;
    }
	
  
   /**
    * Gathers the session id, image URL and icon, the session's date pattern and its decimal and
    * grouping separators, and a constants proxy pointed at the servlet base URL, into one
    * ParametrosCliente. The currency argument is always null. Any Exception, such as a malformed
    * base URL from new URL, is caught and leaves the result null.
    */
   private ParametrosCliente criarParametrosCliente(ParametrosClient param) throws ExcecaoDadoInvalido 
   {
        ParametrosCliente paramCliente = null;
        try 
        {
            String idSessao = param.getSessao().getIdSessao();
            String urlImagens = param.getUrlImagens();
            String icone = param.getIcone();
            String data = param.getSessao().getParametrosInternacionalizacao().getPadraoData();
            String decimal = param.getSessao().getParametrosInternacionalizacao().getSeparadorDecimal();
            String grupo = param.getSessao().getParametrosInternacionalizacao().getSeparadorGrupo();
            String moeda = null;

            // The base URL comes from getParamClient(), not from the param argument.
            URL url = new URL(getParamClient().getUrlBaseServlets());

            ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
            paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
        } 
	catch (Exception e) 
	{ }
        return paramCliente;
    }

    /**
     * Asks the server whether the code in nmCodigo is already registered. Unboxing getNumeric()
     * throws NullPointerException when the field is empty, so callers must fill it first.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD 
    {
        int codMontadora = getnmCodigo().getNumeric();
        return getParamClient().getClienteCadastroMontadora().consultaMontadora(codMontadora);
    }

    private void focusLostCpfCgc() 
    {
        if (gettxtUfEmissaoCPF().isVisible()) 
          gettxtUfEmissaoCPF().requestFocus();
        else
          gettxtRazaoSocial().requestFocus();
    }


    public void frameMontadora_WindowOpened(java.awt.event.WindowEvent windowEvent) 
    {
        getnmCodigo().requestFocus();
    }

    /**
     * True when the Hoje checkbox is ticked, which is its starting state.
     */
    public boolean getAtualizaDia() 
    {
     return getchkHoje().isSelected();
    }

    /**
     * Starts selected. This text shows until inicializaInternacionalizacao replaces it with the
     * MONTADORA_HOJE text. setsitCadastro(0) is the same setting given to the code label and the
     * code field.
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getchkHoje() 
    {
        if (ivjchkHoje == null) 
        {
            try 
            {
                ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjchkHoje.setName("chkHoje");
                ivjchkHoje.setSelected(true);
                ivjchkHoje.setsitCadastro(0);
                ivjchkHoje.setText("Hoje_");
            }  
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjchkHoje;
    }

    /**
     * Starts selected, which matches the default set in inicializaControlesGraficos. montaDado
     * sends its state as the active flag.
     */
    private CSICheckBox getchkMontadoraAtiva() 
    {
        if (ivjchkMontadoraAtiva == null) 
        {
            try 
            {
                ivjchkMontadoraAtiva = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjchkMontadoraAtiva.setName("chkMontadoraAtiva");
                ivjchkMontadoraAtiva.setSelected(true);
                ivjchkMontadoraAtiva.setText("Montadora Ativa_");
            } 
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjchkMontadoraAtiva;
    }

    /**
     * Lists every key this class passes to getConstantes().busca, including the MONT_ERRO_*
     * literals used by validaDadosTela. A new busca key belongs here too, so that the list stays
     * complete.
     */
    public String[] getConstantesEspecificas() 
    {
        String constantes[] = 
	{
         MONTADORA_TIT_JANELA,
         MONTADORA_CODIGO,
         MONTADORA_HOJE,
         MONTADORA_TAB_GERAL,
         MONTADORA_TAB_ENDERECO,
         MONTADORA_CGC_CPF,
	 MONTADORA_UF_EMISSAO,
         MONTADORA_NOME,
         MONTADORA_NOME_FANTASIA,
         MONTADORA_IDENTIDADE,
         MONTADORA_ORGAO_EXP,
         MONTADORA_RAZAO_SOCIAL,
         MONTADORA_INSC_ESTADUAL, 
         MONTADORA_INSC_MUNICIPAL,
	 MONTADORA_REGIAO_ATUACAO,
	 MONTADORA_NUM_ISS,
	 MONTADORA_ALIQUOTA_ISS,
	 MONTADORA_NUM_INSS,
	 MONTADORA_DATA_REG_INSS,
	 MONTADORA_QTD_SAL_MIN,
	 MONTADORA_CHECK_ATIVA,
	 MONTADORA_ENDERECO,
	 MONTADORA_NUMERO,
	 MONTADORA_BAIRRO,
	 MONTADORA_MUNICIPIO,
	 MONTADORA_ESTADO,
	 MONTADORA_CEP,
	 MONTADORA_TELEFONE,
	 MONTADORA_RAMAL,
	 MONTADORA_OUTRO_FONE,
	 MONTADORA_BOTAO_IMEDIATO,
	 MONTADORA_BUSCA_POR_DESC,
	 MONTADORA_MSG_ERRO_CPF,
   	 MONTADORA_MSG_ERRO_CGC,
	 MONTADORA_MSG_ERRO_CPFCGC,
   	 TITULO_BROWSER_MONTADORA,
         MONTADORA_INEXISTENTE,
         MONTADORA_JA_EXISTE,
   	 MONTADORA_TOOLTIP_BUSCA,
	 MONTADORA_TOOLTIP_NOVO,
	 "MONT_ERRO_CPF",
	 "MONT_ERRO_UF",
	 "MONT_ERRO_NOME",
	 "MONT_ERRO_FANTASIA",
	 "MONT_ERRO_IDENT",
	 "MONT_ERRO_RAZAO",
	 "MONT_ERRO_INSC_EST",
	 "MONT_ERRO_INSC_MUN"
        };
        return constantes;
    }

    private com.fensaro.services.gui.dataInput.CSIAccessButtons getcsiAccessButtons() 
    {
        if (ivjcsiAccessButtons == null) 
        {
            try 
            {
                ivjcsiAccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
                ivjcsiAccessButtons.setName("csiAccessButtons");
            }  catch (Throwable ivjExc) 
            {
	     handleException(ivjExc);
            }
        }
        return ivjcsiAccessButtons;
    }

    private com.fensaro.services.gui.dataInput.CSIControlButtons getcsiControlButtons() 
    {
        if (ivjcsiControlButtons == null) 
        {
            try 
            {
                ivjcsiControlButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
                ivjcsiControlButtons.setName("csiControlButtons");
            } catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiControlButtons;
    }

    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar() 
    {
        if (ivjCSIFrameStatusBar == null) 
        {
            try 
            {
                ivjCSIFrameStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
             } 
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar;
    }

    /**
     * INSS registration date. montaDado always sends its getDado result, empty or not, while
     * carregaDadosTela sets the field only when the record has a date.
     */
    private com.fensaro.services.gui.dataInput.CSIDate getdtDataRegistroINSS() {
        if (ivjdtDataRegistroINSS == null) {
            try 
            {
                ivjdtDataRegistroINSS = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtDataRegistroINSS.setName("dtDataRegistroINSS");
            }  catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjdtDataRegistroINSS;
    }

   /**
    * Reads every field declared on the runtime class by reflection and returns their values for
    * this instance, static fields included. The order is the one getDeclaredFields gives, which
    * the JDK does not specify. Any exception, such as an IllegalAccessException on a subclass's
    * private field, makes the method return null instead of a partial array.
    */
   public Object[] getFieldsSub( )
   {
        try 
        {
            Field[] campos = getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++)
                o[i] = campos[i].get(this);
            return o;
        } 
        catch (Exception e) 
        {
            return null;
        }
   }

    /**
     * Builds the top-level window once: 620 by 440 at position 20,20, not resizable, disposed on
     * close, with painelPrincipal as its content. Since painelPrincipal pulls in every other
     * panel, calling this builds the entire widget tree.
     */
    public com.fensaro.services.gui.basicComponents.CSIFrame getframeMontadora() {
        if (ivjframeMontadora == null) 
        {
            try 
            {
                ivjframeMontadora = new com.fensaro.services.gui.basicComponents.CSIFrame();
                ivjframeMontadora.setName("frameMontadora");
                ivjframeMontadora.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                ivjframeMontadora.setBounds(20, 20, 620, 440);
                ivjframeMontadora.settelaPrincipalCadastro(true);
                ivjframeMontadora.setResizable(false);
                // The nested getframeMontadora() call returns the field assigned above instead of
                // recursing, because the null check no longer passes. The panel getters rely on
                // the same behaviour when they add children to themselves.
                getframeMontadora().setContentPane( getpainelPrincipal());
            } 
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjframeMontadora;
    }

    /**
     * Each label getter below builds its label once, with a fixed text ending in _:.
     * inicializaInternacionalizacao later replaces that text with the looked-up one, except for
     * the two dash labels, which keep their dash.
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getlbAliquotaISS() {
        if (ivjlbAliquotaISS == null) {
            try {
                ivjlbAliquotaISS = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbAliquotaISS.setName("lbAliquotaISS");
                ivjlbAliquotaISS.setText("Alíquota ISS_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbAliquotaISS;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbBairro() {
        if (ivjlbBairro == null) {
            try {
                ivjlbBairro = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbBairro.setName("lbBairro");
                ivjlbBairro.setText("Bairro_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbBairro;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbCEP() {
        if (ivjlbCEP == null) {
            try {
                ivjlbCEP = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbCEP.setName("lbCEP");
                ivjlbCEP.setText("CEP_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCEP;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbCgcCpf() {
        if (ivjlbCgcCpf == null) {
            try {
                ivjlbCgcCpf = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbCgcCpf.setName("lbCgcCpf");
                ivjlbCgcCpf.setText("CGC/CPF_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCgcCpf;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
        if (ivjlbCodigo == null) {
            try {
                ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbCodigo.setName("lbCodigo");
                ivjlbCodigo.setsitCadastro(0);
                ivjlbCodigo.setText("Código_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCodigo;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbDataRegistroINSS() {
        if (ivjlbDataRegistroINSS == null) {
            try {
                ivjlbDataRegistroINSS = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbDataRegistroINSS.setName("lbDataRegistroINSS");
                ivjlbDataRegistroINSS.setText("Data de Registro INSS_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDataRegistroINSS;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbEndereco() {
        if (ivjlbEndereco == null) {
            try {
                ivjlbEndereco = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbEndereco.setName("lbEndereco");
                ivjlbEndereco.setText("Endereço_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbEndereco;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbEstado() {
        if (ivjlbEstado == null) {
            try {
                ivjlbEstado = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbEstado.setName("lbEstado");
                ivjlbEstado.setText("Estado_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbEstado;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbEstadoEmissor() {
        if (ivjlbEstadoEmissor == null) {
            try {
                ivjlbEstadoEmissor = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbEstadoEmissor.setName("lbEstadoEmissor");
                ivjlbEstadoEmissor.setText("UF Emiissão_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbEstadoEmissor;
    }

    /**
     * Dash between the DDD and the number on the first phone row; its text is never replaced.
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getlbHifen() {
        if (ivjlbHifen == null) {
            try {
                ivjlbHifen = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbHifen.setName("lbHifen");
                ivjlbHifen.setText("-");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbHifen;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbIdentidade() {
        if (ivjlbIdentidade == null) {
            try {
                ivjlbIdentidade = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbIdentidade.setName("lbIdentidade");
                ivjlbIdentidade.setText("Identidade_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbIdentidade;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbInscEstadual() {
        if (ivjlbInscEstadual == null) {
            try {
                ivjlbInscEstadual = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbInscEstadual.setName("lbInscEstadual");
                ivjlbInscEstadual.setText("Inscrição Estadual_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbInscEstadual;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbInscMunicipal() {
        if (ivjlbInscMunicipal == null) {
            try {
                ivjlbInscMunicipal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbInscMunicipal.setName("lbInscMunicipal");
                ivjlbInscMunicipal.setText("Inscrição Municipal_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbInscMunicipal;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbMunicipio() {
        if (ivjlbMunicipio == null) {
            try {
                ivjlbMunicipio = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbMunicipio.setName("lbMunicipio");
                ivjlbMunicipio.setText("Município_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbMunicipio;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNome() {
        if (ivjlbNome == null) {
            try {
                ivjlbNome = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNome.setName("lbNome");
                ivjlbNome.setText("Nome_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNome;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNomeFantasiaFisica() {
        if (ivjlbNomeFantasiaFisica == null) {
            try {
                ivjlbNomeFantasiaFisica = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNomeFantasiaFisica.setName("lbNomeFantasiaFisica");
                ivjlbNomeFantasiaFisica.setText("Nome Fantasia_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNomeFantasiaFisica;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNomeFantasiaJuridica() {
        if (ivjlbNomeFantasiaJuridica == null) {
            try {
                ivjlbNomeFantasiaJuridica = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNomeFantasiaJuridica.setName("lbNomeFantasiaJuridica");
                ivjlbNomeFantasiaJuridica.setText("Nome Fantasia_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNomeFantasiaJuridica;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNumero() {
        if (ivjlbNumero == null) {
            try {
                ivjlbNumero = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNumero.setName("lbNumero");
                ivjlbNumero.setText("No._:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumero;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNumeroINSS() {
        if (ivjlbNumeroINSS == null) {
            try {
                ivjlbNumeroINSS = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNumeroINSS.setName("lbNumeroINSS");
                ivjlbNumeroINSS.setText("Nº INSS_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumeroINSS;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbNumeroISS() {
        if (ivjlbNumeroISS == null) {
            try {
                ivjlbNumeroISS = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbNumeroISS.setName("lbNumeroISS");
                ivjlbNumeroISS.setText("Nº ISS_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumeroISS;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbOrgaoExpedidor() {
        if (ivjlbOrgaoExpedidor == null) {
            try {
                ivjlbOrgaoExpedidor = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbOrgaoExpedidor.setName("lbOrgaoExpedidor");
                ivjlbOrgaoExpedidor.setText("Órgão Expedidor_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbOrgaoExpedidor;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbOutroFone() {
        if (ivjlbOutroFone == null) {
            try {
                ivjlbOutroFone = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbOutroFone.setName("lbOutroFone");
                ivjlbOutroFone.setText("Outro Telefone_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbOutroFone;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbOutroHifen() {
        if (ivjlbOutroHifen == null) {
            try {
                ivjlbOutroHifen = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbOutroHifen.setName("lbOutroHifen");
                ivjlbOutroHifen.setText("-");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbOutroHifen;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbOutroRamal() {
        if (ivjlbOutroRamal == null) {
            try {
                ivjlbOutroRamal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbOutroRamal.setName("lbOutroRamal");
                ivjlbOutroRamal.setText("Ramal_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbOutroRamal;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbQtdeSalMin() {
        if (ivjlbQtdeSalMin == null) {
            try {
                ivjlbQtdeSalMin = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbQtdeSalMin.setName("lbQtdeSalMin");
                ivjlbQtdeSalMin.setText("Qd. Sal. Min._:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbQtdeSalMin;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbRamal() {
        if (ivjlbRamal == null) {
            try {
                ivjlbRamal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbRamal.setName("lbRamal");
                ivjlbRamal.setText("Ramal_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbRamal;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbRazaoSocial() {
        if (ivjlbRazaoSocial == null) {
            try {
                ivjlbRazaoSocial = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbRazaoSocial.setName("lbRazaoSocial");
                ivjlbRazaoSocial.setText("Razão Social_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbRazaoSocial;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbRegiaoAtuacao() {
        if (ivjlbRegiaoAtuacao == null) {
            try {
                ivjlbRegiaoAtuacao = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbRegiaoAtuacao.setName("lbRegiaoAtuacao");
                ivjlbRegiaoAtuacao.setText("Região de Atuação_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbRegiaoAtuacao;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbTelefone() {
        if (ivjlbTelefone == null) {
            try {
                ivjlbTelefone = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbTelefone.setName("lbTelefone");
                ivjlbTelefone.setText("Telefone_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTelefone;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbUfEmissaoCPF() {
        if (ivjlbUfEmissaoCPF == null) {
            try {
                ivjlbUfEmissaoCPF = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbUfEmissaoCPF.setName("lbUfEmissaoCPF");
                ivjlbUfEmissaoCPF.setText("UF Emissão_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbUfEmissaoCPF;
    }

    /**
     * Looks up MONTADORA_INEXISTENTE. A missing key gives null instead of an exception.
     */
    public String getMsgChaveInexistente() 
    {
          String result;
          try 
          {
           result = getConstantes().busca(MONTADORA_INEXISTENTE);
          } 
          catch (ExcecaoObjetoInexistente inexistente) 
          {
           result = null;
          }
          return result;
    }

      /**
       * The same lookup for MONTADORA_JA_EXISTE, again giving null when the key is missing.
       */
      public String getMsgChaveJaExistente() 
      {
          String result;
          try 
          {
           result = getConstantes().busca(MONTADORA_JA_EXISTE);
          } 
          catch (ExcecaoObjetoInexistente inexistente) 
          {
           result = null;
          }
          return result;
      }

    /**
     * Values are read back as int through getNumeric(). getNumeric() is null while the field is
     * empty, which is what both validaChave methods test for.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmCodigo() {
        if (ivjnmCodigo == null) {
            try {
                ivjnmCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmCodigo.setName("nmCodigo");
                ivjnmCodigo.setsitCadastro(0);
                ivjnmCodigo.setTamanho(10);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmCodigo;
    }

    /**
     * validaDadosTela requires this field in CPF mode. montaDado sends it as Integer.toString of
     * its int value, so 001234 typed here is sent as 1234.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmIdentidade() {
        if (ivjnmIdentidade == null) {
            try {
                ivjnmIdentidade = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmIdentidade.setName("nmIdentidade");
                ivjnmIdentidade.setTamanho(9);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmIdentidade;
    }

    /**
     * Required in CGC mode by validaDadosTela. montaDado sends it as int text, so 000123 goes out
     * as 123, and carregaDadosTela parses it back with Integer.parseInt.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmInscEstadual() {
        if (ivjnmInscEstadual == null) {
            try {
                ivjnmInscEstadual = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmInscEstadual.setName("nmInscEstadual");
                ivjnmInscEstadual.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmInscEstadual;
    }

    private com.fensaro.services.gui.dataInput.CSINumeric getnmInscMunicipal() {
        if (ivjnmInscMunicipal == null) {
            try {
                ivjnmInscMunicipal = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmInscMunicipal.setName("nmInscMunicipal");
                ivjnmInscMunicipal.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmInscMunicipal;
    }

    /**
     * House number. montaDado counts it as one of the five address parts only when the field is
     * non-empty.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmNumero() {
        if (ivjnmNumero == null) {
            try {
                ivjnmNumero = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmNumero.setName("nmNumero");
                ivjnmNumero.setTamanho(6);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNumero;
    }

    /**
     * The ISS and INSS numbers are optional. montaDado sends each as int text only when the field
     * is non-empty, and carregaDadosTela loads it with Integer.parseInt.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmNumeroINSS() {
        if (ivjnmNumeroINSS == null) {
            try {
                ivjnmNumeroINSS = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmNumeroINSS.setName("nmNumeroINSS");
                ivjnmNumeroINSS.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNumeroINSS;
    }

    private com.fensaro.services.gui.dataInput.CSINumeric getnmNumeroISS() {
        if (ivjnmNumeroISS == null) {
            try {
                ivjnmNumeroISS = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmNumeroISS.setName("nmNumeroISS");
                ivjnmNumeroISS.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNumeroISS;
    }

    /**
     * Minimum-wage quantity. montaDado sends it only when the field is non-empty, while
     * carregaDadosTela always writes the stored value into it.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmQtdeSalMin() {
        if (ivjnmQtdeSalMin == null) {
            try {
                ivjnmQtdeSalMin = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmQtdeSalMin.setName("nmQtdeSalMin");
                ivjnmQtdeSalMin.setTamanho(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmQtdeSalMin;
    }


    /**
     * One row: the CGC/CPF label, the text field with a 180-pixel gap on its right, then the panel
     * that holds the CPF's UF. Preferred, minimum and maximum sizes are all 150 by 19, and the
     * constraints in gettabGeral stretch the row horizontally.
     */
    private CSIPanel getpainelCgcCpf() 
    {
        if (ivjpainelCgcCpf == null) 
        {
            try 
            {
                ivjpainelCgcCpf = new CSIPanel();
                ivjpainelCgcCpf.setName("painelCgcCpf");
                ivjpainelCgcCpf.setPreferredSize(new java.awt.Dimension(150, 19));
                ivjpainelCgcCpf.setLayout(new java.awt.GridBagLayout());
                ivjpainelCgcCpf.setMinimumSize(new Dimension(150, 19));
                ivjpainelCgcCpf.setMaximumSize(new Dimension(150, 19));

                java.awt.GridBagConstraints constraintslbCgcCpf = new java.awt.GridBagConstraints();
                constraintslbCgcCpf.gridx = 0; constraintslbCgcCpf.gridy = 0;
                constraintslbCgcCpf.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbCgcCpf.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelCgcCpf().add(getlbCgcCpf(), constraintslbCgcCpf);

                java.awt.GridBagConstraints constraintstxtCgcCpf = new java.awt.GridBagConstraints();
                constraintstxtCgcCpf.gridx = 1; constraintstxtCgcCpf.gridy = 0;
                constraintstxtCgcCpf.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtCgcCpf.insets = new java.awt.Insets(0, 0, 0, 180);
                getpainelCgcCpf().add(gettxtCgcCpf(), constraintstxtCgcCpf);

                // The UF panel takes the spare width through its weights, so the label and text
                // field stay packed at the left.
                java.awt.GridBagConstraints constraintspainelUEemissaoCPF = new java.awt.GridBagConstraints();
                constraintspainelUEemissaoCPF.gridx = 2; constraintspainelUEemissaoCPF.gridy = 0;
                constraintspainelUEemissaoCPF.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelUEemissaoCPF.weightx = 1.0;
                constraintspainelUEemissaoCPF.weighty = 1.0;
                getpainelCgcCpf().add(getpainelUEemissaoCPF(), constraintspainelUEemissaoCPF);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelCgcCpf;
    }
    /**
     * Individual fields on a six-column grid. The name spans three columns and the trade name two;
     * row 2 holds the identity number, issuing body and issuing state, and row 3 a filler. The
     * panel starts visible, which matches usaCPF starting true.
     */
    private CSIPanel getpainelFisica()
    {
        if (ivjpainelFisica == null)
        {
            try 
            {
                ivjpainelFisica = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelFisica.setName("painelFisica");
                ivjpainelFisica.setLayout(new java.awt.GridBagLayout());
                ivjpainelFisica.setMaximumSize(new java.awt.Dimension(550, 155));
                ivjpainelFisica.setVisible(true);
                ivjpainelFisica.setPreferredSize(new java.awt.Dimension(550, 155));
                // Explicit bounds are needed because the parent, painelFisicaJuridica, has no
                // layout manager to size this panel. Both person panels get the same 0,0,550,70
                // rectangle, so they overlap.
                ivjpainelFisica.setBounds(0, 0, 550, 70);
                ivjpainelFisica.setMinimumSize(new Dimension(550, 155));

                java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
                constraintslbNome.gridx = 0; constraintslbNome.gridy = 0;
                constraintslbNome.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNome.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelFisica().add(getlbNome(), constraintslbNome);

                java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
                constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 0;
                constraintstxtNome.gridwidth = 3;
                constraintstxtNome.anchor = java.awt.GridBagConstraints.WEST;
                getpainelFisica().add(gettxtNome(), constraintstxtNome);

                java.awt.GridBagConstraints constraintslbNomeFantasiaFisica = new java.awt.GridBagConstraints();
                constraintslbNomeFantasiaFisica.gridx = 0; constraintslbNomeFantasiaFisica.gridy = 1;
                constraintslbNomeFantasiaFisica.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNomeFantasiaFisica.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(getlbNomeFantasiaFisica(), constraintslbNomeFantasiaFisica);

                java.awt.GridBagConstraints constraintstxtNomeFantasiaFisica = new java.awt.GridBagConstraints();
                constraintstxtNomeFantasiaFisica.gridx = 1; constraintstxtNomeFantasiaFisica.gridy = 1;
                constraintstxtNomeFantasiaFisica.gridwidth = 2;
                constraintstxtNomeFantasiaFisica.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtNomeFantasiaFisica.insets = new java.awt.Insets(6, 0, 0, 0);
                getpainelFisica().add(gettxtNomeFantasiaFisica(), constraintstxtNomeFantasiaFisica);

                java.awt.GridBagConstraints constraintslbIdentidade = new java.awt.GridBagConstraints();
                constraintslbIdentidade.gridx = 0; constraintslbIdentidade.gridy = 2;
                constraintslbIdentidade.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbIdentidade.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(getlbIdentidade(), constraintslbIdentidade);

                java.awt.GridBagConstraints constraintsnmIdentidade = new java.awt.GridBagConstraints();
                constraintsnmIdentidade.gridx = 1; constraintsnmIdentidade.gridy = 2;
                constraintsnmIdentidade.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmIdentidade.insets = new java.awt.Insets(6, 0, 0, 18);
                getpainelFisica().add(getnmIdentidade(), constraintsnmIdentidade);

                java.awt.GridBagConstraints constraintslbOrgaoExpedidor = new java.awt.GridBagConstraints();
                constraintslbOrgaoExpedidor.gridx = 2; constraintslbOrgaoExpedidor.gridy = 2;
                constraintslbOrgaoExpedidor.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(getlbOrgaoExpedidor(), constraintslbOrgaoExpedidor);

                java.awt.GridBagConstraints constraintstxtOrgaoExpedidor = new java.awt.GridBagConstraints();
                constraintstxtOrgaoExpedidor.gridx = 3; constraintstxtOrgaoExpedidor.gridy = 2;
                constraintstxtOrgaoExpedidor.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(gettxtOrgaoExpedidor(), constraintstxtOrgaoExpedidor);

                // Filler on row 3 spanning the first four columns. With fill BOTH and weightx 1 it
                // takes the spare width, which keeps the fields packed at the left.
                java.awt.GridBagConstraints constraintspainelJustToFillFisica = new java.awt.GridBagConstraints();
                constraintspainelJustToFillFisica.gridx = 0; constraintspainelJustToFillFisica.gridy = 3;
                constraintspainelJustToFillFisica.gridwidth = 4;
                constraintspainelJustToFillFisica.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelJustToFillFisica.weightx = 1.0;
                getpainelFisica().add(getpainelJustToFillFisica(), constraintspainelJustToFillFisica);

                // The identity's issuing state sits in columns 4 and 5 of row 2, outside the four
                // columns that the name and the filler span.
                java.awt.GridBagConstraints constraintslbEstadoEmissor = new java.awt.GridBagConstraints();
                constraintslbEstadoEmissor.gridx = 4; constraintslbEstadoEmissor.gridy = 2;
                constraintslbEstadoEmissor.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbEstadoEmissor.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(getlbEstadoEmissor(), constraintslbEstadoEmissor);

                java.awt.GridBagConstraints constraintstxtEstadoEmissao = new java.awt.GridBagConstraints();
                constraintstxtEstadoEmissao.gridx = 5; constraintstxtEstadoEmissao.gridy = 2;
                constraintstxtEstadoEmissao.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtEstadoEmissao.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelFisica().add(gettxtEstadoEmissao(), constraintstxtEstadoEmissao);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelFisica;
    }
    /**
     * Holds the two person panels. With no layout manager both occupy the same rectangle, and
     * visibility alone decides which one shows. The size is fixed at 550 by 70.
     */
    private CSIPanel getpainelFisicaJuridica() 
    {
        if (ivjpainelFisicaJuridica == null) 
        {
            try 
            {
                ivjpainelFisicaJuridica = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelFisicaJuridica.setName("painelFisicaJuridica");
                ivjpainelFisicaJuridica.setPreferredSize(new java.awt.Dimension(550, 70));
                ivjpainelFisicaJuridica.setLayout(null);
                ivjpainelFisicaJuridica.setMinimumSize(new Dimension(550, 70));
                ivjpainelFisicaJuridica.setMaximumSize(new Dimension(550, 70));

                // Each panel is added with its own name as the constraint. Without a layout
                // manager that constraint plays no part in placement; each position comes from the
                // panel's setBounds.
                getpainelFisicaJuridica().add(getpainelFisica(), getpainelFisica().getName());
                getpainelFisicaJuridica().add(getpainelJuridica(), getpainelJuridica().getName());
		
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelFisicaJuridica;
    }
    /**
     * Company fields. The razão social spans three columns and the trade name two; row 2 holds the
     * state and municipal inscriptions, and row 3 a filler. The panel starts hidden, and
     * validaCpfCgc or carregaDadosTela shows it when usaCPF is false.
     */
    private CSIPanel getpainelJuridica() 
    {
        if (ivjpainelJuridica == null) 
        {
            try 
            {
                ivjpainelJuridica = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelJuridica.setName("painelJuridica");
                ivjpainelJuridica.setLayout(new java.awt.GridBagLayout());
                ivjpainelJuridica.setMaximumSize(new java.awt.Dimension(550, 155));
                ivjpainelJuridica.setVisible(false);
                ivjpainelJuridica.setPreferredSize(new java.awt.Dimension(550, 155));
                ivjpainelJuridica.setBounds(0, 0, 550, 70);
                ivjpainelJuridica.setMinimumSize(new Dimension(550, 155));

                java.awt.GridBagConstraints constraintslbRazaoSocial = new java.awt.GridBagConstraints();
                constraintslbRazaoSocial.gridx = 0; constraintslbRazaoSocial.gridy = 0;
                constraintslbRazaoSocial.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbRazaoSocial.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelJuridica().add(getlbRazaoSocial(), constraintslbRazaoSocial);

                java.awt.GridBagConstraints constraintstxtRazaoSocial = new java.awt.GridBagConstraints();
                constraintstxtRazaoSocial.gridx = 1; constraintstxtRazaoSocial.gridy = 0;
                constraintstxtRazaoSocial.gridwidth = 3;
                constraintstxtRazaoSocial.anchor = java.awt.GridBagConstraints.WEST;
                getpainelJuridica().add(gettxtRazaoSocial(), constraintstxtRazaoSocial);

                java.awt.GridBagConstraints constraintslbNomeFantasiaJuridica = new java.awt.GridBagConstraints();
                constraintslbNomeFantasiaJuridica.gridx = 0; constraintslbNomeFantasiaJuridica.gridy = 1;
                constraintslbNomeFantasiaJuridica.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNomeFantasiaJuridica.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelJuridica().add(getlbNomeFantasiaJuridica(), constraintslbNomeFantasiaJuridica);

                java.awt.GridBagConstraints constraintstxtNomeFantasiaJuridica = new java.awt.GridBagConstraints();
                constraintstxtNomeFantasiaJuridica.gridx = 1; constraintstxtNomeFantasiaJuridica.gridy = 1;
                constraintstxtNomeFantasiaJuridica.gridwidth = 2;
                constraintstxtNomeFantasiaJuridica.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtNomeFantasiaJuridica.insets = new java.awt.Insets(6, 0, 0, 0);
                getpainelJuridica().add(gettxtNomeFantasiaJuridica(), constraintstxtNomeFantasiaJuridica);

                java.awt.GridBagConstraints constraintslbInscEstadual = new java.awt.GridBagConstraints();
                constraintslbInscEstadual.gridx = 0; constraintslbInscEstadual.gridy = 2;
                constraintslbInscEstadual.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbInscEstadual.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelJuridica().add(getlbInscEstadual(), constraintslbInscEstadual);

                java.awt.GridBagConstraints constraintsnmInscEstadual = new java.awt.GridBagConstraints();
                constraintsnmInscEstadual.gridx = 1; constraintsnmInscEstadual.gridy = 2;
                constraintsnmInscEstadual.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmInscEstadual.insets = new java.awt.Insets(6, 0, 0, 18);
                getpainelJuridica().add(getnmInscEstadual(), constraintsnmInscEstadual);

                java.awt.GridBagConstraints constraintslbInscMunicipal = new java.awt.GridBagConstraints();
                constraintslbInscMunicipal.gridx = 2; constraintslbInscMunicipal.gridy = 2;
                constraintslbInscMunicipal.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbInscMunicipal.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelJuridica().add(getlbInscMunicipal(), constraintslbInscMunicipal);

                java.awt.GridBagConstraints constraintsnmInscMunicipal = new java.awt.GridBagConstraints();
                constraintsnmInscMunicipal.gridx = 3; constraintsnmInscMunicipal.gridy = 2;
                constraintsnmInscMunicipal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmInscMunicipal.insets = new java.awt.Insets(6, 0, 0, 0);
                getpainelJuridica().add(getnmInscMunicipal(), constraintsnmInscMunicipal);

                java.awt.GridBagConstraints constraintspainelJustToFillJuridica = new java.awt.GridBagConstraints();
                constraintspainelJustToFillJuridica.gridx = 0; constraintspainelJustToFillJuridica.gridy = 3;
                constraintspainelJustToFillJuridica.gridwidth = 4;
                constraintspainelJustToFillJuridica.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelJustToFillJuridica.weightx = 1.0;
                getpainelJuridica().add(getpainelJustToFillJuridica(), constraintspainelJustToFillJuridica);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelJuridica;
    }

    /**
     * The four JustToFill panels are empty panels with no layout, placed in cells with fill BOTH
     * and positive weights. They take up the spare space, so the real fields stay at the top left
     * of their containers.
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainelJustToFillEndereco() {
        if (ivjpainelJustToFillEndereco == null) {
            try {
                ivjpainelJustToFillEndereco = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelJustToFillEndereco.setName("painelJustToFillEndereco");
                ivjpainelJustToFillEndereco.setLayout(null);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelJustToFillEndereco;
    }
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainelJustToFillFisica() {
        if (ivjpainelJustToFillFisica == null) {
            try {
                ivjpainelJustToFillFisica = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelJustToFillFisica.setName("painelJustToFillFisica");
                ivjpainelJustToFillFisica.setLayout(null);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelJustToFillFisica;
    }
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainelJustToFillGeral() {
        if (ivjpainelJustToFillGeral == null) {
            try {
                ivjpainelJustToFillGeral = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelJustToFillGeral.setName("painelJustToFillGeral");
                ivjpainelJustToFillGeral.setLayout(null);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelJustToFillGeral;
    }
    private com.fensaro.services.gui.basicComponents.CSIPanel getpainelJustToFillJuridica() {
        if (ivjpainelJustToFillJuridica == null) {
            try {
                ivjpainelJustToFillJuridica = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelJustToFillJuridica.setName("painelJustToFillJuridica");
                ivjpainelJustToFillJuridica.setLayout(null);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelJustToFillJuridica;
    }

    /**
     * Main content. Row 0 holds the code label and field, the Hoje checkbox and the access
     * buttons. Row 1 holds the tab pane, which takes spare height through weighty; row 2 the
     * control buttons at the bottom right; row 3 the status bar across the full width.
     */
    private CSIPanel getpainelPrincipal() {
        if (ivjpainelPrincipal == null) {
            try {
                ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelPrincipal.setName("painelPrincipal");
                ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
                ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(620, 380));

                java.awt.GridBagConstraints constraintscsiAccessButtons = new java.awt.GridBagConstraints();
                constraintscsiAccessButtons.gridx = 3; constraintscsiAccessButtons.gridy = 0;
                constraintscsiAccessButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiAccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
                getpainelPrincipal().add(getcsiAccessButtons(), constraintscsiAccessButtons);

                java.awt.GridBagConstraints constraintscsiControlButtons = new java.awt.GridBagConstraints();
                constraintscsiControlButtons.gridx = 0; constraintscsiControlButtons.gridy = 2;
                constraintscsiControlButtons.gridwidth = 4;
                constraintscsiControlButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
                constraintscsiControlButtons.insets = new java.awt.Insets(12, 12, 12, 12);
                getpainelPrincipal().add(getcsiControlButtons(), constraintscsiControlButtons);

                java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
                constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
                constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
                getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

                java.awt.GridBagConstraints constraintsnmCodigo = new java.awt.GridBagConstraints();
                constraintsnmCodigo.gridx = 1; constraintsnmCodigo.gridy = 0;
                constraintsnmCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmCodigo.insets = new java.awt.Insets(18, 0, 0, 24);
                getpainelPrincipal().add(getnmCodigo(), constraintsnmCodigo);

                java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
                constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
                constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
                // The 240-pixel left inset pushes the Hoje checkbox toward the access buttons at
                // the right end of row 0.
                constraintschkHoje.insets = new java.awt.Insets(18, 240, 0, 12);
                getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

                java.awt.GridBagConstraints constraintstabbedPane = new java.awt.GridBagConstraints();
                constraintstabbedPane.gridx = 0; constraintstabbedPane.gridy = 1;
                constraintstabbedPane.gridwidth = 4;
                constraintstabbedPane.fill = java.awt.GridBagConstraints.BOTH;
                constraintstabbedPane.anchor = java.awt.GridBagConstraints.WEST;
                constraintstabbedPane.weighty = 1.0;
                constraintstabbedPane.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelPrincipal().add(gettabbedPane(), constraintstabbedPane);

                java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 3;
                constraintsCSIFrameStatusBar.gridwidth = 4;
                constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSIFrameStatusBar.weightx = 1.0;
                getpainelPrincipal().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelPrincipal;
    }

    /**
     * Holder for the UF grid, with no layout manager, so the grid is placed by the bounds set in
     * getpainelUFEmissaoCPFGrid. Hiding the grid leaves this 150 by 19 slot empty instead of
     * shifting the rest of the row.
     */
    private CSIPanel getpainelUEemissaoCPF() {

        if (ivjpainelUEemissaoCPF == null) {
            try {
                ivjpainelUEemissaoCPF = new CSIPanel();
                ivjpainelUEemissaoCPF.setName("painelUEemissaoCPF");
                ivjpainelUEemissaoCPF.setPreferredSize( new java.awt.Dimension(150, 19));
                ivjpainelUEemissaoCPF.setLayout( null );
                ivjpainelUEemissaoCPF.setMinimumSize(new java.awt.Dimension(150, 19));
                ivjpainelUEemissaoCPF.setMaximumSize(new java.awt.Dimension(150, 19));

                getpainelUEemissaoCPF().add(getpainelUFEmissaoCPFGrid(), getpainelUFEmissaoCPFGrid().getName());

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelUEemissaoCPF;
    }

    /**
     * UF label and field for the CPF. validaCpfCgc and carregaDadosTela show this grid for a CPF
     * and hide it for a CGC.
     */
    private CSIPanel getpainelUFEmissaoCPFGrid() {
        if (ivjpainelUFEmissaoCPFGrid == null) {
            try {
                ivjpainelUFEmissaoCPFGrid = new CSIPanel();
                ivjpainelUFEmissaoCPFGrid.setName("painelUFEmissaoCPFGrid");

                ivjpainelUFEmissaoCPFGrid.setPreferredSize(new java.awt.Dimension(120, 19));
                ivjpainelUFEmissaoCPFGrid.setLayout(new java.awt.GridBagLayout());
                // Bounds are needed because the parent has no layout manager to place this grid.
                ivjpainelUFEmissaoCPFGrid.setBounds(0, 0, 150, 19);
                ivjpainelUFEmissaoCPFGrid.setMaximumSize(new java.awt.Dimension(120, 19));
                ivjpainelUFEmissaoCPFGrid.setMinimumSize(new java.awt.Dimension(120, 19));

                java.awt.GridBagConstraints constraintslbUfEmissaoCPF = new java.awt.GridBagConstraints();
                constraintslbUfEmissaoCPF.gridx = 0; constraintslbUfEmissaoCPF.gridy = 0;
                constraintslbUfEmissaoCPF.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbUfEmissaoCPF.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelUFEmissaoCPFGrid().add(getlbUfEmissaoCPF(), constraintslbUfEmissaoCPF);

                java.awt.GridBagConstraints constraintstxtUfEmissaoCPF = new java.awt.GridBagConstraints();
                constraintstxtUfEmissaoCPF.gridx = 1; constraintstxtUfEmissaoCPF.gridy = 0;
                constraintstxtUfEmissaoCPF.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtUfEmissaoCPF.weightx = 1.0;
                getpainelUFEmissaoCPFGrid().add(gettxtUfEmissaoCPF(), constraintstxtUfEmissaoCPF);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelUFEmissaoCPFGrid;
    }

    private com.fensaro.services.gui.dataInput.CSIPercent getpcAliquotaISS() {
        if (ivjpcAliquotaISS == null) {
            try {
                ivjpcAliquotaISS = new com.fensaro.services.gui.dataInput.CSIPercent();
                ivjpcAliquotaISS.setName("pcAliquotaISS");
                ivjpcAliquotaISS.setDigitsBeforeDP(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpcAliquotaISS;
    }

    /**
     * Two tabs in a fixed order: index 0 is Geral and index 1 is Endereco. Several methods call
     * setSelectedIndex(0) to reveal the CGC/CPF and person fields, and
     * inicializaInternacionalizacao sets the titles by index. Reordering the insertTab calls would
     * affect both.
     */
    private JTabbedPane gettabbedPane() {
        if (ivjtabbedPane == null) {
            try {
                ivjtabbedPane = new JTabbedPane();
                ivjtabbedPane.setName("tabbedPane");
		ivjtabbedPane.setPreferredSize(new java.awt.Dimension(596, 277));
                ivjtabbedPane.setMaximumSize(new java.awt.Dimension(596, 277));
                ivjtabbedPane.setMinimumSize(new Dimension(596, 277));
                ivjtabbedPane.insertTab("tabGeral", null, gettabGeral(), null, 0);
                ivjtabbedPane.insertTab("tabEndereco", null, gettabEndereco(), null, 1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabbedPane;
    }

    /**
     * Address tab on an eight-column grid. Row 0 holds the street and number, row 1 the
     * neighbourhood and municipality, row 2 the state and CEP. Rows 3 and 4 are the phones, each
     * laid out as DDD, dash, number, extension label and extension.
     */
    private CSIPanel gettabEndereco() {
        if (ivjtabEndereco == null) {
            try {
                ivjtabEndereco = new CSIPanel();
                ivjtabEndereco.setName("tabEndereco");
                ivjtabEndereco.setLayout(new java.awt.GridBagLayout());
                ivjtabEndereco.setMaximumSize(new java.awt.Dimension(640, 480));

                java.awt.GridBagConstraints constraintslbEndereco = new java.awt.GridBagConstraints();
                constraintslbEndereco.gridx = 0; constraintslbEndereco.gridy = 0;
                constraintslbEndereco.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbEndereco.insets = new java.awt.Insets(12, 12, 0, 12);
                gettabEndereco().add(getlbEndereco(), constraintslbEndereco);

                java.awt.GridBagConstraints constraintslbBairro = new java.awt.GridBagConstraints();
                constraintslbBairro.gridx = 0; constraintslbBairro.gridy = 1;
                constraintslbBairro.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbBairro.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabEndereco().add(getlbBairro(), constraintslbBairro);

                java.awt.GridBagConstraints constraintslbEstado = new java.awt.GridBagConstraints();
                constraintslbEstado.gridx = 0; constraintslbEstado.gridy = 2;
                constraintslbEstado.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbEstado.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabEndereco().add(getlbEstado(), constraintslbEstado);

                java.awt.GridBagConstraints constraintslbTelefone = new java.awt.GridBagConstraints();
                constraintslbTelefone.gridx = 0; constraintslbTelefone.gridy = 3;
                constraintslbTelefone.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTelefone.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabEndereco().add(getlbTelefone(), constraintslbTelefone);

                java.awt.GridBagConstraints constraintslbOutroFone = new java.awt.GridBagConstraints();
                constraintslbOutroFone.gridx = 0; constraintslbOutroFone.gridy = 4;
                constraintslbOutroFone.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOutroFone.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabEndereco().add(getlbOutroFone(), constraintslbOutroFone);

                java.awt.GridBagConstraints constraintstxtEndereco = new java.awt.GridBagConstraints();
                constraintstxtEndereco.gridx = 1; constraintstxtEndereco.gridy = 0;
                constraintstxtEndereco.gridwidth = 5;
                constraintstxtEndereco.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtEndereco.insets = new java.awt.Insets(12, 0, 0, 18);
                gettabEndereco().add(gettxtEndereco(), constraintstxtEndereco);

                java.awt.GridBagConstraints constraintstxtBairro = new java.awt.GridBagConstraints();
                constraintstxtBairro.gridx = 1; constraintstxtBairro.gridy = 1;
                constraintstxtBairro.gridwidth = 3;
                constraintstxtBairro.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtBairro.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabEndereco().add(gettxtBairro(), constraintstxtBairro);

                java.awt.GridBagConstraints constraintstxtEstado = new java.awt.GridBagConstraints();
                constraintstxtEstado.gridx = 1; constraintstxtEstado.gridy = 2;
                constraintstxtEstado.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtEstado.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabEndereco().add(gettxtEstado(), constraintstxtEstado);

                java.awt.GridBagConstraints constraintstxtTelefone = new java.awt.GridBagConstraints();
                constraintstxtTelefone.gridx = 3; constraintstxtTelefone.gridy = 3;
                constraintstxtTelefone.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtTelefone.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabEndereco().add(gettxtTelefone(), constraintstxtTelefone);

                java.awt.GridBagConstraints constraintstxtOutroTelefone = new java.awt.GridBagConstraints();
                constraintstxtOutroTelefone.gridx = 3; constraintstxtOutroTelefone.gridy = 4;
                constraintstxtOutroTelefone.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtOutroTelefone.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabEndereco().add(gettxtOutroTelefone(), constraintstxtOutroTelefone);

                java.awt.GridBagConstraints constraintslbMunicipio = new java.awt.GridBagConstraints();
                constraintslbMunicipio.gridx = 4; constraintslbMunicipio.gridy = 1;
                constraintslbMunicipio.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbMunicipio.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(getlbMunicipio(), constraintslbMunicipio);

                java.awt.GridBagConstraints constraintslbCEP = new java.awt.GridBagConstraints();
                constraintslbCEP.gridx = 4; constraintslbCEP.gridy = 2;
                constraintslbCEP.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbCEP.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(getlbCEP(), constraintslbCEP);

                java.awt.GridBagConstraints constraintslbRamal = new java.awt.GridBagConstraints();
                constraintslbRamal.gridx = 4; constraintslbRamal.gridy = 3;
                constraintslbRamal.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbRamal.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(getlbRamal(), constraintslbRamal);

                java.awt.GridBagConstraints constraintslbOutroRamal = new java.awt.GridBagConstraints();
                constraintslbOutroRamal.gridx = 4; constraintslbOutroRamal.gridy = 4;
                constraintslbOutroRamal.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOutroRamal.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(getlbOutroRamal(), constraintslbOutroRamal);

                java.awt.GridBagConstraints constraintstxtMunicipio = new java.awt.GridBagConstraints();
                constraintstxtMunicipio.gridx = 5; constraintstxtMunicipio.gridy = 1;
                constraintstxtMunicipio.gridwidth = 3;
                constraintstxtMunicipio.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtMunicipio.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(gettxtMunicipio(), constraintstxtMunicipio);

                java.awt.GridBagConstraints constraintstxtCEP = new java.awt.GridBagConstraints();
                constraintstxtCEP.gridx = 5; constraintstxtCEP.gridy = 2;
                constraintstxtCEP.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtCEP.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(gettxtCEP(), constraintstxtCEP);

                java.awt.GridBagConstraints constraintstxtRamal = new java.awt.GridBagConstraints();
                constraintstxtRamal.gridx = 5; constraintstxtRamal.gridy = 3;
                constraintstxtRamal.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtRamal.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(gettxtRamal(), constraintstxtRamal);

                java.awt.GridBagConstraints constraintstxtOutroRamal = new java.awt.GridBagConstraints();
                constraintstxtOutroRamal.gridx = 5; constraintstxtOutroRamal.gridy = 4;
                constraintstxtOutroRamal.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtOutroRamal.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabEndereco().add(gettxtOutroRamal(), constraintstxtOutroRamal);

                // Filler across all eight columns on row 5. Because both of its weights are 1, it
                // absorbs spare width and height and keeps the rows above at the top.
                java.awt.GridBagConstraints constraintspainelJustToFillEndereco = new java.awt.GridBagConstraints();
                constraintspainelJustToFillEndereco.gridx = 0; constraintspainelJustToFillEndereco.gridy = 5;
                constraintspainelJustToFillEndereco.gridwidth = 8;
                constraintspainelJustToFillEndereco.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelJustToFillEndereco.weightx = 1.0;
                constraintspainelJustToFillEndereco.weighty = 1.0;
                constraintspainelJustToFillEndereco.insets = new java.awt.Insets(12, 0, 0, 0);
                gettabEndereco().add(getpainelJustToFillEndereco(), constraintspainelJustToFillEndereco);

                java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
                constraintslbNumero.gridx = 6; constraintslbNumero.gridy = 0;
                constraintslbNumero.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumero.insets = new java.awt.Insets(12, 0, 0, 12);
                gettabEndereco().add(getlbNumero(), constraintslbNumero);

                java.awt.GridBagConstraints constraintsnmNumero = new java.awt.GridBagConstraints();
                constraintsnmNumero.gridx = 7; constraintsnmNumero.gridy = 0;
                constraintsnmNumero.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumero.insets = new java.awt.Insets(12, 0, 0, 12);
                gettabEndereco().add(getnmNumero(), constraintsnmNumero);

                java.awt.GridBagConstraints constraintstxtDDD = new java.awt.GridBagConstraints();
                constraintstxtDDD.gridx = 1; constraintstxtDDD.gridy = 3;
                constraintstxtDDD.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtDDD.insets = new java.awt.Insets(6, 0, 0, 3);
                gettabEndereco().add(gettxtDDD(), constraintstxtDDD);

                java.awt.GridBagConstraints constraintstxtOutroDDD = new java.awt.GridBagConstraints();
                constraintstxtOutroDDD.gridx = 1; constraintstxtOutroDDD.gridy = 4;
                constraintstxtOutroDDD.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtOutroDDD.insets = new java.awt.Insets(6, 0, 0, 3);
                gettabEndereco().add(gettxtOutroDDD(), constraintstxtOutroDDD);

                java.awt.GridBagConstraints constraintslbHifen = new java.awt.GridBagConstraints();
                constraintslbHifen.gridx = 2; constraintslbHifen.gridy = 3;
                constraintslbHifen.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbHifen.insets = new java.awt.Insets(6, 0, 0, 3);
                gettabEndereco().add(getlbHifen(), constraintslbHifen);

                java.awt.GridBagConstraints constraintslbOutroHifen = new java.awt.GridBagConstraints();
                constraintslbOutroHifen.gridx = 2; constraintslbOutroHifen.gridy = 4;
                constraintslbOutroHifen.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOutroHifen.insets = new java.awt.Insets(6, 0, 0, 3);
                gettabEndereco().add(getlbOutroHifen(), constraintslbOutroHifen);
	    } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabEndereco;
    }

    /**
     * General tab. It holds the CGC/CPF row and the stacked person panels, then three rows of
     * paired fields: region with ISS number, ISS rate with INSS number, and INSS date with
     * minimum-wage quantity. Below them come the active checkbox across the full width and a
     * filler at the bottom.
     */
    private CSIPanel gettabGeral() {
        if (ivjtabGeral == null) {
            try {
                ivjtabGeral = new CSIPanel();
                ivjtabGeral.setName("tabGeral");
                ivjtabGeral.setLayout(new java.awt.GridBagLayout());
                ivjtabGeral.setMaximumSize(new java.awt.Dimension(574, 247));

                java.awt.GridBagConstraints constraintspainelCgcCpf = new java.awt.GridBagConstraints();
                constraintspainelCgcCpf.gridx = 0; constraintspainelCgcCpf.gridy = 0;
                constraintspainelCgcCpf.gridwidth = 4;
		constraintspainelCgcCpf.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintspainelCgcCpf.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelCgcCpf.weightx = 1.0;
                constraintspainelCgcCpf.insets = new java.awt.Insets(12, 12, 0, 12);
                gettabGeral().add(getpainelCgcCpf(), constraintspainelCgcCpf);

                java.awt.GridBagConstraints constraintspainelFisicaJuridica = new java.awt.GridBagConstraints();
                constraintspainelFisicaJuridica.gridx = 0; constraintspainelFisicaJuridica.gridy = 1;
                constraintspainelFisicaJuridica.gridwidth = 4;
                constraintspainelFisicaJuridica.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelFisicaJuridica.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelFisicaJuridica.insets = new java.awt.Insets(12, 12, 0, 12);
                gettabGeral().add(getpainelFisicaJuridica(), constraintspainelFisicaJuridica);

                java.awt.GridBagConstraints constraintslbRegiaoAtuacao = new java.awt.GridBagConstraints();
                constraintslbRegiaoAtuacao.gridx = 0; constraintslbRegiaoAtuacao.gridy = 2;
                constraintslbRegiaoAtuacao.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbRegiaoAtuacao.insets = new java.awt.Insets(12, 12, 0, 12);
                gettabGeral().add(getlbRegiaoAtuacao(), constraintslbRegiaoAtuacao);

                java.awt.GridBagConstraints constraintstxtRegiaoAtuacao = new java.awt.GridBagConstraints();
                constraintstxtRegiaoAtuacao.gridx = 1; constraintstxtRegiaoAtuacao.gridy = 2;
                constraintstxtRegiaoAtuacao.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtRegiaoAtuacao.insets = new java.awt.Insets(12, 0, 0, 18);
                gettabGeral().add(gettxtRegiaoAtuacao(), constraintstxtRegiaoAtuacao);

                java.awt.GridBagConstraints constraintslbNumeroISS = new java.awt.GridBagConstraints();
                constraintslbNumeroISS.gridx = 2; constraintslbNumeroISS.gridy = 2;
                constraintslbNumeroISS.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumeroISS.insets = new java.awt.Insets(12, 0, 0, 12);
                gettabGeral().add(getlbNumeroISS(), constraintslbNumeroISS);

                java.awt.GridBagConstraints constraintsnmNumeroISS = new java.awt.GridBagConstraints();
                constraintsnmNumeroISS.gridx = 3; constraintsnmNumeroISS.gridy = 2;
                constraintsnmNumeroISS.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumeroISS.insets = new java.awt.Insets(12, 0, 0, 12);
                gettabGeral().add(getnmNumeroISS(), constraintsnmNumeroISS);

                java.awt.GridBagConstraints constraintslbAliquotaISS = new java.awt.GridBagConstraints();
                constraintslbAliquotaISS.gridx = 0; constraintslbAliquotaISS.gridy = 3;
                constraintslbAliquotaISS.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbAliquotaISS.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabGeral().add(getlbAliquotaISS(), constraintslbAliquotaISS);

                java.awt.GridBagConstraints constraintspcAliquotaISS = new java.awt.GridBagConstraints();
                constraintspcAliquotaISS.gridx = 1; constraintspcAliquotaISS.gridy = 3;
                constraintspcAliquotaISS.anchor = java.awt.GridBagConstraints.WEST;
                constraintspcAliquotaISS.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabGeral().add(getpcAliquotaISS(), constraintspcAliquotaISS);

                java.awt.GridBagConstraints constraintslbNumeroINSS = new java.awt.GridBagConstraints();
                constraintslbNumeroINSS.gridx = 2; constraintslbNumeroINSS.gridy = 3;
                constraintslbNumeroINSS.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumeroINSS.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabGeral().add(getlbNumeroINSS(), constraintslbNumeroINSS);

                java.awt.GridBagConstraints constraintsnmNumeroINSS = new java.awt.GridBagConstraints();
                constraintsnmNumeroINSS.gridx = 3; constraintsnmNumeroINSS.gridy = 3;
                constraintsnmNumeroINSS.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumeroINSS.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabGeral().add(getnmNumeroINSS(), constraintsnmNumeroINSS);

                java.awt.GridBagConstraints constraintslbDataRegistroINSS = new java.awt.GridBagConstraints();
                constraintslbDataRegistroINSS.gridx = 0; constraintslbDataRegistroINSS.gridy = 4;
                constraintslbDataRegistroINSS.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbDataRegistroINSS.insets = new java.awt.Insets(6, 12, 0, 12);
                gettabGeral().add(getlbDataRegistroINSS(), constraintslbDataRegistroINSS);

                java.awt.GridBagConstraints constraintsdtDataRegistroINSS = new java.awt.GridBagConstraints();
                constraintsdtDataRegistroINSS.gridx = 1; constraintsdtDataRegistroINSS.gridy = 4;
                constraintsdtDataRegistroINSS.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtDataRegistroINSS.insets = new java.awt.Insets(6, 0, 0, 18);
                gettabGeral().add(getdtDataRegistroINSS(), constraintsdtDataRegistroINSS);

                java.awt.GridBagConstraints constraintslbQtdeSalMin = new java.awt.GridBagConstraints();
                constraintslbQtdeSalMin.gridx = 2; constraintslbQtdeSalMin.gridy = 4;
                constraintslbQtdeSalMin.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbQtdeSalMin.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabGeral().add(getlbQtdeSalMin(), constraintslbQtdeSalMin);

                java.awt.GridBagConstraints constraintsnmQtdeSalMin = new java.awt.GridBagConstraints();
                constraintsnmQtdeSalMin.gridx = 3; constraintsnmQtdeSalMin.gridy = 4;
                constraintsnmQtdeSalMin.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmQtdeSalMin.insets = new java.awt.Insets(6, 0, 0, 12);
                gettabGeral().add(getnmQtdeSalMin(), constraintsnmQtdeSalMin);

                java.awt.GridBagConstraints constraintschkMontadoraAtiva = new java.awt.GridBagConstraints();
                constraintschkMontadoraAtiva.gridx = 0; constraintschkMontadoraAtiva.gridy = 5;
                constraintschkMontadoraAtiva.gridwidth = 4;
		constraintschkMontadoraAtiva.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkMontadoraAtiva.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkMontadoraAtiva.insets = new java.awt.Insets(18, 12, 12, 12);
                gettabGeral().add(getchkMontadoraAtiva(), constraintschkMontadoraAtiva);

                java.awt.GridBagConstraints constraintspainelJustToFillGeral = new java.awt.GridBagConstraints();
                constraintspainelJustToFillGeral.gridx = 0; constraintspainelJustToFillGeral.gridy = 6;
                constraintspainelJustToFillGeral.gridwidth = 4;
                constraintspainelJustToFillGeral.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelJustToFillGeral.weightx = 1.0;
                constraintspainelJustToFillGeral.weighty = 1.0;
                gettabGeral().add(getpainelJustToFillGeral(), constraintspainelJustToFillGeral);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabGeral;
    }

    public int getTipoCadastro() {
        return 32;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtBairro() {
        if (ivjtxtBairro == null) {
            try {
                ivjtxtBairro = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtBairro.setName("txtBairro");
                ivjtxtBairro.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtBairro;
    }

    /**
     * CEP text, one of the five address parts montaDado requires before it attaches an address.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtCEP() {
        if (ivjtxtCEP == null) {
            try {
                ivjtxtCEP = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtCEP.setName("txtCEP");
                ivjtxtCEP.setTamanho(9);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCEP;
    }

    /**
     * Tamanho 18 matches the length of a masked CGC such as 12.345.678/0001-95, which has 14
     * digits and 4 separators. A masked CPF such as 123.456.789-09 uses 14 characters.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtCgcCpf() {
        if (ivjtxtCgcCpf == null) {
            try {
                ivjtxtCgcCpf = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtCgcCpf.setName("txtCgcCpf");
                ivjtxtCgcCpf.setTamanho(18);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCgcCpf;
    }

    /**
     * DDD of the first phone, sent with it even when blank.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtDDD() {
        if (ivjtxtDDD == null) {
            try {
                ivjtxtDDD = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtDDD.setName("txtDDD");
                ivjtxtDDD.setTamanho(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtDDD;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtEndereco() {
        if (ivjtxtEndereco == null) {
            try {
                ivjtxtEndereco = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtEndereco.setName("txtEndereco");
                ivjtxtEndereco.setTamanho(40);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEndereco;
    }

    /**
     * State of the address. It is separate from txtEstadoEmissao and txtUfEmissaoCPF, which hold
     * the issuing states of documents.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtEstado() {
        if (ivjtxtEstado == null) {
            try {
                ivjtxtEstado = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtEstado.setName("txtEstado");
                ivjtxtEstado.setTamanho(2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEstado;
    }

    /**
     * Issuing state of the identity document, shown on the individual panel.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtEstadoEmissao() {
        if (ivjtxtEstadoEmissao == null) {
            try {
                ivjtxtEstadoEmissao = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtEstadoEmissao.setName("txtEstadoEmissao");
                ivjtxtEstadoEmissao.setTamanho(2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEstadoEmissao;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtMunicipio() {
        if (ivjtxtMunicipio == null) {
            try {
                ivjtxtMunicipio = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtMunicipio.setName("txtMunicipio");
                ivjtxtMunicipio.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtMunicipio;
    }

    /**
     * Name of an individual. validaDadosTela requires it in CPF mode, and montaDado ignores it in
     * CGC mode.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtNome() {
        if (ivjtxtNome == null) {
            try {
                ivjtxtNome = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtNome.setName("txtNome");
                ivjtxtNome.setTamanho(40);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNome;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtNomeFantasiaFisica() {
        if (ivjtxtNomeFantasiaFisica == null) {
            try {
                ivjtxtNomeFantasiaFisica = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtNomeFantasiaFisica.setName("txtNomeFantasiaFisica");
                ivjtxtNomeFantasiaFisica.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNomeFantasiaFisica;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtNomeFantasiaJuridica() {
        if (ivjtxtNomeFantasiaJuridica == null) {
            try {
                ivjtxtNomeFantasiaJuridica = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtNomeFantasiaJuridica.setName("txtNomeFantasiaJuridica");
                ivjtxtNomeFantasiaJuridica.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNomeFantasiaJuridica;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtOrgaoExpedidor() {
        if (ivjtxtOrgaoExpedidor == null) {
            try {
                ivjtxtOrgaoExpedidor = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtOrgaoExpedidor.setName("txtOrgaoExpedidor");
                ivjtxtOrgaoExpedidor.setTamanho(8);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtOrgaoExpedidor;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtOutroDDD() {
        if (ivjtxtOutroDDD == null) {
            try {
                ivjtxtOutroDDD = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtOutroDDD.setName("txtOutroDDD");
                ivjtxtOutroDDD.setTamanho(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtOutroDDD;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtOutroRamal() {
        if (ivjtxtOutroRamal == null) {
            try {
                ivjtxtOutroRamal = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtOutroRamal.setName("txtOutroRamal");
                ivjtxtOutroRamal.setTamanho(4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtOutroRamal;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtOutroTelefone() {
        if (ivjtxtOutroTelefone == null) {
            try {
                ivjtxtOutroTelefone = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtOutroTelefone.setName("txtOutroTelefone");
                ivjtxtOutroTelefone.setTamanho(9);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtOutroTelefone;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtRamal() {
        if (ivjtxtRamal == null) {
            try {
                ivjtxtRamal = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtRamal.setName("txtRamal");
                ivjtxtRamal.setTamanho(4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtRamal;
    }

    /**
     * Company name. montaDado sends it as both the name and the razão social. When focus arrives
     * here, connEtoC4 runs.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtRazaoSocial() {
        if (ivjtxtRazaoSocial == null) {
            try {
                ivjtxtRazaoSocial = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtRazaoSocial.setName("txtRazaoSocial");
                ivjtxtRazaoSocial.setTamanho(40);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtRazaoSocial;
    }

    /**
     * Region text. montaDado always sends it through getDado(tipoOperacao), without a blank check.
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtRegiaoAtuacao() {
        if (ivjtxtRegiaoAtuacao == null) {
            try {
                ivjtxtRegiaoAtuacao = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtRegiaoAtuacao.setName("txtRegiaoAtuacao");
                ivjtxtRegiaoAtuacao.setTamanho(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtRegiaoAtuacao;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtTelefone() {
        if (ivjtxtTelefone == null) {
            try {
                ivjtxtTelefone = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtTelefone.setName("txtTelefone");
                ivjtxtTelefone.setTamanho(9);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtTelefone;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtUfEmissaoCPF() {
        if (ivjtxtUfEmissaoCPF == null) {
            try {
                ivjtxtUfEmissaoCPF = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtUfEmissaoCPF.setName("txtUfEmissaoCPF");
                ivjtxtUfEmissaoCPF.setTamanho(2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtUfEmissaoCPF;
    }

    public boolean habilitaOperacoes() {
        return true;
    }

    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Sets the access-button tooltips and the Hoje tooltip from message keys. Each lookup has its
     * own try, so a missing key skips only that tooltip. It then sets both the default and the
     * current state of the two checkboxes to true.
     */
    public void inicializaControlesGraficos() 
    {
        habilitaOperacoes();
        try 
        {
            getcsiAccessButtons().setToolTipBusca(getConstantes().busca(MONTADORA_TOOLTIP_BUSCA));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try 
        {
            getcsiAccessButtons().setToolTipNovo(getConstantes().busca(MONTADORA_TOOLTIP_NOVO));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try 
        {
            getchkHoje().setToolTipText(getConstantes().busca(MONTADORA_BOTAO_IMEDIATO));
        } catch (ExcecaoObjetoInexistente inexistente) {}

        // setValorDefault records true as the checkbox default, and setSelected applies it now.
        // Both calls are made for each checkbox.
        getchkHoje().setValorDefault(new Boolean( true ));
        getchkHoje().setSelected( true );

	getchkMontadoraAtiva().setValorDefault(new Boolean( true ));
        getchkMontadoraAtiva().setSelected( true );
    }

    /**
     * Replaces the window title, tab titles, checkbox texts and label texts with looked-up
     * messages. All the lookups share one try, so the first missing key stops the rest, and every
     * later widget keeps the text its getter gave it.
     */
    public void inicializaInternacionalizacao() 
    {
        try 
        {
            getframeMontadora().setTitle(getConstantes().busca(MONTADORA_TIT_JANELA));
            getlbCodigo().setText(getConstantes().busca(MONTADORA_CODIGO));
            getchkHoje().setText(getConstantes().busca(MONTADORA_HOJE));
            // Tab titles are set by index, so they rely on the insertTab order in gettabbedPane.
            gettabbedPane().setTitleAt(0, getConstantes().busca(MONTADORA_TAB_GERAL));
            gettabbedPane().setTitleAt(1, getConstantes().busca(MONTADORA_TAB_ENDERECO));
            getlbCgcCpf().setText(getConstantes().busca(MONTADORA_CGC_CPF));
            getlbUfEmissaoCPF().setText(getConstantes().busca(MONTADORA_UF_EMISSAO));
            getlbNome().setText(getConstantes().busca(MONTADORA_NOME));

            getlbRazaoSocial().setText(getConstantes().busca(MONTADORA_RAZAO_SOCIAL));
            getlbNomeFantasiaFisica().setText(getConstantes().busca(MONTADORA_NOME_FANTASIA));
            // The same MONTADORA_NOME_FANTASIA text serves both trade-name labels. Likewise
            // MONTADORA_UF_EMISSAO serves both UF labels and MONTADORA_RAMAL both extension
            // labels.
            getlbNomeFantasiaJuridica().setText(getConstantes().busca(MONTADORA_NOME_FANTASIA));
            getlbIdentidade().setText(getConstantes().busca(MONTADORA_IDENTIDADE));
            getlbOrgaoExpedidor().setText(getConstantes().busca(MONTADORA_ORGAO_EXP));
            getlbEstadoEmissor().setText(getConstantes().busca(MONTADORA_UF_EMISSAO));
            getlbInscEstadual().setText(getConstantes().busca(MONTADORA_INSC_ESTADUAL));
            getlbInscMunicipal().setText(getConstantes().busca(MONTADORA_INSC_MUNICIPAL));
            getlbRegiaoAtuacao().setText(getConstantes().busca(MONTADORA_REGIAO_ATUACAO));
            getlbNumeroISS().setText(getConstantes().busca(MONTADORA_NUM_ISS));
            getlbAliquotaISS().setText(getConstantes().busca(MONTADORA_ALIQUOTA_ISS));
            getlbNumeroINSS().setText(getConstantes().busca(MONTADORA_NUM_INSS));
            getlbDataRegistroINSS().setText(getConstantes().busca(MONTADORA_DATA_REG_INSS));
            getlbQtdeSalMin().setText(getConstantes().busca(MONTADORA_QTD_SAL_MIN));
            getchkMontadoraAtiva().setText(getConstantes().busca(MONTADORA_CHECK_ATIVA));
            getlbEndereco().setText(getConstantes().busca(MONTADORA_ENDERECO));
            getlbNumero().setText(getConstantes().busca(MONTADORA_NUMERO));
            getlbBairro().setText(getConstantes().busca(MONTADORA_BAIRRO));
            getlbMunicipio().setText(getConstantes().busca(MONTADORA_MUNICIPIO));
            getlbEstado().setText(getConstantes().busca(MONTADORA_ESTADO));
            getlbCEP().setText(getConstantes().busca(MONTADORA_CEP));
            getlbTelefone().setText(getConstantes().busca(MONTADORA_TELEFONE));
            getlbRamal().setText(getConstantes().busca(MONTADORA_RAMAL));
            getlbOutroFone().setText(getConstantes().busca(MONTADORA_OUTRO_FONE));
            getlbOutroRamal().setText(getConstantes().busca(MONTADORA_RAMAL));
        } 
        catch (ExcecaoObjetoInexistente inexistente) 
        {
            CSIDebug.println("Erro na internacionalizacao");
        }
    }

    /**
     * The first getter call here builds the frame, and with it every widget, before any listener
     * is attached. The same ivjEventHandler serves all four registrations.
     */
    private void initConnections() throws Exception 
    {
        getframeMontadora().addWindowListener(ivjEventHandler);
        gettxtCgcCpf().addCSITextListener(ivjEventHandler);
        gettxtUfEmissaoCPF().addCSITextListener(ivjEventHandler);
        gettxtRazaoSocial().addCSITextListener(ivjEventHandler);
    }

    /**
     * Only attaches the listeners; nothing is loaded or translated here. A failure in
     * initConnections goes to handleException.
     */
    private void initialize() 
    {
        try 
        {
            initConnections();
        } catch (java.lang.Throwable ivjExc) 
        {
            handleException( ivjExc);
        }
    }

    public static void main(java.lang.String[] args) 
    {
    }


/**
 * Builds the DadosMontadora sent for an operation of type tipoOperacao, which is passed on to each
 * widget's getDado. Person data comes from cpf or cgc, as left by validaCpfCgc, together with the
 * visible person fields; the address and phones are attached only when filled in. Any exception is
 * logged, and the object is returned as far as it was filled.
 */
public DadosGerais montaDado(int tipoOperacao) 
{
    DadosMontadora dado = null;
    CSIDebug.println("TelaMontadora -> montaDado -> Cheguei");
    try 
    {
      dado = new DadosMontadora();
      DadoInt dcodigo = new DadoInt();
      // Unboxing an empty code field throws NullPointerException, which the final catch turns into
      // a DadosMontadora with no code set.
      int cod = getnmCodigo().getNumeric();
      dcodigo.setValor(cod);

      dado.setCodigo(dcodigo);

      DadoPessoa dadoPessoa = new DadoPessoa();
      Pessoa pessoa;
      // usaCPF picks the person type. Fields on the hidden panel are ignored, whatever they hold.
      if (usaCPF) 
      {
            CSIDebug.println("TelaMontadora -> montaDado -> usaCPF");

            // cpf must already hold the result of validaCpfCgc. The UF typed next to the CGC/CPF
            // field becomes its issuing state.
            cpf.setEstadoEmissor(gettxtUfEmissaoCPF().getText());
            CSIDebug.println("TelaMontadora -> montaDado -> Setou UF de CPF OK");
            PessoaFisica pFisica = new PessoaFisica(cpf);
            CSIDebug.println("TelaMontadora -> montaDado -> 1");
            ((Pessoa) pFisica).setNome(gettxtNome().getText());

            ((Pessoa) pFisica).setNomeFantasia(gettxtNomeFantasiaFisica().getText());
            // The identity number is sent as the text of an int, so 001234 becomes 1234. An empty
            // field throws NullPointerException here.
            Identidade id =  new Identidade(Integer.toString(getnmIdentidade().getNumeric().intValue()));
            CSIDebug.println("TelaMontadora -> montaDado -> 2");

            id.setOrgaoExpedidor(gettxtOrgaoExpedidor().getText());

            id.setEstadoEmissao(gettxtEstadoEmissao().getText());

            pFisica.setIdentidade(id);
            CSIDebug.println("TelaMontadora -> montaDado -> 3");
            pessoa = pFisica;
            CSIDebug.println("TelaMontadora -> montaDado -> 4");
      } else
      {
            // Company branch. The razão social fills both the name and the razão social, and both
            // inscriptions are sent as int text. An empty inscription field throws
            // NullPointerException, which the final catch handles.
            PessoaJuridica pJuridica = new PessoaJuridica(cgc);
            ((Pessoa) pJuridica).setNome(gettxtRazaoSocial().getText());


            ((Pessoa) pJuridica).setNomeFantasia(gettxtNomeFantasiaJuridica().getText());
            pJuridica.setRazaoSocial(gettxtRazaoSocial().getText());
            pJuridica.setInscricaoEstadual(Integer.toString(getnmInscEstadual().getNumeric().intValue()));
            pJuridica.setInscricaoMunicipal(Integer.toString(getnmInscMunicipal().getNumeric().intValue()));

            pessoa = pJuridica;
      }
      // The region is always set, filled or blank, through the widget's own getDado.
      dado.setRegiaoAtuacao(gettxtRegiaoAtuacao().getDado(tipoOperacao));
      CSIDebug.println("TelaMontadora -> montaDado -> 6");

      // The ISS and INSS numbers are optional. Each is sent as the text of its int value, and only
      // when the field is non-empty.
      if (getnmNumeroISS().getNumeric() != null) 
      {
            DadoString dadoNumISS = new DadoString();
            dadoNumISS.setValor(Integer.toString(getnmNumeroISS().getNumeric().intValue()));
            dado.setNumISS(dadoNumISS);
      }
      if (getnmNumeroINSS().getNumeric() != null) 
      {
            DadoString dadoNumINSS = new DadoString();
            dadoNumINSS.setValor(Integer.toString(getnmNumeroINSS().getNumeric().intValue()));
            dado.setNumINSS(dadoNumINSS);
      }

      // The rate is sent only when it is positive, so a rate of 0 is not sent.
      if (((INumeric) getpcAliquotaISS()).getValue() > ((double) 0))
      {
            dado.setAliquotaISS(getpcAliquotaISS().getDado(tipoOperacao));
      }

      // The INSS date is sent even when empty, unlike the numbers above.
      dado.setDataRegistroINSS(getdtDataRegistroINSS().getDado(tipoOperacao));

      if (getnmQtdeSalMin().getNumeric() != null)
      {
        dado.setQuantidadeSalariosMinimos(getnmQtdeSalMin().getDado(tipoOperacao));
      }

      // The active flag is always sent, taken from the checkbox state.
      DadoBoolean ativa = new DadoBoolean();
      ativa.setValor(getchkMontadoraAtiva().isSelected());
      dado.setMontadoraAtiva(ativa);

      CSIDebug.println("TelaMontadora -> montaDado -> antes de ENDERECO");
      // Counts how many of the five address parts are filled. If street, number, city and state
      // are filled but the CEP is blank, it ends at 4, and no address is attached even though four
      // parts were typed.
      int cont = 0;
      int numero = -1;
      String rua = "";
      String cidade = "";
      String estado = "";
      String CEP = "";

      // numero stays -1 unless the field has a value. It is used only when all five parts count,
      // so -1 never reaches Endereco.
      if (getnmNumero().getNumeric() != null) 
      {
           numero = getnmNumero().getNumeric();
           cont++;
      }
      // The blank checks use trim, but the stored value is the untrimmed getText, so leading and
      // trailing spaces are kept.
      if (gettxtEndereco().getText().trim().length() > 0) 
      {
         rua = gettxtEndereco().getText();
         cont++;
      }
      if (gettxtMunicipio().getText().trim().length() > 0) 
      {
          cidade = gettxtMunicipio().getText();
          cont++;
      }
      if (gettxtEstado().getText().trim().length() > 0) 
      {
         estado = gettxtEstado().getText();
         cont++;
      }
      if (gettxtCEP().getText().trim().length() > 0) 
      {
            CEP = gettxtCEP().getText();
            cont++;
      }

      // The address is only stored when all five mandatory parts are filled in
      if (cont == 5) 
      {
        // Endereco takes the number, street, city, state and CEP in that order; the bairro is set
        // separately.
        Endereco end = new Endereco(numero, rua, cidade, estado, CEP);
        // The bairro is the one optional address part, added only when non-blank.
        if( gettxtBairro().getText().trim().length() > 0) 
        {
            String bairro = gettxtBairro().getText();
            end.setBairro(bairro);
        }
        pessoa.setEndereco(end);
      }

      CSIDebug.println("TelaMontadora -> montaDado -> TELEFONES");
      // A phone is attached only when its number is filled. Its DDD and extension go along as
      // typed, blank or not.
      if (gettxtTelefone().getText().trim().length() > 0) 
      {
         Telefone fone1 = new Telefone(gettxtDDD().getText(), gettxtTelefone().getText(), gettxtRamal().getText());
         pessoa.setTelefone(fone1);
      }

      if (gettxtOutroTelefone().getText().trim().length() > 0) 
      {
         Telefone fone2 = new Telefone(gettxtOutroDDD().getText(), gettxtOutroTelefone().getText(), gettxtOutroRamal().getText());
         pessoa.setTelefone2(fone2);
      }

      // The person is wrapped and stored last, so any exception above leaves the object without
      // person data.
      dadoPessoa.setValor(pessoa);
      dado.setDadosPessoa(dadoPessoa);
      CSIDebug.println("TelaMontadora -> montaDado -> TUDO OK");
      } 
      catch (ExcecaoP2k e) 
      {
            // Both catches only log. The caller receives dado either way and cannot tell from it
            // whether the build finished.
            CSIDebug.println(e);
      } 
      catch (Exception e) 
      {
           CSIDebug.println(e);
      }
      CSIDebug.println("TelaMontadora -> montaDado -> Vou sair");
      // dado is created first inside the try, so it is null only if DadosMontadora's constructor
      // itself fails.
      return dado;    
}

    public void setConjuntoEvento(ConjuntoEventos conjuntoEvento) 
    {
        conjuntoEventos = conjuntoEvento;
    }


    /**
     * When the code is empty, opens the search browser over the frame and takes the chosen row.
     * Column 0 is read as a DadoString holding the code, written into nmCodigo, and the record is
     * loaded with carregaDadosTela. If a code is already typed, nothing happens here.
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido 
    {
        if (getnmCodigo().getNumeric() == null)
        { 
            CSIBrowserConsulta bMontadora = criaBrowserMontadora();

            InterfaceLine v = bMontadora.play(getframeMontadora());

            // A null line from play is rejected with ExcecaoDadoInvalido before anything is
            // written.
            if (v == null) 
              throw new ExcecaoDadoInvalido();

            try 
            {
             // Column 0 must be a DadoString holding a decimal number; "17", for example, sets
             // code 17. Parse, lookup and load failures are caught here without a message, leaving
             // whatever was set so far.
             int valor = new Integer(((DadoString) v.getDado(0)).getValor()).intValue();
             getnmCodigo().setValor(valor);
             carregaDadosTela();
            } catch (Exception e) { }
        }
    }


    /**
     * For a new record with an empty code, asks the server for an identifier and writes it as the
     * code. Any failure, including an identifier that is not a number, becomes
     * ExcecaoDadoInvalido. A code the user typed is kept as it is.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido 
    {
      if( getnmCodigo().getNumeric( ) == null )
      {
       try 
       {
             CSIDebug.println("validaChaveParaInclusao -> getIdentificador...");
            // The identifier arrives as a String and is parsed below as a decimal int.
            String identificador = getParamClient().getClienteCadastroMontadora().getIdentificadorMontadora();
               CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
            getnmCodigo().setValor(Integer.parseInt(identificador));
        } catch (Exception e) {
           throw new ExcecaoDadoInvalido();
        }
      }
    }

    /**
     * Normalises the CGC/CPF field. It keeps only the digits, decides CPF or CGC by their count,
     * and lets the CPF or CGC constructor judge the code and check digits. It then rewrites the
     * field in its mask and swaps the person panels. On any rejection it shows the matching error
     * dialog and throws ExcecaoDadoInvalido, leaving cpf, cgc and usaCPF unchanged.
     */
    private void validaCpfCgc() throws ExcecaoDadoInvalido
    {
       if(valida)
       {
          CSIDebug.println("validaCpfCgc -> Cheguei");
          String entrada = gettxtCgcCpf().getText().trim();
          String codigo;
          String digito;
          String entradaNum = "";
          String msgCPF = "";
          String msgCGC = "";
          String msgCpfCgc = "";

          // Each message lookup has its own try, so a missing key leaves that message empty while
          // the others still load.
          try
          {
            msgCPF = getConstantes().busca(MONTADORA_MSG_ERRO_CPF);
          }
          catch(ExcecaoObjetoInexistente inexistente) { }
          try
          {
            msgCGC = getConstantes().busca(MONTADORA_MSG_ERRO_CGC);
          }
          catch(ExcecaoObjetoInexistente inexistente) { }
          try
          {
            msgCpfCgc = getConstantes().busca(MONTADORA_MSG_ERRO_CPFCGC);
          }
          catch(ExcecaoObjetoInexistente inexistente) { }


          // Drops every non-digit, so masks, spaces and letters are ignored: 123.456.789-09 gives
          // 12345678909.
          for(int i = 0; i < entrada.length(); i++)
          {
            char caracAtual = entrada.charAt(i);
            if (Character.isDigit(caracAtual))
               entradaNum = entradaNum + caracAtual;
          }

          if(entradaNum.equals(""))
          {
            // The error dialog is shown before the exception is thrown, as on every rejection path
            // in this method, so callers do not show one themselves.
            getMsg().mostraMensagemErro( msgCpfCgc, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
          }

          int numDigitos = entradaNum.length();

          // Left-pad with zeros up to the 11 digits of a CPF
          if(numDigitos < 11)
          {
            int interacoes = 11 - numDigitos;
            for(int j=0;j<interacoes;j++)
            {
              entradaNum = "0" + entradaNum;
            }
          }

          // After the padding, an entry of 11 or fewer digits is always read as a CPF: 1234567
          // becomes 00001234567, with code 000012345 and digit 67. An entry of 12 or more digits
          // is not padded here and goes to the CGC branch.
          numDigitos = entradaNum.length();

          if(numDigitos == 11)
          {
            // CPF split: nine code digits followed by two check digits.
            codigo = entradaNum.substring(0, 9);
            digito = entradaNum.substring(9, 11);
            try
            {
              CSIDebug.println("CPF codigo = " + codigo);
              CSIDebug.println("CPF digito = " + digito);
              // On success, cpf is set, cgc is cleared and usaCPF becomes true. If the constructor
              // throws, none of these three assignments happens.
              cpf = new CPF(codigo, digito);
              cgc = null;
              usaCPF = true;
            }
            catch(ExcecaoCodigoInvalido invalido)
            {
                   getMsg().mostraMensagemErro( msgCPF, tituloJanelaMsgErro , laBoOk);
                   throw new ExcecaoDadoInvalido();
            }
            catch(ExcecaoDigitoInvalido invalido)
            {
                   getMsg().mostraMensagemErro( msgCPF, tituloJanelaMsgErro , laBoOk);
                   throw new ExcecaoDadoInvalido();
            }
          }
          else
          {
            // Left-pad with zeros up to the 14 digits of a CGC
            if(numDigitos < 14)
            {
              int interacoes = 14 - numDigitos;
              for(int j=0;j<interacoes;j++)
              {
                entradaNum = "0" + entradaNum;
              }
            }

            // CGC split: twelve code digits followed by two check digits. 123456789012 (12 digits)
            // becomes 00123456789012, with code 001234567890 and digit 12. With more than 14
            // digits there is no padding and only the first 14 are used, so a 15-digit entry
            // ending in 5 loses that 5.
            codigo = entradaNum.substring(0, 12);
            digito = entradaNum.substring(12, 14);

            try
            {
              CSIDebug.println("CGC codigo = " + codigo);
              CSIDebug.println("CGC digito = " + digito);
              // On success the shared state switches to CGC mode; on failure the CGC message is
              // shown and nothing changes.
              cgc = new CGC(codigo, digito);
              cpf = null;
              usaCPF = false;
            }
            catch(ExcecaoCodigoInvalido invalido)
            {
              getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
              throw new ExcecaoDadoInvalido();
            }
            catch(ExcecaoDigitoInvalido invalido)
            {
              getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
              throw new ExcecaoDadoInvalido();
            }
          }

          String codFormatado;
          if(usaCPF)
          {
            // Code 000012345 with digit 67 is written back as 000.012.345-67. The UF grid and the
            // individual panel are shown, and focus moves to the UF field.
            codFormatado = codigo.substring(0,3) + "." +
                           codigo.substring(3,6) + "." +
                           codigo.substring(6,9) + "-" +
                           digito;
            getpainelUFEmissaoCPFGrid ().setVisible( true );
            getpainelFisica( ).setVisible( true );
            getpainelJuridica( ).setVisible( false );
            gettxtUfEmissaoCPF().requestFocus();
          }
          else
          {
            // Code 001234567890 with digit 12 is written back as 00.123.456/7890-12. The UF grid
            // and the individual panel are hidden, and focus moves to the razão social field.
            codFormatado = codigo.substring(0,2) + "." +
                           codigo.substring(2,5) + "." +
                           codigo.substring(5,8) + "/" +
                           codigo.substring(8,12) + "-" +
                           digito;
            getpainelUFEmissaoCPFGrid ().setVisible( false );
            getpainelJuridica( ).setVisible( true );
            getpainelFisica( ).setVisible( false );
            gettxtRazaoSocial().requestFocus();
          }
          // The field now holds the masked form. Running this method on it again yields the same
          // digits and the same result.
          gettxtCgcCpf().setValor(codFormatado);
          getframeMontadora().repaint();

          CSIDebug.println("validaCpfCgc -> sai");
          return;
       }
    }


    /**
     * Checks the required fields in screen order and stops at the first failure. There it selects
     * the Geral tab, focuses the field, shows the message for its MONT_ERRO_* key and returns
     * false. CPF mode needs the UF, name, trade name and identity; CGC mode needs the razão
     * social, trade name and both inscriptions. The address, phones and fiscal fields are not
     * checked.
     */
    public boolean validaDadosTela() 
    {
        // Fallback text shown when a MONT_ERRO_* key cannot be found.
        String msg = "Erro";

        // A blank entry gets its own message here, instead of the generic one validaCpfCgc would
        // show.
        if (gettxtCgcCpf().getText() == null || gettxtCgcCpf().getText().trim().equals("")) 
        {
            gettabbedPane().setSelectedIndex(0);
            gettxtCgcCpf().requestFocus();
            try 
            {
                msg = getConstantes().busca("MONT_ERRO_CPF");
            } catch (ExcecaoObjetoInexistente inexistente) { }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else 
        {
            try 
            {
                // Validates and masks the CGC/CPF first, so the branch below follows the digits
                // now in the field, not an earlier state.
                validaCpfCgc();
                if (usaCPF) 
                {
                    if (gettxtUfEmissaoCPF().getText() == null || gettxtUfEmissaoCPF().getText().trim().equals("")) 
                     {
                        gettabbedPane().setSelectedIndex(0);
                        gettxtUfEmissaoCPF().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_UF");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if (gettxtNome().getText() == null || gettxtNome().getText().trim().equals("")) 
                    {
                        gettabbedPane().setSelectedIndex(0);
                        gettxtNome().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_NOME");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if ((gettxtNomeFantasiaFisica().getText() == null) || (gettxtNomeFantasiaFisica().getText().trim().equals(""))) 
                    {
                        gettabbedPane().setSelectedIndex(0);
                        gettxtNomeFantasiaFisica().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_FANTASIA");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if (getnmIdentidade().getNumeric() == null) 
                    {
                        getnmIdentidade().requestFocus();
                        gettabbedPane().setSelectedIndex(0);
                        try {   msg = getConstantes().busca("MONT_ERRO_IDENT");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                } else 
                {
                    if ((gettxtRazaoSocial().getText() == null) || (gettxtRazaoSocial().getText().trim().equals(""))) 
                    {
                        gettabbedPane().setSelectedIndex(0);
                        gettxtRazaoSocial().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_RAZAO");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if (gettxtNomeFantasiaJuridica().getText() == null || gettxtNomeFantasiaJuridica().getText().trim().equals("")) 
                    {
                        gettabbedPane().setSelectedIndex(0);
                        gettxtNomeFantasiaJuridica().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_FANTASIA");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if (getnmInscEstadual().getNumeric() == null) 
                     {
                        gettabbedPane().setSelectedIndex(0);
                        getnmInscEstadual().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_INSC_EST");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                    if (getnmInscMunicipal().getNumeric() == null) 
                    {
                        gettabbedPane().setSelectedIndex(0);
                        getnmInscMunicipal().requestFocus();
                        try {   msg = getConstantes().busca("MONT_ERRO_INSC_MUN");
                        } catch (ExcecaoObjetoInexistente inexistente) { }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                }
                // Every check for the active mode passed.
                return true;
            } catch (ExcecaoDadoInvalido invalido)
            {
		    // validaCpfCgc has already shown its dialog, so only focus is moved back here.
		    gettxtCgcCpf().requestFocus();
		    return false;
	    }

        }
    }
}
