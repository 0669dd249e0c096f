/*
 * Maintains the list of fiscal coupon emitters of one store in a Swing window. The store code in
 * the text field is the key. carregaDadosTela turns the server's records into four-column rows of
 * a shared table, and montaDado turns those rows back into records. altera confirms, validates,
 * sends the records through clienteCadastroECF.atualiza and reports the outcome. Status travels as
 * localized option text in the table and as the codes EL or LU toward the server, so both
 * conversions must use the same two constant keys. The full constructor checks the three clients
 * and then builds the window.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.comm.interfacesGui.IntCadastroEmissorCupomFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Components are built lazily by private getters, and the rest of the class reaches them only
 * through these getters. Each getter catches any Throwable and only logs it, so it may return null
 * if construction failed.
 */
public class TelaCadastroECF extends CSIManutencaoCadastro {

	/**
	 * Prefix for every debug line this class writes through CSIDebug; the inner event handler
	 * declares its own prefix.
	 */
	private static final String DEBUG_TEXT = "TelaCadastroECF :: ";

	// Constantes para internacionalização
	private static final String TITULO_JANELA =
		"CAD_ECF_TITULO_JANELA";
	/**
	 * Each of these values is a localization key, not display text; the text comes from
	 * getConstantes().busca, and every key read that way here is also listed in
	 * getConstantesEspecificas.
	 */
	private static final String LABEL_CODIGO_LOJA = 
		"CAD_ECF_LB_COD_LOJA";
	private static final String LABEL_NRO_FAB_ECF =
		"CAD_ECF_LB_NRO_FAB_ECF"; 
	private static final String LABEL_STATUS =
		"CAD_ECF_LB_STATUS";
	private static final String LABEL_DATA =	
	    "CAD_ECF_LB_DATA";
	private static final String LABEL_COMENTARIO =
		"CAD_ECF_LB_COMENTARIO";
	/**
	 * The texts for these two keys are both the table's status cells and the combo entries;
	 * carregaDadosTela maps EL and LU to them and montaDado maps them back.
	 */
	private static final String OPCAO_STATUS_EM_LACRACAO =
		"CAD_ECF_OPC_STATUS_EL";
	private static final String OPCAO_STATUS_LIBERADO_USO =
		"CAD_ECF_OPC_STATUS_LU";
	/**
	 * Besides its busca lookup, altera also passes this key as a message code to
	 * getParamClient().getMsg when the server reports an existing object.
	 */
	private static final String ECF_JA_CADASTRADO =
		"CAD_ECF_ERRO_ECF_EXISTE_OUTRA_LOJA";

	/**
	 * Of these three keys only MSG_SUCESSO_ALTERACAO is read in this class, through
	 * getParamClient().getMsg in altera; all three are listed in getConstantesEspecificas.
	 */
	private static final String MSG_SUCESSO_ALTERACAO = 
		"CAD_ECF_MSG_SUCESSO_ALTERACAO";
	private static final String MSG_SUCESSO_EXCLUSAO =
		"CAD_ECF_MSG_SUCESSO_EXCLUSAO";
	private static final String MSG_CONFIRMA_EXCLUSAO =
		"CAD_ECF_MSG_CONFIRMA_EXCLUSAO";

	private static final String LA_DESC_LOJAS =
		"LA_DESC_LOJAS";
	private static final String TITULO_BROWSER_LOJA =
		"TITULO_BROWSER_LOJA";
	private static final String LOJA_INEXISTENTE =
		"LOJA_INEXISTENTE";
	private static final String LOJA_BOTAO_BUSCA =
		"LOJA_BOTAO_BUSCA";
	private static final String LOJA_ERRO_CODIGO = 
		"LOJA_ERRO_CODIGO";

	/**
	 * Each component field starts null and is filled on the first call of its matching private
	 * getter.
	 */
	private CSIFrame frameCadECF = null;
	private JPanel panelPrincipal = null;
	private CSIPanel panelLoja = null;
	private CSILabel lbCodLoja = null;
	private CSIText txtCodLoja = null;
	private CSIAccessButtons btnBuscaNovo = null;
	private CSIPanel panelEspacamento = null;
	private JPanel panelInfoECF = null;
	private BeanInformacoesECF beanInfoECF = null;
	/**
	 * Table with one row per emitter, columns in the order fabrication number, status text, date
	 * as dd/mm/yyyy, comment; carregaDadosTela appends rows and montaDado reads them back by these
	 * indexes.
	 */
	private CSIGenericRelacionamentoNN relacionamentos = null;
	private CSIControlButtons btnControle = null;
	private CSIFrameStatusBar barraStatus = null;
	
	/**
	 * Created by the field initializer, which runs before either constructor reaches initialize,
	 * so initConnections always finds it set.
	 */
	private TelaCadECFEventHandler eventHandler = new TelaCadECFEventHandler();			

	// Integração
	private IntCadastroLojaGui clienteCadastroLoja;
	/**
	 * Set only by the full constructor, where each setter rejects null; the no-argument
	 * constructor leaves all three null.
	 */
	private IntCadastroEmissorCupomFiscalGui clienteCadastroECF;
	private InterfaceDataSourceGui clienteDataSource;

	/**
	 * Builds the window without any server client, so only the layout work in initialize happens.
	 */
	public TelaCadastroECF(){
		super();
		initialize();
	}
	
