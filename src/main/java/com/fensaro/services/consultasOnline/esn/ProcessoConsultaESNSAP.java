/*
 * Supplies the ProcessoConsultaSAP hooks for a serial-number query: it builds the SAP request and
 * maps SAP's outcome to a ResponseProcessoConsultaESN. criarSolicitacao must run first for each
 * query. It resets the log buffer and the stored exception, records the message and store, and
 * writes the fixed-width request fields into the log. The response hooks then append the response
 * time and SAP's reply to that same buffer, which getLogConsulta returns. A reply that reaches
 * criarResponseProcesso is reported available. Connection and read errors start from an undefined
 * response and become ERRO_CONEXAO or ERRO_INESPERADO only for external-query messages. Per-query
 * state lives in instance fields that each criarSolicitacao call overwrites.
 */
package com.fensaro.services.consultasOnline.esn;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaExternaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.sdi.dados.ConsultaESN;
import com.fensaro.info.sdi.dados.DadoSolicitacaoSAP;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnlineSAP.ProcessoConsultaSAP;
import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessEvent;

public class ProcessoConsultaESNSAP extends ProcessoConsultaSAP
{
	
	private static String ID_PROCESSO_CONSULTA_ESN_SAP = "consultaESNSAP";

	private static LayoutSDI layout; 


	private MapeadorDadosSaida map;
	private AcessoCadastroSP acessoDados;
	private SDISAXHandler xmlUtil;
	
	private String TAG_SITUACAO_ESN = "";
	private String RETORNO_ESN_DISPONIVEL = "";
	private String RETORNO_ESN_INDISPONIVEL = "";
	private String CODIGO_SAP_ESN_INDISPONIVEL_1 = "390";
	private String CODIGO_SAP_ESN_INDISPONIVEL_2 = "391";
	private String CODIGO_SAP_ESN_MATERIAL_INEXISTENTE = "392";
	
	
	private StringBuffer logConsulta;
	
	
	private int qtdErrosConexao=0;
	/**
	 * Exception from the last error hook; cleared at the start of each request and exposed through
	 * getExcecaoConsulta.
	 */
	private Exception excecaoOcorrida;
	/**
	 * Store code of the current query, taken from the message in criarSolicitacao.
	 */
	private String loja;
	
	/**
	 * Message of the current query; the error hooks check its type to choose the error status.
	 */
	private MensagemSerialNumber msgESN;
	
	/**
	 * Written in place of both the response time and the reply when the connection fails.
	 */
	private static String MSGLOG_ERRO_CONEXAO = "ERRO_CONEXAO";
	private static String NOME_LAYOUT = "ConsultaESN_BCSAP";
	/**
	 * Log line of the current query; it is created in criarSolicitacao, so the response hooks need
	 * that call to have run first.
	 */
	private StringBuffer strBufferLog;	


