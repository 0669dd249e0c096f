/*
 * Drives a CADFilaPendentes queue through a short scripted test on its own thread, in the same
 * shape as the other queue test threads. run opens a CADBancoComunicacao, builds the queue on it
 * and calls testeCadastro before terminating the JVM. Every wrapper wraps one queue operation in
 * begin, operation and commit on banco, logs the outcome with CSIDebug, and on failure logs the
 * exception and attempts a rollback whose errors are ignored. The wrappers rely on banco and cad,
 * which only run assigns.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaPendentes;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class ThreadCADFilaPendentes extends Thread
{
    int iteracoes;
    CADFilaPendentes cad = null;
    CADBancoComunicacao banco = null;
    private static int contador = 0;
          
    /**
     * Kept private so a thread cannot be built without passing a count.
     */
    private ThreadCADFilaPendentes() {
    
    }
    
    public ThreadCADFilaPendentes(int it)
    {        
        iteracoes = it;
    }

    public void elementoAtual()
    {
        try
        {
            CSIDebug.println("Operacao elementoAtual()");
            // Read-only operations open their transaction with 6 and changing ones with 7.
            banco.beginTransaction(6);
            Object res = cad.elementoAtual();
            banco.commitTransaction();            
            CSIDebug.println("Objeto=" + res);
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}   
        }
    }
    
    /**
     * Fetches the whole pending queue as an Enumeration and prints each element.
     */
    public void elementos()
    {
        try
        {
            CSIDebug.println("Operacao elementos()");
            banco.beginTransaction(6);
            Enumeration e = cad.elementos();
            // Committing before the loop means the elements are printed after the transaction has
            // closed.
            banco.commitTransaction();

            while(e.hasMoreElements())
            {
                CSIDebug.println(e.nextElement());
            }
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}    
                // Printed after any exception in this method, whether it came from the lookup or
                // from the iteration.
                CSIDebug.println("Fila NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");        
        }
    }
    
    /**
     * Logs the element found at pos without the position; an invalid position surfaces as a logged
     * exception.
     */
    public void getElemento(int pos)
    {
        try
        {
            CSIDebug.println("Operacao getElemento(" + pos + ")");
            banco.beginTransaction(6);
            Object res = cad.getElemento(pos);
            banco.commitTransaction();
            CSIDebug.println("Objeto=" + res);
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}    
        }
    }
    
    /**
     * Inserts obj using pos in a write transaction; the success line logs only the object.
     */
    public void inclui(int pos, Object obj)
    {
        try
        {
            CSIDebug.println("Operacao inclui(" + pos + "," + obj + ")");
            banco.beginTransaction(7);
            cad.inclui(pos, obj);
            banco.commitTransaction();
            CSIDebug.println("inclui(" + obj + ") ok");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            try {
                 // A failed rollback is ignored so the script keeps running.
                 banco.rollbackTransaction();
            } catch(Exception e1) {}            
        }
    }
    public void inclui(Object obj)
    {
        try
        {
            CSIDebug.println("Operacao inclui(" + obj + ")");
            banco.beginTransaction(7);
            cad.inclui(obj);
            banco.commitTransaction();
            CSIDebug.println("inclui(" + obj + ") ok");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            try {
                 banco.rollbackTransaction();
            } catch(Exception e1) {}            
        }
    }
    /**
     * Removes an element through cad.remove and logs what it returned.
     */
    public void remove()
    {
        try
        {
            CSIDebug.println("Operacao remove()");
            banco.beginTransaction(7);
            Object removido = cad.remove();
            banco.commitTransaction();
            CSIDebug.println("remove()=" + removido);
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            try {
                 banco.rollbackTransaction();
            } catch(Exception e1) {}            
        }
}

    /**
     * Removes by position in a write transaction and logs only the request, with nothing logged
     * after success.
     */
    public void removeElemento(int pos)
    {
        
        
        try
        {
            CSIDebug.println("Operacao removeElemento(" + pos + ")");
            banco.beginTransaction(7);
            cad.removeElemento(pos);
            banco.commitTransaction();
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}    
        }
    }
   
 
    public void run()
    {
        try
        {
            banco = new CADBancoComunicacao();
            CSIDebug.println("Criando CAD");
            cad = new CADFilaPendentes(banco);
        }
        catch(Exception e)
        {
            // A setup failure is reported on standard output, and the script below still runs.
            System.out.println("VAROU Comunicacao!");
            }
            testeCadastro();
            
        // Exits the whole JVM, which also ends any other threads running in it.
        System.exit(0);
            
            
    }
    
    /**
     * Reports the pending queue's size, logged under the tamanhoEntrada label.
     */
    public void tamanho()
    {
        try
        {
            CSIDebug.println("Operacao tamanhoEntrada()");
            banco.beginTransaction(6);
            int res = cad.tamanho();
            banco.commitTransaction();
            
            CSIDebug.println("tamanhoEntrada()=" + res);
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}    
        
        }
    }
    
   
    
    /**
     * Same scripted order as the other test threads: list, append two values, list, insert a third
     * with position 1, list.
     */
    public void testeCadastro()
    {                                
        elementos();
        inclui("1");
        inclui("2");
        elementos();      
        inclui(1,"3");
        elementos();    
    }
    
}
