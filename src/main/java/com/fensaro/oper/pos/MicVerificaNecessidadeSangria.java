/*
 * Decides whether the operator must be told to remove cash from the till. Every path returns 0, so
 * the flow never branches on the result. processa reads all payment forms and currencies inside a
 * product-bank transaction, then asks getValorTotalOperacao for the cash still held. That amount
 * comes from the CMOS operator totals: the net cash received for payment form key 1 in the default
 * currency, minus every removal already recorded, including CCB and Finivest removals when the
 * operator total is extensible. When a currency with key 1 exists, the amount is compared with the
 * removal limit of payment form key 1, and a message is shown on the operator display when the
 * amount is greater. Errors are reported through trataExcecaoMic and never leave processa.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/** 
 * Esta  microoperação verifica se existe a necessidade de realizar uma sangria junto ao caixa.
 * Abaixo o tratamento realizado.
 * <br>. Verifica se o valor total em dinheiro ainda nao sangrado é maior que o limite de 
 *       sangria da forma de recebimento dinheiro; em caso positivo, avisa o operador 
 *       para realizar a sangria.
 * <br>. Retorna sempre 0.
*/
public class MicVerificaNecessidadeSangria extends MicroOperacao 
{

	// CONSTANTES INTENAS ******************************

	/** Constante privada com chave correspondente a mensagem de Sangria de Operador. */
	private final static String REALIZAR_SANGRIA = "PDV138";
	
	/** Constante privada com chave correspondente a mensagem de erro ao acessar a tabela dos bancos de produtos. */
	private final static String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";

	// METODO PRINCIPAL ***********************************************************************************************************************
	
