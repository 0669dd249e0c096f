/*
 * Moves the sale assistant to its next form of payment on a background thread and fires the event
 * that sends it to the handler for that form's kind. processa checks and stores the
 * AssistenteVendas, clears the fim flag and starts a thread on this same instance. run then calls
 * the synchronized processarForma only while fim is false and the assistant is set. processarForma
 * advances the configuration, sets fim and maps the form's tipo and codigo to an event; on
 * ExcecaoDadoInvalido it either shows a message and cancels or ends payment. Message texts come
 * from a constant collection that is loaded once.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;

/**
 * Micro operação que dispara o processamento da próxima forma de recebimento.
 */
public class MicProcessaFormas extends MicroOperacao implements Runnable
{

	private AssistenteVendas assistenteV	= null;
	private boolean fim = false;
    /**
     * Static, so it is shared by every instance; here it is only read when printing a debug line.
     */
    private static boolean procTela = false;

	private ColecaoConstante cc;
	
	// construtor default da classe
	public MicProcessaFormas()
	{
	}

	/**
	 * Obtem instancia o AV.
	 */
	private AssistenteVendas getAssistenteV()
	{
		return assistenteV;
	}

	/**
	 * Obtém a coleção de constantes utilizadas.
	 */
	protected ColecaoConstante getConstantes() throws ExcecaoNaoLocal
	{
		try
		{
			// The collection is fetched on the first call and then reused from cc. It depends on
			// processa having stored the assistant first.
			if(cc == null)
			{
				CSIDebug.println("MicProcessaFormas:getConstantes-> inicio");
	
				// define os códigos das constantes
				String[] codigos = { "TIT_MSG_ERRO", "LA_BT_OK", MSG_PROCESSAMENTO_OK};
	
				CSIDebug.println(	new StringBuffer ("MicProcessaFormas:getConstantes-> obtendo ")
										.append(codigos.length)
										.append(" constantes")
										.toString());
	
				// obtém uma coleção com as constantes
				cc = this.getAssistenteV().getInterfaceInternacionalizacao().getMsgs(27, codigos, this.getAssistenteV().getSessaoComponente());
	
				CSIDebug.println(new StringBuffer("MicProcessaFormas:getConstantes-> ").append(cc.tamanho()).append("constantes ok").toString());
			}
	
			return cc;
		}
		catch (RuntimeException e)
		{
			// Runtime failures, including a null assistant, reach callers as an ExcecaoNaoLocal
			// with MSG_ERRO_PROG instead of propagating unchecked.
			throw new ExcecaoNaoLocal	(	new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
	  										"MSG_ERRO_PROG");
		}
	}
	
	/**
	 * Obtem se a classe terminou.
	 */
	private boolean isFim()
	{
		return fim;
	}
	


