/*
 * Sends one serial-number (ESN) availability query for a store's point-of-sale message to a remote
 * RFC function and turns the reply into a ResponseProcessoConsultaESN. notifyProcessExecution
 * reads the event's message and has criarSolicitacao build a DadoSolicitacaoSAP and a text log
 * line. It then wraps the first ConsultaESN in an XML envelope, borrows a Context from the shared
 * ContextManager pool, connects and invokes the service. Each outcome ends the same way:
 * connection failure, invoke failure, missing reply type, non-success type, success or any other
 * Throwable. It sets the response state, returns the context to the pool and writes one log
 * record, to either the per-store text log or the relational log depending on logEmRelacional.
 */
package com.fensaro.services.consultasOnline.esn;

import com.fensaro.components.sdi.logRelacional.LogIntegracaoOnLineTrans;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaExternaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.sdi.dados.ConsultaESN;
import com.fensaro.info.sdi.dados.DadoSolicitacaoSAP;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ContextManager;
import com.fensaro.services.consultasOnlineSAP.ContextoStatus;
import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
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

/**
 * Handles ESN queries as a ProcessListener. Each instance holds its own pool handle and log
 * writer, while the connection settings and the initialized flag are static and shared by all
 * instances.
 */
public class ProcessoConsultaManualESNSAP implements ProcessListener
{
   /**
    * Resolves the pooled context manager and the relational logger once per instance, and records
    * this host's address for the relational log records.
    */
   public ProcessoConsultaManualESNSAP()
   {
      super();
      // The ContextManager comes from a shared getMyInstance factory, so this instance borrows
      // contexts from it and must hand each one back with releaseContext.
      this.poolCtx = ContextManager.getMyInstance(15, 300000);
      this.logBDRel = LogIntegracaoOnLineTrans.getMyInstance();
      try {
          // If the local host cannot be resolved, the loopback address is stored instead, so the
          // log records still get a non-null machine address.
          this.ipMaquina = InetAddress.getLocalHost().getHostAddress();
      } catch (Exception e) {
          this.ipMaquina = "127.0.0.1";
      }
   }


