/*
 * Seeds the PDV operation base. instalarBase runs the install steps in a fixed order.
 * instalarEstadoMacroOperacoes builds a table of transitions, each pairing a starting PDV state, a
 * target state and an event read from the events registry, and upserts the table into the registry
 * of state-macro operations. instalarTeclas then fetches those transitions back by state and event
 * code, attaches them to the keys returned by criarTeclas and upserts the keys. All registries
 * come from getConcentrador(), and each of the two large methods opens its own transaction with
 * beginTransaction(7) and commits only after its last write.
 */
package com.fensaro.services.installComponent.virtual;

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
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Virtual-PDV installer that supplies its own instalarBase, transition table and key bindings,
 * while event, currency, macro and key creation come from inherited methods it calls.
 */
public class InstaladorBaseOperacoesPDVvirtual extends InstaladorBaseOperacoesPDV{

	/**
	 * Metodo que instala a base de operacoes do PDV.
	 * Ele eh responsavel pela chamada de outros instaladores
	 * Metodo da interface Publico
	 * @throws ExcecaoErroCAD
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		// Order matters: instalarEstadoMacroOperacoes fetches every PDV state and event code it
		// uses by key, and instalarTeclas fetches the transitions that step stored, so on a fresh
		// base running them in another order leaves those lookups with nothing to find.
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("	Vou instalar eventos de status...");
		// No step is wrapped on its own: an ExcecaoErroCAD from any call propagates out of
		// instalarBase and the later calls are skipped, while work already committed by earlier
		// steps stays in place.
		instalarEventosStatus();

		CSIDebug.println("	Instalando Estados");
		// Must come before the transition table, because instalarEstadoMacroOperacoes reads all 21
		// of its starting and target states from getCadastroEstadosPDV() by name.
		instalarEstados();

		CSIDebug.println("	Vou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("	instalando macro operacoes");
		// The transition table reads every event code it names, such as "001" or "119", from
		// getCadastroEventos() and casts it to MacroOperacao, so those events must be present when
		// the next step runs; one missing code fails that whole step.
		instalarMacroOperacoes();

		CSIDebug.println("	instalando estado macro operacoes");
		instalarEstadoMacroOperacoes();

		CSIDebug.println("	Vou instalar teclas ");
		// Runs last because it looks up nearly 150 stored transitions by starting state and event
		// code and attaches them to keys; without the previous step there would be nothing to
		// bind.
		instalarTeclas();

	   // Reached only when all six steps returned normally.
	   CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}



	/**
	 * Prepara as listas de estados macro operacoes e instala no banco de dados
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		// Builds a 163-slot transition array in memory from states and events already in the
		// registries, writes one extra start-of-sale transition assembled locally, then upserts
		// each array entry. All of it runs inside one transaction committed after the last write;
		// any Exception along the way is logged and replaced by an ExcecaoErroCAD with a fixed
		// message, so the original cause appears only in the debug output.
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
		// This outer try only rewraps ExcecaoCADFatal as ExcecaoErroCAD; since the inner catch
		// takes every Exception raised after the two registries are fetched, it in practice covers
		// obtaining those registries.
		try {
		   // Registry the transitions are written to, and the same one instalarTeclas later reads
		   // them from.
		   CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
		   // Source of every event used below; each busca result is cast to MacroOperacao, so a
		   // code that resolves to another type raises ClassCastException and ends in the generic
		   // failure.
		   CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

		   try {
			  EstadoMacroOperacao estado;
			  // Reused twice: first for the locally built start-of-sale macro, then inside the
			  // upsert loop for the macro refetched for each stored record.
			  MacroOperacao macro = null;

			  // Filled by fixed index, not appended. Slot 104 stays null and the loop skips it by
			  // its number; if the size grows without every new slot being filled, the loop
			  // reaches a null entry, the NullPointerException lands in the generic catch and the
			  // whole step fails.
			  EstadoMacroOperacao[] estMacro = null;

			  CSIDebug.println("PONTO1");
			  // The transaction opens before the first read, so all lookups and writes up to
			  // commitTransaction run inside it, and the commit is reached only when every entry
			  // has been written.
			  getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			  // States are fetched by fixed names and cast to EstadoPDV; a name missing from the
			  // registry aborts the step before any write, since nothing is stored until the whole
			  // array is built.
			  EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));

			  // Despite its name this variable holds FECHADO_PARCIAL, and every transition below
			  // uses it as that state: slot 0 goes FECHADO to FECHADO_PARCIAL on "001", and slot 1
			  // goes on to DISPONIVEL on "002".
			  EstadoPDV estadoAberto        = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));

			  EstadoPDV estadoDisponivel   = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));

			  // PAUSA is entered only from DISPONIVEL and left only back to it, through slots 58
			  // and 59, both authorized.
			  EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));

			  EstadoPDV estadoVenda= (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));

			  EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));

			  EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));

			  // Two separate query states, one entered from DISPONIVEL and one from VENDA, so
			  // leaving a query returns to the state it came from (slots 23 and 26).
			  EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));

			  EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));

			  EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));

			  EstadoPDV estadoSubTotalPedidos = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));

			  EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));

			  // The pre-sale states from here to CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA mirror
			  // the sale states: codes such as "011", "034" and "045" get their own entries
			  // starting from the pre-sale variants.
			  EstadoPDV estadoPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));

			  EstadoPDV estadoConsultaPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));

			  EstadoPDV estadoSubTotalPedidosPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));

			  EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));

			  // PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA are entered from
			  // DISPONIVEL only through authorized transitions ("086", "096", "098"), and each can
			  // go straight back on "095"; the first two pass on to their own receiving states,
			  // TELEVENDA to RECEBIMENTO.
			  EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));

			  EstadoPDV estadoPagamentoContaNegociada = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));

			  // TELEVENDA has no receiving state of its own; slot 123 moves it into the plain
			  // RECEBIMENTO on "099".
			  EstadoPDV estadoTelevenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));

			  // The two bill-payment receiving states get parallel exits on the same codes; slots
			  // 125 to 136 list them in pairs, one per state.
			  EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));

			  EstadoPDV estadoRecebPagamentoContaNegoc = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

			  CSIDebug.println("PONTO2");
              // One limit object is passed to all three access entries below and is not used
              // elsewhere in this method.
              CSIBigDecimal limite = new CSIBigDecimal("20000",2);
			  // Three access entries built once; the same three instances are added to every
			  // transition that gets accessibility, and their first arguments "2", "12" and "8"
			  // are passed through unchanged.
			  AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			  AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			  AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

			  // 163 slots, indices 0 to 162; the loop walks the full length, so the size must
			  // equal the highest index used plus one.
			  estMacro = new EstadoMacroOperacao[163];
			  CSIDebug.println("PONTO2");

			  // Each entry is (starting state, target state, event fetched by code). This one,
			  // FECHADO to FECHADO_PARCIAL on "001", also takes the three access entries and
			  // requires authorization, the four-call pattern repeated on every entry that needs
			  // it.
			  estMacro[0] = new EstadoMacroOperacao(estadoFechado,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("001")));
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[0].setPrecisaAutorizar(true);

			  CSIDebug.println("PONTO3");
			  estMacro[1] = new EstadoMacroOperacao(estadoAberto,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("002")));
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[1].setPrecisaAutorizar(true);




			  // Entries like this get no access entries and no setPrecisaAutorizar call, so they
			  // keep what the constructor sets: DISPONIVEL to VENDA on "003" differs from slot 63,
			  // where the same event from RESGATE_PEDIDO requires authorization.
			  estMacro[2] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("003")));

			  // Self-loops such as VENDA to VENDA on "004" keep the PDV in its state; this one is
			  // among the authorized ones.
			  estMacro[3] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("004")));
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[3].setPrecisaAutorizar(true);

			  // Event "045" appears from three states with three targets: VENDA to SUBTOTAL here,
			  // RESGATE_PEDIDO to SUBTOTAL_PEDIDOS in slot 35 and PRE_VENDA_ATIVA to
			  // SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA in slot 79; instalarTeclas finds each by its
			  // starting state plus the code.
			  estMacro[4] = new EstadoMacroOperacao(estadoVenda,estadoSubTotal , (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

			  // SUBTOTAL moves to RECEBIMENTO on "006"; the same code does this from
			  // SUBTOTAL_PEDIDOS (slot 41) and SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA (slot 97), so all
			  // three subtotal states lead into the same receiving state.
			  estMacro[5] = new EstadoMacroOperacao(estadoSubTotal,estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			  // Many events take RECEBIMENTO back to DISPONIVEL; some, like "007" here, require
			  // authorization while others, like "008" in the next slot, do not.
			  estMacro[6] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("007")));
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[6].setPrecisaAutorizar(true);

			  estMacro[7] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("008")));

			  // With slots 0, 1 and 9 this forms the authorized open/close cycle: FECHADO to
			  // FECHADO_PARCIAL on "001", to DISPONIVEL on "002", back to FECHADO_PARCIAL on "009"
			  // and to FECHADO on "010".
			  estMacro[8] = new EstadoMacroOperacao(estadoDisponivel,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("009")));
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[8].setPrecisaAutorizar(true);


			  estMacro[9] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("010")));
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[9].setPrecisaAutorizar(true);

			  // Event "011" is a self-loop here and in slots 51, 80 and 91, one per sale or
			  // cancellation state, none with authorization.
			  estMacro[10] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

			  // VENDA to DISPONIVEL on "012"; slot 81 does the same from PRE_VENDA_ATIVA.
			  estMacro[11] = new EstadoMacroOperacao(estadoVenda,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("012")));

			  // Returns from SUBTOTAL to VENDA on "013"; slots 40 and 94 repeat it from the other
			  // subtotal states, the pre-sale one returning to PRE_VENDA_ATIVA instead.
			  estMacro[12] = new EstadoMacroOperacao(estadoSubTotal,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

			  estMacro[13] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[13].setPrecisaAutorizar(true);

			  estMacro[14] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[14].setPrecisaAutorizar(true);

			  estMacro[15] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("016")));
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[15].setPrecisaAutorizar(true);

			  estMacro[16] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("017")));
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[16].setPrecisaAutorizar(true);

			  // RECEBIMENTO stays in place on "018"; slots 127 and 131 repeat this self-loop in
			  // the two bill-payment receiving states.
			  estMacro[17] = new EstadoMacroOperacao(estadoRecebimento,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));

			  estMacro[18] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("019")));

			  estMacro[19] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("020")));

			  estMacro[20] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("021")));

			  // Event "030" is an authorized self-loop in DISPONIVEL here and in FECHADO_PARCIAL
			  // and FECHADO (slots 69 and 70).
			  estMacro[21] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[21].setPrecisaAutorizar(true);


			  estMacro[22] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("031")));
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[22].setPrecisaAutorizar(true);

			  // Query round trip from DISPONIVEL: slot 25 enters CONSULTA_DISPONIVEL on "034", and
			  // this slot and slot 28 leave it on "032" or "035".
			  estMacro[23] = new EstadoMacroOperacao(estadoConsultaDeDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("032")));

			  estMacro[24] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[24].setPrecisaAutorizar(true);

			  estMacro[25] = new EstadoMacroOperacao(estadoDisponivel,estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));

			  estMacro[26] = new EstadoMacroOperacao(estadoConsultaDaVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("037")));

			  // Same code "034" as slot 25 but from VENDA, so it lands in CONSULTA_VENDA; leaving
			  // goes back to VENDA on "037" (slot 26) or "036" (slot 29).
			  estMacro[27] = new EstadoMacroOperacao(estadoVenda,estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));

			  estMacro[28] = new EstadoMacroOperacao(estadoConsultaDeDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("035")));

			  estMacro[29] = new EstadoMacroOperacao(estadoConsultaDaVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("036")));

			  // Event "038" from DISPONIVEL opens RESGATE_PEDIDO; from RESGATE_PEDIDO (slot 34)
			  // and VENDA (slot 64) the same code is a self-loop.
			  estMacro[30] = new EstadoMacroOperacao(estadoDisponivel,estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

			  estMacro[31] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("039")));
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[31].setPrecisaAutorizar(true);

			 estMacro[32] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			 estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			 estMacro[32].setPrecisaAutorizar(true);

			  estMacro[33] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));

			  estMacro[34] = new EstadoMacroOperacao(estadoResgatePedido,estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

			  estMacro[35] = new EstadoMacroOperacao(estadoResgatePedido,estadoSubTotalPedidos, (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

			  // Event "044" is a self-loop in FECHADO, FECHADO_PARCIAL, DISPONIVEL and VENDA here,
			  // and again in PRE_VENDA_ATIVA at slot 87, all without authorization.
			  estMacro[36] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[37] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[38] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));
			  estMacro[39] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));

			  // From SUBTOTAL_PEDIDOS the PDV returns to VENDA on "013" or goes on to RECEBIMENTO
			  // on "006", reusing the codes of the plain SUBTOTAL state.
			  estMacro[40] = new EstadoMacroOperacao(estadoSubTotalPedidos,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

			  estMacro[41] = new EstadoMacroOperacao(estadoSubTotalPedidos,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			  estMacro[42] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("046")));
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[42].setPrecisaAutorizar(true);

			  // Event "033" is an unauthorized self-loop in the three idle states here, while from
			  // VENDA (slot 24) and PRE_VENDA_ATIVA (slot 83) it requires authorization.
			  estMacro[43] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[44] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
			  estMacro[45] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));

			  estMacro[46] = new EstadoMacroOperacao(estadoRecebimento,estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("047")));
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			  estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			  estMacro[46].setPrecisaAutorizar(true);

		       estMacro[47] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("048")));
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			   estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			   estMacro[47].setPrecisaAutorizar(true);

			   estMacro[48] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("049")));
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			   estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			   estMacro[48].setPrecisaAutorizar(true);

			  // Operacoes de cancelamento de qualquer item
			  estMacro[49] = new EstadoMacroOperacao(estadoVenda,estadoCancelamentoQualquerItem , (MacroOperacao)cadastroEventos.busca(new ChaveString("050")));
			  // CANCELAMENTO_QUALQUER_ITEM returns to VENDA on "051", "052", "083" (slot 105) or
			  // "118" (slot 161), while "011" keeps it in place (slot 51).
			  estMacro[50] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("051")));

			  estMacro[51] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

			  estMacro[52] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("052")));

				// Event "053" is a self-loop in FECHADO, FECHADO_PARCIAL and DISPONIVEL, without
				// authorization.
				estMacro[53] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
				estMacro[54] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));
				estMacro[55] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("053")));

				estMacro[56] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("054")));

				estMacro[57] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("055")));
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[57].setPrecisaAutorizar(true);

				// PAUSA - Modo de pausa do operador
				estMacro[58] = new EstadoMacroOperacao(estadoDisponivel,estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("056")));
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[58].setPrecisaAutorizar(true);

				// FIM DE PAUSA
				estMacro[59] = new EstadoMacroOperacao(estadoPausa,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("057")));
				// Entering and leaving PAUSA both require authorization; instalarTeclas binds
				// "056" and "057" to the same key, tecla[31].
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[59].setPrecisaAutorizar(true);

				estMacro[60] = new EstadoMacroOperacao(estadoVenda,estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("058")));
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[60].setPrecisaAutorizar(true);

				// Event "043" is a self-loop in FECHADO and FECHADO_PARCIAL here, alongside slot
				// 33 for DISPONIVEL; instalarTeclas puts all three on tecla[24].
				estMacro[61] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));
				estMacro[62] = new EstadoMacroOperacao(estadoAberto ,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("043")));


				// Same event "003" as slot 2 but from RESGATE_PEDIDO, and this one requires
				// authorization: the flag and access entries belong to each transition, not to the
				// event.
				estMacro[63] = new EstadoMacroOperacao(estadoResgatePedido,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("003")));
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			    estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			    estMacro[63].setPrecisaAutorizar(true);

				estMacro[64] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("038")));

				// Events "059", "060" and "061" repeat the FECHADO_PARCIAL, DISPONIVEL and FECHADO
				// moves of "002", "009" and "010", but without access entries or authorization.
				estMacro[65] = new EstadoMacroOperacao(estadoAberto,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("059")));
				estMacro[66] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("060")));
				estMacro[67] = new EstadoMacroOperacao(estadoAberto,estadoFechado , (MacroOperacao)cadastroEventos.busca(new ChaveString("061")));
				estMacro[68] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("062")));
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[68].setPrecisaAutorizar(true);

				estMacro[69] = new EstadoMacroOperacao(estadoAberto,estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[69].setPrecisaAutorizar(true);

				estMacro[70] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("030")));
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[70].setPrecisaAutorizar(true);

				// Besides "003", DISPONIVEL reaches VENDA on "063", "066" (slot 74) and "110"
				// (slot 152), none with authorization.
				estMacro[71] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("063")));

				estMacro[72] = new EstadoMacroOperacao(estadoVenda,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("065")));

				estMacro[73] = new EstadoMacroOperacao(estadoDisponivel,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("064")));
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[73].setPrecisaAutorizar(true);

				estMacro[74] = new EstadoMacroOperacao(estadoDisponivel,estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("066")));

				estMacro[75] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("067")));
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[75].setPrecisaAutorizar(true);

				estMacro[76] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("070")));

				// Two ways into PRE_VENDA_ATIVA from DISPONIVEL: "071" here and "073" at slot 95.
				estMacro[77] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("071")));

				estMacro[78] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("072")));
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[78].setPrecisaAutorizar(true);

				// Pre-sale subtotal: "045" leads to its own subtotal state, from which "013"
				// returns to PRE_VENDA_ATIVA (slot 94) and "006" leads to the shared RECEBIMENTO
				// (slot 97).
				estMacro[79] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoSubTotalPedidosPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("045")));

				estMacro[80] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

				estMacro[81] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("012")));

				estMacro[82] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)cadastroEventos.busca(new ChaveString("076")));

				estMacro[83] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("033")));
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[83].setPrecisaAutorizar(true);

				//Consulta produto na prevenda
				estMacro[84] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("037")));
				estMacro[85] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoConsultaPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("034")));
				estMacro[86] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("036")));

				estMacro[87] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("044")));

				estMacro[88] = new EstadoMacroOperacao(estadoPreVendaAtiva,estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("074")));
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[88].setPrecisaAutorizar(true);

				// Unlike slot 49, where "050" from VENDA needs no authorization, starting item
				// cancellation from PRE_VENDA_ATIVA does.
				estMacro[89] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("050")));
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[89].setPrecisaAutorizar(true);

				estMacro[90] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("051")));

				estMacro[91] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("011")));

				estMacro[92] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("052")));

				estMacro[93] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("075")));

				//Volta para o estado de pre venda
				estMacro[94] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("013")));

				estMacro[95] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("073")));

			    estMacro[96] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva , (MacroOperacao)cadastroEventos.busca(new ChaveString("065")));

				estMacro[97] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("006")));

			    estMacro[98] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("077")));

				// Event "078" is a self-loop in both query states; instalarTeclas binds both to
				// tecla[5].
				estMacro[99] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));

				estMacro[100] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("078")));

				estMacro[101] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("079")));

				// Events "080" and "081" are self-loops in FECHADO and FECHADO_PARCIAL; both are
				// later bound to tecla[45].
				estMacro[102] = new EstadoMacroOperacao(estadoFechado,estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("080")));
				estMacro[103] = new EstadoMacroOperacao(estadoAberto ,estadoAberto , (MacroOperacao)cadastroEventos.busca(new ChaveString("081")));


				// Slot 104 is not assigned: the numbering jumps from 103 to 105, and the upsert
				// loop skips index 104.
				estMacro[105] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("083")));
				// Leaving the pre-sale cancellation state on "083" targets VENDA, as slot 105 does
				// from CANCELAMENTO_QUALQUER_ITEM.
				estMacro[106] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("083")));
				estMacro[107] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento , (MacroOperacao)cadastroEventos.busca(new ChaveString("084")));
				estMacro[108] = new EstadoMacroOperacao(estadoVenda, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("085")));
				// **************** Sequencia de Operacoes da Conta****************************
				estMacro[109] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta , (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
				// Bill payment starts with an authorized move from DISPONIVEL to PAGAMENTO_CONTA
				// on "086"; "087" then leads to RECEB_PAGAMENTO_CONTA and "095" (slot 118) goes
				// back to DISPONIVEL.
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[109].setPrecisaAutorizar(true);

				estMacro[110] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
				// Events "088" to "094" (slots 111 to 117) all take RECEBIMENTO back to DISPONIVEL
				// and all require authorization.
				estMacro[111] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("088")));
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[111].setPrecisaAutorizar(true);

				estMacro[112] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("089")));
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[112].setPrecisaAutorizar(true);

				estMacro[113] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("090")));
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[113].setPrecisaAutorizar(true);

				estMacro[114] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("091")));
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[114].setPrecisaAutorizar(true);

				estMacro[115] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[115].setPrecisaAutorizar(true);

				estMacro[116] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("093")));
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[116].setPrecisaAutorizar(true);

				estMacro[117] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("094")));
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[117].setPrecisaAutorizar(true);

				estMacro[118] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				//PAGAMENTO DE CONTA NEGOCIADA
				estMacro[119] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoContaNegociada, (MacroOperacao)cadastroEventos.busca(new ChaveString("096")));
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[119].setPrecisaAutorizar(true);

				// The negotiated path mirrors plain bill payment: "097" leads to its own receiving
				// state and "095" returns to DISPONIVEL, the same return code used by
				// PAGAMENTO_CONTA and TELEVENDA.
				estMacro[120] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoRecebPagamentoContaNegoc, (MacroOperacao)cadastroEventos.busca(new ChaveString("097")));
				estMacro[121] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				//TELEVENDA

				estMacro[122] = new EstadoMacroOperacao(estadoDisponivel, estadoTelevenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("098")));
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[122].setPrecisaAutorizar(true);

				// TELEVENDA goes into the ordinary RECEBIMENTO on "099", or back to DISPONIVEL on
				// "095".
				estMacro[123] = new EstadoMacroOperacao(estadoTelevenda, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("099")));
				estMacro[124] = new EstadoMacroOperacao(estadoTelevenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));

				// Both bill-payment receiving states leave to DISPONIVEL on the authorized "040"
				// and "107" (slots 125, 126, 129, 130), and on "100" and "101" without
				// authorization (slots 128, 132, 133, 134).
				estMacro[125] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[125].setPrecisaAutorizar(true);

				estMacro[126] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[126].setPrecisaAutorizar(true);

				estMacro[127] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
				estMacro[128] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				estMacro[129] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("040")));
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[129].setPrecisaAutorizar(true);

				estMacro[130] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[130].setPrecisaAutorizar(true);

				estMacro[131] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc, (MacroOperacao)cadastroEventos.busca(new ChaveString("018")));
				estMacro[132] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				estMacro[133] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));
				estMacro[134] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("101")));

				estMacro[135] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)cadastroEventos.busca(new ChaveString("077")));
				estMacro[136] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)cadastroEventos.busca(new ChaveString("077")));

				// Event "102" is an unauthorized self-loop in DISPONIVEL; "999" is one in
				// DISPONIVEL, FECHADO_PARCIAL and FECHADO.
				estMacro[137] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
				estMacro[138] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				estMacro[139] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				estMacro[140] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));

				estMacro[141] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("103")));

			    // Events "104" to "107" (slots 142 to 145) take RECEBIMENTO to DISPONIVEL with
			    // authorization.
			    estMacro[142] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("104")));
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			    estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			    estMacro[142].setPrecisaAutorizar(true);

				estMacro[143] = new EstadoMacroOperacao(estadoRecebimento,estadoDisponivel , (MacroOperacao)cadastroEventos.busca(new ChaveString("105")));
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[143].setPrecisaAutorizar(true);

				estMacro[144] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("106")));
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[144].setPrecisaAutorizar(true);

				estMacro[145] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("107")));
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[145].setPrecisaAutorizar(true);

				estMacro[146] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("092")));
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[146].setPrecisaAutorizar(true);

				// Slots 147 to 150 give "014" and "015" from the two bill-payment receiving states
				// the same three access entries but call setPrecisaAutorizar(false), unlike slots
				// 13 and 14, where the same codes from RECEBIMENTO require authorization.
				estMacro[147] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[147].setPrecisaAutorizar(false);

				estMacro[148] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[148].setPrecisaAutorizar(false);

				estMacro[149] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("014")));
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[149].setPrecisaAutorizar(false);

				estMacro[150] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("015")));
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[150].setPrecisaAutorizar(false);

				// DISPONIVEL self-loops on "109" here and on "114" at slot 156, both without
				// authorization.
				estMacro[151] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("109")));

				estMacro[152] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("110")));
				// Events "111", "113" (slot 155) and "115" (slot 157) are authorized self-loops in
				// VENDA.
				estMacro[153] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("111")));
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[153].setPrecisaAutorizar(true);

                // RECEBIMENTO to DISPONIVEL on "112", authorized like the other receiving exits
                // above.
                estMacro[154] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("112")));
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[154].setPrecisaAutorizar(true);

                estMacro[155] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("113")));
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[155].setPrecisaAutorizar(true);

                estMacro[156] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("114")));

				estMacro[157] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)cadastroEventos.busca(new ChaveString("115")));
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[157].setPrecisaAutorizar(true);


                // Event "116" moves FECHADO_PARCIAL to DISPONIVEL with authorization, as "002"
                // does; "117" is an authorized self-loop in FECHADO_PARCIAL and DISPONIVEL (slots
                // 159 and 160).
                estMacro[158] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("116")));
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[158].setPrecisaAutorizar(true);

                estMacro[159] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[159].setPrecisaAutorizar(true);

                estMacro[160] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new ChaveString("117")));
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
    			estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
    			estMacro[160].setPrecisaAutorizar(true);

				estMacro[161] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda , (MacroOperacao)cadastroEventos.busca(new ChaveString("118")));

				// The last slot closes the PDV straight from DISPONIVEL to FECHADO on "119"
				// without passing FECHADO_PARCIAL; instalarTeclas binds it with "010" to tecla[7].
				estMacro[162] = new EstadoMacroOperacao(estadoDisponivel, estadoFechado , (MacroOperacao)cadastroEventos.busca(new ChaveString("119")));

				// Estado macro operacao de inicio de venda, montado localmente
				ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null, null, "com.fensaro.oper.pos.MicAberturaCupom");
				// Unlike the array entries, this macro "003" is built here instead of fetched: its
				// flow element names a class by a string and its description is given literally.
				macro = new MacroOperacao("003", elInicVenda, "Inicio de Venda");
				// Both states are new objects with the names FECHADO and FECHADO_PARCIAL and the
				// texts PDV18 and PDV17, not the registry instances fetched above; instalarTeclas
				// builds its key states the same way.
				EstadoPDV estAtual = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
				EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
				// Written on its own, ahead of the array loop, with the same update-or-insert
				// rule.
				estado = new EstadoMacroOperacao(estAtual, proxEst, macro);
				try
				{
					// Update first; the ExcecaoObjetoInexistente raised when no such record exists
					// switches to an insert, so the step can run again on a base that is already
					// installed.
					cadastroEstados.atualiza(estado);
				} catch(ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estado);
				}

				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				for (int i=0; i<estMacro.length; i++) {
					// a posicao 104 do vetor nao e preenchida
					if(i!=104)
					{
						// Update-or-insert per slot, looked up by the key the array entry computes
						// from itself.
						try
						{
							estado = (EstadoMacroOperacao) cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());

							// For a record that already exists only the macro is refreshed: its
							// stored macro is cast to Eventos, its key string is looked up again
							// in cadastroEventos, and the fresh object replaces it. The array
							// entry's target state, access entries and authorization flag are not
							// copied onto an existing record.
							macro = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estado.getMacroOperacao()).getChaveString()));
							estado.setMacroOperacao(macro);

							// Writes the stored record back, so reruns pick up changed events but
							// keep the transition data stored by the first install.
							cadastroEstados.atualiza(estado);
							CSIDebug.println("Alterando o estado macro operacao " + i);
						} catch(ExcecaoObjetoInexistente eoi) {
							// First install of this transition: the array entry itself, with its
							// access entries and flag, is inserted.
							cadastroEstados.inclui(estMacro[i]);
							CSIDebug.println("Incluindo o estado macro operacao " + i);
						}
					}
				}
				CSIDebug.println("	commitando");
				// Reached only when every slot and the local record were written; any exception
				// jumps to the catch below instead.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			  } catch(Exception f) {
				 // Every Exception, including lookups of missing states or events,
				 // ClassCastException and null slots, is printed to debug output and replaced by
				 // one generic ExcecaoErroCAD, so the cause must be read from the debug log.
				 CSIDebug.println(f);
				  throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			  }
			}
			catch (ExcecaoCADFatal e) {
			  // Keeps ExcecaoCADFatal as the cause inside ExcecaoErroCAD instead of replacing it
			  // with the generic message.
			  throw new ExcecaoErroCAD(e);
			}
		CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
	}

	public void instalarEstados() throws ExcecaoErroCAD
	{
	  // Delegates unchanged to the superclass; instalarBase relies on it for the PDV states that
	  // the transition table fetches.
	  super.instalarEstados();
	}


	/**
	 * Método que realiza a instalação das teclas PDV e do fluxo de estados da
	 * aplicação PDV.
	 * 
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 *                Indica que ocorreu algum erro no CAD.
	 */
	public void instalarTeclas()
		throws ExcecaoErroCAD {

		// Takes the key objects from criarTeclas, rebuilds the PDV states locally, fetches the
		// stored transitions by state and event code, attaches each to one or more keys with
		// incluiFluxoEstado and upserts every key in one transaction. ExcecaoP2k failures end as
		// an Error, not the declared ExcecaoErroCAD.
		CSIDebug.println("Instalando teclas do PDV...");
		
		// Created before the transaction and outside the try. The bindings index this array up to
		// tecla[65], so it must hold at least 66 keys, and the debug output casts each key to
		// TeclaPressionada; a shorter array or another Tecla type raises a runtime exception that
		// the ExcecaoP2k handler does not catch.
		Tecla[] tecla = criarTeclas();
	
		try {

			// recuperando os repositórios e iniciando a transação
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes =
				getConcentrador().getCadastroEstadosMacroOperacoes();
			
			CadastroTecla cadTeclas =
				getConcentrador().getCadastroTecla();

			// Same transaction call as the transition step; the commit happens only after every
			// key has been written.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			
			// -------------------------------------------------------------
			// definindo os estados
			EstadoPDV estadoFechado =
				new EstadoPDV(
					"FECHADO",
					MensagensPDV.getDescricao("PDV18"),
					"");

			// Built fresh rather than fetched: these states serve only as the state half of
			// ChaveEstadoMacroOperacao keys. As in the other method, estadoAberto holds
			// FECHADO_PARCIAL.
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

			EstadoPDV estadoPausa =
				new EstadoPDV(
					"PAUSA",
					MensagensPDV.getDescricao("PDV33"),
					"");

			// Some states get a third constructor argument of repeated Z characters and others an
			// empty string; here the objects are only used to build lookup keys.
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

			EstadoPDV estadoConsultaDeDisponivel =
				new EstadoPDV(
					"CONSULTA_DISPONIVEL",
					MensagensPDV.getDescricao("ENOP66"),
					"ZZZZZZZZZZZZZZ");

			// CONSULTA_VENDA reuses ENOP66, the text of CONSULTA_DISPONIVEL; other states share
			// texts too, such as SUB01 for the three subtotal states and PDV209 for the two
			// payment states and TELEVENDA.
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

			EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva =
				new EstadoPDV(
					"CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA",
					MensagensPDV.getDescricao("PDV32"),
					"ZZZZZZZZZZZZZZ");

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
			// Each lookup key pairs a starting state with an event code, matching one entry of the
			// transition table; est1 is slot 0, FECHADO on "001". All lookups run before the first
			// binding, so one missing transition stops the method before any key is written.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			CSIDebug.println("Recuperei est1");
			
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			CSIDebug.println("Recuperei est2");
			
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
			CSIDebug.println("Recuperei est3");
			
			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "004"));
			CSIDebug.println("Recuperei est4");
			
