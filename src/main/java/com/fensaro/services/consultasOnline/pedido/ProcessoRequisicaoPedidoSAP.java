/*
 * Sends a sales-order request to SAP through a Business Connector context and fills a response
 * that carries either one error flag or the SAP return type, code and description. The connection
 * parameters are read lazily and shared by every instance through static fields. Each request
 * takes a context from the VM-wide pool, connects, invokes the service and parses the RETURN tags
 * from the reply. The finally block disconnects the context, returns it to the pool and writes a
 * per-store log line.
 */
package com.fensaro.services.consultasOnline.pedido;

import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP;
import com.fensaro.info.mensagens.pedido.MensagemRespostaRequisicaoOVSAP;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ContextManager;
import com.fensaro.services.consultasOnlineSAP.ContextoStatus;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.util.HashMap;

/**
 * Envia ao SAP, pelo Business Connector, a requisicao de ordem de venda (pedido) recebida do SP e
 * devolve a resposta do SAP.
 * 
 * O XML da requisicao vem pronto na mensagem (MensagemRequisicaoOVSAP.getXMLPedido). A resposta
 * indica o erro ocorrido: de comunicacao com o SAP (conexao recusada), de timeout (o SAP nao
 * respondeu a chamada), de processamento no SAP (retorno diferente de sucesso, com codigo e
 * descricao) ou de processamento no EP (requisicao ou configuracao invalidas).
 * 
 * Parametros (configConsultasOnline): IP_SAP, PORTA_SAP, IFC e SVC_REQUISICAO_PEDIDO.
 */
public class ProcessoRequisicaoPedidoSAP implements ProcessListener {

    /**
     * Static, so the value loaded from configuration by any instance replaces this default for all
     * instances.
     */
    private static String IFC = "wm.PartnerMgr.flows.SAPBCPRD46.R3P400";
    /**
     * Stays null until inicializaAtributos reads SVC_REQUISICAO_PEDIDO successfully.
     */
    private static String SVC = null;

    private String ITEM_ENVIO = "~xmlDocument";
    private String ITEM_RETORNO = "xmlData";
    private static String ITEM_TIPO_RETORNO = "RETURN/TYPE";
    private static String ITEM_CODIGO_RETORNO = "RETURN/CODE";
    private static String ITEM_MSG_RETORNO = "RETURN/MESSAGE";

    /**
     * Compared with equalsIgnoreCase, so a return type of "s" also counts as success.
     */
    public static String SUCESSO = "S";

    /**
     * getMyInstance keeps the size and wait of its first caller, so 15 and 30000 apply only if
     * this class creates the pool.
     */
    private ContextManager poolCtx = ContextManager.getMyInstance(15, 30000L);
    private SDISAXHandler xmlUtil;

    private boolean atributosInicializados = false;
    private String ipSAP;
    private String portaSAP;