	/**
	 * Inicia o processamento da próxima forma em uma nova thread.
	 */
	public int processa(Componente componente, EventoTransicaoEstado et, ParametroMacroOperacao item) throws ExcecaoNaoLocal
	{
		try
		{
			// imprime a mensagem indicando início do processamento da MIC
			CSIDebug.println("MicFormasPagamento:processa:inicio do processamento da mic");
	
			// se o primeiro parâmetro não for uma instancia de AV, código não esperado
			if (componente == null || !(componente instanceof AssistenteVendas))
			{
				CSIDebug.println("MicFormasPagamento:processa:componente inválido");
				// A null component and a component of any other type are both rejected the same
				// way.
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
	
			// obtém o componente
			this.setAssistenteV((AssistenteVendas) componente);
			
			// Resetting fim here lets the same instance run again after an earlier processarForma
			// set it to true.
			this.setFim(false);

			// The thread runs this instance's run method, so processa returns 0 at once without
			// waiting for the form to be dispatched.
			Thread t = new Thread(this);
			t.start();
	
			// retorna OK
			return 0;
		}
		catch (RuntimeException e)
		{
			throw new ExcecaoNaoLocal	(	new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
	  										"MSG_ERRO_PROG");
		}
	}


	private synchronized void processarForma(AssistenteVendas av)
	{
		// This call sits outside the try block, so an ExcecaoDadoInvalido from it is not caught by
		// the handler below.
		av.getConfigProc().passarProximaForma();
		try
		{
			FormasRecebimento formaAtual = av.getConfigProc().getFormaAtual();
			
			// From here until the next processa, a later run on this instance skips processing.
			// This holds even if no event is fired.
			this.setFim(true);
			
			// despacha o evento conforme o tipo da forma
			switch(formaAtual.getTipo())
			{
				case 2:
					CSIDebug.println("MicProcessaFormas:Processa->ProcessaCheque");
					av.getMapeadorEventos().notificaEvento("EV_PROC_CHEQUE");
					break;
				case 3:
					int recCode = formaAtual.getCodigo();
					switch(recCode)
					{
						case 8:
							CSIDebug.println("MicProcessaFormas:Processa->ProcessaForma bonus");
							av.getMapeadorEventos().notificaEvento("EV_PROC_BONUS");
							break;
						case 1:
							CSIDebug.println("MicProcessaFormas:Processa->ProcessaForma dinheiro");
							av.getMapeadorEventos().notificaEvento("EV_PROC_DINHEIRO");
							break;
						default:
							// The cast requires every tipo 3 form whose codigo is neither 8 nor 1
							// to be a FormaGenerica. An empty generic-data collection picks the
							// event without a screen.
							FormaGenerica fG = (FormaGenerica)formaAtual;
							if(fG.getDadosGenericos().tamanho() == 0)
							{
								CSIDebug.println("MicProcessaFormas:Processa->ProcessaForma generica sem tela");
								av.getMapeadorEventos().notificaEvento("EV_PROC_GENERICA_SEM_DADOS");							
							}
							else
							{
								CSIDebug.println("MicProcessaFormas:Processa->ProcessaForma generica com tela");
								av.getMapeadorEventos().notificaEvento("EV_PROC_GENERICA_COM_DADOS");
							}
					}
					break;
				case 4:
					CSIDebug.println("MicProcessaFormas:Processa->ProcessaCartao");
					av.getMapeadorEventos().notificaEvento("EV_PROC_CARTAO");
					break;
				case 5:
					CSIDebug.println("MicProcessaFormas:Processa->ProcessaTEF");
					av.getMapeadorEventos().notificaEvento("EV_PROC_CARTAO");
					break;
			}
		}
		catch(ExcecaoDadoInvalido edi)
		{
			// Reached when reading or dispatching the current form throws ExcecaoDadoInvalido. The
			// configuration decides whether to go back to the form screen or go on to the end of
			// the sale.
			if(av.getConfigProc().isVoltarTelaForma())
			{
				System.out.println(new StringBuffer("MicProcessaFormas:processaForma-> procTela ").append(procTela).toString());
				try
				{
					// If the current frame cannot be set as the message executor, the error goes
					// to the assistant and the message is still attempted.
					av.getMessageManager().setExecutorMsg((CSIFrame)av.getScreenManager().getFrameAtual());
				}
				catch(ExcecaoDadoInvalido ed)
				{
					try
					{
						av.trataExcecaoProcessamentoOperacao(new ExcecaoNaoLocal(ed, "MSG_ERRO_MIC_AV"));
					}
					catch(ExcecaoNaoLocal enl)
					{
						enl.printStackTrace();
					}
				}
		
				String laBoOk = null;
				String msg = null;
				String tit = null;

				try
				{
					CSIDebug.println("1");				
					// obtém os dados:
					// - texto do botão "LA_BT_OK"
					laBoOk = getConstantes().busca("LA_BT_OK");
					CSIDebug.println("2");
					tit = getConstantes().busca("TIT_MSG_ERRO");
					CSIDebug.println("3");
					msg = getConstantes().busca(MSG_PROCESSAMENTO_OK); 
	
					// Each busca may throw ExcecaoObjetoInexistente, which skips the message. The
					// cancel event below still fires.
					av.getMessageManager().mostraMensagemPlain(msg, tit, laBoOk);
				}
				catch (ExcecaoObjetoInexistente eoi)
				{
					try
					{
						av.trataExcecaoProcessamentoOperacao(new ExcecaoNaoLocal(eoi, "MSG_ERRO_CONSTANTES"));
					}
					catch(ExcecaoNaoLocal enl2)
					{
						enl2.printStackTrace();
					}
				}
				catch (ExcecaoNaoLocal enl)
				{
					try
					{
						av.trataExcecaoProcessamentoOperacao(enl);
					}
					catch(ExcecaoNaoLocal enl2)
					{
						enl2.printStackTrace();
					}
				}
		
				// Sent whether or not the message was shown, so the form processing is always
				// cancelled on this path.
				av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");			
			}
			else
			{
				CSIDebug.println("Vai pro fim da venda");
				av.getMapeadorEventos().notificaEvento("EV_OK_FORMAPGTO");
			}
		}
	}

	/**
	 * Processa a próxima forma se a MIC ainda não terminou.
	 */
	public void run()
	{
		if(!this.isFim())
		{
			// A null assistant means processa never stored one; the check below logs it.
			if(this.getAssistenteV() != null)
			{
				processarForma(this.getAssistenteV());
			}
		}

		if(this.getAssistenteV() == null)
		CSIDebug.println("MicProcessaFormas:run->AV nulo");
	}

	/**
	 * Define a instância do AV.
	 */
	private void setAssistenteV(AssistenteVendas newAssistenteV)
	{
		assistenteV = newAssistenteV;
	}
	

	/**
	 * Define se a classe terminou.
	 */
	private void setFim(boolean newFim)
	{
		fim = newFim;
	}
	
	/**
	 * It is defined at class level, so getConstantes can use it among its codes even though it is
	 * declared after that method.
	 */
	private static final String MSG_PROCESSAMENTO_OK	= "MSG_PROCESSAMENTO_OK";
}
