package com.fensaro.info.transacoes.venda;

import com.fensaro.info.pedido.DadoFormaEntrega;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Representa um item de um pedido em uma transacão de venda de entrega futura.
 */
public class ItemPedidoTransacaoEntregaFutura extends ItemPedidoTransacao {
    /**
     * Quantidade em estoque, disponível para entrega imediata.
     */
    private CSIBigDecimal quantidadeDisponivel;

    /**
     * Quantidade em estoque do fornecedor, disponível para entrega futura.
     */
    private CSIBigDecimal quantidadeEntregaFutura;

    /**
     * Fixes the serialized form; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -4583925833530119494L;
    /**
     * Descriptor whose field indexes 1 and 2 are used by initializeContents and flushContents; the
     * name must match this class exactly.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura");

    /**
     * Construtor padrão.
     */
    public ItemPedidoTransacaoEntregaFutura() {
    	super();
        // Both quantities start at zero rather than null, so a new item reports zero in getDado
        // instead of omitting the quantity fields.
        quantidadeDisponivel = CSIBigDecimal.getZero();
        quantidadeEntregaFutura = CSIBigDecimal.getZero();
    }

    /**
     * Construtor.
     * 
     * @param newProdutoAgregado
     *            Produto associado ao item. <code>Not null.</code>
     * @param newQuantidade
     *            Quantidade com que o item é comprado. <code>Not null.</code>
     * @param newPrecoPraticado
     *            Preço praticado em cada item componente. <code>Not null.</code>
     * @param newValorTotal
     *            Preco total a ser pago. <code>Not null.</code>
     * @throws ExcecaoProdutoInvalido
     *             <code>newProdutoAgregado</code> é inválido.
     */
    public ItemPedidoTransacaoEntregaFutura(ProdutoTransacao newProdutoAgregado,
            CSIBigDecimal newQuantidade, CSIBigDecimal newPrecoPraticado,
            CSIBigDecimal newValorTotal) throws ExcecaoProdutoInvalido {
        super(newProdutoAgregado, newQuantidade, newPrecoPraticado,
                newValorTotal);
        // Same zero defaults as the default constructor; the superclass stores product, quantity
        // and prices first.
        quantidadeDisponivel = CSIBigDecimal.getZero();
        quantidadeEntregaFutura = CSIBigDecimal.getZero();
    }

    /**
     * Construtor.
     * 
     * @param newProdutoAgregado
     *            Produto associado ao item. <code>Not null.</code>
     * @param newQuantidade
     *            Quantidade com que o item é comprado. <code>Not null.</code>
     * @param newPrecoPraticado
     *            Preço praticado em cada item componente. <code>Not null.</code>
     * @param newValorTotal
     *            Preco total a ser pago. <code>Not null.</code>
     * @param newNumeroSerial
     *            Número serial para produto. <code>Not null.</code>
     * @throws ExcecaoProdutoInvalido
     *             <code>newProdutoAgregado</code> é inválido.
     */
    public ItemPedidoTransacaoEntregaFutura(ProdutoTransacao newProdutoAgregado,
            CSIBigDecimal newQuantidade, CSIBigDecimal newPrecoPraticado,
            CSIBigDecimal newValorTotal, NumeroSerial newNumeroSerial)
            throws ExcecaoProdutoInvalido {
        super(newProdutoAgregado, newQuantidade, newPrecoPraticado,
                newValorTotal, newNumeroSerial);
        quantidadeDisponivel = CSIBigDecimal.getZero();
        quantidadeEntregaFutura = CSIBigDecimal.getZero();
    }

