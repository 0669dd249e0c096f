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
import com.fensaro.util.LogTrace;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import java.io.IOException;
import java.io.OutputStream;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import com.fensaro.components.cmos.pos.DadosOverLimite;
import com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import java.util.Collection;
import java.util.Iterator;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaClienteCrediario;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.components.cmos.pos.ObjetoAutorizadorExterno;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.util.Hashtable;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.parametros.GerenciadorParametros;

/**
 * Extends MicVendaProduto. processa is the public step that runs one consultation and hands its
 * int result (0, 1 or 2) back to the caller.
 */
public class MicConsultaAutorizadorExterno extends MicVendaProduto{
	/**
	 * Store and PDV codes written by every header builder in this class.
	 * validaConsistenciaRespostaAutorizador compares the reply's store and PDV against them, so
	 * the header of the request being answered must be the last one built.
	 */
	private String pdv;
	private String loja;
	/**
	 * Request code of the last header as an int; for example "035" gives 35. The consistency check
	 * requires the reply's code at offsets 19-22 to equal it, and the campaign senders and
	 * logaTransmiteTransacaoSistemaExterno also overwrite it.
	 */
	private int numTrans;
	/**
	 * Off-line form of the last header built by the overloads that take a message type: "00"
	 * followed by the trailing characters of the header plus a "0", as produced by
	 * formatarStringEfetivacaoOff.
	 */
	private String efetivacaoOff;
	/**
	 * Only read and written through getTamanhoMensagem and setTamanhoMensagem in this class.
	 */
	private int tamanhoMensagem;

	protected static final String NOME_LOG = "LogAcompanhamentoMensagem";
	
	/**
	 * Connection timeout handed to ConectorTCPIP and to the on/off fallback. processa and
	 * inicializaConexao reload it from TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO and keep the previous
	 * value, 5000 at first, when that parameter does not parse.
	 */
	protected int time_out_consulta = 5000;
	
	/**
	 * Values for the two-character message type field of the header. A header of type "00" built
	 * by the overloads that take a message type may advance the PDV sequence file; other types
	 * reuse the number already stored, where one exists.
	 */
	public static final String MENSAGEM_REQUISICAO = "00";
	public static final String MENSAGEM_CONFIRMACAO = "10";
	public static final String MENSAGEM_NAO_CONFIRMACAO = "11";	
	
	/**
	 * Code carried by the ExcecaoParametroInvalido that validaRespostaAutorizadorExterno raises
	 * when the request result is not "00". processa matches this literal to show motivoImpedimento
	 * and still parse the body.
	 */
	public static final String ERRO_CLIENTE_IMPEDIDO = "ERRO_CLIENTE_IMPEDIDO";

	/**
	 * Values from the last reply parsed by recebeRetornoConsultaALTSA or
	 * recebeConsultaCampanhaCupom: the impediment text, the one-character PDV action at offset 56,
	 * the body after the 80-character header, and the two-character request result at offset 54.
	 * processa reads them after the receive step has thrown.
	 */
	protected String motivoImpedimento;
	protected String acaoPDV;
	protected String mensagemRecuperada;
	protected String resultadoRequisicao;


	/**
	 * Holds the version passed to the montaCabecalhoVersaoAutorizador overloads. The version field
	 * inside the headers built here comes from getVersaoMensagem.
	 */
	private String versaoMensagemAutorizador="0002";


