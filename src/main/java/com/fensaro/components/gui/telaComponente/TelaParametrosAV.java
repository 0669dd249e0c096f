/*
 * Builds and drives a Swing maintenance screen with a numeric code field, a "today" checkbox,
 * access and control button bars, and two tabs: a general tab holding a CSIConfAV panel and a
 * peripherals tab holding a CSIIconesPerifericos panel. Private getters create each component on
 * first request and cache it in its ivj field. Requesting the frame builds the whole component
 * tree through the content-pane getters. The constructors call initialize, which registers the
 * single event handler; in each tab, that handler disables the tab's panel when its "group"
 * checkbox is selected and re-enables it when cleared. inicializaInternacionalizacao later
 * replaces placeholder texts with constants looked up by key and hands intDataSource to the lookup
 * browsers and the peripherals panel, so it needs the two-argument constructor to have run.
 * validaChaveParaAlteracao fills an empty code from a lookup browser.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.gerenciadorcomponentes.GerenciadorComponentes;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegratorAntigo;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadoConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Screen class whose public methods (access setup, control adjustment, key validation, data
 * assembly and translation) are its entry points; the private getters build each component once,
 * and later calls return the same instance.
 */
public class TelaParametrosAV extends com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro {
	/**
	 * Set only by setFrameSuporte, and only when the given InterfaceEvento is in fact a
	 * GerenciadorComponentes.
	 */
	private GerenciadorComponentes frameSuporte = null;
	/**
	 * Written by setTipoOperacao; montaDado has a parameter of the same name that shadows this
	 * field inside that method.
	 */
	private int tipoOperacao = 0;
	/**
	 * Assigned only by the two-argument constructor, so it stays null after the no-argument one;
	 * read by both lookup browsers and by inicializaInternacionalizacao.
	 */
	private InterfaceDataSourceGui intDataSource;

	/**
	 * Each component field below stays null until its getter runs for the first time; always read
	 * them through the getters.
	 */
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessButtons = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcsiControlButtons = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmCodigo = null;
	private javax.swing.JPanel ivjpainelPrincipal = null;
	private javax.swing.JTabbedPane ivjpastas = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkHoje = null;
	private ConjuntoEventos conjuntoEventos = new ConjuntoEventos();

