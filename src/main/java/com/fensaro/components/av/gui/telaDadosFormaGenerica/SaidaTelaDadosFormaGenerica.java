/*
 * Turns the data entered for a generic payment form into a receipt and records it on the current
 * order. atualizaDadosFormaGenerica builds a ProcessamentoFormas for the sales assistant, then
 * branches on the current plan. For an at-sight plan it processes the form into a receipt and
 * either replaces the payment already made with the same form or adds a new payment. For any other
 * plan it creates the order's installment receipt when none exists yet, or else processes one
 * installment and adds it to the existing installment receipt. Each checked failure is rethrown as
 * ExcecaoTelaAbend with the same message key.
 */
package com.fensaro.components.av.gui.telaDadosFormaGenerica;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class SaidaTelaDadosFormaGenerica extends SaidaDadosTela implements IntSaidaTelaDadosFormaGenercia{

    public SaidaTelaDadosFormaGenerica(AssistenteVendas av) throws ExcecaoDadoInvalido {
        super(av);
    }


   public void atualizaDadosFormaGenerica(int numero, CSIBigDecimal valor, String[] campos, Dado[] valores, FormaGenerica forma,int codigoForm) throws ExcecaoTelaGenerica{
       ProcessamentoFormas pF = null;
         Recebimento rec= null;
       try{
            // If the processor cannot be built, the method aborts before anything on the order has
            // changed.
            pF = new ProcessamentoFormas(getAV());
       }catch(ExcecaoParametroInvalido epi){
            epi.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", epi);
       }
       	    // The branch depends on the runtime type of the current plan. Every plan that is not a
       	    // PlanoAVista takes the installment path below.
       	    if(getAV().getPlanoCorrente() instanceof PlanoAVista){
       	    	try	{	
       	    		rec = pF.processa(forma,getAV().getPlanoCorrente().getCodigo(), valor, campos, valores,codigoForm);
                        // The outer receipt gets the caller's sequence number. The generic receipt
                        // inside it gets codigoForm on the next step.
                        rec.setCodigo(numero);
       	    	}catch(ExcecaoNaoLocal e){
               	 	throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);
       	    	}catch(ExcecaoParametroInvalido epi){
               	 	epi.printStackTrace();
               	 	throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", epi);
       	    	}	
                        ((RecebimentoAVista)rec).getRecebimento().setCodigo(codigoForm);
       	    	boolean achou=false;
		// replaces an earlier payment with the same form, if there is one
		Enumeration e = getAV().getPedido().getPagamentos().elements();
                while(e.hasMoreElements()&&!achou){		
               		 PagamentoPedido pagPrevio = (PagamentoPedido)e.nextElement();
                
               		 // A payment matches when the integer key of its associated receipt form
               		 // equals the code of forma seen as FormasRecebimento. Only the first match is
               		 // replaced, and the loop ends there.
               		 if(((ChaveInteira)pagPrevio.getRecebimento().getFormaRecebimentoAssociada()).getValor()==((FormasRecebimento)forma).getCodigo()){
               		 	pagPrevio.setRecebimento(rec);
               		 	achou=true;
               		 }
			}
			// No earlier payment uses this form: wrap rec in a new PagamentoPedido, stamp it with
			// the current plan's code and add it to the order. A duplicate or invalid inclusion
			// aborts the screen.
			if(!achou){
				PagamentoPedido pp = new PagamentoPedido();
				pp.setRecebimento(rec);	
           	    	try{
           	    		// The plan is set before inclusion, so the payment enters the order
           	    		// already linked to its plan.
           	    		pp.getRecebimento().setPlanoUtilizado(getAV().getPlanoCorrente().getCodigo());
				getAV().getPedido().incluiPagamentoPedido(pp);
				
				}catch(ExcecaoObjetoJaExistente eji){
					eji.printStackTrace();
					throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", eji);				
				}catch( ExcecaoDadoInvalido edi){
					edi.printStackTrace();
					throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005",edi);
				}
			}
       	    }else{	
           	    // A null installment receipt means this is the first installment, so the processed
           	    // receipt becomes a whole new payment on the order.
           	    if(getAV().getPedido().getRecAPrazo() == null){
           	    	try{
           	    		rec = pF.processa(forma,getAV().getPlanoCorrente().getCodigo(), valor, campos, valores, codigoForm);
                                  rec.setCodigo(numero);
           	    	}catch(ExcecaoNaoLocal e){
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);
           	    	}catch(ExcecaoParametroInvalido epi){
           	    		epi.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", epi);
           	    	}
           	    	PagamentoPedido pp = new PagamentoPedido();
				if(rec==null) throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005");
           	    	try{
           	    		pp.setRecebimento(rec);
           	    		// Here the plan recorded on the payment comes from the configured
           	    		// installment plan, not from the current plan used for processing.
           	    		pp.getRecebimento().setPlanoUtilizado(((PlanoPagamento)getAV().getConfigProc().getPlanoAPrazo()).getCodigo()   );
           	    		getAV().getPedido().incluiPagamentoPedido(pp);
           	    	}catch(ExcecaoObjetoJaExistente e){
           	    		e.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);
           	    	}catch(ExcecaoDadoInvalido e){
           	    		e.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);
           	    	}
           	    }
           	    else{
           	    	// an installment receipt already exists: add this installment to it
           	    	RecebimentoGenerico dadoRec = null;
           	    	try{
           	    		// processaParcela returns a single installment. In this path it is not
           	    		// given the number, and it is not wrapped in a new payment.
           	    		dadoRec= (RecebimentoGenerico)pF.getProcDadosForma().processaParcela(forma,getAV().getPlanoCorrente().getCodigo(),valor,campos,valores,codigoForm);
            		}catch (ExcecaoNaoLocal e){
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);		     
           	    	}catch(ExcecaoParametroInvalido epi){
           	    		epi.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", epi);
           	    	}		
           	    	try{		    
           	    		// The installment joins the order's existing installment receipt. A
           	    		// duplicate or rejected inclusion becomes ExcecaoTelaAbend.
           	    		getAV().getPedido().getRecAPrazo().incluiRecebimentos(dadoRec);
                            }catch(ExcecaoObjetoJaExistente e){
           	    		e.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e);       	
           	    	}catch(ExcecaoInclusaoInvalida e){
           	    		e.printStackTrace();
           	    		throw new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", "005", e); 
           	    	}
           	    }
       	    }
	}


}
