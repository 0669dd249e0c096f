/*
 * Queries a product's stock in SAP for one store, as a subclass of the generic SAP query process,
 * and turns the outcome into a ResponseProcessoConsultaEstoque. criarSolicitacao turns a stock
 * event into a DadoSolicitacaoSAP. Then one of three builders handles the result:
 * criarResponseProcesso for an XML answer, criarResponseProcessoErroConexao for a connection
 * failure, or criarResponseProcessoErroLeitura for a read error. All of them append to one
 * fixed-width log line held in strLogConsulta. criarSolicitacao resets that buffer and the stored
 * exception, and stores the message. The builders read that message, so they depend on
 * criarSolicitacao having run first for the same query.
 */
package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.sdi.dados.ConsultaEstoque;
import com.fensaro.info.sdi.dados.DadoSolicitacaoSAP;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnlineSAP.ProcessoConsultaSAP;
import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessEvent;

public class ProcessoConsultaEstoqueSAP extends ProcessoConsultaSAP
{
	/************* ATRIBUTOS STATIC/FINAL ***************/
	private static String ID_PROCESSO_CONSULTA_ESTOQUE_SAP = "consultaEstoqueSAP";
	

	/************* ATRIBUTOS ****************/
	private static LayoutSDI layout;
	private MapeadorDadosSaida map;
	private AcessoCadastroSP acessoDados;
	private SDISAXHandler xmlUtil;
	
	private String TAG_SITUACAO_ESTOQUE = "";
	private String TAG_QTD_ESTOQUE = "E_QTDE";
	private String CODIGO_SAP_ESTOQUE_INDISPONIVEL = "396";
	private String CODIGO_SAP_EXIGE_ESN = "404";
	
	private int qtdErrosConexao  = 0;
	private Exception excecaoOcorrida;
	private MensagemEstoque msgEstoque;
	
	
	
  	/**
  	 * Creates the SAX helper on first use and reuses the same instance for every later response on
  	 * this object.
  	 */
  	private SDISAXHandler getXmlUtil() {
		if (xmlUtil == null) {
		    setXmlUtil(new SDISAXHandler());
		}
		return xmlUtil;
	}
	/**
	 * @param newXmlUtil The xmlUtil to set.
	 */
	private void setXmlUtil(SDISAXHandler newXmlUtil) {
		xmlUtil = newXmlUtil;
	}
  	
	
	
	private static String NOME_LAYOUT = "ConsultaEstoque_BCSAP";
	
	private StringBuffer strLogConsulta = new StringBuffer("");
	
	private String loja;
    
