/*
 * Finds how much discount the fiscal printer spread over each tax total at the end of the coupon
 * and writes it back onto the registered items. processa compares the per-tax totals stored in
 * CMOS at the start with the printer's current totals, groups the active sale items by their
 * printer tax entry, and passes each group to distribuirDesconto. That method splits the amount in
 * proportion to each item's net value. The changed item list is then saved with
 * AnalisadorTransacao. The CMOS totals must have been stored before the printer applied the
 * discount.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
*Analisa as mudancas no mapa dos totais de aliquota do cupom e distribui os ajustes entre os itens registrados 
*/
public class MicRateioDescontoFimCupom extends MicroOperacao{

   	public int processa(Componente componente,
		    EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

   		ControladorPerifericos control = componente.getPerifericos();
      	GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
      	GerenciadorCMOS cmos;
      	
        try {
        	cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
        	
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
        			componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
        					.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

        	componente.trataExcecaoMic(transacaoErro, "ERRO18");
        	return 2;
        }
        
        // In emulated fiscal mode there are no printer totals to compare, so nothing is
        // redistributed.
        if(imp.isModoFiscalEmulada()) {
        	return 0;
        }
        
        Map mapaLeituraTodosTotaisTributacaoInicial = cmos.getMapaLeituraTodosTotaisTributacaoInicial();
        Map mapaLeituraTodosTotaisTributacao = imp.getLeituraTodosTotaisTributacao();  
        
        HashMap mapaResultante = new HashMap();
        HashMap mapaTributacaoProduto = new HashMap();
        HashMap mapaTributacaoTotal = new HashMap();
        
        ArrayList colecaoItensRegistrados = null;
        CSIBigDecimal valorTributacao = null;
        CSIBigDecimal valorTotalDesconto = new CSIBigDecimal("0.00");
        String chave = "";
        CSIBigDecimal valorItem = null;
        
        Set chavesMapas = mapaLeituraTodosTotaisTributacaoInicial.keySet();
   			
   		Iterator iterator = chavesMapas.iterator();
        
        while (iterator.hasNext()){
        	
        	chave = (String)iterator.next();

        	CSIBigDecimal valorInicial = (CSIBigDecimal)mapaLeituraTodosTotaisTributacaoInicial.get(chave);
        	CSIBigDecimal valorFinal = (CSIBigDecimal)mapaLeituraTodosTotaisTributacao.get(chave);
        	
        	// Example: initial total 100.00 and current total 90.00 give 10.00, which is recorded
        	// for that key. A zero or negative difference is not recorded, so that tax total gets
        	// no adjustment.
        	CSIBigDecimal valorResultante = valorInicial.subtract(valorFinal);
	    	
        	//Se o valor do resultante for positivo, então os valores são diferentes e foi 
        	//feito um rateio de desconto no cupom
        	if(valorResultante.greater(CSIBigDecimal.ZERO)){
	    		mapaResultante.put(chave, valorResultante);
	    	}
        }       
        
        CSIDebug.println(new StringBuffer().append("MicRateioDescontoFimCupom::processa :: mapaResultante :: ").append(mapaResultante).toString());
        
        Transacao transacao = AnalisadorTransacao.buscaTransacaoLocal(componente, cmos.getChaveTransacao());
        
        Iterator iteratorValorTotal = mapaResultante.values().iterator();
        
        while(iteratorValorTotal.hasNext()){        
	        valorTotalDesconto = valorTotalDesconto.add((CSIBigDecimal)iteratorValorTotal.next());
        }
        
        if(transacao instanceof TransacaoVenda){
        	
            Enumeration enumeration = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();

            while(enumeration.hasMoreElements()){
	           
                Object object = enumeration.nextElement();

                if(object instanceof ItemRegistrado){
	            
                    ItemRegistrado item = (ItemRegistrado)object;
	                
                    // Cancelled items get no share of the discount and do not count toward their
                    // group's total.
                    if(item.getStatus().equals("cancelada"))
                    	continue;
	                
                    // The printer entry is the same key used by the tax total maps, which lets
                    // each difference be matched with its items.
                    chave = item.getItem().getProduto().getEntradaImpressora();
	                
                    if(mapaTributacaoProduto.containsKey(chave))
                    	colecaoItensRegistrados = (ArrayList)mapaTributacaoProduto.get(chave);
                    else
                    	colecaoItensRegistrados = new ArrayList();
	                    
                    if(mapaTributacaoTotal.containsKey(chave))
                    	valorTributacao = (CSIBigDecimal)mapaTributacaoTotal.get(chave);
                    else
                    	valorTributacao = new CSIBigDecimal("0.00");

                    colecaoItensRegistrados.add(item);
                    // Net value is the item total less the discount it already has; the group
                    // total is the sum of these.
                    valorItem = item.getItem().getValorTotal().subtract(item.getItem().getDesconto());
                    valorTributacao = valorTributacao.add(valorItem);
                    
                    mapaTributacaoProduto.put(chave, colecaoItensRegistrados);
                    mapaTributacaoTotal.put(chave, valorTributacao);
                }
            }
                        
            Iterator iteratorResultante = mapaResultante.keySet().iterator();
            
            while(iteratorResultante.hasNext()){
            	
            	chave = (String)iteratorResultante.next();
            	valorTotalDesconto = (CSIBigDecimal)mapaResultante.get(chave);
            	valorTributacao = (CSIBigDecimal)mapaTributacaoTotal.get(chave);
            	colecaoItensRegistrados = (ArrayList)mapaTributacaoProduto.get(chave);	                
            	
                CSIDebug.println(new StringBuffer().append("MicRateioDescontoFimCupom::processa :: chave :: ").append(chave).toString());
            	
            	// A tax total that changed but has no active item under its key is skipped.
            	if(colecaoItensRegistrados != null){
	                distribuirDesconto(colecaoItensRegistrados, valorTributacao, valorTotalDesconto);
	            }            	            
            }
            // Writes the items changed in place by distribuirDesconto back to the stored
            // transaction.
            AnalisadorTransacao.atualizaEventoTransacao(componente, cmos, ((TransacaoVenda)transacao).getConjuntoEventoTransacoes());
        }

        return 0;
    }
   	

