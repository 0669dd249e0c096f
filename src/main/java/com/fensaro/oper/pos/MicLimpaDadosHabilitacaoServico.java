/*
 * Clears the service-enabling data from the CMOS manager: the enabled-service lines, the user
 * authorization and the authorization message. processa reaches the CMOS through
 * componente.getPerifericos(), casts it to GerenciadorCMOS and nulls the three fields. It reports
 * a failed cast under ERRO18 and a CMOS ExcecaoNaoLocal under ERRO3, returning 2 in both cases,
 * and returns 0 on success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLimpaDadosHabilitacaoServico extends MicroOperacao {

    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(final  Componente componente, final EventoTransicaoEstado eventoTransicao, final ParametroMacroOperacao macroOperacao) {
        
        GerenciadorCMOS cmos = null;
        
        try {
          // A CMOS of another type throws ClassCastException here; the method then records the
          // error with this class name and returns before any field changes.
          cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
      } catch (final ClassCastException e) {
          final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 2;
      }
        
        try {
            // If setAutorizacaoUsuario or setMensagemAutorizacao fails, the lines are already null
            // while the remaining authorization data keeps its old value.
            cmos.setLinhasHabilitacaoServico(null);
            cmos.setAutorizacaoUsuario(null);
            cmos.setMensagemAutorizacao(null);         
 
        } catch (final ExcecaoNaoLocal e) {
          final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO3");
          return 2;
      }
        // Returned only after all three fields were nulled without a CMOS exception.
        return 0;
    }

}
