package com.fensaro.services.installPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorConfPDV {
	private ConcentradorCadastrosComponente concentrador;
	private String nomeLoja;

	/**
	 * Builds the main keyboard configuration for the label-printing flow and stores each key
	 * through confTeclado. Each key gets one ParamConfTecla per PDV state it reacts to, so a
	 * single key can run a different macro in each state. All store writes run inside one
	 * transaction that is committed only at the end. A failure reported as ExcecaoP2k is rethrown
	 * as an Error, so callers cannot handle it as an ExcecaoErroCAD.
	 */
	public final ConfTeclado getConfTecladoABNT2MataBurro()
			throws ExcecaoErroCAD {
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");

		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The size must cover the highest index used, which is 13. Slot 2 is never filled, and the
		// inclusion loop skips null slots.
		ConfTecla tecla[] = new ConfTecla[14];

		System.out.println("1 ponto");
		// The constructor number is the key's code. The inclusion loop reads it back through
		// getCodigo to delete any earlier entry with the same code.
		tecla[0] = new ConfTecla(10);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// Every key here is marked as a finalizer in both numeric and alphanumeric mode, and uses
		// the same label and code in both modes.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		System.out.println("1.1 ponto");
		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		tecla[3] = new ConfTecla(112);
		tecla[3].setRotuloNumerico("OPCAO_PRODUTO_MATA_BURRO");
		tecla[3].setRotuloAlfaNumerico("OPCAO_PRODUTO_MATA_BURRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("TECLA_OPCAO_PRODUTO");
		tecla[3].setCodigoNumerico("TECLA_OPCAO_PRODUTO");
		System.out.println("1.3 ponto");
		tecla[4] = new ConfTecla(113);
		tecla[4].setRotuloNumerico("OPCAO_GONDOLA_MATA_BURRO");
		tecla[4].setRotuloAlfaNumerico("OPCAO_GONDOLA_MATA_BURRO");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("TECLA_OPCAO_GONDOLA");
		tecla[4].setCodigoNumerico("TECLA_OPCAO_GONDOLA");

		tecla[5] = new ConfTecla(114);
		tecla[5].setRotuloNumerico("GONDOLA_ALEATORIA");
		tecla[5].setRotuloAlfaNumerico("GONDOLA_ALEATORIA");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("TECLA_GONDOLA_ALEATORIA");
		tecla[5].setCodigoNumerico("TECLA_GONDOLA_ALEATORIA");

		tecla[6] = new ConfTecla(115);
		tecla[6].setRotuloNumerico("GONDOLA_MERCADOLOGICO");
		tecla[6].setRotuloAlfaNumerico("GONDOLA_MERCADOLOGICO");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("TECLA_GONDOLA_MERCADOLOGICO");
		tecla[6].setCodigoNumerico("TECLA_GONDOLA_MERCADOLOGICO");

		tecla[7] = new ConfTecla(116);
		tecla[7].setRotuloNumerico("IMPRESSAO_ETIQUETAS");
		tecla[7].setRotuloAlfaNumerico("IMPRESSAO_ETIQUETAS");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("TECLA_IMPRESSAO_ETIQUETAS");
		tecla[7].setCodigoNumerico("TECLA_IMPRESSAO_ETIQUETAS");

		tecla[8] = new ConfTecla(117);
		tecla[8].setRotuloNumerico("CANC_IMP_ETIQUETAS");
		tecla[8].setRotuloAlfaNumerico("CANC_IMP_ETIQUETAS");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("TECLA_CANC_IMP_ETIQUETAS");
		tecla[8].setCodigoNumerico("TECLA_CANC_IMP_ETIQUETAS");

		tecla[9] = new ConfTecla(120);
		tecla[9].setRotuloNumerico("MODIFICACAO_TIPO_ETIQUETAS");
		tecla[9].setRotuloAlfaNumerico("MODIFICACAO_TIPO_ETIQUETAS");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("TECLA_MODIFICA_LAYOUT_MB");
		tecla[9].setCodigoNumerico("TECLA_MODIFICA_LAYOUT_MB");

		tecla[10] = new ConfTecla(122);
		tecla[10].setRotuloNumerico("OPCAO_PROMOCAO");
		tecla[10].setRotuloAlfaNumerico("OPCAO_PROMOCAO");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("TECLA_OPCAO_PROMOCAO");
		tecla[10].setCodigoNumerico("TECLA_OPCAO_PROMOCAO");

		tecla[11] = new ConfTecla(123);
		tecla[11].setRotuloNumerico("OPCAO_INTEGRACAO");
		tecla[11].setRotuloAlfaNumerico("OPCAO_INTEGRACAO");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("TECLA_OPCAO_INTEGRACAO");
		tecla[11].setCodigoNumerico("TECLA_OPCAO_INTEGRACAO");

		tecla[12] = new ConfTecla(119);
		tecla[12].setRotuloNumerico("INVENTARIO");
		tecla[12].setRotuloAlfaNumerico("INVENTARIO");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("INVENTARIO");
		tecla[12].setCodigoNumerico("INVENTARIO");

		// The array order does not follow the key codes, for example index 12 holds 119 and index
		// 13 holds 118. Inclusion follows array order.
		tecla[13] = new ConfTecla(118);
		tecla[13].setRotuloNumerico("CARGA ARQ");
		tecla[13].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[13].setCodigoNumerico("CARREGA_ARQUIVO");

		// Associacao de entradas com estados
		try {
			// The store is read before the transaction begins, and every lookup below goes through
			// this same reference.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador
					.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// Everything from here to commitTransaction is one transaction. An ExcecaoP2k thrown
			// before the commit skips it.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			System.out.println("3 ponto");

			// definicao dos estados de produto
			EstadoPDV estOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB");
			// These EstadoPDV objects serve only as the state half of the lookup keys below,
			// paired with an operation code such as "1101".
			EstadoPDV estSolCodProdMB = new EstadoPDV(
					"ESTADO_SOLICITA_CODIGO_PRODUTO_MB");
			EstadoPDV estSolQuantEtiqMB = new EstadoPDV(
					"ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB");

			// definicao dos estados de gondola
			EstadoPDV estOpcaoGondolaMB = new EstadoPDV(
					"ESTADO_OPCAO_GONDOLA_MB");
			EstadoPDV estSolMercInicioMB = new EstadoPDV(
					"ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB");
			EstadoPDV estSolMercFimMB = new EstadoPDV(
					"ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB");

			// definicao dos estados de data
			EstadoPDV estSolicitaDataInicial = new EstadoPDV(
					"ESTADO_SOLICITA_DATA_INICIAL_MB",
					"MB_DADO1",
					"com.fensaro.services.gui.dataInput.CSIDate");

			// This state takes extra arguments (a data name and an input class) and is not kept in
			// a variable.
			new EstadoPDV(
					"ESTADO_SOLICITA_DATA_FINAL_MB",
					"MB_DADO2",
					"com.fensaro.services.gui.dataInput.CSIDate");

			// -----------------------------------------------------------------------------------//
			// Recuperando os usados
			// -----------------------------------------------------------------------------------//
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			// Each result below is used through getChaveEstadoMacroOperacao and
			// getMacroOperacao().getTipo(). Every state and code pair kept in a variable must
			// therefore already exist in the store, or building its ParamConfTecla fails.
			EstadoMacroOperacao macroOpcaoMB1101 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1101"));
			EstadoMacroOperacao macroSolQuantEtiqMB1102 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1102"));
			EstadoMacroOperacao macroOpcaoMB1103 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1103"));
			EstadoMacroOperacao macroOpcaoGondolaMB1104 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1104"));
			EstadoMacroOperacao macroSolQuantEtiqMB1107 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1107"));
			EstadoMacroOperacao macroSolCodProdMB1106 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1106"));
			EstadoMacroOperacao macroSolCodProdMB1105 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1105"));
			EstadoMacroOperacao macroSolCodProdMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1108"));
			// The same code can be looked up under several states; "1108" appears here for the
			// product, quantity, start and end states. The result of this lookup is not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1108"));
			EstadoMacroOperacao macroOpcaoGondolaMB1109 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1109"));
			EstadoMacroOperacao macroOpcaoGondolaMB1110 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1110"));
			EstadoMacroOperacao macroSolMercInicioMB1103 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1103"));
			EstadoMacroOperacao macroSolMercInicioMB1112 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1112"));
			EstadoMacroOperacao macroSolMercFimMB1113 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB,
							"1113"));
			EstadoMacroOperacao macroSolMercFimMB1114 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB,
							"1114"));
			EstadoMacroOperacao macroSolMercInicioMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1108"));
			EstadoMacroOperacao macroSolMercFimMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1108"));

			EstadoMacroOperacao macroSolCodProdMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1115"));
			EstadoMacroOperacao macroSolQuantEtiqMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1115"));
			EstadoMacroOperacao macroSolMercInicioMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1115"));
			EstadoMacroOperacao macroSolMercFimMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1115"));

			// macro da tecla voltar
			EstadoMacroOperacao macroOpcaoMB1199 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1199"));

			// The results of the "1117" and "1116" lookups, for all five states, are not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolCodProdMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolQuantEtiqMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercInicioMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercFimMB, "1117"));

			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolCodProdMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolQuantEtiqMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercInicioMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercFimMB, "1116"));

			// macros da tecla de modificacao do layout das etiquetas
			EstadoMacroOperacao macroOpcaoMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1118"));
			EstadoMacroOperacao macroSolCodProdMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1118"));
			EstadoMacroOperacao macroSolQuantEtiqMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1118"));
			EstadoMacroOperacao macroSolMercInicioMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1118"));
			EstadoMacroOperacao macroSolMercFimMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1118"));

			EstadoMacroOperacao macroOpcaoMB1119 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1119"));

			// This looks up code "1102" under the start-date state, and the result is not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial,
							"1102"));

			// -----------------------------------------------------------------------------------//
			// Associando os macro aos Estados
			// -----------------------------------------------------------------------------------//
			System.out.println("Associando os estadosMacroOperacoes as teclas");

			// The pattern below repeats for each macro. A new ParamConfTecla copies the key and
			// macro type from the looked-up operation, then it is added to the key's numeric and
			// alphanumeric lists. Adding it to only one list would make the key act differently
			// depending on input mode.
			com.fensaro.util.CSIDebug.println("Associacao 1");
			// associa a tecla opcao produto
			ParamConfTecla paramOpcaoMB1101 = new ParamConfTecla();
			// The macro type is copied next to the state and macro key, so the parameter holds
			// both values without a second lookup.
			paramOpcaoMB1101.setChaveEstadoMacro(macroOpcaoMB1101
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1101.setTipoMac(macroOpcaoMB1101.getMacroOperacao()
					.getTipo());
			tecla[3].incluiParamNumerico(paramOpcaoMB1101);;
			tecla[3].incluiParamAlfaNumerico(paramOpcaoMB1101);

			// associa a tecla volta
			ParamConfTecla paramSolQuantEtiqMB1102 = new ParamConfTecla();
			// VOLTA (tecla[1]) collects one parameter per state it leaves: 1102, 1104, 1106, 1103
			// (start), 1113 and 1199. Which one runs depends on the current state.
			paramSolQuantEtiqMB1102.setChaveEstadoMacro(macroSolQuantEtiqMB1102
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1102.setTipoMac(macroSolQuantEtiqMB1102
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolQuantEtiqMB1102);;
			tecla[1].incluiParamAlfaNumerico(paramSolQuantEtiqMB1102);

			// associa a tecla opcao gondola
			ParamConfTecla paramOpcaoMB1103 = new ParamConfTecla();
			paramOpcaoMB1103.setChaveEstadoMacro(macroOpcaoMB1103
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1103.setTipoMac(macroOpcaoMB1103.getMacroOperacao()
					.getTipo());
			tecla[4].incluiParamNumerico(paramOpcaoMB1103);;
			tecla[4].incluiParamAlfaNumerico(paramOpcaoMB1103);

			// associa a tecla volta
			ParamConfTecla paramOpcaoGondolaMB1104 = new ParamConfTecla();
			paramOpcaoGondolaMB1104
					.setChaveEstadoMacro(macroOpcaoGondolaMB1104
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1104.setTipoMac(macroOpcaoGondolaMB1104
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramOpcaoGondolaMB1104);;
			tecla[1].incluiParamAlfaNumerico(paramOpcaoGondolaMB1104);

			// associa a tecla entra
			ParamConfTecla paramSolQuantEtiqMB1107 = new ParamConfTecla();
			// ENTRA (tecla[0]) likewise collects one parameter per state where it confirms input:
			// 1107, 1105, 1112 and 1114.
			paramSolQuantEtiqMB1107.setChaveEstadoMacro(macroSolQuantEtiqMB1107
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1107.setTipoMac(macroSolQuantEtiqMB1107
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolQuantEtiqMB1107);;
			tecla[0].incluiParamAlfaNumerico(paramSolQuantEtiqMB1107);

			// associa a tecla volta
			ParamConfTecla paramSolCodProdMB1106 = new ParamConfTecla();
			paramSolCodProdMB1106.setChaveEstadoMacro(macroSolCodProdMB1106
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1106.setTipoMac(macroSolCodProdMB1106
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolCodProdMB1106);;
			tecla[1].incluiParamAlfaNumerico(paramSolCodProdMB1106);

			// associa a tecla entra
			ParamConfTecla paramSolCodProdMB1105 = new ParamConfTecla();
			paramSolCodProdMB1105.setChaveEstadoMacro(macroSolCodProdMB1105
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1105.setTipoMac(macroSolCodProdMB1105
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolCodProdMB1105);;
			tecla[0].incluiParamAlfaNumerico(paramSolCodProdMB1105);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolCodProdMB1108 = new ParamConfTecla();
			// The print-labels key (tecla[7]) is bound to 1108 under the product, start and end
			// states. The product-state operation is added twice here, in two separate
			// ParamConfTecla objects.
			paramSolCodProdMB1108.setChaveEstadoMacro(macroSolCodProdMB1108
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1108.setTipoMac(macroSolCodProdMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolCodProdMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolCodProdMB1108);
			ParamConfTecla paramSolCodProdMB1108Alt = new ParamConfTecla();
			paramSolCodProdMB1108Alt.setChaveEstadoMacro(macroSolCodProdMB1108
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1108Alt.setTipoMac(macroSolCodProdMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolCodProdMB1108Alt);
			tecla[7].incluiParamAlfaNumerico(paramSolCodProdMB1108Alt);

			// associa a tecla gondola aleatoria
			ParamConfTecla paramOpcaoGondolaMB1109 = new ParamConfTecla();
			paramOpcaoGondolaMB1109
					.setChaveEstadoMacro(macroOpcaoGondolaMB1109
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1109.setTipoMac(macroOpcaoGondolaMB1109
					.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(paramOpcaoGondolaMB1109);;
			tecla[5].incluiParamAlfaNumerico(paramOpcaoGondolaMB1109);

			// associa outra macro a tecla gondola aleatoria
			paramOpcaoGondolaMB1109 = new ParamConfTecla();
			paramOpcaoGondolaMB1109
					.setChaveEstadoMacro(macroOpcaoMB1119
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1109.setTipoMac(macroOpcaoMB1119
					.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(paramOpcaoGondolaMB1109);;
			tecla[5].incluiParamAlfaNumerico(paramOpcaoGondolaMB1109);

			// associa a tecla gondola mercadologica
			ParamConfTecla paramOpcaoGondolaMB1110 = new ParamConfTecla();
			paramOpcaoGondolaMB1110
					.setChaveEstadoMacro(macroOpcaoGondolaMB1110
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1110.setTipoMac(macroOpcaoGondolaMB1110
					.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(paramOpcaoGondolaMB1110);;
			tecla[6].incluiParamAlfaNumerico(paramOpcaoGondolaMB1110);

			// associa a tecla volta
			ParamConfTecla paramSolMercInicioMB1103 = new ParamConfTecla();
			paramSolMercInicioMB1103
					.setChaveEstadoMacro(macroSolMercInicioMB1103
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1103.setTipoMac(macroSolMercInicioMB1103
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolMercInicioMB1103);;
			tecla[1].incluiParamAlfaNumerico(paramSolMercInicioMB1103);

			// associa a tecla entra
			ParamConfTecla paramSolMercInicioMB1112 = new ParamConfTecla();
			paramSolMercInicioMB1112
					.setChaveEstadoMacro(macroSolMercInicioMB1112
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1112.setTipoMac(macroSolMercInicioMB1112
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolMercInicioMB1112);;
			tecla[0].incluiParamAlfaNumerico(paramSolMercInicioMB1112);

			// associa a tecla volta
			ParamConfTecla paramSolMercFimMB1113 = new ParamConfTecla();
			paramSolMercFimMB1113.setChaveEstadoMacro(macroSolMercFimMB1113
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1113.setTipoMac(macroSolMercFimMB1113
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolMercFimMB1113);;
			tecla[1].incluiParamAlfaNumerico(paramSolMercFimMB1113);

			// associa a tecla entra
			ParamConfTecla paramSolMercFimMB1114 = new ParamConfTecla();
			paramSolMercFimMB1114.setChaveEstadoMacro(macroSolMercFimMB1114
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1114.setTipoMac(macroSolMercFimMB1114
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolMercFimMB1114);;
			tecla[0].incluiParamAlfaNumerico(paramSolMercFimMB1114);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolMercInicioMB1108 = new ParamConfTecla();
			paramSolMercInicioMB1108
					.setChaveEstadoMacro(macroSolMercInicioMB1108
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1108.setTipoMac(macroSolMercInicioMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolMercInicioMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolMercInicioMB1108);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolMercFimMB1108 = new ParamConfTecla();
			paramSolMercFimMB1108.setChaveEstadoMacro(macroSolMercFimMB1108
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1108.setTipoMac(macroSolMercFimMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolMercFimMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolMercFimMB1108);

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolCodProdMB1115 = new ParamConfTecla();
			// The cancel key (tecla[8]) gets code 1115 once for each of the four input states, so
			// cancelling works from any of them.
			paramSolCodProdMB1115.setChaveEstadoMacro(macroSolCodProdMB1115
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1115.setTipoMac(macroSolCodProdMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolCodProdMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolCodProdMB1115);

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolQuantEtiqMB1115 = new ParamConfTecla();
			paramSolQuantEtiqMB1115.setChaveEstadoMacro(macroSolQuantEtiqMB1115
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1115.setTipoMac(macroSolQuantEtiqMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolQuantEtiqMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolQuantEtiqMB1115);;

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolMercInicioMB1115 = new ParamConfTecla();
			paramSolMercInicioMB1115
					.setChaveEstadoMacro(macroSolMercInicioMB1115
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1115.setTipoMac(macroSolMercInicioMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolMercInicioMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolMercInicioMB1115);;

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolMercFimMB1115 = new ParamConfTecla();
			paramSolMercFimMB1115
					.setChaveEstadoMacro(macroSolMercFimMB1115
							.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1115.setTipoMac(macroSolMercFimMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolMercFimMB1115);
			tecla[8].incluiParamAlfaNumerico(paramSolMercFimMB1115);

			// associa a tecla volta
			ParamConfTecla paramOpcaoMB1199 = new ParamConfTecla();
			paramOpcaoMB1199.setChaveEstadoMacro(macroOpcaoMB1199
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1199.setTipoMac(macroOpcaoMB1199.getMacroOperacao()
					.getTipo());
			tecla[1].incluiParamNumerico(paramOpcaoMB1199);
			tecla[1].incluiParamAlfaNumerico(paramOpcaoMB1199);;

			// The layout key (tecla[9]) gets code 1118 for all five states, in the order end,
			// start, quantity, product, option. Each pass creates a new ParamConfTecla before
			// changing it, so parameters already added are left as they are.
			ParamConfTecla paramTecla9 = new ParamConfTecla();
			// macroSolMercFimMB1118
			paramTecla9.setChaveEstadoMacro(macroSolMercFimMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolMercFimMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;

			paramTecla9 = new ParamConfTecla();
			// macroSolMercInicioMB1118
			paramTecla9.setChaveEstadoMacro(macroSolMercInicioMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolMercInicioMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroSolQuantEtiqMB1118
			paramTecla9.setChaveEstadoMacro(macroSolQuantEtiqMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolQuantEtiqMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroSolCodProdMB1118
			paramTecla9.setChaveEstadoMacro(macroSolCodProdMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolCodProdMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroOpcaoMB1118
			paramTecla9.setChaveEstadoMacro(macroOpcaoMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroOpcaoMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;

			// -----------------------------------------------------------------------------------//
			// Incluindo as teclas
			// -----------------------------------------------------------------------------------//
			System.out.println("Incluindo as teclas");

			// A slot that is still null, such as index 2, is skipped, so no key is written for it.
			for (int i = 0; i < tecla.length; i++) {
				System.out.print(i);
				if (tecla[i] != null) {
					// The old entry with the same code is deleted first so that running this again
					// replaces keys instead of adding them a second time. Any exception from the
					// delete is ignored, so a key that is not stored yet still gets included.
					try {
						confTeclado.deleta(new ChaveInteira(tecla[i]
								.getCodigo()));
					} catch (Exception ee) {

					}

					confTeclado.inclui(tecla[i]);
				}
			}

			// The commit comes only after every key is included, so the keys and the operations
			// read above are written as one unit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			// An ExcecaoP2k from any lookup, delete or include ends up here. The stack trace is
			// printed and an Error is thrown, so the commit is not reached and the success message
			// is not printed.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// This is reached only when the commit above completed without an ExcecaoP2k.
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	}

	/**
	 * @return Returns the nomeLoja.
	 */
	public String getNomeLoja() {
		return nomeLoja;
	}

	/**
	 * @param nome
	 *            The nomeLoja to set.
	 */
	public void setNomeLoja(String nome) {
		this.nomeLoja = nome;
	}

}
