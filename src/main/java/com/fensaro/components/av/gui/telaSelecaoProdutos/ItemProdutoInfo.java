package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

/**
 * Classe para trazer as informaes do item de produro.
 */
public class ItemProdutoInfo {
    /**
     * A product line item: prcAtual is the unit price, while valorDesc is the discount for the
     * whole quantity.
     */
    private String codigo;
    private String descricao;
    private String vendedor;
    /**
     * -1 is the value until setQtdeIni is called; no constructor stores the qtdeIni argument it
     * receives.
     */
    private int qtdeIni = -1;
    private int qntd = 1;
    private CSIBigDecimal percDesc = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorDesc = CSIBigDecimal.ZERO;
    private CSIBigDecimal prcAtual = CSIBigDecimal.ZERO;
    private boolean descValor = false;

    /**
     * Quantity is set before price and discount, though the values are stored as given and not
     * recomputed from each other.
     */
    public ItemProdutoInfo(String cod, String desc, int qtdeIni, CSIBigDecimal prcIni, int qtde, CSIBigDecimal des, CSIBigDecimal vdesc) {
        setCodigo(cod);
        setDescricao(desc);
        setQntd(qtde);
        setPrcAtual(prcIni);
        setPercDesc(des);
        setValorDesc(vdesc);
    }

    public ItemProdutoInfo(
        String cod,
        String desc,
        int qtde,
        CSIBigDecimal prc,
        CSIBigDecimal des,
        CSIBigDecimal vdesc) {
        setCodigo(cod);
        setDescricao(desc);
        setQntd(qtde);
        setPrcAtual(prc);
        setPercDesc(des);
        setValorDesc(vdesc);
    }

    public ItemProdutoInfo(
        String cod,
        String desc,
        int qtde,
        CSIBigDecimal prc,
        CSIBigDecimal des,
        CSIBigDecimal vdesc,
        String vend) {
        setCodigo(cod);
        setDescricao(desc);
        setQntd(qtde);
        setPrcAtual(prc);
        setPercDesc(des);
        setValorDesc(vdesc);
        setVendedor(vend);
    }

