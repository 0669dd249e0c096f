/*
 * Sends the current order transaction through the sales assistant's order recorder and tells the
 * user whether it worked. processa delegates to fimVendaNew, which stores the component in the av
 * field before calling getConstantesFimVenda, because that method reads av. Communication and
 * transaction-processing errors are shown in an error dialog, after which the method still returns
 * 0. Database, invalid-transaction and invalid-data errors reset the cursor and are rethrown as
 * ExcecaoNaoLocal. Runtime errors are wrapped as an ExcecaoTelaAbend with MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.rmi.RemoteException;

/**
 * Envia a transação do pedido e informa o resultado ao usuário.
 */
public class MicEnviaTransacaoPedido extends MicroOperacao {
 /**
  * The av and cc fields are overwritten on each call and shared between fimVendaNew and
  * getConstantesFimVenda.
  */
 private AssistenteVendas av = null;
 private ColecaoConstante cc = null;
 
 /**
  * The same key text is used as the error code when ExcecaoTransacaoInvalida is caught, and it is
  * one of the codes loaded into cc.
  */
 public static final String MSG_TR_NAO_GERADA = "MSG_TR_NAO_GERADA";
 
 
 /**
  * Grava o pedido e mostra a mensagem de confirmação ou de erro.
  */
 private int fimVendaNew(Componente componente, EventoTransicaoEstado 
eventoTransicaoEstado,
     ParametroMacroOperacao pmo) throws ExcecaoNaoLocal {
     
      // The whole body is wrapped so that any RuntimeException reaches the caller as an
      // ExcecaoNaoLocal.
      try {
        CSIDebug.println("MicEnviaTransacaoPedido-> processa -> inicio");
      	String codMsgErro = null;
      	
      	// A null component or one that is not an AssistenteVendas is rejected with
      	// MSG_ERRO_PARAM_MIC before any field is set.
      	if ((componente == null) || (!(componente instanceof AssistenteVendas))) {
      		ExcecaoDadoInvalido edi = new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC");
     		throw (new ExcecaoNaoLocal(edi, "MSG_ERRO_PARAM_MIC"));
      	}
      	
      	av = (AssistenteVendas)componente;
      	// This must follow the assignment of av, since getConstantesFimVenda reads the field.
      	cc = getConstantesFimVenda();
      	
      	System.out.println("MicEnviaTransacaoPedido::processa tamanhoCC = " + cc.tamanho());
      	
      	av.setConstantesMics(cc);
      	
      	System.out.println("MicEnviaTransacaoPedido::processa tamanhoCC = " + cc.tamanho());
      	CSIDebug.println("MicEnviaTransacaoPedido -> processa -> apos getConstantesFimVenda");
      	/* Envia a transação */
      	int codTransacao = av.getTipoTransacaoGerada();
      	// The wait cursor is restored at the end of the normal path, and each rethrowing catch
      	// restores it itself before throwing.
      	try {
      		av.getScreenManager().getFrameAtual().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      		av.getGravacTrPedido().gravaPedido(codTransacao);
      	} catch (RemoteException e) {
      		// Remote and communication-access failures only record an error code, so execution
      		// continues to the error dialog below.
      		codMsgErro = "MSG_ERR_COMUNICACAO";
      		CSIDebug.println("MicEnviaTransacaoPedido-> processa -> RemoteException");
      	} catch (ExcecaoGraveAcessoBDComunicacao egabc) {
      		codMsgErro = "MSG_ERR_ACESSO_BD";
      		CSIDebug.println("MicEnviaTransacaoPedido -> processa -> ExcecaoGraveAcessoBDComunicacao");
      		av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
      		throw (new ExcecaoNaoLocal(egabc, codMsgErro));
      	} catch (ExcecaoAcessoComunicacao comunicacao) {
      		codMsgErro = "MSG_ERR_PROCESSAMENTO_TRANSACAO";
      		CSIDebug.println("MicEnviaTransacaoPedido -> processa -> ExcecaoAcessoComunicacao");
      	} catch (ExcecaoTransacaoInvalida eti) {
      		codMsgErro = "MSG_TR_NAO_GERADA";
      		CSIDebug.println("MicEnviaTransacaoPedido -> processa -> ExcecaoTransacaoInvalida");
      		av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
      		throw (new ExcecaoNaoLocal(eti, codMsgErro));
      	} catch (ExcecaoDadoInvalido edi) {
      		codMsgErro = "MSG_ERRO_MIC_AV";
      		av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
      		throw (new ExcecaoNaoLocal(edi, codMsgErro));
      	}      	
      	av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
      		String laBoOk = null;
      		String msgPrincipal = null;
      		// With no error code, the confirmation text is the component's message plus ": " and
      		// the order key. For example, "Pedido enviado" with key "123" becomes "Pedido enviado:
      		// 123".
      		if (codMsgErro == null) {
      			CSIDebug.println("MicEnviaTransacaoPedido -> processa -> codMsgErro == null");
      			String msgConf = null;
      			String titConf = null;
      			CSIDebug.println("MicEnviaTransacaoPedido:processa:apos getConstantesPedidoOk(av)");
      			try {
      				titConf = cc.busca("TIT_MSG_CONF");
      				laBoOk = cc.busca("LA_BT_OK");
      				msgConf = av.getMsgConfEnvioTransacao();
      				msgConf = msgConf + ": " + av.getPedido().getChaveString();         
      				av.getMessageManager().mostraMensagemPlain(msgConf,
      					titConf, laBoOk);
      			} catch (ExcecaoObjetoInexistente e) {
      				throw (new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));
      			}
      		} else {
      			CSIDebug.println("MicEnviaTransacaoPedido-> processa -> codMsgErro != null");
      			msgPrincipal = av.getMsgErroEnvioTransacao();
      			/* Se existe erro, avisa o usuário */            
      			String msgErro = null;
      			String titErro = null;
      			CSIDebug.println("MicEnviaTransacaoPedido -> processa -> getConstantesPedidoNaoTransmitido");
      			try {
      				System.out.println("Codigo do erro = " + codMsgErro);
      				// Here codMsgErro is MSG_ERR_COMUNICACAO or MSG_ERR_PROCESSAMENTO_TRANSACAO,
      				// both among the codes loaded. A key missing from cc raises
      				// ExcecaoObjetoInexistente, which is rethrown as MSG_ERRO_CONSTANTES.
      				msgErro = cc.busca(codMsgErro);
      				titErro = cc.busca("TIT_MSG_ERRO");
      				laBoOk = cc.busca("LA_BT_OK");
      				CSIDebug.println("MicEnviaTransacaoPedido-> processa -> mostraMensagemErro");
      				av.getMessageManager().mostraMensagemErro(msgPrincipal, 
      					titErro, laBoOk, msgErro);
      			} catch (ExcecaoObjetoInexistente e) {
      				CSIDebug.println("MicEnviaTransacaoPedido -> processa -> erro!!!!");
      				CSIDebug.println(e);
      				throw (new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));
      			}
      		}
      		// Returns 0 both after the confirmation and after a displayed communication or
      		// processing error.
      		return 0;
      	} catch (RuntimeException e) {
      		throw (new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG"));
      	}
      }
 
 /**
  * Busca as constantes para mostrar uma mensagem ao usuário.
  */
 protected ColecaoConstante getConstantesFimVenda() throws ExcecaoNaoLocal {
     
     // Loads the message and button-label texts used by fimVendaNew in a single
     // internationalisation request.
     try {
       CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> inicio");

     	// These ten codes include every key that fimVendaNew looks up in cc.
     	String[] codigos = {"TIT_MSG_ERRO", "LA_BT_OK", 
     		"TIT_MSG_PERGUNTA", "LA_BT_SIM", "LA_BT_NAO",
     		"MSG_ERR_ACESSO_BD", "TIT_MSG_CONF", "MSG_ERR_COMUNICACAO",
     		"MSG_ERR_PROCESSAMENTO_TRANSACAO",
     		MSG_TR_NAO_GERADA};

        CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> obtendo "+
          codigos.length+" constantes");

     	ColecaoConstante cte = null;
         // Uses the av field, so av must have been set first. If it is null, the resulting
         // NullPointerException is wrapped as MSG_ERRO_PROG.
         cte = av.getInterfaceInternacionalizacao().getMsgs(27, 
         	codigos, av.getSessaoComponente());

        CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> "+
          cte.tamanho()+"constantes ok");

     	return cte;
     } catch (RuntimeException e) {        
     	throw (new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG"));
     }
 }
 
 /**
  * Adds nothing beyond fimVendaNew and propagates its ExcecaoNaoLocal.
  */
 public int processa(Componente componente, EventoTransicaoEstado 
eventoTransicaoEstado,
     ParametroMacroOperacao pmo) throws ExcecaoNaoLocal {
        	return fimVendaNew(componente, eventoTransicaoEstado, pmo);
     }
}
