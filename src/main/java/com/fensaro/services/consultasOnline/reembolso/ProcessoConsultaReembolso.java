/*
 * Answers a refund-balance query event by filling an XML template with the refund order code,
 * sending it to an SAP service through a pooled client Context, and turning the XML reply into a
 * response with balance, store, coupon, component and sale date. notifyProcessExecution drives the
 * flow: it loads connection settings once, builds the request with criaSolicitacao, then connects,
 * invokes the service, checks the reply type and parses the fields. The settings are instance
 * state, while the context pool and XML handler are reused across calls. Once the main try block
 * is entered, the finally block disconnects, returns the context to the pool and writes one
 * fixed-width log line for the store.
 */
package com.fensaro.services.consultasOnline.reembolso;

import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ContextManager;
import com.fensaro.services.consultasOnlineSAP.ContextoStatus;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.layoutSDI.CADBancoLayoutSDI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class ProcessoConsultaReembolso implements ProcessListener {

	
    private static ChaveString CHAVE_LAYOUT = new ChaveString("SALDOCUPOMTROCA_BCSAP");

	private int qtdErrosConexao = 0;
    private SDISAXHandler xmlUtil ;

    /**
     * Tag names whose text buscaConteudoTag extracts from the reply XML once RETURN/TYPE has been
     * accepted.
     */
    private String TAG_SALDO     = "E_SALDO";
    private String TAG_LOJA		 = "E_LOJA";
    private String TAG_CUPOM	 = "E_NRO_CUPOM";
    private String TAG_COMP		 = "E_NRO_COMP";
    private String TAG_DATA		 = "E_DATA_VENDA";


    private static String ID_PROCESSO_CONSULTA_REEMBOLSO = "ConsultaReembolso";
    /**
     * Set only after all three settings load without an exception, so a failed load is retried on
     * the next call.
     */
    private boolean atributosInicializados = false;
    private String ID_CODIGO = "#CODIGO#";

    /**
     * Static, so the value any instance loads in inicializaAtributos replaces this default for
     * every instance.
     */
    private static String IFC = "wm.PartnerMgr.flows.SAPBCPRD46.R3P400";

    private String ipSAP;

    /**
     * These paths are passed together to buscaConteudoDiversasTags and also serve as the keys of
     * the map it returns.
     */
    private static String ITEM_CODIGO_RETORNO = "RETURN/CODE";
    private String ITEM_ENVIO = "~xmlDocument";
    private static String ITEM_MSG_RETORNO = "RETURN/MESSAGE";
    private String ITEM_RETORNO = "xmlData";
    private static String ITEM_TIPO_RETORNO = "RETURN/TYPE";
    /**
     * Shared pool of client contexts: each call borrows one and the finally block returns it.
     */
    private ContextManager poolCtx = ContextManager.getMyInstance(15, 30000L);
    private String portaSAP;

    /**
     * RETURN/TYPE must equal this value exactly, and any other non-null value is handled as an
     * SAP-side error.
     */
    public static String SUCESSO = "S";
    private static String SVC = "Z_FSD_RFC_SALDO_CLIENTE_PDV";

    private static String TAG_CNPJ_CLI_SAP = "E_STCD1";

    private static String TAG_CPF_CLI_SAP = "E_STCD2";

    private static String TAG_NOM_CLI_SAP = "E_NAME1";
    
    /**
     * A relative name, so FileReader resolves it against the process working directory.
     */
    private static String TEMPLATE_XML = "templateConsultaSaldo.xml";
    

	/**
	 * The result starts as SALDO_INDEFINIDO. A failed connect gives ERRO_CONEXAO. A missing or
	 * non-S reply type, or a ServiceException from invoke, gives SALDO_INDISPONIVEL. A parsed
	 * reply gives SALDO_DISPONIVEL. A null request or a null reply leaves the result undefined.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event)
		throws Exception {
		
		CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - INICIO");
		ResponseConsultaReembolso resposta = new ResponseConsultaReembolso(ID_PROCESSO_CONSULTA_REEMBOLSO);
        resposta.setSituacaoReembolso(ResponseConsultaReembolso.SALDO_INDEFINIDO);

	    Context contexto = null;
	    
        ContextoStatus cStatus = null;

        // Runs on the first call, and again on any later call after an earlier load threw.
        if (!this.atributosInicializados) {
        	CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - inicializando dados da conexao com o SAP");
			inicializaAtributos();        	
        }

		EventConsultaReembolso evento = (EventConsultaReembolso)event;

		CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - criando XML...");
		// Null when the template is empty or cannot be opened; the SAP call is then skipped, but
		// the finally block still logs.
		String xmlSolicitacao = criaSolicitacao(evento.getMsg());

		CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - recuperando parametros de internacionalizacao...");
		ParametrosInternacionalizacao par = evento.getMsg().getParametros();

		// Initialised up front so the finally block can always build its log line; -1 marks a
		// timestamp that was never taken.
		String logLoja = "";
		Data logDtEnvSAP = null, logDtRespSAP = null;
		long logIniSAP = -1, logFimSAP = -1;
		String logCodRetSAP = "", logMsgRetSAP = "", logSaldoSAP = "";
		String logCodCliSAP = "", logNomCliSAP = "", logCpfCnpjCliSAP = ""; 
        String logNumCupomSAP = "", logCodLojaSAP = "", logCodComponenteSAP = "";
		
		try {
			if (xmlSolicitacao != null) {
				logLoja = evento.getMsg().getLoja();
				
				// Borrowed before connecting, so the finally block releases it even when connect
				// fails.
				cStatus = this.poolCtx.getContextoStatus();
				contexto = cStatus.getContext();
				
				try {
					CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - abrindo conexao...");
					// The address is "ip:port"; String.valueOf turns a null IP into the text
					// "null".
					contexto.connect(
						new StringBuffer(String.valueOf(getIpSAP())).append(":").append(
							getPortaSAP()).toString());
				} catch (ServiceException e) {
					// The early return still passes through finally, so this marker is what
					// appears in the log.
					logMsgRetSAP = "ERRO_CONEXAO";
					resposta.setSituacaoReembolso(ResponseConsultaReembolso.ERRO_CONEXAO);
					return resposta;
				}

      
				Values input = new Values();
        
				// The request goes under the ~xmlDocument key, and the reply is read back from
				// xmlData.
				input.put(ITEM_ENVIO, xmlSolicitacao);
				Values output = null;

				String xmlResposta = null;

				try {
					CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - invoke...");
					// Timestamps bracket the invoke so the log can show the SAP response time in
					// milliseconds.
					logDtEnvSAP = new Data();
					logIniSAP = System.currentTimeMillis();
					output = contexto.invoke( this.IFC, this.SVC, input);
					logDtRespSAP = new Data();
					logFimSAP = System.currentTimeMillis();

					xmlResposta = (String) output.get(this.ITEM_RETORNO);
					
					// With a null reply the type check is skipped, and so is the parse block
					// below, leaving SALDO_INDEFINIDO.
					if (xmlResposta != null) {
						HashMap dadosRetorno = 
							this.getXmlUtil().buscaConteudoDiversasTags(xmlResposta, new String[]{ITEM_TIPO_RETORNO, ITEM_CODIGO_RETORNO, ITEM_MSG_RETORNO});
						
						String tpRetorno = (String) dadosRetorno.get(ITEM_TIPO_RETORNO);
						logCodRetSAP = (String)dadosRetorno.get(ITEM_CODIGO_RETORNO);
						logMsgRetSAP = (String)dadosRetorno.get(ITEM_MSG_RETORNO);
							
						if (tpRetorno == null) {
							CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - retorno indefinido...");
							resposta.setSituacaoReembolso(ResponseConsultaReembolso.SALDO_INDISPONIVEL);
							return resposta;
						}
							
						else if (!tpRetorno.equals(SUCESSO)) {
							CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - erro do SAP...");
							resposta.setSituacaoReembolso(ResponseConsultaReembolso.SALDO_INDISPONIVEL);
							return resposta;
						}
					}
				}
        
				catch (ServiceException e) {
					// The end time is still recorded so the log shows how long the failed call
					// took.
					logFimSAP = System.currentTimeMillis();
					logDtRespSAP = new Data();
					logMsgRetSAP = "ERRO_SAP";

					CSIDebug.println("ProcessoConsultaReembolso::notifyProcessExecution - erro do SAP (inesperado)...");
					resposta.setSituacaoReembolso(ResponseConsultaReembolso.SALDO_INDISPONIVEL);
					return resposta;
				}          		        
		      
				if (xmlResposta != null) {
				
					// Set before parsing, so a NumberFormatException below leaves the result
					// available but with no balance, store or date set.
					int sitSaldo = ResponseConsultaReembolso.SALDO_DISPONIVEL;

					resposta.setSituacaoReembolso(sitSaldo);
					
					String strQtdSaldo = this.getXmlUtil().buscaConteudoTag(xmlResposta, this.TAG_SALDO);
					logSaldoSAP = strQtdSaldo;
					String strLoja = this.getXmlUtil().buscaConteudoTag(xmlResposta, this.TAG_LOJA);
					logLoja = strLoja;
					logCodLojaSAP = logLoja;
					String strNumeroCupom = this.getXmlUtil().buscaConteudoTag(xmlResposta, this.TAG_CUPOM);
					logNumCupomSAP = strNumeroCupom;
					String strNumeroComponente = this.getXmlUtil().buscaConteudoTag(xmlResposta, this.TAG_COMP);
					logCodComponenteSAP = strNumeroComponente;
					// Keeps only the last four characters: " 000123 " is trimmed to "000123" and
					// becomes "0123". Values of four or fewer trimmed characters are kept as
					// received, untrimmed.
					if (strNumeroComponente != null && strNumeroComponente.trim().length() > 4 ) { 
						strNumeroComponente = strNumeroComponente.trim();
						strNumeroComponente = strNumeroComponente.substring(strNumeroComponente.length()-4, strNumeroComponente.length());
					}
					String strData = this.getXmlUtil().buscaConteudoTag(xmlResposta, this.TAG_DATA);

					logNomCliSAP = this.getXmlUtil().buscaConteudoTag(xmlResposta, TAG_NOM_CLI_SAP);
					
					String cpf = this.getXmlUtil().buscaConteudoTag(xmlResposta, TAG_CPF_CLI_SAP);
					String cnpj = this.getXmlUtil().buscaConteudoTag(xmlResposta, TAG_CNPJ_CLI_SAP);

					// A blank CPF logs the CNPJ, and otherwise a blank CNPJ logs the CPF; when
					// both are filled, neither is logged and the field stays empty.
					if (cpf == null || cpf.trim().equals("")) {
						logCpfCnpjCliSAP = cnpj;					
					} else if (cnpj == null || cnpj.trim().equals("")) {
						logCpfCnpjCliSAP = cpf;					
					}

					try {

						int posVirgula = strQtdSaldo.indexOf(",");
						int posHifen = strQtdSaldo.indexOf("-");

						CSIBigDecimal qtdSAP = null;
						
						// The sign comes as a trailing hyphen; a value without it is negated
						if (posHifen == -1) {
							// A comma means a localised number, parsed through the
							// internationalisation parameters and then negated. Without a comma,
							// "100.00" is prefixed to "-100.00".
							if (posVirgula != -1) {
							   qtdSAP = par.stringInternacionalizadoToNumero(strQtdSaldo);						
							   qtdSAP = qtdSAP.negative();
							} else {
								qtdSAP = new CSIBigDecimal(new StringBuffer("-").append(strQtdSaldo).toString());							
							}
						}

						else {
							// The text before the hyphen is kept positive, so "35.10-" becomes
							// 35.10.
							String qtd = strQtdSaldo.substring(0, posHifen);
							if (posVirgula != -1) {
							   qtdSAP = par.stringInternacionalizadoToNumero(qtd);						
							} else {
								   qtdSAP = new CSIBigDecimal(qtd);								
							}

						}

						Data dataVenda = null;

						// Expects year at characters 0-3, month at 5-6 and day at 8-9, as in
						// YYYY-MM-DD; the characters at positions 4 and 7 are never read.
						int ano = Integer.parseInt(strData.substring(0, 4));
						int mes = Integer.parseInt(strData.substring(5, 7));
						int dia = Integer.parseInt(strData.substring(8, 10));

						// An invalid day, month or year is only printed, and dataVenda stays null,
						// which is then stored on the response.
						try {
							dataVenda = new Data(dia, mes, ano);
						} catch (ExcecaoDiaInvalido e1) {
							e1.printStackTrace();
						} catch (ExcecaoMesInvalido e1) {
							e1.printStackTrace();
						} catch (ExcecaoAnoInvalido e1) {
							e1.printStackTrace();
						}

						if (resposta != null) {
							resposta.setQtdReembolsoSAP(qtdSAP);
							resposta.setCodigoLoja(strLoja);
							resposta.setNumeroCupom(strNumeroCupom);
							resposta.setNumeroComponente(strNumeroComponente);
							resposta.setData(dataVenda);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			throw e;
		} finally {
			
			// Disconnects before the context goes back to the pool, so the next borrower gets it
			// unconnected.
			if (contexto != null)  {
				contexto.disconnect();
			}

			if (cStatus != null) {
				this.poolCtx.releaseContext(cStatus);
			}

			String msgLog = "";
			String tmpSAP = "";
			// The duration is only known when both timestamps were taken; otherwise the empty text
			// is zero-padded.
			if (logIniSAP != -1 && logFimSAP != -1) {
				tmpSAP = new StringBuffer(String.valueOf(logFimSAP-logIniSAP)).append("").toString();
			}

			// Each field is padded to a fixed width, for example 22 for the dates, so the log
			// lines stay column-aligned.
			msgLog = new StringBuffer(msgLog).append("DATA_ENV_SAP: ").append(StringUtil.completeStringCHAR(LogConsultasOnline.formataData(logDtEnvSAP), 22)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("DATA_RESP_SAP: ").append(StringUtil.completeStringCHAR(LogConsultasOnline.formataData(logDtRespSAP), 22)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("TMP_RESP_SAP: ").append(StringUtil.completeStringZERO(tmpSAP, 10)).append(" (ms) ; ").toString();
			msgLog = new StringBuffer(msgLog).append("COD_LOJA_SAP: ").append(logCodLojaSAP).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("COD_COMPONENTE_SAP: ").append(StringUtil.completeStringCHAR(logCodComponenteSAP, 5)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("NUM_CUPOM_SAP: ").append(StringUtil.completeStringCHAR(logNumCupomSAP, 15)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("COD_CLI_SAP: ").append(StringUtil.completeStringCHAR(logCodCliSAP, 20)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("NOM_CLI_SAP: ").append(StringUtil.completeStringCHAR(logNomCliSAP, 50)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("CPF_CNPJ: ").append(StringUtil.completeStringCHAR(logCpfCnpjCliSAP, 24)).append("; ").toString();
			msgLog = new StringBuffer(msgLog).append("SALDO_SAP: ").append(StringUtil.completeStringCHAR(logSaldoSAP, 10)).append("; ").toString();
      msgLog = new StringBuffer(msgLog).append("COD_RET_SAP: ").append(StringUtil.completeStringCHAR(logCodRetSAP, 4)).append("; ").toString();
      msgLog = new StringBuffer(msgLog).append("MSG_RET_SAP: ").append(StringUtil.completeStringCHAR(logMsgRetSAP, 130)).append(" ").toString();
      				// logLoja holds the request's store, or the store from the SAP reply once that
      				// reply has been parsed.
      				LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_REEMBOLSO_SAP, msgLog, logLoja);
		}

		return resposta;
	}

	private int consultaSistemaExterno(ResponseConsultaReembolso resposta, ParametrosInternacionalizacao par) throws ExcecaoErroConexao, ExcecaoErroLeitura {
		return 0;
		
	}
	
	private int getQtdErrosConexao() {
		return qtdErrosConexao;
	}
	
    /**
     * Created lazily on first use and then reused for every tag lookup in later calls.
     */
    private SDISAXHandler getXmlUtil() {
		if (this.xmlUtil == null) {
			this.setXmlUtil(new SDISAXHandler()) ;
		}
		return this.xmlUtil ;
	}
	
	private void rollbackBdLayouts(CADBancoLayoutSDI bd) {
		try {
			bd.rollbackTransaction();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
		} catch (ExcecaoCADFatal cad) {
		}
	}
	
    private void setQtdErrosConexao(int newQtdErrosConexao) {
		qtdErrosConexao = newQtdErrosConexao;
	}
	
    private void setXmlUtil(SDISAXHandler newXmlUtil) {
		this.xmlUtil = newXmlUtil;
	}
 
    
    /**
     * Reads the template line by line and replaces the first #CODIGO# on each line with the refund
     * order code. Lines are joined without newlines. A read error is printed, and whatever was
     * read so far is still returned. An empty file returns null.
     */
    private String criaSolicitacao(MensagemReembolso msg) {
    	
    	StringBuffer strRetorno = null;
    	
    	try (BufferedReader reader = new BufferedReader(new FileReader(TEMPLATE_XML))) {
    		    		
    		for (String linha = reader.readLine(); linha != null;linha = reader.readLine()) {
    		
    			int indiceCodigo = linha.indexOf(ID_CODIGO);
    			
    			if (indiceCodigo != -1) {
    				String codigo = msg.getOrdemDevolucao();
    				// Example: "<ID>#CODIGO#</ID>" with code "123" becomes "<ID>123</ID>"; a null
    				// code is appended as "null".
    				linha = new StringBuffer(linha.substring(0, indiceCodigo)).append(codigo).append(linha.substring(indiceCodigo+this.ID_CODIGO.length(), linha.length())).toString();
    			}
    			
    			if (strRetorno == null) {
    				strRetorno = new StringBuffer();
    			}
      			strRetorno.append(linha);
    		}
    		
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    
    	String ret = null;
    	
    	if (strRetorno != null) {
    		ret = strRetorno.toString();
    	}
    	
    	return ret;
    }
    
    private String getIpSAP() {
		return this.ipSAP;
	}

    private String getPortaSAP() {
		return this.portaSAP;
	}
    
  	/**
  	 * Reads IP_SAP, PORTA_SAP and IFC from configuration. If any read throws, the flag stays false
  	 * and the fields set before the failure keep their new values until the retry.
  	 */
  	private synchronized void inicializaAtributos() {
		try {
			this.ipSAP = ConfigConsultasOnline.getDescricao("IP_SAP");
			this.portaSAP = ConfigConsultasOnline.getDescricao("PORTA_SAP");
	        
			this.IFC = ConfigConsultasOnline.getDescricao("IFC");            
			this.atributosInicializados = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}

	public ResponseProcessExecution notifyProcessExecution_BKP_Churro(ProcessEvent event)
		throws Exception {
        return null;
	}
	
    private void setIpSAP(String newIpSAP) {
		this.ipSAP = newIpSAP;
	}

    private void setPortaSAP(String newPortaSAP) {
		this.portaSAP = newPortaSAP;
	}

}
