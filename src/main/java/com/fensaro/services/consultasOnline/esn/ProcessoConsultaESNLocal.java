/*
 * Runs the local serial-number check after the SAP step. notifyProcessExecution reads the previous
 * step's response from the event and fetches the store's serial-number database. It calls
 * consultaLocal only when SAP left the status undefined. Inside one transaction, consultaLocal
 * looks up the product by code, store and serial: status 0 is marked 1 and reported available, and
 * any other status is reported unavailable. Lookup failures roll back and are rethrown, and
 * notifyProcessExecution turns them into an undefined status; the SAP price is copied onto
 * whichever response is returned.
 */
package com.fensaro.services.consultasOnline.esn;

import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class ProcessoConsultaESNLocal implements ProcessListener
{
	/**
	 * Process id stamped on every response this listener builds.
	 */
	private static String ID_PROCESSO_CONSULTA_ESN_LOCAL = "consultaESNLocal";

	

	/**
	 * Starts the result from SAP's situation, or undefined when there is no previous response. The
	 * database is touched only when that situation is available or undefined; otherwise SAP's
	 * status comes back unchanged.
	 */
	private ResponseProcessoConsultaESN consultaLocal(CADBancoProdutoSerialNumber bd,EventConsultaESN evento,MensagemSerialNumber msg)
		throws
			InvalidIdProcessException, 
			ExcecaoObjetoInexistente, 
			ExcecaoErroCAD
	{
		ResponseProcessoConsultaESN respostaSAP = (ResponseProcessoConsultaESN)evento.getRespostaUltimoProc();
		int situacaoSAP = ResponseProcessoConsultaESN.ESN_INDEFINIDO;
		if(respostaSAP != null)
		{
			situacaoSAP =  respostaSAP.getSituacaoESN();
		}	
		ResponseProcessoConsultaESN resposta = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_LOCAL);
		resposta.setSituacaoESN(situacaoSAP);
		
		ProdutoSerialNumber prod = null;
		CadastroProdutoSerialNumber cadastroProduto = null;
		CSIBigDecimal totalProdutosEntregues = CSIBigDecimal.getZero();
		CSIBigDecimal quantidadeVendidaLoja = CSIBigDecimal.getZero();		
		if(situacaoSAP ==  ResponseProcessoConsultaESN.ESN_DISPONIVEL
				|| situacaoSAP == ResponseProcessoConsultaESN.ESN_INDEFINIDO)
		{
			try
			{
				// Opens the transaction that the commit below, or the rollback in each catch,
				// closes, so the read and the status update are applied together.
				bd.beginTransaction(7);
				
				cadastroProduto = evento.getConcCadastros().getCadastroProdutoSerialNumberPorLoja(msg.getcodigoLoja());
				ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(msg.getCodigoProduto(),msg.getcodigoLoja(),msg.getSerialNumber());
				
				prod = cadastroProduto.busca(chave);
				
				byte status = prod.getStatusSerialNumber();
				// Example: a serial at status 0 is set to 1 and saved, so a second query for the
				// same product, store and serial finds 1 and gets ESN_INDISPONIVEL.
				if(status == 0)
				{
					prod.setStatusSerialNumber((byte) 1);
					cadastroProduto.atualiza(prod);
					resposta.setSituacaoESN(ResponseProcessoConsultaESN.ESN_DISPONIVEL);
				}
				else
				{
					
					resposta.setSituacaoESN(ResponseProcessoConsultaESN.ESN_INDISPONIVEL);
				}
				bd.commitTransaction();
				
			}
			catch(ExcecaoObjetoInexistente e)
			{
				// Rollback failures are swallowed so the original exception is the one rethrown.
				e.printStackTrace();
				try
				{
					bd.rollbackTransaction();
				}
				catch(Exception e2){}
				throw e;
			}
			catch(ExcecaoErroCAD e)
			{
				e.printStackTrace();
				try
				{
					bd.rollbackTransaction();
				}
				catch(Exception e2){}
				throw e;
			}
			catch(ExcecaoLocal e)
			{
				e.printStackTrace();
				try
				{
					bd.rollbackTransaction();
				}
				catch(Exception e2){}
				// Any other local exception is wrapped, so callers only see the declared exception
				// types.
				throw new ExcecaoErroCAD(e); 
			}
		}			
		return resposta;
	}

	
	/**
	 * Called by the process chain after the SAP step, whose response must be on the event as the
	 * last response.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception
	{
		System.out.println("ProcessoConsultaESNLocal::notifyProcessExecution - INICIO");

		ResponseProcessoConsultaESN resposta = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_LOCAL);		
		EventConsultaESN evento = (EventConsultaESN)event;
		
		ResponseProcessoConsultaESN ultimoResponse =  (ResponseProcessoConsultaESN)evento.getRespostaUltimoProc();
		
		// Captured before the branch so the SAP price is set on the response in every path.
		CSIBigDecimal precoProdutoSAP = ultimoResponse.getPrecoProdutoSAP();
		
		System.out.println(new StringBuffer("ProcessoConsultaESNLocal::notifyProcessExecution - resultado da buscar ao SAP = ").append(ultimoResponse.getSituacaoESN()).toString());

		MensagemSerialNumber msgSerialNumber = evento.getMsg();
		
		CSIBigDecimal totalProdutosEntregues = CSIBigDecimal.getZero();
		CSIBigDecimal quantidadeVendidaLoja = CSIBigDecimal.getZero();		
		CADBancoProdutoSerialNumber bd=null;
		
		try
		{
			System.out.println("ProcessoConsultaESNLocal::notifyProcessExecution - Recuparando referencia do banco de serial number");
			// A fatal error here is rethrown as ExcecaoErroCAD and escapes this method, unlike the
			// lookup errors below.
			bd = evento.getConcCadastros().getCadastroBancoProdutoSerialNumberPorLoja(msgSerialNumber.getcodigoLoja());
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e); 
		}
		
		// Only an undefined SAP result triggers the local check, so consultaLocal, called only
		// from here, always sees ESN_INDEFINIDO.
		if(
			ultimoResponse.getSituacaoESN() == ResponseProcessoConsultaESN.ESN_INDEFINIDO)
		{
			System.out.println("ProcessoConsultaESNLocal::notifyProcessExecution - Vai iniciar a consulta");
			try
			{
				resposta = consultaLocal(bd,evento,msgSerialNumber);
			}
			catch(Exception e)																			
			{
				// The freshly built response keeps an undefined status; no exception is attached
				// to it.
				resposta.setSituacaoESN(ResponseProcessoConsultaESN.ESN_INDEFINIDO);
			}
			System.out.println("ProcessoConsultaESNLocal::notifyProcessExecution - Terminou a consulta");
		}
		else
		{	
			// For any other SAP result, the SAP verdict and its exception are passed through
			// unchanged.
			resposta.setSituacaoESN(ultimoResponse.getSituacaoESN());
			resposta.setExcecaoOcorrida(ultimoResponse.getExcecaoOcorrida());	
		}
		resposta.setPrecoProdutoSAP(precoProdutoSAP);
		System.out.println("ProcessoConsultaESNLocal::notifyProcessExecution - FIM");
		
		return resposta;
	}
}
