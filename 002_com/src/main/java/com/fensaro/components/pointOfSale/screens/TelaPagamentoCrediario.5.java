package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;

public class TelaPagamentoCrediario extends CSIDialog {
   DadosInfoCrediarioAutorizadorExterno dadosCrediario;

   boolean qtdPermitida = false;
   private final Hashtable hashAuxiliar = new Hashtable();
   final HashMap hash = new HashMap();

   /**
    * Recalculates one contract row of the special table from its installments and writes columns 5
    * to 10. Returns true only when the row was filled; every failure path puts "0" back in column
    * 5.
    */
   final boolean ajustaValoresEspeciais(int quantidade, int linhaSelecionada, CSIBigDecimal valDigitadoMulta, CSIBigDecimal valDigitadoAcrescimo, boolean valoresAlterados) {
	 	 boolean ret;
        try {
           CSIBigDecimal valorOriginalAcrescimo = retornaValorAcumuladoPorContrato(quantidade, linhaSelecionada, 6);
           CSIBigDecimal valorOriginalMulta     = retornaValorAcumuladoPorContrato(quantidade, linhaSelecionada, 7);
            
           CSIBigDecimal valorDigitadoAcrescimo = valDigitadoAcrescimo;
           CSIBigDecimal valorDigitadoMulta     = valDigitadoMulta;
			
			CSIBigDecimal difAcrescimo = CSIBigDecimal.ZERO;
			CSIBigDecimal difMulta = CSIBigDecimal.ZERO;
		
			if ( valorDigitadoAcrescimo != null ) {
				// The difference is how much the operator lowered the accumulated value. Raising
				// it above the original gives no difference, so a typed value can only reduce.
				// Example: original 30.00, typed 25.00 gives 5.00; typed 40.00 gives 0.
				difAcrescimo = valorOriginalAcrescimo.subtract( valorDigitadoAcrescimo );
				if( difAcrescimo.lesser( CSIBigDecimal.ZERO ) ) {
						difAcrescimo = CSIBigDecimal.ZERO;
				}
			} 
			
			if ( valorDigitadoMulta != null ) {
				difMulta     = valorOriginalMulta.subtract(     valorDigitadoMulta );
				if( difMulta.lesser( CSIBigDecimal.ZERO ) ) {
						difMulta = CSIBigDecimal.ZERO;
				}
			}

            boolean quantidadeZerada = false;
            if (quantidade==0) {
                quantidadeZerada = true;
            }
            	
			// Stays -1 when the parameter is missing or not an integer.
			int valorParametrizado=-1;               
			String valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");
			if (valor!=null) {
				try { valorParametrizado=Integer.parseInt(valor); } catch (Exception e) {}  //fica -1
			} 

			// Column 0 holds the contract as "number-digit"; it is split at the last hyphen.
			// Without a hyphen the digit is the whole text and substring(0,-1) throws, which lands
			// in the generic error handler.
			String numeroContrato = (String) getTabelaEspecial().getValueAt(linhaSelecionada,0);
			// Null when no entry exists for this contract, which makes the later !teclouDesconto
			// throw into the catch block.
			Boolean teclouDesconto = (Boolean) hashAuxiliar.get(numeroContrato);            

			int posicao = numeroContrato.lastIndexOf("-");
			String digitoContrato = numeroContrato.substring(posicao+1);
			numeroContrato = numeroContrato.substring(0,posicao);
          
          	// Installments are only summed while nothing is bandeirado yet, or when the quantity
          	// is zero, which resets the row.
          	if ( dadosCrediario != null && dadosCrediario.getInfoPagamentoEspecial() != null
	               && dadosCrediario.getInfoPagamentoEspecial().size() > 0 && dadosCrediario.getInfoPagamentoEspecial().size() >= quantidade && ( getTotalBandeirado().lesserOrEquals(CSIBigDecimal.ZERO) || quantidade==0 ) ) {
	               
	            
		            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();
                    int quantidadeEspecifica=0;
                    Vector vetorEspecifico = new Vector();

                    for (int cont = 0; cont < vetor.size(); cont++) {
                       InfoPagamentosCrediarioEspecial infoCredEspecial = (InfoPagamentosCrediarioEspecial) vetor.elementAt(cont);

                       if (infoCredEspecial.getNumeroContrato().equalsIgnoreCase(numeroContrato) &&
                           infoCredEspecial.getDigitoContrato().equalsIgnoreCase(digitoContrato)){
                              quantidadeEspecifica++;
                              vetorEspecifico.add(infoCredEspecial);
                       }
                    }

                   // The quantity is checked against this contract's own installments, not the
                   // whole list, so elementAt(i) below stays in range.
                   if (quantidade>quantidadeEspecifica) {
                       JOptionPane.showMessageDialog(this,"Número de parcelas inválido!");
                       getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
                       getTabelaEspecial().setRowSelectionInterval(linhaSelecionada,linhaSelecionada);
                       ajustaValorTotalGeral();
                       qtdPermitida = false;
                       return false;
                   }
                    
                   qtdPermitida = true;     
                   CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                   CSIBigDecimal totalAPagar = CSIBigDecimal.ZERO;
                   CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;
                   //com quantidade zero, a primeira parcela entra nos calculos
                   if (quantidadeZerada) {
                       quantidade=quantidade+1;
                   }
                   
                   for (int i = 0;i<quantidade;i++){
                       InfoPagamentosCrediarioEspecial  infoCredEspecial = (InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt(i);
                       valorParcela  = valorParcela.add(infoCredEspecial.getValorParcela());
                       
                       //considera o valor digitado pelo operador
                       if ( i == 0 && valoresAlterados ) {
							if( difAcrescimo.greater( CSIBigDecimal.ZERO ) ) {
								valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo().subtract( difAcrescimo ));
							} else {
								valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo());
							}
                       } else {
                       		valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo());
                       }
                       
                       //considera o valor digitado pelo operador
                       if ( i == 0 && valoresAlterados ) {
							if( difMulta.greater( CSIBigDecimal.ZERO ) ) {
								valorMulta = valorMulta.add(infoCredEspecial.getValorMulta().subtract( difMulta ));
							} else {
								valorMulta = valorMulta.add(infoCredEspecial.getValorMulta());
							}
                       } else {
                       		valorMulta = valorMulta.add(infoCredEspecial.getValorMulta());
                       }

					   	//Data de hoje
					   	Data dataAtual = new Data();

					   	//Data do vencimento da parcela
					   	Data dataPagamento = infoCredEspecial.getDataVencimento();
					   			
					   	//Diferenca entre a data de vencimento da parcela e a data atual
					   	if(((dataPagamento.subtraiDatas(dataAtual)) < valorParametrizado) && !teclouDesconto) {
							valorDesconto = valorDesconto.add(CSIBigDecimal.ZERO);
					   	}
					   	else {
                       		valorDesconto = valorDesconto.add(infoCredEspecial.getValorDesconto());
					   	}
                       
                       taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobranca());
                       CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresEspeciais :: numeroContrato: "+infoCredEspecial.getNumeroContrato()+" parcela: "+infoCredEspecial.getNumeroDaParcela()+" valorParcela: "+valorParcela+" valorAcrescimo: "+valorAcrescimo+" valorMulta: "+valorMulta+" valorDesconto: "+valorDesconto);
                       
                    }
                    	
