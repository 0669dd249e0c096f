package com.fensaro.components.gui.telaNaturezaOperacao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.comm.interfacesGui.IntCadastroNaturezaOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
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
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;

/**
 * Esta janela tem por objetivo exibir um dos itens existentes na base de dados
 */

public class TelaNaturezaOperacao extends CSIManutencaoCadastro
{
	private IntCadastroNaturezaOperacaoGui clienteCadastroNaturezaOperacao; 
	private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;
	//constantes (provenientes do banco de dados)
	private final static String NATUREZA_TIT_JANELA = "NATUREZA_TIT_JANELA";
	private final static String NATUREZA_BOTAO_NOVO = "NATUREZA_BOTAO_NOVO";
	private final static String NATUREZA_BOTAO_BUSCA = "NATUREZA_BOTAO_BUSCA";
   private final static String NATUREZA_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";
	private final static String TEXTO_BOTAO_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
	public final static String NATUREZA_INEXISTENTE = 
		"NATUREZA_INEXISTENTE";
	private final static String NATUREZA_JA_EXISTENTE = 
		"NATUREZA_JA_EXISTENTE";
	private final static String BUSCA_NATUREZA_POR_DESC =
		"BUSCA_NATUREZA_POR_DESC";
	private final static String NATUREZA_CFO = "NATUREZA_CFO";
	private final static String NATUREZA_DESCRICAO = "NATUREZA_DESCRICAO";
	private final static String NATUREZA_ERRO_CODIGO = 
		"NATUREZA_ERRO_CODIGO";
	private final static String TITULO_BROWSER_NATUREZA = 
		"TITULO_BROWSER_NATUREZA";
	private final static String MSG_DESC_ERRO = "MSG_DESC_ERRO";

  private CSIText ivjtxtDescricao = null;
  private javax.swing.JPanel ivjJPanel1 = null;
  private CSIAccessButtons ivjaccessButtons = null;
  private CSICheckBox ivjchkHoje = null;
  private CSIControlButtons ivjcntButtons = null;
  private CSIFrame ivjframePrincipal = null;
  private CSILabel ivjlbCFO = null;
  private CSILabel ivjlbDescricao = null;
  private CSIPanel ivjpainelDados = null;
  private CSIPanel ivjpainelPrincipal = null;
  private CSIFrameStatusBar ivjstatusBar = null;
  private CSIText ivjtxtCFO = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * This listener reacts only to windowOpened. The other window events are accepted and ignored.
 */
class IvjEventHandler implements java.awt.event.WindowListener {
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			// Only window-open events from this screen's own frame go to
			// framePrincipal_WindowOpened.
			if (e.getSource() == TelaNaturezaOperacao.this.getframePrincipal()) 
				connEtoC1(e);
		};
	}
/**
 * TelaNaturezaOperacao constructor comment.
 */
public TelaNaturezaOperacao() {
	super();
	initialize();
}

/**
 * Cria os componentes graficos
 *
 * @param paramClient Parametros do cliente
 * @param newClienteEntradaLote Cliente de Entrada/Saida Lote
 * @param cliNatureza Cliente do cadastro de natureza de operacao
 * @param cliDesc Cliente de descricoes
 * @param dtSrc Cliente de data source
 * @param dtSrcPag Cliente de data source com paginacao
 * @param acessoInc boolean se o acesso a inclusao esta liberado
 * @param acessoAlt boolean se o acesso a alteracao esta liberado
 * @param acessoExc boolean se o acesso a exclusao esta liberado
 * @param acessoBus boolean se o acesso a consulta esta liberado
 * @exception  com.fensaro.services.exceptions.ExcecaoDadoInvalido
 *
 */
public TelaNaturezaOperacao(ParametrosCliente paramClient, 
		IntEntradaLoteGui newClienteEntradaLote, 
		IntCadastroNaturezaOperacaoGui cliNatureza, 
		IntDescricoesGui cliDesc, 
		InterfaceDataSourceGui dtSrc,
        InterfaceDataSourceComPaginacaoGui dtSrcPag,
		boolean acessoInc, boolean acessoAlt, 
		boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	super(paramClient, newClienteEntradaLote);
	setClienteCadastroNaturezaOperacao(cliNatureza);
	setClienteDataSource(dtSrc);
    setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes(cliDesc);
	// The frame has to exist before the image URL and icon are applied to it. The four client
	// setters run first, so a null client throws before any window is built.
	getframePrincipal();
	CSIFrame.setUrlImagem(getParamClient().getUrlImagens());	
	getframePrincipal().setIcone(getParamClient().getIcone());




	// This registers the window listener on the frame built above. The no-argument constructor
	// calls it too, but sets no clients, so its client getters return null.
	initialize();	
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);

}
/**
 * Seta o foco no campo de descricao para alteracao
 */
