/*
 * Collects a ten-character crediário contract number at the point of sale and records it as the
 * sale's payment in the CMOS. processa first looks up the crediário payment plan named by the
 * PLANO_CREDIARIO general parameter, stopping with an operator message if it is absent or the
 * lookup fails. It then casts the component to PDV, takes the CMOS from its peripherals, and loops
 * on the keyboard until validaContrato accepts an entry confirmed with ENTRA. The accepted number
 * becomes an InformacoesPagamentoCrediario inside a new ConjuntoInformacoesPagamento written to
 * the CMOS. Result codes: 0 after storing, 2 when the operator leaves the prompt with another key,
 * 1 on the failure paths that end the step early.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class MicLeituraNumeroContrato  extends MicroOperacao
{
	
//	Constantes de mensagens
	private static final String ERRO_DIGITO_INVALIDO    = "PDV359";
	/**
	 * Message code for the contract number prompt shown on both displays.
	 */
	private static final String PEDE_NUM_CONTRATO       = "PDV357";
	/**
	 * Shown through esperaVolta when validaContrato rejects an entry, after which the prompt is
	 * drawn again.
	 */
	private static final String ERRO_CONTRATO_INVALIDO  = "PDV358";
	
	public static final String ENTRA_OU_VOLTA = "PDV365";
	/**
	 * Shown when the plan lookup fails with ExcecaoLocal or ExcecaoErroCAD.
	 */
	public static final String ERRO_BANCO 					= "PDV371";
	/**
	 * Shown when the plan lookup raises ExcecaoObjetoInexistente, meaning the crediário plan is
	 * not registered.
	 */
	public static final String ERRO_PLANO_NAO_CADASTRADO =	"PDV383";
	/**
	 * Key into ParametrosGeraisPDV whose description must parse as the integer code of the
	 * crediário payment plan.
	 */
	public static final String PLANO_CREDIARIO						= "PLANO_CREDIARIO";

	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Loop guard for the prompt; stays false until validaContrato accepts an entry submitted
		// with ENTRA.
		boolean contratoValido = false;
		String stringLida = null;
		CSIDebug.println("MicLeituraNumeroContrato::processa - INICIO");
		GerenciadorCMOS   cmos 	  		 = null;
		ControladorPerifericos control = componente.getPerifericos();
		// Holds only the single crediário payment built after a valid entry.
		ConjuntoInformacoesPagamento pagamentos 					 = new ConjuntoInformacoesPagamento();
		InformacoesPagamentoCrediario infoPagamento = null;
		
		CADBancoProdutos cadBanco = null;
		
		try
		{
			PlanoPagamento plano = null;
			// The parameter description is parsed as a decimal integer, e.g. "12" gives plan key
			// 12.
			ChaveInteira chave = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO)));
			
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroPlanoPagamento 		cad    		= componente.getConcentradorCadastros().getCadastroPlanoPagamento();
			// The plan read runs inside a database transaction; each catch below rolls it back
			// before informing the operator, ignoring any failure of the rollback itself.
			cadBanco.beginTransaction(6);

			plano = cad.busca(chave);
			
			cadBanco.commitTransaction();
			
			CSIDebug.println("MicCalculaValorCrediario :: processa -> Obtive plano " + plano);
		}	
		catch(ExcecaoObjetoInexistente excecao2)
		{
			try
			{
				//Tratamento para caso o plano de conta crediario não esteja cadastrado
					cadBanco.rollbackTransaction();
			}catch(ExcecaoLocal notUsed){}
			
			CSIDebug.println("MicCalculaValorCrediario :: processa -> Plano de " +
							 "Crediario não cadastrado");
				
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_PLANO_NAO_CADASTRADO), "", 0, 0);
				
				String teclaFim = "";
				EventoTeclado eventoTecla = null;
				// Aguarda o operador pressionar VOLTA
				while (true)
				{
					eventoTecla = (EventoTeclado) control.leDados(new long[] {1L});
					teclaFim = eventoTecla.getTeclaFinalizadora();
					if (teclaFim.equals("VOLTA"))
					  break;
				}
				control.limpaDisplay("Ambos");
				// PDV378 is the closing message shown on each early exit that reaches the display.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV378"),"");
				return 1;
			}
			catch(ExcecaoNaoLocal excecao5){
				CSIDebug.println("MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
		
			 return 1;
			}
			
		}catch(ExcecaoLocal e){
		//	Tratamento para caso não consiga obter plano
			try{
				cadBanco.rollbackTransaction();
		}catch(ExcecaoLocal notUsed){}
	
			// Same rollback-and-wait handling as the missing-plan case, but with the generic
			// database error message.
			try
			{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_BANCO), "", 0, 0);
			
			String teclaFim = "";
			EventoTeclado eventoTecla = null;
			while (true)
			{
				eventoTecla = (EventoTeclado) control.leDados(new long[] {1L});
				teclaFim = eventoTecla.getTeclaFinalizadora();
				if (teclaFim.equals("VOLTA"))
					break;
			}
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV378"),"");
			return 1;
			}
			catch(ExcecaoNaoLocal excecao5){
				CSIDebug.println("MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
		
			}
		} catch(ExcecaoErroCAD excecao4){
				try{
				cadBanco.rollbackTransaction();
				}catch(ExcecaoLocal notUsed){}
				
				CSIDebug.println("MicCalculaValorCrediario :: processa -> ExcecaoErroCAD ao buscar plano");
				// Logs the raw parameter text so a plan code that the lookup rejects can be
				// traced.
				CSIDebug.println("MicCalculaValorCrediario :: processa -> ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO) = " +
								 ParametrosGeraisPDV.getDescricao(PLANO_CREDIARIO));
				try{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_BANCO),
													"",
													0,
													0);
					
					String teclaFim = "";
					EventoTeclado eventoTecla = null;
					while (true){
						eventoTecla = (EventoTeclado) control.leDados(new long[] {1L});
						teclaFim = eventoTecla.getTeclaFinalizadora();
						if (teclaFim.equals("VOLTA"))
							break;
						}
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(	MensagensPDV.getDescricao("PDV378"),"");
						return 1;
					}
				catch(ExcecaoNaoLocal excecao3){
					CSIDebug.println("MicCalculaValorCrediario :: processa -> Erro ao exibir mensagens no display");
					  
					 }
			}
		
			
		try
		{
			// The cast only confirms the component is a PDV; the CMOS manager from the peripherals
			// is what later stores the payment.
			PDV pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException excecao)
		{
			// O componente nao eh o PDV
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao
				( "Cast inválido",
				  new ExcecaoObjetoInvalido(),
				  componente.getEstadoMacroOperacao(),
				  new String[]{this.getClass().getName()},
				  getNumeroTransacao(componente),
				  componente.getConfiguracao().getNumeroComponente(),
				  componente.getConfiguracao().getCodigoLoja() );
			// A non-PDV component is reported as ERRO18 and ends the step with code 1.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}

		// Repeats until a valid number is entered; an input event that is not from the keyboard
		// just redraws the prompt.
		while ( ! contratoValido )
		{
			try
			{
				EventoDispositivoEntrada ev = null;
				control.limpaDisplay("Ambos");
				control.imprimeDisplay( "Cliente",   MensagensPDV.getDescricao( MensagensPDV.getDescricao(PEDE_NUM_CONTRATO )));
				// The operator mask has ten Z positions, the same length validaContrato requires.
				control.imprimeDisplayOperador( MensagensPDV.getDescricao(PEDE_NUM_CONTRATO ), "ZZZZZZ//ZZ//ZZ", "");
				control.posicionaCursorDisplay("Ambos", 1, 0);
				ev = control.leDados(new long[] {1L});
				if (ev instanceof EventoTeclado)
				{
					EventoTeclado ev2 = (EventoTeclado)ev;
					// Only ENTRA submits the entry; any other finishing key abandons the step with
					// code 2.
					if ( ev2.getTeclaFinalizadora().equals("ENTRA") )
					{
						stringLida = ev2.getStringLida();

						contratoValido = validaContrato( stringLida);

						if ( ! contratoValido )
						{
							// Waits for VOLTA on the error message, then the loop redraws the
							// prompt for another try.
							control.esperaVolta(MensagensPDV.getDescricao(ERRO_CONTRATO_INVALIDO), "", "");
						}
					}
					else
					{
						try
						{
							control.limpaDisplay("Ambos");
							control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV378" ), "");
							return 2;
						}
						catch(ExcecaoNaoLocal excecao)
						{
							// Erro em componente local
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
							( "Erro ocorrido no Display",
							  excecao,
							  componente.getEstadoMacroOperacao(),
							  new String[]{this.getClass().getName()},
							  getNumeroTransacao(componente),
							  componente.getConfiguracao().getNumeroComponente(),
							  componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic(transacaoErro,"ERRO2");
							return 1;
						}
					}
				}
			}
			catch( ExcecaoNaoLocal excecao )
			{
				// Erro em componente local
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
				( "Erro ocorrido no Display ou Teclado",
				  excecao,
				  componente.getEstadoMacroOperacao(),
				  new String[]{this.getClass().getName()},
				  getNumeroTransacao(componente),
				  componente.getConfiguracao().getNumeroComponente(),
				  componente.getConfiguracao().getCodigoLoja() );
				// Display or keyboard failures anywhere in the prompt loop are reported as ERRO9
				// and end the step with 1.
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
		   }
		}

		try
		{
			// Payment type 7 is set before the payment joins the set. If ExcecaoNumeroDocInvalido
			// is raised here, the remaining steps in this block are skipped, so nothing reaches
			// the CMOS; the error is only logged and the method still returns 0.
			infoPagamento = new InformacoesPagamentoCrediario(stringLida);
			((InformacoesPagamento) infoPagamento).setTipoPagamento(7);
			pagamentos.inclui(infoPagamento);

			cmos.setInformacoesPagamento(pagamentos);
		}
		catch (ExcecaoObjetoJaExistente eoje)
		{
			// A duplicate payment is only printed, and the method still returns 0.
			eoje.printStackTrace();
		}
		catch( ExcecaoNaoLocal excecao )
		{
			// Erro em componente local
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			( "Erro ocorrido na CMOS",
			  excecao,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  getNumeroTransacao(componente),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 1;
	   } catch ( ExcecaoNumeroDocInvalido ex)
	   {
	   		CSIDebug.println("MicLeituraNumeroContrato :: Processa -> Contrato invalido ia ser gravado na CMOS.");
	   		CSIDebug.println(ex);
	   }
		
		
		CSIDebug.println("MicLeituraNumeroContrato::processa - FIM");
		return 0;
	}

	/**
	 * Accepts any non-null string of exactly ten characters except ten zeros; characters are not
	 * checked to be digits. E.g. "0012345678" passes, "12345" fails on length, "0000000000" fails
	 * explicitly.
	 */
	public boolean validaContrato( String numeroContrato)
	{
		boolean valido = true;
		if ( ( numeroContrato == null ) ||
		     ( numeroContrato.length() != 10 ) ||
		     ( numeroContrato.equals("0000000000") ) )
		{
			valido = false;
		}
		
		CSIDebug.println("MicLeituraNumeroContrato::validaContrato -> contrato = " + numeroContrato + " : " + valido );
		return valido;
	}
	
}
