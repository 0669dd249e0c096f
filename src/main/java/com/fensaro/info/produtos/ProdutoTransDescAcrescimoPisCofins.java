/*
 * Adds PIS/COFINS tax information to a discount or surcharge entry for a product in a transaction,
 * and keeps that information in an ObjectStore-persisted field. Reads fetch the object's contents
 * first, and writes mark it dirty first. getDado flattens the entry, including its product and tax
 * values, into a DadoProdutoTransDescAcrescimoPisCofins. initializeContents, flushContents and
 * clearContents move the extra field in and out of the store's GenericObject before handing off to
 * the parent class.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ProdutoTransDescAcrescimoPisCofins extends ProdutoTransDescAcrescimo {

    /**
     * Two entries are equal when discount, product, basket description, tax information and
     * quantity all match under Procedimentos.compara. Any object that is not this type, including
     * a plain parent-class entry, is unequal.
     */
    public boolean equals(final Object obj) {
        if (obj instanceof ProdutoTransDescAcrescimoPisCofins) {
            ProdutoTransDescAcrescimoPisCofins p = (ProdutoTransDescAcrescimoPisCofins) obj;
            if (Procedimentos.compara(this.getDesconto(), p.getDesconto()) && Procedimentos.compara(this.getProduto(), p
                    .getProduto()) && Procedimentos.compara(this.getDescricaoCesta(), p.getDescricaoCesta()) && Procedimentos.compara(
                    this.getInformacoesPisCofins(), p.getInformacoesPisCofins()) && Procedimentos.compara(this.getQtde(), p
                    .getQtde())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key comes only from the wrapped product, so entries for the same product share a key
     * even when their discounts differ. A null product throws NullPointerException here.
     */
    public Chave getChave() {
        return this.getProduto().getChave();
    }

    public String getChaveString() {
        return getChave().toString();
    }

    /**
     * Each value is copied into the transfer object only when it is non-null, so a missing value
     * leaves the matching setter uncalled.
     */
    public DadoProdutoTransDescAcrescimo getDado() {
        DadoProdutoTransDescAcrescimoPisCofins dados = new DadoProdutoTransDescAcrescimoPisCofins();
        if (this.getDesconto() != null) {
            DadoDescontoAcrescimo dadoDesconto = new DadoDescontoAcrescimo();
            dadoDesconto.setValor(this.getDesconto());
            dados.setDesconto(dadoDesconto);
        }
        // The product's own getDado result is cast to the Dado type that matches its concrete
        // class. A product of any other class leaves the product unset.
        if (this.getProduto() instanceof ProdutoTransacao) {
            DadoProdutoTransacao dadoProduto = (DadoProdutoTransacao) getProduto().getDado();
            dados.setProduto(dadoProduto);
        } else if (this.getProduto() instanceof ProdutoAgregadoTransacao) {
            DadoProdutoAgregadoTransacao dadoProduto = (DadoProdutoAgregadoTransacao) getProduto().getDado();
            dados.setProduto(dadoProduto);
        } else if (this.getProduto() instanceof CestaTransacao) {
            DadoCestaTransacao dadoProduto = (DadoCestaTransacao) getProduto().getDado();
            dados.setProduto(dadoProduto);
        }
        if (this.getQtde() != null) {
            DadoCSIBigDecimal dadoQtde = new DadoCSIBigDecimal();
            dadoQtde.setValor(this.getQtde());
            dados.setQtde(dadoQtde);
        }
        if (this.getDescricaoCesta() != null) {
            DadoString dadoDescricaoCesta = new DadoString();
            dadoDescricaoCesta.setValor(this.getDescricaoCesta());
            dados.setDescricaoCesta(dadoDescricaoCesta);
        }
        if (this.getInformacoesPisCofins() != null) {
            DadoString dadoDescricaoCesta = new DadoString();
            dadoDescricaoCesta.setValor(this.getDescricaoCesta());
            dados.setDescricaoCesta(dadoDescricaoCesta);
        }
        if (this.getDescricaoCesta() != null) {
            DadoString dadoDescricaoCesta = new DadoString();
            dadoDescricaoCesta.setValor(this.getDescricaoCesta());
            dados.setDescricaoCesta(dadoDescricaoCesta);
        }

        // Tax fields are copied one at a time, each wrapped in a DadoCSIBigDecimal or DadoString.
        // A null tax value simply skips its setter.
        if (this.getInformacoesPisCofins() != null) {
            if (this.getInformacoesPisCofins().getAliquotaCofins() != null) {
                DadoCSIBigDecimal dadoAliquotaCofins = new DadoCSIBigDecimal();
                dadoAliquotaCofins.setValor(this.getInformacoesPisCofins().getAliquotaCofins());
                dados.setAliquotaCofins(dadoAliquotaCofins);
            }
            if (this.getInformacoesPisCofins().getAliquotaPis() != null) {
                DadoCSIBigDecimal dadoAliquotaPis = new DadoCSIBigDecimal();
                dadoAliquotaPis.setValor(this.getInformacoesPisCofins().getAliquotaPis());
                dados.setAliquotaPis(dadoAliquotaPis);
            }
            if (this.getInformacoesPisCofins().getCodigoMsgCofins() != null) {
            	DadoString codMsgCofins = new DadoString();
            	codMsgCofins.setValor(this.getInformacoesPisCofins().getCodigoMsgCofins());
            	dados.setCodigoMensagemCofins(codMsgCofins);
            }
            if (this.getInformacoesPisCofins().getCodigoMsgPis() != null) {
            	DadoString codMsgPis = new DadoString();
            	codMsgPis.setValor(this.getInformacoesPisCofins().getCodigoMsgPis());
            	dados.setCodigoMensagemPis(codMsgPis);
            }
            if (this.getInformacoesPisCofins().getMarcaItem() != null) {
            	DadoString dadoMarcaItem = new DadoString();
            	dadoMarcaItem.setValor(this.getInformacoesPisCofins().getMarcaItem());
            	dados.setMarcaItem(dadoMarcaItem);
            }
            if (this.getInformacoesPisCofins().getValorCofins() != null) {
                DadoCSIBigDecimal dadoValorCofins = new DadoCSIBigDecimal();
                dadoValorCofins.setValor(this.getInformacoesPisCofins().getValorCofins());
                dados.setValorCofins(dadoValorCofins);
            }
            if (this.getInformacoesPisCofins().getValorPis() != null) {
                DadoCSIBigDecimal dadoValorPis = new DadoCSIBigDecimal();
                dadoValorPis.setValor(this.getInformacoesPisCofins().getValorPis());
                dados.setValorPis(dadoValorPis);
            }
            if (this.getInformacoesPisCofins().getValorProduto() != null) {
                DadoCSIBigDecimal dadoValorProduto = new DadoCSIBigDecimal();
                dadoValorProduto.setValor(this.getInformacoesPisCofins().getValorProduto());
                dados.setValorProduto(dadoValorProduto);
            }
        }
        return dados;
    }

    /**
     * Asks this entry's product to update the product held by the given entry for the state code
     * uf. It then overwrites that entry's discount, quantity and basket description with this
     * entry's values and returns the same instance. Tax information is not copied across.
     */
    public ProdutoDescontoAcrescimo atualizaProduto(ProdutoDescontoAcrescimo produto, String uf) throws ExcecaoProdutoInvalido {
        Produto prod = null;
        prod = produto.getProduto();
        prod = ((ProdutoTransDescAcrescimo) this).getProduto().atualizaProduto(prod, uf);
        if (produto != null) {
            produto.setProduto(prod);
            produto.setDesconto(this.getDesconto());
            produto.setQtde(this.getQtde());
            produto.setDescricaoCesta(this.getDescricaoCesta());
        }
        return produto;
    }

    /**
     * Builds from an existing entry by taking its product and discount through the parent
     * constructor, then its basket description and quantity. The tax object is stored as the same
     * reference it was given.
     */
    public ProdutoTransDescAcrescimoPisCofins(ProdutoTransDescAcrescimo prod, InformacoesPisCofins info) {
        super(prod.getProduto(), prod.getDesconto());
        this.setDescricaoCesta(prod.getDescricaoCesta());
        this.setQtde(prod.getQtde());
        this.setInformacoesPisCofins(info);
    }

    private static final long serialVersionUID = 2615578650023140716L;
    /**
     * Schema descriptor looked up by class name. initializeContents and flushContents use it to
     * address this class's own persistent field.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoTransDescAcrescimoPisCofins");

    private InformacoesPisCofins informacoesPisCofins;

    public InformacoesPisCofins getInformacoesPisCofins() {
        // A negative ODIObjectState means the contents are not loaded yet, so the store must fetch
        // them before the field is read.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return informacoesPisCofins;
    }

    public void setInformacoesPisCofins(InformacoesPisCofins newInformacoesPisCofins) {
        // When bit value 2 of ODIObjectState is set, the object is marked dirty before assignment
        // so the store records the change.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        informacoesPisCofins = newInformacoesPisCofins;
    }

    /**
     * Reads class field 1 for this class, then lets the parent load the inherited fields. The
     * index must stay in step with flushContents.
     */
    public void initializeContents(GenericObject object) {
        informacoesPisCofins = (InformacoesPisCofins) (object.getClassField(1, myOdiClassInfoInstance));
        super.initializeContents(object);
    }

    /**
     * Writes the field back under the same index used by initializeContents, then delegates the
     * inherited fields to the parent.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ProdutoTransDescAcrescimoPisCofins.myOdiClassInfoInstance;
        object.setClassField(1, informacoesPisCofins, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * Drops the tax reference and then clears the inherited fields.
     */
    public void clearContents() {
        informacoesPisCofins = null;
        super.clearContents();
    }

    /**
     * Store-side constructor used by the ClassInfo's create to make an instance whose fields are
     * filled later by initializeContents.
     */
    public ProdutoTransDescAcrescimoPisCofins(ClassInfo classInfo) {
        super(classInfo);
    }
	
}