   	/**
      * Distribui o desconto entre os itens proporcionalmente ao valor de cada um;
      * a sobra e redistribuida ou lancada no ultimo item.
      */
    private void distribuirDesconto(ArrayList colecaoItensRegistrados, CSIBigDecimal valorTotalItens, CSIBigDecimal valorTotalDesconto){
   		   		
   		ItemRegistrado item = null;
   		CSIBigDecimal valorItem = null;
   		CSIBigDecimal descontoProduto = null;
   		CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
   		CSIBigDecimal valorTotalAjustado = CSIBigDecimal.ZERO;
   		
   		for(int n = 0; n < colecaoItensRegistrados.size(); n++){

   			item = (ItemRegistrado)colecaoItensRegistrados.get(n);  

   			valorItem = item.getItem().getValorTotal().subtract(item.getItem().getDesconto());
   			
   			CSIBigDecimal proporsao = valorItem.divide(valorTotalItens, 2, 1);
   			
   			descontoProduto = valorTotalDesconto.multiply(proporsao, 2, 1);
   			
   			CSIDebug.println(new StringBuffer().append("MicRateioDescontoFimCupom :: distribuirDesconto :: valor desconto :: ").append(descontoProduto).toString());

   			// The share is added to any existing discount and marked as absolute, so later reads
   			// of the net value already include it.
   			item.getItem().setDesconto(item.getItem().getDesconto().add(descontoProduto));
   			item.getItem().setIndicadorDesconto("ABSOLUTO");
   			
   			CSIDebug.println(new StringBuffer().append("MicRateioDescontoFimCupom :: distribuirDesconto :: item.getItem().getDescontoAbsoluto() :: ").append(item.getItem().getDescontoAbsoluto()).toString());
   			
   			// Sums the net values after this pass; a recursive call uses this sum as its new
   			// total.
   			valorTotalAjustado = valorTotalAjustado.add(item.getItem().getValorTotal().subtract(item.getItem().getDesconto()));
   			valorAcumulado = valorAcumulado.add(descontoProduto);
   		}
   		
   		valorAcumulado = valorTotalDesconto.subtract(valorAcumulado);
   		// item is the last one in the list. Lists built in processa always hold at least one item,
   		// so it is set by now.
   		valorItem = item.getItem().getValorTotal().subtract(item.getItem().getDesconto());
   		
   		if(valorAcumulado.greater(CSIBigDecimal.ZERO) && valorAcumulado.greater(valorItem)) {
   			// A leftover larger than the last item's net value is spread again over all the items,
   			// in proportion to their reduced values.
   			distribuirDesconto(colecaoItensRegistrados, valorTotalAjustado, valorAcumulado);
   		}
   		else if (valorAcumulado.greater(CSIBigDecimal.ZERO) && valorAcumulado.lesserOrEquals(valorItem)) {
   			CSIDebug.println(new StringBuffer().append("MicRateioDescontoFimCupom :: distribuirDesconto :: valor ajuste :: ").append(valorAcumulado).toString());
   			item.getItem().setDesconto(item.getItem().getDesconto().add(valorAcumulado));
   			item.getItem().setIndicadorDesconto("ABSOLUTO");
   		}
   	}
}
