/*
 * Installs or refreshes the stored configuration for the MB label-printing flow: nine status
 * events, the MB screen states, the macro operations with their graphs of ElementoFluxo nodes, the
 * table of transitions between states (each driven by a macro), and the keys that fire those
 * transitions. instalarBase runs the steps in a fixed order because each later step reads what an
 * earlier one wrote: transitions look up states and macros by key, and keys look up transitions by
 * state and macro code. Each step gets its registries and its transaction from getConcentrador(),
 * writes each record with an update-or-insert pattern driven by ExcecaoObjetoInexistente, and
 * commits once at its end. Most failures come out as ExcecaoErroCAD; instalarTeclas instead raises
 * a java.lang.Error.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * MB-specific installer built on InstaladorBaseOperacoesComponente. Every registry, and the
 * operations-database transaction, is reached through the inherited getConcentrador(). The public
 * steps can also be called one at a time, but each one expects the records of the steps that
 * precede it in instalarBase to be stored already.
 */
public class InstaladorBaseOperacoesMB extends InstaladorBaseOperacoesComponente{

	/**
	 * Runs the six install steps in sequence. The order is required: instalarEstadoMacroOperacoes
	 * looks up states written by instalarEstados and macros written by instalarMacroOperacoes, and
	 * instalarTeclas looks up transition records written by instalarEstadoMacroOperacoes. Each
	 * step shown here commits its own transaction, so a failure in a later step leaves the earlier
	 * commits in place. An ExcecaoErroCAD thrown by any step stops the sequence there and
	 * propagates to the caller.
	 */
	public void instalarBase() throws ExcecaoErroCAD{    

		CSIDebug.println("InstaladorBaseOperacoesMB - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesMB.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		// Status events use keys ES01 to ES09. They go into the same events registry as the macro
		// operations, but those use numeric keys from 1101 upward, so the two sets never collide.
		// Nothing else in this class depends on the status events, so this step could sit anywhere
		// in the sequence.
		instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		// Must run before instalarEstadoMacroOperacoes. That method begins by calling busca for
		// every ESTADO_* key written here, and a missing key aborts the whole transition install
		// with ExcecaoErroCAD.
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		// Must run before instalarEstadoMacroOperacoes. That method resolves macro codes 1101 to
		// 1145 and 1199 through cadastroEventos and casts each result to MacroOperacao, so it
		// needs the macros written by this step.
		instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		// Must run before instalarTeclas. That method looks up transition records by state and
		// macro code outside any per-key recovery, so a single missing record aborts the
		// installation of every key.
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		// Runs last. It adds no states or macros of its own; it only attaches existing transition
		// records to keys and stores the keys.
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesMB.instalarBase() ##FIM##");

	}
	
	ConcentradorCadastrosComponente concentradorCadastros = null;
	
	/**
	* <code>instalarEstadoMacroOperacoes</code>
	* Instala ou atualiza o estado macro operacoes do sistema MataBurro.
	* @throws ExcecaoErroCAD
	*/
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD{ 
		// Builds the whole transition table in memory, then upserts it row by row inside one
		// transaction. Each row joins a current state, a next state and a MacroOperacao.
		// instalarTeclas later finds these rows with ChaveEstadoMacroOperacao(current state, macro
		// code), so the pair of current state and macro code is what identifies a row for the key
		// bindings.
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesMataBurro() ##INICIO##");
		
		try 
		{
			// The registry getters sit outside the inner try. An ExcecaoCADFatal from them, or
			// from the next getter, is the only exception that reaches the outer catch. Everything
			// after them is covered by the inner catch (Exception).
			CadastroEstadosMacroOperacoes cadastroEstados = 
						(CadastroEstadosMacroOperacoes) getConcentrador().getCadastroEstadosMacroOperacoes();
			
			// cadastroEventos has two uses below: it resolves the macro of each new row from its
			// code, and in the update loop it resolves the macro of the stored row again.
			CadastroEventos cadastroEventos = 
						(CadastroEventos) getConcentrador().getCadastroEventos();
			
			try 
			{
				// Every install step in this class opens its transaction with the same argument.
				// The single commit after the loop closes this transaction; no write below is
				// committed on its own.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				/*******************************************************************************************************
				* estados
				*******************************************************************************************************/
				EstadoPDV estOpcaoMB = (EstadoPDV) getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_OPCAO_MB"));
				// Resolves each MB state from the PDV state registry by its string key; the keys
				// must match those used in instalarEstados exactly. If a key is missing, busca
				// throws, and the catch (Exception) below turns that into an ExcecaoErroCAD with a
				// fixed message. The logged exception is then the only record of which key failed.
				EstadoPDV estSolCodProdMB = (EstadoPDV) getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_CODIGO_PRODUTO_MB"));
				EstadoPDV estSolCodGondolaProdMB = (EstadoPDV) getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB"));
				EstadoPDV estSolQuantEtiqMB = (EstadoPDV) getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB"));
				EstadoPDV estSolQuantEtiqGondolaMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB"));
				EstadoPDV estOpcaoGondolaMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_OPCAO_GONDOLA_MB"));
				EstadoPDV estOpcaoInventarioMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_OPCAO_INVENTARIO_MB"));
				EstadoPDV estSolMercInicioMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB"));
				EstadoPDV estSolMercFimMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB"));
				EstadoPDV estSolMercInicioMB_2 =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2"));
				EstadoPDV estSolMercFimMB_2 =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2"));
				EstadoPDV estSolDataInicial =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_DATA_INICIAL_MB"));
				EstadoPDV estSolDataFinal =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_DATA_FINAL_MB"));
				EstadoPDV estSolDataInicialPromocao =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB"));
				EstadoPDV estSolDataFinalPromocao =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB"));
				EstadoPDV estSolQuantEtiqIntegracaoMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB"));
				EstadoPDV estSolCodRFMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_CODIGO_RF_MB"));
				EstadoPDV estSolLocalImpressaoMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB"));
				EstadoPDV estSolPontoContagemMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_PONTO_CONTAGEM_MB"));
				EstadoPDV estSolPontoInicialMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_PONTO_INICIAL_MB"));
				EstadoPDV estSolPontoFinalMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_PONTO_FINAL_MB"));
				EstadoPDV estSolPortaMB =  (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_PORTA_MB"));
				EstadoPDV estSolVelocidadeMB =	(EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOLICITA_VELOCIDADE_MB"));
				// These two keys use the shorter ESTADO_SOL_ prefix, matching the keys created in
				// instalarEstados and the key objects built in instalarTeclas. If one of these
				// places is renamed without the others, the lookup breaks.
				EstadoPDV estSolQtdeLinhasVolumeMB = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB"));
				EstadoPDV estSolTempoEsperaMB = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB"));

				//cria um array
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[164];
				/***********************************************************************************
				* estados macro operacoes
				***********************************************************************************/
				estMacro[0]= new EstadoMacroOperacao(estOpcaoMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1101")));
				// Row 1 reverses row 0: it goes from the quantity state back to the option state
				// on macro 1102. instalarTeclas finds this row as est1 through
				// ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1102") and binds it to the VOLTA
				// key.
				estMacro[1]= new EstadoMacroOperacao(estSolQuantEtiqMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[2]= new EstadoMacroOperacao(estOpcaoMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				estMacro[3]= new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1104")));
				// From the quantity state, macro 1107 moves to product-code entry. instalarTeclas
				// fetches this row as est4 and binds it to ENTRA, so pressing ENTRA after a
				// quantity goes on to the product code prompt.
				estMacro[4]= new EstadoMacroOperacao(estSolQuantEtiqMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1107")));
				// Two rows leave the product-code state for the quantity state, using macros 1106
				// and 1105. The macro code is part of the lookup key, so these are separate
				// records: est5 and est6 in instalarTeclas, looked up by (estSolCodProdMB, "1106")
				// and (estSolCodProdMB, "1105").
				estMacro[5]= new EstadoMacroOperacao(estSolCodProdMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[6]= new EstadoMacroOperacao(estSolCodProdMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1105")));
				// Macro 1108 runs MicImprimeEtiquetaMataBurro. Here it is a self-transition: the
				// next state equals the current state, so firing it does not change the screen
				// state. The same 1108 pattern is repeated for the entry states of every later
				// flow.
				estMacro[7]= new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[8]= new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[9]= new EstadoMacroOperacao(estOpcaoGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1109")));
				// Macro 1110 goes from the gondola option to the start-category state. Row 11 then
				// returns on 1103, which is the same code that opens the gondola option from the
				// main option in row 2, so one macro reaches the gondola option from both places.
				estMacro[10]=new EstadoMacroOperacao(estOpcaoGondolaMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1110")));
				estMacro[11]=new EstadoMacroOperacao(estSolMercInicioMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				// Rows 13 and 14 both go from estSolMercFimMB to estSolMercInicioMB. 1113 runs a
				// single MicDefault node. 1114 runs browser, then MicSolicitaMercadologicoFim,
				// then MicAdicionaEtiquetaMercadologico. Which key fires the row decides which
				// chain runs: VOLTA holds the 1113 row (est13) and ENTRA holds the 1114 row
				// (est14).
				estMacro[12]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1112")));
				estMacro[13]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1113")));
				estMacro[14]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1114")));
				estMacro[15]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[16]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				// Rows 17 to 20 give four states a 1115 self-transition; 1115 runs
				// MicApagaEtiquetaMB. Every later flow adds its own 1115 rows, and instalarTeclas
				// binds all of them to TECLA_CANC_IMP_ETIQUETAS.
				estMacro[17]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[18]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[19]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[20]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				// Macro 1199 goes from the option state to itself and runs the single MicExitMB
				// node. instalarTeclas binds this row, est21, to VOLTA, so VOLTA on the option
				// screen fires that node rather than any state change.
				estMacro[21]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1199")));
				// Macro 1117 takes its nodes from criaFluxoProcLoteSemDisplay() and is registered
				// as a self-transition on each screen state that accepts it. instalarTeclas binds
				// these rows (est22 to est26 and others) to PROCESSA_LOTE. A new screen state
				// therefore needs both a 1117 row here and a matching binding there.
				estMacro[22]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[23]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[24]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[25]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[26]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[27]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[28]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				// Same pattern for macro 1116, whose nodes come from
				// criaFluxoCargaBaseSemDisplay(). These self-transitions are bound in
				// instalarTeclas to CARREGA_BASE_AUTO, from est27 onward.
				estMacro[29]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[30]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[31]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[32]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[33]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[34]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[35]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				// Same pattern for macro 1118 (MicModificaTipoEtiqueta). These rows are bound in
				// instalarTeclas to TECLA_MODIFICA_LAYOUT_MB, from est33 onward.
				estMacro[36]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[37]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[38]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[39]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[40]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[41]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[42]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				// The gondola product flow repeats rows 4 to 8 using 1107, 1106, 1105 and 1108 on
				// estSolQuantEtiqGondolaMB and estSolCodGondolaProdMB. The same macros serve both
				// flows; only the pairs of states differ, and so do the lookup keys in
				// instalarTeclas (est37 to est41).
				estMacro[43]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1107")));
				estMacro[44]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[45]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1105")));
				estMacro[46]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[47]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[48]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[49]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[50]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[51]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[52]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[53]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[54]=new EstadoMacroOperacao(estSolCodGondolaProdMB, estSolCodGondolaProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[55]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				// Macro 1103 also returns from the gondola quantity state to the gondola option.
				// VOLTA picks this row up as est51.
				estMacro[56]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				// Date-range flow: 1119 opens estSolDataInicial from the main option and 1102
				// returns from it, as it does from the other first screens. 1120 advances to the
				// final date. 1121 then goes from the final date into the second category pair
				// (estSolMercInicioMB_2), not back to an option screen.
				estMacro[57]=new EstadoMacroOperacao(estOpcaoMB, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1119")));
				estMacro[58]=new EstadoMacroOperacao(estSolDataInicial, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[59]=new EstadoMacroOperacao(estSolDataInicial, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1120")));
				estMacro[60]=new EstadoMacroOperacao(estSolDataFinal, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1121")));
				// 1106 serves as the usual back step: here it goes from the final date to the
				// initial date, as it does between the product code and quantity states, and
				// between the two promotion dates in row 76.
				estMacro[61]=new EstadoMacroOperacao(estSolDataFinal, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[62]=new EstadoMacroOperacao(estSolDataInicial, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[63]=new EstadoMacroOperacao(estSolDataFinal, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[64]=new EstadoMacroOperacao(estSolDataInicial, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[65]=new EstadoMacroOperacao(estSolDataFinal, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[66]=new EstadoMacroOperacao(estSolDataInicial, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[67]=new EstadoMacroOperacao(estSolDataFinal, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[68]=new EstadoMacroOperacao(estSolDataInicial, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[69]=new EstadoMacroOperacao(estSolDataFinal, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[70]=new EstadoMacroOperacao(estSolDataInicial, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[71]=new EstadoMacroOperacao(estSolDataFinal, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				// Promotion flow: 1123 opens the initial promotion date and 1145 advances to the
				// final one. 1122 runs MicSolicitaDataFinalPromocao, then
				// MicAdicionaEtiquetaProdutosEmPromocao, and returns to the initial date. The 1106
				// row also returns to the initial date, but without those two nodes.
				estMacro[72]=new EstadoMacroOperacao(estOpcaoMB, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1123")));
				estMacro[73]=new EstadoMacroOperacao(estSolDataInicialPromocao, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[74]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1145")));
				estMacro[75]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1122")));
				estMacro[76]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[77]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[78]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[79]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[80]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[81]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[82]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				// Integration flow: 1124 opens the integration quantity state and 1107 moves on to
				// the RF code state. 1125 runs MicAdicionaEtiquetaProdutosIntegracao and returns
				// to the quantity state, giving the same quantity-then-code loop as the product
				// flow, while 1106 returns without adding labels.
				estMacro[83]=new EstadoMacroOperacao(estOpcaoMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1124")));
				estMacro[84]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[85]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estSolCodRFMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1107")));
				estMacro[86]=new EstadoMacroOperacao(estSolCodRFMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[87]=new EstadoMacroOperacao(estSolCodRFMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1125")));
				estMacro[88]=new EstadoMacroOperacao(estSolCodRFMB, estSolCodRFMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[89]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[90]=new EstadoMacroOperacao(estSolCodRFMB, estSolCodRFMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[91]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[92]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[93]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[94]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[95]=new EstadoMacroOperacao(estSolCodRFMB, estSolCodRFMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[96]=new EstadoMacroOperacao(estSolDataInicialPromocao, estSolDataInicialPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[97]=new EstadoMacroOperacao(estSolDataFinalPromocao, estSolDataFinalPromocao,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[98]=new EstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, estSolQuantEtiqIntegracaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[99]=new EstadoMacroOperacao(estSolCodRFMB, estSolCodRFMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				// 1126 keeps the option state and runs MicSolicitaBaseACarregar. instalarTeclas
				// binds this row as est97 to CARREGA_ARQUIVO, the same key that carries 1128 on
				// the inventory option.
				estMacro[100]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1126")));
				// Inventory flow: 1127 enters the inventory option and 1111 leaves it. 1128 stays
				// on the inventory option. 1129 opens the print location, and 1130, 1131 and 1132
				// walk location → counting point → initial point → final point. On each of these
				// screens 1134 steps back one field.
				estMacro[101]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1127")));
				estMacro[102]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1111")));
				estMacro[103]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1128")));
				estMacro[104]=new EstadoMacroOperacao(estOpcaoInventarioMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1129")));
				// 1135 returns from the print-location state to the inventory option. It runs
				// MicVerificaExistenciaEtiquetasASeremImpressas, then MicExibeTelaOpcaoInventario.
				estMacro[105]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1135")));
				estMacro[106]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1130")));
				estMacro[107]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1131")));
				estMacro[108]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[109]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1132")));
				estMacro[110]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				// 1133 keeps the final-point state and runs MicSolicitaPontoFinal, then
				// MicAdicionaEtiquetasInventario. ENTRA holds this row as est108, so pressing
				// ENTRA there repeats the pair without leaving the screen.
				estMacro[111]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1133")));
				estMacro[112]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[113]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[114]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[115]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[116]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[117]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[118]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[119]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[120]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));				
				// Parameter screen: 1136 opens the port state from the main option. 1137, 1138,
				// 1139 and 1140 then advance port → speed → lines per volume → wait time → port, a
				// closed cycle. 1134 steps back one field, and 1102 leaves from the port state to
				// the option state.
				estMacro[121]=new EstadoMacroOperacao(estOpcaoMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1136")));
				estMacro[122]=new EstadoMacroOperacao(estSolPortaMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));				
				estMacro[123]=new EstadoMacroOperacao(estSolPortaMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1137")));
				// The forward step from speed to lines per volume uses 1138. Like the other cycle
				// steps it is bound to ENTRA, as est121 in instalarTeclas.
				estMacro[124]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1138")));				
				estMacro[125]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1139")));
				estMacro[126]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1140")));
				estMacro[127]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[128]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[129]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				

				// Second category pair, reached from the final date. 1142 moves start → end, and
				// 1141 moves end → initial date through browser, MicSolicitaMercadologicoFim2 and
				// MicAdicionaEtiquetaProdutosModificados. Both are bound to ENTRA (est127 and
				// est128).
				estMacro[130]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1142")));
				// Ending on estSolDataInicial sends the flow back to the start of the date range
				// after labels are added, so several ranges can be handled without passing through
				// the main option.
				estMacro[131]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1141")));
				estMacro[132]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				// From the start of the second pair, 1106 goes back to the final date rather than
				// to an earlier category state. VOLTA holds this row as est130 and therefore walks
				// back through the date flow.
				estMacro[133]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[134]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[135]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[136]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[137]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				// 1144 (MicDefault) also moves start → end, and 1143 moves end → initial date
				// running only MicAdicionaEtiquetaProdutosModificados. Both are bound to
				// TECLA_OPCAO_PRODUTO (est135, est136), so that key and ENTRA give different
				// chains between the same states.
				estMacro[138]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1144")));
				estMacro[139]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1143")));
				estMacro[140]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[141]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[142]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[143]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[144]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[145]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));

				// Rows 146 to 154 add 1117 self-transitions for the inventory and parameter
				// states. instalarTeclas binds them as est143 to est151 to PROCESSA_LOTE.
				estMacro[146]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[147]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[148]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[149]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[150]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[151]=new EstadoMacroOperacao(estSolPortaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[152]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[153]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[154]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));

				// Rows 155 to 163 do the same with 1116, bound as est152 to est160 to
				// CARREGA_BASE_AUTO. Index 163 is the last slot of the 164-element array, so any
				// new row needs a larger array size as well.
				estMacro[155]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[156]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[157]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[158]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[159]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[160]=new EstadoMacroOperacao(estSolPortaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[161]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[162]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[163]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));

									
				// Reused across loop passes. The update branch assigns it on every pass before
				// reading it, and the insert branch reads only estMacro[i], so a value left over
				// from an earlier pass is never written.
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				
				// Visits every slot in index order. All 164 slots are filled above. A null slot
				// would make getChaveEstadoMacroOperacao throw a NullPointerException, which the
				// catch (Exception) turns into a failure of the whole install.
				for(int i=0; i<estMacro.length; i++)
				{
					try 
					{
						// Upsert step: busca by the row's key. A stored row is found and merged in
						// place below; ExcecaoObjetoInexistente sends the row to inclui in the
						// catch instead.
						estadoMacroOperacao = (EstadoMacroOperacao) cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						
						// Looks up the stored row's macro again by its key string, so the record
						// is saved pointing at the MacroOperacao now held in cadastroEventos,
						// which instalarMacroOperacoes has just upserted. The cast to Eventos
						// supplies getChaveString().
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// The current and next state are overwritten from the new row, so editing
						// a next state in the table above takes effect on the next install even
						// for rows that already exist.
						estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						
						// Accessibility is copied only when authorization is being switched on.
						// Stored false with new true copies the new accessibility. Stored true
						// keeps the stored accessibility whatever the new row holds. New false
						// leaves the stored accessibility as it is.
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						
						// The authorization flag always takes the new row's value. A row
						// reinstalled without authorization is therefore saved with the flag off
						// while keeping whatever accessibility it had stored.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						// Writes the merged record. Nothing is committed until the loop ends, so
						// if any row fails, the catch below is reached before the commit.
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao "+ i);
					}
					catch(ExcecaoObjetoInexistente obj)
					{
						// A new row is inserted exactly as built in the table, with the
						// authorization and accessibility defaults of its three-argument
						// constructor.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao "+ i);
					}
				}
				
				CSIDebug.println("\tcommitando");
				// One commit covers all 164 rows.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
			}		
			catch (Exception ex) 
			{
				// Failures from the lookups, the casts and the registry calls all land here. The
				// cause is only logged; the ExcecaoErroCAD that is thrown carries a fixed message
				// and no link to it.
				CSIDebug.println(ex);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		}
		catch (ExcecaoCADFatal e)
		{
			// Reached only by an ExcecaoCADFatal from the two registry getters before the inner
			// try; inside the inner try, catch (Exception) takes everything.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesMataBurro() ##FIM##");
	}
	

    /**
     * Creates or refreshes the 25 MB screen states in one transaction. Each state is built from
     * three strings: its key, a second value that several states share (MB_OPCAO, MB_DADO1 to
     * MB_DADO4, COD_LOCAL and others), and a component class name. Each state is written with
     * atualiza, falling back to inclui.
     */
    public void instalarEstados() throws ExcecaoErroCAD
    {
        try
        {   
            // The registry is fetched before the transaction opens. An ExcecaoCADFatal here is
            // wrapped by the outer catch.
            CadastroEstadosPDV cadastroEstados = this.getConcentrador().getCadastroEstadosPDV();
            try 
            {
                CSIDebug.println("Instalando Estados Mata-Burro");
                // Opened after the registry is fetched and before any write; the commit at the end
                // of the block closes it.
                this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);                
                //ESTADOS INSTALADOS PARA O MATA-BURRO
                EstadoPDV estadoOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB","MB_OPCAO","javax.swing.JTextField");
                // The entry states share second values. The first prompt of each pair uses
                // MB_DADO1 and the prompt after it uses MB_DADO2, for example product code and
                // quantity, or start and end category. The date flow chains four prompts and uses
                // MB_DADO1 to MB_DADO4, so none of its four values coincide.
                EstadoPDV estadoSolicitaCodigoProdutoMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_MB","MB_DADO1","javax.swing.JTextField");                            
                EstadoPDV estadoSolicitaCodigoGondolaProdutoMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB","MB_DADO1","javax.swing.JTextField");                            
                EstadoPDV estadoSolicitaQuantidadeEtiqMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estadoSolicitaQuantidadeEtiqGondolaMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estadoOpcaoGondolaMB = new EstadoPDV("ESTADO_OPCAO_GONDOLA_MB","MB_OPCAO","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioInicioMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB","MB_DADO1","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioFimMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB","MB_DADO2","javax.swing.JTextField");
                // MB_DADO3 and MB_DADO4 are used only by this second category pair. It follows the
                // two date prompts, which already hold MB_DADO1 and MB_DADO2.
                EstadoPDV estadoSolicitaMercadologioInicioMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2","MB_DADO3","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioFimMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2","MB_DADO4","javax.swing.JTextField");
                // Date states name com.fensaro.services.gui.dataInput.CSIDate as their component
                // class instead of javax.swing.JTextField. instalarTeclas builds its key objects
                // for these states with the same three values.
                EstadoPDV estadoSolicitaDataInicial = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_MB","MB_DADO1","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataFinal = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_MB","MB_DADO2","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataInicialPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB","MB_DADO1","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataFinalPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB","MB_DADO2","com.fensaro.services.gui.dataInput.CSIDate");                            

                // The integration quantity and RF code states reuse MB_DADO2 and MB_DADO1, the
                // same pairing as quantity and product code.
                EstadoPDV estSolQuantEtiqIntegracaoMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estSolCodRFMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_RF_MB","MB_DADO1","javax.swing.JTextField");

            	// The inventory and parameter states use their own second values (MB_OPCAO for the
            	// inventory option, then COD_LOCAL, COD_PONTO, PORTA and the others) rather than
            	// the MB_DADO series.
            	EstadoPDV estadoOpcaoInventarioMB = new EstadoPDV("ESTADO_OPCAO_INVENTARIO_MB","MB_OPCAO","javax.swing.JTextField");
            	EstadoPDV estadoSolLocalImpressaoMB = new EstadoPDV("ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB","COD_LOCAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPontoContagemMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_CONTAGEM_MB","COD_PONTO","javax.swing.JTextField");
            	
            	EstadoPDV estadoSolPontoInicialMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_INICIAL_MB","PONTO_INICIAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPontoFinalMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_FINAL_MB","PONTO_FINAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPortaMB = new EstadoPDV("ESTADO_SOLICITA_PORTA_MB","PORTA","javax.swing.JTextField");
            	EstadoPDV estadoSolVelocidadeMB = new EstadoPDV("ESTADO_SOLICITA_VELOCIDADE_MB","VELOCIDADE_IMPRESSAO","javax.swing.JTextField");
            	EstadoPDV estadoSolQtdeLinhasVolumeMB = new EstadoPDV("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB","QTDE_LINHAS_VOLUME","javax.swing.JTextField");
            	EstadoPDV estadoSolTempoEsperaMB = new EstadoPDV("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB","TEMPO_ESPERA_ENTRE_VOLUMES","javax.swing.JTextField");
            	              
            	// Upsert by exception: atualiza is tried first, and ExcecaoObjetoInexistente
            	// switches to inclui, so a rerun updates states in place. The write order within
            	// this block does not matter, because each EstadoPDV is built only from strings
            	// and refers to no other state.
            	try { cadastroEstados.atualiza(estadoSolicitaDataFinal); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataFinal); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataInicial); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataInicial); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataFinalPromocao); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataFinalPromocao); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataInicialPromocao); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataInicialPromocao); }
	            try { cadastroEstados.atualiza(estadoOpcaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaCodigoProdutoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaCodigoProdutoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaCodigoGondolaProdutoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaCodigoGondolaProdutoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaQuantidadeEtiqMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaQuantidadeEtiqMB); }
                try { cadastroEstados.atualiza(estadoSolicitaQuantidadeEtiqGondolaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaQuantidadeEtiqGondolaMB); }
                try { cadastroEstados.atualiza(estadoOpcaoGondolaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoGondolaMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioInicioMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioInicioMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioFimMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioFimMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioInicioMB_2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioInicioMB_2); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioFimMB_2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioFimMB_2); }
		    	try { cadastroEstados.atualiza(estSolQuantEtiqIntegracaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estSolQuantEtiqIntegracaoMB); }
		    	try { cadastroEstados.atualiza(estSolCodRFMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estSolCodRFMB); }
		    	try { cadastroEstados.atualiza(estadoOpcaoInventarioMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoInventarioMB); }
		    	try { cadastroEstados.atualiza(estadoSolLocalImpressaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolLocalImpressaoMB); }
		    	try { cadastroEstados.atualiza(estadoSolPontoContagemMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoContagemMB); }
             	try { cadastroEstados.atualiza(estadoSolPontoInicialMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoInicialMB); }
             	try { cadastroEstados.atualiza(estadoSolPontoFinalMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoFinalMB); }
             	try { cadastroEstados.atualiza(estadoSolPortaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPortaMB); }
             	try { cadastroEstados.atualiza(estadoSolVelocidadeMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolVelocidadeMB); }
             	try { cadastroEstados.atualiza(estadoSolQtdeLinhasVolumeMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolQtdeLinhasVolumeMB); }
             	try { cadastroEstados.atualiza(estadoSolTempoEsperaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolTempoEsperaMB); }
             	
                // Commits only after all 25 upserts have succeeded.
                this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            }
            catch(ExcecaoEstadoInvalido f)
            {
                // An ExcecaoEstadoInvalido from anywhere in the block is printed and replaced by
                // an ExcecaoErroCAD with a fixed message.
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
            }   
        }
        catch(ExcecaoCADFatal e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADTransacaoEmAndamento e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADOpcaoInvalida e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e){ throw new ExcecaoErroCAD(e); }
        //tratamento para instalacao do Estados ja instalados
        catch(ExcecaoObjetoJaExistente existente){
        	try {
                // Reached when a call in the block throws ExcecaoObjetoJaExistente, for example
                // inclui on a state that already exists. The open transaction is rolled back, any
                // rollback failure is ignored, and the method then goes on to its success message
                // instead of failing.
                this.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
            } catch (Exception e) {}
        	CSIDebug.println("	Os Estados ja foram instalados!!!");
        }
                     
        // Printed on both the committed path and the already-installed path, so it does not by
        // itself show that anything was written.
        CSIDebug.println("Instalei os Estados com sucesso !!!");
    }

    /**
     * Writes nine status events, ES01 to ES09, into the events registry. All of them share one
     * accessibility object and all have precisaLimite set to true. The method is private, so
     * instalarBase is its only caller.
     */
    private void instalarEventosStatus() throws ExcecaoErroCAD
    {
        try
        {
            // The registry is fetched outside the inner try. An ExcecaoCADFatal from it, or from
            // the transaction calls inside, reaches the outer catch, because the inner catches
            // handle only ExcecaoStringInvalido and ExcecaoLocal.
            CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
            System.out.println("Recuperei o cadastro de eventos...");
            
            try
            {   
                // Opened before any event is built, so building and writing all happen inside this
                // transaction.
                this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);                
                
                System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
                
                // The same CSIBigDecimal instance is passed to all three accessibility entries
                // below, so they share one limit object.
                CSIBigDecimal limite = new CSIBigDecimal("20000",2);
                
                // One AcessibilidadeEventos reference is built here and passed to every event
                // below; no event gets an accessibility object of its own.
                AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
                // Three entries, each pairing a code string with the shared limit, are added to
                // the list that the accessibility object wraps; incluiElemento is called once for
                // each entry.
                AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
                AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
                AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
                
                acessibilidade.getAcessibilidade().incluiElemento(acesso1);
                acessibilidade.getAcessibilidade().incluiElemento(acesso2);
                acessibilidade.getAcessibilidade().incluiElemento(acesso3);
                
                System.out.println("Criando os eventos de status...");
                
                // Each event gets a key, a description, the shared accessibility and precisaLimite
                // true. Across ES01 to ES09 only the key and the description vary, so a change to
                // the common settings must be repeated in all nine blocks.
                EventoDeStatus ev1 = new EventoDeStatus("ES01");
                ev1.setDescricao("Valor Acumulado");
                ev1.setAcessibilidade(acessibilidade);
                ev1.setPrecisaLimite(true);
                
                System.out.println("Criei o 1o");
                
                EventoDeStatus ev2 = new EventoDeStatus("ES02");
                ev2.setDescricao("Passagens");
                ev2.setAcessibilidade(acessibilidade);
                ev2.setPrecisaLimite(true);
                
                System.out.println("Criei o 2o");
                
                EventoDeStatus ev3 = new EventoDeStatus("ES03");
                ev3.setDescricao("Constam Ocorrências");
                ev3.setAcessibilidade(acessibilidade);
                ev3.setPrecisaLimite(true);
                
                System.out.println("Criei o 3o");
                
                EventoDeStatus ev4 = new EventoDeStatus("ES04");
                ev4.setDescricao("Autorização número passagens");
                ev4.setAcessibilidade(acessibilidade);
                ev4.setPrecisaLimite(true);
                
                System.out.println("Criei o 4o");
                
                EventoDeStatus ev5 = new EventoDeStatus("ES05");
                ev5.setDescricao("Autorização valor acumulado");
                ev5.setAcessibilidade(acessibilidade);
                ev5.setPrecisaLimite(true);
                
                System.out.println("Criei o 5o");

                EventoDeStatus ev6 = new EventoDeStatus("ES06");
                ev6.setDescricao("Autorização número passagens - Cheque");
                ev6.setAcessibilidade(acessibilidade);
                ev6.setPrecisaLimite(true);
                
                System.out.println("Criei o 6o");
                
                EventoDeStatus ev7 = new EventoDeStatus("ES07");
                ev7.setDescricao("Autorização valor acumulado - Cheque");
                ev7.setAcessibilidade(acessibilidade);
                ev7.setPrecisaLimite(true);
                
                System.out.println("Criei o 7o");
                
                EventoDeStatus ev8 = new EventoDeStatus("ES08");
                ev8.setDescricao("Autorização número passagens - Genérica");
                ev8.setAcessibilidade(acessibilidade);
                ev8.setPrecisaLimite(true);
                
                System.out.println("Criei o 8o");
                
                EventoDeStatus ev9 = new EventoDeStatus("ES09");
                ev9.setDescricao("Autorização valor acumulado - Genérica");
                ev9.setAcessibilidade(acessibilidade);
                ev9.setPrecisaLimite(true);
                
                System.out.println("Criei o 9o");
                
                System.out.println("Agora vou incluir");
                //tentativa de atualizar o evento / nao existe?  
                try { cadastroEventos.atualiza(ev1); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev1); }
                System.out.println("Inclui o 1o");
                
                // Same atualiza-then-inclui upsert as in instalarEstados. The events are written
                // one at a time, so an exception part way through skips the commit and leaves the
                // earlier writes uncommitted.
                try { cadastroEventos.atualiza(ev2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev2); }
                System.out.println("Inclui o 2o");
                
                try { cadastroEventos.atualiza(ev3); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev3); }
                System.out.println("Inclui o 3o");
                
                try { cadastroEventos.atualiza(ev4); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev4); }
                System.out.println("Inclui o 4o");

                try { cadastroEventos.atualiza(ev5); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev5); }
                System.out.println("Inclui o 5o");
                
                try { cadastroEventos.atualiza(ev6); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev6); }
                System.out.println("Inclui o 6o");
                
                try { cadastroEventos.atualiza(ev7); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev7); }
                System.out.println("Inclui o 7o");
                
                try { cadastroEventos.atualiza(ev8); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev8); }
                System.out.println("Inclui o 8o");
                
                try { cadastroEventos.atualiza(ev9); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev9); }
                System.out.println("Inclui o 9o");

                // Commits only if all nine writes succeed.
                this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } 
            catch (ExcecaoStringInvalido f)
            {
                // ExcecaoStringInvalido and ExcecaoLocal are wrapped directly as the cause of an
                // ExcecaoErroCAD, so unlike the other steps the original exception travels with
                // it.
                throw new ExcecaoErroCAD(f);
            }
            catch (ExcecaoLocal f)
            {
                throw new ExcecaoErroCAD(f);    
            }
        } 
        catch (ExcecaoCADFatal e)
        {
            // Catches an ExcecaoCADFatal from anywhere in the method, including the transaction
            // calls inside the inner try.
            throw new ExcecaoErroCAD(e);    
        }
        
        System.out.println("Instalei Eventos de status com sucesso !!!");
    }

	/**
	 * Funcao para instalar as macro operações
	 */
	public void instalarMacroOperacoes() throws ExcecaoErroCAD
	{
		// Builds the 46 macro operations, keys 1101 to 1145 plus 1199, and upserts them into the
		// events registry in one transaction. Each macro owns a graph of ElementoFluxo nodes. A
		// node takes a name, three successor slots (null where absent) and a class-name string.
		// Because successors are constructor arguments, each node must be built after the nodes it
		// points to, which is why every chain below is written from its last node back to its
		// root.
		try {

			
			// Written with its full package name, but it is the same CadastroEventos type imported
			// at the top.
			com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos cadEventos = this.getConcentrador().getCadastroEventos();

			try {
				// Every macro below is written inside this single transaction; an exception
				// anywhere skips the commit.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Each of the indexes 0 to 45 is assigned once below. Index order is not key
				// order; for example, index 1 holds 1105 and index 2 holds 1107.
				Eventos[] eventos = new Eventos[46];

				//macros relacionadas a operacao de impressao de produtos outros
				ElementoFluxo elOpProd = new ElementoFluxo("elOpProd1",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutoMB");
				// 1101 opens the product option; its flow is a single MicExibeTelaProdutoMB node
				// with no successors.
				eventos[0] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1101", elOpProd, "Op\u00e7\u00e3o de impress\u00e3o de etiquetas de produto.");
				// Upsert pattern repeated for every macro: busca serves only as an existence
				// check, atualiza runs if it succeeds, and inclui runs if busca throws
				// ExcecaoObjetoInexistente. Unlike instalarEstados, this pattern does not depend
				// on atualiza reporting a missing object.
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[0].getChave());
					cadEventos.atualiza(eventos[0]);
					CSIDebug.println("Atualizei o evento " + eventos[0].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[0]);
					CSIDebug.println("Inclui o evento " + eventos[0].getChaveString());
				}

				//macro para ler uma quantidade
				ElementoFluxo elSolQuantEtiq = new ElementoFluxo("elSolQuantEtiq",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaQuantidadeEtiquetas");
				// 1107 runs MicSolicitaQuantidadeEtiquetas. It is built here but written after
				// 1105, as index 2.
				eventos[2] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1107", elSolQuantEtiq, "Solicita Quantidade de Etiquetas");

				// The tail of the 1105 flow: MicSolicitaPeso, then MicAdicionaEtiquetaMataBurro.
				// MicViraDataMovimento reaches it through its first slot, and the upload error
				// node reaches it too.
				ElementoFluxo elSolQuantEtiq1 = new ElementoFluxo("elSolQuantEtiq1",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMataBurro");
				ElementoFluxo elSolPeso = new ElementoFluxo("elSolPeso",elSolQuantEtiq1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPeso");

				// Error node shared by the backup and upload chain built below. That chain is
				// MicBackupLog → MicInicioUploadBase → MicUploadBase → MicCriaTransacaoUpload →
				// MicTransmiteTransacao → MicLimpaTLog, entered from MicViraDataMovimento's second
				// slot. Each step except the last has this node in its second and third slots. All
				// three of this node's slots point at elSolPeso, so a failed upload step rejoins
				// the weight and label steps.
				ElementoFluxo elSolCodProdErroUpload = new ElementoFluxo("elSolCodProdErro",elSolPeso, elSolPeso, elSolPeso, "com.fensaro.oper.mataBurro.MicErroUploadTransacao");

				
				
				//macro de erro de produto nao encontrado
				ElementoFluxo elSolCodProdErro = new ElementoFluxo("elSolCodProdErro",null, null, null, "com.fensaro.oper.mataBurro.MicErroBuscaProduto");

				//upload - limpa log
				ElementoFluxo elSolCodProd9 = new ElementoFluxo("elSolCodProd9",null, null, null, "com.fensaro.oper.pos.MicLimpaTLog");
				//upload - transmite transacao
				ElementoFluxo elSolCodProd8 = new ElementoFluxo("elSolCodProd8",elSolCodProd9, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicTransmiteTransacao");
				//upload - cria transacao
				ElementoFluxo elSolCodProd7 = new ElementoFluxo("elSolCodProd7",elSolCodProd8, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
				//upload - envia base
				ElementoFluxo elSolCodProd6 = new ElementoFluxo("elSolCodProd6",elSolCodProd7, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicUploadBase");
				//upload - inicializa base para upload
				ElementoFluxo elSolCodProd5 = new ElementoFluxo("elSolCodProd5",elSolCodProd6, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.pos.MicInicioUploadBase");
				//Faz uma copia de backup do arquivo de log
				ElementoFluxo elSolCodProd4 = new ElementoFluxo("elSolCodProd4",elSolCodProd5, elSolCodProdErroUpload, elSolCodProdErroUpload, "com.fensaro.oper.MicBackupLog");
				//Verifica se mudou o dia por meio da data do movimento
				ElementoFluxo elSolCodProd3 = new ElementoFluxo("elSolCodProd3",elSolPeso, elSolCodProd4, null, "com.fensaro.oper.MicViraDataMovimento");
				//macro exibe dados do produto pesquisado
				ElementoFluxo elSolCodProd2 = new ElementoFluxo("elSolCodProd2",elSolCodProd3, elSolCodProd3, elSolCodProd3, "com.fensaro.oper.mataBurro.MicExibeDadosProdutoMataBurro");
				//macro busca produto
				ElementoFluxo elSolCodProd1 = new ElementoFluxo("elSolCodProd1",elSolCodProd2, elSolCodProdErro, elSolCodProdErro, "com.fensaro.oper.mataBurro.MicBuscaProduto");

				// Two readers stand in front of the lookup. elSolCodProd0_1 (MicLeProdutoAlfa)
				// goes to MicBuscaProduto through its first two slots. MicBuscaProduto's second
				// and third slots go to the terminal MicErroBuscaProduto node.
				ElementoFluxo elSolCodProd0_1= new ElementoFluxo("elSolCodProd0_1",elSolCodProd1, elSolCodProd1,	null, "com.fensaro.oper.pos.MicLeProdutoAlfa");

				// elSolCodProd0 (MicBrowserProdutoMB) reaches MicBuscaProduto through its first
				// slot only; its other two slots are null.
				ElementoFluxo elSolCodProd0= new ElementoFluxo("elSolCodProd0",elSolCodProd1, null, null, "com.fensaro.oper.mataBurro.MicBrowserProdutoMB");


				// Root of the 1105 flow, MicSolicitaCodigoProduto, with elSolCodProd0_1 in its
				// first slot and the browser in its second. Following first slots from here:
				// request code → MicLeProdutoAlfa → MicBuscaProduto →
				// MicExibeDadosProdutoMataBurro → MicViraDataMovimento → MicSolicitaPeso →
				// MicAdicionaEtiquetaMataBurro.
				ElementoFluxo elSolCodProd= new ElementoFluxo("elSolCodProd",elSolCodProd0_1, elSolCodProd0,	null, "com.fensaro.oper.mataBurro.MicSolicitaCodigoProduto");
				
				// 1105 is bound to the root node above; its transitions in
				// instalarEstadoMacroOperacoes lead from the product-code states back to the
				// quantity states.
				eventos[1] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1105", elSolCodProd, "Solicita Codigo Produto");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[1].getChave());
					cadEventos.atualiza(eventos[1]);
					CSIDebug.println("Atualizei o evento " + eventos[1].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[1]);
					CSIDebug.println("Inclui o evento " + eventos[1].getChaveString());
				}

				// 1107 is written after 1105. Macros do not refer to one another, so the write
				// order inside the transaction does not change what is stored.
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[2].getChave());
					cadEventos.atualiza(eventos[2]);
					CSIDebug.println("Atualizei o evento " + eventos[2].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[2]);
					CSIDebug.println("Inclui o evento " + eventos[2].getChaveString());
				}

				ElementoFluxo elVoltaOpcao1 = new ElementoFluxo("elVoltaOpcao1",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");
				// 1102 runs MicVerificaExistenciaEtiquetasASeremImpressas, then
				// MicExibeTelaDisponivelMB. The same two-node pattern backs 1104, and with the
				// inventory option screen as the second node it backs 1135.
				ElementoFluxo elVoltaOpcao = new ElementoFluxo("elVoltaOpcao",elVoltaOpcao1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");

				// 1102 is the shared way back to the option state. instalarEstadoMacroOperacoes
				// uses it from the quantity, initial-date, promotion, integration and port states.
				eventos[3] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1102", elVoltaOpcao, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de produto.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[3].getChave());
					cadEventos.atualiza(eventos[3]);
					CSIDebug.println("Atualizei o evento " + eventos[3].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[3]);
					CSIDebug.println("Inclui o evento " + eventos[3].getChaveString());
				}



				// 1106 is a single MicDefault node. The same one-node MicDefault shape backs 1113,
				// 1134 and 1144.
				ElementoFluxo elVoltaQuant = new ElementoFluxo("elVoltaQuant",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				eventos[4] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1106", elVoltaQuant, "Volta Solicita Codigo para Solicita Quantidade.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[4].getChave());
					cadEventos.atualiza(eventos[4]);
					CSIDebug.println("Atualizei o evento " + eventos[4].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[4]);
					CSIDebug.println("Inclui o evento " + eventos[4].getChaveString());
				}

				// 1103 shows the gondola option screen. Besides opening it from the main option,
				// it is the macro that returns to it from the start-category and gondola quantity
				// states.
				ElementoFluxo elOpcGond = new ElementoFluxo("elOpcGond",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoGondola");

				eventos[5] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1103", elOpcGond, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[5].getChave());
					cadEventos.atualiza(eventos[5]);
					CSIDebug.println("Atualizei o evento " + eventos[5].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[5]);
					CSIDebug.println("Inclui o evento " + eventos[5].getChaveString());
				}


				// Both nodes of 1104 carry the name string elVoltaOpcGond. Nothing in this class
				// looks a node up by its name; nodes are reached only through the references
				// passed to the constructors.
				ElementoFluxo elVoltaOpcGond1 = new ElementoFluxo("elVoltaOpcGond",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");
				ElementoFluxo elVoltaOpcGond = new ElementoFluxo("elVoltaOpcGond",elVoltaOpcGond1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");

				eventos[6] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1104", elVoltaOpcGond, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[6].getChave());
					cadEventos.atualiza(eventos[6]);
					CSIDebug.println("Atualizei o evento " + eventos[6].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[6]);
					CSIDebug.println("Inclui o evento " + eventos[6].getChaveString());
				}

				// Impressão de Etiqueta
				ElementoFluxo elImp = new ElementoFluxo("elImp",null, null, null, "com.fensaro.oper.mataBurro.MicImprimeEtiquetaMataBurro");

				// 1108 is a single MicImprimeEtiquetaMataBurro node. It is used as a
				// self-transition on the entry states of each flow and bound to
				// TECLA_IMPRESSAO_ETIQUETAS.
				eventos[7] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1108", elImp, "Impress\u00e3o do arquivo de layouts no Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[7].getChave());
					cadEventos.atualiza(eventos[7]);
					CSIDebug.println("Atualizei o evento " + eventos[7].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[7]);
					CSIDebug.println("Inclui o evento " + eventos[7].getChaveString());
				}
				
				

				//Opcao para gerar etiquetas de gondola aleatoria
				ElementoFluxo elOpGondAle = new ElementoFluxo("elOpGondAle",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaGondolaAleatoria");

				// 1109 shows MicExibeTelaGondolaAleatoria from the gondola option; its only
				// transition leads to the gondola quantity state.
				eventos[8] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1109", elOpGondAle, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola Aleat\u00f3rias.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[8].getChave());
					cadEventos.atualiza(eventos[8]);
					CSIDebug.println("Atualizei o evento " + eventos[8].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[8]);
					CSIDebug.println("Inclui o evento " + eventos[8].getChaveString());
				}

				//Opcao para gerar etiquetas de gondola por mercadologico
				ElementoFluxo elOpGondMerc = new ElementoFluxo("elOpGondAle",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaGondolaMercadologico");

				// elOpGondMerc carries the name string elOpGondAle but is a separate node from
				// elOpGondAle. It runs MicExibeTelaGondolaMercadologico.
				eventos[9] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1110", elOpGondMerc, "Escolhendo Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola por Mercadol\u00f3gico.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[9].getChave());
					cadEventos.atualiza(eventos[9]);
					CSIDebug.println("Atualizei o evento " + eventos[9].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[9]);
					CSIDebug.println("Inclui o evento " + eventos[9].getChaveString());
				}

				// 1111 shows MicExibeTelaDisponivelMB without the
				// MicVerificaExistenciaEtiquetasASeremImpressas step that 1102 and 1104 run first.
				// In instalarEstadoMacroOperacoes it is the row that leaves the inventory option.
				ElementoFluxo elVoltMerc = new ElementoFluxo("elVoltMerc",null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDisponivelMB");

				eventos[10] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1111", elVoltMerc, "Volta Op\u00e7\u00e3o de impress\u00e3o de etiquetas de Gondola por Mercadol\u00f3gico." );
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[10].getChave());
					cadEventos.atualiza(eventos[10]);
					CSIDebug.println("Atualizei o evento " + eventos[10].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[10]);
					CSIDebug.println("Inclui o evento " + eventos[10].getChaveString());
				}

				//Solicitar o mercadológico de inicio e fim para busca
				ElementoFluxo elMercIniFim1 = new ElementoFluxo("elMercIniFim1",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio");
				// 1112's root is the browser node, followed by MicSolicitaMercadologicoInicio; its
				// row moves from start category to end category.
				ElementoFluxo elMercIniFim = new ElementoFluxo("elMercIniFim",elMercIniFim1, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				eventos[11] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1112", elMercIniFim, "De Solicita Mercadologico Inicio para fim");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[11].getChave());
					cadEventos.atualiza(eventos[11]);
					CSIDebug.println("Atualizei o evento " + eventos[11].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[11]);
					CSIDebug.println("Inclui o evento " + eventos[11].getChaveString());
				}

				ElementoFluxo elVoltSolMer = new ElementoFluxo("elVoltSolMer",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				eventos[12] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1113", elVoltSolMer, "Volta Solicita Mercadologico");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[12].getChave());
					cadEventos.atualiza(eventos[12]);
					CSIDebug.println("Atualizei o evento " + eventos[12].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[12]);
					CSIDebug.println("Inclui o evento " + eventos[12].getChaveString());
				}

				//Solicitar o mercadológico de fim e adicionar as etiquetas do mercadológico
				ElementoFluxo elNovoMerc3 = new ElementoFluxo("elNovoMerc1",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaMercadologico");
				ElementoFluxo elNovoMerc2 = new ElementoFluxo("elNovoMerc",elNovoMerc3, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim");
				// The root of 1114 carries the name elMercIniFim, like the root of 1112, but it is
				// a separate node. Its chain is browser → MicSolicitaMercadologicoFim →
				// MicAdicionaEtiquetaMercadologico.
				ElementoFluxo elNovoMerc1 = new ElementoFluxo("elMercIniFim",elNovoMerc2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				eventos[13] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1114", elNovoMerc1, "De Solicita Mercadologico fim Solicita Novo Mercadologico");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[13].getChave());
					cadEventos.atualiza(eventos[13]);
					CSIDebug.println("Atualizei o evento " + eventos[13].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[13]);
					CSIDebug.println("Inclui o evento " + eventos[13].getChaveString());
				}

				//Cancelamento da impressao de etiquetas
				ElementoFluxo elCancImp = new ElementoFluxo("elCancImp",null, null, null, "com.fensaro.oper.mataBurro.MicApagaEtiquetaMB");

				// 1115 runs MicApagaEtiquetaMB and is bound, through its self-transition rows, to
				// TECLA_CANC_IMP_ETIQUETAS.
				eventos[14] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1115", elCancImp, "Cancelando Impress\u00e3o do arquivo de layouts no Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[14].getChave());
					cadEventos.atualiza(eventos[14]);
					CSIDebug.println("Atualizei o evento " + eventos[14].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[14]);
					CSIDebug.println("Inclui o evento " + eventos[14].getChaveString());
				}

				//Sair do MataBurro
				ElementoFluxo elexit = new ElementoFluxo("exit",null, null, null, "com.fensaro.oper.mataBurro.MicExitMB");

				// 1199 is the only macro key outside 1101 to 1145; its single node is MicExitMB.
				eventos[15] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1199", elexit, "Funcao de saida do MataBurro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[15].getChave());
					cadEventos.atualiza(eventos[15]);
					CSIDebug.println("Atualizei o evento " + eventos[15].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[15]);
					CSIDebug.println("Inclui o evento " + eventos[15].getChaveString());
				}

				// Recarrega configuração do mata burro

				ElementoFluxo elCargaAutArq1 = criaFluxoCargaBaseSemDisplay();
						
							
				// 1116 takes its node graph from criaFluxoCargaBaseSemDisplay(), so its steps are
				// set by that method and not in this one.
				eventos[16] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1116", elCargaAutArq1, "Recarrega Configuracao Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[16].getChave());
					cadEventos.atualiza(eventos[16]);
					CSIDebug.println("Atualizei o evento " + eventos[16].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[16]);
					CSIDebug.println("Inclui o evento " + eventos[16].getChaveString());
				}	
				
				// 1117 likewise takes its graph from criaFluxoProcLoteSemDisplay().
				ElementoFluxo elProcLote2 = criaFluxoProcLoteSemDisplay();

				eventos[17] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1117", elProcLote2, "Processamento de Lotes");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[17].getChave());
					cadEventos.atualiza(eventos[17]);
					CSIDebug.println("Atualizei o evento " + eventos[17].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[17]);
					CSIDebug.println("Inclui o evento " + eventos[17].getChaveString());
				}
				
				//Seleciona o tipo de etiqueta
				ElementoFluxo elModificaTipoEtiqueta = new ElementoFluxo("elModificaTipoEtiqueta", null, null, null, "com.fensaro.oper.mataBurro.MicModificaTipoEtiqueta");	
				// 1118 runs MicModificaTipoEtiqueta; its self-transitions are bound to
				// TECLA_MODIFICA_LAYOUT_MB.
				eventos[18] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1118", elModificaTipoEtiqueta, "Modifica o tipo da etiqueta.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[18].getChave());
					cadEventos.atualiza(eventos[18]);
					CSIDebug.println("Atualizei o evento " + eventos[18].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[18]);
					CSIDebug.println("Inclui o evento " + eventos[18].getChaveString());
				}			
				
				
				//Exibe tela de produtos modificados
				ElementoFluxo elOpDataProd = new ElementoFluxo("elOpDataProd", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutosModificados");	
				// 1119 starts the date flow by showing MicExibeTelaProdutosModificados;
				// TECLA_GONDOLA_ALEATORIA carries it from the option state as est52.
				eventos[19] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1119", elOpDataProd, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[19].getChave());
					cadEventos.atualiza(eventos[19]);
					CSIDebug.println("Atualizei o evento " + eventos[19].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[19]);
					CSIDebug.println("Inclui o evento " + eventos[19].getChaveString());
				}	
				
				
				//Solicita a data inicial
				ElementoFluxo elOpDataInicial = new ElementoFluxo("elOpDataInicial", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataInicial");	
				// 1120 runs MicSolicitaDataInicial, and its row moves from the initial-date state
				// to the final-date state.
				eventos[20] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1120", elOpDataInicial, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[20].getChave());
					cadEventos.atualiza(eventos[20]);
					CSIDebug.println("Atualizei o evento " + eventos[20].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[20]);
					CSIDebug.println("Inclui o evento " + eventos[20].getChaveString());
				}
						
				
				
				//Solicita a data final
				ElementoFluxo elOpDataFinal = new ElementoFluxo("elOpDataFinal", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataFinal");	
				// 1121 runs MicSolicitaDataFinal, and its row hands over from the final date to
				// the second category pair.
				eventos[21] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1121", elOpDataFinal, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[21].getChave());
					cadEventos.atualiza(eventos[21]);
					CSIDebug.println("Atualizei o evento " + eventos[21].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[21]);
					CSIDebug.println("Inclui o evento " + eventos[21].getChaveString());
				}					
				
				
				//Solicita a data final da promocao e adiciona as etiquetas dos produtos em promocao
				ElementoFluxo elOpDataFinalPromocao1 = new ElementoFluxo("elOpDataFinal", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosEmPromocao");	
				// 1122 runs MicSolicitaDataFinalPromocao, then
				// MicAdicionaEtiquetaProdutosEmPromocao; its row returns to the initial promotion
				// date.
				ElementoFluxo elOpDataFinalPromocao = new ElementoFluxo("elOpDataFinal", elOpDataFinalPromocao1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataFinalPromocao");	
				eventos[22] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1122", elOpDataFinalPromocao, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[22].getChave());
					cadEventos.atualiza(eventos[22]);
					CSIDebug.println("Atualizei o evento " + eventos[22].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[22]);
					CSIDebug.println("Inclui o evento " + eventos[22].getChaveString());
				}								
					
				
				//Exibe tela de produtos em promocao
				ElementoFluxo elExibeTelaProdProm = new ElementoFluxo("elExibeTelaProdProm", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaProdutosPromocao");	
				// 1123 shows MicExibeTelaProdutosPromocao and enters the promotion flow from the
				// option state (est67, TECLA_OPCAO_PROMOCAO).
				eventos[23] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1123", elExibeTelaProdProm, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[23].getChave());
					cadEventos.atualiza(eventos[23]);
					CSIDebug.println("Atualizei o evento " + eventos[23].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[23]);
					CSIDebug.println("Inclui o evento " + eventos[23].getChaveString());
				}					

				
				
				// 1124 shows MicExibeTelaIntegracaoMB and enters the integration flow from the
				// option state (est78, TECLA_OPCAO_INTEGRACAO).
				ElementoFluxo elOpQtdProd = new ElementoFluxo("elOpQtdProd", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaIntegracaoMB");
				eventos[24] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1124", elOpQtdProd, "Exibe tela se solicita\u00e7\u00e3o do intervalo de datas.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[24].getChave());
					cadEventos.atualiza(eventos[24]);
					CSIDebug.println("Atualizei o evento " + eventos[24].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[24]);
					CSIDebug.println("Inclui o evento " + eventos[24].getChaveString());
				}					
				
				
				// 1125 runs MicAdicionaEtiquetaProdutosIntegracao; its row goes from the RF code
				// state back to the integration quantity state.
				ElementoFluxo elOpCodProd = new ElementoFluxo("elOpCodProd", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosIntegracao");
				eventos[25] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1125", elOpCodProd, "Busca arquivos RF.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[25].getChave());
					cadEventos.atualiza(eventos[25]);
					CSIDebug.println("Atualizei o evento " + eventos[25].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[25]);
					CSIDebug.println("Inclui o evento " + eventos[25].getChaveString());
				}		
				
				//  Carga de Base

				ElementoFluxo elSolBaseACarregar = new ElementoFluxo("elSolBase",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaBaseACarregar");

				// 1126 runs MicSolicitaBaseACarregar and keeps the option state; it is bound to
				// CARREGA_ARQUIVO.
				eventos[26] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1126", elSolBaseACarregar, "Carga de Base");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[26].getChave());
					cadEventos.atualiza(eventos[26]);
					CSIDebug.println("Atualizei o evento " + eventos[26].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[26]);
					CSIDebug.println("Inclui o evento " + eventos[26].getChaveString());
				}


				// FUNCIONALIDADES DE INVENTÁRIO
		
				//Escolha de opcao de inventario
				ElementoFluxo elOpcInv = new ElementoFluxo("elOpcInv", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoInventario");	
				// 1127 shows MicExibeTelaOpcaoInventario, moving from the option state to the
				// inventory option (INVENTARIO key, est98).
				eventos[27] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1127", elOpcInv, "Escolha de op\u00e7\u00e3o de invent\u00e1rio.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[27].getChave());
					cadEventos.atualiza(eventos[27]);
					CSIDebug.println("Atualizei o evento " + eventos[27].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[27]);
					CSIDebug.println("Inclui o evento " + eventos[27].getChaveString());
				}					


				// 1128 runs MicBuscaArquivoInventario and keeps the inventory option state; it is
				// bound to CARREGA_ARQUIVO as est100.
				ElementoFluxo elOpcCargaInv = new ElementoFluxo("elOpcCargaInv", null, null, null, "com.fensaro.oper.mataBurro.MicBuscaArquivoInventario");	
				eventos[28] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1128", elOpcCargaInv, "Carga de arquivo de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[28].getChave());
					cadEventos.atualiza(eventos[28]);
					CSIDebug.println("Atualizei o evento " + eventos[28].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[28]);
					CSIDebug.println("Inclui o evento " + eventos[28].getChaveString());
				}
			
				ElementoFluxo elOpEtiqInv = new ElementoFluxo("elOpEtiqInv", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaDadosInventario");
				// A node cannot pass itself to its own constructor, so the self-link is set
				// afterwards with setAlternativaUm. The resulting graph contains a cycle, which
				// any code that walks these nodes has to allow for.
				elOpEtiqInv.setAlternativaUm(elOpEtiqInv);
				
				// 1129 is bound to the node that links to itself; its row goes from the inventory
				// option to the print-location state.
				eventos[29] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1129", elOpEtiqInv, "Exibe tela de emiss\u00e3o de etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[29].getChave());
					cadEventos.atualiza(eventos[29]);
					CSIDebug.println("Atualizei o evento " + eventos[29].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[29]);
					CSIDebug.println("Inclui o evento " + eventos[29].getChaveString());
				}	
				
				
				//Solicitar o local de impressao para etiquetas de inventário
				ElementoFluxo elSolLocImpr = new ElementoFluxo("elSolLocImpr", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaLocalImpressao");
				// 1130 runs MicSolicitaLocalImpressao and moves from print location to counting
				// point.
				eventos[30] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1130", elSolLocImpr, "Solicita o local de impress\u00e3o para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[30].getChave());
					cadEventos.atualiza(eventos[30]);
					CSIDebug.println("Atualizei o evento " + eventos[30].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[30]);
					CSIDebug.println("Inclui o evento " + eventos[30].getChaveString());
				}
		
				//Solicitar o ponto de contagem para etiquetas de inventário
				ElementoFluxo elPtoContagem = new ElementoFluxo("elPtoContagem", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoContagem");
				// 1131 runs MicSolicitaPontoContagem and moves from counting point to initial
				// point.
				eventos[31] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1131", elPtoContagem, "Solicita o ponto de contagem para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[31].getChave());
					cadEventos.atualiza(eventos[31]);
					CSIDebug.println("Atualizei o evento " + eventos[31].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[31]);
					CSIDebug.println("Inclui o evento " + eventos[31].getChaveString());
				}
				
				//Solicitar o ponto inicial para etiquetas de inventário
				ElementoFluxo elPtoInicial = new ElementoFluxo("elPtoInicial", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoInicial");
				// 1132 runs MicSolicitaPontoInicial and moves from initial point to final point.
				eventos[32] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1132", elPtoInicial, "Solicita o ponto inicial para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[32].getChave());
					cadEventos.atualiza(eventos[32]);
					CSIDebug.println("Atualizei o evento " + eventos[32].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[32]);
					CSIDebug.println("Inclui o evento " + eventos[32].getChaveString());
				}
				
				//Solicitar o ponto final para etiquetas de inventário
				ElementoFluxo elPtoFinal1 = new ElementoFluxo("elPtoFinal1", null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetasInventario");
				// 1133 runs MicSolicitaPontoFinal, then MicAdicionaEtiquetasInventario, and stays
				// on the final-point state.
				ElementoFluxo elPtoFinal = new ElementoFluxo("elPtoFinal", elPtoFinal1, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPontoFinal");
				eventos[33] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1133", elPtoFinal, "Solicita o ponto final para etiquetas de invent\u00e1rio");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[33].getChave());
					cadEventos.atualiza(eventos[33]);
					CSIDebug.println("Atualizei o evento " + eventos[33].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[33]);
					CSIDebug.println("Inclui o evento " + eventos[33].getChaveString());
				}
				
				//Macro para percorrer pelos campos da tela
				ElementoFluxo elVaiParaCampo = new ElementoFluxo("elVaiParaCampo", null, null, null, "com.fensaro.oper.mataBurro.MicDefault");
				// 1134 runs a single MicDefault node. It is the back step between fields on the
				// inventory and parameter screens, bound to VOLTA.
				eventos[34] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1134", elVaiParaCampo, "Vai para outro campo da tela");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[34].getChave());
					cadEventos.atualiza(eventos[34]);
					CSIDebug.println("Atualizei o evento " + eventos[34].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[34]);
					CSIDebug.println("Inclui o evento " + eventos[34].getChaveString());
				}
				
				
				// Volta para a tela de escolha de opção de inventário
				ElementoFluxo elVoltaOpcInv1 = new ElementoFluxo("elVoltaOpcInv1", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaOpcaoInventario");
				// 1135 has the same shape as 1102, but its second node shows the inventory option
				// screen instead of MicExibeTelaDisponivelMB.
				ElementoFluxo elVoltaOpcInv = new ElementoFluxo("elVoltaOpcInv", elVoltaOpcInv1, null, null, "com.fensaro.oper.mataBurro.MicVerificaExistenciaEtiquetasASeremImpressas");
				eventos[35] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1135", elVoltaOpcInv, "Volta para escolha de op\u00e7\u00e3o de invent\u00e1rio.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[35].getChave());
					cadEventos.atualiza(eventos[35]);
					CSIDebug.println("Atualizei o evento " + eventos[35].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[35]);
					CSIDebug.println("Inclui o evento " + eventos[35].getChaveString());
				}
				
				// Macro para a exibição da tela de manutenção de parâmetros
				ElementoFluxo elManutParam = new ElementoFluxo("elManutParam", null, null, null, "com.fensaro.oper.mataBurro.MicExibeTelaManutencaoParametros");
				// 1136 shows MicExibeTelaManutencaoParametros and opens the port state from the
				// option state. It is bound to TECLA_MODIFICA_LAYOUT_MB as est118.
				eventos[36] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1136", elManutParam, "Exibe tela de manuten\u00e7\u00e3o de par\u00e2metros");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[36].getChave());
					cadEventos.atualiza(eventos[36]);
					CSIDebug.println("Atualizei o evento " + eventos[36].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[36]);
					CSIDebug.println("Inclui o evento " + eventos[36].getChaveString());
				}
				
				
				// Macro para a opção Solicitar Porta
				ElementoFluxo elSolPorta = new ElementoFluxo("elSolPorta", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaPorta");
				// 1137 to 1140 each run one prompt node (port, speed, lines per volume, wait time)
				// and together drive the closed parameter cycle.
				eventos[37] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1137", elSolPorta, "Solicita a porta da impressora do Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[37].getChave());
					cadEventos.atualiza(eventos[37]);
					CSIDebug.println("Atualizei o evento " + eventos[37].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[37]);
					CSIDebug.println("Inclui o evento " + eventos[37].getChaveString());
				}
				
				
				// Macro para a opção Solicitar Velocidade de Impressão
				ElementoFluxo elSolVelocidade = new ElementoFluxo("elSolVelocidade", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaVelocidadeImpressao");
				eventos[38] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1138", elSolVelocidade, "Solicita a velocidade de impress\u00e3o do Mata Burro");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[38].getChave());
					cadEventos.atualiza(eventos[38]);
					CSIDebug.println("Atualizei o evento " + eventos[38].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[38]);
					CSIDebug.println("Inclui o evento " + eventos[38].getChaveString());
				}				
			
				
				// Macro para a opção Solicitar Quantidade de Linhas por Volume
				ElementoFluxo elSolQtdeLinhasVol = new ElementoFluxo("elSolQtdeLinhasVol", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaQtdeLinhasVolume");
				eventos[39] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1139", elSolQtdeLinhasVol, "Solicita a quantidade de linhas por volume de impress\u00e3o");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[39].getChave());
					cadEventos.atualiza(eventos[39]);
					CSIDebug.println("Atualizei o evento " + eventos[39].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[39]);
					CSIDebug.println("Inclui o evento " + eventos[39].getChaveString());
				}								
				
				
				// Macro para a opção Solicitar Tempo de Espera entre Volumes
				ElementoFluxo elSolTempoEspera = new ElementoFluxo("elSolTempoEspera", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaTempoEspera");
				eventos[40] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1140", elSolTempoEspera, "Solicita o tempo de espera entre volumes de impress\u00e3o");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString) eventos[40].getChave());
					cadEventos.atualiza(eventos[40]);
					CSIDebug.println("Atualizei o evento " + eventos[40].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[40]);
					CSIDebug.println("Inclui o evento " + eventos[40].getChaveString());
				}
				
				//Solicitar o mercadológico de fim e adicionar as etiquetas dos produtos modificados
				ElementoFluxo elNewMerc3 = new ElementoFluxo("elNewMerc3",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosModificados");
				// 1141 runs browser → MicSolicitaMercadologicoFim2 →
				// MicAdicionaEtiquetaProdutosModificados, then returns to the initial date.
				ElementoFluxo elNewMerc2 = new ElementoFluxo("elNewMerc2",elNewMerc3, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoFim2");
				ElementoFluxo elNewMerc1 = new ElementoFluxo("elNewMerc1",elNewMerc2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				eventos[41] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1141", elNewMerc1, "De Solicita Mercadologico fim Solicita Data Inicial");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[41].getChave());
					cadEventos.atualiza(eventos[41]);
					CSIDebug.println("Atualizei o evento " + eventos[41].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[41]);
					CSIDebug.println("Inclui o evento " + eventos[41].getChaveString());
				}

				// 1142 runs the browser, then MicSolicitaMercadologicoInicio2, moving from the
				// start to the end of the second category pair.
				ElementoFluxo elMercIniFim1_2 = new ElementoFluxo("elMercIniFim1_2",null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaMercadologicoInicio2");
				ElementoFluxo elMercIniFim_2 = new ElementoFluxo("elMercIniFim_2",elMercIniFim1_2, null, null, "com.fensaro.oper.mataBurro.MicBrowserMercadologicoMB");

				eventos[42] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1142", elMercIniFim_2, "De Solicita Mercadologico Inicio para fim");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[42].getChave());
					cadEventos.atualiza(eventos[42]);
					CSIDebug.println("Atualizei o evento " + eventos[42].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[42]);
					CSIDebug.println("Inclui o evento " + eventos[42].getChaveString());
				}
				
				// 1143 runs MicAdicionaEtiquetaProdutosModificados alone, without the browser and
				// end-category prompt that 1141 runs before it.
				ElementoFluxo elNewMercDefault = new ElementoFluxo("elNewMercDefault",null, null, null, "com.fensaro.oper.mataBurro.MicAdicionaEtiquetaProdutosModificados");

				eventos[43] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1143", elNewMercDefault, "De Solicita Mercadologico fim Solicita Data Inicial");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[43].getChave());
					cadEventos.atualiza(eventos[43]);
					CSIDebug.println("Atualizei o evento " + eventos[43].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[43]);
					CSIDebug.println("Inclui o evento " + eventos[43].getChaveString());
				}
				
				//Macro default
				ElementoFluxo elDefault = new ElementoFluxo("elDefault",null, null, null, "com.fensaro.oper.mataBurro.MicDefault");

				// 1144 runs MicDefault; it moves start → end on the second category pair without
				// any prompt node.
				eventos[44] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1144", elDefault, "MacroDefault");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[44].getChave());
					cadEventos.atualiza(eventos[44]);
					CSIDebug.println("Atualizei o evento " + eventos[44].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[44]);
					CSIDebug.println("Inclui o evento " + eventos[44].getChaveString());
				}
				
				// 1145 runs MicSolicitaDataInicialPromocao and advances from the initial to the
				// final promotion date.
				ElementoFluxo elOpDataInicialPromocao = new ElementoFluxo("elOpDataInicialPromocao", null, null, null, "com.fensaro.oper.mataBurro.MicSolicitaDataInicialPromocao");	
				eventos[45] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao("1145", elOpDataInicialPromocao, "Atualiza a data inicial da busca.");
				try {
					com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao tmpEvento = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadEventos.busca((ChaveString)eventos[45].getChave());
					cadEventos.atualiza(eventos[45]);
					CSIDebug.println("Atualizei o evento " + eventos[45].getChaveString());
				} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exObjInex) {
					cadEventos.inclui(eventos[45]);
					CSIDebug.println("Inclui o evento " + eventos[45].getChaveString());
				}

				
				// One commit covers all 46 macros.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (Exception f) {
				// Any failure while building or writing is logged and printed, then replaced by an
				// ExcecaoErroCAD with a fixed message; the original exception is not attached to
				// it.
				CSIDebug.println(f);
				CSIDebug.println("excecao:" + f);
				f.printStackTrace();
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Construcao das macro operacoes invalida"));
			}




		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			// Only an ExcecaoCADFatal from getCadastroEventos() gets here, because inside the
			// inner try catch (Exception) takes everything.
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarMacroOperacoesTiraTeima() ##FIM##");
	}

    /**
     * Binds transition records to keys. The method first fetches every needed record. Then, for
     * each key, it calls busca on the key: if the key is found, each record is added with
     * incluiFluxoEstado, skipping ExcecaoObjetoJaExistente so that reruns are harmless, and
     * atualiza saves it. If busca throws ExcecaoObjetoInexistente, the key is created with a
     * description from Mensagens, the records are added without that guard, and inclui stores it.
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do Mata Burro...");
        // Holds the keys only while the method runs; the array is neither returned nor read after
        // the commit.
        Tecla tecla[];
        try {
            // Both registries are fetched before the transaction opens and before any key object
            // is built.
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // Opened before the lookups, so the record reads and the key writes share this one
            // transaction.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // These EstadoPDV objects only supply the state half of each lookup key, and none of
            // them is written. Some are built from the key alone, others with the same three
            // values used in instalarEstados.
            EstadoPDV estOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB");
            EstadoPDV estSolCodProdMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_MB");
            EstadoPDV estSolQuantEtiqMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB");
            EstadoPDV estSolCodGondolaProdMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB");
            EstadoPDV estSolQuantEtiqGondolaMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB");
            EstadoPDV estOpcaoGondolaMB = new EstadoPDV("ESTADO_OPCAO_GONDOLA_MB");
            EstadoPDV estOpcaoInventarioMB = new EstadoPDV("ESTADO_OPCAO_INVENTARIO_MB");
            EstadoPDV estSolMercInicioMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB");
            EstadoPDV estSolMercFimMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB");
            EstadoPDV estSolMercInicioMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2", "MB_DADO3", "javax.swing.JTextField");
            EstadoPDV estSolMercFimMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2", "MB_DADO4", "javax.swing.JTextField");
            EstadoPDV estSolicitaDataInicial = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_MB", "MB_DADO1", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataFinal = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_MB", "MB_DADO2", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataInicialPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB", "MB_DADO1", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataFinalPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB", "MB_DADO2", "com.fensaro.services.gui.dataInput.CSIDate");
            // The integration and RF states are built from the key alone, like the first group;
            // only the key string is needed to form the lookups below.
            EstadoPDV estSolQuantEtiqIntegracaoMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB");
            EstadoPDV estSolCodRFMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_RF_MB");
            EstadoPDV estSolLocalImpressaoMB = new EstadoPDV("ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB", "COD_LOCAL", "javax.swing.JTextField");
            EstadoPDV estSolPontoContagemMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_CONTAGEM_MB", "COD_PONTO", "javax.swing.JTextField");
            EstadoPDV estSolPontoInicialMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_INICIAL_MB", "PONTO_INICIAL", "javax.swing.JTextField");
            EstadoPDV estSolPontoFinalMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_FINAL_MB", "PONTO_FINAL", "javax.swing.JTextField");
            EstadoPDV estSolPortaMB = new EstadoPDV("ESTADO_SOLICITA_PORTA_MB", "PORTA", "javax.swing.JTextField");
            EstadoPDV estSolVelocidadeMB = new EstadoPDV("ESTADO_SOLICITA_VELOCIDADE_MB", "VELOCIDADE_IMPRESSAO", "javax.swing.JTextField");
            EstadoPDV estSolQtdeLinhasVolumeMB = new EstadoPDV("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB", "QTDE_LINHAS_VOLUME", "javax.swing.JTextField");
            EstadoPDV estSolTempoEsperaMB = new EstadoPDV("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB", "TEMPO_ESPERA_ENTRE_VOLUMES", "javax.swing.JTextField");
            // The est numbers follow their own sequence, not the estMacro indexes. They match for
            // the first rows and drift later: est37 is row 43, the gondola quantity state on 1107.
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Each lookup pairs a state with a macro code. For example, est0 = (ESTADO_OPCAO_MB,
            // 1101) finds row 0, the option → quantity transition. These lookups sit outside the
            // per-key try blocks, so one missing record aborts the whole method rather than a
            // single key.
            EstadoMacroOperacao est0 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1101"));
            EstadoMacroOperacao est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1102"));
            EstadoMacroOperacao est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1103"));
            EstadoMacroOperacao est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1104"));
            EstadoMacroOperacao est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1107"));
            EstadoMacroOperacao est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1106"));
            EstadoMacroOperacao est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1105"));
            EstadoMacroOperacao est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1108"));
            EstadoMacroOperacao est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1108"));
            EstadoMacroOperacao est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1109"));
            EstadoMacroOperacao est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1110"));
            EstadoMacroOperacao est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1103"));
            EstadoMacroOperacao est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1112"));
            EstadoMacroOperacao est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1113"));
            EstadoMacroOperacao est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1114"));
            EstadoMacroOperacao est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1108"));
            EstadoMacroOperacao est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1108"));
            EstadoMacroOperacao est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1115"));
            EstadoMacroOperacao est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1115"));
            EstadoMacroOperacao est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1115"));
            EstadoMacroOperacao est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1115"));
            EstadoMacroOperacao est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1199"));
            EstadoMacroOperacao est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1117"));
            EstadoMacroOperacao est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1117"));
            EstadoMacroOperacao est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1117"));
            EstadoMacroOperacao est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1117"));
            EstadoMacroOperacao est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1117"));
            EstadoMacroOperacao est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1116"));
            EstadoMacroOperacao est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1116"));
            EstadoMacroOperacao est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1116"));
            EstadoMacroOperacao est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1116"));
            EstadoMacroOperacao est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1116"));
            // This lookup still makes the method fail if the record is missing, even though its
            // result is not bound to any key.
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1118"));
            EstadoMacroOperacao est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1118"));
            EstadoMacroOperacao est34 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1118"));
            EstadoMacroOperacao est35 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1118"));
            EstadoMacroOperacao est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1118"));
            EstadoMacroOperacao est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1107"));
            EstadoMacroOperacao est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1106"));
            EstadoMacroOperacao est39 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1105"));
            EstadoMacroOperacao est40 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1108"));
            EstadoMacroOperacao est41 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1108"));
            EstadoMacroOperacao est42 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1118"));
            EstadoMacroOperacao est43 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1118"));
            EstadoMacroOperacao est45 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1115"));
            EstadoMacroOperacao est46 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1115"));
            EstadoMacroOperacao est47 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1117"));
            EstadoMacroOperacao est48 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1117"));
            EstadoMacroOperacao est49 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1116"));
            EstadoMacroOperacao est50 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1116"));
            EstadoMacroOperacao est51 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1103"));
            EstadoMacroOperacao est52 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1119"));
            EstadoMacroOperacao est53 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1102"));
            EstadoMacroOperacao est54 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1120"));
            EstadoMacroOperacao est55 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1121"));
            EstadoMacroOperacao est56 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1106"));
            EstadoMacroOperacao est57 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1117"));
            EstadoMacroOperacao est58 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1117"));
            EstadoMacroOperacao est59 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1116"));
            EstadoMacroOperacao est60 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1116"));
            EstadoMacroOperacao est61 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1115"));
            EstadoMacroOperacao est62 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1115"));
            EstadoMacroOperacao est63 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1118"));
            EstadoMacroOperacao est64 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1118"));
            EstadoMacroOperacao est65 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1108"));
            EstadoMacroOperacao est66 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1108"));
            EstadoMacroOperacao est67 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1123"));
            EstadoMacroOperacao est68 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1102"));
            EstadoMacroOperacao est69 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1145"));
            EstadoMacroOperacao est70 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1122"));
            EstadoMacroOperacao est71 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1106"));
            EstadoMacroOperacao est72 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1118"));
            EstadoMacroOperacao est73 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1118"));
            EstadoMacroOperacao est74 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1115"));
            EstadoMacroOperacao est75 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1115"));
            EstadoMacroOperacao est76 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1108"));
            EstadoMacroOperacao est77 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1108"));
            EstadoMacroOperacao est78 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1124"));
            EstadoMacroOperacao est79 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1102"));
            EstadoMacroOperacao est80 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1107"));
            EstadoMacroOperacao est81 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1106"));
            EstadoMacroOperacao est82 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1125"));
            EstadoMacroOperacao est83 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1118"));
            EstadoMacroOperacao est84 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1118"));
            EstadoMacroOperacao est85 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1115"));
            EstadoMacroOperacao est86 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1115"));
            EstadoMacroOperacao est87 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1117"));
            EstadoMacroOperacao est88 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1117"));
            EstadoMacroOperacao est89 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1117"));
            EstadoMacroOperacao est90 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1117"));
            EstadoMacroOperacao est91 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1117"));
            EstadoMacroOperacao est92 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1116"));
            EstadoMacroOperacao est93 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1116"));
            EstadoMacroOperacao est94 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1116"));
            EstadoMacroOperacao est95 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1116"));
            EstadoMacroOperacao est96 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1116"));
            EstadoMacroOperacao est97 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1126"));
            EstadoMacroOperacao est98 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1127"));
            EstadoMacroOperacao est99 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1111"));
            EstadoMacroOperacao est100 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1128"));
            EstadoMacroOperacao est101 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1129"));
            EstadoMacroOperacao est102 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1135"));
            EstadoMacroOperacao est103 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1130"));
            EstadoMacroOperacao est104 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1131"));
            EstadoMacroOperacao est105 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1134"));
            EstadoMacroOperacao est106 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1132"));
            EstadoMacroOperacao est107 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1134"));
            EstadoMacroOperacao est108 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1133"));
            EstadoMacroOperacao est109 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1134"));
            EstadoMacroOperacao est110 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1115"));
            EstadoMacroOperacao est111 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1115"));
            EstadoMacroOperacao est112 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1115"));
            EstadoMacroOperacao est113 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1115"));
            EstadoMacroOperacao est114 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1108"));
            EstadoMacroOperacao est115 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1108"));
            EstadoMacroOperacao est116 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1108"));
            EstadoMacroOperacao est117 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1108"));
            EstadoMacroOperacao est118 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1136"));
            EstadoMacroOperacao est119 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1102"));
            EstadoMacroOperacao est120 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1137"));
            EstadoMacroOperacao est121 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1138"));
            EstadoMacroOperacao est122 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1139"));
            EstadoMacroOperacao est123 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1140"));
            EstadoMacroOperacao est124 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1134"));
            EstadoMacroOperacao est125 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1134"));
            EstadoMacroOperacao est126 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1134"));
            EstadoMacroOperacao est127 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1142"));
            EstadoMacroOperacao est128 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1141"));
            EstadoMacroOperacao est129 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1106"));
            EstadoMacroOperacao est130 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1106"));
            EstadoMacroOperacao est131 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1117"));
            EstadoMacroOperacao est132 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1117"));
            EstadoMacroOperacao est133 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1116"));
            EstadoMacroOperacao est134 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1116"));
            EstadoMacroOperacao est135 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1144"));
            EstadoMacroOperacao est136 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1143"));
            EstadoMacroOperacao est137 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1108"));
            EstadoMacroOperacao est138 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1108"));
            EstadoMacroOperacao est139 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1115"));
            EstadoMacroOperacao est140 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1115"));
            EstadoMacroOperacao est141 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1118"));
            EstadoMacroOperacao est142 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1118"));
            EstadoMacroOperacao est143 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1117"));
            EstadoMacroOperacao est144 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1117"));
            EstadoMacroOperacao est145 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1117"));
            EstadoMacroOperacao est146 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1117"));
            EstadoMacroOperacao est147 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1117"));
            EstadoMacroOperacao est148 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1117"));
            EstadoMacroOperacao est149 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1117"));
            EstadoMacroOperacao est150 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1117"));
            EstadoMacroOperacao est151 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1117"));
            EstadoMacroOperacao est152 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1116"));
            EstadoMacroOperacao est153 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1116"));
            EstadoMacroOperacao est154 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1116"));
            EstadoMacroOperacao est155 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1116"));
            EstadoMacroOperacao est156 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1116"));
            EstadoMacroOperacao est157 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1116"));
            EstadoMacroOperacao est158 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1116"));
            EstadoMacroOperacao est159 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1116"));
            EstadoMacroOperacao est160 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1116"));
            CSIDebug.println("Incluindo/Atualizando as teclas no banco");
            // 17 slots; each key has a fixed index (0 ENTRA, 1 VOLTA, 2 TECLA_OPCAO_PRODUTO and so
            // on).
            tecla = new Tecla[17];
            try {
                // ENTRA is the forward key. It is bound to rows that advance a flow, such as est4
                // (quantity → product code, 1107) and est14 (end category → start category with
                // label adding, 1114).
                tecla[0] = (Tecla) cadTeclas.busca(new ChaveString("ENTRA"));
                try {
                    // Update path: each add has its own try, so a record already bound to the key
                    // is skipped and the remaining records are still added; atualiza then saves
                    // the merged set.
                    tecla[0].incluiFluxoEstado(est4);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est5);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est6);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est12);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est14);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est37);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est38);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est39);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est54 and est55 advance the date flow: initial date → final date on 1120,
                    // then final date → second category start on 1121.
                    tecla[0].incluiFluxoEstado(est54);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est55);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est69 and est70 drive the promotion dates: 1145 moves forward, and 1122
                    // returns to the initial date after adding promotion labels.
                    tecla[0].incluiFluxoEstado(est69);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est70);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est80 and est82 make up the integration loop: quantity → RF code on 1107,
                    // then back to quantity on 1125.
                    tecla[0].incluiFluxoEstado(est80);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est82);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est103, est104, est106 and est108 walk the inventory screens forward from
                    // print location to final point, with 1133 repeating on the final point.
                    tecla[0].incluiFluxoEstado(est103);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est104);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est106);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est108);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est120 to est123 move forward through the closed parameter cycle: port →
                    // speed → lines per volume → wait time → port.
                    tecla[0].incluiFluxoEstado(est120);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est121);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est122);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est123);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est127 and est128 drive the second category pair on 1142 and 1141; the
                    // second of these returns to the initial date.
                    tecla[0].incluiFluxoEstado(est127);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est128);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                // Saves the existing ENTRA key with any newly added records. The log labels it
                // TECLA_ENTRA, but the stored key is ENTRA.
                cadTeclas.atualiza(tecla[0]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_ENTRA");
            } catch (ExcecaoObjetoInexistente e) {
                // Create path: a new key with argument 1 and a description looked up in Mensagens.
                // The records are added without the duplicate guard because the key starts empty.
                tecla[0] = new Tecla("ENTRA", 1);
                ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[0].incluiFluxoEstado(est4);
                tecla[0].incluiFluxoEstado(est6);
                tecla[0].incluiFluxoEstado(est12);
                tecla[0].incluiFluxoEstado(est14);
                tecla[0].incluiFluxoEstado(est37);
                tecla[0].incluiFluxoEstado(est38);
                tecla[0].incluiFluxoEstado(est39);
                tecla[0].incluiFluxoEstado(est54);
                tecla[0].incluiFluxoEstado(est55);
                tecla[0].incluiFluxoEstado(est69);
                tecla[0].incluiFluxoEstado(est70);
                tecla[0].incluiFluxoEstado(est80);
                tecla[0].incluiFluxoEstado(est82);
                tecla[0].incluiFluxoEstado(est103);
                tecla[0].incluiFluxoEstado(est104);
                tecla[0].incluiFluxoEstado(est106);
                tecla[0].incluiFluxoEstado(est108);
                tecla[0].incluiFluxoEstado(est120);
                tecla[0].incluiFluxoEstado(est121);
                tecla[0].incluiFluxoEstado(est122);
                tecla[0].incluiFluxoEstado(est123);
                tecla[0].incluiFluxoEstado(est127);
                tecla[0].incluiFluxoEstado(est128);
                // Inserts the new key; if inclui throws, the exception propagates to the closing
                // catch or out of the method.
                cadTeclas.inclui(tecla[0]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_ENTRA");
            }
            try {
                // VOLTA is the back key. It is bound to rows that return to an earlier state, for
                // example est1 (quantity → option, 1102) and est130 (second category start → final
                // date, 1106).
                tecla[1] = (Tecla) cadTeclas.busca(new ChaveString("VOLTA"));
                try {
                    tecla[1].incluiFluxoEstado(est1);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est3);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est5);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est11);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est13);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est21 (option state, 1199) puts the MicExitMB macro on VOLTA while the
                    // option screen is active.
                    tecla[1].incluiFluxoEstado(est21);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est38);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est51 returns from the gondola quantity state to the gondola option on 1103.
                    tecla[1].incluiFluxoEstado(est51);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est53 and est56 step back through the date flow: initial date → option on
                    // 1102, and final date → initial date on 1106.
                    tecla[1].incluiFluxoEstado(est53);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est56);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est68 and est71 step back through the promotion dates, ending at the option
                    // state.
                    tecla[1].incluiFluxoEstado(est68);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est71);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est79 and est81 step back through the integration flow, ending at the option
                    // state.
                    tecla[1].incluiFluxoEstado(est79);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est81);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est99);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est102, est105, est107 and est109 step back through the inventory screens.
                    // est102 uses 1135 to reach the inventory option; the others use 1134.
                    tecla[1].incluiFluxoEstado(est102);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est105);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est107);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est109);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est119 leaves the parameter screen for the option state; est124 to est126
                    // step back one field at a time.
                    tecla[1].incluiFluxoEstado(est119);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est124);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est125);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est126);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    // est129 and est130 step back through the second category pair and then into
                    // the final-date state.
                    tecla[1].incluiFluxoEstado(est129);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est130);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[1]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_VOLTA");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[1] = new Tecla("VOLTA", 1);
                ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[1].incluiFluxoEstado(est1);
                tecla[1].incluiFluxoEstado(est3);
                tecla[1].incluiFluxoEstado(est5);
                tecla[1].incluiFluxoEstado(est11);
                tecla[1].incluiFluxoEstado(est13);
                tecla[1].incluiFluxoEstado(est21);
                tecla[1].incluiFluxoEstado(est38);
                tecla[1].incluiFluxoEstado(est51);
                tecla[1].incluiFluxoEstado(est53);
                tecla[1].incluiFluxoEstado(est56);
                tecla[1].incluiFluxoEstado(est68);
                tecla[1].incluiFluxoEstado(est71);
                tecla[1].incluiFluxoEstado(est79);
                tecla[1].incluiFluxoEstado(est81);
                tecla[1].incluiFluxoEstado(est102);
                tecla[1].incluiFluxoEstado(est105);
                tecla[1].incluiFluxoEstado(est107);
                tecla[1].incluiFluxoEstado(est109);
                tecla[1].incluiFluxoEstado(est119);
                tecla[1].incluiFluxoEstado(est124);
                tecla[1].incluiFluxoEstado(est125);
                tecla[1].incluiFluxoEstado(est126);
                tecla[1].incluiFluxoEstado(est129);
                tecla[1].incluiFluxoEstado(est130);
                cadTeclas.inclui(tecla[1]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_VOLTA");
            }
            try {
                // TECLA_OPCAO_PRODUTO opens the product option from the option state (est0). On
                // the second category pair it fires 1144 and 1143 (est135, est136).
                tecla[2] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_PRODUTO"));
                try {
                    tecla[2].incluiFluxoEstado(est0);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[2].incluiFluxoEstado(est135);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[2].incluiFluxoEstado(est136);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[2]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_PRODUTO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[2] = new Tecla("TECLA_OPCAO_PRODUTO", 1);
                ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[2].incluiFluxoEstado(est0);
                tecla[2].incluiFluxoEstado(est135);
                tecla[2].incluiFluxoEstado(est136);
                cadTeclas.inclui(tecla[2]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_PRODUTO");
            }
            try {
                // TECLA_OPCAO_GONDOLA carries only est2, option → gondola option on 1103.
                tecla[3] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_GONDOLA"));
                try {
                    tecla[3].incluiFluxoEstado(est2);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[3]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_GONDOLA");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[3] = new Tecla("TECLA_OPCAO_GONDOLA", 1);
                ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[3].incluiFluxoEstado(est2);
                cadTeclas.inclui(tecla[3]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_GONDOLA");
            }
            try {
                // TECLA_IMPRESSAO_ETIQUETAS carries the 1108 self-transitions of the entry states,
                // so printing keeps the current screen.
                tecla[4] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_IMPRESSAO_ETIQUETAS"));
                try {
                    tecla[4].incluiFluxoEstado(est7);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est8);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est15);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est16);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est40);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est41);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est65);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est66);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est76);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est77);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est114);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est115);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est116);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est117);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est137);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est138);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[4]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_IMPRESSAO_ETIQUETAS");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[4] = new Tecla("TECLA_IMPRESSAO_ETIQUETAS", 1);
                ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[4].incluiFluxoEstado(est7);
                tecla[4].incluiFluxoEstado(est8);
                tecla[4].incluiFluxoEstado(est15);
                tecla[4].incluiFluxoEstado(est16);
                tecla[4].incluiFluxoEstado(est40);
                tecla[4].incluiFluxoEstado(est41);
                tecla[4].incluiFluxoEstado(est65);
                tecla[4].incluiFluxoEstado(est66);
                tecla[4].incluiFluxoEstado(est114);
                tecla[4].incluiFluxoEstado(est115);
                tecla[4].incluiFluxoEstado(est116);
                tecla[4].incluiFluxoEstado(est117);
                tecla[4].incluiFluxoEstado(est137);
                tecla[4].incluiFluxoEstado(est138);
                cadTeclas.inclui(tecla[4]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_IMPRESSAO_ETIQUETAS");
            }
            try {
                // TECLA_MODIFICA_LAYOUT_MB carries the 1118 rows plus est118 (option → port,
                // 1136), so the same key also opens the parameter screen from the option state.
                tecla[5] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_MODIFICA_LAYOUT_MB"));
                try {
                    tecla[5].incluiFluxoEstado(est33);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est34);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est35);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est36);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est42);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est43);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est63);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est64);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est72);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est73);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est83);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est84);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est118);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est141);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est142);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[5]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_MODIFICA_LAYOUT_MB");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[5] = new Tecla("TECLA_MODIFICA_LAYOUT_MB", 1);
                ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[5].incluiFluxoEstado(est33);
                tecla[5].incluiFluxoEstado(est34);
                tecla[5].incluiFluxoEstado(est35);
                tecla[5].incluiFluxoEstado(est36);
                tecla[5].incluiFluxoEstado(est42);
                tecla[5].incluiFluxoEstado(est43);
                tecla[5].incluiFluxoEstado(est63);
                tecla[5].incluiFluxoEstado(est64);
                tecla[5].incluiFluxoEstado(est72);
                tecla[5].incluiFluxoEstado(est73);
                tecla[5].incluiFluxoEstado(est83);
                tecla[5].incluiFluxoEstado(est84);
                tecla[5].incluiFluxoEstado(est118);
                tecla[5].incluiFluxoEstado(est141);
                tecla[5].incluiFluxoEstado(est142);
                cadTeclas.inclui(tecla[5]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_MODIFICA_LAYOUT_MB");
            }
            try {
                // TECLA_MUDA_PARAM_MB has no records bound; this block only makes sure the key
                // exists, updating it unchanged or creating it empty.
                tecla[7] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_MUDA_PARAM_MB"));
                cadTeclas.atualiza(tecla[7]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_MUDA_PARAM_MB");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[7] = new Tecla("TECLA_MUDA_PARAM_MB", 1);
                ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST148"));
                cadTeclas.inclui(tecla[7]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_MUDA_PARAM_MB");
            }
            try {
                // TECLA_GONDOLA_ALEATORIA carries est9 (gondola option → gondola quantity, 1109)
                // and est52 (option → initial date, 1119), so it acts on whichever of the two
                // screens is active.
                tecla[8] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_GONDOLA_ALEATORIA"));
                try {
                    tecla[8].incluiFluxoEstado(est9);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[8].incluiFluxoEstado(est52);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[8]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_GONDOLA_ALEATORIA");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[8] = new Tecla("TECLA_GONDOLA_ALEATORIA", 1);
                ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[8].incluiFluxoEstado(est9);
                tecla[8].incluiFluxoEstado(est52);
                cadTeclas.inclui(tecla[8]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_GONDOLA_ALEATORIA");
            }
            try {
                // TECLA_GONDOLA_MERCADOLOGICO carries est10, gondola option → start category on
                // 1110.
                tecla[9] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_GONDOLA_MERCADOLOGICO"));
                try {
                    tecla[9].incluiFluxoEstado(est10);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[9]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_GONDOLA_MERCADOLOGICO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[9] = new Tecla("TECLA_GONDOLA_MERCADOLOGICO", 1);
                ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[9].incluiFluxoEstado(est10);
                cadTeclas.inclui(tecla[9]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_GONDOLA_MERCADOLOGICO");
            }
            try {
                // TECLA_CANC_IMP_ETIQUETAS carries the 1115 self-transitions of the entry states.
                tecla[10] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_CANC_IMP_ETIQUETAS"));
                try {
                    tecla[10].incluiFluxoEstado(est17);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est18);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est19);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est20);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est45);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est46);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est61);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est62);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est74);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est75);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est85);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est86);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est110);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est111);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est112);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est113);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est139);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est140);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[10]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CANC_IMP_ETIQUETAS");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[10] = new Tecla("TECLA_CANC_IMP_ETIQUETAS", 1);
                ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[10].incluiFluxoEstado(est17);
                tecla[10].incluiFluxoEstado(est18);
                tecla[10].incluiFluxoEstado(est19);
                tecla[10].incluiFluxoEstado(est20);
                tecla[10].incluiFluxoEstado(est45);
                tecla[10].incluiFluxoEstado(est46);
                tecla[10].incluiFluxoEstado(est61);
                tecla[10].incluiFluxoEstado(est62);
                tecla[10].incluiFluxoEstado(est74);
                tecla[10].incluiFluxoEstado(est75);
                tecla[10].incluiFluxoEstado(est85);
                tecla[10].incluiFluxoEstado(est86);
                tecla[10].incluiFluxoEstado(est110);
                tecla[10].incluiFluxoEstado(est111);
                tecla[10].incluiFluxoEstado(est112);
                tecla[10].incluiFluxoEstado(est113);
                tecla[10].incluiFluxoEstado(est139);
                tecla[10].incluiFluxoEstado(est140);
                cadTeclas.inclui(tecla[10]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CANC_IMP_ETIQUETAS");
            }
            try {
                // PROCESSA_LOTE carries the 1117 self-transitions; the log calls it
                // TECLA_PROCESSAMENTO_LOTE, so search the logs by that text.
                tecla[11] = (Tecla) cadTeclas.busca(new ChaveString("PROCESSA_LOTE"));
                try {
                    tecla[11].incluiFluxoEstado(est22);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est23);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est24);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est25);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est26);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est47);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est48);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est57);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est58);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est87);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est88);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est89);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est90);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est91);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est131);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est132);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est143);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est144);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est145);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est146);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est147);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est148);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est149);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est150);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est151);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[11]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_PROCESSAMENTO_LOTE");
            } catch (ExcecaoObjetoInexistente e) {
                // The description for this key is looked up with INST245, while most keys use
                // INST148.
                tecla[11] = new Tecla("PROCESSA_LOTE", 1);
                ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST245"));
                tecla[11].incluiFluxoEstado(est22);
                tecla[11].incluiFluxoEstado(est23);
                tecla[11].incluiFluxoEstado(est24);
                tecla[11].incluiFluxoEstado(est25);
                tecla[11].incluiFluxoEstado(est26);
                tecla[11].incluiFluxoEstado(est47);
                tecla[11].incluiFluxoEstado(est48);
                tecla[11].incluiFluxoEstado(est57);
                tecla[11].incluiFluxoEstado(est58);
                tecla[11].incluiFluxoEstado(est87);
                tecla[11].incluiFluxoEstado(est88);
                tecla[11].incluiFluxoEstado(est89);
                tecla[11].incluiFluxoEstado(est90);
                tecla[11].incluiFluxoEstado(est91);
                tecla[11].incluiFluxoEstado(est131);
                tecla[11].incluiFluxoEstado(est132);
                tecla[11].incluiFluxoEstado(est143);
                tecla[11].incluiFluxoEstado(est144);
                tecla[11].incluiFluxoEstado(est145);
                tecla[11].incluiFluxoEstado(est146);
                tecla[11].incluiFluxoEstado(est147);
                tecla[11].incluiFluxoEstado(est148);
                tecla[11].incluiFluxoEstado(est149);
                tecla[11].incluiFluxoEstado(est150);
                tecla[11].incluiFluxoEstado(est151);
                cadTeclas.inclui(tecla[11]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_PROCESSAMENTO_LOTE");
            }
            try {
                // CARREGA_BASE_AUTO carries the 1116 self-transitions; the log calls it
                // TECLA_CARREGA_BASE_AUTO.
                tecla[12] = (Tecla) cadTeclas.busca(new ChaveString("CARREGA_BASE_AUTO"));
                try {
                    tecla[12].incluiFluxoEstado(est27);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est28);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est29);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est30);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est31);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est49);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est50);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est59);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est60);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est92);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est93);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est94);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est95);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est96);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est133);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est134);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est152);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est153);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est154);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est155);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est156);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est157);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est158);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est159);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est160);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[12]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CARREGA_BASE_AUTO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[12] = new Tecla("CARREGA_BASE_AUTO", 1);
                ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST245"));
                tecla[12].incluiFluxoEstado(est27);
                tecla[12].incluiFluxoEstado(est28);
                tecla[12].incluiFluxoEstado(est29);
                tecla[12].incluiFluxoEstado(est30);
                tecla[12].incluiFluxoEstado(est31);
                tecla[12].incluiFluxoEstado(est49);
                tecla[12].incluiFluxoEstado(est50);
                tecla[12].incluiFluxoEstado(est59);
                tecla[12].incluiFluxoEstado(est60);
                tecla[12].incluiFluxoEstado(est92);
                tecla[12].incluiFluxoEstado(est93);
                tecla[12].incluiFluxoEstado(est94);
                tecla[12].incluiFluxoEstado(est95);
                tecla[12].incluiFluxoEstado(est96);
                tecla[12].incluiFluxoEstado(est133);
                tecla[12].incluiFluxoEstado(est134);
                tecla[12].incluiFluxoEstado(est152);
                tecla[12].incluiFluxoEstado(est153);
                tecla[12].incluiFluxoEstado(est154);
                tecla[12].incluiFluxoEstado(est155);
                tecla[12].incluiFluxoEstado(est156);
                tecla[12].incluiFluxoEstado(est157);
                tecla[12].incluiFluxoEstado(est158);
                tecla[12].incluiFluxoEstado(est159);
                tecla[12].incluiFluxoEstado(est160);
                cadTeclas.inclui(tecla[12]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CARREGA_BASE_AUTO");
            }
            try {
                // TECLA_OPCAO_PROMOCAO carries est67, option → initial promotion date on 1123.
                tecla[13] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_PROMOCAO"));
                try {
                    tecla[13].incluiFluxoEstado(est67);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[13]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_PROMOCAO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[13] = new Tecla("TECLA_OPCAO_PROMOCAO", 1);
                ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[13].incluiFluxoEstado(est67);
                cadTeclas.inclui(tecla[13]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_PROMOCAO");
            }
            try {
                // TECLA_OPCAO_INTEGRACAO carries est78, option → integration quantity on 1124.
                tecla[14] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_INTEGRACAO"));
                try {
                    tecla[14].incluiFluxoEstado(est78);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[14]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_INTEGRACAO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[14] = new Tecla("TECLA_OPCAO_INTEGRACAO", 1);
                ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[14].incluiFluxoEstado(est78);
                cadTeclas.inclui(tecla[14]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_INTEGRACAO");
            }
            try {
                // CARREGA_ARQUIVO carries est97 (option, 1126) and est100 (inventory option,
                // 1128), so the same key runs MicSolicitaBaseACarregar or
                // MicBuscaArquivoInventario depending on the active screen.
                tecla[15] = (Tecla) cadTeclas.busca(new ChaveString("CARREGA_ARQUIVO"));
                try {
                    tecla[15].incluiFluxoEstado(est97);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[15].incluiFluxoEstado(est100);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[15]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CARREGA_ARQUIVO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[15] = new Tecla("CARREGA_ARQUIVO", 1);
                ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[15].incluiFluxoEstado(est97);
                tecla[15].incluiFluxoEstado(est100);
                cadTeclas.inclui(tecla[15]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CARREGA_ARQUIVO");
            }
            try {
                // INVENTARIO carries est98 (option → inventory option, 1127) and est101 (inventory
                // option → print location, 1129).
                tecla[16] = (Tecla) cadTeclas.busca(new ChaveString("INVENTARIO"));
                try {
                    tecla[16].incluiFluxoEstado(est98);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[16].incluiFluxoEstado(est101);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[16]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_INVENTARIO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[16] = new Tecla("INVENTARIO", 1);
                ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST393"));
                tecla[16].incluiFluxoEstado(est98);
                tecla[16].incluiFluxoEstado(est101);
                cadTeclas.inclui(tecla[16]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_INVENTARIO");
            }
            // One commit covers every key written above.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k excecaoP2k) {
            excecaoP2k.printStackTrace();
            // An ExcecaoP2k is turned into a java.lang.Error rather than an ExcecaoErroCAD, so a
            // caller catching only ExcecaoErroCAD does not handle it as an ordinary install
            // failure.
            throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }

    /**
     * Returns a 15-slot array in which only slot 0 is filled: ENTRA, with argument 1 and
     * description INST113. Callers must treat the other slots as null. Nothing is written to any
     * registry.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Criando teclas do MB...");
        Tecla[] tecla = new Tecla[15];
        {
            tecla[0] = new Tecla("ENTRA", 1);
            ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        }
        return tecla;
    }
}
