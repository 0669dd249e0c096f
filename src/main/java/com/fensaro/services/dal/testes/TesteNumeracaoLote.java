/*
 * Reads and sets the entry identifier of CADNumeracaoLote on a thread of its own. The constructor
 * opens a CADBancoNumeracaoLote and builds a CADNumeracaoLote on it. run then alternates
 * getIdentificadorEntrada and setIdentificadorEntrada, so each read shows the value the previous
 * set left. Each call gets its own transaction, which is rolled back on failure.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.dal.numeracaoLote.CADNumeracaoLote;

public class TesteNumeracaoLote extends TesteClientes implements Runnable {
    private CADBancoNumeracaoLote bancoNumeracaoLote;
    private CADNumeracaoLote cadNumeracaoLote;
    /**
     * The no-argument constructor of TesteClientes runs first. If creating either object throws,
     * the stack trace is printed and the fields stay null.
     */
    public TesteNumeracaoLote(){
        try{
            bancoNumeracaoLote = new CADBancoNumeracaoLote();
            cadNumeracaoLote = new CADNumeracaoLote( bancoNumeracaoLote );
        }catch( Exception e ){
            e.printStackTrace();
        }
    }

    public void getIdentificadorEntrada(){
        try{
            bancoNumeracaoLote.beginTransaction( 7 );
            System.out.println( "TesteNumeracaoLote ::getIdentificadorEntrada(): " + cadNumeracaoLote.getIdentificadorEntrada() );
            bancoNumeracaoLote.commitTransaction();
        }catch( Exception e ){
            e.printStackTrace();
            try{
                bancoNumeracaoLote.rollbackTransaction();
            }catch( Exception e1 ){
                ;
            }
        }

    }

    public static void main( String args[] ){
        Thread teste = new Thread(new TesteNumeracaoLote() );
        teste.start();
    }

    public void run(){
        getIdentificadorEntrada();
        // The value 10 is set twice in a row before 15, and the last two reads have no set between
        // them.
        setIdentificadorEntrada( 10 );
        getIdentificadorEntrada();
        setIdentificadorEntrada( 10 );
        getIdentificadorEntrada();
        setIdentificadorEntrada( 15 );
        getIdentificadorEntrada();
        getIdentificadorEntrada();
    }

    public void setIdentificadorEntrada( long novoValor ){
        try{
            bancoNumeracaoLote.beginTransaction( 7 );
            // Printed before the call, so the line appears even if setIdentificadorEntrada fails.
            System.out.println( "TesteNumeracaoLote ::setIdentificadorEntrada(" + novoValor + "): " );
            cadNumeracaoLote.setIdentificadorEntrada( novoValor );
            bancoNumeracaoLote.commitTransaction();
        }catch( Exception e ){
            e.printStackTrace();
            try{
                bancoNumeracaoLote.rollbackTransaction();
            }catch( Exception e1 ){
                ;
            }
        }

    }
}