	public TelaCadastroECF(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroLojaGui cliLoja,
		IntCadastroEmissorCupomFiscalGui cliECF,
		InterfaceDataSourceGui dtSrc,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus) 
			throws ExcecaoDadoInvalido{
	
		// Clients are checked and stored before initialize, so a null client throws
		// ExcecaoDadoInvalido before any window is built.
		super(pCliente, newClienteEntradaLote);
			
		this.setClienteCadastroLoja(cliLoja);
		this.setClienteCadastroECF(cliECF);
		this.setClienteDataSource(dtSrc);	
		this.initialize();
			
		// An administrator gets alteration and search forced on; inclusion and exclusion arguments
		// are passed through, but habilitaOperacoes disables those two in every case.
		boolean ehAdmin = verificaUsuarioAdmin(pCliente.getFuncaoUsuario());
		if(ehAdmin){
			//Habilita alteração e busca de chave para administrador
			this.habilitaOperacoes(acessoInc,true,acessoExc,true);
		}
		else{
			//Habilita controles conforme permissão cedida ao usuário
			this.habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);
		}
	}
	
	/**
	 * True only when the role string equals "2" ignoring case; null or blank gives false, and the
	 * comparison uses the untrimmed value, so " 2" gives false.
	 */
	private boolean verificaUsuarioAdmin(String funcaoUsuario){
		boolean ehAdmin = false;
		
		if(funcaoUsuario != null && funcaoUsuario.trim().length() > 0){
			ehAdmin = funcaoUsuario.equalsIgnoreCase("2");
		}		
		
		return ehAdmin;
	}

	/**
	 * Enables editing of the emitter table; ajustaFocoBotoesControle and initialize disable it
	 * again.
	 */
	public void ajustaControlesAlteracao(){
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaControlesAlteracao() :: INICIO");		

		this.getRelacionamentos().habilita();
		
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaControlesAlteracao() :: FIM");		
	}
	
	/**
	 * Only logs; altera calls it when the user declines the confirmation.
	 */
	public void ajustaControlesInclusao(){
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaControlesInclusao()");		
	}
	
	/**
	 * Resets the screen after a successful update in altera: clears the selection, removes all
	 * rows, disables the table and puts focus back on the store code for the next store.
	 */
	public void ajustaFocoBotoesControle(){
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaFocoBotoesControle() :: INICIO");
			
		this.getRelacionamentos().limpaSelecaoTabela();
		this.getRelacionamentos().limpa();
		this.getRelacionamentos().desabilita();
		this.getTxtCodLoja().requestFocus();
		
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaFocoBotoesControle() :: FIM");
	}
	
	/**
	 * Only logs; altera calls it with the error code when the server rejects the store or reports
	 * an existing emitter.
	 */
	public void ajustaFocoEmCriticas(String codMsg){
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaFocoEmCriticas()");		
	}
	
	/**
	 * Returns focus to the store code field, the only key field on this screen.
	 */
	public void ajustaFocoErroBotoesAcesso(){
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaFocoErroBotoesAcesso() :: INICIO");
			
		this.getTxtCodLoja().requestFocus();
		
		CSIDebug.println(DEBUG_TEXT + 
			"ajustaFocoErroBotoesAcesso() :: FIM");
	}
	
	/**
	 * Appends one table row per emitter of the store typed in the field; rows already in the table
	 * are not cleared first. A null or empty result adds nothing, and an invalid store from the
	 * server is rethrown as ExcecaoObjetoInexistente.
	 */
	public void carregaDadosTela()
			throws	ExcecaoComunicacaoComServidor,
					ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado,
					ExcecaoObjetoInexistente {

		CSIDebug.println(DEBUG_TEXT + 
			"carregaDadosTela() :: INICIO");

		String numeroLoja = this.getTxtCodLoja().getText();
		Collection ecfs = null;
		DadosEmissorCupomFiscal ecf = null;
		String idSessao = null;
				
		idSessao = super.getParamClient().getIdSessao();
				
		try{
			// The field text is sent as typed, without trimming.
			ecfs = clienteCadastroECF.buscaPorLoja(idSessao, numeroLoja);
		}
		catch(ExcecaoLojaInvalida erro){
			CSIDebug.println(DEBUG_TEXT + 
				"carregaDadosTela() :: LOJA INEXISTENTE");
			throw new ExcecaoObjetoInexistente();
		}
					
		if((ecfs != null) && (!ecfs.isEmpty())){
			Iterator itEcfs = ecfs.iterator();
			while(itEcfs.hasNext()){
				ecf = (DadosEmissorCupomFiscal)itEcfs.next();
				Vector linha = new Vector();
				linha.add(ecf.getNroFabricacao().getValor());
				// Server code EL becomes the text for OPCAO_STATUS_EM_LACRACAO and LU the text for
				// OPCAO_STATUS_LIBERADO_USO; any other code leaves an empty cell, which montaDado
				// later turns into NA.
				if(ecf.getStatus().getValor().equals("EL")){
					String emLacracao = super.getConstantes().busca(OPCAO_STATUS_EM_LACRACAO);
					linha.add(emLacracao);					
				}
				else if(ecf.getStatus().getValor().equals("LU")){
					String liberadoUso = super.getConstantes().busca(OPCAO_STATUS_LIBERADO_USO);
					linha.add(liberadoUso);						
				}
				else{
					linha.add(""); // Nunca deveria passar aqui...
				}				
				
				// Day and month are left-padded with zeros to two digits and the year is appended
				// unpadded, so day 5 and month 3 give "05/03/" followed by the year, the form
				// montaDado splits on "/".
				String dia = StringUtil.completaString(
						ecf.getDataUltimaAlteracao().getValor().getDia() + "",
						2,'0',true);
				String mes = StringUtil.completaString(
						ecf.getDataUltimaAlteracao().getValor().getMes() + "",
						2,'0',true);				
					
				linha.add(dia + "/" + mes + "/" +
					ecf.getDataUltimaAlteracao().getValor().getAno());
					
				linha.add(ecf.getComentario().getValor());	
				this.getRelacionamentos().adicionaLinha(linha);
			}
				
			// Repaints once after all rows are added rather than per row.
			super.getFrame().repaint();
		}
				
		CSIDebug.println(DEBUG_TEXT + 
			"carregaDadosTela() :: FIM");	
	}

	/**
	 * Builds the store lookup browser over the data source client with one search option, the
	 * localized store description, matched by index to the query code BUSCA_LOJA_POR_NOME. If a
	 * key lookup or the browser constructor fails, the error is only logged and null is returned.
	 */
	private CSIBrowserConsulta criaBrowseLoja() {

		CSIDebug.println(DEBUG_TEXT + 
			"criaBrowseLoja() :: INICIO");

		CSIBrowserConsulta browser = null;

		try {
			InterfaceDataSourceGui cli = this.clienteDataSource;
			String[] listaOpcoes = {
				super.getConstantes().busca(LA_DESC_LOJAS)
			};
			String[] listaCod = { "BUSCA_LOJA_POR_NOME" };
			browser =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					super.getParamClient());
			browser.settitulo(
				super.getConstantes().busca(
					TITULO_BROWSER_LOJA));
		} catch (ExcecaoObjetoInexistente e) {
			handleException(e);
		} catch (ExcecaoDadoInvalido exception) {
			handleException(exception);
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"criaBrowseLoja() :: FIM");
			
		return browser;
	}
	
	/**
	 * Asks the store client whether the trimmed code exists; if reading the field throws, the code
	 * stays null and is sent as null. Server exceptions pass through to the caller unchanged.
	 */
	public boolean existeChave()
			throws	ExcecaoComunicacaoComServidor,
					ExcecaoErroCAD {

		CSIDebug.println(DEBUG_TEXT + 
			"existeChave() :: INICIO");
		
		String codigo = null;
				
		try {
			codigo = getTxtCodLoja().getText().trim();
		} catch(Exception e){
			handleException(e);
		}
		
		boolean teste = clienteCadastroLoja.consultaLoja(
			super.getParamClient().getIdSessao(), codigo);
			
		CSIDebug.println(DEBUG_TEXT + 
			"existeChave() :: FIM");				
			
		return teste;				
	}	
	
	/**
	 * Creates the component once and names it. If the constructor throws, the field stays null and
	 * the next call tries again; every other private getter here follows the same pattern.
	 */
	private CSIAccessButtons getBtnBuscaNovo() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getBtnBuscaNovo() :: INICIO");
			
		if (btnBuscaNovo == null) {
			try {
				btnBuscaNovo = new CSIAccessButtons();
				btnBuscaNovo.setName("btnBuscaNovo");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getBtnBuscaNovo() :: FIM");
			
		return btnBuscaNovo;
	}
	
	/**
	 * Always returns true; no condition is checked.
	 */
	public boolean getAtualizaDia(){
		CSIDebug.println(DEBUG_TEXT + 
			"getAtualizaDia()");		

		return true;
	}
	
	/**
	 * Returns every localization key this screen reads through getConstantes().busca, plus two
	 * tooltip keys given as literals.
	 */
	public String[] getConstantesEspecificas(){
		CSIDebug.println(DEBUG_TEXT +
			"getConstantesEspecificas() :: INICIO");
			
		String[] codConstantes = {
			LABEL_CODIGO_LOJA,
			TITULO_JANELA,
			LA_DESC_LOJAS,
			TITULO_BROWSER_LOJA,
			LOJA_INEXISTENTE,
			LOJA_BOTAO_BUSCA,
			LOJA_ERRO_CODIGO,
			ECF_JA_CADASTRADO,
			"TOOLTIP_BOTAO_INTEGRATOR",
			"TOOLTIP_BROWSER_CONSULTA",
			LABEL_NRO_FAB_ECF,
			LABEL_DATA,
			LABEL_STATUS,
			OPCAO_STATUS_EM_LACRACAO,
			OPCAO_STATUS_LIBERADO_USO,
			LABEL_COMENTARIO,
			MSG_SUCESSO_ALTERACAO,
			MSG_SUCESSO_EXCLUSAO,
			MSG_CONFIRMA_EXCLUSAO
		};
		
		CSIDebug.println(DEBUG_TEXT +
			"getConstantesEspecificas() :: FIM");	
			
		return codConstantes;
	}
	
	private CSIControlButtons getBtnControle() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getBtnControle() :: INICIO");
						
		if (btnControle == null) {
			try {
				btnControle = new CSIControlButtons();
				btnControle.setName("btnControle");		
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getBtnControle() :: FIM");
			
		return btnControle;
	}

	/**
	 * Lays out a single column in a GridBagLayout: store panel at row 0, emitter panel at row 1,
	 * control buttons at row 2 aligned right, status bar at row 3. Rows are placed by gridy, not
	 * by the order of the add calls. Building this panel also builds every child through its
	 * getter.
	 */
	private JPanel getPanelPrincipal() {

		CSIDebug.println(DEBUG_TEXT + 
			"getPanelPrincipal() :: INICIO");

		if (panelPrincipal == null) {
			try {
				panelPrincipal = new JPanel();
				panelPrincipal.setName("PanelPrincipal");
				panelPrincipal.setSize(640, 480);				
				panelPrincipal.setLayout(new GridBagLayout());				

				GridBagConstraints constraintspanelCodigo = new GridBagConstraints();
				constraintspanelCodigo.gridx = 0;
				constraintspanelCodigo.gridy = 0;
				constraintspanelCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelCodigo.anchor = GridBagConstraints.NORTHWEST;
				// weightx 1 with horizontal fill lets the store row stretch to the full width, and
				// ipady 5 adds five pixels to its height.
				constraintspanelCodigo.weightx = 1.0D;
				constraintspanelCodigo.ipady = 5;
				constraintspanelCodigo.insets = new Insets(18, 12, 0, 12);
				panelPrincipal.add(getPanelLoja(), constraintspanelCodigo);

				GridBagConstraints constraintscontrolButtons = new GridBagConstraints();
				constraintscontrolButtons.gridx = 0;
				constraintscontrolButtons.gridy = 2;
				constraintscontrolButtons.anchor = GridBagConstraints.EAST;
				constraintscontrolButtons.weightx = 1.0D;
				constraintscontrolButtons.insets = new Insets(12, 12, 12, 12);
				panelPrincipal.add(
					getBtnControle(),
					constraintscontrolButtons);

				GridBagConstraints constraintsstatusBar = new GridBagConstraints();
				constraintsstatusBar.gridx = 0;
				constraintsstatusBar.gridy = 3;
				constraintsstatusBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0D;
				panelPrincipal.add(getBarraStatus(), constraintsstatusBar);
					
				GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 1;
				// Only this row has weighty, so it takes all extra height when the frame grows
				// while the other rows keep their preferred height.
				constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0D;
				constraintsJTabbedPane1.weighty = 1.0D;
				constraintsJTabbedPane1.insets = new Insets(4, 4, 4, 4);
				panelPrincipal.add(getPanelInfoECF(), constraintsJTabbedPane1);	
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelPrincipal() :: FIM");
			
		return panelPrincipal;
	}

	/**
	 * Empty spacer that takes the spare width of the store row, pushing the access buttons to the
	 * right edge.
	 */
	private CSIPanel getPanelEspacamento() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelEspacamento() :: INICIO");
				
		if (panelEspacamento == null) {
			try {
				panelEspacamento = new CSIPanel();
				panelEspacamento.setName("panelEspacamento");
	
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelEspacamento() :: FIM");
		
		return panelEspacamento;
	}

	/**
	 * Returns the current value of each field declared in this class. Any table field is replaced
	 * by a fresh, empty table instead of the live one, and every other value is the same object
	 * reference the field holds.
	 */
	public Object[] getFieldsSub() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getFieldsSub() :: INICIO");
	
		Object[] o = null;
		try {
			// getDeclaredFields includes static fields, so the result also carries the key
			// constants and the clients, in no order the reflection API promises. get(this) is
			// allowed on these private fields because the caller is this class.
			Field[] campos = getClass().getDeclaredFields();
			o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				if (campos[i].get(this)
					instanceof CSIGenericRelacionamentoNN) {
					o[i] =  new CSIGenericRelacionamentoNN();
				} else {
					o[i] = campos[i].get(this);
				}
			}		
			
		} catch (Exception e) {
			handleException(e);
		}
	
		CSIDebug.println(DEBUG_TEXT + 
			"getFieldsSub() :: FIM");
		
		return o;
	}

	/**
	 * Creates the window once with DISPOSE_ON_CLOSE, placed at x 14, y -1 and sized 840 by 506,
	 * with the main panel as content. Asking for the frame is what builds the whole component
	 * tree.
	 */
	private CSIFrame getFrameCadECF() {

		CSIDebug.println(DEBUG_TEXT + 
			"getFrameCadECF() :: INICIO");

		if(this.frameCadECF == null){
			try{
				this.frameCadECF = new CSIFrame();
				this.frameCadECF.setName("FrameCadECF");
				this.frameCadECF.setDefaultCloseOperation(
					javax.swing.JFrame.DISPOSE_ON_CLOSE);
				this.frameCadECF.setBounds(14, -1, 840, 506);
				this.frameCadECF.setContentPane(this.getPanelPrincipal());
				this.frameCadECF.settelaPrincipalCadastro(true);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		CSIDebug.println(DEBUG_TEXT + 
			"getFrameCadECF() :: FIM");	
			
		return frameCadECF;
	}

	/**
	 * The placeholder text "lbCodLoja" is replaced by the localized label plus a colon in
	 * inicializaInternacionalizacao.
	 */
	private CSILabel getLbCodLoja() {	

		CSIDebug.println(DEBUG_TEXT + 
			"getLbCodLoja() :: INICIO");

		if(this.lbCodLoja == null){
			try{
				this.lbCodLoja = new CSILabel();
				this.lbCodLoja.setName("lbCodLoja");
				this.lbCodLoja.setsitCadastro(0);
				this.lbCodLoja.setText("lbCodLoja");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getLbCodLoja() :: FIM");
			
		return lbCodLoja;
	}

	/**
	 * Returns the localized text for a missing store, or null if the key cannot be found.
	 */
	public String getMsgChaveInexistente() {
		
		CSIDebug.println(DEBUG_TEXT + 
			"getMsgChaveInexistente() :: INICIO");
		
		String result = null;
		try {
			result = super.getConstantes().busca(LOJA_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente e) {
			handleException(e);
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getMsgChaveInexistente() :: FIM");
			
		return result;
	}

	/**
	 * Returns the localized text for an emitter that already exists, or null if the key cannot be
	 * found.
	 */
	public String getMsgChaveJaExistente() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getMsgChaveJaExistente() :: INICIO");
	
		String result = null;
		try {
			result = super.getConstantes().busca(ECF_JA_CADASTRADO);
		} catch (ExcecaoObjetoInexistente e) {
			handleException(e);
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getMsgChaveJaExistente() :: FIM");
			
		return result;
	}

	/**
	 * Lays out one row: label in column 0, code field in column 1, spacer in column 2 taking all
	 * spare width, access buttons in column 4. No cell uses column 3, so it takes no width.
	 */
	private CSIPanel getPanelLoja() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelLoja() :: INICIO");
	
		if(this.panelLoja == null){
			try{
				this.panelLoja = new CSIPanel();
				this.panelLoja.setName("panelCodigo");
				this.panelLoja.setLayout(new GridBagLayout());
	
				GridBagConstraints constraintslabelCodigo = new GridBagConstraints();
				constraintslabelCodigo.gridx = 0;
				constraintslabelCodigo.gridy = 0;
				constraintslabelCodigo.anchor = GridBagConstraints.WEST;
				constraintslabelCodigo.insets = new Insets(0, 0, 0, 12);
				panelLoja.add(getLbCodLoja(), constraintslabelCodigo);
				
				GridBagConstraints constraintstextCodigo = new GridBagConstraints();
				constraintstextCodigo.gridx = 1;
				constraintstextCodigo.gridy = 0;
				constraintstextCodigo.anchor = GridBagConstraints.WEST;
			
				panelLoja.add(getTxtCodLoja(), constraintstextCodigo);
			
				GridBagConstraints constraintsacessButtons = new GridBagConstraints();
				constraintsacessButtons.gridx = 4;
				constraintsacessButtons.gridy = 0;
				constraintsacessButtons.anchor = GridBagConstraints.EAST; 
			
				panelLoja.add(getBtnBuscaNovo(), constraintsacessButtons);
	
				GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
				constraintsCSIPanel1.gridx = 2;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0D;
				constraintsCSIPanel1.weighty = 1.0D;
			
				panelLoja.add(getPanelEspacamento(), constraintsCSIPanel1);
			
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelLoja() :: FIM");
			
		return panelLoja;
	}
	
	private CSIFrameStatusBar getBarraStatus() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getBarraStatus() :: INICIO");
	
		if(this.barraStatus == null){
			try{
				this.barraStatus = new CSIFrameStatusBar();
				this.barraStatus.setName("barraStatus");
		
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getBarraStatus() :: FIM");
					
		return barraStatus;
	}
		
	/**
	 * The trimmed text of this field is the key for every server call; the validation methods
	 * treat an all-blank value as empty.
	 */
	private CSIText getTxtCodLoja() {

		CSIDebug.println(DEBUG_TEXT + 
			"getTxtCodLoja() :: INICIO");

		if(this.txtCodLoja == null){
			try{
				this.txtCodLoja = new CSIText();
				this.txtCodLoja.setName("txtCodLoja");
				this.txtCodLoja.setsitCadastro(0);
				this.txtCodLoja.setTamanho(13);
				this.txtCodLoja.setTamanho(4);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getTxtCodLoja() :: FIM");
			
		return txtCodLoja;
	}

	public int getTipoCadastro() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getTipoCadastro()");
	
		return 38;
	}

	/**
	 * Only alteration and search follow the arguments; inclusion, exclusion and the "new" function
	 * of the access buttons are turned off in every call, and the result is always true.
	 */
	public boolean habilitaOperacoes(
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus) {

		CSIDebug.println(DEBUG_TEXT + 
			"habilitaOperacoes() :: INICIO");
			
		this.getBtnControle().sethabilitaFuncaoAltera(acessoAlt);
		this.getBtnBuscaNovo().sethabilitaFuncaoAcesso(acessoBus);
		this.getBtnControle().sethabilitaFuncaoInclui(false);
		this.getBtnControle().sethabilitaFuncaoExclui(false);
		this.getBtnBuscaNovo().sethabilitaFuncaoNovo(false);
		
		CSIDebug.println(DEBUG_TEXT + 
			"habilitaOperacoes() :: FIM");
							
		return true;
	}
	
	/**
	 * Logs a marker and the exception and never rethrows, so callers continue with whatever values
	 * they already hold.
	 */
	private void handleException(Throwable exception) {	
	
		CSIDebug.println(DEBUG_TEXT + 
			"handleException() :: ERRO ENCONTRADO");	
			
		CSIDebug.println(exception);
	}

	/**
	 * Codes and descriptions are the same localized texts, so a chosen status is the display text
	 * itself, matching what the table stores and what montaDado compares against. A failed lookup
	 * or list update is only logged.
	 */
	public void inicializaCombos(){
	
		CSIDebug.println(DEBUG_TEXT + 
			"inicializaCombos() :: INICIO");
	
		// Parâmetros e Descrições do Combo de Status
		try{
			String emLacracao = 
				super.getConstantes().busca(OPCAO_STATUS_EM_LACRACAO);
			String liberadoUso = 
				super.getConstantes().busca(OPCAO_STATUS_LIBERADO_USO);
			String[] codigosStatusECF = {
				emLacracao,
				liberadoUso
			};
			String[] descricoesStatusECF = {
				emLacracao,
				liberadoUso
			};
			
			getBeanInfoECF().getCbxStatus().atualizaLista(
				descricoesStatusECF,codigosStatusECF);
		}
		catch(ExcecaoListasInconsistentes erro){
			handleException(erro);
		}
		catch(ExcecaoObjetoInexistente erro){
			handleException(erro);
		}

		CSIDebug.println(DEBUG_TEXT + 
			"inicializaCombos() :: FIM");					
	}

	/**
	 * Links the entry bean and the table in both directions so each can reach the other.
	 * setCaminhoBase is static, so it sets the image path for every CSIGenericRelacionamentoNN,
	 * not only this one.
	 */
	public void inicializaControlesGraficos() {

		CSIDebug.println(DEBUG_TEXT + 
			"inicializaControlesGraficos() :: INICIO");
		
		this.getTxtCodLoja().requestFocus();	

		try{
			this.getBtnBuscaNovo().setToolTipBusca(
				super.getConstantes().busca(LOJA_BOTAO_BUSCA));	
		}
		catch(ExcecaoObjetoInexistente e){
			handleException(e);
		}
		
		this.getBeanInfoECF().setInternacionalizacao(
			super.getParamClient());
		CSIGenericRelacionamentoNN.setCaminhoBase(
			super.getParamClient().getUrlImagens());
		this.getRelacionamentos().setIntGeneric(
			this.getBeanInfoECF());
		this.getBeanInfoECF().setGenericRelNN(
			this.getRelacionamentos());

		CSIDebug.println(DEBUG_TEXT + 
			"inicializaControlesGraficos() :: FIM");				
	}

	/**
	 * Applies localized texts to the window, the label, the entry bean and the table columns, then
	 * configures the table and fills the status combo.
	 */
	public void inicializaInternacionalizacao() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"inicializaInternacionalizacao() :: INICIO");
	
		try{
			this.getFrameCadECF().setTitle(
				super.getConstantes().busca(TITULO_JANELA));	
			this.getLbCodLoja().setText(
				(super.getConstantes().busca(LABEL_CODIGO_LOJA) + ":"));
			String nroFabECF = super.getConstantes().busca(LABEL_NRO_FAB_ECF);
			String status = super.getConstantes().busca(LABEL_STATUS);
			String data = super.getConstantes().busca(LABEL_DATA);
			String comentario = super.getConstantes().busca(LABEL_COMENTARIO);
			
			this.getBeanInfoECF().internacionaliza(
				nroFabECF,
				status,
				data,
				comentario);
			
			// Titles follow the column order of the rows: fabrication number, status, date,
			// comment.
			Vector vetorTitulos = new Vector(5);
			vetorTitulos.add(nroFabECF);
			vetorTitulos.add(status);
			vetorTitulos.add(data);
			vetorTitulos.add(comentario);
			this.getBeanInfoECF().setTitulosColunas(vetorTitulos);
			
			// Parameters are queued in column order (param1, param3, param4, param2), so widths
			// 10, 5, 5 and 80 go to fabrication number, status, date and comment; the variable
			// numbers do not follow the column order.
			FilaParametrosFormatacao filaBank = new FilaParametrosFormatacao();
			
			ParametrosFormatacao param1 = new ParametrosFormatacao();
			ParametrosFormatacao param2 = new ParametrosFormatacao();
			ParametrosFormatacao param3 = new ParametrosFormatacao();
			ParametrosFormatacao param4 = new ParametrosFormatacao();
			
			try{
				param1.setAlinhamento(1);
				param1.setTituloColuna(nroFabECF);
				param1.setLarguraColuna(10);
				
				param3.setAlinhamento(1);
				param3.setTituloColuna(status);
				param3.setLarguraColuna(5);
				
				param4.setAlinhamento(1);
				param4.setTituloColuna(data);
				param4.setLarguraColuna(5);
				
				param2.setAlinhamento(1);
				param2.setTituloColuna(comentario);
				param2.setLarguraColuna(80);
				
				filaBank.incluiParametros(param1);
				filaBank.incluiParametros(param3);
				filaBank.incluiParametros(param4);				
				filaBank.incluiParametros(param2);				
			}
			catch(ExcecaoDadoInvalido e){
				this.handleException(e);
			}
			
			// The table gets its column parameters before inicializaTabela runs. If any busca
			// above fails, control jumps to the outer catch and none of these three calls runs.
			this.getRelacionamentos().setParametrosColunas(filaBank);
			this.getRelacionamentos().inicializaTabela();
			this.inicializaCombos();
		}
		catch(Exception e){
			handleException(e);
		}
		
		// Outside the try so the bean receives the message helper even when localization failed.
		this.getBeanInfoECF().setMsg(super.getMsg());
		
		CSIDebug.println(DEBUG_TEXT + 
			"inicializaInternacionalizacao() :: FIM");
	}

	/**
	 * Método para inicialização dos Listeners
	 */
	private void initConnections() throws java.lang.Exception {
	
		CSIDebug.println(DEBUG_TEXT + 
			"initConnections() :: INICIO");
	
		// This first getFrameCadECF call creates the frame, so registering the listener also
		// builds the full component tree.
		this.getFrameCadECF().addWindowListener(eventHandler);

		CSIDebug.println(DEBUG_TEXT + 
			"initConnections() :: FIM");			
	}

	private void initialize() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"initialize() :: INICIO");

		try {
			
			this.initConnections();
			// The table starts disabled; ajustaControlesAlteracao enables it.
			this.getRelacionamentos().desabilita();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
		// Requested again outside the try so the frame is built even if initConnections failed; if
		// it already exists, this only returns it.
		this.getFrameCadECF();
		
		CSIDebug.println(DEBUG_TEXT + 
			"initialize() :: FIM");	
	}

	/**
	 * Builds the record sent to the server: the store code from the field, plus one
	 * DadosEmissorCupomFiscal per table row, all sharing the same store DadoString. Any exception
	 * is caught and logged, and the record is returned without its emitter list.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		
		CSIDebug.println(DEBUG_TEXT + 
			"montaDado() :: INICIO");
		
		DadosEmissorCupomFiscal dados = new DadosEmissorCupomFiscal();
		Vector colECFs = new Vector();
		
		try{
			DadoString loja = new DadoString();
			loja.setValor(this.getTxtCodLoja().getText()); 
			dados.setLoja(loja);
			
			Vector relECFs = this.getRelacionamentos().getDadosTabela();
			Iterator itRelECFs = relECFs.iterator();
			DadosEmissorCupomFiscal ecf = null;
			
			while(itRelECFs.hasNext()){
				ecf = new DadosEmissorCupomFiscal();
				
				ecf.setLoja(loja);
				Vector linha = (Vector)itRelECFs.next();
				DadoString nroFabECF = new DadoString();
				nroFabECF.setValor((String)linha.get(0));
				ecf.setNroFabricacao(nroFabECF);
				
				DadoString status = new DadoString();
				// Both option texts are looked up for every row and compared with column 1; a text
				// matching neither gives NA.
				String emLacracao = 
					super.getConstantes().busca(OPCAO_STATUS_EM_LACRACAO);
				String liberadoUso = 
					super.getConstantes().busca(OPCAO_STATUS_LIBERADO_USO);
				
				if(linha.get(1).equals(emLacracao)){
					status.setValor("EL");
				}
				else if(linha.get(1).equals(liberadoUso)){
					status.setValor("LU");
				}
				else{
					// Nunca deveria passar aqui...
					status.setValor("NA");
				}
				ecf.setStatus(status);
				
				// A cell "05/03/..." yields day 5 and month 3. A cell with fewer than three parts
				// or non-digits throws, and the outer catch skips setEcfs.
				String[] dataString = ((String)linha.get(2)).split("/");
				int dia = Integer.parseInt(dataString[0]);
				int mes = Integer.parseInt(dataString[1]);
				int ano = Integer.parseInt(dataString[2]);
				Data dataUltAltr = new Data(dia,mes,ano);
				DadoData data = new DadoData();
				data.setValor(dataUltAltr);
				ecf.setDataUltimaAlteracao(data);
				
				DadoString comentario = new DadoString();
				comentario.setValor((String)linha.get(3));
				ecf.setComentario(comentario);
				
				colECFs.add(ecf);
			}
			
			// The list is attached only after every row has converted.
			DadoVetor ecfs = new DadoVetor();
			ecfs.setValor(colECFs);
			dados.setEcfs(ecfs);
		}
		catch(Exception e){
			handleException(e);
		}
			
		CSIDebug.println(DEBUG_TEXT + 
			"montaDado() :: FIM");
			
		return dados;
	}

	/**
	 * Rejects null with ExcecaoDadoInvalido carrying MR022, the same code used for the emitter
	 * client; the data source setter uses MR023.
	 */
	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) 
			throws ExcecaoDadoInvalido{
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteCadastroLoja() :: INICIO");
		
		if(cliLoja == null){	
			CSIDebug.println(DEBUG_TEXT + 
				"setClienteCadastroLoja() :: ERRO MR022");
			throw new ExcecaoDadoInvalido("MR022");
		}
		
		this.clienteCadastroLoja = cliLoja;
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteCadastroLoja() :: FIM");	
	}
	
	private void setClienteCadastroECF(
		IntCadastroEmissorCupomFiscalGui cliECF) 
			throws ExcecaoDadoInvalido{
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteCadastroECF() :: INICIO");
		
		if(cliECF == null){	
			CSIDebug.println(DEBUG_TEXT + 
				"setClienteCadastroECF() :: ERRO MR022");
			throw new ExcecaoDadoInvalido("MR022");
		}
		
		this.clienteCadastroECF = cliECF;
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteCadastroECF() :: FIM");	
	}
			
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) 
			throws ExcecaoDadoInvalido {
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteDataSource() :: INICIO");
		
		if(cliDtSrc == null){	
			CSIDebug.println(DEBUG_TEXT + 
				"setClienteDataSource() :: ERRO MR023");
			throw new ExcecaoDadoInvalido("MR023");
		}
		
		this.clienteDataSource = cliDtSrc;
		
		CSIDebug.println(DEBUG_TEXT + 
			"setClienteDataSource() :: FIM");	
	}

	/**
	 * Acts only when the store field is blank: it opens the store browser on this frame, and a
	 * null line (nothing chosen) throws ExcecaoDadoInvalido. A filled field is accepted here
	 * without a server check.
	 */
	public void validaChaveParaAlteracao() 
			throws ExcecaoDadoInvalido {

		CSIDebug.println(DEBUG_TEXT + 
			"validaChaveParaAlteracao() :: INICIO");

		if(this.getTxtCodLoja().getText().trim().equals("")){
			CSIBrowserConsulta browser = this.criaBrowseLoja();
			InterfaceLine v = browser.play(this.getFrameCadECF());
		
			if(v == null){
				CSIDebug.println(DEBUG_TEXT + 
					"validaChaveParaAlteracao() :: ERRO DADO INVALIDO");
				throw new ExcecaoDadoInvalido();
			}
			else{
				try{
					String idSessao = super.getParamClient().getIdSessao();
					// Column 0 of the chosen line is taken as the store code and written into the
					// field before the existence check.
					String numeroLoja = ((DadoString)v.getDado(0)).getValor();
					this.getTxtCodLoja().setValor(numeroLoja);
					
					boolean lojaExiste = clienteCadastroLoja.consultaLoja(
						idSessao,
						numeroLoja);
					
					if(!lojaExiste){
						CSIDebug.println(DEBUG_TEXT + 
							"validaChaveParaAlteracao() :: LOJA INEXISTENTE");
						throw new ExcecaoDadoInvalido();
					}
				}
				catch(Exception e){
					this.handleException(e);
				}
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"validaChaveParaAlteracao() :: FIM");
	}

	/**
	 * A blank field is filled with a new identifier from the store client; a filled one is checked
	 * by fetching that store's data. ExcecaoObjetoInexistente is only logged. Any other exception
	 * becomes ExcecaoDadoInvalido, and that catch must stay after the specific one or the code
	 * will not compile.
	 */
	public void validaChaveParaInclusao() 
			throws ExcecaoDadoInvalido {

		CSIDebug.println(DEBUG_TEXT + 
			"validaChaveParaInclusao() :: INICIO");

		try{		
			if(this.getTxtCodLoja().getText().trim().equals("")){
				String id = clienteCadastroLoja.getIdentificadorLoja(
					super.getParamClient().getIdSessao());
				this.getTxtCodLoja().setValor(id);
			}
			else{
				clienteCadastroLoja.buscaDadosLoja(
					super.getParamClient().getIdSessao(),
					this.getTxtCodLoja().getText());
			}
		}
		catch(ExcecaoObjetoInexistente e){
			this.handleException(e);
		}
		catch(Exception e){
			CSIDebug.println(DEBUG_TEXT + 
				"validaChaveParaInclusao() :: ERRO DADO INVALIDO");
			throw new ExcecaoDadoInvalido();			
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"validaChaveParaInclusao() :: FIM");
	}

	/**
	 * A blank store code moves focus to the field, shows the localized error (empty text if the
	 * key is missing) and returns false; altera calls this before montaDado.
	 */
	public boolean validaDadosTela() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"validaDadosTela() :: INICIO");
	
		boolean validado = true;
		
		if(this.getTxtCodLoja().getText().trim().equals("")){
			this.getTxtCodLoja().requestFocus();
			String msg = "";
			try {
				msg = super.getConstantes().busca(LOJA_ERRO_CODIGO);
			} catch (ExcecaoObjetoInexistente e) {
				handleException(e);
			}
			super.getMsg().mostraMensagemErro(
				msg, tituloJanelaMsgErro, laBoOk);
			validado = false;
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"validaDadosTela() :: VALIDADO = " + validado);
			
		CSIDebug.println(DEBUG_TEXT + 
			"validaDadosTela() :: FIM");
					
		return validado;
	}
	
	private BeanInformacoesECF getBeanInfoECF() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getBeanInfoECF() :: INICIO");			

		if(this.beanInfoECF == null){
			try{
				this.beanInfoECF = new BeanInformacoesECF();
				this.beanInfoECF.setName("beanInfoECF");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getBeanInfoECF() :: FIM");
	
		return beanInfoECF;
	}
	
	/**
	 * Minimum, preferred and maximum size are all 540 by 180; the surrounding panel's fill decides
	 * the size actually shown.
	 */
	private CSIGenericRelacionamentoNN getRelacionamentos() {

		CSIDebug.println(DEBUG_TEXT + 
			"getRelacionamentos() :: INICIO");
	
		if(this.relacionamentos == null){
			try{
				this.relacionamentos = new CSIGenericRelacionamentoNN();
				this.relacionamentos.setName("relacionamentos");
				this.relacionamentos.setPreferredSize(new Dimension(540,180));
				this.relacionamentos.setMaximumSize(new Dimension(540,180));
				this.relacionamentos.setMinimumSize(new Dimension(540,180));
	
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	
		CSIDebug.println(DEBUG_TEXT + 
			"getRelacionamentos() :: FIM");

		return relacionamentos;
	}
	
	/**
	 * Fixed 540 by 480 panel with a raised bevel border: the entry bean fills row 0 horizontally
	 * and the table in row 1 takes all extra space.
	 */
	private JPanel getPanelInfoECF() {
	
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelInfoBancarias() :: INICIO");
	
		if(this.panelInfoECF == null){	
			try{
				this.panelInfoECF = new JPanel();
				this.panelInfoECF.setName("panelInfoECF");
				this.panelInfoECF.setLayout(new GridBagLayout());	
				this.panelInfoECF.setMaximumSize(new Dimension(540,480));
				this.panelInfoECF.setPreferredSize(new Dimension(540,480));
				this.panelInfoECF.setMinimumSize(new Dimension(540,480));
				this.panelInfoECF.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				
				GridBagConstraints consBeanInfoECF = new GridBagConstraints();
				consBeanInfoECF.gridx = 0;
				consBeanInfoECF.gridy = 0;
				consBeanInfoECF.fill = GridBagConstraints.HORIZONTAL;
				consBeanInfoECF.anchor = GridBagConstraints.WEST;
				consBeanInfoECF.insets = new Insets(0, 12, 0, 12);
				this.panelInfoECF.add(this.getBeanInfoECF(),consBeanInfoECF);
					
				GridBagConstraints consRelacionamento = new GridBagConstraints();
				consRelacionamento.gridx = 0;
				consRelacionamento.gridy = 1;
				consRelacionamento.fill = GridBagConstraints.BOTH;
				consRelacionamento.weightx = 1.0D;
				consRelacionamento.weighty = 1.0D;	
				consRelacionamento.insets = new Insets(0, 12, 12, 12);
				this.panelInfoECF.add(this.getRelacionamentos(),consRelacionamento);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		CSIDebug.println(DEBUG_TEXT + 
			"getPanelInfoBancarias() :: FIM");
			
		return panelInfoECF;
	}
		
	/**
	 * Every callback only logs the event; closing the window relies on DISPOSE_ON_CLOSE set in
	 * getFrameCadECF.
	 */
	private class TelaCadECFEventHandler implements WindowListener {

		private static final String DEBUG_TEXT = "TelaCadECFEventHandler :: ";

		public void windowActivated(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowActivated()");
		}

		public void windowClosed(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowClosed()");
		}

		public void windowClosing(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowClosing()");
		}

		public void windowDeactivated(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowDeactivated()");		
		}

		public void windowDeiconified(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowDeiconified()");		
		}

		public void windowIconified(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowIconified()");
		}

		public void windowOpened(WindowEvent e) {
			CSIDebug.println(DEBUG_TEXT + 
				"windowOpened()");
		}
	}
	
	/**
	 * Confirms with the user, validates the store code, sends the table contents to the server and
	 * shows either a success or an error message. Every failure throws ExcecaoOperacaoNaoRealizada
	 * after any cursor change has been undone.
	 */
	public void altera() throws ExcecaoOperacaoNaoRealizada {
	
	CSIDebug.println(DEBUG_TEXT + "altera() :: INICIO");
	
		//Testa se a alteração é confirmada pelo usuário
		try {
			// A refusal is signalled by an exception, so any exception here counts as not
			// confirmed, and nothing is sent.
			super.mensagemConfirmacao(msgConfAltera, true);
		} catch (Exception e) {
			CSIDebug.println(DEBUG_TEXT + "altera() :: NAO CONFIRMADO");
			this.ajustaControlesInclusao();
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}
		
		//Muda o cursor para wait cursor
		super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		//Verifica se os dados apresentados são válidos
		if (!this.validaDadosTela()){
			CSIDebug.println(DEBUG_TEXT +  "altera() :: DADOS INVALIDOS");
			//caso dados na tela inválidos altera o cursor para DEFAULT
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}		
		
		// The cast holds because montaDado always creates a DadosEmissorCupomFiscal.
		DadosEmissorCupomFiscal dadosTela = 
			(DadosEmissorCupomFiscal) this.montaDado(3);
		
		//chama a altera da integração emitindo exceptions derivadas de erros...
		try{
			clienteCadastroECF.atualiza(
				super.getParamClient().getIdSessao(),
				dadosTela);
			// On success the table is cleared and disabled; it is not reloaded from the server
			// here.
			this.ajustaFocoBotoesControle();
			CSIDebug.println(DEBUG_TEXT + "altera() :: OK");
		}catch(ExcecaoComunicacaoComServidor erro){
			//exception de erro de comunicação entre cliente e servidor
			CSIDebug.println(DEBUG_TEXT + "altera() :: ERRO COM SERV");
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Every error branch resets the cursor, calls setFocus(4) on the inherited cButtons
			// and shows a message before throwing.
			this.cButtons.setFocus(4);
			super.getMsg().mostraMensagemErro(
				msgErroCom, tituloJanelaMsgErro, laBoOk);
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}catch(ExcecaoLojaInvalida erro){
			//erro de loja não cadastrada
			CSIDebug.println(DEBUG_TEXT + "altera() :: ERRO LJ INV");
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.cButtons.setFocus(4);
			String msg = super.getParamClient().getMsg(
				"LOJA_INEXISTENTE", super.getSessaoComp());
			this.ajustaFocoEmCriticas(erro.getCodigo());
			super.getMsg().mostraMensagemErro(
				msg, tituloJanelaMsgErro, laBoOk);			
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}catch(ExcecaoErroCAD eec){
			//erro retornado pelo cadastro no servidor
			CSIDebug.println(DEBUG_TEXT + "altera() :: ERRO CAD");
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.cButtons.setFocus(4);
			// The server's error code is looked up as message text; a null or blank result falls
			// back to msgErroBd.
			String msg = super.getParamClient().getMsg(
				5,
				eec.getCodigo(),					
				super.getSessaoComp());
			if(msg == null || msg.trim().length() == 0)
				msg = msgErroBd;							
			super.getMsg().mostraMensagemErro(
				msg, tituloJanelaMsgErro, laBoOk);
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}catch(ExcecaoEventoNaoAutorizado eena){
			//evento não autorizado
			CSIDebug.println(DEBUG_TEXT + "altera() :: ERRO NAO AUT");
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.cButtons.setFocus(4);
			super.getMsg().mostraMensagemErro(
				super.getParamClient().getMsg("MSG_ERRO_012",
				super.getSessaoComp()),
				tituloJanelaMsgErro,
				laBoOk);
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoObjetoJaExistente erro) {
			CSIDebug.println(DEBUG_TEXT + "altera() :: ERRO JA EXISTE");
			super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.cButtons.setFocus(4);
			// The message comes from getMsg with ECF_JA_CADASTRADO as its code, not from the busca
			// lookup used by getMsgChaveJaExistente.
			String msg = super.getParamClient().getMsg(
					5,
					ECF_JA_CADASTRADO,					
					super.getSessaoComp());
			this.ajustaFocoEmCriticas(ECF_JA_CADASTRADO);
			super.getMsg().mostraMensagemErro(
					msg, tituloJanelaMsgErro, laBoOk);
			//indica que a operação não pode ser concluída
			throw new ExcecaoOperacaoNaoRealizada();
		}
		
		// estado is reset to 0 only after a successful update; every failure path throws before
		// reaching this line.
		estado = 0;
		super.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		super.getMsg().mostraMensagemPlain(
			super.getParamClient().getMsg(MSG_SUCESSO_ALTERACAO, super.getSessaoComp()), 
			super.getParamClient().getMsg("MSG", super.getSessaoComp()),
			super.getParamClient().getMsg("MSG_BT_01", super.getSessaoComp()));
		
		CSIDebug.println(DEBUG_TEXT + "altera() :: FIM");
	}
}
