/*
 * Asks the card-transaction service for the payment plans offered for the current receipt event
 * and builds a PlanoPagamento from each one, and works out due dates for the installments of a
 * fixed-installment plan. buscaPlanosCTF fills the CTF parameters taken from cmos with an
 * operation code, the amount and a two-character event code. It sends them through the PDV's
 * CxTef, passes bit 62 of the reply to parserBit62, and turns each resulting PlanoCTF into a plan
 * with criaPlano. Each caught TEF failure is logged, reported through processaErro under its own
 * code and then rethrown. calculaDatas sorts the installments with Comparador2, dates them in that
 * order, then returns the dates in the plan's own enumeration order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro-operation whose plan lookup depends on the cmos manager for both the transaction
 * parameters and the current receipt event.
 */
public class MicExibePlanosEvento extends MicroOperacao
{

  /**
   * Must be non-null before buscaPlanosCTF runs, since it is dereferenced there for the parameters
   * object and the receipt event.
   */
  private GerenciadorCMOS cmos;

  /**
   * Orders Parcela objects by ascending installment number; it is used by calculaDatas so that
   * dates are computed from the lowest number upward.
   */
  class Comparador2 implements Comparator
  {
    /**
     * Both arguments must be Parcela instances, or the casts throw ClassCastException. Equal
     * numbers compare as 0, so duplicates keep the relative order that Arrays.sort gives equal
     * elements.
     */
    public  int compare(Object parcela1, Object parcela2) {
    	int v1 = ((Parcela)parcela1).getNumero();
    	int v2 = ((Parcela)parcela2).getNumero();
    	if(v1 < v2) {
    		return -1;
    	}else if(v1 == v2){
    		return 0;
    	}
    	
    	return 1;
    }
  
    /**
     * Takes a Parcela rather than an Object, so it overloads equals instead of overriding it, and
     * it falls back to identity comparison from Object.
     */
    public  boolean equals(Parcela parcela2)
    { 
    	return super.equals(parcela2); 
    }
  }

