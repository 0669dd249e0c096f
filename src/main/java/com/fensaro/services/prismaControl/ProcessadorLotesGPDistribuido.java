package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.util.CSIDebug;

/**
* 
* ProcessadorLotesGPDistribuido: extendendo da classe ProcessadorLotesGP.
* 
* O método processaLote recebe uma mensagem com vários lotes e processa cada um deles usando a classe pai,
* parando no primeiro lote que não for processado com sucesso.
* 
*/
public class ProcessadorLotesGPDistribuido extends ProcessadorLotesGP{


	/**
	 * Instancia de cadBanco 
	 **/
	private CADBancoConfComponente cadBanco;

	/**
	 * Instancia de cadConfComponente 
	 **/
	private CadastroConfComponentes cadConfComponente;
	
	/**
	 * Componente que está rodando 		 
	 */
	private String numComponente;
	
	/**
	 * Data do movimento 		 
	 */
	private Data dataMovimento;
	
	
	/**
	 * Construtor de ProcessadorLotesGPDistribuido
	 * @see ProcessadorLotesGP
	 * @param numComp
	 * @param conf
	 * @param dataMov
	 * @param pGerBase
	 * @param logErro
	 */
	public ProcessadorLotesGPDistribuido(String numComp, ConfComunicacao conf,Data dataMov, GeradorBasesPrisma pGerBase,
			IntLogErroGPListener logErro) throws ExcecaoCADFatal
	{
		super(numComp, conf,dataMov,pGerBase.getParametrosGP(), logErro);
		
		this.numComponente = numComp;
		this.dataMovimento = dataMov;
		// Each instance owns its own CADBancoConfComponente, so the transactions here are separate
		// from any used by the parent class. cadConfComponente is built on this same cadBanco, so
		// its calls run inside the transactions begun below.
		this.cadBanco = new CADBancoConfComponente();
		this.cadConfComponente = new CadastroConfComponentes(new CADComponentes (cadBanco));
	}
	
