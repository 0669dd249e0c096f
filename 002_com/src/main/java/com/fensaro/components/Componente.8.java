package com.fensaro.components;

import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class Componente implements TransicaoEstadoListener{
        
      /**
       * Splits a '#'-separated line into code, description and key. Tokens past the third are
       * ignored, and missing ones stay empty. The screen field and the code-to-key map entry are
       * written even when the line is short.
       */
      private static void preencheTipoPagamentoNaTela(String linha, int numeroMenu, ConjuntoCampo campos, Hashtable hashCodigoTecla) throws ExcecaoCampoNaoEncontrado{
    	    
    	    String codigo  = "";
    	    String descricao = "";
    	    String tecla = "";

    	    StringTokenizer st = new StringTokenizer(linha, "#");
    	    int tokenAtual = 0;

    	    while(st.hasMoreTokens()) {
    	    	if (tokenAtual==0){
    	    		codigo = st.nextToken().trim();
    	    		// Pads the code to two characters, so the key used in hashCodigoTecla has the
    	    		// same width as the code shown on screen.
    	    		codigo = StringUtil.completeStringZERO(codigo, 2);
    	    	} else if (tokenAtual==1){
    	    		descricao = st.nextToken().trim();
    	    	} else if (tokenAtual==2){
    	    		tecla = st.nextToken().trim();
    	    	}
        
    	    	tokenAtual++;
    	    }

    	    CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_" + numeroMenu);
    	    cc.setValorAtual( codigo + "   " + descricao);
    	    
    	    cc.setVisivel( true );
    	    
    	    CSIDebug.println("Componente::atualizaTela::" +"TELA_TRANS_PEND_" +  numeroMenu + " :: " + cc.getValorAtual());
    	    // A repeated code replaces the key stored earlier for it.
    	    hashCodigoTecla.put(codigo, tecla);  
    	     
      }
      
       /**
		* Method preencheAsUltimasTransacoesNaTelaNull
		*
		* @param     Componente           ,  componente
		* @param     ConjuntoCampo        ,  campos
		*
		* @throws  ExcecaoCampoNaoEncontrado
		*
		*/
         private static void preencheAsUltimasTransacoesNaTelaNull(Componente componente, ConjuntoCampo campos)throws ExcecaoCampoNaoEncontrado {
     		// Fills only the last screen row, TELA_TRANS_PEND_29, with a zero total in the default
     		// currency. No transaction rows are written.
     		CSIDebug.println("Componente::atualizaTela::INICIO(DENTRO)::preencheAsUltimasTransacoesNaTelaNull(Componente " + componente +", ConjuntoCampo " + campos + ")");
    		CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_29");
    		CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_29");
			String totalZerado = "";
			String zero = "";
			zero = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " 0,00"; 
	        // "TOTAL" is padded to 43 characters (5 + 38), followed by the currency symbol and "
	        // 0,00".
	        totalZerado = StringUtil.completaString("TOTAL",("TOTAL").length()+38,' ',false) + 
			StringUtil.completaString(zero,zero.length(),' ',true);
	        CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_29 = " + totalZerado);
	        CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TAMANHO_TELA_TRANS_PEND_29_ZERADO = " + totalZerado.length() + ")");			
	               cc.setValorAtual(totalZerado);
           cc.setVisivel(true);   
        }
         
         /**
 		 * Method preencheAsUltimasTransacoesNaTela
 		 *
 		 * @param     Componente           ,  componente
 		 * @param     ArrayList            ,  listaPagamentos
 		 * @param     ConjuntoCampo        ,  campos
 		 * @param     int                  ,  qntTransExibidas
 		 *
 		 * @throws  ExcecaoCampoNaoEncontrado
 		 *
 		 */
           private static void preencheAsUltimasTransacoesNaTela(Componente componente, ArrayList listaPagamentos, 
           ConjuntoCampo campos, int qntTransExibidas ) throws ExcecaoCampoNaoEncontrado{
        	   
           		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
           		DadosPagamentoCrediario dadosPagamentoCrediario = null;
           	
           		CampoCompleto cc = null;
        	   
           		// Transaction rows go into fields TELA_TRANS_PEND_9 up to TELA_TRANS_PEND_29.
           		// Field 29 is then overwritten by the total line below.
           		int numeroMenu = 9;
           	
           		int numeroLoop = 0;
           	
           		// Shows at most qntTransExibidas entries, taken from the start of the list. With 5
           		// entries and a limit of 3, only indices 0 to 2 are used.
           		if (listaPagamentos.size() >= qntTransExibidas){
           			numeroLoop = qntTransExibidas;
           		} else {
           			numeroLoop = listaPagamentos.size();
           		}
           					
           		CSIBigDecimal valorTotal = new CSIBigDecimal("0");
           		for (int i = 0; i < numeroLoop; i++) {
           			dadosPagamentoCrediario = (DadosPagamentoCrediario)listaPagamentos.get(i);
           			int espacoTipoTrans = 0;
           			int espacoValor = 1;
					String tipoTrans = "";
					String valor = "";
					String linhaComp = "";
					/** valor */
					if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getValorPagamento() != null){
						valor = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " " + inter.numeroToString(dadosPagamentoCrediario.getValorPagamento());
						// The total adds up only the entries covered by the loop, not the whole
						// list. Entries with a null value add nothing and get an empty value
						// column.
						valorTotal = valorTotal.add(dadosPagamentoCrediario.getValorPagamento()); 
					} 
					/** tipo_trasacao */
					if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getTipoPagamento() == 1) {
						tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumLoja().trim()+"/"+
						dadosPagamentoCrediario.getNumNota().trim()+"/"+dadosPagamentoCrediario.getNumParcela().trim(); 
					}
					else if (dadosPagamentoCrediario != null && (dadosPagamentoCrediario.getTipoPagamento() == 3 
							|| dadosPagamentoCrediario.getTipoPagamento() == 2
							|| dadosPagamentoCrediario.getTipoPagamento() == 5)){
						tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumeroDocumento().trim();
					} 
					else if (dadosPagamentoCrediario != null && dadosPagamentoCrediario.getTipoPagamento() == 4) {
						// Type 4 shows document, note and instalment only when all three are
						// non-null, non-empty and not "0". Otherwise it shows the description
						// alone.
						if( dadosPagamentoCrediario.getNumeroDocumento() != null && !dadosPagamentoCrediario.getNumeroDocumento().equals("") && !dadosPagamentoCrediario.getNumeroDocumento().equals("0") &&
							dadosPagamentoCrediario.getNumNota() != null && !dadosPagamentoCrediario.getNumNota().equals("") && !dadosPagamentoCrediario.getNumNota().equals("0") &&
							dadosPagamentoCrediario.getNumParcela() != null && !dadosPagamentoCrediario.getNumParcela().equals("") && !dadosPagamentoCrediario.getNumParcela().equals("0") ){
							
							tipoTrans = dadosPagamentoCrediario.getDescricao().trim()+" "+dadosPagamentoCrediario.getNumeroDocumento().trim()+" "
							+dadosPagamentoCrediario.getNumNota().trim()+" "+dadosPagamentoCrediario.getNumParcela().trim();
							
						}
						else{
							tipoTrans = dadosPagamentoCrediario.getDescricao().trim();
						}	
					}						
					/** fim tipo_trasacao */
					
					if (tipoTrans.trim().length()>= 37){
						tipoTrans = tipoTrans.substring(0,37);
					} else {
						espacoTipoTrans = 37 - tipoTrans.trim().length();
					}
						
					if (valor.trim().length()>= 12){
						valor = valor.substring(0,12);
					} else {
						// The value column is 13 wide, one more than its 12-character limit. "R$
						// 10,00" (8 characters) gets 5 spaces, so each row totals 37 + 13 = 50
						// characters.
						espacoValor = 12 - valor.trim().length() + 1;
					}
					
					linhaComp = StringUtil.completaString(tipoTrans,tipoTrans.trim().length()+espacoTipoTrans,' ',false) + 
					StringUtil.completaString(valor,valor.trim().length()+espacoValor,' ',true);
        			
        			CSIDebug.println("Componente::atualizaTela:(DENTRO):preencheAsUltimasTransacoesNaTela::PREENCHE DICIONARIO::numeroMenu ->" + numeroMenu);
        			// Rows past field 29 are not shown, but their values were already added to the
        			// total.
        			if (numeroMenu <= 29){
        			cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_" + numeroMenu);
        			
        			CSIDebug.println("Componente::atualizaTela::ANTES::if(numeroMenu == 29){");
        			cc.setValorAtual(linhaComp);
        			CSIDebug.println("Componente::atualizaTela:: Imprimindo TELA_TRANS_PEND_" + numeroMenu + " = " + linhaComp);
        			cc.setVisivel(true);       
        			numeroMenu++;	}
        					}
				
				if (listaPagamentos != null){
						CSIDebug.println("Componente::atualizaTela:FORA_FOR:Total de Transacoes::(" + listaPagamentos.size() + ")");
						CSIDebug.println("Componente::atualizaTela:FORA_FOR:Total de Transacoes Exibidas::(" + numeroLoop + ")");
				}
           					
				String linhaTotal = "";
				int espacoTotal = 0;
				String total = "TOTAL";
				String valorTotalString = "";
				valorTotalString = componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " " + inter.numeroToString(valorTotal);
				cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_29");
           					
				if (valorTotalString.trim().length()>= 12){
						valorTotalString = valorTotalString.substring(0,12);
   					} else {
   						// The total line is "TOTAL" padded to 38 (5 + 33) plus a 12-wide value,
   						// giving 50 characters to match the width of the transaction rows.
   						espacoTotal = 12 - valorTotalString.trim().length();
   					}
           					
                linhaTotal = StringUtil.completaString(total,total.trim().length()+33,' ',false) + 
                StringUtil.completaString(valorTotalString,valorTotalString.trim().length()+espacoTotal,' ',true);
   				CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TELA_TRANS_PEND_29 = " + linhaTotal);
    			CSIDebug.println("Componente::atualizaTela:FORA_FOR: Imprimindo TAMANHO_TELA_TRANS_PEND_29 = " + linhaTotal.length() + ")");			
   				cc.setValorAtual(linhaTotal);
               	cc.setVisivel(true);
               	
        }  		   
		
		
}