public void ajustaControlesAlteracao() {
	gettxtDescricao().requestFocus();
}
/**
 * Seta o foco no campo de descricao para inclusao
 */
public void ajustaControlesInclusao() {
	gettxtDescricao().requestFocus();
}
/**
 * Seta o foco no campo CFO
 *
 */
public void ajustaFocoBotoesControle() {
	gettxtCFO().requestFocus();
}
/**
 * Ajusta foco no componente em que ocorre uma critica do Sirn
 *
 * @param codMsg Codigo da mensagem do Sirn
 */
public void ajustaFocoEmCriticas(String codMsg) {
			// The focus goes to the description field whatever codMsg is, because it is the only
			// field the validation here checks.
			gettxtDescricao().requestFocus();
}
/**
 * Seta o foco no campo CFO
 *
 */
public void ajustaFocoErroBotoesAcesso() {
	gettxtCFO().requestFocus();
}
/**
 * Busca informacoes no banco de dados e preenche a tela
 *
 */
public void carregaDadosTela() 
	throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
		com.fensaro.services.exceptions.ExcecaoErroCAD,
	 	com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado, 
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente  {
	CSIDebug.println("Cheguei no carregaDadosTela");
	String chave = null;

           CSIDebug.println("carregaDadosTela -> vou pegar a chave...");
	// The key is trimmed, so padded input finds the same record that existeChave() checks.
	chave = gettxtCFO().getText().trim();	
           CSIDebug.println("carregaDadosTela -> vou pegar a chave...OK");
	DadosNaturezaOperacao natureza = null;
		
           CSIDebug.println("carregaDadosTela -> vou buscar natureza...");
	// The search uses the component session from getSessaoComp() with the trimmed key.
	natureza = getClienteCadastroNaturezaOperacao().buscaDadosNaturezaOperacao(chave, getSessaoComp());	
           CSIDebug.println("carregaDadosTela -> vou buscar natureza...OK");
	try
	{
		// A failure to read the version number is only logged and loading goes on, so the version
		// kept from an earlier load stays in place and montaDado sends that one back.
		setNumVersaoObj(((DadosGerais)natureza).getNumeroVersao());
	}
	catch(Exception e)
	{
           CSIDebug.println("carregaDadosTela -> erro ao tentar setar versão");
	}


	// The description is copied only when the loaded record has one. Otherwise the field keeps
	// whatever text it already shows.
	if ((natureza.getDescricao() != null)) {
		gettxtDescricao().setValor(natureza.getDescricao().getValor());
	}
           CSIDebug.println("carregaDadosTela -> TUDO OK");
}
private void connEtoC1(java.awt.event.WindowEvent windowEvent) {
	try {
		this.framePrincipal_WindowOpened(windowEvent);
	} catch (java.lang.Throwable ivjExc) {
		// handleException does nothing, so any error from the handler is dropped silently.
		handleException(ivjExc);
	}
}
/**
 * Cria um browser de Naturezas de Operacao
 *
 */
private CSIBrowserConsulta criaBrowserNatureza() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[] listaOpcoes = new String[1];
		// If the option label is missing, the array slot stays null but the browser is still built
		// with it.
		try {
			listaOpcoes[0] = 
				getConstantes().busca(BUSCA_NATUREZA_POR_DESC);
		} catch(ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		// This query code is fixed, and its position matches the option label at index 0.
		String[] listaCod = {"BUSCA_NATUREZA_OPERACAO_POR_DESC"};
	
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		
		// seta o titulo do frame
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_NATUREZA));
	} catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	} catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	}
	return aCSIBrowserConsulta;
}
/**
 * Retorna true, caso exista a chave informada
 *
 */
