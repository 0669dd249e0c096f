/*
 * Opens the delivery-method selection screen on the sales assistant and returns 0 once it has been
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

public class MicSelecaoMeiosEntrega extends MicroOperacao {
    public int processa(Componente comp, EventoTransicaoEstado even,
            ParametroMacroOperacao param) throws ExcecaoNaoLocal {
        try {
            CSIDebug.println("MicSelecaoMeiosEntrega:processa:inicio de selecao dos meios de entrega");
            
            if (comp != null && comp instanceof AssistenteVendas) {
                try {
                    AssistenteVendas av = (AssistenteVendas)comp;
                    // An ExcecaoDadoInvalido from activating the screen is passed on wrapped with
                    // MSG_ERRO_MIC_AV.
                    av.getScreenManager().ativaTela("TELA_SELECAO_MEIOS_ENTREGA");
                    
                } catch (ExcecaoDadoInvalido ex) {
                    throw new ExcecaoNaoLocal(ex, "MSG_ERRO_MIC_AV");
                }
                CSIDebug.println("MicSelecaoMeiosEntrega:processa:fim da selecao dos meios de entrega");
                
                return 0;
            } else {
                CSIDebug.println("MicSelecaoMeiosEntrega:processa:componente inválido");
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido(
                        "MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
            }
        } catch (RuntimeException x) {
            // Unchecked exceptions anywhere in the method, such as a null screen manager, are
            // rewrapped as ExcecaoNaoLocal carrying MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", x),
                    "MSG_ERRO_PROG");
        }
    }
}