   /**
    * Runs one ESN query and always returns a response rather than throwing. The situacaoESN is
    * ESN_DISPONIVEL only when the reply's RETURN/TYPE equals SUCESSO, ignoring case. Error states
    * such as ERRO_CONEXAO or ERRO_INESPERADO are set only when the message is a
    * MensagemConsultaExternaSerialNumber; other message types keep ESN_INDEFINIDO and, except on a
    * connection failure, carry an ExcecaoErroLeitura. The variables declared before the try are
    * read by the catch-all block, so they must stay outside it.
    */
   public ResponseProcessExecution notifyProcessExecution(ProcessEvent event)
   {
       ContextoStatus cStatus = null;
       long tempoIntegracaoSAP = 0;
       Data dataHoraResp = null;
       Data dataHoraEnvio = null;
       long tempoGeracaoXML = 0;
       MensagemSerialNumber msg = null;
       DadoSolicitacaoSAP dadoSolSAP = null;
       try 
       {
          // The send time is taken before any work, so the logged send-to-response span also
          // covers building the request.
          dataHoraEnvio = new Data();
          SDISAXHandler xmlUtil = new SDISAXHandler();
          // The default response starts with ESN_INDEFINIDO; the branches below change it
          // according to how the query ended.
          ResponseProcessoConsultaESN retorno = (ResponseProcessoConsultaESN)this.retornoPadrao();
          EventConsultaESN ev = (EventConsultaESN)event;
          msg = ev.getMsg();

          // The connection settings are loaded lazily on the first call. Because the flag stays
          // false when loading fails, a later call tries again.
          if (!this.isAtributosInicializados())
          {
             this.inicializaAtributos();
          }

          StringBuffer logConsulta = new StringBuffer();
          // tempoGeracaoXML first holds a start timestamp and becomes a duration once the envelope
          // is built. For example, a start of 1000 and an end of 1012 log 12 ms.
          tempoGeracaoXML = System.currentTimeMillis();
          // criarSolicitacao also appends the request fields to logConsulta; the response fields
          // are appended later, so the whole record is a single line.
          dadoSolSAP = this.criarSolicitacao(event, logConsulta);
          StringBuffer xmlConsulta = new StringBuffer();
          String material = "";
          String esn = "";
          String qtd = "1";
          String numOv = null;
          // Only the first ConsultaESN is sent, even if the vector holds more. When there are no
          // consultas, empty material and serial values are sent.
          if (dadoSolSAP.getConsultasESN() != null){
	          Vector consultas = dadoSolSAP.getConsultasESN().getValor();
	          ConsultaESN consulta = (ConsultaESN)consultas.firstElement();
	          material = consulta.getCodigoProduto();
	          esn = consulta.getEsn();
	          numOv = consulta.getNumeroOV();
          }

          // Every value is escaped, so a '&' or '<' in a code cannot break the envelope. For
          // example, "A&B" is sent as "A&amp;B".
          xmlConsulta.append("<I_LOJA>").
              append(escaparXml(String.valueOf(dadoSolSAP.getLoja().getValor()))).append("</I_LOJA>");
          xmlConsulta.append("<I_MATNR>").
              append(escaparXml(material)).append("</I_MATNR>");
          xmlConsulta.append("<I_SERNR>").
              append(escaparXml(esn)).append("</I_SERNR>");
          // The quantity is always the constant "1", so it needs no escaping.
          xmlConsulta.append("<I_QTDE>").
              append(qtd).append("</I_QTDE>");
          // A null order number becomes an empty I_VBELN element instead of being omitted, so the
          // request always carries all five parameters.
          xmlConsulta.append("<I_VBELN>").
              append((numOv==null) ? "" : escaparXml(numOv)).append("</I_VBELN>");    

          // The header opens the envelope, header block, body and RFC function element; the footer
          // closes them in reverse order, with the parameters placed between.
          String xmlCompleto = new StringBuffer(CABECALHO_XML)
              .append(xmlConsulta.toString()).append(RODAPE_XML).toString();
          // From here on the remote-call timer runs, so tempoIntegracaoSAP measures the
          // connection, the invoke and the handling of the reply.
          tempoGeracaoXML = System.currentTimeMillis() - tempoGeracaoXML;

          Context contexto = null;
          // The context belongs to the pool from this point on. Every return path below calls
          // releaseContext(cStatus), and the catch-all releases it only if it was obtained.
          cStatus =	this.poolCtx.getContextoStatus();
          contexto = cStatus.getContext();
          
          //CONEXAO COM SAP
          tempoIntegracaoSAP = System.currentTimeMillis();
          try 
          {
              contexto.connect(new StringBuffer(String.valueOf(ipSAP)).append(":").append(portaSAP).toString());
          } 
          catch (ServiceException e) 
          {
              // On a connection failure the response is rebuilt from the default, and no
              // ExcecaoErroLeitura is set on it, unlike the later failure branches.
              retorno = (ResponseProcessoConsultaESN) this.retornoPadrao();
              if (msg instanceof MensagemConsultaExternaSerialNumber) {
                  retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_CONEXAO);
              }
              // The context is disconnected before it is released, so the pool gets back a context
              // with no open connection.
              contexto.disconnect();
              this.poolCtx.releaseContext(cStatus);

              dataHoraResp = new Data();
              tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;			
              // The text log stores the literal ERRO_CONEXAO in place of a response time.
              this.setarHoraRespostaNoLog("ERRO_CONEXAO", logConsulta);
              this.setarRespostaSAPNoLog("ERRO_CONEXAO", logConsulta);
              
              // Exactly one sink is written: the per-store text log when logEmRelacional is false,
              // or else the relational table.
              if (!logEmRelacional) {
                  LogsConsultasOnlinePorLoja.registraConsulta(
                          LogConsultasOnline.LOG_CONSULTA_ESN_SAP,
                          logConsulta.toString(), dadoSolSAP.getLoja().getValor());
              }
              else {
		      	try {
		      		// "N/I" stays as the external code when the message is neither query type.
		      		String codExterno = "N/I";
		            if (msg instanceof MensagemConsultaSerialNumber){
		                codExterno = ((MensagemConsultaSerialNumber) msg)
		                        .getCodigoExterno();
		            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
		                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
		                        .getCodigoExterno();
		            }
		            
		            
		      		// Connection failures are recorded with indicator "#", return code "9999" and
		      		// a fixed description. A failure while writing this record is only printed, so
		      		// it cannot change the response already prepared.
		      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
		      				msg.getCodPDV(),
		      				msg.getDataHoraTransPDV(), 
		      				msg.getNsuTrans(), 
		      				"ESN",
		      				msg.getNumCupom(),  
		      				dataHoraEnvio,  
		      				dataHoraResp, 
		      				tempoIntegracaoSAP, 
		      				tempoGeracaoXML, 
		      				"#", 	// Indicador Retorno Disp.
		      				"9999",  // Codigo Retorno SAP 
		      				"SAP nao respondeu, erro de conexao com o BC", 
		      				ipMaquina, 
		      				codExterno,   
		      				((Codigo)(msg.getCodigoProduto())).toString(),      				
		      				msg.getSerialNumber(),  
		      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }

              }
              return retorno;			
          }

          //ENVIO DA MENSAGEM AO SAP
          Values input = new Values();
          // The whole envelope goes in as a single string under the "~xmlDocument" key, and the
          // reply is read back from "xmlData".
          input.put(this.ITEM_ENVIO, xmlCompleto);
          Values output = null;
          try 
          {
              // The response time is stamped only after a successful invoke; failure paths stamp
              // their own time.
              output = contexto.invoke(IFC, SVC, input);
              dataHoraResp = new Data();
          } 
          catch (ServiceException e) 
          {
              // An invoke failure stores the service error type and message in the response under
              // CODIGO_ERRO_LEITURA.
              contexto.disconnect();
              retorno.setExcecaoOcorrida(new ExcecaoErroLeitura(
                      this.CODIGO_ERRO_LEITURA, e.getErrorType(), e
                              .getLocalizedMessage(), e));
              if (msg instanceof MensagemConsultaExternaSerialNumber) {
                  retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_INESPERADO);
              }
              this.poolCtx.releaseContext(cStatus);

              Data agora = new Data();
              // On this and later paths the response time is formatted with getDataFormatada,
              // whereas the connection-failure path logs a literal text.
              this.setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
              this.setarRespostaSAPNoLog(new StringBuffer().append(
                      e.getErrorType()).append(" - ").append(
                      e.getLocalizedMessage()).toString(), logConsulta);
              dataHoraResp = agora;
              tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
              
              if (!logEmRelacional) {
                  LogsConsultasOnlinePorLoja.registraConsulta(
                          LogConsultasOnline.LOG_CONSULTA_ESN_SAP,
                          logConsulta.toString(), dadoSolSAP.getLoja().getValor());
              }
              else {
		      	try {
		            String codExterno = "N/I";
		            if (msg instanceof MensagemConsultaSerialNumber){
		                codExterno = ((MensagemConsultaSerialNumber) msg)
		                        .getCodigoExterno();
		            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
		                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
		                        .getCodigoExterno();
		            }
		      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
		      				msg.getCodPDV(),
		      				msg.getDataHoraTransPDV(), 
		      				msg.getNsuTrans(), 
		      				"ESN",
		      				msg.getNumCupom(),  
		      				dataHoraEnvio,  
		      				dataHoraResp, 
		      				tempoIntegracaoSAP, 
		      				tempoGeracaoXML, 
		      				"#", 	// Indicador Retorno Disp.
		      		        "9999",  // Codigo Retorno SAP 
		      				"Erro inesperado: " + e, 
		      				ipMaquina, 
		      				codExterno,    // Cod Externo
		      				((Codigo)(msg.getCodigoProduto())).toString(),      				
		      				msg.getSerialNumber(),  
		      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }              	
              }
              return retorno;		

          }

