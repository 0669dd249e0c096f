/*
 * Runs a blind count when an operator closes: the operator's receipt totals are read from CMOS and
 * merged by payment form, and for each nonzero form the operator types the counted amount while
 * only the form name and a prompt are shown. processa drives the flow. getTotalOperador and
 * getTotalRecebimentoPorForma gather the data, comparaValores and solicitaValorRecebimento prompt
 * the operator, adicionaFormaRelatorio collects divergence lines, and imprimeRelatorioConferencia
 * prints them after a non-fiscal coupon is ensured open. The fields imp, inter and linhasRelatorio
 * are set by processa and must exist before any helper runs. Helpers report failures by filling
 * the inherited transacaoErroGenerico and codigoMensagemGenerico before throwing ExcecaoNaoLocal,
 * and report the operator backing out with ExcecaoVolta.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Enumeration;

/**
 * processa returns 0 when the count finishes or is switched off, 1 when the operator backs out,
 * and 2 on any error that was handed to trataExcecaoMic.
 */
public class MicRealizaConferenciaCega extends MicImpFechamento
{
	/**
	 * Message key for the centred report heading, resolved through MensagensPDV at print time.
	 */
	private static final String TITULO = "IMP37";
	/**
	 * Message key shown on the last divergent attempt, selected by imprimeDisplayDivergencia when
	 * mensagemFinal is true.
	 */
	private static final String FECHO_DIV = "PDV321";
	/**
	 * Printer manager, assigned in processa and then used for the fiscal state check, line
	 * formatting and report printing.
	 */
	private GerenciadorImpressoraPDV imp;
	/**
	 * Number formatting and parsing settings from the PDV configuration, assigned in processa;
	 * solicitaValorRecebimento and adicionaFormaRelatorio both depend on it.
	 */
	private ParametrosInternacionalizacao inter;
	/**
	 * Divergence lines for the current run, recreated on every processa call so lines from an
	 * earlier closing are not printed again.
	 */
	private ConjuntoString linhasRelatorio;

	/**
	 * Message key shown by voltaConferencia when the operator leaves the count.
	 */
	private static final String MSG_DISPONIVEL = "PDV09";
	/**
	 * Message key shown after a mismatch on attempts before the last one.
	 */
	private static final String NOVA_CONTAGEM = "PDV320";
	/**
	 * Message key used as the input prompt for each counted amount.
	 */
	private static final String SOLICITA_VALOR_FORMA = "PDV322";
	/**
	 * The three keys below label the difference, informed and registered lines of the report.
	 */
	private static final String DIFERENCA = "PDV356";
	private static final String INFORMADO = "PDV355";
	private static final String REGISTRADO = "PDV354";

	/**
	 * General parameter name; when its trimmed, lower-cased description is "false", processa
	 * returns 0 before touching any device.
	 */
	private static final String REALIZA_CONFERENCIA_CEGA = "REALIZA_CONFERENCIA_CEGA";


    /**
     * Realiza a conferência às cegas dos totais de recebimento do operador
     * e imprime as divergências encontradas.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
		/* Se o parâmetro REALIZA_CONFERENCIA_CEGA for igual a FALSE então o usuário não quer realizar a
		 * conferencia às cegas.
		 * */
		if((ParametrosGeraisPDV.getDescricao(REALIZA_CONFERENCIA_CEGA).trim().toLowerCase()).equals("false"))
			return 0;
		
		// Any component that is not a PDV is rejected here, because every helper reaches the
		// display, keyboard and configuration through the pdv field.
		try
		{
        	pdv = (PDV) componente;
        } 
		catch (ClassCastException e)
		{
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
                    new ExcecaoObjetoInvalido(),							// causa
                    componente.getEstadoMacroOperacao(),					// estadoAtual
                    new String[] { getClass().getName() },	// origem
                    componente.getNumeroTransacao(),						// numeroTransacao
                    componente.getConfiguracao().getNumeroComponente(),  // terminal
                    componente.getConfiguracao().getCodigoLoja());  	// loja
            			