	/**
	 * Logs the current time as the response time. Every reply that reaches this hook is reported
	 * as ESN_DISPONIVEL; if building the response throws, the trace is printed and null is
	 * returned.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcesso(String xml)
	{
		ResponseProcessoConsultaESN retorno= null;
		
		Data agora = new Data();
		setarHoraRespostaNoLog(getDataFormatada(agora));
		
		try
		{
			retorno  = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_SAP);
			retorno.setSituacaoESN(ResponseProcessoConsultaESN.ESN_DISPONIVEL);
			setarRespostaSAPNoLog("ESN DISPONIVEL");		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return retorno;
	}
		
	/**
	 * The status stays undefined from retornoPadrao unless the message is an external query. The
	 * exception is kept for getExcecaoConsulta but not set on the response.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcessoErroConexao(ExcecaoErroConexao erro)
	{
		ResponseProcessoConsultaESN retorno = (ResponseProcessoConsultaESN)retornoPadrao();
		
		setExcecaoOcorrida(erro);
		setarHoraRespostaNoLog(MSGLOG_ERRO_CONEXAO);
		setarRespostaSAPNoLog(MSGLOG_ERRO_CONEXAO);
		
		if(getMsgESN() instanceof MensagemConsultaExternaSerialNumber)
		{
			retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_CONEXAO);
		}
		
		return retorno;
	}
	
	/**
	 * Unlike the connection hook, this also sets the exception on the response, and external
	 * queries become ERRO_INESPERADO.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcessoErroLeitura(ExcecaoErroLeitura erro)
	{
		System.out.println("ProcessoConsultaESNSAP.criarResponseProcessoErroLeitura - INICIO");
		ResponseProcessoConsultaESN retorno = (ResponseProcessoConsultaESN)retornoPadrao();
		setExcecaoOcorrida(erro);
		
		Data agora = new Data();
		setarHoraRespostaNoLog(getDataFormatada(agora));
		
		String codigoErroSAP = "";
		String descricaoErroSAP = "";
		// With a null error both parts stay empty, so the logged reply is " - ".
		if(erro != null)
		{
			codigoErroSAP = erro.getComplemento();
			descricaoErroSAP = erro.getDetalhe();
		}
		// Logged as code, then " - ", then description; for example, complemento "A1" and detalhe
		// "falha" give "A1 - falha". A null complemento prints as "null".
		setarRespostaSAPNoLog(new StringBuffer(String.valueOf(codigoErroSAP)).append(" - ").append(descricaoErroSAP).toString());
		
		retorno.setExcecaoOcorrida(erro);

		if(getMsgESN() instanceof MensagemConsultaExternaSerialNumber)
		{
			System.out.println("ProcessoConsultaESNSAP.criarResponseProcessoErroLeitura - Erro inesperado");
			retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_INESPERADO);			
		}
		System.out.println("ProcessoConsultaESNSAP.criarResponseProcessoErroLeitura - FIM");
		return retorno;
	}

	
	
	

	/**
	 * Ignores the type, code and description and rethrows any exception passed in; with null it
	 * does nothing.
	 */
	protected void trataRetornoErroSAP(String tipoRetorno, String codigoRetorno, String descRetorno, ExcecaoErroLeitura e) throws ExcecaoErroLeitura
	{
		if(e != null)
		{
			throw e;
		}
	}

	/**
	 * Returns null unless the event is an EventConsultaESN. Fields missing from the message are
	 * logged as "N/I".
	 */
	protected DadoSolicitacaoSAP criarSolicitacao(ProcessEvent evento)
	{
		this.setStrBufferLog(new StringBuffer());
		setExcecaoOcorrida(null);
		DadoSolicitacaoSAP retorno = null;
		String codPDV = "N/I";
		String dtSolicitacaoPDV = "N/I";
		String dtTransacaoPDV = "N/I";		
		String nsuTransPDV = "N/I";
		String numCupom = "N/I";
		
		if(evento instanceof EventConsultaESN)
		{
			EventConsultaESN ev =  (EventConsultaESN)evento;	
			retorno = new DadoSolicitacaoSAP();
			if(ev.getMsg() != null)
			{
				MensagemSerialNumber msg = ev.getMsg();
				if(msg.getCodPDV() != null)
				{
					codPDV = msg.getCodPDV();
				}
				
				if(msg.getDataHoraSolConsultaPDV() != null)
				{
					dtSolicitacaoPDV = getDataFormatada(msg.getDataHoraSolConsultaPDV());
				}
				
				if(msg.getDataHoraTransPDV() != null)
				{
					dtTransacaoPDV = getDataFormatada(msg.getDataHoraTransPDV());
				}
				
				// A zero NSU or coupon number counts as absent and stays "N/I".
				if(msg.getNsuTrans() != 0 )
				{
					nsuTransPDV = new StringBuffer(String.valueOf(msg.getNsuTrans())).append("").toString();
				}
				
				if(msg.getNumCupom() != 0 )
				{
					numCupom = new StringBuffer(String.valueOf(msg.getNumCupom())).append("").toString();
				}
					
				this.setMsgESN(msg);
				
				// Internal query: logs each request field, then sends the store and one
				// ConsultaESN built from the external product code and the serial.
				if(msg instanceof MensagemConsultaSerialNumber)
				{
					System.out.println("ProcessoConsultaESNSAP::notifyProcessExecutio - vamos fazer a consulta externa");

					MensagemConsultaSerialNumber msgConsulta = (MensagemConsultaSerialNumber)msg;
	
					this.getStrBufferLog().append("LOJA: ");
					// Each value is brought to a fixed width by completeStringCHAR so log columns
					// line up: store 6, PDV 6, product 20, ESN 25, dates 20, NSU 8, coupon 12.
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getcodigoLoja(),6))).append(", ").toString());
					
