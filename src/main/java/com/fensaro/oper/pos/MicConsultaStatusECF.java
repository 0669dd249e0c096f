/*
 * Asks a remote service for the status of the ECF identified by the printer's serial number and
 * stores the returned data in the CMOS. It shows message PDV83 and builds a service endpoint from
 * the upload parameters IP and PORTA. It then sends a status query with the serial number and
 * store code, waiting up to TIMEOUT_TX. The result is 0 when the reply carries ECF data, and 2 for
 * a null, failed or empty reply or for local and unexpected exceptions. An ExcecaoNaoLocal is
 * reported with ERRO9 and leaves the result as it was.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.ecf.MensagemConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.mensagens.ecf.MensagemRespostaConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class MicConsultaStatusECF extends MicroOperacao
{
    /**
     * Prefix shared by every debug line of this class.
     */
    private final static String DEBUG_TEXT = "MicConsultaStatusECF :: ";
    
    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
    {
        CSIDebug.println( DEBUG_TEXT + "processa() :: INICIO" );
        int resultadoMIC = 0;

        // control and perifericos hold the same controller from the component; the CMOS is taken
        // from it.
        ControladorPerifericos control = componente.getPerifericos();
        ControladorPerifericos perifericos = componente.getPerifericos();
        GerenciadorCMOSComponente cmos = perifericos.getCmos();

        try
        {
            control.limpaDisplay( "Operador" );
            // The message is shown before any network work, so it stays on the operator display
            // while the request waits.
            control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV83" ), "", 0, 0 );

            Servico servico = new Servico( new Host( ParametrosUploadTransacao.getDescricao( "IP" ) ), ParametrosUploadTransacao.getDescricao( "PORTA" ) );

            // The printer's serial number is read from the printer manager and identifies the ECF
            // in the request.
            String nroFabECF = perifericos.getGerenciadorImpressora().getLeituraNumeroSerie();
            
            String nroLoja = null;
            
            Loja loja = cmos.getLoja();
            
            // The store code comes from the store held in the CMOS and falls back to the
            // configured code when the CMOS has none.
            if( loja != null )
            {
                nroLoja = loja.getCodigo();
            }
            else
            {
                nroLoja = componente.getConfiguracao().getCodigoLoja();
            }
            
            MensagemConsultaStatusEmissorCupomFiscal msgCons = new MensagemConsultaStatusEmissorCupomFiscal( nroFabECF, nroLoja );

            // The timeout text is parsed as a long. A non-numeric value raises
            // NumberFormatException, which the generic catch turns into result 2.
            long timeout = Long.parseLong( ParametrosUploadTransacao.getDescricao( "TIMEOUT_TX" ) );

            // The reply is cast to the status-response type, and any other reply type ends in the
            // generic catch with 2.
            MensagemRespostaConsultaStatusEmissorCupomFiscal msgResp = (MensagemRespostaConsultaStatusEmissorCupomFiscal) SyncEnviaMensagem.enviaMensagemImediata( msgCons, servico, timeout );

            // The checks run in order: a null reply, then an exception reported by the server,
            // then ECF data. A reply with neither an exception nor data counts as unexpected and
            // gives 2.
            if ( msgResp == null )
            {
                CSIDebug.println( DEBUG_TEXT + "processa() :: MSG RESP NULA" );
                resultadoMIC = 2;
            }
            else if ( msgResp.getExcecaoOcorrida() != null )
            {
                InformeExcecao erro = msgResp.getExcecaoOcorrida();

                CSIDebug.println( DEBUG_TEXT + "processa() :: ERRO PROCTRANS :: " + erro.getNomeExcecao() );
                resultadoMIC = 2;
            }
            else if ( msgResp.getDadosECF() != null )
            {
                DadosEmissorCupomFiscal ecf = msgResp.getDadosECF();
                // This is the only branch that stores data, and it leaves the result at 0.
                cmos.setEmissorCupomFiscal( ecf );
            }
            else
            {
                CSIDebug.println( DEBUG_TEXT + "processa() :: MSG RESP INESPERADA" );
                resultadoMIC = 2;
            }
        }
        catch ( ExcecaoNaoLocal erro )
        {
            CSIDebug.println( DEBUG_TEXT + "processa() :: ERRO MSG OPER" );

            // Errors from the display or other non-local calls are reported as a peripheral error
            // with ERRO9. resultadoMIC keeps whatever value it held when the exception was raised.
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", erro, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, super.getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErroUm, "ERRO9" );
        }
        catch ( ExcecaoLocal erro )
        {
            CSIDebug.println( DEBUG_TEXT + "processa() :: ERRO :: " + erro );
            CSIDebug.println( erro );
            resultadoMIC = 2;
        }
        catch ( Exception erro )
        {
            // Catches the remaining failures, such as parsing or casting errors, which are logged
            // with their stack and give 2.
            CSIDebug.println( DEBUG_TEXT + "processa() :: ERRO :: " + erro );
            CSIDebug.println( erro );
            resultadoMIC = 2;
        }

        CSIDebug.println( DEBUG_TEXT + "processa() :: INICIO" );
        return resultadoMIC;
    }
}
