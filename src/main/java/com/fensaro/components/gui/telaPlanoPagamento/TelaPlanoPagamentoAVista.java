package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoPlanosAVistaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadosPlanoAVista;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Classe de janela que define os tipos de plano de pagamento que escolhe formas de pagamento para categorias
 * de mercadológicos, produtos, usuários;
 */
@SuppressWarnings({"deprecation","unchecked"})
public class TelaPlanoPagamentoAVista extends CSIManutencaoCadastro
{
    //VARIAVEIS DE COMUNICAÇÃO
    //--------------------------------------------------------------------------
    private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
    // Non-paginated data source handed to the browsers for events, receipt forms, functions, plans
    // by name and users. The constructor's setter refuses null, so it is set whenever that
    // constructor completes.
    private InterfaceDataSourceGui clienteDataSource;
    // Paginated data source, used only by the mercadológico and product browsers, whose query
    // codes end in _PAGINADA.
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
    // Description client given to every browser integrator built in inicializaControlesGraficos.
    // Like the other clients, it is set before initialize runs.
    private IntDescricoesGui clienteDescricoes;
    //--------------------------------------------------------------------------

    
    //CONSTANTES
    //--------------------------------------------------------------------------
    private static final String PLANV_TIT_JAN = "PLANV_TIT_JAN";
    // Each constant's string value, not its Java name, is the key passed to getConstantes().busca.
    // A value that differs from its name, as PLANV_BUSCAPLAN does, still looks up the value, and
    // editing a value changes which text the screen shows.
    private static final String PLANV_LBDESC = "PLANV_LBDESC";
    private static final String PLANV_LBVALMIN = "PLANV_LBVALMIN";
    private static final String PLANV_LBVALMAX = "PLANV_LBVALMAX";
    private static final String PLANV_LBPROCEXEC = "PLANV_LBPRCOEXEC";
    private static final String PLANV_LBDESCO = "PLANV_LBDESCO";
    private static final String PLANV_LBENC = "PLANV_LBENC";
    private static final String PLANV_LBPESO = "PLANV_LBPESO";
    private static final String PLANV_LBGER = "PLANV_LBGER";
    private static final String PLANV_LBHAB = "PLANV_LBHAB";
    private static final String PLANV_LBHABI = "PLANV_LBHABI";
    private static final String PLANV_LBPER = "PLANV_LBPER";
    private static final String PLANV_LBATE = "PLANV_LBATE";
    private static final String PLANV_LBDIA = "PLANV_LBDIA";
    private static final String PLANV_LBMES = "PLANV_LBMES";
    private static final String PLANV_LBSEG = "PLANV_LBSEG";
    private static final String PLANV_LBTER = "PLANV_LBTER";
    private static final String PLANV_LBQUA = "PLANV_LBQUA";
    private static final String PLANV_LBQUI = "PLANV_LBQUI";
    private static final String PLANV_LBSEX = "PLANV_LBSEX";
    private static final String PLANV_LBSAB = "PLANV_LBSAB";
    private static final String PLANV_LBDOM = "PLANV_LBDOM";
    private static final String PLANV_LBREC = "PLANV_LBREC";
    private static final String PLANV_CODIGO = "PLANV_CODIGO";
    private static final String PLANV_FORMAREC = "PLANV_FORMAREC";
    private static final String PLANV_PERCMIN = "PLANV_PERCMIN";
    private static final String PLANV_ERROTIT = "PLANV_ERROTIT";
    private static final String PLANV_ERROBOT = "PLANV_ERROBOT" ;
    private static final String PLANV_ERROCOD = "PLANV_ERROCOD";
    private static final String PLANV_ERRODES = "PLANV_ERRODES";
    private static final String PLANV_ERROPESO = "PLANV_ERROPESO";
    private static final String PLANV_ERROSEMANA = "PLANV_ERROSEMANA";
    private static final String PLANV_ERROMES = "PLANV_ERROMES";
    private static final String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";
    private static final String PLANO_VISTA_ERROFORMA = "PLANO_VISTA_ERROFORMA";
    private static final String PLANV_PERCENTUAL = "PLANV_PERCENTUAL";
    private static final String PLANV_VALOR = "PLANV_VALOR";
    private static final String PLANV_BUSCAPLAN = "LA_DESC_PLANO";
    private static final String PLANV_BUSCAFORMA = "PLANV_BUSCAFORMA";
    private static final String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
    private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

    private static final String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";

    private static final String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
    private static final String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";
    private static final String PLANO_EXISTE = "PLANO_EXISTE";
    public static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";

    private static final String Opc15 = "Opc15";
    private static final String PLANO_A_VISTA = "PLANO_A_VISTA";
    private static final String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
    // Key whose looked-up text is preset as the fixed search text of the event browser in
    // inicializaControlesGraficos.
    private static final String TIPO_PLANO = "SPEMn1.1.1";
    private static final String TITULO_BROWSER_PLANO = "TITULO_BROWSER_PLANO_AVISTA";
    private static final String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
    private static final String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
    private static final String TITULO_BROWSER_FUNCAO = "TITULO_BROWSER_FUNCAO";
    private static final String TITULO_BROWSER_MERC = "TITULO_BROWSER_MERCADOLOGICO";
    private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
    private static final String TITULO_BROWSER_USUARIO = "TITULO_BROWSER_USUARIO";
    // TIPO_FORMA labels the single option of the receipt-form browser, and the text for
    // FORMA_NAO_PARCELAVEL is preset as that browser's fixed search text.
    private static final String TIPO_FORMA = "RECEB_TIPO";
    private static final String FORMA_NAO_PARCELAVEL = "RECEB_LA_NAO_PARCELAVEL";


    private static final String ERRO_PROCESSO = "ERRO_PROCESSO";
    private static final String PLANO_ERRO_VALOR_MAXIMO = "PLANO_ERRO_VALOR_MAXIMO";
    
    private static final String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
    private static final String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA"; 
    private static final String PLANO_TAB_LOJA ="PLANO_TAB_LOJA";
    //--------------------------------------------------------------------------
    
    //VARIAVEIS DE INTERNACIONALIZAÇÃO
    //--------------------------------------------------------------------------
    private String titulo = ""     ;
    // These messages start empty and are filled by inicializaInternacionalizacao. A key that is
    // not found keeps the empty string, which validaDadosTela then shows as error text, title or
    // button label.
    private String labelBotao = "" ;
    private String erroCodigo = "";
    private String erroDescricao = "";
    private String erroPeso = "";
    private String erroDiaSemana = "";
    private String erroDiaMes = "";
    private String erroForma = "";
    private String erroValorMax = "";
    // Unlike the others, this message falls back to a fixed literal when its key is missing.
    private String erroPercentualInvalido = "";
    //--------------------------------------------------------------------------
    
    private CSICheckBox ivjchAtualizaDia = null;
    // Widget fields follow one pattern: each is null until its getter first runs, then it is
    // created, named and kept. All code therefore reaches widgets through the getters, not the
    // fields.
    private CSIAccessButtons ivjcsiAccessBtn = null;
    private CSIFrame ivjCSIFrame1 = null;
    private JPanel ivjCSIFrameContentPane = null;
    private JTabbedPane ivjJTabbedPane1 = null;
    private CSILabel ivjlbCodigo = null;
    private JPanel ivjPage1 = null;
    private JPanel ivjPage2 = null;
    private CSINumeric ivjtxtCodProduto = null;
    private CSIControlButtons ivjCSIControlButtons1 = null;
    private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
    private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
    // Created by the field initializer, which runs before the constructor body, so the handler
    // already exists when initialize passes it to addWindowListener.
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private JPanel ivjPage0 = null;
    private JPanel ivjPage3 = null;
    private JPanel ivjPage4 = null;
    private CSIPanel ivjCSIPanel1 = null;
    private CSIGenericRelacionamentoNN ivjcsiGenericRNN = null;
    private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;
    private JPanel ivjPage5 = null;
    private JPanel ivjPage6 = null;
    private JPanel ivjPage7 = null;
    private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
    private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
    private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
    private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
    private CSILabel ivjlbDescricao = null;
    private CSIText ivjtxtDescricao = null;
    private CSIRelacionamentoNN ivjrelNNFormas = null;

    // Digit counts per mercadológico level, passed unchanged to MercadologicoIntegrator. The field
    // stays null when the no-argument constructor is used.
    private int[] digitosPorNivelMercadologico = null;
    
    // Window listener whose only active callback is windowOpened; the other six callbacks are
    // empty.
    class IvjEventHandler implements WindowListener
    {
        public void windowActivated(WindowEvent e) {};
        public void windowClosed(WindowEvent e) {};
        public void windowClosing(WindowEvent e) {};
        public void windowDeactivated(WindowEvent e) {};
        public void windowDeiconified(WindowEvent e) {};
        public void windowIconified(WindowEvent e) {};
        public void windowOpened(WindowEvent e)
        {
            // Reacts only to this screen's own frame, then moves focus to the code field through
            // connEtoC1.
            if (e.getSource() == TelaPlanoPagamentoAVista.this.getCSIFrame1())
                connEtoC1(e);
        };
    };
    // Two-list store chooser shown on tab 8. The constructor fills its source list and
    // carregaDadosTela marks the chosen codes.
    private CSIDoubleList ivjdblLojas = null;
    private JPanel ivjPage8 = null;

    // Builds the widgets and registers the window listener only; the four clients and the digit
    // array stay null.
    public TelaPlanoPagamentoAVista() {
		super();
		initialize();
	}

	public TelaPlanoPagamentoAVista(
	        ParametrosCliente pClient,
	        IntEntradaLoteGui newClienteEntradaLote,
	        IntCadastroPlanoPagamentoGui cliPlano,
	        IntDescricoesGui cliDesc,
	        InterfaceDataSourceGui dtSrc,
	        InterfaceDataSourceComPaginacaoGui dtSrcPag,
	        int[] digitosPorMerc,
	        boolean acessoInc,
	        boolean acessoAlt,
	        boolean acessoExc,
	        boolean acessoBus,
			String[]codigosLojas,
			String[]descricaoLojas) throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes
	{
		// The clients are stored before initialize, so anything built during or after it finds
		// them. Each setter throws ExcecaoDadoInvalido on null, which ends construction before any
		// widget exists.
		super(pClient, newClienteEntradaLote);
		this.setDigitosPorNivelMercadologico(digitosPorMerc);
		this.setClienteCadastroPlanoPagamento(cliPlano);
		this.setClienteDataSource(dtSrc);
		this.setClienteDataSourceComPaginacao(dtSrcPag);
		this.setClienteDescricoes(cliDesc);

		initialize();
		
		// Store lists are loaded only when both arrays are given; if either is null the chooser
		// stays empty. Descriptions are passed first and codes second. The constructor's
		// ExcecaoListasInconsistentes can only come from this call, since none of the other calls
		// here declares it.
		if ( codigosLojas!=null && descricaoLojas!= null )
		{
			getdblLojas().ajusteValoresFonte(descricaoLojas,codigosLojas); 
		}
		// Button permissions are applied last, after the widget tree exists, so the getters return
		// the same buttons that were placed in the layout.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}


	// Prepares the screen for editing a loaded plan. It shows tab 0, ticks and enables all four
	// access panels, and places focus according to whether the description holds text.
	public void ajustaControlesAlteracao()
	{

		getJTabbedPane1().setSelectedIndex(0);
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);
		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		// After carregaDadosTela the description is normally filled, so focus goes there. An empty
		// description sends focus to the code field instead.
		if(gettxtDescricao().getText().length() > 0)
		{
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		}
		else
		{
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
			gettxtCodProduto().requestFocus();
		}
	}