	/**
	 * Starts from ESTOQUE_DISPONIVEL. A null XML logs "ESTOQUE DISPONIVEL" and returns with no
	 * quantity. Otherwise it reads the E_QTDE tag and stores it as the SAP quantity. If the text
	 * does not parse, the NumberFormatException is only printed and the response stays available
	 * without a quantity. If the constructor or the log calls throw, the result may be null.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcesso(String xmlResposta)
	{
	    System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcesso - INICIO");
	    ResponseProcessoConsultaEstoque retorno = null;
	    try
	    {
		    
	        Data agora = new Data();
	        // Time is appended before the answer, so the log keeps the order DT_RESPOSTA_SAP
	        // followed by RESPOSTA_SAP.
	        setarHoraRespostaNoLog(ProcessoConsultaSAP.getDataFormatada(agora));
	        
		    retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
		    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL);
		    if (xmlResposta != null)
		    {
		        System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcesso - estoque disponivel");
		        String strQtdEstoque = getXmlUtil().buscaConteudoTag(xmlResposta, TAG_QTD_ESTOQUE);
		        try
		        {
		            System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcesso - QTD "+strQtdEstoque);
			    	setarRespostaSAPNoLog("QTD "+strQtdEstoque);
			        CSIBigDecimal qtdSAP = new CSIBigDecimal(strQtdEstoque);
			        if (retorno != null)
			            retorno.setQtdEstoqueSAP(qtdSAP);			    

		        }
		        catch(NumberFormatException e1)
		        {
		            e1.printStackTrace();
		        }
		    }
		    else
		    {
		    	setarRespostaSAPNoLog("ESTOQUE DISPONIVEL");
		    }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    
	    System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcesso - FIM");
	    return retorno;
	}
	
	/**
	 * Keeps the error for getExcecaoConsulta and writes ERRO_CONEXAO into both the time and the
	 * answer log fields. The response is marked ERRO_CONEXAO only for
	 * MensagemConsultaExternaEstoque. Other messages keep the constructor default,
	 * ESTOQUE_INDEFINIDO.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcessoErroConexao(ExcecaoErroConexao erro)
	{
	    System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcessoErroConexao - INICIO");
	    ResponseProcessoConsultaEstoque retorno = null;
	    setExcecaoOcorrida(erro);
	    try
	    {
	        setarHoraRespostaNoLog(MSGLOG_ERRO_CONEXAO);
	        setarRespostaSAPNoLog(MSGLOG_ERRO_CONEXAO);
		    retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
	        if (getMsgEstoque() instanceof MensagemConsultaExternaEstoque)
	        {
	        	retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_CONEXAO);
	        }

	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcessoErroConexao - FIM");
	    return retorno;

	}
	
	/**
	 * Maps a SAP read error to a stock state. Complement "404" gives ESTOQUE_INDEFINIDO_ESN for
	 * any message type. Any other code gives ERRO_INESPERADO, with the exception attached, for
	 * external queries, and ESTOQUE_INDEFINIDO otherwise. For example, complement "396" on an
	 * external query yields ERRO_INESPERADO.
	 */
	protected ResponseProcessoConsultaSAP criarResponseProcessoErroLeitura(ExcecaoErroLeitura e)
	{
	    System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcessoErroLeitura - INICIO");
	    ResponseProcessoConsultaEstoque retorno = null;
	    setExcecaoOcorrida(e);
        Data agora = new Data();
        setarHoraRespostaNoLog(ProcessoConsultaSAP.getDataFormatada(agora));
	    String codigoErroSAP = "";
	    String descricaoErroSAP = "";
	    
	    // -1 is only a marker meaning "no specific SAP code matched", which sends control to the
	    // message-type branch below.
	    int tipoRetorno = -1;
	    if (e != null)
	    {
	        codigoErroSAP = e.getComplemento();
		    descricaoErroSAP = e.getDetalhe(); 
		    
	        // The null check must come before trim(); a blank or null code never matches and falls
	        // through to the generic handling.
	        if ((codigoErroSAP != null) && (!codigoErroSAP.trim().equals(""))
	                && codigoErroSAP.equals(CODIGO_SAP_EXIGE_ESN))
	        {
	            tipoRetorno = ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO_ESN;
	        }
	    }
	    
	    try
	    {
		    retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
	        if (tipoRetorno != -1)
	        	retorno.setSituacaoEstoque(tipoRetorno);
	        else
	        {
	            if (getMsgEstoque() instanceof MensagemConsultaExternaEstoque)
	            {
	            	retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_INESPERADO);
	            	retorno.setExcecaoOcorrida(e);
	            }
	            else
	            {            
	            	retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
	            }
	        }
		    	
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	    }
	    // Logged after the try so the SAP code and detail reach the log even when building the
	    // response failed. A null exception logs " - ".
	    setarRespostaSAPNoLog(codigoErroSAP + " - " + descricaoErroSAP);
        System.out.println("ProcessoConsultaEstoqueSAP::criarResponseProcessoErroLeitura - FIM");
        return retorno;
	}
	
	
	
	/**
	 * Starts a fresh log and clears the previous exception on every call. Absent PDV data shows as
	 * "N/I", and a zero NSU or coupon number also counts as absent. Any event other than
	 * EventConsultaEstoque returns null and leaves the stored message and store unchanged.
	 */
	protected DadoSolicitacaoSAP criarSolicitacao(ProcessEvent evento)
	{
		setStrLogConsulta(new StringBuffer());
		setExcecaoOcorrida(null);
		
		String codPDV = "N/I";
		String dtSolicitacaoPDV = "N/I";
		String dtTransacaoPDV = "N/I";
		String nsuTransPDV = "N/I";
		String numCupom = "N/I";
	
		DadoSolicitacaoSAP retorno = null;
	    if (evento instanceof EventConsultaEstoque)
	    {
		    EventConsultaEstoque ev = (EventConsultaEstoque)evento;
		    MensagemEstoque msg = ev.getMsg();
		    
		    if (msg.getCodPDV() != null)
		    	codPDV = msg.getCodPDV();
		    
		    if (msg.getDataHoraSolConsultaPDV() != null)
		    	dtSolicitacaoPDV = ProcessoConsultaSAP.getDataFormatada(msg.getDataHoraSolConsultaPDV());
		    
		    if (msg.getDataHoraTransPDV() != null)
		    	dtTransacaoPDV = ProcessoConsultaSAP.getDataFormatada(msg.getDataHoraTransPDV());
		    
		    if (msg.getNsuTrans() != 0)
		    	nsuTransPDV = msg.getNsuTrans()+"";
		    
		    if (msg.getNumCupom() != 0)
		    	numCupom = msg.getNumCupom()+"";
		    
		    
			// Stored so the response builders can tell external queries apart from others.
			setMsgEstoque(msg);
			
			setLoja(msg.getLoja());
			
			// Each field is padded to a fixed width by StringUtil, so log lines from different
			// queries line up column by column.
			retorno = new DadoSolicitacaoSAP();
			// BLOCO ESTRUTURA REGISTRO LOG
			getStrLogConsulta().append("LOJA: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(msg.getLoja(), 6)+", ");
	
			getStrLogConsulta().append("PDV: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(codPDV, 6)+", ");
	
			getStrLogConsulta().append("COD_PROD: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(msg.getCodigoProduto(), 20)+", ");
	
			getStrLogConsulta().append("QTD: ");
			getStrLogConsulta().append(StringUtil.csiBigDecToString(msg.getQtdDisponivel(), 8, 3)+", ");
	
			getStrLogConsulta().append("DT_SOLICITACAO_PDV: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(dtSolicitacaoPDV, 20)+", ");
	
			getStrLogConsulta().append("DT_TRANS_PDV: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(dtTransacaoPDV, 20)+", ");
	
			getStrLogConsulta().append("NSU_TRANS_PDV: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(nsuTransPDV, 8)+", ");
	
			getStrLogConsulta().append("NUM_CUPOM: ");
			getStrLogConsulta().append(StringUtil.completeStringCHAR(numCupom, 12)+", ");
		
			
		
			
			// The request carries the store code and a single ConsultaEstoque with the product
			// code and the quantity from the message.
			DadoString codLoja = new DadoString();
			codLoja.setValor(msg.getLoja());
			retorno.setLoja(codLoja);
			
			ConsultaEstoque consulta = new ConsultaEstoque();
			consulta.setCodigoProduto(msg.getCodigoProduto());
			consulta.setQtd(msg.getQtdDisponivel());
	
			retorno.insereConsultaEstoque(consulta);
	    }
	    return retorno;
	}

	/**
	 * Holds the exception from the last error builder. It is null after criarSolicitacao or after
	 * a successful answer.
	 */
	protected Exception getExcecaoConsulta()
	{
		return excecaoOcorrida;
	}	
	
	protected String getIdentificadorLog()
	{
		return LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP;
	}
	
	/**
	 * Returns the accumulated request and response fields as one string.
	 */
	protected String getLogConsulta()
	{
		String retorno = null;
		
		if (getStrLogConsulta() != null)
		{
			retorno = getStrLogConsulta().toString();
		}
		return retorno;
	}
	
	private MensagemEstoque getMsgEstoque()
	{
		return msgEstoque;
	}	

	protected String getNomeLayout()
	{
		return NOME_LAYOUT;
	}
	
	private StringBuffer getStrLogConsulta()
	{
		return strLogConsulta;
	}	
	
	/**
	 * Fallback response with ESTOQUE_INDEFINIDO. If the constructor throws, the exception is
	 * swallowed and null is returned.
	 */
	protected ResponseProcessoConsultaSAP retornoPadrao()
	{
		ResponseProcessoConsultaEstoque retorno = null;
		try
		{
	
			retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
			retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
		
		}
		catch (Exception e)
		{
			
			
		}
		return retorno;	
	}
	
	private void setExcecaoOcorrida(Exception e)
	{
		excecaoOcorrida = e;
	}	

	private void setMsgEstoque(MensagemEstoque msgEstoque)
	{
		this.msgEstoque = msgEstoque;
	}
	
	private void setStrLogConsulta(StringBuffer strLogConsulta)
	{
		this.strLogConsulta = strLogConsulta;
	}	
	
	/**
	 * Ignores the return type, code and description. It only rethrows the given read exception
	 * when one is present, and returns normally for null.
	 */
	protected void trataRetornoErroSAP(String tipoRetorno, String codigoRetorno, String descRetorno, ExcecaoErroLeitura e) throws ExcecaoErroLeitura
	{
	    if (e != null)
		    throw e;
	}
	
	
	// MENSAGENS DE LOG
	private static String MSGLOG_ERRO_CONEXAO = "ERRO_CONEXAO";
	


	protected String getLoja()
	{
		return loja;
	}

	
	/**
	 * Pads the time text to 20 characters and ends with ", " because more fields follow.
	 */
	private void setarHoraRespostaNoLog(String descDataResposta)
	{    
		getStrLogConsulta().append("DT_RESPOSTA_SAP: ");
		getStrLogConsulta().append(StringUtil.completeStringCHAR(descDataResposta, 20)+", ");
	}
	
	/**
	 * descResposta must not be null. Text longer than 150 characters is cut, so this last field is
	 * written with width 150 and no trailing separator.
	 */
	private void setarRespostaSAPNoLog(String descResposta)
	{
		if (descResposta.length() > 150)
			descResposta = descResposta.substring(0,150);
		getStrLogConsulta().append("RESPOSTA_SAP: ");
		getStrLogConsulta().append(StringUtil.completeStringCHAR(descResposta, 150));
	}

	private void setLoja(String loja)
	{
		this.loja = loja;
	}
}
