/*
 * Adds two transaction parameter objects to the payment data: the request parameters and the
 * response. Both setters store the reference and call setAltera(true). Unlike its sibling classes,
 * this class has no ClassInfo instance of its own and does not override the content hooks.
 */
package com.fensaro.info.transacoes.pagamento;

public class DadoInformacoesPagamentoExtrato extends com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento {

    private static final long serialVersionUID = -4847916006621828005L;

    /**
     * Both references start null and are only set through the setters below.
     */
    private com.fensaro.info.paramsCTF.DadoParamsTransCTF paramTrans;
    private com.fensaro.info.paramsCTF.DadoRespostaCTF respostaCTF;

    public com.fensaro.info.paramsCTF.DadoParamsTransCTF getParamTrans() {
        return this.paramTrans;
    }

    public com.fensaro.info.paramsCTF.DadoRespostaCTF getRespostaCTF() {
        return this.respostaCTF;
    }

    public void setParamTrans(com.fensaro.info.paramsCTF.DadoParamsTransCTF novoValor) {
        this.paramTrans = novoValor;
        setAltera(true);
    }

    public void setRespostaCTF(com.fensaro.info.paramsCTF.DadoRespostaCTF novoValor) {
        this.respostaCTF = novoValor;
        setAltera(true);
    }
}
