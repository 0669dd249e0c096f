/*
 * Walks the sales orders held in the CMOS manager and, for each one, takes its string key, reloads
 * the stored order in one transaction, sets its status to PAGO and writes it back in a second
 * transaction. Each transaction is committed on success and rolled back on ExcecaoP2k. The first
 * failure stops the loop, is reported through trataExcecaoMic (ERRO15 for the database, ERRO18 for
 * an invalid cast or status) and returns 2. Orders already updated before that point stay
 * committed. A null or empty list returns 0 without touching the database.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicMovePedidosBdCmos extends MicroOperacao
{
    //Marca como pagos, no banco de pedidos, os pedidos da CMOS.
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        ConcentradorCadastrosComponente conc  = componente.getConcentradorCadastros();
        
        GerenciadorCMOS cmos;
        try{
            // Both casts are inside the try, so a component that is not a PDV, or a CMOS that is
            // not a GerenciadorCMOS, takes the ERRO18 path before anything is read or written.
            PDV pdv      = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }catch(java.lang.ClassCastException e){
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
        
        VetorPedidosVenda vetorPedidos = cmos.getPedidosVenda();
        // A null or empty vector ends here with 0, so the loop below always starts with at least
        // one order.
        if ((vetorPedidos == null)||(vetorPedidos.tamanho()<=0)) return 0;
        
        if(vetorPedidos!=null){
            for(int i=0; i< vetorPedidos.tamanho(); i++) {
                PedidoVenda pedidoVenda = vetorPedidos.buscaPelaPosicao(i);
                // Only the key is taken from the CMOS copy. pedidoVenda is then replaced by the
                // database record, so the status is set and saved on the stored order, not on the
                // CMOS object.
                String chavePedido = pedidoVenda.getChaveString();
                CadastroPedidoVenda cad;
                try
                {
                    // The read gets its own transaction, committed before the update starts, so no
                    // transaction stays open while the status is changed.
                    conc.getCadastroBancoPedidos().beginTransaction(6);
                    cad = conc.getCadastroPedidos();
                    pedidoVenda = cad.busca(new ChaveString(chavePedido));
                    conc.getCadastroBancoPedidos().commitTransaction();
                }
                catch (ExcecaoP2k e)
                {
                    try
                    {
                        // A rollback failure is ignored so that the original ExcecaoP2k is the one
                        // reported.
                        conc.getCadastroBancoPedidos().rollbackTransaction();
                    }
                    catch (ExcecaoLocal e1)
                    {
                        // Não faz nada.
                    }
    
                    TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao(
                    		 "Erro no acesso ao banco de pedidos",
                             e,
                             componente.getEstadoMacroOperacao(),
                             new String[]{getClass().getName()},
                             getNumeroTransacao(componente),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO15");
        
                    return 2;
                }
                //Atualiza o status do pedido.
                try{
                    // No transaction is open at this point, so an ExcecaoDadoInvalido from
                    // setStatus needs no rollback before returning 2.
                    pedidoVenda.setStatus("PAGO");
                }catch(ExcecaoDadoInvalido e){
                    TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 2;
                }
                try{
                    conc.getCadastroBancoPedidos().beginTransaction(7);
                    // cad is the cadastro obtained during the read in this same iteration.
                    cad.atualiza(pedidoVenda);
                    conc.getCadastroBancoPedidos().commitTransaction();
                }catch (ExcecaoP2k e){
                    try
                    {
                        conc.getCadastroBancoPedidos().rollbackTransaction();
                    }catch (ExcecaoLocal e1){}
    
                    TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao(
                    		 "Erro no acesso ao banco de pedidos",
                             e,
                             componente.getEstadoMacroOperacao(),
                             new String[]{getClass().getName()},
                             getNumeroTransacao(componente),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO15");
        
                    // Returning mid-loop leaves later orders without PAGO, while earlier ones keep
                    // their committed status.
                    return 2;
                }
            }
        }
        return 0;

    }
}
