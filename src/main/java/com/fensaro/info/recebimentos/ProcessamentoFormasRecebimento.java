/*
 * Turns a payment entered for a sale into a Recebimento tied to a payment plan. Each processa
 * overload first builds a detail record for its payment form (cheque data, named generic fields,
 * or card transaction parameters). It then asks calculaRecebimento for the plan-level receipt and
 * attaches the detail to it. calculaRecebimento grosses the amount up by the plan's discount on
 * the whole sale, then dispatches on plan type: PlanosAPrazo goes through criaRecebimento, and
 * every other plan is treated as PlanoAVista and goes through processaPlano. The class has no
 * fields, so calls share no state and need no order.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Java picks each processa overload by the static type of its forma argument, and every overload
 * ends in calculaRecebimento.
 */
public class ProcessamentoFormasRecebimento
{   
   /**
    * Builds the plan-level receipt for one payment. It converts valor to the gross amount the plan
    * expects, then lets the plan object create the receipt. The returned object is a
    * RecebimentoAPrazo or a RecebimentoAVista, matching the branch taken.
    */
   public Recebimento calculaRecebimento(FormasRecebimento forma, 
                                         CSIBigDecimal valor, 
                                         PlanoPagamento plano, 
                                         Moeda moedaCorrente, 
										 Data dataMov,
                                         Funcao usr, 
										 CSIBigDecimal total,
                                         ParametrosInternacionalizacao paramsInt)
      throws ExcecaoNaoLocal
      {
      try
         {         
         // The processa overloads run this same instanceof test before casting the result, so the
         // two must stay in agreement.
         if ( plano instanceof PlanosAPrazo )
            { 
            PlanosAPrazo planoAPrazo = (PlanosAPrazo) plano;
            RecebimentoAPrazo recebimento = null;
            
            CSIDebug.println ("Processando plano a prazo..."); 
			
			// reaplica ao valor o percentual de desconto que o plano da sobre o total
			CSIBigDecimal totalLiquido = plano.processaValor(total);
			// The discount is taken as a ratio of the net total, not the gross. With total 100 and
			// a plan net of 90, (100 - 90) / 90 gives 0.11 at two decimals, using rounding mode 4
			// as passed. totalLiquido must be nonzero for this division.
			CSIBigDecimal percDescontoTotal = total.subtract(totalLiquido);
			percDescontoTotal = percDescontoTotal.divide(totalLiquido, 2, 4);
			// Applies the ratio to the partial amount: valor 50 becomes 50 + 50 × 0.11 = 55.50. If
			// the plan raises the total instead of lowering it, the ratio is negative and
			// valorBruto ends below valor.
			CSIBigDecimal valorBruto = valor.add(valor.multiply(percDescontoTotal,2,4));
				
            // The plan's own encargo is passed along. The result is cast to RecebimentoAPrazo, and
            // processa relies on that type when it calls incluiRecebimentos.
            recebimento = (RecebimentoAPrazo)planoAPrazo.criaRecebimento(valorBruto, moedaCorrente, forma, dataMov, usr, ((PlanoPagamento)planoAPrazo).getEncargo(), paramsInt);
				
			return recebimento;
            }
         else
            {
            // Any plan that is not PlanosAPrazo is cast here, so a plan of some third type fails
            // with ClassCastException. A null plan also lands here and fails with
            // NullPointerException at processaValor.
            PlanoAVista planoAVista = (PlanoAVista) plano;
            RecebimentoAVista recebimento = null;
            
            CSIDebug.println ("Processando plano a vista..."); 
			
			// reaplica ao valor o percentual de desconto que o plano da sobre o total
			CSIBigDecimal totalLiquido = plano.processaValor(total);
			// Repeats the installment branch's rescaling step for step, so a change to one branch
			// should be mirrored in the other to keep both plan kinds on the same gross basis.
			CSIBigDecimal percDescontoTotal = total.subtract(totalLiquido);
			percDescontoTotal = percDescontoTotal.divide(totalLiquido, 2, 4);
			CSIBigDecimal valorBruto = valor.add(valor.multiply(percDescontoTotal,2,4));
			
            // valorBruto fills both of processaPlano's leading amount arguments.
            recebimento = (RecebimentoAVista)planoAVista.processaPlano(valorBruto,valorBruto,moedaCorrente,forma,dataMov,usr,paramsInt);
			
			return recebimento;                  
            }
         }
      catch (ExcecaoDadosRecebimentoInvalido ex)   
         {
         // Each of the three caught failures is logged and wrapped in ExcecaoNaoLocal, the only
         // checked type this method declares. Unchecked exceptions, such as a failed cast, pass
         // through unwrapped.
         CSIDebug.println ("Erro nos Dados de recebimento!!!");
         throw new ExcecaoNaoLocal (ex);         
         }   
      catch (ExcecaoPlanoPagamentoInvalido ex)   
         {
		 CSIDebug.println (ex);
         CSIDebug.println ("Erro no plano de pagamento!!!");
         throw new ExcecaoNaoLocal (ex);         
         }   
      catch (ExcecaoObjetoInexistente ex)   
         {
         CSIDebug.println ("Erro objeto inexistente!!!");
         throw new ExcecaoNaoLocal (ex);         
         }
      }