          //TRATAMENTO DO RETORNO DO SAP
          String retornoSAP = (String) output.get(this.ITEM_RETORNO);
          // The connection is closed as soon as the reply string is in hand, before it is parsed,
          // and the context is released later on each outcome path.
          contexto.disconnect();
          // The three values are fetched by the slash paths RETURN/TYPE, RETURN/CODE and
          // RETURN/MESSAGE, and each becomes a map entry keyed by that path.
          HashMap dadosRetorno = xmlUtil.buscaConteudoDiversasTags(
                  retornoSAP, new String[] { this.ITEM_TIPO_RETORNO,
                          this.ITEM_CODIGO_RETORNO,
                          this.ITEM_DESCRICAO_RETORNO });

          String processamento = (String) dadosRetorno
                  .get(this.ITEM_TIPO_RETORNO);
          String codigoErroSAP = (String) dadosRetorno
                  .get(this.ITEM_CODIGO_RETORNO);
          String descricaoErroSAP = (String) dadosRetorno
                  .get(this.ITEM_DESCRICAO_RETORNO);

          // A reply without RETURN/TYPE is treated as no answer and gets code SDIPE16, whatever
          // the code and message hold.
          if (processamento == null) 
          {
              retorno.setExcecaoOcorrida(new ExcecaoErroLeitura(
                      CODIGO_ERRO_SEM_TIPO_RETORNO));
              if (msg instanceof MensagemConsultaExternaSerialNumber) {
                  retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_INESPERADO);
              }
              this.poolCtx.releaseContext(cStatus);

              Data agora = new Data();
              this.setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
              this.setarRespostaSAPNoLog("SEM_RETORNO", logConsulta);
              dataHoraResp = agora;
              tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
              
