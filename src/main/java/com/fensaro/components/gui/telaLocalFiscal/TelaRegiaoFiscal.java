/*
 * Maintenance screen for fiscal regions: a region has a key typed in txtLocal, a description and a
 * list of fiscal locations kept in an N-to-N relationship component. The full constructor stores
 * four service clients, builds the whole lazily created component tree through getframePrincipal,
 * registers a window listener and applies the access rights to the buttons. carregaDadosTela
 * fetches a region by its key, fills the description and location table and keeps the object
 * version; montaDado reads the same controls back into a DadosRegiaoFiscal carrying that version.
 * The validaChave and validaDadosTela methods check the key, description and locations before an
 * operation.
 */
package com.fensaro.components.gui.telaLocalFiscal;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosRegiaoFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroLocalFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class TelaRegiaoFiscal extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {
	/**
	 * Service clients for the region lookup, the search browsers and the location descriptions;
	 * the full constructor rejects a null for each, while the no-argument constructor leaves all
	 * four null.
	 */
	private com.fensaro.services.comm.interfacesGui.IntCadastroLocalFiscalGui clienteCadastroLocalFiscal;
	private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;

	/**
	 * Keys passed to getConstantes().busca or getParamClient().getMsg to obtain the screen's texts
	 * and messages; the strings are keys, not displayed text.
	 */
	private final static String REGIAO_FISCAL_TIT_JANELA = "REGIAO_FISCAL_TIT_JANELA";
	private final static String REGIAO_FISCAL_BOTAO_NOVO = "REGIAO_FISCAL_BOTAO_NOVO";
	private final static String REGIAO_FISCAL_BOTAO_BUSCA = "REGIAO_FISCAL_BOTAO_BUSCA";
	private final static String REGIAO_FISCAL_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";
	private final static String TEXTO_BOTAO_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
	/**
	 * Public, unlike the other keys; getMsgChaveInexistente resolves it to the message text.
	 */
	public final static String REGIAO_FISCAL_INEXISTENTE = "REGIAO_FISCAL_INEXISTENTE";
	private final static String REGIAO_FISCAL_JA_EXISTENTE = "REGIAO_FISCAL_JA_EXISTENTE";
	private final static String BUSCA_REGIAO_FISCAL_POR_DESC = "BUSCA_REGIAO_FISCAL_POR_DESC";
	private final static String BUSCA_LOCAL_FISCAL_POR_DESC = "BUSCA_LOCAL_FISCAL_POR_DESC";
	private final static String REGIAO_FISCAL_CODIGO = "REGIAO_FISCAL_CODIGO";
	private final static String REGIAO_FISCAL_DESCRICAO = "REGIAO_FISCAL_DESCRICAO";
	private final static String REGIAO_FISCAL_ERRO_CODIGO = "REGIAO_FISCAL_ERRO_CODIGO";
	private final static String REGIAO_FISCAL_REGIAO = "REGIAO_FISCAL_REGIAO";
	private final static String TITULO_BROWSER_REGIAO_FISCAL = "TITULO_BROWSER_REGIAO_FISCAL";
	private final static String TITULO_BROWSER_LOCAL_FISCAL = "TITULO_BROWSER_LOCAL_FISCAL";
	private final static String REGIAO_ERRO_LOCAL = "REGIAO_ERRO_LOCAL";
	private final static String MSG_DESC_ERRO = "MSG_DESC_ERRO";
	
	/**
	 * Swing components are created lazily by their get methods, so each field stays null until its
	 * getter first runs; code should go through the getter rather than read the field.
	 */
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDescricao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLocal = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtLocal = null;
	private com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN ivjrelNNRegiao = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkHoje = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcntButtons = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjframePrincipal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescricao = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelDados = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelPrincipal = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;

	/**
	 * Single listener instance, added to framePrincipal by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Only windowOpened does anything, and only when the event comes from framePrincipal; every other
 * window event is ignored.
 */
class IvjEventHandler implements java.awt.event.WindowListener {
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaRegiaoFiscal.this.getframePrincipal()) 
				connEtoC1(e);
		};
	};

/**
 * Sets no clients and applies no access rights; initialize still creates framePrincipal and its
 * component tree, because attaching the listener goes through getframePrincipal.
 */
public TelaRegiaoFiscal() {
	initialize();
}

