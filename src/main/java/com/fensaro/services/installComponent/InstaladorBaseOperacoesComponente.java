/*
 * Provides shared install steps for an operations base. Subclasses supply the abstract install
 * steps; this class installs the default currency and builds micro-operation flows. A single
 * registry hub is created lazily by getConcentrador or injected through setConcentrador, and every
 * registry access here goes through it. Each criaFluxo method builds ElementoFluxo nodes from the
 * last step back to the first and returns the head node, so one reference carries the whole graph
 * of steps.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public abstract class InstaladorBaseOperacoesComponente implements IntInstaladorBaseOperacoes {
	
	/**
	 * Stays null until getConcentrador or setConcentrador fills it, so code in this package should
	 * read it through getConcentrador rather than directly.
	 */
	ConcentradorCadastrosComponente concentradorCadastros = null;		
	
	/**
	 * Left to each subclass; the concrete helpers here only install currencies and build flows.
	 */
	public abstract void instalarBase() throws ExcecaoErroCAD;
	
	/**
	 * Builds the default currency under Moeda.COD_MOEDA_PADRAO. Every label comes from the message
	 * catalogue, so renaming it means editing keys INST044 to INST048, not this code.
	 */
	private Moeda criaMoeda1(){
		try {
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST044"), Moeda.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.0") );
			moeda.setDescricao(Mensagens.getDescricao("INST045"));
			moeda.setNomePlural(Mensagens.getDescricao("INST046"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST047"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST048"));
			
			return moeda;
		} catch (ExcecaoP2k e) {					
            e.printStackTrace();
            System.out.println(e);
			// A failed message lookup becomes an Error, which is unchecked. Callers need not
			// declare it, and the catch of Exception in instalarMoedas does not intercept it.
			throw new Error("Erro na inicialização do plano");
		}
	}


	/**
	 * Same pattern as criaMoeda1, with code 002, symbol US$, 1.9 as the last constructor argument
	 * and keys INST049 to INST053.
	 */
	private Moeda criaMoeda2(){
		try {
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST049"),"002","US$", new CSIBigDecimal("1.9") );
			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			
			return moeda;
		} catch (ExcecaoP2k e) {					
            e.printStackTrace();
            System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}
	

	/**
	 * Same pattern again, with code 003, symbol L$, 3.1 and keys INST054 to INST058.
	 */
	private Moeda criaMoeda3(){
		try {
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST054"),"003","L$", new CSIBigDecimal("3.1") );
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			
			return moeda;
		} catch (ExcecaoP2k e) {					
            e.printStackTrace();
            System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Same pattern with code 004, 2.0 and keys INST059 to INST063.
	 */
	private Moeda criaMoeda4(){
		try {
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST059"),"004","\u0080", new CSIBigDecimal("2.0") );
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			
			return moeda;
		} catch (ExcecaoP2k e) {					
            e.printStackTrace();
            System.out.println(e);
			throw new Error("Erro na inicialização da moeda");
		}
	}
	
	/**
	 * Creates the hub on first use and returns that same instance afterwards. As a result, the
	 * begin and commit calls in instalarMoedas both go to one hub object.
	 */
	protected ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return concentradorCadastros;
	}
		
	public abstract void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD;
	
	public abstract void instalarEstados() throws ExcecaoErroCAD;
	
	public abstract void instalarMacroOperacoes() throws ExcecaoErroCAD;
	
	/**
	 * Inserts the default currency inside a transaction. If it already exists, the stored record
	 * is updated instead, and the transaction is then committed in both cases.
	 */
	public void instalarMoedas() throws ExcecaoErroCAD{		
		try {
			
			CadastroMoedas moedas = getConcentrador().getCadastroMoeda();

			try {
				
				// Opens the transaction on the product bank, passing 7, before the insert; the
				// commit below closes it.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);						
				moedas.inclui(criaMoeda1());
				
			} catch (ExcecaoObjetoJaExistente e) {
				// a moeda padrao ja existe: atualiza os dados dela
				try {
					// Builds a fresh default currency and passes it to atualiza, so the stored
					// record takes the current catalogue texts. If the record turns out to be
					// missing at this point, that is ignored.
					moedas.atualiza(criaMoeda1());
					CSIDebug.println("InstaladorBaseOperacoesPDV :: InstalarMoedas -> JA EXISTE MOEDA NO BANCO...",1);
				} catch (ExcecaoObjetoInexistente e1) { }				
				
			} catch (Exception f) {
				// Any other exception from beginning the transaction or inserting ends up here and
				// is wrapped, so the commit below is not reached.
				throw new ExcecaoErroCAD( new ExcecaoLocal( "Erro na criacao das categorias fiscais" ) );
			}
			// Runs after both the insert path and the update path.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();			

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// Catches only failures raised outside the first inner try, such as those from the
			// registry lookup, the update or the commit.
			throw new ExcecaoErroCAD( e );		
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD( e );
		}
		System.out.println("Instalei CategoriaFiscalICMS com sucesso !!!");
	}
	
	public abstract void instalarTeclas() throws ExcecaoErroCAD;
	
	/**
	 * Replaces the hub, including one already created lazily; later calls use the new instance.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente newConcentrador) {
		concentradorCadastros = newConcentrador;
	}
	
	/**
	 * Nodes are built last-first because each constructor takes its three successor references.
	 * The flow starts at cargaAutArq0, then moves through the base-load start, bank reload,
	 * configuration reload and result analysis, then campaign tables and the end-of-load display.
	 * Every path finishes at the message-recovery node.
	 */
	protected ElementoFluxo criaFluxoCargaBaseComDisplay() throws ExcecaoLocal {
		
		CSIDebug.println("##################################");
		CSIDebug.println("CRIANDO FLUXO DE CARGA DE BASE COM DISPLAY");
		CSIDebug.println("##################################");
		
		// Terminal node: all three links are null.
		ElementoFluxo elCargaAutArq7 = new ElementoFluxo( "cargaAutArq7", null, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
		
		ElementoFluxo elCargaAutArq6 = new ElementoFluxo( "cargaAutArq5", elCargaAutArq7, elCargaAutArq7, elCargaAutArq7, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
		
		ElementoFluxo elCargaAutArq5 = new ElementoFluxo( "cargaAutArq4_7", elCargaAutArq6, elCargaAutArq7, elCargaAutArq7, ConstantesMicroOperacoesPDV.FIM_CARGA_BASE_DISPLAY);
				
		ElementoFluxo elCarregaTabCamp = new ElementoFluxo( "carregaTabCamp", elCargaAutArq5, elCargaAutArq5, elCargaAutArq5, "com.fensaro.oper.pos.MicCarregaTabelasCampanhas");
		
		ElementoFluxo elCargaAutArq4 = new ElementoFluxo( "cargaAutArq4_5", elCarregaTabCamp,  elCarregaTabCamp,  elCarregaTabCamp, ConstantesMicroOperacoes.ANALISA_RES_CARGA_BASE);
		
		ElementoFluxo elCargaAutArq3 = new ElementoFluxo( "cargaAutArq4", elCargaAutArq4, elCarregaTabCamp, elCarregaTabCamp, "com.fensaro.oper.MicRecarregaConfiguracaoComponente");

		// Only its third link leads to the configuration reload; the first two skip straight to
		// result analysis.
		ElementoFluxo elCargaAutArq2 = new ElementoFluxo( "cargaAutArq3", elCargaAutArq4, elCargaAutArq4, elCargaAutArq3, ConstantesMicroOperacoes.RECARREGA_BANCO_COMPONENTE);
		
		ElementoFluxo elCargaAutArq1 = new ElementoFluxo( "cargaAutArq1", elCargaAutArq2, elCargaAutArq4, elCargaAutArq4, ConstantesMicroOperacoes.INICIO_CARGA_BASE_COMPONENTE);
		
		// Its first link continues to the base-load start, and the other two jump to result
		// analysis.
		ElementoFluxo elCargaAutArq0 = new ElementoFluxo( "cargaAutArq0", elCargaAutArq1, elCargaAutArq4, elCargaAutArq4, "com.fensaro.oper.pos.MicInicioCargaBaseDisplay");
		
		
		return elCargaAutArq0;		
	}
	
	
	/**
	 * Same bottom-up building order, but without display steps. From the start node, the first
	 * link goes to the bank reload and the others go to result analysis. The reload's third link
	 * passes through the configuration reload, and every path ends at result analysis.
	 */
	protected ElementoFluxo criaFluxoCargaBaseSemDisplay() throws ExcecaoLocal 
	{
		CSIDebug.println("##################################");
		CSIDebug.println("CRIANDO FLUXO DE CARGA DE BASE SEM DISPLAY");
		CSIDebug.println("##################################");
		
//		A inclusão é de baixo para cima (ao contrário do que aparece), ou seja, a micro final de todo o fluxo é a primeira a ser incluída
		ElementoFluxo elCargaAutArq3 = new ElementoFluxo(
				"cargaAutArq4_5", 
				null,  
				null,  
				null, 
				ConstantesMicroOperacoes.ANALISA_RES_CARGA_BASE);
		
		ElementoFluxo elCargaAutArq2 = new ElementoFluxo(
			"cargaAutArq4", 
			elCargaAutArq3, 
			elCargaAutArq3, 
			elCargaAutArq3, 
			"com.fensaro.oper.MicRecarregaConfiguracaoComponente");

		ElementoFluxo elCargaAutArq1 = new ElementoFluxo(
			"cargaAutArq3", 
			elCargaAutArq3, 
			elCargaAutArq3, 
			elCargaAutArq2, 
			ConstantesMicroOperacoes.RECARREGA_BANCO_COMPONENTE);
		
		ElementoFluxo elCargaAutArq0 = new ElementoFluxo(
			"cargaAutArq1", 
			elCargaAutArq1, 
			elCargaAutArq3, 
			elCargaAutArq3, 
			ConstantesMicroOperacoes.INICIO_CARGA_BASE_COMPONENTE);		
		
		return elCargaAutArq0;		
	}
	
	
	/**
	 * Chain: batch validation, then batch start on display, then batch processing, campaign
	 * tables, store update, batch end on display and finally message recovery. The start and
	 * processing nodes send their second and third links straight to message recovery.
	 */
	protected ElementoFluxo criaFluxoProcLoteComDisplay() throws ExcecaoLocal {
		CSIDebug.println("##################################");
		CSIDebug.println("CRIANDO FLUXO DE PROC DE LOTE COM DISPLAY NOVO");
		CSIDebug.println("##################################");
		
		ElementoFluxo elProcLote4 = new ElementoFluxo( "ProcLote4", null, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
			
		ElementoFluxo elProcLote3 = new ElementoFluxo( "ProcLote3", elProcLote4, elProcLote4, elProcLote4, "com.fensaro.oper.pos.MicFimProcessamentoLoteDisplay");
		
		ElementoFluxo elAtualizaLoja = new ElementoFluxo( "elAtualizaLoja", elProcLote3, elProcLote3, elProcLote3, "com.fensaro.oper.pos.MicAtualizaLojaCMOS");
		
		ElementoFluxo elCarregaTabCamp = new ElementoFluxo( "carregaTabCamp", elAtualizaLoja, elAtualizaLoja, elAtualizaLoja, "com.fensaro.oper.pos.MicCarregaTabelasCampanhas");
				
		ElementoFluxo elProcLote2 = new ElementoFluxo( "ProcLote2", elCarregaTabCamp, elProcLote4, elProcLote4, ConstantesMicroOperacoes.PROCESSA_LOTE);
				
		ElementoFluxo elProcLote1_2 = new ElementoFluxo( "ProcLote1_2", elProcLote2, elProcLote4, elProcLote4, "com.fensaro.oper.pos.MicInicioProcessamentoLoteDisplay");
		
		// Head node: it leads on only through its first link; the other two are null.
		ElementoFluxo elProcLote1 = new ElementoFluxo( "ProcLote1", elProcLote1_2, null, null, "com.fensaro.oper.pos.MicValidaProcessamentoLote");
		
		return elProcLote1;		
	}	
	
	/**
	 * Two nodes: validation, whose first link goes to batch processing. Every other link is null.
	 */
	protected ElementoFluxo criaFluxoProcLoteSemDisplay() throws ExcecaoLocal {
		CSIDebug.println("##################################");
		CSIDebug.println("CRIANDO FLUXO DE PROC DE LOTE SEM DISPLAY");
		CSIDebug.println("##################################");
		
		ElementoFluxo elProcLote2_1 = new ElementoFluxo( 
			"elProcLote2_1", 
			null, 
			null, 
			null, 
			ConstantesMicroOperacoes.PROCESSA_LOTE);
				
		ElementoFluxo elProcLote2 = new ElementoFluxo( 
			"elProcLote2", 
			elProcLote2_1, 
			null, 
			null, 
			"com.fensaro.oper.pos.MicValidaProcessamentoLote");

		return elProcLote2;		
	}	
	
	
	/**
	 * Chain: authorization, then disabling the card reader, then requesting the base on display,
	 * then showing the current state and finally the alternative step. The authorization node's
	 * second and third links jump directly to the state display.
	 */
	protected ElementoFluxo criaFluxoSolicitacaoCargaBaseComDisplay() throws ExcecaoLocal 
	{		
		CSIDebug.println("##########################################");
		CSIDebug.println("CRIANDO FLUXO DE SOLIC CARGA DE BASE COM DISPLAY");
		CSIDebug.println("##########################################");
		
		ElementoFluxo elCargaArq6 = new ElementoFluxo( "cargaArq6", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
			
		ElementoFluxo elCargaArq5 = new ElementoFluxo( "cargaArq5", elCargaArq6, null, null, "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual");
				
		// Only the third link is set, so from this node the flow continues through that link
		// alone.
		ElementoFluxo elCargaArq3 = new ElementoFluxo( "cargaArq3", null, null, elCargaArq5, ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY);
		
		ElementoFluxo elCargaArq2 = new ElementoFluxo( "cargaArq2", elCargaArq3, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
		
		ElementoFluxo elCargaArq1 = new ElementoFluxo( "cargaArq1", elCargaArq2, elCargaArq5, elCargaArq5, "com.fensaro.oper.pos.MicAutorizacao");

		return elCargaArq1;		
	}	
}
