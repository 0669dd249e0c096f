/*
 * Holds one campaign product discount: a non-negative amount, a discount type checked against
 * TiposDesconto, a next-purchase flag, and two target sets, campaign product groups found by
 * integer code and products found by CodGeral. The setters validate values before writing them.
 * The search, list, include and delete methods reach the sets only through their getters. Every
 * getter, setValor, setTipoDesconto, clone and hashCode first call ObjectStore.fetch when
 * ODIObjectState is negative, so reading the public fields directly skips that loading.
 * initializeContents, flushContents and clearContents move the six persisted fields to and from
 * the com.odi store, in the order DescontoProdutoClassInfo lists them.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposDesconto;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposDescontoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;

import java.util.Enumeration;

public class DescontoProduto implements java.io.Serializable, IPersistent {
/**
 * Never negative when set through setValor; it starts at zero, so a new object always holds a
 * defined amount.
 */
private CSIBigDecimal valor;
private boolean descontoProximaCompra;
public ConjuntoGrupoProdutoCampanha grupos;
public ConjuntoProduto produtos;
/**
 * When set through setTipoDesconto it is never null, and TiposDesconto recognises its code.
 */
public Constante tipoDesconto;

    /**
     * Resolved once by class name and passed to every field read and write in initializeContents
     * and flushContents.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.campanhas.DescontoProduto");
    @Override
    public void ODIsetRef(com.odi.imp.ObjectReference oid) {
        ODIref = oid;
    }
    @Override
    public void ODIsetState(byte streamState) {
        ODIObjectState = streamState;
    }
    /**
     * Taken from a shared counter when the object is built and stored as persisted field 1.
     * initializeContents restores it, so hashCode returns the same number after a reload.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    
    /**
     * Leaves the type and both sets unset; only valor gets a value, zero.
     */
    private DescontoProduto()
    {
        this.valor = CSIBigDecimal.getZero();
    }

    /**
     * Checks the amount and the type through their setters, so a negative amount or an unknown
     * type stops construction with the matching exception. The flag starts false and both sets
     * start empty.
     */
    public DescontoProduto(CSIBigDecimal nValor, Constante nTipoDesconto) 
                throws ExcecaoTiposDescontoInvalido, ExcecaoCSIBigDecimalInvalido
    {
        this.valor = CSIBigDecimal.getZero();
        setValor(nValor);
        setTipoDesconto(nTipoDesconto);
        setDescontoProximaCompra(false);
        grupos = new ConjuntoGrupoProdutoCampanha();
        produtos = new ConjuntoProduto();
    }

    /**
     * Wraps the integer code in a ChaveInteira because the groups set is keyed that way; the
     * declared ExcecaoObjetoInexistente comes straight from the set.
     */
    public GrupoProdutoCampanha buscaGrupos(int codigo) throws ExcecaoObjetoInexistente
    {
        return getGrupos().busca(new ChaveInteira(codigo));
    }

    public Produto buscaProdutos(CodGeral codigo) throws ExcecaoObjetoInexistente
    {
        return getProdutos().busca(codigo);
    }

    public Enumeration consultaGrupos()
    {
        return getGrupos().elementos();
    }

    public Enumeration consultaProdutos()
    {
        return getProdutos().elementos();
    }

    public void deletaGrupos(int codigo) throws ExcecaoObjetoInexistente
    {
    	getGrupos().deleta(new ChaveInteira(codigo));
    }

    public void deletaProdutos(CodGeral codigo) throws ExcecaoObjetoInexistente
    {
        getProdutos().deleta(codigo);
    }

    /**
     * Equal only to another DescontoProduto whose five data fields all match under
     * Procedimentos.compara, with the getters loading both objects first; the persisted hash
     * number is not compared.
     */
    public boolean equals(Object obj) {
    	
    	if(!(obj instanceof DescontoProduto))
    		return false;
    	
    	DescontoProduto aux = (DescontoProduto)obj;
    	
    	if (Procedimentos.compara(this.getValor(),aux.getValor()) &&
    		Procedimentos.compara(this.getGrupos(),aux.getGrupos()) &&
    		Procedimentos.compara(this.getProdutos(),aux.getProdutos()) &&
    		Procedimentos.compara(this.getDescontoProximaCompra(), aux.getDescontoProximaCompra()) &&
    		Procedimentos.compara(this.getTipoDesconto(), aux.getTipoDesconto()))
    		return true;
    	else
    		return false;
    }

    public boolean existeGrupos(int codigo)
    {
        return getGrupos().consulta(new ChaveInteira(codigo));
    }

    public boolean existeProdutos(CodGeral codigo)
    {
        return getProdutos().consulta(codigo);
    }

    public boolean getDescontoProximaCompra() {
        // A negative state makes ObjectStore.fetch load the stored fields before the value is
        // read; the other getters repeat this check.
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return this.descontoProximaCompra;
    }

    public ConjuntoGrupoProdutoCampanha getGrupos()
    {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return grupos;
    }

    public ConjuntoProduto getProdutos()
    {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return produtos;
    }

    public Constante getTipoDesconto() {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return this.tipoDesconto;
    }

    public CSIBigDecimal getValor() {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return this.valor;
    }

    public void incluiGrupos(GrupoProdutoCampanha grupo) throws ExcecaoObjetoJaExistente
    {
        getGrupos().inclui(grupo);
    }

    public void incluiProdutos(Produto produto) throws ExcecaoObjetoJaExistente
    {
        getProdutos().inclui(produto);
    }

    public static void main(String args[]) {}

    public void setDescontoProximaCompra(boolean novoValor) {
        // When bit 2 of the state is set, ObjectStore.dirty is called before the write. For
        // example, a state of 6 gives 6 & 2 = 2 and triggers it, while a state of 1 does not.
        if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        this.descontoProximaCompra = novoValor;
    }

    public void setTipoDesconto(Constante novoValor) throws ExcecaoTiposDescontoInvalido {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        // A null constant, or one whose code TiposDesconto.existeConstante rejects, throws
        // ExcecaoTiposDescontoInvalido and leaves tipoDesconto unchanged.
        if ((novoValor == null) || (!TiposDesconto.existeConstante(novoValor.getCodigo())))
            throw new ExcecaoTiposDescontoInvalido();
        else {
            if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
            this.tipoDesconto = novoValor;
        }
    }

     public void setValor(CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido {
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        // Zero is accepted and only negatives are rejected: an amount whose signum is -1 throws
        // and leaves valor as it was.
        if (novoValor.signum() < 0)
            throw new ExcecaoCSIBigDecimalInvalido();
            else {
            if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
            this.valor = novoValor;
            }
    }

    public com.odi.imp.ObjectReference ODIgetRef()
    {
        return ODIref;
    }
    public byte ODIgetState()
    {
        return ODIObjectState;
    }
    /**
     * Both are transient, so Java serialization leaves them out; ODIsetRef and ODIsetState assign
     * them.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    
    /**
     * Loads the fields first so the copy is complete, then gives the copy its own hash number, no
     * store reference and state 0. super.clone copies references, so the two sets and the other
     * referenced objects are shared with the original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        
        if (this.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        DescontoProduto newObject = (DescontoProduto) super.clone();
        newObject.ODITheHashCode = newObject.ODIComputeHashCode();
        newObject.ODIref = null;
        newObject.ODIObjectState = 0;
        return newObject;
    }
    
    /**
     * Returns the per-object counter value from construction or reload, not a value computed from
     * the fields.
     */
    public int hashCode() {
        if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }
    
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }
    /**
     * Field numbers 1 to 6 follow the order of the fields array in DescontoProdutoClassInfo;
     * changing one side without the other reads values into the wrong fields.
     */
    public void initializeContents(com.odi.GenericObject odiPdsGenericObject) {
        com.odi.ClassInfo classinfoobj = myOdiClassInfoInstance;
        this.ODITheHashCode = odiPdsGenericObject.getIntField(1, classinfoobj);
        this.valor = (com.fensaro.util.CSIBigDecimal) odiPdsGenericObject.getClassField(2, classinfoobj);
        this.descontoProximaCompra = odiPdsGenericObject.getBooleanField(3, classinfoobj);
        this.grupos = (com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha)
            odiPdsGenericObject.getClassField(4, classinfoobj);
        this.produtos = (com.fensaro.info.produtos.ConjuntoProduto)
            odiPdsGenericObject.getClassField(5, classinfoobj);
        this.tipoDesconto = (com.fensaro.info.constantes.Constante)
            odiPdsGenericObject.getClassField(6, classinfoobj);
    }
    /**
     * Writes the same six fields, under the same numbers, that initializeContents reads.
     */
    public void flushContents(com.odi.GenericObject odiPdsGenericObject) {
        com.odi.ClassInfo classinfoobj = myOdiClassInfoInstance;
        odiPdsGenericObject.setIntField(1, this.ODITheHashCode, classinfoobj);
        odiPdsGenericObject.setClassField(2, this.valor, classinfoobj);
        odiPdsGenericObject.setBooleanField(3, this.descontoProximaCompra, classinfoobj);
        odiPdsGenericObject.setClassField(4, this.grupos, classinfoobj);
        odiPdsGenericObject.setClassField(5, this.produtos, classinfoobj);
        odiPdsGenericObject.setClassField(6, this.tipoDesconto, classinfoobj);
    }
    /**
     * Resets every persisted field to zero, false or null; ODIref and ODIObjectState keep their
     * values.
     */
    public void clearContents() {
        this.ODITheHashCode = 0;
        this.valor = (com.fensaro.util.CSIBigDecimal) null;
        this.descontoProximaCompra = false;
        this.grupos = (com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha) null;
        this.produtos = (com.fensaro.info.produtos.ConjuntoProduto) null;
        this.tipoDesconto = (com.fensaro.info.constantes.Constante) null;
    }
    /**
     * Called by DescontoProdutoClassInfo.create; it leaves every field at its default for
     * initializeContents to fill.
     */
    public DescontoProduto(com.odi.ClassInfo info) {}
}