    /**
     * Muda o percentual de desconto. (Aqui pode mudar o Valor Total tambm)
     * 
     * @param novoPerc
     */
    private void alteraPercDesc(CSIBigDecimal novoPerc) {
        setPercDesc(novoPerc);
        CSIBigDecimal qntd = new CSIBigDecimal("" + getQntd());
        // The discount amount covers the whole quantity: at 10% with a unit price of 50.00 and
        // quantity 3, the amount is 50.00 × 0.30 = 15.00.
        CSIBigDecimal vDesc =
            ((getPrcAtual())).multiply(
                (
                    novoPerc
                        .divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP)
                        .multiply(qntd, 2, BigDecimal.ROUND_HALF_UP)));
        setValorDesc(vDesc);
    }

    /**
     * Muda o Preo de Venda. (Aqui pode mudar at mesmo o valor de desconto)
     * 
     * @param novoPreco
     */
    private void alteraPrecoVenda(CSIBigDecimal novoPreco) {
        // novoPreco is compared with the unit price times the quantity, so it stands for a line
        // total: unit 50.00 × 3 = 150.00, and a new value of 120.00 gives a 30.00 discount.
        CSIBigDecimal qntd = new CSIBigDecimal("" + getQntd());
        CSIBigDecimal vDesc =
            ((getPrcAtual()).multiply(qntd, 2, BigDecimal.ROUND_HALF_UP)).subtract(novoPreco);
        alteraValorDesc(vDesc);
    }

    /**
     * Muda a Quantidade. (Modifica o valor total) (Aqui pode mudar o Desconto
     * $)
     * 
     * @param novoQtde
     */
    private void alteraQtde(int novoQtde, boolean dValor) {
        setQntd(novoQtde);
        CSIBigDecimal quant = new CSIBigDecimal("" + getQntd());
        CSIBigDecimal temp1 = null;
        CSIBigDecimal temp2 = null;
        // With dValor set, the discount amount is kept and the percentage is recomputed; otherwise
        // the percentage is kept and the amount is scaled to the new quantity.
        if (dValor) {
            // The amount is divided by the quantity to get a per-unit discount before it becomes a
            // percentage.
            temp1 = getValorDesc().divide(quant, 2, BigDecimal.ROUND_HALF_UP);
            temp2 = CSIBigDecimal.CEM.divide(getPrcAtual(), 2, BigDecimal.ROUND_HALF_UP);
            CSIBigDecimal pDesc = (temp1).multiply(temp2);
            setPercDesc(pDesc);
        } else {
            temp1 = getPercDesc().divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP);
            CSIBigDecimal vDesc = (getPrcAtual()).multiply(temp1).multiply(quant);
            setValorDesc(vDesc);
        }
    }

    /**
     * Muda o valor do desconto em R$. (Aqui pode mudar o percentual tambm)
     * 
     * @param novoDesc
     */
    private void alteraValorDesc(CSIBigDecimal novoDesc) {

        CSIBigDecimal temp1 = null;
        CSIBigDecimal temp2 = null;
        CSIBigDecimal quant = new CSIBigDecimal("" + getQntd());

        setValorDesc(novoDesc);
        // This assumes the price is not zero, because 100 is divided by the unit price in the next
        // step.
        temp1 = (novoDesc).divide(quant, 2, BigDecimal.ROUND_HALF_UP);
        temp2 = CSIBigDecimal.CEM.divide(getPrcAtual(), 2, BigDecimal.ROUND_HALF_UP);
        CSIBigDecimal pDesc = (temp1).multiply(temp2);
        setPercDesc(pDesc);
    }

    /**
     * Retorna o codigo do produto (S o codigo no fabricante).
     * 
     * @return String
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Retorna a descricao para o produto.
     * 
     * @return String
     */
    public String getDescricao() {
        return descricao;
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
     * Retorna o preo unitrio do produto, sem desconto e sem multiplicar
     * pela quantidade.
     */
    public CSIBigDecimal getPrcAtual() {
        return prcAtual;
    }

    /**
     * Retorna o Valor total do item (Preo total). Quantidade * Preo Venda
     * (j descontado)
     * 
     * @return BigDecimal
     */
    public CSIBigDecimal getPrcTotal() {
        CSIBigDecimal qntd = new CSIBigDecimal("" + getQntd());
        // The discounted unit price is found first and then multiplied by the quantity: unit 50.00
        // at 10% gives 45.00, and 3 units give 135.00.
        return ((getPrcAtual()).subtract(
            (getPercDesc().divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP)).multiply(
                getPrcAtual(),
                2,
                BigDecimal.ROUND_HALF_UP)))
            .multiply(qntd, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Retorna a quantidade deste ltem.
     * 
     * @return int
     */
    public int getQntd() {
        return qntd;
    }

    /**
     * Retorna a quantidade inicial.
     * 
     * @return int
     */
    public int getQtdeIni() {
        return qtdeIni;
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
        // The quantity goes back to 1 and the discount is cleared; the code, price and vendedor
        // are kept.
        setQntd(1);
        setPercDesc(CSIBigDecimal.ZERO);
        setValorDesc(CSIBigDecimal.ZERO);
    }

    /**
     * Define o codigo do produto.
     * 
     * @param newCodigo
     *            java.lang.String
     */
    private void setCodigo(String newCodigo) {
        codigo = newCodigo;
    }

    /**
     * Define a descricao do item.
     * 
     * @param newDescricao
     *            java.lang.String
     */
    private void setDescricao(String newDescricao) {
        descricao = newDescricao;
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
     * Define uma nova quantidade para este item. (Modifica o total). Obs:
     * Tem que ser maior que zero, seno gera execesso.
     * 
     * @param newQntd
     * @exception ExcecaoParametroInvalido
     */
    public void setNovaQntd(int newQntd, boolean dValor) throws ExcecaoParametroInvalido {
        // Zero and negative quantities are rejected, which also keeps the divide by the quantity
        // in alteraQtde away from zero.
        if (!(newQntd > 0)) {
            throw new ExcecaoParametroInvalido();
        }
        alteraQtde(newQntd, dValor);
    }

    /**
     * Define um novo percentual para o desconto deste item. (Pode alterar o
     * total agora). Obs: 1 - Tem que ser um nmero entre no maximo 100 e no
     * mnimo zero, seno gera execesso.
     * 
     * @param newPercDesc
     * @exception ExcecaoParametroInvalido
     */
    public void setNovoPercDesc(CSIBigDecimal newPercDesc) throws ExcecaoParametroInvalido {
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

        // Unlike the other setters, the value is not rounded before this check, and only negative
        // values are rejected.
        if (newPrcAtual.lesser(CSIBigDecimal.ZERO))
            throw new ExcecaoParametroInvalido();

        alteraPrecoVenda(newPrcAtual);
    }

    /**
     * Define um novo valor para o desconto deste item. Obs: 1 - Tem que estar
     * entre zero e Preco*Quantidade, seno gera execesso.
     * 
     * @param newValorDesc
     * @exception ExcecaoParametroInvalido
     */
    public void setNovoValorDesc(CSIBigDecimal newValorDesc) throws ExcecaoParametroInvalido {

        CSIBigDecimal temp1 = null;

        CSIBigDecimal quant = new CSIBigDecimal("" + getQntd());

        // The upper limit is the unit price times the quantity, because valorDesc covers the whole
        // line.
        temp1 = getPrcAtual().multiply(quant);

        if (newValorDesc.greater(temp1) || newValorDesc.lesser(CSIBigDecimal.ZERO))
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
        // Every stored amount is forced to two decimal places, including values passed to the
        // constructors.
        newPercDesc = newPercDesc.setScale(2, BigDecimal.ROUND_HALF_UP);
        percDesc = newPercDesc;
    }

    /**
     * Define um novo preo de venda para este item.
     * 
     * @param newPrcAtual
     *            CSIBigDecimal
     */
    private void setPrcAtual(CSIBigDecimal newPrcAtual) {
        newPrcAtual = newPrcAtual.setScale(2, BigDecimal.ROUND_HALF_UP);
        prcAtual = newPrcAtual;
    }

    /**
     * Define uma nova quantidade para este ltem.
     * 
     * @param newQntd
     */
    private void setQntd(int newQntd) {
        qntd = newQntd;
    }

    /**
     * Seta a quantidade inicial.
     * 
     * @param newQtdeIni
     */
    public void setQtdeIni(int newQtdeIni) {
        qtdeIni = newQtdeIni;
    }

    /**
     * Define o valor de desconto do item.
     * 
     * @param newValorDesc
     *            BigDecimal
     */
    private void setValorDesc(CSIBigDecimal newValorDesc) {
        newValorDesc = newValorDesc.setScale(2, BigDecimal.ROUND_HALF_UP);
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