public boolean existeChave() 
 	throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
	 	 com.fensaro.services.exceptions.ExcecaoErroCAD {

	String codNatureza = gettxtCFO().getText().trim();
	// The CFO is trimmed the same way as in carregaDadosTela and montaDado, so all three use the
	// same key.
	return getClienteCadastroNaturezaOperacao().consultaNaturezaOperacao(codNatureza, getSessaoComp());
}
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
}
/**
 * Return the accessButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private CSIAccessButtons getaccessButtons() {
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}
/**
 * Indica se a opcao de atualizacao no dia esta marcada
 *
 */
public boolean getAtualizaDia() {
	return getchkHoje().isSelected();
}
/**
 * Return the chkHoje property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private CSICheckBox getchkHoje() {
	if (ivjchkHoje == null) {
		try {
			ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			ivjchkHoje.setSelected(true);
			ivjchkHoje.setsitCadastro(0);
			ivjchkHoje.setText("Hoje");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkHoje;
}
/**
 * Metodo que retorna o cliente do cadastro de natureza de operacao
 *
 */
private IntCadastroNaturezaOperacaoGui getClienteCadastroNaturezaOperacao() {
	return clienteCadastroNaturezaOperacao;
}
/**
 * Metodo que retorna o cliente de data source
 *
 */
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}

private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui()
{
	return clienteDataSourceComPaginacao;
}

/**
 * Metodo que retorna o cliente de Descricoes
 *
 */
private IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}
/**
 * Return the cntButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private CSIControlButtons getcntButtons() {
	if (ivjcntButtons == null) {
		try {
			ivjcntButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcntButtons.setName("cntButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcntButtons;
}
/**
 * Retorna o nome das constantes utilizadas na internacionalizacao
 *
 * @return String[]
 */
public String[] getConstantesEspecificas() {
	// These keys are the ones that getConstantes().busca can be expected to resolve for this
	// screen. A key missing here reaches the catch blocks that fall back to defaults.
	String[] result = {
		NATUREZA_BOTAO_BUSCA, NATUREZA_BOTAO_NOVO,        
		
		NATUREZA_INEXISTENTE,
        NATUREZA_JA_EXISTENTE, NATUREZA_TIT_JANELA, NATUREZA_CFO,
        NATUREZA_DESCRICAO,
		BUSCA_NATUREZA_POR_DESC, NATUREZA_ERRO_CODIGO, TITULO_BROWSER_NATUREZA,
        MSG_DESC_ERRO, "TOOLTIP_BROWSER_CONSULTA"
    }; 

	return result;
}
/**
 * Retorna os valores dos campos declarados nesta classe
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub() {
    try {
        // Only the fields declared in the runtime class are read, and static constants are
        // included. Any reflection failure makes the whole method return null, not a partial
        // array.
        Field[] campos = getClass().getDeclaredFields();
        Object[] o = new Object[campos.length];
        for (int i = 0; i < o.length; i++)
        o[i] = campos[i].get(this);
        return o;
    } catch (Exception e) {
        return null;
    }
}
/**
 * Return the framePrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
private CSIFrame getframePrincipal() {
	if (ivjframePrincipal == null) {
		try {
			
			ivjframePrincipal = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			// Closing disposes this frame only and leaves the rest of the application running.
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// The frame gets a fixed position and a size of 605 by 190 pixels, close to the
			// 600-pixel data panel plus the margins.
			ivjframePrincipal.setBounds(37, 25, 605, 190);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			// The field was assigned just above, so this call returns the frame being built
			// instead of creating another one.
			getframePrincipal().setContentPane(getpainelPrincipal());
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(10, 10));
			ivjJPanel1.setLayout(null);
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(10, 10));
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(10, 10));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the lbCFO property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCFO() {
	if (ivjlbCFO == null) {
		try {
			ivjlbCFO = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCFO.setName("lbCFO");
			ivjlbCFO.setsitCadastro(0);
			ivjlbCFO.setText("CFO:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCFO;
}
/**
 * Return the lbDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("Descrição:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}
/**
 * Recupera a mensagem de item inexistente
 *
 * @return String
 */
