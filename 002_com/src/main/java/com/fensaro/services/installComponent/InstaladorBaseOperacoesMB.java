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

public class InstaladorBaseOperacoesMB extends InstaladorBaseOperacoesComponente{

	/**
	 * This installs or refreshes the MB base in a fixed sequence. A failure in any step is thrown
	 * as ExcecaoErroCAD and the steps after it do not run.
	 */
	public void instalarBase() throws ExcecaoErroCAD{    

		CSIDebug.println("InstaladorBaseOperacoesMB - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesMB.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		// The order of these steps matters. The macro operation step looks up states and events by
		// key and needs macro operations as its third element, so events, states and macro
		// operations must be installed before it.
		instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		// This must run after instalarEstados and instalarMacroOperacoes. Every state and event
		// code it references is fetched with busca, and the method fails if any of them is still
		// missing.
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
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
		// Installs or updates the table of state transitions, each tied to the macro operation
		// that triggers it. The whole table is written inside a single transaction.
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesMataBurro() ##INICIO##");
		
		try 
		{
			// Both registries are taken from the concentrator before the transaction opens. They
			// are reused for every lookup, inclusion and update below.
			CadastroEstadosMacroOperacoes cadastroEstados = 
						(CadastroEstadosMacroOperacoes) getConcentrador().getCadastroEstadosMacroOperacoes();
			
			CadastroEventos cadastroEventos = 
						(CadastroEventos) getConcentrador().getCadastroEventos();
			
			try 
			{
				// The transaction is opened before any state is read. Every inclusion and update
				// in the loop is then confirmed together by the commit at the end.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				/*******************************************************************************************************
				* estados
				*******************************************************************************************************/
				EstadoPDV estOpcaoMB = (EstadoPDV) getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_OPCAO_MB"));
				// Every state below is looked up by its fixed string key. The states must already
				// have been installed, which instalarBase does through instalarEstados before this
				// method runs. A key that does not exist stops the whole method.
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
				EstadoPDV estSolQtdeLinhasVolumeMB = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB"));
				EstadoPDV estSolTempoEsperaMB = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB"));

				//cria um array
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[164];
				/***********************************************************************************
				* estados macro operacoes
				***********************************************************************************/
				estMacro[0]= new EstadoMacroOperacao(estOpcaoMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1101")));
				// Each entry reads as current state, next state, then the macro operation looked
				// up by its event code. Codes 1102 and 1103 recur as the way back from a sub-state
				// to its option state.
				estMacro[1]= new EstadoMacroOperacao(estSolQuantEtiqMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[2]= new EstadoMacroOperacao(estOpcaoMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				estMacro[3]= new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1104")));
				estMacro[4]= new EstadoMacroOperacao(estSolQuantEtiqMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1107")));
				estMacro[5]= new EstadoMacroOperacao(estSolCodProdMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[6]= new EstadoMacroOperacao(estSolCodProdMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1105")));
				// Entries whose current and next state are equal keep the terminal in the same
				// state. Codes 1108, 1115, 1116, 1117 and 1118 are attached this way to many
				// states further down.
				estMacro[7]= new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[8]= new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[9]= new EstadoMacroOperacao(estOpcaoGondolaMB, estSolQuantEtiqGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1109")));
				// Code 1110 moves from the gondola option into the first of the two mercadologico
				// steps, which the entries that follow connect both forward and back.
				estMacro[10]=new EstadoMacroOperacao(estOpcaoGondolaMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1110")));
				estMacro[11]=new EstadoMacroOperacao(estSolMercInicioMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				estMacro[12]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1112")));
				estMacro[13]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1113")));
				estMacro[14]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1114")));
				estMacro[15]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[16]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[17]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[18]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[19]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[20]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[21]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1199")));
				estMacro[22]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[23]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[24]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[25]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[26]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[27]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[28]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[29]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[30]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[31]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[32]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[33]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[34]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[35]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[36]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[37]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[38]=new EstadoMacroOperacao(estSolQuantEtiqMB, estSolQuantEtiqMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[39]=new EstadoMacroOperacao(estOpcaoGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[40]=new EstadoMacroOperacao(estSolCodProdMB, estSolCodProdMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[41]=new EstadoMacroOperacao(estSolMercInicioMB, estSolMercInicioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[42]=new EstadoMacroOperacao(estSolMercFimMB, estSolMercFimMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				// From here the gondola label flow repeats the transitions of the plain label
				// flow, using the gondola code and quantity states in place of estSolCodProdMB and
				// estSolQuantEtiqMB.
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
				estMacro[56]=new EstadoMacroOperacao(estSolQuantEtiqGondolaMB, estOpcaoGondolaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1103")));
				// The date flow starts at the option state with code 1119 and returns to it with
				// 1102. Code 1121 leads from the final date into the second mercadologico pair,
				// installed at indexes 130 onward.
				estMacro[57]=new EstadoMacroOperacao(estOpcaoMB, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1119")));
				estMacro[58]=new EstadoMacroOperacao(estSolDataInicial, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));
				estMacro[59]=new EstadoMacroOperacao(estSolDataInicial, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1120")));
				estMacro[60]=new EstadoMacroOperacao(estSolDataFinal, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1121")));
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
				// The promotion date flow is entered with code 1123. Codes 1145 and 1122 move
				// between the initial and final promotion dates.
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
				// The integration label flow, entered with code 1124, pairs the quantity state
				// with the RF code state.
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
				estMacro[100]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1126")));
				// The inventory flow, entered with code 1127, walks through print location,
				// counting point, initial point and final point. Code 1134 steps back one stage at
				// each point.
				estMacro[101]=new EstadoMacroOperacao(estOpcaoMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1127")));
				estMacro[102]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1111")));
				estMacro[103]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1128")));
				estMacro[104]=new EstadoMacroOperacao(estOpcaoInventarioMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1129")));
				estMacro[105]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1135")));
				estMacro[106]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1130")));
				estMacro[107]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1131")));
				estMacro[108]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[109]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1132")));
				estMacro[110]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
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
				// The port configuration chain, entered with code 1136, runs port, speed, line
				// count, wait time and back to port. Code 1134 again steps back one stage.
				estMacro[121]=new EstadoMacroOperacao(estOpcaoMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1136")));
				estMacro[122]=new EstadoMacroOperacao(estSolPortaMB, estOpcaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1102")));				
				estMacro[123]=new EstadoMacroOperacao(estSolPortaMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1137")));
				estMacro[124]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1138")));				
				estMacro[125]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1139")));
				estMacro[126]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1140")));
				estMacro[127]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[128]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				estMacro[129]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1134")));
				

				// The second mercadologico pair links to the date states in both directions. Index
				// 60 enters it from the final date, and indexes 131 and 139 leave it for the
				// initial date.
				estMacro[130]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1142")));
				estMacro[131]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1141")));
				estMacro[132]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[133]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolDataFinal,(MacroOperacao)cadastroEventos.busca( new ChaveString("1106")));
				estMacro[134]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[135]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[136]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[137]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[138]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1144")));
				estMacro[139]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolDataInicial,(MacroOperacao)cadastroEventos.busca( new ChaveString("1143")));
				estMacro[140]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[141]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1108")));
				estMacro[142]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[143]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1118")));
				estMacro[144]=new EstadoMacroOperacao(estSolMercInicioMB_2, estSolMercInicioMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));
				estMacro[145]=new EstadoMacroOperacao(estSolMercFimMB_2, estSolMercFimMB_2,(MacroOperacao)cadastroEventos.busca( new ChaveString("1115")));

				// The inventory and port states added later receive the 1117 self transitions here
				// and the 1116 ones in the next block. They did not appear in the earlier blocks
				// for those codes.
				estMacro[146]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[147]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[148]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[149]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[150]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[151]=new EstadoMacroOperacao(estSolPortaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[152]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[153]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));
				estMacro[154]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1117")));

				estMacro[155]=new EstadoMacroOperacao(estOpcaoInventarioMB, estOpcaoInventarioMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[156]=new EstadoMacroOperacao(estSolLocalImpressaoMB, estSolLocalImpressaoMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[157]=new EstadoMacroOperacao(estSolPontoContagemMB, estSolPontoContagemMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[158]=new EstadoMacroOperacao(estSolPontoInicialMB, estSolPontoInicialMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[159]=new EstadoMacroOperacao(estSolPontoFinalMB, estSolPontoFinalMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[160]=new EstadoMacroOperacao(estSolPortaMB, estSolPortaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[161]=new EstadoMacroOperacao(estSolVelocidadeMB, estSolVelocidadeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[162]=new EstadoMacroOperacao(estSolQtdeLinhasVolumeMB, estSolQtdeLinhasVolumeMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));
				estMacro[163]=new EstadoMacroOperacao(estSolTempoEsperaMB, estSolTempoEsperaMB,(MacroOperacao)cadastroEventos.busca( new ChaveString("1116")));

									
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				
				// Each entry is either updated in place or, when no record exists yet under its
				// key, included as new. Running the installer again on a populated base therefore
				// refreshes the existing rows rather than adding duplicates. Any exception other
				// than ExcecaoObjetoInexistente leaves the loop. The outer catch then turns it
				// into the generic ExcecaoErroCAD, and the commit is never reached.
				for(int i=0; i<estMacro.length; i++)
				{
					try 
					{
						// The lookup uses the key built from the in-memory entry, so the pair of
						// states and the macro operation given in the constructor decide which
						// stored row is matched.
						estadoMacroOperacao = (EstadoMacroOperacao) cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						
						// The macro operation is fetched again from cadastroEventos using the
						// string key of the one already stored in the row. The row then points at
						// the current event record rather than the object it was loaded with. The
						// cast to Eventos assumes the stored macro operation is an Eventos.
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						
						// The event accessibility is copied only when the stored row did not
						// require authorization and the new entry does. Rows that already required
						// authorization keep their own accessibility settings. Rows that need no
						// authorization are left with whatever accessibility they had.
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						
						// This runs after the accessibility check on purpose. Setting the flag
						// first would make the condition above compare the new value with itself,
						// so the accessibility would never be copied.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao "+ i);
					}
					catch(ExcecaoObjetoInexistente obj)
					{
						// Only a missing record leads here. The whole in-memory entry, with its
						// states, macro operation and authorization settings, is included as
						// built.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao "+ i);
					}
				}
				
				CSIDebug.println("\tcommitando");
				// Reached only if every entry was included or updated without error. All of them
				// are confirmed together here.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
			}		
			catch (Exception ex) 
			{
				CSIDebug.println(ex);
				// Any failure inside the transaction, including a missing state or event key in
				// the lookups above, ends here. The cause is printed only to the debug output, and
				// callers receive the same fixed message whatever happened.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		}
		catch (ExcecaoCADFatal e)
		{
			// ExcecaoCADFatal raised while obtaining the registries, before the transaction
			// starts, is rethrown wrapped without the generic message.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoesMataBurro() ##FIM##");
	}
	
}
