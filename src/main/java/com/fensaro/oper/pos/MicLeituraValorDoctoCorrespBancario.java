/*
 * Reads the document value of a banking-correspondent payment on the operator display and accepts
 * it only when it equals the value held in that payment's transaction parameters. processa first
 * loads the payment set through getPagamentos, which finds the payment transaction by the key
 * stored in the CMOS inside a banking-transactions database transaction. Every payment in the set
 * must carry ParamsTransCorrespondenteBancario parameters; otherwise a message is shown and
 * processa returns 2. The prompt repeats until the typed value matches or another key ends it.
 * processa returns 0 on a match, 1 when the operator leaves after the CMOS payment counter is
 * zeroed, and 2 on errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro Operação para interface de correspondete bancario.
 * Utilizada para leitura do valor do documento.
 * 
 */
public class MicLeituraValorDoctoCorrespBancario
	extends MicroOperacao
{
    /**
     * Message code passed to the PDV error handler each time a typed value is null, zero or
     * different from the payment value; the while loop then prompts again.
     */
    private static final String ERRO_VALOR_INVALIDO   = "PDV25";
    /**
     * Message code looked up in MensagensPDV and shown as the prompt of the value-entry screen.
     */
    private static final String VALOR_LIQUIDO         = "PDV431";
    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao)
    {
        // Exit conditions are 0 when the typed value matches, 1 when the operator leaves with a
        // key other than ENTRA, and 2 after any error or when a payment is not
        // banking-correspondent.
        CSIDebug.println("MicLeituraValorDoctoCorrespBancario::processa - INICIO");
        
        PDV    pdv     = null;
        GerenciadorCMOS cmos    = null;
        ControladorPerifericos control = componente.getPerifericos();        
        ParametrosInternacionalizacao inter = null;
        
        // ============================================================
        // Cast para o PDV
        // ============================================================
        try
        {
            // A componente that is not a PDV throws ClassCastException here, which is reported as
            // invalid data with code ERRO18 and ends with 2.
            pdv			= (PDV)componente;
            control		= componente.getPerifericos();   
            cmos		= (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                       new ExcecaoObjetoInvalido(),
                                                       componente.getEstadoMacroOperacao(),
                                                       new String[] {getClass().getName()},
                                                       getNumeroTransacao(componente),
                                                       componente.getConfiguracao().getNumeroComponente(),
                                                       componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        
        InformacoesPagamentoExtrato infoPagto = null;
        //Recuperando as informações de pagamento
        ConjuntoInformacoesPagamento info = getPagamentos( componente );
        // getPagamentos returns null after a database error, which it has already reported, and
        // also when the CMOS holds no transaction key; either way this micro-operation ends with
        // 2.
        if( info == null )
            return 2;
        
        // These stay zero if the set has no elements; the loop then leaves pagamentoValido true,
        // so each typed value is rejected and only a key other than ENTRA ends the prompt.
        CSIBigDecimal valorPagto	 = CSIBigDecimal.getZero();
        CSIBigDecimal valorAcrescimo = CSIBigDecimal.getZero();
        CSIBigDecimal valorDesconto	 = CSIBigDecimal.getZero();
        
        // Todos os pagamentos devem ser de correspondente bancario
        boolean pagamentoValido = true;
        // Each pass overwrites the three values, so afterwards they hold the parameters of the
        // last payment enumerated; the loop stops at the first payment whose CTF parameters are of
        // another type.
        for ( Enumeration enumeration = info.elementos(); enumeration.hasMoreElements(); )
        {
        	infoPagto = (InformacoesPagamentoExtrato) enumeration.nextElement();

        	Object object = infoPagto.getParametroTransacaoCTF();
        	if ( !( object instanceof ParamsTransCorrespondenteBancario ) )
        	{
        		pagamentoValido = false;
        		break;
        	}
        	ParamsTransCorrespondenteBancario paramsTrans = (ParamsTransCorrespondenteBancario) object;
        	valorPagto	 = paramsTrans.getValor();
        	valorAcrescimo = paramsTrans.getValorEncargo();
        	valorDesconto  = paramsTrans.getValorDesconto();
        }
        
      if( pagamentoValido )
      {
        String stringLida 		     = null;
        CSIBigDecimal valorLido 	 = CSIBigDecimal.getZero();
        boolean valorValido 		 = false;
        inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    
       
       /************************************************************/
       /********* Verificando se o valor total do pagamento ********/
       /********* a ser executado é válido                  ********/
       /************************************************************/
    	
      while( !valorValido )
      {
       try
        {
          EventoDispositivoEntrada ev = null;               
          // The display is cleared and the prompt redrawn on every pass, so after a rejected value
          // the operator types again on a fresh screen.
          control.limpaDisplay("Operador"); 

          // The prompt accepts the ENTRA and VOLTA keys and is shown with the mask string passed
          // here.
          control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_LIQUIDO),
                                         "Z.ZZZ.ZZ9,99", 
                                         new String[] {"ENTRA", "VOLTA"});
          control.posicionaCursorDisplay("Ambos", 1, 0);                    
          // Any event that is not a keyboard event is ignored and the prompt is shown again.
          ev=control.leDados(new long[] {1});
          if( !(ev instanceof EventoTeclado) )
        	  continue;
          
          String teclaPressionada = ((EventoTeclado)ev).getTeclaFinalizadora();
          
          // Any other finalizing key, such as VOLTA, breaks out of the loop with valorValido still
          // false, which leads to the abandon path below.
          if (teclaPressionada.equals("ENTRA"))
          {
              stringLida = ((EventoTeclado)ev).getStringLida();
              // The typed text is converted by the internationalization parameters and then passed
              // through reduzPotenciaNum; the comparison below uses the reduced value.
              valorLido  = inter.stringToNumero(stringLida);
              valorLido  = inter.reduzPotenciaNum(valorLido);

			
              CSIDebug.println(
				  		  new StringBuffer( "MicLeituraValorDoctoCorrespBancario::processa - valorPagamento = " ).
				  		  append( valorPagto ).toString() );
              CSIDebug.println(
				  		  new StringBuffer( "MicLeituraValorDoctoCorrespBancario::processa - valorAcrescimo = " ).
				  		  append( valorAcrescimo ).toString() );
              CSIDebug.println(
				  		  new StringBuffer( "MicLeituraValorDoctoCorrespBancario::processa - valorDesconto  = " ).
				  		  append( valorDesconto ).toString() );
              
              // Example: with a payment value of 150.00, a typed value that reduces to 150.00
              // raises no error and sets valorValido; one that reduces to 15.00 raises PDV25 and
              // the loop asks again.
              if (  ( valorLido == null )                           ||
            		( valorLido.equals( CSIBigDecimal.getZero()) )  ||
            		( !valorLido.equals( valorPagto ) ) )
              {
                  pdv.trataExcecaoMic( ERRO_VALOR_INVALIDO );
              }

              // The null test is repeated so that equals is never called on a null valorLido.
              if ( valorLido != null && valorLido.equals( valorPagto ) )
                  valorValido = true;
          }
          else
          {
        	  break;
          }
        }
        catch(ExcecaoNaoLocal ex)
        {
            // A display or keyboard failure is reported with ERRO9 and ends the micro-operation
            // with 2, without touching the CMOS.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                      ex,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[] {getClass().getName()},
                                                      getNumeroTransacao(componente),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
        
      } /* while( !valorValido ) */

      
      // valorValido is true here only after a matching value; otherwise the loop was left by a key
      // other than ENTRA.
      if( valorValido )
    	  return 0;

      // Operador abandonou a leitura do valor
      try
      {
  	    // Leaving the entry resets the CMOS payment counter to zero before returning 1; if that
  	    // CMOS write fails, ERRO3 is reported and 2 is returned instead.
  	    cmos.setContadorPagamentos( 0 );
  	    return 1;
      }
      catch (ExcecaoNaoLocal e)
      {
    	  TransacaoErroPerifericos transacaoErro =
    	                  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
    	                                                        e,
    	                                                        componente.getEstadoMacroOperacao(),
    	                                                        new String[] {getClass().getName()},
    	                                                        getNumeroTransacao(componente),
    	                                                        componente.getConfiguracao().getNumeroComponente(),
    	                                                        componente.getConfiguracao().getCodigoLoja());
    	  componente.trataExcecaoMic(transacaoErro, "ERRO3");
    	  return 2;
      }
      }
      
      /************************************************************/
      /** Mensagem mostrada quando algum pagamento não é de      **/
      /** correspondente bancario.                               **/
      /************************************************************/
      try
      {
          // Reached only when some payment is not banking-correspondent; the ENOP62 message is
          // shown with VOLTA as its only key.
          control.limpaDisplay("Operador");           
          control.imprimeDisplayOperador( MensagensPDV.getDescricao("ENOP62"), "", new String[] {"VOLTA"});
          /************************************************************/
          //Limpando o buffer do teclado
          control.leDados( new long[]{1} );
          /************************************************************/
          control.limpaDisplay("Operador");           
          // The read just above consumes the key pressed; the display is then cleared and PDV16
          // shown with no keys.
          control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV16"), "");
      }
      catch( ExcecaoNaoLocal e )
      {
          TransacaoErroPerifericos transacaoErro =
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {getClass().getName()},
                                                getNumeroTransacao(componente),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO2");
          return 2;
      }
      
      // Even when the message was shown without error, this path ends with 2, the same exit as the
      // failures above.
      return 2;
    }
    
    /***********************************************************
     * Esta função recupera as informações de pagamento, a 
     * partir da chave de transação armazenada no CMOS
     * @return ConjuntoInformacoesPagamento
     ***********************************************************/
    public ConjuntoInformacoesPagamento getPagamentos( Componente componente )
    {
        // This stays null when the CMOS holds no transaction key, so the caller gets null with no
        // error reported in that case.
        ConjuntoInformacoesPagamento informacoesPagamento = null;
        /*******************************************************/        
        // Recuperando a chave de transação armazenada na CMOS
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        CADBancoTransacoes cadBanco = null;
        /*******************************************************/
        TransacaoPagamento transPagamento = null;
        /*******************************************************/    
        
        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // All reads run inside a banking-transactions database transaction, committed on
            // success and rolled back on ExcecaoP2k.
            cadBanco.beginTransaction( 6 );
            /*******************************************************/
            ChaveTransacao chaveTrans = cmos.getChave();
            if( cmos.getChave() != null )
            {            	
                /********************************************************/
                //Recuperando a transação de pagamento da base de dados
                TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();        
                // The record found by the CMOS key is cast to TransacaoPagamento, so the key must
                // identify a payment transaction.
                transPagamento = (TransacaoPagamento) tlogPagto.busca( chaveTrans );
                
                /********************************************************/
                
                //Recuperando as informações de pagamento
                informacoesPagamento = transPagamento.getInfoPagamentos();
            }
            cadBanco.commitTransaction();
        }
        catch(ExcecaoP2k ex)
        {
            try
            {
                // A rollback failure is swallowed so that the original database error is still
                // reported with ERRO13.
                cadBanco.rollbackTransaction();
            }
            catch(Exception e)
            {
                //Nada mais a fazer, perdido...
            }
            
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                             ex,
                                             componente.getEstadoMacroOperacao(),
                                             new String[] {getClass().getName()},
                                             getNumeroTransacao(componente),
                                             componente.getConfiguracao().getNumeroComponente(),
                                             componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return null;
        }    
        /*******************************************************/
        return informacoesPagamento;
    } //getPagamentos       
}
