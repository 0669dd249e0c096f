/*
 * Reads at the PDV keyboard the due date of an installment-plan payment and stores it in the first
 * payment held by the CMOS. processa takes the first element of the CMOS payment set as an
 * InformacoesPagamentoCrediario. It then loops: it prompts, reads a keyboard event, checks the
 * typed text with validaData, and on an invalid date waits for VOLTA before prompting again. Once
 * a date is accepted, the due date and the movement date are set on that payment, and the whole
 * set is written back to the CMOS. Return codes: 0 when stored, 2 on an exit key other than ENTRA,
 * 1 on any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataPagamentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * CLASSE MicLeituraVencimentoParcela:<BR>
 * Microoperação que efetua a leitura pelo teclado da data de vencimento 
 * de uma parcela do crediário.
 *
 **/
public class MicLeituraVencimentoParcela extends MicroOperacao {

    /**
     * PDV361 describes an invalid date; PEDE_DATA is the prompt code shown above the date mask.
     */
    private static final String DATA_INVALIDA = "PDV361";
    private static final String PEDE_DATA = "PDV360";

    /**
     * Retorna a string da descrição da exceção encontrada.
     * Verifica se a data apresenta inconsistências, caso isso ocorra
     * retorna a descrição do erro encontrado.
     * @param data String que contém a data a ser checada se contém 
     * inconsistências.
     */
    private String validaData(String data){

        // Returns null when the text forms a valid Data, or otherwise the description of
        // DATA_INVALIDA, so callers test the result for null.
        String msg = null;
        // Exactly eight characters are required. Any other length, including an empty string, is
        // refused before any parsing.
        if (data == null
                || data.length() != 8){
            msg = MensagensPDV.getDescricao(DATA_INVALIDA);
            return msg;
        }
        
        try{
            // The text is split into characters 0–1, 2–3 and 4–7, passed in that order to Data;
            // the Data constructor itself checks the ranges.
            new Data(Integer.parseInt(data.substring(0, 2)),
                        Integer.parseInt(data.substring(2, 4)),
                        Integer.parseInt(data.substring(4)));
        }
        catch (ExcecaoDiaInvalido | ExcecaoMesInvalido | ExcecaoAnoInvalido exception){
            msg = MensagensPDV.getDescricao(DATA_INVALIDA);
        }
        return msg;
    }

