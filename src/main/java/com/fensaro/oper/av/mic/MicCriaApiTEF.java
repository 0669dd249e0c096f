/*
 * Creates the sales assistant's TEF API. If the TEF cash module then reports that it is not
 * initialized, it loads three internationalized texts (title, OK button label and generic TEF
 * error) and shows them in an error dialog. processa stores the component in the field av, and
 * getConstantesErro reads that field, so getConstantesErro depends on processa having run first.
 * Any RuntimeException along the way is rethrown as ExcecaoNaoLocal wrapping ExcecaoTelaAbend with
 * key MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Micro que cria a api de TEF do assistente de vendas.
 */
public class MicCriaApiTEF extends MicroOperacao {

    /**
     * Assigned only by processa, and dereferenced by getConstantesErro. Calling getConstantesErro
     * before processa has set it raises a NullPointerException, which is reported as
     * MSG_ERRO_PROG.
     */
    private AssistenteVendas av;
    /**
     * Mensagem de erro do TEF.
     */
    private String MSG_ERRO_TEF_GEN = "MSG_ERRO_TEF_GEN";


    /**
     * Retorna as mensagens usadas quando o TEF não foi inicializado.
     * 
     * @return as constantes de erro internacionalizadas
     */
    protected ColecaoConstante getConstantesErro() throws ExcecaoNaoLocal {
        try {
            String codigos[] = { "TIT_MSG_ERRO", "LA_BT_OK", MSG_ERRO_TEF_GEN };
            ColecaoConstante cte = null;
            // Asks the internationalization interface for the three codes, with the number 27 and
            // the component's session.
            cte = av.getInterfaceInternacionalizacao().getMsgs(27, codigos, av.getSessaoComponente());
            return cte;
        } catch (RuntimeException e) {
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }


    /**
     * Cria a api de TEF e exibe uma mensagem de erro caso ela não seja inicializada.
     * 
     * @return inteiro indicando o próximo estado
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        String msgPrinc = "";
        String titErro = "";
        String laBoOk = "";
        try {
            CSIDebug.println("MicCriaApiTEF:processa:inicio da cricao da api de TEF");
            // Only an AssistenteVendas is accepted; any other component, including null, goes to
            // the else branch and becomes MSG_ERRO_PARAM_MIC.
            if (componente != null && componente instanceof AssistenteVendas) {
                av = (AssistenteVendas) componente;
                // criarTEF must run before the check below, so that isCxTefInicializado reflects
                // the attempt that was just made.
                av.criarTEF();
                if (!av.isCxTefInicializado()) {

                    CSIDebug.println("MicCriaApiTEF:processa:busca das constante");
                    try {
                        ColecaoConstante cc = getConstantesErro();
                        msgPrinc = cc.busca(MSG_ERRO_TEF_GEN);
                        titErro = cc.busca("TIT_MSG_ERRO");
                        laBoOk = cc.busca("LA_BT_OK");
                        av.getMessageManager().mostraMensagemErro(msgPrinc, titErro, laBoOk);
                    } catch (ExcecaoObjetoInexistente e) {
                        // A code missing from the message collection is reported as a parameter
                        // error (MSG_ERRO_PARAM_MIC), not as a program error.
                        throw new ExcecaoNaoLocal(e, "MSG_ERRO_PARAM_MIC");
                    }
                }
                CSIDebug.println("MicCriaApiTEF:processa:fim da criacao da api TEF");
                // Returns 0 both when TEF came up and when the error dialog was shown, so a failed
                // initialization does not change the next state.
                return 0;
            } else {
                CSIDebug.println("MicCriaApiTEF:processa:componente inválido");
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
            }
        } catch (RuntimeException e) {
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }
}
