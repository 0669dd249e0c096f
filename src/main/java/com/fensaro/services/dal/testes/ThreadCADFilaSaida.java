/*
 * Runs a scripted check of a CADFilaSaida queue on a separate thread. run creates a
 * CADBancoComunicacao, builds the queue on it, calls testeCadastro and exits the JVM. Each wrapper
 * opens a transaction on the shared banco, makes one queue call, commits and logs through
 * CSIDebug; on any exception it logs the exception and attempts a rollback while ignoring that
 * rollback's own failure. The wrappers need run to have assigned banco and cad first.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class ThreadCADFilaSaida extends Thread
{
    int iteracoes;
    CADFilaSaida cad = null;
    CADBancoComunicacao banco = null;
    private static int contador = 0;
        
        
    /**
     * Private, which leaves the count-taking constructor as the only way to create the thread.
     */
    private ThreadCADFilaSaida() {
    
    }
    
    public ThreadCADFilaSaida(int it)
    {        
        iteracoes = it;
    }

    public void elementoAtual()
    {
        try
        {
            CSIDebug.println("Operacao elementoAtual()");
            // 6 is the value passed by the read-only wrappers, while insert and remove pass 7.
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
     * Lists every element of the output queue, printing one log line per element.
     */
    public void elementos()
    {
        try
        {
            CSIDebug.println("Operacao elementos()");
            banco.beginTransaction(6);
            Enumeration e = cad.elementos();
            // The enumeration is consumed only after this commit, outside the transaction.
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
                // Logged for any exception raised in this method, not only when the queue is
                // absent.
                CSIDebug.println("Fila NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");        
        }
    }
    
    /**
     * Inserts obj using pos; both log lines show only the object, not the position.
     */
    public void inclui(int pos, Object obj)
    {
        try
        {
            CSIDebug.println("Operacao inclui(" + obj + ")");
            banco.beginTransaction(7);
            cad.inclui(pos, obj);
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
 * Removes an element and logs the returned object once the commit has succeeded.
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
    
 
    public void run()
    {
            try
            {
                banco = new CADBancoComunicacao();
                CSIDebug.println("Criando CAD");
                cad = new CADFilaSaida(banco);
            }
            catch(Exception e)
            {
                // A setup error is printed without stopping the script that follows.
                System.out.println("VAROU Comunicacao!");
            }
            testeCadastro();
            
        // Ends the whole process once the script finishes.
        System.exit(0);
            
            
    }
    
    /**
     * Logs the output queue's size under the tamanhoEntrada label.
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
     * Lists the queue, appends "1" and "2", lists, inserts "3" with position 1, and lists again.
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
