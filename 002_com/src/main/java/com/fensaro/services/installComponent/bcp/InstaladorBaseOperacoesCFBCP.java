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

/**
 * Adds the prepaid payment states and their macro operation transitions on top of the base
 * installer. Each method runs the parent's version first and then adds its own records.
 */
public class InstaladorBaseOperacoesCFBCP extends InstaladorBaseOperacoesCF
{
    /**
     * Creates or refreshes the two prepaid payment states. It can run again on an already
     * installed base, because each state is updated when present and included only when missing.
     */
    public void instalarEstados()
		throws ExcecaoErroCAD
	{
		// The parent's states are installed first. That call stands outside this method's
		// transaction, so a failure here does not undo them.
		super.instalarEstados();
		CSIDebug.println("Instalando estados BCP");
		try
		{
			CadastroEstadosPDV ce = getConcentrador().getCadastroEstadosPDV();
			try
			{
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// The two states are built before any write. A validation error from either one
				// lands in the ExcecaoEstadoInvalido handler before anything changes.
				EstadoPDV ep = new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
				EstadoPDV er = new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");
				try
				{
					// The update is tried first. Only ExcecaoObjetoInexistente falls back to an
					// insert, so a rerun keeps the stored description in line with the current
					// message text.
					ce.atualiza(er);
				}
				catch (ExcecaoObjetoInexistente oie)
				{
					ce.inclui(er);
				}
				try
				{
					ce.atualiza(ep);
				}
				catch (ExcecaoObjetoInexistente oie)
				{
					ce.inclui(ep);
				}
				// The commit is reached only when both states were written. Any exception before
				// it leaves the transaction to the handlers below.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (ExcecaoEstadoInvalido e)
			{
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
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
			try
			{
				getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}
	
	/**
	 * Installs the allowed transitions between PDV states for the prepaid and negotiated account
	 * flows. Every transition is written inside one transaction and committed only after the whole
	 * list has been processed.
	 */
	public void instalarEstadoMacroOperacoes()
		throws ExcecaoErroCAD
	{
		// The parent runs first. DISPONIVEL and both PAGAMENTO_CONTA_NEGOCIADA states are only
		// looked up here and are not created by this class's instalarEstados, so they must already
		// exist when this runs.
		super.instalarEstadoMacroOperacoes();
		CSIDebug.println(
			"#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes()" + " ##INICIO##");
		EstadoMacroOperacao[] estMacro ;
		CadastroEventos cev;
		CadastroEstadosMacroOperacoes cem;
		try
		{
			cem = getConcentrador().getCadastroEstadosMacroOperacoes();
			cev = getConcentrador().getCadastroEventos();
			try
			{
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				EstadoPDV estadoDisponivel =
					getConcentrador().getCadastroEstadosPDV().busca(
						new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPagamentoPrePago =
						getConcentrador().getCadastroEstadosPDV().busca(
							new ChaveString("PAGAMENTO_PRE_PAGO"));
				EstadoPDV estadoRecebPagamentoPrePago = 
						getConcentrador().getCadastroEstadosPDV().busca( new
								ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
						
				EstadoPDV estadoPagamentoContaNegociada =
					getConcentrador().getCadastroEstadosPDV().busca(
						new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
				EstadoPDV estadoRecebPagamentoContaNegociada = 
					getConcentrador().getCadastroEstadosPDV().busca( new
						ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
										
				
				
				// A single limit instance is shared by all three access entries. acl1, acl2 and
				// acl3 are in turn shared by every transition that receives them, so changing one
				// changes them all.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				AcessibilidadeComLimite acl1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acl2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acl3 = new AcessibilidadeComLimite("8",limite);
				
					// The length must equal the highest index used plus one. An unassigned slot
					// stays null and fails in the loop at getChaveEstadoMacroOperacao. That
					// failure lands in the generic catch below, which rejects the whole batch.
					estMacro = new EstadoMacroOperacao[28];
	
					// Transitions that require authorization always get the same three access
					// entries and setPrecisaAutorizar(true). Keep both together when adding one of
					// them.
					estMacro[0] = new EstadoMacroOperacao( estadoDisponivel, estadoPagamentoPrePago, 				
										(MacroOperacao) cev.busca(new ChaveString("120")));						
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[0].setPrecisaAutorizar(true);
					
					estMacro[1] = new EstadoMacroOperacao( estadoPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("121")));	
					
					estMacro[2] = new EstadoMacroOperacao( estadoPagamentoPrePago, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("095")));	

					// This transition starts and ends in the same state, so the event leaves the
					// PDV in the prepaid receiving flow.
					estMacro[3] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("018")));	
					
					estMacro[4] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("007")));	
					
					estMacro[5] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoDisponivel, 				
								(MacroOperacao) cev.busca(new ChaveString("101")));	
						
					estMacro[6] = new EstadoMacroOperacao( estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, 				
							(MacroOperacao) cev.busca(new ChaveString("077")));	
						
					
					
				
					estMacro[7] = new EstadoMacroOperacao( estadoPagamentoContaNegociada, estadoDisponivel, 				
								(MacroOperacao) cev.busca(new ChaveString("048")));	
					
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[7].setPrecisaAutorizar(true);
					
					// Every transition from here on leaves the negotiated account receiving state
					// back to DISPONIVEL. They differ only in the event and in whether
					// authorization is required.
					estMacro[8] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("007")));	
					
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl1);
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl2);
					estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acl3);
					estMacro[8].setPrecisaAutorizar(true);
					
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

					// Entries 12 and 13 carry no access entries and need no authorization, unlike
					// the entries around them.
					estMacro[12] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("020")));	

					estMacro[13] = new EstadoMacroOperacao( estadoRecebPagamentoContaNegociada, estadoDisponivel, 				
							(MacroOperacao) cev.busca(new ChaveString("021")));	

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
					// Each entry is looked up by its key. When the key exists, only its macro
					// operation is reloaded from the event registry using the key it already
					// stores. The access entries and the authorization flag built above are
					// applied only to entries that get included, never to existing ones.
					for(int i = 0; i < estMacro.length; i++)
					{
						try
						{
							// When two array entries produce the same key, the first is included.
							// The later one then takes the update path and never overwrites the
							// first one's settings.
							em = cem.busca(estMacro[i].getChaveEstadoMacroOperacao());
							me =
								(MacroOperacao) cev.busca(
									new ChaveString(((Eventos) em.getMacroOperacao()).getChaveString()));
							em.setMacroOperacao(me);
							cem.atualiza(em);
							CSIDebug.println("Alterando o estado macro operacao " + i);
						}
						catch (ExcecaoObjetoInexistente e1)
						{
							// The inclusion happens inside the open transaction, so nothing is
							// visible until the commit below.
							cem.inclui(estMacro[i]);
							CSIDebug.println("Incluindo o estado macro operacao " + i);
						}
					}
					CSIDebug.println("\tcommitando");
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
					CSIDebug.println(f);
					throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
					
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
			
		CSIDebug.println(
			"#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes()" + " ##FIM##");
	}
}
