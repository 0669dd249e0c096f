/*
 * Provides a Swing maintenance screen for one level record: a numeric code, a description, a digit
 * count and two flags, shown in a fixed-size frame centred on the screen. Each widget is created
 * lazily by its getter and cached in an ivj field, and the content-pane getter pulls in all the
 * others, so the first call to the frame getter builds the whole form. carregaDadosTela reads the
 * record named by the code field from the cadastro client and copies it into the widgets.
 * montaDado goes the other way, packing the widgets into a DadosNivelMercadologico. Both use the
 * stored version number, which is set on load and sent back on save. Key checks compare the typed
 * code with the next level identifier reported by the server, and an empty code on alteration
 * opens a search browser instead.
 */
package com.fensaro.components.gui.telaNivelMercadologico;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroNivelMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;

/**
 * Listens to its own frame's window events so that opening the frame puts focus on the code field;
 * every other WindowListener callback here is empty.
 */
public class TelaNivelMercadologico extends CSIManutencaoCadastro implements InterfaceListenerBrowserIntegrator, WindowListener {
	 
	/**
	 * Each ivj field stays null until its getter first runs, and the getter then returns the same
	 * instance on every later call.
	 */
	private CSIControlButtons ivjcsiControlBnt = null;
	private JPanel ivjJPanel3 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjckbHabilitaVendedores = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjckbIdentificaMercadologico = null;
	private CSILabel ivjlbDescricao = null;
	private CSILabel ivjlbNumeroDigitos = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDescricao = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjcbAtualizaImediato = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroDigitos = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIAccessButtons ivjcsiAccessBtn = null;
	/**
	 * The top-level window; setContentPane in its getter triggers construction of every other
	 * widget.
	 */
	private CSIFrame ivjcadastroNivelMercadologico = null;	

	// *******************  COMPONENTE DE INTERNACIONALIZAÇÃO

	//Necessarios para internacionalização
	// Primeiro deve ser diponibilizado um array de string
	// contendo valores constantes para mensagens, labels e outros,
	// restritas para a tela de cadastro.      
	private static final String NIVEL_TIT_JANELA    = "NIVEL_TIT_JANELA";
	/**
	 * These keys are passed to getConstantes().busca to obtain display text; the code label gets a
	 * colon appended after this lookup.
	 */
	private static final String NIVEL_LA_CODIGO           = "NIVEL";
	private static final String NIVEL_INEXISTENTE   = "NIVEL_INEXISTENTE";
	private static final String NIVEL_JA_EXISTENTE  = "NIVEL_JA_EXISTENTE";
	private static final String NIVEL_LA_DESC       = "NIVEL_LA_DESC";
	private static final String NIVEL_LA_QTD_DIGITOS = "NIVEL_LA_QTD_DIGITOS";
	private static final String NIVEL_CK_HAB_VENDEDORES = "NIVEL_CK_HAB_VENDEDORES";
	private static final String NIVEL_CK_ID_MERC    = "NIVEL_CK_ID_MERC";
    private static final String TITULO_BROWSER_NIVEL_MERC = "NIVEL_BROWSER";	

	/**
	 * These message codes go straight to getMsg().mostraMensagemErro from getDescricaoAssociada,
	 * together with the title and OK-button codes below, instead of being resolved to text first.
	 */
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";			

	/**
	 * The looked-up text is shown with the expected next code appended when validaChave rejects a
	 * code that is too high.
	 */
	private static final String MSG_ERRO_CODIGO_INVALIDO = "MSG_ERRO_021";

	private static final String LA_DESC_NIVEL            = "LA_DESC_NIVEL";
	private static final String NIVEL_BROWSER   = "NIVEL_BROWSER";

	private static final String LA_BOTAO_NOVO_NIVEL = "LA_BOTAO_NOVO_NIVEL";
	private static final String LA_BOTAO_BUSCA_NIVEL = "LA_BOTAO_BUSCA_NIVEL";
	
    /**
     * Texts shown by validaDadosTela when the description or the digit count is missing.
     */
    private static final String NIVEL_ERRO_DESCR         = "NIVEL_ERRO_DESCR";
	private static final String NIVEL_ERRO_QTDE_DIGITOS  = "NIVEL_ERRO_QTDE_DIGITOS";

	private CSILabel ivjlbCodigo = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigo = null;

	/**
	 * When nonzero, ajustaControlesAlteracao locks the digit count, the description and the
	 * identifier checkbox; at its starting value of 0 they stay editable.
	 */
	private int qtdeElemsconjMerc = 0;

    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	/**
	 * Server client used both to fetch a level by code and to obtain the next level identifier;
	 * its setter rejects null.
	 */
	private IntCadastroNivelMercadologicoGui clienteCadastroNivelMerc;
	/* Cliente do Gerenciador de Descrições */
	private IntDescricoesGui clienteDescricoes;
	/* DataSource para montar o browser de consulta */
	private InterfaceDataSourceGui clienteDataSource;
/**
 * Builds the frame and registers the window listener without any service client, so the three
 * client fields keep their null defaults.
 */
public TelaNivelMercadologico() {
	super();
	initialize();
}
/**
 *  Construtor específico
 */

