/*
 * Abstract person record holding a name, a trade name, two phones, an identification code and an
 * address, persisted through the com.odi ObjectStore API. Each getter fetches the object from the
 * store when its ODI state byte is negative. Each setter calls ObjectStore.dirty when bit 0x2 of
 * that byte is set, before changing the field. The store reads and writes the six fields through
 * initializeContents and flushContents using indices 1 to 6, which follow the field order in
 * PessoaClassInfo.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

public abstract class Pessoa implements Serializable, IPersistent
{

    private String nome;

    private String nomeFantasia;

    private Telefone telefone;

    private Telefone telefone2;

    private CodigoPessoa identificacao;

    private Endereco endereco;


    private static final long serialVersionUID = -8181460518732583761L;
    /**
     * Store reference and state byte are transient, so Java serialization does not carry them;
     * clone also resets both.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Set once in the static block and used as the field layout by initializeContents and
     * flushContents.
     */
    static ClassInfo myOdiClassInfoInstance;
    
    public Pessoa()
    {
        super();
    }

    /**
     * setNome runs on a new object whose state byte is 0, so it makes no store call.
     */
    public Pessoa(String nome) throws ExcecaoDadoInvalido
    {
        super();
        this.setNome(nome);
    }

    public boolean equals(Object obj)
    {
        boolean retorno = false;

        if (obj instanceof Pessoa)
        {
            Pessoa pessoa = (Pessoa) obj;
            // Compares each of the six fields through Procedimentos.compara; any object that is
            // not a Pessoa makes equals return false.
            retorno = Procedimentos.compara(this.getEndereco(), pessoa.getEndereco())
                      && Procedimentos.compara(this.getIdentificacao(), pessoa.getIdentificacao())
                      && Procedimentos.compara(this.getNome(), pessoa.getNome())
                      && Procedimentos.compara(this.getNomeFantasia(), pessoa.getNomeFantasia())
                      && Procedimentos.compara(this.getTelefone(), pessoa.getTelefone())
                      && Procedimentos.compara(this.getTelefone2(), pessoa.getTelefone2());
        }

        return retorno;
    }

    public Endereco getEndereco()
    {
        // A negative state loads the fields from the store before the read; every getter repeats
        // this check.
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return endereco;
    }

    public CodigoPessoa getIdentificacao()
    {
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return identificacao;
    }

    public String getNome()
    {
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return nome;
    }

    public String getNomeFantasia()
    {
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return nomeFantasia;
    }

    public Telefone getTelefone()
    {
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return telefone;
    }

    public Telefone getTelefone2()
    {
        if (ODIObjectState < 0) {ObjectStore.fetch(this);}
        return telefone2;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public void setEndereco(Endereco novoEndereco) throws ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        // The other setters repeat this check: ObjectStore.dirty is called before the assignment
        // only when bit 0x2 of the state is set.
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        endereco = novoEndereco;
    }

    public void setIdentificacao(CodigoPessoa novaIdentificacao)
            throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        identificacao = novaIdentificacao;
    }

    public void setNome(String novoNome) throws ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        nome = novoNome;
    }

    public void setNomeFantasia(String novoNomeFantasia) throws ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        nomeFantasia = novoNomeFantasia;
    }

    public void setTelefone(Telefone novoTelefone) throws ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        telefone = novoTelefone;
    }

    public void setTelefone2(Telefone novoTelefone) throws ExcecaoDadoInvalido
    {
        byte _zooState = ODIObjectState;
        if ((_zooState & 0x2) != 0) {ObjectStore.dirty(this);}
        
        telefone2 = novoTelefone;
    }

    public void setValida(IntValidaPessoa novoValida) throws ExcecaoDadoInvalido
    {
    }

    /**
     * Requires identificacao to be set and to be a Codigo: null makes getCodigo throw
     * NullPointerException, and any other type causes a ClassCastException. The output has the
     * form "Pessoa[nome, endereco,codigo-digito,telefone, telefone2]".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("Pessoa[");
        sb.append(this.getNome());
        sb.append(", ");
        sb.append(this.getEndereco());
        sb.append(",");
        sb.append(((Codigo) this.getIdentificacao()).getCodigo());
        sb.append("-");
        sb.append(((Codigo) this.getIdentificacao()).getDigitoVerificador());
        sb.append(",");
        sb.append(this.getTelefone());
        sb.append(", ");
        sb.append(this.getTelefone2());
        sb.append("]");

        return sb.toString();
    }
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	
	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte ODIstate) {
		ODIObjectState = ODIstate;
	}

	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.Pessoa");
	}

	/**
	 * Leaves every field at its default value.
	 */
	public Pessoa(ClassInfo ODIclassInfo) {}

	/**
	 * Fetches first so the copy holds loaded field values, then clears the reference and state so
	 * the clone is not linked to the stored object. The fields themselves are copied shallowly by
	 * Object.clone.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		Pessoa objClone = (Pessoa) super.clone();
		objClone.ODIref = null;
		objClone.ODIObjectState = 0;
		return objClone;
	}

	/**
	 * Writes directly into the fields instead of using the setters, so no dirty call happens.
	 * Indices 1 to 6 follow the order of PessoaClassInfo.fields.
	 */
	public void initializeContents(GenericObject ODIobjectSource) {
		ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
		nome = (java.lang.String) ODIobjectSource.getStringField(1, myOdiClassInfo);
		nomeFantasia = (java.lang.String) ODIobjectSource.getStringField(2, myOdiClassInfo);
		telefone = (com.fensaro.info.tiposGerais.Telefone) ODIobjectSource.getClassField(3, myOdiClassInfo);
		telefone2 = (com.fensaro.info.tiposGerais.Telefone) ODIobjectSource.getClassField(4, myOdiClassInfo);
		identificacao = (com.fensaro.info.identificacoes.CodigoPessoa) ODIobjectSource.getClassField(5, myOdiClassInfo);
		endereco = (com.fensaro.info.tiposGerais.Endereco) ODIobjectSource.getClassField(6, myOdiClassInfo);

	}

	/**
	 * Reverse of initializeContents with the same indices; reordering either method or the field
	 * array breaks the mapping.
	 */
	public void flushContents(GenericObject ODIobjectSource) {
		ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
		ODIobjectSource.setStringField(1, nome, myOdiClassInfo);
		ODIobjectSource.setStringField(2, nomeFantasia, myOdiClassInfo);
		ODIobjectSource.setClassField(3, telefone, myOdiClassInfo);
		ODIobjectSource.setClassField(4, telefone2, myOdiClassInfo);
		ODIobjectSource.setClassField(5, identificacao, myOdiClassInfo);
		ODIobjectSource.setClassField(6, endereco, myOdiClassInfo);

	}

	/**
	 * Sets to null all six fields that initializeContents and flushContents move.
	 */
	public void clearContents() {
		nome = null;
		nomeFantasia = null;
		telefone = null;
		telefone2 = null;
		identificacao = null;
		endereco = null;

	}
}
