/*
 * Talks to an external authorizer over TCP/IP for coupon and campaign requests and for undo
 * (desfazimento) messages. Replies are framed by a two-byte little-endian length prefix followed
 * by an 80-character fixed header. lerResposta performs the framed read. The receive methods copy
 * out the payload, cut the store, PDV, transaction, result, PDV action, NSU and date fields at
 * fixed offsets, and keep them in instance fields or in the GerenciadorCMOS.
 * processaMensagemDesfazimento drives the undo flow: connect, send, receive and close. When the
 * connection or the exchange fails, it builds the offline form of the message and passes it to
 * enviaTransacaoSistemaExterno. loja, pdv and numTrans must be set before a reply is validated.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.ObjetoAutorizadorExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {
	private String pdv;
	/**
	 * Compared with String.equals against header characters 8 to 12, so it must be non-null before
	 * validaConsistenciaRespostaAutorizador runs or that call throws NullPointerException.
	 */
	private String loja;
	/**
	 * Compared numerically with the transaction number parsed from header characters 19 to 22 of
	 * the reply.
	 */
	private int numTrans;
	private String efetivacaoOff;
	private int tamanhoMensagem;
	//timeout de 5 segundos
	protected int time_out_consulta	= 5000;
	/**
	 * Set only for codes 073 and 093, to everything after the 80-character header.
	 */
	protected String motivoImpedimento;
	protected String acaoPDV;
	protected String resultadoRequisicao;
	
	/**
	 * Filled from header characters 57 to 66 of every reply parsed by recebeConsultaCampanhaCupom,
	 * whatever the request code; starts empty rather than null.
	 */
	private String nsuAutorizadorCampanhaCupom = "";
    private String dataAutorizadorCampanhaCupom = "";

	
	/**
	 * Only requests 071, 072, 074 and 075 with a non-null message are recorded offline, after "00"
	 * is prepended. Any failure while recording is logged and swallowed, so the caller never
	 * learns whether it was saved.
	 */
	private void enviaTransacaoSistemaExternoCampanhaCupom( String codRequisicao, StringBuffer mensagem, Componente componente, GerenciadorCMOS cmos ){
		// Grava off-line apenas as mensagens de cupom aceitas abaixo
		boolean isValidaCodigoRequisicao = mensagem != null && (codRequisicao.equals(COD_MENSAGEM_EMISSAO_CUPOM)
				|| codRequisicao.equals(COD_CANCELAMENTO_EMISSAO_CUPOM)
				|| codRequisicao.equals("074") || codRequisicao.equals(COD_REATIVA_USO_CUPOM));
		if (isValidaCodigoRequisicao) {
			try {
				CSIDebug.println("MicConsultaAutorizadorExterno :: enviaTransacaoSistemaExternoCampanhaCupom :: Mensagem OFF line:: "+mensagem);
				// grava o registro off line da mensagem
				enviaTransacaoSistemaExterno( componente, cmos, formatarStringEfetivacaoOff(mensagem.toString()) );
			} catch (Exception ef) {
				CSIDebug.println( ef );
			}
		}
	}
	
		
	
	/**
	 * Reads one framed reply into buffer and returns the number of bytes read. At first it expects
	 * only the 2-byte prefix. Once those arrive, it expects the declared length plus 2, capped at
	 * the buffer size.
	 */
	private int lerResposta( InputStream entrada, byte[] buffer ) throws IOException {
		int lidos = 0;
		int esperado = 2;
		while (lidos < esperado) {
			// A single read may return part of the frame, so the loop keeps filling the space left
			// in the buffer until the expected count is reached.
			int n = entrada.read(buffer, lidos, buffer.length - lidos);
			// At end of stream the partial count is returned; callers catch a short reply by
			// comparing the declared length with this count.
			if (n < 0) {
				break;
			}
			lidos += n;
			if (lidos >= 2) {
				// The low byte comes first: bytes 0x50, 0x00 give 80 * 1 + 0 * 256 = 80, so 82
				// bytes are expected. A declared 40000 is capped at 32768.
				esperado = Math.min(buffer.length, (byteToUnsignedInt( buffer[1]) * 256) + byteToUnsignedInt(buffer[0]) + 2);
			}
		}
		return lidos;
	}
	
	/**
	 * Reads and parses a coupon or campaign reply and returns the whole payload as text. For 073
	 * and 093 it also fills acaoPDV, resultadoRequisicao and motivoImpedimento and validates the
	 * header. For 073 it also stores the NSU, date and optional MAC in the CMOS.
	 */
	protected String recebeConsultaCampanhaCupom( Componente componente, InputStream entrada, OutputStream saida, String codRequisicao, GerenciadorCMOS cmos, String mac) throws Exception{
		
		byte[] msg;
		byte[] msg2 =  new byte[32768];
		int tamanho;
		int lidos;
       
		try {
			lidos = lerResposta(entrada, msg2);
		} catch ( Exception e ) {
			throw new ExcecaoAutorizadorExternoOff();
		}

		tamanho = (byteToUnsignedInt( msg2[1]) * 256) +  byteToUnsignedInt(msg2[0]);

		CSIDebug.println("MicConsultaAutorizadorExterno::recebeConsultaCampanhaCupom::tamnho da resposta = " + tamanho);
		
		// Rejects a frame whose declared length exceeds the bytes that arrived after the prefix,
		// e.g. 80 declared but only 50 received. If nothing was read, the fresh buffer holds
		// zeros, so the length is 0 and the message is empty.
		if (tamanho > lidos - 2) {
			throw new ExcecaoDadoInvalido();
		}
		
		msg = new byte[tamanho];

		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		// The payload is decoded with the platform default charset, so header offsets count
		// characters, not bytes.
		String mensagem = new String(msg);
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeConsultaCampanhaCupom::Mensagem="+mensagem);
		try{
			// substring throws StringIndexOutOfBoundsException for a payload shorter than 80
			// characters, and the exception propagates. So the length check below holds whenever
			// it is reached.
			String cabecalho = mensagem.substring(0, 80);			
			//Trace do Autorizador Externo
			gerarTrace(codRequisicao, "out", mensagem);
			
			if(cabecalho!=null && cabecalho.length()==80){
				// Fixed layout: the NSU occupies characters 57 to 65 and the authorizer date/time
				// occupies 66 to 79.
				String nsuAutorizador = cabecalho.substring(57, 66);
				nsuAutorizadorCampanhaCupom = nsuAutorizador;
				CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
				
				String dataAutorizador = cabecalho.substring(66, 80);
				dataAutorizadorCampanhaCupom = dataAutorizador;
				
				if(codRequisicao.equals(COD_USO_CUPOM_DESCONTO)||codRequisicao.equals(COD_USO_CUPOM_CAMPANHA)){
		    		acaoPDV 				= recuperaAcaoPDV(cabecalho);
		    		// Characters 54 and 55 carry the two-character result of the request.
		    		resultadoRequisicao 	= cabecalho.substring(54, 56);					
					
					motivoImpedimento = mensagem.substring(80);
				
					// The store, PDV and transaction are checked first, so a reply meant for
					// another terminal is rejected before validaRespostaAutorizadorExterno acts on
					// it.
					validaConsistenciaRespostaAutorizador(cabecalho);
					
					validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
					
					
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
					
					if(codRequisicao.equals(COD_USO_CUPOM_DESCONTO)){
						ObjetoAutorizadorExterno objeto = new ObjetoAutorizadorExterno(nsuAutorizador, dataAutorizador);
						if ( mac != null ){
							objeto.setCodigoMac( mac );
						}
						// A new single-entry table keyed by the request code is handed to the CMOS
						// on each 073 reply.
						Hashtable hash = new Hashtable();
						hash.put(codRequisicao, objeto);
						cmos.setObjetoNsuDataAutorizadorExterno(hash);	
					}					
				}
			}
			return mensagem;
		}catch (Exception e) {
			throw e;
		}
	}


	
	public String getDataAutorizadorCampanhaCupom() {
		return dataAutorizadorCampanhaCupom;
	}


	public void setDataAutorizadorCampanhaCupom(
			String dataAutorizadorCampanhaCupom) {
		this.dataAutorizadorCampanhaCupom = dataAutorizadorCampanhaCupom;
	}


	public String getNsuAutorizadorCampanhaCupom() {
		return nsuAutorizadorCampanhaCupom;
	}


	public void setNsuAutorizadorCampanhaCupom(String nsuAutorizadorCampanhaCupom) {
		this.nsuAutorizadorCampanhaCupom = nsuAutorizadorCampanhaCupom;
	}


	public String getLoja() {
		return loja;
	}
	
	
	public void setLoja(String loja) {
		this.loja = loja;
	}
	
	
	

	public String getPdv() {
		return pdv;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}


	/**
	 * Throws ExcecaoDadoInvalido unless the reply's store (characters 8 to 11), PDV (12 to 14) and
	 * transaction (19 to 21) match the values this object sent.
	 */
	public void validaConsistenciaRespostaAutorizador(String cabecalho) throws ExcecaoDadoInvalido{
	
		String lojaRecebida = "";
		String pdvRecebido = "";
		int transacaoRecebida = 0;
		
		if(cabecalho.length()<9){
			throw new ExcecaoDadoInvalido();
		}else{
			lojaRecebida = cabecalho.substring(8,12);
		}
		
		if(cabecalho.length()<13){
			throw new ExcecaoDadoInvalido();
		}else{
			pdvRecebido = cabecalho.substring(12,15);
		}
		
		if(cabecalho.length()<20){
			throw new ExcecaoDadoInvalido();
		}else{
			// Parsed as an int, so "007" matches numTrans 7. Non-digit text raises
			// NumberFormatException instead of ExcecaoDadoInvalido.
			transacaoRecebida = Integer.parseInt(cabecalho.substring(19, 22));
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a loja " + loja + " e recebi a loja " + lojaRecebida);

		if(!loja.equals(lojaRecebida)){
			throw new ExcecaoDadoInvalido();
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei o pdv " + StringUtil.completaString(pdv, 3, '0', true) + " e recebi o pdv " + pdvRecebido);

		// The PDV sent is normalized with StringUtil.completaString(pdv, 3, '0', true) before
		// comparing, so pdv must be set and its normalized form must equal the three received
		// characters.
		if(!StringUtil.completaString(pdv, 3, '0', true).equals(pdvRecebido)){
			throw new ExcecaoDadoInvalido();
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a transação " + numTrans + " e recebi a transação " + transacaoRecebida);

		if(numTrans!=transacaoRecebida){
			throw new ExcecaoDadoInvalido();
		}
	}
	public int getNumTrans() {
		return numTrans;
	}
	
	
	public void setNumTrans(int numTrans) {
		this.numTrans = numTrans;
	}
	
	
	public String getEfetivacaoOff() {
		return efetivacaoOff;
	}
	
	
	public void setEfetivacaoOff(String efetivacaoOff) {
		this.efetivacaoOff = efetivacaoOff;
	}
	
	
	
	/**
	 * Keeps the last tamanho characters of msg and prefixes "00": "ABCDEF" with tamanho 3 gives
	 * "00DEF". A null msg, or a tamanho larger than the length or negative, yields an empty
	 * string.
	 */
	public String formatarStringEfetivacaoOff(String msg, int tamanho){
		String retorno ="";
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Antes da Formatacao::  " + msg);
		
		try{
			retorno = "00"+msg.substring(msg.length()-tamanho,msg.length());
		}catch (Exception e) {
			
		}
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Formatada::  " + retorno);
		return retorno;
	}
	
	/**
	 * Prefixes "00" to the whole message, as enviaTransacaoSistemaExternoCampanhaCupom requires
	 * for offline recording.
	 */
	public String formatarStringEfetivacaoOff(String msg){
		String retorno ="";
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Antes da Formatacao::  " + msg);
		try{
			retorno = "00"+msg;
		}catch (Exception e) {
			
		}	
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Formatada::  " + retorno);
		return retorno;
	}
	
	
	public int getTamanhoMensagem() {
		return tamanhoMensagem;
	}


	public void setTamanhoMensagem(int tamanhoMensagem) {
		this.tamanhoMensagem = tamanhoMensagem;
	}

	/**
	 * Builds an undo request from an 80-length header via montaCabecalhoALTSA, using the NSU and
	 * date currently held in the CMOS, followed by the single character "0".
	 */
	protected String enviarMensagemDesfazimento( Componente componente, OutputStream saida, GerenciadorCMOS cmos, String codMensagem) throws IOException 
	{

		StringBuffer resposta = new StringBuffer();
					
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		byte[] msg;

		// The CMOS NSU and date must still be present here; processaMensagemDesfazimento clears
		// them only after a failed exchange.
		msg = montaCabecalhoALTSA(componente, codMensagem, 80, "00", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		x.write(msg);
		
	    String cartaobandeirado = "0";
		resposta.append(cartaobandeirado);
		
		//Acrescentando mensagem enviada no trace.
		String traceMsg = ((new String(msg)) + resposta.toString());
		
		gerarTrace(codMensagem, "in", traceMsg);
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

		// With a stream, header plus "0" is written in one write and only "0" is returned. Without
		// one, nothing is sent and the full header plus "0" is returned.
		if(saida != null){
			x.write((resposta.toString()).getBytes());
			saida.write(x.toByteArray());
			return resposta.toString();
		}				
		
		return traceMsg;	
	}

	/**
	 * Builds the offline text form, "00" plus the header from montaCabecalho plus "0", without
	 * touching any connection.
	 */
	protected String enviarMensagemDesfazimentoOffLine( Componente componente, GerenciadorCMOS cmos, String codMensagem) throws IOException 
	{
		StringBuffer resposta = new StringBuffer();
			
		String tamanhoCabecalho = "00";
		resposta.append(tamanhoCabecalho);

		StringBuffer msg;
		
		//montar cabecalho retornando em StringBuffer
		msg = montaCabecalho(componente, codMensagem, 80, "00", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		// monta resposta
		resposta.append(msg);
		
	
		//Nao manda mensagem
		String msgEfetivacao = "0";
		resposta.append(msgEfetivacao);
		
		//Acrescentando mensagem enviada no trace.
		String traceMsg = resposta.toString();
		gerarTrace(codMensagem, "in", traceMsg);
				
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());
		
		return resposta.toString();	
	}
	
	/**
	 * Como não existe importancia na resposta, esse trecho de código somente faz a leitura do que é pedido
	 * @param entrada
	 * @param codMensagem
	 * @throws ExcecaoParametroInvalido
	 * @throws Exception
	 */
	protected void recebeRetornoMensagemDesfazimento( InputStream entrada, String codMensagem) throws ExcecaoParametroInvalido, Exception 
	{
		byte[] msg;
		byte[] msg2 =  new byte[32768];
		int tamanho;
       
		// Unlike recebeConsultaCampanhaCupom, a read failure here propagates as the original
		// IOException.
		int lidos = lerResposta(entrada, msg2);

		tamanho = (byteToUnsignedInt( msg2[1]) * 256) +  byteToUnsignedInt(msg2[0]);

		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);
		
		// Same framing check as the coupon reply: a declared length larger than the received
		// payload is rejected.
		if (tamanho > lidos - 2) {
			throw new ExcecaoDadoInvalido();
		}
		
		msg = new byte[tamanho];

		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		String mensagem = new String(msg);
		
		gerarTrace(codMensagem, "out", mensagem);
		
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + mensagem.length());
		
		// A payload under 80 characters throws here. The action and result fields are only traced
		// and logged, never stored or acted on.
		String cabecalho = mensagem.substring(0, 80);
		String acaoDoPDV = cabecalho.substring(56, 57);
		
		String resultadoRequisicao = cabecalho.substring(54, 56); 
		
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);
		
		mensagem = mensagem.substring(80);
		
	}
	
	
	/**
	 * Lê a resposta sem validar os campos; apenas guarda o NSU e a data do autorizador
	 * @param entrada
	 * @param codMensagem
	 * @throws ExcecaoParametroInvalido
	 * @throws Exception
	 */
	private void recebeRetornoAltsaSemValidarCampos( InputStream entrada, String codMensagem) throws ExcecaoParametroInvalido, Exception 
	{
		byte[] msg;
		byte[] msg2 =  new byte[32768];
		int tamanho;
       
		// Same framed read and length check as the other receive methods, but the parsed fields go
		// to the campaign-usage setters instead of to the coupon fields.
		int lidos = lerResposta(entrada, msg2);

		tamanho = (byteToUnsignedInt( msg2[1]) * 256) +  byteToUnsignedInt(msg2[0]);

		CSIDebug.println(getClass().getName() + " :: recebeRetornoAltsaSemValidarCampos() :: tamnho da resposta = " + tamanho);
		
		if (tamanho > lidos - 2) {
			throw new ExcecaoDadoInvalido();
		}
		
		msg = new byte[tamanho];

		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		String mensagem = new String(msg);
		
		gerarTrace(codMensagem, "out", mensagem);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos() :: tamanho da mensagem recebida = " + mensagem.length());
		
		String cabecalho = mensagem.substring(0, 80);
		String acaoDoPDV = cabecalho.substring(56, 57);		
		
		String resultadoRequisicao = cabecalho.substring(54, 56); 
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos() :: resultado da consulta = " + resultadoRequisicao);
		
		
		try{
			// Reaching this point means substring(0, 80) succeeded, so the NSU (57 to 65) and date
			// (66 to 79) are always extracted and stored.
			if(cabecalho!=null && cabecalho.length()==80){
				String nsuAutorizador = cabecalho.substring(57, 66);
				setNsuAutorizadorCampanhasUtilizadas(nsuAutorizador);
				CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos :: NSU AUTORIZADOR - " + nsuAutorizador);
				
				String dataAutorizador = cabecalho.substring(66, 80);
				setDataAutorizadorCampanhasUtilizadas(dataAutorizador);
				CSIDebug.println("MicConsultaAutorizadorExterno :: recebeRetornoAltsaSemValidarCampos :: DATA AUTORIZADOR - " + dataAutorizador);
			}
		}catch (Exception e) {
			throw e;
		}	
		
		
		mensagem = mensagem.substring(80);
		
	}
	
	/**
     * Envia a mensagem de desfazimento ao autorizador externo; em caso de falha, grava-a off line.
     */
    public int processaMensagemDesfazimento(Componente componente, String codMensagem){
    	// The CMOS is reached through the component's peripheral controller and supplies the NSU
    	// and date that go into every undo message.
    	ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ConectorTCPIP conexao = inicializaConexao(componente);
    	//Tentativa de conexao
		try {
			CSIDebug.println(getClass().getName() + " :: processa() :: Iniciando conexão");
			// time_out_consulta is passed as the connect timeout.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println(getClass().getName() + " :: processa() :: Conexão iniciada");
		} catch ( Exception e ) {
			// On a failed connection the offline form is recorded and 2 is returned. The CMOS NSU
			// and date are kept on this path.
			CSIDebug.println(getClass().getName() + " :: processa() :: Mensagem vai ser enviada para o EP");
			try {
    			String transacao = enviarMensagemDesfazimentoOffLine(componente, cmos, codMensagem);
    			enviaTransacaoSistemaExterno(componente, cmos, transacao);
    		} catch (Exception enl) {
    			CSIDebug.println(enl);
    		}
			return 2;
		}
    	
		//1. Obtenção do stream de entrada e de saida
		InputStream entrada;
		OutputStream saida;
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try{
				// If even closing fails, 2 is returned without reporting the communication error.
				conexao.fechaConexao();
			} catch (Throwable ex){
				return 2;
			}
			// The error passed to trataExcecaoMic carries the macro-operation state, transaction
			// number, component number and store code.
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}        

		//2. Envio/Recepção da mensagem
		try {
    		// Sending and receiving form one step: a failure in either leads to the offline
    		// fallback.
    		enviarMensagemDesfazimento(componente, saida, cmos, codMensagem);
    		recebeRetornoMensagemDesfazimento(entrada, codMensagem);
    	} catch (Exception e) {
    		//caso de algum erro nao houve retorno, nesse caso a mensagem sera enviada para o EP
    		try {  
    			// The offline message is built before the finally block clears the CMOS NSU and
    			// date, so it still carries them.
    			String transacao = enviarMensagemDesfazimentoOffLine(componente, cmos, codMensagem);
    			enviaTransacaoSistemaExterno(componente, cmos, transacao);
    		} catch (Exception e1) {
    			CSIDebug.println(e1);
    		} finally {
    			// Cleared even when recording fails, so a later undo does not reuse this NSU and
    			// date.
    			cmos.setNsuAutorizadorExterno(null);
				cmos.setDataAutorizadorExterno(null);
    		}
    		CSIDebug.println(getClass().getName() + " :: processa() :: Erro no envio da mensagem");
		}
    		
	    //3. Desalocando os recursos de entrada e saida
	    try {
	    	// The method still reaches this point after a failed exchange, so the method returns 0
	    	// as long as the close succeeds.
	    	conexao.fechaConexao();
	    } catch (ExcecaoConexaoNaoEstabelecida e) {
	    	TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
	                componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
	        return 2;
	    }
    	// Returns 0 when the connection closes cleanly and 2 on any connection, stream or close
    	// failure.
    	return 0;		
    }
    
    
    
	

	
	/**
	 * Request codes placed in the header; 071, 072 and 075, together with the literal "074", are
	 * the codes recorded offline by enviaTransacaoSistemaExternoCampanhaCupom.
	 */
	protected static String COD_MENSAGEM_DESFAZIMENTO_VENDA             = "015";
	
	protected static String COD_MENSAGEM_DESFAZIMENTO_PAGTO_CREDIARIO	        = "016";
	
	protected static String COD_MENSAGEM_DESFAZIMENTO_CANC_VENDA	    		= "017";
	
	protected static String COD_MENSAGEM_DESFAZIMENTO__CANC_PAGTO_CREDIARIO		= "018";

	protected static String COD_MENSAGEM_DESFAZIMENTO_VENDA_PFIN	    		= "065";
    
    protected static String COD_MENSAGEM_EMISSAO_CUPOM	    						= "071";
    
    /**
     * Requests 073 and 093 trigger header validation and field capture in
     * recebeConsultaCampanhaCupom, and only 073 stores the NSU and date in the CMOS.
     */
    protected static String COD_USO_CUPOM_DESCONTO	    							= "073";
    
    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM	    				= "072";
    
    protected static String COD_REATIVA_USO_CUPOM	    						= "075";
    
    protected static String COD_MENSAGEM_UTILIZACAO_CAMPANHA					= "076";
    protected static String COD_ESTORNO_UTILIZACAO_CAMPANHA						= "077";
    protected static String COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA					= "091";
    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA				= "092";
	/**
	 * Public and non-final, unlike the protected codes above, so other classes can read and
	 * reassign it.
	 */
	public static String COD_USO_CUPOM_CAMPANHA					        		= "093";
	
	
	
	


}
