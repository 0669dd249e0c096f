/*
 * Starts a convênio payment-receipt transaction from the receipt currently held in the CMOS
 * manager. recuperaParametroCTF increments the CMOS TEF transaction counter, uses the new value as
 * the transaction number, and builds a ParamsTransConvenio. For a RecebimentoAPrazo it builds a
 * ParamsTransConvenioParcelado with the down payment and the installment count instead. processa
 * sends the request through the inherited enviaTransacao and stores the reply and the request in
 * the CMOS, returning 0. When the send fails or returns null, it decrements the counter and
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel por iniciar uma transacao de recebimento atraves do programa Convenio CTF.<BR>
 */

public class MicInicioTransacaoConvenio extends MicInicioTransacaoTEF {

  /**
   * Shares the inherited control and pdv fields with MicInicioTransacaoTEF; both must be set
   * before the inherited helpers run.
   */
  public final int processa( Componente componente , EventoTransicaoEstado eventoTransicao , ParametroMacroOperacao macroOperacao ) {

		control = componente.getPerifericos() ;  // componente de entrada e saida

    GerenciadorCMOS cmos = null ;

    try {

      // A wrong component or CMOS type is reported as ERRO18 before the receipt is read.
      pdv  = (PDV) componente ;
      cmos = (GerenciadorCMOS) control.getCmos() ;
    }

    catch ( ClassCastException ex) {

      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido" , new ExcecaoObjetoInvalido() , componente.getEstadoMacroOperacao() , new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
                                                                                        componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja() ) ;
      componente.trataExcecaoMic( transacaoErro , "ERRO18" ) ;

      return( 2 );
    }
		int numRecebimento = cmos.getNumRecebimento() ;

		// Reads the entry one past the stored receipt count. For example, with getNumRecebimento
		// returning 2, receipt 3 is used.
		Recebimento recebimento = cmos.getRecebimento( numRecebimento + 1 ) ;   // recebimento efetuado atual

