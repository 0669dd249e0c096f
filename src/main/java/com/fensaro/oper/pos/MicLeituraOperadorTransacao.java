/*
 * Identifies the operator of a transaction. The PDV user manager reads a user with
 * operator-specific prompts; the user's password end date is checked against the business date,
 * and an accepted user is stored in the CMOS as the transaction operator. processa returns DEFAULT
 * on success and ALTERNATIVA2 on a cast failure, a failed or empty read, a failed password check
 * or a CMOS write failure. When EXIBE_DATA_SENHA_EXPIRADA is true, calculaExpiracaoSenha then
 * warns how many days remain if that count is within a limit.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraOperadorTransacao extends MicroOperacao {

        /**
         * The first two keys become the card-number and registration prompts of the user read; the
         * third is shown when the password check fails.
         */
        private static final String PEDE_NUM_OPER               = "PDV76";
        private static final String PEDE_MAT_OPER               = "PDV77";
        private static final String SENHA_EXPIRADA              = "PDV180";

        public MicLeituraOperadorTransacao() {
            super();
        }

        public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
                PDV pdv;
                ControladorPerifericos control;
                GerenciadorCMOS cmos;
            CSIDebug.println("MicLeituraOperadorTransacao::processa");
                control = componente.getPerifericos();

                try {
                        pdv = (PDV) componente;
                        cmos = (GerenciadorCMOS) control.getCmos();
                } catch(ClassCastException e) {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, ERRO18);
                    CSIDebug.println("MicLeituraOperadorTransacao::processa::return::ALTERNATIVA_DOIS");
                        return MicroOperacao.ALTERNATIVA2;
                }

                GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV) pdv.getGerenciadorUsuario();
                // These texts are stored on the user manager ahead of leUsuario, which also
                // receives the parameter's description and this micro-operation.
                gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao(PEDE_NUM_OPER));
                gerUsuario.setMsgMatricula(MensagensPDV.getDescricao(PEDE_MAT_OPER));
                Usuario us;

                try {
                        // A failed read is not turned into an error transaction; like a null user,
                        // it only leads to ALTERNATIVA2.
                        us = gerUsuario.leUsuario(pdv, parametro.getDescricao(), this);
                } catch (ExcecaoNaoLocal e) {
                    CSIDebug.println("MicLeituraOperadorTransacao::processa::return::ALTERNATIVA_DOIS");
                        return MicroOperacao.ALTERNATIVA2;
                }

                if (us == null) {
                    CSIDebug.println("MicLeituraOperadorTransacao::processa::return::ALTERNATIVA_DOIS");
                        return MicroOperacao.ALTERNATIVA2;
                }
                // When depoisSemHora returns true for the password end date against the PDV
                // business date, SENHA_EXPIRADA is shown, one input is read and ALTERNATIVA2 is
                // returned. This happens even if the display or read failed, which is reported
                // with ERRO9.
                if (us.getDataFinalValidadeSenha().depoisSemHora(pdv.getDataMovimento())) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(SENHA_EXPIRADA), "ZZZZZZZZZZZZZZ", new String []{VOLTA});

                        control.leDados(new long[]{1L});

                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                        pdv.trataExcecaoMic(transacaoErro, ERRO9);
                    }
                    CSIDebug.println("MicLeituraOperadorTransacao::processa::return::ALTERNATIVA_DOIS");
                    return MicroOperacao.ALTERNATIVA2;
                }
                
                try {
                    // The user is stored before any warning, so the outer catch only handles a
                    // failure of this write, reported with ERRO3.
                    cmos.setOperadorTransacao(us);
                    //Exibir a próxima data de expiração da senha no display.
                    try{
                        String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
                        // A description starting with "MsgNotFound" means the parameter is absent;
                        // otherwise Boolean(String) yields true only for "true" in any case, so
                        // any other text skips the warning.
                        if (msg1.startsWith("MsgNotFound")){
                            CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
                        } else if ((new Boolean(ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA"))).booleanValue()){
                            calculaExpiracaoSenha(us, control, pdv);
                        }
                    } catch(Exception e) {
                        CSIDebug.println("MicLeituraOperadorTransacao::processa:" + e);
                    }
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, ERRO3);
                    CSIDebug.println("MicLeituraOperadorTransacao::processa::return::ALTERNATIVA_DOIS");
                    return MicroOperacao.ALTERNATIVA2;
                }
            CSIDebug.println("MicLeituraOperadorTransacao::processa::return::DEFAULT");
                return MicroOperacao.DEFAULT;
        }

        /**
         * Shows the days left before the password end date when that count is at or below the
         * limit, then clears the operator display; failures are recorded and rethrown.
         */
        public void calculaExpiracaoSenha(Usuario us, ControladorPerifericos control,PDV pdv) throws ExcecaoNaoLocal{
            try {
                String linhaCimaDisplay;
                String linhaBaixoDisplay;
                int diferencaDias = 0;
                // The limit stays 10 when LIMITE_DIAS_SENHA_EXPIRADA is absent or is not an
                // integer.
                int limiteExpiraSenha = 10;

                try{
                    String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
                    if (msg2.startsWith("MsgNotFound")){
                        CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
                        limiteExpiraSenha = 10;
                    } else {
                        limiteExpiraSenha = Integer.parseInt(ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
                    }
                } catch(Exception e) {
                    limiteExpiraSenha = 10;
                    CSIDebug.println(e);
                }

                if(us.getDataFinalValidadeSenha()!=null){
                    CSIDebug.println("MicLeituraOperadorTransacao::Senha expira em: " + us.getDataFinalValidadeSenha());
                    // The count is what subtraiDatas returns for the end date against the business
                    // date; with limit 10, a count of 7 triggers the warning and 15 does not, and
                    // zero or negative counts also trigger it. A null end date skips the warning
                    // but not the final clear.
                    diferencaDias = (us.getDataFinalValidadeSenha()).subtraiDatas(pdv.getDataMovimento());
                    if(diferencaDias <= limiteExpiraSenha){
                        try {
                            control.limpaDisplay("Operador");
                            // Each line goes through StringUtil.completaString with length 20 and
                            // a space filler, and the two are joined into one operator-display
                            // string whose second part starts with the count, such as "7 ".
                            linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"),20,' ',false);
                            linhaBaixoDisplay = StringUtil.completaString(diferencaDias+" "+MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"),20,' ',false);
                            control.imprimeDisplayOperador(linhaCimaDisplay+linhaBaixoDisplay, "", new String []{"ENTRA"});
                            // The acknowledgement event is cast to EventoTeclado, so a
                            // ClassCastException from another event type passes up to the catch in
                            // processa.
                            EventoTeclado evneto = (EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L});
                            evneto.getTeclaFinalizadora();
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                            pdv.trataExcecaoMic(transacaoErro, ERRO9);
                            throw e;
                        }
                    }
                }

                // This clear runs whether or not the warning was shown.
                pdv.getPerifericos().limpaDisplay("Operador");

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                pdv.trataExcecaoMic(transacaoErro, ERRO2);
                throw e;
            }
        }
}
