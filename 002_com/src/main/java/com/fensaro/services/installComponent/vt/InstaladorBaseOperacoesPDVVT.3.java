/*
 * Installs the PDV's macro-operation transition table. One method looks up the PDV states and
 * events it needs and builds 110 EstadoMacroOperacao entries in a fixed-size array. It then writes
 * each entry into the states registry inside a single transaction. Each entry pairs an origin
 * state, a next state and a macro-operation event, and the entries flagged as needing
 * authorisation also carry the same three AcessibilidadeComLimite rules. The write loop updates a
 * stored record when its key already exists and inserts the entry otherwise, so re-running
 * refreshes next states and flags instead of failing.
 */
package com.fensaro.services.installComponent.vt;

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
 * PDV base operations installer. Builds the table of macro-operation states,
 * with their transitions and access rules, and stores each entry in the
 * states registry.
 */
public class InstaladorBaseOperacoesPDVVT extends InstaladorBaseOperacoesPDV {

	/**
	 * Runs in two phases over shared locals: first it resolves states and events and fills
	 * estMacro, then it writes every slot to the states registry. Both phases use the same
	 * cadastroEventos. The write phase assumes estMacro is completely filled, so an entry can only
	 * be added or removed together with a change to the array size. Only ExcecaoErroCAD leaves the
	 * method; other failures are converted before they escape.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		// Start marker for the debug log. The matching end marker at the bottom prints only on
		// success, because both failure paths throw before reaching it.
		CSIDebug.println("#### InstaladorBaseOperacoesPDVVT.instalarEstadoMacroOperacoes() ##INICIO##");
		// This outer try only turns ExcecaoCADFatal into ExcecaoErroCAD. Failures inside the inner
		// try are handled by that try's own catch of Exception, so this handler mainly covers
		// obtaining the two registries.
		try {
			// cadastroEstados is the target of the write loop. cadastroEventos resolves each event
			// code while the entries are built, and it is queried again in the loop to relink
			// stored records to their events.
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
			// Everything from opening the transaction to the commit lives in this try. A lookup
			// that throws, an event that is not a MacroOperacao, an array overrun or a registry
			// error skips commitTransaction and ends in the generic catch at the bottom.
			try {
				// Opens the transaction that commitTransaction closes after the write loop; every
				// atualiza and inclui below runs inside it.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Buscar os estados do PD nessa lista
				EstadoPDV estadoFechado = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// estadoAberto is whatever state is stored under FECHADO_PARCIAL, so every entry
				// below that uses estadoAberto refers to that key. Apart from its own self-loops,
				// it is the only state this table lets FECHADO move to.
				EstadoPDV estadoAberto = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				// The sale, order, title-payment, available-query and pause flows all start from
				// DISPONIVEL. Every exit from RECEBIMENTO and from RECEB_PAGAMENTO_CONTA ends back
				// here.
				EstadoPDV estadoDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				// PAUSA is entered only through event 3060 and left only through 3061, back to
				// DISPONIVEL. The only other event accepted there is the 3059 self-loop.
				EstadoPDV estadoPausa = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				// VENDA, SUBTOTAL and RECEBIMENTO form the sale path: 3004, 3008 and 3009 move a
				// sale forward, 3011 steps back from SUBTOTAL, and 3010 abandons the sale to
				// DISPONIVEL.
				EstadoPDV estadoVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				// CANCELAMENTO_QUALQUER_ITEM is entered from VENDA by 3043 and goes back to VENDA
				// by 3044 or 3045. Event 3007 is also accepted there as a self-loop.
				EstadoPDV estadoCancelamentoQualquerItem = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CANCELAMENTO_QUALQUER_ITEM"));
				// CONSULTA_DISPONIVEL and CONSULTA_VENDA share event 3048 for entry and 3053 for a
				// repeated query. Each query state returns only to the state it was opened from.
				EstadoPDV estadoConsultaDeDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				// RESGATE_PEDIDO, SUBTOTAL_PEDIDOS and ESTADO_CANCELAMENTO_PEDIDO form the order
				// path. It reuses the sale events 3008, 3009 and 3011 and joins the sale path at
				// RECEBIMENTO.
				EstadoPDV estadoResgatePedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"ESTADO_CANCELAMENTO_PEDIDO"));
				// PAGAMENTO_CONTA, SUBTOTAL_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA form the
				// title-payment path. Its receipt state reuses many RECEBIMENTO event codes, but
				// unlike the order path it never passes through RECEBIMENTO itself.
				EstadoPDV estadoPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
				EstadoPDV estadoSubTotalPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"SUBTOTAL_PAGAMENTO_CONTA"));
				EstadoPDV estadoRecebPagamentoTitulo = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"RECEB_PAGAMENTO_CONTA"));
				// estado consultado sem uso do retorno
				this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
						"CANCELAMENTO_PAGAMENTO_CONTA"));
				//DE_1000000,00_ATE_1000000,00					
				CSIBigDecimal limite = new CSIBigDecimal("1000000", 2);
				// acesso1, acesso2 and acesso3 share the one limite instance. These same three
				// objects are attached, always all three and in this order, to each entry flagged
				// as needing authorisation and to no other entry.
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

				// The capacity must equal the number of entry blocks below, which is exactly 110.
				// The write loop walks estMacro.length, not contador, so a spare slot would be
				// null and fail at its first dereference. One entry too many throws
				// ArrayIndexOutOfBoundsException. Either way the catch below is reached before any
				// commit.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[110];
				// contador is the index of the next free slot and is advanced at the end of each
				// block; after the last block it equals 110.
				int contador = 0;
				//Lancamento Prazo :1
				estMacro[contador] =
					new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("3000")));
				// Rules are appended to the list reached through
				// getAcessibilidadeEventos().getAcessibilidade(). For a record that already
				// exists, the write loop carries these rules over only when this entry is also
				// flagged with setPrecisaAutorizar(true).
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				// Each block must end by advancing contador. Otherwise the next block overwrites
				// this slot and the last slot of the array stays null.
				contador++;
				// Fecha PDV : 2
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Abertura do PDV: 3
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3002")));
				// The first four entries, which move between FECHADO, FECHADO_PARCIAL and
				// DISPONIVEL, all carry the three access rules and the authorisation flag.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Reabertura/Crédito em Prazo: 4
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Eliminar PDV Disponivel : 5
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3030")));
				// This is the only entry leading from DISPONIVEL straight to FECHADO, and unlike
				// the four above it carries no access rules. With no flag set here,
				// re-installation copies onto an existing record whatever precisaAutorizar value
				// the constructor leaves.
				contador++;

				//Abertura de Venda    6
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3004")));
				// Opening a sale and the forward sale steps carry no access rules. The VENDA
				// self-loops 3005, 3006 and 3041 do carry them, and 3007 is the only VENDA
				// self-loop without them.
				contador++;

				//Registro de Produto: 7
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Pagamento: 8
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Desconto: 9
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3007")));
				// 3007 is registered again further down, with CANCELAMENTO_QUALQUER_ITEM as both
				// origin and target. Each pairing of state and event is its own entry in its own
				// slot.
				contador++;

				//Encerramento de Itens: 10
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoSubTotal,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3008")));
				contador++;

				//Encerramento de Venda: 11
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotal,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3009")));
				contador++;

				// Cancela Venda 12
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3010")));
				// Abandoning the sale returns the PDV to DISPONIVEL without passing through
				// SUBTOTAL or RECEBIMENTO.
				contador++;

				// Reabertura Venda 13
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotal,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3011")));
				// Steps back from SUBTOTAL to VENDA. The order path uses the same event 3011 to go
				// from SUBTOTAL_PEDIDOS back to RESGATE_PEDIDO.
				contador++;

				// RECEBE RESTRITO na venda.
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO RESTRITO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3042")));
				// Origin and target are both RECEBIMENTO, so the event is accepted there without
				// changing the PDV state, provided one of the three access rules applies.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) TOTAL : 12
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoCancelamentoQualquerItem,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3043")));
				// Entering item cancellation needs authorisation. The entries that leave
				// CANCELAMENTO_QUALQUER_ITEM (3044 and 3045) and its 3007 self-loop carry no
				// access rules.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) TOTAL FIM : 13
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3044")));
				contador++;
				//Registro de Desconto: 9 ( no estado de cancelamento qualquer item )
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoCancelamentoQualquerItem,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3007")));
				contador++;

				// CANCELAMENTO (DEFESA DE VENDA) INDIVIDUAL : 13_1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3045")));
				// 3044 and 3045 both return to VENDA; because they are distinct event codes, each
				// needs its own entry.
				contador++;

				// RECEBIMENTO RESTRITO
				estMacro[contador] =
					new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("3046")));
				// This uses the same authorisation set-up as the restricted self-loops 3041 on
				// VENDA and 3042 on RECEBIMENTO, here on DISPONIVEL with event 3046.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//CANCELAMENTO DE RECEBIMENTO: 14
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3047")));
				// Every transition out of RECEBIMENTO in this table that changes state ends in
				// DISPONIVEL; the others are self-loops.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				

				// Recebimento eletronico
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3012")));
				// 3012 and 3016 keep the PDV in RECEBIMENTO without authorisation. The same pair
				// is registered again as self-loops on RECEB_PAGAMENTO_CONTA.
				contador++;
				
				// Recebimento eletronico mensagem
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3016")));
				contador++;
				
				//Cancelamento Reg. em Prazo: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3081")));
				// From here to 3027, each exit from RECEBIMENTO to DISPONIVEL requires
				// authorisation, except 3024 and 3025.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Reg.Dinheiro: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Cheque: 15
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Registro de Tiket: 16
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro: 17
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Estorno de Registro: 17.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021.1")));
				// The key is the literal string 3021.1, dot included, and it is registered as an
				// event separate from 3021 just above.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Dinheiro: 18
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Cheque: 19
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Cancelamento de Registro de Tiket: 20
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				//Estorno de Tiket: 21
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// Fechamento de Recebimento : 21.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3024")));
				// 3024 and 3025 carry no access rules here. The same two events are registered
				// without rules again as exits from RECEB_PAGAMENTO_CONTA.
				contador++;

				// Cancelamento de Venda : 21.2
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3025")));
				contador++;

				//Registro de outro meio de pagamento: 22
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3027")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RESGATE DE PEDIDOS : 23
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3070")));
				// Opens the order path from DISPONIVEL; none of the order-path entries carries
				// access rules.
				contador++;

				// Novo Item no Pedido : 23.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3071")));
				contador++;

				// Fechamento do Pedido : 24
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoSubTotalPedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3008")));
				// Reuses 3008, the event that takes VENDA to SUBTOTAL, here to go from
				// RESGATE_PEDIDO to SUBTOTAL_PEDIDOS.
				contador++;

				// Recebimento do almoxarife : 25
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotalPedido,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3009")));
				// Reuses 3009, so an order, like a sale, ends in RECEBIMENTO and continues with
				// the same RECEBIMENTO entries registered above.
				contador++;

				// Cacelamento do PEDIDO. : 25.1
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3072")));
				contador++;

				// Reabertura do Pedido. : 26
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoSubTotalPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3011")));
				contador++;

				//  cancelamento de item no pedido.     : 27
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoResgatePedido,
						estadoCancelamentoPedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3073")));
				// Item cancellation in the order path goes to ESTADO_CANCELAMENTO_PEDIDO, and both
				// 3075 and 3074 lead from there back to RESGATE_PEDIDO.
				contador++;

				//  novo item apos cancelamento de item     : 28
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3075")));
				contador++;

				//  fim de cancelamento de item     : 29
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoCancelamentoPedido,
						estadoResgatePedido,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3074")));
				contador++;

				// Abertura de consulta pagamento : 30
				estMacro[contador] = new EstadoMacroOperacao (	
						estadoDisponivel,
						estadoPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3066")));
				// Opens the title-payment path. Before the receipt state is reached, 3067 is the
				// only entry in this path that requires authorisation.
				contador++;

				// LANCAMENTO DE TITULO  : 31
				estMacro[contador] = new EstadoMacroOperacao(	
						estadoPagamentoTitulo,
						estadoSubTotalPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// FECHA LANCAMENTO DE TITULOS
				estMacro[contador] =    //32
					new EstadoMacroOperacao(				
						estadoSubTotalPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3076")));
				// Moves from SUBTOTAL_PAGAMENTO_CONTA forward to RECEB_PAGAMENTO_CONTA; 3077 below
				// takes the same origin back to PAGAMENTO_CONTA instead.
				contador++;

				// CANCELAR CONSULTA DE TITULOS
				estMacro[contador] =         //33
					new EstadoMacroOperacao(
						estadoPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3069")));
				// This is the only entry leading from PAGAMENTO_CONTA back to DISPONIVEL.
				contador++;

				// RETORNAR AO OPERADOR
				estMacro[contador] =			//34
					new EstadoMacroOperacao(
						estadoSubTotalPagamentoTitulo,
						estadoPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3077")));
				contador++;
				
				// Recebimento eletronico mensagem
				estMacro[contador] =            //35
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3016")));
				contador++;

				// Recebimento eletronico         //36
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoRecebPagamentoTitulo,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3012")));
				contador++;

				// CANCELAMENTO REGISTRO PARCIAL  :37
				estMacro[contador] =            
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3079")));
				// Exits from RECEB_PAGAMENTO_CONTA follow the RECEBIMENTO pattern: each leads to
				// DISPONIVEL, and all except 3024 and 3025 require authorisation.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO EM DINHEIRO        //38
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO EM CHEQUES  : 39
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RECEBIMENTO TICKETE     Atenção : 40
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// RECEBIMENTO OUTROS MEIOS        : 41
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3017")));
				// 3017 appears only here, as an exit from RECEB_PAGAMENTO_CONTA; RECEBIMENTO has
				// no entry for it.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE REGISTROS. : 42
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO  DE RECEBIMENTO EM DINHEIRO : 43
				estMacro[contador] = new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE RECEBIMENTO EM CHEQUES : 44
				estMacro[contador] = new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ESTORNO DE RECEBIMENTO EM TICKET : 45
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// FECHAMENTO DO RECEBIMENTO  : 46
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3024")));
				contador++;

				// CANCELAMENTO DE LANCAMENTO DE TITULOS  : 47
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3025")));
				contador++;

				// ESTORNO DE OUTROS MEIOS     : 48
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebPagamentoTitulo,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3078")));
				// 3078 is registered only for RECEB_PAGAMENTO_CONTA and is the last entry of the
				// title path.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3048")));
				// Query entries carry no access rules. Opening a query from DISPONIVEL and from
				// VENDA uses the same event 3048 with different origin states.
				contador++;

				// CANCELAMENTO DE CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3049")));
				contador++;

				// FECHAMENTO DE CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3050")));
				contador++;

				// NOVA CONSULTA DISPONIVEL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3053")));
				// 3053 is a self-loop on the query state, so a new query can start without
				// returning to DISPONIVEL.
				contador++;

				// CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoVenda,
						estadoConsultaDaVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3048")));
				contador++;

				// CANCELAMENTO DE CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3051")));
				// 3051 and 3052 both lead from CONSULTA_VENDA back to VENDA, so the PDV goes back
				// to the sale state it left.
				contador++;

				// FECHAMENTO DE CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3052")));
				contador++;

				// NOVA CONSULTA VENDA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDaVenda,
						estadoConsultaDaVenda,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3053")));
				contador++;


				// ALTERA_ENCARGOS
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3040")));
				// The self-loops 3040, 3054, 3055, 3065 and 3056 that follow all need
				// authorisation. The self-loops 3057, 3058, 3059 and 3068 further down are
				// registered without it.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// DOCUMENTO_NAO_FISCAL
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_DIA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_PRAZO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3065")));
				// 3065 is registered for FECHADO_PARCIAL here and for DISPONIVEL in the next
				// entry; the same event code with two origin states needs two entries.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				// ALTERA_ESTACAO
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				// 3056 is repeated for DISPONIVEL, FECHADO_PARCIAL and FECHADO so it is accepted
				// in each, and all three copies carry the same three access rules.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// ALTERA_ATENDIMENTO CLIENTE (com ordem de atendimento) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;							

				// ALTERA_PRODUTO 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				// 3057 and then 3058 are each registered as self-loops on DISPONIVEL,
				// FECHADO_PARCIAL and FECHADO, without access rules.
				contador++;

				// ALTERA_PRODUTO (Em venda estadu aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				contador++;

				// ALTERA_PRODUTO (Em venda estadu fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3057")));
				contador++;

				// ALTERA_PRAZOS 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_PRAZOS (no estado aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_PRAZOS (no estado Fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3058")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Fechado) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				// 3059 has the widest coverage in the table, with five entries: FECHADO,
				// FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Aberto) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Disponivel) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Pausa) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoPausa,
						estadoPausa,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_CONDICOES_VENDA (no estado Consulta Disponível) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoConsultaDeDisponivel,
						estadoConsultaDeDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3059")));
				contador++;

				// ALTERA_LIMITE_APROVACOES (no estado disponível) 
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3068")));
				// 3068 is registered only on DISPONIVEL.
				contador++;

				// ENTRA_PAUSA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoPausa,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3060")));
				// Entering and leaving PAUSA both need authorisation, while the 3059 self-loop
				// inside PAUSA does not.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// RETORNO_DA_PAUSA
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoPausa,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				// INCLUI ENCARGO

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3062")));
				// 3062, 3063 and 3064 are each registered for a single state: FECHADO,
				// FECHADO_PARCIAL and DISPONIVEL respectively.
				contador++;


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3063")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3064")));
				contador++;

				// ALTERA_DATA_HORA_PDV


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				// The key 999 is registered as a self-loop on DISPONIVEL, FECHADO_PARCIAL and
				// FECHADO, without access rules.
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
				contador++;
				// INSERT ESTABELECIMENTO ( No estado disponivel. )
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3080")));
				// 3080 appears only here, on DISPONIVEL.
				contador++;

				// INCLUIR_CODIGO_AUTORIZACAO

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				// 997 is registered on the same three states as 999, but each of its copies needs
				// authorisation.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoAberto,
						estadoAberto,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoFechado,
						estadoFechado,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				//EVENTO_41.2 Extrato Cliente
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.2")));
				// Keys 041.2, 041.3 and 041.4 are passed as literal strings with their leading
				// zero and dot. 041.2 and 041.3 are accepted on DISPONIVEL and RECEBIMENTO, while
				// 041.4 is accepted only on DISPONIVEL.
				contador++;

				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.2")));
				contador++;

				//EVENTO_41.3 Extrato Cliente
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.3")));
				contador++;


				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoRecebimento,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.3")));
				contador++;

				//EVENTO_41.4 Pagamento Saldo Devedor
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoDisponivel,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("041.4")));
				contador++;


				// Cancelamento pagamento saldo devedor.
				estMacro[contador] =
					new EstadoMacroOperacao(
						estadoRecebimento,
						estadoDisponivel,
						(MacroOperacao) cadastroEventos.busca(new ChaveString("3090")));
				// 3090 leaves RECEBIMENTO for DISPONIVEL with authorisation. After this last block
				// contador equals the array length of 110, which the write loop depends on.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				// Declared outside the loop; each iteration overwrites both before reading them,
				// and the insert branch does not read them.
				EstadoMacroOperacao estadoMacroOperacao=null;
				MacroOperacao macroOperacao = null; 
				                                                                                                                               
				// Write phase: each of the 110 slots is looked up by its key, updated in place
				// when found and inserted as built otherwise. Slots are processed in array order,
				// so a later entry whose key matched an earlier one would update the record
				// written a moment before.
				for (int i = 0; i < estMacro.length; i++) {
					try {
						// A key with no stored record raises ExcecaoObjetoInexistente, which sends
						// control to the insert branch.
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The stored record's own event is read again from the events registry by
						// its key string, so the record is linked to the registry's current object
						// rather than to the new entry's event. A failing cast throws
						// ClassCastException, which the inner catch does not handle, so it aborts
						// the whole install.
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString (((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// The next state always comes from the new entry, so changing a transition
						// target in the table changes it on re-install.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						// Rules are replaced only when a record goes from not needing
						// authorisation to needing it. Example: stored false, new true copies
						// rules and flag. Stored true, new true keeps the stored rules. Stored
						// true, new false keeps the rules but clears the flag on the next line.
						// Editing the rules of an already flagged entry therefore leaves existing
						// records unchanged.
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()){
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}
						// Must run after the check above, which reads the stored flag before it is
						// overwritten with the new entry's value.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						// Persists the changes; an ExcecaoObjetoInexistente raised here would also
						// fall through to the insert branch.
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
					} catch (ExcecaoObjetoInexistente e) {
						// Insert branch: the entry is stored exactly as built, with its own event,
						// rules and flag. It is also taken when the event lookup or atualiza above
						// throws ExcecaoObjetoInexistente.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
					}
				}

					// Reached only after all 110 slots were updated or inserted without an
					// unhandled exception.
					CSIDebug.println("\tcommitando");
					// Commits every update and insert made in the loop as one unit.
					this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				} catch (Exception f) {
					// The original exception is only logged. The ExcecaoErroCAD thrown next
					// carries the fixed local message, not the cause, and commitTransaction has
					// not run.
					CSIDebug.println(f);
					throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
				}
		} catch (ExcecaoCADFatal e) {
			// Wraps an ExcecaoCADFatal that reaches the outer try into the method's declared
			// ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		// End marker, printed only after a successful commit.
		CSIDebug.println("#### InstaladorBaseOperacoesPDVVT.instalarEstadoMacroOperacoes() ##FIM##");
	}

	
}
