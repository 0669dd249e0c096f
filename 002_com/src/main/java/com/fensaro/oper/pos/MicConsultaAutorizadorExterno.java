package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class MicConsultaAutorizadorExterno extends MicVendaProduto{
	private String pdv;
	private String loja;
	private int numTrans;
	private String efetivacaoOff;
	private int tamanhoMensagem;

	protected static final String NOME_LOG = "LogAcompanhamentoMensagem";
	
	protected int time_out_consulta = 5000;
	
	public static final String MENSAGEM_REQUISICAO = "00";
	public static final String MENSAGEM_CONFIRMACAO = "10";
	public static final String MENSAGEM_NAO_CONFIRMACAO = "11";	
	
	public static final String ERRO_CLIENTE_IMPEDIDO = "ERRO_CLIENTE_IMPEDIDO";

	protected String motivoImpedimento;
	protected String acaoPDV;
	protected String mensagemRecuperada;
	protected String resultadoRequisicao;


	private String versaoMensagemAutorizador="0002";


	/**
	 * Stores the message version first, so that the header built next uses it.
	 */
	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String versaoMensagem)
	{
		// Define a versao da mensagem do autorizador.
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho);
	}   
   
    String teclaEventoTransacao = null;
	protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta, int tamanho)    
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The first two bytes carry the length, low byte first. For example, 300 gives 44 followed
		// by 1. Each write keeps only the low 8 bits, so a length above 65535 loses its high part.
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		bytes.write(pos1);
		bytes.write(pos2);
		StringBuffer resposta = new StringBuffer();
		
		String versaoCabecalho = "0001";
		resposta.append(versaoCabecalho);
		
		String versaoMensagens = getVersaoMensagem(tipoConsulta);		
		resposta.append(versaoMensagens);
		
		loja = "0000";
		if (componente != null) {
			loja = componente.getConfiguracao().getLoja().getCodigo();
		}
		resposta.append( StringUtil.completaString(loja, 4, '0', true) );
			
		pdv = "000";
		if (componente != null) {
			pdv = componente.getConfiguracao().getNumeroComponente();
			// Only the last three characters of the component number are kept. For example, "1234"
			// becomes "234", and shorter values are left-padded with zeros below.
			if(pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		resposta.append( StringUtil.completaString(pdv, 3, '0', true));
		//Insercao da defincao do canal.

		String canal ="01";

        // Channel "04" is used for codes "036" or "011" under personal credit, and for "13" or
        // "003" under a personal credit reversal. Because of the operator grouping, "036" alone is
        // not enough here, unlike the overloads below.
        if(tipoConsulta != null &&
        	(tipoConsulta.equals("036") || tipoConsulta.equals("011")) &&
        	(cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") ||
        	 (tipoConsulta.equals("13") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
        	 (tipoConsulta.equals("003") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ))//canal para EP
			canal = "04";
		resposta.append(canal);

		CSIDebug.println("XX");

		String tipoMsg = "00";	
		resposta.append(tipoMsg);

		String codSolicitacao = "035";
		// An empty or null request code falls back to "035". Shorter codes are left-padded, so
		// "13" is sent as "013".
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		// numTrans is taken from the padded request code. A non-numeric tipoConsulta throws
		// NumberFormatException here, after the header has been partly built.
		numTrans = Integer.parseInt(codSolicitacao);

		String seqPDV = "000000";
		// Any failure reading the sequence leaves "000000" in the header instead of aborting the
		// message.
		try{
			seqPDV = getSequencialPDV(componente);
		}catch(Exception p_ex){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		resposta.append(seqPDV);
		
 		Data data = new Data();
		Hora hora = new Hora();
		
		String anoString = data.getAno()+"";
		String mesString = StringUtil.completaString(data.getMes()+"", 2, '0', true);
		String diaString = StringUtil.completaString(data.getDia()+"", 2, '0', true);
		
		String horaString = StringUtil.completaString(hora.getHoras()+"", 2, '0', true);
		String minuString = StringUtil.completaString(hora.getMinutos()+"", 2, '0', true);
	    
		resposta.append(anoString+mesString+diaString+horaString+minuString+diaString);
		
		//tempo de resposta Autorizador
		String tempoResposta = "00000";
		resposta.append(tempoResposta);

		//tempo de Resposta PDV
		String tempoRespostaPDV = "00000";
		resposta.append(tempoRespostaPDV);

		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append(resultadoReq);
		
		String acaoPDV = "0";
		resposta.append(acaoPDV);




		// Under personal credit, the authorizer NSU comes from the personal credit data as stored,
		// without padding. Otherwise, only code "051" takes the external authorizer NSU, padded to
		// 9. Every other case sends nine zeros.
		String autorizacao = "000000000";	
		if (cmos.getTipoDeOperacao()!= null &&
				(cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")))
			{
				if (cmos.getDadosCreditoPessoal() != null && cmos.getDadosCreditoPessoal().getNsuAutorizador()!= null){
					autorizacao = cmos.getDadosCreditoPessoal().getNsuAutorizador();
				}
			}
		else
			if(tipoConsulta != null && tipoConsulta.equals("051"))
				if(cmos.getNsuAutorizadorExterno() != null)
					autorizacao = StringUtil.completeStringZERO(cmos.getNsuAutorizadorExterno(),9);

		
		resposta.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		
		// Only code "051" carries the stored authorizer date and time, padded to 14 characters.
		// Every other code sends zeros.
		if(tipoConsulta != null && tipoConsulta.equals("051"))
			if(cmos.getDataAutorizadorExterno() != null)
				dataHoraAutorizador = StringUtil.completeStringZERO(cmos.getDataAutorizadorExterno(),14);
		
		resposta.append(dataHoraAutorizador);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		// Any exception while writing is swallowed. In that case only the two length bytes are
		// returned.
		try {
			bytes.write(resposta.toString().getBytes());
		} catch (Exception e) {
		}
		return bytes.toByteArray();
	}

	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador,String versaoMensagem)
	{
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho, tipoDeMensagem, nsuAutorizador);
	}
	
	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador, String versaoMensagem)
	{
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho, tipoDeMensagem, nsuAutorizador, dataAutorizador);
	}
	protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador)    
	{

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		bytes.write(pos1);
		bytes.write(pos2);
		StringBuffer resposta = new StringBuffer();
		
		String versaoCabecalho = "0001";		
		resposta.append(versaoCabecalho);
		
		String versaoMensagens = getVersaoMensagem(tipoConsulta);		
		resposta.append(versaoMensagens);
		
		loja = "0000";
		if (componente != null) {
			loja = componente.getConfiguracao().getLoja().getCodigo();			
			loja = StringUtil.completaString(loja, 4, '0', true);
		}
		resposta.append(loja);
			
		pdv = "000";
		if (componente != null) {
			pdv = componente.getConfiguracao().getNumeroComponente();
			if(pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		resposta.append(StringUtil.completaString(pdv, 3, '0', true));
		
		String canal ="01";
		
        // Channel "04" is used for "036" with any operation, for "011" only under personal credit,
        // and for "13" or "003" only under a personal credit reversal.
        if(tipoConsulta != null && 
        	(tipoConsulta.equals("036") ||
        	  (tipoConsulta.equals("011") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
        	 (tipoConsulta.equals("13") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
        	  (tipoConsulta.equals("003") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))))//canal para EP
			canal = "04";
		resposta.append(canal);

		String tipoMsg = "00";	

		if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")) {
			tipoMsg = tipoDeMensagem;
		}	
		
		// Only requests ("00") advance the PDV sequence. Confirmations ("10") and
		// non-confirmations ("11") reuse the current value read just below.
		if(tipoMsg.equals(MENSAGEM_REQUISICAO))
			adicionaSequencialPDV();		
		
		resposta.append(tipoMsg);

		String codSolicitacao = "035";
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		// A non-numeric tipoConsulta makes parseInt throw, so the header is never returned.
		numTrans = Integer.parseInt(codSolicitacao);

		String seqPDV = "000000";
		try{
			seqPDV = getSequencialPDV(componente);
		}catch(Exception p_ex){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		
		// The padded sequence is saved to the CMOS before it is sent. A failure to save is only
		// logged, and the header is still built.
		try {
			cmos.setCodigoSeqPDV(seqPDV);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicConsultaAutorizadorExterno:: montaCabecalhoALTSA() "+e.getExcecaoOriginal());
		}

		resposta.append(seqPDV);
		
 		Data data = new Data();
		Hora hora = new Hora();
			
		String anoString = data.getAno()+"";
		String mesString = StringUtil.completaString(data.getMes()+"", 2, '0', true);
		String diaString = StringUtil.completaString(data.getDia()+"", 2, '0', true);
		
		String horaString = StringUtil.completaString(hora.getHoras()+"", 2, '0', true);
		String minuString = StringUtil.completaString(hora.getMinutos()+"", 2, '0', true);
	    
	    // Unlike the four-argument header, the timestamp here ends in seconds. The result is 14
	    // characters: year, month, day, hour, minute, second.
	    String seguString = StringUtil.completaString(hora.getSegundos()+"", 2, '0', true);
		    
		resposta.append(anoString+
						mesString+
						diaString+
						horaString+minuString+seguString);
		
		//tempo de resposta Autorizador
		String tempoResposta = "00000";
		resposta.append(tempoResposta);

		//tempo de Resposta PDV
		String tempoRespostaPDV = "00000";
		resposta.append(tempoRespostaPDV);

		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append(resultadoReq);
		
		String acaoPDV = "0";
		resposta.append(acaoPDV);

		String autorizacao = "000000000";		
		// An empty or null NSU falls back to nine zeros. Otherwise the value is left-padded to 9.
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
			autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);				
		}
		resposta.append(autorizacao);

		// This variant always sends a zeroed authorizer date and time. The six-argument overload
		// is the one that fills it in.
		String dataHoraAutorizador = "00000000000000";		
		resposta.append(dataHoraAutorizador);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		
		// The offline copy adds one trailing "0" to the header text. It is built before the bytes
		// are written, so it holds the same fields as the header sent.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString()+"0", tamanho));

		try {
			bytes.write(resposta.toString().getBytes());
		} catch (Exception e) {
		}
		return bytes.toByteArray();
	}
	
	protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador)    
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		bytes.write(pos1);
		bytes.write(pos2);
		StringBuffer resposta = new StringBuffer();
		
		String versaoCabecalho = "0001";		
		resposta.append(versaoCabecalho);
		
		String versaoMensagens = getVersaoMensagem(tipoConsulta);		
		resposta.append(versaoMensagens);
		
		loja = "0000";
		if (componente != null) {
			loja = componente.getConfiguracao().getLoja().getCodigo();			
			loja = StringUtil.completaString(loja, 4, '0', true);
		}
		resposta.append(loja);
			
		pdv = "000";
		if (componente != null) {
			pdv = componente.getConfiguracao().getNumeroComponente();
			if(pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		resposta.append(StringUtil.completaString(pdv,3, '0', true));		
		String canal ="01";


        
		// Code "064" with an open sale order takes its channel from the first complementary
		// guarantee. With no guarantees the channel is "03". If the first guarantee has no
		// channel, the default "01" stays.
		if (tipoConsulta != null && 
				(tipoConsulta.equals("036") ||
				(tipoConsulta.equals("011") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
				(tipoConsulta.equals("13") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
				(tipoConsulta.equals("003") && cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) 
				))//canal para EP
        	
   			canal = "04";
        else if ((cmos.getPedidoVenda() != null) && (tipoConsulta.equals("064"))) {
        	//Obtém a casa mobiliada.
        	Vector dadosGarantia = cmos.getGarantiasComplementares();
        	
        	if(dadosGarantia != null && dadosGarantia.size() > 0) {
        		DadosGarantiaComplementar dadosGarantiaComplementarParam = (DadosGarantiaComplementar)dadosGarantia.get(0);
        		
        		if (dadosGarantiaComplementarParam.getCanalAutorizacao() != null)
        			canal = StringUtil.completeStringZERO(dadosGarantiaComplementarParam.getCanalAutorizacao(),2);
        	}
        	else
        		canal = "03";
        }
		resposta.append(canal);

		//Obtem o NSU PDV; nas mensagens de desfazimento reutiliza o
		//NSU PDV ja gravado no CMOS
		
		String nsuPdv = "";
		
		String tipoMsg = "00";		

		if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")) {
			tipoMsg = tipoDeMensagem;
		}	
		
		nsuPdv = getNsuPdv(componente, tipoConsulta, nsuAutorizador,
				dataAutorizador, cmos, tipoMsg);
		
		resposta.append(tipoMsg);

		String codSolicitacao = "035";
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		// A non-numeric tipoConsulta makes parseInt throw, so the header is never returned.
		numTrans = Integer.parseInt(codSolicitacao);

		String seqPDV = "000000";
		try{ 
			// The NSU from getNsuPdv is padded to 6. Any failure keeps the "000000" default.
			seqPDV = StringUtil.completeStringZERO(nsuPdv,6);
		}catch(Exception p_ex){}
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		resposta.append(seqPDV);
		
 		Data data = new Data();
		Hora hora = new Hora();
		
		String anoString = data.getAno()+"";
		String mesString = StringUtil.completaString(data.getMes()+"", 2, '0', true);
		String diaString = StringUtil.completaString(data.getDia()+"", 2, '0', true);
		
		String horaString = StringUtil.completaString(hora.getHoras()+"", 2, '0', true);
		String minuString = StringUtil.completaString(hora.getMinutos()+"", 2, '0', true);
	    String seguString = StringUtil.completaString(hora.getSegundos()+"", 2, '0', true);
		    
		resposta.append(anoString+
						mesString+
						diaString+
						horaString+minuString+seguString);
		
		//tempo de resposta Autorizador
		String tempoResposta = "00000";
		resposta.append(tempoResposta);

		//tempo de Resposta PDV
		String tempoRespostaPDV = "00000";
		resposta.append(tempoRespostaPDV);

		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append(resultadoReq);
		
		String acaoPDV = "0";
		resposta.append(acaoPDV);
	
		String autorizacao = "000000000";		
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
			autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);				
		}
		resposta.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase("")) {
			dataHoraAutorizador = StringUtil.completaString(dataAutorizador, 14, '0', true);				
		}
		resposta.append(dataHoraAutorizador);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		try {
			bytes.write(resposta.toString().getBytes());
		} catch (Exception e) {
		}
		// This is the same offline copy as in the five-argument variant, built here after the
		// bytes are written. It matches the header exactly because the StringBuffer is not changed
		// in between.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString()+"0", tamanho));
		return bytes.toByteArray();
	}
	/**
	 * Picks the PDV NSU for the header. Only a request that is not an undo message takes a fresh
	 * sequence number. Every other message reuses the NSU already stored in the CMOS, so a
	 * confirmation or undo matches its request. A fresh number is drawn only when none is stored.
	 */
	private String getNsuPdv(Componente componente, String tipoConsulta,
			String nsuAutorizador, String dataAutorizador,
			GerenciadorCMOS cmos, String tipoMsg) {
		String nsuPdv;
		if (tipoMsg.equals(MENSAGEM_REQUISICAO) && 
			 (!isMensagensDesfazimento(nsuAutorizador, dataAutorizador, tipoConsulta))){
			// The sequence has to advance before it is read, or the new request would carry the
			// previous request's number.
			adicionaSequencialPDV();
			nsuPdv = getSequencialPDV(componente);
		}else{
			if (cmos.getNsuPdvAutorizadorExterno() != null)
				nsuPdv = cmos.getNsuPdvAutorizadorExterno();
			else{
				adicionaSequencialPDV();
				nsuPdv = getSequencialPDV(componente);
			}
		}
		return nsuPdv;
	}

	/**
	 * This is true only while the CMOS state is "DISPONIVEL" or "DISPONIVEL_PENDENTE", the event
	 * is "ENTRA" (case ignored), and the last registered product sold a guarantee.
	 */
	private boolean ehCasaMobiliada(String idEvento, GerenciadorCMOS cmos){
		return (cmos.getEstado().getEstado().equals("DISPONIVEL") || cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")) && 
			   idEvento.equalsIgnoreCase("ENTRA") && cmos.getVendeuGarantiaUltimoProdutoRegist();
	}
	
 
	/**
	 * Holds the parsed outcome of an authorizer query: the result code, the PDV action, and any
	 * customer or guarantee data returned. Every field starts as null until it is set.
	 */
	private class RetornoConsultaALTSA
	{
		private String resultadoConsulta = null;
		public String getResultadoConsulta()
		{
			return resultadoConsulta;
		}
		public void setResultadoConsulta(String resultadoConsulta)
		{
			this.resultadoConsulta = resultadoConsulta;
		}
		
		private String acaoPDV = null;
		public String getAcaoPDV()
		{
			return acaoPDV;
		}
		public void setAcaoPDV(String acaoPDV)
		{
			this.acaoPDV = acaoPDV;
		}
		
		private DadosClienteCrediario dadosClienteCrediario = null;
		
		public DadosClienteCrediario getDadosClienteCrediario()
		{
			return dadosClienteCrediario;
		}
		public void setDadosClienteCrediario(DadosClienteCrediario dados)
		{
			this.dadosClienteCrediario = dados;
		}
		
		private DadosGarantiaComplementar dadosGarantiaComplementar = null;
		
		public DadosGarantiaComplementar getDadosGarantiaComplementar() {
			return dadosGarantiaComplementar;
		}
		public void setDadosGarantiaComplementar(
				DadosGarantiaComplementar dadosGarantiaComplementar) {
			this.dadosGarantiaComplementar = dadosGarantiaComplementar;
		}
	}
}