public TelaRegiaoFiscal(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroLocalFiscalGui cliFiguras, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc, InterfaceDataSourceComPaginacaoGui dtSrcPag, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido{
	super(paramClient, newClienteEntradaLote);
	
	// Each setter throws ExcecaoDadoInvalido on null, so a missing client aborts construction
	// before any component exists.
	setClienteCadastroLocalFiscal(cliFiguras);
	setClienteDataSource(dtSrc);
	setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes(cliDesc);

	// Creating the frame also builds its content pane and, through it, every panel, field, button
	// and the status bar; the image URL is then set as a static on CSIFrame, before the icon is
	// applied.
	getframePrincipal();
	com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
	getframePrincipal().setIcone(getParamClient().getIcone());

	// The frame already exists here, so initConnections gets the same instance back and only
	// registers the window listener.
	initialize();
	
	// Runs last, once cntButtons and accessButtons exist from the frame construction above.
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}

/**
 * Ajusta os controles na tela,de acordo com alguma situação,
 * preparando-os para alteração.
 */
public void ajustaControlesAlteracao(){
	// Re-enables the relationship component that inicializaControlesGraficos leaves disabled, then
	// puts the cursor on the description; the inclusion variant below does exactly the same.
	getrelNNRegiao().habilita();
	gettxtDescricao().requestFocus();
}

/**
 * Ajusta os controles na tela, de acordo com alguma situação,
 * preparando-os para inclusão.
 */
public void ajustaControlesInclusao(){
	getrelNNRegiao().habilita();
	gettxtDescricao().requestFocus();
}

/* Ajusta o foco para o campo de código se algum erro ocorrer
 * nos botões de controle
 */
public void ajustaFocoBotoesControle() {
	 // Focus goes back to txtLocal, the field every lookup reads as the region key.
	 gettxtLocal().requestFocus();
}

/**
 * Muda o foco gerado por críticas da tela. Nesta tela não faz nada.
 */
public void ajustaFocoEmCriticas(String codMsg) {
}

/* Ajusta o foco para o campo de código se algum erro
 * ocorrer nos botões de acesso
 */
public void ajustaFocoErroBotoesAcesso(){
	gettxtLocal().requestFocus();
}
/**
 * Carrega dados para tela. Este método será chamado quando houver mudança de informação no registro corrente.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	CSIDebug.println("Cheguei no carregaDadosTela");
	String chave;
	CSIDebug.println("carregaDadosTela -> vou pegar a chave...");
	// The key is the trimmed text of txtLocal, the same key existeChave and montaDado read.
	chave = gettxtLocal().getText().trim();
	CSIDebug.println("carregaDadosTela -> vou pegar a chave...OK");
	DadosLocalFiscal local = null;
	CSIDebug.println("carregaDadosTela -> vou buscar local...");
	local = getClienteCadastroLocalFiscal().buscaDadosLocalFiscal(chave, getSessaoComp());
	// instanceof is false for null too, so both a missing record and a location that is not a
	// region end here as ExcecaoObjetoInexistente.
	if (! (local instanceof DadosRegiaoFiscal))
		throw new ExcecaoObjetoInexistente();
	// Stored so montaDado can send the same version back with the edited data.
	setNumVersaoObj(local.getNumeroVersao());
	CSIDebug.println("carregaDadosTela -> vou buscar local...OK");
	// When the stored description is null the field keeps whatever text it already had.
	if(local.getDescricao() != null){
		gettxtDescricao().setValor(local.getDescricao().getValor());;
	}

	// The cast cannot fail because of the instanceof check above.
	DadosRegiaoFiscal regiao = (DadosRegiaoFiscal) local;
	CSIDebug.println("carregaDadosTela - Locais da Regiao");
	CSIDebug.println("carregaDadosTela - Locais da regiao - antes do conjunto");
	// The count sizes three parallel arrays; with zero locations carregaDadosTabela is not called
	// and the table is left as it was.
	int numLocais = regiao.getLocais().getValor().size();
	CSIDebug.println(new StringBuffer().append("carregaDadosTela - locais fiscais - qtd:").append(numLocais).toString());
	if (numLocais > 0){
		CSIDebug.println("carregaDadosTela - Locais fiscais - numLocais > 0!");
		String[] codLocais = new String[numLocais];
		String[] descLocais = new String[numLocais];
		String[] valLocais = new String[numLocais];
		CSIDebug.println("carregaDadosTela - Locais fiscais -vai pegar enumeration...");
		// Each element is cast to DadoOpcaoVetor; its code and description fill the first two
		// arrays and the third array gets an empty string for every row.
		Enumeration enumLocal = regiao.getLocais().getValor().elements();
		CSIDebug.println("carregaDadosTela - Locais fiscais -vai pegar enumeration...OK");
		int indice = 0;
		DadoOpcaoVetor loc;
		while (enumLocal.hasMoreElements()){
			CSIDebug.println("carregaDadosTela - Locais fiscais - while");
			try {
				loc = (DadoOpcaoVetor)enumLocal.nextElement();
				CSIDebug.println("carregaDadosTela - Locais fiscais - pegou LocalFiscal");
				codLocais[indice] = loc.getCodigo();
				descLocais[indice] = loc.getDescricao();
				valLocais[indice] = "";
				CSIDebug.println(new StringBuffer().append("carregaDadosTela - Locais fiscais(Codigo):").append(codLocais[indice]).toString());
				CSIDebug.println(new StringBuffer().append("carregaDadosTela - Locais fiscais(Desc):").append(descLocais[indice]).toString());
				CSIDebug.println(new StringBuffer().append("carregaDadosTela - Locais fiscais(Valor):").append(valLocais[indice]).toString());
				indice++;
			} catch (Exception e) {
					e.printStackTrace();
			}
		}

		try {
			CSIDebug.println("carregaDadosTela - Locais fiscais - vai carregarDados na tabela...");
			// The arrays are index-aligned, entry i of each describing the same location; for two
			// locations the call receives, for example, {c1,c2}, {d1,d2} and {"",""}.
			getrelNNRegiao().carregaDadosTabela(codLocais, descLocais, valLocais);
			CSIDebug.println("carregaDadosTela - Locais fiscais - vai carregarDados na tabela...OK");
		} catch (ExcecaoDadoInvalido excecaoDadoInvalido) {
			CSIDebug.println("carregaDadosTela - Locais fiscais - vai carregarDados na tabela...ERRO");
		}
	}
	CSIDebug.println("carregaDadosTela -> TUDO OK");
}

/*
 * Repassa a abertura da janela principal para framePrincipal_WindowOpened.
 */
private void connEtoC1(java.awt.event.WindowEvent arg1) {
	// Any Throwable from the handler, runtime errors included, goes to handleException instead of
	// propagating into AWT event dispatch.
	try {
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Cria um CSIBrowserConsulta para selecionar os locais fiscais
 * */
private CSIBrowserConsulta criaBrowserLocal(){
	// Returns null when the CSIBrowserConsulta constructor throws ExcecaoDadoInvalido; if only the
	// title lookup fails, the browser is returned without a title.
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[] listaOpcoes = new String[1];
		try {
			// If the key has no text the single option stays null while listaCod still holds the
			// key, so both arrays keep a length of one.
			listaOpcoes[0] = getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		String[] listaCod = {BUSCA_LOCAL_FISCAL_POR_DESC};
		// listaOpcoes carries the looked-up text and listaCod the matching key, paired by index.
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOCAL_FISCAL));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	} catch  (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);	
	}

	return aCSIBrowserConsulta;
}