    /**
     * Efetua a leitura da data de vencimento de uma parcela do crediário.
     * A variável booleana dataValida assume falso enquanto não é lida e
     * validada a data de vencimento da parcela do crediário.
     *
     *
     *  Erros de Leitura (Display/ Teclado) : Se um erro ocorre, o erro é tratado
     *  pela MicTrataExcecao, e a microoperação retorna 1.<BR>
     *   Se for pressionada uma tecla diferente de ENTRA a microoperação
     *   retorna 2.<BR>
     *  Toda vez que houver um sucesso de leitura a microoperação retorna 0.
     *
     */
    public final int processa( Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao ){

        // Stays false until a typed date passes validaData, and controls the prompt loop below.
        boolean dataValida = false;
        String dataString = "";
        EventoTeclado ev = null;
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos() ;
        componente.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoInformacoesPagamento pagamentos = null;

        // Inicialmente considera-se que está sendo lida a data de vencimento da
        // primeira parcela.
        InformacoesPagamentoCrediario infoPagamento = null;
        Data dataVencimento = null;
        try{
            pdv = (PDV) componente;
            control = (ControladorPerifericos) componente.getPerifericos() ;
            cmos = (GerenciadorCMOS) control.getCmos();
            pagamentos = cmos.getInformacoesPagamento();
            // Only the first payment in the set gets the due date. A null element is logged and
            // returns 1 without an error transaction.
            infoPagamento = (InformacoesPagamentoCrediario) pagamentos.elementos().nextElement();
            if ( infoPagamento == null ){
                // ERRO ao efetuar o get das infos de pagamento do crediario para recuperar a primeira parcela
                CSIDebug.println( "MicLeituraValorParcela :: processa - Informações do pagamento de credíario = null" );
                return 1;
            }
        }
        catch(ClassCastException e){
            // Cast failures are reported with code ERRO18 and return 1 before the prompt is shown.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao( componente ),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO18" );
            return 1;
        }
        // The loop ends only through a return or an accepted date. An empty entry simply shows the
        // prompt again, with no message.
        while ( !dataValida ){
            try{
                control.limpaDisplay( "Operador" );
                // The operator display is cleared and redrawn on each pass, so an error message
                // from the previous pass does not stay on screen.
                control.imprimeDisplayOperador( MensagensPDV.getDescricao( PEDE_DATA ), "99//99//9999" );
            }
            catch ( ExcecaoNaoLocal e ){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
                        e, componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao( componente ),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja() );
                // A display failure is reported with code ERRO2 and returns 1.
                componente.trataExcecaoMic( transacaoErro, "ERRO2");
                return 1;
            }
            try{
                // Reads one event from device id 1 and casts it to a keyboard event.
                ev = (EventoTeclado) control.leDados( new long[]{1L} );
            }
            catch ( ExcecaoNaoLocal e ){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Teclado",
                        e, componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao( componente ),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja() );
                // A keyboard failure is reported with code ERRO8 and returns 1.
                componente.trataExcecaoMic( transacaoErro, "ERRO8");
                return 1;
            }
            // Any exit key other than ENTRA returns 2 with no date stored.
            if ( !ev.getTeclaFinalizadora().equals( "ENTRA" )){
                return 2;
            }
            dataString = ev.getStringLida();
            if ( dataString != null && dataString.length() > 0 ){
                String msg = validaData( dataString );
                if ( msg != null ){
                    try{
                        // Shows the invalid-date description and waits for VOLTA; the loop then
                        // asks for the date again.
                        control.esperaVolta( msg, "", "" );
                    }
                    catch ( ExcecaoNaoLocal e ){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Teclado",
                                e, componente.getEstadoMacroOperacao(),
                                        new String[] {getClass().getName()},
                                        getNumeroTransacao( componente ),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja() );
                        componente.trataExcecaoMic( transacaoErro, "ERRO8");
                        return 1;
                    }
                }
                else{
                    // The date is parsed a second time because validaData returns only a message,
                    // not the Data. It already accepted the same pieces, so the empty catch is not
                    // expected to run.
                    dataValida = true;
                    try{
                        dataVencimento = new Data( Integer.parseInt( dataString.substring( 0, 2 ) ),
                                Integer.parseInt( dataString.substring( 2, 4 ) ),
                                Integer.parseInt( dataString.substring( 4 ) ) );
                    }
                    catch ( Exception e ){}
                }
            }
        }
        // The payment object inside pagamentos is changed first, and then the same set is written
        // back to the CMOS, so the CMOS receives the updated payment.
        try{
            ((InformacoesPagamento) infoPagamento).setDataVencimento( dataVencimento );
            ((InformacoesPagamento) infoPagamento).setDataPagamento( pdv.getDataMovimento() );
            cmos.setInformacoesPagamento( pagamentos );
            return 0;

        }
        catch ( ExcecaoNaoLocal e ){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
                    e, componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao( componente ),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja() );
            // A CMOS failure is reported with code ERRO3 and returns 1.
            componente.trataExcecaoMic( transacaoErro, "ERRO3");
            return 1;
        }
        catch ( ExcecaoDataVencimentoInvalido e ){
            // A rejected due date or payment date only writes a debug line and returns 1.
            CSIDebug.println( "MicLeituraValorParcela :: processa - Data de vencimento nula no momento de atualizar a CM" +
                    "OS." );
            return 1;
        }
        catch ( ExcecaoDataPagamentoInvalido e ){
            CSIDebug.println( "MicLeituraValorParcela :: processa - Data de pagamento nula no momento de atualizar a CMOS." );
            return 1;
        }
    }
}