public String getMsgChaveInexistente() {
	try {
		return getConstantes().busca(NATUREZA_INEXISTENTE);
	} catch(ExcecaoObjetoInexistente inexistente) {
		return null;
	}
}
/**
 * Recupera a mensagem de item ja existente
 *
 * @return String
 */
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca(NATUREZA_JA_EXISTENTE);
	} catch(ExcecaoObjetoInexistente inexistente) {
		return null;
	}
}
/**
 * Return the painelDados property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelDados() {
	if (ivjpainelDados == null) {
		try {
			ivjpainelDados = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelDados.setName("painelDados");
			// Preferred, minimum and maximum sizes are all 600 by 80, so the layout keeps this
			// panel at that fixed size.
			ivjpainelDados.setPreferredSize(new java.awt.Dimension(600, 80));
			ivjpainelDados.setLayout(new java.awt.GridBagLayout());
			ivjpainelDados.setMinimumSize(new java.awt.Dimension(600, 80));
			ivjpainelDados.setMaximumSize(new java.awt.Dimension(600, 80));
			java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			// The same happens here: ivjpainelDados is already set, so getpainelDados() returns
			// the panel under construction and never loops.
			getpainelDados().add(getlbDescricao(), constraintslbDescricao);

			java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 0;
			constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			getpainelDados().add(gettxtDescricao(), constraintstxtDescricao);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			// This empty panel in column 2 takes all the extra width, so the description label and
			// field stay to the left.
			constraintsJPanel1.gridx = 2; constraintsJPanel1.gridy = 0;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			getpainelDados().add(getJPanel1(), constraintsJPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelDados;
}
/**
 * Return the painelPrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelPrincipal() {
	if (ivjpainelPrincipal == null) {
		try {
			ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintslbCFO = new java.awt.GridBagConstraints();
			constraintslbCFO.gridx = 0; constraintslbCFO.gridy = 0;
			constraintslbCFO.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCFO.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbCFO(), constraintslbCFO);

			java.awt.GridBagConstraints constraintstxtCFO = new java.awt.GridBagConstraints();
			constraintstxtCFO.gridx = 1; constraintstxtCFO.gridy = 0;
			constraintstxtCFO.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCFO.weightx = 1.0;
			constraintstxtCFO.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(gettxtCFO(), constraintstxtCFO);

			java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
			constraintspainelDados.gridx = 0; constraintspainelDados.gridy = 1;
			// The data panel spans columns 0 to 3, under the CFO label, the CFO field, the
			// checkbox and the access buttons on row 0.
			constraintspainelDados.gridwidth = 4;
			constraintspainelDados.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintspainelDados.anchor = java.awt.GridBagConstraints.WEST;
			constraintspainelDados.weightx = 1.0;
			constraintspainelDados.weighty = 1.0;
			constraintspainelDados.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getpainelDados(), constraintspainelDados);

			java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
			constraintscntButtons.gridx = 0; constraintscntButtons.gridy = 2;
			constraintscntButtons.gridwidth = 4;
			constraintscntButtons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintscntButtons.weightx = 1.0;
			constraintscntButtons.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 3; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
			constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
			constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
			constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

			java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
			constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 3;
			constraintsstatusBar.gridwidth = 4;
			constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsstatusBar.weightx = 1.0;
			constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPrincipal;
}
/**
 * Return the statusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}
/**
 * Retorna o tipo de cadastro desta tela
 * @return int
 */
public int getTipoCadastro() {
	// This is the fixed cadastro type code that this screen reports.
	return 39;
}
/**
 * Return the txtCFO property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtCFO() {
	if (ivjtxtCFO == null) {
		try {
			ivjtxtCFO = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCFO.setName("txtCFO");
			// The CFO field and its label share sitCadastro 0, unlike the description field, which
			// leaves it unset.
			ivjtxtCFO.setsitCadastro(0);
			ivjtxtCFO.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCFO;
}
/**
 * Return the txtDescricao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
/**
 * Liberar as operacoes disponiveis para o usuario
 * Inclusao, alteracao, exclusao
 *
 * @param acessoInc Utilizado para verificar se o acesso a inclusao esta liberado
 * @param acessoAlt Utilizado para verificar se o acesso a alteracao esta liberado
 * @param acessoExc Utilizado para verificar se o acesso a exclusao esta liberado
 * @param acessoBus Utilizado para verificar se o acesso a Consulta esta liberado
 */
public boolean habilitaOperacoes(boolean acessoInc, 
		boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	getcntButtons().sethabilitaFuncaoInclui(acessoInc);		
	getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcntButtons().sethabilitaFuncaoExclui(acessoExc);
	// The search button follows the query permission. The "new" button follows the same flag as
	// the inclusion button.
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);	
	// This always returns true. Callers cannot tell from it which operations are enabled.
	return true;
}
/**
 * Trata excecoes (sao ignoradas)
 *
 */
