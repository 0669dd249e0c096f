/*
 * Lets the operator lower the charge total (encargos) kept in the CMOS to any amount not above its
 * current value. When that total is null or not positive, it returns 1 at once. Otherwise it
 * prompts on the displays until the operator confirms a valid amount with ENTRA, which returns 0,
 * or presses another finishing key, which returns 1. Accepting an amount also cuts the CMOS
 * payment value by the amount waived, so both fields change together. An ExcecaoNaoLocal that
 * reaches the outer handler is reported under ERRO9 and returns 2.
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
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicDefineJuros extends MicroOperacao 
{
	private static final String ERRO_VALOR_INVALIDO  = "PDV25";
	private static final String JUROS                = "PDV334"; 
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
	    //inicia as referências
	    PDV pdv = (PDV) componente;
	    ControladorPerifericos control = pdv.getPerifericos();
	    GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
	    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
	    CSIBigDecimal totalJuros = cmos.getTotalEncargos();
 
	    try 
	    {
            CSIDebug.println(" >> >> juros "+totalJuros);
		    //se tem juros
            if (totalJuros != null && totalJuros.greater(CSIBigDecimal.getZero())) 
            {
	            EventoDispositivoEntrada ev = null;
	            // The loop exits only by return; rejected input, including text the parser turns
	            // into null, redraws the prompt and reads again.
	            while(true)
	            {
		            control.limpaDisplay("Operador");
		            control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(JUROS));
		            control.imprimeDisplayOperador(MensagensPDV.getDescricao(JUROS),"Z.ZZZ.ZZ9,99",new String[]{"ENTRA","VOLTA"});
		            control.posicionaCursorDisplay("Ambos",1,0);
		            ev = control.leDados(new long[]{1L});
		            if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
		            {
			           // Any failure while parsing or comparing is reported with the same message
			           // code as an amount above the total, and then the prompt repeats.
			           try
			           {
			                CSIBigDecimal valor = inter.stringToNumero(((EventoTeclado)ev).getStringLida());
			                if(valor != null)
			                {
			                    valor = inter.reduzPotenciaNum(valor);
				                // An amount equal to the total is accepted; only a larger one is
				                // refused.
				                if(valor.greater(totalJuros)) 
				                    pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO); 
				                else 
				                {
	                                cmos.setTotalEncargos(valor);
	                                // For example, with charges of 50.00, a typed 30.00 and a
	                                // payment of 550.00, the payment becomes 550.00 - (50.00 -
	                                // 30.00) = 530.00.
	                                cmos.setValorPagamento(cmos.getValorPagamento().subtract(totalJuros.subtract(valor)));
				                    return 0;
				                }
			                }
			           }
			           catch(Exception e) { pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO); }
		            }
		            else 
					   return 1;
	            } // fim while
            } // fim if(totalJuros >0)
            //se nao tem juros
            else
                return 1;
	    }
	    catch(ExcecaoNaoLocal ex)
        {
            // The error transaction records the component's macro-operation state, transaction
            // number, component number, store code and this class name.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  ex, 
            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
	}
}