	/**
	 * One listener object serves the frame and both group checkboxes; it tells them apart by
	 * reference identity, which works because each getter returns its cached instance.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener { 
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The two checks run independently, but one event can match at most one of them
			// because the checkboxes are separate objects.
			if (e.getSource() == TelaParametrosAV.this.getcheckGrupoGeral())
				{connEtoC1(e);}
			if (e.getSource() == TelaParametrosAV.this.getcheckGrupoPerifericos())
				{connEtoC3(e);}
		};
		/**
		 * Of the window events, only windowOpened does any work; the rest are deliberately empty.
		 */
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			// Matches only the frame created by getframeParametrosAV, the same one initConnections
			// registered this handler on.
			if (e.getSource() == TelaParametrosAV.this.getframeParametrosAV())
				{connEtoC2(e);}
		};
	}

	/**
	 * Created during field initialization, before any constructor body runs, so initialize can
	 * register it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Keys passed to getConstantes().busca; the lookup uses the string value, not the constant
	 * name, so PARAM_TAB_GERAL fetches "RECEB_GERAL".
	 */
	private static final String PARAM_AV_TIT_JANELA = "PARAM_AV_TIT_JANELA";
	private static final String PARAM_LABEL_COMP = "PARAM_LABEL_COMP";
	private static final String PARAM_TAB_GERAL = "RECEB_GERAL";
	private static final String PARAM_TAB_PERIFERICOS = "PARAM_TAB_PERIFERICOS";
	private static final String PARAM_CHECK_GRUPO = "PARAM_CHECK_GRUPO";
	private static final String PARAM_LABEL_EXPRESSA = "PARAM_LABEL_EXPRESSA";
	private static final String PARAM_LABEL_PENDENTE = "PARAM_LABEL_PENDENTE";
	private static final String PARAM_LABEL_MIN_ACAT = "PARAM_LABEL_MIN_ACAT";
	private static final String PARAM_LABEL_IMPRESSAO = "PARAM_LABEL_IMPRESSAO";
	private static final String PARAM_LABEL_LEITURA = "PARAM_LABEL_LEITURA";
	private static final String PARAM_LABEL_ACAT = "PARAM_LABEL_ACAT";
	private static final String PARAM_LABEL_VENDEDOR = "PARAM_LABEL_VENDEDOR";
	/**
	 * The constant name and the key differ here too, for example PARAM_LABEL_OK looks up
	 * "MSG_BT_01".
	 */
	private static final String PARAM_LABEL_OK = "MSG_BT_01";
	private static final String PARAM_LABEL_CANCELA = "MSG_BT_99";
	private static final String PERIFERICO_MODELO = "PERIFERICO_MODELO";
	private static final String PERIFERICO_CONFIG = "PERIFERICO_CONFIG";
	private static final String TELA_TECLADO_TIT = "TELA_TECLADO_TIT";
	private static final String PARAM_TAB_PARAM = "RECEB_PARAM";
	private static final String PARAM_TAB_TECLAS = "PARAM_TAB_TECLAS";
	private static final String PARAM_COLUNA_PARAM = "PARAM_COLUNA_PARAM";
	private static final String PARAM_COLUNA_VALOR = "LABEL_VALOR";
	private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static final String COMPONENTE_BUSCA_POR_DESC = "COMPONENTE_BUSCA_POR_DESC";
	private static final String VENDEDOR_BUSCA_POR_NOME = "LA_NOME_USUARIO";
	
	/**
	 * Keys for the texts of the numeric radio button, the layout label and the zoom label inside
	 * the key-layout panel of the keyboard configuration screen.
	 */
	private static final String CONF_TECLADO_NUMERICO = "CONF_TECLADO_NUMERICO";
	private static final String CONF_TECLADO_ALFA = "CONF_TECLADO_ALFA";
	private static final String CONF_TECLADO_LAYOUT = "CONF_TECLADO_LAYOUT";
	private static final String CONF_TECLADO_ZOOM = "CONF_TECLADO_ZOOM";

	
	private CSIConfAV ivjconfAV = null;
	private CSIFrame ivjframeParametrosAV = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos ivjiconesPeriferico = null;
	private javax.swing.JPanel ivjtabGeral = null;
	private CSIPanel ivjtabPerifericos = null;
	private CSICheckBox ivjcheckGrupoGeral = null;
	private CSICheckBox ivjcheckGrupoPerifericos = null;
        
      
        

/**
 * Registers listeners through initialize but leaves intDataSource null and sets no icon.
 */
public TelaParametrosAV() {
	super();
	initialize();
}

/**
 * Calls super(paramClient) first because the later steps read getParamClient(); initialize then
 * builds the frame and the component tree while wiring the listeners.
 */
public TelaParametrosAV(ParametrosClient paramClient, InterfaceDataSourceGui intDSource) throws ExcecaoDadoInvalido{
    super(paramClient);
    this.initialize();
    // Assigned after the component tree is built, which is fine because no component getter reads
    // the data source.
    intDataSource = intDSource;
    // By this point initialize has already built the frame, so this call returns the cached
    // instance.
    getframeParametrosAV(); // metodo que inicializa a janela
	// Called on the CSIFrame class rather than on this frame instance, before the icon is set.
	CSIFrame.setUrlImagem(this.getParamClient().getUrlImagens());
	this.getframeParametrosAV().setIcone(this.getParamClient().getIcone());
	// Gives the peripherals panel a reference to this screen's frame.
	this.geticonesPeriferico().setFrame(getframeParametrosAV());
}
/**
 * Enables only the alter and access functions; include, delete and new stay disabled, so this
 * screen works on existing records only.
 */
public void acessoOperacoes(){
        this.getcsiControlButtons().sethabilitaFuncaoInclui(false);
        this.getcsiControlButtons().sethabilitaFuncaoAltera(true);
        this.getcsiControlButtons().sethabilitaFuncaoExclui(false);
        this.getcsiAccessButtons().sethabilitaFuncaoAcesso(true);
        this.getcsiAccessButtons().sethabilitaFuncaoNovo(false);
        
}
/**
 * Applies to both tabs at once the same rule the two checkbox handlers apply separately: a
 * selected group checkbox disables its panel, and a cleared one enables it.
 */
public void ajustaControlesAlteracao(){

	if (this.getcheckGrupoGeral().isSelected())
	getconfAV().desabilita();
	else
	getconfAV().habilita();
	
	if (this.getcheckGrupoPerifericos().isSelected())
	geticonesPeriferico().desabilita();
	else
	geticonesPeriferico().habilita();	

}
/**
 * Left empty; the include and new buttons are switched off in acessoOperacoes.
 */
