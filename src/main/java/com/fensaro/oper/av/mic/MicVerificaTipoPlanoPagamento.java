/*
 * Chooses the next branch by the class of the payment plan stored in the CMOS manager. A
 * PlanoAVista instance gives DEFAULT and a PlanosAPrazo instance gives ALTERNATIVA_UM. Any other
 * plan class, and also a null plan because instanceof is false for null, gives DEFAULT. A CMOS
 * manager of another type is reported as invalid data and yields 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Esta MIC verifica o tipo de plano de pagamento (à vista ou a prazo)
 *
 */
public class MicVerificaTipoPlanoPagamento extends MicroOperacao
{
    /**
     * Verifica o tipo de plano de pagamento (à vista ou a prazo)
     */
    public int processa(Componente componente, 
			    		EventoTransicaoEstado evTransicao, 
						ParametroMacroOperacao param) 
							throws ExcecaoNaoLocal
    {
    	GerenciadorCMOSAv cmos = null;

	    try
	    {
	        cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
	    }
	    catch(ClassCastException e)
	    {
	        TransacaoErroDadoInvalido err = TransacaoErroDadoInvalido.getTransacao(
	            "Cast inválido",
	            new ExcecaoObjetoInvalido(),
	            componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

	        // The component's handler receives the invalid-data error with its message key before
	        // 2 is returned.
	        componente.trataExcecaoMic(err , "ERRO_DADO_INVALIDO");
	        return 2;
	    }
	
	    PlanoPagamento plano;
	
	    plano = cmos.getPlanoPagamento();

		// The cash test comes first, so a plan that is an instance of both types is treated as a
		// cash plan.
		if (plano instanceof PlanoAVista){
        	CSIDebug.println("MicVerificaTipoPlanoPagamento::processa() -> PLANO A VISTA");
        	return DEFAULT;
        }
	    else if (plano instanceof PlanosAPrazo){
        	CSIDebug.println("MicVerificaTipoPlanoPagamento::processa() -> PLANO A PRAZO");
        	return ALTERNATIVA_UM;
        }
        else{
        	// Unknown plan classes and a missing plan take the same branch as a cash plan.
        	return DEFAULT;
        }
    }
}
