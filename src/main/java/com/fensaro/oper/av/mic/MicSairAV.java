/*
 * Ends the program when the micro-operation runs for a sales assistant. processa calls
 * System.exit(0) for an AssistenteVendas component. A null component or one of any other type
 * raises ExcecaoNaoLocal with MSG_ERRO_PARAM_MIC, and unchecked exceptions become ExcecaoNaoLocal
 * carrying ExcecaoTelaAbend.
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

public class MicSairAV
        extends MicroOperacao
{
    /**
     * Recebe o controle do componente ao transitar para estado
     * executável.
     *
     * @param componente
     *          Componente controlador da micro-operação.
     * @param evento
     *          Evento gerador da chamada.
     * @param infoMacroOperacao
     *          Informações específicas de função e parâmetros
     *          da MacroOperacao.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
                        ParametroMacroOperacao infoMacroOperacao)
            throws ExcecaoNaoLocal
    {
        try
        {
            CSIDebug.println("MicSelecaoPedido:processa:inicio do processamento da mic");
            // instanceof is already false for null, so the null check adds no case of its own.
            if (componente != null && componente instanceof AssistenteVendas)
            {
            	// System.exit does not return normally; if it throws a SecurityException, the
            	// catch below wraps it.
            	System.exit(0);
    	        return 0;
            }
            else
            {
              	CSIDebug.println("MicSelecaoPedido:processa:componente inválido");
    	        throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
            }
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException raised above is wrapped as a program error with MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }
}