/**
 * Cria um CSIBrowserConsulta para selecionar as regiões fiscais
*/
private CSIBrowserConsulta criaBrowserRegiao(){
	// Same construction as criaBrowserLocal with the region search key and title;
	// validaChaveParaAlteracao uses it to pick a region when no key was typed.
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = getClienteDataSource(); 
		String[] listaOpcoes = new String[1];
		try {
			listaOpcoes[0] = getConstantes().busca(BUSCA_REGIAO_FISCAL_POR_DESC);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		String[] listaCod = {BUSCA_REGIAO_FISCAL_POR_DESC};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_REGIAO_FISCAL));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	} catch  (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);	
	}

	return aCSIBrowserConsulta;
}

/**
 * Verifica a existencia de uma chave na base de dados, retornando true se existir e false caso contrário.
 * 
 * @exception Lança ExcecaoComunicacaoComServidor, ExcecaoErroCAD
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
	boolean ret = false;
	// Uses the same trimmed txtLocal key as carregaDadosTela; the result comes straight from
	// consultaLocalFiscal with the component session.
	String codLocal = gettxtLocal().getText().trim();
	ret = getClienteCadastroLocalFiscal().consultaLocalFiscal(codLocal, getSessaoComp());
	return ret;
}

/*
 * Chamado quando a janela principal é aberta. Nesta tela não faz nada.
 */
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
}

/**
 * Retorna a propriedade accessButtons (com.fensaro.services.gui.dataInput.CSIAccessButtons).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
	// Created once, on first call; if the constructor throws, handleException discards the error
	// and the field stays null, so the next call tries again. The other component getters follow
	// this pattern.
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
 * Retorna o valor de atualização imediata.
 *
 * @return novo valor da atualização
 *
 */
public boolean getAtualizaDia() {
	// The checkbox is created selected and then hidden by inicializaControlesGraficos, so the user
	// cannot change it on this screen and this returns true unless it is changed through code.
	return getchkHoje().isSelected();
}

