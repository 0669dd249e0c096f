/*
 * Finishes an automatic cash withdrawal. It first checks that the component's CMOS manager is a
 * GerenciadorCMOS, then calls the inherited atualizaQuantidadesSangriasRealizadas for the
 * component. A failed cast is reported as ERRO18 and returns 1 without updating anything;
 * otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicFinalizaSangriaAutomatica extends MicImprimeSangria
{

    public MicFinalizaSangriaAutomatica()
    {
    }

    @Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
        throws ExcecaoNaoLocal
    {
        CSIDebug.println("MicFinalizaSangriaAutomatica :: processa");
        // Starts at 0 and changes to 1 only on the cast-failure path.
        int retorno = 0;
        try
        {
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            ControladorPerifericos control = componente.getPerifericos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            retorno = 1;
            CSIDebug.println("MicFinalizaSangriaAutomatica :: return ::ALTERNATIVA_UM");
            return retorno;
        }
       
        // This runs only after the cast check has passed. Nothing in this method catches its
        // exceptions, and processa itself declares ExcecaoNaoLocal.
        atualizaQuantidadesSangriasRealizadas(componente); 
        CSIDebug.println("MicFinalizaSangriaAutomatica :: return ::DEFAULT");
        return retorno;
    }
}
