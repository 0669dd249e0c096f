/*
 * Serves the two actions of the order-selection screen, both of which set the current order on the
 * AssistenteVendas. novoPedido installs a fresh PedidoVenda flagged as new. selecionaPedido loads
 * a stored order by its code inside a transaction on the orders database, commits, and installs it
 * flagged as not new. If the order is missing or access fails, the transaction is rolled back and
 * the failure is turned into a screen exception that carries a message key.
 */
package com.fensaro.components.av.gui.telaSelecaoPedido;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

public class SaidaTelaSelecaoPedidos extends SaidaDadosTela implements IntSaidaTelaSelecaoPedido {

	public SaidaTelaSelecaoPedidos(AssistenteVendas av) throws ExcecaoDadoInvalido{
    super(av);
}

/**
 * The operator is stamped only when a component session exists; otherwise the new order keeps
 * whatever operator its constructor gave it.
 */
public void novoPedido(){
    CSIDebug.println("SaidaTelaSelecaoPedidos:novoPedido:inicio");
     PedidoVenda pedido = new PedidoVenda();
    if (this.getAV().getSessaoComponente() != null){
        // The check is on the session, but the key comes from the current order user, and that key
        // must be a ChaveString or the cast fails.
        pedido.setOperador(
            (ChaveString) this.getAV().getUsuarioPedidoAtual().getChave());
    }
    // The order is installed first and then marked as new, so code reading the flag sees it paired
    // with this fresh order.
    this.getAV().setPedido(pedido);
    this.getAV().setPedidoNovo(true);
    CSIDebug.println("SaidaTelaSelecaoPedidos:novoPedido:fim");
}
public void selecionaPedido(String codigoPedido) throws ExcecaoTelaGenerica {
    CSIDebug.println("SaidaTelaSelecaoPedidos:selecionaPedido:inicio");
    try{
        // The transaction opens before the lookup so the read happens inside it; every exit below
        // either commits or rolls back.
        this.getAV().getConcentradorCadastros().
            getCadastroBancoPedidos().beginTransaction(6);
        CadastroPedidoVenda cad =
            this.getAV().getConcentradorCadastros().getCadastroPedidos();
        PedidoVenda pedido =
            cad.busca(new ChaveString(codigoPedido));
        CSIDebug.println("SaidaTelaSelecaoPedidos:selecionaPedido:pedido = "+
                            pedido);
        // Committing comes before setPedido, so if the commit throws, the assistant keeps the
        // order it had before.
        this.getAV().getConcentradorCadastros().
            getCadastroBancoPedidos().commitTransaction();
        this.getAV().setPedido(pedido);
        this.getAV().setPedidoNovo(false);
    }catch(ExcecaoObjetoInexistente ei){
        // A failed rollback is swallowed so that the caller gets the screen message and not the
        // rollback error.
        try{
            this.getAV().getConcentradorCadastros().
                getCadastroBancoPedidos().rollbackTransaction();
        } catch(ExcecaoLocal e){}
        // A code with no stored order is reported with the key TSP_MSG_PEDIDO_EXCLUIDO.
        ExcecaoTela ex = new ExcecaoTela("TSP_MSG_PEDIDO_EXCLUIDO");
        throw ex;
    }
    catch(ExcecaoP2k e){
        try{
            this.getAV().getConcentradorCadastros().
                getCadastroBancoPedidos().rollbackTransaction();
        } catch(ExcecaoLocal exL){}
        // Other access errors become an abend exception with its own key, the code "002" and the
        // original exception as cause.
        ExcecaoTelaAbend ex =
            new ExcecaoTelaAbend("TSP_MSG_ERRO_ACESSO_PEDIDO" , "002",e);
        throw ex;
    }
    CSIDebug.println("SaidaTelaSelecaoPedidos:selecionaPedido:fim");
}
}