              if (!logEmRelacional) {
                  LogsConsultasOnlinePorLoja.registraConsulta(
                          LogConsultasOnline.LOG_CONSULTA_ESN_SAP,
                          logConsulta.toString(), dadoSolSAP.getLoja().getValor());
              }
              else {
		      	try {
		            String codExterno = "N/I";
		            if (msg instanceof MensagemConsultaSerialNumber){
		                codExterno = ((MensagemConsultaSerialNumber) msg)
		                        .getCodigoExterno();
		            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
		                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
		                        .getCodigoExterno();
		            }
		      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
		      				msg.getCodPDV(),
		      				msg.getDataHoraTransPDV(), 
		      				msg.getNsuTrans(), 
		      				"ESN",
		      				msg.getNumCupom(),  
		      				dataHoraEnvio,  
		      				dataHoraResp, 
		      				tempoIntegracaoSAP, 
		      				tempoGeracaoXML, 
		      				"#", 	// Indicador Retorno Disp.
		      		        "9999",  // Codigo Retorno SAP 
		      				"Sem retorno do SAP", 
		      				ipMaquina, 
		      				codExterno,    // Cod Externo
		      				((Codigo)(msg.getCodigoProduto())).toString(),      				
		      				msg.getSerialNumber(),  
		      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }              	
              }
              return retorno;
          } 
          else if (processamento != null && !processamento.equalsIgnoreCase(ProcessoConsultaManualESNSAP.SUCESSO)) 
          {
              retorno.setExcecaoOcorrida(new ExcecaoErroLeitura(
                      CODIGO_ERRO_PROCESSAMENTO_BC, codigoErroSAP,
                      descricaoErroSAP));
              if (msg instanceof MensagemConsultaExternaSerialNumber) {
                  retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_INESPERADO);
              }
              this.poolCtx.releaseContext(cStatus);

              Data agora = new Data();
              this.setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
              // setarRespostaSAPNoLog cuts this "code - description" text to 150 characters.
              this.setarRespostaSAPNoLog(new StringBuffer().append(
                      codigoErroSAP).append(" - ").append(descricaoErroSAP)
                      .toString(), logConsulta);
              dataHoraResp = agora;
              tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
              
              if (!logEmRelacional) {
              	LogsConsultasOnlinePorLoja.registraConsulta(
                          LogConsultasOnline.LOG_CONSULTA_ESN_SAP,
                          logConsulta.toString(), dadoSolSAP.getLoja().getValor());
              } else {
              	// Here the external code is worked out outside the try, unlike the other branches,
              	// so an exception from it reaches the outer catch-all.
              	String codExterno = "N/I";

	            if (msg instanceof MensagemConsultaSerialNumber){
	                codExterno = ((MensagemConsultaSerialNumber) msg)
	                        .getCodigoExterno();
	            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
	                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
	                        .getCodigoExterno();
	            }


              	try {
		      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
		      				msg.getCodPDV(),
		      				msg.getDataHoraTransPDV(), 
		      				msg.getNsuTrans(), 
		      				"ESN",
		      				msg.getNumCupom(),  
		      				dataHoraEnvio,  
		      				dataHoraResp, 
		      				tempoIntegracaoSAP, 
		      				tempoGeracaoXML, 
		      				"#", 	// Indicador Retorno Disp.
		      				codigoErroSAP,  // Codigo Retorno SAP 
		      				descricaoErroSAP, 
		      				ipMaquina, 
		      				codExterno,   // Cod Externo
		      				((Codigo)(msg.getCodigoProduto())).toString(),      				
		      				msg.getSerialNumber(),  
		      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }
              }
              return retorno;
          }
          // Reaching this point means the type matched SUCESSO, so the ESN is marked available
          // before the optional price and serial are read.
          retorno.setSituacaoESN(ResponseProcessoConsultaESN.ESN_DISPONIVEL);
          // The price and serial come from the E_PRECO and E_SERNR tags of the same reply string.
          String strPrecoProduto = xmlUtil.buscaConteudoTag(retornoSAP,
                  this.TAG_PRECO_PRODUTO);
          String numSerialSap = xmlUtil.buscaConteudoTag(retornoSAP, ProcessoConsultaManualESNSAP.NUM_SERIAL_SAP);
          logConsulta.append("Serial Retornado pelo SAP: ");
          logConsulta.append(new StringBuffer().append(
                  StringUtil.completeStringCHAR(numSerialSap, 20)).append(", ")
                  .toString());
          retorno.setNumSerialSAP(numSerialSap);
          // A price that does not parse is ignored; the response keeps ESN_DISPONIVEL and simply
          // carries no product price.
          try 
          {
              CSIBigDecimal precoProduto = new CSIBigDecimal(strPrecoProduto);

              retorno.setPrecoProdutoSAP(precoProduto);
          } 
          catch (NumberFormatException e) 
          {
          }
          // The context is released before logging, so a slow log write does not hold a pooled
          // context.
          this.poolCtx.releaseContext(cStatus);

          Data agora = new Data();
          this.setarHoraRespostaNoLog(getDataFormatada(agora), logConsulta);
          this.setarRespostaSAPNoLog("ESN DISPONIVEL", logConsulta);
          dataHoraResp = agora;
          tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;
          
          if (!logEmRelacional) {
              LogsConsultasOnlinePorLoja.registraConsulta(
                      LogConsultasOnline.LOG_CONSULTA_ESN_SAP,
                      logConsulta.toString(), dadoSolSAP.getLoja().getValor());
          }
          else {
	          	try {
		      		String codExterno = "N/I";
	
		            if (msg instanceof MensagemConsultaSerialNumber){
		                codExterno = ((MensagemConsultaSerialNumber) msg)
		                        .getCodigoExterno();
		            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
		                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
		                        .getCodigoExterno();
		            }
	
	
		      		// A successful query is recorded with indicator "S", return code "001" and the
		      		// text "ESN Disponivel", in place of the reply's own code and message.
		      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
		      				msg.getCodPDV(),
		      				msg.getDataHoraTransPDV(), 
		      				msg.getNsuTrans(), 
		      				"ESN",
		      				msg.getNumCupom(),  
		      				dataHoraEnvio,  
		      				dataHoraResp, 
		      				tempoIntegracaoSAP, 
		      				tempoGeracaoXML, 
		      				"S", 	// Indicador Retorno Disp.
		      		        "001",  // Codigo Retorno SAP 
		      				"ESN Disponivel", 
		      				ipMaquina, 
		      				codExterno,    // Cod Externo
		      				((Codigo)(msg.getCodigoProduto())).toString(),      				
		      				msg.getSerialNumber(),  
		      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }
          }
          
          return retorno;
      } 
      catch (Throwable e) 
      {
    	  	// The catch-all covers failures anywhere in the query, including ones raised before
    	  	// any timer was started.
    	  	dataHoraResp = new Data();
          tempoIntegracaoSAP = System.currentTimeMillis() - tempoIntegracaoSAP;	
          // A generation time of -1 marks in the relational record that the query ended through
          // this catch-all.
          tempoGeracaoXML = -1;
          
          // Only the relational log is written here; the per-store text log gets no record for
          // this outcome.
          if (logEmRelacional) {
	  		try {
	            String codExterno = "N/I";
	            
	            if (msg instanceof MensagemConsultaSerialNumber){
	                codExterno = ((MensagemConsultaSerialNumber) msg)
	                        .getCodigoExterno();
	            } else if (msg instanceof MensagemConsultaExternaSerialNumber){
	                codExterno = ((MensagemConsultaExternaSerialNumber) msg)
	                        .getCodigoExterno();
	            }
	            
	            
	      		// The catch-all uses return code "999" and adds the Throwable's text to the
	      		// description.
	      		logBDRel.logConsulta(dadoSolSAP.getLoja().getValor(), 
	      				msg.getCodPDV(),
	      				msg.getDataHoraTransPDV(), 
	      				msg.getNsuTrans(), 
	      				"ESN",
	      				msg.getNumCupom(),  
	      				dataHoraEnvio,  
	      				dataHoraResp, 
	      				tempoIntegracaoSAP, 
	      				tempoGeracaoXML, 
	      				"#", 	// Indicador Retorno Disp.
	      		        "999",  // Codigo Retorno SAP 
	      				"Erro de processamento da consulta: " + e, 
	      				ipMaquina, 
	      				codExterno,    // Cod Externo
	      				((Codigo)(msg.getCodigoProduto())).toString(),      				
	      				msg.getSerialNumber(),  
	      				zero);  
	            }
	            catch (Exception ex) {
	            	System.out.println("Erro na gravacao do log relacional: " + ex);  
	            }
          }       	      	  	
          e.printStackTrace();
          // cStatus is still null if the failure came before a context was borrowed, so the
          // release is skipped.
          if (cStatus != null) 
          {
              this.poolCtx.releaseContext(cStatus);
          }
          // A fresh default response is returned, so any state set before the failure is dropped
          // and the caller sees ESN_INDEFINIDO.
          return retornoPadrao();
      }
   }

   /**
    * Turns the event's message into a DadoSolicitacaoSAP and appends the request fields to the log
    * buffer. It returns null for an event that is not an EventConsultaESN, and an empty request
    * when the message is null.
    */
   protected DadoSolicitacaoSAP criarSolicitacao(ProcessEvent evento, StringBuffer log)
   {
      DadoSolicitacaoSAP retorno = null;
      // Each log field starts as "N/I" and is replaced only when the message supplies a value.
      String codPDV = "N/I";
      String dtSolicitacaoPDV = "N/I";
      String dtTransacaoPDV = "N/I";
      String nsuTransPDV = "N/I";
      String numCupom = "N/I";
      if (evento instanceof EventConsultaESN)
      {
         EventConsultaESN ev = (EventConsultaESN)evento;            
         retorno = new DadoSolicitacaoSAP();
         if (ev.getMsg() != null)
         {
            MensagemSerialNumber msg = ev.getMsg();                
            if(msg.getCodPDV() != null){ codPDV = msg.getCodPDV(); }
            if(msg.getDataHoraSolConsultaPDV() != null){ dtSolicitacaoPDV = getDataFormatada(msg.getDataHoraSolConsultaPDV()); }
            if(msg.getDataHoraTransPDV() != null){ dtTransacaoPDV = getDataFormatada(msg.getDataHoraTransPDV()); }
            // A zero NSU or cupom number counts as absent and stays "N/I"; other numbers become
            // their decimal text.
            if(msg.getNsuTrans() != 0){ nsuTransPDV = new StringBuffer().append(msg.getNsuTrans()).append("").toString(); }
            if(msg.getNumCupom() != 0){ numCupom = new StringBuffer().append(msg.getNumCupom()).append("").toString(); }
            // The two query types build identical requests and log lines, both taking the product
            // code from getCodigoExterno. Only this first branch prints a console trace.
            if(msg instanceof MensagemConsultaSerialNumber)
            {
               System.out.println("ProcessoConsultaESNSAP::notifyProcessExecutio - vamos fazer a consulta externa");
               MensagemConsultaSerialNumber msgConsulta = (MensagemConsultaSerialNumber)msg;
               // A null order number becomes an empty string, so both the log and the ConsultaESN
               // get a value.
               String numOv = (msgConsulta.getNumeroOV() == null)? "" : msgConsulta.getNumeroOV();
               log.append("LOJA: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getcodigoLoja(), 6)).append(", ").toString());
               log.append("PDV: ");    
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(codPDV, 6)).append(", ").toString());
               log.append("COD_PROD: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msgConsulta.getCodigoExterno(), 20)).append(", ").toString());
               log.append("ESN: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getSerialNumber(), 25)).append(", ").toString());
               log.append("NUM_OV: ");
               log.append(StringUtil.completeStringCHAR(numOv, 20));
               log.append("DT_SOLICITACAO_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtSolicitacaoPDV, 20)).append(", ").toString());
               log.append("DT_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtTransacaoPDV, 20)).append(", ").toString());
               log.append("NSU_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(nsuTransPDV, 8)).append(", ").toString());
               log.append("NUM_CUPOM: ");           
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(numCupom, 12)).append(", ").toString());
               // The request is rebuilt here, so whatever was set on the earlier instance is
               // discarded.
               retorno = new DadoSolicitacaoSAP();
               DadoString codLoja = new DadoString();
               codLoja.setValor(msgConsulta.getcodigoLoja());
               retorno.setLoja(codLoja);
               ConsultaESN consulta = new ConsultaESN();
               consulta.setCodigoProduto(msgConsulta.getCodigoExterno());
               consulta.setEsn(msgConsulta.getSerialNumber());
               consulta.setNumeroOV(numOv);
               retorno.insereConsultaESN(consulta);
            }
            else if(msg instanceof MensagemConsultaExternaSerialNumber)
            {
               // Same request and log line as the branch above, built from the external query
               // message type.
               MensagemConsultaExternaSerialNumber msgConsulta = (MensagemConsultaExternaSerialNumber)msg;
               String numOv = (msgConsulta.getNumeroOV() == null)? "" : msgConsulta.getNumeroOV();
               log.append("LOJA: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getcodigoLoja(), 6)).append(", ").toString());
               log.append("PDV: ");    
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(codPDV, 6)).append(", ").toString());
               log.append("COD_PROD: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msgConsulta.getCodigoExterno(), 20)).append(", ").toString());
               log.append("ESN: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getSerialNumber(), 25)).append(", ").toString());
               log.append("NUM_OV: ");
               log.append(StringUtil.completeStringCHAR(numOv, 20));
               log.append("DT_SOLICITACAO_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtSolicitacaoPDV, 20)).append(", ").toString());
               log.append("DT_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtTransacaoPDV, 20)).append(", ").toString());
               log.append("NSU_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(nsuTransPDV, 8)).append(", ").toString());
               log.append("NUM_CUPOM: ");           
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(numCupom, 12)).append(", ").toString());
               retorno = new DadoSolicitacaoSAP();
               DadoString codLoja = new DadoString();
               codLoja.setValor(msgConsulta.getcodigoLoja());
               retorno.setLoja(codLoja);
               ConsultaESN consulta = new ConsultaESN();
               consulta.setCodigoProduto(msgConsulta.getCodigoExterno());
               consulta.setEsn(msgConsulta.getSerialNumber());
               consulta.setNumeroOV(numOv);
               retorno.insereConsultaESN(consulta);            
            }
            else  if(msg != null && !(msg instanceof MensagemConsultaSerialNumber))
            {
               // Any other message type is only logged; the request returned has no store and no
               // ConsultaESN.
               System.out.println("ProcessoConsultaESNSAP::notifyProcessExecutio - NAO vamos fazer a consulta externa");
               log.append("LOJA: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getcodigoLoja(), 6)).append(", ").toString());
               log.append("PDV: ");    
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(codPDV, 6)).append(", ").toString());
               log.append("COD_PROD: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR("N/I", 20)).append(", ").toString());
               log.append("ESN: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(msg.getSerialNumber(), 25)).append(", ").toString());
               log.append("DT_SOLICITACAO_PDV: ");
               // The request-date field carries the "CONS. NAO HABIL." marker in place of a date,
               // so these lines can be picked out in the text log.
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR("CONS. NAO HABIL.", 20)).append(", ").toString());
               log.append("DT_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(dtTransacaoPDV, 20)).append(", ").toString());
               log.append("NSU_TRANS_PDV: ");
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(nsuTransPDV, 8)).append(", ").toString());
               log.append("NUM_CUPOM: ");           
               log.append(new StringBuffer().append(StringUtil.completeStringCHAR(numCupom, 12)).append(", ").toString());
               log.append(" -- Consulta externa nao habilitada --");
            }
         }            
      }
      return retorno;      
   }

   /**
    * Formats a Data as the date pattern text, a space, and the time with colons inserted. For
    * example, if horaToString gives "143005", inserting ':' at index 2 gives "14:3005" and then at
    * index 5 gives "14:30:05".
    */
   protected static String getDataFormatada(Data data)
   {
       try
       {
           StringBuffer sb = new StringBuffer(data.getHora().horaToString());
           char c = ':';
           // The second insert index counts the colon already added, so index 5 falls between the
           // minutes and the seconds of the original six digits.
           sb.insert(2, c);
           sb.insert(5, c);
           return new StringBuffer().append(pi.dataToString("dd/mm/yyyy", data)).append(" ").append(sb.toString()).toString();
       }
       catch (Exception e)
       {
           e.printStackTrace();
           // When formatting fails, the stack trace is printed and Data's own toString is used, so
           // callers still get text.
           return data.toString();
       }
   }

   /**
    * Loads the endpoint address, port and interface name from ConfigConsultasOnline into the
    * static fields, and reads whether relational logging is on. It is synchronized on this
    * instance.
    */
   private synchronized void inicializaAtributos()
   {
       try
       {
           // IFC starts with a built-in value, but here it is overwritten by the configured one.
           ipSAP = ConfigConsultasOnline.getDescricao("IP_SAP");
           portaSAP = ConfigConsultasOnline.getDescricao("PORTA_SAP");
           IFC = ConfigConsultasOnline.getDescricao("IFC");

           // The flag is set only after all three reads succeed; if any of them throws, the
           // exception is swallowed and the next query retries.
           atributosInicializados = true;
       }
       catch (Exception e)
       {

       }
       
       try
       {
  			// Relational logging is on only when the LOG_EM_RELACIONAL constant exists in the
  			// configuration; any error while checking turns it off.
  			logEmRelacional = ConfigConsultasOnline.existeConstante(COD_LOG_EM_RELACIONAL);       	
       }
       catch (Throwable e)
       {
   		logEmRelacional	= false; 
       }       
   }

   private boolean isAtributosInicializados()
   {
      return atributosInicializados;
   }

   /**
    * Builds the starting response, identified as consultaESNSAP with situacao ESN_INDEFINIDO. It
    * returns null if the response cannot be constructed.
    */
   protected ResponseProcessoConsultaSAP retornoPadrao()
   {
      ResponseProcessoConsultaESN retorno = null;
      try
      {
         retorno = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_SAP);
         retorno.setSituacaoESN(ResponseProcessoConsultaESN.ESN_INDEFINIDO);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return retorno;
   }

   /**
    * Replaces the five XML special characters with entity references. For example, "O'B" becomes
    * "O&apos;B". A null input returns null.
    */
   private static String escaparXml(String valor)
   {
      if (valor == null)
      {
         return null;
      }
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
    * Appends the response-time field to the log line, in the same fixed-width style as the request
    * fields.
    */
   private void setarHoraRespostaNoLog(String descDataResposta, StringBuffer log)
   {
      log.append("DT_RESPOSTA_SAP: ");
      log.append(new StringBuffer().append(StringUtil.completeStringCHAR(descDataResposta, 20)).append(", ").toString());
   }

   /**
    * Appends the reply text to the log line, cutting it to 150 characters first. For example, a
    * 200-character message keeps only its first 150.
    */
   private void setarRespostaSAPNoLog(String descResposta, StringBuffer log)
   {
      // The length is read directly, so descResposta must not be null; every caller passes a
      // literal or a concatenated string.
      if (descResposta.length() > 150)
      {
         descResposta = descResposta.substring(0, 150);
      }
      log.append("RESPOSTA_SAP: ");
      log.append(StringUtil.completeStringCHAR(descResposta, 150));
   }

   private static String ID_PROCESSO_CONSULTA_ESN_SAP = "consultaESNSAP";
   /**
    * The envelope header declares iso-8859-1 and names the RFC element Z_FSD_RFC_QTDE_ESN_PDV.
    * RODAPE_XML must close exactly the elements opened here.
    */
   private static String CABECALHO_XML="<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>" + 
   "<sap:Envelope xmlns:sap=\"urn:sap-com:document:sap\" version=\"1.0\">" +
   "<sap:Header xmlns:rfcprop=\"urn:sap-com:document:sap:rfc:properties\">" +
   "<saptr:From xmlns:saptr=\"urn:sap-com:document:sap:transport\">BC1</saptr:From>" +
   "<saptr:To xmlns:saptr=\"urn:sap-com:document:sap:transport\">BC2</saptr:To>" +
   "</sap:Header>" +
   "<sap:Body>"+
      "<rfc:Z_FSD_RFC_QTDE_ESN_PDV xmlns:rfc=\"urn:sap-com:document:sap:rfc:functions\">";
   private static String RODAPE_XML = "</rfc:Z_FSD_RFC_QTDE_ESN_PDV>" +
   "</sap:Body>" + 
   "</sap:Envelope>";
   /**
    * Reply key read from the output Values after invoke.
    */
   private String ITEM_RETORNO = "xmlData";
   private static String CODIGO_ERRO_CONEXAO = "SDIPE11";
   private static String CODIGO_ERRO_LEITURA = "SDIPE14";
   private static String CODIGO_ERRO_PROCESSAMENTO_BC = "SDIPE17";
   private static String CODIGO_ERRO_SEM_TIPO_RETORNO = "SDIPE16";
   /**
    * Slash paths into the reply XML that buscaConteudoDiversasTags uses to find the result type,
    * code and message.
    */
   private String ITEM_DESCRICAO_RETORNO = "RETURN/MESSAGE";
   /**
    * Input key under which the full envelope is passed to invoke.
    */
   private String ITEM_ENVIO = "~xmlDocument";
   private String ITEM_TIPO_RETORNO = "RETURN/TYPE";
   private String ITEM_CODIGO_RETORNO = "RETURN/CODE";
   /**
    * Shared formatter used by getDataFormatada for the date part.
    */
   private static ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();
   /**
    * Shared by all instances, so a single successful inicializaAtributos serves every later query.
    */
   private static boolean atributosInicializados = false;
   private static String ipSAP = null;
   private static String portaSAP = null;
   /**
    * Interface name passed to invoke; inicializaAtributos replaces this default from
    * configuration.
    */
   private static String IFC = "wm.PartnerMgr.flows.SAPBCPRD46.R3P400";
   /**
    * Service name passed to invoke; it matches the RFC element named in the envelope.
    */
   private static String SVC = "Z_FSD_RFC_QTDE_ESN_PDV";
   private ContextManager poolCtx = null;
   /**
    * Reply type meaning success, compared ignoring case.
    */
   public static String SUCESSO = "S";
   private String TAG_SITUACAO_ESN = "";
   private String CODIGO_SAP_ESN_INDISPONIVEL_1="390";
   private String CODIGO_SAP_ESN_INDISPONIVEL_2="391";
   private String CODIGO_SAP_ESN_MATERIAL_INEXISTENTE="392";
   private String RETORNO_ESN_DISPONIVEL = "";
   private String RETORNO_ESN_INDISPONIVEL = "";
   private static final String COD_LOG_EM_RELACIONAL = "LOG_EM_RELACIONAL";
   /**
    * Host address written in each relational log record.
    */
   private String ipMaquina;
   private LogIntegracaoOnLineTrans logBDRel;
   /**
    * Chooses the sink for query records: true for the relational table, false for the per-store
    * text log.
    */
   private boolean logEmRelacional;
   /**
    * Passed as the last value of every relational log record.
    */
   private static final CSIBigDecimal zero = new CSIBigDecimal("0.00");   
   
   /**
    * Reply tag that holds the product price, parsed into a CSIBigDecimal on success.
    */
   private String TAG_PRECO_PRODUTO = "E_PRECO";
   /**
    * Reply tag that holds the serial number the remote side returns, logged and set on the
    * response.
    */
   private static final String NUM_SERIAL_SAP = "E_SERNR";

}
