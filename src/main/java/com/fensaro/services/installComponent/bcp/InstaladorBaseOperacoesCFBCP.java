/*
 * Installs the point-of-sale configuration for the financial-cashier flows into the operations
 * register reached through getConcentrador(), adding to what InstaladorBaseOperacoesCF installs.
 * It adds two PDV states, the state transitions (EstadoMacroOperacao) for pre-paid and
 * negotiated-account payments, many macro operations each built as a graph of ElementoFluxo nodes,
 * and the keys (Tecla) linked to state/macro pairs. Each install method opens a transaction with
 * beginTransaction(7), writes every object as update-if-stored or include-if-absent, then commits.
 * Later steps look up what earlier ones wrote. So states and macro operations have to be stored
 * before transitions, and transitions before keys, for those lookups to find their targets.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesCF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Subclass that extends the install steps of InstaladorBaseOperacoesCF. The state and transition
 * methods call the superclass version first and then add their own records in a separate
 * transaction. instalarMacroOperacoes and instalarTeclas make no call to super and install their
 * whole sets themselves, so everything they need is built inside them or fetched from the
 * registers.
 */
public class InstaladorBaseOperacoesCFBCP extends InstaladorBaseOperacoesCF
{
    /**
     * Adds PAGAMENTO_PRE_PAGO and RECEB_PAGAMENTO_PRE_PAGO on top of the superclass states. Each
     * state is written by trying atualiza and falling back to inclui when the register raises
     * ExcecaoObjetoInexistente, so a second run refreshes the descriptions instead of failing. DAL
     * exceptions are wrapped in ExcecaoErroCAD. ExcecaoObjetoJaExistente is the one case treated
     * as success, after a best-effort rollback.
     */
    public void instalarEstados()
		throws ExcecaoErroCAD
	{
		// Runs before anything else here. If it throws ExcecaoErroCAD, the exception propagates
		// unchanged, no transaction is opened below and neither pre-paid state is written.
		super.instalarEstados();
		CSIDebug.println("Instalando estados BCP");
		try
		{
			// The state register is fetched inside the outer try. The four DAL exception types
			// caught at the end therefore cover this call as well as the transaction calls that
			// follow.
			CadastroEstadosPDV ce = getConcentrador().getCadastroEstadosPDV();
			try
			{
				// Opens the transaction that brackets both writes and the commit below; every
				// method in this class uses the same call with the same argument. If an exception
				// escapes before commitTransaction, only the ExcecaoObjetoJaExistente path issues
				// a rollback.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// The pre-paid payment state takes description PDV323 from MensagensPDV and a
				// third argument of nine Z characters. instalarTeclas later builds an EstadoPDV
				// with the same id, description code and third argument to form its lookup keys. A
				// change to the id here also has to be made there, or those lookups will not find
				// the transitions.
				EstadoPDV ep = new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
				// The receipt state for pre-paid payment reuses ENOP08, the description code
				// instalarTeclas also gives RECEBIMENTO and the two account receipt states. Its
				// third argument is empty, unlike the payment state above.
				EstadoPDV er = new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");
				try
				{
					// Update comes first. When the id is already stored, atualiza overwrites the
					// record and raises nothing. A reinstall over an existing base therefore
					// changes descriptions in place and never reaches inclui.
					ce.atualiza(er);
				}
				catch (ExcecaoObjetoInexistente oie)
				{
					// Reached only when the register reports that the id is absent. A first
					// install on an empty base takes this branch for both states.
					ce.inclui(er);
				}
				try
				{
					// Same update-or-include step for the payment state. The receipt state is
					// written first, but neither write reads the other, so the order between them
					// has no effect on the result.
					ce.atualiza(ep);
				}
				catch (ExcecaoObjetoInexistente oie)
				{
					ce.inclui(ep);
				}
				// Reached only when both writes completed without an exception. Every failure
				// above skips the commit and leaves through one of the catch blocks below.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (ExcecaoEstadoInvalido e)
			{
				// The stack trace is printed here because the replacement exception carries only a
				// fixed message. The ExcecaoLocal built on the next line receives no reference to
				// the original ExcecaoEstadoInvalido, so this print is the only trace of the
				// cause.
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// The DAL exceptions are caught one type at a time, and each is passed unchanged into
			// ExcecaoErroCAD. Callers therefore deal with a single checked type while the cause
			// stays attached.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			// An ExcecaoObjetoJaExistente, for example from inclui, is taken to mean the states
			// are already there. The open transaction is rolled back. Any exception from the
			// rollback itself is swallowed, so the method still returns normally.
			try
			{
				getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			// This log line is the only visible sign that the method ended on the
			// already-installed path rather than after a commit.
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
		// Printed on both the commit path and the ExcecaoObjetoJaExistente path, because that
		// catch does not rethrow.
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}
	
	/**
	 * Builds 28 transitions, each an origin state, a target state and the macro operation that
	 * moves between them, and stores them in one transaction. The transitions out of DISPONIVEL
	 * into the pre-paid flow, and most transitions from the negotiated-account states back to
	 * DISPONIVEL, get a three-entry access list and the authorization flag. Any exception after
	 * the transaction opens becomes ExcecaoErroCAD with a fixed message, so the cause is visible
	 * only in the debug output.
	 */
	public void instalarEstadoMacroOperacoes()
		throws ExcecaoErroCAD
	{
		// Base transitions are installed first. An ExcecaoErroCAD there stops this method before
		// its own transaction opens, so none of the 28 entries below is attempted.
		super.instalarEstadoMacroOperacoes();
		CSIDebug.println(
			"#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes()" + " ##INICIO##");
		// Holds the transitions built below. The array is created inside the inner try, and the
		// loop then reads every slot.
		EstadoMacroOperacao[] estMacro ;
		CadastroEventos cev;
		CadastroEstadosMacroOperacoes cem;
		try
		{
			// Both registers are fetched outside the inner try, so an ExcecaoCADFatal from them
			// reaches the outer catch with its cause kept. Everything from beginTransaction on is
			// covered by the inner catch (Exception), which also absorbs an ExcecaoCADFatal raised
			// there.
			cem = getConcentrador().getCadastroEstadosMacroOperacoes();
			cev = getConcentrador().getCadastroEventos();
			try
			{
				// Transaction for all lookups and writes of this method; the only commit is after
				// the loop.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// The five states are resolved by id from the PDV state register.
				// PAGAMENTO_PRE_PAGO and RECEB_PAGAMENTO_PRE_PAGO are the two that instalarEstados
				// adds; the other three must already be stored. Any exception raised by these
				// lookups ends in the generic catch and aborts the whole method.
				EstadoPDV estadoDisponivel =
					getConcentrador().getCadastroEstadosPDV().busca(
						new ChaveString("DISPONIVEL"));
				// Origin of indices 1 and 2 and target of index 0. It must be the stored instance
				// with the same id that instalarEstados wrote.
				EstadoPDV estadoPagamentoPrePago =
						getConcentrador().getCadastroEstadosPDV().busca(
							new ChaveString("PAGAMENTO_PRE_PAGO"));
				EstadoPDV estadoRecebPagamentoPrePago = 
						getConcentrador().getCadastroEstadosPDV().busca( new
								ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
						
				// The negotiated-account states are origins only: index 7 leaves
				// PAGAMENTO_CONTA_NEGOCIADA, and indices 8 to 27 leave
				// RECEB_PAGAMENTO_CONTA_NEGOCIADA. Every one of those transitions targets
				// DISPONIVEL.
				EstadoPDV estadoPagamentoContaNegociada =
					getConcentrador().getCadastroEstadosPDV().busca(
						new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
				EstadoPDV estadoRecebPagamentoContaNegociada = 
					getConcentrador().getCadastroEstadosPDV().busca( new
						ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
										
				
				
				// A single limit object. acl1, acl2 and acl3 all hold this same CSIBigDecimal
				// instance, so every restricted transition below refers to one limit value.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				// Three AcessibilidadeComLimite objects with identifiers 2, 12 and 8. The same
				// three instances, not new ones, are added to each restricted transition below. A
				// change to one of these objects in memory is therefore seen by every transition
				// that holds it.
				AcessibilidadeComLimite acl1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acl2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acl3 = new AcessibilidadeComLimite("8",limite);
				
					// Fixed size 28, indices 0 to 27, and every slot is assigned below. The loop
					// calls getChaveEstadoMacroOperacao on each element, so a slot left null would
					// throw NullPointerException and be turned into ExcecaoErroCAD by the generic
					// catch.
					estMacro = new EstadoMacroOperacao[28];
	
					// Entry into the pre-paid flow: DISPONIVEL to PAGAMENTO_PRE_PAGO through event
					// 120, which instalarMacroOperacoes builds. The cast assumes cev.busca returns
					// a MacroOperacao. Any other Eventos would throw ClassCastException, which
					// also ends in the generic catch.
					estMacro[0] = new EstadoMacroOperacao( estadoDisponivel, estadoPagamentoPrePago, 				
										(MacroOperacao) cev.busca(new ChaveString("120")));						
					// Access entries go into this transition's own accessibility list, and
					// setPrecisaAutorizar(true) flags it as needing authorization. instalarTeclas
					// later reads this pair back as est150 (DISPONIVEL with 120) and links it to
					// tecla[66].
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					// Of indices 0 to 7, only 0 and 7 get the three access entries and the
					// authorization flag. Indices 1 to 6, all inside the pre-paid flow, are stored
					// without them.
					estMacro[0].setPrecisaAutorizar(true);
					
					// Inside PAGAMENTO_PRE_PAGO, event 121 moves to RECEB_PAGAMENTO_PRE_PAGO,
					// while 095 at index 2 leads back to DISPONIVEL. instalarTeclas reads these
					// two back as est151 and est152.
					estMacro[1] = new EstadoMacroOperacao( estadoPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("121")));	
					
					// Exit from the pre-paid payment state without a receipt. Event 095 is also
					// paired with three other payment states in instalarTeclas.
					estMacro[2] = new EstadoMacroOperacao( estadoPagamentoPrePago, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("095")));	

					// Event 018 leaves the terminal in RECEB_PAGAMENTO_PRE_PAGO (origin equals
					// target), and so does 077 at index 6, while 007 and 101 return to DISPONIVEL.
					// instalarTeclas reads these four back as est153, est156, est154 and est155.
					estMacro[3] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("018")));	
					
					// Events 007 and 101 both close the pre-paid receipt back to DISPONIVEL. Both
					// are linked to keys in instalarTeclas: tecla[3] and tecla[28].
					estMacro[4] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("007")));	
					
					estMacro[5] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoDisponivel, 				
								(MacroOperacao) cev.busca(new ChaveString("101")));	
						
					// A self-loop on the receipt state through event 077, the same event
					// instalarTeclas pairs with RECEBIMENTO and both account receipt states on
					// tecla[17].
					estMacro[6] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("077")));	
						
					
					
				
					// Event 048 from PAGAMENTO_CONTA_NEGOCIADA to DISPONIVEL, restricted like
					// index 0. instalarTeclas reads it back as est159 and links it to both
					// tecla[19] and tecla[28].
					estMacro[7] = new EstadoMacroOperacao( estadoPagamentoContaNegociada, estadoDisponivel, 				
								(MacroOperacao) cev.busca(new ChaveString("048")));	
					
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[7].setPrecisaAutorizar(true);
					
					// From here to index 27, every transition leaves
					// RECEB_PAGAMENTO_CONTA_NEGOCIADA for DISPONIVEL, each paired with a receipt
					// event from 007, 016, 017, 019, 020, 021, 039, 067, 070, 088 to 094 and 104
					// to 106. All carry the three access entries and the authorization flag,
					// except indices 12 and 13.
					estMacro[8] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("007")));	
					
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[8].setPrecisaAutorizar(true);
					
					// Events 016 and 017 are cupom and convênio receipts in
					// instalarMacroOperacoes. Both start at the shared elInicio node, so this
					// transition differs from its neighbours only in which parameterised event it
					// names.
					estMacro[9] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("016")));	
					estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[9].setPrecisaAutorizar(true);

					estMacro[10] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("017")));	
					estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[10].setPrecisaAutorizar(true);

					estMacro[11] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("019")));	
					estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[11].setPrecisaAutorizar(true);

					// Indices 12 and 13 (events 020 and 021) get no access entries and no
					// authorization flag. On a first install they are stored without the
					// restriction their neighbouring transitions carry.
					estMacro[12] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("020")));	

					estMacro[13] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("021")));	

					// Event 039 is one of the receipt macros that instalarMacroOperacoes builds on
					// the shared elInicio node. Most events paired in this range are of that kind;
					// 019, which starts at its own node, is the exception.
					estMacro[14] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("039")));	
					estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[14].setPrecisaAutorizar(true);

					estMacro[15] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("067")));	
					estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[15].setPrecisaAutorizar(true);

					estMacro[16] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("070")));	
					estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[16].setPrecisaAutorizar(true);

					estMacro[17] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("088")));	
					estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[17].setPrecisaAutorizar(true);

					estMacro[18] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("089")));	
					estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[18].setPrecisaAutorizar(true);

					estMacro[19] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("090")));	
					estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[19].setPrecisaAutorizar(true);

					estMacro[20] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("091")));	
					estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[20].setPrecisaAutorizar(true);

					estMacro[21] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("092")));	
					estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[21].setPrecisaAutorizar(true);

					estMacro[22] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("093")));	
					estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[22].setPrecisaAutorizar(true);

					estMacro[23] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("094")));	
					estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[23].setPrecisaAutorizar(true);

					estMacro[24] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("104")));	
					estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[24].setPrecisaAutorizar(true);

					estMacro[25] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("105")));	
					estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[25].setPrecisaAutorizar(true);

					estMacro[26] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("106")));	
					estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[26].setPrecisaAutorizar(true);

					estMacro[27] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("092")));	
					estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[27].setPrecisaAutorizar(true);

					
					// Existing entries get their macro operation refreshed; missing ones are included
					EstadoMacroOperacao em = null;
					MacroOperacao me = null;
					// For each transition, cem.busca with its key decides the path. A found record
					// is kept, and only its macro operation is replaced, by a fresh lookup under
					// the stored record's own event key. The target state, access entries and
					// authorization flag set above therefore reach only records that are included
					// here for the first time.
					for(int i = 0; i < estMacro.length; i++)
					{
						try
						{
							// Throws ExcecaoObjetoInexistente when no record has this key, which
							// sends control to the inclusion branch for this index only. Any other
							// exception leaves the loop for the generic catch, so the commit is
							// never reached.
							em = cem.busca(estMacro[i].getChaveEstadoMacroOperacao());
							// The event key comes from the stored record, cast to Eventos, not
							// from estMacro[i]. The event is then reloaded from the event
							// register, so the record points at the event as stored now, for
							// example after instalarMacroOperacoes replaced its graph.
							me =
								(MacroOperacao) cev.busca(
									new ChaveString(((Eventos) em.getMacroOperacao()).getChaveString()));
							// Only the macro operation is replaced on the record fetched by busca;
							// its other fields are left as they were.
							em.setMacroOperacao(me);
							// Writes the refreshed record back. estMacro[i] itself is discarded on
							// this path.
							cem.atualiza(em);
							CSIDebug.println("Alterando o estado macro operacao " + i);
						}
						catch (ExcecaoObjetoInexistente e1)
						{
							// Inclusion stores the transition exactly as built above, access
							// entries and authorization flag included.
							cem.inclui(estMacro[i]);
							CSIDebug.println("Incluindo o estado macro operacao " + i);
						}
					}
					CSIDebug.println("\tcommitando");
					// A single commit after all 28 writes, reached only when no exception occurred
					// in the loop or before it.
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
					// Any failure is printed and replaced by an ExcecaoErroCAD with a fixed
					// message that does not attach the original exception: a failed state or event
					// lookup, a bad cast or a DAL error.
					CSIDebug.println(f);
					throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
					
		}
		catch (ExcecaoCADFatal e1)
		{
			// Reached only for an ExcecaoCADFatal from fetching the two registers, because the
			// inner catch already handles everything after them.
			throw new ExcecaoErroCAD(e1);
		}
			
		CSIDebug.println(
			"#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes()" + " ##FIM##");
	}

    /**
     * Builds each macro operation of this terminal as a directed graph of ElementoFluxo nodes and
     * stores it under a three-digit event code. Each node names a micro-operation class and has
     * three successor slots in its constructor, plus links that setters can assign afterwards. A
     * MacroOperacao wraps an entry node with a code and either a description or a receipt
     * parameter. Each macro is written right after it is built, and one commit ends the method.
     */
    public void instalarMacroOperacoes() throws ExcecaoErroCAD {
        try {
            // The only call outside the inner try, so it is the only one whose ExcecaoCADFatal
            // reaches the outer catch with its cause kept.
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            try {
                // All macro writes below share this transaction. The commit is the last statement
                // of the inner try.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                // Scratch array. Codes up to 102 sit at code minus one: 001 at [0], 018 at [17],
                // 102 at [101]. Later codes vary: 999 at [102], 103 to 107 at indices equal to
                // their codes, and 109 to 121 back at code minus one (120 at [119], 121 at [120],
                // the highest index of the 121 slots). Unassigned slots stay null.
                Eventos macroTemp[] = new Eventos[121];
                // Nodes are created leaf first because the constructor takes the successor nodes
                // as arguments, so a node can refer only to nodes already built. Each flow below
                // therefore reads bottom-up. Links that point at a node built later are assigned
                // afterwards with setOpcaoDefault, setAlternativaUm or setAlternativaDois.
                CSIDebug.println("Montando abertura de caixa...");
                // A node with three null links has no constructor successors. Nodes like this end
                // a branch, and MicAlternativaUm leaves close most flows below.
                ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1", elAbCaixa19, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18", elAbCaixa18_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // This node's first link goes to the MicDesabilitaLeitorCartao node and its third
                // to elAbCaixa20. Its default option is assigned at the end of the flow, pointing
                // back at elAbCaixa0, because the entry node is built last.
                ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");
                // MicAutorizacao node. Its first link continues to elAbCaixa15, and both other
                // links go to elAbCaixa18. The same shape, with one node in the second and third
                // slots, recurs on most MicAutorizacao nodes below.
                ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14", elAbCaixa15, elAbCaixa18, elAbCaixa18,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12", null, null, null,
                        "com.fensaro.oper.MicProcessaLotesPendentes");
                ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111", elAbCaixa12, null, null,
                        "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");
                ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1", elAbCaixa111, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                // The class name comes from ConstantesMicroOperacoesPDV instead of a literal. All
                // three links point at elAbCaixa10, so the flow continues at the same node
                // whichever link is followed.
                ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10, elAbCaixa10, elAbCaixa10,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
                ElementoFluxo elAbCaixa9 = new ElementoFluxo("ac9", elAbCaixa9_1, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elAbCaixa8 = new ElementoFluxo("ac8", elAbCaixa9, null, null,
                        "com.fensaro.oper.pos.MicInicializaTEF");
                ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8, null, null,
                        "com.fensaro.oper.pos.MicInicioDiaTEF");
                ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6", elAbCaixa7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");
                // elAbCaixa2 to elAbCaixa5 all put elAbCaixa20 in their third slot. From there
                // elAbCaixa20, elAbCaixa18, elAbCaixa18_1 and elAbCaixa19 form the common tail for
                // those steps.
                ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaTLog");
                ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaFilaSaida");
                ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisOperadores");
                ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisDia");
                // elAbCaixa1 is the only node whose constructor references elAbCaixa14, so its
                // third link is the one way from the main chain into the authorization branch
                // elAbCaixa14 and elAbCaixa15.
                ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0", elAbCaixa2, null, elAbCaixa14,
                        "com.fensaro.oper.pos.MicSincronizaImpressora");
                ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                // Assigned after construction because elAbCaixa0 is built last. It links
                // elAbCaixa15 back to the MicAbreGaveta entry node.
                elAbCaixa15.setOpcaoDefault(elAbCaixa0);
                // Abertura de Caixa is stored under 001 with elAbCaixa0 as entry. That node
                // appears in no other node's constructor arguments in this group; it is reachable
                // only as this entry and through the default option set above.
                macroTemp[0] = new MacroOperacao("001", elAbCaixa0, "Abertura de Caixa");
                // Atualiza o evento se ja estiver cadastrado; senao, inclui
                try {
                    // busca serves as the existence test. When it returns, atualiza replaces the
                    // stored event and its graph with the one just built. When it throws
                    // ExcecaoObjetoInexistente, the catch includes the macro instead. Every macro
                    // below repeats this block with its own index.
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[0].getChave());
                    // Overwrites by key, so a reinstall replaces the whole flow of 001 rather than
                    // merging with the stored one.
                    cadastroEventos.atualiza(macroTemp[0]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[0].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    // Reached on a first install, or whenever code 001 is not yet in the event
                    // register.
                    cadastroEventos.inclui(macroTemp[0]);
                    CSIDebug.println("Inclui o evento " + macroTemp[0].getChaveString());
                }
                macroTemp[0].setPrecisaLimite(false);
                CSIDebug.println("Montando entrada de operador...");
                // Entrada de Operador (002) enters at eo_1, a MicVerificaPeriodoCritico node. Its
                // first link goes into eo0 and the operator-entry chain, its second to the
                // eo18/eo20 authorization branch, and its third to eo15.
                ElementoFluxo elEntOp25 = new ElementoFluxo("eo25", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elEntOp24 = new ElementoFluxo("eo24", elEntOp25, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elEntOp22 = new ElementoFluxo("eo22", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elEntOp20 = new ElementoFluxo("eo20", elEntOp22, null, elEntOp24,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                // eo18's second and third links both lead to eo24, and eo20's third link does too.
                // The eo24/eo25 tail ends that branch, while eo22 loops back to the entry through
                // the default option set below.
                ElementoFluxo elEntOp18 = new ElementoFluxo("eo18", elEntOp20, elEntOp24, elEntOp24,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elEntOp16 = new ElementoFluxo("eo16", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elEntOp15 = new ElementoFluxo("eo15", elEntOp16, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elEntOp13 = new ElementoFluxo("eo13", elEntOp15, null, null,
                        "com.fensaro.oper.pos.MicVoltaEntradaOperador");
                ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                ElementoFluxo elEntOp12 = new ElementoFluxo("eo12", elEntOp12_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elEntOp11 = new ElementoFluxo("eo11", elEntOp12, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elEntOp10 = new ElementoFluxo("eo10", elEntOp11, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                // eo9 and eo8 are built without a first link. The default options assigned below
                // chain eo9 to eo8 to eo10, which is how the chain after the drawer step eo7
                // reaches MicTransmiteTransacao.
                ElementoFluxo elEntOp9 = new ElementoFluxo("eo9", null, null, null,
                        "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
                ElementoFluxo elEntOp8 = new ElementoFluxo("eo8", null, elEntOp13, null,
                        "com.fensaro.oper.pos.MicImpCupomEntOperador");
                ElementoFluxo elEntOp7 = new ElementoFluxo("eo7", elEntOp9, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elEntOp6 = new ElementoFluxo("eo6", elEntOp7, null, elEntOp13,
                        "com.fensaro.oper.pos.MicOperacaoFundoTroco");
                ElementoFluxo elEntOp5 = new ElementoFluxo("eo5", elEntOp6, null, elEntOp13,
                        "com.fensaro.oper.pos.MicInicializacaoTotais");
                ElementoFluxo elEntOp4 = new ElementoFluxo("eo4", elEntOp5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elEntOp3 = new ElementoFluxo("eo3", elEntOp4, null, elEntOp15,
                        "com.fensaro.oper.pos.MicLeituraUsuario");
                ElementoFluxo elEntOp2 = new ElementoFluxo("eo2", elEntOp3, elEntOp15, elEntOp15,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elEntOp0 = new ElementoFluxo("eo0", elEntOp2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                // eo3's third link and eo2's second and third links all go to eo15, so leaving the
                // read or authorization steps ends in the eo15/eo16 tail.
                ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1", elEntOp0, elEntOp18, elEntOp15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // These three links are assigned after construction. eo8 and eo9 continue through
                // their default option, and eo22 points back to eo_1, which only exists from this
                // point.
                elEntOp8.setOpcaoDefault(elEntOp10);
                elEntOp9.setOpcaoDefault(elEntOp8);
                elEntOp22.setOpcaoDefault(elEntOp_1);
                macroTemp[1] = new MacroOperacao("002", elEntOp_1, "Entrada de Operador");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[1].getChave());
                    cadastroEventos.atualiza(macroTemp[1]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[1].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[1]);
                    CSIDebug.println("Inclui o evento " + macroTemp[1].getChaveString());
                }
                macroTemp[1].setPrecisaLimite(false);
                // consVal and consVal1 form a short tail that many receipt flows below reuse:
                // elInicio, elFim, the plan flows and the payment-form flows. A change to
                // elConsValor affects all of them.
                ElementoFluxo elConsValor1 = new ElementoFluxo("consVal1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elConsValor = new ElementoFluxo("consVal", elConsValor1, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
                // Cancela Recebimento (018) runs vr1, vr2, consVal and consVal1 in sequence.
                // elVoltaRec1 is also a link target of many later nodes, such as those in the
                // cheque, plan and confirmation flows, so this chain doubles as their exit.
                ElementoFluxo elVoltaRec2 = new ElementoFluxo("vr2", elConsValor, null, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimento");
                ElementoFluxo elVoltaRec1 = new ElementoFluxo("vr1", elVoltaRec2, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                // Stored as 018 at index 17. instalarTeclas links this event, in several receipt
                // states, to tecla[1].
                macroTemp[17] = new MacroOperacao("018", elVoltaRec1, "Cancela Recebimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[17].getChave());
                    cadastroEventos.atualiza(macroTemp[17]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[17].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[17]);
                    CSIDebug.println("Inclui o evento " + macroTemp[17].getChaveString());
                }
                // Confirmacao de Recebimento runs from crpMD down to crp19_1. Many nodes put the
                // same successor in all three slots, so they continue to one node whichever link
                // is followed.
                ElementoFluxo elConfRecPag19_1 = new ElementoFluxo("crp19_1", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19", elConfRecPag19_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18", elConfRecPag19, elConfRecPag19,
                        elConfRecPag19, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elConfRecPag17 = new ElementoFluxo("crp17", elConfRecPag18, elConfRecPag18,
                        elConfRecPag18, "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elConfRecPag16_1 = new ElementoFluxo("crp16_1", elConfRecPag17, elConfRecPag17,
                        elConfRecPag17, "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
                ElementoFluxo elConfRecPag16 = new ElementoFluxo("crp16", elConfRecPag16_1, elConfRecPag16_1,
                        elConfRecPag16_1, "com.fensaro.oper.pos.MicFimPedidoSDI");
                ElementoFluxo elConfRecPag15 = new ElementoFluxo("crp15", elConfRecPag16, elConfRecPag16,
                        elConfRecPag16, "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");
                ElementoFluxo elConfRecPag13 = new ElementoFluxo("crp13", elConfRecPag15, elConfRecPag15,
                        elConfRecPag15, "com.fensaro.oper.pos.MicRemoveRecebimentos");
                ElementoFluxo elConfRecPag12_1 = new ElementoFluxo("crp12_1", elConfRecPag13, elConfRecPag13,
                        elConfRecPag13, "com.fensaro.oper.pos.MicConfirmacaoTEF");
                ElementoFluxo elConfRecPag12 = new ElementoFluxo("crp12", elConfRecPag12_1, elConfRecPag13,
                        elConfRecPag13, "com.fensaro.oper.pos.MicImprimeCupomTEF");
                ElementoFluxo elConfRecPag20 = new ElementoFluxo("crp20", elConfRecPag12, elConfRecPag13,
                        elConfRecPag13, "com.fensaro.oper.pos.MicFinalizaComprovante");
                ElementoFluxo elConfRecPag3 = new ElementoFluxo("crp3", elConfRecPag20, elConfRecPag20, elConfRecPag20,
                        "com.fensaro.oper.pos.MicEmiteComprovanteContas");
                ElementoFluxo elConfRecPag11 = new ElementoFluxo("crp11", elConfRecPag3, elConfRecPag3, elConfRecPag3,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");
                ElementoFluxo elConfRecPag10 = new ElementoFluxo("crp10", elConfRecPag11, elConfRecPag11,
                        elConfRecPag11, "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
                ElementoFluxo elConfRecPag9 = new ElementoFluxo("crp9", elConfRecPag10, elConfRecPag10, elConfRecPag10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");
                // crp8 jumps to crp11 on its second and third links, and crp7 jumps to crp3. Those
                // branches bypass the cheque steps between crp7 and crp10.
                ElementoFluxo elConfRecPag8 = new ElementoFluxo("crp8", elConfRecPag9, elConfRecPag11, elConfRecPag11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");
                ElementoFluxo elConfRecPag7 = new ElementoFluxo("crp7", elConfRecPag8, elConfRecPag3, elConfRecPag3,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");
                ElementoFluxo elConfRecPag6 = new ElementoFluxo("crp6", elConfRecPag7, elConfRecPag7, elConfRecPag7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");
                ElementoFluxo elConfRecPag5 = new ElementoFluxo("crp5", elConfRecPag6, elConfRecPag6, elConfRecPag6,
                        "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento");
                // crp50's second and third links go to crp12, which skips the authentication and
                // cheque steps from crp5 to crp20.
                ElementoFluxo elConfRecPag50 = new ElementoFluxo("crp50", elConfRecPag5, elConfRecPag12, elConfRecPag12,
                        "com.fensaro.oper.pos.MicAbreComprovante");
                ElementoFluxo elConfRecPag40 = new ElementoFluxo("crp40", elConfRecPag50, elConfRecPag50,
                        elConfRecPag50, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
                ElementoFluxo elConfRecPag4 = new ElementoFluxo("crp4", elConfRecPag40, elConfRecPag40, elConfRecPag40,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
                ElementoFluxo elConfRecPag2 = new ElementoFluxo("crp2", elConfRecPag4, elConfRecPag4, elConfRecPag4,
                        "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");
                ElementoFluxo elConfRecPag1 = new ElementoFluxo("crp1", elConfRecPag2, elConfRecPag2, elConfRecPag2,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                // crp0's first link goes to crp1 (MicAbreGaveta), while both other links go to
                // crp2. The drawer step therefore runs only on the first link.
                ElementoFluxo elConfRecPag0 = new ElementoFluxo("crp0", elConfRecPag1, elConfRecPag2, elConfRecPag2,
                        "com.fensaro.oper.pos.MicVerificaAberturaGaveta");
                ElementoFluxo elConfRecPag14 = new ElementoFluxo("crp14", elConfRecPag0, elConfRecPag0, elConfRecPag0,
                        "com.fensaro.oper.pos.MicAtualizaPagamentosLog");
                // crp00's third link goes to elVoltaRec1, the Cancela Recebimento chain, so that
                // branch leaves the confirmation flow.
                ElementoFluxo elConfRecPag00 = new ElementoFluxo("crp00", elConfRecPag14, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");
                // crpMU sends its second and third links to consVal, back to the shared receipt
                // tail.
                ElementoFluxo elConfRecPagMenosUm = new ElementoFluxo("crpMU", elConfRecPag00, elConsValor, elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
                // crpMD is the entry of 008 and 100. Its second link goes to elVoltaRec1.
                ElementoFluxo elConfRecPagMenosDois = new ElementoFluxo("crpMD", elConfRecPagMenosUm, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicVerificaTroco");
                // definecr is not the entry of any macro here. It is reached through elFim, the
                // end node shared by the receipt flows, and from there its first link leads to
                // elVoltaRec1 and its second to crpMD, the confirmation entry.
                ElementoFluxo elDefineConfRec = new ElementoFluxo("definecr", elVoltaRec1, elConfRecPagMenosDois, null,
                        "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");
                // crp10's default option points back to crp8, assigned here because crp8 is built
                // after crp10.
                elConfRecPag10.setOpcaoDefault(elConfRecPag8);
                // 008 enters at crpMD. Macro 100 below reuses this same entry node, so the two
                // codes run one shared graph.
                macroTemp[7] = new MacroOperacao("008", elConfRecPagMenosDois, "Confirmacao de Recebimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[7].getChave());
                    cadastroEventos.atualiza(macroTemp[7]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[7].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[7]);
                    CSIDebug.println("Inclui o evento " + macroTemp[7].getChaveString());
                }
                // These nodes form the shared receipt start. elInicio is the entry of every
                // parameterised receipt macro that passes it (007, 014 to 017, 020, 021, 039, 040,
                // 067, 070, 088 to 094, 104 to 107), and elFim is their common end. Those macros
                // differ only in their parameter object.
                ElementoFluxo elInicio5 = new ElementoFluxo("ini5", elConsValor, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicio4 = new ElementoFluxo("ini4", null, null, null,
                        "com.fensaro.oper.pos.MicContinuaRecebimento");
                // ini2 is reached through ini's third link. Both its second and third links go to
                // ini5, which disables the card reader and then continues to consVal.
                ElementoFluxo elInicio2 = new ElementoFluxo("ini2", elInicio4, elInicio5, elInicio5,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // ini's first link goes to the ini4 leaf and its second to consVal.
                ElementoFluxo elInicio = new ElementoFluxo("ini", elInicio4, elConsValor, elInicio2,
                        "com.fensaro.oper.pos.MicInicioRecebimento");
                // elFim's first link goes to definecr, tying every receipt on elInicio to the
                // confirmation logic.
                ElementoFluxo elFim = new ElementoFluxo("fim", elDefineConfRec, elConsValor, null,
                        "com.fensaro.oper.pos.MicFimRecebimento");
                CSIDebug.println("Montando receb em dinheiro");
                // elInicio and elFim are recorded in the parameter as well as elInicio being the
                // macro's entry. The two ChaveInteira values (2 and 1 here) and the currency key
                // are passed as given. COD_MOEDA_PADRAO is used for every receipt parameter except
                // 020 (002) and 021 (004).
                ParametroMacroPlanoRecMoeda paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Dinheiro",
                        new ChaveInteira(2), new ChaveInteira(1), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);
                // The four-argument form, with a parameter and the integer 15, used by most
                // parameterised receipt macros below. 019 uses the three-argument form without the
                // integer.
                macroTemp[6] = new MacroOperacao("007", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[6].getChave());
                    cadastroEventos.atualiza(macroTemp[6]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[6].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[6]);
                    CSIDebug.println("Inclui o evento " + macroTemp[6].getChaveString());
                }
                macroTemp[6].setPrecisaLimite(false);
                CSIDebug.println("--------Montando receb em cheque: ", 5);
                // paramTemp is reassigned for each macro. The macro built earlier keeps the object
                // it was given, because only the local variable changes.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque", new ChaveInteira(2),
                        new ChaveInteira(2), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[13] = new MacroOperacao("014", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[13].getChave());
                    cadastroEventos.atualiza(macroTemp[13]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[13].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[13]);
                    CSIDebug.println("Inclui o evento " + macroTemp[13].getChaveString());
                }
                macroTemp[13].setPrecisaLimite(false);
                CSIDebug.println("Montando receb em cheque pre");
                // Cheque-Pré passes null instead of a first ChaveInteira. So do cupom, convênio,
                // plano por faixa, Ticket On-Line, financiamento, reembolso and the 104 to 106
                // parameters, while 107 passes null as the second key instead.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque-Pr\u00e9", null,
                        new ChaveInteira(7), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[14] = new MacroOperacao("015", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[14].getChave());
                    cadastroEventos.atualiza(macroTemp[14]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[14].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[14]);
                    CSIDebug.println("Inclui o evento " + macroTemp[14].getChaveString());
                }
                macroTemp[14].setPrecisaLimite(false);
                CSIDebug.println("Montando receb em cupom");
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cupom", null, new ChaveInteira(4),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[15] = new MacroOperacao("016", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[15].getChave());
                    cadastroEventos.atualiza(macroTemp[15]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[15].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[15]);
                    CSIDebug.println("Inclui o evento " + macroTemp[15].getChaveString());
                }
                macroTemp[15].setPrecisaLimite(false);
                CSIDebug.println("Montando receb em convenio");
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Conv\u00eanio", null,
                        new ChaveInteira(6), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[16] = new MacroOperacao("017", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[16].getChave());
                    cadastroEventos.atualiza(macroTemp[16]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[16].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[16]);
                    CSIDebug.println("Inclui o evento " + macroTemp[16].getChaveString());
                }
                macroTemp[16].setPrecisaLimite(false);
                CSIDebug.println("Montando fecho X");
                // Fechamento X (009) enters at fecxRed. Its first link leads into fecx0 and the
                // regular chain, its second into the zred1 chain. Both chains rejoin at fecx9, and
                // fecx13 is the shared target of their third links.
                ElementoFluxo elFecX14 = new ElementoFluxo("fecx14", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elFecX13 = new ElementoFluxo("fecx13", elFecX14, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elFecX11 = new ElementoFluxo("fecx11", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                ElementoFluxo elFecX10 = new ElementoFluxo("fecx10", elFecX10_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elFecX9 = new ElementoFluxo("fecx9", elFecX10, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4", elFecX9, null, null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");
                ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3", elXReduzido4, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2", elXReduzido3, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1", elXReduzido2, null, elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");
                ElementoFluxo elFecX7 = new ElementoFluxo("fecx7", elFecX9, null, elFecX13,
                        "com.fensaro.oper.pos.MicApagaOperadorCMOS");
                ElementoFluxo elFecX6 = new ElementoFluxo("fecx6", elFecX7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");
                ElementoFluxo elFecX5 = new ElementoFluxo("fecx5", elFecX6, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elFecX4 = new ElementoFluxo("fecx4", elFecX5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elFecX3 = new ElementoFluxo("fecx3", elFecX4, elFecX13, elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elFecX1 = new ElementoFluxo("fecx1", elFecX3, null, elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");
                ElementoFluxo elFecX0 = new ElementoFluxo("fecx0", elFecX1, null, elFecX13,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");
                // fecxRed's third link goes to fecx13, the same return node that fecx0, fecx1,
                // fecx3, fecx7 and zred1 use.
                ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed", elFecX0, elXReduzido1, elFecX13,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
                macroTemp[8] = new MacroOperacao("009", elFecXRed, "Fechamento X");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[8].getChave());
                    cadastroEventos.atualiza(macroTemp[8]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[8].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[8]);
                    CSIDebug.println("Inclui o evento " + macroTemp[8].getChaveString());
                }
                macroTemp[8].setPrecisaLimite(false);
                CSIDebug.println("Montando fecho Z");
                // Fechamento Z (010) enters at fecz0_1. Its first link leads into the full chain
                // from fecz0, its second to the fecz25/fecz27 branch, and its third to fecz22.
                // fecz1 then picks fecz2 on its first and third links, or the feczred chain on its
                // second.
                ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31", elFecZ32, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27", elFecZ29, null, elFecZ31,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25", elFecZ27, elFecZ31, elFecZ31,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22", elFecZ23, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                new ElementoFluxo("fecz21", elFecZ22, null, null, "com.fensaro.oper.pos.MicVoltaFechamentoZ");
                ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                ElementoFluxo elFecZGav = new ElementoFluxo("feczgav", elFecZ19, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18", elFecZGav, null, null,
                        "com.fensaro.oper.pos.MicFimFechamentoZ");
                ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18, elFecZ18, elFecZ18,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
                ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17", elFecZ17_1, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16", elFecZ17, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15", elFecZ16, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14", elFecZ15, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                // fecz12 and fecz13 can jump ahead in the upload section: their second and third
                // links go to fecz15 or fecz17, later steps of the same chain.
                ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13", elFecZ14, elFecZ17, null,
                        "com.fensaro.oper.pos.MicUploadBase");
                ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12", elFecZ13, elFecZ15, elFecZ17,
                        "com.fensaro.oper.pos.MicInicioUploadBase");
                ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11", elFecZ12, null, null, "com.fensaro.oper.MicBackupLog");
                ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10", elFecZ11, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
                ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4", elFecZ10, null, null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");
                ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3", elFecZRed4, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");
                ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2", elFecZRed3, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1", elFecZRed2, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // fecz9 goes to fecz10 on its first and second links, which is where the feczred
                // branch also lands, at MicTransmiteTransacaoFechamento.
                ElementoFluxo elFecZ9 = new ElementoFluxo("fecz9", elFecZ10, elFecZ10, null,
                        "com.fensaro.oper.pos.MicImpReducao");
                ElementoFluxo elFecZ7 = new ElementoFluxo("fecz7", elFecZ9, null, null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");
                ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6", elFecZ7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
                ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4", elFecZ6, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3", elFecZ4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2", elFecZ3, elFecZ22, elFecZ22,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // fecz1 is where the two Z-closing variants split: the feczred chain through the
                // second link, and everything else through fecz2.
                ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1", elFecZ2, elFecZRed1, elFecZ2,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
                ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0", elFecZ1, null, null,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");
                // fecz25 and fecz22 hang off the second and third links of the entry. fecz22 is
                // also the second and third link of fecz2.
                ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1", elFecZ0, elFecZ25, elFecZ22,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
                // fecz29 defaults back to the entry fecz0_1, assigned here because the entry is
                // built last.
                elFecZ29.setOpcaoDefault(elFecZ0_1);
                macroTemp[9] = new MacroOperacao("010", elFecZ0_1, "Fechamento Z");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[9].getChave());
                    cadastroEventos.atualiza(macroTemp[9]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[9].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[9]);
                    CSIDebug.println("Inclui o evento " + macroTemp[9].getChaveString());
                }
                macroTemp[9].setPrecisaLimite(false);
                // The plano por faixa nodes form the entry of 019. Each sends its second link to
                // consVal. recPlFaixas3 has no first link; the parameter built below records elFim
                // as the end node.
                ElementoFluxo elRecPlFaixas3 = new ElementoFluxo("recPlFaixas3", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicInicioRecebimentoPorFaixa");
                ElementoFluxo elRecPlFaixas2 = new ElementoFluxo("recPlFaixas2", elRecPlFaixas3, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanosPorFaixa");
                ElementoFluxo elRecPlFaixas1 = new ElementoFluxo("recPlFaixas1", elRecPlFaixas2, elConsValor, null,
                        "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela");
                // Both ChaveInteira values are null here. The macro below uses the three-argument
                // constructor, without the integer that most receipt macros pass.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Plano pr Faixa", null, null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elRecPlFaixas1, elFim);
                macroTemp[18] = new MacroOperacao("019", elRecPlFaixas1, paramTemp);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[18].getChave());
                    cadastroEventos.atualiza(macroTemp[18]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[18].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[18]);
                    CSIDebug.println("Inclui o evento " + macroTemp[18].getChaveString());
                }
                macroTemp[18].setPrecisaLimite(false);
                // Same keys as dinheiro (2 and 1) but with currency key 002. The euro macro below
                // uses 004. Neither is followed by setPrecisaLimite.
                CSIDebug.println("Montando receb em dinheiro - d\u00f3lar");
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento D\u00f3lar", new ChaveInteira(2),
                        new ChaveInteira(1), new ChaveString("002"), elInicio, elFim);
                macroTemp[19] = new MacroOperacao("020", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[19].getChave());
                    cadastroEventos.atualiza(macroTemp[19]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[19].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[19]);
                    CSIDebug.println("Inclui o evento " + macroTemp[19].getChaveString());
                }
                CSIDebug.println("Montando receb em dinheiro - euro");
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Euro", new ChaveInteira(2),
                        new ChaveInteira(1), new ChaveString("004"), elInicio, elFim);
                macroTemp[20] = new MacroOperacao("021", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[20].getChave());
                    cadastroEventos.atualiza(macroTemp[20]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[20].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[20]);
                    CSIDebug.println("Inclui o evento " + macroTemp[20].getChaveString());
                }
                CSIDebug.println("Criando mac 22");
                // Planos a Vista (022) is a two-node chain whose last node sends its second link
                // to consVal. The integer 7 is passed to MacroOperacao as given.
                ElementoFluxo elPlAVista4 = new ElementoFluxo("plAVista4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoAVista");
                ElementoFluxo elPlAVista3 = new ElementoFluxo("plAVista3", elPlAVista4, null, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoAVista");
                macroTemp[21] = new MacroOperacao("022", elPlAVista3, "Planos a Vista", 7);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[21].getChave());
                    cadastroEventos.atualiza(macroTemp[21]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[21].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[21]);
                    CSIDebug.println("Inclui o evento " + macroTemp[21].getChaveString());
                }
                CSIDebug.println("Criando mac 23");
                ElementoFluxo elPlFixas4 = new ElementoFluxo("plFixas4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
                ElementoFluxo elPlFixas3 = new ElementoFluxo("plFixas3", elPlFixas4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
                macroTemp[22] = new MacroOperacao("023", elPlFixas3, "Plano Parcelas Fixas", 9);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[22].getChave());
                    cadastroEventos.atualiza(macroTemp[22]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[22].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[22]);
                    CSIDebug.println("Inclui o evento " + macroTemp[22].getChaveString());
                }
                // 023 and 024 build separate node pairs with the same classes and links,
                // elVoltaRec1 being the second link of each processing step. Only the code,
                // description and integer (9 and 10) differ.
                ElementoFluxo elPlVar4 = new ElementoFluxo("plVar4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
                ElementoFluxo elPlVar3 = new ElementoFluxo("plVar3", elPlVar4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
                macroTemp[23] = new MacroOperacao("024", elPlVar3, "Plano Parcelas Vari\u00e1veis", 10);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[23].getChave());
                    cadastroEventos.atualiza(macroTemp[23]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[23].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[23]);
                    CSIDebug.println("Inclui o evento " + macroTemp[23].getChaveString());
                }
                CSIDebug.println("Criou mac 24");
                ElementoFluxo elPlExt1 = new ElementoFluxo("plExt1", null, null, null,
                        "com.fensaro.oper.pos.MicAutorizacao");
                CSIDebug.println("Parada1 ");
                macroTemp[24] = new MacroOperacao("025", elPlExt1, "Plano Encargos Externos", 8);
                CSIDebug.println("Parada2 ");
                CSIDebug.println("Criou mac 25");
                // plFaixas6 is built with elVoltaRec1 as its second link. setAlternativaDois below
                // then points it at plFaixas4, which is built after it, forming a cycle between
                // the MicProcessaPlanoPorFaixa, MicExibePlanoPorFaixa and MicLeDataPrimeiraParcela
                // steps.
                ElementoFluxo elPlFaixas6 = new ElementoFluxo("plFaixas6", null, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicLeDataPrimeiraParcela");
                ElementoFluxo elPlFaixas5 = new ElementoFluxo("plFaixas5", elPlFaixas6, null, null,
                        "com.fensaro.oper.pos.MicExibePlanoPorFaixa");
                ElementoFluxo elPlFaixas4 = new ElementoFluxo("plFaixas4", elPlFaixas5, elConsValor, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoPorFaixa");
                ElementoFluxo elPlFaixas3 = new ElementoFluxo("plFaixas3", elPlFaixas4, elConsValor, null,
                        "com.fensaro.oper.pos.MicLeDiaPrimeiraParcela");
                // Assigned after construction because plFaixas4 did not exist when plFaixas6 was
                // created.
                elPlFaixas6.setAlternativaDois(elPlFaixas4);
                macroTemp[25] = new MacroOperacao("026", elPlFaixas3, "Plano Parcelas por Faixas", 11);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[25].getChave());
                    cadastroEventos.atualiza(macroTemp[25]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[25].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[25]);
                    CSIDebug.println("Inclui o evento " + macroTemp[25].getChaveString());
                }
                CSIDebug.println("Criou mac 26");
                // Recebimento Generico sem Acatamento (027). The main path runs from formaSemAcat0
                // through formaSemAcat1 to formaSemAcat2. formaSemAcat3 is the shared exit, whose
                // first link leads to consVal and whose second to MicSubTotalizacao.
                ElementoFluxo formaSemAcat5 = new ElementoFluxo("formaSemAcat5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo formaSemAcat4 = new ElementoFluxo("formaSemAcat4", formaSemAcat5, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo formaSemAcat3 = new ElementoFluxo("formaSemAcat3", elConsValor, formaSemAcat4, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo formaSemAcat2 = new ElementoFluxo("formaSemAcat2", null, null, formaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo formaSemAcatAut = new ElementoFluxo("formaSemAcatAut", formaSemAcat2, formaSemAcat3,
                        formaSemAcat3, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo formaSemAcat1 = new ElementoFluxo("formaSemAcat1", formaSemAcat2, formaSemAcat3,
                        formaSemAcatAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
                ElementoFluxo formaSemAcat0 = new ElementoFluxo("formaSemAcat0", formaSemAcat1, null,
                        formaSemAcat3, "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Links assigned after construction: formaSemAcat2 gets formaSemAcat0, which was
                // built after it, formaSemAcat1 gets formaSemAcat3, and formaSemAcat0 gets
                // formaSemAcat2. The result lets MicVerificaParcelas return to the entry check.
                formaSemAcat2.setAlternativaUm(formaSemAcat0);
                formaSemAcat1.setAlternativaUm(formaSemAcat3);
                formaSemAcat0.setAlternativaUm(formaSemAcat2);
                macroTemp[26] = new MacroOperacao("027", formaSemAcat0, "Recebimento Generico sem Acatamento", 13);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[26].getChave());
                    cadastroEventos.atualiza(macroTemp[26]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[26].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[26]);
                    CSIDebug.println("Inclui o evento " + macroTemp[26].getChaveString());
                }
                CSIDebug.println("Criou mac 27");
                // Recebimento Generico com Acatamento (028) follows the 027 shape but adds a
                // client-id read and three MicConsulta steps between the entry check and
                // MicProcessaRecebimentoGenerico. formaComAcat6 is the shared exit, reached on the
                // third links.
                ElementoFluxo formaComAcat8 = new ElementoFluxo("formacomAcat8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo formaComAcat7 = new ElementoFluxo("formaComAcat7", formaComAcat8, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo formaComAcat6 = new ElementoFluxo("formaComAcat6", elConsValor, formaComAcat7, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo formaComAcat5 = new ElementoFluxo("formaComAcat5", null, null, formaComAcat6,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo formaComAcatAut = new ElementoFluxo("formaComAcatAut", formaComAcat5, formaComAcat6,
                        formaComAcat6, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo formaComAcat4 = new ElementoFluxo("formaComAcat4", formaComAcat5, formaComAcat6,
                        formaComAcatAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
                ElementoFluxo formaComAcat3 = new ElementoFluxo("formaComAcat3", formaComAcat4, null,
                        formaComAcat6, "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen");
                ElementoFluxo formaComAcat2 = new ElementoFluxo("formaComAcat2", formaComAcat3, null,
                        formaComAcat6, "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen");
                ElementoFluxo formaComAcat1 = new ElementoFluxo("formaComAcat1", formaComAcat2, null,
                        formaComAcat6, "com.fensaro.oper.pos.MicConsultaListaRestrAcatamentoGen");
                ElementoFluxo formaComAcat0 = new ElementoFluxo("formaComAcat0", formaComAcat1, formaComAcat6,
                        null, "com.fensaro.oper.pos.MicLeituraIdClienteAcatamentoGen");
                ElementoFluxo formaComAcat = new ElementoFluxo("formaComAcat", formaComAcat0, null, formaComAcat6,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Back links assigned after construction. formaComAcat1 to formaComAcat4 each get
                // formaComAcat0, the client-id read; formaComAcat5 gets the entry formaComAcat;
                // and the entry gets formaComAcat5.
                formaComAcat.setAlternativaUm(formaComAcat5);
                formaComAcat1.setAlternativaUm(formaComAcat0);
                formaComAcat2.setAlternativaUm(formaComAcat0);
                formaComAcat3.setAlternativaUm(formaComAcat0);
                formaComAcat4.setAlternativaUm(formaComAcat0);
                formaComAcat5.setAlternativaUm(formaComAcat);
                macroTemp[27] = new MacroOperacao("028", formaComAcat, "Recebimento Generico com Acatamento", 12);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[27].getChave());
                    cadastroEventos.atualiza(macroTemp[27]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[27].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[27]);
                    CSIDebug.println("Inclui o evento " + macroTemp[27].getChaveString());
                }
                CSIDebug.println("Criou mac 28");
                // Cheque (029) enters at formaCheque0. The main path runs through formaCheque1, 3,
                // 5, 7, 11, 12, H13, 13, D13, 14 and 19. The MicAutorizacaoAcatamento nodes 4, 6
                // and 8 hang off the second links of the consultations, and elVoltaRec1 is their
                // second and third link.
                ElementoFluxo formaCheque21 = new ElementoFluxo("formaCheque21", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo formaCheque20 = new ElementoFluxo("formaCheque20", formaCheque21, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo formaCheque19 = new ElementoFluxo("formaCheque19", null, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo formaCheque17 = new ElementoFluxo("formaCheque17", formaCheque19, elVoltaRec1,
                        elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo formaCheque15 = new ElementoFluxo("formaCheque15", elConsValor, formaCheque20, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo formaCheque14 = new ElementoFluxo("formaCheque14", formaCheque19, formaCheque17,
                        formaCheque15, "com.fensaro.oper.pos.MicConsultaCheque");
                // D13d and D13a are extra MicDesabilitaLeitorDocumento nodes with no constructor
                // links. Their default options below send them back to H13 and formaCheque12, so
                // the second and third links of formaCheque13 disable the reader before returning
                // to earlier steps.
                ElementoFluxo formaChequeD13d = new ElementoFluxo("formaChequeD13d", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                ElementoFluxo formaChequeD13a = new ElementoFluxo("formaChequeD13a", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                ElementoFluxo formaChequeD13 = new ElementoFluxo("formaChequeD13", formaCheque14, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                // formaCheque13 has three different successors: D13 continues to
                // MicConsultaCheque, while D13d and D13a loop back as assigned below.
                ElementoFluxo formaCheque13 = new ElementoFluxo("formaCheque13", formaChequeD13, formaChequeD13d,
                        formaChequeD13a, "com.fensaro.oper.pos.MicSolicitaDadosCheques");
                ElementoFluxo formaChequeH13 = new ElementoFluxo("formaChequeH13", formaCheque13, null, null,
                        "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");
                ElementoFluxo formaCheque12 = new ElementoFluxo("formaCheque12", formaChequeH13, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoRgCliente");
                ElementoFluxo formaCheque11 = new ElementoFluxo("formaCheque11", formaCheque12, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoTelefone");
                ElementoFluxo formaCheque8 = new ElementoFluxo("formaCheque8", formaCheque11, elVoltaRec1,
                        elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                ElementoFluxo formaCheque7 = new ElementoFluxo("formaCheque7", formaCheque11, formaCheque8,
                        formaCheque15, "com.fensaro.oper.pos.MicConsultaValorCheques");
                ElementoFluxo formaCheque6 = new ElementoFluxo("formaCheque6", formaCheque7, elVoltaRec1,
                        elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                ElementoFluxo formaCheque5 = new ElementoFluxo("formaCheque5", formaCheque7, formaCheque6,
                        formaCheque15, "com.fensaro.oper.pos.MicConsultaPassagens");
                ElementoFluxo formaCheque4 = new ElementoFluxo("formaCheque4", formaCheque5, elVoltaRec1,
                        elVoltaRec1, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                ElementoFluxo formaCheque3 = new ElementoFluxo("formaCheque2", formaCheque5, formaCheque4,
                        formaCheque15, "com.fensaro.oper.pos.MicConsultaRestricoes");
                ElementoFluxo formaCheque1 = new ElementoFluxo("formaCheque1", formaCheque3, formaCheque15, null,
                        "com.fensaro.oper.pos.MicSolicitaIdCliente");
                ElementoFluxo formaCheque0 = new ElementoFluxo("formaCheque0", formaCheque1, formaCheque17,
                        formaCheque15, "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Links assigned after construction. The three MicAutorizacaoAcatamento nodes and
                // formaCheque11 point to formaCheque1, formaCheque12 points to formaCheque11, and
                // formaCheque19 points to the entry formaCheque0, so the flow can go back to those
                // steps.
                formaCheque4.setAlternativaUm(formaCheque1);
                formaCheque6.setAlternativaUm(formaCheque1);
                formaCheque8.setAlternativaUm(formaCheque1);
                formaCheque11.setAlternativaUm(formaCheque1);
                formaCheque12.setAlternativaUm(formaCheque11);
                formaChequeD13a.setOpcaoDefault(formaCheque12);
                formaChequeD13d.setOpcaoDefault(formaChequeH13);
                formaCheque19.setAlternativaUm(formaCheque0);
                macroTemp[28] = new MacroOperacao("029", formaCheque0, "Cheque", 14);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[28].getChave());
                    cadastroEventos.atualiza(macroTemp[28]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[28].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[28]);
                    CSIDebug.println("Inclui o evento " + macroTemp[28].getChaveString());
                }
                // The flow for 030 is built by criaFluxoSolicitacaoCargaBaseComDisplay, an
                // inherited method, which returns the entry node used here.
                CSIDebug.println("Montando a carga de base ativada pelo operador ...");
                // The returned node becomes the entry of 030. No other node in this method links
                // to it.
                ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();
                macroTemp[29] = new MacroOperacao("030", elCargaArq1, "Carga de Base");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[29].getChave());
                    cadastroEventos.atualiza(macroTemp[29]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[29].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[29]);
                    CSIDebug.println("Inclui o evento " + macroTemp[29].getChaveString());
                }
                macroTemp[29].setPrecisaLimite(false);
                CSIDebug.println("criou-se a mac de carga de arquivo.");
                // Consulta Item Disponivel (032). consItemDisp0 sends its first and second links
                // to consItemDisp1, and consItemDisp1's third link skips straight to
                // consItemDisp6, the last node.
                ElementoFluxo elConsItemDisp6 = new ElementoFluxo("consItemDisp6", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elConsItemDisp5 = new ElementoFluxo("consItemDisp5", elConsItemDisp6, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                ElementoFluxo elConsItemDisp4 = new ElementoFluxo("consItemDisp4", elConsItemDisp5, null, null,
                        "com.fensaro.oper.pos.MicFimConsulta");
                ElementoFluxo elConsItemDisp3 = new ElementoFluxo("consItemDisp3", elConsItemDisp4, null, null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");
                ElementoFluxo elConsItemDisp2 = new ElementoFluxo("consItemDisp2", elConsItemDisp3, null, null,
                        "com.fensaro.oper.pos.MicExibeConsulta");
                ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1", elConsItemDisp2, null,
                        elConsItemDisp6, "com.fensaro.oper.pos.MicBuscaProduto");
                ElementoFluxo elConsItemDisp0 = new ElementoFluxo("consItemDisp0", elConsItemDisp1, elConsItemDisp1,
                        null, "com.fensaro.oper.pos.MicLeProdutoAlfa");
                macroTemp[31] = new MacroOperacao("032", elConsItemDisp0, "Consulta Item Disponivel");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[31].getChave());
                    cadastroEventos.atualiza(macroTemp[31]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[31].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[31]);
                    CSIDebug.println("Inclui o evento " + macroTemp[31].getChaveString());
                }
                // 034 is a linear three-node chain with no alternatives.
                ElementoFluxo elInicConsu3 = new ElementoFluxo("iConsu3", null, null, null,
                        "com.fensaro.oper.pos.MicInicializaQuantidade");
                ElementoFluxo elInicConsu2 = new ElementoFluxo("iConsu2", elInicConsu3, null, null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");
                ElementoFluxo elInicConsu1 = new ElementoFluxo("iConsu1", elInicConsu2, null, null,
                        "com.fensaro.oper.pos.MicInicioConsulta");
                macroTemp[33] = new MacroOperacao("034", elInicConsu1, "Inicio Consulta de Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[33].getChave());
                    cadastroEventos.atualiza(macroTemp[33]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[33].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[33]);
                    CSIDebug.println("Inclui o evento " + macroTemp[33].getChaveString());
                }
                // 035 is a single MicExibeTelaDisponivel node. instalarTeclas pairs it with
                // CONSULTA_DISPONIVEL on tecla[1].
                ElementoFluxo voltaConsultaDisponivel = new ElementoFluxo("voltaConsDispo1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                macroTemp[34] = new MacroOperacao("035", voltaConsultaDisponivel, "Volta Consulta Dispon\u00edvel");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[34].getChave());
                    cadastroEventos.atualiza(macroTemp[34]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[34].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[34]);
                    CSIDebug.println("Inclui o evento " + macroTemp[34].getChaveString());
                }
                CSIDebug.println("criou-se a mac de voltaConsulta para dispon\u00edvel.");
                // The TEF debit nodes. elRecTefDeb0 is the entry of 041, and elRecTefDeb10,
                // elRecTefDeb10_1 and elRecTefDeb11 are also targets of the credit nodes built
                // later, so editing them changes both flows.
                ElementoFluxo elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12", elRecTefDeb13, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11", elConsValor, elRecTefDeb12, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
                ElementoFluxo elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");
                // elRecTefDeb9 has only a third link at construction. setAlternativaUm below
                // points it back at the entry elRecTefDeb0.
                ElementoFluxo elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9", null, null, elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8", elRecTefDeb9, elRecTefDeb10,
                        elRecTefDeb10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                ElementoFluxo elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7", elRecTefDeb8, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                ElementoFluxo elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6", elRecTefDeb7, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                ElementoFluxo elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5", elRecTefDeb6, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");
                ElementoFluxo elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3", elRecTefDeb5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2", elRecTefDeb3, elRecTefDeb4,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
                ElementoFluxo elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1", elRecTefDeb2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                ElementoFluxo elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0", elRecTefDeb1, elRecTefDeb9,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Assigned here because elRecTefDeb0 is built after elRecTefDeb9.
                elRecTefDeb9.setAlternativaUm(elRecTefDeb0);
                // 039 uses the shared elInicio/elFim pair with keys 2 and 9. The card flow itself
                // is stored separately as 041.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento TEF Magn\u00e9tico",
                        new ChaveInteira(2), new ChaveInteira(9), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);
                macroTemp[38] = new MacroOperacao("039", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[38].getChave());
                    cadastroEventos.atualiza(macroTemp[38]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[38].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[38]);
                    CSIDebug.println("Inclui o evento " + macroTemp[38].getChaveString());
                }
                macroTemp[38].setPrecisaLimite(false);
                // 041 is entered at elRecTefDeb0 with integer 16. It holds no parameter object,
                // unlike 039.
                macroTemp[40] = new MacroOperacao("041", elRecTefDeb0, "Recebimento tef magnetico", 16);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[40].getChave());
                    cadastroEventos.atualiza(macroTemp[40]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[40].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[40]);
                    CSIDebug.println("Inclui o evento " + macroTemp[40].getChaveString());
                }
                CSIDebug.println("Inclusao do fluxo de debito magnetico OK");
                // The credit flow for 042 mirrors debit, with extra reads for the validity date,
                // plan type and installment count. Its exits reuse the debit nodes elRecTefDeb10,
                // elRecTefDeb10_1 and elRecTefDeb11.
                ElementoFluxo elRecTefCred11 = new ElementoFluxo("elRecTefCred11", null, null, elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo elRecTefCred10 = new ElementoFluxo("elRecTefCred10", elRecTefCred11, elRecTefDeb10,
                        elRecTefDeb10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                ElementoFluxo elRecTefCred9 = new ElementoFluxo("elRecTefCred9", elRecTefCred10, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                ElementoFluxo elRecTefCred8 = new ElementoFluxo("elRecTefCred8", elRecTefCred9, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                ElementoFluxo elRecTefCred7 = new ElementoFluxo("elRecTefCred7", elRecTefCred8, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");
                ElementoFluxo elRecTefCred6 = new ElementoFluxo("elRecTefCred6", elRecTefCred7, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraNumParcelasTEFCredito");
                ElementoFluxo elRecTefCred5 = new ElementoFluxo("elRecTefCred5", elRecTefCred6, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");
                ElementoFluxo elRecTefCred4 = new ElementoFluxo("elRecTefCred4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTefCred3 = new ElementoFluxo("elRecTefCred3", elRecTefCred5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5", elRecTefCred3, elRecTefCred4,
                        elRecTefCred4, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                ElementoFluxo elRecTefCred2 = new ElementoFluxo("elRecTefCred2", elRecTefCred2_5, elRecTefCred4,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
                ElementoFluxo elRecTefCred1 = new ElementoFluxo("elRecTefCred1", elRecTefCred2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                ElementoFluxo elRecTefCred0 = new ElementoFluxo("elRecTefCred0", elRecTefCred1, elRecTefCred11,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");
                // The same back link as on the debit side: elRecTefCred11 returns to the credit
                // entry.
                elRecTefCred11.setAlternativaUm(elRecTefCred0);
                // 040 (keys 2 and 11) and 042 (card flow, integer 17) pair up the way 039 and 041
                // do for debit.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Tef Credito", new ChaveInteira(2),
                        new ChaveInteira(11), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[39] = new MacroOperacao("040", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[39].getChave());
                    cadastroEventos.atualiza(macroTemp[39]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[39].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[39]);
                    CSIDebug.println("Inclui o evento " + macroTemp[39].getChaveString());
                }
                macroTemp[39].setPrecisaLimite(false);
                macroTemp[41] = new MacroOperacao("042", elRecTefCred0, "Recebimento TEF Cartao Credito", 17);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[41].getChave());
                    cadastroEventos.atualiza(macroTemp[41]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[41].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[41]);
                    CSIDebug.println("Inclui o evento " + macroTemp[41].getChaveString());
                }
                CSIDebug.println("Inclusao do fluxo de credito magnetico OK");
                // 043 wraps the node returned by criaFluxoCargaBaseComDisplay, and 044 below wraps
                // the one from criaFluxoProcLoteComDisplay. Both graphs come from inherited
                // methods.
                ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();
                macroTemp[42] = new MacroOperacao("043", elCargaAutArq0, "Recarrega Configuracao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[42].getChave());
                    cadastroEventos.atualiza(macroTemp[42]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[42].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[42]);
                    CSIDebug.println("Inclui o evento " + macroTemp[42].getChaveString());
                }
                CSIDebug.println("Inclusao do fluxo de carga de base");
                ElementoFluxo elProcLote1 = criaFluxoProcLoteComDisplay();
                macroTemp[43] = new MacroOperacao("044", elProcLote1, "Processamento de Lotes");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[43].getChave());
                    cadastroEventos.atualiza(macroTemp[43]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[43].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[43]);
                    CSIDebug.println("Inclui o evento " + macroTemp[43].getChaveString());
                }
                // Desconto Cupom (047). After authorization, dcupom1 sends its second link to the
                // value-discount node dcupom2, and both discount nodes send their third link to
                // dcupom4.
                CSIDebug.println("Montando venda de desconto no cupom...");
                ElementoFluxo elDescCupom5 = new ElementoFluxo("dcupom5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elDescCupom4 = new ElementoFluxo("dcupom4", elDescCupom5, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");
                ElementoFluxo elDescCupom2 = new ElementoFluxo("dcupom2", null, null, elDescCupom4,
                        "com.fensaro.oper.pos.MicDescontoValorCupom");
                ElementoFluxo elDescCupom1 = new ElementoFluxo("dcupom1", null, elDescCupom2, elDescCupom4,
                        "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");
                ElementoFluxo elDescCupom0 = new ElementoFluxo("dcupom0", elDescCupom1, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elDescCupom_1 = new ElementoFluxo("dcupom_1", elDescCupom0, elDescCupom4, elDescCupom4,
                        "com.fensaro.oper.pos.MicAutorizacao");
                macroTemp[46] = new MacroOperacao("047", elDescCupom_1, "Desconto Cupom");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[46].getChave());
                    cadastroEventos.atualiza(macroTemp[46]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[46].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[46]);
                    CSIDebug.println("Inclui o evento " + macroTemp[46].getChaveString());
                }
                // The cancpgto nodes are the payment-cancellation branch. They are not the entry
                // of any macro; they are reached through defflcanc's second link via cancpgto3,
                // inside macro 048.
                ElementoFluxo elCancPagto13 = new ElementoFluxo("cancpgto13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elCancPagto12 = new ElementoFluxo("cancpgto12", elCancPagto13, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancPagto11 = new ElementoFluxo("cancpgto11", elCancPagto12, null, null,
                        "com.fensaro.oper.pos.MicVoltaCancelamento");
                ElementoFluxo elCancPagto10_1 = new ElementoFluxo("cancpgto10_1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancPagto10 = new ElementoFluxo("cancpgto10", elCancPagto10_1, elCancPagto10_1,
                        elCancPagto10_1, "com.fensaro.oper.pos.MicFimCancelamento");
                ElementoFluxo elCancPagtoAut = new ElementoFluxo("cancpgtoAut", elCancPagto10_1, elCancPagto10_1,
                        elCancPagto10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancPagtoFimComp = new ElementoFluxo("cancpgtofimcomp", elCancPagto10, elCancPagto10,
                        elCancPagto10, "com.fensaro.oper.pos.MicFinalizaComprovante");
                ElementoFluxo elCancPagtoImpComp = new ElementoFluxo("cancpgtoimpcomp", elCancPagtoFimComp,
                        elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicImpComprovanteCancelamento");
                ElementoFluxo elCancPagtoAbreComp = new ElementoFluxo("cancpgtoabrecomp", elCancPagtoImpComp,
                        elCancPagto10, elCancPagto10, "com.fensaro.oper.pos.MicAbreComprovante");
                ElementoFluxo elCancPagto9 = new ElementoFluxo("cancpgto9", elCancPagtoAbreComp, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                // cancpgto8's second and third links go to cancpgto11, and cancpgto7's second link
                // does too. cancpgto11 leads to the cancpgto12 and cancpgto13 tail.
                ElementoFluxo elCancPagto8 = new ElementoFluxo("cancpgto8", elCancPagto9, elCancPagto11, elCancPagto11,
                        "com.fensaro.oper.pos.MicCancelaPagamento");
                ElementoFluxo elCancPagto7 = new ElementoFluxo("cancpgto7", elCancPagto8, elCancPagto11, elCancPagto12,
                        "com.fensaro.oper.pos.MicCancelaTransPagamento");
                ElementoFluxo elCancPagto6 = new ElementoFluxo("cancpgto6", elCancPagto7, null, elCancPagto12,
                        "com.fensaro.oper.pos.MicAtualizaPagamentos");
                // The cancelaUltTef nodes handle a TEF inside the payment being cancelled.
                // cancpgto5 sends its second link to cancelaUltTef1, and cancelaUltTef13 rejoins
                // cancpgto6 when that branch ends.
                ElementoFluxo elCancelaUltTransTef14 = new ElementoFluxo("cancelaUltTef14", elCancPagto12, null,
                        elCancPagto12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
                ElementoFluxo elCancelaUltTransTef13 = new ElementoFluxo("cancelaUltTef13", elCancPagto6, null,
                        elCancPagto12, "com.fensaro.oper.pos.MicZeraTEF");
                ElementoFluxo elCancelaUltTransTef12 = new ElementoFluxo("cancelaUltTef12", elCancelaUltTransTef13,
                        elCancelaUltTransTef14, elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
                ElementoFluxo elCancelaUltTransTef11 = new ElementoFluxo("cancelaUltTef11", elCancelaUltTransTef12,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancelaUltTransTef10 = new ElementoFluxo("cancelaUltTef10", elCancelaUltTransTef11,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");
                ElementoFluxo elCancelaUltTransTef9 = new ElementoFluxo("cancelaUltTef9", elCancelaUltTransTef10,
                        elCancelaUltTransTef10, elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto");
                ElementoFluxo elCancelaUltTransTef8 = new ElementoFluxo("cancelaUltTef8", elCancelaUltTransTef9,
                        elCancelaUltTransTef14, elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
                ElementoFluxo elCancelaUltTransTef7 = new ElementoFluxo("cancelaUltTef7", elCancelaUltTransTef8,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicImprimeCupomCancTEF");
                // Closes the chain 7, 8, 9, 10, 11, 12 back onto cancelaUltTef7. It is assigned
                // after both nodes exist because cancelaUltTef12 is built first.
                elCancelaUltTransTef12.setAlternativaUm(elCancelaUltTransTef7);
                ElementoFluxo elCancelaUltTransTef6 = new ElementoFluxo("cancelaUltTef6", elCancelaUltTransTef7, null,
                        elCancelaUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");
                ElementoFluxo elCancelaUltTransTef5_1 = new ElementoFluxo("cancelaUltTef5_1", elCancelaUltTransTef6,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
                ElementoFluxo elCancelaUltTransTef5 = new ElementoFluxo("cancelaUltTef5", elCancelaUltTransTef5_1,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
                ElementoFluxo elCancelaUltTransTef4 = new ElementoFluxo("cancelaUltTef4", elCancelaUltTransTef5,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancelaUltTransTef3 = new ElementoFluxo("cancelaUltTef3", elCancelaUltTransTef4,
                        elCancelaUltTransTef14, elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
                ElementoFluxo elCancelaUltTransTef2 = new ElementoFluxo("cancelaUltTef2", elCancelaUltTransTef3,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                ElementoFluxo elCancelaUltTransTef1 = new ElementoFluxo("cancelaUltTef1", elCancelaUltTransTef2,
                        elCancelaUltTransTef14, elCancelaUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");
                // A second loop in the same branch: cancelaUltTef6 returns to cancelaUltTef2, the
                // MicHabilitaLeitorCartao step.
                elCancelaUltTransTef6.setAlternativaUm(elCancelaUltTransTef2);
                // cancpgto5's first link continues to cancpgto6, and its second enters the TEF
                // branch.
                ElementoFluxo elCancPagto5 = new ElementoFluxo("cancpgto5", elCancPagto6, elCancelaUltTransTef1,
                        elCancPagto12, "com.fensaro.oper.pos.MicVerificaPagamentoComTEF");
                ElementoFluxo elCancPagto3_2 = new ElementoFluxo("cancpgto3_2", elCancPagto5, elCancPagtoAut,
                        elCancPagtoAut, "com.fensaro.oper.pos.MicExbeClienteSAP");
                ElementoFluxo elCancPagto3_1 = new ElementoFluxo("cancpgto3_1", elCancPagto3_2, elCancPagtoAut,
                        elCancPagtoAut, "com.fensaro.oper.pos.MicSolicitaDadosCancelamentoPagamento");
                ElementoFluxo elCancPagto3 = new ElementoFluxo("cancpgto3", elCancPagto3_1, elCancPagtoAut,
                        elCancPagtoAut, "com.fensaro.oper.pos.MicAutorizacao");
                // The cancuc nodes handle last-coupon cancellation, with MicCancelaUltimoCupom and
                // MicCancelaTransVenda. Its own cancUltTef TEF branch is built right after and
                // rejoins at cancuc7.
                ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12", elCancUltCupom13, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3", elCancUltCupom12, elCancUltCupom12,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2", elCancUltCupomLib3, elCancUltCupom12,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1", elCancUltCupomLib2, elCancUltCupom12,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11", elCancUltCupom12, null, null,
                        "com.fensaro.oper.pos.MicVoltaCancelamento");
                ElementoFluxo elCancUltCupom10_1 = new ElementoFluxo("cancuc10_1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10", elCancUltCupom10_1, elCancUltCupom10_1,
                        elCancUltCupom10_1, "com.fensaro.oper.pos.MicFimCancelamento");
                ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut", elCancUltCupom10_1, elCancUltCupom10_1,
                        elCancUltCupom10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9", elCancUltCupom10, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8", elCancUltCupom9, elCancUltCupom11,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaTransVenda");
                ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7", elCancUltCupom8, elCancUltCupom10,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaUltimoCupom");
                ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6", elCancUltCupom7, null, elCancUltCupom12,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentos");
                // cancUltTef14_1 sits between the card-reading step cancUltTef3 and cancUltTef14
                // on its second and third links. The MicDesabilitaLeitorCartao step runs on that
                // exit.
                ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14", elCancUltCupom12, null,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
                ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1", elCancUltTransTef14,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13", elCancUltCupom7, null,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicZeraTEF");
                ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12", elCancUltTransTef13,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
                ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11", elCancUltTransTef12,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10", elCancUltTransTef11,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");
                ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9", elCancUltTransTef10,
                        elCancUltTransTef12, elCancUltTransTef14, "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");
                ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8", elCancUltTransTef9,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
                ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7", elCancUltTransTef8,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicImprimeCupomCancTEF");
                elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);
                ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6", elCancUltTransTef7, null,
                        elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");
                ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1", elCancUltTransTef6,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
                ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5", elCancUltTransTef5_1,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
                ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4", elCancUltTransTef5,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3", elCancUltTransTef4,
                        elCancUltTransTef14_1, elCancUltTransTef14_1,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
                ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2", elCancUltTransTef3,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1", elCancUltTransTef2,
                        elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");
                elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);
                // cancuc5's first link continues to cancuc6, and its second enters the cancUltTef1
                // branch.
                ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5", elCancUltCupom6, elCancUltTransTef1,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicVerificaVendaComTEF");
                ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3", elCancUltCupom5, elCancUltCupomAut,
                        elCancUltCupomAut, "com.fensaro.oper.pos.MicAutorizacao");
                // cancuc1 is the entry of 048 and is built with no links. setAlternativaUm below
                // points it at cancuc_1 once that node exists.
                ElementoFluxo elCancUltCupom1 = new ElementoFluxo("cancuc1", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");
                // defflcanc chooses between the coupon branch (first link, cancuc3) and the
                // payment branch (second link, cancpgto3), so one macro code reaches both
                // cancellations.
                ElementoFluxo elDefineFluxoCanc = new ElementoFluxo("defflcanc", elCancUltCupom3, elCancPagto3, null,
                        "com.fensaro.oper.pos.MicDefineFluxoCancelamento");
                // cancuc2's first link goes to defflcanc and its second to the cancuclib1
                // printer-release branch.
                ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2", elDefineFluxoCanc, elCancUltCupomLib1,
                        null, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
                ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0", elCancUltCupom2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");
                ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1", elCancUltCupom0, null, elCancUltCupom12,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");
                // Assigned after construction because cancuc_1 is built after cancuc1.
                elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);
                macroTemp[47] = new MacroOperacao("048", elCancUltCupom1, "Cancela Ultimo Cupom");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[47].getChave());
                    cadastroEventos.atualiza(macroTemp[47]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[47].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[47]);
                    CSIDebug.println("Inclui o evento " + macroTemp[47].getChaveString());
                }
                macroTemp[47].setPrecisaLimite(false);
                // Cancela o Cupom Atual (049) enters at defcancr. That node has only a first link
                // at construction; its setAlternativaUm to elVoltaRecPag1 is assigned much later,
                // after the chain for 101 is built.
                ElementoFluxo elCancCupomAtual12 = new ElementoFluxo("cancca12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elCancCupomAtual11 = new ElementoFluxo("cancca11", elCancCupomAtual12, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");
                ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7", elCancCupomAtual8, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6", elCancCupomAtual7, elCancCupomAtual7,
                        elCancCupomAtual7, "com.fensaro.oper.pos.MicCancelaTransVendaAtual");
                ElementoFluxo elCancCupomAtual5_1 = new ElementoFluxo("cancca5_1", elCancCupomAtual6, elCancCupomAtual6,
                        elCancCupomAtual6, "com.fensaro.oper.pos.MicVerificaSucessoVendaPedido");
                ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5", elCancCupomAtual5_1, elCancCupomAtual11,
                        null, "com.fensaro.oper.pos.MicCancelaCupomAtual");
                ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4", elCancCupomAtual5, null,
                        elCancCupomAtual11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
                ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3", elCancCupomAtual4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2", elCancCupomAtual3, elCancCupomAtual11,
                        elCancCupomAtual11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0", elCancCupomAtual2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");
                ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1", elCancCupomAtual0, null,
                        elCancCupomAtual11, "com.fensaro.oper.pos.MicConfirmaOperacao");
                // defcancr uses the MicDefineFluxoConfirmacaoRecebimento class, the same class as
                // definecr in the 008 flow.
                ElementoFluxo elDefineCancRec = new ElementoFluxo("defcancr", elCancCupomAtual_1, null, null,
                        "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");
                macroTemp[48] = new MacroOperacao("049", elDefineCancRec, "Cancela o Cupom Atual");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[48].getChave());
                    cadastroEventos.atualiza(macroTemp[48]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[48].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[48]);
                    CSIDebug.println("Inclui o evento " + macroTemp[48].getChaveString());
                }
                macroTemp[48].setPrecisaLimite(false);
                // 053 chain. upBase1 and upBase2 can jump to later steps on their second and third
                // links (upBase4 and upBase6), and upBase5 and upBase6 have no links.
                ElementoFluxo elUpBase6 = new ElementoFluxo("upBase6", null, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elUpBase5 = new ElementoFluxo("upBase5", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elUpBase4 = new ElementoFluxo("upBase4", elUpBase5, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elUpBase3 = new ElementoFluxo("upBase3", elUpBase4, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                ElementoFluxo elUpBase2 = new ElementoFluxo("upBase2", elUpBase3, elUpBase6, null,
                        "com.fensaro.oper.pos.MicUploadBase");
                ElementoFluxo elUpBase1 = new ElementoFluxo("upBase1", elUpBase2, elUpBase4, elUpBase6,
                        "com.fensaro.oper.pos.MicInicioUploadBase");
                macroTemp[52] = new MacroOperacao("053", elUpBase1, "Carga de Base");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[52].getChave());
                    cadastroEventos.atualiza(macroTemp[52]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[52].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[52]);
                    CSIDebug.println("Inclui o evento " + macroTemp[52].getChaveString());
                }
                CSIDebug.println("Inclusao do fluxo de upload de base");
                // Emite Leitura (055). elDisponivel1's first link goes straight to transmission,
                // its second to operator totals and its third to PDV totals. Both totals nodes
                // continue through elDisponivel3_1.
                ElementoFluxo elDisponivel7 = new ElementoFluxo("elDisponivel7", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elDisponivel5 = new ElementoFluxo("elDisponivel5", elDisponivel7, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elDisponivel4 = new ElementoFluxo("elDisponivel4", null, elDisponivel7, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoLeitura");
                ElementoFluxo elDisponivel3_1 = new ElementoFluxo("elDisponivel3_1", elDisponivel5, elDisponivel7,
                        null, "com.fensaro.oper.pos.MicFinalizaCNF");
                ElementoFluxo elDisponivel3 = new ElementoFluxo("elDisponivel3", elDisponivel3_1, elDisponivel7,
                        null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");
                ElementoFluxo elDisponivel2 = new ElementoFluxo("elDisponivel2", elDisponivel3_1, elDisponivel7,
                        null, "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");
                ElementoFluxo elDisponivel1 = new ElementoFluxo("elDisponivel1", elDisponivel5, elDisponivel2,
                        elDisponivel3, "com.fensaro.oper.pos.MicEscolheLeitura");
                ElementoFluxo elDisponivel0 = new ElementoFluxo("elDisponivel0", elDisponivel4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elDisponivel_1 = new ElementoFluxo("elDisponivel_1", elDisponivel0, elDisponivel7,
                        elDisponivel7, "com.fensaro.oper.pos.MicAutorizacao");
                // elDisponivel4 has no first link. Its default option points to elDisponivel1,
                // which is built after it.
                elDisponivel4.setOpcaoDefault(elDisponivel1);
                macroTemp[54] = new MacroOperacao("055", elDisponivel_1, "Emite Leitura");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[54].getChave());
                    cadastroEventos.atualiza(macroTemp[54]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[54].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[54]);
                    CSIDebug.println("Inclui o evento " + macroTemp[54].getChaveString());
                }
                macroTemp[54].setPrecisaLimite(false);
                CSIDebug.println("Montando entrada em estado de pausa...");
                // Entrada em Pausa (056). The chain runs MicConfirmaOperacao,
                // MicTelaEntradaOperador, MicAutorizacao, reader disable, MicExibeTelaPausa, then
                // transaction creation and transmission. The authorization node's second and third
                // links go to ep7.
                ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7", elEntraPausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5", elEntraPausa6, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");
                ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4", elEntraPausa5, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");
                ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3", elEntraPausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2", elEntraPausa3, elEntraPausa7, elEntraPausa7,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0", elEntraPausa2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1", elEntraPausa0, null, elEntraPausa7,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");
                macroTemp[55] = new MacroOperacao("056", elEntraPausa_1, "Entrada em Pausa");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[55].getChave());
                    cadastroEventos.atualiza(macroTemp[55]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[55].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[55]);
                    CSIDebug.println("Inclui o evento " + macroTemp[55].getChaveString());
                }
                macroTemp[55].setPrecisaLimite(false);
                CSIDebug.println("Montando saida em estado de pausa...");
                // Saida de Pausa (057) mirrors 056 without the confirmation step, using
                // MicAutorizacaoSaidaPausa and showing MicExibeTelaDisponivel before creating its
                // transaction.
                ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7", elSaiPausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");
                ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5", elSaiPausa6, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");
                ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4", elSaiPausa5, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3", elSaiPausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2", elSaiPausa3, elSaiPausa7, elSaiPausa7,
                        "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");
                ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0", elSaiPausa2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                macroTemp[56] = new MacroOperacao("057", elSaiPausa0, "Saida de Pausa");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[56].getChave());
                    cadastroEventos.atualiza(macroTemp[56]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[56].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[56]);
                    CSIDebug.println("Inclui o evento " + macroTemp[56].getChaveString());
                }
                macroTemp[56].setPrecisaLimite(false);
                // Entrada de Operador Remoto (059) has no authorization or period-check nodes.
                // eor4's default option below leads to eor3.
                CSIDebug.println("Montando entrada de operador remotamente...");
                ElementoFluxo elEntOpR6 = new ElementoFluxo("eor6", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elEntOpR5 = new ElementoFluxo("eor5", elEntOpR6, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elEntOpR4 = new ElementoFluxo("eor4", null, null, null,
                        "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
                ElementoFluxo elEntOpR3 = new ElementoFluxo("eor3", elEntOpR5, null, null,
                        "com.fensaro.oper.pos.MicImpCupomEntOperador");
                ElementoFluxo elEntOpR2 = new ElementoFluxo("eor2", elEntOpR4, null, null,
                        "com.fensaro.oper.pos.MicOperacaoFundoTroco");
                ElementoFluxo elEntOpR1 = new ElementoFluxo("eor1", elEntOpR2, null, null,
                        "com.fensaro.oper.pos.MicInicializacaoTotais");
                ElementoFluxo elEntOpR0 = new ElementoFluxo("eor0", elEntOpR1, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                // Assigned after construction because eor3 is built after eor4, the same pattern
                // eo9 uses in 002.
                elEntOpR4.setOpcaoDefault(elEntOpR3);
                macroTemp[58] = new MacroOperacao("059", elEntOpR0, "Entrada de Operador Remoto");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[58].getChave());
                    cadastroEventos.atualiza(macroTemp[58]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[58].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[58]);
                    CSIDebug.println("Inclui o evento " + macroTemp[58].getChaveString());
                }
                CSIDebug.println("Montando fecho X remotamente...");
                // Fechamento X Remoto (060). fecxr9 is the target of fecxr1's third link and
                // fecxr4's second, and the remote Z closing below also reuses it as its third-link
                // exit.
                ElementoFluxo elFecXR10 = new ElementoFluxo("fecxr10", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elFecXR9 = new ElementoFluxo("fecxr9", elFecXR10, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elFecXR8 = new ElementoFluxo("fecxr8", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elFecXR7 = new ElementoFluxo("fecxr7", elFecXR8, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elFecXR6 = new ElementoFluxo("fecxr6", elFecXR7, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elFecXR4 = new ElementoFluxo("fecxr4", elFecXR6, elFecXR9, null,
                        "com.fensaro.oper.pos.MicApagaOperadorCMOS");
                ElementoFluxo elFecXR3 = new ElementoFluxo("fecxr3", elFecXR4, null, null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");
                ElementoFluxo elFecXR2 = new ElementoFluxo("fecxr2", elFecXR3, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elFecXR1 = new ElementoFluxo("fecxr1", elFecXR2, null, elFecXR9,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");
                macroTemp[59] = new MacroOperacao("060", elFecXR1, "Fechamento X Remoto");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[59].getChave());
                    cadastroEventos.atualiza(macroTemp[59]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[59].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[59]);
                    CSIDebug.println("Inclui o evento " + macroTemp[59].getChaveString());
                }
                CSIDebug.println("Montando fecho Z remotamente...");
                // Fechamento Z Remoto (061) is a linear chain from feczr0 to feczr8. feczr6's
                // second link goes to feczr10 and feczr0's third link to elFecXR9 from 060.
                ElementoFluxo elFecZR11 = new ElementoFluxo("feczr11", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elFecZR10 = new ElementoFluxo("feczr10", elFecZR11, null, null,
                        "com.fensaro.oper.pos.MicVoltaFechamentoZ");
                new ElementoFluxo("feczr9", elFecZR11, null, null, "com.fensaro.oper.pos.MicExibeTelaAberto");
                ElementoFluxo elFecZR8 = new ElementoFluxo("feczr8", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                ElementoFluxo elFecZR7 = new ElementoFluxo("feczr7", elFecZR8, null, null, "com.fensaro.oper.MicBackupLog");
                ElementoFluxo elFecZR6 = new ElementoFluxo("feczr6", elFecZR7, elFecZR10, null,
                        "com.fensaro.oper.pos.MicImpReducao");
                ElementoFluxo elFecZR3 = new ElementoFluxo("feczr3", elFecZR6, null, null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");
                ElementoFluxo elFecZR2 = new ElementoFluxo("feczr2", elFecZR3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
                ElementoFluxo elFecZR1 = new ElementoFluxo("feczr1", elFecZR2, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elFecZR0 = new ElementoFluxo("feczr0", elFecZR1, null, elFecXR9,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");
                macroTemp[60] = new MacroOperacao("061", elFecZR0, "Fechamento Z Remoto");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[60].getChave());
                    cadastroEventos.atualiza(macroTemp[60]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[60].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[60]);
                    CSIDebug.println("Inclui o evento " + macroTemp[60].getChaveString());
                }
                // Ressuprimento (062). r_1 splits into the main chain through r0, the r15/r17
                // branch, and r12. r19's default option, assigned below, sends control back to
                // r_1.
                CSIDebug.println("Montando o ressuprimento...");
                ElementoFluxo elRess22 = new ElementoFluxo("r22", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elRess21 = new ElementoFluxo("r21", elRess22, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elRess19 = new ElementoFluxo("r19", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRess17 = new ElementoFluxo("r17", elRess19, null, elRess21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elRess15 = new ElementoFluxo("r15", elRess17, elRess21, elRess21,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elRess13 = new ElementoFluxo("r13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elRess12 = new ElementoFluxo("r12", elRess13, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elRess11 = new ElementoFluxo("r11", elRess12, null, null,
                        "com.fensaro.oper.pos.MicVoltaRessuprimento");
                ElementoFluxo elRess9 = new ElementoFluxo("r9", elRess12, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elRess8 = new ElementoFluxo("r8", elRess9, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elRess7 = new ElementoFluxo("r7", null, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");
                ElementoFluxo elRess6 = new ElementoFluxo("r6", elRess8, elRess11, null,
                        "com.fensaro.oper.pos.MicImprimeRessuprimento");
                ElementoFluxo elRess5 = new ElementoFluxo("r5", elRess7, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elRess4 = new ElementoFluxo("r4", elRess5, elRess11, null,
                        "com.fensaro.oper.pos.MicOperacaoRessuprimento");
                ElementoFluxo elRess3 = new ElementoFluxo("r3", elRess4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRess2 = new ElementoFluxo("r2", elRess3, elRess11, elRess11,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elRess0 = new ElementoFluxo("r0", elRess2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaRessuprimento");
                ElementoFluxo elRess_1 = new ElementoFluxo("r_1", elRess0, elRess15, elRess12,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // r7 has no first link, so its default option to r6 is what moves the flow on
                // after the transaction is created. r19 returns to the entry.
                elRess7.setOpcaoDefault(elRess6);
                elRess19.setOpcaoDefault(elRess_1);
                macroTemp[61] = new MacroOperacao("062", elRess_1, "Ressuprimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[61].getChave());
                    cadastroEventos.atualiza(macroTemp[61]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[61].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[61]);
                    CSIDebug.println("Inclui o evento " + macroTemp[61].getChaveString());
                }
                macroTemp[61].setPrecisaLimite(false);
                // Sangria (064). sangria3's first link leads to the MicSangriaMoedaPadrao path,
                // its second through sangria13 and sangria14 to the document and other-currency
                // paths, and its third to sangria26. sangria25 (MicDesfazSangria) is the common
                // second and third link after validation.
                CSIDebug.println("Montando a sangria...");
                ElementoFluxo elSangria38 = new ElementoFluxo("sangria38", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elSangria37 = new ElementoFluxo("sangria37", elSangria38, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elSangria35 = new ElementoFluxo("sangria35", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elSangria33 = new ElementoFluxo("sangria33", elSangria35, null, elSangria37,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elSangria31 = new ElementoFluxo("sangria31", elSangria33, elSangria37, elSangria37,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elSangria28 = new ElementoFluxo("sangria28", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elSangria27 = new ElementoFluxo("sangria27", elSangria28, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elSangria26 = new ElementoFluxo("sangria26", elSangria27, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elSangria25 = new ElementoFluxo("sangria25", elSangria26, null, null,
                        "com.fensaro.oper.pos.MicDesfazSangria");
                ElementoFluxo elSangria24 = new ElementoFluxo("sangria24", elSangria25, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elSangria23 = new ElementoFluxo("sangria23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elSangria22 = new ElementoFluxo("sangria22", elSangria23, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elSangria21 = new ElementoFluxo("sangria21", elSangria22, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elSangria20 = new ElementoFluxo("sangria20", elSangria21, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elSangria19 = new ElementoFluxo("sangria19", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");
                ElementoFluxo elSangria18 = new ElementoFluxo("sangria18", elSangria19, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");
                ElementoFluxo elVldSang18 = new ElementoFluxo("vldsang18", elSangria18, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");
                ElementoFluxo elSangria17 = new ElementoFluxo("sangria17", elVldSang18, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaOutrasMoedas");
                ElementoFluxo elSangria16 = new ElementoFluxo("sangria16", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");
                ElementoFluxo elSangria29 = new ElementoFluxo("sangria29", elSangria16, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");
                ElementoFluxo elVldSang29 = new ElementoFluxo("vldsang29", elSangria29, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");
                ElementoFluxo elSangria15 = new ElementoFluxo("sangria15", elVldSang29, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaDocumentos");
                // sangria14 splits between MicSangriaDocumentos on its first link and
                // MicSangriaOutrasMoedas on its second. Each has its own validation and
                // transaction nodes before printing.
                ElementoFluxo elSangria14 = new ElementoFluxo("sangria14", elSangria15, elSangria17, elSangria26,
                        "com.fensaro.oper.pos.MicVerificaTipoSangria");
                ElementoFluxo elSangria13 = new ElementoFluxo("sangria13", elSangria14, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                new ElementoFluxo("sangria12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elSangria9 = new ElementoFluxo("sangria9", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");
                ElementoFluxo elSangria8 = new ElementoFluxo("sangria8", elSangria9, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");
                ElementoFluxo elVldSang8 = new ElementoFluxo("vldsang8", elSangria8, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");
                ElementoFluxo elSangria7 = new ElementoFluxo("sangria7", elVldSang8, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaCheques");
                ElementoFluxo elSangria6 = new ElementoFluxo("sangria6", elSangria7, elVldSang8, elSangria24,
                        "com.fensaro.oper.pos.MicConfirmaSangriaCheques");
                ElementoFluxo elSangria5 = new ElementoFluxo("sangria5", elSangria6, elSangria21, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaMoedaPadrao");
                ElementoFluxo elSangria4 = new ElementoFluxo("sangria4", elSangria5, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elSangria3 = new ElementoFluxo("sangria3", elSangria4, elSangria13, elSangria26,
                        "com.fensaro.oper.pos.MicTelaEscolhaSangria");
                ElementoFluxo elSangria1 = new ElementoFluxo("sangria1", elSangria3, elSangria24, elSangria24,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elSangriaMenosUm = new ElementoFluxo("sangriaMenosUm", elSangria1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFuncao");
                ElementoFluxo elSangriaMenosDois = new ElementoFluxo("sangriaMenosDois", elSangriaMenosUm, elSangria31,
                        elSangria27, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // sangria35 defaults back to the entry sangriaMenosDois, assigned here because the
                // entry is built last.
                elSangria35.setOpcaoDefault(elSangriaMenosDois);
                macroTemp[63] = new MacroOperacao("064", elSangriaMenosDois, "Sangria");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[63].getChave());
                    cadastroEventos.atualiza(macroTemp[63]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[63].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[63]);
                    CSIDebug.println("Inclui o evento " + macroTemp[63].getChaveString());
                }
                macroTemp[63].setPrecisaLimite(false);
                // Ticket On-Line uses the TEF debit shape with its own nodes throughout and
                // MicInicioTransacaoTicketOnLine. 067 (null first key, 13) runs the shared
                // elInicio graph, and 068 is the card flow itself with integer 18.
                ElementoFluxo elRecTicketOn13 = new ElementoFluxo("elRecTicketOn13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elRecTicketOn12 = new ElementoFluxo("elRecTicketOn12", elRecTicketOn13, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo elRecTicketOn11 = new ElementoFluxo("elRecTicketOn11", elConsValor, elRecTicketOn12, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo elRecTicketOn10 = new ElementoFluxo("elRecTicketOn10", elRecTicketOn11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");
                ElementoFluxo elRecTicketOn9 = new ElementoFluxo("elRecTicketOn9", null, null, elRecTicketOn10,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo elRecTicketOn8 = new ElementoFluxo("elRecTicketOn8", elRecTicketOn9, elRecTicketOn10,
                        elRecTicketOn10, "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                ElementoFluxo elRecTicketOn7 = new ElementoFluxo("elRecTicketOn7", elRecTicketOn8, elRecTicketOn10,
                        null, "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                ElementoFluxo elRecTicketOn6 = new ElementoFluxo("elRecTicketOn6", elRecTicketOn7, elRecTicketOn10,
                        null, "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                ElementoFluxo elRecTicketOn5 = new ElementoFluxo("elRecTicketOn5", elRecTicketOn6, null,
                        elRecTicketOn10, "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine");
                ElementoFluxo elRecTicketOn4 = new ElementoFluxo("elRecTicketOn4", elRecTicketOn10, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTicketOn3 = new ElementoFluxo("elRecTicketOn3", elRecTicketOn5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elRecTicketOn2 = new ElementoFluxo("elRecTicketOn2", elRecTicketOn3, elRecTicketOn4,
                        elRecTicketOn11, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
                ElementoFluxo elRecTicketOn1 = new ElementoFluxo("elRecTicketOn1", elRecTicketOn2, null,
                        elRecTicketOn11, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                ElementoFluxo elRecTicketOn0 = new ElementoFluxo("elRecTicketOn0", elRecTicketOn1, elRecTicketOn9,
                        elRecTicketOn11, "com.fensaro.oper.pos.MicVerificaAcatamento");
                elRecTicketOn9.setAlternativaUm(elRecTicketOn0);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Ticket On-Line", null, new ChaveInteira(13),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[66] = new MacroOperacao("067", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[66].getChave());
                    cadastroEventos.atualiza(macroTemp[66]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[66].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[66]);
                    CSIDebug.println("Inclui o evento " + macroTemp[66].getChaveString());
                }
                macroTemp[66].setPrecisaLimite(false);
                macroTemp[67] = new MacroOperacao("068", elRecTicketOn0, "Recebimento Ticket On-Line", 18);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[67].getChave());
                    cadastroEventos.atualiza(macroTemp[67]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[67].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[67]);
                    CSIDebug.println("Inclui o evento " + macroTemp[67].getChaveString());
                }
                CSIDebug.println("Inclusao do fluxo de ticket on-line OK");
                // Recebimento para Associado (069) follows the 028 shape but reads a sale id and
                // has two consultations. The MicAutorizacaoAcatamento nodes sit on those
                // consultations' second links.
                ElementoFluxo formaAssociado7 = new ElementoFluxo("formaAssociado8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo formaAssociado6 = new ElementoFluxo("formaAssociado7", formaAssociado7, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                ElementoFluxo formaAssociado5 = new ElementoFluxo("formaAssociado6", elConsValor, formaAssociado6,
                        null, "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                ElementoFluxo formaAssociado4 = new ElementoFluxo("formaAssociado5", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                ElementoFluxo formaAssociadoAut = new ElementoFluxo("formaAssociadoAut", formaAssociado4,
                        formaAssociado5, formaAssociado5, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo formaAssociado3 = new ElementoFluxo("formaAssociado4", formaAssociado4,
                        formaAssociado5, formaAssociadoAut, "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
                ElementoFluxo formaAssociadoDoisEMeio = new ElementoFluxo("formaAssociadoDoisEMeio",
                        formaAssociado3, formaAssociado5, formaAssociado5,
                        "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                ElementoFluxo formaAssociado2 = new ElementoFluxo("formaAssociado3", formaAssociado3,
                        formaAssociadoDoisEMeio, formaAssociado5,
                        "com.fensaro.oper.pos.MicConsultaValAcumuladoAcatamentoGen");
                ElementoFluxo formaAssociadoUmEMeio = new ElementoFluxo("formaAssociadoUmEMeio", formaAssociado2,
                        formaAssociado5, formaAssociado5, "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                ElementoFluxo formaAssociado1 = new ElementoFluxo("formaAssociado2", formaAssociado2,
                        formaAssociadoUmEMeio, formaAssociado5,
                        "com.fensaro.oper.pos.MicConsultaNumPassagensAcatamentoGen");
                ElementoFluxo formaAssociado0 = new ElementoFluxo("formaAssociado0", formaAssociado1,
                        formaAssociado5, null, "com.fensaro.oper.pos.MicLeituraIdVendaAssociado");
                ElementoFluxo formaAssociado = new ElementoFluxo("formaAssociado", formaAssociado0, null,
                        formaAssociado5, "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Back links: the entry to formaAssociado4, formaAssociado3 and formaAssociado4 to
                // formaAssociado0, and formaAssociado5 to the entry.
                formaAssociado.setAlternativaUm(formaAssociado4);
                formaAssociado3.setAlternativaUm(formaAssociado0);
                formaAssociado4.setAlternativaUm(formaAssociado0);
                formaAssociado5.setAlternativaUm(formaAssociado);
                macroTemp[68] = new MacroOperacao("069", formaAssociado, "Recebimento para Associado", 12);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[68].getChave());
                    cadastroEventos.atualiza(macroTemp[68]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[68].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[68]);
                    CSIDebug.println("Inclui o evento " + macroTemp[68].getChaveString());
                }
                CSIDebug.println("Criou mac 69");
                // 070 is the receipt macro (keys 2 and 14) paired with the 069 flow, as 039 pairs
                // with 041.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Associado", new ChaveInteira(2),
                        new ChaveInteira(14), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[69] = new MacroOperacao("070", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[69].getChave());
                    cadastroEventos.atualiza(macroTemp[69]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[69].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[69]);
                    CSIDebug.println("Inclui o evento " + macroTemp[69].getChaveString());
                }
                macroTemp[69].setPrecisaLimite(false);
                CSIDebug.println("Criou mac 70");
                // 077 and 078 are single-node macros. 079, further down, is a single node whose
                // link goes to elVoltaRec1.
                CSIDebug.println("Montando repete em recebimento");
                ElementoFluxo elRepeteRecebimento = new ElementoFluxo("repeterec", null, null, null,
                        "com.fensaro.oper.pos.MicRepeteRecebimento");
                macroTemp[76] = new MacroOperacao("077", elRepeteRecebimento, "Repete no Recebimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[76].getChave());
                    cadastroEventos.atualiza(macroTemp[76]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[76].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[76]);
                    CSIDebug.println("Inclui o evento " + macroTemp[76].getChaveString());
                }
                CSIDebug.println("Montando funcao multiplicadora em consulta");
                ElementoFluxo elMultiCons = new ElementoFluxo("multi", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacaoConsulta");
                macroTemp[77] = new MacroOperacao("078", elMultiCons, "Multiplicacao na Consulta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[77].getChave());
                    cadastroEventos.atualiza(macroTemp[77]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[77].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[77]);
                    CSIDebug.println("Inclui o evento " + macroTemp[77].getChaveString());
                }
                CSIDebug.println("Montando exibe planos de pagamento dispon\u00edveis");
                ElementoFluxo elExibePl = new ElementoFluxo("ExibePl", elVoltaRec1, null, null,
                        "com.fensaro.oper.pos.MicExibePlanosDisponiveis");
                macroTemp[78] = new MacroOperacao("079", elExibePl, "Exibe Planos de Pagamento Disponiveis");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[78].getChave());
                    cadastroEventos.atualiza(macroTemp[78]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[78].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[78]);
                    CSIDebug.println("Inclui o evento " + macroTemp[78].getChaveString());
                }
                // 080 and 081 differ only in the display node after MicPowerOff. instalarTeclas
                // attaches 080 to FECHADO and 081 to FECHADO_PARCIAL, both on tecla[45].
                CSIDebug.println("Montando power off do pdv");
                ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeDisplayFechado");
                ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0", elPowerOffFechado1, null, null,
                        "com.fensaro.oper.MicPowerOff");
                macroTemp[79] = new MacroOperacao("080", elPowerOffFechado0, "Power Off Fechado");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[79].getChave());
                    cadastroEventos.atualiza(macroTemp[79]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[79].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[79]);
                    CSIDebug.println("Inclui o evento " + macroTemp[79].getChaveString());
                }
                ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0", null, null, null,
                        "com.fensaro.oper.pos.MicExibeDisplayAberto");
                ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0", elPowerOffAberto1, null, null,
                        "com.fensaro.oper.MicPowerOff");
                macroTemp[80] = new MacroOperacao("081", elPowerOffAberto0, "Power Off Aberto");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[80].getChave());
                    cadastroEventos.atualiza(macroTemp[80]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[80].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[80]);
                    CSIDebug.println("Inclui o evento " + macroTemp[80].getChaveString());
                }
                // A four-node chain stored as 084. instalarTeclas attaches it in RECEBIMENTO as
                // est104 on tecla[46].
                ElementoFluxo elSolicitaCartaoFidel3 = new ElementoFluxo("soliccfidel3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
                ElementoFluxo elSolicitaCartaoFidel2 = new ElementoFluxo("soliccfidel2", elSolicitaCartaoFidel3, null,
                        null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elSolicitaCartaoFidel1 = new ElementoFluxo("soliccfidel1", elSolicitaCartaoFidel2, null,
                        null, "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacao");
                ElementoFluxo elSolicitaCartaoFidel0 = new ElementoFluxo("soliccfidel0", elSolicitaCartaoFidel1, null,
                        null, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                macroTemp[83] = new MacroOperacao("084", elSolicitaCartaoFidel0, "Cancela Item nao Cadastrado");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[83].getChave());
                    cadastroEventos.atualiza(macroTemp[83]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[83].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[83]);
                    CSIDebug.println("Inclui o evento " + macroTemp[83].getChaveString());
                }
                // Inicio de Pagamento de Conta (086) enters at a MicVerificaPeriodoCritico node.
                // Its first link leads to MicAutorizacao and MicInicioPagamento, its second to the
                // MicLiberaImpressoraVenda branch, and its third to the available-screen tail.
                // 096, 098 and 120 repeat this structure.
                CSIDebug.println("Montando o in\u00edcio de pagamento de contas...");
                ElementoFluxo elInicioPagtoConta12 = new ElementoFluxo("iniciopgconta12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elInicioPagtoConta11 = new ElementoFluxo("iniciopgconta11", elInicioPagtoConta12, null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elInicioPagtoConta9 = new ElementoFluxo("iniciopgconta9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicioPagtoConta7 = new ElementoFluxo("iniciopgconta7", elInicioPagtoConta9, null,
                        elInicioPagtoConta11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elInicioPagtoConta5 = new ElementoFluxo("iniciopgconta5", elInicioPagtoConta7,
                        elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoConta3 = new ElementoFluxo("iniciopgconta3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioPagamento");
                ElementoFluxo elInicioPagtoConta1 = new ElementoFluxo("iniciopgconta1", elInicioPagtoConta3,
                        elInicioPagtoConta11, elInicioPagtoConta11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoConta0 = new ElementoFluxo("initelevenda0", elInicioPagtoConta1,
                        elInicioPagtoConta5, elInicioPagtoConta11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // The reader-disable node defaults back to the entry, assigned here because the
                // entry is built last.
                elInicioPagtoConta9.setOpcaoDefault(elInicioPagtoConta0);
                macroTemp[85] = new MacroOperacao("086", elInicioPagtoConta0, "Inicio de Pagamento de Conta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[85].getChave());
                    cadastroEventos.atualiza(macroTemp[85]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[85].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[85]);
                    CSIDebug.println("Inclui o evento " + macroTemp[85].getChaveString());
                }
                // Pagamento de Conta (087). elPagtoConta4 (MicZeraTEF) is also the first link of
                // pgcontaneg2, televenda3_1 and pgprepago2, so those flows share this tail through
                // MicDesabilitaScanner.
                CSIDebug.println("Montando o pagamento de contas...");
                ElementoFluxo elPagtoConta6 = new ElementoFluxo("pgconta6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                ElementoFluxo elPagtoConta5 = new ElementoFluxo("pgconta5", elPagtoConta6, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
                ElementoFluxo elPagtoConta4 = new ElementoFluxo("pgconta4", elPagtoConta5, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                ElementoFluxo elPagtoConta3 = new ElementoFluxo("pgconta3", elPagtoConta4, null, null,
                        "com.fensaro.oper.pos.MicValidaConta");
                ElementoFluxo elPagtoConta2 = new ElementoFluxo("pgconta2", elPagtoConta3, null, null,
                        "com.fensaro.oper.pos.MicLeituraDocumentoPagamento");
                ElementoFluxo elPagtoConta1 = new ElementoFluxo("pgconta1", elPagtoConta2, null, null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");
                ElementoFluxo elPagtoConta0 = new ElementoFluxo("pgconta0", elPagtoConta1, null, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroCliente");
                // pgconta2's two alternatives return to pgconta0, and pgconta3's first alternative
                // returns to pgconta2.
                elPagtoConta2.setAlternativaUm(elPagtoConta0);
                elPagtoConta2.setAlternativaDois(elPagtoConta0);
                elPagtoConta3.setAlternativaUm(elPagtoConta2);
                macroTemp[86] = new MacroOperacao("087", elPagtoConta0, "Pagamento de Conta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[86].getChave());
                    cadastroEventos.atualiza(macroTemp[86]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[86].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[86]);
                    CSIDebug.println("Inclui o evento " + macroTemp[86].getChaveString());
                }
                // Receipt parameters 088 to 094 all run the shared elInicio/elFim graph and differ
                // in the second ChaveInteira (20, 21, 22, 23, 9999, 25, 26). All but 088 pass 2 as
                // the first key.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Financiamento", null,
                        new ChaveInteira(20), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[87] = new MacroOperacao("088", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[87].getChave());
                    cadastroEventos.atualiza(macroTemp[87]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[87].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[87]);
                    CSIDebug.println("Inclui o evento " + macroTemp[87].getChaveString());
                }
                macroTemp[87].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cartao off-line", new ChaveInteira(2),
                        new ChaveInteira(21), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[88] = new MacroOperacao("089", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[88].getChave());
                    cadastroEventos.atualiza(macroTemp[88]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[88].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[88]);
                    CSIDebug.println("Inclui o evento " + macroTemp[88].getChaveString());
                }
                macroTemp[88].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Voucher", new ChaveInteira(2),
                        new ChaveInteira(22), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[89] = new MacroOperacao("090", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[89].getChave());
                    cadastroEventos.atualiza(macroTemp[89]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[89].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[89]);
                    CSIDebug.println("Inclui o evento " + macroTemp[89].getChaveString());
                }
                macroTemp[89].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Boleto", new ChaveInteira(2),
                        new ChaveInteira(23), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[90] = new MacroOperacao("091", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[90].getChave());
                    cadastroEventos.atualiza(macroTemp[90]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[90].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[90]);
                    CSIDebug.println("Inclui o evento " + macroTemp[90].getChaveString());
                }
                macroTemp[90].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Antecipado", new ChaveInteira(2),
                        new ChaveInteira(9999), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[91] = new MacroOperacao("092", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[91].getChave());
                    cadastroEventos.atualiza(macroTemp[91]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[91].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[91]);
                    CSIDebug.println("Inclui o evento " + macroTemp[91].getChaveString());
                }
                macroTemp[91].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Troca", new ChaveInteira(2),
                        new ChaveInteira(25), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[92] = new MacroOperacao("093", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[92].getChave());
                    cadastroEventos.atualiza(macroTemp[92]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[92].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[92]);
                    CSIDebug.println("Inclui o evento " + macroTemp[92].getChaveString());
                }
                macroTemp[92].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Recebimento Promocional", new ChaveInteira(2),
                        new ChaveInteira(26), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[93] = new MacroOperacao("094", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[93].getChave());
                    cadastroEventos.atualiza(macroTemp[93]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[93].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[93]);
                    CSIDebug.println("Inclui o evento " + macroTemp[93].getChaveString());
                }
                macroTemp[93].setPrecisaLimite(false);
                // instalarTeclas links four states to 095 (est115, est118, est121, est152), and
                // estMacro[2] uses it to go from PAGAMENTO_PRE_PAGO to DISPONIVEL.
                ElementoFluxo elVoltaPagtoConta1 = new ElementoFluxo("vpgconta1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elVoltaPagtoConta0 = new ElementoFluxo("vpgconta0", elVoltaPagtoConta1, null, null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");
                macroTemp[94] = new MacroOperacao("095", elVoltaPagtoConta0, "Volta de Pagamento de Conta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[94].getChave());
                    cadastroEventos.atualiza(macroTemp[94]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[94].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[94]);
                    CSIDebug.println("Inclui o evento " + macroTemp[94].getChaveString());
                }
                // Inicio de Pagamento de Conta Negociada (096) repeats the 086 entry structure
                // with MicInicioPagamentoContaNegociada as the final step.
                CSIDebug.println("Montando o in\u00edcio de pagamento de conta negociada...");
                ElementoFluxo elInicioPagtoContaNeg12 = new ElementoFluxo("inipgcontaneg12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elInicioPagtoContaNeg11 = new ElementoFluxo("inipgcontaneg11", elInicioPagtoContaNeg12,
                        null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elInicioPagtoContaNeg9 = new ElementoFluxo("inipgcontaneg9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicioPagtoContaNeg7 = new ElementoFluxo("inipgcontaneg7", elInicioPagtoContaNeg9, null,
                        elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elInicioPagtoContaNeg5 = new ElementoFluxo("inipgcontaneg5", elInicioPagtoContaNeg7,
                        elInicioPagtoContaNeg11, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoContaNeg3 = new ElementoFluxo("inipgcontaneg3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioPagamentoContaNegociada");
                ElementoFluxo elInicioPagtoContaNeg1 = new ElementoFluxo("inipgcontaneg1", elInicioPagtoContaNeg3,
                        elInicioPagtoContaNeg11, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoContaNeg0 = new ElementoFluxo("initelevenda0", elInicioPagtoContaNeg1,
                        elInicioPagtoContaNeg5, elInicioPagtoContaNeg11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                elInicioPagtoContaNeg9.setOpcaoDefault(elInicioPagtoContaNeg0);
                macroTemp[95] = new MacroOperacao("096", elInicioPagtoContaNeg0, "Inicio de Pagamento de Conta Negociada");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[95].getChave());
                    cadastroEventos.atualiza(macroTemp[95]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[95].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[95]);
                    CSIDebug.println("Inclui o evento " + macroTemp[95].getChaveString());
                }
                // Pagamento de Conta Negociada (097), read in reverse build order: pgcontaneg0_1,
                // 0, 0_2, 0_3, 1, 1_1 and 2, then elPagtoConta4 from 087. Every second and third
                // link goes to pgcontaneg3, which ends at pgcontaneg4.
                CSIDebug.println("Montando o pagamento de contas negociada...");
                ElementoFluxo elPagtoContaNeg4 = new ElementoFluxo("pgcontaneg4", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elPagtoContaNeg3 = new ElementoFluxo("pgcontaneg3", elPagtoContaNeg4, elPagtoContaNeg4,
                        elPagtoContaNeg4, "com.fensaro.oper.pos.MicInicioPagamentoContaNegociada");
                ElementoFluxo elPagtoContaNeg2 = new ElementoFluxo("pgcontaneg2", elPagtoConta4, elPagtoContaNeg3,
                        elPagtoContaNeg3, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
                ElementoFluxo elPagtoContaNeg1_1 = new ElementoFluxo("pgcontaneg1_1", elPagtoContaNeg2,
                        elPagtoContaNeg3, elPagtoContaNeg3, "com.fensaro.oper.pos.MicVerificaPagamentoContaNegociada");
                ElementoFluxo elPagtoContaNeg1 = new ElementoFluxo("pgcontaneg1", elPagtoContaNeg1_1, elPagtoContaNeg3,
                        elPagtoContaNeg3, "com.fensaro.oper.pos.MicLeituraValorPagamento");
                ElementoFluxo elPagtoContaNeg0_3 = new ElementoFluxo("pgcontaneg0_3", elPagtoContaNeg1,
                        elPagtoContaNeg3, elPagtoContaNeg3, "com.fensaro.oper.pos.MicExbeClienteSAP");
                ElementoFluxo elPagtoContaNeg0_2 = new ElementoFluxo("pgcontaneg0_2", elPagtoContaNeg0_3,
                        elPagtoContaNeg3, elPagtoContaNeg3, "com.fensaro.oper.pos.MicConsultaClienteSAP");
                ElementoFluxo elPagtoContaNeg0 = new ElementoFluxo("pgcontaneg0", elPagtoContaNeg0_2, elPagtoContaNeg3,
                        elPagtoContaNeg3, "com.fensaro.oper.pos.MicLeituraNumeroCliente");
                ElementoFluxo elPagtoContaNeg0_1 = new ElementoFluxo("pgcontaneg0_1", elPagtoContaNeg0,
                        elPagtoContaNeg3, elPagtoContaNeg3, "com.fensaro.oper.pos.MicSolicitaTelefoneCliente");
                macroTemp[96] = new MacroOperacao("097", elPagtoContaNeg0_1, "Pagamento de Conta Negociada");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[96].getChave());
                    cadastroEventos.atualiza(macroTemp[96]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[96].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[96]);
                    CSIDebug.println("Inclui o evento " + macroTemp[96].getChaveString());
                }
                // Inicio de Televenda (098) copies the 086 entry structure with MicInicioTelevenda
                // as its last step.
                CSIDebug.println("Montando o in\u00edcio de televenda...");
                ElementoFluxo elInicioTelevenda12 = new ElementoFluxo("initelevenda12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elInicioTelevenda11 = new ElementoFluxo("initelevenda11", elInicioTelevenda12, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elInicioTelevenda9 = new ElementoFluxo("initelevenda9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicioTelevenda7 = new ElementoFluxo("initelevenda7", elInicioTelevenda9, null,
                        elInicioTelevenda11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elInicioTelevenda5 = new ElementoFluxo("initelevenda5", elInicioTelevenda7,
                        elInicioTelevenda11, elInicioTelevenda11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioTelevenda3 = new ElementoFluxo("initelevenda3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioTelevenda");
                ElementoFluxo elInicioTelevenda1 = new ElementoFluxo("initelevenda1", elInicioTelevenda3,
                        elInicioTelevenda11, elInicioTelevenda11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioTelevenda0 = new ElementoFluxo("initelevenda0", elInicioTelevenda1,
                        elInicioTelevenda5, elInicioTelevenda11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                elInicioTelevenda9.setOpcaoDefault(elInicioTelevenda0);
                macroTemp[97] = new MacroOperacao("098", elInicioTelevenda0, "Inicio de Televenda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[97].getChave());
                    cadastroEventos.atualiza(macroTemp[97]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[97].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[97]);
                    CSIDebug.println("Inclui o evento " + macroTemp[97].getChaveString());
                }
                // Televenda (099). televenda3_1's first link joins elPagtoConta4. The
                // televenda3_5/televenda4/televenda5 chain is the second and third link of most
                // steps and ends at televenda6.
                CSIDebug.println("Montando televenda...");
                ElementoFluxo elTelevenda6 = new ElementoFluxo("televenda6", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elTelevenda5 = new ElementoFluxo("televenda5", elTelevenda6, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                ElementoFluxo elTelevenda4 = new ElementoFluxo("televenda4", elTelevenda5, elTelevenda5, elTelevenda5,
                        "com.fensaro.oper.pos.MicZeraInformacoesPagamento");
                ElementoFluxo elTelevenda3_5 = new ElementoFluxo("televenda3_5", elTelevenda4, elTelevenda4,
                        elTelevenda4, "com.fensaro.oper.pos.MicLiberaPedidoSistemaExterno");
                ElementoFluxo elTelevenda3_1 = new ElementoFluxo("televenda3_1", elPagtoConta4, elTelevenda3_5,
                        elTelevenda3_5, "com.fensaro.oper.pos.MicGravaInfoPedido");
                ElementoFluxo elTelevenda3 = new ElementoFluxo("televenda3", elTelevenda3_1, elTelevenda3_5,
                        elTelevenda3_5, "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
                ElementoFluxo elTelevenda2_5 = new ElementoFluxo("televenda2_5", elTelevenda3, elTelevenda3_5,
                        elTelevenda3_5, "com.fensaro.oper.pos.MicExibePedidoSAP");
                ElementoFluxo elTelevenda2 = new ElementoFluxo("televenda2", elTelevenda2_5, elTelevenda3_5,
                        elTelevenda3_5, "com.fensaro.oper.pos.MicCalculaDadosTelevenda");
                ElementoFluxo elTelevenda1 = new ElementoFluxo("televenda1", elTelevenda2, elTelevenda4, elTelevenda4,
                        "com.fensaro.oper.pos.MicBuscaPedidoSDI");
                ElementoFluxo elTelevenda0 = new ElementoFluxo("televenda0", elTelevenda1, elTelevenda4, elTelevenda4,
                        "com.fensaro.oper.pos.MicSolicitaNumeroPrePedido");
                macroTemp[98] = new MacroOperacao("099", elTelevenda0, "Televenda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[98].getChave());
                    cadastroEventos.atualiza(macroTemp[98]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[98].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[98]);
                    CSIDebug.println("Inclui o evento " + macroTemp[98].getChaveString());
                }
                // Stored under 100 with the same entry node as 008, so both codes share one graph,
                // and edits to the crp nodes affect both.
                CSIDebug.println("Confirmacao de Recebimento de Pagamento...");
                macroTemp[99] = new MacroOperacao("100", elConfRecPagMenosDois, "Confirmacao de Recebimento de Pagamento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[99].getChave());
                    cadastroEventos.atualiza(macroTemp[99]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[99].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[99]);
                    CSIDebug.println("Inclui o evento " + macroTemp[99].getChaveString());
                }
                // Cancela Recebimento de Pagamento (101) runs vrp1, vrp2 and vrp3. Its entry vrp1
                // is then also given to defcancr, tying 049 to this chain.
                CSIDebug.println("Cancela Recebimento de Pagamento...");
                ElementoFluxo elVoltaRecPag3 = new ElementoFluxo("consVal", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elVoltaRecPag2 = new ElementoFluxo("vrp2", elVoltaRecPag3, null, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");
                ElementoFluxo elVoltaRecPag1 = new ElementoFluxo("vrp1", elVoltaRecPag2, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                macroTemp[100] = new MacroOperacao("101", elVoltaRecPag1, "Cancela Recebimento de Pagamento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[100].getChave());
                    cadastroEventos.atualiza(macroTemp[100]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[100].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[100]);
                    CSIDebug.println("Inclui o evento " + macroTemp[100].getChaveString());
                }
                // Assigned only now because elVoltaRecPag1 is created just above, long after
                // defcancr.
                elDefineCancRec.setAlternativaUm(elVoltaRecPag1);
                CSIDebug.println("Reembolso...");
                // Reembolso enters at reembolso0. Its first link leads through authorization to
                // document reading, its second to the reembolso15/17 branch, and its third to
                // reembolso21.
                ElementoFluxo elReembolso22 = new ElementoFluxo("reembolso22", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elReembolso21 = new ElementoFluxo("reembolso21", elReembolso22, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elReembolso19 = new ElementoFluxo("reembolso19", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elReembolso17 = new ElementoFluxo("reembolso17", elReembolso19, null, elReembolso21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elReembolso15 = new ElementoFluxo("reembolso15", elReembolso17, elReembolso21,
                        elReembolso21, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elReembolso13 = new ElementoFluxo("reembolso13", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elReembolso12 = new ElementoFluxo("reembolso12", elReembolso13, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elReembolso11 = new ElementoFluxo("reembolso11", elReembolso12, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elReembolso101 = new ElementoFluxo("reembolso101", elReembolso11, null, null,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
                ElementoFluxo elReembolso10 = new ElementoFluxo("reembolso10", elReembolso101, null, null,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");
                ElementoFluxo elReembolso91 = new ElementoFluxo("reembolso91", elReembolso10, null, null,
                        "com.fensaro.oper.pos.MicAtualizaPagamentosLog");
                ElementoFluxo elReembolso90 = new ElementoFluxo("reembolso90", elReembolso91, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");
                ElementoFluxo elReembolso9 = new ElementoFluxo("reembolso9", elReembolso90, null, null,
                        "com.fensaro.oper.pos.MicEmiteComprovanteReembolso");
                ElementoFluxo elReembolso81 = new ElementoFluxo("reembolso81", elReembolso9, null, null,
                        "com.fensaro.oper.pos.MicAbreComprovante");
                ElementoFluxo elReembolso80 = new ElementoFluxo("reembolso80", elReembolso81, null, null,
                        "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
                ElementoFluxo elReembolso8 = new ElementoFluxo("reembolso8", elReembolso80, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elReembolso60 = new ElementoFluxo("reembolso60", elReembolso8, null, null,
                        "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso");
                ElementoFluxo elReembolso6 = new ElementoFluxo("reembolso6", elReembolso60, null, null,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisParaReembolso");
                ElementoFluxo elReembolso5 = new ElementoFluxo("reembolso5", elReembolso6, null, null,
                        "com.fensaro.oper.pos.MicValidaReembolso");
                // reembolso40 chooses between validation (first link), a jump to reembolso60
                // (second) and reembolso13 (third).
                ElementoFluxo elReembolso40 = new ElementoFluxo("reembolso40", elReembolso5, elReembolso60,
                        elReembolso13, "com.fensaro.oper.pos.MicConsultaParaReembolso");
                ElementoFluxo elReembolso3 = new ElementoFluxo("reembolso3", elReembolso40, null, null,
                        "com.fensaro.oper.pos.MicLeituraDocumentoReembolso");
                ElementoFluxo elReembolso1 = new ElementoFluxo("reembolso1", elReembolso3, elReembolso21, elReembolso21,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elReembolso0 = new ElementoFluxo("reembolso0", elReembolso1, elReembolso15, elReembolso21,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // reembolso3's alternative returns to reembolso13, and reembolso19 defaults back
                // to the entry reembolso0. Both are assigned after construction.
                elReembolso3.setAlternativaUm(elReembolso13);
                elReembolso19.setOpcaoDefault(elReembolso0);
                // Unlike the other receipt parameters, this one passes null for both start and end
                // nodes, and the macro is entered at reembolso0.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Reembolso", null, new ChaveInteira(27),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), null, null);
                macroTemp[101] = new MacroOperacao("102", elReembolso0, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[101].getChave());
                    cadastroEventos.atualiza(macroTemp[101]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[101].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[101]);
                    CSIDebug.println("Inclui o evento " + macroTemp[101].getChaveString());
                }
                // The exit function is stored under code 999 at index 102, outside the index
                // pattern of the other entries.
                ElementoFluxo elexit1 = new ElementoFluxo("exit1", null, null, null, "com.fensaro.oper.pos.MicExitPDV");
                ElementoFluxo elexit = new ElementoFluxo("exit", elexit1, null, null,
                        "com.fensaro.oper.pos.MicInicioSaidaPDV");
                macroTemp[102] = new MacroOperacao("999", elexit, "Funcao de saida do pdv");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[102].getChave());
                    cadastroEventos.atualiza(macroTemp[102]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[102].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[102]);
                    CSIDebug.println("Inclui o evento " + macroTemp[102].getChaveString());
                }
                CSIDebug.println("Consulta \u00e0s Transacoes de Pagamento de Operador...");
                ElementoFluxo elImpPg = new ElementoFluxo("impPg", null, null, null,
                        "com.fensaro.oper.pos.MicImprimeTransacoesPagamento");
                // A single-node macro under code 103, placed at index 103.
                macroTemp[103] = new MacroOperacao("103", elImpPg, "Transacoes de pagamento de operador");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[103].getChave());
                    cadastroEventos.atualiza(macroTemp[103]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[103].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[103]);
                    CSIDebug.println("Inclui o evento " + macroTemp[103].getChaveString());
                }
                // Four parameter macros on the shared receipt graph. 104 to 106 pass null first
                // with 3, 4 and 5, and 107 passes 91 first with null second.
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Panamericano", null, new ChaveInteira(3),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[104] = new MacroOperacao("104", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[104].getChave());
                    cadastroEventos.atualiza(macroTemp[104]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[104].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[104]);
                    CSIDebug.println("Inclui o evento " + macroTemp[104].getChaveString());
                }
                macroTemp[104].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Continental", null, new ChaveInteira(4),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[105] = new MacroOperacao("105", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[105].getChave());
                    cadastroEventos.atualiza(macroTemp[105]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[105].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[105]);
                    CSIDebug.println("Inclui o evento " + macroTemp[105].getChaveString());
                }
                macroTemp[105].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Losango", null, new ChaveInteira(5),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[106] = new MacroOperacao("106", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[106].getChave());
                    cadastroEventos.atualiza(macroTemp[106]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[106].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[106]);
                    CSIDebug.println("Inclui o evento " + macroTemp[106].getChaveString());
                }
                macroTemp[106].setPrecisaLimite(false);
                paramTemp = new ParametroMacroPlanoRecMoeda(false, "Plano Cartao", new ChaveInteira(91), null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);
                macroTemp[107] = new MacroOperacao("107", elInicio, paramTemp, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[107].getChave());
                    cadastroEventos.atualiza(macroTemp[107]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[107].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[107]);
                    CSIDebug.println("Inclui o evento " + macroTemp[107].getChaveString());
                }
                macroTemp[107].setPrecisaLimite(false);
                // Cancela/reimprime tef (109). reimptef0 leads through authorization into
                // reimptef, whose first link goes to reprinting and whose second goes to the
                // cancUltTef15 chain. reimptef2 and reimptef3 form the MicLiberaImpressoraVenda
                // branch.
                CSIDebug.println("Cancela/reimprime tef");
                ElementoFluxo elrImpTef5 = new ElementoFluxo("reimptef5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elrImpTef4 = new ElementoFluxo("reimptef4", elrImpTef5, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elrImpTef3 = new ElementoFluxo("reimptef3", null, null, elrImpTef5,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elrImpTef2 = new ElementoFluxo("reimptef2", elrImpTef3, elrImpTef5, elrImpTef5,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elCancUltTransTef25 = new ElementoFluxo("cancUltTef25", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancUltTransTef24 = new ElementoFluxo("cancUltTef24", elCancUltTransTef25,
                        elCancUltTransTef25, elCancUltTransTef25, "com.fensaro.oper.pos.MicZeraTEF");
                ElementoFluxo elCancUltTransTef23 = new ElementoFluxo("cancUltTef23", elCancUltTransTef24,
                        elCancUltTransTef24, elCancUltTransTef24, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
                ElementoFluxo elCancUltTransTef22_4 = new ElementoFluxo("cancUltTef22_4", elCancUltTransTef24,
                        elCancUltTransTef24, elCancUltTransTef24, "com.fensaro.oper.pos.MicFimCancelamento");
                ElementoFluxo elCancUltTransTef22_3 = new ElementoFluxo("cancUltTef22_3", elCancUltTransTef22_4,
                        elCancUltTransTef22_4, elCancUltTransTef22_4, "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancUltTransTef22_2 = new ElementoFluxo("cancUltTef22_2", elCancUltTransTef22_3,
                        elCancUltTransTef22_4, elCancUltTransTef22_4, "com.fensaro.oper.pos.MicCriaTransCancTEFGenerico");
                ElementoFluxo elCancUltTransTef22_1 = new ElementoFluxo("cancUltTef22_1", elCancUltTransTef22_2,
                        elCancUltTransTef22_2, elCancUltTransTef22_2,
                        "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFGenerico");
                // cancUltTef19 to 22 send their third links to cancUltTef23
                // (MicDesfazTransacaoTEF) and their second links to cancUltTef24. Both routes end
                // at cancUltTef25.
                ElementoFluxo elCancUltTransTef22 = new ElementoFluxo("cancUltTef22", elCancUltTransTef22_1,
                        elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
                ElementoFluxo elCancUltTransTef21 = new ElementoFluxo("cancUltTef21", elCancUltTransTef22,
                        elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
                ElementoFluxo elCancUltTransTef20 = new ElementoFluxo("cancUltTef20", elCancUltTransTef21,
                        elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicEnviaTransCancTEFGenerico");
                ElementoFluxo elCancUltTransTef19 = new ElementoFluxo("cancUltTef19", elCancUltTransTef20,
                        elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicInicioTransacaoCancTEFGenerico");
                ElementoFluxo elCancUltTransTef18_1 = new ElementoFluxo("cancUltTef18_1", elCancUltTransTef24,
                        elCancUltTransTef24, elCancUltTransTef24, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancUltTransTef18 = new ElementoFluxo("cancUltTef18", elCancUltTransTef19, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                new ElementoFluxo("cancUltTef18_0", elCancUltTransTef18, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                ElementoFluxo elCancUltTransTef17_1 = new ElementoFluxo("cancUltTef17_1", elCancUltTransTef18,
                        elCancUltTransTef18_1, elCancUltTransTef18_1, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                ElementoFluxo elCancUltTransTef17 = new ElementoFluxo("cancUltTef17", elCancUltTransTef18,
                        elCancUltTransTef18_1, elCancUltTransTef17_1,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEFGenerico");
                ElementoFluxo elCancUltTransTef15_1 = new ElementoFluxo("cancUltTef15_1", elCancUltTransTef17, null,
                        null, "com.fensaro.oper.pos.MicExibeCuponsTEF");
                ElementoFluxo elCancUltTransTef15 = new ElementoFluxo("cancUltTef15", elCancUltTransTef15_1, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                ElementoFluxo elrImpTef1 = new ElementoFluxo("reimptef1", null, null, null,
                        "com.fensaro.oper.pos.MicReImprimeCuponsTEF");
                // reimptef sends its third link to reimptef4.
                ElementoFluxo elrImpTef = new ElementoFluxo("reimptef", elrImpTef1, elCancUltTransTef15, elrImpTef4,
                        "com.fensaro.oper.pos.MicEscolheFuncaoTEF");
                ElementoFluxo elrImpTef0_1 = new ElementoFluxo("reimptef0_1", elrImpTef, elrImpTef4, elrImpTef4,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elrImpTef0 = new ElementoFluxo("reimptef0", elrImpTef0_1, elrImpTef2, elrImpTef5,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // reimptef3 defaults to reimptef, which is built after it.
                elrImpTef3.setOpcaoDefault(elrImpTef);
                macroTemp[108] = new MacroOperacao("109", elrImpTef0, "Cancela/reimprime tef");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[108].getChave());
                    cadastroEventos.atualiza(macroTemp[108]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[108].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[108]);
                    CSIDebug.println("Inclui o evento " + macroTemp[108].getChaveString());
                }
                // Inicio Venda Assistida (110) repeats the period-check entry structure. iva2 has
                // no first link, and both its other links go to iva8.
                CSIDebug.println("Montando inicio de venda assistida...");
                ElementoFluxo elInicVendaAs9 = new ElementoFluxo("iva9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elInicVendaAs8 = new ElementoFluxo("iva8", elInicVendaAs9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elInicVendaAs6 = new ElementoFluxo("iva6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicVendaAs5 = new ElementoFluxo("iva5", elInicVendaAs6, null, elInicVendaAs8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elInicVendaAs4 = new ElementoFluxo("iva4", elInicVendaAs5, elInicVendaAs8, elInicVendaAs8,
                        "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicVendaAs2 = new ElementoFluxo("iva2", null, elInicVendaAs8, elInicVendaAs8,
                        "com.fensaro.oper.pos.MicInicioVendaAssistida");
                ElementoFluxo elInicVendaAs1 = new ElementoFluxo("iva1", elInicVendaAs2, null, elInicVendaAs8,
                        "com.fensaro.oper.pos.MicHabilitaScanner");
                ElementoFluxo elInicVendaAs0 = new ElementoFluxo("iva0", elInicVendaAs1, elInicVendaAs4, elInicVendaAs8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                elInicVendaAs6.setOpcaoDefault(elInicVendaAs0);
                macroTemp[109] = new MacroOperacao("110", elInicVendaAs0, "Inicio Venda Assistida");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[109].getChave());
                    cadastroEventos.atualiza(macroTemp[109]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[109].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[109]);
                    CSIDebug.println("Inclui o evento " + macroTemp[109].getChaveString());
                }
                macroTemp[109].setPrecisaLimite(false);
                // Venda de Item Assistida (111). The chain runs from viaMenosUm through the period
                // check, product read, search and MicPedeVendedorBCP to the item steps. via12 is
                // the common second link and via14 the common third link.
                CSIDebug.println("Montando venda de item assistida...");
                ElementoFluxo elVendaItemAs15 = new ElementoFluxo("via15", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elVendaItemAs14 = new ElementoFluxo("via14", elVendaItemAs15, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");
                ElementoFluxo elVendaItemAs13 = new ElementoFluxo("via13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elVendaItemAs12 = new ElementoFluxo("via12", elVendaItemAs13, null, null,
                        "com.fensaro.oper.pos.MicVoltaVendaAssistida");
                ElementoFluxo elVendaItemAs10 = new ElementoFluxo("via10", null, null, elVendaItemAs12,
                        "com.fensaro.oper.pos.MicFimVendaItemAssistida");
                ElementoFluxo elVendaItemAs7 = new ElementoFluxo("via7", elVendaItemAs10, elVendaItemAs12, null,
                        "com.fensaro.oper.pos.MicIncluiItemVendaAssistida");
                ElementoFluxo elVendaItemAs6 = new ElementoFluxo("via6", elVendaItemAs7, elVendaItemAs12,
                        elVendaItemAs12, "com.fensaro.oper.pos.MicCalculaTributo");
                ElementoFluxo elVendaItemAs5 = new ElementoFluxo("via5", elVendaItemAs6, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");
                ElementoFluxo elVendaItemAs4 = new ElementoFluxo("via4", elVendaItemAs5, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");
                ElementoFluxo elVendaItemAs3 = new ElementoFluxo("via3", elVendaItemAs4, elVendaItemAs12, null,
                        "com.fensaro.oper.pos.MicVendaItemAssistidaBCP");
                ElementoFluxo elVendaItemAs2 = new ElementoFluxo("via2", elVendaItemAs3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");
                ElementoFluxo elVendaItemAs1_5_5 = new ElementoFluxo("via1_5_5", elVendaItemAs2, elVendaItemAs12,
                        elVendaItemAs12, "com.fensaro.oper.pos.MicPedeVendedorBCP");
                ElementoFluxo elVendaItemAs1 = new ElementoFluxo("via1", elVendaItemAs1_5_5, null, elVendaItemAs14,
                        "com.fensaro.oper.pos.MicBuscaProdutoVendaAssistida");
                ElementoFluxo elVendaItemAs0_5 = new ElementoFluxo("via0_5", elVendaItemAs1, elVendaItemAs1, null,
                        "com.fensaro.oper.pos.MicLeProdutoAlfa");
                ElementoFluxo elVendaItemAs0 = new ElementoFluxo("via0", elVendaItemAs0_5, null, elVendaItemAs14,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                ElementoFluxo elVendaItemAsMenosUm = new ElementoFluxo("viaMenosUm", elVendaItemAs0, null,
                        elVendaItemAs14, "com.fensaro.oper.pos.MicVerificaCodigoAutomacao");
                macroTemp[110] = new MacroOperacao("111", elVendaItemAsMenosUm, "Venda de Item Assistida");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[110].getChave());
                    cadastroEventos.atualiza(macroTemp[110]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[110].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[110]);
                    CSIDebug.println("Inclui o evento " + macroTemp[110].getChaveString());
                }
                // Cancela Cupom Atual de Venda Assistida (112) mirrors 049's core without the
                // defcancr step.
                ElementoFluxo elCancCupomAtualVA12 = new ElementoFluxo("canccava12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elCancCupomAtualVA11 = new ElementoFluxo("canccava11", elCancCupomAtualVA12, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");
                new ElementoFluxo("canccava10", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancCupomAtualVA9 = new ElementoFluxo("canccava9", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elCancCupomAtualVA8 = new ElementoFluxo("canccava8", elCancCupomAtualVA9, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elCancCupomAtualVA7 = new ElementoFluxo("canccava7", elCancCupomAtualVA8,
                        elCancCupomAtualVA8, null, "com.fensaro.oper.pos.MicImprimeCancVendaAssistida");
                ElementoFluxo elCancCupomAtualVA6 = new ElementoFluxo("canccava6", elCancCupomAtualVA7, null,
                        elCancCupomAtualVA11, "com.fensaro.oper.pos.MicCancelaTransVendaAssistida");
                ElementoFluxo elCancCupomAtualVA4 = new ElementoFluxo("canccava4", elCancCupomAtualVA6, null,
                        elCancCupomAtualVA11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
                ElementoFluxo elCancCupomAtualVA3 = new ElementoFluxo("canccava3", elCancCupomAtualVA4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elCancCupomAtualVA2 = new ElementoFluxo("canccava2", elCancCupomAtualVA3,
                        elCancCupomAtualVA11, elCancCupomAtualVA11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elCancCupomAtualVA0 = new ElementoFluxo("canccava0", elCancCupomAtualVA2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");
                ElementoFluxo elCancCupomAtualVA_1 = new ElementoFluxo("canccava_1", elCancCupomAtualVA0, null,
                        elCancCupomAtualVA11, "com.fensaro.oper.pos.MicConfirmaOperacao");
                macroTemp[111] = new MacroOperacao("112", elCancCupomAtualVA_1, "Cancela Cupom Atual de Venda Assistida");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[111].getChave());
                    cadastroEventos.atualiza(macroTemp[111]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[111].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[111]);
                    CSIDebug.println("Inclui o evento " + macroTemp[111].getChaveString());
                }
                macroTemp[111].setPrecisaLimite(false);
                // Abertura de Gaveta (117). abregav1's second link and abregav0's second and third
                // links go to abregav4. The first-link path waits for the drawer in abregav2 and
                // ends at abregav3.
                CSIDebug.println("Abertura de gaveta");
                ElementoFluxo elAbreGav5 = new ElementoFluxo("abregav5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elAbreGav4 = new ElementoFluxo("abregav4", elAbreGav5, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                ElementoFluxo elAbreGav3 = new ElementoFluxo("abregav3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                ElementoFluxo elAbreGav2 = new ElementoFluxo("abregav2", elAbreGav3, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                ElementoFluxo elAbreGav1 = new ElementoFluxo("abregav1", elAbreGav2, elAbreGav4, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elAbreGav0 = new ElementoFluxo("abregav0", elAbreGav1, elAbreGav4, elAbreGav4,
                        "com.fensaro.oper.pos.MicAutorizacao");
                macroTemp[116] = new MacroOperacao("117", elAbreGav0, "Abertura de Gaveta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[116].getChave());
                    cadastroEventos.atualiza(macroTemp[116]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[116].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[116]);
                    CSIDebug.println("Inclui o evento " + macroTemp[116].getChaveString());
                }
                macroTemp[116].setPrecisaLimite(false);
                // Fechamento Z Reduzido (119). zred0 sends its first and third links to voltaZred1
                // and only its second link into the reduced chain from zred1 to zred17.
                CSIDebug.println("Montando fecho Z j\u00e1 Reduzido");
                ElementoFluxo elZReduzidoVolta1 = new ElementoFluxo("voltaZred1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elZReduzido17 = new ElementoFluxo("zred17", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                ElementoFluxo elZReduzido16 = new ElementoFluxo("zred16", elZReduzido17, null, null,
                        "com.fensaro.oper.pos.MicFimFechamentoZ");
                ElementoFluxo elZReduzido15 = new ElementoFluxo("zred15", elZReduzido16, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elZReduzido14 = new ElementoFluxo("zred14", elZReduzido15, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elZReduzido13 = new ElementoFluxo("zred13", elZReduzido14, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                ElementoFluxo elZReduzido12 = new ElementoFluxo("zred12", elZReduzido13, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                ElementoFluxo elZReduzido11 = new ElementoFluxo("zred11", elZReduzido12, elZReduzido15, null,
                        "com.fensaro.oper.pos.MicUploadBase");
                ElementoFluxo elZReduzido10 = new ElementoFluxo("zred10", elZReduzido11, elZReduzido13, elZReduzido15,
                        "com.fensaro.oper.pos.MicInicioUploadBase");
                ElementoFluxo elZReduzido9 = new ElementoFluxo("zred9", elZReduzido10, null, null,
                        "com.fensaro.oper.MicBackupLog");
                ElementoFluxo elZReduzido8 = new ElementoFluxo("zred8", elZReduzido9, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
                ElementoFluxo elZReduzido7 = new ElementoFluxo("zred7", elZReduzido8, null, null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");
                ElementoFluxo elZReduzido6 = new ElementoFluxo("zred6", elZReduzido7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");
                ElementoFluxo elZReduzido5 = new ElementoFluxo("zred5", elZReduzido6, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                ElementoFluxo elZReduzido4 = new ElementoFluxo("zred4", elZReduzido5, null, null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");
                ElementoFluxo elZReduzido3 = new ElementoFluxo("zred3", elZReduzido4, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                ElementoFluxo elZReduzido2 = new ElementoFluxo("zred2", elZReduzido3, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elZReduzido1 = new ElementoFluxo("zred1", elZReduzido2, null, null,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");
                // The entry is the MicVerificaEstadoImpressora node. Its single non-return link is
                // the second one.
                ElementoFluxo elZReduzido0 = new ElementoFluxo("zred0", elZReduzidoVolta1, elZReduzido1,
                        elZReduzidoVolta1, "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
                macroTemp[118] = new MacroOperacao("119", elZReduzido0, "Fechamento Z Reduzido");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[118].getChave());
                    cadastroEventos.atualiza(macroTemp[118]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[118].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[118]);
                    CSIDebug.println("Inclui o evento " + macroTemp[118].getChaveString());
                }
                // The pre-paid entry (120) uses the same structure as 086, 096 and 098.
                // estMacro[0] makes this event the transition from DISPONIVEL to
                // PAGAMENTO_PRE_PAGO.
                CSIDebug.println("Montando o in\u00edcio de pagamento de cartao pre-pago");
                ElementoFluxo elInicioPagtoPrePago12 = new ElementoFluxo("inipgprepago12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                ElementoFluxo elInicioPagtoPrePago11 = new ElementoFluxo("inipgprepago11", elInicioPagtoPrePago12, null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                ElementoFluxo elInicioPagtoPrePago9 = new ElementoFluxo("inipgprepago9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                ElementoFluxo elInicioPagtoPrePago7 = new ElementoFluxo("inipgprepago7", elInicioPagtoPrePago9, null,
                        elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                ElementoFluxo elInicioPagtoPrePago5 = new ElementoFluxo("inipgprepago5", elInicioPagtoPrePago7,
                        elInicioPagtoPrePago11, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoPrePago3 = new ElementoFluxo("inipgprepago3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioPagamentoPrePago");
                ElementoFluxo elInicioPagtoPrePago1 = new ElementoFluxo("inipgprepago1", elInicioPagtoPrePago3,
                        elInicioPagtoPrePago11, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicAutorizacao");
                ElementoFluxo elInicioPagtoPrePago0 = new ElementoFluxo("inipgprepago0", elInicioPagtoPrePago1,
                        elInicioPagtoPrePago5, elInicioPagtoPrePago11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                elInicioPagtoPrePago9.setOpcaoDefault(elInicioPagtoPrePago0);
                // Stored at index 119. instalarTeclas finds it as est150 (DISPONIVEL with 120) on
                // tecla[66].
                macroTemp[119] = new MacroOperacao("120", elInicioPagtoPrePago0,
                        "Inicio de Pagamento de Cart\u00e3o Pre-Pago");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[119].getChave());
                    cadastroEventos.atualiza(macroTemp[119]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[119].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[119]);
                    CSIDebug.println("Inclui o evento " + macroTemp[119].getChaveString());
                }
                // Pagamento de Cartão pre-pago (121) is a three-step chain that ends in
                // elPagtoConta4 from 087.
                CSIDebug.println("Montando o pagamento de cart\u00e3o pre-pago");
                ElementoFluxo elPagtoPrePago2 = new ElementoFluxo("pgprepago2", elPagtoConta4, null, null,
                        "com.fensaro.oper.pos.MicCriaInformacoesPagamento");
                ElementoFluxo elPagtoPrePago1 = new ElementoFluxo("pgprepago1", elPagtoPrePago2, null, null,
                        "com.fensaro.oper.pos.MicLeituraValorPagamento");
                ElementoFluxo elPagtoPrePago0 = new ElementoFluxo("pgprepago0", elPagtoPrePago1, null, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroDocumento");
                // Both alternatives of pgprepago1 return to pgprepago0, the document-number read.
                elPagtoPrePago1.setAlternativaUm(elPagtoPrePago0);
                elPagtoPrePago1.setAlternativaDois(elPagtoPrePago0);
                macroTemp[120] = new MacroOperacao("121", elPagtoPrePago0, "Pagamento de Cart\u00e3o pre-pago");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) macroTemp[120].getChave());
                    cadastroEventos.atualiza(macroTemp[120]);
                    CSIDebug.println("Atualizei o evento " + macroTemp[120].getChaveString());
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEventos.inclui(macroTemp[120]);
                    CSIDebug.println("Inclui o evento " + macroTemp[120].getChaveString());
                }
                // One commit for all macros written above. Any exception before it goes to the
                // catch below, and the commit is skipped.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } catch (Exception f) {
                // The exception is printed and its stack trace shown, then replaced by an
                // ExcecaoErroCAD with a fixed message that does not carry the cause.
                CSIDebug.println(f);
                CSIDebug.println("excecao:" + f);
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
            }
        } catch (ExcecaoCADFatal e) {
            // Only from getCadastroEventos, the one call outside the inner try. Here the cause is
            // kept inside the ExcecaoErroCAD.
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        }
        // Printed only after the commit, since every failure path above throws.
        CSIDebug.println("#### InstaladorBaseDadosPDV.instalarMacroOperacoes() ##FIM##");
    }

    /*
     * Installs the keys of the Caixa Financeiro and links them to their
     * macro-operation states.
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do Caixa Financeiro...");
        
        // Keys come from criarTeclas, outside the try and before the transaction opens. The code
        // below indexes this array directly up to tecla[66], so it must hold at least 67 entries.
        Tecla[] tecla = criarTeclas();
        try {
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // One transaction covers the lookups, the key associations and the key writes.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            EstadoPDV estadoFechado = null;
            EstadoPDV estadoAberto = null;
            EstadoPDV estadoDisponivel = null;
            EstadoPDV estadoPausa = null;
            EstadoPDV estadoRecebimento = null;
            EstadoPDV estadoConsultaDeDisponivel = null;
            EstadoPDV estadoPagamentoConta = null;
            EstadoPDV estadoPagamentoContaNegociada = null;
            EstadoPDV estadoTelevenda = null;
            EstadoPDV estadoRecebPagamentoConta = null;
            EstadoPDV estadoRecebPagamentoContaNegoc = null;
            EstadoPDV estadoPagamentoPrePago = null;
            EstadoPDV estadoRecebPagamentoPrePago = null;
            EstadoMacroOperacao est1,est2,est7,est8,est9,est10,est14,est15,est16,est17,est18;
            EstadoMacroOperacao est19,est20,est21,est23,est25,est28,est30,est31,est32,est33,est37;
            EstadoMacroOperacao est38,est39,est40,est45,est46,est51,est52,est53,est54,est55,est56;
            EstadoMacroOperacao est58,est59,est62,est63,est64,est65,est66,est67,est70,est72,est73;
            EstadoMacroOperacao est95,est96,est98,est99,est100,est104,est106,est107;
            EstadoMacroOperacao est110,est111,est112,est113,est114,est115,est116,est117,est118,est119;
            EstadoMacroOperacao est120,est121,est122,est123,est124,est125,est126,est127,est128,est129;
            EstadoMacroOperacao est130,est131,est132,est133,est135,est136,est137,est138,est139,est140,est141,est142,est143,est147, est148, est149, est150, est151;
			EstadoMacroOperacao est152,est153,est154,est155,est156,est157, est158, est159;
  
            // These EstadoPDV objects are new instances built only to form
            // ChaveEstadoMacroOperacao lookup keys. Their ids must match the stored states, for
            // example FECHADO_PARCIAL for estadoAberto and PAGAMENTO_PRE_PAGO as written by
            // instalarEstados.
            estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            estadoTelevenda = new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");

            estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
            estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

            // Built with the same id, description code and third argument that instalarEstados
            // uses.
            estadoPagamentoPrePago = new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");

            estadoRecebPagamentoPrePago = new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");
            
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Each busca pairs a state with an event code and must find a stored transition. The
            // variable numbers do not follow the codes: est19 is RECEBIMENTO with 020 and est21 is
            // RECEBIMENTO with 019.
            est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            CSIDebug.println("Recuperei est1");
            est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            CSIDebug.println("Recuperei est2");
            est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            CSIDebug.println("Recuperei est7");
            est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            CSIDebug.println("Recuperei est8");
            est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            CSIDebug.println("Recuperei est9");
            est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            CSIDebug.println("Recuperei est10");
            est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            CSIDebug.println("Recuperei est14");
            est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            CSIDebug.println("Recuperei est15");
            est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            CSIDebug.println("Recuperei est16");
            est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            CSIDebug.println("Recuperei est17");
            est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            CSIDebug.println("Recuperei est18");
            est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            CSIDebug.println("Recuperei est19");
            est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            CSIDebug.println("Recuperei est20");
            est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            CSIDebug.println("Recuperei est21");
            est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            CSIDebug.println("Recuperei est23");
            est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            CSIDebug.println("Recuperei est25");
            est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            CSIDebug.println("Recuperei est28");
            est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            CSIDebug.println("Recuperei est30");
            est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
            CSIDebug.println("Recuperei est31");
            est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            CSIDebug.println("Recuperei est32");
            est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
            CSIDebug.println("Recuperei est33");
            // Event 044 is looked up in five states (FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA,
            // CONSULTA_DISPONIVEL), and all five results go to tecla[26] below.
            est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "044"));
            CSIDebug.println("Recuperei est37");
            est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "044"));
            CSIDebug.println("Recuperei est38");
            est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "044"));
            CSIDebug.println("Recuperei est39");
            est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "044"));
            CSIDebug.println("Recuperei est40");
            est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "044"));
            CSIDebug.println("Recuperei est157");
            // The result of this lookup is not stored. The same holds for 088, 089 and 102 below,
            // so no key is linked to those pairs here.
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "047"));
            CSIDebug.println("Recuperei est44");
            est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "048"));
            CSIDebug.println("Recuperei est45");
            est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
            CSIDebug.println("Recuperei est46");
            est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "053"));
            CSIDebug.println("Recuperei est51");
            est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "053"));
            CSIDebug.println("Recuperei est52");
            est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "053"));
            CSIDebug.println("Recuperei est53");
            est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
            CSIDebug.println("Recuperei est54");
            est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
            CSIDebug.println("Recuperei est55");
            est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
            CSIDebug.println("Recuperei est56");
            // Event 043 in FECHADO and FECHADO_PARCIAL. Together with est33 (DISPONIVEL with 043),
            // these go to tecla[24].
            est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "043"));
            CSIDebug.println("Recuperei est58");
            est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "043"));
            CSIDebug.println("Recuperei est59");
            est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "059"));
            CSIDebug.println("Recuperei est62");
            est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "060"));
            CSIDebug.println("Recuperei est63");
            est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "061"));
            CSIDebug.println("Recuperei est64");
            est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "062"));
            CSIDebug.println("Recuperei est65");
            est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "030"));
            CSIDebug.println("Recuperei est66");
            est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "030"));
            CSIDebug.println("Recuperei est67");
            est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
            CSIDebug.println("Recuperei est70");
            est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));
            CSIDebug.println("Recuperei est72");
            est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
            CSIDebug.println("Recuperei est73");
            est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "077"));
            CSIDebug.println("Recuperei est95");
            est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "078"));
            CSIDebug.println("Recuperei est96");
            est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "079"));
            CSIDebug.println("Recuperei est98");
            est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "080"));
            CSIDebug.println("Recuperei est99");
            est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "081"));
            CSIDebug.println("Recuperei est100");
            est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "084"));
            CSIDebug.println("Recuperei est104");
            est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
            CSIDebug.println("Recuperei est106");
            // PAGAMENTO_CONTA appears only with 087 and 095; the first goes to tecla[0] and the
            // second to tecla[1].
            est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
            CSIDebug.println("Recuperei est107");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
            CSIDebug.println("Recuperei est108");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
            CSIDebug.println("Recuperei est109");
            est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
            CSIDebug.println("Recuperei est110");
            est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
            CSIDebug.println("Recuperei est111");
            est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
            CSIDebug.println("Recuperei est112");
            est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
            CSIDebug.println("Recuperei est113");
            est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
            CSIDebug.println("Recuperei est114");
            est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
            CSIDebug.println("Recuperei est115");
            est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
            CSIDebug.println("Recuperei est116");
            est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
            CSIDebug.println("Recuperei est117");
            est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
            CSIDebug.println("Recuperei est118");
            est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
            CSIDebug.println("Recuperei est119");
            est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
            CSIDebug.println("Recuperei est120");
            est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
            CSIDebug.println("Recuperei est121");
            // Both account receipt states get the same four events (040, 107, 018, 100). Below
            // they get the same keys: 23, 50, 1 and 0.
            est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
            CSIDebug.println("Recuperei est122");
            est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
            CSIDebug.println("Recuperei est123");
            est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
            CSIDebug.println("Recuperei est124");
            est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
            CSIDebug.println("Recuperei est125");
            est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "040"));
            CSIDebug.println("Recuperei est126");
            est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "107"));
            CSIDebug.println("Recuperei est127");
            est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "018"));
            CSIDebug.println("Recuperei est128");
            est129 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "100"));
            CSIDebug.println("Recuperei est129");
            est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
            CSIDebug.println("Recuperei est130");
            est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
            CSIDebug.println("Recuperei est131");
            est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "077"));
            CSIDebug.println("Recuperei est132");
            est133 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "077"));
            CSIDebug.println("Recuperei est133");
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
            CSIDebug.println("Recuperei est134");
            est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
            CSIDebug.println("Recuperei est135");
            est136 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
            CSIDebug.println("Recuperei est136");
            est137 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
            CSIDebug.println("Recuperei est137");
            est138 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
            CSIDebug.println("Recuperei est138");
            est139 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
            CSIDebug.println("Recuperei est139");
            est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "014"));
            CSIDebug.println("Recuperei est140");
            est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "015"));
            CSIDebug.println("Recuperei est140");
            est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "014"));
            CSIDebug.println("Recuperei est140");
            est143 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "015"));
            CSIDebug.println("Recuperei est140");
            est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
            CSIDebug.println("Recuperei est147");
            est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
            CSIDebug.println("Recuperei est148");
            est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "119"));
            CSIDebug.println("Recuperei est149");
            // These pre-paid pairs match the transitions built by instalarEstadoMacroOperacoes:
            // DISPONIVEL with 120, PAGAMENTO_PRE_PAGO with 121 and 095, and
            // RECEB_PAGAMENTO_PRE_PAGO with 018, 007, 101 and 077.
            est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "120"));
            CSIDebug.println("Recuperei est150");
            est151 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "121"));
            CSIDebug.println("Recuperei est151");
            est152 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "095"));
            CSIDebug.println("Recuperei est152");
            est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "018"));
            CSIDebug.println("Recuperei est153");
            est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "007"));
            CSIDebug.println("Recuperei est154");
            est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "101"));
            CSIDebug.println("Recuperei est155");
            est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "077"));
            CSIDebug.println("Recuperei est156");
            est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "109"));
            CSIDebug.println("Recuperei est158");
            // PAGAMENTO_CONTA_NEGOCIADA with 048 is estMacro[7].
            est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "048"));
            CSIDebug.println("Recuperei est159");
            
            //Associando as teclas a seus estados
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
            // One key can carry many state/macro pairs. tecla[0] receives nine, each with a
            // different state: FECHADO, RECEBIMENTO, CONSULTA_DISPONIVEL, PAGAMENTO_CONTA,
            // PAGAMENTO_CONTA_NEGOCIADA, TELEVENDA, both account receipt states and
            // PAGAMENTO_PRE_PAGO.
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            tecla[3].incluiFluxoEstado(est7);
            // The second of the nine pairs on tecla[0]: RECEBIMENTO with 008, the confirmation
            // flow.
            tecla[0].incluiFluxoEstado(est8);
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            tecla[7].incluiFluxoEstado(est149);
            // tecla[10] and tecla[11] each take one event in three receipt states: 014 and 015 in
            // RECEBIMENTO and in both account receipt states.
            tecla[10].incluiFluxoEstado(est14);
			tecla[10].incluiFluxoEstado(est140);
			tecla[10].incluiFluxoEstado(est142);
            tecla[11].incluiFluxoEstado(est15);
			tecla[11].incluiFluxoEstado(est141);
			tecla[11].incluiFluxoEstado(est143);
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            // tecla[1] likewise gets nine pairs, all with event 018, 035 or 095.
            tecla[1].incluiFluxoEstado(est18);
            tecla[14].incluiFluxoEstado(est19);
            tecla[15].incluiFluxoEstado(est20);
            tecla[16].incluiFluxoEstado(est21);
            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[1].incluiFluxoEstado(est28);
            tecla[20].incluiFluxoEstado(est30);
            tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est158);
            tecla[23].incluiFluxoEstado(est32);
            tecla[24].incluiFluxoEstado(est33);
            tecla[26].incluiFluxoEstado(est37);
            tecla[26].incluiFluxoEstado(est38);
            tecla[26].incluiFluxoEstado(est39);
            tecla[26].incluiFluxoEstado(est40);
			tecla[26].incluiFluxoEstado(est157);
			// est45 and est46 go to tecla[19] here and to tecla[28] again below, as est159 does,
			// so the same pair sits on two keys.
			tecla[19].incluiFluxoEstado(est45);
			tecla[19].incluiFluxoEstado(est46);
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[30].incluiFluxoEstado(est54);
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            tecla[24].incluiFluxoEstado(est58);
            tecla[24].incluiFluxoEstado(est59);
            tecla[33].incluiFluxoEstado(est62);
            tecla[34].incluiFluxoEstado(est63);
            tecla[35].incluiFluxoEstado(est64);
            tecla[3].incluiFluxoEstado(est65);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);
            tecla[37].incluiFluxoEstado(est70);
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);
            // est1 (FECHADO with 001) is linked a second time, to tecla[43].
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            tecla[5].incluiFluxoEstado(est96);
            tecla[44].incluiFluxoEstado(est98);
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[46].incluiFluxoEstado(est104);
            tecla[48].incluiFluxoEstado(est106);
            // tecla[0] also carries PAGAMENTO_CONTA with 087.
            tecla[0].incluiFluxoEstado(est107);
            tecla[51].incluiFluxoEstado(est110);
            tecla[52].incluiFluxoEstado(est111);
            tecla[53].incluiFluxoEstado(est112);
            tecla[54].incluiFluxoEstado(est113);
            tecla[55].incluiFluxoEstado(est114);
            tecla[1].incluiFluxoEstado(est115);
            tecla[56].incluiFluxoEstado(est116);
            tecla[0].incluiFluxoEstado(est117);
            tecla[1].incluiFluxoEstado(est118);
            tecla[57].incluiFluxoEstado(est119);
            tecla[0].incluiFluxoEstado(est120);
            tecla[1].incluiFluxoEstado(est121);
			tecla[23].incluiFluxoEstado(est122);
			tecla[50].incluiFluxoEstado(est123);
			tecla[1].incluiFluxoEstado(est124);
			tecla[0].incluiFluxoEstado(est125);
            tecla[23].incluiFluxoEstado(est126);
			tecla[50].incluiFluxoEstado(est127);
            tecla[1].incluiFluxoEstado(est128);
            tecla[0].incluiFluxoEstado(est129);
			// tecla[28] ends up with six pairs: est130, est131, est45, est46, est155 and est159.
			tecla[28].incluiFluxoEstado(est130);
			tecla[28].incluiFluxoEstado(est131);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[17].incluiFluxoEstado(est132);
            tecla[17].incluiFluxoEstado(est133);
            tecla[59].incluiFluxoEstado(est135);
            tecla[60].incluiFluxoEstado(est136);
            tecla[61].incluiFluxoEstado(est137);
            tecla[62].incluiFluxoEstado(est138);
            tecla[50].incluiFluxoEstado(est139);
            tecla[65].incluiFluxoEstado(est147);
            tecla[65].incluiFluxoEstado(est148);
            // tecla[66] carries only DISPONIVEL with 120, the entry into the pre-paid flow.
            tecla[66].incluiFluxoEstado(est150);
            tecla[0].incluiFluxoEstado(est151);
            tecla[1].incluiFluxoEstado(est152);
            tecla[1].incluiFluxoEstado(est153);
            tecla[3].incluiFluxoEstado(est154);
			tecla[28].incluiFluxoEstado(est155);
            tecla[19].incluiFluxoEstado(est159);
			tecla[28].incluiFluxoEstado(est159);
			tecla[17].incluiFluxoEstado(est156);
            
            //Incluindo as teclas
            CSIDebug.println("\u00cfncluindo as teclas no banco");
            // Each key is updated if stored and otherwise included, the same pattern used for
            // states and events.
            for(int i = 0; i < tecla.length; i++) {
                try {
                    cadTeclas.atualiza(tecla[i]);
                    CSIDebug.println("Atualizando Tecla índice " + i);
                } catch (ExcecaoObjetoInexistente e)  {
                    // As teclas criadas não existem ainda
                    cadTeclas.inclui(tecla[i]);
                    CSIDebug.println("Incluindo Tecla índice " + i);
                }
            }
            // Commit after all keys are written.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k e) {
            // An ExcecaoP2k from any step is printed and replaced by java.lang.Error. That is
            // unchecked and not an ExcecaoErroCAD, so callers that handle ExcecaoErroCAD do not
            // catch it, and the transaction is not committed on this path.
            e.printStackTrace();
            throw new Error("Erro na inicialização do fluxo de estados");
        }
        
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }
}
