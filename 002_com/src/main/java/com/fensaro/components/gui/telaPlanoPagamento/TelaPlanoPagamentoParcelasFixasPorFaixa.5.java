/*
 * Lazily builds parts of a Swing maintenance screen for payment plans and wires its inherited
 * panels to lookup browsers and integrators. Each private getter creates its component on the
 * first call, stores it in an ivj field, and returns that same instance afterwards.
 * habilitaOperacoes maps four access flags onto the inherited button bars.
 * inicializaControlesGraficos connects, in sequence, the entry-plan relation, the double
 * payment-form and layout relation, four access panels, the associated macro panel and two code
 * combos. Each lookup or initialization step sits in its own try block, so one failure does not
 * stop the steps after it.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasFixasFaixaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import javax.swing.JPanel;

public class TelaPlanoPagamentoParcelasFixasPorFaixa
	extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro  {
	/**
	 * Each of these component fields stays null until its getter first runs; from then on every
	 * caller shares that instance.
	 */
	private CSINumeric ivjtxtCodProduto = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjPage8 = null;
	private JPanel ivjPage9 = null;
	private CSIText ivjtxtDescricao = null;
	private CSIRelacionamentoNN ivjrelNNEntrada = null;

/**
 * Creates a panel holding the merchandise access panel, filling both directions with a 12-pixel
 * margin and at most 640x480.
 */
