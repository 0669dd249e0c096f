/*
 * Persistent entry pairing a DescontoAcrescimo with a quantity, a product string and a basket
 * description, kept in the ODI ObjectStore. Getters call ObjectStore.fetch when ODIObjectState is
 * negative, and setters call ObjectStore.dirty when bit 2 is set, before touching the field.
 * initializeContents, flushContents and clearContents move the four fields through slots 1 to 4 in
 * the order DadoOpcaoVetorProdutoDescontoAcrescimoClassInfo declares them, then defer to
 * DadoOpcaoVetorGeral.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorProdutoDescontoAcrescimo extends DadoOpcaoVetorGeral
{
    private CSIBigDecimal qtd;
    private String produto;
    private DescontoAcrescimo desconto;

    /**
     * Campo que possui a descrição da cesta de origem do desconto caso este seja atribuido por uma
     * cesta de desconto.
     */
    private String descricaoCesta;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorProdutoDescontoAcrescimo");
  
    public DadoOpcaoVetorProdutoDescontoAcrescimo()
    {
        super();
        // Only the no-argument constructor starts qtd at zero. Objects built through the ClassInfo
        // constructor get qtd from slot 1 in initializeContents instead.
        qtd = CSIBigDecimal.getZero();
    }

    public DescontoAcrescimo getDesconto()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.desconto;
    }

    public String getDescricaoCesta()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descricaoCesta;
    }

    public String getProduto()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.produto;
    }

    public CSIBigDecimal getQtd()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.qtd;
    }

    public void setDesconto(DescontoAcrescimo newDesconto)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        desconto = newDesconto;
    }

    public void setDescricaoCesta(String descr)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        descricaoCesta = descr;
    }

    public void setProduto(String prod)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.produto = prod;
    }

    /**
     * newQtd is not checked, so null can replace the zero default.
     */
    public void setQtd(CSIBigDecimal newQtd)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        qtd = newQtd;
    }

    public void initializeContents(GenericObject s)
    {
        // Slots 1 and 3 are object references read with getClassField, and slots 2 and 4 are
        // strings. Swapping an index or an accessor breaks the match with the schema's field
        // types.
        qtd = (CSIBigDecimal)s.getClassField(1, myOdiClassInfoInstance);
        produto = s.getStringField(2, myOdiClassInfoInstance);
        desconto = (DescontoAcrescimo)s.getClassField(3, myOdiClassInfoInstance);
        descricaoCesta = s.getStringField(4, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, qtd, myOdiClassInfoInstance);
        s.setStringField(2, produto, myOdiClassInfoInstance);
        s.setClassField(3, desconto, myOdiClassInfoInstance);
        s.setStringField(4, descricaoCesta, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        // After clearContents qtd is null, not zero, until the contents are loaded again.
        qtd = null;
        produto = null;
        desconto = null;
        descricaoCesta = null;
        super.clearContents();
    }

    public DadoOpcaoVetorProdutoDescontoAcrescimo(ClassInfo ci)
    {
        super(ci);
    }
}
