/*
 * Handles a typed quantity multiplier. processa reads the quantity from the transition event
 * parameter through pedeQuantidade and checks it against the QTD_MAX_ITENS_VENDA parameter. It
 * then stores the quantity in the CMOS manager, prints the quantity followed by a message on the
 * operator display, and saves that display text and its mask in the CMOS power-off fields.
 * contemCampanhaTipo10 decides whether the typed quantity goes into the total sold or into the
 * CMOS quantity. Each failure is reported through trataExcecaoMic with an ERRO code and returns 2;
 * success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.kit.AnalisadorKit;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MicMultiplicacao extends MicroOperacao
{
    /**
     * Message codes resolved through MensagensPDV.getDescricao: the text printed after the
     * displayed quantity, the quantity error text, and the prompt used when no quantity was typed.
     */
    private static String MENSAGEM_X_CODIGO = "ENOP20";
    private static String MENSAGEM_ERRO_QUANT = "PDV87";
    private static String QUANTIDADE_X_CODIGO = "PDV07";

    /**
     * Parses the trimmed event parameter with CSIBigDecimal(text, 3); for example, " 5 " is parsed
     * from "5". Unparseable text gives zero instead of an exception, and a non-String parameter
     * throws ExcecaoNaoLocal wrapping ExcecaoObjetoInvalido.
     */
    public final CSIBigDecimal pedeQuantidade(EventoTransicaoEstado eventoTransicao)
    throws ExcecaoNaoLocal
    {
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();

        if( eventoTransicao.getParam() instanceof String )
        {
            String quant = ((String) eventoTransicao.getParam()).trim();
            try {
                quantidade = new CSIBigDecimal(quant,3);
            } catch (Exception e) {
                quantidade = new CSIBigDecimal("0", 3);
            }
        }
        else
            throw new ExcecaoNaoLocal( new ExcecaoObjetoInvalido() );

        return quantidade;
    }


    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();
        CSIBigDecimal quantMax = CSIBigDecimal.getZero();
        GerenciadorCMOS cmos;
        try
        {
             // Only the CMOS cast is guarded here. A mismatch is reported with ERRO18 before any
             // input is read.
             cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // The checks run left to right, so a null event or null parameter is caught before
        // toString is called. A blank parameter takes the same path.
        if (eventoTransicao==null || eventoTransicao.getParam()==null || eventoTransicao.getParam().toString().trim().equals(""))
        {
            String msg = MensagensPDV.getDescricao(QUANTIDADE_X_CODIGO);
            try {
                // Passes the quantity error text and the no-quantity prompt to esperaVolta. 2 is
                // returned whether or not that call succeeds.
                control.esperaVolta( MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), msg, "" );
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO9");
            }
            return 2;
        }
        else
        {
            String quantidadeMaxima;
            try {
                // The parameter is known to be non-null here, so an exception means it was not a
                // String, and it is reported as an invalid cast with ERRO18.
                quantidade = pedeQuantidade(eventoTransicao);
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            try {
                // Catching Throwable makes any failure of the lookup, including a
                // NullPointerException, fall back to a maximum of 999.
                quantidadeMaxima = ParametrosGerais.getConstante("QTD_MAX_ITENS_VENDA").getDescricao();
            }
            catch (Throwable throwable) {
                quantidadeMaxima ="999";
            }

            quantMax = new CSIBigDecimal(quantidadeMaxima.trim());
            CSIDebug.println("MicMultiplicacao::processa::Qtd Max Itens cupom da Impressora: "+quantMax);
            // Zero, whether typed or produced by unparseable text, becomes 1 but skips the final
            // branch. CMOS and the display are left unchanged and 0 is returned. For example,
            // "abc" parses to 0, becomes 1, and ends at return 0.
            if( quantidade.equals(CSIBigDecimal.getZero()) )
            {
                quantidade = CSIBigDecimal.getUm();
            }
            else if( !quantidade.lesserOrEquals( quantMax )  )
            {
                // coloca mensagem de erro
                try
                {
                    // Reached only when the quantity is above the maximum; the maximum itself is
                    // accepted. With a maximum of 999, a quantity of 999 passes, while 1000 prints
                    // this error and returns 2.
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), "ZZZZZZZZZZZZZZ");
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                }
                return 2;
            }
            else
            {
                // contemCampanhaTipo10 is true for campaign types 9 through 13 and for kits in
                // emulated fiscal mode, not only for type 10. For example, typing 3 with such a
                // campaign stores total sold 3 and CMOS quantity 1; without one, it stores total
                // sold 1 and quantity 3.
                try
                {
                    /*
                     * Com campanha, a quantidade digitada vai para o total vendido,
                     * exibido ao operador, e a quantidade da CMOS fica 1.
                     */
                	if (contemCampanhaTipo10(cmos, componente)) {
                		 cmos.setQuantidadeTotalVendido(quantidade);
                         cmos.setQuantidade( CSIBigDecimal.UM );
                    } else {
                         cmos.setQuantidadeTotalVendido(CSIBigDecimal.UM);
                         cmos.setQuantidade( quantidade );
                    }                   
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }

                // escreve no display a quantidade digitada
                try {
                    control.limpaDisplay("Operador");
                    // The display shows the intValue form of the quantity, while CMOS keeps the
                    // quantity as parsed.
                    int q = quantidade.intValue();
                    control.imprimeDisplayOperador(q+" "+MensagensPDV.getDescricao(MENSAGEM_X_CODIGO), "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
                // The text is read back from the display after printing, so the saved power-off
                // message matches what the operator sees. ExcecaoPerifericos is reported as a
                // display error (ERRO2) and ExcecaoNaoLocal as a CMOS error (ERRO3).
                try
                {
                    // salva no cmos a informacao do display
                    cmos.setMsgDiplayPowerOff( control.getDisplay().getTexto() );
                    cmos.setTipoMsgDiplayPowerOff(null);
                    // Matches the mask passed to imprimeDisplayOperador above, so the saved
                    // power-off display uses the same mask.
                    cmos.setMascaraDiplayPowerOff("ZZZZZZZZZZZZZZ");
                }
                catch (ExcecaoPerifericos e)
                {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        }

        return 0;
    }
    
    /**
     * Returns true when the customer credit data or the CMOS campaign collection holds a campaign
     * of type 9, 10, 11, 12 or 13. It also returns true when the printer is in emulated fiscal
     * mode and AnalisadorKit finds kits. For example, a CMOS collection with types 3 and 11 sets
     * the result to true at 11.
     */
    private boolean contemCampanhaTipo10(GerenciadorCMOS cmos, Componente componente) {
    	boolean retorno = false;
    	Collection kitsNCM = null;
    	// Both the credit data and its campaign list are null-checked before enumerating.
    	if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCampanhas() != null) {
    		Enumeration enumeration = cmos.getDadosClienteCrediario().getCampanhas().elements();
            while ( enumeration.hasMoreElements() )
            {
                ChaveCampanha chaveCampanha = (ChaveCampanha)enumeration.nextElement();
                if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 9 ||
                		chaveCampanha.getTipo() == 11 ||
                		chaveCampanha.getTipo() == 12 ||
                		chaveCampanha.getTipo() == 13) {
                	retorno = true;
                	break;
                }            	
            }
    	}
    	// This collection is scanned even when the first loop already matched, because each break
    	// leaves only its own loop.
    	if(cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty()) {
    		Iterator itCampanhas = cmos.getColecaoCampanhas().iterator();
            while(itCampanhas.hasNext()) {
            	ChaveCampanha chaveCampanha = (ChaveCampanha) itCampanhas.next();
            	if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 9 ||
                		chaveCampanha.getTipo() == 11 ||
                		chaveCampanha.getTipo() == 12 ||
                		chaveCampanha.getTipo() == 13) {
                	retorno = true;
                	break;
            	}
            }
    	}
    	
    	//verificando se tem kit
    	try {
			// The kit lookup runs on every call, whatever the campaign checks found.
			kitsNCM = AnalisadorKit.buscaKitsNCM(componente);
		} catch (ExcecaoP2k e) {
			// On failure kitsNCM stays null, so the kit rule below cannot set true and the earlier
			// result is kept.
			CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: Erro ao recuperar Kits"+ e);
			e.printStackTrace();
		}
		
		//Em modo fiscal emulado, havendo kits, trata como campanha.
		if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && 
			(kitsNCM != null && !kitsNCM.isEmpty())) {
			// A campaign match found earlier is never cleared; the kit rule can only turn the
			// result true.
			retorno = true;
	    }
    	return retorno;
    }
}