private JPanel getPage6() {
	if (ivjPage6 == null) {
		try {
			ivjPage6 = new JPanel();
			ivjPage6.setName("Page6");
			ivjPage6.setLayout(new java.awt.GridBagLayout());
			ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintscsiPnAcessoMercadologico =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoMercadologico.gridx = 1;
			constraintscsiPnAcessoMercadologico.gridy = 1;
			constraintscsiPnAcessoMercadologico.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoMercadologico.weightx = 1.0;
			constraintscsiPnAcessoMercadologico.weighty = 1.0;
			constraintscsiPnAcessoMercadologico.insets =
				new java.awt.Insets(12, 12, 12, 12);
			// The getPage6() call inside its own getter does not recurse, because ivjPage6 is
			// assigned above, so it returns the panel being built.
			getPage6().add(
				getcsiPnAcessoMercadologico(),
				constraintscsiPnAcessoMercadologico);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage6;
}

/**
 * Same pattern as getPage6, but it holds the product access panel at grid cell 0,0.
 */
private JPanel getPage7() {
	if (ivjPage7 == null) {
		try {
			ivjPage7 = new JPanel();
			ivjPage7.setName("Page7");
			ivjPage7.setLayout(new java.awt.GridBagLayout());
			ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintscsiPnAcessoProduto =
				new java.awt.GridBagConstraints();
			// This page and pages 8 and 9 place their panel at cell 0,0, while page 6 uses 1,1;
			// with one component in the grid, both fill the whole page.
			constraintscsiPnAcessoProduto.gridx = 0;
			constraintscsiPnAcessoProduto.gridy = 0;
			constraintscsiPnAcessoProduto.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoProduto.weightx = 1.0;
			constraintscsiPnAcessoProduto.weighty = 1.0;
			constraintscsiPnAcessoProduto.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage7().add(
				getcsiPnAcessoProduto(),
				constraintscsiPnAcessoProduto);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage7;
}

/**
 * Same pattern for the function access panel, without a maximum size.
 */
private JPanel getPage8() {
	if (ivjPage8 == null) {
		try {
			ivjPage8 = new JPanel();
			ivjPage8.setName("Page8");
			ivjPage8.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintscsiPnAcessoFuncao =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoFuncao.gridx = 0;
			constraintscsiPnAcessoFuncao.gridy = 0;
			constraintscsiPnAcessoFuncao.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoFuncao.weightx = 1.0;
			constraintscsiPnAcessoFuncao.weighty = 1.0;
			constraintscsiPnAcessoFuncao.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage8().add(
				getcsiPnAcessoFuncao(),
				constraintscsiPnAcessoFuncao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage8;
}

/**
 * Same pattern for the user access panel, without a maximum size.
 */
private JPanel getPage9() {
	if (ivjPage9 == null) {
		try {
			ivjPage9 = new JPanel();
			ivjPage9.setName("Page9");
			ivjPage9.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintscsiPnAcessoUsuario =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoUsuario.gridx = 0;
			constraintscsiPnAcessoUsuario.gridy = 0;
			constraintscsiPnAcessoUsuario.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoUsuario.weightx = 1.0;
			constraintscsiPnAcessoUsuario.weighty = 1.0;
			constraintscsiPnAcessoUsuario.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage9().add(
				getcsiPnAcessoUsuario(),
				constraintscsiPnAcessoUsuario);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage9;
}

/**
 * Creates the relation component whose browser integrator feeds the entry-plan integrator in
 * inicializaControlesGraficos; preferred and minimum size are both 587x250.
 */
private CSIRelacionamentoNN getrelNNEntrada() {
	if (ivjrelNNEntrada == null) {
		try {
			ivjrelNNEntrada = new CSIRelacionamentoNN();
			ivjrelNNEntrada.setName("relNNEntrada");
			ivjrelNNEntrada.setPreferredSize(new java.awt.Dimension(587, 250));
			ivjrelNNEntrada.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjrelNNEntrada.setMinimumSize(new java.awt.Dimension(587, 250));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNEntrada;
}
/**
 * Returns a fixed value that does not depend on any state of the screen.
 */
public int getTipoCadastro() {
	return 13;
}
/**
 * Numeric product-code field created with sitCadastro 0 and size 13.
 */
private CSINumeric gettxtCodProduto() {
	if (ivjtxtCodProduto == null) {
		try {
			ivjtxtCodProduto = new CSINumeric();
			ivjtxtCodProduto.setName("txtCodProduto");
			ivjtxtCodProduto.setsitCadastro(0);
			ivjtxtCodProduto.setTamanho(13);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodProduto;
}
/**
 * Text description field created with size 40.
 */
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
/**
 * acessoInc drives both the include button and the access bar's new button, acessoBus drives the
 * access button, and the result is true for any input.
 */
public boolean habilitaOperacoes(
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus) {
	getCSIControlButtons1().sethabilitaFuncaoInclui(acessoInc);
	getCSIControlButtons1().sethabilitaFuncaoAltera(acessoAlt);
	getCSIControlButtons1().sethabilitaFuncaoExclui(acessoExc);
	getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
private void handleException(java.lang.Throwable exception) {
}
/**
 * Needs the inherited panels and constants to be reachable, since every step reaches them through
 * their getters.
 */
public  void inicializaControlesGraficos() {
	// The day-update checkbox defaults to true and is selected before being hidden, so it stays
	// set even though the user cannot change it.
	getchAtualizaDia().setValorDefault(new Boolean(true));
	getchAtualizaDia().setSelected(true);
	// A missing constant key only leaves this tooltip unset; the empty catch lets the rest of the
	// setup go on.
	try {
		getchAtualizaDia().setToolTipText(
			getConstantes().busca("LA_BOTAO_IMEDIATO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	getchAtualizaDia().setVisible(false);	
	try {
		getcsiAccessBtn().setToolTipBusca(
			getConstantes().busca("PLANO_BOTAO_BUSCA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		getcsiAccessBtn().setToolTipNovo(
			getConstantes().busca("PLANO_BOTAO_NOVO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	// The weight field gets a mask built by StringUtil from four '#' characters and starts at "0".
	getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask(
		StringUtil.completaString("", 4, '#', true));
	getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
	getCSIPainelHabilitacaoPlanoPag1().checaTodos(true);
	// The two base-calculation items are added one by one; if "PLANV_TOTAL" is missing, the
	// financed item becomes the only entry, at index 0.
	try {
		getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(
			getConstantes().busca("PLANV_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(
			getConstantes().busca("PLANV_FINANCIADO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	CSIBrowserConsulta bPlanVista = criaBrowserPlanoPagAVista();
	// The integrator is built around the browser integrator of the same relNNEntrada that it is
	// then installed into.
	InterfaceListenerBrowserIntegrator intBiPlanVista =
		new PlanoPagamentoAVistaIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getrelNNEntrada().getCSIBrowserIntegrator1());
	ClienteBeanPlanoPagamento cliPlano =
		new ClienteBeanPlanoPagamento(getrelNNEntrada());
	try {
		getrelNNEntrada().inicializaIntegrator(
			getCSIFrame1(),
			intBiPlanVista,
			bPlanVista,
			0,
			1);
		// setClienteBean shares the try with inicializaIntegrator, so an ExcecaoDadoInvalido there
		// leaves the relation without its client bean.
		getrelNNEntrada().setClienteBean(cliPlano);
	} catch (ExcecaoDadoInvalido e) {
	}
	// The double relation takes three integrators, one for payment forms and two for layouts, each
	// bound to its own browser integrator 1, 2 or 3.
	InterfaceListenerBrowserIntegrator intBiForma =
		new FormasRecebimentoParcelaveisIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());
	InterfaceListenerBrowserIntegrator intBiLay =
		new LayoutIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());
	InterfaceListenerBrowserIntegrator intBiLay2 =
		new LayoutIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());
	ClienteBeanDuploFormaRecebimento cliForma =
		new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());
	try {
		// criaBrowserLayout is called twice, giving one browser argument for each layout
		// integrator; the client bean is again set only when initialization succeeds.
		getCSIRelacionamentoNNDuplo1().inicializaIntegrator(
			getCSIFrame1(),
			intBiForma,
			intBiLay,
			intBiLay2,
			criaBrowserFormaRecebimento(),
			criaBrowserLayout(),
			criaBrowserLayout(),
			0,
			1);
		getCSIRelacionamentoNNDuplo1().setClienteBean(cliForma);
	} catch (ExcecaoDadoInvalido e) {
	}
	// The range data is disabled and the four access panels start with their "all" options off.
	getDadosFaixas1().desabilita();
	getchAtualizaDia().setSelected(true);
	getcsiPnAcessoFuncao().setCheckTodos(false);
	getcsiPnAcessoMercadologico().setCheckTodos(false);
	getcsiPnAcessoUsuario().setCheckTodos(false);
	getcsiPnAcessoProduto().setCheckTodos(false);
	// The product panel is registered as a sub-panel of the merchandise panel, and the user panel
	// of the function panel, further down.
	getcsiPnAcessoMercadologico().setSubPainel(getcsiPnAcessoProduto());
	getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bMerc = criaBrowserMercadologico();
	MercadologicoIntegrator mercIntegrator = null;
	CSIDebug.println("\tsetando os digitos do integrator de merc.", 2);
	// The merchandise integrator is created as its concrete type so the digits per level can be
	// set on it before it is used through the listener interface.
	mercIntegrator =
		new MercadologicoIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	mercIntegrator.setDigitosPorNivelMercadologico(getDigitosPorNivelMercadologico());
	InterfaceListenerBrowserIntegrator intBiMerc = mercIntegrator;
	try {
		// All four access panels follow the same sequence: build a browser, bind an integrator to
		// the panel's csiBiObjetoAcesso, initialize it with the frame, integrator, browser and the
		// values 0, 1, true, true, then link the panel's generic component and access component to
		// each other.
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiMerc,
			bMerc,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	// The link is set in both directions: the generic component points to the access component,
	// and the access component back to it.
	getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
	getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bProd = criaBrowserProduto();
	InterfaceListenerBrowserIntegrator intBiProd =
		new ListenerBrowseIntegratorProduto(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiProd,
			bProd,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
	getcsiPnAcessoFuncao().setSubPainel(getcsiPnAcessoUsuario());
	getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bFunc = criaBrowserFuncao();
	InterfaceListenerBrowserIntegrator intBiFunc =
		new FuncaoIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiFunc,
			bFunc,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
	getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bUser = criaBrowserUsuario();
	InterfaceListenerBrowserIntegrator intBiUser =
		new UsuarioIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiUser,
			bUser,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
	// Only the user access panel gets the administrator user-code check.
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm(true);
	CSIBrowserConsulta bEvento = criaBrowserEvento();
	// The associated macro panel repeats the access-panel sequence with its process browser
	// integrator, then links to csiGenericRNN in both directions.
	InterfaceListenerBrowserIntegrator intBiEvento =
		new EventoPlanosParcelasFixasFaixaIntegrator(
			getParamClient(), 
			getClienteDescricoes(), 
			getMsg(), 
			getcsiPanelMacroAssociada().getBiProcesso());
	try {
		getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiEvento,
			bEvento,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
	getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());
	// Constant type 10 supplies descriptions for the component-type combo, whose codes are fixed
	// as "05" and "01".
	ColecaoConstante colecao =
		getParamClient().getTiposConstante(
			10
			,getParamClient().getIdSessao());
	String[] codigos = new String[2];
	String[] descricoes = new String[2];
	codigos[0] = "05";
	codigos[1] = "01";
	// A code missing from the collection is shown as itself: if "05" is absent, descricoes[0]
	// becomes "05".
	try {
		descricoes[0] = colecao.busca(codigos[0]);
	} catch (ExcecaoObjetoInexistente e2) {
		descricoes[0] = codigos[0];
	}
	try {
		descricoes[1] = colecao.busca(codigos[1]);
	} catch (ExcecaoObjetoInexistente e3) {
		descricoes[1] = codigos[1];
	}
	try {
		// Descriptions and codes are parallel arrays of length 2, and entry i of one matches entry
		// i of the other.
		getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(
			descricoes,
			codigos);
	} catch (ExcecaoListasInconsistentes e4) {
	}
	try {
		// The combo starts on the entry for code "01", the second code in the arrays; if the list
		// failed to load or the code is not found, the initial index is left unset.
		getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
			getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
				"01",
				true));
	} catch (ExcecaoCodigoNaoEncontrado e5) {
	} catch (ExcecaoComboNaoInicializadoComCodigos e6) {
	}
	
	// Interest types use constant type 20 with codes "1" and "2", and a missing description falls
	// back to the code as above.
	ColecaoConstante colecaoTipoJuros =
		getParamClient().getTiposConstante(
			20,
			getParamClient().getIdSessao());
	String[] cods = new String[2];
	String[] descs = new String[2];
	cods[0] = "1";
	cods[1] = "2";
	try {
		descs[0] = colecaoTipoJuros.busca(cods[0]);
	} catch (ExcecaoObjetoInexistente e) {
		descs[0] = cods[0];
		// Unlike the earlier lookups, a failed lookup here also prints the exception to standard
		// output.
		System.out.println("excecao levantada --> "+e);
	}
	try {
		System.out.println("antes de buscar pro codigo 2");
		descs[1] = colecaoTipoJuros.busca(cods[1]);
		System.out.println("depois de buscar pro codigo 2");
	} catch (ExcecaoObjetoInexistente e) {
		descs[1] = cods[1];
		System.out.println("excecao levantada --> "+e);
	}
	try {
		// No initial index is chosen for the interest-type combo, unlike the component-type combo.
		getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(
			descs,
			cods);
	} catch (ExcecaoListasInconsistentes e4) {
	}
}
}
