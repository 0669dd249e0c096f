/*
 * Closes out a store's day in two steps run by processa. First it marks that date's day-closing
 * transaction as successful and automatic, and sets the closing log status to "Fechado". Then it
 * makes sure the store has a daily map-summary record, creating one with the next sequence number
 * when none exists. Both steps draw their per-store registries and database handles from the
 * concentrator given to the constructor, and each wraps its writes in a begin/commit on the
 * matching handle. Errors reaching processa go to the error-treatment routine, except code FEC41,
 * and are then rethrown.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class FinalizaFechamentoDia
{
	/**
	 * Set once in the constructor and used by both steps to reach the per-store registries and
	 * banks.
	 */
	private ConcentradorCadastrosP2K conc;
	
	public static void main(String[] args) {
	}

public FinalizaFechamentoDia(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal{
	conc = concd;
}
	/**
	 * Marca a transação de fechamento do dia da loja como executada com sucesso
	 * e atualiza o status do fechamento para "Fechado".
	 */
	public void atualizaTransFechamentoDia( 
		String codigoLoja,
		Data dataFechamento)         
	throws ExcecaoNaoLocal
	{
		
	Collection transacoes = null;
	// Set only from the first TransFechamentoDia found, and checked after the commit together with
	// the CONSIDERAR_RESTRICOES parameter.
	boolean houveRestricoes = false;
			
	
			
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> concentrador = " + conc);
		
		CADBancoTransacoes bancoTransacoes = null;
					
		try
		{
			TLog cadastroTransacoes =
				conc.getCadastroTransacoesPorLoja(codigoLoja);		
			bancoTransacoes =
				conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
			// The lookup and status updates below run inside this transaction. A missing
			// transaction set rolls it back; otherwise it is committed before the log status
			// changes.
			bancoTransacoes.beginTransaction(7);
			try
			{
				// Fetches the store's transactions of type code 66 for the closing date;
				// ExcecaoObjetoInexistente here rolls back and surfaces as FEC003.
				transacoes =
					cadastroTransacoes.buscaTransacoesPorLojaDataTipo(
						codigoLoja,
						dataFechamento,
						66);

				Iterator it = transacoes.iterator();
				while (it.hasNext())
				{					
					Transacao transacao = (Transacao) it.next();
					if (transacao instanceof TransFechamentoDia)
					{
						TransFechamentoDia transacaoFechamento =
							(TransFechamentoDia) transacao;
						// An invalid status string is ignored, so the restriction check below
						// still runs for this transaction.
						try
						{
							((TransRotinasOperacionais) transacaoFechamento).setStatusExecucao("sucesso");
							((TransRotinasOperacionais) transacaoFechamento).setAutomatico(true);						
						}
						catch (ExcecaoStringInvalido esi)
						{
						}
						if (transacaoFechamento.getRestricoesFechamento().tamanho() > 0){
							houveRestricoes = true;
						}
						// Only the first day-closing transaction in the collection is updated; any
						// later ones are left as they are.
						break;
					}
				}
			}
			catch (ExcecaoObjetoInexistente eoi)
			{
				try {
					// If the rollback itself fails, the caller gets ExcecaoErroCAD instead of
					// FEC003.
					bancoTransacoes.rollbackTransaction();
				}catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC003"));
			}
			bancoTransacoes.commitTransaction();
			
			CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> FechamentoDia.atualizaStatusTransLogFechamentoDia - INICIO");
			
			// Runs only after the commit, so the log shows "Fechado" even when FEC41 is raised
			// just afterwards.
			FechamentoDia.atualizaStatusTransLogFechamentoDia(conc,codigoLoja,dataFechamento,"Fechado");			

			CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> FechamentoDia.atualizaStatusTransLogFechamentoDia - FIM");			
			boolean considerarRestricoes = false;
			try
			{
				// Boolean(String) gives true only for "true" in any case. Any other text, or an
				// exception from the parameter lookup, leaves restrictions ignored.
				considerarRestricoes = (new Boolean(ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES"))).booleanValue();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(houveRestricoes && considerarRestricoes){
				// Raised after the closing is already committed. In processa this skips the error
				// treatment, and criaResumoMapaResumo is never reached.
				throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC41"),"FEC41","","");
			}
		}
		catch (ExcecaoCADFatal ecf)
		{
			throw new ExcecaoErroCAD(ecf);
		}
		catch (ExcecaoCADTransacaoEmAndamento comTrans)
		{
			throw new ExcecaoErroCAD(comTrans);
		}
		catch (ExcecaoCADOpcaoInvalida ecoi)
		{
			throw new ExcecaoErroCAD(ecoi);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans)
		{
			throw new ExcecaoErroCAD(semTrans);
		}	
		
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> FIM");	
		}
/**
 * Método principal.
 */
	public void processa(Data dataFec,String codLoja,SessaoComponente sessao) throws ExcecaoNaoLocal{
	    try {
			CSIDebug.println("\n\n FinalizaFechamentoDia -> processa -> Inicio \n\n");
			atualizaTransFechamentoDia(codLoja , dataFec);
			criaResumoMapaResumo(codLoja, dataFec);	

			CSIDebug.println("\n\n FinalizaFechamentoDia -> processa -> Fim \n\n\n\n\n");
			CSIDebug.println(" ************************************");
			CSIDebug.println("   FECHAMENTO REALIZADO COM SUCESSO");
			CSIDebug.println(" ************************************ \n\n\n\n\n\n");
        } catch (ExcecaoNaoLocal e) {			
			CSIDebug.println("FinalizaFechamentoDia -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");			
			e.printStackTrace();
			// FEC41 is rethrown without calling TratamentoErroFechamentoDia; every other code goes
			// through it first.
			if (!e.getCodigo().equals("FEC41")) {
				  TratamentoErroFechamentoDia.tratarErro(codLoja,dataFec,conc,sessao,e);
			}
			CSIDebug.println("FinalizaFechamentoDia -> processa -> Lança a exceção para a máquina de processos.");
			throw e;
		}
	}

public void criaResumoMapaResumo(
	String codigoLoja,
	Data dataFechamento)
	throws ExcecaoNaoLocal
{

	// Used only for the lookup key; a newly created summary gets its own VigenciaDiaria for the
	// same date.
	VigenciaDiaria vigencia = new VigenciaDiaria(dataFechamento);
	Loja lj = null;
	ResumoMapaResumoECF resMapa = null;
	CADBancoResumo bdResumos = null;
	CadastroResumo resumos = null;
	
	try
	{
		resumos = conc.getCadastroResumosPorLoja(codigoLoja);
		bdResumos = conc.getCadastroBancoResumoPorLoja(codigoLoja);
	}
	catch (ExcecaoCADFatal e)
	{
		e.printStackTrace();
		throw new ExcecaoErroCAD(e);
	}

	try
	{
		// The store is read before the summary transaction begins, so a missing store (MPR001)
		// needs no rollback.
		lj = FabricaDALGeral.getCadastroLojas().busca(new ChaveString(codigoLoja));
	}
	catch (ExcecaoObjetoInexistente e)
	{
		e.printStackTrace();
		throw new ExcecaoNaoLocal(e, "MPR001", "", "");
	}

	try
	{
		bdResumos.beginTransaction(7);
		// Starts at "0" so that, when consultaIdentificador finds no identifier, the new summary
		// gets number 1.
		String numero = "0";
		try
		{
			resMapa =
				(ResumoMapaResumoECF) resumos.busca(
					new ChaveResumo(
						9,
						vigencia,
						codigoLoja,
						null));
			// When the summary already exists nothing is written, and the transaction is simply
			// committed.
			numero = String.valueOf(resMapa.getNumero());
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// sem resumo do dia: cria um novo com o próximo número da loja
			try
			{
				numero = resumos.consultaIdentificador(9, codigoLoja);
			}
			catch (ExcecaoObjetoInexistente e1)
			{
			}
			// Example: an identifier of "41" gives the new summary number 42.
			int nNumero = Integer.parseInt(numero);
			nNumero++;
			numero = String.valueOf(nNumero);
			resMapa =
				new ResumoMapaResumoECF(
					new VigenciaDiaria(dataFechamento),
					codigoLoja,
					Long.parseLong(numero),
					new Data(),
					lj.getEndereco(),
					lj.getCGC(),
					lj.getNome(),
					lj.getCAE(),
					lj.getInscricaoEstadual());
			resumos.inclui(resMapa);
			// Called after the inclusion with the same type code 9 and store; its return value is
			// not used.
			resumos.getIdentificador(9, codigoLoja);	
			CSIDebug.println("FinalizaFechamentoDia->criaResumoMapaResumo->ResumoMapaResumoECF foi adicionado com numero = " + numero + " para loja = " + codigoLoja);
		}

		bdResumos.commitTransaction();
	}
	catch (ExcecaoObjetoJaExistente e)
	{
		e.printStackTrace();
		// Rollback failures are swallowed in each handler, so the mapped error code reaches the
		// caller rather than the rollback error.
		try {
			bdResumos.rollbackTransaction();
		}catch (Exception e1) {
			// Não faz nada
		}
		throw new ExcecaoNaoLocal(e, "EX21", "", "Foi incluir um resumo não existente, e acusou a existência do Resumo.");
	}
	catch (ExcecaoCAD e)
	{
		e.printStackTrace();
		try {
			bdResumos.rollbackTransaction();
		}catch (Exception e1) {
			// Não faz nada
		}
		throw new ExcecaoNaoLocal(e, "CONS15", "", "");
	}

	catch (ExcecaoLocal e)
	{
		e.printStackTrace();
		try {
			bdResumos.rollbackTransaction();
		}catch (Exception e1) {
			// Não faz nada
		}
		throw new ExcecaoNaoLocal(
			new ExcecaoLocal("CONS15", "", ""),
			"CONS15",
			"",
			"Erro na criação do Resumo Mapa Resumo");
	}

}
}
