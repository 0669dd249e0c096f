/*
 * Stand-in for the NFC-e middleware server (the MID-e server and its SAT agent, another company's,
 * which pass the PDV's notes to the fiscal authority); no registry serves it and the middleware is
 * not here. The suite's client (com.belrelia.mid_e_client.MIDeClientCore) hands it each request in
 * the same process, and it answers from what it is sent, in memory: a note sent for authorization
 * is authorized (action 1, status 100) with a protocol number and an access key made from its
 * issuer, series and number, and kept, so that queries by number and of the last note find it; a
 * cancellation of a kept note is registered (status 135).
 */
package com.belrelia.mid_e_servidor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.belrelia.mid_e_client.entities.request.CancelaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaUltimaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import com.belrelia.mid_e_client.entities.response.SATResponse;
import com.belrelia.mid_e_client.entities.response.SATResponseConsultarStatusOperacional;

public class ServidorMIDe {

	/** Action: done (authorized, cancelled, found). */
	private static final Integer ACAO_SUCESSO = Integer.valueOf(1);
	/** Action: the note was not done (not found, invalid). */
	private static final Integer ACAO_REJEITADA = Integer.valueOf(5);

	private static final int TIPO_OPERACAO_NFCE = 1;

	private static ServidorMIDe instancia;

	private long protocolo;
	/** Authorized notes by issuer|series|number. */
	private final Map notas = new HashMap();
	/** Last number authorized by issuer|series. */
	private final Map ultimas = new HashMap();

	public static synchronized ServidorMIDe getInstancia() {
		if (instancia == null) {
			instancia = new ServidorMIDe();
		}
		return instancia;
	}

	public synchronized NFCeResponse authNFCe(EnviaNFCeRequest req) {
		String chave = chave(req.getCNPJ(), req.getSerie(), req.getNumNF());
		NFCeResponse anterior = (NFCeResponse) notas.get(chave);
		if (anterior != null) {
			return anterior;
		}
		NFCeResponse resp = resposta(ACAO_SUCESSO, "100", "Autorizado o uso da NF-e");
		resp.setNumProtocolo(String.valueOf(++protocolo + 100000000000000L));
		resp.setChaveNFe(chaveAcesso(req));
		resp.setNumeroNotaAutorizada(req.getNumNF());
		resp.setTipoAmb(tipoAmbiente());
		resp.setDhRetorno(agora());
		resp.setID("NFe" + resp.getChaveNFe());
		notas.put(chave, resp);
		String serie = req.getCNPJ() + "|" + req.getSerie();
		Long ultima = (Long) ultimas.get(serie);
		if (req.getNumNF() != null && (ultima == null || ultima.longValue() < req.getNumNF().longValue())) {
			ultimas.put(serie, Long.valueOf(req.getNumNF().longValue()));
		}
		return resp;
	}

	/** The answer kept for the note of this request; null when it was never sent. */
	public synchronized NFCeResponse checkRemoteResponse(EnviaNFCeRequest req) {
		return (NFCeResponse) notas.get(chave(req.getCNPJ(), req.getSerie(), req.getNumNF()));
	}

	public synchronized NFCeResponse getUltimaVendaSAT(EnviaNFCeRequest req) {
		return checkRemoteResponse(req);
	}

	public synchronized NFCeResponse queryNFCe(ConsultaNFCeRequest req) {
		NFCeResponse resp = (NFCeResponse) notas.get(chave(req.getCnpj(), req.getSerie(), req.getNumNF()));
		if (resp == null) {
			resp = resposta(ACAO_REJEITADA, "217", "Rejeicao: NF-e nao consta na base de dados");
			resp.setTipoAmb(req.getTipoAmb());
		}
		return resp;
	}

	public synchronized NFCeResponse queryNFCeUltimaNota(ConsultaUltimaNFCeRequest req) {
		Long ultima = (Long) ultimas.get(req.getCnpj() + "|" + req.getSerie());
		NFCeResponse resp = resposta(ACAO_SUCESSO, "100", "Consulta realizada");
		resp.setUltimaNota(ultima == null ? Long.valueOf(0) : ultima);
		resp.setTipoAmb(req.getTipoAmb());
		return resp;
	}

	public synchronized NFCeResponse cancelNfce(CancelaNFCeRequest req) {
		NFCeResponse nota = null;
		for (java.util.Iterator it = notas.values().iterator(); it.hasNext();) {
			NFCeResponse n = (NFCeResponse) it.next();
			if (n.getChaveNFe() != null && n.getChaveNFe().equals(req.getChaveNFe())) {
				nota = n;
			}
		}
		return cancela(nota);
	}

