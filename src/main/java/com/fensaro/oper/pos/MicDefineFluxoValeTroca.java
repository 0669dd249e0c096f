/*
 * Reads the option saved in the CMOS manager and maps it to a flow: option 2 gives 1, option 3
 * gives 2, and any other option gives 0. It stores the peripherals and the component, cast to PDV,
 * in the control and pdv fields it inherits from MicInicioTransacaoTEF. A component that is not a
 * PDV, or a manager that is not a GerenciadorCMOS, is reported as an invalid cast and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicDefineFluxoValeTroca extends MicInicioTransacaoTEF {

    public static final String ERRO_BANCO		= "PDV371";
    
   public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// Assigns the inherited field, so the peripherals stay set on this instance after the
		// call.
		control = componente.getPerifericos();

 		int retorno = 0;

        GerenciadorCMOS cmos=null;

        //Cast componente para PDV e resgata gerenciador de CMOS
        try {
            // The PDV cast comes first in the try, so a non-PDV component fails before the CMOS
            // manager is read.
            pdv = (PDV) componente;
        	cmos = (GerenciadorCMOS) control.getCmos();
        }catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                              new ExcecaoObjetoInvalido(),
                              componente.getEstadoMacroOperacao(),
                              new String[] { getClass().getName() },getNumeroTransacao(componente), 
                              componente.getConfiguracao().getNumeroComponente(), 
                              componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
             
       	
    	// Option 3 and a failed cast both yield 2, so the result alone does not tell them apart;
    	// e.g. option 1 gives 0.
    	if (cmos.getOpcao() == 2)
    	{
			retorno = 1;
    	}
    	else if (cmos.getOpcao() == 3) {
    		retorno = 2;
      	} 
       
          
        return retorno;

	}

}
