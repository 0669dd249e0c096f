/*
 * Finds the original sale behind a queued exchange, cancellation or return, and stores it in the
 * CMOS so the exchange can be printed. processa picks the current entry from the CMOS list of
 * multiple transactions and reads its key to the original sale. buscaTransacaoLocalRemota looks
 * that key up in the local transaction log first and falls back to the server. processa returns 0
 * when it finishes and 2 on any failure, and it clears the stored sale at the start of each call.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

/**
 * Classe responsável por realizar a busca na transacao original de venda
 * caso a consulta não seja realizada corretamente retorna saida falha
 */
public class MicConsultaTransacaoTroca extends MicroOperacao
{
	/**
	 * Set again from the peripheral controller on every processa call, so it only holds the CMOS
	 * of the latest call.
	 */
	private GerenciadorCMOS cmos = null;
	
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametro)
	{
		CSIDebug.println("MicConsultaTransacaoTroca :: processa - INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca = null;
		cmos = (GerenciadorCMOS)control.getCmos();
		ArrayList trans = new ArrayList();
		ArrayList divide = new ArrayList();
		trans = cmos.getListaMultiplasTransacoes();
		Transacao transacao = null;
		
		try
		{
			// Cleared before any check so that a failed or key-less pass never leaves a sale from
			// an earlier pass for the print step.
			cmos.setTransacaoImpressaoTroca(null);
			
			if (trans.isEmpty())
				return 2;
			
			// The exchange print counter is 1-based, so a counter of 1 selects index 0. A counter
			// of 0 makes get(-1) throw, and that exception, like a bad cast, ends in the ERRO18
			// branch below with exit 2.
			divide =  (ArrayList)trans.get(cmos.getContadorTrocaImpressao() - 1);
			transCancAnulaDevTroca = (TransacaoCancAnulaDevTrocaExtensivel) divide.get(0);
		}
		catch (Exception e) 
		{
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro,"ERRO18");
	    return 2;
		}
		
		
		 try 
		 {
			 //	Buscando a instância do código da transação anterior
			 //	realizada para fazer o cancelamento ou devolução
			 
			 if (transCancAnulaDevTroca.getChaveTransacaoOriginal() != null)
			 {
				 // A key with number 0 skips the lookup and leaves transacao null, so it is
				 // rejected by the check below just like a sale that was not found.
				 if(transCancAnulaDevTroca.getChaveTransacaoOriginal().getNumero() != 0)
					 transacao = buscaTransacaoLocalRemota(componente, 
							 transCancAnulaDevTroca.getChaveTransacaoOriginal());
				 
				 /* Verifica se a recuperação da transação Venda Comum resultou em algum erro, se positivo
			      * notifica e retorna saida falha */
		    
				 if (transacao == null || (!(transacao instanceof TransVendaComPedido)) || ((TransVendaComPedido)transacao).getNumeroCupom() <= 0 ) 
				 {
					 // Rejects a missing result, anything that is not a sale with order, and a
					 // sale whose coupon number is not positive.
					 CSIDebug.println("MicConsultaTransacaoTroca :: processa - transacao = null");
		    	
					 try
					 {
						 control.limpaDisplay("Ambos");
						 // The operator must acknowledge the no-communication message before the
						 // failure exit is taken; a display error is only printed and still leads
						 // to exit 2.
						 control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"), "", "");
					 }
					 catch (ExcecaoNaoLocal e1)
					 {
						 e1.printStackTrace();}
		    	
					 return 2;
				 }
				 
				 // Reached only with a validated sale. When the original key is null, this is
				 // skipped and processa still returns 0 with the stored sale left null.
				 cmos.setTransacaoImpressaoTroca(transacao);
			 }
	    
		 }
		 catch(Exception e)
		 {
			 CSIDebug.println("MicConsultaTransacaoTroca :: processa - erro busca transVenda = "+e);
			 return 2;
		 }

		 CSIDebug.println("MicConsultaTransacaoTroca ::processa - FIM");

		 return 0;
	}
	
	

	/**
	 * Neither lookup failure reaches the caller. A not-found or non-local error from the local log
	 * triggers the server query, and any server failure is swallowed, so null means the sale could
	 * not be found anywhere.
	 */
	private  Transacao buscaTransacaoLocalRemota(Componente componente, 
			ChaveTransacao chaveTransacao)
	{

		/* Busca a Transação na Base local e, se não conseguir, no Servidor */
		Transacao transacao = null;
		try
		{
			transacao = buscaTransacaoLocal(componente, chaveTransacao);
		}
		catch(ExcecaoObjetoInexistente eoi)
		{
			try
			{
				transacao = buscaTransacaoRemota(componente, chaveTransacao);
			}
			catch(ExcecaoObjetoInexistente eoi2)
			{
				
			}
			catch(ExcecaoNaoLocal enl2)
			{
				// Only a non-local server error is printed; a server not-found result is silent.
				enl2.printStackTrace();
			}
		}
		catch(ExcecaoNaoLocal enl)
		{
			try
			{
				transacao = buscaTransacaoRemota(componente, chaveTransacao);
			}
			catch(ExcecaoObjetoInexistente eoi3)
			{
				
			}
			catch(ExcecaoNaoLocal enl3)
			{
				
			}
		}
		return transacao;
	}
	
	
	
	/**
	 * Busca a transação no Servidor.
	 */
	protected Transacao buscaTransacaoRemota(Componente componente, 
			ChaveTransacao chavetransacao)
	throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		Transacao transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;
		
		try
		{
			/* Monta a Mensagem para ser enviada ao Servidor */
			MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);

			// If the PDV has no transaction query manager, no message is sent and the method
			// returns null rather than throwing.
			GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();

			if (gerenciador != null)
			{
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
			}

		}
		catch(ExcecaoLocal el)
		{
			el.printStackTrace();
			// Local errors are wrapped so that callers only need to handle the two declared
			// exception types.
			throw new ExcecaoNaoLocal(el);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
		}

		/* Se recuperou a resposta sem erro, obtém a Transacao.
		 * Caso contrário, lança a Exceção informada pelo Servidor
		 *  */
		if (mensagemResposta != null)
		{
			if (!mensagemResposta.isOcorreuErro())
			{
				transacao = mensagemResposta.getTransacaoBuscada();
			}
			else
			{
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();

				if (informe != null)
				{
					String nomeExcecao = informe.getNomeExcecao();

					// The server reports failures by exception class name. Only the not-found name
					// is mapped back to ExcecaoObjetoInexistente, and every other failure becomes
					// ExcecaoNaoLocal carrying the server's message code and complement. An error
					// flag with no report falls through and returns null.
					if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
					{
						throw new ExcecaoObjetoInexistente();
					}

					throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
				}

			}

		}

		/* Retornar a Transação Buscada */
		return transacao;
	}

	protected Transacao buscaTransacaoLocal(Componente componente, 
			ChaveTransacao chavetransacao)
	throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		
		try 
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The log read runs inside a database transaction that is committed on success and
			// rolled back on each caught failure below.
			cadBanco.beginTransaction(6);
	    
			TLog tlog = concentrador.getCadastroTransacoes();
			
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> tlog.busca()");
			
			transacao =  tlog.busca(chavetransacao);
			
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> this.setTransacao() [1]");
			
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> this.setTransacao() [2]");
			
			return transacao;
			
		} 
		catch (ExcecaoObjetoInexistente e) 
		{
			// The stack trace is sent to the debug output line by line before the rollback.
			String stackTrace[] = ExcecaoP2k.getStackTraceComoString(e);
			
			for (int i = 0; i < stackTrace.length; i++)
			{
				CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> StackTrace -> " +
						stackTrace[i]);
			}
			
			// Any rollback error is swallowed so that the original not-found exception is the one
			// rethrown.
			try 
			{ cadBanco.rollbackTransaction(); }
			catch (Exception e1) 
			{}
			
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> " +
			"Transacao com chave - " + chavetransacao.toString() + " nao existe");
			
			throw e;
		} 
		catch (ExcecaoLocal e) 
		{
			try {cadBanco.rollbackTransaction(); }
			catch (Exception e1) {}
			
			/* Gera a exceção não local */
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> ExcecaoLocal");
		
			// Wrapping the local error lets buscaTransacaoLocalRemota treat it like any other
			// non-local failure and retry on the server.
			throw new ExcecaoNaoLocal(e);
		} 
		catch (ExcecaoNaoLocal e) 
		{
			try {cadBanco.rollbackTransaction(); }
			catch (Exception e1) {}
			
			/* Repassa a exceção não local */
			CSIDebug.println("MicConsultaTransacaoTroca :: buscaTransacaoLocal -> ExcecaoNaoLocal");
		
			throw e;
		} 
	}
}