  /**
   * Returns an empty vector only when the parsed bit 62 holds no plans. On any caught TEF failure
   * it throws instead of returning a partial list.
   */
  private final CSIVector buscaPlanosCTF(Componente componente, EventoTransicaoEstado evento, ParametroMacroPlanoRec parametroMacro) throws ExcecaoP2k
  {
    CSIVector planos = new CSIVector();

    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    PlanoPagamento plano = null;
    ChaveInteira chPlano = null;
    // The event parameter must be a String holding a number in the locale format given by the
    // internationalization settings; any other type fails the cast.
    String param = (String) evento.getParam();
    CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

    ParamsTransCTF params = cmos.getParamsTransCTF();
    
    params.setOperacao("5C");
    params.setValor(valor);

    EventoRecebimento eventoRecebimento = cmos.getEventoRecebimento();
    
    // Forces the event code to exactly two characters. For example, code 1234 becomes "12", while
    // a one-digit code such as 5 is filled with '0' up to two characters by completaString.
    String codigoEvento = eventoRecebimento.getCodigo()+"";
    if(codigoEvento.length()>2)
      codigoEvento = codigoEvento.substring(0, 2);
    else
    	codigoEvento = StringUtil.completaString(codigoEvento, 2, '0', true);
    
    params.setBit62(codigoEvento);

    // The component must be a PDV, because only the PDV cast exposes the CxTef used to send the
    // request.
    CxTef cxTef = ((PDV) componente).getCxTef();
    RetornoCTF retorno = null;
    // Stays empty only if the send fails, and every catch below ends in a throw, so parserBit62
    // always receives the reply's bit 62.
    String bit62 = "";

    try
    {
      // The parameters from cmos must actually be a ParamsTransCartao for this cast to succeed;
      // the call blocks until the TEF reply or an exception comes back.
      retorno = cxTef.enviaTransCartao((ParamsTransCartao) params, null);

      // Bit 62 of the reply carries the plan list that parserBit62 decodes below.
      bit62 = retorno.getRetornoOperacaoTEF().getBit62();
    }
    catch (ExcecaoTEFCartaoInvalido e)
    {
      // The TEF error record is built from the CTF message, the macro-operation state, this
      // class's name, the transaction number, the component number and the store code. The other
      // catch blocks build theirs the same way.
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		// The failure is logged before processaErro runs, so it is recorded even if processaErro
		// itself throws.
		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // Invalid-card failures are reported under code TEF05.
  	    processaErro("TEF05", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      
		
		// An ExcecaoNaoLocal raised while reporting the error is recorded separately as a
		// peripheral error.
		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
    	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
    	componente.getConfiguracao().getCodigoLoja());

		// This overload of trataExcecaoMic also receives the code ERRO10, unlike the
		// single-argument call made for the TEF error.
		componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      // The ExcecaoNaoLocal replaces the original TEF exception, so the caller sees the
	      // reporting failure, not the card error.
	      throw ex;
      }

      // Reached only when processaErro returns normally; the original exception then propagates
      // and no plans are built.
      throw e;
    }
    catch (ExcecaoTEFNaoInicializado e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // A TEF that is not initialized is reported under code TEF06; otherwise this block is
  	    // handled like the invalid-card one.
  	    processaErro("TEF06", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
    	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
    	componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoTimeOut e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // Time-outs are reported under code TEF07.
  	    processaErro("TEF07", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoLimiteExcedido e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // An exceeded limit is reported under code TEF08.
  	    processaErro("TEF08", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroParametros e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // Parameter errors are reported under code TEF09.
  	    processaErro("TEF09", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoOperacaoNaoAutorizada e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // A refused operation is reported under code TEF13, the same code used for generic CTF
  	    // errors below.
  	    processaErro("TEF13", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoAutorizadoraOffLine e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // An offline authorizer is reported under code TEF11.
  	    processaErro("TEF11", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroComunicacao e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // Communication failures are reported under code TEF12.
  	    processaErro("TEF12", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroCTF e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

		try
  	  {
  	    // Generic CTF errors are reported under code TEF13.
  	    processaErro("TEF13", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroIntertef e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // Intertef errors are reported under code TEF14.
  	    processaErro("TEF14", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoTransacaoPendente e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    // A pending transaction is reported under code TEF15.
  	    processaErro("TEF15", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    // Runs only after a successful send. Each element of the result is cast to PlanoCTF in the
    // loop below.
    CSIVector planosCTF = parserBit62(componente, evento, bit62);

    for (int i = 0; i < planosCTF.size(); i++)
    {
      // Each plan is built from the current receipt event and the macro parameters, so the
      // returned plans keep the order of the plans found in bit 62.
      plano = criaPlano(componente, cmos.getEventoRecebimento(), (PlanoCTF) planosCTF.elementAt(i), parametroMacro);
      planos.add(plano);
      plano = null;
    }

    return planos;
  } //-- método buscaPlanosCTF --//

  
  /**
   * Returns one due date per installment, listed in the order that buscaParcelas enumerates them,
   * not in order of installment number.
   */
  private Vector calculaDatas(Componente componente, PlanoNumeroParcelasFixas pFixo)
	{
    componente.getConfiguracao().getParametroInternacionalizacao();

		// Both start at the movement date. dPrimeiraParcela is later replaced by the first sorted
		// installment's date when due dates are not fixed.
		Data dAnterior = componente.getDataMovimento();
    Data dPrimeiraParcela = componente.getDataMovimento();
		Parcela parcela;
    Data dCalculada;
    Data dEscolhida;

		Vector vetor = new Vector();

		Enumeration parcelas = pFixo.buscaParcelas();
    // tamanho sizes both the sorted array and the position table, so it must equal the number of
    // elements buscaParcelas yields.
    int tamanho = pFixo.getParcelas().tamanho();
    CSIDebug.println("tamanho "+tamanho);
    
   // Reads the installments into an array so they can be sorted by number.
   Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho);
   
   Arrays.sort(arrayParcelas, new Comparador2());

	 // A fresh enumeration is fetched because an Enumeration cannot be rewound after it has been
	 // read into the array.
	 Enumeration parcelasAux = pFixo.buscaParcelas();
   // Stores each installment's number in enumeration order; for installments enumerated as 2, 0, 1
   // this array becomes {2, 0, 1}.
   int[] posicoesParcelas = new int[tamanho];
   for(int j=0; parcelasAux.hasMoreElements();)
   {
   	  Parcela p = (Parcela)parcelasAux.nextElement();
   	  posicoesParcelas[j++] = p.getNumero(); 		
   }

   // Walks the installments in ascending number order, so index 0 is the lowest-numbered
   // installment.
   for (int i = 0; i < arrayParcelas.length; i++) 
   {
      parcela = (Parcela) arrayParcelas[i];

      // This value is kept only in the fixed-due-date branch; the other branch computes the date
      // again from dPrimeiraParcela.
      dCalculada = pFixo.calculaData(parcela, componente.getDataMovimento());

   	  dEscolhida = null;

			// With fixed due dates every installment is dated from the movement date. Otherwise
			// the first sorted installment is dated from the movement date and each later one from
			// that first installment's date.
			if (pFixo.getDataVencimentoFixo())
			{
     		dEscolhida = dCalculada;
			}
			else
			{
				dCalculada = pFixo.calculaData(parcela, dPrimeiraParcela);
      	dEscolhida = dCalculada;

				// Example: for installments 0, 1 and 2 without fixed dates, installment 0 is dated
				// from the movement date, and installments 1 and 2 are both dated from installment
				// 0's result.
				if (i == 0)
					dPrimeiraParcela = dEscolhida;
			}
			
			dAnterior = dEscolhida;
			// The dates in vetor are indexed by sorted position, which the reordering below relies
			// on.
			vetor.addElement(dEscolhida);
    }
    
    // An empty plan skips the reordering and returns the empty vector as is.
    if ( vetor.size() > 0 )
    {
    	Vector vetorAux = new Vector();
    	CSIDebug.println("vetor.size() = " + vetor.size());

    	// puts the dates back in the order in which buscaParcelas returns the installments
    	for(int k=0;k<tamanho;k++)
    	{
    	   // The installment number is used directly as a zero-based index into the sorted dates,
    	   // so this lookup needs numbers running from 0 to tamanho-1. For numbers enumerated as
    	   // 2, 0, 1, the result holds the dates of installments 2, 0 and 1 in that order.
    	   vetorAux.add(k,vetor.get(posicoesParcelas[k])); 	
    	}

    	vetor = vetorAux;
    }

    return vetor;

	} //-- método calculaDatas --//
  

} //-- classe MicExibePlanosEvento --//
