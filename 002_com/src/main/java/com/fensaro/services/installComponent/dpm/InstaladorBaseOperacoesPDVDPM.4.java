/*
 * Builds a fixed table of 153 macro-operation transitions between PDV states and saves it,
 * updating records that are already stored and inserting the rest. The method first loads each PDV
 * state it needs from the state registry by key string. It then creates one EstadoMacroOperacao
 * per transition, pairing an origin state, a next state and a MacroOperacao fetched from the event
 * registry. Transitions that need authorization get the same three profile grants, which share one
 * limit, and have the authorization flag set. All reads and writes run between beginTransaction
 * and commitTransaction on the operations bank registry, and any failure on the way becomes an
 * ExcecaoErroCAD without reaching the commit.
 */
package com.fensaro.services.installComponent.dpm;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Adds one public installer method to InstaladorBaseOperacoesPDV. Every registry it touches is
 * reached through getConcentrador(), which is not declared here and so comes from the superclass
 * chain. The class declares no fields, so each call of the method starts from nothing and rebuilds
 * the whole table.
 */
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV {

	/**
	 * Metodo que constroi os estados Macro Opracao
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {

		// Start marker for the debug log. The matching end marker is printed only when the method
		// returns normally, because every failure path throws before reaching it.
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		// Both registry references are declared before the outer try and start as null. They are
		// assigned inside it, so a failure while obtaining them is handled by the outer catch.
		CadastroEstadosMacroOperacoes cadastroEstadosMacroOperacoes = null;
		CadastroEventos cadastroEventos = null;

		try{

			// Fetched before the inner try on purpose. An ExcecaoCADFatal raised here skips the
			// generic inner handler and is wrapped as it stands by the outer catch, which keeps
			// the original cause.
			cadastroEstadosMacroOperacoes = 
				getConcentrador().getCadastroEstadosMacroOperacoes();

			// The event registry serves two purposes. Every entry below looks up its MacroOperacao
			// here by key string, and the save loop uses it again to refresh the macro operation
			// of records already stored.
			cadastroEventos = getConcentrador().getCadastroEventos();

			try{
				// Opens the transaction before any lookup, so every busca, atualiza and inclui
				// below runs inside it. The only way this method ends the transaction is the
				// commit at the end of this block, and an exception jumps past that commit.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Each PDV state is loaded once by its literal key and reused by reference across
				// many entries. Any failing lookup here ends in the inner catch before a single
				// record has been written.
				EstadoPDV EstadoPDVFechado 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				EstadoPDV EstadoPDVFechadoParcial 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV EstadoPDVDisponivel 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV EstadoPDVPausa 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV EstadoPDVVenda 							= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV EstadoPDVSubtotal 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV EstadoPDVRecebimento 						= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV EstadoPDVCancelamentoQualquerItem 		= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV EstadoPDVResgateVenda	 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV EstadoPDVRecebCreditoDigital				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV EstadoPDVConsultaDisponivel 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV EstadoPDVConsultaVenda 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV EstadoPDVResgatePedido 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV EstadoPDVSubtotalPedidos 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV EstadoPDVCancelamentoPedido	 			= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				EstadoPDV EstadoPDVResgatePedidoSDI	 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO_SDI"));
				EstadoPDV EstadoPDVSubtotalPedidosSDI 				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_SDI"));
				EstadoPDV EstadoPDVRecebPagamentoConta				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));

				// States for the title-payment group. They are referenced only by the entries of
				// that group further down.
				EstadoPDV EstadoPDVPagamentoTitulo 					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
				EstadoPDV EstadoPDVSubtotalPagtoTitulo				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));		
				EstadoPDV EstadoPDVRecebimentoPagtoTitulo 			= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
				// These two states are used only by the crediario group near the end of the table.
				EstadoPDV EstadoPDVPagtoCrediario					= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
				EstadoPDV EstadoPDVRecPagtoCrediario				= getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));

				// Perfis que podem autorizar as operacoes, com o mesmo valor limite
				CSIBigDecimal valorLimite = new CSIBigDecimal("20000",2);
				// All three profiles are built from the one valorLimite object, made from the
				// string "20000" with the second argument 2, so every grant shares the same limit.
				// Each authorized entry below adds the profiles in the same order: "2", then "12",
				// then "8".
				AcessibilidadeComLimite perfil2 = new AcessibilidadeComLimite("2",valorLimite);
				AcessibilidadeComLimite perfil12 = new AcessibilidadeComLimite("12",valorLimite);
				AcessibilidadeComLimite perfil8 = new AcessibilidadeComLimite("8",valorLimite);

				// The size must match the number of entries built below exactly. Those entries
				// fill indices 0 to 152, and the save loop walks the full array length. Adding an
				// entry without growing the array throws ArrayIndexOutOfBoundsException, which the
				// inner catch turns into the generic error. Growing the array without adding an
				// entry leaves a null slot that the loop would dereference.
				EstadoMacroOperacao[] estados_macro_operacoes = new EstadoMacroOperacao[153];
				// Index of the next free slot. Each entry is written at cont and configured
				// through cont, and only then is cont incremented.
				int cont = 0;

				// Index 0. Indices 0 to 3 form the closed-state cycle: FECHADO to FECHADO_PARCIAL,
				// FECHADO_PARCIAL to DISPONIVEL, DISPONIVEL back to FECHADO_PARCIAL, and
				// FECHADO_PARCIAL to FECHADO. All four require authorization.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5000")));
				// The getter chain assumes that the EstadoMacroOperacao constructor has already
				// created the accessibility containers. If it had not, this call would throw, and
				// the inner catch would abort the whole install.
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				// Marks the entry as needing authorization. The save loop compares this flag with
				// the stored record's flag to decide whether to copy the three profile grants onto
				// that record.
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				// The increment has to come after the configuration lines. Moved earlier, those
				// lines would address the next slot, which is still null.
				cont++;
				// Index 1, the exit from FECHADO_PARCIAL to DISPONIVEL, authorized by the same
				// three profiles.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5001")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5002")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 3 closes the cycle back to FECHADO from FECHADO_PARCIAL.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5003")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 4, DISPONIVEL to VENDA. No profiles are added and setPrecisaAutorizar is
				// not called, so the flag keeps whatever the constructor gives it.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5004")));
				cont++;
				// Indices 5, 6 and 7 are authorized self-loops on VENDA under keys 5005, 5006 and
				// 5007. A self-loop leaves the PDV in the same state after the operation.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5005")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5006")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Indices 8 to 11 form the basic sale path, none of them authorized: VENDA to
				// SUBTOTAL (5008), SUBTOTAL to RECEBIMENTO (5009), VENDA back to DISPONIVEL (5010)
				// and SUBTOTAL back to VENDA (5011). The order groups below reuse 5008, 5009 and
				// 5011 with the same shape.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVSubtotal,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotal,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5010")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotal,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				cont++;     					       				
				// Index 12 is an authorized self-loop on VENDA (5041). Index 13 is an authorized
				// self-loop on RECEBIMENTO (5042).
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5041")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5042")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 14 is an unauthorized self-loop on VENDA (5027). Index 15, DISPONIVEL to
				// RECEB_CREDITO_DIGITAL (5028), does require authorization.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5027")));
				cont++;  
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5028")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// Bloco dos Pedidos	

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5070")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
				cont++;
				// Index 18 uses the key "5071.2". Because ChaveString takes any string, keys are
				// not limited to integers. This entry is a self-loop on VENDA, not on
				// RESGATE_PEDIDO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071.2")));
				cont++;
				// Indices 19 to 22 repeat the sale path's shape on the order states: 5008 into the
				// subtotal, 5009 into RECEBIMENTO, 5072 back to DISPONIVEL, and 5011 from the
				// subtotal back to redemption.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVSubtotalPedidos,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidos,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidos,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				cont++;
				// Index 23 enters order cancellation with 5073. Indices 24 and 25 both return to
				// RESGATE_PEDIDO, under two different keys, 5075 and 5074.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedido,EstadoPDVCancelamentoPedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5073")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoPedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5075")));				
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoPedido,EstadoPDVResgatePedido,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5074")));
				cont++;

				// Pedidos SDI

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgatePedidoSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5082")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));				

				cont++;
				// Index 28 shows that the next state depends on the origin as well as the event.
				// Here 5071 takes RESGATE_PEDIDO_SDI straight to RECEBIMENTO, while at index 17
				// the same key keeps RESGATE_PEDIDO where it is.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgatePedidoSDI,EstadoPDVSubtotalPedidosSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidosSDI,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));				

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPedidosSDI,EstadoPDVResgatePedidoSDI,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));

				cont++;
				// Indices 32 and 33 form the authorized path from DISPONIVEL through RESGATE_VENDA
				// into VENDA. Index 34 is the unauthorized way back to DISPONIVEL with 5078.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVResgateVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5076")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgateVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5077")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVResgateVenda,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5078")));
				cont++;
				// Index 35 enters CANCELAMENTO_QUALQUER_ITEM from VENDA, and only this step
				// requires authorization. The exits back to VENDA at indices 36, 38 and 39 (5044,
				// 5045, 5068) do not.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVCancelamentoQualquerItem,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5043")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5044")));				
				cont++;

				// Index 37 is a self-loop under 5007, the same key that index 7 puts on VENDA with
				// authorization. Here it carries no profiles, because grants belong to each entry,
				// not to the event.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,
						EstadoPDVCancelamentoQualquerItem,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5045")));				
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVCancelamentoQualquerItem,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5068")));				

				cont++;
				// Index 40 is an authorized self-loop on DISPONIVEL (5046). Index 41 is an
				// authorized exit from RECEBIMENTO to DISPONIVEL (5047).
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5046")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5047")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Indices 42 and 43 are self-loops on RECEBIMENTO under 5012 and 5016, without
				// authorization. Each receiving state below gets the same unauthorized pair.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;
				// Indices 44 to 58 all start from RECEBIMENTO and all require authorization. Every
				// one of them ends in DISPONIVEL except index 53. The keys in order are 5013,
				// 5014, 5015, 5021, 5022, 5023, 5067, 5093, 5017, 5018, 5019, 5020, 5094, 5081 and
				// 2026.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));				
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 53, key 5018, is the only entry in the authorized RECEBIMENTO run that
				// stays in RECEBIMENTO instead of moving to DISPONIVEL.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);


				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5081")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 58 closes the RECEBIMENTO run with key "2026", outside the 50xx range the
				// rest of the run uses.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Indices 59 to 62 give RECEB_PAGAMENTO_CONTA authorized exits to DISPONIVEL under
				// 5013, 5014, 5021 and 5022. These are four of the keys RECEBIMENTO accepts; the
				// state's other exits are set up later at indices 122 to 124.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 63 leaves RECEB_CREDITO_DIGITAL for DISPONIVEL under 5030 without
				// authorization. The same key is the unauthorized exit from RECEB_PAGAMENTO_CONTA
				// (index 124) and from REC_PAGTO_CREDIARIO (index 150).
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				cont++;

				// Indices 64 and 65 are the unauthorized 5012 and 5016 self-loops for this
				// receiving state.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				// Indices 66 to 77 copy the RECEBIMENTO run, in the same order and with
				// authorization, for RECEB_CREDITO_DIGITAL. Compared with RECEBIMENTO, the keys
				// 5047, 5094, 5081 and 2026 are absent.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));				
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				// Index 75, key 5018, stays in RECEB_CREDITO_DIGITAL, matching index 53 for
				// RECEBIMENTO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVRecebCreditoDigital,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);


				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebCreditoDigital,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;

				// Bloco de Pagamentos de Titulos
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPagamentoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagamentoTitulo,EstadoPDVSubtotalPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// From SUBTOT_PAGTO_TITULO, 3076 advances to RECEBIMENTO_PAGTO_TITULO and 3077
				// returns to PAGAMENTO_TITULO. Neither step is authorized.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVSubtotalPagtoTitulo,EstadoPDVPagamentoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
				cont++;

				// Index 82 (3079) and index 85 (3078) are the group's own authorized exits from
				// receiving back to DISPONIVEL. Index 83, 3069 from PAGAMENTO_TITULO, is the
				// unauthorized way out before the subtotal.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagamentoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
				cont++;

				// Index 84 (5016) and index 86 (5012) give the title receiving state the same
				// unauthorized self-loops as the other receiving states.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVRecebimentoPagtoTitulo,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				// Indices 87 to 93 are authorized exits to DISPONIVEL under 5013, 5014, 5015,
				// 5017, 5021, 5022 and 5023. These keys are shared with the other receiving
				// states.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimentoPagtoTitulo,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				//			Bloco Consulta

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5049")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5050")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				cont++;

				// The same pattern is applied to a sale in progress. 5048 moves VENDA to
				// CONSULTA_VENDA, 5051 or 5052 go back to VENDA, and 5053 stays. So 5048 and 5053
				// have two origins each, with different next states.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVConsultaVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5051")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5052")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVConsultaVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				cont++;

				// Indices 102 to 104 are authorized self-loops on DISPONIVEL under 5040, 5054 and
				// 5055.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5040")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5054")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5055")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// Indices 105 to 109 are all authorized self-loops. 5065 is installed on
				// FECHADO_PARCIAL and DISPONIVEL, and 5056 on DISPONIVEL, FECHADO_PARCIAL and
				// FECHADO, so that one event works from each of those states without changing
				// them.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);

				cont++;
				// Indices 110 to 115 install 5057 and then 5058 as unauthorized self-loops on each
				// of DISPONIVEL, FECHADO_PARCIAL and FECHADO.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				cont++;
				// Indices 116 to 120 install 5059 as an unauthorized self-loop on five states:
				// FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL. This is the
				// only place PAUSA gets a self-loop.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPausa,EstadoPDVPausa,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaDisponivel,EstadoPDVConsultaDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				cont++;
				// Index 121 is an unauthorized self-loop on DISPONIVEL under 5069.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5069")));
				cont++;

				// Indices 122 to 124 complete RECEB_PAGAMENTO_CONTA. Entry from DISPONIVEL with
				// 5080 is authorized, 5016 is a free self-loop, and 5030 is a free exit.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVRecebPagamentoConta,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5080")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVRecebPagamentoConta,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebPagamentoConta,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				cont++;
				// Indices 125 and 126 move between DISPONIVEL and PAUSA, in both directions under
				// authorization, using 5060 to pause and 5061 to resume.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPausa,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5060")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPausa,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5061")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;


				// Indices 127 to 129 each give one state its own unauthorized self-loop: 5062 for
				// FECHADO, 5063 for FECHADO_PARCIAL and 5064 for DISPONIVEL.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5062")));
				cont++;
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5063")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5064")));
				cont++;

				// Estados para os eventos 999, 998 e 997
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				cont++;    					

				// Indices 136 to 138 install 997 on the same three states. Unlike 999 and 998,
				// each of them requires authorization.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    			

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechadoParcial,EstadoPDVFechadoParcial,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVFechado,EstadoPDVFechado,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				// Index 139 (5066, self-loop) and index 141 (5085, self-loop) are authorized
				// operations on VENDA. Index 140, 5079, takes CONSULTA_VENDA back to VENDA and is
				// also authorized.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5066")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVConsultaVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5079")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5085")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

//				pagamento crediario
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVDisponivel,EstadoPDVPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
				cont++;    					

				// Indices 145 to 147 are authorized exits from the crediario receiving state under
				// 5013, 5014 and 5021, a subset of the RECEBIMENTO keys.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;    					

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// Indices 148 and 149 are the usual unauthorized 5012 and 5016 self-loops, and
				// index 150 is the unauthorized 5030 exit.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVRecPagtoCrediario,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				cont++;

				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecPagtoCrediario,EstadoPDVDisponivel,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));

				cont++;
				// Index 151 is an unauthorized self-loop on RECEBIMENTO under 5095.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVRecebimento,EstadoPDVRecebimento,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("5095")));
				cont++;

				// Index 152 is the last slot in the array, an authorized self-loop on VENDA under
				// 8888. After its increment cont equals 153, the array length.
				estados_macro_operacoes[cont] = new EstadoMacroOperacao(EstadoPDVVenda,EstadoPDVVenda,
						(MacroOperacao)cadastroEventos.busca(new ChaveString("8888")));
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil2); 
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil12);
				estados_macro_operacoes[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(perfil8);
				estados_macro_operacoes[cont].setPrecisaAutorizar(true);
				cont++;

				// On a normal run this prints 153. Any other value means the entry count and the
				// array size no longer agree.
				CSIDebug.println("contador =  "+cont);

				// Holds the stored record found for the current index. It is reassigned on every
				// iteration and is never read after a lookup that fails.
				EstadoMacroOperacao	estadoMacroOperacaoAux = null;

				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				for(int i=0 ; i<estados_macro_operacoes.length ; i++ ){

					try{
						// The new entry's key drives the choice. If a record is found, it is
						// updated in place; if busca throws ExcecaoObjetoInexistente, the catch
						// inserts the new entry instead.
						estadoMacroOperacaoAux = 
							cadastroEstadosMacroOperacoes.busca(estados_macro_operacoes[i].getChaveEstadoMacroOperacao());

						// Looks up the stored record's own macro operation again by its key string
						// and sets it back on the record. The reference then comes from the event
						// registry as it is now, not from the copy held in the record.
						estadoMacroOperacaoAux.setMacroOperacao((MacroOperacao)cadastroEventos.busca(new ChaveString(estadoMacroOperacaoAux.getMacroOperacao().getChaveString())));
						// The next state always comes from the freshly built entry. Installing
						// again therefore replaces whatever next state an older install stored for
						// this key.
						estadoMacroOperacaoAux.setProximoEstado(estados_macro_operacoes[i].getProximoEstado());

						// Profile grants are copied only when authorization is being switched on.
						// For example, stored false and new true copies the three grants. Stored
						// true keeps the grants already stored, whatever the new flag says. Stored
						// false and new false copies nothing.
						if(!estadoMacroOperacaoAux.isPrecisaAutorizar() && estados_macro_operacoes[i].isPrecisaAutorizar()){

							estadoMacroOperacaoAux.setAcessibilidadeEventos(estados_macro_operacoes[i].getAcessibilidadeEventos());
						}

						// Set after the comparison above, because that comparison needs the old
						// stored value. Done first, the test would compare the new flag with
						// itself and never copy the grants.
						estadoMacroOperacaoAux.setPrecisaAutorizar(estados_macro_operacoes[i].isPrecisaAutorizar());

						// Writes the merged record back inside the open transaction. The debug
						// line that follows reports the array index, which matches the index noted
						// on each entry above.
						cadastroEstadosMacroOperacoes.atualiza(estadoMacroOperacaoAux);
						CSIDebug.println("Alterando o estado macro operacao "+i);

					}catch(ExcecaoObjetoInexistente ex){

						// Inserts the whole built entry as it stands, including its profile grants
						// and its authorization flag, because there is no stored record to merge
						// with.
						cadastroEstadosMacroOperacoes.inclui(estados_macro_operacoes[i]);
						CSIDebug.println("Incluindo o estado macro operacao "+i);
					}

				}

				CSIDebug.println("\tcommitando");
				// Reached only after all 153 entries have been updated or inserted. Any earlier
				// exception skips this commit.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			}catch(Exception ex){
				// Only the debug output receives the original exception. The caller gets a fresh
				// ExcecaoErroCAD with a fixed message that does not include the cause.
				CSIDebug.println(ex);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		}catch(ExcecaoCADFatal ex){
			// Wraps the fatal registry error, so the caller can still reach the original
			// exception.
			throw new ExcecaoErroCAD(ex); 
		}

		// End marker, printed only when the commit succeeded and no exception escaped.
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");

	}
}
