package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro operação que processa a forma de recebimento sem dados genéricos.
 */
public class MicProcessaFormaSemDados extends MicCarregaDadosSemTela
{

	/*******************************************************************************
	 * atributos: mensagens do módulo
	 ******************************************************************************/
	private String ERR_PROC;

	// constantes da classe
	private ColecaoConstante cte		= null;
	
	
	/**
	 * Obtém a coleção de constantes e mensagens utilizadas:<br>
	 * @return ColecaoConstante com as constantes e mensagens
	 * @throws ExcecaoNaoLocal
	 */

	
	protected ColecaoConstante getConstantes() throws ExcecaoNaoLocal
	{
		// faz uma verificação para carregar as constantes uma única vez
		if	(cte == null)
		{
			// Runs only on the first call; later calls return the cached collection even if it was
			// shared with the AV in between.
			try
			{
				CSIDebug.println("MicProcessaFormaSemDados: getConstantes -> inicio");
	
				// define os códigos das constantes
				String[] codigos =  { "FPAGAMENTO_MSG_ERR_PROCESSA"};

	
				CSIDebug.println(new StringBuffer ("MicProcessaFormaSemDados: getConstantes -> obtendo ").append(codigos.length).append(" constantes").toString());
	
				// obtém uma coleção com as constantes
				cte = this.getAssistenteV().getInterfaceInternacionalizacao().getMsgs(27, codigos, this.getAssistenteV().getSessaoComponente());
	
				CSIDebug.println(new StringBuffer ("MicProcessaFormaSemDados: getConstantes  -> ").append(cte.tamanho()).append("constantes ok").toString());
	
				// Publishes the loaded collection to the AV so other MICs can reuse it.
				getAssistenteV().setConstantesMics(cte);
			}
			catch (RuntimeException e)
			{
				// Unchecked failures during loading are turned into a program-error abend so the
				// caller sees one exception type.
				throw new ExcecaoNaoLocal	(	new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
	  										"MSG_ERRO_PROG");
			}
		}
				
		return cte;
	}

	/**
	 * Método responsável por encaminhar um evento de exceção não local 
	 * para o assistente de vendas (AV) indicado
	 */
	
