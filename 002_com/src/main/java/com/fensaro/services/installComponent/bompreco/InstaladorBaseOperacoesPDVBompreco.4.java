/*
 * Seeds the PDV macro-operation state table with a fixed set of transitions, each tying a starting
 * PDV state, a next state and a macro operation looked up by event key. The single method first
 * resolves every PDV state it needs and builds all 120 transition entries in memory, giving many
 * of them the same three access grants and an authorization flag. It then walks the built entries
 * and upserts each one: a record already in the state registry is updated from the built entry,
 * and a missing one is inserted as built. All of this runs inside one transaction opened through
 * the concentrator's operations bank and committed only after the last entry is written, and every
 * failure on the way surfaces as ExcecaoErroCAD.
 */
package com.fensaro.services.installComponent.bompreco;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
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
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Installer for one store variant; everything it touches is reached through getConcentrador(),
 * which is not declared here and so comes from InstaladorBaseOperacoesPDV.
 */
public class InstaladorBaseOperacoesPDVBompreco extends InstaladorBaseOperacoesPDV{

	/**
	 * Builds and stores the whole macro-operation transition table in one pass; both failure paths
	 * end in ExcecaoErroCAD, so callers never see the lower-level exception types directly.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		// Holds the built entries in the order they are written below; that order is also the
		// order in which the upsert loop processes them.
		EstadoMacroOperacao[] estMacro;
		// Start marker for the debug log; the matching end marker at the bottom is printed only
		// when the method finishes without an exception.
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		try{
			// Both registries are fetched once and used by the build phase and the upsert loop
			// alike; a failure here is outside the inner handler and is caught by the
			// ExcecaoCADFatal handler at the end.
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
			try{
				// Opens the transaction that every later atualiza and inclui call runs under; the
				// commit near the end of this block is the only place in this method that closes
				// it, so nothing written below is committed unless the whole table is processed.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Each PDV state is fetched from the state registry by its text key; if any key is
				// not found, the exception jumps to the inner catch before a single entry is built
				// or written.
				EstadoPDV estadoFechado  = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// The variable named estadoAberto holds the state stored under FECHADO_PARCIAL;
				// every entry below that uses estadoAberto therefore starts or ends in that state.
				EstadoPDV estadoAberto  = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoResgateVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV estadoRecebCreditoDigital = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				// The two CONSULTA states are separate targets: the same event 6048 leads from
				// DISPONIVEL to CONSULTA_DISPONIVEL and from VENDA to CONSULTA_VENDA further down.
				EstadoPDV estadoConsultaDeDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV estadoResgatePedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				// estadoRecebPagtoCB is the state stored under RECEBIMENTO_PAGTO_TITULO; it has
				// its own entry and exit transitions below, separate from plain RECEBIMENTO.
				EstadoPDV estadoRecebPagtoCB = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				
				// One limit value feeds all three grants, so every gated entry below receives the
				// same limit with each grant.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				// The three grants differ only in their first string argument; together they form
				// the access list attached to every entry that is marked as needing authorization.
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
				// The capacity must equal the number of entries built below, exactly 120, because
				// the upsert loop runs to estMacro.length: one entry too many overruns the array,
				// one too few leaves a null slot, and either way the inner catch turns it into
				// ExcecaoErroCAD.
				estMacro = new EstadoMacroOperacao[120];
				// contador is the index of the slot being filled; it starts at 0 and is raised
				// before each new entry, so it equals the number of entries once the last one is
				// written.
				int contador = 0;
				
				// Slot 0: FECHADO to FECHADO_PARCIAL through event 6000; each event key is looked
				// up in the event registry and cast to MacroOperacao, so a key that is missing or
				// is not a macro operation aborts the build.
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6000")));
				// getAcessibilidadeEventos().getAcessibilidade() reaches this entry's access list,
				// and each incluiElemento call adds one grant; every gated entry below repeats the
				// same three calls with the same three grant objects.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				// The flag set here is what the upsert loop compares against the stored record to
				// decide whether the stored access list is replaced.
				estMacro[contador].setPrecisaAutorizar(true);
			
				// Raising contador before each assignment is what keeps entries apart; without it
				// the next assignment would silently overwrite the previous slot and leave the
				// last slot empty.
				contador++;
				// Slots 1 to 3 close the cycle among FECHADO_PARCIAL, DISPONIVEL and FECHADO
				// through events 6001, 6002 and 6003, each gated like slot 0.
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slot 4: DISPONIVEL to VENDA through 6004; no grants or flag are set, so the
				// entry keeps whatever the constructor gives it and the loop later writes that
				// flag over the stored one.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6004")));
				
				contador++;
				// Slots 5 to 7 are gated self-loops on VENDA through 6005, 6006 and 6007, so the
				// state stays the same while the operation runs.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 8 to 11 are ungated moves between VENDA, SUBTOTAL, RECEBIMENTO and
				// DISPONIVEL through 6008 to 6011; 6011 returns from SUBTOTAL back to VENDA.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao) cadastroEventos.busca(new ChaveString("6008")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6009")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6010")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6011")));
				
				contador++;
				// Slot 12: gated self-loop on VENDA through 6041.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slot 13: gated self-loop on RECEBIMENTO through 6042.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slot 14: ungated self-loop on VENDA through 6027.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6027")));
				
				contador++;
				// Slot 15: gated move from DISPONIVEL into RECEB_CREDITO_DIGITAL through 6028; its
				// exits are slots 53 to 67.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 16 to 24 build the order-rescue path, all ungated; it reuses 6008, 6009
				// and 6011 from the sale path, so one macro operation can appear in several
				// entries and only the start and next states tell them apart.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6070")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6071")));

				contador++;
				// Slot 18 reuses event 6008, here moving RESGATE_PEDIDO to SUBTOTAL_PEDIDOS
				// instead of VENDA to SUBTOTAL as in slot 8.
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6008")));
				
				contador++;
				// Slot 19: SUBTOTAL_PEDIDOS joins the common RECEBIMENTO state through 6009, the
				// same event slot 9 uses from SUBTOTAL.
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6009")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6072")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6011")));

				contador++;
				// Slots 22 to 24 enter ESTADO_CANCELAMENTO_PEDIDO through 6073 and leave it back
				// to RESGATE_PEDIDO through either 6075 or 6074.
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6073")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6075")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6074")));
								
				contador++;
				// Slots 25 to 27 handle RESGATE_VENDA: gated entry from DISPONIVEL through 6076,
				// gated move into VENDA through 6077, and an ungated return to DISPONIVEL through
				// 6078.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6076")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6077")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6078")));
				
				contador++;
				// Slots 28 to 32 handle CANCELAMENTO_QUALQUER_ITEM: only the gated entry through
				// 6043 needs authorization, while the exits 6044, 6045 and 6068 back to VENDA are
				// ungated.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao) cadastroEventos.busca(new ChaveString("6043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6044")));
				
				contador++;
				// Slot 30 reuses 6007 as an ungated self-loop, while slot 7 uses the same event
				// gated on VENDA; the flag and grants belong to each entry, not to the event.
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao) cadastroEventos.busca(new ChaveString("6007")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6045")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6068")));
				
				contador++;
				// Slot 33: gated self-loop on DISPONIVEL through 6046.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slot 34: gated return from RECEBIMENTO to DISPONIVEL through 6047.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slots 35 and 36 are ungated self-loops on RECEBIMENTO through 6012 and 6016.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6012")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));

				contador++;
				// Slots 37 to 48 are the gated exits of RECEBIMENTO, each going to DISPONIVEL, in
				// the order 6013, 6014, 6015, 6021, 6022, 6023, 6067, 6093, 6017, 6018, 6019,
				// 6020; slot 46 (6018) is the one that stays in RECEBIMENTO.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slot 46: unlike its neighbours, 6018 keeps the PDV in RECEBIMENTO, though it is
				// gated the same way.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 49 to 52 reuse 6013, 6014, 6021 and 6022 as gated exits from
				// RECEBIMENTO_PAGTO_TITULO to DISPONIVEL; the entry into that state and its other
				// moves come later, at slots 111 to 113.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 53 to 67 mirror the RECEBIMENTO block for RECEB_CREDITO_DIGITAL: an
				// ungated exit through 6030, ungated self-loops through 6012 and 6016, then the
				// same twelve gated events in the same order as slots 37 to 48.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6030")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6012")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));

				contador++;
				// From here to slot 67 each entry is gated; an event added to the RECEBIMENTO
				// exits would need a matching entry here to keep the two blocks alike, and a
				// matching increase of the array size.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slot 65: as in slot 46, 6018 is the one gated event in this block that keeps the
				// current state.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 68 to 71 handle CONSULTA_DISPONIVEL: ungated entry through 6048, two
				// ungated returns through 6049 and 6050, and a self-loop through 6053.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6048")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6049")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6050")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6053")));
				
				contador++;
				// Slots 72 to 75 repeat the lookup pattern from VENDA: 6048 again leads in, 6051
				// and 6052 return to VENDA, and 6053 is again the self-loop; a third, gated way
				// back is added at slot 114.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6048")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6051")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6052")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6053")));

				contador++;
				// Slots 76 to 78 are gated self-loops on DISPONIVEL through 6040, 6054 and 6055.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 79 and 80 attach event 6065 to both FECHADO_PARCIAL and DISPONIVEL as
				// gated self-loops; each state needs its own entry for the event to be reachable
				// there.
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slots 81 to 83 attach 6056 as a gated self-loop to DISPONIVEL, FECHADO_PARCIAL
				// and FECHADO in turn.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slots 84 to 89 attach 6057 and then 6058 as ungated self-loops to the same three
				// states.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));

				contador++;
				// Slots 90 to 94 attach 6059 as an ungated self-loop to five states, including
				// PAUSA and CONSULTA_DISPONIVEL, which most shared events here do not cover.
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				// Slot 95: ungated self-loop on DISPONIVEL through 6069.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6069")));

				contador++;
				// Slots 96 and 97 are the gated round trip between DISPONIVEL and PAUSA through
				// 6060 and 6061.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao) cadastroEventos.busca(new ChaveString("6060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slots 98 to 100 give each of FECHADO, FECHADO_PARCIAL and DISPONIVEL its own
				// ungated self-loop event: 6062, 6063 and 6064 respectively.
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6062")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6063")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6064")));

				contador++;
				// Slots 101 to 106 attach the three-digit events 999 and then 998 as ungated
				// self-loops to DISPONIVEL, FECHADO_PARCIAL and FECHADO.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				// Slots 107 to 109 attach 997 to the same three states, this time gated and
				// needing authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slot 110: ungated self-loop on VENDA through 6066.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6066")));

				contador++;
				// Slots 111 to 113 complete RECEBIMENTO_PAGTO_TITULO: gated entry from DISPONIVEL
				// through 6079, an ungated self-loop through 6016 and an ungated exit through
				// 6030, matching the ungated moves of the credit block.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebPagtoCB, (MacroOperacao) cadastroEventos.busca(new ChaveString("6079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoRecebPagtoCB, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6030")));
				
				contador++;
				// Slot 114: a third, gated way from CONSULTA_VENDA back to VENDA through 6080,
				// next to the ungated slots 73 and 74.
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6080")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Slots 115 and 116 attach 6081 as a gated self-loop to DISPONIVEL and
				// FECHADO_PARCIAL.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Slots 117 to 119 are gated self-loops on DISPONIVEL through 6082, 6083 and 6084;
				// slot 119 is the last index of the 120-slot array.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6082")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6083")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6084")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				// After this final increment contador is 120, the count of built entries, which
				// the debug line prints for checking against the array size.
				contador++;
				CSIDebug.println("contador =  " + contador);
				// Both holders are reused across iterations and are overwritten before each use in
				// the loop.
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				// The loop is bounded by the array length rather than contador, so it relies on
				// every slot from 0 to 119 being filled.
				for (int i = 0; i < estMacro.length; i++) {
					// The per-entry try only catches ExcecaoObjetoInexistente; any other exception
					// ends the whole loop and reaches the outer handler, leaving the transaction
					// uncommitted.
					try {
						// The built entry supplies the lookup key; a stored record found under it
						// is the one updated, and a missing one throws ExcecaoObjetoInexistente,
						// which routes to the insert branch.
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The macro operation is fetched again from the event registry using the
						// key of the operation already held by the stored record, cast first to
						// Eventos to read that key and then back to MacroOperacao.
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// The next state always comes from the built entry, so rerunning the
						// installer overwrites any next state edited in storage.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						// The stored access list is replaced only when the stored record was not
						// gated and the built one is; for example a stored false with built true
						// copies the three grants, a stored true keeps its own list, and a built
						// false leaves the list untouched.
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()){
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}
						// The flag is copied after the check above, since reading the stored value
						// after this line would always match the built one.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						// Writes the merged record back within the open transaction.
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + i);
					} catch (ExcecaoObjetoInexistente inexistente) {
						// Inserts the built entry as is, with its own macro operation, states,
						// grants and flag.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				CSIDebug.println("\tcommitando");
				// Reached only after all 120 entries have been updated or inserted; any earlier
				// exception skips this commit.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);	
		}
		// Printed only on success, since both handlers above rethrow.
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}	
}
