/*
 * Starts a delivery sale by running the self-service start and then marking the sale type as 1 in
 * the GerenciadorCMOS. processa is final, casts the CMOS itself (ERRO18 and 2 when the cast
 * fails), and asks permiteVenda before handing over to MicInicioVendaAutoServico.processa. That
 * step calls permiteVenda again, resets the sale fields and sets the type to 0. Writing 1
 * afterwards overrides that 0, and a CMOS error on that write is reported as ERRO3 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;


public class MicInicioVendaDelivery extends MicInicioVendaAutoServico
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        int retorno = 0;

        GerenciadorCMOS cmos;

        try
        {
        	cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (java.lang.ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(),
										componente.getEstadoMacroOperacao(),
										new String[] {this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return(2);
        }


        retorno = permiteVenda(componente);

        // A refusal returns 1 without calling the parent, so unlike a self-service start, the
        // per-sale field reset does not run.
        if (retorno == 0)
        {
            // The parent result is returned, but the type is set to 1 whatever that result was,
            // including after an error the parent already reported.
            retorno = super.processa(componente,evento,macroOperacao);

            try 
			{
                cmos.setTipoVenda ((byte)1);  
			}                                                                                                                                   
			catch (ExcecaoNaoLocal e) 
			{
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
			                                                                          e, 
			                                                                          componente.getEstadoMacroOperacao(),
			                                                                          new String[] {this.getClass().getName()},
			                                                                          this.getNumeroTransacao(componente),
			                                                                          componente.getConfiguracao().getNumeroComponente(),
			                                                                          componente.getConfiguracao().getCodigoLoja());
			
			
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			    return 2;   
			}  
        }
        else
        {
            retorno = 1;
        }

        return retorno;
    }

}