	/** metodo principal que executa o tratamento
	 * @param componente Contexto da microoperação.
	 * @param evento Evento Captado.
	 * @param macroOperacao Parâmetros da Macro Operação 
 	 */
	public final int processa(	final Componente componente, 
                               			final EventoTransicaoEstado evento,
                               			final ParametroMacroOperacao macroOperacao)
	{
	    // The same controller supplies the CMOS state and the display used for the warning.
	    final ControladorPerifericos control = componente.getPerifericos();

	    GerenciadorCMOS gerenciadorCmos = null;
	    
	    CADBancoProdutos cadBanco;
	    
	    Collection formasRecebimento;
	    Collection moedas;
	    
		try
		{
			// Everything below reads operator totals through GerenciadorCMOS, so a mismatched CMOS
			// type stops here, is logged as ERRO18 and returns 0 without any check.
			gerenciadorCmos = (GerenciadorCMOS) control.getCmos();
			// These assignments sit inside the try so the locals are definitely assigned after it;
			// the compiler accepts that because the catch path always returns.
			cadBanco = null;
			formasRecebimento = null;
			moedas = null;
		}
		catch(ClassCastException classCastException)
		{
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 0;
		}

		try
		{
			// If this call throws, cadBanco stays null, and the rollback in the catch blocks then
			// throws NullPointerException, which their empty catch absorbs.
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// Payment forms and currencies are read inside transaction 6 and committed before any
			// display work starts.
			cadBanco.beginTransaction(6);

			final CadastroFormasRecebimento cadastroFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
			final CadastroMoedas cadastroMoedas = componente.getConcentradorCadastros().getCadastroMoeda();
			
			formasRecebimento = cadastroFormas.busca();
			moedas = cadastroMoedas.busca();
			
			cadBanco.commitTransaction();
		}
		catch(ExcecaoNaoLocal enl)
		{
			try 
			{
				// Any rollback error is swallowed so that the original database error is the one
				// that gets reported.
				cadBanco.rollbackTransaction();
			}
			catch(final Exception exception) 
			{}
			
			final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos",
				enl,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// Both exception types end the same way: ERRO12 is reported and 0 is returned, so no
			// check is made when the cadastres can't be read.
			componente.trataExcecaoMic(transacaoErro, "ERRO12");

			return 0;
		}
		catch(ExcecaoLocal el)
		{
			try 
			{
				cadBanco.rollbackTransaction();
			}
			catch(final Exception exception) 
			{}
			
			final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos",
				el,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO12");

			return 0;
		}
		
		// Starting at zero means that a failed computation counts no cash. ZERO then exceeds a
		// limit only when that limit is negative.
		CSIBigDecimal valorTotalDinheiro = CSIBigDecimal.ZERO;
		
		// Every ExcecaoLocal from getValorTotalOperacao has already been reported there as ERRO18,
		// so it is dropped here. An ExcecaoNaoLocal is only printed to the debug output. In both
		// cases the amount stays zero.
		try 
		{
			// Busca das totalizacoes. Busca em memoria se possivel.
		  	valorTotalDinheiro =  getValorTotalOperacao(gerenciadorCmos,componente,control);
		}
		catch(ExcecaoLocal exceptionLocal) 
		{
		
		}
		catch (ExcecaoNaoLocal exceptionNaoLocal)
		{
			// Imprime o System para verificar eventuais falhas
			CSIDebug.println("MicVerificaNecessidadeSangria :: processa :: "+exceptionNaoLocal.getStackTrace());
		}			

		// moedas can only be null here if busca returned null, because each failure path above has
		// already returned.
		if(moedas != null) 
		{
			try
			{
				CSIBigDecimal limiteSangria	= CSIBigDecimal.getZero();
			
				final ConjuntoTotalOperador totais = gerenciadorCmos.getConjuntoTotalOperador();
				
				final int	diferenciador	= gerenciadorCmos.getDiferenciadorChave();
				
				// This is the same lookup getValorTotalOperacao makes, by operator key and CMOS
				// diferenciador. The total is then passed to atualizaElemento, and an ExcecaoLocal
				// from that update is ignored so the check still runs.
				final TotalOperador tOperador = totais.buscaOtimizada(gerenciadorCmos.getOperador().getChave(), diferenciador);
				try
				{
					totais.atualizaElemento(tOperador, diferenciador);
				}
				catch(ExcecaoLocal elt)
				{
				
				}			
				
				
	  			String chaveMoeda = null;
	  			
		  		// The outer loop visits every currency. The inner loop only runs for a currency
		  		// whose key string parses to 1, so any other currency adds nothing.
		  		final Iterator iteratorMoeda = moedas.iterator();
	    		Iterator iteratorForma = null;
		  		FormasRecebimento formaRecebimento = null;
		  		Chave formaAssociada = null;
		  		Moeda moeda = null;
				
				if(formasRecebimento != null)
		  		{
		  			while(iteratorMoeda.hasNext())
		  			{
		  				moeda = (Moeda) iteratorMoeda.next();

		  				// Chave associada aquela moeda
		  				chaveMoeda = moeda.getChaveString();

			  			iteratorForma = formasRecebimento.iterator();
			
			  			// parseInt is applied to the currency key string on each pass, so the loop
			  			// condition needs that key to be a decimal integer string.
			  			while(iteratorForma.hasNext() && (Integer.parseInt(chaveMoeda))==1) 
			  			{
			  				formaRecebimento = (FormasRecebimento) iteratorForma.next();
							formaAssociada = formaRecebimento.getChave();
							// Every form's limit is read, but the warning only fires for the form
							// whose key equals ChaveInteira(1).
							limiteSangria = formaRecebimento.getLimiteSangria();
							
							// Example: with 500.00 held and a limit of 300.00 on form 1, the
							// operator is warned. With 200.00 held, the loop moves on and
							// eventually returns 0 silently.
							if((valorTotalDinheiro.greater(limiteSangria)) && (formaAssociada.equals(new ChaveInteira(1)))) 
							{
								try
								{
									// The display is cleared and esperaVolta shows the PDV138 and
									// PDV16 messages. The return right after means at most one
									// warning is shown per call.
									control.limpaDisplay("Operador");
									control.esperaVolta(MensagensPDV.getDescricao(REALIZAR_SANGRIA), MensagensPDV.getDescricao("PDV16"), "");
								 	return 0;
								}
								catch(final ExcecaoNaoLocal enl)
								{
									final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
										"Erro no acesso ao banco de produtos",
										enl,
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

									// A display failure while warning is logged as ERRO9 inside a
									// product-bank error transaction, and 0 is still returned.
									componente.trataExcecaoMic(transacaoErro, "ERRO9");

									return 0;
								}
			  				}
							limiteSangria = CSIBigDecimal.getZero();
			  			}
		  			}
		  		}
			}
			catch(ExcecaoLocal exceptionLocal) 
			{
				// An ExcecaoLocal from reading or finding the operator totals is reported as
				// ERRO18 invalid data.
				final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					exceptionLocal,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				
				return 0;
			}
	
		}
		// Reached when there are no currencies, no payment forms or no currency with key 1, or
		// when the cash held does not exceed form 1's limit.
		return 0;
	}