					this.getStrBufferLog().append("PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(codPDV,6))).append(", ").toString());
					
					this.getStrBufferLog().append("COD_PROD: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msgConsulta.getCodigoExterno(),20))).append(", ").toString());
					
					this.getStrBufferLog().append("ESN: ");					
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getSerialNumber(),25))).append(", ").toString());
		
					this.getStrBufferLog().append("DT_SOLICITACAO_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(dtSolicitacaoPDV,20))).append(", ").toString());

					this.getStrBufferLog().append("DT_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(dtTransacaoPDV,20))).append(", ").toString());

					this.getStrBufferLog().append("NSU_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(nsuTransPDV,8))).append(", ").toString());
					
					this.getStrBufferLog().append("NUM_CUPOM: ");	
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(numCupom,12))).append(", ").toString());
				
												
					// Replaces the empty request created above with one carrying the store and the
					// query.
					retorno = new DadoSolicitacaoSAP();
					DadoString codLoja = new DadoString();
					codLoja.setValor(msgConsulta.getcodigoLoja());
					retorno.setLoja(codLoja);
					this.setLoja(msgConsulta.getcodigoLoja());
					
					
					ConsultaESN consulta = new ConsultaESN();
					consulta.setCodigoProduto(msgConsulta.getCodigoExterno());
					consulta.setEsn(msgConsulta.getSerialNumber());
					retorno.insereConsultaESN(consulta);
				}
				else if(msg instanceof MensagemConsultaExternaSerialNumber)
				{
					MensagemConsultaExternaSerialNumber msgConsulta = (MensagemConsultaExternaSerialNumber)msg;
	
					this.getStrBufferLog().append("LOJA: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getcodigoLoja(),6))).append(", ").toString());
					
					this.getStrBufferLog().append("PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(codPDV,6))).append(", ").toString());
					
					this.getStrBufferLog().append("COD_PROD: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msgConsulta.getCodigoExterno(),20))).append(", ").toString());
					
					this.getStrBufferLog().append("ESN: ");					
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getSerialNumber(),25))).append(", ").toString());
		
					this.getStrBufferLog().append("DT_SOLICITACAO_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(dtSolicitacaoPDV,20))).append(", ").toString());

					this.getStrBufferLog().append("DT_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(dtTransacaoPDV,20))).append(", ").toString());

					this.getStrBufferLog().append("NSU_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(nsuTransPDV,8))).append(", ").toString());
					
					this.getStrBufferLog().append("NUM_CUPOM: ");	
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(numCupom,12))).append(", ").toString());
					
											
					retorno = new DadoSolicitacaoSAP();
					DadoString codLoja = new DadoString();
					codLoja.setValor(msgConsulta.getcodigoLoja());
					retorno.setLoja(codLoja);
					this.setLoja(msgConsulta.getcodigoLoja());
					
					
					ConsultaESN consulta = new ConsultaESN();
					consulta.setCodigoProduto(msgConsulta.getCodigoExterno());
					consulta.setEsn(msgConsulta.getSerialNumber());
					retorno.insereConsultaESN(consulta);
				}
				else if((msg != null) && (!(msg instanceof MensagemConsultaSerialNumber)))
				{
					System.out.println("ProcessoConsultaESNSAP::notifyProcessExecutio - NAO vamos fazer a consulta externa");
					this.setLoja(msg.getcodigoLoja());
					
					this.getStrBufferLog().append("LOJA: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getcodigoLoja(),6))).append(", ").toString());
					
					this.getStrBufferLog().append("PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(codPDV,6))).append(", ").toString());
					
					this.getStrBufferLog().append("COD_PROD: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR("N/I",20))).append(", ").toString());
					
					this.getStrBufferLog().append("ESN: ");					
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(msg.getSerialNumber(),25))).append(", ").toString());
		
					this.getStrBufferLog().append("DT_SOLICITACAO_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR("CONS. NAO HABIL.",20))).append(", ").toString());

					this.getStrBufferLog().append("DT_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(dtTransacaoPDV,20))).append(", ").toString());

					this.getStrBufferLog().append("NSU_TRANS_PDV: ");
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(nsuTransPDV,8))).append(", ").toString());
					
					this.getStrBufferLog().append("NUM_CUPOM: ");	
					this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(numCupom,12))).append(", ").toString());	
				}
			}
		}
		return retorno;
	}

	
	
	
	protected Exception getExcecaoConsulta()
	{
		return excecaoOcorrida;
	}
	
	protected String getIdentificadorLog()
	{
		return LogConsultasOnline.LOG_CONSULTA_ESN_SAP;
	}
	
	/**
	 * Null until criarSolicitacao has run; afterwards it holds the request fields plus whatever
	 * the response hooks appended.
	 */
	protected String getLogConsulta()
	{
		String retorno = null;
		if(this.getStrBufferLog() != null)
		{
			retorno = this.getStrBufferLog().toString();
		}
		return retorno;
	}

	protected String getLoja()
	{
		return loja;
	}

	private MensagemSerialNumber getMsgESN()
	{
		return this.msgESN;
	}
		
	protected String getNomeLayout()
	{
		return NOME_LAYOUT;
	}
	
	private StringBuffer getStrBufferLog()
	{
		return strBufferLog;
	}
	
	
	
	/**
	 * Undefined-status response that the error hooks start from; null if construction throws.
	 */
	protected ResponseProcessoConsultaSAP retornoPadrao()
	{
		ResponseProcessoConsultaESN retorno = null;
		try
		{
			retorno  = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_SAP);
			retorno.setSituacaoESN(ResponseProcessoConsultaESN.ESN_INDEFINIDO);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return retorno;
	}
		
	/**
	 * Appends the response-time field at width 20; the connection hook passes ERRO_CONEXAO instead
	 * of a time.
	 */
	private void setarHoraRespostaNoLog(String descDataResposta)
	{
		this.getStrBufferLog().append("DT_RESPOSTA_SAP: ");
		this.getStrBufferLog().append(new StringBuffer(String.valueOf(StringUtil.completeStringCHAR(descDataResposta,20))).append(", ").toString());
	}
	/**
	 * The reply is cut to 150 characters and then brought to width 150; for example, a
	 * 200-character detail keeps its first 150. As the last field, it is written without a
	 * trailing ", ".
	 */
	private void setarRespostaSAPNoLog(String descResposta)
	{
		if(descResposta.length() > 150)
		{
			descResposta = descResposta.substring(0,150);
		}
		this.getStrBufferLog().append("RESPOSTA_SAP: ");
		this.getStrBufferLog().append(StringUtil.completeStringCHAR(descResposta,150));
	}
	
	private void setExcecaoOcorrida(Exception e)
	{
		this.excecaoOcorrida = e;
	}
		
	private void setLoja(String loja)
	{
		this.loja = loja;
	}
		
	private void setMsgESN(MensagemSerialNumber msgESN)
	{
		this.msgESN = msgESN;
	}
	private void setStrBufferLog(StringBuffer strBufferLog)
	{
		this.strBufferLog = strBufferLog;		
	}

	
}