public void ajustaControlesInclusao(){

    } 
public void ajustaFocoBotoesControle() {

} 
public void ajustaFocoEmCriticas(String codMsg) {

}
public void ajustaFocoErroBotoesAcesso() {

}
/**
 * Builds a ChaveString from the code field, going through intValue, so a field holding 12 gives
 * the key text "12".
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
                                      ExcecaoErroCAD,
                                      ExcecaoEventoNaoAutorizado,
                                      ExcecaoObjetoInexistente {
    CSIDebug.println("TelaParametrosAV -> carregaDadosTela -> cheguei");
 
    // getNumeric() must return a value here, or intValue fails with a NullPointerException.
    ChaveString chave = new ChaveString((Integer.toString(this.getnmCodigo().getNumeric().intValue())));
}
/**
 * A checked box disables the CSIConfAV panel, and an unchecked one enables it again.
 */
public void checkGrupoGeral_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	if (this.getcheckGrupoGeral().isSelected())
	getconfAV().desabilita();
	else
	getconfAV().habilita();
	
	return;
}
/**
 * Same rule as the general tab, applied to the peripherals panel.
 */
public void checkGrupoPerifericos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	if (this.getcheckGrupoPerifericos().isSelected())
	geticonesPeriferico().desabilita();
	else
	geticonesPeriferico().habilita();

	return;
}
/**
 * Each connEtoC wrapper catches any Throwable from its handler and passes it to handleException,
 * so the exception does not reach the AWT event thread.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.checkGrupoGeral_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.WindowEvent arg1) {
	try {
		this.frameParametrosAV_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.checkGrupoPerifericos_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds a one-option lookup browser; the translated option label and the query code
 * "BUSCA_CONF_AV" are paired by array index.
 */
private CSIBrowserConsulta criaBrowserComponente() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try {
    	// The returned value is not used.
    	this.getParamClient().getClienteDataSource();
		String[] listaOpcoes = {this.getConstantes().busca(COMPONENTE_BUSCA_POR_DESC)};
        String[] listaCod = {"BUSCA_CONF_AV"};
        aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, listaOpcoes, listaCod);
    } catch (Throwable exception) {
        CSIDebug.println(exception);
    }
    return aCSIBrowserConsulta;

}
/**
 * Same construction as criaBrowserComponente, with the user-name label and the query code
 * "BUSCA_VENDEDORES"; it also returns null on failure.
 */
private CSIBrowserConsulta criaBrowserVendedor() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try {
    	this.getParamClient().getClienteDataSource();
		String[] listaOpcoes = {this.getConstantes().busca(VENDEDOR_BUSCA_POR_NOME)};
		String[] listaCod = {"BUSCA_VENDEDORES"};
        aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, listaOpcoes, listaCod);
    } catch (Throwable exception) {
        CSIDebug.println(exception);
    }
    return aCSIBrowserConsulta;
}
/**
 * Always reports that the key does not exist.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor,
                                    ExcecaoErroCAD {
 return false;
}
public void frameParametrosAV_WindowOpened(java.awt.event.WindowEvent windowEvent) {

	return;
}
/**
 * Reports whether chkHoje is selected; inicializaControlesGraficos makes it selected by default.
 */
public boolean getAtualizaDia() {
    return this.getchkHoje().isSelected();
}
	private static void getBuilderData() {
	}
	/**
	 * The fixed text is a placeholder; inicializaInternacionalizacao replaces it with the
	 * PARAM_CHECK_GRUPO text, the same key used for the peripherals checkbox.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getcheckGrupoGeral() {
		if (ivjcheckGrupoGeral == null) {
			try {
				ivjcheckGrupoGeral = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjcheckGrupoGeral.setName("checkGrupoGeral");
				ivjcheckGrupoGeral.setText("Usar do Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcheckGrupoGeral;
	}
	private com.fensaro.services.gui.dataInput.CSICheckBox getcheckGrupoPerifericos() {
		if (ivjcheckGrupoPerifericos == null) {
			try {
				ivjcheckGrupoPerifericos = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjcheckGrupoPerifericos.setName("checkGrupoPerifericos");
				ivjcheckGrupoPerifericos.setText("Usar do Grupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcheckGrupoPerifericos;
	}
	/**
	 * Its text is later replaced by the LA_CHECK_ATU_DIA_SEG constant, and its default value is
	 * set in inicializaControlesGraficos.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getchkHoje() {
		if (ivjchkHoje == null) {
			try {
				ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjchkHoje.setName("chkHoje");
				ivjchkHoje.setsitCadastro(0);
				ivjchkHoje.setText("Hoje_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkHoje;
	}
	private CSIConfAV getconfAV() {
		if (ivjconfAV == null) {
			try {
				ivjconfAV = new CSIConfAV();
				ivjconfAV.setName("confAV");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjconfAV;
	}
/**
 * Returns a new array of 32 keys: 29 from the constants above plus three literal keys that
 * inicializaInternacionalizacao also reads for the key-configuration screen.
 */
