package com.fensaro.services.installPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorConfPDV {
	private ConcentradorCadastrosComponente concentrador;

	/**
	 * Builds the main keyboard configuration, "TECLADO_PRINCIPAL", with 42 keys. It then looks up
	 * state/macro-operation records from the registry and attaches them to the keys as parameters.
	 * Each parameter is added to both the numeric list and the alphanumeric list of its key, so a
	 * key behaves the same in either mode. Lookups and inclusions run inside one transaction that
	 * is committed only at the end. The concentrador field must already be set, or the first
	 * lookup fails.
	 */
	public final ConfTeclado getConfTecladoSweda() throws ExcecaoErroCAD {
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado SWEDA");
		// The array size must match the highest index used below plus one. Index 41 is the last
		// slot filled, so adding a key means growing this array.
		ConfTecla[] tecla = new ConfTecla[42];

		System.out.println("1 ponto");
		tecla[0] = new ConfTecla(36);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		System.out.println("1.1 ponto");
		tecla[1] = new ConfTecla(9);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		System.out.println("1.2 ponto");
		tecla[2] = new ConfTecla(65);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3] = new ConfTecla(67);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");

		System.out.println("1.3 ponto");
		tecla[4] = new ConfTecla(22);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		tecla[5] = new ConfTecla(80);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		tecla[6] = new ConfTecla(63);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(27);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");

		System.out.println("1.2 ponto");
		tecla[8] = new ConfTecla(91);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(70);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		tecla[10] = new ConfTecla(57);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");

		tecla[11] = new ConfTecla(89);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		tecla[12] = new ConfTecla(54);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");
		
		tecla[13] = new ConfTecla(71);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");


		tecla[14] = new ConfTecla(69);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
		
		tecla[15] = new ConfTecla(85);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");

		tecla[16] = new ConfTecla(81);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		System.out.println("1.2 ponto");
		// The digit keys are not finalizers in either mode. Their codes run from 10 for "1" up to
		// 18 for "9", with 19 for "0".
		tecla[17] = new ConfTecla(17);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");

		tecla[18] = new ConfTecla(11);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");

		tecla[19] = new ConfTecla(14);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");

		tecla[20] = new ConfTecla(18);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");

		tecla[21] = new ConfTecla(12);
		tecla[21].setRotuloNumerico("3");
		tecla[21].setRotuloAlfaNumerico("3");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("3");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("3");

		tecla[22] = new ConfTecla(15);
		tecla[22].setRotuloNumerico("6");
		tecla[22].setRotuloAlfaNumerico("6");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("6");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("6");

		tecla[23] = new ConfTecla(16);
		tecla[23].setRotuloNumerico("7");
		tecla[23].setRotuloAlfaNumerico("7");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("7");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("7");

		tecla[24] = new ConfTecla(19);
		tecla[24].setRotuloNumerico("0");
		tecla[24].setRotuloAlfaNumerico("0");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("0");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("0");

		tecla[25] = new ConfTecla(10);
		tecla[25].setRotuloNumerico("1");
		tecla[25].setRotuloAlfaNumerico("1");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("1");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("1");

		tecla[26] = new ConfTecla(13);
		tecla[26].setRotuloNumerico("4");
		tecla[26].setRotuloAlfaNumerico("4");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("4");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("4");

		tecla[27] = new ConfTecla(59);
		tecla[27].setRotuloNumerico(",");
		tecla[27].setRotuloAlfaNumerico(",");
		tecla[27].setFinalizadoraNumerico(false);
		// The comma has a different alphanumeric code ("SDECIMAL") from its numeric code (",").
		// All the other keys use the same code in both modes.
		tecla[27].setCodigoAlfanumerico("SDECIMAL");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico(",");

		tecla[28] = new ConfTecla(76);
		tecla[28].setRotuloNumerico("BS");
		tecla[28].setRotuloAlfaNumerico("BS");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("BS");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico("BS");

		// Created only to fill index 29. The inclusion loop skips it.
		tecla[29] = new ConfTecla(76);


		tecla[30] = new ConfTecla(72);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		tecla[31] = new ConfTecla(29);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");

		tecla[32] = new ConfTecla(41);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[33] = new ConfTecla(38);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");


		// SUB-TOTAL is created with code 65, the same code as TOTAL at index 2. Both are passed to
		// confTeclado.inclui.
		tecla[34] = new ConfTecla(65);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		tecla[35] = new ConfTecla(39);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		tecla[36] = new ConfTecla(68);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		tecla[37] = new ConfTecla(75);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[38] = new ConfTecla(23);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		tecla[39] = new ConfTecla(74);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		tecla[40] = new ConfTecla(88);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41] = new ConfTecla(83);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");



		
		System.out.println("2 ponto");
		try {
			// The key registry is fetched here but its result is not used.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

			concentrador.getCadastroTecla();

			// Every lookup and the final inclusion happen between this begin and the commit near
			// the end of the method.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);


			/*********RECUPERANDO OS ESTADOS DO BANCO*****************/

			System.out.println("3 ponto");
		
			// The state holding the "FECHADO_PARCIAL" code is stored in a variable named
			// estadoAberto. Each lookup below is keyed by a state object plus a three-digit code,
			// so the state code string must match what is stored in the registry.
			EstadoPDV estadoFechado =new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");

			EstadoPDV estadoAberto =new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");

			EstadoPDV estadoDisponivel =new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");

			EstadoPDV estadoPausa =new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
		
			// The states for sale, both consultations, order rescue and cancel-any-item carry a
			// third argument of fourteen 'Z' characters. The other states pass an empty string.
			EstadoPDV estadoVenda =new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoSubTotal =new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
		
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"), "");
			
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");

			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");

			EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

			EstadoMacroOperacao est1,est2,est3,est4,est5,est6,est7,est8,est9,est10,est11,est12,est13,est14,
			est15,est16,est17,est18,est19,est20,est21,est22,est23,est24,est25,est26,est27,
			est28,est29,est30,est31,est32,est33,est34,est35,est36,est37,est38,est39,est40,est41;

			System.out.println("Recuperando os estadosMacroOperacoes da base");
			
			// Each lookup result is cast directly and used later without a null check. A record
			// missing from the registry shows up later as a NullPointerException when its key is
			// read, not here.
			est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
			System.out.println("Recuperei est1");

			est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
			System.out.println("Recuperei est2");

			est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
			System.out.println("Recuperei est3");

			est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
			System.out.println("Recuperei est4");

			est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
			System.out.println("Recuperei est5");

			est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
			System.out.println("Recuperei est6");

			est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
			System.out.println("Recuperei est7");

			est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
			System.out.println("Recuperei est8");

			est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
			
			// This debug line dereferences est9 right after the lookup. A missing "009" record
			// therefore fails at this point, earlier than the others.
			System.out.println("Recuperei est9"+ est9.getChaveEstadoMacroOperacao().getCodigoComposto());

			est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			System.out.println("Recuperei est10");

			est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
			System.out.println("Recuperei est11");

			est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
			System.out.println("Recuperei est12");

			est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
			System.out.println("Recuperei est13");

			est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento , "014"));
			System.out.println("Recuperei est14");

			est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
			System.out.println("Recuperei est15");

			est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
			System.out.println("Recuperei est16");

			est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
			System.out.println("Recuperei est17");

			est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
			System.out.println("Recuperei est18");

			// The variable numbers and the code numbers do not line up here. est19 is looked up
			// with "020", est20 with "021", and est21 with "019". est21 goes to the RECPLFAIXA
			// key, while est19 and est20 go to DOLAR and EURO.
			est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
			System.out.println("Recuperei est19");

			est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
			System.out.println("Recuperei est20");

			est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
			System.out.println("Recuperei est21");
			
			est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel , "030"));
			System.out.println("Recuperei est22");
			
			est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda , "031"));
			System.out.println("Recuperei est23");

			est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
			System.out.println("Recuperei est24");

			est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			System.out.println("Recuperei est25");

			// Code "034" is looked up twice, under DISPONIVEL here and under VENDA as est28. The
			// lookup key is the state plus the code, so these are two different records. Both go
			// to the CONS ITEM key.
			est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
			System.out.println("Recuperei est26");

			est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda , "037"));
			System.out.println("Recuperei est27");

			est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
			System.out.println("Recuperei est28");

			est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
			System.out.println("Recuperei est29");

			est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
			System.out.println("Recuperei est30");

			est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			System.out.println("Recuperei est31");

			est32 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
			System.out.println("Recuperei est32");

			est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
			System.out.println("Recuperei est33");

			// Code "038" is likewise used under two states: DISPONIVEL here and RESGATE_PEDIDO for
			// est35. Both end up on the RESG PEDIDO key.
			est34 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
			CSIDebug.println("Recuperei est34");
			
			est35 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
			CSIDebug.println("Recuperei est35");

			est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
			CSIDebug.println("Recuperei est36");

			est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
			CSIDebug.println("Recuperei est37");

			est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
			CSIDebug.println("Recuperei est38");
			est39 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));			
			CSIDebug.println("Recuperei est39");

			est40 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));						
			CSIDebug.println("Recuperei est40");
			
			est41 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));									
			CSIDebug.println("Recuperei est41");
				
			
			/**********ASSOCIANDO OS ESTADOS AS TECLAS****************************/		
			System.out.println("Associando os estadosMacroOperacoes as teclas");
		
	
			// A key can hold several parameters, one per state/macro pair. Key 0 (ENTRA) receives
			// p1, p3, p4, p9, p26 and p29. Key 1 (VOLTA) receives p13, p14, p19, p31 and p32. The
			// order in which they are added is the order in which they are enumerated later.
			ParamConfTecla p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(((EstadoMacroOperacao)est1).getMacroOperacao().getTipo());

			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(((EstadoMacroOperacao)est2).getMacroOperacao().getTipo());

			// The state/macro from "002" goes to key 8 (REAB).
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);


			//CONSULTA DISPONIVEL ENTER

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(((EstadoMacroOperacao) est3).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(((EstadoMacroOperacao)est4).getMacroOperacao().getTipo());
												
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			// The name p5 is skipped. The parameter built from est5 is p6, and it goes to key 34
			// (SUB-TOTAL).
			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(((EstadoMacroOperacao)est5).getMacroOperacao().getTipo());

			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(((EstadoMacroOperacao)est6).getMacroOperacao().getTipo());

			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			// RECEBIMENTO DINHEIRO
			
			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(((EstadoMacroOperacao) est7).getMacroOperacao().getTipo());
			
			// plano e forma de recebimento da macro viram parametros da tecla
			MacroOperacao macp = est7.getMacroOperacao();	
			
			ParametroMacroPlanoRecMoeda parametro;

			// p and r are reset to null before each receipt macro is read. Otherwise a missing
			// plan or form would reuse the value read for the previous key.
			Integer p = null;
			Integer r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			// Only non-null plan and form values are converted. When one is absent, a null is
			// still added below, so the parameter always gets two entries: plan first, form
			// second.
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			// The order is fixed: plan first, then form of receipt.
			p8.incluiParam(p);
			p8.incluiParam(r);
			
			tecla[3].incluiParamNumerico(p8);			
			
			
			tecla[3].incluiParamAlfaNumerico(p8);

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(((EstadoMacroOperacao) est8).getMacroOperacao().getTipo());

			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			//CONSULTA DISPONIVEL FX

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(((EstadoMacroOperacao) est9).getMacroOperacao().getTipo());

			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);

				// Prints the state key attached to key 6 straight after attaching it. This uses
				// the first element of its numeric parameter list, which at this point is p10.
				System.out.println("Antes: " + p10.getChaveEstadoMacro());
			System.out.println("Tecla6: " + ((ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());


			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(((EstadoMacroOperacao) est10).getMacroOperacao().getTipo());

			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(((EstadoMacroOperacao) est11).getMacroOperacao().getTipo());

			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);		

			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(((EstadoMacroOperacao)est12).getMacroOperacao().getTipo());

			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);		

			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(((EstadoMacroOperacao)est13).getMacroOperacao().getTipo());

			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);		

							
			//RECEBIMENTO CHEQUE
			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(((EstadoMacroOperacao) est14).getMacroOperacao().getTipo());

			// Same plan/form extraction as for DINHEIRO, here for CHEQUE (key 10).
			macp = (MacroOperacao) est14.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p15.incluiParam(p);
			p15.incluiParam(r);
			
			tecla[10].incluiParamNumerico(p15);			
			tecla[10].incluiParamAlfaNumerico(p15);
			

			
			
			//RECEBIMENTO CHEQUE PRE
			ParamConfTecla p16 = new ParamConfTecla();
			// Same extraction for CHEQUEPRE (key 11).
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(((EstadoMacroOperacao) est15).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est15.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p16.incluiParam(p);
			p16.incluiParam(r);
			
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);		
			
			// RECEBIMENTO CUPOM
			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(((EstadoMacroOperacao) est16).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est16.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

			// Receipt macro 16 (CUPOM, key 12) is the only one whose plan and form values are also
			// printed before conversion.
			System.out.println("Mac 16:" +  est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			
			if ( parametro.getPlano() != null ){
				System.out.println("Plano da mac 16:" +   ( (ChaveInteira) parametro.getPlano() ).getValor());
				p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor());
			} 
			if ( parametro.getForma() != null ){
				System.out.println("Forma de recebmento mac 16:" + ( (ChaveInteira) parametro.getForma() ).getValor());
				r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			}
			
			p17.incluiParam(p);
			p17.incluiParam(r);
			
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);		






			
			// RECEBIMENTO CONVENIO
			ParamConfTecla p18 = new ParamConfTecla();
			// Same extraction for CONVENIO (key 13).
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(((EstadoMacroOperacao) est17).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est17.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p18.incluiParam(p);
			p18.incluiParam(r);
			
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);		
			



			// est18 is a state/macro without plan/form parameters. It is attached to VOLTA as one
			// more entry on key 1.
			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(((EstadoMacroOperacao) est18).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);		
			
			
			
			// p21 is skipped. The RECPLFAIXA key (14) gets est21, looked up with code "019". No
			// plan or form values are added for it.
			ParamConfTecla p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(((EstadoMacroOperacao) est21).getMacroOperacao().getTipo());

			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);		
			

			//GRAVA TECLA 15
			ParamConfTecla p22 = new ParamConfTecla();
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(((EstadoMacroOperacao) est19).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est19.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p22.incluiParam(p);
			p22.incluiParam(r);
			
			tecla[15].incluiParamNumerico(p22);			
			tecla[15].incluiParamAlfaNumerico(p22);	


			//GRAVA TECLA 16
			ParamConfTecla p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(((EstadoMacroOperacao) est20).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est20.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p23.incluiParam(p);
			p23.incluiParam(r);
			
			tecla[16].incluiParamNumerico(p23);			
			tecla[16].incluiParamAlfaNumerico(p23);	


			// Keys without receipt parameters get only the state key and the macro type: CARGA
			// ARQ, REPETE, ENTRA, CANC ITEM, CONS ITEM and VOLTA.
			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(((EstadoMacroOperacao) est22).getMacroOperacao().getTipo());
			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);		
			
			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(((EstadoMacroOperacao) est23).getMacroOperacao().getTipo());
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);		
			
			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(((EstadoMacroOperacao) est24).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);		

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(((EstadoMacroOperacao) est25).getMacroOperacao().getTipo());
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);		

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(((EstadoMacroOperacao) est26).getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);		

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(((EstadoMacroOperacao) est27).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);		

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(((EstadoMacroOperacao) est28).getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);		

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(((EstadoMacroOperacao) est29).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);		

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(((EstadoMacroOperacao) est30).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);		

			// TEF (key 36) gets the macro looked up with code "039", along with its plan and form
			// values.
			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(((EstadoMacroOperacao) est31).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est31.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p33.incluiParam(p);
			p33.incluiParam(r);
			
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);		

			
			
			// CARTAO (key 35) gets the macro looked up with code "040", along with its plan and
			// form values.
			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(((EstadoMacroOperacao) est32).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est32.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p34.incluiParam(p);
			p34.incluiParam(r);
			
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);		




			// RESG PEDIDO (key 37) gets three state/macro entries: codes "043" and "038" under
			// DISPONIVEL, and "038" under RESGATE_PEDIDO.
			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
			p35.setTipoMac(((EstadoMacroOperacao) est33).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			ParamConfTecla p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p36.setTipoMac(((EstadoMacroOperacao) est34).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);	
			
			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p37.setTipoMac(((EstadoMacroOperacao) est35).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p37);
			tecla[37].incluiParamAlfaNumerico(p37);	
			
			
			// EMITE LEITURA (key 38) is bound under FECHADO_PARCIAL ("054") and DISPONIVEL
			// ("055").
			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p38.setTipoMac(((EstadoMacroOperacao) est36).getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);	

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p39.setTipoMac(((EstadoMacroOperacao) est37).getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p39);
			tecla[38].incluiParamAlfaNumerico(p39);

			// PAUSA PDV (key 39) is bound under DISPONIVEL ("056") and PAUSA ("057").
			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p40.setTipoMac(((EstadoMacroOperacao) est38).getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);	
			
			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p41.setTipoMac(((EstadoMacroOperacao) est39).getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p41);
			tecla[39].incluiParamAlfaNumerico(p41);
			
			// VENDA DESCONTO (key 40) and CANCELA ITEM (key 41) are bound only in the VENDA state,
			// with codes "046" and "050".
			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p42.setTipoMac(((EstadoMacroOperacao) est40).getMacroOperacao().getTipo());
			tecla[40].incluiParamNumerico(p42);
			tecla[40].incluiParamAlfaNumerico(p42);	
			
			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p43.setTipoMac(((EstadoMacroOperacao) est41).getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p43);
			tecla[41].incluiParamAlfaNumerico(p43);	
	
			/**********INCLUINDO TECLAS NO PDV*****************/

			System.out.println("Incluindo as teclas");
			
			// Every key except index 29 is added to the keyboard. Index 29 is built with code 76
			// but never labelled or given parameters, and code 76 is already used by BS at index
			// 28. Any exception from inclui is swallowed, so a key that is rejected is left out
			// silently and the loop goes on.
			for(int i=0;i<tecla.length;i++){
				try	{
					// a tecla 29 nao e incluida no teclado
					if (i!=29){							
						confTeclado.inclui(tecla[i]);
					}						
				}catch(Exception ee){;};
				// Key 6 (FX) is read back from the keyboard after it is included. The state code
				// it prints can then be compared with the "Tecla6" line printed when p10 was
				// attached. If key 6 was not included, buscaTecla's result is dereferenced
				// directly.
				if (i==6){
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira)tecla[i].getChave());
					System.out.println("Tecla6: " + ((ParamConfTecla) co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());					

				}
			}
			// The commit runs only after every lookup, association and inclusion has finished. If
			// an ExcecaoP2k is thrown earlier, control jumps to the catch block and the
			// transaction opened with beginTransaction is never committed here.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}catch(ExcecaoP2k e){
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");

		// The keyboard is returned even if some keys were skipped during inclusion. It is not
		// returned when the registry step failed, because that path throws.
		return confTeclado;
	}


						
}
