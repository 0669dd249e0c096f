/*
 * Runs a fixed sequence of lookups, deletions and insertions against the market-category store
 * (CADMercadologico) and its level store (CADNivelMercadologico), and prints each outcome to the
 * console. Both stores are built over one shared CADBancoProdutos created in the constructor.
 * Every method begins and commits transactions only through that shared object, and rolls it back
 * when an exception reaches its outer catch. Keys come from the loop counter: with counter 3 the
 * string keys are "0", "1", "2" and the integer keys are 0, 1, 2. main runs query, delete, query,
 * insert, and then the function and user lookups, in that order.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;

public class TesteGeralMercadologico
{


    /**
     * The two stores receive the same bancoProdutos, and the methods below start and end
     * transactions only on it, never on the stores.
     */
    private CADMercadologico mercadologico;
    private CADNivelMercadologico nivel;
    private CADBancoProdutos bancoProdutos;
    /*
    * Construtor.
    */


    public TesteGeralMercadologico()
    {
        // A failure here is only printed, so some fields can stay null; later methods then fail
        // inside their own try blocks and print a stack trace instead of results.
        try
        {
            bancoProdutos = new CADBancoProdutos();
            mercadologico = new CADMercadologico(bancoProdutos);
            nivel = new CADNivelMercadologico(bancoProdutos);	    	    	    	    
        }
        catch(Exception e)
        {
            System.out.println("VAROU!");
        }
    }

    /*
    * Este metodo realiza consultas dentro de uma transacao. 
    */
    public void consulta(int contador)
    {
        try
        {
            // One transaction covers the whole loop, so an exception at any key stops the loop,
            // skips the commit and rolls back.
            bancoProdutos.beginTransaction(7);
            for(int i = 0;i<contador;i++)
            {
                // The same i gives both keys: i = 12 yields the string key "12" for the category
                // and the integer key 12 for the level.
                ChaveString chaveStr = new ChaveString(""+i);
                boolean resultado = mercadologico.consulta(chaveStr);
                System.out.println("Busca por mercadologico " + chaveStr + " " + resultado);
                ChaveInteira chaveInt = new ChaveInteira(i);
                resultado = nivel.consulta(chaveInt);
                System.out.println("Busca por nivel mercadologico " + chaveInt + " " + resultado);
            }
            bancoProdutos.commitTransaction();		
            System.out.println("Acabei sem problemas");	    
        }
        catch(Exception e)
        {
            // Rollback sits in its own try so that a failure there cannot replace the original
            // exception, which is printed afterwards.
            try
            {
                bancoProdutos.rollbackTransaction();
            }
            catch (Exception e2)
            {}
            e.printStackTrace();	    
        }
    }

    /*
	 * Consulta se existe algum objeto associado a funcao
	 */
	public void consultaFuncao(ChaveString chaveFuncao)
	{
		try
		{
			// The result is printed only after the commit succeeds, so a failed commit prints a
			// stack trace and no result.
			bancoProdutos.beginTransaction(7);
			boolean resultado = mercadologico.consultaFuncao(chaveFuncao);
            bancoProdutos.commitTransaction();
    
            System.out.println("TesteGeralMercadologico -> ConsultaFuncao(" + chaveFuncao + ") :"+ resultado);	     
		}
		catch(Exception e)
		{		    
		    try
		    {
		    	bancoProdutos.rollbackTransaction();
		    }
		    catch(Exception e2)
		    {}
            e.printStackTrace();	    
		}
		
	}
	
	/*
	 *Consulta se existe algum objeto associado a usuario
	 */	
	public void consultaUsuario(ChaveString chaveUsuario)
	{
		try
		{
			// Follows the same begin, lookup, commit and print order as consultaFuncao, but asks
			// about the user association.
			bancoProdutos.beginTransaction(7);
			boolean resultado = mercadologico.consultaUsuario(chaveUsuario);
            bancoProdutos.commitTransaction();
    
            System.out.println("TesteGeralMercadologico -> ConsultaUsuario(" + chaveUsuario + ") :"+ resultado);	     
		}
		catch(Exception e)
		{		    
		    try
		    {
		    	bancoProdutos.rollbackTransaction();
		    }
		    catch(Exception e2)
		    {}
            e.printStackTrace();	    
		}
		
	}   
	    
    /*
    * Este metodo faz delecoes dentro de uma transacao.
    */
    public void deleta(int contador)
    {
        try
        {
            // All deletions share one transaction, so an unexpected exception rolls back every
            // deletion made in earlier iterations.
            bancoProdutos.beginTransaction(7);
            for(int i = 0;i<contador;i++)
            {
            	// A missing object raises ExcecaoCADObjetoInexistente, which is caught for each
            	// key on its own, so the level deletion is still tried and the loop keeps going.
            	try
            	{
		            System.out.println("Deletando mercadologico " + i);
		            ChaveString chaveStr = new ChaveString(""+i);
		            mercadologico.exclui(chaveStr);
            	}
                catch (ExcecaoCADObjetoInexistente exc)
                {
                    System.out.println("MERCADOLOGICO INEXISTENTE");
                }
                try
                {
		            System.out.println("Deletando nivel mercadologico " + i);
		            ChaveInteira chaveInt = new ChaveInteira(i);
		            nivel.exclui(chaveInt);
                }
                catch (ExcecaoCADObjetoInexistente exc)
                {
                    System.out.println("NIVEL MERCADOLOGICO INEXISTENTE");
                }

            }
            bancoProdutos.commitTransaction();		
            System.out.println("Acabei sem problemas");	    
        }
        catch(Exception e)
        {
            try
            {
                bancoProdutos.rollbackTransaction();
            }
            catch (Exception e2)
            {}
            e.printStackTrace();	    	    	    
        }
    }

    /*
    * Este metodo faz inclusoes, uma transacao por iteracao.
    */
    public void inclui(int contador)
    {
        try
        {	    
            // Each iteration has its own transaction, so iterations already committed stay stored
            // if a later one fails; the rollback in the catch undoes only the current iteration,
            // and the loop stops there.
            for(int i = 0;i<contador;i++)
            {	
                bancoProdutos.beginTransaction(7);
                NivelMercadologico n = new NivelMercadologico(i);
				Mercadologico m 	= new Mercadologico(""+i);

		   		// A duplicate raises ExcecaoCADObjetoJaExistente, which is only reported, and the
		   		// iteration still commits whatever else it added.
		   		try
		   		{
		   			System.out.println("Incluindo mercadologico " + i);	
                	mercadologico.inclui(m);
		   		}		
	            catch (ExcecaoCADObjetoJaExistente exc)
	            {
	                System.out.println("MERCADOLOGICO EXISTENTE");
	            }
	            
	            try
	            {
		   			System.out.println("Incluindo nivel mercadologico " + i);		                		            
					nivel.inclui(n);
	            }
	            catch (ExcecaoCADObjetoJaExistente exc)
            	{
                	System.out.println("NIVEL MERCADOLOGICO EXISTENTE");
            	}           
                bancoProdutos.commitTransaction();		
            }
            System.out.println("Acabei sem problemas");
        }
        catch(Exception e)
        {
            try
            {
                bancoProdutos.rollbackTransaction();
            }
            catch (Exception e2)
            {}
            e.printStackTrace();
        }
    }


    /*
    * Main. Formato: java TesteGeralMercadologico <iter no for>
    */
    public static void main(String args[])
    {
        TesteGeralMercadologico teste = new TesteGeralMercadologico();
        // args[0] must be a decimal integer; if it is missing or not numeric, an uncaught
        // exception ends the program after the constructor and before any test.
        int iteracoes = new Integer(args[0]).intValue();

        long inicio = System.currentTimeMillis();
        long fim = System.currentTimeMillis() - inicio;
        System.out.println("Tempo para inserir " + iteracoes + "mercadologicos e niveis mercadologicos:");	

        System.out.println("-> " + fim);

        // The second consulta shows the state after the deletions; inclui then recreates keys 0 to
        // iteracoes-1 before the lookups with keys "1" to "4".
        teste.consulta(iteracoes);
        teste.deleta(iteracoes);
        teste.consulta(iteracoes);	

		teste.inclui(iteracoes);
		teste.consultaFuncao(new ChaveString("1"));
		teste.consultaFuncao(new ChaveString("2"));
		teste.consultaFuncao(new ChaveString("3"));
		teste.consultaFuncao(new ChaveString("4"));
		
		teste.consultaUsuario(new ChaveString("1"));
		teste.consultaUsuario(new ChaveString("2"));
		teste.consultaUsuario(new ChaveString("3"));
		teste.consultaUsuario(new ChaveString("4"));
		
	        
        // Exits with status 0 even when the methods above printed stack traces.
        System.exit(0);

    }
}
