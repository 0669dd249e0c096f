/*
 * Lets the operator's terminal request an automatic base load for one bank when the
 * SOLICITA_CARGABASE_AUTO general parameter allows it. processa checks that parameter and confirms
 * the CMOS is a GerenciadorCMOS. It then reads the bank list from MapeamentoBancoCadastro and the
 * name IntConstantesLote maps from logical bank code 0. For each list entry matching that name it
 * shows a progress message and calls componente.solicitaCargaDeBase. Each failure is wrapped in an
 * error transaction, passed to componente.trataExcecaoMic with an error code, and ends the call
 * with 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;


public class MicSolicitaBaseDisplayAutomatica extends MicroOperacao
{
	private static final String ERRO_COMUNICACAO = "ENOP57";
	/**
	 * ERRO_SOLICITANDO_BASE is the error code given to trataExcecaoMic when a load request fails,
	 * and SOLICITANDO_BASE is the MensagensPDV key whose text starts the progress message.
	 */
	private static final String ERRO_SOLICITANDO_BASE = "PDV490";
	private static final String SOLICITANDO_BASE = "PDV489";
      
 
      
   	/**
   	 * Returns 0 when the parameter disables the load, when no entry matches, or after every
   	 * matching request succeeded. Returns 1 as soon as any step fails, after its error transaction
   	 * has been handled.
   	 */
   	public final int processa( Componente componente, EventoTransicaoEstado evento,  ParametroMacroOperacao macroOperacao)
	{
	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS  cmos = null;

		
		// The comparison is case-sensitive, so only the exact string "false" skips the load; a
		// value such as "FALSE" lets processing continue.
		if (ParametrosGeraisPDV.getDescricao("SOLICITA_CARGABASE_AUTO").equals("false"))
    	{
    		CSIDebug.println("MicSolicitaBaseDisplayAutomatica::processa():: PULANDO A CARGA DE BASE!!!");
			return 0;
	    }
		
		
		try
	  	{
			// A CMOS of another type stops the operation with ERRO18 before the bank list is read.
			cmos = (GerenciadorCMOS)control.getCmos();
	   	}
		
		catch (ClassCastException cce)
		{	
			TransacaoErroDadoInvalido transacao = 	TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),				
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		  			
			componente.trataExcecaoMic(transacao,"ERRO18");
			return 1;
		}
	
		
		componente.getMapeador();
		
		Vector stringBancos = MapeamentoBancoCadastro.getBancos();
						
		// A null or empty list leaves nothing to request, so it is reported as system error BA03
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
			return 1;
		}
		

		
		
		String bancoComercial = "";
		
		try
		{

			// Each list entry is compared against the name mapped from logical code 0. If the
			// mapping throws, the same BA03/ERRO30 error as for an empty list is raised.
			bancoComercial = IntConstantesLote.getCodigoToNomeBancoLogico(0);
			
		} catch(ExcecaoLocal el)
		{
		  	TransacaoErroSistema transacaoErro = TransacaoErroSistema.getTransacao("Erro na carga de base",
			  								    new ExcecaoLocal("BA03"),
			  								    componente.getEstadoMacroOperacao(),				
			  								    new String[]{getClass().getName()},
			  								    getNumeroTransacao(componente),
			  									componente.getConfiguracao().getNumeroComponente(),
			  									componente.getConfiguracao().getCodigoLoja());
	  									    
			componente.trataExcecaoMic(transacaoErro,"ERRO30");
			return 1;
	
		}
		
		
		
		String codMsg = "";
		
		// No break follows a match, so every entry equal to bancoComercial ignoring case triggers
		// its own request. For example, with the list [A, B] and a name of "b", only B is
		// requested; with no match the loop simply ends.
		for (Enumeration e=stringBancos.elements(); e.hasMoreElements();)
		{
			codMsg = (String)e.nextElement();
			CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): codigo da mensagem-> " + codMsg);
			CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): bancoComercial -> " + bancoComercial);
			if(codMsg.equalsIgnoreCase(bancoComercial) )
			{
			   ExcecaoP2k excAux=null;
			   try
			   { 
			      // The display is rewritten before the request: the SOLICITANDO_BASE text, two
			      // spaces, the entry, then " ...". If the display fails, ERRO9 is handled and 1
			      // is returned without sending the request.
			      control.limpaDisplay("Operador");
			      control.imprimeDisplayOperador(MensagensPDV.getDescricao(SOLICITANDO_BASE)+"  "+ codMsg+" ...", "");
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
				 return 1;
	           }
   			     try 
    		  		{
                    		 CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): solicitando carga de base");
					    	 // Only ExcecaoLocal is caught here. It is recorded in excAux so that
					    	 // the finally block can turn it into a communication error
					    	 // transaction.
					    	 componente.solicitaCargaDeBase(codMsg);
					     	 CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): carga de base solicitada");
			
			   	  		} catch (ExcecaoLocal e1)
			   			{
							CSIDebug.println("** MicSolicitabaseDisplayAutomatica: processa(): erro na solicitacao da carga de base");
			      			excAux = e1;
			      			e1.printStackTrace();
			   			}
			   			finally
			  			{
			      			// The return inside finally ends processa with 1 after a failed
			      			// request, once PDV83 has been shown. When excAux stays null, the loop
			      			// goes on to the next entry.
			      			if (excAux != null)
			      			{    
							   	  TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",
							      			      													excAux,
							         		      												componente.getEstadoMacroOperacao(),				
							            		  												new String[]{getClass().getName()},
							                	 												getNumeroTransacao(componente),
							                    											componente.getConfiguracao().getNumeroComponente(),
							                    											componente.getConfiguracao().getCodigoLoja());
							  			             		  												
							   	  componente.trataExcecaoMic(transacaoErro,ERRO_SOLICITANDO_BASE);
							   		
							   	  try
							   	  {
							      	control.limpaDisplay("Operador");
  		       	      	           	// If showing PDV83 fails, a display error with ERRO9 is
  		       	      	           	// handled as well, on top of the ERRO_SOLICITANDO_BASE error
  		       	      	           	// already reported.
  		       	      	           	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
							   	  }catch (ExcecaoNaoLocal ene)
							   	  {
									TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								      										       ene,
        									      									   componente.getEstadoMacroOperacao(),				
															                           new String[]{getClass().getName()},
              	    								    								   getNumeroTransacao(componente),
															                           componente.getConfiguracao().getNumeroComponente(),
															                           componente.getConfiguracao().getCodigoLoja());
     					   														
               						componente.trataExcecaoMic(transacao,"ERRO9");
								   	return 1;
							    	 		 
							   	}
							    return 1;
			   				}
			   	
			   			}
			  		
					
			}
		}
	// Reached once all entries were checked without a failure, whether or not any of them matched.
	return 0;
}
}
