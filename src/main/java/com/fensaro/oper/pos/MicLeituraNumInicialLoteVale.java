/*
 * Asks the operator for the initial number of a voucher batch and stores it in CMOS, where
 * MicLeituraNumFinalLoteVale later compares it with the final number. The prompt repeats until
 * ENTRA is pressed with a non-zero integer. Any other finalizing key returns 1 and nothing is
 * stored. Cast, display or keyboard failures and CMOS failures are reported through
 * trataExcecaoMic, and the method returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLeituraNumInicialLoteVale extends MicroOperacao
{
    /**
     * Message key for the initial-number prompt, resolved through MensagensPDV.getDescricao.
     */
    private static final String NUMERO_INICIAL = "SOLICITA_NUM_INICIAL_LOTE";

    public MicLeituraNumInicialLoteVale()
    {
        super();
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
    	PDV pdv;
        ControladorPerifericos control =  componente.getPerifericos();
        EventoDispositivoEntrada ev;
        GerenciadorCMOS cmos = null;

        int numeroVale = 0;

        boolean numeroOk;

        try
        {
        	// The casts check that the component is a PDV and that its CMOS is a GerenciadorCMOS.
        	// A failure is reported as ERRO18 and returns 2.
        	pdv = (PDV)componente;
        	control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
            
            ev = null;
            numeroOk = false;
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
       }

	    try
	    {

	    	// The loop ends only once a non-zero number is parsed, or by the return on a key other
	    	// than ENTRA.
	    	while (!numeroOk)
	    	{
	    		control.limpaDisplay("Operador");
	    		control.imprimeDisplayOperador(MensagensPDV
	    				.getDescricao(NUMERO_INICIAL), "ZZZZZZ",
	    				new String[] { "ENTRA",
	    				"VOLTA" });

	    		control.posicionaCursorDisplay("Ambos", 1, 0);

	    		ev = control.leDados(
	    				new long[] { 1L });

	    		// Non-keyboard events are ignored and the prompt is shown again.
	    		if (ev instanceof EventoTeclado)
	    		{
	    			if (((EventoTeclado) ev).getTeclaFinalizadora().equals(
	    					"ENTRA"))
	    			{
	    				String stringLida = ((EventoTeclado) ev)
	    				.getStringLida();
	    				try
	    				{
	    					// Worked example: "0050" parses to 50 and ends the loop. "0" or
	    					// non-numeric text prompts again, and a negative value is non-zero and
	    					// is accepted.
	    					numeroVale = Integer.parseInt(stringLida);

	    					if (numeroVale == 0)
	    					{
	    						numeroOk = false;
	    					}
	    					else
	    					{
	    						numeroOk = true;
	    					}
	    				}
	    				catch (NumberFormatException nfe)
	    				{
	    					nfe.printStackTrace();
	    				}
	    			}
	    			else
	    			{
	    				// Any finalizing key other than ENTRA ends the step with 1 and stores
	    				// nothing.
	    				return 1;
	    			}
	    		}
	    	}
	    }
	    catch (ExcecaoNaoLocal eL)
	    {
	    	// Display or keyboard failures are reported as ERRO9 and return 2.
	    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", eL, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro, "ERRO9");

	    	return 2;
	    }

	    try
	    {
	    	// No range check is made here. Ordering against the final number is enforced only when
	    	// the final number is read.
	    	cmos.setNumeroInicialLoteVale(numeroVale);
	    }
	    catch (ExcecaoNaoLocal eC)
	    {
	    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", eC, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    	// The CMOS write failure is reported with ERRO9, the same code used for display and
	    	// keyboard errors above.
	    	componente.trataExcecaoMic(transacaoErro, "ERRO9");

	    	return 2;
	    }

	    return 0;
    }
}
