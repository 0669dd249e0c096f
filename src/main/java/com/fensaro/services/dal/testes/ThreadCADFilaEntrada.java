/*
 * Exercises a CADFilaEntrada queue as a standalone thread. run builds one CADBancoComunicacao,
 * hands it to the CADFilaEntrada constructor, runs testeCadastro and then exits the JVM. Each
 * wrapper method brackets a single queue call with beginTransaction, the call and
 * commitTransaction on the shared banco, and logs through CSIDebug. On any exception it logs the
 * exception and tries a rollback whose own failure is discarded, so one failed step never stops
 * the sequence. banco and cad are assigned only in run, so every wrapper depends on run's setup
 * having happened first.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaEntrada;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class ThreadCADFilaEntrada extends Thread
{
    int iteracoes;
    CADFilaEntrada cad = null;
    CADBancoComunicacao banco = null;
    private static int contador = 0;
        
        
    /**
     * Private, so instances can only be built through the constructor that takes a count.
     */
    private ThreadCADFilaEntrada() {
    
    }
    
    public ThreadCADFilaEntrada(int it)
    {        
        iteracoes = it;
    }

    /**
     * Reads the current element in a transaction opened with 6, the value every read-only wrapper
     * passes; changing operations pass 7.
     */
    public void elementoAtual()
    {
        try
        {
            CSIDebug.println("Operacao elementoAtual()");
            banco.beginTransaction(6);
            Object res = cad.elementoAtual();
            banco.commitTransaction();            
            CSIDebug.println("Objeto=" + res);
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                // The rollback's own exception is swallowed so the caller can go on to the next
                // scripted step.
                banco.rollbackTransaction();
            } catch(Exception e) {}   
        }
    }
    
    public void elementos()
    {
        try
        {
            CSIDebug.println("Operacao elementos()");
            banco.beginTransaction(6);
            Enumeration e = cad.elementos();
            // The commit happens before the enumeration is walked, so the printing loop runs after
            // the transaction has ended.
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
                // This message is logged for any failure in the method, including one raised while
                // iterating, not only a missing queue.
                CSIDebug.println("Fila NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");        
        }
    }
    
    /**
     * Looks up the element at pos and logs the position together with the object returned.
     */
    public void getElemento(int pos)
    {
        try
        {
            CSIDebug.println("Operacao getElemento(" + pos + ")");
            banco.beginTransaction(6);
            Object res = cad.getElemento(pos);
            banco.commitTransaction();
            CSIDebug.println("Objeto retornado na posicao(" + pos + "): " + res);
        }
        catch(Exception e1)
        {
            CSIDebug.println(e1);
            try {
                banco.rollbackTransaction();
            } catch(Exception e) {}    
        }
    }
    
    public void inclui(int pos, Object obj)
    {
        try
        {
            CSIDebug.println("Operacao inclui(" + pos + "," + obj + ")");
            banco.beginTransaction(7);
            cad.inclui(pos, obj);
            banco.commitTransaction();
            // The text matches the line logged before the call; reaching it means both the insert
            // and the commit succeeded.
            CSIDebug.println("Operacao inclui(" + pos + "," + obj + ")");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            try {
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
 * Takes an element out through cad.remove and logs the object that came back.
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
     * Removes the element at pos in a write transaction; afterwards only the position is logged,
     * not the removed object.
     */
    public void removeElemento(int pos)
    {
        
        
        try
        {
            CSIDebug.println("Operacao getElemento(" + pos + ")");
            banco.beginTransaction(7);
            cad.removeElemento(pos);
            banco.commitTransaction();
            CSIDebug.println("Objeto removido na posicao(" + pos + "): ");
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
                // A failure while building either object is only printed to standard output, and
                // testeCadastro still runs afterwards.
                cad = new CADFilaEntrada(banco);
            }
            catch(Exception e)
            {
                System.out.println("VAROU Comunicacao!");
            }
            testeCadastro();
            
        // System.exit stops the whole JVM, not just this thread, once the script returns.
        System.exit(0);
            
            
    }
    
    /**
     * Reads the queue length in a read transaction and logs it under the tamanhoEntrada label.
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
     * Fixed script: list, append "1" and "2", list, insert "3" with position 1, list, so each
     * listing shows the effect of the change before it.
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
