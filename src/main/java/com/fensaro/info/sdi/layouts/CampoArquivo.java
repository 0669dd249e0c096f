/*
 * Holds one file field: an operation text, an external name, an alignment and an external
 * reference, normally a Posicao, plus a mapped flag that is not stored. The com.odi library
 * persists it: getters of stored fields call ObjectStore.fetch when the state byte is negative,
 * and setters call ObjectStore.dirty when bit 2 is set, before touching the field.
 * initializeContents and flushContents move the five stored fields to and from a GenericObject by
 * index, in the order CampoArquivoClassInfo declares. clone returns a deep copy that is detached
 * from the store.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Representa um campo de arquivo, com uma operação a ser efetuada sobre este campo, e uma referência externa (tipo instância de posição), que é uma referência a um campo de uma máscara.
 */
public class CampoArquivo implements Serializable, Cloneable
                                   , IPersistent {
    /**
     * Taken once and stored as field 1, so hashCode keeps the same value after the object is
     * reloaded.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    static final long serialVersionUID = -3391747633762094756L;
    private String operacao;
    private ReferenciaExterna referenciaExterna;
    private String nomeExterno;
    private Alinhamento alinhamento;
    /**
     * Transient, so flushContents never writes it and it needs no fetch or dirty call.
     */
    private transient boolean foiMapeado;
    private transient ObjectReference ODIref;
    /**
     * Negative means the contents must be fetched before a read; bit 2 set means the object must
     * be marked dirty before a write.
     */
    public transient byte ODIObjectState;
    /**
     * The GenericObject accessors below need this ClassInfo to resolve field indexes at this class
     * level.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoArquivo");

/**
     * Construtor.
     */
    public CampoArquivo() {
        operacao = "";
        nomeExterno = "";
        nomeExterno = "";
        // A new Posicao by default, so getTamanho works on a field built with this constructor.
        referenciaExterna = new Posicao();
        alinhamento = new Alinhamento();
    }

/**
     * Construtor.
     * @param nomeExterno O nome para o campo.
     * @param posicao A posição deste campo no arquivo.
     */
    public CampoArquivo(String nomeExterno, ReferenciaExterna posicao) {
        // This constructor leaves alinhamento null, and clone skips it when it is null.
        operacao = "";
        this.nomeExterno = "";

        this.nomeExterno = nomeExterno;
        referenciaExterna = posicao;
    }

/**
     * Método clone. Necessário para clonar deep.
     */
    public Object clone() {
        try {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            // Object.clone makes a shallow copy, so the reference and the alignment are cloned
            // below to keep the copy from sharing them.
            CampoArquivo arquivo = (CampoArquivo) super.clone();
            CampoArquivo c = arquivo;
            //-------------------------
            arquivo.ODIObjectState = 0;
            // Clearing the state and the reference unbinds the copy from the original's stored
            // entry.
            arquivo.ODIref = null;


            if ((c.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(c);
            }
            c.operacao = operacao;
            if ((c.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(c);
            }
            c.nomeExterno = nomeExterno;
            c.foiMapeado = foiMapeado;
            //---
            if (referenciaExterna != null) {
                if ((c.ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(c);
                }
                c.referenciaExterna = (ReferenciaExterna) referenciaExterna.clone();
            }
            //---
            if (alinhamento != null) {
                if ((c.ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(c);
                }
                c.alinhamento = (Alinhamento) alinhamento.clone();
            }
            return c;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }

/**
     * Retorna o atributo de alinhamento
     */
    public Alinhamento getAlinhamento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return alinhamento;
    }

/**
     * Retorna o atributo "Foi mapeado".
     */
    public boolean getFoiMapeado() {
        return foiMapeado;
    }

/**
     * Retorna o nome externo.
     */
    public String getNomeExterno() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nomeExterno;
    }

/**
     * Retorna a referência externa.
     */
    public ReferenciaExterna getPosicao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return referenciaExterna;
    }

/**
     * Retorna o tamanho do campo, obtido da sua posição.
     * @return int
     */
    public int getTamanho() {
        // The external reference must be a Posicao, or the cast fails.
        return ((Posicao) this.getPosicao()).getTamanho();
    }

/**
     * Seta novo alinhamento
     */
    public void setAlinhamento(Alinhamento novoAlin) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        alinhamento = novoAlin;
    }

/**
     * Define o atributo "Foi mapeado".
     */
    public void setFoiMapeado(boolean newFoiMapeado) {
        foiMapeado = newFoiMapeado;
    }

/**
     * Define o nome do campo externo.
     */
    public void setNomeExterno(String novoNome) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        nomeExterno = novoNome;
    }

/**
     * Define uma nova posição para este campo no arquivo
     */
    public void setPosicao(ReferenciaExterna novaPosicao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        referenciaExterna = novaPosicao;
    }

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    /**
     * The fetch loads the stored hash code before it is returned.
     */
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
     * Indexes 1 to 5 must follow the fields array in CampoArquivoClassInfo. Subclasses read their
     * own fields with their own ClassInfo and then call this.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoArquivo.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        operacao = object.getStringField(2, myOdiClassInfoInstance);
        referenciaExterna = (ReferenciaExterna) object.getClassField(3, myOdiClassInfoInstance);
        nomeExterno = object.getStringField(4, myOdiClassInfoInstance);
        alinhamento = (Alinhamento) object.getClassField(5, myOdiClassInfoInstance);
    }

    /**
     * Uses the same indexes as initializeContents and writes no transient field.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoArquivo.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setStringField(2, operacao, myOdiClassInfoInstance);
        object.setClassField(3, referenciaExterna, myOdiClassInfoInstance);
        object.setStringField(4, nomeExterno, myOdiClassInfoInstance);
        object.setClassField(5, alinhamento, myOdiClassInfoInstance);

    }

    public void clearContents() {
        ODITheHashCode = 0;
        operacao = null;
        referenciaExterna = null;
        nomeExterno = null;
        alinhamento = null;
    }

    /**
     * CampoArquivoClassInfo.create uses this to build an empty instance for initializeContents to
     * fill.
     */
    public CampoArquivo(ClassInfo info) {
    }
}