public String[] getConstantesEspecificas() {
	String[] result = {	CONF_TECLADO_ALFA, 
						CONF_TECLADO_LAYOUT, 
						CONF_TECLADO_NUMERICO,
						CONF_TECLADO_ZOOM,
						PARAM_AV_TIT_JANELA,
						PARAM_LABEL_COMP,
						PARAM_TAB_GERAL,
						PARAM_TAB_PERIFERICOS,
						PARAM_CHECK_GRUPO,
						PARAM_LABEL_EXPRESSA,
						PARAM_LABEL_PENDENTE,
						PARAM_LABEL_MIN_ACAT,
						PARAM_LABEL_IMPRESSAO,
						PARAM_LABEL_LEITURA,
						PARAM_LABEL_ACAT,
						PARAM_LABEL_VENDEDOR,
						COMPONENTE_BUSCA_POR_DESC,
						PERIFERICO_MODELO,
						PERIFERICO_CONFIG,
						TELA_TECLADO_TIT,
						PARAM_LABEL_CANCELA,
						PARAM_LABEL_OK,
						PARAM_TAB_PARAM,
						PARAM_TAB_TECLAS,
						PARAM_COLUNA_PARAM,
						PARAM_COLUNA_VALOR,
						CONSULTA_LA_CODIGO,
						CONSULTA_LA_DESC,
						VENDEDOR_BUSCA_POR_NOME,
						"CONF_TECLA_DESC_EVENTO",
						"LA_DESC_PLANO",
						"LA_DESC_FORMA"
						};

	return result;

}
	private CSIAccessButtons getcsiAccessButtons() {
		if (ivjcsiAccessButtons == null) {
			try {
				ivjcsiAccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
				ivjcsiAccessButtons.setName("csiAccessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessButtons;
	}
	private CSIControlButtons getcsiControlButtons() {
		if (ivjcsiControlButtons == null) {
			try {
				ivjcsiControlButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
				ivjcsiControlButtons.setName("csiControlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiControlButtons;
	}
	private CSIFrameStatusBar getCSIFrameStatusBar1() {
		if (ivjCSIFrameStatusBar1 == null) {
			try {
				ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}
	// values of all fields declared by the runtime class, read by reflection
	public Object[] getFieldsSub(){
		try{
			// getDeclaredFields returns fields in no guaranteed order and includes static fields;
			// for static fields, get ignores the instance argument.
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];

			for(int i=0;i<o.length;i++){
				o[i] = campos[i].get(this);
			}

			return o;
		}catch(Exception e){
			// Any reflective failure, such as a private field declared in a subclass, makes the
			// whole result null instead of a partial array.
			return null;
		}
	}
	/**
	 * Creates the frame and sets its content pane, which in turn builds the whole component tree
	 * through getpainelPrincipal.
	 */
	private CSIFrame getframeParametrosAV() {
		if (ivjframeParametrosAV == null) {
			try {
				ivjframeParametrosAV = new CSIFrame();
				ivjframeParametrosAV.setName("frameParametrosAV");
				ivjframeParametrosAV.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				// Places the window at (24, 24) with a size of 640 by 450.
				ivjframeParametrosAV.setBounds(24, 24, 640, 450);
				ivjframeParametrosAV.settelaPrincipalCadastro(true);
				// This placeholder title is replaced by the PARAM_AV_TIT_JANELA text during
				// translation.
				ivjframeParametrosAV.setTitle("Parâmetros Caixa_");
				// The nested getframeParametrosAV() call does not recurse, because the field was
				// assigned a few lines earlier and is no longer null.
				this.getframeParametrosAV().setContentPane(getpainelPrincipal());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframeParametrosAV;
	}
	private com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos geticonesPeriferico() {
		if (ivjiconesPeriferico == null) {
			try {
				ivjiconesPeriferico = new com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos();
				ivjiconesPeriferico.setName("iconesPeriferico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjiconesPeriferico;
	}
	/**
	 * An empty panel with no layout manager; in the general tab it takes the leftover weight so
	 * the rows above stay packed at the top.
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("Código_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}
public String getMsgChaveInexistente() {
	return null;
}
public String getMsgChaveJaExistente() {
	return null;
}
	/**
	 * A numeric input with setTamanho(10); getNumeric() on it is what the key methods read and
	 * test for null.
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric getnmCodigo() {
		if (ivjnmCodigo == null) {
			try {
				ivjnmCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjnmCodigo.setName("nmCodigo");
				ivjnmCodigo.setsitCadastro(0);
				ivjnmCodigo.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmCodigo;
	}
	/**
	 * Grid layout: row 0 holds the label, the code field, chkHoje and the access buttons in
	 * columns 0 to 3; row 1 holds the tabs across all four columns and takes all the extra space;
	 * row 2 holds the control buttons at the bottom right; row 3 holds the full-width status bar.
	 */
	private javax.swing.JPanel getpainelPrincipal() {
		if (ivjpainelPrincipal == null) {
			try {
				ivjpainelPrincipal = new javax.swing.JPanel();
				ivjpainelPrincipal.setName("painelPrincipal");
				ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
				ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 380));

				java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();
				constraintspastas.gridx = 0; constraintspastas.gridy = 1;
				constraintspastas.gridwidth = 4;
				constraintspastas.weightx = 1.0;
				constraintspastas.weighty = 1.0;
				constraintspastas.insets = new java.awt.Insets(18, 12, 0, 12);
				// Calling getpainelPrincipal() inside its own builder is safe, because the field
				// was assigned at the top of this block.
				getpainelPrincipal().add(getpastas(), constraintspastas);

				java.awt.GridBagConstraints constraintscsiControlButtons = new java.awt.GridBagConstraints();
				constraintscsiControlButtons.gridx = 0; constraintscsiControlButtons.gridy = 2;
				constraintscsiControlButtons.gridwidth = 4;
				constraintscsiControlButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintscsiControlButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelPrincipal().add(getcsiControlButtons(), constraintscsiControlButtons);

				java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

				java.awt.GridBagConstraints constraintsnmCodigo = new java.awt.GridBagConstraints();
				constraintsnmCodigo.gridx = 1; constraintsnmCodigo.gridy = 0;
				constraintsnmCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsnmCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				getpainelPrincipal().add(getnmCodigo(), constraintsnmCodigo);

				java.awt.GridBagConstraints constraintscsiAccessButtons = new java.awt.GridBagConstraints();
				constraintscsiAccessButtons.gridx = 3; constraintscsiAccessButtons.gridy = 0;
				constraintscsiAccessButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiAccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getcsiAccessButtons(), constraintscsiAccessButtons);

				java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
				constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
				constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
				// The 240-pixel left inset pushes the checkbox toward the access buttons.
				constraintschkHoje.insets = new java.awt.Insets(18, 240, 0, 12);
				getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
				getpainelPrincipal().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelPrincipal;
	}
	/**
	 * Both tabs are inserted by position, and translation retitles them with setTitleAt(0) and
	 * setTitleAt(1), so this order must be kept.
	 */
	private javax.swing.JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new javax.swing.JTabbedPane();
				ivjpastas.setName("pastas");
				ivjpastas.setPreferredSize(new java.awt.Dimension(640, 362));
				ivjpastas.setMaximumSize(new java.awt.Dimension(640, 362));
				ivjpastas.setMinimumSize(new java.awt.Dimension(640, 362));
				ivjpastas.insertTab("tabGeral", null, gettabGeral(), null, 0);
				ivjpastas.insertTab("tabPerifericos", null, gettabPerifericos(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpastas;
	}
	/**
	 * Layout: row 0 holds the group checkbox, row 1 the CSIConfAV panel and row 2 the filler
	 * panel.
	 */
	private javax.swing.JPanel gettabGeral() {
		if (ivjtabGeral == null) {
			try {
				ivjtabGeral = new javax.swing.JPanel();
				ivjtabGeral.setName("tabGeral");
				ivjtabGeral.setLayout(new java.awt.GridBagLayout());
				ivjtabGeral.setMaximumSize(new java.awt.Dimension(640, 380));
				ivjtabGeral.setPreferredSize(new java.awt.Dimension(640, 380));
				ivjtabGeral.setMinimumSize(new java.awt.Dimension(640, 380));

				java.awt.GridBagConstraints constraintsconfAV = new java.awt.GridBagConstraints();
				constraintsconfAV.gridx = 0; constraintsconfAV.gridy = 1;
				constraintsconfAV.anchor = java.awt.GridBagConstraints.WEST;
				constraintsconfAV.insets = new java.awt.Insets(18, 12, 12, 12);
				gettabGeral().add(getconfAV(), constraintsconfAV);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				gettabGeral().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintscheckGrupoGeral = new java.awt.GridBagConstraints();
				constraintscheckGrupoGeral.gridx = 0; constraintscheckGrupoGeral.gridy = 0;
				constraintscheckGrupoGeral.anchor = java.awt.GridBagConstraints.WEST;
				constraintscheckGrupoGeral.insets = new java.awt.Insets(18, 12, 0, 12);
				gettabGeral().add(getcheckGrupoGeral(), constraintscheckGrupoGeral);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabGeral;
	}
	/**
	 * Layout: row 0 holds the group checkbox, and row 1 holds the peripherals panel, which fills
	 * all remaining space.
	 */
	private CSIPanel gettabPerifericos() {
		if (ivjtabPerifericos == null) {
			try {
				ivjtabPerifericos = new CSIPanel();
				ivjtabPerifericos.setName("tabPerifericos");
				ivjtabPerifericos.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsiconesPeriferico = new java.awt.GridBagConstraints();
				constraintsiconesPeriferico.gridx = 0; constraintsiconesPeriferico.gridy = 1;
				constraintsiconesPeriferico.fill = java.awt.GridBagConstraints.BOTH;
				constraintsiconesPeriferico.weightx = 1.0;
				constraintsiconesPeriferico.weighty = 1.0;
				constraintsiconesPeriferico.insets = new java.awt.Insets(12, 0, 12, 12);
				gettabPerifericos().add(geticonesPeriferico(), constraintsiconesPeriferico);

				java.awt.GridBagConstraints constraintscheckGrupoPerifericos = new java.awt.GridBagConstraints();
				constraintscheckGrupoPerifericos.gridx = 0; constraintscheckGrupoPerifericos.gridy = 0;
				constraintscheckGrupoPerifericos.anchor = java.awt.GridBagConstraints.WEST;
				constraintscheckGrupoPerifericos.insets = new java.awt.Insets(18, 12, 0, 12);
				gettabPerifericos().add(getcheckGrupoPerifericos(), constraintscheckGrupoPerifericos);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabPerifericos;
	}
public int getTipoCadastro() {
    return 34;
}
private void handleException(java.lang.Throwable exception) {

}
/**
 * Makes chkHoje default to selected, sets tooltips from getMsg using the current session, and then
 * restricts the available operations.
 */
public void inicializaControlesGraficos() {
    this.getchkHoje().setValorDefault(new Boolean(true));
    this.getchkHoje().setSelected(true);
    this.getchkHoje().setToolTipText(this.getParamClient().getMsg("LA_BOTAO_IMEDIATO",this.getParamClient().getSessao()));
    
    this.getcsiAccessButtons().setToolTipBusca(this.getParamClient().getMsg("LA_BOTAO_BUSCA",this.getParamClient().getSessao()));
    this.getcsiAccessButtons().setToolTipNovo(this.getParamClient().getMsg("LA_BOTAO_NOVO",this.getParamClient().getSessao()));
    this.acessoOperacoes();

}
/**
 * Each lookup sits in its own try block, so a missing key leaves only that component with its
 * placeholder text while the rest are still translated.
 */
public void inicializaInternacionalizacao() {

    // Gives the peripherals panel the data source first, which assumes the two-argument
    // constructor has run.
    this.geticonesPeriferico().setClienteDataSource(intDataSource);

	try {
		this.getchkHoje().setText(this.getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
        } catch (ExcecaoObjetoInexistente exc) {
		}	
	
	try {
		this.getframeParametrosAV().setTitle(this.getConstantes().busca(PARAM_AV_TIT_JANELA));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getlbCodigo().setText(this.getConstantes().busca(PARAM_LABEL_COMP));			
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getpastas().setTitleAt(0,this.getConstantes().busca(PARAM_TAB_GERAL));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getcheckGrupoGeral().setText(this.getConstantes().busca(PARAM_CHECK_GRUPO));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelLimiteVendaExpressa(this.getConstantes().busca(PARAM_LABEL_EXPRESSA));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelLimiteLiberacaoPendente(this.getConstantes().busca(PARAM_LABEL_PENDENTE));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelMinAcatCheque(this.getConstantes().busca(PARAM_LABEL_MIN_ACAT));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelImpressaoCheque(this.getConstantes().busca(PARAM_LABEL_IMPRESSAO));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelLeituraCheque(this.getConstantes().busca(PARAM_LABEL_LEITURA));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelAcatamentoCheque(this.getConstantes().busca(PARAM_LABEL_ACAT));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getconfAV().setLabelVendedor(this.getConstantes().busca(PARAM_LABEL_VENDEDOR));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	// The browser may be null if its creation failed, and it is passed on as it is.
	CSIBrowserConsulta bVend = criaBrowserVendedor();
    // The integrator is tied to the vendor input inside the CSIConfAV panel and to this screen.
    InterfaceListenerBrowserIntegrator intBiVend = new UsuarioIntegratorAntigo(getParamClient(), this,this.getconfAV().getbiVendedor());
	try {
		 this.getconfAV().getbiVendedor().inicializaParametrosOperacao(this.getframeParametrosAV(), intBiVend, bVend, 0, 1);
	} catch (ExcecaoDadoInvalido exc) {

	}
	
	try {
		this.getpastas().setTitleAt(1,this.getConstantes().busca(PARAM_TAB_PERIFERICOS));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.getcheckGrupoPerifericos().setText(this.getConstantes().busca(PARAM_CHECK_GRUPO));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		// The peripheral and keyboard model labels share the PERIFERICO_MODELO text; the
		// configuration labels below likewise share PERIFERICO_CONFIG.
		this.geticonesPeriferico().setLabelModeloPeriferico(this.getConstantes().busca(PERIFERICO_MODELO));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	
	try {
		this.geticonesPeriferico().setLabelModeloTeclado(this.getConstantes().busca(PERIFERICO_MODELO));
	} catch (ExcecaoObjetoInexistente exc) {

	}

	try {
		this.geticonesPeriferico().setLabelConfiguracaoPeriferico(this.getConstantes().busca(PERIFERICO_CONFIG));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setLabelConfiguracaoTeclado(this.getConstantes().busca(PERIFERICO_CONFIG));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setLabelBotaoOKPeriferico(this.getConstantes().busca(PARAM_LABEL_OK));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setLabelBotaoCancelaPeriferico(this.getConstantes().busca(PARAM_LABEL_CANCELA));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setLabelBotaoOKTeclado(this.getConstantes().busca(PARAM_LABEL_OK));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setLabelBotaoCancelaTeclado(this.getConstantes().busca(PARAM_LABEL_CANCELA));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setTabParametrosTeclado(this.getConstantes().busca(PARAM_TAB_PARAM));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	try {
		this.geticonesPeriferico().setTabTeclasTeclado(this.getConstantes().busca(PARAM_TAB_TECLAS));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	
	// Gets one entry per key found, so if PARAM_COLUNA_PARAM is missing, the value title moves to
	// index 0 and the vector has only one title.
	Vector titulosColunas = new Vector();
	try {
		titulosColunas.addElement( this.getConstantes().busca(PARAM_COLUNA_PARAM));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	
	try {
		titulosColunas.addElement( this.getConstantes().busca(PARAM_COLUNA_VALOR));
	} catch (ExcecaoObjetoInexistente exc) {

	}
	
	try {
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getrdbNumerico().setText(this.getConstantes().busca(CONF_TECLADO_NUMERICO));
	} catch (ExcecaoObjetoInexistente exc) {
	}
	
	try {
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getlbLayout().setText(this.getConstantes().busca(CONF_TECLADO_LAYOUT));
	} catch (ExcecaoObjetoInexistente exc) {
	}

	try {
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getlbZoom().setText(this.getConstantes().busca(CONF_TECLADO_ZOOM));
	} catch (ExcecaoObjetoInexistente exc) {
	}
	
	// teclado e periferico
		this.geticonesPeriferico().setTitulosTeclado(titulosColunas);
		// The same Vector instance is passed for both keyboard and peripheral titles, so the two
		// share one object.
		this.geticonesPeriferico().setTitulosPeriferico(titulosColunas);
		
		this.geticonesPeriferico().inicializaTabelas();// passa os nomes das colunas para as tabelas
	
		// Each description stays empty if its key is missing; the miss is only logged.
		String evento = "";
		String forma = "";
		String plano = "";
		try {
			evento = this.getConstantes().busca("CONF_TECLA_DESC_EVENTO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		try {
			forma = this.getConstantes().busca("LA_DESC_FORMA");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		try {
			plano = this.getConstantes().busca("LA_DESC_PLANO");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescEvento(evento);
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescForma(forma);
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescPlano(plano);
		// Called only after the three descriptions above have been set.
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().criaBrowsers();
		
	// The three lookups share one try block, so if any key is missing, inicializaTabela is not
	// called at all.
	try {
		String coluna1 = this.getConstantes().busca("ESTADO_INICIAL");
		String coluna2 = this.getConstantes().busca("MACRO_OPERACAO");
		String coluna3 = this.getConstantes().busca("ESTADO_FINAL");
		this.geticonesPeriferico().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().inicializaTabela(coluna1, coluna2, coluna3);// passa os nomes das colunas para a tabela
	} catch (ExcecaoObjetoInexistente exc) {

	}

	// The type code is set before inicializaCombos and criaMsg run.
	geticonesPeriferico().setTipoComponente("05");
	geticonesPeriferico().inicializaCombos();
	geticonesPeriferico().criaMsg();
}
	/**
	 * Each getter called here builds its component on demand, and getframeParametrosAV builds the
	 * whole tree.
	 */
	private void initConnections() throws java.lang.Exception {
		getframeParametrosAV().addWindowListener(ivjEventHandler);
		getcheckGrupoGeral().addActionListener(ivjEventHandler);
		getcheckGrupoPerifericos().addActionListener(ivjEventHandler);
	}
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
public static void main(java.lang.String[] args) {
}
/**
 * Builds its key from toString() of the numeric value directly, not through intValue as
 * carregaDadosTela does, and returns a new DadosConfComponente.
 */
public DadosGerais montaDado(int tipoOperacao) {
	CSIDebug.println("TelaParametrosAV -> montaDado -> CHEGUEI");
	ChaveString chave = new ChaveString(this.getnmCodigo().getNumeric().toString());

	DadosConfComponente dadosConf = new DadosConfComponente();
	
	
	DadoConfComponente dadoConf = new DadoConfComponente();

	return dadosConf;
}
public void play() throws Exception {    
    super.play();
}
/**
 * A frame of another type is only logged and leaves frameSuporte unchanged, while a null frame
 * casts successfully and sets it to null.
 */
public void setFrameSuporte(InterfaceEvento frame) {
	CSIDebug.println(new StringBuffer("Vou setar o frame de suporte ").append(frame).toString());
	try { 
		frameSuporte = (GerenciadorComponentes) frame;
	} catch (ClassCastException e) { 
		CSIDebug.println("Gerenciador invalido.");
	}
}
public void setTipoOperacao(int operacao) {
	this.tipoOperacao=operacao;
}
/**
 * Acts only when the code field is empty: it opens the component lookup on this frame, and a null
 * result (no row chosen) throws ExcecaoDadoInvalido.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido{
	  if (this.getnmCodigo().getNumeric() == null){
			CSIBrowserConsulta bComponente = this.criaBrowserComponente();
			InterfaceLine v = bComponente.play(this.getframeParametrosAV()); 

			if (v==null) throw new ExcecaoDadoInvalido();

		 	try {
				// Column 0 of the chosen row is parsed as an integer, so a row whose text is "17"
				// puts 17 in the code field; if parsing fails, the exception is dropped and the
				// field stays empty.
				int valor = new Integer(((DadoString) v.getDado(0)).getValor()).intValue();
				this.getnmCodigo().setValor(valor);
			}catch(Exception e){
			}
    }
    
}
/**
 * No validation is done for inclusion.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
}
/**
 * Always accepts the screen data.
 */
public boolean validaDadosTela() {
	boolean result = true;
		
	return result;
}
}
