/*
 * Lets the operator choose, one bank at a time, which base load to request, using the terminal
 * display and keyboard. processa first saves the text currently on the display into the CMOS. It
 * then reads the bank list from MapeamentoBancoCadastro and shows each entry's MensagensPDV text
 * in turn, waiting for a key. ENTRA requests a load for the shown bank through
 * componente.solicitaCargaDeBase and ends the call; VOLTA on the last bank ends it without a
 * request. In both cases the display is restored with the current EstadoPDV message, and failures
 * of the CMOS, bank list or display are reported through componente.trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;


public class MicSolicitaBasePDV extends MicroOperacao
{

	private static final String PEDE_OPCAO = "ENOP55";
	private static final String OPCAO_INVALIDA = "ENOP56";
	/**
	 * Key of the message shown after a failed load request, used by both exception branches of the
	 * ENTRA path.
	 */
	private static final String ERRO_COMUNICACAO = "ENOP57";
	private static final String ERRO_GERACAO_ARQUIVO = "ENOP64";
	private static final String PRODUTO = "PDV51";
	private static final String COMPONENTE = "PDV52";
	private static final String CREDITO = "PDV53";



  	/**
  	 * Returns 0 after a load request or after VOLTA on the last entry. Returns 2 when the CMOS
  	 * cast, the CMOS write, the bank list or the display fails. Errors from the load request
  	 * itself do not change the result: they are reported and shown, and the method still returns
  	 * 0.
  	 */
  	public final int processa( Componente componente, EventoTransicaoEstado evento,  ParametroMacroOperacao macroOperacao)
	{
	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS  cmos = null;
		// volta stays true while the operator is only moving through the banks. The ENTRA branch
		// clears it, and the check at the end of the loop body then returns 0.
		boolean volta = true;
		String stringMensagem ="";
						
		try
	  	  {
	     	cmos = (GerenciadorCMOS)control.getCmos();
	   	  }catch (ClassCastException cce)
		  {	
			TransacaoErroDadoInvalido transacao = 	TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),				
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				  		
			componente.trataExcecaoMic(transacao,"ERRO18");
			return 2;
           }
    
		try
		{
			// If the display cannot be read, the exception is ignored and the empty string is
			// saved to the CMOS instead.
			stringMensagem = control.getDisplay().getTexto();
			CSIDebug.println("** MicSolicitaBasePDV: processa(): mensagem anterior -> "+ stringMensagem);
		} catch(ExcecaoPerifericos ex)
		{
		}
		
		
		try
		{
			// The previous display text is stored before any prompt overwrites it. A write failure
			// returns 2 with ERRO3 before the bank list is read.
			cmos.setMensagemDisplay(stringMensagem);
		} catch(ExcecaoNaoLocal el)
		{
			TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												el,
										  		componente.getEstadoMacroOperacao(),				
									  	  		new String[]{getClass().getName()},
									  	  		getNumeroTransacao(componente),
									  	  		componente.getConfiguracao().getNumeroComponente(),
									  	  		componente.getConfiguracao().getCodigoLoja());
						
			componente.trataExcecaoMic(transacao,"ERRO3");
		  	return 2;
		}

		componente.getMapeador();
		
		Vector stringBancos = MapeamentoBancoCadastro.getBancos();
						
		// A null or empty list leaves nothing to offer, so it is reported as system error BA03
		// with code ERRO30.
		if(stringBancos == null || stringBancos.isEmpty())
		{
			TransacaoErroSistema transacaaoErro = TransacaoErroSistema.getTransacao("Erro na carga de base",
									    new ExcecaoLocal("BA03"),
									    componente.getEstadoMacroOperacao(),				
									    new String[]{getClass().getName()},
									    getNumeroTransacao(componente),
									    componente.getConfiguracao().getNumeroComponente(),
									    componente.getConfiguracao().getCodigoLoja());
									    
			componente.trataExcecaoMic(transacaaoErro,"ERRO30");
			return 2;
		}
		
		
		
		String codMsg = "";
		// One enumeration is shared by all passes of the loop, so each pass offers the next bank
		// and no entry is shown twice.
		Enumeration e=stringBancos.elements();
		// keeps waiting until a base load was requested or VOLTA was pressed on the last bank
		while (true)
		{
		if (e.hasMoreElements())
		{
			codMsg = (String)e.nextElement();
			CSIDebug.println("** MicSolicitaBasePDV: processa(): codigo da mensagem-> " + codMsg);

			EventoTeclado eventoTeclado = null;

	  		try
	  		{
				control.limpaDisplay("Operador");
		  		// The bank entry is used as the MensagensPDV key, so the prompt shows the text
		  		// from the message table rather than the raw entry.
		  		String mensagem = MensagensPDV.getDescricao(codMsg);
				control.imprimeDisplayOperador(mensagem, "");
				// The event read is cast to EventoTeclado. Only ExcecaoNaoLocal is caught around
				// it, so a ClassCastException from the cast leaves processa.
				eventoTeclado = (EventoTeclado)control.leDados(new long[]{1L});
				
			} catch (ExcecaoNaoLocal enl)
			{
		          TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							enl,
								componente.getEstadoMacroOperacao(),				
								new String[]{getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
										
				componente.trataExcecaoMic(transacao,"ERRO9");
			  	return 2;
			}
					
			// A key other than ENTRA ends the operation only when it is VOLTA and no bank is left;
			// otherwise the loop shows the next bank. For example, with banks [X, Y], VOLTA on X
			// shows Y, and VOLTA on Y returns 0.
			if(!eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
			{
				if(eventoTeclado.getTeclaFinalizadora().equals("VOLTA")&& (!e.hasMoreElements()))
				{
		           CSIDebug.println("** MicSolicitaBasePDV: processa(): tecla VOLTA apertada e nao ha mais elementos");
			       	try
				   	{
      					control.limpaDisplay("Operador");	  		
				    	// The restored message is the display text of the current EstadoPDV. If
				    	// the macro-operation state or its current state is null, an empty message
				    	// is printed.
				    	EstadoMacroOperacao estadoM =  componente.getEstadoMacroOperacao();
				    	String mensagem = "";
	if(estadoM != null) {	
         EstadoPDV estado = (EstadoPDV)estadoM.getEstadoAtual();
	if(estado != null) {		   
    	 mensagem  = estado.getMensagemDisplay();
		 		}
	  		   		    }
					control.imprimeDisplayOperador(mensagem, "ZZZZZZZZZZZZZZ");
					return 0;
				    	
				   	} catch (ExcecaoNaoLocal el)
				   	{
					  	TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
														el,
														componente.getEstadoMacroOperacao(),				
														new String[]{getClass().getName()},
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
											
				   		componente.trataExcecaoMic(transacao,"ERRO9");
					  	return 2;
				   }
			}

		}else{

			CSIDebug.println("** MicSolicitaBasePDV: processa(): evento teclado = ENTRA");
			
			volta = false;
			
	
	   		try 
    		  {
				
		       CSIDebug.println("** MicSolicitaBasePDV: processa(): vou solicitar carga de base");
		       // Invalid-parameter and send failures are both reported as communication errors
		       // with ERRO28, and the ERRO_COMUNICACAO text is shown. Processing then falls
		       // through to restore the display, as after a successful request.
		       componente.solicitaCargaDeBase(codMsg);
	   		
		  	 }catch (ExcecaoParametroInvalido epi){

			 	CSIDebug.println("** MicSolicitaBasePDV: processa(): erro - parametro invalido");
				 
			 	TransacaoErroComunicacao transacao =  TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",
							epi,
														componente.getEstadoMacroOperacao(),				
														new String[]{getClass().getName()},
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
									  			  		
				componente.trataExcecaoMic(transacao,"ERRO28");
				try
				{
		      		control.limpaDisplay("Operador");	  		
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO), "");
				} catch (ExcecaoNaoLocal enl)
				{
					TransacaoErroPerifericos transacao2 =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					enl,
					componente.getEstadoMacroOperacao(),				
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
											
					componente.trataExcecaoMic(transacao2,"ERRO9");
					return 2;
				}
			}catch (ExcecaoErroEnvioMensagem ene){
		 		
				 CSIDebug.println("** MicSolicitaBasePDV: processa(): erro - envio mensagem");
				 
	
				 TransacaoErroComunicacao transacao =  TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",
							ene,
														componente.getEstadoMacroOperacao(),				
														new String[]{getClass().getName()},
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
									  			  		
				 componente.trataExcecaoMic(transacao,"ERRO28");
				 try
				 {
     		  		control.limpaDisplay("Operador");	  		
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO), "");
			    } catch (ExcecaoNaoLocal enl)
				{
					TransacaoErroPerifericos transacao2 =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					enl,
					componente.getEstadoMacroOperacao(),				
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
											
					componente.trataExcecaoMic(transacao2,"ERRO9");
					return 2;
				  }
		
			 }
			
	  		
			// Runs after both a successful and a failed request, so the state's message replaces
			// whatever the request branch left on the display.
			try
			{
					
       		  	control.limpaDisplay("Operador");	  		
			   	String mensagem = "";
			   	EstadoMacroOperacao estadoM =  componente.getEstadoMacroOperacao();
			
			if(estadoM != null) { 
		   	  	EstadoPDV estado = (EstadoPDV)estadoM.getEstadoAtual();
 	 	if(estado != null){ 
	 	     mensagem  = estado.getMensagemDisplay();
			   			}
				 			}
					control.imprimeDisplayOperador(mensagem, "ZZZZZZZZZZZZZZ");
					CSIDebug.println("** MicSolicitaBasePDV: processa(): mensagem a imprimir -> "+mensagem);
							
				}catch (ExcecaoNaoLocal el)
				{
		          TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					el,
					componente.getEstadoMacroOperacao(),				
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
										
		    	  componente.trataExcecaoMic(transacao,"ERRO9");
				  
				  return 2;
	     		}

			}
		}
		
		// Returns only after ENTRA. While volta is true, the loop runs again and takes the next
		// entry from the enumeration.
		if(!volta) return 0;
		
		}
	}	
	
}
