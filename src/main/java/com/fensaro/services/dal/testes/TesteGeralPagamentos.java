/*
 * Exercises the payment-plan store (CADPlanoPagamento), which is built over a shared
 * CADBancoProdutos, with one public method per operation: backups, sorted and filtered searches,
 * counters and insertion. Each method begins a transaction on the shared object, calls the store,
 * prints what it gets, and commits. On an exception the method rolls back and ignores any failure
 * of the rollback itself. Most search methods nest an inner try: it reports
 * ExcecaoCADObjetoInexistente and still commits, while any other exception is printed and rethrown
 * to the outer catch, which rolls back without printing. main calls only the name-ordered and the
 * name-filtered searches, with touch types 3, 2 and 1.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.util.OSVector;

import java.util.Collection;
import java.util.Iterator;

public class TesteGeralPagamentos
{
    /**
     * planosPagamentos is built over banco, and every method here begins and ends its transactions
     * only on banco.
     */
    private CADPlanoPagamento planosPagamentos;		
    private CADBancoProdutos banco;

    /*
	*Construtor
    */
    public TesteGeralPagamentos()
    {
        // A construction failure is printed and swallowed, so either field can stay null; each
        // later method then fails inside its own catch and rolls back.
        try
        {	    	    	    	    	    
            System.out.println("TesteGeralPagamentos -> VOU CRIAR CAD BANCO PRODUTOS");	    
            banco                   = new CADBancoProdutos();
            System.out.println("TesteGeralPagamentos -> VOU CRIAR CAD PLANO PAGAMENTO");	    
            planosPagamentos        = new CADPlanoPagamento(banco);
            System.out.println("TesteGeralPagamentos -> TUDO OK");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println(e + " Varou");
        }
    }


    public void atualiza(int contador)
    {
    }

	/*
	*
	*Testa backup
	*
	*/
     public void backup(int tipo)
     {
    		try
		{			
			// The key is the decimal string of tipo (tipo 5 gives "5"). The OK message is printed
			// before the commit, so it can appear even when the commit then fails and the last
			// catch rolls back.
			banco.beginTransaction(7);												
			ChaveString chave = new ChaveString(""+tipo);																		
			planosPagamentos.backup(chave);			
			System.out.println("BACKUP DE categoria OK");	    		
			banco.commitTransaction();
		}
		catch (ExcecaoCADObjetoInexistente exc)
		{
	    		try
	    		{
	    			banco.rollbackTransaction();
	    		}
	    		catch(Exception e2)
	    		{}
			System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento exec)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch(Exception e)
		{
			e.printStackTrace();
	    		try{banco.rollbackTransaction();}catch(Exception exc2){}
		}
     }
     
     /*
     *
     *Testa busca de planos ordenados por nome com tipo de touch
     *
     */
     public void buscaOrderNomeTouch(int tipoTouch)
     {
        try{
        	// The timing covers only the store call, not the printing. A failed commit goes to the
        	// outer catch, which rolls back and prints nothing.
        	banco.beginTransaction(6);
            try{

                long t1 = System.currentTimeMillis();
                System.out.println("BUSCANDO PLANOS DE PAGAMENTO ORDENADOS PELO NOME COM TOUCH: " + tipoTouch);
                Collection result = planosPagamentos.buscaOrderNomeTouch(tipoTouch);
                long t2 = System.currentTimeMillis();
                System.out.println("TEMPO DA BUSCA: " + (t2-t1));	            
	            Iterator it = result.iterator();
	            PlanoPagamento p;
	            while(it.hasNext()){
	            	p = (PlanoPagamento)it.next();                	
	            	System.out.println("PLANO RECUPERADO: NOME -> "+p.getNome() + ", CHAVE -> " + p.getCodigo());			    	
		    	}

		    }
        	catch(ExcecaoCADObjetoInexistente exc)
        	{
                System.out.println("PLANO DE PAGAMENTO EXISTENTE");
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        		throw e;
        	}	                
	    	banco.commitTransaction();
        }
    	catch(Exception e)
    	{
    		try
	    	{
    	   		banco.rollbackTransaction();
	    	}
    	   	catch(Exception e2)
    	   	{}
    	}
     }

	/*
	*
	*Testa busca de planos ordenados por peso
	*
	*/
     public void buscaPlanosOrdPeso(int contador)
     {
		try
		{
			banco.beginTransaction(7);
            // Repeats the same search contador times inside one transaction; with contador 0 only
            // begin and commit run, and an unexpected exception in any pass ends the loop and
            // rolls back.
            for(int i=0;i<contador;i++){
	        	try{
	                System.out.println("BUSCANDO PLANOS DE PAGAMENTO POR PESO");
	                Collection result = planosPagamentos.buscaPlanosOrdPeso();
		            
		            Iterator it = result.iterator();
		            PlanoPagamento p;
		            while(it.hasNext()){
		            	p = (PlanoPagamento)it.next();                	
		            	System.out.println("PLANO RECUPERADO: PESO -> "+p.getPeso() + ", CHAVE -> " + p.getCodigo());			    	
			    	}
			    }
            	catch(ExcecaoCADObjetoInexistente exc)
            	{
            		System.out.println("PLANO DE PAGAMENTO EXISTENTE");
	            }	
	            catch(Exception e)
	            {
	            	e.printStackTrace();
	            	throw e;
	            }
			}	                
	    	banco.commitTransaction();
		}
	    catch(Exception e)
	    {
	    	try{banco.rollbackTransaction();}catch(Exception ex2){}
	    }
     }

	/*
	*
	* Busca de planos ordenados por peso PDV
	*
	*/
     public void buscaPlanosOrdPesoPDV(){

		try
		{
			banco.beginTransaction(7);
            try{
	            long t1 = System.currentTimeMillis();
                System.out.println("BUSCANDO PLANOS DE PAGAMENTO POR PESO");
                // A single timed call: t2-t1 covers the store search only, not the printing loop
                // below.
                Collection result = planosPagamentos.buscaPlanosOrdPesoPDV();
		        long t2 = System.currentTimeMillis();
		        System.out.println("TEMPO DA BUSCA: " + (t2-t1));

	            Iterator it = result.iterator();
		        PlanoPagamento p;
		        while(it.hasNext()){
		        	p = (PlanoPagamento)it.next();                	
		        	System.out.println("PLANO RECUPERADO: PESO -> "+p.getPeso() + ", CHAVE -> " + p.getCodigo());			    	
			    }
			}
			catch(ExcecaoCADObjetoInexistente exc)
		    {
	            System.out.println("PLANO DE PAGAMENTO EXISTENTE");
		    }	                
            catch(Exception e)
            {
            	e.printStackTrace();
            	throw e;
            }	                
            banco.commitTransaction();		
	    }
    	catch(Exception e)
	    {
    	   	try
    	   	{
    	   		banco.rollbackTransaction();
    	   	}
    	   	catch(Exception e2)
    	   	{}
	    }

     }

     /*
     * Busca por nome com toque
     */
     public void buscaPorNomeTouch(String nome,int qtd, int inicio, int tipoTouch)
     {
        try{
        	banco.beginTransaction(7);
            try{

                System.out.println("BUSCANDO PLANOS DE PAGAMENTO POR NOME TOUCH:" + nome + ", qtd: " + qtd + ", inicio:" + inicio + ", tipo touch: " + tipoTouch);
                // qtd and inicio are passed on unchanged and the fourth argument is always null
                // here; main calls this with, for example, qtd 50 and inicio 1, then with qtd 10
                // and 70 from inicio 3.
                Collection result = planosPagamentos.buscaPorNomeTouch(nome,qtd,inicio,null,tipoTouch);
	            
	            Iterator it = result.iterator();
	            PlanoPagamento p;
	            while(it.hasNext()){
	            	p = (PlanoPagamento)it.next();                	
	            	System.out.println("PLANO RECUPERADO: Nome -> "+p.getNome() + ", CHAVE -> " + p.getCodigo());			    	
		    	}

		    }
        	catch(ExcecaoCADObjetoInexistente exc)
        	{
                System.out.println("PLANO DE PAGAMENTO EXISTENTE");
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        		throw e;
        	}	                
	    	banco.commitTransaction();
        }
    	catch(Exception e)
    	{
    		try
	    	{
    	   		banco.rollbackTransaction();
	    	}
    	   	catch(Exception e2)
    	   	{}
    	}
     }
     

	/*
	*
	* Busca de plano por peso
	*
	*/
    public void buscaPorPeso(int contador,int peso)
    {
		try
		{
			banco.beginTransaction(7);
            for(int i=0;i<contador;i++){
		    	try
		    	{
                    System.out.println("BUSCANDO PLANOS DE PAGAMENTO POR PESO");
	                // The whole collection and its size are printed before the loop prints each
	                // plan's weight and code.
	                Collection result = planosPagamentos.buscaPorPeso(peso);
		            System.out.println("COLECAO ENCONTRADA -> " + result + " TAMANHO = " + result.size());
		            Iterator it = result.iterator();
		            PlanoPagamento p;
		            while(it.hasNext()){
		            	p = (PlanoPagamento)it.next();                	
		            	System.out.println("PLANO RECUPERADO: PESO -> "+p.getPeso() + ", CHAVE -> " + p.getCodigo());			    	
			    	}
				}
		    	catch(ExcecaoCADObjetoInexistente exc)
	    		{
	    		System.out.println("PLANO DE PAGAMENTO EXISTENTE");
	    		}	
		    	catch(Exception e)
		    	{
		    		e.printStackTrace();
		    		throw e;
		    	}	                
			}
	    	banco.commitTransaction();		
    	}
    	catch(Exception e)
    	{
    		try
	    	{
    	   		banco.rollbackTransaction();
	    	}
    	   	catch(Exception e2)
    	   	{}
    	}
    }
 
	/*
	*
	* Testa busca de planos por tipo.
	*
	*/
      public void buscaTipo(int tipo)
      {
		try
		{
	    		// The transaction is begun with 6 rather than 7, and params uses the no-argument
	    		// ParametrosInternacionalizacao.
	    		banco.beginTransaction(6);		    					    	    			    		
	    		ParametrosInternacionalizacao params = new ParametrosInternacionalizacao();
			try
			{												    			
				System.out.println("Antes da busca por tipo de plano");																										
				// The cast needs the result to be an OSVector; any other type throws
				// ClassCastException, which reaches the outer catch and rolls back.
				OSVector vetor = (OSVector)planosPagamentos.buscaPorTipo(tipo,params);
				System.out.println("Busca por tipo " + vetor.size());											
			}
			catch (ExcecaoCADObjetoInexistente exc)
			{
				System.out.println("Nenhum objeto com o tipo " + tipo + " foi encontrado!");
			}
	    	banco.commitTransaction();		
    	}
    	catch(Exception e)
    	{
    		try
	    	{
    	   		banco.rollbackTransaction();
	    	}
    	   	catch(Exception e2)
    	   	{}
    	   	e.printStackTrace();
    	}
     }


	/*
	*
	* Busca todos planos
	*
	*/
      public void buscaTodos()
      {
		try
		{
	    		banco.beginTransaction(7);		    	    	    		
			long t1 = System.currentTimeMillis();
			// As in the other searches, t2-t1 measures only the store call; the printing loop runs
			// after t2 is taken.
			Collection planos = planosPagamentos.busca();
            	long t2 = System.currentTimeMillis();			
            	Iterator it = planos.iterator();
			PlanoPagamento p;
			while (it.hasNext()){
					p = (PlanoPagamento)it.next();                	
            		System.out.println("PLANO RECUPERADO: PESO -> "+p.getPeso() + ", CHAVE -> " + p.getCodigo());			    	
				}	
				
	    		System.out.println("Busca de todas as categorias OK, Tempo: " + (t2-t1));	    		
	    		banco.commitTransaction();							
		}
		catch (ExcecaoCADObjetoInexistente exc)
		{
		    try{banco.rollbackTransaction();}catch(Exception e){}
		    System.out.println("Plano nao encontrado");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento exec)
		{
    			try{banco.rollbackTransaction();}catch(Exception e){}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch(Exception e)
		{
			e.printStackTrace();
	    		try{banco.rollbackTransaction();}catch(Exception exc2){}
		}
     }

     	/*
    	* Cria as chaves dos planos dentro de uma transacao, sem consultar o cadastro.
    	*/
      public void consulta(int contador)
      {
		try
		{
            
            		// Keys run from "plano-0" to "plano-(contador-1)" and are discarded, so the
            		// transaction commits without touching the store.
            		banco.beginTransaction(7);
            		for(int i = 0;i<contador;i++)
            		{
                		new ChaveString("plano-"+i);
            		}
	    		banco.commitTransaction();		    		    
		}
		catch(Exception e)
		{
		    try{banco.rollbackTransaction();}catch(Exception exc2){}
		    e.printStackTrace();	    
		}
     }


	/*
	*
	* Testa consulta de backup
	*
	*/
     public void consultaBackup(int tipo)
      {
		try
		{
			banco.beginTransaction(7);			
			ChaveString chave = new ChaveString(""+tipo);					
			// The boolean is printed before the commit, so a failed commit prints the result and
			// then a stack trace.
			boolean b = planosPagamentos.consultaBackup(chave);
			System.out.println("busca DE categoria OK="+b);	    		
			banco.commitTransaction();		
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento exec)
		{
			try{banco.rollbackTransaction();}catch(Exception e){}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch(Exception e)
		{
			e.printStackTrace();
	    		try{banco.rollbackTransaction();}catch(Exception exc2){}			
		}
     }


	/*
	*
	* Cria as chaves dos planos a deletar; nenhum plano e excluido do cadastro.
	*
	*/
    public void deleta(int contador)
    {
        try
        {
            banco.beginTransaction(7);
            for(int i = 0;i<contador;i++)
            {
              	System.out.println("Deletando plano de pagamento plano-"+i);
                // Like consulta, this only builds and discards a key in each pass, so each message
                // is printed without any change to the store.
                new ChaveString("plano-"+i);
            }
            banco.commitTransaction();		
        }
        catch(Exception e)
        {
            try{banco.rollbackTransaction();}catch(Exception exc2){}
            e.printStackTrace();	    	    	    
        }
    }


	/*
	*
	*Testa delecao de backup
	*
	*/
    public void excluiBackup(int tipo)
    {
		try
		{
			banco.beginTransaction(7);
            		ChaveString chave = new ChaveString(""+tipo);		
            		// The key is built from tipo as in backup, and the two known exceptions get
            		// the same messages as there.
            		planosPagamentos.excluiBackup(chave);
            		System.out.println("EXCLUSAO DE BACKUP OK="+chave);
            		banco.commitTransaction();			    		
		}
	    	catch (ExcecaoCADObjetoInexistente exc)
	    	{
	    		try{banco.rollbackTransaction();}catch(Exception e2){}
			System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
	    	}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento exec)
		{
			try{banco.rollbackTransaction();}catch(Exception e){}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch(Exception e)
		{
			e.printStackTrace();
	    		try{banco.rollbackTransaction();}catch(Exception exc2){}		
		}
     }


	/*
	*
	*Testa obtencao do identificador
	*
	*/
    public int getIdentificador()
    {
    	// Stays -1 if anything fails before the store answers. If only the commit fails, the value
    	// already read is still returned even though the transaction was rolled back.
    	int resultado=-1;
		try
		{
			banco.beginTransaction(7);
			resultado = planosPagamentos.getIdentificador();
			System.out.println("Identificador = "+resultado);
            		banco.commitTransaction();  
         }		
	  	catch(Exception e)
	  	{
	    		e.printStackTrace();
            	try
	    	{
	    	    	banco.rollbackTransaction();
	    	}
	    	catch(Exception e2)
	    	{}
    		}		
		return resultado;           
    }


	/*
	*
	* Busca por Peso Maximo
	*
	*/
    public void getPesoMax(int contador)
    {
    	int result;
		try {
			banco.beginTransaction(7);
	    	
            // With contador 3 the maximum weight is read and printed three times in one
            // transaction; failures roll back silently with no stack trace.
            for(int i=0;i<contador;i++){
                System.out.println("BUSCANDO PESO MAXIMO DE PLANOS DE PAGAMENTO");
                result = planosPagamentos.getPesoMax();
                System.out.println("PESO MAXIMO  -> " + result);			    	
            }	         
			banco.commitTransaction();
        } catch (Exception e) {
		    	try
		    	{
	    	    		banco.rollbackTransaction();
		    	}
	    	    	catch(Exception e2)
	    	    	{}
        } 
    }


	/*
	* Retorna a quantidade de planos de pagamento existentes
	*/
    public void getQuantidadePlanos()
    {
        int resultado=0;
        try
        {
            // The count is read inside a transaction begun with 6 and printed before the commit.
            banco.beginTransaction(6);
            resultado = planosPagamentos.getQuantidade();
            System.out.println("Quantidade de planios pagamentos no root: "+resultado);            
            banco.commitTransaction();
        }
        catch(Exception e)
        {
            try
            {
                banco.rollbackTransaction();
            }
            catch(Exception e2)
            {}
            e.printStackTrace();    
        }
    }

    public void inclui(int contador)
    {
    }

    public void incluiPag(int i)
    {
    }



	/*
	*Inclui um plano de pagamento a vista
	*/

    public void incluiPlano(int cod)
    {
        // The stored name is "Plano" followed by cod (cod 4 gives "Plano4"), although the message
        // below prints "plano-4".
        String nomePlano = "Plano"+cod;
        try
        {	    
       	    
       	    banco.beginTransaction(7);
			Data data = new Data();
			// The period starts and ends on the same new Data, and the plan uses a single
			// FormaGenerica with code 1 and the two null arguments.
			Periodo periodo = new Periodo(data,data);
			FormaGenerica f = new FormaGenerica(1,"DINHEIRO","DINHEIRO",null,null);			       	    
       	    PlanoPagamento p = new PlanoAVista(nomePlano,cod,periodo,f);	    		   		    
		   	try
		   	{
		   		System.out.println("Incluindo plano de pagamento plano-"+cod);	
                planosPagamentos.inclui(p);
		   	}		   	
            catch (ExcecaoCADObjetoJaExistente exc){
                // A duplicate is only reported and the transaction still commits.
                System.out.println("PLANO DE PAGAMENTO EXISTENTE");
            }            
	    	banco.commitTransaction();
		}		
		catch(Exception e)
		{
	    		try{banco.rollbackTransaction();}catch(Exception exc){}            
            e.printStackTrace();	    	
        }  
    }

    public static void main(String args[])
    {
        TesteGeralPagamentos teste = new TesteGeralPagamentos();	
        // The parsed value is discarded, but args[0] must still be present and numeric, or an
        // uncaught exception ends the program before any search.
        new Integer(args[0]).intValue();

        // Each touch type is searched three times in a row, so each printed search time can be
        // compared across repeated calls.
        teste.buscaOrderNomeTouch(3);
        teste.buscaOrderNomeTouch(3);
        teste.buscaOrderNomeTouch(3);

        teste.buscaOrderNomeTouch(2);
        teste.buscaOrderNomeTouch(2);
        teste.buscaOrderNomeTouch(2);
        
        teste.buscaOrderNomeTouch(1);
        teste.buscaOrderNomeTouch(1);
        teste.buscaOrderNomeTouch(1);

        teste.buscaPorNomeTouch("plano c",50,1,2);
        teste.buscaPorNomeTouch("plano c",50,3,2);
        teste.buscaPorNomeTouch("plano c",10,3,2);
        teste.buscaPorNomeTouch("plano c",70,3,2);

        // Exits with status 0 whatever the searches printed.
        System.exit(0);   
    }
}