/**
 * Retorna a propriedade chkHoje (com.fensaro.services.gui.dataInput.CSICheckBox).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkHoje() {
	if (ivjchkHoje == null) {
		try {
			ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			// Starts selected; inicializaControlesGraficos repeats this and also sets a default
			// value of true, and the text "Hoje" is replaced when TEXTO_BOTAO_IMEDIATO is found.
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
 * Método que retorna a instancia de quem implementa a interface cliente para serviços do cadastro de Locais Fiscais.
 * 
 * @return cliente da interface cliente para serviços do cadastro de Locais Fiscais.
 */
private com.fensaro.services.comm.interfacesGui.IntCadastroLocalFiscalGui getClienteCadastroLocalFiscal(){
	return clienteCadastroLocalFiscal;
}

/**
 * Método que retorna a instancia de quem implementa a interface cliente para serviços de data source.
 * 
 * @return cliente da interface cliente para serviços de data source
 */
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui getClienteDataSource(){
	return clienteDataSource;
}

/**
 * Método que retorna a instancia de quem implementa a interface cliente para serviços de data source com Paginação.
 * 
 * @return cliente da interface cliente para serviços de data source com paginação
 */
private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui(){
	return clienteDataSourceComPaginacao;
}

/**
 * Método que retorna a instancia de quem implementa a interface cliente para serviços de descricões.
 * 
 * @return cliente da interface cliente para serviços de descricões
 */
private com.fensaro.services.comm.interfacesGui.IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}

/**
 * Retorna a propriedade cntButtons (com.fensaro.services.gui.dataInput.CSIControlButtons).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.dataInput.CSIControlButtons getcntButtons() {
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

/* (non-Javadoc)
 * @see com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro#getConstantesEspecificas()
 */
public String[] getConstantesEspecificas() {
	// Returns a new array on each call holding fourteen of the key constants above and four
	// literal keys that have no constant here.
	String[] result = { 
		REGIAO_FISCAL_BOTAO_BUSCA,
		REGIAO_FISCAL_BOTAO_NOVO,
		REGIAO_FISCAL_INEXISTENTE,
		REGIAO_FISCAL_JA_EXISTENTE,
		REGIAO_FISCAL_TIT_JANELA,
		REGIAO_FISCAL_CODIGO,
		REGIAO_FISCAL_DESCRICAO,
		BUSCA_REGIAO_FISCAL_POR_DESC,
		REGIAO_FISCAL_ERRO_CODIGO,
		REGIAO_FISCAL_REGIAO,
		TITULO_BROWSER_REGIAO_FISCAL,
		REGIAO_ERRO_LOCAL,
		MSG_DESC_ERRO,
		BUSCA_LOCAL_FISCAL_POR_DESC,
		"MSG_INCLUI_TABELA",
		"MSG_EXCLUI_TABELA",
		"TOOLTIP_BOTAO_INTEGRATOR",
		"TOOLTIP_BROWSER_CONSULTA",
	};
	return result;
}

/*
 * Retorna os valores dos campos declarados nesta classe, ou null se algum não puder ser lido.
 */
public Object[] getFieldsSub(){
	// getDeclaredFields reads the fields declared directly on the runtime class, static ones
	// included, in no order the reflection API guarantees; for a subclass instance it reads that
	// subclass's fields instead. Any failure, such as an IllegalAccessException, makes the whole
	// result null rather than partial.
	Object[] o = null;
	try{
		java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
		o = new Object[campos.length];
		for(int i=0; i<o.length; i++)
			o[i] = campos[i].get(this);
	} catch (Exception e){
		o = null;
	}
	return (o);
}

/**
 * Retorna a propriedade framePrincipal (CSIFrame).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSIFrame getframePrincipal() {
	if (ivjframePrincipal == null) {
		try {
			ivjframePrincipal = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// Initial position 37,25 and size 644x403 pixels; DISPOSE_ON_CLOSE above releases the
			// window when it is closed.
			ivjframePrincipal.setBounds(37, 25, 644, 403);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			// The field is assigned before this call, so the nested getframePrincipal() returns it
			// instead of recursing; setting the content pane here creates the rest of the screen.
			getframePrincipal().setContentPane(getpainelPrincipal());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}

/**
 * Retorna a propriedade lbDescricao (com.fensaro.services.gui.basicComponents.CSILabel).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDescricao() {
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
 * Retorna a propriedade lbLocal (com.fensaro.services.gui.basicComponents.CSILabel).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbLocal() {
	if (ivjlbLocal == null) {
		try {
			ivjlbLocal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbLocal.setName("lbLocal");
			ivjlbLocal.setsitCadastro(0);
			ivjlbLocal.setText("CFO:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLocal;
}

/**
 * retorna String mensagem de Chave Inexistente para a tela atual
 *
 * @return String mensagem
 *
 */