			// The estN numbers do not follow the array slots: est5 is slot 4 (VENDA, "045"), and
			// est19 to est21 below fetch "020", "021" and "019" in that order.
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

			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
			CSIDebug.println("Recuperei est23");

			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			CSIDebug.println("Recuperei est24");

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
			
			// est30 is the DISPONIVEL entry of "030" (slot 21); est66 and est67 fetch the
			// FECHADO_PARCIAL and FECHADO entries of the same code.
			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
			CSIDebug.println("Recuperei est30");

			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			CSIDebug.println("Recuperei est31");

			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
			CSIDebug.println("Recuperei est32");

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

			// est41 and est42 are the SUBTOTAL_PEDIDOS exits on "013" and "006"; they go to
			// tecla[1] and tecla[2], like the plain SUBTOTAL exits est13 and est6.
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

			// est60 is RESGATE_PEDIDO on "003", the authorized slot 63, while est3 is the
			// DISPONIVEL entry of the same event.
			EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoResgatePedido, "003"));
			CSIDebug.println("Recuperei est60");

			EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoVenda, "038"));
			CSIDebug.println("Recuperei est61");

            // est62 to est64 are the unauthorized "059", "060" and "061" moves between
            // FECHADO_PARCIAL, DISPONIVEL and FECHADO, bound to tecla[33], tecla[34] and
            // tecla[35].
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

			EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoFechado, "080"));
			CSIDebug.println("Recuperei est99");

			EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoAberto, "081"));
			CSIDebug.println("Recuperei est100");

			// There is no est101; the numbering continues with est102, CANCELAMENTO_QUALQUER_ITEM
			// on "083".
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

			// est140 to est143 are the "014" and "015" exits of the two bill-payment receiving
			// states, stored without authorization; they join est14 and est15 on tecla[10] and
			// tecla[11].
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

            // est149 is DISPONIVEL on "119", the direct close to FECHADO; it shares tecla[7] with
            // est10.
            EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
			CSIDebug.println("Recuperei est149");

			// associando estados às teclas
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			
			// A key collects transitions from many starting states: tecla[0] receives FECHADO
			// "001", DISPONIVEL "003", VENDA "004", RECEBIMENTO "008" and more, 16 entries in all,
			// each from a different starting state.
			tecla[0].incluiFluxoEstado(est1);
			// tecla[8] and tecla[6] each carry one transition in this method, "002" and "009" of
			// the open/close cycle.
			tecla[8].incluiFluxoEstado(est2);
			tecla[0].incluiFluxoEstado(est3);
			// The same transition can sit on several keys: est4 (VENDA, "004") goes on tecla[0]
			// and tecla[4], and est1 is also added to tecla[43] further down.
			tecla[0].incluiFluxoEstado(est4);
			tecla[4].incluiFluxoEstado(est4);
			// The "045" entries from VENDA, RESGATE_PEDIDO and PRE_VENDA_ATIVA (est5, est36,
			// est76) each go on both tecla[2] and tecla[21]; tecla[2] also carries the three "006"
			// exits of the subtotal states.
			tecla[2].incluiFluxoEstado(est5);
			tecla[21].incluiFluxoEstado(est5);
			
			tecla[2].incluiFluxoEstado(est6);
			tecla[3].incluiFluxoEstado(est7);
			tecla[0].incluiFluxoEstado(est8);
			tecla[6].incluiFluxoEstado(est9);
			// tecla[7] holds both ways to FECHADO: est10 from FECHADO_PARCIAL on "010" and est149
			// from DISPONIVEL on "119".
			tecla[7].incluiFluxoEstado(est10);
			tecla[7].incluiFluxoEstado(est149);
			tecla[5].incluiFluxoEstado(est11);
			
			// Like tecla[0], tecla[1] gathers 16 entries, each from a different starting state,
			// built from the codes "012", "013", "018", "035", "036", "051" and "095".
			tecla[1].incluiFluxoEstado(est12);
			
			tecla[1].incluiFluxoEstado(est13);
			// tecla[10] and tecla[11] carry "014" and "015" from RECEBIMENTO, which require
			// authorization, and from the two bill-payment receiving states, stored with
			// setPrecisaAutorizar(false).
			tecla[10].incluiFluxoEstado(est14);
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
			// est23 (CONSULTA_DISPONIVEL "032") and est27 (CONSULTA_VENDA "037") go on tecla[0],
			// while the other exits of the query states, "035" and "036", go on tecla[1].
			tecla[0].incluiFluxoEstado(est23);
			tecla[19].incluiFluxoEstado(est24);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est28);
			tecla[1].incluiFluxoEstado(est29);
			// tecla[22] pairs RECEBIMENTO "039" with DISPONIVEL "109" (est144).
			tecla[20].incluiFluxoEstado(est30);
			tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est144);
			tecla[23].incluiFluxoEstado(est32);
			tecla[24].incluiFluxoEstado(est33);
			tecla[21].incluiFluxoEstado(est36);
			tecla[2].incluiFluxoEstado(est36);
			
			// tecla[26] collects every "044" self-loop fetched here: FECHADO, FECHADO_PARCIAL,
			// DISPONIVEL, VENDA and, further down, PRE_VENDA_ATIVA (est84).
			tecla[26].incluiFluxoEstado(est37);
			tecla[26].incluiFluxoEstado(est38);
			tecla[26].incluiFluxoEstado(est39);
			tecla[26].incluiFluxoEstado(est40);
			tecla[1].incluiFluxoEstado(est41);
			
			tecla[2].incluiFluxoEstado(est42);
			tecla[27].incluiFluxoEstado(est43);
			tecla[19].incluiFluxoEstado(est45);
			tecla[19].incluiFluxoEstado(est46);
			// tecla[28] starts with "050" from VENDA, and the PRE_VENDA_ATIVA "050" entry (est86)
			// joins it later, so one key carries item cancellation from both states although only
			// the pre-sale entry requires authorization.
			tecla[28].incluiFluxoEstado(est47);
			tecla[1].incluiFluxoEstado(est48);
			tecla[5].incluiFluxoEstado(est49);
			
			tecla[0].incluiFluxoEstado(est50);
			
			// tecla[29] holds the "053" self-loops of the three idle states.
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			tecla[30].incluiFluxoEstado(est54);
			// tecla[31] both enters PAUSA ("056" from DISPONIVEL) and leaves it ("057" from
			// PAUSA).
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[32].incluiFluxoEstado(est57);
			// tecla[24] gets "043" from FECHADO and FECHADO_PARCIAL, joining est33 from DISPONIVEL
			// bound earlier.
			tecla[24].incluiFluxoEstado(est58);
			tecla[24].incluiFluxoEstado(est59);
			tecla[0].incluiFluxoEstado(est60);
			tecla[33].incluiFluxoEstado(est62);
			tecla[34].incluiFluxoEstado(est63);
			tecla[35].incluiFluxoEstado(est64);
			tecla[3].incluiFluxoEstado(est65);
			// tecla[20] gets the FECHADO_PARCIAL and FECHADO "030" self-loops, joining est30 for
			// DISPONIVEL.
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			tecla[37].incluiFluxoEstado(est70);
			tecla[38].incluiFluxoEstado(est71);
			tecla[39].incluiFluxoEstado(est72);
			
			// tecla[40] pairs RECEBIMENTO "070" (est73) with DISPONIVEL "071" (est74), two
			// different events on one key.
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
			// est1 is bound a second time here, so tecla[43] and tecla[0] both carry FECHADO on
			// "001".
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
			// tecla[63] collects "107" from all three receiving states: est123 and est127 here and
			// est139 for RECEBIMENTO below.
			tecla[63].incluiFluxoEstado(est123);
			tecla[1].incluiFluxoEstado(est124);
			tecla[0].incluiFluxoEstado(est125);
			tecla[23].incluiFluxoEstado(est126);
			tecla[63].incluiFluxoEstado(est127);
			tecla[1].incluiFluxoEstado(est128);
			tecla[0].incluiFluxoEstado(est129);
			tecla[28].incluiFluxoEstado(est130);
			tecla[28].incluiFluxoEstado(est131);
			// est45 (DISPONIVEL "048") and est46 (RECEBIMENTO "049") were already put on
			// tecla[19]; these calls add them to tecla[28] as well.
			tecla[28].incluiFluxoEstado(est45);
			tecla[28].incluiFluxoEstado(est46);
			tecla[17].incluiFluxoEstado(est132);
			tecla[17].incluiFluxoEstado(est133);
			tecla[63].incluiFluxoEstado(est139);
			// The last bindings: tecla[64] gets DISPONIVEL "114", and tecla[65] gets "117" from
			// FECHADO_PARCIAL and DISPONIVEL.
			tecla[64].incluiFluxoEstado(est145);
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);
			
            // incluindo as teclas no banco
			
			CSIDebug.println("Ïncluindo as teclas no banco");
			// Every key in the array is written, including keys that received no transition above.
			for (int i=0; i<tecla.length; i++) {
				CSIDebug.println("Tecla índice "+i);
				
				try {
					// When the key is not stored yet, atualiza's ExcecaoObjetoInexistente switches
					// to inclui, so reruns update the same keys instead of failing.
					cadTeclas.atualiza(tecla[i]);
					CSIDebug.println("Atualizei a tecla"
						+ ((TeclaPressionada) tecla[i]).getChaveString());
				} catch (ExcecaoObjetoInexistente ex) {
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "
						+ ((TeclaPressionada) tecla[i]).getChaveString());
				}

			}

			// Commits keys and bindings together; this is skipped if any ExcecaoP2k arises
			// earlier.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			// ExcecaoP2k is printed and replaced by an unchecked Error, so callers handling only
			// the declared ExcecaoErroCAD, such as instalarBase, do not see it.
			e.printStackTrace();
			throw new Error ("Erro na inicialização do fluxo de estados");
		}
		
		// Reached only after the commit succeeds.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}
}
