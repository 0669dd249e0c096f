/*
 * Queries the SAP gateway for the balance of an exchange coupon and turns the reply into a
 * ResponseConsultaCupomTroca. notifyProcessExecution loads the connection settings once and fills
 * an XML template with the coupon code through criaSolicitacao. It then borrows a context from the
 * shared ContextManager pool, connects to the configured host and port, and invokes the IFC/SVC
 * service with that XML. The reply is parsed with the lazily created SDISAXHandler, first for the
 * return type and then for the customer fields and balance. On each return path the finally block
 * disconnects, hands the context back to the pool and writes one fixed-width log line for the
 * store.
 */
package com.fensaro.services.consultasOnline.cupomTroca;

import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ContextManager;
import com.fensaro.services.consultasOnlineSAP.ContextoStatus;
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

public class ProcessoConsultaCupomTrocaSAP implements ProcessListener {

	/**
	 * Identifier given to every response this listener builds.
	 */
	private static String ID_PROCESSO_CONSULTA_CUPOM_TROCA_SAP = "consultaCupomTrocaSAP";

  private SDISAXHandler xmlUtil;
  private String CODIGO_SAP_SALDO_INDISPONIVEL_1 = "398";
  private String CODIGO_SAP_SALDO_INVALIDO = "402";

  /**
   * Set only after all three configuration reads in inicializaAtributos succeed; a failed read
   * leaves it false, so the next call tries again.
   */
  private boolean atributosInicializados = false;

  private String ID_CODIGO = "#CODIGO#";

  /**
   * Default interface name for the invoke. inicializaAtributos overwrites this static value from
   * configuration, so the new value applies to every instance.
   */
  private static String IFC = "wm.PartnerMgr.flows.SAPBCPRD46.R3P400";

  private static String ITEM_CODIGO_RETORNO = "RETURN/CODE";

  private String ipSAP;

  private static String ITEM_MSG_RETORNO = "RETURN/MESSAGE";

  private String ITEM_ENVIO = "~xmlDocument";

  private String ITEM_RETORNO = "xmlData";

  private static String ITEM_TIPO_RETORNO = "RETURN/TYPE";

  /**
   * Shared pool of gateway contexts. Each call borrows one status holder and releases it in the
   * finally block of notifyProcessExecution.
   */
  private ContextManager poolCtx = ContextManager.getMyInstance(15, 30000L);

  private String portaSAP;

  /**
   * Only this RETURN/TYPE value lets the reply be read as a balance; any other value, or no value,
   * yields SALDO_INDISPONIVEL.
   */
  public static String SUCESSO = "S";

  private static String SVC = "Z_FSD_RFC_SALDO_CLIENTE_PDV";

  private static String TAG_CNPJ_CLI_SAP = "E_STCD1";

  private static String TAG_COD_CLI_SAP = "E_KUNNR";

  private static String TAG_CPF_CLI_SAP = "E_STCD2";

  private static String TAG_DATA_VENDA_SAP = "E_DATA_VENDA";

  private static String TAG_LOJA_SAP = "E_LOJA";

  private static String TAG_NOM_CLI_SAP = "E_NAME1";

  private static String TAG_NRO_COMP_SAP = "E_NRO_COMP";

  private static String TAG_NRO_CUPOM_SAP = "E_NRO_CUPOM";

  private static String TAG_SALDO_SAP = "E_SALDO";

  /**
   * Opened with FileReader, so the path is resolved against the process working directory.
   */
  private static String TEMPLATE_XML = "templateConsultaSaldo.xml";

	/**
	 * Every tag read from a successful reply; the values come back in one HashMap keyed by these
	 * same strings.
	 */
	private static String[] arrayTags = new String[] {
	    TAG_DATA_VENDA_SAP, TAG_COD_CLI_SAP,
			TAG_LOJA_SAP, TAG_NOM_CLI_SAP,
			TAG_NRO_COMP_SAP, TAG_NRO_CUPOM_SAP,
			TAG_SALDO_SAP, TAG_CNPJ_CLI_SAP,
			TAG_CPF_CLI_SAP,
			ITEM_TIPO_RETORNO,
			ITEM_CODIGO_RETORNO,
			ITEM_MSG_RETORNO };

  /**
   * Creates the handler on first use and reuses it for both parses of each reply.
   */
  private SDISAXHandler getXmlUtil() {
    if (xmlUtil == null) {
      setXmlUtil(new SDISAXHandler());
    }
    return xmlUtil;
  }