	/**
	 * Returns the cash still held for payment form key 1 in the store's default currency, or ZERO
	 * when that form is not found. Failures are reported and then rethrown, so processa decides
	 * whether to carry on.
	 */
	private CSIBigDecimal getValorTotalOperacao(GerenciadorCMOS cmos, Componente componente,ControladorPerifericos control) throws ExcecaoLocal,ExcecaoNaoLocal
	{
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	    CSIBigDecimal valorRecebidoCCB 	= CSIBigDecimal.ZERO;
	    CSIBigDecimal valorEstornoCCB	= CSIBigDecimal.ZERO;
	    CSIBigDecimal valorRecebidoFinivest	= CSIBigDecimal.ZERO;
	    CSIBigDecimal valorsangradoCCB = CSIBigDecimal.ZERO;
	    CSIBigDecimal valorsangradoFinivest = CSIBigDecimal.ZERO;
		try
		{
			// Busca das totalizacoes. Busca em memoria se possivel.
			final ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
	
			final int	diferenciador	= cmos.getDiferenciadorChave();
	
			// The operator total chosen here is the one whose removal and operation totals are
			// read below.
			final TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);		
			
			CSIDebug.println("MicVerificaNecessidadeSangria::processa::Toperador - "+tOperador);
		
			// The default currency's key string selects the totals for each removal and receipt
			// lookup below.
			final Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
		
			CADBancoProdutos cad;
			FormasRecebimento formasRecebimento;
			Chave forma;
			CSIBigDecimal totalJaSangrado;

			
			// If the product-bank cadastre can't be obtained, PDV156 is shown with the VOLTA
			// option and leDados is called before the ExcecaoLocal is rethrown. If the display
			// itself fails, ERRO9 is logged and the same exception is still rethrown.
			try 
			{
				cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				formasRecebimento = null;
			}
			catch(final ExcecaoLocal excecaoLocal) 
			{
				try 
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				}
				catch(final ExcecaoNaoLocal enl) 
				{
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						enl,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					// Both rethrows land in the outer catch at the end of this method, which
					// reports the exception again as ERRO18.
					throw excecaoLocal;
				}
				
				throw excecaoLocal;
			}
			
			try 
			{
				// Only form key 1 is fetched, in its own transaction 6. A failure rolls back,
				// reports a database error without an error code, shows PDV156 and rethrows. If
				// showing PDV156 fails, the display exception is thrown instead.
				cad.beginTransaction(6);
				
				// Forma de recebimento padrao para sangria -> dinheiro
				final ChaveInteira chaveInteira = new ChaveInteira(1);
				formasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInteira);
				
