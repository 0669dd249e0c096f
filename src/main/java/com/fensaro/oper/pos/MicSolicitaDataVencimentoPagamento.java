/*
 * Prompts the operator for a due date on the point-of-sale display and stores an accepted date in
 * the CMOS manager. The prompt repeats until a date is accepted or the operator backs out.
 * processa casts the component to PDV and takes its peripheral controller, CMOS manager and
 * internationalization settings, then loops through clearing the display, printing the prompt and
 * reading one keyboard event. ENTRA with text parses the date, may show a notice and wait for a
 * key, then writes the date. VOLTA clears the display and ends with 1. Cast and peripheral
 * failures are reported through trataExcecaoMic and end with 2, and a stored date ends with 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicSolicitaDataVencimentoPagamento extends MicroOperacao
{
    private String PEDE_DATA_VENCTO;
    private String DATA_INVALIDA;
    private String TITULO_VENCIDO;


    /**
     * Returns 0 once a date has been stored, 1 when the operator presses VOLTA, and 2 after a
     * failure has been handed to trataExcecaoMic. The evento and macroOperacao arguments are not
     * read here.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao)
    {
        // Stays 0 unless the VOLTA branch sets it to 1. Error paths return 2 directly instead of
        // going through this variable.
        int retorno = 0;
        PDV pdv = null;
        GerenciadorCMOS cmos;
        // Both casts share one try, so a component that is not a PDV, or a CMOS object that is not
        // a GerenciadorCMOS, fails here before any display output. pdv and cmos are used only
        // after this block succeeds.
        try
        {
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.
                               getTransacao("Cast inv\u00e1lido", 
                                            new ExcecaoObjetoInvalido(),
                                            componente.getEstadoMacroOperacao(),
                                            new String[]{this.getClass().getName()},
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
            // The failed cast is reported with code ERRO18, and the operation ends with 2 without
            // touching the display.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
      
        ControladorPerifericos control = pdv.getPerifericos();
        String stringLida = "";
        boolean continua = true;
        // Holds the last parsed date. It is written to the CMOS manager only after parsing and the
        // date check both complete.
        Data dataLida = null;

        // Each pass redraws the prompt, so a blank entry, a key other than ENTRA or VOLTA, or a
        // refused date all lead back to a fresh prompt. The loop ends only through VOLTA, a stored
        // date, or a return.
        while (continua)
        {
            EventoTeclado ev = null;
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao
                                               ("PDV201"),
                                               "99//99//9999");
                // Reads one keyboard event. The array argument goes to leDados as-is, and the
                // result is cast to EventoTeclado, so the controller must deliver a keyboard event
                // here.
                ev = (EventoTeclado)control.leDados(new long[]{1});
            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro;
                transacaoErro = TransacaoErroPerifericos.
                                    getTransacao("Erro ocorrido no Display ou Teclado", 
                                                  e, 
                                                  componente.getEstadoMacroOperacao(),
                                                  new String[]{this.getClass().getName()},
                                                  getNumeroTransacao(componente),
                                                  componente.getConfiguracao().getNumeroComponente(),
                                                  componente.getConfiguracao().getCodigoLoja());
                // A display or keyboard failure is reported as ERRO9 and ends the operation with
                // 2.
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            // The finishing key picks the branch. Any key other than VOLTA or ENTRA matches
            // neither branch, and the loop prompts again.
            if (ev.getTeclaFinalizadora().equals("VOLTA"))
            {
                continua = false;
                retorno = 1;
                // Clears the prompt before leaving. If the clear fails, the result becomes 2
                // instead of 1.
                try
                {
                    control.limpaDisplay("Operador");
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro;
                    transacaoErro = TransacaoErroPerifericos.
                                        getTransacao("Erro ocorrido no Display ou Teclado", 
                                                      e, 
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{this.getClass().getName()},
                                                      getNumeroTransacao(componente),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
            else if (ev.getTeclaFinalizadora().equals("ENTRA"))
            {
                stringLida = ev.getStringLida().trim();
                // A blank entry restarts the loop without parsing, so pressing ENTRA on an empty
                // field just shows the prompt again.
                if(stringLida.trim().equals("")){
                	continue;
                }
                try
                {
                    // stringToData turns the typed text into a Data using the terminal's
                    // internationalization settings. An ExcecaoLocal raised in this try block is
                    // handled below by showing an error and prompting again.
                    dataLida = inter.stringToData(stringLida);    
                    // When antesSemHora on the movement date returns true for the entered date,
                    // the operator sees message PDV430, where ENTRA is the only finishing key, and
                    // must acknowledge it. The date is still accepted afterwards, because this
                    // branch only informs.
                    if (componente.getDataMovimento().antesSemHora(dataLida))
                    {
                        try
                        {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(
                                MensagensPDV.getDescricao("PDV430"), "", new String[]{"ENTRA"});
                            // The event is read only to wait for the acknowledgement; its value is
                            // not used.
                            EventoTeclado teclado =(EventoTeclado) control.leDados( new long[]{1} );
                        }
                        catch (ExcecaoNaoLocal e)
                        {
                            TransacaoErroPerifericos transacaoErro;
                            transacaoErro = TransacaoErroPerifericos.
                                                getTransacao("Erro ocorrido no Display ou Teclado", 
                                                              e, 
                                                              componente.getEstadoMacroOperacao(),
                                                              new String[]{this.getClass().getName()},
                                                              getNumeroTransacao(componente),
                                                              componente.getConfiguracao().getNumeroComponente(),
                                                              componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 2;
                        }
                   	}
                    // Leaving the loop with retorno still 0 marks success, and the date is written
                    // to the CMOS manager right after.
                    continua = false;
                    cmos.setDataVencimento(dataLida);
                }
                catch(ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro;
                    transacaoErro = TransacaoErroPerifericos.
                                       getTransacao("Erro ocorrido na CMOS", 
                                                     e, 
                                                     componente.getEstadoMacroOperacao(),
                                                     new String[]{this.getClass().getName()},
                                                     getNumeroTransacao(componente),
                                                     componente.getConfiguracao().getNumeroComponente(),
                                                     componente.getConfiguracao().getCodigoLoja());
                    // An ExcecaoNaoLocal from parsing, the date check or the CMOS write is
                    // reported as a CMOS error with code ERRO3 and ends with 2.
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                catch (ExcecaoLocal e)
                {
                    try
                    {
                        // Shows message PDV257 together with the prompt and mask and waits for the
                        // operator. After it returns, the loop continues and asks for the date
                        // again.
                        control.esperaVolta(MensagensPDV.getDescricao("PDV257"),
                                            MensagensPDV.getDescricao("PDV201"),
                                            "99//99//9999");
                    }
                    catch (ExcecaoNaoLocal e2){
                    	TransacaoErroPerifericos transacaoErro;
                        transacaoErro = TransacaoErroPerifericos.
                                           getTransacao("Erro ocorrido no Display", 
                                                         e2, 
                                                         componente.getEstadoMacroOperacao(),
                                                         new String[]{this.getClass().getName()},
                                                         getNumeroTransacao(componente),
                                                         componente.getConfiguracao().getNumeroComponente(),
                                                         componente.getConfiguracao().getCodigoLoja());
                        // If the error message itself cannot be shown, the display failure is
                        // reported as ERRO2 and the operation ends with 2.
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return 2;
                    }
                }
            }
        }
        
        // Logs the CMOS due date on both the success path and the VOLTA path. After VOLTA it shows
        // whatever date the CMOS manager already held.
        CSIDebug.println("MicSolicitaDataVencimento::processa - data vencto = " + cmos.getDataVencimento());
        return retorno;
    }
    
    
}
