/*
 * Fixes one withdrawal or resupply transaction from the command line. It parses
 * DAY-MONTH-YEAR-STORE-COMPONENT-NSU and loads that transaction from the store's log inside a
 * database transaction. Every receipt total without an associated payment form is given form key
 * 1, and the transaction is then saved and committed. Any exception prints its stack trace and
 * triggers a rollback.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class QGTransSangria
{



   public static void main(String[] args)
   {
      CSIBigDecimal.getZero();
      CSIBigDecimal.getZero();
      CSIBigDecimal.getZero();
      
      System.out.println("Início");
                
      // Only args[0] is read; a missing argument exits with status 0, the same status the success
      // path uses.
      if(args.length < 1)
        {
              System.out.println("Erro na chamada do QG.");
              System.out.println("Digite o dia, mes, ano, códigos da loja e componente (nesta ordem) separados pelo símbolo -.");
              System.out.println("Formato válido: QGTransSangria DIA-MES-ANO-LOJA-COMP-NSU");
              System.exit(0);
        }

        System.out.println(args[0]);

        // Six dash-separated tokens are expected. The three date parts are parsed here outside any
        // catch, so malformed input ends the program with an uncaught exception.
        StringTokenizer st = new StringTokenizer(args[0], "-", false);

        int dia = Integer.parseInt((String)st.nextElement());
        int mes = Integer.parseInt((String)st.nextElement());
        int ano = Integer.parseInt((String)st.nextElement());
        Data data = null;

        try
        {
             data = new Data(dia, mes, ano);
        }
        catch(Exception e)
        {
              System.out.println("Data inválida!");
              System.out.println("Formato válido: QGTransSangria DIA-MES-ANO-LOJA-COMP-NSU");
              e.printStackTrace();
              System.exit(0);
        }

        String loja = (String)st.nextElement();
        String componente = (String)st.nextElement();
        String nsu = (String)st.nextElement();

        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
     
  	    try
	    {
             System.out.println("Loja : "+loja);
             System.out.println("Componente : "+componente);
             System.out.println("nsu: "+ nsu);                                  
             System.out.println("Busca a Transação de Sangria .");
             
	  	     TLog cadTrans = conc.getCadastroTransacoesPorLoja(loja);           
		     
	      	 conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
			 // The key combines date, component, numeric NSU and store. A non-numeric NSU, or a
			 // transaction of another class failing the cast, throws here and leads to the
			 // rollback in the catch.
			 TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento)cadTrans.busca(new ChaveTransacao(data, componente, Integer.parseInt(nsu), loja));
	              		
		  	 // A null total set skips the loop, but the transaction is still saved and committed.
		  	 if (transSangria.getConjuntoTotalRecebimento() != null)
	  		 {
	  		   Enumeration recebimentos = transSangria.getConjuntoTotalRecebimento().elementos();
	  		   
	 		   while (recebimentos.hasMoreElements())
			   {
			     TotalRecebimento totalRecebimento = (TotalRecebimento)recebimentos.nextElement();                                                                   	         
			     
                     // Forms already set are kept and only null ones receive key 1, so a second
                     // run over the same transaction changes nothing further.
                     if(totalRecebimento.getFormaAssociada() == null)
                     {
                        System.out.println("Seta forma recebimento para DINHEIRO.");	
                    	totalRecebimento.setFormaAssociada(new ChaveInteira(1)); // DINHEIRO
   			         }
    			}
	  		 }
	  		 else
	  		 {
	  		 	System.out.println("Erro! Recebimentos nulos!");
	  		 }
	  		 
	  		 cadTrans.atualiza(transSangria);
	  		 conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			 System.out.println("Fim!");   
	  		 System.exit(0);      
		}catch (Exception e)
		{
			  e.printStackTrace();

		      // The rollback error is swallowed, and main then returns without calling
		      // System.exit, unlike the success path.
		      try{conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();}catch (Exception f1) {}
		}  
        



   }

  

}
