/*
 * Debug client that wires the outgoing-queue machinery together and then sends a numbered test
 * transaction every tempoSleep ms forever. main builds a ConfComunicacao from defaults or from
 * exactly eight arguments. It creates ImplIntAssistenteVendasSP and a ControleFilaSaidaAV whose
 * thread starts polling the queue at once, links them, and starts this thread. Transactions that
 * enviaTransacaoOperacional queues after a failure are then picked up by the controller thread.
 */
package com.fensaro.services.comm.interfacesAVSP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.services.dal.tipos.IntFilaPersistente;

/**
  Um dos possíveis clientes do sistema. Criado apenas para fins de debug do código.

  Argumentos opcionais (todos os 8 ou nenhum):
  IPCliente nomeCliente portaCliente IPServidor nomeServicoSP portaServidor tipoTransacao tempoSleep
 */
public class TesteComunicacaoAV extends Thread{

	/**
	 * Store and component codes stamped on every generated order and transaction.
	 */
	public static final String COD_LOJA = "100";
	public static final String COD_COMP = "001";

	/**
	 * Chooses the generated type in geraTransacao; main sets it before the thread starts.
	 */
	private int tipoTransacao = 0;
	private IntAssistenteVendasSP intComm = null;
	private long tempoSleep = 5000;

	public TesteComunicacaoAV()
    {
    }

    public TesteComunicacaoAV(IntAssistenteVendasSP intComm)
    {
    	this.intComm = intComm;
    }

    /**
     * Returns null only when building the transaction throws; errors while filling the PedidoVenda
     * are only logged, so the order may be partly set. Values 0 and 1 both build a
     * TransacaoInclusaoPedido, and any other value builds a plain Transacao.
     */
    private Transacao geraTransacao(int numeroSeq)
    {
    	TransacaoPedido t = null;
    	Transacao to = null;
    	PedidoVenda pv = null;
        try
        {
        	pv = new PedidoVenda();
        	pv.setCodigoLoja(COD_LOJA);
        	pv.setNumeroComponente(COD_COMP);
            pv.setNumeroPedido(numeroSeq);
            pv.setData(new Data());
        } catch(Exception e) {
        	System.out.println("Erro na instanciação de pedido " + e);
        }
        if(tipoTransacao == 0)
        {
        	try
        	{
            	t = new TransacaoInclusaoPedido(pv);
                t.setCodigoLoja(COD_LOJA);
                t.setNumeroPDV(COD_COMP);
                t.setNumero(numeroSeq);
                return t;
            } catch(Exception e) {
                System.out.println("Erro na instanciação de transação de inclusão de pedido " + e);
            }
        }
        else if(tipoTransacao == 1)
        {
        	try
        	{
            	t = new TransacaoInclusaoPedido(pv);
                t.setCodigoLoja(COD_LOJA);
                t.setNumeroPDV(COD_COMP);
                t.setNumero(numeroSeq);
                return t;
            } catch(Exception e) {
                System.out.println("Erro na instanciação de transação de alteração de pedido " + e);
            }
        }
        else
        {
        	try
        	{
            	to = new Transacao();
                to.setCodigoLoja(COD_LOJA);
                to.setNumeroPDV(COD_COMP);
                to.setNumero(numeroSeq);
                return to;
            } catch(Exception e) {
                System.out.println("Erro na instanciação de transação de alteração de pedido " + e);
            }
        }
        return null;
    }

    public static void main(String args[])
    {
    	int portaCliente = 3009;
    	int portaServidor = 3009;
    	String IPCliente = "127.0.0.1";//localhost
    	String IPServidor = "192.168.1.225";//SP
    	String nomeCliente = "AV001";
    	String nomeServicoSP = "sp";//SERVIDOR
    	int tipoTransacao = 0;//0:inclusao pedido 1:alteração pedido 2:normal
    	long tempoSleep = 5000;//padrao

    	try
        {
    		// Any argument count other than eight keeps every default; a value that fails to parse
    		// ends the process with exit status 0.
    		if(args != null && args.length == 8)
    		{
	    		IPCliente = args[0];
	    		nomeCliente = args[1];
	    		portaCliente = Integer.parseInt(args[2]);
	    		IPServidor = args[3];
	    		nomeServicoSP = args[4];
	    		portaServidor = Integer.parseInt(args[5]);
	    		tipoTransacao = Integer.parseInt(args[6]);
	    		tempoSleep = Long.parseLong(args[7]);
    		}
    	} catch(Exception e)
        {
    		System.out.println("Erro de parâmetros " + e);
    		System.exit(0);
        }

    	ConfComunicacao cc = null;
        try {
			cc = new ConfComunicacao();
			// The client IP is stored as the component name and the client name as the component
			// service name.
			cc.setNomeComponente(IPCliente);
			cc.setNomeCRN(IPServidor);
			cc.setNomeServicoComponente(nomeCliente);
			cc.setNomeServicoCRN(nomeServicoSP);
			cc.setPortaComponente(portaCliente);
			cc.setPortaCRN(portaServidor);
		} catch (Exception e) {
            System.out.println("Erro de confComm: " + e);
            System.exit(0);
		}
        IntAssistenteVendasSP intComm = null;
        try {
            intComm = new ImplIntAssistenteVendasSP(cc);
        } catch(Exception e) {
            System.out.println("Erro de intComm: " + e);
            System.exit(0);
        }
        IntFilaPersistente cadFila = null;
        CADBancoComunicacao bancoCom = null;
		try {
        	bancoCom = new CADBancoComunicacao();
			cadFila = new CADFilaSaida(bancoCom);
		} catch (Exception e) {
            System.out.println("Erro de cadFila: " + e);
            System.exit(0);
		}
		ControleFilaSaidaAV cfs = null;
        try{
            // Passing 0 as the sleep time keeps the controller's 5000 ms default; the tempoSleep
            // argument only paces this test thread.
            cfs = new ControleFilaSaidaAV(bancoCom, cadFila, intComm, 0);
        }catch(Exception e)
        {
            System.out.println("Erro de controle fila saída: " + e);
            System.exit(0);
        }
        intComm.setControladorFila(cfs);
        //Inicia a thread de envio e testes...
        TesteComunicacaoAV tcav = new TesteComunicacaoAV(intComm);
        // Fields are set before start() so the new thread reads the chosen type and interval.
        tcav.tipoTransacao = tipoTransacao;
        tcav.tempoSleep = tempoSleep;
        tcav.start();
    }

    public void run()
    {
    	// Incremented before use, so sequence numbers run 1, 2, 3 and so on.
    	int numeroSeq = 0;
    	Transacao t = null;
    	while(true)
    	{
        	numeroSeq++;
        	t = geraTransacao(numeroSeq);
        	if(t != null)
        	{
        		try
        		{
					// Send failures are only logged; the loop continues with the next number after
					// the sleep.
					intComm.enviaTransacaoOperacional(t);
				} catch(Exception e)
                {
					System.out.println("ERRO DE TRASMISSÃO: " + e);
				}
        	}
        	try
        	{
        		Thread.sleep(tempoSleep);
        	} catch(Exception e) {
        		System.out.println("Erro de sleep");
        	}
    	}
    }
}