public String getMsgChaveInexistente(){
	try {
		return getConstantes().busca(REGIAO_FISCAL_INEXISTENTE);
	} catch (ExcecaoObjetoInexistente inexistente) {
		return null;
	}
}

/**
 * retorna String mensagem de Chave já Existente para a tela atual
 *
 * @return String mensagem
 *
 */
public String getMsgChaveJaExistente(){
	try {
		return getConstantes().busca(REGIAO_FISCAL_JA_EXISTENTE);
	} catch (ExcecaoObjetoInexistente inexistente) {
		return null;
	}
}

/**
 * Retorna a propriedade painelDados (com.fensaro.services.gui.basicComponents.CSIPanel).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelDados() {
	if (ivjpainelDados == null) {
		try {
			ivjpainelDados = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelDados.setName("painelDados");
			// Preferred, minimum and maximum are all 600x80, fixing the size the panel requests;
			// its cell in painelPrincipal uses fill BOTH, so the layout may still stretch it.
			ivjpainelDados.setPreferredSize(new java.awt.Dimension(600,80));
			ivjpainelDados.setLayout(new java.awt.GridBagLayout());
			ivjpainelDados.setMinimumSize(new java.awt.Dimension(600,80));
			ivjpainelDados.setMaximumSize(new java.awt.Dimension(600,80));

			java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			// The nested getpainelDados() returns the field already assigned above. Row 0 holds
			// the description label and field; row 1 holds the relationship component spanning
			// both columns and taking all extra space through weights of 1.0.
			getpainelDados().add(getlbDescricao(), constraintslbDescricao);


			java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 0;
			constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelDados().add(gettxtDescricao(), constraintstxtDescricao);


			java.awt.GridBagConstraints constraintsrelNNRegiao = new java.awt.GridBagConstraints();
			constraintsrelNNRegiao.gridx = 0; constraintsrelNNRegiao.gridy = 1;
			constraintsrelNNRegiao.gridwidth = 2;
			constraintsrelNNRegiao.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNRegiao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsrelNNRegiao.weightx = 1.0;
			constraintsrelNNRegiao.weighty = 1.0;
			constraintsrelNNRegiao.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelDados().add(getrelNNRegiao(), constraintsrelNNRegiao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelDados;
}

/**
 * Retorna a propriedade painelPrincipal (com.fensaro.services.gui.basicComponents.CSIPanel).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelPrincipal() {
	if (ivjpainelPrincipal == null) {
		try {
			ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			// Row 0 has four columns: key label, key field, checkbox and access buttons. Rows 1 to
			// 3 each span all four columns with the data panel, the control buttons and the status
			// bar; only the data panel has weighty, so it absorbs any extra height.
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640,480));

			java.awt.GridBagConstraints constraintslbLocal = new java.awt.GridBagConstraints();
			constraintslbLocal.gridx = 0; constraintslbLocal.gridy = 0;
			constraintslbLocal.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLocal.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbLocal(), constraintslbLocal);


			java.awt.GridBagConstraints constraintstxtLocal = new java.awt.GridBagConstraints();
			constraintstxtLocal.gridx = 1; constraintstxtLocal.gridy = 0;
			constraintstxtLocal.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtLocal.weightx = 1.0;
			constraintstxtLocal.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(gettxtLocal(), constraintstxtLocal);


			java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
			constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
			constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
			constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getchkHoje(), constraintschkHoje);


			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 3; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);


			java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
			constraintspainelDados.gridx = 0; constraintspainelDados.gridy = 1;
			constraintspainelDados.gridwidth = 4;
			constraintspainelDados.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelDados.anchor = java.awt.GridBagConstraints.WEST;
			constraintspainelDados.weightx = 1.0;
			constraintspainelDados.weighty = 1.0;
			constraintspainelDados.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getpainelDados(), constraintspainelDados);


			java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
			constraintscntButtons.gridx = 0; constraintscntButtons.gridy = 2;
			constraintscntButtons.gridwidth = 4;
			constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintscntButtons.weightx = 1.0;
			constraintscntButtons.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getcntButtons(), constraintscntButtons);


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
 * Retorna a propriedade relNNRegiao (com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN getrelNNRegiao() {
	if (ivjrelNNRegiao == null) {
		try {
			ivjrelNNRegiao = new com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN();
			ivjrelNNRegiao.setName("relNNRegiao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNRegiao;
}

/**
 * Retorna a propriedade statusBar (com.fensaro.services.gui.basicComponents.CSIFrameStatusBar).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}

/**
 * Retorna o tipo do cadastro que está sendo trabalhado.
 * 
 * @return tipo de cadastro
 */
