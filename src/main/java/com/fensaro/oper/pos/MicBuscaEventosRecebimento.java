/*
 * Builds the list of receiving events offered for a payment form and files them into the queues of
 * the component's GerenciadorCMOS. processa chooses an authorizer code, either one read from the
 * own-card parameter or the one in the CTF client output. It then clears the CMOS event state and
 * looks the events up by form, authorizer and movement date through buscaEventosRecebimento. Each
 * event must pass validaTipoCartao and then verificaConsistenciaEvento before it goes into the
 * revolving, regular or excluded-new-revolving queue. The CMOS manager and the peripheral
 * controller are the only shared state; the class keeps nothing of its own between calls.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.planosPagamentos.CadastroEventosRecebimento;
import com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.FormaAutorizadora;
import com.fensaro.info.planosPagamentos.FormaAutorizadoraExtensivel;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

public class MicBuscaEventosRecebimento extends MicroOperacao
{
	/**
	 * Person-type codes compared with the client's getTipoPessoa in verificaConsistenciaEvento: an
	 * event tipoPessoa of 0 maps to the first, 1 to the second, and any other value turns the
	 * person check off.
	 */
	private static String PESSOA_FISICA = "F";
	private static String PESSOA_JURIDICA = "J";
	
	/**
	 * Returns 2 in these cases: the CMOS cast fails, resetting the queues fails, a database error
	 * occurs, no event exists for a Facilita card, or queueing fails. Returns 1 after showing a
	 * message the operator must acknowledge. Returns 0 once the queues are filled, which includes
	 * the case where the lookup gave null. The event param is read as an amount and may be
	 * rewritten in cents.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String chaveAutorizadoraCartaoProprio;
		
		try
		{
			// This cast is why the ClassCastException handler exists; on failure an EX13
			// invalid-data transaction is logged and the step stops with 2 before any CMOS value
			// is touched.
			cmos   =  (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
			chaveAutorizadoraCartaoProprio = null;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2; 
		}
		
				
		try
		{
			
			// A macro operation that is not a ParametroMacroPlanoRec throws here, and the generic
			// catch below turns that into a null own-card authorizer key.
			ChaveInteira chForma = (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma();
			
			String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
			// Transition value, protected-purchase flag and insurance data are cleared on every
			// call, before any branch, so none of them carries over from a previous run of this
			// step.
			cmos.setValorTransicao(CSIBigDecimal.getZero());
			cmos.setEmCompraProtegida(false);
			cmos.setDadosSeguro(null);
			
			// A missing or empty parameter means no form counts as the own card; a non-numeric
			// value makes parseInt throw, and the catch below leaves the key null.
			if ((formaCartaoProprio != null) && (!formaCartaoProprio.equalsIgnoreCase("")))
			{
				if (chForma.getValor() == (Integer.parseInt(formaCartaoProprio)))
				{
					DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
					
					// With the authorizer online and client data present but lacking some limit
					// values, the CPF is reported as not registered and the step ends with 1. The
					// SEGURO_PROTECAO_MAIS operation is the exception and carries on without
					// limits.
					if ((cmos.isAutorizadorOn()) && (dados != null) && (! dados.existeTodosValorLimite()))
					{	
						if ((cmos.getTipoDeOperacao() == null) || ((cmos.getTipoDeOperacao() != null) && (! cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS"))))
						{	
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("MSG_CPF_NAO_PERTENCE_AO_CADASTRO"), "","");					    		
							return 1;
						}	
					}

					// A null parameter or one with no token makes the tokenizer throw, which ends
					// in the null key and the CTF fallback below.
					String autorizadorasCartao = ParametrosGeraisPDV.getDescricao("AUTORIZADORA_CARTAO_PROPRIO");
					StringTokenizer autorizadoras = new StringTokenizer (autorizadorasCartao, ";");
					String [] codigo = new String [2];

					//Assume como default um ou no maximo 2 codigos lidos no parametro.
					//0 - AUTORIZADORA PARA CARTAO PROPRIO
					//1 - AUTORIZADORA PARA CARTAO PROPRIO BANDEIRADO
				
					codigo[0] = autorizadoras.nextToken();
					
					if (autorizadoras.hasMoreElements())		  
						codigo[1] = autorizadoras.nextToken();
					else
						codigo[1] = "";
					
					// Example: parameter "10;20" gives "20" for a flagged (bandeirado) card and
					// "10" otherwise. With "10" alone, a flagged card gets the empty string, which
					// is not null, so the lookup uses an empty authorizer code rather than the CTF
					// one.
					if (cmos.getFlagBandeirado())
						chaveAutorizadoraCartaoProprio = codigo[1];
					else
						chaveAutorizadoraCartaoProprio = codigo[0];					
				}			
			}
		}
		catch (Exception e)
		{
			// Every failure in the block above lands here, including display errors on the CPF
			// message. The null key only selects the CTF authorizer, and the step goes on.
			chaveAutorizadoraCartaoProprio = null;
		}
		
		CSIDebug.println("MicBuscaEventosRecebimento :: processa :: Autorizadora cartão proprio: " + chaveAutorizadoraCartaoProprio);
		
		List eventosRecebimento = null;
		try
		{
			// Search positions, current events and all three queues are reset so events from an
			// earlier search are not mixed with the ones queued below.
			cmos.setPosicaoUltimaBuscaEventoRecebimento(0);
			cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(0);
			cmos.setEventoRecebimentoRotativo(null);
			cmos.setEventoRecebimento(null);
			cmos.limpaFilaEventosRecebimentoRotativo();
			cmos.limpaFilaEventosRecebimento();
			cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
		}
		catch (ExcecaoNaoLocal e)
		{
			return 2; 		
		}
		
		SaidaCTFClient saidaCTFClient = cmos.getSaidaCTFClient();
				
		try
		{
			CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Tipo de Operação: " + cmos.getTipoDeOperacao());
			
			// A non-null own-card key takes precedence over the authorizer code returned in the
			// CTF client output.
			if (chaveAutorizadoraCartaoProprio != null)
				eventosRecebimento = buscaEventosRecebimento(componente, (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma(), new ChaveString(chaveAutorizadoraCartaoProprio));
			else
				eventosRecebimento = buscaEventosRecebimento(componente, (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma(), new ChaveString(saidaCTFClient.getCodigoAutorizadora()));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// No event matched the form, authorizer and date. For a Facilita card the PDV535
			// message is shown and the step ends with 2; a display failure is logged as ERRO9.
			if (cmos.getCartaoFacilita())
			{
        		try
        		{
		  			control.esperaVolta(MensagensPDV.getDescricao("PDV535"), "","");
		  			return 2; 
        		}
        		catch (ExcecaoNaoLocal ex)
        		{
		  			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		  			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		  			return 2; 
        		}
			} else {
				try
				{
					// Otherwise the param is parsed as an amount, with the total debt as fallback
					// when parsing throws. It is written back in cents before the PDV933 message
					// and a return of 1. Example: a total debt of 150.75 becomes "15075".
					String param = (String)evento.getParam();
					CSIBigDecimal valor = cmos.getTotalDivida();
					try
					{
						valor = inter.reduzPotenciaNum(inter.stringToNumero(param)); 
					}
					catch(Throwable ex)
					{
						CSIDebug.println(ex);
					}
					evento.setParam((valor.movePointRight(2).longValue())+"");
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("PDV933"), "", "");
						return 1;
					}
	    			catch(ExcecaoNaoLocal ex)
	    			{
				  		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				  		componente.trataExcecaoMic(transacaoErro, "ERRO9");
				  		return 2; 
	    			}
				}
				catch (Exception ex)
				{
					e.printStackTrace();
				}
			}
			
			return 2; 
		}
		catch (ExcecaoP2k e)
		{
			return 2; 
		}
		
		if (eventosRecebimento != null)
		{
			DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
			// The amount checked against the new-revolving limit comes from the event param when
			// that param is a String parsing to a non-zero value; otherwise the total debt is
			// used. Example: a non-String param leaves zero, which getTotalDivida replaces.
			CSIBigDecimal valor = CSIBigDecimal.ZERO;
			String param = "";
			if (evento.getParam() instanceof String) 
			{
				param = (String)evento.getParam();
				try
				{
					valor = inter.reduzPotenciaNum(inter.stringToNumero(param)); 
				}
				catch(Exception e)
				{
					CSIDebug.println("MicPreparaEventoRecebimento :: processa:: e :: " + e.getMessage());	
				}
			}
			if (valor.equals(CSIBigDecimal.ZERO))
			{
				valor = cmos.getTotalDivida();
			}
			for (int i = 0; i < eventosRecebimento.size(); i++)
			{
				EventoRecebimento eventoRecebimento = (EventoRecebimento)eventosRecebimento.get(i);
				
				CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Evento " + eventoRecebimento.getChaveString() + "!!!"); 
				CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Codigo " + eventoRecebimento.getCodigo() + "!!!"); 
				if (eventoRecebimento instanceof EventoRecebimentoExtensivel)
				CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Codigo Manual " + ((EventoRecebimentoExtensivel)eventoRecebimento).getCodigoManual() + "!!!"); 
				CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: DadosClienteCrediario :: "+ dadosClienteCrediario); 
				
				// Both filters must pass, and the order matters. The in-memory card-type check
				// runs first, so a rejected event never reaches the products-bank transaction in
				// verificaConsistenciaEvento.
				if (validaTipoCartao(eventoRecebimento, dadosClienteCrediario) && verificaConsistenciaEvento(componente, componente.getConcentradorCadastros(), eventoRecebimento, dadosClienteCrediario,macroOperacao))
				{
					// Events that have a limit type, as reported by AnalisadorPlanosEventos, are
					// routed by type alone: 0 goes to the revolving queue, 1 or 2 to the regular
					// queue, and any other type to no queue at all.
					try
					{	
						
							
						// vamos incluir o evento na lista para este componente
						// o significado depende da classificação do evento como:
						// ROTATIVO , ESPECIAL  e NOVO ROTATIVO
						// tipoEvento = 0 (ROTATIVO)
						// tipoEvento = 1 (ESPECIAL)
						// tipoEvento = 2 (NOVO ROTATIVO)
												
							if(AnalisadorPlanosEventos.getMyInstance().possuiTipoLimite(eventoRecebimento))
							{
								if(eventoRecebimento.getTipoEvento() == 0 )
								{
									cmos.incluiElementoFilaEventosRecebimentoRotativo(eventoRecebimento);
									CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Inclui evento (ROTATIVO)  / " + eventoRecebimento.getChaveString() + "!!!"); 
								}
								else if ((eventoRecebimento.getTipoEvento() == 1) ||
										 (eventoRecebimento.getTipoEvento() == 2))
								{
									cmos.incluiElementoFilaEventosRecebimento(eventoRecebimento);
									CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Inclui evento (ESPECIAL / NOVO ROTATIVO) / " + eventoRecebimento.getChaveString() + "!!!"); 
								}
							}
							else
							{
								// Without a limit type, type 0 still goes to the revolving queue.
								// A type 2 event whose new-revolving net limit is below the amount
								// goes to the excluded queue. Everything else goes to the regular
								// queue, including type 2 with null client data or a null limit,
								// and types other than 0, 1 and 2. Example: limit 100 against
								// amount 150 excludes the event, while limit 200 queues it.
								if (eventoRecebimento.getTipoEvento() == 0 )
									{
										cmos.incluiElementoFilaEventosRecebimentoRotativo(eventoRecebimento);
										CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Inclui evento (ROTATIVO)  / " + eventoRecebimento.getChaveString() + "!!!"); 
									}
								else if ((eventoRecebimento.getTipoEvento() == 2) &&
										 (dadosClienteCrediario != null) &&
										 (dadosClienteCrediario.getLimiteCredLiquidoNovoRotativo() != null) && 
										 (dadosClienteCrediario.getLimiteCredLiquidoNovoRotativo().lesser(valor)))	
											{
												//limite do novo rotativo menor que o valor: evento vai para a fila de excluidos
												if(eventoRecebimento.getTipoEvento() == 2)
													cmos.incluiElementoFilaEventosRecebimentoExcluidosNovoRotativo(eventoRecebimento);
												CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: valor limite ROtativo menor :: NAO VAI inclui evento (ESPECIAL) / " + eventoRecebimento.getChaveString() + "!!!"); 
											}
								else
									{
										cmos.incluiElementoFilaEventosRecebimento(eventoRecebimento);
										CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Inclui evento (ESPECIAL) / " + eventoRecebimento.getChaveString() + "!!!"); 
									}
							}
					}
					catch(ExcecaoNaoLocal e)
					{
						// A CMOS failure while queueing stops the loop with 2; events queued
						// before it stay in the queues.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
				}
				else
				{
					CSIDebug.println("MicBuscaEventosRecebimento :: processa() :: Evento " + eventoRecebimento.getChaveString() + " inconsistente!!!"); 
				}
			}
			
			// When the campaign-11 conditions were accepted, the flag goes back to N and only the
			// regular queue is emptied; the revolving and excluded queues keep their events. A
			// failure here is only printed, and the step still returns 0.
			if(cmos.getAceitouCondicoesCampanha11().equals("S"))
			{
				try{
					cmos.setAceitouCondicoesCampanha11("N");
					cmos.limpaFilaEventosRecebimento();
				}	
				catch (ExcecaoNaoLocal e){CSIDebug.println(e);}
			}
		}
		return 0; 
	}
	
	/**
	 * Decides whether the client's card product may use the event. It returns true when there is
	 * no client data, when the product code is -1, or when the event has no form-authorizer set.
	 * It also returns true when no non-empty card-type code is configured under the own-card form.
	 * Otherwise it returns true only when one of those codes equals the product code. Example:
	 * codes "10" and "20" give true for product 20 and false for product 30.
	 */
	private boolean validaTipoCartao(EventoRecebimento evento, DadosClienteCrediario dadosClienteCrediario)
	{
		CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: --> INICIO");
		
		// Se nao tiver dados nao precisa verificar nada
		if(dadosClienteCrediario==null)
			return true;
		
		// The default applies only when reading the parameter throws; a value the read returns is
		// used as it is.
		String formaCartaoProprio = "998";
		try
		{
			formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
		}
		catch (Exception e)
		{
			CSIDebug.println("MicBuscaEventosRecebimento :: verificaConsistenciaEvento :: ERRO :: " + e);
		}			
		int formaCartao = Integer.parseInt(formaCartaoProprio);
		
		int codigoProdutoCartao = dadosClienteCrediario.getCodigoProdutoCartao();
		
		CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: codigoProdutoCartao--> " + codigoProdutoCartao);
		
		if (codigoProdutoCartao != -1)//Se tiver dados do cartao, tem que verificar a consistencia.
		{
			ConjuntoFormaAutorizadora cfa = evento.getFormasAutorizadora();
			Enumeration enumeration = null;
			
			if(cfa != null)
				enumeration = cfa.elementos();
			
			FormaAutorizadora formaAutorizadora = null;
			if (enumeration != null)
			{
				CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: --> cfa.tamanho() = "+cfa.tamanho());
				String codTC = null;
				boolean todosCodigosNulos = true;
				
				while (enumeration.hasMoreElements())
				{
					formaAutorizadora = (FormaAutorizadora) enumeration.nextElement();
					
					// Only authorizers of the own-card form count. Codes under other forms, and
					// authorizers that are not FormaAutorizadoraExtensivel, neither enable nor
					// block the event.
					if(formaAutorizadora.getForma().getValor() == formaCartao)
					{
						if (formaAutorizadora instanceof FormaAutorizadoraExtensivel)
						{
							CSIVector colecaoTipoCartao = ((FormaAutorizadoraExtensivel)formaAutorizadora).getCodTipoCartao();
							if (colecaoTipoCartao != null)
							{
								Enumeration enumerationTipoCartao = colecaoTipoCartao.elements();
								
								while (enumerationTipoCartao.hasMoreElements())
								{
									codTC = (String) enumerationTipoCartao.nextElement();
									
									if(codTC != null && !codTC.equals(""))
									{
										CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: formaAutorizadora:: CodTipoCartao:: --> "+codTC);
										// A single non-empty code anywhere under the own-card form
										// restricts the event; from then on the final result is
										// false unless a later code matches.
										todosCodigosNulos = false;
										
										if(Integer.valueOf(codTC).intValue() == codigoProdutoCartao)
										{
											CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: CodTipoCartao da FormaAutorizadora igual ao CodTipoCartao do cliente.");
											return true; //Achou o tipo e ja retorna
										}
									}
									else
									{
										CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: --> CodTipoCartao é nulo ou vazio: "+codTC);
									}
								}
							}
						}
						else
						{
							CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: --> FORMA AUTORIZADORA NAO É EXTENSIVEL: "+formaAutorizadora.getNomeForma());
						}
					}
				}
				
				CSIDebug.println("MicBuscaEventosRecebimento::validaTipoCartao:: --> todosCodigosNulos: "+todosCodigosNulos);
				
				return todosCodigosNulos;
			}
		}
		return true;
	}
	
	/**
	 * Reads the events for the form, the authorizer and the component's movement date inside a
	 * transaction on the events bank. When the search raises ExcecaoObjetoInexistente, the
	 * transaction is rolled back and the exception rethrown without logging, so processa can show
	 * its no-event messages. Any other ExcecaoP2k is logged as ERRO20, rolled back where a
	 * transaction was opened, and rethrown. The result may be null, which processa treats as
	 * nothing to queue.
	 */
	private final List buscaEventosRecebimento(Componente componente, ChaveInteira forma, ChaveString autorizadora) throws ExcecaoP2k
	{
		List eventosRecebimento = null;
		Data dataMovimento = componente.getDataMovimento();
		
		CADBancoEventosRecebimento banco;
		CadastroEventosRecebimento cadastro;
		
		try
		{
			banco     = componente.getConcentradorCadastros().getCadastroBancoEventosRecebimento();
			cadastro  = componente.getConcentradorCadastros().getCadastroEventosRecebimento();
		}
		catch (ExcecaoP2k e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}
					
		try
		{
			banco.beginTransaction(6);
			
			CSIDebug.println("MicBuscaEventosRecebimento :: buscaEventosRecebimento :: forma " + forma);
			CSIDebug.println("MicBuscaEventosRecebimento :: buscaEventosRecebimento :: autorizadora " + autorizadora);
			CSIDebug.println("MicBuscaEventosRecebimento :: buscaEventosRecebimento :: dataMovimento " + dataMovimento);
			eventosRecebimento = cadastro.busca(forma, autorizadora, dataMovimento);
			
			banco.commitTransaction();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				// Rollback errors are swallowed so that the exception the caller receives is the
				// original lookup failure.
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			throw e;
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}
		CSIDebug.println("MicBuscaEventosRecebimento :: buscaEventosRecebimento() :: Foram encontrados \"" + (eventosRecebimento != null? eventosRecebimento.size():0) + " \"eventos recebimento");
		return eventosRecebimento;
	}

	/**
	 * Returns false when the event's plan set is empty or when its person type differs from the
	 * client's under the own-card form. It also returns false when its first non-null plan is not
	 * registered or cannot be read. It returns true otherwise, including when every plan key is
	 * null. The plan lookup runs inside a products-bank transaction that is committed at the end.
	 */
	private boolean verificaConsistenciaEvento(Componente componente, ConcentradorCadastrosComponente cadastros, EventoRecebimento evento, DadosClienteCrediario dados, ParametroMacroOperacao macroOperacao)
	{
		boolean eventoConsistente = true;
		ChaveInteira chPlano = null;
		ConjuntoChaveInteira chaves = evento.getPlanos();
		if ((evento != null) && (evento.getPlanos() != null) && (evento.getPlanos().tamanho() == 0))
		{
			CSIDebug.println("MicBuscaEventosRecebimento :: Não existem planos associados ao evento.");
			return false;
		}
		
		String tipoPessoa = "";
		if (evento.getTipoPessoa() == 0) 
			tipoPessoa = PESSOA_FISICA;
		else if (evento.getTipoPessoa() == 1)
			tipoPessoa = PESSOA_JURIDICA;
		
		ChaveInteira chForma = (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma();
		String formaCartaoProprio = "998";
		try
		{
			formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
		}
		catch (Exception e)
		{
			CSIDebug.println("MicBuscaEventosRecebimento :: verificaConsistenciaEvento :: ERRO :: " + e);
		}			
		
		// Example: an event with tipoPessoa 1 (J) and a client typed "F" is rejected, but only
		// when the current form is the own-card form. A blank client type, or an event type other
		// than 0 or 1, skips this check.
		if ((!tipoPessoa.equals("")) && (dados != null) && (!dados.getTipoPessoa().trim().equals("")))
			if (!dados.getTipoPessoa().equals(tipoPessoa))
				if (chForma != null)
					if (chForma.getValor() == (Integer.parseInt(formaCartaoProprio)))
					{
						CSIDebug.println("MicBuscaEventosRecebimento :: verificaConsistenciaEvento :: evento nao eh do tipo pessoa");
						return false;
					}
		
		try
		{
			cadastros.getCadastroBancoProdutos().beginTransaction(6);
			
			Enumeration enumeration = chaves.elementos();
			
			while (enumeration.hasMoreElements())
			{
				chPlano = (ChaveInteira)enumeration.nextElement();
			}
			
			enumeration = chaves.elementos();
			
			// Only the first non-null plan key is checked: the break at the end of the body leaves
			// the loop after one lookup, so later plans never change the result.
			while (enumeration.hasMoreElements())
			{
				chPlano = (ChaveInteira)enumeration.nextElement();
				
				// Ignora chaves de plano nulas
				if(chPlano == null)
					continue;
				
				try
				{
					eventoConsistente = cadastros.getCadastroPlanoPagamento().consulta(chPlano);
					if(!(eventoConsistente))
					{
						CSIDebug.println("MicBuscaEventosRecebimento :: verificaConsistenciaEvento() :: Plano " + chPlano + " nao cadastrado ");
					}
					
				}
				catch (ExcecaoP2k e)
				{
					// A lookup error rolls back, logs a products-bank error and marks the event
					// inconsistent; the break that follows still ends the loop.
					try
					{
						cadastros.getCadastroBancoProdutos().rollbackTransaction();
					}
					catch (Exception ex)
					{}
					
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					eventoConsistente = false;
				}
				
				break;
			}
			
			cadastros.getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadastros.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal ex)
			{}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String [] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			eventoConsistente = false;
		}
		
		return eventoConsistente;
	}
}
