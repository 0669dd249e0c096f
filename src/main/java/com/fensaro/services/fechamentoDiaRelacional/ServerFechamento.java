/*
 * Server-side remote object for IntProcessListener. Constructing it starts the automatic
 * processes, and each startFechamento call is handed to the relational day-close dispatcher.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.components.sp.SpProcessListener;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional.DisparadorProcessoFechamentoR;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ServerFechamento extends UnicastRemoteObject implements IntProcessListener{
    /**
     * The UnicastRemoteObject superclass constructor exports the object for remote calls; the
     * banner is then printed and the GerenciadorProcessamentoAutomatico singleton's processes are
     * started.
     */
    public ServerFechamento() throws RemoteException {
	    System.out.println("************************************************");
	    System.out.println("*        Inicializando o Auto-Operator         *");
	    System.out.println("************************************************");
	    GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
	    gerenciadorProcAutomatico.inicializaProcessos();
    }
    private SpProcessListener spProcessListener = new SpProcessListener();
    
	/**
	 * Returns once disparaProcessoFechamento returns. No exception is caught here, so anything the
	 * dispatcher throws propagates unchanged to the remote caller.
	 */
	public void startFechamento(String loja, Data data, SessaoComponente sessao) throws ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
		CSIDebug.println("ServerFechamento.startFechamento - INICIO");
        DisparadorProcessoFechamentoR fechRelacional = DisparadorProcessoFechamentoR.getMyInstance();
		fechRelacional.disparaProcessoFechamento(loja, data, sessao);
		CSIDebug.println("ServerFechamento.startFechamento - FIM");
	}
}
