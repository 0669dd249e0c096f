/*
 * Finds the customer's CPF/CGC for the authorizer. The single shared instance first reuses a code
 * already held by the CMOS manager. Credit customer data is checked first, then the plain customer
 * code. Otherwise it prompts the operator and reads keyboard input until a code is read or VOLTA
 * is pressed. leClientePorCPF turns a keyboard event into a CodigoPessoa through the inherited
 * leCodigoCliente, stores it in the CMOS and reports errors. For the caller, every failure and
 * VOLTA end as an empty string.
 */
package com.fensaro.info.clientes;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.pos.MicSolicitaCpfCgcFisco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
* Classe responsável por encapsular a leitura microfuncional para a identificacao de um
* Cliente para o autorizador
*/
public class AnalisadorClientes extends MicSolicitaCpfCgcFisco
{
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AnalisadorClientes analisadorCliente = null;

    /**
    * método responsável por encapsular a busca analisador de cliente
    * @return instancia singleton
    */
    public static AnalisadorClientes getInstance()
    {
        // Lazy creation: nothing is built until the first caller asks.
        if (analisadorCliente == null)
        {
            analisadorCliente = new AnalisadorClientes();
        }
        return analisadorCliente;
    }

    /**
    * Obtem o CPF/CGC do cliente: usa o ja identificado na CMOS ou, se nao houver,
    * solicita a digitacao ao operador ate obter um codigo valido ou teclar VOLTA.
    *
    * @param componente - coponente para ser usado
    * @param per        - controlador de perifericos
    * @param cmos       - gerenciador cmos
    * @return o CPF/CGC identificado, ou vazio se o operador voltou ou houve erro
    */
    public String identificarCpf(Componente componente, ControladorPerifericos per, GerenciadorCMOS cmos)
    {
        try
        {
            // Repeats while the input is not a keyboard event or the typed code is rejected, so
            // each rejected entry clears the display and prompts again.
            while (true)
            {
                CSIDebug.println("AnalisadorCliente::identificarCpf::Identificacao por CPF");
                per.limpaDisplay("Ambos");

                // Credit customer data wins over the plain customer code. Both null checks are
                // needed because the credit data can exist without a CPF/CGC.
                if ((cmos.getDadosClienteCrediario() != null) && (cmos.getDadosClienteCrediario().getCpfCgc() != null))
                {
                    CSIDebug.println("AnalisadorCliente::identificarCpf:: cpf ou cgc do fisco do cliente já identificado :: " + cmos.getDadosClienteCrediario().getCpfCgc());
                    return cmos.getDadosClienteCrediario().getCpfCgc().toString();
                }
                else if (cmos.getCpfCgcCliente() != null)
                {
                    CSIDebug.println("AnalisadorCliente::identificarCpf:: cpf ou cgc do fisco do cliente já identificado :: " + cmos.getCpfCgcCliente());
                    return cmos.getCpfCgcCliente().toString();
                }
                else
                {
                    // The 14-character mask goes on row 1 at the column count minus 14, so its
                    // right edge meets the display's edge. For example, a 40-column display puts
                    // it at column 26. Only VOLTA and ENTRA are offered as finishing keys.
                    per.imprimeDisplayOperador(false,
                                               false,
                                               true,
                                               "ZZZZZZZZZZZZZZ",
                                               1,
                                               per.getDisplay().getNumColunas() - "ZZZZZZZZZZZZZZ".length(),
                                               "",
                                               "",
                                               false,
                                               MensagensPDV.getDescricao("PDV603"),
                                               0,
                                               0,
                                               "",
                                               new String[]{"VOLTA", "ENTRA"},
                                               false);

                    EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1});

                    // Events from other input devices are ignored and the loop prompts again.
                    if (evGenerico instanceof EventoTeclado)
                    {
                        EventoTeclado evTemp = (EventoTeclado)evGenerico;

                        // Returns the same empty string as the error path, so callers cannot tell
                        // a cancel from a failure.
                        if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA"))
                        {
                            CSIDebug.println("AnalisadorCliente::identificarCpf:: Teclou VOLTA  :: ");
                            return "";
                        }

                        // A null result means the code was rejected or could not be stored in the
                        // CMOS, so the loop asks again.
                        CodigoPessoa codigoPessoa = leClientePorCPF(evTemp, componente);

                        if (codigoPessoa != null)
                        {
                            CSIDebug.println("AnalisadorCliente::identificarCpf::Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
                            return codigoPessoa.toString();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, including display or CMOS failures, is only logged and ends in the
            // empty string below.
            CSIDebug.println(e);
        }

        return "";
    }

    /**
     * Reads the code from the event and stores it in the CMOS. It returns null whenever reading or
     * storing fails, which makes identificarCpf prompt again.
     */
    protected CodigoPessoa leClientePorCPF(EventoTeclado ev, Componente componente)
    {
        CodigoPessoa cpfCgc = null;
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();

        try
        {
            cpfCgc = leCodigoCliente(ev);

            if (cpfCgc != null)
            {
                try
                {
                    // Once stored, a later identificarCpf call returns this code from the CMOS
                    // branch without prompting.
                    cmos.setCpfCgcCliente(cpfCgc);
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    // CMOS write failures go to the component's error handling tagged ERRO3. The
                    // code is then dropped.
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    cpfCgc = null;
                }
            }
        }
        catch (ExcecaoLocal e)
        {
            // An ExcecaoLocal from leCodigoCliente is treated as an invalid CPF. The message stays
            // on screen until the next input read, and its result is discarded.
            try
            {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO"), "", new String[]{"VOLTA"});
                per.leDados(
                    new long[]
                    {
                        1
                    });

                cpfCgc = null;
            }
            catch (ExcecaoNaoLocal exc)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // A display or keyboard failure while showing the invalid-CPF message is reported
                // as ERRO9.
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                cpfCgc = null;
            }
        }

        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::leClientePorCPF::Retorno - " + cpfCgc);

        return cpfCgc;
    }
}
