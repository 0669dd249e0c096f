/*
 * Starts a credit-card TEF consultation at the point of sale. The operator is asked for an amount
 * until a value above zero is entered, and then for a document number. Those entries and the card
 * data held in the CMOS manager go into a ParamsTransFinanceiraCartaoCredito2, which is sent
 * through the inherited enviaTransacao. A TEF transaction counter in the CMOS is incremented just
 * before building the request and decremented again when the send returns null or throws. On a
 * reply, the reply and the request are stored in the CMOS and processa returns 0; a non-ENTRA key
 * returns 1, and each handled failure returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Shares the inherited control and pdv fields with MicInicioTransacaoTEF, and both are reassigned
 * on every call to processa.
 */
public class MicInicioTransacaoConsultaTEFCredito extends MicInicioTransacaoTEF {

  /**
   * Message key passed to MensagensPDV.getDescricao for the amount prompt.
   */
  private static final String DIGITE_VALOR_CREDITO = "TEF36" ;
  /**
   * Message key passed to MensagensPDV.getDescricao for the document-number prompt.
   */
  private static final String DOCUMENTO_FISCAL     = "TEF41" ;

  /**
   * Runs the whole start-up in one call: casts, amount prompt, document prompt, counter increment,
   * send, then stores the result. Any early return leaves the CMOS counter untouched, because the
   * increment happens only after both prompts are accepted.
   */
  public final int processa( Componente componente , EventoTransicaoEstado eventoTransicao , ParametroMacroOperacao macroOperacao ) {

    control = componente.getPerifericos() ;  // componente de entrada e saida

    GerenciadorCMOS cmos = null ;

    // Both casts must succeed before anything else runs. A component that is not a PDV, or a CMOS
    // that is not a GerenciadorCMOS, is reported as ERRO18 before any display or CMOS state
    // changes.
    try {

     pdv  = (PDV) componente ;
     cmos = (GerenciadorCMOS) control.getCmos() ;
    }

    catch ( ClassCastException ex) {

      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido" , new ExcecaoObjetoInvalido() , componente.getEstadoMacroOperacao() , new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
                                                                                        componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() ) ;
      componente.trataExcecaoMic( transacaoErro , "ERRO18" ) ;

      return( 2 );
    }

    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao() ;

    ParamsTransFinanceiraCartao paramsTransCartao = null ;
    RetornoOperacaoTEF          retornoInicio     = null ;
    int                         codMoeda          = 0 ;
    // The track-2 data is read once here; it is sent in the request but only ever logged masked.
    String                      trilha2           = cmos.getTrilha2Cartao() ;
    String                      vencimentoCartao  = "" ;

    // The default operation code is kept unless the CMOS marks the card as typed in, in which case
    // "7C" is sent instead.
    String                      tipoOperacao = "4F" ;

    if ( cmos.getTefDigitado() ) {
        tipoOperacao = "7C";
    }

    String      numeroCartaoExterno = cmos.getNumeroCartaoExterno() ;

    int    wflags = cmos.getWflags() ;
    int    tipoCartao = cmos.getTipoCartao() ;
    int    numTrans = 0 ;
    
    EventoTeclado ev  = null ;
    String        valorStr = "" ;
    
    CSIBigDecimal valorNumerico = null;
    CSIBigDecimal valor = null;
    // The prompt repeats until the parsed amount is greater than zero. For example, entering 0 or
    // 0,00 shows the same prompt again, while VOLTA leaves the loop with 1.
    do {    
	    try {
	      control.limpaDisplay( "Operador" ) ;
	      // The mask and the ENTRA/VOLTA keys define how the operator finishes the amount entry.
	      control.imprimeDisplayOperador( MensagensPDV.getDescricao( DIGITE_VALOR_CREDITO ) , "Z.ZZZ.ZZ9,99" , new String[]{ "ENTRA" , "VOLTA" } ) ;//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
	    }
	    catch( ExcecaoNaoLocal ex ) {
	
	      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display" , ex , componente.getEstadoMacroOperacao() ,
	                                                                                     new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
	                                                                                     componente.getConfiguracao().getNumeroComponente() ,
	                                                                                     componente.getConfiguracao().getCodigoLoja() ) ;
	      componente.trataExcecaoMic( transacaoErro , "ERRO2" ) ;
	
	      return( 2 ) ;
	    }
	
