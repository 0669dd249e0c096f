package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * ValidaClientePadrao: Implementacao de uma validacao
 * padrao de um cliente, ou seja, permite tudo.
 */
public class ValidaClientePadrao
    implements IntValidaCliente, IPersistent
{
    /**
     * Construtor padrao.
     */
    public ValidaClientePadrao()
    {
    }

    /**
     * Valida a data da ultima movimentacao.
     * 
     * @param novaDataUltimaMovimentacao Data a ser validada.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaDataUltimaMovimentacao(Data novaDataUltimaMovimentacao)
        throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida o endereco comercial.
     * 
     * @param novoEnderecoComercial Endereço comercial do cliente.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaEnderecoComercial(Endereco novoEnderecoComercial)
        throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida o fax.
     * 
     * @param novoFax Fax a ser validado.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaFax(Telefone novoFax)
        throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida a referencia comercial.
     * 
     * @param novoContato Contato a ser validado.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaReferencia(Pessoa novoContato)
        throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida o valor limite da compra do cliente.
     * 
     * @param novoValorLimiteCompra Valor a ser validado.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaValorLimiteCompra(CSIBigDecimal novoValorLimiteCompra)
        throws ExcecaoDadoInvalido
    {
    }



    /**
     * ============================
     * CÓDIGO DE SUPORTE À PERSISTÊNCIA ODI
     * Atenção !!!!!!!!!!!!!
     * Não alterar, apagar ou mudar nada abaixo !!!!!!!!
     * ============================
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.clientes.ValidaClientePadrao");

    // IPersistent
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference aRef) {
        this.ODIref = aRef;
    }
    
    public byte ODIgetState() {
        return this.ODIObjectState;
    }
    
    public void ODIsetState(byte aState) {
        this.ODIObjectState = aState;
    }
    
    protected synchronized Object clone() throws CloneNotSupportedException {
        // Fetch before copying so the clone holds loaded state.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        ValidaClientePadrao cloned = (ValidaClientePadrao) super.clone();
        // The clone gets a new hash code and no reference or state, so the store treats it as a
        // separate new object.
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned;
    }

    /**
     * The persisted hash code is returned, so it stays stable across loads and does not depend on
     * field values.
     */
    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Used by ValidaClientePadraoClassInfo.create to make a shell for loading.
     */
    public ValidaClientePadrao(ClassInfo source) {
    }

    public void initializeContents(GenericObject odiObject) {
        // The hash code is the only stored field, at index 1.
        ODITheHashCode = odiObject.getIntField(1, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject odiObject) {
        odiObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    }

    public void clearContents() {
        ODITheHashCode = 0;
    }

}
