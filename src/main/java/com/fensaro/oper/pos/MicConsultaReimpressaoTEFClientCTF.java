/*
 * Sends a reprint-query transaction (operation 229) to the CTF client for a point-of-sale
 * component and, when the client answers with return code 0, shows the client's messages and
 * stores the converted response in the CMOS in three forms. The CMOS supplies and advances the TEF
 * transaction counter before the request, and that same number is stored alongside the response.
 * The result is 0 on approval or when the client raises ExcecaoApiAc. On a non-zero return code it
 * is the value from tratamentoErroClientCTF, 2 on a CMOS exception, and 1 when the component is
 * not a PDV.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/** Classe para efetuar a consulta de reimpressao TEF utilizando o Client CTF Java
 */
public class MicConsultaReimpressaoTEFClientCTF extends MicClientCTFJava
{
    /**
     * Constructor for the MicConsultaReimpressaoTEFClientCTF object
     */
    public MicConsultaReimpressaoTEFClientCTF()
    {
    }


    /**
     * Envia a transacao de consulta de reimpressao (operacao 229) ao Client CTF
     * e guarda a resposta aprovada na CMOS.
     */
    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
    {
        // The CMOS is cast to the point-of-sale manager before the PDV check, so this cast runs
        // for every component. The inherited fields control and pdv are reassigned from the
        // component on each call.
        GerenciadorCMOS cmos = ( GerenciadorCMOS ) componente.getPerifericos().getCmos();
        control = componente.getPerifericos();
        if ( componente instanceof PDV )
        {
            pdv = ( PDV ) componente;

            int numTrans = 0;
            IdentTerminal terminal;
            CTFClient ctfClient;

            SaidaCTFClient saidaCTFClient;
            EntradaCTFClient entradaCTFClient;
            Date dataMov;
            
            try
            {
                // The counter is advanced in the CMOS before anything is sent, so a number is
                // consumed even when the transaction is later rejected. The same value numbers the
                // request and is paired with the stored RespostaCTFCMOS.
                numTrans = cmos.incrementaContadorTransTEF();
                terminal = componente.getIdTerminal();

                CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - Numero Transacao: " + numTrans);
                
                entradaCTFClient = new EntradaCTFClient();
                entradaCTFClient.setNumeroTransacao(numTrans);
                dataMov = componente.getDataMovimento().toDate();
                // Besides the operation code, the request carries the PDV version and the
                // component's movement date as the opening date.
                entradaCTFClient.setOperacao(229);
                entradaCTFClient.setVersaoAc(getVersaoPDV());
                entradaCTFClient.setDataAbertura( dataMov );
                
                CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - numTrans = " + numTrans);
                CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - entradaCTFClient.getVersaoAc() = " + entradaCTFClient.getVersaoAc());
                CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - entradaCTFClient.getOperacao() = " + entradaCTFClient.getOperacao());
                
                ctfClient = CTFClient.getInstancia();
                // The reply is inspected as soon as efetuarTransacao returns, and only a return
                // code of 0 is treated as approval.
                saidaCTFClient = ctfClient.efetuarTransacao( terminal, entradaCTFClient );
                if ( saidaCTFClient.getCodigoRetorno() == 0 )
                {
                    // Each message line from the client is shown in array order with ENTRA as the
                    // key; an empty array shows nothing.
                    for(int i=0; i < saidaCTFClient.getMensagemCTF().length; i++)
                        exibeMensagem("ENTRA", saidaCTFClient.getMensagemCTF()[i]);
                    CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - Transacao TEF aprovada");
                    String vencimentoCartao = saidaCTFClient.getDataVencimentoCartao();
                    CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - Data Vencto.: " + vencimentoCartao);
                    CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - Nome Cliente.: " + saidaCTFClient.getNomeCliente());

                    // The converted response is kept as the current TEF return, the raw client
                    // output is stored with the flag false, and a RespostaCTFCMOS pairing the
                    // response with numTrans is added to the CMOS.
                    RespostaCTF resposta = saidaCTFClientToRespostaCTF( saidaCTFClient );
                    
                    cmos.setRetornoTEF( resposta );
                    cmos.setSaidaCTFClient( false, saidaCTFClient );
                    
                    RespostaCTFCMOS respostaCmos = new RespostaCTFCMOS( resposta, numTrans );
                    cmos.incluiRespostaCTF( respostaCmos );
                    
                }
                else
                {
                    CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Transacao TEF reprovada");

                    // A non-zero return code hands the whole client output to the inherited error
                    // handler, and its value becomes this method's result.
                    return tratamentoErroClientCTF( saidaCTFClient );
                }
            }
            catch ( ExcecaoNaoLocal e )
            {
                // An ExcecaoNaoLocal raised anywhere in the try is reported as a peripheral error
                // with code ERRO3, and the method returns 2.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]
                    {
                        getClass().getName()
                    }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                componente.trataExcecaoMic( transacaoErro, "ERRO3" );
                return 2;
            }
            catch ( ExcecaoApiAc e )
            {
            	// ExcecaoApiAc from obtaining or calling the client is only logged, and execution
            	// continues to the return of 0.
            	CSIDebug.println("MicConsultaReimpressaoTEFClientCTF::cancelaCartao - Erro ao tentar instanciar o Client CTF Java");
            	CSIDebug.println(e);
            }

            return 0;
        }

        // This is reached only when the component is not a PDV. An invalid-data error with code
        // ERRO18 is reported and 1 returned, without touching the CTF client or advancing the
        // counter.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]
            {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
        componente.trataExcecaoMic( transacaoErro, "ERRO18" );
        return 1;
    }
}
