/*
 * Sells a financing-charge item on the current sale. It takes the most recent event stored in the
 * CMOS and registers it as an unregistered-product sale through inherited helpers. It then adds
 * the item's price to the sale total and to the day's tax totals, and tells the caller whether
 * more charge items are still due. processa drives the work; the other three methods help it, and
 * all of them read and write the shared GerenciadorCMOS state.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicImprimeItemEncargo extends MicImprimeItemCompacto
{
	/**
	 * Returns 0 when finished. It returns 1 on any error, or when charge mode is "2" and the
	 * charges sold so far are still below the receipts' financing charges.
	 */
	public int processa(Componente comp,
	EventoTransicaoEstado eve,
	ParametroMacroOperacao para)
	{
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
			// pdv is an inherited field. A component that is not a PDV, or a CMOS that is not a
			// GerenciadorCMOS, lands in the catch below, which reports "ERRO18".
			pdv = (PDV) comp;
			cmos = ( GerenciadorCMOS ) control.getCmos();
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
									   new ExcecaoObjetoInvalido(),                                                   
									   comp.getEstadoMacroOperacao(),
									   new String[] { getClass().getName() },
									   comp.getNumeroTransacao(),
									   comp.getConfiguracao().getNumeroComponente(),
									   comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		// The mode is read once at the start; only the value "2" changes behaviour further down.
		String tipoVendaEncargo = this.recuperaTipoVendaEncargo();
			
			// retornando o código de impressão para a constante original          			
			if(ParametrosGeraisPDV.existeConstante("TIPO_CODIGO_IMPRESSAO"))         
			{
			   // A non-numeric description is swallowed by the catch, so the inherited field keeps
			   // whatever value it had before.
			   try
			   {
					tipoCodigoImpressao = 
					Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			   }
			   catch(Throwable e){}
			}
			// retornando o Layout de Impressão para a constante original          			
			
			if(ParametrosGeraisPDV.existeConstante("LAYOUT_IMPRESSAO_VENDA_ITEM")) 
			{
			   // Same rule as above: a parse failure leaves layoutImpressao unchanged.
			   try
			   {
					layoutImpressao =
					Integer.parseInt(ParametrosGeraisPDV.getDescricao("LAYOUT_IMPRESSAO_VENDA_ITEM"));
			   }
			   catch(Throwable e){} 
			}
			   
			// Snapshot of the items-sold counter. The helpers receive it, and every failure path
			// writes it back so the counter does not keep a partial change.
			int contItensImpr = cmos.getNumItensVendidos();


			/*******************************************************************************
			 * Obtém o indice do evento que DEVE ir para a fila de impressão.
			 ******************************************************************************/

			PontoSincronizacao pt = comp.getPontoSinc();
			// Events are keyed by their index as a string, so the last event is counter minus one.
			// For example, a counter of 5 looks up key "4".
			int contEvento = cmos.getContadorEventoTransacao() - 1;
			EventoTransacao ev = null;
			ProdutoTransacao prod = null;
			ItemNaoCadastrado itemNaoCad = null;
			try
			{

					ev = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(contEvento)));


				/*******************************************************************************
				 * Se o evento não existe, registra o erro e retorna
				 ******************************************************************************/
			}
			catch(ExcecaoObjetoInexistente e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", 
										   e,                                                   
										   comp.getEstadoMacroOperacao(),
										   new String[] { getClass().getName() },
										   comp.getNumeroTransacao(),
										   comp.getConfiguracao().getNumeroComponente(),
										   comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO18");
				try
				{
					// A failure while restoring the counter is reported separately as "ERRO3", but
					// the method still returns 1.
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal p2k)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							p2k,
							                                                  comp.getEstadoMacroOperacao(),
							                                                  new String[] { getClass().getName()},
							                                                  comp.getNumeroTransacao(),
							                                                  comp.getConfiguracao().getNumeroComponente(),
							                                                  comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
				return 1;
			}
			try
			{
				// Builds the product from the unregistered-item data and sells it. The event must
				// be an ItemNaoCadastrado for the cast below. On ExcecaoP2k it returns 1 without
				// building an error transaction here.
				prod = recuperaItemNaoCadastrado(comp, cmos, contItensImpr);
				itemNaoCad = (ItemNaoCadastrado)ev;
				vendeProdutoNaoCadastrado(comp, pt, cmos, contItensImpr, prod, itemNaoCad);
			} catch (ExcecaoP2k e)
			{
				return 1;
			}

			/*******************************************************************************
			 * Restaura a quantidade e limpa as mensagens de display de power off.
			 ******************************************************************************/
			try
			{
				// Resets the quantity to one and clears the power-off display message, type and
				// mask once the item is sold.
				cmos.setQuantidade(CSIBigDecimal.getUm());
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
			} catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
						 e,
						                                                  comp.getEstadoMacroOperacao(),
						                                                  new String[] { getClass().getName()},
						                                                  comp.getNumeroTransacao(),
						                                                  comp.getConfiguracao().getNumeroComponente(),
						                                                  comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				try
				{
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal p2k)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							p2k,
							                                                  comp.getEstadoMacroOperacao(),
							                                                  new String[] { getClass().getName()},
							                                                  comp.getNumeroTransacao(),
							                                                  comp.getConfiguracao().getNumeroComponente(),
							                                                  comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
				return 1;
			}


			// obtem o evento que está na posição contEvento dentro de
			// eventoTransacao e limpa essa posição

			try
			{
			  // Reads the event at contEvento, clears it by its key and stores it again at the
			  // same index. atualizaEventos then runs over the refreshed event set.
			  ItemNaoCadastrado ev1 = (ItemNaoCadastrado)cmos.getEventoTransacao(contEvento); 

			  cmos.limpaEventoTransacao(((EventoTransacao) ev1).getChave());
			  cmos.setEventoTransacao(contEvento,ev1);
			  
			  cmos.atualizaEventos();
			              
			  // In mode "2" the charge price accumulates in totalEncargos, which drives the return
			  // decision at the end. The sale total is raised in every mode.
			  if(tipoVendaEncargo.equals("2"))
			  {
				  cmos.setTotalEncargos(cmos.getTotalEncargos().add(ev1.getPrecoPraticado()));
			  }
			  cmos.setValorTotal(cmos.getValorTotal().add(ev1.getPrecoPraticado()));
			  // The tax totals are keyed by the product's printer entry and use the product's tax
			  // percentage.
			  atualizaTotaisImposto(comp,prod.getEntradaImpressora(), itemNaoCad.getPrecoPraticado(), prod.getPercentualTributacao());
			}
			catch (ExcecaoP2k e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
						 e,
						                                                  comp.getEstadoMacroOperacao(),
						                                                  new String[] { getClass().getName()},
						                                                  comp.getNumeroTransacao(),
						                                                  comp.getConfiguracao().getNumeroComponente(),
						                                                  comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				try 
	            {
	                cmos.setNumItensVendidos(contItensImpr);
	            } catch (ExcecaoNaoLocal p2k) 
	            {
	                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
	                		p2k,
	                		                                                  comp.getEstadoMacroOperacao(),
	                		                                                  new String[] { getClass().getName()},
	                		                                                  comp.getNumeroTransacao(),
	                		                                                  comp.getConfiguracao().getNumeroComponente(),
	                		                                                  comp.getConfiguracao().getCodigoLoja());
	                comp.trataExcecaoMic(transacaoErroUm, "ERRO3");
	            }
	            return 1;
			}
			
					
			CSIDebug.println("MicImprimeItemEncargo.processa - recuperaValorTotalEncargos(componente) = " + recuperaValorTotalEncargos(comp));
			CSIDebug.println("MicImprimeItemEncargo.processa - cmos.getTotalEncargos() = " + cmos.getTotalEncargos());
			// Example, assuming totalEncargos started at zero: deferred receipts carry charges of
			// 3.00 and 2.00, summing to 5.00. After a 3.00 item, 3.00 is below 5.00, so it returns
			// 1. After the next 2.00 item, 5.00 is not below 5.00, so it returns 0.
			if(tipoVendaEncargo.equals("2") && 
			   cmos.getTotalEncargos().lesser(recuperaValorTotalEncargos(comp)))
			{
			  CSIDebug.println("MicImprimeItemEncargo.processa - ALTERNATIVA_UM");		  
			  return 1;
			}
			else
			{
			  CSIDebug.println("MicImprimeItemEncargo.processa - DEFAULT");		  
			  return 0;
			}
	}
	
	
    /**
     * Adds valor to the day's tax total for key entrada. If no entry exists, it includes a new one
     * with zero in two amounts and valor in two others. On ExcecaoObjetoJaExistente it adds valor
     * to the existing entry's gross and net charge amounts instead.
     */
    private final void atualizaTotaisImposto(Componente comp,
			String entrada,
			CSIBigDecimal valor,
			CSIBigDecimal percentual) throws ExcecaoP2k
	{
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		TotalDia totalDia = cmos.getTotalDia();
		
		cmos.getCodigosAliquotas();
		
		TotalImposto totalImposto = null;
		
		ConjuntoTotalImposto conjTotalImposto = totalDia.getTotaisImposto();
		
		try
		{
			CSIDebug.println("MicImprimeItemEncargo.atualizaTotaisImposto - entrada = " + entrada);
			CSIDebug.println("MicImprimeItemEncargo.atualizaTotaisImposto - valor = " + valor);
			
			totalImposto = new TotalImposto(entrada,
					 CSIBigDecimal.getZero(),
					 CSIBigDecimal.getZero(),
					 valor,
					 valor,
					 percentual);
			
			conjTotalImposto.inclui(totalImposto);
		} catch (ExcecaoObjetoJaExistente e)
		{
			// Reached only when inclui rejects a duplicate key, so the lookup by the same key is
			// expected to find the entry.
			totalImposto = conjTotalImposto.busca(new ChaveString(entrada));
			totalImposto.setValorBrutoEncargo(totalImposto.getValorBrutoEncargo().add(valor));
			totalImposto.setValorLiquidoEncargo(totalImposto.getValorLiquidoEncargo().add(valor));
		}
		
		// The modified TotalDia is handed back to the CMOS through setTotalDia.
		cmos.setTotalDia(totalDia);
		
	}
   
    /**
     * Reads TIPO_VENDA_ENCARGO_FINANCIAMENTO from the "parametrosGeraisP2K" constants and trims
     * it. It yields "0" when the constant is missing.
     */
    public String recuperaTipoVendaEncargo()
	{
    	ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
    	String retorno = "0";
    	try 
    	{
	    	retorno = constConf.getDescricao("TIPO_VENDA_ENCARGO_FINANCIAMENTO").trim();
		} catch (ExcecaoObjetoInexistente e) 
		{
			retorno = "0";
		}
    	
		return retorno;
	}
    
    /**
     * Sums getEncargoFinanciamento over receipts that are RecebimentoAPrazo. Other receipt types
     * are ignored, and the result is zero when there are none.
     */
    protected final CSIBigDecimal recuperaValorTotalEncargos(Componente comp)
    {
    	CSIBigDecimal retorno = CSIBigDecimal.getZero();
    	
    	ControladorPerifericos control = comp.getPerifericos();
    	GerenciadorCMOS cmos = ( GerenciadorCMOS ) control.getCmos();
    	
    	Recebimento rec = null;
    	RecebimentoAPrazo recAPrazo = null;
    	
    	int numRecebimentos = cmos.getNumRecebimento();
    	
		// Receipts are indexed from 1 up to and including getNumRecebimento.
		for(int i = 1; i <= numRecebimentos; i++)
    	{
			rec = cmos.getRecebimento(i);
			if(rec instanceof RecebimentoAPrazo)
	        {
				recAPrazo = (RecebimentoAPrazo)rec;
				retorno = retorno.add(recAPrazo.getEncargoFinanciamento());
				CSIDebug.println("MicImprimeItemEncargo.recuperaValorTotalEncargos - recAPrazo.getEncargoFinanciamento() = " + recAPrazo.getEncargoFinanciamento());
	        }
        }
		return retorno;
    }
}