                    totalAPagar = calculaTotalEspecial(valorParcela,valorAcrescimo,valorMulta,taxaCobranca,valorDesconto);
					CSIDebug.println("AjustaValoresEspeciais - totalAPagar - "+totalAPagar);
                    						
					// Restores the quantity so the table shows what the operator typed.
					if (quantidadeZerada) {
					    quantidade = quantidade-1;
					}
	            		
					// Pads the quantity to three digits, for example 2 becomes "002".
					String qtdStr = StringUtil.completaString(quantidade+"",3,'0',true);
					getTabelaEspecial().setValueAt( qtdStr,    linhaSelecionada, 5);
					getTabelaEspecial().setValueAt( valorAcrescimo, linhaSelecionada, 6);
					getTabelaEspecial().setValueAt( valorMulta,linhaSelecionada, 7);
					getTabelaEspecial().setValueAt( valorDesconto,linhaSelecionada, 9);
					getTabelaEspecial().setValueAt( taxaCobranca,linhaSelecionada, 8);
                       
					// For quantity zero the amounts from the first installment were used only for
					// the calculation; the row shows zeros.
					if (quantidadeZerada) {
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 6);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 9);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 7);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 8);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 10);
						ret = true;
					} else {
						getTabelaEspecial().setValueAt( totalAPagar,linhaSelecionada, 10);
						ret = true;
					}
						
					// Must run after the row is written so the grand total includes the new
					// values.
					ajustaValorTotalGeral();
					return ret;

               //terminou de bandeirar
        	} else if (getTotalBandeirado().greater(CSIBigDecimal.ZERO)){
                   JOptionPane.showMessageDialog(this,MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
                   getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
                   // Marks this row in hash with "-1" under its row index as a string.
                   hash.put(linhaSelecionada+"",new String("-1"));
                   ajustaValorTotalGeral();
                   return false;
                
            } else {
				JOptionPane.showMessageDialog(this,"Número de parcelas inválido!");
				getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
				ajustaValorTotalGeral();
				return false;
            }
        } catch (Exception e) {
           CSIDebug.println(e);
           JOptionPane.showMessageDialog(this,"Erro na manipulação das parcelas!");
           getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
           return false;
       }
   }

   private CSIBigDecimal calculaTotalEspecial(CSIBigDecimal valorParcela,CSIBigDecimal valorAcrescimo,CSIBigDecimal valorMulta,CSIBigDecimal taxaCobranca,CSIBigDecimal valorDesconto){
       // Total equals installments plus surcharge plus fine minus discount plus collection fee.
       // Example: 100 + 7 + 3 - 10 + 2 = 102.
       CSIBigDecimal totalAPagar = valorParcela.add(valorAcrescimo).add(valorMulta).subtract(valorDesconto).add(taxaCobranca);
       return totalAPagar;
   }
}