	/**
	 *  Atualiza a ConfComponente
	 */
	private void atualizaConfComponente(ConfComponente confComponente)
		throws ExcecaoLocal
	{
		CSIDebug.println("** GerenciadorLotesGPDistribuido: atualizaConfComponente: inicio",Integer.MAX_VALUE);
		
		try
		{
			// Option 7 is used for the write transaction and option 6 for the read in
			// buscaConfComponente. If a transaction is already open on cadBanco, this fails with
			// GWPR0041 instead of joining it.
			cadBanco.beginTransaction(7);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoLocal("GWPR0041",e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoLocal("GWPR0042",e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoLocal("GWPR0025",e);
		}

		try
		{
		    cadConfComponente.atualiza(confComponente);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
			    // The rollback is inside the same try as the rethrow. If the rollback itself
			    // fails, GWPR0049 replaces the original error, and the original is kept only as
			    // the cause of the rollback exception.
			    cadBanco.rollbackTransaction();	
			    throw new ExcecaoLocal("GWPR0112",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}	
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
			    cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0025",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}
		}
		
		try
		{
		    cadBanco.commitTransaction();	
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
			    cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0044",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
			    cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0025",e);
			}
			catch (ExcecaoCAD ex)
			{
				// Unlike the other rollback failures, which report GWPR0049, a failed rollback
				// after a fatal commit error keeps code GWPR0025.
				throw new ExcecaoLocal("GWPR0025",ex);
			}
		}
		
		CSIDebug.println("** GerenciadorLotesGPDistribuido: atualizaConfComponente: fim",Integer.MAX_VALUE);
	}
	
	
	/**
	* Atualiza as informacoes de status para uma determinada data em um objeto
	* ConfComponente. Esse método utiliza o método atualizaConfComponente, que fica responsável por atualizar o banco.
	* A busca e a atualização são feitas em transações separadas, cada uma dentro do seu próprio método.
	* 
	* @param numLote
	* @exception uma <code>ExcecaoLocal</code> que já tem a mensagem de erro totalmente
	*                              tratada e amigável
	*/
	public void atualizaStatus(int numLote) throws ExcecaoLocal
	{
		
			// The lookup and the update run in two separate transactions. Nothing is held between
			// them, so another writer could change the row in the gap.
			ConfComponente conf = buscaConfComponente(this.numComponente);
			
			Status status = conf.getStatus();
			
			// A component without a Status cannot record its last processed lot. This case fails
			// before any write transaction is opened.
			if (status == null)
			{
				throw new ExcecaoLocal("GWPR0182");
			}

			status.setDataHoraUltimoLoteProcessado(this.dataMovimento);
			status.setUltimoLoteProcessado(numLote);
			
			atualizaConfComponente(conf);
			
		
	}

	
	/**
	 * Busca confComponente pelo código informado
	 * @return confComponente
	 */
	private ConfComponente buscaConfComponente(String cod)
			throws ExcecaoLocal
	{
		CSIDebug.println("** GerenciadorLotesGPDistribuido: buscaConfComponente: inicio",Integer.MAX_VALUE);
		ConfComponente conf = null;
		
		try
		{
			cadBanco.beginTransaction(6);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoLocal("GWPR0041",e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoLocal("GWPR0042",e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoLocal("GWPR0025",e);
		}

		try
		{
			CSIDebug.println("** GerenciadorLotesGPDistribuido: buscaConfComponente: buscando confComponente",Integer.MAX_VALUE);
			ChaveString chave = new ChaveString(cod);
			conf = cadConfComponente.busca(chave);
			// A null result from busca is treated like a missing component, but with its own code,
			// GWPR0116. This exception is not among the catches below, so the open transaction is
			// neither committed nor rolled back before it propagates.
			if(conf == null)
			{
				throw new ExcecaoLocal("GWPR0116");
			}
			CSIDebug.println("** GerenciadorLotesGPDistribuido: buscaConfComponente: confComponente encontrado",Integer.MAX_VALUE);
			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0112",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}	
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0025",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}
		}
	
		try
		{
		    cadBanco.commitTransaction();	
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
			    cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0044",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0049",ex);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
			    cadBanco.rollbackTransaction();	
				throw new ExcecaoLocal("GWPR0025",e);
			}
			catch (ExcecaoCAD ex)
			{
				throw new ExcecaoLocal("GWPR0025",ex);
			}
		}

		CSIDebug.println("** GerenciadorLotesGPDistribuido: buscaConfComponente: fim",Integer.MAX_VALUE);
	
		
		return conf;
	}
	
	/**
	* Processa os lotes da mensagem, parando no primeiro que falhar
	*/
	
	public ResultadoProcessamentoLotes[] processaLote(MensagemProcessamentoLote mensagem)
	{
		
		InfoLote[] arrayinfo = mensagem.getInfoLotes();
		// The result array has one slot per lot. Slots after the first failing lot stay null, so
		// callers must check for null entries. An empty message gives an empty array.
		ResultadoProcessamentoLotes[] resCompleto = new ResultadoProcessamentoLotes[arrayinfo.length]; 
		
		for(int i=0; i<arrayinfo.length; i++)
		{
			InfoLote infoLote = arrayinfo[i];
			boolean retorno;
			
			CSIDebug.println("** GerenciadorLotesGP: processaLote: vai processar lote usando super classe",Integer.MAX_VALUE);
			//utiliza o processaLote da classe pai
			retorno = super.processaLote(infoLote);
			//seta o flag que indica que o lote foi processado
			getResultadoFinal().setLoteProcessado(retorno);
			//coloca o resultado em resCompleto
			resCompleto[i] = getResultadoFinal();
			
			//caso retornou FALSE
			if(!retorno)
			{
				
				// Stopping here means lots after a failure are never handed to the parent class.
				// Their slots stay null.
				break;
			}
		}
		return resCompleto;
		
		
	}
		

	
	
}
