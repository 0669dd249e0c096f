/*
 * Reads a gift-voucher payment amount typed at the PDV keyboard and stores it in the current
 * payment and in the CMOS. processa first gets the PDV, the peripheral controller, the CMOS and
 * the first payment from the CMOS payment set. It then prompts on both displays, reads one
 * keyboard event and converts the text with the internationalization parameters. The same amount
 * is written to the payment and to the CMOS value, debt and total fields. Return codes: 0 when
 * stored, 1 when the value must be read again, 2 on any other exit key or a reading failure.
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
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataPagamentoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * CLASSE MicLeituraValorValePresente:<BR>
 * Nesta microoperação é efetuada a leitura do valor do pagamento através do 
 * teclado do PDV.<BR>
 * 
 **/
public class MicLeituraValorValePresente extends MicroOperacao{

    /**
     * Message code reported through trataExcecaoMic when the typed amount is null or zero, and
     * when reading the display or keyboard fails.
     */
    private static final String ERRO_VALOR_INVALIDO  = "PDV370";

/**
 * Nesta microoperação é efetuada a leitura do valor do pagamento através do 
 * teclado do PDV.<BR>
 *
 *  Erros de Leitura (Teclado) : Se um erro ocorre, o erro é tratado
 *  pela MicTrataExcecao, e a microoperação retorna 2.<BR>
 *   Toda vez que for necessário a correção da leitura devido a algum erro 
 *   detectado a microoperação retorna 1.<BR>
 *  Toda vez que houver um sucesso de leitura a microoperação retorna 0.
 *
 */

public int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao)
{
    CSIDebug.println("MicLeituraValorValePresente::processa - INICIO");
    PDV pdv = null;
    GerenciadorCMOS cmos = null;
    ControladorPerifericos control =
        (ControladorPerifericos) componente.getPerifericos() ;
    ParametrosInternacionalizacao inter = null;
    InformacoesPagamento pagamento = null;
    try
    {
        // If any of these casts fails, an error transaction is reported with code ERRO18 and 1 is
        // returned before anything is shown.
        pdv = (PDV) componente;
        control = (ControladorPerifericos) componente.getPerifericos() ;
        cmos = (GerenciadorCMOS) control.getCmos();
        // Only the first element of the CMOS payment set is updated, so that set must already hold
        // at least one InformacoesPagamento.
        pagamento = (InformacoesPagamento) cmos.getInformacoesPagamento().elementos().nextElement();
    }
    catch(ClassCastException e)
    {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                                    "Cast inválido",
                                                    new ExcecaoObjetoInvalido(),
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] {getClass().getName()},
                                                    getNumeroTransacao(componente),
                                                    componente.getConfiguracao(). getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 1;
    }

    EventoDispositivoEntrada ev;
    String stringLida = null;
    CSIBigDecimal valorPagto = null;
    // These parameters are used below both to parse the typed text and to reduce the parsed number
    // before it is stored.
    inter = pdv.getConfiguracao().getParametroInternacionalizacao();

    try
    {
        ev = null;
        // The operator display is cleared, the customer display shows prompt ENOP41, and the
        // operator display shows the same prompt with mask "Z.ZZZ.ZZ9,99", accepting only ENTRA or
        // VOLTA as exit keys.
        control.limpaDisplay("Operador");
        control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP41"));
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP41"),
                                            "Z.ZZZ.ZZ9,99",
                                            new String[] {"ENTRA", "VOLTA"});
        control.posicionaCursorDisplay("Ambos", 1, 0);
        // Reads one input event from device id 1. Only a keyboard event fills valorPagto; any
        // other event leaves it null for the CMOS step.
        ev = control.leDados(new long[] {1L});

        if (ev instanceof EventoTeclado)
        {
            // Any exit key other than ENTRA, such as VOLTA, returns 2 without touching the payment
            // or the CMOS.
            if (!(((EventoTeclado) ev)
                   .getTeclaFinalizadora()
                   .equals("ENTRA")))
            {
                return 2;
            }
            stringLida =((EventoTeclado) ev).getStringLida();
            valorPagto = inter.stringToNumero(stringLida);
            
            // A zero amount is refused like an unparseable one, and 1 is returned so the caller
            // can ask for the value again.
            if (valorPagto == null || valorPagto.equals(CSIBigDecimal.getZero()))
            {
                    pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
                    return 1;
            }
            
            // The check above is done on the raw parsed number; only the value returned by
            // reduzPotenciaNum is stored.
            valorPagto = inter.reduzPotenciaNum(valorPagto);    
        }
   
    }
    catch (ExcecaoNaoLocal e)
    {
        // A peripheral failure while prompting or reading is reported with the same invalid-value
        // code, but it returns 2 rather than 1.
        pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
        return 2;
    }
    

    try{
        // The payment is updated before the CMOS. If a setter throws, the fields after it keep
        // their old values.
        pagamento.setValorPagamento(valorPagto);
        // The payment date is taken from the PDV movement date, not from the system clock.
        pagamento.setDataPagamento(pdv.getDataMovimento());
        cmos.setValorPagamento((valorPagto));
        cmos.setTotalDivida((valorPagto));
        cmos.setValorTotal((valorPagto));
    }
    catch (ExcecaoNaoLocal e)
    {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                   "Erro ocorrido na CMOS",
                                                   e,
                                                   componente.getEstadoMacroOperacao(),
                                                   new String[] {getClass().getName()},
                                                   getNumeroTransacao(componente),
                                                   componente.getConfiguracao(). getNumeroComponente(),
                                                   componente.getConfiguracao().getCodigoLoja());
        // A CMOS failure is reported as a peripheral error with code ERRO9 and returns 2.
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;
    }
    catch (ExcecaoValorInvalido e)
    {
        CSIDebug.println("MicLeituraValorValePresente::processa-> Valor do pagamento nulo na hora de atualizar a CMOS.");
        // A rejected value only writes a debug line; no message reaches the operator, and 1 asks
        // for a new reading.
        return 1;
    }
    catch(ExcecaoDataPagamentoInvalido e){
        CSIDebug.println("MicLeituraValorValePresente::processa-> Data do pagamento invalido.");
        return 1;
    }
    CSIDebug.println("MicLeituraValorValePresente::processa - FIM");
    // 0 means the amount and the date are stored in both the payment and the CMOS.
    return 0;
}


}
