/*
 * Collects the options for a return of goods, gets a return sequence number from a remote service
 * and stores the return data in the CMOS. The operator says whether there is a ticket, then
 * whether the refund is in cash. VOLTA at the second question goes back to the first, and at the
 * first it ends the step. The upload host, port and timeout are then read, a request carrying the
 * store code is sent synchronously, and the sequence number in the reply becomes a bar code with a
 * check digit. Returns 1 for a cash refund, 0 otherwise, and 2 on cancellation or any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosDevolucaoMercadorias;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao;
import com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoSequencialDevolucao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * @see com.fensaro.oper.MicroOperacao
 * 
 */
public class MicSolicitaTipoTroca extends MicroOperacao 
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
	 *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
	 *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control 			= null;
		ParametrosInternacionalizacao inter	 	= null;
		GerenciadorCMOS cmos 					= null;
		String mensagem1 						= "";
		String mensagem2 						= "";
		String mensagem3 						= "";
		int retorno								= 0;
		
		control = componente.getPerifericos();

		inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try 
		{
			// The return-data setters used at the end belong to GerenciadorCMOS, so any other type
			// is reported as ERRO18 before any prompt appears.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException ex) 
		{
			/* gera uma transacao de erro e envia para o controlador*/
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// 2 is this step's single result for cancellation and for every failure path below.
			return (2);
		}


		
		// Descrições já devidamente internacionalizadas.
		mensagem1 = MensagensPDV.getDescricao("PDV477");
		mensagem2 = MensagensPDV.getDescricao("PDV478");
		mensagem3 = MensagensPDV.getDescricao("PDV479");
		// One data object serves both questions and survives going back; each new answer
		// overwrites its flag, and only the last answers reach the CMOS.
		DadosDevolucaoMercadorias dados = new DadosDevolucaoMercadorias();		

			// Asks the ticket question, and is entered again after an invalid answer or after
			// VOLTA at the refund question.
			while(true)
			{
					EventoTeclado ev = null;
					String opcao = "";

					try
					{
						//Imprime mensagem
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
								mensagem1, "", 0, 0);
								// The prompt line shows mensagem3 with the configured decimal and
								// group separators and offers ENTRA and VOLTA as finishing keys.
								control.imprimeDisplayOperador(false, false, true,
										"Z", 1,
										19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(),
										false, mensagem3, 1, 0, null, 
										new String [] { "ENTRA",
										"VOLTA" }, false);
					}
					catch (ExcecaoNaoLocal ex)
					{

						/* gera uma transacao de erro e envia para o controlador*/
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
								componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return(2);
					}

					try
					{
						// captura tecla finalizadora
					 	ev = (EventoTeclado)control.leDados(
							new long[] {1L});
						// The display is cleared right after the read, so the next screen starts
						// empty.
						control.limpaDisplay("Operador");
					}
					catch (ExcecaoNaoLocal ex)
					{

						/* gera uma transacao de erro e envia para o controlador*/
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
								componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO8");
						return(2);
					}

					// analisa se cancelado 
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
						return(2);

					// Only the exact strings 1 and 2 are accepted; anything else, including 01 or
					// an empty entry, shows the same question again.
					opcao = ev.getStringLida();

					if((opcao.equals("1")) )
					{
							dados.setDevolucaoComTicket(true);	
					}
					else if((opcao.equals("2")) )
					{
							dados.setDevolucaoComTicket(false);	
					}
					else
					{
							// Restarts the outer loop, which shows the ticket question again.
							continue;
					}

		// Asks the cash-refund question with mensagem2 and the same prompt line; it ends either by
		// break on VOLTA or by one of the returns further down.
		while(true)
		{
					//Imprime mensagem
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
								mensagem2, "", 0, 0);
								control.imprimeDisplayOperador(false, false, true,
										"Z", 1,
										19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(),
										false, mensagem3, 1, 0, null, 
										new String [] { "ENTRA",
										"VOLTA" }, false);
					}
					catch (ExcecaoNaoLocal ex)
					{

						/* gera uma transacao de erro e envia para o controlador*/
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
								componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return(2);
					}

					try
					{
		                	// captura tecla finalizadora
		     	 			ev = (EventoTeclado)control.leDados(
		     	 					new long[] {1L});
				 			control.limpaDisplay("Operador");
					}
					catch (ExcecaoNaoLocal ex)
					{

						/* gera uma transacao de erro e envia para o controlador*/
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
								componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO8");
						return(2);
					}
			
				 	    // analisa se cancelado: volta para a escolha anterior
					    	if (ev.getTeclaFinalizadora().equals("VOLTA"))
					    		break;
			
						// Reached only when VOLTA was not pressed; VOLTA breaks to the outer loop,
						// which asks about the ticket again without reporting any error.
						opcao = ev.getStringLida();
			
						// A cash refund (1) makes the step return 1 and a non-cash refund (2)
						// makes it return 0. For example, answering 2 and then 1 means no ticket
						// with a cash refund, and the result is 1.
						if((opcao.equals("1")) )
						{
							dados.setDevolucaoPorDinheiro(true);
							retorno = 1;
						}
						else if((opcao.equals("2")) )
						{
							dados.setDevolucaoPorDinheiro(false);
							retorno = 0;
						}
						else
						{
							// Restarts only the inner loop, so the ticket answer already given is
							// kept.
							continue;
						}
			
            String ip = "";
            String porta = "";

    		try
    		{ 
		        // The host address and port for the sequence request come from the
		        // upload-transaction parameters, and a failed lookup is reported as invalid data
		        // with ERRO18.
		        ip = ParametrosUploadTransacao.getDescricao("IP");
		        porta = ParametrosUploadTransacao.getDescricao("PORTA");
	             CSIDebug.println("MicSolicitaTipoTroca :: processa() :: ip "+ip);
	             CSIDebug.println("MicSolicitaTipoTroca :: processa() :: porta "+porta);
    		}
    		catch (ExcecaoLocal ex) 
    		{
		    /* gera uma transacao de erro e envia para o controlador */
		    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex,
		    			componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return(2);
			}

			// The general TIMEOUT parameter is parsed as a long and passed unchanged to the
			// synchronous send.
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			Servico servico = null;

			try
			{
				// Building the service from host and port can fail locally, and that is also
				// reported as ERRO18.
				servico = new Servico(new Host(ip), porta);
			}
			catch (ExcecaoLocal ex) 
			{
				/* gera uma transacao de erro e envia para o controlador */
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return(2);
			}
		
			try
			{
			// PDV83 appears before the synchronous send below, so the operator sees it while
			// waiting for the reply.
			control.limpaDisplay("Operador");
			
			//Imprime mensagem
			control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("PDV83"),"");
			}
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return(2);
			}
		
			String numero = "";
			// The sequence request is built from the store code alone.
			String loja = componente.getConfiguracao().getCodigoLoja();
			try
			{
	                        MensagemSolicitacaoSequencialDevolucao mensagemSolicitacao = new MensagemSolicitacaoSequencialDevolucao(loja);
	                        // The reply is cast to the sequence-response type. Any exception while
	                        // sending, casting or reading the sequence number falls into the
	                        // generic catch below.
	                        RespostaSolicitacaoSequencialDevolucao respostaSolicitacao = 
	                            (RespostaSolicitacaoSequencialDevolucao) 
	                            SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, timeout);
	                        numero = respostaSolicitacao.getSequencial();
            		}
	        	catch(Exception ex){
				// The cause is wrapped in an ExcecaoLocal with an empty message and reported as a
				// communication error with ERRO28, before anything is written to the CMOS.
				TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("", ex),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO28");

				return(2);
			}
		
			// The sequence number becomes a bar code; for a bar code whose text is T, the stored
			// return code is T followed by calculaDigito(T).
			CodigoBarras codigo = InterpretadorCodigosBarras.constroiCodigos(numero);
			dados.setCodigoDevolucao(codigo.toString() + codigo.calculaDigito(codigo.toString()));
		
			
				try 
				{
					// The return data is written before the sale origin is set to "01"; a CMOS
					// failure on either write ends the step with 2 and ERRO3.
					cmos.setDadosDevolucaoMercadorias(dados);
					cmos.setProcedenciaVenda("01");
					// retorno is 1 or 0, according to the refund answer.
					return retorno;
				} 
				catch (ExcecaoNaoLocal ex)
				{
	
					/* gera uma transacao de erro e envia para o controlador*/
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return(2);
				}
	
			}
			}
	}
}
