package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasFixasIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior {

	public void inicializaControlesGraficos(){
		/**
		* Inicializacao do check Atualiza Dia Default como true
		*/
		getchAtualizaDia().setValorDefault(new Boolean(true));
		getchAtualizaDia().setSelected(true);
		try {
			getchAtualizaDia().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente e) {}
 
		// The box is hidden after its tooltip is set, so it never shows while its value still
		// counts.
		getchAtualizaDia().setVisible(false);
		
		/**
		 * Set tooltips nas arvores de operacoes
		 */
		
		try {
			getcsiAccessBtn().setToolTipBusca(getConstantes().busca("PLANO_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {}
		try {
			getcsiAccessBtn().setToolTipNovo(getConstantes().busca("PLANO_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {}
		
		// FORCANDO DEFAULT PESO DE GERACAO
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask(StringUtil.completaString("" , 4 , '#', true));
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
		
		// MARCANDO TODOS OS CHECK BOX DO PAINEL DE HABILITACAO
		
		getCSIPainelHabilitacaoPlanoPag1().checaTodos(true);
		// acrescentando itens do painel de juros
		try {
			// Base-of-calculation items are added in a fixed order: total first, then financed. A
			// missing constant just leaves that item out, which shifts the indexes of the items
			// after it.
			getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_TOTAL"));			
		} catch (ExcecaoObjetoInexistente e) {
			// caso nao encontre constante
		}
		try {
			getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_FINANCIADO"));
		} catch (ExcecaoObjetoInexistente e) {
			// caso nao encontre constante
		}

		CSIBrowserConsulta bPlanVista  		  = criaBrowserPlanoPagAVista();
		InterfaceListenerBrowserIntegrator intBiPlanVista = new PlanoPagamentoAVistaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),getrelNNEntrada().getCSIBrowserIntegrator1());
		ClienteBeanPlanoPagamento cliPlano 		  = new ClienteBeanPlanoPagamento(getrelNNEntrada());

		try {
			// The trailing 0 and 1 are passed the same way to every browser integrator set up in
			// this method. A failure here is ignored, and the client bean below is set only if
			// initialization succeeded.
			getrelNNEntrada().inicializaIntegrator(getCSIFrame1(), intBiPlanVista, bPlanVista, 0, 1);
			getrelNNEntrada().setClienteBean(cliPlano);	
		} catch (ExcecaoDadoInvalido e) {

		}
		// DUPLO
		
		InterfaceListenerBrowserIntegrator intBiForma = new FormasRecebimentoParcelaveisIntegrator(getParamClient(), 
																									getClienteDescricoes(), 
																									getMsg(), 
												   															getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());										   
		InterfaceListenerBrowserIntegrator intBiLay   = new LayoutIntegrator(getParamClient(), 
																			 getClienteDescricoes(), 
																			 getMsg(), 
																			 getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());

		InterfaceListenerBrowserIntegrator intBiLay2   = new LayoutIntegrator(getParamClient(), 
																			  getClienteDescricoes(), 
																			  getMsg(), 
																			  getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());										   
		
		ClienteBeanDuploFormaRecebimento cliForma = new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());

		try {
			// criaBrowserLayout is called twice, so each layout integrator gets its own browser
			// instance rather than a shared one.
			getCSIRelacionamentoNNDuplo1().inicializaIntegrator(getCSIFrame1(), intBiForma, intBiLay, intBiLay2, criaBrowserFormaRecebimento(), criaBrowserLayout(), criaBrowserLayout(), 0, 1);
			getCSIRelacionamentoNNDuplo1().setClienteBean(cliForma);
		} catch (ExcecaoDadoInvalido e) {
		}

		// SETANDO NAO HABILITADO EM ALGUNS PAINEIS DE ACESSO
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		
		/* inicializando valor da parcela como 1 */
		try{
			// The installment number starts at 1. An invalid-value exception is ignored.
			getnmNumeroParcela().setValor(1);
		}catch(ExcecaoDadoInvalido ed){
		}
		
		/* INICIANDO TUDO DO MERCADOLOGICO */
		getcsiPnAcessoMercadologico().setSubPainel(getcsiPnAcessoProduto());
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bMerc = criaBrowserMercadologico();		
		CSIDebug.println("\tsetando os digitos do integrator de merc.", 2);
		MercadologicoIntegrator mercIntegrator = new MercadologicoIntegrator(getParamClient(), 
																		getClienteDescricoes(), 
																		getMsg(), 
																		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		// The digits per mercadologico level must reach the integrator before it is handed to the
		// access browser on the next steps.
		mercIntegrator.setDigitosPorNivelMercadologico(getDigitosPorNivelMercadologico());
		InterfaceListenerBrowserIntegrator intBiMerc  = mercIntegrator;
		
		try{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiMerc, bMerc, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE MERCADOLOGICO */
		
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
		// The generic relation and the access panel are linked both ways. Each of the four access
		// areas repeats this pairing, and both calls are needed.
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
		
		/* INICIANDO TUDO DO PRODUTO */
		
		// set apenas false no check todos do painel
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bProd = criaBrowserProduto();
		InterfaceListenerBrowserIntegrator intBiProd = new ListenerBrowseIntegratorProduto(getParamClient(), 
																	getClienteDescricoes(), 
																	getMsg(), 
																	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		try{ 
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiProd, bProd, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE PRODUTO*/
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
		/* INICIANDO TUDO DA FUNCAO */

		getcsiPnAcessoFuncao().setSubPainel(getcsiPnAcessoUsuario());
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);	
		CSIBrowserConsulta bFunc = criaBrowserFuncao();
		InterfaceListenerBrowserIntegrator intBiFunc = new FuncaoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		  
		try{
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiFunc, bFunc, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE FUNCAO*/
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
		
		/* INICIANDO TUDO DO USUARIO */

		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bUser = criaBrowserUsuario();		
		InterfaceListenerBrowserIntegrator intBiUser = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg() ,  getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		try{
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiUser, bUser, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE USUARIO*/
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
		
		// On this screen the admin user-code check is turned off for the user access panel.
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm(false);		

		// Eventos	

		CSIBrowserConsulta bEvento 		= criaBrowserEvento();
		InterfaceListenerBrowserIntegrator intBiEvento 	= new EventoPlanosParcelasFixasIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getcsiPanelMacroAssociada().getBiProcesso());
		
		try{ 
			getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiEvento, bEvento, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE eventos*/
		getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
		getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());

		/**
		* INICIANDO COMBO DE COMPONENTES 
		*/
	
		ColecaoConstante colecao = getParamClient().getTiposConstante(10, getParamClient().getIdSessao());
		// codigos and descricoes are parallel arrays. Entry i of each forms one combo item, so
		// both must keep the same length and order, or atualizaLista raises
		// ExcecaoListasInconsistentes, which is ignored below.
		String[] codigos = new String[2];
		String[] descricoes = new String[2];
		
		codigos[0] = "05";
		codigos[1] = "01";
		
		// caso a constante nao exista, usa o proprio codigo como descricao
		try {
			// A missing constant leaves the raw code as the visible text, so the combo never holds
			// a null description.
			descricoes[0] = colecao.busca(codigos[0]);
		} catch (ExcecaoObjetoInexistente e1) {
			descricoes[0] = codigos[0];
		}
		
		try {
			descricoes[1] = colecao.busca(codigos[1]);
		} catch (ExcecaoObjetoInexistente e1) {
			descricoes[1] = codigos[1];
		}
		// atualizando a lista
		try {
			getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(descricoes, codigos);
		} catch (ExcecaoListasInconsistentes e) { }
		
		try {
			// This must run after atualizaLista, because "01" is looked up among the codes just
			// loaded. If that load failed, the lookup exception is swallowed and the combo keeps
			// its own initial index.
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01", true));
		} catch (ExcecaoCodigoNaoEncontrado e) {
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		}
		
		ColecaoConstante colecaoTipoJuros = getParamClient().getTiposConstante(20, 
																			   getParamClient().getIdSessao());
		// This uses the same parallel-array rule as the component combo. The codes "1" and "2" are
		// looked up in constant collection 20.
		String[] cods = new String[2];
		String[] descs = new String[2];
		
		cods[0] = "1";
		cods[1] = "2";
		
		try {
			descs[0] = colecaoTipoJuros.busca(cods[0]);
		} catch (ExcecaoObjetoInexistente e1) {
			descs[0] = cods[0];
			// Unlike the component combo, a missing interest-type constant is also printed to
			// standard output.
			System.out.println("excecao levantada --> "+e1);
		}
		try {
			descs[1] = colecaoTipoJuros.busca(cods[1]);
		} catch (ExcecaoObjetoInexistente e1) {
			descs[1] = cods[1];
			System.out.println("excecao levantada --> "+e1);
		}

		try {
			getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(descs, cods);
		} catch (ExcecaoListasInconsistentes e) {
		}
		// Modalidade Juros
		String[] codsModJuros = new String[4];
		String[] descsModJuros = new String[4];
		
		// Codes 0 to 3 pair by index with the four fixed labels below. These labels are literal
		// text, not looked up in the constants.
		codsModJuros[0] = String.valueOf(0);
		codsModJuros[1] = String.valueOf(1);
		codsModJuros[2] = String.valueOf(2);
		codsModJuros[3] = String.valueOf(3);
		
		descsModJuros[0] = "Não se aplica";
		descsModJuros[1] = "Juros Carencia CDC";
		descsModJuros[2] = "Juros Pró-Rata com IOF";
		descsModJuros[3] = "Juros Pró Rata sem IOF";
		
		try {
			getCSIPainelJuros1().getcsiCmbModalidadeJuros().atualizaLista(descsModJuros, codsModJuros);
		} catch (ExcecaoListasInconsistentes e) {
		}

		// seleciona a aba 7 e volta para a primeira aba
		getJTabbedPane1().setSelectedIndex(7);
		getJTabbedPane1().setSelectedIndex(0);

		// Button images are applied last, after every panel and combo has been set up.
		setImagensBotoes();
	}

}
