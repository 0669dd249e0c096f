package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.info.garantia.Garantia;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

/**
 * Classe para trazer as informaes do item de garantia.
 */
public class ItemGarantiaInfo {
    /**
     * A warranty line item: the price always comes from the Garantia, and only the discount
     * percentage and amount are held here.
     */
    private Garantia garantia;
    private String vendedor;
    private CSIBigDecimal percDesc = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorDesc = CSIBigDecimal.ZERO;
    private boolean descValor = false;

    /**
     * Values are stored as given, without the range checks of the setNovo* methods, so the caller
     * must pass a consistent percentage and amount.
     */
    public ItemGarantiaInfo(Garantia g, CSIBigDecimal des, CSIBigDecimal vdesc) {
        setGarantia(g);
        setPercDesc(des);
        setValorDesc(vdesc);
    }

    /**
     * Muda o percentual de desconto. (Aqui pode mudar o Valor Total tambm)
     * 
     * @param novoPerc
     */
    private void alteraPercDesc(CSIBigDecimal novoPerc) {
        setPercDesc(novoPerc);

        // The percentage is rounded to two places after dividing by 100 before multiplying, so
        // 12.5% becomes 0.13 and a price of 100.00 gives a discount of 13.00, not 12.50.
        CSIBigDecimal vDesc = ((getPrcAtual())).multiply((novoPerc.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP)));
        setValorDesc(vDesc);
    }

    /**
     * Muda o Preo de Venda. (Aqui pode mudar at mesmo o valor de desconto)
     * 
     * @param novoPreco
     */
    private void alteraPrecoVenda(CSIBigDecimal novoPreco) {
        // The new price is turned into a discount amount, so a price of 100.00 lowered to 90.00 is
        // stored as a 10.00 discount and the percentage is then derived from it.
        CSIBigDecimal vDesc = ((getPrcAtual())).subtract(novoPreco);
        alteraValorDesc(vDesc);
    }

    /**
     * Muda o valor do desconto em R$. (Aqui pode mudar o percentual tambm)
     * 
     * @param novoDesc
     */
    private void alteraValorDesc(CSIBigDecimal novoDesc) {
        setValorDesc(novoDesc);
        // 100/price is rounded to two places before multiplying, so the percentage is approximate:
        // a price of 300.00 gives 0.33 per unit, and a 30.00 discount becomes 9.90%.
        CSIBigDecimal pDesc = (novoDesc).multiply(CSIBigDecimal.CEM.divide(getPrcAtual(), 2, BigDecimal.ROUND_HALF_UP));
        setPercDesc(pDesc);
    }

    /**
     * Retorna o codigo da garantia.
     * 
     * @return String
     */
    public String getCodigo() {
        return getGarantia().getChaveString();
    }

    /**
     * Retorna a descricao para a garantia.
     * 
     * @return String
     */
    public String getDescricao() {
        return getGarantia().getDescricao();
    }

    /**
     * Retorna a garantia referente a este item.
     * 
     * @return com.fensaro.info.garantia.Garantia
     */
    public Garantia getGarantia() {
        return garantia;
    }

    /**
     * Retorna o percentual a ser dado de desconto (%).
     * 
     * @return BigDecimal
     */
    public CSIBigDecimal getPercDesc() {
        return percDesc;
    }

    /**
     * Retorna o preo praticado da garantia, sem desconto.
     */
    public CSIBigDecimal getPrcAtual() {
        return getGarantia().getPrecoPraticado();
    }

    /**
     * Retorna o Valor total do item (Preo total), j descontado o
     * percentual de desconto.
     * 
     * @return BigDecimal
     */
    public CSIBigDecimal getPrcTotal() {
        // The total is built from the stored percentage, not the stored amount, so it can differ
        // from price minus valorDesc by the rounding in the percentage.
        return getPrcAtual().subtract((getPercDesc().divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP)).multiply(getPrcAtual(),
                2,
                BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Retorna a qtde de meses para este garantia.
     * 
     * @return int
     */
    public int getQtdeMeses() {
        return getGarantia().getQtdeMeses();
    }

    /**
     * Retorna o valor do desconto.
     * 
     * @return BigDecimal
     */
    public CSIBigDecimal getValorDesc() {
        return valorDesc;
    }

    /**
     * Retorna o Vendedor para o item.
     * 
     * @return String
     */
    public String getVendedor() {
        return vendedor;
    }

    /**
     * Retorna true parao caso do desconto ter sido alterado atravs do
     * Desconto$
     */
    public boolean isDescValor() {
        return descValor;
    }

    /**
     * Coloca tudo na situao inicial.
     */
    public void restaurar() {
        // Only the discount is reset; the warranty and the vendedor are kept.
        setPercDesc(CSIBigDecimal.ZERO);
        setValorDesc(CSIBigDecimal.ZERO);
    }

    /**
     * True para o caso do desconto ter sido alterado atravs do Desconto$
     * Seno falso.
     * 
     * @param novoDescValor
     *            boolean
     */
    public void setDescValor(boolean novoDescValor) {
        descValor = novoDescValor;
    }

    /**
     * Define qual ser a garantia para este item.
     * 
     * @param newGarantia
     *            com.fensaro.info.garantia.Garantia
     */
    private void setGarantia(Garantia newGarantia) {
        garantia = newGarantia;
    }

    /**
     * Define um novo percentual para o desconto deste item. (Pode alterar o
     * total agora) Obs: 1 - Tem que ser um nmero entre no maximo 100 e no
     * mnimo zero, seno gera execesso.
     * 
     * @param newPercDesc
     * @exception ExcecaoParametroInvalido
     */
    public void setNovoPercDesc(CSIBigDecimal newPercDesc) throws ExcecaoParametroInvalido {
        // The value is rounded to two places before the range check, so 100.004 passes as 100.00.
        newPercDesc = newPercDesc.setScale(2, BigDecimal.ROUND_HALF_UP);

        if (newPercDesc.lesser(CSIBigDecimal.ZERO) || newPercDesc.greater(CSIBigDecimal.CEM))
            throw new ExcecaoParametroInvalido();

        alteraPercDesc(newPercDesc);
    }

    /**
     * Define um novo preo de venda para este item.
     * 
     * @param newPrcAtual
     *            CSIBigDecimal
     * @exception ExcecaoParametroInvalido
     */
    public void setNovoPrcAtual(CSIBigDecimal newPrcAtual) throws ExcecaoParametroInvalido {
        newPrcAtual = newPrcAtual.setScale(2, BigDecimal.ROUND_HALF_UP);

        if (newPrcAtual.lesser(CSIBigDecimal.ZERO))
            throw new ExcecaoParametroInvalido();

        alteraPrecoVenda(newPrcAtual);
    }

    /**
     * Define um novo valor para o desconto deste item. Obs: 1 - Tem que estar
     * entre zero e o preo atual, seno gera execesso.
     * 
     * @param newValorDesc
     * @exception ExcecaoParametroInvalido
     */
    public void setNovoValorDesc(CSIBigDecimal newValorDesc) throws ExcecaoParametroInvalido {
        newValorDesc = newValorDesc.setScale(2, BigDecimal.ROUND_HALF_UP);

        // The discount must lie between zero and the warranty price, both inclusive, after
        // rounding to two places.
        if (newValorDesc.greater(getPrcAtual()) || newValorDesc.lesser(CSIBigDecimal.ZERO))
            throw new ExcecaoParametroInvalido();

        alteraValorDesc(newValorDesc);
    }

    /**
     * Seta o percentual a ser dado no desconto.
     * 
     * @param newPercDesc
     *            BigDecimal
     */
    private void setPercDesc(CSIBigDecimal newPercDesc) {
        percDesc = newPercDesc;
    }

    /**
     * Define o valor de desconto do item.
     * 
     * @param newValorDesc
     *            BigDecimal
     */
    private void setValorDesc(CSIBigDecimal newValorDesc) {
        valorDesc = newValorDesc;
    }

    /**
     * Define o Vendedor deste item.
     * 
     * @param newVendedor
     *            java.lang.String
     */
    public void setVendedor(String newVendedor) {
        vendedor = newVendedor;
    }
}
