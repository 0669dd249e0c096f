/*
 * Makes each overridden customer setter pass its new value through an IntValidaCliente validator
 * before the superclass stores it, so a rejected value throws ExcecaoDadoInvalido and leaves the
 * old one in place. The validator is either one shared ValidaClientePadrao or one given to the
 * constructor. It is itself persistent: initializeContents and flushContents move it to and from
 * slot 1 of the store's generic object, and reads go through getValida so the object is fetched
 * first.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ClienteValida extends Cliente {
    /**
     * A single instance shared by every ClienteValida built with the one-argument constructor.
     */
    private static final IntValidaCliente staticValida =
            new ValidaClientePadrao();
    
    private IntValidaCliente dinamicValida;
    
    public ClienteValida(Pessoa n)
    throws ExcecaoIdentificacaoInvalida, ExcecaoStringInvalido {
        super(n);
        dinamicValida = staticValida;
    }
    
    public ClienteValida(Pessoa n, IntValidaCliente novaValida)
    throws ExcecaoIdentificacaoInvalida, ExcecaoStringInvalido,
    ExcecaoDadoInvalido {
        super(n);
        // Goes through setValida, so a null validator makes this constructor throw
        // ExcecaoDadoInvalido.
        setValida(novaValida);
    }
    
    /**
     * Fetches the object when its state is negative, so dinamicValida is loaded before any setter
     * validates with it.
     */
    private IntValidaCliente getValida() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return dinamicValida;
    }
    
    public void setDataUltimaMovimentacao(Data novaData)
    throws ExcecaoDadoInvalido {
        // Validation comes before the superclass call; if it throws, the stored date is unchanged.
        getValida().validaDataUltimaMovimentacao(novaData);
        super.setDataUltimaMovimentacao(novaData);
    }
    
    public void setEnderecoComercial(Endereco novoEndereco)
    throws ExcecaoDadoInvalido {
        getValida().validaEnderecoComercial(novoEndereco);
        super.setEnderecoComercial(novoEndereco);
    }
    
    public void setFax(Telefone novoFax) throws ExcecaoDadoInvalido {
        getValida().validaFax(novoFax);
        super.setFax(novoFax);
    }
    
    public void setReferencia(Pessoa novaReferencia)
    throws ExcecaoDadoInvalido {
        getValida().validaReferencia(novaReferencia);
        super.setReferencia(novaReferencia);
    }
    
    public void setValida(IntValidaCliente newValida)
    throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        // A null argument fails this instanceof test and raises ExcecaoDadoInvalido here.
        if (!(newValida instanceof IntValidaCliente))
            throw new ExcecaoDadoInvalido();
        else if (newValida != null) {
            // bit 2 do estado ODI: objeto carregado
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            dinamicValida = newValida;
        }
        else {
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            dinamicValida = staticValida;
        }
    }
    
    public void setValorLimiteCompra(CSIBigDecimal novoValor)
    throws ExcecaoCSIBigDecimalInvalido, ExcecaoDadoInvalido {
        // modo de arredondamento 4: ROUND_HALF_UP
        novoValor = novoValor.setScale(2, 4);
        getValida().validaValorLimiteCompra(novoValor);
        super.setValorLimiteCompra(novoValor);
    }
    
    public void initializeContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        // Slot 1 matches the only entry in ClienteValidaClassInfo's field list.
        this.dinamicValida =
                (IntValidaCliente) go.getInterfaceField(1, ci);
        super.initializeContents(go);
    }
    
    public void flushContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setInterfaceField(1, this.dinamicValida, ci);
        super.flushContents(go);
    }
    
    public void clearContents() {
        this.dinamicValida = null;
        super.clearContents();
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.clientes.ClienteValida");;
    
    /**
     * Called by ClienteValidaClassInfo.create; dinamicValida stays unset until initializeContents
     * loads it.
     */
    public ClienteValida(ClassInfo c) {
        super(c);
    }
}
