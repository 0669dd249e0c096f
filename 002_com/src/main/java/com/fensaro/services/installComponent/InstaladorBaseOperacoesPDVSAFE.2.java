/*
 * Builds the table of allowed transitions between EstadoPDV states and writes it into the
 * CadastroEstadosMacroOperacoes registry. Each EstadoMacroOperacao pairs a first and a second
 * state with a MacroOperacao fetched by key from CadastroEventos, and some also carry three
 * AcessibilidadeComLimite entries and an authorization flag. The single method looks up the
 * states, fills a fixed array with 162 entries, writes one extra hand-built entry, then writes the
 * array slot by slot, updating records it finds and inserting the rest. All of this runs between
 * beginTransaction and commitTransaction on getCadastroBancoOperacoes(), and any Exception in that
 * span is logged and rethrown as ExcecaoErroCAD before the commit.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * getConcentrador() supplies every registry the method uses; apart from cdf and ce, it is called
 * afresh for each lookup rather than kept in a local.
 */
public class InstaladorBaseOperacoesPDVSAFE extends InstaladorBaseOperacoesComponente {

  /**
   * Can run against a registry that already holds entries: slots whose key is found are updated in
   * place and only missing ones are inserted. Only ExcecaoErroCAD is declared, and both catch
   * blocks convert their failures into it.
   */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
	  CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
	  // The outer try translates ExcecaoCADFatal into ExcecaoErroCAD; the two registry fetches
	  // just below sit outside the inner catch-all, so a fatal error there reaches the outer
	  // handler directly.
	  try {
		    // cdf receives every EstadoMacroOperacao written here, and the loop also searches it
		    // to choose between update and insert.
		    CadastroEstadosMacroOperacoes cdf = getConcentrador().getCadastroEstadosMacroOperacoes();
		    // ce resolves macro-operation keys twice: once when each entry is built, and again in
		    // the loop, where the stored record's macro is fetched anew under its own key.
		    CadastroEventos ce = getConcentrador().getCadastroEventos();
		    // The inner try covers the whole transaction; an Exception from any lookup,
		    // constructor, array store or write inside it skips the commit and leaves through the
		    // generic handler.
		    try {
		      
		      // PONTO1 to PONTO3 are CSIDebug progress markers only; PONTO2 is printed twice.
		      CSIDebug.println("PONTO1");
		      
		      // The transaction opens before any state lookup, and its only commit comes after the
		      // loop, so nothing is committed unless the hand-built entry and every filled array
		      // slot are written. The argument 7 is passed through unchanged.
		      getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		      // Each state is fetched by its string key from the PDV state registry and cast to
		      // EstadoPDV; a lookup that throws aborts the install through the generic handler.
		      EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
		      // estadoAberto holds the state stored under FECHADO_PARCIAL, so every entry below
		      // that uses estadoAberto refers to FECHADO_PARCIAL.
		      EstadoPDV estadoAberto = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
		      EstadoPDV estadoDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
		      // PAUSA is used by only two entries, 58 and 59.
		      EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
		      EstadoPDV estadoVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
		      EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
		      EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
		      // The two consultation states are used only by entries 23, 25 to 29, 99 and 100.
		      EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
		      EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
		      // RESGATE_PEDIDO is used only by entries 30, 34, 35 and 63.
		      EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
		      EstadoPDV estadoSubTotalPedidos = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
		      // CANCELAMENTO_QUALQUER_ITEM is used only by entries 49 to 52, 105 and 161.
		      EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));	
		      // The four PRE_VENDA_ATIVA states are used only by entries 77 to 97 and by entry
		      // 106.
		      EstadoPDV estadoPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
		      EstadoPDV estadoConsultaPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
		      EstadoPDV estadoSubTotalPedidosPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
		      EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
		      // The two PAGAMENTO_CONTA states and the two RECEB_PAGAMENTO states looked up below
		      // are used only by entries 109 to 150.
		      EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
		      EstadoPDV estadoPagamentoContaNegociada = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
		      // TELEVENDA is used only by entries 122 to 124: it is entered from Disponivel on 098
		      // and left on 099 to Recebimento or on 095 back to Disponivel.
		      EstadoPDV estadoTelevenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
		      EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
		      EstadoPDV estadoRecebPagamentoContaNegoc = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
		      getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_DISPONIVEL_TIRA_TEIMA"));
		      
		      CSIDebug.println("PONTO2");
		      
