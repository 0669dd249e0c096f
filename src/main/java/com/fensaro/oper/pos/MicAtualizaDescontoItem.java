/*
 * Applies the sale discount held in the CMOS to the most recent registered item of the sale.
 * processa walks backwards from the last transaction event, skipping complementary-warranty and
 * service events, until it reaches some other event. If that event is an ItemRegistrado, its item
 * is rebuilt as an ItemTransacaoExtensivel carrying the discount and written back at the same
 * index. atualizaGarantiaComplementar then lowers the matching complementary warranty's product
 * value by that discount. Events are persisted with atualizaEventos only while the sale has no off
 * order number.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class MicAtualizaDescontoItem extends MicroOperacao {

    /**
     * Returns 0 when the step finishes, including when no ItemRegistrado is found or an
     * ExcecaoLocal was reported as "ERRO18". Returns 2 after reporting an ExcecaoNaoLocal from the
     * CMOS as "ERRO2".
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicAtualizaDescontoItem::processa - INICIO");

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
                    
        try {
                cmos = (GerenciadorCMOS)	  control.getCmos();
                
                // Obtem posicao
                
                int contadorEventoTransacao = cmos.getContadorEventoTransacao(); 
                //Decrementa um, para obter corretamente o ultimo objeto (o primeiro item tem indice zero).
                CSIDebug.println("MicAtualizaDescontoItem::processa - contadorEventoTransacao" + contadorEventoTransacao);  
                // The counter holds the number of events, so the last event sits one below it: a
                // counter of 5 reads index 4.
                contadorEventoTransacao--;                                 
                EventoTransacao evTrans = cmos.getEventoTransacao(contadorEventoTransacao);
                boolean naoEhItemRegistrado = true;
                
                // Warranty and service events are placed after the item they belong to, so they
                // are stepped over. For example, starting at index 4 with a warranty at 4 and a
                // service at 3, the loop stops at index 2.
                while (naoEhItemRegistrado)
                {
                    if (evTrans instanceof ItemGarantiaComplementar)
                    {
                        contadorEventoTransacao--;
                        evTrans = cmos.getEventoTransacao(contadorEventoTransacao);
                    }
                    else if(evTrans instanceof ItemServico)
                    {
                        contadorEventoTransacao--;
                        evTrans = cmos.getEventoTransacao(contadorEventoTransacao);
                    }
                    else
                        naoEhItemRegistrado = false;
                }           
                               
                // Anything other than an ItemRegistrado at the stop position leaves the sale
                // untouched.
                if (evTrans instanceof ItemRegistrado){
                    ItemRegistrado itemRegistrado = (ItemRegistrado)evTrans;
                    
                    if (cmos.getDescontoVenda() != null)
                    {
                        CSIDebug.println("MicAtualizaDescontoItem::processa - cmos.getDescontoVenda()" + cmos.getDescontoVenda());          
                    }

				        // Copies the tax value from the CMOS tax information onto the item, and
				        // only when that information exists.
				        if(cmos.getInformacoesTributo() != null)
				        {
							itemRegistrado.setValorTributado(cmos.getInformacoesTributo().getValorTributos());
				        }
				      
   						try{
				        // Builds a new extensible item from the current item's product, quantity,
				        // practised price and total, so the discount can be attached to it.
				        ItemTransacaoExtensivel iteExtensivel = 
				            new ItemTransacaoExtensivel(itemRegistrado.getItem().getProduto(),itemRegistrado.getItem().getQuantidade(),
				                					itemRegistrado.getItem().getPrecoPraticado(),itemRegistrado.getItem().getValorTotal());
				                        
				        // The CMOS sale discount is always stored as an absolute amount, not a
				        // percentage.
				        iteExtensivel.setDesconto(cmos.getDescontoVenda());
						iteExtensivel.setIndicadorDesconto("ABSOLUTO");
						iteExtensivel.setNumeroSerial(itemRegistrado.getItem().getNumeroSerial());

						// Discount type, automatic-discount flag and per-product discount value
						// are copied only when a discount type is set in the CMOS.
						if(cmos.getTipoDesconto() != null)
						{
						    iteExtensivel.setTipoDesconto(cmos.getTipoDesconto());
							iteExtensivel.setFlagDescontoAutomatico(cmos.getFlagDescontoAutomatico());
							iteExtensivel.setValorDescontoProduto(cmos.getDescontoVenda());
						}
						
						// Replaces the item inside the registered event. The warranty update below
						// reads the discount back from this new item.
						itemRegistrado.setItem(iteExtensivel);
   						
						// Must run after setItem, since it subtracts getItem().getDesconto(),
						// which is the discount just set.
						atualizaGarantiaComplementar(itemRegistrado, cmos);
   						
						// Writes the modified event back over the same index found by the backward
						// walk.
						cmos.setEventoTransacao(contadorEventoTransacao, itemRegistrado);

                        // A informacao de desconto deve ser 
                        // atualizada no Cmos somente no caso da transacao
                        // ainda NAO ter pedido off.
                        if (cmos.getNumeroPedidoOff() == null ||
                            cmos.getNumeroPedidoOff().equals(""))
                        {
                            cmos.atualizaEventos();
                        }
    				}catch(ExcecaoLocal ex){
				    	// An ExcecaoLocal from building or filling the item is reported as an
				    	// invalid product with code "ERRO18". The method still returns 0.
				    	TransacaoErroRN transacaoErroRN = 
				    		  TransacaoErroRN.getTransacao("Produto Inválido",ex,componente.getEstadoMacroOperacao(),
		                    								new String[] {getClass().getName()}, 
															componente.getNumeroTransacao(),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());				


    					componente.trataExcecaoMic(transacaoErroRN,"ERRO18");
   					}
                }
                    
				
        }catch (ExcecaoNaoLocal ex) {
    				// CMOS access failures anywhere in the step end here and stop processing with
    				// 2.
    				TransacaoErroPerifericos transacaoErroPerifericos = 
    				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",ex,componente.getEstadoMacroOperacao(),
                    		new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());				


    					componente.trataExcecaoMic(transacaoErroPerifericos,"ERRO2");
					    return 2;
        }              

        CSIDebug.println("MicAtualizaDescontoItem::processa - FIM");

        return 0; 
    }


	/**
	 * Finds the first complementary warranty whose item NSU equals this item's NSU and whose
	 * financial product type is not a portable-insurance code. It subtracts the item discount from
	 * that warranty's product value. For example, 1000.00 minus a discount of 50.00 gives 950.00.
	 * At most one warranty is changed, and nothing happens when the list is null or empty.
	 */
	private void atualizaGarantiaComplementar(ItemRegistrado iteRegistrado, GerenciadorCMOS cmos) throws ExcecaoNaoLocal
    {
		Enumeration enumGarantia = null;

        Vector vetEnumGaranCompl = cmos.getGarantiasComplementares();

        if(vetEnumGaranCompl != null && !vetEnumGaranCompl.isEmpty())
		{
        	enumGarantia = vetEnumGaranCompl.elements();
			DadosGarantiaComplementar dadGarantiaComp = null;

			while (enumGarantia.hasMoreElements())
			{
				dadGarantiaComp = ((DadosGarantiaComplementar) enumGarantia.nextElement());
				// The financial product type is turned into a string by concatenation so it can be
				// compared with the configured codes.
				if( !verificaSeguroPortateis(dadGarantiaComp.getTipoProdutoFinanc() + "") &&	
					iteRegistrado.getNsu().equals(dadGarantiaComp.getNsuItem()) )
				{
					dadGarantiaComp.setValorProdutoGarantia(
						dadGarantiaComp.getValorProdutoGarantia().subtract( iteRegistrado.getItem().getDesconto() ));
					// Stores the whole vector back into the CMOS so the changed warranty entry is
					// persisted.
					cmos.setGarantiasComplementares(vetEnumGaranCompl);
					break;	
				}	
			}
        }
    }

    /**
     * Returns true only on an exact match against the comma-separated parameter
     * CODIGOS_SEGURO_PORTATEIS. Items are not trimmed, so with "12, 34" the code "34" does not
     * match.
     */
    private boolean verificaSeguroPortateis(String codTipoProdFinac)
    {
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

		if (colecaoSeguroPortateis.contains(codTipoProdFinac))
		{
    		return true;
		}
		return false;
    }
    
}