    /**
     * Cria um DadoItemPedidoTransacaoEntregaFutura para o item entregável.
     * 
     * @return o DadoItemPedidoTransacaoEntregaFutura
     */
    public DadoItemGenerico getDado() {
        // Builds a transfer object with the fields that are set; null fields are left unset in the
        // result instead of being copied as null.
        DadoItemPedidoTransacaoEntregaFutura dados = new DadoItemPedidoTransacaoEntregaFutura();
        
        if (this.getQuantidade() != null) {
            DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
            dadoQuantidade.setValor(this.getQuantidade());
            dados.setQuantidade(dadoQuantidade);
        }
        if (this.getDesconto() != null) {
            DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
            dadoDesconto.setValor(this.getDesconto());
            dados.setDesconto(dadoDesconto);
        }
        if (this.getPrecoPraticado() != null) {
            DadoCSIBigDecimal dadoPrecoPraticado = new DadoCSIBigDecimal();
            dadoPrecoPraticado.setValor(this.getPrecoPraticado());
            dados.setPrecoPraticado(dadoPrecoPraticado);
        }
        if (this.getValorTotal() != null) {
            DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
            dadoValorTotal.setValor(this.getValorTotal());
            dados.setValorTotal(dadoValorTotal);
        }
        if (this.getIndicadorDesconto() != null) {
            DadoString dadoIndicadorDesconto = new DadoString();
            dadoIndicadorDesconto.setValor(this.getIndicadorDesconto());
            dados.setIndicadorDesconto(dadoIndicadorDesconto);
        }
        // The checks run in this order, so a product that is a ProdutoTransacao is always exported
        // through that branch even if it also matches a later type; a product matching none of the
        // three is left out.
        if (this.getProduto() instanceof ProdutoTransacao) {
        	DadoProdutoTransacao dadoProduto = (DadoProdutoTransacao)this.getProduto().getDado();
        	dados.setProduto(dadoProduto);
        }
        else if (this.getProduto() instanceof ProdutoAgregadoTransacao) {
        	DadoProdutoAgregadoTransacao dadoProduto = (DadoProdutoAgregadoTransacao)this.getProduto().getDado();
        	dados.setProduto(dadoProduto);
        }
        else if (this.getProduto() instanceof CestaTransacao) {
        	DadoCestaTransacao dadoProduto = (DadoCestaTransacao)this.getProduto().getDado();
        	dados.setProduto(dadoProduto);
        }
        if (this.getNumeroSerial() != null) {
        	DadoNumeroSerial dadoNumeroSerial = new DadoNumeroSerial();
        	dadoNumeroSerial.setValor(this.getNumeroSerial());
        	dados.setNumeroSerial(dadoNumeroSerial);
        }
        // The sequence number is an int and is always exported, even when zero.
        DadoInt dadoNumeroSeq = new DadoInt();
        dadoNumeroSeq.setValor(this.getNumeroSequencial());
        dados.setNumeroSequencial(dadoNumeroSeq);
        if (this.getNumeroPedido() != null) {
            DadoString dadoNumeroPedido = new DadoString();
            dadoNumeroPedido.setValor(this.getNumeroPedido());
            dados.setNumeroPedido(dadoNumeroPedido);
    	}
        if (this.getFormaEntrega() != null) {
        	DadoFormaEntrega dadoForma = new DadoFormaEntrega();
            dadoForma.setValor(this.getFormaEntrega());
            dados.setFormaEntrega(dadoForma);
        }
        if (this.getQuantidadeDisponivel() != null) {
            DadoCSIBigDecimal dadoQuantidadeDisponivel = new DadoCSIBigDecimal();
            dadoQuantidadeDisponivel.setValor(this.getQuantidadeDisponivel());
            dados.setQuantidadeDisponivel(dadoQuantidadeDisponivel);
        }
        if (this.getQuantidadeEntregaFutura() != null) {
            DadoCSIBigDecimal dadoQuantidadeEntregaFutura = new DadoCSIBigDecimal();
            dadoQuantidadeEntregaFutura.setValor(this.getQuantidadeEntregaFutura());
            dados.setQuantidadeEntregaFutura(dadoQuantidadeEntregaFutura);
        }
        return dados;
    }

    /**
     * Recupera a quantidade em estoque, disponível para entrega imediata.
     * 
     * @return A quantidade
     */
    public CSIBigDecimal getQuantidadeDisponivel() {
        // A negative ODIObjectState means the persistent fields are not loaded yet; the fetch must
        // come before the field is read or it may still be null.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return quantidadeDisponivel;
    }

    /**
     * Recupera a quantidade em estoque do fornecedor, disponível para entrega
     * futura.
     * 
     * @return A quantidade
     */
    public CSIBigDecimal getQuantidadeEntregaFutura() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return quantidadeEntregaFutura;
    }

    /**
     * Ajusta a quantidade em estoque, disponível para entrega imediata.
     * 
     * @param newQuantidadeDisponivel
     *            A nova quantidade.
     */
    public void setQuantidadeDisponivel(CSIBigDecimal newQuantidadeDisponivel) {
        // Bit 2 of ODIObjectState marks a persistent object that must be flagged dirty before the
        // write, or the change is not saved on commit.
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.quantidadeDisponivel = newQuantidadeDisponivel;
    }

    /**
     * Ajusta a quantidade em estoque do fornecedor, disponível para entrega
     * futura.
     * 
     * @param newQuantidadeEntregaFutura
     *            A nova quantidade.
     */
    public void setQuantidadeEntregaFutura(CSIBigDecimal newQuantidadeEntregaFutura) {
        // Marks the object dirty before the write so the new quantity is flushed; null is accepted
        // and is then skipped by getDado.
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.quantidadeEntregaFutura = newQuantidadeEntregaFutura;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
     */
    public void initializeContents(GenericObject odiTarget1) {
        // Indexes 1 and 2 follow the order of the fields array in
        // ItemPedidoTransacaoEntregaFuturaClassInfo; reordering either side swaps the two
        // quantities.
        quantidadeDisponivel = (CSIBigDecimal) odiTarget1.getClassField(1,
                myOdiClassInfoInstance);
        quantidadeEntregaFutura = (CSIBigDecimal) odiTarget1.getClassField(2,
                myOdiClassInfoInstance);
        super.initializeContents(odiTarget1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject odiTarget) {
        // Uses the same indexes as initializeContents; the superclass writes its own fields
        // afterwards through its own descriptor.
        odiTarget.setClassField(1, quantidadeDisponivel, myOdiClassInfoInstance);
        odiTarget.setClassField(2, quantidadeEntregaFutura, myOdiClassInfoInstance);
        super.flushContents(odiTarget);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        // Nulling the fields releases the references after eviction; the getters fetch again
        // before the next read.
        this.quantidadeDisponivel = null;
        this.quantidadeEntregaFutura = null;
        super.clearContents();
    }

    /**
     * Creates an empty instance of this class with a specific ClassInfo. This
     * constructor initializes the new object to the persistent state
     * FaultedToClient, but does not do actual initialization. It should only be
     * called by ClassInfo in the creation process. This constructor is used by
     * IPersistent.create() implementations.
     */
    public ItemPedidoTransacaoEntregaFutura(ClassInfo odiClassInfo) {
        // Does not run the zero defaults; the fields stay unset until initializeContents fills
        // them.
        super(odiClassInfo);
    }
}
