/*
 * Pairs one payment plan with the value chosen for it inside an order. The plan is required at
 * construction and supplies the entry's key. The value starts null and can be replaced at any time
 * without checks.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.Persistente;

public class PlanosEscolhidos implements Persistente{
	//atributos
	private PlanoPagamento planoPagamento;
    private ValorPorPlano valorPorPlano;    
    
    //Construtor padrão
    public PlanosEscolhidos(PlanoPagamento plano) throws ExcecaoPlanoPagamentoInvalido{
        if( plano == null){
            throw new ExcecaoPlanoPagamentoInvalido();
        }else{
            this.planoPagamento = plano;
        }
    }

    //Métodos de acesso
    public com.fensaro.info.tiposGerais.Chave getChave(){
	    // The key is built from the plan on each call. Pedido finds this entry with a key made
	    // from the same plan.
	    return new com.fensaro.info.planosPagamentos.ChavePlanoPagamento(this.planoPagamento);
    }
    public String getChaveString(){
	    return this.getChave().toString();
    }
    public PlanoPagamento getPlanoPagamento(){
	    return this.planoPagamento;
    }
    public ValorPorPlano getValorPorPlano(){
	    return this.valorPorPlano;
    }
    public void setValorPorPlano(ValorPorPlano newValue){ //não exige consistencia
	    this.valorPorPlano = newValue;
    }
}
