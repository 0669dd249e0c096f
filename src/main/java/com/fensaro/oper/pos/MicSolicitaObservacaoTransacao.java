/*
 * Asks the operator for free text on a text-editing screen and records it as an observation event
 * on the current sale. After a confirmed screen it opens a database transaction and loads the sale
 * by the CMOS transaction key. It then stores the observation both in the CMOS event slots and in
 * the sale, updates the sale and commits. A left screen, or any database or cast failure, yields
 * 2; success yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaEdicaoTexto;
import com.fensaro.components.pointOfSale.screens.TelaEdicaoTexto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSolicitaObservacaoTransacao extends MicroOperacao {
    
    /**
     * Key looked up in MensagensPDV for the label above the text field; the next constant is the
     * key for the window title.
     */
    private static final String SOLICITA_OBS_TRANS_LB_TEXTO = "SOLICITA_OBS_TRANS_LB_TEXTO";
    
    private static final String SOLICITA_OBS_TRANS_TIT_JANELA = "SOLICITA_OBS_TRANS_TIT_JANELA";
   
    public final int processa(final Componente componente, final EventoTransicaoEstado evento,
            final ParametroMacroOperacao macroOperacao) {
        int retornoFuncao = 0;

        CSIDebug.println("####### Solicitando ObservacaoTransacao #######");
        
        final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        
        String tituloTela = MensagensPDV.getDescricao(SOLICITA_OBS_TRANS_TIT_JANELA);
        String labelTexto = MensagensPDV.getDescricao(SOLICITA_OBS_TRANS_LB_TEXTO);

        final TelaEdicaoTexto telaServico = new TelaEdicaoTexto(tituloTela, labelTexto);
        // play() shows the screen and returns what the operator did; nothing below runs until it
        // returns.
        RetornoTelaEdicaoTexto retornoTela = telaServico.play();
        
        CSIDebug.println("#### RETORNO DA TELA DE EDICAO DE TEXTO ##########");
        CSIDebug.println(retornoTela.toString());
        CSIDebug.println("##################################################");
        
        
        // A non-zero return type means the screen was left without confirming text, so no database
        // work starts and the result is 2.
        if (retornoTela.getTipoRetorno() != 0){
            retornoFuncao = 2;
        }else {
            
            String obsTrans = retornoTela.getTexto();
            
            CADBancoTransacoes cadBanco = null;
            TLogVenda cad = null;
            
            try {

                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // The transaction begins before the sale is read, so the read, the update and the
                // commit form one unit that the catch blocks can roll back.
                cadBanco.beginTransaction(7);
                
                cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
                // The cast of the looked-up object to TransacaoVenda is the step the
                // ClassCastException handler covers.
                TransacaoVenda transacao = (TransacaoVenda) cad.busca(cmos.getChaveTransacao());
                
                int numEvt = cmos.getContadorEventoTransacao();
                // The current counter value names the event. For example, a counter of 4 gives
                // observation "4", which is written to CMOS slot 4, and the counter moves to 5 so
                // the next event gets its own slot.
                ObservacoesTransacao obs = new ObservacoesTransacao(String.valueOf(numEvt), new Hora(),  obsTrans);
                // These CMOS writes happen before the commit, so a later database failure rolls
                // back only the database work and leaves the slot and counter as set here.
                cmos.setEventoTransacao(numEvt, obs);
                cmos.setContadorEventoTransacao(numEvt + 1);
                transacao.incluiEvento(obs);
                
                cad.atualiza(transacao);
                cadBanco.commitTransaction();
                
            } catch (ExcecaoLocal e) {
                // Rollback errors are swallowed so that the original failure is still the one
                // reported. The broad catch also covers cadBanco still being null when the failure
                // came from obtaining it.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception e1) {
                    ;
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                    e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                retornoFuncao = 2;
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception e1) {
                    ;
                }

                // Unlike the ExcecaoLocal branch, this one reports the wrapped cause returned by
                // getExcecaoOriginal.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                retornoFuncao = 2;
            }catch (ClassCastException e) {
                
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception e1) {
                    ;
                }

                // The cast failure is reported as invalid data, carrying a new
                // ExcecaoObjetoInvalido tagged "EX13" instead of the ClassCastException itself.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
                        .getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
                        .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                retornoFuncao = 2;
            }
            
        }
        
        CSIDebug.println("##################################################");
        
        return retornoFuncao;
    }
}
