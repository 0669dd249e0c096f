/*
 * Installs the point-of-sale keys and the state flow attached to them into the repositories
 * reached through getConcentrador(). instalarTeclas takes the key array from criarTeclas() and
 * opens a transaction on the operations bank. It builds the EstadoPDV objects, then fetches
 * EstadoMacroOperacao records by pairing each state with a three-digit code. Each record is
 * attached to a fixed array slot with incluiFluxoEstado. Every key is then written with atualiza,
 * falling back to inclui, and the transaction is committed. The slot indices are fixed in code, so
 * a change to the array's layout moves every flow onto a different key.
 */
package com.fensaro.services.installComponent.virtual;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Subclass of InstaladorBaseOperacoesPDV that supplies instalarTeclas. The key array and the
 * concentrator, with its repositories, come from the inherited criarTeclas() and
 * getConcentrador().
 */
public class InstaladorBaseOperacoesPDVvirtual extends InstaladorBaseOperacoesPDV{ 


	/**
	 * Método que realiza a instalação das teclas PDV e do fluxo de estados da
	 * aplicação PDV.
	 * 
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 *                Indica que ocorreu algum erro no CAD.
	 */
	public void instalarTeclas()
		throws ExcecaoErroCAD {

		// Progress goes through CSIDebug. Each lookup and each key write below is traced on the
		// same channel, so the last message printed before a failure shows roughly how far the run
		// got.
		CSIDebug.println("Instalando teclas do PDV...");
		
		// The key array is created outside the try block, so whatever criarTeclas() throws is not
		// turned into the Error raised at the bottom. Slots are indexed directly up to tecla[65]
		// below, so the array must hold at least 66 entries. A shorter array fails with
		// ArrayIndexOutOfBoundsException, which the ExcecaoP2k handler does not catch.
		Tecla[] tecla = criarTeclas();
	
		// Everything from fetching the repositories to the commit sits in one try block. Any
		// ExcecaoP2k raised inside it stops the run before commitTransaction is reached.
		try {

			// recuperando os repositórios e iniciando a transação
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes =
				getConcentrador().getCadastroEstadosMacroOperacoes();
			
			// Both repositories are fetched once and reused. repEstadosMacroOperacoes serves every
			// lookup, while cadTeclas is only used by the storage loop at the end.
			CadastroTecla cadTeclas =
				getConcentrador().getCadastroTecla();

			// The transaction is opened before the first lookup, and the only commit is the one
			// after the storage loop. So every key write of a run belongs to this single
			// transaction.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			
			// -------------------------------------------------------------
			// definindo os estados
			EstadoPDV estadoFechado =
				new EstadoPDV(
					"FECHADO",
					MensagensPDV.getDescricao("PDV18"),
					"");

			// Each EstadoPDV gets a state code, a description fetched by message key from
			// MensagensPDV, and a third string that is either empty or the repeated-letter string
			// shared by VENDA and other states. Despite its variable name, estadoAberto is built
			// with the code FECHADO_PARCIAL, so every lookup that uses estadoAberto searches for
			// FECHADO_PARCIAL records.
			EstadoPDV estadoAberto =
				new EstadoPDV(
					"FECHADO_PARCIAL",
					MensagensPDV.getDescricao("PDV17"),
					"");

			EstadoPDV estadoDisponivel =
				new EstadoPDV(
					"DISPONIVEL",
					MensagensPDV.getDescricao("PDV16"),
					"");

			// estadoPausa takes part in a single lookup, est56 with code "057", which tecla[31]
			// receives together with est55 (DISPONIVEL, "056").
			EstadoPDV estadoPausa =
				new EstadoPDV(
					"PAUSA",
					MensagensPDV.getDescricao("PDV33"),
					"");

			// VENDA and PRE_VENDA_ATIVA both use the PDV07 description, so the displayed text
			// alone does not tell the two states apart; only the state code does.
			EstadoPDV estadoVenda =
				new EstadoPDV(
					"VENDA",
					MensagensPDV.getDescricao("PDV07"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoSubTotal =
				new EstadoPDV(
					"SUBTOTAL",
					MensagensPDV.getDescricao("SUB01"),
					"");

			EstadoPDV estadoRecebimento =
				new EstadoPDV(
					"RECEBIMENTO",
					MensagensPDV.getDescricao("ENOP08"),
					"");

			// CONSULTA_DISPONIVEL, CONSULTA_VENDA and CONSULTA_PRE_VENDA_ATIVA all take the ENOP66
			// description. They differ only by state code and by the records fetched for them.
			EstadoPDV estadoConsultaDeDisponivel =
				new EstadoPDV(
					"CONSULTA_DISPONIVEL",
					MensagensPDV.getDescricao("ENOP66"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoConsultaDaVenda =
				new EstadoPDV(
					"CONSULTA_VENDA",
					MensagensPDV.getDescricao("ENOP66"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoResgatePedido =
				new EstadoPDV(
					"RESGATE_PEDIDO",
					MensagensPDV.getDescricao("ENVRP16"),
					"ZZZZZZZZZZZZZZ");

			// SUBTOTAL, SUBTOTAL_PEDIDOS and SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA share SUB01. Each of
			// the three is looked up with codes "013" and "006", and the results follow one
			// pattern: the "013" record goes to tecla[1] and the "006" record goes to tecla[2] in
			// all three states.
			EstadoPDV estadoSubTotalPedidos =
				new EstadoPDV(
					"SUBTOTAL_PEDIDOS",
					MensagensPDV.getDescricao("SUB01"),
					"");

			EstadoPDV estadoCancelamentoQualquerItem =
				new EstadoPDV(
					"CANCELAMENTO_QUALQUER_ITEM",
					MensagensPDV.getDescricao("PDV32"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoPreVendaAtiva =
				new EstadoPDV(
					"PRE_VENDA_ATIVA",
					MensagensPDV.getDescricao("PDV07"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoConsultaPreVendaAtiva =
				new EstadoPDV(
					"CONSULTA_PRE_VENDA_ATIVA",
					MensagensPDV.getDescricao("ENOP66"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoSubTotalPedidosPreVendaAtiva =
				new EstadoPDV(
					"SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA",
					MensagensPDV.getDescricao("SUB01"),
					"");

			// The two cancellation states are looked up with the same four codes. The results are
			// attached in mirrored pairs: "051" to tecla[1], "011" to tecla[5], "052" to tecla[0]
			// and "083" to tecla[32], for the plain state and for the PRE_VENDA_ATIVA state alike.
			EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva =
				new EstadoPDV(
					"CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA",
					MensagensPDV.getDescricao("PDV32"),
					"ZZZZZZZZZZZZZZ");

			// PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA all use the PDV209
			// description and the same non-empty third string. They are told apart only by their
			// codes.
			EstadoPDV estadoPagamentoConta =
				new EstadoPDV(
					"PAGAMENTO_CONTA",
					MensagensPDV.getDescricao("PDV209"),
					"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoPagamentoContaNegociada =
				new EstadoPDV(
					"PAGAMENTO_CONTA_NEGOCIADA",
					MensagensPDV.getDescricao("PDV209"),
					"ZZZZZZZZZZZZZZ");
			
			EstadoPDV estadoTelevenda =
				new EstadoPDV(
					"TELEVENDA",
					MensagensPDV.getDescricao("PDV209"),
					"ZZZZZZZZZZZZZZ");		

			// RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA reuse ENOP08, the
			// description of RECEBIMENTO. Several of their lookups repeat codes already fetched
			// for RECEBIMENTO, and those records go to the same key; for example "040" goes to
			// tecla[23] in all three states.
			EstadoPDV estadoRecebPagamentoConta =
				new EstadoPDV(
					"RECEB_PAGAMENTO_CONTA",
					MensagensPDV.getDescricao("ENOP08"),
					"");	

			EstadoPDV estadoRecebPagamentoContaNegoc =
				new EstadoPDV(
					"RECEB_PAGAMENTO_CONTA_NEGOCIADA",
					MensagensPDV.getDescricao("ENOP08"),
					"");					

			// recuperando as macros do CAD
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup builds a ChaveEstadoMacroOperacao from one EstadoPDV and a three-digit
			// code. All lookups run before any key is written, so a lookup that raises ExcecaoP2k
			// ends the run through the bottom catch with no key stored.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			CSIDebug.println("Recuperei est1");
			
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			CSIDebug.println("Recuperei est2");
			
			// The record for "003" exists for DISPONIVEL here and for RESGATE_PEDIDO as est60.
			// Both are attached to tecla[0], so that key carries the same code in two states.
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
			CSIDebug.println("Recuperei est3");
			
			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "004"));
			CSIDebug.println("Recuperei est4");
			
			// Code "045" is fetched in three states: VENDA here, RESGATE_PEDIDO as est36 and
			// PRE_VENDA_ATIVA as est76. Each of those three records is attached to both tecla[2]
			// and tecla[21].
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda, "045"));
			CSIDebug.println("Recuperei est5");
			
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
			CSIDebug.println("Recuperei est6");

			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
			CSIDebug.println("Recuperei est7");
			
			EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
			CSIDebug.println("Recuperei est8");
			
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
			CSIDebug.println("Recuperei est9");

			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "010"));
			CSIDebug.println("Recuperei est10");
			
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "011"));
			CSIDebug.println("Recuperei est11");
			
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "012"));
			CSIDebug.println("Recuperei est12");

			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
			CSIDebug.println("Recuperei est13");

			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
			CSIDebug.println("Recuperei est14");

			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
			CSIDebug.println("Recuperei est15");

			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
			CSIDebug.println("Recuperei est16");

			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
			CSIDebug.println("Recuperei est17");

			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
			CSIDebug.println("Recuperei est18");

			// The est numbers only order the local variables and do not follow the codes. est19
			// holds "020", est20 holds "021" and est21 holds "019", which are attached to
			// tecla[14], tecla[15] and tecla[16].
			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
			CSIDebug.println("Recuperei est19");
			
			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
			CSIDebug.println("Recuperei est20");

			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
			CSIDebug.println("Recuperei est21");

			EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "031"));
			CSIDebug.println("Recuperei est22");

			// Within the consultation states, "032" (est23) goes to tecla[0] and "035" (est28)
			// goes to tecla[1]. For CONSULTA_VENDA, "037" (est27) goes to tecla[0] and "036"
			// (est29) goes to tecla[1]. CONSULTA_PRE_VENDA_ATIVA repeats "037" and "036" with the
			// same two keys.
			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
			CSIDebug.println("Recuperei est23");

			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			CSIDebug.println("Recuperei est24");

			// Code "034" is fetched for DISPONIVEL here, for VENDA as est26 and for
			// PRE_VENDA_ATIVA as est82. All three go to tecla[18], which therefore answers in each
			// of those states.
			EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
			CSIDebug.println("Recuperei est25");

			EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "034"));
			CSIDebug.println("Recuperei est26");

			EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
			CSIDebug.println("Recuperei est27");
			
			EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
			CSIDebug.println("Recuperei est28");

			EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
			CSIDebug.println("Recuperei est29");
			
			// Code "030" is also fetched for FECHADO_PARCIAL (est66) and FECHADO (est67). All
			// three records are attached to tecla[20].
			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
			CSIDebug.println("Recuperei est30");

			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			CSIDebug.println("Recuperei est31");

			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
			CSIDebug.println("Recuperei est32");

			// Code "043" recurs for FECHADO (est58) and FECHADO_PARCIAL (est59). With this
			// DISPONIVEL record, all three end up on tecla[24].
			EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
			CSIDebug.println("Recuperei est33");

			EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
			CSIDebug.println("Recuperei est34");

			EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
			CSIDebug.println("Recuperei est35");

			EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoResgatePedido, "045"));
			CSIDebug.println("Recuperei est36");

			// est37 to est40 share code "044" across FECHADO, FECHADO_PARCIAL, DISPONIVEL and
			// VENDA. All four are attached to tecla[26], and est84 adds the PRE_VENDA_ATIVA record
			// for the same code to that key.
			EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "044"));
			CSIDebug.println("Recuperei est37");

			EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "044"));
			CSIDebug.println("Recuperei est38");

			EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "044"));
			CSIDebug.println("Recuperei est39");

			EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "044"));
			CSIDebug.println("Recuperei est40");

			EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotalPedidos, "013"));
			CSIDebug.println("Recuperei est41");

			EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotalPedidos, "006"));
			CSIDebug.println("Recuperei est42");

			EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "046"));
			CSIDebug.println("Recuperei est43");

			EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "047"));
			CSIDebug.println("Recuperei est44");

			EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "048"));
			CSIDebug.println("Recuperei est45");

			EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
			CSIDebug.println("Recuperei est46");

			EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "050"));
			CSIDebug.println("Recuperei est47");

			EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "051"));
			CSIDebug.println("Recuperei est48");

			EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "011"));
			CSIDebug.println("Recuperei est49");

			EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "052"));
			CSIDebug.println("Recuperei est50");

			// Code "053" is fetched for FECHADO, FECHADO_PARCIAL and DISPONIVEL, and tecla[29]
			// receives all three records.
			EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "053"));
			CSIDebug.println("Recuperei est51");

			EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "053"));
			CSIDebug.println("Recuperei est52");

			EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "053"));
			CSIDebug.println("Recuperei est53");

			EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
			CSIDebug.println("Recuperei est54");

			EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
			CSIDebug.println("Recuperei est55");

			// The lookups from here through est149 follow the same pattern as those above. Each
			// result is only as useful as the slot it is attached to below.
			EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPausa, "057"));
			CSIDebug.println("Recuperei est56");

			EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "058"));
			CSIDebug.println("Recuperei est57");

			EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "043"));
			CSIDebug.println("Recuperei est58");

			EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "043"));
			CSIDebug.println("Recuperei est59");

			EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoResgatePedido, "003"));
			CSIDebug.println("Recuperei est60");

			EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "038"));
			CSIDebug.println("Recuperei est61");

            EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "059"));
			CSIDebug.println("Recuperei est62");

            EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "060"));
			CSIDebug.println("Recuperei est63");

            EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "061"));
			CSIDebug.println("Recuperei est64");

            EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "062"));
			CSIDebug.println("Recuperei est65");

			EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "030"));
			CSIDebug.println("Recuperei est66");

			EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "030"));
			CSIDebug.println("Recuperei est67");

			EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "063"));
			CSIDebug.println("Recuperei est68");

			EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "065"));
			CSIDebug.println("Recuperei est69");

			EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
			CSIDebug.println("Recuperei est70");

			EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "066"));
			CSIDebug.println("Recuperei est71");

			EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));
			CSIDebug.println("Recuperei est72");
						
			EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
			CSIDebug.println("Recuperei est73");			

			EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "071"));
			CSIDebug.println("Recuperei est74");

			// PRE_VENDA_ATIVA reuses many VENDA codes, and the matching records go to the same
			// keys. For example, "011" goes to tecla[5], "012" to tecla[1], "033" to tecla[19],
			// "044" to tecla[26] and "050" to tecla[28] in both states.
			EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "072"));
			CSIDebug.println("Recuperei est75");

			EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "045"));
			CSIDebug.println("Recuperei est76");

			EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "011"));
			CSIDebug.println("Recuperei est77");

			EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "012"));
			CSIDebug.println("Recuperei est78");

			EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "076"));
			CSIDebug.println("Recuperei est79");

			EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "033"));
			CSIDebug.println("Recuperei est80");

			EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva, "037"));
			CSIDebug.println("Recuperei est81");

			EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "034"));
			CSIDebug.println("Recuperei est82");
			
			EstadoMacroOperacao est83 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva, "036"));
			CSIDebug.println("Recuperei est83");

			EstadoMacroOperacao est84 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "044"));
			CSIDebug.println("Recuperei est84");

			EstadoMacroOperacao est85 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "074"));
			CSIDebug.println("Recuperei est85");

			EstadoMacroOperacao est86 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "050"));
			CSIDebug.println("Recuperei est86");

			// The cancellation records of the PRE_VENDA_ATIVA variant are fetched here. They
			// mirror est48 to est50 above, with est103 below completing the set of four codes.
			EstadoMacroOperacao est87 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, "051"));
			CSIDebug.println("Recuperei est87");

			EstadoMacroOperacao est88 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, "011"));
			CSIDebug.println("Recuperei est88");

			EstadoMacroOperacao est89 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, "052"));
			CSIDebug.println("Recuperei est89");

			EstadoMacroOperacao est90 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "075"));
			CSIDebug.println("Recuperei est90");

			EstadoMacroOperacao est91 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, "013"));
			CSIDebug.println("Recuperei est91");

			EstadoMacroOperacao est92 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "073"));
			CSIDebug.println("Recuperei est92");

			EstadoMacroOperacao est93 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPreVendaAtiva, "065"));
			CSIDebug.println("Recuperei est93");

			EstadoMacroOperacao est94 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, "006"));
			CSIDebug.println("Recuperei est94");			

			EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "077"));
			CSIDebug.println("Recuperei est95");

			EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "078"));
			CSIDebug.println("Recuperei est96");

			EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "078"));
			CSIDebug.println("Recuperei est97");			

			EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "079"));
			CSIDebug.println("Recuperei est98");

			// FECHADO with "080" and FECHADO_PARCIAL with "081" are both attached to tecla[45].
			// That key carries two different codes, one for each of the two states.
			EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "080"));
			CSIDebug.println("Recuperei est99");

			EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "081"));
			CSIDebug.println("Recuperei est100");

			EstadoMacroOperacao est102 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "083"));
			CSIDebug.println("Recuperei est102");

			EstadoMacroOperacao est103 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, "083"));
			CSIDebug.println("Recuperei est103");

			EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "084"));
			CSIDebug.println("Recuperei est104");			

			EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "085"));
			CSIDebug.println("Recuperei est105");

			EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
			CSIDebug.println("Recuperei est106");	
			
			// For the three PDV209 states, the first code goes to tecla[0]: "087" for
			// PAGAMENTO_CONTA, "097" for PAGAMENTO_CONTA_NEGOCIADA and "099" for TELEVENDA. The
			// shared code "095" goes to tecla[1] in all three states (est115, est118, est121).
			EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
			CSIDebug.println("Recuperei est107");

			EstadoMacroOperacao est108 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
			CSIDebug.println("Recuperei est108");
			
			EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
			CSIDebug.println("Recuperei est109");

			EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
			CSIDebug.println("Recuperei est110");

			EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
			CSIDebug.println("Recuperei est111");

			EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
			CSIDebug.println("Recuperei est112");

			EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
			CSIDebug.println("Recuperei est113");

			EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
			CSIDebug.println("Recuperei est114");

			EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
			CSIDebug.println("Recuperei est115");	

			EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
			CSIDebug.println("Recuperei est116");

			EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
			CSIDebug.println("Recuperei est117");

			EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
			CSIDebug.println("Recuperei est118");

			EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
			CSIDebug.println("Recuperei est119");

			EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
			CSIDebug.println("Recuperei est120");

			EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
			CSIDebug.println("Recuperei est121");
			
			// The RECEB_PAGAMENTO_CONTA lookups and the NEGOCIADA lookups that follow use the same
			// codes, "040", "107", "018", "100", "101" and "077". They are attached in pairs:
			// tecla[23], tecla[63], tecla[1], tecla[0], tecla[28] and tecla[17] respectively.
			EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
			CSIDebug.println("Recuperei est122");

			EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
			CSIDebug.println("Recuperei est123");

			EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
			CSIDebug.println("Recuperei est124");

			EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
			CSIDebug.println("Recuperei est125");
			
			EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "040"));
			CSIDebug.println("Recuperei est126");

			EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "107"));
			CSIDebug.println("Recuperei est127");

			EstadoMacroOperacao est128 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "018"));
			CSIDebug.println("Recuperei est128");

			EstadoMacroOperacao est129 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "100"));
			CSIDebug.println("Recuperei est129");

			EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
			CSIDebug.println("Recuperei est130");

			EstadoMacroOperacao est131 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
			CSIDebug.println("Recuperei est131");

			EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "077"));
			CSIDebug.println("Recuperei est132");

			EstadoMacroOperacao est133 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "077"));
			CSIDebug.println("Recuperei est133");

            EstadoMacroOperacao est134 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
			CSIDebug.println("Recuperei est134");

            EstadoMacroOperacao est135 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
			CSIDebug.println("Recuperei est135");

            EstadoMacroOperacao est136 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
			CSIDebug.println("Recuperei est136");

            EstadoMacroOperacao est137 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
			CSIDebug.println("Recuperei est137");

            EstadoMacroOperacao est138 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
			CSIDebug.println("Recuperei est138");

            EstadoMacroOperacao est139 = repEstadosMacroOperacoes.busca(
            	new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
			CSIDebug.println("Recuperei est139");

			// The four records from here to est143 pair "014" and "015" with both
			// receipt-for-payment states. "014" joins est14 on tecla[10] and "015" joins est15 on
			// tecla[11]. The debug text for est141 to est143 repeats the label est140, so these
			// lines cannot be told apart in the log.
			EstadoMacroOperacao est140 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "014"));
			CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est141 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "015"));
			CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est142 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "014"));
			CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est143 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "015"));
			CSIDebug.println("Recuperei est140");

            // DISPONIVEL with "109" is attached to tecla[22] together with est31 (RECEBIMENTO,
            // "039"). DISPONIVEL with "114" goes alone to tecla[64].
            EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "109"));
			CSIDebug.println("Recuperei est144");

            EstadoMacroOperacao est145 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "114"));
			CSIDebug.println("Recuperei est145");

            EstadoMacroOperacao est146 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "116"));
			CSIDebug.println("Recuperei est146");

            EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "117"));
			CSIDebug.println("Recuperei est147");

            EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
			CSIDebug.println("Recuperei est148");

            // est149 (DISPONIVEL, "119") is attached to tecla[7] next to est10 (FECHADO_PARCIAL,
            // "010"). The attachment sits beside est10's, not near the other late records.
            EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
			CSIDebug.println("Recuperei est149");

			// associando estados às teclas
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			
			// Each incluiFluxoEstado call adds one fetched record to the flow of one key slot. A
			// record may go to several keys, and a key collects records from several states. For
			// example, tecla[0] receives est1, est3, est4 and est8 among others, and est1 is also
			// given to tecla[43].
			tecla[0].incluiFluxoEstado(est1);
			tecla[8].incluiFluxoEstado(est2);
			tecla[0].incluiFluxoEstado(est3);
			tecla[0].incluiFluxoEstado(est4);
			// est4 (VENDA, "004") is shared by tecla[0] and tecla[4]. Both keys hold the same
			// EstadoMacroOperacao object in their flow.
			tecla[4].incluiFluxoEstado(est4);
			tecla[2].incluiFluxoEstado(est5);
			tecla[21].incluiFluxoEstado(est5);
			
			tecla[2].incluiFluxoEstado(est6);
			tecla[3].incluiFluxoEstado(est7);
			tecla[0].incluiFluxoEstado(est8);
			tecla[6].incluiFluxoEstado(est9);
			tecla[7].incluiFluxoEstado(est10);
			tecla[7].incluiFluxoEstado(est149);
			tecla[5].incluiFluxoEstado(est11);
			
			tecla[1].incluiFluxoEstado(est12);
			
			tecla[1].incluiFluxoEstado(est13);
			tecla[10].incluiFluxoEstado(est14);
			// tecla[10] and tecla[11] each receive the same code in three states: RECEBIMENTO,
			// RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA. That is "014" for
			// tecla[10] and "015" for tecla[11].
			tecla[10].incluiFluxoEstado(est140);
			tecla[10].incluiFluxoEstado(est142);
			tecla[11].incluiFluxoEstado(est15);
			tecla[11].incluiFluxoEstado(est141);
			tecla[11].incluiFluxoEstado(est143);
			tecla[12].incluiFluxoEstado(est16);
			tecla[13].incluiFluxoEstado(est17);
			tecla[1].incluiFluxoEstado(est18);
			tecla[14].incluiFluxoEstado(est19);
			tecla[15].incluiFluxoEstado(est20);
			tecla[16].incluiFluxoEstado(est21);
			tecla[17].incluiFluxoEstado(est22);
			tecla[0].incluiFluxoEstado(est23);
			tecla[19].incluiFluxoEstado(est24);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est28);
			tecla[1].incluiFluxoEstado(est29);
			tecla[20].incluiFluxoEstado(est30);
			tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est144);
			tecla[23].incluiFluxoEstado(est32);
			tecla[24].incluiFluxoEstado(est33);
			// The RESGATE_PEDIDO "045" record is attached to tecla[21] first and then to tecla[2].
			// This is the reverse of the order used for est5 and est76.
			tecla[21].incluiFluxoEstado(est36);
			tecla[2].incluiFluxoEstado(est36);
			
			tecla[26].incluiFluxoEstado(est37);
			tecla[26].incluiFluxoEstado(est38);
			tecla[26].incluiFluxoEstado(est39);
			tecla[26].incluiFluxoEstado(est40);
			tecla[1].incluiFluxoEstado(est41);
			
			tecla[2].incluiFluxoEstado(est42);
			tecla[27].incluiFluxoEstado(est43);
			// est45 (DISPONIVEL, "048") and est46 (RECEBIMENTO, "049") go to tecla[19] here. Both
			// records are attached again to tecla[28] further down, so the two keys share them.
			tecla[19].incluiFluxoEstado(est45);
			tecla[19].incluiFluxoEstado(est46);
			tecla[28].incluiFluxoEstado(est47);
			tecla[1].incluiFluxoEstado(est48);
			tecla[5].incluiFluxoEstado(est49);
			
			tecla[0].incluiFluxoEstado(est50);
			
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			tecla[30].incluiFluxoEstado(est54);
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[32].incluiFluxoEstado(est57);
			tecla[24].incluiFluxoEstado(est58);
			tecla[24].incluiFluxoEstado(est59);
			tecla[0].incluiFluxoEstado(est60);
			tecla[33].incluiFluxoEstado(est62);
			tecla[34].incluiFluxoEstado(est63);
			tecla[35].incluiFluxoEstado(est64);
			tecla[3].incluiFluxoEstado(est65);
			// tecla[20] ends with three "030" records, one each for DISPONIVEL, FECHADO_PARCIAL
			// and FECHADO; est30 was attached above.
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			tecla[37].incluiFluxoEstado(est70);
			tecla[38].incluiFluxoEstado(est71);
			tecla[39].incluiFluxoEstado(est72);
			
			// tecla[40] receives est73 (RECEBIMENTO, "070") and est74 (DISPONIVEL, "071"). These
			// are two codes in two different states on one key.
			tecla[40].incluiFluxoEstado(est73);
			tecla[40].incluiFluxoEstado(est74);	
			tecla[0].incluiFluxoEstado(est75);
			tecla[2].incluiFluxoEstado(est76);
			tecla[21].incluiFluxoEstado(est76);
			tecla[5].incluiFluxoEstado(est77);
			tecla[1].incluiFluxoEstado(est78);
			tecla[17].incluiFluxoEstado(est79);
			tecla[19].incluiFluxoEstado(est80);
			tecla[0].incluiFluxoEstado(est81);
			tecla[18].incluiFluxoEstado(est82);
			tecla[1].incluiFluxoEstado(est83);
			tecla[26].incluiFluxoEstado(est84);
			tecla[27].incluiFluxoEstado(est85);
			tecla[28].incluiFluxoEstado(est86);
			tecla[1].incluiFluxoEstado(est87);
			tecla[5].incluiFluxoEstado(est88);
			tecla[0].incluiFluxoEstado(est89);		
			tecla[32].incluiFluxoEstado(est90);
			tecla[1].incluiFluxoEstado(est91);
			tecla[2].incluiFluxoEstado(est94);
			// est1 was already given to tecla[0] at the start of this block. Attaching it to
			// tecla[43] as well lets two keys carry the FECHADO "001" record.
			tecla[43].incluiFluxoEstado(est1);
			tecla[17].incluiFluxoEstado(est95);
			tecla[5].incluiFluxoEstado(est96);
			tecla[5].incluiFluxoEstado(est97);
			tecla[44].incluiFluxoEstado(est98);
			tecla[45].incluiFluxoEstado(est99);
			tecla[45].incluiFluxoEstado(est100);
			tecla[32].incluiFluxoEstado(est102);
			tecla[32].incluiFluxoEstado(est103);
			tecla[46].incluiFluxoEstado(est104);
			tecla[47].incluiFluxoEstado(est105);
			// The block from here on attaches the records of the payment and receipt-for-payment
			// states. The key is chosen by code, mostly tecla[0], tecla[1], tecla[23], tecla[63],
			// tecla[17] and tecla[28], following the pairing noted at the lookups.
			tecla[0].incluiFluxoEstado(est107);
			tecla[49].incluiFluxoEstado(est108);
			tecla[50].incluiFluxoEstado(est109);
			tecla[51].incluiFluxoEstado(est110);
			tecla[52].incluiFluxoEstado(est111);
			tecla[53].incluiFluxoEstado(est112);			
			tecla[55].incluiFluxoEstado(est114);	
			tecla[1].incluiFluxoEstado(est115);
			tecla[0].incluiFluxoEstado(est117);
			tecla[1].incluiFluxoEstado(est118);
			tecla[0].incluiFluxoEstado(est120);
			tecla[1].incluiFluxoEstado(est121);
			tecla[23].incluiFluxoEstado(est122);
			tecla[63].incluiFluxoEstado(est123);
			tecla[1].incluiFluxoEstado(est124);
			tecla[0].incluiFluxoEstado(est125);
			tecla[23].incluiFluxoEstado(est126);
			tecla[63].incluiFluxoEstado(est127);
			tecla[1].incluiFluxoEstado(est128);
			tecla[0].incluiFluxoEstado(est129);
			tecla[28].incluiFluxoEstado(est130);
			tecla[28].incluiFluxoEstado(est131);
			// These two lines reuse est45 and est46, already on tecla[19]. Afterwards tecla[28]
			// holds the "050" records of VENDA and PRE_VENDA_ATIVA, the "101" pair and these two
			// records.
			tecla[28].incluiFluxoEstado(est45);
			tecla[28].incluiFluxoEstado(est46);
			tecla[17].incluiFluxoEstado(est132);
			tecla[17].incluiFluxoEstado(est133);
			tecla[63].incluiFluxoEstado(est139);
			// tecla[65] receives both "117" records, FECHADO_PARCIAL and DISPONIVEL. tecla[64]
			// gets the DISPONIVEL "114" record.
			tecla[64].incluiFluxoEstado(est145);
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);
			
            // incluindo as teclas no banco
			
			CSIDebug.println("Ïncluindo as teclas no banco");
			// Every slot of the array is stored, including slots such as tecla[9] that receive no
			// flow in this method. Slots are processed in index order, and each write happens
			// inside the transaction opened above.
			for (int i=0; i<tecla.length; i++) {
				// The log carries the index so a failure can be traced to its slot. The key string
				// printed after each write comes from casting the element to TeclaPressionada, so
				// every slot must hold that type. Otherwise ClassCastException is thrown after the
				// write and before the commit, outside the ExcecaoP2k handler.
				CSIDebug.println("Tecla índice "+i);
				
				try {
					// atualiza is tried first. Only ExcecaoObjetoInexistente switches to inclui,
					// so a rerun overwrites keys that are already stored instead of inserting them
					// again. Any other exception from atualiza leaves this inner handler.
					cadTeclas.atualiza(tecla[i]);
					CSIDebug.println("Atualizei a tecla"
						+ ((TeclaPressionada) tecla[i]).getChaveString());
				} catch (ExcecaoObjetoInexistente ex) {
					// Reached only when atualiza reported the key as nonexistent. An ExcecaoP2k
					// from inclui is not handled here and ends the run through the outer catch.
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "
						+ ((TeclaPressionada) tecla[i]).getChaveString());
				}

			}

			// The single commit runs after every key has been written. Reaching it means every
			// lookup, attachment and write in this method finished without ExcecaoP2k.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			// On ExcecaoP2k the stack trace is printed and a java.lang.Error with a fixed message
			// is thrown instead of the declared ExcecaoErroCAD. Error is unchecked, so callers
			// that catch only Exception do not intercept it. The caught exception appears only in
			// the printed trace, because it is not passed to the Error.
			e.printStackTrace();
			throw new Error ("Erro na inicialização do fluxo de estados");
		}
		
		// Printed only after the commit, since any ExcecaoP2k leaves the method through the Error
		// above.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}
}
