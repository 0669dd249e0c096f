/*
 * Checks whether the person code stored in the CMOS has a cheque restriction and, if it does, asks
 * the operator whether to go on. A new ConcentradorCadastrosP2K supplies the credit-information
 * database and the cheque restriction registry. The query runs inside a transaction on that
 * database. The result is 0 with no restriction, 1 when the operator ends the prompt with a key
 * other than VOLTA, and 2 on VOLTA or a database error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicConsultaRestricoesCheque extends MicroOperacao
{
    public static void main(String[] args)
    {
    }

    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
    {
        CSIDebug.println( "MicConsultaRestricoesCheque :: processa -> INICIO" );
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();

        boolean existeRestricao = false;
        // A new concentrator is created on each call, so both registries come from this instance
        // and not from the component.
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CADBancoInformacoesCredito bancoInfoCred = null;
        CadastroRestricoesCheque cadastroRestricoesCheque = null;
        try
        {
            bancoInfoCred = concentrador.getCadastroBancoInformacoesCredito();
            cadastroRestricoesCheque = concentrador.getCadastroRestricoesCheque();
        }
        catch ( ExcecaoCADFatal e )
        {
            // Failure to obtain either registry is reported with ERRO21 and returns 2 before any
            // transaction is started.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de Informações de Crédito", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO21" );
            return 2;
        }

        try
        {
            // The commit runs only after consulta returns; the flag is logged after the commit.
            bancoInfoCred.beginTransaction( 6 );

            CodigoPessoa codigoPessoa = cmos.getCpfCgc();
            existeRestricao = cadastroRestricoesCheque.consulta( codigoPessoa );

            bancoInfoCred.commitTransaction();
            
            CSIDebug.println( "MicConsultaRestricoesCheque :: processa -> existe restricao = " + existeRestricao );
        }
        catch ( ExcecaoLocal e )
        {
            // Rollback failures of any type are swallowed so that the original ExcecaoLocal is
            // reported, with the same ERRO21 code. An ExcecaoNaoLocal from the query is not caught
            // here and leaves processa through its throws clause.
            try
            {
                bancoInfoCred.rollbackTransaction();
            }
            catch ( Exception e1 )
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de Informações de Crédito", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO21" );
            return 2;
        }

        if ( existeRestricao )
        {
            EventoDispositivoEntrada ev = null;
            // Both displays are cleared and message PDV300 is offered with ENTRA and VOLTA keys.
            // leDados is then given a one-element timeout array holding 1.
            control.limpaDisplay( "Ambos" );
            control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV300" ), "", new String[]
                {
                    "ENTRA", "VOLTA"
                } );
            long timeOut[] = new long[]
                {
                    1
                };
            ev = control.leDados( timeOut );
            // The event is cast to EventoTeclado, so leDados must return a keyboard event. VOLTA
            // maps to 2 and any other finalizing key to 1.
            if ( ((EventoTeclado) ev).getTeclaFinalizadora().equals( "VOLTA" ) )
                return 2;
            else
                return 1;
        }
        return 0;
    }

}