    public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {

        CSIDebug.println("ProcessoRequisicaoPedidoSAP::notifyProcessExecution - INICIO");

        ResponseProcessoRequisicaoPedido retorno = new ResponseProcessoRequisicaoPedido(
                EventoRequisicaoPedido.ID_PROCESSO_REQUISICAO_PEDIDO);
        MensagemRespostaRequisicaoOVSAP resposta = new MensagemRespostaRequisicaoOVSAP();
        retorno.setMsgResposta(resposta);

        MensagemRequisicaoOVSAP msg = ((EventoRequisicaoPedido) event).getMensagem();

        // Because the flag stays false after a failed read, configuration is read again on each
        // request until all four parameters load.
        if (!atributosInicializados) {
            inicializaAtributos();
        }

        Context contexto = null;
        ContextoStatus cStatus = null;
        Data logDtEnvSAP = null;
        Data logDtRespSAP = null;
        String logRetSAP = "";

        try {
            // This check comes before any pool context is taken, so the finally block has nothing
            // to disconnect or release and only logs.
            if (!atributosInicializados || msg == null || msg.getXMLPedido() == null) {
                logRetSAP = "ERRO_EP";
                resposta.setErroProcessamentoEP(true);
                return retorno;
            }

            // With all 15 contexts busy, this call waits up to 30000 ms and then throws
            // IllegalStateException, which the outer catch reports as an EP error.
            cStatus = poolCtx.getContextoStatus();
            contexto = cStatus.getContext();

            try {
                contexto.connect(new StringBuffer(String.valueOf(ipSAP)).append(":").append(portaSAP).toString());
            } catch (ServiceException e) {
                // A refused connection ends the request here, with the send and response dates
                // still null in the log.
                logRetSAP = "ERRO_CONEXAO";
                resposta.setErroComunicacaoSAP(true);
                return retorno;
            }

            Values input = new Values();
            input.put(ITEM_ENVIO, msg.getXMLPedido());
            Values output = null;

            try {
                logDtEnvSAP = new Data();
                output = contexto.invoke(IFC, SVC, input);
                logDtRespSAP = new Data();
            } catch (ServiceException e) {
                logDtRespSAP = new Data();
                logRetSAP = new StringBuffer("ERRO_SAP ").append(e.getErrorType()).append(" - ")
                        .append(e.getLocalizedMessage()).toString();
                resposta.setErroTimeoutSAP(true);
                return retorno;
            }

            String xmlResposta = output == null ? null : (String) output.get(ITEM_RETORNO);
            // A missing xmlData item counts as an EP error, and the response XML is set only when
            // it is present.
            if (xmlResposta == null) {
                logRetSAP = "SEM_RESPOSTA";
                resposta.setErroProcessamentoEP(true);
                return retorno;
            }
            resposta.setXmlPedido(xmlResposta);

            HashMap dadosRetorno = getXmlUtil().buscaConteudoDiversasTags(xmlResposta,
                    new String[] { ITEM_TIPO_RETORNO, ITEM_CODIGO_RETORNO, ITEM_MSG_RETORNO });
            String tpRetorno = (String) dadosRetorno.get(ITEM_TIPO_RETORNO);
            resposta.setCodRetornoSAP((String) dadosRetorno.get(ITEM_CODIGO_RETORNO));
            resposta.setDescRetornoSAP((String) dadosRetorno.get(ITEM_MSG_RETORNO));
            logRetSAP = new StringBuffer(String.valueOf(tpRetorno)).append(" ")
                    .append(resposta.getCodRetornoSAP()).append(" - ").append(resposta.getDescRetornoSAP()).toString();

            // A null or non-"S" type marks a SAP processing error, but the code and description
            // are still copied into the response.
            if (tpRetorno == null || !tpRetorno.equalsIgnoreCase(SUCESSO)) {
                resposta.setErroProcessamentoSAP(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logRetSAP = "ERRO_EP " + e;
            resposta.setErroProcessamentoEP(true);
        } finally {
            // The context is disconnected before it is released, so the next request that takes it
            // connects again.
            if (contexto != null) {
                contexto.disconnect();
            }
            if (cStatus != null) {
                poolCtx.releaseContext(cStatus);
            }
            // The log line is written on every path except a null message. Steps that never ran
            // leave their dates null.
            if (msg != null) {
                LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_INTEG_OV_SAP,
                        new StringBuffer("PEDIDO: ").append(msg.getCodPedido())
                                .append("; COMPONENTE: ").append(msg.getCodComponente())
                                .append("; CUPOM: ").append(msg.getNumCupom())
                                .append("; NSU: ").append(msg.getNsuTransacao())
                                .append("; DATA_ENV_SAP: ").append(LogConsultasOnline.formataData(logDtEnvSAP))
                                .append("; DATA_RESP_SAP: ").append(LogConsultasOnline.formataData(logDtRespSAP))
                                .append("; RET_SAP: ").append(logRetSAP).toString(),
                        String.valueOf(msg.getCodLoja()));
            }
        }

        CSIDebug.println("ProcessoRequisicaoPedidoSAP::notifyProcessExecution - FIM");
        return retorno;
    }

    private SDISAXHandler getXmlUtil() {
        // Created on first use and reused by later requests on this instance.
        if (xmlUtil == null) {
            xmlUtil = new SDISAXHandler();
        }
        return xmlUtil;
    }

    /**
     * Le os parametros da conexao; se algum faltar, tenta de novo na proxima requisicao.
     */
    private synchronized void inicializaAtributos() {
        try {
            ipSAP = ConfigConsultasOnline.getDescricao("IP_SAP");
            portaSAP = ConfigConsultasOnline.getDescricao("PORTA_SAP");
            IFC = ConfigConsultasOnline.getDescricao("IFC");
            SVC = ConfigConsultasOnline.getDescricao("SVC_REQUISICAO_PEDIDO");
            // Set only after all four reads succeed. If a later read throws, the fields assigned
            // before it keep their new values while the flag stays false.
            atributosInicializados = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
