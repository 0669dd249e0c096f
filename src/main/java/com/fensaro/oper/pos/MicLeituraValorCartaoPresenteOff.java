/*
 * Reads a gift card's value offline for the sale flow. A two-character code is cut from the card
 * track stored in CMOS and looked up in a local properties file to get the value. The value is
 * always stored in CMOS as the temporary value and passed on as the event parameter. Unless the
 * CMOS state is missing or is "RECEBIMENTO", the card number is also cut from the track and
 * recorded as a payment entry of type 25, and the value is added to the accumulated payment total.
 * Failures map to return codes 0, 1 or 2, and some are also reported through the component's
 * exception handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class MicLeituraValorCartaoPresenteOff extends MicroOperacao
{ 

	/**
	 * Properties file keyed by the two-character card code, holding the card value as text; it is
	 * opened and read again on every call.
	 */
	private final static String CARTOES_OFF = "\\p2k\\bin\\valoresCartoesPresente.properties";

	/**
	 * Returns 0 on success and also when the CMOS object has the wrong type, 1 for a duplicate
	 * entry or any unexpected failure, and 2 for invalid value, invalid document number or CMOS
	 * errors.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
	    ControladorPerifericos control = componente.getPerifericos();

		File file = new File(CARTOES_OFF);
		Properties props = new Properties();
		FileInputStream fis = null;
		
		componente.getConfiguracao().getCodigoLoja();

		GerenciadorCMOS cmos = null;
		try {
            // The cast is checked on its own so a peripheral of the wrong type is reported as
            // ERRO18 and ends the step with 0 before anything is read.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } 
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(),
                    						componente.getEstadoMacroOperacao(),
                    						new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        try
        {
        	// The trimmed track must hold at least 25 characters; a shorter or null one makes the
        	// string calls throw, and the last catch turns that into return 1.
        	String cartaoPre = cmos.getNumeroCartaoConveniado();
                        
            // O código do cartão presente fica nas posições 23 e 24 da trilha,
            // usado como chave no arquivo de valores
            String codCartao = cartaoPre.trim().substring(23, 25);
            
            CSIDebug.println("MicLeituraValorCartaoPresenteOff::codCartao = "+codCartao);
        	// The stream is closed right after loading, before the lookup.
        	fis = new FileInputStream(file);
    		props.load(fis);
    		fis.close();
            
            String valorVale =  props.getProperty(codCartao);
            
            CSIDebug.println("MicLeituraValorCartaoPresenteOff::valorVale = "+valorVale);
            
            CSIBigDecimal valor = null;
            // A missing key leaves valorVale null and the value falls back to zero, so an unknown
            // card code still succeeds with a zero value.
            if(valorVale != null)
            	 valor = new CSIBigDecimal(valorVale);
            else
            	valor =  CSIBigDecimal.getZero();

            // The temporary value and event parameter are set before the state check, so they are
            // filled in "RECEBIMENTO" state as well.
            cmos.setValorTemporario(valor);
            
            evento.setParam(valor.toString());

            // The null checks short-circuit; when the state object or its string is null the
            // payment is not recorded, just as in "RECEBIMENTO".
            if (cmos.getEstado()!=null&&cmos.getEstado().getEstado()!=null&&!cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO"))
            {
            	                
                cartaoPre = cartaoPre.trim();
                
                CSIDebug.println("MicLeituraValorCartaoPresenteOff::cartaoPre = "+cartaoPre);
                                
                CSIDebug.println("MicLeituraValorCartaoPresenteOff::cartaoPre tamanho = "+ cartaoPre.length());

                // Example: for a trimmed 30-character track, cutting to 23 and then from 9 keeps
                // characters 9 to 22, a 14-character card number; the code at 23 and 24 is left
                // out.
                cartaoPre = cartaoPre.substring(0, 23);
                
                // Mantém apenas as posições 9 a 22 da trilha como número do cartão
				cartaoPre = cartaoPre.substring(9);
				
				CSIDebug.println("MicLeituraValorCartaoPresenteOff::cartaoPre truncado= "+cartaoPre);

                // adicionado  um objeto informacoesPagamento com os valores lidos do cartão presente
                InformacoesPagamento info = new InformacoesPagamento(cartaoPre);
                info.setTipoPagamento(25);
                info.setValorPagamento(valor);
                
                ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();

                conj.inclui(info);

                CSIDebug.println("MicLeituraValorCartaoPresenteOff::valor = "+ valor);
                
                // The authorization value is this card's value alone, while the payment total
                // accumulates: a prior total of 30.00 and a card of 20.00 leave 50.00.
                cmos.setValorAutorizacao(valor);
                
                cmos.setValorPagamento((valor.add(cmos.getValorPagamento())));
                
                CSIDebug.println("MicLeituraValorCartaoPresenteOff::valor acumulado= "+ cmos.getValorPagamento());
            }

            return 0;
        }
        catch(ExcecaoValorInvalido e)
        {
        	CSIDebug.println("MicLeituraValorCartaoPresenteOff:: ExcecaoValorInvalido!!!");
            return 2;
        }
        catch (ExcecaoNaoLocal e)
        {
            // A CMOS failure is reported as ERRO3 through the component's handler, and the step
            // ends with 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
        			"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
        			                        			new String[] { getClass().getName() },
        											    getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        catch(ExcecaoNumeroDocInvalido e)
        {
        	CSIDebug.println("MicLeituraValorCartaoPresenteOff::ExcecaoNumeroDocInvalido!!!");
        	CSIDebug.println(e);
            return 2;
        }
		catch (ExcecaoObjetoJaExistente eoje) {
		    CSIDebug.println("MicLeituraValorCartaoPresenteOff::ExcecaoObjetoJaExistente!!!");
		    // Clears the operator display and waits for acknowledgement of message PDV198, then
		    // returns 1; if the display fails, the error is handled like a CMOS error with ERRO3
		    // and 2.
		    try
            {
		        control.limpaDisplay("Operador");
		        control.esperaVolta(MensagensPDV.getDescricao("PDV198"), "", "");
		        return 1;
            } catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
    			"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
    			                        			new String[] { getClass().getName() },
    											    getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
	    }
        catch(Exception e)
        {
        	// Catches what the earlier handlers don't, such as a missing or unreadable properties
        	// file or a track too short for the substrings, and returns 1.
        	CSIDebug.println("MicLeituraValorCartaoPresenteOff::erro na leitura do propertie!!! -> "+ e);
            return 1;
        }
	}

}