  private void setXmlUtil(SDISAXHandler newXmlUtil) {
    xmlUtil = newXmlUtil;
  }

	/**
	 * Sets one of four situations on the response. SALDO_INDEFINIDO means no request could be
	 * built or the reply had no xmlData. ERRO_CONEXAO means connect failed. SALDO_INDISPONIVEL
	 * means the type is missing or not "S", or invoke threw ServiceException. SALDO_DISPONIVEL is
	 * set otherwise. The event is cast to EventConsultaCupomTroca, so any other event type throws
	 * ClassCastException.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {

    CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - INICIO");

    ResponseConsultaCupomTroca resposta = new ResponseConsultaCupomTroca(ID_PROCESSO_CONSULTA_CUPOM_TROCA_SAP);
    resposta.setSituacaoCupomTroca(ResponseConsultaCupomTroca.SALDO_INDEFINIDO);

    Context contexto = null;
    ContextoStatus cStatus = null;

    // Settings load on the first call, and again on later calls for as long as loading keeps
    // failing.
    if (!atributosInicializados) {
      CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - inicializando dados da conexao com o SAP");
      inicializaAtributos();
    }

    EventConsultaCupomTroca evento = (EventConsultaCupomTroca) event;

    CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - criando XML...");
    String xmlSolicitacao = criaSolicitacao(evento.getMsg());

    CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - recuperando parametros de internacionalizacao...");
    ParametrosInternacionalizacao par = evento.getMsg().getParametros();

    // Log fields start empty or at -1 so the finally block can write a line however far the call
    // got.
    String logLoja = "";
    Data logDtEnvSAP = null;
    Data logDtRespSAP = null;

    long logIniSAP  = -1;
    long logFimSAP  = -1;

    String logCodRetSAP = "";
    String logMsgRetSAP = "";
    String logSaldoSAP  = "";
    String logCodCliSAP = "";
    String logNomCliSAP = "";
    String logCpfCnpjCliSAP = "";

    try {
      // A null request means the template gave nothing. The pool is then never touched, and
      // control falls through to the final return.
      if (xmlSolicitacao != null) {
        logLoja = evento.getMsg().getLoja();
        cStatus = poolCtx.getContextoStatus();
        contexto = cStatus.getContext();

        try {
          CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - abrindo conexao...");
          // The address is the configured IP, a colon, then the port; a null setting becomes the
          // text "null".
          contexto.connect(new StringBuffer(String.valueOf(getIpSAP())).append(":").append(getPortaSAP()).toString());
        } catch (ServiceException exConexao) {
          // Recorded so that the log line written in finally shows the connection failure.
          logMsgRetSAP = "ERRO_CONEXAO";

          resposta.setSituacaoCupomTroca(ResponseConsultaCupomTroca.ERRO_CONEXAO);
          return resposta;
        }

        Values respostas;
        Values input = new Values();
        input.put(ITEM_ENVIO, xmlSolicitacao);

        try {
        	respostas = null;
          CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - invoke...");
          // Timestamps sit just around invoke, so TMP_RESP_SAP measures only the gateway round
          // trip.
          logDtEnvSAP = new Data();
          logIniSAP = System.currentTimeMillis();
          respostas = contexto.invoke(IFC, SVC, input);
          logDtRespSAP = new Data();
          logFimSAP = System.currentTimeMillis();

          String xmlResposta = (String) respostas.get(ITEM_RETORNO);


          // A missing xmlData skips both blocks below and leaves SALDO_INDEFINIDO.
          if (xmlResposta != null) {
            HashMap dadosRetorno = getXmlUtil().buscaConteudoDiversasTags(xmlResposta,
                new String[] {
                    ITEM_TIPO_RETORNO, ITEM_CODIGO_RETORNO, ITEM_MSG_RETORNO });

            String tpRetorno = (String) dadosRetorno.get(ITEM_TIPO_RETORNO);

            logCodRetSAP = (String) dadosRetorno.get(ITEM_CODIGO_RETORNO);
            logMsgRetSAP = (String) dadosRetorno.get(ITEM_MSG_RETORNO);

            if (tpRetorno == null) {
              CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - retorno indefinido...");
              resposta.setSituacaoCupomTroca(ResponseConsultaCupomTroca.SALDO_INDISPONIVEL);
              return resposta;
            } else if (!tpRetorno.equals(SUCESSO)) {
              CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - erro do SAP...");
              resposta.setSituacaoCupomTroca(ResponseConsultaCupomTroca.SALDO_INDISPONIVEL);
              return resposta;
            }
          }

          if (xmlResposta != null) {
            int sitSaldo = ResponseConsultaCupomTroca.SALDO_DISPONIVEL;

            resposta.setSituacaoCupomTroca(sitSaldo);


            CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - tratando retorno...");
            // Second parse of the same XML, this time for the full tag list.
            HashMap valores = getXmlUtil().buscaConteudoDiversasTags(xmlResposta, arrayTags);

            String codExtCli = (String) valores.get(TAG_COD_CLI_SAP);
            logCodCliSAP = codExtCli;
            CSIDebug.println(new StringBuffer("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - codigo cliente = ").append(codExtCli).toString());
            resposta.setCodigoExternoCliente(codExtCli);

            String nomCli = (String) valores.get(TAG_NOM_CLI_SAP);
            logNomCliSAP = nomCli;
            CSIDebug.println(new StringBuffer("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - nome cliente = ").append(nomCli).toString());
            resposta.setNomeCliente(nomCli);

            String cpf = (String) valores.get(TAG_CPF_CLI_SAP);
            String cnpj = (String) valores.get(TAG_CNPJ_CLI_SAP);
            // A blank CPF means the CNPJ is used. A filled CPF is used only when the CNPJ is
            // blank, so a reply with both filled leaves the response's CPF/CNPJ unset.
            if (cpf == null || cpf.trim().equals("")) {
                CSIDebug.println(new StringBuffer("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - cpf/cnpj = ").append("\'").append(cnpj.trim()).append("\'").toString());
                resposta.setCpfCnpj(cnpj.trim());
                logCpfCnpjCliSAP = cnpj.trim();
            } else if (cnpj == null || cnpj.trim().equals("")) {
                CSIDebug.println(new StringBuffer("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - cpf/cnpj = ").append("\'").append(cpf.trim()).append("\'").toString());
                resposta.setCpfCnpj(cpf.trim());
                logCpfCnpjCliSAP = cpf.trim();
            }
            String strQtdSaldo = (String) valores.get(TAG_SALDO_SAP);
            logSaldoSAP = strQtdSaldo;
            CSIDebug.println(new StringBuffer("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - saldo = ").append(strQtdSaldo).append("").toString());
            try {
              // The comma is read as the decimal separator. Only values that contain one go
              // through the locale-aware parser in ParametrosInternacionalizacao.
              int posVirgula = strQtdSaldo.indexOf(",");
              int posMenos   = strQtdSaldo.indexOf("-");

              CSIBigDecimal qtdSAP = null;

              // SAP sends the minus sign after the number; the balance is stored with the opposite sign
              if (posMenos == -1) {
                if (posVirgula != -1) {
                  qtdSAP = par.stringInternacionalizadoToNumero(strQtdSaldo);
                  qtdSAP = qtdSAP.negative();
                } else {
                  qtdSAP = new CSIBigDecimal(new StringBuffer("-").append(strQtdSaldo).toString());
                }
              } else {
                String qtd = strQtdSaldo.substring(0, posMenos);

                if (posVirgula != -1) {
                  qtdSAP = par.stringInternacionalizadoToNumero(qtd);
                } else {
                  qtdSAP = new CSIBigDecimal(qtd);
                }
              }

              if (resposta != null) {
                resposta.setQtdSaldoCupomTrocaSAP(qtdSAP);
              }

            } catch (NumberFormatException exFormato) {
              exFormato.printStackTrace();
            }
          }

          return resposta;

        } catch (ServiceException exServico) {
          logFimSAP = System.currentTimeMillis();
          logDtRespSAP = new Data();
          logMsgRetSAP = "ERRO_SAP";

          CSIDebug.println("ProcessoConsultaCupomTrocaSAP::notifyProcessExecution - erro do SAP (inesperado)...");
          resposta.setSituacaoCupomTroca(ResponseConsultaCupomTroca.SALDO_INDISPONIVEL);
          return resposta;

        }
      }
    } finally {
      // Runs on each return path above, including the early ones, so the context is disconnected
      // and released before the log line is written.
      if (contexto != null) {
        contexto.disconnect();
      }
      if (cStatus != null) {
        poolCtx.releaseContext(cStatus);
      }

      String msgLog = "";
      String tmpSAP = "";

      // Duration is logged only when both timestamps were taken; otherwise tmpSAP stays empty
      // before padding.
      if (logIniSAP != -1 && logFimSAP != -1) {
        tmpSAP = new StringBuffer().append(logFimSAP - logIniSAP).append("").toString();
      }

      // Each field goes through StringUtil with its own fixed width, so log lines keep the same
      // layout whatever values are missing.
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("COD_LOJA: ").append(logLoja).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("DATA_ENV_SAP: ").append(StringUtil.completeStringCHAR(LogConsultasOnline.formataData(logDtEnvSAP), 22)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("DATA_RESP_SAP: ").append(StringUtil.completeStringCHAR(LogConsultasOnline.formataData(logDtRespSAP), 22)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("TMP_RESP_SAP: ").append(StringUtil.completeStringZERO(tmpSAP, 10)).append(" (ms) ; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("COD_CLI_SAP: ").append(StringUtil.completeStringCHAR(logCodCliSAP, 20)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("NOM_CLI_SAP: ").append(StringUtil.completeStringCHAR(logNomCliSAP, 50)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("CPF_CNPJ: ").append(StringUtil.completeStringCHAR(logCpfCnpjCliSAP, 24)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("SALDO_SAP: ").append(StringUtil.completeStringCHAR(logSaldoSAP, 10)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("COD_RET_SAP: ").append(StringUtil.completeStringCHAR(logCodRetSAP, 4)).append("; ").toString();
      msgLog = new StringBuffer(String.valueOf(msgLog)).append("MSG_RET_SAP: ").append(StringUtil.completeStringCHAR(logMsgRetSAP, 130)).append(" ").toString();

      // Filed under the store code, which is empty when no request was built.
      LogsConsultasOnlinePorLoja.registraConsulta(LogConsultasOnline.LOG_CONSULTA_SALDO_SAP, msgLog, logLoja);
    }

    // Reached only when no request XML was built, because each path inside the try returns; the
    // situation is then SALDO_INDEFINIDO.
    return resposta;
	}

  /**
   * Builds the request body by reading the template line by line and replacing the first #CODIGO#
   * on each line with the coupon code. The code is the text of a DadoString, the value of a
   * DadoInt as text, or empty for any other type. Lines are joined without line breaks. Returns
   * null when the template cannot be opened or has no lines; read errors are printed, not thrown.
   */
  private String criaSolicitacao(MensagemCupomTroca msg) {
    StringBuffer strRetorno = null;

    try {
      BufferedReader reader = new BufferedReader(new FileReader(TEMPLATE_XML));

      String linha = reader.readLine();
      while (linha != null) {
        int idcCod = linha.indexOf(ID_CODIGO);

        if (idcCod != -1) {
          DadoGenerico dadoGen = msg.getDado();
          Dado dado = dadoGen.getConteudo();

          String codigo = "";
          if (dado instanceof DadoString) {
            codigo = ((DadoString) dado).getValor();
          } else if (dado instanceof DadoInt) {
            codigo = new StringBuffer().append(((DadoInt) dado).getValor()).append("").toString();
          }

          // With the line "<C>#CODIGO#</C>" and a DadoInt of 123 this gives "<C>123</C>"; only the
          // first marker on a line is replaced.
          linha = new StringBuffer(String.valueOf(linha.substring(0, idcCod))).append(codigo).append(linha.substring(idcCod + ID_CODIGO.length(), linha.length())).toString();
        }

        if (strRetorno == null) {
          strRetorno = new StringBuffer();
        }

        strRetorno.append(linha);

        linha = reader.readLine();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    String ret = null;
    if (strRetorno != null) {
      ret = strRetorno.toString();
    }

    return ret;
  }

	private String getIpSAP() {
		return ipSAP;
	}
	
	private String getPortaSAP() {
		return portaSAP;
	}

  /**
   * Synchronized. Reads IP_SAP, PORTA_SAP and IFC from ConfigConsultasOnline. If any read throws,
   * the error is printed and the flag stays false, though the values read before the failure are
   * already stored.
   */
  private synchronized void inicializaAtributos() {
    try {
      ipSAP = ConfigConsultasOnline.getDescricao("IP_SAP");
      portaSAP = ConfigConsultasOnline.getDescricao("PORTA_SAP");
      IFC = ConfigConsultasOnline.getDescricao("IFC");

      atributosInicializados = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setIpSAP(String newIpSAP) {
    ipSAP = newIpSAP;
  }

  private void setPortaSAP(String newPortaSAP) {
    portaSAP = newPortaSAP;
  }

}
