/*
 * Builds the point-of-sale key table and stores it in one database transaction. It creates the key
 * array and builds EstadoPDV values for the terminal states. It then fetches state/operation
 * entries from the macro-operation register, each found by pairing a state with an operation code,
 * and attaches each entry to one or more keys by array index. Finally it saves every key through
 * the key register. All lookups finish before the first entry is attached, and all attachments
 * finish before the first save, so a failing lookup stops the method before any key changes;
 * saving tries an update and falls back to an insert.
 */
package com.fensaro.services.installComponent.dpm;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Adds only instalarTeclas to its parent; both registers and the transaction handle are reached
 * through the inherited getConcentrador().
 */
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV {
/**
 * Installs the PDV keys: builds the PDV states, looks up their macro operations,
 * links them to the keys and saves the keys to the database.
 */
public void instalarTeclas() throws
		ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do PDV...");
		// criarTeclas() runs outside the try, so anything it throws leaves the method as is
		// instead of becoming an Error. The array it returns must hold at least 52 keys, because
		// indices up to t[51] are used below. A shorter array throws
		// ArrayIndexOutOfBoundsException, which the ExcecaoP2k handler does not catch, so the
		// commit is skipped and no Error message is built.
		Tecla[] t = criarTeclas();
	
		try {		
			// cemo serves only the busca lookups and cTecla only the save loop at the end; both
			// are fetched before the transaction is begun.
			CadastroEstadosMacroOperacoes cemo =	getConcentrador()
							.getCadastroEstadosMacroOperacoes();
			CadastroTecla cTecla =	getConcentrador().getCadastroTecla();

			// Iniciando uma transação
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			// Each EstadoPDV takes a state name, a description fetched from MensagensPDV by
			// message key, and a third string that is empty for some states and a pattern for
			// others. These objects are used only as the state half of the
			// ChaveEstadoMacroOperacao lookup keys below.
			EstadoPDV fechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			EstadoPDV fechParcial = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			EstadoPDV disponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			EstadoPDV pausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			EstadoPDV consultaDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV consultaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV venda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			// SUB01 is also the description of SUBTOTAL_PEDIDOS, SUBTOTAL_PEDIDOS_SDI and
			// SUBTOT_PAGTO_TITULO, so editing that message changes all four states.
			EstadoPDV subtotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
			// ENOP08 describes five receiving states: RECEBIMENTO, RECEB_CREDITO_DIGITAL,
			// RECEB_PAGAMENTO_CONTA, RECEBIMENTO_PAGTO_TITULO and REC_PAGTO_CREDIARIO.
			EstadoPDV receb = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV cancelamento =  new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", 
						MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ"); 
			EstadoPDV vendaResgate = new EstadoPDV("RESGATE_VENDA", "", "");
			EstadoPDV	pedidos = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
			EstadoPDV	subtPed =	new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),""); 
			new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV	receberCredDig = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"),""); 
			// RESGATE_PEDIDO_SDI and SUBTOTAL_PEDIDOS_SDI mirror RESGATE_PEDIDO and
			// SUBTOTAL_PEDIDOS in description and pattern. Below, they are looked up with the same
			// codes (5071, 5072, 5008, 5009, 5011), and each pair goes to the same keys. A change
			// to one group's bindings needs the matching change in the other to keep them alike.
			EstadoPDV	resgatePedidoSdi =	new EstadoPDV("RESGATE_PEDIDO_SDI", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
			EstadoPDV	subtPedSdi =	new EstadoPDV("SUBTOTAL_PEDIDOS_SDI", MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV receberPagtoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV	pagtoTitulo = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
			EstadoPDV estadoRecebimentoPagtoTitulo = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV estadoSubtotalPagtoTitulo = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV.getDescricao("SUB01"),"");
			new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
			EstadoPDV pagtoCreditoDebito = 
							new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),"");
			EstadoPDV recPagtoCredDeb = 
							new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
			
			
			
			// Every lookup pairs a state with an operation code string, and each pairing is a
			// separate entry; the entries for one code in several states often go to one key. For
			// example, 5059 is fetched for fechado, fechParcial, disponivel, pausa and
			// consultaDisponivel, and all five land on t[35]. Codes 5056, 5057 and 5058 are
			// fetched for fechado, fechParcial and disponivel and go to t[20], t[29] and t[32].
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// No key is touched until the last lookup returns, so an ExcecaoP2k from any busca
			// reaches the handler with nothing attached and nothing saved.
			EstadoMacroOperacao est1 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechado, "5000"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechParcial, "5001"));
			CSIDebug.println("Recuperei est2");

			EstadoMacroOperacao est9 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5002"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = cemo
					.busca(new ChaveEstadoMacroOperacao(fechParcial, "5003"));
			CSIDebug.println("Recuperei est10");
			EstadoMacroOperacao est11 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5004"));
			CSIDebug.println("Recuperei est3");

			EstadoMacroOperacao est3 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5005"));
			CSIDebug.println("Recuperei est4");
			EstadoMacroOperacao est4 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5006"));
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est22 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5070"));
			CSIDebug.println("Recuperei est119");
			EstadoMacroOperacao est41 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5071"));
			CSIDebug.println("Recuperei est120");
			// Codes are strings, so "5071.2" is a key of its own, distinct from "5071". This VENDA
			// entry goes to t[41] together with est22, the DISPONIVEL entry for 5070.
			EstadoMacroOperacao est41_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5071.2"));
			CSIDebug.println("Recuperei est120_1");
			// Code 5008 is fetched under three states: RESGATE_PEDIDO here, VENDA as est7 and
			// RESGATE_PEDIDO_SDI as esc03. All three go to both t[2] and t[21].
			EstadoMacroOperacao est5 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5008"));
			CSIDebug.println("Recuperei est05");
			EstadoMacroOperacao est6 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPed, "5009"));
			CSIDebug.println("Recuperei est122");
	
			EstadoMacroOperacao	est42 = cemo.busca(new ChaveEstadoMacroOperacao(
					pedidos, "5072"));
			CSIDebug.println("Recuperei est121");
			EstadoMacroOperacao est43 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPed, "5011"));
			CSIDebug.println("Recuperei est130");
			
			EstadoMacroOperacao esc01 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5082"));
			CSIDebug.println("Recuperei est123");
			EstadoMacroOperacao esc02 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5071"));
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao esc04 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5072"));
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao esc03 = cemo.busca(new ChaveEstadoMacroOperacao(
					resgatePedidoSdi, "5008"));
			CSIDebug.println("Recuperei est126");
			EstadoMacroOperacao esc05 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPedSdi, "5009"));
			CSIDebug.println("Recuperei est127");
			EstadoMacroOperacao esc06 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtPedSdi, "5011"));
			CSIDebug.println("Recuperei est128");
	
			EstadoMacroOperacao est16 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5007"));
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est7 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5008"));
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est8 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtotal, "5009"));
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est15 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5010"));
			CSIDebug.println("Recuperei est12");
			// 5076 is looked up in DISPONIVEL and goes to t[42], while 5077 and 5078 are looked up
			// in RESGATE_VENDA and go to t[0] and t[1].
			EstadoMacroOperacao estResg1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5076"));
			CSIDebug.println("Recuperei estResg1");
			EstadoMacroOperacao estResg2 = cemo.busca(new ChaveEstadoMacroOperacao(
					vendaResgate, "5077"));
			CSIDebug.println("Recuperei estResg2");
			EstadoMacroOperacao estResg3 = cemo.busca(new ChaveEstadoMacroOperacao(
					vendaResgate, "5078"));
			CSIDebug.println("Recuperei estResg3");

	
			EstadoMacroOperacao est17 = cemo.busca(new ChaveEstadoMacroOperacao(
					subtotal, "5011"));
			CSIDebug.println("Recuperei est13");
			// The RECEBIMENTO entries set a code-to-key layout that the other receiving states
			// reuse for the codes they share: 5012 to t[1], 5013 to t[3], 5014 to t[10], 5015 to
			// t[11], 5016 to t[17], 5017 to t[13], 5018 to t[5], 5019 to t[44], 5021 to t[22],
			// 5022 to t[23], 5023 to t[25], 5067 to t[12] and 5093 to t[38].
			EstadoMacroOperacao est18 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5012"));
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est19 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5016"));
			CSIDebug.println("Recuperei est95");
			EstadoMacroOperacao est20 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5013"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est21 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5014"));
			CSIDebug.println("Recuperei est14");
			EstadoMacroOperacao est22t = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5015"));
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao estt55 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5021"));
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est22b = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5022"));
			CSIDebug.println("Recuperei est32");
			EstadoMacroOperacao est22l = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5017"));
			CSIDebug.println("Recuperei est34");
			EstadoMacroOperacao est22ch = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5019"));
			CSIDebug.println("Recuperei est35");
			EstadoMacroOperacao est22cheq = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5067"));
			CSIDebug.println("Recuperei est36");
			EstadoMacroOperacao est23 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5023"));
			CSIDebug.println("Recuperei est109");
			EstadoMacroOperacao	est239 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5093"));
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao	est229 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5094"));
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao	est22o = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5081"));
			CSIDebug.println("Recuperei est16");
			EstadoMacroOperacao est25 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "2026"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao	est28m = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5056"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao	est28f9 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5056"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao	est28f8 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5056"));
			CSIDebug.println("Recuperei est67");
			EstadoMacroOperacao	estCancel1 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5057"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao	estCancel2 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5057"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao	estCancel3 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5057"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao	estCancel4 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5058"));
			CSIDebug.println("Recuperei est33");
			EstadoMacroOperacao	estCance0 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5058"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao	estCanceFech = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5058"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao	estCance01 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5059"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao	estCancel5 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5059"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao	estCancel6 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5059"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao	estCancelPausa = cemo.busca(new ChaveEstadoMacroOperacao(
					pausa, "5059"));
			CSIDebug.println("Recuperei est40");
			EstadoMacroOperacao estConsulCanc= cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5059"));
			CSIDebug.println("Recuperei est172");
			EstadoMacroOperacao	estCancel7 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5040"));
			CSIDebug.println("Recuperei est54");
			EstadoMacroOperacao	estEntrada1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5041"));
			CSIDebug.println("Recuperei est43");
			EstadoMacroOperacao	est107 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5042"));
			CSIDebug.println("Recuperei est44");
			EstadoMacroOperacao	estEntrada3Menu = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5043"));
			CSIDebug.println("Recuperei est47");
			// The CANCELAMENTO_QUALQUER_ITEM entries spread over four keys: 5044 to t[1], 5007 to
			// t[5], 5045 to t[0] and, further down, 5068 to t[40]. Code 5007 is also fetched for
			// VENDA as est16, which goes to t[5] as well.
			EstadoMacroOperacao	estEntrada3 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5044"));
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao	estCancel3_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5007"));
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao	estCancel3_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5045"));
			CSIDebug.println("Recuperei est50");
			EstadoMacroOperacao	estCancel0 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5046"));
			CSIDebug.println("Recuperei est45");
			EstadoMacroOperacao	estCancel2_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5047"));
			CSIDebug.println("Recuperei est46");		
			// The two consultation states split their codes. CONSULTA_DISPONIVEL 5049 and
			// CONSULTA_VENDA 5051 both go to t[0], 5050 and 5052 go to t[1], and 5053 for each of
			// them goes to t[5]. 5048 for DISPONIVEL and VENDA, plus CONSULTA_VENDA 5079, go to
			// t[18].
			EstadoMacroOperacao	est26_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5049"));
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao	est27_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5048"));
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao	est27_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5048"));
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao	est27_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5051"));
			CSIDebug.println("Recuperei est27");
			EstadoMacroOperacao	est28_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5050"));
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao	est29_0 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5052"));
			CSIDebug.println("Recuperei est29");
			EstadoMacroOperacao	esttemp = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaDisponivel, "5053"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao	esttemp2 = cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5053"));
			CSIDebug.println("Recuperei est97");
	
			EstadoMacroOperacao	est1XX_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5054"));
			CSIDebug.println("Recuperei est65");
			EstadoMacroOperacao	est1XX_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5027"));
			CSIDebug.println("Recuperei est69");
			EstadoMacroOperacao	est1XX_3 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5055"));
			CSIDebug.println("Recuperei est70");
			EstadoMacroOperacao	est29_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5060"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao	est29_2 = cemo.busca(new ChaveEstadoMacroOperacao(
					pausa, "5061"));
			CSIDebug.println("Recuperei est56");
			// FECHADO 5062 and FECHADO_PARCIAL 5063 are both bound to t[37], while the DISPONIVEL
			// 5060 and PAUSA 5061 entries above go to t[31].
			EstadoMacroOperacao	est29_2F = cemo.busca(new ChaveEstadoMacroOperacao(
					fechado, "5062"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao	est29_2F1 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5063"));
			CSIDebug.println("Recuperei est100");
	
			EstadoMacroOperacao est32_1 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5064"));
			CSIDebug.println("Recuperei est144");
	
			EstadoMacroOperacao st01 = cemo.busca(new ChaveEstadoMacroOperacao(
					fechParcial, "5065"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao st02 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5065"));
			CSIDebug.println("Recuperei est148");
			EstadoMacroOperacao st03 = cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5066"));
			CSIDebug.println("Recuperei est149");
	
			EstadoMacroOperacao st05 = cemo.busca(new ChaveEstadoMacroOperacao(
					cancelamento, "5068"));
			CSIDebug.println("Recuperei est150");
			
			EstadoMacroOperacao st1 = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5018"));
			CSIDebug.println("Recuperei est153");
			
			EstadoMacroOperacao st2 = cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5069"));
			CSIDebug.println("Recuperei est154");
			
			// Each attached RECEB_CREDITO_DIGITAL entry that shares a code with RECEBIMENTO goes
			// to the same key as its RECEBIMENTO twin; for example, 5013 goes to t[3] and 5018 to
			// t[5] for both. 5030 has no RECEBIMENTO twin and goes to t[19] and t[28].
			EstadoMacroOperacao codI = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5030"));
			CSIDebug.println("Recuperei est155");
			EstadoMacroOperacao codJ= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5016"));
			CSIDebug.println("Recuperei est156");
			EstadoMacroOperacao codK = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5013"));
			CSIDebug.println("Recuperei est157");
			EstadoMacroOperacao codL = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5014"));
			CSIDebug.println("Recuperei est158");
			EstadoMacroOperacao codM = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5015"));
			CSIDebug.println("Recuperei est159");
			EstadoMacroOperacao codN = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5021"));
			CSIDebug.println("Recuperei est160");
			EstadoMacroOperacao codO = cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5022"));
			CSIDebug.println("Recuperei est161");	
			EstadoMacroOperacao codP= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5023"));
			CSIDebug.println("Recuperei est162");		
			EstadoMacroOperacao codQ= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5067"));
			CSIDebug.println("Recuperei est163");	
			EstadoMacroOperacao codR= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5093"));
			CSIDebug.println("Recuperei est164");	
			EstadoMacroOperacao codS= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5017"));
			CSIDebug.println("Recuperei est165");	
			EstadoMacroOperacao codT= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5018"));
			CSIDebug.println("Recuperei est166");	
			EstadoMacroOperacao codU= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5019"));
			CSIDebug.println("Recuperei est167");	
			cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5020"));
			CSIDebug.println("Recuperei est168");	
			EstadoMacroOperacao codW= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5028"));
			CSIDebug.println("Recuperei est169");
			EstadoMacroOperacao codY= cemo.busca(new ChaveEstadoMacroOperacao(
					receberCredDig, "5012"));
			CSIDebug.println("Recuperei est170");
			
			EstadoMacroOperacao codZ= cemo.busca(new ChaveEstadoMacroOperacao(
					consultaVenda, "5079"));
			CSIDebug.println("Recuperei est171");
			
			EstadoMacroOperacao codZB= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "5080"));
			CSIDebug.println("Recuperei est171CB");
			
			// RECEB_PAGAMENTO_CONTA follows that layout for its six codes: 5013 to t[3], 5014 to
			// t[10], 5021 to t[22], 5022 to t[23], 5016 to t[17], and 5030 to t[19] and t[28],
			// like the credit-digital 5030 entry.
			EstadoMacroOperacao cb01= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5013"));
			CSIDebug.println("Recuperei est172CB");
			
			EstadoMacroOperacao cb02= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5014"));
			CSIDebug.println("Recuperei est173CB");
			
			EstadoMacroOperacao cb04= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5021"));
			CSIDebug.println("Recuperei est174CB");
			
			EstadoMacroOperacao cb05= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5022"));
			CSIDebug.println("Recuperei est175CB");
			
			EstadoMacroOperacao cb06= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5016"));
			CSIDebug.println("Recuperei est176CB");
			
			EstadoMacroOperacao cb07= cemo.busca(new ChaveEstadoMacroOperacao(
					receberPagtoConta, "5030"));
			CSIDebug.println("Recuperei est177CB");
			
			EstadoMacroOperacao pp1= cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "5085"));
			CSIDebug.println("Recuperei est172PP");
			
			
			
			// 3066 in DISPONIVEL goes to t[50], and 3067 and 3069 in PAGAMENTO_TITULO go to t[0]
			// and t[1]. 3076 and 3077 in SUBTOT_PAGTO_TITULO go to t[2]/t[21] and to t[1]. 3078
			// and 3079 in RECEBIMENTO_PAGTO_TITULO go to t[19]/t[28] and to t[2]/t[21]. That
			// state's 50xx codes reuse the RECEBIMENTO key layout.
			EstadoMacroOperacao codX= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "3066"));
			CSIDebug.println("Recuperei est106");
			
			EstadoMacroOperacao cod1 = cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoTitulo, "3067"));
			CSIDebug.println("Recuperei est107");
			
			EstadoMacroOperacao cod10 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoSubtotalPagtoTitulo, "3076"));
			CSIDebug.println("Recuperei est1070");
			
			EstadoMacroOperacao cod11 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "3079"));
			CSIDebug.println("Recuperei est1080");
			
			EstadoMacroOperacao cod2= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoTitulo, "3069"));
			CSIDebug.println("Recuperei est115");
			
			EstadoMacroOperacao cod4 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5016"));
			CSIDebug.println("Recuperei est95_0");
			
			EstadoMacroOperacao cod9 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5012"));
			CSIDebug.println("Recuperei est18_0");
			
			EstadoMacroOperacao cod7 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "3078"));
			CSIDebug.println("Recuperei est108");
			
			EstadoMacroOperacao cod8 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoSubtotalPagtoTitulo, "3077"));
			CSIDebug.println("Recuperei est131");
			
			EstadoMacroOperacao cod3 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5013"));
			CSIDebug.println("Recuperei est7_0");
			
			EstadoMacroOperacao cod5 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5014"));
			CSIDebug.println("Recuperei est14_0");
			
			EstadoMacroOperacao cod6 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5015"));
			CSIDebug.println("Recuperei est15_0");
			
			EstadoMacroOperacao cod12 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5017"));
			CSIDebug.println("Recuperei est113");
			
			EstadoMacroOperacao cod13 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5021"));
			CSIDebug.println("Recuperei est31_0");
			
			EstadoMacroOperacao cod14 = cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5022"));
			CSIDebug.println("Recuperei est32_0");
			
			EstadoMacroOperacao cod15= cemo.busca(new ChaveEstadoMacroOperacao(
					estadoRecebimentoPagtoTitulo, "5023"));
			CSIDebug.println("Recuperei est109_0");		
			
			// 2066 in DISPONIVEL goes to t[49], and 2067 and 2068 in PAGTO_CREDIARIO go to t[0]
			// and t[1]. The REC_PAGTO_CREDIARIO entries reuse the receiving layout, with 5030
			// again on t[19] and t[28].
			EstadoMacroOperacao codX1= cemo.busca(new ChaveEstadoMacroOperacao(
					disponivel, "2066"));
			CSIDebug.println("Recuperei est180");
			
			EstadoMacroOperacao codX3= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoCreditoDebito, "2068"));
			CSIDebug.println("Recuperei est181");
			
			EstadoMacroOperacao codX2= cemo.busca(new ChaveEstadoMacroOperacao(
					pagtoCreditoDebito, "2067"));
			CSIDebug.println("Recuperei est182");
			
			EstadoMacroOperacao codX21= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5013"));
			CSIDebug.println("Recuperei est183");
			
			EstadoMacroOperacao codX22= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5030"));
			CSIDebug.println("Recuperei est184");
			
			EstadoMacroOperacao codX23= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5016"));
			CSIDebug.println("Recuperei est185");
			
			EstadoMacroOperacao codX24= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5012"));
			CSIDebug.println("Recuperei est186");
			
			EstadoMacroOperacao codX25= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5014"));
			CSIDebug.println("Recuperei est187");
			
			EstadoMacroOperacao codX26= cemo.busca(new ChaveEstadoMacroOperacao(
					recPagtoCredDeb, "5021"));
			CSIDebug.println("Recuperei est188");
			
			EstadoMacroOperacao estrecebimentoH = cemo.busca(new ChaveEstadoMacroOperacao(
					receb, "5095"));
			CSIDebug.println("Recuperei est189");
			
			EstadoMacroOperacao codXOP888= cemo.busca(new ChaveEstadoMacroOperacao(
					venda, "8888"));
			CSIDebug.println("Recuperei est888");
	
			// This is the first attachment in the method. Later, t[3] also gets est20, codK, cod3,
			// cb01 and codX21, which are the 5013 entries of five receiving states, plus est1XX_1
			// for DISPONIVEL 5054.
			t[3].incluiFluxoEstado(codXOP888);
			
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
	
			// Each incluiFluxoEstado call adds one entry to the key at that position in the array
			// from criarTeclas(), so reordering that array rebinds every entry below. One key
			// collects entries for several states; for example, t[0] gets est1, est11 and est3 for
			// FECHADO, DISPONIVEL and VENDA. One entry can also go to several keys, as est3 does
			// to t[0] and t[4].
			t[0].incluiFluxoEstado(est1);
			t[8].incluiFluxoEstado(est2);
			t[6].incluiFluxoEstado(est9);
			t[7].incluiFluxoEstado(est10);
			t[0].incluiFluxoEstado(est11);
			t[0].incluiFluxoEstado(est3);
			t[4].incluiFluxoEstado(est3);
			t[17].incluiFluxoEstado(est4);
			t[2].incluiFluxoEstado(est7);
			t[21].incluiFluxoEstado(est7);
			// est8 (SUBTOTAL 5009) goes only to t[2]. Every other entry given to t[2] in this
			// method is also given to t[21], so the two keys differ by that single entry.
			t[2].incluiFluxoEstado(est8);
			t[5].incluiFluxoEstado(est16);
			t[1].incluiFluxoEstado(est15);
			t[1].incluiFluxoEstado(est17);
			t[42].incluiFluxoEstado(estResg1);
			t[0].incluiFluxoEstado(estResg2);
			t[1].incluiFluxoEstado(estResg3);
			t[41].incluiFluxoEstado(est22);
			t[51].incluiFluxoEstado(esc01);
			t[41].incluiFluxoEstado(est41_1);
			t[0].incluiFluxoEstado(est41);
			t[0].incluiFluxoEstado(esc02);
			t[2].incluiFluxoEstado(est5);
			t[21].incluiFluxoEstado(est5);
			t[2].incluiFluxoEstado(esc03);
			t[21].incluiFluxoEstado(esc03);
			t[2].incluiFluxoEstado(est6);
			t[21].incluiFluxoEstado(est6);
			t[2].incluiFluxoEstado(esc05);
			t[21].incluiFluxoEstado(esc05);
			t[1].incluiFluxoEstado(est42);
			t[1].incluiFluxoEstado(esc04);
			t[1].incluiFluxoEstado(est43);
			t[1].incluiFluxoEstado(esc06);
			t[27].incluiFluxoEstado(estEntrada1);
			t[27].incluiFluxoEstado(est107);
			t[17].incluiFluxoEstado(est19);
			t[17].incluiFluxoEstado(codJ);
			t[1].incluiFluxoEstado(est18);
			t[3].incluiFluxoEstado(est20);
			t[10].incluiFluxoEstado(est21);
			t[11].incluiFluxoEstado(est22t);
			t[22].incluiFluxoEstado(estt55);
			t[23].incluiFluxoEstado(est22b);
			t[25].incluiFluxoEstado(est23);
			t[13].incluiFluxoEstado(est22l);
			t[38].incluiFluxoEstado(est239);
			t[44].incluiFluxoEstado(est22ch);
			t[12].incluiFluxoEstado(est22cheq);
			t[46].incluiFluxoEstado(est229);
			t[24].incluiFluxoEstado(est25);
			t[3].incluiFluxoEstado(codK);
			t[10].incluiFluxoEstado(codL);
			t[11].incluiFluxoEstado(codM);
			t[22].incluiFluxoEstado(codN);
			t[23].incluiFluxoEstado(codO);
			t[25].incluiFluxoEstado(codP);
			t[13].incluiFluxoEstado(codS);
			t[38].incluiFluxoEstado(codR);
			t[44].incluiFluxoEstado(codU);
			t[12].incluiFluxoEstado(codQ);
			t[19].incluiFluxoEstado(codI);
			t[28].incluiFluxoEstado(codI);
	
			t[3].incluiFluxoEstado(cod3);
			t[10].incluiFluxoEstado(cod5);
			t[11].incluiFluxoEstado(cod6);
			t[22].incluiFluxoEstado(cod13);
			t[23].incluiFluxoEstado(cod14);
			t[25].incluiFluxoEstado(cod15);
			t[13].incluiFluxoEstado(cod12);
			
			t[30].incluiFluxoEstado(estCancel7);
	
			t[20].incluiFluxoEstado(est28m);
			t[20].incluiFluxoEstado(est28f9);
			t[20].incluiFluxoEstado(est28f8);
	
			t[29].incluiFluxoEstado(estCancel1);
			t[29].incluiFluxoEstado(estCancel2);
			t[29].incluiFluxoEstado(estCancel3);
	
			t[32].incluiFluxoEstado(estCancel4);
			t[32].incluiFluxoEstado(estCanceFech);
			t[32].incluiFluxoEstado(estCance0);
	
			t[35].incluiFluxoEstado(estCance01);
			t[35].incluiFluxoEstado(estCancel5);
			t[35].incluiFluxoEstado(estCancel6);
			t[35].incluiFluxoEstado(estCancelPausa);
			t[35].incluiFluxoEstado(estConsulCanc);
	
			// t[19] and t[28] receive exactly the same seven entries across this block: codI,
			// estCancel0, estCancel2_0, estEntrada3Menu, cb07, cod7 and codX22. An entry added to
			// one of them without the other breaks that match.
			t[19].incluiFluxoEstado(estCancel0);
			t[19].incluiFluxoEstado(estCancel2_0);
			t[19].incluiFluxoEstado(estEntrada3Menu);
	
			t[28].incluiFluxoEstado(estCancel0);
			t[28].incluiFluxoEstado(estCancel2_0);
			t[28].incluiFluxoEstado(estEntrada3Menu);
	
			t[1].incluiFluxoEstado(estEntrada3);
			t[5].incluiFluxoEstado(estCancel3_0);
			t[0].incluiFluxoEstado(estCancel3_1);
	
			t[0].incluiFluxoEstado(est26_0);
	
			t[18].incluiFluxoEstado(est27_0);
			t[18].incluiFluxoEstado(est27_1);
			t[18].incluiFluxoEstado(codZ);
	
			t[0].incluiFluxoEstado(est27_2);
	
			t[1].incluiFluxoEstado(est28_0);
			t[1].incluiFluxoEstado(est29_0);
	
			// After these lines, t[5] holds six entries: 5007 for VENDA and
			// CANCELAMENTO_QUALQUER_ITEM, 5053 for both consultation states, and 5018 for
			// RECEBIMENTO and RECEB_CREDITO_DIGITAL.
			t[5].incluiFluxoEstado(esttemp);
			t[5].incluiFluxoEstado(esttemp2);
	
			t[43].incluiFluxoEstado(st2);
	
			t[3].incluiFluxoEstado(est1XX_1);
			t[34].incluiFluxoEstado(est1XX_3);
			t[33].incluiFluxoEstado(est1XX_2);
			t[31].incluiFluxoEstado(est29_1);
			t[31].incluiFluxoEstado(est29_2);
	
			t[37].incluiFluxoEstado(est29_2F);
			t[37].incluiFluxoEstado(est29_2F1);
			// est32_1, the DISPONIVEL 5064 entry, joins t[22], whose other entries are the 5021
			// entries of the receiving states.
			t[22].incluiFluxoEstado(est32_1);
	
			t[39].incluiFluxoEstado(st01);
			t[39].incluiFluxoEstado(st02);
	
			// t[40] gathers one entry from three states: VENDA 5066, CANCELAMENTO_QUALQUER_ITEM
			// 5068 and RECEBIMENTO 5095.
			t[40].incluiFluxoEstado(st03);
			t[40].incluiFluxoEstado(st05);
			t[40].incluiFluxoEstado(estrecebimentoH);
	
			t[5].incluiFluxoEstado(st1);
			t[5].incluiFluxoEstado(codT);
	
			t[45].incluiFluxoEstado(codW);
	
			t[1].incluiFluxoEstado(codY);
	
			t[47].incluiFluxoEstado(codZB);
			
			t[3].incluiFluxoEstado(cb01);
			t[10].incluiFluxoEstado(cb02);
			t[22].incluiFluxoEstado(cb04);
			t[23].incluiFluxoEstado(cb05);
			t[17].incluiFluxoEstado(cb06);
			t[19].incluiFluxoEstado(cb07);
			t[28].incluiFluxoEstado(cb07);
			
			t[48].incluiFluxoEstado(pp1);
			// esc01 (DISPONIVEL 5082) was already passed to t[51], and the same object is passed
			// here to t[48] as well.
			t[48].incluiFluxoEstado(esc01);
			
			// t[49] holds RECEBIMENTO 5081 here and DISPONIVEL 2066 (codX1) further down.
			t[49].incluiFluxoEstado(est22o);
			
			t[50].incluiFluxoEstado(codX);
			
			t[0].incluiFluxoEstado(cod1);
			
			t[2].incluiFluxoEstado(cod10);
			t[21].incluiFluxoEstado(cod10);
			
			t[2].incluiFluxoEstado(cod11);
			t[21].incluiFluxoEstado(cod11);
			
			t[1].incluiFluxoEstado(cod2);	
			
			t[17].incluiFluxoEstado(cod4);
			
			t[1].incluiFluxoEstado(cod8);
			t[1].incluiFluxoEstado(cod9);
			
			t[19].incluiFluxoEstado(cod7);	
			t[28].incluiFluxoEstado(cod7);
			
			t[49].incluiFluxoEstado(codX1);	
			
			t[1].incluiFluxoEstado(codX3);
			t[0].incluiFluxoEstado(codX2);
			t[3].incluiFluxoEstado(codX21);
			t[19].incluiFluxoEstado(codX22);
			t[28].incluiFluxoEstado(codX22);
			t[17].incluiFluxoEstado(codX23);
			t[1].incluiFluxoEstado(codX24);
			t[10].incluiFluxoEstado(codX25);
			t[22].incluiFluxoEstado(codX26);			
			
			CSIDebug.println("Incluindo as teclas no banco");
	
			// The loop runs over every element of t, including keys that got no entry above:
			// indices 9, 14, 15, 16, 26 and 36, plus any index past 51. Each of those is saved
			// with whatever flow it already held.
			for (int i = 0; i < t.length; i++)
			{
				CSIDebug.println("Tecla índice " + i);
	
				ConjuntoEstadoMacroOperacao fluxoEstado =	t[i]	        
								.getFluxoEstado();
				// Entries are gathered into a separate set first, so the exclude/include calls in
				// the second loop never run while the key's own set is being enumerated.
				ConjuntoEstadoMacroOperacao novoFluxo = 
								new ConjuntoEstadoMacroOperacao();
				
				Enumeration eLocal = fluxoEstado.elementos();
				while(eLocal.hasMoreElements()) {
					EstadoMacroOperacao emo = 
								(EstadoMacroOperacao) eLocal.nextElement();
					// Points each entry back at the key being saved. An entry passed to two keys,
					// such as est3 or esc01, comes through here once for each key, in index order.
					emo.setLinkTecla(t[i]);
					novoFluxo.inclui(emo);
				}
	
				// Reinclui cada estado já ligado à tecla, substituindo o anterior
				eLocal = novoFluxo.elementos();
				while(eLocal.hasMoreElements()) {
					EstadoMacroOperacao emo = 
								(EstadoMacroOperacao) eLocal.nextElement();
					// The key for removal is read from the entry itself, so only the exact
					// state/operation pair about to be re-added is dropped.
					t[i].excluiFluxoEstado(emo.getChaveEstadoMacroOperacao());
					t[i].incluiFluxoEstado(emo);
				}
				
				// The loop updates first and inserts only when the update throws
				// ExcecaoObjetoInexistente, so keys already in the database are rewritten and only
				// missing ones are added. A failure thrown by inclui is not caught here and leaves
				// the loop.
				try {
					cTecla.atualiza(t[i]);
					CSIDebug.println("Atualizei a tecla"
							+ t[i].getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cTecla.inclui(t[i]);
					CSIDebug.println("Inclui a tecla "
							+ t[i].getChaveString());
				}
			}		
			// This line is reached only after every key has been saved. All lookups and saves in
			// between ran after beginTransaction.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
	
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k from a call inside the try ends up here. The trace is printed and an
			// Error is thrown, so commitTransaction is skipped and the declared ExcecaoErroCAD is
			// never used for these failures.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}	
		// Printed only on the normal path, after commitTransaction returns.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

}