	public TelaNivelMercadologico(ParametrosCliente pCliente,
						       IntEntradaLoteGui newClienteEntradaLote,				
							   IntCadastroNivelMercadologicoGui cliNivelMerc,
							   IntDescricoesGui cliDesc,
	                           InterfaceDataSourceGui dtSrc,
                               boolean acessoInc,
                               boolean acessoAlt,
                               boolean acessoExc,
                               boolean acessoBus) throws ExcecaoDadoInvalido {

		super(pCliente,  newClienteEntradaLote);
        System.out.println("TELANIVELMERCADOLOGICO-INIT");
		// Each setter throws ExcecaoDadoInvalido on null (MR022, then MR023, then MR025), so a
		// missing client aborts construction before initialize attaches the window listener.
		setClienteCadastroNivelMercadologico(cliNivelMerc);
		setClienteDataSource(dtSrc);
		setClienteDescricoes(cliDesc);

		// initialize builds the frame through its getter and registers this object as its
		// listener; habilitaOperacoes then narrows the buttons, creating them first if needed.
		initialize();
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}
	/**
	 * Prepares the form for editing a loaded level, then chooses where the cursor goes.
	 */
	public void ajustaControlesAlteracao() {

		CSIDebug.println("ajusteControlesAlteracao -> cheguei");

		// A nonzero count makes the structural fields read-only; of the data fields, only the
		// vendor checkbox stays editable.
		if (this.qtdeElemsconjMerc != 0) {
			CSIDebug.println("ajusteControlesAlteracao -> o conj de merc nao eh vazio!");

			//desabilita o numero de digitos e a descrição desse nível
			getnmNumeroDigitos().desabilita();
			gettxtDescricao().desabilita();
			getckbIdentificaMercadologico().setEnabled(false);

			CSIDebug.println("ajusteControlesAlteracao -> desabilitou os controles!");
		}
		else {
			CSIDebug.println("ajusteControlesAlteracao -> o conj de merc eh vazio!");
		}

		// An empty description is taken to mean nothing was loaded, so focus goes back to the code
		// field instead.
		if (gettxtDescricao().getText().length() > 0)
		{
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		}
		else
		{
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");	
			gettxtCodigo().requestFocus();
		}
	}
	public void ajustaControlesInclusao() {
		gettxtDescricao().requestFocus();
	}
	public void ajustaFocoBotoesControle() {
		gettxtCodigo().requestFocus();
	}
	/**
	 * Maps a validation code to the widget to focus: NM16 goes to the digit count, NM17 or NM18 to
	 * the vendor checkbox, and NM15 to the identifier checkbox. Any other code changes nothing,
	 * and a null code throws NullPointerException at the first equals.
	 */
	public void ajustaFocoEmCriticas(String codigo) {
		CSIDebug.println("codigo: " + codigo);
		
		// * Habilita Vendedores (NM17, NM18), Identifica Mercadologico (NM15), Número de Digitos (NM16)
        if (codigo.equals("NM16")) {
            getnmNumeroDigitos().requestFocus(); 
        }
		if (codigo.equals("NM18") || codigo.equals("NM17") ) {
            getckbHabilitaVendedores().requestFocus();
		}
        if (codigo.equals("NM15")) {
            getckbIdentificaMercadologico().requestFocus();
        }
	}
	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodigo().requestFocus();
	}
	public void cadastroNivelMercadologico_WindowOpened(WindowEvent newEvent) {
		gettxtCodigo().requestFocus();
	}

	/**
	 * Loads the level whose key is the code field's number; for example, code 3 fetches level 3
	 * for the current session. The field must hold a number, because intValue() on a null
	 * getNumeric() throws before the server is called. Server exceptions propagate unchanged to
	 * the caller.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
												   ExcecaoEventoNaoAutorizado,
												   ExcecaoObjetoInexistente {

		int chave = gettxtCodigo().getNumeric().intValue();

		DadosNivelMercadologico dados = null;						   			
		dados = getClienteCadastroNivelMercadologico().buscaDadosNivelMercadologico(getParamClient().getIdSessao(), chave);
		                          
		dados.getQtdeElementosConjMerc().getValor();

		/* Seta a versao recebida nos dados atuais para controle de transacao otimista */
        setNumVersaoObj(((DadosGerais)dados).getNumeroVersao());

		gettxtDescricao().setValor(dados.getNome().getValor());
		// A rejected digit count is swallowed so that the two checkboxes below are still filled.
		try {
			getnmNumeroDigitos().setValor(dados.getQtdeDigitosCodigo().getValor());
		}
		catch(ExcecaoDadoInvalido e) {

		}
		getckbHabilitaVendedores().setValorInicial(dados.getHabilitaVendedores().getValor());	
		getckbIdentificaMercadologico().setValorInicial(dados.getIdentificaMercadologico().getValor());
	}