   /**
    * Records a cheque payment. The cheque details are stored on a RecebimentoCheque for valor, and
    * that record is then linked to the receipt that calculaRecebimento builds for planoCorrente.
    */
   public Recebimento processa(FormaCheque forma, 
   								int codPlano, 
								CSIBigDecimal valor, 
								CodigoPessoa ident, 
                                String numCheque, 
                                String numAgencia, 
                                String numConta, 
                                String comp,
                                Data data,
                                String banco,
                                int codigo,
                                PlanoPagamento planoCorrente,
                                CSIBigDecimal valTotParcs,
                                Moeda moedaCorrente,
                                Data dataMov,
                                Funcao usr,
                                CSIBigDecimal total,
				                ParametrosInternacionalizacao paramsInt)
      throws ExcecaoNaoLocal
      {

      CSIDebug.println ("Iniciando recebimento...");

      RecebimentoCheque dadoRecebimento;
      CSIDebug.println ("Recebimento calculado!!!");
      dadoRecebimento = new RecebimentoCheque (valor);
      dadoRecebimento.setAgencia(numAgencia);
      dadoRecebimento.setBanco(banco);
      dadoRecebimento.setConta(numConta);
      dadoRecebimento.setCompensacao(comp);
      dadoRecebimento.setNumCheque(numCheque);
      dadoRecebimento.setIdentificacaoPessoa(ident);
      dadoRecebimento.setData(data);
      dadoRecebimento.setCodigo(codigo);

	  try
	  {
	   Recebimento retorno;
	  if( planoCorrente instanceof PlanosAPrazo )
	  {
	  	// For installment plans, the plan-level amount is valTotParcs, the sum of the
	  	// installments, while the cheque record keeps valor.
	  	CSIBigDecimal totalParcelas = valTotParcs;
	  	RecebimentoAPrazo recebimento = (RecebimentoAPrazo)calculaRecebimento(forma,totalParcelas,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
	  	recebimento.setPlanoUtilizado(codPlano);
		// An installment receipt takes its payment details through incluiRecebimentos, while a
		// cash receipt takes its single detail through setRecebimento.
		recebimento.incluiRecebimentos((DadosRecebimento)dadoRecebimento);
		retorno = recebimento;  	
	  }
	  else
	  {
	   // Cash plans are calculated on valor itself.
	   RecebimentoAVista recebimento = (RecebimentoAVista)calculaRecebimento(forma,valor,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
	   recebimento.setPlanoUtilizado(codPlano);
       recebimento.setRecebimento(dadoRecebimento);
	   retorno = recebimento;
	  }
	  return retorno;
	  }
	  catch( ExcecaoLocal ex)
	  {
		// Local exceptions raised in this block are rewrapped, so callers handle only
		// ExcecaoNaoLocal.
		throw new ExcecaoNaoLocal(ex);
	  }
   }

	/**
	 * Records a payment described by parallel arrays of field names and values. Each name/value
	 * pair becomes one DadoGenerico on a RecebimentoGenerico for valor.
	 */
	public Recebimento processa(FormaGenerica forma, 
								int codPlano,
								CSIBigDecimal valor, 
								String[] campos, 
								Dado[] valores, 
								int codDadoRecebimento,
								PlanoPagamento planoCorrente,
								CSIBigDecimal valTotParcs,
								Moeda moedaCorrente,
								Data dataMov,
								Funcao usr,
								CSIBigDecimal total,
								ParametrosInternacionalizacao paramsInt)
			throws ExcecaoNaoLocal,ExcecaoParametroInvalido
	{

		// Names and values are matched by index, so unequal lengths are rejected before any record
		// is built. A null array fails here with NullPointerException.
		if (campos.length != valores.length)
		{
			throw new ExcecaoParametroInvalido();
		}

		CSIDebug.println("ProcessamentoFormas:processa->Iniciando recebimento carta de crédito!!!");
		RecebimentoGenerico dadoRecebimento;

	   	CSIDebug.println("ProcessamentoFormas:processa->Calculando recebimento...");
	   	CSIDebug.println("ProcessamentoFormas:processa->Recebimento Calculado!!!");
	   
		CSIDebug.println("ProcessamentoFormas:processa->Criar Dados Recebimento!!!");
		dadoRecebimento = new RecebimentoGenerico (valor);

		for (int i = 0; i < campos.length; i++)
		{
		
			DadoGenerico infoRecebimento;
			// The type code comes from the value's runtime class. For example, names {"A","B"}
			// with a DadoInt and a DadoData yield codes 0 and 3.
			int tipoDado = -1;

			// tipo do dado generico: 0 inteiro, 1 decimal, 2 texto, 3 data
			if (valores[i] instanceof DadoString)
			{
				tipoDado = 2;
			}
			else if (valores[i] instanceof DadoData)
			{
				tipoDado = 3;
			}
			else if (valores[i] instanceof DadoCSIBigDecimal)
			{
				tipoDado = 1;
			}
			else if (valores[i] instanceof DadoInt)
			{
				tipoDado = 0;
			}
			else
			{
				// Any other Dado subclass, and a null entry (which matches no instanceof test), is
				// stored as text.
				tipoDado = 2;
			}
			// The field name fills both of the first two constructor arguments, with an empty
			// final argument.
			infoRecebimento = new DadoGenerico (campos[i],campos[i],tipoDado,"");
			// The value object itself becomes the field's content, so a null entry is stored as
			// null content.
			infoRecebimento.setConteudo(valores[i]);
			CSIDebug.println ("Info Recebimento OK");
			dadoRecebimento.incluiDadoGenerico(infoRecebimento);
		}
		// The code is set on the detail record after all fields are added, not on the plan-level
		// receipt.
		dadoRecebimento.setCodigo(codDadoRecebimento);
	   	CSIDebug.println("ProcessamentoFormas:processa->Dados Recebimento OK!!!");

	   	Recebimento retorno;
	   	try
		{
			// Same plan dispatch as the cheque overload: valTotParcs is used for installment
			// plans, and valor for cash plans.
			if( planoCorrente instanceof PlanosAPrazo )
			{
		  		CSIBigDecimal totalParcelas = valTotParcs;
		  		RecebimentoAPrazo recebimento = (RecebimentoAPrazo)calculaRecebimento(forma,totalParcelas,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
				recebimento.setPlanoUtilizado(codPlano);
				recebimento.incluiRecebimentos((DadosRecebimento)dadoRecebimento);
				retorno = recebimento;  	
		  }
		  else
		  {
			 RecebimentoAVista recebimento = (RecebimentoAVista)calculaRecebimento(forma,valor,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
			 recebimento.setPlanoUtilizado(codPlano);
		     recebimento.setRecebimento(dadoRecebimento);
			 retorno = recebimento;
		  }
		}
		catch( ExcecaoLocal ex)
		{
			throw new ExcecaoNaoLocal(ex);
		}
		CSIDebug.println("Recebimento OK");
		return retorno;
	}

   /**
    * Records a payment that carries no field values. The only detail is one DadoGenerico named
    * after the form's id.
    */
   public Recebimento processa(FormaGenerica forma, 
							   int codPlano,
							   CSIBigDecimal valor,
							   PlanoPagamento planoCorrente,
							   CSIBigDecimal valTotParcs,
							   Moeda moedaCorrente,
							   Data dataMov,
							   Funcao usr,
							   CSIBigDecimal total,
							   ParametrosInternacionalizacao paramsInt)
	   throws ExcecaoNaoLocal
	{

		CSIDebug.println("Iniciando recebimento dinheiro!!!");
		RecebimentoGenerico dadoRecebimento;
		DadoGenerico infoRecebimento;

		CSIDebug.println("Calculando recebimento...");
		CSIDebug.println("Recebimento Calculado!!!");
		dadoRecebimento = new RecebimentoGenerico(valor);
		CSIDebug.println("Dado Recebimento OK");
		// The form id fills both of the first two arguments, type code 2 marks the field as text,
		// and no content is ever set on it.
		infoRecebimento = new DadoGenerico(((FormasRecebimento)forma).getIdForma(),((FormasRecebimento)forma).getIdForma(),2, "");
		CSIDebug.println ("Info Recebimento OK");
		dadoRecebimento.incluiDadoGenerico(infoRecebimento);
		
		Recebimento retorno;
		try
		{
			if( planoCorrente instanceof PlanosAPrazo )
			{
		  		CSIBigDecimal totalParcelas = valTotParcs;
		  		RecebimentoAPrazo recebimento = (RecebimentoAPrazo)calculaRecebimento(forma,totalParcelas,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
				recebimento.setPlanoUtilizado(codPlano);
				recebimento.incluiRecebimentos((DadosRecebimento)dadoRecebimento);
				retorno = recebimento;  	
		  }
		  else
		  {
			 RecebimentoAVista recebimento = (RecebimentoAVista)calculaRecebimento(forma,valor,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
			 recebimento.setPlanoUtilizado(codPlano);
		     recebimento.setRecebimento(dadoRecebimento);
			 retorno = recebimento;
		  }
		}
		catch( ExcecaoLocal ex)
		{
			throw new ExcecaoNaoLocal(ex);
		}
		CSIDebug.println("Recebimento OK");
		return retorno;
	}

      
   /**
    * Records a magnetic-stripe credit card payment. It builds card transaction parameters from the
    * card data and installment count, attaches them to the detail record, and links that record to
    * the plan-level receipt.
    */
   public Recebimento processa(FormaTEFCreditoMagnetico forma, 
   							   int codPlano, 
								int codigo, 
								CSIBigDecimal valor, 
								int numParc, 
								String administradora,
								String nomeCliente, 
								String numCartao,
								String vencimento,
								PlanoPagamento planoCorrente,
								CSIBigDecimal valTotParcs,
								Moeda moedaCorrente, 
								Data dataMov,
								Funcao usr,
								CSIBigDecimal total,
								ParametrosInternacionalizacao paramsInt)
      throws ExcecaoNaoLocal
      {
      RecebimentoTEFCreditoMagnetico dadoRecebimento;

      // numParc goes both to the record and, below, to the transaction parameters.
      dadoRecebimento = new RecebimentoTEFCreditoMagnetico(valor,numParc);

      Recebimento retorno = null;
      int codMoeda = 0;
      // A zero service fee is passed into the transaction parameters.
      CSIBigDecimal txServico  = new CSIBigDecimal("0");
	  // The transaction amount is valor, even when the installment branch below calculates on
	  // valTotParcs. The currency code is the local 0 set above.
	  ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0,
		 											 "12",
													 "",
													 codMoeda,
													 valor,
													 null,
													 numCartao,
													 vencimento,
													 nomeCliente,
													 "",
													 false,
													 "",
													 0,
													 false,
													 txServico,
                                                                                                         dataMov,
													 numParc);
                       ((RecebimentoTEF)dadoRecebimento).setParamTrans(params);

		((DadosRecebimento)dadoRecebimento).setCodigo(codigo);	  
				
      try
      {
      // Same dispatch as the other overloads. Only the plan-level receipt is rescaled; the card
      // record and its parameters keep valor.
      if( planoCorrente instanceof PlanosAPrazo )
      {
      	CSIBigDecimal totalParcelas = valTotParcs;
      	RecebimentoAPrazo recebimento = (RecebimentoAPrazo)calculaRecebimento(forma,totalParcelas,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
      	recebimento.setPlanoUtilizado(codPlano);
      	recebimento.incluiRecebimentos((DadosRecebimento)dadoRecebimento);
      	retorno = recebimento;  	
      }
      else
      {
       RecebimentoAVista recebimento = (RecebimentoAVista)calculaRecebimento(forma,valor,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
       recebimento.setPlanoUtilizado(codPlano);
       recebimento.setRecebimento(dadoRecebimento);
       retorno = recebimento;
      }
      return retorno;
      }
      catch( ExcecaoLocal ex)
      {
       throw new ExcecaoNaoLocal(ex);
      }
     }


  /**
   * Records a magnetic-stripe debit card payment. Unlike the credit overload, the record and its
   * ParamsTransCartao carry no installment count, service fee or movement date.
   */
  public Recebimento processa(FormaTEFDebitoMagnetico forma, 
   							   int codPlano, 
								int codigo, 
								CSIBigDecimal valor, 
								int numParc, 
								String administradora,
								String nomeCliente, 
								String numCartao,
								String vencimento,
								PlanoPagamento planoCorrente,
								CSIBigDecimal valTotParcs,
								Moeda moedaCorrente, 
								Data dataMov,
								Funcao usr,
								CSIBigDecimal total,
								ParametrosInternacionalizacao paramsInt)



      throws ExcecaoNaoLocal
      {
      Recebimento retorno = null;
      int codMoeda = 0;
      RecebimentoTEFDebitoMagnetico dadoRecebimento = new RecebimentoTEFDebitoMagnetico(valor);

	  // The parameters take the card data and valor as the amount. The record receives them before
	  // its code is set.
	  ParamsTransCartao params = new ParamsTransCartao(0,
		 											 "10",
													 "",
													 codMoeda,
													 valor,
													 null,
													 numCartao,
													 vencimento,
													 nomeCliente,
													 "",
													 false);
                       ((RecebimentoTEF)dadoRecebimento).setParamTrans(params);
		((DadosRecebimento)dadoRecebimento).setCodigo(codigo);
      try
      {
      // Same dispatch as the credit overload: an installment plan still calculates on valTotParcs
      // while the debit parameters keep valor.
      if( planoCorrente instanceof PlanosAPrazo )
      {
      	CSIBigDecimal totalParcelas = valTotParcs;
      	RecebimentoAPrazo recebimento = (RecebimentoAPrazo)calculaRecebimento(forma,totalParcelas,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
      	recebimento.setPlanoUtilizado(codPlano);
      	recebimento.incluiRecebimentos((DadosRecebimento)dadoRecebimento);
      	retorno = recebimento;  	
      }
      else
      {
       RecebimentoAVista recebimento = (RecebimentoAVista)calculaRecebimento(forma,valor,planoCorrente,moedaCorrente,dataMov,usr,total,paramsInt);
       recebimento.setPlanoUtilizado(codPlano);
       recebimento.setRecebimento(dadoRecebimento);
       retorno = recebimento;
      }
      return retorno;
      }
      catch( ExcecaoLocal ex)
      {
       throw new ExcecaoNaoLocal(ex);
      }



      }
   }
