/*
 * Queries SAP for the stock and price of one product at one store, on behalf of a checkout message
 * carried by an EventConsultaEstoque. notifyProcessExecution first has criarSolicitacao build the
 * request record and start a fixed-width log line, maps prepaid-card codes to a material, then
 * wraps store, material, serial and quantity in an RFC XML envelope. It invokes the SAP service
 * through a client Context borrowed from the shared ContextManager pool. The reply's RETURN type
 * and code decide the stock situation set on a ResponseProcessoConsultaEstoque. The paths that
 * borrowed the context give it back to the pool and record the outcome, either in a per-store log
 * file or in the relational log. The SAP address, the interface name and that log choice are
 * loaded lazily by inicializaAtributos before the first request is built.
 */
package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.components.sdi.logRelacional.LogIntegracaoOnLineTrans;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.sdi.dados.ConsultaEstoque;
import com.fensaro.info.sdi.dados.DadoSolicitacaoSAP;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ContextManager;
import com.fensaro.services.consultasOnlineSAP.ContextoStatus;
import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Vector;

public class ProcessoConsultaManualEstoqueSAP implements ProcessListener
{


    /**
     * Static, so the settings load runs once for the whole class rather than once per instance; it
     * only turns true after the three SAP settings are read without an exception.
     */
    private static boolean atributosInicializados = false;
    private static String CABECALHO_XML = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>"
            + "<sap:Envelope xmlns:sap=\"urn:sap-com:document:sap\" version=\"1.0\">"
            + "<sap:Header xmlns:rfcprop=" + "\"urn:sap-com:document:sap:rfc:properties\">"
            + "<saptr:From xmlns:saptr=" + "\"urn:sap-com:document:sap:transport\">BC1</saptr:From>" + "<saptr:To xmlns:saptr="
            + "\"urn:sap-com:document:sap:transport\">BC2</saptr:To>" + "</sap:Header>" + "<sap:Body>"
            + "<rfc:Z_FSD_RFC_QTDE_ESN_PDV xmlns:rfc=" + "\"urn:sap-com:document:sap:rfc:functions\">";
    private static String CODIGO_ERRO_CONEXAO = "SDIPE11";
    private static String CODIGO_ERRO_LEITURA = "SDIPE14";
    private static String CODIGO_ERRO_PROCESSAMENTO_BC = "SDIPE17";
    private static String CODIGO_ERRO_SEM_TIPO_RETORNO = "SDIPE16";
    private static String ID_PROCESSO_CONSULTA_ESTOQUE_SAP = "consultaEstoqueSAP";
    /**
     * IFC, ipSAP and portaSAP start null and are filled from ConfigConsultasOnline by
     * inicializaAtributos; the invoke and connect calls below depend on them.
     */
    private static String IFC = null;
    private static String ipSAP = null;
    private static ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();
    private static String portaSAP = null;
    private static String RODAPE_XML = "</rfc:Z_FSD_RFC_QTDE_ESN_PDV></sap:Body></sap:Envelope>";
    public static String SUCESSO = "S";
    private static String SVC = "Z_FSD_RFC_QTDE_ESN_PDV";

    private String TAG_SITUACAO_ESN = ""; 
    private String RETORNO_ESN_DISPONIVEL = "";
    private String RETORNO_ESN_INDISPONIVEL = ""; 
    private String CODIGO_SAP_ESN_INDISPONIVEL_1 = "390";
    private String CODIGO_SAP_ESN_INDISPONIVEL_2 = "391";
    private String CODIGO_SAP_ESN_MATERIAL_INEXISTENTE = "392";
    

    private String CODIGO_SAP_EXIGE_ESN = "404";

    /**
     * Slash-separated paths into the SAP reply, handed together to buscaConteudoDiversasTags,
     * which returns a map keyed by these same strings.
     */
    private String ITEM_CODIGO_RETORNO = "RETURN/CODE";

