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
 * ValidaClienteCartaoPadrao.java: Implementacao de uma validacao
 * padrao de um cliente de cartao, ou seja, permite tudo.
 */
public class ValidaClienteCartaoPadrao
    implements IntValidaClienteCartao, IPersistent
{
    /**
     * Construtor padrao.
     */
    public ValidaClienteCartaoPadrao()
    {
    }

    /**
     * Valida a data de criação.
     * 
     * @param novaDataCriacao Data a ser validada.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaDataCriacao(Data novaDataCriacao)
        throws ExcecaoDadoInvalido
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
     * Valida a endereço comercial.
     * 
     * @param novoEnderecoComercial Endereço Comercial a ser validado.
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
    public void validaFax(Telefone novoFax) throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida o número do cartao.
     * 
     * @param novoNumeroCartao Número do cartão a ser validado.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaNumeroCartao(String novoNumeroCartao)
        throws ExcecaoDadoInvalido
    {
    }

    /**
     * Valida as referencias do cliente.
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
     * Valida o valor limite de compra do cliente.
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
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.clientes.ValidaClienteCartaoPadrao");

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
        // Fetch first so super.clone copies loaded fields and not a hollow object.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        ValidaClienteCartaoPadrao cloned = (ValidaClienteCartaoPadrao) super.clone();
        // The clone gets its own hash code and no store reference, so it is not tied to the stored
        // original.
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned;
    }

    /**
     * The hash code comes from a persisted counter value, so it is kept across loads instead of
     * being derived from contents.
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
     * Store-only constructor; the factory creates an empty shell here and initializeContents fills
     * it.
     */
    public ValidaClienteCartaoPadrao(ClassInfo source) {
    }

    public void initializeContents(GenericObject odiObject) {
        // The only persisted field is the hash code, at index 1 as declared in the ClassInfo.
        ODITheHashCode = odiObject.getIntField(1, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject odiObject) {
        odiObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    }

    public void clearContents() {
        // Reset so the object is seen as hollow until it is fetched again.
        ODITheHashCode = 0;
    }

}
