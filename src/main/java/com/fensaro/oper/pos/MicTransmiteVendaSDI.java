/*
 * Looks up the current sale by the transaction key kept in the CMOS manager. When the store
 * parameters select SDI order redemption and the sale carries processed orders, it sends the sale
 * as a synchronous message to the SDI host set by the IP and port parameters. processa owns the
 * flow and the return code: 0 when the sale was sent or needed no sending, 2 when a parameter, the
 * send or the lookup failed. recuperaTransacaoVenda wraps the lookup in a begin/commit on the
 * transaction database and rolls back on failure. It reports its own errors through
 * trataExcecaoMic before rethrowing, so processa does not report them again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicTransmiteVendaSDI extends MicroOperacao
{

    /**
     * Returns 0 or 2 as the transition code. componente must be a PDV whose peripheral CMOS is a
     * GerenciadorCMOS; otherwise the cast error is reported with ERRO18 and 0 is returned.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro)
    {
        PDV componentePOS = null;
        GerenciadorCMOS gerenciadorCMOS = null;
        
        try
        {
           // Both casts share one try, so a failure in either goes to the same ClassCastException
           // handler. componentePOS is needed later for its message controller, and
           // gerenciadorCMOS for the transaction key.
           componentePOS = (PDV)componente;
           gerenciadorCMOS = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                                                                      "Cast inválido",
                                                                                      new ExcecaoObjetoInvalido(),
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        // The key identifies the sale currently recorded in the CMOS and is the only input to the
        // lookup below.
        ChaveTransacao chaveTrans = gerenciadorCMOS.getChaveTransacao();
        
        try
        {
            // If the lookup fails, recuperaTransacaoVenda has already rolled back and reported the
            // error, and its rethrown ExcecaoP2k reaches the last handler here.
            TransVendaComPedido transacaoVenda = recuperaTransacaoVenda(componente, chaveTrans); 
            // The message is built before the redemption check, so it is created even when nothing
            // is sent.
            MensagemTransacaoSincrona msg = new MensagemTransacaoSincrona(transacaoVenda);

            // The parameter is trimmed and compared ignoring case, so " ResgatePedidoSDI "
            // matches, and the null test short-circuits before tamanho() is called. Example: with
            // the matching mode and 2 processed orders the sale is sent; with 0 orders or another
            // mode nothing is sent and the method still returns 0.
            if(ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim().equalsIgnoreCase("resgatePedidoSDI") && 
                    transacaoVenda.getPedidosProcessados() != null && transacaoVenda.getPedidosProcessados().tamanho() > 0)
            {
                String ipSDI = ParametrosGeraisPDV.getDescricao("IP_SDI");
                String portaSDI = ParametrosGeraisPDV.getDescricao("PORTA_SDI");
        
                // The host is built from the IP string and the port is passed as the string read
                // from the parameters.
                Servico servico = new Servico(new Host(ipSDI), portaSDI);
                componentePOS.getControladorDeMensagens().enviaMensagem(msg, servico);
            }
            
            return 0;
        }
        catch (ExcecaoParametroInvalido e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                                                                      "Dado inválido",
                                                                                      e,
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // A parameter problem is reported with ERRO18, the same code used for a bad cast, and
            // ends with 2.
            return 2;                       
        }        
        catch(ExcecaoErroEnvioMensagem e)
        {
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                                                                                      "Erro de comunicação",
                                                                                      e,
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
            // Send failures are reported as communication errors with ERRO28, which keeps them
            // apart from data errors.
            componente.trataExcecaoMic(transacaoErro, "ERRO28");
            return 2;
        }
        catch(ExcecaoP2k eP2k)
        {
            // Failures coming from recuperaTransacaoVenda were already reported there before being
            // rethrown, so this handler only returns 2.
            return 2;
        }
    }    
            

    /**
     * Reads the sale inside a database transaction and commits. The stored record must be a
     * TransVendaComPedido; otherwise the cast failure is reported with ERRO18 and rethrown. A
     * database ExcecaoP2k is logged, reported as a database error with ERRO13 and rethrown.
     */
    private final TransVendaComPedido recuperaTransacaoVenda(Componente componente, ChaveTransacao chaveTrans) throws ExcecaoP2k
    {
        TLogVenda cadastroTransacoes = null;
        CADBancoTransacoes cadastroBancoTransacoes = null;
        TransVendaComPedido transacaoVenda = null;
        
        try
        {
            cadastroTransacoes = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
            cadastroBancoTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Opens the transaction first so that busca runs inside it; the argument is passed as
            // is.
            cadastroBancoTransacoes.beginTransaction(6);           
            
            CSIDebug.println(new StringBuffer("MicExibeDadosCancelamento.recuperaTransacaoVenda - chaveTrans = ").append(chaveTrans.toString()).toString());
            transacaoVenda = (TransVendaComPedido)cadastroTransacoes.busca(chaveTrans);
            
            // Commits only after a successful lookup; on any caught failure the handlers roll back
            // instead.
            cadastroBancoTransacoes.commitTransaction();
            return transacaoVenda;
        }
        catch(ClassCastException e)
        {
            // The rollback has its own try so that a rollback failure cannot hide the cast error,
            // which is rethrown below.
            try{cadastroBancoTransacoes.rollbackTransaction();} catch(Exception ee){};
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                                                                      "Cast inválido",
                                                                                      new ExcecaoObjetoInvalido(),
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      this.getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            throw e;
        }
        catch(ExcecaoP2k e)
        {
            CSIDebug.println(e);
            // As in the cast handler, a failing rollback is swallowed so the original database
            // exception is the one rethrown.
            try{cadastroBancoTransacoes.rollbackTransaction();} catch(Exception ee){};
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                                             e,
                                                                             componente.getEstadoMacroOperacao(),
                                                                             new String[] {this.getClass().getName()},
                                                                             this.getNumeroTransacao(componente),
                                                                             componente.getConfiguracao().getNumeroComponente(),
                                                                             componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            throw e;
        }
    }
    
    
}
