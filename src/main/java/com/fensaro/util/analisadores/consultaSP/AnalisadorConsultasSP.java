/*
 * Sends one batch query message for card BIN, offline due dates, skip-cycle due dates and card
 * authorizer to a query server, through the PDV's message controller. A lazily created singleton
 * gives access to it. Failures are logged and swallowed, so the caller never sees an exception.
 */
package com.fensaro.util.analisadores.consultaSP;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.consultaSP.MensagemConsulta;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;

public class AnalisadorConsultasSP{
	
	private static AnalisadorConsultasSP myInstance;

	private AnalisadorConsultasSP() {
	}                     

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized AnalisadorConsultasSP getMyInstance() {
		if (myInstance == null)
			myInstance = new AnalisadorConsultasSP();
		return myInstance;
	}	
	
	
	public void realizaConsultas(PDV pdv) {
		String ipSP = null;
		String portaSP = null;
        // Only an exception while reading the parameters triggers the default host "spserver" and
        // port "4002"; a value returned normally, even null, is used as is.
        try {
	        ipSP 	= ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
	        portaSP = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
        } catch (Exception e1) {
	        ipSP 	= "spserver";
	        portaSP = "4002";
        }

		// The four query names go into a single MensagemConsulta, so they are sent together in one
		// enviaMensagem call.
		try {
			
			MensagemConsulta mensagemConsulta = new MensagemConsulta();
            mensagemConsulta.adicionarConsulta("CONSULTA_BIN_CARTAO");
            mensagemConsulta.adicionarConsulta("CONSULTA_VENCIMENTOS_OFF");
            mensagemConsulta.adicionarConsulta("CONSULTA_VENCIMENTOS_PULA_CICLO");
            mensagemConsulta.adicionarConsulta("CONSULTA_AUTORIZADORA_CARTAO");
            pdv.getControladorDeMensagens().enviaMensagem(mensagemConsulta, new Servico(new Host(ipSP), portaSP));

			CSIDebug.println("AnalisadorVencimentosOff :: respondeu");
		} catch(NullPointerException e){
			CSIDebug.println("AnalisadorVencimentosOff :: " +
			"carregaVencimentosOff -> Não foi possível carregar vencimentos off."+e.getMessage());
			e.printStackTrace();		
		} catch (Exception e) {
			CSIDebug.println("AnalisadorVencimentosOff :: " +
					"carregaVencimentosOff -> Não foi possível carregar vencimentos off."+e.getMessage());
			e.printStackTrace();
		}
    }	
}