private void handleException(Throwable exception) {}
/**
 * Inicializa tooltips e o estado do checkbox de atualizacao no dia
 *
 */
public void inicializaControlesGraficos() {

	// Tooltips are read through getMsg with the session id, not through getConstantes, so these
	// keys need not be in getConstantesEspecificas.
	getaccessButtons().setToolTipBusca(getParamClient().getMsg(NATUREZA_BOTAO_BUSCA, getParamClient().getIdSessao()));
    getaccessButtons().setToolTipNovo(getParamClient().getMsg(NATUREZA_BOTAO_NOVO, getParamClient().getIdSessao()));
    getchkHoje().setToolTipText(getParamClient().getMsg(NATUREZA_BOTAO_IMEDIATO, getParamClient().getIdSessao()));
    
    // The "today" checkbox is forced to selected and then hidden, so getAtualizaDia() returns true
    // unless some other code changes the box.
    getchkHoje().setValorDefault(new Boolean(true));
    getchkHoje().setSelected(true);
    getchkHoje().setVisible(false);
}
/**
 * Recupera a internacionalizacao especifica para todos os controles graficos a 
 * ser exibidos na tela
 *
 */
public void inicializaInternacionalizacao() {

	// Each text lookup is separate, so a missing constant keeps that control's default text and
	// does not stop the other labels.
	try {
		getframePrincipal().setTitle(getConstantes().busca(NATUREZA_TIT_JANELA));
	} catch(ExcecaoObjetoInexistente inexistente) {}
	 	
	try {
		getchkHoje().setText(getConstantes().busca(TEXTO_BOTAO_IMEDIATO));
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {}

	try {
		getlbCFO().setText(getConstantes().busca(NATUREZA_CFO));
	} catch(ExcecaoObjetoInexistente inexistente) {}
	// This overrides the width of 10 set when the field was created. Creation runs only once, so
	// this line decides the final width.
	gettxtCFO().setTamanho(13);
	
	try {
		getlbDescricao().setText(getConstantes().
			busca(NATUREZA_DESCRICAO));
	} catch(ExcecaoObjetoInexistente inexistente) {}
	// In the same way, this replaces the width of 25 given when the description field was created.
	gettxtDescricao().setTamanho(50);
	
}
private void initConnections() throws java.lang.Exception {
	getframePrincipal().addWindowListener(ivjEventHandler);
}
/**
 * Registra os listeners da janela principal
 */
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
 * Monta o dado da natureza de operacao a partir da tela
 * 
 * @param tipoOperacao inteiro indicando o tipo de operacao
 */
public DadosGerais montaDado(int tipoOperacao) {

				DadosNaturezaOperacao dados = new DadosNaturezaOperacao();
    

				DadoString codigo = new DadoString();				
				codigo.setValor(gettxtCFO().getText().trim());
				dados.setCFO(codigo);

				DadoString descricao = new DadoString();				
				// The description is stored untrimmed, while validaDadosTela only checks its
				// trimmed length. A value with spaces around it passes and is sent as typed.
				descricao.setValor(gettxtDescricao().getText());
				dados.setDescricao(descricao);
				
				// The version comes from the last carregaDadosTela call. It is whatever was stored
				// there, or the inherited value if nothing has been loaded.
				dados.setNumeroVersao(getNumVersaoObj());

	return (DadosGerais)dados;
}
/**
 * Metodo que estabelece o cliente do cadastro de natureza de operacao
 *
 *
 * @param cli cliente do cadastro de natureza de operacao
 * @exception 	com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
private void setClienteCadastroNaturezaOperacao(IntCadastroNaturezaOperacaoGui cli) throws 
	ExcecaoDadoInvalido {
	// A null client is rejected before being stored, so a constructed screen always has a cadastro
	// client.
	if (cli == null) {
		throw new ExcecaoDadoInvalido("");
	}
	this.clienteCadastroNaturezaOperacao = cli;
}
/**
 * Metodo que estabelece o cliente de Datasource
 *
 *
 * @param cliDtSrc cliente de Datasource
 * @exception 	com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws 
	ExcecaoDadoInvalido {
	if (cliDtSrc == null) {
		throw new ExcecaoDadoInvalido("MR023");
	}
	this.clienteDataSource = cliDtSrc;
}

/**
 * Metodo que estabelece o cliente de Datasource com paginacao
 *
 *
 * @param cliDtSrc cliente de Datasource com paginacao
 * @exception 	com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws 
	ExcecaoDadoInvalido 
{
	if (cliDtSrc == null) 
	{
		throw new ExcecaoDadoInvalido("MR024");
	}
	this.clienteDataSourceComPaginacao = cliDtSrc;
}
/**
 * Metodo que estabelece o cliente de Descricoes
 *
 * @param cliDesc cliente de Descricoes
 * @exception 	com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws 
	ExcecaoDadoInvalido {
	if (cliDesc == null) {
		throw new ExcecaoDadoInvalido("MR025");
	}
	this.clienteDescricoes = cliDesc;
}
/**
 * Caso a chave esteja vazia, abre o browser para selecionar uma natureza.
 *
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	// The browser opens only for a null or blank key. Any typed key is left as it is, without
	// checking it exists.
	if(gettxtCFO().getText() == null
	|| gettxtCFO().getText().trim().length() == 0) {		
		CSIBrowserConsulta bNat = criaBrowserNatureza();
		InterfaceLine v = bNat.play(getframePrincipal());
		// A null line from the browser ends the method with ExcecaoDadoInvalido, and the CFO field
		// stays empty.
		if(v == null) {
			CSIDebug.println("TelaNaturezaOperacao: validaChaveParaAlteracao() -> ExcecaoDadoInvalido porque v é nulo",3);
        	    	throw new ExcecaoDadoInvalido();	
		} 
		try {
			// The first column of the chosen line is taken as the CFO key and cast to DadoString.
			// A missing column is rethrown as ExcecaoDadoInvalido with the original cause.
			String valor = ((DadoString)(v.getDado(0))).getValor();
			gettxtCFO().setValor(valor);
		} catch(ExcecaoInvalidColumn e) {
			CSIDebug.println("TelaNaturezaOperacao: validaChaveParaAlteracao() -> ExcecaoDadoInvalido porque a coluna é nulo",3);
			throw new ExcecaoDadoInvalido(e);
		}
	}
}
/**
 * Valida chave para inclusao caso seja em branco, 
 * obtem um novo identificador de natureza de operacao.
 *
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	try {
		// A key the user has already typed is kept, and no new identifier is requested.
		if (gettxtCFO().getText().trim().equals("")) {
			// The identifier request uses the session id from the client parameters, not
			// getSessaoComp(). Any exception is turned into an ExcecaoDadoInvalido without its
			// cause, after the stack trace is printed.
			String id = getClienteCadastroNaturezaOperacao().getIdentificadorNaturezaOperacao(getParamClient().getIdSessao());
			gettxtCFO().setValor(id);
		}
	} catch (Exception e) {
		CSIDebug.println("validaChaveParaInclusao -> getIdentificador ERRO!!!");
		e.printStackTrace();
		throw new ExcecaoDadoInvalido();
	}
}
/**
 * Valida os dados que estão na tela
 *
 */
public boolean validaDadosTela() {
	// This fallback text is shown when the MSG_DESC_ERRO constant cannot be found.
	String msg = "Erro";

    System.out.println("ValidaDadosTela -> " + gettxtDescricao().getText().trim().length());
    // A blank or all-space description shows the error message and rejects the data. Any other
    // content is accepted.
    if (gettxtDescricao().getText().trim().length() == 0) {
        System.out.println("ValidaDadosTela -> 1");
		try {
		    System.out.println("ValidaDadosTela -> 2");
			msg = getConstantes().busca(MSG_DESC_ERRO);
		        System.out.println("ValidaDadosTela -> 3");
                } catch(ExcecaoObjetoInexistente inexistente) {}
       System.out.println("ValidaDadosTela -> 4");
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		System.out.println("ValidaDadosTela -> 5");
        return false;
        
    }      
    System.out.println("ValidaDadosTela -> 6");
    return true;
}
/**
 * Monta o dado para relatorio
 * 
 */
public DadosGerais montaDado_REL() {
	// montaDado does not read tipoOperacao, so the 1 passed here has no effect in this class.
	return montaDado (1);
}
}