public int getTipoCadastro() {
	// Fixed value, independent of anything on the screen.
	return 40;
}

/**
 * Retorna a propriedade txtDescricao (com.fensaro.services.gui.dataInput.CSIText).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			// The widths set here and in gettxtLocal (25 and 10) are overwritten by
			// inicializaInternacionalizacao with 50 and 13.
			ivjtxtDescricao.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}

/**
 * Retorna a propriedade txtLocal (com.fensaro.services.gui.dataInput.CSIText).
 * 
 * @return valor da propridade
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtLocal() {
	if (ivjtxtLocal == null) {
		try {
			ivjtxtLocal = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtLocal.setName("txtLocal");
			ivjtxtLocal.setsitCadastro(0);
			ivjtxtLocal.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtLocal;
}

/**
 * habilita componentes de acordo com as operações possiveis
 * <ul>
 * <li> boolean acessoInc autoriza/desautoriza a inclusão <ul>
 * <li> true autoriza <li> false desabilita </ul>
 * <li>boolean acessoAlt autoriza/desautoriza a alteração <ul>
 * <li> true autoriza <li> false desabilita </ul>
 * <li> boolean acessoExc autoriza/desautoriza a exclusão <ul>
 * <li> true autoriza <li> false desabilita </ul>
 * <li> boolean acessoBus autoriza/desautoriza a busca <ul>
 * <li> true autoriza <li> false desabilita </ul>
 * </ul>
 * @return boolean
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// acessoInc drives both the include control button and the access panel's new button, so
	// denying inclusion disables both; the return value is always true.
	getcntButtons().sethabilitaFuncaoInclui(acessoInc);
	getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcntButtons().sethabilitaFuncaoExclui(acessoExc);
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);

	return true;
}

/**
 * Manipula exceções lançadas pelo uso da interface. As exceções são ignoradas.
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Inicializa controles gráficos da tela ATENÇÃO: Se precisar referenciar controles, fazer através dos métodos get<nome controle>() para evitar NullPointerException
 */
public void inicializaControlesGraficos() {
		// Tooltips come from getParamClient().getMsg with the session id, while labels in
		// inicializaInternacionalizacao come from getConstantes().
		getaccessButtons().setToolTipBusca(getParamClient().getMsg(REGIAO_FISCAL_BOTAO_BUSCA, getParamClient().getIdSessao()));
		getaccessButtons().setToolTipNovo(getParamClient().getMsg(REGIAO_FISCAL_BOTAO_NOVO, getParamClient().getIdSessao()));
		
		getchkHoje().setToolTipText(getParamClient().getMsg(REGIAO_FISCAL_BOTAO_IMEDIATO, getParamClient().getIdSessao()));
		getchkHoje().setValorDefault(new Boolean(true));
		getchkHoje().setSelected(true);
		getchkHoje().setVisible(false);

		// The location browser and the LocalFiscalIntegrator listener, which receives
		// relNNRegiao's own browser integrator, are built before the relationship component is
		// initialised with them.
		CSIBrowserConsulta bLocal = criaBrowserLocal();
		CSIDebug.println("inicalizaControlesGraficos -> criou Borwser de local OK");
		InterfaceListenerBrowserIntegrator intBiLocal = new LocalFiscalIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getrelNNRegiao().getCSIBrowserIntegrator1());
		CSIDebug.println("inicalizaControlesGraficos -> criou listener OK");

		try {
			CSIDebug.println("inicalizaControlesGraficos -> vai inicializar integrator do bean NXN");
			// If inicializaIntegrator throws ExcecaoDadoInvalido the client bean is never set; the
			// error is only logged and setup continues.
			getrelNNRegiao().inicializaIntegrator(getframePrincipal(), intBiLocal, bLocal, 0, 1);
			ClienteBeanLocalFiscal cliLocal = new ClienteBeanLocalFiscal(getrelNNRegiao());
			getrelNNRegiao().setClienteBean(cliLocal);
			CSIDebug.println("inicalizaControlesGraficos -> inicializou integrator do bean OK");
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		// Stays disabled until ajustaControlesInclusao or ajustaControlesAlteracao calls habilita.
		getrelNNRegiao().desabilita();
}

/**
 * Inicializa internacionalização ATENÇÃO: Se precisar referenciar controles, fazer através dos métodos get<nome controle>() para evitar NullPointerException
 */
