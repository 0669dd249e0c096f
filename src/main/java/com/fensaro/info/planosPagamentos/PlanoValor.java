package com.fensaro.info.planosPagamentos;

import com.fensaro.util.CSIBigDecimal;
import java.math.BigDecimal;

/**
 * Classe que implementa um auxiliar  classe plano pagamento.
 */
public class PlanoValor {
    
    /**
     * Plano de pagamento.
     */
    private PlanoPagamento plano;
    
    /**
     * Valor.
     */
    private CSIBigDecimal valor = CSIBigDecimal.getZero();
    
    /**
     * Mtodo construtor.
     * @param valor Valor.
     * @param plano Plano de pagamento.
     */
    public PlanoValor(CSIBigDecimal valor, PlanoPagamento plano) {
            this.plano = plano;
            // Stored as given, with no rounding, unlike setValor; a null value stays null.
            this.valor = valor;
    }
    
    /**
     * Mtodo auxiliar de plano
     * @return Plano de pagamento
     */
    public PlanoPagamento getPlano() {
            return plano;
    }
    /**
     * Obtm o valor
     * @return Valor
     */
    public CSIBigDecimal getValor() {
            return valor;
    }
    /**
     * Seta o plano
     * @param plano Parmetro do tipo <code>PlanoPagamento</code>
     */
    public void setPlano(PlanoPagamento plano) {
            this.plano = plano;
    }
    /**
     * Seta o valor
     * @param valor Parmetro do tipo <code>CSIBigDecimal</code>
     */
    public void setValor(CSIBigDecimal valor) {
            // Only values set here are rounded to two decimals, half up: 10.005 becomes 10.01 and
            // 10.004 becomes 10.00. A null argument throws NullPointerException.
            this.valor = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

}