	// Prepares the screen for a new plan. It clears first only when the inherited getClickBotao
	// reports "LIMPA", compared ignoring case; any other button keeps the current contents.
	public void ajustaControlesInclusao()
	{
		if(getClickBotao().equalsIgnoreCase("LIMPA"))
		{
			limpa();
		}
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);
		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);
		getJTabbedPane1().setSelectedIndex(0);
		gettxtDescricao().requestFocus();
	}


	// Returns the screen to its idle state: cleared, access panels unticked and disabled,
	// component-type combo back to code "01", and focus on the code field.
	public void ajustaFocoBotoesControle()
	{
		System.out.println("Ajustando o foco dos botoes da tela de plano a vista");
		limpa();
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoUsuario().desabilita();

		try
		{
			// Same starting selection as inicializaControlesGraficos sets. If the code is not in
			// the combo, or the combo holds no codes, the exception is ignored and the selection
			// stays as it is.
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
				getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01", true));
		}
		catch (ExcecaoCodigoNaoEncontrado e)
		{
		}
		catch (ExcecaoComboNaoInicializadoComCodigos e)
		{
		}
		gettxtCodProduto().requestFocus();
	}
	
	// No per-message focus handling; validaDadosTela already switches tab and focus before each
	// error it shows.
	public void ajustaFocoEmCriticas(String codMsg)
	{
	}

	public void ajustaFocoErroBotoesAcesso()
	{
		gettxtCodProduto().requestFocus();
	}

	// Loads the plan whose number is in the code field and writes every part of it into the tabs.
	// Server, authorization and missing-object errors from the client propagate to the caller.
	public void carregaDadosTela()
		throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente
	{
		DadosPlanoAVista plano = null;

		try
		{
			// The client returns a general object. Any object other than DadosPlanoAVista makes
			// the cast fail, and that failure is reported as ExcecaoObjetoInexistente, the same as
			// a plan that does not exist.
			plano =
				(DadosPlanoAVista) getClienteCadastroPlanoPagamento().
					buscaDadosPlanoPagamento(
						getParamClient().getIdSessao(),
						gettxtCodProduto().getNumeric());

			// The version is kept so that montaDado and montaDado_REL can send it back through
			// setNumeroVersao.
			setNumVersaoObj(plano.getNumeroVersao());			
		}
		catch (ClassCastException e)
		{
			throw new ExcecaoObjetoInexistente();
		}

		gettxtDescricao().setValor(plano.getNome().getValor());
		getCSIPainelGeralPlanoPag1().getcsiMnDesconto().setValor(plano.getDesconto().getValor());
		// The stored type is used directly as the combo index. inicializaInternacionalizacao loads
		// codes "0" and "1" in that order, so type 1 selects index 1, whose code "1" is what
		// montaDado parses back.
		getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().setSelectedIndex(plano.getTipoDesconto().getValor());
		getCSIPainelGeralPlanoPag1().getcsiMnEncargo().setValor(plano.getEncargo().getValor());
		getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex(plano.getTipoEncargo().getValor());

		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable(true);
		// The integer weight is shown as text, so 15 becomes "15"; the field is made editable
		// first.
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor(
		String.valueOf(plano.getPeso().getValor()));

		getCSIPainelGeralPlanoPag1().getcsiMnValMin().setValor(plano.getValorMinimoUtilizacao().getValor());

		System.out.println("TelaPlano::carregaDadosTela()::plano.getValorMaximoUtilizacao().getValor(): "+plano.getValorMaximoUtilizacao().getValor());
		getCSIPainelGeralPlanoPag1().getcsiMnValMax().setValor(plano.getValorMaximoUtilizacao().getValor());
		System.out.println("TelaPlano::carregaDadosTela()::plano.getValorMaximoUtilizacao().getValor(): "+getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor());

		// Each macro-operation entry becomes a four-column row. A null DadoVetor, or a null vector
		// inside it, leaves the table unchanged.
		if(plano.getMacroOperacoes() != null)
		{
		    if (plano.getMacroOperacoes().getValor() != null) {
		        Enumeration macros = plano.getMacroOperacoes().getValor().elements();
		        System.out.println("TelaPlano::carregaDadosTela()::plano.getMacroOperacoes().getValor().size(): "+plano.getMacroOperacoes().getValor().size());
		        while (macros.hasMoreElements()) {
		            Vector vMac = new Vector();
		            DadoOpcaoVetorStringDuplo aMac = (DadoOpcaoVetorStringDuplo)macros.nextElement();
		            // Column 0 holds the entry's getValor and column 2 its getCodigo. montaDado
		            // later sends column 0 back through setValor and column 2 through setValor2,
		            // so these positions must stay as built here.
		            vMac.addElement(aMac.getValor()); //cod macro-operacao
		            // Column 1 is a text looked up through getMsg with the entry's value and the
		            // session id.
		            vMac.addElement( getParamClient().getMsg(6,aMac.getValor(), getParamClient().getIdSessao())); //descr macro-operacao
		            vMac.addElement(aMac.getCodigo()); //cod do component
		            vMac.addElement(aMac.getDescricao()); // desc do component    
		            
		            System.out.println("TelaPlanoPAg::carregaDadosTela::adicionaLinha()::["
		            						+aMac.getValor()+","
		            						+ getParamClient().getMsg(6,aMac.getValor(), getParamClient().getIdSessao()) +", "
		            						+aMac.getCodigo()+", "
		            						+aMac.getDescricao() );		            
		            
		                   
		            // Rows are appended to whatever the table already holds; limpa is what clears
		            // the macro panel.
		            getcsiGenericRNN().adicionaLinha(vMac);
		        }			        
		    }
		}

		// Editando o checkbox que habilita o plano
		//
		getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setSelected(plano.getHabilitado().getValor());
		// Any exception while reading the day intervals, such as a null vector, is swallowed. The
		// intervals gathered so far, possibly none, are still shown by preencheDiasMes.
		ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
		try
		{
			// Obtem do plano os intervalos de dias validos
			Enumeration enumeration =
				plano.getIntervalosDiasMesValido().getValor().elements();
			DadoOpcaoVetorIntervaloDias opcaoVetor = null;
			while (enumeration.hasMoreElements())
			{
				opcaoVetor = (DadoOpcaoVetorIntervaloDias) enumeration.nextElement();
				cid.inclui(opcaoVetor.getValor());
			}
		}
			// Se alguém não selecionou nenhum conjunto
		catch (Exception e)
		{
		}
		getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);

		// Editando os dias validos da semana
		ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
		// Same tolerant pattern for weekdays: a failure leaves cds empty or partial, and it is
		// still passed to preencheDiasSemana.
		try
		{
			// Obtem do plano os dias validos da semana
			Enumeration enumeration = plano.getDiasValidos().getValor().elements();
			DadoOpcaoVetorDiaDaSemana opcaoVetor = null;
			while (enumeration.hasMoreElements())
			{
				opcaoVetor = (DadoOpcaoVetorDiaDaSemana) enumeration.nextElement();
				cds.inclui(opcaoVetor.getValor());
			}
		}

			// Se alguém não selecionou nenhum conjunto
		catch (Exception e)
		{
		}
		getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);

		// Editando a validade
		try
		{
			// Only a non-null period ticks the validity box, shows the date panel and fills both
			// dates. A null period changes none of them, and any exception is logged and skipped.
			if (plano.getValidade().getValor() != null)
			{
				getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
				getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(true);

				getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(
					plano.getValidade().getValor().getInicio());
				getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(
					plano.getValidade().getValor().getFim());
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("levantei excecao");
		}

		//ordena o vetor pelo nome das formas de recebimento
		Vector vetorFormas = (Vector)plano.getFormaRecebimento().getValor();
		// Receipt forms are sorted by description with String.compareTo, which is case-sensitive
		// and compares character codes, so "Zeta" sorts before "alfa". An element that is not a
		// DadoOpcaoVetorValorString throws ClassCastException out of this method.
		Collections.sort(vetorFormas, new Comparator() {
			
			public boolean equals(Object obj) {				
				return this.equals(obj);
			}
			
			public int compare(Object o1, Object o2)
			{
				if(o1 instanceof DadoOpcaoVetorValorString && o2 instanceof DadoOpcaoVetorValorString)
				{
					String s1 = ((DadoOpcaoVetorValorString)o1).getDescricao();
					String s2 = ((DadoOpcaoVetorValorString)o2).getDescricao();					
					
					return (s1.compareTo(s2));
				}
				else
					throw new ClassCastException();
			}
			
		});	
		

		// Editando as formas de recebimento
		//
		Enumeration planos = vetorFormas.elements();
		// Three parallel arrays are sized to the vector. For three forms, j runs from 0 to 2, and
		// each form's code, description and empty third value land at the same index.
		int tam = plano.getFormaRecebimento().getValor().size();
		String[] codFormas = new String[tam];
		String[] descFormas = new String[tam];
		String[] valFormas = new String[tam];
		int j = 0;
		while (planos.hasMoreElements())
		{
			DadoOpcaoVetorValorString aPlanos =
				(DadoOpcaoVetorValorString) planos.nextElement();

			codFormas[j] = aPlanos.getCodigo();
			descFormas[j] = aPlanos.getDescricao();
			// The third value is always empty; inicializaInternacionalizacao gives that column an
			// empty title and width 0.
			valFormas[j] = "";
			j++;
		}
		try
		{
			// A rejected load is ignored, and the forms table keeps its previous rows.
			getrelNNFormas().carregaDadosTabela(codFormas, descFormas, valFormas);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		// Editando mercadologicos
		//
		Enumeration mercados =
			plano.getAcessibilidade().getMercadologicos().getValor().elements();
		// Each mercadológico becomes a row of code, description and the current SIM or NAO text.
		// mapVetorLinhasTabela2DVAcessibilidade later turns that text back into a boolean by
		// comparing it with SIM.
		while (mercados.hasMoreElements())
		{
			Vector vMerc = new Vector();
			DadoOpcaoVetorAcesso aMerc =
				(DadoOpcaoVetorAcesso) mercados.nextElement();
			vMerc.addElement(aMerc.getCodigo());
			vMerc.addElement(aMerc.getDescricao());
			String strAcesso;
			if (aMerc.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;

			vMerc.addElement(strAcesso);

			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vMerc);

		}
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(
			plano.getAcessibilidade().getTodosMercadologicos().getValor());

		// Editando produtos
		//
		Enumeration produtos = plano.getAcessibilidade().getProdutos().getValor().elements();
		// Products use the same row layout: code, description, and the SIM or NAO text.
		while (produtos.hasMoreElements())
		{
			Vector vProd = new Vector();
			DadoOpcaoVetorAcesso aProd =
				(DadoOpcaoVetorAcesso) produtos.nextElement();
			vProd.addElement(aProd.getCodigo());
			vProd.addElement(aProd.getDescricao());

			String strAcesso;
			if (aProd.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;

			vProd.addElement(strAcesso);
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vProd);
		}
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(
			plano.getAcessibilidade().getTodosProdutos().getValor());

		// Editando as funcoes autorizadas
		//
		Enumeration funcoes = plano.getAcessibilidade().getFuncoes().getValor().elements();
		// Authorized functions use the same three-column row layout and SIM or NAO text.
		while (funcoes.hasMoreElements())
		{
			Vector vFunc = new Vector();
			DadoOpcaoVetorAcesso aFunc =
				(DadoOpcaoVetorAcesso) funcoes.nextElement();
			vFunc.addElement(aFunc.getCodigo());
			vFunc.addElement(aFunc.getDescricao());

			String strAcesso;
			if (aFunc.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;

			vFunc.addElement(strAcesso);
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vFunc);
		}
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(
			plano.getAcessibilidade().getTodasFuncoes().getValor());

		// Editando os usuarios autorizados
		//
		Enumeration usuarios = plano.getAcessibilidade().getUsuarios().getValor().elements();
		// Authorized users use the same three-column row layout and SIM or NAO text.
		while (usuarios.hasMoreElements())
		{
			Vector vUser = new Vector();
			DadoOpcaoVetorAcesso aUser =
				(DadoOpcaoVetorAcesso) usuarios.nextElement();
			vUser.addElement(aUser.getCodigo());
			vUser.addElement(aUser.getDescricao());

			String strAcesso;
			if (aUser.getAcesso())
				strAcesso = CSIPanelAcessibilidade.SIM;
			else
				strAcesso = CSIPanelAcessibilidade.NAO;

			vUser.addElement(strAcesso);
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vUser);
		}
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosUsuarios().getValor());

		
		
		// Editando as lojas
		//
		
		DadoVetor dadoLojas = plano.getLojas();
		CSIDebug.println("\tdadoLojas="+dadoLojas);
		// A plan without store data leaves the chooser's selection as it was. Otherwise each
		// DadoOpcaoVetor contributes its code, so two stores give an array of length 2.
		if ( dadoLojas != null )
		{
			Vector vecLojas = dadoLojas.getValor();
			Enumeration enumeration = vecLojas.elements();
			CSIDebug.println("\tnum de lojas="+vecLojas.size());
			
			//montando lista de codigos das lojas.
			String[]lojas = new String[vecLojas.size()];
			int i = 0;
			while (enumeration.hasMoreElements())
			{
				DadoOpcaoVetor dadoOV = (DadoOpcaoVetor)enumeration.nextElement();
				lojas[i] = dadoOV.getCodigo();
				i++;
			}
			
			//selecionando as lojas
			CSIDebug.println("\tsetando os codigos");
			// The collected codes are handed to the chooser as its chosen entries.
			getdblLojas().setCodigosEscolhidos(lojas);
			CSIDebug.println("\tok");

		}
	}

	// Any Throwable from the focus call goes to handleException, whose body is empty, so it is
	// dropped.
	private void connEtoC1(WindowEvent arg1)
	{
		try
		{
			this.cSIFrame1_WindowOpened1(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	//Monta Browser para consulta de evento
	private CSIBrowserConsulta criaBrowserEvento()
	{
		// Builds the event query browser with one search option: the label is the text for
		// LA_BUSCA_EVENTO_TIPO and the query code is beside it. If a lookup or the constructor
		// throws, the error is logged and null is returned.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceGui cli = getClienteDataSource();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca(LA_BUSCA_EVENTO_TIPO)};
			// Options and query codes pair by index: choosing option 0 in the browser runs query
			// code 0.
			String[] listaCod = {"BUSCA_EVENTOS_PLANO_A_VISTA"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_EVENTO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;

	}

	//Monta Browser para consulta de formas de recebimento
	private CSIBrowserConsulta criaBrowserFormaPag()
	{
		// Receipt-form browser over the plain data source. It returns null when a lookup or
		// construction fails, and inicializaControlesGraficos calls methods on the result
		// directly.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceGui cli = getClienteDataSource();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca(TIPO_FORMA)};
			String[] listaCod = {"BUSCA_FORMAS_RECEBIMENTOS"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FORMA));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;

	}

	//Monta Browser para consulta de funcoes
	private CSIBrowserConsulta criaBrowserFuncao()
	{
		// Function browser with one option, searching by function description over the plain data
		// source; it returns null on failure.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceGui cli = getClienteDataSource();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_FUNC")};
			String[] listaCod = {"BUSCA_FUNCOES_USUARIOS"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FUNCAO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;
	}

	//Monta Browser de consulta de mercadologicos
	private CSIBrowserConsulta criaBrowserMercadologico()
	{
		// Mercadológico browser over the paginated source, searching by description; it returns
		// null on failure.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca("LA_BUSCA_MERC_POR_DESC")};
			String[] listaCod = {"BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_MERC));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;
	}
	//Monta Browser para consulta de plano a vista por descricao
	private CSIBrowserConsulta criaBrowserPlanoPag()
	{
		// Plan browser that searches cash plans by name; validaChaveParaAlteracao opens it when no
		// code was typed.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceGui cli = getClienteDataSource();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_PLANO")};
			String[] listaCod = {"BUSCA_PLANO_AVISTA_POR_NOME"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PLANO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;

	}
	//Monta Browser de consulta de produtos
	private CSIBrowserConsulta criaBrowserProduto()
	{
		// The only browser with two options: index 0 searches products by description through a
		// paginated query, and index 1 searches by automation code.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();

			//gera strings de origem do browser
			String[] listaOpcoes = {
				getConstantes().busca("LA_DESC_COMP_PROD"),
				getConstantes().busca("LA_COD_AUTOMACAO")};
			String[] listaCod =
				{"BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PRODUTO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;

	}
	//Monta Browser de consulta de usuarios
	private CSIBrowserConsulta criaBrowserUsuario()
	{
		// User browser searching by name over the plain data source; it returns null on failure.
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			//criaque requisicao deve atender a topologia geral e busca do browser
			InterfaceDataSourceGui cli = getClienteDataSource();

			//gera strings de origem do browser
			String[] listaOpcoes = {getConstantes().busca("LA_NOME_USUARIO")};
			String[] listaCod = {"BUSCA_USUARIOS_POR_NOME"};

			//cria browser e prepara o formulario
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_USUARIO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;

	}
	// Not referenced anywhere in this class; the window-opened event reaches
	// cSIFrame1_WindowOpened1 through connEtoC1 instead.
	public void cSIFrame1_WindowOpened(WindowEvent windowEvent)
	{
		gettxtCodProduto().requestFocus();
	}

	public void cSIFrame1_WindowOpened1(WindowEvent windowEvent)
	{		
		gettxtCodProduto().requestFocus();
	}

	// Decides whether the typed key already exists. An empty code field is treated as a new plan:
	// a fresh identifier is fetched from the server, written into the field, and false is
	// returned.
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		System.out.println("CSIManutencaoCadastro::existe chave->entrei");
		if (gettxtCodProduto().getNumeric() == null)
		{
			System.out.println("CSIManutencaoCadastro::existe chave-> vou buscar id");
			// ExcecaoComunicacaoComServidor and ExcecaoErroCAD from this call propagate unchanged,
			// unlike in the other branch.
			int valor =
				getClienteCadastroPlanoPagamento().getIdentificadorPlanoPagamento(
					getParamClient().getIdSessao());
			System.out.println("CSIManutencaoCadastro::existe chave-> busquei");
			try
			{
				// If the field rejects the number, the error is only logged and the method still
				// returns false.
				gettxtCodProduto().setValor(valor);
				System.out.println("CSIManutencaoCadastro::existe chave->Setei valor");
			}
			catch (ExcecaoDadoInvalido e)
			{
				CSIDebug.println(e);
			}
			return false;
		}
		else
		{
			int valor = gettxtCodProduto().getNumeric().intValue();
			try
			{
				System.out.println("CSIManutencaoCadastro::existe chave-> vou consultar");
				// Asks the server whether a plan with this code exists. Any exception here,
				// ExcecaoErroCAD included, is rethrown as ExcecaoComunicacaoComServidor without
				// its cause.
				boolean teste =
					getClienteCadastroPlanoPagamento().consultaPlanoPagamento(
						getParamClient().getIdSessao(),
						valor);
				System.out.println("CSIManutencaoCadastro::existe chave-> consulta OK");
				return teste;
			}
			catch (Exception e)
			{
				System.out.println("CSIManutencaoCadastro::existe chave-> levantou excecao COM");
				throw new ExcecaoComunicacaoComServidor();
			}
		}
	}
	/**
	 * <p>Testa se as informacoes sobre os digitos por nivel de Mercadologico
	 * foram informadas.
	 */
	private boolean existeInformacaoDigitosPorNivelMercadologico() {
		return (digitosPorNivelMercadologico != null) ? (true) : (false);
	}
	// Returns the hidden check box's state. inicializaControlesGraficos selects the box and hides
	// it, so this returns true unless something changes the box later.
	public boolean getAtualizaDia()
	{
		return getchAtualizaDia().isSelected();
	}
	/**
	 * Return the chAtualizaDia property value.
	 * @return CSICheckBox
	 */
	private CSICheckBox getchAtualizaDia()
	{
		// Lazy getters like this one create the widget on the first call. If the constructor
		// itself throws, the Throwable goes to the empty handleException, the field stays null and
		// null is returned.
		if (ivjchAtualizaDia == null)
		{
			try
			{
				ivjchAtualizaDia = new CSICheckBox();
				ivjchAtualizaDia.setName("chAtualizaDia");
				ivjchAtualizaDia.setsitCadastro(0);
				ivjchAtualizaDia.setText("chAtualizaDia");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjchAtualizaDia;
	}
	/**
	 * Metodo que retorna o cliente de comunicacao, utilizado para as
	 * consultas iniciais (nao top-level) do processo de negocio.
	 * @return cliente de comunicacao
	 */
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento()
	{
		return clienteCadastroPlanoPagamento;
	}

	
	/**
	 * Metodo que retorna o cliente de comunicacao para o DataSource padrao.
	 * @return cliente de comunicacao para o DataSource padrao
	 */
	private InterfaceDataSourceGui getClienteDataSource()
	{
		return clienteDataSource;
	}
	
	/**
	 * Metodo que retorna o cliente de comunicacao para o DataSource com paginacao.
	 * @return cliente de comunicacao para o DataSource com paginacao
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao()
	{
		return clienteDataSourceComPaginacao;
	}

	/**
	 * Metodo que retorna o cliente de comunicacao para descricao.
	 * @return cliente de comunicacao para descricao
	 */
	private IntDescricoesGui getClienteDescricoes()
	{
		return clienteDescricoes;
	}

	/**
	 * Retorna os codigos das constantes usadas por esta tela.
	 * @return array com os codigos das constantes
	 */
	public String[] getConstantesEspecificas()
	{
		// Returns a new array of the constant keys this screen uses, mixing the private constants
		// with literal keys for browsers, labels, tab titles and tooltips.
		String[] codConstantes =
		{
			PLANV_TIT_JAN,
			PLANV_LBDESC,
			PLANV_LBVALMIN,
			PLANV_LBVALMAX,
			PLANV_LBPROCEXEC,
			PLANV_LBDESCO,
			PLANV_LBENC,
			PLANV_LBPESO,
			PLANV_LBHAB,
			PLANV_LBHABI,
			PLANV_LBPER,
			PLANV_LBATE,
			PLANV_LBDIA,
			PLANV_LBMES,
			PLANV_LBSEG,
			PLANV_LBTER,
			PLANV_LBQUA,
			PLANV_LBQUI,
			PLANV_LBSEX,
			PLANV_LBSAB,
			PLANV_LBDOM,
			PLANV_LBREC,
			Opc15,
			PLANV_LBGER,
			PLANV_PERCMIN,
			PLANV_CODIGO,
			PLANV_FORMAREC,
			PLANV_ERROTIT,
			PLANV_ERROBOT,
			PLANV_ERROCOD,
			PLANV_ERRODES,
			PLANV_ERROPESO,
			PLANV_ERROSEMANA,
			PLANV_ERROMES,
			PLANO_VISTA_ERROFORMA,
			PLANV_PERCENTUAL,
			PLANV_VALOR,
			PLANV_BUSCAPLAN,
			PLANV_BUSCAFORMA,
			LA_BUSCAEVENTO,
			CONSULTA_LA_CODIGO,
			CONSULTA_LA_DESC,
			PLAN_CHK_VALIDADE,
			PLANO_BOTAO_BUSCA,
			PLANO_BOTAO_NOVO,
			PLANO_EXISTE,
			PLANO_INEXISTENTE,
			PLANO_A_VISTA,
			LA_BUSCA_EVENTO_TIPO,
			TIPO_PLANO,
			TITULO_BROWSER_PLANO,
			TITULO_BROWSER_EVENTO,
			TITULO_BROWSER_FORMA,
			TITULO_BROWSER_FUNCAO,
			TITULO_BROWSER_MERC,
			TITULO_BROWSER_PRODUTO,
			TITULO_BROWSER_USUARIO,
			TIPO_FORMA,
			FORMA_NAO_PARCELAVEL,
			ERRO_PROCESSO,
			PLANO_ERRO_VALOR_MAXIMO,
			PLANV_ERRO_PERCENTUAL_INVALIDO,
			"LA_BUSCA_MERC_POR_DESC",
			"LA_DESC_COMP_PROD",
			"LA_COD_AUTOMACAO",
			"PLAN_MERC",
			"PLAN_PROD",
			"PLANV_LBPROCESSOS",
			"PLAN_ERRO_MACROOPERACAO",
			"PLAN_ERRO_MAC_INEXISTENTE",
			"PLANV_COL_COD_1",
			"PLANV_COL_DESC_1",
			"HIST_CHEQUE_TAB_VALOR",
			"PLAN_TIPO_COMPONENTE",
			"LA_CODIGO_PROCESSO",
			"LA_PROCESSO",
			"LA_TIPO_COMPONENTE",
			"LA_CODIGO_TIPO_CONPONENTE",
			"LA_DESC_FUNC",
			"LA_NOME_USUARIO",
			"PLAN_ACESSO",
			"PLAN_LBACESSO",
			"PLAN_TEM_ACESSO",
			"PLAN_NAO_TEM_ACESSO",
			"PLAN_ACESSO_TODOS",
			"PLAN_FUNC",
			"PLAN_USER",
			"PLAN_LBMERC",
			"PLAN_LBPROD",
			"PLAN_LBFUNC",
			"PLAN_LBUSER",
			"ERRO_DATA_INICIAL_VALIDADE_PLANO",
			"ERRO_DATA_FINAL_VALIDADE_PLANO",
			"TOOLTIP_BOTAO_ADICIONA",
			"TOOLTIP_BOTAO_ADICIONA_TODOS",
			"TOOLTIP_BOTAO_REMOVE",
			"TOOLTIP_BOTAO_REMOVE_TODOS",
			PLANO_LOJA_SELECIONADA,
			PLANO_LOJA_NAO_SELECIONADA,
			PLANO_TAB_LOJA
				};
		return codConstantes;
	}
	/**
	 * Return the csiAccessBtn property value.
	 * @return CSIAccessButtons
	 */
	private CSIAccessButtons getcsiAccessBtn()
	{
		if (ivjcsiAccessBtn == null)
		{
			try
			{
				// Search and new buttons; habilitaOperacoes enables them from the search and
				// include permissions.
				ivjcsiAccessBtn = new CSIAccessButtons();
				ivjcsiAccessBtn.setName("csiAccessBtn");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessBtn;
	}
	/**
	 * Return the CSIControlButtons1 property value.
	 * @return CSIControlButtons
	 */
	private CSIControlButtons getCSIControlButtons1()
	{
		if (ivjCSIControlButtons1 == null)
		{
			try
			{
				// Include, alter and delete buttons; habilitaOperacoes enables each one from its
				// own permission.
				ivjCSIControlButtons1 = new CSIControlButtons();
				ivjCSIControlButtons1.setName("CSIControlButtons1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIControlButtons1;
	}
	/**
	 * Return the CSIFrame1 property value.
	 * @return CSIFrame
	 */
	private CSIFrame getCSIFrame1()
	{
		if (ivjCSIFrame1 == null)
		{
			try
			{
				ivjCSIFrame1 = new CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes the frame.
				// The bounds are fixed at 640 by 530 and resizing is turned off.
				ivjCSIFrame1.setDefaultCloseOperation(2);
				ivjCSIFrame1.setBounds(53, 29, 640, 530);
				ivjCSIFrame1.settelaPrincipalCadastro(true);
				ivjCSIFrame1.setResizable(false);
				// The nested getCSIFrame1 call returns the frame already stored in the field
				// instead of recursing. getCSIFrameContentPane builds the whole widget tree at
				// this point.
				getCSIFrame1().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrame1;
	}
	/**
	 * Return the CSIFrameContentPane1 property value.
	 * @return JPanel
	 */
	private JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				// Grid rows: row 0 holds the code label, code field, hidden check box and access
				// buttons; row 1 the description label and a field spanning two columns; row 2 the
				// tab pane across all four columns; row 3 the control buttons at bottom right; row
				// 4 the status bar stretched horizontally.
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				GridBagConstraints constraintslbCodigo = new GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = GridBagConstraints.WEST;
				constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
				// Calling the getter inside its own construction is safe because the field was
				// assigned above, so each add goes to this same panel.
				getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

				GridBagConstraints constraintstxtCodProduto = new GridBagConstraints();
				constraintstxtCodProduto.gridx = 1;
				constraintstxtCodProduto.gridy = 0;
				constraintstxtCodProduto.anchor = GridBagConstraints.WEST;
				constraintstxtCodProduto.weightx = 1.0;
				constraintstxtCodProduto.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

				GridBagConstraints constraintschAtualizaDia = new GridBagConstraints();
				constraintschAtualizaDia.gridx = 2;
				constraintschAtualizaDia.gridy = 0;
				constraintschAtualizaDia.anchor = GridBagConstraints.EAST;
				constraintschAtualizaDia.weightx = 1.0;
				constraintschAtualizaDia.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

				GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
				constraintscsiAccessBtn.gridx = 3;
				constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
				constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

				GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new Insets(12, 12, 0, 12);
				// The tab pane is the only cell with vertical weight, so it takes all the extra
				// height.
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

				GridBagConstraints constraintsCSIControlButtons1 =
					new GridBagConstraints();
				constraintsCSIControlButtons1.gridx = 0;
				constraintsCSIControlButtons1.gridy = 3;
				constraintsCSIControlButtons1.gridwidth = 4;
				constraintsCSIControlButtons1.anchor = GridBagConstraints.SOUTHEAST;
				constraintsCSIControlButtons1.insets = new Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

				GridBagConstraints constraintsCSIFrameStatusBar1 =
					new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 4;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.anchor = GridBagConstraints.SOUTH;
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

				GridBagConstraints constraintslbDescricao = new GridBagConstraints();
				constraintslbDescricao.gridx = 0;
				constraintslbDescricao.gridy = 1;
				constraintslbDescricao.anchor = GridBagConstraints.WEST;
				constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);

				GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
				constraintstxtDescricao.gridx = 1;
				constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 2;
				constraintstxtDescricao.anchor = GridBagConstraints.WEST;
				constraintstxtDescricao.weightx = 1.0;
				constraintstxtDescricao.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);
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
	 * @return CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIFrameStatusBar1()
	{
		if (ivjCSIFrameStatusBar1 == null)
		{
			try
			{
				ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}

	// Not cached here: each call asks the macro panel for its table. inicializaControlesGraficos
	// hands that same object back to the panel through setRelProcessoComponente.
	private CSIGenericRelacionamentoNN getcsiGenericRNN()
	{
		return getcsiPanelMacroAssociada().getRelProcessoComponente();
	}

	/**
	 * Return the CSIPainelGeralPlanoPag1 property value.
	 * @return CSIPainelGeralPlanoPag
	 */
	private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1()
	{
		if (ivjCSIPainelGeralPlanoPag1 == null)
		{
			try
			{
				ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
				ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelGeralPlanoPag1;
	}
	/**
	 * Return the CSIPainelHabilitacaoPlanoPag1 property value.
	 * @return CSIPainelHabilitacaoPlanoPag
	 */
	private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1()
	{
		if (ivjCSIPainelHabilitacaoPlanoPag1 == null)
		{
			try
			{
				ivjCSIPainelHabilitacaoPlanoPag1 =
					new CSIPainelHabilitacaoPlanoPag(false);
				ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelHabilitacaoPlanoPag1;
	}
	/**
	 * Return the CSIPanel1 property value.
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanel1()
	{
		if (ivjCSIPanel1 == null)
		{
			try
			{
				// Empty panel below the general panel on tab 0. Its weight and BOTH fill absorb
				// the spare space, so the general panel stays at the top left.
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	private CSIPanelMacroAssociada getcsiPanelMacroAssociada()
	{
		if (ivjcsiPanelMacroAssociada == null)
		{
			try
			{
				ivjcsiPanelMacroAssociada = new CSIPanelMacroAssociada();
				ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
			}
			catch(java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiPanelMacroAssociada;
	}

	/**
	 * Return the csiPnAcessoFuncao property value.
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoFuncao()
	{
		if (ivjcsiPnAcessoFuncao == null)
		{
			try
			{
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoFuncao;
	}
	/**
	 * Return the csiPnAcessoMercadologico property value.
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico()
	{
		if (ivjcsiPnAcessoMercadologico == null)
		{
			try
			{
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoMercadologico;
	}
	/**
	 * Return the csiPnAcessoProduto property value.
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoProduto()
	{
		if (ivjcsiPnAcessoProduto == null)
		{
			try
			{
				ivjcsiPnAcessoProduto = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoProduto.setName("csiPnAcessoProduto");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoProduto;
	}
	/**
	 * Return the csiPnAcessoUsuario property value.
	 * @return CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoUsuario()
	{
		if (ivjcsiPnAcessoUsuario == null)
		{
			try
			{
				ivjcsiPnAcessoUsuario = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoUsuario.setName("csiPnAcessoUsuario");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoUsuario;
	}
	private CSIDoubleList getdblLojas() {
		if (ivjdblLojas == null) {
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdblLojas;
	}
	/**
	 * <p>Metodo que retorna os digitos por nivel de Mercadologico.
	 * @return srray com digitos por nivel de Mercadologico
	 */
	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}
	/**
	 * Metodo para obter um array com os valores dos campos declarados nesta classe.
	 * @return array com os valores dos campos, ou null em caso de erro
	 */
	public Object[] getFieldsSub()
	{
	    // Reads the fields declared by the runtime class through reflection, in the order
	    // getDeclaredFields returns them, which the API does not fix. Static and private fields
	    // are included; inherited fields are not. Any exception, such as an access refusal,
	    // returns null rather than a partial array.
	    try
	    {
	        Field[] campos = this.getClass().getDeclaredFields();
	        Object[] o = new Object[campos.length];
	        for(int i = 0;i<o.length;i++)
	        {
	            o[i] = campos[i].get(this);
	        }
	        return o;
	    }
	    catch(Exception e)
	    {
	        return null;
	    }
	}
	/**
	 * Return the JTabbedPane1 property value.
	 * @return JTabbedPane
	 */
	private JTabbedPane getJTabbedPane1()
	{
		if (ivjJTabbedPane1 == null)
		{
			try
			{
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Titles "Page0" to "Page8" are placeholders that inicializaInternacionalizacao
				// replaces. The indices are fixed: 0 general, 1 enabling, 2 macro-operations, 3
				// receipt forms, 4 mercadológicos, 5 products, 6 functions, 7 users, 8 stores.
				// Every setSelectedIndex and setTitleAt call relies on this order.
				ivjJTabbedPane1.insertTab("Page0", null, getPage0(), null, 0);
				ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 1);
				ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 2);
				ivjJTabbedPane1.insertTab("Page3", null, getPage3(), null, 3);
				ivjJTabbedPane1.insertTab("Page4", null, getPage4(), null, 4);
				ivjJTabbedPane1.insertTab("Page5", null, getPage5(), null, 5);
				ivjJTabbedPane1.insertTab("Page6", null, getPage6(), null, 6);
				ivjJTabbedPane1.insertTab("Page7", null, getPage7(), null, 7);
				ivjJTabbedPane1.insertTab("Page8", null, getPage8(), null, 8);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}
	/**
	 * Return the lbCodigo property value.
	 * @return CSILabel
	 */
	private CSILabel getlbCodigo()
	{
		if (ivjlbCodigo == null)
		{
			try
			{
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				// Placeholder text; inicializaInternacionalizacao replaces it with the text for
				// PLANV_CODIGO.
				ivjlbCodigo.setText("Código do produto:");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}
	/**
	 * Return the lbDescricao property value.
	 * @return CSILabel
	 */
	private CSILabel getlbDescricao()
	{
		if (ivjlbDescricao == null)
		{
			try
			{
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setText("lbDescricao");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbDescricao;
	}
	/**
	 * Metodo que retorna a mensagem de chave nao encontrada.
	 * @return mensagem de chave nao encontrada
	 */
	public String getMsgChaveInexistente()
	{
		String result;

		try
		{
			// Returns null when the key is missing from the constant table; getMsgChaveJaExistente
			// behaves the same way.
			result = getConstantes().busca(PLANO_INEXISTENTE);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			result = null;
		}

		return result;
	}
	/**
	 * Metodo que retorna a mensagem de chave ja existente.
	 * @return mensagem de chave ja existente
	 */
	public String getMsgChaveJaExistente()
	{
		String result;

		try
		{
			result = getConstantes().busca(PLANO_EXISTE);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			result = null;
		}

		return result;
	}
	/**
	 * Return the Page0 property value.
	 * @return JPanel
	 */
	private JPanel getPage0()
	{
		if (ivjPage0 == null)
		{
			try
			{
				ivjPage0 = new JPanel();
				ivjPage0.setName("Page0");
				ivjPage0.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCSIPainelGeralPlanoPag1 =
					new GridBagConstraints();
				constraintsCSIPainelGeralPlanoPag1.gridx = 1;
				constraintsCSIPainelGeralPlanoPag1.gridy = 1;
				constraintsCSIPainelGeralPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new Insets(18, 12, 12, 12);
				getPage0().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);

				GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
				constraintsCSIPanel1.gridx = 1;
				constraintsCSIPanel1.gridy = 2;
				constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new Insets(4, 4, 4, 4);
				getPage0().add(getCSIPanel1(), constraintsCSIPanel1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage0;
	}
	/**
	 * Return the Page1 property value.
	 * @return JPanel
	 */
	private JPanel getPage1()
	{
		if (ivjPage1 == null)
		{
			try
			{
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new GridBagLayout());

				// Tab 1 holds only the enabling panel, stretched to fill the page.
				GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 =
					new GridBagConstraints();
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 1;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 1;
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}
	/**
	 * Return the Page2 property value.
	 * @return JPanel
	 */
	private JPanel getPage2()
	{
		if (ivjPage2 == null)
		{
			try
			{
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new GridBagLayout());

				GridBagConstraints constraintscsiPanelMacroAssociada = new GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill = GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new Insets(12, 12, 0, 12);
				// Tab 2 holds the macro panel, whose table getcsiGenericRNN reaches.
				getPage2().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}
	/**
	 * Return the Page3 property value.
	 * @return JPanel
	 */
	private JPanel getPage3()
	{
		if (ivjPage3 == null)
		{
			try
			{
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new GridBagLayout());

				GridBagConstraints constraintsrelNNFormas = new GridBagConstraints();
				constraintsrelNNFormas.gridx = 0;
				constraintsrelNNFormas.gridy = 0;
				constraintsrelNNFormas.fill = GridBagConstraints.BOTH;
				constraintsrelNNFormas.weightx = 1.0;
				constraintsrelNNFormas.weighty = 1.0;
				constraintsrelNNFormas.insets = new Insets(12, 12, 12, 12);
				// Tab 3 holds the receipt-form table that carregaDadosTela fills and the data
				// builders read with getDadoVetorTodasLinhas.
				getPage3().add(getrelNNFormas(), constraintsrelNNFormas);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}
	/**
	 * Return the Page4 property value.
	 * @return JPanel
	 */
	private JPanel getPage4()
	{
		if (ivjPage4 == null)
		{
			try
			{
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new GridBagLayout());

				GridBagConstraints constraintscsiPnAcessoMercadologico =
					new GridBagConstraints();
				constraintscsiPnAcessoMercadologico.gridx = 0;
				constraintscsiPnAcessoMercadologico.gridy = 0;
				constraintscsiPnAcessoMercadologico.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoMercadologico.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoMercadologico.weightx = 1.0;
				constraintscsiPnAcessoMercadologico.weighty = 1.0;
				constraintscsiPnAcessoMercadologico.insets = new Insets(12, 12, 12, 12);
				getPage4().add(getcsiPnAcessoMercadologico(), constraintscsiPnAcessoMercadologico);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}
	/**
	 * Return the Page5 property value.
	 * @return JPanel
	 */
	private JPanel getPage5()
	{
		if (ivjPage5 == null)
		{
			try
			{
				ivjPage5 = new JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new GridBagLayout());

				GridBagConstraints constraintscsiPnAcessoProduto =
					new GridBagConstraints();
				constraintscsiPnAcessoProduto.gridx = 0;
				constraintscsiPnAcessoProduto.gridy = 1;
				constraintscsiPnAcessoProduto.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoProduto.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoProduto.weightx = 1.0;
				constraintscsiPnAcessoProduto.weighty = 1.0;
				constraintscsiPnAcessoProduto.insets = new Insets(12, 12, 12, 12);
				getPage5().add(getcsiPnAcessoProduto(), constraintscsiPnAcessoProduto);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}
	/**
	 * Return the Page6 property value.
	 * @return JPanel
	 */
	private JPanel getPage6()
	{
		if (ivjPage6 == null)
		{
			try
			{
				ivjPage6 = new JPanel();
				ivjPage6.setName("Page6");
				ivjPage6.setLayout(new GridBagLayout());

				GridBagConstraints constraintscsiPnAcessoFuncao = new GridBagConstraints();
				constraintscsiPnAcessoFuncao.gridx = 0;
				constraintscsiPnAcessoFuncao.gridy = 0;
				constraintscsiPnAcessoFuncao.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoFuncao.weightx = 1.0;
				constraintscsiPnAcessoFuncao.weighty = 1.0;
				constraintscsiPnAcessoFuncao.insets = new Insets(12, 12, 12, 12);
				getPage6().add(getcsiPnAcessoFuncao(), constraintscsiPnAcessoFuncao);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage6;
	}
	/**
	 * Return the Page7 property value.
	 * @return JPanel
	 */
	private JPanel getPage7()
	{
		if (ivjPage7 == null)
		{
			try
			{
				ivjPage7 = new JPanel();
				ivjPage7.setName("Page7");
				ivjPage7.setLayout(new GridBagLayout());

				GridBagConstraints constraintscsiPnAcessoUsuario = new GridBagConstraints();
				constraintscsiPnAcessoUsuario.gridx = 0;
				constraintscsiPnAcessoUsuario.gridy = 0;
				constraintscsiPnAcessoUsuario.fill = GridBagConstraints.BOTH;
				constraintscsiPnAcessoUsuario.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoUsuario.weightx = 1.0;
				constraintscsiPnAcessoUsuario.weighty = 1.0;
				constraintscsiPnAcessoUsuario.insets = new Insets(12, 12, 12, 12);
				getPage7().add(getcsiPnAcessoUsuario(), constraintscsiPnAcessoUsuario);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage7;
	}

	
	private JPanel getPage8() {
		if (ivjPage8 == null) {
			try {
				ivjPage8 = new JPanel();
				ivjPage8.setName("Page8");
				ivjPage8.setLayout(new GridBagLayout());

				GridBagConstraints constraintsdblLojas = new GridBagConstraints();
				constraintsdblLojas.gridx = 1; constraintsdblLojas.gridy = 1;
				constraintsdblLojas.fill = GridBagConstraints.BOTH;
				constraintsdblLojas.weightx = 1.0;
				constraintsdblLojas.weighty = 1.0;
				constraintsdblLojas.insets = new Insets(13, 18, 20, 123);
				// Tab 8 holds the store chooser.
				getPage8().add(getdblLojas(), constraintsdblLojas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage8;
	}
	/**
	 * Return the relNNFormas property value.
	 * @return CSIRelacionamentoNN
	 */
	private CSIRelacionamentoNN getrelNNFormas()
	{
		if (ivjrelNNFormas == null)
		{
			try
			{
				ivjrelNNFormas = new CSIRelacionamentoNN();
				ivjrelNNFormas.setName("relNNFormas");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjrelNNFormas;
	}
	/**
	 * Metodo que retorna o tipo de cadastro.
	 * @return tipo de cadastro
	 */
	public int getTipoCadastro()
	{
		return 13;
	}
	/**
	 * Return the txtCodProduto property value.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtCodProduto()
	{
		if (ivjtxtCodProduto == null)
		{
			try
			{
				ivjtxtCodProduto = new CSINumeric();
				ivjtxtCodProduto.setName("txtCodProduto");
				ivjtxtCodProduto.setTamanho(10);
				ivjtxtCodProduto.setsitCadastro(0);
				ivjtxtCodProduto.setTamanho(13);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodProduto;
	}
	/**
	 * Return the txtDescricao property value.
	 * @return CSIText
	 */
	private CSIText gettxtDescricao()
	{
		if (ivjtxtDescricao == null)
		{
			try
			{
				ivjtxtDescricao = new CSIText();
				ivjtxtDescricao.setName("txtDescricao");
				ivjtxtDescricao.setTamanho(40);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtDescricao;
	}
	/**
	 * Metodo para habilitacao de operacoes.
	 * @return true caso as operacoes foram habilitadas
	 */
	public boolean habilitaOperacoes(
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus)
	{
		// Maps the four permission flags to buttons. Include drives both the include button and
		// the new button; alter and delete drive their own buttons; search drives the access
		// button. The method always returns true.
		getCSIControlButtons1().sethabilitaFuncaoInclui(acessoInc);
		getCSIControlButtons1().sethabilitaFuncaoAltera(acessoAlt);
		getCSIControlButtons1().sethabilitaFuncaoExclui(acessoExc);

		getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);

		getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	// Empty body: every getter, and connEtoC1, that routes a Throwable here has it dropped
	// silently.
	private void handleException(java.lang.Throwable exception)
	{
	}
	/**
	 * Metodo que inicializa os controles graficos.
	 */

	public void inicializaControlesGraficos()
	{
		// Wires the behaviour of the widgets built by initialize: tooltips, defaults, a query
		// browser with its integrator for every relationship table, and the component-type combo.
		CSIDebug.println("#### TelaPlanoPagamentoAVista.inicializaControlesGraficos() ##INICIO##",1);

		// Carregar dados referentes a dia atualizar dia
		try
		{
			// Each tooltip lookup has its own try block, so a missing key only leaves that tooltip
			// unset.
			getchAtualizaDia().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{}
		
		// Carregar dados referentes aos tooltips
		try
		{
			getcsiAccessBtn().setToolTipBusca(getConstantes().busca(PLANO_BOTAO_BUSCA));
		}
		catch (ExcecaoObjetoInexistente e)
		{}
		try
		{
			getcsiAccessBtn().setToolTipNovo(getConstantes().busca(PLANO_BOTAO_NOVO));
		}
		catch (ExcecaoObjetoInexistente e)
		{}
		//atribui true a chAtualiza
		getchAtualizaDia().setValorDefault(new Boolean(true));
		// The box is selected and then hidden, so getAtualizaDia returns true unless something
		// changes it later.
		getchAtualizaDia().setSelected(true);
		getchAtualizaDia().setVisible(false);


		CSIDebug.println(
			"Inicializando controles gráficos");

		//inicializar controles gráficos do frame
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask(
			StringUtil.completaString("", 4, '#', true));
		// The mask set above pads an empty string to length 4 with '#'. Value and default both
		// start at "0", which validaDadosTela accepts as a weight.
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValorDefault("0");

		// Objetos para controles de habilitacao
		getCSIPainelHabilitacaoPlanoPag1().checaTodos(true);

		//objetos para formas de pagamento
		CSIBrowserConsulta bForma = criaBrowserFormaPag();
		// The form browser opens with its criterion locked and the text for FORMA_NAO_PARCELAVEL
		// preset as a fixed search text. This relies on criaBrowserFormaPag having returned a
		// browser.
		bForma.desabiltaCriterioBusca();
		try
		{
			bForma.setTextTfConsulta(getConstantes().busca(FORMA_NAO_PARCELAVEL));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		// The integrator is bound to the forms table's own browser integrator, so picks made in
		// the browser land in that table.
		InterfaceListenerBrowserIntegrator intBiForma =
			new FormasRecebimentoIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getrelNNFormas().getCSIBrowserIntegrator1());

		try
		{
			// The bean is attached only if inicializaIntegrator succeeds. Both calls sit in one
			// try block, so a rejected setup leaves the table without a bean.
			getrelNNFormas().inicializaIntegrator(getFrame(), intBiForma, bForma, 0, 1);
			ClienteBeanFormaRecebimento cliForma = new ClienteBeanFormaRecebimento(getrelNNFormas());

			getrelNNFormas().setClienteBean(cliForma);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		//objetos para acessibilidade
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);


		getcsiPnAcessoMercadologico().setSubPainel(getcsiPnAcessoProduto());
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bMerc = criaBrowserMercadologico();
		CSIDebug.println("\tsetando os digitos do integrator de merc.",2);
		MercadologicoIntegrator mercIntegrator = new MercadologicoIntegrator(
			        getParamClient(),
			        getClienteDescricoes(),
			        getMsg(),
			 		 getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

        // The digit counts may be null here when the screen came from the no-argument constructor.
        mercIntegrator.setDigitosPorNivelMercadologico(this.getDigitosPorNivelMercadologico());
		InterfaceListenerBrowserIntegrator intBiMerc = mercIntegrator;
		CSIDebug.println("\tterminei de setar os digitos do integrator de merc.",2);

		try
		{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(),
			intBiMerc,
			bMerc,
				0,
				1,
				true,
				true);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		// The table and the access panel are linked both ways: the table gets the panel through
		// setIntGeneric, and the panel gets the table through setCsiRelGenerico. The same pair of
		// calls is repeated for each access tab.
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());

		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bProd = criaBrowserProduto();
		InterfaceListenerBrowserIntegrator intBiProd =
			new ListenerBrowseIntegratorProduto(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		try
		{
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
				getCSIFrame1(),
				intBiProd,
				bProd,
				0,
				1,
				true,
				true);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());

		getcsiPnAcessoFuncao().setSubPainel(getcsiPnAcessoUsuario());
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);

		CSIBrowserConsulta bFunc = criaBrowserFuncao();
		InterfaceListenerBrowserIntegrator intBiFunc =
			new FuncaoIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		try
		{
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
				getCSIFrame1(),
				intBiFunc,
				bFunc,
				0,
				1,
				true,
				true);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());

		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bUser = criaBrowserUsuario();
		InterfaceListenerBrowserIntegrator intBiUser =
			new UsuarioIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		try
		{
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
				getCSIFrame1(),
				intBiUser,
				bUser,
				0,
				1,
				true,
				true);
		}
		catch (ExcecaoDadoInvalido e)
		{
		}
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());

		// Only the user panel receives setCheckCodigoUsuarioAdm(false).
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm(false);

		//Objetos para Macro Operacoes
		CSIBrowserConsulta bEvento = criaBrowserEvento();
		// The event browser is locked the same way, with the text for TIPO_PLANO as its fixed
		// search text.
		bEvento.desabiltaCriterioBusca();
		try
		{
			bEvento.setTextTfConsulta(getConstantes().busca(TIPO_PLANO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// Event picks feed the macro panel's process browser integrator.
		InterfaceListenerBrowserIntegrator intBiEvento =
			new EventoPlanosAVistaIntegrator(
				getParamClient(),
				getClienteDescricoes(),
				getMsg(),
				getcsiPanelMacroAssociada().getBiProcesso());

		try
		{			
			getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao
			(
				getCSIFrame1(),
				intBiEvento,
				bEvento,
				0,
				1,
				true,
				true);	
		}
		catch (ExcecaoDadoInvalido e)
		{
		}

		// Two-way link between the macro table and the macro panel, mirroring the access tabs.
		getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
		getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());

		// Inserindo tipos de componentes.
		ColecaoConstante colecao =
			getParamClient().getTiposConstante(
				10,
				getParamClient().getIdSessao());

		// Two component-type codes, "05" then "01", are described from the constant collection
		// fetched for the session. A code with no entry is shown as itself, so if "05" is missing
		// the combo displays "05".
		String[] codigos = new String[2];
		String[] descricoes = new String[2];
		codigos[0] = "05";
		codigos[1] = "01";

		try
		{
			descricoes[0] = colecao.busca(codigos[0]);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			descricoes[0] = codigos[0];
		}
		try
		{
			descricoes[1] = colecao.busca(codigos[1]);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			descricoes[1] = codigos[1];
		}

		try
		{
			// Descriptions are passed first and codes second; ExcecaoListasInconsistentes is
			// ignored.
			getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(descricoes, codigos);
		}
		catch (ExcecaoListasInconsistentes e)
		{
		}

		// Setando valor inicial
		try
		{
			// Starts the combo on code "01". A code that is not found, or a combo without codes,
			// is ignored.
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
				getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01", true));
		}
		catch (ExcecaoCodigoNaoEncontrado e)
		{
		}
		catch (ExcecaoComboNaoInicializadoComCodigos e)
		{
		}
		CSIDebug.println("#### TelaPlanoPagamentoAVista.inicializaControlesGraficos() ##FIM##",1);
	}
	/**
	 * Metodo que inclui as constantes de internacionalizacao.
	 */
	public void inicializaInternacionalizacao()
	{
		// Puts localized texts on every label, tab and column, and loads the error messages. Most
		// lookups have their own try block, so one missing key leaves only that text unchanged.
		CSIDebug.println("Inicializando internacionalizacao");

		try
		{
			getCSIFrame1().setTitle(getConstantes().busca(PLANV_TIT_JAN));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getlbCodigo().setText(getConstantes().busca(PLANV_CODIGO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getchAtualizaDia().setText(
				getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getlbDescricao().setText(getConstantes().busca(PLANV_LBDESC));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelGeralPlanoPag1().getlbDesconto().setText(
				getConstantes().busca(PLANV_LBDESCO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelGeralPlanoPag1().getlbValorMinimo().setText(
				getConstantes().busca(PLANV_LBVALMIN));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelGeralPlanoPag1().getlbValorMaximo().setText(
				getConstantes().busca(PLANV_LBVALMAX));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelGeralPlanoPag1().getlbEncargo().setText(
				getConstantes().busca(PLANV_LBENC));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelGeralPlanoPag1().getlbPeso().setText(
				getConstantes().busca(PLANV_LBPESO));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		String[] codigos=new String[2];
		
		String[] opcoes=new String[2];		
		
		try
		{			
			// Both combos get codes "0" and "1" paired with the percent and value texts, so index
			// equals code; carregaDadosTela selects by index and montaDado parses the code. Both
			// lookups share one try block, so if either key is missing neither combo is filled.
			codigos[0] = "0"; 
			codigos[1] = "1";
					
			opcoes[0] = getConstantes().busca(PLANV_PERCENTUAL);
			opcoes[1] = getConstantes().busca(PLANV_VALOR);
			
		    getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().atualizaLista(opcoes,codigos);
		    getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().atualizaLista(opcoes,codigos);
			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}
		catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setText(
				getConstantes().busca(PLANV_LBHABI));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setText(
				getConstantes().busca(PLAN_CHK_VALIDADE));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getLblPeriodo().setText(
				getConstantes().busca(PLANV_LBPER));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getLblPeriodoAte().setText(
				getConstantes().busca(PLANV_LBATE));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			// PLANV_LBDIA serves both this label and, further down, the border title of the
			// weekday panel.
			getCSIPainelHabilitacaoPlanoPag1().setLabelDiaSemana(
				getConstantes().busca(PLANV_LBDIA));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// Labels de dia da semana
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbDom().setText(
				getConstantes().busca(PLANV_LBDOM));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbSeg().setText(
				getConstantes().busca(PLANV_LBSEG));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbTer().setText(
				getConstantes().busca(PLANV_LBTER));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbQua().setText(
				getConstantes().busca(PLANV_LBQUA));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbQui().setText(
				getConstantes().busca(PLANV_LBQUI));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbSex().setText(
				getConstantes().busca(PLANV_LBSEX));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getCSIPainelHabilitacaoPlanoPag1().getCkbSab().setText(
				getConstantes().busca(PLANV_LBSAB));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelSemanas(
				getConstantes().busca(PLANV_LBDIA));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelMeses(
				getConstantes().busca(PLANV_LBMES));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// Objetos para Macro Operacoes
		try
		{
			getcsiPanelMacroAssociada().getLabelProcesso().setText(
				getConstantes().busca(PLANV_LBPROCEXEC));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPanelMacroAssociada().getLabelTpComponente().setText(
				getConstantes().busca("PLAN_TIPO_COMPONENTE"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			String[] nome =
			{
				getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"),
				getConstantes().busca("LA_TIPO_COMPONENTE"),
				getConstantes().busca("LA_CODIGO_PROCESSO"),
				getConstantes().busca("LA_PROCESSO")};
			
			// Column titles for the macro table: component-type code, component type, process code
			// and process. All four lookups share one try block, so one missing key leaves every
			// title unset.
			getcsiPanelMacroAssociada().setTituloColunas(nome);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// Column formats for the receipt-form table, queued in column order: code with alignment 0
		// and width 30, description with alignment 0 and width 70, and an untitled third column of
		// width 0 that holds the empty values carregaDadosTela loads.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();

		try
		{
			p1.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
		try
		{
			p1.setTituloColuna(getConstantes().busca("PLANV_COL_COD_1"));
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		try
		{
			p1.setLarguraColuna(30);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		try
		{
			p2.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
		try
		{
			p2.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_1"));
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}

		try
		{
			p2.setLarguraColuna(70);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		try
		{
			p3.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
		try
		{
			p3.setTituloColuna("");
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
	
		try
		{
			p3.setLarguraColuna(0);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
	
		try
		{
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		try
		{
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		try
		{
			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		try
		{
			// The code label is the first column title followed by a colon.
			getrelNNFormas().setLabelCodigo(
				getConstantes().busca("PLANV_COL_COD_1") + ":");
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
		}
		try
		{
			getrelNNFormas().setParametrosColunas(fila);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}

		//Nomes das Abas
		try
		{
			// Tab titles are set by index, so they depend on the insertion order in
			// getJTabbedPane1.
			getJTabbedPane1().setTitleAt(0, getConstantes().busca(PLANV_LBGER));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(1, getConstantes().busca(PLANV_LBHAB));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(2, getConstantes().busca("PLANV_LBPROCESSOS"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(3, getConstantes().busca(Opc15));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(4, getConstantes().busca("PLAN_MERC"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			getJTabbedPane1().setTitleAt(5, getConstantes().busca("PLAN_PROD"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(6, getConstantes().busca("PLAN_FUNC"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getJTabbedPane1().setTitleAt(7, getConstantes().busca("PLAN_USER"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// carregar as mensagens de erro
		try
		{
			// Error messages used by validaDadosTela; a missing key keeps the empty string.
			titulo = getConstantes().busca(PLANV_ERROTIT);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			labelBotao = getConstantes().busca(PLANV_ERROBOT);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroCodigo = getConstantes().busca(PLANV_ERROCOD);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroDescricao = getConstantes().busca(PLANV_ERRODES);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroPeso = getConstantes().busca(PLANV_ERROPESO);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		
		try
		{
			erroValorMax = getConstantes().busca(PLANO_ERRO_VALOR_MAXIMO);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		
		try
		{
			erroDiaSemana = getConstantes().busca(PLANV_ERROSEMANA);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroDiaMes = getConstantes().busca(PLANV_ERROMES);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroForma = getConstantes().busca(PLANO_VISTA_ERROFORMA);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		try
		{
			erroPercentualInvalido = getConstantes().busca(PLANV_ERRO_PERCENTUAL_INVALIDO);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			System.out.println("####ERRO-> na constante nao foi achada(OK)");
			// Fallback text that validaDadosTela shows when the percentage key is missing.
			erroPercentualInvalido = "ERRO:PERCENTUAL_INVALIDO(execao como esperado)";
		}
		//atualiza variavel estatica com descricoes no idioma default
		try
		{
			// The getter chain runs only for its side effect of creating the mercadológico panel
			// if needed; its result is not used.
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso();
			// SIM and NAO are static and shared by every user of CSIPanelAcessibilidade.
			// carregaDadosTela writes them into access rows, and
			// mapVetorLinhasTabela2DVAcessibilidade compares against SIM, so rows built before a
			// change read as no access afterwards.
			CSIPanelAcessibilidade.SIM = getConstantes().busca("PLAN_TEM_ACESSO");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso();
			CSIPanelAcessibilidade.NAO = getConstantes().busca("PLAN_NAO_TEM_ACESSO");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}


		//variaveis usadas em todos os objetos de acessibilidade
		String[] nomesCol = new String[3];
		// One try block covers all three titles; a missing key leaves that entry and the ones
		// after it null.
		try
		{
			nomesCol[0] = getConstantes().busca(CONSULTA_LA_CODIGO);
			nomesCol[1] = getConstantes().busca(CONSULTA_LA_DESC);
			nomesCol[2] = getConstantes().busca("PLAN_ACESSO");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		String acessoTodos = "";
		try
		{
			acessoTodos = getConstantes().busca("PLAN_ACESSO_TODOS");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		//Configura aba referente a Mercadologicos.
		getcsiPnAcessoMercadologico().getcsiChbTodos().setText(
			acessoTodos);
		try
		{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().
				setText(
				getConstantes().busca("PLAN_LBMERC"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(
				getConstantes().busca("PLAN_LBACESSO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		// The radio buttons reuse the static texts just loaded, so the choices match the text
		// stored in the rows.
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().
			setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().
			setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		//Configura aba referente a Produtos.
		getcsiPnAcessoProduto().getcsiChbTodos().setText(acessoTodos);
		try
		{
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(
				getConstantes().busca("PLAN_LBPROD"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(
				getConstantes().busca("PLAN_LBACESSO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().
			setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().
			setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		//Configura aba referente a Funcoes.
		getcsiPnAcessoFuncao().getcsiChbTodos().setText(acessoTodos);

		try
		{
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(
				getConstantes().busca("PLAN_LBFUNC"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(
				getConstantes().busca("PLAN_LBACESSO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().
			setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().
			setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().
			setNomeColunas(nomesCol);

		//Configura aba referente a Usuarios.
		getcsiPnAcessoUsuario().getcsiChbTodos().setText(acessoTodos);

		try
		{
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(
				getConstantes().busca("PLAN_LBUSER"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(
				getConstantes().busca("PLAN_LBACESSO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		
		//Inicializando nome da aba para lojas
		try {
			// Title for the store tab, at index 8.
			getJTabbedPane1().setTitleAt(8,getConstantes().busca(PLANO_TAB_LOJA));
		}catch (ExcecaoObjetoInexistente e) { }
		
		try {
			// The chooser's two lists are labelled with the texts for PLANO_LOJA_SELECIONADA and
			// PLANO_LOJA_NAO_SELECIONADA.
			getdblLojas().setLabelDestino(getConstantes().busca(PLANO_LOJA_SELECIONADA));
		} catch (ExcecaoObjetoInexistente e) {} 
		
		try {
			getdblLojas().setLabelFonte(getConstantes().busca(PLANO_LOJA_NAO_SELECIONADA));
		} catch (ExcecaoObjetoInexistente e) {	}
		
		
		
		
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().
			setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().
			setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().
			setNomeColunas(nomesCol);

		//inicializar tabela de macro associada
		getcsiGenericRNN().inicializaTabela();
		// Every relationship table is initialized, and the four access panels are disabled and
		// cleared. The access tabs therefore start inactive until ajustaControlesAlteracao or
		// ajustaControlesInclusao enables them.
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoUsuario().desabilita();
		getcsiPnAcessoFuncao().limpa();
		getcsiPnAcessoMercadologico().limpa();
		getcsiPnAcessoProduto().limpa();
		getcsiPnAcessoUsuario().limpa();
	}

	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Calling getCSIFrame1 here creates the frame and, through its content pane, every tab and
		// widget, so initialize builds the whole screen.
		getCSIFrame1().addWindowListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			// A failure goes to the empty handleException, so construction continues even if the
			// listener was not registered.
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Limpa todos os controles graficos.
	 */
	public void limpa()
	{
		// Clears only the four access panels and the macro panel, then shows tab 0. Text fields,
		// the general tab, forms and stores are not touched here.
		CSIDebug.println("#### TelaPlanoPagamentoAVista.limpa() ##INICIO##",1);

		getcsiPnAcessoFuncao().limpa();
		getcsiPnAcessoMercadologico().limpa();
		getcsiPnAcessoProduto().limpa();
		getcsiPnAcessoUsuario().limpa();
		getcsiPanelMacroAssociada().limpa();
		getJTabbedPane1().setSelectedIndex(0);

		CSIDebug.println("#### TelaPlanoPagamentoAVista.limpa() ##FIM##",1);
	}

	public static void main(java.lang.String[] args)
	{
	}
	
	/**
	 * Monta o dado que sera utilizado nas consultas.
	 *
	 * @param tipoOperacao tipo da operacao a ser realizada
	 * @return dados gerais montados
	 */
	public DadosGerais montaDado(int tipoOperacao)
	{
		tipoOperacao = 1;
		System.out.println("TelaPlanoPagamentoAVista::montaDado()::INICIO");
        // Builds a new DadosPlanoAVista from the widgets. The body sits inside a catch of
        // RuntimeException. For example, with an empty code field getNumeric() returns null,
        // intValue throws NullPointerException, the trace is printed, and the object is returned
        // with nothing after that point set.
        DadosPlanoAVista dados =  new DadosPlanoAVista();
        try{
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(gettxtCodProduto().getNumeric().intValue());
		dados.setCodigo(dadoCodigo);
		
		DadoString dadoStrNome = new DadoString();
		dadoStrNome.setValor(gettxtDescricao().getText());
		dados.setNome(dadoStrNome);
		
	// Discount, discount type, surcharge and surcharge type are read in one try block. If
	// getCodigoSelecionado gives null, parseInt throws, the trace is printed, and the remaining
	// fields of this block stay unset.
	try
		{
			dados.setDesconto(
				getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao));
			
			String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
			DadoInt dadoTipoDesc = new DadoInt();
			dadoTipoDesc.setValor(Integer.parseInt(tipoDesconto));
			dados.setTipoDesconto(dadoTipoDesc);
			

			dados.setEncargo(
				getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao));
			
			String tipoEncargo = getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getCodigoSelecionado();
			DadoInt dadoTipoEnc = new DadoInt();
			dadoTipoEnc.setValor(Integer.parseInt(tipoEncargo));
			dados.setTipoEncargo(dadoTipoEnc);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
			
			// Minimum and maximum usage values are read from their numeric fields through getDado.
			dados.setValorMinimoUtilizacao(
				getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao));
			dados.setValorMaximoUtilizacao(
				getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao));
		
		// Criando objeto tipo desconto (0 = %; 1 = $)
		DadoInt dadoTipoDesconto = new DadoInt();
		// The types are set again from the selected index, index 0 giving 0 and any other index
		// giving 1, so they are filled even when the block above failed.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
		{
			dadoTipoDesconto.setValor(0);
		}
		else
		{
			dadoTipoDesconto.setValor(1);
		}
		dados.setTipoDesconto(dadoTipoDesconto);

		// Criando objeto tipo encargo (0 = %; 1 = $)
		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
		{
			dadoEncargoInt.setValor(0);
		}
		else
		{
			dadoEncargoInt.setValor(1);
		}
		dados.setTipoEncargo(dadoEncargoInt);

		// Criando objeto peso
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();

		// The weight is set only when the field yields text, so "15" becomes 15. Text that
		// parseInt cannot read throws NumberFormatException, which the outer catch takes, leaving
		// every later field unset.
		if (dadoPeso != null && dadoPeso.getValor() != null)
		{
			dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
			dados.setPeso(dadoPesoInt);
		}
		
		// Criando objeto lojas
		DadoVetor dadoVetorLojas = getdblLojas().getDado();
		System.out.println("TelaPlanoAVIsta::montaDado()::vetor lojas: "+((dadoVetorLojas != null) ? dadoVetorLojas.getValor(): null));
		// Stores come from getDado here; montaDado_REL uses getDadoTodasLinhasDestino instead.
		dados.setLojas(dadoVetorLojas);
		
		// Criando um objeto para macros-operacoes
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		System.out.println("TelaPlanoAVIsta::montaDado()::vetor macrooperacoes: "+vetorProcessos);
		// Each macro row becomes one DadoOpcaoVetorStringDuplo: column 0 goes to setValor and
		// column 2 to setValor2, matching where carregaDadosTela placed getValor and getCodigo. A
		// row {"A", "a", "B", "b"} gives valor "A" and valor2 "B". Every row is marked "inclusao",
		// whether loaded or new.
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		
		while (elem.hasMoreElements()) {
		    Vector linha = (Vector)elem.nextElement();
		    DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();

		    String codmac = (String)linha.get(2);
		    String codComponente = (String)linha.get(0);
	
			dsDuplo.setValor(codComponente);
	        dsDuplo.setValor2(codmac);
	        CSIDebug.println("TelaPlanoAVIsta::montaDado()::Codigo Componente: "+codComponente);
	        dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);
		
		
		// Tab Habilitacao

		System.out.println("TelaPlanoAVista::montaDado()::TAB Habilitacao");
		// Habilitacao do plano
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();

		// The enabled flag is read from the check box as a DadoBoolean.
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);

		// Intervalos de dias validos para o mes
		dados.setIntervalosDiasMesValido(
			getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao));

		// Dias validos da semana
		dados.setDiasValidos(
			getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao));

		// Validade
		try
		{
			DadoPeriodo dadoPer = new DadoPeriodo();
			// With the validity box unticked, the period is null. With it ticked, a Periodo is
			// built from both dates. Any date exception leaves validade unset: invalid dates are
			// logged and a missing date is ignored silently. validaDadosTela checks the same dates
			// beforehand.
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				dadoPer.setValor(
					new Periodo(
							getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
							getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			}
			else
				dadoPer.setValor(null);
			dados.setValidade(dadoPer);
		}
		catch (ExcecaoDataInicialInvalida e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDataFinalInvalida e)
		{
			CSIDebug.println(e);
		}
		catch (ExcecaoDataNaoDigitada e) { }
		// Formas de Recebimento
		System.out.println("TelaPlanoAVista::montaDado()::TAB FORMAS DE RECEBIMENTO");
		// All rows of the forms table are sent, in table order.
		DadoVetor dvFormas = getrelNNFormas().getDadoVetorTodasLinhas();
		System.out.println("TelaPlanoAVista::montaDado()::Vetor Formas: "+dvFormas.getValor());
		dados.setFormaRecebimento(dvFormas);

		// --- ACESSIBILIDADE
		// Configurando acessibilidade de mercadologicos
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();
		Vector vetorMercadologicos = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoAVista::montaDado()::vetorMercadologicos: "+vetorMercadologicos);
		// Indices {0, 2} select each row's code column and access-text column, and every entry is
		// marked "inclusao". Products, functions and users below use the same mapping.
		DadoVetor dvMerc = mapVetorLinhasTabela2DVAcessibilidade(
				vetorMercadologicos, 
				new int[] { 0, 2 }, 
				"inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Configurando acessibilidade de produtos
		Vector vetorProdutos = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoAVista::montaDado()::vetorProdutos: "+vetorProdutos);
		DadoVetor dvProdutos = mapVetorLinhasTabela2DVAcessibilidade(
				vetorProdutos, 
				new int[]{ 0, 2 }, 
				"inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);

		// Configurando acessibilidade de funcoes
		Vector vetorFuncoes = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoAVista::montaDado()::vetorFuncoes: "+vetorFuncoes);
		DadoVetor dvFuncoes = mapVetorLinhasTabela2DVAcessibilidade(
				vetorFuncoes,
		new int[] { 0, 2 },
		"inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);

		// Configurando acessibilidade de usuarios
		Vector vetorUsuarios = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoAVista::montaDado()::vetorUsuarios: "+vetorUsuarios);
		DadoVetor dvUsuarios = mapVetorLinhasTabela2DVAcessibilidade(
				vetorUsuarios,
		new int[] { 0, 2 },
		"inclusao");

		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);

		// ---
		dados.setAcessibilidade(dadoAcessiblidade);
		// The version read by carregaDadosTela is sent back with the data.
		dados.setNumeroVersao(this.getNumVersaoObj());

		System.out.println("TelaPlanoAVista::montaDado()::FIM");
        }
        catch(RuntimeException e){
            e.printStackTrace();
        }

		// Returned even when the catch above stopped the build part way.
		return dados;
	}
	/**
	 * Metodo que seta o cliente de comunicacao para o Plano de Pagamento.
	 * @param cliPlano cliente de comunicacao do plano de pagamento
	 */
	private void setClienteCadastroPlanoPagamento(
		IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido
	{
		// Verifica se o parametro eh valido (nao pode ser nulo)
		if (cliPlano == null)
		{
			// Rejects a null client with code "PL" before storing it; the other three client
			// setters do the same.
			throw new ExcecaoDadoInvalido("PL");
		}

		// Armazena os parametros
		clienteCadastroPlanoPagamento = cliPlano;
	}

	/**
	 * Metodo que seta o cliente de comunicacao para o DataSource padrao.
	 * @param cliDtSrc cliente de comunicacao para o DataSource padrao
	 */
	private void setClienteDataSource(
		InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		// Verifica se o parametro eh valido (nao pode ser nulo)
		if (cliDtSrc == null)
		{
			throw new ExcecaoDadoInvalido("PL");
		}

		// Armazena os parametros
		clienteDataSource = cliDtSrc;
	}
	
	/**
	 * Metodo que seta o cliente de comunicacao para o DataSource com paginacao.
	 * @param cliDtSrc cliente de comunicacao para o DataSource com paginacao
	 */
	private void setClienteDataSourceComPaginacao(
		InterfaceDataSourceComPaginacaoGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		// Verifica se o parametro eh valido (nao pode ser nulo)
		if (cliDtSrc == null)
		{
			throw new ExcecaoDadoInvalido("PL");
		}

		// Armazena os parametros
		clienteDataSourceComPaginacao = cliDtSrc;
	}
	
	/**
	 * Metodo que seta o cliente de comunicacao para descricao.
	 * @param cliDesc cliente de comunicacao para descricao
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {

		// Verifica se o parametro eh valido (nao pode ser nulo)
		if (cliDesc == null) {
			throw new ExcecaoDadoInvalido("PL");
		}

		// Armazena os parametros
		clienteDescricoes = cliDesc;
	}

	/**
	 * <p>Metodo que seta os digitos por nivel de Mercadologico, usados
	 * no metodo inicializaControlesGraficos().</p>
	 * @param digitos array de inteiros contendo informacoes de digitos de
	 * 		niveis de Mercadologicos
	 */
	private void setDigitosPorNivelMercadologico(int[] digitos) {
		// No check is made; null is accepted and later passed on to MercadologicoIntegrator.
		digitosPorNivelMercadologico = digitos;
	}

	/**
	 * Metodo de integridade de alteracao
	 * @exception ExcecaoDadoInvalido excecao que indica se o dado eh invalido
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		CSIDebug.println("TelaPlanoPagamentoAVista -> validaChaveParaAlteracao -> Entrei no validaChaveParaAlteracao",3);
		// Only an empty code field needs work, in which case the plan browser is opened on the
		// frame; a filled field is accepted as it is.
		if (gettxtCodProduto().getNumeric() == null)
		{
			CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
			InterfaceLine v = bPlano.play(getCSIFrame1());
			// A null line means nothing was chosen. Focus returns to the code field and
			// ExcecaoDadoInvalido stops the alteration.
			if (v == null)
			{
				CSIDebug.println("TelaPlanoPagamentoAVista -> validaChaveParaAlteracao -> Peguei dado invalido",3);
				gettxtCodProduto().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					// Column 0 of the chosen line is read as a DadoString and parsed, so "42"
					// becomes code 42. Text that parseInt cannot read throws NumberFormatException
					// out of this method, while a bad column is only logged and leaves the field
					// empty.
					DadoString dadoString = (DadoString) (v.getDado(0));
					gettxtCodProduto().setValor(Integer.parseInt(dadoString.getValor()));
				    CSIDebug.println(
						"TelaPlanoPagamentoAVista -> validaChaveParaAlteracao -> Dado string: "
						+ dadoString.getDescricao(),3);
				}
				catch (ExcecaoInvalidColumn e)
				{
				    CSIDebug.println(
						"TelaPlanoPagamentoAVista -> validaChaveParaAlteracao -> Peguei excecao invalid column",3);
					CSIDebug.println(e);
				}
			}
		}
	}
	/**
	 * Metodo de integridade de inclusao
	 * @exception ExcecaoDadoInvalido excecao que indica se o dado eh invalido
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
	{
		// Only an empty code field gets a fresh identifier from the server; a typed code is kept.
		if (gettxtCodProduto().getNumeric() == null)
		{
			try
			{
				int identificador =
					getClienteCadastroPlanoPagamento().getIdentificadorPlanoPagamento(
						getParamClient().getIdSessao());
				gettxtCodProduto().setValor(identificador);
			}
			catch (ExcecaoComunicacaoComServidor e)
			{
				// Server errors are converted to ExcecaoDadoInvalido, keeping the original error
				// code.
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}
			catch (ExcecaoErroCAD e)
			{
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}
		}
	}
	/**
	 * Metodo que valida e alimenta os dados da tela.
	 * @return true, caso os dados tenham sido corretamente validados
	 */
	public boolean validaDadosTela()
	{
		// Codigo e Descricao
		if (gettxtCodProduto().getNumeric() == null)
		{
			// Checks run in a fixed order: code, description, weight, maximum value, percentage,
			// weekdays, month days, validity dates, macro-operations, receipt forms. The first
			// failure selects its tab (where it switches tabs), focuses the field, shows its
			// message and returns false.
			gettxtCodProduto().requestFocus();
			getMsg().mostraMensagemErro(erroCodigo, titulo, labelBotao);
			return false;
		}
		else
			if (gettxtDescricao().getText().trim().equals(""))
			{
				// The description is trimmed, so a value of only blanks counts as empty.
				getJTabbedPane1().setSelectedIndex(0);
				gettxtDescricao().requestFocus();
				getMsg().mostraMensagemErro(erroDescricao, titulo, labelBotao);
				getJTabbedPane1().repaint();
				return false;
		}

		// Propriedades gerais do plano
		String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();
		// The weight must have text; "0", the default set in inicializaControlesGraficos, passes.
		if (textoPeso == null || textoPeso.trim().equals(""))
		{
			getJTabbedPane1().setSelectedIndex(0);
			getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
			getMsg().mostraMensagemErro(erroPeso, titulo, labelBotao);
			return false;
		}
		else
		{
			//validacao do valor maximo
			CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
			CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();
			// Only a maximum strictly below the minimum fails. Minimum 10 with maximum 5 fails;
			// minimum 10 with maximum 10 passes the equality test; minimum 0 with maximum 100
			// passes.
			if(! valMin.equals(valMax))
			if(valMax.lesser(valMin))
			{
					getJTabbedPane1().setSelectedIndex(0);
					getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
					getMsg().mostraMensagemErro(erroValorMax, titulo, labelBotao);
					return false;
			}

			//valida percentual
			try
			{
				// When the discount type code is "0", the discount must be strictly below
				// CSIBigDecimal.CEM, so a value equal to it fails. Any exception in this block,
				// such as a null code, is printed and validation goes on.
				String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
				int tipoDesc = Integer.parseInt(tipoDesconto);

				if(tipoDesc == 0)
				{
					CSIBigDecimal valor = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getValor();
					if(!valor.lesser(CSIBigDecimal.CEM))
					{
						getJTabbedPane1().setSelectedIndex(0);
						getCSIPainelGeralPlanoPag1().getcsiMnDesconto().requestFocus();
						getMsg().mostraMensagemErro(erroPercentualInvalido, titulo, labelBotao);
						return false;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			// Habilitacao da tabela
			if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado())
			{
				// On the enabling tab, at least one weekday and then at least one month day must
				// be ticked.
				getJTabbedPane1().setSelectedIndex(1);
				getMsg().mostraMensagemErro(erroDiaSemana, titulo, labelBotao);
				return false;
			}
			else
				if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado())
			{
				getJTabbedPane1().setSelectedIndex(1);
				getMsg().mostraMensagemErro(erroDiaMes, titulo, labelBotao);
				return false;
			}

			// Se a validade esta selecionada
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				try
				{
					// The Periodo is built only to trigger its date checks and is then discarded;
					// start-date and end-date errors each focus their own field. These messages
					// use the inherited tituloJanelaMsgErro and laBoOk rather than titulo and
					// labelBotao. A missing date raises ExcecaoDataNaoDigitada, which passes.
					new Periodo(
						getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
						getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada());
				}
				catch (ExcecaoDataInicialInvalida e)
				{
					getJTabbedPane1().setSelectedIndex(1);
					getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
					String msg = "";
					try { msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO"); }
					catch (ExcecaoObjetoInexistente ex) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					return false;
				}
				catch (ExcecaoDataFinalInvalida e)
				{
					getJTabbedPane1().setSelectedIndex(1);
					getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
					String msg = "";
					try { msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO"); }
					catch (ExcecaoObjetoInexistente ex) { }
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					return false;
				}
				catch (ExcecaoDataNaoDigitada e) { }
			}

			//Macro Associadas
			Vector dv = getcsiGenericRNN().getDadosTabela();
			Enumeration enumeration = dv.elements();
			// At least one macro-operation row is required; on failure, focus goes to the process
			// browser on tab 2.
			if (!enumeration.hasMoreElements())
			{
				getJTabbedPane1().setSelectedIndex(2);
				getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
				String msg = "";
				try
				{
					msg = getConstantes().busca(ERRO_PROCESSO);
				}
				catch (ExcecaoObjetoInexistente e)
				{

				}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				return false;
			}

			// At least one receipt form is required, and null counts as none. Passing this check
			// is the only path that returns true.
			if(getrelNNFormas().getDadosTabela() == null  || getrelNNFormas().getDadosTabela().size() == 0)
			{
				getrelNNFormas().requestFocus();
				getrelNNFormas().getCSIBrowserIntegrator1().requestFocus();
				getJTabbedPane1().setSelectedIndex(3);
				getMsg().mostraMensagemErro(erroForma, titulo, labelBotao);
				return false;
			}
			else
				return true;
		}
	}

	/**
	 * <p>Este metodo mapeia o conteudo de um vetor de linhas de uma tabela de
	 * acessibilidade (instanciado como um Vector de Vectors) para um objeto
	 * do tipo DadoVetor.
	 * @param vetorLinhasTabela Vector de Vectors representando as linhas da
	 * 		tabela de acessibilidade
	 * @param parCodAcessibilidade array de indices: parCodAcessibilidade[0] eh
	 * 		o indice do codigo em cada linha e parCodAcessibilidade[1] eh o
	 * 		indice da permissao de acesso em cada linha
	 * @param tipoOperacao tipo da operacao em relacao ao dado a ser tratado
	 * @return objeto do tipo DadoVetor com um DadoOpcaoVetorAcesso para cada
	 * 		linha; vazio se o vetor de linhas for nulo ou vazio
	 */
	private DadoVetor mapVetorLinhasTabela2DVAcessibilidade(Vector vetorLinhasTabela,
	int[] parCodAcessibilidade, String tipoOperacao) {
		DadoVetor dvAcessibilidade = new DadoVetor();

		// A null or empty input gives a DadoVetor whose value was never set.
		if ((vetorLinhasTabela != null) && (!vetorLinhasTabela.isEmpty())) {
			Enumeration elementosLinhasTabela = vetorLinhasTabela.elements();
			Vector vetorAcessibilidade = new Vector();

			while (elementosLinhasTabela.hasMoreElements()) {
				Vector linha = (Vector)elementosLinhasTabela.nextElement();
				DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
				// Access is true only when the cell equals the current SIM text exactly. With SIM
				// holding "S", a row {"12", "Arroz", "S"} gives code "12" and access true; any
				// other text gives false. Cells must be Strings, or the cast throws
				// ClassCastException.
				String strAcesso = (String)linha.get(parCodAcessibilidade[1]);
				boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
				String codUser = (String)linha.elementAt(parCodAcessibilidade[0]);
				System.out.println("TelaPlano::mapVetorLinhasTabela2DVAcessibilidade()::CSIPanelAcessibilidade.SIM: "+CSIPanelAcessibilidade.SIM);
				System.out.println("TelaPlano::mapVetorLinhasTabela2DVAcessibilidade()::strAcesso: "+strAcesso);
				System.out.println("TelaPlano::mapVetorLinhasTabela2DVAcessibilidade()::codUser: "+codUser);
				System.out.println("TelaPlano::mapVetorLinhasTabela2DVAcessibilidade()::acesso: "+acesso);

				dovAcesso.setCodigo(codUser);
				dovAcesso.setAcesso(acesso);
				dovAcesso.setTipoOperacao(tipoOperacao);
				vetorAcessibilidade.add(dovAcesso);
			}

			dvAcessibilidade.setValor(vetorAcessibilidade);
		}

		return dvAcessibilidade;
	}

	// Builds the same DadosPlanoAVista as montaDado, with two differences visible here. There is
	// no catch around the body, so an empty code field throws NullPointerException to the caller.
	// Stores come from getDadoTodasLinhasDestino.
	public DadosGerais montaDado_REL() {
        int tipoOperacao = 1;
        DadosPlanoAVista dados =  new DadosPlanoAVista();
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(gettxtCodProduto().getNumeric().intValue());
		dados.setCodigo(dadoCodigo);

		DadoString dadoStrNome = new DadoString();
		dadoStrNome.setValor(gettxtDescricao().getText());
		dados.setNome(dadoStrNome);

	try
		{
			dados.setDesconto(
				getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao));
			
			String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
			DadoInt dadoTipoDesc = new DadoInt();
			dadoTipoDesc.setValor(Integer.parseInt(tipoDesconto));
			dados.setTipoDesconto(dadoTipoDesc);
			

			dados.setEncargo(
				getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao));
			
			String tipoEncargo = getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getCodigoSelecionado();
			DadoInt dadoTipoEnc = new DadoInt();
			dadoTipoEnc.setValor(Integer.parseInt(tipoEncargo));
			dados.setTipoEncargo(dadoTipoEnc);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
			
			dados.setValorMinimoUtilizacao(
				getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao));
			dados.setValorMaximoUtilizacao(
				getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao));

		System.out.println("TelaPlanoPagamentoAVista::montaDado_REL()::getValorMinimoUtilizacao(): "+dados.getValorMinimoUtilizacao().getValor());
		System.out.println("TelaPlanoPagamentoAVista::montaDado_REL()::getValorMaximoUtilizacao(): "+dados.getValorMaximoUtilizacao().getValor());

		// Criando objeto tipo desconto (0 = %; 1 = $)
		DadoInt dadoTipoDesconto = new DadoInt();
		// As in montaDado, the types are set again from the selected combo index.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
			dadoTipoDesconto.setValor(0);
		else
			dadoTipoDesconto.setValor(1);
		dados.setTipoDesconto(dadoTipoDesconto);

		// Criando objeto tipo encargo (0 = %; 1 = $)
		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
			dadoEncargoInt.setValor(0);
		else
			dadoEncargoInt.setValor(1);
		dados.setTipoEncargo(dadoEncargoInt);

		// Criando objeto peso
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();
		if (dadoPeso != null && dadoPeso.getValor() != null) {
			dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
			dados.setPeso(dadoPesoInt);
		}		
		
		// Criando objeto lojas
		DadoVetor dadoVetorLojas = getdblLojas().getDadoTodasLinhasDestino();
		// Stores are taken from all rows of the chooser's destination list.
		dados.setLojas(dadoVetorLojas);
		
		// Criando um objeto para macros-operacoes
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		// Same macro row mapping as montaDado: column 0 goes to setValor, column 2 to setValor2,
		// and every row is marked "inclusao".
		while (elem.hasMoreElements()) {
		    Vector linha = (Vector)elem.nextElement();
		    DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();

		    String codmac = (String)linha.get(2);
		    String codComponente = (String)linha.get(0);

			dsDuplo.setValor(codComponente);
	        dsDuplo.setValor2(codmac);
	        CSIDebug.println("TelaPlanoAVIsta::montaDado()::Codigo Componente: "+codComponente);
	        dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);


		// Tab Habilitacao
		// Habilitacao do plano
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();

		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);

		// Intervalos de dias validos para o mes
		dados.setIntervalosDiasMesValido(
			getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao));

		// Dias validos da semana
		dados.setDiasValidos(
			getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao));

		// Validade
		try {			
			DadoPeriodo dadoPer = new DadoPeriodo();
			// Same validity handling as montaDado: unticked gives a null period, and date
			// exceptions leave validade unset.
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
				dadoPer.setValor(
					new Periodo(
							getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
							getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			} else {
				dadoPer.setValor(null);
			}
			dados.setValidade(dadoPer);
		} catch (ExcecaoDataInicialInvalida e) {
			CSIDebug.println(e);
		} catch (ExcecaoDataFinalInvalida e) {
			CSIDebug.println(e);
		} catch (ExcecaoDataNaoDigitada e) { }

		// Formas de Recebimento
		DadoVetor dvFormas = getrelNNFormas().getDadoVetorTodasLinhas();
		dados.setFormaRecebimento(dvFormas);

		// --- ACESSIBILIDADE
		// Configurando acessibilidade de mercadologicos
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();
		Vector vetorMercadologicos = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		// Same access mapping as montaDado, with code column 0 and access column 2.
		DadoVetor dvMerc = mapVetorLinhasTabela2DVAcessibilidade(
				vetorMercadologicos,
				new int[] { 0, 2 },
				"inclusao");
		dadoAcessiblidade.setTodosMercadologicos(
			getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Configurando acessibilidade de produtos
		Vector vetorProdutos = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvProdutos = mapVetorLinhasTabela2DVAcessibilidade(
				vetorProdutos,
				new int[] { 0, 2 },
				"inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);

		// Configurando acessibilidade de funcoes
		Vector vetorFuncoes = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvFuncoes = mapVetorLinhasTabela2DVAcessibilidade(
				vetorFuncoes,
				new int[] { 0, 2 },
				"inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);

		// Configurando acessibilidade de usuarios
		Vector vetorUsuarios = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		DadoVetor dvUsuarios = mapVetorLinhasTabela2DVAcessibilidade(
				vetorUsuarios,
				new int[] { 0, 2 },
				"inclusao");

		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);

		// ---
		dados.setAcessibilidade(dadoAcessiblidade);
		// The version read by carregaDadosTela goes back with the data.
		dados.setNumeroVersao(this.getNumVersaoObj());
		return dados;
	}
}
