package com.belrelia.mid_e_client;

import java.util.Properties;

import com.belrelia.mid_e_client.entities.request.CancelaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaUltimaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import com.belrelia.mid_e_client.entities.response.SATResponse;
import com.belrelia.mid_e_client.entities.response.SATResponseConsultarStatusOperacional;
import com.belrelia.mid_e_servidor.ServidorMIDe;

/**
 * The PDV's client of the NFC-e middleware (MID-e server and SAT agent), one per process: init
 * (or reconfiguration) with the PDV's MID-E-CLIENT_* properties activates it; each note,
 * query, cancellation and SAT request is handed to the middleware, whose answer comes back as is.
 */
public class MIDeClientCore {

	private static MIDeClientCore instancia;

	private Properties parametros;
	private boolean ativo;

	public static synchronized MIDeClientCore getInstance() {
		if (instancia == null) {
			instancia = new MIDeClientCore();
		}
		return instancia;
	}

	public synchronized void init(Properties prop) throws InstantiationException {
		if (prop == null) {
			throw new InstantiationException("MID-e client without parameters");
		}
		parametros = prop;
		ativo = true;
	}

	public synchronized void reconfiguration(Properties prop) {
		parametros = prop;
		ativo = prop != null;
	}

	public synchronized boolean isActive() {
		return ativo;
	}

	public synchronized void shutdown() {
		ativo = false;
	}

	public synchronized void clearSATSession() {
	}

	private ServidorMIDe middleware() {
		return ServidorMIDe.getInstancia();
	}

	public synchronized NFCeResponse authNFCe(EnviaNFCeRequest req) {
		return middleware().authNFCe(req);
	}

	/** The answer kept for the note of this request; null when it was never sent. */
	public synchronized NFCeResponse checkRemoteResponse(EnviaNFCeRequest req) {
		return middleware().checkRemoteResponse(req);
	}

	public synchronized NFCeResponse getUltimaVendaSAT(EnviaNFCeRequest req) {
		return middleware().getUltimaVendaSAT(req);
	}

	public synchronized NFCeResponse queryNFCe(ConsultaNFCeRequest req) {
		return middleware().queryNFCe(req);
	}

	public synchronized NFCeResponse queryNFCeUltimaNota(ConsultaUltimaNFCeRequest req) {
		return middleware().queryNFCeUltimaNota(req);
	}

	public synchronized NFCeResponse cancelNfce(CancelaNFCeRequest req) {
		return middleware().cancelNfce(req);
	}

	/** Cancels the note given by issuer, series and number. */
	public synchronized NFCeResponse scheduleTask(String cnpj, Integer serie, Integer cupom, String justificativa) {
		return middleware().scheduleTask(cnpj, serie, cupom, justificativa);
	}

	public synchronized SATResponseConsultarStatusOperacional consultarStatusOperacional() {
		return middleware().consultarStatusOperacional(ativo);
	}

	public synchronized SATResponse consultarSAT() {
		return middleware().consultarSAT(ativo);
	}

	public synchronized SATResponse atualizarSoftwareSAT() {
		return middleware().atualizarSoftwareSAT();
	}

	public synchronized SATResponse extrairLogs() {
		return middleware().extrairLogs();
	}
}