				cad.commitTransaction();
			}
			catch(final ExcecaoLocal f) 
			{
				try 
				{
					cad.rollbackTransaction();
				}
				catch(final ExcecaoLocal g) 
				{}
				
				final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					f,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);
				
				try 
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				}
				catch(final ExcecaoNaoLocal enl) 
				{
					final TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						enl,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

					throw enl;
				}
				
				throw f;
			}
			catch(final ExcecaoNaoLocal enl) 
			{
				try 
				{
					cad.rollbackTransaction();
				}
				catch(final ExcecaoLocal g) 
				{}
				
				final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					enl,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);


				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				}
				catch (final ExcecaoNaoLocal excecaoNaoLocal) 
				{
					final TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao( 
						"Erro ocorrido no Display ou Teclado",
						excecaoNaoLocal,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
						
					componente.trataExcecaoMic(transacaoErro1, "ERRO9");
							
					throw excecaoNaoLocal;
				}
							
				throw enl;
			}
		
			// When no form with key 1 exists, retorno stays ZERO.
			if(formasRecebimento != null) 
			{		
				forma = formasRecebimento.getChave();
				totalJaSangrado = CSIBigDecimal.getZero();
				
				// Verifica o total que ja foi sangrado dessa forma, ou seja, o valor no CMOS			
				try 
				{
					// A missing removal total raises ExcecaoObjetoInexistente and leaves
					// totalJaSangrado at zero, meaning nothing has been removed yet.
					TotalRecebimento totalSangrado = tOperador.buscaTotalSangria(forma,moeda.getChaveString());
					totalJaSangrado = totalSangrado.getValor();
					CSIDebug.println("MicVerificaNecessidadeSangria::processa::Total Sangrado VF = "+totalJaSangrado);
					
				}
				catch(final ExcecaoObjetoInexistente excecaoObjetoInexistente)
				{	
					 CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
				}
				
				// Verifica o total que ja foi sangrado CCB dessa forma, ou seja, o valor no CMOS			
				try 
				{
					// Only extensible operator totals carry separate CCB and Finivest removals.
					// Any exception, including one from a null total, leaves the running sum
					// unchanged.
					if(tOperador instanceof TotalOperadorExtensivel)
					{
						TotalRecebimento totalRecebimentoCCB = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaCCB(forma,moeda.getChaveString());
						CSIBigDecimal totalCCB = totalRecebimentoCCB.getValor();
						
						valorsangradoCCB = totalCCB;
						
						// The CCB removal is added to the plain removal total, so the subtraction
						// below covers both.
						totalJaSangrado = totalJaSangrado.add(totalCCB);
						CSIDebug.println("MicVerificaNecessidadeSangria::processa::Total Sangrado CCB = "+totalCCB);
						CSIDebug.println("MicVerificaNecessidadeSangria::processa::Total Sangrado = "+totalJaSangrado);
					}
					
				}
				catch(Exception e)
				{	
					 CSIDebug.println("Ainda nao foi sangrado valor CCB Dinheiro!!!");
				}
				
				// Verifica o total que ja foi sangrado Finivest Dinheiro dessa forma, ou seja, o valor no CMOS			
				try 
				{
					if(tOperador instanceof TotalOperadorExtensivel)
					{
						TotalRecebimento totalRecebimentoFinivest = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaFinivest(forma,moeda.getChaveString());
						CSIBigDecimal totalFinivest = totalRecebimentoFinivest.getValor();
						
						valorsangradoFinivest = totalFinivest;
						
						totalJaSangrado = totalJaSangrado.add(totalFinivest);
						CSIDebug.println("MicVerificaNecessidadeSangria::processa::Total Sangrado Finivest = "+totalFinivest);
						CSIDebug.println("MicVerificaNecessidadeSangria::processa::Total Sangrado = "+totalJaSangrado);
					}
					
				}
				catch(Exception e)
				{	
					 CSIDebug.println("Ainda nao foi sangrado valor Finivest Dinheiro!!!");
				}
				
				final ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();
				
				TotalOperacao totalOperacao = null;
				
				Enumeration enumeration = conjTotalOperacao.elementos();
		
				CSIBigDecimal valorMaximoSangria = CSIBigDecimal.getZero();
				
				// getValorLiquidoForma returns the form's net value in resposta[0]. A null answer
				// keeps the starting point at zero.
				Object[] resposta = conjTotalOperacao.getValorLiquidoForma(enumeration,forma, moeda.getChaveString());
				
				if(resposta != null)
				{					
					valorMaximoSangria = (CSIBigDecimal)resposta[0];				
				}
					
				// An Enumeration cannot be reset, so a fresh one is taken for the second pass over
				// the same operations.
				enumeration = conjTotalOperacao.elementos();
				
				while(enumeration.hasMoreElements())
				{
					 totalOperacao = (TotalOperacao)enumeration.nextElement();
					 
					 // While the net value is negative, each operation's receipt total for the
					 // form is added until the sum reaches zero or more. Example: -50.00 followed
					 // by an operation with 80.00 gives 30.00, and later operations are not added.
					 if(valorMaximoSangria.lesser(CSIBigDecimal.ZERO))
					 {
					 	valorMaximoSangria = valorMaximoSangria.add(totalOperacao.buscaOtimizadaTotalRecebimento(forma,moeda.getChaveString()).getValor());
				 	 }
				 	 
				 	 // The three operation types are matched case-insensitively. Each value is
				 	 // overwritten, not summed, so when a type occurs more than once, the last one
				 	 // in enumeration order is kept.
				 	 if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
				 	 {
				 	 	valorRecebidoCCB = totalOperacao.buscaOtimizadaTotalRecebimento(forma,moeda.getChaveString()).getValor();
				 	 	CSIDebug.println("MicVerificaNecessidadeSangria::processa:: Valor recebido CCB :: "+valorRecebidoCCB);
				 	 }
				 	 
				 	 if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO"))
				 	 {
				 	 	valorEstornoCCB = totalOperacao.buscaOtimizadaTotalRecebimento(forma,moeda.getChaveString()).getValor();
				 	 	CSIDebug.println("MicVerificaNecessidadeSangria::processa:: Valor Estorno CCB ::"+valorEstornoCCB);
				 	 }			 	 
				 	 
				 	 if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
				 	 {
				 	 	valorRecebidoFinivest = totalOperacao.buscaOtimizadaTotalRecebimento(forma,moeda.getChaveString()).getValor();
				 	 	CSIDebug.println("MicVerificaNecessidadeSangria::processa:: Valor recebido Finivest - "+valorRecebidoFinivest);
				 	 }				 	 
				}
				
				// Subtrai o total sangrado para poder verificar o que realmente falta
				// para ser sangrado
				valorMaximoSangria = valorMaximoSangria.subtract(totalJaSangrado);
				
				// Example: a net value of 1000.00 with 400.00 removed, plus 100.00 through CCB and
				// 50.00 through Finivest, gives 450.00. The result is negative when the removals
				// exceed the net value.
				retorno = valorMaximoSangria;
				
				CSIDebug.println("MicVerificaNecessidadeSangria::processa:: valorMaximoSangria ::"+retorno);
				
				valorRecebidoCCB = valorRecebidoCCB.subtract(valorEstornoCCB);
				valorRecebidoCCB = valorRecebidoCCB.subtract(valorsangradoCCB);
				valorRecebidoFinivest = valorRecebidoFinivest.subtract(valorsangradoFinivest);
			}
		
			return retorno;
		}
		catch(ExcecaoLocal exceptionLocal) 
		{
			// Every ExcecaoLocal raised in this method ends here, including those already shown to
			// the operator or logged as database errors. Each is reported as ERRO18 and rethrown
			// to processa, which then drops it.
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				exceptionLocal,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			throw exceptionLocal;
		}


	}






}
