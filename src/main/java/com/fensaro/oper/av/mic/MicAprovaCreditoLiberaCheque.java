/*
 * Opens the credit approval screen when the component is an AssistenteVendas, returning 0, and
 * raises ExcecaoNaoLocal otherwise. Screen errors, a wrong component and runtime exceptions are
 * each wrapped in ExcecaoNaoLocal under their own message key.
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

public class MicAprovaCreditoLiberaCheque extends MicroOperacao {

    
    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
        try
        {
            CSIDebug.println("MicAprovaCreditoLiberaCheque:processa:inicio do processamento da mic");
            // A null component or one of any other type goes to the else branch and is reported
            // with MSG_ERRO_PARAM_MIC.
            if(null != comp && comp instanceof AssistenteVendas)
            {
                try
                {                
                    AssistenteVendas av = (AssistenteVendas) comp;
                    /* ativa a tela incondicionalmente */
                    av.getScreenManager().ativaTela("TELA_APROVA_CREDITO");
                    
                    return 0;
                }
                catch(ExcecaoDadoInvalido e)
                {
                    // An ExcecaoDadoInvalido from the screen manager is passed to the caller
                    // wrapped, under the key MSG_ERRO_MIC_AV.
                    throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
                }                                     
            }
            else
            {
                CSIDebug.println("MicAprovaCreditoLiberaCheque:processa:componente inválido");
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");                
            }
        }
        catch(RuntimeException e)
        {
            // Any RuntimeException from the block, such as a failed cast, is wrapped in an
            // ExcecaoTelaAbend under MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }

}
