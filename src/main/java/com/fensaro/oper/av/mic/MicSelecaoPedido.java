/*
 * Opens the order selection screen on the sales assistant and returns 0 once it has been
 * activated; any other component, or null, is rejected with MSG_ERRO_PARAM_MIC.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicSelecaoPedido extends MicroOperacao {
    public int processa(Componente comp, EventoTransicaoEstado even,
            ParametroMacroOperacao param) throws ExcecaoNaoLocal {
        try {
            CSIDebug.println("MicSelecaoPedido:processa:inicio do processamento da mic");
            
            if (comp != null && comp instanceof AssistenteVendas) {
                try {
                    AssistenteVendas av = (AssistenteVendas)comp;
                    // ativaTela is called with null as its second argument; an ExcecaoDadoInvalido
                    // it raises is passed on wrapped with MSG_ERRO_MIC_AV.
                    av.getScreenManager().ativaTela("TELA_SElECAO_PEDIDO", null);
                    
                    return 0;
                } catch (ExcecaoDadoInvalido ex) {
                    throw new ExcecaoNaoLocal(ex, "MSG_ERRO_MIC_AV");
                }
            } else {
                CSIDebug.println("MicSelecaoPedido:processa:componente inválido");
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido(
                        "MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
            }
        } catch (RuntimeException r) {
            // Unchecked exceptions anywhere in the method are rewrapped as ExcecaoNaoLocal
            // carrying MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", r),
                    "MSG_ERRO_PROG");
        }
    }
}
