/*
 * Persistent status record holding the last loaded and processed lote numbers with their
 * timestamps, the BDProdutos load and process timestamps, the current Estado, an offline flag, the
 * movement and last-update dates, and an attached Arquivo. Before touching its field, each getter
 * calls ObjectStore.fetch when ODIObjectState is negative, and each setter calls ObjectStore.dirty
 * when the bit worth 2 is set. initializeContents and flushContents copy every field to and from a
 * GenericObject by field number, following the order of the field list in StatusClassInfo.
 * clearContents resets every field to zero, false or null.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.files.Arquivo;

import java.io.Serializable;

/**
 * Implements both Serializable and com.odi.IPersistent, so the same object can go through Java
 * serialization and through the ObjectStore persistence calls below.
 */
public class Status implements Serializable, com.odi.IPersistent{


    /**
     * Set once per instance from HashPersistent.getNextHashCode and returned by hashCode. The hash
     * therefore comes from this counter, not from the field values, and it is stored and reloaded
     * as field number 1.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    /**
     * The lote counters start at 0 in both constructors and are changed only through their setters
     * or when initializeContents reloads them.
     */
    private int ultimoLoteProcessado;

    private int ultimoLoteCarregado;

    private Data dataHoraUltimoLoteProcessado;

    private Data dataHoraUltimoLoteCarregado;

    private Data dataHoraBDProdutosCarregado;

    private Estado estado;

    private boolean offline;

    private Data dataUltimaAtualizacao;

    private Data dataHoraBDProdutosProcessado;

    private int versaoBDProdutosCarregado;

    private int versaoBDProdutosProcessado;

    /**
     * Public, so a direct assignment skips the ObjectStore.dirty call that setArquivo makes before
     * writing this field.
     */
    public Arquivo arquivos;

	private Data dataMovimento;