		      // A single CSIBigDecimal is built from the string 20000 with second argument 2 and
		      // handed to all three access entries, so all three hold the same limit object.
		      CSIBigDecimal cs = new CSIBigDecimal("20000", 2);

		      // ac1, ac2 and ac3 are created once, and the same three objects are added to every
		      // entry below that takes access entries; their first arguments 2, 12 and 8 are
		      // passed through as given.
		      AcessibilidadeComLimite ac1 = new AcessibilidadeComLimite("2", cs );

		      AcessibilidadeComLimite ac2 = new AcessibilidadeComLimite("12", cs );

			  AcessibilidadeComLimite ac3 = new AcessibilidadeComLimite("8", cs );
			  
		      // Size 163 gives slots 0 to 162. Slot 104 is left null, so the loop writes 162
		      // entries. An entry at index 163 or above needs this size raised, or its assignment
		      // throws ArrayIndexOutOfBoundsException inside the transaction and the install
		      // aborts.
		      EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[163];
		      
		      CSIDebug.println("PONTO2");
		      
		      // Arguments are first state, second state, macro operation, the same order the
		      // hand-built entry further down uses with locals named estAtual and proxEst. The
		      // macro is fetched from ce and cast; a result of another type raises
		      // ClassCastException and aborts the install.
		      estMacro[0] = new EstadoMacroOperacao(estadoFechado, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("001")));
		      // Access entries go into the collection reached through
		      // getAcessibilidadeEventos().getAcessibilidade(); each entry below that takes them
		      // adds ac1, ac2 and ac3 in this order.
		      estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              // setPrecisaAutorizar is called only on entries that also receive the three access
              // entries; the others keep whatever EstadoMacroOperacao holds by default.
              estMacro[0].setPrecisaAutorizar(true);
		      
		      CSIDebug.println("PONTO3");
		      // Entry 1 leaves FECHADO_PARCIAL for Disponivel on 002 and, like entry 0, sets the
		      // authorization flag, so the route from FECHADO to Disponivel is authorized at both
		      // steps.
		      estMacro[1] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("002")));
		      estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[1].setPrecisaAutorizar(true);

		      // Entry 2 has no access entries and no explicit flag. Macro 003 reappears at entry
		      // 63, there starting from ResgatePedido with authorization, so the flag belongs to
		      // each state pair rather than to the macro.
		      estMacro[2] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("003")));
		      // A self-transition: the first and second state are both Venda, as with many entries
		      // below.
		      estMacro[3] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("004")));
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[3].setPrecisaAutorizar(true);
		      // Macro 045 moves Venda to SubTotal here; the same macro moves ResgatePedido to
		      // SubTotalPedidos at entry 35 and PreVendaAtiva to SubTotalPedidosPreVendaAtiva at
		      // entry 79.
		      estMacro[4] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao)ce.busca(new ChaveString("045")));
		      // Macro 006 leads from each subtotal state to Recebimento: here from SubTotal, at
		      // entry 41 from SubTotalPedidos and at entry 97 from SubTotalPedidosPreVendaAtiva.
		      estMacro[5] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao)ce.busca(new ChaveString("006")));
		      // Recebimento has many exits to Disponivel (007, 008, 014 to 017, 019 to 021, 039,
		      // 040, 049 and more). Some set authorization and some do not: 007 here does, while
		      // 008, built next, does not.
		      estMacro[6] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("007")));
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[6].setPrecisaAutorizar(true);
		      estMacro[7] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("008")));
		      estMacro[8] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("009")));
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[8].setPrecisaAutorizar(true);
		      // Entries 8 and 9 mirror entries 0 and 1 in reverse: Disponivel to FECHADO_PARCIAL
		      // on 009, then FECHADO_PARCIAL to FECHADO on 010, both under authorization.
		      estMacro[9] = new EstadoMacroOperacao(estadoAberto, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("010")));
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[9].setPrecisaAutorizar(true);
		      // Macro 011 is a self-entry on Venda here, and again on CancelamentoQualquerItem
		      // (entry 51), PreVendaAtiva (entry 80) and CancelamentoQualquerItemPreVendaAtiva
		      // (entry 91).
		      estMacro[10] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("011")));
		      estMacro[11] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("012")));
		      // Macro 013 leads from a subtotal state back to selling: SubTotal to Venda here,
		      // SubTotalPedidos to Venda at entry 40, and SubTotalPedidosPreVendaAtiva to
		      // PreVendaAtiva at entry 94.
		      estMacro[12] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("013")));
		      estMacro[13] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
		      estMacro[13].setPrecisaAutorizar(true);
		      estMacro[14] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[14].setPrecisaAutorizar(true);
 		      estMacro[15] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("016")));
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
     	      estMacro[15].setPrecisaAutorizar(true);
 		      estMacro[16] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("017")));
     		  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[16].setPrecisaAutorizar(true);
		      // Entry 17 keeps Recebimento in place on 018; the same macro is a self-entry on the
		      // two RECEB_PAGAMENTO states at entries 127 and 131.
		      estMacro[17] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("018")));
		      estMacro[18] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("019")));
		      estMacro[19] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("020")));
		      estMacro[20] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("021")));
		      // Macro 030 is an authorized self-entry in three states: Disponivel here,
		      // FECHADO_PARCIAL at entry 69 and FECHADO at entry 70.
		      estMacro[21] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[21].setPrecisaAutorizar(true);
		      estMacro[22] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("031")));
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[22].setPrecisaAutorizar(true);
		      // ConsultaDeDisponivel has two exits to Disponivel, 032 here and 035 at entry 28;
		      // ConsultaDaVenda mirrors this with 037 and 036 back to Venda, and both states keep
		      // themselves on 078 at entries 99 and 100.
		      estMacro[23] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("032")));
		      estMacro[24] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
	          estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
	          estMacro[24].setPrecisaAutorizar(true);
		      estMacro[25] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel,(MacroOperacao)ce.busca(new ChaveString("034")));
		      estMacro[26] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("037")));
		      // Macro 034 enters a consultation state from the state it pairs with:
		      // ConsultaDeDisponivel from Disponivel at entry 25, ConsultaDaVenda from Venda here,
		      // and ConsultaPreVendaAtiva from PreVendaAtiva at entry 85.
		      estMacro[27] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda,(MacroOperacao)ce.busca(new ChaveString("034")));
		      estMacro[28] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("035")));
		      estMacro[29] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("036")));
		      // ResgatePedido is entered from Disponivel on 038, keeps itself on 038 at entry 34,
		      // moves to SubTotalPedidos on 045 at entry 35, and moves to Venda on 003 with
		      // authorization at entry 63.
		      estMacro[30] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido,(MacroOperacao)ce.busca(new ChaveString("038")));
 		      estMacro[31] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("039")));
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[31].setPrecisaAutorizar(true);
		      estMacro[32] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[32].setPrecisaAutorizar(true);
		      estMacro[33] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("043")));
		      // Macro 038 enters ResgatePedido at entry 30, keeps it in place here, and at entry
		      // 64 is also a self-entry on Venda.
		      estMacro[34] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido,(MacroOperacao)ce.busca(new ChaveString("038")));
		      estMacro[35] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedidos,(MacroOperacao)ce.busca(new ChaveString("045")));
		      // Macro 044 is a self-entry on FECHADO, FECHADO_PARCIAL, Disponivel and Venda
		      // (entries 36 to 39) and on PreVendaAtiva at entry 87, none of them with
		      // authorization.
		      estMacro[36] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[37] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[38] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[39] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[40] = new EstadoMacroOperacao(estadoSubTotalPedidos, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("013")));
		      estMacro[41] = new EstadoMacroOperacao(estadoSubTotalPedidos, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("006")));
		      estMacro[42] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("046")));
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[42].setPrecisaAutorizar(true);
		      // Macro 033 is a plain self-entry on FECHADO, FECHADO_PARCIAL and Disponivel,
		      // whereas on Venda (entry 24) and PreVendaAtiva (entry 83) it carries access entries
		      // and the authorization flag.
		      estMacro[43] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[44] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[45] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[46] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("047")));
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
		      estMacro[46].setPrecisaAutorizar(true);

		      estMacro[47] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("048")));
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[47].setPrecisaAutorizar(true);
 
		      estMacro[48] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("049")));
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[48].setPrecisaAutorizar(true);
		      // CancelamentoQualquerItem is entered from Venda on 050 without authorization, stays
		      // in place on 011, and returns to Venda on 051, 052, 083 (entry 105) or 118 (entry
		      // 161).
		      estMacro[49] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)ce.busca(new ChaveString("050")));
		      estMacro[50] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("051")));
		      estMacro[51] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)ce.busca(new ChaveString("011")));
		      estMacro[52] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("052")));
		      // Macro 053 is a plain self-entry on FECHADO, FECHADO_PARCIAL and Disponivel; macro
		      // 054, at entry 56, is registered only for FECHADO_PARCIAL.
		      estMacro[53] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[54] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[55] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[56] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("054")));
			  estMacro[57] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("055")));
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[57].setPrecisaAutorizar(true);
			  // PAUSA is entered on 056 and left on 057, and both entries carry access entries and
			  // authorization.
			  estMacro[58] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa,(MacroOperacao)ce.busca(new ChaveString("056")));
              estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[58].setPrecisaAutorizar(true);
			  estMacro[59] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("057")));
              estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[59].setPrecisaAutorizar(true);
			  estMacro[60] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("058")));
              estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[60].setPrecisaAutorizar(true);
			  // Macro 043 is a self-entry on FECHADO and FECHADO_PARCIAL here and on Disponivel at
			  // entry 33.
			  estMacro[61] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("043")));
			  estMacro[62] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("043")));
			  // Same macro as entry 2 but from ResgatePedido, and here authorization is set.
			  estMacro[63] = new EstadoMacroOperacao(estadoResgatePedido, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("003")));
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
			  estMacro[63].setPrecisaAutorizar(true);
			  estMacro[64] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("038")));
			  // Entries 65 to 67 repeat the state pairs of entries 1, 8 and 9 with macros 059, 060
			  // and 061 and without authorization.
			  estMacro[65] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("059")));
			  estMacro[66] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("060")));
			  estMacro[67] = new EstadoMacroOperacao(estadoAberto, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("061")));
			  estMacro[68] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("062")));
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
			  estMacro[68].setPrecisaAutorizar(true);
			  estMacro[69] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[69].setPrecisaAutorizar(true);
			  estMacro[70] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[70].setPrecisaAutorizar(true);
			  // Disponivel reaches Venda through several macros: 003 (entry 2), 063 here, 066
			  // (entry 74) and 110 (entry 152).
			  estMacro[71] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("063")));
			  estMacro[72] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("065")));
              estMacro[73] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("064")));
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[73].setPrecisaAutorizar(true);
              estMacro[74] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("066")));
              estMacro[75] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("067")));
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[75].setPrecisaAutorizar(true);
              estMacro[76] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("070")));
              // Entries 77 to 97 build a parallel flow for PreVendaAtiva that reuses Venda keys
              // such as 045, 011, 012, 033, 034, 036, 037, 044, 050 to 052, 065, 013 and 006, plus
              // 071 to 076, which appear only in this group.
              estMacro[77] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("071")));
              estMacro[78] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("072")));
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[78].setPrecisaAutorizar(true);
              estMacro[79] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoSubTotalPedidosPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("045")));
              estMacro[80] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("011")));
              estMacro[81] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("012")));
              estMacro[82] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("076")));
              estMacro[83] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("033")));
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[83].setPrecisaAutorizar(true);
              estMacro[84] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("037")));
              estMacro[85] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoConsultaPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("034")));
              estMacro[86] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("036")));
              estMacro[87] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("044")));
              estMacro[88] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("074")));
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[88].setPrecisaAutorizar(true);
              // At entry 49 macro 050 enters CancelamentoQualquerItem from Venda with no flag;
              // entering the pre-sale cancel state here with the same macro sets authorization.
              estMacro[89] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("050")));
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[89].setPrecisaAutorizar(true);
              estMacro[90] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("051")));
              estMacro[91] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("011")));
              estMacro[92] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("052")));
              estMacro[93] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("075")));
              estMacro[94] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("013")));
              // A second way into PreVendaAtiva from Disponivel, on 073, besides 071 at entry 77.
              estMacro[95] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("073")));
              estMacro[96] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("065")));
              // Both subtotal paths lead to the same Recebimento state object, so from here the
              // pre-sale flow uses the same Recebimento entries as ordinary sales.
              estMacro[97] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("006")));
              estMacro[98] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[99] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,(MacroOperacao)ce.busca(new ChaveString("078")));
              estMacro[100] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda,(MacroOperacao)ce.busca(new ChaveString("078")));
              estMacro[101] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("079")));
              // Macros 080 and 081 are self-entries on FECHADO and FECHADO_PARCIAL; index 104 is
              // not assigned.
              estMacro[102] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("080")));
              
              estMacro[103] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("081")));

              // Macro 083 returns to Venda from either cancel state; entry 106 is the only entry
              // that leads from a PRE_VENDA_ATIVA state to Venda.
              estMacro[105] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("083")));
              estMacro[106] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("083")));

		      estMacro[107] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("084")));

   		      estMacro[108] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("085")));
              // Account payment starts from Disponivel on 086 under authorization; entry 110 moves
              // to RECEB_PAGAMENTO_CONTA on 087, and entry 118 returns to Disponivel on 095.
              estMacro[109] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("086")));
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[109].setPrecisaAutorizar(true);
              estMacro[110] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("087")));
              // Entries 111 to 117 add seven more authorized exits from Recebimento to Disponivel,
              // on keys 088 to 094.
              estMacro[111] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("088")));
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[111].setPrecisaAutorizar(true);
              estMacro[112] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("089")));
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[112].setPrecisaAutorizar(true);
              estMacro[113] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("090")));
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[113].setPrecisaAutorizar(true);
              estMacro[114] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("091")));
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[114].setPrecisaAutorizar(true);
              estMacro[115] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("092")));
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[115].setPrecisaAutorizar(true);
              estMacro[116] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("093")));
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[116].setPrecisaAutorizar(true);
              estMacro[117] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("094")));
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[117].setPrecisaAutorizar(true);
              estMacro[118] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              // The negotiated path repeats entries 109, 110 and 118: 096 in under authorization,
              // 097 to RECEB_PAGAMENTO_CONTA_NEGOCIADA, and the shared 095 back to Disponivel.
              estMacro[119] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoContaNegociada,(MacroOperacao)ce.busca(new ChaveString("096")));
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[119].setPrecisaAutorizar(true);
              estMacro[120] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("097")));
              estMacro[121] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              // TELEVENDA is entered only from Disponivel, and only under authorization.
              estMacro[122] = new EstadoMacroOperacao(estadoDisponivel, estadoTelevenda,(MacroOperacao)ce.busca(new ChaveString("098")));
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[122].setPrecisaAutorizar(true);
              estMacro[123] = new EstadoMacroOperacao(estadoTelevenda, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("099")));
              estMacro[124] = new EstadoMacroOperacao(estadoTelevenda, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              // Both RECEB_PAGAMENTO states get the same exits: 040 and 107 with authorization,
              // 018 and 077 as self-entries, 100 and 101 to Disponivel without it, and 014 and 015
              // with access entries but the flag false (entries 147 to 150).
              estMacro[125] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[125].setPrecisaAutorizar(true);
              estMacro[126] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[126].setPrecisaAutorizar(true);
              estMacro[127] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("018")));
              estMacro[128] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("100")));
              estMacro[129] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[129].setPrecisaAutorizar(true);
              estMacro[130] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[130].setPrecisaAutorizar(true);
              estMacro[131] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("018")));
              estMacro[132] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("100")));
              estMacro[133] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("101")));
              estMacro[134] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("101")));
              estMacro[135] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[136] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[137] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("102")));
              // Macro 999 is a plain self-entry on Disponivel, FECHADO_PARCIAL and FECHADO.
              estMacro[138] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[139] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[140] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[141] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("103")));
		      // Entries 142 to 145 follow the authorized Recebimento to Disponivel pattern on 104
		      // to 107; 107 is also used from both RECEB_PAGAMENTO states.
		      estMacro[142] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("104")));
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[142].setPrecisaAutorizar(true);
		      estMacro[143] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("105")));
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[143].setPrecisaAutorizar(true);
		      estMacro[144] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("106")));
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[144].setPrecisaAutorizar(true);
		      estMacro[145] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[145].setPrecisaAutorizar(true);
              estMacro[146] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("092")));
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[146].setPrecisaAutorizar(true);	
	          // Entries 147 to 150 are the only ones that add the three access entries but call
	          // setPrecisaAutorizar with false; from Recebimento, the same keys 014 and 015
	          // (entries 13 and 14) use true.
	          estMacro[147] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[147].setPrecisaAutorizar(false);
              estMacro[148] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[148].setPrecisaAutorizar(false);
	          estMacro[149] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[149].setPrecisaAutorizar(false);
              estMacro[150] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[150].setPrecisaAutorizar(false);
	          // Macros 109 and 114 are plain self-entries on Disponivel; 111, 113 and 115 are
	          // authorized self-entries on Venda.
	          estMacro[151] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("109")));
	          estMacro[152] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("110")));
		      estMacro[153] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("111")));
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[153].setPrecisaAutorizar(true);
		      estMacro[154] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("112")));
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[154].setPrecisaAutorizar(true);
		      estMacro[155] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("113")));
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[155].setPrecisaAutorizar(true);
		      estMacro[156] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("114")));
		      estMacro[157] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("115")));
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[157].setPrecisaAutorizar(true);
	    	  // Macro 116 leaves FECHADO_PARCIAL for Disponivel under authorization; 117 is an
	    	  // authorized self-entry on FECHADO_PARCIAL and, at entry 160, on Disponivel.
	    	  estMacro[158] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("116")));
              estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
        	  estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[158].setPrecisaAutorizar(true);
		      estMacro[159] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("117")));
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[159].setPrecisaAutorizar(true);
	    	  estMacro[160] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("117")));
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[160].setPrecisaAutorizar(true);
		      // Another route from CancelamentoQualquerItem back to Venda, besides 051, 052 and
		      // 083.
		      estMacro[161] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("118")));
		      // Index 162 is the last slot of the 163-element array; this entry goes from
		      // Disponivel straight to FECHADO on 119 without passing through FECHADO_PARCIAL.
		      estMacro[162] = new EstadoMacroOperacao(estadoDisponivel, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("119")));

		      // Flow element built by hand with id iv1, three null arguments, and a fully
		      // qualified class name passed as a string.
		      ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null,null, null, "com.fensaro.oper.pos.MicAberturaCupom");
		      // This MacroOperacao is constructed locally under key 003 with the description
		      // Inicio de Venda, not fetched from ce, so this record does not use the object ce
		      // holds for 003.
		      MacroOperacao macro = new MacroOperacao("003",elInicVenda,"Inicio de Venda");
		      // Both states are new EstadoPDV objects keyed FECHADO and FECHADO_PARCIAL, with
		      // descriptions from MensagensPDV, not the objects fetched at the top; the
		      // FECHADO_PARCIAL key matches what estadoAberto holds.
		      EstadoPDV estAtual = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
		      EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
		      // Same state pair as entry 0 but with macro 003 instead of 001; it is written before
		      // the loop, so the loop handles entry 0 afterwards.
		      EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual,proxEst,macro);
		      // Update first and insert on ExcecaoObjetoInexistente, the reverse of the loop,
		      // which searches with busca before deciding. Any other exception from atualiza or
		      // inclui goes to the generic handler.
		      try{
		    	  cdf.atualiza(estado);
		      }catch(ExcecaoObjetoInexistente ex){
		    	  cdf.inclui(estado);
		      }
		    	
		      // Both locals are reused across iterations and overwritten before use in each one.
		      EstadoMacroOperacao cao = null;
		      MacroOperacao m = null;
		      // Slots are written in index order from 0 to 162, each through its own
		      // search-then-write step.
		      for (int i = 0; i < estMacro.length; i++) {
		    	  // slot 104 is never filled
		    	  if (i!=104){
				          try{
				        	// The entry's own key decides whether a record exists; the not-found
				        	// case arrives as ExcecaoObjetoInexistente and is handled by inserting
				        	// the slot instead.
				        	cao = cdf.busca(estMacro[i].getChaveEstadoMacroOperacao());
				      		// The stored record's macro is cast to Eventos to read its key string,
				      		// then fetched again from ce under that key; for example, a stored
				      		// entry on 045 is refreshed with the object ce now holds for 045. The
				      		// key comes from the stored record, not from estMacro[i].
				      		m = (MacroOperacao)ce.busca(new ChaveString(((Eventos)cao.getMacroOperacao()).getChaveString()));
				      		// Only the macro reference is replaced on the stored record before
				      		// atualiza. The access entries, flag and states built on estMacro[i]
				      		// are not copied onto cao, so changing them above has no effect on
				      		// records that already exist.
				      		cao.setMacroOperacao(m);
				        	cdf.atualiza(cao);
				    		CSIDebug.println("Alterando o estado macro operacao " + i);
				          }catch(ExcecaoObjetoInexistente ex){
				        	// On the insert path the freshly built entry is stored as built, with
				        	// its access entries and flag; an exception from inclui is not caught
				        	// here and aborts the install.
				        	cdf.inclui(estMacro[i]);
					    	CSIDebug.println("Incluindo o estado macro operacao " + i);
				          }		    		  
		    	  }
		      }
		      CSIDebug.println("\tcommitando");
		      // Reached only after the hand-built entry and every non-null slot have been written.
		      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		    }
		    catch (Exception e) {
		      CSIDebug.println(e);
		      throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida") );
		    }
	  } catch (ExcecaoCADFatal f){
		  throw new ExcecaoErroCAD(f);
	  }
	  // Printed only on success, since both handlers throw.
	  CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }
}