			componente.trataExcecaoMic(
                		transacaoErro,
                		"ERRO18");  // tipo de cancelamento
          	// Error code 2 tells the caller the operation failed; the error was already handed to
          	// trataExcecaoMic with code ERRO18.
          	return 2;
      	}
	
		/* Obtendo os componentes */
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
						
		// inter and imp must be set before the helpers run, since comparaValores and the report
		// methods read them without checks.
		inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		
		imp = componente.getPerifericos().getGerenciadorImpressora();
		
		// A fresh list makes an empty report mean that every prompted form matched.
		linhasRelatorio = new ConjuntoString();
	
		// Data gathering and prompting share one try so that an ExcecaoVolta raised deep inside
		// solicitaValorRecebimento ends the whole count with 1.
		try
		{
			/* Obtendo o TotalOperador no CMOS */
			TotalOperador totalOperador = getTotalOperador(cmos);
						
			// busca os totais dos recebimentos com os mesmo tipo de forma
			ConjuntoTotalRecebimento conjunto = getTotalRecebimentoPorForma(totalOperador);
			
			// The withdrawal totals are handed to comparaValores alongside the per-form receipt
			// totals.
			ConjuntoTotalRecebimento conjuntoSangria = totalOperador.getTotaisSangrias();
			
			comparaValores(conjunto, conjuntoSangria);
		}
		catch (ExcecaoVolta e)
		{
			return 1;
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
            // transacaoErroGenerico and codigoMensagemGenerico were filled by whichever helper
            // threw, so the error reported matches its cause (for example CONSIT02 when the
            // operator has no totals).
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}	
		
        // Inicia Cupom Não Fiscal
        MicroOperacao micIniciaCNF = new MicIniciaCNF();

		// The coupon is opened only when the printer does not already report one, so a coupon left
		// open is reused instead of started twice.
		try
		{
			// bit 8 do estado fiscal: cupom não fiscal aberto
			if((imp.getEstadoFiscal() & 8L) != 0)
				CSIDebug.println("MicRealizaConferenciaCega:: CUPOM_NAO_FISCAL aberto");
			else
			{
	            // A nonzero result from MicIniciaCNF aborts with 2 before anything is printed;
	            // that micro-operation handles its own error reporting.
	            int retornoProcessa = micIniciaCNF.processa(componente, evento, macroOperacao);
				if (retornoProcessa != 0)
					return 2;
			}
		}
		catch (ExcecaoNaoLocal e)
		{
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                	"Erro ocorrido na Impressora Fiscal",
	                e, 
	                pdv.getEstadoMacroOperacao(),
	                new String[] { getClass().getName() },
	                pdv.getNumeroTransacao(),
	                pdv.getConfiguracao().getNumeroComponente(),  	// terminal
	                pdv.getConfiguracao().getCodigoLoja());  		// loja
                	
            // Printer failures while checking state or opening the coupon are reported with ERRO4.
            pdv.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
		
		// imprimeRelatorioConferencia always yields 0, so printing errors are reported but do not
		// change the result of processa.
		int retornoProcessa = imprimeRelatorioConferencia();

		return retornoProcessa;
	}
	
	
	/**
	 * Records three report lines only when the counted amount differs from the registered one;
	 * matches leave the report untouched and go to the debug log.
	 */
	protected void adicionaFormaRelatorio(String forma, CSIBigDecimal valorRegistrado, CSIBigDecimal valorInformado)
	{
		// Equality is exact on CSIBigDecimal, so the comparison is the same one used in
		// solicitaValorRecebimento to decide whether to re-ask.
		if(valorRegistrado.equals(valorInformado))
		{
			// aqui o erro não vai pra pilha, vai só pro debug 
			CSIDebug.println( 
				"MicRealizaConferenciaCega.adicionaFormaRelatorio -> A forma " + 
				forma + 
				" bateu com o valor registrado");
		}
		else
		{
			// Names longer than 17 characters are cut to their first 18 to leave room for the
			// label and value on one printed line; an 18-character name is kept whole.
			if(forma.length() > 17)
			{
				forma = forma.substring(0,18);
			}
			
			linhasRelatorio.inclui(
		    	formataLinha(
					imp,
					forma + 
					" " + 
					MensagensPDV.getDescricao(REGISTRADO),
		        	inter.numeroToString(valorRegistrado)));
		        	
		    linhasRelatorio.inclui(
		    	formataLinha(
					imp,
					forma + 
					" " + 
					MensagensPDV.getDescricao(INFORMADO),
					inter.numeroToString(valorInformado)));
						
			// Difference is informed minus registered: registered 100,00 and counted 95,00 prints
			// -5,00, so a shortage is negative.
			linhasRelatorio.inclui(
				formataLinha(
					imp,
					MensagensPDV.getDescricao(DIFERENCA),
					inter.numeroToString(
					valorInformado.subtract(valorRegistrado))));
		}
	}
	
	/**
	 * Obtem o {@link TotalOperador} do operador corrente na CMOS
	 * 
	 * @param cmos Gerenciador da CMOS
	 * @return o {@link TotalOperador} do operador corrente
 	 * @throws ExcecaoNaoLocal 
	 */
	protected TotalOperador getTotalOperador(GerenciadorCMOS cmos) throws ExcecaoNaoLocal
	{
        // The differentiator and the current operator's key together locate the operator's totals
        // in the CMOS set.
        int diferenciador = cmos.getDiferenciadorChave();
     
    	ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        
		TotalOperador tOperador = null;
        
		try
		{
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		}
        catch(ExcecaoObjetoInexistente e)
        {
            // A missing total is recorded as CONSIT02 so processa can report it before aborting
            // with 2.
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                            				new ExcecaoObjetoInvalido(), // causa
			                      			pdv.getEstadoMacroOperacao(), // estado macroOperacao do PDV
			                      			new String[]{getClass().getName()},	// local de lançamento
			                      			getNumeroTransacao(pdv), // transação sendo processada no PDV
			                      			pdv.getConfiguracao().getNumeroComponente(),
			                      			pdv.getConfiguracao().getCodigoLoja());
        	                      			
            codigoMensagemGenerico = "CONSIT02";
            
            throw new ExcecaoNaoLocal(e);
        }
        catch(ExcecaoLocal e)
        {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            				e, // causa
                              		    	pdv.getEstadoMacroOperacao(), // estado macroOperacao do PDV
                              		    	new String[]{getClass().getName()}, // local de lançamento
                              		    	getNumeroTransacao(pdv), // transação sendo processada no PDV
                              		    	pdv.getConfiguracao().getNumeroComponente(),
                              		    	pdv.getConfiguracao().getCodigoLoja());
        	                      			
            // Other local failures in the lookup are recorded as ERRO18 and rethrown the same way.
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
		return tOperador;		        
	}


	/**
	 * Merges the receipts of every operation into one set keyed by payment form, adding values
	 * that share a key. Example: operation A with cash 50,00 and operation B with cash 30,00 and
	 * card 20,00 give cash 80,00 and card 20,00.
	 */
	protected ConjuntoTotalRecebimento getTotalRecebimentoPorForma(TotalOperador totalOperador)
		throws ExcecaoNaoLocal
	{
		Enumeration totaisOperacoes = totalOperador.listaTotaisOperacoes();
		
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();

		TotalRecebimento tReceb = new TotalRecebimento();
		
		TotalOperacao totalOperacao;
		
		Enumeration tReceb1 = null;
		
		int tamanho = 0;
		
		Object totsArray [] = null;
		
		CSIDebug.println("MicRealizaConferenciaCega.getTotalRecebimentoPorForma - INICIO");
	
		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)(TotalOperacao) totaisOperacoes.nextElement();

			try
			{					
				tReceb1 = totalOperacao.listaTotaisRecebimentos();
				
				// The array is sized from getTotaisRecebimentos while its elements come from
				// listaTotaisRecebimentos, so both must describe the same receipts.
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
							
				totsArray = 
					Procedimentos.toArray(
					tReceb1,
					tamanho);
				
				TotalRecebimento tReceb2 = null;
				
				int i = 0;
				
				while(i < totsArray.length)
				{
					tReceb2 = 
						(TotalRecebimento) (TotalRecebimento) totsArray[i++];
					
					// se já existe elemento dentro do ConjuntoTotalRecebimento com a 
					// forma de pagamento do elemento que está sendo iterado
					if(conjunto.consulta(tReceb2.getChave()))
					{
						// For a key already in the set, a new TotalRecebimento is built from the
						// stored one, its value is increased, and it is written back with
						// atualizaElemento.
						tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
						tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
						conjunto.atualizaElemento(tReceb);
					}
					// se não existe elemento com a forma de pagamento de do 
					// elemento que está sendo iterado
					else
						conjunto.inclui(tReceb2);				
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				// Lookup and insert failures are both recorded as ERRO18 and end the whole merge;
				// no partial set is returned.
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
							                                                	e, // causa
																                pdv.getEstadoMacroOperacao(), // estado macroOperacao do PDV
																                new String[]{getClass().getName()}, // local de lançamento
																                pdv.getNumeroTransacao(), // transação sendo processada no PDV
																                pdv.getConfiguracao().getNumeroComponente(),
																                pdv.getConfiguracao().getCodigoLoja());
		        	                      									
				codigoMensagemGenerico = "ERRO18";
				
				throw new ExcecaoNaoLocal(e);		
			}		
			catch(ExcecaoObjetoJaExistente e)
			{
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto já existente",
							                                                	e, // causa
																                pdv.getEstadoMacroOperacao(), // estado macroOperacao do PDV
																                new String[]{getClass().getName()}, // local de lançamento
																                pdv.getNumeroTransacao(), // transação sendo processada no PDV
																                pdv.getConfiguracao().getNumeroComponente(),
																                pdv.getConfiguracao().getCodigoLoja());
	        	                      									
				codigoMensagemGenerico = "ERRO18";
				
				throw new ExcecaoNaoLocal(e);	
			}
		}
		
		CSIDebug.println("MicRealizaConferenciaCega.getTotalRecebimentoPorForma - FIM");
				
		return conjunto;
	}
	
	/**
	 * Shows a mismatch message, waits for one key and returns false only for VOLTA; any other
	 * finishing key means carry on.
	 */
	protected boolean imprimeDisplayDivergencia(boolean mensagemFinal)
	    throws ExcecaoNaoLocal
	{
		String mensagem;
		
		if(mensagemFinal)
			mensagem = FECHO_DIV;
		else
			mensagem = NOVA_CONTAGEM;
		
 		pdv.getPerifericos().limpaDisplay("Operador");
		pdv.getPerifericos().imprimeDisplayOperador(
			MensagensPDV.getDescricao(mensagem),
			"");
		// The read blocks until the operator presses a key, so the count pauses here after each
		// mismatch.
		EventoTeclado ev = (EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L});	
									
		if(ev.getTeclaFinalizadora().equals("VOLTA"))
			return false;
		else
			return true;
	
	}
	
	/* Método para a impressão do resultado da conferência*/
	protected int imprimeRelatorioConferencia()
	{
		Enumeration linhas = linhasRelatorio.elementos();
		
		if(linhas.hasMoreElements())
		{
			
			// Printing uses the full line width for the title; each detail line is printed as
			// formatted by adicionaFormaRelatorio.
			int tamLinha = imp.getTamanhoMaximoLinhaTexto() - 2;
			
			try
			{
				/* Impressão do TITULO */
                imp.imprimeTexto(" ");				
                imp.imprimeTexto(
                	StringUtil.centraliza(
                    	MensagensPDV.getDescricao(TITULO),
                    	imp.getTamanhoMaximoLinhaTexto()));
                imp.imprimeTexto(" ");
                
                /* Impressão do detalhamento */
				while(linhas.hasMoreElements())
				{
					String linha = (String)linhas.nextElement();
										
					CSIDebug.println(linha);
										
					imp.imprimeTexto(linha);
				}
			}
			catch(ExcecaoErroFiscal e)
			{
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                	"Erro Fiscal " + e.getCodigoErroFiscal(),
		                e, 
		                pdv.getEstadoMacroOperacao(),
		                new String[] { getClass().getName() },
	    	            pdv.getNumeroTransacao(),
	                    pdv.getConfiguracao().getNumeroComponente(),  	// terminal
	                    pdv.getConfiguracao().getCodigoLoja());  		// loja
      	                	
		        // Fiscal printer errors are reported with their fiscal code in the message, and 0
		        // is still returned so the count is not treated as failed.
		        pdv.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
		        return 0;
			}
			catch (ExcecaoNaoLocal e)
			{
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                	"Erro ocorrido na Impressora Fiscal",
		                e, 
		                pdv.getEstadoMacroOperacao(),
		                new String[] { getClass().getName() },
	    	            pdv.getNumeroTransacao(),
	                    pdv.getConfiguracao().getNumeroComponente(),  	// terminal
	                    pdv.getConfiguracao().getCodigoLoja());  		// loja
      	                	
		        pdv.trataExcecaoMic(transacaoErro, "ERRO4");
		        return 0;
			}	
		}
		else
			CSIDebug.println("MicRealizaConferenciaCega.imprimeRelatorioConferencia -> Fechamento sem divergencia");
			
		return 0;
	}	
	
	
	/**
	 * Asks for the counted amount of one form up to three times and returns the last value typed.
	 * Example with registered 100,00: typing 90,00 then 95,00 shows the new-count message twice,
	 * typing 98,00 shows the final message, and if the operator then confirms, 98,00 is returned.
	 */
	protected CSIBigDecimal solicitaValorRecebimento(String forma, CSIBigDecimal valor)
		throws ExcecaoNaoLocal, ExcecaoVolta
	{
		EventoTeclado ev;
		
		CSIBigDecimal valorInformado = new CSIBigDecimal("0");
		
		for(int i=0; i<3; i++) // repete o numero de vezes que deseja-se tentar corrigir 
		{				
			try					
			{
				String formaDisplay = forma;
				
				// The form name is cut to 20 characters so it fits the operator display line.
				if(formaDisplay.length() > 19)
				{
					formaDisplay = formaDisplay.substring(0,20);
				}
				
				pdv.getPerifericos().limpaDisplay("Operador");
				
				pdv.getPerifericos().imprimeDisplayOperador(
					formaDisplay,
					"",
					0, 0); // fixa o prompt da forma no display
				
				pdv.getPerifericos().imprimeDisplayOperador(
					false,	// acesso do cliente
					false,	// centraliza
					true,	// vetorEntrada
					"Z.ZZZ.ZZ9,99",// mascaraStr
					1,		// linhaAtual,
					6,		// colunaAtual
					inter.getSeparadorDecimal(),// separador decimal
					inter.getSeparadorGrupo(),// separador grupo decimal
					false,// tipo
					MensagensPDV.getDescricao(SOLICITA_VALOR_FORMA),// prompt
					1,// nCasasDecimais
					0,// nNoPrompt
					null,// defaultStr
					new String[]{"ENTRA","VOLTA"},//teclasFinalizadoras
					false);// modoDireita
						
				/* Aguarda Resposta */			
				ev = (EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L});
			}
			catch(ExcecaoNaoLocal e)
			{
				// Display or keyboard failures are recorded as ERRO9 before the original exception
				// is rethrown to processa.
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido no Display ou Teclado",
                	e, 
                	pdv.getEstadoMacroOperacao(),
	                new String[] { getClass().getName() },
	                getNumeroTransacao(pdv),
	                pdv.getConfiguracao().getNumeroComponente(),  	// terminal
	                pdv.getConfiguracao().getCodigoLoja());  		// loja

	            codigoMensagemGenerico = "ERRO9";

   				throw e;
			}
		
						
			// voltaConferencia never returns normally, so this branch always leaves the method
			// with ExcecaoVolta or ExcecaoNaoLocal.
			if(ev.getTeclaFinalizadora().equals("VOLTA"))
				voltaConferencia();
			
			
			else if(ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				String stringLida = ev.getStringLida();
				try
				{
					valorInformado = inter.stringToNumero(stringLida);
					// The typed value is rescaled by inter before it is compared with the
					// registered total.
					valorInformado = inter.reduzPotenciaNum(valorInformado);
					
					CSIDebug.println(
						"MicRealizaConferenciaCega.solicitaValorRecebimento -> Valor informador:" +
						valorInformado +
						" , Valor Real:" +
						valor);
					
					if(!valorInformado.equals(valor))
					{
						// The third attempt (i == 2) shows the closing message instead of the
						// new-count message; backing out at either message abandons the whole
						// count.
						if(!imprimeDisplayDivergencia((i == 2)))
						{
							voltaConferencia();
						}
					}
					else
					{
						// Setting i to 10 ends the loop on an exact match; the matching value is
						// returned and adicionaFormaRelatorio then records nothing for this form.
						i = 10; // força saída do laço
					}
						
				}
				catch(ExcecaoVolta e)
				{
					// Rethrown before the broad catch below so backing out still reaches processa.
					throw e;
				}
				catch(Exception e)
				{
					/* Se der algum problema na cast de stringLida para 
					 * valorInformado ele não aborta toda a conferência, 
					 * continua com a mesma; o i-- faz com que esta 
					 * tentativa não seja contada.
					 */
					
					CSIDebug.println(
						"MicRealizaConferenciaCega.solicitaValorRecebimento ->" +
						"Problema na stringLida=" +
						stringLida);
					
					// Any other exception in this block, parse errors and display errors alike, is
					// logged and the attempt is not counted, so the loop keeps asking until three
					// counted attempts are used or a match occurs.
					i--;			
				}
			}
		}
		
		return valorInformado;
	}

	/* Método para tratar o usuário digitar sair do fechamento na mitade do mesmo */
	protected void voltaConferencia()
		throws ExcecaoNaoLocal, ExcecaoVolta
	{
		try
		{
            pdv.getPerifericos().limpaDisplay("Operador");
          	pdv.getPerifericos().imprimeDisplayOperador(
              	MensagensPDV.getDescricao(MSG_DISPONIVEL),
              	"ZZZZZZZZZZZZZZ");
		}
		catch(ExcecaoNaoLocal e)
		{
			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido no Display",
                	e, 
                	pdv.getEstadoMacroOperacao(),
	                new String[] { getClass().getName() },
	                getNumeroTransacao(pdv),
	                pdv.getConfiguracao().getNumeroComponente(),  	// terminal
	                pdv.getConfiguracao().getCodigoLoja());  		// loja

	        codigoMensagemGenerico = "ERRO2";

   			throw e;
		}					
		throw new ExcecaoVolta();			
	}
		
	/**
	 * Prompts for each payment form in the order set by ComparadorTotalRecebimento and records the
	 * divergences; an empty or null set prompts nothing and leaves the report empty.
	 */
	protected void comparaValores(
		ConjuntoTotalRecebimento conjunto, 
		ConjuntoTotalRecebimento conjuntoSangrias) 
		throws ExcecaoNaoLocal, ExcecaoVolta
	{
		Enumeration tReceb1 = null;
		
		TotalRecebimento tReceb = new TotalRecebimento();
		
		TotalRecebimento tReceb2 = new TotalRecebimento();
		
		CSIBigDecimal total = new CSIBigDecimal("0");
		
		int tamanho = 0;
		
		Object totsArray [] = null;

		CSIDebug.println("MicRealizaConferenciaCega :: comparaValores");

		// Without any receipts there is nothing to count, so the method returns without touching
		// the display.
		if((conjunto != null) && 
		   (conjunto.tamanho() > 0)) // existe movimentos de recebimentos
		{
			CSIDebug.println(
				"MicRealizaConferenciaCega :: comparaValores - conjunto.tamanho() = " +
				conjunto.tamanho());
			
			tReceb1 = conjunto.elementos();
			
			String forma = null;
			
			CSIBigDecimal valorMoeda = new CSIBigDecimal("0");
			
			CSIBigDecimal valorInformado = new CSIBigDecimal("0");
			
			/* Transforma conjunto em [] que é um Object[] */
			tamanho = conjunto.tamanho();
			
			// The set is copied to an array so it can be sorted, giving the operator a stable
			// prompt order.
			totsArray = 
				Procedimentos.toArray(
				tReceb1,
				tamanho);
				
				/* Ordena o totsArray pelo comparador de TotalRecebimento */						                               
				Arrays.sort(
                	totsArray,
                	new MicImpFechamento.ComparadorTotalRecebimento());
							
			int i = 0;
			while(i < totsArray.length)
            {
                // Each element is a merged per-form total built by getTotalRecebimentoPorForma.
                tReceb = (TotalRecebimento)(TotalRecebimento) (totsArray[i++]);
				
				valorMoeda = tReceb.getValor();
				
				/* Se a forma do TotalRecebimento for a de FORMAS_RECEBIMENTO_PENDENTE
				 * esse valor é desconsiderado na conferência.
				 */
				 
				String formaPendente = "";
				
				// The pending-receipt parameter is read on each pass, and the form it names is
				// left out of the count entirely.
				if(ParametrosGeraisPDV.existeConstante("FORMAS_RECEBIMENTO_PENDENTE"))
					formaPendente = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim();

				if(!tReceb.getFormaAssociada().toString().equals(formaPendente))
				{
					// The printable form name comes from the PDV, trimmed, and is used both for
					// the prompt and for the report lines.
					forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada()).trim();
				
					// Forms whose registered total is zero are not asked for and add no report
					// line.
					if(!valorMoeda.equals(CSIBigDecimal.getZero()))
					{
						// ExcecaoVolta from this call stops the loop at once, so forms after this
						// one are neither asked for nor reported.
						valorInformado = solicitaValorRecebimento(forma, valorMoeda); 
						
						adicionaFormaRelatorio(forma, valorMoeda, valorInformado);
					
						// total adds up the registered values of every form that was asked for.
						total = total.add(tReceb.getValor());
					}
					else
						CSIDebug.println(
							"MicRealizaConferenciaCega.comparaValores -> Valor zero na forma" +
							forma);
				}								
			}
		}
	}
}