	/** Cancels the note given by issuer, series and number. */
	public synchronized NFCeResponse scheduleTask(String cnpj, Integer serie, Integer cupom, String justificativa) {
		return cancela((NFCeResponse) notas.get(chave(cnpj, serie, cupom)));
	}

	public synchronized SATResponseConsultarStatusOperacional consultarStatusOperacional(boolean ativo) {
		SATResponseConsultarStatusOperacional sat = new SATResponseConsultarStatusOperacional();
		sat.setAcao(ACAO_SUCESSO);
		sat.setEstadoOperacao(ativo ? "0" : "1");
		sat.setDhAtual(agora());
		sat.setMotivo(ativo ? "SAT em operacao" : "SAT inativo");
		return sat;
	}

	public synchronized SATResponse consultarSAT(boolean ativo) {
		return respostaSAT(ativo ? "SAT em operacao" : "SAT inativo", "08000");
	}

	public synchronized SATResponse atualizarSoftwareSAT() {
		return respostaSAT("Software SAT atualizado", "14000");
	}

	public synchronized SATResponse extrairLogs() {
		return respostaSAT("Logs extraidos", "15000");
	}

	private NFCeResponse cancela(NFCeResponse nota) {
		if (nota == null) {
			return resposta(ACAO_REJEITADA, "217", "Rejeicao: NF-e nao consta na base de dados");
		}
		NFCeResponse resp = resposta(ACAO_SUCESSO, "135", "Evento registrado e vinculado a NF-e");
		resp.setChaveNFe(nota.getChaveNFe());
		resp.setNumeroNotaAutorizada(nota.getNumeroNotaAutorizada());
		resp.setNumProtocolo(String.valueOf(++protocolo + 100000000000000L));
		resp.setTipoAmb(nota.getTipoAmb());
		resp.setDhRetorno(agora());
		return resp;
	}

	private NFCeResponse resposta(Integer acao, String codStatus, String motivo) {
		NFCeResponse resp = new NFCeResponse();
		resp.setAcao(acao);
		resp.setCodStatus(codStatus);
		resp.setMotivo(motivo);
		resp.setMotivoOriginal(motivo);
		resp.setTipoOperacao(Integer.valueOf(TIPO_OPERACAO_NFCE));
		return resp;
	}

	private SATResponse respostaSAT(String mensagem, String codigo) {
		SATResponse resp = new SATResponse();
		resp.setMensagem(mensagem);
		resp.setMensagemSefaz(mensagem);
		resp.setEeeee(codigo);
		return resp;
	}

	/** The notes are authorized in the test environment (2). */
	private Integer tipoAmbiente() {
		return Integer.valueOf(2);
	}

	private static String chave(String cnpj, Integer serie, Integer numero) {
		return cnpj + "|" + serie + "|" + numero;
	}

	/**
	 * Access key of the note: UF (not known here: 00), year and month, issuer, model 65, series,
	 * number, emission type, numeric code and the modulo 11 check digit.
	 */
	private static String chaveAcesso(EnviaNFCeRequest req) {
		String cnpj = req.getCNPJ() == null ? "" : req.getCNPJ().replaceAll("\\D", "");
		int numero = req.getNumNF() == null ? 0 : req.getNumNF().intValue();
		StringBuffer chave = new StringBuffer("00")
				.append(new SimpleDateFormat("yyMM").format(new Date()))
				.append(zeros(cnpj, 14)).append("65")
				.append(zeros(String.valueOf(req.getSerie() == null ? 0 : req.getSerie().intValue()), 3))
				.append(zeros(String.valueOf(numero), 9))
				.append(req.getTipoEmissao() == null ? "1" : String.valueOf(req.getTipoEmissao().intValue() % 10))
				.append(zeros(String.valueOf(numero % 100000000), 8));
		int soma = 0;
		int peso = 2;
		for (int i = chave.length() - 1; i >= 0; i--) {
			soma += (chave.charAt(i) - '0') * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int dv = 11 - soma % 11;
		return chave.append(dv >= 10 ? 0 : dv).toString();
	}

	private static String zeros(String s, int tamanho) {
		StringBuffer r = new StringBuffer();
		for (int i = s.length(); i < tamanho; i++) {
			r.append('0');
		}
		return r.append(s.length() > tamanho ? s.substring(s.length() - tamanho) : s).toString();
	}

	private static String agora() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
