package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Persistent base for the data records, with its own fields kept in the store through
 * initializeContents and flushContents, which must match DadosGeraisClassInfo field for field.
 */
public abstract class DadosGerais implements Serializable, IPersistent {

    /**
     * A new hash code is taken at construction and is stored with the object, so hashCode stays
     * the same after it is fetched again.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    /**
     * A negative state means the fields are not loaded yet, and bit 2 means a write must first
     * mark the object dirty.
     */
    public transient byte ODIObjectState;

    private transient ObjectReference ODIref;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadosGerais");

    private int numeroVersao;

    private String complementoErros;

    private com.fensaro.info.tiposGerais.DadoData dataUltimaAlteracao;

    private com.fensaro.info.tiposGerais.DadoData dataInicioValidade;

    private com.fensaro.info.tiposGerais.DadoString usuarioCadastro;

    private com.fensaro.info.tiposGerais.DadoString moduloSistema;

    private com.fensaro.info.tiposGerais.DadoString chaveIdSessao;

    private com.fensaro.info.tiposGerais.DadoString nomeMaquina;

    private com.fensaro.info.tiposGerais.DadosGerais dadoRel;

    private static final long serialVersionUID = -5764647551766587308L;

    /**
     * An empty string, not null, is the starting value of complementoErros, so callers can append
     * to it without a null check.
     */
    public DadosGerais() {
        complementoErros = "";       
    }

    /**
     * Only numeroVersao is compared, so two records with different data but the same version are
     * equal. This does not agree with hashCode, which is per instance.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DadosGerais)) {
            return false;
        }
        DadosGerais outro = (DadosGerais) obj;
        return Procedimentos.compara(getNumeroVersao(), outro.getNumeroVersao());
    }

    /**
     * Access method for the complementoErros property.
     * 
     * @return the current value of the complementoErros property
     */
    public String getComplementoErros() {
            // Every getter fetches the fields when the state is negative, so it never returns a
            // field that has not been loaded.
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
        return complementoErros;
    }

    /**
     * Access method for the dataInicioValidade property.
     * 
     * @return the current value of the dataInicioValidade property
     */
    public com.fensaro.info.tiposGerais.DadoData getDataInicioValidade() {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
        return dataInicioValidade;
    }

    /**
     * Access method for the dataUltimaAlteracao property.
     * 
     * @return the current value of the dataUltimaAlteracao property
     */
    public com.fensaro.info.tiposGerais.DadoData getDataUltimaAlteracao() {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
        return dataUltimaAlteracao;
    }

    /**
     * Access method for the numeroVersao property.
     * 
     * @return the current value of the numeroVersao property
     */
    public int getNumeroVersao() {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
        return numeroVersao;
    }

    /**
     * Access method for the usuarioCadastro property.
     * 
     * @return the current value of the usuarioCadastro property
     */
    public com.fensaro.info.tiposGerais.DadoString getUsuarioCadastro() {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
        return usuarioCadastro;
    }

