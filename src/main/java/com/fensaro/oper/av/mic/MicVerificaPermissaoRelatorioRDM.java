/*
 * Decides whether the RDM report must still be required. It reads from the CMOS manager whether
 * the report was already generated, and reads the general PDV parameter IND_OBRIG_RELATORIO_RDM.
 * The result is DEFAULT only when the parameter says "true" and no report exists yet; every other
 * case gives ALTERNATIVA_UM. A CMOS manager of another type is reported as invalid data and yields
 * 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Esta MIC verifica se deve obrigar relatório RDM
 *
 */
public class MicVerificaPermissaoRelatorioRDM extends MicroOperacao
{
    /**
     * Verifica se deve obrigar o relatório RDM.
     */
    public int processa(Componente componente, 
    			    	EventoTransicaoEstado evTransicao, 
						ParametroMacroOperacao param) 
    						throws ExcecaoNaoLocal
    {

        GerenciadorCMOSAv cmos = null;
        AV pdv = (AV) componente;
		String val = null;
        boolean indRelatorioGerado = false;
                
        try
        {
             // The cast fails when the peripheral controller holds a CMOS manager of another kind;
             // that case is caught below instead of propagating.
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

            // The error transaction goes to the component's handler under the message key, and 2
            // is returned as the error outcome.
            componente.trataExcecaoMic(err , "ERRO_DADO_INVALIDO");            	
            return 2;
        }
          
        indRelatorioGerado = cmos.getRelatorioRDMGerado();
		
		try
		{
			// Any exception while reading the parameter is swallowed and leaves val null, which
			// the check below treats like a parameter that is not "true".
			val = ParametrosGeraisPDV.getDescricao("IND_OBRIG_RELATORIO_RDM");
		}
		catch(Exception e)
		{}
	
        // Example: "TRUE" (case is ignored) with no report gives DEFAULT; "false", a null value or
        // a report already generated all give ALTERNATIVA_UM.
        if(( val != null ) && val.equalsIgnoreCase("true") && !indRelatorioGerado)
        {
            return DEFAULT;
        }
        else
        {
            return ALTERNATIVA_UM;
        }
    }
}