    ParamsTransConvenio paramsTransCartao = null ;
    RetornoOperacaoTEF          retornoInicio     = null ;
		int codMoeda = 0 ;
		try {
		  // Both exception types thrown while building the request are reported the same way, as
		  // ERRO10.
		  paramsTransCartao = recuperaParametroCTF( componente , recebimento ) ;
    }
		catch ( ExcecaoLocal ex ) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico" , ex , componente.getEstadoMacroOperacao() ,
																														  new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
																														  componente.getConfiguracao().getNumeroComponente() ,
																														  componente.getConfiguracao().getCodigoLoja() ) ;

		  componente.trataExcecaoMic( transacaoErro , "ERRO10" ) ;

		  return( 2 ) ;
		}
		catch ( ExcecaoNaoLocal ex ) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico" , ex , componente.getEstadoMacroOperacao() ,
																														  new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
																														  componente.getConfiguracao().getNumeroComponente() ,
																														  componente.getConfiguracao().getCodigoLoja() ) ;

		  componente.trataExcecaoMic( transacaoErro , "ERRO10" ) ;

		  return( 2 ) ;
		}

    try {
      // The operation code comes from the request itself, so it is "6A" for a plain receipt or
      // "B1" for an instalment receipt.
      retornoInicio = enviaTransacao( paramsTransCartao , paramsTransCartao.getOperacao() ) ;
      if (retornoInicio != null){
	      cmos.setRetornoTEF( retornoInicio ) ;
	      cmos.setParamsTransCTF( paramsTransCartao ) ;
	      return( 0 ) ;
      }
      else{
      	// A null reply is turned into an exception, so it goes through the same counter rollback
      	// and ERRO22 report as a failed send.
      	throw new ExcecaoNaoLocal(new ExcecaoRecebimentoInvalido());
      }

    }
    catch ( ExcecaoNaoLocal ex ) {
  		// Undoes the increment made in recuperaParametroCTF. If this fails, ERRO3 is reported and
  		// the ERRO22 report is skipped.
  		try {
  		  cmos.decrementaContadorTransTEF() ;
  		}
  		catch ( ExcecaoNaoLocal ex1 ) {
  			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS" , ex1 , componente.getEstadoMacroOperacao() ,
  																														  new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
  																														  componente.getConfiguracao().getNumeroComponente() ,
  																														  componente.getConfiguracao().getCodigoLoja() ) ;
  		  componente.trataExcecaoMic( transacaoErro , "ERRO3" ) ;

  		  return( 2 ) ;
  		}

			// A failed send is recorded as a business-rule error rather than a peripheral error.
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Recebimento Inválido" , ex ,
					componente.getEstadoMacroOperacao() , new String[]{ getClass().getName() } , getNumeroTransacao( componente ) ,
					componente.getConfiguracao().getNumeroComponente() ,
					componente.getConfiguracao().getCodigoLoja() ) ;
          componente.trataExcecaoMic( transacaoErro , "ERRO22" ) ;

          return( 2 ) ;
    }

	}

	/**
	 * Builds the convênio request from the receipt and CMOS data. It throws ExcecaoNaoLocal when
	 * the counter increment or CMOS access fails.
	 */
	private ParamsTransConvenio recuperaParametroCTF( Componente componente , Recebimento recebimento )
	throws ExcecaoNaoLocal, ExcecaoLocal {
	  // Metodo responsavel por configurar os elementos para uma transacao de Convenio

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos() ;
		ParamsTransConvenio paramsTransacao = null ;

    // The counter is incremented first, so the transaction number is already reserved when the
    // request is built.
    try {
      // Inicializando..
      int numTrans = cmos.incrementaContadorTransTEF() ;

      // The default code for a plain receipt; it is replaced by "B1" in the instalment branch
      // below.
      String tipoOperacao = "6A";
      int codMoeda = 0;

      recebimento.getPlanoUtilizado() ;

      CSIBigDecimal valor = recebimento.getValorRecebimento();
      CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
      CSIBigDecimal valorEncargos = recebimento.getValorTotalEncargo();
      // The amount sent includes the charges. For example, a receipt of 100,00 with 5,00 in
      // charges sends 105,00, and the 5,00 is also passed on separately.
      valor = valor.add(valorEncargos);

      // The document number is taken from the fiscal printer's current coupon number.
      int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
      String numCupom = Integer.toString( nCupom );

    	String tipoOper = cmos.getTipoDeOperacao();

    	// When the CMOS operation type is set and is not "VENDA_CUPOM_FISCAL", the next coupon
    	// number is used; for example, a printer reading of 57 sends "58". A null type keeps 57.
    	if (tipoOper != null && !tipoOper.equals("VENDA_CUPOM_FISCAL") ){	// Somente para o caso de Convenio
    		numCupom = Integer.toString(nCupom + 1); // Somente para o caso de Convenio
    	}
      // os dados da trilha do cartao nao sao gravados no log
      CSIDebug.println("MicInicioTransacaoConvenio::recuperaParametroCTF - numero do cartao = "+(cmos.getTrilha2Cartao() == null ? "null" : "****"));
      Data dataPrimeiroVencimento = null;
      // Instalment receipts switch to the parcelled request type.
      if(recebimento instanceof RecebimentoAPrazo){
        tipoOperacao = "B1";
        // The down payment is optional and stays zero when the receipt has none.
        if (((RecebimentoAPrazo)recebimento).getEntrada()!=null){
          valorEntrada = ((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento();
        }

        // The installment count is the size of the CMOS installment set, not a value read from the
        // receipt.
        int numParcelas = cmos.getConjuntoParcela().tamanho();

        paramsTransacao = new ParamsTransConvenioParcelado( numTrans , tipoOperacao , numCupom , codMoeda , valor ,
          	                                                null , cmos.getTrilha2Cartao() , "" , "" , "" ,
          	                                                false , valorEncargos , ConstantesParamsCTF.TIPO_ORIGEM_PDV,
          	                                                valorEntrada , numParcelas);

      }
      else{
        // A plain receipt sends no down payment or installment count.
        paramsTransacao = new ParamsTransConvenio( numTrans , tipoOperacao , numCupom , codMoeda , valor ,
                                                   null , cmos.getTrilha2Cartao() , "" , "" , "" ,
                                                   false , valorEncargos , ConstantesParamsCTF.TIPO_ORIGEM_PDV );
      }

      return paramsTransacao;
    }
    catch ( ExcecaoNaoLocal ex ) {
      // Rethrows unchanged, so processa reports the failure as ERRO10.
      throw ex;
    }

	}

}
