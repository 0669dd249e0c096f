/*
 * Reads cadastro data through the inherited concentrators, each read inside a short transaction
 * begun with option 6. It looks up a payment plan by code, loads all receipt forms, and checks
 * whether a store's closing transactions for a date include a successful one. It also validates a
 * store's day closing and returns its sales-consistency summaries, keeping only components of type
 * "01". On a CAD exception each read rolls back, ignores any rollback error, and rethrows the
 * original cause wrapped in ExcecaoErroCAD. verificaRestricoesGeracaoMapaResumo also stores the
 * store's summary cadastro in the resumos field.
 */
package com.fensaro.components.sp;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SpGeradorConsulta extends SP
{
	/**
	 * Summary cadastro of the last store passed to verificaRestricoesGeracaoMapaResumo; it is
	 * reassigned on every call and read only there.
	 */
	private CadastroResumo resumos;
	
	/**
	 * Retorna o plano de pagamento especificado
	 * @throws ExcecaoObjetoInexistente
	 */
	private PlanoPagamento getPlanoPagamento(int codPlano)
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		PlanoPagamento plano=null;
		try
		{
			// The transaction is begun, committed and rolled back on the products bank, while the
			// lookup itself goes through the payment-plan cadastro.
			getConcentradorCadastros().
			getCadastroBancoProdutos().
			beginTransaction(6);
			plano = getConcentradorCadastros().
			getCadastroPlanoPagamento().busca(new ChaveInteira(codPlano));
			getConcentradorCadastros().
			getCadastroBancoProdutos().commitTransaction();
			return plano;
		}
		catch(ExcecaoCADFatal e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			// Rollback failures are swallowed so that the reported error is the original CAD
			// exception, wrapped as ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};	throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};
			// A missing plan is rethrown unwrapped after the rollback, so callers can tell "not
			// found" apart from a data-access failure.
			throw e;
		}
	}
	
	/**
	 * Follows the same begin, read, commit and rollback pattern as getPlanoPagamento on the
	 * products bank, but without a key, returning the whole receipt-form collection.
	 */
	private Collection getTodasFormasRecebimento()
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		Collection formas=null;
		try
		{
			getConcentradorCadastros().
			getCadastroBancoProdutos().
			beginTransaction(6);
			formas = getConcentradorCadastros().
			getCadastroFormasRecebimento().busca();
			getConcentradorCadastros().
			getCadastroBancoProdutos().commitTransaction();
			return formas;
		}
		catch(ExcecaoCADFatal e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};	throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};
			throw e;
		}
	}
	
	/**
	 * Método que tem a responsabilidade de verificar se o fechamento de loja foi realizado
	 * Varre as transações do dia a procura de uma transação de fechamento com sucesso.
	 * @return boolean indicando se a loja já foi fechada ou não.
	 */
	private boolean verificaFechamentoLoja(Data data, String codLoja)
	throws ExcecaoErroCAD
	{
		boolean diaFechado=false;
		Collection transacoes=null;
		CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->INICIO");
		try
		{
			getConcentradorCadastros().
			getCadastroBancoTransacoesPorLoja(codLoja).
			beginTransaction(6);
			// The type code 66 is the same one verificaRestricoesGeracaoMapaResumo uses, and every
			// element returned is cast to TransFechamentoDia below.
			transacoes = getConcentradorCadastros().
			getCadastroTransacoesPorLoja(codLoja).
			buscaTransacoesPorLojaDataTipo
			(codLoja,
					data,
					66
			);
			CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->transacoes->"+transacoes);
			// The commit comes before the loop; the loop only walks the collection already loaded.
			getConcentradorCadastros().
			getCadastroBancoTransacoesPorLoja(codLoja).
			commitTransaction();
			Iterator it = transacoes.iterator();
			TransFechamentoDia trans;
			// The loop stops at the first transaction whose status is "sucesso". For example,
			// statuses [erro, sucesso, erro] stop after the second and return true, while an empty
			// collection returns false.
			while((it.hasNext())&&(!diaFechado))
			{
				trans=(TransFechamentoDia)it.next();
				CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->TransFechamentoDia->"+trans);
				if((trans).getStatusExecucao().equals("sucesso"))
					diaFechado =true;
			}
		}
		catch(ExcecaoCADFatal e)
		{
			try{getConcentradorCadastros().
					getCadastroBancoTransacoesPorLoja(codLoja).
					rollbackTransaction();}
			catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
			catch(Exception e1){};
		}
		// When the search throws ExcecaoObjetoInexistente, that handler rolls back without
		// rethrowing, so execution reaches here and returns false.
		return diaFechado;
	}
	
	/**
	 * Works in two phases: first it checks the day's first closing transaction, then it loads and
	 * filters consistency summaries. A missing or non-automatic closing aborts with MPR004 or
	 * MPR006. Other failures in the first phase become CONS15.
	 */
	private ArrayList verificaRestricoesGeracaoMapaResumo(Data dataParam,String codLoja,
			ParametrosInternacionalizacao paramInter)
	throws ExcecaoErroCAD,ExcecaoNaoLocal
	{
		CSIDebug.println("Verifica se o fechamento fiscal foi realizado");
		try
		{
			// Unlike the other methods, this one uses the P2K concentrator.
			TLog cadTransacoes=getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			getConcentradorCadastrosP2K().
			getCadastroBancoTransacoesPorLoja(codLoja).
			beginTransaction(6);
			CSIDebug.println("Busca transações de fechamento de dia");
			ArrayList conjTransFechamento=new ArrayList(cadTransacoes.
					buscaTransacoesPorLojaDataTipo
					(codLoja,
							dataParam,
							66
					));
			
			// Only the first closing transaction is examined. An empty result would throw
			// IndexOutOfBoundsException, which the generic handler turns into CONS15.
			TransFechamentoDia transFechamentoDia=(TransFechamentoDia)conjTransFechamento.get(0);
			CSIDebug.println("Fechamento fiscal: "+transFechamentoDia.isAutomatico());
			if(!transFechamentoDia.isAutomatico())
			{
				try
				{
					getConcentradorCadastrosP2K().
					getCadastroBancoTransacoesPorLoja(codLoja).
					rollbackTransaction();
				}
				catch(Exception e)
				{
				}
				// Raised inside the try, so it reaches the ExcecaoNaoLocal handler below, which
				// rethrows it without conversion.
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal
						("MPR006"),"MPR006"
				);
			}
			getConcentradorCadastrosP2K().
			getCadastroBancoTransacoesPorLoja(codLoja).
			commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			try
			{
				getConcentradorCadastrosP2K().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			// No closing transaction for the store and date yields MPR004.
			throw new ExcecaoNaoLocal(e,"MPR004");
		}
		catch(ExcecaoNaoLocal e)
		{
			// This handler must precede the generic Exception handler; otherwise MPR006 would be
			// rewrapped as CONS15.
			throw e;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			try
			{
				getConcentradorCadastrosP2K().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			CSIDebug.println("SpGeradorConsulta.verificaRestricoesGeracaoMapaResumo : ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
			CSIDebug.println(String.valueOf(codLoja)+" E DATA = "+dataParam.getDia()+"/"+dataParam.getMes()+"/"+dataParam.getAno());
			CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
			
			throw new ExcecaoErroCAD(
					new ExcecaoLocal
					("CONS15",
							e
					)
			);
		}
		// Initialised here so that the early return for "no summaries" has an empty list to hand
		// back.
		ArrayList resumosConsistencia=new ArrayList();
		ResumoConsistencia resConsistencia;
		String tipoComponente="";
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Faz a busca no banco de resumos de Consistência de Vendas");
		CADBancoResumo bdResumos = null;
		try
		{
			resumos=getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			bdResumos=getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			// This is a second transaction, on the summary bank, separate from the
			// transaction-bank one already committed or rolled back above.
			bdResumos.beginTransaction(6);
			
			try
			{
				resumosConsistencia=
					new ArrayList(resumos.buscaConsistenciaVendas(dataParam,codLoja,1,true));
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try{bdResumos.rollbackTransaction();
				}catch(Exception e1){}
				// When no summaries exist for the date, an empty list is returned without the
				// CONS31 check.
				return resumosConsistencia;
			}
			catch(Exception e)
			{
				CSIDebug.println("SpGeradorConsulta.verificaRestricoesGeracaoMapaResumo : ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
				CSIDebug.println(String.valueOf(codLoja)+" E DATA = "+dataParam.getDia()+"/"+dataParam.getMes()+"/"+dataParam.getAno());
				CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
				
				try{bdResumos.rollbackTransaction();}
				catch(Exception e1){}
				
				throw new ExcecaoErroCAD(
						new ExcecaoLocal
						("CONS15",
								e
						)
				);
			}
			// The commit happens before filtering, so the component-type lookups below run outside
			// this transaction.
			bdResumos.commitTransaction();
			
			// After each removal j is decremented, so the element that shifts into slot j is not
			// skipped. For example, with [A:01, B:02, C:01], at j=1 B is removed and j returns to
			// 0. The increment then makes j 1, where C now sits, so C is still checked.
			for(int j=0;j<resumosConsistencia.size();j++)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Para cada resumo verifica o tipo do componente");
				resConsistencia=(ResumoConsistencia)resumosConsistencia.get(j);
				try
				{
					tipoComponente=ProcessoFechamentoDia.
					buscaTipoComponenteResumo(getConcentradorCadastrosP2K(),codLoja,resConsistencia.getComponente());
					CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Tipo do componente: "+tipoComponente);
					// Summaries whose component type is not "01" are dropped, as are those whose
					// type cannot be found (handled below).
					if(!tipoComponente.equals("01"))
					{
						CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Exclui da lista.");
						resumosConsistencia.remove(j); //Remove se não for Tipo Componente ECF
						j--;
					}
				}
				catch(ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Exclui da lista.");
					resumosConsistencia.remove(j); //Remove se o tipo do componente não for encontrado
					j--;
				}
			}
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Verifica se a lista está vazia");
			// If summaries existed but none survived the filter, CONS31 is raised. None of the CAD
			// handlers below catches it, so it propagates as ExcecaoNaoLocal.
			if(resumosConsistencia.size()==0)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> A loja só possui Caixa Financeiro!!!!!!!!!");
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal
						("CONS31"),
						"CONS31",
						"",
						""
				);
			}
		}
		catch(ExcecaoCADFatal e)
		{
			// bdResumos is still null if the failure came before it was assigned, hence the check.
			// In every handler any rollback error is ignored.
			e.printStackTrace();
			try
			{if(bdResumos!=null)bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Tamanho do resumo consistencia: "+resumosConsistencia.size());
		return resumosConsistencia;
	}
	
}