    private String ITEM_DESCRICAO_RETORNO = "RETURN/MESSAGE";

    /**
     * Key under which the full XML envelope is placed in the input Values sent to the service.
     */
    private String ITEM_ENVIO = "~xmlDocument";
    /**
     * Key under which the service's output Values carries the reply XML as a String.
     */
    private String ITEM_RETORNO = "xmlData";

    private String ITEM_TIPO_RETORNO = "RETURN/TYPE";

    private ContextManager poolCtx;

	private MensagensPorArquivo propCartaoPrePago;

	private String TAG_QTD_ESTOQUE = "E_QTDE";

	private String TAG_PRECO_PRODUTO = "E_PRECO";

	private StringBuffer logConsulta;
    
	private static final String COD_LOG_EM_RELACIONAL = "LOG_EM_RELACIONAL";
	
	private LogIntegracaoOnLineTrans logBDRel;
	private String ipMaquina;
	private boolean logEmRelacional;    

    /**
     * Prepares the shared collaborators: the context pool, the relational logger, this machine's
     * IP address (falling back to the loopback address when it cannot be resolved) for the
     * relational log records, and the message file used to translate prepaid-card codes.
     */
    public ProcessoConsultaManualEstoqueSAP()
    {
        super();

        poolCtx = ContextManager.getMyInstance(15, 300000L);
        logBDRel = LogIntegracaoOnLineTrans.getMyInstance();
        try {
			ipMaquina = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {ipMaquina= "127.0.0.1";}
        propCartaoPrePago = new MensagensPorArquivo("cartaoPrePago");
    }

    /**
     * Runs one stock query end to end. Each outcome returns its own response: a prepaid mapping
     * error, a connection failure, an invoke failure, a reply with no type, a reply whose code
     * equals CODIGO_SAP_EXIGE_ESN, any other non-success reply, a success, or the Throwable
     * fallback.
     */
    public ResponseProcessExecution notifyProcessExecution(ProcessEvent event)
    {
        // Starting from the default response means any path that never sets a situation returns
        // ESTOQUE_INDEFINIDO.
        ResponseProcessoConsultaEstoque retorno = (ResponseProcessoConsultaEstoque) retornoPadrao();
        System.out.println("ProcessoConsultaManualEstoqueSAP::notifyProcessExecution - INICIO");
        // One log line per call: criarSolicitacao writes the request fields, then each exit
        // appends the response time and the SAP reply before the line is written.
        StringBuffer logConsulta = new StringBuffer();
        long timeInicial = System.currentTimeMillis();
        ContextoStatus cStatus = null;
        long tempoIntegracaoSAP = 0;
        Data dataHoraResp = null;
        Data dataHoraEnvio = null;
        long tempoGeracaoXML = 0;
        MensagemEstoque msg = null;
        DadoSolicitacaoSAP dadoSolSAP  = null;
        
        try
        {
            // Holds the start timestamp for now; each exit overwrites it with the elapsed
            // milliseconds, which go to the relational log.
            tempoIntegracaoSAP = System.currentTimeMillis();
			dataHoraEnvio = new Data();

            SDISAXHandler xmlUtil = new SDISAXHandler();

            EventConsultaEstoque ev = (EventConsultaEstoque) event;
            msg = (MensagemEstoque) ev.getMsg();

            // Lazy load of SAP settings and the log destination; it has to happen before the
            // address, port and IFC are used to connect and invoke.
            if (!isAtributosInicializados())
            {
                inicializaAtributos();
            }
            long tMap1 = System.currentTimeMillis();
            tempoGeracaoXML = tMap1;
            dadoSolSAP = criarSolicitacao(event, logConsulta);

            StringBuffer xmlConsulta = new StringBuffer();
            String material = "";
            String esn = "";
            // Only the first ConsultaEstoque is used, and its quantity replaces this default;
            // without any consultation the request goes out with quantity 1.
            String qtd = "1";
			int codErroCartaoPrePago = 0;
            if (dadoSolSAP.getConsultasEstoque() != null)
            {
                Vector consultas = dadoSolSAP.getConsultasEstoque().getValor();
                ConsultaEstoque consulta = (ConsultaEstoque) consultas.firstElement();
                material = consulta.getCodigoProduto();
                qtd = consulta.getQtd().toString();
				// Codigo entre '#' indica cartao pre-pago: o valor e traduzido para o material
				if(material != null && material.startsWith("#") && material.endsWith("#"))
				{
					// A bare "##" is flagged as an invalid parameter, but the lookup below still
					// runs, and if it throws, its catch sets the error code instead.
					if(material.length() == 2){
						codErroCartaoPrePago = ResponseProcessoConsultaEstoque.ERRO_PARAMETRO_CONSULTA_PREPAGO_INVALIDO;
					}
					try{
						// Strips the delimiters, e.g. "#ABC#" becomes "ABC"; the description found
						// for that key in the message file is then sent as the material.
						String valor = material.substring(1,material.length() - 1);						
						material = propCartaoPrePago.getDescricao(valor);
					}
					catch(ExcecaoObjetoInexistente inexistente){
						codErroCartaoPrePago = ResponseProcessoConsultaEstoque.ERRO_VALOR_PREPAGO_INDISPONIVEL;
					}
					catch(Exception e)
					{
						codErroCartaoPrePago = ResponseProcessoConsultaEstoque.ERRO_PARAMETRO_CONSULTA_PREPAGO_INVALIDO;
					}
				}
            }
			// Prepaid errors return before a context is borrowed, so there is nothing to release
			// here and no log line is written.
			if(codErroCartaoPrePago != 0)
			{
				retorno.setSituacaoEstoque(codErroCartaoPrePago);
				return retorno;
			}
			
            // Every value is escaped so that characters such as & or < in a store or product code
            // cannot break the envelope.
            xmlConsulta.append("<I_LOJA>");
            xmlConsulta.append(escapaXml(dadoSolSAP.getLoja().getValor()));
            xmlConsulta.append("</I_LOJA>");
            xmlConsulta.append("<I_MATNR>");
            xmlConsulta.append(escapaXml(material));
            xmlConsulta.append("</I_MATNR>");
            xmlConsulta.append("<I_SERNR>");
            // esn is never changed in this method, so I_SERNR always carries its initial value.
            xmlConsulta.append(escapaXml(esn));
            xmlConsulta.append("</I_SERNR>");
            xmlConsulta.append("<I_QTDE>");
            xmlConsulta.append(escapaXml(qtd));
            xmlConsulta.append("</I_QTDE>");

            // The request is the fixed header, which opens the RFC function element, then the four
            // parameters, then the footer that closes it.
            String xmlCompleto = new StringBuffer(CABECALHO_XML).append(xmlConsulta.toString()).append(RODAPE_XML).toString();

            long tMap2 = System.currentTimeMillis() - tMap1;
            tempoGeracaoXML = tMap2;
            Context contexto = null;
            // From here on the context belongs to this call; every branch below returns cStatus to
            // the pool, and the Throwable handler does so only when it is non-null.
            cStatus = poolCtx.getContextoStatus();
            contexto = cStatus.getContext();
            try
            {
                // Address is "ip:port"; String.valueOf renders an unset ipSAP as the text "null"
                // instead of failing on the concatenation.
                contexto.connect(new StringBuffer(String.valueOf(ipSAP)).append(":").append(portaSAP).toString());

            }
            catch (ServiceException e)
            {

                retorno = (ResponseProcessoConsultaEstoque) retornoPadrao();
                // Only external queries report ERRO_CONEXAO; other message types keep the default
                // ESTOQUE_INDEFINIDO from the fresh response.
                if (msg instanceof MensagemConsultaExternaEstoque)
                {
                    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_CONEXAO);
                }

                contexto.disconnect();

                poolCtx.releaseContext(cStatus);
                setarHoraRespostaNoLog("ERRO_CONEXAO", logConsulta);
                setarRespostaSAPNoLog("ERRO_CONEXAO", logConsulta);
				dataHoraResp = new Data();
				tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
				
                // The COD_LOG_EM_RELACIONAL setting picks exactly one destination: the per-store
                // file log or the relational log. A relational failure is only printed, so logging
                // never changes the response.
                if(!logEmRelacional)
	                LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
	                											logConsulta.toString(), 
														        dadoSolSAP.getLoja().getValor());
                else
                {
                	try
                    {
                    	logBDRel.logConsulta(
								dadoSolSAP.getLoja().getValor(),
	                            msg.getCodPDV(),
								msg.getDataHoraTransPDV(),
	                            msg.getNsuTrans(),
	                            "ESTOQUE",
	                            msg.getNumCupom(),
								dataHoraEnvio,
								dataHoraResp,
								tempoIntegracaoSAP,
								tempoGeracaoXML,								 
								"#",
	                            "9999",
	                            "SAP nao respondeu, erro de conexao com o BC",
	                            ipMaquina,
	                            msg.getCodigoProduto().toString(),
	                            "N/A",
	                            "00000000",
	                            msg.getQtdDisponivel());
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Erro na gravacao do log relacional: " + ex);
                    }
                }
                return retorno;
            }
            Values input = new Values();
            input.put(ITEM_ENVIO, xmlCompleto);

            Values output = null;
            try
            {
                // Calls service SVC in interface IFC with the envelope; a ServiceException here
                // means the call itself failed, as opposed to SAP answering with an error.
                output = contexto.invoke(IFC, SVC, input);
            }
            catch (ServiceException e)
            {
    			contexto.disconnect();

                // External queries get ERRO_INESPERADO plus an ExcecaoErroLeitura carrying the
                // service error type and message; other queries just stay undefined.
                if (msg instanceof MensagemConsultaExternaEstoque)
                {
                    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_INESPERADO);
					retorno.setExcecaoOcorrida(
                        new ExcecaoErroLeitura(CODIGO_ERRO_LEITURA, e.getErrorType(), e.getLocalizedMessage(), e));
                }
                else
                {
                    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
                }
                poolCtx.releaseContext(cStatus);
                Data agora = new Data();
                setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
                setarRespostaSAPNoLog(new StringBuffer().append(e.getErrorType()).append(" - ").append(
                    e.getLocalizedMessage()).toString(), logConsulta);
				dataHoraResp = agora;
				tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
                if(!logEmRelacional)
                    LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
                            									logConsulta.toString(), 
                            									dadoSolSAP.getLoja().getValor());
                else
                {
					try
					{
						logBDRel.logConsulta(
			                            dadoSolSAP.getLoja().getValor(),
			                            msg.getCodPDV(),
										msg.getDataHoraTransPDV(),
			                            msg.getNsuTrans(),
			                            "ESTOQUE",
			                            msg.getNumCupom(),
										dataHoraEnvio,
										dataHoraResp, 
										tempoIntegracaoSAP,
										tempoGeracaoXML,
			                            "#",
			                            "9999",
			                            "Erro inesperado: " + e,
			                            ipMaquina,
			                            msg.getCodigoProduto().toString(),
			                            "N/A",
			                            "00000000",
			                            msg.getQtdDisponivel());
					}
					catch (Exception ex)
					{
						System.out.println("Erro na gravacao do log relacional: " + ex);
					}                    
                }
                return retorno;
            }
            // The reply is read and the connection closed before parsing, since parsing needs only
            // the reply string.
            String retornoSAP = (String) output.get(ITEM_RETORNO);
            contexto.disconnect();

            HashMap dadosRetorno = null;

            dadosRetorno = xmlUtil.buscaConteudoDiversasTags(
                retornoSAP, new String[] { ITEM_TIPO_RETORNO, ITEM_CODIGO_RETORNO, ITEM_DESCRICAO_RETORNO });

            String processamento = (String) dadosRetorno.get(ITEM_TIPO_RETORNO);
            String codigoErroSAP = (String) dadosRetorno.get(ITEM_CODIGO_RETORNO);
            String descricaoErroSAP = (String) dadosRetorno.get(ITEM_DESCRICAO_RETORNO);
            // A reply without RETURN/TYPE always gets the CODIGO_ERRO_SEM_TIPO_RETORNO exception,
            // but only external queries get the ERRO_INESPERADO situation.
            if (processamento == null)
            {
                retorno.setExcecaoOcorrida(new ExcecaoErroLeitura(CODIGO_ERRO_SEM_TIPO_RETORNO));
                if (msg instanceof MensagemConsultaExternaEstoque)
                {
                    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_INESPERADO);
                }
                poolCtx.releaseContext(cStatus);
                Data agora = new Data();
                setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
                setarRespostaSAPNoLog("SEM_RETORNO", logConsulta);
				dataHoraResp = agora;
				tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
                if(!logEmRelacional)
                    LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
                            									logConsulta.toString(), 
                            									dadoSolSAP.getLoja().getValor());
                else
                {
                	try
                    {
                    	logBDRel.logConsulta(
								dadoSolSAP.getLoja().getValor(),
	                            msg.getCodPDV(),
								msg.getDataHoraTransPDV(),
	                            msg.getNsuTrans(),
	                            "ESTOQUE",
	                            msg.getNumCupom(),
								dataHoraEnvio,
								dataHoraResp,
								tempoIntegracaoSAP,
								tempoGeracaoXML,
	                            "#",
	                            "9999",
	                            "Sem retorno do SAP",
	                            ipMaquina,
	                            msg.getCodigoProduto().toString(),
	                            "N/A",
	                            "00000000",
	                            msg.getQtdDisponivel());
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Erro na gravacao do log relacional: " + ex);
                    }                    
                }
                return retorno;

            }
            else if (processamento != null && !processamento.equalsIgnoreCase(SUCESSO))
            {
                // A return code equal to CODIGO_SAP_EXIGE_ESN yields ESTOQUE_INDEFINIDO_ESN for
                // every message type, with SAP's own code and text logged.
                if (CODIGO_SAP_EXIGE_ESN.equals(codigoErroSAP))
                {
                    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO_ESN);
                    poolCtx.releaseContext(cStatus);
                    Data agora = new Data();
                    setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
                    setarRespostaSAPNoLog(
                        new StringBuffer().append(codigoErroSAP).append(" - ").append(descricaoErroSAP).toString(),
                        logConsulta);
					dataHoraResp = agora;
					tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
                    if(!logEmRelacional)
                        LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
                                								    	logConsulta.toString(), 
                                								    	dadoSolSAP.getLoja().getValor());
                    else
                    {
						try
						{
							logBDRel.logConsulta(
		                                dadoSolSAP.getLoja().getValor(),
		                                msg.getCodPDV(),
										msg.getDataHoraTransPDV(),
		                                msg.getNsuTrans(),
		                                "ESTOQUE",
		                                msg.getNumCupom(),
										dataHoraEnvio, dataHoraResp, 
										tempoIntegracaoSAP,
										tempoGeracaoXML,
		                                "#",
		                                codigoErroSAP,
		                                descricaoErroSAP,
		                                ipMaquina,
		                                msg.getCodigoProduto().toString(),
		                                "N/A",
		                                "00000000",
		                                msg.getQtdDisponivel());
						}
						catch (Exception ex)
						{
							System.out.println("Erro na gravacao do log relacional: " + ex);
						}                        
                    }
                    return retorno;
                }
                else
                {
                    // Any other SAP error: external queries get ERRO_INESPERADO with SAP's code
                    // and description wrapped in an exception, while others become
                    // ESTOQUE_INDEFINIDO.
                    if (msg instanceof MensagemConsultaExternaEstoque)
                    {
                        retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_INESPERADO);
						retorno.setExcecaoOcorrida(
							new ExcecaoErroLeitura(CODIGO_ERRO_PROCESSAMENTO_BC, codigoErroSAP, descricaoErroSAP));
                    }
                    else
                    {
                        retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
                    }
                    Data agora = new Data();
                    setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
                    setarRespostaSAPNoLog(
                        new StringBuffer().append(codigoErroSAP).append(" - ").append(descricaoErroSAP).toString(),
                        logConsulta);
					dataHoraResp = agora;    
					tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
                    if(!logEmRelacional)
                        LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
                                								    	logConsulta.toString(), 
                                								    	dadoSolSAP.getLoja().getValor());
                    else
                    {
						try
						{
							logBDRel.logConsulta(
		                                dadoSolSAP.getLoja().getValor(),
		                                msg.getCodPDV(),
										msg.getDataHoraTransPDV(),
		                                msg.getNsuTrans(),
		                                "ESTOQUE",
		                                msg.getNumCupom(),
										dataHoraEnvio, dataHoraResp,
										tempoIntegracaoSAP,
										tempoGeracaoXML,
		                                "#",
		                                codigoErroSAP,
		                                descricaoErroSAP,
		                                ipMaquina,
		                                msg.getCodigoProduto().toString(),
		                                "N/A",
		                                "00000000",
		                                msg.getQtdDisponivel());
						}
						catch (Exception ex)
						{
							System.out.println("Erro na gravacao do log relacional: " + ex);
						}                        
                    }
                    poolCtx.releaseContext(cStatus);

                    return retorno;
                }
            }
            else
            {
                // The situation is set before the quantity and price are parsed, and both values
                // come from E_QTDE and E_PRECO anywhere in the reply.
                retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL);
                String strQtdEstoque = xmlUtil.buscaConteudoTag(retornoSAP, TAG_QTD_ESTOQUE);
                String strPrecoProduto = xmlUtil.buscaConteudoTag(retornoSAP, TAG_PRECO_PRODUTO);
                try
                {
                    CSIBigDecimal qtdSAP = new CSIBigDecimal(strQtdEstoque);
                    CSIBigDecimal precoProduto = new CSIBigDecimal(strPrecoProduto);
                    retorno.setQtdEstoqueSAP(qtdSAP);
					retorno.setPrecoProdutoSAP(precoProduto);
                    System.out.println("ProcessoConsultaManualEstoqueSAP::notifyProcessExecution - qtdSAP = " + qtdSAP.toString());
					System.out.println("ProcessoConsultaManualEstoqueSAP::notifyProcessExecution - precoProduto = " + precoProduto.toString());
                }
                catch (NumberFormatException e)
                {
                }
                poolCtx.releaseContext(cStatus);
                Data agora = new Data();
                setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
                setarRespostaSAPNoLog("ESTOQUE DISPONIVEL", logConsulta);
				dataHoraResp = agora;
				tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
                if(!logEmRelacional)
                    LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_ESTOQUE_SAP, 
                            									logConsulta.toString(), 
                            									dadoSolSAP.getLoja().getValor());
                else
                {
                	try
                    {
                    	logBDRel.logConsulta(
	                            dadoSolSAP.getLoja().getValor(),
	                            msg.getCodPDV(),
								msg.getDataHoraTransPDV(),
	                            msg.getNsuTrans(),
	                            "ESTOQUE",
	                            msg.getNumCupom(),
								dataHoraEnvio, dataHoraResp,
								tempoIntegracaoSAP,
								tempoGeracaoXML,
	                            "S",
	                            "001",
	                            "Estoque disponivel",
	                            ipMaquina,
	                            msg.getCodigoProduto().toString(),
	                            "N/A",
	                            "00000000",
	                            msg.getQtdDisponivel());
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Erro na gravacao do log relacional: " + ex);
                    }
                }
                
                return retorno;
            }
        }
        catch (Throwable t)
        {
            // Catches anything raised along the way, such as a failed cast of the event or
            // message, and falls back to the default undefined response.
            t.printStackTrace();

			dataHoraResp = new Data();
			tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
			// Only the relational log is written here, and it reads dadoSolSAP and msg; if those
			// are still null, the resulting exception lands in the catch below and is printed.
			if(logEmRelacional)
			{
				try{
					logBDRel.logConsulta(
						dadoSolSAP.getLoja().getValor(),
						msg.getCodPDV(),
						msg.getDataHoraTransPDV(),
						msg.getNsuTrans(),
						"ESTOQUE",
						msg.getNumCupom(),
						dataHoraEnvio, 
						dataHoraResp,
						tempoIntegracaoSAP,
						tempoGeracaoXML,
						"#",
						"999",
						new StringBuffer().append("Erro de processamento da consulta: ").append(t).toString(),
						ipMaquina,
						msg.getCodigoProduto().toString(),
						"N/A",
						"00000000",
						msg.getQtdDisponivel());
				}
				catch (Exception ex)
				{
					System.out.println("Erro na gravacao do log relacional: " + ex);
				}                        				
			}

            // cStatus stays null when the failure happened before a context was borrowed, so there
            // is nothing to release.
            if (cStatus != null)
            {
                poolCtx.releaseContext(cStatus);
            }
            return retornoPadrao();
        }

    }

    /**
     * Copies the store, product code and quantity from the event's MensagemEstoque into a new
     * DadoSolicitacaoSAP, and appends the request fields to the given log. For any other event
     * type it appends nothing and returns null.
     */
    protected DadoSolicitacaoSAP criarSolicitacao(ProcessEvent evento, StringBuffer log)
    {
        // Fields the message leaves out are logged as "N/I" instead.
        String codPDV = "N/I";
        String dtSolicitacaoPDV = "N/I";
        String dtTransacaoPDV = "N/I";
        String nsuTransPDV = "N/I";
        String numCupom = "N/I";

        DadoSolicitacaoSAP retorno = null;

        if (evento instanceof EventConsultaEstoque)
        {

            EventConsultaEstoque ev = (EventConsultaEstoque) evento;
            MensagemEstoque msg = (MensagemEstoque) ev.getMsg();

            if (msg.getCodPDV() != null)
                codPDV = msg.getCodPDV();

            if (msg.getDataHoraSolConsultaPDV() != null)
                dtSolicitacaoPDV = getDataFormatada(msg.getDataHoraSolConsultaPDV());

            if (msg.getDataHoraTransPDV() != null)
                dtTransacaoPDV = getDataFormatada(msg.getDataHoraTransPDV());

            // Zero counts as not informed for the NSU and receipt number, so an NSU of 0 logs
            // "N/I" while 123 logs "123".
            if (msg.getNsuTrans() != 0)
                nsuTransPDV = new StringBuffer().append(msg.getNsuTrans()).append("").toString();

            if (msg.getNumCupom() != 0)
                numCupom = new StringBuffer().append(msg.getNumCupom()).append("").toString();


            retorno = new DadoSolicitacaoSAP();

            // Each field is written as "NAME: value, " with the value passed through
            // completeStringCHAR at a fixed width (6 for store and PDV, 20 for product and dates,
            // 8 for NSU, 12 for receipt), keeping log columns aligned.
            log.append("LOJA: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getLoja(), 6)).append(", ")
                    .toString());

            log.append("PDV: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(codPDV, 6)).append(", ").toString());

            log.append("COD_PROD: ");
            log.append(new StringBuffer()
                    .append(StringUtil.completeStringCHAR(msg.getCodigoProduto(), 20)).append(", ")
                    .toString());

            log.append("QTD: ");
            log
                    .append(new StringBuffer()
                            .append(StringUtil.csiBigDecToString(msg.getQtdDisponivel(), 8, 3)).append(", ")
                            .toString());

            log.append("DT_SOLICITACAO_PDV: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtSolicitacaoPDV, 20)).append(", ")
                    .toString());

            log.append("DT_TRANS_PDV: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtTransacaoPDV, 20)).append(", ")
                    .toString());

            log.append("NSU_TRANS_PDV: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(nsuTransPDV, 8)).append(", ")
                    .toString());

            log.append("NUM_CUPOM: ");
            log.append(new StringBuffer().append(StringUtil.completeStringCHAR(numCupom, 12)).append(", ").toString());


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
     * Builds "date time": the date via the internationalization helper with pattern "dd/mm/yyyy",
     * and the time by inserting colons after the second and fourth digits, e.g. 143005 becomes
     * 14:30:05. Any exception is printed and data.toString() is returned instead.
     */
    protected static String getDataFormatada(Data data)
    {
        try
        {
            StringBuffer sb = new StringBuffer(data.getHora().horaToString());
            char c = ':';
            sb.insert(2, c);
            sb.insert(5, c);
            return new StringBuffer().append(pi.dataToString("dd/mm/yyyy", data)).append(" ").append(sb.toString())
                    .toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return data.toString();
    }


    /**
     * Loads the SAP address, port and IFC from ConfigConsultasOnline. If any lookup throws, the
     * flag stays false, so the next request tries again.
     */
    private synchronized void inicializaAtributos()
    {
        try
        {
            ipSAP = ConfigConsultasOnline.getDescricao("IP_SAP");
            portaSAP = ConfigConsultasOnline.getDescricao("PORTA_SAP");
            IFC = ConfigConsultasOnline.getDescricao("IFC");
            atributosInicializados = true;

        } catch (Exception e)
        {
            e.printStackTrace();
        }

		try{
			// The mere presence of the constant turns relational logging on; any error while
			// checking it leaves file logging in use.
			logEmRelacional = ConfigConsultasOnline.existeConstante(ProcessoConsultaManualEstoqueSAP.COD_LOG_EM_RELACIONAL);
		}
		catch (Throwable e) {
			logEmRelacional = false;
		}

    }


    private boolean isAtributosInicializados()
    {
        return atributosInicializados;
    }

    /**
     * Replaces the five XML special characters with entities, for example "A&B" becomes "A&amp;B".
     * All other characters pass through unchanged.
     */
    private static String escapaXml(String valor)
    {
        if (valor == null)
            return null;
        // The buffer starts at the input length and grows as entities replace single characters.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++)
        {
            char c = valor.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }



    /**
     * Builds the fallback response tagged with the process id and set to ESTOQUE_INDEFINIDO. If
     * construction throws, the exception is swallowed and null is returned.
     */
    protected ResponseProcessoConsultaSAP retornoPadrao()
    {
        ResponseProcessoConsultaEstoque retorno = null;
        try
        {
            retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
            retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
        } catch (Exception e)
        {
        }
        return retorno;
    }

    /**
     * Appends the response time as "DT_RESPOSTA_SAP: value, " at width 20. Callers pass either a
     * formatted date or a marker such as "ERRO_CONEXAO".
     */
    private void setarHoraRespostaNoLog(String descDataResposta, StringBuffer log)
    {
        log.append("DT_RESPOSTA_SAP: ");
        log.append(new StringBuffer().append(StringUtil.completeStringCHAR(descDataResposta,
                20)).append(", ").toString());
    }

    private void setarRespostaSAPNoLog(String descResposta, StringBuffer log)
    {
        // Caps the reply text at 150 characters, e.g. a 200-character SAP message keeps its first
        // 150. It is the last field, so no separator follows it.
        if (descResposta.length() > 150)
            descResposta = descResposta.substring(0, 150);
        log.append("RESPOSTA_SAP: ");
        log.append(StringUtil.completeStringCHAR(descResposta, 150));
    }
}
