/*
 * Prepares the CMOS for a sale that takes products from a wedding-list order. The non-fiscal,
 * total and debt values go to zero, and the last salesperson and the event transaction list are
 * cleared. The salesperson is then looked up from the order's seller code and stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;

public class MicInicioVendaListaCasamento extends MicroOperacao {

    private static final String DEBUG_TEXTO = "MicInicioVendaListaCasamento :: ";

    /**
     * Always returns 0. An ExcecaoNaoLocal is only logged, and since the resets come before the
     * lookup, a failed lookup leaves the totals cleared but setVendedor not called.
     */
    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) {
        try {
            final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

            CSIDebug.println( DEBUG_TEXTO + "Iniciando venda com retirada de produto de pedido de lista de casamento..." );

            cmos.setTotalNaoFiscal( CSIBigDecimal.ZERO );
            
            cmos.setValorTotal(CSIBigDecimal.ZERO);

            cmos.setTotalDivida( CSIBigDecimal.ZERO );
            
            cmos.setUltimoVendedor( null );
            
            cmos.limpaEventoTransacao();
            
            cmos.setContadorEventoTransacao( 0 );
            
            final AnalisadorUsuarios analisadorUsuario = AnalisadorUsuarios.getMyInstance();

            // getPedidoListaCasamento must be set before this step; the user search runs against
            // the PDV the component is cast to.
            final Usuario usuario = analisadorUsuario.consultarUsuario( cmos.getPedidoListaCasamento( ).getCodigoVendedor( ).getValor( ), (PDV) componente );

            cmos.setVendedor( usuario );
            
        }
        catch ( ExcecaoNaoLocal e ) {
            CSIDebug.println( DEBUG_TEXTO + "<<ERRO>>: " + e.toString( ) );
            CSIDebug.println( e );
        }

        return 0;
    }
}
