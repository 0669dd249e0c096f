package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseDadosRNBasico {

	// Builds the main keyboard configuration: creates the keys, links them to their
	// macro-operation states and registers them on the keyboard.
	private ConfTeclado criaConfTeclado() throws ExcecaoErroCAD {

		// Keyboard model, device and layout are fixed strings for the main keyboard and are not
		// read from configuration.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setCodigoModelo("tec02");
		confTeclado.setTeclado("Teclado_JavaPOS");
		confTeclado.setLayout("IBM4694");	

		// The array size must match the highest index filled plus one (0 to 46). Any slot left
		// unset stays null and is still passed to confTeclado.inclui in the final loop.
		ConfTecla[] tecla = new ConfTecla[47];



		CSIDebug.println ("1 ponto");

		// Each key gets a scan code plus a label and a code for both numeric and alphanumeric
		// mode. The finalizer flag marks keys that end input, while LIMPA and the digit keys keep
		// it false.
		tecla[0] = new ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");		
		tecla[0].setCodigoNumerico("ENTRA");					

		CSIDebug.println ("1.1 ponto");

		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");		
		tecla[1].setCodigoNumerico("VOLTA");		

		CSIDebug.println ("1.2 ponto");

		tecla[2] = new ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");		
		tecla[2].setCodigoNumerico("TOTAL");		

		tecla[3] = new ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");		
		tecla[3].setCodigoNumerico("DINHEIRO");					

		CSIDebug.println ("1.3 ponto");

		tecla[4] = new ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");		
		tecla[4].setCodigoNumerico("LIMPA");		

		tecla[5] = new ConfTecla(143);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");		
		tecla[5].setCodigoNumerico("X");		

		tecla[6] = new ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");		
		tecla[6].setCodigoNumerico("FX");		

		tecla[7] = new ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");		
		tecla[7].setCodigoNumerico("FZ");		

		CSIDebug.println ("1.2 ponto");

		tecla[8] = new ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		// The label is shortened to REAB, but the code used for matching is the full REABERTURA;
		// several keys below follow the same split between label and code.
		tecla[8].setCodigoAlfanumerico("REABERTURA");		
		tecla[8].setCodigoNumerico("REABERTURA");		

		tecla[9] = new ConfTecla(77);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");		
		tecla[9].setCodigoNumerico("FUNCAO");		

		tecla[10] = new ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");		
		tecla[10].setCodigoNumerico("CHEQUE");		

		tecla[11] = new ConfTecla(174);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");		
		tecla[11].setCodigoNumerico("CHEQUEPRE");		

		tecla[12] = new ConfTecla(155);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");		
		tecla[12].setCodigoNumerico("CUPOM");		

		tecla[13] = new ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");		
		tecla[13].setCodigoNumerico("CONVENIO");		


		tecla[14] = new ConfTecla(189);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");		
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");		

		tecla[15] = new ConfTecla(142);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");		
		tecla[15].setCodigoNumerico("DOLAR");	

		tecla[16] = new ConfTecla(158);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");		
		tecla[16].setCodigoNumerico("EURO");	


		CSIDebug.println ("1.2 ponto");


		// Digit keys are not finalizers in either mode, so pressing one does not end input. The
		// scan codes are not in digit order.
		tecla[17] = new ConfTecla(12);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");		
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");		

		tecla[18] = new ConfTecla(14);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");		
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");		

		tecla[19] = new ConfTecla(15);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");		
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");		

		tecla[20] = new ConfTecla(28);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");		
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");		

		tecla[21] = new ConfTecla(29);
		tecla[21].setRotuloNumerico("00");
		tecla[21].setRotuloAlfaNumerico("00");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("00");		
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("00");		

		tecla[22] = new ConfTecla(30);
		tecla[22].setRotuloNumerico("3");
		tecla[22].setRotuloAlfaNumerico("3");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("3");		
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("3");		

		tecla[23] = new ConfTecla(31);
		tecla[23].setRotuloNumerico("6");
		tecla[23].setRotuloAlfaNumerico("6");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("6");		
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("6");		

		tecla[24] = new ConfTecla(124);
		tecla[24].setRotuloNumerico("7");
		tecla[24].setRotuloAlfaNumerico("7");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("7");		
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("7");		

		tecla[25] = new ConfTecla(125);
		tecla[25].setRotuloNumerico("0");
		tecla[25].setRotuloAlfaNumerico("0");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("0");		
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("0");		

		tecla[26] = new ConfTecla(126);
		tecla[26].setRotuloNumerico("1");
		tecla[26].setRotuloAlfaNumerico("1");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("1");		
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("1");		

		tecla[27] = new ConfTecla(127);
		tecla[27].setRotuloNumerico("4");
		tecla[27].setRotuloAlfaNumerico("4");
		tecla[27].setFinalizadoraNumerico(false);
		tecla[27].setCodigoAlfanumerico("4");		
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico("4");		


		// The decimal comma key shares scan code 142 with DOLAR (tecla[15]), and SUB-TOTAL
		// (tecla[34]) shares 139 with TOTAL (tecla[2]). The keyboard receives both entries of each
		// pair, and any rejection is silently dropped by the inclusion loop.
		tecla[28] = new ConfTecla(142);
		tecla[28].setRotuloNumerico(",");
		tecla[28].setRotuloAlfaNumerico(",");
		tecla[28].setFinalizadoraNumerico(false);
		// The alphanumeric code SDECIMAL differs from the numeric code ","; this is the only key
		// whose two codes are not the same.
		tecla[28].setCodigoAlfanumerico("SDECIMAL");		
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico(",");		


		tecla[29] = new ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");
		tecla[29].setRotuloAlfaNumerico("BS");
		tecla[29].setFinalizadoraNumerico(false);
		tecla[29].setCodigoAlfanumerico("BS");		
		tecla[29].setFinalizadoraAlfanumerico(false);
		tecla[29].setCodigoNumerico("BS");		


		tecla[30] = new ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");		
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");		

		tecla[31] = new ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");		
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");			

		tecla[32] = new ConfTecla(110);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");		
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");			

		tecla[33] = new ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");		
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");		

		tecla[34] = new ConfTecla(139);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");		
		tecla[34].setCodigoNumerico("SUBTOTAL");		

		tecla[35] = new ConfTecla(190);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");		
		tecla[35].setCodigoNumerico("TEFCREDITO");		

		tecla[36] = new ConfTecla(171);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");		
		tecla[36].setCodigoNumerico("TEFDEBITO");		

		tecla[37] = new ConfTecla(172);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");		
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");		

		tecla[38] = new ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");			
		tecla[38].setCodigoNumerico("EMITE_LEITURA");		

		tecla[39] = new ConfTecla(108);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");			
		tecla[39].setCodigoNumerico("PAUSA");		

		tecla[40] = new ConfTecla(140);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");			
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");		

		tecla[41] = new ConfTecla(111);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42] = new ConfTecla(109);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");			
		tecla[42].setCodigoNumerico("VENDA SECAO");		

		tecla[43] = new ConfTecla(63);
		tecla[43].setRotuloNumerico("SANGRIA");
		tecla[43].setRotuloAlfaNumerico("SANGRIA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("SANGRIA");			
		tecla[43].setCodigoNumerico("SANGRIA");		

		tecla[44] = new ConfTecla(62);
		tecla[44].setRotuloNumerico("DELIVERY");
		tecla[44].setRotuloAlfaNumerico("DELIVERY");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("DELIVERY");	
		tecla[44].setCodigoNumerico("DELIVERY");		

		tecla[45] = new ConfTecla(61);
		tecla[45].setRotuloNumerico("ASSOCIADO");
		tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("ASSOCIADO");			
		tecla[45].setCodigoNumerico("ASSOCIADO");		

		tecla[46] = new ConfTecla(175);
		tecla[46].setRotuloNumerico("TICKET_ON_LINE");
		tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");	
		tecla[46].setCodigoNumerico("TICKET_ON_LINE");					

		CSIDebug.println ("2 ponto");

		try {


			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			// The key registry is fetched but its result is not kept; only the call itself happens
			// here.
			getConcentrador().getCadastroTecla();

			// Transactions are opened on both the product and the operations store before any
			// lookup, and the matching commits come at the end of the try block. The argument 6 is
			// passed through as given.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(6);			
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			CSIDebug.println ("3 ponto");


			EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			// The state named FECHADO_PARCIAL is held in a variable called estadoAberto; keys 002,
			// 010 and 054 are looked up under it.
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			// VENDA and the consultation and order states get a third constructor argument filled
			// with Z characters while the others get an empty string; it is passed through
			// unchanged.
			EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			// This state object is built but never stored, so no lookup or key uses it here.
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");

			//		Recuperar os estadosMacroOperacoes da base de dados...
			
			CSIDebug.println ("Recuperando os estadosMacroOperacoes da base");

			// Each busca looks up a state by PDV state plus a three-digit code. The results are
			// dereferenced below without any null check, so a code missing from the database
			// throws NullPointerException during linking.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
			CSIDebug.println ("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
			CSIDebug.println ("Recuperei est2");
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
			CSIDebug.println ("Recuperei est3");

			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
			CSIDebug.println ("Recuperei est4");
			// est5 reads code 045 under VENDA and is linked to SUB-TOTAL (tecla[34]) through p6;
			// the estN numbering does not follow the code numbering.
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045"));
			CSIDebug.println ("Recuperei est5");
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
			CSIDebug.println ("Recuperei est6");
			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
			CSIDebug.println ("Recuperei est7");
			EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
			CSIDebug.println ("Recuperei est8");
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));

			CSIDebug.println ("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			CSIDebug.println ("Recuperei est10");
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
			CSIDebug.println ("Recuperei est11");
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
			CSIDebug.println ("Recuperei est12");
			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
			CSIDebug.println ("Recuperei est13");
			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
			CSIDebug.println ("Recuperei est14");
			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
			CSIDebug.println ("Recuperei est15");
			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
			CSIDebug.println ("Recuperei est16");
			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
			CSIDebug.println ("Recuperei est17");
			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
			CSIDebug.println ("Recuperei est18");
			// est19, est20 and est21 map to codes 020, 021 and 019, out of order. est21 (019) goes
			// to RECPLFAIXA, est19 to DOLAR and est20 to EURO.
			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
			CSIDebug.println ("Recuperei est19");
			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
			CSIDebug.println ("Recuperei est20");
			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
			CSIDebug.println ("Recuperei est21");

			EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
			CSIDebug.println ("Recuperei est22");			
			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
			CSIDebug.println ("Recuperei est23");
			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
			CSIDebug.println ("Recuperei est24");
			EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
			CSIDebug.println ("Recuperei est25");
			EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
			CSIDebug.println ("Recuperei est26");

			EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));			
			CSIDebug.println ("Recuperei est27");
			// Code 034 appears under both DISPONIVEL (est26) and VENDA (est28); both go to CONS
			// ITEM, so the item lookup works inside and outside a sale.
			EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
			CSIDebug.println ("Recuperei est28");
			EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
			CSIDebug.println ("Recuperei est29");
			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
			CSIDebug.println ("Recuperei est30");		

			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
			CSIDebug.println ("Recuperei est31");
			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
			CSIDebug.println ("Recuperei est32");
			// Code 038 is looked up under both DISPONIVEL and RESGATE_PEDIDO. Both results are
			// linked to the RESG PEDIDO key, so the key acts in either state.
			EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel ,"038"));
			CSIDebug.println ("Recuperei est34");
			EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido ,"038"));
			CSIDebug.println ("Recuperei est35");

			EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));			
			CSIDebug.println ("Recuperei est36");
			EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
			CSIDebug.println ("Recuperei est37");
			EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
			CSIDebug.println ("Recuperei est38");
			EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
			CSIDebug.println ("Recuperei est39");
			EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
			CSIDebug.println ("Recuperei est40");
			EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
			CSIDebug.println ("Recuperei est41");
			EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
			CSIDebug.println ("Recuperei est42");
			EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
			CSIDebug.println ("Recuperei est43");
			EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
			CSIDebug.println ("Recuperei est44");
			EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
			CSIDebug.println ("Recuperei est45");
			EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
			CSIDebug.println ("Recuperei est46");
			
			

			CSIDebug.println ("Associando os estadosMacroOperacoes as teclas");

			ParamConfTecla p1 = new ParamConfTecla();
			// Each ParamConfTecla ties a key to one macro-operation state. The same object is
			// added to both the numeric and the alphanumeric parameter lists, so the key behaves
			// the same in both modes.
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			// Every linked macro operation is cast to Eventos to read its type, so a state whose
			// macro is not an Eventos throws ClassCastException when the key is linked.
			p1.setTipoMac(((Eventos)est1.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);			

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(((Eventos)est2.getMacroOperacao()).getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);			

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(((Eventos)est3.getMacroOperacao()).getTipo());
			// ENTRA (tecla[0]) collects parameters for several states: 001, 003, 004, 008, 032 and
			// 037. A single key can carry one entry per state in which it acts.
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);			

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(((Eventos)est4.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);			

			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(((Eventos)est5.getMacroOperacao()).getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);			

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(((Eventos)est6.getMacroOperacao()).getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);			

			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());		
			p8.setTipoMac(((Eventos)est7.getMacroOperacao()).getTipo());

			// For payment keys, the plan and payment form of the macro's parameter are added to
			// the key parameter in a fixed order, plan first and form second. Either may be null
			// when the parameter has none, and the null is still added so the position of each
			// value stays the same.
			MacroOperacao macp = est7.getMacroOperacao();
			Integer p = null;
			Integer r = null;
			// The macro's parameter is cast to ParametroMacroPlanoRecMoeda, so a state whose macro
			// carries another parameter type throws ClassCastException here. That exception is not
			// an ExcecaoP2k, so it escapes the catch below.
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				// Plan and form must be ChaveInteira keys, or the cast fails; only their integer
				// value is kept.
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			// p and r are reused across blocks and reset to null before each one, so a missing
			// plan or form never carries the previous key's value forward.
			p8.incluiParam(p);					
			p8.incluiParam(r);	
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);			

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(((Eventos)est8.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);			

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(((Eventos)est9.getMacroOperacao()).getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);			

			CSIDebug.println ("Antes: " + p10.getChaveEstadoMacro());
			// This reads back the first numeric parameter of FX as a debug check that the 009 link
			// was stored. It relies on p10 being the first and only parameter added to tecla[6] so
			// far.
			ParamConfTecla p12 = (ParamConfTecla)tecla[6].getParamsNumerico().nextElement();
			CSIDebug.println ("Tecla6: " + p12.getChaveEstadoMacro().getCodigoComposto());

			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(((Eventos)est10.getMacroOperacao()).getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);			

			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p13.setTipoMac(((Eventos)est11.getMacroOperacao()).getTipo());
			tecla[5].incluiParamNumerico(p13);
			tecla[5].incluiParamAlfaNumerico(p13);			

			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p14.setTipoMac(((Eventos)est12.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);			

			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p15.setTipoMac(((Eventos)est13.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p15);
			tecla[1].incluiParamAlfaNumerico(p15);			

			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p16.setTipoMac(((Eventos)est14.getMacroOperacao()).getTipo());

			macp = est14.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p16.incluiParam(p);					
			p16.incluiParam(r);	
			tecla[10].incluiParamNumerico(p16);
			tecla[10].incluiParamAlfaNumerico(p16);			


			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p17.setTipoMac(((Eventos)est15.getMacroOperacao()).getTipo());

			macp = est15.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p17.incluiParam(p);					
			p17.incluiParam(r);	
			tecla[11].incluiParamNumerico(p17);
			tecla[11].incluiParamAlfaNumerico(p17);		

			ParamConfTecla p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p18.setTipoMac(((Eventos)est16.getMacroOperacao()).getTipo());

			macp = est16.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			CSIDebug.println ("Mac 16:" + est16.getChaveString() + "/" + ((Eventos)est16.getMacroOperacao()).getTipo());
			
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				CSIDebug.println ("Plano da mac 16:" + ((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				CSIDebug.println ("Forma de recebmento mac 16:" + ((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p18.incluiParam(p);					
			p18.incluiParam(r);	
			tecla[12].incluiParamNumerico(p18);
			tecla[12].incluiParamAlfaNumerico(p18);			

			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p19.setTipoMac(((Eventos)est17.getMacroOperacao()).getTipo());

			macp = est17.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p19.incluiParam(p);					
			p19.incluiParam(r);	
			tecla[13].incluiParamNumerico(p19);
			tecla[13].incluiParamAlfaNumerico(p19);			

			ParamConfTecla p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p20.setTipoMac(((Eventos)est18.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p20);
			tecla[1].incluiParamAlfaNumerico(p20);			

			CSIDebug.println ("vai gerar o 14");
			ParamConfTecla p21 = new ParamConfTecla();
			p21.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p21.setTipoMac(((Eventos)est21.getMacroOperacao()).getTipo());
			tecla[14].incluiParamNumerico(p21);
			tecla[14].incluiParamAlfaNumerico(p21);			


			ParamConfTecla p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p23.setTipoMac(((Eventos)est19.getMacroOperacao()).getTipo());

			macp = est19.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p23.incluiParam(p);					
			p23.incluiParam(r);	
			tecla[15].incluiParamNumerico(p23);
			tecla[15].incluiParamAlfaNumerico(p23);			


			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p24.setTipoMac(((Eventos)est20.getMacroOperacao()).getTipo());

			macp = est20.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p24.incluiParam(p);					
			p24.incluiParam(r);	
			tecla[16].incluiParamNumerico(p24);
			tecla[16].incluiParamAlfaNumerico(p24);			


			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p25.setTipoMac(((Eventos)est22.getMacroOperacao()).getTipo());
			tecla[32].incluiParamNumerico(p25);
			tecla[32].incluiParamAlfaNumerico(p25);			


			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p26.setTipoMac(((Eventos)est23.getMacroOperacao()).getTipo());
			tecla[31].incluiParamNumerico(p26);
			tecla[31].incluiParamAlfaNumerico(p26);			

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p27.setTipoMac(((Eventos)est24.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p27);
			tecla[0].incluiParamAlfaNumerico(p27);			

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p28.setTipoMac(((Eventos)est25.getMacroOperacao()).getTipo());
			tecla[33].incluiParamNumerico(p28);
			tecla[33].incluiParamAlfaNumerico(p28);			

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p29.setTipoMac(((Eventos)est26.getMacroOperacao()).getTipo());
			tecla[30].incluiParamNumerico(p29);
			tecla[30].incluiParamAlfaNumerico(p29);			

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p30.setTipoMac(((Eventos)est27.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p30);
			tecla[0].incluiParamAlfaNumerico(p30);			

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());		
			p31.setTipoMac(((Eventos)est28.getMacroOperacao()).getTipo());
			tecla[30].incluiParamNumerico(p31);
			tecla[30].incluiParamAlfaNumerico(p31);			

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());		
			p32.setTipoMac(((Eventos)est29.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);			

			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());		
			p33.setTipoMac(((Eventos)est30.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p33);
			tecla[1].incluiParamAlfaNumerico(p33);			

			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());		
			p34.setTipoMac(((Eventos)est31.getMacroOperacao()).getTipo());

			macp = est31.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p34.incluiParam(p);					
			p34.incluiParam(r);	
			tecla[36].incluiParamNumerico(p34);
			tecla[36].incluiParamAlfaNumerico(p34);			

			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());		
			p35.setTipoMac(((Eventos)est32.getMacroOperacao()).getTipo());

			macp = est32.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p35.incluiParam(p);					
			p35.incluiParam(r);	

			tecla[35].incluiParamNumerico(p35);
			tecla[35].incluiParamAlfaNumerico(p35);			


			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());		
			p37.setTipoMac(((Eventos)est34.getMacroOperacao()).getTipo());
			tecla[37].incluiParamNumerico(p37);
			tecla[37].incluiParamAlfaNumerico(p37);			

			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());		
			p38.setTipoMac(((Eventos)est35.getMacroOperacao()).getTipo());
			tecla[37].incluiParamNumerico(p38);
			tecla[37].incluiParamAlfaNumerico(p38);			

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());		
			p39.setTipoMac(((Eventos)est36.getMacroOperacao()).getTipo());
			tecla[38].incluiParamNumerico(p39);
			tecla[38].incluiParamAlfaNumerico(p39);			

			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());		
			p40.setTipoMac(((Eventos)est37.getMacroOperacao()).getTipo());
			tecla[38].incluiParamNumerico(p40);
			tecla[38].incluiParamAlfaNumerico(p40);			

			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());		
			p41.setTipoMac(((Eventos)est38.getMacroOperacao()).getTipo());
			tecla[39].incluiParamNumerico(p41);
			tecla[39].incluiParamAlfaNumerico(p41);			

			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());		
			p42.setTipoMac(((Eventos)est39.getMacroOperacao()).getTipo());
			tecla[39].incluiParamNumerico(p42);
			tecla[39].incluiParamAlfaNumerico(p42);			

			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());		
			p43.setTipoMac(((Eventos)est40.getMacroOperacao()).getTipo());
			tecla[40].incluiParamNumerico(p43);
			tecla[40].incluiParamAlfaNumerico(p43);			

			ParamConfTecla p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());		
			p44.setTipoMac(((Eventos)est41.getMacroOperacao()).getTipo());
			tecla[41].incluiParamNumerico(p44);
			tecla[41].incluiParamAlfaNumerico(p44);			

			ParamConfTecla p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());		
			p45.setTipoMac(((Eventos)est42.getMacroOperacao()).getTipo());
			tecla[42].incluiParamNumerico(p45);
			tecla[42].incluiParamAlfaNumerico(p45);			

			ParamConfTecla p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());		
			p46.setTipoMac(((Eventos)est43.getMacroOperacao()).getTipo());
			tecla[43].incluiParamNumerico(p46);
			tecla[43].incluiParamAlfaNumerico(p46);			

			ParamConfTecla p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());		
			p47.setTipoMac(((Eventos)est44.getMacroOperacao()).getTipo());
			tecla[44].incluiParamNumerico(p47);
			tecla[44].incluiParamAlfaNumerico(p47);			

			ParamConfTecla p48 = new ParamConfTecla();
			p48.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());		
			p48.setTipoMac(((Eventos)est45.getMacroOperacao()).getTipo());
			tecla[45].incluiParamNumerico(p48);
			tecla[45].incluiParamAlfaNumerico(p48);			


			ParamConfTecla p49 = new ParamConfTecla();
			p49.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());		
			p49.setTipoMac(((Eventos)est46.getMacroOperacao()).getTipo());

			macp = est46.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p49.incluiParam(p);					
			p49.incluiParam(r);	

			tecla[46].incluiParamNumerico(p49);
			tecla[46].incluiParamAlfaNumerico(p49);			


			CSIDebug.println ("Incluindo as teclas");
			
			// Each key is added on its own and any exception is swallowed, so one rejected key
			// does not stop the rest; a key that fails to register is simply absent from the
			// returned keyboard with no trace.
			for (int i =0; i < tecla.length; i++) {	
				
				try {
					confTeclado.inclui(tecla[i]);
				} catch(Exception e) {
					
				}
			}


			// Both transactions are committed only after every state lookup and key registration
			// has run; an exception before this point skips the commits.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			CSIDebug.println (e);
			// Any ExcecaoP2k from lookup or transaction setup is logged and rethrown as an
			// unchecked Error, so callers see no ExcecaoErroCAD for these failures and the open
			// transactions are not committed.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		CSIDebug.println ("Instalei teclas com sucesso !!!");

		return confTeclado;
	}

}
