/*
 * Turns any exception thrown by a Struts action into an error message on the request, rolls back
 * the current data-access transaction, and sends the user back to the action's input page. execute
 * picks a branch by exception type in one chain of instanceof checks. The branches differ only in
 * which message text they build. Each branch calls adicionarMensagemErro, which sets two request
 * attributes, and then rollbackTransaction, which logs rollback failures instead of throwing them,
 * so execute still returns the input forward.
 */
package com.fensaro.components.sp.struts;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/**
 * @see org.apache.struts
 */
public class SPExceptionHandlerInfra extends ExceptionHandler {

    //---Chaves de estado/atributo utilizadas pela forward seguinte
    public static final String ESTADO_ATUAL = "estadoAtual";
    public static final String ESTADO_INICIAL = "inicial";
    public static final String ESTADO_EXISTENTE = "existente";
    public static final String ESTADO_INEXISTENTE = "inexistente";

    //---Constantes para enviar as String de resultado de uma operacao
    public static final String RESULTADO_OPERACAO = "RESULTADO_OPERACAO";
    public static final String ERRO = "ERRO#";
    public static final String STRING_ICON_ERRO = "ICON_ERRO";
    public static final String NOME_ICON_ERRO = "erro.gif";



    /**
     * Called by Struts when an action throws an exception configured for this handler; the form,
     * response and exception config are not read.
     */
    public ActionForward execute(Exception e, ExceptionConfig exConfig,
                                 ActionMapping mapping, ActionForm formInstance,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
        throws ServletException {

        CSIDebug.println("SPExceptionHandlerInfra.execute ->preparando para tratar erros");
        // The full stack trace is printed before any handling, because the user only ever sees the
        // description looked up from the message.
        e.printStackTrace();
        // Only the first matching branch runs, so a subclass tested after its superclass would
        // never reach its own branch; the generic Exception test sits at the end as the catch-all.
        if (e instanceof ExcecaoObjetoInexistente) {
            adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
            rollbackTransaction();
        }
        else if (e instanceof ExcecaoComunicacaoComServidor) {
            adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
          rollbackTransaction();
      }
       else if (e instanceof ExcecaoDadoInvalido) {
           adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
          rollbackTransaction();
      }

            else if (e instanceof ExcecaoDAL) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoEntradaInvalida) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }

            else if (e instanceof ExcecaoCADFatal) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoErroCAD) {
               // The cast is safe because this branch is only entered when the instanceof test
               // above succeeds.
               ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
               // Looks two wrapping levels deep, and both levels must be non-null; if either is
               // null, the plain message lookup in the else branch is used.
               if (e1.getExcecaoOriginal()!=null && e1.getExcecaoOriginal().getExcecaoOriginal() != null) {
                    if (e1.getExcecaoOriginal().getExcecaoOriginal() instanceof NullPointerException) {
                        // For example, an ExcecaoErroCAD wrapping an exception that itself wraps a
                        // NullPointerException stores "ERRO#NullPointerException" instead of a
                        // looked-up description.
                        adicionarMensagemErro(request, "NullPointerException");
                    } else {
                    adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
                    }
               }
               else {
                  adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
               }
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoEventoInexistente) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoEventoNaoAutorizado) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoIntegridadeReferencial) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoObjetoInexistente) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoObjetoJaExistente) {
               // A null or empty message is replaced by the key "EX06" before the lookup, so this
               // exception type always has a key to look up.
               String msg = e.getMessage();
               if (msg == null || msg.equals("")){
                 msg = "EX06";
               }
               adicionarMensagemErro(request, Mensagens.getDescricao(msg));
              rollbackTransaction();
            }
            else if (e instanceof ExcecaoRuntimeMonta) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }

            //Exceptions e Throwable são capturadas por último!
            else if (e instanceof Exception) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }
            else if (e instanceof Throwable) {
              adicionarMensagemErro(request, Mensagens.getDescricao(e.getMessage()));
              rollbackTransaction();
            }

        // Reached after every branch; it returns the mapping's input forward, so the page that
        // submitted the request is shown again with the error attributes set.
        return mapping.getInputForward();
    }

    /**
    * Metodo responsavel por executar um rollback na transacao atual
    *
    */
    public void rollbackTransaction () {
        try {
            // Rolls back whatever transaction the shared FabricaDALEP.getBancoEP() handle
            // currently has open.
            FabricaDALEP.getBancoEP().rollbackTransaction();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal excecao) {
            // Only ExcecaoCADFatal is caught here and logged, so a failed rollback does not
            // replace the exception already being handled; other exception types still propagate.
            CSIDebug.println("SPExceptionHandlerInfra.rollbackTransaction - Erro no rollback");
            excecao.printStackTrace();
        }
    }

    public void adicionarMensagemErro (HttpServletRequest request, String valor) {
      // Prefixes the text with ERRO#, so a value of "abc" is stored under RESULTADO_OPERACAO as
      // "ERRO#abc", overwriting any earlier result on the same request.
      request.setAttribute(SPExceptionHandlerInfra.RESULTADO_OPERACAO,
          new StringBuffer().append(SPExceptionHandlerInfra.ERRO).append(valor).toString());
      // The icon attribute is set together with the message, so a request carrying this error
      // result also carries the error icon name "erro.gif".
      request.setAttribute(SPExceptionHandlerInfra.STRING_ICON_ERRO,
          SPExceptionHandlerInfra.NOME_ICON_ERRO);
    }

}