	public void notificaErroGrave(AssistenteVendas av, ExcecaoNaoLocal e)
	{
		try
		{
			// Any failure while reporting is swallowed so that error notification never raises a
			// second exception into the MIC flow.
			av.trataExcecaoProcessamentoOperacao(e);
		}
		catch (ExcecaoNaoLocal e1)
		{
			// a falha ao notificar o erro é ignorada
		}
	}

	
	/**
	 * Esta é a MIC que efetua o processamento da forma de reecebimento que não possui dados
	 * genéricos.
	 * Ela executa as seguintes funções:<br>
	 * 	1) Obter a FormaAtual configurada no arquitecture de venda. <br>
	 * 	2) Obter o valor configurado para forma no arquitecture de venda. <br>
	 *  3) Mostrar a mensagem da forma e obter o resultado. <br>
	 *  4) Se o resultado for 0, calcular o recebimento da forma e atualizar o pagamento
	 * 		 existente da forma no pedido ou incluir um novo, disparando o evento EV_PROC. <br>
	 *  5) Caso contrário, disparar o evento EV_CANC_PROC. <br>
	 * 
	 * @param av
	 */
		public void processaOperacao(AssistenteVendas av)
		{
			try
			{
				// 1) Obter a FormaAtual configurada no arquitecture de venda. 
				FormasRecebimento forma = av.getConfigProc().getFormaAtual();
		        
				// 2) Obter o valor configurado para forma no arquitecture de venda.
				CSIBigDecimal valor = av.getConfigProc().getValorFormaAtual();
		        
				// 3) Mostrar a mensagem da forma e obter o resultado.
				int resultado = mostrarMensagem(av, forma.getIdForma());
					
				// obtém as constantes que serão utilizadas
				try
				{
					// If loading fails, the error is reported but execution goes on with cte still
					// null, so the busca below depends on loading having succeeded.
					getConstantes();
				}
				catch (ExcecaoNaoLocal e)
				{
					notificaErroGrave(getAssistenteV(), e);
				}
				
				String menErr = null;
				// obtém a mensagem de erro de processamento
				try
				{
					// menErr stays null when the constant is missing; the abend messages built
					// below then carry a null text.
					menErr = cte.busca("FPAGAMENTO_MSG_ERR_PROCESSA");
				}
				catch(ExcecaoObjetoInexistente e)
				{
					notificaErroGrave(getAssistenteV(), new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));				
				}
				
				if (resultado == 0)
				{
		
					// marca o fim da MIC
					this.setFim(true);
					
					CSIDebug.println(new StringBuffer("MicProcessaFormaSemDados:processa->Processar forma ")
                            .append(forma.getIdForma()).toString());
								//	4) Calcular o recebimento da forma de pagamento
		            ProcessamentoFormas pF = null;
					Recebimento rec = null;
					
					try
					{
						pF = new ProcessamentoFormas(av);
						// If calculation fails, the error is only notified and rec remains null
						// when it is used below.
						rec = pF.calculaRecebimento(forma, valor);	
					}
					catch(ExcecaoNaoLocal enl)
					{
						//Aqui trata a exceção não local
						enl.printStackTrace();
						notificaErroGrave(getAssistenteV(), new ExcecaoNaoLocal(
															new ExcecaoTelaAbend(
																menErr,
																			enl)));
					}
					catch(ExcecaoParametroInvalido epi)
					{
						//Aqui trata a exceção de parâmetro inválido
						epi.printStackTrace();
						notificaErroGrave(getAssistenteV(), new ExcecaoNaoLocal(
																new ExcecaoTelaAbend(
																		menErr,
																					epi)))
																;
					}	
		            
					// The new code is one above the highest existing payment code, e.g. max 4
					// gives 5, so it never collides with a current code.
					rec.setCodigo(av.getPedido().getMaxCodigoPagamento()+1);
					Enumeration e = av.getPedido().getPagamentos().elements();
					CSIDebug.println("MicProcessaFormaSemDados:processa->Percorrer pagamentos");
					while(e.hasMoreElements())
					{
						PagamentoPedido pagPrevio = (PagamentoPedido)e.nextElement();
						CSIDebug.println(new StringBuffer("MicProcessaFormaSemDados:processa->PagPrevio ")
                                .append(pagPrevio.getRecebimento().getIdFormaImpressora()).toString());
						// A payment already made with the same form is replaced instead of
						// duplicated; only the first match is updated.
						if(pagPrevio.getRecebimento().getIdFormaImpressora().equals(forma.getIdForma()))
						{
							CSIDebug.println("MicProcessaFormaSemDados:processa->Pagamento encontrado");
							pagPrevio.setRecebimento(rec);
							CSIDebug.println("MicProcessaFormaSemDados:processa->disparando evento");
							av.getMapeadorEventos().notificaEvento("EV_PROC");
							// Returns right after the replacement so the add-new-payment path
							// below is skipped.
							return;
						}
					}
					
					//Caso não encontre o pagamento, vai ter de criar...
					CSIDebug.println("MicProcessaFormaSemDados:processa->pagamento nao encontrado");
					CSIDebug.println("MicProcessaFormaSemDados:processa->criando novo");
					PagamentoPedido pp = new PagamentoPedido();
					pp.setRecebimento(rec);
					// The current plan code is stamped only on newly created payments, not on
					// replaced ones.
					pp.getRecebimento().setPlanoUtilizado(av.getPlanoCorrente().getCodigo());
					try
					{
						av.getPedido().incluiPagamentoPedido(pp);
						// EV_PROC is fired only after the inclusion succeeds; on failure only the
						// error notification happens.
						av.getMapeadorEventos().notificaEvento("EV_PROC");
					}
					catch(ExcecaoObjetoJaExistente eji)
					{
						//Aqui trata a exceção de Objeto Já Existente...
						eji.printStackTrace();
						notificaErroGrave(getAssistenteV(), new ExcecaoNaoLocal(
																			new ExcecaoTelaAbend(
																				menErr,
																				eji)));
					}	
					catch(ExcecaoDadoInvalido edi)
					{
						//Aqui trata a exceção de Dado Inválido..
						edi.printStackTrace();
						notificaErroGrave(getAssistenteV(), new ExcecaoNaoLocal(
																			new ExcecaoTelaAbend(
																				menErr,
																				edi)));
					}
					
										
				}
				else
				{
					// cancela o processamento da forma
					CSIDebug.println("MicProcessaFormaSemDados:processa->Limpar processamentos");
					// Any result other than 0 cancels processing of this form without touching the
					// order.
					av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
					
				}
			}
			catch(ExcecaoDadoInvalido edi)
			{
				// nada a fazer; encerra a MIC
			}
			
		}

}