	/**
	 * Records the requested message version and delegates to the three-argument header builder,
	 * returning its length-prefixed bytes unchanged.
	 */
	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String versaoMensagem)
	{
		// Define a versao da mensagem do autorizador.
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho);
	}   
   
    /**
     * Event id of the last processa call. atualizaDadosCMOS uses the value "ENTREGA" to fill
     * delivery data instead of storing the credit record.
     */
    String teclaEventoTransacao = null;
	/**
	 * Builds a request header as two length bytes followed by 80 ASCII characters. tamanho is the
	 * total the caller declares for header plus body, for example 155 for the 035 query, and is
	 * written as given rather than measured. This overload reads the sequence number without
	 * advancing it and always sends message type "00".
	 */
	protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta, int tamanho)    
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Length is written low byte first: tamanho 155 writes 155 then 0, and 300 writes 44 then
		// 1. ByteArrayOutputStream.write(int) keeps only the low eight bits, so values of 65536 or
		// more cannot be represented.
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		bytes.write(pos1);
		bytes.write(pos2);
		StringBuffer resposta = new StringBuffer();
		
		// Header layout by offset: header version 0-4, message version 4-8, store 8-12, PDV 12-15,
		// channel 15-17, type 17-19, request code 19-22, PDV sequence 22-28, timestamp 28-42, two
		// response times 42-52, concentrator result 52-54, request result 54-56, PDV action 56-57,
		// authorizer NSU 57-66 and authorizer date 66-80.
		String versaoCabecalho = "0001";
		resposta.append(versaoCabecalho);
		
		// Precondition: tipoConsulta must be numeric, since getVersaoMensagem parses it with
		// Integer.parseInt and a null or non-numeric code throws NumberFormatException here.
		String versaoMensagens = getVersaoMensagem(tipoConsulta);		
		resposta.append(versaoMensagens);
		
		// The store code is left-padded with zeros to four characters when it is appended.
		loja = "0000";
		if (componente != null) {
			loja = componente.getConfiguracao().getLoja().getCodigo();
		}
		resposta.append( StringUtil.completaString(loja, 4, '0', true) );
			
		// Only the last three characters of a longer component number are kept, so "1234" becomes
		// "234". A number of two characters or fewer, such as "12", is padded to "012" when
		// appended.
		pdv = "000";
		if (componente != null) {
			pdv = componente.getConfiguracao().getNumeroComponente();
			if(pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		resposta.append( StringUtil.completaString(pdv, 3, '0', true));
		//Insercao da defincao do canal.

		String canal ="01";

        // Channel "04" replaces the default "01" for personal-credit traffic. Because the first
        // test limits tipoConsulta to 036 or 011, here it results only when the operation type is
        // CREDITO_PESSOAL.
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

		// The request code is left-padded to three digits, so "35" becomes "035", and saved as an
		// int in numTrans for the reply consistency check. A non-numeric code makes parseInt
		// throw.
		String codSolicitacao = "035";
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		numTrans = Integer.parseInt(codSolicitacao);

		// Reads the current sequence without incrementing it; any failure leaves "000000".
		String seqPDV = "000000";
		try{
			seqPDV = getSequencialPDV(componente);
		}catch(Exception p_ex){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		resposta.append(seqPDV);
		
 		// The 14-character timestamp is year, month, day, hour and minute, followed by the
 		// two-digit day again in the last position. A four-digit year keeps the field at 14
 		// characters.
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

		// Concentrator result, request result and PDV action go out as zeros. The reply fills the
		// same positions, 52-57, which the validators read.
		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append(resultadoReq);
		
		String acaoPDV = "0";
		resposta.append(acaoPDV);




		// For CREDITO_PESSOAL the NSU from the personal-credit data is appended as stored, without
		// padding to nine characters. Otherwise only request 051 carries the CMOS authorizer NSU,
		// zero-filled to nine.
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

		// Only request 051 sends the stored authorizer date, completed to 14 characters; all
		// others send zeros.
		String dataHoraAutorizador = "00000000000000";
		
		if(tipoConsulta != null && tipoConsulta.equals("051"))
			if(cmos.getDataAutorizadorExterno() != null)
				dataHoraAutorizador = StringUtil.completeStringZERO(cmos.getDataAutorizadorExterno(),14);
		
		resposta.append(dataHoraAutorizador);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		// getBytes uses the platform default charset, so the byte count matches the character
		// count only for single-byte text. The catch is needed because OutputStream.write(byte[])
		// declares IOException.
		try {
			bytes.write(resposta.toString().getBytes());
		} catch (Exception e) {
		}
		return bytes.toByteArray();
	}

	/**
	 * Records the message version, then builds the header with an explicit message type and
	 * authorizer NSU.
	 */
	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador,String versaoMensagem)
	{
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho, tipoDeMensagem, nsuAutorizador);
	}
	
	/**
	 * Records the message version, then builds the header with message type, authorizer NSU and
	 * authorizer date. This path reuses the stored PDV sequence for undo messages.
	 */
	protected byte[] montaCabecalhoVersaoAutorizador(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador, String versaoMensagem)
	{
		setVersaoMensagemAutorizador(versaoMensagem);
		return montaCabecalhoALTSA(componente, tipoConsulta, tamanho, tipoDeMensagem, nsuAutorizador, dataAutorizador);
	}
	/**
	 * Same layout as the three-argument builder, with these differences: the type comes from
	 * tipoDeMensagem (default "00"), a type "00" advances the sequence file before it is read, the
	 * sequence is also stored in the CMOS, the timestamp ends in seconds, the NSU comes from
	 * nsuAutorizador and the authorizer date is sent as zeros. It also records efetivacaoOff.
	 */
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
		
        // Channel "04" applies to request 036 with any operation, 011 under CREDITO_PESSOAL, and
        // 13 or 003 under ESTORNO_CREDITO_PESSOAL. The comparison uses tipoConsulta before
        // padding, so "13" matches only when passed in that two-character form.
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
		
		// Advancing before getSequencialPDV makes a request carry the new number: a file holding
		// 41 is rewritten as 42 and the header sends 000042. Ping messages built here with type
		// "00" consume a number too.
		if(tipoMsg.equals(MENSAGEM_REQUISICAO))
			adicionaSequencialPDV();		
		
		resposta.append(tipoMsg);

		String codSolicitacao = "035";
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		numTrans = Integer.parseInt(codSolicitacao);

		String seqPDV = "000000";
		try{
			seqPDV = getSequencialPDV(componente);
		}catch(Exception p_ex){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		
		// Stores the padded sequence in the CMOS for later steps. A CMOS failure is only logged,
		// and the header is still built.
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

		// An empty or null NSU sends nine zeros. Otherwise it is left-padded to nine, so "123"
		// becomes "000000123".
		String autorizacao = "000000000";		
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
			autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);				
		}
		resposta.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";		
		resposta.append(dataHoraAutorizador);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
		
		// The 80-character header plus "0" is 81 characters. With tamanho 80 the last 80 are kept,
		// dropping the first header character, and "00" is prefixed, giving 82. A tamanho above 81
		// makes the substring fail, and efetivacaoOff becomes empty.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString()+"0", tamanho));

		try {
			bytes.write(resposta.toString().getBytes());
		} catch (Exception e) {
		}
		return bytes.toByteArray();
	}
	
	/**
	 * Six-argument builder for messages that carry an authorizer NSU and date. Besides the channel
	 * rules of the five-argument version, it picks a channel for request 064. It takes the PDV
	 * sequence from getNsuPdv, so undo messages reuse the number stored in the CMOS.
	 */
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
        	
        	// For request 064 with a sale order, the channel comes from the first complementary
        	// guarantee, zero-filled to two characters. With no guarantees it is "03", and a
        	// guarantee without a channel keeps "01".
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
		
		// getNsuPdv runs before the type is appended because it may advance the sequence file. Its
		// result replaces the plain file read used by the other builders.
		nsuPdv = getNsuPdv(componente, tipoConsulta, nsuAutorizador,
				dataAutorizador, cmos, tipoMsg);
		
		resposta.append(tipoMsg);

		String codSolicitacao = "035";
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);
		numTrans = Integer.parseInt(codSolicitacao);

		String seqPDV = "000000";
		try{ 
			// Pads the chosen NSU to six digits; if padding throws, "000000" is kept.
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

		// A null dataAutorizador keeps fourteen zeros; otherwise it is completed to 14 characters.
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
		// Computed after the bytes are written, from the same 80 characters plus "0", as in the
		// five-argument builder.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString()+"0", tamanho));
		return bytes.toByteArray();
	}
	/**
	 * Chooses the PDV sequence for a header. A request ("00") that is not an undo advances the
	 * file and reads the new value. Any other case reuses the NSU PDV stored in the CMOS, or
	 * advances the file when none is stored. For example, type "00" with code "015" and both NSU
	 * and date set is an undo, so the stored number is reused.
	 */
	private String getNsuPdv(Componente componente, String tipoConsulta,
			String nsuAutorizador, String dataAutorizador,
			GerenciadorCMOS cmos, String tipoMsg) {
		String nsuPdv;
		if (tipoMsg.equals(MENSAGEM_REQUISICAO) && 
			 (!isMensagensDesfazimento(nsuAutorizador, dataAutorizador, tipoConsulta))){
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
	 * True when the terminal is DISPONIVEL or DISPONIVEL_PENDENTE, the event is ENTRA and the last
	 * registered product was sold with a guarantee. In that case enviaMensagemConsultaALTSA
	 * identifies the customer in PFIN mode, and preencheDadosClienteCrediario does not keep
	 * checkout campaigns.
	 */
	private boolean ehCasaMobiliada(String idEvento, GerenciadorCMOS cmos){
		return (cmos.getEstado().getEstado().equals("DISPONIVEL") || cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")) && 
			   idEvento.equalsIgnoreCase("ENTRA") && cmos.getVendeuGarantiaUltimoProdutoRegist();
	}
	
 
	/**
	 * Result of one 035 exchange as returned by recebeRetornoConsultaALTSA: request result, PDV
	 * action, parsed customer data and complementary-guarantee data. processa reads it after the
	 * receive step and again in the final CMOS update.
	 */
	private class RetornoConsultaALTSA
	{
		/**
		 * Two-character request result from header offsets 54-56; validaResultadoRequisicao
		 * accepts only "00".
		 */
		private String resultadoConsulta = null;
		public String getResultadoConsulta()
		{
			return resultadoConsulta;
		}
		public void setResultadoConsulta(String resultadoConsulta)
		{
			this.resultadoConsulta = resultadoConsulta;
		}
		
		/**
		 * One-character PDV action from header offset 56.
		 */
		private String acaoPDV = null;
		public String getAcaoPDV()
		{
			return acaoPDV;
		}
		public void setAcaoPDV(String acaoPDV)
		{
			this.acaoPDV = acaoPDV;
		}
		
		/**
		 * Customer fields parsed from the reply body.
		 */
		private DadosClienteCrediario dadosClienteCrediario = null;
		
		public DadosClienteCrediario getDadosClienteCrediario()
		{
			return dadosClienteCrediario;
		}
		public void setDadosClienteCrediario(DadosClienteCrediario dados)
		{
			this.dadosClienteCrediario = dados;
		}
		
		/**
		 * Passed with the customer data to the three-argument atualizaDadosCMOS, which copies it
		 * into every CMOS guarantee only when it is non-null.
		 */
		private DadosGarantiaComplementar dadosGarantiaComplementar = null;
		
		public DadosGarantiaComplementar getDadosGarantiaComplementar() {
			return dadosGarantiaComplementar;
		}
		public void setDadosGarantiaComplementar(
				DadosGarantiaComplementar dadosGarantiaComplementar) {
			this.dadosGarantiaComplementar = dadosGarantiaComplementar;
		}
	}

 /*
  * ENVIO DE CONSULTA AO AUTORIZADOR ALTSA
  * 
  * LAYOUT DA MENSAGEM ENVIADA (APOS O CABECALHO DA MENSAGEM 035, VERSAO 0002):
  *  
  * TAM DESCRICAO       
  * 13  Numero do Cartao
  * 1   Digito do Cartao 
  * 1   Tipo de Documento
  * 20  Numero do Documento
  * 2   UF 
  * 6   Data
  * 19  Numero do Cartao Bandeirado
  * 13  Numero de Voucher (ZEROS SE NAO EXISTIR)
 */
 private void enviaMensagemConsultaALTSA
 	(Componente componente, 
 	OutputStream saida, 
 	GerenciadorCMOS cmos,
 	String idEvento) throws IOException
 {
 	// Builds and sends the 035 query: the 80-character header from
 	// montaCabecalhoVersaoAutorizador, then a 75-character body laid out as in the comment above,
 	// so the declared total is 155. The body widths only add up when each field has its nominal
 	// size; for example, the mode-2 date must yield six characters.
 	StringBuffer bModificacoes = new StringBuffer();
 	
 	ByteArrayOutputStream x = new ByteArrayOutputStream();
 	
 	// Zero-filled defaults keep fixed widths for fields that do not apply: a document query sends
 	// a zeroed card, a card query sends an empty document, and no voucher sends 13 zeros.
 	String numeroCartao = "0000000000000";
 	String digitoCartao = "0";
 	String codDocumento = "0";
 	String numDocumento = "0";
 	String UF			= "  ";
 	String data			= "000000";
 	String numeroVoucher = "0000000000000";
 	boolean ehCartaoBandeirado = false;
 
 
 	int tamanho = 155;
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: tamanhoCabecalho+mensagem() :: = " + tamanho);
 	
 	byte[] msg = montaCabecalhoVersaoAutorizador
 		(componente, "035", tamanho, "0002");
 	
 	x.write(msg);
 
 	// verifica se é cartão bandeirado
 	if ( cmos.getIdentificacaoCliente() != null &&
 	     cmos.getIdentificacaoCliente().length() == 16  &&
 	     usarBandeirado 
 	   )
 	{
 		// A 16-character identification counts as a branded card only when the usarBandeirado flag
 		// that processa loads is true.
 		ehCartaoBandeirado = true;
 	}
 
 	LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    035 ::" + " " +	StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25));
 
 	// Identification mode priority: an electronic invoice with CPF/CNPJ forces "3". Otherwise the
 	// PFIN mode is used for casa mobiliada, a guarantee sold during VENDA, or
 	// ASSISTENCIA_COMPUTADOR_AVULSO outside RECEBIMENTO_GARANTIA. Any other case uses the regular
 	// mode.
 	String modoIdCliente = "0";
 	
 	// Venda com Nota Fiscal Eletronica: identifica o cliente pelo modo 3
 	if (existeNotaFiscalEletronica(cmos, idEvento)) {
 		modoIdCliente = "3";
 	}
 	else 
 	{
 		// Casa mobiliada, venda com garantia ou assistencia de computador avulso
 		// (fora do recebimento de garantia) usam o modo de identificacao PFIN
 		if (ehCasaMobiliada (idEvento, cmos) ||
 				( cmos.getVendeuGarantiaUltimoProdutoRegist() 
 						 && cmos.getEstado().getEstado().equals("VENDA") ) 
 				|| ( !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
 						&& cmos.getTipoDeOperacao() != null 
 						&& cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")
 				) 
 		)
 		{
 			modoIdCliente = cmos.getModoIdentificacaoClientePFIN();
 		}
 		else 
 		{
 			modoIdCliente = cmos.getModoIdentificacaoCliente();
 		}
 	}
 	// Cliente identificado por documento: cartao zerado e documento preenchido
 	if (!modoIdCliente.equalsIgnoreCase("0") &&
 			!modoIdCliente.equalsIgnoreCase("5")
 	)
 	{				
 		// Modes other than "0" and "5" identify by document. The document type sent is mapped from
 		// the mode: "3" gives "1" with an 11-digit number, "4" gives "2" with 14 digits, "2" gives
 		// "3" plus a date, and any other mode gives "0".
 		bModificacoes.append(numeroCartao);
 		bModificacoes.append(digitoCartao);
 		codDocumento = modoIdCliente;
 		int pos = -1;
 		
 		if (codDocumento.equalsIgnoreCase("3"))
 		{
 			bModificacoes.append("1");
 		}
 		else if (codDocumento.equalsIgnoreCase("4"))
 		{
 			bModificacoes.append("2");
 		}
 		else if (codDocumento.equalsIgnoreCase("2"))
 		{
 			bModificacoes.append("3");			
 			// For mode 2, with an identification "123456 ddmmyyyy", the text after the space is
 			// cut to its first four characters plus everything from the seventh, giving "ddmmyy".
 			// pos marks the space, so the document number becomes "123456". Without a space, pos
 			// stays -1 and the whole identification is the date source.
 			data = new String();
 			data = cmos.getIdentificacaoCliente();
 			if (data !=null)
 			{
 				pos = data.indexOf(" ");
 				data = data.substring(pos+1);
 				data = data.substring(0,4) + data.substring(6);
 			}
 		}
 		else
 		{
 			bModificacoes.append("0");
 		}
 		
 		if (existeNotaFiscalEletronica(cmos, idEvento))
 		{
 			// The invoice CPF/CNPJ takes precedence. Mode "9" leaves the initial "0", and any
 			// other mode uses the identification entered at the terminal.
 			numDocumento = cmos.getNotaFiscalEletronica().getCpfCgcFisco();
 		}
 		else if (cmos.getIdentificacaoCliente() != null && !modoIdCliente.equalsIgnoreCase("9")) 
 		{
 			numDocumento = cmos.getIdentificacaoCliente();
 		}
 		
 		if (pos != -1)
 		{
 			numDocumento = numDocumento.substring(0, pos);
 		}
 		
 		// StringUtil.zerosEsquerda runs after spaces are removed, and a result of "0" is cleared,
 		// before the 11- or 14-digit padding for types 1 and 2.
 		numDocumento = StringUtil.removeChar(numDocumento, ' ');
 		numDocumento = StringUtil.zerosEsquerda(numDocumento);
 		if (numDocumento.equals("0"))	numDocumento = "";
 		
 		if (codDocumento.equalsIgnoreCase("3"))
 		{
 			numDocumento = StringUtil.completaString(numDocumento, 11, '0', true);
 		}
 		else if (codDocumento.equalsIgnoreCase("4"))
 		{
 			numDocumento = StringUtil.completaString(numDocumento, 14, '0', true);
 		}
 
 		// The document number is space-filled to 20 characters, followed by the blank
 		// two-character UF and the six-character date.
 		bModificacoes.append(StringUtil.completaString(numDocumento, 20,' ',false));
 		bModificacoes.append(UF);
 		bModificacoes.append(data);
 	}
 	else
 	{
 		// Fora do cartao bandeirado, separa o numero do cartao do seu digito
 		if (!ehCartaoBandeirado)
 		{
 			// Card query, modes "0" and "5". An unbranded identification is split so its last
 			// character is the check digit: "12345678901234" gives card "1234567890123" and digit
 			// "4", which fills the 13+1 widths only for 14 characters. A branded card keeps the
 			// zeroed fields and goes whole into the 19-character field below.
 			numeroCartao = cmos.getIdentificacaoCliente().trim();
 			digitoCartao = numeroCartao.substring(numeroCartao.length() -1);
 			numeroCartao = numeroCartao.substring(0, (numeroCartao.length() -1) );
 		}
 	
 		bModificacoes.append(numeroCartao);
 		bModificacoes.append(digitoCartao);
 		// In a card query the document type stays "0" and the document is 20 spaces.
 		bModificacoes.append(codDocumento);
 		bModificacoes.append(StringUtil.completaString("", 20,' ',false));
 		bModificacoes.append(UF);
 		bModificacoes.append(data);
 	}
 
 
 	// Numero do cartao bandeirado completado com zeros a esquerda
 	if (ehCartaoBandeirado)
 	{
 		bModificacoes.append ( StringUtil.completaString(cmos.getIdentificacaoCliente(), 19, '0', true));
 	}
 	else
 	{
 		// An unbranded query sends 19 zeros in this field.
 		bModificacoes.append ( StringUtil.completaString("0", 19, '0', true));
 	}
 	
 	// o campo "numeroVoucher" deve conter 0 SE NÃO EXISTIR voucher
 	// neste caso, seta com valor da variavel numeroVoucher, que
 	// foi inicializada com 0
 	if (cmos.getNumeroVoucher() != null && cmos.getNumeroVoucher().length() > 0) {
 		bModificacoes.append ( StringUtil.completaString(cmos.getNumeroVoucher(), 13, '0', true));
 	}
 	else {
 		bModificacoes.append(numeroVoucher);
 	}
 
 	// The trace decodes the header bytes with the default charset, including the two length bytes
 	// at its start.
 	String traceMsg = new String (msg) + bModificacoes.toString();
 	
 	gerarTrace("035", "in", traceMsg);
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: " +
 			"enviaMensagem() :: mensagem enviada = " + bModificacoes.toString());
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: " +
 			"enviaMensagem() :: tamanho da mensagem enviada = " + bModificacoes.toString().length());
 	
 	x.write(bModificacoes.toString().getBytes());
 
 	// Header and body are concatenated in memory and written with one call.
 	saida.write(x.toByteArray());
 	
 }

 /**
  * This test decides four things: mode-3 identification, the CPF/CNPJ source in the query, whether
  * a reply refreshes the invoice data, and whether processa skips its final atualizaDadosCMOS.
  */
 private boolean existeNotaFiscalEletronica (GerenciadorCMOS cmos, String evento)
 {
 	// Só considera a nota fiscal eletrônica com CPF/CGC na entrega de uma venda
 	return (  cmos.getNotaFiscalEletronica() != null  			                &&
 			 cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null           	&&
 			!cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("") &&
 			 evento != null
 			 && evento.equals("ENTREGA") 
 			 && cmos.getEstado() != null
 			 && cmos.getEstado().getEstado().equals("VENDA"));
 }

     /**
      * Catches Throwable, so a layout-trace failure is printed but does not interrupt a send or
      * receive.
      */
     protected void gerarTrace(String idlayout,String type, String mensagem ){
         try {
             TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);        
             
         } catch (Throwable e) {
             CSIDebug.println("MicEnviaConsLiberacaoVenda :: Erro na geração do trce de layout");
             e.printStackTrace();
 
         }        
 
     }

 /**
  * Loaded from USA_CARTAO_BANDEIRADO on each processa call. new Boolean(String) yields true only
  * for "true", ignoring case. A missing parameter leaves the value from the previous call, which
  * is false at first.
  */
 private boolean usarBandeirado = false;

	/**
	 * Runs one customer consultation. It returns 0 when customer data, or for mode 6 the limit,
	 * was obtained. It returns 1 when the query and its fallback yielded nothing or the operator
	 * acknowledged an off-line guarantee sale. It returns 2 on a display error, a branded-card
	 * mismatch, an unusable reply or a PDV action the finally block rejects.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicConsultaAutorizadorExterno::processa::INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			usarBandeirado = new Boolean(ParametrosGerais.getDescricao(
					"USA_CARTAO_BANDEIRADO").trim()).booleanValue();
		} catch (Exception e) {
		}

		CSIDebug.println(getClass().getName()
				+ " :: processa :: Eh pra usar cartao bandeirado ? "
				+ usarBandeirado);

		// Recorded first so that atualizaDadosCMOS, called from the success paths, sees which
		// event triggered this run.
		teclaEventoTransacao = evento.getIdEvento();

		try {
			// A display failure stops the step before any network traffic, reporting ERRO9 and
			// returning 2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
					"");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

			return 2;
		}

		// Local copy of the branded-card test used by enviaMensagemConsultaALTSA. The fallbacks
		// below compare it with the card returned by the on/off query.
		boolean ehBandeirado = false;

		if (cmos.getIdentificacaoCliente() != null
				&& cmos.getIdentificacaoCliente().length() == 16
				&& usarBandeirado == true) {
			ehBandeirado = true;
		}
		CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da verificação se o PDV estava em recebimento");
		
		// Mode "6" during RECEBIMENTO or DISPONIVEL only asks the secondary server for the sale
		// limit and returns from this block without contacting the external authorizer. The
		// TIMEOUT parameter is parsed inside the try, so a bad value ends in the generic handler
		// with 1.
		if( cmos.getModoIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")
				&& cmos.getEstado() != null && cmos.getEstado().getEstado()!=null 
				&& (cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO") 
							|| cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL") ) ){
			
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: depois da verificação se o PDV estava em recebimento");
			String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			String timeout = ParametrosGeraisPDV.getDescricao("TIMEOUT");
			try {
								
			   RespostaConsultaLimiteVendaClienteCrediario resposta = null;
			   Host host = new Host(ip);
			   Servico servico = new Servico(host,porta);
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da da criação da mensagem");
			   // The query is built with the identification, mode 6 and operation type 4, and sent
			   // synchronously with the TIMEOUT value.
			   MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),Integer.parseInt("6"));
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: depois da da criação da mensagem "+msg);
			   msg.setTipoOpearacao(4);
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da captura da resposta");
			   resposta = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(msg,servico,Integer.parseInt(timeout));
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: depois da captura da resposta "+resposta);
			   // A missing reply or limit is turned into FileNotFoundException only to reach the
			   // handler below, which shows PDV757 and returns 1, as the generic handler does.
			   if( resposta == null || resposta.getValorLimiteOnOff()==null){
			   	  throw new FileNotFoundException();
			   	   
			   }
			   DadosClienteCrediario dadosClienteCrediario = new DadosClienteCrediario();
			   if (cmos.getIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equals("0")){
					CSIDebug
							.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 1");
					dadosClienteCrediario.setCodCartao(cmos.getIdentificacaoCliente());
					preencheTipoCartao(dadosClienteCrediario);
					
				}
				// Only the limit is filled here; atualizaDadosCMOS stores the record unless the
				// event is ENTREGA.
				dadosClienteCrediario.setValLimiteDisponivel(resposta.getValorLimiteOnOff());
				CSIDebug.println("MicConsultaAutorizadorExterno::Valor limite - "+resposta.getValorLimiteOnOff());
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
				
            }catch(FileNotFoundException e){
					   try{
					   CSIDebug.println("MicConsultaAutorizadorExterno::processa:: exceção FileNotFoundException");
					   CSIDebug.println(e);
					    control.limpaDisplay("Operador");
  						control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
			   	   }catch(ExcecaoNaoLocal enl){}
		   		   return 1;
			}catch(Exception e){
				try{
					CSIDebug.println("MicConsultaAutorizadorExterno::processa:: exceção Exception");
					CSIDebug.println(e);
					control.limpaDisplay("Operador");
  					control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
  				  	}catch(ExcecaoNaoLocal enl){}
		  		return 1;	
			}
		}
		// Main path: connect to the external authorizer, send the 035 query and parse the answer,
		// falling back to realizaConsultaOnOff when the connection or the authorizer fails.
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;

		try {
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV
					.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		} catch (Exception e) {
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: time_out = "
							+ time_out_consulta);
		}

		RetornoConsultaALTSA retornoConsultaALTSA;

		// Only the connector is created here. A bad IP or port raises ExcecaoParametroInvalido,
		// which reports ERRO18 and returns 1 before any connection attempt.
		try {

			String ip_aut_consulta_ext = ParametrosGeraisPDV
					.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext = ParametrosGeraisPDV
					.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = "
							+ ip_aut_consulta_ext);
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = "
							+ porta_aut_consulta_ext);
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = "
							+ time_out_consulta);

			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
			// Stays null until the receive step returns normally; the impedido handler tests it
			// for that reason.
			retornoConsultaALTSA = null;

		} catch (ExcecaoParametroInvalido e1) {
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e1,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a exceção */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");

			return 1;

		}

		try {

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: Ultima consulta ON? - "
							+ cmos.isAutorizadorOn());

			// When the previous consultation left the authorizer marked off, a ping through
			// verificaConexaoComAutorizador must succeed before the real connection. A failed ping
			// throws a bare Exception to reach the communication handler. Either way, a successful
			// open marks the authorizer on again.
			if (!cmos.isAutorizadorOn()) {

				if (!verificaConexaoComAutorizador(componente)) {

					throw new Exception();

				}

				/*
				 * FAZ UMA CHAMADA AO MÉTODO DE CONEXÃO, CASO NÃO ESTEJA
				 * ESTABELECIDA, SALVANDO ESTA INFORMAÇÃO NO CMOS
				 */

				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				cmos.setAutorizadorOn(true);
				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");

			}

			else {

				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				cmos.setAutorizadorOn(true);
				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");

			}

		} catch (Exception e) { // ERRO DE COMUNICAÇÃO

			// Communication failure: the attempt is logged and the CMOS flag is set off, so the
			// next run pings first. Then either the operator confirms an off-line guarantee sale
			// or the on/off fallback is tried.
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Envio da Mensagem    035 :: "
									+ StringUtil
											.completeStringCHAR(
													cmos
															.getIdentificacaoCliente(),
													25));
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Erro de comunicacao com o servidor");

			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception ex) {
			}

			// Caso operador tenha vendido garantia
			if (cmos.getVendeuGarantiaUltimoProdutoRegist()
					&& (cmos.getEstado().getEstado().equals("VENDA") || cmos
							.getEstado().getEstado().equals("DISPONIVEL"))
					|| !cmos.getEstado().getEstado().equals(
							"RECEBIMENTO_GARANTIA")
					&& cmos.getTipoDeOperacao() != null
					&& cmos.getTipoDeOperacao().equals(
							"ASSISTENCIA_COMPUTADOR_AVULSO")
					|| (cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")
							&& cmos.getNumeroPedidoOff() != null && !cmos
							.getNumeroPedidoOff().equalsIgnoreCase(""))
					&& cmos.getVendeuGarantiaUltimoProdutoRegist()
					&& cmos.getCasaMobiliada() != null) {

				// Reached when, by operator precedence, any of three cases holds: a guarantee sold
				// in VENDA or DISPONIVEL; ASSISTENCIA_COMPUTADOR_AVULSO outside
				// RECEBIMENTO_GARANTIA; or RESGATE_PEDIDO with an off-line order number, a
				// guarantee sold and casa mobiliada set. The loop then blocks until ENTRA and
				// returns 1 without a fallback query.
				boolean continua = true;

				while (continua) {
					EventoTeclado ev = null;
					/* Espera por um evento do teclado */
					try {

						// Limpa o Display do Operador onde Digitação está
						// sendo respondida
						control.limpaDisplay("Operador");

						// The casa mobiliada pair of messages is shown in DISPONIVEL outside
						// assistance operations, or in the off-line RESGATE_PEDIDO case. Every
						// other case shows the generic off-line authorization pair.
						if ((cmos.getEstado().getEstado().equals("DISPONIVEL") && (cmos
								.getTipoDeOperacao() == null || !cmos
								.getTipoDeOperacao().equals(
										"ASSISTENCIA_COMPUTADOR_AVULSO")))

								|| (cmos.getEstado().getEstado().equals(
										"RESGATE_PEDIDO")
										&& cmos.getNumeroPedidoOff() != null && !cmos
										.getNumeroPedidoOff().equalsIgnoreCase(
												""))
								&& cmos.getVendeuGarantiaUltimoProdutoRegist()
								&& cmos.getCasaMobiliada() != null) {

							control
									.imprimeDisplayOperador(
											MensagensPDV
													.getDescricao("MENSAGEM_AUTORISA_OFF_CASA"),
											"", 0, 0);
							control.imprimeDisplayOperador(
									MensagensPDV
											.getDescricao("MENSAGEM_AUTORISA_OFF_CASA2"),
									"", 1, 0);

						} else {
							control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF"), "",
									0, 0);
							control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF2"),
									"", 1, 0);

						}
						// Any key other than ENTRA redisplays the message, and after a peripheral
						// error the loop retries, so only ENTRA leaves it.
						ev = (EventoTeclado) control.leDados(new long[] { 1 });

						if (ev.getTeclaFinalizadora().equals("ENTRA")) {
							continua = false;

							// Limpa o Display do Operador onde Digitação está
							// sendo respondida
							control.limpaDisplay("Operador");

						}
					} catch (ExcecaoNaoLocal e1) {
						e1.printStackTrace();
					}
				}
				return 1;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/On");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta On/Off");

			// Fallback through the secondary server. realizaConsultaOnOff shows its own prompts
			// and returns null on any failure, which preencheTipoCartao tolerates.
			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 2");
			preencheTipoCartao(dadosClienteCrediario);

			// The sale stops with MSG_CARTAO_BAND_3 and 2 when all of these hold: branded cards
			// are enabled, the customer was identified by a private card (mode "0" or "5", not a
			// 16-character branded number), and the fallback reports a branded card.
			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");
				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(e);
				}
				return 2;
			}

			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			// Neither the authorizer nor the fallback produced data.
			return 1;

		}
		InputStream entrada;
		OutputStream saida;
		try {

			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();

		} catch (ExcecaoConexaoNaoEstabelecida e) {
			// Failure to obtain the streams closes the connection quietly, reports ERRO28 and
			// returns 1.
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Envio da Mensagem    035 :: "
									+ StringUtil
											.completeStringCHAR(
													cmos
															.getIdentificacaoCliente(),
													25));
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Erro de comunicacao com o servidor :: Conexao nao estabelecida");

			try {
				conexao.fechaConexao();
			} catch (Throwable e2) {
			}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 1;

		}

		try {

			// monta mensagem, envia, aguarda resposta, verifica resposta,
			// mostra mensagem
			enviaMensagemConsultaALTSA(componente, saida, cmos,
					evento.getIdEvento());

			// The receive step also validates the reply, and its exceptions select the handlers
			// below. A normal return yields a holder whose customer data is not null.
			retornoConsultaALTSA = recebeRetornoConsultaALTSA(componente,
					entrada, saida, cmos, evento.getIdEvento());

			// verifica se existe nota fiscal eletronica
			if (existeNotaFiscalEletronica(cmos, evento.getIdEvento())
					&& retornoConsultaALTSA.getDadosClienteCrediario() != null
					&& retornoConsultaALTSA.getDadosClienteCrediario()
							.getNomeCliente() != null
					&& !retornoConsultaALTSA.getDadosClienteCrediario()
							.getNomeCliente().trim().equals("")
					&& retornoConsultaALTSA.getDadosClienteCrediario()
							.getEndereco() != null
					&& !retornoConsultaALTSA.getDadosClienteCrediario()
							.getEndereco().trim().equals("")) {
				// For an ENTREGA in VENDA with an electronic invoice, a reply with non-blank name
				// and address replaces the invoice data in the CMOS with the authorizer's
				// CPF/CNPJ, name and address.
				preencheTipoCartao(retornoConsultaALTSA
						.getDadosClienteCrediario());
				NotaFiscalEletronica notaFiscalEletronica;
				try {
					notaFiscalEletronica = new NotaFiscalEletronica(
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getCpfCgc(),
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getNomeCliente(),
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getEndereco());
					cmos.setNotaFiscalEletronica(notaFiscalEletronica);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
							.getTransacao("Erro de comunicação", e, componente
									.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());

					/* Chama a expecao */
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

					// This return, like every return in this try and its catches, passes through
					// the finally block below, and a return executed there takes precedence.
					return 2;
				}

			}

			if (retornoConsultaALTSA.getDadosClienteCrediario() != null) {

				// Stores the reply, then marks the record with status 0; realizaConsultaOnOff
				// marks its results with 1.
				atualizaDadosCMOS(componente, retornoConsultaALTSA
						.getDadosClienteCrediario(), retornoConsultaALTSA
						.getDadosGarantiaComplementar());

				retornoConsultaALTSA.getDadosClienteCrediario().setStatusConsula(0);

			}

			// The off-line flag is cleared after a successful query except for
			// DEVOLUCAO_MERCADORIAS, TROCA, TROCA_NFE and TROCA_SEM_CUPOM_VENDA.
			if ((cmos.getTipoDeOperacao() == null)
					|| (cmos.getTipoDeOperacao() != null
							&& !cmos.getTipoDeOperacao().equalsIgnoreCase(
									"DEVOLUCAO_MERCADORIAS")
							&& !cmos.getTipoDeOperacao()
									.equalsIgnoreCase("TROCA")
							&& !cmos.getTipoDeOperacao().equalsIgnoreCase(
									"TROCA_NFE") && !cmos
							.getTipoDeOperacao().equalsIgnoreCase(
									"TROCA_SEM_CUPOM_VENDA")))
				cmos.setOperacaoOff(false);

		} catch (IOException x) {

			// SocketTimeoutException is not a SocketException subclass, so each gets its own log
			// line; in both cases the on/off fallback follows.
			if (x instanceof SocketException) {

				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Erro de socket");

			} else if (x instanceof SocketTimeoutException) {

				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Time out");

			}

			// Realiza consulta OnOff

			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			// Same fallback as for a failed connection. The local ehBandeirado stops a sale whose
			// branded card is revealed only by the fallback.
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 3");
			preencheTipoCartao(dadosClienteCrediario);

			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");

				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(x);
				}

				return 2;
			}

			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			

			return 1;

		} catch (ExcecaoAutorizadorExternoOff e) {

			// Realiza consulta OnOff

			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			// ExcecaoAutorizadorExternoOff comes from the ping that
			// validaRespostaAutorizadorExterno sends when the concentrator result was not "00" and
			// the ping also failed; the same on/off fallback applies.
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 4");
			preencheTipoCartao(dadosClienteCrediario);

			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");

				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(e);
				}
				return 2;

			}

			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			

			return 1;

		} catch (ExcecaoParametroInvalido e) {
			// ExcecaoParametroInvalido cases: the ping-valid text means the concentrator failed
			// but a ping answered, so the operator is told and the step ends with 2.
			// ERRO_CLIENTE_IMPEDIDO shows the impediment and still parses the body. The
			// "ArrayIndexOutOfBoundsException" message marks a reply that parsing could not
			// handle. Other codes fall through to the finally block and the code after it.
			if (e
					.getCodigo()
					.equalsIgnoreCase(
							MensagensPDV
									.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
				try {
					control.esperaVolta(MensagensPDV
							.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),
							"", "");

				} catch (ExcecaoNaoLocal enl) {
				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
					conexao.fechaConexao();
					return 2;

				} catch (Throwable e2) {

					return 2;

				}

			}

			else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
				try {
					// The impediment text was read by recebeRetornoConsultaALTSA before
					// validation, and mensagemRecuperada still holds the body, so the customer
					// data can be parsed even though the request was refused.
					if (motivoImpedimento != null
							&& !motivoImpedimento.trim().equalsIgnoreCase("")) {
						control.esperaVolta(motivoImpedimento, "", "");

					}

					DadosClienteCrediario dadosClienteCrediario = new DadosClienteCrediario();

					preencheDadosClienteCrediario(componente,
							dadosClienteCrediario, mensagemRecuperada,
							evento.getIdEvento());
					CSIDebug
							.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 5");
					preencheTipoCartao(dadosClienteCrediario);

					// The receive step threw before returning, so the holder is still null here
					// and is created now.
					if (retornoConsultaALTSA == null) {
						retornoConsultaALTSA = new RetornoConsultaALTSA();
					}

					// verifica se existe nota fiscal eletronica
					if (existeNotaFiscalEletronica(cmos, evento.getIdEvento())
							&& dadosClienteCrediario != null
							&& dadosClienteCrediario.getNomeCliente() != null
							&& dadosClienteCrediario.getEndereco() != null) {
						// With an electronic invoice, the authorizer's CPF/CNPJ replaces the
						// invoice data unless it is fourteen zeros. The holder is left without
						// customer data, and the final update is skipped by the same invoice test.
						if (dadosClienteCrediario != null
								&& dadosClienteCrediario.getCpfCgc() != null
								&& !dadosClienteCrediario.getCpfCgc()
										.equalsIgnoreCase("00000000000000")) {
							NotaFiscalEletronica notaFiscalEletronica = cmos
									.getNotaFiscalEletronica();
							notaFiscalEletronica = new NotaFiscalEletronica(
									dadosClienteCrediario.getCpfCgc(),
									dadosClienteCrediario.getNomeCliente(),
									dadosClienteCrediario.getEndereco());
							cmos.setNotaFiscalEletronica(notaFiscalEletronica);
						}

					} else {

						// Without an invoice, the parsed data goes into the holder with status 0.
						// The CMOS is updated only after the connection is closed below.
						retornoConsultaALTSA.setAcaoPDV(acaoPDV);
						retornoConsultaALTSA
								.setResultadoConsulta(resultadoRequisicao);
						dadosClienteCrediario.setStatusConsula(0);		
						retornoConsultaALTSA
								.setDadosClienteCrediario(dadosClienteCrediario);
							

					}

				} catch (ExcecaoNaoLocal enl) {
				} catch (StringIndexOutOfBoundsException erroIndice) {

					// A body shorter than its fixed layout makes preencheDadosClienteCrediario
					// throw StringIndexOutOfBoundsException; the operator sees PDV801 and the step
					// ends with 2.
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Resposta autorizador inconsistente");
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: StringIndexOutOfBoundsException "
									+ erroIndice);
					try {

						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e2) {
					}
					try {
						conexao.fechaConexao();
						return 2;

					} catch (Throwable e3) {

						return 2;

					}

				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
					// The impedido case does not return here. After closing, control continues
					// through the finally block into the final update.
					conexao.fechaConexao();
				} catch (Throwable e2) {
				}

			} else if (e.getMessage().equalsIgnoreCase(
					"ArrayIndexOutOfBoundsException")) {
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Resposta autorizador inconsistente");
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"),
							"", "");

				} catch (Exception e1) {
				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
					conexao.fechaConexao();
					return 2;

				} catch (Throwable e3) {

					return 2;

				}

			}

		} catch (Throwable e) {

			// Any other failure, including ExcecaoDadoInvalido from the consistency check or a
			// reply shorter than the 80-character header, closes the connection and returns 2.
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Resposta autorizador inconsistente");
			try {
				conexao.fechaConexao();

			} catch (Throwable e2) {

			}
			CSIDebug.println(e);

			return 2;

		} finally {

			// Runs after every path of the try above, including its returns. Unless
			// realizarVerificacaoRespostaAutorizador exempts the operation, a PDV action of "2"
			// clears the event queue and returns 2, and a null, empty or "null" action is treated
			// as an inconsistent reply. acaoPDV holds whatever the last parsed reply left, so a
			// path that parsed no reply is judged by an earlier value or by null.
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: ACAO PDV - "
							+ acaoPDV);

			boolean ehPraConsiderarAcaoPDV = realizarVerificacaoRespostaAutorizador(cmos);

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: Eh Pra Considerar ACAO PDV ? "
							+ ehPraConsiderarAcaoPDV);

			if (!ehPraConsiderarAcaoPDV) {

				// Action "2" clears the queued events without a message to the operator.
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;

				}
				
				// A null action also arises when recuperaAcaoPDV saw a header of 57 characters or
				// fewer.
				if (acaoPDV == null) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
                    try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}                    
					return 2;
					
				}
				
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("")) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;
					
				}
				
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("null")) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;
					
					
				}
			}

		}

		try {
			// Normal completion: the connection is closed only if still open, and a state error
			// reports ERRO28 and returns 2.
			if (conexao.estabelecida()) {
				conexao.fechaConexao();
			}
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 2;

		}

		// Repeats the CMOS update so the impedido path, which only filled the holder, also stores
		// its data. On the normal path atualizaDadosCMOS keeps an existing record, except in the
		// RECEBIMENTO and assistance cases.
		if (!existeNotaFiscalEletronica(cmos, evento.getIdEvento())) {

			atualizaDadosCMOS(componente, retornoConsultaALTSA
					.getDadosClienteCrediario(), retornoConsultaALTSA
					.getDadosGarantiaComplementar());

		}

		// For a sale pending in the papa-fila with audit type "1" or empty, where the stored
		// customer holds a campaign of type 10, 9 or 2, the event queue is cleared and rebuilt
		// from the order.
		if (cmos.getPedidoPapaFila() != null
				&& cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda
				&& (((PedidoPapaFilaVenda) cmos.getPedidoPapaFila())
						.getTipoAuditoria().equalsIgnoreCase("1") || ((PedidoPapaFilaVenda) cmos
						.getPedidoPapaFila()).getTipoAuditoria().equals(""))
				&& contemCampanhaTipo10(cmos)) {

			try {
				cmos.limpaFilaEventos();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug
						.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
			}
			fazCadastroDeEventosVenda(cmos, evento);

		}

		

		CSIDebug.println("MicConsultaAutorizadorExterno::processa::FIM");

		return 0;

	}

	/**
	 * Orders order items by ascending sequential number. A null or non-ItemPedido operand compares
	 * as equal, and because Collections.sort is stable those items keep their relative position.
	 */
	private class OrdenadorItensPedido implements Comparator{
		public int compare(Object item1, Object item2)
		{
			if(item1!=null && item1 instanceof ItemPedido && item2!=null && item2 instanceof ItemPedido)
			{
				int sequencialItem1 = ((ItemPedido)item1).getItem().getNumeroSequencial();
				int sequencialItem2 = ((ItemPedido)item2).getItem().getNumeroSequencial();
				if(sequencialItem1 > sequencialItem2)
				{
					return 1;
				}
				if(sequencialItem1 < sequencialItem2)
				{
					return -1;
				}
				return 0;
			}
			return 0;
		}
	}

	/**
	 * Only a branded record with a card code gets a product code, looked up through
	 * AnalisadorBinCartaoAltsa. A non-numeric code from the analyzer makes Integer.valueOf throw
	 * NumberFormatException to the caller.
	 */
	private void preencheTipoCartao(DadosClienteCrediario dadosClienteCrediario){

		CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> INICIO");

		if (dadosClienteCrediario != null && dadosClienteCrediario.isEhBandeirado() && dadosClienteCrediario.getCodCartao() != null){

			AnalisadorBinCartaoAltsa analisadorBin = AnalisadorBinCartaoAltsa.getMyInstance();
			String codTipoCartao = analisadorBin.getCodigoTipoCartao(dadosClienteCrediario.getCodCartao());
			CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> codTipoCartao "+codTipoCartao);
			if (codTipoCartao != null) {
				dadosClienteCrediario.setCodigoProdutoCartao( Integer.valueOf( codTipoCartao ) );
				CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> dadosClienteCrediario.getCodigoProdutoCartao() = " + dadosClienteCrediario.getCodigoProdutoCartao() );
			}
		}
		CSIDebug.println("MicConsultaAutorizadorExterno::preencheTipoCartao:: --> FIM");    		
	}    		

	/**
	 * Returns true at the first campaign of type 10, 9 or 2 in the stored customer data; null data
	 * or campaigns give false.
	 */
	private boolean contemCampanhaTipo10(GerenciadorCMOS cmos){
		boolean retorno = false;
		if(cmos.getDadosClienteCrediario()!= null){
			if(cmos.getDadosClienteCrediario().getCampanhas() != null){
				Enumeration enumeration = 
					cmos.getDadosClienteCrediario().getCampanhas().elements();
				while (enumeration.hasMoreElements()) {
					ChaveCampanha chaveCampanha = (ChaveCampanha)enumeration.nextElement();
					if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 9 || chaveCampanha.getTipo() == 2){
						retorno = true;
						return retorno;
					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Rebuilds the event queue in this order: one ENTREGA when the order has an NFP value or
	 * allows NFP editing, then one ENTRA per whole unit of each item sorted by sequence, then
	 * TOTAL when the order asks the PDV to subtotal. Quantities are truncated by intValue, so 2.5
	 * units queue two events and 0.5 queue none.
	 */
	private void fazCadastroDeEventosVenda(GerenciadorCMOS cmos, EventoTransicaoEstado eventoTransicao){
		PedidoPapaFilaVenda pedidoPapaFila = (PedidoPapaFilaVenda)cmos.getPedidoPapaFila();

		if ((pedidoPapaFila.getValorNfp() != null && !pedidoPapaFila.getValorNfp().equals("")) || 
				pedidoPapaFila.getNFPPermiteEdicao().equalsIgnoreCase("S")){
			try {
				// Each event reuses the source of the triggering event. ExcecaoNaoLocal on enqueue
				// is ignored for ENTREGA and TOTAL and only logged for items.
				EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																 "ENTREGA", 
																 "    ");
				cmos.incluiElementoFilaEventos( evento );
			} catch (ExcecaoNaoLocal ex) {
			}
		}

		if(pedidoPapaFila != null && pedidoPapaFila instanceof PedidoPapaFilaVenda){
			InfoItemProdutos info = pedidoPapaFila.getItensProduto();
			
			Vector infos = info.elementosOrdenados();
	    	ArrayList lista = new ArrayList(infos);
    	   	Collections.sort(lista,new OrdenadorItensPedido());
			
			for (int i=0; i<lista.size(); i++){
				ItemPedido item = (ItemPedido)lista.get(i);
				String codigoProduto = item.getItem().getProduto().getCodigo();
				String quantidade    = item.getItem().getQuantidade().toString();  
				CSIBigDecimal quantidadeBigDecimal = new CSIBigDecimal(quantidade);
				int quantInteiro     = quantidadeBigDecimal.intValue();
				for (int b=1; b<=quantInteiro; b++){
					try {
						EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																		         "ENTRA", 
																		         codigoProduto);
						cmos.incluiElementoFilaEventos( evento );
					} catch (ExcecaoNaoLocal ex) {
						CSIDebug.println("MicConsultaAutorizadorExterno :: CADASTRANDO EVENTOS DO PAPAFILA (ITEM A ITEM DA VENDA) - " + ex.getMessage());
					}
				}
			}
		  if(pedidoPapaFila.getSubtotalizaPDV().equalsIgnoreCase("S")){
				try {
					EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
																			 "TOTAL", 
																			 "    ");
					 cmos.incluiElementoFilaEventos( evento );
				} catch (ExcecaoNaoLocal ex) {
				}
			}
		}
	}

    /**
     * Reads one length-prefixed reply, checks it against the request, splits the 80-character
     * header from the body and parses the body. Order matters: the impediment text and body are
     * saved in fields before validation, so processa can still use them when validation throws.
     */
    private RetornoConsultaALTSA recebeRetornoConsultaALTSA(Componente componente, InputStream entrada,
															OutputStream saida, GerenciadorCMOS cmos, 
															String idEvento)
	throws ExcecaoParametroInvalido,Exception{
		
        RetornoConsultaALTSA retornoConsultaALTSA = new RetornoConsultaALTSA();
        byte[] msg2 = new byte[32768];
		// Blocks until both length bytes arrive; an earlier end of stream means an incomplete
		// reply.
		int lidos = lerAte(entrada, msg2, 0, 2);
		if (lidos < 2)
		{
			throw new ExcecaoParametroInvalido("Resposta do autorizador incompleta");
		}
		
		// os dois primeiros bytes trazem o tamanho da mensagem (byte menos significativo primeiro)
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		
		// The declared size must fit in the buffer after the two length bytes, at most 32766. For
		// example, bytes 0x9A 0x01 declare 1*256 + 154 = 410 characters.
		if (tamanho > msg2.length - 2)
		{
			throw new ExcecaoParametroInvalido("Tamanho da resposta do autorizador invalido");
		}
		// Reads until the whole message is present. lerAte may read beyond it, and any extra bytes
		// are ignored.
		lidos = lerAte(entrada, msg2, lidos, tamanho + 2);
		if (lidos < tamanho + 2)
		{
			throw new ExcecaoParametroInvalido("Resposta do autorizador incompleta");
		}
		
		byte[] msg = new byte[tamanho];
		
		try 
		{
			for (int i = 0; i < tamanho; i++)
			{
				msg[i] = msg2[i + 2];
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		// Decoded with the default charset, so the offsets below are character positions.
		String mensagem = new String(msg);
				
  		gerarTrace("035","out", mensagem);
  		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: mensagem recebida = " + mensagem);
  		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());
  		CSIDebug.println("MicConsultaAutorizadorExterno :: processa :: vai validar Consistencia da Resposta do Autorizador");
  		// Compares store, PDV and request code with the fields the header builder left, throwing
  		// ExcecaoDadoInvalido on any mismatch.
  		validaConsistenciaRespostaAutorizador(mensagem);

        DadosClienteCrediario dadosClienteCrediario = null;
        DadosGarantiaComplementar dadosGarantiaComplementar = null;
	  	
        try{
			// Read from the full message before the header is cut, since its offsets include the
			// 80 header characters.
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
	  		// A reply shorter than 80 characters throws StringIndexOutOfBoundsException here,
	  		// which processa handles in its Throwable catch.
	  		String cabecalho = mensagem.substring(0,80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			resultadoRequisicao = cabecalho.substring(54, 56);
			retornoConsultaALTSA.setResultadoConsulta(resultadoRequisicao);
 	  		retornoConsultaALTSA.setAcaoPDV(acaoPDV);	  		
 	  		
	  		mensagemRecuperada = mensagem.substring(80);
			
CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem :: Fazer consulta do Cliente para garantia :: " + cmos.getVendeuGarantiaUltimoProdutoRegist());
            // Operations that realizarVerificacaoRespostaAutorizador exempts accept any
            // concentrator and request result; for the others validaRespostaAutorizadorExterno may
            // throw.
            boolean ehPraValidaResposta = realizarVerificacaoRespostaAutorizador(cmos);
            		
			if (!ehPraValidaResposta)
			{
				validaRespostaAutorizadorExterno(componente,entrada,saida,cabecalho);
			}
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: DadosClienteCrediario");
			dadosClienteCrediario = new DadosClienteCrediario();
			this.preencheDadosClienteCrediario(componente, dadosClienteCrediario, mensagemRecuperada, idEvento);		
	  	}catch(ArrayIndexOutOfBoundsException e){ 
			// Converted to a coded ExcecaoParametroInvalido, so processa shows PDV801 and ends
			// with 2.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException"); 
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeMensagem() :: dados = " + retornoConsultaALTSA.getAcaoPDV() );
		retornoConsultaALTSA.setDadosClienteCrediario(dadosClienteCrediario);
		retornoConsultaALTSA.setDadosGarantiaComplementar(dadosGarantiaComplementar);
		return retornoConsultaALTSA;
	}

	/**
	 * Appends reads into buffer from offset lidos until at least minimo bytes are present or the
	 * stream ends. It may read past minimo up to the buffer's end, and it returns the total so
	 * callers can compare it with minimo.
	 */
	private int lerAte(InputStream entrada, byte[] buffer, int lidos, int minimo) throws IOException {
		while (lidos < minimo) {
			int n = entrada.read(buffer, lidos, buffer.length - lidos);
			if (n < 0) {
				break;
			}
			lidos += n;
		}
		return lidos;
	}

	/**
     * Metodo para preencher os dados do Cliente na CMOS a partir da mensagem
     * de resposta do autorizador externo (campos de tamanho fixo)
     * @param comp
     * @param dados
     * @param mensagemRecebida
     * @param idEvento
     */
    protected void preencheDadosClienteCrediario(Componente comp, DadosClienteCrediario dados, String mensagemRecebida, String idEvento) {
        // Consumes the body field by field, each substring shortening mensagemRecebida, so every
        // width must match the authorizer layout. Up to the impediment text the fields sit at body
        // offsets 0-270; the impediment itself is at 230-270, which is 310-350 of the full
        // message, the range recuperaMotivoImpedimento uses for request 035. Fields read outside a
        // try throw StringIndexOutOfBoundsException on a short body.
        ControladorPerifericos control = comp.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        
        String codCartao = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setCodCartao(codCartao);
        
        String digitoCartao = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setDigitoCartao(digitoCartao);
        
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Resposta da Mensagem 035 :: "+StringUtil.completeStringCHAR(codCartao+digitoCartao,25));
        
        String nomeCliente = mensagemRecebida.substring(0, 25);
        mensagemRecebida = mensagemRecebida.substring(25);
        dados.setNomeCliente(nomeCliente);
        
        String codBloqueio = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setCodBloqueio(codBloqueio);
        
        String valorDisponivel = mensagemRecebida.substring(0, 10);
        mensagemRecebida = mensagemRecebida.substring(10);
        
        // Ten digits with two implied decimals: "0000123456" becomes "00001234.56". A value that
        // does not parse becomes 0.
        try{
        	String valFormatado = valorDisponivel.substring(0, 8) + "." + valorDisponivel.substring(8);
        	dados.setValLimiteDisponivel(new CSIBigDecimal(valFormatado));
        } catch(Exception e){
        	dados.setValLimiteDisponivel(new CSIBigDecimal("0"));
        }
        
        
        String valorAutonomiaVenda = mensagemRecebida.substring(0, 10);
        mensagemRecebida = mensagemRecebida.substring(10);
        
        try{
        	String valFormatado = valorAutonomiaVenda.substring(0, 8) + "." + valorAutonomiaVenda.substring(8);
        	dados.setValAutonomiaVenda(new CSIBigDecimal(valFormatado));
        } catch(Exception e){
        	dados.setValAutonomiaVenda(new CSIBigDecimal("0"));
        }
        
        String conceitoCliente = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setConceitoCliente(conceitoCliente);
        
        String adesaoSeguro = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setIndAdesaoSeguro(adesaoSeguro);
        
        String diaVencCartao = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setDiaVencCartao(diaVencCartao);
        
        String loja = mensagemRecebida.substring(0, 3);
        mensagemRecebida = mensagemRecebida.substring(3);
        dados.setLoja(loja);

        
        String cpfCnpjCliente = mensagemRecebida.substring(0, 14);
        mensagemRecebida = mensagemRecebida.substring(14);
        dados.setCpfCgc(cpfCnpjCliente);
        
        // The RG set here is replaced below by the digits-only form for exchange, issue and return
        // operations.
        String rgCliente = mensagemRecebida.substring(0, 12);
        mensagemRecebida = mensagemRecebida.substring(12);
        dados.setRg(rgCliente);
        
        String uf = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setUfRG(uf);
        
        /*
         * Caso a operacao seja de Troca, Emissao ou Devolucao entao eh validado o RG do cliente, pois o numero contem
         * alguns caracteres que nao sao numericos, desta forma, eh efetuada tratativa para retirar estes caracteres
         */
    if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("TROCA") || cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA") ||
                cmos.getTipoDeOperacao().equals("EMISSAO") || cmos.getTipoDeOperacao().equals("TROCA_NFE") || cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS"))) {    	
            dados.setRg(retirarLetrasDoNumero(rgCliente));
		} else {
			dados.setRg(rgCliente);
		}
        CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: tipoDeOperacao :: " + cmos.getTipoDeOperacao());
        
        String endCliente = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setEndereco(endCliente);
        
        String bairroCliente = mensagemRecebida.substring(0, 15);
        mensagemRecebida = mensagemRecebida.substring(15);
        dados.setBairro(bairroCliente);
        
        String cidadeCliente = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setCidade(cidadeCliente);
        
        String cep = mensagemRecebida.substring(0, 8);
        mensagemRecebida = mensagemRecebida.substring(8);
        dados.setCep(cep);
        
        String ufEnd = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setUfEnd(ufEnd);
        
        String telefone = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setTelefone(telefone);
        
        String localCorrespondencia = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setLocalParaCorrespondencia(localCorrespondencia);
        
        String bloqueioCorrespondencia = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setBloqueioCorrespondencia(bloqueioCorrespondencia);
        
        String telefoneEmpresa = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setTelempresa(telefoneEmpresa);
        
        // Impediment text inside the body; recuperaMotivoImpedimento reads the same span for
        // request 035.
        String motivoImpedimento = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setMotivocancelamento(motivoImpedimento);
        try{
	        // Missing or unparseable balances default to 0.
	        String saldoDevedor = mensagemRecebida.substring(0, 10);
	        mensagemRecebida = mensagemRecebida.substring(10);
	        String saldoDevedorFormatado = saldoDevedor.substring(0, 8) + "." + saldoDevedor.substring(8);
	        dados.setSaldoDevedor(new CSIBigDecimal(saldoDevedorFormatado));
        } catch(Exception e){
        	dados.setSaldoDevedor(new CSIBigDecimal("0"));
        }
        
        try{
	        String saldoSuperior = mensagemRecebida.substring(0, 10);
	        mensagemRecebida = mensagemRecebida.substring(10);
	        String saldoSuperiorFormatado = saldoSuperior.substring(0, 8) + "." + saldoSuperior.substring(8);
	        dados.setSaldoSuperior(new CSIBigDecimal(saldoSuperiorFormatado));
        } catch(Exception e){
        	dados.setSaldoSuperior(new CSIBigDecimal("0"));
        }
        
        // Each entry of this first campaign block takes 18 characters (8 + 10) and is skipped; the
        // count is also stored below as the loyalty flag. If the count does not parse, it stays 0
        // and the pointer is not advanced, which shifts every later field.
        int quantidadeDeCampanhas = 0;
        try {
            quantidadeDeCampanhas = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        if(quantidadeDeCampanhas > 0)
        {
            for (int i = 0; i < quantidadeDeCampanhas; i++)
            {
                mensagemRecebida = mensagemRecebida.substring(8);
                mensagemRecebida = mensagemRecebida.substring(10);
            }    
        }
        
        try {
            String codCartaoBandeirado = mensagemRecebida.substring(0, 19);
            mensagemRecebida = mensagemRecebida.substring(19);
            dados.setCodigoCartaoBand(codCartaoBandeirado);
        } catch (Exception e) {
        }
        
        // One character after the branded card is skipped unread.
        mensagemRecebida = mensagemRecebida.substring(1);
        try {
            dados.setFlagFidelizado(quantidadeDeCampanhas);
        } catch (Exception e) {
            dados.setFlagFidelizado(0);
        }
        
        // This read is outside a try, so a body that ends before the municipality code throws to
        // the caller.
        String codMunicipio = mensagemRecebida.substring(0, 7);
        mensagemRecebida = mensagemRecebida.substring(7);
        dados.setCodigoMunicipio(codMunicipio);
        
        // Keyboard messages: a three-digit count, then 43 characters per message, of which the
        // first 40 are kept. Screen messages below use 53 characters and keep 50.
        int qtdMsgTeclado = 0;
        try {
            qtdMsgTeclado = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeMsgTeclado(qtdMsgTeclado);
        } catch (Exception e) {
        }
        
        try {
            if (qtdMsgTeclado != 0) {
                Vector msgTeclado = new Vector();
                for (int i = 0; i < qtdMsgTeclado; i++) {
                    String msgMensagemteclado = mensagemRecebida.substring(0, 40);
                    mensagemRecebida = mensagemRecebida.substring(43);             
                    msgTeclado.add(msgMensagemteclado);
                }
                dados.setMsgTeclado(msgTeclado);
            } 
        } catch (Exception e) {
        }
        
        int qtdMsgTela = 0;
        try {
            qtdMsgTela = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeMsgTela(qtdMsgTela);
        } catch (Exception e) {
        }       
        try {
            if (qtdMsgTela != 0) {
                Vector msgTela = new Vector();
                for (int i = 0; i < qtdMsgTela; i++) {
                    String mensagemTela = mensagemRecebida.substring(0, 50);
                    msgTela.add(mensagemTela);
                    mensagemRecebida = mensagemRecebida.substring(53);
                }
                dados.setMsgTela(msgTela);  
            }   
        } catch (Exception e) {
        }
        
        try {
            String validBand = mensagemRecebida.substring(0, 4);
            mensagemRecebida = mensagemRecebida.substring(4);
            dados.setDtVenctoBand(validBand);
        } catch (Exception e) {
        }
        
        // Ten characters after the card validity are skipped.
        mensagemRecebida = mensagemRecebida.substring(10);
        // Over-limit block: a two-digit count, then 15 characters each: event 7, plan 3, and a
        // percentage of three integer and two decimal digits, so "012" and "50" give 12.50. Twenty
        // characters after the block are skipped.
        int qtdOverLimite = 0;
        try {
            qtdOverLimite = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
        } catch (Exception e) {
        }
        
        try {
            if (qtdOverLimite != 0) {
                Vector vetorOverLimite = new Vector();
                for (int i = 0; i < qtdOverLimite; i++) {
                    String evento = mensagemRecebida.substring(0, 7);
                    mensagemRecebida = mensagemRecebida.substring(7);
                    
                    String plano = mensagemRecebida.substring(0, 3);
                    mensagemRecebida = mensagemRecebida.substring(3);
                
                    String spercent = mensagemRecebida.substring(0, 3);
                    mensagemRecebida = mensagemRecebida.substring(3);
                    
                    spercent = spercent + "." + mensagemRecebida.substring(0, 2);
                    mensagemRecebida = mensagemRecebida.substring(2);
                    CSIBigDecimal percentual = new CSIBigDecimal(spercent);
                    DadosOverLimite dadosOverLimite = new DadosOverLimite();
                    dadosOverLimite.setEvento(evento);
                    dadosOverLimite.setPlano(plano);
                    dadosOverLimite.setPercentual(percentual);
                    vetorOverLimite.add(dadosOverLimite);
                }
                dados.setOverLimit(vetorOverLimite);
            }
            mensagemRecebida = mensagemRecebida.substring(10);
            mensagemRecebida = mensagemRecebida.substring(10);
            
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        } 
        // Checkout campaigns are handled in three ways. A plain sale (not casa mobiliada, not a
        // receipt state, not assistance, no campaign coupons, event counter 0) keeps all known
        // campaigns. A receipt state outside assistance keeps only type 5 with criterion 9. Any
        // other case skips 12 characters per entry.
        int qtdCampanhasCaixa = 0;
        
        	if(!ehCasaMobiliada(idEvento, cmos) && 
        	   !ehEstadoRecebimento(comp.getPerifericos().getCmos().getEstado().getEstado()) && 
        	   !ehTipoOperacao(comp.getPerifericos().getCmos().getTipoDeOperacao()) &&
        	   (((GerenciadorCMOS)comp.getPerifericos().getCmos()).getCuponsCampanhas() == null 
        	   || ((GerenciadorCMOS)comp.getPerifericos().getCmos()).getCuponsCampanhas().isEmpty()) &&
        	   comp.getPerifericos().getCmos().getContadorEventoTransacao() == 0){
	        	        try {
				            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
				            mensagemRecebida = mensagemRecebida.substring(2);
				            dados.setQtdeCampanhas(qtdCampanhasCaixa);
				        } catch (Exception e) {
				            CSIDebug.println(e);
				        }
				        
				        if (qtdCampanhasCaixa > 0) {
				            String cp1 = "";
				            String cp2 = "";
				            Vector vectorCampanhas = new Vector();
				            Collection colecaoChavesCampanhas = new ArrayList();
				
				
				            for (int i = 0; i < qtdCampanhasCaixa; i++) {
				                cp1 = mensagemRecebida.substring(0, 10);
				                mensagemRecebida = mensagemRecebida.substring(10);
				                cp2 = mensagemRecebida.substring(0, 2);
				                mensagemRecebida = mensagemRecebida.substring(2);
				                
				                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Campanha que cliente esta participando :: "+cp1);
				                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Valor de saldo de desconto na campanha :: "+cp2);
				                
				                // The campaign code with StringUtil.zerosEsquerda applied and cp2
				                // parsed as an int form the key. AnalisadorCampanhas then resolves
				                // the keys, and only the keys of the campaigns it returns are
				                // kept.
				                ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(cp1), Integer.parseInt(cp2));
				                colecaoChavesCampanhas.add(chave);
				            }
				            
				            Collection colecaoCampanhas = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(comp,colecaoChavesCampanhas);
				            if(colecaoCampanhas != null){
				    	 		Iterator iterator = colecaoCampanhas.iterator();
				    	 		Campanha  campanha = null;
				    	 		while(iterator.hasNext()){
				    	 			campanha =	(Campanha)iterator.next();
				    	 			vectorCampanhas.add(campanha.getChave());
				    	 		}
				            }
				          
							// Se houver campanha do tipo 10 (ou 2) junto com campanha do tipo 07,
							// as campanhas do tipo 07 sao removidas.
				            boolean possuiCampanha10 = false;
							// Worked case: types [7, 10, 7, 3] hold both a 10 and a 07, so the 07
							// entries are removed and [10, 3] remains. The index advances only
							// when nothing is removed.
							boolean possuiCampanha07 = false;
							for(int n = 0;n < vectorCampanhas.size();n++){
								ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
				    	 		if (chave.getTipo() == 7) { 
				    	 			possuiCampanha07 = true;
				    	 		} else if(chave.getTipo() == 10 || chave.getTipo() == 2) {
				    	 			possuiCampanha10 = true;
				    	 		}
				            }	
							if(possuiCampanha10 && possuiCampanha07){
								for(int n = 0;n < vectorCampanhas.size();){
									ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
									// andar pelo array e remover campanhas caso seja uma 07.
									if (chave.getTipo() == 7) {
										vectorCampanhas.remove(n);
									} else {
										n++;
									}
								}
							}
							// The count stored is the filtered size, replacing the raw count set
							// above.
							dados.setQtdeCampanhas(vectorCampanhas.size());
							dados.setCampanhas(vectorCampanhas);
				        }
        	}else if(ehEstadoRecebimento(comp.getPerifericos().getCmos().getEstado().getEstado()) && !ehTipoOperacao(comp.getPerifericos().getCmos().getTipoDeOperacao()))
        	{
        		try {
		            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
		            mensagemRecebida = mensagemRecebida.substring(2);
		            dados.setQtdeCampanhas(qtdCampanhasCaixa);
		        } catch (Exception e) {
		            CSIDebug.println(e);
		        }
		        
		        if (qtdCampanhasCaixa > 0) {
		            String cp1 = "";
		            String cp2 = "";
		            Vector vectorCampanhas = new Vector();
		            Collection colecaoChavesCampanhas = new ArrayList();
		            for (int i = 0; i < qtdCampanhasCaixa; i++) {
		                cp1 = mensagemRecebida.substring(0, 10);
		                mensagemRecebida = mensagemRecebida.substring(10);
		                cp2 = mensagemRecebida.substring(0, 2);
		                mensagemRecebida = mensagemRecebida.substring(2);
		                
		                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Campanha que cliente esta participando :: "+cp1);
		                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Valor de saldo de desconto na campanha :: "+cp2);
		                
		                ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(cp1), Integer.parseInt(cp2));
		                colecaoChavesCampanhas.add(chave);
		            }
		            Collection colecaoCampanhas = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(comp,colecaoChavesCampanhas);
		            if(colecaoCampanhas != null){
		    	 		Iterator iterator = colecaoCampanhas.iterator();
		    	 		Campanha  campanha = null;
		    	 		while(iterator.hasNext()){
		    	 			campanha =	(Campanha)iterator.next();
		    	 			vectorCampanhas.add(campanha.getChave());
		    	 		}
		            }
		            
		        	//verifica se a campanha selecionado eh do tipo 5.              
		            for (int n = 0; n < vectorCampanhas.size(); ) {
		               // Walks with an index that advances only on kept entries. Non-type-5 keys,
		               // and type-5 campaigns whose criterion is not 9, are removed.
		               ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
		               if (chave.getTipo() == 5) {
		                  //Verifica na base da campanha se o criterio eh 9=REDENCAO
		                  Campanha campanha = AnalisadorCampanhas.buscaCampanha(comp,chave);
		                  if (campanha.getCriterio() == 9){
		                     n++;
		                  }
		                  else{
		                     vectorCampanhas.remove(n);
		                  }
		               }else{
		                  vectorCampanhas.remove(n);
		               }
		            }     
		            dados.setQtdeCampanhas(vectorCampanhas.size());
		            dados.setCampanhas(vectorCampanhas);
		        }    
        	}        	
	    else {
	        // Campaigns are skipped, 12 characters each, and the count is not stored.
	        try {
	            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
	            mensagemRecebida = mensagemRecebida.substring(2);
	        } catch (Exception e) {
	            CSIDebug.println(e);
	        }
	        if (qtdCampanhasCaixa > 0) {
	            for (int i = 0; i < qtdCampanhasCaixa; i++) {
	                mensagemRecebida = mensagemRecebida.substring(10);
	                mensagemRecebida = mensagemRecebida.substring(2);
	            }   
	        }
	    }
	    
        // Customer-focus events: a two-digit count, then seven characters each.
        int qtdEventoFocoCliente = 0;
        try {
            qtdEventoFocoCliente = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
            dados.setQtdeEventoFocoCliente(qtdEventoFocoCliente);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        if(qtdEventoFocoCliente > 0)
        {
            Vector vetor = new Vector();
            for(int i = 0; i < qtdEventoFocoCliente; i++)
            {
                String evento = mensagemRecebida.substring(0, 7);
                mensagemRecebida = mensagemRecebida.substring(7);
                vetor.add(evento);
            }
            dados.setEventoFocoCliente(vetor);
        }
        // An enrichment flag of "S" turns on the telephone pop-up in the CMOS; any other character
        // turns it off. This read is outside a try.
        String flagEnriquecimento = "N";
        flagEnriquecimento = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        try{
	        if(flagEnriquecimento.equals("S")){
	        	cmos.setFlagPopUpTelefone(true);
	        }else{
	        	cmos.setFlagPopUpTelefone(false);
	        }
        } catch(ExcecaoNaoLocal e){
        	CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
        }
        
        
        // Single due dates: a three-digit count, then 10 characters each: contract type 1, ddmmyy
        // 6 and open instalments 3. An invalid date is logged and the entry is kept with a null
        // date; non-numeric digits throw to the caller.
        int qtdDataUnicaVencto = 0;
        try {
        	qtdDataUnicaVencto = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeDataUnicaVencto(qtdDataUnicaVencto);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        if(qtdDataUnicaVencto > 0)
		{
			Vector vectorQtdDataUnicaVencto = new Vector();

			for(int i = 0; i < qtdDataUnicaVencto ; i++)
			{
				int tipoContrato = Integer.parseInt(mensagemRecebida.substring(0, 1));
				mensagemRecebida = mensagemRecebida.substring(1);
				
				int dia = Integer.parseInt(mensagemRecebida.substring(0, 2));
				int mes = Integer.parseInt(mensagemRecebida.substring(2, 4));
				int ano = Integer.parseInt(mensagemRecebida.substring(4, 6));
				
				Data dataVencimento = null;
				try {
					dataVencimento = new Data(dia, mes, ano);
				} catch (ExcecaoDiaInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				} catch (ExcecaoMesInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				} catch (ExcecaoAnoInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				}
				
				mensagemRecebida = mensagemRecebida.substring(6);
				
				int qtdParcelasEmAberto = Integer.parseInt(mensagemRecebida.substring(0, 3));
				mensagemRecebida = mensagemRecebida.substring(3);
				
				ObjetoDataUnicaVencimento objetoDataUnicaVencimento = new ObjetoDataUnicaVencimento(tipoContrato, dataVencimento, qtdParcelasEmAberto);
				vectorQtdDataUnicaVencto.add(objetoDataUnicaVencimento);
			}
		
			dados.setDatasUnicaVencto(vectorQtdDataUnicaVencto);
		}
		
		// Credit score codes: a two-digit count, then seven characters each.
		int qtdCreditScore = 0;
        try {
        	qtdCreditScore = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
            dados.setQtdeCreditScore(qtdCreditScore);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        CSIDebug.println("MicConsultaAutorizadorExterno::preencheDadosClienteCrediario: qtdCreditScore: " + qtdCreditScore);
        CSIDebug.println("MicConsultaAutorizadorExterno::preencheDadosClienteCrediario: Credit Score: " + mensagemRecebida);
        
        if(qtdCreditScore > 0)
		{
			Vector vetor = new Vector();
			for(int i = 0; i < qtdCreditScore; i++)
			{
				String codCreditScore = mensagemRecebida.substring(0, 7);
				mensagemRecebida = mensagemRecebida.substring(7);
				vetor.add(codCreditScore);
			}
			dados.setCreditScore(vetor);
		}
        
        // From here on each field is read in its own try, so a short or malformed tail loses that
        // field without stopping the parse.
        try{
        	//Data de Nascimento do Cliente
        	
        	int dia = Integer.parseInt(mensagemRecebida.substring(0, 2));
			int mes = Integer.parseInt(mensagemRecebida.substring(2, 4));
			// Birth date is read as ddmmyyyy, with a four-digit year, unlike the due dates above.
			int ano = Integer.parseInt(mensagemRecebida.substring(4, 8));
			
			Data data = null;
			try {
				data= new Data(dia, mes, ano);
			} catch (ExcecaoDiaInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			} catch (ExcecaoMesInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			} catch (ExcecaoAnoInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			}
			dados.setDataNascimento(data);
			
			mensagemRecebida = mensagemRecebida.substring(8);
			
        }catch(Exception e){
        	CSIDebug.println(e);
        }
        
        try{
        	//Sexo         	
			String sexo = mensagemRecebida.substring(0, 1);
			mensagemRecebida = mensagemRecebida.substring(1);
			dados.setSexo(sexo); 			
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	 //Tipo Logradouro
			String tipoLogradouro = mensagemRecebida.substring(0, 15);
			mensagemRecebida      = mensagemRecebida.substring(15);
			dados.setTipoLogradouro(tipoLogradouro);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Logradouro
        	String logradouro =mensagemRecebida.substring(0, 80);
			mensagemRecebida  =mensagemRecebida.substring(80);
			dados.setLogradouro(logradouro); 
        } catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Nro Logradouro
        	String numeroLogradouroString = mensagemRecebida.substring(0, 15).trim();
        	// A blank street number becomes 0. A non-numeric one is lost after the pointer has
        	// already advanced.
        	mensagemRecebida    = mensagemRecebida.substring(15);
        	long   numeroLogradouro = 0;
        	if(!numeroLogradouroString.trim().equals("")){
        		numeroLogradouro = Long.parseLong(numeroLogradouroString);
        	}
        	dados.setNumeroLogradouro(numeroLogradouro);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Complemento
        	String complemento = mensagemRecebida.substring(0, 30);
        	mensagemRecebida   = mensagemRecebida.substring(30);
        	dados.setComplemento(complemento);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Código de Area         	
			String numeroDDDString = mensagemRecebida.substring(0, 3).trim();
			mensagemRecebida       = mensagemRecebida.substring(3);
			int numeroDDD          = Integer.parseInt(numeroDDDString);
			dados.setNumeroDDD(numeroDDD);
        } catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Telefone
        	String numeroTelefoneString = mensagemRecebida.substring(0, 10).trim();
        	mensagemRecebida            = mensagemRecebida.substring(10);
        	long numeroTelefone         = Long.parseLong(numeroTelefoneString);
        	dados.setNumeroTelefone(numeroTelefone);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//EMail         	
			String email = mensagemRecebida.substring(0, 50);
			mensagemRecebida = mensagemRecebida.substring(50);
			dados.setEmail(email);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Valor Limite de Cred Liquido para Novo Rotativo
        	String valorLimiteNovoRotativoString= mensagemRecebida.substring(0, 10);
        	mensagemRecebida               = mensagemRecebida.substring(10);
        	// Ten digits with two implied decimals via movePointLeft(2): "0000012345" gives
        	// 123.45.
        	dados.setLimiteCredLiquidoNovoRotativo(new CSIBigDecimal(valorLimiteNovoRotativoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Valor Saldo Devedor para Novo Rotativo
        	String valorSaldoDevedorNovoRotativoString = mensagemRecebida.substring(0, 10);
        	mensagemRecebida      = mensagemRecebida.substring(10);
        	dados.setValorSaldoDevedorNovoRotativo(new CSIBigDecimal(valorSaldoDevedorNovoRotativoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Tipo de Pessoa (Fisica ou Juridica)
        	String tipoPessoa = mensagemRecebida.substring(0, 1);
			mensagemRecebida = mensagemRecebida.substring(1);
			dados.setTipoPessoa(tipoPessoa);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Limite rotativo bandeirado disponivel
        	String limiteRotativoBandeiradoString  = mensagemRecebida.substring(0, 10);
        	mensagemRecebida                       = mensagemRecebida.substring(10);
        	dados.setLimiteRotativoBandeiradoDisponivel(new CSIBigDecimal(limiteRotativoBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Limite segregado bandeirado disponivel     	
        	String limiteSegregadoBandeiradoString = mensagemRecebida.substring(0, 10);
        	mensagemRecebida  = mensagemRecebida.substring(10);
        	dados.setLimiteSegregadoBandeiradoDisponivel(new CSIBigDecimal(limiteSegregadoBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        // Available credit products: a three-digit count, then seven characters each.
        int qtdProdutosCredito = 0;
        try{
        	//Qtde de produtos disponíveis     	
        	qtdProdutosCredito = Integer.parseInt(mensagemRecebida.substring(0, 3));
        	mensagemRecebida   = mensagemRecebida.substring(3);
        	dados.setQtdeProdutosCreditoDisponivel(qtdProdutosCredito);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
        
        if(qtdProdutosCredito > 0)
        {
            //Códigos dos produtos de crédito disponíveis
            Vector vetor = new Vector();
            for(int i = 0; i < qtdProdutosCredito; i++)
            {
                String codProdutoCredito = mensagemRecebida.substring(0, 7);
                mensagemRecebida = mensagemRecebida.substring(7);
                vetor.add(codProdutoCredito);
            }
            dados.setColecaoProdutosCreditoDisponivel(vetor);
        }
		
        try{
        	//Valor Disponivel para autonomia
        	String limiteAutonomiaBandeiradoString  = mensagemRecebida.substring(0, 10);
        	mensagemRecebida                        = mensagemRecebida.substring(10);
        	dados.setValorAutonomiaBandeirado(new CSIBigDecimal(limiteAutonomiaBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	// Defaults to zero when absent, unlike the other trailing amounts, which stay unset.
        	dados.setValorAutonomiaBandeirado(CSIBigDecimal.ZERO);
        	CSIDebug.println(e);
        }
		
        try{
        	//Código do produto cartão
        	String codigoProdutoCartaoString  = mensagemRecebida.substring(0, 4);
        	mensagemRecebida                        = mensagemRecebida.substring(4);
        	dados.setCodigoProdutoCartao(new Integer(codigoProdutoCartaoString));
        }catch(Exception e){
        	// A missing or non-numeric product code becomes -1.
        	dados.setCodigoProdutoCartao(-1);
        	CSIDebug.println(e);
        }
		
        // The PDV action of the current reply is copied into the record;
        // realizarVerificacaoRespostaAutorizador later compares a stored record's action with "2".
        dados.setAcaoPDV(acaoPDV);
    }

	/**
	 * Retorna apenas os dígitos da String
	 */
	private String retirarLetrasDoNumero(String rgCliente) {
		
		// Keeps only the characters 0-9, so "12.345.678-X" becomes "12345678".
		java.util.ArrayList colecaoPermitida = new java.util.ArrayList();
		
		colecaoPermitida.add("0");
		colecaoPermitida.add("1");
		colecaoPermitida.add("2");
		colecaoPermitida.add("3");
		colecaoPermitida.add("4");
		colecaoPermitida.add("5");
		colecaoPermitida.add("6");
		colecaoPermitida.add("7");
		colecaoPermitida.add("8");
		colecaoPermitida.add("9");
		
		String resultado = "";
		for (int n = 0; n < rgCliente.length(); n++) {
			if (colecaoPermitida.contains(rgCliente.substring(n, n+1))) {
				resultado += rgCliente.substring(n, n+1);
			}
		}
      
		return resultado;
	}

	/**
	 * Reads the same body layout as preencheDadosClienteCrediario but keeps only identity, address
	 * and telephone for a complementary guarantee, so its skipped widths must stay in step with
	 * that method. Validation failures in the address or phone setters are logged and leave those
	 * values partly filled.
	 */
	protected void preencheDadosGarantiaComplementar(DadosGarantiaComplementar dadosGarantiaComplementar, String mensagem) {
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: INICIO");
		
		String nomeCliente              = null;
		CodigoPessoa cpfcgc             = null;
		Endereco endereco               = new Endereco();
		Telefone telefone               = null;
		String rg                       = null;
		String codigoCliente            = null;
		String digitoCartao             = "";

		//serão lidos 13 bytes do código do cartão
		String codCartao = mensagem.substring(0,13);
		codigoCliente = codCartao;
		mensagem = mensagem.substring(13);

		digitoCartao = mensagem.substring(0,1);
		mensagem = mensagem.substring(1);
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta da Mensagem 035 :: " + StringUtil.completeStringCHAR(codigoCliente + digitoCartao,25));
		
		String nome = mensagem.substring(0,25);
		mensagem = mensagem.substring(25);
		nomeCliente = nome;
		// Skips block, available value, autonomy, concept, insurance, due day and store:
		// 2+10+10+2+1+2+3 characters, matching the parser above.
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(10);
		mensagem = mensagem.substring(10);
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(1);
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(3);
		//4
		String cpfCnpjCliente = mensagem.substring(0,14);
		mensagem = mensagem.substring(14);
		Object objetoCodigoPessoa = null;
		
		try{
			// Tried as CPF, then as CNPJ; if neither validates, the guarantee gets a null
			// CPF/CNPJ.
			objetoCodigoPessoa = this.verificarCodigoCliente(cpfCnpjCliente);
		}catch(ExcecaoLocal e){
			objetoCodigoPessoa = null;
		}
		
		if(objetoCodigoPessoa != null){
			cpfcgc = (CodigoPessoa) objetoCodigoPessoa;
		}
		
		//5
		String rgCliente = mensagem.substring(0,12);
		mensagem = mensagem.substring(12);
		rg = rgCliente;
		//6
		mensagem = mensagem.substring(2);
		//7
		String endCliente = mensagem.substring(0,40);
		mensagem = mensagem.substring(40);
		
		try {
			endereco.setLogradouro("", endCliente);
		} catch (ExcecaoCEPLogradouroInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: Endereço do cliente (ExcecaoCEPLogradouroInvalido)");
			CSIDebug.println(e);
		}
	
		//8
		String bairroCliente = mensagem.substring(0,15);
		mensagem = mensagem.substring(15);
		endereco.setBairro(bairroCliente);
		//9
		String cidadeCliente = mensagem.substring(0,40);
		mensagem = mensagem.substring(40);

		try {
			endereco.setCidade(cidadeCliente);
		} catch (ExcecaoCEPCidadeInvalida e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: cidade do cliente (ExcecaoCEPCidadeInvalida)");
			CSIDebug.println(e);
		}
		
		//10
		String cep = mensagem.substring(0,8);
		mensagem = mensagem.substring(8);
		
		try {
			endereco.setCEP(cep);
		} catch (ExcecaoCEPCidadeInvalida e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPCidadeInvalida)");
			CSIDebug.println(e);			
		} catch (ExcecaoCEPUFInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPUFInvalido)");
			CSIDebug.println(e);			
		} catch (ExcecaoCEPLogradouroInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPLogradouroInvalido)");
			CSIDebug.println(e);			
		}
		 
		//11
		String ufEnd = mensagem.substring(0,2);
		mensagem = mensagem.substring(2);

		try {
			endereco.setUF(ufEnd);
		} catch (ExcecaoCEPUFInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: uf do endereço (ExcecaoCEPUFInvalido)");
			CSIDebug.println(e);
		}

		//13 telefoneCliente
		String dddTelefoneCliente = mensagem.substring(0,13);
		mensagem = mensagem.substring(13);
	
		// The 13-character telephone is split into a four-character area code and nine characters
		// of number.
		String ddd = dddTelefoneCliente.substring(0,4);
		String numero = dddTelefoneCliente.substring(4);
		try {
			telefone = new Telefone(ddd,numero,"");
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: Telefone do cliente (ExcecaoStringInvalido)");
			CSIDebug.println(e);
		}

		//14
		mensagem = mensagem.substring(1);
		//15
		mensagem = mensagem.substring(1);
		//16
		mensagem = mensagem.substring(13);
		//17
		mensagem = mensagem.substring(40);
		
		// ignorar estes campos
		try {
		    // The two balances are skipped inside tries, as are the campaign entries (18
		    // characters each) below.
		    mensagem = mensagem.substring(10);
		} catch (Exception ex) {}
		
		try {
		    mensagem = mensagem.substring(10);
		} catch (Exception ex) {}
	
		int quantidadeDeCampanhas = 0;
        try{
		   quantidadeDeCampanhas    = Integer.parseInt(mensagem.substring(0,2));
		   mensagem = mensagem.substring(2);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		if (quantidadeDeCampanhas > 0) {
			for (int general = 0; general < quantidadeDeCampanhas; general++) {
				mensagem = mensagem.substring(8);
				mensagem = mensagem.substring(10);
			}
		}
		
		String codCartaoBandeirado = "";
		
		try{
			 codCartaoBandeirado = mensagem.substring(0,19);
			 mensagem = mensagem.substring(19);
		} catch (Exception ex) {}
		
		//preenche dados da garantia complementar
        dadosGarantiaComplementar.setNomeCliente(nomeCliente);
		dadosGarantiaComplementar.setCpfcgc(cpfcgc);
		dadosGarantiaComplementar.setEndereco(endereco);
		dadosGarantiaComplementar.setTelefone(telefone);
		dadosGarantiaComplementar.setRg(rg);
		dadosGarantiaComplementar.setCodigoCliente(codigoCliente);
		dadosGarantiaComplementar.setDigitoCartao(digitoCartao);
		
		//popula o codigo do cartao bandeirado do cliente
		dadosGarantiaComplementar.setCodCartaoBandeirado(codCartaoBandeirado);

		CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: FIM");
	}

	/**
	 * Fallback when the external authorizer is unreachable. It shows PDV681 and waits for the
	 * operator, asks the secondary server for the customer record (status 1), then asks for the
	 * sale limit with mode 6, replacing the record's limit only when both answers exist. Any
	 * Throwable returns null and marks the authorizer off.
	 */
	protected DadosClienteCrediario realizaConsultaOnOff(Componente componente, int timeout) {
		DadosClienteCrediario dadosClienteCrediario = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        boolean ehBandeirado = false;
        
        if(cmos.getIdentificacaoCliente() != null 
        		 && cmos.getIdentificacaoCliente().length() == 16
        		 && usarBandeirado) {
        	ehBandeirado = true;
         } 
                
		try {
			control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV682"), "");

			
			String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");

			Host host = new Host(ip);
			Servico servico = new Servico(host, porta);
			MensagemConsultaClienteCrediario mensagemSolicitacao = null;
			// Without a mode no record is fetched, and the limit query that follows is then
			// discarded because the record is null.
			if(cmos.getModoIdentificacaoCliente() != null){
				mensagemSolicitacao = new MensagemConsultaClienteCrediario(cmos.getIdentificacaoCliente(), 
		                    Integer.parseInt(cmos.getModoIdentificacaoCliente()));
				mensagemSolicitacao.setFlagBandeirado(ehBandeirado);
				
		        RespostaConsultaClienteCrediario respostaSolicitacao = (RespostaConsultaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, timeout);
		        if(respostaSolicitacao != null){
		        	dadosClienteCrediario = respostaSolicitacao.getDadosClienteCrediario();
		        	dadosClienteCrediario.setStatusConsula(1);
		        }
			}
	        String timeoutLimite = ParametrosGeraisPDV.getDescricao("TIMEOUT");
	        
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: antes da da criação da mensagem");
	        MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),
	        		Integer.parseInt("6"));
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: depois da da criação da mensagem " + msg);
			
			msg.setTipoOpearacao(4);
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: antes da captura da resposta");
			RespostaConsultaLimiteVendaClienteCrediario resposta =  (RespostaConsultaLimiteVendaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Integer.parseInt(timeoutLimite));
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: depois da captura da resposta " + resposta);
			
			if(resposta != null && resposta.getValorLimiteOnOff() != null && dadosClienteCrediario != null) {
				dadosClienteCrediario.setValLimiteDisponivel(resposta.getValorLimiteOnOff());
				CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff::Valor limite - " + resposta.getValorLimiteOnOff());
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
			dadosClienteCrediario = null;
			
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e2) {}
		}
		return dadosClienteCrediario;
	}

	/**
	 * Stores the consulted record in the CMOS and returns true when it did; a null record gives
	 * false. For an ENTREGA event outside CONTRATO_AVULSO the record feeds delivery information
	 * instead, and the credit record is not stored. If building that information throws, the
	 * normal storing below runs.
	 */
	protected boolean atualizaDadosCMOS(Componente componente, DadosClienteCrediario dadosClienteCrediario) {
		if (dadosClienteCrediario == null) return false;
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		boolean atualizouDados = false;
		
		if (teclaEventoTransacao != null && !teclaEventoTransacao.equalsIgnoreCase("")) {
			
			if (teclaEventoTransacao.equalsIgnoreCase("ENTREGA") && 
				cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")) {
				
				try {
					// Preenche InformacoesEntregaExtensivel
					int contadorTransacao = cmos.getContadorEventoTransacao();
					// The delivery NSU is the CMOS event counter as decimal text.
					String nsu = String.valueOf(contadorTransacao);
					Hora hora = componente.getDataAtual().getHora();
					String telefone = StringUtil.removeChar(dadosClienteCrediario.getTelefone(), ' ');
					String cpf = dadosClienteCrediario.getCpfCgc();
					String codigoMunicipio = dadosClienteCrediario.getCodigoMunicipio();
					String rg = StringUtil.zerosEsquerda(dadosClienteCrediario.getRg().trim());
					long numero = dadosClienteCrediario.getNumeroLogradouro();
					
					Endereco enderecoEntrega = new Endereco();
					enderecoEntrega.setCidade(dadosClienteCrediario.getCidade());
					// The street is tipoLogradouro plus logradouro when both exist; otherwise it
					// is the 40-character address.
					if (dadosClienteCrediario.getTipoLogradouro() != null && dadosClienteCrediario.getLogradouro() != null) {
						enderecoEntrega.setLogradouro("", dadosClienteCrediario.getTipoLogradouro().trim() + " " + dadosClienteCrediario.getLogradouro().trim());
					} else {
						enderecoEntrega.setLogradouro("", dadosClienteCrediario.getEndereco());						
					}
					enderecoEntrega.setBairro(dadosClienteCrediario.getBairro());
					enderecoEntrega.setCEP(dadosClienteCrediario.getCep());
					enderecoEntrega.setUF(dadosClienteCrediario.getUfEnd());
					// The long street number is cast to int, which keeps only its low 32 bits.
					enderecoEntrega.setNumero((int) numero);
					enderecoEntrega.setPais("");
					
					InformacoesEntregaExtensivel informacoesEntrega = new InformacoesEntregaExtensivel(nsu, hora, enderecoEntrega, telefone, cpf);
					informacoesEntrega.setCodigoMunicipio(codigoMunicipio);
					informacoesEntrega.setRG(rg);
					informacoesEntrega.setNomeRecebedor(dadosClienteCrediario.getNomeCliente());				
					
					cmos.setInformacaoEntrega(informacoesEntrega);
					
					return true;
				} catch (Exception ex) {
					CSIDebug.println(ex);
				}
			}
		}
		
		try {
			// A 16-character identification in mode "0" or "5" with branded cards enabled marks
			// the CMOS and the record as branded, and copies the card's validity and tracks when
			// present. Otherwise a non-zero branded code in the record marks them, leaving the
			// CMOS identification untouched.
			if(cmos.getIdentificacaoCliente() != null 
		   			 && cmos.getIdentificacaoCliente().length() == 16
		   			 && usarBandeirado 
		   			 && cmos.getModoIdentificacaoCliente() != null
		   			 && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: 1");
				
				cmos.setFlagBandeirado(true);
	            cmos.setCodCartaoBand(cmos.getIdentificacaoCliente());
	            
	            dadosClienteCrediario.setEhBandeirado(true);
	            dadosClienteCrediario.setCodigoCartaoBand(cmos.getIdentificacaoCliente());
	            
	            if(cmos.getDtVenctoBand() != null && !cmos.getDtVenctoBand().equals("")) {
	            	dadosClienteCrediario.setDtVenctoBand(cmos.getDtVenctoBand());
	            }
	            
	            if(cmos.getTrilha1CartaoBand() != null && !cmos.getTrilha1CartaoBand().equals("")) {
	            	dadosClienteCrediario.setTrilha1CartaoBand(cmos.getTrilha1CartaoBand());
	            }
	            
	            if(cmos.getTrilha2CartaoBand() != null && !cmos.getTrilha2CartaoBand().equals("")) {
	            	dadosClienteCrediario.setTrilha2CartaoBand(cmos.getTrilha2CartaoBand());
	            }
			} else if(usarBandeirado
					&& dadosClienteCrediario != null
			 		&& dadosClienteCrediario.getCodigoCartaoBand() != null 
			 		&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")) {
				try{
					String codCartaoTemp = StringUtil.zerosEsquerda(dadosClienteCrediario.getCodigoCartaoBand().trim());
						if(!codCartaoTemp.equals("") && !codCartaoTemp.equals("0")){
							CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: 2");
					        cmos.setFlagBandeirado(true);
					        cmos.setCodCartaoBand(dadosClienteCrediario.getCodigoCartaoBand());
					        dadosClienteCrediario.setEhBandeirado(true);
					   }
				}catch (Exception ex){}
			}
			
			// An existing CMOS record is kept, with two exceptions that take the new one:
			// RECEBIMENTO, and assistance operations outside RECEBIMENTO_GARANTIA with a record
			// that is not a DadosClienteProdutoFinanceiro.
			if (cmos.getDadosClienteCrediario() == null) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			} else {
				CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: nao atualiza dados cliente crediario");
			}
			
			if (cmos.getDadosClienteCrediario() != null &&
				cmos.getEstado() != null && cmos.getEstado().getEstado() != null &&
				cmos.getEstado().getEstado().equals("RECEBIMENTO")) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			}
			
			if (cmos.getTipoDeOperacao() != null &&
			    cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") &&
			    !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") &&
			    !(dadosClienteCrediario instanceof DadosClienteProdutoFinanceiro)) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			}
			
			atualizouDados = true;
		} catch (ExcecaoNaoLocal e) {
			// A CMOS failure reports ERRO3 and returns false.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					  e,
					  componente.getEstadoMacroOperacao(),
			          new String[] { this.getClass().getName() },
					  this.getNumeroTransacao(componente),
					  componente.getConfiguracao().getNumeroComponente(),
					  componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: Override 1 :: " +
				"Atualizou dados do clientena cmos? - " + atualizouDados);
		
		return atualizouDados;
	}

	/**
	 * Atualiza os dados do cliente na CMOS e copia os dados da garantia complementar
	 * para todas as garantias complementares da CMOS.
	 * @param componente
	 * @param dadosClienteCrediario
	 * @param dadosGarantiaComplementar
	 * @return true se os dados do cliente foram atualizados na CMOS
	 */
	protected boolean atualizaDadosCMOS(Componente componente, DadosClienteCrediario dadosClienteCrediario, DadosGarantiaComplementar dadosGarantiaComplementar) {
		
		ControladorPerifericos control = componente.getPerifericos() ;
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos() ;
		

		boolean atualizouDadosClienteCrediario = false;
		atualizouDadosClienteCrediario = atualizaDadosCMOS(componente, dadosClienteCrediario);
		
		// Guarantee fields are copied into each guarantee already in the CMOS. The RG comes from
		// the credit record; a null record or RG leaves the guarantee's own RG.
		if (dadosGarantiaComplementar!=null) {
			Vector garantiasComplementares = cmos.getGarantiasComplementares();
			
			//-------- garantias complementares ------------------------------
			for (int i=0; i<garantiasComplementares.size(); i++) {
				DadosGarantiaComplementar igc = (DadosGarantiaComplementar)garantiasComplementares.get(i);
				
				igc.setNomeCliente(dadosGarantiaComplementar.getNomeCliente());
				igc.setCpfcgc(dadosGarantiaComplementar.getCpfcgc());
				igc.setEndereco(dadosGarantiaComplementar.getEndereco());
				igc.setTelefone(dadosGarantiaComplementar.getTelefone());
				
				if (dadosClienteCrediario!=null && dadosClienteCrediario.getRg()!=null) {
					igc.setRg(dadosClienteCrediario.getRg());
				}
				
				garantiasComplementares.set(i, igc);
			}
		}

		
		CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: Override 2 :: Atualizou dados do cliente" +
		          		"na cmos? - "+ atualizouDadosClienteCrediario);
				
		return atualizouDadosClienteCrediario;
		
	}		

	/**
	 * Maps a signed byte to 0-255: -1 gives 255, -128 gives 128, and 100 stays 100.
	 */
	protected static int byteToUnsignedInt( byte b )
	{
		return (b<0)? 256+b: (int)b;
	}

	/**
	 * Creates an unopened connector from IP_CONSULTA_AUTORIZADOR_EXTERNO and
	 * PORTA_CONSULTA_AUTORIZADOR_EXTERNO and refreshes time_out_consulta. A bad IP or port reports
	 * ERRO18 and returns null, which callers must check.
	 */
	protected ConectorTCPIP inicializaConexao(Componente componente)
	{
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		
		 
		try{
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}catch(Exception e){
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
		}
		
		try {
			String ip_aut_consulta_ext =  ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext =  ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = " + time_out_consulta);
			
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host,porta_aut_consulta_ext);
			
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
			
			return conexao;	
		}catch(ExcecaoParametroInvalido e){
			TransacaoErroDadoInvalido transacaoErroUm =
			TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),
						new String[]{ this.getClass().getName() },getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
			
			return null;
		}
	}

	/**
	 * Stores a transaction for an external system in the local transaction log, then transmits it
	 * when the component is a PDV. Its number comes from the per-store identifier and is also
	 * written to the shared numTrans, which later consistency checks compare against.
	 */
	protected void logaTransmiteTransacaoSistemaExterno(Componente componente, TransacaoParaSistemaExterno transacao){
		
		CADBancoTransacoes cadBanco=null;
		try {
			cadBanco=componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Insert and commit happen inside one bank transaction; an ExcecaoLocal or
			// ExcecaoNaoLocal rolls back and reports ERRO13.
			cadBanco.beginTransaction(7);
			
			TLog cad=componente.getConcentradorCadastros().getCadastroTransacoes();
			
			//obtem o codigo da loja
			
			String loja = componente.getConfiguracao().getCodigoLoja();

			numTrans = Integer.parseInt(
			                 		(componente.getConcentradorCadastros().getCadastroTransacoes()).
									getIdentificadorPorLoja(loja));
			transacao.setNumero(numTrans);



			cad.inclui(transacao);
			cadBanco.commitTransaction();
			
			if (componente instanceof PDV) {
				((PDV)componente).transmiteTransacao(transacao);
			}
			
		}
		catch(ExcecaoLocal e){
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {}
			
			TransacaoErroBd transacaoErro =
			TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),
					new String[]{ this.getClass().getName() },componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		}catch(ExcecaoNaoLocal e){
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {}
			
			TransacaoErroBd transacaoErro = 
			TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),
					new String[]{ this.getClass().getName() },componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		}
	}

    /**
     * A concentrator result other than "00" triggers a ping. If the ping fails,
     * ExcecaoAutorizadorExternoOff propagates and processa falls back on/off; if it answers, the
     * ping-valid ExcecaoParametroInvalido is thrown. A concentrator pass with a request result
     * other than "00" throws ERRO_CLIENTE_IMPEDIDO.
     */
    protected void validaRespostaAutorizadorExterno(Componente componente, InputStream entrada, OutputStream saida, String cabecalho)
    throws ExcecaoParametroInvalido,ExcecaoAutorizadorExternoOff
{
		boolean resulConcValido = validaResultadoConcentrador(cabecalho);
		
		if(!resulConcValido)
		{
			enviaMensagemPing(componente,entrada,saida);
			throw new ExcecaoParametroInvalido(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"));
		}
		
		boolean resulReqValido = validaResultadoRequisicao(cabecalho);
		
		if(!resulReqValido)
		{
				throw new ExcecaoParametroInvalido("ERRO_CLIENTE_IMPEDIDO");
		}
}

		/**
		 * Same little-endian decoding as the receive methods: mensagem[0] is the low byte.
		 */
		protected int calculaTamanhoRespostaAutExterno(byte[] mensagem)
		{			
	        int tamanho = 0;

	        tamanho = tamanho + ( 256 * byteToUnsignedInt(mensagem[1]) );
	        tamanho = tamanho + byteToUnsignedInt(mensagem[0]) ;
			
			CSIDebug.println("MicConsultaAutorizadorExterno::calulaTamanhoRespostaAutExterno::Tamnho da resposta = " + tamanho );
			
			return tamanho;
		}

    /**
     * Verifica o resultado que o concentrador informou (posicoes 52 a 54 do cabecalho).
     * Para que o resultado seja valido deve ser = "00".
     * @param cabecalho String contendo o cabecalho da resposta
     * @return Boolean true se resultado do concentrador for valido e false caso contrario
     */
    protected boolean validaResultadoConcentrador(String cabecalho){
		
		// A header of 54 characters or fewer yields false, which validaRespostaAutorizadorExterno
		// treats as a concentrator failure.
		boolean resposta = false;
		
		if (cabecalho != null && cabecalho.length() > 54){
		String resultadoConcentrador = cabecalho.substring(52,54);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: resultadoConcentrador - " + resultadoConcentrador);
		
		if (resultadoConcentrador != null && 
		    !(resultadoConcentrador == null) && 
		    resultadoConcentrador.equalsIgnoreCase("00") ){
			resposta = true;
		}
		else {
			resposta = false;
		}
		}
		
		return resposta;
	}

    /**
     * Verifica o resultado da requisicao retornado pelo autorizador externo.
     * Posicoes usadas do cabecalho:
     * offset - tamanho - descricao
     * 52 - 2 - Resultado concentrador
     * 54 - 2 - Resultado requisicao
     * 56 - 1 - Acao PDV
     * 57 - 9 - NSU Autorizador
     * 66 - 14 - Data autorizador
     * @param cabecalho String contendo o cabecalho da resposta
     * @return true se o resultado da requisicao for "00"
     */
    protected boolean validaResultadoRequisicao(String cabecalho){
		
		// Headers of 56 characters or fewer yield false, which the caller treats as a refused
		// request.
		boolean resposta = false;
		
		if (cabecalho != null && cabecalho.length() > 56){
		String resultadoRequisicao = cabecalho.substring(54,56);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaResultadoRequisicao - " + resultadoRequisicao);
		
		if (resultadoRequisicao != null && 
		    !(resultadoRequisicao == null) && 
		    resultadoRequisicao.equalsIgnoreCase("00") ){
			resposta = true;
		}
		else {
			resposta = false;
		}
		}
		
		return resposta;
	}

    /**
     * Verifica se o resultado da requisicao e "88" ou "89".
     * @param cabecalho String contendo o cabecalho da resposta
     * @return true se o resultado da requisicao for "88" ou "89"
     */
    protected boolean validaResultadoRequisicaoBandeirado(String cabecalho){
		
		// Same position as validaResultadoRequisicao; true only for the codes 88 and 89.
		boolean resposta = false;
		
		if (cabecalho != null && cabecalho.length() > 56){
		String resultadoRequisicao = cabecalho.substring(54,56);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaResultadoRequisicao - " + resultadoRequisicao);
		
		if (resultadoRequisicao != null && 
		    (resultadoRequisicao.equals("88") || resultadoRequisicao.equals("89")) ){
			resposta = true;
		}
		}
		
		return resposta;
	}

    /**
     * Returns the single character at offset 56, or null when the header has 57 characters or
     * fewer; processa treats null as an inconsistent reply.
     */
    protected String recuperaAcaoPDV(String cabecalho){
		
		String resposta = null;
		
		if (cabecalho != null && cabecalho.length() > 57){
		String acaoPDV = cabecalho.substring(56,57);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaAcaoPDV - " + acaoPDV);
		
		resposta = acaoPDV;
		}
		
		return resposta;
	}

    /**
     * Extrai o motivo do impedimento da mensagem, conforme o tipo de transacao (posicoes 19 a 22).
     * @param mensagem
     * @return motivo do impedimento ou vazio se nao encontrado
     */
    protected String recuperaMotivoImpedimento(String mensagem){
		
		// The request code at offsets 19-22 chooses the span. The parse is outside the try, so a
		// short or non-numeric code throws to the caller. Request 035 uses 310-350, which is the
		// 80 header characters plus the body's impediment field at 230-270.
		int tipoTransacao = Integer.parseInt(mensagem.substring(19,22));
		String motivoImpedimento = "";
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Mensagem - " + mensagem);
		
		try {
			switch (tipoTransacao) {
				case 3:
					motivoImpedimento = mensagem.substring(203,242);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 003 - " + motivoImpedimento);
					break;
				case 35:
					motivoImpedimento = mensagem.substring(310,350);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 035 - " + motivoImpedimento);
					break;
				case 36:
					motivoImpedimento = mensagem.substring(222,262);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 036 - " + motivoImpedimento);
					break;
				case 79:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 079 - " + motivoImpedimento);
					break;
				case 97:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 097 - " + motivoImpedimento);
					break;
				case 98:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 098 - " + motivoImpedimento);
					break;
				default:
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Opção Default");
					break;
			}
		} catch (StringIndexOutOfBoundsException e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - StringIndexOutOfBoundsException");
		}
		
		return motivoImpedimento;
	}

    /**
     * Envia uma mensagem de ping ao autorizador externo e verifica o resultado do concentrador.
     * @throws ExcecaoAutorizadorExternoOff se o autorizador nao responder ou responder com resultado invalido
     */
    public void enviaMensagemPing(Componente componente, InputStream entrada, OutputStream saida)
    throws ExcecaoAutorizadorExternoOff
    {
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - INICIO");
		
		// Replies of at least this many characters have their concentrator result checked; shorter
		// ones pass.
		int TAMANHO_RESPOSTA_EFETIVA = 80;
		
		try {
			// Opens a fresh connection with a fixed 5000 timeout, and the stream arguments are
			// replaced by its own streams. A null connector from inicializaConexao raises
			// NullPointerException, which the catch below reports as off.
			ConectorTCPIP conexao = inicializaConexao(componente);
			conexao.abreConexao(5000);
			
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ENTRADA :: " + entrada.toString());
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - SAIDA :: " + saida.toString());
			
			// Request code "000" with type "00" goes through the five-argument builder, so each
			// ping advances the sequence file and overwrites loja, pdv and numTrans.
			byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");
			
			ByteArrayOutputStream envio = new ByteArrayOutputStream();
			envio.write(msgEnvio);
			saida.write(envio.toByteArray());
			
			byte[] msgResposta = new byte[256];
			// A single read of up to 256 bytes. A declared size above 254 makes the copy fail,
			// which the Throwable catch reports as off.
			entrada.read(msgResposta);
			
			// os dois primeiros bytes trazem o tamanho da resposta
			int tamResposta = calculaTamanhoRespostaAutExterno(msgResposta);
			byte[] msgRespostaEfetiva = new byte[tamResposta];
			for (int i = 0; i < tamResposta; i++) {
				msgRespostaEfetiva[i] = msgResposta[i + 2];
			}
			
			if (msgRespostaEfetiva != null && msgRespostaEfetiva.length >= TAMANHO_RESPOSTA_EFETIVA) {
				String cabecalho = new String(msgRespostaEfetiva);
				boolean resulConc = validaResultadoConcentrador(cabecalho);
				if (!resulConc) {
					throw new ExcecaoAutorizadorExternoOff();
				}
			}
		} catch (IOException ioe) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ERRO 1");
			CSIDebug.println(ioe);
			throw new ExcecaoAutorizadorExternoOff();
		} catch (Throwable t) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ERRO 2");
			CSIDebug.println(t);
			throw new ExcecaoAutorizadorExternoOff();
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - FIM");
    }

	/**
	 * Copies the NSU at 57-66 and the authorizer date at 66-80 into a DadosClienteCrediario. Any
	 * other object, or a header not exactly 80 characters long, is ignored.
	 */
	protected void setCamposAutorizacao(String cabecalho, Object objeto){
    	
    	try {
			
	    	if (objeto != null && cabecalho!= null){
	    		
	    		   		
				if (objeto instanceof DadosClienteCrediario){
					DadosClienteCrediario dados = (DadosClienteCrediario) objeto;
					if (cabecalho != null && cabecalho.length() == 80){
					String nsuAutorizador = cabecalho.substring(57, 66);;
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
					dados.setNsuAutorizador(nsuAutorizador);
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
					dados.setDataAutorizacao(cabecalho.substring(66, 80));
					}
				}
	    	
	    	}
		} catch (Exception e) {
			
			CSIDebug.println(e);
			
		}
    	
    	
    }

    /**
     * Same extraction as setCamposAutorizacao, stored in the CMOS as the external-authorizer NSU
     * and date that the 051 header and undo messages send back.
     */
    protected void setCamposAutorizacaoCMOS(String cabecalho, GerenciadorCMOS cmos) 
    {
		CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacaoCMOS - INICIO");    	
    	try {
			
	    	if (cmos != null && cabecalho!= null){
	    		
	    		if (cabecalho != null && cabecalho.length() == 80)
					{
						String nsuAutorizador = cabecalho.substring(57, 66);;
						CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
						cmos.setNsuAutorizadorExterno(nsuAutorizador);
						CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
						cmos.setDataAutorizadorExterno(cabecalho.substring(66, 80));
					}
				
	    	
	    	}
		} catch (Exception e) {
			
			CSIDebug.println(e);
			
		}
    	
    	
    }

	/**
	 * Returns the first line of the sequence file as stored, "0" if reading fails, or null if the
	 * file is empty. The ARQUIVO_NSU_AUTORIZADOR parameter is only logged; the path comes from
	 * getArquivoNsu.
	 */
	protected String getSequencialPDV(Componente componente)
	{
	
		String resposta = "0";
		File arquivo = getArquivoNsu();
		try
		{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);

			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");			
			
			CSIDebug.println(nomeArquivo);
		
			//pega o nsu atual
			resposta = buffReader.readLine();
			
			buffReader.close();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: getSequencialPDV :: " + resposta);
		
		return resposta;
	}

	/**
	 * Last three digits of the zero-padded sequence: "42" becomes "000042" and then "042".
	 */
	protected String getSequencialPDVCom3(Componente componente)
	{
	
		String resposta = "0";
		
		resposta = getSequencialPDV(componente);
		resposta = StringUtil.completeStringZERO(resposta, 6);
		resposta = resposta.substring(resposta.length() - 3,resposta.length());
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: getSequencialPDVCom3 :: " + resposta);
		
		return resposta;
	}

	/**
	 * Read-then-rewrite increment of the sequence file; an empty file restarts at 1. FileWriter
	 * truncates the file before parseInt runs, so a non-numeric line leaves the file empty and the
	 * next increment writes 1. No wrap is applied after 999999.
	 */
	protected void adicionaSequencialPDV()
	{

		File arquivo = getArquivoNsu();
		
		try
		{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
	
			String linha = buffReader.readLine();
			
			buffReader.close();
			
			FileWriter fw = new FileWriter(arquivo);
			PrintWriter pw = new PrintWriter(fw, true);
			if (linha != null && !linha.trim().equals(""))
			{
				pw.write("" + (Integer.parseInt(linha) + 1));
			}			
			else
			{
				pw.write("1");
			}			
			fw.close();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
				
	}

	/**
	 * The file nsuAutorizador.txt in the working directory, created holding "1" when missing. An
	 * I/O error is logged and the File is still returned.
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;		
		try
		{
			retorno = new File(System.getProperty("user.dir") + File.separator + "nsuAutorizador.txt");
			
			if (!retorno.exists())
			{
				retorno.createNewFile();
				
				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw, true);
				pw.write("1");
				fw.close();				
			}
			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}	

    /**
     * Campaign and coupon request codes. 072 and 075 carry the stored NSU and date in
     * cabecalhoALTSASimples, and 075, 092, 093, 095 and 077 are sent without reordering the mac
     * date.
     */
    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM = "072";

    protected static String COD_REATIVA_USO_CUPOM = "075";

    protected static String COD_ESTORNO_UTILIZACAO_CAMPANHA = "077";

    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA = "092";

    public static String COD_USO_CUPOM_CAMPANHA = "093";

  protected static String COD_REATIVA_USO_CUPOM_CAMPANHA = "095";

/**
 * Tries the number, after StringUtil.zerosEsquerda, as an 11-digit CPF and then as a 14-digit
 * CNPJ, splitting off the last two digits as check digits. The ExcecaoLocal of the CNPJ attempt is
 * rethrown when both fail. For example, "12345678909" is tried as CPF "123456789" with "09".
 */
public Object verificarCodigoCliente(String raw) throws ExcecaoLocal {

    String input = StringUtil.zerosEsquerda(raw);
    Object retorno = null;

    try {
      if (input.length() < 11) {
        input = StringUtil.completaString(input, 11, '0', true);
      }

      String[] aux = separaDigitos(input);

      CPF cpf = new CPF(aux[0], aux[1]);
      retorno = cpf;
    } catch (ExcecaoLocal e) {
      try {
        if (input.length() < 14) {
          input = StringUtil.completaString(input, 14, '0', true);
        }

        String[] aux = separaDigitos(input);
        CGC cgc = new CGC(aux[0], aux[1]);
        retorno = cgc;
      } catch (ExcecaoLocal ex) {
        throw ex;
      }
        CSIDebug.println("Excecao Nao Local :: MicConsultaAutorizadorExterno:: leCodigoCliente()");
    }

    return retorno;
  }

  /**
   * Splits off the last two characters: "12345678909" gives "123456789" and "09". A string shorter
   * than two gives the whole string and "", and null gives two nulls.
   */
  public final String[] separaDigitos(String str) {
	  String[] aux = new String[2];
	  if (str == null) {
		  return aux;
	  }
	  int tamanho = str.length();
	  if (tamanho < 2) {
		  aux[0] = str;
		  aux[1] = "";
	  } else {
		  aux[0] = str.substring(0, tamanho - 2);
		  aux[1] = str.substring(tamanho - 2);
	  }
	  return aux;
	}  

	  /**
	   * Returns true for operations whose reply is accepted without checking the concentrator and
	   * request results or the PDV action: a guarantee just sold; TROCA, TROCA_SEM_CUPOM_VENDA,
	   * EMISSAO and DEVOLUCAO_MERCADORIAS unless the stored record's action is "2";
	   * SEGURO_PREVIDENTE and TROCA_NFE; printed home-delivery information; assistance; and
	   * complementary guarantee outside RECEBIMENTO_GARANTIA.
	   */
	  protected boolean realizarVerificacaoRespostaAutorizador(GerenciadorCMOS cmos)
	  {
	    boolean retorno = false;

	    
	    if(cmos.getVendeuGarantiaUltimoProdutoRegist())
	    {
	      retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
	    {
	 		
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
        else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PREVIDENTE"))
	    {
	    	retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE"))
	    {
	    	retorno = true;
	    }
	    else if(cmos.isImprimiuInformacoesEntregaDomicilio())
	    {
	  	  retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && 
	    		 (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO") ||
	    		  (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") && 
	    		    (cmos.getEstado() == null || !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")))))
	    {
	    	retorno = true;
	    }

	    return retorno;
	  }

	  /**
	   * Sends a ping header on a fresh connection with TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO,
	   * 5000 by default, and reports on when the send and one read raise no exception. The reply
	   * is not examined, so even an immediate end of stream counts as on. The connection is closed
	   * in finally, and the ping advances the sequence file.
	   */
	  public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff
	  {    
	    CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - INICIO");

	    boolean resposta = false;
	    InputStream entrada = null;
	    OutputStream saida = null;
	    
	    ConectorTCPIP conexao = this.inicializaConexao(componente);

	    if(conexao == null)
	    {
	      return false;
	    }    
	    
	    try
	    {
	      int timeOutAuxiliar = 5000;
	      
	      try {
	         timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
	      }
	      catch (Exception e) {
	         CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
	      }
	      
	      
	      CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
	      conexao.abreConexao(timeOutAuxiliar);
	      entrada = conexao.getFluxoEntrada();
	      saida = conexao.getFluxoSaida();
	      
	    	byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");
	    	ByteArrayOutputStream envio = new ByteArrayOutputStream();
	    		    	
			envio.write(msgEnvio);
			saida.write(envio.toByteArray());
	    	
		    byte[] msgResposta = new byte [256];
		    
		    entrada.read(msgResposta);
	      
	      resposta = true;
	    }
	    catch(Throwable t)
	    {
	      CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - Autorizador OFF");
	      CSIDebug.println(t);
	      resposta = false;
	    }
	    finally
	    {
	      if(conexao.estabelecida())
	      {
	        try
	        {
	          conexao.fechaConexao();
	        }
	        catch(Exception exc){}
	      }
	    }
	        
	    CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - Autorizador estah ON? - " + resposta);

	    return resposta;
	  }

	  /**
	   * Wraps a message for an external system in a TransacaoParaSistemaExterno dated with the
	   * movement date. The number 0 is replaced by the per-store number when logged.
	   */
	  protected void enviaTransacaoSistemaExterno(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida
	  {
	    TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
	    transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
	    transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
	    transacao.setData(componente.getDataMovimento());
	    transacao.setDataAbertura(componente.getDataMovimento());
	    transacao.setDataInicioValidade(componente.getDataMovimento());
	    transacao.setDataUltimaAlteracao(componente.getDataMovimento());
	    transacao.setNumero(0);
	    transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
	    transacao.setNumeroVersao(0);
	    transacao.setTransacaoSistemaExterno(mensagem);

	    logaTransmiteTransacaoSistemaExterno(componente, transacao);
	  }

	    /**
	     * Builds a header without length bytes for campaign and coupon messages. The request code
	     * is appended as given, so it must already have three digits, and numTrans is left to the
	     * callers. As in the three-argument builder, the timestamp repeats the day in its last two
	     * characters.
	     */
	    protected StringBuffer cabecalhoALTSASimples(Componente componente, String tipoConsulta)
	    {
	        StringBuffer resposta = new StringBuffer();
	        String versaoCabecalho = "0001";
	        resposta.append(versaoCabecalho);
	        String versaoMensagens = getVersaoMensagem(tipoConsulta);
	        resposta.append(versaoMensagens);
	        loja = "0000";
	        if(componente != null)
	        {
	            loja = componente.getConfiguracao().getLoja().getCodigo();
	        }
	        resposta.append(StringUtil.completaString(loja, 4, '0', true));
	        pdv = "000";
	        if(componente != null)
	        {
	            pdv = componente.getConfiguracao().getNumeroComponente();
	            if(pdv.length() > 2)
	            {
	                pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
	            }
	        }
	        resposta.append(StringUtil.completaString(pdv, 3, '0', true));
	        String canal = "01";
	        resposta.append(canal);
	        String tipoMsg = "00";
	        resposta.append(tipoMsg);
	        resposta.append(tipoConsulta);
	        String seqPDV = "000000";
	        try
	        {
	            seqPDV = getSequencialPDV(componente);
	        }
	        catch(Exception e) { }
	        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
	        resposta.append(seqPDV);
	        Data data = new Data();
	        Hora hora = new Hora();
	        String anoString = data.getAno() + "";
	        String mesString = StringUtil.completaString((data.getMes() + ""), 2, '0', true);
	        String diaString = StringUtil.completaString((data.getDia() + ""), 2, '0', true);
	        String horaString = StringUtil.completaString((hora.getHoras() + ""), 2, '0', true);
	        String minuString = StringUtil.completaString((hora.getMinutos() + ""), 2, '0', true);
	        resposta.append(anoString + mesString + diaString + horaString + minuString + diaString);
	        String tempoResposta = "00000";
	        resposta.append(tempoResposta);
	        String tempoRespostaPDV = "00000";
	        resposta.append(tempoRespostaPDV);
	        String resultadoConcentrador = "00";
	        resposta.append(resultadoConcentrador);
	        String resultadoReq = "00";
	        resposta.append(resultadoReq);
	        String acaoPDV = "0";
	        resposta.append(acaoPDV);
	        String autorizacao = "000000000";
	        // Request 072 or 075 sends the NSU and date saved by the six-argument
	        // enviaMensagemCampanhaCupom or by the last coupon reply, as stored, with no padding.
	        if(getNsuAutorizadorCampanhaCupom()!=null && !getNsuAutorizadorCampanhaCupom().equalsIgnoreCase("")
	        		&& tipoConsulta!=null && (tipoConsulta.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM) ||
	        								  tipoConsulta.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)))
	        {
	            resposta.append(getNsuAutorizadorCampanhaCupom());
	        }
	        else
	        	resposta.append(autorizacao);
	        	        
	        String dataHoraAutorizador = "00000000000000";
	        if(getDataAutorizadorCampanhaCupom()!=null && !getDataAutorizadorCampanhaCupom().equalsIgnoreCase("")
	        		&& tipoConsulta!=null && (tipoConsulta.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM) ||
	        								  tipoConsulta.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)))
	            resposta.append(getDataAutorizadorCampanhaCupom());
	        else
	        	resposta.append(dataHoraAutorizador);

	        CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());

	        return resposta;
	    }

	    /**
	     * Header only; the caller appends the mac or campaign text.
	     */
	    private StringBuffer montaMensagemCampanhaCupom(Componente componente, String codigoRequisicao)
	    {
	        StringBuffer retorno = new StringBuffer();
	        retorno = cabecalhoALTSASimples(componente, codigoRequisicao); 
	        return retorno;
	    }

	    /**
	     * NSU and date of the last coupon reply, also set directly by the six-argument sender and
	     * read by cabecalhoALTSASimples.
	     */
	    private String nsuAutorizadorCampanhaCupom = "";

	    private String dataAutorizadorCampanhaCupom = "";

	    /**
	     * NSU and date of the last campaigns-used reply, set by
	     * recebeRetornoAltsaSemValidarCampos.
	     */
	    private String nsuAutorizadorCampanhasUtilizadas = "";

	    private String dataAutorizadorCampanhasUtilizadas = "";

	    public String getDataAutorizadorCampanhasUtilizadas() {
			return dataAutorizadorCampanhasUtilizadas;
		}

		public void setDataAutorizadorCampanhasUtilizadas(
				String dataAutorizadorCampanhasUtilizadas) {
			this.dataAutorizadorCampanhasUtilizadas = dataAutorizadorCampanhasUtilizadas;
		}

		public String getNsuAutorizadorCampanhasUtilizadas() {
			return nsuAutorizadorCampanhasUtilizadas;
		}

		public void setNsuAutorizadorCampanhasUtilizadas(
				String nsuAutorizadorCampanhasUtilizadas) {
			this.nsuAutorizadorCampanhasUtilizadas = nsuAutorizadorCampanhasUtilizadas;
		}

	    /**
	     * Header from cabecalhoALTSASimples followed by the caller's text.
	     */
	    private StringBuffer criaMensagemALTSA(Componente componente, String mac, String codigoRequisicao)
	    {
	        StringBuffer mensagem = montaMensagemCampanhaCupom(componente, codigoRequisicao);
	        mensagem.append(mac);
	        
	        return mensagem;
	    }

	    /**
	     * Sets the NSU and date the header will carry, then sends; the values stay in the fields
	     * for later calls.
	     */
	    protected void enviaMensagemCampanhaCupom(Componente componente, String mac, GerenciadorCMOS cmos,
	                                              String codigoRequisicao, String nsuAutorizador, String dataAutorizador) throws Exception
	    {   
	    	setNsuAutorizadorCampanhaCupom(nsuAutorizador);
	    	
	    	setDataAutorizadorCampanhaCupom(dataAutorizador);
	    	
	    	enviaMensagemCampanhaCupom(componente, mac, cmos, codigoRequisicao);
	    }

	    // Converte a data inicial do mac de ddMMyyyy para yyyyMMdd
	    private String inverteDataMac(String mac){
	    	
	    	// Moves the leading ddMMyyyy date to yyyyMMdd and keeps the rest, so "ddMMyyyyREST"
	    	// becomes "yyyyMMddREST". Fewer than eight characters throws.
	    	String retorno = mac.substring(8);
	    	String dataLida = mac.substring(0,8);
	    	
	    	String dia = dataLida.substring(0,2);
	        String mes = dataLida.substring(2,4);
	        String ano = dataLida.substring(4);
	    	
	    	return ano+mes+dia+retorno;
	    }

	    /**
	     * Sends a campaigns-used message and stores the reply's NSU and date without validating
	     * it. Any failure records the message off-line when its code qualifies and throws
	     * ExcecaoAutorizadorExternoOff.
	     */
	    protected void enviaMensagemCampanhasUtilizadas(Componente componente, String msg, GerenciadorCMOS cmos,
                String codigoRequisicao) throws Exception
		{
		
		try
		{
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(
					com.fensaro.info.constantes.MensagensPDV
							.getDescricao("PDV83"), "");
		}
		catch (ExcecaoNaoLocal ex3)
		{
		}
		numTrans = Integer.parseInt(codigoRequisicao);
		StringBuffer mensagemCampanhaUtilizada = null;
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Mensagem sem cabecalho :: " + msg);
		
		mensagemCampanhaUtilizada = criaMensagemALTSA(componente, msg, codigoRequisicao);
		ConectorTCPIP conexao = null; 
		try{
			// inicializaConexao returns null rather than throwing on bad parameters, so that case
			// surfaces as a NullPointerException from abreConexao in the next block.
			conexao = this.inicializaConexao(componente);
		}catch(Exception e){
			try{
				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
			}catch(Exception ef){				
			}
			throw new ExcecaoAutorizadorExternoOff();			
		}         
		
		OutputStream saida = null;
         InputStream entrada = null;
         try
         {
           this.gerarTrace(codigoRequisicao, "in", mensagemCampanhaUtilizada.toString());
           conexao.abreConexao(5000);
           
           saida = conexao.getFluxoSaida();
           entrada = conexao.getFluxoEntrada();
           
           CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Mensagem :: " + mensagemCampanhaUtilizada);

           if(mensagemCampanhaUtilizada != null)
           {
             CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Tamanho Mensagem:: " + mensagemCampanhaUtilizada.length());
             // Tamanho em dois bytes (byte baixo primeiro) antes da mensagem
             saida.write(mensagemCampanhaUtilizada.length() % 256);
             saida.write(mensagemCampanhaUtilizada.length() / 256);
             // The length sent is the character count, which equals the byte count written only
             // for single-byte text.
             saida.write(mensagemCampanhaUtilizada.toString().getBytes());
           }

           try{
        	   this.recebeRetornoAltsaSemValidarCampos(entrada, codigoRequisicao);	           		
           }catch(Exception e){
        	   try{
  					enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
  				}catch(Exception ef){				
  				}
  				throw new ExcecaoAutorizadorExternoOff();
           }         
         }
         catch(Exception e)
         {
   			try{
				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
			}catch(Exception ef){				
			}
			throw new ExcecaoAutorizadorExternoOff();
         }   
         try
         {
           if(conexao.estabelecida())
           {
             conexao.fechaConexao();
           }
         }
         catch(ExcecaoConexaoNaoEstabelecida ex)
         {
         }
		}	    

	    /**
	     * Sends a coupon or campaign message, reordering the mac date except for codes 075, 093,
	     * 095, 092 and 077, and processes the reply through recebeConsultaCampanhaCupom. Failures
	     * record the message off-line when eligible and throw ExcecaoAutorizadorExternoOff.
	     */
	    protected void enviaMensagemCampanhaCupom(Componente componente, String mac, GerenciadorCMOS cmos, String codigoRequisicao) throws Exception
	    {
	    	try
	      	{
	    		
		        componente.getPerifericos().limpaDisplay("Operador");
		        componente.getPerifericos().imprimeDisplayOperador(
		          	com.fensaro.info.constantes.MensagensPDV.getDescricao("PDV83"), "");
	      	}
	      	catch(com.fensaro.services.exceptions.ExcecaoNaoLocal ex)
	      	{}
	    	
	    	ConectorTCPIP conexao = null;
	    	StringBuffer mensagem = null;
	    	
	    	CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Codigo Requisição :: " + codigoRequisicao);
	    	
	    	if(!codigoRequisicao.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_USO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_REATIVA_USO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_ESTORNO_UTILIZACAO_CAMPANHA)){
	    		
	    		mac = inverteDataMac(mac);
	    	}	    	
	    	
	    	CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Numero Mac :: " + mac);
	    	
	    	// numTrans is set here because cabecalhoALTSASimples does not set it, and
	    	// recebeConsultaCampanhaCupom checks the reply against it for 073 and 093.
	    	numTrans = Integer.parseInt(codigoRequisicao);
	    	mensagem = criaMensagemALTSA(componente, mac, codigoRequisicao);
	    	
	    	try{
	    		conexao = this.inicializaConexao(componente);
	    	}catch(Exception e){
	    		try{
					enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
				}catch(Exception ef){				
				}
				throw new ExcecaoAutorizadorExternoOff();
	    	}	       
	    	
		    this.gerarTrace(codigoRequisicao, "in", mensagem.toString());

	       OutputStream saida = null;
	       InputStream entrada = null;
	       try
	       {
	         conexao.abreConexao(5000);
	
	         saida = conexao.getFluxoSaida();
	         entrada = conexao.getFluxoEntrada();
	         
	         CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Mensagem :: " + mensagem);
	
	         if(mensagem != null)
	         {
	           CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Tamanho Mensagem:: " + mensagem.length());
	           // Tamanho em dois bytes (byte baixo primeiro) antes da mensagem
	           saida.write(mensagem.length() % 256);
	           saida.write(mensagem.length() / 256);
	           saida.write(mensagem.toString().getBytes());
	         }
	
	         try{
	        	 this.recebeConsultaCampanhaCupom(componente, entrada, saida, codigoRequisicao, cmos, mac);	           		
	         }catch(Exception e){
	        	 try{
	  				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
	  			}catch(Exception ef){				
	  			}
	  			throw new ExcecaoAutorizadorExternoOff();
	         }         
	       }
	       catch(Exception e)
	       {
	  			try{
  				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
  			}catch(Exception ef){				
  			}
	  		throw new ExcecaoAutorizadorExternoOff();
	       }   
	       try
	       {
	         if(conexao.estabelecida())
	         {
	           conexao.fechaConexao();
	         }
	       }
	       catch(ExcecaoConexaoNaoEstabelecida ex)
	       {
	       }
	  }

	/**
	 * Records only 071, 072, 074 and 075 off-line, prefixed with "00" by
	 * formatarStringEfetivacaoOff. Other codes are dropped, and recording errors are logged.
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
	 * Reads until the two length bytes are in, then until the declared size plus two, capped at
	 * the buffer length; for example, bytes 0x50 0x00 declare 80 and it waits for 82. End of
	 * stream stops early, and the short count is returned.
	 */
	private int lerResposta( InputStream entrada, byte[] buffer ) throws IOException {
		int lidos = 0;
		int esperado = 2;
		while (lidos < esperado) {
			int n = entrada.read(buffer, lidos, buffer.length - lidos);
			if (n < 0) {
				break;
			}
			lidos += n;
			if (lidos >= 2) {
				esperado = Math.min(buffer.length, (byteToUnsignedInt( buffer[1]) * 256) + byteToUnsignedInt(buffer[0]) + 2);
			}
		}
		return lidos;
	}

	/**
	 * Reads a coupon reply and saves its NSU and date to the campaign fields. For 073 and 093 it
	 * also validates the reply like the 035 reply, treating the whole body as the impediment text.
	 * For 073 the NSU, date and mac replace the CMOS authorizer table with a single entry.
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
		
		// The declared size must not exceed what was read after the length bytes; a short read
		// gives ExcecaoDadoInvalido.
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
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeConsultaCampanhaCupom::Mensagem="+mensagem);
		try{
			// A reply shorter than 80 characters throws here and is rethrown to the sender.
			String cabecalho = mensagem.substring(0, 80);			
			//Trace do Autorizador Externo
			gerarTrace(codRequisicao, "out", mensagem);
			
			if(cabecalho!=null && cabecalho.length()==80){
				String nsuAutorizador = cabecalho.substring(57, 66);
				nsuAutorizadorCampanhaCupom = nsuAutorizador;
				CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
				
				String dataAutorizador = cabecalho.substring(66, 80);
				dataAutorizadorCampanhaCupom = dataAutorizador;
				
				if(codRequisicao.equals(COD_USO_CUPOM_DESCONTO)||codRequisicao.equals(COD_USO_CUPOM_CAMPANHA)){
		    		acaoPDV 				= recuperaAcaoPDV(cabecalho);
		    		resultadoRequisicao 	= cabecalho.substring(54, 56);					
					
					motivoImpedimento = mensagem.substring(80);
				
					validaConsistenciaRespostaAutorizador(cabecalho);
					
					validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
					
					
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
					
					if(codRequisicao.equals(COD_USO_CUPOM_DESCONTO)){
						ObjetoAutorizadorExterno objeto = new ObjetoAutorizadorExterno(nsuAutorizador, dataAutorizador);
						if ( mac != null ){
							objeto.setCodigoMac( mac );
						}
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

	/**
	 * Changing loja or pdv changes what validaConsistenciaRespostaAutorizador expects; the next
	 * header build overwrites both.
	 */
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
	 * Checks the reply against the last header built: store at 8-12 must equal loja, PDV at 12-15
	 * must equal pdv padded to three, and the request code at 19-22 must equal numTrans. For
	 * example, a request sent with store "0012", PDV "7" and code 035 needs a reply reading
	 * "0012", "007" and 35. Any mismatch throws ExcecaoDadoInvalido.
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
			transacaoRecebida = Integer.parseInt(cabecalho.substring(19, 22));
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a loja " + loja + " e recebi a loja " + lojaRecebida);

		if(!loja.equals(lojaRecebida)){
			throw new ExcecaoDadoInvalido();
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei o pdv " + StringUtil.completaString(pdv, 3, '0', true) + " e recebi o pdv " + pdvRecebido);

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

	/**
	 * Changing numTrans changes the request code the next consistency check expects.
	 */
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
	 * Keeps the last tamanho characters and prefixes "00"; with an 81-character input and tamanho
	 * 80, the first character is dropped. A tamanho larger than the text makes substring throw,
	 * and the result is empty.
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
	 * Only prefixes "00"; a null message gives "00null" through string concatenation.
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
	 * Sends an undo message: the 80-character header with the CMOS NSU and date, then a single
	 * "0". With no stream nothing is sent, and the header-plus-body trace is returned instead of
	 * the body.
	 */
	protected String enviarMensagemDesfazimento( Componente componente, OutputStream saida, GerenciadorCMOS cmos, String codMensagem) throws IOException 
	{

		StringBuffer resposta = new StringBuffer();
					
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		byte[] msg;

		// Type "00" with NSU and date present and an undo code makes getNsuPdv reuse the stored
		// NSU PDV; otherwise the sequence advances.
		msg = montaCabecalhoALTSA(componente, codMensagem, 80, "00", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		x.write(msg);
		
	    String cartaobandeirado = "0";
		resposta.append(cartaobandeirado);
		
		//Acrescentando mensagem enviada no trace.
		String traceMsg = ((new String(msg)) + resposta.toString());
		
		gerarTrace(codMensagem, "in", traceMsg);
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println(getClass().getName() + " :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

		if(saida != null){
			x.write((resposta.toString()).getBytes());
			saida.write(x.toByteArray());
			return resposta.toString();
		}				
		
		return traceMsg;	
	}

	/**
	 * Builds the off-line form of an undo message: "00", the header from montaCabecalho without
	 * length bytes, and "0". montaCabecalho may advance the sequence file and also resets
	 * efetivacaoOff.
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
		// Reads and traces the reply and logs its action and result; nothing is returned or
		// stored. A reply shorter than 80 characters throws, which processaMensagemDesfazimento
		// treats as a failure.
		byte[] msg;
		byte[] msg2 =  new byte[32768];
		int tamanho;
       
		int lidos = lerResposta(entrada, msg2);

		tamanho = (byteToUnsignedInt( msg2[1]) * 256) +  byteToUnsignedInt(msg2[0]);

		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);
		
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
		// Like recebeRetornoMensagemDesfazimento, but also keeps the NSU at 57-66 and the date at
		// 66-80 as the campaigns-used values.
		byte[] msg;
		byte[] msg2 =  new byte[32768];
		int tamanho;
       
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
    	// Returns 0 after an online exchange, including one whose send or receive failed and was
    	// recorded off-line. Returns 2 when the connection could not be opened, its streams could
    	// not be obtained, or closing failed. A failed exchange also clears the CMOS NSU and date;
    	// a successful one leaves them.
    	ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// A null connector from inicializaConexao fails in abreConexao and takes the off-line path
		// like any connection error.
		ConectorTCPIP conexao = inicializaConexao(componente);
    	//Tentativa de conexao
		try {
			CSIDebug.println(getClass().getName() + " :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println(getClass().getName() + " :: processa() :: Conexão iniciada");
		} catch ( Exception e ) {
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
				conexao.fechaConexao();
			} catch (Throwable ex){
				return 2;
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}        

		//2. Envio/Recepção da mensagem
		try {
    		enviarMensagemDesfazimento(componente, saida, cmos, codMensagem);
    		recebeRetornoMensagemDesfazimento(entrada, codMensagem);
    	} catch (Exception e) {
    		//caso de algum erro nao houve retorno, nesse caso a mensagem sera enviada para o EP
    		try {  
    			String transacao = enviarMensagemDesfazimentoOffLine(componente, cmos, codMensagem);
    			enviaTransacaoSistemaExterno(componente, cmos, transacao);
    		} catch (Exception e1) {
    			CSIDebug.println(e1);
    		} finally {
    			cmos.setNsuAutorizadorExterno(null);
				cmos.setDataAutorizadorExterno(null);
    		}
    		CSIDebug.println(getClass().getName() + " :: processa() :: Erro no envio da mensagem");
		}
    		
	    //3. Desalocando os recursos de entrada e saida
	    try {
	    	conexao.fechaConexao();
	    } catch (ExcecaoConexaoNaoEstabelecida e) {
	    	TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
	                componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
	        return 2;
	    }
    	return 0;		
    }

	/**
	 * Undo request codes; ehMensagemDesfazimento checks the same values as literals, plus 068.
	 */
	protected static String COD_MENSAGEM_DESFAZIMENTO_VENDA             = "015";

	protected static String COD_MENSAGEM_DESFAZIMENTO_PAGTO_CREDIARIO	        = "016";

	protected static String COD_MENSAGEM_DESFAZIMENTO_CANC_VENDA	    		= "017";

	protected static String COD_MENSAGEM_DESFAZIMENTO__CANC_PAGTO_CREDIARIO		= "018";

	protected static String COD_MENSAGEM_DESFAZIMENTO_VENDA_PFIN	    		= "065";

    /**
     * Coupon and campaign request codes: 073 and 093 replies are validated in
     * recebeConsultaCampanhaCupom, 071 may be recorded off-line, and 076, 091 and 093 select
     * campaigns in criaMensagemCampanha.
     */
    protected static String COD_MENSAGEM_EMISSAO_CUPOM	    						= "071";

    protected static String COD_USO_CUPOM_DESCONTO	    							= "073";

    protected static String COD_MENSAGEM_UTILIZACAO_CAMPANHA					= "076";

    protected static String COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA					= "091";

	protected static String COD_EFETIVA_USO_CUPOM_CAMPANHA = "094";

	/**
	 * Returns the 80-character header text without length bytes, with the same fields as the
	 * six-argument byte builder except the 064 channel rule. getNsuPdv may advance the sequence
	 * file, and efetivacaoOff is recomputed.
	 */
	protected StringBuffer montaCabecalho(Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		String resposta = new String();
		StringBuffer sb = new StringBuffer();

		String versaoCabecalho = "0001";
		sb.append(versaoCabecalho);

		// versão das mensagens conforme o código da solicitação
		String versaoMensagens = getVersaoMensagem(tipoConsulta);
		sb.append(versaoMensagens);

		loja = "0000"; // default
		if(componente != null)
		{
			loja = componente.getConfiguracao().getLoja().getCodigo();
			loja = StringUtil.completaString(loja, 4, '0', true);
		}
		sb.append(loja);

		pdv = "000"; // default
		if(componente != null)
		{
			pdv = componente.getConfiguracao().getNumeroComponente();
			// envia sempre os ultimos 3 digitos do numero do componente
			if (pdv.length() > 2)
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
		}
		sb.append(StringUtil.completaString(pdv, 3, '0', true));

		String canal = "01";
		if (tipoConsulta != null && 
				(tipoConsulta.equals("036") || 
					(tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
					(tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
					(tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) 
				
				))
		{
			canal = "04";
		}
		sb.append(canal);

		// tipo da mensagem
		String tipoMsg = "00"; // default = 00;
		if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase(""))
		{
			tipoMsg = tipoDeMensagem;
		}
		sb.append(tipoMsg);

		// código da solicitação/transação
		String codSolicitacao = "035"; // Default					
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		sb.append(codSolicitacao);

		// guarda o código da transação
		numTrans = Integer.parseInt(codSolicitacao);

		// NSU do PDV
		String seqPDV="000000";
		
		try {
			seqPDV = getNsuPdv(componente, tipoConsulta, nsuAutorizador, dataAutorizador, cmos, tipoMsg);
		}catch(Exception e){}
		
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		
		sb.append(seqPDV);

		// yyyymmddhhmmss
		Data data = new Data();
		Hora hora = new Hora();
		String anoString = data.getAno() + "";
		String mesString =  StringUtil.completaString(data.getMes() + "", 2, '0', true);
		String diaString =  StringUtil.completaString(data.getDia() + "", 2, '0', true);
		String horaString =  StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
		String minuString =  StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
		String seguString =  StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
		sb.append(anoString + mesString + diaString + horaString + minuString + seguString);

		// tempo de resposta
		String tempoResposta = "00000";
		sb.append(tempoResposta);

		// tempo de resposta do PDV
		String tempoRespostaPDV = "00000";
		sb.append(tempoRespostaPDV);

		// resultado do concentrador
		String resultadoConcentrador = "00";
		sb.append(resultadoConcentrador);

		// resultado da requisição 00
		String resultadoReq = "00";
		sb.append(resultadoReq);

		// ação do PDV
		String acaoPDV = "0";
		sb.append(acaoPDV);

		String autorizacao = "000000000";
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase(""))
		{
			autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);
		}
		sb.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase(""))
		{
			dataHoraAutorizador = StringUtil.completaString(dataAutorizador, 14, '0', true);
		}
		sb.append(dataHoraAutorizador);

		resposta = sb.toString();

		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta);

		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta + "0", tamanho));

		return sb;
	}

	/**
	 * An undo needs both NSU and date non-empty and a code of 015, 016, 017, 018, 065 or 068.
	 * Codes are compared as given, so "15" does not match.
	 */
	private boolean isMensagensDesfazimento(String nsuAutorizador, String dataAutorizador, String codigoSolicitacao)
	{
		return (nsuAutorizador != null &&
			   !nsuAutorizador.equalsIgnoreCase("") &&
				dataAutorizador != null &&
			   !dataAutorizador.equalsIgnoreCase("") &&
	            ehMensagemDesfazimento(codigoSolicitacao));
	}

	private boolean ehMensagemDesfazimento(String codigoSolicitacao)
	{
		return codigoSolicitacao.equals("015") ||
			   codigoSolicitacao.equals("016") ||
			   codigoSolicitacao.equals("017") ||
			   codigoSolicitacao.equals("018") ||
			   codigoSolicitacao.equals("065") ||
			   codigoSolicitacao.equals("068");

	}

	public String getVersaoMensagemAutorizador() {
		return versaoMensagemAutorizador;
	}

	public void setVersaoMensagemAutorizador(String versaoMensagemAutorizador) {
		this.versaoMensagemAutorizador = versaoMensagemAutorizador;
	}

	/**
	 * Builds the campaigns-used text from card-holder campaigns that are not cancelled and come
	 * from requests 076, 091 or 093: private card 14, branded card 19, a two-digit count, then 12
	 * characters per distinct campaign. Cards come from the first qualifying campaign; two
	 * distinct campaigns give 14 + 19 + 2 + 24 = 59 characters. With nothing qualifying, the
	 * result is an empty string.
	 */
	protected String criaMensagemCampanha(Vector campanhasUtilizada)
	{
	    boolean isPrimeiraIteracao = true;
		String parteInicial = "";
		String parteFinal = "";
		int qtd = 0;
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();

	    for (int i = 0; i < campanhasUtilizada.size(); i++) {
			ObjetoCampanha objetoCampanha = (ObjetoCampanha) campanhasUtilizada.get(i);

			String codigoRequisicao = objetoCampanha.getCodigoRequisicao();
			CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: Codigo Requisicao :: " + codigoRequisicao);
			boolean isCampanhaFolder = false;
			boolean isCampanhaMarketing = false;
			boolean isCampanhaEmissaoCupom = false;
			boolean isCampanhaUsoCupom = false;
			if (codigoRequisicao != null)
			{
				isCampanhaMarketing = codigoRequisicao.equals(COD_MENSAGEM_UTILIZACAO_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: isCampanhaFolder :: " + isCampanhaMarketing);
				isCampanhaEmissaoCupom = codigoRequisicao.equals(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: objetoCampanha.isCupomCampanha() :: " + isCampanhaEmissaoCupom);
				isCampanhaUsoCupom = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA);
				CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: isCampanhaUsoCupom :: " + isCampanhaUsoCupom);
				isCampanhaFolder = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA) && 
				!objetoCampanha.isCupomCampanha();
			}
			
			// somente campanhas de cliente com cartao
			if (objetoCampanha.getClienteCartaoPernamb() != null
					&& objetoCampanha.getClienteCartaoPernamb().equals("S")
					&& !objetoCampanha.isCancelado()
					&&
					(isCampanhaMarketing || isCampanhaFolder || isCampanhaEmissaoCupom || isCampanhaUsoCupom)
					)
			{
							
				// monta a mensagem no formato (14 caracteres da Private|19
				// caracteres do Bandeirado|2 caracteres informando a quantidade
				// de
				// campanhas associadas
				// |10 caracteres do codigo da campanha 1|2 caracteres do tipo da
				// campanha 1|...|10 caracteres do codigo da campanha N|2 caracteres
				// do tipo da campanha N)

				// levo so uma vez esses dados
				if (isPrimeiraIteracao)
				{
					String codigoCartaoPrivate = objetoCampanha.getCodigoCartaoPrivate();
					if (codigoCartaoPrivate == null) codigoCartaoPrivate = "0";
					String codigoCartaoBandeirado = objetoCampanha.getCodigoCartaoBandeirado();
					if (codigoCartaoBandeirado == null) codigoCartaoBandeirado = "0";
			
					parteInicial = StringUtil.completeStringZERO(codigoCartaoPrivate, 14) + StringUtil.completeStringZERO(codigoCartaoBandeirado, 19);
					isPrimeiraIteracao = false;
				}

				// Duplicates are detected by code and type concatenated; code "ABC" with type 7
				// gives "ABC7", so the same campaign used twice is sent once.
				if (!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha()))
				{

					parteFinal = parteFinal + StringUtil.completeStringCHAR(objetoCampanha.getCodigoCampanha(), 10) + StringUtil.completeStringZERO(objetoCampanha.getTipoCampanha() + "", 2);

					colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
					qtd++;

				}
			}

		}

		if (qtd > 0)
		{
			String meio = StringUtil.completeStringZERO(qtd + "", 2);
			return parteInicial + meio + parteFinal;
		}
		else
		{
			return "";
		}

	}

	/**
	 * Variant that appends tipoOp as decimal text. Unlike the first form, the card-holder flag is
	 * trimmed and compared ignoring case, and a 093 request qualifies only when its campaign is
	 * not a coupon campaign.
	 */
	protected String criaMensagemCampanha(Vector campanhasUtilizada, int tipoOp)
	{
	    boolean isPrimeiraIteracao = true;
		String parteInicial = "";
		String parteFinal = "";
		int qtd = 0;
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();

	    for (int i = 0; i < campanhasUtilizada.size(); i++) {
			ObjetoCampanha objetoCampanha = (ObjetoCampanha) campanhasUtilizada.get(i);
			
			// somente campanhas de cliente com cartao
			if (objetoCampanha.getClienteCartaoPernamb() == null
					|| !objetoCampanha.getClienteCartaoPernamb().trim().equalsIgnoreCase("S"))
			{
				continue;
			}

			String codigoRequisicao = objetoCampanha.getCodigoRequisicao();
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: criaMensagemCampanha :: Codigo Requisicao :: " + codigoRequisicao);
			
			boolean isCampanhaFolder = false;
			boolean isCampanhaMarketing = false;
			boolean isCampanhaEmissaoCupom = false;
				
			if (codigoRequisicao != null){
				isCampanhaMarketing = codigoRequisicao.equals(COD_MENSAGEM_UTILIZACAO_CAMPANHA);
				isCampanhaEmissaoCupom = codigoRequisicao.equals(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
				isCampanhaFolder = codigoRequisicao.equals(COD_USO_CUPOM_CAMPANHA) && 
				!objetoCampanha.isCupomCampanha();
			}
			
			if (!objetoCampanha.isCancelado()
					&&
					(isCampanhaMarketing || isCampanhaFolder || isCampanhaEmissaoCupom))
			{
				// monta a mensagem no formato (14 caracteres da Private|19
				// caracteres do Bandeirado|2 caracteres informando a quantidade
				// de
				// campanhas associadas
				// |10 caracteres do codigo da campanha 1|2 caracteres do tipo da
				// campanha 1|...|10 caracteres do codigo da campanha N|2 caracteres
				// do tipo da campanha N)

				// levo so uma vez esses dados
				if (isPrimeiraIteracao)
				{
					String codigoCartaoPrivate = objetoCampanha.getCodigoCartaoPrivate();
					if (codigoCartaoPrivate == null) codigoCartaoPrivate = "0";
					String codigoCartaoBandeirado = objetoCampanha.getCodigoCartaoBandeirado();
					if (codigoCartaoBandeirado == null) codigoCartaoBandeirado = "0";
			
					parteInicial = StringUtil.completeStringZERO(codigoCartaoPrivate, 14) + StringUtil.completeStringZERO(codigoCartaoBandeirado, 19);
					isPrimeiraIteracao = false;
				}

				if (!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha()))
				{

					parteFinal = parteFinal + StringUtil.completeStringCHAR(objetoCampanha.getCodigoCampanha(), 10) + StringUtil.completeStringZERO(objetoCampanha.getTipoCampanha() + "", 2);

					colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
					qtd++;

				}
			}

		}

		if (qtd > 0)
		{
			String meio = StringUtil.completeStringZERO(qtd + "", 2);
			return parteInicial + meio + parteFinal + tipoOp;
		}
		else
		{
			return "";
		}

	}

	/**
	 * Reads a campaign effectiveness reply with one read into a 2054-byte buffer and only traces
	 * it. A declared size above 2052 makes the copy fail partway, which is logged, and the rest of
	 * msg stays zero.
	 */
	protected void recebeEfetivacaoCampanhaALTSA(Componente componente, InputStream entrada, OutputStream saida, String codSolicitacao) throws ExcecaoParametroInvalido, Exception
	{

		byte msg2[] = new byte[2054];
		String mensagem = null;
		byte msg[] = null;

		try
		{
			entrada.read(msg2);
		}
		catch (IOException e)
		{
			throw new Exception("Erro na manipulação de input stream", e);
		}
		
		// pega o tamanho da resposta
		int tamanho = ( (byteToUnsignedInt(msg2[1])) * 256) + byteToUnsignedInt(msg2[0]);
		
		CSIDebug.println("MicConsultaAutorizadorExterno::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);

		msg = new byte[tamanho];
		// pega a resposta
		try
		{
			for (int i = 0; i < tamanho; i++)
				msg[i] = msg2[i + 2];
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		mensagem = new String(msg);

		gerarTrace(codSolicitacao, "out", mensagem);

		CSIDebug.println("MicConsultaAutorizadorExterno :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);
	}

	/**
	 * Retorna o código de versão de mensagem que deve ser enviado para o
	 * Concentrador, conforme o código da solicitação.
	 */
	protected static String getVersaoMensagem(String pCodigoSolicitacao){
		
		// Requests 001 and 051 send "0001" when the new plans-and-events parameter is "S" and
		// "0002" otherwise. The listed codes send "0003" or "0002", and any other numeric code
		// sends "0001"; for example, "035" parses to 35 and gives "0003". A null or non-numeric
		// code throws NumberFormatException.
		String versao = "";

		if (Integer.parseInt(pCodigoSolicitacao) ==  1 || 
			Integer.parseInt(pCodigoSolicitacao) == 51){
			CSIDebug.println("MicConsultaAutorizadorExterno :: getVersaoMensagem :: UsaPlanosNovos = " + GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos());
			if (GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos() != null &&
				GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos().equals("S"))
					versao = "0001";
			else
					versao = "0002";
		}else{		
			switch(Integer.parseInt(pCodigoSolicitacao)){
			case  2 :
			case 32 :
			case 34 :
			case 35 :
			case 37 :
			case 52:
			case 54:
			case 63:
					versao = "0003";
					break;
					
			case 3 :
			case 19:
			case 33 :
			case 36 :
			case 39 :
			case 53 :
			case 62 :
			case 64 :
			case 79 :
				versao = "0002";
			break;
			
			default:
				versao = "0001";
				break;
			}
		}
		return versao;
	}

	/**
	 * States in which preencheDadosClienteCrediario keeps only type-5 campaigns with criterion 9,
	 * when the operation is not assistance.
	 */
	private boolean ehEstadoRecebimento(String estado)
	{
		ArrayList colecao = new ArrayList();
		
		colecao.add("ESTADO_REC_LISTA_CASAMENTO");
		colecao.add("RECEB_CREDITO_DIGITAL");
		colecao.add("RECEB_FATURA_SENFF");
		colecao.add("RECEB_PAGAMENTO_CONTA");
		colecao.add("RECEB_PAGAMENTO_CONTA_NEGOCIADA");
		colecao.add("RECEB_PAGAMENTO_NET_LOCK");
		colecao.add("RECEB_PAGAMENTO_PRE_PAGO");
		colecao.add("RECEBIMENTO");
		colecao.add("REC_COMPRA_VALE");
		colecao.add("RECEBIMENTO_GARANTIA");
		colecao.add("RECEBIMENTO_OPERACAO_AVULSA");
		colecao.add("REC_PAGTO_CREDIARIO");
		colecao.add("RECEBIMENTO_PAGTO_PENDENTE");
		colecao.add("RECEBIMENTO_PAGTO_TITULO");
		colecao.add("RECEBIMENTO_PAGTO_TITULO_MT");
		
		return colecao.contains(estado);
		
	}

	/**
	 * True only for ASSISTENCIA_COMPUTADOR_AVULSO; a null operation gives false.
	 */
	private boolean ehTipoOperacao(String tipoDeOperacao)
	{
		ArrayList colecao = new ArrayList();
		
		colecao.add("ASSISTENCIA_COMPUTADOR_AVULSO");
		
		return colecao.contains(tipoDeOperacao);
	}
}
