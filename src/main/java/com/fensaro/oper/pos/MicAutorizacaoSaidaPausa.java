/*
 * Authorizes leaving a pause on a point-of-sale terminal. It reads a user, checks that user's
 * password validity and, unless the user is the current operator, requests an authorization for
 * the current macro-operation state. processa drives the flow: it reads the user through the PDV
 * user manager with this object as callback, runs calculaExpiracaoSenha on that user and records
 * the user in the CMOS manager. It then derives an amount from the event parameter, asks the
 * authorization manager for an AutorizacaoUsuario and stores it back in the CMOS manager. Most
 * failures end with code 2, several after reporting a TransacaoErro through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicAutorizacaoSaidaPausa extends MicAutorizacao {
   private static final String PEDE_NUM_OPER = "PDV76";
   private static final String PEDE_MAT_OPER = "PDV77";
   private TransacaoErro transacaoErroGenerico;

   /**
    * Runs the whole pause-exit authorization for one event, and returns only 0, 1 or 2. The event
    * parameter is cast to String before any check. The result is 0 when the read user is already
    * the operator or the authorization requires approval, and 1 when no user or no authorization
    * was produced. It is 2 on errors, on a non-PDV component, or when the authorization does not
    * require approval.
    */
   public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
      ControladorPerifericos control = componente.getPerifericos();
      PDV pdv = null;
      String valor = (String)eventoTransicao.getParam();
      ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
      if (componente instanceof PDV) {
         pdv = (PDV)componente;
         GerenciadorCMOS cmos = null;

         try {
            // The CMOS manager must be a GerenciadorCMOS; any other type is reported as an invalid
            // cast and processing stops with 2 before any user is read.
            cmos = (GerenciadorCMOS)control.getCmos();
         } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         }

         GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV)pdv.getGerenciadorUsuario();
         // The card-number and registration prompts are set before leUsuario so the user read
         // shows the PDV76 and PDV77 messages.
         gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao("PDV76"));
         gerUsuario.setMsgMatricula(MensagensPDV.getDescricao("PDV77"));
         Usuario us = null;

         try {
            // Any ExcecaoNaoLocal from reading the user or from calculaExpiracaoSenha, including
            // an expired password, returns 2 here without further reporting; calculaExpiracaoSenha
            // reports its own display errors.
            us = gerUsuario.leUsuario(pdv, macroOperacao.getDescricao(), this);
            if (us != null) {
               this.calculaExpiracaoSenha(us, control, pdv);
            }
         } catch (ExcecaoNaoLocal e) {
            return 2;
         }

         try {
            // The user is stored as the drawer-opening user even when null; a CMOS failure here is
            // only logged and the flow continues.
            cmos.setUsuarioAberturaGaveta(us);
         } catch (ExcecaoNaoLocal e1) {
            CSIDebug.println("MicAutorizacaoSaidaPausa :: processa :: ERRO :: " + e1);
         }

         if (us != null) {
            Usuario usOp = cmos.getOperador();
            // A user whose code equals the logged-in operator's needs no further authorization, so
            // 0 is returned before any amount or state is evaluated.
            if (usOp != null && us.getCodigo().equals(usOp.getCodigo())) {
               return 0;
            }

            CSIBigDecimal dValor = CSIBigDecimal.getZero();
            // The amount stays zero unless the parameter is non-empty and made only of digits; the
            // loop stops at the first non-digit. For example "150" goes through stringToNumero and
            // reduzPotenciaNum, while "1a" leaves zero. A NumberFormatException keeps whatever
            // value was assigned before the failing call.
            if (valor != null && !valor.equals("")) {
               int i = 0;

               boolean isDigit = true;
               for(; i < valor.length() && isDigit; ++i) {
                  isDigit = isDigit && Character.isDigit(valor.charAt(i));
               }

               if (isDigit) {
                  try {
                     dValor = inter.stringToNumero(valor);
                     dValor = inter.reduzPotenciaNum(dValor);
                  } catch (NumberFormatException e) {
                  }
               }
            }

            EstadoMacroOperacao est = null;

            try {
               // The macro-operation state supplies the event accessibility and the
               // needs-authorization flag passed to the authorization call; failing to get it
               // reports the transacaoErroGenerico field and returns 2.
               est = this.retornaEstadoMacroOperacao(control, cmos, componente);
            } catch (ExcecaoNaoLocal e) {
               componente.trataExcecaoMic(this.transacaoErroGenerico);
               CSIDebug.println(this.transacaoErroGenerico.toString(), 3);
               return 2;
            }

            AutorizacaoUsuario autorizacao = null;
            String mensagem = cmos.getMensagemAutorizacao();
            // A pending message left in the CMOS manager takes priority; otherwise the
            // macro-operation description is shown to the authorizer.
            if (mensagem == null || mensagem.equals("")) {
               mensagem = macroOperacao.getDescricao();
            }

            try {
               MacroOperacao macro = est.getMacroOperacao();
               // Only macro-operations carrying an ID-read type switch the registration read to
               // the scanner; the finally block resets the flag so it does not carry into later
               // reads, even when authorization fails.
               if (macro instanceof MacroOperacaoComTipoLeituraID) {
                  boolean isLeituraScanner = ((MacroOperacaoComTipoLeituraID)macro).isLeituraIdScanner();
                  pdv.getGerenciadorUsuario().setLeituraIdMatScanner(isLeituraScanner);
               }

               autorizacao = ((GerenciadorAutorizacoesPDV)pdv.getGerenciadorAutorizacoes()).autorizacao(us, est.getAcessibilidadeEventos(), est.isPrecisaAutorizar(), dValor, pdv, mensagem, this);
            } catch (ExcecaoNaoLocal e) {
               return 2;
            } finally {
               pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
            }

            try {
               // A null authorization is not stored, but the pending message is still cleared so
               // the next authorization falls back to the macro description.
               if (autorizacao != null) {
                  cmos.setAutorizacaoUsuario(autorizacao);
               }

               cmos.setMensagemAutorizacao("");
            } catch (ExcecaoNaoLocal e) {
               TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
               componente.trataExcecaoMic(transacaoErro);
               return 2;
            }

            // An authorization that requires approval gives 0, no authorization gives 1, and one
            // that does not require approval gives 2.
            if (autorizacao == null || autorizacao.getRequerAutorizacao()) {
               if (autorizacao != null) {
                  return 0;
               } else {
                  return autorizacao == null ? 1 : 2;
               }
            } else {
               return 2;
            }
         } else {
            return 1;
         }
      } else {
         // Components that are not a PDV cannot run this authorization and are reported as an
         // invalid cast.
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      }
   }

   /**
    * Compares the days left on the user's password with the LIMITE_DIAS_SENHA_EXPIRADA parameter
    * and informs the operator on the display. It throws ExcecaoNaoLocal when the password has
    * expired or when display or keyboard access fails, which makes processa return 2. Display
    * errors are reported before rethrowing, while the expired case is not reported again.
    */
   public void calculaExpiracaoSenha(Usuario us, ControladorPerifericos control, PDV pdv) throws ExcecaoNaoLocal {
      try {
         int diferencaDias = 0;
         int limiteExpiraSenha = 10;

         try {
            // The limit falls back to 10 days when the parameter is missing (its description
            // starts with MsgNotFound) or does not parse, since any exception here is caught.
            String msg = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
            if (msg.startsWith("MsgNotFound")) {
               CSIDebug.println("MicAutorizacaoSaidaPausa::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
               limiteExpiraSenha = 10;
            } else {
               limiteExpiraSenha = Integer.parseInt(ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
            }
         } catch (Exception e) {
            limiteExpiraSenha = 10;
            CSIDebug.println(e);
         }

         if (us.getDataFinalValidadeSenha() != null) {
            CSIDebug.println("MicAutorizacaoSaidaPausa::Senha expira em: " + us.getDataFinalValidadeSenha());
            // A user with no validity date skips the check entirely. With the default limit of 10,
            // a difference of -1 blocks the user, 5 shows a warning, and 0 or 11 pass silently
            // because neither branch covers them.
            diferencaDias = us.getDataFinalValidadeSenha().subtraiDatas(pdv.getDataMovimento());
            if (diferencaDias < 0) {
               control.limpaDisplay("Operador");
               control.esperaVolta(StringUtil.completaString(MensagensPDV.getDescricao("PDV180"), 20, ' ', false), "", "");
               // ExcecaoLocal marks an expired password that has already been shown to the operator
               throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
            }

            if (diferencaDias > 0 && diferencaDias <= limiteExpiraSenha) {
               try {
                  control.limpaDisplay("Operador");
                  String linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"), 20, ' ', false);
                  // The lower line puts the remaining day count before the MSG_SENHA_EXPIRADA_2
                  // text; both lines are padded to 20 characters for the operator display.
                  String linhaBaixoDisplay = StringUtil.completaString(diferencaDias + " " + MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"), 20, ' ', false);
                  String[] teclas = new String[]{"ENTRA"};
                  control.imprimeDisplayOperador(linhaCimaDisplay + linhaBaixoDisplay, "", teclas);
                  // Waits for one key event so the warning stays on screen until the operator
                  // responds; the key read is discarded.
                  long[] entrada = new long[]{1L};
                  ((EventoTeclado)pdv.getPerifericos().leDados(entrada)).getTeclaFinalizadora();
               } catch (ExcecaoNaoLocal e) {
                  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                  // Display or keyboard failures are reported with ERRO9 and rethrown, so the
                  // outer handler sees them as well.
                  pdv.trataExcecaoMic(transacaoErro, "ERRO9");
                  throw e;
               }
            }
         }

         // Clears the operator display whether or not a warning was shown.
         pdv.getPerifericos().limpaDisplay("Operador");
      } catch (ExcecaoNaoLocal e) {
         // Errors wrapping ExcecaoLocal come from the expired-password branch, which already
         // informed the operator, so only other failures are reported, with ERRO2; every error is
         // rethrown to the caller.
         if (!(e.getExcecaoOriginal() instanceof ExcecaoLocal)) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(transacaoErro, "ERRO2");
         }

         throw e;
      }
   }
}
