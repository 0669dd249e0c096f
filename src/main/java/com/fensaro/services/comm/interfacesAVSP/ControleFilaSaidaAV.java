/*
 * Runs a background thread that periodically drains the persistent outgoing queue, sending each
 * stored transaction through IntAssistenteVendasSP.enviaTransacaoOperacionalFilaSaida. The
 * constructor starts the thread itself, so creating the object is enough to begin polling. Each
 * cycle sleeps tSleep ms and reads the queue size in one database transaction. It then handles
 * that many elements, each in its own transaction that commits only when both the send and the
 * removal succeed; a failure rolls back that element so it stays queued for a later cycle.
 */
package com.fensaro.services.comm.interfacesAVSP;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

public class ControleFilaSaidaAV implements Runnable
{
    private Thread t;
    /**
     * Poll interval in milliseconds; a constructor argument of zero or less keeps the 5000 ms
     * default.
     */
    private long tSleep = 5000; //5 segundos
    private IntBanco bancoFilaSaida;
    private IntFilaPersistente cadFilaSaida;
    private IntAssistenteVendasSP intSaidaAV;
    private CADBancoComunicacao banco;

    public ControleFilaSaidaAV(CADBancoComunicacao bancoCom, IntFilaPersistente acessoFilaSaida, IntAssistenteVendasSP intSaidaAV, int tempoSleep)
        throws ExcecaoDadoInvalido
    {
        banco = bancoCom;
        // acessoFilaSaida is only checked for null here; run builds its own CADFilaSaida over
        // banco.
        if((acessoFilaSaida == null) || (intSaidaAV == null))
            throw new ExcecaoDadoInvalido();
        this.intSaidaAV = intSaidaAV;
        if(tempoSleep > 0)
            tSleep = tempoSleep;
        // The thread is started last, after every field it reads has been assigned.
        t = new Thread(this);
        t.start();
    }

    public void run()
    {
        int tamanhoFila = 0;
        try{
            // If this constructor throws ExcecaoCADFatal, control jumps to the outer catch and the
            // thread ends without polling; every Exception inside the loop is caught locally, so
            // the loop itself never exits.
            cadFilaSaida = new CADFilaSaida(banco);
            bancoFilaSaida = (IntBanco)banco;
            while(true){
                //Adormece...
                System.out.println("Thread de controle da fila de saída dormindo...");
                try{
                    Thread.sleep(tSleep);
                }catch(InterruptedException ie){}
                //Acessa um ponteiro para a fila
                System.out.println("Thread de controle da fila de saída acordando...acessando fila");
                try{
                    bancoFilaSaida.beginTransaction(6);
                    // If this read fails, tamanhoFila keeps the size from the previous cycle (0 on
                    // the first), so that many elements are still attempted.
                    tamanhoFila = cadFilaSaida.tamanho();
                    bancoFilaSaida.commitTransaction();
                } catch(Exception e){
                    try{
                        bancoFilaSaida.rollbackTransaction();
                    } catch (Exception er){
                        System.out.println("Erro de rollback: " + er);
                    }
                    System.out.println("Erro de acesso à fila de pedidos pendentes: " + e);
                }
                //Estima o tamanho da fila e tenta retirar os elementos para envio
                System.out.println("Tamanho da fila = " + tamanhoFila);
                // The count is fixed before the loop, so exactly tamanhoFila attempts are made in
                // this cycle whether or not individual sends fail.
                for(int i = 0 ; i < tamanhoFila ; i++){
                    try{
                        System.out.println("Processando elemento "+i+" da fila");
                        bancoFilaSaida.beginTransaction(7);
                        Transacao tr = (Transacao)cadFilaSaida.elementoAtual();
                        //Enviar as transacoes....
                        System.out.println("Tentando enviar transação " + tr);
                        intSaidaAV.enviaTransacaoOperacionalFilaSaida(tr);
                        // Removal runs only after the send returned normally; if either throws,
                        // the rollback below undoes this element's transaction.
                        cadFilaSaida.remove();
                        bancoFilaSaida.commitTransaction();
                        System.out.println("Transação " + tr + " enviada com sucesso");
                    }catch(Exception e){
                        CSIDebug.println(e);
                        System.out.println("Erro no envio da transação ou na atualização da fila: " + e);
                        try{
                            bancoFilaSaida.rollbackTransaction();
                        } catch(Exception erb){
                            System.out.println("Erro no rollback do banco de dados: " + erb);
                        }
                    }
                }
            }
        } catch(ExcecaoCADFatal ecf){
            CSIDebug.println("ControleFilaSaidaAV::run() - Nao foi possivel iniciar o CADFilaSaida");
            ecf.printStackTrace();
        }
    }
}