public void inicializaInternacionalizacao() {
	// Each lookup sits in its own try, so a missing key leaves that control with the text it was
	// built with ("CFO:", "Descrição:", "Hoje", or no window title) while the remaining texts
	// still apply.
	try {
		getframePrincipal().setTitle(getConstantes().busca(REGIAO_FISCAL_TIT_JANELA));
	} catch (ExcecaoObjetoInexistente inexistente) {
	}
	

	try {
		getchkHoje().setText(getConstantes().busca(TEXTO_BOTAO_IMEDIATO));
	} catch (ExcecaoObjetoInexistente inexistente) {
	}

	try {
		// The label becomes the looked-up text plus a colon; a lookup returning "Código" yields
		// "Código:".
		getlbLocal().setText(new StringBuffer().append(getConstantes().busca(REGIAO_FISCAL_CODIGO)).append(":").toString());
	} catch (ExcecaoObjetoInexistente inexistente) {
	}

	gettxtLocal().setTamanho(13);
		
	try {
		getlbDescricao().setText(getConstantes().busca(REGIAO_FISCAL_DESCRICAO));
	} catch (ExcecaoObjetoInexistente inexistente){
	}

	gettxtDescricao().setTamanho(50);

	// Column formats for the relationship table, queued in order: p1 with alignment 0, the region
	// title and width 20; p2 with alignment 0, the location search title and width 80; p3 with
	// alignment 2, an empty title and width 0. Three entries, the same count as the arrays
	// carregaDadosTela passes to carregaDadosTabela. Each setter has its own try, so one rejected
	// value does not stop the rest.
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	ParametrosFormatacao p1 = new ParametrosFormatacao();
	ParametrosFormatacao p2 = new ParametrosFormatacao();
	ParametrosFormatacao p3 = new ParametrosFormatacao();

	try {
		p1.setAlinhamento(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		p1.setTituloColuna(getConstantes().busca(REGIAO_FISCAL_REGIAO));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	} catch  (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);	
	}
	try {
		p1.setLarguraColuna(20);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	}

	try {
		p2.setAlinhamento(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		p2.setTituloColuna(getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	} catch  (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);	
	}
	try {
		p2.setLarguraColuna(80);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	}
 
	try {
		p3.setAlinhamento(2);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
	p3.setTituloColuna("");
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);	
	}
	try {
	p3.setLarguraColuna(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}

	try {
		fila.incluiParametros(p1);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		fila.incluiParametros(p2);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		fila.incluiParametros(p3);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}

	try {
		// Label for the relationship's code field, built as the region text plus a colon, like the
		// key label above.
		getrelNNRegiao().setLabelCodigo(new StringBuffer().append(getConstantes().busca(REGIAO_FISCAL_REGIAO)).append(":").toString());
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	}

	try {
		getrelNNRegiao().setParametrosColunas(fila);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getframePrincipal().addWindowListener(ivjEventHandler);
}

/**
 * Inicializa as conexões da janela de cadastro de região fiscal.
 */
private void initialize() {
		// A Throwable from initConnections is discarded by handleException, so construction
		// continues even if the window listener was not registered.
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
}

/**
 * Ponto de entrada vazio.
 */
public static void main(String args[]) {
}

/**
 * Monta os dados da região fiscal a partir dos controles da tela.
 * @return DadosGerais
 */
public DadosGerais montaDado(int tipoOperacao) {
tipoOperacao = 1;
	// Declared as DadosLocalFiscal but created as DadosRegiaoFiscal, the type carregaDadosTela
	// requires when the record is read back.
	DadosLocalFiscal dados = new DadosRegiaoFiscal();
	DadoVetor dadoLocais = new DadoVetor();
	Vector vetorLocais = new Vector();
	Vector locais = null;
	// Rows come from relNNRegiao's full row vector; each must be a DadoOpcaoVetorValorString, or
	// the cast below throws ClassCastException.
	locais = getrelNNRegiao().getDadoVetorTodasLinhas().getValor();
		
	Enumeration enLocais = locais.elements();
	while(enLocais.hasMoreElements()){
		DadoOpcaoVetorValorString dadoOpVal = (DadoOpcaoVetorValorString) enLocais.nextElement();
		// Only the operation type and code are copied into a fresh DadoOpcaoVetor; the row's
		// description and value are not sent.
		DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
		((DadoOpcaoVetorGeral) dadoOpcao).setTipoOperacao(((DadoOpcaoVetorGeral)dadoOpVal).getTipoOperacao());
		dadoOpcao.setCodigo(((DadoOpcaoVetor)dadoOpVal).getCodigo());
		vetorLocais.addElement(dadoOpcao);
	}
	dadoLocais.setValor(vetorLocais);
	((DadosRegiaoFiscal)dados).setLocais(dadoLocais);
		

	DadoString dadoLocal = new DadoString();
	// Trimmed the same way as in carregaDadosTela and existeChave, so " R1 " and "R1" address the
	// same record.
	dadoLocal.setValor(gettxtLocal().getText().trim());
	dados.setLocal(dadoLocal);

	dados.setDescricao(gettxtDescricao().getDado(tipoOperacao));
	// Sends back the version stored by the last carregaDadosTela call.
	dados.setNumeroVersao(getNumVersaoObj());

	return dados;
}

/**
 * Atribui um valor para a propriedade clienteCadastroLocalFiscal.
 *
 * @param cli
 *          Novo valor da propriedade clienteCadastroLocalFiscal.
 *
 */
private void setClienteCadastroLocalFiscal(IntCadastroLocalFiscalGui cli) throws ExcecaoDadoInvalido{
	// Null is rejected with an empty code string; the other setters pass their own codes.
	if (cli == null) 
		throw new ExcecaoDadoInvalido("");
	clienteCadastroLocalFiscal = cli;
}

/**
 * Atribui um valor para a propriedade clienteDataSource.
 *
 * @param cliDtSrc
 *          Novo valor da propriedade clienteDataSource.
 *
 */
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)throws ExcecaoDadoInvalido {
	if(cliDtSrc == null) 
		throw new ExcecaoDadoInvalido("MR023");
	clienteDataSource = cliDtSrc;
}

/**
 * Atribui um valor para a propriedade clienteDataSourceComPaginacao.
 *
 * @param cliDtSrc
 *          Novo valor da propriedade clienteDataSourceComPaginacao.
 *
 */
private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)throws ExcecaoDadoInvalido {
	if(cliDtSrc == null) 
		throw new ExcecaoDadoInvalido("MR024");
	clienteDataSourceComPaginacao = cliDtSrc;
}

