/*
 * Exports a summary map by messaging a remote SAP export service instead of writing it locally.
 * The constructor fetches the shared ControladorDeMensagens. exportaMapa wraps the data and the
 * layout key in a MensagemExportaMapaResumoSAP, sends it synchronously to the Servico from
 * getServicoExpSAP and turns a negative response into an exception. The service endpoint is read
 * from ConfigConsultasOnline on first use and cached in servSAP.
 */
package com.fensaro.components.sp.processamentoAutomatico.exportacao;

import com.fensaro.components.sdi.mensagens.MensagemExportaMapaResumoSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseExportaMapaResumoSAP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class ProcessoExportacaoRemotaMapaResumo extends ProcessoExportacaoMapaResumo {
	private ControladorDeMensagens ctrlMens;
	private Servico servSAP;
	private static final String COD_IP_SERV_SAP = "IP_SERV_SAP";
	private static final String COD_PORTA_SERV_SAP = "PORTA_SERV_SAP";
	private static final String IP_SERV_SAP_DEF = "127.0.0.1";
	private static final String PORTA_SERV_SAP_DEF = "5556";

public ProcessoExportacaoRemotaMapaResumo() { 
	super();
	// A failure to get the message controller is only printed; ctrlMens stays null and every later
	// exportaMapa call throws ExcecaoLocal instead of sending.
	try {
		ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Sends the summary map to the remote SAP export service.
 * @param layoutLoja com.fensaro.info.sdi.layouts.LayoutSDI
 * @param dadoMapa com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo
 * @param geraSaida com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida
 */
void exportaMapa(LayoutSDI layoutLoja, DadoExportacaoMapaResumo dadoMapa, GeracaoPortaSaida geraSaida)
		throws Exception {
	if(ctrlMens != null) {
		// With a controller but a null layout, nothing is sent and no exception is raised.
		if (layoutLoja != null) {
System.out.println("ProcessoExportacaoRemotaMapaResumo:VOU ENVIAR DADO PARA O SERVICO: "+dadoMapa);				

System.out.println("ProcessoExportacaoRemotaMapaResumo:SERVICO IP: "+getServicoExpSAP().getHost().getEndereco());				
System.out.println("ProcessoExportacaoRemotaMapaResumo:SERVICO PORTA: "+getServicoExpSAP().getIdentificadorServico());				
			MensagemExportaMapaResumoSAP mens = new MensagemExportaMapaResumoSAP(dadoMapa,layoutLoja.getChaveString());
			// The cast relies on enviaMensagemImediata answering with a
			// MensagemResponseExportaMapaResumoSAP for this message type.
			MensagemResponseExportaMapaResumoSAP resp = 
				(MensagemResponseExportaMapaResumoSAP)ctrlMens.enviaMensagemImediata(mens,getServicoExpSAP());
			
System.out.println("ProcessoExportacaoRemotaMapaResumo:DADO ENVIADO PARA O SERVICO: "+dadoMapa);

			// A failed export becomes an exception. When the response carries a remote exception,
			// it is wrapped as ExcecaoNaoLocal with the status text. Otherwise an ExcecaoLocal
			// holds only the status, with a null status turned into an empty string.
			if(!resp.isExportacaoOK()) {
System.out.println("ProcessoExportacaoRemotaMapaResumo:resp.isExportacaoOK(): "+resp.isExportacaoOK());				
				Exception ex = resp.getExcecaoOcorrida();
				String statusDef = resp.getMsgStatus() == null ? "" : resp.getMsgStatus();
System.out.println("RemotaMapaResumo:statusDef - ExcecaoLocal: "+statusDef);				
System.out.println("ProcessoExportacaoRemotaMapaResumo:ex ExcecaoNaoLocal : "+ex);				
System.out.println("RemotaMapaResumo:statusDef - ExcecaoNaoLocal ex.getMessage() : "+(ex == null ? null : ex.getMessage()));				
				if(ex != null)
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", ex),statusDef); 
				else	
					throw new ExcecaoLocal(statusDef); 
			}
		}
	}
	else
		throw new ExcecaoLocal("Comm layer was not initialized successfully");	
}
/**
 * Returns the SAP export service, using the default address when it is not configured.
 * @return com.fensaro.services.communication.Servico
 */
private Servico getServicoExpSAP() {
	// The endpoint is built once and cached; the IP and port come from the IP_SERV_SAP and
	// PORTA_SERV_SAP constants.
	if(servSAP == null) {
		try {
			String ip = ConfigConsultasOnline.getConstante(COD_IP_SERV_SAP).getDescricao();
			String porta = ConfigConsultasOnline.getConstante(COD_PORTA_SERV_SAP).getDescricao();
			Host host = new Host(ip);
			servSAP = new Servico(host, porta);
		} catch (Throwable e) {
			try {
				servSAP = new Servico(new Host(IP_SERV_SAP_DEF), PORTA_SERV_SAP_DEF);
			} catch (Exception e2) {}
		}
	}	
	return servSAP;
}
}