	      try {
	        // Reads one keyboard event and clears the operator display right after, so the typed
	        // value does not stay on screen.
	        ev = ( EventoTeclado ) control.leDados( new long[]{ 1L } ) ;
	        control.limpaDisplay( "Operador" ) ;
	      }
	      catch( ExcecaoNaoLocal ex ) {
	        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display" , ex , componente.getEstadoMacroOperacao() ,
	                                                                                        new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
	                                                                                        componente.getConfiguracao().getNumeroComponente() ,
	                                                                                        componente.getConfiguracao().getCodigoLoja() ) ;
	        componente.trataExcecaoMic( transacaoErro , "ERRO8" ) ;
	
	        return( 2 ) ;
	      }
      
	      valorStr = "";
	      
	      // Only ENTRA accepts the typed text. Any other finishing key returns 1 before the
	      // counter is touched or anything is sent.
	      if( ev.getTeclaFinalizadora().equals( "ENTRA" ) ) {
	        valorStr = ev.getStringLida() ;
	      }
	      else
	        return( 1 ) ;
	      
	      // The text is converted with the store's internationalization settings from inter before
	      // the zero check in the loop condition.
	      valorNumerico = inter.reduzPotenciaNum( inter.stringToNumero( valorStr ) ) ;	      
    } while (!valorNumerico.greater(CSIBigDecimal.getZero()));
    
    // Holds the accepted amount that is sent in the request.
    valor = valorNumerico;
    
    String numCupom = "";
    
      	      
	    try {
	      control.limpaDisplay( "Operador" ) ;
	      // Second prompt, using a six-position mask for the document number.
	      control.imprimeDisplayOperador( MensagensPDV.getDescricao( DOCUMENTO_FISCAL ) , "ZZZZZZ" , new String[]{ "ENTRA" , "VOLTA" } ) ;//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
	    }
	    catch( ExcecaoNaoLocal ex ) {
	
	      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display" , ex , componente.getEstadoMacroOperacao() ,
	                                                                                     new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
	                                                                                     componente.getConfiguracao().getNumeroComponente() ,
	                                                                                     componente.getConfiguracao().getCodigoLoja() ) ;
	      componente.trataExcecaoMic( transacaoErro , "ERRO2" ) ;
	
	      return( 2 ) ;
	    }
	
	      try {
	        ev = ( EventoTeclado ) control.leDados( new long[]{ 1L } ) ;
	        control.limpaDisplay( "Operador" ) ;
	      }
	      catch( ExcecaoNaoLocal ex ) {
	        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display" , ex , componente.getEstadoMacroOperacao() ,
	                                                                                        new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
	                                                                                        componente.getConfiguracao().getNumeroComponente() ,
	                                                                                        componente.getConfiguracao().getCodigoLoja() ) ;
	        componente.trataExcecaoMic( transacaoErro , "ERRO8" ) ;
	
	        return( 2 ) ;
	      }
	      
	      // Only ENTRA continues to the send. Any other key drops to the final return of 1, so
	      // nothing is incremented.
	      if( ev.getTeclaFinalizadora().equals( "ENTRA" ) ) {
	        numCupom = ev.getStringLida() ;

        String nomeCliente = "" ;
        nomeCliente = cmos.getNomeCliente() ;
	      // Falls back to track 1 only when the CMOS has no client name, that is, when it is null
	      // or empty.
	      if(nomeCliente==null||(nomeCliente!=null && nomeCliente.length()==0)){
	      	nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao()); 
	      }
	      
        try {
          // This is the first change to CMOS state. The incremented value becomes the transaction
          // number, and every later failure path must undo it.
          numTrans = cmos.incrementaContadorTransTEF() ;
        }
        catch( ExcecaoNaoLocal ex ) {
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico" , ex ,
                                                                                          componente.getEstadoMacroOperacao() ,
                                                                                          new String[]{ getClass().getName() } ,
                                                                                          getNumeroTransacao( componente ) , componente.getConfiguracao().getNumeroComponente() ,
                                                                                          componente.getConfiguracao().getCodigoLoja() ) ;

          componente.trataExcecaoMic( transacaoErro , "ERRO10" ) ;

          return( 2 ) ;
        }

        try {

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: numTrans = " + numTrans , 3 ) ;

          // os dados da trilha do cartao nao sao gravados no log
          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: trilha2 = " + ( trilha2 == null ? "null" : "****" ) , 3 ) ;

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: tipoOperacao = " + tipoOperacao , 3 ) ;

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: vencimentoCartao = " + vencimentoCartao , 3 ) ;

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: wflags = " + wflags , 3 ) ;

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: tipoCartao = " + tipoCartao , 3 ) ;

          CSIDebug.println( "MicInicioTransacaoCDC :: processa() :: numeroCartaoExterno = " + numeroCartaoExterno , 3 ) ;

          // codMoeda is always 0 and vencimentoCartao is always empty at this point. The same
          // tipoOperacao chosen above is passed both here and to enviaTransacao.
          paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2( numTrans , tipoOperacao , numCupom , codMoeda , valor , null , trilha2 ,
                                                                     vencimentoCartao , nomeCliente , "" , false , "" , 0 , false , CSIBigDecimal.getZero() , pdv.getDataMovimento(),
                                                                     1, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.getZero(), "" ,cmos.getTrilha1Cartao() ) ;

          // A null return means no start reply was obtained, and it is handled separately from the
          // exception path.
          retornoInicio = enviaTransacao( paramsTransCartao , tipoOperacao ) ;
          if (retornoInicio != null){
	          ((ParamsTransCartao)paramsTransCartao).setSolicit4UltimosDigitos( retornoInicio.getParametrosDebitoCredito().getSolicita4Dig() );
	          paramsTransCartao.setSolicitaSenha( retornoInicio.getParametrosDebitoCredito().getSolicitaSenha() );
	          // The reply and the request are stored together; the following steps of the
	          // operation find them in the CMOS.
	          cmos.setRetornoTEF( retornoInicio );
	          cmos.setParamsTransCTF( paramsTransCartao );
	          return( 0 ) ;
          }
          // A null reply rolls back the counter and returns 2 without calling trataExcecaoMic.
          cmos.decrementaContadorTransTEF() ;
          return( 2 ) ;
        }
        catch( ExcecaoNaoLocal ex ) {
          // Rolls back the counter after a failed send. If the rollback itself fails, ERRO3 is
          // reported instead of ERRO10.
          try {
        	  cmos.decrementaContadorTransTEF() ;
          }
          catch( ExcecaoNaoLocal ex1 ) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS" , ex1 , componente.getEstadoMacroOperacao() ,
                                                                                            new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
                                                                                            componente.getConfiguracao().getNumeroComponente() ,
                                                                                            componente.getConfiguracao().getCodigoLoja() ) ;
            componente.trataExcecaoMic( transacaoErro , "ERRO3" ) ;
            return( 2 ) ;
          }
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico" , ex , componente.getEstadoMacroOperacao() ,
                                                                                          new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
                                                                                          componente.getConfiguracao().getNumeroComponente() ,
                                                                                          componente.getConfiguracao().getCodigoLoja() ) ;

          componente.trataExcecaoMic( transacaoErro , "ERRO10" ) ;

          return( 2 ) ;
        }
	      }
          // Reached only when the document-number prompt ends with a key other than ENTRA.
          return( 1 ) ;

  }
}
