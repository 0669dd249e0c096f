/*
 * Holds the receipt-type queue order. It adds two receipt collections and two decimal amounts to
 * the fields inherited from PedidoPapaFila. Both constructors fill the collections with empty
 * instances, so the getters return a usable object until a setter stores something else. The copy
 * constructor builds a receipt order from a generic PedidoPapaFila that has already been read.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.planosPagamentos.ConjuntoRecebimentosPapaFilaEspecialRotativo;
import com.fensaro.info.planosPagamentos.ConjuntoRecebimentosPapaFilaRotativoSeguros;
import com.fensaro.util.CSIBigDecimal;

public class PedidoPapaFilaRecebimento extends PedidoPapaFila {
    
	private static final long serialVersionUID = -5065054743144376011L;
	
    private ConjuntoRecebimentosPapaFilaEspecialRotativo recebimentosEspecialRotativo;
    
    private ConjuntoRecebimentosPapaFilaRotativoSeguros recebimentosRotativoSeguros;
    
    /**
     * Starts at CSIBigDecimal.ZERO instead of null. The setter accepts null, though, so callers
     * can still get null back.
     */
    private CSIBigDecimal valorBandeirado = CSIBigDecimal.ZERO;

    private CSIBigDecimal valorNovoRotativo = CSIBigDecimal.ZERO;
    
    public PedidoPapaFilaRecebimento(){
        if(this.recebimentosEspecialRotativo == null)
            this.recebimentosEspecialRotativo = new ConjuntoRecebimentosPapaFilaEspecialRotativo();
        if(this.recebimentosRotativoSeguros == null)
            this.recebimentosRotativoSeguros = new ConjuntoRecebimentosPapaFilaRotativoSeguros();        
    }
    
    /**
     * Only six values are carried over: number, check digit, store, operator, card code and type.
     * They pass through the base constructor, so the setter checks are skipped. Operator name, NFP
     * fields, file name, status and authorizer are not copied and stay at their defaults.
     */
    public PedidoPapaFilaRecebimento(PedidoPapaFila pedido){
        super(pedido.getNumeroPedido(), pedido.getDigitoVerificador(), pedido.getCodigoLoja(), pedido.getOperador(), pedido.getClienteCodCartPernambucanas(), pedido.getTipoPedidoPapaFila());
        // Neither collection has an initializer, so both are null here and each check creates an
        // empty collection.
        if(this.recebimentosEspecialRotativo == null)
            this.recebimentosEspecialRotativo = new ConjuntoRecebimentosPapaFilaEspecialRotativo();
        if(this.recebimentosRotativoSeguros == null)
            this.recebimentosRotativoSeguros = new ConjuntoRecebimentosPapaFilaRotativoSeguros();
    }
        
    public ConjuntoRecebimentosPapaFilaEspecialRotativo getRecebimentosEspecialRotativo() {
        return recebimentosEspecialRotativo;
    }
    
    public void setRecebimentosEspecialRotativo(ConjuntoRecebimentosPapaFilaEspecialRotativo recebimentosEspecialRotativo) {
        this.recebimentosEspecialRotativo = recebimentosEspecialRotativo;
    }
    
    public ConjuntoRecebimentosPapaFilaRotativoSeguros getRecebimentosRotativoSeguros() {
        return recebimentosRotativoSeguros;
    }
    
    public void setRecebimentosRotativoSeguros(ConjuntoRecebimentosPapaFilaRotativoSeguros recebimentosRotativoSeguros) {
        this.recebimentosRotativoSeguros = recebimentosRotativoSeguros;
    }

    public CSIBigDecimal getValorBandeirado() {
        return valorBandeirado;
    }

    public void setValorBandeirado(CSIBigDecimal valorBandeirado) {
        this.valorBandeirado = valorBandeirado;
    }

    public CSIBigDecimal getValorNovoRotativo() {
        return valorNovoRotativo;
    }

    public void setValorNovoRotativo(CSIBigDecimal valorNovoRotativo) {
        this.valorNovoRotativo = valorNovoRotativo;
    }

}