/**
 * Atribui um valor para a propriedade clienteDescricoes.
 *
 * @param cliDesc
 *          Novo valor da propriedade clienteDescricoes.
 *
 */
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido{
	if(cliDesc == null) 
		throw new ExcecaoDadoInvalido("MR025");
	clienteDescricoes = cliDesc;
}

/**
 * Gerencia as validações de campos específicos da operação de Alteração.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido{
	// A blank key is not an error here: the region browser opens over framePrincipal so a region
	// can be picked, and only a null result from play aborts with ExcecaoDadoInvalido. A filled
	// key skips the browser and the method returns without changes.
	if (gettxtLocal().getText() == null || gettxtLocal().getText().trim().length() == 0){
		CSIBrowserConsulta bLocal = criaBrowserRegiao();
		InterfaceLine v = bLocal.play(getframePrincipal());
		if (v == null) {
			throw new ExcecaoDadoInvalido();
		}
		try {
			// Column 0 of the chosen line must hold a DadoString, whose value becomes the key. An
			// unknown column is rethrown as ExcecaoDadoInvalido, but any other exception, such as
			// a failed cast, is only printed and the method returns normally.
			String valor = ((DadoString)v.getDado(0)).getValor(); 
			gettxtLocal().setValor(valor);
		} catch (ExcecaoInvalidColumn e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/**
 * Gerencia as validações de campos específicos da operação de Inclusão.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido{
	// Unlike alteration, inclusion needs a typed key: a blank one moves focus to the key field,
	// shows the REGIAO_FISCAL_ERRO_CODIGO text (an empty message if that key is missing) and
	// throws.
	if (gettxtLocal().getText() == null || gettxtLocal().getText().trim().length() == 0){
		gettxtLocal().requestFocus();	
		String msg = "";
		try {
			msg = getConstantes().busca(REGIAO_FISCAL_ERRO_CODIGO);
		} catch	(ExcecaoObjetoInexistente inexistente) {
		}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		throw new ExcecaoDadoInvalido();
	}	
}

/**
 * Gerencia as validações de campos específicos da tela.
 */
public boolean validaDadosTela() {
	// msg starts as "Erro", so that text is shown when a lookup fails. Checks run in order and
	// stop at the first failure, first an empty trimmed description, then a null or empty location
	// table, so at most one error dialog appears per call.
	String msg = "Erro";
	if(gettxtDescricao().getText().trim().length() == 0){
		try {
			msg = getConstantes().busca(MSG_DESC_ERRO);
		} catch (ExcecaoObjetoInexistente inexistente) {
		}
	 	getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
	 	return false;
	}
	else{
		if (getrelNNRegiao().getDadosTabela() == null || getrelNNRegiao().getDadosTabela().size() == 0 ){
			// Focus moves to relNNRegiao's browser integrator before the error message is shown.
			getrelNNRegiao().getCSIBrowserIntegrator1().requestFocus();	
			try {
				msg = getConstantes().busca(REGIAO_ERRO_LOCAL);
			} catch	(ExcecaoObjetoInexistente inexistente) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			return false;
		}
	}
	return true;
}

}
