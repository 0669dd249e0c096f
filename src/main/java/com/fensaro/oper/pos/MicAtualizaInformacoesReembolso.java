/*
 * Records a refund as a new payment entry in the CMOS. processa builds an InformacoesPagamento
 * from the document number and value stored in the CMOS, using payment type 3 and the PDV movement
 * date. It adds the entry to the CMOS payment set, creating the set if absent, and increments the
 * payment counter. It then adds the value to the total debt, which also becomes the total value.
 * It returns 0 on success, 1 after a user message (bad payment data or a refund already included),
 * and 2 after a cast or CMOS failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaInformacoesReembolso extends MicroOperacao 
{


    // Mensagens de erro
    private static final String	REEMBOLSO_JA_EFETUADO = "PDV223"; 

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
	    CSIDebug.println("MicValidaReembolso::processa - INICIO");
	    
	    PDV pdv = null;
	    GerenciadorCMOS cmos = null;
	    ControladorPerifericos control = componente.getPerifericos();
	    ConjuntoInformacoesPagamento conj = null;
	    InformacoesPagamento info = null;
	    String numDocto = null;
	    
	    
        componente.getConfiguracao().getMoedaPadrao();
               
	    // cast de componente
        try {
            // Both casts must succeed before any CMOS value is read. A failure is reported with
            // "ERRO18" and returns 2.
            pdv = (PDV)	  componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)	  control.getCmos();
            
        } catch (ClassCastException ex) {
				
           
			TransacaoErroDadoInvalido transacaoErroDadoInvalido = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
                                                       new String[] {getClass().getName()},getNumeroTransacao(componente),
												       componente.getConfiguracao().getNumeroComponente(),
												       componente.getConfiguracao().getCodigoLoja());
				

		   	componente.trataExcecaoMic(transacaoErroDadoInvalido,"ERRO18");
            return 2;
         
        }
    	// *********************************************************************  
    	
		
	    	// Obtem valor digitado
		CSIBigDecimal valorReembolso = cmos.getValorPagamento();
 		
 		try
 		{
 			// Obtem numero do documento
	 			numDocto = cmos.getNumDoctoPagamento();
	 			

 			// Any ExcecaoLocal while building or filling the entry shows message PDV199 and
 			// returns 1, and nothing in the CMOS has been changed yet.
 			info = new InformacoesPagamento(numDocto);

 			Data dtMovto = pdv.getDataMovimento();	

 			// Preenche a informacao de pagamento a ser registrada no Cmos.
				info.setTipoPagamento(3);
				// The payment is dated with the PDV movement date, not the current clock.
				info.setDataPagamento(dtMovto);
				info.setValorPagamento(valorReembolso);

				 				
	    } catch (ExcecaoLocal ex) {
		    	
		    	pdv.trataExcecaoMic("PDV199");
            return 1;
       
	    }
		
 		// *********************************************************************


 		// *********************************************************************
 		// Atualiza Cmos com as informacoes do pagamento e com o  
 		// numero sequencial do pagamento.
		conj = cmos.getInformacoesPagamento();
		// The counter is read before the try but written only after inclui succeeds. A duplicate
		// entry therefore leaves both the set and the counter unchanged.
		int cont = cmos.getContadorPagamentos();
        try {
        
	     	CSIDebug.println("MicValidaReembolso::processa - vai atualizar cmos");        
         		
			if ( conj == null) {
		    	conj = new ConjuntoInformacoesPagamento();
			}

		    // An entry that already exists in the set raises ExcecaoObjetoJaExistente, which maps
		    // to message PDV223 and return 1.
		    conj.inclui(info);
		    cmos.setInformacoesPagamento(conj);
		    cont++;
		    cmos.setContadorPagamentos(cont);
		            	           
            // The refund raises the debt, for example 100.00 plus a refund of 30.00 gives 130.00.
            cmos.setTotalDivida(cmos.getTotalDivida().add(info.getValorPagamento()));

		    // Must follow the debt update, because it copies the new debt (130.00 in the example)
		    // into the total value.
		    cmos.setValorTotal(cmos.getTotalDivida());

	        CSIDebug.println("MicValidaReembolso::processa - cmos atualizada");              			
		}catch (ExcecaoObjetoJaExistente ex1) {
		      	pdv.trataExcecaoMic(REEMBOLSO_JA_EFETUADO);
            return 1;
            
		} catch (ExcecaoNaoLocal ex2) {
				TransacaoErroPerifericos transacaoErroPerifericos =	TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",ex2,componente.getEstadoMacroOperacao(),
                								 new String[] {getClass().getName()},getNumeroTransacao(componente),
												 componente.getConfiguracao().getNumeroComponente(),
												 componente.getConfiguracao().getCodigoLoja());
				

		   	// Other CMOS failures are reported as a peripheral error with "ERRO9", and 2 is
		   	// returned. Changes already written before the failure stay in the CMOS.
		   	componente.trataExcecaoMic(transacaoErroPerifericos,"ERRO9");
            return 2;	      

		}
 		// *********************************************************************


        CSIDebug.println("MicValidaReembolso::processa - FIM");                
		return 0;
	}
		
	
}
