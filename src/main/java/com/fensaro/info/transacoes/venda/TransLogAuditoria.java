/*
 * Keeps one audit entry for a module change as an object held in a com.odi store: the user code, a
 * sequence number, a date, an operation type, the module and field names, and the values before
 * and after. Every getter calls ObjectStore.fetch first when ODIObjectState is negative. Every
 * setter calls ObjectStore.dirty first when the bit with value 2 is set, so reads and writes pass
 * through the store before a field is touched. initializeContents, flushContents and clearContents
 * move the eight fields between the object and a GenericObject using slots 1 to 8, in the same
 * order as the fields array of TransLogAuditoriaClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.odi.ObjectStore;

/**
 * Log de Auditoria.
 * Relaciona as alterações feitas nos campos de um módulo.
 */
public class TransLogAuditoria extends Transacao {

    private static final long serialVersionUID = -744686959256697626L;
    /**
     * The eight fields from here to valorAlterado are the persisted state. Their order matches
     * slots 1 to 8 in initializeContents and flushContents, and entries 0 to 7 of the fields array
     * in TransLogAuditoriaClassInfo.
     */
    private String codigoUsuarioAuditoria;
    private long numSeqAtiva;
    private Data data;
    private int tipoOperacao;
    private String modulo;
    private String campo;
    private String valorOriginal;
    private String valorAlterado;

    public static final int TIPO_QUANTIDADE = 7; 
    public static final int TIPO_ITEMS = 6;

    /** Construtor.
     * 
     */
    public TransLogAuditoria() {
        super();
        // Going through the setter rather than assigning tipoOperacao directly runs the dirty
        // check, so a new entry starts with operation type 101.
        this.setTipoOperacao(101);
    }

    /** Construtor.
     * O tipo de operação informado é substituído pelo tipo padrão (101).
     */
    public TransLogAuditoria(String codigoUsuarioAuditoria, long numSeqAtiva, Data data, int tipoOperacao, String modulo, String campo, String valorOriginal, String valorAlterado) {
        super();
        this.codigoUsuarioAuditoria = codigoUsuarioAuditoria;
        this.numSeqAtiva = numSeqAtiva;
        this.data = data;
        this.tipoOperacao = tipoOperacao;
        this.modulo = modulo;
        this.campo = campo;
        this.valorOriginal = valorOriginal;
        this.valorAlterado = valorAlterado;
        this.setTipoOperacao(101);
    }
    /** @return int a tipoOperacao
     * 
     */
    public int getTipoOperacao() {
        // A negative state triggers fetch, so the field below is read only after the store has
        // been asked to load this object's contents; every other getter repeats this check.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipoOperacao;
    }

    /** @param novo a tipoOperacao
     * 
     */
    public void setTipoOperacao(int novo) {
        // The bit with value 2 decides whether ObjectStore.dirty is called before the write; each
        // setter repeats this so a changed field is marked in the store before it is assigned.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.tipoOperacao = novo;
    }


    /** Seta o módulo.
     * @param novoModulo O módulo alterado.
     * 
     */
    public void setModulo(String novoModulo) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.modulo = novoModulo;
    }

    /** Retorna o módulo.
     * @return O módulo alterado.
     * 
     */
    public String getModulo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.modulo;
    }

    /** Seta o campo.
     * @param novoCampo O campo alterado.
     * 
     */
    public void setCampo(String novoCampo) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.campo = novoCampo;
    }

    /** Retorna o campo.
     * @return O campo alterado.
     * 
     */
    public String getCampo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.campo;
    }

    /** Seta o valor original.
     * @param novoValorOriginal O valor antes da alteração.
     * 
     */
    public void setValorOriginal(String novoValorOriginal) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.valorOriginal = novoValorOriginal;
    }

    /** Retorna o valor original.
     * @return O valor antes da alteração.
     * 
     */
    public String getValorOriginal() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.valorOriginal;
    }

    /** Seta o valor alterado.
     * @param novoValorAlterado O valor após a alteração.
     * 
     */
    public void setValorAlterado(String novoValorAlterado) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.valorAlterado = novoValorAlterado;
    }

    /** Retorna o valor alterado.
     * @return O valor após a alteração.
     * 
     */
    public String getValorAlterado() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.valorAlterado;
    }

    public long getNumSeqAtiva() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numSeqAtiva;
    }

    public void setNumSeqAtiva(long numSeqAtiva) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numSeqAtiva = numSeqAtiva;
    }

    public String getCodigoUsuarioAuditoria() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoUsuarioAuditoria;
    }

    public void setCodigoUsuarioAuditoria(String codigoUsuarioAuditoria) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.codigoUsuarioAuditoria = codigoUsuarioAuditoria;
    }

    public Data getData() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return data;
    }

    public void setData(Data data) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.data = data;
    }





    public void resetAtualizaCampos(){
    }


    ///// BEGIN-ODI-METHODS
    /**
     * @hidden
     */
    public void initializeContents(com.odi.GenericObject go) {
      // Reads the slots in the same numbering that flushContents writes; for example, slot 3 comes
      // back as the Data stored from data. The superclass's own fields are loaded last, by
      // super.initializeContents.
      com.odi.ClassInfo ci = TransLogAuditoria.myOdiClassInfoInstance;
      this.codigoUsuarioAuditoria = go.getStringField(1, ci);
      this.numSeqAtiva = go.getLongField(2, ci);
      this.data = (com.fensaro.info.datas.Data)go.getClassField(3, ci);
      this.tipoOperacao = go.getIntField(4, ci);
      this.modulo = go.getStringField(5, ci);
      this.campo = go.getStringField(6, ci);
      this.valorOriginal = go.getStringField(7, ci);
      this.valorAlterado = go.getStringField(8, ci);
      super.initializeContents(go);
    }

    /**
     * @hidden
     */
    public void flushContents(com.odi.GenericObject go) {
      // Mirrors initializeContents slot by slot. If a field is added, renamed or retyped, this
      // method, initializeContents and the ClassInfo fields array must change together, or the
      // slot numbers stop lining up.
      com.odi.ClassInfo ci = TransLogAuditoria.myOdiClassInfoInstance;
      go.setStringField(1, this.codigoUsuarioAuditoria, ci);
      go.setLongField(2, this.numSeqAtiva, ci);
      go.setClassField(3, this.data, ci);
      go.setIntField(4, this.tipoOperacao, ci);
      go.setStringField(5, this.modulo, ci);
      go.setStringField(6, this.campo, ci);
      go.setStringField(7, this.valorOriginal, ci);
      go.setStringField(8, this.valorAlterado, ci);
      super.flushContents(go);
    }

    /**
     * @hidden
     */
public void clearContents() {
      // Resets every field of this class to null or zero, including tipoOperacao despite the 101
      // set by the constructors, before the superclass clears its own fields.
      this.codigoUsuarioAuditoria = null;
      this.numSeqAtiva = 0;
      this.data = null;
      this.tipoOperacao = 0;
      this.modulo = null;
      this.campo = null;
      this.valorOriginal = null;
      this.valorAlterado = null;
      super.clearContents();
    }

    // The ClassInfo for this class
    /** @hidden **/
    static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.TransLogAuditoria");

    /**
     * @hidden
     * The constructor to call when initializing
     * the common fields of this class.
     */
    public TransLogAuditoria(com.odi.ClassInfo ci) {
      // Used by TransLogAuditoriaClassInfo.create. Unlike the other constructors, it does not set
      // tipoOperacao to 101, which leaves the field values to be supplied by initializeContents.
      super(ci);
      }
}
