/*
 * Keeps one shared manager that hands web service messages to a queue monitor, which a separate
 * asynchronous thread works through. The first getInstancia call builds the monitor and starts the
 * sender thread. Each public send method only passes its request to the monitor and returns; any
 * exception is logged and never reaches the caller.
 */
package com.fensaro.util.cliente.comunicacao;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.RequestRegistrarVendaIMEI;
import com.fensaro.components.Componente;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.util.CSIDebug;
import com.belrelia.service.FachadaWSALTSA;

public class GerenciadorTransmissaoMensagemWS {
	private MonitorTransmissaoMensagemWS monitorTx;
	private static GerenciadorTransmissaoMensagemWS instancia;
	private static GerenciadorTransmissaoMensagemWSAssincrono gerenciador = null;
	
	private GerenciadorTransmissaoMensagemWS(FachadaWSALTSA fachadaWSALTSA, Componente componente){
		CSIDebug.println("GerenciadorTransmissaoMensagemWS : GerenciadorTransmissaoTransacao() : VOU TRABALHAR COM FILA...");

		//pausa usada pelo monitor de transmissao
		long pausaSeg = 60000;
		monitorTx = new MonitorTransmissaoMensagemWS(componente, pausaSeg);
		// The sender thread shares monitorTx with the send methods below, so setObjeto is how
		// requests reach it.
		gerenciador = new GerenciadorTransmissaoMensagemWSAssincrono(monitorTx, fachadaWSALTSA, componente);
		gerenciador.start();
	}
	
	/**
	 * Looks up the facade only when there is no sender thread or the thread has none, and builds
	 * the instance only when none exists yet. A second call after a setup with a null facade
	 * returns the existing instance.
	 */
	public synchronized static GerenciadorTransmissaoMensagemWS getInstancia(Componente componente) {
		if(!isInstanciadoComSucesso()) {
			FachadaWSALTSA fachadaWSALTSA = null;
			if(gerenciador==null || ((gerenciador!=null) && (gerenciador.getFachadaWSALTSA()==null))) {
				fachadaWSALTSA = FachadaWSALTSA.getInstance();
			}
			CSIDebug.println(new StringBuffer().append("GerenciadorTransmissaoMensagemWS :: getInstancia :: fachadaWSALTSA   --> ").append(fachadaWSALTSA).toString());

			if ( instancia == null )
				instancia =  new GerenciadorTransmissaoMensagemWS(fachadaWSALTSA, componente);
		}
		return instancia;
	}
	
	/**
	 * True only when the instance, the sender thread and that thread's facade are all non-null.
	 */
	public static boolean isInstanciadoComSucesso() {
		return ((instancia!=null) && (gerenciador!=null) && (gerenciador.getFachadaWSALTSA()!=null));
	}
	
	public synchronized void registrarVendaIMEI(RequestRegistrarVendaIMEI requestRegistrarVenda) {
		try {
			// Failures while queuing are printed, and the message below is logged either way.
			monitorTx.setObjeto(requestRegistrarVenda);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("GerenciadorTransmissaoMensagemWS :: registrarVendaIMEI :: thread de envio notificada");
	}
	
	public synchronized void atualizarVendaIMEI(RequestAtualizarVendaIMEI requestAtualizarVendaIMEI) {
		try {
			monitorTx.setObjeto(requestAtualizarVendaIMEI);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("GerenciadorTransmissaoMensagemWS :: atualizarVendaIMEI :: thread de envio notificada");
	}
	
	public synchronized void atualizarRecibosPAF(TransFechamentoZExtensivel transFechamentoZExtensivel) {
		try {
			monitorTx.setObjeto(transFechamentoZExtensivel);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("GerenciadorTransmissaoMensagemWS :: atualizarRecibosPAF :: thread de envio notificada");
	}
	
}
