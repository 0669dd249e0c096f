/*
 * Console test for a card reader class named on the command line, taking an optional /S, the class
 * name and constructor parameters. It first cycles habilita and desabilita four times, and the
 * last two cycles pause one second while enabled. It then registers itself as listener and does
 * two reads, each one enabling the reader, waiting until eventoOcorrido notifies, and disabling
 * it. Finally it releases the reader and exits.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.config.ConfPeriferico;

public class TesteCartao implements PerifericoEntradaDadosListener
{

    private static LeitorCartao cartao;
    
    public static void main(String[] args)
    {
        // With no arguments, it prints usage and exits with status 1; with any argument, it
        // continues.
        if( args.length < 1 )
        {
            System.out.println("Syntaxe: [/S] TesteCartao classe_leitor [p1 p2 p3 ... pn]\n");
            System.out.println("onde:    /S indica que a leitura da senha sera' sincrona. Caso este");
            System.out.println("         parametro nao seja especificado, a leitura sera' assincrona,");
            System.out.println("         atraves do tratamento de eventos gerados pelo leitor de cartao.");
            System.out.println("         classe_leitor e' o nome da classe de leitor de cartao a ser ");
            System.out.println("         testada.");            
            System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
            System.out.println("\t\t classe especificada (se necessarios).\n");
            System.exit(1);
        }
        int pInd = 0;
        // When /S comes first, the class name is args[1] and the parameters start at args[2]; for
        // example, '/S X p1' gives class X with parameter p1.
        boolean sinc = (args[0].equals("/S")) || (args[0].equals("/s"));
        if( sinc )
        {
            pInd++;
        }
        ConfPeriferico conf = new ConfPeriferico("LeitorCartao");
        conf.setNomeClasse(args[pInd++]);
        String[] param = new String[args.length-pInd];
        for(int i=0;i<args.length-pInd;i++)
        {
            param[i] = args[i+pInd];
        }
        conf.setParametros(param);
        System.out.println("TESTE DE LEITOR DE CARTAO");
        System.out.println("-------------------------");
        try
        {
            cartao = InstanciadorPerifericos.getLeitorCartao(conf);
            
            System.out.println("---------------------------------------------------");
            // The first two cycles disable right after enabling; the next two leave the reader
            // enabled for about one second each.
            System.out.println("Teste de habilitacao/desabilitacao rapida");
            System.out.println("Habilitando...");
            cartao.habilita();
            System.out.println("Desabilitando...");
            cartao.desabilita();
            System.out.println("Habilitando...");
            cartao.habilita();
            System.out.println("Desabilitando...");
            cartao.desabilita();
            System.out.println("Habilitando...");
            cartao.habilita();
            try{Thread.sleep(1000);}catch(Exception e){}
            System.out.println("Desabilitando...");
            cartao.desabilita();
            System.out.println("Habilitando...");
            cartao.habilita();
            try{Thread.sleep(1000);}catch(Exception e){}
            System.out.println("Desabilitando...");
            cartao.desabilita();
            System.out.println("---------------------------------------------------");
            System.out.println("Teste de 2 leituras seguidas");
            

            System.out.println("Habilitando...");
            System.out.println("Passe um cartao...");
            
            TesteCartao teste = new TesteCartao();
            // The listener is added only after the rapid cycles. One instance serves both reads,
            // and main waits on its monitor.
            cartao.addListener(teste);
            cartao.habilita();
            synchronized(teste)
            {
                // Any exception, including interruption, is swallowed, and the test moves on as if
                // a card had been read.
                try{teste.wait();}catch(Exception e){}
            }
            System.out.println("Desabilitando...");
            cartao.desabilita();
            System.out.println("Habilitando...");
            System.out.println("Passe um cartao...");
            cartao.habilita();
            synchronized(teste)
            {
                try{teste.wait();}catch(Exception e){}
            }
            System.out.println("Desabilitando...");
            cartao.desabilita();
            // Release comes after the final desabilita, so the reader is disabled before its
            // resources are released.
            cartao.liberaRecursos();
        }
        catch(ExcecaoPerifericos e)
        {
            System.out.println("Erro: " + e);
            e.printStackTrace();
            System.out.println("Erro original: " + e.getExcecaoOriginal());
            e.getExcecaoOriginal().printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // This line runs after the try and after either catch, so the process ends here with
        // status 0 in every case that reaches it.
        System.exit(0);
    }

    public void eventoOcorrido(EventoDispositivoEntrada e)
    {
        EventoLeitorCartao ev = (EventoLeitorCartao)e;
        System.out.println("Trilha1 = '" + ev.getTrilha1() + "'");
        System.out.println("Trilha2 = '" + ev.getTrilha2() + "'");
        System.out.println("Trilha3 = '" + ev.getTrilha3() + "'");
        // notify wakes the main thread blocked in teste.wait. The caller must hold the lock, hence
        // this block, because the method itself is not synchronized.
        synchronized(this)
        {
            notify();
        }
    }
}