	/**
	 * Defaults: both lote counters are 0, offline is true, and dataHoraUltimoLoteProcessado,
	 * dataUltimaAtualizacao and dataMovimento get fresh Data objects. The other Data fields,
	 * arquivos and estado start null until the block below sets estado.
	 */
	public Status() {

        super();
        this.ultimoLoteProcessado = 0;
        this.ultimoLoteCarregado = 0;
        this.dataHoraUltimoLoteProcessado = new Data();
        offline = true;
        dataUltimaAtualizacao = new Data();
        dataMovimento = new Data();
	// The try is required because the Estado constructor declares ExcecaoEstadoInvalido. When it
	// succeeds, estado starts as the FECHADO state.
	try {
	    estado = new Estado("FECHADO");
	} catch (ExcecaoEstadoInvalido x) {}
    }
    /**
     * Same defaults as the no-argument constructor, except that estado is the caller's Estado as
     * given. No FECHADO state is built here.
     */
    public Status(Estado e)
    {
            super();
            this.ultimoLoteProcessado = 0;
            this.ultimoLoteCarregado = 0;
            this.dataHoraUltimoLoteProcessado = new Data();
            offline = true;
            dataUltimaAtualizacao = new Data();
            dataMovimento = new Data();
            estado = e;
    }
    /**
     * The read pattern shared by every getter: a negative ODIObjectState triggers
     * ObjectStore.fetch(this) before the field is returned. For example, a state of -1 fetches
     * first, while 0 or 3 returns the field as it is.
     */
    public Arquivo getArquivo() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return arquivos;
    }
    public Data getDataHoraBDProdutosCarregado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataHoraBDProdutosCarregado;
    }
    public Data getDataHoraBDProdutosProcessado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataHoraBDProdutosProcessado;
    }
    public Data getDataHoraUltimoLoteCarregado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataHoraUltimoLoteCarregado;
    }
    public Data getDataHoraUltimoLoteProcessado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataHoraUltimoLoteProcessado;
    }
    public Data getDataMovimento() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataMovimento;
    }
    public Data getDataUltimaAtualizacao() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataUltimaAtualizacao;
    }
    public Estado getEstadoAtual() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return estado;
    }
    public int getUltimoLoteCarregado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ultimoLoteCarregado;
    }
    public int getUltimoLoteProcessado() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ultimoLoteProcessado;
    }
    public boolean isOffline() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return offline;
    }
    public void setArquivo(Arquivo arq) {
        // The write pattern shared by every setter: the state is tested against the bit worth 2
        // and ObjectStore.dirty(this) is called before the assignment. For example, state 3 gives
        // 3 & 2 = 2, so dirty is called; state 1 gives 0, so the field is just assigned.
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        arquivos = arq;
    }
    public void setDataHoraBDProdutosCarregado(Data data) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataHoraBDProdutosCarregado = data;
    }
    public void setDataHoraBDProdutosProcessado(Data data) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataHoraBDProdutosProcessado = data;
    }
    public void setDataHoraUltimoLoteCarregado(Data data) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataHoraUltimoLoteCarregado = data;
    }
    public void setDataHoraUltimoLoteProcessado(Data data) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataHoraUltimoLoteProcessado = data;
    }
    public void setDataMovimento(Data newDataMovimento) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataMovimento = newDataMovimento;
    }
    public void setDataUltimaAtualizacao(Data newDataUltimaAtualizacao) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        dataUltimaAtualizacao = newDataUltimaAtualizacao;
    }
    public void setEstadoAtual(Estado e) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        estado = e;
    }
    public void setOffline(boolean newValor) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        offline = newValor;
    }
    public void setUltimoLoteCarregado(int valor) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        ultimoLoteCarregado = valor;
    }
    public void setUltimoLoteProcessado(int valor) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        ultimoLoteProcessado = valor;
    }
    /**
     * ODIref and ODIObjectState are transient, so Java serialization skips them. The static block
     * looks up the ClassInfo by this exact class name, so renaming or moving the class must update
     * that string. clone fetches first, then gives the copy a new hash code, a null reference and
     * state 0, so the copy's hashCode differs from the original's. initializeContents and
     * flushContents use numbers 1 to 14 in the order of the StatusClassInfo list, so a field added
     * here must be added there at the same position.
     */
    transient private com.odi.imp.ObjectReference ODIref ;   public transient byte ODIObjectState;   static com.odi.ClassInfo myOdiClassInfoInstance ;   static {                           myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.Status");   }   public com.odi.imp.ObjectReference ODIgetRef() {                                   return ODIref;                                                                                                                              }   public void ODIsetRef(com.odi.imp.ObjectReference ref) {                           ODIref = ref;                                                                                                                               }   public byte ODIgetState() {                                                               return ODIObjectState;                                                                                                                      }   public void ODIsetState(byte versionNumber) {                                             ODIObjectState = versionNumber;                                                           }   protected synchronized Object clone() throws CloneNotSupportedException {                                                   if (ODIObjectState < 0)                                                                           com.odi.ObjectStore.fetch(this);                                                          Status gobj = (Status) super.clone();                                                  	  gobj.ODITheHashCode = ODIComputeHashCode();                                     gobj.ODIref = null;                                                                                                                 	  gobj.ODIObjectState  = 0;                                                                                                                                 	  return gobj;                                                                       }   public int hashCode() {                                                                   if (ODIObjectState < 0)                                                                           com.odi.ObjectStore.fetch(this);                                                          return ODITheHashCode;                                                                           }   private int ODIComputeHashCode() {                                                        return com.odi.util.HashPersistent.getNextHashCode();                                      }                                  public Status (com.odi.ClassInfo classParm) { super(); }						   public void initializeContents(com.odi.GenericObject obj) {                               Status gobj = this;                                                                       com.odi.ClassInfo c = myOdiClassInfoInstance;                                             gobj.ODITheHashCode = (int) obj.getIntField(1, c);                                                                                                gobj.ultimoLoteProcessado = (int) obj.getIntField(2, c);                                  gobj.ultimoLoteCarregado = (int) obj.getIntField(3, c);                                   gobj.dataHoraUltimoLoteProcessado = (Data) obj.getClassField(4, c);           gobj.dataHoraUltimoLoteCarregado = (Data) obj.getClassField(5, c);            gobj.dataHoraBDProdutosCarregado = (Data) obj.getClassField(6, c);            gobj.estado = (Estado) obj.getClassField(7, c);                             gobj.offline = (boolean) obj.getBooleanField(8, c);                                       gobj.dataUltimaAtualizacao = (Data) obj.getClassField(9, c);                  gobj.dataHoraBDProdutosProcessado = (Data) obj.getClassField(10, c);          gobj.versaoBDProdutosCarregado = (int) obj.getIntField(11, c);                            gobj.versaoBDProdutosProcessado = (int) obj.getIntField(12, c);                           gobj.arquivos = (Arquivo) obj.getClassField(13, c);                        gobj.dataMovimento = (Data) obj.getClassField(14, c);                     }   public void flushContents(com.odi.GenericObject obj) {                                   Status gobj = this;                                                                       com.odi.ClassInfo c = myOdiClassInfoInstance;                                             obj.setIntField(1, gobj.ODITheHashCode, c);                                               obj.setIntField(2, gobj.ultimoLoteProcessado, c);                                         obj.setIntField(3, gobj.ultimoLoteCarregado, c);                                          obj.setClassField(4, gobj.dataHoraUltimoLoteProcessado, c);                               obj.setClassField(5, gobj.dataHoraUltimoLoteCarregado, c);                                obj.setClassField(6, gobj.dataHoraBDProdutosCarregado, c);                                obj.setClassField(7, gobj.estado, c);                                                     obj.setBooleanField(8, gobj.offline, c);                                                  obj.setClassField(9, gobj.dataUltimaAtualizacao, c);                                      obj.setClassField(10, gobj.dataHoraBDProdutosProcessado, c);                              obj.setIntField(11, gobj.versaoBDProdutosCarregado, c);                                   obj.setIntField(12, gobj.versaoBDProdutosProcessado, c);                                  obj.setClassField(13, gobj.arquivos, c);                                                  obj.setClassField(14, gobj.dataMovimento, c);                                         }   public void clearContents() {                                                            Status gobj = this;                                                                       gobj.ODITheHashCode = 0;                                                                  gobj.ultimoLoteProcessado = 0;                                                            gobj.ultimoLoteCarregado = 0;                                                             gobj.dataHoraUltimoLoteProcessado = null;                                                 gobj.dataHoraUltimoLoteCarregado = null;                                                  gobj.dataHoraBDProdutosCarregado = null;                                                  gobj.estado = null;                                                                       gobj.offline = false;                                                                     gobj.dataUltimaAtualizacao = null;                                                        gobj.dataHoraBDProdutosProcessado = null;                                                 gobj.versaoBDProdutosCarregado = 0;                                                       gobj.versaoBDProdutosProcessado = 0;                                                      gobj.arquivos = null;                                                                     gobj.dataMovimento = null;                                                            }
}