/**
 * Passes any Throwable from the focus request to handleException, so nothing escapes windowOpened.
 */
private void connEtoC1(WindowEvent arg1) {
	try {
		this.cadastroNivelMercadologico_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds the search browser offered when alteration starts with an empty code. listaOpcoes and
 * listaCod are parallel arrays: option 0, the looked-up description label, runs query code
 * BUSCA_NIVEL_MERCADOLOGICO_POR_DESC. If the label lookup fails, null is returned; if only the
 * title lookup fails, the browser comes back untitled.
 */
private CSIBrowserConsulta criaBrowserNivelMerc() {

	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

		InterfaceDataSourceGui cli = getClienteDataSource();

    	String[] listaOpcoes = { getConstantes().busca(LA_DESC_NIVEL)};
    	String[] listaCod = { "BUSCA_NIVEL_MERCADOLOGICO_POR_DESC" };

    	System.out.println("TelaNivelMercadologico::criaBrowserNivelMerc->idSessao=" + getParamClient().getIdSessao());

    	aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

    	aCSIBrowserConsulta.settitulo( getConstantes().busca(NIVEL_BROWSER) );

	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	} catch (ExcecaoDadoInvalido e1) {
		CSIDebug.println(e1);
	}

	return aCSIBrowserConsulta;
}
    /**
     * When the code field is empty, fills it with the next identifier from the server, ignoring
     * any failure to set the value. A filled field is left unchanged, and every path that
     * completes returns false.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor,
                                        ExcecaoErroCAD {

        boolean result = false;

        int novoCodigo = 0;
        
        if (gettxtCodigo().getNumeric() == null) {

            novoCodigo = getClienteCadastroNivelMercadologico().
                                       getIdentificadorNivelMercadologico(getParamClient().getIdSessao());

        	try {
                gettxtCodigo().setValor(novoCodigo);
        	} catch (Exception e) {
        		
        	}
        	result = false;
        }
        
        return result;
    }
	/**
	 * Reports the hidden "Hoje" checkbox; it starts selected and inicializaControlesGraficos
	 * selects it again, so it reads true unless the code changes it.
	 */
	public boolean getAtualizaDia() {
		return getcbAtualizaImediato().isSelected();
	}
/**
 * 	Retorna o valor de cadastroNivelMercadologico.
 */
private CSIFrame getcadastroNivelMercadologico() {
	// The setContentPane call below re-enters this getter, which works because the field is
	// already assigned by then.
	if (ivjcadastroNivelMercadologico == null) {
		try {
			ivjcadastroNivelMercadologico = new CSIFrame();
			ivjcadastroNivelMercadologico.setName("cadastroNivelMercadologico");
			ivjcadastroNivelMercadologico.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjcadastroNivelMercadologico.setBounds(27, 42, 630, 250);
			ivjcadastroNivelMercadologico.settelaPrincipalCadastro(true);
			ivjcadastroNivelMercadologico.setResizable(false);

			getcadastroNivelMercadologico().setContentPane(getCSIFrameContentPane());

		    // The first setBounds fixes the 630x250 size read back here, and the frame is then
		    // centred; on a 1280x1024 screen x = (1280-630)/2 = 325 and y = (1024-250)/2 = 387.
		    int scrWidth = ivjcadastroNivelMercadologico.getToolkit().getScreenSize().width;
		    int scrHeight = ivjcadastroNivelMercadologico.getToolkit().getScreenSize().height;

		    int frmWidth = ivjcadastroNivelMercadologico.getSize().width;
		    int frmHeight = ivjcadastroNivelMercadologico.getSize().height;

		    // centraliza a janela na tela
		    ivjcadastroNivelMercadologico.setBounds((scrWidth - frmWidth)/2, (scrHeight - frmHeight)/2, frmWidth, frmHeight);

		} catch (java.lang.Throwable ivjExc) {
			// handleException has an empty body, so a failure part-way returns the partly
			// configured frame, or null if construction itself failed; the other lazy getters
			// behave the same way.
			handleException(ivjExc);
		}
	}
	return ivjcadastroNivelMercadologico;
}
/**
 * 	Retorna o valor de cbAtualizaImediato.
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getcbAtualizaImediato() {
	if (ivjcbAtualizaImediato == null) {
		try {
			ivjcbAtualizaImediato = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcbAtualizaImediato.setName("cbAtualizaImediato");
			ivjcbAtualizaImediato.setText("Hoje");
			// Selected by default; inicializaControlesGraficos later hides this checkbox.
			ivjcbAtualizaImediato.setSelected(true);
			ivjcbAtualizaImediato.setPreferredSize(new java.awt.Dimension(104, 19));
			ivjcbAtualizaImediato.setsitCadastro(0);
			ivjcbAtualizaImediato.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbAtualizaImediato;
}
/**
 * 	Retorna o valor de ckbHabilitaVendedores.
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getckbHabilitaVendedores() {
	if (ivjckbHabilitaVendedores == null) {
		try {
			ivjckbHabilitaVendedores = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjckbHabilitaVendedores.setName("ckbHabilitaVendedores");
			ivjckbHabilitaVendedores.setText("Habilita Vendedores");
			ivjckbHabilitaVendedores.setMaximumSize(new java.awt.Dimension(160, 19));
			ivjckbHabilitaVendedores.setPreferredSize(new java.awt.Dimension(160, 19));
			ivjckbHabilitaVendedores.setsitCadastro(1);
			ivjckbHabilitaVendedores.setMinimumSize(new java.awt.Dimension(160, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjckbHabilitaVendedores;
}
/**
 * 	Retorna o valor de ckbIdentificaMercadologico.
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getckbIdentificaMercadologico() {
	if (ivjckbIdentificaMercadologico == null) {
		try {
			ivjckbIdentificaMercadologico = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjckbIdentificaMercadologico.setName("ckbIdentificaMercadologico");
			ivjckbIdentificaMercadologico.setText("Identifica Mercadol\u00f3gico");
			ivjckbIdentificaMercadologico.setMaximumSize(new java.awt.Dimension(160, 19));
			ivjckbIdentificaMercadologico.setPreferredSize(new java.awt.Dimension(160, 19));
			ivjckbIdentificaMercadologico.setsitCadastro(1);
			ivjckbIdentificaMercadologico.setMinimumSize(new java.awt.Dimension(160, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjckbIdentificaMercadologico;
}
private IntCadastroNivelMercadologicoGui getClienteCadastroNivelMercadologico() {
	return clienteCadastroNivelMerc;
}
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
/**
 * Returns a new array on each call listing the keys this screen expects from the constants table:
 * labels, messages, and the browser, button and error texts used elsewhere in this class.
 */
public String[] getConstantesEspecificas() {

	// Deve ser implementação específica para cada tela;
	// Segundo deve ser diponibilizado um array de string
	// contendo valores constantes para mensagens, labels e outros,
	// que serao buscados na tabela de constantes pela super classe;
	// Deve conter um método que retorne um array formado pelos elementos
	// do super array (da super classe) adicionado da array
	// de sting contendo os valores constantes para a tela de cadastro,
	// usado na inicialização da interface;

    String[] codConstantes = { NIVEL_TIT_JANELA, 
                               NIVEL_LA_CODIGO,
                               NIVEL_LA_DESC,
                               NIVEL_LA_QTD_DIGITOS,
                               NIVEL_CK_HAB_VENDEDORES,
                               NIVEL_CK_ID_MERC,
                               NIVEL_INEXISTENTE,
                               NIVEL_JA_EXISTENTE,
                               MSG_ERRO_CODIGO_INVALIDO,
                               LA_DESC_NIVEL,   
							   NIVEL_BROWSER, 
							   LA_BOTAO_NOVO_NIVEL, 
							   LA_BOTAO_BUSCA_NIVEL,
						       NIVEL_ERRO_DESCR,
						       NIVEL_ERRO_QTDE_DIGITOS };
	
	return codConstantes;
}
/**
 * 	Retorna o valor de csiAccessBtn.
 */
private CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
		try {
			ivjcsiAccessBtn = new CSIAccessButtons();
			ivjcsiAccessBtn.setName("csiAccessBtn");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessBtn;
}
/**
 * 	Retorna o valor de csiControlBnt.
 */
private CSIControlButtons getcsiControlBnt() {
	// All five functions start enabled; habilitaOperacoes then sets inclusion, alteration and
	// exclusion from the caller's permissions, while cancel and clear stay on.
	if (ivjcsiControlBnt == null) {
		try {
			ivjcsiControlBnt = new CSIControlButtons();
			ivjcsiControlBnt.setName("csiControlBnt");
			ivjcsiControlBnt.sethabilitaFuncaoCancela(true);
			ivjcsiControlBnt.sethabilitaFuncaoLimpa(true);
			ivjcsiControlBnt.sethabilitaFuncaoInclui(true);
			ivjcsiControlBnt.sethabilitaFuncaoAltera(true);
			ivjcsiControlBnt.sethabilitaFuncaoExclui(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiControlBnt;
}
/**
 * 	Retorna o valor de CSIFrameContentPane.
 */
private JPanel getCSIFrameContentPane() {
	// Grid layout: row 0 holds the code label, code field, date checkbox and access buttons in
	// columns 0 to 3. Row 1 is the data panel spanning all four columns, row 2 the control
	// buttons, and row 3 the status bar.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
			constraintstxtCodigo.gridx = 1;
			constraintstxtCodigo.gridy = 0;
			constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
			// Calling the getter inside itself is safe here, because the field was assigned before
			// the first add.
			getCSIFrameContentPane().add(gettxtCodigo(), constraintstxtCodigo);	

			java.awt.GridBagConstraints constraintscbAtualizaImediato = new java.awt.GridBagConstraints();
			constraintscbAtualizaImediato.gridx = 2; constraintscbAtualizaImediato.gridy = 0;
			constraintscbAtualizaImediato.anchor = java.awt.GridBagConstraints.EAST;
			constraintscbAtualizaImediato.weightx = 1.0;
			// The 240-pixel left inset pushes the checkbox toward the access buttons; columns 2
			// and 3 both have weightx 1.0, so they share any extra width.
			constraintscbAtualizaImediato.insets = new java.awt.Insets(18, 240, 0, 12);


			getCSIFrameContentPane().add(getcbAtualizaImediato(), constraintscbAtualizaImediato);

			java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
			constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
			constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiAccessBtn.weightx = 1.0;
			constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

			java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
			constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 1;
			constraintsJPanel3.gridwidth = 4;
			constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getJPanel3(), constraintsJPanel3);

			java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

			java.awt.GridBagConstraints constraintscsiControlBnt = new java.awt.GridBagConstraints();
			constraintscsiControlBnt.gridx = 0; constraintscsiControlBnt.gridy = 2;
			constraintscsiControlBnt.gridwidth = 4;
			constraintscsiControlBnt.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiControlBnt.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiControlBnt.weightx = 1.0;
			constraintscsiControlBnt.insets = new java.awt.Insets(12, 36, 0, 12);
			getCSIFrameContentPane().add(getcsiControlBnt(), constraintscsiControlBnt);

            java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
            constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
            constraintsCSIFrameStatusBar1.gridwidth = 4;
            constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsCSIFrameStatusBar1.weightx = 1.0;
            constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0); 
            getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * 	Retorna o valor de CSIFrameStatusBar1.
 */
private CSIFrameStatusBar getCSIFrameStatusBar1() {
    if (ivjCSIFrameStatusBar1 == null) {
        try {
            ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
            ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCSIFrameStatusBar1;
}
	/**
	 * Resolves a code given as text to its level description for the session. The code must parse
	 * as an integer, since a NumberFormatException from Integer.valueOf is not caught here. On any
	 * of the four handled server errors it shows the matching message and returns "", the same
	 * value as a blank description.
	 */
	public String getDescricaoAssociada(String codigo) {

		String resultado = "";
		try {        
			resultado = this.clienteDescricoes.buscaDescricaoNivelMercadologico(Integer.valueOf(codigo), 
			                                                getParamClient().getIdSessao());
			CSIDebug.println("TelaNivelMercadologico:getDescricaoAsociada()->resultado: " + resultado, 3);
		} 
		catch(ExcecaoObjetoInexistente e) {
			getMsg().mostraMensagemErro(NIVEL_INEXISTENTE, TITULO_JANELA_ERRO, BOTAO_OK);
		}
		catch(ExcecaoComunicacaoComServidor e){
			getMsg().mostraMensagemErro(CODIGO_MSG_ERRO_COMUNICACAO, TITULO_JANELA_ERRO, BOTAO_OK);
		}
		catch(ExcecaoErroCAD e){
			getMsg().mostraMensagemErro(CODIGO_MSG_ERRO_BD, TITULO_JANELA_ERRO, BOTAO_OK);
		}
		catch(ExcecaoEventoNaoAutorizado e) {
			getMsg().mostraMensagemErro(CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK);
		}
		 return resultado;
	}
	/**
	 * Returns the current values of the fields declared by the runtime class, in getDeclaredFields
	 * order with static constants included; any reflection error yields null rather than a partial
	 * array.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                o[i] = campos[i].get(this);
            }
            return o;
        }
        catch (Exception e) {
            return null;
        }
	}
/**
 * 	Retorna o valor de JPanel3.
 */
private JPanel getJPanel3() {
	// Inner grid: row 0 holds the description label and the description field spanning two
	// columns, and row 1 the digit-count label and field. Row 2 has the vendor checkbox at column
	// 0 and the identifier checkbox at column 2, each spanning two columns.
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 0;
			constraintstxtDescricao.gridwidth = 2;
			constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			getJPanel3().add(gettxtDescricao(), constraintstxtDescricao);

			java.awt.GridBagConstraints constraintsnmNumeroDigitos = new java.awt.GridBagConstraints();
			constraintsnmNumeroDigitos.gridx = 1; constraintsnmNumeroDigitos.gridy = 1;
			constraintsnmNumeroDigitos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNumeroDigitos.insets = new java.awt.Insets(6, 0, 0, 12);
			getJPanel3().add(getnmNumeroDigitos(), constraintsnmNumeroDigitos);

			java.awt.GridBagConstraints constraintsckbIdentificaMercadologico = new java.awt.GridBagConstraints();
			constraintsckbIdentificaMercadologico.gridx = 2; constraintsckbIdentificaMercadologico.gridy = 2;
			constraintsckbIdentificaMercadologico.gridwidth = 2;
			constraintsckbIdentificaMercadologico.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsckbIdentificaMercadologico.anchor = java.awt.GridBagConstraints.WEST;
			constraintsckbIdentificaMercadologico.insets = new java.awt.Insets(12, 0, 0, 0);
			getJPanel3().add(getckbIdentificaMercadologico(), constraintsckbIdentificaMercadologico);

			java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			getJPanel3().add(getlbDescricao(), constraintslbDescricao);

			java.awt.GridBagConstraints constraintslbNumeroDigitos = new java.awt.GridBagConstraints();
			constraintslbNumeroDigitos.gridx = 0; constraintslbNumeroDigitos.gridy = 1;
			constraintslbNumeroDigitos.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNumeroDigitos.insets = new java.awt.Insets(6, 0, 0, 12);
			getJPanel3().add(getlbNumeroDigitos(), constraintslbNumeroDigitos);

			java.awt.GridBagConstraints constraintsckbHabilitaVendedores = new java.awt.GridBagConstraints();
			constraintsckbHabilitaVendedores.gridx = 0; constraintsckbHabilitaVendedores.gridy = 2;
			constraintsckbHabilitaVendedores.gridwidth = 2;
			constraintsckbHabilitaVendedores.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsckbHabilitaVendedores.anchor = java.awt.GridBagConstraints.WEST;
			constraintsckbHabilitaVendedores.weightx = 0.5;
			constraintsckbHabilitaVendedores.insets = new java.awt.Insets(12, 0, 0, 12);
			getJPanel3().add(getckbHabilitaVendedores(), constraintsckbHabilitaVendedores);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Retorna o valor de lbCodigo
 */
private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			// This text remains on screen if the NIVEL lookup in inicializaInternacionalizacao
			// fails.
			ivjlbCodigo.setText("lbCodigo");
			ivjlbCodigo.setMaximumSize(new java.awt.Dimension(0, 0));
			ivjlbCodigo.setPreferredSize(new java.awt.Dimension(50, 15));
			ivjlbCodigo.setsitCadastro(0);
			ivjlbCodigo.setMinimumSize(new java.awt.Dimension(0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
/**
 * 	Retorna o valor de lbDescricao.
 */
private CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("Descri\u00e7\u00e3o:");
			ivjlbDescricao.setMaximumSize(new java.awt.Dimension(0, 0));
			ivjlbDescricao.setsitCadastro(1);
			ivjlbDescricao.setMinimumSize(new java.awt.Dimension(0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}
/**
 * 	Retorna o valor de lbNumeroDigitos.
 */
private CSILabel getlbNumeroDigitos() {
	if (ivjlbNumeroDigitos == null) {
		try {
			ivjlbNumeroDigitos = new CSILabel();
			ivjlbNumeroDigitos.setName("lbNumeroDigitos");
			ivjlbNumeroDigitos.setsitCadastro(1);
			ivjlbNumeroDigitos.setText("N\u00famero de D\u00edgitos:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumeroDigitos;
}
/**
 * Returns "" instead of throwing when the not-found key is missing; getMsgChaveJaExistente applies
 * the same fallback to its key.
 */
public String getMsgChaveInexistente() {
	
	String result;
		
	try {
		result = getConstantes().busca(NIVEL_INEXISTENTE);
	}
	catch (ExcecaoObjetoInexistente e) {
		result = "";
	}
	
	return result;		
}
public String getMsgChaveJaExistente() {
	
	String result;
		
	try {
		result = getConstantes().busca(NIVEL_JA_EXISTENTE);
	}
	catch (ExcecaoObjetoInexistente e) {
		result = "";
	}
	 
	return result;	
}
/**
 * 	Retorna o valor de nmNumeroDigitos.
 */
private com.fensaro.services.gui.dataInput.CSINumeric getnmNumeroDigitos() {
	if (ivjnmNumeroDigitos == null) {
		try {
			ivjnmNumeroDigitos = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNumeroDigitos.setName("nmNumeroDigitos");
			ivjnmNumeroDigitos.setPreferredSize(new java.awt.Dimension(35, 19));
			ivjnmNumeroDigitos.setTamanho(4);
			ivjnmNumeroDigitos.setMinimumSize(new java.awt.Dimension(35, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNumeroDigitos;
}
public int getTipoCadastro() {
	
	return 8;
}
/**
 * Retorna o valor de txtCodigo
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodigo() {
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setsitCadastro(0);
			ivjtxtCodigo.setTamanho(13);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}
/**
 * 	Retorna o valor de txtDescricao.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setPreferredSize(new java.awt.Dimension(320, 19));
			ivjtxtDescricao.setsitCadastro(1);
			ivjtxtDescricao.setTamanho(35);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
/**
 * Inclusion permission drives both the include button and the access bar's "new" button.
 * Alteration and exclusion drive their own buttons, and the access flag drives the search
 * function. The method returns true on every call.
 */
public boolean habilitaOperacoes(boolean permInclusao, boolean permAlteracao, boolean permExclusao, boolean permAcesso){

	getcsiControlBnt().sethabilitaFuncaoInclui(permInclusao);
	getcsiControlBnt().sethabilitaFuncaoAltera(permAlteracao);
	getcsiControlBnt().sethabilitaFuncaoExclui(permExclusao);

	getcsiAccessBtn().sethabilitaFuncaoAcesso(permAcesso);
	getcsiAccessBtn().sethabilitaFuncaoNovo(permInclusao);

	return true;
}
/**
 * The body is empty, so every Throwable passed here from the getters, initialize and connEtoC1 is
 * discarded.
 */
private void handleException(Throwable exception) {
}
	/**
	 * Sets the date checkbox's default and tooltip and then hides it; each tooltip lookup has its
	 * own try, so one missing key does not skip the others.
	 */
	public void inicializaControlesGraficos() {

		getcbAtualizaImediato().setValorDefault(new Boolean(true));
		getcbAtualizaImediato().setSelected(true);

		try {
			getcbAtualizaImediato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente e2) {
		}

		// Oculta o checkbox de atualização imediata
		getcbAtualizaImediato().setVisible(false);


		// Pesquisar, Novo
		try {
			getcsiAccessBtn().setToolTipBusca(getConstantes().busca(LA_BOTAO_BUSCA_NIVEL));
		}
		catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getcsiAccessBtn().setToolTipNovo(getConstantes().busca(LA_BOTAO_NOVO_NIVEL));
		}
		catch (ExcecaoObjetoInexistente e) {
		}

	}
/**
 * Replaces design-time texts with looked-up ones, one try per widget so that a missing key leaves
 * only that widget's previous text; it ends with focus on the code field.
 */
public void inicializaInternacionalizacao() {

	try {
		getcadastroNivelMercadologico().setTitle(getConstantes().busca(NIVEL_TIT_JANELA));
	}
	catch (ExcecaoObjetoInexistente e) {
	}

    try {
        getlbCodigo().setText(getConstantes().busca(NIVEL_LA_CODIGO) + ":");
    }
    catch (ExcecaoObjetoInexistente e) {
    }

    try {
        getlbDescricao().setText(getConstantes().busca(NIVEL_LA_DESC));
    }
    catch (ExcecaoObjetoInexistente e) {
    }
    try {
        getlbNumeroDigitos().setText(getConstantes().busca(NIVEL_LA_QTD_DIGITOS));
    }
    catch (ExcecaoObjetoInexistente e) {
    }

   try {
      getckbHabilitaVendedores().setText(getConstantes().busca(NIVEL_CK_HAB_VENDEDORES));
   }
   catch (ExcecaoObjetoInexistente e) {
   }
   try {
      getckbIdentificaMercadologico().setText(getConstantes().busca(NIVEL_CK_ID_MERC));
   }
   catch (ExcecaoObjetoInexistente e) {
   }
   try {
       // Sets the date checkbox's text even though inicializaControlesGraficos makes that checkbox
       // invisible.
       getcbAtualizaImediato().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
   }
   catch (ExcecaoObjetoInexistente e) {
   }

   
   this.gettxtCodigo().requestFocus();

}
/**
 * Calling the frame getter here builds the whole widget tree through the lazy getters before the
 * listener is added.
 */
private void initConnections() throws Exception {
	getcadastroNivelMercadologico().addWindowListener(this);
}
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(String[] args) {
}
/**
 * Packs the form into a new DadosNivelMercadologico, passing the operation to each widget's
 * getDado. The code becomes the level order, and when it is above 1 the superior level is order
 * minus one: order 3 gives superior 2, while order 1 gives none because 0 fails the test. On any
 * exception, such as an empty code field, the trace is printed and the object is returned with
 * only the fields set so far, without the version.
 */
public DadosGerais montaDado(int operacao) {

	DadosNivelMercadologico dado = null;
	try {
		dado = new DadosNivelMercadologico();

		DadoInt dcodigo = new DadoInt();
		int ordemNivel = gettxtCodigo().getNumeric().intValue();
		
		dcodigo.setValor(ordemNivel);
		
		int nivelSuperior = ordemNivel - 1;
		if (nivelSuperior >= 1) {
	        DadoInt codSuperior = new DadoInt();
			codSuperior.setValor(nivelSuperior);
			dado.setCodNivelSuperior(codSuperior);
		}
		
		
		
		dado.setOrdemNivel(dcodigo);
		dado.setNome(gettxtDescricao().getDado(operacao));
        
        System.out.println("TelaNivelMerc::montaDado->nDigitos=" + getnmNumeroDigitos().getDado(operacao));
		
		dado.setQtdeDigitosCodigo(getnmNumeroDigitos().getDado(operacao));
        System.out.println("TelaNivelMerc::montaDado->nDigitos=" + dado.getQtdeDigitosCodigo().getValor());
		dado.setHabilitaVendedores(getckbHabilitaVendedores().getDado(operacao));
		dado.setIdentificaMercadologico(getckbIdentificaMercadologico().getDado(operacao));

        /* Prepara o objeto recemmontado para controle de transacao otimista, enviando
        a revisao do objeto atual */
        ((DadosGerais)dado).setNumeroVersao(getNumVersaoObj());

	} catch (Exception e) {
		e.printStackTrace();

	}

	return dado;
}
public DadosGerais montaDado_REL() {
	// Builds the data with operation 1.
	return montaDado(1);
}
public void notificaEstadoCodigo(boolean estado) {

}
private void setClienteCadastroNivelMercadologico(IntCadastroNivelMercadologicoGui cliNivelMerc) throws ExcecaoDadoInvalido {
	// Rejects null with code MR022 and leaves the field unchanged; the other two setters do the
	// same with MR023 and MR025.
	if (cliNivelMerc == null) {
		throw new ExcecaoDadoInvalido("MR022");
	}
	clienteCadastroNivelMerc = cliNivelMerc;
}
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null) {
		throw new ExcecaoDadoInvalido("MR023");
	}
	clienteDataSource = cliDtSrc;
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null) {
		throw new ExcecaoDadoInvalido("MR025");
	}

	this.clienteDescricoes = cliDesc;
}
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
	}
	public void sinalizaEnterTeclado() {			
	}
	/**
	 * Compares the typed code with the next identifier the server reports. An empty field returns
	 * true, and an equal code is accepted. A lower code, such as 2 against 4, shows the
	 * already-exists text; a higher one, such as 6 against 4, shows the invalid-code text with 4
	 * appended, and both return false. If the server call fails, codigoIndicado stays 0, so any
	 * positive code gets the invalid-code text with 0 appended.
	 */
	public boolean validaChave() {

		boolean result=true;

		int novoCodigo = 0;
		int codigoIndicado = 0;

		if (gettxtCodigo().getNumeric() !=null)
		{
			novoCodigo = gettxtCodigo().getNumeric().intValue();

			try {
				codigoIndicado =  getClienteCadastroNivelMercadologico().
			    	                       getIdentificadorNivelMercadologico(getParamClient().getIdSessao());
			} catch (Exception e) {

			}


			if (novoCodigo ==  codigoIndicado) {
				result= true;
			}
			else {
				result= false;
				try {
					if (novoCodigo <= codigoIndicado) {
						getMsg().mostraMensagemErro(getConstantes().busca(NIVEL_JA_EXISTENTE), tituloJanelaMsgErro, laBoOk);
					}
					else {
						getMsg().mostraMensagemErro(getConstantes().busca(MSG_ERRO_CODIGO_INVALIDO)+codigoIndicado, tituloJanelaMsgErro, laBoOk);
					}
				}
				catch (ExcecaoObjetoInexistente e) {
				}

			}

		}

		return result;
	}
	/**
	 * For alteration, an empty code opens the browser over this frame. A cancel (null line)
	 * returns focus to the code field and throws ExcecaoDadoInvalido to stop the operation, while
	 * a selection copies column 0 into the code field. A filled code passes through untouched.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

		if (gettxtCodigo().getNumeric() == null) {
			/* aciona o browser */
			CSIBrowserConsulta bMercad = this.criaBrowserNivelMerc();

			InterfaceLine v = bMercad.play(getcadastroNivelMercadologico());

			if (v == null) {
				gettxtCodigo().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			else {
				try {
					// Column 0 must be a DadoString holding an integer; a failed cast or parse is
					// swallowed, leaving the code field empty.
					int valor=(new Integer(((DadoString)v.getDado(0)).getValor())).intValue();
					gettxtCodigo().setValor(valor);
				}
				catch (Exception e) {
				}
			}
		}
	}
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

		// Throws without a message because validaChave has already shown one.
		if (!validaChave()) {
			throw new ExcecaoDadoInvalido();
		}

	}
	/**
	 * Checks the description first and then the digit count, stopping at the first failure with
	 * focus on the offending field. A description of only spaces counts as empty, and if the
	 * message lookup fails an empty message is shown.
	 */
	public boolean validaDadosTela() {

		String msg="";

		if ( (gettxtDescricao().getText() == null) || (gettxtDescricao().getText().trim().equals("")) ) {
            gettxtDescricao().requestFocus();
            try{
                msg = getConstantes().busca(NIVEL_ERRO_DESCR);
            }catch(ExcecaoObjetoInexistente eOI){}
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
   	    	return false;
        }
   	    
   	    if (getnmNumeroDigitos().getNumeric() == null) {
   	    	getnmNumeroDigitos().requestFocus();
   	    	try{
   	    		msg = getConstantes().busca(NIVEL_ERRO_QTDE_DIGITOS);
   	    	}catch(ExcecaoObjetoInexistente eOI){}
   	    	getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
   	    	return false;
   	    }   	    

		return true;   
	
	}
	public void windowActivated(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
		// Only events from this screen's own frame are routed on, because the getter returns the
		// cached frame instance.
		if (e.getSource() == getcadastroNivelMercadologico()) 
			connEtoC1(e);
	}
}