    /**
     * Access method for the moduloSistema property.
     * 
     * @return the current value of the moduloSistema property
     */
    public com.fensaro.info.tiposGerais.DadoString getModuloSistema() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return moduloSistema;
    }

    /**
     * Access method for the chaveIdSessao property.
     * 
     * @return the current value of the chaveIdSessao property
     */
    public com.fensaro.info.tiposGerais.DadoString getChaveIdSessao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return chaveIdSessao;
    }

    public abstract void resetAtualizaCampos();

    /**
     * Sets the value of the complementoErros property.
     * 
     * @param newComplementoErros
     *            the new value of the complementoErros property
     */
    public void setComplementoErros(String newComplementoErros) {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            // A non-null value is trimmed, so " x " is stored as "x". Null is stored as null.
            if (newComplementoErros != null) {
                // The object is marked dirty before the field changes, so the store writes the new
                // value.
                if ((ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(this);
                }
                complementoErros = newComplementoErros.trim();
            } else {
                if ((ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(this);
                }
                complementoErros = newComplementoErros;
            }
    }

    /**
     * Setters do not fetch first, because they overwrite the field without reading it.
     */
    public void setDataInicioValidade(com.fensaro.info.tiposGerais.DadoData newDataInicioValidade) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        dataInicioValidade = newDataInicioValidade;
    }

    /**
     * Sets the value of the dataUltimaAlteracao property.
     * 
     * @param newDataUltimaAlteracao
     *            the new value of the dataUltimaAlteracao property
     */
    public void setDataUltimaAlteracao(com.fensaro.info.tiposGerais.DadoData newDataUltimaAlteracao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        dataUltimaAlteracao = newDataUltimaAlteracao;
    }

    /**
     * Sets the value of the numeroVersao property.
     * 
     * @param novaVersao
     *            the new value of the numeroVersao property
     */
    public void setNumeroVersao(int novaVersao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        numeroVersao = novaVersao;
    }

    /**
     * Sets the value of the usuarioCadastro property.
     * 
     * @param novoValor
     *            the new value of the usuarioCadastro property
     */
    public void setUsuarioCadastro(com.fensaro.info.tiposGerais.DadoString novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usuarioCadastro = novoValor;
    }

    /**
     * Sets the value of the moduloSistema property.
     * 
     * @param novoValor
     *            the new value of the moduloSistema property
     */
    public void setModuloSistema(com.fensaro.info.tiposGerais.DadoString novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        moduloSistema = novoValor;
    }

    /**
     * Sets the value of the chaveIdSessao property.
     * 
     * @param novoValor
     *            the new value of the chaveIdSessao property
     */
    public void setChaveIdSessao(com.fensaro.info.tiposGerais.DadoString novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        chaveIdSessao = novoValor;
    }

    /**
     * Default with no stores. Subclasses that keep store codes override these three methods.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        return null;
    }
    
    public void incluiLojaOperacao(DadoOpcaoVetorGeral[] dado) {
        return;
    }
    
    public void setLojaOperacao(DadoOpcaoVetorGeral[] dado) {
        return;
    }

	/**
	 * @return the dadoRel
	 */
	public DadosGerais getDadoRel() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dadoRel;
	}

	/**
	 * @param newDadoRel the dadoRel to set
	 */
	public void setDadoRel(DadosGerais newDadoRel) {
	    if ((ODIObjectState & 2) != 0) {
	            ObjectStore.dirty(this);
	    }
	    this.dadoRel = newDadoRel;
	}	
	
    /**
     * @return the nomeMaquina
     */
    public DadoString getNomeMaquina() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nomeMaquina;
    }

    /**
     * @param nomeMaquina the nomeMaquina to set
     */
    public void setNomeMaquina(com.fensaro.info.tiposGerais.DadoString nomeMaquina) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.nomeMaquina = nomeMaquina;
    }
	public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ODIref) {
        this.ODIref = ODIref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }

    /**
     * The fields are loaded before copying. The copy then gets a new hash code, no reference and
     * state 0, so it is a new object that is not persistent.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        DadosGerais objData = (DadosGerais) super.clone();
        objData.ODITheHashCode = objData.ODIComputeHashCode();
        objData.ODIref = null;
        objData.ODIObjectState = 0;
        return objData;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * The numbers 1 to 10 are the field positions in DadosGeraisClassInfo.fields, and
     * flushContents uses the same order. If a field is added or moved, these methods and that
     * array must change together.
     */
    public void initializeContents(GenericObject go) {
        final ClassInfo ci = DadosGerais.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
        numeroVersao = go.getIntField(2, ci);
        complementoErros = go.getStringField(3, ci);
        dataUltimaAlteracao = (DadoData) go.getClassField(4, ci);
        dataInicioValidade = (DadoData) go.getClassField(5, ci);
        usuarioCadastro = (DadoString) go.getClassField(6, ci);
        moduloSistema = (DadoString) go.getClassField(7, ci);
        chaveIdSessao = (DadoString) go.getClassField(8, ci);
        nomeMaquina = (DadoString) go.getClassField(9, ci);
        dadoRel = (DadosGerais) go.getClassField(10, ci);
    }

    public void flushContents(GenericObject go) {
        final ClassInfo ci = DadosGerais.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
        go.setIntField(2, numeroVersao, ci);
        go.setStringField(3, complementoErros, ci);
        go.setClassField(4, dataUltimaAlteracao, ci);
        go.setClassField(5, dataInicioValidade, ci);
        go.setClassField(6, usuarioCadastro, ci);
        go.setClassField(7, moduloSistema, ci);
        go.setClassField(8, chaveIdSessao, ci);
        go.setClassField(9, nomeMaquina, ci);
        go.setClassField(10, dadoRel, ci);
    }

    /**
     * Resets every stored field, including the hash code, to its zero or null value.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        numeroVersao = 0;
        complementoErros = null;
        dataUltimaAlteracao = null;
        dataInicioValidade = null;
        usuarioCadastro = null;
        moduloSistema = null;
        chaveIdSessao = null;
        nomeMaquina = null;
        dadoRel = null;
    }

    /**
     * Constructor that takes class info and sets no fields. It leaves complementoErros null,
     * unlike the constructor with no parameters.
     */
    public DadosGerais(ClassInfo info) {
    }
}
