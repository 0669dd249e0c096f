/*
 * Requests an authorization based only on the authorizer profile stored in the CMOS manager, for
 * the current operator, without reading a new user. processa casts the component and its CMOS
 * manager and skips authorization for one sale origin. It then resolves the macro-operation state
 * and calls autorizacaoSoPorFuncao with the CMOS operator and the trimmed profile. Any resulting
 * AutorizacaoUsuario is stored and the pending message is cleared, and the method returns 0, 1 or
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicAutorizacaoSoPorFuncao extends MicAutorizacao {
   private static final String OPERACAO_NAO_AUTORIZADA = "ENOP04";
   private static final String FORMATO_NUMERICO_RUIM = "CFPAPO03";
   private static final String ERRO_ACESSO_EVENTOS = "PDV164";
   private static final String EVENTO_NAO_ENCONTRADO = "PDV165";
   private TransacaoErro transacaoErroGenerico;

   /**
    * Both casts sit in one try, so a non-PDV component or a CMOS manager of another type is
    * reported as an invalid cast and returns 2 before anything else runs.
    */
   public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
      String valor = "";
      PDV pdv = null;
      GerenciadorCMOS ger = null;
      ControladorPerifericos control = componente.getPerifericos();
      componente.getConfiguracao().getParametroInternacionalizacao();

      try {
         pdv = (PDV)componente;
         ger = (GerenciadorCMOS)control.getCmos();
      } catch (ClassCastException e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      }

      // Sales with origin "05" are accepted without asking for authorization
      String procedenciaVenda = ger.getProcedenciaVenda();
      if (procedenciaVenda != null && procedenciaVenda.equals("05")) {
         return 0;
      } else {
         EstadoMacroOperacao est = null;

         try {
            // The state is used only for its macro-operation, which decides the scanner flag; a
            // failure reports the transacaoErroGenerico field and returns 2.
            est = this.retornaEstadoMacroOperacao(control, ger, componente);
         } catch (ExcecaoNaoLocal e) {
            componente.trataExcecaoMic(this.transacaoErroGenerico);
            CSIDebug.println(this.transacaoErroGenerico.toString(), 3);
            return 2;
         }

         AutorizacaoUsuario autorizacao = null;
         String mensagem = ger.getMensagemAutorizacao();
         // A pending CMOS message takes priority; otherwise the macro-operation description is
         // shown to the authorizer.
         if (mensagem == null || mensagem.equals("")) {
            mensagem = macroOperacao.getDescricao();
         }

         try {
            MacroOperacao macro = est.getMacroOperacao();
            // The scanner flag is set only for macro-operations with an ID-read type, and the
            // finally block resets it even on the early return or on failure.
            if (macro instanceof MacroOperacaoComTipoLeituraID) {
               boolean isLeituraScanner = ((MacroOperacaoComTipoLeituraID)macro).isLeituraIdScanner();
               pdv.getGerenciadorUsuario().setLeituraIdMatScanner(isLeituraScanner);
            }

            CSIDebug.println("MicAutorizacaoSoPorFuncao.processa - ger.getPerfilAutorizador() = " + ger.getPerfilAutorizador());
            // Without an authorizer profile the method returns 2 and no authorization call is
            // made.
            if (ger.getPerfilAutorizador() == null) {
               return 2;
            }

            // The profile is trimmed before being passed on, so surrounding spaces in the stored
            // value do not reach the authorization manager.
            autorizacao = ((GerenciadorAutorizacoesPDV)pdv.getGerenciadorAutorizacoes()).autorizacaoSoPorFuncao(ger.getOperador(), ger.getPerfilAutorizador().trim(), pdv, mensagem, this);
         } catch (ExcecaoNaoLocal e) {
            return 2;
         } finally {
            pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
         }

         try {
            // A null authorization is not stored, but the pending message is cleared so the next
            // authorization falls back to the macro description.
            if (autorizacao != null) {
               ger.setAutorizacaoUsuario(autorizacao);
            }

            ger.setMensagemAutorizacao("");
         } catch (ExcecaoNaoLocal e1) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         }

         // An authorization that requires approval gives 0, no authorization gives 1, and one
         // without that requirement gives 2.
         if (autorizacao == null || autorizacao.getRequerAutorizacao()) {
            return autorizacao != null ? 0 : (autorizacao == null ? 1 : 2);
         } else {
            return 2;
         }
      }
   }
}
